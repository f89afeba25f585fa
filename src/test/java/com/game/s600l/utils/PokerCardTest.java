/*
 * Checks PokerCard's grading of poker hands and its Mậu Binh chi comparisons and sorting. Every
 * hand is written as text and turned into card ids by h from TLMNChooseCardTest. A type number
 * comes from getTypeOfCardsPoker, a lung result comes from three isBiggerArray calls between the
 * chis, and the sort checks compare whole id arrays, so the expected orders hold exact ids.
 */
package com.game.s600l.utils;

import static com.game.s600l.utils.TLMNChooseCardTest.h;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PokerCardTest {
	/**
	 * Example: type("K.0 K.1") is PokerCard's type for ids 10 and 23, the two kings as h encodes
	 * them.
	 */
	static int type(String s) {
		return PokerCard.getTypeOfCardsPoker(h(s));
	}

	/**
	 * Each hand is built to hold one pattern. The expected types climb from 0 for no pair through
	 * 1 pair, 2 two pairs, 3 three of a kind, 4 run, 5 one suit, 6 full house and 7 four of a
	 * kind, up to 8 for a suited run.
	 */
	@Test
	public void everyHandTypeIsGradedOnTheBestFive() {
		assertEquals(0, type("2.0 5.1 9.2 J.3 K.0"));
		// Q K A 2 3 is expected to grade 0 because a run does not wrap from A round to 2, while A
		// 2 3 4 5 below still counts as a run.
		assertEquals(0, type("Q.0 K.1 A.2 2.3 3.0"));
		assertEquals(1, type("2.0 2.1 9.2 J.3 K.0"));
		assertEquals(2, type("2.0 2.1 9.2 9.3 K.0"));
		assertEquals(3, type("9.0 9.1 9.2 J.3 K.0"));
		assertEquals(4, type("A.0 2.1 3.2 4.3 5.0"));
		assertEquals(4, type("T.0 J.1 Q.2 K.3 A.0"));
		assertEquals(5, type("2.0 5.0 9.0 J.0 K.0"));
		assertEquals(6, type("9.0 9.1 9.2 K.3 K.0"));
		assertEquals(7, type("9.0 9.1 9.2 9.3 K.0"));
		assertEquals(8, type("5.1 6.1 7.1 8.1 9.1"));
		// With seven cards only the best five count. The five of suit 0 (type 5) outrank the three
		// kings, and below, the kings with the three nines make a full house.
		assertEquals(5, type("2.0 5.0 9.0 J.0 K.0 K.1 K.2"));
		assertEquals(6, type("9.0 9.1 9.2 K.3 K.0 K.1 3.0"));
		// Fewer than five cards are graded too: a pair gives 1, three of a kind gives 3, and three
		// loose cards give 0.
		assertEquals(1, type("K.0 K.1"));
		assertEquals(3, type("K.0 K.1 K.2"));
		assertEquals(0, type("3.0 4.1 5.2"));
	}

	/**
	 * isBiggerArray(x, y) is read as x stronger than y. So the hand is lung when the middle chi
	 * beats the first, when the three-card chi beats the middle, or when it beats the first.
	 */
	static boolean lung(String chi1, String chi2, String chi3) {
		int[] a = h(chi1), b = h(chi2), c = h(chi3);
		return PokerCard.isBiggerArray(b, a) || PokerCard.isBiggerArray(c, b) || PokerCard.isBiggerArray(c, a);
	}

	@Test
	public void aMauBinhHandIsLungWhenALaterChiIsStronger() {
		assertFalse(lung("9.0 9.1 9.2 K.3 K.2", "2.1 5.1 8.1 J.1 Q.1", "A.0 A.1 3.0"));
		assertTrue(lung("9.0 9.1 3.2 5.3 7.0", "4.0 4.1 6.2 6.3 8.0", "3.1 5.1 7.1"));
		// The middle and last chis are both pairs of kings, and the last is compared on its side
		// card. Its A beats the middle's Q, so the hand is lung; with an 8 instead it is not.
		assertTrue(lung("A.2 A.3 4.0 4.1 8.0", "K.0 K.1 Q.2 J.3 9.0", "K.2 K.3 A.0"));
		assertFalse(lung("A.2 A.3 4.0 4.1 8.0", "K.0 K.1 Q.2 J.3 9.0", "K.2 K.3 8.1"));
		assertTrue(PokerCard.isBiggerArray(h("A.0 A.1 3.0"), h("K.0 K.1 Q.2 J.3 9.0")));
		// A 2 3 4 5 is the lowest run, below 2 3 4 5 6. Equal ranks in other suits are not bigger
		// either way.
		assertTrue(PokerCard.isBiggerArray(h("2.0 3.1 4.2 5.3 6.0"), h("A.0 2.1 3.2 4.3 5.0")));
		assertFalse(PokerCard.isBiggerArray(h("A.0 2.1 3.2 4.3 5.0"), h("2.0 3.1 4.2 5.3 6.0")));
		assertFalse(PokerCard.isBiggerArray(h("9.0 9.1 3.2"), h("9.2 9.3 3.0")));
	}

	@Test
	public void chisSortByValueAndShowGroupsFirst() {
		// sortValue orders by poker value, 2 lowest and A highest, unlike h's order where 2 is
		// top. So A.0 (id 11) ends after 2.1 (25) and 3.2 (26).
		assertArrayEquals(h("2.1 3.2 A.0"), PokerCard.sortValue(h("A.0 2.1 3.2")));
		// sortMauBinh is expected to show the pair of nines first, then the loose 3 and K from low
		// to high, with id 52 last.
		int[] shown = PokerCard.sortMauBinh(new int[] { h("9.0")[0], h("K.1")[0], 52, h("9.2")[0], h("3.3")[0] });
		assertArrayEquals(new int[] { h("9.0")[0], h("9.2")[0], h("3.3")[0], h("K.1")[0], 52 }, shown);
	}
}
