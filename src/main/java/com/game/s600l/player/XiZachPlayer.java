/*
 * Controls one seat of a XiZach game on top of ABSUser. Each seat has a five-card hand and a
 * text_type_card label that bounces in to show a hand-type string. Every seat except 0 also gets a
 * "Xét" button that sets isXet, tells the XiZachStage and sends a xetdiem request. resetData hides
 * the label and button and clears isXet for the next round. setCardHandInFinishGame replaces the
 * hand with the final cards and animates them out from the hand origin.
 */
package com.game.s600l.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.Card;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.stagegame.base.CasinoStage;
import com.game.s600l.stagegame.casino.XiZachStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;

public class XiZachPlayer extends ABSUser {

	@Override
	protected void initCardHand() {
		if (pos == 0) {
			cardHand = new ArrayCard(1, 200, true, 5, false, true,
					casinoStage.screen.game);
		} else {
			cardHand = new ArrayCard(1, 150, true, 5, false, false,
					casinoStage.screen.game);
		}
	}

	/**
	 * Field initializers run only after super(pos, casinoStage) returns, so text_type_card and
	 * button_xet are still null while the superclass constructor runs. The null checks in
	 * resetData matter if it is reached during that time.
	 */
	public Label text_type_card = new Label("", new Label.LabelStyle(
			ResourceManager.shared().fontMoneyDo, Color.WHITE));
	public MyButton button_xet;
	public boolean isXet;

	public XiZachPlayer(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);
		// Matching the avatar frame's width lets the centred text sit over the avatar.
		text_type_card.setWidth(khung_avatar.getWidth());
		// Align.center centres the text across the avatar-width label.
		text_type_card.setAlignment(Align.center);
		text_type_card.setTouchable(Touchable.disabled);

		text_type_card.setVisible(false);
		addActor(text_type_card);
		// button xet
		if (pos != 0) {
			// Seat 0 gets no button, so button_xet stays null there and resetData's null check
			// skips it.
			button_xet = new MyButton(ResourceManager.shared().atlasMain
					.findRegion("button"), "Xét",
					ResourceManager.shared().fontbutton, Color.WHITE) {

				@Override
				public void precessClicked() {
					// The flag is set first; then the stage is notified with false, and the server
					// gets byte 1 with this seat's st_name.
					isXet = true;
					((XiZachStage) casinoStage).onXet(false);
					SendData.xetdiem((byte) 1, st_name);
				}
			};
			// A width of 100 at x = -50 centres the button on the seat origin.
			button_xet.setWidth(100);
			button_xet.setPosition(-50, 0);
			addActor(button_xet);
		}

	}

	@Override
	public void resetData() {
		super.resetData();

		if (text_type_card != null) {
			text_type_card.setVisible(false);
		}

		if (button_xet != null) {
			button_xet.setVisible(false);
		}
		isXet = false;
	};

	@Override
	protected void initPlayer() {
		super.initPlayer();
		soBai.setVisible(false);
		// Every seat gets this offset. Only seats 0 to 5 get setTypeCard(0, 200, true) below; any
		// other seat skips it.
		cardHand.setPosition(-Card._W() * ArrayCard.sizeCardSmall / 2, -30);

		switch (pos) {
		case 0:
			cardHand.setTypeCard(0, 200, true);
			break;
		case 1:
			cardHand.setTypeCard(0, 200, true);
			break;
		case 2:
			cardHand.setTypeCard(0, 200, true);
			break;
		case 3:
			cardHand.setTypeCard(0, 200, true);
			break;
		case 4:
			cardHand.setTypeCard(0, 200, true);
			break;
		case 5:
			cardHand.setTypeCard(0, 200, true);
			break;
		}

	}

	@Override
	public void addToCardHand(int card, boolean isTouch) {
		super.addToCardHand(card, isTouch);
		addToCard(cardHand, card, true, isTouch, false);
	}

	public void setLoaiBai(final String text) {
		// The font scale is set right away; everything else is posted to the render thread.
		text_type_card.setFontScale(1.2f);
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				text_type_card.clearActions();
				text_type_card.setText(text);
				text_type_card.setVisible(true);
				// The label starts at y = -30 and moveTo brings it to y = 0 in 1 s with a bouncing
				// ease; 2 s later it hides. The clearActions above stops an older sequence from
				// hiding the new text early.
				text_type_card.setPosition(khung_avatar.getX(), -30);

				MoveToAction ac = Actions.moveTo(text_type_card.getX(), 0, 1);
				ac.setInterpolation(Interpolation.bounceOut);
				text_type_card.addAction(Actions.sequence(ac, Actions.delay(2),
						Actions.run(new Runnable() {

							@Override
							public void run() {
								text_type_card.setVisible(false);
							}
						})));
			}
		});
	}

	@Override
	public void setRank(int rank) {
		// Same mapping as PokerPlayer5.setRank, without the sp_typeCard handling. Ranks 1 and 5
		// show img_xoay and play the win sound for seat 0, ranks 0, 2, 3 and 4 play the lost sound
		// for seat 0, and others do nothing.
		switch (rank) {
		case 0:
			if (pos == 0) {
				BaseInfo.gI().startLostAudio();
			}
			break;
		case 1:
			img_xoay.setVisible(true);
			if (pos == 0) {
				BaseInfo.gI().startWinAudio();
			}
			break;
		case 2:
			if (pos == 0) {
				BaseInfo.gI().startLostAudio();
			}
			break;
		case 3:
			if (pos == 0) {
				BaseInfo.gI().startLostAudio();
			}
			break;
		case 4:
			if (pos == 0) {
				BaseInfo.gI().startLostAudio();
			}
			break;
		case 5:
			img_xoay.setVisible(true);
			if (pos == 0) {
				BaseInfo.gI().startWinAudio();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setCardHandInFinishGame(final int[] cards) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				// isSit is checked when the runnable runs, not when it is posted, and a seat that
				// is not sitting is skipped entirely.
				if (!isSit)
					return;

				Vector2[] posNew = new Vector2[cards.length];
				int i;
				// Running card actions are stopped first so old moves do not fight the new layout.
				for (i = 0; i < cardHand.getSizeArrayCard(); i++) {
					cardHand.getCardbyPos(i).clearActions();
				}
				cardHand.setArrCard(cards, false, false, false);
				soBai.setVisible(false);

				// Positions are read after setArrCard has laid the cards out, so posNew holds each
				// card's final slot. A card id not found in cardHand gets (0, 0) and is skipped
				// below.
				for (i = 0; i < cards.length; i++) {
					if (cardHand.getCardbyID(cards[i]) != null) {
						posNew[i] = new Vector2(cardHand.getCardbyID(cards[i])
								.getX(), cardHand.getCardbyID(cards[i]).getY());
					} else {
						posNew[i] = new Vector2(0, 0);
					}
				}

				// Each found card jumps to (0, 0) and slides to its slot in 0.3 s, so the hand
				// appears to spread out from cardHand's origin.
				for (i = 0; i < cards.length; i++) {
					if (cardHand.getCardbyID(cards[i]) != null) {
						cardHand.getCardbyID(cards[i]).setPosition(0, 0);
						cardHand.getCardbyID(cards[i]).addAction(
								Actions.moveTo(posNew[i].x, posNew[i].y, 0.3f));
					}
				}
			}
		});
	}
}
