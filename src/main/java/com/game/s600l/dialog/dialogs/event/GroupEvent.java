/*
 * Event panel that lists up to five events from BaseInfo.listEvent as buttons on the left and
 * shows the selected event's content, dates and link on the right. initGroup builds the fixed
 * layout once, and show() refreshes it from listEvent each time the dialog opens. The buttons'
 * click handlers call setEvent, which swaps the button images to mark the chosen one and writes
 * into the shared label, lb_date and link fields. The "Vào trang" button opens whatever link the
 * last setEvent stored.
 */
package com.game.s600l.dialog.dialogs.event;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.BaseGroup;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.statics.MyColor;
import com.game.s600l.statics.Res;
import com.game.s600l.utils.MyButton;

public class GroupEvent extends BaseGroup {
	private Label lb_date, label;
	private MyButton btn_golink, btn_event[];
	/**
	 * Starts as the forum link and is replaced by the selected event's link in setEvent, so the
	 * go-link button opens the forum only until an event is chosen.
	 */
	private String link = Res.linkForum;
	
	public GroupEvent(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	@Override
	public void initGroup() {
		// NinePatch insets are left 20, right 20, top 100, bottom 20, so the tall header band
		// keeps its shape when the panel is stretched to the full game width and 540 high.
		Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
		bkg.setSize(MainGame._WIDGTH, 540);
		addActor(bkg);

		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth()/2, getHeight()/2);

		Label label1 = new Label("SỰ KIỆN", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
		label1.setWidth(getWidth()-30);
		label1.setPosition(15, getHeight()-60);
		label1.setAlignment(Align.center);
		addActor(label1);

		MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion
				("cancel")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		btnCancel.setPosition(getWidth()-btnCancel.getWidth(), getHeight()-btnCancel.getHeight());
		addActor(btnCancel);

		Image bkg3 = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
		bkg3.setSize(230, getHeight()-180);
		bkg3.setPosition(30, 100);
		addActor(bkg3);
		// The number of buttons caps how many events can be listed; show() hides any button
		// without a matching event.
		btn_event = new MyButton[5];
		for (int i = 0; i < btn_event.length; i++) {
			final int id = i;
			// The "Sự kiện i" caption is only a starting caption; show() replaces it with the
			// event title.
			btn_event[i] = new MyButton(ResourceManager.shared().atlasMain.findRegion("button_event1"), "Sự kiện "+i, ResourceManager.shared().font, Color.WHITE, 0.8f) {
				@Override
				public void precessClicked() {
					setEvent(id);
				}
			};
			btn_event[i].setSize(226, 50);
			// Buttons stack downward from 80 below the top: with height 540 and button height 50,
			// button 0 sits at y = 460 - 50 - 10 = 400 and button 4 at 460 - 250 - 10 = 200, all
			// inside bkg3, which spans y 100 to 460.
			btn_event[i].setPosition(bkg3.getX() + 2, (getHeight()-80) - (i+1)*btn_event[i].getHeight() - 10);
			addActor(btn_event[i]);
		}
		
		Image bkg2 = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
		bkg2.setSize(getWidth()-300, getHeight()-180);
		bkg2.setPosition(270, 100);
		addActor(bkg2);
		
		label = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		label.setAlignment(Align.topLeft);
		label.setFontScale(0.9f);
		// Horizontal scrolling is off and the label wraps to the pane width, so long event text
		// grows downward and scrolls vertically.
		ScrollPane scrollPane = new ScrollPane(label);
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setSize(bkg2.getWidth()-20, bkg2.getHeight()-20);
		scrollPane.setPosition(bkg2.getX()+10, bkg2.getY()+10);
		label.setSize(scrollPane.getWidth(), scrollPane.getHeight());
		label.setWrap(true);
		addActor(scrollPane);
		
		btn_golink = new MyButton(ResourceManager.shared().atlasMain.findRegion
				("button1"),  "Vào trang", ResourceManager.shared().font_blue, Color.WHITE) {
			@Override
			public void precessClicked() {
				Gdx.net.openURI(link);
			}
		};
		// The button's right edge ends one third of its own width short of the right side, and its
		// y is 20 above bkg's y.
		btn_golink.setPosition(MainGame._WIDGTH - btn_golink.getWidth()*4/3, bkg.getY() + 20);
		addActor(btn_golink);
		
		lb_date = new Label("", new Label.LabelStyle(ResourceManager.shared().font, MyColor.BLUE));
		lb_date.setTouchable(Touchable.disabled);
		// The date label spans from x = 30 up to the go-link button's left edge and shares its
		// height and y, so the two read as one row.
		lb_date.setWidth(btn_golink.getX()-30);
		lb_date.setHeight(btn_golink.getHeight());
		lb_date.setAlignment(Align.center);
		lb_date.setPosition(30, btn_golink.getY());
		addActor(lb_date);
	}
	
	/**
	 * Callers must pass an id below both listEvent.size() and the button count, or the get or
	 * array access throws; show() keeps buttons without an event invisible, so they cannot be
	 * clicked to call this.
	 */
	public void setEvent(int id) {
		for (int i = 0; i < btn_event.length; i++) {
			// Every button first gets the button_event2 image, and then only the chosen one gets
			// button_event1 back, so exactly one looks selected.
			btn_event[i].image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion
					("button_event2")));
		}
		btn_event[id].image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion
				("button_event1")));
		label.setText(BaseInfo.gI().listEvent.get(id).content);
		link = BaseInfo.gI().listEvent.get(id).link;
		lb_date.setText("Sự kiện bắt đầu: "+BaseInfo.gI().listEvent.get(id).dateOpen+", kết thúc: "+BaseInfo.gI().listEvent.get(id).dateEnd);
	}
	@Override
	public void show() {
		super.show();
		
		for (int i = 0; i < btn_event.length; i++) {
			btn_event[i].setVisible(false);
		}
		// only as many events as there are buttons can be shown
		for (int i = 0; i < BaseInfo.gI().listEvent.size() && i < btn_event.length; i++) {
			String content = BaseInfo.gI().listEvent.get(i).title;
			if (content.length() > 20) {
				content = content.substring(0, 20) + "...";
			}
			btn_event[i].setText(content);
			btn_event[i].setVisible(true);
		}
		// The first event is selected by default; with an empty list, the label, date and link
		// keep whatever the previous show left in them.
		if (!BaseInfo.gI().listEvent.isEmpty()) {
			setEvent(0);
		}
	}
}
