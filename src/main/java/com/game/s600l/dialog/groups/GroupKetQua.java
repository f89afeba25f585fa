/*
 * Shows a list of InfoWin results in a scroll pane inside a panel two thirds of the screen wide.
 * initGroup builds the background, title and close button and sets the panel size. setInfo
 * rebuilds the rows from the given vector on each call. Rows alternate between two backgrounds by
 * index parity. Each row shows the entry's stt and name, plus a suffix for the player's own entry,
 * and the signed money change.
 */
package com.game.s600l.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.components.InfoWin;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.BaseGroup;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;

import java.util.Vector;

public class GroupKetQua extends BaseGroup {
	public GroupKetQua(MainGame game, BaseDialog dialog) {
		super(game, dialog);
	}

	private ScrollPane scrollPane;
	private MyButton btnOK;

	
	public void setInfo(Vector<InfoWin> info) {

		createScollPane(info);
	}

	@Override
	public void initGroup() {
		Image bkg = new Image(
				new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100,
						20));
		addActor(bkg);
		bkg.setSize(MainGame._WIDGTH * 2 / 3, 540);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(this.getWidth() / 2, this.getHeight() / 2);
		
		Label label1 = new Label("KẾT QUẢ", new Label.LabelStyle(
				ResourceManager.shared().fontbutton,  Color.WHITE));
		label1.setWidth(this.getWidth() - 30);
		label1.setPosition(15, this.getHeight() - 60);
		label1.setTouchable(Touchable.disabled);
		label1.setAlignment(Align.center);
		addActor(label1);

		btnOK = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		btnOK.setPosition(getWidth()-btnOK.getWidth(), getHeight()-btnOK.getHeight());
		addActor(btnOK);

	}

	public void createScollPane(Vector<InfoWin> info) {
		// Removes the old pane first so rows from an earlier result do not stay on screen. An
		// empty vector still produces an empty pane.
		if (scrollPane != null)
			removeActor(scrollPane);

		Table table = new Table();
		table.align(Align.top | Align.left);

		for (int i = 0; i < info.size(); i++) {
			InfoWin item = info.get(i);
			// Starting a new row before each add puts every group in its own table row, one per
			// line.
			table.row();
			Group group = new Group();

			Image bkgRow;
			// Even indices use bkgrow1 and odd ones bkgrow2, so index 0 gets bkgrow1, index 1 gets
			// bkgrow2, and so on.
			if (i % 2 == 0) {
				bkgRow = new Image(ResourceManager
						.shared().bkgrow1);
			} else {
				bkgRow = new Image(ResourceManager
						.shared().bkgrow2);
			}
			bkgRow.setWidth(getWidth() - 40);
			bkgRow.setHeight(80);
			group.addActor(bkgRow);
			group.setSize(bkgRow.getWidth(), bkgRow.getHeight());

			String name = item.stt + item.name;
			if (item.isMe) {
				name += " (Tôi)";
			}

			Label lblName = new Label(name, ResourceManager
					.shared().skinMain);
			group.addActor(lblName);
			lblName.setHeight(group.getHeight());
			lblName.setAlignment(Align.center);
			lblName.setPosition(10, 0);

			// The initial unsigned text is replaced at once by the signed text below.
			Label lblMoney = new Label(BaseInfo.formatMoneyDetail(item.money), ResourceManager
					.shared().skinMain);
			// Zero counts as a gain and shows "+". A value of -5000 shows white as "-" followed by
			// formatMoneyDetail(5000), so the sign is never doubled.
			if (item.money >= 0) {
				lblMoney.setColor(Color.YELLOW);
				lblMoney.setText("+"+BaseInfo.formatMoneyDetail(item.money));
			} else {
				lblMoney.setColor(Color.WHITE);
				lblMoney.setText("-"+BaseInfo.formatMoneyDetail(-item.money));
			}
			group.addActor(lblMoney);
			lblMoney.setHeight(group.getHeight());
			lblMoney.setPosition(group.getWidth() / 2 + 50, 0);

			table.add(group);
		}

		scrollPane = new ScrollPane(table, ResourceManager
				.shared().skinMain);
		scrollPane.setScrollingDisabled(true, false);

		// The pane is 36 px narrower than the panel and centred, so each 40 px narrower row fits
		// without horizontal scrolling, which is disabled anyway.
		scrollPane.setSize(getWidth() - 36, getHeight() - 100);
		scrollPane.setPosition(getWidth() / 2 - scrollPane.getWidth() / 2, 10);
		addActor(scrollPane);

	}

}
