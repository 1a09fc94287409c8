/*
 * Plays the game end to end through a GameHost, tapping buttons, sending touches and stepping
 * frames, then reads the result from the PlayScreen's fields and from what StageProbe finds on the
 * stage. Most tests start a round with the play button, then wait for a thrown ball and move it,
 * either onto the player to cost a life or near the right edge to score. Hearts are counted as the
 * shown actors under the hearts HUD. The last test pauses and resumes the host's controller while
 * a helper thread draws frames whenever the pause is waiting.
 */
package com.zendelin.basketballdodge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.zendelin.basketballdodge.world.Ball;
import com.zendelin.basketballdodge.world.EntityType;
import com.zendelin.sudo.SudoProbe;
import com.zendelin.sudo.display.Actor;
import com.zendelin.sudo.display.StageProbe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each job of the game, from the launcher activity's start. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Indexes into StageProbe.buttons, which lists the welcome menu's buttons in the order they
     * were added.
     */
    private static final int PLAY = 0, LEADERBOARDS = 1, RATE = 2;

    private final GameHost host = new GameHost();

    private PlayScreen startRound() {
        host.tapButton(PLAY);
        PlayScreen screen = host.screen();
        // Checking here makes a test fail at once if the tap did not start a round.
        assertTrue(screen.playing);
        return screen;
    }

    /** Waits for the next ball the game throws in and puts it where the test wants it. */
    private Ball nextBall(float x, float y) {
        List<Ball> balls = new ArrayList<>();
        host.until(() -> {
            // Cleared on every poll so a retry does not collect the same balls twice.
            balls.clear();
            host.screen().world.collectByType(EntityType.BALL, balls);
            return !balls.isEmpty();
        });
        // The last ball collected is taken, and moving it overrides where the game threw it.
        Ball ball = balls.get(balls.size() - 1);
        ball.setPosition(x, y);
        return ball;
    }

    private void hitPlayer() {
        PlayScreen screen = host.screen();
        // Waits out any earlier hit first, since a ball on a player who is still hit costs no
        // further life.
        host.until(() -> !screen.player.isHit());
        nextBall(screen.player.getX(), screen.player.getY());
        // One frame lets the world find the overlap and take the life.
        host.frame();
    }

    private int heartsShown() {
        int n = 0;
        for (Actor a : StageProbe.shown()) {
            // Only actors directly under the hearts HUD count, and StageProbe.shown skips actors
            // that are not touchable.
            if (a.getParent() == host.screen().hearts.getHud()) n++;
        }
        return n;
    }

    @Test
    public void theWelcomeMenuSlidesInWithTheHighScore() {
        host.until(() -> StageProbe.texts().contains("Welcome!"));
        // The welcome menu shows exactly these two texts, along with three buttons.
        assertEquals(List.of("Welcome!", "Highest: 0"), StageProbe.texts());
        assertEquals(3, StageProbe.buttons().size());
        assertFalse(host.screen().playing);
    }

    @Test
    public void playStartsARoundWithThePlayerOnTheFloorAndThreeLives() {
        PlayScreen screen = startRound();
        host.frame();
        // During play the only text is the drag hint and no buttons are shown.
        assertEquals(List.of("Drag here to move"), StageProbe.texts());
        assertTrue(StageProbe.buttons().isEmpty());
        // The player's bottom rests on the floor line at 410.
        assertEquals(410, screen.player.getY() + screen.player.getHeight(), 0.001f);
        assertEquals(3, screen.lives);
        assertEquals(3, heartsShown());
        assertEquals(0, screen.getScore());
    }

    @Test
    public void draggingInTheLowerPartMovesThePlayerAndLiftingStopsIt() {
        PlayScreen screen = startRound();
        // A touch at y 440, in the lower part, moves the player to the finger's x; after lifting
        // it stays put.
        host.touch(MotionEvent.ACTION_DOWN, 600, 440);
        host.touch(MotionEvent.ACTION_MOVE, 700, 440);
        host.until(() -> screen.player.getX() == 700);
        host.touch(MotionEvent.ACTION_UP, 700, 440);
        host.frames(3);
        assertEquals(700, screen.player.getX(), 0);

        host.touch(MotionEvent.ACTION_DOWN, 20, 440);
        // A finger at x 20 still stops the player at the left limit of 140.
        host.until(() -> screen.player.getX() == 140);
        host.frames(3);
        assertEquals(140, screen.player.getX(), 0);

        host.touch(MotionEvent.ACTION_UP, 20, 440);
        // A touch at y 100, above the drag area, does not move the player.
        host.touch(MotionEvent.ACTION_DOWN, 600, 100);
        host.frames(3);
        assertEquals(140, screen.player.getX(), 0);
    }

    @Test
    public void onALargerDisplayTheDragFollowsTheFingersStageX() {
        GameHost large = new GameHost(1600, 960);
        large.tapButton(PLAY);
        PlayScreen screen = large.screen();
        // x 1210 on a 1600-wide display becomes stage x 605, so the player follows the halved
        // coordinate.
        large.touch(MotionEvent.ACTION_DOWN, 1210, 880);
        large.until(() -> screen.player.getX() == 605);
    }

    @Test
    public void aBallThatRollsOffTheRightEdgeScores() {
        PlayScreen screen = startRound();
        // A ball at x 905 rolls past the right edge, scores one, leaves the world and costs no
        // life.
        Ball ball = nextBall(905, 100);
        host.until(() -> screen.getScore() == 1);
        List<Ball> balls = new ArrayList<>();
        screen.world.collectByType(EntityType.BALL, balls);
        assertFalse(balls.contains(ball));
        assertEquals(3, screen.lives);
    }

    @Test
    public void aBallOnThePlayerCostsOneLifeOnce() {
        PlayScreen screen = startRound();
        nextBall(screen.player.getX(), screen.player.getY());
        host.frame();
        assertEquals(2, screen.lives);
        assertEquals(2, heartsShown());
        assertTrue(screen.player.isHit());
        // Five more frames with the ball still on the player take no further life.
        host.frames(5);
        assertEquals(2, screen.lives);
    }

    @Test
    public void gameOverShowsTheScoreAndKeepsTheHighScoreForTheNextLaunch() {
        PlayScreen screen = startRound();
        nextBall(905, 100);
        host.until(() -> screen.getScore() == 1);
        // Three hits use up the three lives and end the round.
        for (int i = 0; i < 3; i++) hitPlayer();

        assertFalse(screen.playing);
        assertEquals(0, heartsShown());
        host.until(() -> StageProbe.texts().contains("You scored: 1"));
        assertEquals(List.of("You scored: 1", "Highest: 1"), StageProbe.texts());
        // After game over the player no longer moves.
        float x = screen.player.getX();
        host.frames(5);
        assertEquals(x, screen.player.getX(), 0);

        // Play on the game-over panel restarts the same screen with score, lives and hearts reset.
        host.tapButton(PLAY);
        assertTrue(screen.playing);
        assertEquals(0, screen.getScore());
        assertEquals(3, screen.lives);
        assertEquals(3, heartsShown());

        // A fresh host sees a highest score of 1, so the high score outlives the first host.
        GameHost next = new GameHost();
        next.until(() -> StageProbe.texts().contains("Highest: 1"));
        assertEquals(List.of("Welcome!", "Highest: 1"), StageProbe.texts());
    }

    @Test
    public void rateOpensTheStorePageAndLeaderboardsThePlayGamesScreen() {
        host.tapButton(RATE);
        Intent rate = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens this package's store page through a view intent.
        assertEquals("market://details?id=com.zendelin.basketballdodge", rate.getDataString());

        host.tapButton(LEADERBOARDS);
        Intent leaderboards = shadowOf(host.activity).getNextStartedActivity();
        // Leaderboards starts the Play Games leaderboard screen and does not start a round.
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", leaderboards.getAction());
        assertFalse(host.screen().playing);
    }

    @Test
    public void aButtonShowsItsPressAndMovingOffIsNoClick() {
        host.tapButton(RATE);
        // Drains the store intent from this first tap so the final check sees only what follows.
        shadowOf(host.activity).getNextStartedActivity();
        float x = StageProbe.buttons().get(RATE).x + 5, y = StageProbe.buttons().get(RATE).y + 5;

        host.touch(MotionEvent.ACTION_DOWN, x, y);
        assertTrue(StageProbe.pressed(RATE));
        // A move of 1 keeps the press; moving off the button clears it, and lifting there starts
        // nothing.
        host.touch(MotionEvent.ACTION_MOVE, x + 1, y);
        assertTrue(StageProbe.pressed(RATE));
        host.touch(MotionEvent.ACTION_MOVE, 300, 200);
        assertFalse(StageProbe.pressed(RATE));
        host.touch(MotionEvent.ACTION_UP, 300, 200);
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }

    @Test
    public void leavingAndReturningStopsAndRestartsTheRenderThreadAndPlayGoesOn() throws Exception {
        PlayScreen screen = startRound();
        hitPlayer();
        assertEquals(2, screen.lives);
        Ball ball = nextBall(100, 100);
        // The render thread is running before the pause.
        assertTrue(SudoProbe.renderThread().isAlive());

        // Draws only while the pause waits for the GL thread (libGDX's own GL thread may pick it
        // up first), so the world takes no step meanwhile.
        Thread gl = new Thread(() -> {
            while (SudoProbe.renderThread() != null) {
                if (host.pausePending()) host.frame();
                else Thread.onSpinWait();
            }
        });
        gl.start();
        host.controller.pause();
        // join returns only once the render thread field reads null, so the pause has finished
        // before the asserts below.
        gl.join();
        assertNull(SudoProbe.renderThread());
        float x = ball.getX();
        // While paused, frames do not move the ball.
        host.frames(3);
        assertEquals(x, ball.getX(), 0);

        // Resume starts a new render thread, and the round goes on with the same lives while the
        // ball moves again.
        host.controller.resume();
        host.frame();
        assertNotNull(SudoProbe.renderThread());
        assertTrue(SudoProbe.renderThread().isAlive());
        assertTrue(screen.playing);
        assertEquals(2, screen.lives);
        assertTrue(ball.getX() > x);
    }
}
