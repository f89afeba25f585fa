/*
 * Runs the comparisons with isBigger's third argument true, where suits never count, and checks
 * XamChooseCard's picks, on hands built by h from TLMNChooseCardTest.
 */
package com.game.s600l.utils;

import static com.game.s600l.utils.TLMNChooseCardTest.h;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class XamChooseCardTest {
	static boolean beats(String a, String b) {
		return TLMNChooseCard.isBigger(h(a), h(b), true);
	}

	@Test
	public void suitsNeverCountAndRunsMayStartWithAOr2() {
		// With suits not counting, an equal single or pair never beats another.
		assertFalse(beats("5.3", "5.0"));
		assertFalse(beats("7.0 7.3", "7.1 7.2"));
		// A run may start with A or 2 and is compared by its top. 2-3-4 beats A-2-3 and Q-K-A
		// beats J-Q-K, but K-A-2 is no run.
		assertTrue(beats("2.0 3.0 4.0", "A.1 2.1 3.1"));
		assertTrue(beats("Q.0 K.0 A.0", "J.1 Q.1 K.1"));
		assertFalse(beats("K.0 A.0 2.0", "3.1 4.1 5.1"));
		// Four of a kind cuts a single 2 but not a pair of 2s, and three pairs in a row cut
		// nothing here.
		assertTrue(beats("9.0 9.1 9.2 9.3", "2.3"));
		assertFalse(beats("9.0 9.1 9.2 9.3", "2.0 2.3"));
		assertFalse(beats("3.0 3.1 4.0 4.1 5.0 5.1", "2.3"));
	}

	@Test
	public void picksGrowLikeTLMNButWithoutSuits() {
		// Indexes: 0 is 3.0, 1 is 4.1, 2 is 5.0, 3 is 6.0, 4 is 8.0, 5 is A.0 and 6 is 2.1.
		int[] hand = h("3.0 4.1 5.0 6.0 8.0 A.0 2.1");
		// The picks come first in the result, then the run cards above them: 3 with 2 grows into
		// 2-3-4-5-6, and A with 2 into A-2-3-4-5-6.
		assertArrayEquals(new int[] { 0, 6, 1, 2, 3 }, XamChooseCard.getArrIndexCardNhac(h("3.0 2.1"), hand));
		assertArrayEquals(new int[] { 5, 6, 0, 1, 2, 3 }, XamChooseCard.getArrIndexCardNhac(h("A.0 2.1"), hand));
		// A single 5.0 beats 4.3 but not 5.3, since suits are ignored.
		assertArrayEquals(new int[] { 2 }, XamChooseCard.getArrIndexCardNhac(2, hand, h("4.3")));
		assertNull(XamChooseCard.getArrIndexCardNhac(2, hand, h("5.3")));
	}
}
