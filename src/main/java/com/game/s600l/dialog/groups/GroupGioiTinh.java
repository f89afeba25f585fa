/*
 * Asks a two-choice question with two side-by-side buttons. Each button calls its own listener and
 * then hides the owning dialog.
 */
package com.game.s600l.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.BaseGroup;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.utils.MyButton;

public class GroupGioiTinh extends BaseGroup {

	public GroupGioiTinh(final MainGame mainGame, BaseDialog intance) {
		super(mainGame, intance);
	}

	/**
	 * Both listeners must be assigned before a button is pressed, because the click handlers call
	 * them with no null check.
	 */
	public ChildScrListener clickNam, clickNu;
	private MyButton btnNam, btnNu;
	private Label lbl;

	@Override
	public void initGroup() {
		Image bkg = new Image(ResourceManager.shared().bkg_noti);
		addActor(bkg);
		// The group is 30 pixels taller than its background, which adds empty space above the
		// image's top edge.
		setSize(bkg.getWidth(), bkg.getHeight() + 30);
		setOrigin(getWidth() / 2, getHeight() / 2);
		// The label takes the default label style from skinMain instead of a built LabelStyle.
		// Wrapping at half the screen width lets the question break onto several lines.
		lbl = new Label("Giới tính của bạn là gì?", ResourceManager.shared().skinMain);
		lbl.setWidth(0.5f * MainGame._WIDGTH);
		lbl.setPosition(50, 200);
		lbl.setAlignment(Align.center);
		lbl.setWrap(true);
		addActor(lbl);

		btnNam = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"),
				"Nam", ResourceManager.shared().font_blue, Color.WHITE) {

			@Override
			public void precessClicked() {
				clickNam.onChildScrDismiss();

				dialog.onHide();
			
			}
		};
		// The two buttons sit around the centre with a 10-pixel gap. For a 600-wide group and
		// 200-wide buttons, this one starts at 95 and the other at 305.
		btnNam.setPosition(getWidth() / 2 - btnNam.getWidth() - 5, 60);
		addActor(btnNam);

		btnNu = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"),
				"Nữ", ResourceManager.shared().font_blue, Color.WHITE) {

			@Override
			public void precessClicked() {
				clickNu.onChildScrDismiss();
				dialog.onHide();

			}
		};
		btnNu.setPosition(getWidth() / 2 + 5, 60);
		addActor(btnNu);
	}
}
