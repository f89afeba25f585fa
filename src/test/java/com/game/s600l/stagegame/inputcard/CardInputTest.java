/*
 * Tests the card listeners of the client's own seat without a server. Sent takes NetworkUtil's
 * instance before each test and puts it back after, keeping every outgoing Message so a test can
 * decode the newest one's payload. Each test runs on the render thread: it fills hands with
 * setArrCard, feeds clicks or drags straight to the cards' listeners, presses the stage's button
 * and reads what was sent. release also clears isHaPhom, which the Phom case sets.
 */
package com.game.s600l.stagegame.inputcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.s600l.HeadlessGame;
import com.game.s600l.components.PlayerInfo;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.Card;
import com.game.s600l.group.ChanArrayCard;
import com.game.s600l.network.Message;
import com.game.s600l.network.NetworkUtil;
import com.game.s600l.player.ABSUser;
import com.game.s600l.stagegame.casino.ChanStage4;
import com.game.s600l.stagegame.casino.MauBinhStage;
import com.game.s600l.stagegame.casino.PhomStage;
import com.game.s600l.stagegame.casino.XitoStage;
import com.game.s600l.statics.BaseInfo;

/**
 * Drives the seat-0 card listeners the player classes attach, and reads what the stage then sends.
 */
public class CardInputTest extends HeadlessGame {

	/** Takes NetworkUtil's place and keeps every request instead of writing it to a socket. */
	static class Sent extends NetworkUtil {
		/**
		 * Requests in send order; last reads the newest.
		 */
		final List<Message> messages = new ArrayList<Message>();
		/**
		 * Field initializers run before the constructor body, so this holds the instance that was
		 * in place, which restore puts back.
		 */
		private final NetworkUtil real = instance;

		Sent() {
			instance = this;
		}

		void restore() {
			instance = real;
		}

		@Override
		public void sendMessage(Message m) {
			messages.add(m);
		}

		/** The payload of the last request, which must carry the command cmd. */
		DataInputStream last(int cmd) {
			// Fails the test unless the newest message has command cmd; the frame's first three
			// bytes are skipped, leaving the payload.
			Message m = messages.get(messages.size() - 1);
			assertEquals(cmd, m.command);
			byte[] frame = m.toByteArray();
			return new DataInputStream(new ByteArrayInputStream(frame, 3, frame.length - 3));
		}
	}

	private Sent sent;

	@Before
	public void capture() {
		// A new Sent for each test, so messages starts empty.
		sent = new Sent();
	}

	@After
	public void release() {
		sent.restore();
		BaseInfo.gI().isHaPhom = false;
	}

	@Test
	public void chanAndPhomFireTheLastClickedCardAndPhomLaysDownEveryClickedCard() throws Exception {
		onRenderThread(new Runnable() {
			public void run() {
				ChanStage4 chan = game.mainScreen.chanStage4;
				ChanArrayCard chanHand = chan.players[0].cardHandChan;
				// With Chan cards 0, 8, 16, clicking positions 0 then 2 leaves only the last
				// click, 16, to fire. Clicking 2 again unchooses it, so the next press sends
				// nothing and the count stays 1.
				chanHand.setArrCard(new int[] { 0, 8, 16 });
				click(chanHand.getCardbyPos(0));
				click(chanHand.getCardbyPos(2));
				chan.button_danh.precessClicked();
				assertEquals(16, readByte(sent.last(4)));
				click(chanHand.getCardbyPos(2));
				chan.button_danh.precessClicked();
				assertEquals(1, sent.messages.size());

				PhomStage phom = game.mainScreen.phomStage;
				ArrayCard hand = phom.players[0].cardHand;
				// In Phom, too, only the last click, 20, is fired.
				hand.setArrCard(new int[] { 0, 1, 2, 20 });
				click(hand.getCardbyPos(0));
				click(hand.getCardbyPos(3));
				phom.btn_danhbai.precessClicked();
				assertEquals(20, readByte(sent.last(4)));
				// Once four cards are fired the hand is laid down: clicks add up.
				BaseInfo.gI().isHaPhom = true;
				// With isHaPhom set, clicks add up: 20 is clicked off again and 0, 1, 2 on, so 7
				// carries 1, then a count and those three cards.
				click(hand.getCardbyPos(3));
				for (int i = 0; i < 3; i++)
					click(hand.getCardbyPos(i));
				phom.btn_ha_phom.precessClicked();
				DataInputStream in = sent.last(7);
				assertEquals(1, readInt(in));
				assertArrayEquals(new int[] { 0, 1, 2 }, sorted(readCards(in)));
			}
		});
	}

	@Test
	public void aBaCayCoverDraggedFarEnoughStaysOffAndAShortDragPutsItBack() throws Exception {
		onRenderThread(new Runnable() {
			public void run() {
				ABSUser me = game.mainScreen.bacayStage5.players[0];
				// The ba cây cards 3, 4, 5 lie under three covers; the middle cover is dragged.
				me.cardHand.setArrCard(new int[] { 52, 52, 52 });
				me.cardHand3Cay.setArrCard(new int[] { 3, 4, 5 });
				Card cover = me.cardHand.getCardbyPos(1);
				float x = cover.getX(), y = cover.getY();
				// A drag of a quarter of its height leaves the cover visible and back at x, y; a
				// full-height drag hides it while the cover at position 0 stays.
				drag(cover, 0, cover.getHeight() / 4);
				assertTrue(cover.isVisible());
				assertEquals(x, cover.getX(), 0.01f);
				assertEquals(y, cover.getY(), 0.01f);
				drag(cover, 0, cover.getHeight());
				assertFalse(cover.isVisible());
				assertTrue(me.cardHand.getCardbyPos(0).isVisible());
			}
		});
	}

	@Test
	public void mauBinhSwapsTheDroppedCardsRechecksLungAndSendsTheNewRows() throws Exception {
		onRenderThread(new Runnable() {
			public void run() {
				MauBinhStage stage = game.mainScreen.maubinhStage;
				ABSUser me = stage.players[0];
				stage.setScaleMyCardMauBinh(false);
				stage.btn_xong.setVisible(true);
				// Row 2 is chi 1 (high card), row 1 chi 2 (a pair of rank 0), row 0 chi 3: lủng.
				me.cardMauBinh[2].setArrCard(new int[] { 5, 19, 34, 48, 11 });
				me.cardMauBinh[1].setArrCard(new int[] { 0, 13, 4, 18, 33 });
				me.cardMauBinh[0].setArrCard(new int[] { 1, 15, 29 });
				stage.setLung(true);

				// Dropping 13 from row 1 onto 48 in row 2 swaps them, which sets loaibai to 0 and
				// hides cardMauBinhTouch. Swapping back gives -1, and a third swap brings back the
				// 0 arrangement before sending.
				dragOnto(me.cardMauBinh[1].getCardbyPos(1), me.cardMauBinh[2].getCardbyPos(3));
				assertArrayEquals(new int[] { 5, 19, 34, 13, 11 }, me.cardMauBinh[2].getArrCardAll2());
				assertArrayEquals(new int[] { 0, 48, 4, 18, 33 }, me.cardMauBinh[1].getArrCardAll2());
				assertEquals(0, me.loaibai);
				assertFalse(me.cardMauBinhTouch.isVisible());
				dragOnto(me.cardMauBinh[2].getCardbyPos(3), me.cardMauBinh[1].getCardbyPos(1));
				assertEquals(-1, me.loaibai);
				dragOnto(me.cardMauBinh[1].getCardbyPos(1), me.cardMauBinh[2].getCardbyPos(3));

				stage.btn_xong.precessClicked();
				// -91 carries 13 and the 13 cards: the first five are row 2 and the next five row
				// 1 as they stand after the swaps, compared sorted since order within a row is not
				// checked.
				DataInputStream in = sent.last(-91);
				assertEquals(13, readInt(in));
				int[] all = new int[13];
				for (int i = 0; i < 13; i++)
					all[i] = readByte(in);
				assertArrayEquals(new int[] { 5, 11, 13, 19, 34 }, sorted(Arrays.copyOfRange(all, 0, 5)));
				assertArrayEquals(new int[] { 0, 4, 18, 33, 48 }, sorted(Arrays.copyOfRange(all, 5, 10)));
				// A sent hand no longer moves.
				dragOnto(me.cardMauBinh[0].getCardbyPos(0), me.cardMauBinh[2].getCardbyPos(0));
				assertArrayEquals(new int[] { 1, 15, 29 }, sorted(me.cardMauBinh[0].getArrCardAll2()));
			}
		});
	}

	@Test
	public void xitoSendsThePickedCardOnceAndDealsTurnedUpAndLaterCards() throws Exception {
		onRenderThread(new Runnable() {
			public void run() {
				XitoStage xito = game.mainScreen.xitoStage;
				// seat names each player and marks it playing; onGetCardNoc finds them by these
				// nicks.
				ABSUser me = seat(xito.players[0], "me"), bob = seat(xito.players[1], "bob");
				me.cardHand.setArrCard(new int[] { 5, 18 });
				bob.cardHand.setArrCard(new int[] { 52, 52 });
				click(me.cardHand.getCardbyPos(1));
				// A click before startFlip sends nothing.
				assertTrue(sent.messages.isEmpty());

				// After startFlip both cards are isMo; clicking position 1 sends -94 with 1, and a
				// second click sends nothing more.
				xito.startFlip((byte) 10, System.currentTimeMillis());
				assertTrue(me.cardHand.getCardbyPos(0).isMo() && me.cardHand.getCardbyPos(1).isMo());
				click(me.cardHand.getCardbyPos(1));
				assertEquals(1, readByte(sent.last(-94)));
				click(me.cardHand.getCardbyPos(0));
				assertEquals(1, sent.messages.size());
				// onCardFlip(18) clears isMo on card 18 only.
				xito.onCardFlip((byte) 18);
				assertTrue(me.cardHand.getCardbyPos(0).isMo());
				assertFalse(me.cardHand.getCardbyPos(1).isMo());

				// Cards reach the named player whatever the call order: bob ends with 52, 30, 31
				// and the client with 5, 18, 40, the 18 it already held not added twice.
				xito.onGetCardNoc("bob", 30);
				xito.onGetCardNoc("me", 18);
				xito.onGetCardNoc("me", 40);
				xito.onGetCardNoc("bob", 31);
				assertArrayEquals(new int[] { 52, 30, 31 }, bob.cardHand.getArrCardAll2());
				assertArrayEquals(new int[] { 5, 18, 40 }, me.cardHand.getArrCardAll2());

				// On the local turn of a started hand, an empty stack follows by itself.
				String nick = BaseInfo.gI().mainInfo.nick;
				// The nick and isStart are changed only for setTurn and restored in finally, so a
				// failure leaves neither set for later tests.
				BaseInfo.gI().mainInfo.nick = "me";
				xito.isStart = true;
				try {
					xito.setTurn("me", new Message((byte) 22, new byte[] { 0, 0, 0, 100 }));
				} finally {
					BaseInfo.gI().mainInfo.nick = nick;
					xito.isStart = false;
				}
				// last fails unless the newest request is 60.
				sent.last(60);
			}
		});
	}

	private static ABSUser seat(ABSUser player, String nick) {
		// Gives the seat a PlayerInfo carrying the nick and marks it playing.
		PlayerInfo info = new PlayerInfo();
		info.name = nick;
		player.CreateInfoPlayer(info);
		player.setPlaying(true);
		return player;
	}

	private static void click(Actor card) {
		// Calls clicked on every ClickListener of the actor with a bare event; no hit test runs.
		for (EventListener l : card.getListeners())
			if (l instanceof ClickListener)
				((ClickListener) l).clicked(new InputEvent(), 0, 0);
	}

	private static void dragOnto(Actor card, Actor target) {
		// Both points are a third across and half up their actors, so the card's point ends on the
		// matching point of target.
		Vector2 p = target.localToStageCoordinates(new Vector2(target.getWidth() / 3, target.getHeight() / 2));
		Vector2 from = card.localToStageCoordinates(new Vector2(card.getWidth() / 3, card.getHeight() / 2));
		drag(card, p.x - from.x, p.y - from.y);
	}

	/** Presses the card, moves by (dx, dy) on the stage and lets go, through the card's own listener. */
	private static void drag(Actor card, float dx, float dy) {
		// The card's first listener is taken to be its drag InputListener. If touchDown returns
		// false, no drag or release follows. The stage point and the local point move by the same
		// dx, dy.
		InputListener l = (InputListener) card.getListeners().first();
		Vector2 p = card.localToStageCoordinates(new Vector2(card.getWidth() / 3, card.getHeight() / 2));
		InputEvent e = new InputEvent();
		e.setStage(card.getStage());
		e.setStageX(p.x);
		e.setStageY(p.y);
		Vector2 local = card.stageToLocalCoordinates(p.cpy());
		if (!l.touchDown(e, local.x, local.y, 0, 0))
			return;
		e.setStageX(p.x + dx);
		e.setStageY(p.y + dy);
		l.touchDragged(e, local.x + dx, local.y + dy, 0);
		l.touchUp(e, local.x + dx, local.y + dy, 0, 0);
	}

	private static int readByte(DataInputStream in) {
		// The checked IOException becomes an AssertionError, so these readers can run inside a
		// Runnable.
		try {
			return in.readByte();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	private static int readInt(DataInputStream in) {
		try {
			return in.readInt();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	private static int[] readCards(DataInputStream in) {
		// An int count, then that many card bytes.
		int[] cards = new int[readInt(in)];
		for (int i = 0; i < cards.length; i++)
			cards[i] = readByte(in);
		return cards;
	}

	private static int[] sorted(int[] a) {
		// Sorts a copy, leaving the input as it was.
		int[] s = a.clone();
		Arrays.sort(s);
		return s;
	}
}
