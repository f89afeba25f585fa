/*
 * Handles a tap on one card in the player's hand and updates which cards are selected. It may
 * first reset the hand, then toggles the tapped card's selected flag. After that,
 * TLMNChooseCard.getArrIndexCardNhac can auto-select extra cards in two cases: one overload runs
 * when TLMNStage.tableArrCard is non-empty and nothing was selected before the tap, the other when
 * tableArrCard is null and two cards are selected. ArrayCard holds the shared state, and indices
 * into getArrCardAll2 are passed straight to getCardbyPos as hand positions.
 */
package com.game.s600l.stagegame.inputcard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.Card;
import com.game.s600l.stagegame.casino.TLMNStage;
import com.game.s600l.utils.RTL;
import com.game.s600l.utils.TLMNChooseCard;

/**
 * One listener is built per card; the stage, hand and card are fixed at construction and read on
 * every click.
 */
public class TLMNInput extends ClickListener {

    private ArrayCard arrayCard;
    private Card card;
    private TLMNStage tlmnStage;

    public TLMNInput(TLMNStage tlmnStage, ArrayCard arrayCard, Card card) {
        this.arrayCard = arrayCard;
        this.card = card;
        this.tlmnStage = tlmnStage;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // len is read before the toggle below, so it holds the selection size at the moment of the
        // tap, and later branches use it to tell a fresh selection from an extended one.
        int len = 0;
        if (arrayCard != null) {
            if (arrayCard.getArrCardChoose() != null) {
                len = arrayCard.getArrCardChoose().length;
            }
            // A card whose rank is not equal or next to either end of the selection clears the selection
            if (len != 0
                    && !card.isChoose
                    && RTL.getCardInfo(card.getId())[1] != RTL.getCardInfo(arrayCard.getArrCardChoose()[len - 1])[1]
                    && RTL.getCardInfo(card.getId())[1] != RTL.getCardInfo(arrayCard.getArrCardChoose()[len - 1])[1] + 1
                    && RTL.getCardInfo(card.getId())[1] != RTL.getCardInfo(arrayCard.getArrCardChoose()[len - 1])[1] - 1
                    && RTL.getCardInfo(card.getId())[1] != RTL.getCardInfo(arrayCard.getArrCardChoose()[0])[1]
                    && RTL.getCardInfo(card.getId())[1] != RTL.getCardInfo(arrayCard.getArrCardChoose()[0])[1] + 1
                    && RTL.getCardInfo(card.getId())[1] != RTL.getCardInfo(arrayCard.getArrCardChoose()[0])[1] - 1) {
                for (int i = 0; i < arrayCard.getSize(); i++) {
                    arrayCard.getCardbyPos(i).setChoose(false);
                }
            }
            card.setChoose(!card.isChoose);

            // A non-null tableArrCard takes this branch even when it is empty; auto-selection here
            // needs table cards and an empty selection before the tap.
            if (tlmnStage.tableArrCard != null) {
                if (tlmnStage.tableArrCard.length > 0) {
                    if (len == 0) {
                        int indexCardChoose = -1;
                        if (arrayCard.getArrCardChoose() != null && arrayCard.getArrCardChoose().length == 1) {
                            // The loop does not break, so if the id occurs twice the last position
                            // wins; that position is what getArrIndexCardNhac is told the tapped
                            // card occupies.
                            for (int i = 0; i < arrayCard.getArrCardAll2().length; i++) {
                                if (arrayCard.getArrCardAll2()[i] == card.getId()) {
                                    indexCardChoose = i;
                                }
                            }
                            if (indexCardChoose != -1) {
                                int[] index = TLMNChooseCard.getArrIndexCardNhac(indexCardChoose, arrayCard.getArrCardAll2(), tlmnStage.tableArrCard);
                                if (index != null) {
                                    for (int i = 0; i < index.length; i++) {
                                        Card cardNhac = arrayCard.getCardbyPos(index[i]);
                                        if (cardNhac != null) {
                                            cardNhac.setChoose(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                if (arrayCard.getArrCardChoose() == null) {
                    return;
                }
                // A tap that selected a card while two are selected adds the positions returned
                // for those two; this path only sets cards and never clears them.
                if (arrayCard.getArrCardChoose().length == 2 && card.isChoose) {
                    int[] index = TLMNChooseCard.getArrIndexCardNhac(arrayCard.getArrCardChoose(), arrayCard.getArrCardAll2());
                    if (index != null) {
                        for (int i = 0; i < index.length; i++) {
                            Card cardNhac = arrayCard.getCardbyPos(index[i]);
                            if (cardNhac != null) {
                                cardNhac.setChoose(true);
                            }
                        }
                    }
                } else if (arrayCard.getArrCardChoose().length >= 2 && !card.isChoose) {
                    // When getArrCardChoose() holds two or more cards and the tap unselected this
                    // one, it and every later position in getArrCardAll2 are cleared, so only the
                    // cards before it stay selected.
                    int indexCardChoose = -1;
                    for (int i = 0; i < arrayCard.getArrCardAll2().length; i++) {
                        if (arrayCard.getArrCardAll2()[i] == card.getId()) {
                            indexCardChoose = i;
                        }
                    }
                    if (indexCardChoose != -1) {
                        for (int i = indexCardChoose; i < arrayCard.getArrCardAll2().length; i++) {
                            arrayCard.getCardbyPos(i).setChoose(false);
                        }
                    }
                }
            }
        }
    }
}
