/*
 * Nine-seat Ba Cay table that keeps all inherited betting and message handling and only rebuilds
 * the seats as nine BaCayPlayer9, publishing that count to BaseInfo.
 */
package com.game.s600l.stagegame.casino;

import com.game.s600l.player.BaCayPlayer9;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.statics.BaseInfo;

public class BaCayStage9 extends BaCayStage5{

	public BaCayStage9(MainScreen screen) {
		super(screen);
	}
	@Override
    public void initPlayer() {
        nUsers = 9;
        BaseInfo.gI().numberPlayer=nUsers;
        initPos();
        initGhe();
        players = new BaCayPlayer9[nUsers];

        for (int i1 = 0; i1 < players.length; i1++) {
        	
            players[i1] = new BaCayPlayer9(i1,this);
            addActor(players[i1]);
        }

    }
}
