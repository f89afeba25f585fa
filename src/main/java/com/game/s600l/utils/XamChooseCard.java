/*
 * Passes both Sâm suggestion calls to TLMNChooseCard's package-level overloads with sam set to
 * true, so the two games share one implementation of the rules.
 */
package com.game.s600l.utils;

/**
 * Sâm card picking: the TLMNChooseCard rules with sam = true (suits never count, runs may start
 * A-2-3 or 2-3, four of a kind beats a single '2').
 */
public class XamChooseCard {

	/** Indices into hand of the weakest play with hand[index] that beats table; null if none. */
	public static int[] getArrIndexCardNhac(int index, int[] hand, int[] table) {
		return TLMNChooseCard.getArrIndexCardNhac(index, hand, table, true);
	}

	/** With no cards on the table, two chosen ranks in a row (A-2, 2-3 too) grow into the run up from them. */
	public static int[] getArrIndexCardNhac(int[] chosen, int[] hand) {
		return TLMNChooseCard.getArrIndexCardNhac(chosen, hand, true);
	}
}
