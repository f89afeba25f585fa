// A plain stand-in for the game server, for local runs and tests (not the real server).
package server;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A game whose stage has neither a start nor a ready button (Ba Cây, Mậu Binh): while two sit and
 * no hand is on, -96 tells the table the seconds left, and then a hand starts with everyone seated.
 * A hand goes on when players leave and ends by its own timers.
 */
abstract class AutoStart extends Game {
	static final int AUTO = 5;
	private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "auto-start");
		t.setDaemon(true);
		return t;
	});
	/** Counts the hands; a timer set in an earlier hand does nothing. */
	private int hand;
	private boolean armed;

	AutoStart(Table table) {
		super(table);
	}

	@Override
	void onJoin(Session s) {
		arm();
	}

	@Override
	void onLeave(Session s) {
	}

	void arm() {
		if (armed || table.playing || table.seated().size() < 2)
			return;
		armed = true;
		table.broadcast(new Out(-96).b(AUTO));
		later(AUTO, () -> {
			armed = false;
			if (!table.playing && table.seated().size() >= 2) {
				table.playing = true;
				hand++;
				start(table.seated());
			}
		});
	}

	/** Runs the job the seconds later under the server lock, while this game and hand are still on. */
	void later(int seconds, Runnable job) {
		int h = hand;
		TIMER.schedule(() -> {
			synchronized (table.server) {
				if (table.game == this && hand == h)
					job.run();
			}
		}, seconds, TimeUnit.SECONDS);
	}
}
