// A plain stand-in for the game server, for local runs and tests (not the real server).
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Sâm: the play of Tlmn with 10 cards each. After the deal the players are asked for a call (-84:
 * B 0, B seconds); the first call (-84 B 1) is told to the table (-84: B 1, U nick) and the caller
 * leads; when all passed (-84 B 0) or the time is up, the lowest card leads (22). A caller who wins
 * takes 20 stakes from each player, one who loses pays the winner 20 stakes per other player;
 * without a call a loser pays a stake per card left.
 */
final class Xam extends Tlmn {
	static final int CALL_SECONDS = 10;
	private static final Timer TIMER = new Timer("xam-call", true);
	/** The caller (-1: none) and the lowest card's holder, who leads when nobody calls. */
	private int caller, first;
	private boolean[] answered;

	Xam(Table table) {
		super(table, 10);
		sam = true;
	}

	/** The call is asked while the hand is on and nobody has the turn. */
	@Override
	void dealt() {
		caller = -1;
		first = turn;
		turn = -1;
		answered = new boolean[players.size()];
		table.broadcast(new Out(-84).b(0).b(CALL_SECONDS));
		final List<Session> hand = players;
		TIMER.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (table.server) {
					if (table.game == Xam.this && players == hand && table.playing && turn < 0)
						lead();
				}
			}
		}, CALL_SECONDS * 1000L);
	}

	private void lead() {
		turn = first;
		super.dealt();
	}

	@Override
	boolean onRequest(Session s, int cmd, DataInputStream in) throws IOException {
		if (cmd != -84)
			return super.onRequest(s, cmd, in);
		int p = players.indexOf(s), type = in.readByte();
		if (table.playing && turn < 0 && p >= 0 && !answered[p]) {
			answered[p] = true;
			boolean all = true;
			for (boolean a : answered)
				all &= a;
			if (type == 1) {
				caller = turn = p;
				table.broadcast(new Out(-84).b(1).u(s.nick()));
			} else if (all)
				lead();
		}
		return true;
	}

	@Override
	int pays(int p, int winner) {
		return caller < 0 ? super.pays(p, winner)
				: caller == winner ? 20 * table.stake : p == caller ? 20 * table.stake * (players.size() - 1) : 0;
	}
}
