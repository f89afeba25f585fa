/*
 * Round-trips one large frame through a loopback socket. The peer reads the message handed to
 * connect() byte for byte and compares it with the client's own toByteArray(). It then writes the
 * frame back, so the client's reader parses it into a Message that the handler queues. The asserts
 * read the UTF string and the 40000-byte payload back in order and check that nothing follows.
 */
package com.game.s600l.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class MessageTest {
	@Test
	public void aFrameTheClientWritesIsReadBackWhole() throws Exception {
		final BlockingQueue<Message> read = new LinkedBlockingQueue<Message>();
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
			// Past 32767 bytes, so a signed length would break the frame.
			byte[] payload = new byte[40000];
			// A non-zero last byte shows that the tail of the payload arrived intact, not just the
			// right length.
			payload[39999] = 7;
			Message sent = new Message((byte) 0);
			sent.writer().writeUTF("nguoichoi");
			sent.writer().write(payload);
			// The message given to connect() is the first frame the peer sees on the socket.
			NetworkUtil.GI().connect(sent);
			try (Socket peer = server.accept()) {
				// readFully blocks until exactly the frame's length has arrived, so a short frame
				// would hang or fail here rather than pass.
				byte[] frame = new byte[sent.toByteArray().length];
				new DataInputStream(peer.getInputStream()).readFully(frame);
				assertArrayEquals(sent.toByteArray(), frame);
				peer.getOutputStream().write(frame);
				Message back = read.poll(10, TimeUnit.SECONDS);
				assertEquals(0, back.command);
				assertEquals("nguoichoi", back.reader().readUTF());
				byte[] rest = new byte[payload.length];
				back.reader().readFully(rest);
				assertArrayEquals(payload, rest);
				// -1 means the reader holds nothing past the payload.
				assertEquals(-1, back.reader().read());
			} finally {
				NetworkUtil.GI().close();
			}
		}
	}
}
