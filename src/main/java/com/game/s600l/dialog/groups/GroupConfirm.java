/*
 * Builds a confirmation popup with a fixed background, a title, a wrapped message in a vertically
 * scrolling pane, a centred OK button and a corner cancel button. Each button first calls its
 * listener, if one is set, and then hides the owning dialog. setText can change the message and
 * title later. It does so through a posted runnable, so initGroup must have created both labels
 * before that runnable runs.
 */
package com.game.s600l.dialog.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.BaseGroup;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.utils.MyButton;

public class GroupConfirm extends BaseGroup {

	/**
	 * Height given to the scroll pane: the inner background's height less 10.
	 */
	public float _H;
	public ChildScrListener clickCancel;
	public ChildScrListener clickOK;

	public GroupConfirm(final MainGame mainGame, BaseDialog intance) {
		super(mainGame, intance);
	}

	public MyButton btnOK, btnCancel;

	public void setText(final String text, final String title) {
		// postRunnable defers the update to the render thread at the next frame, so this method
		// can be called from any thread.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				lbl.setText(text);
				label_title.setText(title);
				
			}
		});
	}

	public Label lbl, label_title;
	public ScrollPane scrollPane;

	@Override
	public void initGroup() {

		Image bkg = new Image(ResourceManager.shared().bkg_noti);
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		// The origin is at the centre so that scale or rotation actions pivot around the middle of
		// the popup.
		setOrigin(getWidth() / 2, getHeight() / 2);
		label_title = new Label("THÔNG BÁO", new LabelStyle(ResourceManager
				.shared().fontbutton, Color.WHITE));
		label_title.setWidth(getWidth() - 30);
		label_title.setPosition(15, getHeight() - 60);
		label_title.setAlignment(Align.center);
		addActor(label_title);
		lbl = new Label("", new LabelStyle(ResourceManager.shared().font,
				Color.WHITE));

		btnOK = new MyButton(ResourceManager.shared().atlasMain
				.findRegion("button1"), "ĐỒNG Ý",
				ResourceManager.shared().font_blue, Color.WHITE) {

			@Override
			public void precessClicked() {
				// The listener is optional. When set, it runs before the dialog hides.
				if (clickOK != null)
					clickOK.onChildScrDismiss();
				dialog.onHide();
			}
		};
		btnOK.setPosition(getWidth() / 2 - btnOK.getWidth() / 2, 20);
		addActor(btnOK);
		btnCancel = new MyButton(ResourceManager.shared().atlasMain
				.findRegion("cancel")) {

			@Override
			public void precessClicked() {
				if (clickCancel!=null)
				clickCancel.onChildScrDismiss();
				dialog.onHide();
			}
		};
		// Only three quarters of the cancel button sits inside the group. With a 600-wide group
		// and an 80-wide button, x is 540, so 20 pixels hang past the right edge; the top edge
		// works the same way.
		btnCancel.setPosition(getWidth() - btnCancel.getWidth() * 3 / 4,
				getHeight() - btnCancel.getHeight() * 3 / 4);

		Image bkg2 = new Image(
				ResourceManager.shared().atlasMain.findRegion("bkg_in"));
		addActor(bkg2);
		lbl.setPosition(25, btnOK.getHeight() + 20);
		lbl.setAlignment(Align.center);
		lbl.setWrap(true);
		bkg2.setPosition(getWidth() / 2 - bkg2.getWidth() / 2, getHeight() / 2
				- bkg2.getHeight() / 2);
		scrollPane = new ScrollPane(lbl);
		// Passing true for x disables horizontal scrolling and leaves only vertical, so long
		// wrapped text grows downward.
		scrollPane.setScrollingDisabled(true, false);
		// For example, an inner background 300 high gives _H 290, because the pane is inset 5
		// pixels on every side of that background.
		_H = bkg2.getHeight() - 10;
		scrollPane.setSize(bkg2.getWidth() - 10, _H);
		scrollPane.setPosition(bkg2.getX() + 5, bkg2.getY() + 5);
		lbl.setSize(scrollPane.getWidth(), scrollPane.getHeight());
		addActor(scrollPane);
		// The cancel button is added last so it draws on top and is hit first, because scene2d
		// tests children from last to first.
		addActor(btnCancel);
	}
}
