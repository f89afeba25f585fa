/*
 * Tests Chắn tables through the client and a peer. The four-seat test toggles the rule with
 * btn_doiluat, checks that the peer receives 68 and that the label changes, and checks that the
 * peer's own 68 changes nothing. The two-seat test plays a whole hand. The client starts and picks
 * pile 10, and the peer reads the deal (15) and the starter's stake (-73). After the first fire,
 * draws (5) and passes (48) alternate: the peer moves on even rounds, the client on odd ones
 * through its buttons. Play runs until the stock is spent or an ù call (-76) is seen, then the
 * result is settled.
 */
package com.game.s600l.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.s600l.network.Message;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.casino.ChanStage2;
import com.game.s600l.stagegame.casino.ChanStage4;
import com.game.s600l.statics.BaseInfo;

/**
 * Chắn at the two-seat table through ChanStage2: the pile pick (bốc cái), the starter's fire, then
 * draws passed down (Dưới) until the stock runs out, a draw, unless a card lets a hand pair up, when
 * that player declares ù (the peer by request, the game client through its ù panel).
 */
public class ChanGameTest extends ServerJobs {

	/** A peer that counts the ù calls (-76) as they arrive. */
	static class ChanPeer extends Peer {
		/**
		 * volatile so the test thread sees increments made wherever the peer's messages are
		 * serviced.
		 */
		volatile int calls;

		ChanPeer() throws Exception {
		}

		@Override
		protected void serviceMessage(Message m, int type) {
			if (m.command == -76)
				calls++;
			// Counted first, then handed to Peer as usual, so await() still sees the message.
			super.serviceMessage(m, type);
		}
	}

	@Test
	public void theMasterOfAFourSeatTableChangesTheRule() throws Exception {
		login();
		TableJobsTest.sit("chan", 1, -1, MainScreen.StateGame.CHAN4);
		final ChanStage4 st = (ChanStage4) screen().curentCasino;
		until("rule button on the table", () -> st.btn_doiluat.isVisible() && st.btn_doiluat.getStage() == st);
		Peer p = peer();
		p.enterGame(9);
		p.send(3, p.nick, (short) 1, "", -1);
		TableJobsTest.untilSeated(p.nick, true);
		// The first click sets rule 1 (NÂNG CAO), the second sets it back to 0 (TẬP SỰ).
		for (int rule : new int[] { 1, 0 }) {
			click(st.btn_doiluat);
			assertEquals(rule, p.await(68).readByte());
			final String shown = rule == 1 ? "NÂNG CAO" : "TẬP SỰ";
			until("rule " + shown, () -> texts(st.getRoot()).contains(shown));
		}
		// the other player's 68 changes nothing: table 1, first in the list, keeps Tập sự (I max 0)
		p.send(68);
		p.send(44);
		DataInputStream in = p.await(44);
		in.skipBytes(4 + 11);
		assertEquals(0, in.readInt());
	}

	@Test
	public void pickFireDrawAndPassDownToTheResults() throws Exception {
		String me = login();
		TableJobsTest.sit("chan", 6, -1, MainScreen.StateGame.CHAN2);
		final ChanStage2 st = (ChanStage2) screen().curentCasino;
		// Built directly rather than through peer(), which is why the finally block closes its
		// connection.
		final ChanPeer p = new ChanPeer();
		try {
			p.enterGame(9);
			p.send(3, p.nick, (short) 6, "", -1);
			TableJobsTest.untilSeated(p.nick, true);
			p.send(25, (byte) 1);
			final String nick = p.nick;
			until("peer ready", new Callable<Boolean>() {
				public Boolean call() {
					return st.players[st.getPlayer(nick)].isReady();
				}
			});
			// Start is only pressed once the peer's ready state shows on the client.
			click(st.btn_batdau);
			DataInputStream in = p.await(-75);
			// The leading byte is skipped; the nick after it must be the client, the one who
			// picks.
			in.readByte();
			assertEquals(me, in.readUTF());
			until("the piles to pick from", new Callable<Boolean>() {
				public Boolean call() {
					// The piles are ready to pick once the first one has a listener attached.
					return st.chiaBaiChan != null && !st.chiaBaiChan.getChildren().get(0).getListeners().isEmpty();
				}
			});
			final Group piles = st.chiaBaiChan;
			PhomGameTest.pick(piles.getChildren().get(10));
			in = p.await(15);
			assertEquals(1, in.readByte());
			// The peer gets 19 cards, which are skipped. A counted list of names and one byte
			// follow, then the starter's nick (the client) and the value 23.
			assertEquals(19, in.readInt());
			in.skipBytes(19);
			for (int n = in.readByte(); n > 0; n--)
				in.readUTF();
			in.readByte();
			assertEquals(me, in.readUTF());
			assertEquals(23, in.readByte());
			DataInputStream ga = p.await(-73);
			assertEquals(0, ga.readByte());
			assertEquals(200, ga.readInt());
			until("the starter's 20 cards", new Callable<Boolean>() {
				public Boolean call() {
					return st.players[0].cardHandChan.getSize() == 20 && PhomGameTest.enabled(st.button_danh);
				}
			});
			// the picked pile 10 and its pair, pile 5, went to the starter
			for (int i : new int[] { 5, 10 }) {
				// Within 1 pixel, each pile sits at the starter's x and 30 above its y.
				assertEquals(st.players[0].getX(), piles.getChildren().get(i).getX(), 1);
				assertEquals(st.players[0].getY() + 30, piles.getChildren().get(i).getY(), 1);
			}
			// If nobody called ù on the deal, the client fires its first card, and the peer waits
			// to see it (4).
			if (!called(p)) { // no thiên ù
				PhomGameTest.pick(st.players[0].cardHandChan.getCardbyPos(0));
				click(st.button_danh);
				p.await(4);
			}
			// At most 23 rounds, each a draw then a pass; the peer moves on even rounds and the
			// client on odd ones.
			for (int i = 0; i < 23 && !called(p); i++) {
				if (i % 2 == 0)
					p.send(5);
				else {
					untilEnabled(st, true);
					click(st.button_boc_nho);
				}
				p.await(5);
				// Checked again after the draw, because a drawn card can bring a call before the
				// pass.
				if (called(p))
					break;
				if (i % 2 == 0)
					p.send(48);
				else {
					untilEnabled(st, false);
					click(st.button_duoi);
				}
				p.await(48);
			}
			final String shown;
			if (p.calls == 0)
				shown = "Hoà cả làng";
			else if (p.await(-76).readByte() == 0) {
				p.send(-76, 1, (byte) 1);
				shown = p.nick + " ù Xuông thắng 1 điểm";
			} else {
				until("the ù panel", new Callable<Boolean>() {
					public Boolean call() {
						return st.uChan.isVisible() && st.uChan.button_U.isVisible();
					}
				});
				// Picks the row holding the "Xuông" label, then presses ù.
				PhomGameTest.pick(label(st.uChan, "Xuông").getParent());
				click(st.uChan.button_U);
				shown = me + " ù Xuông thắng 1 điểm";
			}
			until("the results", new Callable<Boolean>() {
				public Boolean call() {
					return !st.isStart && BaseInfo.gI().infoWin.size() == 2 && texts(st.uChan).contains(shown);
				}
			});
			int won = BaseInfo.gI().infoWin.get(0).money;
			// A draw pays 0; a call pays 100 + 200 = 300 to the first listed entry.
			assertTrue(p.calls == 0 ? won == 0 : won == 100 + 200);
		} finally {
			p.net.close();
		}
	}

	/** Whether an ù call went out, seen after a chat sent behind the last move has come back. */
	private static boolean called(ChanPeer p) throws Exception {
		// Chat 24 comes back after the earlier moves, so any -76 sent before it has been counted
		// by the time the echo arrives.
		p.send(24, ".");
		p.await(24);
		return p.calls > 0;
	}

	private static void untilEnabled(final ChanStage2 st, final boolean draw) throws Exception {
		until(draw ? "the draw button" : "the Dưới button", new Callable<Boolean>() {
			public Boolean call() {
				return PhomGameTest.enabled(draw ? st.button_boc_nho : st.button_duoi);
			}
		});
	}

	/**
	 * Searches the actor tree depth first and returns the first Label whose text matches exactly,
	 * or null if there is none.
	 */
	private static Label label(Actor a, String text) {
		if (a instanceof Label && ((Label) a).getText().toString().equals(text))
			return (Label) a;
		if (a instanceof Group)
			for (Actor c : ((Group) a).getChildren()) {
				Label l = label(c, text);
				if (l != null)
					return l;
			}
		return null;
	}
}
