/*
 * Receives decoded server events from the message handlers, one callback per command or per
 * outcome of a command. ProcessHandler, PHandler and TLMNHandler each hold a static reference set
 * through setListenner. They call it from their serviceMessage switches and call onDisConnect when
 * the connection drops. Callbacks that take a Message get the packet after the handler has read
 * any leading status or id field itself, and the other callbacks get fields the handler has
 * already decoded.
 */
package com.game.s600l.clientserver;

import com.game.s600l.network.Message;

/**
 * Handler all packages come
 */
public interface IChatListener {

    void onConnectionFail();

    void onInboxMessage(Message message);

    void onReadMessage(Message message);

    void onUnReadMessage(Message message);

    void onDelMessage(Message message);

    void onListGame(Message message);

    void onCheckUsername(Message message);

    void onMessageServer(String content);

    void onDetailUser(Message message);

    void onXetDiem(Message message);

    void onThangNgay(Message message);

    void onSetTurn(Message message);

    void onBeginRiseBacay(Message message);

    void onFlip3Cay(Message message);

    void onGetAlertLink(Message message);

    void onTimeAuToStart(Message message);

    void onUpdateMoneyTbl(Message message);

    void onBaoXam(Message message);

    void onCuoc3Cay(Message message);

    void startFlip(Message message);

    void onFinishGame(Message message);

    void onAllCardPlayerFinish(Message message);

    void onBaoUChan(Message message);

    void onBocCaiChan(Message message);

    void onAddCardTbl(Message message);

    void onLoiChan(Message message);

    void onGaChan(Message message);

    void onAllCardFinishChan(Message message);

    void onRegFail(String message);

    void onNewEvent(Message message);

    void onRequirActive(Message message);

    void onListReward(Message message);

    void onFinishTurn();

    void onInfoPockerTbale(Message message);

    void onInfoMe(Message message);

    void onJoinGame(Message message);

    void onEatCardFail();

    /**
     * eatCard is the card byte from the packet, and this is reached only when that byte is not -1.
     */
    void onEatCardSuccess(String byNick, String weakCardNick, int eatCard);

    void onFireCardFail();

    /**
     * PHandler passes a one-element array holding the fired card byte; TLMNHandler passes the
     * whole length-prefixed card list and, as nextNick, a string read after the cards.
     */
    void onFireCard(String nick, String nextNick, int[] cards);

    void onGetCardNocSuccess(String nick, int card);

    void onDropPhomSuccess(String nick, int[] phom);

    void onStartSuccess(Message message);

    void onStartForView(Message message);

    void onSetNewMaster(String nick);

    void onStartFail(String badString);

    void onJoinTableSuccess(Message message);

    void onJoinTableFail(String badString);

    /**
     * Arguments arrive in packet order, and balance is the int read after position.
     */
    void onUserJoinTable(int idTable, String nick, byte position, int balance,
            byte gender, int folowMoney, String fullName);

    void onUserExitTable(int tableId, String master, String nick);

    void onNickTheo(int money, String nick, Message msg);

    void onNickSkip(String nick, Message message);

    void onNickSkip(String nick, String turnName);

    void onNickCuoc(int moneyInPot, int soTienTo, int moneyBoRa,
            String nick, Message message);

    void onCardFlip(Message message);

    void onUpdateProfile(int chip, String tag);

    void onUpdateVersion(Message msg);

    /**
     * room is the short read from the packet before msg is handed over.
     */
    void onUpdateRoom(int room, Message msg);

    /**
     * Not called when the room short is -1; onJoinRoomFail gets the text that follows instead.
     */
    void onListTable(int room, Message msg);

    void onReady(Message msg);

    /**
     * Called for one invitation, and only when the leading count byte is non-zero.
     */
    void onInvite(String nick, byte gameid, short roomId, short idTable,
            int money, int minMoney, int maxMoney);

    void onGetBoxGift(Message message);

    void onChatMessage(String nick, String message, boolean isRed);

    void onUpdateMoneyMessage(String nick, int money);

    void onResponseUpdate(Message msg);

    void onListRoom(Message message);

    void InfoCardPlayerInTbl(Message message);

    void InfoGift(Message message);

    void infoWinPlayer(Message m);

    void onRankMauBinhNhanh(Message m);

    void onMsgChat(String name, String text);

    void onWinMauBinh(String nick, byte idEff);

    void onRankMauBinh(Message m);

    void onCardAllMauBinh(Message m);

    void onFinalMauBinh(String nick);

    void onListChat(Message m);

    void onProfile(Message m);

    void onGetMoney();

    void onDisConnect();

    void onRegSuccess(Message m);

    void onSetMoneyTable(int money);

    void onUpdateVersionNew(String link);

    void onListInvite(Message m);

    void onLoginSuccess(Message message);

    void onJoinRoomFail(String info);

    void onKickOK();

    void onSysKick();

    /**
     * code is the login status byte, which here is any value other than 1, and info is the text
     * read after it.
     */
    public abstract void onLoginFail(int code, String info);

    void onGetPhoneCSKH(Message m);

    void onGameID(Message m);

    void onInfoSMSAppStore(Message message);

    void onGetPass(Message m);
    void onInfoSMS(Message m);

    void onRejectTrans(Message message);

    void onListTrans(Message message);
    void onIntroduceFriend(String from, String message);

    void onBalanceCard(String byNick, String toNick, int card);

    /**
     * PHandler passes the first length-prefixed byte list as cardgui and the second as cardnote.
     */
    void onAttachCard(String fromplayer, String toplayer, int[] cardgui, int[] cardnote);

    void onChangeRuleTbl(byte rule);

    void onUpdateVersion(String version, String link, String content);

}
