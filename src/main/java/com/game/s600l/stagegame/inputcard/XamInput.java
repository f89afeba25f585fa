/*
 * Handles a tap on one card in the player's hand for XamStage and follows the same flow as
 * TLMNInput, with XamChooseCard supplying the auto-selected positions. It behaves differently when
 * the last selected card's getCardInfo value at index 1 is 12 and either the tapped card or the
 * first selected card has value 0. In that case the reset is skipped, and on deselection cards
 * valued 11 or 12 stay selected. Resets clear from the tapped card's position onward rather than
 * the whole hand. The handler runs inside a try whose catch discards any exception, so a failure
 * partway leaves the changes already made in place.
 */
package com.game.s600l.stagegame.inputcard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.Card;
import com.game.s600l.stagegame.casino.XamStage;
import com.game.s600l.utils.RTL;
import com.game.s600l.utils.XamChooseCard;

public class XamInput extends ClickListener {
    private ArrayCard arrayCard;
    private Card card;
    private XamStage xamStage;

    public XamInput(XamStage xamStage, ArrayCard arrayCard, Card card) {
        this.arrayCard = arrayCard;
        this.card = card;
        this.xamStage = xamStage;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        try {
            // This is captured before the toggle, so the checks below see the selection size as it
            // was when the tap arrived.
            int len = 0;
            if (arrayCard != null) {
                if (arrayCard.getArrCardChoose() != null) {
                    len = arrayCard.getArrCardChoose().length;
                }
                // A card whose rank is not equal or next to either end of the selection deselects from that card onward
                if (len != 0
                        && !card.isChoose
                        && RTL.getCardInfo(card.getId())[1] != RTL.getCardInfo(arrayCard.getArrCardChoose()[len - 1])[1]
                        && RTL.getCardInfo(card.getId())[1] != RTL.getCardInfo(arrayCard.getArrCardChoose()[len - 1])[1] + 1
                        && RTL.getCardInfo(card.getId())[1] != RTL.getCardInfo(arrayCard.getArrCardChoose()[len - 1])[1] - 1
                        && RTL.getCardInfo(card.getId())[1] != RTL.getCardInfo(arrayCard.getArrCardChoose()[0])[1]
                        && RTL.getCardInfo(card.getId())[1] != RTL.getCardInfo(arrayCard.getArrCardChoose()[0])[1] + 1
                        && RTL.getCardInfo(card.getId())[1] != RTL.getCardInfo(arrayCard.getArrCardChoose()[0])[1] - 1) {
                    // Example: with the first and last selected values at 3 and 7, tapping an
                    // unselected 10 at hand position 5 clears positions 5 through getSize()-1,
                    // while the cards before it keep their state.
                    int indexCardChoose = -1;
                    for (int i = 0; i < arrayCard.getArrCardAll2().length; i++) {
                        if (arrayCard.getArrCardAll2()[i] == card.getId()) {
                            indexCardChoose = i;
                        }
                    }
                    // The partial reset is skipped when the last selected value is 12 and either
                    // the tapped card or the first selected card is 0, and also when the tapped id
                    // was not found. For example, a selection ending at 12 plus a tap on a card
                    // valued 0 leaves the selection untouched before the toggle.
                    if (!(RTL.getCardInfo(arrayCard.getArrCardChoose()[arrayCard.getArrCardChoose().length - 1])[1] == 12
                            && (RTL.getCardInfo(card.getId())[1] == 0 || RTL.getCardInfo(arrayCard.getArrCardChoose()[0])[1] == 0)
                    ) && indexCardChoose != -1) {
                        for (int i = indexCardChoose; i < arrayCard.getSize(); i++) {
                            arrayCard.getCardbyPos(i).setChoose(false);
                        }
                    }
                }
                // The toggle runs after any reset, so a tap that triggered a reset still ends with
                // this card selected.
                card.setChoose(!card.isChoose);
                if (xamStage.tableArrCard != null) {
                    if (xamStage.tableArrCard.length > 0) {
                        if (len == 0) {
                            int indexCardChoose = -1;
                            if (arrayCard.getArrCardChoose() != null && arrayCard.getArrCardChoose().length == 1) {
                                for (int i = 0; i < arrayCard.getArrCardAll2().length; i++) {
                                    if (arrayCard.getArrCardAll2()[i] == card.getId()) {
                                        indexCardChoose = i;
                                    }
                                }
                                if (indexCardChoose != -1) {
                                    int[] index = XamChooseCard.getArrIndexCardNhac(indexCardChoose, arrayCard.getArrCardAll2(), xamStage.tableArrCard);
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
                    // When the tap selected a card and two are now selected, this XamChooseCard
                    // overload takes the selected ids and the full hand rather than a position and
                    // the table cards, and returns more positions to add.
                    if (arrayCard.getArrCardChoose().length == 2 && card.isChoose) {
                        int[] index = XamChooseCard.getArrIndexCardNhac(arrayCard.getArrCardChoose(), arrayCard.getArrCardAll2());
                        if (index != null) {
                            for (int i = 0; i < index.length; i++) {
                                Card cardNhac = arrayCard.getCardbyPos(index[i]);
                                if (cardNhac != null) {
                                    cardNhac.setChoose(true);
                                }
                            }
                        }
                    } else if (arrayCard.getArrCardChoose().length >= 2 && !card.isChoose) {
                        int indexCard = -1;
                        for (int i = 0; i < arrayCard.getArrCardAll2().length; i++) {
                            if (arrayCard.getArrCardAll2()[i] == card.getId()) {      // tim index card
                                indexCard = i;
                            }
                        }
                        // In the case where the last selected value is 12 and the tapped or first
                        // selected card is 0, cards from the tapped position onward are cleared
                        // except those valued 11 or 12. The handler then returns so that the plain
                        // clear below does not also run.
                        if (RTL.getCardInfo(arrayCard.getArrCardChoose()[arrayCard.getArrCardChoose().length - 1])[1] == 12
                                && (RTL.getCardInfo(card.getId())[1] == 0 || RTL.getCardInfo(arrayCard.getArrCardChoose()[0])[1] == 0)
                        ) {
                            if (indexCard != -1) {
                                for (int i = indexCard; i < arrayCard.getArrCardAll2().length; i++) {
                                    if (RTL.getCardInfo(arrayCard.getCardbyPos(i).getId())[1] != 11
                                            && RTL.getCardInfo(arrayCard.getCardbyPos(i).getId())[1] != 12) {
                                        arrayCard.getCardbyPos(i).setChoose(false);
                                    }
                                }
                            }
                            return;
                        }
                        // In every other case, each card from the tapped position to the end of
                        // getArrCardAll2 is cleared, and only the cards before it stay selected.
                        if (indexCard != -1) {
                            for (int i = indexCard; i < arrayCard.getArrCardAll2().length; i++) {
                                arrayCard.getCardbyPos(i).setChoose(false);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
    }
}
