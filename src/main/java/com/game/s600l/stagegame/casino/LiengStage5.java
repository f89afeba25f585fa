/*
 * Runs a five-seat Liêng table on top of CasinoToStage and treats seat 0 as the local player.
 * Server messages arrive through the overridden handlers; each lets the parent consume its part
 * first and then reads its own fields in a fixed order, so the read sequence must match what the
 * server writes. Opponents' hands are filled with id 52. The local hand goes into cardHand3Cay
 * with a score label from getDiem, and allCardFinish labels any revealed hand the same way.
 * LiengStage9 reuses all of this except the seat setup.
 */
package com.game.s600l.stagegame.casino;

import com.game.s600l.clientserver.SendData;
import com.game.s600l.components.InfoWinTo;
import com.game.s600l.group.MoneyInPot;
import com.game.s600l.network.Message;
import com.game.s600l.player.LiengPlayer5;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.base.CasinoToStage;
import com.game.s600l.statics.BaseInfo;

public class LiengStage5 extends CasinoToStage {
	float yTouch;

	public LiengStage5(MainScreen screen) {
		super(screen);
	}

	@Override
	public void resetData() {
		super.resetData();
		players[0].cardHand3Cay.removeAllCard();
	}

	@Override
	public void setTurn(String nick, Message message) {
		super.setTurn(nick, message);
		try {
			int moneyCuoc = message.reader().readInt();
			if (nick.equals(BaseInfo.gI().mainInfo.nick)) {
				if (players[0].getFolowMoney() == 0) {
					SendData.onAccepFollow();
				} else {
					baseSetturn(moneyCuoc);
				}
			} else {
				if (players[0].isPlaying()) {
					showAllButton(true, true, true);
				} else {
					showAllButton(true, false, false);
				}
				setMoneyCuoc(moneyCuoc);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	
	@Override
	public void initPlayer() {
		// Calls the parent first, then overwrites nUsers and rebuilds the pot array and the player
		// array for five seats.
		super.initPlayer();
		nUsers = 5;
		BaseInfo.gI().numberPlayer = nUsers;
		moneyInPot = new MoneyInPot[nUsers];
		initPos();
		initGhe();
		players = new LiengPlayer5[nUsers];
		for (int i = 0; i < nUsers; i++) {
			players[i] = new LiengPlayer5(i, this);
			this.addActor(players[i]);
		}
	}

	@Override
	public void onFinishGame(Message message) {
		// Clears the local hand and hides img_hand before the parent processes the result.
		players[0].cardHand.removeAllCard();
		players[0].img_hand.setVisible(false);
		super.onFinishGame(message);
	}
	
	@Override
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		super.startTableOk(cardHand, msg, nickPlay);
		// The local hand is drawn into cardHand3Cay rather than cardHand; resetData clears that
		// group.
		players[0].cardHand3Cay.setArrCard(cardHand, true, false, false);
		players[0].setDiem(getDiem(cardHand));

		players[0].setMoneyChip(BaseInfo.gI().moneyTable);
		// Seat 0 is skipped; every other seat that is playing gets three id-52 cards and the table
		// stake as chips.
		for (int i = 1; i < players.length; i++) {
			if (players[i].isPlaying()) {
				players[i].setCardHand(new int[] { 52, 52, 52 }, true, false, false);
				players[i].setMoneyChip(BaseInfo.gI().moneyTable);
			}
		}
		turntime = 0;
	}

	@Override
	public void onStartForView(String[] playingName, Message message) {
		super.onStartForView(playingName, message);
		for (int i = 1; i < players.length; i++) {
			if (players[i].isPlaying()) {
				players[i].setCardHand(new int[] { 52, 52, 52 }, true, false, false);
			}
		}
		turntime = 0;
	}
	
	@Override
	public void InfoCardPlayerInTbl(Message message, String turnName, int time,
			byte numP) {
		super.InfoCardPlayerInTbl(message, turnName, time, numP);
		try {
			String[] playingName = new String[numP];
			// Each playing nick carries a UTF name, a skip byte and an int of chips; a skip byte
			// of 0 calls setAllMo(true) on that hand. Any read error ends the loop silently, and
			// setTurn is then skipped.
			for (int i = 0; i < numP; i++) {
				playingName[i] = message.reader().readUTF();
				byte isSkip = message.reader().readByte();
				int chips = message.reader().readInt();
				players[getPlayer(playingName[i])].setMoneyChip(chips);
				players[getPlayer(playingName[i])].setPlaying(true);
				players[getPlayer(playingName[i])].cardHand.setArrCard(new int[] {52,52,52}, false, false, false);
				if (isSkip == 0)
					players[getPlayer(playingName[i])].cardHand.setAllMo(true);
			}
			setTurn(turnName, time);
		} catch (Exception e) {

		}
	}

	@Override
	public void onInfome(Message message) {
		try {
			isStart = true;
			players[0].setPlaying(true);

			// Read order: a hand-size byte, that many card bytes, a reveal flag, the turn nick,
			// the turn time, the bet, the player's own chips, and one last int that is read only
			// to advance the stream.
			int sizeCardHand = message.reader().readByte();
			int[] cardHand = new int[sizeCardHand];
			for (int j = 0; j < sizeCardHand; j++) {
				cardHand[j] = message.reader().readByte();
			}
			players[0].cardHand.setArrCard(cardHand);// 3 la bai dau
			boolean upBai = message.reader().readBoolean();
			if (upBai)
				players[0].cardHand.setAllMo(true);
			
			String turnvName = message.reader().readUTF();
			int turnvTime = message.reader().readInt();
			int money = message.reader().readInt();
			int moneyC = message.reader().readInt();
			message.reader().readInt();
			players[0].setMoneyChip(moneyC);
			setTurn(turnvName, turnvTime);
			if (turnvName.equals(BaseInfo.gI().mainInfo.nick)) {
				baseSetturn(money);
			} else {
				if (players[0].isPlaying()) {
					// set show all action
					showAllButton(true, true, true);
				} else {
					// buy bai di xem nguoi choi khac choi
					showAllButton(true, false, false);
				}
				setMoneyCuoc(money);// gan cuoc
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void infoWinPlayer(InfoWinTo infoWin) {
		super.infoWinPlayer(infoWin);
		getPlayer(infoWin.name);
	}

	/**
	 * The rank is id % 13 + 1 and the suit is id / 13, so id 0 is rank 1 and id 12 is rank 13.
	 * Points add the ranks up to 10, count higher ranks as 0 and keep the last digit, so 7, 8 and
	 * K give 15, shown as "5 điểm". SÁP, with all three ranks equal, comes first, then LIÊNG, then
	 * ẢNH when every rank is above 10.
	 */
	private String getDiem(int[] card) {
		int diem = 0;
		boolean anh = true;
		boolean lieng = true;
		boolean sap = true;
		int sapV = -1;
		int realSc = 0;
		for (int i = 0; i < card.length; i++) {
			int[] rankSuit = { card[i] % 13 + 1, card[i] / 13 };
			diem += rankSuit[0] > 10 ? 0 : rankSuit[0];
			realSc += rankSuit[0];
			if (rankSuit[0] <= 10)
				anh = false;

			if (sapV == -1)
				sapV = rankSuit[0];
			else if (rankSuit[0] != sapV)
				sap = false;
		}
		if (sap)
			lieng = false;
		else {
			// A run needs the rank sum divisible by 3, with every rank within 1 of the average.
			// For example, 4, 5 and 6 give sum 15 and average 5, so the hand is LIÊNG. Ranks 4, 4
			// and 7 also sum to 15 but fail, because 7 is 2 away from the average. Q, K and A sum
			// to 26 with the ace as 1, so they are let in for the ace-as-14 check alone.
			if (realSc % 3 == 0 || realSc == 26) {
				int maxD = 0;
				for (int i = 0; i < card.length; i++) {
					int[] rankSuit = { card[i] % 13 + 1, card[i] / 13 };
					maxD += rankSuit[0] == 1 ? 14 : rankSuit[0];
					if (realSc % 3 != 0 || Math.abs((realSc / 3) - rankSuit[0]) > 1) {
						lieng = false;
					}
				}
				// With the ace counted as 14, Q, K and A total 12 + 13 + 14 = 39, so they become
				// LIÊNG even though the average check above rejected them.
				if (maxD == 39)
					lieng = true;
			} else
				lieng = false;

		}
		diem = diem % 10;

		return sap ? "SÁP " + sapV : lieng ? "LIÊNG" : anh ? "ẢNH" : diem + " điểm";
	}

	@Override
	public void allCardFinish(final String nick, int[] card) {
		super.allCardFinish(nick, card);
		players[getPlayer(nick)].setDiem(getDiem(card));
	}
}
