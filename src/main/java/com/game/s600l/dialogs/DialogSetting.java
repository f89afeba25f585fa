/*
 * Dialog that creates GroupSetting as its content; showing and hiding come from BaseDialog.
 */
package com.game.s600l.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.groups.GroupSetting;

public class DialogSetting extends BaseDialog {

    public DialogSetting(Window.WindowStyle windowStyle,MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupSetting(mainGame,this);
    }

}
