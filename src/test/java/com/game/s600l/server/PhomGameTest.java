package com.game.s600l.server;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.casino.PhomStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;

/** Phỏm at two seats through PhomStage's buttons: four rounds of fire and draw, laying down, the results. */
public class PhomGameTest extends ServerJobs {

	/** What a card's input listener does on a click (PhomInput, ChanInput: choose it). */
	static void pick(final Actor card) throws Exception {
		onRenderThread(new Runnable() {
			public void run() {
				for (EventListener l : card.getListeners())
					if (l instanceof ClickListener)
						((ClickListener) l).clicked(null, 0, 0);
			}
		});
	}

	/** Shown and not greyed out (MyButton.setDisabled dims the image or swaps in the disabled one). */
	static boolean enabled(MyButton b) {
		return b.isVisible() && b.image.isVisible() && b.image.getColor().a == 1;
	}

	@Test
	public void twoPlayersFireDrawAndLayDownToTheResults() throws Exception {
		String me = login();
		TableJobsTest.sit("phom", 9, -1, MainScreen.StateGame.PHOM);
		final PhomStage st = (PhomStage) screen().curentCasino;
		Peer p = peer();
		p.enterGame(0);
		p.send(3, p.nick, (short) 9, "", -1);
		TableJobsTest.untilSeated(p.nick, true);
		p.send(25, (byte) 1);
		final String nick = p.nick;
		until("peer ready", new Callable<Boolean>() {
			public Boolean call() {
				return st.players[st.getPlayer(nick)].isReady();
			}
		});
		click(st.btn_batdau);
		DataInputStream in = p.await(15);
		assertEquals(1, in.readByte());
		List<Integer> hand = new ArrayList<Integer>();
		for (int n = in.readInt(); n > 0; n--)
			hand.add((int) in.readByte());
		assertEquals(9, hand.size());
		assertEquals(me, p.await(22).readUTF());
		for (int round = 0; round < 4; round++) {
			if (round > 0)
				click(st.btn_bocbai);
			until("10 cards in hand", new Callable<Boolean>() {
				public Boolean call() {
					return st.players[0].cardHand.getSize() == 10 && enabled(st.btn_danhbai);
				}
			});
			pick(st.players[0].cardHand.getCardbyPos(0));
			click(st.btn_danhbai);
			in = p.await(4);
			in.readByte();
			assertEquals(me, in.readUTF());
			assertEquals(p.nick, in.readUTF());
			p.send(5);
			in = p.await(5);
			hand.add((int) in.readByte());
			p.send(4, (byte) (int) hand.remove(0));
			p.await(4);
		}
		until("the lay-down turn", new Callable<Boolean>() {
			public Boolean call() {
				return enabled(st.btn_ha_phom) && st.totalCardNoc == 0;
			}
		});
		click(st.btn_ha_phom); // nothing chosen: nothing laid down
		assertEquals(p.nick, p.await(22).readUTF());
		p.send(7, 0);
		until("the results", new Callable<Boolean>() {
			public Boolean call() {
				return !st.isStart && BaseInfo.gI().infoWin.size() == 2;
			}
		});
		// both móm: the one with fewer points takes the other's four stakes of 1000
		assertEquals(4000, BaseInfo.gI().infoWin.get(0).money);
		assertEquals(-4000, BaseInfo.gI().infoWin.get(1).money);
	}
}
