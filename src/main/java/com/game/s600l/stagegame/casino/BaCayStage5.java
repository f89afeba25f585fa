/*
 * Runs a five-seat Ba Cay casino table on top of CasinoStage, turning server messages for the
 * betting round, card deals, the player's own cards and final results into seat, label and button
 * updates. Message handlers set turntimeBC and timeReceiveTurnBC, and act() turns them into a
 * per-frame countdown. isStart chooses whether that countdown shows betting text or card text. The
 * six bet amounts are worked out when the table is joined, and each bet button sends its amount
 * through SendData and then hides the whole row.
 */
package com.game.s600l.stagegame.casino;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.components.InfoWin;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.network.Message;
import com.game.s600l.player.BaCayPlayer5;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.base.CasinoStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.statics.Res;
import com.game.s600l.utils.MyButton;

/**
 * Seat 0 is always the local player: own cards, bet buttons and the result flag all refer to index
 * 0.
 */
public class BaCayStage5 extends CasinoStage {
	float yTouch;
	float wTime = 0.2f * MainGame._WIDGTH;
	Label lbl_timeBC;
	private long currentTime1;
	/**
	 * Auto-start countdown value, stored in onTimeAuToStart together with the currentTime1
	 * timestamp.
	 */
	byte time;
	static float ybutton = 0;
	protected MyButton btn_cuoc1, btn_cuoc2, btn_cuoc3, btn_cuoc4, btn_cuoc5,
			btn_cuoc6;
	protected int int_cuoc1, int_cuoc2, int_cuoc3, int_cuoc4, int_cuoc5,
			int_cuoc6;
	/**
	 * Reset to 0 whenever a new hand is dealt in startTableOk.
	 */
	public int soBaiNan = 0;

	@Override
	public void setMasterSecond(String master) {
		// Marks every empty seat as open for invites and every occupied seat as not, then hides
		// the lock group.
		for (int i = 0; i < nUsers; i++) {
			if (!players[i].isSit()) {
				players[i].setInvite(true);
			} else {
				players[i].setInvite(false);
			}
		}
		groupKhoa.setVisible(false);
	};

	@Override
	public void resetData() {
		super.resetData();
		// The countdown label is hidden after the base reset so an old timer does not stay on
		// screen between hands.
		lbl_timeBC.setVisible(false);
	}

	public BaCayStage5(MainScreen screen) {
		super(screen);
	}

	long timeReceiveTurnBC;
	int turntimeBC;

	@Override
	protected void initOther() {
		super.initOther();
		lbl_timeBC = new Label("8", new Label.LabelStyle(
				ResourceManager.shared().font_blue, Color.WHITE));
		// The label spans the full screen width with its text centred, 60 units above the vertical
		// middle.
		lbl_timeBC.setPosition(0, (MainGame._HEIGHT / 2) + 60);
		lbl_timeBC.setWidth(MainGame._WIDGTH);
		lbl_timeBC.setAlignment(Align.center);
		addActor(lbl_timeBC);
		lbl_timeBC.setVisible(false);
	}

	@Override
	public void initPlayer() {
		// Buttons are built first so the bet row exists before any seat or message handler refers
		// to it.
		addButton();
		// The seat count must be set before initPos and initGhe run and before the player array is
		// sized.
		nUsers = 5;
		initPos();
		initGhe();
		players = new BaCayPlayer5[nUsers];
		for (int i = 0; i < players.length; i++) {
			players[i] = new BaCayPlayer5(i, this);
			addActor(players[i]);
		}
	}

	@Override
	public void onFinishGame(Message message) {
		// The local hand and the countdown are cleared before the result message is parsed, so
		// they go away even if parsing throws.
		players[0].img_hand.setVisible(false);
		lbl_timeBC.setVisible(false);
		players[0].cardHand.removeAllCard();
		flyMoney();
		try {
			isPlaying = false;
			prevPlayer = -1;
			preCard = -1;
			isStart = false;
			String nick;
			String nicks;
			String point;
			// Layout is one count byte, then for each entry a nick (UTF), rank (byte), money (int)
			// and score (int), and the reads must stay in this order.
			int players_size = message.reader().readByte();
			BaseInfo.gI().infoWin.clear();
			for (int i = 0; i < players_size; i++) {
				nick = message.reader().readUTF();
				byte rank = message.reader().readByte();
				int money = message.reader().readInt();
				int score = message.reader().readInt();
				// 99: mười A rô, 100: sáp

				point = score + " điểm";
				// An ordinary score such as 7 gives "7 điểm" for both the seat label and the
				// result line. 99 and 100 replace both texts with their named hands.
				if (score == 99) {
					nicks = players[getPlayer(nick)].full_name + ": "
							+ "MƯỜI A RÔ" + " ";
					point = "MƯỜI A RÔ";
				} else if (score == 100) {
					nicks = players[getPlayer(nick)].full_name + ": "
							+ "SÁP" + " ";
					point = "SÁP";
				} else {
					nicks = players[getPlayer(nick)].full_name + ": " + score
							+ " điểm";
				}

				// Result lines are numbered from 1, so the first entry is "1. ".
				String text = (i + 1) + ". ";
				// The last InfoWin argument is true only for the local seat's entry.
				if (getPlayer(nick) == 0) {
					BaseInfo.gI().infoWin.add(new InfoWin(text, nicks,
							money, true));
				} else {
					BaseInfo.gI().infoWin.add(new InfoWin(text, nicks,
							money, false));
				}

				nickFire = "";
				// Only a seat that is playing and has a matching name gets the rank and points,
				// and the search stops at the first match.
				for (int j = 0; j < nUsers; j++) {
					if (players[j].isPlaying()
							&& players[j].getName().equals(nick)) {
						
						players[j].setRank(rank);
						players[j].setDiem(point);
						break;
					}
				}
			}

			disableAllBtnTable();
			// Every seated player is set to not playing and not ready, and every seat loses the
			// turn flag, so the next hand starts clean.
			for (int i = 0; i < nUsers; i++) {
				if (players[i].isSit()) {
					players[i].setPlaying(false);
					players[i].setReady(false);
				}
				players[i].setTurn(false);
			}

			if (BaseInfo.gI().media_countdown != null)
				BaseInfo.gI().media_countdown.pause();

			BaseInfo.gI().startVibrate();

		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	@Override
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		super.startTableOk(cardHand, msg, nickPlay);
		players[0].img_hand.setVisible(true);
		soBaiNan = 0;
		lbl_timeBC.setVisible(true);
		// The local seat shows a placeholder array of 52s, while the real dealt cards go into
		// cardHand3Cay.
		players[0].setCardHand(new int[] { 52, 52, 52 }, true, false, false);
		players[0].cardHand3Cay.setArrCard(cardHand, true, false, false);
		for (int i = 1; i < players.length; i++) {
			if (players[i].isPlaying()) {
				players[i].setCardHand(new int[] { 52, 52, 52 }, true, false,
						false);
			}
		}
		// The countdown restarts at 10 seconds from now, and act() subtracts the elapsed whole
		// seconds.
		turntime = 0;
		turntimeBC = 10;
		timeReceiveTurnBC = System.currentTimeMillis();
		BaseInfo.gI().startTimeCountAudio();
	};

	@Override
	public void onTimeAuToStart(byte time) {
		super.onTimeAuToStart(time);
		this.time = time;
		currentTime1 = System.currentTimeMillis();
		disableAllBtnTable();
	};

	@Override
	public void onStartForView(String[] playingName, Message message) {
		super.onStartForView(playingName, message);
		lbl_timeBC.setVisible(true);
		for (int i = 1; i < players.length; i++) {
			if (players[i].isPlaying()) {
				players[i].setCardHand(new int[] { 52, 52, 52 }, true, false,
						false);
			}
		}
		// This text only shows until the next act(), which rewrites the label on every frame.
		lbl_timeBC.setText("8");
		turntime = 0;
		turntimeBC = 10;
		timeReceiveTurnBC = System.currentTimeMillis();
	};

	@Override
	public void setTurn(String nick, Message message) {
	}

	@Override
	public void setMaster(String nick) {
		super.setMaster(nick);
	}

	@Override
	public void InfoCardPlayerInTbl(Message message, String turnName, int time,
			byte numP) {
		super.InfoCardPlayerInTbl(message, turnName, time, numP);
		try {
			// Reads numP pairs of name and chip. Every listed player gets a three-card placeholder
			// hand, and a negative chip value leaves that seat's chip unchanged.
			for (int i = 0; i < numP; i++) {
				String name = message.reader().readUTF();
				int chip = message.reader().readInt();
				players[getPlayer(name)].setPlaying(true);
				players[getPlayer(name)].cardHand.setArrCard(new int[] { 52,
						52, 52 }, false, false, false);

				if (chip >= 0) {
					players[getPlayer(name)].setMoneyChip(chip);
				}
			}
			// Calls the (String, int) overload, not the empty (String, Message) override above.
			setTurn(turnName, time);
		} catch (Exception e) {
		}

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!isStart) {
			// Example: turntimeBC 10 with 3.5 s elapsed gives 10 - 3500/1000 = 10 - 3 = 7, because
			// the long division drops the fraction. At 0 or below the label is hidden, but its
			// text keeps updating.
			long time = turntimeBC - (System.currentTimeMillis() - timeReceiveTurnBC) / 1000l;
			if (time <= 0) {
				lbl_timeBC.setVisible(false);
			}
			// The master sees the "accept bets" wording and everyone else sees the "place bets"
			// wording.
			if (players[0].isMaster()) {
				lbl_timeBC.setText("Thời gian nhận cược còn lại: " + time);
			} else {
				lbl_timeBC.setText("Thời gian đặt cược còn lại: " + time);
			}
		} else {
			// The same countdown formula applies once isStart is true, and both roles then get the
			// same text.
			long time = turntimeBC - (System.currentTimeMillis() - timeReceiveTurnBC) / 1000l;
			if (time <= 0) {
				lbl_timeBC.setVisible(false);
			}
			if (players[0].isMaster()) {
				lbl_timeBC.setText("Thời gian nặn bài còn lại: " + time);
			} else {
				lbl_timeBC.setText("Thời gian nặn bài còn lại: " + time);
			}
		}
	}

	@Override
	public void addButton() {
		super.addButton();
		// Each button is one sixth of the screen width, and each is placed at the previous
		// button's x plus that width (0, W, 2W and so on), so all six fill the bottom edge.
		float W_BUTTON = MainGame._WIDGTH / 6;
		btn_cuoc1 = new MyButton(
				ResourceManager.shared().atlasMain.findRegion("button"),
				Res.TXT_DAT[1], ResourceManager.shared().font, Color.WHITE,
				0.9f) {
			@Override
			public void precessClicked() {
				// Sends this button's amount from the int_cuoc fields set on join, then hides the
				// whole row so only one bet goes out.
				SendData.onSendCuocBC(int_cuoc1);
				showButtonCuoc(false);
			}
		};
		btn_cuoc1.setPosition(0, 0);
		btn_cuoc1.setVisible(false);
		btn_cuoc1.setWidth(W_BUTTON);
		addActor(btn_cuoc1);
		btn_cuoc2 = new MyButton(
				ResourceManager.shared().atlasMain.findRegion("button"),
				Res.TXT_DAT[1], ResourceManager.shared().font, Color.WHITE,
				0.9f) {
			@Override
			public void precessClicked() {
				SendData.onSendCuocBC(int_cuoc2);
				showButtonCuoc(false);
			}
		};
		btn_cuoc2.setPosition(btn_cuoc1.getX() + W_BUTTON, 0);
		btn_cuoc2.setVisible(false);
		btn_cuoc2.setWidth(W_BUTTON);
		addActor(btn_cuoc2);
		btn_cuoc3 = new MyButton(
				ResourceManager.shared().atlasMain.findRegion("button"),
				Res.TXT_DAT[1], ResourceManager.shared().font, Color.WHITE,
				0.9f) {
			@Override
			public void precessClicked() {
				SendData.onSendCuocBC(int_cuoc3);
				showButtonCuoc(false);
			}
		};
		btn_cuoc3.setPosition(btn_cuoc2.getX() + W_BUTTON, 0);
		btn_cuoc3.setVisible(false);
		btn_cuoc3.setWidth(W_BUTTON);
		addActor(btn_cuoc3);
		btn_cuoc4 = new MyButton(
				ResourceManager.shared().atlasMain.findRegion("button"),
				Res.TXT_DAT[1], ResourceManager.shared().font, Color.WHITE,
				0.9f) {
			@Override
			public void precessClicked() {
				SendData.onSendCuocBC(int_cuoc4);
				showButtonCuoc(false);
			}
		};
		btn_cuoc4.setPosition(btn_cuoc3.getX() + W_BUTTON, 0);
		btn_cuoc4.setVisible(false);
		btn_cuoc4.setWidth(W_BUTTON);
		addActor(btn_cuoc4);
		btn_cuoc5 = new MyButton(
				ResourceManager.shared().atlasMain.findRegion("button"),
				Res.TXT_DAT[1], ResourceManager.shared().font, Color.WHITE,
				0.9f) {
			@Override
			public void precessClicked() {
				SendData.onSendCuocBC(int_cuoc5);
				showButtonCuoc(false);
			}
		};
		btn_cuoc5.setPosition(btn_cuoc4.getX() + W_BUTTON, 0);
		btn_cuoc5.setVisible(false);
		btn_cuoc5.setWidth(W_BUTTON);
		addActor(btn_cuoc5);
		btn_cuoc6 = new MyButton(
				ResourceManager.shared().atlasMain.findRegion("button"),
				Res.TXT_DAT[1], ResourceManager.shared().font, Color.WHITE,
				0.9f) {
			@Override
			public void precessClicked() {
				SendData.onSendCuocBC(int_cuoc6);
				showButtonCuoc(false);
			}
		};
		btn_cuoc6.setPosition(btn_cuoc5.getX() + W_BUTTON, 0);
		btn_cuoc6.setVisible(false);
		btn_cuoc6.setWidth(W_BUTTON);
		addActor(btn_cuoc6);
	}

	private void showButtonCuoc(boolean isShow) {
		btn_cuoc1.setVisible(isShow);
		btn_cuoc2.setVisible(isShow);
		btn_cuoc3.setVisible(isShow);
		btn_cuoc4.setVisible(isShow);
		btn_cuoc5.setVisible(isShow);
		btn_cuoc6.setVisible(isShow);
		// maxCuoc is the smaller of the local player's and the master's follow money.
		int maxCuoc = players[0].getFolowMoney();
		if (maxCuoc > players[getPlayer(masterID)].getFolowMoney()) {
			maxCuoc = players[getPlayer(masterID)].getFolowMoney();
		}
		if (maxCuoc >= int_cuoc1) {
			btn_cuoc1.setDisabled(false);
		} else {
			btn_cuoc1.setDisabled(false);
		}
		if (maxCuoc >= int_cuoc2) {
			btn_cuoc2.setDisabled(false);
		} else {
			btn_cuoc2.setDisabled(false);
		}
		if (maxCuoc >= int_cuoc3) {
			btn_cuoc3.setDisabled(false);
		} else {
			btn_cuoc3.setDisabled(false);
		}
		if (maxCuoc >= int_cuoc4) {
			btn_cuoc4.setDisabled(false);
		} else {
			btn_cuoc4.setDisabled(false);
		}
		if (maxCuoc >= int_cuoc5) {
			btn_cuoc5.setDisabled(false);
		} else {
			btn_cuoc5.setDisabled(false);
		}
		if (maxCuoc >= int_cuoc6) {
			btn_cuoc6.setDisabled(false);
		} else {
			btn_cuoc6.setDisabled(false);
		}
	}

	@Override
	public void onBeginRiseBacay(Message message) {
		super.onBeginRiseBacay(message);
		try {
			// First byte: -1 means the local player is only watching this round, and a second byte
			// then carries the time. Any other value is the betting time itself.
			nine.setVisible(false);
			nine2.setVisible(false);
			// The master's chip starts at 0 because onCuoc3Cay adds each incoming bet to it.
			players[getPlayer(masterID)].setMoneyChip(0);
			BaseInfo.gI().startTimeCountAudio();
			turntimeBC = message.reader().readByte();
			// Every seat is reset after the first byte is read, whichever branch follows.
			for (int i = 0; i < players.length; i++) {
				players[i].resetData();
			}
			if (turntimeBC == -1) {
				turntimeBC = message.reader().readByte();
				timeReceiveTurnBC = System.currentTimeMillis();
				lbl_timeBC.setText("Bàn đang bắt đầu đặt cược!");
				lbl_timeBC.setVisible(true);
				players[0].setPlaying(false);
				showButtonCuoc(false);
				// Watchers return here with no bet buttons and the local seat not playing.
				return;
			}

			players[0].setPlaying(true);
			if (players[0].isMaster()) {
				lbl_timeBC.setText("Thời gian nhận cược còn lại: ");
			} else {
				lbl_timeBC.setText("Thời gian đặt cược còn lại: ");
			}
			lbl_timeBC.setVisible(true);
			timeReceiveTurnBC = System.currentTimeMillis();
			// Only non-master players get the bet buttons, since the master receives bets rather
			// than placing them.
			if (!players[0].isMaster()) {
				showButtonCuoc(true);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void disableAllBtnTable() {

		super.disableAllBtnTable();
		// The bet row is hidden together with the base table buttons.
		btn_cuoc1.setVisible(false);
		btn_cuoc2.setVisible(false);
		btn_cuoc3.setVisible(false);
		btn_cuoc4.setVisible(false);
		btn_cuoc5.setVisible(false);
		btn_cuoc6.setVisible(false);
	}

	@Override
	public void onCuoc3Cay(Message message) {

		super.onCuoc3Cay(message);
		try {

			// A flag of 1 is followed by a nick and an amount: that seat's chip shows the bet, and
			// every master seat's chip grows by the same amount. Any other flag carries a nick
			// that is read and discarded, then the bet buttons reappear.
			int cuoc = message.reader().readByte();

			if (cuoc == 1) {
				String nickCuoc = message.reader().readUTF();
				int moneyCuoc = message.reader().readInt();
				players[getPlayer(nickCuoc)].setMoneyChip(moneyCuoc);
				for (int i = 0; i < players.length; i++) {
					if (players[i].isMaster()) {
						players[i].setMoneyChip(players[i].getMoneyChip()
								+ moneyCuoc);
					}
				}

				return;

			} else {
				message.reader().readUTF();
				showButtonCuoc(true);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onInfome(Message message) {

		try {
			// Setting isStart switches act() to the card-phase countdown text.
			isStart = true;
			players[0].setPlaying(true);
			int c1 = message.reader().readByte();
			// When the flag is not 1: a time byte, a length byte, then that many card bytes,
			// widened one by one into ints for cardHand3Cay.
			if (c1 != 1) {
				turntimeBC = message.reader().readByte();
				timeReceiveTurnBC = System.currentTimeMillis();
				lbl_timeBC.setVisible(true);
				byte len = message.reader().readByte();
				byte c[] = new byte[len];
				message.reader().read(c, 0, len);

				int cardHand[] = new int[c.length];
				for (int i = 0; i < c.length; i++) {
					cardHand[i] = c[i];
				}

				players[0].setCardHand(new int[] { 52, 52, 52 }, true, false,
						false);
				players[0].cardHand3Cay.setArrCard(cardHand, true, false, false);
			} else {
				// When the flag is 1: a time byte and a chip int. A negative chip leaves the local
				// chip unchanged, and the betting countdown and buttons are set up as in
				// onBeginRiseBacay.
				turntimeBC = message.reader().readByte();
				int chip = message.reader().readInt();
				if (chip >= 0) {
					players[0].setMoneyChip(chip);
				}
				if (players[0].isMaster()) {
					lbl_timeBC.setText("Thời gian nhận cược còn lại: ");
				} else {
					lbl_timeBC.setText("Thời gian đặt cược còn lại: ");
				}
				lbl_timeBC.setVisible(true);
				timeReceiveTurnBC = System.currentTimeMillis();
				if (!players[0].isMaster()) {
					showButtonCuoc(true);
				}
			}

		} catch (Exception e) {

		}
	}

	@Override
	public void onJoinTableSuccess(String master) {
		for (int i = 0; i < nUsers; i++) {
			if (!players[i].isSit()) {
				players[i].setInvite(true);
			} else {
				players[i].setInvite(false);
			}
		}
		// The master is cleared on join, so a new one has to be assigned later.
		masterID = "";
		groupKhoa.setVisible(false);

	};

	@Override
	public void onJoinTableSuccess(Message message) {
		super.onJoinTableSuccess(message);
		// With moneyTable 1000 the amounts are 0, 2000, 3000, 4000, 5000 and 10000, so the first
		// button bets nothing.
		int_cuoc1 = 0;
		int_cuoc2 = BaseInfo.gI().moneyTable * 2;
		int_cuoc3 = BaseInfo.gI().moneyTable * 3;
		int_cuoc4 = BaseInfo.gI().moneyTable * 4;
		int_cuoc5 = BaseInfo.gI().moneyTable * 5;
		int_cuoc6 = BaseInfo.gI().moneyTable * 10;

		// Button texts are set in a Runnable that Gdx.app.postRunnable runs on the application's
		// render thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				btn_cuoc1.setText("Bỏ Cược");

				btn_cuoc2.setText(Res.TXT_DAT[1] + " "
						+ BaseInfo.formatMoney(int_cuoc2));
				btn_cuoc3.setText(Res.TXT_DAT[1] + " "
						+ BaseInfo.formatMoney(int_cuoc3));
				btn_cuoc4.setText(Res.TXT_DAT[1] + " "
						+ BaseInfo.formatMoney(int_cuoc4));
				btn_cuoc5.setText(Res.TXT_DAT[1] + " "
						+ BaseInfo.formatMoney(int_cuoc5));
				btn_cuoc6.setText(Res.TXT_DAT[1] + " "
						+ BaseInfo.formatMoney(int_cuoc6));
			}
		});
	}
}
