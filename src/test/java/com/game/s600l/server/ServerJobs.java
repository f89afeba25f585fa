/*
 * Shared base for the server tests: it starts the in-process GameServer once per JVM, points the
 * client at it through system properties, and offers polling helpers that read UI state on the
 * render thread. login registers a fresh account and logs in through LoginStage, and a Peer opens
 * a second raw connection. message and receive build frames in one wire layout, so the same field
 * lists serve both directions. Every Peer made by peer() is closed after each test; the game
 * client and its connection are not reset between tests.
 */
package com.game.s600l.server;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.s600l.HeadlessGame;
import com.game.s600l.clientserver.ProcessHandler;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.dialog.groups.GroupConfirm;
import com.game.s600l.network.Message;
import com.game.s600l.network.MessageHandler;
import com.game.s600l.network.NetworkUtil;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;

import server.GameServer;

/**
 * Base of the tests that drive the client's own code (NetworkUtil, ProcessHandler, ListernerServer
 * and the headless MainGame) against the stand-in server, started in-process once per JVM. A Peer
 * is a second client on its own connection, for the jobs that need two players.
 */
public abstract class ServerJobs extends HeadlessGame {
	static final String PASS = "matkhau99";
	static GameServer server;
	/**
	 * A counter appended to generated names; it is never reset within the JVM.
	 */
	private static int users;
	private final List<Peer> peers = new ArrayList<Peer>();

	@BeforeClass
	public static void startServer() throws IOException {
		// The test classes share one server: a later @BeforeClass returns early, so the port and
		// properties stay those of the first start.
		if (server != null)
			return;
		// Stubs the mocked platform's IMEI so the client reads a fixed value.
		when(game.ui.getImei()).thenReturn("imei-test");
		// Port 0 takes any free port; getPort gives the one chosen, which is written to the
		// properties below.
		server = new GameServer(0).start();
		System.setProperty("s600l.host", "127.0.0.1");
		System.setProperty("s600l.port", "" + server.getPort());
	}

	@After
	public void closePeers() {
		for (Peer p : peers)
			p.net.close();
	}

	/** A user name not used by an earlier test of this JVM. */
	static String newName() {
		// The last six digits of the clock plus the counter, e.g. 123456 and 7 give user1234567;
		// the counter keeps two calls apart even when the clock part repeats.
		return "user" + System.nanoTime() % 1000000 + users++;
	}

	/** Registers a new account through the register request and logs in as LoginStage.doLogin does. */
	static String login() throws Exception {
		return login(newName());
	}

	static String login(final String user) throws Exception {
		// The old connection is closed so the register message starts a new session.
		NetworkUtil.GI().close();
		NetworkUtil.GI().connect(SendData.onGetMessageRegister(user, PASS, "", "imei"));
		until("registered", new Callable<Boolean>() {
			public Boolean call() {
				// The register reply shows a notice mentioning kích hoạt, the sign that the
				// account now exists.
				return confirm().contains("kích hoạt");
			}
		});
		onRenderThread(new Runnable() {
			public void run() {
				// The notice is hidden first so it is not left over the menu that the login opens.
				game.mainScreen.dialogConfirm.onHide();
				game.mainScreen.login.doLogin(user, PASS);
			}
		});
		until("logged in", new Callable<Boolean>() {
			public Boolean call() {
				return screen().stateGame == MainScreen.StateGame.MENU && user.equals(BaseInfo.gI().mainInfo.nick);
			}
		});
		return user;
	}

	static MainScreen screen() {
		return game.mainScreen;
	}

	/** Waits (checking on the render thread) until the condition holds. */
	static void until(String what, final Callable<Boolean> check) throws Exception {
		until(what, check, null);
	}

	private static void until(String what, final Callable<Boolean> check, Object[] last) throws Exception {
		final boolean[] ok = new boolean[1];
		// Polls for ten seconds, every 50 ms, each check running on the render thread so it reads
		// the UI between frames.
		long end = System.currentTimeMillis() + 10000;
		while (!ok[0] && System.currentTimeMillis() < end) {
			onRenderThread(new Runnable() {
				public void run() {
					try {
						ok[0] = check.call();
					} catch (Exception e) {
						ok[0] = false;
					}
				}
			});
			if (!ok[0])
				Thread.sleep(50);
		}
		// last, when given, holds the last value seen, so a timeout also reports what was there
		// instead.
		assertTrue("not seen: " + what + (last == null ? "" : ", seen: " + last[0]), ok[0]);
	}

	/** Waits until the notice dialog shows a text containing part. */
	static void untilNotice(final String part) throws Exception {
		final String[] shown = new String[1];
		until("notice " + part, new Callable<Boolean>() {
			public Boolean call() {
				shown[0] = confirm();
				return shown[0].contains(part);
			}
		}, shown);
	}

	/** The notice dialog's texts while it shows, else "". */
	static String confirm() {
		return screen().dialogConfirm.isShowing ? texts(screen().dialogConfirm) : "";
	}

	/** The OK button of the notice dialog. */
	static MyButton confirmOK() {
		for (Actor a : screen().dialogConfirm.getChildren())
			if (a instanceof GroupConfirm)
				return ((GroupConfirm) a).btnOK;
		throw new AssertionError("no confirm group");
	}

	/** Clicks a button's own handler on the render thread. */
	static void click(final MyButton b) throws Exception {
		onRenderThread(new Runnable() {
			public void run() {
				b.precessClicked();
			}
		});
	}

	/** Every label text under the actor, joined by "|". */
	static String texts(Actor a) {
		StringBuilder b = new StringBuilder();
		// Each label ends with "|", so "A|B|" means two labels and a single label can be matched
		// as text plus "|".
		if (a instanceof Label)
			b.append(((Label) a).getText()).append('|');
		if (a instanceof Group)
			for (Actor c : ((Group) a).getChildren())
				b.append(texts(c));
		return b.toString();
	}

	/** Whether the nick sits at the current table of the game client. */
	static boolean seated(String nick) {
		int i = screen().curentCasino.getPlayer(nick);
		return screen().curentCasino.players[i].isSit() && screen().curentCasino.players[i].getName().equals(nick);
	}

	/** A message of the fields: UTF (String), int (Integer), short (Short), byte (Byte), boolean. */
	static Message message(int cmd, Object... fields) throws IOException {
		// The type chooses the wire form: anything that is not a String, Short, Byte or Boolean is
		// cast to Integer, so a Long would throw a ClassCastException.
		Message m = new Message((byte) cmd);
		for (Object f : fields) {
			if (f instanceof String)
				m.writer().writeUTF((String) f);
			else if (f instanceof Short)
				m.writer().writeShort((Short) f);
			else if (f instanceof Byte)
				m.writer().writeByte((Byte) f);
			else if (f instanceof Boolean)
				m.writer().writeBoolean((Boolean) f);
			else
				m.writer().writeInt((Integer) f);
		}
		return m;
	}

	/** The game client reads a message as the server would send it. */
	static void receive(int cmd, Object... fields) throws IOException {
		byte[] frame = message(cmd, fields).toByteArray();
		// The first three bytes of the built frame are skipped, leaving only the field bytes that
		// the handler reads as a received body.
		ProcessHandler.getInstance().processMessage(new Message((byte) cmd, Arrays.copyOfRange(frame, 3, frame.length)));
	}

	Peer peer() throws Exception {
		Peer p = new Peer();
		// Recorded so that closePeers shuts its connection after the test.
		peers.add(p);
		return p;
	}

	/** A second client: registers and logs in on its own connection, then sends raw requests. */
	static class Peer extends MessageHandler {
		final NetworkUtil net = new NetworkUtil();
		final String nick = newName();
		private final List<Message> got = new ArrayList<Message>();

		Peer() throws Exception {
			net.registerHandler(this);
			net.connect(SendData.onGetMessageRegister(nick, PASS, "", "imei"));
			// The register reply (38) is awaited before the login request 0; a reply byte of 1 is
			// taken as success.
			await(38);
			send(0, nick, PASS, "1.0.0", 1);
			assertTrue(await(0).readByte() == 1);
		}

		/** Sends a request of the fields, written as message() writes them. */
		void send(int cmd, Object... fields) throws IOException {
			net.sendMessage(message(cmd, fields));
		}

		/** Enters a game's room 1 as ChooseGame and onListRoom do. */
		void enterGame(int gameId) throws Exception {
			send(57, (byte) gameId);
			await(8);
			send(20, nick, (byte) 1);
			await(2);
		}

		/** Refreshes the room's table list (44) until the table shows the lock state. */
		void untilLock(int table, boolean locked) throws Exception {
			for (int tries = 0; tries < 100; tries++, Thread.sleep(50)) {
				send(44);
				DataInputStream in = await(44);
				for (int n = in.readShort(); n > 0; n--) {
					int id = in.readShort();
					// After the short id, two bytes (status, nUser) are skipped and the lock byte
					// is read, then 13 bytes: three ints and the seat byte.
					in.skipBytes(2);
					boolean lock = in.readByte() == 1;
					in.skipBytes(13);
					// Returns as soon as the wanted state shows; otherwise it sleeps 50 ms and
					// asks again, up to 100 times.
					if (id == table && lock == locked)
						return;
				}
			}
			throw new AssertionError("table " + table + " lock not " + locked);
		}

		/** The next message with this command (earlier ones of other commands stay queued). */
		DataInputStream await(int cmd) throws InterruptedException {
			long end = System.currentTimeMillis() + 10000;
			synchronized (got) {
				while (System.currentTimeMillis() < end) {
					// Scans oldest first, so for a repeated command the earliest copy is returned,
					// and other commands stay queued for later awaits.
					for (Message m : got)
						if (m.command == cmd) {
							// The match is removed and the loop left at once, so the iteration
							// never continues over the changed list.
							got.remove(m);
							return m.reader();
						}
					// wait releases the lock so serviceMessage can add, and wakes on notifyAll or
					// after 100 ms to recheck the deadline.
					got.wait(100);
				}
			}
			throw new AssertionError(nick + " got no " + cmd);
		}

		@Override
		protected void serviceMessage(Message m, int type) {
			synchronized (got) {
				// Queued under the same lock that await holds, and notifyAll wakes a waiting await
				// at once.
				got.add(m);
				got.notifyAll();
			}
		}

		/**
		 * The connection callbacks do nothing, so a failed connection shows up as an await
		 * timeout.
		 */
		@Override
		public void onConnectionFail() {
		}

		@Override
		public void onDisconnected() {
		}

		@Override
		public void onConnectOk() {
		}
	}
}
