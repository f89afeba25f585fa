// A plain stand-in for the game server, for local runs and tests (not the real server).
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Xì Tố (five-card stud): two cards each, of which each player picks one to show (-95, then
 * -94); the shown cards go to the table (5) and a betting round follows; then a third, fourth and
 * fifth card, each shown (5) and followed by a round; the best five win as in poker. Card values
 * as the client's card set 0: id % 13 is 0 for an ace, 1 a two .. 12 a king.
 */
final class XiTo extends Betting {
	/** The card each player shows, -1 before its choice. */
	private int[] shown;
	private boolean flipping;

	XiTo(Table table) {
		super(table);
	}

	@Override
	int cards() {
		return 2;
	}

	/** -95 (B 2 cards to choose from) to the players. */
	@Override
	void opened() {
		shown = new int[players.size()];
		Arrays.fill(shown, -1);
		flipping = true;
		turn = -1;
		for (Session s : players)
			s.send(new Out(-95).b(2));
	}

	/** -94: B index of the card to show; answered with -94 B card to the chooser. */
	@Override
	boolean onRequest(Session s, int cmd, DataInputStream in) throws IOException {
		if (cmd != -94)
			return super.onRequest(s, cmd, in);
		int p = players.indexOf(s), k = in.readByte();
		if (table.playing && flipping && p >= 0 && shown[p] < 0 && (k == 0 || k == 1)) {
			shown[p] = hand[p][k];
			s.send(new Out(-94).b(shown[p]));
			flipped();
		}
		return true;
	}

	@Override
	void onLeave(Session s) {
		super.onLeave(s);
		if (table.playing && flipping)
			flipped();
	}

	/** When every player left has chosen: the shown cards (5: B card, U nick) and the first round. */
	private void flipped() {
		for (int p = 0; p < players.size(); p++)
			if (!folded[p] && shown[p] < 0)
				return;
		flipping = false;
		for (int p = 0; p < players.size(); p++)
			if (!folded[p])
				table.broadcast(new Out(5).b(shown[p]).u(nick(p)));
		begin(players.size() - 1);
	}

	/** One more card to each player left (5), up to five. */
	@Override
	boolean nextRound() {
		int dealt = 0;
		for (int p = 0; p < players.size(); p++)
			if (!folded[p])
				dealt = hand[p].length;
		if (dealt == 5)
			return false;
		for (int p = 0; p < players.size(); p++)
			if (!folded[p]) {
				hand[p] = Arrays.copyOf(hand[p], dealt + 1);
				hand[p][dealt] = deck.remove(0);
				table.broadcast(new Out(5).b(hand[p][dealt]).u(nick(p)));
			}
		return true;
	}

	@Override
	int score(int p) {
		return hand[p].length < 5 ? -1 : best(hand[p], 12, new int[5]);
	}

	/** The type (XitoStage shows it) and the five cards. */
	@Override
	void writeWin(Out o, int p, boolean shown) {
		o.b(shown ? score(p) / TYPE : -1).b(shown ? 5 : 0);
		for (int k = 0; shown && k < 5; k++)
			o.b(hand[p][k]);
	}
}
