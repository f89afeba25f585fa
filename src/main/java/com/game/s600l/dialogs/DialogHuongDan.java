/*
 * Dialog that creates GroupHuongDan as its content; showing and hiding come from BaseDialog.
 */
package com.game.s600l.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.groups.GroupHuongDan;

public class DialogHuongDan extends BaseDialog {

    public DialogHuongDan(Window.WindowStyle windowStyle,MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupHuongDan(mainGame,this);
    }

}
