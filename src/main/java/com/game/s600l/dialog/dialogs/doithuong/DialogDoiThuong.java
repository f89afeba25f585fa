/*
 * Shows the gift-exchange dialog, whose content is a GroupDoiThuong. setInfoTrans and
 * setInfoReward forward transaction and reward lists to that group. They do it through
 * postRunnable, so the group is updated on the render thread whatever thread calls them.
 */
package com.game.s600l.dialog.dialogs.doithuong;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.MainGame;
import com.game.s600l.components.RewardItem;
import com.game.s600l.components.TransactionItem;
import com.game.s600l.dialog.BaseDialog;

import java.util.ArrayList;

public class DialogDoiThuong extends BaseDialog {

	public DialogDoiThuong(Window.WindowStyle windowStyle, MainGame mainGame) {
		super(windowStyle, mainGame);
	}

	@Override
	public void initGroup() {
		// The BaseDialog constructor calls this, so the casts in the setters always find a
		// GroupDoiThuong.
		groupDialog = new GroupDoiThuong(mainGame, this);
	}
	
	public void setInfoTrans (final ArrayList<TransactionItem> listTrans){
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				((GroupDoiThuong)groupDialog).setInfoTrans(listTrans);
			}
		});
	}
	
	public void setInfoReward (final ArrayList<RewardItem> listReward){
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				((GroupDoiThuong)groupDialog).setInfoReward(listReward);
			}
		});
	}

}
