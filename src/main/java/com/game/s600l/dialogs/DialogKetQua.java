/*
 * Results dialog: it passes a Vector of InfoWin entries to GroupKetQua and then shows itself.
 */
package com.game.s600l.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.MainGame;
import com.game.s600l.components.InfoWin;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.groups.GroupKetQua;

import java.util.Vector;

public class DialogKetQua extends BaseDialog {

    public DialogKetQua(Window.WindowStyle windowStyle,MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupKetQua(mainGame,this);
    }


    /**
     * setInfo runs before onShow, so the results are filled in before the dialog is displayed.
     */
    public void onShow(Vector<InfoWin> info){
        ((GroupKetQua) groupDialog).setInfo(info);
        onShow();
    }

}
