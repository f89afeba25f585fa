/*
 * Plays one Ba Cây hand. The peer joins game 4 and sits at table 3 first, then the client sits and
 * presses its 200 bet button. From the peer's side the test reads the bet (-85), the peer's deal
 * (15) and the result (33). It scores both hands with score() and checks the result's order, the
 * scores, the ±200 transfer and what the client shows afterwards.
 */
package com.game.s600l.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.game.s600l.components.InfoWin;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.base.CasinoStage;
import com.game.s600l.statics.BaseInfo;

/**
 * Ba Cây at the stand-in (nine seats): the Peer sits first and banks, the client bets with its own
 * bet button; the hand is dealt, shown and the bet paid to the higher hand.
 */
public class BaCayGameTest extends ServerJobs {

	/** Points mod 10, or 100 for three of a kind (the score of 33). */
	static int score(int[] h) {
		// Ranks are card % 13 counted from 1, so "+ 3" adds that 1 for each of the three cards.
		// Cards 0, 13, 26 share rank 0 and give 100, while 9, 10, 11 give (9 + 10 + 11 + 3) % 10 =
		// 3.
		return h[0] % 13 == h[1] % 13 && h[1] % 13 == h[2] % 13 ? 100 : (h[0] % 13 + h[1] % 13 + h[2] % 13 + 3) % 10;
	}

	static int[] cards(DataInputStream in, int n) throws Exception {
		int[] h = new int[n];
		for (int i = 0; i < n; i++)
			h[i] = in.readByte();
		// Sorting lets hands be compared with Arrays.equals whatever order they were dealt in.
		Arrays.sort(h);
		return h;
	}

	@Test
	public void aBetIsDealtShownAndPaidToTheHigherHand() throws Exception {
		final String me = login();
		final Peer p = peer();
		p.enterGame(4);
		p.send(3, p.nick, (short) 3, "", -1);
		assertEquals(1, p.await(3).readByte());
		TableJobsTest.sit("bacay", 3, -1, MainScreen.StateGame.BACAY9);
		final CasinoStage stage = screen().curentCasino;
		final String text = "Đặt " + BaseInfo.formatMoney(200);
		until("bets open", () -> MoneyJobsTest.button(stage.getRoot(), text) != null
				&& MoneyJobsTest.button(stage.getRoot(), text).isVisible());
		click(MoneyJobsTest.button(stage.getRoot(), text));
		DataInputStream in = p.await(-85);
		assertEquals(1, in.readByte());
		assertEquals(me, in.readUTF());
		assertEquals(200, in.readInt());

		in = p.await(15);
		assertEquals(1, in.readByte());
		assertEquals(3, in.readInt());
		final int[] his = cards(in, 3);
		final int[][] mine = new int[1][];
		// The assignment inside the condition keeps the last polled hand once it holds three
		// cards.
		until("own hand dealt", () -> (mine[0] = stage.players[0].cardHand3Cay.getArrCardAll()).length == 3);
		Arrays.sort(mine[0]);
		// won is the client's expected gain: +200 if its score is higher, -200 if lower, and 0 on
		// a tie, in which case either sign is accepted below.
		int diff = score(mine[0]) - score(his), won = diff > 0 ? 200 : diff < 0 ? -200 : 0;

		// 33: best first, each U nick, B rank, I money, I score
		in = p.await(33);
		assertEquals(2, in.readByte());
		int[] money = new int[2];
		// 1000 is above any score (the highest is 100), so the first entry always passes the order
		// check.
		int last = 1000;
		for (int i = 0; i < 2; i++) {
			int who = in.readUTF().equals(me) ? 0 : 1;
			// The first entry, the best hand, carries rank 1 and the other carries 0.
			assertEquals(i == 0 ? 1 : 0, in.readByte());
			money[who] = in.readInt();
			int score = in.readInt();
			assertEquals(score(who == 0 ? mine[0] : his), score);
			assertTrue(score <= last);
			last = score;
		}
		final int paid = money[0];
		// The peer's money must mirror the client's, and both must be 200 in size.
		assertEquals(-paid, money[1]);
		assertEquals(200, Math.abs(paid));
		assertTrue(won == 0 || won == paid);
		until("result listed, money paid, the banker's hand shown", () -> {
			List<InfoWin> r = BaseInfo.gI().infoWin;
			int[] shown = stage.players[stage.getPlayer(p.nick)].cardHand.getArrCardAll();
			Arrays.sort(shown);
			// The client's money must have moved from 50000 by exactly the paid amount.
			return !stage.isStart && r.size() == 2 && r.get(r.get(0).isMe ? 0 : 1).money == paid
					&& BaseInfo.gI().mainInfo.money == 50000 + paid && Arrays.equals(his, shown);
		});
	}
}
