/*
 * Drives the lobby through the real client: it logs in, taps a game's menu button, then polls on
 * the render thread until the room stage shows a non-empty table list. A Peer on its own
 * connection enters the same game and sits at a table, so the client's refresh, auto join and
 * first listing can be checked against a table someone holds. One test feeds a table list straight
 * into the client's handler instead of asking the server. table() searches the client's current
 * list, so its answer changes whenever that list is refreshed.
 */
package com.game.s600l.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.game.s600l.components.TableItem;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyGameButton;

/** Choosing a game, its room's table list, refresh, the bet filter and auto join. */
public class LobbyJobsTest extends ServerJobs {

	/** Taps a game as ChooseGame's button does and waits for the room's table list. */
	static void chooseGame(final String button) throws Exception {
		// The button's handler touches scene2d actors, so it runs on the render thread rather than
		// the test thread.
		onRenderThread(new Runnable() {
			public void run() {
				((MyGameButton) screen().menu.getRoot().findActor(button)).precessClicked();
			}
		});
		until("room stage", new Callable<Boolean>() {
			public Boolean call() {
				// Both parts are needed: the state can switch to ROOM before any table list has
				// arrived, and with an empty list table() would find nothing.
				return screen().stateGame == MainScreen.StateGame.ROOM && !game.listTable.isEmpty();
			}
		});
	}

	static TableItem table(int id) {
		for (TableItem t : game.listTable)
			if (t.id == id)
				return t;
		// A null return means the id is not in the current list; the callers' conditions treat
		// that as not yet shown.
		return null;
	}

	@Test
	public void aGameOpensItsRoomsTablesAndRefreshShowsWhoSits() throws Exception {
		login();
		chooseGame("xam");
		// The xam button selects game 6, and the first room listed has id 1.
		assertEquals(6, game.gameID);
		assertEquals(1, game.phongBD.get(0).getId());
		Peer p = peer();
		p.enterGame(6);
		// The peer sits at table 2 of the game it entered; a first reply byte of 1 is taken as a
		// successful join.
		p.send(3, p.nick, (short) 2, "", -1);
		assertEquals(1, p.await(3).readByte());
		// The client's list changes only when refreshed, so the peer's seat shows only after this
		// click.
		click(screen().room.btn_lammoi);
		until("table 2 with one player", new Callable<Boolean>() {
			public Boolean call() {
				return table(2) != null && table(2).nUser == 1 && table(2).maxUser == 4 && table(2).money == 100;
			}
		});
	}

	@Test
	public void aChanTableOfAKindWithNoNameStillShowsAndSoDoTheRowsAfterIt() throws Exception {
		login();
		chooseGame("chan");
		// 44 with two records (S id, B status, B nUser, B lock, I stake, I need, I max, B seats):
		// max 1 with 3 seats is none of "Tập sự", "Nâng cao" or "Solo - NC"
		receive(44, (short) 2, (short) 41, (byte) 1, (byte) 1, (byte) 0, 700, 7000, 1, (byte) 3,
				(short) 42, (byte) 1, (byte) 1, (byte) 0, 800, 8000, 0, (byte) 4);
		// The first record has no type name, so only its need of 7000 shows, as 7K; the second
		// shows its stake of 800 followed by its type.
		until("both rows, with the first one's need", new Callable<Boolean>() {
			public Boolean call() {
				String shown = texts(screen().room.getRoot());
				return shown.contains("7K Xu|") && shown.contains("800 Xu Tập sự|");
			}
		});
	}

	@Test
	public void theBetFilterKeepsAStakeTheRoomHasAndDropsOneItLacks() throws Exception {
		login();
		chooseGame("phom");
		for (final int stake : new int[] { 500, 777 }) {
			onRenderThread(new Runnable() {
				public void run() {
					screen().room.setMucCuoc(stake);
				}
			});
			until("refreshed", new Callable<Boolean>() {
				public Boolean call() {
					return !screen().dialogWaitting.isShowing;
				}
			});
			// 500 is a stake the room has and is kept; 777 is not, so the filter falls back to -1.
			assertEquals(stake == 500 ? 500 : -1, screen().room.muccuoc);
		}
	}

	@Test
	public void autoJoinSeatsThePlayerAtTheFullestOpenTable() throws Exception {
		login();
		chooseGame("tlmn");
		Peer p = peer();
		p.enterGame(1);
		// The peer alone at table 3 makes that the fullest open table, so auto join must choose it
		// over the empty ones.
		p.send(3, p.nick, (short) 3, "", -1);
		p.await(3);
		click(screen().room.btn_choingay);
		until("at table 3", new Callable<Boolean>() {
			public Boolean call() {
				return screen().stateGame == MainScreen.StateGame.TLMN && BaseInfo.gI().idTable == 3;
			}
		});
		assertTrue(seated(p.nick));
	}

	@Test
	public void chanListsTheEmptyFirstTableOfABetLevel() throws Exception {
		login();
		Peer p = peer();
		p.enterGame(9);
		p.send(3, p.nick, (short) 8, "", -1);
		p.await(3);
		// The peer sits down before the client enters, so the client's very first list must
		// already hold table 8 and the empty table 7.
		chooseGame("chan");
		// tables 7 and 8 are the "Tập sự" ones of bet 500; 7 is the level's first and empty
		assertTrue(table(8) != null && table(7) != null);
	}
}
