/*
 * Message-reading dialog around GroupDocThu: it sets the text and shows itself, and every show
 * resets the scroll pane to the top.
 */
package com.game.s600l.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.groups.GroupDocThu;

public class Dialog_DocThu extends BaseDialog {

    public Dialog_DocThu(Window.WindowStyle windowStyle,MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupDocThu(mainGame,this);
    }

    /**
     * Scrolling to 0 after super.onShow keeps a long earlier message from leaving the pane
     * scrolled down.
     */
    @Override
    public void onShow(){
        super.onShow();
        ((GroupDocThu) groupDialog).scrollPane.setScrollPercentY(0);
    }

    /**
     * The text is set before onShow, so the scroll reset applies to the new message.
     */
    public void onShow(String mess){
        ((GroupDocThu) groupDialog).setText(mess);
        onShow();
    }

}
