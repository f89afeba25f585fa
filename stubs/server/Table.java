// A plain stand-in for the game server, for local runs and tests (not the real server).
package server;

import java.util.ArrayList;
import java.util.List;

/**
 * One table of a game's room: its seats, master, stake, lock and the table jobs (join, leave,
 * ready, start, chat, lock, kick, withdraw chips). Replies follow the client's readers.
 */
final class Table {
	static final int TURN_TIME = 20;

	final GameServer server;
	final int gameId, roomId, id, stake, needMoney, maxUser;
	/** The betting tables' buy-in cap; Chắn's rule, which the master may change (68). */
	int maxMoney;
	private final Session[] seats;
	private final boolean[] ready;
	/** Chips brought to a betting table (Xì Tố, Liêng, Poker); 0 elsewhere. */
	final int[] stack;
	String master = "", pass = "";
	boolean playing;
	Game game;

	/** chanRule: Chắn's "Nâng cao" and "Solo" tables (1) or "Tập sự" (0); betting tables take up to 100 stakes. */
	Table(GameServer server, int gameId, int roomId, int id, int stake, int maxUser, int chanRule) {
		this.server = server;
		this.gameId = gameId;
		this.roomId = roomId;
		this.id = id;
		this.stake = stake;
		this.needMoney = stake * 10;
		this.maxMoney = betting() ? stake * 100 : chanRule;
		this.maxUser = maxUser;
		seats = new Session[maxUser];
		ready = new boolean[maxUser];
		stack = new int[maxUser];
		game = Game.create(this);
	}

	/** Xì Tố, Liêng and Poker keep a table stack apart from the account money. */
	boolean betting() {
		return gameId == 2 || gameId == 5 || gameId == 8;
	}

	/** The money a seat shows: the table stack at betting tables, else the account money. */
	int seatMoney(int seat) {
		return betting() ? stack[seat] : seats[seat].account.money();
	}

	List<Session> seated() {
		List<Session> l = new ArrayList<>();
		for (Session s : seats)
			if (s != null)
				l.add(s);
		return l;
	}

	int seatOf(Session s) {
		for (int i = 0; i < seats.length; i++)
			if (seats[i] == s)
				return i;
		return -1;
	}

	Session find(String nick) {
		for (Session s : seats)
			if (s != null && s.nick().equals(nick))
				return s;
		return null;
	}

	void broadcast(Out o) {
		for (Session s : seated())
			s.send(o);
	}

	/** The record of 2 / 44: S id, B status (0 playing), B nUser, B lock, I stake, I need, I max, B seats. */
	void writeRecord(Out o) {
		o.s(id).b(playing ? 0 : 1).b(seated().size()).b(pass.isEmpty() ? 0 : 1).i(stake).i(needMoney)
				.i(maxMoney).b(maxUser);
	}

	/** 3 (join) with money the buy-in at betting tables (-1: as much as allowed); false with a 3 failure. */
	boolean join(Session s, String password, int money, boolean invited) {
		Account a = s.account;
		String fail = null;
		if (seated().size() >= maxUser)
			fail = "Bàn đã đủ người!";
		else if (!invited && !pass.isEmpty() && !pass.equals(password))
			fail = "Bàn đã khóa!";
		else if (a.money() < needMoney)
			fail = "Bạn cần có ít nhất " + needMoney + " để vào bàn!";
		int buyIn = 0;
		if (fail == null && betting()) {
			buyIn = Math.min(money < 0 ? maxMoney : money, Math.min(a.money(), maxMoney));
			if (buyIn < stake)
				fail = "Số tiền mang vào bàn không đủ!";
		}
		if (fail != null) {
			s.send(new Out(3).b(0).u(fail));
			return false;
		}
		// The lowest free seat.
		int seat = seatOf(null);
		seats[seat] = s;
		ready[seat] = false;
		stack[seat] = buyIn;
		a.setMoney(a.money() - buyIn);
		s.table = this;
		s.invitedTo = null;
		if (master.isEmpty())
			master = a.nick;
		List<Session> l = seated();
		Out o = new Out(3).b(1).b(maxUser).s(id).i(stake).b(rule()).u(master).b(l.size()).i(TURN_TIME)
				.z(playing).i(needMoney).i(maxMoney);
		for (Session p : l) {
			int i = seatOf(p);
			o.u(p.nick()).b(i).i(p.account.money()).b(p.account.gender).z(ready[i]).i(seatMoney(i))
					.u(p.account.fullName);
		}
		s.send(o);
		Out joined = new Out(19).s(id).u(a.nick).b(seat).i(a.money()).b(a.gender).i(seatMoney(seat)).u(a.fullName);
		for (Session p : l)
			if (p != s)
				p.send(joined);
		if (betting())
			s.send(new Out(69).b(1).u(a.nick).i(a.money()).i(buyIn));
		game.onJoin(s);
		return true;
	}

	/** Chắn's rule byte of 3 (68's setLuatChoi); 0 elsewhere. */
	private int rule() {
		return gameId == GameServer.CHAN ? maxMoney : 0;
	}

	/** 16 to the table (and to the leaver when told): S id, U master, U leaving nick. */
	void leave(Session s, boolean tell) {
		int seat = seatOf(s);
		if (seat < 0)
			return;
		Account a = s.account;
		seats[seat] = null;
		ready[seat] = false;
		a.setMoney(a.money() + stack[seat]);
		stack[seat] = 0;
		s.table = null;
		if (a.nick.equals(master)) {
			master = "";
			for (int k = 1; k < seats.length && master.isEmpty(); k++) {
				Session n = seats[(seat + k) % seats.length];
				if (n != null)
					master = n.nick();
			}
		}
		game.onLeave(s);
		Out o = new Out(16).s(id).u(master).u(a.nick);
		broadcast(o);
		if (tell) {
			s.send(o);
			s.send(server.profile(a));
		}
		if (seated().isEmpty()) {
			pass = "";
			playing = false;
			game = Game.create(this);
		}
	}

	/** 25: S id, B n, n x (U nick, Z ready) to the table. */
	void ready(Session s, boolean r) {
		if (playing)
			return;
		ready[seatOf(s)] = r;
		List<Session> l = seated();
		Out o = new Out(25).s(id).b(l.size());
		for (Session p : l)
			o.u(p.nick()).z(ready[seatOf(p)]);
		broadcast(o);
	}

	/** 15 from the master: the master and the ready players play; the game tells the table. */
	void start(Session s) {
		List<Session> players = new ArrayList<>();
		for (Session p : seated())
			if (ready[seatOf(p)] || p.nick().equals(master))
				players.add(p);
		String fail = !s.nick().equals(master) ? "Bạn không phải chủ bàn!"
				: playing ? "Bàn đang chơi!" : players.size() < 2 ? "Chưa đủ người sẵn sàng!" : null;
		if (fail != null) {
			s.send(new Out(15).b(0).u(fail));
			return;
		}
		playing = true;
		for (int i = 0; i < ready.length; i++)
			ready[i] = false;
		game.start(players);
	}

	void chat(Session s, String text) {
		broadcast(new Out(24).u(s.nick()).u(text).z(false));
	}

	/** 66 from the master: "" unlocks; any other text is the password (the client sends "khoa"). */
	void lock(Session s, String password) {
		if (s.nick().equals(master))
			pass = password;
	}

	/** 68 from the master of a Chắn table between hands: Tập sự (0) and Nâng cao (1) swap; 68 to the table. */
	void changeRule(Session s) {
		if (gameId == GameServer.CHAN && s.nick().equals(master) && !playing) {
			maxMoney = 1 - maxMoney;
			broadcast(new Out(68).b(maxMoney));
		}
	}

	/** 41 from the master: the kicked player leaves (16 to all), is told why, and the master gets 41. */
	void kick(Session s, String nick) {
		Session k = find(nick);
		String fail = !s.nick().equals(master) ? "Bạn không phải chủ bàn!"
				: k == null || k == s ? "Người chơi không có trong bàn!"
				: playing ? "Không thể đuổi khi đang chơi!" : null;
		if (fail != null) {
			s.send(new Out(101).u(fail));
			return;
		}
		leave(k, true);
		k.send(new Out(101).u("Bạn đã bị chủ bàn mời ra khỏi bàn!"));
		s.send(new Out(41).b(1));
	}

	/** -97 at a betting table: account money to the table stack, up to maxMoney; 69 to the table. */
	void withdraw(Session s, int amount) {
		int seat = seatOf(s);
		Account a = s.account;
		int n = Math.min(amount, Math.min(a.money(), maxMoney - stack[seat]));
		if (!betting() || n <= 0) {
			s.send(new Out(101).u(betting() ? "Không đủ tiền để rút!" : "Bàn này không rút tiền!"));
			return;
		}
		a.setMoney(a.money() - n);
		stack[seat] += n;
		List<Session> l = seated();
		Out o = new Out(69).b(l.size());
		for (Session p : l)
			o.u(p.nick()).i(p.account.money()).i(stack[seatOf(p)]);
		broadcast(o);
	}

	/** 34 to the invited client: B 1, U from, B game, S room, S table, I stake, I min, I max (-1: no buy-in). */
	Out invite(Session from) {
		return new Out(34).b(1).u(from.nick()).b(gameId).s(roomId).s(id).i(stake).i(needMoney)
				.i(betting() ? maxMoney : -1);
	}
}
