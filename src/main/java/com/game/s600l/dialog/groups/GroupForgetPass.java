/*
 * One form serves three requests, chosen by setType: password recovery by user name, a phone
 * number update, or a display name update. setType relabels the single text field. The OK button
 * checks the field's text according to the current type. On a failed check it shows an error
 * through the main screen's confirm dialog; otherwise it shows the wait dialog, hides this one and
 * sends the request. Tapping the field opens the on-screen keyboard bound to it. setType uses
 * lblUsername and txtUsername, so it must run after initGroup.
 */
package com.game.s600l.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.BaseGroup;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.network.NetworkUtil;
import com.game.s600l.stagegame.LoginStage;
import com.game.s600l.utils.MyButton;
import com.game.s600l.utils.MyTextField;

public class GroupForgetPass extends BaseGroup {

	public GroupForgetPass(MainGame mainGame, BaseDialog intance) {
		super(mainGame, intance);

	}

	private MyButton btnOK, btnCancel;

	private MyTextField txtUsername;
	private Label lblUsername;
	/**
	 * Current mode. Only 0, 1 and 2 have an effect; any other value leaves the labels unchanged
	 * and makes OK do nothing.
	 */
	private int type = 0;

	// 0: password recovery by user name, 1: update phone number, 2: update display name
	public void setType(int t) {
		type = t;

		switch (t) {
		case 0:
			lblUsername.setText("Tên đăng nhập");
			txtUsername.setMessageText("Tên đăng nhập");
			break;
		case 1:
			lblUsername.setText("Số điện thoại");
			txtUsername.setMessageText("Số điện thoại");

			break;
		case 2:
			lblUsername.setText("Tên hiển thị");
			txtUsername.setMessageText("Tên hiển thị");
			break;
		default:
			break;
		}
	}

	@Override
	public void initGroup() {
		Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti,
				20, 20, 100, 20));
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		Label label;
		label = new Label("THÔNG TIN", new LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
		label.setWidth(getWidth()-30);
		label.setPosition(15, getHeight()-60);
		label.setAlignment(Align.center);
		addActor(label);
		lblUsername = new Label("Tên đăng nhập:",
				new LabelStyle(ResourceManager.shared().font, Color.WHITE));
		lblUsername.setPosition(0.04f * MainGame._WIDGTH,
				getHeight() / 3 + 40);

		addActor(lblUsername);

		// The field is taken from ResourceManager's txtUsername2 rather than built here. A scene2d
		// actor has one parent, so addActor below moves it out of any group that held it before.
		txtUsername = ResourceManager.shared().txtUsername2;
		txtUsername.setPosition(0.23f * MainGame._WIDGTH,
				getHeight() / 3 + 25);
		// Horizontal position and width scale with MainGame._WIDGTH, while vertical placement
		// follows the group's own height.
		txtUsername.setWidth(0.31f * MainGame._WIDGTH + 20);
		txtUsername.setMessageText("Tên đăng nhập");
		txtUsername.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mainGame.mainScreen.keyboard.onAddKeyBoard();
				// Binds the keyboard to this field. The dismiss listener passed to onShow below is
				// empty, so closing the keyboard triggers nothing here.
				mainGame.mainScreen.keyboard.onSetTextField(txtUsername, true,
						"");
				mainGame.mainScreen.keyboard.onShow("", false,
						GroupForgetPass.this, new ChildScrListener() {
							@Override
							public void onChildScrDismiss() {
							}
						});
			}
		});

		addActor(txtUsername);

		btnOK = new MyButton(
				ResourceManager.shared().atlasMain.findRegion("button1"),
				"Đồng ý", ResourceManager.shared().font_blue, Color.WHITE) {

			@Override
			public void precessClicked() {
				switch (type) {
				case 0:
					if (txtUsername.getText().toString() == null
							|| txtUsername.getText().toString().equals("")) {
						mainGame.mainScreen.dialogConfirm
								.onShow("Nhập vào tên đăng nhập!");
					} else {
						// The wait dialog appears before this form hides. The recovery request is
						// then built from the entered name and sent through NetworkUtil.
						mainGame.mainScreen.dialogWaitting.onShow();
						dialog.onHide();
						NetworkUtil
								.GI()
								.connect(
										SendData.onGetMessagePass(txtUsername
												.getText().toString()));
					}
					break;
				case 1:
					if (!LoginStage.checkPhoneNumber(txtUsername.getText()
							.toString())) {
						mainGame.mainScreen.dialogConfirm
								.onShow("Số điện thoại không hợp lệ");
					} else {
						mainGame.mainScreen.dialogWaitting.onShow();
						dialog.onHide();
						// Profile field code 0 carries the phone number here, and code 1 carries
						// the display name in case 2.
						SendData.onUpdateProfile(0, txtUsername.getText()
								.toString());
					}
					break;
				case 2:
					// Only the results -1 and -3 are rejected; any other value from checkName,
					// including other negatives, lets the name through. checkName runs a second
					// time for the -3 test.
					if (LoginStage.checkName(txtUsername.getText().toString()) == -1) {
						mainGame.mainScreen.dialogConfirm
								.onShow("Tên không được chứa ký tự đặc biệt!");
					} else if (LoginStage.checkName(txtUsername.getText()
								.toString()) == -3) {
						mainGame.mainScreen.dialogConfirm
								.onShow("Tên phải nhiều hơn 5 và ít hơn 15 ký tự");
					} else {
						mainGame.mainScreen.dialogWaitting.onShow();
						dialog.onHide();
						SendData.onUpdateProfile(1, txtUsername.getText()
								.toString());
					}
					break;
				default:
					break;
				}
			}
		};
		btnOK.setPosition(getWidth() / 2 - btnOK.getWidth() / 2, 20);
		addActor(btnOK);
		btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {

			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		// As in the other popups, a quarter of the cancel button lies outside the right and top
		// edges.
		btnCancel.setPosition(getWidth() - btnCancel.getWidth() * 3 / 4, getHeight() - btnCancel.getHeight() * 3 / 4);
		addActor(btnCancel);
	}
}
