/*
 * Runs a poker-style betting table on top of CasinoStage. A row of five action buttons works in
 * two modes set by showAllButton. While waiting, visible checkboxes make a click pre-select an
 * action, and baseSetturn then sends that action on the player's turn. While acting, hidden
 * checkboxes make a click send a command, and raising opens a vertical slider. Bets build up as
 * per-seat chips. flyMoney stacks them into moneyTemp and layers them into the moneyInPot side
 * pots, and onInfoWinPlayer later pays those pots out to winners one delayed action at a time.
 */
package com.game.s600l.stagegame.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.components.InfoWin;
import com.game.s600l.components.InfoWinTo;
import com.game.s600l.group.MoneyInPot;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.network.Message;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.statics.Res;
import com.game.s600l.utils.MyButton;

import java.util.Vector;

public class CasinoToStage extends CasinoStage {

	protected int tempPos;

	private Label currentMoney;
	protected int first;// số lần tố từ đầu ván
	/**
	 * Set to the wall-clock time when the win info arrives in onInfoWinPlayer.
	 */
	protected long currentTime;

	protected boolean started;
	public boolean isAutoStart;
	/**
	 * Raise-button state while acting: false means the next click opens the slider, true means the
	 * next click sends the chosen amount. showAllButton resets it to false.
	 */
	boolean isDongY;

	protected MyButton btn_call, btn_callany, btn_check, btn_check_fold, btn_fold;
	public MyButton btn_ruttien;
	/**
	 * Must already hold at least three slots before addButton runs, because addMoneyInPot fills
	 * and positions slots 0 to 2 without a bounds guard.
	 */
	protected MoneyInPot[] moneyInPot;
	/**
	 * Staging pot at the table centre that collects every seat's chips in flyMoney before they are
	 * split into moneyInPot.
	 */
	public MoneyInPot moneyTemp;
	private Group slider;
	protected int lanuage;
	/**
	 * Last slider amount after clamping and rounding in setMoneyTruot.
	 */
	int money;
	/**
	 * Scratch lower bound for a raise, recomputed by several methods before each use.
	 */
	int minMoney;
	float yTruot, yTruotMax, yTruotMin;
	/**
	 * Only one flag is meant to be set at a time, since each toggle calls resetButton first.
	 * baseSetturn reads them to act automatically.
	 */
	protected boolean is_fold, is_check_fold, is_check, is_call, is_callany; // button
																				// chọn
	protected CheckBox cb_fold, cb_check_fold, cb_check, cb_call, cb_callany;
	/**
	 * Used as both the button width and the horizontal step, so the five buttons sit at x = 7,
	 * 197, 387, 577 and 767.
	 */
	private static float W_BUTTON = 190;
	protected Label tienTo;
	Sprite girl;

	public CasinoToStage(MainScreen screen) {
		super(screen);
	}

	/**
	 * Builds the five action buttons, each carrying a child checkbox, plus the withdraw button,
	 * then the pots. lanuage = 1 picks the index into the Res text arrays and selects the odd
	 * action codes in the nick handlers.
	 */
	protected void addButton() {
		super.addButton();

		lanuage = 1;
		is_fold = false;
		is_check_fold = false;
		is_check = false;
		is_call = false;
		is_callany = false;

		// Fold
		btn_fold = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), Res.TXT_FOLD[lanuage], ResourceManager.shared().font,
				Color.WHITE, 0.9f) {

			// With the checkbox shown, a click toggles the fold pre-selection. With it hidden, the
			// click folds right away.
			@Override
			public void precessClicked() {

				if (cb_fold.isVisible()) {
					if (is_fold) {
						resetButton();
						is_fold = false;
						cb_fold.setChecked(false);
					} else {
						resetButton();
						is_fold = true;
						cb_fold.setChecked(true);
					}
				} else {

					// Folding returns to waiting mode with the action row hidden and the withdraw
					// button shown.
					showAllButton(true, false, false);

					isDongY = false;
					players[0].setTurn(false);
					// send lenh skip
					SendData.onSendSkipTurn();

				}
			};
		};
		btn_fold.setPosition(7, 0);
		btn_fold.setVisible(true);
		btn_fold.setWidth(W_BUTTON);
		cb_fold = new CheckBox("", ResourceManager.shared().skinMain);
		cb_fold.setPosition(10, (btn_fold.getHeight() / 2) - cb_fold.getHeight() / 2);
		btn_fold.addActor(cb_fold);
		addActor(btn_fold);

		// Check fold
		btn_check_fold = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), Res.TXT_CHECK_FOLD[lanuage],
				ResourceManager.shared().font, Color.WHITE, 0.9f) {

			// Turning the pre-selection off relies on resetButton to clear is_check_fold.
			@Override
			public void precessClicked() {
				if (cb_check_fold.isVisible()) {
					if (is_check_fold) {
						resetButton();
						cb_check_fold.setChecked(false);
					} else {
						resetButton();
						is_check_fold = true;
						cb_check_fold.setChecked(true);
					}
				} else {
					// After sending, returns to waiting mode with the row visible and all
					// pre-selections cleared.
					showAllButton(true, false, true);
					isDongY = false;
					players[0].setTurn(false);
					// Send lenh check
					SendData.onAccepFollow();
				}
			};
		};
		btn_check_fold.setPosition(btn_fold.getX() + W_BUTTON, 0);
		btn_check_fold.setVisible(true);
		btn_check_fold.setWidth(W_BUTTON);
		cb_check_fold = new CheckBox("", ResourceManager.shared().skinMain);
		cb_check_fold.setPosition(10, (btn_check_fold.getHeight() / 2) - cb_fold.getHeight() / 2);
		btn_check_fold.addActor(cb_check_fold);
		addActor(btn_check_fold);

		// Check
		btn_check = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), Res.TXT_CHECK[lanuage],
				ResourceManager.shared().font, Color.WHITE, 0.9f) {

			@Override
			public void precessClicked() {
				// Acting-mode check sends the same accept-follow command as call and check-fold.
				if (cb_check.isVisible()) {
					if (is_check) {
						resetButton();
						cb_check.setChecked(false);

					} else {
						resetButton();
						is_check = true;
						cb_check.setChecked(true);
					}

				} else {
					showAllButton(true, false, true);
					isDongY = false;
					players[0].setTurn(false);
					// send lenh check
					SendData.onAccepFollow();

				}
			};
		};
		btn_check.setPosition(btn_check_fold.getX() + W_BUTTON, 0);
		btn_check.setVisible(true);
		btn_check.setWidth(W_BUTTON);

		cb_check = new CheckBox("", ResourceManager.shared().skinMain);
		cb_check.setPosition(10, (btn_check.getHeight() / 2) - cb_fold.getHeight() / 2);
		btn_check.addActor(cb_check);
		addActor(btn_check);

		// Call
		btn_call = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), Res.TXT_CALL[lanuage], ResourceManager.shared().font,
				Color.WHITE, 0.9f) {

			@Override
			public void precessClicked() {
				if (cb_call.isVisible()) {
					if (is_call) {
						resetButton();
						is_call = false;
						cb_call.setChecked(false);
					} else {
						resetButton();
						is_call = true;
						cb_call.setChecked(true);
					}
				} else {
					showAllButton(true, false, true);
					isDongY = false;
					players[0].setTurn(false);
					// Send lenh check
					SendData.onAccepFollow();
				}
			};
		};
		btn_call.setPosition(btn_check.getX() + W_BUTTON, 0);
		btn_call.setVisible(true);
		btn_call.setWidth(W_BUTTON);
		cb_call = new CheckBox("", ResourceManager.shared().skinMain);
		cb_call.setPosition(10, (btn_call.getHeight() / 2) - cb_fold.getHeight() / 2);
		btn_call.addActor(cb_call);
		addActor(btn_call);

		// Call any
		btn_callany = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), Res.TXT_CALL_ANY[lanuage],
				ResourceManager.shared().font, Color.WHITE, 0.9f) {

			@Override
			public void precessClicked() {
				// In waiting mode this only toggles the pre-selection. In acting mode a first
				// click opens the slider and a second click sends BaseInfo.moneyto.
				if (cb_callany.isVisible()) {
					if (is_callany) {
						resetButton();
						is_callany = false;
						cb_callany.setChecked(false);
					} else {
						resetButton();
						is_callany = true;
						cb_callany.setChecked(true);
					}
				} else {

					if (isDongY) {

						players[0].setTurn(false);
						showAllButton(true, false, true);
						// The slider closes once the raise is sent.
						hideThanhTo();
						// gửi tiền tố
						SendData.onCuocXT(-99, BaseInfo.gI().moneyto);

					} else {
						// The smallest raise is min(getmoneyTong(), moneyMinTo), floored at 0. For
						// example, a table total of 500 and moneyMinTo 200 give 200.
						minMoney = getmoneyTong();
						if (minMoney > BaseInfo.gI().moneyMinTo) {
							minMoney = BaseInfo.gI().moneyMinTo;
						}
						if (minMoney < 0) {
							minMoney = 0;
						}
						if (minMoney > getmoneyTong())
							minMoney = getmoneyTong();
						setMoneyTruot(minMoney);
						// hiện thanh tố
						showThanhTo(minMoney + getMaxChips() - players[0].getMoneyChip(),
								getmoneyTong() + getMaxChips() - players[0].getMoneyChip());
						btn_callany.setText(Res.TXT_DONGY[lanuage]);
					}
					// Flips after either branch, so open and confirm alternate.
					isDongY = !isDongY;
				}
			};
		};
		btn_callany.setPosition(btn_call.getX() + W_BUTTON, 0);
		btn_callany.setVisible(true);
		btn_callany.setWidth(W_BUTTON);
		cb_callany = new CheckBox("", ResourceManager.shared().skinMain);
		cb_callany.setPosition(10, (btn_callany.getHeight() / 2) - cb_fold.getHeight() / 2);
		btn_callany.addActor(cb_callany);
		addActor(btn_callany);

		
		// Rút lại xu
		btn_ruttien = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"), "Rút lại Xu", ResourceManager.shared().font_blue, Color.WHITE) {

			@Override
			public void precessClicked() {
				// When account money is below the table requirement, a confirm dialog is shown
				// whose dismiss opens the top-up dialog. Otherwise the withdraw dialog opens, with
				// its mode argument 2 or 3 chosen by whether the seat's follow money is below
				// currentMinMoney.
				if (BaseInfo.gI().mainInfo.money < BaseInfo.gI().moneyNeedTable) {
					screen.dialogConfirm.onShow("Không đủ tiền để rút, bạn có muốn nạp thêm?", new ChildScrListener() {
						
						@Override
						public void onChildScrDismiss() {
							screen.dialogNapTien.onShow();
						}
					});
				} else {
					if(players[0].getFolowMoney() < BaseInfo.gI().currentMinMoney){
						screen.dialogRutTien.onShow(BaseInfo.gI().currentMinMoney, BaseInfo.gI().currentMaxMoney, 2, 0, 0, 0);
					}else{
						screen.dialogRutTien.onShow(BaseInfo.gI().currentMinMoney, BaseInfo.gI().currentMaxMoney, 3, 0, 0, 0);
					}
				}
			}
		};
		// Centred at the bottom and hidden until showAllButton hides the action row.
		btn_ruttien.setPosition(MainGame._WIDGTH / 2 - btn_ruttien.getWidth() / 2, 0);
		btn_ruttien.setVisible(false);
		addActor(btn_ruttien);

		// The table starts in waiting mode with the action row hidden.
		showAllButton(true, false, false);
		addMoneyInPot();
	}

	/**
	 * Creates the pots in reverse index order, so pot 0 is added last and draws above the others.
	 * moneyTemp is added after all of them.
	 */
	public void addMoneyInPot() {
		for (int i = moneyInPot.length - 1; i >= 0; i--) {
			moneyInPot[i] = new MoneyInPot();
			addActor(moneyInPot[i]);
		}
		// Pots 0 to 2 sit in a row above the centre. Pots 3 to 8 form two columns 190 px either
		// side.
		moneyInPot[0].setPosition(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2 + 90);
		moneyInPot[1].setPosition(MainGame._WIDGTH / 2 - 80, MainGame._HEIGHT / 2 + 90);
		moneyInPot[2].setPosition(MainGame._WIDGTH / 2 + 80, MainGame._HEIGHT / 2 + 90);
		// A shorter array ends here at its first missing index, and the exception is ignored.
		try {
			moneyInPot[3].setPosition(MainGame._WIDGTH / 2 + 190, MainGame._HEIGHT / 2 + 80);
			moneyInPot[4].setPosition(MainGame._WIDGTH / 2 - 190, MainGame._HEIGHT / 2 + 80);
			moneyInPot[5].setPosition(MainGame._WIDGTH / 2 + 190, MainGame._HEIGHT / 2 + 40);
			moneyInPot[6].setPosition(MainGame._WIDGTH / 2 - 190, MainGame._HEIGHT / 2 + 40);
			moneyInPot[7].setPosition(MainGame._WIDGTH / 2 + 190, MainGame._HEIGHT / 2 + 0);
			moneyInPot[8].setPosition(MainGame._WIDGTH / 2 - 190, MainGame._HEIGHT / 2 + 0);
		} catch (Exception e) {
		}
		moneyTemp = new MoneyInPot();
		moneyTemp.setPosition(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2);
		addActor(moneyTemp);
		moneyTemp.resetData();

		if (moneyInPot != null) {
			for (int i = 0; i < moneyInPot.length; i++) {
				moneyInPot[i].resetData();
			}
		}
		setMoneyCuoc(0);

	}

	protected int moneyCuoc = 0;
	protected Label txt_moneyCuoc;

	/**
	 * Derives the amount to call from the table chips, not from its argument: the highest stack
	 * minus the player's own. For example, max 300 and own 100 give 200.
	 */
	protected void setMoneyCuoc(int moneyCuoc) {

		try {
			final int moneycuoc1 = getMaxChips() - players[0].getMoneyChip();

			if (moneycuoc1 == 0) {
				txt_moneyCuoc.setVisible(false);
				is_call = false;
			} else {

				// Label changes run on the render thread through postRunnable. The shown amount is
				// capped at the seat's follow money, so 200 to call with 150 left shows 150.
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						if (moneycuoc1 > players[0].getFolowMoney()) {
							btn_call.setText(Res.TXT_CALL[lanuage] + " " +BaseInfo.formatMoney(players[0].getFolowMoney()));
						} else {
							btn_call.setText(Res.TXT_CALL[lanuage] + " " + BaseInfo.formatMoney(moneycuoc1));
						}
					};
				});
				// When there is something to call, a pre-selected check no longer applies and the
				// check button is disabled.
				is_check = false;
				btn_check.setDisabled(true);
				// Clears a pre-selected call when the amount differs from the last call, so the
				// call does not cover a different sum.
				if (this.moneyCuoc != moneycuoc1) {
					is_call = false;
				}
			}

			// With no follow money left, every action button is disabled.
			if (players[0].getFolowMoney() == 0) {
				enableAllButton(false);
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						btn_call.setText(Res.TXT_CALL[lanuage]);
					};
				});
			}

			// Stored for the comparison on the next call.
			this.moneyCuoc = moneycuoc1;
		} catch (Exception e) {
		}
	}

	@Override
	public void setTurn(String nick, Message message) {
		super.setTurn(nick, message);
		if (!nick.equals(BaseInfo.gI().mainInfo.nick)) {
			hideThanhTo();
		}
	}

	@Override
	public void initPlayer() {
	}

	@Override
	public void onJoinTableSuccess(String master) {
		for (int i = 0; i < nUsers; i++) {
			if (!players[i].isSit())
				players[i].setInvite(true);
			else
				players[i].setInvite(false);

		}
		masterID = "";
		groupKhoa.setVisible(false);
	}

	@Override
	public void setMasterSecond(String master) {
		for (int i = 0; i < nUsers; i++) {
			if (players[i].isSit())
				players[i].setInvite(false);
			else
				players[i].setInvite(true);
		}
		masterID = "";
		groupKhoa.setVisible(false);
	}

	@Override
	public void onNickSkip(String nick, Message msg) {

		if (lanuage == 1) {
			players[getPlayer(nick)].setAction(5);
		} else {
			players[getPlayer(nick)].setAction(6);
		}
		players[getPlayer(nick)].setTurn(false);
		players[getPlayer(nick)].setRank(4);
		players[getPlayer(nick)].cardHand.setAllMo(true);

		players[getPlayer(nick)].setPlaying(false);

		// Seat 0 is the local player, whose buttons go back to the waiting layout.
		if (getPlayer(nick) == 0) {
			disableAllBtnTable();
		}
		try {
			setTurn(msg.reader().readUTF(), msg);
		} catch (Exception e) {
		}
	}

	@Override
	public void onFinishGame(Message message) {
		try {
			hideThanhTo();
			isPlaying = false;
			prevPlayer = -1;
			preCard = -1;
			isStart = false;

			int total = message.reader().readByte();
			BaseInfo.gI().infoWin.clear();
			for (int i = 0; i < total; i++) {

				String nick = message.reader().readUTF();
				int rank = message.reader().readByte();
				int money = message.reader().readInt();

				if (getPlayer(nick) == 0)
					BaseInfo.gI().infoWin.add(new InfoWin(i + 1 + ". ", players[getPlayer(nick)].full_name, money, true));
				else
					BaseInfo.gI().infoWin
					.add(new InfoWin(i + 1 + ". ", players[getPlayer(nick)].full_name, money, false));

				// Rank is set only on a seat still marked playing, so this loop has to run before
				// play flags are cleared below.
				for (int j = 0; j < nUsers; j++) {
					if (players[j].isPlaying() && players[j].getName().equals(nick)) {
						players[j].setRank(rank);
						players[j].setReady(false);
						break;
					}
				}
			}
			nickFire = "";
			disableAllBtnTable();
			// After the results, every seat stops playing and loses its turn.
			for (int j = 0; j < nUsers; j++) {
				if (players[j].isPlaying()) {
					players[j].setPlaying(false);
				}
				players[j].setTurn(false);
			}
			if (BaseInfo.gI().media_countdown != null) {
				BaseInfo.gI().media_countdown.pause();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void disableAllBtnTable() {
		super.disableAllBtnTable();

		showAllButton(true, false, false);

	}

	/**
	 * Clears every pre-selection and checkbox. The toggles call it before setting a new flag, so
	 * the choices behave like radio buttons.
	 */
	void resetButton() {
		is_fold = false;
		is_check_fold = false;
		is_check = false;
		is_call = false;
		is_callany = false;

		cb_fold.setChecked(false);
		cb_fold.setChecked(false);
		cb_check_fold.setChecked(false);
		cb_check.setChecked(false);
		cb_call.setChecked(false);
		cb_callany.setChecked(false);
	}

	/**
	 * Removal of the slider group is deferred to the render thread. The field keeps pointing at
	 * the removed group until showThanhTo replaces it.
	 */
	public void hideThanhTo() {

		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				if (slider != null)
					slider.remove();

			};
		});
	}

	@Override
	public void resetData() {
		super.resetData();
		if (moneyInPot != null) {
			for (int i = 0; i < moneyInPot.length; i++) {
				moneyInPot[i].resetData();
			}
		}
		if (moneyTemp != null) {
			moneyTemp.resetData();
		}
	}

	protected void enableAllButton(boolean isEnable) {
		if (isEnable) {
			btn_call.setDisabled(false);
			btn_check_fold.setDisabled(false);
			btn_check.setDisabled(false);
			btn_callany.setDisabled(false);
			btn_fold.setDisabled(false);
		} else {
			btn_fold.setDisabled(true);
			btn_check_fold.setDisabled(true);
			btn_check.setDisabled(true);
			btn_call.setDisabled(true);
			btn_callany.setDisabled(true);
		}
	}

	/**
	 * isWait chooses the mode: checkboxes shown and standard labels, or checkboxes hidden and
	 * unchecked with the last button labelled raise. isCheck false clears all pre-selections, and
	 * every call here passes false. isVisible swaps the action row with the withdraw button. All
	 * buttons are re-enabled first, so callers disable specific ones afterwards.
	 */
	protected void showAllButton(boolean isWait, boolean isCheck, boolean isVisible) {
		enableAllButton(true);
		isDongY = false;
		if (isWait) {
			cb_fold.setVisible(true);
			cb_check_fold.setVisible(true);
			cb_check.setVisible(true);
			cb_call.setVisible(true);
			cb_callany.setVisible(true);
			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					btn_fold.setText(Res.TXT_FOLD[lanuage]);
					btn_check_fold.setText(Res.TXT_CHECK_FOLD[lanuage]);
					btn_check.setText(Res.TXT_CHECK[lanuage]);
					btn_call.setText(Res.TXT_CALL[lanuage]);
					btn_callany.setText(Res.TXT_CALL_ANY[lanuage]);
				};
			});

		} else {
			cb_fold.setVisible(false);
			cb_fold.setChecked(false);
			cb_check_fold.setVisible(false);
			cb_check_fold.setChecked(false);
			cb_check.setVisible(false);
			cb_check.setChecked(false);
			cb_call.setVisible(false);
			cb_call.setChecked(false);
			cb_callany.setVisible(false);
			cb_callany.setChecked(false);

			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					btn_fold.setText(Res.TXT_FOLD[lanuage]);
					btn_check_fold.setText(Res.TXT_CHECK_FOLD[lanuage]);
					btn_check.setText(Res.TXT_CHECK[lanuage]);
					btn_call.setText(Res.TXT_CALL[lanuage]);
					btn_callany.setText(Res.TXT_RAISE[lanuage]);
				};
			});
			// Check-fold stays disabled while acting.
			btn_check_fold.setDisabled(true);
		}
		if (!isCheck) {
			is_fold = false;
			is_check_fold = false;
			is_check = false;
			is_call = false;
			is_callany = false;
			cb_fold.setChecked(false);
			cb_check_fold.setChecked(false);
			cb_check.setChecked(false);
			cb_call.setChecked(false);
			cb_callany.setChecked(false);
		}

		if (isVisible) {
			btn_fold.setVisible(true);
			btn_check_fold.setVisible(true);
			btn_check.setVisible(true);
			btn_call.setVisible(true);
			btn_callany.setVisible(true);
			btn_ruttien.setVisible(false);
		} else {
			btn_fold.setVisible(false);
			btn_check_fold.setVisible(false);
			btn_check.setVisible(false);
			btn_call.setVisible(false);
			btn_callany.setVisible(false);
			btn_ruttien.setVisible(true);
		}
	}

	/**
	 * Applies the same clamp and round-up as setMoneyTruot, then adds the amount still to match.
	 */
	protected int getMaxMoney(int money) {
		minMoney = getmoneyTong();

		if (minMoney > BaseInfo.gI().moneyMinTo) {
			minMoney = BaseInfo.gI().moneyMinTo;
		}
		if (minMoney < 0) {
			minMoney = 0;
		}
		if (money < minMoney) {
			money = minMoney;
		}
		// tố ko tròn (vd 45,56 ) sẽ thành ( 50,60 )
		if (money % 10 != 0) {
			money = money - money % 10 + 10;
		}
		// Rounding can overshoot the cap. A table total of 505 with money 503 rounds to 510, then
		// is cut back to 505.
		money = (money > getmoneyTong()) ? getmoneyTong() : money;

		return money + getMaxChips() - players[0].getMoneyChip();
	}

	/**
	 * Highest current-round stake across all seats, playing or not. Returns 0 when no chips are
	 * out.
	 */
	protected int getMaxChips() {
		int max = 0;
		for (int i = 0; i < players.length; i++) {
			if (players[i].getMoneyChip() > max) {
				max = players[i].getMoneyChip();
			}
		}
		return max;
	}

	/**
	 * Resets every seat's display, then highlights the named winner. For each non-empty pot it
	 * counts infoWinTo entries with the same rank that hold chips there. If there is at least one,
	 * a share of pot ÷ count, by integer division, goes to the winner's seat. For example, 1000
	 * shared by 3 gives 333.
	 */
	protected void infoWinPlayer(InfoWinTo infoWin) {

		for (int i = 0; i < players.length; i++) {
			players[i].cardHand.setAllMo(true);
			players[i].img_xoay.setVisible(false);
			try {
				players[i].sp_typeCard.setVisible(false);
			} catch (Exception e) {
			}
			try {
				players[i].cardHand3Cay.setAllMo(true);
			} catch (Exception e) {
			}
			players[i].cardHand.reAddAllCard();
		}

		int poss = getPlayer(infoWin.name);
		// The rotating marker shows only for a seated winner, but the hand is shown either way.
		if(players[poss].isSit()) {
			players[poss].img_xoay.setVisible(true);
		}
		
		players[poss].cardHand.setAllMo(false);
		try {
			players[poss].cardHand3Cay.setAllMo(false);
		} catch (Exception e) {
		}

		int rank = infoWin.rank;

		// chia tiền trong từng pot cho người thắng cùng hạng
		if (infoWin.money > 0)
			for (int i = 0; i < moneyInPot.length; i++) {
				if (moneyInPot[i].moneyInPot != 0) {
					int sameRankWinners = 0;
					for (int j = 0; j < BaseInfo.gI().infoWinTo.size(); j++) {
						if (moneyInPot[i].checkExist(BaseInfo.gI().infoWinTo.get(j).name)
								&& BaseInfo.gI().infoWinTo.get(j).rank == rank) {
							sameRankWinners++;
						}
					}
					if (sameRankWinners != 0) {
						int money = moneyInPot[i].moneyInPot / sameRankWinners;
						for (int j = 0; j < BaseInfo.gI().infoWinTo.size(); j++) {
							if (moneyInPot[i].checkExist(BaseInfo.gI().infoWinTo.get(j).name)
									&& BaseInfo.gI().infoWinTo.get(j).rank == rank) {
								moneyInPot[i].chiaChipToPlayer(money, players[poss], this);
								break;
							}
						}
					}
				}
			}
		// Matches by identity, not equality, and marks this entry rank -1 so later winners' counts
		// skip it.
		for (int i = 0; i < BaseInfo.gI().infoWinTo.size(); i++) {
			if (infoWin == BaseInfo.gI().infoWinTo.get(i)) {
				BaseInfo.gI().infoWinTo.get(i).rank = -1;
				break;
			}
		}
	}

	@Override
	public void onInfoWinPlayer(Vector<InfoWinTo> infoWin) {
		BaseInfo.gI().infoWinTo = infoWin;
		flyMoney();
		currentTime = System.currentTimeMillis();
		if (infoWin.size() != 0) {
			Action[] action = new Action[infoWin.size()];

			for (int i = infoWin.size() - 1; i >= 0; i--) {
				final int k = i;
				float dur = 1.5f;
				if (infoWin.get(i).money <= 0)
					dur = 0;
				action[i] = Actions.sequence(Actions.delay(dur), Actions.run(new Runnable() {
					public void run() {
						infoWinPlayer(infoWin.get(k));
					}
				}));
			}
			this.addAction(Actions.sequence(action));
		}
	}

	/**
	 * Largest raise the local player can make above the current top stake: own follow money plus
	 * own chips minus max chips. It is capped by the largest such value among other playing seats
	 * and floored at 0. For example, 1000 + 100 − 300 = 800 capped by an opponent's 400 gives 400.
	 * With no other playing seat the result is 0.
	 */
	protected int getmoneyTong() {
		int money = players[0].getFolowMoney() - getMaxChips() + players[0].getMoneyChip();
		int max = 0;
		for (int i = 1; i < players.length; i++) {
			if (players[i].isPlaying() && (players[i].getFolowMoney() - getMaxChips() + players[i].getMoneyChip()) >= max) {
				max = players[i].getFolowMoney() - getMaxChips() + players[i].getMoneyChip();
			}
		}
		if (max < money) {
			money = max;
		}
		if (money < 0) {
			money = 0;
		}

		return money;

	}

	

	/**
	 * Finds the last non-empty pot: 0 if pot 0 is empty, otherwise the last index. For pots [500,
	 * 200, 0, ...] this gives 1. It steps one pot further when a playing seat with no chips this
	 * round already has an entry in that pot.
	 */
	public int getBeginMoneyInpot() {
		int dem = 0;
		for (int i = 0; i < moneyInPot.length; i++) {
			if (i == 0 && moneyInPot[i].moneyInPot == 0) {
				dem = i;
				break;
			} else if (moneyInPot[i].moneyInPot == 0) {
				dem = i - 1;
				break;
			} else if (i == moneyInPot.length - 1 && moneyInPot[i].moneyInPot != 0) {
				dem = i;
				break;
			}
		}

		boolean isIncreas = false;
		for (int i = 0; i < nUsers; i++) {
			if (players[i].isPlaying() && players[i].getMoneyChip() == 0) {
				for (int j = 0; j < moneyInPot[dem].chipsPlayer.size(); j++) {
					if (players[i].getName().equals(moneyInPot[dem].chipsPlayer.get(j).name)) {
						isIncreas = true;
						break;
					}
				}
			}
		}
		if (isIncreas) {
			dem++;
		}
		return dem;
	}

	/**
	 * setMoneyCuoc runs first, so its clearing of is_check, and of is_call when the amount
	 * changed, applies before the pre-selections are read. A pre-selected action is sent
	 * automatically. Otherwise the row switches to acting mode with the buttons that cannot apply
	 * disabled.
	 */
	protected void baseSetturn(final int moneyCuoc) {
		setMoneyCuoc(moneyCuoc);
		if (moneyCuoc <= 0) {
			// With nothing to call, check-fold, check, call and call-any all send accept-follow.
			if (is_check_fold || is_check || is_callany || is_call) {
				SendData.onAccepFollow();
				showAllButton(true, false, true);
			} else if (is_fold) {
				SendData.onSendSkipTurn();
				showAllButton(true, false, true);
			} else {
				showAllButton(false, false, true);
				btn_call.setDisabled(true);
			}
		} else {
			if (moneyCuoc < players[0].getFolowMoney()) { // bị tố ít hơn
				// tiền mình đang có
				if (is_check_fold || is_fold) {
					// send lenh skip
					SendData.onSendSkipTurn();
					showAllButton(true, false, true);
				} else if (is_callany || is_call) {
					// send lenh check
					SendData.onAccepFollow();
					showAllButton(true, false, true);
				} else {

					showAllButton(false, false, true);
					btn_check.setDisabled(true);
					Gdx.app.postRunnable(new Runnable() {
						public void run() {
							btn_call.setText(Res.TXT_CALL[lanuage] + " " + BaseInfo.formatMoney(moneyCuoc));
						};
					});
				}
			} else {
				if (is_check_fold || is_fold) { // bị tố từ tiền mình đang
					// có trở lên
					// send lenh skip
					SendData.onSendSkipTurn();
					showAllButton(true, false, true);
				} else if (is_callany || is_call) {
					// send lenh check
					SendData.onAccepFollow();
					showAllButton(true, false, true);
				} else {

					showAllButton(false, false, true);
					btn_check.setDisabled(true);
					btn_callany.setDisabled(true);
					Gdx.app.postRunnable(new Runnable() {
						public void run() {
							btn_call.setText(Res.TXT_ALLIN[lanuage]);
						};
					});

				}
			}
		}
		// When no raise is possible, raise stays disabled in every branch.
		if (getmoneyTong() == 0) {
			btn_callany.setDisabled(true);
		}
	}

	@Override
	public void onTimeAuToStart(byte time) {
		super.onTimeAuToStart(time);
		isAutoStart = true;
		showAllButton(true, false, false);
	}

	/**
	 * Clamps the amount to at least min(getmoneyTong(), moneyMinTo), floored at 0. It rounds up to
	 * a multiple of 10 and caps it at getmoneyTong(). The result goes into BaseInfo.moneyto, which
	 * the raise confirmation sends, while the label also adds the amount still to match.
	 */
	protected void setMoneyTruot(int money) {

		minMoney = getmoneyTong();
		if (minMoney > BaseInfo.gI().moneyMinTo) {
			minMoney = BaseInfo.gI().moneyMinTo;
		}
		if (minMoney < 0) {
			minMoney = 0;
		}
		if (money < minMoney) {
			money = minMoney;
		}

		if (money % 10 != 0) {
			money = money - money % 10 + 10;
		}
		money = (money > getmoneyTong()) ? getmoneyTong() : money;
		this.money = money;

		try {
			BaseInfo.gI().moneyto = money;
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					currentMoney.setText(BaseInfo.formatMoney(BaseInfo.gI().moneyto + getMaxChips() - players[0].getMoneyChip()));
				}
			});

		} catch (Exception e) {
		}

	}

	/**
	 * Each call builds a new group just above the raise button, holding a background, a vertical
	 * slider from min to maxMoney in steps of 0.9, and the amount label. Moving the slider feeds
	 * its value through setMoneyTruot.
	 */
	public void showThanhTo(float min, float maxMoney) {

		currentMoney = new Label(BaseInfo.formatMoney((int) min),
				new Label.LabelStyle(ResourceManager.shared().font_blue, Color.WHITE));

		currentMoney.setAlignment(Align.center);
		slider = new Group();
		slider.setPosition(btn_callany.getX(), btn_callany.getY() + btn_callany.getHeight());

		final Slider slider2 = new Slider(min, maxMoney, 0.9f, true, ResourceManager.shared().skinMain);
		slider2.setPosition(10, 10);
		slider2.setHeight(330);
		slider2.addListener(new ChangeListener() {

			public void changed(ChangeEvent event, Actor actor) {
				setMoneyTruot((int) slider2.getValue());
			}
		});

		Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("bkg_cuoc"), 20, 20, 20, 20));
		bkg.setPosition(-5, -10);
		bkg.setSize(130, 420);
		currentMoney.setWidth(bkg.getWidth());
		currentMoney.setPosition(-5, bkg.getHeight() - currentMoney.getHeight() - 35);
		slider.addActor(bkg);
		slider.addActor(slider2);
		slider.addActor(currentMoney);
		addActor(slider);
		// The starting amount is reapplied from the clamped minimum once the group is on the
		// stage.
		minMoney = getmoneyTong();
		if (minMoney > BaseInfo.gI().moneyMinTo) {
			minMoney = BaseInfo.gI().moneyMinTo;
		}
		setMoneyTruot(minMoney);
	}

	@Override
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		super.startTableOk(cardHand, msg, nickPlay);
		for (int i = 0; i < players.length; i++) {
			players[i].setMoneyChip(0);
		}
		setMoneyCuoc(0);

		if (moneyInPot != null) {
			for (int i = 0; i < moneyInPot.length; i++) {
				moneyInPot[i].resetData();
			}
		}
		moneyTemp.resetData();

		showAllButton(true, false, false);
		BaseInfo.gI().moneyMinTo = BaseInfo.gI().moneyTable * 2;
		first = 0;
	}

	@Override
	public void onStartForView(String[] playingName, Message message) {
		super.onStartForView(playingName, message);
		for (int i = 0; i < players.length; i++) {
			players[i].setMoneyChip(0);
		}
		setMoneyCuoc(0);

		if (moneyInPot != null) {
			for (int i = 0; i < moneyInPot.length; i++) {
				moneyInPot[i].resetData();
			}
		}
		moneyTemp.resetData();

		showAllButton(true, false, false);
		first = 0;
	}

	@Override
	public void onNickCuoc(int moneyInPot, int soTienTo, int moneyBoRa, String nick, Message message) {
		if (BaseInfo.gI().moneyTable * 2 >= soTienTo) {
			BaseInfo.gI().moneyMinTo = BaseInfo.gI().moneyTable * 2;
		} else {
			BaseInfo.gI().moneyMinTo = soTienTo;
		}
		for (int i = 0; i < nUsers; i++) {
			if (players[i].isPlaying() && players[i].getName().equals(nick)) {
				first++;
				if (lanuage == 1) {
					players[i].setAction(7);
				} else {
					players[i].setAction(8);
				}
				players[i].setMoneyChip(players[i].getMoneyChip() + moneyBoRa);
				BaseInfo.gI().startToAudio();

				break;
			}
		}
		try {
			// The next turn's nick comes from the same message.
			setTurn(message.reader().readUTF(), message);

		} catch (Exception e) {
		}
	}

	@Override
	public void onHaveNickTheo(int money, String nick, Message message) {
		super.onHaveNickTheo(money, nick, message);
		if (money == 0) {
			if (lanuage == 1) {
				players[getPlayer(nick)].setAction(0);
			} else {
				players[getPlayer(nick)].setAction(2);
			}
		} else {
			if (lanuage == 1) {
				players[getPlayer(nick)].setAction(3);
			} else {
				players[getPlayer(nick)].setAction(4);
			}
		}
		players[getPlayer(nick)].setMoneyChip(players[getPlayer(nick)].getMoneyChip() + money);
		try {
			setTurn(message.reader().readUTF(), message);

		} catch (Exception e) {
		}
	}

	@Override
	public void onUpdateMoneyTbl(Message message) {
		try {
			int size = message.reader().readByte();
			for (int i = 0; i < size; i++) {
				String name = message.reader().readUTF();
				int money = message.reader().readInt();
				int folowMoney = message.reader().readInt();
				int pos = getPlayer(name);
				players[pos].setMoney(folowMoney);
				if (pos == 0) {
					BaseInfo.gI().mainInfo.money = money;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void initBan() {
		table = new Sprite(ResourceManager.shared().banpoker);
		table.setPosition(MainGame._WIDGTH / 2 - table.getWidth() / 2, MainGame._HEIGHT / 2 - table.getHeight() / 2);
		girl = new Sprite(ResourceManager.shared().atlasMain.findRegion("girl"));
		girl.setPosition(MainGame._WIDGTH / 2 - girl.getWidth() / 2, table.getY() + table.getHeight() - 60);
	}

	@Override
	protected void drawBan(Batch batch) {
		// Drawn after the table so the sprite appears on top.
		super.drawBan(batch);
		girl.draw(batch);
	}

	@Override
	protected void flyMoney() {
		BaseInfo.gI().moneyMinTo = BaseInfo.gI().moneyTable * 2;
		int dem = getBeginMoneyInpot();

		for (int i = 0; i < nUsers; i++) {
			if (players[i].isPlaying()) {
				if (players[i].getMoneyChip() > 0) {
					moneyTemp.addChip(players[i].getMoneyChip(), players[i].getName(), false);
					players[i].flyMoney();
				}
			} else if (!players[i].isPlaying() && players[i].getMoneyChip() > 0) {
				moneyTemp.addChip(players[i].getMoneyChip(), players[i].getName(), true);
				players[i].flyMoney();
			}
		}

		moneyTemp.setMoneyInPot(moneyTemp.moneyInPot);
		moneyTemp.clearChipsPlayer();

		// tách tiền cược thành các pot theo mức nhỏ nhất của người còn chơi
		while (moneyTemp.minIsPlaying() >= 0) {
			// Each pass takes one layer of the smallest playing stake. With a layer of 100, a
			// playing entry gives 100 and a skipped entry holding 60 gives 60, so 160 moves to
			// moneyInPot[dem].
			int moneyT = moneyTemp.minIsPlaying();
			int tongTien = 0;
			for (int i = 0; i < moneyTemp.chipsPlayer.size(); i++) {
				if (moneyTemp.chipsPlayer.get(i).isSkip) {
					int moneyTs = moneyT;
					if (moneyTs > moneyTemp.chipsPlayer.get(i).money)
						moneyTs = moneyTemp.chipsPlayer.get(i).money;
					tongTien += moneyTs;
				} else
					tongTien += moneyT;
			}
			moneyTemp.chiaChipToChip(tongTien, moneyInPot[dem], this);

			// Each contribution is recorded in the pot and taken out of moneyTemp before the next
			// layer is measured.
			for (int i = 0; i < moneyTemp.chipsPlayer.size(); i++) {
				if (moneyTemp.chipsPlayer.get(i).isSkip) {
					int moneyTs = moneyT;
					if (moneyTs > moneyTemp.chipsPlayer.get(i).money)
						moneyTs = moneyTemp.chipsPlayer.get(i).money;
					moneyInPot[dem].addChip2(moneyTs, moneyTemp.chipsPlayer.get(i).name, false);
					moneyTemp.rutChip(moneyTemp.chipsPlayer.get(i).name, moneyTs);
				} else {
					moneyInPot[dem].addChip2(moneyT, moneyTemp.chipsPlayer.get(i).name, false);
					moneyTemp.rutChip(moneyTemp.chipsPlayer.get(i).name, moneyT);
				}
			}

			moneyTemp.clearChipsPlayer();
			// Later layers go into the next pot.
			dem++;
		}
		// What is left belongs to no one still in the hand (a leaver's unmatched bet): it leaves the table.
		moneyTemp.resetData();
	}

}
