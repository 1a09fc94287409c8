package com.zendelin.basketballdodge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.oblara.engine.core.display.font.BitmapFont;

/**
 * The game's art and font, read from the assets. Textures need a GL context, so create this on
 * the GL thread once one exists.
 */
public final class GameAssets {

    public final TextureAtlas atlas;
    public final BitmapFont font;
    public final TextureRegion basketballRegion;

    public GameAssets() {
        atlas = new TextureAtlas(Gdx.files.internal("atlas/game.atlas"));
        font = new BitmapFont("lsans-15", new TextureRegion(new Texture(Gdx.files.internal("font/lsans-15.png"))));
        basketballRegion = atlas.findRegion("basketball");
    }
}
