// A plain stand-in for the game server, for local runs and tests (not the real server).
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The betting games (Poker, Liêng, Xì Tố) on the table stacks. The stages have no start button:
 * a hand starts by itself (-96, then 15) while two seated players have a stake in their stack.
 * Each move (60 follow or check, 59 raise, 48 fold) is relayed with the table stacks (69) first,
 * then the next turn's nick and the amount it must call, which the stages' setTurn read after the
 * nick ("" and 0 when the round closed). Between rounds the game deals; at the end the hands are
 * shown (32), the pot goes to the best hands (-101), 33 gives each player's result and 69 the
 * stacks.
 */
abstract class Betting extends Game {
	/** Seconds from -96 to the start of a hand. */
	static final int AUTO = 5;
	/** 13^5: a poker value is its type (0 high card .. 8 straight flush) times this plus the card values. */
	static final int TYPE = 371293;
	private static final Timer TIMER = new Timer("betting-start", true);

	/** The players of the hand, in seat order, and what the arrays below hold for each. */
	final List<Session> players = new ArrayList<>();
	int[][] hand;
	/** The bet of this round and of the whole hand. */
	int[] chips, put;
	boolean[] folded, acted;
	List<Integer> deck;
	/** The player to act, or -1. */
	int turn = -1;
	private boolean armed;

	Betting(Table table) {
		super(table);
	}

	/** Cards each player gets at the start. */
	abstract int cards();

	/** After the 15: blinds, ante or the choice of a card to show, then the first turn. */
	abstract void opened();

	/** A betting round closed: deals the next cards and returns true, or false when the hands are shown. */
	abstract boolean nextRound();

	/** The player's hand value; the highest wins. */
	abstract int score(int p);

	/** The end of a -101 entry: B typeCard, B n, n x B cards (shown: the hands were compared). */
	abstract void writeWin(Out o, int p, boolean shown);

	String nick(int p) {
		return players.get(p).nick();
	}

	int stack(Session s) {
		int i = table.seatOf(s);
		return i < 0 ? 0 : table.stack[i];
	}

	/** Moves up to amount from the player's stack to its chips; returns what moved. */
	int bet(int p, int amount) {
		Session s = players.get(p);
		int a = Math.min(amount, stack(s));
		table.stack[table.seatOf(s)] -= a;
		chips[p] += a;
		put[p] += a;
		return a;
	}

	int max() {
		int m = 0;
		for (int c : chips)
			m = Math.max(m, c);
		return m;
	}

	int alive() {
		int n = 0;
		for (boolean f : folded)
			n += f ? 0 : 1;
		return n;
	}

	/** 69: B n, n x (U nick, I account money, I stack) of the seated players. */
	Out stacks() {
		List<Session> l = table.seated();
		Out o = new Out(69).b(l.size());
		for (Session s : l)
			o.u(s.nick()).i(s.account.money()).i(stack(s));
		return o;
	}

	@Override
	void onJoin(Session s) {
		arm();
	}

	/**
	 * While two sit and no hand is on: tells -96 when two have a stake in their stack, and AUTO
	 * seconds later starts a hand with them, or looks again.
	 */
	void arm() {
		if (armed || table.playing || table.seated().size() < 2)
			return;
		armed = true;
		if (ready().size() >= 2)
			table.broadcast(new Out(-96).b(AUTO));
		TIMER.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (table.server) {
					armed = false;
					if (table.game != Betting.this || table.playing)
						return;
					if (ready().size() < 2) {
						arm();
						return;
					}
					table.playing = true;
					start(ready());
				}
			}
		}, AUTO * 1000L);
	}

	private List<Session> ready() {
		List<Session> l = new ArrayList<>();
		for (Session s : table.seated())
			if (stack(s) >= table.stake)
				l.add(s);
		return l;
	}

	/** Deals cards() to each player with a stake in its stack (15); the others are asked to withdraw (-97). */
	@Override
	void start(List<Session> l) {
		players.clear();
		for (Session s : l)
			if (stack(s) >= table.stake)
				players.add(s);
			else
				s.send(new Out(-97));
		int n = players.size();
		if (n < 2) {
			table.playing = false;
			return;
		}
		hand = new int[n][cards()];
		chips = new int[n];
		put = new int[n];
		folded = new boolean[n];
		acted = new boolean[n];
		deck = deck();
		for (int[] h : hand)
			for (int k = 0; k < h.length; k++)
				h[k] = deck.remove(0);
		tellStart(players, hand);
		opened();
	}

	@Override
	boolean onRequest(Session s, int cmd, DataInputStream in) throws IOException {
		if (cmd != 59 && cmd != 60 && cmd != 48)
			return false;
		int p = players.indexOf(s);
		if (cmd == 59)
			in.readInt(); // the type, -99
		if (table.playing && p >= 0 && p == turn)
			move(p, cmd, cmd == 59 ? in.readInt() : 0);
		return true;
	}

	/** A leaver folds. */
	@Override
	void onLeave(Session s) {
		int p = players.indexOf(s);
		if (table.playing && p >= 0 && !folded[p])
			move(p, 48, 0);
	}

	/**
	 * Plays a move and relays it: 60 I added, U nick; 59 I pot, I raise, I added, U nick; 48 U nick;
	 * each then U next nick, I its call.
	 */
	void move(int p, int cmd, int raise) {
		boolean mine = p == turn;
		Out o = new Out(cmd);
		if (cmd == 48)
			folded[p] = true;
		else {
			int call = max() - chips[p];
			int added = bet(p, call + raise);
			if (cmd == 59) {
				for (int q = 0; q < acted.length; q++)
					acted[q] = false;
				int pot = 0;
				for (int v : put)
					pot += v;
				o.i(pot).i(Math.max(0, added - call));
			}
			o.i(added);
		}
		acted[p] = true;
		if (alive() < 2)
			turn = -1;
		else if (mine)
			turn = next(p);
		table.broadcast(stacks());
		table.broadcast(o.u(players.get(p).nick()).u(turn < 0 ? "" : nick(turn)).i(turn < 0 ? 0 : max() - chips[turn]));
		if (alive() < 2)
			finish(false);
		else if (mine && turn < 0)
			closeRound();
	}

	/** The next player after p who must act, or -1 when the round is closed. */
	int next(int p) {
		int free = 0;
		for (int q = 0; q < players.size(); q++)
			free += !folded[q] && stack(players.get(q)) > 0 ? 1 : 0;
		for (int k = 1; k <= players.size(); k++) {
			int q = (p + k) % players.size();
			if (!folded[q] && stack(players.get(q)) > 0 && (chips[q] < max() || !acted[q] && free > 1))
				return q;
		}
		return -1;
	}

	/** Gives the turn to the first after p who must act (22: U nick, I call), or closes the round. */
	void begin(int p) {
		turn = next(p);
		if (turn >= 0)
			table.broadcast(new Out(22).u(nick(turn)).i(max() - chips[turn]));
		else
			closeRound();
	}

	void closeRound() {
		for (int q = 0; q < chips.length; q++) {
			chips[q] = 0;
			acted[q] = false;
		}
		if (nextRound())
			begin(players.size() - 1);
		else
			finish(true);
	}

	/**
	 * Ends the hand: the hands left (32: U nick, I n, n x B) when shown, the pot paid to the best
	 * hands in order, each taking from every player up to its own bet (-101: B n, n x (U nick,
	 * I won, B 0, then writeWin)), what was not won goes back; 33: B n, n x (U nick, B rank 1 won,
	 * I result), best first; then the stacks (69) and -97 to a player left under a stake.
	 */
	void finish(boolean shown) {
		turn = -1;
		int n = players.size();
		List<Integer> order = new ArrayList<>();
		for (int q = 0; q < n; q++)
			if (!folded[q])
				order.add(q);
		if (shown)
			for (int q : order) {
				Out o = new Out(32).u(nick(q)).i(hand[q].length);
				for (int c : hand[q])
					o.b(c);
				table.broadcast(o);
			}
		if (shown)
			order.sort((a, b) -> score(b) - score(a));
		int[] won = new int[n], left = put.clone(), result = new int[n];
		int winners = 0;
		for (int w : order) {
			for (int q = 0; q < n; q++) {
				int t = Math.max(0, Math.min(put[q], put[w]) - (put[q] - left[q]));
				left[q] -= t;
				won[w] += t;
			}
			winners += won[w] > 0 ? 1 : 0;
		}
		Out win = new Out(-101).b(winners);
		for (int w : order)
			if (won[w] > 0)
				writeWin(win.u(nick(w)).i(won[w]).b(0), w, shown);
		table.broadcast(win);
		List<Integer> all = new ArrayList<>();
		for (int q = 0; q < n; q++) {
			result[q] = won[q] + left[q] - put[q];
			int seat = table.seatOf(players.get(q));
			if (seat >= 0)
				table.stack[seat] += won[q] + left[q];
			else // a leaver: its unmatched part back to its account
				players.get(q).account.setMoney(players.get(q).account.money() + won[q] + left[q]);
			all.add(q);
		}
		all.sort((a, b) -> result[b] - result[a]);
		Out end = new Out(33).b(n);
		for (int q : all)
			end.u(nick(q)).b(result[q] > 0 ? 1 : 0).i(result[q]);
		table.broadcast(end);
		table.broadcast(stacks());
		table.playing = false;
		for (Session s : table.seated())
			if (stack(s) < table.stake)
				s.send(new Out(-97));
		arm();
	}

	/** The best poker value of five of the cards (values from offset: 2 lowest, A highest); its five go to best. */
	static int best(int[] cards, int offset, int[] best) {
		int top = -1;
		for (int m = 0; m < 1 << cards.length; m++) {
			if (Integer.bitCount(m) != 5)
				continue;
			int[] f = new int[5];
			for (int i = 0, k = 0; i < cards.length; i++)
				if ((m >> i & 1) == 1)
					f[k++] = cards[i];
			int v = value5(f, offset);
			if (v > top) {
				top = v;
				System.arraycopy(f, 0, best, 0, 5);
			}
		}
		return top;
	}

	/** The poker value of five cards: TYPE x type, plus the values by group size, then value (a straight: its top). */
	static int value5(int[] f, int offset) {
		int[] n = new int[13];
		boolean flush = true;
		for (int c : f) {
			n[(c % 13 + offset) % 13]++;
			flush &= c / 13 == f[0] / 13;
		}
		int order = 0, most = 0, pairs = 0, top = -1;
		for (int k = 4; k > 0; k--)
			for (int v = 12; v >= 0; v--)
				if (n[v] == k) {
					order = order * 13 + v;
					most = Math.max(most, k);
					pairs += k == 2 ? 1 : 0;
				}
		for (int v = 4; v < 13 && most == 1; v++)
			if (n[v] + n[v - 1] + n[v - 2] + n[v - 3] + n[v - 4] == 5)
				top = v;
		if (most == 1 && top < 0 && n[12] + n[0] + n[1] + n[2] + n[3] == 5)
			top = 3;
		int type = top >= 0 ? (flush ? 8 : 4) : flush ? 5 : most == 4 ? 7 : most == 3 ? (pairs > 0 ? 6 : 3) : pairs;
		return type * TYPE + (top >= 0 ? top : order);
	}
}
