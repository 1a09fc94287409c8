package com.zendelin.basketballdodge;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.zendelin.sudo.Sudo;
import com.zendelin.sudo.SudoConfig;

/**
 * The game's start: the engine on an 800x480 stage, showing the play screen.
 */
public final class LauncherActivity extends AndroidApplication {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SudoConfig config = new SudoConfig();
        config.width = 800;
        config.height = 480;

        Sudo.initialize(config, this);
        Sudo.setScreen(new PlayScreen(this));
    }
}
