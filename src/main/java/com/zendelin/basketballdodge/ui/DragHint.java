/*
 * Builds a fixed hint overlay: a scaled tap icon and a "Drag here to move" label in one group,
 * which callers attach through getRoot.
 */
package com.zendelin.basketballdodge.ui;

import com.zendelin.basketballdodge.GameAssets;
import com.zendelin.sudo.Sudo;
import com.zendelin.sudo.display.DisplayActor;
import com.zendelin.sudo.display.DisplayGroup;
import com.zendelin.sudo.display.TextureSprite;

public final class DragHint {

    private DisplayGroup root = new DisplayGroup();
    private DisplayActor dragLabel;
    private TextureSprite tapIcon;

    public DragHint(GameAssets a) {
        dragLabel = new DisplayActor(a.font);
        dragLabel.setText("Drag here to move");

        tapIcon = new TextureSprite(a.atlas.findRegion("ic_tap"));
        tapIcon.setScale(0.8f);
        // Both positions are offsets from the stage height read once here, so the layout does not
        // follow later stage resizes.
        tapIcon.setPosition(150, Sudo.getScene().getStageHeight() - 75);
        dragLabel.setPosition(316, Sudo.getScene().getStageHeight() - 48);

        root.addChild(tapIcon);
        root.addChild(dragLabel);
    }

    public DisplayGroup getRoot() {
        return root;
    }

}
