/*
 * Plays one Liêng hand through BettingGame: the deal is at table 1 of game 5, the client raises,
 * and the peer calls after seeing the raise (59, then 60). The paid result must be 300 either way.
 * The test then checks the peer's dealt hand is shown, feeds the client a 32 and a -101, and
 * checks the run name and the shared rank.
 */
package com.game.s600l.server;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.game.s600l.screen.MainScreen;
import com.game.s600l.statics.BaseInfo;

/** Liêng at five seats: ante, a raise called, the hands shown and compared, the pot paid. */
public class LiengGameTest extends BettingGame {

	@Test
	public void aCalledRaiseShowsBothHandsAndPaysTheBetter() throws Exception {
		final int[] hand = deal("lieng", 5, 1, MainScreen.StateGame.LIENG5);
		raise();
		peer.await(59);
		peer.send(60);
		// 300 is the stake of 100 plus the least raise of two stakes, 200.
		assertEquals(300, Math.abs(result()));
		Arrays.sort(hand);
		until("the peer's hand shown", new Callable<Boolean>() {
			public Boolean call() {
				int[] shown = stage().players[stage().getPlayer(peer.nick)].cardHand.getArrCardAll();
				Arrays.sort(shown);
				return Arrays.equals(hand, shown);
			}
		});
		receive(32, peer.nick, 3, (byte) 11, (byte) 12, (byte) 0); // 32 with Q, K, A
		until("Q, K, A named a run",
				() -> "LIÊNG".equals(stage().players[stage().getPlayer(peer.nick)].lb_diemBacay.getText().toString()));
		// -101: B n, n x (U nick, I won, B type, B typeCard, B m, m x B card); the same three ranks share a rank
		receive(-101, (byte) 2, me, 100, (byte) 0, (byte) 0, (byte) 3, (byte) 0, (byte) 14, (byte) 28,
				peer.nick, 100, (byte) 0, (byte) 0, (byte) 3, (byte) 13, (byte) 27, (byte) 41);
		// Both hands hold ranks 0, 1, 2 (0, 14, 28 and 13, 27, 41 taken mod 13), so the second
		// entry is also given rank 1.
		assertEquals(1, BaseInfo.gI().infoWinTo.get(1).rank);
	}
}
