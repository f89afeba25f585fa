/*
 * Builds client-to-server frames. Each method makes a Message with its command byte and writes the
 * payload through the Message's DataOutputStream, then either returns it or hands it to send. The
 * private helpers utf, bytes and ints start a Message with one leading field, so callers can
 * append the remaining fields in wire order; writeCards adds a length-prefixed card list. An
 * IOException is printed, and the message is still returned or sent with whatever was written. All
 * methods are static and keep no state.
 */
package com.game.s600l.clientserver;

import com.game.s600l.network.Message;
import com.game.s600l.network.NetworkUtil;
import com.game.s600l.statics.CMDClient;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Every request the client sends apart from login, check-username, pay-card and ping. The four
 * onGetMessage* methods return the Message for NetworkUtil.connect(); every other method sends
 * its own Message through NetworkUtil.sendMessage().
 * <p>
 * Payload notation as in PROTOCOL.md (DataOutput, big-endian): B byte, S short, I int, U writeUTF.
 * An array is written as I count, then count x B (the same as the server's echo of cards in 4 and
 * 7 and -77). "-" is an empty payload.
 *
 * <pre>
 * | method                                      | cmd  | payload                                     | reply   |
 * |---------------------------------------------|------|---------------------------------------------|---------|
 * | onGetMessageRegister(user,pass,phone,imei)  | 38   | U user, U pass, U phone, U imei             | 38      |
 * | onGetMessagePass(user)                      | 111  | U user                                      | 111     |
 * | onGetMessageUpdateVersionNew(b)             | -93  | B b (1)                                     | -93     |
 * | onGetMessageIntroduceFriend(b)              | -118 | B b (1)                                     | -118    |
 * | onSendSmsSyntax()                           | 56   | -                                           | 107     |
 * | onSendGameID(gameId)                        | 57   | B gameId                                    | 8       |
 * | onJoinRoom(fullName, roomId)                | 20   | U fullName, B roomId (B as in cmd 1)        | 2 / 20  |
 * | onUpdateRoom()                              | 44   | -                                           | 44      |
 * | onAutoJoinTable()                           | -112 | -                                           | 3       |
 * | onJoinTable(fullName, tableId, pass, money) | 3    | U fullName, S tableId, U pass, I money(-1)  | 3       |
 * | onOutTable()                                | 16   | -                                           | 16      |
 * | onReady(ready)                              | 25   | B ready (1)                                 | 25      |
 * | onStartGame()                               | 15   | -                                           | 15      |
 * | onSetTblPass(pass)                          | 66   | U pass ("" unlocks)                         | -       |
 * | onChangeRuleTbl()                           | 68   | -                                           | 68      |
 * | onKick(nick)                                | 41   | U nick                                      | 41      |
 * | onViewInfoFriend(nick)                      | 104  | U nick                                      | 104     |
 * | onGetListInvite()                           | 114  | -                                           | 114     |
 * | onInviteFriend(nick)                        | 34   | U nick                                      | -       |
 * | onAcceptInviteFriend(game,room,tbl,money)   | 35   | B gameId, S roomId, S tableId, I money(-1)  | 57, 3   |
 * | onSendMsgChat(text)                         | 24   | U text                                      | 24      |
 * | onGetInboxMessage()                         | 51   | -                                           | 51      |
 * | onReadMessage(id)                           | 54   | I id                                        | 54      |
 * | onDelMessage(id)                            | 53   | I id                                        | 53      |
 * | onUpdateProfile(type, value)                | 45   | B type (0 phone, 1 name, 2 gender), U value | 45      |
 * | onGetInfoGift()                             | -99  | -                                           | -99     |
 * | onSendGift(giftId)                          | -98  | I giftId                                    | -       |
 * | onGetListTrans()                            | -66  | -                                           | -66     |
 * | onRejectTrans(transId)                      | -67  | U transId                                   | -67     |
 * | onGetListGetout()                           | -70  | -                                           | -70     |
 * | onSendGetMoney(money)                       | -97  | I money                                     | 69      |
 * | onFireCard(card)                            | 4    | B card                                      | 4       |
 * | onFireCardTL(cards)                         | 4    | I n, n x B card                             | 4       |
 * | onSendSkipTurn()                            | 48   | -                                           | 48      |
 * | onGetCardNoc()                              | 5    | -                                           | 5       |
 * | onGetCardFromPlayer()                       | 6    | -                                           | 6       |
 * | onGetCardFromPlayer(card)                   | 6    | B card (-1 = chiu)                          | 6       |
 * | onHaPhom(phoms)                             | 7    | I g (0 when null), g x (I n, n x B card)    | 7       |
 * | baoxam(type)                                | -84  | B type (1 call, 0 pass)                     | -84     |
 * | onFinalMauBinh(cards)                       | -91  | I n (13), n x B card                        | -91     |
 * | xetdiem(type) / xetdiem(type, nick)         | -79  | B type (0 all, 1 one) [, U nick]            | -79     |
 * | bocCai(pile)                                | -75  | B pile                                      | -75     |
 * | xuongU(types)                               | -76  | I n, n x B type                             | -76, 33 |
 * | tuXuongU()                                  | 30   | -                                           | -76, 33 |
 * | onAccepFollow()                             | 60   | -                                           | 60      |
 * | onCuocXT(type, money)                       | 59   | I type (-99), I money                       | 59      |
 * | onSendCuocBC(money)                         | -85  | I money                                     | -85     |
 * | onFlipCard(index)                           | -94  | B index                                     | -94     |
 * </pre>
 */
public class SendData {

	/**
	 * The four strings go out in argument order, each as writeUTF's two-byte length followed by
	 * its modified UTF-8 bytes.
	 */
	public static Message onGetMessageRegister(String user, String pass, String phone, String imei) {
		Message m = new Message(CMDClient.CMD_REGISTER);
		try {
			m.writer().writeUTF(user);
			m.writer().writeUTF(pass);
			m.writer().writeUTF(phone);
			m.writer().writeUTF(imei);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return m;
	}

	public static Message onGetMessagePass(String user) {
		// Built by utf, so the payload is the user name's two-byte length and its bytes.
		return utf(CMDClient.CMD_GET_PASS, user);
	}

	public static Message onGetMessageUpdateVersionNew(byte b) {
		// Goes through bytes, so b is widened to int and writeByte writes its low 8 bits back
		// unchanged.
		return bytes(CMDClient.CMD_UPDATE_VERSION_NEW, b);
	}

	public static Message onGetMessageIntroduceFriend(byte b) {
		return bytes(CMDClient.INTRODUCE_FRIEND, b);
	}

	/**
	 * An empty Message still goes out as a three-byte frame: the command and a zero length.
	 */
	public static void onSendSmsSyntax() {
		send(new Message(CMDClient.CMD_GET_SMS_STRUCTURE));
	}

	public static void onSendGameID(byte gameId) {
		// gameId travels as a single byte.
		send(bytes(CMDClient.CMD_ID_GAME, gameId));
	}

	public static void onJoinRoom(String fullName, int roomId) {
		// utf writes the name first, so the room byte appended below follows it as the server
		// reads.
		Message m = utf(CMDClient.CMD_JOIN_ROOM, fullName);
		try {
			// writeByte keeps only the low 8 bits, so roomId 300 would go out as 44.
			m.writer().writeByte(roomId);
		} catch (IOException e) {
			e.printStackTrace();
		}
		send(m);
	}

	public static void onUpdateRoom() {
		send(new Message(CMDClient.CMD_UPDATE_ROOM));
	}

	public static void onAutoJoinTable() {
		send(new Message(CMDClient.CMD_AUTOJOINTABLE));
	}

	public static void onJoinTable(String fullName, int tableId, String pass, int money) {
		// The order is name, table id, password, money; writeShort keeps the low 16 bits of
		// tableId.
		Message m = utf(CMDClient.CMD_JOIN_TABLE, fullName);
		try {
			m.writer().writeShort(tableId);
			m.writer().writeUTF(pass);
			m.writer().writeInt(money);
		} catch (IOException e) {
			e.printStackTrace();
		}
		send(m);
	}

	public static void onOutTable() {
		send(new Message(CMDClient.CMD_EXIT_TABLE));
	}

	public static void onReady(int ready) {
		send(bytes(CMDClient.CMD_READY, ready));
	}

	public static void onStartGame() {
		send(new Message(CMDClient.CMD_START_GAME));
	}

	public static void onSetTblPass(String pass) {
		send(utf(CMDClient.CMD_SET_PASSWORD, pass));
	}

	public static void onChangeRuleTbl() {
		send(new Message(CMDClient.CMD_CHANGERULETBL));
	}

	public static void onKick(String nick) {
		send(utf(CMDClient.CMD_KICK, nick));
	}

	public static void onViewInfoFriend(String nick) {
		send(utf(CMDClient.CMD_VIEW_INFO_FRIEND, nick));
	}

	public static void onGetListInvite() {
		send(new Message(CMDClient.CMD_LIST_INVITE));
	}

	public static void onInviteFriend(String nick) {
		send(utf(CMDClient.CMD_INVITE_FRIEND, nick));
	}

	public static void onAcceptInviteFriend(byte gameId, short roomId, short tableId, int money) {
		// Starts with the game byte from bytes, then appends two shorts and an int: nine bytes of
		// payload in all.
		Message m = bytes(CMDClient.CMD_ANSWER_INVITE_FRIEND, gameId);
		try {
			m.writer().writeShort(roomId);
			m.writer().writeShort(tableId);
			m.writer().writeInt(money);
		} catch (IOException e) {
			e.printStackTrace();
		}
		send(m);
	}

	public static void onSendMsgChat(String text) {
		send(utf(CMDClient.CMD_CHAT_MSG, text));
	}

	public static void onGetInboxMessage() {
		send(new Message(CMDClient.CMD_GET_INBOX_MESSAGE));
	}

	public static void onReadMessage(int id) {
		// ints writes id as four big-endian bytes, so id 1 becomes 00 00 00 01.
		send(ints(CMDClient.CMD_READ_MESSAGE, id));
	}

	public static void onDelMessage(int id) {
		send(ints(CMDClient.CMD_DEL_MESSAGE, id));
	}

	public static void onUpdateProfile(int type, String value) {
		// The type byte goes first and the UTF value after it, so type selects how the server
		// reads value.
		Message m = bytes(CMDClient.CMD_UPDATE_PROFILE, type);
		try {
			m.writer().writeUTF(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
		send(m);
	}

	public static void onGetInfoGift() {
		send(new Message(CMDClient.CMD_INFO_GIFT));
	}

	public static void onSendGift(int giftId) {
		send(ints(CMDClient.CMD_SEND_GIFT, giftId));
	}

	public static void onGetListTrans() {
		send(new Message(CMDClient.CMD_LIST_TRANSACTION));
	}

	public static void onRejectTrans(String transId) {
		send(utf(CMDClient.CMD_REJECT_TRANSACTION, transId));
	}

	public static void onGetListGetout() {
		send(new Message(CMDClient.CMD_LIST_REWARD));
	}

	public static void onSendGetMoney(int money) {
		send(ints(CMDClient.CMD_GET_MONEY, money));
	}

	public static void onFireCard(int card) {
		// The single-card form sends one byte with no count, unlike onFireCardTL, which uses the
		// same command with a count prefix.
		send(bytes(CMDClient.CMD_FIRE_CARD, card));
	}

	public static void onFireCardTL(int[] cards) {
		// The payload is count, then cards; the cards {5, 17} give 00 00 00 02 05 11.
		Message m = new Message(CMDClient.CMD_FIRE_CARD);
		writeCards(m.writer(), cards);
		send(m);
	}

	public static void onSendSkipTurn() {
		send(new Message(CMDClient.CMD_PASS));
	}

	public static void onGetCardNoc() {
		send(new Message(CMDClient.CMD_GET_CARD));
	}

	public static void onGetCardFromPlayer() {
		// Same command as the overload below but with an empty payload; the byte form adds the
		// chosen card.
		send(new Message(CMDClient.CMD_EAT_CARD));
	}

	public static void onGetCardFromPlayer(byte card) {
		send(bytes(CMDClient.CMD_EAT_CARD, card));
	}

	/** null (nothing chosen or no valid phom) is sent as zero groups. */
	public static void onHaPhom(int[][] phoms) {
		// The group count is written before any group, so the server knows how many card lists
		// follow. For {{1,2,3},{4,5,6}} it writes 2, then 3 with 1 2 3, then 3 with 4 5 6.
		Message m = ints(CMDClient.CMD_DROP_PHOM, phoms == null ? 0 : phoms.length);
		// Testing phoms in the loop condition skips the body when it is null, leaving only the
		// zero count.
		for (int i = 0; phoms != null && i < phoms.length; i++) {
			writeCards(m.writer(), phoms[i]);
		}
		send(m);
	}

	public static void baoxam(int type) {
		send(bytes(CMDClient.CMD_BAOXAM, type));
	}

	public static void onFinalMauBinh(int[] cards) {
		// Written through writeCards, so the count comes before the card bytes.
		Message m = new Message(CMDClient.CMD_FINAL_MAUBINH);
		writeCards(m.writer(), cards);
		send(m);
	}

	public static void xetdiem(byte type) {
		send(bytes(CMDClient.CMD_XET_DIEM, type));
	}

	public static void xetdiem(byte type, String nick) {
		// This form appends a UTF nick after the type byte; the one-argument form sends the type
		// alone.
		Message m = bytes(CMDClient.CMD_XET_DIEM, type);
		try {
			m.writer().writeUTF(nick);
		} catch (IOException e) {
			e.printStackTrace();
		}
		send(m);
	}

	public static void bocCai(byte pile) {
		send(bytes(CMDClient.CMD_BOCCAI_CHAN, pile));
	}

	public static void xuongU(byte[] types) {
		// A null array throws NullPointerException at types.length, before anything is sent.
		Message m = ints(CMDClient.CMD_BAOU_CHAN, types.length);
		try {
			// write copies every byte of the array as given, right after the int count.
			m.writer().write(types);
		} catch (IOException e) {
			e.printStackTrace();
		}
		send(m);
	}

	public static void tuXuongU() {
		send(new Message(CMDClient.CMD_U));
	}

	public static void onAccepFollow() {
		send(new Message(CMDClient.CMD_THEO));
	}

	public static void onCuocXT(int type, int money) {
		// type and money are both four-byte ints, with type first.
		Message m = ints(CMDClient.CMD_CUOC, type);
		try {
			m.writer().writeInt(money);
		} catch (IOException e) {
			e.printStackTrace();
		}
		send(m);
	}

	public static void onSendCuocBC(int money) {
		send(ints(CMDClient.CMD_CUOC_3CAY, money));
	}

	public static void onFlipCard(byte index) {
		send(bytes(CMDClient.CMD_FLIP_CARD, index));
	}

	private static void send(Message m) {
		// Every sending method funnels through here to the shared NetworkUtil instance.
		NetworkUtil.GI().sendMessage(m);
	}

	private static Message utf(int cmd, String s) {
		// The cast keeps the low 8 bits of cmd, so negative commands such as -93 pass through
		// unchanged.
		Message m = new Message((byte) cmd);
		try {
			m.writer().writeUTF(s);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return m;
	}

	private static Message bytes(int cmd, int b) {
		// The same narrowing as in utf; the value in b is then written as one byte, so 255 and -1
		// both produce 0xFF.
		Message m = new Message((byte) cmd);
		try {
			m.writer().writeByte(b);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return m;
	}

	private static Message ints(int cmd, int i) {
		// Writes i as four big-endian bytes after the command is narrowed to one byte.
		Message m = new Message((byte) cmd);
		try {
			m.writer().writeInt(i);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return m;
	}

	/** I count, then each card as one byte. */
	private static void writeCards(DataOutputStream w, int[] cards) {
		try {
			// A null cards array throws NullPointerException here; the IOException catch does not
			// take it, so it reaches the caller.
			w.writeInt(cards.length);
			for (int c : cards) {
				// Each card keeps only its low 8 bits, so card values must fit in one byte.
				w.writeByte(c);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
