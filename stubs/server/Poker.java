// A plain stand-in for the game server, for local runs and tests (not the real server).
package server;

import java.util.ArrayList;
import java.util.List;

/**
 * Poker (hold'em): two cards each; the first player puts the small blind (a stake), the second
 * the big blind (two); after each betting round the board grows to three, four and five cards
 * (-106), and the best five of seven win. Card values as the client's PokerCard: id % 13 is 0
 * for a three .. 11 an ace, 12 a two.
 */
final class Poker extends Betting {
	private final List<Integer> board = new ArrayList<>();

	Poker(Table table) {
		super(table);
	}

	@Override
	int cards() {
		return 2;
	}

	/** The blinds (69, then -109: U small, U big, I both) and the turn of the player after the big blind. */
	@Override
	void opened() {
		board.clear();
		bet(0, table.stake);
		bet(1, 2 * table.stake);
		table.broadcast(stacks());
		table.broadcast(new Out(-109).u(nick(0)).u(nick(1)).i(3 * table.stake));
		begin(1);
	}

	/** -106: I n, n x B, the whole board. */
	@Override
	boolean nextRound() {
		if (board.size() == 5)
			return false;
		do
			board.add(deck.remove(0));
		while (board.size() < 3);
		Out o = new Out(-106).i(board.size());
		for (int c : board)
			o.b(c);
		table.broadcast(o);
		return true;
	}

	private int[] seven(int p) {
		int[] all = new int[7];
		for (int k = 0; k < 7; k++)
			all[k] = k < 2 ? hand[p][k] : board.get(k - 2);
		return all;
	}

	@Override
	int score(int p) {
		return best(seven(p), 1, new int[5]);
	}

	/** The type and the seven cards, the best five last (PokerStage5 lights them). */
	@Override
	void writeWin(Out o, int p, boolean shown) {
		if (!shown) {
			o.b(-1).b(0);
			return;
		}
		int[] all = seven(p), five = new int[5];
		o.b(best(all, 1, five) / TYPE).b(7);
		for (int c : all) {
			boolean in = false;
			for (int f : five)
				in |= f == c;
			if (!in)
				o.b(c);
		}
		for (int c : five)
			o.b(c);
	}
}
