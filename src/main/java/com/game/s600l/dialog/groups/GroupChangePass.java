/*
 * Change-password form that collects the old password, the new one and a repeat, then offers to
 * send a change request by SMS. initGroup lays out three labels and three shared text fields from
 * ResourceManager, each opening the on-screen keyboard when tapped. The OK button checks that all
 * fields are filled and that the new entries match, builds the SMS text and asks dialogConfirm
 * before handing it to mainGame.ui.onSendSMS. Nothing is sent to the game server here; the SMS is
 * the only output.
 */
package com.game.s600l.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.BaseGroup;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;
import com.game.s600l.utils.MyTextField;

public class GroupChangePass extends BaseGroup {
	private Label lblOldPass, lblNewPass,lblConfirm;
	private MyTextField txtOldPass, txtNewPass, txtConfirm;
	private MyButton btnCancel, btnOK;

	public GroupChangePass(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	@Override
	public void initGroup() {
		// No size is set on the background, so it keeps the patch's own size and is then made 30
		// taller; the group takes that size.
		Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
		addActor(bkg);
		bkg.setHeight(bkg.getHeight()+30);
		setSize(bkg.getWidth(), bkg.getHeight());
		
		setOrigin(getWidth()/2, getHeight()/2);

		Label label = new Label("ĐỔI MẬT KHẨU", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
		label.setWidth(getWidth()-30);
		label.setPosition(15, getHeight()-60);
		label.setAlignment(Align.center);
		addActor(label);
		
		Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
		lblOldPass = new Label("Mật khẩu cũ:", style);
		// Labels and fields are positioned from the screen size (_WIDGTH, _HEIGHT) rather than
		// from this group's size, so the layout assumes the group matches those proportions.
		lblOldPass.setPosition(MainGame._WIDGTH*0.04f,MainGame._HEIGHT*0.39f+50);
		addActor(lblOldPass);
		
		lblNewPass = new Label("Mật khẩu mới:", style);
		lblNewPass.setPosition(MainGame._WIDGTH*0.04f,MainGame._HEIGHT*0.28f+50);
		addActor(lblNewPass);
		
		lblConfirm = new Label("Nhập lại:", style);
		lblConfirm.setPosition(MainGame._WIDGTH*0.04f,MainGame._HEIGHT*0.187f+45);
		addActor(lblConfirm);
		
		// The fields are shared ResourceManager instances, so text typed earlier is still there
		// when the dialog reopens.
		txtOldPass = ResourceManager.shared().txtOldPass;
		txtOldPass.setPosition(MainGame._WIDGTH*0.23f,MainGame._HEIGHT*0.36f+50);
		txtOldPass.setWidth(MainGame._WIDGTH*0.31f);
		txtOldPass.setMessageText("  Mật khẩu cũ");
		txtOldPass.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mainGame.mainScreen.keyboard.onAddKeyBoard();
				mainGame.mainScreen.keyboard.onSetTextField(txtOldPass, false, "Mật khẩu cũ");
				// The keyboard's dismiss callbacks do nothing here; the fields are only read when
				// OK is pressed.
				mainGame.mainScreen.keyboard.onShow("Done", true, GroupChangePass.this, new ChildScrListener() {
					@Override
					public void onChildScrDismiss() {
					}
				});
			}
		});
		addActor(txtOldPass);
		
		txtNewPass = ResourceManager.shared().txtNewPass;
		txtNewPass.setPosition(MainGame._WIDGTH*0.23f,MainGame._HEIGHT*0.25f+50);
		txtNewPass.setWidth(MainGame._WIDGTH*0.31f);
		txtNewPass.setMessageText("  Mật khẩu mới");
		txtNewPass.addListener(new ClickListener() {

			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mainGame.mainScreen.keyboard.onAddKeyBoard();
				mainGame.mainScreen.keyboard.onSetTextField(txtNewPass, false, "Mật khẩu mới");
				mainGame.mainScreen.keyboard.onShow("", true, GroupChangePass.this, new ChildScrListener() {
					@Override
					public void onChildScrDismiss() {
					}
				});
			}
		});
		addActor(txtNewPass);
		
		txtConfirm = ResourceManager.shared().txtConfirm;
		txtConfirm.setPosition(MainGame._WIDGTH*0.23f,MainGame._HEIGHT*0.14f+50);
		txtConfirm.setWidth(MainGame._WIDGTH*0.31f);
		txtConfirm.setMessageText("  Nhập lại");
		txtConfirm.addListener(new ClickListener() {

			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mainGame.mainScreen.keyboard.onAddKeyBoard();
				mainGame.mainScreen.keyboard.onSetTextField(txtConfirm, false, "Nhập lại");
				mainGame.mainScreen.keyboard.onShow("", true, GroupChangePass.this, new ChildScrListener() {
					@Override
					public void onChildScrDismiss() {
					}
				});
			}
		});
		addActor(txtConfirm);
		
		btnOK = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"),
				 "Đồng ý", ResourceManager.shared().font_blue, Color.WHITE) {
			@Override
			public void precessClicked() {
				// All three fields must be non-empty; otherwise only the "fill in all fields"
				// message is shown.
				if (!txtOldPass.getText().toString().equals("") && !txtNewPass.getText().toString().equals("")
						&& !txtConfirm.getText().toString().equals("")) {
					if (!txtNewPass.getText().toString().equals(txtConfirm.getText().toString())) {
						mainGame.mainScreen.dialogConfirm.onShow("Mật khẩu không giống nhau!");
					}else {
						// The message is the syntax, full name, old password and new password
						// joined by single spaces; with syntax S, name N, old O and new P it reads
						// "S N O P".
						final String sms = BaseInfo.gI().SMS_CHANGE_PASS_SYNTAX
								+" "+BaseInfo.gI().mainInfo.full_name
								+" "+txtOldPass.getText().toString()
								+" "+txtNewPass.getText().toString();
						// The SMS goes to SMS_CHANGE_PASS_NUMBER only from the confirm dialog's
						// dismiss callback.
						mainGame.mainScreen.dialogConfirm.onShow("Bạn muốn gửi tin nhắn để đổi mật khẩu?", new ChildScrListener() {
							@Override
							public void onChildScrDismiss() {
								mainGame.ui.onSendSMS(sms, BaseInfo.gI().SMS_CHANGE_PASS_NUMBER);
							}
						});
					}
				}else {
					mainGame.mainScreen.dialogConfirm.onShow("Bạn hãy nhập đủ thông tin");
				}
				// The form hides on every path, including failed checks, after the message or
				// confirm dialog has been opened.
				dialog.onHide();
			}
		};
		btnOK.setPosition(getWidth()/2 - btnOK.getWidth()/2, 20);
		addActor(btnOK);
		
		btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion
				("cancel")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		// Three quarters of the close button lies inside the panel and one quarter sticks out past
		// the top-right corner; for a 60-wide button, x = width - 45, so 15 px overhang.
		btnCancel.setPosition(getWidth()-btnCancel.getWidth()*3/4, getHeight()-btnCancel.getHeight()*3/4);
		addActor(btnCancel);
	}
}
