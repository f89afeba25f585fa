// A plain stand-in for the game server, for local runs and tests: it serves the client's
// accounts, lobby, mail, rewards and table jobs from state kept in memory. It is not the real
// game server. Start: javac -d target/server stubs/server/*.java && java -cp target/server
// server.GameServer (port from -Ds600l.port, default 1991, on 127.0.0.1). With -Ds600l.sms=true each line
// of standard input is an SMS that reached the server's number (sms).
package server;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads the requests the client sends (SendData's table, plus the direct Messages of LoginStage
 * and GroupTheCao) and answers in the field order of ProcessHandler, ListernerServer and the
 * stages. Table jobs are in Table; a card game's own logic goes into a Game subclass.
 */
public class GameServer implements Closeable {
	static final int CHAN = 9;
	static final int START_MONEY = 50000, KEEP_MONEY = 10000;
	static final String SMS_NUMBER = "8085", LINK = "http://127.0.0.1/s600l";
	/** Stakes of rooms 1 (Bình dân), 2 (Đại gia), 3 (VIP). */
	static final int[][] STAKES = { { 100, 500, 1000 }, { 5000, 10000 }, { 50000, 100000 } };
	static final String[] ROOMS = { "Bình dân", "Đại gia", "VIP" };
	/** Reward list of -99: id, type (1 card, 2 gift), name, face value, telco, price. */
	static final Object[][] GIFTS = { { 1, 1, "Thẻ Viettel 10K", 10000, "VTT", 12000 },
			{ 2, 1, "Thẻ Mobifone 20K", 20000, "VMS", 24000 }, { 3, 1, "Thẻ Vinaphone 50K", 50000, "VNP", 60000 },
			{ 30, 2, "Tai nghe", 0, "", 150000 }, { 31, 2, "Điện thoại", 0, "", 3000000 } };

	private final int port;
	private ServerSocket serverSocket;
	private final Set<Session> sessions = new HashSet<>();
	/** Accounts by lower-case nick. */
	private final Map<String, Account> accounts = new HashMap<>();
	/** Sign-in key (play now) to the nick of its account. */
	private final Map<String, String> signIns = new HashMap<>();
	private final Map<String, Session> online = new HashMap<>();
	/** Tables by game id * 10 + room id, created on first use. */
	private final Map<Integer, List<Table>> lobby = new HashMap<>();
	private final List<Account.Trans> trans = new ArrayList<>();
	private int nextId = 1;

	public GameServer(int port) {
		this.port = port;
	}

	public static void main(String[] args) throws IOException {
		GameServer s = new GameServer(Integer.getInteger("s600l.port", 1991)).start();
		System.out.println("stand-in game server on 127.0.0.1:" + s.getPort());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; Boolean.getBoolean("s600l.sms") && (line = in.readLine()) != null;)
			s.sms(line);
	}

	/** Opens the port and accepts clients on a background thread. */
	public GameServer start() throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!serverSocket.isClosed()) {
					try {
						Socket c = serverSocket.accept();
						Session s = new Session(GameServer.this, c);
						synchronized (GameServer.this) {
							sessions.add(s);
						}
						new Thread(s, "server-client").start();
					} catch (IOException e) {
						// closed
					}
				}
			}
		}, "server-accept");
		t.start();
		return this;
	}

	/** The bound port (useful when started on port 0). */
	public int getPort() {
		return serverSocket.getLocalPort();
	}

	@Override
	public void close() throws IOException {
		serverSocket.close();
		synchronized (this) {
			for (Session s : new ArrayList<>(sessions))
				s.close();
		}
	}

	/** An SMS to SMS_NUMBER: "KH <name>" activates a type-1 account (type 0; 9 and the profile when online). */
	public synchronized void sms(String body) {
		String[] w = body.trim().split("\\s+");
		Account a = w.length == 2 && w[0].equalsIgnoreCase("KH") ? accounts.get(w[1].toLowerCase()) : null;
		log("sms " + body + (a != null && a.type == 1 ? ": activates " + a.nick : ": no answer"));
		if (a == null || a.type != 1)
			return;
		a.type = 0;
		Session s = online.get(a.nick);
		if (s != null) {
			s.send(new Out(9).b(1).u("Tài khoản " + a.nick + " đã được kích hoạt!"));
			s.send(profile(a));
		}
	}

	static void log(String text) {
		System.out.println("[server] " + text);
	}

	static String now() {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
	}

	/** The client's LoginStage.checkName for user names: 1 valid, -3 length, -1 special characters. */
	static int checkName(String name) {
		if (name.length() > 15 || name.length() < 6)
			return -3;
		for (char c : name.toCharArray())
			if (!(c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'))
				return -1;
		return 1;
	}

	void drop(Session s) {
		sessions.remove(s);
		if (s.table != null)
			s.table.leave(s, false);
		if (s.account != null && online.get(s.account.nick) == s)
			online.remove(s.account.nick);
	}

	void handle(Session s, byte cmd, DataInputStream in) {
		try {
			if (!account(s, cmd, in) && s.account != null && !lobby(s, cmd, in)
					&& (s.table == null || !table(s, cmd, in) && !s.table.game.onRequest(s, cmd, in)))
				log("no answer to " + cmd + " from " + s.nick());
		} catch (IOException e) {
			log("bad payload of " + cmd + " from " + s.nick() + ": " + e);
		}
	}

	/** Jobs of the login screen; they need no login. */
	private boolean account(Session s, int cmd, DataInputStream in) throws IOException {
		switch (cmd) {
		case 46: // ping
			return true;
		case 0: { // login: U user, U pass, U version, I 1
			String user = in.readUTF(), pass = in.readUTF();
			Account a = accounts.get(user.toLowerCase());
			if (a == null || !a.pass.equals(pass))
				s.send(new Out(0).b(0).u(a == null ? "Tài khoản không tồn tại!" : "Sai mật khẩu!"));
			else
				login(s, a);
			return true;
		}
		case -1: { // play now / sign-in: U key, U version, I 1, U imei
			String key = in.readUTF();
			if (key.isEmpty()) {
				s.send(new Out(0).b(0).u("Đăng nhập không thành công!"));
				return true;
			}
			String nick = signIns.get(key);
			if (nick == null) {
				int n = nextId++;
				while (accounts.containsKey("khach" + n))
					n = nextId++;
				nick = "khach" + n;
				signIns.put(key, nick);
				create(new Account(nick, key, "Khách " + n, 2, START_MONEY));
			}
			login(s, accounts.get(nick));
			return true;
		}
		case 38: { // register: U user, U pass, U phone, U imei
			String user = in.readUTF(), pass = in.readUTF(), phone = in.readUTF();
			int c = checkName(user);
			String fail = c == -3 ? "Tên phải nhiều hơn 5 và ít hơn 15 ký tự"
					: c == -1 ? "Tên không được chứa ký tự đặc biệt!"
					: accounts.containsKey(user.toLowerCase()) ? "Tên đăng nhập " + user + " đã được sử dụng"
					: pass.length() < 6 || pass.length() > 15 ? "Mật khẩu phải nhiều hơn 5 và ít hơn 15 ký tự"
					: null;
			if (fail != null) {
				s.send(new Out(38).b(0).u(fail));
				return true;
			}
			Account a = new Account(user, pass, user, 1, START_MONEY);
			a.phone = phone;
			create(a);
			s.send(new Out(38).b(1).u("KH " + user).u(SMS_NUMBER).u("1.000đ"));
			return true;
		}
		case -69: { // name check: U user -> B 1 free, -3 length, -1 special, -2 taken
			String user = in.readUTF();
			int c = checkName(user);
			s.send(new Out(-69).b(c == 1 && accounts.containsKey(user.toLowerCase()) ? -2 : c));
			return true;
		}
		case 111: { // forgot password: U user -> U sms, U number
			String user = in.readUTF();
			if (accounts.containsKey(user.toLowerCase()))
				s.send(new Out(111).u("MK " + accounts.get(user.toLowerCase()).nick).u(SMS_NUMBER));
			else
				s.send(new Out(101).u("Tài khoản " + user + " không tồn tại!"));
			return true;
		}
		case -93: // update version: B 1 -> U link
			in.readByte();
			s.send(new Out(-93).u(LINK + "/download"));
			return true;
		case -118: // introduce a friend: B 1 -> U text, U link
			in.readByte();
			s.send(new Out(-118).u("Mời bạn cùng chơi game bài, tải về tại:").u(LINK + "/download"));
			return true;
		}
		return false;
	}

	private void create(Account a) {
		accounts.put(a.nick.toLowerCase(), a);
		a.mail.add(new Account.Mail(nextId++, "Hệ thống", now(), "Chào mừng " + a.fullName + " đến với game bài! Bạn được tặng "
				+ START_MONEY + " xu để bắt đầu."));
	}

	/** Login reply 0, then what the menu needs: profile, chat phrases, game list, events, mail count. */
	private void login(Session s, Account a) {
		Session old = online.get(a.nick);
		if (old != null && old != s) {
			old.send(new Out(101).u("Tài khoản của bạn vừa đăng nhập ở nơi khác!"));
			drop(old);
			old.account = null;
			old.close();
		}
		if (s.account != null && s.account != a)
			drop(s);
		s.account = a;
		online.put(a.nick, s);
		s.send(new Out(0).b(1).u(LINK + "/forum").u("MK").u(SMS_NUMBER).b(1).i(0));
		a.lastLogin = now();
		s.send(profile(a));
		s.send(new Out(10).b(2).b(-1).b(3).u("Chào cả nhà!").u("Nhanh lên nào!").u("Chơi hay quá!").b(1).b(2)
				.u("Chặt heo nè!").u("Tới trắng rồi!"));
		int[] games = { 0, 1, 2, 3, 4, 5, 6, 8, 9, 7, 10 }; // the first nine have a button
		Out g = new Out(-68).b(games.length);
		for (int id : games)
			g.b(id).b(1);
		s.send(g);
		s.send(new Out(-83).b(1).u("Chào mừng " + a.fullName).u("Tặng " + START_MONEY + " xu cho tài khoản mới.")
				.u(LINK + "/events").u("01/01/2024").u("31/12/2030"));
		s.send(new Out(55).i(a.unread()));
		s.send(new Out(-103).b(1).u("Chào " + a.fullName + ", chúc bạn chơi vui!").u(""));
	}

	/**
	 * 12: U nick, I money, U name, B gender, I wins, I losses, I max, I trans, U last login, U phone, I type;
	 * type 1 then U activation SMS, U its number.
	 */
	Out profile(Account a) {
		Out o = new Out(12).u(a.nick).i(a.money()).u(a.fullName).b(a.gender).i(a.wins).i(a.losses).i(a.maxMoney)
				.i(transCount(a)).u(a.lastLogin).u(a.phone).i(a.type);
		return a.type == 1 ? o.u("KH " + a.nick).u(SMS_NUMBER) : o;
	}

	/** Jobs of a logged-in client outside a table: game, room, mail, profile, top-up, rewards. */
	private boolean lobby(Session s, int cmd, DataInputStream in) throws IOException {
		Account a = s.account;
		switch (cmd) {
		case 56: // SMS syntaxes (107) and in-app products (-80)
			s.send(new Out(107).b(2).u("10.000đ").u("NAP").s(8612).u("15.000đ").u("NAP").s(8712));
			s.send(new Out(-80).b(2).u("xu_20k").i(20000).u("xu_50k").i(50000));
			return true;
		case 57: { // choose a game: B id -> 8: B id, then the room list of 1
			int g = in.readByte();
			if (g < 0 || g > 10) {
				s.send(new Out(101).u("Game không tồn tại!"));
				return true;
			}
			if (s.table != null)
				s.table.leave(s, false);
			s.gameId = g;
			s.roomId = -1;
			Out o = new Out(8).b(g).b(ROOMS.length);
			for (int r = 1; r <= ROOMS.length; r++) {
				int users = 0;
				for (Session p : online.values())
					if (p.gameId == g && p.roomId == r)
						users++;
				o.u(ROOMS[r - 1]).b(r).i(STAKES[r - 1][0]).i(STAKES[r - 1][0] * 10).s(users).b(r);
			}
			s.send(o);
			return true;
		}
		case 20: { // join a room: U name, B room -> 2 table list, or S -1 U reason
			in.readUTF();
			int r = in.readByte();
			if (s.gameId < 0 || r < 1 || r > ROOMS.length) {
				s.send(new Out(2).s(-1).u(s.gameId < 0 ? "Bạn chưa chọn game!" : "Phòng không tồn tại!"));
				return true;
			}
			s.roomId = r;
			s.send(tableList(2, s));
			return true;
		}
		case 44: // refresh (also after the bet filter and "hide full")
			s.send(tableList(44, s));
			return true;
		case 3: { // join: U name, S table, U pass, I money
			in.readUTF();
			Table t = table(s.gameId, s.roomId, in.readShort());
			String pass = in.readUTF();
			int money = in.readInt();
			if (t == null)
				s.send(new Out(3).b(0).u("Bàn không tồn tại!"));
			else
				join(s, t, pass, money);
			return true;
		}
		case -112: { // auto join: the fullest open table the money allows
			Table best = null;
			if (s.roomId > 0)
				for (Table t : tables(s.gameId, s.roomId)) {
					int n = t.seated().size();
					if (n < t.maxUser && t.pass.isEmpty() && t.needMoney <= a.money() && t != s.table
							&& (best == null || n > best.seated().size()))
						best = t;
				}
			if (best == null)
				s.send(new Out(3).b(0).u("Không tìm thấy bàn phù hợp!"));
			else
				join(s, best, "", -1);
			return true;
		}
		case 35: { // accept an invite: B game, S room, S table, I money -> 57, then 3
			int g = in.readByte(), r = in.readShort(), id = in.readShort(), money = in.readInt();
			Table t = g >= 0 && g <= 10 && r >= 1 && r <= ROOMS.length ? table(g, r, id) : null;
			if (t == null) {
				s.send(new Out(3).b(0).u("Bàn không tồn tại!"));
				return true;
			}
			s.gameId = g;
			s.roomId = r;
			s.send(new Out(57).b(-99).b(g).b(r).u(""));
			join(s, t, "", money, s.invitedTo == t);
			return true;
		}
		case 104: { // view a player: U nick
			Account p = accounts.get(in.readUTF().toLowerCase());
			if (p == null)
				s.send(new Out(101).u("Không tìm thấy người chơi!"));
			else
				s.send(new Out(104).u(p.nick).i(p.money()).u(p.fullName).b(p.gender).i(p.wins).i(p.losses)
						.i(p.maxMoney).i(transCount(p)).u(p.lastLogin));
			return true;
		}
		case 51: { // mailbox: B n, n x (I id, U from, U time, U content, B read), oldest first
			// (the client puts the unread on top in reverse order, so the newest unread comes first)
			int n = Math.min(a.mail.size(), 127);
			Out o = new Out(51).b(n);
			for (int i = 0; i < n; i++) {
				Account.Mail m = a.mail.get(a.mail.size() - n + i);
				o.i(m.id).u(m.from).u(m.time).u(m.content).b(m.read ? 1 : 0);
			}
			s.send(o);
			return true;
		}
		case 54: { // read: I id -> 54 when it was unread (the client then lowers its count)
			Account.Mail m = mail(a, in.readInt());
			if (m != null && !m.read) {
				m.read = true;
				s.send(new Out(54));
			}
			return true;
		}
		case 53: { // delete: I id -> 53 and the unread count
			Account.Mail m = mail(a, in.readInt());
			if (m != null) {
				a.mail.remove(m);
				s.send(new Out(53));
				s.send(new Out(55).i(a.unread()));
			}
			return true;
		}
		case 45: { // profile: B type (0 phone, 1 name, 2 gender), U value
			int type = in.readByte();
			String v = in.readUTF();
			if (type == 2 && (v.equals("1") || v.equals("0"))) {
				// a 45 success would be read as a name (ListernerServer.onResponseUpdate): send 12
				a.gender = Integer.parseInt(v);
				s.send(profile(a));
			} else if (type == 1 && checkName(v) == 1) {
				a.fullName = v;
				s.send(new Out(45).b(1).b(1).u(v));
			} else if (type == 0 && v.matches("0[0-9]{9,10}")) {
				a.phone = v;
				s.send(new Out(45).b(0).b(1).u(v));
			} else
				s.send(new Out(45).b(type).b(0).u(type == 0 ? "Số điện thoại không hợp lệ!"
						: type == 1 ? "Tên phải từ 6 đến 15 chữ cái hoặc số!" : "Thông tin không hợp lệ!"));
			return true;
		}
		case 108: { // top-up by card: U nick, S type, U code, U serial; logged, no card provider here
			String nick = in.readUTF();
			int type = in.readShort();
			String code = in.readUTF(), serial = in.readUTF();
			String fail = !nick.equals(a.nick) ? "Sai tài khoản nạp!"
					: type < 0 || type > 6 ? "Loại thẻ không hợp lệ!"
					: !code.trim().matches("[0-9A-Za-z]{6,15}") ? "Mã số thẻ không hợp lệ!"
					: type != 4 && serial.trim().isEmpty() ? "Bạn hãy nhập vào số Serial" : null;
			log("top-up card " + a.nick + " type " + type + " code " + code + " serial " + serial + ": "
					+ (fail == null ? "logged" : fail));
			if (fail != null)
				s.send(new Out(101).u(fail));
			return true;
		}
		case -99: { // gift list: I n, n x (I id, I type, U name, I cost, U telco, I price, U des, U link), I keep
			Out o = new Out(-99).i(GIFTS.length);
			for (Object[] g : GIFTS)
				o.i((Integer) g[0]).i((Integer) g[1]).u((String) g[2]).i((Integer) g[3]).u((String) g[4])
						.i((Integer) g[5]).u("Đổi " + g[5] + " xu lấy " + g[2]).u("");
			s.send(o.i(KEEP_MONEY));
			return true;
		}
		case -98: { // redeem: I gift id; needs money - keep > price (GroupDoiThuong.Doi)
			int id = in.readInt();
			Object[] gift = null;
			for (Object[] g : GIFTS)
				if ((Integer) g[0] == id)
					gift = g;
			int price = gift == null ? 0 : (Integer) gift[5];
			if (gift == null)
				s.send(new Out(101).u("Phần quà không tồn tại!"));
			else if (a.money() - KEEP_MONEY <= price)
				s.send(new Out(101).u("Bạn cần phải có ít nhất " + (price + KEEP_MONEY) + " để đổi lấy phần quà này"));
			else {
				a.setMoney(a.money() - price);
				Account.Trans t = new Account.Trans("GD" + nextId++, a, (String) gift[2], price, now());
				trans.add(t);
				s.send(new Out(101).u("Đổi thưởng thành công! Giao dịch " + t.id + " đang chờ duyệt."));
				s.send(profile(a));
				a.mail.add(new Account.Mail(nextId++, "Hệ thống", now(), "Bạn đã đổi " + price + " xu lấy " + t.gift
						+ ". Giao dịch " + t.id + " đang chờ duyệt."));
				s.send(new Out(55).i(a.unread()));
			}
			return true;
		}
		case -66: { // own transactions: I n, n x (U id, U gift, I status, U time), newest first
			List<Account.Trans> l = new ArrayList<>();
			for (Account.Trans t : trans)
				if (t.nick.equals(a.nick))
					l.add(0, t);
			Out o = new Out(-66).i(l.size());
			for (Account.Trans t : l)
				o.u(t.id).u(t.gift).i(t.status).u(t.time);
			s.send(o);
			return true;
		}
		case -67: { // cancel: U id -> B 99, I refund; B 0, I 0 when it cannot be cancelled
			String id = in.readUTF();
			Account.Trans found = null;
			for (Account.Trans t : trans)
				if (t.id.equals(id) && t.nick.equals(a.nick) && t.status == 1)
					found = t;
			if (found == null) {
				s.send(new Out(-67).b(0).i(0));
				return true;
			}
			trans.remove(found);
			a.setMoney(a.money() + found.price);
			s.send(new Out(-67).b(99).i(found.price));
			s.send(profile(a));
			a.mail.add(new Account.Mail(nextId++, "Hệ thống", now(), "Giao dịch " + found.id + " (" + found.gift
					+ ") đã hủy, bạn được hoàn lại " + found.price + " xu."));
			s.send(new Out(55).i(a.unread()));
			return true;
		}
		case -70: { // everyone's redemptions: B n, n x (U nick, U name, U gift, I price, U time)
			int n = Math.min(trans.size(), 127);
			Out o = new Out(-70).b(n);
			for (int i = 0; i < n; i++) {
				Account.Trans t = trans.get(trans.size() - 1 - i);
				o.u(t.nick).u(t.fullName).u(t.gift).i(t.price).u(t.time);
			}
			s.send(o);
			return true;
		}
		}
		return false;
	}

	/** Jobs at a table. */
	private boolean table(Session s, int cmd, DataInputStream in) throws IOException {
		Table t = s.table;
		switch (cmd) {
		case 16:
			t.leave(s, true);
			return true;
		case 25:
			t.ready(s, in.readByte() != 0);
			return true;
		case 15:
			t.start(s);
			return true;
		case 24:
			t.chat(s, in.readUTF());
			return true;
		case 66:
			t.lock(s, in.readUTF());
			return true;
		case 41:
			t.kick(s, in.readUTF());
			return true;
		case 68:
			t.changeRule(s);
			return true;
		case -97:
			t.withdraw(s, in.readInt());
			return true;
		case 114: { // invite list: S n, n x (U nick, I money, B 0, U name) of free players
			List<Account> l = new ArrayList<>();
			for (Session p : online.values())
				if (p.table == null && p.account != null && p.account.money() >= t.needMoney && l.size() < 30)
					l.add(p.account);
			Out o = new Out(114).s(l.size());
			for (Account p : l)
				o.u(p.nick).i(p.money()).b(0).u(p.fullName);
			s.send(o);
			return true;
		}
		case 34: { // invite: U nick -> 34 to that client
			Session p = online.get(in.readUTF());
			if (p == null || p.table != null) {
				s.send(new Out(101).u("Người chơi không online hoặc đã vào bàn!"));
				return true;
			}
			p.invitedTo = t;
			p.send(t.invite(s));
			return true;
		}
		}
		return false;
	}

	private void join(Session s, Table t, String pass, int money) {
		join(s, t, pass, money, false);
	}

	private void join(Session s, Table t, String pass, int money, boolean invited) {
		if (s.table == t) {
			s.send(new Out(3).b(0).u("Bạn đang ở trong bàn này!"));
			return;
		}
		if (s.table != null)
			s.table.leave(s, false);
		t.join(s, pass, money, invited);
	}

	private int transCount(Account a) {
		int n = 0;
		for (Account.Trans t : trans)
			if (t.nick.equals(a.nick))
				n++;
		return n;
	}

	private static Account.Mail mail(Account a, int id) {
		for (Account.Mail m : a.mail)
			if (m.id == id)
				return m;
		return null;
	}

	private Out tableList(int cmd, Session s) {
		List<Table> l = s.gameId < 0 || s.roomId < 0 ? new ArrayList<Table>() : tables(s.gameId, s.roomId);
		Out o = new Out(cmd).s(l.size());
		for (Table t : l)
			t.writeRecord(o);
		return o;
	}

	private Table table(int game, int room, int id) {
		if (game < 0 || room < 1)
			return null;
		for (Table t : tables(game, room))
			if (t.id == id)
				return t;
		return null;
	}

	/**
	 * A room's tables by stake. Seats per game as the client's stages: 4, Xì Tố 5, Xì Dzách 6; Ba
	 * Cây, Liêng, Poker 5 and 9; Chắn 4 "Tập sự" (maxMoney 0), 4 "Nâng cao" and 2 "Solo" (maxMoney 1).
	 */
	List<Table> tables(int game, int room) {
		List<Table> l = lobby.get(game * 10 + room);
		if (l == null) {
			l = new ArrayList<>();
			int[][] kinds = game == CHAN ? new int[][] { { 4, 0 }, { 4, 1 }, { 2, 1 } }
					: game == 4 || game == 5 || game == 8 ? new int[][] { { 5, 0 }, { 9, 0 } }
					: new int[][] { { game == 2 ? 5 : game == 7 ? 6 : 4, 0 } };
			for (int stake : STAKES[room - 1])
				for (int[] k : kinds)
					for (int n = 0; n < (kinds.length == 1 ? 4 : 2); n++)
						l.add(new Table(this, game, room, l.size() + 1, stake, k[0], k[1]));
			lobby.put(game * 10 + room, l);
		}
		return l;
	}
}
