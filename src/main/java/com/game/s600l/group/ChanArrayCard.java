/*
 * Lays out a hand of cards as a libGDX group backed by a fixed pool of maxCard ChanCard actors
 * created once in the constructor. The current hand lives in arrIntCard as card ids. Every add,
 * remove or set call edits that list and then calls reAddAllCard, which copies the ids onto the
 * first pooled actors, hides the rest and positions the visible ones according to type. Index i in
 * arrIntCard is shown by actor i in arrCard. onfireCard animates cards toward the screen centre
 * and removes each one when its move ends, while the getArrCard methods read ids back out.
 */
package com.game.s600l.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.s600l.MainGame;
import com.game.s600l.statics.GameID;
import com.game.s600l.statics.Res;
import com.game.s600l.utils.ChanLogic;
import com.game.s600l.utils.RTL;

import java.util.Vector;

public class ChanArrayCard extends Group {
	/**
	 * Ids that start a four-card group in layouts 5 and 6; null means no groups, and the three ids
	 * following a matching id are stacked under it.
	 */
	private int[] arrIntCardChiu;
	private Vector<ChanCard> arrCard;
	private Vector<Integer> arrIntCard;
	/**
	 * wCard is one card's width, disCard the step between neighbouring cards from the last layout,
	 * and maxW the widest span the hand may take.
	 */
	private float wCard, disCard, maxW;
	public boolean isTouch = false;
	/**
	 * type selects the layout branch in reAddAllCard, 0 to 6; other values leave positions
	 * untouched.
	 */
	private int maxCard, type;
	private MainGame mainGame;
	public boolean inone;

	public ChanArrayCard(int type, int _MAXW, int maxCard, boolean inone, boolean isTouch, MainGame _mainGame) {
		this.type = type;
		maxW = _MAXW;
		this.maxCard = maxCard;
		this.mainGame = _mainGame;
		wCard = ChanCard._W();

		this.inone = inone;
		arrCard = new Vector<ChanCard>();

		// Every pooled actor starts hidden with id 53 and stays a child of this group for its
		// whole life; only visibility, id and position change later.
		for (int i = 0; i < maxCard; i++) {
			ChanCard _card = new ChanCard();
			_card.setId(53);
			_card.setVisible(false);
			if (!isTouch)
				_card.setTouchable(Touchable.disabled);
			arrCard.add(_card);
			addActor(_card);

		}
		arrIntCard = new Vector<Integer>();
		isAllMo = false;

	}

	/**
	 * Changes layout settings only; the new type applies from the next reAddAllCard.
	 */
	public void setTypeCard(int type, int _MAXW) {
		this.type = type;
		maxW = _MAXW;
		wCard = ChanCard._W();
	}

	public void addCard(int cardID) {
		arrIntCard.add(cardID);
		reAddAllCard();

	}

	/**
	 * Searches only the visible actors, the first getSize() of the pool, and returns the first
	 * whose id matches, or null when none does or the lookup throws.
	 */
	public ChanCard getCardbyID(int cardID) {
		try {
			for (int i = 0; i < arrIntCard.size(); i++) {
				if (arrCard.get(i).getId() == cardID)
					return arrCard.get(i);
			}
		} catch (Exception e) {
		}
		return null;
	}

	public ChanCard getCardbyPos(int pos) {
		return arrCard.get(pos);
	}

	/**
	 * Removes only the first occurrence of a duplicated id, then relayouts.
	 */
	public void removeCardByID(int cardID) {
		for (int i = 0; i < arrIntCard.size(); i++) {
			if (arrIntCard.get(i) == cardID) {
				arrIntCard.remove(i);
				reAddAllCard();
				break;
			}
		}
	}

	/**
	 * Positions at or past the hand size are ignored.
	 */
	public void removeCardByPos(int pos) {
		if (pos < arrIntCard.size()) {
			arrIntCard.remove(pos);
			reAddAllCard();
		}
	}

	public void reAddAllCard() {
		// Any exception during layout is caught and dropped, so a failed layout leaves actors
		// where the earlier steps put them.
		try {
			for (int i = 0; i < arrIntCard.size(); i++) {
				arrCard.get(i).setId(arrIntCard.get(i));
				arrCard.get(i).setVisible(true);

			}
			for (int i = arrIntCard.size(); i < maxCard; i++) {
				arrCard.get(i).setVisible(false);
			}

			// inone stacks every visible card at the origin, one on top of another.
			if (inone) {
				for (int i = 0; i < arrIntCard.size(); i++) {
					arrCard.get(i).setPosition(0, 0);
				}
			} else {

				// Centred single row: the step is the card width unless the hand would exceed
				// maxW, then cards overlap to fit. With wCard 40 and 3 cards the x values are -40,
				// 0, 40.
				if (type == 0) {
					if (maxW >= arrIntCard.size() * wCard) {
						disCard = wCard;
					} else {
						disCard = maxW / arrIntCard.size();
					}
					// size / 2 is integer division, so even hands shift by half a step: 4 cards
					// with step 40 sit at -60, -20, 20, 60.
					if (arrIntCard.size() % 2 == 0) {
						for (int i = 0; i < arrIntCard.size(); i++) {

							arrCard.get(i).setPosition(
									-(arrIntCard.size() / 2 - 0.5f) * disCard + i * disCard, 0);
						}
					} else {
						for (int i = 0; i < arrIntCard.size(); i++) {

							arrCard.get(i).setPosition(-(arrIntCard.size() / 2) * disCard + i * disCard, 0);
						}
					}

				} else if (type == 1) {
					// Left-aligned row; once the hand reaches half the pool, the step is fixed to
					// maxW / (maxCard / 2) and cards past that half wrap to a second row 50 below.
					if (arrIntCard.size() < maxCard / 2) {
						if (maxW >= arrIntCard.size() * wCard) {
							disCard = wCard;
						} else {
							disCard = maxW / arrIntCard.size();
						}
						for (int i = 0; i < arrIntCard.size(); i++) {

							arrCard.get(i).setPosition(i * disCard, 0);
						}
					} else {
						disCard = maxW / (maxCard / 2);
						for (int i = 0; i < maxCard / 2; i++) {

							arrCard.get(i).setPosition(i * disCard, 0);
						}
						for (int i = maxCard / 2; i < arrIntCard.size(); i++) {

							arrCard.get(i).setPosition((i - maxCard / 2) * disCard, -50);
						}
					}

				} else if (type == 2) {
					// Same as type 1 but right-aligned, so the last card of the row sits at x 0.
					if (arrIntCard.size() < maxCard / 2) {
						if (maxW >= arrIntCard.size() * wCard) {
							disCard = wCard;
						} else {
							disCard = maxW / arrIntCard.size();
						}
						for (int i = 0; i < arrIntCard.size(); i++) {

							arrCard.get(i).setPosition(-(getSize() - 1) * disCard + i * disCard, 0);
						}
					} else {
						disCard = maxW / (maxCard / 2);
						for (int i = 0; i < maxCard / 2; i++) {

							arrCard.get(i).setPosition(-(maxCard / 2 - 1) * disCard + i * disCard, 0);
						}
						for (int i = maxCard / 2; i < arrIntCard.size(); i++) {

							arrCard.get(i).setPosition(-(maxCard / 2 - 1) * disCard + (i - maxCard / 2) * disCard,
									-50);
						}
					}

				} else if (type == 3) {
					disCard = 0;
					// Fan: 250 / size is integer division, capped at 12 degrees, and rotations
					// spread symmetrically about zero. With 7 cards 250 / 7 is 35, capped to 12,
					// giving 36, 24, 12, 0, -12, -24, -36. An empty hand throws here and the catch
					// ends the layout.
					float dig = 250 / (arrIntCard.size());

					if (dig > 12) {
						dig = 12;

					}
					for (int i = 0; i < arrIntCard.size(); i++) {
						arrCard.get(i).setPosition(-20, 0);

						arrCard.get(i).setRotation((arrIntCard.size() - 1) * dig / 2 - i * dig);
					}
				} else if (type == 4) {
					disCard = 0;
					// Small fan with every card at x 0 since disCard is 0; 20 / size is integer
					// division, so 3 cards turn 6, 0, -6 and hands over 20 cards get no rotation.
					float dig = 20 / (arrIntCard.size());

					for (int i = 0; i < arrIntCard.size(); i++) {
						arrCard.get(i).setPosition(-(getSize() - 1) * disCard + i * disCard, 0);
						arrCard.get(i).setRotation((arrIntCard.size() - 1) * dig / 2 - i * dig);
					}

				} else if (type == 5) {
					// Two rows filled column by column: even positions on the top row, odd ones 50
					// below, with i / 2 as the column.
					if (arrIntCardChiu == null) {
						if (maxW >= arrIntCard.size() / 2 * wCard) {
							disCard = wCard;
						} else {
							disCard = maxW / (arrIntCard.size() / 2);
						}
						for (int i = 0; i < arrIntCard.size(); i++) {

							arrCard.get(i).setPosition(i / 2 * disCard, (i % 2) * -50);
						}
					} else {
						if (maxW >= (arrIntCard.size() / 2 - arrIntCardChiu.length) * wCard) {
							disCard = wCard;
						} else {
							disCard = maxW / (arrIntCard.size() / 2 - arrIntCardChiu.length);
						}
						int count = 0;
						// Precondition: each matching id must be followed by three more cards,
						// since i + 1 to i + 3 are read; otherwise the index error ends the layout
						// through the catch.
						for (int i = 0; i < arrIntCard.size(); i++) {

							arrCard.get(i).setPosition(count / 2 * disCard, (count % 2) * -50);
							count = count + 1;
							// a card matching a "chiu" group stacks the next three cards below it
							for (int j = 0; j < arrIntCardChiu.length; j++) {
								if (ChanLogic.compare(arrIntCard.get(i), arrIntCardChiu[j])) {
									arrCard.get(i + 1).setPosition(count / 2 * disCard, -30);
									arrCard.get(i + 2).setPosition(count / 2 * disCard, -60);
									arrCard.get(i + 3).setPosition(count / 2 * disCard, -90);
									i = i + 3;
									count = count + 1;
									break;
								}
							}
						}
					}
				} else if (type == 6) {
					// Like type 5 but shifted left by (getSize() / 2 - 1) steps, so for an even
					// hand the last column sits at x 0.
					if (arrIntCardChiu == null) {
						if (maxW >= arrIntCard.size() / 2 * wCard) {
							disCard = wCard;
						} else {
							disCard = maxW / (arrIntCard.size() / 2);
						}
						for (int i = 0; i < arrIntCard.size(); i++) {

							arrCard.get(i).setPosition(-(getSize() / 2 - 1) * disCard + i / 2 * disCard,
									(i % 2) * -50);
						}
					} else {
						if (maxW >= (arrIntCard.size() / 2 - arrIntCardChiu.length) * wCard) {
							disCard = wCard;
						} else {
							disCard = maxW / (arrIntCard.size() / 2 - arrIntCardChiu.length);
						}
						int count = 0;
						for (int i = 0; i < arrIntCard.size(); i++) {

							arrCard.get(i).setPosition(-(getSize() / 2 - 1) * disCard + count / 2 * disCard,
									(count % 2) * -50);
							count = count + 1;
							for (int j = 0; j < arrIntCardChiu.length; j++) {
								if (ChanLogic.compare(arrIntCard.get(i), arrIntCardChiu[j])) {
									arrCard.get(i + 1).setPosition(-(getSize() / 2 - 1) * disCard + count / 2 * disCard,
											-30);
									arrCard.get(i + 2).setPosition(-(getSize() / 2 - 1) * disCard + count / 2 * disCard,
											-60);
									arrCard.get(i + 3).setPosition(-(getSize() / 2 - 1) * disCard + count / 2 * disCard,
											-90);
									i = i + 3;
									count = count + 1;
									break;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * For each id, the matching visible card moves over Res.speedCard to the screen centre less
	 * one card width, measured relative to the parent's position, then removes its own id from the
	 * hand. An id not in the hand animates the first pooled actor instead and sets isUp. For TLMN
	 * and XAM the ids are also stored as the table cards, and the last card's finish shows
	 * tableArrCard2.
	 */
	public void onfireCard(int[] arr) {
		if (arr != null) {
			if (mainGame.gameID == GameID.TLMN ||
					mainGame.gameID == GameID.XAM) {
				mainGame.mainScreen.curentCasino.tableArrCard = arr;
			}
			final int size = arr.length;
			for (int i = 0; i < arr.length; i++) {
				ChanCard card = getCardbyID(arr[i]);
				isUp = false;
				if (card == null) {
					card = arrCard.get(0);
					isUp = true;
				}
				if (card == null)
					return;

				// The id is captured now because removal runs later, when the actor may show
				// another id after a relayout.
				final int id = card.getId();
				final ChanCard _card = card;
				final int k = i;
				float xEnd = MainGame._WIDGTH / 2 - getParent().getX() - wCard;
				float yEnd = MainGame._HEIGHT / 2 - getParent().getY();
				final Action action0 = Actions.moveTo(xEnd, yEnd, Res.speedCard);
				final Action action1 = Actions.run(new Runnable() {
					@Override
					public void run() {
						removeCardByID(id);
						if (k == size - 1
								&& (mainGame.gameID == GameID.TLMN || mainGame.gameID == GameID.XAM)) {
							mainGame.mainScreen.curentCasino.tableArrCard2.setVisible(true);
						}
					}
				});

				// Actions are attached on the render thread through postRunnable; clearActions
				// drops any move already running on that actor.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						_card.clearActions();
						_card.addAction(Actions.sequence(action0, action1));
					}
				});
			}
		}
	}

	/**
	 * Returns ids of chosen visible cards sorted ascending, or null when none is chosen.
	 */
	public int[] getArrCardChoose() {
		int[] arr = null;
		int size = getSize();
		for (int i = 0; i < size; i++) {
			if (arrCard.get(i).isChoose)
				arr = RTL.insertArray(arr, arrCard.get(i).getId());
		}
		if (arr != null)
			arr = sort(arr);
		return arr;
	}
	/**
	 * Returns hand ids in hand order, unsorted, and an empty array rather than null for an empty
	 * hand.
	 */
	public int[] getArrCardAll2() {
		int[] arr = null;
		int size = getSize();
		for (int i = 0; i < size; i++) {
				arr = RTL.insertArray(arr, arrIntCard.get(i));
		}
		if (arr==null)
			arr =new int[0];
		return arr;
	}
	/**
	 * Selection sort done in place: the passed array itself is reordered and returned.
	 */
	public static int[] sort(int[] turn) {
		int[] arr = turn;
		int n = arr.length;
		int temp = 0;
		// sort Small — > big
		for (int i = 0; i < n - 1; i++) {
			int min = i;
			for (int j = i + 1; j < n; j++) {
				if (arr[j] < arr[min]) {
					min = j;
				}
			}
			temp = arr[i];
			arr[i] = arr[min];
			arr[min] = temp;
		}
		return arr;
	}

	public int[] getArrCardAll() {
		int[] arr = null;
		int size = getSize();
		for (int i = 0; i < size; i++) {
			arr = RTL.insertArray(arr, arrIntCard.get(i));
		}
		if (arr != null)
			arr = sort(arr);
		if (arr==null)
			arr =new int[0];
		return arr;
	}

	/**
	 * Each addCard relayouts again, so n cards cause n + 1 layouts; arrIntCardChiu is cleared only
	 * after the adds, so those layouts still use the previous groups.
	 */
	public void setArrCard(int[] arr) {
		arrIntCard.clear();
		reAddAllCard();
		for (int i = 0; i < arr.length; i++) {
			addCard(arr[i]);
		}
		arrIntCardChiu = null;

	}

	/**
	 * Sets the groups before adding cards so every layout during the adds stacks them.
	 */
	public void setArrCard(int[] arr, int[] arrCardChui) {
		arrIntCard.clear();
		arrIntCardChiu = arrCardChui;
		reAddAllCard();
		for (int i = 0; i < arr.length; i++) {
			addCard(arr[i]);
		}

	}

	/**
	 * A null array is treated as empty. isDearling resets each card to rotation 0 and animates it
	 * back to its layout rotation over half a second; otherwise each card's scale is reset to 1.
	 */
	public void setArrCard(int[] arr, boolean isDearling, boolean inone, boolean isFlipCard) {
		if (arr == null) {
			setArrCard(new int[0]);
		}
		else
			if (arr.length == 0) {
				   setArrCard(arr);

		} else {
			this.inone = inone;
			setArrCard(arr);

			for (int i = 0; i < getSize(); i++) {
			}

			for (int i = 0; i < getSize(); i++) {
				if (isDearling) {
					ChanCard _card = getCardbyPos(i);
					float r = _card.getRotation();
					_card.setRotation(0f);
					_card.addAction(Actions.rotateTo(r, 0.5f));
				} else
					arrCard.get(i).setScale(1f);
			}

		}

	}

	/**
	 * Last value passed to setAllMo; per-card changes through setCardMoByID don't update it.
	 */
	public boolean isAllMo;

	public void setAllMo(boolean isMo) {
		isAllMo = isMo;
		for (int i = 0; i < arrCard.size(); i++) {
			arrCard.get(i).setMo(isMo);
		}
	}

	/**
	 * Precondition: cardID must be visible in the hand, since getCardbyID returns null otherwise.
	 */
	public void setCardMoByID(int cardID, boolean isMo) {

		getCardbyID(cardID).setMo(isMo);

	}

	public void removeAllCard() {
		arrIntCard.clear();
		reAddAllCard();
	}

	public int getSize() {
		return arrIntCard.size();
	}

	public int getSizeArrayCard() {
		return arrCard.size();
	}

	/**
	 * Clears dimming and selection on the whole pool, hidden actors included.
	 */
	public void reSet() {
		setAllMo(false);
		for (int i = 0; i < arrCard.size(); i++) {
			arrCard.get(i).setChoose(false);
		}
	}

	/**
	 * Set by onfireCard when an id was not found and the first actor was animated instead.
	 */
	boolean isUp;
}
