/*
 * Seat view for three-card games: it builds the hand row per seat, places the chip stack around
 * the avatar frame, and reacts to the end-of-round rank with a marker and sounds. Seat 0 is the
 * local seat, with touchable cards, a second row and a looping pointer; other seats show a small
 * fanned hand. initCardHand must run before initPlayer, which repositions the rows it created.
 */
package com.game.s600l.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.Card;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.stagegame.base.CasinoStage;
import com.game.s600l.stagegame.inputcard.LiengInput;
import com.game.s600l.statics.BaseInfo;

public class LiengPlayer5 extends ABSUser {

    public LiengPlayer5(int pos, CasinoStage casinoStage2) {
        super(pos, casinoStage2);

    }

    @Override
    public void setCardHandInFinishGame(int[] cards) {
        // At game end seat 0 empties its hand instead of showing the ids; other seats use the base
        // behaviour.
        if (pos == 0) {
            cardHand.removeAllCard();
        } else {
            super.setCardHandInFinishGame(cards);
        }
    }

    @Override
    protected void initCardHand() {
        if (pos == 0) {
            // Seat 0 gets an input-enabled row plus cardHand3Cay, built with the same values but
            // no input, and each hand card gets a LiengInput.
            cardHand = new ArrayCard(0, 250, false, 3, false, true, casinoStage.screen.game);
            cardHand3Cay = new ArrayCard(0, 250, false, 3, false, false, casinoStage.screen.game);
            for (int i = 0; i < cardHand.getSizeArrayCard(); i++) {
                cardHand.getCardbyPos(i).addListener(new LiengInput(cardHand, cardHand.getCardbyPos(i)));
            }
        } else {
            cardHand = new ArrayCard(0, 60, true, 3, false, false, casinoStage.screen.game);
            // Other seats fan three cards at 20, 0 and -20 degrees and draw them at 0.8 scale, so
            // the row needs at least three slots.
            cardHand.setTypeCard(0, 60, true);
            cardHand.getCardbyPos(0).setRotation(20);
            cardHand.getCardbyPos(1).setRotation(0);
            cardHand.getCardbyPos(2).setRotation(-20);
            cardHand.setScale(0.8f);
        }
        // This position is replaced at the start of initPlayer.
        cardHand.setPosition(0, -20);
    }

    @Override
    protected void initPlayer() {
        // The default for seats other than 0 shifts left by half of Card._W() times the small
        // size. Seat 0 uses the normal size and y -8 instead, and cardHand3Cay copies that spot.
        cardHand.setPosition(-Card._W() * ArrayCard.sizeCardSmall / 2, 0);
        soBai.setVisible(false);
        switch (pos) {

            case 0:
                cardHand.setPosition(-Card._W() * ArrayCard.sizeCardNomal / 2, -8);
                cardHand3Cay.setPosition(cardHand.getX(), cardHand.getY());
                addActor(cardHand3Cay);
                soBai.setVisible(false);
                // Nine-seat subclasses give both rows setTypeCard(0, 150, true) instead of the 250
                // used at construction.
                if (this instanceof LiengPlayer9 || this instanceof BaCayPlayer9) {
                    cardHand.setTypeCard(0, 150, true);
                    cardHand3Cay.setTypeCard(0, 150, true);

                }
                chip.setPosition(0, khung_avatar.getHeight());
                img_hand = new Image(ResourceManager.shared().atlasMain.findRegion("hand"));
                img_hand.setTouchable(Touchable.disabled);
                // The pointer loops forever, one second down to y -60 and then 0.2 seconds up to y
                // 10; it starts hidden.
                img_hand.addAction(Actions.forever(Actions.sequence(Actions.moveTo(cardHand.getX(), -60, 1), Actions.moveTo(cardHand.getX(), 10, 0.2f))));
                img_hand.setPosition(cardHand.getX(), 0);
                img_hand.setVisible(false);

                break;
            case 1:
                // With a 90 by 90 frame, seat 1 gets (-45, 80) and seat 2 gets (-45, -40).
                chip.setPosition(-khung_avatar.getWidth() / 2, khung_avatar.getHeight() * 2 / 3 + 20);
                break;

            case 2:
                chip.setPosition(-khung_avatar.getWidth() / 2, -khung_avatar.getHeight() * 2 / 3 + 20);

                break;
            case 3:
                chip.setPosition(khung_avatar.getWidth() / 2, -khung_avatar.getHeight() * 2 / 3 + 20);

                break;
            case 4:
                chip.setPosition(khung_avatar.getWidth() / 2, khung_avatar.getHeight() * 2 / 3 + 20);
                break;

            default:
                break;
        }
        // The score label starts hidden with placeholder text, sized and centred to the frame, 5
        // below its y.
        lb_diemBacay = new Label("4 Điểm", new Label.LabelStyle(ResourceManager.shared().font_blue, Color.WHITE));
        lb_diemBacay.setWidth(khung_avatar.getWidth());
        lb_diemBacay.setAlignment(Align.center);
        lb_diemBacay.setTouchable(Touchable.disabled);
        lb_diemBacay.setPosition(khung_avatar.getX(), khung_avatar.getY() - 5);
        lb_diemBacay.setVisible(false);
    }

    @Override
    public void setMaster(boolean isMaster) {
        // The base is always told false, so these seats never show the master marker; BaCayPlayer5
        // overrides this.
        super.setMaster(false);
    }

    @Override
    public void setRank(int rank) {
        // Ranks 1 and 5 show img_xoay and play the win sound; 0, 2, 3 and 4 play the lose sound;
        // any other value does nothing. Sounds play only for seat 0.
        switch (rank) {
            case 0:
                if (pos == 0) {
                    BaseInfo.gI().startLostAudio();
                }
                break;

            case 1:
                img_xoay.setVisible(true);
                if (pos == 0) {
                    BaseInfo.gI().startWinAudio();
                }
                break;
            case 2:

                if (pos == 0) {
                    BaseInfo.gI().startLostAudio();
                }
                break;
            case 3:

                if (pos == 0) {
                    BaseInfo.gI().startLostAudio();
                }
                break;
            case 4:

                if (pos == 0) {
                    BaseInfo.gI().startLostAudio();
                }
                break;

            case 5:

                img_xoay.setVisible(true);
                if (pos == 0) {
                    BaseInfo.gI().startWinAudio();
                }
                break;
            default:
                break;
        }

    }
}
