/*
 * Runs the table for a four-seat shedding card game on top of HasMasterStage. It builds two rows
 * for played cards and one TLMNPlayer per seat, and it shows btn_danhbai and btn_boluot only while
 * the local nick holds the turn. Server callbacks (startTableOk, onInfome, InfoCardPlayerInTbl,
 * onFireCard, onNickSkip, onFinishTurn, onFinishGame) update the hands and rows, and most of them
 * route through setTurn. setTurn decides button visibility and clears the table once the turn
 * comes back to nickFire. tableArrCard holds the cards currently on the table; null or empty keeps
 * btn_boluot hidden, and every clear of the rows sets it back to null.
 */
package com.game.s600l.stagegame.casino;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.Card;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.network.Message;
import com.game.s600l.player.TLMNPlayer;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.base.HasMasterStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;
import com.game.s600l.utils.TLMNChooseCard;

public class TLMNStage extends HasMasterStage {

    /**
     * btn_danhbai sends the selected cards and btn_boluot sends a skip. Both start hidden and are
     * hidden again on reset and at game end.
     */
    MyButton btn_danhbai, btn_boluot;

    public TLMNStage(MainScreen screen) {
        super(screen);

    }

    @Override
    protected void initCardTable() {
        super.initCardTable();
        tableArrCard1 = new ArrayCard(0, MainGame._WIDGTH / 3, false, 13,
                false, false, screen.game);

        // tableArrCard1 sits at mid-height, and tableArrCard2 uses the same x but is 50 px lower.
        tableArrCard1.setPosition(MainGame._WIDGTH / 2 - Card._W() * .44f / 2f
                - 15, MainGame._HEIGHT / 2 - 10);
        tableArrCard2 =new ArrayCard(0, MainGame._WIDGTH / 3, false, 13,
                false, false, screen.game);
        // Null means there are no cards to beat, so setTurn and onInfome keep btn_boluot hidden.
        tableArrCard=null;
        tableArrCard2.setPosition(MainGame._WIDGTH / 2 - Card._W() * .44f / 2f
                - 15, MainGame._HEIGHT / 2 - 60);
        addActor(tableArrCard1);
        addActor(tableArrCard2);
        tableArrCard1.setAllMo(true);
        tableArrCard2.setAllMo(false);
    }

    public void initPlayer() {
        super.initPlayer();
        // The players array is sized from nUsers, so the table always has four seats.
        nUsers = 4;
        initPos();
        initGhe();
        players = new TLMNPlayer[nUsers];
        for (int i = 0; i < nUsers; i++) {
            players[i] = new TLMNPlayer(i, this);
            addActor(players[i]);
        }
    }

    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
        super.startTableOk(cardHand, msg, nickPlay);
        tableArrCard1.removeAllCard();
        tableArrCard2.removeAllCard();
        tableArrCard=null;
        // The hand is set at the seat position, then the actor jumps to xCenter and slides back to
        // the seat over 0.5 s.
        players[0].setPosition(posPlayer[0].x, posPlayer[0].y);
        players[0].setCardHand(cardHand, true, false, false);
        players[0].setPosition(xCenter, posPlayer[0].y);
        players[0].addAction(Actions.moveTo(posPlayer[0].x, posPlayer[0].y,
                0.5f));
        // Index 0 is the local player. Each other playing seat gets 13 card backs.
        for (int i = 1; i < players.length; i++) {
            if (players[i].isPlaying())
                addCardHandOtherPlayer(13, i);
        }
    }

    protected void addButton() {
        super.addButton();
        btn_danhbai = new MyButton(
                ResourceManager.shared().atlasMain.findRegion("button"),
                "Đánh bài", ResourceManager.shared().font, Color.WHITE, 0.9f) {

            @Override
            public void precessClicked() {
                // A null choice means nothing is selected, so only a toast is shown and nothing is
                // sent.
                int[] card = players[0].cardHand.getArrCardChoose();
                if (card == null)
                    screen.toast.showToast("Chưa chọn bài!");
                else {
                    // Both buttons are hidden before the request and stay hidden until the server
                    // answers. onFireCardFail shows them again.
                    btn_danhbai.setVisible(false);
                    btn_boluot.setVisible(false);
                    SendData.onFireCardTL(card);
                }
            }
        };
        btn_danhbai.setPosition(MainGame._WIDGTH / 2 + 3, 5);
        btn_danhbai.setVisible(false);
        addActor(btn_danhbai);
        btn_boluot=new MyButton(
                ResourceManager.shared().atlasMain.findRegion("button"),
                "Bỏ lượt", ResourceManager.shared().font, Color.WHITE,
                0.9f) {

            @Override
            public void precessClicked() {
                SendData.onSendSkipTurn();
                btn_boluot.setVisible(false);
                btn_danhbai.setVisible(false);
            }
        };
        // Placed left of centre by btn_batdau's width plus 3 px, mirroring btn_danhbai at centre
        // plus 3, on btn_danhbai's y.
        btn_boluot.setPosition(
                MainGame._WIDGTH / 2 - btn_batdau.getWidth() - 3,
                btn_danhbai.getY());
        btn_boluot.setVisible(false);
        addActor(btn_boluot);

    }

    @Override
    public void setTurn(String nick, Message message) {
        super.setTurn(nick, message);
        try {
            // Case-insensitive match with the local nick. Skipping needs cards on the table: after
            // a clear, tableArrCard is null and the player must fire.
            if (nick.toLowerCase().equals(
                    BaseInfo.gI().mainInfo.nick.toLowerCase())) {
                btn_danhbai.setVisible(true);
                if(tableArrCard!=null){

                    if (tableArrCard.length > 0)
                        btn_boluot.setVisible(true);
                    else
                        btn_boluot.setVisible(false);
                }
                else
                    btn_boluot.setVisible(false);
            } else {
                btn_danhbai.setVisible(false);
                btn_boluot.setVisible(false);
            }
            // A null nick fails at toLowerCase above, and any exception here is printed and skips
            // the remaining steps.
            players[getPlayer(nick)].cardHand.setAllMo(false);

            turnName = nick;
            // When the turn comes back to nickFire, the round restarts. Both rows are emptied and
            // tableArrCard is nulled. btn_boluot is hidden because the visibility above was
            // computed before this clear and may still show it.
            if (turnName.equals(nickFire)) {
                finishTurn = true;
                tableArrCard1.setArrCard(new int[0], false, false, false);
                tableArrCard2.setArrCard(new int[0], false, false,false);
                tableArrCard=null;
                btn_boluot.setVisible(false);
                for (int i = 0; i < players.length; i++) {
                    players[i].cardHand.setAllMo(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartForView(String [] playingName,Message message) {
        super.onStartForView(playingName,message);
        tableArrCard1.removeAllCard();
        tableArrCard2.removeAllCard();
        tableArrCard=null;
        for (int i = 1; i < players.length; i++) {
            if (players[i].isPlaying())
                addCardHandOtherPlayer(13, i);
        }
    }

    @Override
    public void onFireCard(String nick, String nickNext, int[] card) {
        super.onFireCard(nick, nickNext, card);
        // If the local player has a selection that differs from the fired cards, reAddAllCard
        // rebuilds the hand so the stale selection is dropped. A matching selection is left alone.
        if (players[0].cardHand.getArrCardChoose() != null)
            if (!TLMNChooseCard.compareCard(
                    players[0].cardHand.getArrCardChoose(), card)) {
                players[0].cardHand.reAddAllCard();
            }
    }

    @Override
    public void resetData() {
        // Called on reset. Besides clearing both rows, it moves the local seat back to xCenter,
        // the starting point of the slide in startTableOk.
        super.resetData();
        tableArrCard1.removeAllCard();
        tableArrCard2.removeAllCard();
        tableArrCard=null;
        players[0].setX(xCenter);
        btn_danhbai.setVisible(false);
        btn_boluot.setVisible(false);

    }

    @Override
    public void onNickSkip(String nick, String nickNext) {
        super.onNickSkip(nick, nickNext);
        // The skipper's hand gets setAllMo(true) before the turn passes to nickNext. The null
        // message goes through the same setTurn logic.
        players[getPlayer(nick)].cardHand.setAllMo(true);
        setTurn(nickNext, null);
    }

    @Override
    public void onFinishGame(Message message) {
        super.onFinishGame(message);
        btn_danhbai.setVisible(false);
        btn_boluot.setVisible(false);
        // The rows are cleared only after a 1 s delay and only if isStart is still false, so a
        // game that starts within that second keeps its new table.
        addAction(Actions.sequence(Actions.delay(1f),
                Actions.run(new Runnable() {

                    @Override
                    public void run() {
                        if (!isStart) {
                            tableArrCard1.removeAllCard();
                            tableArrCard2.removeAllCard();
                        }

                    }
                })));

    }

    @Override
    public void InfoCardPlayerInTbl(Message message, String nickTurn,
                                    int timeturn, byte slnguoi_choi) {

        super.InfoCardPlayerInTbl(message, nickTurn, timeturn, slnguoi_choi);
        try {

            // Reads, per playing seat, a UTF nick followed by a byte card count. The loop depends
            // on this exact order in the message.
            String[] namestr = new String[slnguoi_choi];
            for (int i = 0; i < slnguoi_choi; i++) {
                namestr[i] = message.reader().readUTF();
                players[getPlayer(namestr[i])].setPlaying(true);
                byte sl_card = message.reader().readByte();

                // other players' cards are shown face down
                int[] faceDown = new int[sl_card];
                for (int j = 0; j < faceDown.length; j++) {
                    faceDown[j] = 52;
                }
                // Each seat's hand becomes sl_card face-down cards, and soBai is made visible with
                // the same count.
                players[getPlayer(namestr[i])].cardHand.setArrCard(faceDown, false,
                        true, false);
                players[getPlayer(namestr[i])].soBai.setVisible(true);
                players[getPlayer(namestr[i])].setSoBai(sl_card);

            }
            // This is the inherited setTurn(String, int) overload. Exceptions are swallowed
            // silently, so a short message leaves the later seats unchanged.
            setTurn(nickTurn, timeturn);

        } catch (Exception e) {
        }
    }

    @Override
    public void onFireCardFail() {
        super.onFireCardFail();
        // Undoes the hiding done before SendData.onFireCardTL. When tableArrCard is null,
        // btn_boluot is not touched and stays hidden from the click.
        btn_danhbai.setVisible(true);
        if(tableArrCard!=null){

            if (tableArrCard.length > 0)
                btn_boluot.setVisible(true);
            else
                btn_boluot.setVisible(false);
        }
    }
    /**
     * Restores the local player's view of a running game. The fields are read in this order: hand
     * count and card bytes, table count and card bytes, turn nick, turn time, then nickFire.
     */
    public void onInfome(Message message) {
        try {
            isStart = true;
            players[0].setPlaying(true);
            players[0].setPosition(posPlayer[0].x, posPlayer[0].y);

            disableAllBtnTable();

            int sizeMine = message.reader().readByte();
            int[] cardMine = new int[sizeMine];

            for (int i = 0; i < cardMine.length; i++) {
                cardMine[i] = message.reader().readByte();
            }
            players[0].setCardHand(cardMine, false, false, false);

            int sizeTat = message.reader().readByte();
            // A zero count leaves tableArrCard and the rows as they were, since neither is reset
            // here.
            if (sizeTat > 0) {
                int[] cardTat = new int[sizeTat];
                for (int i = 0; i < cardTat.length; i++) {
                    cardTat[i] = message.reader().readByte();
                }
                tableArrCard=cardTat;
                tableArrCard2.setArrCard(tableArrCard);
            }

            String nickturn = message.reader().readUTF();
            int turntime = message.reader().readInt();
            nickFire = message.reader().readUTF();
           // This overload is not the one overridden above, so the button rules are applied again
           // right after it.
           setTurn(nickturn, turntime);

            if (nickturn.toLowerCase().equals(
                    BaseInfo.gI().mainInfo.nick.toLowerCase())) {
                btn_danhbai.setVisible(true);
                if(tableArrCard!=null){

                    if (tableArrCard.length > 0)
                        btn_boluot.setVisible(true);
                    else
                        btn_boluot.setVisible(false);
                }
                else
                    btn_boluot.setVisible(false);
            } else {
                btn_danhbai.setVisible(false);
                btn_boluot.setVisible(false);
            }


        } catch (Exception e) {
        }
    }

    @Override
    public void onFinishTurn() {
        // Same clear as setTurn's nickFire branch: empty rows, null tableArrCard, btn_boluot
        // hidden and setAllMo(false) for every hand.
        super.onFinishTurn();
        finishTurn = true;
        tableArrCard1.setArrCard(new int[0], false, false, false);
        tableArrCard2.setArrCard(new int[0], false, false, false);
        tableArrCard=null;
        btn_boluot.setVisible(false);
        for (int i = 0; i < players.length; i++) {
            players[i].cardHand.setAllMo(false);
        }
    }
}
