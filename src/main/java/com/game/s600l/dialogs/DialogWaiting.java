/*
 * Dialog that creates GroupWaiting as its content; showing and hiding come from BaseDialog.
 */
package com.game.s600l.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.groups.GroupWaiting;

public class DialogWaiting extends BaseDialog {

    public DialogWaiting(Window.WindowStyle windowStyle,MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupWaiting(mainGame,this);
    }

}
