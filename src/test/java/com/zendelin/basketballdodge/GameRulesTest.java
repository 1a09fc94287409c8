package com.zendelin.basketballdodge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.oblara.engine.core.animation.FrameSet;
import com.oblara.engine.core.animation.IntSequence;
import com.oblara.engine.core.display.font.BitmapFont;
import com.zendelin.basketballdodge.world.Ball;
import com.zendelin.basketballdodge.world.EntityType;
import com.zendelin.basketballdodge.world.GameWorld;
import com.zendelin.basketballdodge.world.Player;
import com.zendelin.sudo.display.DisplayActor;
import com.zendelin.sudo.display.FrameAnimation;
import com.zendelin.sudo.display.StageProbe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the play rests on that need a texture, a font or the running engine. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    private final GameAssets assets = new GameHost().screen().assets;

    private DisplayActor label(String text) {
        DisplayActor label = new DisplayActor(assets.font);
        label.loadDisplay(text);
        return label;
    }

    @Test
    public void theFontLaysOutGlyphsWithKerningAndSkipsThoseItLacks() {
        // T at x -1 (width 11); o advances 9, kerns -2 and sits at 6 (width 10), so the text spans -1..16.
        assertEquals(17, label("To").getWidth(), 0);
        assertEquals(15, label("To").getHeight(), 0);
        // o and T have no kerning: o spans -1..9 and T, after 8, 7..18.
        assertEquals(19, label("oT").getWidth(), 0);
        assertEquals(17, label("T\u4e2do").getWidth(), 0);
        assertEquals(2, assets.font.layout("T\u4e2do").getMaxGlyphs());
        try {
            new BitmapFont("missing", assets.basketballRegion);
            fail();
        } catch (GdxRuntimeException expected) {
        }
    }

    @Test
    public void frameSetsCutTenFramesMirrorThemAndAnimationsStepThroughSequences() {
        TextureRegion run = assets.atlas.findRegion("run");
        FrameSet frames = new FrameSet(run);
        FrameSet both = FrameSet.concat(frames, frames.mirrored());
        assertEquals(10, frames.count);
        assertEquals(20, both.count);
        assertEquals(192, frames.getFrame(3).getRegionX());
        assertEquals(64, frames.getFrame(3).getRegionWidth());
        assertEquals(80, frames.getFrame(3).getRegionHeight());
        assertFalse(frames.getFrame(3).isFlipX());
        assertTrue(both.getFrame(13).isFlipX());
        try {
            new FrameSet(new TextureRegion(run.getTexture(), 0, 0, 645, 80));
            fail();
        } catch (IllegalArgumentException expected) {
        }

        FrameAnimation animation = new FrameAnimation(both);
        assertSame(both.getFrame(0), StageProbe.region(animation));
        IntSequence sequence = new IntSequence();
        sequence.addRangeDoubled(12, 13);
        animation.setSequence(sequence);
        assertSame(both.getFrame(12), StageProbe.region(animation));
        animation.advance();
        assertSame(both.getFrame(12), StageProbe.region(animation));
        animation.advance();
        assertSame(both.getFrame(13), StageProbe.region(animation));
        animation.advance();
        animation.advance();
        assertSame(both.getFrame(12), StageProbe.region(animation));
    }

    @Test
    public void thePlayerFollowsTheDragAtItsPaceWithTheMatchingAnimation() {
        Player player = new Player(assets);
        player.setPosition(300, 365);

        player.dragTo(400);
        player.update();
        assertEquals(325, player.getX(), 0);
        // Moving 25 advances the run six steps: frame 3, facing as drawn.
        TextureRegion shown = StageProbe.region(player.getSprite());
        assertEquals(192, shown.getRegionX());
        assertFalse(shown.isFlipX());
        for (int i = 0; i < 3; i++) player.update();
        assertEquals(400, player.getX(), 0);

        player.stopDrag();
        for (int i = 0; i < 6; i++) player.update();
        assertEquals(576, StageProbe.region(player.getSprite()).getRegionX());
        assertFalse(StageProbe.region(player.getSprite()).isFlipX());

        player.dragTo(20);
        player.update();
        assertEquals(375, player.getX(), 0);
        assertTrue(StageProbe.region(player.getSprite()).isFlipX());
        for (int i = 0; i < 10; i++) player.update();
        assertEquals(140, player.getX(), 0);

        // Held at the clamp while dragging, it stands on the sixth still step, facing the last run.
        for (int i = 0; i < 5; i++) player.update();
        assertTrue(StageProbe.region(player.getSprite()).getRegionX() < 640);
        player.update();
        assertEquals(640, StageProbe.region(player.getSprite()).getRegionX());
        assertTrue(StageProbe.region(player.getSprite()).isFlipX());

        player.hit();
        for (int i = 0; i < 39; i++) player.update();
        assertTrue(player.isHit());
        player.update();
        assertFalse(player.isHit());
    }

    @Test
    public void aBallFallsAtMostSixteenAStepBouncesOffTheFloorAndRolls() {
        Ball ball = new Ball(assets);
        ball.reset();
        ball.setPosition(0, -1000);
        for (int i = 0; i < 60; i++) ball.update();
        float x = ball.getX(), y = ball.getY();
        ball.update();
        assertEquals(16, ball.getY() - y, 0.001f);
        float speedX = ball.getX() - x;
        assertTrue(speedX >= 2 && speedX < 6);
        assertEquals(ball.getX() + 8, ball.getSprite().getX(), 0);

        while (ball.getY() + 16 < 410 - 0.01f) ball.update();
        assertEquals(410 - 16 - 0.001f, ball.getY(), 0.001f);
        x = ball.getX();
        y = ball.getY();
        ball.update();
        assertEquals(-(16 * 0.86f) + 0.3f, ball.getY() - y, 0.001f);
        assertEquals(speedX, ball.getX() - x, 0.001f);
    }

    @Test
    public void theWorldAddsOnceFindsOverlapsAndRemovesBallsPastTheRightEdge() {
        GameWorld world = new GameWorld();
        Ball a = new Ball(assets), b = new Ball(assets);
        Player player = new Player(assets);
        world.add(a);
        world.add(a);
        world.add(b);
        world.add(player);
        assertSame(a.getSprite().getParent(), b.getSprite().getParent());
        assertEquals(3, StageProbe.childCount(a.getSprite().getParent()));

        player.setPosition(100, 365);
        a.setPosition(95, 380);
        b.setPosition(500, 100);
        List<Object> found = new ArrayList<>();
        world.findOverlaps(player, found);
        assertEquals(List.of(a), found);
        found.clear();
        world.findOverlaps(a, found);
        assertEquals(List.of(player), found);

        a.setPosition(917, 0);
        b.setPosition(916, 0);
        player.setPosition(2000, 365);
        found.clear();
        found.add("earlier");
        assertEquals(1, world.removeOffscreen(found));
        assertEquals(List.of("earlier", a), found);
        assertNull(a.getSprite().getParent());
        assertEquals(0, world.removeOffscreen(found));

        world.step();
        found.clear();
        world.collectByType(EntityType.BALL, found);
        world.collectByType(EntityType.PLAYER, found);
        assertTrue(found.isEmpty());
        assertNull(player.getSprite().getParent());
        world.add(player);
        world.collectByType(EntityType.PLAYER, found);
        assertEquals(List.of(player), found);
    }
}
