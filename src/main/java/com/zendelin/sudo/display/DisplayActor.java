package com.zendelin.sudo.display;

import com.badlogic.gdx.math.Rectangle;
import com.oblara.engine.core.display.font.BitmapFont;
import com.oblara.engine.core.display.font.GlyphLayout;
import com.oblara.engine.core.util.RgbaColor;

/**
 * Actor that shows the layout a font creates for a given key.
 */
public final class DisplayActor extends Actor
{
    private String currentName = "";
    private BitmapFont loader;
    private GlyphLayout display;
    private RgbaColor handler = null;
    private Rectangle bounds3 = new Rectangle();
    

    public DisplayActor(BitmapFont loader) {
        this.loader = loader;
    }

    /**
     * Loads the layout for the given key and sets bounds accordingly.
     * @param key The key.
     */
    public final void loadDisplay(String key)
    {
        // A repeated key keeps the current layout and bounds untouched.
        if (currentName.equals(key))
        {
            return;
        }

        currentName = key;

        // Unload what we've already loaded.
        if (display != null)
        {
            // The old layout is detached before it is replaced, so it doesn't stay attached to the
            // stage.
            display.detachStage();
        }

        // Load what is required.
        display = loader.layout(key);

        if (stage != null && display != null)
        {
            display.attachStage(stage);
        }

        if (handler != null && display != null)
        {
            display.setColor(handler);
        }

        // No layout means zero-sized bounds, so hit tests on the box fail.
        if (display == null)
        {
            setBounds(0, 0, 0, 0);
        }
        else
        {
            // Copy into a scratch rectangle before taking the bounds.
            Rectangle r = bounds3;
            r.set(display.getBounds().local);

            setBounds(r.x, r.y, r.width, r.height);
        }
    }

    /**
     * Forwards the stage to the current layout so it follows this actor.
     */
    @Override
    public final void attachStage(Stage stage)
    {
        this.stage = stage;
        if (display != null)
        {
            display.attachStage(stage);
        }
    }

    @Override
    public final void detachStage()
    {
        if (display != null)
        {
            display.detachStage();
        }
        stage = null;
    }

    @Override
    public final void draw(DisplayRenderer renderer)
    {
        // Draws the layout directly, without its own visibility checks.
        if (display != null)
        {
            display.drawNow(renderer);
        }
    }

    @Override
    public final void updateWorld(Transform2D parentTransform, TintColor parentTint)
    {
        // super runs first so worldTransform and color are current before they are passed to the
        // layout.
        super.updateWorld(parentTransform, parentTint);

        if (display != null)
        {
            display.updateWorld(worldTransform, color);
        }
    }
}
