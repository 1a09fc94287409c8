package com.zendelin.sudo.display;

import com.badlogic.gdx.math.Rectangle;
import com.oblara.engine.core.display.font.BitmapFont;
import com.oblara.engine.core.display.font.GlyphLayout;
import com.oblara.engine.core.util.RgbaColor;

/**
 * Actor that shows the layout a font creates for a given text.
 */
public final class DisplayActor extends Actor
{
    private String currentText = "";
    private BitmapFont font;
    private GlyphLayout layout;
    private RgbaColor textColor = null;
    private Rectangle scratchBounds = new Rectangle();
    

    public DisplayActor(BitmapFont font) {
        this.font = font;
    }

    /**
     * Loads the layout for the given text and sets bounds accordingly.
     * @param text The text.
     */
    public final void setText(String text)
    {
        // A repeated text keeps the current layout and bounds untouched.
        if (currentText.equals(text))
        {
            return;
        }

        currentText = text;

        // Unload what we've already loaded.
        if (layout != null)
        {
            // The old layout is detached before it is replaced, so it doesn't stay attached to the
            // stage.
            layout.detachStage();
        }

        // Load what is required.
        layout = font.layout(text);

        if (stage != null && layout != null)
        {
            layout.attachStage(stage);
        }

        if (textColor != null && layout != null)
        {
            layout.setColor(textColor);
        }

        // No layout means zero-sized bounds, so hit tests on the box fail.
        if (layout == null)
        {
            setBounds(0, 0, 0, 0);
        }
        else
        {
            // Copy into a scratch rectangle before taking the bounds.
            Rectangle r = scratchBounds;
            r.set(layout.getBounds().local);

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
        if (layout != null)
        {
            layout.attachStage(stage);
        }
    }

    @Override
    public final void detachStage()
    {
        if (layout != null)
        {
            layout.detachStage();
        }
        stage = null;
    }

    @Override
    public final void draw(DisplayRenderer renderer)
    {
        // Draws the layout directly, without its own visibility checks.
        if (layout != null)
        {
            layout.drawNow(renderer);
        }
    }

    @Override
    public final void updateWorld(Transform2D parentTransform, TintColor parentTint)
    {
        // super runs first so worldTransform and color are current before they are passed to the
        // layout.
        super.updateWorld(parentTransform, parentTint);

        if (layout != null)
        {
            layout.updateWorld(worldTransform, color);
        }
    }
}
