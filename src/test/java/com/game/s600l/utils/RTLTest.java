/*
 * Checks RTL's phom rules on hands written as text through p. A phom is a set of one face or a run
 * of one suit. Each eaten card (the second argument, null for none) must lie in a phom of its own,
 * and sortPhom1 lists each way of grouping a hand. getPhom3 returns the phoms it finds, checkPhom
 * returns them only when every card is used, and getCardFromPlayer checks a card taken from
 * another player.
 */
package com.game.s600l.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RTLTest {
	/** "7.2": face (rank 0 'A' .. 12 'K') then suit id. */
	static int[] p(String s) {
		String[] f = s.split(" ");
		int[] turn = new int[f.length];
		for (int i = 0; i < f.length; i++)
			turn[i] = "A23456789TJQK".indexOf(f[i].charAt(0)) + 13 * (f[i].charAt(2) - '0');
		return turn;
	}

	@Test
	public void phomsAreSetsAndSameSuitRunsAndNothingElse() {
		int[] hand = p("9.0 3.3 7.0 K.2 4.3 7.1 J.1 5.3 7.2");
		int[][] phoms = RTL.getPhom3(hand, null);
		// The set of 7s is expected before the 3-4-5 run of suit 3, and 9.0, J.1 and K.2 stay out
		// of any phom.
		assertArrayEquals(new int[][] { p("7.0 7.1 7.2"), p("3.3 4.3 5.3") }, phoms);
		// sortPhom lays out the phoms in the order found, then the loose cards by face.
		assertArrayEquals(p("7.0 7.1 7.2 3.3 4.3 5.3 9.0 J.1 K.2"), RTL.sortPhom(hand, phoms));
		// J.0 can serve only one phom, so the hand yields the J-Q-K run and not also the three
		// jacks.
		assertArrayEquals(new int[][] { p("J.0 Q.0 K.0") }, RTL.getPhom3(p("J.0 Q.0 K.0 J.1 J.2"), null));
		assertEquals(0, RTL.getPhom3(p("A.0 3.1 5.2 7.3 9.0 9.1"), null).length);
		assertEquals(2, RTL.checkPhom(p("3.3 4.3 5.3 7.0 7.1 7.2"), null).length);
		// checkPhom gives null when a card is left over, when a run mixes suits, and when a run
		// would wrap from K to A.
		assertNull(RTL.checkPhom(p("3.3 4.3 5.3 9.0"), null));
		assertNull(RTL.checkPhom(p("3.3 4.2 5.3"), null));
		assertNull(RTL.checkPhom(p("Q.0 K.0 A.0"), null));
	}

	@Test
	public void eatenCardsEachNeedAPhomOfTheirOwn() {
		// The eaten J.0 must be in a phom, which forces the J-Q-K run. That run takes K.0 and
		// leaves only two kings, too few for a set.
		assertArrayEquals(new int[][] { p("J.0 Q.0 K.0") }, RTL.getPhom3(p("K.0 K.1 K.2 Q.0 J.0"), p("J.0")));
		int[] six = p("5.0 6.0 7.0 8.0 8.1 8.2");
		// 5.0 and 6.0 can only share the run 5-6-7, so the result is null. With 5.0 and 8.0 eaten,
		// each falls in a phom of its own.
		assertNull(RTL.checkPhom(six, p("5.0 6.0")));
		assertArrayEquals(new int[][] { p("8.0 8.1 8.2"), p("5.0 6.0 7.0") }, RTL.checkPhom(six, p("5.0 8.0")));
		// An eaten card that no phom holds, here 5.0, which is missing from the hand, also gives
		// null.
		assertNull(RTL.checkPhom(p("8.0 8.1 8.2"), p("5.0")));
		// getCardFromPlayer(hand, eaten, card): taking 8.0 here would put it in the same run as
		// the eaten 5.0, so the result is null. With 8.1 and 8.2 in hand, 8.0 makes its own set
		// instead. A card of -1 gives null.
		assertNull(RTL.getCardFromPlayer(p("5.0 6.0 7.0 9.3"), p("5.0"), p("8.0")[0]));
		assertArrayEquals(new int[][] { p("8.0 8.1 8.2"), p("5.0 6.0 7.0") },
				RTL.getCardFromPlayer(p("5.0 6.0 7.0 8.1 8.2"), p("5.0"), p("8.0")[0]));
		assertNull(RTL.getCardFromPlayer(p("5.0 6.0 7.0 8.1 8.2"), p("5.0"), -1));
		assertNotNull(RTL.getCardFromPlayer(p("6.0 7.0"), p("9.3"), p("8.0")[0]));
	}

	@Test
	public void xepBaiOffersEachWayOfGroupingBestFirst() {
		int[] hand = p("K.3 5.0 7.1 6.0 7.2 7.0");
		assertArrayEquals(new int[][] { p("7.0 7.1 7.2 5.0 6.0 K.3"), p("5.0 6.0 7.0 7.1 7.2 K.3") },
				RTL.sortPhom1(hand, RTL.getPhom3Minh(hand, null), null));
		int[] eat = p("K.0 K.1 K.2 Q.0 J.0"), four = p("K.0 7.3 7.2 7.1 7.0"), none = p("K.1 A.0");
		// With J.0 eaten only the J-Q-K run is allowed, so a single arrangement comes back.
		assertArrayEquals(new int[][] { p("J.0 Q.0 K.0 K.1 K.2") }, RTL.sortPhom1(eat, RTL.getPhom3Minh(eat, p("J.0")), p("J.0")));
		// Four 7s make one set of four, with K.0 last.
		assertArrayEquals(new int[][] { p("7.0 7.1 7.2 7.3 K.0") }, RTL.sortPhom1(four, RTL.getPhom3Minh(four, null), null));
		// With no phom, the one arrangement is the cards by face, A before K.
		assertArrayEquals(new int[][] { p("A.0 K.1") }, RTL.sortPhom1(none, RTL.getPhom3Minh(none, null), null));
	}
}
