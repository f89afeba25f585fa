/*
 * Plays one Mậu Binh hand between the client and a Peer. The client's arrangement is made by a
 * real drag through the input processor and submitted with the done button, and the Peer answers
 * with its cards in dealt order. The result messages are then read chi by chi and checked against
 * the client's own rows and PokerCard's hand type, with an optional sweep payment. The totals must
 * agree with the end message and with the client's money. The last test only checks that game 10
 * opens the same stage.
 */
package com.game.s600l.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Arrays;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.player.ABSUser;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.casino.MauBinhStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.PokerCard;

/**
 * Mậu Binh at the stand-in: the client arranges by dragging a card onto another and presses "Xếp
 * xong", the Peer sends its dealt order; the chi-by-chi results, the end and the money follow.
 */
public class MauBinhGameTest extends ServerJobs {

	/** A finger dragged from one card onto another, through the screen's input. */
	static void drag(Actor from, Actor to) {
		// Down, drag and up all use the points from point(), so the touches land on the two cards
		// as a finger's would.
		Vector2 a = point(from), b = point(to);
		InputProcessor in = Gdx.input.getInputProcessor();
		in.touchDown((int) a.x, (int) a.y, 0, Input.Buttons.LEFT);
		in.touchDragged((int) b.x, (int) b.y, 0);
		in.touchUp((int) b.x, (int) b.y, 0, Input.Buttons.LEFT);
	}

	static Vector2 point(Actor card) {
		// Takes a point a fifth of the way across and halfway up the card, then converts it to
		// stage and then to screen coordinates, since the input processor takes screen pixels.
		Vector2 p = card.localToStageCoordinates(new Vector2(card.getWidth() / 5, card.getHeight() / 2));
		return card.getStage().stageToScreenCoordinates(p);
	}

	static int[] sorted(int[] cards) {
		// Sorts a copy, so the caller's array keeps its order; comparisons then ignore the order
		// of cards within a chi.
		int[] c = cards.clone();
		Arrays.sort(c);
		return c;
	}

	@Test
	public void aDraggedArrangementIsComparedChiByChiAndPaid() throws Exception {
		final String me = login();
		TableJobsTest.sit("maubinh", 1, -1, MainScreen.StateGame.MAUBINH);
		final Peer p = peer();
		p.enterGame(3);
		p.send(3, p.nick, (short) 1, "", -1);
		// The peer's deal: a byte 1, the count 13, then 13 card bytes.
		DataInputStream in = p.await(15);
		assertEquals(1, in.readByte());
		assertEquals(13, in.readInt());
		// his holds the count followed by the cards as Bytes, the field layout Peer.send writes
		// for the -91 reply.
		Object[] his = new Object[14];
		his[0] = 13;
		for (int i = 1; i < 14; i++)
			his[i] = in.readByte();

		final MauBinhStage stage = (MauBinhStage) screen().curentCasino;
		final ArrayCard[] rows = stage.players[0].cardMauBinh;
		until("hand dealt", () -> {
			// Dealt means the done button shows, the front row holds 3 cards, the back row 5, and
			// no card still has an action running; a card still moving would not be where the drag
			// aims.
			boolean dealt = stage.btn_xong.isVisible() && rows[0].getSize() == 3 && rows[2].getSize() == 5;
			for (ArrayCard r : rows)
				for (int i = 0; i < r.getSize(); i++)
					dealt &= r.getCardbyPos(i).getActions().size == 0;
			return dealt;
		});
		// the events dialog shown at login would take the touches
		onRenderThread(() -> screen().dialogEvent.onHide());
		// The drag waits until the dialog has left the stage entirely, not only until its hide has
		// begun.
		until("events gone", () -> screen().dialogEvent.getStage() == null);
		final int[][] chis = new int[3][];
		onRenderThread(() -> {
			int a = rows[2].getCardbyPos(0).getId(), b = rows[0].getCardbyPos(0).getId();
			// Dropping the first back-row card onto the first front-row card swaps them, as the
			// two assertions check.
			drag(rows[2].getCardbyPos(0), rows[0].getCardbyPos(0));
			assertEquals(b, rows[2].getCardbyPos(0).getId());
			assertEquals(a, rows[0].getCardbyPos(0).getId());
			for (int c = 0; c < 3; c++)
				chis[c] = sorted(rows[2 - c].getArrCardAll2());
			stage.btn_xong.precessClicked();
		});
		// The peer first sees the client's submission, then its own after sending it.
		assertEquals(me, p.await(-91).readUTF());
		p.send(-91, his);
		assertEquals(p.nick, p.await(-91).readUTF());

		// -90 to the peer: B chi; 5 (lủng): B n, n x (U nick, I money); 1-3: B n, n x (U nick, B type, I money, B m, m x B)
		int mine = 0, wins = 0;
		boolean[] lung = new boolean[2];
		// chi advances only on chi messages; a 5 (lủng) message marks its players and loops
		// without advancing, so it may come before any chi.
		for (int chi = 1; chi <= 3;) {
			in = p.await(-90);
			int c = in.readByte(), n = in.readByte();
			if (c == 5) {
				// Reads n nick and money pairs; each money int is read and dropped in the loop
				// step.
				for (; n > 0; n--, in.readInt())
					lung[in.readUTF().equals(me) ? 0 : 1] = true;
				continue;
			}
			assertEquals(chi++, c);
			assertEquals(2, n);
			int[] type = new int[2], money = new int[2];
			for (int k = 0; k < 2; k++) {
				int who = in.readUTF().equals(me) ? 0 : 1;
				type[who] = in.readByte();
				money[who] = in.readInt();
				int[] cards = new int[in.readByte()];
				for (int i = 0; i < cards.length; i++)
					cards[i] = in.readByte();
				if (who == 0)
					assertArrayEquals(chis[c - 1], sorted(cards));
				// -1 marks a lủng hand, as the checks below tie it to the lủng flags; any other
				// type must equal PokerCard's type for the cards.
				assertTrue(type[who] == -1 || type[who] == PokerCard.getTypeOfCardsPoker(cards));
			}
			assertEquals(lung[0], type[0] == -1);
			assertEquals(lung[1], type[1] == -1);
			if (type[0] >= 0 && type[1] >= 0 && type[0] != type[1])
				assertEquals(type[0] > type[1] ? 100 : -100, money[0]);
			mine += money[0];
			wins += Integer.signum(money[0]);
		}
		// A sweep, with all three chis won or all lost and no lủng, brings a 4 message worth wins
		// times 100, e.g. 300 for three wins.
		if (Math.abs(wins) == 3 && !lung[0] && !lung[1]) {
			in = p.await(-90);
			assertEquals(4, in.readByte());
			assertEquals(2, in.readByte());
			// The amount is given for the player named, so it is negated when the peer is named.
			int sap = in.readUTF().equals(me) ? in.readInt() : -in.readInt();
			assertEquals(wins * 100, sap);
			mine += sap;
		}
		// 33: the higher money first
		in = p.await(33);
		assertEquals(2, in.readByte());
		// The first listed player has the higher money, so this is the client's total or its
		// negation, and never negative.
		int first = in.readUTF().equals(me) ? mine : -mine;
		in.readByte();
		assertEquals(first, in.readInt());
		assertTrue(first >= 0);
		final int paid = mine;
		final String peer = p.nick;
		final int[] hand = new int[13];
		for (int i = 0; i < 13; i++)
			hand[i] = (Byte) his[i + 1];
		until("result listed, money paid, the peer's hand shown", () -> {
			ABSUser him = stage.players[stage.getPlayer(peer)];
			int[] shown = new int[0];
			for (ArrayCard r : him.cardMauBinh)
				shown = PokerCard.add2ArrayCard(shown, r.getArrCardAll2());
			// 50000 is the starting money; the client's money must move by exactly the total
			// checked above.
			return !stage.isStart && BaseInfo.gI().infoWin.size() == 2 && BaseInfo.gI().mainInfo.money == 50000 + paid
					&& Arrays.equals(sorted(hand), sorted(shown));
		});
	}

	@Test
	public void aTableOfTheQuickMauBinhOpensTheMauBinhStage() throws Exception {
		login();
		SendData.onSendGameID((byte) 10); // as ChooseGame sends a game's id
		until("room of game 10", () -> screen().stateGame == MainScreen.StateGame.ROOM && game.gameID == 10);
		SendData.onJoinTable(BaseInfo.gI().mainInfo.full_name, 1, "", -1);
		until("at the Mậu Binh stage", () -> screen().curentCasino == screen().maubinhStage
				&& screen().currenStage == screen().maubinhStage);
	}
}
