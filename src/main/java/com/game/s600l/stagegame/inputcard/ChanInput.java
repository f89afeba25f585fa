/*
 * Keeps at most one card of a Chan hand chosen. Each click reads the clicked card's flag, clears
 * the flag on every card of its ChanArrayCard, then sets the clicked card to the opposite of what
 * it was. A second click on the same card therefore leaves no card chosen.
 */
package com.game.s600l.stagegame.inputcard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.s600l.group.ChanArrayCard;
import com.game.s600l.group.ChanCard;
import com.game.s600l.stagegame.casino.ChanStage4;

/**
 * Click handler for a hand card in Chan. Only one card is chosen at a time, since "Ăn" and
 * "Đánh" send the first chosen card alone.
 */
public class ChanInput extends ClickListener {

    private ChanArrayCard arrayCard;
    private ChanCard card;

    public ChanInput(ChanStage4 chanStage, ChanArrayCard arrayCard, ChanCard card) {
        this.arrayCard = arrayCard;
        this.card = card;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // A click on the chosen card drops it; a click on another card moves the choice there.
        boolean choose = !card.isChoose;
        // The flag was read before this loop because the loop also clears the clicked card.
        for (int i = 0; i < arrayCard.getSize(); i++) {
            arrayCard.getCardbyPos(i).setChoose(false);
        }
        card.setChoose(choose);
    }
}
