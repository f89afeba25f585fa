// A plain stand-in for the game server, for local runs and tests (not the real server).
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One reply frame as the client's NetworkUtil reads it: the command byte, an unsigned 16-bit
 * big-endian payload length, then the payload in DataOutput encoding (B byte, S short, I int,
 * U writeUTF, Z boolean).
 */
final class Out {
	private final int cmd;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream data = new DataOutputStream(bytes);

	Out(int cmd) {
		this.cmd = cmd;
	}

	Out b(int v) {
		try {
			data.writeByte(v);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return this;
	}

	Out s(int v) {
		b(v >> 8);
		return b(v);
	}

	Out i(int v) {
		s(v >> 16);
		return s(v);
	}

	Out z(boolean v) {
		return b(v ? 1 : 0);
	}

	Out u(String v) {
		try {
			data.writeUTF(v);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return this;
	}

	byte[] frame() {
		byte[] p = bytes.toByteArray();
		if (p.length > 0xFFFF)
			throw new IllegalStateException("payload of " + cmd + " too long: " + p.length);
		byte[] f = new byte[p.length + 3];
		f[0] = (byte) cmd;
		f[1] = (byte) (p.length >> 8);
		f[2] = (byte) p.length;
		System.arraycopy(p, 0, f, 3, p.length);
		return f;
	}
}
