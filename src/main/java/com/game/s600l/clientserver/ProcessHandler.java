package com.game.s600l.clientserver;

import com.game.s600l.network.Message;
import com.game.s600l.network.MessageHandler;
import com.game.s600l.network.ServiceException;
import com.game.s600l.statics.BaseInfo;

import java.io.IOException;

/**
 * Main dispatcher. Each packet id maps to one IChatListener callback, and ids with no case here
 * are handed to secondHandler.
 */
public class ProcessHandler extends MessageHandler {
    private static ProcessHandler iner;

    static int step;

    private static IChatListener listenner;
    /**
     * Receives every packet id this class has no case for. While this is null, those packets are
     * dropped.
     */
    private static MessageHandler secondHandler;

    int send = 0;

    @Override
    protected void serviceMessage(Message msg, int readByte) throws ServiceException {
        // Only IOException is caught. A runtime exception, such as from an unset listener,
        // propagates out of serviceMessage.
        try {
            switch (readByte) {
                // A status byte of 0 means failure and a reason string follows. Any other value
                // passes msg on, positioned after that byte.
                case 38: {
                    if (msg.reader().readByte()
                            == 0) {
                        listenner.onRegFail(msg.reader().readUTF());
                    } else {
                        listenner.onRegSuccess(msg);
                    }

                    break;
                }

                // nothing to do for these messages
                case 46:
                case 103:
                    break;

                // Only status 1 is success. Every other status is followed by a message string and
                // passed on as the failure code.
                case 0:
                    int isOk = msg.reader().readByte();
                    if (isOk == 1) {
                        listenner.onLoginSuccess(msg);
                    } else {
                        String ms = msg.reader().readUTF();
                        listenner.onLoginFail(isOk,ms);
                    }
                    break;

                case 1:
                    listenner.onListRoom(msg);
                    break;

                case 2:
                    // -1 means the room could not be joined and a reason string follows. Any other
                    // value is the room index.
                    int indexRoom = msg.reader().readShort();
                    if (indexRoom == -1) {
                        String ms = msg.reader().readUTF();
                        listenner.onJoinRoomFail(ms);
                    } else {
                        listenner.onListTable(indexRoom, msg);
                    }
                    break;

                case 3:

                    // On status 1, three fields are read into BaseInfo before the listener sees
                    // msg, so the listener reads from after them.
                    byte idoin = msg.reader().readByte();

                    if (idoin == 1) {
                        // Read order must match the packet: player count byte, then table id
                        // short, then table money int.
                        BaseInfo.gI().numberPlayer = msg.reader().readByte();

                        BaseInfo.gI().idTable = msg.reader().readShort();
                        BaseInfo.gI().moneyTable = msg.reader().readInt();

                        listenner.onJoinTableSuccess(msg);

                    } else {
                        String ms = msg.reader().readUTF();
                        listenner.onJoinTableFail(ms);
                    }
                    break;

                case 16: {
                    int idTable = msg.reader().readShort();
                    String from = msg.reader().readUTF();
                    String stringSS = msg.reader().readUTF();
                    listenner.onUserExitTable(idTable, from, stringSS);
                    break;
                }
                // 0 fails with a reason string, 1 is a normal start, and 2 is the view-only case.
                // Other values are ignored.
                case 15: {
                    int start = msg.reader().readByte();
                    if (start == 0) {
                        String stringSS = msg.reader().readUTF();
                        listenner.onStartFail(stringSS);
                    } else if (start == 1) {
                        listenner.onStartSuccess(msg);

                    } else if (start == 2) {
                        // truong hop view khong start
                        listenner.onStartForView(msg);
                    }
                    break;
                }
                case 8: {
                    listenner.onJoinGame(msg);
                }
                break;
                case 9: {
                    listenner.onRequirActive(msg);
                }

                break;
                case 10:
                    listenner.onListChat(msg);
                    break;

                case 12:
                    listenner.onProfile(msg);
                    break;

                case 51:
                    listenner.onInboxMessage(msg);
                    break;

                case 53:
                    listenner.onDelMessage(msg);
                    break;

                case 54:
                    listenner.onReadMessage(msg);
                    break;

                case 55:
                    listenner.onUnReadMessage(msg);
                    break;

                case -83: {
                    listenner.onNewEvent(msg);
                }
                break;

                case 107:
                    listenner.onInfoSMS(msg);
                    break;

                case -80:
                    listenner.onInfoSMSAppStore(msg);
                    break;

                case 57: {
                    listenner.onGameID(msg);
                    break;
                }
                case -103:
                    listenner.onGetAlertLink(msg);
                    break;

                case 110:
                    listenner.onUpdateVersion(msg);
                    break;

                // The three strings are read here for the String overload. Id 110, by contrast,
                // passes msg unread.
                case 27: {
                    String version = msg.reader().readUTF();
                    String link = msg.reader().readUTF();
                    String content = msg.reader().readUTF();
                    listenner.onUpdateVersion(version, link, content);
                }
                break;

                case 45:
                    listenner.onResponseUpdate(msg);
                    break;

                case 44: {
                    // The room short is consumed before the listener gets msg.
                    int updateRoom = msg.reader().readShort();
                    listenner.onUpdateRoom(updateRoom, msg);
                    break;
                }

                case 25: {
                    listenner.onReady(msg);
                    break;
                }

                case 22:
                    listenner.onSetTurn(msg);
                    break;

                // A zero count means there is no invitation, and nothing more is read.
                case 34:
                    int sl = msg.reader().readByte();
                    if (sl != 0) {
                        String nickName = msg.reader().readUTF();
                        byte gameid = msg.reader().readByte();
                        short port = msg.reader().readShort();
                        short idTable = msg.reader().readShort();

                        int loosechip = msg.reader().readInt();
                        int am = msg.reader().readInt();
                        int betValue = msg.reader().readInt();
                        listenner.onInvite(nickName, gameid, port, idTable, loosechip, am, betValue);
                    }
                    break;

                case -90:
                    listenner.onRankMauBinh(msg);
                    break;

                case -77:
                    listenner.onCardAllMauBinh(msg);
                    break;

                case -97:
                    listenner.onGetMoney();
                    break;

                case 24: {
                    String my_nick = msg.reader().readUTF();
                    String stringSS = msg.reader().readUTF();
                    boolean isRed = msg.reader().readBoolean();
                    listenner.onChatMessage(my_nick, stringSS, isRed);
                }
                break;

                case 109: {
                    String stringSS = msg.reader().readUTF();
                    int my_chip = msg.reader().readInt();
                    listenner.onUpdateMoneyMessage(stringSS, my_chip);
                }
                break;

                case -93: {
                    String version = msg.reader().readUTF();
                    listenner.onUpdateVersionNew(version);
                }
                break;

                case 114:
                    listenner.onListInvite(msg);
                    break;

                case 111:
                    listenner.onGetPass(msg);
                    break;

                case -104:
                    listenner.onGetPhoneCSKH(msg);
                    break;

                case 101:
                    listenner.onMessageServer(msg.reader().readUTF());
                    break;

                case 69: {
                    listenner.onUpdateMoneyTbl(msg);
                }
                break;

                case 104: {
                    listenner.onDetailUser(msg);
                }
                break;

                case -96: {
                    listenner.onTimeAuToStart(msg);
                }
                break;

                case 33: {
                    listenner.onFinishGame(msg);
                }
                break;

                case 71: {
                    listenner.onFinishTurn();
                }
                break;

                case 67: {
                    listenner.onSetNewMaster(msg.reader().readUTF());
                }
                break;

                case 68: {
                    listenner.onChangeRuleTbl(msg.reader().readByte());
                }
                break;

                case 32: {
                    listenner.onAllCardPlayerFinish(msg);
                }
                break;

                case -71: {
                    listenner.onRankMauBinhNhanh(msg);
                    break;
                }

                case 106: {
                    // Java evaluates arguments left to right, so the first string read is the name
                    // and the second is the text.
                    listenner.onMsgChat(msg.reader().readUTF(), msg.reader().readUTF());
                }
                break;

                case -79: {
                    listenner.onXetDiem(msg);
                }
                break;

                case -78:
                    listenner.onThangNgay(msg);
                    break;

                case -89: {
                    // Left-to-right evaluation reads the nick before the byte, matching packet
                    // order.
                    listenner.onWinMauBinh(msg.reader().readUTF(), msg.reader().readByte());
                }
                break;

                case 105: {
                    listenner.onSetMoneyTable(msg.reader().readInt());
                }
                break;

                case -100: {
                    listenner.InfoCardPlayerInTbl(msg);
                    break;
                }

                case -99:
                    listenner.InfoGift(msg);
                    break;

                case -101: {
                    listenner.infoWinPlayer(msg);
                }
                break;


                case 20: {
                    listenner.onJoinRoomFail(msg.reader().readUTF());
                }
                break;
                // Kick type 1 goes to onKickOK and 2 goes to onSysKick. Other types are ignored.
                case 41: {
                    byte typeKick = msg.reader().readByte();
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

                case -95: {
                    listenner.startFlip(msg);
                    break;
                }

                case -94:
                    listenner.onCardFlip(msg);
                    break;

                case -73: {
                    listenner.onGaChan(msg);
                    break;
                }

                case -70: {
                    listenner.onListReward(msg);
                }
                break;

                case -69:
                    listenner.onCheckUsername(msg);
                    break;

                case -68:
                    listenner.onListGame(msg);
                    break;

                case -67:
                    listenner.onRejectTrans(msg);
                    break;

                case -66:
                    listenner.onListTrans(msg);
                    break;

                case -74:
                {
                    // tong ket rank player
                    listenner.onAllCardFinishChan(msg);
                    break;
                }
                case -76:
                    listenner.onBaoUChan(msg);
                    break;
                case -72:
                    listenner.onLoiChan(msg);
                    break;
                case -75: {
                    listenner.onBocCaiChan(msg);
                }
                break;
                case 19: {
                    // Fields are read strictly in packet order. The int read after level is passed
                    // as winPhoneWonGame.
                    int idTable = msg.reader().readShort();
                    String nickName = msg.reader().readUTF();
                    byte position = msg.reader().readByte();
                    int chip = msg.reader().readInt();
                    byte level = msg.reader().readByte();
                    int winPhome = msg.reader().readInt();
                    String gameName = msg.reader().readUTF();

                    listenner.onUserJoinTable(idTable, nickName, position, chip, level, winPhome, gameName);
                }
                break;

                case -91: {
                    listenner.onFinalMauBinh(msg.reader().readUTF());
                }
                break;

                case -87: {
                    listenner.onBeginRiseBacay(msg);
                }
                break;

                case -86: {
                    listenner.onFlip3Cay(msg);
                }
                break;

                case -85: {
                    listenner.onCuoc3Cay(msg);
                }
                break;

                case -84: {
                    listenner.onBaoXam(msg);
                }
                break;

                case -88: {

                    listenner.onInfoMe(msg);
                    break;
                }

                case -118: {
                    String name = msg.reader().readUTF();
                    String message = msg.reader().readUTF();
                    listenner.onIntroduceFriend(name, message);

                    break;
                }
                // Ids without a case are passed whole to secondHandler. If none is set, they are
                // dropped.
                default:
                    if (secondHandler != null) {
                        secondHandler.processMessage(msg);
                    }
                    break;

            }

        } catch (IOException ex) {
            // A read failure is only printed. When the failing read comes before the callback, no
            // callback runs for that packet.
            ex.printStackTrace();
        }
    }

    @Override
    public void onConnectionFail() {
        listenner.onConnectionFail();
    }

    @Override
    public void onDisconnected() {
        // listenner must be set before a disconnect arrives, or this throws NullPointerException.
        listenner.onDisConnect();
    }

    @Override
    public void onConnectOk() {
    }


    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static ProcessHandler getInstance() {
        if (iner == null) {
            iner = new ProcessHandler();
        }

        return iner;
    }

    public static void setListenner(IChatListener listener) {
        listenner = listener;
    }

    /**
     * Passing null stops forwarding, because unhandled ids are then dropped.
     */
    public static void setSecondHandler(MessageHandler secondHandler) {
        ProcessHandler.secondHandler = null;
        ProcessHandler.secondHandler = secondHandler;
    }
}
