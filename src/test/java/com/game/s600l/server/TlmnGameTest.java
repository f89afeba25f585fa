/*
 * Plays whole TLMN and Sâm games between the client, as master, and a Peer. start seats both,
 * readies the peer, starts and returns the peer's dealt hand; then fire, peerFires and leadSingles
 * alternate the turns through the stage's own buttons while the peer reads and sends the matching
 * messages. untilOver checks the result list and the account, which starts at 50000 and moves by
 * the stake won or lost. The pair test retries random deals until one fits its conditions.
 */
package com.game.s600l.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.game.s600l.components.InfoWin;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.base.CasinoStage;
import com.game.s600l.stagegame.base.HasMasterStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;

/**
 * TLMN and Sâm at the stand-in: the client (master) and a Peer play through TLMNHandler and the
 * real stages' buttons to the game's end.
 */
public class TlmnGameTest extends ServerJobs {

	/** The client and the peer sit, the peer is ready and the client starts; returns the peer's hand. */
	static List<Integer> start(String button, int gameId, int table, MainScreen.StateGame stage, Peer p,
			final int cards) throws Exception {
		login();
		TableJobsTest.sit(button, table, -1, stage);
		p.enterGame(gameId);
		p.send(3, p.nick, (short) table, "", -1);
		TableJobsTest.untilSeated(p.nick, true);
		p.send(25, (byte) 1);
		final String nick = p.nick;
		until("peer ready", new Callable<Boolean>() {
			public Boolean call() {
				return stage().players[stage().getPlayer(nick)].isReady();
			}
		});
		click(((HasMasterStage) stage()).btn_batdau);
		// The peer's 15 carries 1, then an int count and one byte per card: the peer's own hand.
		DataInputStream in = p.await(15);
		assertEquals(1, in.readByte());
		List<Integer> hand = new ArrayList<Integer>();
		for (int n = in.readInt(); n > 0; n--)
			hand.add((int) in.readByte());
		// the deal shown, the peer's count too: its fire is counted down from that label
		until("hands dealt", new Callable<Boolean>() {
			public Boolean call() {
				// players[0] is the client's seat; soBai is the label showing the peer's card
				// count.
				return stage().isStart && stage().players[0].cardHand.getSize() == cards
						&& stage().players[stage().getPlayer(nick)].soBai.getText().toString().equals("" + cards);
			}
		});
		return hand;
	}

	static CasinoStage stage() {
		return screen().curentCasino;
	}

	static MyButton button(String text) {
		// Finds the button with this text anywhere under the stage's root.
		return MoneyJobsTest.button(stage().getRoot(), text);
	}

	static void untilVisible(final String text) throws Exception {
		until(text + " shown", new Callable<Boolean>() {
			public Boolean call() {
				return button(text).isVisible();
			}
		});
	}

	/** The client chooses cards (all when n is 0) and presses "Đánh bài"; the peer sees them fired. */
	static void fire(Peer p, final int n) throws Exception {
		// A one-slot array lets the render-thread Runnable hand the chosen cards back.
		final int[][] chosen = new int[1][];
		onRenderThread(new Runnable() {
			public void run() {
				// The first n cards in getArrCardAll order are marked chosen, or all of them when
				// n is 0; cards already chosen stay chosen.
				int[] all = stage().players[0].cardHand.getArrCardAll();
				for (int i = 0; i < (n == 0 ? all.length : n); i++)
					stage().players[0].cardHand.getCardbyID(all[i]).setChoose(true);
				chosen[0] = stage().players[0].cardHand.getArrCardChoose();
			}
		});
		click(button("Đánh bài"));
		// The peer's 4 carries an int (skipped), the firing nick, the count and the cards in the
		// order getArrCardChoose gave them.
		DataInputStream in = p.await(4);
		in.readInt();
		assertEquals(BaseInfo.gI().mainInfo.nick, in.readUTF());
		assertEquals(chosen[0].length, in.readInt());
		for (int c : chosen[0])
			assertEquals(c, in.readByte());
	}

	/** The peer fires the cards (4: I n, n x B). */
	static void peerFires(Peer p, List<Integer> cards) throws Exception {
		Object[] f = new Object[cards.size() + 1];
		f[0] = cards.size();
		for (int i = 0; i < cards.size(); i++)
			f[i + 1] = (byte) (int) cards.get(i);
		p.send(4, f);
	}

	/** The client fires one card at a time, the peer skipping each, until one card is left. */
	static void leadSingles(Peer p, int cards) throws Exception {
		// n is the number of cards the client keeps after this round, from cards - 1 down to 1, so
		// one card is left for the final fire.
		for (int n = cards - 1; n > 0; n--) {
			final int left = n;
			untilVisible("Đánh bài");
			fire(p, 1);
			// 48 is the peer's skip; the next fire waits until the turn is back, tableArrCard is
			// cleared and the hand is down to left.
			p.send(48);
			until("the turn back to the client, the table cleared", () -> button("Đánh bài").isVisible()
					&& stage().tableArrCard == null && stage().players[0].cardHand.getSize() == left);
		}
	}

	/** The hand's pairs from '3' up: the first two cards of each rank held twice or more. */
	static List<List<Integer>> pairs(List<Integer> hand) {
		List<List<Integer>> l = new ArrayList<List<Integer>>();
		// r runs over the 13 ranks c % 13; a rank's first two cards in hand order form its pair
		// and later ones are ignored. Example: hand [0, 13, 26, 5] gives only [0, 13], rank 5
		// having one card.
		for (int r = 0; r < 13; r++) {
			List<Integer> pair = new ArrayList<Integer>();
			for (int c : hand)
				if (c % 13 == r && pair.size() < 2)
					pair.add(c);
			if (pair.size() == 2)
				l.add(pair);
		}
		return l;
	}

	/** The end: the results in the result list (winner first) and the account money paid. */
	static void untilOver(final boolean iWin, final int money) throws Exception {
		// Waits for the game to stop with exactly two results: the first, the winner, is the
		// client when iWin, gains money and the other loses it. The account must read 50000 plus
		// or minus money, and the master's start button must be back.
		until("game over", new Callable<Boolean>() {
			public Boolean call() {
				List<InfoWin> r = BaseInfo.gI().infoWin;
				return !stage().isStart && r.size() == 2 && r.get(0).isMe == iWin && r.get(0).money == money
						&& r.get(1).money == -money && BaseInfo.gI().mainInfo.money == 50000 + (iWin ? money : -money)
						&& ((HasMasterStage) stage()).btn_batdau.isVisible();
			}
		});
	}

	@Test
	public void tlmnLeadSkipAndEmptyHandEndTheGame() throws Exception {
		Peer p = peer();
		List<Integer> hand = start("tlmn", 1, 9, MainScreen.StateGame.TLMN, p, 13);
		// 22 names the first to play; the test branches on whether that is the peer.
		boolean peerLeads = p.await(22).readUTF().equals(p.nick);
		// the leader fires one card at a time, the other skips each, to the leader's empty hand: 13 stakes of 1000
		if (peerLeads) {
			// The peer fires its first 12 cards in dealt order; after each skip the peer's 48
			// names the client, then the peer. The 13th card empties the peer's hand.
			for (int i = 0; i < 12; i++) {
				final int card = hand.get(i);
				peerFires(p, hand.subList(i, i + 1));
				until("the peer's card to beat",
						() -> button("Bỏ lượt").isVisible() && stage().tableArrCard[0] == card);
				click(button("Bỏ lượt"));
				DataInputStream in = p.await(48);
				assertEquals(BaseInfo.gI().mainInfo.nick, in.readUTF());
				assertEquals(p.nick, in.readUTF());
			}
			peerFires(p, hand.subList(12, 13));
		} else {
			// The client leads its first 12 cards as singles, then fires its last.
			leadSingles(p, 13);
			fire(p, 0);
		}
		// The client wins exactly when it led.
		untilOver(!peerLeads, 13000);
	}

	@Test
	public void samCallLeadSkipAndEmptyHandEndTheGame() throws Exception {
		Peer p = peer();
		// Sâm at table 4 deals 10 cards each.
		start("xam", 6, 4, MainScreen.StateGame.XAM, p, 10);
		DataInputStream in = p.await(-84);
		// The first -84 carries 0 and a positive byte; after BÁO SÂM the next carries 1 and the
		// caller's nick.
		assertEquals(0, in.readByte());
		assertTrue(in.readByte() > 0);
		untilVisible("BÁO SÂM");
		click(button("BÁO SÂM"));
		in = p.await(-84);
		assertEquals(1, in.readByte());
		assertEquals(BaseInfo.gI().mainInfo.nick, in.readUTF());
		// the caller leads one card at a time, the peer skips each, to the caller's empty hand: 20 stakes of 100
		leadSingles(p, 10);
		fire(p, 0);
		untilOver(true, 2000);
	}

	@Test
	public void aLowerPairOverAHigherPairIsRefusedAndAHigherPairTaken() throws Exception {
		// dealt at random: played when the peer leads and the client holds a pair below one of the peer's, one above
		for (int deal = 0; deal < 30; deal++) {
			Peer p = peer();
			// The table cycles through 1 to 8 with the deal: deal 9 uses table 2.
			List<List<Integer>> his = pairs(start("tlmn", 1, 1 + deal % 8, MainScreen.StateGame.TLMN, p, 13));
			List<Integer> hand = new ArrayList<Integer>();
			for (int c : stage().players[0].cardHand.getArrCardAll())
				hand.add(c);
			List<List<Integer>> mine = pairs(hand);
			boolean heLeads = p.await(22).readUTF().equals(p.nick);
			for (List<Integer> pair : his)
				if (heLeads && !mine.isEmpty() && mine.get(0).get(0) % 13 < pair.get(0) % 13
						&& mine.get(mine.size() - 1).get(0) % 13 > pair.get(0) % 13) {
					peerFires(p, pair);
					// The peer's own 4, echoing its pair, is read off before the client plays.
					p.await(4);
					// both cards leave the peer's face-down hand, not one
					until("the peer's hand down by the pair",
							() -> stage().players[stage().getPlayer(p.nick)].cardHand.getSize() == 11);
					untilVisible("Đánh bài");
					// The lower pair is refused with a toast and all 13 cards stay; the higher
					// pair then goes out as a 4 starting with 2 and the client's nick.
					choose(mine.get(0));
					click(button("Đánh bài"));
					until("refused, the pair kept and the buttons back", () -> texts(screen().toast).contains("Không thể đánh!")
							&& button("Đánh bài").isVisible() && stage().players[0].cardHand.getSize() == 13);
					choose(mine.get(mine.size() - 1));
					click(button("Đánh bài"));
					DataInputStream in = p.await(4);
					assertEquals(2, in.readInt());
					assertEquals(BaseInfo.gI().mainInfo.nick, in.readUTF());
					// One fitting deal is enough; otherwise the peer's connection is closed and
					// the next deal tried, up to 30.
					return;
				}
			p.net.close();
		}
		fail("no deal with the pairs");
	}

	/** Only these cards of the client's hand are chosen. */
	static void choose(final List<Integer> cards) throws Exception {
		onRenderThread(() -> {
			// Every card is set chosen or not, so earlier choices do not carry over.
			for (int c : stage().players[0].cardHand.getArrCardAll())
				stage().players[0].cardHand.getCardbyID(c).setChoose(cards.contains(c));
		});
	}
}
