/*
 * Runs a four-seat card table where each seat's 13 cards sit in three rows: cardMauBinh[2] holds
 * five cards (chi 1), [1] holds five (chi 2) and [0] holds three (chi 3), and seat 0 is the local
 * player. Server events for start, rejoin, per-row results and game end fill, reveal and reset
 * those rows. While the arranging timer shows, act() counts down and sends seat 0's arrangement
 * itself if the player has not sent it. A send, from the button or the timer, packs the rows into
 * one 13-card array for SendData.onFinalMauBinh and shrinks seat 0's cards. The flags isSendCard,
 * isXepLai and isFinishMauBinh keep the send, the rearrange and the end-of-round cleanup to once
 * per deal.
 */
package com.game.s600l.stagegame.casino;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.network.Message;
import com.game.s600l.player.MauBinhPlayer;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.base.CasinoStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.statics.Res;
import com.game.s600l.utils.MyButton;
import com.game.s600l.utils.PokerCard;

public class MauBinhStage extends CasinoStage {
	
	/**
	 * btn_xong sends the current arrangement, and btn_xeplai reopens it for one more
	 * rearrangement. Both sit at the same spot at the bottom centre and are shown one at a time.
	 */
	public MyButton btn_xong, btn_xeplai;
	Image ani_chi, ani_thangtrang;
	/**
	 * lb_chi1 to lb_chi3 and lb_lung fill the rec_khung box with seat 0's row types.
	 * txt_timeMauBinh is the countdown, and act() only runs the timer while it is visible.
	 */
	Label txt_timeMauBinh, lb_chi1, lb_chi2, lb_chi3, lb_lung;
	/**
	 * Seconds allowed for arranging. act() counts down from this value, starting at
	 * timeReceiveTurnMB, which is a System.currentTimeMillis() stamp.
	 */
	int turntimeMB;
	long timeReceiveTurnMB;
	Table rec_khung;
	/**
	 * isSendCard is set once seat 0's hand has gone to the server, by the button or the timer, and
	 * it blocks the automatic send. isFinishMauBinh makes the first row result of a round do the
	 * one-time cleanup.
	 */
	boolean isFinishMauBinh, isSendCard;
	/**
	 * Set after one use of Xếp lại, so the button is not offered again until the next deal clears
	 * the flag.
	 */
	boolean isXepLai = false;
	
	public MauBinhStage(MainScreen mainScreen) {
		super(mainScreen);
		
	}
	
	@Override
	protected void initOther() {
		super.initOther();
		// The countdown label spans the full screen width and sits 100 px above centre, with
		// centred text. It is disabled for touch so it never blocks clicks on the cards below.
		txt_timeMauBinh = new Label("", new Label.LabelStyle(ResourceManager.shared().font_blue, Color.WHITE));
		addActor(txt_timeMauBinh);
		txt_timeMauBinh.setTouchable(Touchable.disabled);
		txt_timeMauBinh.setWidth(MainGame._WIDGTH);
		txt_timeMauBinh.setPosition(0, MainGame._HEIGHT / 2 + 100);
		txt_timeMauBinh.setAlignment(Align.center);

		// Shows the row-result picture. onRankMauBinh swaps in chiRegions[chi - 1] and makes it
		// visible; it starts with the first region, hidden.
		ani_chi = new Image(ResourceManager.shared().chiRegions[0]);

		ani_chi.setPosition(MainGame._WIDGTH / 2 - ani_chi.getWidth() / 2, MainGame._HEIGHT / 2 - ani_chi.getHeight() / 2 + 20);

		addActor(ani_chi);

		ani_chi.setVisible(false);
		txt_timeMauBinh.setVisible(false);
	}
	
	@Override
	public void onJoinTableSuccess(String master) {
		
		// Each empty seat shows an invite marker and each occupied seat clears it; setMasterSecond
		// and setMaster repeat the same loop, and all three hide groupKhoa.
		for (int i = 0; i < nUsers; i++) {
			if (!players[i].isSit()) {
				players[i].setInvite(true);
			} else {
				players[i].setInvite(false);
			}
		}
		
		groupKhoa.setVisible(false);
	}
	
	@Override
	public void initPlayer() {
		// The seat count goes to BaseInfo and is used by initPos and initGhe. Both run before the
		// player array is built with one MauBinhPlayer per seat index.
		nUsers = 4;
		BaseInfo.gI().numberPlayer = nUsers;
		initPos();
		initGhe();
		players = new MauBinhPlayer[nUsers];
		for (int i = 0; i < nUsers; i++) {
			players[i] = new MauBinhPlayer(i, this);
			addActor(players[i]);
		}
	}
	
	@Override
	public void setMasterSecond(String master) {
		for (int i = 0; i < nUsers; i++) {
			if (!players[i].isSit()) {
				players[i].setInvite(true);
			} else {
				players[i].setInvite(false);
			}
		}
		groupKhoa.setVisible(false);
	}
	
	@Override
	protected void addButton() {
		super.addButton();
		// Clicking sends through guiFinalMauBinh, then marks seat 0 as done (state 2) and swaps
		// this button for Xếp lại unless the rearrange was already used.
		btn_xong = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "Xếp xong", ResourceManager.shared().font, Color.WHITE) {
			
			@Override
			public void precessClicked() {
				guiFinalMauBinh();
				// guiFinalMauBinh sets isSendCard only when it sends; before the deal ends it sends
				// nothing and the hand stays open.
				if (!isSendCard)
					return;
				
				players[0].setXepXong(2);
				btn_xong.setVisible(false);
				if (!isXepLai)
					btn_xeplai.setVisible(true);
			}
		};
		btn_xong.setPosition(MainGame._WIDGTH / 2 - btn_xong.getWidth() / 2, 0);
		btn_xong.setVisible(false);
		addActor(btn_xong);

		btn_xeplai = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "Xếp lại", ResourceManager.shared().font, Color.WHITE) {
			
			@Override
			public void precessClicked() {
				// Reopens the hand: isXepLai hides this button for the rest of the deal, state 1
				// marks seat 0 as arranging again, and reSetTypeCard(0) brings back all rows at
				// full scale. isSendCard stays set, so the timer will not send again, and only Xếp
				// xong sends the new order.
				isXepLai = true;
				btn_xong.setVisible(true);
				btn_xeplai.setVisible(false);
				players[0].setXepXong(1);
				reSetTypeCard(0);
			}
		};
		btn_xeplai.setPosition(btn_xong.getX(), btn_xong.getY());
		btn_xeplai.setVisible(false);
		addActor(btn_xeplai);
		addKhung();
	}
	
	private void addKhung() {
		// Builds the box of seat 0's row types. The translucent background is added as a plain
		// actor with a negative half-size offset, so it is centred on the table's origin. The
		// table is then moved by half the background size, 100 by 80.
		rec_khung = new Table();

		Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("button_disable"), 20, 20, 20, 20));
		bkg.setColor(1, 1, 1, 0.7f);
		bkg.setSize(200, 160);
		bkg.setPosition(-bkg.getWidth() / 2, -bkg.getHeight() / 2);

		addActor(rec_khung);
		rec_khung.setVisible(false);

		Label.LabelStyle lbst = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
		Label.LabelStyle lbst2 = new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW);

		lb_chi1 = new Label("Chi 1", lbst);
		lb_chi2 = new Label("Chi 2", lbst);
		lb_chi3 = new Label("Chi 3", lbst);
		lb_lung = new Label("", lbst2);

		lb_chi1.setFontScale(0.8f);
		lb_chi2.setFontScale(0.8f);
		lb_chi3.setFontScale(0.8f);
		lb_lung.setFontScale(0.8f);

		rec_khung.addActor(bkg);
		// Rows are stacked from the top as chi 3, chi 2, chi 1, and then the LỦNG line, matching
		// the rows' on-screen order.
		rec_khung.add(lb_chi3);
		rec_khung.row();
		rec_khung.add(lb_chi2);
		rec_khung.row();
		rec_khung.add(lb_chi1);
		rec_khung.row();
		rec_khung.add(lb_lung);
		rec_khung.setPosition(bkg.getWidth() / 2, bkg.getHeight() / 2);
	}
	
	// finish mau binh
	private void guiFinalMauBinh() {
		// The third card of row 0 is the last card to arrive in a deal, and a hidden card or an id
		// above 51 means the real cards have not landed yet. In that case the method returns
		// without sending, and isSendCard stays false, which the button handler checks.
		if (!players[0].cardMauBinh[0].getCardbyPos(2).isVisible() ||
				players[0].cardMauBinh[0].getCardbyPos(2).getId() > 51) {
			return;
		}
		// Packs the rows in server order: row 2 into slots 0 to 4, row 1 into 5 to 9 and row 0
		// into 10 to 12. For a full hand that is 5 + 5 + 3 = 13 slots.
		int[] cardFinal = new int[13];
		int[] chi1 = PokerCard.sortValue(players[0].cardMauBinh[2].getArrCardAll2());
		int[] chi2 = PokerCard.sortValue(players[0].cardMauBinh[1].getArrCardAll2());
		int[] chi3 = PokerCard.sortValue(players[0].cardMauBinh[0].getArrCardAll2());

		for (int i = 0; i < chi1.length; i++) {
			cardFinal[i] = chi1[i];
		}
		for (int i = 5; i < chi2.length + 5; i++) {
			cardFinal[i] = chi2[i - 5];
		}
		for (int i = 10; i < chi3.length + 10; i++) {
			cardFinal[i] = chi3[i - 10];
		}
		
		
		isSendCard = true;
		SendData.onFinalMauBinh(cardFinal);

		// After sending, seat 0's cards shrink to 0.7 scale and each row is redrawn in sortMauBinh
		// order.
		setScaleMyCardMauBinh(true);
		players[0].cardMauBinh[2].setArrCard(PokerCard.sortMauBinh(chi1));
		players[0].cardMauBinh[1].setArrCard(PokerCard.sortMauBinh(chi2));
		players[0].cardMauBinh[0].setArrCard(PokerCard.sortMauBinh(chi3));
	}
	
	@Override
	public void resetData() {
		super.resetData();
		// resetMB runs after the base reset, so the flag and the table widgets are cleared before
		// the next deal.
		isXepLai = false;
		resetMB();
	}
	
	@Override
	public void startTableOk(int[] cardHand, Message msg, String[] namePlayer) {
		super.startTableOk(cardHand, msg, namePlayer);
		isXepLai = false;
		isSendCard = false;
		btn_xeplai.setVisible(false);
		resetMB();
		try {
			// A missing or failed byte read leaves turntimeMB at its earlier value, and the
			// countdown still starts from now.
			turntimeMB = msg.reader().readByte();
		} catch (Exception e) {
		}
		turntime = 0;
		timeReceiveTurnMB = System.currentTimeMillis();
		txt_timeMauBinh.setText("Thời gian xếp bài: " + turntimeMB + "s");
		txt_timeMauBinh.setVisible(true);

		// The other seats get 13 cards of id 52, which guiFinalMauBinh treats as not real, so only
		// seat 0 receives its true cards here.
		int[] card = new int[13];
		for (int i = 0; i < card.length; i++) {
			card[i] = 52;
		}

		for (int i = 1; i < players.length; i++) {
			if (players[i].isPlaying()) {
				players[i].setXepXong(1);
				setCardHand(card, i, true);
			}
		}

		btn_xong.setVisible(true);

		// Seat 0 slides to its playing position over 0.3 s while its real hand is dealt row by
		// row.
		players[0].addAction(Actions.moveTo(posPlayer[0].x, posPlayer[0].y, .3f));
		players[0].setXepXong(1);
		setCardHand(cardHand, 0, true);
	}
	
	@Override
	public void onStartForView(String[] namePlayer, Message msg) {
		super.onStartForView(namePlayer, msg);
		resetMB();
		turntime = 0;
		// A spectator gets a fixed 32 s countdown, because no time is read from this message. It
		// has no hand to send when the countdown reaches 2 s.
		turntimeMB = 32;
		isSendCard = true;
		timeReceiveTurnMB = System.currentTimeMillis();
		btn_xeplai.setVisible(false);
		txt_timeMauBinh.setText("Thời gian xếp bài: " + turntimeMB + "s");
		txt_timeMauBinh.setVisible(true);
		
		int[] card = new int[13];
		for (int i = 0; i < card.length; i++) {
			card[i] = 52;
		}

		for (int i = 1; i < players.length; i++) {
			if (players[i].isPlaying()) {
				players[i].setXepXong(1);
				setCardHand(card, i, true);
			}
		}
	}
	
	/**
	 * typeCard indexes Res.TYPECARD. For chi 1 the values 7 and 8, for chi 2 the values 6 to 8 and
	 * for chi 3 the value 3 are drawn in cyan. The last three of these cases also put the type
	 * name before the row name. Every call also shows the box.
	 */
	public void setLoaiBai(int chi, int typeCard) {
		if (chi == 1) {
			lb_chi1.setColor(Color.WHITE);
			if (typeCard == 7 || typeCard == 8) {
				lb_chi1.setText("Chi 1: " + Res.TYPECARD[typeCard]);
				lb_chi1.setColor(Color.CYAN);
			} else {
				lb_chi1.setText("Chi 1: " + Res.TYPECARD[typeCard]);
			}

		} else if (chi == 2) {
			lb_chi2.setColor(Color.WHITE);
			if (typeCard == 6 || typeCard == 7 || typeCard == 8) {
				lb_chi2.setText(Res.TYPECARD[typeCard] + " chi 2");
				lb_chi2.setColor(Color.CYAN);
			} else {
				lb_chi2.setText("Chi 2: " + Res.TYPECARD[typeCard]);
			}

		} else if (chi == 3) {
			lb_chi3.setColor(Color.WHITE);
			if (typeCard == 3) {
				lb_chi3.setText(Res.TYPECARD[typeCard] + " chi 3");
				lb_chi3.setColor(Color.CYAN);
			} else {
				lb_chi3.setText("Chi 3: " + Res.TYPECARD[typeCard]);
			}
		}
		rec_khung.setVisible(true);

	}
	
	public void setLung(boolean isLung) {
		// Marks seat 0's arrangement with loaibai -1 when LỦNG is shown and 0 otherwise;
		// setCardHand's row comparison decides which.
		if (isLung) {
			lb_lung.setText("LỦNG");
			players[0].loaibai = -1;
		} else {
			lb_lung.setText("");
			players[0].loaibai = 0;
		}
	}
	
	@Override
	public void disableAllBtnTable() {
		super.disableAllBtnTable();
		// Also hides Xếp xong whenever the base class turns the table buttons off.
		btn_xong.setVisible(false);
	}
	
	@Override
	public void onFinishGame(Message msg) {
		super.onFinishGame(msg);
		// The cleanup is posted to the render thread. It hides the timer and result picture, sets
		// every seat back to state 0 with all rows showing, and stops any running card actions on
		// seat 0's cards. It also sets each card back to scale 1, while seat 0's card group stays
		// at its small scale.
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				btn_xeplai.setVisible(false);
				txt_timeMauBinh.setVisible(false);
				ani_chi.setVisible(false);
				for (int i = 0; i < players.length; i++) {
					players[i].setXepXong(0);
					reSetTypeCard(i);
				}

				for (int i = 0; i < players[0].cardMauBinh[0].getSize(); i++) {
					players[0].cardMauBinh[0].getCardbyPos(i).clearActions();
					players[0].cardMauBinh[0].getCardbyPos(i).setScale(1);

				}

				for (int i = 0; i < players[0].cardMauBinh[1].getSize(); i++) {
					players[0].cardMauBinh[1].getCardbyPos(i).clearActions();
					players[0].cardMauBinh[1].getCardbyPos(i).setScale(1);
				}
				for (int i = 0; i < players[0].cardMauBinh[2].getSize(); i++) {
					players[0].cardMauBinh[2].getCardbyPos(i).clearActions();
					players[0].cardMauBinh[2].getCardbyPos(i).setScale(1);
				}
				
				setScaleMyCardMauBinh(true);

				players[0].cardMauBinh[0].setAllMo(false);
				players[0].cardMauBinh[1].setAllMo(false);
				players[0].cardMauBinh[2].setAllMo(false);
				players[0].cardMauBinhTouch.setVisible(false);
				rec_khung.setVisible(false);
			}
		});
	}
	
	@Override
	public void setMaster(String name) {
		super.setMaster(name);
		for (int i = 0; i < nUsers; i++) {
			if (!players[i].isSit()) {
				players[i].setInvite(true);
			} else {
				players[i].setInvite(false);
			}
		}
		groupKhoa.setVisible(false);
	}
	
	/**
	 * Clears the seat's three rows, sorts each row with reSortCard, and then fills row 2, row 1
	 * and row 0 through a sequence of three actions. When isDearling is true the actions are 0.3 s
	 * apart and animated; otherwise both delays are 0. Each action checks isSit() when it runs, so
	 * a seat left during the deal gets no cards. Only seat 0 has its row types labelled and its
	 * order checked.
	 */
	public void setCardHand(int[] cardHand, final int pos,
			final boolean isDearling) {
		players[pos].cardMauBinh[0].setArrCard(new int[0]);
		players[pos].cardMauBinh[1].setArrCard(new int[0]);
		players[pos].cardMauBinh[2].setArrCard(new int[0]);
		cardHand = reSortCard(cardHand);
		final int[] cardChi1 = { cardHand[0], cardHand[1], cardHand[2], cardHand[3], cardHand[4] };
		final int[] cardChi2 = { cardHand[5], cardHand[6], cardHand[7], cardHand[8], cardHand[9] };
		final int[] cardChi3 = { cardHand[10], cardHand[11], cardHand[12] };
		Action action0 = Actions.run(new Runnable() {

			@Override
			public void run() {
				if (players[pos].isSit()) {
					if (pos == 0) {
						players[pos].cardMauBinh[2].setArrCard(cardChi1, isDearling, false, isDearling);
						setLoaiBai(1, PokerCard.getTypeOfCardsPoker(cardChi1));
					} else {
						players[pos].cardMauBinh[2].setArrCard(cardChi1, isDearling, false, false);
					}
				}
			}
		});

		Action action1 = Actions.run(new Runnable() {

			@Override
			public void run() {
				if (players[pos].isSit()) {
					if (pos == 0) {
						players[pos].cardMauBinh[1].setArrCard(cardChi2, isDearling, false, isDearling);
						setLoaiBai(2, PokerCard.getTypeOfCardsPoker(cardChi2));
					} else {
						players[pos].cardMauBinh[1].setArrCard(cardChi2, isDearling, false, false);
					}
				}
			}
		});

		Action action2 = Actions.run(new Runnable() {

			@Override
			public void run() {
				if (players[pos].isSit()) {
					if (pos == 0) {
						players[pos].cardMauBinh[0].setArrCard(cardChi3, isDearling, false, isDearling);
						setLoaiBai(3, PokerCard.getTypeOfCardsPoker(cardChi3));
						// The hand is LỦNG when a later row beats an earlier one: chi 2 over chi
						// 1, chi 3 over chi 2 or chi 3 over chi 1, as judged by
						// PokerCard.isBiggerArray.
						if (PokerCard.isBiggerArray(cardChi2, cardChi1) || PokerCard.isBiggerArray(cardChi3, cardChi2)
								|| PokerCard.isBiggerArray(cardChi3, cardChi1)) {
							setLung(true);
						} else {
							setLung(false);
						}
					} else {
						players[pos].cardMauBinh[0].setArrCard(cardChi3, isDearling, false, false);
					}
				}
			}
		});

		float timeDelay = 0.3f;
		if (!isDearling)
			timeDelay = 0;

		addAction(Actions.sequence(action0, Actions.delay(timeDelay), action1, Actions.delay(timeDelay), action2));

	}
	
	@Override
	public void onTimeAuToStart(byte timeStart) {
		super.onTimeAuToStart(timeStart);
		rec_khung.setVisible(false);
		txt_timeMauBinh.setVisible(false);
	}
	
	@Override
	public void onSapBaChi(String name, int tienNhan) {
		super.onSapBaChi(name, tienNhan);
		// A gain shows "+amount", and a loss shows "-amount" plus the img_sap3chi marker. A zero
		// amount changes nothing.
		if (tienNhan > 0) {
			players[getPlayer(name)].setTextMDSmall("+" + BaseInfo.formatMoney(tienNhan), false);
		} else if (tienNhan < 0) {
			players[getPlayer(name)].setTextMDSmall("-" + BaseInfo.formatMoney(-tienNhan), true);
			players[getPlayer(name)].img_sap3chi.setVisible(true);
		}
	}
	
	@Override
	public void onLung(String name, int tienTra) {
		super.onLung(name, tienTra);
		// Sets type -1 on the named player, the same value setLung and the typeface -1 case of
		// onRankMauBinh use.
		players[getPlayer(name)].setLoaiBai(-1);
	}
	
	@Override
	public void onRankMauBinh(byte chi, String _nameWiner, byte typeface, int tienNhan,
			int[] cardChi) {
		super.onRankMauBinh(chi, _nameWiner, typeface, tienNhan, cardChi);
		txt_timeMauBinh.setVisible(false);
		btn_xeplai.setVisible(false);
		// chi is expected to be 1 to 3; chiRegions[chi - 1] needs that, and it picks the row: chi
		// 1 maps to row 2, chi 2 to row 1 and chi 3 to row 0.
		int iCard = 0;
		ani_chi.setVisible(true);

		ani_chi.setDrawable(new TextureRegionDrawable(ResourceManager.shared().chiRegions[chi - 1]));
		if (chi == 1) {
			iCard = 2;
		} else if (chi == 2) {
			iCard = 1;
		} else if (chi == 3) {
			iCard = 0;
		}
		int pl = getPlayer(_nameWiner);
		// Type -1 shows only the type and money for that player; the rows are not revealed.
		if (typeface == -1) {
			players[getPlayer(_nameWiner)].setLoaiBai(typeface);
			if (tienNhan > 0) {
				players[getPlayer(_nameWiner)].setTextMDSmall("+" + BaseInfo.formatMoney(tienNhan), false);
			} else if (tienNhan < 0) {
				players[getPlayer(_nameWiner)].setTextMDSmall("-" + BaseInfo.formatMoney(-tienNhan), true);
			}
		} else {
			reSetTypeCard(pl);
			setScaleMyCardMauBinh(true);
			// Runs once per round, on the first revealed row: the timer stops, every seat is set
			// to state 0, playing seats return to their places and the countdown sound pauses.
			if (!isFinishMauBinh) {
				isFinishMauBinh = true;
				txt_timeMauBinh.setVisible(false);
				for (int i = 0; i < players.length; i++) {
					players[i].setXepXong(0);
					if (players[i].isPlaying()) {
						players[i].setPosition(posPlayer[i].x, posPlayer[i].y);
					}
				}

				setScaleMyCardMauBinh(true);

				if (BaseInfo.gI().media_countdown != null) {
					BaseInfo.gI().media_countdown.pause();
				}
			}

			if (iCard == 2) {
				setFocusCard(pl, 0);
			} else if (iCard == 1) {
				setFocusCard(pl, 2);
			} else if (iCard == 0) {
				setFocusCard(pl, 1);
			}

			// The named player's row is refilled with the server's cards in sortMauBinh order, and
			// the other two rows are hidden so that only this row shows. Each of its cards is then
			// opened through onMoCard.
			players[getPlayer(_nameWiner)].cardMauBinh[iCard].setAllMo(false);
			if (tienNhan > 0) {
				players[getPlayer(_nameWiner)].setTextMDSmall("+" + BaseInfo.formatMoneyDetail(tienNhan), false);
			} else if (tienNhan < 0) {
				players[getPlayer(_nameWiner)].setTextMDSmall("-" + BaseInfo.formatMoneyDetail(-tienNhan), true);
			}
			players[getPlayer(_nameWiner)].setLoaiBai(typeface);
			int[] cardFinal = reSortC(cardChi);
			players[getPlayer(_nameWiner)].cardMauBinh[iCard].setArrCard(cardFinal);

			BaseInfo.gI().startchiabaiAudio();

			setFocusCard(pl, iCard);

			for (int i = 0; i < players[pl].cardMauBinh[iCard].getSize(); i++){
				onMoCard(players[pl].cardMauBinh[iCard].getCardbyPos(i),
						players[pl].cardMauBinh[iCard].getCardbyPos(i).getId());
			}
		}
	}
	
	@Override
	public void onFinalMauBinh(String name) {
		super.onFinalMauBinh(name);
		// State 2 marks the named player as done arranging, the same state seat 0 gets after its
		// own send.
		players[getPlayer(name)].setXepXong(2);
	}
	
	@Override
	public void allCardFinish(String name, int[] cardDem) {
		// Shows a player's final cards at once, with no dealing delay, through the same row split
		// as a deal.
		setCardHand(cardDem, getPlayer(name), false);
	}
	
	/**
	 * Hides all three rows of the seat and then shows only indexCard, so the last call wins.
	 */
	void setFocusCard(final int posPlayer, final int indexCard) {
		for (int i = 0; i < 3; i++) {
			players[posPlayer].cardMauBinh[i].setVisible(false);
		}
		players[posPlayer].cardMauBinh[indexCard].setVisible(true);

	}
	
	@Override
	public void reSetTypeCard(int pos) {
		// Shows every row of the seat with setAllMo(false). Whatever pos is, it also sets seat 0's
		// card group back to full scale.
		for (int i = 0; i < 3; i++) {
			players[pos].cardMauBinh[i].setVisible(true);
			players[pos].cardMauBinh[i].setAllMo(false);
		}
		setScaleMyCardMauBinh(false);
	}
	
	public void setScaleMyCardMauBinh(boolean isSmall) {
		// At 0.7 scale seat 0's cards are hidden from the touch layer, and only full scale, used
		// while arranging, leaves that layer alone.
		if (isSmall) {
			if (players[0].cardMauBinhTouch != null)
				players[0].cardMauBinhTouch.setVisible(false);
			players[0].groupCardMauBinh.setScale(0.7f);
		} else {
			players[0].groupCardMauBinh.setScale(1);
		}
	}
	
	@Override
	public void onWinMauBinh(String name, byte mode) {
		super.onWinMauBinh(name, mode);
		players[getPlayer(name)].setThangTrang(mode);
	}
	
	private void resetMB() {
		// Any exception is printed and skips the rest of the reset, so a failure part-way leaves
		// later widgets and flags unchanged.
		try {

			lb_chi1.setText("");
			lb_chi2.setText("");
			lb_chi3.setText("");
			lb_lung.setText("");
			rec_khung.setVisible(false);
			players[0].cardMauBinhTouch.setVisible(false);
			players[0].cardMauBinh[2].setAllMo(false);
			players[0].cardMauBinh[1].setAllMo(false);
			players[0].cardMauBinh[0].setAllMo(false);

			txt_timeMauBinh.setVisible(false);
			ani_chi.setVisible(false);
			isFinishMauBinh = false;
			// Seat 0 goes back to xCenter. onInfome and startTableOk later move it to
			// posPlayer[0].
			players[0].setX(xCenter);

			for (int i = 0; i < nUsers; i++) {
				reSetTypeCard(i);
			}

			reSetTypeCard(0);
			
			// Every seat's rows are emptied and its state set to 0, so the next deal starts from
			// no cards.
			for (int i = 0; i < players.length; i++) {
				players[i].cardMauBinh[0].removeAllCard();
				players[i].cardMauBinh[1].removeAllCard();
				players[i].cardMauBinh[2].removeAllCard();
				players[i].ani_thangtrang.setVisible(false);
				players[i].setXepXong(0);
			}
			
			btn_xeplai.setVisible(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void InfoCardPlayerInTbl(Message msg, String turnName, int time, byte numP) {
		super.InfoCardPlayerInTbl(msg, turnName, time, numP);
		// Filled with id 52 so each listed player gets a 13-card row layout without real card ids.
		int[] card = new int[13];
		for (int i = 0; i < card.length; i++) {
			card[i] = 52;
		}
		// numP gives the number of (name, isDangXep) entries. A read failure stops processing and
		// skips the timer update too.
		for (int i = 0; i < numP; i++) {
			try {
				String _nickName = msg.reader().readUTF();
				boolean isDangXep = msg.reader().readBoolean();
				players[getPlayer(_nickName)].setPlaying(true);
				getPlayer(_nickName);
				if (isDangXep) {
					players[getPlayer(_nickName)].setXepXong(1);
				}else {
					players[getPlayer(_nickName)].setXepXong(2);
				}

				// The hand is set without dealing delay, since the player is joining a table
				// already in progress.
				setCardHand(card, getPlayer(_nickName), false);

			} catch (Exception e) {
				return;
			}
		}
		if (time > 0) {
			try {
				turntimeMB = time;
				turntime = 0;
				timeReceiveTurnMB = System.currentTimeMillis();
				txt_timeMauBinh.setText("Thời gian xếp bài: " + turntimeMB + "s");
				txt_timeMauBinh.setVisible(true);
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	public void onInfome(Message msg) {
		super.onInfome(msg);
		try {
			isStart = true;
			players[0].setPlaying(true);
			players[0].setX(posPlayer[0].x);
			// Reads the rejoin message: an arranging flag, then a length byte and that many card
			// bytes, each widened to int. A read failure ends the method silently after the base
			// call.
			boolean isDangXep = msg.reader().readBoolean();
			byte len = msg.reader().readByte();
			byte[] c = new byte[len];
			msg.reader().read(c, 0, len);

			int[] cardHand = new int[c.length];

			for (int i = 0; i < c.length; i++) {
				cardHand[i] = c[i];
			}
			// This clears running card actions and scales on the render thread. It runs after the
			// card rows set up below, and a hand already sent keeps its small scale.
			Gdx.app.postRunnable(new Runnable() {
				
				@Override
				public void run() {
					for (int i = 0; i < players[0].cardMauBinh[0].getSize(); i++) {
						players[0].cardMauBinh[0].getCardbyPos(i).clearActions();
						players[0].cardMauBinh[0].getCardbyPos(i).setScale(1);
						
					}
					
					for (int i = 0; i < players[0].cardMauBinh[1].getSize(); i++) {
						players[0].cardMauBinh[1].getCardbyPos(i).clearActions();
						players[0].cardMauBinh[1].getCardbyPos(i).setScale(1);
					}
					for (int i = 0; i < players[0].cardMauBinh[2].getSize(); i++) {
						players[0].cardMauBinh[2].getCardbyPos(i).clearActions();
						players[0].cardMauBinh[2].getCardbyPos(i).setScale(1);
					}
					reSetTypeCard(0);
					setScaleMyCardMauBinh(!isDangXep);
				}
			});
			
			// Still arranging: seat 0 gets its cards and Xếp xong. Already sent: the cards shrink,
			// state 2 is set and Xếp lại is offered instead.
			if (isDangXep) {
				players[0].setXepXong(1);
				setCardHand(cardHand, 0, false);
				btn_xong.setVisible(true);
				btn_xeplai.setVisible(false);
			} else {
				setScaleMyCardMauBinh(true);
				players[0].setXepXong(2);
				setCardHand(cardHand, 0, false);
				btn_xong.setVisible(false);
				btn_xeplai.setVisible(true);
			}

		} catch (Exception e) {
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if (txt_timeMauBinh.isVisible()) {
			// This is whole seconds left, since the elapsed time is truncated by integer division.
			// For example, with turntimeMB = 30 and 28.4 s elapsed, 30 - 28 = 2, which triggers
			// the automatic send.
			long time = turntimeMB - (System.currentTimeMillis() - timeReceiveTurnMB) / 1000;
			if (time < 10) {
				// Below 10 s the countdown sound is started on every frame, through BaseInfo.
				BaseInfo.gI().startCountDownAudio();
			}
			// send the current arrangement automatically shortly before time runs out
			if ((int) time == 2) {
				if (!isSendCard) {
					isSendCard = true;
					// The same packing as guiFinalMauBinh, slots 0 to 4, 5 to 9 and 10 to 12. Here
					// each row is redrawn in sortValue order rather than sortMauBinh order, and
					// the card check that guards the button is skipped.
					int[] cardFinal = new int[13];
					int[] chi1 = PokerCard.sortValue(players[0].cardMauBinh[2].getArrCardAll2());
					int[] chi2 = PokerCard.sortValue(players[0].cardMauBinh[1].getArrCardAll2());
					int[] chi3 = PokerCard.sortValue(players[0].cardMauBinh[0].getArrCardAll2());
					players[0].cardMauBinh[2].setArrCard(chi1);
					players[0].cardMauBinh[1].setArrCard(chi2);
					players[0].cardMauBinh[0].setArrCard(chi3);
					for (int i = 0; i < chi1.length; i++) {
						cardFinal[i] = chi1[i];
					}
					for (int i = 5; i < chi2.length + 5; i++) {
						cardFinal[i] = chi2[i - 5];
					}
					for (int i = 10; i < chi3.length + 10; i++) {
						cardFinal[i] = chi3[i - 10];
					}
					SendData.onFinalMauBinh(cardFinal);
					btn_xong.setVisible(false);

					setScaleMyCardMauBinh(true);
					
				}
			}
			txt_timeMauBinh.setText("Thời gian xếp bài: " + time + "s");
			// This hides the label once time reaches 0, also when a late frame skips past it. That
			// also stops this whole block from running on later frames.
			if (time <= 0) {
				txt_timeMauBinh.setVisible(false);
				if (BaseInfo.gI().media_countdown != null) {
					BaseInfo.gI().media_countdown.pause();
				}
			}

		}
	}
	
	/**
	 * Any hand that is not exactly 13 cards is returned as it is. Otherwise each row's slice is
	 * sorted with sortMauBinh and written back to the same slots, 0 to 4, 5 to 9 and 10 to 12, in
	 * a new array.
	 */
	public int[] reSortCard(int[] cards){
		if (cards.length != 13) return cards;
		
		int[] rs = new int[cards.length];
		
		int[] cardChi1 = { cards[0], cards[1], cards[2], cards[3], cards[4] };
		int[] cardChi2 = { cards[5], cards[6], cards[7], cards[8], cards[9] };
		int[] cardChi3 = { cards[12], cards[11], cards[10] };
		
		cardChi1 = PokerCard.sortMauBinh(cardChi1);
		cardChi2 = PokerCard.sortMauBinh(cardChi2);
		cardChi3 = PokerCard.sortMauBinh(cardChi3);
		
		for (int i = 0; i < cardChi1.length; i++) {
			rs[i] = cardChi1[i];
		}
		for (int i = 5; i < 10; i++) {
			rs[i] = cardChi2[i - 5];
		}
		for (int i = 10; i < 13; i++) {
			rs[i] = cardChi3[i - 10];
		}
		
		return rs;
	}
	
	/**
	 * Sorts one row's cards for display with PokerCard.sortMauBinh; onRankMauBinh uses it on each
	 * revealed row.
	 */
	public int[] reSortC(int[] cardChi){
		return PokerCard.sortMauBinh(cardChi);
	}
	
}
