/*
 * Shows a read-only text body in a wide popup: a stretched nine-patch background, a title, a
 * vertically scrolling wrapped label and a close button that hides the dialog. setText swaps the
 * body on the render thread through postRunnable, so initGroup must have created lbl before that
 * runnable runs.
 */
package com.game.s600l.dialog.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.BaseGroup;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.utils.MyButton;

public class GroupDocThu extends BaseGroup {

	public GroupDocThu(final MainGame mainGame, BaseDialog intance) {
		super(mainGame, intance);
	}

	public MyButton btnCancel;

	public void setText(final String text) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				lbl.setText(text);

			}
		});
	}

	public Label lbl;
	public Label label_title;
	public ScrollPane scrollPane;

	@Override
	public void initGroup() {

		Image bkg = new Image(new NinePatch(
				ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
		addActor(bkg);
		bkg.setSize(MainGame._WIDGTH-50, 500);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		label_title = new Label("NỘI DUNG", new LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
		label_title.setWidth(getWidth()-30);
		label_title.setPosition(15, getHeight()-70);
		label_title.setAlignment(Align.center);
		addActor(label_title);
		
		lbl = new Label("", new LabelStyle(ResourceManager.shared().font,
				Color.WHITE));
	
		btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {

			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		// Unlike the other popups, this close button sits fully inside the top-right corner
		// instead of overhanging it.
		btnCancel.setPosition(getWidth() - btnCancel.getWidth(),
				getHeight() - btnCancel.getHeight());
		lbl.setPosition(25, btnCancel.getHeight() + 20);
		lbl.setWrap(true);
		scrollPane = new ScrollPane(lbl);
		scrollPane.setScrollingDisabled(true, false);
		// The pane is 100 pixels smaller in each direction and sits at (50, 20). With a 910 by 500
		// background that gives 810 by 400, which leaves 80 pixels above it for the title at y
		// 430.
		scrollPane.setSize(getWidth()-100, getHeight()-100);
		scrollPane.setPosition(50, 20);
		lbl.setSize(scrollPane.getWidth(), scrollPane.getHeight());
		addActor(scrollPane);
		addActor(btnCancel);
	}
}
