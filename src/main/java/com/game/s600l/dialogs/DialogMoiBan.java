/*
 * Invite dialog: it fills GroupMoiBan with a list of InProfile entries and then shows itself.
 */
package com.game.s600l.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.MainGame;
import com.game.s600l.components.InProfile;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.groups.GroupMoiBan;

import java.util.ArrayList;

public class DialogMoiBan extends BaseDialog {

    public DialogMoiBan(Window.WindowStyle windowStyle,MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupMoiBan(mainGame,this);
    }

    /**
     * The profiles are handed to the group before super.onShow, so the list is built before the
     * dialog becomes visible.
     */
    public void onShow(ArrayList<InProfile> listProfile){
        ((GroupMoiBan) groupDialog).show(listProfile);
        super.onShow();
    }

}
