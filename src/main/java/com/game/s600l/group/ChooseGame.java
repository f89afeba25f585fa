/*
 * Start-screen panel with a scaled logo above a horizontal scroll of nine game buttons. Clicking
 * an unlocked button sets the game ID, resets the room's bet choice, shows a waiting dialog and
 * sends the ID to the server. initListGame locks or unlocks the buttons from a list of game
 * statuses. The button array order is the shared key for both steps.
 */
package com.game.s600l.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.components.GameInfo;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.GameID;
import com.game.s600l.utils.MyGameButton;

import java.util.ArrayList;

public class ChooseGame extends Group{
/****
 *chon nhanh game 
 */
	private MainGame game;
	public ChooseGame(final MainGame game) {
		this.game=game;
		Image logo=new Image(ResourceManager.shared().atlasMain.findRegion("logo"));
		// The scale makes the logo height _HEIGHT-390. With the origin centred, the logo stays
		// centred on the point computed from its unscaled size.
		logo.setScale((MainGame._HEIGHT-390)/logo.getHeight());
		logo.setOrigin(logo.getWidth()/2, logo.getHeight()/2);
		logo.setPosition(MainGame._WIDGTH/2-logo.getWidth()/2, MainGame._HEIGHT/2-90);

		Table table=new Table();
				
		ScrollPane scroll=new ScrollPane(table, ResourceManager.shared().skinMain);
		// Only horizontal scrolling is enabled.
		scroll.setScrollingDisabled(false, true);
		scroll.setPosition(0, 60);
		// Height is 1.2 times the "phom" icon height, leaving some room around the buttons.
		scroll.setSize(MainGame._WIDGTH, ResourceManager.shared().atlasMain.findRegion("phom").getRegionHeight()*1.2f);
		addActor(logo);
		addActor(scroll);
		// Array position is the button index; the click switch and initListGame both rely on this
		// order.
		String[] btn=new String[]{ "tlmn","xam","maubinh","lieng","phom","poker","chan","xito","bacay"};

		gameButton = new MyGameButton[btn.length];
		for(int i=0;i<btn.length;i++){
			final int id=i;

			gameButton[i] = new MyGameButton(ResourceManager.shared().atlasMain.findRegion(btn[i])) {
				@Override
				public void precessClicked() {
					if(isLock) game.mainScreen.toast.showToast("Coming soon!");
					else {
						switch (id){
							case 0:game.gameID=GameID.TLMN;break;
							case 1:game.gameID=GameID.XAM;break;
							case 2:game.gameID=GameID.NEW_MAUBINH;break;
							case 3:game.gameID=GameID.LIENG;break;
							case 4:game.gameID=GameID.PHOM;break;
							case 5:game.gameID=GameID.POKER;break;
							case 6:game.gameID=GameID.CHAN;break;
							case 7:game.gameID=GameID.XITO;break;
							case 8:game.gameID=GameID.BACAY;break;
						}
						// The bet goes back to -1, the value the bet popup lists as all bet
						// levels. The dialog is shown before the ID is sent.
						game.mainScreen.room.muccuoc=-1;
						game.mainScreen.room.btn_chonmuccuoc.setText("CHỌN MỨC CƯỢC");
						game.mainScreen.dialogWaitting.onShow();
						SendData.onSendGameID((byte) game.gameID);
					}
				}
			};
			gameButton[i].setName(btn[i]);
			table.add(gameButton[i]);
		}

	}
	/**
	 * Filled in the constructor in the order of the btn array.
	 */
	MyGameButton gameButton[];
	/**
	 * Reads info.get(i) for i from 0 to 8, so info needs at least nine entries. Entries are
	 * matched by id, not position. Status 0 locks a button and any other value unlocks it. For
	 * example, a CHAN entry with status 0 locks gameButton[6]. Ids outside the switch are ignored,
	 * and a button with no matching entry keeps its previous lock state.
	 */
	public void initListGame(ArrayList<GameInfo> info){
		for (int i = 0; i < gameButton.length; i++) {
			switch (info.get(i).id){
				case GameID.PHOM:
					if(info.get(i).status==0)gameButton[4].setLock(true);
					else {
						gameButton[4].setLock(false);
					}
					break;
				case GameID.TLMN:
					if(info.get(i).status==0)gameButton[0].setLock(true);
					else {
						gameButton[0].setLock(false);
					}
					break;
				case GameID.XITO:
					if(info.get(i).status==0)gameButton[7].setLock(true);
					else {
						gameButton[7].setLock(false);
					}
					break;
				case GameID.NEW_MAUBINH:
					if(info.get(i).status==0)gameButton[2].setLock(true);
					else {
						gameButton[2].setLock(false);
					}
					break;
				case GameID.BACAY:
					if(info.get(i).status==0)gameButton[8].setLock(true);
					else {
						gameButton[8].setLock(false);
					}
					break;
				case GameID.LIENG:
					if(info.get(i).status==0)gameButton[3].setLock(true);
					else {
						gameButton[3].setLock(false);
					}
					break;
				case GameID.XAM:
					if(info.get(i).status==0)gameButton[1].setLock(true);
					else {
						gameButton[1].setLock(false);
					}
					break;

				case GameID.POKER:
					if(info.get(i).status==0)gameButton[5].setLock(true);
					else {
						gameButton[5].setLock(false);
					}
					break;
				case GameID.CHAN:
					if(info.get(i).status==0)gameButton[6].setLock(true);
					else {
						gameButton[6].setLock(false);
					}
					break;
			}
		}
	}

}
