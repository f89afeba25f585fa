/*
 * Builds a full-width panel that lists MessInfo entries in a vertically scrolling column under a
 * fixed title and close button. initGroup builds the frame and sets the panel size; show rebuilds
 * the list from the given entries on each call, and the row sizes come from getWidth() and
 * getHeight(). Each row shows shortened content, sender and time, tinted by isread. Tapping a row
 * sends a read request for unread entries and opens dialogDocThu with the full text. The trash
 * button hides this dialog and asks for confirmation; on confirm it sends a delete, removes the
 * entry from BaseInfo.allMess and reopens dialogHomThu with that list.
 */
package com.game.s600l.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.components.MessInfo;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.BaseGroup;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;

import java.util.ArrayList;

public class GroupHomThu extends BaseGroup {
	private ScrollPane scrollPane;

	public GroupHomThu(MainGame game, BaseDialog dialog) {
		super(game, dialog);
	}

	
	public void show(ArrayList<MessInfo> homThu) {
		
		createScollPane(homThu);
		
	}

	@Override
	public void initGroup() {
		Image bkg = new Image(
				new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100,
						20));
		bkg.setSize(MainGame._WIDGTH, 540);
		addActor(bkg);
		
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		
		Label label1 = new Label("HÒM THƯ", new Label.LabelStyle(
				ResourceManager.shared().fontbutton,  Color.WHITE));
		label1.setWidth(getWidth() - 30);
		label1.setPosition(15, getHeight() - 60);
		label1.setAlignment(Align.center);
		addActor(label1);
		
		MyButton btnCancel = new MyButton(ResourceManager
				.shared().atlasMain.findRegion("cancel")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		btnCancel.setPosition(getWidth() - btnCancel.getWidth(),
				getHeight() - btnCancel.getHeight());
		addActor(btnCancel);
	}

	
	public void createScollPane(ArrayList<MessInfo> homThu) {
		// Drops the previous list so repeated calls never stack panes; removing a pane that is no
		// longer a child just returns false.
		if (scrollPane != null)
			removeActor(scrollPane);

		// With no entries the method returns after that removal, leaving only the frame visible.
		if(homThu.size() == 0){
			return;
		}
		
		Table table = new Table();
		table.align(Align.top);

		for (int i = 0; i < homThu.size(); i++) {
			table.add(createGroup(homThu.get(i)));
			table.row();
		}

		scrollPane = new ScrollPane(table, ResourceManager
				.shared().skinMain);
		scrollPane.setScrollingDisabled(true, false);

		// The pane takes 90% of the width and is centred, so its left edge sits at 5% of the
		// width; the 100 px cut leaves room for the title, and the bottom edge is at y = 20.
		scrollPane.setSize(getWidth() * 0.9f, getHeight() - 100);
		scrollPane.setPosition(getWidth() / 2 - scrollPane.getWidth() / 2, 20);
		addActor(scrollPane);

	}
	
	private Group createGroup(final MessInfo message) {
		Group group = new Group();

		Image bkgRow = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
		bkgRow.setWidth(getWidth() * 0.9f);
		// Row height follows the screen width constant rather than the panel height.
		bkgRow.setHeight(0.08f * MainGame._WIDGTH);
		group.addActor(bkgRow);

		String noidung = "";
		// A 45-character text becomes its first 40 characters plus "...", 43 in all; a text of
		// exactly 40 characters is kept whole.
		if (message.noiDung.length() > 40) {
			noidung = message.noiDung.substring(0, 40) + "...";
		} else
			noidung = message.noiDung;

		Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);

		
		final Label lblContent = new Label(noidung, style);
		group.addActor(lblContent);
		lblContent.setWidth(getWidth() / 2 - 60);
		lblContent.setHeight(bkgRow.getHeight());
		lblContent.setPosition(30, 0);
		lblContent.setAlignment(Align.left | Align.center);
		// Labels ignore touches, so taps fall through to bkgRow, which carries the click listener.
		lblContent.setTouchable(Touchable.disabled);
		lblContent.setFontScale(0.8f);
		
		final Label lblFrom = new Label("Từ:  " + message.guitu, style);
		group.addActor(lblFrom);
		lblFrom.setPosition(lblContent.getX() + lblContent.getWidth() + 10,
				MainGame._HEIGHT*0.06f);
		lblFrom.setFontScale(0.8f);
		lblFrom.setTouchable(Touchable.disabled);

		
		final Label lblTime = new Label("Lúc: " + message.guiLuc, style);
		group.addActor(lblTime);
		lblTime.setPosition(lblFrom.getX(), MainGame._HEIGHT*0.015f);
		lblTime.setTouchable(Touchable.disabled);
		lblTime.setFontScale(0.8f);
		
		bkgRow.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {

				super.clicked(event, x, y);
				// Only the colours change here; message.isread keeps its value, so a rebuilt list
				// tints the row from isread as it stands.
				lblContent.setColor(1, 1, 1, 1);
				lblFrom.setColor(1, 1, 1, 1);
				lblTime.setColor(1, 1, 1, 1);
				if (message.isread == 0)
				{
					SendData.onReadMessage(message.id);
				}
					
				mainGame.mainScreen.dialogDocThu.onShow(message.noiDung);
			}
		});

		// Only isread == 1 counts as read; 0 and any other value get the unread tint.
		if (message.isread == 1) {
			lblContent.setColor(1, 1, 1, 1);
			lblFrom.setColor(1, 1, 1, 1);
			lblTime.setColor(1, 1, 1, 1);
		} else {
			lblContent.setColor(0, 255, 255, 1);
			lblFrom.setColor(0, 255, 255, 1);
			lblTime.setColor(0, 255, 255, 1);
		}


		MyButton btnXoa = new MyButton(
				ResourceManager.shared().atlasMain.findRegion("trash")) {
			@Override
			public void precessClicked() {
				// The list is hidden before the confirmation shows, and the callback reopens it
				// with the updated list.
				dialog.onHide();
				mainGame.mainScreen.dialogConfirm.onShow("Bạn  muốn xóa tin nhắn này?",
						new ChildScrListener() {
							@Override
							public void onChildScrDismiss() {	
								// Only unread entries lower the unread count, and the guard keeps
								// soTinNhan from going below zero.
								if(message.isread == 0 && BaseInfo.gI().soTinNhan > 0)
									BaseInfo.gI().soTinNhan -= 1;
								SendData.onDelMessage(message.id);
								BaseInfo.gI().allMess.remove(message);
								mainGame.mainScreen.dialogHomThu.onShow(BaseInfo.gI().allMess);
							}
						});
			}
		};
		// The 2 px added to the row height leaves a gap between stacked rows.
		group.setSize(getWidth() * 0.9f, bkgRow.getHeight() + 2);
		// The trash button sits 30 px in from the row's right edge and is centred vertically, then
		// moved 5 px down.
		btnXoa.setPosition(
				group.getWidth() - btnXoa.getWidth() - 30,
				group.getHeight() / 2 - btnXoa.getHeight() / 2 - 5);
		group.addActor(btnXoa);
		
		// Clicking this button has the same effect as tapping the row background.
		MyButton btnXem = new MyButton(new NinePatch(ResourceManager
				.shared().atlasMain.findRegion("button1"), 20, 20, 20, 20),"Xem", ResourceManager
				.shared().font, Color.WHITE) {
			@Override
			public void precessClicked() {
				lblContent.setColor(1, 1, 1, 1);
				lblFrom.setColor(1, 1, 1, 1);
				lblTime.setColor(1, 1, 1, 1);
				if (message.isread == 0)
				{
					SendData.onReadMessage(message.id);
				}
					
				mainGame.mainScreen.dialogDocThu.onShow(message.noiDung);
	
			}
		};
		btnXem.setWidth(100);
		// Placed left of the trash button, offset by the trash button's own width minus 5 px.
		btnXem.setPosition(btnXoa.getX() - btnXoa.getWidth() + 5, group.getHeight() / 2 - btnXem.getHeight()/2 -5);

		return group;
	}
}
