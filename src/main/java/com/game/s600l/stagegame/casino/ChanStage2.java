/*
 * Adapts the ChanStage4 table to two seats and adds a counter in the bottom-left corner, made of
 * the ga image and label, whose value is kept in the ga field. Every change to that counter goes
 * through setGa, which moves both the field write and the label text onto the render thread with
 * Gdx.app.postRunnable. resetData sets the counter to zero, InfoCardPlayerInTbl reads it from the
 * message, and onGaChan sets it while animating a ga image from each listed player's seat into the
 * counter. addButton centres the start button and removes the rule-change button.
 */
package com.game.s600l.stagegame.casino;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.network.Message;
import com.game.s600l.player.ChanPlayer2;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.statics.BaseInfo;

public class ChanStage2 extends ChanStage4 {
	private Image image_ga;
	private Label lb_ga_value;
	private int ga = 0;

	public ChanStage2(MainScreen screen) {
		super(screen);
		rules = new String[] { "Nâng cao", "Nâng cao" };
	}

	@Override
	protected void addButton() {
		super.addButton();
		// Only x changes: the start button is centred horizontally and keeps the y that the parent
		// chose.
		btn_batdau.setPosition(MainGame._WIDGTH / 2 - btn_batdau.getWidth() / 2,
				btn_batdau.getY());
		btn_doiluat.remove();
		image_ga = new Image(
				ResourceManager.shared().atlasMain.findRegion("ga1"));
		image_ga.setPosition(50, 35);
		image_ga.setTouchable(Touchable.disabled);
		// A negative x scale mirrors the image horizontally; onGaChan flips its flying images the
		// same way.
		image_ga.setScale(-1, 1);
		addActor(image_ga);
		lb_ga_value = new Label(
				"$1000",
				new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
		lb_ga_value.setPosition(50, 30);
		lb_ga_value.setAlignment(Align.left);
		lb_ga_value.setTouchable(Touchable.disabled);
		addActor(lb_ga_value);
	}

	@Override
	public void resetData() {
		super.resetData();
		setGa(0);
	}

	/**
	 * The parameter shadows the field, so the runnable writes ChanStage2.this.ga explicitly; until
	 * the runnable runs, the field still holds the old value.
	 */
	public void setGa(final int ga) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				ChanStage2.this.ga = ga;
				lb_ga_value.setText(""
						+ BaseInfo.formatMoneyDetail(ga));
			}
		});
	}

	@Override
	public void initPlayer() {
		nUsers = 2;
		BaseInfo.gI().numberPlayer = nUsers;
		players = new ChanPlayer2[nUsers];
		initPos();
		initGhe();// tạo ghế
		initChan();
		for (int i = 0; i < nUsers; i++) {
			players[i] = new ChanPlayer2(i, this);
			players[i].setPosition(posPlayer[i].x, posPlayer[i].y);
			this.addActor(players[i]);
		}
	}

	public void onGaChan(int type, int money, String[] players) {
		if (type == -1) {
			setGa(money);
		} else {
			setGa(money);
		}
		// Each nick is mapped to a seat with getPlayer; a new image starts at that seat, moves to
		// the counter over one second and then removes itself.
		for (int i = 0; i < players.length; i++) {
			final Image ga = new Image(
					ResourceManager.shared().atlasMain.findRegion("ga1"));
			ga.setPosition(this.players[getPlayer(players[i])].getX(),
					this.players[getPlayer(players[i])].getY());
			ga.setTouchable(Touchable.disabled);
			ga.setScale(-1, 1);
			addActor(ga);
			ga.addAction(Actions.sequence(Actions.moveTo(image_ga.getX(), image_ga.getY(), 1),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							ga.remove();
						}
					})));
		}
	}

	@Override
	public void InfoCardPlayerInTbl(Message message, String turnName, int time,
			byte numP) {
		super.InfoCardPlayerInTbl(message, turnName, time, numP);
		try {
			// This int is read after the parent has consumed its part of the message; a failed
			// read is swallowed and leaves the counter unchanged.
			setGa(message.reader().readInt());// set value ga main
		} catch (Exception e) {

		}
	}
	@Override
	public void initChan() {
		super.initChan();
		
		// Requires super.initChan to have created at least two cardDrop entries.
		cardDrop[1].setPosition(MainGame._WIDGTH /2-100, MainGame._HEIGHT /2+ 130);
	}

	@Override
	public void setTableName(final String name, int id, final int money) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// When rule is 1, " (4-12)" is appended to the table name; both branches then show
				// the bet and call setLuatChoi.
				if (rule == 1) {
					lblTableName.setText(name + " (4-12)" + "\n" + "Cược: "
							+ BaseInfo.formatMoneyDetail(money));
					setLuatChoi(rule);
				} else {
					lblTableName.setText(name + "\n" + "Cược: "
							+ BaseInfo.formatMoneyDetail(money));
					setLuatChoi(rule);
				}
			}
		});
	}

}
