/*
 * Client-side table for a six-seat card game with a master, where seat 0 is always the local
 * player. Server events arrive through the overridden callbacks: start, turn, drawn card, skip,
 * check result, instant win, finish and table-state sync. These callbacks update seat hands and
 * labels and then call showButton. Button clicks send requests through SendData. getDiem turns a
 * hand into a score code, getMaxPointCan picks the best ace values, and getTypeCard maps that code
 * to the label shown on a XiZachPlayer.
 */
package com.game.s600l.stagegame.casino;

import com.badlogic.gdx.graphics.Color;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.components.InfoWin;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.network.Message;
import com.game.s600l.player.XiZachPlayer;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.base.HasMasterStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;

import java.util.ArrayList;

public class XiZachStage extends HasMasterStage {
	/**
	 * Four action buttons owned by this stage; addButton creates them, so they are null until
	 * initPlayer has run.
	 */
	public MyButton btn_bocbai, btn_zang, btn_xet, btn_xethet;

	public XiZachStage(MainScreen screen) {
		super(screen);
	}

	@Override
	public void initPlayer() {
		// Buttons are created before the seats, and nUsers is set before initPos and initGhe,
		// because the players array is sized from nUsers.
		addButton();
		nUsers = 6;
		initPos();
		initGhe();
		players = new XiZachPlayer[nUsers];
		for (int i = 0; i < nUsers; i++) {
			players[i] = new XiZachPlayer(i, this);
			addActor(players[i]);
		}
	}

	@Override
	public void onStartForView(String[] playingName, Message message) {
		super.onStartForView(playingName, message);
		btn_bocbai.setVisible(false);
		btn_zang.setVisible(false);
		btn_xet.setVisible(false);
		btn_xethet.setVisible(false);
		/** Neu da danh tu truoc tru minh */
		for (int i = 0; i < players.length; i++) {
			if (players[i].isPlaying() && i != 0) {
				// Every other playing seat gets a two-card hand of id 52, so its real cards are
				// not shown.
				players[i].setCardHand(new int[] { 52, 52 }, true, false, false);
			}
		}
	}

	@Override
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		super.startTableOk(cardHand, msg, nickPlay);
		// Only seat 0 receives the real card ids; its label is scored with the master threshold
		// when the local nick is masterID.
		players[0].setCardHand(cardHand, true, false, false);
		((XiZachPlayer) players[0]).setLoaiBai(getTypeCard(getDiem(cardHand, players[0].getName().equals(masterID))));
		/** Neu da danh tu truoc tru minh */
		for (int i = 0; i < players.length; i++) {
			if (players[i].isPlaying() && i != 0) {
				players[i].setCardHand(new int[] { 52, 52 }, true, false, false);
			}
		}
	}

	/**
	 * Width shared by all four buttons; with 10-pixel gaps from x=90 they sit at x = 90, 280, 470
	 * and 660.
	 */
	private static float wButton = 180;

	@Override
	protected void addButton() {
		super.addButton();
		btn_bocbai = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "B\u1ed0C B\u00c0I", ResourceManager.shared().fontbutton, Color.WHITE) {
			@Override
			public void precessClicked() {
				SendData.onGetCardNoc();
				// Drawing is disabled right after the request; onGetCardNoc turns it back on when
				// the card for seat 0 arrives.
				showButton(false, true, true, true);
			}

		};
		btn_bocbai.setPosition(90, 0);
		btn_bocbai.setWidth(wButton);
		addActor(btn_bocbai);

		btn_zang = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "D\u1eb0NG", ResourceManager.shared().fontbutton, Color.WHITE) {
			@Override
			public void precessClicked() {
				// Every action is disabled before the skip is sent, so the turn cannot be acted on
				// twice.
				showButton(false, false, false, false);
				SendData.onSendSkipTurn();
			}

		};
		btn_zang.setPosition(btn_bocbai.getX() + wButton + 10, 0);
		btn_zang.setWidth(wButton);
		addActor(btn_zang);

		btn_xet = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "X\u00c9T", ResourceManager.shared().fontbutton, Color.WHITE) {
			@Override
			public void precessClicked() {
				// The button text holds the toggle state: onXet(true) swaps the label, so the next
				// click calls onXet(false).
				if (btn_xet.getText().equals("X\u00c9T"))
					onXet(true);
				else
					onXet(false);
			}

		};
		btn_xet.setPosition(btn_zang.getX() + wButton + 10, 0);
		btn_xet.setWidth(wButton);
		addActor(btn_xet);
		btn_xethet = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "X\u00c9T H\u1ebeT", ResourceManager.shared().fontbutton, Color.WHITE) {
			@Override
			public void precessClicked() {
				// Sends a check request with the byte 0 argument and does not touch any button
				// state locally.
				SendData.xetdiem((byte) 0);
			}
		};
		btn_xethet.setPosition(btn_xet.getX() + wButton + 10, 0);
		btn_xethet.setWidth(wButton);
		addActor(btn_xethet);
		// All four start hidden; showButton is the only method here that makes them visible.
		btn_bocbai.setVisible(false);
		btn_zang.setVisible(false);
		btn_xet.setVisible(false);
		btn_xethet.setVisible(false);

	}

	@Override
	public void disableAllBtnTable() {
		super.disableAllBtnTable();
		btn_xet.setVisible(false);
		// Also hides btn_batdau and btn_sansang, which come from the base stage.
		btn_batdau.setVisible(false);
		btn_bocbai.setVisible(false);
		btn_zang.setVisible(false);
		btn_sansang.setVisible(false);
		btn_xethet.setVisible(false);
	}

	/**
	 * The flags are the caller's wishes, and the hand of seat 0 can only narrow them. For example,
	 * a non-master holding 8 and 6 scores -1 (14 is under 16), so stand is disabled even when
	 * setTurn asked for it. All four buttons become visible, and each flag only switches disabled
	 * on or off.
	 */
	protected void showButton(boolean bocbai, boolean zang, boolean xet, boolean xethet) {
		// A fifth card is the limit, so drawing is refused at five.
		if (players[0].cardHand.getSize() == 5) {
			bocbai = false;
		}
		// The master can never stand, and can check only with a hand that scores.
		if (players[0].getName().equals(masterID)) {
			zang = false;
			if (getDiem(players[0].cardHand.getArrCardAll(), true) == -1) {
				xet = false;
				xethet = false;
			}
		} else {
			// A non-master may stand only on a hand that scores, and can never use the two check
			// buttons.
			if (getDiem(players[0].cardHand.getArrCardAll(), false) == -1) {
				zang = false;
			}
			xet = false;
			xethet = false;
		}
		// Visibility is forced on here even for buttons that end up disabled.
		btn_bocbai.setVisible(true);
		btn_zang.setVisible(true);
		btn_xet.setVisible(true);
		btn_xethet.setVisible(true);
		if (bocbai) {
			btn_bocbai.setDisabled(false);
		} else {
			btn_bocbai.setDisabled(true);
		}
		if (zang) {
			btn_zang.setDisabled(false);
		} else {
			btn_zang.setDisabled(true);
		}
		if (xet) {
			btn_xet.setDisabled(false);
		} else {
			btn_xet.setDisabled(true);
		}
		if (xethet) {
			btn_xethet.setDisabled(false);
		} else {
			btn_xethet.setDisabled(true);
		}
	}

	@Override
	public void resetData() {
		super.resetData();
		btn_bocbai.setVisible(false);
		btn_zang.setVisible(false);
		btn_xet.setVisible(false);
		btn_xethet.setVisible(false);
	}

	/**
	 * Clears the per-seat check button on every seat from 1 up first, so seats that stopped
	 * playing never keep a stale button, then shows it only on seats still playing.
	 */
	public void onXet(boolean visible) {
		if (visible)
			btn_xet.setText("B\u1ece X\u00c9T");
		else
			btn_xet.setText("X\u00c9T");
		for (int i = 1; i < players.length; i++) {
			((XiZachPlayer) players[i]).button_xet.setVisible(false);
		}
		for (int i = 1; i < players.length; i++) {
			if (players[i].isPlaying()) {
				((XiZachPlayer) players[i]).button_xet.setVisible(visible);
			}
		}
	}

	@Override
	public void setTurn(String nick, Message message) {
		super.setTurn(nick, message);
		boolean bocbai, zang;
		boolean xet = true;
		boolean xethet = true;
		// The local nick is matched without regard to case, but the master test below compares
		// masterID exactly.
		if (nick.toLowerCase().equals(BaseInfo.gI().mainInfo.nick.toLowerCase())) {
			bocbai = true;
			zang = true;
			if (nick.equals(masterID))
				zang = false;
		} else {
			bocbai = false;
			zang = false;
			xet = false;
			xethet = false;
		}
		// Spectators never get the action bar: showButton runs only while seat 0 is playing.
		if(players[0].isPlaying()){
			showButton(bocbai, zang, xet, xethet);
		}
	}

	@Override
	public void onGetCardNoc(String nick, int card) {
		// An unseated nick gives -1, and the card is then dropped.
		int idpl = getPlayer(nick);
		if (idpl != -1)
			players[idpl].addToCardHand(card, false);
		if (idpl == 0) {
			((XiZachPlayer) players[0]).setLoaiBai(getTypeCard(getDiem(players[0].cardHand.getArrCardAll(),
					players[0].getName().equals(masterID))));
			// Passes all flags as true so that showButton alone decides from the new hand, for
			// example turning off drawing at five cards.
			showButton(true, true, true, true);
		}
	}

	@Override
	public void onNickSkip(String nick, Message msg) {
		// Assumes the skipping nick is seated; getPlayer returning -1 would throw here, before the
		// try block.
		players[getPlayer(nick)].setTurn(false);
		if (getPlayer(nick) == 0) {
			disableAllBtnTable();
		}
		try {
			// The message goes on to carry the nick of the next turn; read failures are ignored
			// and leave the turn unchanged.
			setTurn(msg.reader().readUTF(), msg);
		} catch (Exception e) {
		}
	}

	@Override
	public void onFinishGame(Message message) {
		try {
			isPlaying = false;
			prevPlayer = -1;
			preCard = -1;
			isStart = false;
			// The payload is a count byte followed by, for each entry, nick, rank byte, money int
			// and score int, read in that order. The score uses the same codes as getDiem.
			int total = message.reader().readByte();
			BaseInfo.gI().infoWin.clear();
			for (int i = 0; i < total; i++) {
				String nick = message.reader().readUTF();
				int rank = message.reader().readByte();
				int money = message.reader().readInt();
				int score = message.reader().readInt();
				String nicks = nick + ": " + getTypeCard(score);
				((XiZachPlayer) players[getPlayer(nick)]).setLoaiBai(getTypeCard(score));
				/** Thong bao nhung thang duoc tien */
				if (getPlayer(nick) == 0) {
					// The last argument marks the entry belonging to the local seat.
					BaseInfo.gI().infoWin.add(new InfoWin(i + 1 + ". ", nicks, money, true));
				} else {
					BaseInfo.gI().infoWin.add(new InfoWin(i + 1 + ". ", nicks, money, false));
				}
				nickFire = "";
				for (int j = 0; j < nUsers; j++) {
					if (!players[j].isPlaying())
						continue;
					if (players[j].getName().equals(nick)) {
						players[j].setRank(rank);
						break;
					}
				}
			}
			disableAllBtnTable();
			onJoinTableSuccess(masterID);
			// Only sitting seats lose playing and ready, but every seat loses its turn marker.
			for (int j = 0; j < nUsers; j++) {
				if (players[j].isSit()) {
					players[j].setPlaying(false);
					players[j].setReady(false);
				}
				players[j].setTurn(false);
			}
			if(BaseInfo.gI().media_countdown!=null)
				BaseInfo.gI().media_countdown.pause();
			BaseInfo.gI().startVibrate();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Runs after the try block, so the buttons are hidden even when reading the result fails
		// partway.
		onXet(false);
		btn_bocbai.setVisible(false);
		btn_zang.setVisible(false);
		btn_xet.setVisible(false);
		btn_xethet.setVisible(false);
		// Auto-ready fires only for a non-master local player who still has at least the table's
		// required money.
		if (BaseInfo.gI().isTuDongSS && getPlayer(masterID) != 0
				&& BaseInfo.gI().mainInfo.money >= BaseInfo.gI().moneyNeedTable) {
			SendData.onReady(1);
			btn_sansang.setVisible(false);
		}
	}

	/**
	 * Labels picked by getTypeCard, in code order: -1, 0, 101..199, 200, 300.
	 */
	String[] stType = { "ch\u01b0a \u0111\u1ee7 tu\u1ed5i", "qu\u1eafc", "ng\u1ee7 linh", "x\u00ec dz\u00e1ch", "x\u00ec b\u00e0ng" };

	private int getValue(int id) {
		// Card ids 0..51 map to ranks 1..13; for example 25 % 13 + 1 = 13, which scores as 10.
		return id % 13 + 1;
	}

	// -1: too few points, 0: bust, 300: two aces, 200: ace and a ten-value card,
	// 200 - point: five cards within the limit, otherwise the point total
	private int getDiem(int[] cards, boolean owner) {
		int point = 0;
		ArrayList<Integer> aCard = new ArrayList<Integer>();
		for (int card : cards) {
			if (getValue(card) == 1) {
				aCard.add(card);
			} else {
				point = point + (getValue(card) > 10 ? 10 : getValue(card));
			}
		}
		if (cards.length == 2) {
			if (point == 0)
				return 300;
			if (point == 10 && aCard.size() == 1)
				return 200;
			if (aCard.size() == 0) {
				if (owner) {
					if (point > 21)
						return 0;
					return point < 15 ? -1 : point;
				} else {
					if (point > 21)
						return 0;
					return point < 16 ? -1 : point;
				}
			}
			// Two cards with aces that were not caught above, for example an ace and a 5, give
			// point 5 and choose among 6, 15 or 16.
			return getMaxPointCan(aCard.size(), point, owner);

		} else if (cards.length == 3) {
			if (aCard.size() == 0) {
				if (owner) {
					if (point > 21)
						return 0;
					return point < 15 ? -1 : point;
				} else {
					if (point > 21)
						return 0;
					return point < 16 ? -1 : point;
				}
			} else {
				// With three cards, a non-ace total already over 21 is a bust before any ace is
				// added.
				if (point > 21)
					return 0;
				return getMaxPointCan(aCard.size(), point, owner);
			}
		} else if (cards.length == 4 || cards.length == 5) {
			// aces count as 1 with four or five cards
			for (int card : cards) {
				if (getValue(card) == 1)
					point++;
			}
			if (owner) {
				if (point < 15)
					return -1;
				// Five cards within the range fold into 101..199; for example 18 points gives 182,
				// which getTypeCard labels with stType[2].
				return point > 21 ? 0 : (cards.length == 5 ? 200 - point : point);
			} else {
				if (point < 16)
					return -1;
				return point > 21 ? 0 : (cards.length == 5 ? 200 - point : point);
			}
		} else {
			return -1;
		}
	}

	/**
	 * Tries each ace as 1, 10 or 11 and keeps the highest total inside the range, and busts are
	 * never kept. For example, one ace with point 9 tries 10, 19 and 20 and returns 20. If every
	 * choice is too low or busts, the result is -1, not 0. Any ace count other than 1 or 2 returns
	 * -1.
	 */
	private int getMaxPointCan(int numA, int point, boolean owner) {
		int pointA = -1;
		int[] aV = { 1, 10, 11 };
		if (numA == 1) {
			for (int j = 0; j < aV.length; j++) {
				int subpoint = point + aV[j]; // j==0 =>a=1;j==1 =>a=10;j==2 =>a=11;
				if (owner) {
					if (subpoint < 15)
						subpoint = -1;
					else if (subpoint > 21)
						subpoint = 0;
				} else {
					if (subpoint < 16)
						subpoint = -1;
					else if (subpoint > 21)
						subpoint = 0;
				}
				if (subpoint > pointA && subpoint != 0)
					pointA = subpoint;
			}
			return pointA;
		} else if (numA == 2) {
			for (int i = 0; i < aV.length; i++) {
				for (int j = 0; j < aV.length; j++) {
					// Two aces try all nine pairs; for example point 10 reaches 21 through 1 + 10
					// + 10.
					int subpoint = aV[j] + point + aV[i];
					if (owner) {
						if (subpoint < 15)
							subpoint = -1;
						else if (subpoint > 21)
							subpoint = 0;
					} else {
						if (subpoint < 16)
							subpoint = -1;
						else if (subpoint > 21)
							subpoint = 0;
					}
					if (subpoint > pointA && subpoint != 0)
						pointA = subpoint;
				}
			}
		}
		return pointA;
	}

	private String getTypeCard(int p) {
		if (p == -1)
			return stType[0];
		if (p == 0)
			return stType[1];
		// Takes only the folded five-card codes; plain totals stay at or below 21, so they never
		// reach this range.
		if (p > 100 && p < 200)
			return stType[2];
		if (p == 200)
			return stType[3];
		if (p == 300)
			return stType[4];
		return p + " \u0111i\u1ec3m";
	}

	public void onXetDiem(String ownerNick, int[] cardHands1, String subNick, int[] cardHands2, int money) {
		// The checked player's hand is revealed and taken out of play, and the label is scored
		// from the cards that were revealed.
		players[getPlayer(subNick)].setCardHandInFinishGame(cardHands2);
		players[getPlayer(subNick)].setPlaying(false);
		((XiZachPlayer) players[getPlayer(subNick)]).setLoaiBai(
				getTypeCard(getDiem(cardHands2, players[getPlayer(subNick)].getName().equals(masterID))));
		// The checker's hand is redrawn only for a remote seat, because seat 0 already shows its
		// own cards.
		if (getPlayer(ownerNick) != 0) {
			players[getPlayer(ownerNick)].setCardHandInFinishGame(cardHands1);
			((XiZachPlayer) players[getPlayer(ownerNick)]).setLoaiBai(
					getTypeCard(getDiem(cardHands1, players[getPlayer(ownerNick)].getName().equals(masterID))));
		}
	}

	@Override
	public void onInfome(Message message) {
		try {
			disableAllBtnTable();
			isStart = true;
			players[0].setPlaying(true);
			players[0].setPosition(posPlayer[0].x, posPlayer[0].y);
			// Reads the local hand as a count byte followed by one byte per card id, then the turn
			// nick and time.
			int sizeCardHand = message.reader().readByte();
			int[] cardHand = new int[sizeCardHand];
			for (int i = 0; i < sizeCardHand; i++) {
				cardHand[i] = message.reader().readByte();
			}
			players[0].setCardHand(cardHand, false, false, false);

			String turnvName = message.reader().readUTF();
			int turnvTime = message.reader().readInt();
			setTurn(turnvName, turnvTime);
			// Relies on the turnName field matching the nick passed to setTurn just above, so the
			// action bar is restored only when it is this player's turn.
			if (turnName.equals(BaseInfo.gI().mainInfo.nick))
				showButton(true, true, true, true);
		} catch (Exception e) {

		}
	}

	@Override
	public void InfoCardPlayerInTbl(Message message, String turnName, int time, byte numP) {
		super.InfoCardPlayerInTbl(message, turnName, time, numP);
		try {
			for (int i = 0; i < numP; i++) {
				String nick = message.reader().readUTF();
				int pos= getPlayer(nick);
				players[pos].setPlaying(true);
				// First block: each playing nick with an int card count, drawn as that many id-52
				// cards.
				int sizeRub = message.reader().readInt();
				int[] card = new int[sizeRub];
				for (int j = 0; j < card.length; j++) {
					card[j] = 52;
				}
				players[pos].setCardHand(card, false, false, false);
			}
			// Second block: seats whose cards are known; their ids overwrite the first cards of
			// the hand built above, and the score comes from the server rather than getDiem.
			byte size = message.reader().readByte();
			for (int j = 0; j < size; j++) {
				String name = message.reader().readUTF();
				int pos = getPlayer(name);
				int p = message.reader().readInt();
				int s = message.reader().readByte();
				byte[] mcards = new byte[s];
				message.reader().read(mcards, 0, s);
				for (int i = 0; i < mcards.length; i++) {
					players[pos].cardHand.getCardbyPos(i).setId(mcards[i]);
				}
				// The master's label is left as it was.
				if (!name.equals(masterID))
					((XiZachPlayer) players[pos]).setLoaiBai(getTypeCard(p));
			}
			setTurn(turnName, time);
		} catch (Exception e) {
			
		}
	}

	public void onThangNgay(String name, int[] cardHand) {
		// A seat that wins at once shows its full hand, leaves play and gets a label from getDiem.
		players[getPlayer(name)].setCardHandInFinishGame(cardHand);
		players[getPlayer(name)].setPlaying(false);
		((XiZachPlayer) players[getPlayer(name)]).setLoaiBai(getTypeCard(getDiem(cardHand, players[getPlayer(name)].getName().equals(masterID))));
	}
}
