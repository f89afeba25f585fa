/*
 * Card top-up form with a carrier logo, two shared text fields for card code and serial, and a
 * send button. Tapping either field opens the on-screen keyboard bound to that field. The button
 * checks the input, shows a status message, and sends the nick, the card type from
 * GroupNapTien.typeCard, the code and the serial to the server in one message.
 */
package com.game.s600l.dialog.napxu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.s600l.ChildScrListener;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.network.Message;
import com.game.s600l.network.NetworkUtil;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;
import com.game.s600l.utils.MyTextField;

public class GroupTheCao extends Group {
	/**
	 * Logo that GroupNapTien.setTypeCard swaps for the chosen card type.
	 */
	public Image image;
	public GroupTheCao(final GroupNapTien groupNapTien ) {
		// Both fields are shared instances from ResourceManager. Each construction of this group
		// therefore repositions them, adds them here and gives each one more click listener.
		final MyTextField txtMaSo = ResourceManager.shared().txtMaSoThe;
		final MyTextField txtSeri = ResourceManager.shared().txtSeri;
		// Fills the lower half of GroupNapTien: with height 540 it is 270 high at (20, 20).
		setSize(groupNapTien.getWidth() - 40, groupNapTien.getHeight() / 2 - 0);
		setPosition(20, 20);
		image = new Image(ResourceManager.shared().atlasMain.findRegion("viettel"));
		image.setPosition(50, 90);
		image.setTouchable(Touchable.disabled);
		addActor(image);
		MyButton btn_nap = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"), "NẠP",
				ResourceManager.shared().font_blue, Color.WHITE) {
			@Override
			public void precessClicked() {
				// The card code must be non-blank and at most 15 characters, with length counted
				// before trimming.
				if (txtMaSo.getText().toString() != null && !txtMaSo.getText().toString().trim().equals("")
						&& txtMaSo.getText().toString().length() <= 15) {
					// A serial is required for every card type except 4.
					if (groupNapTien.typeCard != 4 && txtSeri.getText().toString().trim().equals("")) {
						groupNapTien.mainGame.mainScreen.dialogConfirm.onShow("Bạn hãy nhập vào số Serial");
					} else {
						groupNapTien.mainGame.ui.sendEvent("Nạp Thẻ Cào", "1");
						// This message appears just before the request is sent, not when a reply
						// comes back, so the reply's own message replaces it.
						groupNapTien.mainGame.mainScreen.dialogConfirm.onShow("Hệ thống đang xử lý!");
						doRequestChargeMoneySimCard(BaseInfo.gI().mainInfo.nick, groupNapTien.typeCard,
								txtMaSo.getText().toString(), txtSeri.getText().toString());
					}
				} else {
					groupNapTien.mainGame.mainScreen.dialogConfirm.onShow("Mã số thẻ không hợp lệ!");
				}
			}
		};
		// Placed one third of its width in from the right edge and centred vertically.
		btn_nap.setPosition(getWidth() - btn_nap.getWidth() * 4 / 3, getHeight() / 2 - btn_nap.getHeight() / 2);
		addActor(btn_nap);

		txtMaSo.setWidth(340);
		// The code field is centred horizontally at half height; the serial field sits directly
		// below it.
		txtMaSo.setPosition(getWidth() / 2 - txtMaSo.getWidth() / 2, getHeight() / 2);
		txtMaSo.setMessageText("Mã số thẻ");
		txtMaSo.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				groupNapTien.mainGame.mainScreen.keyboard.onAddKeyBoard();
				groupNapTien.mainGame.mainScreen.keyboard.onSetTextField(txtMaSo, false, "Mã số thẻ");
				groupNapTien.mainGame.mainScreen.keyboard.onShow("", true, groupNapTien, new ChildScrListener() {
					public void onChildScrDismiss() {

					}
				});
			}
		});
		txtSeri.setWidth(340);
		txtSeri.setPosition(getWidth() / 2 - txtMaSo.getWidth() / 2, getHeight() / 2 - txtSeri.getHeight());
		txtSeri.setMessageText("Số Seri");
		txtSeri.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				groupNapTien.mainGame.mainScreen.keyboard.onAddKeyBoard();
				groupNapTien.mainGame.mainScreen.keyboard.onSetTextField(txtSeri, false, "Số Seri");
				groupNapTien.mainGame.mainScreen.keyboard.onShow("", true, groupNapTien, new ChildScrListener() {
					public void onChildScrDismiss() {

					}
				});
			}
		});
		addActor(txtMaSo);
		addActor(txtSeri);
	}

	/**
	 * Writes nick, type, code and serial in this order into a message built with command 108 and
	 * sends it. Any exception is dropped, so the processing message stays on screen.
	 */
	private void doRequestChargeMoneySimCard(String nick, int type, String cardCode, String series) {
		Message m = new Message((byte) 108);
		try {
			m.writer().writeUTF(nick);
			// The card type is written as a 16-bit short.
			m.writer().writeShort(type);
			m.writer().writeUTF(cardCode);
			m.writer().writeUTF(series);
			NetworkUtil.GI().sendMessage(m);
		} catch (Exception e) {

		}
	}
}
