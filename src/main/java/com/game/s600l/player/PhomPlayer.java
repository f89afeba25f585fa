/*
 * Draws one seat of a meld-based card game: a hand row, three meld rows (cardPhom) beside the
 * avatar, and six particle effects that burst when melds are shown. Eaten cards are kept in
 * card_win, a three-slot array in which -1 means empty. onEatCard fills the slots and getEatCard
 * reads them back in order. setCardPhom splits a flat meld array into rows with RTL.getPhom3.
 * addToCard slides a dealt card in from the screen centre, and processXepBai animates the hand
 * into a new order. resetData clears the melds, the eaten slots and the stored meld array.
 */
package com.game.s600l.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.s600l.MainGame;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.Card;
import com.game.s600l.stagegame.base.CasinoStage;
import com.game.s600l.stagegame.casino.PhomStage;
import com.game.s600l.stagegame.inputcard.PhomInput;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.statics.Res;
import com.game.s600l.utils.RTL;

public class PhomPlayer extends ABSUser {

	public PhomPlayer(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);
	}

	@Override
	protected void initCardHand() {
		// The local seat's hand spans the screen width minus 100 with 13 slots. Other seats get
		// one third of the width minus 50.
		if (pos == 0) {
			cardHand = new ArrayCard(1, MainGame._WIDGTH - 100, false, 13,
					false, true, casinoStage.screen.game);
		} else {
			cardHand = new ArrayCard(2, MainGame._WIDGTH / 3 - 50, true, 13,
					false, false, casinoStage.screen.game);
		}
	}

	@Override
	protected void initPlayer() {
		super.initPlayer();
		soBai.setVisible(false);
		cardPhom = new ArrayCard[3];
		card_win = new int[3];
		for (int i = 0; i < card_win.length; i++) {
			card_win[i] = -1;
		}

		// The cast applies to the width before the arithmetic, so a frame width of 101 gives
		// 101*3/2 = 151.
		int wPhom = (int) khung_avatar.getWidth() * 3 / 2;
		for (int i = 0; i < 3; i++) {
			cardPhom[i] = new ArrayCard(0, wPhom, true, 9, false, false, casinoStage.screen.game);
			// Meld rows step downward. With a card height of 100, the rows sit at y = 20, -10 and
			// -40. The x set here is overwritten in every seat case below.
			cardPhom[i].setPosition(-khung_avatar.getWidth() / 2 + 20,
					Card._H() * 2f / 5f - 20 - i * (Card._H() * 2f / 5f - 10));
			cardPhom[i].setScale(0.8f);
			addActor(cardPhom[i]);
		}

		switch (pos) {
		case 0:
			cardHand.setPosition(
					khung_avatar.getWidth() / 2 + Card._W() / 6f,
					-Card._H() / 4f);
			// Only seat 0's hand cards get PhomInput listeners. The cast requires a PhomStage.
			for (int i = 0; i < cardHand.getSizeArrayCard(); i++) {
				cardHand.getCardbyPos(i).addListener(
						new PhomInput((PhomStage) casinoStage, cardHand,
								cardHand.getCardbyPos(i)));
			}
			for (int i = 0; i < 3; i++) {
				cardPhom[i].setX(-khung_avatar.getWidth() + 10);
				cardPhom[i].setTypeCard(1, wPhom, true);
			}
			break;
		case 1:
			// Seat 1 mirrors the layout: melds go to the right of the avatar, and the hand goes
			// left of it.
			for (int i = 0; i < 3; i++) {
				cardPhom[i].setX(khung_avatar.getWidth() / 2 - 10);
				cardPhom[i].setTypeCard(2, wPhom, true);
			}
			cardHand.setPosition(
					khung_avatar.getX() - 1.2f * Card._W() * ArrayCard.sizeCardSmall,
					khung_avatar.getY() - 10);
			cardHand.setTypeCard(2, MainGame._WIDGTH / 3 - 70, true);
			break;
		case 2:
			cardHand.setPosition(
					khung_avatar.getWidth()
							/ 2
							+ (Card._W() * ArrayCard.sizeCardSmall)
							/ 3 - 10,
					-20);
			cardHand.setTypeCard(1, MainGame._WIDGTH / 3 - 70, true);
			for (int i = 0; i < 3; i++) {
				cardPhom[i].setX(-khung_avatar.getWidth() + 10);
				cardPhom[i].setTypeCard(1, wPhom, true);
			}
			break;
		case 3:
			cardHand.setPosition(
					khung_avatar.getWidth()
							/ 2
							+ (Card._W() * ArrayCard.sizeCardSmall)
							/ 3 - 10,
					-20);
			cardHand.setTypeCard(1, MainGame._WIDGTH / 3 - 70, true);
			for (int i = 0; i < 3; i++) {
				cardPhom[i].setX(-khung_avatar.getWidth() + 10);
				cardPhom[i].setTypeCard(1, wPhom, true);
			}
			break;
		}

		// All six effects load the same file. Their positions are taken once, from the actor's x
		// and y at this moment. The first three are shifted 40 to the left, and each step adds
		// half a card width and half a card height.
		particleEffects = new ParticleEffect[6];
		for (int i = 0; i < particleEffects.length; i++) {
			ParticleEffect effect = new ParticleEffect();
			effect.load(Gdx.files.internal("particle/bobai.p"),
					Gdx.files.internal("particle"));
			particleEffects[i] = effect;
		}
		for (int i = 0; i < 3; i++) {
			particleEffects[i].setPosition((getX() - 40) + i * Card._W() / 2f,
					getY() + i * Card._H() / 2f);
		}
		for (int i = 3; i < 6; i++) {
			particleEffects[i].setPosition(getX() + (i - 3) * Card._W() / 2f,
					getY() + (i - 3) * Card._H() / 2f);
		}
	}

	@Override
	public void addToCardHand(int card, boolean isTouch) {
		super.addToCardHand(card, isTouch);
		// Cards go in sorted only when this seat's name equals the local player's nick.
		if (this.getName().equals(BaseInfo.gI().mainInfo.nick)) {
			addToCard(cardHand, card, true, isTouch, true);
		} else {
			addToCard(cardHand, card, true, isTouch, false);
		}
	}

	@Override
	public void resetData() {
		super.resetData();
		if (pos == 0) {
			// The local seat is recentred at half the screen width.
			setX(MainGame._WIDGTH / 2);
		}
		for (int i = 0; i < 3; i++) {
			cardPhom[i].setAllMo(false);
			cardPhom[i].removeAllCard();
		}
		for (int i = 0; i < card_win.length; i++) {
			card_win[i] = -1;
		}
		allCardPhom = null;
	}

	@Override
	public void onEatCard(int card) {
		super.onEatCard(card);
		// The card fills the first empty slot. When all three slots are full, the card is not
		// recorded or shown. Seat 0 places it without the deal animation, other seats slide it in.
		for (int i = 0; i < card_win.length; i++) {
			if (card_win[i] == -1) {
				card_win[i] = card;
				if (pos != 0) {
					addToCard(cardPhom[i], card, true, false, false);
				} else {
					addToCard(cardPhom[i], card, false, false, false);
				}
				break;
			}
		}
	}

	@Override
	public int[] getEatCard() {
		// Two passes: the first counts the filled slots, the second copies them in slot order. For
		// example, {12, -1, 30} becomes {12, 30}.
		int k = 0;
		for (int i = 0; i < card_win.length; i++) {
			if (card_win[i] != -1) {
				k++;
			}
		}
		int[] eaten = new int[k];
		k = 0;
		for (int i = 0; i < card_win.length; i++) {
			if (card_win[i] != -1) {
				eaten[k] = card_win[i];
				k++;
			}
		}
		return eaten;
	}

	@Override
	public void setCardPhom(int[] phom) {
		try {
			super.setCardPhom(phom);
			allCardPhom = phom;
			// This local array shadows the field, which is why the rows below are reached through
			// this.cardPhom.
			int[][] cardPhom = RTL.getPhom3(phom, null);
			for (int i = 0; i < cardPhom.length; i++) {
				int length = cardPhom[i].length;
			}
			for (int i = 0; i < 3; i++) {
				this.cardPhom[i].removeAllCard();
			}
			// More than three groups, or any other failure, throws and is only printed, which
			// skips the particle start.
			for (int i = 0; i < cardPhom.length; i++) {
				this.cardPhom[i].setArrCard(cardPhom[i]);
			}
			// The burst plays only when at least three meld cards arrive.
			if (phom.length >= 3) {
				particleStart = true;
				for (int i = 0; i < particleEffects.length; i++) {
					particleEffects[i].start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void addCardPhom(int[] phom) {
		super.addCardPhom(phom);

	}

	/**
	 * Timer and flag for the particle burst run by draw.
	 */
	float stateTimeParticleStart;
	public boolean particleStart;
	ParticleEffect[] particleEffects;

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		if (particleStart) {
			// Elapsed frame time accumulates each frame. Once it passes 1.5 seconds, the timer and
			// flag reset, but the effects are still drawn for that frame. Effects only advance
			// while the flag is set.
			stateTimeParticleStart += Gdx.app.getGraphics().getDeltaTime();
			if (stateTimeParticleStart > 1.5f) {
				stateTimeParticleStart = 0;
				particleStart = false;
			}
			for (int i = 0; i < particleEffects.length; i++) {
				particleEffects[i].draw(batch, Gdx.app.getGraphics()
						.getDeltaTime());
			}
		}
	}

	@Override
	public int[] getAllCardPhom() {
		// Never returns null; before any melds are set it returns an empty array.
		return allCardPhom == null ? new int[] {} : allCardPhom;
	}

	@Override
	public void addToCard(final ArrayCard arrC, final int idCard,
			final boolean isDearling, boolean isTouch, final boolean isSort) {
		try {
			// Failures from addCard are ignored. The card is then looked up by id, falling back to
			// the last card in the row.
			arrC.addCard(idCard);
		} catch (Exception e) {
		}
		Card card = arrC.getCardbyID(idCard);
		if (card == null) {
			card = arrC.getCardbyPos(arrC.getSize() - 1);
		}
		final Card cardToDeal = card;
		cardToDeal.setVisible(true);
		if (isDearling) {
			// Slide the card in from the centre of the screen to its slot
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {

					BaseInfo.gI().startchiabaiAudio();
					cardToDeal.clearActions();
					// The final slot is recorded first. The card then jumps to the screen centre,
					// converted into the row parent's coordinates by subtracting the parent's
					// offset, and moves back to the slot. reAddAllCard runs after the move.
					float xEnd = cardToDeal.getX();
					float yEnd = cardToDeal.getY();
					cardToDeal.setPosition(MainGame._WIDGTH / 2 - cardToDeal.getWidth() / 2-arrC.getParent().getX(),MainGame._HEIGHT/2-cardToDeal.getHeight()/2-arrC.getParent().getY());
					cardToDeal.addAction(Actions.sequence(Actions.moveTo(
							xEnd,
							yEnd,
							Res.speedCard), Actions.run(new Runnable() {

						@Override
						public void run() {
							arrC.reAddAllCard();
						}
					})));

				}
			});

		} else {
			cardToDeal.setVisible(true);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	public void processXepBai(final int[] cards) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				// Each card's old position is captured before setArrCard reorders the hand, and
				// its new position after. The card is then put back at the old spot and moved to
				// the new one, so the re-sort is animated. Ids missing from the hand get (0,0) and
				// are skipped in the last loop.
				Vector2[] posOld = new Vector2[cards.length];
				Vector2[] posNew = new Vector2[cards.length];

				// Running moves are cleared first, so positions read mid-animation are not fought
				// by stale actions.
				for (int i = 0; i < cardHand.getSizeArrayCard(); i++) {
					cardHand.getCardbyPos(i).clearActions();
				}

				for (int i = 0; i < cards.length; i++) {
					if (cardHand.getCardbyID(cards[i]) != null) {
						posOld[i] = new Vector2(cardHand.getCardbyID(cards[i])
								.getX(), cardHand.getCardbyID(cards[i]).getY());
					} else {
						posOld[i] = new Vector2(0, 0);
					}
				}

				cardHand.setArrCard(cards, false, false, false);

				for (int i = 0; i < cards.length; i++) {
					if (cardHand.getCardbyID(cards[i]) != null) {
						posNew[i] = new Vector2(cardHand.getCardbyID(cards[i])
								.getX(), cardHand.getCardbyID(cards[i]).getY());
					} else {
						posNew[i] = new Vector2(0, 0);
					}
				}

				for (int i = 0; i < cards.length; i++) {
					if (cardHand.getCardbyID(cards[i]) != null) {
						cardHand.getCardbyID(cards[i]).setPosition(posOld[i].x,
								posOld[i].y);
						cardHand.getCardbyID(cards[i]).addAction(
								Actions.moveTo(posNew[i].x, posNew[i].y,
										Res.speedCard));
					}
				}
			}
		});
	}
}
