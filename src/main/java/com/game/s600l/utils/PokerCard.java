/*
 * Classifies and compares poker hands from card ids, where id / 13 is the suit.
 * getTypeOfCardsPoker builds a count per value, a value bitmask per suit and one bitmask for the
 * whole hand, then tests the types strongest first. strength turns a hand into a key of type
 * followed by values, which isBiggerArray compares entry by entry. Both sorts build one integer
 * key per card and share a stable insertion sort.
 */
package com.game.s600l.utils;

/**
 * Poker and Mậu binh hands. Rank 0 is '3' .. 11 'A', 12 '2', so the value (rank + 1) % 13 runs from
 * '2' = 0 to 'A' = 12; A-2-3-4-5 is the lowest straight. Hand types index Res.TYPECARD: 0 high card,
 * 1 pair, 2 two pair, 3 three of a kind, 4 straight, 5 flush, 6 full house, 7 four of a kind,
 * 8 straight flush.
 */
public class PokerCard {

	static int value(int card) {
		// Card 12 (rank '2') gives 13 % 13 = 0, and card 11 (rank 'A') gives 12.
		return (card % 13 + 1) % 13;
	}

	/** The best five-card type among 2..7 cards; three cards give 0, 1 or 3. */
	public static int getTypeOfCardsPoker(int[] cards) {
		int[] count = new int[13], suits = new int[4];
		int all = 0, pairs = 0, threes = 0, fours = 0;
		boolean flush = false, straightFlush = false;
		for (int c : cards) {
			count[value(c)]++;
			suits[c / 13] |= 1 << value(c);
			all |= 1 << value(c);
		}
		for (int s : suits) {
			flush |= Integer.bitCount(s) >= 5;
			straightFlush |= topStraight(s) >= 0;
		}
		for (int n : count) {
			pairs += n == 2 ? 1 : 0;
			threes += n == 3 ? 1 : 0;
			fours += n == 4 ? 1 : 0;
		}
		if (straightFlush)
			return 8;
		if (fours > 0)
			return 7;
		// In seven cards, two sets also make a full house, since one set supplies the pair.
		if (threes > 1 || threes > 0 && pairs > 0)
			return 6;
		if (flush)
			return 5;
		if (topStraight(all) >= 0)
			return 4;
		if (threes > 0)
			return 3;
		// pairs is 0 or 1 here, which match types 0 and 1; three or more pairs still give 2.
		return pairs > 1 ? 2 : pairs;
	}

	/** The value of the top card of the highest straight among the set bits, or -1. */
	static int topStraight(int values) {
		// A five-bit window slides down from the top: t = 12 checks values 8..12 ('10' to 'A'),
		// and t = 4 checks 0..4 ('2' to '6').
		for (int t = 12; t >= 4; t--)
			if ((values >> (t - 4) & 31) == 31)
				return t;
		// The mask holds bits 0..3 and 12, which are '2' to '5' plus 'A', the wheel; its top is
		// '5', value 3.
		return (values & 0x100F) == 0x100F ? 3 : -1;
	}

	/** Both arrays in one, a then b. */
	public static int[] add2ArrayCard(int[] a, int[] b) {
		int[] result = new int[a.length + b.length];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}

	/**
	 * True when chi a is strictly stronger than chi b (3 or 5 cards each): a higher type, or the
	 * same type with higher values compared largest group first (a straight by its top card).
	 */
	public static boolean isBiggerArray(int[] a, int[] b) {
		int[] ka = strength(a), kb = strength(b);
		// Two keys equal up to the shorter length are not bigger, so a 3-card and a 5-card chi
		// with the same type and leading values tie.
		for (int i = 0; i < Math.min(ka.length, kb.length); i++)
			if (ka[i] != kb[i])
				return ka[i] > kb[i];
		return false;
	}

	/** {type, values...}: values by group size, then value, both descending. */
	static int[] strength(int[] cards) {
		int type = getTypeOfCardsPoker(cards);
		int[] count = new int[13];
		int all = 0;
		for (int c : cards) {
			count[value(c)]++;
			all |= 1 << value(c);
		}
		if (type == 4 || type == 8)
			return new int[] { type, topStraight(all) };
		int[] result = { type };
		// Example: K K 5 5 9 (two pair) gives {2, 11, 11, 3, 3, 7}. The pairs come by value
		// descending, each value repeated once per card, then the single.
		for (int n = 4; n > 0; n--)
			for (int v = 12; v >= 0; v--)
				for (int k = 0; k < count[v] && count[v] == n; k++)
					result = RTL.insertArray(result, v);
		return result;
	}

	/** A sorted copy: value, then suit, ascending. */
	public static int[] sortValue(int[] cards) {
		int[] key = new int[cards.length];
		for (int i = 0; i < cards.length; i++)
			key[i] = value(cards[i]) * 4 + cards[i] / 13;
		return sortBy(cards, key);
	}

	/**
	 * A sorted copy for a chi on show: cards of the largest same-value group first (pairs and sets
	 * together), then by value and suit ascending; backs (52) go last.
	 */
	public static int[] sortMauBinh(int[] cards) {
		int[] count = new int[13], key = new int[cards.length];
		for (int c : cards)
			if (c < 52)
				count[value(c)]++;
		for (int i = 0; i < cards.length; i++)
			key[i] = cards[i] >= 52 ? 999 : (4 - count[value(cards[i])]) * 100 + value(cards[i]) * 4 + cards[i] / 13;
		return sortBy(cards, key);
	}

	private static int[] sortBy(int[] cards, int[] key) {
		int[] result = cards.clone();
		for (int i = 1; i < result.length; i++)
			for (int j = i; j > 0 && key[j] < key[j - 1]; j--) {
				int t = key[j];
				key[j] = key[j - 1];
				key[j - 1] = t;
				t = result[j];
				result[j] = result[j - 1];
				result[j - 1] = t;
			}
		return result;
	}
}
