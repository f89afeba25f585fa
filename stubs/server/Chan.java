// A plain stand-in for the game server, for local runs and tests (not the real server).
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Chắn: 100 cards, ids 0..99 as the client's ChanLogic reads them (value (id + 20) / 12, type
 * ((id + 20) % 12) / 4; ids 0..3 the chi chi). The starter is told to pick a pile (-75 both ways);
 * then 19 cards each, the starter's 20th shown as the cái, and a stock of 23 (15 with B card, U
 * turn, B stock). The turn fires (4); the next eats the card with a hand card of its value (6 and
 * the pair as 7) or draws (5, the card shown to all), then eats the drawn card or passes it down
 * (48). Anyone holding three of a card may chíu it (6 with -1; the four as 7). When a card lets a
 * hand pair up in full, its owner is asked to declare ù (-76 type 0, the others type 2) and wins
 * with the declared kinds (-76 or 30, less a tenth for the latter): the cards are shown (-74) and
 * each other player pays a stake per kind (33 with its trailer). An empty stock ends the hand as a
 * draw. At two seats each hand puts a stake per player into the gà (-73), which the winner takes.
 */
final class Chan extends Game {
	/** The ù kinds by wire value less one, as the client's UChan lists them. */
	static final String[] KIEU = ("Xuông|Thông|Chì|Thiên ù|Địa ù|Tôm|2 Tôm|3 Tôm|4 Tôm|Lèo|2 Lèo|4 Lèo|"
			+ "Bạch định|Tám đỏ|Kính tứ Chi|Thập thành|Có thiên khai|2 thiên khai|3 thiên khai|4 thiên khai|"
			+ "Có ăn bòn|2 bòn|3 bòn|4 bòn|Ù Bòn|Có chíu|2 chíu|3 chíu|4 chíu|Chíu Ù|Bạch thủ|Bạch thủ chi|"
			+ "Không Chắn|Hoa rơi cửa phật|Cá lội sân đình|Nhà lầu xe hơi HRCP|Ngư ông bắt cá").split("\\|");
	/** The turn picks a pile, fires, eats the top card or draws, eats its drawn card or passes it, declares ù. */
	static final int DEAL = 0, FIRE = 1, TAKE = 2, DRAWN = 3, U = 4;

	private List<Session> players = new ArrayList<>();
	private final List<List<Integer>> hands = new ArrayList<>(), melds = new ArrayList<>();
	private final List<Integer> stock = new ArrayList<>();
	/** top: the card fired or drawn last (-1 once eaten) and from whom; cai: the starter's shown card. */
	private int state, turn, top, topFrom, cai, ga;
	private String winner = "";

	Chan(Table table) {
		super(table);
	}

	@Override
	void start(List<Session> l) {
		players = new ArrayList<>(l);
		turn = 0;
		for (int p = 0; p < l.size(); p++)
			if (l.get(p).nick().equals(winner))
				turn = p;
		state = DEAL;
		table.broadcast(new Out(-75).b(0).u(l.get(turn).nick()).i(Table.TURN_TIME));
	}

	/** Deals once the starter picked a pile. */
	private void deal() {
		List<Integer> d = new ArrayList<>();
		for (int c = 0; c < 100; c++)
			d.add(c);
		Collections.shuffle(d);
		int n = players.size();
		int[][] h = new int[n][];
		hands.clear();
		melds.clear();
		for (int p = 0; p < n; p++) {
			List<Integer> hand = new ArrayList<>(d.subList(0, p == turn ? 20 : 19));
			d.subList(0, hand.size()).clear();
			hands.add(hand);
			melds.add(new ArrayList<Integer>());
			h[p] = Phom.ints(hand);
		}
		cai = hands.get(turn).get(19);
		stock.clear();
		stock.addAll(d.subList(0, 23));
		top = -1;
		state = FIRE;
		if (table.maxUser == 2) {
			Out o = new Out(-73).b(0);
			List<String> in = new ArrayList<>();
			for (Session s : players)
				if (s.account.money() >= table.stake) {
					s.account.setMoney(s.account.money() - table.stake);
					ga += table.stake;
					in.add(s.nick());
				}
			o.i(ga).b(in.size());
			for (String nick : in)
				o.u(nick);
			table.broadcast(o);
		}
		tellStart(players, h);
		offerU(turn, true);
	}

	@Override
	void startTail(Out o) {
		o.b(cai).u(players.get(turn).nick()).b(stock.size());
	}

	@Override
	boolean onRequest(Session s, int cmd, DataInputStream in) throws IOException {
		int p = players.indexOf(s);
		boolean mine = table.playing && p == turn;
		switch (cmd) {
		case -75: // bốc cái: B pile
			if (mine && state == DEAL)
				deal();
			return true;
		case 4: { // fire: B card
			Integer c = (int) in.readByte();
			if (!mine || state != FIRE || !hands.get(p).remove(c)) {
				s.send(new Out(4).b(-1));
				return true;
			}
			top = c;
			topFrom = p;
			turn = (p + 1) % players.size();
			state = TAKE;
			table.broadcast(new Out(4).b(c).u(s.nick()).u(players.get(turn).nick()));
			if (!offerU(p, false) && stock.isEmpty())
				draw();
			return true;
		}
		case 5: // draw
			if (mine && state == TAKE && !stock.isEmpty()) {
				top = stock.remove(0);
				topFrom = p;
				state = DRAWN;
				table.broadcast(new Out(5).b(top).u(s.nick()));
				offerU(p, true);
			}
			return true;
		case 48: // dưới: pass the drawn card down
			if (mine && state == DRAWN) {
				turn = (p + 1) % players.size();
				state = TAKE;
				table.broadcast(new Out(48).u(s.nick()).u(players.get(turn).nick()));
				if (stock.isEmpty())
					draw();
			}
			return true;
		case 6: // eat: B hand card, -1 chíu
			eat(s, p, in.readByte());
			return true;
		case -76: { // xướng ù: I n, n x B kind
			byte[] kinds = new byte[in.readInt()];
			in.readFully(kinds);
			if (state == U && p == turn)
				win(kinds, 1);
			return true;
		}
		case 30: // tự động xướng ù, a tenth kept
			if (state == U && p == turn)
				win(new byte[] { 1 }, 0.9);
			return true;
		}
		return false;
	}

	/** The top card with one hand card of its value, or (chíu) with the three hand cards like it. */
	private void eat(Session s, int p, int h) {
		List<Integer> meld = new ArrayList<>();
		boolean open = table.playing && p >= 0 && (state == TAKE || state == DRAWN) && top >= 0;
		if (open && h == -1 && (p != topFrom || state == DRAWN)) {
			for (int c : hands.get(p))
				if (c / 4 == top / 4)
					meld.add(c);
			if (meld.size() != 3)
				meld.clear();
		} else if (open && p == turn && hands.get(p).contains(h)) {
			if ((h + 20) / 12 == (top + 20) / 12)
				meld.add(h);
			else
				table.broadcast(new Out(-72).b(0).u("ăn sai").u(s.nick()));
		}
		if (meld.isEmpty()) {
			s.send(new Out(6).b(-1));
			return;
		}
		hands.get(p).removeAll(meld);
		meld.add(top);
		melds.get(p).addAll(meld);
		table.broadcast(new Out(6).b(top).u(s.nick()).u(players.get(topFrom).nick()));
		Out o = new Out(7).b(1).u(s.nick()).i(meld.size());
		for (int c : meld)
			o.b(c);
		table.broadcast(o);
		top = -1;
		turn = p;
		state = FIRE;
	}

	/** All of p's cards with the extra one (-1: none) pair up by value, 20 in all. */
	private boolean full(int p, int extra) {
		List<Integer> all = new ArrayList<>(hands.get(p));
		all.addAll(melds.get(p));
		if (extra >= 0)
			all.add(extra);
		int[] count = new int[10];
		for (int c : all)
			count[(c + 20) / 12]++;
		for (int k : count)
			if (k % 2 != 0)
				return false;
		return all.size() == 20;
	}

	/**
	 * Asks the first player after from (with from itself last when self) whose cards pair up with the
	 * top card to declare ù; without a top card only the starter's own hand is checked.
	 */
	private boolean offerU(int from, boolean self) {
		int n = players.size();
		for (int k = 1; k <= n; k++) {
			int p = (from + k) % n;
			if ((p != from || self) && full(p, top)) {
				turn = p;
				state = U;
				for (Session s : table.seated())
					s.send(s == players.get(p) ? new Out(-76).b(0).i(Table.TURN_TIME)
							: new Out(-76).b(2).u(players.get(p).nick()).i(Table.TURN_TIME).u(""));
				return true;
			}
		}
		return false;
	}

	/** The ù of the turn player: -74 its cards and the stock, 33 with trailer type 1. */
	private void win(byte[] kinds, double keep) {
		Session w = players.get(turn);
		List<Integer> cards = new ArrayList<>(hands.get(turn));
		cards.addAll(melds.get(turn));
		if (top >= 0)
			cards.add(top);
		Out o = new Out(-74).i(cards.size());
		for (int c : cards)
			o.b(c);
		o.i(stock.size());
		for (int c : stock)
			o.b(c);
		table.broadcast(o);
		List<Session> order = new ArrayList<>(players);
		order.remove(w);
		order.add(0, w);
		int[] rank = new int[order.size()], money = new int[order.size()];
		rank[0] = 1;
		for (int i = 1; i < order.size(); i++) {
			money[i] = -Math.min(order.get(i).account.money(), table.stake * kinds.length);
			money[0] -= money[i];
		}
		money[0] = (int) (money[0] * keep) + ga;
		if (ga > 0)
			table.broadcast(new Out(-73).b(1).i(ga = 0).b(0));
		String text = "";
		for (byte k : kinds)
			text += (text.isEmpty() ? "" : ", ") + (k >= 1 && k <= KIEU.length ? KIEU[k - 1] : "?");
		winner = w.nick();
		o = gameOver(order, rank, money).b(1).u(w.nick()).u(text).i(kinds.length).b(0).b(kinds.length);
		for (byte k : kinds)
			o.b(k);
		table.broadcast(o);
	}

	/** No ù before the stock ran out (or a player left): 33 with trailer type 0 and no text, a draw. */
	private void draw() {
		int[] rank = new int[players.size()];
		Arrays.fill(rank, -1);
		table.broadcast(gameOver(players, rank, new int[rank.length]).b(0).b(0).u(""));
	}

	@Override
	void onLeave(Session s) {
		if (table.playing && players.remove(s))
			draw();
		super.onLeave(s);
	}
}
