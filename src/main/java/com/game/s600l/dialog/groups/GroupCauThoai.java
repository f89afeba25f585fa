/*
 * Chat dialog that lets the player send a typed message or pick a preset phrase, next to a
 * HistoryChat panel. initGroup lays out the title, the history on the right half, the shared chat
 * text field with its send button and a close button. createScollPane rebuilds the left-hand
 * phrase list for a given game id from BaseInfo.cauThoais. Every send path goes through
 * SendData.onSendMsgChat, clears the text field and hides the dialog.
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
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.BaseGroup;
import com.game.s600l.group.HistoryChat;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;
import com.game.s600l.utils.MyTextField;

import java.util.ArrayList;

public class GroupCauThoai extends BaseGroup {
	private MyButton btnSend, btnCancel;
	private MyTextField txtChat;
	private ScrollPane scrollPane;
	private TextButton.TextButtonStyle[] rowStyles;
	public HistoryChat historyChat;

	public GroupCauThoai(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	@Override
	public void initGroup() {
		// NinePatch insets are left 20, right 20, top 100, bottom 20, stretched to full game width
		// by 540.
		Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
		bkg.setSize(MainGame._WIDGTH, 540);
		addActor(bkg);

		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth()/2, getHeight()/2);

		Label label1 = new Label("CHAT", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
		label1.setWidth(getWidth()-30);
		label1.setPosition(15, getHeight()-60);
		label1.setTouchable(Touchable.disabled);
		label1.setAlignment(Align.center);
		addActor(label1);
		
		// The history panel starts at the horizontal middle less 20, the same x as the text field,
		// so the right half holds both.
		historyChat = new HistoryChat();
		historyChat.setPosition(getWidth()/2-20, 30);
		addActor(historyChat);

		// The text field is the single instance held by ResourceManager, so its text and listeners
		// persist between openings of this dialog.
		txtChat = ResourceManager.shared().txtChat;
		txtChat.setWidth(370);
		txtChat.setHeight(60);
		txtChat.setPosition(getWidth()/2-20, getHeight()- txtChat.getHeight()*2 -20);
		txtChat.setMessageText(" Nội dung chat");
		txtChat.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mainGame.mainScreen.keyboard.onAddKeyBoard();
				mainGame.mainScreen.keyboard.onSetTextField(txtChat, false, "Nội dung chat");
				// When the on-screen keyboard is dismissed, any non-empty text is sent and the
				// field cleared, and the dialog is hidden either way.
				mainGame.mainScreen.keyboard.onShow("Send", true, GroupCauThoai.this, new ChildScrListener() {
					@Override
					public void onChildScrDismiss() {
						if (txtChat.getText().length() > 0) {
							SendData.onSendMsgChat(txtChat.getText().toString());
							txtChat.setText("");
						}
						dialog.onHide();
					}
				});
			}
		});
		addActor(txtChat);

		btnSend = new MyButton(new NinePatch(ResourceManager.shared().atlasMain.findRegion ("button1"), 20, 20, 20, 20), "Gửi", ResourceManager.shared().font_blue, Color.WHITE) {
			@Override
			public void precessClicked() {
				// Only non-empty text is sent, but the field is cleared and the dialog hidden even
				// when nothing was typed.
				if (txtChat.getText().length() > 0)
					SendData.onSendMsgChat(txtChat.getText().toString());
				txtChat.setText("");
				dialog.onHide();
			}
		};
		btnSend.setWidth(100);
		// Placed flush against the text field's right edge and 10 lower.
		btnSend.setPosition(txtChat.getX()+ txtChat.getWidth(), txtChat.getY()-10);
		addActor(btnSend);

		btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		btnCancel.setPosition(getWidth()-btnCancel.getWidth(), getHeight()-btnCancel.getHeight());
		addActor(btnCancel);
		
		// Both row styles share the font and the bkgrow2 pressed image and differ only in their
		// idle image: dtht2 for index 0, bkgrow1 for index 1.
		rowStyles = new TextButton.TextButtonStyle[2];
		rowStyles[0] = new TextButton.TextButtonStyle();
		rowStyles[0].font = ResourceManager.shared().font;
		rowStyles[0].down = new TextureRegionDrawable(ResourceManager.shared().bkgrow2);
		rowStyles[0].up = new TextureRegionDrawable(ResourceManager.shared().dtht2);
		rowStyles[1] = new TextButton.TextButtonStyle();
		rowStyles[1].font = ResourceManager.shared().font;
		rowStyles[1].down = new TextureRegionDrawable(ResourceManager.shared().bkgrow2);
		rowStyles[1].up = new TextureRegionDrawable(ResourceManager.shared().bkgrow1);
	}

	public void createScollPane(int idGame) {
		ArrayList<String> list = BaseInfo.gI().cauThoais.get(idGame);
		// The game's list is copied so that appending the shared phrases never changes the list
		// stored in cauThoais; a missing entry becomes an empty list.
		list = list == null ? new ArrayList<String>() : new ArrayList<String>(list);
		// Phrases looked up under -1 are appended after the game's own; any exception from that
		// lookup or from adding a missing list is swallowed, leaving just the game's phrases. For
		// game phrases ["a","b"] and shared ["c"], three rows appear in the order a, b, c.
		try {
			list.addAll(BaseInfo.gI().cauThoais.get(-1));
		} catch (Exception e) {
		}
		// The previous pane is removed first, so repeated calls replace the list instead of
		// stacking panes.
		if (scrollPane != null) {
			removeActor(scrollPane);
		}
		Table table = new Table();
		for (int i = 0; i < list.size(); i++) {
			final String item = list.get(i);
			table.row();
			final Group group0 = new Group();
			Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("button"), 20, 20, 20, 20));
			bkg.setWidth(getWidth()/2-50);
			// A tap on a row's background sends that phrase directly, without touching the text
			// field's content other than clearing it, then hides the dialog.
			bkg.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					SendData.onSendMsgChat(item);
					txtChat.setText("");
					dialog.onHide();
				}
			});
			group0.addActor(bkg);
			group0.setSize(bkg.getWidth(), bkg.getHeight());

			Label lblName = new Label(item, ResourceManager.shared().skinMain);
			group0.addActor(lblName);
			lblName.setPosition(0, 0);
			lblName.setSize(group0.getWidth(), group0.getHeight());
			lblName.setAlignment(Align.center);
			// The label ignores touches so taps fall through to the background image that carries
			// the click listener.
			lblName.setTouchable(Touchable.disabled);
			table.add(group0);
		}
		
		scrollPane = new ScrollPane(table, ResourceManager.shared().skinMain);
		scrollPane.setScrollingDisabled(true, false);
		// The list fills the left half, minus 50, from x = 20, y = 40, and scrolls vertically
		// only.
		scrollPane.setSize(getWidth()/2-50, getHeight()-120);
		scrollPane.setPosition(20, 40);
		
		addActor(scrollPane);
	}
}
