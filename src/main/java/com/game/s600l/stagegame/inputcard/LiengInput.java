/*
 * Lets the player drag a face-down cover on their seat and decides on release whether it is peeled
 * off. touchDown records the touch point in stage space and the card's start position.
 * touchDragged moves the card by the finger's offset from that point. touchUp compares the final
 * offset with half the card's size, hides the cover when the offset is larger, and always moves
 * the card back to its start.
 */
package com.game.s600l.stagegame.inputcard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.Card;

/**
 * Card peek on seat 0 in Lieng and Ba Cay. The seat's cardHand holds face-down covers (id 52)
 * drawn over the real cards in cardHand3Cay. A cover follows the finger; dragged off by more than
 * half its size it stays hidden and shows the card beneath, otherwise it goes back.
 */
public class LiengInput extends InputListener {

    private Card card;
    private float xTouch, yTouch, xCard, yCard;

    public LiengInput(ArrayCard arrayCard, Card card) {
        this.card = card;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Only a cover can be peeled; a real card in cardHand (Lieng after a rejoin) stays put.
        if (card.getId() != 52) {
            return false;
        }
        // Stage coordinates are used because the card moves during the drag, so its own local x
        // and y would shift under the finger.
        xTouch = event.getStageX();
        yTouch = event.getStageY();
        xCard = card.getX();
        yCard = card.getY();
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        card.setPosition(xCard + event.getStageX() - xTouch, yCard + event.getStageY() - yTouch);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Either axis is enough: for a card 60 wide, a sideways drag of more than 30 hides it
        // whatever the vertical offset.
        if (Math.abs(card.getX() - xCard) > card.getWidth() / 2 || Math.abs(card.getY() - yCard) > card.getHeight() / 2) {
            card.setVisible(false);
        }
        card.setPosition(xCard, yCard);
    }
}
