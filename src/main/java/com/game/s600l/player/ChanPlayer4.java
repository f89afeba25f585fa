/*
 * Chan seat view: on top of the base player it keeps a hand row and a meld row of Chan cards, a
 * bouncing status label and a particle burst. initPlayer builds and places the rows per seat.
 * addToCardHand and addToCard put dealt cards into the stage's drop row with a fly-in animation.
 * onDropPhom moves melded cards from the hand to the meld row and fires the burst. setStatus and
 * the deal animation run through Gdx.app.postRunnable on the render thread.
 */
package com.game.s600l.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.ChanArrayCard;
import com.game.s600l.group.ChanCard;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.stagegame.base.CasinoStage;
import com.game.s600l.stagegame.casino.ChanStage4;
import com.game.s600l.stagegame.inputcard.ChanInput;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.statics.Res;
import com.game.s600l.utils.ChanLogic;
import com.game.s600l.utils.RTL;

public class ChanPlayer4 extends ABSUser {

    /**
     * Card ids passed to the meld row along with each meld; onDropPhom sets them and resetData
     * clears them.
     */
    public int[] cardChiu;
    public Label lb_status;
    ParticleEffect particleEffects;
    /**
     * Seconds accumulated by draw, wrapped back to zero once past 1.5.
     */
    float stateTimeParticleStart;
    public boolean particleStart;
    public ChanArrayCard cardPhomChan;

    public ChanPlayer4(int pos, CasinoStage casinoStage) {
        super(pos, casinoStage);
        // The label spans the avatar frame with centred text, ignores touches, and stays hidden
        // until setStatus.
        lb_status = new Label("", new Label.LabelStyle(ResourceManager.shared().fontMoneyDo, Color.WHITE));
        lb_status.setWidth(khung_avatar.getWidth());
        lb_status.setAlignment(Align.center);
        lb_status.setTouchable(Touchable.disabled);
        lb_status.setVisible(false);
        addActor(lb_status);

    }

    @Override
    protected void initCardHand() {
        cardHand = new ArrayCard(0, 200, false, 0, false, false, casinoStage.screen.game);
    }

    @Override
    protected void initPlayer() {
        // Base setup runs first; both Chan rows must exist before the addActor calls after the
        // switch.
        super.initPlayer();
        switch (pos) {
            case 0:
                // Seat 0 is the local seat: its hand row is nearly screen-wide and each card gets
                // a ChanInput, which needs the stage to be a ChanStage4.
                cardPhomChan = new ChanArrayCard(6, MainGame._WIDGTH / 3 - 50, 20, false, false, casinoStage.screen.game);
                cardPhomChan.setPosition(-200, 20);
                cardHandChan = new ChanArrayCard(3, MainGame._WIDGTH - 100, 20, false, true, casinoStage.screen.game);
                for (int i = 0; i < cardHandChan.getSizeArrayCard(); i++) {
                    cardHandChan.getCardbyPos(i).addListener(new ChanInput((ChanStage4) casinoStage, cardHandChan, cardHandChan.getCardbyPos(i)));
                    cardHandChan.setPosition(0, 70);
                }
                break;

            case 1:
                // Seats 1 and 3 share the meld row placement; their hands differ only in x, half a
                // frame width left for seat 1 and right for seat 3.
                cardPhomChan = new ChanArrayCard(5, 200, 20, false, false, casinoStage.screen.game);
                cardPhomChan.setPosition(-50, 100);

                cardHandChan = new ChanArrayCard(4, MainGame._WIDGTH / 3 - 80, 20, false, false, casinoStage.screen.game);
                cardHandChan.setPosition(-khung_avatar.getWidth() / 2, -10);
                cardHandChan.setScale(0.8f);
                break;

            case 2:
                cardPhomChan = new ChanArrayCard(5, MainGame._WIDGTH / 3 - 50, 20, false, false, casinoStage.screen.game);
                cardPhomChan.setPosition(100, 0);

                cardHandChan = new ChanArrayCard(4, MainGame._WIDGTH / 3 - 80, 20, false, false, casinoStage.screen.game);
                cardHandChan.setPosition(khung_avatar.getWidth() / 2, -10);
                cardHandChan.setScale(0.8f);
                break;
            case 3:
                cardPhomChan = new ChanArrayCard(5, 200, 20, false, false, casinoStage.screen.game);
                cardPhomChan.setPosition(-50, 100);

                cardHandChan = new ChanArrayCard(4, MainGame._WIDGTH / 3 - 80, 20, false, false, casinoStage.screen.game);
                cardHandChan.setPosition(khung_avatar.getWidth() / 2, -10);
                cardHandChan.setScale(0.8f);
                break;

            default:
                break;
        }
        addActor(cardHandChan);
        // The pulse in onDropPhom ends at 0.7, so it returns the row to this scale.
        cardPhomChan.setScale(0.7f);
        addActor(cardPhomChan);
        ParticleEffect effect = new ParticleEffect();
        effect.load(Gdx.files.internal("particle/bobai.p"), Gdx.files.internal("particle"));
        particleEffects = effect;
        // The burst starts at the seat's own position until a meld moves it.
        particleEffects.setPosition(getX(), getY());
    }

    @Override
    public void addToCardHand(final int card, boolean isDearling) {
        // The base class records the card first; it is then also placed in this seat's entry of
        // the stage's cardDrop rows, animated when isDearling is true.
        super.addToCardHand(card, isDearling);
        if (getName().equals(BaseInfo.gI().mainInfo.nick)) {
            addToCard(((ChanStage4) casinoStage).cardDrop[pos], card, isDearling, isDearling);
        } else {
            addToCard(((ChanStage4) casinoStage).cardDrop[pos], card, isDearling, isDearling);
        }
    }

    public void resetData() {
        // Drops the stored chiu ids, empties both Chan rows and hides any status text, so a new
        // round starts blank.
        super.resetData();
        cardChiu = null;
        cardHandChan.removeAllCard();
        cardPhomChan.removeAllCard();
        if (lb_status != null) {
            lb_status.setVisible(false);
        }
    }

    void addToCard(final ChanArrayCard arrC, final int idCard, boolean isDearling, boolean isDearlings) {
        // Errors from addCard are ignored; the lookup below then falls back to the card in the
        // last slot.
        try {
            arrC.addCard(idCard);
        } catch (Exception e) {
        }
        final ChanCard card;
        if (arrC.getCardbyID(idCard) != null) {
            card = arrC.getCardbyID(idCard);
        } else {
            card = arrC.getCardbyPos(arrC.getSize() - 1);
        }
        // Hidden at once so it does not show in its final slot before the posted animation starts.
        card.setVisible(false);
        if (isDearling) {
            // deal animation: the card flies from the table centre to its slot
            Gdx.app.postRunnable(new Runnable() {

                @Override
                public void run() {
                    BaseInfo.gI().startchiabaiAudio();
                    card.setVisible(true);
                    card.clearActions();
                    // The start point is the screen centre raised by 100, minus the row's and its
                    // parent's offsets. With a 1280-wide screen, a 60-wide card, the parent at x
                    // 200 and the row at x 0: 640 - 30 - 200 - 0 = 410.
                    final float xBegin = MainGame._WIDGTH / 2 - card.getWidth() / 2 - arrC.getParent().getX() - arrC.getX();
                    final float yBegin = MainGame._HEIGHT / 2 + 100 - arrC.getParent().getY() - arrC.getY() - card.getHeight() / 2;
                    // The slot's rotation is saved; the card starts upright, turns back to it
                    // while moving, and the end runnable sets it exactly.
                    final float ro = card.getRotation();
                    card.setRotation(0);
                    // The card holds id -1 during the flight and gets idCard back when it lands,
                    // after which the row lays out all its cards again.
                    card.setId(-1);
                    final float xEnd = card.getX();
                    final float yEnd = card.getY();
                    card.setPosition(xBegin, yBegin);
                    Action rotate = Actions.rotateTo(ro, Res.speedCard);
                    card.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(xEnd, yEnd, Res.speedCard), rotate), Actions.run(new Runnable() {

                        @Override
                        public void run() {
                            card.setRotation(ro);
                            card.setId(idCard);
                            arrC.reAddAllCard();
                        }
                    })));
                }
            });

        } else {
            card.setVisible(true);
        }
    }

    public void onDropPhom(int[] arrayPhom, int[] cardChiu) {
        // cardChiu is stored even when the meld is null or empty, and in that case nothing else
        // changes.
        this.cardChiu = cardChiu;
        if (arrayPhom == null || arrayPhom.length == 0)
            return;
        // Each meld card leaves the hand, is inserted one by one into the meld row's current ids,
        // and the row is rebuilt with the chiu ids.
        for (int i = 0; i < arrayPhom.length; i++) {
            cardHandChan.removeCardByID(arrayPhom[i]);
        }
        int[] c = cardPhomChan.getArrCardAll2();
        for (int i = 0; i < arrayPhom.length; i++) {
            c = RTL.insertArray(c, arrayPhom[i]);
        }
        cardPhomChan.setArrCard(c, cardChiu);
        particleEffects.start();
        // The burst is placed on the last card of the meld row: seat x plus row x plus that card's
        // x.
        particleEffects.setPosition(getX() + cardPhomChan.getX() + cardPhomChan.getCardbyPos(cardPhomChan.getSize() - 1).getX(), getY() + cardPhomChan.getY());
        // A 0.4-second pulse from 0.7 up to 0.8 and back to the 0.7 set in initPlayer.
        cardPhomChan.addAction(Actions.sequence(Actions.scaleTo(.8f, .8f, .2f), Actions.scaleTo(.7f, .7f, .2f)));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        stateTimeParticleStart += Gdx.app.getGraphics().getDeltaTime();
        if (stateTimeParticleStart > 1.5f) {
            stateTimeParticleStart = 0.0f;
        }
        // Drawn after the seat so it shows on top; ParticleEffect.draw with a delta also advances
        // the effect.
        particleEffects.draw(batch, Gdx.app.getGraphics().getDeltaTime());
    }

    public void setStatus(final String text) {
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                // Clearing actions stops an earlier status animation, so its hide step cannot cut
                // the new text short.
                lb_status.clearActions();
                lb_status.setText(text);
                lb_status.setVisible(true);
                // Starts at y -30, bounces up to y 20 over one second, stays two seconds, then
                // hides: three seconds in all.
                lb_status.setPosition(khung_avatar.getX(), -30);
                MoveToAction ac = Actions.moveTo(lb_status.getX(), 20, 1f);
                ac.setInterpolation(Interpolation.bounceOut);
                lb_status.addAction(Actions.sequence(ac, Actions.delay(2), Actions.run(new Runnable() {

                    @Override
                    public void run() {
                        lb_status.setVisible(false);

                    }
                })));
            }
        });

    }

    public void sortCardHand() {
        // Ids are reordered by ChanLogic.sortListCard and the row is rebuilt from the sorted list.
        cardHandChan.setArrCard(ChanLogic.sortListCard(cardHandChan.getArrCardAll()));
    }
}
