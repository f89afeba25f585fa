/*
 * Checks and suggests Tiến lên and Sâm plays from card ids. getType classifies a group of cards,
 * getTop gives its highest card, and isBigger combines the two with the cut rules. The index-based
 * getArrIndexCardNhac tries every subset of the hand holding the pressed card. The chosen-pair
 * version walks up the ranks from two chosen cards. The sam flag runs through all of them to
 * switch the rule set.
 */
package com.game.s600l.utils;

/**
 * Tiến lên miền Nam rules for picking cards. Rank 0 is '3' .. 11 'A', 12 '2'; between cards of one
 * rank the higher suit id wins. A play is one card, a pair, three or four of a kind, a run of 3 or
 * more ranks, or 3 or more pairs in a row; runs hold no '2'. A play beats one of its own kind and
 * size whose highest card is lower. Three pairs in a row also beat a single '2'; four of a kind
 * beats one or two '2's and three pairs in a row; four pairs in a row beat all of these.
 * The Sâm rules (XamChooseCard) pass sam = true: suits never count, there are no pairs in a row,
 * runs may start A-2-3 or 2-3, and four of a kind beats a single '2'.
 */
public class TLMNChooseCard {

	/**
	 * RAC to TU_QUY equal the card count of a same-rank play, which getType returns directly.
	 */
	static final int RAC = 1, DOI = 2, SAM = 3, TU_QUY = 4, SANH = 5, DOI_THONG = 6;

	/** True when a and b hold the same cards in any order. */
	public static boolean compareCard(int[] a, int[] b) {
		if (a.length != b.length)
			return false;
		for (int x : a) {
			boolean found = false;
			for (int y : b)
				found |= x == y;
			if (!found)
				return false;
		}
		return true;
	}

	/**
	 * Indices into hand of the weakest play holding hand[index] that beats table, one of the table's
	 * kind before a cut; null if none.
	 */
	public static int[] getArrIndexCardNhac(int index, int[] hand, int[] table) {
		return getArrIndexCardNhac(index, hand, table, false);
	}

	/** With no cards on the table, two chosen ranks in a row grow into the run up from them. */
	public static int[] getArrIndexCardNhac(int[] chosen, int[] hand) {
		return getArrIndexCardNhac(chosen, hand, false);
	}

	static int[] getArrIndexCardNhac(int index, int[] hand, int[] table, boolean sam) {
		int[] best = null, bestCards = null;
		int bestCost = 0;
		// Each subset of the hand is a bitmask m: a 13-card hand gives 8192 subsets, and only
		// those holding bit index are tried.
		for (int m = 0; m < 1 << hand.length; m++) {
			if ((m >> index & 1) == 0)
				continue;
			int[] idx = new int[0], cards = new int[0];
			for (int i = 0; i < hand.length; i++)
				if ((m >> i & 1) == 1) {
					idx = RTL.insertArray(idx, i);
					cards = RTL.insertArray(cards, hand[i]);
				}
			// A play of the table's kind first, then the fewest cards, then the lowest.
			int cost = (getType(cards, sam) == getType(table, sam) && cards.length == table.length ? 0 : 100)
					+ cards.length;
			// Example: with a single '5' on the table and a '7' pressed, the single 7 costs 0 + 1
			// and any pair costs 102, so the single wins. An equal cost is replaced only by a
			// lower play.
			if (isBigger(cards, table, sam) && (best == null || cost < bestCost
					|| cost == bestCost && isBigger(bestCards, cards, sam))) {
				best = idx;
				bestCards = cards;
				bestCost = cost;
			}
		}
		return best;
	}

	static int[] getArrIndexCardNhac(int[] chosen, int[] hand, boolean sam) {
		// A '2' among the chosen pair switches Sâm to low values, so A (-2), '2' (-1) and '3' (0)
		// count as neighbours.
		boolean low = sam && (chosen[0] % 13 == 12 || chosen[1] % 13 == 12);
		int a = value(chosen[0], low), b = value(chosen[1], low);
		if (Math.abs(a - b) != 1)
			return null;
		int[] result = new int[0];
		for (int i = 0; i < hand.length; i++)
			if (hand[i] == chosen[0] || hand[i] == chosen[1])
				result = RTL.insertArray(result, i);
		// Up to 'A': a '2' never tops a run (in Sâm it sits below '3').
		for (int v = Math.max(a, b) + 1; v < 12; v++) {
			int next = -1;
			for (int i = 0; i < hand.length; i++)
				if (value(hand[i], low) == v && (next == -1 || hand[i] < hand[next]))
					next = i;
			if (next == -1)
				break;
			result = RTL.insertArray(result, next);
		}
		// A run needs three or more cards: chosen '5' and '6' with a '7' in hand give three
		// indices, and with no '7' they give null.
		return result.length > 2 ? result : null;
	}

	/** The rank, or in a Sâm run holding a '2' (low): A -2, '2' -1. */
	static int value(int card, boolean low) {
		int r = card % 13;
		return low && r >= 11 ? r - 13 : r;
	}

	/** RAC..DOI_THONG, or 0 when the cards make no play. */
	static int getType(int[] cards, boolean sam) {
		int n = cards.length;
		int[] count = new int[13];
		int min = 99, max = -99;
		boolean low = false;
		for (int c : cards) {
			// low is set when a Sâm group holds any '2', so that A and '2' count below '3'.
			count[c % 13]++;
			low |= sam && c % 13 == 12;
		}
		for (int c : cards) {
			min = Math.min(min, value(c, low));
			max = Math.max(max, value(c, low));
		}
		if (n == 0)
			return 0;
		// All of one rank, so the count itself is the type, from 1 (RAC) to 4 (TU_QUY).
		if (min == max)
			return n;
		boolean two = count[12] > 0 && !sam;
		// A run needs n distinct ranks spanning exactly n - 1, with no '2' outside Sâm; 4-5-6 is
		// ranks 1..3, span 2.
		if (n >= 3 && max - min == n - 1 && !two && distinctRanks(count) == n)
			return SANH;
		// Pairs in a row need n / 2 ranks, each held twice, spanning n / 2 - 1; 3-3-4-4-5-5 spans
		// 2 with three ranks.
		if (!sam && n >= 6 && max - min == n / 2 - 1 && !two && distinctRanks(count) * 2 == n
				&& n % 2 == 0 && maxCount(count) == 2)
			return DOI_THONG;
		return 0;
	}

	private static int distinctRanks(int[] count) {
		int d = 0;
		for (int k : count)
			if (k > 0)
				d++;
		return d;
	}

	private static int maxCount(int[] count) {
		int m = 0;
		for (int k : count)
			m = Math.max(m, k);
		return m;
	}

	/** The highest card: rank * 4 + suit in TLMN, the (run) rank alone in Sâm. */
	static int getTop(int[] cards, boolean sam) {
		boolean low = false, run = sam && getType(cards, sam) == SANH;
		for (int c : cards)
			low |= run && c % 13 == 12;
		int top = -99;
		for (int c : cards)
			top = Math.max(top, sam ? value(c, low) : c % 13 * 4 + c / 13);
		return top;
	}

	/** True when a may be played on b. */
	static boolean isBigger(int[] a, int[] b, boolean sam) {
		int ta = getType(a, sam), tb = getType(b, sam);
		if (ta == 0)
			return false;
		if (ta == tb && a.length == b.length)
			return getTop(a, sam) > getTop(b, sam);
		// heo marks a single or pair of '2's on the table; reading b[0] is enough because such a
		// play holds one rank.
		boolean heo = (tb == RAC || tb == DOI) && b[0] % 13 == 12;
		if (sam)
			return ta == TU_QUY && heo && tb == RAC;
		boolean baDoiThong = tb == DOI_THONG && b.length == 6;
		if (ta == DOI_THONG && a.length == 6)
			return heo && tb == RAC;
		if (ta == TU_QUY)
			return heo || baDoiThong;
		if (ta == DOI_THONG && a.length == 8)
			return heo || baDoiThong || tb == TU_QUY;
		return false;
	}
}
