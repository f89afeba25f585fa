/*
 * Poker tests built on BettingGame, which seats the client and a peer, deals, and supplies play,
 * raise, result and field access. Each test steps the peer through raw requests, then checks the
 * messages it receives and the client's stage.
 */
package com.game.s600l.server;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;

import com.game.s600l.group.MoneyInPot;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;

/** Poker at nine seats: blinds, call and check, the flop, a raise, a fold and the pot paid. */
public class PokerGameTest extends BettingGame {

	@Test
	public void theSmallBlindCallsSeesTheFlopRaisesAndTakesThePot() throws Exception {
		deal("poker", 8, 3, MainScreen.StateGame.POKER9);
		play("call");
		peer.await(60);
		peer.send(60);
		until("flop", new Callable<Boolean>() {
			public Boolean call() {
				return stage().cardTable.getSize() == 3;
			}
		});
		raise();
		DataInputStream in = peer.await(59);
		// The raise as the peer sees it: the ints and the two nicks are checked in the order they
		// are written.
		assertEquals(600, in.readInt());
		assertEquals(200, in.readInt());
		assertEquals(200, in.readInt());
		assertEquals(me, in.readUTF());
		assertEquals(peer.nick, in.readUTF());
		assertEquals(200, in.readInt());
		peer.send(48);
		assertEquals(200, result());
	}

	@Test
	public void aCheckChosenAheadIsSentOnItsTurnAndNoLiveButtonsFollow() throws Exception {
		deal("poker", 8, 2, MainScreen.StateGame.POKER5);
		play("call");
		until("the peer's turn", () -> stage().players[stage().getPlayer(peer.nick)].isTurn());
		final CheckBox box = (CheckBox) field("cb_check");
		// While it is not the client's turn, the check button only ticks cb_check; the tick is
		// acted on when 22 gives the client the turn.
		click((MyButton) field("btn_check")); // not its turn: only ticks the box
		receive(22, me, 0); // its turn with nothing to call
		// Once sent, the box is unticked, but it stays visible.
		until("the check sent, the boxes still shown", () -> !box.isChecked() && box.isVisible());
	}

	@Test
	public void aRaiserWhoLeavesGetsItsUnmatchedPartBackAndTheOtherTakesThePot() throws Exception {
		deal("poker", 8, 4, MainScreen.StateGame.POKER9);
		play("call");
		peer.await(60);
		// The peer raises with these fields and then leaves (16), which returns the part of its
		// raise nobody matched.
		peer.send(59, -99, 1000);
		peer.await(59);
		peer.await(12); // the profile of the login
		peer.send(16);
		DataInputStream in = peer.await(12);
		assertEquals(peer.nick, in.readUTF());
		// The peer's profile after leaving shows 50000 less the 200 it had matched.
		assertEquals(50000 - 200, in.readInt());
		assertEquals(200, result());
		until("the pot paid to the winner", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				int left = stage().moneyTemp.moneyInPot;
				for (MoneyInPot pot : (MoneyInPot[]) field("moneyInPot"))
					left += pot.moneyInPot;
				return left == 0 && stage().players[0].img_xoay.isVisible();
			}
		});
		assertEquals(40000, BaseInfo.gI().mainInfo.money);
	}
}
