/*
 * A scene2d group that shows a hand of cards from a fixed pool of maxCard Card actors, which the
 * constructor creates once. The ids in arrIntCard drive the display: pool card i shows id i for i
 * below getSize(), and the rest stay hidden. Every change to the hand (addCard, the remove
 * methods, setArrCard) edits that id list and then calls reAddAllCard, which reassigns ids, sets
 * visibility and positions the cards by type. onfireCard animates cards out to a target and drops
 * each one from the hand when its move ends. setArrCard with dealing animates cards from the
 * screen centre into the slots that reAddAllCard has just computed.
 */
package com.game.s600l.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.s600l.MainGame;
import com.game.s600l.stagegame.casino.PhomStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.statics.GameID;
import com.game.s600l.statics.Res;
import com.game.s600l.utils.RTL;

import java.util.Vector;

public class ArrayCard extends Group {

    private int type; // 0: cardHand giua , 1:la qua trai, 2:la qua phai
    /**
     * Scale factors applied to the card texture size for normal and small hands.
     */
    public static final float sizeCardNomal = 0.7f;
    public static final float sizeCardSmall = 0.44f;
    /**
     * Step between card origins when there is room: the scaled card width less 5 (normal) or 2
     * (small) pixels, so neighbours overlap slightly.
     */
    private float wCard;
    private boolean isSmall = false;
    boolean isUp;

    /**
     * Width budget for a row; once N cards at wCard no longer fit, the spacing shrinks to maxW /
     * N.
     */
    private float maxW;
    private int maxCard;
    private float disCard;
    public boolean isTouch = false;
    public MainGame mainGame;
    /**
     * When true, all visible cards are stacked at (0,0) instead of being spread out.
     */
    public boolean inone;
    public boolean isAllMo;

    /**
     * maxCard is the hard limit on shown cards, because no card is created later. More ids than
     * that make arrCard.get throw inside reAddAllCard, which swallows it and leaves the later
     * cards unplaced.
     */
    public ArrayCard(int type, int maxW, boolean isSmall, int maxCard, boolean inone, boolean isTouch, MainGame mainGame) {
        this.type = type;
        this.maxW = maxW;
        this.isSmall = isSmall;
        this.maxCard = maxCard;
        this.mainGame = mainGame;

        if (this.isSmall) {
            wCard = Card._W() * sizeCardSmall - 2;
        } else {
            wCard = Card._W() * sizeCardNomal - 5;
        }
        this.inone = inone;

        arrCard = new Vector<Card>();
        for (int i = 0; i < maxCard; i++) {
            Card card = new Card();
            // setId clamps 53 to 52, so each pool card starts on the region mapped for id 52.
            card.setId(53);
            card.setVisible(false);
            if (this.isSmall) {
                card.setSize(Card._W() * sizeCardSmall, Card._H() * sizeCardSmall);
            } else {
                card.setSize(Card._W() * sizeCardNomal, Card._H() * sizeCardNomal);
            }
            if (!isTouch) {
                card.setTouchable(Touchable.disabled);
            }
            arrCard.add(card);
            addActor(card);
        }
        arrIntCard = new Vector<Integer>();
        isAllMo = false;

    }

    /**
     * Only stores the new values; pool cards keep their constructor size, and positions change at
     * the next reAddAllCard.
     */
    public void setTypeCard(int type, int maxW, boolean isSmall) {
        this.type = type;
        this.maxW = maxW;
        this.isSmall = isSmall;
        if (this.isSmall) {
            wCard = Card._W() * sizeCardSmall - 2;
        } else {
            wCard = Card._W() * sizeCardNomal - 5;
        }
    }

    private Vector<Card> arrCard; // mang tat ca bai
    private Vector<Integer> arrIntCard; // mang tat ca bai

    /**
     * Every add relays out the whole hand, so loading N ids through this method runs N layouts.
     */
    public void addCard(int idCard) {
        arrIntCard.add(idCard);
        reAddAllCard();
    }

    /**
     * Scans only the visible part of the pool and returns the first match. It returns null when
     * the id is absent, and also when an index error is swallowed.
     */
    public Card getCardbyID(int id) {

        try {
            for (int i = 0; i < arrIntCard.size(); i++) {
                if (arrCard.get(i).getId() == id) {
                    return arrCard.get(i);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Indexes the pool directly, so a pos at or above getSize() returns a hidden card.
     */
    public Card getCardbyPos(int pos) {
        return arrCard.get(pos);
    }

    /**
     * Removes only the first occurrence of the id.
     */
    public void removeCardByID(int id) {
        for (int i = 0; i < arrIntCard.size(); i++) {
            if (arrIntCard.get(i) == id) {
                arrIntCard.remove(i);
                reAddAllCard();
                break;
            }
        }
    }

    public void removeCardByPos(int pos) {
        if (pos < arrIntCard.size()) {
            arrIntCard.remove(pos);
            reAddAllCard();
        }
    }

    //ve lai toan bo mang bai
    public void reAddAllCard() {
        try {

            for (int i = 0; i < maxCard; i++) {

            }

            // setId also clears isChoose and deltaY, so every relayout drops any selection.
            for (int i = 0; i < arrIntCard.size(); i++) {
                arrCard.get(i).setId(arrIntCard.get(i));
                arrCard.get(i).setVisible(true);
            }

            for (int i = arrIntCard.size(); i < maxCard; i++) {
                arrCard.get(i).setVisible(false);
            }

            if (inone) {
                for (int i = 0; i < arrIntCard.size(); i++) {
                    arrCard.get(i).setPosition(0, 0);
                }
                return;
            }

            // Type 0 centres the row on x = 0 (integer N/2). For N = 4 the first x is -(2 - 0.5)d,
            // giving -1.5d, -0.5d, 0.5d and 1.5d. For N = 3 it gives -d, 0 and d.
            if (type == 0) {
                if (maxW >= arrIntCard.size() * wCard) {
                    disCard = wCard;
                } else {
                    // Example: maxW = 300, wCard = 60 and 10 cards need 600, so disCard becomes 30
                    // and the cards overlap more.
                    disCard = maxW / arrIntCard.size();
                }
                if (arrIntCard.size() % 2 == 0) {
                    for (int i = 0; i < arrIntCard.size(); i++) {
                        arrCard.get(i).setPosition(-(arrIntCard.size() / 2 - 0.5f) * disCard + i * disCard, 0);
                    }
                } else {
                    for (int i = 0; i < arrIntCard.size(); i++) {
                        arrCard.get(i).setPosition(-(arrIntCard.size() / 2) * disCard + i * disCard, 0);
                    }
                }
            } else if (type == 1) {
                if (maxW >= arrIntCard.size() * wCard) {
                    disCard = wCard;
                } else {
                    disCard = maxW / arrIntCard.size();
                }

                for (int i = 0; i < arrIntCard.size(); i++) {
                    // Type 1 grows rightward from x = 0.
                    arrCard.get(i).setPosition(i * disCard, 0);
                }
            } else if (type == 2) {
                if (maxW >= arrIntCard.size() * wCard) {
                    disCard = wCard;
                } else {
                    disCard = maxW / arrIntCard.size();
                }
                for (int i = 0; i < arrIntCard.size(); i++) {
                    // Type 2 keeps the last card at x = 0 and extends leftward: x = (i - (N - 1))
                    // * d.
                    arrCard.get(i).setPosition(-(getSize() - 1) * disCard + i * disCard, 0);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * For each id it finds the card in this hand. If the id is absent, it animates pool card i and
     * uses a shorter end offset. In TLMN and XAM the target is slot k of tableArrCard2; otherwise
     * the target is the screen centre. Animations are attached through postRunnable, and each card
     * leaves the hand only when its move completes.
     */
    public void onfireCard(int[] arr) {
        if (arr == null) {
            return;
        }
        if (mainGame.gameID == GameID.TLMN || mainGame.gameID == GameID.XAM) {
            mainGame.mainScreen.curentCasino.tableArrCard = arr;
        }
        int size = arr.length;
        for (int i = 0; i < arr.length; i++) {
            int k = i;
            Card card = getCardbyID(arr[i]);

            float w = wCard;
            isUp = false;
            // An id not in this hand animates pool card i instead, with a shorter end offset.
            if (card == null) {
                card = arrCard.get(i);

                isUp = true;
                w = wCard * sizeCardSmall;
            }
            if (card == null) {
                return;
            }

            final Card card2 = card;
            final int id = card2.getId();
            float xEnd = MainGame._WIDGTH / 2 - getParent().getX() - w;
            float yEnd = MainGame._HEIGHT / 2 - getParent().getY();

            if (mainGame.gameID == GameID.TLMN || mainGame.gameID == GameID.XAM) {
                // On the first card, the previous table set moves to tableArrCard1. The new set
                // then loads into tableArrCard2 but stays hidden until the last card arrives.
                if (k == 0) {
                    if (mainGame.mainScreen.curentCasino.tableArrCard2.getArrCardAll2() != null) {
                        mainGame.mainScreen.curentCasino.tableArrCard1.setArrCard(mainGame.mainScreen.curentCasino.tableArrCard2.getArrCardAll2(), false, false, false);
                    }
                    mainGame.mainScreen.curentCasino.tableArrCard2.setArrCard(arr, false, false, false);
                    mainGame.mainScreen.curentCasino.tableArrCard2.setVisible(false);
                }
                Card slotCard = mainGame.mainScreen.curentCasino.tableArrCard2.getCardbyPos(k);
                // Converts the slot's position into this group's space by adding the slot parent's
                // offset and subtracting this group's and its parent's offsets.
                xEnd = slotCard.getParent().getX() + slotCard.getX() - getParent().getX() - getX();
                yEnd = slotCard.getParent().getY() + slotCard.getY() - getParent().getY() - getY();
                // A selected card is drawn up to 20 px higher, so the target is lowered to land
                // the drawn card on the slot.
                if (card.isChoose) {
                    yEnd -= 20;
                }
            }

            Action action0 = Actions.moveTo(xEnd, yEnd, Res.speedCard);
            Action action1 = Actions.run(new Runnable() {
                @Override
                public void run() {
                    // Removes by the captured id rather than the index, because each earlier
                    // removal relays out and shifts positions.
                    removeCardByID(id);
                    if (k == size - 1) {
                        if (mainGame.gameID == GameID.TLMN || mainGame.gameID == GameID.XAM) {
                            mainGame.mainScreen.curentCasino.tableArrCard2.setVisible(true);
                        }
                    }

                }
            });
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    card2.clearActions();
                    card2.addAction(Actions.sequence(action0, action1));
                }
            });
        }
    }

    /**
     * Returns the sorted ids of the selected visible cards, or null when none are selected, unlike
     * the other getters, which return an empty array.
     */
    public int[] getArrCardChoose() {
        int[] arrIdCardChoose = null;
        for (int i = 0; i < getSize(); i++) {
            if (arrCard.get(i).isChoose) {
                arrIdCardChoose = RTL.insertArray(arrIdCardChoose, arrCard.get(i).getId());
            }
        }
        if (arrIdCardChoose != null) {
            arrIdCardChoose = RTL.sort(arrIdCardChoose);
        }
        return arrIdCardChoose;
    }

    /**
     * Reads every pool card, hidden ones included, so the result always has maxCard entries.
     */
    public int[] getArrayCardAllTrue() {
        int[] scr = null;
        for (int i = 0; i < arrCard.size(); i++) {
            scr = RTL.insertArray(scr, arrCard.get(i).getId());
        }
        if (scr == null) {
            scr = new int[0];
        }
        return scr;
    }

    /**
     * Hand order, unsorted; getArrCardAll returns the same ids sorted.
     */
    public int[] getArrCardAll2() {
        int[] arr = null;
        for (int i = 0; i < getSize(); i++) {
            arr = RTL.insertArray(arr, arrIntCard.get(i));
        }
        if (arr == null) {
            arr = new int[0];
        }
        return arr;
    }

    public int[] getArrCardAll() {
        int[] arr = null;
        for (int i = 0; i < getSize(); i++) {
            arr = RTL.insertArray(arr, arrIntCard.get(i));
        }
        if (arr != null) {
            arr = RTL.sort(arr);
        }
        if (arr == null) {
            arr = new int[0];
        }
        return arr;
    }

    /**
     * Clears the hand, then adds the ids one by one. idCardArr must not be null here.
     */
    public void setArrCard(int[] idCardArr) {
        arrIntCard.clear();
        reAddAllCard();
        for (int i = 0; i < idCardArr.length; i++) {
            addCard(idCardArr[i]);
        }
    }

    /**
     * A null array clears the hand. An empty array clears it without changing inone. Otherwise
     * inone is set before the layout so that stacking applies.
     */
    public void setArrCard(int[] idCardArr, boolean isDearling, boolean inone, boolean isFlipCard) {
        if(idCardArr == null) {
            setArrCard(new int[]{});
            return;
        }
        if(idCardArr.length == 0){
            setArrCard(idCardArr);
            return;
        }
        this.inone = inone;
        setArrCard(idCardArr);

        // All shown cards start at scale 0, so each stays invisible until its own dealing step.
        // Without dealing, each card is restored to scale 1.
        for (int i = 0; i < getSize(); i++) {
            arrCard.get(i).setScale(0);
        }
        for (int i = 0; i < getSize(); i++) {
            if (isDearling) {
                final int k = i;
                final Card card = getCardbyPos(i);

                float xP = 0, yP = 0;
                if (getParent().getParent() != null) {
                    xP = getParent().getParent().getX();
                    yP = getParent().getParent().getY();
                }
                // Start point is the screen centre, moved into this group's local space through up
                // to three ancestor offsets and shifted by half a card, so the card's centre sits
                // on the screen centre.
                float xBegin = MainGame._WIDGTH / 2 - card.getWidth() / 2 - getParent().getX() - getX() - xP;
                float yBegin = MainGame._HEIGHT / 2 - getParent().getY() - getY() - card.getHeight() / 2 - yP;
                // End point is where reAddAllCard has just placed the card.
                final float xEnd = card.getX();
                final float yEnd = card.getY();

                // Scaling 0 to 0 works only as a delay of 0.1 * i seconds. With 13 cards, the last
                // one appears after 1.2 s.
                Action action0 = Actions.scaleTo(0, 0, 0.1f * i);
                Action action1 = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        card.setScale(1);
                        card.setPosition(xBegin, yBegin);
                        BaseInfo.gI().startchiabaiAudio();
                        // When the last card appears in a stacked hand, the owning player's card
                        // count is shown, except in PhomStage.
                        if(k == getSize() - 1 && inone) {
                            for (int j = 0; j < mainGame.mainScreen.curentCasino.nUsers; j++) {
                                if(mainGame.mainScreen.curentCasino.players[j].cardHand == ArrayCard.this
                                        && !(mainGame.mainScreen.curentCasino instanceof PhomStage)) {
                                    mainGame.mainScreen.curentCasino.players[j].setSoBai(getSize());
                                    mainGame.mainScreen.curentCasino.players[j].soBai.setVisible(true);
                                }
                            }
                        }
                    }
                });
                Action action2 = Actions.moveTo(xEnd, yEnd, Res.speedCard);
                // Wrapping the setup in a run action defers clearing and starting the sequence
                // until the card's next act step.
                final Action actionall = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        card.clearActions();
                        card.addAction(Actions.sequence(action0, action1, action2));
                    }
                });
                card.addAction(actionall);
            } else {
                arrCard.get(i).setScale(1);
            }
        }
    }

    /**
     * Applies to the whole pool, hidden cards included, and records the state in isAllMo.
     */
    public void setAllMo(boolean isMo) {
        isAllMo = isMo;
        for (int i = 0; i < arrCard.size(); i++) {
            arrCard.get(i).setMo(isMo);
        }
    }

    /**
     * getCardbyID returns null for an id not in the hand, and this call then throws.
     */
    public void setCardMoByID(int id, boolean isMo) {
        getCardbyID(id).setMo(isMo);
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
     * Clears dimming and selection on every pool card; the ids in the hand are kept.
     */
    public void reSet() {
        setAllMo(false);
        for (int i = 0; i < arrCard.size(); i++) {
            arrCard.get(i).setChoose(false);
        }
    }
}
