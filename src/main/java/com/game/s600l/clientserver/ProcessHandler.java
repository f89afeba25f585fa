/*
 * Routes general server packets (account, lobby, table, chat, messaging, version and several
 * game-result commands) to the static IChatListener. For some commands serviceMessage decodes
 * status bytes and fields itself and picks a success or failure callback, and for others it passes
 * the raw Message on. Any command the switch does not match goes unread to secondHandler, the
 * handler installed through setSecondHandler. Only IOException is caught here, so other exceptions
 * thrown while handling a packet, including those from the listener, leave serviceMessage.
 */
package com.game.s600l.clientserver;

import com.game.s600l.network.Message;
import com.game.s600l.network.MessageHandler;
import com.game.s600l.network.ServiceException;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.statics.CMDClient;

import java.io.IOException;

public class ProcessHandler extends MessageHandler {
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static ProcessHandler instance;

    static int step;

    /**
     * Static and shared. setListenner must run before the first packet, connection failure or
     * disconnect, since every path calls it directly.
     */
    private static IChatListener listenner;
    /**
     * Receives every command this switch does not handle; while it is null such commands are
     * dropped.
     */
    private static MessageHandler secondHandler;

    int send = 0;

    @Override
    protected void serviceMessage(Message msg, int readByte) throws ServiceException {
        try {
            // readByte is the command code, and each case reads only its own command's fields, in
            // packet order.
            switch (readByte) {
                case CMDClient.CMD_REGISTER: {
                    // A status byte of 0 means failure with the reason text next; any other value
                    // counts as success and the listener reads the rest from msg.
                    if (msg.reader().readByte()
                            == 0) {
                        listenner.onRegFail(msg.reader().readUTF());
                    } else {
                        listenner.onRegSuccess(msg);
                    }

                    break;
                }

                // nothing to do for these messages
                case CMDClient.CMD_PING_PONG:
                case CMDClient.CMD_GOP_Y:
                    break;

                case CMDClient.CMD_LOGIN:
                    // Only 1 is success; any other status is passed on as the failure code
                    // together with the text that follows.
                    int isOk = msg.reader().readByte();
                    if (isOk == 1) {
                        // msg is passed after the status byte has been read, leaving the remaining
                        // login fields to the listener.
                        listenner.onLoginSuccess(msg);
                    } else {
                        String ms = msg.reader().readUTF();
                        listenner.onLoginFail(isOk,ms);
                    }
                    break;

                case CMDClient.CMD_LIST_ROOM:
                    // Cases that only hand msg to the listener leave all decoding of the payload
                    // to it.
                    listenner.onListRoom(msg);
                    break;

                case CMDClient.CMD_LIST_TABLE:
                    // A room index of -1 signals failure and is followed by a reason; otherwise
                    // the listener gets the index and reads the table list from msg.
                    int indexRoom = msg.reader().readShort();
                    if (indexRoom == -1) {
                        String ms = msg.reader().readUTF();
                        listenner.onJoinRoomFail(ms);
                    } else {
                        listenner.onListTable(indexRoom, msg);
                    }
                    break;

                case CMDClient.CMD_JOIN_TABLE:

                    byte idoin = msg.reader().readByte();

                    // On success the player count, table id and table money are read in packet
                    // order and stored in the shared BaseInfo before the listener runs, so
                    // onJoinTableSuccess can read them there.
                    if (idoin == 1) {
                        BaseInfo.gI().numberPlayer = msg.reader().readByte();

                        BaseInfo.gI().idTable = msg.reader().readShort();
                        BaseInfo.gI().moneyTable = msg.reader().readInt();

                        listenner.onJoinTableSuccess(msg);

                    } else {
                        String ms = msg.reader().readUTF();
                        listenner.onJoinTableFail(ms);
                    }
                    break;

                case CMDClient.CMD_EXIT_TABLE: {
                    // Table id, master and leaving nick are read in that order and passed as
                    // arguments.
                    int idTable = msg.reader().readShort();
                    String master = msg.reader().readUTF();
                    String nick = msg.reader().readUTF();
                    listenner.onUserExitTable(idTable, master, nick);
                    break;
                }
                case CMDClient.CMD_START_GAME: {
                    // 0 fails with a reason, 1 is success and 2 is the view case; any other value
                    // produces no callback.
                    int start = msg.reader().readByte();
                    if (start == 0) {
                        String info = msg.reader().readUTF();
                        listenner.onStartFail(info);
                    } else if (start == 1) {
                        // As with login, the listener gets msg after the status byte.
                        listenner.onStartSuccess(msg);

                    } else if (start == 2) {
                        // truong hop view khong start
                        listenner.onStartForView(msg);
                    }
                    break;
                }
                case CMDClient.CMD_JOIN_GAME: {
                    listenner.onJoinGame(msg);
                }
                break;
                case CMDClient.CMD_REQ_ACTIVE: {
                    listenner.onRequirActive(msg);
                }

                break;
                case CMDClient.CMD_LIST_CHAT:
                    listenner.onListChat(msg);
                    break;

                case CMDClient.CMD_PROFILE:
                    listenner.onProfile(msg);
                    break;

                case CMDClient.CMD_GET_INBOX_MESSAGE:
                    listenner.onInboxMessage(msg);
                    break;

                case CMDClient.CMD_DEL_MESSAGE:
                    listenner.onDelMessage(msg);
                    break;

                case CMDClient.CMD_READ_MESSAGE:
                    listenner.onReadMessage(msg);
                    break;

                case CMDClient.CMD_UNREAD_MESSAGE:
                    listenner.onUnReadMessage(msg);
                    break;

                case CMDClient.CMD_NEW_EVENT: {
                    listenner.onNewEvent(msg);
                }
                break;

                case CMDClient.CMD_SMS:
                    listenner.onInfoSMS(msg);
                    break;

                case CMDClient.CMD_INFO_SMS_APPSTORE:
                    listenner.onInfoSMSAppStore(msg);
                    break;

                case CMDClient.CMD_ID_GAME: {
                    listenner.onGameID(msg);
                    break;
                }
                case CMDClient.CMD_ALERT_LINK:
                    listenner.onGetAlertLink(msg);
                    break;

                case CMDClient.CMD_UPDATE_VERSION:
                    // This command hands the raw msg to one onUpdateVersion overload, while
                    // CMD_VESION decodes three strings for the other.
                    listenner.onUpdateVersion(msg);
                    break;

                case CMDClient.CMD_VESION: {
                    // Three strings in a fixed order: version, link, then content.
                    String version = msg.reader().readUTF();
                    String link = msg.reader().readUTF();
                    String content = msg.reader().readUTF();
                    listenner.onUpdateVersion(version, link, content);
                }
                break;

                case CMDClient.CMD_UPDATE_PROFILE:
                    listenner.onResponseUpdate(msg);
                    break;

                case CMDClient.CMD_UPDATE_ROOM: {
                    // The room index is read here, so the listener gets it as an argument instead
                    // of from msg.
                    int updateRoom = msg.reader().readShort();
                    listenner.onUpdateRoom(updateRoom, msg);
                    break;
                }

                case CMDClient.CMD_READY: {
                    listenner.onReady(msg);
                    break;
                }

                case CMDClient.CMD_SET_TURN:
                    listenner.onSetTurn(msg);
                    break;

                case CMDClient.CMD_INVITE_FRIEND:
                    // A zero count means no invitation and the rest is skipped; otherwise exactly
                    // one invitation is decoded, whatever the count.
                    int sl = msg.reader().readByte();
                    if (sl != 0) {
                        String nickName = msg.reader().readUTF();
                        // The invitation fields follow in a fixed order: game id byte, room and
                        // table shorts, then three ints for money, minimum and maximum.
                        byte gameid = msg.reader().readByte();
                        short roomId = msg.reader().readShort();
                        short idTable = msg.reader().readShort();

                        int money = msg.reader().readInt();
                        int minMoney = msg.reader().readInt();
                        int maxMoney = msg.reader().readInt();
                        listenner.onInvite(nickName, gameid, roomId, idTable, money, minMoney, maxMoney);
                    }
                    break;

                case CMDClient.CMD_CALMB_RANKS:
                    listenner.onRankMauBinh(msg);
                    break;

                case CMDClient.CMD_CARD_ALL_MAUBINH:
                    listenner.onCardAllMauBinh(msg);
                    break;

                case CMDClient.CMD_GET_MONEY:
                    // Carries no fields the handler reads, and the callback takes no arguments.
                    listenner.onGetMoney();
                    break;

                case CMDClient.CMD_CHAT_MSG: {
                    String nick = msg.reader().readUTF();
                    String text = msg.reader().readUTF();
                    boolean isRed = msg.reader().readBoolean();
                    listenner.onChatMessage(nick, text, isRed);
                }
                break;

                case CMDClient.CMD_UPDATE_MONEY: {
                    String nick = msg.reader().readUTF();
                    int money = msg.reader().readInt();
                    listenner.onUpdateMoneyMessage(nick, money);
                }
                break;

                case CMDClient.CMD_UPDATE_VERSION_NEW: {
                    String version = msg.reader().readUTF();
                    // The single string read here is passed as the link argument of
                    // onUpdateVersionNew.
                    listenner.onUpdateVersionNew(version);
                }
                break;

                case CMDClient.CMD_LIST_INVITE:
                    listenner.onListInvite(msg);
                    break;

                case CMDClient.CMD_GET_PASS:
                    listenner.onGetPass(msg);
                    break;

                case CMDClient.CMD_GETPHONECSKH:
                    listenner.onGetPhoneCSKH(msg);
                    break;

                case CMDClient.CMD_SERVER_MESSAGE:
                    // The whole payload is one string.
                    listenner.onMessageServer(msg.reader().readUTF());
                    break;

                case CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL: {
                    listenner.onUpdateMoneyTbl(msg);
                }
                break;

                case CMDClient.CMD_VIEW_INFO_FRIEND: {
                    listenner.onDetailUser(msg);
                }
                break;

                case CMDClient.CMD_TIME_AUTOSTART: {
                    listenner.onTimeAuToStart(msg);
                }
                break;

                case CMDClient.CMD_GAMEOVER: {
                    listenner.onFinishGame(msg);
                }
                break;

                case CMDClient.CMD_FINISHTURNTLMN: {
                    // onFinishTurn also takes nothing from the packet.
                    listenner.onFinishTurn();
                }
                break;

                case CMDClient.CMD_SET_NEW_MASTER: {
                    // The whole payload is the new master's nick.
                    listenner.onSetNewMaster(msg.reader().readUTF());
                }
                break;

                case CMDClient.CMD_CHANGERULETBL: {
                    // The rule is a single byte passed on unchanged.
                    listenner.onChangeRuleTbl(msg.reader().readByte());
                }
                break;

                case CMDClient.CMD_ALLCARD_FINISH: {
                    listenner.onAllCardPlayerFinish(msg);
                }
                break;

                case CMDClient.CMD_CALMB_NHANH_RANKS: {
                    listenner.onRankMauBinhNhanh(msg);
                    break;
                }

                case CMDClient.CMD_CHAT: {
                    // Java evaluates arguments left to right, so the first string read is the name
                    // and the second is the text.
                    listenner.onMsgChat(msg.reader().readUTF(), msg.reader().readUTF());
                }
                break;

                case CMDClient.CMD_XET_DIEM: {
                    listenner.onXetDiem(msg);
                }
                break;

                case CMDClient.CMD_THANG_NGAY:
                    listenner.onThangNgay(msg);
                    break;

                case CMDClient.CMD_WINMAUBINH: {
                    // Argument order fixes the read order: the nick string first, then the effect
                    // byte.
                    listenner.onWinMauBinh(msg.reader().readUTF(), msg.reader().readByte());
                }
                break;

                case CMDClient.CMD_SET_MONEY: {
                    // A single int is the whole payload.
                    listenner.onSetMoneyTable(msg.reader().readInt());
                }
                break;

                case CMDClient.CMD_INFOPLAYER_TBL: {
                    listenner.InfoCardPlayerInTbl(msg);
                    break;
                }

                case CMDClient.CMD_INFO_GIFT:
                    listenner.InfoGift(msg);
                    break;

                case CMDClient.CMD_INFO_WINPLAYER: {
                    listenner.infoWinPlayer(msg);
                }
                break;


                case CMDClient.CMD_JOIN_ROOM: {
                    // This command only reports failure, and its text goes straight to
                    // onJoinRoomFail.
                    listenner.onJoinRoomFail(msg.reader().readUTF());
                }
                break;
                case CMDClient.CMD_KICK: {
                    byte typeKick = msg.reader().readByte();
                    // 1 and 2 select the two kick callbacks; any other type is read and ignored.
                    switch (typeKick) {
                        case 1:
                            listenner.onKickOK();
                            break;
                        case 2:
                            listenner.onSysKick();
                            break;
                        default:
                            break;
                    }
                }
                break;

                case CMDClient.CMD_START_FLIP: {
                    listenner.startFlip(msg);
                    break;
                }

                case CMDClient.CMD_FLIP_CARD:
                    listenner.onCardFlip(msg);
                    break;

                case CMDClient.CMD_PUTGA_CHAN: {
                    listenner.onGaChan(msg);
                    break;
                }

                case CMDClient.CMD_LIST_REWARD: {
                    listenner.onListReward(msg);
                }
                break;

                case CMDClient.CMD_CHECK_USERNAME:
                    listenner.onCheckUsername(msg);
                    break;

                case CMDClient.CMD_LISTGAME:
                    listenner.onListGame(msg);
                    break;

                case CMDClient.CMD_REJECT_TRANSACTION:
                    listenner.onRejectTrans(msg);
                    break;

                case CMDClient.CMD_LIST_TRANSACTION:
                    listenner.onListTrans(msg);
                    break;

                case CMDClient.CMD_ALLCARDFINISH_CHAN:
                {
                    // tong ket rank player
                    listenner.onAllCardFinishChan(msg);
                    break;
                }
                case CMDClient.CMD_BAOU_CHAN:
                    listenner.onBaoUChan(msg);
                    break;
                case CMDClient.CMD_LOI_CHAN:
                    listenner.onLoiChan(msg);
                    break;
                case CMDClient.CMD_BOCCAI_CHAN: {
                    listenner.onBocCaiChan(msg);
                }
                break;
                case CMDClient.CMD_USER_JOIN_TABLE: {
                    // Fields are read strictly in packet order. The int read after gender is passed
                    // as folowMoney.
                    int idTable = msg.reader().readShort();
                    String nickName = msg.reader().readUTF();
                    byte position = msg.reader().readByte();
                    // chip is the int after position and is passed as the balance argument.
                    int chip = msg.reader().readInt();
                    byte gender = msg.reader().readByte();
                    int folowMoney = msg.reader().readInt();
                    String fullName = msg.reader().readUTF();

                    listenner.onUserJoinTable(idTable, nickName, position, chip, gender, folowMoney, fullName);
                }
                break;

                case CMDClient.CMD_FINAL_MAUBINH: {
                    listenner.onFinalMauBinh(msg.reader().readUTF());
                }
                break;

                case CMDClient.CMD_BEGINRISE_3CAY: {
                    listenner.onBeginRiseBacay(msg);
                }
                break;

                case CMDClient.CMD_FLIP_3CAY: {
                    listenner.onFlip3Cay(msg);
                }
                break;

                case CMDClient.CMD_CUOC_3CAY: {
                    listenner.onCuoc3Cay(msg);
                }
                break;

                case CMDClient.CMD_BAOXAM: {
                    listenner.onBaoXam(msg);
                }
                break;

                case CMDClient.CMD_INFO_ME: {

                    listenner.onInfoMe(msg);
                    break;
                }

                case CMDClient.INTRODUCE_FRIEND: {
                    // Sender name first, then message text.
                    String name = msg.reader().readUTF();
                    String message = msg.reader().readUTF();
                    listenner.onIntroduceFriend(name, message);

                    break;
                }
                default:
                    // This branch reads nothing from msg, so the second handler gets the packet as
                    // it arrived here; with no handler set, the command is dropped.
                    if (secondHandler != null) {
                        secondHandler.processMessage(msg);
                    }
                    break;

            }

        } catch (IOException ex) {
            // Read failures are printed and the packet is abandoned; a partly read join-table
            // packet may already have updated BaseInfo.
            ex.printStackTrace();
        }
    }

    @Override
    public void onConnectionFail() {
        // Of the three handlers, only this one forwards connection failures to the listener.
        listenner.onConnectionFail();
    }

    @Override
    public void onDisconnected() {
        listenner.onDisConnect();
    }

    @Override
    public void onConnectOk() {
    }


    /**
     * Lazily creates the shared instance on the first call.
     */
    public static ProcessHandler getInstance() {
        if (instance == null) {
            instance = new ProcessHandler();
        }

        return instance;
    }

    /**
     * Replaces the listener for every use of ProcessHandler, since the field is static.
     */
    public static void setListenner(IChatListener listener) {
        listenner = listener;
    }

    /**
     * Replaces any earlier second handler, and passing null stops the forwarding of unmatched
     * commands.
     */
    public static void setSecondHandler(MessageHandler secondHandler) {
        ProcessHandler.secondHandler = null;
        ProcessHandler.secondHandler = secondHandler;
    }
}
