/*
 * Drives the client side of a four-seat card table on a scene2d stage. Server messages arrive
 * through the overridden callbacks, which update the players' hands and two table rows and decide
 * which action buttons the local player sees. Seat index 0 is treated as the local player
 * throughout, and its selection is what the fire button sends. The shared tableArrCard field holds
 * the last fired cards or null, and every rule for showing the skip button reads it. A countdown
 * badge (image_baoxam) with its two buttons runs a side phase: onHoiBaoXam opens it, and a click,
 * hetGioBaoXam, onNickBaoXam or the next turn closes it, until resetData restores it.
 */
package com.game.s600l.stagegame.casino;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.Card;
import com.game.s600l.group.TimerXam;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.network.Message;
import com.game.s600l.player.XamPlayer;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.base.HasMasterStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;
import com.game.s600l.utils.RTL;
import com.game.s600l.utils.TLMNChooseCard;

public class XamStage extends HasMasterStage {

    MyButton btn_baoxam, btn_khongbaoxam, btn_danhbai, btn_boluot;
    TimerXam image_baoxam;
    /**
     * Home position of the badge: centered horizontally and 20 px above the vertical middle. For
     * example, an 800x480 stage with a 100x80 badge gives (350, 220). Each time the countdown
     * restarts, the badge is put back here at scale 1.
     */
    private Vector2 posBaoXam;
    /**
     * Seat index last passed to setBaoXamToPlayer. onInfome moves the badge beside seat 0 only
     * while this is 0, which is also its value before any call.
     */
    int posbx;

    public XamStage(MainScreen screen) {
        super(screen);
    }

    @Override
    protected void initCardTable() {
        super.initCardTable();
        //table 1
        tableArrCard1 = new ArrayCard(0, MainGame._WIDGTH / 3, false, 13, false, false, screen.game);
        // Both table rows share one x, offset left of center by half of 0.44 card widths plus 15.
        // Row 2 sits 50 px lower than row 1, and onInfome loads the last fired cards into row 2.
        tableArrCard1.setPosition(MainGame._WIDGTH / 2 - Card._W() * 0.44f / 2 - 15, MainGame._HEIGHT / 2 - 10);
        //table 2
        tableArrCard2 = new ArrayCard(0, MainGame._WIDGTH / 3, false, 13, false, false, screen.game);
        // tableArrCard starts null, so the skip button stays hidden until cards are on the table.
        tableArrCard = null;
        tableArrCard2.setPosition(MainGame._WIDGTH / 2 - Card._W() * 0.44f / 2 - 15, MainGame._HEIGHT / 2 - 60);
        addActor(tableArrCard1);
        addActor(tableArrCard2);
        tableArrCard1.setAllMo(true);
        tableArrCard2.setAllMo(false);

    }

    @Override
    public void initPlayer() {
        super.initPlayer();
        // Set before initPos and initGhe are called and before the players array is sized from it.
        nUsers = 4;
        initPos();
        initGhe();
        players = new XamPlayer[nUsers];
        for (int i = 0; i < nUsers; i++) {
            players[i] = new XamPlayer(i, this);
            addActor(players[i]);
        }

    }

    @Override
    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
        super.startTableOk(cardHand, msg, nickPlay);
        tableArrCard1.removeAllCard();
        tableArrCard2.removeAllCard();
        tableArrCard = null;
        // mine
        players[0].setPosition(posPlayer[0].x, posPlayer[0].y);
        players[0].setCardHand(cardHand, true, false, false);
        players[0].setPosition(xCenter, posPlayer[0].y);
        players[0].addAction(Actions.moveTo(posPlayer[0].x, posPlayer[0].y, 0.5f));
        // hands of the other playing players
        for (int i = 1; i < players.length; i++)
            if (players[i].isPlaying())
                addCardHandOtherPlayer(10, i);
    }

    @Override
    protected void addButton() {
        super.addButton();
        btn_danhbai = new MyButton(
                ResourceManager.shared().atlasMain.findRegion("button"),
                "Đánh bài", ResourceManager.shared().font, Color.WHITE,
                0.9f) {

            @Override
            public void precessClicked() {
                int[] card = players[0].cardHand.getArrCardChoose();
                // Nothing is sent without a selection. Both buttons are hidden before sending and
                // stay hidden until setTurn or onFireCardFail shows them again.
                if (card == null)
                    screen.toast.showToast("Chưa chọn bài!");
                else {
                    btn_danhbai.setVisible(false);
                    btn_boluot.setVisible(false);
                    SendData.onFireCardTL(card);
                }
            }
        };
        // Fire sits 3 px right of center and skip 3 px left of center minus btn_batdau's width,
        // both at y 5.
        btn_danhbai.setPosition(MainGame._WIDGTH / 2 + 3, 5);
        btn_danhbai.setVisible(false);
        addActor(btn_danhbai);
        btn_boluot = new MyButton(
                ResourceManager.shared().atlasMain.findRegion("button"),
                "Bỏ lượt", ResourceManager.shared().font, Color.WHITE,
                0.9f) {

            @Override
            public void precessClicked() {
                // Sends the skip and then hides both buttons. They reappear when setTurn next
                // gives the local player the turn.
                SendData.onSendSkipTurn();
                btn_boluot.setVisible(false);
                btn_danhbai.setVisible(false);
            }
        };
        btn_boluot.setPosition(MainGame._WIDGTH / 2 - btn_batdau.getWidth()
                - 3, btn_danhbai.getY());
        btn_boluot.setVisible(false);
        addActor(btn_boluot);

        btn_baoxam = new MyButton(
                ResourceManager.shared().atlasMain.findRegion("button1"),
                "BÁO SÂM", ResourceManager.shared().font_blue, Color.WHITE) {
            // Sends baoxam(1) and ends the countdown locally at once, without waiting for a reply.
            // The badge itself stays visible.
            @Override
            public void precessClicked() {
                SendData.baoxam(1);
                btn_baoxam.setVisible(false);
                btn_khongbaoxam.setVisible(false);
                image_baoxam.setDeActive();
            }
        };
        // The badge buttons sit 10 px outward from the fire and skip slots at y 0. The code shows
        // the two pairs in turn rather than together; for example, onInfome hides fire and skip
        // whenever the badge is active.
        btn_baoxam.setPosition(btn_danhbai.getX() + 10, 0);
        btn_baoxam.setVisible(false);
        addActor(btn_baoxam);

        btn_khongbaoxam = new MyButton(
                ResourceManager.shared().atlasMain.findRegion("button2"),
                "BỎ QUA", ResourceManager.shared().font_blue, Color.WHITE) {
            @Override
            public void precessClicked() {
                // Declining sends baoxam(0) but leaves the badge active. It keeps counting until
                // hetGioBaoXam, setTurn or resetData ends it.
                SendData.baoxam(0);
                btn_baoxam.setVisible(false);
                btn_khongbaoxam.setVisible(false);
            }
        };
        btn_khongbaoxam.setPosition(btn_boluot.getX() - 10, btn_baoxam.getY());
        btn_khongbaoxam.setVisible(false);
        addActor(btn_khongbaoxam);

        image_baoxam = new TimerXam(this);
        image_baoxam.addListener(new ClickListener() {
                                     @Override
                                     public void clicked(InputEvent event, float x, float y) {
                                         super.clicked(event, x, y);
                                         // Tapping the badge counts as a call only for a seated
                                         // player while the countdown runs. Spectators see the
                                         // badge too, and for them the tap does nothing.
                                         if (players[0].isPlaying() && image_baoxam.isActive()) {
                                             SendData.baoxam(1);
                                             btn_baoxam.setVisible(false);
                                             btn_khongbaoxam.setVisible(false);
                                             image_baoxam.setDeActive();
                                         }
                                     }
                                 }
        );
        posBaoXam = new Vector2(MainGame._WIDGTH / 2 - image_baoxam.getWidth() / 2, MainGame._HEIGHT / 2 - image_baoxam.getHeight() / 2 + 20);
        image_baoxam.setPosition(posBaoXam.x, posBaoXam.y);
        addActor(image_baoxam);
        image_baoxam.setVisible(false);
        // The origin is set to the badge center, so the later scaleTo actions shrink it around its
        // middle rather than its lower-left corner.
        image_baoxam.setOrigin(image_baoxam.getWidth() / 2, image_baoxam.getHeight() / 2);
    }

    @Override
    public void setTurn(String nick, Message message) {
        super.setTurn(nick, message);
        try {
            // Nicks are compared case-insensitively. Over a table with at least one card, the turn
            // holder also gets the skip button; when tableArrCard is null or empty, only the fire
            // button shows.
            if (nick.toLowerCase().equals(
                    BaseInfo.gI().mainInfo.nick.toLowerCase())) {
                btn_danhbai.setVisible(true);
                if (tableArrCard != null) {
                    if (tableArrCard.length > 0)
                        btn_boluot.setVisible(true);
                    else
                        btn_boluot.setVisible(false);
                } else
                    btn_boluot.setVisible(false);
            } else {
                btn_danhbai.setVisible(false);
                btn_boluot.setVisible(false);
            }
            // Any exception in this block, such as from the index getPlayer returns, is printed,
            // and the badge check below still runs.
            players[getPlayer(nick)].cardHand.setAllMo(false);

            turnName = nick;
            // When the turn comes back to nickFire, the code treats it as a finished turn. It
            // empties both rows, sets tableArrCard to null and hides skip, the same reset
            // onFinishTurn performs.
            if (turnName.equals(nickFire)) {
                finishTurn = true;
                tableArrCard1.setArrCard(new int[0], false, false, false);
                tableArrCard2.setArrCard(new int[0], false, false, false);
                tableArrCard = null;
                btn_boluot.setVisible(false);
                for (int i = 0; i < players.length; i++) {
                    players[i].cardHand.setAllMo(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A badge still active when any turn arrives is closed here: both badge buttons hide and
        // setKhongBaoXam shrinks it away. onNickBaoXam avoids this branch by deactivating the
        // badge before it calls setTurn.
        if (image_baoxam.isActive()) {
            image_baoxam.setDeActive();
            btn_baoxam.setVisible(false);
            btn_khongbaoxam.setVisible(false);
            setKhongBaoXam();
        }

    }

    @Override
    public void onStartForView(String[] playingName, Message message) {
        super.onStartForView(playingName, message);
        tableArrCard1.removeAllCard();
        tableArrCard2.removeAllCard();
        tableArrCard = null;
        for (int i = 1; i < players.length; i++) {
            if (players[i].isPlaying())
                addCardHandOtherPlayer(10, i);
        }
    }

    @Override
    public void onFireCard(String nick, String turnName, int[] card) {
        super.onFireCard(nick, turnName, card);
        // When the local player has a selection that TLMNChooseCard.compareCard does not match
        // against the fired cards, the hand is rebuilt with reAddAllCard. With no selection,
        // nothing changes.
        if (players[0].cardHand.getArrCardChoose() != null
                && !TLMNChooseCard.compareCard(
                players[0].cardHand.getArrCardChoose(), card))
            players[0].cardHand.reAddAllCard();
    }

    @Override
    public void resetData() {
        super.resetData();

        tableArrCard1.removeAllCard();
        tableArrCard2.removeAllCard();
        tableArrCard = null;
        // The badge's position and scale are restored below because setBaoXamToPlayer leaves it at
        // 0.5 beside a seat and setKhongBaoXam leaves it at scale 0.
        players[0].setX(xCenter);
        btn_danhbai.setVisible(false);
        btn_boluot.setVisible(false);
        btn_baoxam.setVisible(false);
        btn_khongbaoxam.setVisible(false);
        image_baoxam.setDeActive();
        image_baoxam.setVisible(false);
        image_baoxam.setPosition(posBaoXam.x, posBaoXam.y);
        image_baoxam.setScale(1);
    }

    @Override
    public void onNickSkip(String nick, String turnname) {
        super.onNickSkip(nick, turnname);
        // After marking the skipper's hand, the turn passes on through setTurn with a null
        // message. This resolves to the Message overload above, so its nickFire check runs.
        players[getPlayer(nick)].cardHand.setAllMo(true);
        setTurn(turnname, null);
    }


    @Override
    public void onFinishGame(Message message) {
        super.onFinishGame(message);
        btn_danhbai.setVisible(false);
        btn_boluot.setVisible(false);
        btn_baoxam.setVisible(false);
        btn_khongbaoxam.setVisible(false);
        image_baoxam.setDeActive();
        image_baoxam.setVisible(false);
        // The tables are cleared one second later, and only if isStart is false by then, so a game
        // that starts within that second keeps its table.
        addAction(Actions.sequence(
                Actions.delay(1f),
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
    public void InfoCardPlayerInTbl(Message message, String turnName, int time, byte numP) {
        super.InfoCardPlayerInTbl(message, turnName, time, numP);
        try {
            // The message is read strictly in order. For each of numP players it holds a UTF nick
            // and a byte card count, then a UTF nick for the badge, then a byte countdown. A
            // failed read ends the method there, and earlier steps stay applied.
            String[] playingName = new String[numP];
            for (int i = 0; i < numP; i++) {
                playingName[i] = message.reader().readUTF();
                players[getPlayer(playingName[i])].setPlaying(true);
                byte numCard = message.reader().readByte();
                int faceDown[] = new int[numCard];
                // Only the count is known for these hands, so every slot holds the same value 52.
                // For example, a count of 7 gives seven equal entries.
                for (int j = 0; j < faceDown.length; j++)
                    faceDown[j] = 52;
                players[getPlayer(playingName[i])].cardHand.setArrCard(faceDown, false, true, false);
                players[getPlayer(playingName[i])].soBai.setVisible(true);
                players[getPlayer(playingName[i])].setSoBai(numCard);
            }

            setTurn(turnName, time);

            String nickbaoxam = message.reader().readUTF();
            // A non-empty nick puts the badge beside that player's seat at once, without the
            // animation onNickBaoXam uses.
            if (!nickbaoxam.equals("")) {
                setBaoXamToPlayer(getPlayer(nickbaoxam), false);
            }

            byte timeBaoXam = message.reader().readByte();
            // A positive remaining time restarts the countdown at the home position; 0 or less
            // leaves the badge as it was.
            if (timeBaoXam > 0) {
                image_baoxam.setActive(timeBaoXam);
                image_baoxam.setVisible(true);
                image_baoxam.setPosition(posBaoXam.x, posBaoXam.y);
                image_baoxam.setScale(1);
            }
        } catch (Exception e) {
        }

    }


    @Override
    public void onFireCardFail() {
        super.onFireCardFail();
        // After a rejected fire, the fire button returns, and skip shows only over a non-empty
        // table. When tableArrCard is null, skip keeps whatever visibility it had.
        if (tableArrCard != null)
        {
            if(tableArrCard.length > 0)
                btn_boluot.setVisible(true);
            else btn_boluot.setVisible(false);
        }
        btn_danhbai.setVisible(true);
    }

    @Override
    public void onInfome(Message message) {
        try {
            isStart = true;
            players[0].setPlaying(true);
            players[0].setPosition(posPlayer[0].x,posPlayer[0].y);
            // The badge uses the same offsets as setBaoXamToPlayer: half its width to the left and
            // a quarter of its height below the seat. For example, a 100x80 badge lands 50 px left
            // and 20 px down.
            if (posbx == 0)
                if (!image_baoxam.isActive()) {
                    image_baoxam.setPosition(players[0].getX() - image_baoxam.getWidth() / 2, players[0].getY() - image_baoxam.getHeight() / 4);
                }
            disableAllBtnTable();
            // The message order must match the sender: a byte hand size and that many byte cards,
            // a byte count of fired cards and those cards, then the turn nick, an int time and
            // nickFire. With no fired cards, tableArrCard keeps its current value.
            int sizeCardHand = message.reader().readByte();
            int cardHand[] = new int[sizeCardHand];
            for (int i = 0; i < cardHand.length; i++)
                cardHand[i] = message.reader().readByte();
            players[0].setCardHand(cardHand, false, false, false);

            int sizeCardFire = message.reader().readByte();
            if (sizeCardFire > 0) {
                int cardFire[] = new int[sizeCardFire];
                for (int i = 0; i < cardFire.length; i++)
                    cardFire[i] = message.reader().readByte();
                tableArrCard = cardFire;
                tableArrCard2.setArrCard(cardFire);
            }
            // turn
            String turnName = message.reader().readUTF();
            int turnTime = message.reader().readInt();
            // nickFire is stored before setTurn(String, int) runs, so that call already sees the
            // new value.
            nickFire = message.reader().readUTF();
            setTurn(turnName, turnTime);
            // Applies the same fire/skip rule as the Message overload of setTurn, since this call
            // went to the int overload.
            if (turnName.toLowerCase().equals(
                    BaseInfo.gI().mainInfo.nick.toLowerCase())) {
                btn_danhbai.setVisible(true);
                if (tableArrCard != null) {
                    if (tableArrCard.length > 0)
                        btn_boluot.setVisible(true);
                    else
                        btn_boluot.setVisible(false);
                } else
                    btn_boluot.setVisible(false);

            } else {
                btn_danhbai.setVisible(false);
                btn_boluot.setVisible(false);

            }
            // An active countdown takes priority here: its two buttons replace fire and skip.
            if (image_baoxam.isActive()) {
                btn_baoxam.setVisible(true);
                btn_khongbaoxam.setVisible(true);
                btn_danhbai.setVisible(false);
                btn_boluot.setVisible(false);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onHoiBaoXam(byte time) {
        super.onHoiBaoXam(time);
        // Every viewer sees the badge, but only a seated local player gets the buttons. Position
        // and scale are reset because earlier phases may have moved or shrunk the badge.
        if (players[0].isPlaying()) {
            btn_baoxam.setVisible(true);
            btn_khongbaoxam.setVisible(true);
        }
        image_baoxam.setActive(time);
        image_baoxam.setVisible(true);
        image_baoxam.setPosition(posBaoXam.x, posBaoXam.y);
        image_baoxam.setScale(1);
    }

    @Override
    public void onNickBaoXam(String name) {
        super.onNickBaoXam(name);
        btn_baoxam.setVisible(false);
        btn_khongbaoxam.setVisible(false);
        // Deactivating before setTurn(name, null) keeps setTurn's closing branch from running. The
        // badge therefore moves to the announcer's seat instead of shrinking away, and the
        // announcer gets the turn.
        image_baoxam.setDeActive();
        setBaoXamToPlayer(getPlayer(name), true);
        setTurn(name, null);
    }

    private boolean isAll2() {
        boolean result = false;
        for (int i = 0; i < players[0].cardHand.getArrCardAll().length; i++)
            if (RTL.getCardInfo(players[0].cardHand.getArrCardAll()[i])[1] == 2)
                return result;
        result = true;
        return result;
    }

    private void setBaoXamToPlayer(final int pos, boolean isEff) {
        posbx = pos;
        if (isEff) {
            // postRunnable queues the animation for the next frame on the render thread. The badge
            // then scales to half while moving beside the seat, both over 0.5 s.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    image_baoxam.setVisible(true);
                    Action action = Actions.scaleTo(0.5f, 0.5f, 0.5f);
                    Action action2 = Actions.moveTo(players[pos].getX() - image_baoxam.getWidth() / 2,
                            players[pos].getY() - image_baoxam.getHeight() / 4, 0.5f);
                    image_baoxam.addAction(Actions.parallel(action, action2));
                }
            });
        } else {
            // Reaches the same end state as the animated branch, applied at once.
            image_baoxam.setScale(0.5f);
            image_baoxam.setVisible(true);
            image_baoxam.setPosition(players[pos].getX() - image_baoxam.getWidth() / 2,
                    players[pos].getY() - image_baoxam.getHeight() / 4);
        }
    }

    private void setKhongBaoXam() {
        // Queued like setBaoXamToPlayer. clearActions first cancels a running move or scale, then
        // the badge shrinks to 0 over 0.2 s and is hidden.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Action action = Actions.scaleTo(0.0f, 0.0f, 0.2f);
                Action action2 = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        image_baoxam.setVisible(false);
                    }
                });
                image_baoxam.clearActions();
                image_baoxam.addAction(Actions.sequence(action, action2));
            }
        });
    }

    /**
     * Hides both badge buttons and plays the shrink-out; nothing is sent to the server.
     */
    public void hetGioBaoXam() {
        btn_baoxam.setVisible(false);
        btn_khongbaoxam.setVisible(false);
        setKhongBaoXam();
    }

    @Override
    public void onFinishTurn() {
        super.onFinishTurn();
        finishTurn = true;
        tableArrCard1.setArrCard(new int[0], false, false, false);
        tableArrCard2.setArrCard(new int[0], false, false, false);
        tableArrCard = null;
        btn_boluot.setVisible(false);
        for (int i = 0; i < players.length; i++) {
            players[i].cardHand.setAllMo(false);
        }
    }
}
