/*
 * Turns server events into screen changes and shared client state for a card-game client, as the
 * listener that the network handlers call. The constructor registers ProcessHandler with
 * NetworkUtil and hands this object to the four handlers; onGameID later picks which per-game
 * handler ProcessHandler forwards to. Most methods read fields from the Message reader in a fixed
 * order, which must match the order the server writes them. They then update the BaseInfo
 * singleton or mainGame's lists, or pass the message on to mainScreen.curentCasino, the active
 * table stage. Many methods swallow read errors, so a short message can leave state partly
 * updated.
 */
package com.game.s600l.clientserver;

import com.badlogic.gdx.Gdx;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.components.AlertMess;
import com.game.s600l.components.GameInfo;
import com.game.s600l.components.GiftInfo;
import com.game.s600l.components.InProfile;
import com.game.s600l.components.InfoWinTo;
import com.game.s600l.components.MainInfo;
import com.game.s600l.components.MessInfo;
import com.game.s600l.components.MyEvent;
import com.game.s600l.components.PlayerInfo;
import com.game.s600l.components.Product;
import com.game.s600l.components.RewardItem;
import com.game.s600l.components.TableItem;
import com.game.s600l.components.TransactionItem;
import com.game.s600l.group.Card;
import com.game.s600l.group.RoomInfo;
import com.game.s600l.network.Message;
import com.game.s600l.network.NetworkUtil;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.base.CasinoToStage;
import com.game.s600l.stagegame.base.HasMasterStage;
import com.game.s600l.stagegame.casino.ChanStage2;
import com.game.s600l.stagegame.casino.ChanStage4;
import com.game.s600l.stagegame.casino.LiengStage5;
import com.game.s600l.stagegame.casino.LiengStage9;
import com.game.s600l.stagegame.casino.MauBinhStage;
import com.game.s600l.stagegame.casino.XiZachStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.statics.GameID;
import com.game.s600l.statics.Res;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class ListernerServer implements IChatListener {
	/**
	 * The game object; every method reaches the screen, dialogs, table lists and current gameID
	 * through it.
	 */
	MainGame mainGame;

	public void initConnect() {
		// ProcessHandler is registered with the network layer before any listener is set, and each
		// of the four handlers is then given this same instance as its listener.
		NetworkUtil.GI().registerHandler(ProcessHandler.getInstance());
		ProcessHandler.setListenner(this);
		PHandler.setListenner(this);
		TLMNHandler.setListenner(this);
		XiToHandler.setListenner(this);
	}

	public ListernerServer(MainGame game) {
		mainGame = game;
		// Connection wiring happens on construction, so creating an instance is enough to start
		// receiving callbacks.
		initConnect();
	}

	@Override
	public void onDisConnect() {
		mainGame.mainScreen.dialogWaitting.onHide();
		// Teardown (closing all dialogs, stopping the countdown sound, returning to login, closing
		// the socket) runs only when the confirm dialog's listener fires, not when the connection
		// drops.
		mainGame.mainScreen.dialogConfirm.onShowDCN("Mất kết nối!",
				new ChildScrListener() {
					@Override
					public void onChildScrDismiss() {
						mainGame.mainScreen.disableAllDialog();
						BaseInfo.gI().media_countdown.stop();
						mainGame.mainScreen.setStage(MainScreen.StateGame.LOGIN);
						NetworkUtil.GI().close();
					}

				});
	}

	@Override
	public void onConnectionFail() {
		// A connect that never got through ends as a lost connection does.
		onDisConnect();
	}

	@Override
	public void onLoginSuccess(Message msg) {
		try {
			// Five fields in fixed order: forum link, password-change SMS syntax and number,
			// review status byte, review version int.
			Res.linkForum = msg.reader().readUTF();
			BaseInfo.gI().SMS_CHANGE_PASS_SYNTAX = msg.reader().readUTF();
			BaseInfo.gI().SMS_CHANGE_PASS_NUMBER = msg.reader().readUTF();
			BaseInfo.gI().iosReview.status = msg.reader().readByte();
			BaseInfo.gI().iosReview.version = msg.reader().readInt();

			// Outside country code "vn" (case-insensitive), the review status just read is
			// overridden with -1.
			if (!mainGame.ui.getUserCountry().toLowerCase().equals("vn")) {
				BaseInfo.gI().iosReview.status = -1;
			}
		} catch (Exception e) {
		}
		// These steps sit outside the try, so the menu still opens even if some of the fields
		// above could not be read.
		SendData.onSendSmsSyntax();
		mainGame.mainScreen.dialogWaitting.onHide();
		mainGame.mainScreen.setStage(MainScreen.StateGame.MENU);
		mainGame.mainScreen.menu.initIOSReview();
		mainGame.ui.initGCM();
	}

	@Override
	public void onLoginFail(int id, String info) {
		mainGame.mainScreen.dialogWaitting.onHide();
		mainGame.mainScreen.dialogConfirm.onShow(info);
	}

	@Override
	public void onListRoom(Message message) {
		try {
			// The room count is a signed byte, so at most 127 rooms are read.
			int len = message.reader().readByte();
			// All three room lists are cleared first, so a repeated room list replaces the old
			// entries instead of adding to them.
			mainGame.phongBD.clear();
			mainGame.phongDG.clear();
			mainGame.phongQT.clear();
			for (int i = 0; i < len; i++) {
				RoomInfo r = new RoomInfo();
				r.setName(message.reader().readUTF());
				r.setId(message.reader().readByte());
				r.setMoney(message.reader().readInt());
				r.setNeedMoney(message.reader().readInt());
				r.setnUser(message.reader().readShort());
				r.setLevel(message.reader().readByte());
				// The bucket depends only on an entry's position in the message: 0–4 go to
				// phongBD, 5–9 to phongDG, 10–14 to phongQT, and any entry from 15 on is read but
				// dropped. For example, len 12 gives 5, 5 and 2 rooms.
				if (i >= 0 && i <= 4)
					mainGame.phongBD.add(r);
				else if (i >= 5 && i <= 9)
					mainGame.phongDG.add(r);
				else if (i >= 10 && i <= 14)
					mainGame.phongQT.add(r);
			}

			// As soon as the room list is parsed, the client asks to join the Res.ROOMTAPSU room
			// under the player's full name.
			SendData.onJoinRoom(BaseInfo.gI().mainInfo.full_name, Res.ROOMTAPSU);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	private static byte[] readCardBytes(Message message, int size)
			throws IOException {
		// A negative size, or one larger than the bytes available() reports as readable, is
		// rejected before allocation; the IOException goes to the caller's catch.
		if (size < 0 || size > message.reader().available())
			throw new IOException("Invalid card count: " + size);
		byte[] c = new byte[size];
		message.reader().read(c, 0, size);
		return c;
	}

	// Keeps every occupied table and only up to MAX empty tables per bet level and table type.
	private ArrayList<TableItem> rutGon() {
		// Builds a new list and leaves listTable untouched; callers copy the result back. Counting
		// per bet level only works because equal money values arrive next to each other.
		ArrayList<TableItem> kept = new ArrayList<>();

		// Chan separates three kinds of empty table: maxMoney 0, maxMoney 1 with 4 seats, and
		// maxMoney 1 with 2 seats. Each kind has its own counter.
		if (mainGame.gameID == GameID.CHAN) {
			int demCoBan = 0;
			int demNangCao = 0;
			int demSolo = 0;
			// Only one empty table of each kind is kept per bet level.
			int MAX = 1;
			// Starting muccuoc at the first table's money stops the first group from being treated
			// as a new bet level.
			int muccuoc = 0;
			if (!mainGame.listTable.isEmpty()) {
				muccuoc = mainGame.listTable.get(0).money;
			}
			for (int i = 0; i < mainGame.listTable.size(); i++) {
				try {
					// Occupied tables are always kept. An occupied table at a new bet level resets
					// the counters so that level starts with fresh quotas.
					if (mainGame.listTable.get(i).nUser != 0) {
						kept.add(mainGame.listTable.get(i));
						if (mainGame.listTable.get(i).money != muccuoc) {
							demCoBan = 0;
							demNangCao = 0;
							demSolo = 0;
						}
						muccuoc = mainGame.listTable.get(i).money;
					} else {
						// Example: money 100/maxMoney 0 empty, 100/0 empty, 200/0 empty. The first
						// is kept (demCoBan 1). The second reaches demCoBan 2, falls through and
						// is dropped. The third fails all three checks because its money differs,
						// so the block below resets the counters and keeps it.
						if (mainGame.listTable.get(i).money == muccuoc
								&& mainGame.listTable.get(i).maxMoney == 0) {
							demCoBan++;
							if (demCoBan <= MAX) {
								kept.add(mainGame.listTable.get(i));
								muccuoc = mainGame.listTable.get(i).money;
								continue;
							}
						}
						else if (mainGame.listTable.get(i).money == muccuoc
								&& mainGame.listTable.get(i).maxMoney == 1
								&& mainGame.listTable.get(i).maxUser == 4) {
							demNangCao++;
							if (demNangCao <= MAX) {
								kept.add(mainGame.listTable.get(i));
								muccuoc = mainGame.listTable.get(i).money;
								continue;
							}
						}
						else if (mainGame.listTable.get(i).money == muccuoc
								&& mainGame.listTable.get(i).maxMoney == 1
								&& mainGame.listTable.get(i).maxUser == 2) {
							demSolo++;
							if (demSolo <= MAX) {
								kept.add(mainGame.listTable.get(i));
								muccuoc = mainGame.listTable.get(i).money;
								continue;
							}
						}

						// Runs when an empty table is the first of a new bet level, or when a
						// quota check failed; in the second case money equals muccuoc and nothing
						// here applies.
						if (mainGame.listTable.get(i).money != muccuoc) {
							demCoBan = 0;
							demNangCao = 0;
							demSolo = 0;
							// A new bet level: its first empty table counts for its kind.
							muccuoc = mainGame.listTable.get(i).money;
							if (mainGame.listTable.get(i).money == muccuoc
									&& mainGame.listTable.get(i).maxMoney == 0) {
								demCoBan++;
								if (demCoBan <= MAX) {
									kept.add(mainGame.listTable.get(i));
									muccuoc = mainGame.listTable.get(i).money;
									continue;
								}
							}
							else if (mainGame.listTable.get(i).money == muccuoc
									&& mainGame.listTable.get(i).maxMoney == 1
									&& mainGame.listTable.get(i).maxUser == 4) {
								demNangCao++;
								if (demNangCao <= MAX) {
									kept.add(mainGame.listTable.get(i));
									muccuoc = mainGame.listTable.get(i).money;
									continue;
								}
							}
							else if (mainGame.listTable.get(i).money == muccuoc
									&& mainGame.listTable.get(i).maxMoney == 1
									&& mainGame.listTable.get(i).maxUser == 2) {
								demSolo++;
								if (demSolo <= MAX) {
									kept.add(mainGame.listTable.get(i));
									muccuoc = mainGame.listTable.get(i).money;
									continue;
								}
							}
						}
						// A dropped table still moves muccuoc to its bet, so the next table's
						// level check compares against it.
						muccuoc = mainGame.listTable.get(i).money;
					}
				} catch (Exception e) {
				}
			}
			return kept;
		}

		// Other games separate empty tables by seat count: dem5 counts tables with fewer than 9
		// seats, dem9 counts 9-seat tables. An empty table with more than 9 seats matches no
		// branch and is never kept.
		int dem5 = 0;
		int dem9 = 0;
		int MAX = 1;
		// The listed games keep up to two empty tables of each kind per bet; all others keep one.
		// For example, in TLMN, four empty 4-seat tables at one bet leave two.
		if (mainGame.gameID == GameID.TLMN || mainGame.gameID == GameID.PHOM || mainGame.gameID == GameID.XITO
				|| mainGame.gameID == GameID.NEW_MAUBINH || mainGame.gameID == GameID.MAUBINHNHANH
				|| mainGame.gameID == GameID.XIZACH || mainGame.gameID == GameID.XAM)
			MAX = 2;

		int muccuoc = 0;
		if (!mainGame.listTable.isEmpty()) {
			muccuoc = mainGame.listTable.get(0).money;
		}
		for (int i = 0; i < mainGame.listTable.size(); i++) {

			try {
				// As in the Chan branch, occupied tables are kept unconditionally and reset both
				// counters when the bet changes.
				if (mainGame.listTable.get(i).nUser != 0) {
					kept.add(mainGame.listTable.get(i));
					if (mainGame.listTable.get(i).money != muccuoc) {
						dem5 = 0;
						dem9 = 0;
					}
					muccuoc = mainGame.listTable.get(i).money;
				} else {
					if (mainGame.listTable.get(i).money == muccuoc
							&& mainGame.listTable.get(i).maxUser < 9) {
						dem5++;
						if (dem5 <= MAX) {
							kept.add(mainGame.listTable.get(i));
							muccuoc = mainGame.listTable.get(i).money;
							continue;
						}
					}
					else if (mainGame.listTable.get(i).money == muccuoc
							&& mainGame.listTable.get(i).maxUser == 9) {
						dem9++;
						if (dem9 <= MAX) {
							kept.add(mainGame.listTable.get(i));
							muccuoc = mainGame.listTable.get(i).money;
							continue;
						}
					}

					// A new bet level seen on an empty table resets both counters and counts that
					// table as the first of its kind.
					if (mainGame.listTable.get(i).money != muccuoc) {
						dem5 = 0;
						dem9 = 0;
						if (mainGame.listTable.get(i).maxUser < 9) {
							dem5++;
							if (dem5 <= MAX) {
								kept.add(mainGame.listTable.get(i));
								muccuoc = mainGame.listTable.get(i).money;
								continue;
							}
						} else if (mainGame.listTable.get(i).maxUser == 9) {
							dem9++;
							if (dem9 <= MAX) {
								kept.add(mainGame.listTable.get(i));
								muccuoc = mainGame.listTable.get(i).money;
								continue;
							}
						}
					}
					// Advances the current bet even for a dropped table.
					muccuoc = mainGame.listTable.get(i).money;
				}
			} catch (Exception e) {
			}
		}

		return kept;
	}

	@Override
	public void onListTable(final int totalTB, final Message message) {
		mainGame.listTable.clear();
		// Each table entry is 18 bytes: short id, bytes status/nUser/lock, ints
		// money/needMoney/maxMoney, byte maxUser. The catch is inside the loop, so a failed read
		// is printed and the loop still runs totalTB times.
		for (int i = 0; i < totalTB; i++) {
			try {
				TableItem ctb = new TableItem();
				ctb.id = message.reader().readShort();
				ctb.status = message.reader().readByte();
				ctb.nUser = message.reader().readByte();
				ctb.lock = message.reader().readByte();
				ctb.money = message.reader().readInt();
				ctb.needMoney = message.reader().readInt();
				ctb.maxMoney = message.reader().readInt();
				ctb.maxUser = message.reader().readByte();
				mainGame.listTable.add(ctb);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		// listTable is replaced by the trimmed list, so everything that reads it afterwards sees
		// only kept tables.
		ArrayList<TableItem> kept = rutGon();
		mainGame.listTable.clear();
		mainGame.listTable.addAll(kept);

		mainGame.mainScreen.dialogWaitting.onHide();
		// Stage change and list building are posted to run on the libGDX render thread rather than
		// on the network callback thread; they read kept, which a later list leaves alone.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				mainGame.mainScreen.setStage(MainScreen.StateGame.ROOM);
				mainGame.mainScreen.room
						.createScollPane(kept);
			}

		});

	}

	@Override
	public void onJoinGame(Message message) {
		// The join message carries the game id first, then the room list; onGameID must consume
		// its bytes before onListRoom reads the room count.
		onGameID(message);
		onListRoom(message);
	}

	@Override
	public void onUserJoinTable(int tbid, String nick, byte pos, int money,
			byte gender, int folowmoney, String full_name) {
		// Builds the joining player's record, with the server seat stored as both posServer and
		// pos.
		PlayerInfo pl = new PlayerInfo();
		pl.name = nick;
		pl.money = money;
		pl.posServer = pos;
		pl.pos = pos;
		pl.gender = gender;
		pl.folowMoney = folowmoney;
		pl.full_name = full_name;
		// The seat number of players[0] is passed along with the new player's info.
		mainGame.mainScreen.curentCasino.setPlayerInfo(pl,
				mainGame.mainScreen.curentCasino.players[0].serverPos);
	}

	@Override
	public void onUserExitTable(int idTb, String master, String nick) {
		// If the nick that left is the local player, the stage is flagged as exited, cleared, and
		// the screen returns to backState. Otherwise only that player is removed and the reported
		// master is applied.
		if (nick.equals(BaseInfo.gI().mainInfo.nick)) {
			mainGame.mainScreen.curentCasino.isExit = true;
			mainGame.mainScreen.curentCasino.resetData();
			mainGame.mainScreen.dialogWaitting.onHide();
			mainGame.mainScreen.setStage(mainGame.mainScreen.backState);

		} else {
			try {
				mainGame.mainScreen.curentCasino.removePlayer(nick);
				// The master nick is both stored on the stage and applied through setMaster.
				mainGame.mainScreen.curentCasino.masterID = master;
				mainGame.mainScreen.curentCasino.setMaster(master);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onJoinRoomFail(String info) {
		mainGame.mainScreen.dialogWaitting.onHide();
		mainGame.mainScreen.dialogConfirm.onShow(info);
	}

	@Override
	public void onJoinTableSuccess(Message message) {
		// Tables for 9 or 2 players use layout variant 1 of the game's stage, and all others use
		// variant 0. setCasino must run first so the message reaches the newly created stage.
		if (BaseInfo.gI().numberPlayer == 9 || BaseInfo.gI().numberPlayer == 2)
			mainGame.mainScreen.setCasino(mainGame.gameID, 1);
		else
			mainGame.mainScreen.setCasino(mainGame.gameID, 0);
		mainGame.mainScreen.curentCasino.onJoinTableSuccess(message);
	}

	@Override
	public void onJoinTableFail(String info) {
		mainGame.mainScreen.dialogWaitting.onHide();
		mainGame.mainScreen.dialogConfirm.onShow(info);

	}

	@Override
	public void onProfile(Message msg) {
		try {
			BaseInfo.gI().mainInfo.nick = msg.reader().readUTF();
			BaseInfo.gI().mainInfo.money = msg.reader().readInt();
			BaseInfo.gI().mainInfo.full_name = msg.reader().readUTF();
			// Gender byte 1 becomes "1"; any other value becomes "0".
			byte gender = msg.reader().readByte();
			if (gender == 1) {
				BaseInfo.gI().mainInfo.gender = "1";
			} else {
				BaseInfo.gI().mainInfo.gender = "0";
			}
			BaseInfo.gI().mainInfo.soLanThang = msg.reader().readInt();
			BaseInfo.gI().mainInfo.soLanThua = msg.reader().readInt();
			BaseInfo.gI().mainInfo.soTienMax = msg.reader().readInt();
			BaseInfo.gI().mainInfo.soGDThanhCong = msg.reader().readInt();
			BaseInfo.gI().mainInfo.LanDangNhapCuoi = msg.reader().readUTF();
			BaseInfo.gI().mainInfo.phoneNumber = msg.reader().readUTF();
			BaseInfo.gI().mainInfo.type = msg.reader().readInt();
			// Only accounts of type 1 carry the activation SMS syntax and number, which
			// onRequirActive later uses to send the activation SMS.
			if (BaseInfo.gI().mainInfo.type == 1) {
				BaseInfo.gI().mainInfo.systaxActive = msg.reader().readUTF();
				BaseInfo.gI().mainInfo.numActive = msg.reader().readUTF();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onStartFail(String info) {
		mainGame.mainScreen.dialogWaitting.onHide();
		mainGame.mainScreen.dialogConfirm.onShow(info);
		// The start button is shown again only on stages that have one, that is, HasMasterStage.
		if (mainGame.mainScreen.curentCasino instanceof HasMasterStage)
			((HasMasterStage) mainGame.mainScreen.curentCasino).btn_batdau
					.setVisible(true);

	}

	@Override
	public void onStartSuccess(Message message) {
		try {

			// Layout: int card count, that many card bytes, then a byte name count and the names.
			// Card bytes are signed and widened to int unchanged.
			int size = message.reader().readInt();
			byte[] c = readCardBytes(message, size);
			int[] cardHand = new int[c.length];
			int i = 0;
			for (i = 0; i < c.length; i++)
				cardHand[i] = c[i];
			int size1 = message.reader().readByte();
			String[] playingName = new String[size1];
			for (i = 0; i < size1; i++)
				playingName[i] = message.reader().readUTF();

			// The rest of the message is left for the stage's startTableOk to read. The isStart
			// and isPlaying flags are set only after it returns without an exception.
			mainGame.mainScreen.curentCasino.startTableOk(cardHand, message,
					playingName);

			mainGame.mainScreen.curentCasino.isStart = true;
			mainGame.mainScreen.curentCasino.isPlaying = true;

		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onStartForView(Message message) {
		try {

			// Viewers get the list of playing names without a hand; any read failure is silently
			// ignored.
			int size = message.reader().readByte();
			String[] playingName = new String[size];
			for (int i = 0; i < size; i++)
				playingName[i] = message.reader().readUTF();

			mainGame.mainScreen.curentCasino.onStartForView(playingName,
					message);
		} catch (Exception e) {
		}

	}

	@Override
	public void onSetTurn(final Message message) {
		try {
			// Only the nick is read here; the stage reads any remaining fields from the same
			// message.
			final String nick = message.reader().readUTF();

			mainGame.mainScreen.curentCasino.setTurn(nick, message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFireCard(String nick, String turnname, int[] card) {
		mainGame.mainScreen.curentCasino.onFireCard(nick, turnname, card);

	}

	@Override
	public void onFireCardFail() {
		mainGame.mainScreen.curentCasino.onFireCardFail();

	}

	@Override
	public void onGetCardNocSuccess(String nick, int card) {
		mainGame.mainScreen.curentCasino.onGetCardNoc(nick, card);

	}

	@Override
	public void onEatCardSuccess(final String from, final String to,
			final int card) {
		mainGame.mainScreen.curentCasino.onEatCardSuccess(from, to, card);

	}

	@Override
	public void onBalanceCard(final String from, final String to,
			final int card) {
		mainGame.mainScreen.curentCasino.onBalanceCard(from, to, card);

	}

	@Override
	public void onReady(Message message) {
		try {
			// A leading short is read and discarded so the stream lines up with the ready count.
			message.reader().readShort();

			int totalReady = message.reader().readByte();
			for (int i = 0; i < totalReady; i++) {
				String nick = message.reader().readUTF();
				boolean ready = message.reader().readBoolean();
				// getPlayer returns -1 for a nick with no seat, and that entry's ready flag is
				// skipped.
				int pl = mainGame.mainScreen.curentCasino.getPlayer(nick);
				if (pl != -1)
					mainGame.mainScreen.curentCasino.players[pl]
							.setReady(ready);

				// For the local player on a HasMasterStage, not ready resets the button text and
				// ready hides the button. This check uses currenStage, not curentCasino.
				if (nick.equals(BaseInfo.gI().mainInfo.nick)
						&& mainGame.mainScreen.currenStage instanceof HasMasterStage) {
					if (!ready) {
						((HasMasterStage) mainGame.mainScreen.currenStage).btn_sansang
								.setText("Sẵn sàng");
					} else {
						((HasMasterStage) mainGame.mainScreen.currenStage).btn_sansang
								.setVisible(false);
					}
				}
			}

		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onAttachCard(final String from, final String to,
			final int[] cards, final int[] cardsgui) {
		mainGame.mainScreen.curentCasino.onAttachCard(from, to, cards,
				cardsgui);

	}

	@Override
	public void onAllCardPlayerFinish(Message message) {
		try {
			String nick = message.reader().readUTF();

			// The card count is an int and is checked by readCardBytes before the bytes are read.
			int size = message.reader().readInt();
			byte[] c = readCardBytes(message, size);
			int[] card = new int[c.length];
			for (int i = 0; i < c.length; i++)
				card[i] = c[i];
			mainGame.mainScreen.curentCasino.allCardFinish(nick, card);

		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onFinishGame(Message message) {
		mainGame.mainScreen.curentCasino.onFinishGame(message);

	}

	@Override
	public void onDropPhomSuccess(final String nick, final int[] arrayPhom) {
		mainGame.mainScreen.curentCasino.onDropPhomSuccess(nick, arrayPhom);

	}

	@Override
	public void onInvite(String nickInvite, byte gameid, short roomid,
			short tblid, final int money, int minMoney, int maxMoney) {
		String gameName = "";
		// Unknown game ids leave gameName empty, so the prompt still appears with no game name.
		switch (gameid) {
		case GameID.PHOM:
			gameName = "Game Phỏm";
			break;
		case GameID.TLMN:
			gameName = "Game Tiến Lên Miền Nam";
			break;
		case GameID.XITO:
			gameName = "Game Xito";
			break;
		case GameID.NEW_MAUBINH:
			gameName = Res.NEW_MAUBINH;
			break;
		case GameID.BACAY:
			gameName = "Game Ba Cây";
			break;
		case GameID.LIENG:
			gameName = "Game Liêng";
			break;
		case GameID.XAM:
			gameName = "Game " + Res.SAM;
			break;
		case GameID.XIZACH:
			gameName = "Game Xì Dzách";
			break;
		case GameID.POKER:
			gameName = "Game Poker";
			break;
		case GameID.CHAN:
			gameName = "Game Chắn";
			break;
		case GameID.MAUBINHNHANH:
			gameName = "Mậu Binh";
			break;

		default:
			break;
		}

		// An invite is shown only when invites are enabled and none of the six listed dialogs is
		// open; otherwise it is dropped without notice.
		if (BaseInfo.gI().isNhanLoiMoiChoi
				&& !mainGame.mainScreen.dialogNapTien.isShowing
				&& !mainGame.mainScreen.dialogDoiThuong.isShowing
				&& !mainGame.mainScreen.dialogInAppPurchase.isShowing
				&& !mainGame.mainScreen.dialogSetting.isShowing
				&& !mainGame.mainScreen.dialogEvent.isShowing
				&& !mainGame.mainScreen.dialogConfirm.isShowing) {
			mainGame.mainScreen.dialogConfirm.onShow(nickInvite
					+ " mời bạn đánh " + gameName + ", mức cược là $" + money
					+ ", bạn có đồng ý không?", new ChildScrListener() {
				@Override
				public void onChildScrDismiss() {
					// The minimum buy-in is stored in moneyNeedTable, which onGetMoney later
					// compares with the player's money.
					BaseInfo.gI().moneyNeedTable = minMoney;
					// maxMoney -1 means joining with no buy-in choice: -1 is sent straight to the
					// server. Otherwise the buy-in dialog opens in mode 1 with the min/max range
					// and the table, room and game ids.
					if (maxMoney == -1) {
						mainGame.mainScreen.dialogWaitting.onShow();
						SendData.onAcceptInviteFriend(gameid, roomid, tblid, -1);
					} else {

						mainGame.mainScreen.dialogRutTien.onShow(minMoney,
								maxMoney, 1, tblid, roomid, gameid);
						mainGame.mainScreen.dialogWaitting.onHide();
					}
				}
			});
		}
	}

	@Override
	public void onRegSuccess(Message msg) {
		try {
			mainGame.mainScreen.dialogWaitting.onHide();
			// Three strings in order: SMS body, destination number, and the fee text shown in the
			// prompt. The SMS is sent only from the dialog listener.
			final String sms = msg.reader().readUTF();
			final String ds = msg.reader().readUTF();
			String price = msg.reader().readUTF();
			String info = "Vui lòng kích hoạt tài khoản để tránh bị đánh cắp và được tặng xu vào tài khoản (phí "
					+ price + ").";
			mainGame.mainScreen.dialogConfirm.onShow(info,
					new ChildScrListener() {
						@Override
						public void onChildScrDismiss() {
							mainGame.ui.onSendSMS(sms, ds);

						}
					});
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onRegFail(String info) {
		mainGame.mainScreen.dialogWaitting.onHide();
		mainGame.mainScreen.dialogConfirm.onShow(info);

	}

	@Override
	public void onKickOK() {

	}

	@Override
	public void onSysKick() {

	}

	@Override
	public void onChatMessage(String nick, String msg, boolean isRed) {
		mainGame.mainScreen.curentCasino.onMsgChat(nick, msg);
	}

	@Override
	public void onUpdateVersion(final String version, final String link,
			String decription) {
		// The connection is closed and the login screen shown before the prompt, so the client
		// cannot go on with the current version whatever the user picks.
		NetworkUtil.GI().close();
		mainGame.mainScreen.setStage(MainScreen.StateGame.LOGIN);

		mainGame.mainScreen.dialogConfirm.onShow(
				"Bạn phải cập nhập lên phiên bản " + version
						+ "để tiếp tục chơi game?", new ChildScrListener() {

					@Override
					public void onChildScrDismiss() {
						{
							Gdx.net.openURI(link);
						}
					}
				});

	}

	@Override
	public void onUpdateProfile(int code, String info) {

	}

	@Override
	public void onInboxMessage(Message message) {
		try {

			// Mail count is a signed byte. Each mail carries an int id, sender, time text, body,
			// and an isread byte.
			int total = message.reader().readByte();
			MessInfo[] homThu0 = new MessInfo[total];

			for (int i = 0; i < total; i++) {
				MessInfo info = new MessInfo();
				info.id = message.reader().readInt();
				info.guitu = message.reader().readUTF();
				info.guiLuc = message.reader().readUTF();
				info.noiDung = message.reader().readUTF();
				info.isread = message.reader().readByte();
				homThu0[i] = info;
			}

			// Each pass moves any unread (isread 0) mail one step toward the front, swapping even
			// with another unread one, so unread mail ends up first but its order can change.
			// Trace [read, U1, U2]: it becomes [U2, U1, read].
			for (int i = 0; i < homThu0.length; i++) {
				for (int j = homThu0.length - 1; j > i; j--) {
					if (homThu0[j].isread == 0) {
						MessInfo info = homThu0[j];
						homThu0[j] = homThu0[j - 1];
						homThu0[j - 1] = info;

					}
				}
			}
			ArrayList<MessInfo> homThu = new ArrayList<MessInfo>();
			for (int i = 0; i < homThu0.length; i++)
				homThu.add(homThu0[i]);
			// The mailbox dialog opens only with at least one mail and outside review mode;
			// otherwise a "no mail" notice is shown. allMess is replaced in both cases.
			if (homThu.size() > 0 && !BaseInfo.gI().iosReview.inReview()) {

				mainGame.mainScreen.dialogHomThu.onShow(homThu);
			}
			else
				mainGame.mainScreen.dialogConfirm
						.onShow("Bạn không có thư nào để đọc");
			BaseInfo.gI().allMess.clear();
			BaseInfo.gI().allMess.addAll(homThu);

			mainGame.mainScreen.dialogWaitting.onHide();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDelMessage(Message message) {

	}

	@Override
	public void onReadMessage(Message message) {
		// The unread counter is decremented but never goes below zero.
		if (BaseInfo.gI().soTinNhan > 0)
			BaseInfo.gI().soTinNhan -= 1;
	}

	@Override
	public void onUnReadMessage(Message message) {
		try {
			int nMail = message.reader().readInt();
			// During review mode the unread count is forced to 0 whatever the server sent.
			BaseInfo.gI().soTinNhan = nMail;
			if (BaseInfo.gI().iosReview.inReview())
				BaseInfo.gI().soTinNhan = 0;
		} catch (Exception e) {
		}
	}

	@Override
	public void onGameID(Message message) {
		try {
			// A first byte of -99 marks a resumed session. The real game id follows, then a room
			// code mapped to idRoom 1, 2 or 4 with a room name, then a string that is read and
			// discarded.
			mainGame.gameID = message.reader().readByte();

			if (mainGame.gameID == -99) {
				mainGame.gameID = message.reader().readByte();
				int currentRoom = message.reader().readByte();
				if (currentRoom == Res.ROOMTAPSU) {
					BaseInfo.gI().idRoom = 1;
					BaseInfo.gI().nameTale = "Bình dân";
				} else if (currentRoom == Res.ROOMDAIGIA) {
					BaseInfo.gI().idRoom = 2;
					BaseInfo.gI().nameTale = "Đại gia";
				} else if (currentRoom == Res.ROOMVIP) {
					BaseInfo.gI().idRoom = 4;
					BaseInfo.gI().nameTale = "VIP";
				}

				message.reader().readUTF();
			}
		} catch (Exception e) {
		}

		// For each known game this sets the card style, overwrites nameTale (including a room name
		// set above), and picks the handler ProcessHandler forwards to. NEW_MAUBINH, MAUBINHNHANH
		// and unknown ids leave that handler unchanged.
		switch (mainGame.gameID) {
		case GameID.PHOM:
			Card.setCardType(0);
			BaseInfo.gI().nameTale = "Phỏm";
			ProcessHandler.setSecondHandler(PHandler.getInstance());
			break;
		case GameID.TLMN:
			Card.setCardType(1);
			BaseInfo.gI().nameTale = "TLMN";
			ProcessHandler.setSecondHandler(TLMNHandler.getInstance());
			break;
		case GameID.XITO:
			Card.setCardType(0);
			BaseInfo.gI().nameTale = "Xì Tố";
			ProcessHandler.setSecondHandler(XiToHandler.getInstance());
			break;
		case GameID.NEW_MAUBINH:
			Card.setCardType(1);
			BaseInfo.gI().nameTale = Res.NEW_MAUBINH;
			break;
		case GameID.BACAY:
			Card.setCardType(0);
			BaseInfo.gI().nameTale = "Ba Cây";
			ProcessHandler.setSecondHandler(TLMNHandler.getInstance());
			break;
		case GameID.LIENG:
			Card.setCardType(0);
			BaseInfo.gI().nameTale = "Liêng";
			ProcessHandler.setSecondHandler(XiToHandler.getInstance());
			break;
		case GameID.XAM:
			Card.setCardType(1);
			BaseInfo.gI().nameTale = Res.SAM;
			ProcessHandler.setSecondHandler(TLMNHandler.getInstance());
			break;
		case GameID.XIZACH:
			Card.setCardType(0);
			BaseInfo.gI().nameTale = "Xì Dzách";
			ProcessHandler.setSecondHandler(XiToHandler.getInstance());
			break;
		case GameID.POKER:
			Card.setCardType(1);
			BaseInfo.gI().nameTale = "Poker";
			ProcessHandler.setSecondHandler(XiToHandler.getInstance());
			break;
		case GameID.CHAN:
			Card.setCardType(0);
			BaseInfo.gI().nameTale = "Chắn";
			ProcessHandler.setSecondHandler(PHandler.getInstance());
			break;

		case GameID.MAUBINHNHANH:
			Card.setCardType(1);
			BaseInfo.gI().nameTale = "Mậu Binh";
			break;

		default:
			break;
		}
	}

	@Override
	public void onMessageServer(String info) {
		mainGame.mainScreen.dialogWaitting.onHide();
		mainGame.mainScreen.dialogConfirm.onShow(info);
	}

	@Override
	public void onMsgChat(String from, String msg) {

	}

	@Override
	public void onSetMoneyTable(int money) {

	}

	@Override
	public void onDetailUser(Message message) {
		try {
			mainGame.mainScreen.dialogWaitting.onHide();

			// Reads the same leading fields as onProfile into a new MainInfo, so showing another
			// user's details never touches the local profile.
			MainInfo m = new MainInfo();
			m.nick = message.reader().readUTF();
			m.money = message.reader().readInt();
			m.full_name = message.reader().readUTF();
			int gender = message.reader().readByte();
			if (gender == 1)
				m.gender = "1";
			else
				m.gender = "0";
			m.soLanThang = message.reader().readInt();
			m.soLanThua = message.reader().readInt();
			m.soTienMax = message.reader().readInt();
			m.soGDThanhCong = message.reader().readInt();
			m.LanDangNhapCuoi = message.reader().readUTF();
			mainGame.mainScreen.dialogThongTin.onShow(m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onInfoSMS(Message message) {
		try {
			int len = message.reader().readByte();
			// isCharging is true exactly when the entry count is non-zero.
			if (len == 0) {
				BaseInfo.gI().isCharging = false;
			} else {
				BaseInfo.gI().isCharging = true;
			}
			for (int i = 0; i < len; i++) {
				// Each entry starts with a string that is read and discarded, then the SMS syntax,
				// then the port as a short.
				message.reader().readUTF();
				String syntax = message.reader().readUTF();

				short port = message.reader().readShort();
				// The slot is the hundreds digit of the port: 8612 % 1000 = 612, 612 / 100 = 6, so
				// syntax10/port10. Digit 7 fills the 15 slot. Other digits are ignored, and a
				// later entry with the same digit overwrites an earlier one.
				int type = ((port % 1000) / 100);
				if (type == 6) {
					BaseInfo.gI().syntax10 = syntax;
					BaseInfo.gI().port10 = port + "";
				} else if (type == 7) {
					BaseInfo.gI().syntax15 = syntax;
					BaseInfo.gI().port15 = port + "";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onSetNewMaster(String nick) {
		mainGame.mainScreen.curentCasino.setMaster(nick);
	}

	@Override
	public void onNickCuoc(int moneyInPot, int soTienTo, int moneyBoRa,
			String nick, Message message) {
		mainGame.mainScreen.curentCasino.onNickCuoc(moneyInPot, soTienTo,
				moneyBoRa, nick, message);
	}

	@Override
	public void onNickTheo(int money, String nick, Message message) {
		mainGame.mainScreen.curentCasino.onHaveNickTheo(money, nick, message);
	}

	@Override
	public void onNickSkip(String nick, String turnName) {
		mainGame.mainScreen.curentCasino.onNickSkip(nick, turnName);
	}

	@Override
	public void onNickSkip(String nick, Message msg) {
		mainGame.mainScreen.curentCasino.onNickSkip(nick, msg);
	}

	@Override
	public void onUpdateMoneyMessage(String nick, int money) {
		// Money updates for other nicks are ignored here; only the local player's stored money and
		// seat 0 display change.
		if (nick.equals(BaseInfo.gI().mainInfo.nick)) {
			BaseInfo.gI().mainInfo.money = money;
			mainGame.mainScreen.curentCasino.players[0].setMoney(money);
		}

	}

	@Override
	public void onUpdateVersion(Message message) {

		try {
			NetworkUtil.GI().close();
			mainGame.mainScreen.setStage(MainScreen.StateGame.LOGIN);

			// A leading byte is discarded, then the update link and the message text are read. If
			// reading fails, the client stays at login with the connection closed and no prompt.
			message.reader().readByte();

			final String linkUpdate = message.reader().readUTF();
			String mess = message.reader().readUTF();

			mainGame.mainScreen.dialogWaitting.onHide();
			mainGame.mainScreen.dialogConfirm.onShow(mess,
					new ChildScrListener() {

						@Override
						public void onChildScrDismiss() {
							{
								Gdx.net.openURI(linkUpdate);
							}
						}
					});

		} catch (Exception e) {

		}
	}

	@Override
	public void onGetPass(Message message) {
		try {
			mainGame.mainScreen.dialogWaitting.onHide();
			final String sms = message.reader().readUTF();
			final String ds = message.reader().readUTF();
			mainGame.mainScreen.dialogConfirm
					.onShow("Chương trình sẽ gửi tin nhắn để lấy lại mật khẩu (phí 500đ), bạn có đồng ý không?",
							new ChildScrListener() {
								@Override
								public void onChildScrDismiss() {
									mainGame.ui.onSendSMS(sms, ds);
								}
							});
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onListInvite(Message msg) {
		try {
			// A count of 0 shows the notice that everyone is already seated; a negative count
			// shows nothing beyond hiding the waiting dialog.
			short total = msg.reader().readShort();
			ArrayList<InProfile> listinfo = new ArrayList<InProfile>();
			mainGame.mainScreen.dialogWaitting.onHide();
			if (total == 0) {
				mainGame.mainScreen.dialogConfirm
						.onShow("Mọi người đều đã vào bàn chơi!");
			} else if (total > 0) {
				for (int i = 0; i < total; i++) {
					String name = msg.reader().readUTF();
					int money = msg.reader().readInt();
					// The byte between money and full name is read and discarded to keep the
					// stream aligned.
					msg.reader().readByte();
					String full_name = msg.reader().readUTF();
					InProfile in = new InProfile(name,
							BaseInfo.formatMoney(money), 0, false, full_name);
					listinfo.add(in);
				}
				mainGame.mainScreen.dialogMoiBan.onShow(listinfo);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onInfoPockerTbale(Message message) {
		mainGame.mainScreen.curentCasino.onInfo(message);
	}

	@Override
	public void onAddCardTbl(Message message) {
		mainGame.mainScreen.curentCasino.onAddCardTbl(message);

	}

	@Override
	public void onChangeRuleTbl(final byte rule) {
		mainGame.mainScreen.curentCasino.setLuatChoi(rule);
	}

	@Override
	public void onUpdateMoneyTbl(Message message) {
		mainGame.mainScreen.curentCasino.onUpdateMoneyTbl(message);
	}

	@Override
	public void onUpdateRoom(final int total, final Message message) {
		// Same 18-byte table layout as onListTable, but one try covers the whole loop, so a failed
		// read abandons the update. In that case listTable keeps the partly filled, untrimmed
		// list, and the stage is not switched.
		try {
			mainGame.listTable.clear();
			for (int i = 0; i < total; i++) {
				TableItem ctb = new TableItem();
				ctb.id = message.reader().readShort();
				ctb.status = message.reader().readByte();
				ctb.nUser = message.reader().readByte();
				ctb.lock = message.reader().readByte();
				ctb.money = message.reader().readInt();
				ctb.needMoney = message.reader().readInt();
				ctb.maxMoney = message.reader().readInt();
				ctb.maxUser = message.reader().readByte();
				mainGame.listTable.add(ctb);
			}

			ArrayList<TableItem> kept = rutGon();
			mainGame.listTable.clear();
			mainGame.listTable.addAll(kept);

			mainGame.mainScreen.dialogWaitting.onHide();
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					mainGame.mainScreen.room
							.createScollPane(kept);
				}
			});

			mainGame.mainScreen.dialogWaitting.onHide();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onGetPhoneCSKH(Message message) {

	}

	@Override
	public void onGetAlertLink(Message message) {
		try {
			// Type 0 carries an unread-mail count and also sets soTinNhan; type 1 carries a title
			// and link. Other types are ignored.
			byte type = message.reader().readByte();
			if (type == 0) {
				int nMail = message.reader().readInt();
				AlertMess al = new AlertMess();
				al.link = "";
				al.mess = " Bạn có" + nMail + " tin nhắn";
				BaseInfo.gI().msgAlert.add(al);
				BaseInfo.gI().soTinNhan = nMail;
			} else if (type == 1) {
				String title = message.reader().readUTF();
				String link = message.reader().readUTF();
				AlertMess al = new AlertMess();
				al.mess = title;
				al.link = link;
				BaseInfo.gI().msgAlert.add(al);
				// The new alert is appended, but only the first alert in msgAlert is flattened
				// (newlines become spaces) and shown in both the menu and room notification bars.
				if (BaseInfo.gI().msgAlert.get(0).mess.contains("\n"))
					BaseInfo.gI().msgAlert.get(0).mess = BaseInfo.gI().msgAlert
							.get(0).mess.replace("\n", " ");
				mainGame.mainScreen.menu.commonGroup.noti
						.setText(BaseInfo.gI().msgAlert.get(0).mess);
				mainGame.mainScreen.room.commonGroup.noti
						.setText(BaseInfo.gI().msgAlert.get(0).mess);

			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onGetBoxGift(Message message) {

	}

	@Override
	public void infoWinPlayer(Message message) {
		try {
			// Each entry: name, int money, type byte, card-type byte, byte card count and the card
			// bytes.
			int len = message.reader().readByte();
			Vector<InfoWinTo> info = new Vector<InfoWinTo>();
			for (int i = 0; i < len; i++) {
				InfoWinTo in = new InfoWinTo();
				in.name = message.reader().readUTF();
				// The rank comes from the entry's position in the message, before losers are
				// filtered out. So the order winner, loser, winner gives ranks 1 and 3.
				in.rank = i + 1;
				in.money = message.reader().readInt();
				in.type = message.reader().readByte();
				in.typeCard = message.reader().readByte();
				byte len2 = message.reader().readByte();
				in.arrCard = new byte[len2];

				for (int j = 0; j < len2; j++) {
					in.arrCard[j] = message.reader().readByte();
				}

				// Only entries with positive money go into the list passed to the stage.
				if (in.money > 0) {
					info.add(in);
					int l = info.size() - 1;

					// A winner whose last five cards match the previous winner's ranks shares that rank
					if (info.get(l).arrCard.length > 0 && l > 0) {

						// The comparison covers the last five cards (all of a shorter hand) by
						// rank only (value % 13), so 1 and 14 count as the same rank. The
						// previous winner's cards are lined up from their end; a previous hand
						// shorter than the compared part is no tie.
						int k = Math.max(0, in.arrCard.length - 5);
						// d lines the previous hand up from its end. Example: this hand has 7
						// cards (k 2) and the previous one 5 (d -2), so j 2..6 are compared with
						// 0..4. With a 4-card previous hand, k+d is -1 and there is no tie.
						int d = info.get(l - 1).arrCard.length - in.arrCard.length;
						boolean isSame = k + d >= 0;
						for (int j = k; isSame && j < in.arrCard.length; j++) {
							if (info.get(l).arrCard[j] % 13 != info.get(l - 1).arrCard[j + d] % 13) {
								isSame = false;
								break;
							}
						}
						if (isSame)
							info.get(l).rank = info.get(l - 1).rank;
					}

				} else {

					if (mainGame.mainScreen.curentCasino instanceof LiengStage5) {


					} else if (mainGame.mainScreen.curentCasino instanceof LiengStage9) {
					}
				}
			}


			// The stage receives winners only, with tied ranks already merged.
			mainGame.mainScreen.curentCasino.onInfoWinPlayer(info);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void InfoCardPlayerInTbl(Message message) {
		mainGame.mainScreen.curentCasino.InfoCardPlayerInTbl(message);
	}

	@Override
	public void InfoGift(Message message) {
		try {
			// Both gift lists are cleared first; type 1 goes to giftTheCao and every other type to
			// giftPhanQua.
			BaseInfo.gI().giftTheCao.clear();
			BaseInfo.gI().giftPhanQua.clear();

			int size = message.reader().readInt();
			for (int i = 0; i < size; i++) {
				GiftInfo gift = new GiftInfo();
				gift.id = message.reader().readInt();
				gift.type = message.reader().readInt();
				gift.name = message.reader().readUTF();
				gift.cost = message.reader().readInt();
				gift.telco = message.reader().readUTF();
				gift.price = message.reader().readInt();
				gift.des = message.reader().readUTF();
				gift.links = message.reader().readUTF();
				if (gift.type == 1)
					BaseInfo.gI().giftTheCao.add(gift);
				else
					BaseInfo.gI().giftPhanQua.add(gift);
			}

			// The balance comes after the gift list. If any read fails, the error is swallowed and
			// the exchange dialog is not opened.
			BaseInfo.gI().soDu = message.reader().readInt();

			mainGame.mainScreen.dialogDoiThuong.onShow();
			mainGame.mainScreen.dialogWaitting.onHide();
		} catch (Exception e) {
		}
	}

	@Override
	public void onGetMoney() {
		// Casts the current stage to CasinoToStage to reach its withdraw button.
		if (((CasinoToStage) mainGame.mainScreen.curentCasino).btn_ruttien != null)
			((CasinoToStage) mainGame.mainScreen.curentCasino).btn_ruttien
					.setVisible(true);
		// With auto-withdraw on, the amount is the smaller of the player's money and soTienRut:
		// money 3000 with soTienRut 5000 sends 3000. No prompt is shown.
		if (BaseInfo.gI().tuDongRutTien) {
			if (BaseInfo.gI().mainInfo.money < BaseInfo.gI().soTienRut)
				SendData.onSendGetMoney(BaseInfo.gI().mainInfo.money);
			else
				SendData.onSendGetMoney(BaseInfo.gI().soTienRut);
			if (((CasinoToStage) mainGame.mainScreen.curentCasino).btn_ruttien != null)
				((CasinoToStage) mainGame.mainScreen.curentCasino).btn_ruttien
						.setVisible(false);
			return;
		}

		// moneyNeedTable is the minimum buy-in stored by onInvite. Below it, a top-up is offered;
		// otherwise the withdraw dialog opens in mode 2 with the current min/max and zero ids.
		if (BaseInfo.gI().mainInfo.money < BaseInfo.gI().moneyNeedTable) {
			mainGame.mainScreen.dialogConfirm.onShow(
					"Không đủ tiền để rút, bạn có muốn nạp thêm?",
					new ChildScrListener() {
						@Override
						public void onChildScrDismiss() {
							mainGame.mainScreen.dialogNapTien.onShow();
						}
					});
		} else
			mainGame.mainScreen.dialogConfirm.onShow(
					"Không đủ tiền, bạn có muốn lấy thêm  để tiếp tục chơi?",
					new ChildScrListener() {
						@Override
						public void onChildScrDismiss() {
							mainGame.mainScreen.dialogRutTien.onShow(
									BaseInfo.gI().currentMinMoney,
									BaseInfo.gI().currentMaxMoney, 2, 0, 0, 0);
						}
					});

	}

	@Override
	public void onTimeAuToStart(Message message) {
		try {
			mainGame.mainScreen.curentCasino.onTimeAuToStart(message.reader()
					.readByte());
		} catch (Exception e) {
		}

	}

	@Override
	public void startFlip(Message message) {
		try {
			// The flip starts with the server's byte and the local clock in milliseconds at the
			// moment the message arrives.
			mainGame.mainScreen.curentCasino.startFlip(message.reader()
					.readByte(), System.currentTimeMillis());
		} catch (Exception e) {
		}
	}

	@Override
	public void onCardFlip(Message message) {
		try {

			mainGame.mainScreen.curentCasino.onCardFlip(message.reader()
					.readByte());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpdateVersionNew(final String link) {

		mainGame.mainScreen.dialogWaitting.onHide();
		mainGame.mainScreen.dialogConfirm.onShow("Cập nhập phiên bản?",
				new ChildScrListener() {
					@Override
					public void onChildScrDismiss() {
						Gdx.net.openURI(link);
					}
				});
	}

	@Override
	public void onIntroduceFriend(final String mess, final String link) {
		mainGame.mainScreen.dialogConfirm.onShow(
				"Nhập số điện thoại, bạn có đồng ý không?",
				new ChildScrListener() {
					@Override
					public void onChildScrDismiss() {
						// The SMS body is the message and link joined by a newline, with an empty
						// recipient.
						mainGame.ui.onSendSMS(mess + "\n" + link, "");
					}
				});
		mainGame.mainScreen.dialogWaitting.onHide();
	}

	@Override
	public void onRankMauBinh(Message msg) {
		mainGame.mainScreen.curentCasino.onRankMauBinh(msg);
	}

	@Override
	public void onFinalMauBinh(String nick) {
		mainGame.mainScreen.curentCasino.onFinalMauBinh(nick);
	}

	@Override
	public void onWinMauBinh(String nick, byte idEff) {
		mainGame.mainScreen.curentCasino.onWinMauBinh(nick, idEff);
	}

	@Override
	public void onInfoMe(Message message) {
		mainGame.mainScreen.curentCasino.onInfome(message);
	}

	@Override
	public void onBeginRiseBacay(Message message) {
		mainGame.mainScreen.curentCasino.onBeginRiseBacay(message);
	}

	@Override
	public void onFlip3Cay(Message message) {

	}

	@Override
	public void onCuoc3Cay(Message message) {
		mainGame.mainScreen.curentCasino.onCuoc3Cay(message);
	}

	@Override
	public void onBaoXam(Message message) {
		try {
			// Type 0 carries a countdown byte for the prompt and type 1 the nick that declared;
			// other types are ignored.
			byte type = message.reader().readByte();
			if (type == 0) {
				byte time = message.reader().readByte();
				mainGame.mainScreen.curentCasino.onHoiBaoXam(time);
			} else if (type == 1) {
				String name = message.reader().readUTF();
				mainGame.mainScreen.curentCasino.onNickBaoXam(name);

			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onFinishTurn() {
		mainGame.mainScreen.curentCasino.onFinishTurn();
	}

	@Override
	public void onNewEvent(Message message) {
		try {
			// The event list is cleared before reading, and the events dialog opens only if the
			// new list has at least one event.
			byte size = message.reader().readByte();
			BaseInfo.gI().listEvent.clear();
			for (int i = 0; i < size; i++) {
				MyEvent event = new MyEvent();
				event.title = message.reader().readUTF();
				event.content = message.reader().readUTF();
				event.link = message.reader().readUTF();
				event.dateOpen = message.reader().readUTF();
				event.dateEnd = message.reader().readUTF();
				BaseInfo.gI().listEvent.add(event);
			}

			if (!BaseInfo.gI().listEvent.isEmpty())
				mainGame.mainScreen.dialogEvent.onShow();
		} catch (Exception e) {
		}

	}

	@Override
	public void onXetDiem(Message message) {
		try {
			String ownerNick = message.reader().readUTF();
			// Each hand is a byte length followed by its card bytes, read here directly rather
			// than through readCardBytes.
			int len1 = message.reader().readByte();
			byte[] c1 = new byte[len1];
			message.reader().read(c1, 0, len1);
			int[] cardHand1 = new int[c1.length];
			int i = 0;
			for (i = 0; i < c1.length; i++)
				cardHand1[i] = c1[i];
			// An int after each hand is read and discarded; the final int is the money shown with
			// the comparison.
			message.reader().readInt();


			String subNick = message.reader().readUTF();
			int len2 = message.reader().readByte();
			byte[] c2 = new byte[len2];
			message.reader().read(c2, 0, len2);
			int[] cardHand2 = new int[c2.length];
			for (i = 0; i < c2.length; i++)
				cardHand2[i] = c2[i];
			message.reader().readInt();

			// The stage is cast to XiZachStage; any exception, including a failed cast, is
			// swallowed.
			int money = message.reader().readInt();
			((XiZachStage) mainGame.mainScreen.curentCasino).onXetDiem(
					ownerNick, cardHand1, subNick, cardHand2, money);
		} catch (Exception e) {
		}

	}

	@Override
	public void onThangNgay(Message message) {
		try {
			String name = message.reader().readUTF();
			// One byte-length hand for the named player, handed to the Xì Dzách stage.
			int len2 = message.reader().readByte();
			byte[] c2 = new byte[len2];
			message.reader().read(c2, 0, len2);
			int[] cardHand = new int[c2.length];
			for (int i = 0; i < c2.length; i++)
				cardHand[i] = c2[i];

			((XiZachStage) mainGame.mainScreen.curentCasino).onThangNgay(name,
					cardHand);
		} catch (Exception e) {
		}

	}

	@Override
	public void onCardAllMauBinh(Message message) {
		try {
			int len2 = message.reader().readInt();
			byte[] c2 = readCardBytes(message, len2);
			int[] cardHand = new int[c2.length];
			for (int i = 0; i < c2.length; i++)
				cardHand[i] = c2[i];
			// On any stage other than MauBinhStage the hand is read and then dropped.
			if (mainGame.mainScreen.curentCasino instanceof MauBinhStage)
				((MauBinhStage) mainGame.mainScreen.curentCasino).setCardHand(
						cardHand, 0, false);
		} catch (Exception e) {
		}
	}

	@Override
	public void onEatCardFail() {
		mainGame.mainScreen.curentCasino.onEatCardFail();
	}

	@Override
	public void onBocCaiChan(Message message) {
		try {
			// Fields are type byte, name and an int time, handed to the 4-player Chan stage.
			byte type = message.reader().readByte();
			String name = message.reader().readUTF();
			int time = message.reader().readInt();
			((ChanStage4) mainGame.mainScreen.curentCasino).onBocCaiChan(type,
					name, time);
		} catch (Exception e) {
		}
	}

	@Override
	public void onBaoUChan(Message message) {
		try {
			byte type = message.reader().readByte();
			String nick = "";
			int time = 0;
			// Layout depends on type: 0 carries only a time, 1 a nick and time, and 2 a nick, time
			// and an extra string sent to onBaoUChanUde. Other types read nothing more and pass an
			// empty nick with time 0.
			switch (type) {
			case 0:
				time = message.reader().readInt();

				((ChanStage4) mainGame.mainScreen.curentCasino).onBaoUChan(
						type, nick, time);
				break;
			case 1:
				nick = message.reader().readUTF();
				time = message.reader().readInt();
				((ChanStage4) mainGame.mainScreen.curentCasino).onBaoUChan(
						type, nick, time);
				break;
			case 2:
				nick = message.reader().readUTF();
				time = message.reader().readInt();

				((ChanStage4) mainGame.mainScreen.curentCasino).onBaoUChanUde(
						nick, time, message.reader().readUTF());
				break;
			default:
				((ChanStage4) mainGame.mainScreen.curentCasino).onBaoUChan(
						type, nick, time);
				break;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onAllCardFinishChan(Message message) {
		try {
			// Two int-length card arrays follow each other, the hand and then the draw pile, both
			// checked by readCardBytes.
			int len1 = message.reader().readInt();
			byte[] card = readCardBytes(message, len1);
			int[] cardHand = new int[card.length];
			int i = 0;
			for (i = 0; i < card.length; i++)
				cardHand[i] = card[i];

			int len2 = message.reader().readInt();
			byte[] c = readCardBytes(message, len2);
			int[] cardNoc = new int[c.length];
			for (i = 0; i < c.length; i++)
				cardNoc[i] = c[i];

			((ChanStage4) mainGame.mainScreen.curentCasino).onAllCardFinishChan(
					cardHand, cardNoc);
		} catch (Exception e) {
		}
	}

	@Override
	public void onLoiChan(Message message) {
		try {
			byte type = message.reader().readByte();
			String des = message.reader().readUTF();
			String name = message.reader().readUTF();

			((ChanStage4) mainGame.mainScreen.curentCasino).onLoiChan(type,
					des, name);
		} catch (Exception e) {

		}
	}

	@Override
	public void onGaChan(Message message) {
		try {
			int type = message.reader().readByte();
			int money = message.reader().readInt();
			String[] players = null;
			// Type -1 carries no player list, so null is passed to the stage.
			if (type != -1) {
				players = new String[message.reader().readByte()];
				for (int i = 0; i < players.length; i++)
					players[i] = message.reader().readUTF();
			}

			((ChanStage2) mainGame.mainScreen.curentCasino).onGaChan(type,
					money, players);
		} catch (Exception e) {
		}
	}

	@Override
	public void onRankMauBinhNhanh(Message msg) {

		mainGame.mainScreen.curentCasino.onRankMauBinhNhanh(msg);

	}

	@Override
	public void onInfoSMSAppStore(Message message) {
		try {
			byte size = message.reader().readByte();

			// isPurchase is false only for a count of exactly 0; the product list is cleared
			// before the new entries are read.
			if (size == 0) {
				BaseInfo.gI().isPurchase = false;
			} else {
				BaseInfo.gI().isPurchase = true;
			}

			BaseInfo.gI().listProduct.clear();
			for (int i = 0; i < size; i++) {
				Product prod = new Product();
				prod.key = message.reader().readUTF();
				prod.value = message.reader().readInt();

				BaseInfo.gI().listProduct.add(prod);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onCheckUsername(Message message) {
		try {
			byte type = message.reader().readByte();
			mainGame.mainScreen.login.onCheckUsername(type);
		} catch (Exception e) {

		}
	}

	@Override
	public void onListReward(Message message) {
		try {
			ArrayList<RewardItem> list = new ArrayList<RewardItem>();
			// The reward count is a signed byte, while onListTrans below uses an int count.
			byte size = message.reader().readByte();
			for (int i = 0; i < size; i++) {
				RewardItem item = new RewardItem();
				item.name = message.reader().readUTF();
				item.full_name = message.reader().readUTF();
				item.giftname = message.reader().readUTF();
				item.price = message.reader().readInt();
				item.time = message.reader().readUTF();
				list.add(item);
			}
			mainGame.mainScreen.dialogWaitting.onHide();
			mainGame.mainScreen.dialogDoiThuong.setInfoReward(list);
		} catch (Exception e) {
		}

	}

	@Override
	public void onListTrans(Message message) {
		try {
			ArrayList<TransactionItem> list = new ArrayList<TransactionItem>();
			int size = message.reader().readInt();
			for (int i = 0; i < size; i++) {
				TransactionItem item = new TransactionItem();
				item.trans_id = message.reader().readUTF();
				item.giftname = message.reader().readUTF();
				item.status = message.reader().readInt();
				item.request_time = message.reader().readUTF();
				list.add(item);
			}
			mainGame.mainScreen.dialogWaitting.onHide();
			mainGame.mainScreen.dialogDoiThuong.setInfoTrans(list);

		} catch (Exception e) {
		}

	}

	@Override
	public void onRejectTrans(Message message) {
		try {
			byte result = message.reader().readByte();
			int money = message.reader().readInt();
			// Result 99 shows the refunded amount. Both outcomes ask for the transaction list
			// again so the dialog reflects the change.
			if (result == 99) {
				SendData.onGetListTrans();
				mainGame.mainScreen.dialogConfirm
						.onShow("Hủy giao dịch thành công, bạn nhận lại "
								+ BaseInfo.formatMoneyDetail(money));

			} else {
				SendData.onGetListTrans();
			}

		} catch (Exception e) {
		}
	}

	@Override
	public void onListGame(Message message) {
		try {
			byte size = message.reader().readByte();
			ArrayList<GameInfo> infos = new ArrayList<GameInfo>();
			for (int i = 0; i < size; i++) {
				GameInfo info = new GameInfo();
				info.id = message.reader().readByte();
				info.status = message.reader().readByte();
				infos.add(info);
			}

			// Each game contributes an id byte and a status byte; the menu builds its game list
			// from these.
			mainGame.mainScreen.menu.initListGame(infos);
		} catch (Exception e) {
		}
	}

	@Override
	public void onResponseUpdate(Message message) {
		mainGame.mainScreen.dialogWaitting.onHide();
		try {
			byte type = message.reader().readByte();
			byte status = message.reader().readByte();
			String value = message.reader().readUTF();
			// Status 0 is a failure, and the server text is shown as is. Otherwise type 0 updates
			// the phone number and any other type updates the display name.
			if (status == 0) {
				mainGame.mainScreen.dialogConfirm.onShow(value);
			} else {
				mainGame.mainScreen.dialogThongTin.onHide();
				if (type == 0) {
					BaseInfo.gI().mainInfo.phoneNumber = value;
					mainGame.mainScreen.dialogConfirm
							.onShow("Cập nhật số điện thoại thành công");

				} else {
					BaseInfo.gI().mainInfo.full_name = value;
					mainGame.mainScreen.dialogConfirm
							.onShow("Cập nhật tên hiển thị thành công");
				}

			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onListChat(Message message) {
		try {
			// Chat phrases are cleared first, then stored per game id, each with its own
			// byte-counted list of strings.
			BaseInfo.gI().cauThoais.clear();
			byte size = message.reader().readByte();
			for (int i = 0; i < size; i++) {
				int idGame = message.reader().readByte();
				ArrayList<String> l = new ArrayList<String>();

				byte sizeListText = message.reader().readByte();
				for (int j = 0; j < sizeListText; j++) {
					l.add(message.reader().readUTF());
				}

				BaseInfo.gI().cauThoais.put(idGame, l);
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onRequirActive(Message message) {
		try {
			byte type = message.reader().readByte();
			// Type 0 offers to send the activation SMS using the syntax and number stored by
			// onProfile. Type 1 shows the text and sets the account type to 2.
			if (type == 0) {
				String mess = message.reader().readUTF();
				mainGame.mainScreen.dialogConfirm.onShow(mess,
						new ChildScrListener() {

							@Override
							public void onChildScrDismiss() {
								mainGame.ui
										.onSendSMS(
												BaseInfo.gI().mainInfo.systaxActive,
												BaseInfo.gI().mainInfo.numActive);
							}
						});
			} else if (type == 1) {
				String mess = message.reader().readUTF();
				mainGame.mainScreen.dialogConfirm.onShow(mess);
				BaseInfo.gI().mainInfo.type = 2;

			}

		} catch (Exception e) {
		}
	}
}
