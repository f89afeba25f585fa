// A plain stand-in for the game server, for local runs and tests (not the real server).
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The card game played at one table. This base deals nothing: start only tells the table that the
 * game began. Each card game (TLMN, Sâm, Phỏm, Chắn, Poker, Liêng, Xì Tố, Ba Cây, Mậu Binh) gets a
 * subclass of its own, chosen by game id in create().
 */
class Game {
	final Table table;

	Game(Table table) {
		this.table = table;
	}

	static Game create(Table table) {
		// later parts: switch (table.gameId) { case GameServer.TLMN: return new TLMN(table); ... }
		switch (table.gameId) {
		case 0: // PHOM
			return new Phom(table);
		case 9: // CHAN
			return new Chan(table);
		case 2: // XITO
			return new XiTo(table);
		case 5: // LIENG
			return new Lieng(table);
		case 8: // POKER
			return new Poker(table);
		case 1: // TLMN
			return new Tlmn(table);
		case 6: // XAM
			return new Xam(table);
		case 4: // BACAY
			return new BaCay(table);
		case 3: // NEW_MAUBINH
			return new MauBinh(table);
		}
		return new Game(table);
	}

	/**
	 * Starts a hand for the given players (the master and the ready players, in seat order): 15
	 * status 1 with the own hand (none here) and the players' nicks; onlookers get status 2.
	 */
	void start(List<Session> players) {
		tellStart(players, new int[players.size()][0]);
	}

	/** 15 to the table: each player status 1 with its hand (I n, n x B), onlookers status 2; then B n, n x U nick. */
	void tellStart(List<Session> players, int[][] hands) {
		for (Session s : table.seated()) {
			Out o = new Out(15);
			int p = players.indexOf(s);
			if (p >= 0) {
				o.b(1).i(hands[p].length);
				for (int c : hands[p])
					o.b(c);
			} else
				o.b(2);
			o.b(players.size());
			for (Session q : players)
				o.u(q.nick());
			startTail(o);
			s.send(o);
		}
	}

	/** A game's own fields after the nicks of 15 (Chắn: B shown card, U turn, B stock); none here. */
	void startTail(Out o) {
	}

	/**
	 * Ends the hand at an account-money table: adds money[i] to order[i]'s account, tells each its
	 * money (109), shows every seat's money (69) and returns 33 (B n, n x (U nick, B rank, I money)) for the caller to finish (a
	 * game's trailer) and send to the table.
	 */
	Out gameOver(List<Session> order, int[] rank, int[] money) {
		table.playing = false;
		Out o = new Out(33).b(order.size());
		Out seats = new Out(69).b(order.size());
		for (int i = 0; i < order.size(); i++) {
			Account a = order.get(i).account;
			a.setMoney(a.money() + money[i]);
			order.get(i).send(new Out(109).u(a.nick).i(a.money()));
			seats.u(a.nick).i(a.money()).i(a.money());
			o.u(a.nick).b(rank[i]).i(money[i]);
		}
		table.broadcast(seats);
		return o;
	}

	/** The 52 card ids, shuffled. */
	static List<Integer> deck() {
		List<Integer> d = new ArrayList<>();
		for (int c = 0; c < 52; c++)
			d.add(c);
		Collections.shuffle(d);
		return d;
	}

	/** A request of the game itself (cards, bets, turns); false when this game does not serve it. */
	boolean onRequest(Session s, int cmd, DataInputStream in) throws IOException {
		return false;
	}

	/** Called after a player sat down at the table. */
	void onJoin(Session s) {
	}

	/** Called after a player left the table (leave, kick or disconnect). */
	void onLeave(Session s) {
		if (table.seated().size() < 2)
			table.playing = false;
	}
}
