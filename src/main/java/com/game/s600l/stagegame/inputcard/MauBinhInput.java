/*
 * Lets seat 0 rearrange its Mau Binh hand by drag and drop. touchDown copies the pressed card's id
 * into the shared cardMauBinhTouch actor and marks the original with setMo. touchDragged moves
 * that copy step by step. touchUp hides the copy, finds the seat's card under the drop point and
 * swaps the two ids across the three rows, writing each row back with setArrCard. It then updates
 * the stage's chi types and lủng flag from the new ids.
 */
package com.game.s600l.stagegame.inputcard;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.game.s600l.group.Card;
import com.game.s600l.player.ABSUser;
import com.game.s600l.stagegame.casino.MauBinhStage;
import com.game.s600l.utils.PokerCard;

/**
 * Drag handler for a card of seat 0 in Mau Binh. While the hand is being arranged ("Xếp xong"
 * shown), the card is lifted into cardMauBinhTouch, which follows the finger; dropped on another
 * of the seat's cards, the two swap places, and the chi types and "lủng" are worked out again as
 * MauBinhStage.setCardHand does after a deal.
 */
public class MauBinhInput extends InputListener {

    private Card card;
    private MauBinhStage mauBinhStage;
    private float xTouch, yTouch;

    public MauBinhInput(Card card, MauBinhStage mauBinhStage) {
        this.card = card;
        this.mauBinhStage = mauBinhStage;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning false here also means scene2d sends this listener no drag or up events for the
        // press.
        if (!mauBinhStage.btn_xong.isVisible()) {
            return false;
        }
        Card touch = mauBinhStage.players[0].cardMauBinhTouch;
        // Local coordinates stay valid through the drag because the pressed card itself never
        // moves; only the copy does.
        xTouch = x;
        yTouch = y;
        // The rows and the touch card share groupCardMauBinh, so the row offset places it.
        touch.setId(card.getId());
        touch.setPosition(card.getParent().getX() + card.getX(), card.getParent().getY() + card.getY());
        touch.setVisible(true);
        card.setMo(true);
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        // Moving by the change since the last event, then rebasing, keeps the copy at the same
        // grab offset under the finger.
        mauBinhStage.players[0].cardMauBinhTouch.moveBy(x - xTouch, y - yTouch);
        xTouch = x;
        yTouch = y;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        ABSUser me = mauBinhStage.players[0];
        // The mark is cleared before the visibility check, so the original is restored even when
        // the drag was cancelled.
        card.setMo(false);
        // setScaleMyCardMauBinh hides the touch card when the hand is sent, which cancels the drag.
        if (!me.cardMauBinhTouch.isVisible()) {
            return;
        }
        me.cardMauBinhTouch.setVisible(false);
        // The target is the seat's card under the drop point; where cards overlap, the later one
        // is drawn on top and wins.
        int[][] rows = new int[3][];
        // -1 means not found; a drop outside every card leaves toRow at -1 and nothing changes.
        int fromRow = -1, fromPos = -1, toRow = -1, toPos = -1;
        for (int i = 0; i < 3; i++) {
            rows[i] = me.cardMauBinh[i].getArrCardAll2();
            for (int j = 0; j < rows[i].length; j++) {
                Card c = me.cardMauBinh[i].getCardbyPos(j);
                // Each card has its own local space, so the stage point is converted per card; hit
                // with true ignores cards that are not touchable.
                Vector2 p = c.stageToLocalCoordinates(new Vector2(event.getStageX(), event.getStageY()));
                if (c == card) {
                    fromRow = i;
                    fromPos = j;
                }
                if (c.hit(p.x, p.y, true) != null) {
                    toRow = i;
                    toPos = j;
                }
            }
        }
        if (toRow == -1) {
            return;
        }
        // Swapping ids rather than actors means a drop back on the same card writes the same ids
        // and only recomputes the types.
        int id = rows[fromRow][fromPos];
        rows[fromRow][fromPos] = rows[toRow][toPos];
        rows[toRow][toPos] = id;
        for (int i = 0; i < 3; i++) {
            me.cardMauBinh[i].setArrCard(rows[i]);
        }
        // Row 2 is chi 1, row 1 chi 2 and row 0 chi 3.
        mauBinhStage.setLoaiBai(1, PokerCard.getTypeOfCardsPoker(rows[2]));
        mauBinhStage.setLoaiBai(2, PokerCard.getTypeOfCardsPoker(rows[1]));
        mauBinhStage.setLoaiBai(3, PokerCard.getTypeOfCardsPoker(rows[0]));
        // The hand counts as lủng when a lower chi beats a higher one: chi 2 over chi 1, or chi 3
        // over chi 2 or over chi 1.
        mauBinhStage.setLung(PokerCard.isBiggerArray(rows[1], rows[2]) || PokerCard.isBiggerArray(rows[0], rows[1])
                || PokerCard.isBiggerArray(rows[0], rows[2]));
    }
}
