/*
 * Runs a round-based dodge game on a Component. onUpdate builds the assets, world, player, hearts
 * HUD, drag hint and a touch area, reads the stored high score and opens the menu panel. onPlay, a
 * MenuListener call, resets the round and sets playing. While playing, onRender spawns a ball
 * every BALL_INTERVAL frames, advances the world, scores balls removed off screen and takes a life
 * on a fresh overlap with the player, calling gameOver at zero lives. gameOver clears playing,
 * saves a beaten high score and shows the panel again, and the panels share the tweener through
 * getTweener.
 */
package com.zendelin.basketballdodge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.oblara.engine.core.display.tween.Clock;
import com.oblara.engine.core.display.tween.TweenManager;
import com.oblara.engine.input.TouchEvent;
import com.oblara.engine.scene.Component;
import com.zendelin.basketballdodge.ui.DragHint;
import com.zendelin.basketballdodge.ui.GameOverPanel;
import com.zendelin.basketballdodge.ui.MenuListener;
import com.zendelin.basketballdodge.world.Ball;
import com.zendelin.basketballdodge.world.GameWorld;
import com.zendelin.basketballdodge.world.HeartDisplay;
import com.zendelin.basketballdodge.world.Player;
import com.zendelin.sudo.Sudo;
import com.zendelin.sudo.display.Actor;
import com.zendelin.sudo.display.DisplayGroup;
import com.zendelin.sudo.display.DisplayRenderer;
import com.zendelin.sudo.display.InputListener;
import com.zendelin.sudo.display.Stage;

import java.util.ArrayList;

/**
 * The play screen: balls bounce in from the left and the player, dragged along the floor, dodges
 * them. Each ball that rolls off the right edge scores; three hits end the round.
 */
public final class PlayScreen extends Component implements MenuListener {

    /**
     * Floor line in stage units; onPlay stands the player's bottom edge on it, so its y is 410
     * minus the player's height.
     */
    private static final float FLOOR = 410;
    private static final int LIVES = 3;
    /** Frames between two balls. */
    private static final int BALL_INTERVAL = 60;

    private final Activity activity;
    private final TweenManager tweener = new TweenManager(Clock.SYSTEM);
    /**
     * One raw list serves both the off-screen query and the overlap query each frame; it is
     * cleared before each query so results from one never leak into the other.
     */
    private final ArrayList found = new ArrayList();

    GameAssets assets;
    GameWorld world;
    Player player;
    HeartDisplay hearts;
    private DragHint dragHint;
    private Preferences preferences;

    boolean playing;
    int lives;
    private int score, highScore, frames;

    public PlayScreen(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs once the screen is shown on the GL thread: loads the art, builds the world and shows
     * the welcome menu.
     */
    @Override
    protected void onUpdate() {
        assets = new GameAssets();
        world = new GameWorld();
        player = new Player(assets);
        hearts = new HeartDisplay(assets);
        hearts.getHud().setPosition(10, 10);
        dragHint = new DragHint(assets);
        // The hint takes no touches until onPlay turns it on, and gameOver turns it off again.
        dragHint.getRoot().setTouchable(false);

        DisplayGroup view = getView();
        view.addChild(world.getRoot());
        view.addChild(hearts.getHud());
        view.addChild(dragHint.getRoot());
        view.addChild(new DragArea());

        preferences = Gdx.app.getPreferences("basketballdodge");
        // Reads 0 when no high score has been saved under this key.
        highScore = preferences.getInteger("highScore", 0);

        new GameOverPanel(assets, true, this).show(this);
    }

    @Override
    protected void onRender() {
        // Stepped before the playing check so menu and panel tweens keep running between rounds.
        tweener.update();
        if (!playing) {
            return;
        }

        // onPlay resets frames to 0, so a ball spawns on the first playing frame and then on every
        // 60th after it: frames 0, 60, 120 and so on.
        if (frames++ % BALL_INTERVAL == 0) {
            Ball ball = new Ball(assets);
            ball.reset();
            // Each ball starts at the left edge at a random height between 100 and 300.
            ball.setPosition(0, MathUtils.random(100, 300));
            world.add(ball);
        }

        world.update();

        found.clear();
        // The count that removeOffscreen returns is added to the score; two balls leaving in one
        // frame add 2.
        score += world.removeOffscreen(found);

        found.clear();
        world.findOverlaps(player, found);
        // While the player reports isHit, further overlaps cost nothing, so a ball touching the
        // player over several frames takes a single life.
        if (!found.isEmpty() && !player.isHit()) {
            player.hit();
            lives--;
            hearts.setLives(lives);
            // Lives drop by one per hit, and gameOver clears playing here, so onRender returns
            // early before lives could fall below zero.
            if (lives == 0) {
                gameOver();
            }
        }
    }

    private void gameOver() {
        playing = false;
        player.stopDrag();
        dragHint.getRoot().setTouchable(false);
        // The high score is written and flushed only when it is beaten; a tie keeps the stored
        // value.
        if (score > highScore) {
            highScore = score;
            preferences.putInteger("highScore", highScore);
            preferences.flush();
        }
        new GameOverPanel(assets, false, this).show(this);
    }

    @Override
    public void onPlay() {
        world.clear();
        player.stopDrag();
        // Centres the player horizontally, for example at x = 400 on an 800-wide stage, standing
        // on FLOOR.
        player.setPosition(Sudo.getScene().getStageWidth() / 2, FLOOR - player.getHeight());
        world.add(player);
        lives = LIVES;
        hearts.setLives(lives);
        score = 0;
        frames = 0;
        dragHint.getRoot().setTouchable(true);
        // playing is set last, after the world, lives, score and frames are reset, because
        // onRender reads all of them once it is true.
        playing = true;
    }

    @Override
    public int getScore() {
        return score;
    }

    @Override
    public int getHighScore() {
        return highScore;
    }

    @Override
    public TweenManager getTweener() {
        return tweener;
    }

    @Override
    public void onRate() {
        // Opens the store page for this app's own package through a market: URI.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    @Override
    public void onLeaderboards() {
        activity.startActivity(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
    }

    /**
     * The lower half of the stage, where the drag hint points: touching and dragging there moves
     * the player toward the finger's stage x (touches come in display pixels), and lifting the
     * finger stops it.
     */
    private final class DragArea extends Actor implements InputListener {

        DragArea() {
            // The area is half the stage tall and starts halfway down, so on a 480-high stage it
            // covers y from 240 to 480.
            float height = Sudo.getScene().getStageHeight() / 2;
            setBounds(0, 0, Sudo.getScene().getStageWidth(), height);
            setY(height);
            addListener(this);
        }

        @Override
        protected void draw(DisplayRenderer renderer) {
        }

        @Override
        public void onInput(TouchEvent event) {
            // Action code 4 ends the drag; every other action, including the first touch, moves
            // the player.
            if (event.getAction() == 4) {
                player.stopDrag();
            } else {
                Stage stage = Sudo.getScene();
                // Converts display pixels to stage units: with an 800-wide stage on a 1600-pixel
                // viewport, a touch at x 1000 drags the player toward 500.
                player.dragTo(event.getGlobalX() * stage.getStageWidth() / stage.getViewportWidth());
            }
        }
    }
}
