/*
 * Builds the menu scene shown between rounds. A panel, a title, play, rate and leaderboard
 * buttons, and two score labels all live in one content group that slides in from the left. Label
 * text and button actions come from the MenuListener. Each button gets a small handler that holds
 * this panel, so it can reach the package-private listener. The slide-in tween is queued on the
 * listener's tweener during construction, so getTweener must already work when the panel is built.
 */
package com.zendelin.basketballdodge.ui;

import com.oblara.engine.scene.Scene;
import com.oblara.engine.core.display.tween.Easing;
import com.oblara.engine.core.display.tween.PropertyTween;
import com.oblara.engine.core.display.tween.TweenableProperty;
import com.oblara.engine.core.util.ViewUtils;
import com.zendelin.basketballdodge.GameAssets;
import com.zendelin.sudo.Sudo;
import com.zendelin.sudo.display.ButtonSprite;
import com.zendelin.sudo.display.DisplayActor;
import com.zendelin.sudo.display.DisplayGroup;
import com.zendelin.sudo.display.TextureSprite;

public final class GameOverPanel extends Scene {

    private DisplayGroup content = new DisplayGroup();

    /**
     * Package-private so the click handler classes in this package can call back through it at
     * click time.
     */
    MenuListener listener;

    private DisplayActor scoreLabel;
    private DisplayActor highScoreLabel;

    public GameOverPanel(GameAssets a, boolean isFirstSession, MenuListener listener) {

        this.listener = listener;

        TextureSprite panel = new TextureSprite(a.atlas.findRegion("menu_panel"));
        panel.setPosition(230, 144);

        TextureSprite titleSprite = new TextureSprite(a.atlas.findRegion("title"));
        ViewUtils.centerOrigin(titleSprite);
        titleSprite.setPosition(Sudo.getScene().getStageWidth() / 2, 87);

        ButtonSprite play = new ButtonSprite(a.atlas.findRegion("btn_play"), a.atlas.findRegion("btn_play_down"));
        play.setPosition(250, 300);

        ButtonSprite rate = new ButtonSprite(a.atlas.findRegion("btn_rate"), a.atlas.findRegion("btn_rate_down"));
        rate.setPosition(364, 322);

        ButtonSprite leaderboards = new ButtonSprite(a.atlas.findRegion("btn_leaderboards"), a.atlas.findRegion("btn_leaderboards_down"));
        leaderboards.setPosition(457, 322);

        content.addChild(panel);
        content.addChild(titleSprite);
        content.addChild(play);
        content.addChild(leaderboards);
        content.addChild(rate);

        // The group is handed to the scene before the labels exist; they are added later to the
        // same group object.
        setContent(content);

        play.setClickHandler(new PlayClickListener(this));
        rate.setClickHandler(new RateClickListener(this));
        leaderboards.setClickHandler(new LeaderboardClickListener(this));

        scoreLabel = new DisplayActor(a.font);
        highScoreLabel = new DisplayActor(a.font);

        // The first session shows a greeting instead of getScore; both branches show getHighScore.
        if (isFirstSession) {
            scoreLabel.setText("Welcome!");
            highScoreLabel.setText("Highest: " + listener.getHighScore());
        } else {
            scoreLabel.setText("You scored: " + listener.getScore());
            highScoreLabel.setText("Highest: " + listener.getHighScore());
        }

        // The origin uses the width measured after setText, so the text must be set first. The
        // title uses the same centred-origin pattern at half the stage width.
        scoreLabel.setOrigin(scoreLabel.getWidth() / 2, 0);
        scoreLabel.setPosition(Sudo.getScene().getStageWidth() / 2, 190);

        highScoreLabel.setOrigin(highScoreLabel.getWidth() / 2, 0);
        highScoreLabel.setPosition(Sudo.getScene().getStageWidth() / 2, 242);

        content.addChild(scoreLabel);
        content.addChild(highScoreLabel);

        // Starts left of the visible area, offset by the scene width plus 20, then tweens x to 0
        // over 0.7 with a back-out overshoot.
        content.setX(-Sudo.getScene().getStageWidth() - 20f);
        // Queued as soon as the panel is constructed, not on any later show call.
        PropertyTween anim = PropertyTween.to(content, TweenableProperty.X, 0, 0.7f, Easing.BACK_OUT);
        listener.getTweener().add(anim, 0);
    }
}
