/*
 * Sets a Phom hand card's choice flag on each click by flipping it. Outside lay-down mode, every
 * card of the ArrayCard is cleared first, so at most one stays chosen. In lay-down mode the flags
 * add up across clicks.
 */
package com.game.s600l.stagegame.inputcard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.Card;
import com.game.s600l.stagegame.casino.PhomStage;
import com.game.s600l.statics.BaseInfo;

/**
 * Click handler for a hand card in Phom. While laying down (BaseInfo.isHaPhom, set by PhomStage
 * once four cards are fired) each click toggles its card, so a phom can be built up for "Hạ
 * phỏm". Otherwise one card is chosen at a time, the one "Đánh bài" fires.
 */
public class PhomInput extends ClickListener {

    private ArrayCard arrayCard;
    private Card card;

    public PhomInput(PhomStage phomStage, ArrayCard arrayCard, Card card) {
        this.arrayCard = arrayCard;
        this.card = card;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // The flag is read before the clearing loop, which would otherwise reset this card too.
        boolean choose = !card.isChoose;
        if (!BaseInfo.gI().isHaPhom) {
            for (int i = 0; i < arrayCard.getSize(); i++) {
                arrayCard.getCardbyPos(i).setChoose(false);
            }
        }
        card.setChoose(choose);
    }
}
