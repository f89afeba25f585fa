/*
 * Finds and arranges Phom melds. getPhom3Minh lists every candidate phom. choose enumerates every
 * set of candidates that share no card, using a 52-bit card mask. choices sorts those sets by
 * score, where each eaten card held is worth 1000 and each card adds its rank points. getPhom3,
 * sortPhom1, checkPhom and getCardFromPlayer all build on this ranking and read the number of
 * eaten cards held back as score / 1000.
 */
package com.game.s600l.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.game.s600l.player.TLMNPlayer;

/**
 * Card helpers the tables share. Ids run 0..51, suit id / 13 and rank id % 13. In Phom rank 0 is
 * A and 12 is K. A phom is three or more cards of one rank, or three or more cards of one suit with
 * ranks in a row (K-A does not join). Every eaten card must lie in a phom, and no phom holds two.
 */
public class RTL {

	/** {suit, rank}: TLMNPlayer.getCardInfo. */
	public static int[] getCardInfo(int i) {
		return TLMNPlayer.getCardInfo(i);
	}

	/** By rank, then suit, in place: TLMNPlayer.sort. */
	public static int[] sort(int[] arr) {
		return TLMNPlayer.sort(arr);
	}

	/** A new array with v appended; a null array gives {v}. */
	public static int[] insertArray(int[] arr, int v) {
		int[] result = arr == null ? new int[1] : Arrays.copyOf(arr, arr.length + 1);
		result[result.length - 1] = v;
		return result;
	}

	/**
	 * Every phom the cards can make: each set of 3 or 4 of one rank and each same-suit run of 3 or
	 * more, leaving out those holding two eaten cards. Sets come before runs.
	 */
	public static int[][] getPhom3Minh(int[] cards, int[] eaten) {
		// Indexed by card id, so an id outside 0..51 throws ArrayIndexOutOfBoundsException.
		boolean[] has = new boolean[52];
		for (int c : cards)
			has[c] = true;
		List<int[]> phoms = new ArrayList<int[]>();
		for (int r = 0; r < 13; r++) {
			int[] same = new int[0];
			for (int suit = 0; suit < 4; suit++)
				if (has[suit * 13 + r])
					same = insertArray(same, suit * 13 + r);
			// Each mask with three or more bits picks a subset of this rank's cards; all four
			// suits give four threes plus the four.
			for (int m = 0; m < 1 << same.length; m++) {
				if (Integer.bitCount(m) < 3)
					continue;
				int[] set = new int[0];
				for (int k = 0; k < same.length; k++)
					if ((m >> k & 1) == 1)
						set = insertArray(set, same[k]);
				addPhom(phoms, set, eaten);
			}
		}
		for (int suit = 0; suit < 4; suit++)
			for (int a = 0; a < 11; a++) {
				int[] run = new int[0];
				for (int b = a; b < 13 && has[suit * 13 + b]; b++) {
					run = insertArray(run, suit * 13 + b);
					if (run.length >= 3)
						addPhom(phoms, run, eaten);
				}
			}
		return phoms.toArray(new int[0][]);
	}

	private static void addPhom(List<int[]> phoms, int[] phom, int[] eaten) {
		if (countIn(phom, eaten) < 2)
			phoms.add(phom);
	}

	/** How many of cards are in arr (null counts none). */
	private static int countIn(int[] cards, int[] arr) {
		int n = 0;
		if (arr != null)
			for (int c : cards)
				for (int a : arr)
					if (a == c)
						n++;
		return n;
	}

	/** Adds to out every choice of phoms[from..] that share no card, chosen first. */
	private static void choose(int[][] phoms, int from, List<int[]> chosen, long used, List<int[][]> out) {
		// Every set is recorded, starting with the empty one, so the output is never empty;
		// starting at i + 1 lists each set once.
		out.add(chosen.toArray(new int[0][]));
		for (int i = from; i < phoms.length; i++) {
			// Card c uses bit c of the long; a candidate that overlaps a card already used is
			// skipped.
			long m = mask(new int[][] { phoms[i] });
			if ((used & m) == 0) {
				chosen.add(phoms[i]);
				choose(phoms, i + 1, chosen, used | m, out);
				chosen.remove(chosen.size() - 1);
			}
		}
	}

	/** Bit c set for every card c in the phoms. */
	private static long mask(int[][] phoms) {
		long m = 0;
		for (int[] p : phoms)
			for (int c : p)
				m |= 1L << c;
		return m;
	}

	/** Eaten cards held first, then the points (A 1 .. K 13) the phoms take off the hand. */
	private static int score(int[][] phoms, int[] eaten) {
		int s = 0;
		for (int[] p : phoms) {
			// 1000 per eaten card outweighs any point total, since all 52 cards sum to 4 * 91 =
			// 364.
			s += 1000 * countIn(p, eaten);
			for (int c : p)
				s += c % 13 + 1;
		}
		return s;
	}

	/** The choices of phoms, highest score first (ties keep their order). */
	private static List<int[][]> choices(int[][] phoms, final int[] eaten) {
		List<int[][]> all = new ArrayList<int[][]>();
		choose(phoms, 0, new ArrayList<int[]>(), 0, all);
		java.util.Collections.sort(all, new java.util.Comparator<int[][]>() {
			@Override
			public int compare(int[][] a, int[][] b) {
				// The order is descending by score; Collections.sort is stable, so equal scores
				// keep their enumeration order.
				return score(b, eaten) - score(a, eaten);
			}
		});
		return all;
	}

	/** The best phoms in cards (fewest points left, eaten cards each in its own phom); empty when none. */
	public static int[][] getPhom3(int[] cards, int[] eaten) {
		// choices always holds the empty set, so get(0) exists, and with no candidates it is that
		// empty set.
		return choices(getPhom3Minh(cards, eaten), eaten).get(0);
	}

	/** The phoms' cards in phom order, then the other cards by rank. */
	public static int[] sortPhom(int[] cards, int[][] phoms) {
		int[] result = new int[0];
		for (int[] p : phoms)
			for (int c : p)
				result = insertArray(result, c);
		// sort works in place, so the clone leaves the caller's cards unreordered.
		for (int c : sort(cards.clone()))
			if (countIn(new int[] { c }, result) == 0)
				result = insertArray(result, c);
		return result;
	}

	/**
	 * The hand laid out once per way of grouping it ("Xếp bài" steps through them), best first.
	 * Only groupings that hold as many eaten cards as the best one, and whose cards no other such
	 * grouping holds all of and more, count. Never empty: no phom gives the hand by rank.
	 */
	public static int[][] sortPhom1(int[] cards, int[][] phoms, int[] eaten) {
		List<int[][]> all = choices(phoms, eaten);
		// held is the largest number of eaten cards any grouping keeps.
		int held = score(all.get(0), eaten) / 1000;
		List<int[]> result = new ArrayList<int[]>();
		next: for (int[][] a : all) {
			if (score(a, eaten) / 1000 < held)
				continue;
			long m = mask(a);
			for (int[][] b : all)
				if (score(b, eaten) / 1000 == held && (mask(b) & m) == m && mask(b) != m)
					continue next;
			int[] hand = sortPhom(cards, a);
			for (int[] t : result)
				if (Arrays.equals(t, hand))
					continue next;
			result.add(hand);
		}
		return result.toArray(new int[0][]);
	}

	/**
	 * The chosen cards split into phoms, or null when some card is left over or an eaten card is
	 * not chosen or shares a phom with another.
	 */
	public static int[][] checkPhom(int[] chosen, int[] eaten) {
		int[][] phoms = getPhom3(chosen, eaten);
		int nEaten = eaten == null ? 0 : eaten.length;
		// The best grouping must cover exactly the chosen cards and hold every eaten card;
		// choosing a set plus one stray card leaves the stray out of the mask and gives null.
		if (mask(phoms) != mask(new int[][] { chosen }) || score(phoms, eaten) / 1000 != nEaten)
			return null;
		return phoms;
	}

	/**
	 * The phoms of the hand with the card another player fired, when that card can be eaten: it
	 * must lie in a phom, and every eaten card of the hand in another. Null otherwise, or for an id
	 * outside 0..51.
	 */
	public static int[][] getCardFromPlayer(int[] hand, int[] eaten, int card) {
		if (card < 0 || card > 51)
			return null;
		// The fired card counts as eaten, along with earlier eaten cards still in the hand, so
		// getPhom3 must place each in its own phom.
		int[] all = insertArray(hand, card);
		int[] eat = insertArray(new int[0], card);
		if (eaten != null)
			for (int c : eaten)
				if (countIn(new int[] { c }, hand) == 1)
					eat = insertArray(eat, c);
		int[][] phoms = getPhom3(all, eat);
		return score(phoms, eat) / 1000 == eat.length ? phoms : null;
	}
}
