/*
 * Checks the game rules that need real assets or a live engine, with one GameHost per test whose
 * screen supplies the font, atlas and basketball region. Text, frame-set, player, ball and world
 * rules are checked by calling the objects directly and reading shown regions through StageProbe.
 * Rendering rules run their action inside glCalls, which puts a logging proxy in the static
 * Gdx.gl20 slot and puts the real one back afterwards, so tests can assert on the order and count
 * of GL calls. The game-over panel test uses a listener whose tween clock moves only when the test
 * sets it, so the slide's end position is exact.
 */
package com.zendelin.basketballdodge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.oblara.engine.core.animation.FrameSet;
import com.oblara.engine.core.animation.IntSequence;
import com.oblara.engine.core.display.font.BitmapFont;
import com.oblara.engine.core.display.font.GlyphLayout;
import com.oblara.engine.core.display.tween.TweenManager;
import com.oblara.engine.core.util.ResizePolicy;
import com.oblara.engine.core.util.RgbaColor;
import com.zendelin.basketballdodge.ui.GameOverPanel;
import com.zendelin.basketballdodge.ui.MenuListener;
import com.zendelin.basketballdodge.world.Ball;
import com.zendelin.basketballdodge.world.EntityType;
import com.zendelin.basketballdodge.world.GameWorld;
import com.zendelin.basketballdodge.world.Player;
import com.zendelin.sudo.ShaderCompiler;
import com.zendelin.sudo.Sudo;
import com.zendelin.sudo.display.DisplayActor;
import com.zendelin.sudo.display.FrameAnimation;
import com.zendelin.sudo.display.QuadBatch;
import com.zendelin.sudo.display.Stage;
import com.zendelin.sudo.display.StageProbe;
import com.zendelin.sudo.display.TextureSprite;
import com.zendelin.sudo.display.VertexBatch;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the play rests on that need a texture, a font or the running engine. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /**
     * JUnit builds a new instance for every test method, so each test gets its own host and
     * screen.
     */
    private final GameHost host = new GameHost();
    /**
     * The screen's loaded assets, so the sizes asserted below come from the game's own font and
     * atlas.
     */
    private final GameAssets assets = host.screen().assets;

    /**
     * Builds a label with the game font so that getWidth and getHeight report the laid-out text;
     * the font test measures through it.
     */
    private DisplayActor label(String text) {
        DisplayActor label = new DisplayActor(assets.font);
        label.setText(text);
        return label;
    }

    /**
     * Runs the action with Gdx.gl20 recording each call as its name and first argument. It leaves
     * glGetShaderiv unanswered, so a shader compiled meanwhile fails.
     */
    private static List<String> glCalls(Runnable action) {
        // Kept so each call can be forwarded and so the slot can be restored.
        GL20 real = Gdx.gl20;
        List<String> calls = new ArrayList<>();
        // The log entry keeps only the first argument, so a draw shows as glDrawElements followed
        // by its mode, which is the string the tests count.
        Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (p, m, args) -> {
            calls.add(m.getName() + (args == null ? "" : " " + args[0]));
            // glGetShaderiv returns void, so null is an acceptable reply; every other call goes on
            // to the real GL and returns its result.
            return m.getName().equals("glGetShaderiv") ? null : m.invoke(real, args);
        });
        try {
            action.run();
        } finally {
            // Restored in finally so that an assertion thrown inside the action, as in the shader
            // test, does not leave the proxy in the static slot.
            Gdx.gl20 = real;
        }
        return calls;
    }

    /** A menu listener whose slide moves only when the test moves its clock. */
    private static final class Menu implements MenuListener {
        /**
         * Clock read by the tweener; it stays at 0 until a test adds to it.
         */
        long now;
        final TweenManager tweener = new TweenManager(() -> now);
        /**
         * Counts onRate calls, so the test can tell that one tap reached this listener exactly
         * once.
         */
        int rates;

        public void onPlay() {
        }

        /**
         * Scores stay 0 because the test looks only at the buttons' placement and the rate tap.
         */
        public int getScore() {
            return 0;
        }

        public int getHighScore() {
            return 0;
        }

        public TweenManager getTweener() {
            return tweener;
        }

        public void onRate() {
            rates++;
        }

        public void onLeaderboards() {
        }
    }

    @Test
    public void theFontLaysOutGlyphsWithKerningAndSkipsThoseItLacks() {
        // T at x -1 (width 11); o advances 9, kerns -2 and sits at 6 (width 10), so the text spans -1..16.
        assertEquals(17, label("To").getWidth(), 0);
        assertEquals(15, label("To").getHeight(), 0);
        // o and T have no kerning: o spans -1..9 and T, after 8, 7..18.
        assertEquals(19, label("oT").getWidth(), 0);
        // The middle character is one the font lacks: the width stays 17, the same as To, so it
        // adds no advance and T and o still kern as neighbours.
        assertEquals(17, label("T\u4e2do").getWidth(), 0);
        // Only the two glyphs the font has count toward the layout's glyph total.
        assertEquals(2, assets.font.layout("T\u4e2do").getMaxGlyphs());
        try {
            // The font name "missing" must make the constructor throw GdxRuntimeException.
            new BitmapFont("missing", assets.basketballRegion);
            fail();
        } catch (GdxRuntimeException expected) {
        }
    }

    @Test
    public void textTakesItsTintChannelByChannel() {
        assertEquals(1, RgbaColor.RED.red, 0);
        assertEquals(0, RgbaColor.RED.green, 0);
        assertEquals(1, RgbaColor.RED.alpha, 0);
        GlyphLayout text = assets.font.layout("To");
        text.setColor(RgbaColor.YELLOW);
        // Nulls suffice because only the batch's colors array is read after filling.
        VertexBatch batch = new VertexBatch(null, null, null);
        text.fillRenderArrays(batch);
        // The first vertex carries the tint as four floats in red, green, blue, alpha order, so
        // yellow gives 1, 1, 0, 1.
        assertEquals("[1.0, 1.0, 0.0, 1.0]", Arrays.toString(Arrays.copyOf(batch.colors, 4)));
    }

    @Test
    public void frameSetsCutTenFramesMirrorThemAndAnimationsStepThroughSequences() {
        TextureRegion run = assets.atlas.findRegion("run");
        FrameSet frames = new FrameSet(run);
        FrameSet both = FrameSet.concat(frames, frames.mirrored());
        // The run region cuts into ten frames, and concatenating with the mirrored copy doubles
        // that to 20.
        assertEquals(10, frames.count);
        assertEquals(20, both.count);
        // Frames are cut left to right at equal widths: frame 3 starts at 3 × 64 = 192, so the run
        // region is 640 wide and 80 high.
        assertEquals(192, frames.getFrame(3).getRegionX());
        assertEquals(64, frames.getFrame(3).getRegionWidth());
        assertEquals(80, frames.getFrame(3).getRegionHeight());
        assertFalse(frames.getFrame(3).isFlipX());
        // Index 13 is frame 3 of the mirrored half, so it is flipped.
        assertTrue(both.getFrame(13).isFlipX());
        FrameSet packed = new FrameSet(new TextureRegion(run.getTexture(), 10, 88, 640, 80));
        // Cutting starts at the region's own corner: 10 + 3 × 64 = 202, and y stays at 88.
        assertEquals(202, packed.getFrame(3).getRegionX());
        assertEquals(88, packed.getFrame(3).getRegionY());
        try {
            // A width of 645 does not split into ten equal whole widths, so the constructor
            // throws.
            new FrameSet(new TextureRegion(run.getTexture(), 0, 0, 645, 80));
            fail();
        } catch (IllegalArgumentException expected) {
        }

        FrameAnimation animation = new FrameAnimation(both);
        // Before any sequence is set the animation shows frame 0.
        assertSame(both.getFrame(0), StageProbe.region(animation));
        IntSequence sequence = new IntSequence();
        // The doubled range lists each of 12 and 13 twice, so the steps show 12, 12, 13, 13 and
        // then wrap back to 12, as the asserts below trace.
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
        // One update covers 25 of the 100 to the target, so the pace is 25 per update.
        assertEquals(325, player.getX(), 0);
        // Moving 25 advances the run six steps: frame 3, facing as drawn.
        TextureRegion shown = StageProbe.region(player.getSprite());
        assertEquals(192, shown.getRegionX());
        assertFalse(shown.isFlipX());
        for (int i = 0; i < 3; i++) player.update();
        // Three more updates give 350, 375 and 400, landing exactly on the target.
        assertEquals(400, player.getX(), 0);

        player.stopDrag();
        for (int i = 0; i < 6; i++) player.update();
        // Six updates after the drag stops, the sprite shows the 64-wide column at 576, the tenth
        // from the left, still unflipped.
        assertEquals(576, StageProbe.region(player.getSprite()).getRegionX());
        assertFalse(StageProbe.region(player.getSprite()).isFlipX());

        player.dragTo(20);
        player.update();
        // Moving left flips the frames; the first step is again 25, from 400 to 375.
        assertEquals(375, player.getX(), 0);
        assertTrue(StageProbe.region(player.getSprite()).isFlipX());
        for (int i = 0; i < 10; i++) player.update();
        // The target 20 lies past the left limit: nine updates reach 150 and the tenth stops at
        // 140 instead of 125.
        assertEquals(140, player.getX(), 0);

        // Held at the clamp while dragging, it stands on the sixth still step, facing the last run.
        for (int i = 0; i < 5; i++) player.update();
        assertTrue(StageProbe.region(player.getSprite()).getRegionX() < 640);
        player.update();
        // The sixth update held at the clamp shows the region at x 640, still flipped from the
        // leftward run.
        assertEquals(640, StageProbe.region(player.getSprite()).getRegionX());
        assertTrue(StageProbe.region(player.getSprite()).isFlipX());

        player.hit();
        // A hit lasts 40 updates: it still holds after 39 and clears on the 40th.
        for (int i = 0; i < 39; i++) player.update();
        assertTrue(player.isHit());
        player.update();
        assertFalse(player.isHit());
    }

    @Test
    public void aBallFallsAtMostSixteenAStepBouncesOffTheFloorAndRolls() {
        Ball ball = new Ball(assets);
        ball.reset();
        // Starting far above the floor leaves room for 60 updates of falling without landing.
        ball.setPosition(0, -1000);
        for (int i = 0; i < 60; i++) ball.update();
        float x = ball.getX(), y = ball.getY();
        ball.update();
        // After 60 updates the fall speed has reached its cap of 16 per update.
        assertEquals(16, ball.getY() - y, 0.001f);
        float speedX = ball.getX() - x;
        // Horizontal speed lies between 2 inclusive and 6 exclusive.
        assertTrue(speedX >= 2 && speedX < 6);
        // The sprite sits 8 to the right of the ball's own x.
        assertEquals(ball.getX() + 8, ball.getSprite().getX(), 0);

        while (ball.getY() + 16 < 410 - 0.01f) ball.update();
        // The landed ball rests 0.001 above 394, the floor less 16.
        assertEquals(410 - 16 - 0.001f, ball.getY(), 0.001f);
        x = ball.getX();
        y = ball.getY();
        ball.update();
        // The bounce reverses the capped fall speed of 16 and keeps 0.86 of it, and 0.3 is added
        // in that same step: -13.76 + 0.3 = -13.46, a move upward.
        assertEquals(-(16 * 0.86f) + 0.3f, ball.getY() - y, 0.001f);
        // The bounce leaves the horizontal speed unchanged, so the ball rolls on.
        assertEquals(speedX, ball.getX() - x, 0.001f);
    }

    @Test
    public void theWorldAddsOnceFindsOverlapsAndRemovesBallsPastTheRightEdge() {
        GameWorld world = new GameWorld();
        Ball a = new Ball(assets), b = new Ball(assets);
        Player player = new Player(assets);
        world.add(a);
        // The second add of the same ball is ignored: the shared parent holds three children, not
        // four.
        world.add(a);
        world.add(b);
        world.add(player);
        assertSame(a.getSprite().getParent(), b.getSprite().getParent());
        assertEquals(3, StageProbe.childCount(a.getSprite().getParent()));

        player.setPosition(100, 365);
        // Placed so a overlaps the player while b is far away; the check works from either side
        // and does not list the entity asked about.
        a.setPosition(95, 380);
        b.setPosition(500, 100);
        List<Object> found = new ArrayList<>();
        world.findOverlaps(player, found);
        assertEquals(List.of(a), found);
        found.clear();
        world.findOverlaps(a, found);
        assertEquals(List.of(player), found);

        // a at 917 is past the right edge and b at 916 is not, so the cutoff lies between them;
        // the player at 2000 is not removed.
        a.setPosition(917, 0);
        b.setPosition(916, 0);
        player.setPosition(2000, 365);
        found.clear();
        found.add("earlier");
        // removeOffscreen appends to the list it is given, keeping what was there, returns how
        // many it removed and detaches each removed ball's sprite.
        assertEquals(1, world.removeOffscreen(found));
        assertEquals(List.of("earlier", a), found);
        assertNull(a.getSprite().getParent());
        // Nothing is left to remove, so a second call returns 0.
        assertEquals(0, world.removeOffscreen(found));

        // clear empties the world of both types and detaches the player, which can then be added
        // again.
        world.clear();
        found.clear();
        world.collectByType(EntityType.BALL, found);
        world.collectByType(EntityType.PLAYER, found);
        assertTrue(found.isEmpty());
        assertNull(player.getSprite().getParent());
        world.add(player);
        world.collectByType(EntityType.PLAYER, found);
        assertEquals(List.of(player), found);
    }

    @Test
    public void aMenuStartsWhollyLeftOfTheStageAndCanBeShownAgainAfterHiding() {
        Menu menu = new Menu();
        GameOverPanel panel = new GameOverPanel(assets, true, menu);
        panel.show(host.screen());
        host.frame();
        // The welcome menu's three buttons come first, then this menu's.
        for (Rectangle b : StageProbe.buttons().subList(3, 6)) assertTrue(b.x + b.width <= 0);

        panel.hide();
        panel.show(host.screen());
        // One update at clock 0 and another 700 later bring the reshown menu to where its rate
        // button, the last of its three, sits at x 364.
        menu.tweener.update();
        menu.now += 700;
        menu.tweener.update();
        host.frame();
        Rectangle rate = StageProbe.buttons().get(5);
        assertEquals(364, rate.x, 0);
        // A press and lift inside the button calls onRate once.
        host.touch(MotionEvent.ACTION_DOWN, rate.x + 5, rate.y + 5);
        host.touch(MotionEvent.ACTION_UP, rate.x + 5, rate.y + 5);
        assertEquals(1, menu.rates);
    }

    @Test
    public void textAfterASpriteOfAnotherTextureIsDrawnInADrawOfItsOwn() {
        QuadBatch batch = new QuadBatch();
        List<String> calls = glCalls(() -> {
            // The heart comes from the atlas and the text from the font; two triangle draws for
            // one flush show that switching between them ends a draw of its own.
            batch.draw(new TextureSprite(assets.atlas.findRegion("heart")));
            batch.drawText(assets.font.layout("To"));
            batch.flush();
        });
        assertEquals(2, Collections.frequency(calls, "glDrawElements " + GL20.GL_TRIANGLES));
    }

    @Test
    public void aCroppingFitClipsItsFramesDrawsOnlyUntilTheFitChanges() {
        Stage stage = Sudo.getScene();
        Sudo.getConfig().resizePolicy = ResizePolicy.SCALE_INSIDE_CROP;
        // With the cropping policy and a 1000 by 480 window, every draw of a tick must come after
        // scissor testing is enabled and before it is disabled.
        stage.resize(1000, 480);
        List<String> cropped = glCalls(stage::onTick);
        String draw = "glDrawElements " + GL20.GL_TRIANGLES;
        int on = cropped.indexOf("glEnable " + GL20.GL_SCISSOR_TEST);
        int off = cropped.lastIndexOf("glDisable " + GL20.GL_SCISSOR_TEST);
        assertTrue(0 <= on && on < cropped.indexOf(draw) && cropped.lastIndexOf(draw) < off);

        Sudo.getConfig().resizePolicy = ResizePolicy.STRETCH;
        // Under stretching the tick must not enable scissor testing at all.
        stage.resize(800, 480);
        assertFalse(glCalls(stage::onTick).contains("glEnable " + GL20.GL_SCISSOR_TEST));
    }

    @Test
    public void aShaderThatFailsToCompileIsDeleted() {
        // The proxy leaves the compile status unanswered, so compileShader returns -1 and must
        // delete the shader it made.
        List<String> calls = glCalls(() -> assertEquals(-1, ShaderCompiler.compileShader(GL20.GL_VERTEX_SHADER, "void main() {}")));
        assertTrue(calls.stream().anyMatch(c -> c.startsWith("glDeleteShader")));
    }
}
