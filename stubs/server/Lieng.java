// A plain stand-in for the game server, for local runs and tests (not the real server).
package server;

import java.util.Arrays;

/**
 * Liêng: each player antes a stake and gets three cards; one betting round, then the hands are
 * compared as LiengStage5 names them: sáp (three alike) over liêng (a run) over ảnh (three
 * faces) over points (the sum mod 10, faces 0). id % 13 + 1 is the rank, 1 an ace.
 */
final class Lieng extends Betting {
	Lieng(Table table) {
		super(table);
	}

	@Override
	int cards() {
		return 3;
	}

	/** The ante (chips of a stake each, as LiengStage5.startTableOk shows them) and the first turn. */
	@Override
	void opened() {
		for (int p = 0; p < players.size(); p++)
			bet(p, table.stake);
		table.broadcast(stacks());
		begin(players.size() - 1);
	}

	@Override
	boolean nextRound() {
		return false;
	}

	@Override
	int score(int p) {
		int[] r = new int[3];
		int points = 0;
		boolean faces = true;
		for (int k = 0; k < 3; k++) {
			r[k] = hand[p][k] % 13 + 1;
			points += r[k] > 10 ? 0 : r[k];
			faces &= r[k] > 10;
		}
		Arrays.sort(r);
		if (r[0] == r[2])
			return 300 + (r[0] == 1 ? 14 : r[0]);
		if (r[0] == 1 && r[1] == 12 && r[2] == 13)
			return 214;
		if (r[1] == r[0] + 1 && r[2] == r[1] + 1)
			return 200 + r[2];
		return faces ? 100 : points % 10;
	}

	@Override
	void writeWin(Out o, int p, boolean shown) {
		o.b(-1).b(0);
	}
}
