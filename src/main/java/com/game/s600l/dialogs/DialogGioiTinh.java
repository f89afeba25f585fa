/*
 * Gender-choice dialog: before showing, it stores two callbacks on GroupGioiTinh, one for each
 * choice.
 */
package com.game.s600l.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.groups.GroupGioiTinh;

public class DialogGioiTinh extends BaseDialog {

    public DialogGioiTinh(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupGioiTinh(mainGame, this);
    }

    /**
     * Every call replaces both stored listeners, so a callback from an earlier call does not carry
     * over.
     */
    public void onShow(ChildScrListener listenerClickNam, ChildScrListener listenerCLickNu) {
        GroupGioiTinh groupGioiTinh = (GroupGioiTinh) groupDialog;
        groupGioiTinh.clickNam = listenerClickNam;
        groupGioiTinh.clickNu = listenerCLickNu;

        super.onShow();
    }

}
