/*
 * Describes a colour both as a packed ARGB int and as four float channels from 0 to 1, decoded
 * once in the constructor. The constants are built from ARGB hex values, and pack turns float
 * channels back into an int.
 */
package com.oblara.engine.core.util;

public final class RgbaColor {
    
    public static final RgbaColor WHITE = new RgbaColor(0xffffffff);
    public static final RgbaColor BLACK = new RgbaColor(0xff000000);
    public static final RgbaColor RED = new RgbaColor(0xffff0000);
    public static final RgbaColor GREEN = new RgbaColor(0xff00ff00);
    public static final RgbaColor BLUE = new RgbaColor(0xff0000ff);
    public static final RgbaColor CYAN = new RgbaColor(0xff00ffff);
    public static final RgbaColor MAGENTA = new RgbaColor(0xffff00ff);
    public static final RgbaColor YELLOW = new RgbaColor(0xffffff00);
    public static final RgbaColor GRAY = new RgbaColor(0xff888888);
    public static final RgbaColor DARK_GRAY = new RgbaColor(0xff444444);
	
	private static RgbaColor[] BASIC_PALETTE = new RgbaColor[] {
		WHITE, RED, GREEN, BLUE, CYAN, MAGENTA, YELLOW
	};
    
    public final float red;
    public final float green;
    public final float blue;
    public final float alpha;
    public final int argb;
    
    private RgbaColor(final int argb) {
        this.argb = argb;
        // Each channel is shifted and masked to 0..255 before dividing, so 0xff888888 yields red
        // 136/255, about 0.533; the mask also drops the sign bits that >> copies in for alpha.
        this.alpha = ((argb >> 24) & 0xff) / 255f;
        this.red = ((argb >> 16) & 0xff) / 255f;
        this.green = ((argb >> 8) & 0xff) / 255f;
        this.blue = (argb & 0xff) / 255f;
    }
    
    public static int pack(final float red, final float green,
    		final float blue, final float alpha) {
    	// Channels are truncated, so 0.999 gives 254; alpha 1.0 puts 255 in the top byte, making
    	// the int negative.
    	return ((int)(alpha * 255f) << 24) | ((int)(red * 255f) << 16)
				| ((int)(green * 255f) << 8) | (int)(blue * 255f);
    }
}
