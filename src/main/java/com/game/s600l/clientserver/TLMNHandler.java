/*
 * Decodes two card-play commands, firing cards and passing, into IChatListener callbacks, and
 * ignores every other command. The fire packet starts with an int status, where PHandler reads a
 * byte, and then carries a length-prefixed card list. readLength bounds that list by the bytes
 * left in the packet.
 */
package com.game.s600l.clientserver;

import com.game.s600l.network.Message;
import com.game.s600l.network.MessageHandler;
import com.game.s600l.network.ServiceException;
import com.game.s600l.statics.CMDClient;

import java.io.IOException;

public class TLMNHandler extends MessageHandler {
    private static TLMNHandler instance;

    private static IChatListener listenner;

    @Override
    public void onConnectionFail() {

    }

    @Override
    public void onDisconnected() {
        // setListenner must have run before a disconnect, since the listener is called directly.
        listenner.onDisConnect();
    }

    @Override
    public void onConnectOk() {

    }

    @Override
    protected void serviceMessage(Message msg, int readByte) throws ServiceException {
        // All exceptions are printed and go no further, so a bad length or a short packet just
        // abandons it without a callback.
        try {
            switch (readByte) {
                case CMDClient.CMD_FIRE_CARD:
                    // Read as an int here, not a byte; -1 means the play was refused.
                    int eatCard = msg.reader().readInt();
                    if (eatCard == -1) {
                        listenner.onFireCardFail();
                    } else {
                        String nick = msg.reader().readUTF();
                        int arrLen = readLength(msg);
                        byte[] cardfire = new byte[arrLen];
                        msg.reader().read(cardfire, 0, arrLen);

                        int[] data = new int[cardfire.length];
                        for (int i = 0; i < data.length; i++) {
                            data[i] = cardfire[i];
                        }
                        // The next nick is read only after the card bytes, so it must follow them
                        // in the packet.
                        listenner.onFireCard(nick, msg.reader().readUTF(), data);
                    }
                    break;

                case CMDClient.CMD_PASS: {

                    String byNick = msg.reader().readUTF();
                    String turnName = msg.reader().readUTF();
                    listenner.onNickSkip(byNick, turnName);
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int readLength(Message msg) throws IOException {
        int len = msg.reader().readInt();
        // Example: a length of 4 with 2 bytes left, or any negative length, throws before the
        // array is allocated.
        if (len < 0 || len > msg.reader().available()) {
            throw new IOException("Invalid array length: " + len);
        }
        return len;
    }

    public static TLMNHandler getInstance() {
        if (instance == null) {
            instance = new TLMNHandler();
        }
        return instance;
    }

    public static void setListenner(IChatListener listenner) {
        TLMNHandler.listenner = listenner;
    }
}
