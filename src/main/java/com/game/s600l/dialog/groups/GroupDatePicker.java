/*
 * Lays out a fixed 960 by 640 group whose one button, centred horizontally 50 pixels from the
 * bottom, only hides the owning dialog. No date value is kept or returned here.
 */
package com.game.s600l.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.BaseGroup;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.utils.MyButton;

public class GroupDatePicker extends BaseGroup {

	public GroupDatePicker(MainGame mainGame, BaseDialog intance) {
		super(mainGame, intance);
	}

	private MyButton btnOK;

	@Override
	public void initGroup() {
		setSize(960, 640);
		setOrigin(getWidth() / 2, getHeight() / 2);
		btnOK = new MyButton(
				ResourceManager.shared().atlasMain.findRegion("button"),
				"Đồng ý", ResourceManager.shared().font_blue, Color.WHITE) {

			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		btnOK.setPosition(getWidth() / 2 - btnOK.getWidth() / 2, 50);
		addActor(btnOK);
	}
}
