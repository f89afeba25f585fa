/*
 * Keeps one TCP connection to the game server behind a lazily created singleton. connect starts a
 * NetworkInit thread that retries between two hosts. On success it opens the streams, sets
 * connected, and starts MessageCollector and SendMsg: MessageCollector reads framed messages and
 * hands them to the registered MessageHandler, and SendMsg sends periodic pings. All three share
 * the socket, the streams and the volatile connected flag, and each loop stops once cleanNetwork
 * clears that flag. A handler must be registered before connect, because the connect path calls it
 * without null checks.
 */
package com.game.s600l.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import com.game.s600l.statics.CMDClient;

public class NetworkUtil {
    protected static NetworkUtil instance;
    /**
     * Written by the connect, reader and cleanup threads; volatile so each loop sees changes
     * promptly.
     */
    public volatile boolean connected;

    private Socket socket;
    private DataInputStream inputStream;
    private OutputStream outputStream;
    private MessageCollector messageCollector;
    private MessageHandler messageHandler;

    private NetworkInit netWorkinit;
    private SendMsg sendMsg;
    private Message msgPing = new Message(CMDClient.CMD_PING_PONG);
    private int timePing = 0;

    public static NetworkUtil GI() {
        if (NetworkUtil.instance == null) {
            NetworkUtil.instance = new NetworkUtil();
        }
        return NetworkUtil.instance;
    }

    public boolean isConnected() {
        return connected;
    }

    public void registerHandler(final MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

	public void connect(Message message) {
        // When already connected, the message is sent directly. Otherwise it becomes the first
        // message sent once the new connection opens.
        if (!connected) {
            try {
                if (netWorkinit != null) {
                    // Raising maxretry to 20 ends the old attempt's loop (limit 18) and keeps it
                    // from calling close() and onConnectionFail(), which run only below 20.
                    netWorkinit.cancel();
                }
                netWorkinit = new NetworkInit(System.getProperty("s600l.host", "game-server.example"),
                        System.getProperty("s600l.host", "game-server.example"),
                        Integer.getInteger("s600l.port", 1991), message);
                new Thread(netWorkinit).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (message != null) {
            sendMessage(message);
        }

    }

    public void sendMessage(Message msg) {
        try {
            if (msg.command != CMDClient.CMD_PING_PONG) {
                System.out.println("send " + msg.command);

            }
            byte[] b = msg.toByteArray();
            outputStream.write(b);
            outputStream.flush();
        } catch (Exception e) {
            try {
                outputStream.flush();
            } catch (Exception e1) {
            }

        }
    }

    /**
     * Called every 200 ms by SendMsg. The counter sends on the seventh call and then on every
     * sixth, roughly once per 1.2 s.
     */
    private void ping() {
        if (timePing > 5) {
            sendMessage(msgPing);
            timePing = 0;
        }
        timePing++;
    }

    public void close() {
        cleanNetwork();
    }

    public void cleanNetwork() {
        try {
            // Clearing the flag first ends both worker loops. It also makes the reader skip
            // onDisconnected when the closed socket breaks its read, so a local close reports
            // nothing.
            connected = false;
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (socket != null) {
                socket.close();
                socket = null;
            }
            Thread.sleep(100);
        } catch (Exception e) {
        }

    }

    class MessageCollector implements Runnable {
        /**
         * Frame format: one command byte, then an unsigned big-endian 16-bit length (0 to 65535),
         * then exactly that many payload bytes. readFully blocks until all the bytes arrive or
         * throws at end of stream.
         */
        private Message readMessage() throws IOException {
            byte cmd = inputStream.readByte();
            if (cmd != CMDClient.CMD_PING_PONG) {
                System.out.println("Read " + cmd);
            }
            int size = inputStream.readUnsignedShort();
            byte[] data = new byte[size];
            inputStream.readFully(data);
            return new Message(cmd, data);
        }

        @Override
        public void run() {
            try {
                while (isConnected()) {
                    final Message m = readMessage();
                    messageHandler.processMessage(m);
                }
            } catch (Exception e) {
                if (connected) {
                    if (messageHandler != null) {
                        System.out.println("=====vao disconnect");
                        messageHandler.onDisconnected();
                    }
                    cleanNetwork();
                }
                return;
            } catch (Throwable e) {
                if (connected) {
                    if (messageHandler != null) {
                        System.out.println("=====vao disconnect");
                        messageHandler.onDisconnected();
                    }
                    cleanNetwork();
                }
                throw e;
            }
            if (connected) {
                if (messageHandler != null) {
                    System.out.println("=====vao disconnect");
                    messageHandler.onDisconnected();
                }
                cleanNetwork();
            }
        }
    }

    class NetworkInit implements Runnable {
        private final String host, host2;
        private final int port;
        private Message message;
        /**
         * Attempt counter starting at 1; volatile because cancel() writes it from the caller's
         * thread.
         */
        private volatile int maxretry = 1;

        NetworkInit(final String host, final String host2, final int port,
                final Message message) {
            connected = false;
            this.host = host;
            this.host2 = host2;
            this.port = port;
            this.message = message;
        }

        private void cancel() {
            maxretry = 20;
        }

        public void doConnect(String IP, int P, Message message)
                throws Exception {
            // Each attempt builds a new socket. The shared fields are replaced before connected is
            // set, so the worker threads started here see open streams.
            socket = new Socket();
            socket.setReuseAddress(true);
            socket.connect(new InetSocketAddress(IP, P));
            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true);
            outputStream = new DataOutputStream(socket.getOutputStream());
            inputStream = new DataInputStream(socket.getInputStream());
            connected = true;
            messageCollector = new MessageCollector();
            sendMsg = new SendMsg();
            new Thread(messageCollector).start();
            new Thread(sendMsg).start();
            if (message != null) {
                sendMessage(message);
            }
        }

        @SuppressWarnings("static-access")
		@Override
        public void run() {
            // odd attempts use host, even attempts use host2
            while (maxretry < 18 && !connected) {
                // Attempts 1 to 17 run with a 1 s pause after each failure: nine on host and eight
                // on host2.
                try {
                    if (maxretry % 2 == 1) {	
                        doConnect(host, port, message);
                        // onConnectOk runs after doConnect has already sent the first message.
                        messageHandler.onConnectOk();
                    } else {
                        doConnect(host2, port, message);
                        messageHandler.onConnectOk();
                    }
                    break;
                } catch (Exception e) {
                    maxretry++;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        continue;
                    }
                }
            }

            if (!connected) {

                // A cancelled attempt (maxretry 20) skips close() and the failure report, leaving
                // the newer connection alone.
                if (maxretry < 20) {
                    close();
                    messageHandler.onConnectionFail();
                }
            }

        }
    }

    private class SendMsg implements Runnable {

        @Override
        public void run() {
            // Ticks every 200 ms until the connection closes. Exceptions are ignored, so pinging
            // does not stop early.
            while (isConnected()) {
                try {
                    ping();
                    Thread.sleep(200);
                } catch (Exception e) {
                }
            }
        }

    }

}
