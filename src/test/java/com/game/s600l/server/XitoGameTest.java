/*
 * Plays one Xì Tố hand through BettingGame's deal, play, raise and result: the client picks a card
 * to show through its XitoInput listener, checks, calls the peer's raise, gets its third card,
 * raises, and the peer folds. Waiting on the peer's messages keeps the turns in step.
 */
package com.game.s600l.server;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.EventListener;

import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.casino.XitoStage;
import com.game.s600l.stagegame.inputcard.XitoInput;

/** Xì Tố: a card chosen to show, a check, a raise called, the third card, a raise and a fold. */
public class XitoGameTest extends BettingGame {

	@Test
	public void aShownCardThenBetsDealTheThirdCardAndAFoldEndsIt() throws Exception {
		deal("xito", 2, 1, MainScreen.StateGame.XITO);
		until("choose a card", new Callable<Boolean>() {
			public Boolean call() {
				return ((XitoStage) stage()).isChooseCard;
			}
		});
		onRenderThread(new Runnable() {
			public void run() {
				// Only the XitoInput listener of the card at position 1 is driven, with a null
				// event.
				for (EventListener l : stage().players[0].cardHand.getCardbyPos(1).getListeners())
					if (l instanceof XitoInput)
						((XitoInput) l).clicked(null, 0, 0);
			}
		});
		// The peer sends its own -94 with 0, as the client does after its pick in CardInputTest.
		peer.send(-94, (byte) 0);
		play("check");
		peer.await(60);
		peer.send(59, -99, 200);
		peer.await(59); // its own raise, so the later wait is for the client's
		play("call");
		until("third card", new Callable<Boolean>() {
			public Boolean call() {
				return stage().players[0].cardHand.getSize() == 3;
			}
		});
		raise();
		peer.await(59);
		peer.send(48);
		assertEquals(200, result());
	}
}
