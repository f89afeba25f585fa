/*
 * Builds the game-menu stage: a shared CommonGroup, a ChooseGame list, four buttons along the
 * bottom, one centred button and two separator images, with two highlight sprites painted under
 * all actors each frame. Every button's click handler either opens a dialog owned by the
 * MainScreen or sends a request through SendData. The chooser only receives its games through
 * initListGame after construction, and initIOSReview shows or hides btndoithuong from the review
 * flag in BaseInfo.
 */
package com.game.s600l.stagegame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.components.GameInfo;
import com.game.s600l.group.ChooseGame;
import com.game.s600l.group.CommonGroup;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.base.GameStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.statics.Res;
import com.game.s600l.utils.MyButton;

import java.util.ArrayList;

public class MenuStage extends GameStage {

	public CommonGroup commonGroup = new CommonGroup(this);
	private MyButton btn_thongbao;
	private MyButton btndiendan, btnluatchoi, btn_naptien;
	private Sprite sp_sangtren;
	private Sprite sp_sangduoi;
	public MyButton btndoithuong;
	ChooseGame chooseGame;

	public MenuStage(MainScreen screen) {
		super(screen);
		addActor(commonGroup);

		// The forum URI is opened from the listener handed to the confirm dialog, not straight
		// from the click.
		btndiendan = new MyButton(ResourceManager.shared().atlasMain.findRegion("diendan1")) {
			public void precessClicked() {
				screen.dialogConfirm.onShow(
						"Bạn có muốn chuyển đến diễn đàn không?",
						new ChildScrListener() {
							@Override
							public void onChildScrDismiss() {
								Gdx.net.openURI(Res.linkForum);
							}
						});
			};
		};

		btnluatchoi = new MyButton(ResourceManager.shared().atlasMain.findRegion("luatchoi1")) {
			public void precessClicked() {
				screen.dialogHuongDan.onShow();
			};
		};

		btn_naptien = new MyButton(ResourceManager.shared().atlasMain.findRegion("naptien")) {
			public void precessClicked() {
				screen.dialogNapTien.onShow();
			};
		};
		btn_thongbao = new MyButton(ResourceManager.shared().atlasMain.findRegion("thongbao")) {
			public void precessClicked() {
                // With an empty event list in BaseInfo a plain confirm message is shown instead of
                // the event dialog.
                if(BaseInfo.gI().listEvent.isEmpty())
                    screen.dialogConfirm.onShow("Hiện tại không có thông báo nào!");
                else
                    screen.dialogEvent.onShow();
                    }
                ;
            };

		// btnluatchoi is the anchor: 20 px in from the right edge and 15 px up, and the other
		// three take its Y. btn_naptien is offset from btndiendan's X by btn_naptien's own width
		// plus 15, and btn_thongbao sits its own width plus 15 left of btnluatchoi.
		btnluatchoi.setPosition(MainGame._WIDGTH - 20 - btnluatchoi.getWidth(), 15);
		btndiendan.setPosition(20, btnluatchoi.getY());
		btn_naptien.setPosition(btndiendan.getX() + btn_naptien.getWidth() + 15, btnluatchoi.getY());
		btn_thongbao.setPosition(btnluatchoi.getX() - btn_thongbao.getWidth() - 15, btnluatchoi.getY());
		// The chooser is added before the buttons, so the buttons draw over it and are hit first
		// by touches.
		createScollPane();
		addActor(btndiendan);
		addActor(btnluatchoi);
		addActor(btn_naptien);
		addActor(btn_thongbao);
		sp_sangtren = new Sprite(ResourceManager.shared().sangtren);
		sp_sangtren.setPosition(0, MainGame._HEIGHT - sp_sangtren.getHeight());

		sp_sangduoi = new Sprite(ResourceManager.shared().sangduoi);
		sp_sangduoi.setPosition(0, 0);

		btndoithuong = new MyButton(ResourceManager.shared().atlasMain.findRegion("doithuong")) {
			@Override
			public void precessClicked() {
				// The waiting dialog goes up first. Only when both gift lists are already filled
				// does the exchange dialog open and the waiting dialog close here; otherwise the
				// gift info is requested and the waiting dialog stays shown.
				BaseInfo.gI().startKeyboardNormal();
				screen.dialogWaitting.onShow();
				if (BaseInfo.gI().giftPhanQua.size() > 0 && BaseInfo.gI().giftTheCao.size() > 0) {
					screen.dialogDoiThuong.onShow();
					screen.dialogWaitting.onHide();
				} else
					SendData.onGetInfoGift();
			}
		};
		btndoithuong.setPosition(MainGame._WIDGTH / 2 - btndoithuong.getWidth() / 2, 0);
		addActor(btndoithuong);

		Image image = new Image(ResourceManager.shared().atlasMain.findRegion("line2"));
		image.setPosition(btndiendan.getX() + btnluatchoi.getWidth() + 5, 5);
		addActor(image);

		Image image1 = new Image(ResourceManager.shared().atlasMain.findRegion("line2"));
		image1.setPosition(btnluatchoi.getX() - 5, 5);
		addActor(image1);
	}

	private void createScollPane() {
		chooseGame = new ChooseGame(screen.game);
		addActor(chooseGame);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw() {

		// The highlight sprites get their own batch pass before super.draw(), so every actor
		// renders on top of them.
		getBatch().begin();
		sp_sangduoi.draw(getBatch());
		sp_sangtren.draw(getBatch());
		getBatch().end();
		super.draw();
	}

	public void initListGame(ArrayList<GameInfo> listGamesCreate) {
		chooseGame.initListGame(listGamesCreate);
	}

	public void initIOSReview() {
		// btndoithuong is shown whenever the review check is false, so the flag must be set before
		// this is called.
		if (BaseInfo.gI().iosReview.inReview()) {
			btndoithuong.setVisible(false);
		} else {
			btndoithuong.setVisible(true);
		}
	}
}
