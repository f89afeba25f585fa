/*
 * Dialog for the event list: initGroup installs a GroupEvent bound to this dialog, and onShow runs
 * the base show step only while BaseInfo's iosReview.inReview() returns false.
 */
package com.game.s600l.dialog.dialogs.event;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.statics.BaseInfo;

public class DialogEvent extends BaseDialog {
	public DialogEvent(Window.WindowStyle style, MainGame mainGame) {
		super(style, mainGame);
	}
	@Override
	public void initGroup() {
		groupDialog = new GroupEvent(mainGame, this);
	}
	@Override
	public void onShow() {
		if(!BaseInfo.gI().iosReview.inReview()) {
			super.onShow();
		}
	}
}
