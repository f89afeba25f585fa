/*
 * Builds the top bar shown on game stages: the exit, top-up, settings and message buttons, an
 * unread-message badge, the player's avatar, name and ID, a money button and a notice banner.
 * Click handlers reach the dialogs and screen state through the MainGame taken from the stage. The
 * constructor lays controls out by chaining positions: most take their Y from btnExit or
 * btnSetting, and the right-hand buttons are placed leftward from btnSetting. act() then reads
 * BaseInfo on every frame and rewrites the badge, avatar, name, ID and money text, so shared state
 * shows up without explicit refresh calls.
 */
package com.game.s600l.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.network.NetworkUtil;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.RoomStage;
import com.game.s600l.stagegame.base.GameStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.statics.GameID;
import com.game.s600l.statics.Res;
import com.game.s600l.utils.MyButton;

public class CommonGroup extends Group{

	private MyButton btnExit, btnNapxu, btnSetting;
	private Image bkgNoti;
	public TextNoti noti;
	private Label lblGame;
	private MyButton btnMessage;
	private Label lblNumMess;
	public Image avata;
	private Label lblName;
	private Label lbl_id;
	public MyButton btnnapxu;
	private MainGame maingame;
	
	public CommonGroup(GameStage stage){
		// Every handler and act() reach mainScreen through this reference.
		maingame=stage.screen.game;
		//Khung top
		//thoat
		btnExit=new MyButton(ResourceManager.shared().atlasMain.findRegion("thoat1")) {
			
			@Override
			public void precessClicked() {
				// From MENU the player must confirm, and the network connection is closed before
				// switching to LOGIN. From ROOM the button goes straight back to MENU, and in any
				// other state a click does nothing.
				if(maingame.mainScreen.stateGame==MainScreen.StateGame.MENU){
					maingame.mainScreen.dialogConfirm.onShow("Bạn muốn thoát game?", new ChildScrListener() {
						
						@Override
						public void onChildScrDismiss() {
							NetworkUtil.GI().close();
							maingame.mainScreen.setStage(MainScreen.StateGame.LOGIN);
						}
					});
				}else if(maingame.mainScreen.stateGame==MainScreen.StateGame.ROOM){
					maingame.mainScreen.setStage(MainScreen.StateGame.MENU);
				}
			}
		};
		// Pinned 5 px from the left and 8 px below the top edge; other controls in the bar take
		// their Y from this button.
		btnExit.setPosition(5, MainGame._HEIGHT-btnExit.getHeight()-8);
		addActor(btnExit);
		
		//nap xu
		btnNapxu=new MyButton(ResourceManager.shared().atlasMain.findRegion("themxu1")) {
			
			@Override
			public void precessClicked() {
				maingame.mainScreen.dialogNapTien.onShow();
			}
		};
		//setting
		btnSetting=new MyButton(ResourceManager.shared().atlasMain.findRegion("setting1")) {
			
			@Override
			public void precessClicked() {
				maingame.mainScreen.dialogSetting.onShow();
			}
		};
		// Top-right corner, level with btnExit; btnMessage and btnNapxu are laid out leftward from
		// this X.
		btnSetting.setPosition(MainGame._WIDGTH-btnSetting.getWidth()-5, btnExit.getY());
		addActor(btnSetting);
		
		lblGame=new Label("NHẤT ĂN TẤT", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
		lblGame.setWidth(MainGame._WIDGTH*0.2f);
		lblGame.setAlignment(Align.center);
		lblGame.setTouchable(Touchable.disabled);
		// Vertically centred on btnSetting: its centre Y minus half the label height.
		lblGame.setPosition(btnExit.getX()+btnExit.getWidth()+10, btnSetting.getY()+btnSetting.getHeight()/2-lblGame.getHeight()/2);
		
		
		//Thong bao
		boolean isRoom;
		// The stage type decides below whether the notice banner is shown.
		if(stage instanceof RoomStage) isRoom=true;
		else isRoom=false;
		
		// The nine-patch keeps its 40/20/20/20 px borders unstretched while the banner is widened
		// to 550.
		bkgNoti=new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("thongbao_bkg"), 40,20,20,20));
		bkgNoti.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				//chuyen nhanh ve forum
				if(BaseInfo.gI().listEvent.isEmpty()){
					maingame.mainScreen.dialogConfirm.onShow("Bạn có muốn chuyển đến diễn đàn không?", new ChildScrListener() {
						
						@Override
						public void onChildScrDismiss() {
							Gdx.net.openURI(Res.linkForum);
						}
					});
				}else{ //Xem su kien
					maingame.mainScreen.dialogEvent.onShow();
				}
			}
		});
		bkgNoti.setWidth(550);
		// Centred horizontally and placed three banner heights below the top edge.
		bkgNoti.setPosition(MainGame._WIDGTH/2-bkgNoti.getWidth()/2, MainGame._HEIGHT-bkgNoti.getHeight()*3);
		//Text Noti
		noti=new TextNoti(bkgNoti.getX()+60, bkgNoti.getY(), bkgNoti.getHeight(), bkgNoti.getWidth()-80);
		// In a room the banner is repositioned beside lblGame, but neither the banner nor noti is
		// added to the group, so neither is drawn there.
		if(isRoom){
			bkgNoti.setPosition(lblGame.getX()+lblGame.getWidth()+10, btnSetting.getY()+btnSetting.getHeight()/2-bkgNoti.getHeight()/2);
		}else{
			addActor(bkgNoti);
			addActor(noti);
		}
		
		noti.setText("");
		

		//Tin nhan, setting
		//message
		btnMessage=new MyButton(ResourceManager.shared().atlasMain.findRegion("mess1")) {
			
			@Override
			public void precessClicked() {
				// The waiting dialog is up before the request goes out, so a fast reply can
				// close it.
				maingame.mainScreen.dialogWaitting.onShow();
				SendData.onGetInboxMessage();//Lay mess
				
			}
		};
		Label.LabelStyle st=new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
		st.background=new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("bkg_num"));
		// Placeholder text; act() overwrites the text and visibility on every frame.
		lblNumMess=new Label("1", st);
		lblNumMess.setTouchable(Touchable.disabled);
		lblNumMess.setFontScale(0.8f);
		lblNumMess.setColor(Color.WHITE);
		// Sized to the bkg_num region so the centred count sits on the badge background.
		lblNumMess.setSize(ResourceManager.shared().atlasMain.findRegion("bkg_num").getRegionWidth(), ResourceManager.shared().atlasMain.findRegion("bkg_num").getRotatedPackedHeight());
		lblNumMess.setAlignment(Align.center);
		btnMessage.setPosition(btnSetting.getX()-5-btnMessage.getWidth(), btnSetting.getY());
		// The badge overlaps the message button's top-right corner and sticks out 10 px to the
		// right and 5 px above.
		lblNumMess.setPosition(btnMessage.getX()+btnMessage.getWidth()-lblNumMess.getWidth()+10, btnMessage.getY()+btnMessage.getHeight()-lblNumMess.getHeight()+5);
		addActor(btnMessage);
		addActor(lblNumMess);
		//nap xu
		btnNapxu.setPosition(btnMessage.getX()-5-btnNapxu.getWidth(), btnSetting.getY());
		addActor(btnNapxu);
		
		//avata
		Image khungavata=new Image(ResourceManager.shared().skinMain.getDrawable("khungavata"));
		khungavata.setSize(60, 60);
		khungavata.setPosition(100, MainGame._HEIGHT-khungavata.getHeight()-10);
		khungavata.setTouchable(Touchable.disabled);
		avata=new Image(ResourceManager.shared().skinMain.getDrawable("men_head1"));
		avata.setSize(60, 60);
		avata.setPosition(khungavata.getX(), khungavata.getY());
		// The avatar is added before the frame so the frame draws on top; the frame is
		// untouchable, so taps reach the avatar.
		addActor(avata);
		addActor(khungavata);
		avata.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				maingame.mainScreen.dialogThongTin.onShow(BaseInfo.gI().mainInfo);
			}
		});
		
		//Name
		lblName=new Label("Player", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		lblName.setPosition(khungavata.getX()+khungavata.getWidth()+5,khungavata.getY()+25);
		addActor(lblName);
		//id
		lbl_id=new Label("ID: 123", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		lbl_id.setPosition(khungavata.getX()+khungavata.getWidth()+7,lblName.getY()-lbl_id.getHeight()+10);
		lbl_id.setFontScale(0.9f);
		addActor(lbl_id);
		
		// The amount shown is a placeholder; act() replaces it with the formatted balance.
		btnnapxu=new MyButton(ResourceManager.shared().atlasMain.findRegion("napxu1"), "$100000", ResourceManager.shared().fontbutton, Color.WHITE, 0.9f) {
			
			@Override
			public void precessClicked() {
				maingame.mainScreen.dialogNapTien.onShow();
			}
		};
		btnnapxu.setPosition(MainGame._WIDGTH/2-btnnapxu.getWidth()/2, MainGame._HEIGHT-btnnapxu.getHeight()+10);
		addActor(btnnapxu);
	}
	
	
	/**
	 * Maps maingame.gameID to a display title; any unmatched ID keeps the default title, and two
	 * cases take their text from Res.
	 */
	public void setGameName(){
		String name = "NHẤT ĂN TẤT";
		switch (maingame.gameID) {
		case GameID.PHOM:
			name = "PHỎM";
			break;
		case GameID.TLMN:
			name = "TIẾN LÊN";
			break;
		case GameID.XITO:
			name = "XÌ TỐ";
			break;
		case GameID.NEW_MAUBINH:
			name = Res.NEW_MAUBINH;
			break;
		case GameID.BACAY:
			name = "BA CÂY";
			break;
		case GameID.LIENG:
			name = "LIÊNG";
			break;
		case GameID.XAM:
			name = Res.SAM;
			break;
		case GameID.XIZACH:
			name = "XÌ DZÁCH";
			break;
		case GameID.POKER:
			name = "POKER";
			break;
		case GameID.CHAN:
			name = "CHẮN";
			break;
		case GameID.MAUBINHNHANH:
			name = "MẬU BINH";
			break;
		default:
			break;
		}
		lblGame.setText(name);
	}
	
	
	/**
	 * The game title is refreshed only while the current stage is a RoomStage; the remaining
	 * fields are refreshed on every frame.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);

		//Set Lbl Game
		if(maingame.mainScreen.currenStage instanceof RoomStage){
			setGameName();
		}//set tin nhan chat
		// A count of zero or less hides the badge; a count of 3, for example, shows "3".
		if(BaseInfo.gI().soTinNhan>0){
			lblNumMess.setText(BaseInfo.gI().soTinNhan+"");
			lblNumMess.setVisible(true);
		}else {
			lblNumMess.setText("");
			lblNumMess.setVisible(false);
		}
		//set avata
		if(BaseInfo.gI().mainInfo.gender.equals("1")){
			avata.setDrawable(ResourceManager.shared().skinMain.getDrawable("men_head1"));
		}else avata.setDrawable(ResourceManager.shared().skinMain.getDrawable("women_head1"));
		
		lblName.setText(BaseInfo.gI().mainInfo.full_name);
		lbl_id.setText("ID: "+BaseInfo.gI().mainInfo.nick);
		
		btnnapxu.setText("   "+BaseInfo.formatMoneyDetail(BaseInfo.gI().mainInfo.money));
	}
}
