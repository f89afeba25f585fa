/*
 * Lets the player pick one of the first two cards while XitoStage has isChooseCard set, and passes
 * the choice to SendData.onFlipCard as position 0 or 1.
 */
package com.game.s600l.stagegame.inputcard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.Card;
import com.game.s600l.stagegame.casino.XitoStage;

public class XitoInput extends ClickListener {

    private ArrayCard arrayCard;
    private Card card;
    private XitoStage xitoStage;

    public XitoInput(XitoStage xitoStage, ArrayCard arrayCard, Card card) {
        this.arrayCard = arrayCard;
        this.card = card;
        this.xitoStage = xitoStage;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // The flag is cleared before anything else, so only the first tap after the stage sets it
        // takes effect. A tap on a card at neither position 0 nor 1 still clears the flag and
        // calls setMo(false) but sends nothing.
        if (xitoStage.isChooseCard) {
            xitoStage.isChooseCard = false;
            card.setMo(false);
            if (arrayCard.getCardbyPos(0).getId() == card.getId()) {
                SendData.onFlipCard((byte) 0);
            } else if (arrayCard.getCardbyPos(1).getId() == card.getId()) {
                SendData.onFlipCard((byte) 1);
            }
        }
    }
}
