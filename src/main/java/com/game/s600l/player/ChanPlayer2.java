/*
 * Two-seat Chan layout that replaces ChanPlayer4's seat setup with one for seat 0, the
 * touch-enabled local hand, and seat 1, the opponent. It builds the hand and meld rows, adds them
 * as children, and loads the particle effect that onDropPhom later fires.
 */
package com.game.s600l.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.game.s600l.MainGame;
import com.game.s600l.group.ChanArrayCard;
import com.game.s600l.stagegame.base.CasinoStage;
import com.game.s600l.stagegame.casino.ChanStage4;
import com.game.s600l.stagegame.inputcard.ChanInput;

public class ChanPlayer2 extends ChanPlayer4 {

    public ChanPlayer2(int pos, CasinoStage casinoStage2) {
        super(pos, casinoStage2);

    }

    /**
     * Unlike ChanPlayer4, this does not call super.initPlayer(), so the ABSUser version is
     * skipped.
     */
    protected void initPlayer() {
        switch (pos) {
            case 0:
                cardPhomChan = new ChanArrayCard(6, MainGame._WIDGTH / 3 - 50, 20, false, false, casinoStage.screen.game);
                cardPhomChan.setPosition(-200, 20);
                cardHandChan = new ChanArrayCard(3, MainGame._WIDGTH - 100, 20, false, true, casinoStage.screen.game);
                for (int i = 0; i < cardHandChan.getSizeArrayCard(); i++) {
                    // Each card in the local hand gets its own ChanInput bound to the stage, which
                    // must be a ChanStage4 or the cast fails.
                    cardHandChan.getCardbyPos(i).addListener(new ChanInput((ChanStage4) casinoStage, cardHandChan, cardHandChan.getCardbyPos(i)));
                    cardHandChan.setPosition(0, 60);
                }
                break;

            case 1:
                cardPhomChan = new ChanArrayCard(5, MainGame._WIDGTH / 3 - 50, 20, false, false, casinoStage.screen.game);
                cardPhomChan.setPosition(100, 0);

                cardHandChan = new ChanArrayCard(4, MainGame._WIDGTH / 3 - 80, 20, false, false, casinoStage.screen.game);
                // The opponent's hand sits half a frame width to the right and is drawn at 0.8
                // scale.
                cardHandChan.setPosition(khung_avatar.getWidth() / 2, -10);
                cardHandChan.setScale(0.8f);
                break;

            default:
                break;
        }
        addActor(cardHandChan);
        cardPhomChan.setScale(0.7f);
        addActor(cardPhomChan);
        ParticleEffect effect = new ParticleEffect();
        // The .p file describes the effect, and its images are looked up in the particle folder.
        effect.load(Gdx.files.internal("particle/bobai.p"), Gdx.files.internal("particle"));
        particleEffects = effect;
        particleEffects.setPosition(getX(), getY());
    }
}
