/*
 * Decodes card-action packets (eating, firing, drawing, dropping and attaching cards, balancing
 * and passing) into IChatListener callbacks. serviceMessage switches on the command byte and reads
 * that command's fields from msg.reader() in packet order. It then calls the static listener
 * installed by setListenner, and it ignores commands outside the switch. Array lengths come
 * through readLength, which rejects counts larger than the remaining bytes before anything is
 * allocated.
 */
package com.game.s600l.clientserver;

import com.game.s600l.network.Message;
import com.game.s600l.network.MessageHandler;
import com.game.s600l.network.ServiceException;
import com.game.s600l.statics.CMDClient;

import java.io.IOException;

public class PHandler extends MessageHandler {
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static PHandler instance;

    /**
     * Static, so every instance shares it, and it must be set before a packet or disconnect
     * reaches this handler.
     */
    private static IChatListener listenner;

    @Override
    protected void serviceMessage(Message msg, int readByte) throws ServiceException {
        // Every exception, including a bad length from readLength, is printed and goes no
        // further. A malformed packet therefore just ends processing, and no callback runs for it.
        try {
            switch (readByte) {

                case CMDClient.CMD_EAT_CARD:
                    // -1 marks a refused move; any other value is the card, followed by two nick
                    // strings.
                    int eatCard = msg.reader().readByte();
                    if (eatCard == -1) {
                        listenner.onEatCardFail();
                    } else {
                        String eatByNick = msg.reader().readUTF();
                        String weakByNick = msg.reader().readUTF();
                        listenner.onEatCardSuccess(eatByNick, weakByNick, eatCard);
                    }
                    break;


                case CMDClient.CMD_FIRE_CARD:
                    // Same layout as eating, with the single card wrapped in an array for
                    // onFireCard.
                    eatCard = msg.reader().readByte();
                    if (eatCard == -1) {
                        listenner.onFireCardFail();
                    } else {
                        String eatByNick = msg.reader().readUTF();
                        String weakByNick = msg.reader().readUTF();
                        listenner.onFireCard(eatByNick, weakByNick, new int[]{eatCard});
                    }
                    break;

                case CMDClient.CMD_GET_CARD:
                    eatCard = msg.reader().readByte();
                    // A -1 card produces no callback and leaves the nick unread.
                    if (eatCard != -1) {
                        String nick = msg.reader().readUTF();
                        listenner.onGetCardNocSuccess(nick, eatCard);
                    }
                    break;

                case CMDClient.CMD_DROP_PHOM:
                    byte valid = msg.reader().readByte();
                    // Zero means the drop was rejected, and the rest of the packet is not read.
                    if (valid != 0) {
                        String nick = msg.reader().readUTF();
                        int arrLen = readLength(msg);
                        byte[] dropCardByte = new byte[arrLen];
                        msg.reader().read(dropCardByte, 0, arrLen);

                        int[] cdp = new int[dropCardByte.length];
                        for (int i = 0; i < dropCardByte.length; i++) {
                            // Widening keeps the sign, so a byte 0xF5 becomes -11.
                            cdp[i] = dropCardByte[i];
                        }
                        listenner.onDropPhomSuccess(nick, cdp);
                    }
                    break;
                case CMDClient.CMD_PASS: {
                    String byNick = msg.reader().readUTF();
                    String turnName = msg.reader().readUTF();
                    listenner.onNickSkip(byNick, turnName);
                }
                break;

                case CMDClient.CMD_BALANCE:// xep bai
                    int card = msg.reader().readByte();
                    String byNick = msg.reader().readUTF();
                    String toNick = msg.reader().readUTF();
                    listenner.onBalanceCard(byNick, toNick, card);
                    break;

                case CMDClient.CMD_GUI_CARD:// xep bai
                    String fromplayer = msg.reader().readUTF();
                    String toplayer = msg.reader().readUTF();
                    // Two length-prefixed lists follow, each card taking one byte; the second
                    // length is read only after the first list is consumed.
                    int size = readLength(msg);

                    int phomgui[] = new int[size];
                    for (int i = 0; i < phomgui.length; i++) {
                        phomgui[i] = msg.reader().readByte();
                    }

                    size = readLength(msg);

                    int cardgui[] = new int[size];
                    for (int i = 0; i < cardgui.length; i++) {
                        cardgui[i] = msg.reader().readByte();
                    }

                    listenner.onAttachCard(fromplayer, toplayer, phomgui, cardgui);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int readLength(Message msg) throws IOException {
        // Example: len 5 with 3 bytes left throws, as does any negative len; len 3 with 3 bytes
        // left passes.
        int len = msg.reader().readInt();
        if (len < 0 || len > msg.reader().available()) {
            throw new IOException("Invalid array length: " + len);
        }
        return len;
    }

    @Override
    public void onConnectionFail() {

    }

    @Override
    public void onDisconnected() {
        // Disconnects reach the listener from here, while connection failures do not, because
        // onConnectionFail is empty.
        listenner.onDisConnect();
    }

    @Override
    public void onConnectOk() {

    }

    public static PHandler getInstance() {
        if (instance == null) {
            instance = new PHandler();
        }
        return instance;
    }

    public static void setListenner(IChatListener listenner) {
        PHandler.listenner = listenner;
    }
}
