/*
 * Tests Phỏm in two ways: the first two tests drive the client's PhomStage through its own buttons
 * against a Peer, and the rest play two Peers against each other with raw requests, using RTL to
 * find sets. deal() and fireAndDraw() hold the message order a table needs: sit, ready, start,
 * then each player's hand; a fire, its echo to both sides, a draw, then the card drawn. Each Peer
 * keeps unread messages of other commands queued, so the order of awaits matters only within one
 * command.
 */
package com.game.s600l.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.s600l.player.PhomPlayer;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.casino.PhomStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;
import com.game.s600l.utils.RTL;

/** Phỏm at two seats through PhomStage's buttons: four rounds of fire and draw, laying down, the results. */
public class PhomGameTest extends ServerJobs {

	/** What a card's input listener does on a click (PhomInput, ChanInput: choose it). */
	static void pick(final Actor card) throws Exception {
		onRenderThread(new Runnable() {
			public void run() {
				// Every ClickListener on the card is called directly with a null event on the
				// render thread, without any touch events.
				for (EventListener l : card.getListeners())
					if (l instanceof ClickListener)
						((ClickListener) l).clicked(null, 0, 0);
			}
		});
	}

	/** Shown and not greyed out (MyButton.setDisabled dims the image or swaps in the disabled one). */
	static boolean enabled(MyButton b) {
		// Only an alpha of exactly 1 counts as enabled; any dimming below that reads as disabled.
		return b.isVisible() && b.image.isVisible() && b.image.getColor().a == 1;
	}

	@Test
	public void twoPlayersFireDrawAndLayDownToTheResults() throws Exception {
		String me = login();
		TableJobsTest.sit("phom", 9, -1, MainScreen.StateGame.PHOM);
		final PhomStage st = (PhomStage) screen().curentCasino;
		Peer p = peer();
		p.enterGame(0);
		p.send(3, p.nick, (short) 9, "", -1);
		// Ready (25) is sent only once the client shows the peer seated.
		TableJobsTest.untilSeated(p.nick, true);
		p.send(25, (byte) 1);
		final String nick = p.nick;
		until("peer ready", new Callable<Boolean>() {
			public Boolean call() {
				return st.players[st.getPlayer(nick)].isReady();
			}
		});
		// no melds set: the seat's burst stays off, frame after frame
		for (int i = 0; i < 2; i++)
			onRenderThread(() -> assertFalse(((PhomPlayer) st.players[0]).particleStart));
		click(st.btn_batdau);
		DataInputStream in = p.await(15);
		assertEquals(1, in.readByte());
		List<Integer> hand = new ArrayList<Integer>();
		// An int count, then that many card bytes; the client, as the starter, holds 10 against
		// these 9.
		for (int n = in.readInt(); n > 0; n--)
			hand.add((int) in.readByte());
		assertEquals(9, hand.size());
		// 22 names whose turn it is; the client, as the starter, moves first.
		assertEquals(me, p.await(22).readUTF());
		for (int round = 0; round < 4; round++) {
			// In round 0 the client already holds 10 cards and fires without drawing; the later
			// rounds draw first.
			if (round > 0)
				click(st.btn_bocbai);
			until("10 cards in hand", new Callable<Boolean>() {
				public Boolean call() {
					return st.players[0].cardHand.getSize() == 10 && enabled(st.btn_danhbai);
				}
			});
			pick(st.players[0].cardHand.getCardbyPos(0));
			click(st.btn_danhbai);
			in = p.await(4);
			in.readByte();
			assertEquals(me, in.readUTF());
			assertEquals(p.nick, in.readUTF());
			// The peer draws (5) and gets its card, then fires so that the turn returns to the
			// client.
			p.send(5);
			in = p.await(5);
			hand.add((int) in.readByte());
			// Fires the first card of its list; the card just drawn was appended at the end.
			p.send(4, (byte) (int) hand.remove(0));
			p.await(4);
		}
		until("the lay-down turn", new Callable<Boolean>() {
			public Boolean call() {
				// totalCardNoc at 0 shows that no more draws remain before the lay-down.
				return enabled(st.btn_ha_phom) && st.totalCardNoc == 0;
			}
		});
		click(st.btn_ha_phom); // nothing chosen: nothing laid down
		assertEquals(p.nick, p.await(22).readUTF());
		// A 7 with a count of 0 lays down nothing for the peer and ends the game.
		p.send(7, 0);
		until("the results", new Callable<Boolean>() {
			public Boolean call() {
				return !st.isStart && BaseInfo.gI().infoWin.size() == 2;
			}
		});
		// both móm: the one with fewer points takes the other's four stakes of 1000
		assertEquals(4000, BaseInfo.gI().infoWin.get(0).money);
		assertEquals(-4000, BaseInfo.gI().infoWin.get(1).money);
	}

	@Test
	public void aCardThePeerEatsJoinsItsSeatNotTheClientsHand() throws Exception {
		login();
		TableJobsTest.sit("phom", 12, -1, MainScreen.StateGame.PHOM);
		final PhomStage st = (PhomStage) screen().curentCasino;
		final Peer p = peer();
		p.enterGame(0);
		p.send(3, p.nick, (short) 12, "", -1);
		p.send(25, (byte) 1);
		until("peer ready", () -> st.getPlayer(p.nick) > 0 && st.players[st.getPlayer(p.nick)].isReady());
		// the hand an earlier test's game left is laid out again once the stage shows, then cleared
		// 5 s later (ABSUser.setCardHandInFinishGame): the deal waits for that
		until("the last game's hand gone", () -> st.players[0].cardHand.getActions().size == 0);
		click(st.btn_batdau);
		DataInputStream in = p.await(15);
		in.readByte();
		in.readInt();
		// The first card of the peer's hand, fired after the eat so that preCard can be checked
		// against it.
		final int his = in.readByte();
		until("10 cards in hand", () -> st.players[0].cardHand.getSize() == 10 && enabled(st.btn_danhbai));
		pick(st.players[0].cardHand.getCardbyPos(0));
		click(st.btn_danhbai);
		p.await(4);
		// The peer eats the client's card (6) instead of drawing; the eaten card must go to the
		// peer's seat, so the client's hand stays at 9.
		p.send(6);
		p.await(6);
		p.send(4, (byte) his);
		until("the peer's card fired", () -> st.preCard == his);
		assertEquals(9, st.players[0].cardHand.getSize());
	}

	/** b sits at a's table (a, the master, moves first), is ready and a starts: a's hand, then b's. */
	static int[][] deal(Peer a, Peer b, int table) throws Exception {
		b.send(3, b.nick, (short) table, "", -1);
		b.send(25, (byte) 1);
		// a, already seated as the master, waits for b's ready before starting with 15.
		a.await(25);
		a.send(15);
		int[][] h = new int[2][];
		for (int k = 0; k < 2; k++) {
			// a's hand is read first, so h[0] is always a's and h[1] b's.
			DataInputStream in = (k == 0 ? a : b).await(15);
			in.readByte();
			h[k] = new int[in.readInt()];
			for (int i = 0; i < h[k].length; i++)
				h[k][i] = in.readByte();
		}
		return h;
	}

	/** from fires the card and to draws: the card drawn. */
	static int fireAndDraw(Peer from, Peer to, int card) throws Exception {
		from.send(4, (byte) card);
		// Both players get the fire's echo (4), and the firer also gets the draw (5) before the
		// drawer reads its card.
		from.await(4);
		to.await(4);
		to.send(5);
		from.await(5);
		return to.await(5).readByte();
	}

	@Test
	public void aCardLeftThatFitsAnotherLaidSetIsSentOntoIt() throws Exception {
		Peer a = peer(), b = peer();
		a.enterGame(0);
		b.enterGame(0);
		a.send(3, a.nick, (short) 10, "", -1);
		a.await(3);
		int[] set = null;
		int[][] h = null;
		// b ends the game (16) and the table is dealt again until some three-card set in a's hand
		// is extended by one of b's cards.
		while (set == null) { // deal again until a holds three of a phom that one of b's cards extends
			if (h != null)
				b.send(16);
			h = deal(a, b, 10);
			for (int[] g : RTL.getPhom3Minh(h[0], null))
				for (int c : h[1])
					if (g.length == 3 && RTL.checkPhom(RTL.insertArray(g, c), null) != null)
						set = g;
		}
		// x is a card of a's outside the set; a fires it and then each card it draws, so the set
		// stays in its hand.
		int x = -1;
		for (int c : h[0])
			if (c != set[0] && c != set[1] && c != set[2])
				x = c;
		// four rounds: each fires a card off its set, then what it drew; b keeps its dealt cards
		for (int round = 0; round < 4; round++) {
			// b fires back what it drew, so it keeps its dealt cards; in the last round a draws
			// nothing afterwards.
			int y = fireAndDraw(a, b, x);
			if (round < 3)
				x = fireAndDraw(b, a, y);
			else
				b.send(4, (byte) y);
		}
		a.await(4);
		a.send(7, 1, 3, (byte) set[0], (byte) set[1], (byte) set[2]);
		b.await(7);
		b.send(7, 0);
		// 31 reports b's card going onto a's set: the two nicks, the set after the send, then the
		// count of cards sent and the card itself.
		DataInputStream in = a.await(31);
		assertEquals(b.nick, in.readUTF());
		assertEquals(a.nick, in.readUTF());
		int[] laid = new int[in.readInt()];
		for (int i = 0; i < laid.length; i++)
			laid[i] = in.readByte();
		assertEquals(1, in.readInt());
		assertArrayEquals(RTL.insertArray(set, in.readByte()), laid);
		assertNotNull(RTL.checkPhom(laid, null));
	}

	@Test
	public void anEatenCardCannotBeFired() throws Exception {
		Peer a = peer(), b = peer();
		a.enterGame(0);
		b.enterGame(0);
		a.send(3, a.nick, (short) 11, "", -1);
		a.await(3);
		int c = deal(a, b, 11)[0][0];
		a.send(4, (byte) c);
		b.await(4);
		b.send(6);
		b.await(6);
		// b eats a's card with 6 and tries to fire that same card; the reply byte -1 is the
		// refusal.
		b.send(4, (byte) c);
		assertEquals(-1, b.await(4).readByte());
	}
}
