// A plain stand-in for the game server, for local runs and tests (not the real server).
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Ba Cây, five and nine seats. The table master is the banker. A hand opens the bets (-87: B
 * seconds); each other player bets (-85: I money, told to the table as B 1, U nick, I money;
 * none is 0). When all bet or the time is up, each gets 3 cards of the 36 from A to 9 (15); after
 * the peeling time 33 gives each player's rank (1 the best hand), money and score, best first,
 * then the hands are shown (32). The score is the sum of the points (A 1 .. 9) mod 10, or 100 for
 * three of a kind (sáp); equal scores go to the higher top card: suit first (Rô, Cơ, Tép, Bích,
 * the suits taken as ids / 13 = Bích, Tép, Rô, Cơ as in TLMN), then number, A Rô the highest.
 * Each bettor wins its bet from the banker when its hand is higher, else pays it.
 */
final class BaCay extends AutoStart {
	static final int BET_TIME = 10, PEEL_TIME = 8;
	/** A suit id's strength in a tie. */
	private static final int[] SUIT = { 0, 1, 3, 2 };
	private List<Session> players = new ArrayList<>();
	private int[][] hands;
	private int[] bets;
	private boolean[] placed;
	private Session banker;
	private boolean betting;

	BaCay(Table table) {
		super(table);
	}

	@Override
	void start(List<Session> l) {
		players = new ArrayList<>(l);
		banker = table.find(table.master);
		bets = new int[l.size()];
		placed = new boolean[l.size()];
		placed[players.indexOf(banker)] = betting = true;
		table.broadcast(new Out(-87).b(BET_TIME));
		later(BET_TIME, () -> {
			if (betting)
				deal();
		});
	}

	@Override
	boolean onRequest(Session s, int cmd, DataInputStream in) throws IOException {
		if (cmd != -85)
			return false;
		int p = players.indexOf(s), money = in.readInt();
		if (betting && p >= 0 && !placed[p]) {
			placed[p] = true;
			bets[p] = money;
			table.broadcast(new Out(-85).b(1).u(s.nick()).i(money));
			boolean all = true;
			for (boolean b : placed)
				all &= b;
			if (all)
				deal();
		}
		return true;
	}

	private void deal() {
		betting = false;
		List<Integer> d = deck();
		d.removeIf(c -> c % 13 > 8);
		hands = new int[players.size()][3];
		for (int p = 0; p < hands.length; p++)
			for (int k = 0; k < 3; k++)
				hands[p][k] = d.get(p * 3 + k);
		tellStart(players, hands);
		later(PEEL_TIME, this::finish);
	}

	private void finish() {
		int n = players.size(), b = players.indexOf(banker);
		int[] money = new int[n];
		for (int p = 0; p < n; p++) {
			int m = value(hands[p]) > value(hands[b]) ? bets[p] : -bets[p];
			money[p] += m;
			money[b] -= m;
		}
		List<Integer> order = new ArrayList<>();
		for (int p = 0; p < n; p++)
			order.add(p);
		order.sort((x, y) -> value(hands[y]) - value(hands[x]));
		List<Session> by = new ArrayList<>();
		int[] rank = new int[n], paid = new int[n];
		for (int i = 0; i < n; i++) {
			by.add(players.get(order.get(i)));
			rank[i] = i == 0 ? 1 : 0;
			paid[i] = money[order.get(i)];
		}
		gameOver(by, rank, paid);
		Out o = new Out(33).b(n);
		for (int i = 0; i < n; i++)
			o.u(by.get(i).nick()).b(rank[i]).i(paid[i]).i(value(hands[order.get(i)]) / 100);
		table.broadcast(o);
		for (int p = 0; p < n; p++)
			table.broadcast(new Out(32).u(players.get(p).nick()).i(3).b(hands[p][0]).b(hands[p][1]).b(hands[p][2]));
		later(AUTO, this::arm);
	}

	/** The score times 100 plus the top card: suit strength times 10 plus the number (A Rô 99). */
	static int value(int[] h) {
		int top = 0;
		for (int c : h)
			top = Math.max(top, c == 26 ? 99 : SUIT[c / 13] * 10 + c % 13);
		boolean sap = h[0] % 13 == h[1] % 13 && h[1] % 13 == h[2] % 13;
		return (sap ? 100 : (h[0] % 13 + h[1] % 13 + h[2] % 13 + 3) % 10) * 100 + top;
	}
}
