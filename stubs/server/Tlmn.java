// A plain stand-in for the game server, for local runs and tests (not the real server).
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tiến Lên Miền Nam: 13 cards each (15); the holder of the lowest card (rank 0 '3', then suit)
 * leads (22). The player to move fires (4: I n, n x B, relayed as I n, U nick, I n, n x B, U next)
 * or, with cards to beat, skips (48, relayed as U nick, U next); a skipper sits out the round, and
 * when the turn comes back to the last firer the round is over (the client clears the table on
 * that turn). The first empty hand wins: 33, then each hand left (32). A set that is no play of
 * the game, or does not beat the last set of the round, is refused (4: I -1), as the client's
 * TLMNChooseCard rules have it (with sam, Sâm's).
 */
class Tlmn extends Game {
	private final int cards;
	List<Session> players = new ArrayList<>();
	final List<List<Integer>> hands = new ArrayList<>();
	/** The player to move (-1: nobody yet) and the last firer (-1: a new round). */
	int turn, firer;
	private boolean[] skipped;
	/** The last set fired this round, and whether the Sâm rules apply. */
	private List<Integer> last;
	boolean sam;

	Tlmn(Table table) {
		this(table, 13);
	}

	Tlmn(Table table, int cards) {
		super(table);
		this.cards = cards;
	}

	@Override
	void start(List<Session> l) {
		players = new ArrayList<>(l);
		int n = l.size();
		List<Integer> d = deck();
		hands.clear();
		int[][] h = new int[n][cards];
		turn = firer = -1;
		int low = 99;
		for (int p = 0; p < n; p++) {
			List<Integer> hand = new ArrayList<>();
			for (int k = 0; k < cards; k++) {
				hand.add(h[p][k] = d.get(p * cards + k));
				if (h[p][k] % 13 * 4 + h[p][k] / 13 < low) {
					low = h[p][k] % 13 * 4 + h[p][k] / 13;
					turn = p;
				}
			}
			hands.add(hand);
		}
		skipped = new boolean[n];
		tellStart(players, h);
		dealt();
	}

	/** After the deal: the turn goes to the lowest card (Sâm first asks for a call). */
	void dealt() {
		table.broadcast(new Out(22).u(players.get(turn).nick()));
	}

	@Override
	boolean onRequest(Session s, int cmd, DataInputStream in) throws IOException {
		int p = players.indexOf(s);
		boolean mine = table.playing && p >= 0 && p == turn;
		if (cmd == 4) {
			List<Integer> fired = new ArrayList<>();
			for (int n = in.readInt(); n > 0; n--)
				fired.add((int) in.readByte());
			if (!mine || !hands.get(p).containsAll(fired) || !beats(fired)) {
				s.send(new Out(4).i(-1));
				return true;
			}
			hands.get(p).removeAll(fired);
			firer = p;
			last = fired;
			next();
			Out o = new Out(4).i(fired.size()).u(s.nick()).i(fired.size());
			for (int c : fired)
				o.b(c);
			table.broadcast(o.u(players.get(turn).nick()));
			if (hands.get(p).isEmpty())
				finish();
			return true;
		}
		if (cmd == 48) {
			if (mine && firer >= 0) {
				skipped[p] = true;
				next();
				table.broadcast(new Out(48).u(s.nick()).u(players.get(turn).nick()));
			}
			return true;
		}
		return false;
	}

	/** A play of the game that beats the last set; in a new round any play (as TLMNChooseCard.isBigger). */
	private boolean beats(List<Integer> a) {
		int ka = kind(a), n = a.size();
		if (ka == 0 || firer < 0)
			return ka > 0;
		int kb = kind(last), m = last.size();
		if (ka == kb && n == m)
			return top(a) > top(last);
		boolean heo = kb < 3 && last.get(0) % 13 == 12, three = kb == 6 && m == 6;
		if (sam)
			return ka == 4 && heo && kb == 1;
		return ka == 6 && n == 6 ? heo && kb == 1
				: ka == 4 ? heo || three : ka == 6 && n == 8 && (heo || three || kb == 4);
	}

	/** 1-4 of a kind, 5 a run (no '2' but Sâm's A-2-3 and 2-3), 6 pairs in a row (not in Sâm); 0 none. */
	private int kind(List<Integer> s) {
		int[] count = new int[13];
		int ranks = 0, most = 0, min = 99, max = -99;
		for (int c : s)
			if (count[c % 13]++ == 0)
				ranks++;
		for (int c : s) {
			most = Math.max(most, count[c % 13]);
			min = Math.min(min, value(c, s));
			max = Math.max(max, value(c, s));
		}
		if (min == max)
			return s.size();
		if (count[12] > 0 && !sam)
			return 0;
		if (s.size() >= 3 && ranks == s.size() && max - min == ranks - 1)
			return 5;
		return !sam && s.size() >= 6 && most == 2 && ranks * 2 == s.size() && max - min == ranks - 1 ? 6 : 0;
	}

	/** The rank ('3' 0 .. '2' 12); in a Sâm set with a '2', A and '2' go below '3'. */
	private int value(int c, List<Integer> s) {
		boolean low = false;
		for (int x : s)
			low |= sam && x % 13 == 12;
		return low && c % 13 >= 11 ? c % 13 - 13 : c % 13;
	}

	/** The top card: rank and suit in TLMN, the rank (in a run, its value) in Sâm. */
	private int top(List<Integer> s) {
		int top = -99;
		for (int c : s)
			top = Math.max(top, !sam ? c % 13 * 4 + c / 13 : kind(s) == 5 ? value(c, s) : c % 13);
		return top;
	}

	/** The turn to the next player who has not skipped; back at the firer a new round begins. */
	private void next() {
		do
			turn = (turn + 1) % players.size();
		while (skipped[turn]);
		if (turn == firer) {
			firer = -1;
			skipped = new boolean[players.size()];
		}
	}

	/** What a loser pays the winner: a stake per card left. */
	int pays(int p, int winner) {
		return table.stake * hands.get(p).size();
	}

	/** By cards left, the winner's empty hand first (ranks 1, 2, ...): 33, then 32 with each hand left. */
	private void finish() {
		turn = -1;
		List<Session> order = new ArrayList<>();
		List<Integer> idx = new ArrayList<>();
		for (int p = 0; p < players.size(); p++) {
			int i = 0;
			while (i < idx.size() && hands.get(idx.get(i)).size() <= hands.get(p).size())
				i++;
			idx.add(i, p);
			order.add(i, players.get(p));
		}
		int n = order.size();
		int[] rank = new int[n], money = new int[n];
		for (int i = 0; i < n; i++) {
			rank[i] = i + 1;
			if (i > 0) {
				money[i] = -Math.min(order.get(i).account.money(), pays(idx.get(i), idx.get(0)));
				money[0] -= money[i];
			}
		}
		table.broadcast(gameOver(order, rank, money));
		for (int p : idx)
			if (!hands.get(p).isEmpty()) {
				Out o = new Out(32).u(players.get(p).nick()).i(hands.get(p).size());
				for (int c : hands.get(p))
					o.b(c);
				table.broadcast(o);
			}
	}

	/** A player who leaves mid-hand ends it for the others, with no money paid and no rank shown. */
	@Override
	void onLeave(Session s) {
		if (table.playing && players.remove(s)) {
			turn = -1;
			int[] rank = new int[players.size()];
			Arrays.fill(rank, -1);
			table.broadcast(gameOver(players, rank, new int[rank.length]));
		}
		super.onLeave(s);
	}
}
