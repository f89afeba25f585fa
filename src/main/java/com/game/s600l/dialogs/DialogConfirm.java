/*
 * Confirm and notice dialog around GroupConfirm. Each overload resets the OK listener and button
 * visibility, sets the message and title, then goes through the overridden onShow() so the scroll
 * pane starts at the top.
 */
package com.game.s600l.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.groups.GroupConfirm;

public class DialogConfirm extends BaseDialog {

    public DialogConfirm(Window.WindowStyle windowStyle,MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupConfirm(mainGame,this);
    }

    /**
     * super.onShow runs first, then the scroll is reset to 0 so a long earlier message does not
     * leave the pane scrolled down.
     */
    @Override
    public void onShow() {
        super.onShow();
        ((GroupConfirm) groupDialog).scrollPane.setScrollPercentY(0);
    }

    public void onShow(String mess,String title){
        GroupConfirm groupConfirm = (GroupConfirm) groupDialog;
        // Clearing clickOK stops OK from running a listener left over from an earlier call.
        groupConfirm.clickOK = null;
        groupConfirm.btnOK.setVisible(true);
        groupConfirm.btnCancel.setVisible(true);
        groupConfirm.setText(mess,title);
        onShow();
    }

    public void onShow(String mess){
        GroupConfirm groupConfirm = (GroupConfirm) groupDialog;
        groupConfirm.clickOK = null;
        groupConfirm.btnOK.setVisible(true);
        groupConfirm.btnCancel.setVisible(true);
        groupConfirm.setText(mess,"THÔNG BÁO");
        onShow();
    }

    /**
     * GroupTypeCard uses this overload for its SMS confirmation; the listener stays stored until
     * another overload replaces or clears it.
     */
    public void onShow(String mess,ChildScrListener clickOK){
        GroupConfirm groupConfirm = (GroupConfirm) groupDialog;
        groupConfirm.clickOK = clickOK;
        groupConfirm.btnOK.setVisible(true);
        groupConfirm.btnCancel.setVisible(true);
        groupConfirm.setText(mess,"THÔNG BÁO");
        onShow();
    }

    /**
     * Same as the overload above, but Cancel is hidden, so OK is the only button.
     */
    public void onShowDCN(String mess,ChildScrListener clickOK){
        GroupConfirm groupConfirm = (GroupConfirm) groupDialog;
        groupConfirm.clickOK = clickOK;
        groupConfirm.btnOK.setVisible(true);
        groupConfirm.btnCancel.setVisible(false);
        groupConfirm.setText(mess,"THÔNG BÁO");
        onShow();
    }

}
