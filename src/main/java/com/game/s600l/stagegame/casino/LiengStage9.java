/*
 * Reuses the whole LiengStage5 table but builds nine LiengPlayer9 seats; initPlayer does not call
 * super.initPlayer, so no five-seat setup runs first.
 */
package com.game.s600l.stagegame.casino;

import com.game.s600l.group.MoneyInPot;
import com.game.s600l.player.LiengPlayer9;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.statics.BaseInfo;

public class LiengStage9 extends LiengStage5 {
	public LiengStage9(MainScreen screen) {
		super(screen);
	}
	@Override
	public void initPlayer() {
		nUsers = 9;
		BaseInfo.gI().numberPlayer = nUsers;
		moneyInPot = new MoneyInPot[nUsers];
		initPos();
		initGhe();
		players = new LiengPlayer9[nUsers];
		for (int i = 0; i < nUsers; i++) {
			players[i] = new LiengPlayer9(i, this);
			this.addActor(players[i]);
		}
	}

}
