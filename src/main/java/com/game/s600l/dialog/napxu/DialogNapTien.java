/*
 * Dialog that uses a GroupNapTien as its content and, each time it is shown, decides which tab
 * buttons and panel that group exposes.
 */
package com.game.s600l.dialog.napxu;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.statics.BaseInfo;

public class DialogNapTien extends BaseDialog {
	public DialogNapTien(Window.WindowStyle style, MainGame game) {
		super(style, game);
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupNapTien(mainGame, this);
	}

	@Override
	public void onShow() {
		super.onShow();
		// In review mode, only the purchase panel shows and all tab buttons are hidden. Otherwise
		// the card and rate tabs appear, and the panel last chosen by setFocus stays.
		if (BaseInfo.gI().iosReview.inReview()) {
			((GroupNapTien) groupDialog).setVisible(false, true);
			((GroupNapTien) groupDialog).setFocus(2);
		} else {
			((GroupNapTien) groupDialog).setVisible(true, false);
		}
	}
}
