/*
 * Drives one player seat on the card table, built on ABSUser. It creates the card hand and places
 * the hand, the chip and a hand-type badge (sp_typeCard) for seat indexes 0 to 4. It then reacts
 * to round events such as rank, hand type and reset. Only seat 0 gets touch listeners on its cards
 * and plays win or loss audio. setLoaiBai shows the badge with a rise-and-hide animation, and
 * resetData, setExit, CreateInfoPlayer and setVisibleRank hide it again. setLoaiBai and setRank
 * send their action changes through Gdx.app.postRunnable so they run on the render thread.
 */
package com.game.s600l.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.s600l.components.PlayerInfo;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.Card;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.stagegame.base.CasinoStage;
import com.game.s600l.stagegame.casino.XitoStage;
import com.game.s600l.stagegame.inputcard.XitoInput;
import com.game.s600l.statics.BaseInfo;

public class XitoPlayer extends ABSUser {

    @Override
    protected void initCardHand() {
        // Seat 0 builds its hand with 200 as the second argument and true as the last, and
        // attaches an XitoInput listener to every card it holds at creation. Other seats get 150
        // and false and no listeners.
        if (pos == 0) {
            cardHand = new ArrayCard(1, 200, true, 5, false, true,casinoStage.screen.game);
            for(int i = 0; i < cardHand.getSizeArrayCard(); i ++) {
                // The cast means seat 0 can only be built on an XitoStage; any other CasinoStage
                // subclass throws ClassCastException here.
                cardHand.getCardbyPos(i).addListener(new XitoInput((XitoStage)casinoStage,cardHand,cardHand.getCardbyPos(i)));
            }

        }
        else cardHand = new ArrayCard(1, 150, true, 5, false, false,casinoStage.screen.game);
    }

    public XitoPlayer(int pos, CasinoStage casinoStage) {
        super(pos, casinoStage);
        // sp_typeCard is assigned only after super returns, so any override below that is reached
        // during the base constructor would see it null. The null guards in resetData, setExit,
        // CreateInfoPlayer and setVisibleRank skip that case.
        sp_typeCard = new Image(ResourceManager.shared().typecardRegions[0]);
        sp_typeCard.setVisible(false);
        addActor(sp_typeCard);
    }

    @Override
    protected void initPlayer() {
        super.initPlayer();
        soBai.setVisible(false);
        // The hand is offset left by half of Card._W() times ArrayCard.sizeCardSmall from the
        // player's origin.
        cardHand.setPosition(-Card._W() * ArrayCard.sizeCardSmall/2, 0);

        // Each seat from 0 to 4 gets a type-card setting and a chip position around khung_avatar;
        // any other pos leaves both as they were. Example: for seat 1 with a 90 by 90 frame, the
        // chip goes to (-45, 80), since 90 * 2/3 + 20 = 80.
        switch (pos) {

            case 0:
                cardHand.setTypeCard(0,250,true);
                chip.setPosition(0, khung_avatar.getHeight());
                break;
            case 1:
                cardHand.setTypeCard(0,160,true);
                chip.setPosition(-khung_avatar.getWidth()/2,khung_avatar.getHeight()*2/3f+20);
                break;
            case 2:
                cardHand.setTypeCard(0,160,true);
                chip.setPosition(-khung_avatar.getWidth()/2, -khung_avatar.getHeight()*2/3f+20);
                break;
            case 3:
                cardHand.setTypeCard(0,160,true);
                chip.setPosition(khung_avatar.getWidth()/2, -khung_avatar.getHeight()*2/3f+20);
                break;
            case 4:
                cardHand.setTypeCard(0,160,true);
                chip.setPosition(khung_avatar.getWidth()/2, khung_avatar.getHeight()*2/3f+20);
                break;
        }
    }

    @Override
    public void setRank(int rank) {
        // Clearing actions is deferred to the render thread while the position below is set at
        // once. A running badge animation can therefore still move the badge until the posted
        // runnable executes.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                sp_typeCard.clearActions();
            }
        });

        sp_typeCard.setPosition(0, -25);
        // Ranks 1 and 5 show img_xoay and, on seat 0, play win audio. Ranks 0, 2, 3 and 4 play
        // loss audio on seat 0 only, and any other rank changes nothing. The badge itself is not
        // made visible here.
        switch (rank) {
            case 0:
                if(pos == 0) BaseInfo.gI().startLostAudio();
                break;
            case 1:
                img_xoay.setVisible(true);
                if(pos == 0) BaseInfo.gI().startWinAudio();
                break;
            case 2:
                if(pos == 0) BaseInfo.gI().startLostAudio();
                break;
            case 3:
                if(pos == 0) BaseInfo.gI().startLostAudio();
                break;

            case 4:
                if(pos == 0) BaseInfo.gI().startLostAudio();
                break;

            case 5:
                img_xoay.setVisible(true);
                if(pos == 0) BaseInfo.gI().startWinAudio();
                break;

        }

    }

    @Override
    public void resetData() {
        super.resetData();

        if (sp_typeCard != null) {
            sp_typeCard.setVisible(false);
        }
    }

    @Override
    public void setExit() {
        super.setExit();
        if (sp_typeCard != null) {
            sp_typeCard.setVisible(false);
        }
    }

    @Override
    public void CreateInfoPlayer(PlayerInfo pl) {
        super.CreateInfoPlayer(pl);
        if (sp_typeCard != null)
            sp_typeCard.setVisible(false);
    }

    @Override
    public void setVisibleRank(boolean isVi) {
        super.setVisibleRank(isVi);
        if (sp_typeCard != null) {
            sp_typeCard.setVisible(false);
        }
        // Both ani_thang and the badge are hidden whatever isVi is.
        ani_thang.setVisible(false);
    }

    @Override
    public void setLoaiBai(int type) {
        super.setLoaiBai(type);
        // type indexes typecardRegions, so only 0 to 8 produce a badge; any other value still
        // reaches super but shows nothing.
        if(type < 0 || type > 8) return;
        final int typeFN = type;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                sp_typeCard.clearActions();
                sp_typeCard.setVisible(true);
                // Each call builds a fresh drawable and resizes the image to the region's pixel
                // size. The next line then centres it horizontally on x = 0 at y = -10.
                TextureRegionDrawable textDraw = new TextureRegionDrawable(ResourceManager.shared().typecardRegions[typeFN]);
                sp_typeCard.setDrawable(textDraw);
                sp_typeCard.setSize(textDraw.getRegion().getRegionWidth(), textDraw.getRegion().getRegionHeight());
                sp_typeCard.setPosition(- sp_typeCard.getWidth()/2, -10);
                // The badge rises to y = 100 over 0.5 s, stays 2 s, then hides. getX() is read
                // when the action is built, after the centring, so the badge moves straight up.
                // Because actions are cleared first, a second call restarts the animation.
                sp_typeCard.addAction(Actions.sequence(
                        Actions.moveTo(sp_typeCard.getX(),100, 0.5f),
                        Actions.delay(2f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                sp_typeCard.setVisible(false);
                            }
                        })
                ));
            }
        });
    }

    @Override
    public void addToCardHand(int card,boolean isTouch) {
        super.addToCardHand(card,isTouch);
        // Adds the card to cardHand with fixed third and fifth arguments (true and false) and
        // passes isTouch through.
        addToCard(cardHand,card,true,isTouch,false);
    }

    @Override
    public void setMaster(boolean isMaster) {
        // The argument is ignored, so the base handler always receives false whatever the caller
        // passes.
        super.setMaster(false);
    }

}
