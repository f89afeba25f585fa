/*
 * Seat view that keeps LiengPlayer5's layout but, unlike it, stores the master flag and shows or
 * hides the master marker to match.
 */
package com.game.s600l.player;

import com.game.s600l.stagegame.base.CasinoStage;

public class BaCayPlayer5 extends LiengPlayer5 {

    public BaCayPlayer5(int pos, final CasinoStage casinoStage2) {
        super(pos, casinoStage2);

    }

    @Override
    public void setMaster(boolean isMaster) {
        super.isMaster = isMaster;
        master.setVisible(isMaster);
    }

}
