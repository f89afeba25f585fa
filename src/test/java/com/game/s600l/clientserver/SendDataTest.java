/*
 * Checks the bytes SendData writes for card arrays by sending them round a loopback socket. A
 * one-slot server socket is opened, and the client's host and port properties are pointed at it. A
 * handler is registered that queues every received message except command 46. Three requests are
 * sent, the peer echoes their frames, and the client's reader passes each one to the handler.
 * next() then pops them in send order, and the asserts parse each field by field.
 */
package com.game.s600l.clientserver;

import static org.junit.Assert.assertEquals;

import com.game.s600l.network.Message;
import com.game.s600l.network.MessageHandler;
import com.game.s600l.network.NetworkUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SendDataTest {
	private final BlockingQueue<Message> read = new LinkedBlockingQueue<Message>();

	@Test
	public void cardArraysReadBackAsTheJavadocTableSays() throws Exception {
		// NetworkUtil.GI() is shared, so closing it first drops any connection an earlier test
		// left open and lets connect() below use this test's port.
		NetworkUtil.GI().close();
		// Port 0 picks a free port; a backlog of 1 is enough for the single client.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("s600l.host", "127.0.0.1");
			System.setProperty("s600l.port", String.valueOf(server.getLocalPort()));
			NetworkUtil.GI().registerHandler(new MessageHandler() {
				public void onConnectionFail() {}
				public void onDisconnected() {}
				public void onConnectOk() {}
				protected void serviceMessage(Message message, int messageType) {
					if (messageType != 46) read.add(message);
				}
			});
			NetworkUtil.GI().connect(null);
			try (Socket peer = server.accept()) {
				// Waits up to about 5 s (500 × 10 ms) for the connection before sending anything.
				for (int i = 0; i < 500 && !NetworkUtil.GI().isConnected(); i++) Thread.sleep(10);
				SendData.onHaPhom(new int[][] { { 0, 13, 26 }, { 40, 41, 42, 43 } });
				// The second read-back shows a null array goes out as a count of 0 with nothing
				// after it.
				SendData.onHaPhom(null);
				SendData.onFireCardTL(new int[] { 51, 3 });
				// The peer echoes each request frame (pings skipped), so the client's reader loop
				// hands it back to the handler.
				DataInputStream in = new DataInputStream(peer.getInputStream());
				DataOutputStream out = new DataOutputStream(peer.getOutputStream());
				// Each frame is a command byte, an unsigned 16-bit length and that many bytes. The
				// counter only moves on echoed frames, so pings arriving in between don't use up
				// the three.
				for (int echoed = 0; echoed < 3;) {
					byte cmd = in.readByte();
					byte[] data = new byte[in.readUnsignedShort()];
					in.readFully(data);
					if (cmd == 46) continue;
					out.writeByte(cmd);
					out.writeShort(data.length);
					out.write(data);
					echoed++;
				}
				// Each group reads as an int count, then one byte per card; for example, { 0, 13,
				// 26 } reads 3, 0, 13, 26.
				DataInputStream phom = next(7);
				assertEquals(2, phom.readInt());
				assertCards(phom, 0, 13, 26);
				assertCards(phom, 40, 41, 42, 43);
				// A read of -1 proves nothing trails the last group.
				assertEquals(-1, phom.read());
				DataInputStream none = next(7);
				assertEquals(0, none.readInt());
				assertEquals(-1, none.read());
				DataInputStream fire = next(4);
				assertCards(fire, 51, 3);
				assertEquals(-1, fire.read());
			} finally {
				NetworkUtil.GI().close();
			}
		}
	}

	/**
	 * Waits up to 10 s; on a timeout m is null and the next line throws.
	 */
	private DataInputStream next(int cmd) throws InterruptedException {
		Message m = read.poll(10, TimeUnit.SECONDS);
		assertEquals(cmd, m.command);
		return m.reader();
	}

	private static void assertCards(DataInputStream in, int... cards) throws Exception {
		assertEquals(cards.length, in.readInt());
		for (int c : cards) assertEquals(c, in.readByte());
	}
}
