// A plain stand-in for the game server, for local runs and tests (not the real server).
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * One client connection. It reads frames (command byte, unsigned 16-bit length, payload) and
 * hands each to the server under the server's lock, so all state changes are serial.
 */
final class Session implements Runnable {
	final GameServer server;
	private final Socket socket;
	private final OutputStream out;
	/** Logged-in account, or null. */
	Account account;
	/** Chosen game (57) and room (20); -1 before. */
	int gameId = -1, roomId = -1;
	/** Table this client sits at, or null. */
	Table table;
	/** Table this client was last invited to (34): accepting it passes the lock. */
	Table invitedTo;

	Session(GameServer server, Socket socket) throws IOException {
		this.server = server;
		this.socket = socket;
		socket.setTcpNoDelay(true);
		out = socket.getOutputStream();
	}

	String nick() {
		return account == null ? "" : account.nick;
	}

	@Override
	public void run() {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			while (true) {
				byte cmd = in.readByte();
				byte[] payload = new byte[in.readUnsignedShort()];
				in.readFully(payload);
				synchronized (server) {
					server.handle(this, cmd, new DataInputStream(new ByteArrayInputStream(payload)));
				}
			}
		} catch (IOException e) {
			// closed by the client, by close() or by a newer login of the same account
		} finally {
			synchronized (server) {
				server.drop(this);
			}
			close();
		}
	}

	void send(Out o) {
		byte[] f = o.frame();
		synchronized (this) {
			try {
				out.write(f);
				out.flush();
			} catch (IOException e) {
				close();
			}
		}
	}

	void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}
}
