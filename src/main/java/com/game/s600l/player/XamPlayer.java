/*
 * Controls one seat in a Xam card game on top of ABSUser. Seat layout, in-place hand sorting and
 * the card-count label work much as in TLMNPlayer, but with XamInput listeners and its own
 * ArrayCard setup. setSoBai updates the soBai label through the render thread and empties cardHand
 * when the count reaches zero.
 */
package com.game.s600l.player;

import com.badlogic.gdx.Gdx;
import com.game.s600l.MainGame;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.Card;
import com.game.s600l.stagegame.base.CasinoStage;
import com.game.s600l.stagegame.casino.XamStage;
import com.game.s600l.stagegame.inputcard.XamInput;

public class XamPlayer extends ABSUser {

	public XamPlayer(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);

	}

	@Override
	protected void initPlayer() {
		super.initPlayer();

		switch (pos) {
		// Seat 0 is the only seat whose cards get XamInput listeners, and only cards present when
		// initPlayer runs get them. The cast needs casinoStage to be a XamStage.
		case 0:
			cardHand.setTypeCard(1, MainGame._WIDGTH - 100, false);
			cardHand.setPosition(khung_avatar.getWidth() / 2 + Card._W() / 3
					- 20, -20);
			for (int i = 0; i < cardHand.getSizeArrayCard(); i++) {
				cardHand.getCardbyPos(i).addListener(
						new XamInput((XamStage) casinoStage, cardHand,
								cardHand.getCardbyPos(i)));
			}

			soBai.setVisible(false);

			break;
		case 1:
			cardHand.setTypeCard(2, MainGame._WIDGTH / 3 - 80, true);
			cardHand.setPosition(-khung_avatar.getWidth() / 2 - Card._W()
					* ArrayCard.sizeCardSmall * 4 / 3, -20);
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
	 * Same ordering as TLMNPlayer.sort: cards sort by card % 13, with ties broken by card / 13. So
	 * 13 ([1, 0]) precedes 1 ([0, 1]), and 1 precedes 14 ([1, 1]).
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

	// Return kind[0] and type[1]
	public static int[] getCardInfo(int i) {
		return new int[] { i / 13, i % 13 };
	}

	@Override
	public void setCardHand(int[] card, boolean isDearling, boolean inone,
			boolean isFlipCard) {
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
		// The hand reaches cardHand already sorted, and the caller's array is reordered too.
		cardHand.setArrCard(sort(card), isDearling, inone, isFlipCard);
	};

	@Override
	public void resetData() {
		super.resetData();
		if (pos == 0) {
			setX(MainGame._WIDGTH / 2);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	protected void initCardHand() {
		// Seat 0 differs from the others only in the third argument (false instead of true) and
		// the sixth (true instead of false).
		if (pos == 0) {
			cardHand = new ArrayCard(1, 550, false, 10, false, true,
					casinoStage.screen.game);
		} else {
			cardHand = new ArrayCard(1, 550, true, 10, false, false,
					casinoStage.screen.game);
		}
	};

	@Override
	public void setSoBai(final int soBai) {
		// A count of 0 empties cardHand at once and blanks the label later on the render thread.
		// Counts above 1 update the text but keep it hidden. Exactly 1, or any negative value,
		// updates and shows it; so 5 leaves "5" invisible, while 1 shows "1".
		if (soBai == 0) {
			cardHand.removeAllCard();
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					// XamPlayer.this is needed because the parameter soBai shadows the field of
					// the same name.
					XamPlayer.this.soBai.setText("");
					XamPlayer.this.soBai.setVisible(false);
				}
			});
		} else if (soBai > 1) {
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					XamPlayer.this.soBai.setText("" + soBai);
					XamPlayer.this.soBai.setVisible(false);
				}
			});
		} else {
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					XamPlayer.this.soBai.setText("" + soBai);
					XamPlayer.this.soBai.setVisible(true);
				}
			});
		}
	}
}
