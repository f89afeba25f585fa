/*
 * Profile dialog: it loads a MainInfo into GroupThongTin and then shows itself.
 */
package com.game.s600l.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.MainGame;
import com.game.s600l.components.MainInfo;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.groups.GroupThongTin;

public class DialogThongTin extends BaseDialog {

    public DialogThongTin(Window.WindowStyle windowStyle,MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupThongTin(mainGame,this);
    }

    /**
     * The group is filled from mainInfo before onShow, so the profile is in place when the dialog
     * appears.
     */
    public void onShow(MainInfo mainInfo){
        ((GroupThongTin) groupDialog).show(mainInfo);
        onShow();
    }

}
