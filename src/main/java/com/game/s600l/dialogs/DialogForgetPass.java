/*
 * Dialog around GroupForgetPass that shows itself and then passes a mode value to the group.
 */
package com.game.s600l.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.groups.GroupForgetPass;

public class DialogForgetPass extends BaseDialog {

    public DialogForgetPass(Window.WindowStyle windowStyle,MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupForgetPass(mainGame,this);
    }

    /**
     * setType is applied after onShow, so the group receives the type only once the dialog has
     * been shown.
     */
    public void onShow(int type){
        onShow();
        ((GroupForgetPass) groupDialog).setType(type);
    }

}
