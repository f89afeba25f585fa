/*
 * Runs the client side of a four-seat Chan card table. It builds the action buttons, one discard
 * pile per seat and the stock display, and turns server callbacks into card moves, sounds and
 * button states. The event handlers (onFireCard, onGetCardNoc, onEatCardSuccess, onNickSkip,
 * setTurn, and the start and reconnect handlers) write five shared flags, an, duoi, danh, boc and
 * chiu, and then pass them to showButton, which sets each button's visibility and disabled state.
 * Button clicks only send requests through SendData; cards move when a server callback arrives.
 * Seat 0 holds the local player's real hand, while other playing seats get placeholder ids. When a
 * dealing animation is stored in chiaBaiChan, the start handlers wait until it ends before laying
 * out hands.
 */
package com.game.s600l.stagegame.casino;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.group.ChanArrayCard;
import com.game.s600l.group.ChiaBaiChan;
import com.game.s600l.group.UChan;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.network.Message;
import com.game.s600l.player.ChanPlayer4;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.base.HasMasterStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.ChanLogic;
import com.game.s600l.utils.MyButton;
import com.game.s600l.utils.RTL;

import java.util.ArrayList;
import java.util.Random;

public class ChanStage4 extends HasMasterStage {
    /**
     * One pile per seat, indexed like players. It is created in initChan, so it stays null until
     * initPlayer has run. In each pile the newest card is marked with setMo(false) and scale 1.2,
     * and older cards get setMo(true) and scale 1.0.
     */
    public ChanArrayCard[] cardDrop;
    /**
     * Holds the remaining stock cards that onAllCardFinishChan fills at game end. It is visible
     * only while button_xemnoc is held down.
     */
    public ChanArrayCard card_chan_noc;
    /**
     * These are created in addButton and initChan, not in the constructor, so they are null until
     * those overrides have run.
     */
    public MyButton button_boc_nho, button_danh, button_an, button_chiu, button_duoi, btn_doiluat;
    /**
     * Its default listeners are cleared in the constructor, and the press-and-hold listener added
     * there is what drives the button.
     */
    public MyButton button_xemnoc = new MyButton(
            ResourceManager.shared().atlasMain.findRegion("button"), "Xem nọc",
            ResourceManager.shared().font, Color.WHITE) {
        public void precessClicked() {

        }
    };
    /**
     * Result and win panel. Every start and reset hides it, and the end-of-game, win-claim and
     * reconnect handlers show or fill it.
     */
    public UChan uChan;
    /**
     * Count shown on button_boc_nho. Each stock draw in onGetCardNoc lowers it by one, and server
     * start or reconnect data resets it.
     */
    public int totalCardNoc = 0;
    /**
     * Child of button_boc_nho, so it hides and moves with that button. setSoBaiNoc sets its text.
     */
    private Label lbl_cardNoc;
    /**
     * Ids the local seat has fired in the current game. onFireCard is the only place that adds to
     * it, and every start, view-start and reset clears it.
     */
    private ArrayList<Integer> cardFire = new ArrayList<Integer>();
    /**
     * Button-state flags handed to showButton. They persist between callbacks, so a handler that
     * sets only some of them keeps the rest from an earlier event.
     */
    private boolean an, duoi, danh, boc, chiu;

    /**
     * Dealing animation actor. It is non-null from onBocCaiChan until the start handlers remove
     * it, and its presence makes them defer the card layout until the animation's completion
     * action.
     */
    public ChiaBaiChan chiaBaiChan;

    /**
     * Shared by all instances and used only to choose among sound clips.
     */
    public static Random random = new Random();

    /**
     * Builds the stock preview: button_xemnoc, with card_chan_noc placed 5 pixels above it and
     * offset 10 left of centre, plus a hidden uChan. The listener may reference card_chan_noc
     * before it is assigned because it reads the field only on touch.
     */
    public ChanStage4(final MainScreen screen) {
        super(screen);
        // Drops any listeners the button already has, so only the hold-to-show listener below
        // reacts to touches.
        button_xemnoc.clearListeners();
        // Show the stock cards only while the button is held down
        button_xemnoc.addListener(new InputListener() {

            @Override

            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                card_chan_noc.setVisible(true);
                // Returning true claims the touch, so scene2d delivers the matching touchUp to
                // this listener and the cards hide again on release.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                card_chan_noc.setVisible(false);
            }
        });
        button_xemnoc.setFontScale(0.8f);
        button_xemnoc.setPosition(MainGame._WIDGTH / 2 - button_xemnoc.getWidth() / 2, 70);
        card_chan_noc = new ChanArrayCard(0, MainGame._WIDGTH / 2, 25, false,
                false, screen.game);
        card_chan_noc.setVisible(false);
        card_chan_noc.setPosition(MainGame._WIDGTH / 2 - 10, button_xemnoc.getY() + button_xemnoc.getHeight() + 5);
        card_chan_noc.setScale(0.8f);
        uChan = new UChan(this);
        addActor(button_xemnoc);
        addActor(uChan);
        addActor(card_chan_noc);
        uChan.setVisible(false);
        // All flags start false, so any showButton call before a turn disables every action.
        an = false;
        duoi = false;
        danh = false;
        boc = false;
        chiu = false;
    }

    /**
     * Sets four seats, then fills positions, seats and the Chan pieces before creating the
     * players, so posPlayer is ready when each player is placed. Because initChan runs here,
     * cardDrop and button_boc_nho exist only after this method.
     */
    @Override
    public void initPlayer() {
        super.initPlayer();
        nUsers = 4;
        players = new ChanPlayer4[nUsers];
        initPos();
        initGhe();
        initChan();
        for (int i = 0; i < nUsers; i++) {
            players[i] = new ChanPlayer4(i, this);
            players[i].setPosition(posPlayer[i].x, posPlayer[i].y);
            addActor(players[i]);
        }
    }

    @Override
    protected void addButton() {
        super.addButton();
        // Sends only the first selected card of the local hand as the eat request, even when
        // several are selected. With no selection it shows a toast instead.
        button_an = new MyButton(
                ResourceManager.shared().atlasMain.findRegion("button"),
                ResourceManager.shared().atlasMain.findRegion("button_disable"),
                "Ăn bài", ResourceManager.shared().font, Color.WHITE) {

            @Override
            public void precessClicked() {
                int arr[] = players[0].cardHandChan.getArrCardChoose();
                // getArrCardChoose is treated as possibly null or empty when nothing is selected,
                // and both cases show the same toast.
                if (arr == null) {
                    screen.toast.showToast("Bạn hãy chọn quân bài để ăn!");
                } else if (arr.length < 1) {
                    screen.toast.showToast("Bạn hãy chọn quân bài để ăn!");
                } else {
                    SendData.onGetCardFromPlayer((byte) arr[0]);
                }
            }
        };
        addActor(button_an);

        button_chiu = new MyButton(
                ResourceManager.shared().atlasMain.findRegion("button"),
                ResourceManager.shared().atlasMain.findRegion("button_disable"),
                "Chíu", ResourceManager.shared().font, Color.WHITE) {
            public void precessClicked() {
                // Sends -1 in place of a card id for this request.
                SendData.onGetCardFromPlayer((byte) -1);
            }
        };
        addActor(button_chiu);

        button_duoi = new MyButton(
                ResourceManager.shared().atlasMain.findRegion("button"),
                ResourceManager.shared().atlasMain.findRegion("button_disable"),
                "Dưới", ResourceManager.shared().font, Color.WHITE) {
            public void precessClicked() {
                // Sends a skip-turn request that carries no card.
                SendData.onSendSkipTurn();
            }
        };
        addActor(button_duoi);

        button_danh = new MyButton(
                ResourceManager.shared().atlasMain.findRegion("button"),
                ResourceManager.shared().atlasMain.findRegion("button_disable"),
                "Đánh", ResourceManager.shared().font, Color.WHITE) {
            public void precessClicked() {
                // Like button_an, this fires only the first selected card, and a null or empty
                // selection shows the same toast.
                if (players[0].cardHandChan.getArrCardChoose() != null) {
                    if (players[0].cardHandChan.getArrCardChoose().length > 0) {
                        SendData.onFireCard(players[0].cardHandChan.getArrCardChoose()[0]);
                    } else {
                        screen.toast.showToast("Bạn chưa chọn bài");
                    }
                } else {
                    screen.toast.showToast("Bạn chưa chọn bài");
                }
            }
        };
        addActor(button_danh);
        // This gives button_danh a y of -5, which the following lines copy. Its x is computed
        // again at the end of the block, once button_duoi is placed. In the final layout
        // button_chiu ends at screen centre and button_duoi starts there, with button_an left of
        // button_chiu and button_danh right of button_duoi.
        button_danh.setPosition(button_an.getX() + button_an.getWidth() + 10, -5);
        button_chiu.setPosition(MainGame._WIDGTH / 2 - button_chiu.getWidth(), -5);
        button_an.setPosition(button_chiu.getX() - button_an.getWidth(), button_danh.getY());
        button_duoi.setPosition(MainGame._WIDGTH / 2, button_danh.getY());
        button_danh.setPosition(button_duoi.getX() + button_duoi.getWidth(), button_danh.getY());
        // btn_batdau comes from the base class. It is centred horizontally, and btn_doiluat is
        // placed 10 pixels to its right.
        btn_batdau.setPosition(MainGame._WIDGTH / 2 - btn_batdau.getWidth() / 2, btn_batdau.getY());
        // Hidden by default. onJoinTableSuccess and setMasterSecond show it only to the master
        // while no game is running, and each start or deal hides it again.
        btn_doiluat = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"),
                "Đổi luật", ResourceManager.shared().font, Color.WHITE) {

            @Override
            public void precessClicked() {
                SendData.onChangeRuleTbl();
            }
        };
        btn_doiluat.setPosition(btn_batdau.getX() + btn_batdau.getWidth() + 10, btn_batdau.getY());
        btn_doiluat.setVisible(false);
        addActor(btn_doiluat);
    }

    @Override
    protected void initBan() {
        // Replaces the base table sprite with the Chan table image, centred on the screen.
        table = new Sprite(ResourceManager.shared().banchan);
        table.setPosition(MainGame._WIDGTH / 2 - table.getWidth() / 2, MainGame._HEIGHT / 2 - table.getHeight() / 2);
    }

    @Override
    public void drawGhe(Batch batch) {

    }

    @Override
    protected void initCardTable() {
        super.initCardTable();

    }

    /**
     * Creates the stock button with its count label and the four seat piles. The piles use fixed
     * screen spots: seat 0 at bottom right, seat 1 right of centre, seat 2 above centre and seat 3
     * left of centre, each scaled to 0.8.
     */
    public void initChan() {
        button_boc_nho = new MyButton(ResourceManager.shared().atlasMain
                .findRegion("bocbai1"), ResourceManager.shared().atlasMain
                .findRegion("bocbai2"), "", ResourceManager.shared().font,
                Color.WHITE) {
            public void precessClicked() {
                // Sends a stock-draw request. The drawn card comes back as a server callback.
                SendData.onGetCardNoc();
            }
        };
        button_boc_nho.setPosition(MainGame._WIDGTH / 2 - button_boc_nho.getWidth() / 2, MainGame._HEIGHT / 2 + 30);
        addActor(button_boc_nho);
        lbl_cardNoc = new Label("", new Label.LabelStyle(
                ResourceManager.shared().font, Color.WHITE));
        lbl_cardNoc.setAlignment(Align.center);
        lbl_cardNoc.setPosition(85, 50);
        // Because the label is a child of the button, (85, 50) is measured from the button's
        // corner.
        button_boc_nho.addActor(lbl_cardNoc);
        cardDrop = new ChanArrayCard[4];
        cardDrop[0] = new ChanArrayCard(1, 250, 20, false, false, screen.game);
        cardDrop[1] = new ChanArrayCard(2, 250, 20, false,
                false, screen.game);
        cardDrop[2] = new ChanArrayCard(2, 250, 20, false,
                false, screen.game);
        cardDrop[3] = new ChanArrayCard(1, 250, 20, false,
                false, screen.game);
        cardDrop[0].setPosition(MainGame._WIDGTH - 300, 70);
        cardDrop[1].setPosition(MainGame._WIDGTH - 200,
                MainGame._HEIGHT / 2 - 20);
        cardDrop[2].setPosition(MainGame._WIDGTH / 2 - 100,
                MainGame._HEIGHT / 2 + 130);
        cardDrop[3].setPosition(200,
                MainGame._HEIGHT / 2 - 20);
        addActor(cardDrop[0]);
        addActor(cardDrop[1]);
        addActor(cardDrop[2]);
        addActor(cardDrop[3]);
        cardDrop[0].setScale(0.8f);
        cardDrop[1].setScale(0.8f);
        cardDrop[2].setScale(0.8f);
        cardDrop[3].setScale(0.8f);
    }

    /**
     * Passed to chiaBaiChan.onMoCard by startTableOk and onStartForView.
     */
    public int idGroupTemp;

    /**
     * Handles a card fired by nick. It records the card, plays a sound, moves the card into the
     * firer's pile, marks it as the newest there, re-checks chiu against the local hand and hands
     * the turn to turnname. If the firer also holds the next turn, duoi and an are enabled and boc
     * is not; otherwise an and boc are enabled and duoi is not. The buttons are shown only when
     * turnname is the local seat.
     */
    @Override
    public void onFireCard(String nick, String turnname, int[] card) {
        BaseInfo.gI().startchiabaiAudio();
        int c = card[0];
        nickFire = nick;
        // onGetCardNoc and onInfome compare against preCard later, so it must be updated before
        // the card moves.
        preCard = card[0];
        finishTurn = false;
        final int pos = getPlayer(nick);
        // Only cards fired by the local seat are recorded.
        if (pos == 0) {
            cardFire.add(c);
        }
        // The sound is chosen in this order. Fixed value/type pairs from ChanLogic each pick a
        // clip. Next, a card whose value matches the last card in the firer's cardPhomChan picks
        // another. Next, if the firer's pile already holds a red card, a red card plays one clip
        // and any other card plays nothing. Otherwise the random branch below runs. The pile is
        // checked before the new card is added. If cardPhomChan is empty the index becomes -1, and
        // that exception is caught so the card move still happens.
        try {
            if (ChanLogic.getValue(c) == 8 && ChanLogic.getType(c) == 1) {
                BaseInfo.gI().startAudio(BaseInfo.gI().chan_cakheo);
            } else if (ChanLogic.getValue(c) == 2 && ChanLogic.getType(c) == 2) {
                BaseInfo.gI().startAudio(BaseInfo.gI().chan_chonggay);
            } else if (ChanLogic.getValue(c) == 6 && ChanLogic.getType(c) == 0) {
                BaseInfo.gI().startAudio(BaseInfo.gI().chan_cuocdat);
            } else if (ChanLogic.getValue(c) == 4 && ChanLogic.getType(c) == 0) {
                BaseInfo.gI().startAudio(BaseInfo.gI().chan_tuxebo);
            } else if (ChanLogic.getValue(c) == 5 && ChanLogic.getType(c) == 0) {
                BaseInfo.gI().startAudio(BaseInfo.gI().chan_nguchua);
            } else if (ChanLogic.getValue(c) == 5 && ChanLogic.getType(c) == 1) {
                BaseInfo.gI().startAudio(BaseInfo.gI().chan_nguvangoichichi);
            } else if (ChanLogic.getValue(c) == 7 && ChanLogic.getType(c) == 0) {
                BaseInfo.gI().startAudio(BaseInfo.gI().chan_thatvong);
            } else if (ChanLogic.getValue(c) == 8 && ChanLogic.getType(c) == 0) {
                BaseInfo.gI().startAudio(BaseInfo.gI().chan_batchep);
            } else if (ChanLogic.getValue(c) == ChanLogic
                    .getValue(((ChanPlayer4) players[pos]).cardPhomChan
                            .getArrCardAll2()[((ChanPlayer4) players[pos]).cardPhomChan
                            .getArrCardAll2().length - 1])) {
                BaseInfo.gI().startAudio(BaseInfo.gI().chan_angidanhnay);
            } else if (ChanLogic
                    .haveRed(cardDrop[pos].getArrCardAll2())) {
                if (ChanLogic.isRed(c)) {
                    BaseInfo.gI().startAudio(BaseInfo.gI().chan_dinotluon);
                }
            } else {
                // r ranges from 0 to 3. A value of 0 plays a per-value clip for values 2 to 9 and
                // nothing for other values. A value of 1 plays another clip only when the pile
                // already has more than two cards. Values 2 and 3 play nothing.
                int r = random.nextInt(4);
                if (r == 0) {
                    int value = ChanLogic.getValue(c);
                    switch (value) {
                        case 2: {
                            BaseInfo.gI().startAudio(
                                    BaseInfo.gI().chan_oihetnhiroi);
                            break;
                        }
                        case 3: {
                            BaseInfo.gI().startAudio(BaseInfo.gI().chan_hettamroi);
                            break;
                        }
                        case 4: {
                            BaseInfo.gI().startAudio(BaseInfo.gI().chan_hetturoi);
                            break;
                        }
                        case 5: {
                            BaseInfo.gI().startAudio(BaseInfo.gI().chan_hetnguroi);
                            break;
                        }
                        case 6: {
                            BaseInfo.gI().startAudio(BaseInfo.gI().chan_hetlucroi);
                            break;
                        }
                        case 7: {
                            BaseInfo.gI().startAudio(BaseInfo.gI().chan_hetthatroi);
                            break;
                        }
                        case 8: {
                            BaseInfo.gI().startAudio(BaseInfo.gI().chan_hetbatroi);
                            break;
                        }
                        case 9: {
                            BaseInfo.gI().startAudio(BaseInfo.gI().chan_hetcuuroi);
                            break;
                        }
                    }
                } else if (r == 1
                        && cardDrop[pos].getSize() > 2) {
                    BaseInfo.gI().startAudio(BaseInfo.gI().chan_baovecheocanh);
                }
            }
        } catch (Exception e) {
        }
        // Resets every card already in the pile, so after the add only the newest card keeps the
        // highlight set below.
        for (int i = 0; i < cardDrop[pos].getSize(); i++) {
            cardDrop[pos].getCardbyPos(i).setMo(true);
            cardDrop[pos].getCardbyPos(i).setScale(1.0f);
        }
        // For a remote firer, the card id is removed from that seat's hand here.
        if (pos != 0) {
            players[pos].cardHandChan.removeCardByID(c);
        }
        // If the local hand holds the card, the hand is sorted and the card is moved from the
        // local hand into the firer's pile. Otherwise it moves from the firer's own hand.
        if (players[0].cardHandChan.getCardbyID(c) != null) {
            ((ChanPlayer4) players[0]).sortCardHand();
            players[0].addToCardFromCard(players[0].cardHandChan,
                    cardDrop[pos], c, false);
        } else {
            players[pos].addToCardFromCard(players[pos].cardHandChan,
                    cardDrop[pos], c, false);
        }
        // The newest card is last in the pile. The size guard skips marking when the pile is still
        // empty.
        if (cardDrop[pos].getSize() > 0) {
            cardDrop[pos].getCardbyPos(cardDrop[pos].getSize() - 1)
                    .setMo(false);
            cardDrop[pos].getCardbyPos(cardDrop[pos].getSize() - 1)
                    .setScale(1.2f);
        }
        // checkChiu sets chiu and button_chiu's disabled state from how many cards in the local
        // hand match the fired card.
        checkChiu(c);
        if (getPlayer(turnName) == 0) {
            chiu = false;
        }
        if (getPlayer(nick) == 0) {
            ((ChanPlayer4) players[0]).sortCardHand();
        }
        // setTurn recomputes an, boc, duoi and danh for the new holder and may already show
        // buttons. The branch below then overrides an, boc and duoi for this fire.
        setTurn(turnname, null);
        if (nick.equals(turnname)) {
            duoi = true;
            an = true;
            boc = false;
        } else {
            an = true;
            boc = true;
            duoi = false;
        }
        if (getPlayer(turnname) == 0) {
            showButton(an, duoi, danh, boc, chiu);
        }
    }

    /**
     * Handles a stock draw by nick. It removes the highlight from every pile, adds the card
     * through addToCardHand, marks the last card of that seat's pile as newest, lowers the stock
     * count and re-checks chiu. If nick has no seat (getPlayer returns -1), all of this is skipped
     * but the sound choice below still runs.
     */
    @Override
    public void onGetCardNoc(String nick, int card) {
        super.onGetCardNoc(nick, card);
        int idpl = getPlayer(nick);
        BaseInfo.gI().startchiabaiAudio();
        if (idpl != -1) {
            for (int i = 0; i < cardDrop.length; i++) {
                for (int j = 0; j < cardDrop[i].getSize(); j++) {
                    cardDrop[i].getCardbyPos(j).setScale(1.0f);
                }
            }
            for (int i = 0; i < cardDrop[idpl].getSize(); i++) {
                cardDrop[idpl].getCardbyPos(i).setMo(true);
                cardDrop[idpl].getCardbyPos(i).setScale(1.0f);
            }
            players[idpl].addToCardHand(card, false);
            cardDrop[idpl].getCardbyPos(cardDrop[idpl].getSize() - 1)
                    .setMo(false);
            cardDrop[idpl].getCardbyPos(cardDrop[idpl].getSize() - 1)
                    .setScale(1.2f);
            totalCardNoc--;
            setSoBaiNoc(totalCardNoc);
            // For a local draw, an and duoi are enabled, danh, boc and chiu are disabled, and the
            // hand is then sorted. For a remote draw the card becomes preCard, which later
            // comparisons use.
            if (idpl == 0) {
                danh = false;
                an = true;
                boc = false;
                duoi = true;
                chiu = false;
                showButton(an, duoi, danh, boc, chiu);
                ((ChanPlayer4) players[0]).sortCardHand();
            } else {
                preCard = card;
            }
            // This runs after showButton, so for a local draw it can re-enable button_chiu even
            // though showButton was just passed chiu false.
            checkChiu(card);
        }
        // If the local player drew a card that ChanLogic.compare matches with preCard, one clip
        // plays. Otherwise the same value/type table as in onFireCard applies, without its
        // fallbacks.
        if (idpl == 0 && ChanLogic.compare(preCard, card)) {
            BaseInfo.gI().startAudio(BaseInfo.gI().chan_nhairoi);
        } else if (ChanLogic.getValue(card) == 8 && ChanLogic.getType(card) == 1) {
            BaseInfo.gI().startAudio(BaseInfo.gI().chan_cakheo);
        } else if (ChanLogic.getValue(card) == 2 && ChanLogic.getType(card) == 2) {
            BaseInfo.gI().startAudio(BaseInfo.gI().chan_chonggay);
        } else if (ChanLogic.getValue(card) == 6 && ChanLogic.getType(card) == 0) {
            BaseInfo.gI().startAudio(BaseInfo.gI().chan_cuocdat);
        } else if (ChanLogic.getValue(card) == 4 && ChanLogic.getType(card) == 0) {
            BaseInfo.gI().startAudio(BaseInfo.gI().chan_tuxebo);
        } else if (ChanLogic.getValue(card) == 5 && ChanLogic.getType(card) == 0) {
            BaseInfo.gI().startAudio(BaseInfo.gI().chan_nguchua);
        } else if (ChanLogic.getValue(card) == 5 && ChanLogic.getType(card) == 1) {
            BaseInfo.gI().startAudio(BaseInfo.gI().chan_nguvangoichichi);
        } else if (ChanLogic.getValue(card) == 7 && ChanLogic.getType(card) == 0) {
            BaseInfo.gI().startAudio(BaseInfo.gI().chan_thatvong);
        } else if (ChanLogic.getValue(card) == 8 && ChanLogic.getType(card) == 0) {
            BaseInfo.gI().startAudio(BaseInfo.gI().chan_batchep);
        }
    }

    /**
     * Counts the cards in the local hand that ChanLogic.compare matches with card. Three or more
     * set chiu and enable button_chiu, and fewer clear both. For example, three matches give count
     * 3 and enable the button, while two give count 2 and disable it. It changes only the disabled
     * state, never the visibility.
     */
    private void checkChiu(int card) {
        int count = 0;
        for (int i = 0; i < players[0].cardHandChan.getSize(); i++) {
            if (ChanLogic.compare(card,
                    players[0].cardHandChan.getCardbyPos(i).getId())) {
                count++;
            }
        }
        if (count >= 3) {
            chiu = true;
            button_chiu.setDisabled(false);
        } else {
            chiu = false;
            button_chiu.setDisabled(true);
        }
    }

    /**
     * Shows the end-of-game result. The message is parsed later on the render thread, after
     * super.onFinishGame has returned. Every read comes from the same reader, so the read order
     * must match the server's field order. A leading type byte picks the layout: 1 for a win, 0
     * for a list of names and a summary string, and any other value for the setInfoLost layout.
     * The infoWin money lines are then appended, and uChan is hidden after 7 seconds.
     */
    @Override
    public void onFinishGame(final Message message) {
        super.onFinishGame(message);
        button_xemnoc.setVisible(true);
        setSoBaiNoc(0);
        // postRunnable runs the UI changes on the render thread. An exception during parsing ends
        // the runnable silently, which also skips the money lines and the hide timer.
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                try {
                    byte type = message.reader().readByte();
                    int size;
                    if (type == 1) {
                        String name = message.reader().readUTF();
                        String kieuU = message.reader().readUTF();
                        int point = message.reader().readInt();
                        // Counts are read as signed bytes, so a byte above 127 arrives negative
                        // and the loop below does not run.
                        size = message.reader().readByte();
                        String batbao = "";
                        // Names are joined with ", ", so A then B gives "A, B". When at least one
                        // name was read, a newline goes before the list and a fixed suffix after
                        // it.
                        for (int i = 0; i < size; i++) {
                            String name1 = message.reader().readUTF();
                            if (i != 0) {
                                batbao += ", " + name1;
                            } else {
                                batbao += name1;
                            }
                        }
                        if (size != 0) {
                            batbao = "\n" + batbao + " bắt báo!";
                        }
                        uChan.setInfo(name + " ù " + kieuU + " thắng "
                                + point + " điểm" + batbao);

                        // A second count-prefixed list of bytes selects the clips that startAudioU
                        // plays.
                        size = message.reader().readByte();
                        byte[] kieuUs = new byte[size];
                        for (int i = 0; i < size; i++) {
                            kieuUs[i] = message.reader().readByte();
                        }
                        BaseInfo.gI().startAudioU(kieuUs, ChanStage4.this);
                    } else if (type == 0) {
                        // The names are read before the summary string s. Each name gets a fixed
                        // suffix line. An empty s replaces the whole text with one fixed message;
                        // otherwise s heads the list and a closing line is appended.
                        String st = "";
                        size = message.reader().readByte();
                        for (int i = 0; i < size; i++) {
                            String name1 = message.reader().readUTF();
                            st += name1 + ": lỗi treo tranh.\n";
                        }
                        String s = message.reader().readUTF();
                        st = s + "\n" + st;
                        if (s.equals("")) {
                            st = "Hoà cả làng";
                        } else {
                            st = st + "Miễn ăn tiền.";
                        }
                        uChan.show(st);
                    } else {
                        // Reads the same fields as the type 1 layout except the trailing sound
                        // list. The name, kind and points also go to setInfoLost.
                        String name = message.reader().readUTF();
                        String kieuU = message.reader().readUTF();
                        int point = message.reader().readInt();
                        size = message.reader().readByte();
                        String batbao = "";
                        for (int i = 0; i < size; i++) {
                            String name1 = message.reader().readUTF();
                            if (i != 0) {
                                batbao += ", " + name1;
                            } else {
                                batbao += name1;
                            }
                        }
                        if (size != 0) {
                            batbao = "\n" + batbao + " bắt báo!";
                        }
                        uChan.setInfoLost(name, kieuU, point);
                        uChan.setInfo(name + " báo ù sai " + kieuU + " thua "
                                + point + " điểm" + batbao);
                    }

                    // A negative amount is formatted from its absolute value with "-" in front.
                    // For example, -1500 becomes "-" plus formatMoneyDetail(1500).
                    for (int i = 0; i < BaseInfo.gI().infoWin.size(); i++) {
                        String money = "";
                        if (BaseInfo.gI().infoWin.get(i).money >= 0) {
                            money = "" + BaseInfo.formatMoneyDetail(BaseInfo.gI().infoWin.get(i).money);
                        } else {
                            money = "-" + BaseInfo.formatMoneyDetail(-BaseInfo.gI().infoWin.get(i).money);
                        }
                        uChan.addInfo("\n" + BaseInfo.gI().infoWin.get(i).name
                                + ": " + money);
                    }

                    // The delayed hide is queued on this stage, not on uChan, so clearing uChan's
                    // actions does not cancel it.
                    addAction(Actions.sequence(Actions.delay(7),
                            Actions.run(new Runnable() {

                                @Override
                                public void run() {
                                    uChan.setVisible(false);
                                }
                            })));
                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    public void allCardFinish(String nick, int[] card) {

    }

    /**
     * Stores the count at once but changes button_boc_nho and its label later on the render
     * thread. Zero or less hides the button and clears the label, while 5 shows the button with
     * "5". Because this runs later, it can override visibility that showButton set in the same
     * frame.
     */
    void setSoBaiNoc(final int sobai) {
        totalCardNoc = sobai;
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                if (sobai <= 0) {
                    button_boc_nho.setVisible(false);
                    lbl_cardNoc.setText("");
                } else {
                    button_boc_nho.setVisible(true);
                    lbl_cardNoc.setText("" + sobai);
                }
            }
        });
    }

    /**
     * Returns the table to idle. It hides the stock preview and uChan, empties every hand, phom
     * area and pile, marks all players as not playing, removes any dealing animation, clears
     * isHaPhom and hides the action buttons. uChan's own actions are cleared later on the render
     * thread.
     */
    @Override
    public void resetData() {
        super.resetData();
        card_chan_noc.setVisible(false);
        button_xemnoc.setVisible(false);
        cardFire.clear();
        setSoBaiNoc(0);
        if (chiaBaiChan != null) {
            chiaBaiChan.remove();
            chiaBaiChan = null;
        }
        uChan.setVisible(false);
        for (int i = 0; i < players.length; i++) {
            ((ChanPlayer4) players[i]).cardPhomChan.removeAllCard();
            players[i].cardHandChan.removeAllCard();
            players[i].setPlaying(false);
        }
        for (int i = 0; i < 4; i++) {
            cardDrop[i].removeAllCard();
        }
        BaseInfo.gI().isHaPhom = false;
        disableAllBtnTable();
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                uChan.clearActions();
            }
        });
    }

    /**
     * Hides every Chan action button and btn_doiluat on top of the base-class buttons. It changes
     * visibility, not the disabled state.
     */
    @Override
    public void disableAllBtnTable() {
        super.disableAllBtnTable();
        button_an.setVisible(false);
        button_duoi.setVisible(false);
        button_danh.setVisible(false);
        button_boc_nho.setVisible(false);
        button_chiu.setVisible(false);
        btn_doiluat.setVisible(false);
    }

    /**
     * Makes the five action buttons visible and sets each one's disabled state from the matching
     * argument. Callers pass the fields of the same names. button_xemnoc and btn_doiluat are not
     * touched.
     */
    protected void showButton(boolean an, boolean duoi, boolean danh,
                              boolean boc, boolean chiu) {
        button_an.setVisible(true);
        button_duoi.setVisible(true);
        button_danh.setVisible(true);
        button_boc_nho.setVisible(true);
        button_chiu.setVisible(true);
        if (an) {
            button_an.setDisabled(false);
        } else {
            button_an.setDisabled(true);
        }
        if (duoi) {
            button_duoi.setDisabled(false);
        } else {
            button_duoi.setDisabled(true);
        }
        if (danh) {
            button_danh.setDisabled(false);
        } else {
            button_danh.setDisabled(true);
        }
        if (boc) {
            button_boc_nho.setDisabled(false);
        } else {
            button_boc_nho.setDisabled(true);
        }
        // When chiu is true the button also fades out and back three times, 0.1 s per step and 0.6
        // s in all. Each call made while chiu is true queues another blink.
        if (chiu) {
            button_chiu.setDisabled(false);
            // Blink the button to draw attention
            button_chiu.addAction(Actions
                    .sequence(Actions.alpha(0, 0.1f), Actions.alpha(1, 0.1f),
                            Actions.alpha(0, 0.1f), Actions.alpha(1, 0.1f),
                            Actions.alpha(0, 0.1f), Actions.alpha(1, 0.1f)));
        } else {
            button_chiu.setDisabled(true);
        }
    }

    /**
     * Starts a game with the local hand cardHand. After clearing the state it reads, in order, a
     * byte id, the turn nick and the stock count. With a dealing animation present, laying out the
     * hand, setting the turn, showing the stock and giving other playing seats 19 placeholder
     * cards all wait for onMoCard's completion action, which also removes the animation. Without
     * one, these steps run immediately.
     */
    @Override
    public void startTableOk(final int[] cardHand, Message msg, String[] nickPlay) {
        super.startTableOk(cardHand, msg, nickPlay);
        cardFire.clear();
        preCard = -1;
        chiu = false;
        btn_doiluat.setVisible(false);
        card_chan_noc.setVisible(false);
        button_xemnoc.setVisible(false);
        try {
            for (int i = 0; i < players.length; i++) {
                ((ChanPlayer4) players[i]).cardPhomChan.removeAllCard();
                players[i].cardHandChan.removeAllCard();
            }
            uChan.setVisible(false);
            for (int i = 0; i < 4; i++) {
                cardDrop[i].removeAllCard();
            }
            final byte idC = msg.reader().readByte();
            final String turnName = msg.reader().readUTF();
            // The count is kept in the field so the deferred action can read it when dealing ends.
            totalCardNoc = msg.reader().readByte();
            if (chiaBaiChan != null) {
                chiaBaiChan.onMoCard(idC, idGroupTemp, getPlayer(turnName),
                        Actions.run(new Runnable() {
                            public void run() {
                                players[0].cardHandChan
                                        .setArrCard(cardHand, true, false,
                                                false);
                                setTurn(turnName, null);
                                setSoBaiNoc(totalCardNoc);
                                // The loop starts at seat 1 because seat 0 gets the real hand.
                                // Only seats marked as playing get placeholders.
                                for (int i = 1; i < players.length; i++) {
                                    if (players[i].isPlaying()) {
                                        addCardHandOtherPlayer(19, i);
                                    }
                                }
                                chiaBaiChan.remove();
                                chiaBaiChan = null;
                            }
                        }));
            } else {
                players[0].cardHandChan.setArrCard(cardHand,
                        true, false, false);
                setTurn(turnName, null);
                setSoBaiNoc(totalCardNoc);
                for (int i = 1; i < players.length; i++) {
                    if (players[i].isPlaying()) {
                        addCardHandOtherPlayer(19, i);
                    }
                }
            }
        } catch (Exception e) {
            // A failed read is printed, and the table stays cleared with no hands laid out.
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as startTableOk for a client without a hand. All buttons are hidden
     * first, and only seats 1 to 3 that are playing get placeholder hands.
     */
    @Override
    public void onStartForView(String[] playingName, final Message message) {
        super.onStartForView(playingName, message);
        preCard = -1;
        cardFire.clear();
        chiu = false;
        try {
            disableAllBtnTable();
            for (int i = 0; i < players.length; i++) {
                ((ChanPlayer4) players[i]).cardPhomChan.removeAllCard();
                players[i].cardHandChan.removeAllCard();
            }

            uChan.setVisible(false);
            card_chan_noc.setVisible(false);
            button_xemnoc.setVisible(false);
            for (int i = 0; i < 4; i++) {
                cardDrop[i].removeAllCard();
            }
            final byte idC = message.reader().readByte();
            final String turnName = message.reader().readUTF();
            totalCardNoc = message.reader().readByte();
            if (chiaBaiChan != null) {
                chiaBaiChan.onMoCard(idC, idGroupTemp, getPlayer(turnName),
                        Actions.run(new Runnable() {
                            public void run() {
                                setTurn(turnName, null);
                                setSoBaiNoc(totalCardNoc);
                                for (int i = 1; i < players.length; i++) {
                                    if (players[i].isPlaying()) {
                                        addCardHandOtherPlayer(19, i);
                                    }
                                }
                                chiaBaiChan.remove();
                                chiaBaiChan = null;
                            }
                        }));
            } else {
                setTurn(turnName, null);
                setSoBaiNoc(totalCardNoc);
                for (int i = 1; i < players.length; i++) {
                    if (players[i].isPlaying()) {
                        addCardHandOtherPlayer(19, i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole hand of seat pos with numCard entries of -1. Every caller in this class
     * passes 19.
     */
    @Override
    protected void addCardHandOtherPlayer(int numCard, int pos) {
        // Other players' cards are hidden, so fill the hand with placeholder ids
        int[] card = new int[numCard];
        for (int i = 0; i < card.length; i++) {
            card[i] = -1;
        }
        players[pos].cardHandChan.setArrCard(card, true,
                false, false);
    }

    /**
     * After the base turn change, and only while isStart is set, recomputes the flags. When nick
     * matches the local nick, ignoring case, and getNumCard is 20, danh is enabled; otherwise an
     * and boc are. For any other nick all four flags are off. duoi then ends up false in every
     * case, chiu keeps its value, and buttons are shown only if seat 0 is playing.
     */
    @Override
    public void setTurn(String nick, final Message message) {
        super.setTurn(nick, message);
        if (isStart) {
            if (nick.toLowerCase().equals(
                    BaseInfo.gI().mainInfo.nick.toLowerCase())) {
                // For example, 20 cards across the hand and cardPhomChan enable danh, while 19
                // enable an and boc instead.
                if (getNumCard() == 20) {
                    danh = true;
                    an = false;
                    boc = false;
                    duoi = true;
                } else {
                    danh = false;
                    an = true;
                    boc = true;
                    duoi = false;
                }
            } else {
                danh = false;
                an = false;
                boc = false;
                duoi = false;
            }
            duoi = false;
            if (players[0].isPlaying()) {
                showButton(an, duoi, danh, boc, chiu);
            }
        }
    }

    /**
     * Returns the size of the local hand plus the local cardPhomChan. setTurn and onInfome compare
     * this total with 20.
     */
    private int getNumCard() {
        int size = players[0].cardHandChan.getSize();
        return ((ChanPlayer4) players[0]).cardPhomChan.getSize() + size;
    }

    /**
     * Adds a toast to the base handling and leaves the button flags unchanged.
     */
    @Override
    public void onEatCardFail() {
        super.onEatCardFail();
        screen.toast.showToast("Không thể ăn!");
    }

    /**
     * Plays a sound, then returns early if either nick has no seat or card is -1. Otherwise it
     * removes the card from every playing seat's pile and gives the turn to from. Because the
     * sound comes first, it also plays in the early-return cases.
     */
    @Override
    public void onEatCardSuccess(String from, String to, int card) {
        super.onEatCardSuccess(from, to, card);
        int id1 = getPlayer(from);
        int id2 = getPlayer(to);
        // r is 0 or 1. For value 1, or value 9 or 8 with a type other than 1, r picks between two
        // clips; for any other card a clip plays only when r is 1.
        int r = random.nextInt(2);
        if (ChanLogic.getValue(card) == 1
                || (ChanLogic.getValue(card) == 9 && ChanLogic
                .getType(card) != 1)
                || (ChanLogic.getValue(card) == 8 && ChanLogic
                .getType(card) != 1)) {
            if (r == 0) {
                BaseInfo.gI().startAudio(BaseInfo.gI().chan_anchoso);
            } else {
                BaseInfo.gI().startAudio(BaseInfo.gI().chan_anngon);
            }
        } else if (r == 1) {
            BaseInfo.gI().startAudio(BaseInfo.gI().chan_anluon);
        }
        if (id1 == -1 || id2 == -1 || card == -1) {
            return;
        }
        try {
            for (int i = 0; i < players.length; i++) {
                if (players[i].isPlaying()) {
                    cardDrop[i].removeCardByID(card);
                }
            }
            // setTurn recomputes the flags first. When from is the local seat, they are then
            // overridden so that only danh is enabled.
            setTurn(from, null);
            if (id1 == 0) {
                danh = true;
                duoi = false;
                boc = false;
                chiu = false;
                an = false;
                showButton(an, duoi, danh, boc, chiu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out a phom for nick's seat. A four-card phom also adds its first card to the seat's
     * cardChiu list, plays a clip and sets the seat's status text. For the local seat each phom
     * card is removed from cardHand and the hand is re-sorted. A nick with no seat gets only the
     * base handling.
     */
    @Override
    public void onDropPhomSuccess(String nick, int[] arrayPhom) {
        super.onDropPhomSuccess(nick, arrayPhom);
        int pos = getPlayer(nick);
        if (pos != -1) {
            int[] cardChiu = ((ChanPlayer4) players[pos]).cardChiu;
            if (arrayPhom.length == 4) {
                // onDropPhom receives the array that RTL.insertArray returns. For phoms of any
                // other length, the seat's existing cardChiu is passed as it is.
                cardChiu = RTL.insertArray(cardChiu, arrayPhom[0]);
            }
            ((ChanPlayer4) players[pos]).onDropPhom(arrayPhom, cardChiu);
            if (pos == 0) {
                for (int i = 0; i < arrayPhom.length; i++) {
                    players[pos].cardHand.removeCardByID(arrayPhom[i]);
                }
                ((ChanPlayer4) players[0]).sortCardHand();
            }
            if (arrayPhom.length == 4) {
                BaseInfo.gI().startAudio(BaseInfo.gI().chan_chiu);
                ((ChanPlayer4) players[pos]).setStatus("Chíu");
            }
        }
    }

    /**
     * If the local player skipped, an and duoi are disabled at once. Then the skipper's turn
     * marker is cleared, the countdown sound paused and the turn moved to turnname, which
     * recomputes the flags. getPlayer(nick) indexes players directly, so nick must belong to a
     * seat. r ranges from 0 to 3, so one of three clips plays three times in four.
     */
    @Override
    public void onNickSkip(String nick, String turnname) {
        if (getPlayer(nick) == 0) {
            duoi = false;
            an = false;
            showButton(an, duoi, danh, boc, chiu);
        }
        players[getPlayer(nick)].setTurn(false);
        BaseInfo.gI().media_countdown.pause();
        setTurn(turnname, null);
        int r = random.nextInt(4);
        if (r == 0) {
            BaseInfo.gI().startAudio(BaseInfo.gI().chan_duoian);
        } else if (r == 1) {
            BaseInfo.gI().startAudio(BaseInfo.gI().chan_duoidung);
        } else if (r == 2) {
            BaseInfo.gI().startAudio(BaseInfo.gI().chan_duoiluon);
        }
    }

    /**
     * Prepares a new deal. It hides the start-time controls, sets isStart, empties every hand,
     * phom area and pile, and clears the turn markers and stock count. Any existing dealing
     * animation is replaced by a new ChiaBaiChan started for name, and name's seat gets the turn
     * time. The start handlers later find this chiaBaiChan and lay out cards only when it
     * finishes. name must resolve to a seat.
     */
    public void onBocCaiChan(byte type, String name, int time) {
        btn_doiluat.setVisible(false);
        card_chan_noc.setVisible(false);
        button_xemnoc.setVisible(false);
        isStart = true;
        for (int i = 0; i < players.length; i++) {
            ((ChanPlayer4) players[i]).cardPhomChan.removeAllCard();
            players[i].cardHandChan.removeAllCard();
        }
        setSoBaiNoc(0);

        uChan.setVisible(false);
        for (int i = 0; i < 4; i++) {
            cardDrop[i].removeAllCard();
        }
        for (int i = 0; i < 4; i++) {
            cardDrop[i].removeAllCard();
        }
        for (int i = 0; i < nUsers; i++) {
            players[i].setTurn(false);
        }
        if (chiaBaiChan != null) {
            chiaBaiChan.remove();
            chiaBaiChan = null;
        }
        chiaBaiChan = new ChiaBaiChan(screen.game);
        addActor(chiaBaiChan);
        chiaBaiChan.startDealing(name);
        players[getPlayer(name)].setReceiveTurnTime(time);
    }

    /**
     * Hides every action button except button_boc_nho and clears the marker of the seat in the
     * turnName field, which must resolve to a seat. It then plays one of two clips with equal
     * chance and shows uChan through showUDe with the nick, time and description.
     */
    public void onBaoUChanUde(String nick, int time, String des) {
        button_an.setVisible(false);
        button_duoi.setVisible(false);
        button_danh.setVisible(false);
        button_chiu.setVisible(false);
        players[getPlayer(turnName)].setTurn(false);
        int r = random.nextInt(2);
        if (r == 0) {
            BaseInfo.gI().startAudio(BaseInfo.gI().chan_uluon);
        } else if (r == 1) {
            BaseInfo.gI().startAudio(BaseInfo.gI().chan_uroi);
        }
        int[] cards = players[0].cardHandChan.getArrCardAll();
        for (int i = 0; i < ((ChanPlayer4) players[0]).cardPhomChan
                .getArrCardAll().length; i++) {
            cards = RTL
                    .insertArray(
                            cards,
                            ((ChanPlayer4) players[0]).cardPhomChan
                                    .getArrCardAll()[i]);
        }
        ChanLogic.sortListCard(cards);
        uChan.showUDe(nick, time, des);
    }

    /**
     * Prepares the same way as onBaoUChanUde, then merges the local hand with the cardPhomChan
     * cards using RTL.insertArray and sorts the result. type picks the uChan view: 0 shows those
     * cards with the time, 1 calls showUDe for nick and 2 calls show for nick. Any other type
     * shows nothing.
     */
    public void onBaoUChan(byte type, String nick, int time) {
        button_an.setVisible(false);
        button_duoi.setVisible(false);
        button_danh.setVisible(false);
        button_chiu.setVisible(false);
        players[getPlayer(turnName)].setTurn(false);
        int r = random.nextInt(2);
        if (r == 0) {
            BaseInfo.gI().startAudio(BaseInfo.gI().chan_uluon);
        } else if (r == 1) {
            BaseInfo.gI().startAudio(BaseInfo.gI().chan_uroi);
        }
        int[] cards = players[0].cardHandChan.getArrCardAll();
        for (int i = 0; i < ((ChanPlayer4) players[0]).cardPhomChan
                .getArrCardAll().length; i++) {
            cards = RTL
                    .insertArray(
                            cards,
                            ((ChanPlayer4) players[0]).cardPhomChan
                                    .getArrCardAll()[i]);
        }
        cards = ChanLogic.sortListCard(cards);
        if (type == 0) {
            uChan.show(cards, time);
        } else if (type == 1) {
            uChan.showUDe(nick, time);
        } else if (type == 2) {
            uChan.show(nick, time);
        }
    }

    /**
     * Shows the final cards in uChan only when card is non-empty. It fills card_chan_noc with
     * cardNoc, marks that pile's last card as newest, and makes button_xemnoc visible so holding
     * it reveals the stock.
     */
    public void onAllCardFinishChan(int[] card, int[] cardNoc) {
        if (card.length > 0) {
            uChan.show(card);
        }
        card_chan_noc.setArrCard(cardNoc);
        for (int i = 0; i < card_chan_noc.getSize(); i++) {
            card_chan_noc.getCardbyPos(i).setMo(true);
            card_chan_noc.getCardbyPos(i).setScale(1.0f);
        }
        if (card_chan_noc.getSize() > 0) {
            card_chan_noc.getCardbyPos(card_chan_noc.getSize() - 1).setMo(false);
            card_chan_noc.getCardbyPos(card_chan_noc.getSize() - 1).setScale(1.2f);
        }
        button_xemnoc.setVisible(true);
    }

    /**
     * Shows one toast built from name and des.
     */
    public void onLoiChan(byte type, String des, String name) {
        screen.toast.showToast(name + " lỗi " + des);
    }

    /**
     * Rebuilds a running game for a client that joins midway. For each of numP players the message
     * gives, in order: the nick, a count-prefixed pile list, a count-prefixed list that is read
     * and skipped to keep later reads aligned, a count-prefixed cardChiu list, and two
     * count-prefixed lists of groups. The cards of all groups are flattened into one phom array.
     * Then come the stock count, preCard and, when preCard is not -1, the firer and turn nicks,
     * followed by a state byte. A read error is printed and stops the rebuild at that point.
     */
    @Override
    public void InfoCardPlayerInTbl(Message message, String turnName, int time,
                                    byte numP) {
        super.InfoCardPlayerInTbl(message, turnName, time, numP);
        btn_doiluat.setVisible(false);
        try {
            for (int i = 0; i < numP; i++) {
                int pos = getPlayer(message.reader().readUTF());
                players[pos].setPlaying(true);
                // Each listed seat is marked as playing and given 19 placeholder cards.
                addCardHandOtherPlayer(19, pos);
                int sizeRub = message.reader().readByte();
                for (int j = 0; j < sizeRub; j++) {
                    cardDrop[pos].addCard(message.reader().readByte());
                }
                cardDrop[pos].setAllMo(true);

                sizeRub = message.reader().readByte();
                for (int j = 0; j < sizeRub; j++) {
                    message.reader().readByte();
                }
                ArrayList<Byte> cardsChiu = new ArrayList<Byte>();
                sizeRub = message.reader().readByte();
                for (int j = 0; j < sizeRub; j++) {
                    cardsChiu.add(message.reader().readByte());
                }
                ArrayList<Byte> cards = new ArrayList<Byte>();
                sizeRub = message.reader().readByte();
                for (int j = 0; j < sizeRub; j++) {
                    // Each group has its own count byte. For example, groups [2: a b] and [3: c d
                    // e] flatten to a b c d e.
                    int sizeRub2 = message.reader().readByte();
                    for (int j2 = 0; j2 < sizeRub2; j2++) {
                        cards.add(message.reader().readByte());
                    }
                }

                sizeRub = message.reader().readByte();
                for (int j = 0; j < sizeRub; j++) {
                    int sizeRub2 = message.reader().readByte();
                    for (int j2 = 0; j2 < sizeRub2; j2++) {
                        cards.add(message.reader().readByte());
                    }
                }
                int[] cds = new int[cards.size()];
                for (int j = 0; j < cds.length; j++) {
                    cds[j] = cards.get(j);
                }
                int[] cdsChiu = new int[cardsChiu.size()];
                for (int j = 0; j < cdsChiu.length; j++) {
                    cdsChiu[j] = cardsChiu.get(j);
                }
                ((ChanPlayer4) players[pos]).onDropPhom(cds, cdsChiu);
            }
            // This local variable shadows the field of the same name, and setSoBaiNoc writes the
            // field.
            byte totalCardNoc = message.reader().readByte();
            setSoBaiNoc(totalCardNoc);
            preCard = message.reader().readByte();
            if (preCard != -1) {
                String name = message.reader().readUTF();
                String tN = message.reader().readUTF();
                // Uses the same rule as onFireCard: if the firer also holds the turn, duoi and an
                // are enabled; otherwise an and boc are.
                if (name.equals(tN)) {
                    duoi = true;
                    an = true;
                    boc = false;
                } else {
                    an = true;
                    boc = true;
                    duoi = false;
                }
                // Enlarges preCard in the firer's pile if it is there. getPlayer(name) must
                // resolve to a seat.
                if (cardDrop[getPlayer(name)].getCardbyID(preCard) != null) {
                    cardDrop[getPlayer(name)].getCardbyID(preCard).setScale(1.2f);
                }
            }
            byte type = message.reader().readByte();
            // A state byte of 5 shows a fixed notice in uChan. Other values show nothing.
            if (type == 5) {
                uChan.show("Có nhà đang báo ù!");
            }
            setTurn(turnName, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the local player's state. It marks seat 0 as playing, sets the hand from a
     * count-prefixed list, and then reads the local pile, a skipped list, the cardChiu list and
     * the two grouped phom lists in the same layout as InfoCardPlayerInTbl. chiu is recomputed
     * from whatever preCard earlier handlers left, and the flags are set from getNumCard and
     * turnName before showButton. A read error ends it silently, leaving the buttons hidden by the
     * earlier disableAllBtnTable.
     */
    @Override
    public void onInfome(Message message) {
        super.onInfome(message);
        disableAllBtnTable();
        isStart = true;
        players[0].setPlaying(true);
        try {
            int sizeCardHand = message.reader().readByte();
            int[] cardHand = new int[sizeCardHand];
            for (int i = 0; i < sizeCardHand; i++) {
                cardHand[i] = message.reader().readByte();
            }
            players[0].cardHandChan.setArrCard(cardHand,
                    true, false, false);

            int sizeRub = message.reader().readByte();
            for (int j = 0; j < sizeRub; j++) {
                cardDrop[0].addCard(message.reader().readByte());
            }
            cardDrop[0].setAllMo(true);

            sizeRub = message.reader().readByte();
            for (int j = 0; j < sizeRub; j++) {
                message.reader().readByte();
            }
            ArrayList<Byte> cardsChiu = new ArrayList<Byte>();
            sizeRub = message.reader().readByte();
            for (int j = 0; j < sizeRub; j++) {
                cardsChiu.add(message.reader().readByte());
            }
            ArrayList<Byte> cards = new ArrayList<Byte>();
            sizeRub = message.reader().readByte();
            for (int j = 0; j < sizeRub; j++) {
                int sizeRub2 = message.reader().readByte();
                for (int j2 = 0; j2 < sizeRub2; j2++) {
                    cards.add(message.reader().readByte());
                }
            }

            sizeRub = message.reader().readByte();
            for (int j = 0; j < sizeRub; j++) {
                int sizeRub2 = message.reader().readByte();
                for (int j2 = 0; j2 < sizeRub2; j2++) {
                    cards.add(message.reader().readByte());
                }
            }
            int[] cds = new int[cards.size()];
            for (int j = 0; j < cds.length; j++) {
                cds[j] = cards.get(j);
            }
            int[] cdsChiu = new int[cardsChiu.size()];
            for (int j = 0; j < cdsChiu.length; j++) {
                cdsChiu[j] = cardsChiu.get(j);
            }
            ((ChanPlayer4) players[0]).onDropPhom(cds, cdsChiu);
            if (preCard != -1) {
                checkChiu(preCard);
            } else {
                chiu = false;
            }
            // With 20 cards across hand and phom only danh is enabled. Otherwise danh is turned
            // off and an, duoi and boc keep whatever earlier handlers left. If the turn is not
            // local, all four are turned off.
            if (getNumCard() == 20) {
                danh = true;
                duoi = false;
                an = false;
                boc = false;
            } else {
                danh = false;
            }
            if (getPlayer(turnName) != 0) {
                an = false;
                duoi = false;
                danh = false;
                boc = false;
            }
            showButton(an, duoi, danh, boc, chiu);
        } catch (Exception e) {
        }
    }

    /**
     * Changes btn_doiluat only while no game is running. It is shown when the local nick equals
     * master, compared case-sensitively unlike in setTurn, and hidden otherwise.
     */
    @Override
    public void onJoinTableSuccess(String master) {
        super.onJoinTableSuccess(master);
        if (!isStart) {
            if (BaseInfo.gI().mainInfo.nick.equals(master)) {
                btn_doiluat.setVisible(true);
            } else {
                btn_doiluat.setVisible(false);
            }
        }
    }

    /**
     * Applies the same rule as onJoinTableSuccess when the master changes.
     */
    @Override
    public void setMasterSecond(String master) {
        super.setMasterSecond(master);
        if (!isStart) {
            if (BaseInfo.gI().mainInfo.nick.equals(master)) {
                btn_doiluat.setVisible(true);
            } else {
                btn_doiluat.setVisible(false);
            }
        }
    }

    /**
     * Skips the base version. On the render thread it sets lblTableName to the name and the
     * formatted stake, adding a fixed tag when rule is 1, and calls setLuatChoi(rule) in both
     * cases. rule is read when the runnable runs, not when this method is called.
     */
    @Override
    public void setTableName(final String name, int id, final int money) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (rule == 1) {
                    lblTableName.setText(name + " (4-12)\nCược: " + BaseInfo.formatMoneyDetail(money));
                    setLuatChoi(rule);
                } else {
                    lblTableName.setText(name + "\nCược: " + BaseInfo.formatMoneyDetail(money));
                    setLuatChoi(rule);
                }
            }
        });
    }

}
