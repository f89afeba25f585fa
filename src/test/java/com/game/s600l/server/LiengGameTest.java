package com.game.s600l.server;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.game.s600l.clientserver.ProcessHandler;
import com.game.s600l.network.Message;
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
	}

	@Test
	public void twoWinnersWithEqualThreeCardHandsShareTheirRank() throws Exception {
		deal("lieng", 5, 2, MainScreen.StateGame.LIENG5);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.writeByte(2); // -101: B n, n x (U nick, I won, B type, B typeCard, B m, m x B card)
		o.writeUTF(me);
		o.writeInt(100);
		o.write(new byte[] { 0, 0, 3, 0, 14, 28 });
		o.writeUTF(peer.nick);
		o.writeInt(100);
		o.write(new byte[] { 0, 0, 3, 13, 27, 41 }); // the same ranks in other suits
		final Message win = new Message((byte) -101, b.toByteArray());
		onRenderThread(() -> ProcessHandler.getInstance().processMessage(win));
		assertEquals(1, BaseInfo.gI().infoWinTo.get(1).rank);
	}
}
