/*
 * Mailbox dialog: it passes a list of MessInfo items to GroupHomThu to display and then shows
 * itself.
 */
package com.game.s600l.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.MainGame;
import com.game.s600l.components.MessInfo;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.groups.GroupHomThu;

import java.util.ArrayList;

public class DialogHomThu extends BaseDialog {

    public DialogHomThu(Window.WindowStyle windowStyle,MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupHomThu(mainGame,this);
    }

    /**
     * The list is handed to the group before onShow, so the contents are in place when the dialog
     * appears.
     */
    public void onShow(ArrayList<MessInfo> listMess){
        ((GroupHomThu) groupDialog).show(listMess);
        onShow();
    }

}
