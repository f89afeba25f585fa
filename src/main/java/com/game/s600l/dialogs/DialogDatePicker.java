/*
 * Dialog that creates GroupDatePicker as its content; everything else about showing it comes from
 * BaseDialog.
 */
package com.game.s600l.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.groups.GroupDatePicker;

public class DialogDatePicker extends BaseDialog {

    public DialogDatePicker(Window.WindowStyle windowStyle,MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupDatePicker(mainGame,this);
    }

}
