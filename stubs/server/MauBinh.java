// A plain stand-in for the game server, for local runs and tests (not the real server).
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Mậu Binh: 13 cards each (15, then B seconds to arrange). Each player sends its arrangement (-91:
 * I 13, chi 1 in 0-4, chi 2 in 5-9, chi 3 in 10-12), told to the table as -91 U nick; the dealt
 * order stands for one not sent in time. Then each gets its hand back (-77) and the hands are
 * compared chi by chi (-90, CHI seconds apart): a chi won from a player is a stake from it, all
 * three won from one (sập, -90 chi 4) three more. A hand whose chi 2 beats chi 1 or chi 3 beats
 * chi 2 is lủng (-90 chi 5): it loses each chi to every hand that is not. Six pairs, five pairs and
 * three of a kind, or 13 numbers win at once (-89) six stakes from each other player. Last 33 and
 * the hands (32).
 */
final class MauBinh extends AutoStart {
	static final int ARRANGE = 65, CHI = 2;
	private List<Session> players = new ArrayList<>();
	private int[][] hands;
	/** chi[p][c]: the worth of p's chi c + 1 (rank()); win[p][q][c]: what p wins from q in it (c 3: sập or thắng trắng). */
	private int[][] chi;
	private int[][][] win;
	private boolean[] done, lung;
	private boolean arranging;

	MauBinh(Table table) {
		super(table);
	}

	@Override
	void start(List<Session> l) {
		players = new ArrayList<>(l);
		List<Integer> d = deck();
		hands = new int[l.size()][13];
		for (int p = 0; p < hands.length; p++)
			for (int k = 0; k < 13; k++)
				hands[p][k] = d.get(p * 13 + k);
		done = new boolean[l.size()];
		arranging = true;
		tellStart(players, hands);
		later(ARRANGE + 1, () -> {
			if (arranging)
				compare();
		});
	}

	@Override
	void startTail(Out o) {
		o.b(ARRANGE);
	}

	@Override
	boolean onRequest(Session s, int cmd, DataInputStream in) throws IOException {
		if (cmd != -91)
			return false;
		int p = players.indexOf(s);
		int[] cards = new int[in.readInt()];
		for (int i = 0; i < cards.length; i++)
			cards[i] = in.readByte();
		int[] a = cards.clone(), b = p < 0 ? null : hands[p].clone();
		Arrays.sort(a);
		if (b != null)
			Arrays.sort(b);
		if (arranging && Arrays.equals(a, b)) {
			hands[p] = cards;
			done[p] = true;
			table.broadcast(new Out(-91).u(s.nick()));
			onLeave(s);
		}
		return true;
	}

	/** After an arrangement or a leave: compares when each player still seated has sent one. */
	@Override
	void onLeave(Session s) {
		boolean all = arranging;
		for (int p = 0; p < players.size(); p++)
			all &= done[p] || table.seatOf(players.get(p)) < 0;
		if (all)
			compare();
	}

	private void compare() {
		arranging = false;
		int n = players.size();
		chi = new int[n][3];
		lung = new boolean[n];
		win = new int[n][n][4];
		int[] white = new int[n];
		boolean anyWhite = false;
		List<Integer> lungs = new ArrayList<>();
		for (int p = 0; p < n; p++) {
			for (int c = 0; c < 3; c++)
				chi[p][c] = rank(Arrays.copyOfRange(hands[p], c * 5, c == 2 ? 13 : c * 5 + 5));
			lung[p] = chi[p][1] > chi[p][0] || chi[p][2] > chi[p][1];
			white[p] = white(hands[p]);
			anyWhite |= white[p] >= 0;
			if (lung[p])
				lungs.add(p);
			if (table.seatOf(players.get(p)) >= 0)
				players.get(p).send(cards(new Out(-77).i(13), hands[p], 0, 13));
		}
		for (int p = 0; p < n; p++)
			for (int q = 0; q < n; q++) {
				int all = 0;
				for (int c = 0; c < 3 && !anyWhite; c++) {
					int r = lung[p] || lung[q] ? (lung[q] ? 1 : 0) - (lung[p] ? 1 : 0)
							: Integer.signum(chi[p][c] - chi[q][c]);
					win[p][q][c] = r * table.stake;
					all += r;
				}
				win[p][q][3] = anyWhite ? 6 * table.stake * ((white[p] >= 0 ? 1 : 0) - (white[q] >= 0 ? 1 : 0))
						: Math.abs(all) == 3 && !lung[p] && !lung[q] ? all * table.stake : 0;
			}
		if (anyWhite) {
			for (int p = 0; p < n; p++)
				if (white[p] >= 0)
					table.broadcast(new Out(-89).u(players.get(p).nick()).b(white[p]));
			finish();
			return;
		}
		if (!lungs.isEmpty())
			table.broadcast(totals(5, lungs));
		for (int c = 0; c < 3; c++) {
			int k = c;
			later(c * CHI, () -> showChi(k));
		}
		later(3 * CHI, this::finish);
	}

	/** -90 chi c + 1 to each seated client: each hand's type (-1 lủng), what it wins from that client, the chi's cards. */
	private void showChi(int c) {
		int n = players.size();
		for (Session s : table.seated()) {
			int r = players.indexOf(s);
			Out o = new Out(-90).b(c + 1).b(n);
			for (int p = 0; p < n; p++) {
				o.u(players.get(p).nick()).b(lung[p] ? -1 : chi[p][c] >> 20).i(r >= 0 && r != p ? win[p][r][c] : total(p, c));
				cards(o.b(c == 2 ? 3 : 5), hands[p], c * 5, c == 2 ? 13 : c * 5 + 5);
			}
			s.send(o);
		}
		List<Integer> sap = new ArrayList<>();
		for (int p = 0; p < n && c == 2; p++)
			if (total(p, 3) != 0)
				sap.add(p);
		if (!sap.isEmpty())
			table.broadcast(totals(4, sap));
	}

	/** -90 chi 4 (sập: its money) or 5 (lủng: all the money of the hand): B n, n x (U nick, I money). */
	private Out totals(int kind, List<Integer> l) {
		Out o = new Out(-90).b(kind).b(l.size());
		for (int p : l)
			o.u(players.get(p).nick()).i(kind == 4 ? total(p, 3) : money(p));
		return o;
	}

	private int total(int p, int c) {
		int t = 0;
		for (int[] w : win[p])
			t += w[c];
		return t;
	}

	private void finish() {
		int n = players.size();
		List<Integer> order = new ArrayList<>();
		for (int p = 0; p < n; p++)
			order.add(p);
		order.sort((x, y) -> money(y) - money(x));
		List<Session> by = new ArrayList<>();
		int[] rank = new int[n], money = new int[n];
		for (int i = 0; i < n; i++) {
			by.add(players.get(order.get(i)));
			money[i] = money(order.get(i));
			rank[i] = money[i] > 0 ? 1 : 2;
		}
		table.broadcast(gameOver(by, rank, money));
		for (int p = 0; p < n; p++)
			table.broadcast(cards(new Out(32).u(players.get(p).nick()).i(13), hands[p], 0, 13));
		later(AUTO, this::arm);
	}

	private int money(int p) {
		return total(p, 0) + total(p, 1) + total(p, 2) + total(p, 3);
	}

	private static Out cards(Out o, int[] h, int from, int to) {
		for (int i = from; i < to; i++)
			o.b(h[i]);
		return o;
	}

	/** '2' 0 .. 'A' 12 (card ids as the client's Mậu Binh cards: id % 13 is '3' 0 .. 'A' 11, '2' 12). */
	static int value(int c) {
		return (c % 13 + 1) % 13;
	}

	/**
	 * A chi's worth: its type (0 high card, 1 pair, 2 two pairs, 3 three of a kind, 4 straight, 5
	 * flush, 6 full house, 7 four of a kind, 8 straight flush) times 16^5, plus its values by count,
	 * then value, high first; 3 cards are padded so they compare with 5.
	 */
	static int rank(int[] h) {
		int[] count = new int[13];
		boolean flush = h.length == 5;
		for (int c : h) {
			count[value(c)]++;
			flush &= c / 13 == h[0] / 13;
		}
		int key = 0, pairs = 0, threes = 0, fours = 0;
		for (int k = 4; k > 0; k--)
			for (int v = 12; v >= 0; v--)
				if (count[v] == k) {
					for (int i = 0; i < k; i++)
						key = key * 16 + v;
					pairs += k == 2 ? 1 : 0;
					threes += k == 3 ? 1 : 0;
					fours += k == 4 ? 1 : 0;
				}
		for (int i = h.length; i < 5; i++)
			key *= 16;
		boolean straight = h.length == 5 && pairs + threes + fours == 0
				&& ((key >> 16) - (key & 15) == 4 || key == 0xC3210);
		if (key == 0xC3210)
			key = 0x32100; // A-2-3-4-5 is the lowest straight
		int type = straight && flush ? 8 : fours > 0 ? 7 : threes > 0 && pairs > 0 ? 6 : flush ? 5 : straight ? 4
				: threes > 0 ? 3 : pairs > 1 ? 2 : pairs;
		return type << 20 | key;
	}

	/** The instant win (-89's thắng trắng): 1 thirteen values, 2 five pairs and three of a kind, 3 six pairs; -1 none. */
	static int white(int[] h) {
		int[] count = new int[13];
		for (int c : h)
			count[value(c)]++;
		int values = 0, pairs = 0, threes = 0;
		for (int k : count) {
			values += k > 0 ? 1 : 0;
			pairs += k / 2;
			threes += k == 3 ? 1 : 0;
		}
		return values == 13 ? 1 : pairs == 6 && threes == 1 ? 2 : pairs == 6 ? 3 : -1;
	}
}
