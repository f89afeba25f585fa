/*
 * Dialog that shows GroupCauThoai: it builds the group's scroll pane for a given game id and then
 * shows the dialog, and it gives access to the group's chat history.
 */
package com.game.s600l.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.groups.GroupCauThoai;
import com.game.s600l.group.HistoryChat;

public class DialogCauThoai extends BaseDialog {

    public DialogCauThoai(Window.WindowStyle windowStyle,MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupCauThoai(mainGame,this);
    }

    public HistoryChat getHistoryChat() {
        // The cast relies on groupDialog being the GroupCauThoai created in initGroup.
        return ((GroupCauThoai) groupDialog).historyChat;
    }

    /**
     * The scroll pane for idGame is built before the dialog becomes visible.
     */
    public void onShow(int idGame){
        ((GroupCauThoai) groupDialog).createScollPane(idGame);
        super.onShow();
    }

}
