/*
 * Adds Xì tố rules to the casino base for five seats. Dealing fills the other seats with face-down
 * placeholders, startFlip and onCardFlip set the mo dimming on seat 0's first two cards, and
 * onGetCardNoc places each later card. isChooseCard is also cleared by a new deal and by the
 * server's flip reply.
 */
package com.game.s600l.stagegame.casino;

import com.game.s600l.clientserver.SendData;
import com.game.s600l.components.InfoWinTo;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.MoneyInPot;
import com.game.s600l.network.Message;
import com.game.s600l.player.XitoPlayer;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.base.CasinoToStage;
import com.game.s600l.statics.BaseInfo;

/**
 * Five-seat Xì tố table. Each player is dealt two cards and turns one of them up: startFlip (-95)
 * opens the choice, XitoInput sends it and onCardFlip (-94) confirms it. The other cards arrive
 * one at a time through onGetCardNoc (5), each followed by a betting round run by CasinoToStage.
 * On seat 0 the face-down card is marked with mo.
 */
public class XitoStage extends CasinoToStage {
	/**
	 * True from startFlip until the local player's choice is made; XitoInput reads and clears it.
	 */
	public boolean isChooseCard;

	public XitoStage(MainScreen screen) {
		super(screen);
	}

	@Override
	public void initPlayer() {
		// moneyInPot and players are sized from nUsers, so it is set first.
		nUsers = 5;
		moneyInPot = new MoneyInPot[nUsers];
		initPos();
		initGhe();
		players = new XitoPlayer[nUsers];
		for (int i = 0; i < nUsers; i++) {
			players[i] = new XitoPlayer(i, this);
			this.addActor(players[i]);
		}
	}

	/**
	 * As in PokerStage5, a started hand's turn message carries the bet to call as an int.
	 */
	@Override
	public void setTurn(String nick, Message message) {
		// super runs first, so the int below is read from wherever the base class left the reader.
		super.setTurn(nick, message);
		try {
			if (isStart) {
				int moneyCuoc = message.reader().readInt();
				if (nick.equals(BaseInfo.gI().mainInfo.nick)) {
					// A follow amount of zero means there is nothing to call, so the client sends
					// onAccepFollow straight away instead of showing the bet buttons.
					if (players[0].getFolowMoney() == 0) {
						SendData.onAccepFollow();
					} else {
						baseSetturn(moneyCuoc);
					}
				} else {
					// A seat out of the hand only sees the withdraw button.
					showAllButton(true, players[0].isPlaying(), players[0].isPlaying());
					setMoneyCuoc(moneyCuoc);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		super.startTableOk(cardHand, msg, nickPlay);
		// A new deal drops any choice left pending from the last hand before cards are shown.
		isChooseCard = false;
		dealOtherPlayers();
		players[0].setCardHand(cardHand, true, false, false);
	}

	@Override
	public void onStartForView(String[] playingName, Message message) {
		super.onStartForView(playingName, message);
		dealOtherPlayers();
	}

	/**
	 * Other playing seats get their two cards face down (id 52).
	 */
	private void dealOtherPlayers() {
		for (int i = 1; i < players.length; i++) {
			if (players[i].isPlaying()) {
				players[i].setCardHand(new int[] { 52, 52 }, true, false, false);
			}
		}
	}

	/**
	 * Both dealt cards of seat 0 are dimmed until one is picked to turn up.
	 */
	@Override
	public void startFlip(byte bytesize, long timeReceiveTurnChonBai) {
		// A seat that is watching without playing never enters choice mode.
		isChooseCard = players[0].isPlaying();
		if (isChooseCard) {
			players[0].cardHand.getCardbyPos(0).setMo(true);
			players[0].cardHand.getCardbyPos(1).setMo(true);
			screen.toast.showToast("Chọn lá bài để ngửa");
		}
	}

	/**
	 * The server's word on which card of seat 0 is face up, also when time ran out before a
	 * choice: that card is lit and the other stays dimmed.
	 */
	@Override
	public void onCardFlip(byte id) {
		isChooseCard = false;
		// The bound on getSize guards a hand shorter than two. With ids {7, 30} and id 30, card 7
		// stays dimmed and card 30 is lit.
		for (int i = 0; i < 2 && i < players[0].cardHand.getSize(); i++) {
			players[0].cardHand.getCardbyPos(i).setMo(players[0].cardHand.getCardbyPos(i).getId() != id);
		}
	}

	/**
	 * A new face-up card starts a betting round, so the last round's chips go to the pots first.
	 * Another seat's first face-up card replaces its second face-down one; the local player's
	 * card already in hand is not dealt again.
	 */
	@Override
	public void onGetCardNoc(String nick, int card) {
		flyMoney();
		int pos = getPlayer(nick);
		ArrayCard hand = players[pos].cardHand;
		// The check comes before any placement, so a repeated announcement for any seat changes
		// nothing.
		if (hand.getCardbyID(card) != null) {
			return;
		}
		// Another seat holds {52, 52} and card 14 arrives: the hand becomes {52, 14}, and onMoCard
		// shows position 1. Later cards take the else branch and are appended.
		if (pos != 0 && hand.getSize() == 2 && hand.getCardbyPos(1).getId() == 52) {
			hand.setArrCard(new int[] { 52, card });
			onMoCard(hand.getCardbyPos(1), card);
		} else {
			players[pos].addToCardHand(card, false);
		}
	}

	/**
	 * The winner's hand type, as the server ranked it, is shown over the seat.
	 */
	@Override
	protected void infoWinPlayer(InfoWinTo infoWin) {
		super.infoWinPlayer(infoWin);
		players[getPlayer(infoWin.name)].setLoaiBai(infoWin.typeCard);
	}
}
