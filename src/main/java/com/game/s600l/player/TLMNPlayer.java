/*
 * Controls one seat in a TLMN card game on top of ABSUser. It lays out cardHand by seat, wires
 * touch input onto the local player's cards, and sorts every incoming hand before handing it to
 * cardHand. setRank has its own path when the hand holds exactly 13 cards, showing an ani_thang
 * image for 10 seconds; otherwise it defers to the base class.
 */
package com.game.s600l.player;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.s600l.MainGame;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.Card;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.stagegame.base.CasinoStage;
import com.game.s600l.stagegame.casino.TLMNStage;
import com.game.s600l.stagegame.inputcard.TLMNInput;
import com.game.s600l.statics.BaseInfo;

public class TLMNPlayer extends ABSUser {

	public TLMNPlayer(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);

	}

	@Override
	protected void initPlayer() {
		super.initPlayer();

		switch (pos) {
		// Seat 0 gets a TLMNInput listener on each card already in cardHand when initPlayer runs.
		// The cast requires casinoStage to be a TLMNStage, or it throws ClassCastException. Its
		// soBai is hidden.
		case 0:
			cardHand.setTypeCard(1, MainGame._WIDGTH - 240, false);
			cardHand.setPosition(khung_avatar.getWidth() / 2 + Card._W() / 3
					- 30, -20);
			for (int i = 0; i < cardHand.getSizeArrayCard(); i++) {
				cardHand.getCardbyPos(i).addListener(
						new TLMNInput((TLMNStage) casinoStage, cardHand,
								cardHand.getCardbyPos(i)));
			}

			soBai.setVisible(false);

			break;
		case 1:
			cardHand.setTypeCard(2, MainGame._WIDGTH / 3 - 80, true);
			cardHand.setPosition(-khung_avatar.getWidth() / 2 - Card._W()
					* ArrayCard.sizeCardSmall * 4 / 3 + 10, -20);
			break;
		case 2:
			cardHand.setTypeCard(1, MainGame._WIDGTH / 3 - 80, true);
			cardHand.setPosition(khung_avatar.getWidth() / 2 + Card._W() * ArrayCard.sizeCardSmall
					/ 3 - 10, -20);
			break;
		case 3:
			cardHand.setTypeCard(1, MainGame._WIDGTH / 3 - 80, true);
			cardHand.setPosition(khung_avatar.getWidth() / 2 + Card._W() * ArrayCard.sizeCardSmall
					/ 3 - 10, -20);
			break;
		}
	}

	/**
	 * Reorders arr in place and returns the same array, so the caller's array is changed too.
	 * Cards are ordered by card % 13 first, then by card / 13 on ties. For example, 13 gives [1,
	 * 0] and 1 gives [0, 1], so 13 sorts before 1, while 1 sorts before 14 because both have 1 and
	 * 0 < 1. An empty or one-card array comes back unchanged.
	 */
	public static int[] sort(int[] arr) {
		int[] turn = arr;
		int length = turn.length;
		// Loop qua tung? phan` tu.
		for (int i = 0; i < length - 1; ++i) {
			int min = i;

			// Tim ra phan tu nho nhat (theo so, roi theo chat) trong phan con lai.
			for (int j = i + 1; j < length; ++j)
				if (getCardInfo(turn[j])[1] < getCardInfo(turn[min])[1])
					min = j;
				else if (getCardInfo(turn[j])[0] < getCardInfo(turn[min])[0]
						&& getCardInfo(turn[j])[1] == getCardInfo(turn[min])[1])
					min = j;

			// Doi cho phan tu nho nhat len vi tri i.
			int temp = turn[i];
			turn[i] = turn[min];
			turn[min] = temp;

		}
		return turn;
	}

	/**
	 * Splits a card number into {card / 13, card % 13}; for example, card 27 yields {2, 1}.
	 */
	public static int[] getCardInfo(int i) {
		return new int[] { i / 13, i % 13 };
	}

	@Override
	public void setCardHand(int[] card, boolean isDearling, boolean inone,
			boolean isFlipCard) {
		// soBai shows the count only when not dealing and inone is true; for example, a 10-card
		// array then shows "10".
		if (isDearling) {
			soBai.setVisible(false);
		} else {

			if (!inone) {
				soBai.setVisible(false);
			} else {
				soBai.setVisible(true);
				soBai.setText(card.length + "");
			}
		}
		// sort runs before setArrCard, so cardHand always receives the hand in that order.
		cardHand.setArrCard(sort(card), isDearling, inone, isFlipCard);
	};

	@Override
	public void resetData() {
		super.resetData();
		if (pos == 0) {
			// Seat 0 is moved back to half of MainGame._WIDGTH after the base reset.
			setX(MainGame._WIDGTH / 2);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void setRank(int rank) {
		// The 13-card path replaces the base setRank entirely. Rank 1 shows thangRegions[2] with
		// img_xoay, plays the win sound for seat 0 and calls setAllMo(false). Any other rank shows
		// thangRegions[4], calls setAllMo(true) and plays the lost sound for seat 0.
		if (cardHand.getSize() == 13) {
			if (rank == 1) {
				TextureRegionDrawable textDraw = new TextureRegionDrawable(
						ResourceManager.shared().thangRegions[2]);
				ani_thang.setDrawable(textDraw);
				// Sized to 70% of the region, with the origin at the centre and x = -width/2
				// centring it over the seat.
				ani_thang.setSize(
						textDraw.getRegion().getRegionWidth() * 0.7f,
						textDraw.getRegion().getRegionHeight() * 0.7f);
				ani_thang.setOrigin(ani_thang.getWidth() / 2,
						ani_thang.getHeight() / 2);
				ani_thang.setPosition(-ani_thang.getWidth() / 2, 0);

				ani_thang.setVisible(true);
				img_xoay.setVisible(true);
				if (pos == 0) {
					BaseInfo.gI().startWinAudio();
				}
				cardHand.setAllMo(false);
			} else {
				TextureRegionDrawable textDraw = new TextureRegionDrawable(
						ResourceManager.shared().thangRegions[4]);
				ani_thang.setDrawable(textDraw);
				ani_thang.setSize(
						textDraw.getRegion().getRegionWidth() * 0.7f,
						textDraw.getRegion().getRegionHeight() * 0.7f);
				ani_thang.setOrigin(ani_thang.getWidth() / 2,
						ani_thang.getHeight() / 2);
				ani_thang.setPosition(-ani_thang.getWidth() / 2, 0);
				ani_thang.setVisible(true);

				cardHand.setAllMo(true);
				if (pos == 0) {
					BaseInfo.gI().startLostAudio();
				}
			}
			// In either branch, both images get an action that hides them after a 10-second delay.
			img_xoay.addAction(Actions.sequence(Actions.delay(10), Actions.run(new Runnable() {

				@Override
				public void run() {
					img_xoay.setVisible(false);
				}
			})));
			ani_thang.addAction(Actions.sequence(Actions.delay(10), Actions.run(new Runnable() {

				@Override
				public void run() {
					ani_thang.setVisible(false);
				}
			})));
		} else {
			super.setRank(rank);
		}
	};
}
