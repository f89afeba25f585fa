/*
 * Runs the client side of a four-seat card table. It builds the seats, a face-down draw pile with
 * a count label, one discard row per seat and five action buttons, then keeps them in step with
 * server events: start, fired card, draw, eat, attach, phom drop, card transfer, finish and rejoin
 * snapshots. Seat 0 is handled as the local user: its hand is read for button clicks, and the
 * server seat is rotated so the user lands there. Clicks only send requests through SendData, and
 * the replies arrive in the on-callbacks, which end in setTurn. setTurn decides the button states
 * from the hand size, the seat-0 discard row and preCard (the last fired card), and passes them to
 * showButton.
 */
package com.game.s600l.stagegame.casino;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.components.PlayerInfo;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.Card;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.network.Message;
import com.game.s600l.player.PhomPlayer;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.base.HasMasterStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;
import com.game.s600l.utils.RTL;

public class PhomStage extends HasMasterStage {
    /**
     * The five table buttons are created in addButton and start hidden. After that, showButton and
     * disableAllBtnTable are the main places that change their visibility and enabled state.
     */
    public MyButton btn_xepbai,btn_bocbai,btn_an,btn_ha_phom,btn_danhbai,btn_guibai,btn_boluot;
    public ArrayCard[] cardDrop;
    public Card cardNoc;
    private Label lbl_cardNoc;
    /**
     * The buttons are wButton (180) wide and their x positions step by 190, which leaves a
     * 10-pixel gap: 10–190, 200–380, 390–570, 580–760, 770–950.
     */
    public static final float xbtn_xepbai = 10;
    public static final float xbtn_bocbai = 200;
    public static final float xbtn_an = 390;
    public static final float xbtn_haphom = 580;
    public static final float xbtn_danhbai = 770;
    /**
     * Mirrors the number shown on the draw pile. Set it through setSoBaiNoc so that the label
     * follows.
     */
    public int totalCardNoc = 0;
    /**
     * Set true in setTurn once the seat-0 discard row holds four cards, and cleared when a new
     * deal starts.
     */
    public boolean isHaphom = false;
    private static float wButton=180;

    @Override
    public void resetData() {
        // Runs the inherited reset first, then clears every phom row, resets card_win to -1, drops
        // allCardPhom and marks each seat not playing. Any exception is printed and swallowed, so
        // a partly built stage does not abort the reset.
        super.resetData();
        setSoBaiNoc(0);
        try {
            for (int i = 0; i < players.length; i++) {
                players[i].cardPhom[0].removeAllCard();
                players[i].cardPhom[1].removeAllCard();
                players[i].cardPhom[2].removeAllCard();
                players[i].card_win[0] = -1;
                players[i].card_win[1] = -1;
                players[i].card_win[2] = -1;
                players[i].allCardPhom = null;
                players[i].setPlaying(false);
            }
            // There is one discard row per seat, created in initCardTable with the same index as
            // the seat.
            for (int i = 0; i < 4; i++) {
                cardDrop[i].removeAllCard();
            }
            for (int i = 0; i < nUsers; i++) {
                players[i].setPosition(posPlayer[i].x, posPlayer[i].y);
            }
            // Clears the shared phom-drop flag so the next round does not start in the drop phase.
            BaseInfo.gI().isHaPhom = false;
            disableAllBtnTable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PhomStage(MainScreen screenGame) {
        super(screenGame);
    }

    @Override
    public void initPlayer() {
        super.initPlayer();
        // Fixes the table at four seats before the player array is sized. initPos and initGhe run
        // before the loop, which reads posPlayer for every seat.
        nUsers = 4;
        players = new PhomPlayer[nUsers];
        initPos();
        initGhe();
        for (int i = 0; i < nUsers; i++) {
            players[i] = new PhomPlayer(i,this);
            players[i].setPosition(posPlayer[i].x, posPlayer[i].y);
            addActor(players[i]);
        }
    }

    protected void initRule() {
        // Two rule labels, kept in this order.
        rules = new String[] { "Tái gửi", "Không tái gửi" };
    }

    @Override
    public void removePlayer(final String userinfo) {
        // Only the first seat whose name matches is reset and marked as exited. Null seats are
        // skipped, and a name with no match changes nothing.
        for (int i = 0; i < nUsers; i++) {
            if (players[i] != null && (players[i].getName().equals(userinfo))) {
                players[i].setPosition(posPlayer[i].x, posPlayer[i].y);
                players[i].setExit();
                break;
            }
        }
    }

    @Override
    public void setPlayerInfo(final PlayerInfo pl, final int start) {
        if (players != null) {
            // Rotates the server seat so that the start seat maps to local seat 0. For example,
            // with posServer 1, start 3 and four seats, 1 − 3 = −2, and adding 4 gives seat 2.
            int pos = pl.posServer - start;
            if (pos < 0)
                pos += nUsers;
            players[pos].CreateInfoPlayer(pl);

            players[pos].setPosition(posPlayer[pos].x, posPlayer[pos].y);
            players[pos].setInvite(false);
        }
    }

    @Override
    public void addButton() {
        // Builds the five buttons on top of the inherited ones. All share the same atlas region
        // and font, and each is hidden until showButton or another handler reveals it.
        super.addButton();
        btn_xepbai = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "Xếp bài",
                ResourceManager.shared().font, Color.WHITE, 0.9f) {
            @Override
            public void precessClicked() {
                processXepBai();
            }
        };
        btn_xepbai.setPosition(xbtn_xepbai, 0);
        btn_xepbai.setWidth(wButton);
        btn_xepbai.setVisible(false);
        addActor(btn_xepbai);

        // bốc bài
        btn_bocbai = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "Bốc bài",
                ResourceManager.shared().font, Color.WHITE, 0.9f) {
            @Override
            public void precessClicked() {
                // Asks the server for a card from the draw pile. The reply comes back through
                // onGetCardNoc.
                SendData.onGetCardNoc();
                // While the draw is pending, only the arrange and fire buttons stay enabled.
                showButton(true, false, false, false, true);
                // Sets preCard to 52, the card-back id used for the pile, so that a drawn card is
                // not treated as an eatable discard.
                preCard = 52;
            }
        };
        btn_bocbai.setPosition(xbtn_bocbai, 0);
        btn_bocbai.setWidth(wButton);
        btn_bocbai.setVisible(false);
        addActor(btn_bocbai);

        // ăn bài
        btn_an = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "Ăn bài",
                ResourceManager.shared().font, Color.WHITE, 0.9f) {
            @Override
            public void precessClicked() {
                // Asks to take the last discard. Draw and eat are hidden at once so they can't be
                // pressed again before onEatCardSuccess arrives.
                SendData.onGetCardFromPlayer();
                btn_bocbai.setVisible(false);
                btn_an.setVisible(false);
                showButton(true, false, false, false, true);
            }
        };
        btn_an.setPosition(xbtn_an, 0);
        btn_an.setWidth(wButton);
        btn_an.setVisible(false);
        addActor(btn_an);

        // ha phom
        btn_ha_phom = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "Hạ phỏm",
                ResourceManager.shared().font, Color.WHITE, 0.9f) {
            @Override
            public void precessClicked() {

                // With cards selected, the selection is checked locally first. With no selection,
                // a null request is sent.
                int[] arr = players[0].cardHand.getArrCardChoose();
                if (arr != null) {
                    nguoiDungHaPhom(arr);
                } else {
                    SendData.onHaPhom(null);

                }

            }
        };
        btn_ha_phom.setPosition(xbtn_haphom, 0);
        btn_ha_phom.setWidth(wButton);
        btn_ha_phom.setVisible(false);
        addActor(btn_ha_phom);

        // đánh bài
        btn_danhbai = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "Đánh bài",
                ResourceManager.shared().font, Color.WHITE, 0.9f) {
            @Override
            public void precessClicked() {
                // Only the first selected card is sent, even when several are chosen. A null or
                // empty selection shows a toast instead of sending.
                if (players[0].cardHand.getArrCardChoose() != null) {
                    if (players[0].cardHand.getArrCardChoose().length > 0) {
                        SendData.onFireCard(players[0].cardHand.getArrCardChoose()[0]);
                    } else {
                        screen.toast.showToast("Bạn chưa chọn bài");
                    }
                } else {
                    screen.toast.showToast("Bạn chưa chọn bài");
                }
            }
        };
        btn_danhbai.setPosition(xbtn_danhbai, 0);
        btn_danhbai.setWidth(wButton);
        btn_danhbai.setVisible(false);
        addActor(btn_danhbai);
    }

    private void nguoiDungHaPhom(final int[] arr) {

        // Copies the eaten cards into a fresh array, or leaves it null when there are none. For
        // example, two eaten cards give a two-element array, while zero gives null and the copy
        // loop does not run.
        int[] eatArr;
        int size = players[0].getEatCard().length;
        if (size > 0) {
            eatArr = new int[players[0].getEatCard().length];
        } else {
            eatArr = null;
        }
        for (int i = 0; i < size; i++) {
            eatArr[i] = players[0].getEatCard()[i];
        }

        // RTL.checkPhom decides whether the selection, together with the eaten cards, forms valid
        // groups. On null, a request is still sent with null. On success, the groups are sent and
        // the drop button is hidden.
        int[][] phom = RTL.checkPhom(arr, eatArr);
        if (phom == null) {
            SendData.onHaPhom(null);
        } else {
            SendData.onHaPhom(phom);
            btn_ha_phom.setVisible(false);
        }
    }

    protected void showButton(final boolean xepbai, final boolean bocbai, final boolean anbai, final boolean habai,
            final boolean danhbai) {
        // Every button is made visible first, then each one is enabled or disabled by its own
        // flag. A false flag therefore greys a button out rather than hiding it.
        btn_xepbai.setVisible(true);
        btn_bocbai.setVisible(true);
        btn_an.setVisible(true);
        btn_ha_phom.setVisible(true);
        btn_danhbai.setVisible(true);

        if (xepbai)
            btn_xepbai.setDisabled(false);
        else
            btn_xepbai.setDisabled(true);
        if (bocbai)
            btn_bocbai.setDisabled(false);
        else
            btn_bocbai.setDisabled(true);
        if (anbai)
            btn_an.setDisabled(false);
        else
            btn_an.setDisabled(true);
        if (habai)
            btn_ha_phom.setDisabled(false);
        else
            btn_ha_phom.setDisabled(true);
        if (danhbai)
            btn_danhbai.setDisabled(false);
        else
            btn_danhbai.setDisabled(true);
    }

    private void sortCards(final int[] cardhand) {

        // Computes the candidate arrangements of the hand with RTL, using the eaten cards, and
        // stores them for processXepBai to cycle through.
        players[0].cardhand_xepbai = RTL.sortPhom1(cardhand, RTL.getPhom3Minh(cardhand, players[0].getEatCard()),
                players[0].getEatCard());
        // Starts at the last index so that the first click in processXepBai wraps to arrangement
        // 0.
        players[0].id_xepbai = players[0].cardhand_xepbai.length - 1;
        players[0].isUserXepbai = true;

    }

    @Override
    public void disableAllBtnTable() {
        // Hides all seven table buttons, including the inherited start and ready buttons.
        super.disableAllBtnTable();
        btn_an.setVisible(false);
        btn_batdau.setVisible(false);
        btn_bocbai.setVisible(false);
        btn_danhbai.setVisible(false);
        btn_ha_phom.setVisible(false);
        btn_sansang.setVisible(false);
        btn_xepbai.setVisible(false);
    }

    @Override
    protected void initCardTable() {
        cardNoc = new Card();
        // Card id 52 is also the placeholder value used for the hidden hands of other players in
        // InfoCardPlayerInTbl.
        cardNoc.setId(52); // set image mặt sau
        // Shrinks the pile to 44% of a full card. The same factor appears in the discard-row
        // offsets below.
        cardNoc.setSize(cardNoc.getWidth() * 0.44f, cardNoc.getHeight() * 0.44f);
        cardNoc.setPosition(
                MainGame._WIDGTH / 2 - cardNoc.getWidth() / 2, MainGame._HEIGHT / 2 - cardNoc.getHeight() / 4);
        addActor(cardNoc);

        cardDrop = new ArrayCard[4];
        // The discard rows are laid out around the pile by seat: row 0 below the centre, row 1 to
        // the right, row 2 above and row 3 to the left. Rows 0 and 2 pass 0 as the first argument,
        // and rows 1 and 3 pass 2. Every row is scaled to 0.9.
        cardDrop[0] = new ArrayCard(0, (int) Card._W() * 3 / 2, true, 4, false, false, screen.game);
        cardDrop[0].setPosition(MainGame._WIDGTH / 2 - Card._W() * 0.44f / 2, MainGame._HEIGHT / 2 - 90);
        addActor(cardDrop[0]);
        cardDrop[0].setScale(0.9f);

        cardDrop[1] = new ArrayCard(2, (int) Card._W() * 3 / 2, true, 4, false, false,
                screen.game);
        cardDrop[1].setPosition(MainGame._WIDGTH / 2 + Card._W() * 0.44f * 2 + 30, MainGame._HEIGHT / 2 - 20);
        addActor(cardDrop[1]);
        cardDrop[1].setScale(0.9f);

        cardDrop[2] = new ArrayCard(0, (int) Card._W() * 3 / 2, true, 4, false, false, screen.game);
        cardDrop[2].setPosition(cardDrop[0].getX(), MainGame._HEIGHT / 2 + 50);
        addActor(cardDrop[2]);
        cardDrop[2].setScale(0.9f);

        cardDrop[3] = new ArrayCard(2, (int) Card._W() * 3 / 2, true, 4, false, false,
                screen.game);
        cardDrop[3].setPosition(MainGame._WIDGTH / 2 - Card._W() * 0.44f * 2 + Card._W() * 0.44f / 2,
                MainGame._HEIGHT / 2 - 20);
        addActor(cardDrop[3]);
        cardDrop[3].setScale(0.9f);

        // This style is shared with the pile label. Its background is assigned just after the
        // label is created.
        Label.LabelStyle styleBLACK = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
        lbl_cardNoc = new Label("", styleBLACK);
        styleBLACK.background = new TextureRegionDrawable(
                ResourceManager.shared().atlasMain.findRegion("texttypecard"));
        // Sits inside the pile, 2 pixels in from each side and 3 up from the bottom, so the count
        // overlays the card back.
        lbl_cardNoc.setSize(cardNoc.getWidth() - 4, 17);
        lbl_cardNoc.setAlignment(Align.center);
        lbl_cardNoc.setPosition(cardNoc.getX() + 2, cardNoc.getY() + 3);
        lbl_cardNoc.setFontScale(0.8f);
        this.addActor(lbl_cardNoc);

        // The count starts at zero, which hides the pile until a deal sets it.
        setSoBaiNoc(0);
    }

    void setSoBaiNoc(final int sobai) {
        // The field is updated straight away. The widget changes are posted to the render thread,
        // so callers on other threads can use this method.
        totalCardNoc = sobai;
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                // A count of zero or below hides both the pile and its label and clears the text.
                // Any positive count shows the number.
                if (sobai <= 0) {
                    cardNoc.setVisible(false);
                    lbl_cardNoc.setVisible(false);
                    lbl_cardNoc.setText("");
                } else {
                    cardNoc.setVisible(true);
                    lbl_cardNoc.setVisible(true);
                    lbl_cardNoc.setText("" + sobai);
                }
            }
        });

    }

    @Override
    public void startTableOk(final int[] cardHand, final Message msg, final String[] nickPlay) {
        // Called when the local user is dealt a hand. The inherited start runs first, then the
        // phom rows, win slots, arrangements and discard rows are cleared as in resetData.
        super.startTableOk(cardHand, msg, nickPlay);

        // Leaves the phom-drop phase from the previous round.
        isHaphom = false;
        try {
            for (int i = 0; i < players.length; i++) {
                players[i].cardPhom[0].removeAllCard();
                players[i].cardPhom[1].removeAllCard();
                players[i].cardPhom[2].removeAllCard();
                players[i].card_win[0] = -1;
                players[i].card_win[1] = -1;
                players[i].card_win[2] = -1;
                players[i].allCardPhom = null;
                players[i].isUserXepbai = false;
            }
            // Forgets the old arrangements so the first arrange click recomputes them from the new
            // hand.
            players[0].cardhand_xepbai = null;
            for (int i = 0; i < 4; i++) {
                cardDrop[i].removeAllCard();
            }
            BaseInfo.gI().isHaPhom = false;
            players[0].setPosition(posPlayer[0].x, posPlayer[0].y);
            // Deals the hand already sorted into groups, using RTL.getPhom3 with card_win, which
            // was reset to -1 just above.
            players[0].setCardHand(RTL.sortPhom(cardHand, RTL.getPhom3(cardHand, players[0].card_win)), true, false,
                    false);
            // Places seat 0 at xCenter and slides it to its seat over 0.5 seconds, which gives a
            // short deal animation.
            players[0].setPosition(xCenter, posPlayer[0].y);
            players[0].addAction(Actions.moveTo(posPlayer[0].x, posPlayer[0].y, 0.5f));
            players[0].isUserXepbai = false;

            // Four cards per playing seat, minus one. With 4 players the pile shows 15, and with 3
            // it shows 11.
            totalCardNoc = getTotalPlayerPlaying() * 4 - 1;
            setSoBaiNoc(totalCardNoc);

            // Seats 1 and up get nine cards through addCardHandOtherPlayer, starting from seat 1
            // because seat 0 was dealt its real hand above.
            for (int i = 1; i < players.length; i++) {
                if (players[i].isPlaying())
                    addCardHandOtherPlayer(9, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the arrange button is disabled even if the setup above threw.
        btn_xepbai.setDisabled(true);
    }

    @Override
    public void onStartForView(final String[] playingName, final Message message) {
        super.onStartForView(playingName, message);

        // The ready button is reused as a waiting notice. It is changed on the render thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                btn_sansang.setText("Xin chờ...");
                btn_sansang.setVisible(true);
            }
        });
        // Only the master's start button is hidden here. The action buttons below are hidden for
        // every seat.
        if (players[0].isMaster()) {
            btn_batdau.setVisible(false);
        }
        btn_xepbai.setVisible(false);
        btn_an.setVisible(false);
        btn_bocbai.setVisible(false);
        btn_danhbai.setVisible(false);
        btn_ha_phom.setVisible(false);
        BaseInfo.gI().isHaPhom = false;
        // Uses the same pile formula as startTableOk: playing seats × 4 − 1.
        totalCardNoc = getTotalPlayerPlaying() * 4 - 1;
        setSoBaiNoc(totalCardNoc);

        for (int i = 1; i < players.length; i++) {
            if (players[i].isPlaying()) {
                addCardHandOtherPlayer(9, i);
            }
        }

        // Clears phom rows and discard rows after the other hands are filled. Unlike resetData,
        // this has no try guard.
        for (int i = 0; i < players.length; i++) {
            players[i].cardPhom[0].removeAllCard();
            players[i].cardPhom[1].removeAllCard();
            players[i].cardPhom[2].removeAllCard();
            players[i].card_win[0] = -1;
            players[i].card_win[1] = -1;
            players[i].card_win[2] = -1;
            players[i].allCardPhom = null;
        }
        for (int i = 0; i < 4; i++) {
            cardDrop[i].removeAllCard();
        }

    }

    @Override
    public void onFireCard(String nick, final String turnname, final int[] card) {
        BaseInfo.gI().startchiabaiAudio();
        // Only the first element of card is used as the fired card. It also becomes preCard, which
        // setTurn reads to offer eating to the next player.
        final int fireCard = card[0];
        nickFire = nick;
        preCard = card[0];
        finishTurn = false;
        final int pos = getPlayer(nick);
        if (pos == 0)
            players[0].isUserXepbai = false;
        // Every card already in this seat's row is marked with setMo(true). After the move, only
        // the newest card is set back to false, so the latest discard stays distinct from older
        // ones.
        for (int i = 0; i < cardDrop[pos].getSize(); i++) {
            cardDrop[pos].getCardbyPos(i).setMo(true);
        }
        // Moves the card from the firing seat's hand into that same seat's discard row.
        players[pos].addToCardFromCard(players[pos].cardHand, cardDrop[pos], fireCard, false);

        if (cardDrop[pos].getSize() > 0) {
            cardDrop[pos].getCardbyPos(cardDrop[pos].getSize() - 1).setMo(false);
        }
        // Hands the turn on without a message, so button states are recomputed for the new turn.
        setTurn(turnname, null);

    }

    @Override
    public void setTurn(final String nick, final Message message) {
        super.setTurn(nick, message);
        // Defaults allow only arranging. Draw, eat, drop and fire are switched on below only on
        // the local user's turn, and nothing changes unless isStart is set.
        boolean xepbai, bocbai, anbai, habai, danhbai;
        xepbai = true;
        bocbai = false;
        anbai = false;
        habai = false;
        danhbai = false;
        boolean isMe;
        if (this.isStart) {
            // The turn owner is compared to the local nick without regard to case.
            if (nick.toLowerCase().equals(BaseInfo.gI().mainInfo.nick.toLowerCase())) {
                isMe = true;
            } else {
                isMe = false;
            }

            if (isMe) {

                // Fewer than ten cards means the user must draw first. Ten or more means a card
                // was already taken and the user must fire one.
                if (players[0].cardHand.getSize() < 10) {
                    bocbai = true;
                    danhbai = false;
                } else { // nếu bài > 10 thì phải bật nút đánh bài lên
                    bocbai = false;
                    danhbai = true;
                }

                // đã có 4 lá bài đánh ra thì đến lượt hạ phỏm
                if (cardDrop[0].getSize() == 4) {
                    // This overrides the draw and fire choice above. Only arranging and dropping
                    // remain enabled, and the shared flag is raised.
                    BaseInfo.gI().isHaPhom = true;
                    habai = true;
                    bocbai = false;
                    danhbai = false;
                    anbai = false;
                    xepbai = true;
                    isHaphom = true;
                } else {
                    // RTL.getCardFromPlayer returns candidate groups for the hand, eaten cards and
                    // preCard.
                    int[][] cardPhoms = RTL.getCardFromPlayer(players[0].cardHand.getArrCardAll(),
                            players[0].getEatCard(), preCard);
                    // The first group containing preCard has its hand cards preselected, and the
                    // eat button is enabled. Draw is left as chosen above, so the user can still
                    // draw instead. A preCard of -1, as set after finish, skips this.
                    if (preCard != -1 && cardPhoms != null) {
                        int arrPhom = -1;
                        for (int i = 0; i < cardPhoms.length; i++) {
                            for (int j = 0; j < cardPhoms[i].length; j++) {
                                if (preCard == cardPhoms[i][j]) {
                                    arrPhom = i;
                                    break;
                                }
                            }
                            if (arrPhom != -1)
                                break;
                        }
                        if (arrPhom != -1) {
                            for (int j = 0; j < cardPhoms[arrPhom].length; j++) {
                                Card card = players[0].cardHand.getCardbyID(cardPhoms[arrPhom][j]);
                                if (card != null)
                                    card.setChoose(true);
                            }
                        }

                        for (int i = 0; i < 4; i++) {
                            if (CheckInArr(preCard, cardDrop[i].getArrCardAll())) {
                                break;
                            }
                        }
                        anbai = true;
                    }
                }
            } else {
                bocbai = false;
                danhbai = false;

            }
            // Buttons are only shown when seat 0 is playing. Other users keep their previous
            // button state.
            if (players[0].isPlaying())
                showButton(xepbai, bocbai, anbai, habai, danhbai);
        }
    }

    @Override
    public void onGetCardNoc(final String nick, final int card) {// Người dùng
        // bốc bài từ
        // nọc
        super.onGetCardNoc(nick, card);
        // An unknown nick (-1) is ignored, including the pile count.
        final int idpl = getPlayer(nick);
        BaseInfo.gI().startchiabaiAudio();
        if (idpl != -1) {
            // The card is added with true for the local user and false for others. The local
            // user's arrangement cache is also invalidated.
            if (players[idpl].getName().equals(BaseInfo.gI().mainInfo.nick)) {
                players[idpl].addToCardHand(card, true);
                players[idpl].isUserXepbai = false;
            } else {
                players[idpl].addToCardHand(card, false);
            }
            // Each draw lowers the pile by one. For example, 15 becomes 14, and the label is
            // refreshed through setSoBaiNoc.
            totalCardNoc--;
            setSoBaiNoc(totalCardNoc);
        }

    }

    @Override
    public void onFireCardFail() {
        super.onFireCardFail();
        // Lets the user try firing again after the server rejects a card.
        btn_danhbai.setDisabled(false);
    }

    @Override
    public void onFinishGame(final Message message) {
        super.onFinishGame(message);
        btn_xepbai.setVisible(false);
        btn_an.setVisible(false);
        btn_bocbai.setVisible(false);
        btn_danhbai.setVisible(false);
        btn_ha_phom.setVisible(false);

        // Clears every discard row when the round ends.
        for (int i = 0; i < 4; i++) {
            cardDrop[i].removeAllCard();
        }
        for (int i = 0; i < players.length; i++) {
        }
        // Resetting preCard to -1 keeps setTurn from offering to eat a card from the finished
        // round.
        prevPlayer = -1;
        preCard = -1;
        // Restores seats 1 and up to their places. Seat 0 is not moved here.
        for (int i = 1; i < players.length; i++) {
            players[i].setPosition(posPlayer[i].x, posPlayer[i].y);
        }
    }

    @Override
    public void onEatCardSuccess(final String from, final String to, final int card) {
        super.onEatCardSuccess(from, to, card);
        // from is the seat that takes the card, and to is the seat whose discard row loses it.
        // Nothing happens unless both seats are known and card is not -1.
        int id1 = getPlayer(from);
        int id2 = getPlayer(to);
        if (id1 != -1 && id2 != -1 && card != -1) {
            players[id1].onEatCard(card);
            // For the local user, the card also joins the hand. The whole hand is re-sorted by
            // groups with the eaten cards included, and firing is enabled because a taken card
            // must be followed by a discard.
            if (id1 == 0) {
                players[0].isUserXepbai = false;
                players[0].addToCardHand(card, true);
                int[] cardnew = RTL.sortPhom(players[0].cardHand.getArrCardAll(),
                        RTL.getPhom3(players[0].cardHand.getArrCardAll(), players[0].getEatCard()));
                players[0].setCardHand(cardnew, false, false, false);

                btn_danhbai.setDisabled(false);
            }
            try {
                for (int i = 0; i < players.length; i++) {
                    // The discard row is chosen by matching each playing seat's pos field to id2,
                    // rather than indexing by id2 directly.
                    if (players[i].isPlaying() && players[i].pos == id2) {
                        cardDrop[i].removeCardByID(card);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttachCard(final String from, final String to, final int[] arrayPhom, final int[] cardsgui) {
        super.onAttachCard(from, to, arrayPhom, cardsgui);
        // to owns the phom that receives cards, and from is the sender.
        final int pos = getPlayer(to);
        final int posfrom = getPlayer(from);

        if (pos != -1) {
            // The target's phom is replaced with arrayPhom, which is expected to hold the full new
            // set.
            players[pos].setCardPhom(arrayPhom);

            // Only the local user's hand is updated. The sent cards are removed from it under the
            // player object's lock.
            if (from.equals(BaseInfo.gI().mainInfo.nick)) {
                synchronized (players[posfrom]) {
                    for (int i = 0; i < cardsgui.length; i++) {
                        players[posfrom].cardHand.removeCardByID(cardsgui[i]);
                    }
                }
            }
        }
    }

    @Override
    public void onDropPhomSuccess(final String nick, final int[] arrayPhom) {
        super.onDropPhomSuccess(nick, arrayPhom);
        int pos = getPlayer(nick);
        if (pos != -1) {

            int[] allPhom;
            int size;
            // Appends the new phom cards to any the seat has already dropped. For example, 3
            // existing cards and 4 new ones give size 7: indices 0–2 keep the old cards, and 3–6
            // take arrayPhom[0..3].
            if (players[pos].getAllCardPhom() == null) {
                size = arrayPhom.length;
                allPhom = new int[size];
                for (int i = 0; i < arrayPhom.length; i++) {
                    allPhom[i] = arrayPhom[i];
                }
            } else {
                size = players[pos].getAllCardPhom().length + arrayPhom.length;
                allPhom = new int[size];
                for (int i = 0; i < players[pos].getAllCardPhom().length; i++) {
                    allPhom[i] = players[pos].getAllCardPhom()[i];
                }
                for (int i = players[pos].getAllCardPhom().length; i < arrayPhom.length
                        + players[pos].getAllCardPhom().length; i++) {
                    allPhom[i] = arrayPhom[i - players[pos].getAllCardPhom().length];
                }
            }

            players[pos].setCardPhom(allPhom);

            // xóa bài đã hạ phỏm khỏi bài trên tay
            if (pos == 0) {
                // Only seat 0 has real card ids in its hand, so only its dropped cards are removed
                // one by one.
                for (int i = 0; i < arrayPhom.length; i++) {
                    players[pos].cardHand.removeCardByID(arrayPhom[i]);
                }
            }
            try {
                // Once cards are dropped, the seat's card_win slots go back to -1. Errors here are
                // ignored.
                for (int i = 0; i < players[pos].card_win.length; i++) {
                    players[pos].card_win[i] = -1;
                }
            } catch (Exception e) {
            }
            // After the local user's drop, all buttons are hidden until the next setTurn.
            if (nick.equals(BaseInfo.gI().mainInfo.nick)) {
                disableAllBtnTable();
            }
        }

    }

    @Override
    public void onBalanceCard(final String from, final String to, final int card) {
        try {
            // Moves one card from the from seat's discard row to the to seat's row. The step is
            // skipped if either nick is unknown, and any exception is printed.
            super.onBalanceCard(from, to, card);
            int id1 = getPlayer(from);
            int id2 = getPlayer(to);
            if (id1 != -1 && id2 != -1) {
                cardDrop[id1].removeCardByID(card);
                cardDrop[id2].addCard(card);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void InfoCardPlayerInTbl(final Message message, final String turnName, final int time, final byte numP) {
        super.InfoCardPlayerInTbl(message, turnName, time, numP);
        try {
            // The message is read in a fixed order for each of numP players: UTF nick, int count
            // of eaten cards and the cards as ints, int count of discards and the cards as ints,
            // then byte count of phom cards and the cards as bytes. A different order or width
            // would misread every following field.
            for (int i = 0; i < numP; i++) {
                String nick = message.reader().readUTF();
                int pos = getPlayer(nick);
                // getPlayer is expected to find every nick here. This path has no -1 check, and
                // any failure ends in the catch below.
                players[pos].setPlaying(true);
                players[pos].soBai.setVisible(false);
                // The other hand is unknown, so nine card backs (id 52) are shown.
                int[] card = new int[9];
                for (int j = 0; j < card.length; j++) {
                    card[j] = 52;
                }
                players[pos].cardHand.setArrCard(card, false, true, false);
                players[pos].setSoBai(9);

                int sizeWin = message.reader().readInt();
                for (int j = 0; j < sizeWin; j++) {
                    int cardWin = message.reader().readInt();
                    players[pos].onEatCard(cardWin);
                }
                int sizeRub = message.reader().readInt();
                for (int j = 0; j < sizeRub; j++) {
                    int cardRub = message.reader().readInt();
                    cardDrop[pos].addCard(cardRub);
                }

                byte sizePhom = message.reader().readByte();
                if (sizePhom > 0) {
                    int[] phom = new int[sizePhom];
                    for (int j = 0; j < sizePhom; j++) {
                        phom[j] = message.reader().readByte();
                    }
                    players[pos].setCardPhom(phom);
                }
            }
            // The pile is rebuilt from the discards. For example, 4 playing seats with 5 discards
            // in total give 16 − (5 + 1) = 10.
            int numPlaying = 0;
            int numCR = 0;
            for (int i = 0; i < players.length; i++) {
                if (players[i] == null)
                    continue;
                if (players[i].isPlaying()) {
                    numPlaying++;
                    numCR += cardDrop[i].getSize();
                }
            }
            setSoBaiNoc(numPlaying * 4 - (numCR + 1));
            // The turn is restored with the given time, which goes through the inherited overload.
            setTurn(turnName, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInfome(final Message message) {
        // Rebuilds the local user's state after rejoining. The button flags start false and are
        // set from the turn checks at the end.
        boolean isBocBai, isAnBai, isHaBai, isDanhBai; // trạng thái các nút chơi
        isBocBai = false;
        isAnBai = false;
        try {
            isHaBai = false;
            isDanhBai = false;
            disableAllBtnTable();
            isStart = true;
            players[0].setPlaying(true);
            players[0].setPosition(posPlayer[0].x, posPlayer[0].y);

            // set bài vào
            byte sizeCardHand = message.reader().readByte();
            // Unlike InfoCardPlayerInTbl, every count and card here is a single byte. The order
            // is: hand, discards, eaten cards, phom, then UTF turn name and int time.
            int[] cardHand = new int[sizeCardHand];
            for (int i = 0; i < cardHand.length; i++) {
                cardHand[i] = message.reader().readByte();
            }
            // The hand is restored as sent, without group sorting.
            players[0].setCardHand(cardHand, false, false, false);

            btn_xepbai.setVisible(true);
            boolean isXepBai = true;

            // set bài đánh ra
            byte sizeCardRub = message.reader().readByte();
            for (int i = 0; i < sizeCardRub; i++) {
                int cardR = message.reader().readByte();
                // The restored discards all go into row 0, the local seat.
                cardDrop[0].addCard(cardR);
            }

            // set bài ăn
            byte sizeWin = message.reader().readByte();
            for (int i = 0; i < sizeWin; i++) {
                int cardWin = message.reader().readByte();
                players[0].onEatCard(cardWin);
            }

            // set Phỏm
            byte sizePhom = message.reader().readByte();
            if (sizePhom > 0) {
                int[] phom = new int[sizePhom];
                for (int i = 0; i < sizePhom; i++) {
                    phom[i] = message.reader().readByte();
                }
                players[0].setCardPhom(phom);
            }

            // Uses the same pile formula as InfoCardPlayerInTbl: playing seats × 4 − (discards +
            // 1).
            int numPlaying = 0;
            int numCR = 0;
            for (int i = 0; i < players.length; i++) {
                if (players[i] == null)
                    continue;
                if (players[i].isPlaying()) {
                    numPlaying++;
                    numCR += cardDrop[i].getSize();
                }
            }
            setSoBaiNoc(numPlaying * 4 - (numCR + 1));
            String turnvName = message.reader().readUTF();
            int turnvTime = message.reader().readInt();
            setTurn(turnvName, turnvTime);

            // The checks below mirror setTurn. A full row 0 enables dropping. Otherwise, draw or
            // fire is chosen from the hand size.
            if (turnName.equals(BaseInfo.gI().mainInfo.nick)) {
                if (cardDrop[0].getSize() == 4) {
                    BaseInfo.gI().isHaPhom = true;
                    isHaBai = true;

                } else {
                    if (players[0].cardHand.getSize() < 10) {
                        isBocBai = true;
                    } else {
                        isDanhBai = true;
                    }

                    int[][] cardPhoms = RTL.getCardFromPlayer(players[0].cardHand.getArrCardAll(),
                            players[0].getEatCard(), preCard);
                    // When preCard fits a group, the matching hand cards are preselected, and both
                    // eat and draw are enabled.
                    if (preCard != -1 && cardPhoms != null) {
                        int arrPhom = -1;
                        for (int i = 0; i < cardPhoms.length; i++) {
                            for (int j = 0; j < cardPhoms[i].length; j++) {
                                if (preCard == cardPhoms[i][j]) {
                                    arrPhom = i;
                                    break;
                                }
                            }
                            if (arrPhom != -1)
                                break;
                        }
                        for (int j = 0; j < cardPhoms[arrPhom].length; j++) {
                            Card card = players[0].cardHand.getCardbyID(cardPhoms[arrPhom][j]);
                            if (card != null)
                                card.setChoose(true);
                        }
                        isAnBai = true;
                        isBocBai = true;
                    }
                }
            }

            // Arranging is always enabled, and the flags from the checks above set the rest.
            showButton(isXepBai, isBocBai, isAnBai, isHaBai, isDanhBai);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processXepBai() {
        // The arrangements are recomputed only when the cache is stale. isUserXepbai is cleared
        // after deals, draws, takes and local fires.
        if (!players[0].isUserXepbai) {
            sortCards(players[0].cardHand.getArrCardAll());
        }
        if (players[0].cardhand_xepbai != null) {
            // Moves to the next arrangement and wraps to the start. With 3 arrangements, a fresh
            // sort leaves index 2, so clicks show 0, 1, 2, 0 and so on.
            if (players[0].id_xepbai < (players[0].cardhand_xepbai.length - 1)) {
                players[0].id_xepbai++;
            } else {
                players[0].id_xepbai = 0;
            }
            ((PhomPlayer) players[0]).processXepBai(players[0].cardhand_xepbai[players[0].id_xepbai]);
            players[0].isUserXepbai = true;
        }
    }

    @Override
    public void allCardFinish(String nick, int[] card) {
        // At game end, each playing seat's final cards are sorted and then grouped into phoms with
        // that seat's eaten cards before display.
        int[] sortedCard = RTL.sort(card);
        if (players[getPlayer(nick)].isPlaying()) {
            players[getPlayer(nick)].setCardHandInFinishGame(
                    RTL.sortPhom(sortedCard, RTL.getPhom3(sortedCard, players[getPlayer(nick)].getEatCard())));
        }
    }
}
