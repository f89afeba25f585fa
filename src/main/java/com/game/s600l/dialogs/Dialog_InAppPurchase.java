/*
 * Dialog that creates GroupInAppPurchase as its content; showing and hiding are inherited
 * unchanged from BaseDialog.
 */
package com.game.s600l.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.groups.GroupInAppPurchase;

public class Dialog_InAppPurchase extends BaseDialog {

    public Dialog_InAppPurchase(Window.WindowStyle windowStyle,MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupInAppPurchase(mainGame,this);
    }

}
