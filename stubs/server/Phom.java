// A plain stand-in for the game server, for local runs and tests (not the real server).
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Phỏm: 10 cards to the first player, 9 to the others and a stock of 4 per player less one (15,
 * then 22 for the turn). The player to move draws (5: the card to the drawer, 52 to the others) or
 * eats the card just fired (6), then fires (4); a player whose pile holds 4 fired cards lays down
 * phỏm instead (7; each card left that fits a set another laid is sent onto it, 31; then 22 to the
 * next). An eaten card cannot be fired. When all have laid down, each hand is shown (32) and ranked
 * by its points, móm (nothing laid down) last, each place paying one stake more (33). The client's
 * own checks are the rules.
 */
final class Phom extends Game {
	private List<Session> players = new ArrayList<>();
	private final List<List<Integer>> hands = new ArrayList<>();
	private final List<Integer> stock = new ArrayList<>();
	/** Each player's laid sets (gửi adds to them); the cards eaten this hand, which cannot be fired. */
	private final List<List<List<Integer>>> sets = new ArrayList<>();
	private final List<Integer> eaten = new ArrayList<>();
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
		sets.clear();
		eaten.clear();
		int[][] h = new int[n][];
		for (int p = 0; p < n; p++) {
			List<Integer> hand = new ArrayList<>(d.subList(0, p == turn ? 10 : 9));
			d.subList(0, hand.size()).clear();
			hands.add(hand);
			sets.add(new ArrayList<List<Integer>>());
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
				eaten.add(top);
				piles[topFrom]--;
				taken = true;
				table.broadcast(new Out(6).b(top).u(s.nick()).u(players.get(topFrom).nick()));
				top = -1;
			} else
				s.send(new Out(6).b(-1));
			return true;
		case 4: { // fire: B card
			Integer c = (int) in.readByte();
			if (!mine || !taken || piles[p] >= 4 || eaten.contains(c) || !hand.remove(c)) {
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
			for (int g = in.readInt(); g > 0; g--) {
				List<Integer> set = new ArrayList<>();
				for (int k = in.readInt(); k > 0; k--) {
					Integer c = (int) in.readByte();
					if (hand.remove(c))
						set.add(c);
				}
				cards.addAll(set);
				if (!set.isEmpty())
					sets.get(p).add(set);
			}
			laid[p] = cards.size();
			if (!cards.isEmpty()) {
				Out o = new Out(7).b(1).u(s.nick()).i(cards.size());
				for (int c : cards)
					o.b(c);
				table.broadcast(o);
			}
			while (attach(p))
				;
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

	/**
	 * Gửi: one card left in p's hand onto a set another player laid, if one fits; 31 to the table
	 * (U from, U to, I n, n x B to's laid cards, I 1, B card).
	 */
	private boolean attach(int p) {
		for (int q = 0; q < players.size(); q++)
			for (List<Integer> set : sets.get(q))
				for (Integer c : hands.get(p))
					if (q != p && fits(set, c)) {
						hands.get(p).remove(c);
						set.add(c);
						List<Integer> all = new ArrayList<>();
						for (List<Integer> l : sets.get(q))
							all.addAll(l);
						Out o = new Out(31).u(players.get(p).nick()).u(players.get(q).nick()).i(all.size());
						for (int a : all)
							o.b(a);
						table.broadcast(o.i(1).b(c));
						return true;
					}
		return false;
	}

	/** A card of a set's rank (three or four of a kind), or the next of a run's suit at either end. */
	private static boolean fits(List<Integer> set, int c) {
		int lo = Collections.min(set), hi = Collections.max(set);
		if (lo % 13 == hi % 13)
			return c % 13 == lo % 13;
		return c / 13 == lo / 13 && (c == lo - 1 || c == hi + 1);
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
