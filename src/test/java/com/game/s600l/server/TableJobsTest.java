/*
 * Drives the real client through table actions against a server, beside a Peer that sends and
 * reads protocol messages directly. Each test logs in, reaches a table through SendData calls or
 * clicks, then alternates peer requests with until polls of the client's screen, so every step
 * waits for its effect before the next one. The account starts at 50000, the figure the chip test
 * reckons from. sit and untilSeated are shared with TlmnGameTest.
 */
package com.game.s600l.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.game.s600l.clientserver.SendData;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.base.HasMasterStage;
import com.game.s600l.stagegame.casino.XiZachStage;
import com.game.s600l.statics.BaseInfo;

/** Two clients at one table: join, others told, ready, start, chat, lock, kick, view, invite, leave, chips. */
public class TableJobsTest extends ServerJobs {

	/** The game client sits at a table of the chosen game (as RoomStage's row or GroupRutTien do). */
	static void sit(String gameButton, final int table, final int money, final MainScreen.StateGame stage)
			throws Exception {
		// The game is chosen first so the join goes to that game's room. money is what goes onto
		// the table, 5000 in the poker test; the other callers pass -1.
		LobbyJobsTest.chooseGame(gameButton);
		SendData.onJoinTable(BaseInfo.gI().mainInfo.full_name, table, "", money);
		// Both the stage and BaseInfo's table id must match, since the stage alone would also
		// match any other table of the same game.
		until("at table " + table, new Callable<Boolean>() {
			public Boolean call() {
				return screen().stateGame == stage && BaseInfo.gI().idTable == table;
			}
		});
	}

	/**
	 * Waits until seated reports nick present (sits true) or gone (sits false) at the current
	 * table.
	 */
	static void untilSeated(final String nick, final boolean sits) throws Exception {
		until(nick + (sits ? " sits" : " left"), new Callable<Boolean>() {
			public Boolean call() {
				return seated(nick) == sits;
			}
		});
	}

	@Test
	public void twoPlayersSitReadyStartChatAndLeave() throws Exception {
		// The client joins table 5 first and so becomes its master, as the next assertion checks.
		String me = login();
		sit("tlmn", 5, -1, MainScreen.StateGame.TLMN);
		assertEquals(me, screen().curentCasino.masterID);
		Peer p = peer();
		p.enterGame(1);
		// The peer's join mirrors onJoinTable: its nick, the table, an empty string and -1. A
		// reply starting with 1 seats it; the lock test shows 0 plus a message when refused.
		p.send(3, p.nick, (short) 5, "", -1);
		DataInputStream in = p.await(3);
		assertEquals(1, in.readByte());
		untilSeated(p.nick, true);
		// 25 with 1 marks the peer ready; the test waits until the client shows it ready before
		// pressing start.
		p.send(25, (byte) 1);
		final String nick = p.nick;
		until("peer ready", new Callable<Boolean>() {
			public Boolean call() {
				// getPlayer gives the seat index for nick, which indexes players.
				return screen().curentCasino.players[screen().curentCasino.getPlayer(nick)].isReady();
			}
		});
		// Only a master stage has btn_batdau, hence the cast; the peer then receives 15 starting
		// with 1.
		click(((HasMasterStage) screen().curentCasino).btn_batdau);
		in = p.await(15);
		assertEquals(1, in.readByte());
		until("started", new Callable<Boolean>() {
			public Boolean call() {
				return screen().curentCasino.isStart;
			}
		});
		p.send(24, "chao ca nha");
		until("chat shown", new Callable<Boolean>() {
			public Boolean call() {
				// texts collects every text under the stage's root, so the chat may show anywhere
				// in it.
				return texts(screen().curentCasino.getRoot()).contains("chao ca nha");
			}
		});
		// 16 takes the peer off the table; the client then leaves by itself and must land back in
		// the room.
		p.send(16);
		untilSeated(p.nick, false);
		SendData.onOutTable();
		until("back in the room", new Callable<Boolean>() {
			public Boolean call() {
				return screen().stateGame == MainScreen.StateGame.ROOM;
			}
		});
	}

	@Test
	public void aJoinListingAPlayerAheadOfTheClientSeatsThemBoth() throws Exception {
		final String me = login();
		// Only the game is chosen and no join is sent: the join reply 3 is fed straight to the
		// client with receive.
		LobbyJobsTest.chooseGame("tlmn");
		// 3 as the stand-in writes it, but with the player of seat 1 listed before the client's seat 0
		receive(3, (byte) 1, (byte) 4, (short) 9, 100, (byte) 0, me, (byte) 2, 20, false, 1000, 0,
				"khach1", (byte) 1, 50000, (byte) 0, true, 50000, "Khach",
				me, (byte) 0, 50000, (byte) 0, false, 50000, me);
		// Seating follows the listed seats, not list order, so both the client and khach1 must end
		// up seated.
		until("both seated", () -> screen().stateGame == MainScreen.StateGame.TLMN && seated(me) && seated("khach1"));
	}

	@Test
	public void aMasterWithCapitalsInItsNickGetsTheMastersButtonsAtXiDzach() throws Exception {
		// The nick begins with a capital U and keeps the rest of a fresh name, so the master
		// comparison runs on a nick with capitals.
		final String me = login("U" + newName().substring(1));
		onRenderThread(() -> {
			// The game is picked by id, with no lobby button: gameID is set and the id sent on the
			// render thread.
			game.gameID = 7;
			SendData.onSendGameID((byte) 7);
		});
		// The join names table 1, so the room must have listed its tables first.
		until("room", () -> screen().stateGame == MainScreen.StateGame.ROOM && !game.listTable.isEmpty());
		SendData.onJoinTable(BaseInfo.gI().mainInfo.full_name, 1, "", -1);
		until("master at table 1", () -> screen().stateGame == MainScreen.StateGame.XIZACH
				&& me.equals(screen().curentCasino.masterID));
		// The cast holds because the stage awaited above is XIZACH.
		final XiZachStage st = (XiZachStage) screen().curentCasino;
		receive(5, (byte) 0, me); // the master draws an ace and a ten: xì dzách
		receive(5, (byte) 9, me);
		// With both cards in, the master's btn_xet must be enabled and btn_zang not; enabled is
		// PhomGameTest's check.
		until("may check, may not stand", () -> PhomGameTest.enabled(st.btn_xet) && !PhomGameTest.enabled(st.btn_zang));
	}

	@Test
	public void theQuickPhrasesKeepTheirNumberOnTheSecondOpen() throws Exception {
		login();
		sit("tlmn", 8, -1, MainScreen.StateGame.TLMN);
		final String[] shown = new String[2];
		// The quick-phrase dialog is opened and hidden twice, and its text is saved each time.
		for (int i = 0; i < 2; i++) {
			final int k = i;
			click(screen().curentCasino.btn_Chat);
			onRenderThread(() -> {
				shown[k] = texts(screen().dialogCauThoai);
				screen().dialogCauThoai.onHide();
			});
		}
		// The first open must list these phrases in this order, and the second must show exactly
		// the same text, so no phrase is added or dropped between opens.
		assertTrue(shown[0], shown[0].contains("Chặt heo nè!|Tới trắng rồi!|Chào cả nhà!|"));
		assertEquals(shown[0], shown[1]);
	}

	@Test
	public void theMasterLocksViewsAndKicks() throws Exception {
		login();
		// The client is master of Phom table 6 and so has btn_Khoa.
		sit("phom", 6, -1, MainScreen.StateGame.PHOM);
		Peer p = peer();
		p.enterGame(0);
		// The first click locks the table; untilLock waits until the peer sees table 6 locked.
		click(screen().curentCasino.btn_Khoa);
		p.untilLock(6, true);
		p.send(3, p.nick, (short) 6, "", -1);
		DataInputStream in = p.await(3);
		// A join of a locked table gets 0 and a message instead of a seat.
		assertEquals(0, in.readByte());
		assertEquals("Bàn đã khóa!", in.readUTF());
		// A second click unlocks, and the same join then seats the peer.
		click(screen().curentCasino.btn_Khoa);
		p.untilLock(6, false);
		p.send(3, p.nick, (short) 6, "", -1);
		untilSeated(p.nick, true);
		// The client asks for the peer's profile, which must show in dialogThongTin with the
		// peer's nick.
		SendData.onViewInfoFriend(p.nick);
		final String nick = p.nick;
		until("profile of the peer", new Callable<Boolean>() {
			public Boolean call() {
				return screen().dialogThongTin.isShowing && texts(screen().dialogThongTin).contains(nick);
			}
		});
		SendData.onKick(p.nick);
		in = p.await(16);
		in.readShort();
		in.readUTF();
		assertEquals(p.nick, in.readUTF());
		assertTrue(p.await(101).readUTF().contains("chủ bàn"));
		untilSeated(p.nick, false);
	}

	@Test
	public void anInviteListedAndSentIsDeliveredAndAccepted() throws Exception {
		String me = login();
		// the events shown at login would hold the invite back (ListernerServer.onInvite)
		until("events shown", new Callable<Boolean>() {
			public Boolean call() {
				return screen().dialogEvent.isShowing;
			}
		});
		// The events dialog is hidden and isNhanLoiMoiChoi set on the render thread, so an invite
		// can reach the client.
		onRenderThread(new Runnable() {
			public void run() {
				screen().dialogEvent.onHide();
				BaseInfo.gI().isNhanLoiMoiChoi = true;
			}
		});
		until("events hidden", new Callable<Boolean>() {
			public Boolean call() {
				return !screen().dialogEvent.isShowing;
			}
		});
		Peer p = peer();
		p.enterGame(1);
		// The peer takes table 7 in game 1 and reads its join reply before asking for the list.
		p.send(3, p.nick, (short) 7, "", -1);
		p.await(3);
		p.send(114);
		// Each entry of 114 holds a nick, an int, a byte and a string; only the nicks are checked,
		// for the client's own.
		DataInputStream in = p.await(114);
		boolean listed = false;
		for (int n = in.readShort(); n > 0; n--) {
			listed |= in.readUTF().equals(me);
			in.readInt();
			in.readByte();
			in.readUTF();
		}
		assertTrue(listed);
		// 34 invites the client by nick; confirming the notice must seat the client at table 7.
		p.send(34, me);
		untilNotice(p.nick + " mời bạn đánh Game Tiến Lên Miền Nam");
		click(confirmOK());
		until("joined the inviting table", new Callable<Boolean>() {
			public Boolean call() {
				return screen().stateGame == MainScreen.StateGame.TLMN && BaseInfo.gI().idTable == 7;
			}
		});
		// Accepting also switches the client to game 1, the peer's game.
		assertEquals(1, game.gameID);
		assertTrue(seated(p.nick));
		// A second peer, idle outside any table, must appear in the client's invite list; the
		// client's invite reaches it as 34 with 1 and the client's nick.
		Peer free = peer();
		SendData.onGetListInvite();
		final String freeNick = free.nick;
		until("invite list", new Callable<Boolean>() {
			public Boolean call() {
				return screen().dialogMoiBan.isShowing && texts(screen().dialogMoiBan).contains(freeNick);
			}
		});
		SendData.onInviteFriend(free.nick);
		in = free.await(34);
		assertEquals(1, in.readByte());
		assertEquals(me, in.readUTF());
	}

	@Test
	public void chipsAreBoughtInAndWithdrawnAtABettingTable() throws Exception {
		login();
		// Sitting at poker table 1 with 5000 moves that sum from the account to the seat: 50000
		// becomes 45000.
		sit("poker", 1, 5000, MainScreen.StateGame.POKER5);
		until("5000 on the table", new Callable<Boolean>() {
			public Boolean call() {
				return BaseInfo.gI().mainInfo.money == 45000 && screen().curentCasino.players[0].getFolowMoney() == 5000;
			}
		});
		// 2000 more goes onto the seat and off the account: 7000 and 43000.
		SendData.onSendGetMoney(2000);
		until("7000 on the table", new Callable<Boolean>() {
			public Boolean call() {
				return BaseInfo.gI().mainInfo.money == 43000 && screen().curentCasino.players[0].getFolowMoney() == 7000;
			}
		});
		// Leaving returns all 7000, so the account is back at 50000, and no confirm dialog may be
		// left showing.
		SendData.onOutTable();
		until("chips back", new Callable<Boolean>() {
			public Boolean call() {
				return screen().stateGame == MainScreen.StateGame.ROOM && BaseInfo.gI().mainInfo.money == 50000;
			}
		});
		assertFalse(screen().dialogConfirm.isShowing);
	}
}
