/*
 * Base stage for the multi-seat card tables, holding seat, turn, money and result state that the
 * game subclasses share. Server messages enter through methods such as onJoinTableSuccess,
 * startTableOk, setTurn, onFireCard and onFinishGame, which read fields from the Message in a
 * fixed order and update the players array. Seats are rotated so the local user is always
 * players[0], and every nick lookup goes through getPlayer. Subclasses supply initPlayer,
 * onJoinTableSuccess(String) and setMasterSecond, and override the many empty hooks for
 * game-specific events. Rendering draws the table sprite and table-name label under the scene
 * actors.
 */
package com.game.s600l.stagegame.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.components.InfoWin;
import com.game.s600l.components.InfoWinTo;
import com.game.s600l.components.PlayerInfo;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.Card;
import com.game.s600l.group.HistoryChat;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.network.Message;
import com.game.s600l.player.ABSUser;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.casino.ChanStage4;
import com.game.s600l.stagegame.casino.MauBinhStage;
import com.game.s600l.stagegame.casino.TLMNStage;
import com.game.s600l.stagegame.casino.XamStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;
import com.game.s600l.utils.RTL;

import java.io.IOException;
import java.util.Vector;

public abstract class CasinoStage extends GameStage {
	/**
	 * Indexed by local seat, not server seat: slot 0 is the local user and the others follow
	 * setPlayerInfo's rotation.
	 */
	public ABSUser[] players;
	/**
	 * Loops that walk seats use this as their bound, so it must not exceed players.length; initPos
	 * only lays out counts 2, 4, 5, 6 and 9.
	 */
	public int nUsers = 4;
	public Sprite table;
	public Vector2[] posPlayer;
	public boolean isPlaying = false;
	private int totalCardNoc=0;
	public ArrayCard cardTable;
	public byte rule;
	/**
	 * The two labels selected by rule; a rule byte outside 0..1 would throw when setLuatChoi's
	 * runnable runs.
	 */
	protected String[] rules=new String[]{"TẬP SỰ","NÂNG CAO"};
	protected int turntime=30;
	protected String turnName="";
	/**
	 * Briefly holds a millisecond timestamp inside setTurn, which then overwrites it with the turn
	 * length from BaseInfo.
	 */
	public long timeReceiveTurn;
	protected boolean isReceiveInFoWinPlayer = false;
	/**
	 * -1 means no card or player recorded yet; startTableOk and onFinishGame both restore -1.
	 */
	public int preCard = -1;
	public int prevPlayer = -1;
	/**
	 * Nick of the last player to fire cards; onFinishGame clears it.
	 */
	protected String nickFire = "";
	protected boolean finishTurn;
	public boolean isExit;
	public String masterID;
	
	protected Label lblTableName;
	protected Label luatChoi;
	
	protected Image nine;
	protected Image nine2;
	
	
	public int[] tableArrCard;
	public ArrayCard tableArrCard1;
	public ArrayCard tableArrCard2;
	public boolean isStart;
	public float xCenter;
	public MyButton btnNapxu, btnSetting, btn_Exit, btn_Chat, btn_Khoa, btn_Ketqua;
	/**
	 * Its visibility is the only local record of whether the table is locked; btn_Khoa toggles it.
	 */
	private Image checkKhoa;
	/**
	 * Holds the lock button and its check mark; hidden until setMaster finds that the local user
	 * is master.
	 */
	public Group groupKhoa;
	
	/**
	 * Builds the shared HUD, then calls the init hooks in a fixed order. initBan comes first so
	 * the table sprite exists for drawing. addButton must run before any resetData call, because
	 * resetData touches nine and nine2. initOther runs last so subclasses can rely on everything
	 * else being built.
	 */
	public CasinoStage(final MainScreen screen) {
		super(screen);
		// Resets the global card style to type 0 before any cards are built for this stage.
		Card.setCardType(0);
		initBan();
		
		lblTableName = new Label("", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
		lblTableName.setPosition(13, MainGame._HEIGHT-105);
		lblTableName.setWidth(MainGame._WIDGTH);
		lblTableName.setTouchable(Touchable.disabled);
		lblTableName.setFontScale(0.8f);
		
		luatChoi=new Label(rules[0], new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
		luatChoi.setPosition(10, 10);
		luatChoi.setAlignment(Align.left);
		luatChoi.setTouchable(Touchable.disabled);
		// The rule label is only shown for ChanStage4, although setLuatChoi still updates its text
		// on every stage.
		if(this instanceof ChanStage4){
			addActor(luatChoi);
		}
		
		btnNapxu = new MyButton(ResourceManager.shared().atlasMain.findRegion("themxu1")) {
			@Override
			public void precessClicked() {
				screen.dialogNapTien.onShow();
			}
		};
		btnSetting = new MyButton(ResourceManager.shared().atlasMain.findRegion("setting1")) {
			@Override
			public void precessClicked() {
				screen.dialogSetting.onShow();
			}
		};
		btn_Exit = new MyButton(ResourceManager.shared().atlasMain.findRegion("thoat1")) {
			@Override
			public void precessClicked() {
				// Leaving only happens after confirmation: the waiting dialog is shown, then the
				// out-table request is sent.
				screen.dialogConfirm.onShow("Bạn có muốn rời bàn không?", new ChildScrListener() {
					
					@Override
					public void onChildScrDismiss() {
						screen.dialogWaitting.onShow();
						SendData.onOutTable();
					}
				});
			}
		};
		btn_Chat = new MyButton(ResourceManager.shared().atlasMain.findRegion("chat")) {
			@Override
			public void precessClicked() {
				screen.dialogCauThoai.onShow(screen.game.gameID);
			}
		};
		groupKhoa = new Group();
		btn_Khoa = new MyButton(ResourceManager.shared().atlasMain.findRegion("khoa1")) {
			@Override
			public void precessClicked() {
				// Locking sends "khoa" as the table password and unlocking sends an empty string,
				// with the check mark flipped first so the button reflects the request at once.
				if (checkKhoa.isVisible()) {
					checkKhoa.setVisible(false);
					SendData.onSetTblPass("");					
				} else {
					checkKhoa.setVisible(true);
					SendData.onSetTblPass("khoa");
				}
			}
		};
		groupKhoa.addActor(btn_Khoa);
		
		checkKhoa = new Image(ResourceManager.shared().atlasMain.findRegion("khoa2"));
		checkKhoa.setVisible(false);
		checkKhoa.setTouchable(Touchable.disabled);
		groupKhoa.addActor(checkKhoa);
		
		groupKhoa.setWidth(btn_Khoa.getWidth());
		groupKhoa.setHeight(btn_Khoa.getHeight());
		groupKhoa.setVisible(false);
		
		btn_Ketqua = new MyButton(ResourceManager.shared().atlasMain.findRegion("ketqua")) {
			@Override
			public void precessClicked() {
				screen.dialogKetQua.onShow(BaseInfo.gI().infoWin);
			}
		};
		// The top row is anchored to btn_Exit at the top-left, using btnNapxu's height for the
		// margin; the lock group sits to its right, setting sits at the top-right and btnNapxu
		// sits just left of setting, one pixel higher.
		btn_Exit.setPosition(5, MainGame._HEIGHT-btnNapxu.getHeight()-10);
		groupKhoa.setPosition(btn_Exit.getX()+btn_Exit.getWidth(), btn_Exit.getY());
		btnSetting.setPosition(MainGame._WIDGTH - btnSetting.getWidth()-5,btn_Exit.getY());
		btnNapxu.setPosition(btnSetting.getX()-btnNapxu.getWidth(),btn_Exit.getY()+1);
		
		// The chat button sits at the right edge, above the height of the exit button; the result
		// button is stacked on top of chat, overlapping it by 5 pixels.
		btn_Chat.setPosition(MainGame._WIDGTH - btn_Chat.getWidth()-5, btn_Exit.getHeight()+10);
		btn_Ketqua.setPosition(btn_Chat.getX()-5, btn_Chat.getY()+btn_Chat.getHeight()-5);
		
		addActor(btnNapxu);
		addActor(btnSetting);
		addActor(btn_Exit);
		addActor(btn_Chat);
		addActor(groupKhoa);
		addActor(btn_Ketqua);
		// XamStage and TLMNStage need the card table built before their players; every other stage
		// builds the players first.
		if(this instanceof XamStage||this instanceof TLMNStage){		
			initCardTable();
			initPlayer();
		}else{
			initPlayer();
			initCardTable();
		}
		addButton();
		
		initOther();
	}
	public HistoryChat getHistoryChat(){
		return screen.dialogCauThoai.getHistoryChat();
	}
	protected void initOther(){
		
	}
	/**
	 * Creates the auto-start progress bar: nine2 is the fixed background, 20% of screen width,
	 * centred 100 pixels above mid-screen, and nine is the fill laid over it. Both start hidden;
	 * onTimeAuToStart shows them.
	 */
	protected void addButton(){
		nine = new Image(ResourceManager.shared().atlasMain.createPatch("progress_lobby_progress_layer_img"));
		nine2 = new Image(ResourceManager.shared().atlasMain.createPatch("progress_lobby_bg_layer_img"));
		
		nine2.setWidth(MainGame._WIDGTH * 0.2f);
		nine2.setPosition(MainGame._WIDGTH / 2 - nine2.getWidth() / 2, MainGame._HEIGHT / 2 + 100);
		nine.setPosition(nine2.getX(), nine2.getY());

		addActor(nine2);
		addActor(nine);
		nine.setVisible(false);
		nine2.setVisible(false);
		
	}
	public void disableAllBtnTable(){
		
	}
	protected void initCardTable(){
		
	}
	/**
	 * Frees only the first seat whose name matches; null slots are skipped.
	 */
	public void removePlayer(String userinfo) {
		for (int i = 0; i < nUsers; i++) {
			if (players[i]!=null && players[i].getName().equals(userinfo)) {
				players[i].setExit();
				break;
			}
		}
	}

	/**
	 * Returns the seat of the seated player with this nick. If none matches, it returns the first
	 * empty seat, and if every seat is full, 0. So an unknown nick never fails; it lands on a free
	 * seat or on the local seat. Example: seats 0 and 2 seated, nick absent → 1. Unlike
	 * removePlayer, this assumes no slot is null.
	 */
	public int getPlayer(String nick) {
		for (int i = 0; i < nUsers; i++) {
			if (players[i].isSit()) {
				if (players[i].getName().equals(nick)) {
					return i;
				}
			}
		}
		for (int i = 0; i < nUsers; i++) {
			if (!players[i].isSit()) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Rebuilds the whole table from a join message. The header order is rule byte, master nick,
	 * player count byte, turn timer int, playing flag, min money int and max money int. Then, for
	 * each player: name, server position byte, money int, gender byte, ready flag, follow money
	 * int and full name. The message must be read in exactly this order.
	 */
	public void onJoinTableSuccess(Message message) {
		try {
			resetData();
			for (int i = 0; i < players.length; i++) {
				players[i].setExit();
			}
			rule = message.reader().readByte();
			setLuatChoi(rule);
			String master = message.reader().readUTF();
			this.masterID = master;
			int len = message.reader().readByte();
			BaseInfo.gI().timerTurnTable = message.reader().readInt();
			isPlaying = message.reader().readBoolean();
			BaseInfo.gI().currentMinMoney = message.reader().readInt();
			BaseInfo.gI().currentMaxMoney = message.reader().readInt();

			PlayerInfo[] pl = new PlayerInfo[len];
			int indexmy = 0;
			for (int i = 0; i < len; i++) {
				String name = message.reader().readUTF();
				int posServer = message.reader().readByte();
				int money = message.reader().readInt();
				byte gender = message.reader().readByte();
				boolean ready = message.reader().readBoolean();
				int folowMoney = message.reader().readInt();
				String full_name = message.reader().readUTF();
				pl[i] = new PlayerInfo();
				pl[i].name = name;
				pl[i].posServer = posServer;
				pl[i].money = money;
				pl[i].gender = gender;
				pl[i].folowMoney = folowMoney;
				pl[i].full_name = full_name;
				// The master has no ready state; the invite flag is only set when the master is
				// the local user.
				if (pl[i].name.equals(master)) {
					pl[i].isMaster = true;
					if (pl[i].name.equals(BaseInfo.gI().mainInfo.nick))
						pl[i].isVisibleInvite = true;
					else
						pl[i].isVisibleInvite = false;
				} else {
					pl[i].isReady = ready;
				}
				// The local user is placed in slot 0 now, and their server position is kept,
				// because every other player's slot is derived from it.
				if (pl[i].name.equals(BaseInfo.gI().mainInfo.nick)) {
					pl[i].isVisibleInvite = false;
					players[0].CreateInfoPlayer(pl[i]);
					indexmy = pl[i].posServer;
				}					
			}
			// Empty seats get invite buttons before the others are placed; setPlayerInfo then
			// turns invite off for the seats it fills.
			for (int i = 1; i < nUsers; i++) {
				if (!players[i].isSit()) {
					players[i].setInvite(true);
				}
			}
			// This is a second pass because indexmy is only known once the whole list has been
			// read.
			for (int i = 0; i < len; i++) {
				if (pl[i].posServer == indexmy)
					continue;
				setPlayerInfo(pl[i], indexmy);
			}
			// Hands off to the subclass for its own post-join state, then updates the label and
			// closes the waiting dialog. On an IOException, the remaining steps are skipped.
			onJoinTableSuccess(master);
			
			setTableName(BaseInfo.gI().nameTale, BaseInfo.gI().idTable, BaseInfo.gI().moneyTable);
			screen.dialogWaitting.onHide();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public abstract void onJoinTableSuccess(String masterNick);
	
	/**
	 * Frees every seat, disables table buttons and hides the auto-start bar; nine and nine2 must
	 * already exist.
	 */
	public void resetData(){
		for (int i = 0; i < players.length; i++) {
			players[i].setExit();
		}
		disableAllBtnTable();
		nine.setVisible(false);
		nine2.setVisible(false);
	}
	
	/**
	 * Maps a server position onto a local slot, relative to the local user's server position
	 * start. Example: with nUsers 4, start 2 and posServer 1, pos is -1, which wraps to 3.
	 */
	public void setPlayerInfo(PlayerInfo pl, int start) {
		if (players != null) {
			int pos = (pl.posServer - start);
			if (pos < 0)
				pos += nUsers;
			players[pos].CreateInfoPlayer(pl);
			players[pos].setInvite(false);
		}
	}

	/**
	 * Sets the master flag on the seat with the matching nick and clears it on the rest. When the
	 * local user is master, the lock group appears and every other seat shows an invite button;
	 * otherwise the invites are hidden. The master's ready flag is always cleared. The subclass
	 * hook runs afterwards, even when players is null.
	 */
	public void setMaster(String nick) {
		this.masterID = nick;
		if (players != null) {
			for (int i = 0; i < nUsers; i++) {
				if (players[i] != null) {
					if (players[i].getName().equals(nick)) {
						players[i].setMaster(true);
						if (players[i].getName().equals(BaseInfo.gI().mainInfo.nick)) {
							groupKhoa.setVisible(true);
							for (int j = 1; j < nUsers; j++) {
								players[j].setInvite(true);
							}
						} else {
							for (int j = 1; j < nUsers; j++) {
								players[j].setInvite(false);
							}
						}
						players[i].setReady(false);
					} else {
						players[i].setMaster(false);
					}
				}
			}
		}
		this.setMasterSecond(nick);
	}
	public abstract void setMasterSecond(String master);
	protected void initBan() {
		table = new Sprite(ResourceManager.shared().banphom);
		table.setPosition(MainGame._WIDGTH / 2 - table.getWidth() / 2,
				MainGame._HEIGHT / 2 - table.getHeight() / 2);
	}

	public abstract void initPlayer();

	/**
	 * Computes the centre point of each seat around a table assumed to be 580 by 270 pixels, with
	 * a 64-pixel bar at the bottom. Example with nUsers 4: seat 1 goes right of the table at x =
	 * W/2 + 290 + wAva/2, vertically centred. Any nUsers other than 2, 4, 5, 6 or 9 leaves every
	 * entry null.
	 */
	public void initPos() {
		posPlayer = new Vector2[nUsers];
		float hBar = 64;
		float hAva = ResourceManager.shared().atlasMain.findRegion("khungavatar2").getRegionHeight();
		float wAva = ResourceManager.shared().atlasMain.findRegion("khungavatar2").getRegionWidth();
		xCenter = MainGame._WIDGTH/2;
		float wTable = 580;
		float hTable = 270;
		if (nUsers == 2) {
			posPlayer[0] = new Vector2(MainGame._WIDGTH / 2, hAva / 2 + hBar - 35);
			posPlayer[1] = new Vector2(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2 + hTable / 2 + 20);
		} else if (nUsers == 4) {				
			posPlayer[0] = new Vector2(wAva, hAva / 2 + hBar - 30);
			posPlayer[1] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2 + wAva / 2, MainGame._HEIGHT / 2);
			posPlayer[2] = new Vector2(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2 + hTable / 2);
			posPlayer[3] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2 - wAva / 2, MainGame._HEIGHT / 2);
			// ChanStage4 and MauBinhStage replace some of the four-seat defaults set just above.
			if(this instanceof ChanStage4){
				posPlayer[0] = new Vector2(MainGame._WIDGTH / 2 , hAva / 2 + hBar - 35);
				posPlayer[1] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2 + wAva, MainGame._HEIGHT / 2);
				posPlayer[3] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2 - wAva, MainGame._HEIGHT / 2);
			}
			if(this instanceof MauBinhStage){
				posPlayer[0] = new Vector2(MainGame._WIDGTH / 2 -150, hAva / 2 + hBar - 35);
			}
		} else if (nUsers == 5) {
			posPlayer[0] = new Vector2(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2 - hTable / 2 - hAva / 3);
			posPlayer[1] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2, MainGame._HEIGHT / 2 - hTable / 2 + 20);
			posPlayer[2] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2, MainGame._HEIGHT / 2 + hTable / 2 - 20);
			posPlayer[3] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2, MainGame._HEIGHT / 2 + hTable / 2 - 20);
			posPlayer[4] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2, MainGame._HEIGHT / 2 - hTable / 2 + 20);
		} else if (nUsers == 6) {
			posPlayer[0] = new Vector2(MainGame._WIDGTH / 2 - 170, MainGame._HEIGHT / 2 - hTable / 2 - hAva / 3);
			posPlayer[1] = new Vector2(MainGame._WIDGTH / 2 + 170, MainGame._HEIGHT / 2 - hTable / 2 - hAva / 3);
			posPlayer[2] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2, MainGame._HEIGHT / 2 - 30);
			// Seats 3 and 4 reuse the x of seats 1 and 0, so the top pair lines up with the bottom
			// pair.
			posPlayer[3] = new Vector2(posPlayer[1].x, MainGame._HEIGHT / 2 + hTable / 2);
			posPlayer[4] = new Vector2(posPlayer[0].x, MainGame._HEIGHT / 2 + hTable / 2);
			posPlayer[5] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2, MainGame._HEIGHT / 2 - 30);
		} else if (nUsers == 9) {
			posPlayer[0] = new Vector2(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2 - hTable / 2 - hAva / 3);
			posPlayer[1] = new Vector2(MainGame._WIDGTH / 2 + wTable / 4, MainGame._HEIGHT / 2 - hTable / 2 - 20);
			posPlayer[2] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2, MainGame._HEIGHT / 2 - hTable / 2 + 20);
			posPlayer[4] = new Vector2(MainGame._WIDGTH / 2 + wTable / 4, MainGame._HEIGHT / 2 + hTable / 2 + 20);
			posPlayer[3] = new Vector2(MainGame._WIDGTH / 2 + wTable / 2, MainGame._HEIGHT / 2 + hTable / 2 - 20);
			posPlayer[5] = new Vector2(MainGame._WIDGTH / 2 - wTable / 4, MainGame._HEIGHT / 2 + hTable / 2 + 20);
			posPlayer[6] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2, MainGame._HEIGHT / 2 + hTable / 2 - 20);
			posPlayer[8] = new Vector2(MainGame._WIDGTH / 2 - wTable / 4, MainGame._HEIGHT / 2 - hTable / 2 - 20);
			posPlayer[7] = new Vector2(MainGame._WIDGTH / 2 - wTable / 2, MainGame._HEIGHT / 2 - hTable / 2 + 20);
		}
	}

	public void initGhe() {
	}
	
	/**
	 * Label updates are posted to the render thread, since message handlers may call this from
	 * elsewhere; the rule label is refreshed in the same pass.
	 */
	public void setTableName(final String name, int id, final int  money) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				lblTableName.setText(name +"\nCược: "+ BaseInfo.formatMoneyDetail(money));
				setLuatChoi(rule);
			}
		});
	}
	public void setLuatChoi(final byte ruleIndex) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				luatChoi.setText(rules[ruleIndex]);
			}
		});
	}
	/**
	 * The seats, table and table-name label are drawn in their own batch pass before super.draw,
	 * so every actor renders above them.
	 */
	@Override
	public void draw() {
		getBatch().begin();
		drawGhe(getBatch());
		drawBan(getBatch());
		lblTableName.draw(getBatch(), 1);
		getBatch().end();
		super.draw();
	}

	public void drawGhe(Batch batch) {
	}
	
	protected void drawBan(Batch batch){
		table.draw(batch);
	}

	/**
	 * Starts a round: clears turn and previous-card state, then strips ready, hand and playing
	 * flags from seated players. Only then are the nicks in nickPlay marked playing, each through
	 * getPlayer. The auto-start bar is hidden.
	 */
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		isReceiveInFoWinPlayer = false;
		preCard = -1;
		prevPlayer = -1;
		turnName = "";
		turntime = 30;
		timeReceiveTurn = 0;
		isStart = true;
		disableAllBtnTable();
		for (int i = 0; i < players.length; i++) {
			if (players[i].isSit()) {
				players[i].setReady(false);
				players[i].resetData();
				players[i].setPlaying(false);
			}
		}
		for (int i = 0; i < nickPlay.length; i++) {
			players[getPlayer(nickPlay[i])].setPlaying(true);
		}
		nine.setVisible(false);
		nine2.setVisible(false);
	}

	/**
	 * Like startTableOk, but it also hides ranks and picks occupied seats by a non-empty name
	 * rather than isSit; previous-card state and the buttons are left alone.
	 */
	public void onStartForView(String[] playingName, Message message) {
		turnName = "";
		turntime = 30;
		timeReceiveTurn = 0;
		isStart = true;
		for (int i = 0; i < players.length; i++) {
			players[i].setVisibleRank(false);
		}
		for (int i = 0; i < players.length; i++) {
			if (players[i].getName().length() > 0) {
				players[i].setReady(false);
				players[i].resetData();
				players[i].setPlaying(false);
			}
		}
		for (int i = 0; i < playingName.length; i++) {
			players[getPlayer(playingName[i])].setPlaying(true);
		}
	}

	// fills the hand of another player with face-down cards
	protected void addCardHandOtherPlayer(int numCard, int pos) {
		players[pos].soBai.setVisible(false);
		// Every slot gets the same id 52, so the hand shows numCard identical cards; the count
		// label is hidden first and then set to numCard.
		int[] card = new int[numCard];
		for (int i = 0; i < card.length; i++) {
			card[i] = 52;
		}
		players[pos].cardHand.setArrCard(card, true, true, false);
		players[pos].setSoBai(numCard);
	}

	public int getTotalPlayer() {
		int total = 0;
		for (int i = 0; i < nUsers; i++) {
			if (players[i].isSit()) {
					total++;
			}
		}
		return total;
	}

	public int getTotalPlayerReady() {
		int total = 1;
		for (int i = 0; i < nUsers; i++) {
			if (players[i].isReady() && players[i].isSit()) {
				total++;
			}
		}
		return total;
	}

	public int getTotalPlayerPlaying() {
		int total = 0;
		for (int i = 0; i < nUsers; i++) {
			if (players[i].isPlaying()) {
				total++;
			}
		}
		return total;
	}
	
	public void chiaBai(int sobai){
		
	}

	/**
	 * An empty nick is ignored. Otherwise the turn marker is cleared on every seat, the timestamp
	 * goes to the new turn holder, and the countdown sound starts only when that holder is the
	 * local seat.
	 */
	public void setTurn(String nick, Message message) {
		if (!nick.equals("")) {
			timeReceiveTurn = System.currentTimeMillis();
			if (BaseInfo.gI().media_countdown != null)
				BaseInfo.gI().media_countdown.pause();
			for (int i = 0; i < nUsers; i++) {
				players[i].setTurn(false);
			}
			players[getPlayer(nick)].setReceiveTurnTime(timeReceiveTurn);
			if (getPlayer(nick) == 0)
				BaseInfo.gI().startTimeCountAudio();
			timeReceiveTurn =BaseInfo.gI().timerTurnTable;
			turnName = nick;
		}
	}
	/**
	 * Back-dates the turn start by the time already used. Example: turn length 30 and timer 20
	 * gives start = now − 10 000 ms, so the countdown shows 20 seconds left. Unlike the other
	 * overload, this never starts the countdown sound.
	 */
	public void setTurn(String nick, int timer) {
		if (!nick.equals("")) {
			timeReceiveTurn = System.currentTimeMillis()-(BaseInfo.gI().timerTurnTable-timer)*1000;
			if (BaseInfo.gI().media_countdown != null)
				BaseInfo.gI().media_countdown.pause();
			for (int i = 0; i < nUsers; i++) {
				players[i].setTurn(false);
			}
			players[getPlayer(nick)].setReceiveTurnTime(timeReceiveTurn);
			turnName = nick;
			timeReceiveTurn =BaseInfo.gI().timerTurnTable;
		}
	}
	public void onNickSkip(String nick, String turnname) {
		// Action code 1 is shown on the skipping seat; the turn is not handed on here.
		players[getPlayer(nick)].setAction(1);
		players[getPlayer(nick)].setTurn(false);
		if (BaseInfo.gI().media_countdown != null)
			BaseInfo.gI().media_countdown.pause();
	}
	public void onNickSkip(String nick, Message msg) {}

	/**
	 * Applies a fired set of cards, then passes the turn to turnName through setTurn, where an
	 * empty name leaves turn state as it is.
	 */
	public void onFireCard(String nick, String turnName, int[] card) {
		BaseInfo.gI().startchiabaiAudio();
		nickFire = nick;
		finishTurn = false;
		players[getPlayer(nick)].cardHand.onfireCard(card);
		players[getPlayer(nick)].setTurn(false);
		
		// Other seats only show a count, so the count is read back from the label text, reduced
		// and clamped. Example: "5" with 3 cards fired gives 2. The text must parse as an int.
		if (getPlayer(nick) != 0) {
			int sobai = Integer.parseInt(players[getPlayer(nick)].soBai.getText().toString())
					- card.length;
			if (sobai < 0)
				sobai = 0;
			players[getPlayer(nick)].setSoBai(sobai);
		}
		setTurn(turnName, null);
	}

	public void onFireCardFail() {
		screen.toast.showToast("Không thể đánh!");
	}

	/**
	 * Ends the round. After one byte giving the entry count, each entry is a nick, a rank byte and
	 * a money int. This fills BaseInfo's result list in order, numbered "1. ", "2. " and so on,
	 * and flags the local seat's row. Ranks only go to seats that are still marked playing.
	 */
	public void onFinishGame(Message message) {
		try {
			isPlaying = false;
			prevPlayer = -1;
			preCard = -1;
			isStart = false;
			int total = message.reader().readByte();
			InfoWin info;
			BaseInfo.gI().infoWin.clear();
			for (int i = 0; i < nUsers; i++) {
				players[i].setMoneyChip(0);
			}
			for (int i = 0; i < total; i++) {
				String nick = message.reader().readUTF();
				int rank = message.reader().readByte();
				int money = message.reader().readInt();
				if(getPlayer(nick)==0){
					info = new InfoWin((i + 1)+". ", players[getPlayer(nick)].full_name, money, true);
					BaseInfo.gI().infoWin.add(info);
				}else{
					info = new InfoWin((i + 1)+". ", players[getPlayer(nick)].full_name, money, false);
					BaseInfo.gI().infoWin.add(info);
				}
				nickFire = "";
				for (int j = 0; j < nUsers; j++) {
					if (players[j].isPlaying()) {
						if (players[j].getName().equals(nick)) {
							players[j].setRank(rank);
							players[j].setReady(false);
							break;
						}
					}
				}
			}
			disableAllBtnTable();
			// Re-runs the subclass's join handling to restore the waiting-table state before
			// playing and turn flags are cleared.
			onJoinTableSuccess(masterID);
			for (int i = 0; i < nUsers; i++) {
				if (players[i].isPlaying()) {
						players[i].setPlaying(false);
				}
				players[i].setTurn(false);
			}
			if (BaseInfo.gI().media_countdown != null)
				BaseInfo.gI().media_countdown.pause();
			BaseInfo.gI().startVibrate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onMsgChat(String nick, String msg) {
		players[getPlayer(nick)].setTextChat(msg);
	}

	/**
	 * Reads the turn nick, time and player count, then delegates so subclasses can read the rest
	 * of the message; any exception is swallowed.
	 */
	public void InfoCardPlayerInTbl(Message message) {
		try {
			String turnName = message.reader().readUTF();
			int time = message.reader().readInt();
			byte numP = message.reader().readByte();
			InfoCardPlayerInTbl(message, turnName, time, numP);
		} catch (Exception e) {}
	}
	public void InfoCardPlayerInTbl(Message message, String turnName, int time,byte numP) {
		for (int i = 0; i < players.length; i++) {
			players[i].setPlaying(false);
		}
	}
	/**
	 * Each entry is a name, money and follow money. The seat displays the follow money, while the
	 * money value is written to the user's account only for the local seat.
	 */
	public void onUpdateMoneyTbl(Message message) {
		try {
			int size = message.reader().readByte();
			for (int i = 0; i < size; i++) {
				String name = message.reader().readUTF();
				int money = message.reader().readInt();
				int folowMoney = message.reader().readInt();
				int pos = getPlayer(name);
				players[pos].setMoney(folowMoney);
				if(pos==0)	BaseInfo.gI().mainInfo.money =  money;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void flyMoney() {
		for (int i = 0; i < nUsers; i++) {
			players[i].flyMoney();
		}
	}

	public void allCardFinish(String nick, int[] card) {
		int[] sortedCard = RTL.sort(card);
		players[getPlayer(nick)].setCardHandInFinishGame(sortedCard);
	}

	/**
	 * Reveals a card by collapsing its X scale to 0 and animating it back over 0.6 seconds on the
	 * render thread. If the X scale is below 0.44, for example 0 from a flip still running, the Y
	 * scale is used as the target so the card returns to full width.
	 */
	public void onMoCard(final Card card, final int id) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				float scX = card.getScaleX();
				float scY = card.getScaleY();
				if(scX<0.44f){
					scX=scY;
				}
				card.setId(id);
				BaseInfo.gI().startchiabaiAudio();
				card.setScale(0, scY);
				card.clearActions();
				card.addAction(Actions.scaleTo(scX, scY,0.6f));
			}
		});
	}
	
	public void onInfome(Message message){}	
	public void onInfoWinPlayer(Vector<InfoWinTo> infoWin){}
	
	/**
	 * Shrinks the fill bar from 20% of screen width down to 20 pixels over time seconds. Example:
	 * on an 800-pixel-wide screen it goes from 160 to 20. Table buttons are disabled meanwhile.
	 */
	public void onTimeAuToStart(byte time) {
		float wTime = MainGame._WIDGTH * 0.2f;
		disableAllBtnTable();
		nine.setWidth(wTime);
		nine.addAction(Actions.sequence(Actions.sizeTo(20, nine.getHeight(), time)));
		nine.setVisible(true);
		nine2.setVisible(true);
	}
	
	
	
	public void onNickCuoc(final int moneyInPot, final int soTienTo, final int moneyBoRa, final String nick, Message message) {

	}

	public void onHaveNickTheo(int money, String nick, Message message) {
	}
	
	public void onInfo(Message msg){}
	public void onAddCardTbl(Message message){}

	/**
	 * A null array counts as not containing the value.
	 */
	protected boolean CheckInArr(int value, int[] arr) {
		if (arr != null) {
			for (int i = 0; i < arr.length; i++) {
				if (value == arr[i]) {
					return true;
				}
			}
		}
		return false;
	}
	public void onGetCardNoc(String nick, int card){}
	public void startFlip(byte bytesize,long timeReceiveTurnChonBai){}
	public void onCardFlip(byte id){}	 	
	public void onBeginRiseBacay(Message message) {
	}
	public void onCuoc3Cay(Message message){}
	public void onFinishTurn(){}

	public void onEatCardFail(){}	
	
	public void onEatCardSuccess(String from, String to, int currId){}
	public void onAttachCard(String from, String to, final int[] arrayPhom, int[] cardsgui){}
	public void onDropPhomSuccess(final String nick, final int[] arrayPhom){}	
	
	public void onBalanceCard(String from, String to, int currId){}
		
	public void onSapBaChi(String namePlayer, int moneyEarn){}
	public void onLung( String namePlayer, final int moneyEarn){}
	public void reSetTypeCard(int pos){}

	/**
	 * Counts seated seats before namePlayer's seat. Example: seats 0 and 2 seated and the name at
	 * seat 3 → 2. onRankMauBinh uses this to stagger reveals.
	 */
	private int getIndex(String namePlayer) {
		int index = 0;
		for (int i = 0; i < players.length; i++) {
			if (getPlayer(namePlayer) == i)
				break;
			if (players[i].isSit()) {
				index++;
			}
		}
		return index;
	}
	

	/**
	 * Staggers each player's reveal by one second per seated seat before them. If the local hand's
	 * loaibai is -1, there is no delay and no money. The earned amount is zeroed for a player
	 * whose loaibai is -1, and for the local player's own entry. The local seat shows the negated
	 * amount: m = -200 gives "+200" with flag false, and m = 150 gives "-150" with flag true.
	 */
	public void onRankMauBinh(final byte chi, final String namePlayer, final byte typeCard, int moneyEarn, final int[] cardChi, int index) {
		float dur = 1.0f *getIndex(namePlayer);
		if(players[0].loaibai==-1){
			moneyEarn=0;
			dur=0;
		}
		final int money = players[getPlayer(namePlayer)].loaibai==-1?(0):(moneyEarn);
		final int m = (namePlayer.equals(players[0].getName())?(0):(money));
		
		addAction(Actions.sequence(Actions.delay(dur), Actions.run(new Runnable() {						
			@Override
			public void run() {
				onRankMauBinh(chi, namePlayer, typeCard, m, cardChi);
				if(players[0].isPlaying()){
					if(-m>0){
						players[0].setTextMDSmall("+"+BaseInfo.formatMoneyDetail(-m), false);
					}else if(-m<0){
						players[0].setTextMDSmall("-"+BaseInfo.formatMoneyDetail(m), true);
					}
				}
			}
		})));
	}
	public void onRankMauBinhNhanh(final byte chi, final String namePlayer, final byte typeCard, int moneyEarn, final int[] cardChi) {
	}
	public void onRankMauBinh(final byte chi, final String namePlayer, final byte typeCard, int moneyEarn, final int[] cardChi){}
	/**
	 * A chi of 4 or 5 carries name and money pairs for onSapBaChi or onLung; for 5, a toast is
	 * shown when every playing seat is listed. Other chi values carry entries of name, type byte,
	 * money, card count byte and that many card bytes. The stagger index only advances for other
	 * players, and exceptions are swallowed.
	 */
	public void onRankMauBinh(Message message) {
		try {
			byte chi = message.reader().readByte();
			if(chi==4||chi==5){
				if(chi==4){
					byte size = message.reader().readByte();
					for (int i = 0; i < size; i++) {
						String namePlayer = message.reader().readUTF();
						int moneyEarn = message.reader().readInt();
						onSapBaChi(namePlayer, moneyEarn);
					}
				}else if(chi==5){
					byte size = message.reader().readByte();
					for (int i = 0; i < size; i++) {
						String namePlayer = message.reader().readUTF();
						int moneyEarn = message.reader().readInt();
						onLung(namePlayer, moneyEarn);
					}
					if(size==getTotalPlayerPlaying()){
						screen.toast.showToast("Hòa cả làng");
					}
				}
				return;
			}
			byte size = message.reader().readByte();
			int index=0;
			for (int i = 0; i < size; i++) {
				String namePlayer = message.reader().readUTF();
				byte typeCard = message.reader().readByte();
				int moneyEarn = message.reader().readInt();
				byte size2 = message.reader().readByte();
				int[]	cardChi = new int[size2];
				for (int j = 0; j < cardChi.length; j++) {
					cardChi[j] = message.reader().readByte();
				}
				if (!namePlayer.equals(players[0].getName())){
					onRankMauBinh(chi, namePlayer, typeCard, moneyEarn, cardChi, index);
					index++;
				}
				else onRankMauBinh(chi, namePlayer, typeCard, moneyEarn, cardChi, 0);
			}
		} catch (Exception e) {		}
	}
	
	public void onFinalMauBinh(String name) {}
	public void onWinMauBinh(String name, byte typeCard){}
	
	public void onHoiBaoXam(byte time){};	
	public void onNickBaoXam(String name){};
	
	/**
	 * Same message layout as onRankMauBinh, but every entry goes straight to the five-argument
	 * hook with no delay and no toast.
	 */
	public void onRankMauBinhNhanh(Message message) {
		try {
			byte chi = message.reader().readByte();
			if(chi==4||chi==5){
				if(chi==4){
					byte size = message.reader().readByte();
					for (int i = 0; i < size; i++) {
						String namePlayer = message.reader().readUTF();
						int moneyEarn = message.reader().readInt();
						onSapBaChi(namePlayer, moneyEarn);
					}
				}else if(chi==5){
					byte size = message.reader().readByte();
					for (int i = 0; i < size; i++) {
						String namePlayer = message.reader().readUTF();
						int moneyEarn = message.reader().readInt();
						onLung(namePlayer, moneyEarn);
					}
				}
				
				return;
			}
			byte size = message.reader().readByte();
			for (int i = 0; i < size; i++) {
				String namePlayer = message.reader().readUTF();
				byte typeCard = message.reader().readByte();
				int moneyEarn = message.reader().readInt();
				byte size2 = message.reader().readByte();
				int[]	cardChi = new int[size2];
				for (int j = 0; j < cardChi.length; j++) {
					cardChi[j] = message.reader().readByte();
				}
				onRankMauBinhNhanh(chi, namePlayer, typeCard, moneyEarn, cardChi);
			}
		} catch (Exception e) {		}
	}
}
