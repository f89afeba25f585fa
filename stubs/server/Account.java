// A plain stand-in for the game server, for local runs and tests (not the real server).
package server;

import java.util.ArrayList;
import java.util.List;

/** An account with its password, money, profile and mailbox; kept in memory only. */
final class Account {
	final String nick;
	String pass;
	private int money;
	String fullName, phone = "", lastLogin = "";
	/** 1 male, 0 female (the client's gender byte). */
	int gender = 1;
	/** 0 registered and activated, 1 registered, not activated (SMS "KH <name>"), 2 sign-in (play now). */
	int type;
	int wins, losses, maxMoney;
	final List<Mail> mail = new ArrayList<>();

	Account(String nick, String pass, String fullName, int type, int money) {
		this.nick = nick;
		this.pass = pass;
		this.fullName = fullName;
		this.type = type;
		setMoney(money);
	}

	int money() {
		return money;
	}

	void setMoney(int m) {
		money = m;
		maxMoney = Math.max(maxMoney, m);
	}

	int unread() {
		int n = 0;
		for (Mail m : mail)
			if (!m.read)
				n++;
		return n;
	}

	static final class Mail {
		final int id;
		final String from, time, content;
		boolean read;

		Mail(int id, String from, String time, String content) {
			this.id = id;
			this.from = from;
			this.time = time;
			this.content = content;
		}
	}

	/** A reward redemption: status 1 waiting (can be cancelled), 3 in review, 5 done. */
	static final class Trans {
		final String id, nick, fullName, gift, time;
		final int price;
		int status = 1;

		Trans(String id, Account a, String gift, int price, String time) {
			this.id = id;
			this.nick = a.nick;
			this.fullName = a.fullName;
			this.gift = gift;
			this.price = price;
			this.time = time;
		}
	}
}
