/*
 * Shows a scrolling list of InProfile entries, each with a name, a value and an invite button,
 * inside a panel two thirds of the screen wide. initGroup builds the frame and close button. show
 * rebuilds the rows from the given list on each call, discarding the previous pane. Tapping an
 * invite button sends SendData.onInviteFriend with the entry's name. It then relabels and disables
 * the button and detaches that row, so the list shrinks as invites go out. The list itself is not
 * changed, so a later show call lists the same entries again.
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
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.components.InProfile;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.BaseGroup;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.utils.MyButton;

import java.util.ArrayList;

public class GroupMoiBan extends BaseGroup {
	public GroupMoiBan(MainGame game, BaseDialog dialog) {
		super(game, dialog);
	}

	
	private ScrollPane scrollPane;
	private MyButton btnCancel;

	public void show(ArrayList<InProfile> list) {
		createScollPane(list);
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
		
		Label label1 = new Label("MỜI BẠN", new Label.LabelStyle(
				ResourceManager.shared().fontbutton,  Color.WHITE));
		label1.setWidth(this.getWidth() - 30);
		label1.setPosition(15, this.getHeight() - 60);
		label1.setTouchable(Touchable.disabled);
		label1.setAlignment(Align.center);
		addActor(label1);

		btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		btnCancel.setPosition(getWidth()-btnCancel.getWidth(), getHeight()-btnCancel.getHeight());
		addActor(btnCancel);

	}
	
	public void createScollPane(ArrayList<InProfile> list) {
		// Removing the earlier pane keeps a second show call from layering two lists.
		if (scrollPane != null)
			removeActor(scrollPane);

		Table table = new Table();
		table.align(Align.top | Align.left);

		for (int i = 0; i < list.size(); i++) {
			final InProfile item = list.get(i);
			table.row();
			final Group group = new Group();

			Image bkgRow;
			if (i % 2 == 0) {
				bkgRow = new Image(ResourceManager
						.shared().bkgrow1);
			} else {
				bkgRow = new Image(ResourceManager
						.shared().bkgrow2);
			}
			// Rows are 30 px narrower than the panel, and the pane is 36 px narrower, so rows fit
			// inside the pane.
			bkgRow.setWidth(getWidth() - 30);
			bkgRow.setHeight(70);
			group.addActor(bkgRow);
			group.setSize(bkgRow.getWidth(), bkgRow.getHeight());

			

			// Concatenating with "" turns full_name into a String; a null full_name is displayed
			// as "null".
			Label lblName = new Label(item.full_name + "", ResourceManager
					.shared().skinMain);
			group.addActor(lblName);
			lblName.setHeight(bkgRow.getHeight());
			lblName.setAlignment(Align.center);
			lblName.setPosition(30, 0);

			Label lblMoney = new Label(item.value, ResourceManager
					.shared().skinMain);
			group.addActor(lblMoney);
			lblMoney.setHeight(bkgRow.getHeight());
			lblMoney.setAlignment(Align.center);
			lblMoney.setPosition(250, 0);
			
			// Clicks are handled by the listener below.
			final MyButton btnInvite = new MyButton(new NinePatch(ResourceManager
					.shared().atlasMain.findRegion("button1"), 20, 20, 20, 20),"Mời", ResourceManager
					.shared().font_blue, Color.WHITE) {
						@Override
						public void precessClicked() {
										
						}
					};
			// The invite target's name is stored on the button, and the listener reads it back
			// through getName().
			btnInvite.setName(item.name);
			btnInvite.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// The request is sent only while the label still reads its initial text. After
					// the first tap the text changes and the button is disabled, so further taps
					// do not send again.
					if(btnInvite.getText().toString().equals("Mời"))
						SendData.onInviteFriend(btnInvite.getName());
					btnInvite.setText("Đã mời");
					btnInvite.setDisabled(true);
					// Removing the group detaches the row from the table, so the invited entry
					// disappears at once.
					group.remove();
				}	
			});
			btnInvite.setSize(100, 80);
			// The 80 px button is taller than the 70 px row. Centring gives y = 70/2 − 80/2 = −5,
			// so it overhangs by 5 px above and below, and its right edge sits 10 px inside the
			// row.
			btnInvite.setPosition(group.getWidth() - btnInvite.getWidth() - 10, group.getHeight()/2-btnInvite.getHeight()/2);		
			group.addActor(btnInvite);

			table.add(group);
		}
		
		
		
		scrollPane = new ScrollPane(table, ResourceManager
				.shared().skinMain);
		scrollPane.setScrollingDisabled(true, false);

		// The pane is centred horizontally with its bottom 10 px above the panel's bottom edge.
		// Its height leaves 100 px for the title area.
		scrollPane.setSize(getWidth() - 36, getHeight() - 100);
		scrollPane.setPosition(getWidth() / 2 - scrollPane.getWidth() / 2, 10);
		addActor(scrollPane);

	}

}
