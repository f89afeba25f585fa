/*
 * Checks TLMNChooseCard on hands written as text through h. isBigger is tested with false, where
 * suits count, on play kinds, runs and the cuts of 2s. getArrIndexCardNhac is tested growing one
 * or two picked cards into the indexes of a play, and compareCard is tested matching two card
 * lists. PokerCardTest and XamChooseCardTest also import h.
 */
package com.game.s600l.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TLMNChooseCardTest {
	/** "5.3 5.0": face (rank 0 '3' .. 12 '2') then suit id. */
	static int[] h(String s) {
		String[] f = s.split(" ");
		int[] turn = new int[f.length];
		for (int i = 0; i < f.length; i++)
			turn[i] = "3456789TJQKA2".indexOf(f[i].charAt(0)) + 13 * (f[i].charAt(2) - '0');
		return turn;
	}

	static boolean beats(String a, String b) {
		return TLMNChooseCard.isBigger(h(a), h(b), false);
	}

	@Test
	public void playsBeatTheirOwnKindByRankThenSuit() {
		// Equal singles are broken by suit id, the higher one winning. A pair holding the highest
		// suit wins the same way.
		assertTrue(beats("5.3", "5.0"));
		assertFalse(beats("5.0", "5.3"));
		assertTrue(beats("7.0 7.3", "7.1 7.2"));
		// A play only beats one of its own kind and length. Pairs do not beat three of a kind, a
		// four-card run does not beat a three-card one, K A 2 is no run, and 4 6 7 has a gap.
		assertFalse(beats("8.0 8.1", "7.0 7.1 7.2"));
		assertTrue(beats("4.0 5.0 6.1", "3.0 4.1 5.3"));
		assertFalse(beats("4.0 5.0 6.1 7.0", "3.0 4.1 5.3"));
		assertFalse(beats("K.0 A.0 2.1", "3.0 4.1 5.3"));
		assertFalse(beats("4.0 6.0 7.1", "3.0 4.1 5.3"));
	}

	@Test
	public void specialsCutTwosAndEachOther() {
		String pairs3 = "3.0 3.1 4.0 4.1 5.0 5.1", pairs4 = "6.0 6.1 7.0 7.1 8.0 8.1 9.0 9.1", four = "9.0 9.1 9.2 9.3";
		// Three pairs in a row cut a single 2 but not a pair of 2s. Four of a kind cuts a pair of
		// 2s and three pairs, and a higher four beats a lower one. Four pairs in a row beat four
		// of a kind and a pair of 2s.
		assertTrue(beats(pairs3, "2.3"));
		assertFalse(beats(pairs3, "2.0 2.1"));
		assertTrue(beats(four, "2.0 2.1"));
		assertTrue(beats(four, pairs3));
		assertTrue(beats("T.0 T.1 T.2 T.3", four));
		assertFalse(beats(four, pairs4));
		assertTrue(beats(pairs4, four));
		assertTrue(beats(pairs4, "2.0 2.3"));
		// K K A A 2 2 is no three-pair run, since 2 cannot join one, so it beats nothing.
		assertFalse(beats("K.0 K.1 A.0 A.1 2.0 2.1", "3.2"));
	}

	@Test
	public void aPickOnATableGrowsIntoTheWeakestPlayThatBeatsIt() {
		// Indexes: 0 is 3.0, 1 is 5.0, 2 is 6.2, 3 is 7.0, 4 is 7.1, 5 is 8.3, and 6 to 9 are the
		// four 9s.
		int[] hand = h("3.0 5.0 6.2 7.0 7.1 8.3 9.0 9.1 9.2 9.3");
		// getArrIndexCardNhac(pick, hand, table): the pick 7.0 grows to the pair of 7s against 6s,
		// and to the run 5-6-7 ending on it against 3-4-5. The pick 9.0 grows to the four 9s
		// against a single 2.
		assertArrayEquals(new int[] { 3, 4 }, TLMNChooseCard.getArrIndexCardNhac(3, hand, h("6.0 6.1")));
		assertArrayEquals(new int[] { 1, 2, 3 }, TLMNChooseCard.getArrIndexCardNhac(3, hand, h("3.1 4.1 5.1")));
		assertArrayEquals(new int[] { 6, 7, 8, 9 }, TLMNChooseCard.getArrIndexCardNhac(6, hand, h("2.3")));
		// The pick 9.0 at index 2 grows to the three pairs 8-9-T that beat 3-4-5, using the first
		// two 9s.
		assertArrayEquals(new int[] { 0, 1, 2, 3, 6, 7 }, TLMNChooseCard.getArrIndexCardNhac(2,
				h("8.0 8.1 9.0 9.1 9.2 9.3 T.0 T.1"), h("3.0 3.1 4.0 4.1 5.0 5.1")));
		// The result is null when the pick cannot make the play: a single 3 makes no pair, and 5.0
		// is below 5.3.
		assertNull(TLMNChooseCard.getArrIndexCardNhac(0, hand, h("6.0 6.1")));
		assertNull(TLMNChooseCard.getArrIndexCardNhac(1, hand, h("5.3")));
	}

	@Test
	public void twoPicksInARowGrowIntoTheRunAboveThem() {
		int[] hand = h("4.0 5.1 6.2 6.0 7.1 9.0 K.1 A.0 2.0");
		// The two picks 4.0 and 5.1 grow into 4-5-6-7, taking 6.0 at index 3 rather than 6.2, and
		// stopping at 7 because 8 is missing. K A cannot grow into a run here, and 4 and 6 are not
		// next in rank, so both give null.
		assertArrayEquals(new int[] { 0, 1, 3, 4 }, TLMNChooseCard.getArrIndexCardNhac(h("4.0 5.1"), hand));
		assertNull(TLMNChooseCard.getArrIndexCardNhac(h("K.1 A.0"), hand));
		assertNull(TLMNChooseCard.getArrIndexCardNhac(h("4.0 6.0"), hand));
	}

	@Test
	public void firedCardsMatchTheChoiceInAnyOrder() {
		// compareCard is expected to ignore order but not suit or card count.
		assertTrue(TLMNChooseCard.compareCard(h("3.0 4.0 5.0"), h("5.0 3.0 4.0")));
		assertFalse(TLMNChooseCard.compareCard(h("3.0 4.0"), h("3.0 4.1")));
		assertFalse(TLMNChooseCard.compareCard(h("3.0 4.0"), h("3.0 4.0 5.0")));
	}
}
