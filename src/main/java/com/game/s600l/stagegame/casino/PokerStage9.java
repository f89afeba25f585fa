/*
 * Reuses PokerStage5 except for the seats: initPlayer builds nine PokerPlayer9 seats and a
 * nine-entry pot array without calling super.initPlayer, so the five-seat setup never runs.
 */
package com.game.s600l.stagegame.casino;

import com.game.s600l.group.MoneyInPot;
import com.game.s600l.player.PokerPlayer9;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.statics.BaseInfo;

public class PokerStage9 extends PokerStage5 {
	public PokerStage9(MainScreen screen) {
		super(screen);
	}

	@Override
	public void initPlayer() {
		nUsers = 9;
		BaseInfo.gI().numberPlayer = nUsers;
		moneyInPot = new MoneyInPot[nUsers];
		initPos();
		initGhe();
		players = new PokerPlayer9[nUsers];
		for (int i = 0; i < nUsers; i++) {
			players[i] = new PokerPlayer9(i, this);
			this.addActor(players[i]);
		}

	}

}
