/*
 * Buy-in dialog around GroupRutTien: it records the table's money limits and either shows the
 * amount picker or, when the player has too little money, sends the join-table request straight
 * away.
 */
package com.game.s600l.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.groups.GroupRutTien;
import com.game.s600l.statics.BaseInfo;

public class DialogRutTien extends BaseDialog {

    public DialogRutTien(Window.WindowStyle windowStyle,MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupRutTien(mainGame,this);
    }

    public void onShow(int tienMin,int tienMax,int type,int idTable,int roomID,int gameID){
        // The min and max go into the shared BaseInfo before the branch, so they are set on both
        // paths.
        BaseInfo.gI().currentMinMoney = tienMin;
        BaseInfo.gI().currentMaxMoney = tienMax;
        // The test is strict: tienMin 1000 with money 500 sends the join request and shows
        // nothing, while tienMin equal to money opens the dialog.
        if (tienMin > BaseInfo.gI().mainInfo.money ) {
            // This path passes the full name, the table id, an empty string and the player's
            // current money; tienMax, type, roomID and gameID are not used here.
            SendData.onJoinTable(BaseInfo.gI().mainInfo.full_name,idTable,"",BaseInfo.gI().mainInfo.money);
        } else {
            ((GroupRutTien) groupDialog).show(tienMin,tienMax,type,idTable,roomID,gameID);
            super.onShow();
        }
    }

}
