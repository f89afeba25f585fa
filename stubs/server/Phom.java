// A plain stand-in for the game server, for local runs and tests (not the real server).
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Phỏm: 10 cards to the first player, 9 to the others and a stock of 4 per player less one (15,
 * then 22 for the turn). The player to move draws (5: the card to the drawer, 52 to the others) or
 * eats the card just fired (6), then fires (4); a player whose pile holds 4 fired cards lays down
 * phỏm instead (7, then 22 to the next). When all have laid down, each hand is shown (32) and ranked
 * by its points, móm (nothing laid down) last, each place paying one stake more (33). The client's
 * own checks are the rules.
 */
final class Phom extends Game {
	private List<Session> players = new ArrayList<>();
	private final List<List<Integer>> hands = new ArrayList<>();
	private final List<Integer> stock = new ArrayList<>();
	/** Fired cards still on each player's pile; cards laid down (-1 before laying down). */
	private int[] piles, laid;
	/** top: the last fired card (-1 once taken) and who fired it; taken: the turn drew, ate or leads. */
	private int turn, top, topFrom;
	private boolean taken;
	private String winner = "";

	Phom(Table table) {
		super(table);
	}

	@Override
	void start(List<Session> l) {
		players = new ArrayList<>(l);
		int n = l.size();
		turn = 0;
		for (int p = 0; p < n; p++)
			if (l.get(p).nick().equals(winner))
				turn = p;
		List<Integer> d = deck();
		hands.clear();
		int[][] h = new int[n][];
		for (int p = 0; p < n; p++) {
			List<Integer> hand = new ArrayList<>(d.subList(0, p == turn ? 10 : 9));
			d.subList(0, hand.size()).clear();
			hands.add(hand);
			h[p] = ints(hand);
		}
		stock.clear();
		stock.addAll(d.subList(0, 4 * n - 1));
		piles = new int[n];
		laid = new int[n];
		Arrays.fill(laid, -1);
		top = -1;
		taken = true;
		tellStart(players, h);
		table.broadcast(new Out(22).u(players.get(turn).nick()));
	}

	@Override
	boolean onRequest(Session s, int cmd, DataInputStream in) throws IOException {
		int p = players.indexOf(s);
		boolean mine = table.playing && p == turn;
		List<Integer> hand = p < 0 ? null : hands.get(p);
		switch (cmd) {
		case 5: // draw
			if (mine && !taken && piles[p] < 4 && !stock.isEmpty()) {
				int c = stock.remove(0);
				hand.add(c);
				taken = true;
				for (Session q : table.seated())
					q.send(new Out(5).b(q == s ? c : 52).u(s.nick()));
			}
			return true;
		case 6: // eat the card just fired
			if (mine && !taken && piles[p] < 4 && top >= 0) {
				hand.add(top);
				piles[topFrom]--;
				taken = true;
				table.broadcast(new Out(6).b(top).u(s.nick()).u(players.get(topFrom).nick()));
				top = -1;
			} else
				s.send(new Out(6).b(-1));
			return true;
		case 4: { // fire: B card
			Integer c = (int) in.readByte();
			if (!mine || !taken || piles[p] >= 4 || !hand.remove(c)) {
				s.send(new Out(4).b(-1));
				return true;
			}
			piles[p]++;
			top = c;
			topFrom = p;
			taken = false;
			turn = next(p);
			table.broadcast(new Out(4).b(c).u(s.nick()).u(players.get(turn).nick()));
			return true;
		}
		case 7: { // lay down: I g, g x (I n, n x B card)
			if (!mine || piles[p] < 4 || laid[p] >= 0)
				return true;
			List<Integer> cards = new ArrayList<>();
			for (int g = in.readInt(); g > 0; g--)
				for (int k = in.readInt(); k > 0; k--) {
					Integer c = (int) in.readByte();
					if (hand.remove(c))
						cards.add(c);
				}
			laid[p] = cards.size();
			if (!cards.isEmpty()) {
				Out o = new Out(7).b(1).u(s.nick()).i(cards.size());
				for (int c : cards)
					o.b(c);
				table.broadcast(o);
			}
			turn = next(p);
			if (laid[turn] >= 0)
				finish();
			else {
				taken = false;
				table.broadcast(new Out(22).u(players.get(turn).nick()));
			}
			return true;
		}
		}
		return false;
	}

	/** The next player after p who has not laid down yet (p itself when all others have). */
	private int next(int p) {
		int n = players.size();
		for (int k = 1; k < n; k++)
			if (laid[(p + k) % n] < 0)
				return (p + k) % n;
		return p;
	}

	/** 32 with each hand, then 33: fewest points first, móm last; place k pays k stakes, móm 4. */
	private void finish() {
		int n = players.size();
		List<Integer> order = new ArrayList<>();
		int[] score = new int[n];
		for (int p = 0; p < n; p++) {
			for (int c : hands.get(p))
				score[p] += c % 13 + 1;
			if (laid[p] == 0)
				score[p] += 1000;
			int i = 0;
			while (i < order.size() && score[order.get(i)] <= score[p])
				i++;
			order.add(i, p);
			Out o = new Out(32).u(players.get(p).nick()).i(hands.get(p).size());
			for (int c : hands.get(p))
				o.b(c);
			table.broadcast(o);
		}
		List<Session> ranked = new ArrayList<>();
		int[] rank = new int[n], money = new int[n];
		for (int i = 0; i < n; i++) {
			Session q = players.get(order.get(i));
			ranked.add(q);
			rank[i] = i == 0 ? 1 : laid[order.get(i)] == 0 ? 0 : i + 1;
			if (i > 0) {
				money[i] = -Math.min(q.account.money(), table.stake * (rank[i] == 0 ? 4 : i));
				money[0] -= money[i];
			}
		}
		winner = ranked.get(0).nick();
		table.broadcast(gameOver(ranked, rank, money));
	}

	/** A player who leaves mid-hand ends it for the others, with no money paid and no rank shown. */
	@Override
	void onLeave(Session s) {
		if (table.playing && players.remove(s)) {
			int[] rank = new int[players.size()];
			Arrays.fill(rank, -1);
			table.broadcast(gameOver(players, rank, new int[rank.length]));
		}
		super.onLeave(s);
	}

	/** The ids as an array (15 takes int[] hands). */
	static int[] ints(List<Integer> l) {
		int[] a = new int[l.size()];
		for (int i = 0; i < a.length; i++)
			a[i] = l.get(i);
		return a;
	}
}
