/*
 * Base for betting-table tests. deal() signs the client in and seats it, seats a peer at the same
 * table, and returns the peer's dealt hand once the client shows a started hand. The static
 * helpers read private CasinoToStage fields by reflection: play() waits for the client's turn and
 * presses a named button, and result() waits for the hand to end and the result to be paid. me and
 * peer are only set by deal(), so subclasses must call it first.
 */
package com.game.s600l.server;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.game.s600l.components.InfoWin;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.base.CasinoToStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;

/**
 * A betting table (stake 100, stacks of 10000) with the game client in the first seat and a Peer
 * in the second; the stand-in starts the hand by itself.
 */
abstract class BettingGame extends ServerJobs {
	/**
	 * The client's nick, set by deal().
	 */
	String me;
	Peer peer;

	/** Both sit down; returns the peer's dealt hand (15) once the client shows its own. */
	int[] deal(String button, int gameId, int table, MainScreen.StateGame state) throws Exception {
		me = login();
		TableJobsTest.sit(button, table, -1, state);
		peer = peer();
		peer.enterGame(gameId);
		peer.send(3, peer.nick, (short) table, "", -1);
		DataInputStream in = peer.await(15);
		assertEquals(1, in.readByte());
		// The deal carries an int count, then one byte per card.
		int[] hand = new int[in.readInt()];
		for (int k = 0; k < hand.length; k++)
			hand[k] = in.readByte();
		until("dealt", new Callable<Boolean>() {
			public Boolean call() {
				return stage().isStart && stage().players[0].isPlaying();
			}
		});
		return hand;
	}

	static CasinoToStage stage() {
		return (CasinoToStage) screen().curentCasino;
	}

	/**
	 * getDeclaredField only finds fields declared on CasinoToStage itself, not on its
	 * superclasses. The stage is read afresh on each call.
	 */
	static Object field(String name) throws Exception {
		Field f = CasinoToStage.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(stage());
	}

	/** Waits for the client's turn (live buttons, no pre-selection boxes) and presses btn_<name>. */
	static void play(final String name) throws Exception {
		until("my turn", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The turn only counts once the cb_<name> pre-selection box is hidden, which is
				// when the live button stands in its place.
				return stage().players[0].isTurn() && !((CheckBox) field("cb_" + name)).isVisible();
			}
		});
		click((MyButton) field("btn_" + name));
	}

	/** The first press of "raise" opens the slider, the second sends the least raise (two stakes). */
	static void raise() throws Exception {
		// Both presses fall in the same turn, because play() has already waited for it.
		play("callany");
		click((MyButton) field("btn_callany"));
	}

	/** The hand is over, the client's result listed and its stack paid; returns that result. */
	static int result() throws Exception {
		final int[] mine = new int[1];
		until("result", new Callable<Boolean>() {
			public Boolean call() {
				// If more than one entry is marked isMe, the last one wins.
				for (InfoWin w : BaseInfo.gI().infoWin)
					if (w.isMe)
						mine[0] = w.money;
				// With stacks of 10000, a result of 300 means the client's stack must read 10300.
				return !stage().isStart && BaseInfo.gI().infoWin.size() == 2
						&& stage().players[0].getFolowMoney() == 10000 + mine[0];
			}
		});
		return mine[0];
	}
}
