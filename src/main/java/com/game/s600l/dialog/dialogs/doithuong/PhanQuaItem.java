/*
 * Builds one gift tile from a GiftInfo. It stacks a background, a name label over a text strip, a
 * formatted price label and a centred button. Clicking the button passes the gift to
 * GroupDoiThuong.Doi. When the links string is longer than 5 characters, HttpImageNew requests a
 * picture into the button's image.
 */
package com.game.s600l.dialog.dialogs.doithuong;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.components.GiftInfo;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.HttpImageNew;
import com.game.s600l.utils.MyButton;

public class PhanQuaItem extends Group {
	public PhanQuaItem(final GroupDoiThuong doithuong, final GiftInfo info) {
		Image bkg = new Image(
				ResourceManager.shared().atlasMain.findRegion("bkg_item"));
		// The tile is 10 wider and taller than the background, and the background sits 5 in from
		// the left, leaving a 5-unit margin at each side.
		setSize(bkg.getWidth() + 10, bkg.getHeight() + 10);
		addActor(bkg);
		bkg.setX(5);
		// Splits on single spaces, so "Gift Card Fifty" gives three words and the label becomes
		// "Gift Card".
		final String [] name = info.name.split(" ");
		
		Image bkgText = new Image(
				ResourceManager.shared().atlasMain.findRegion("texttypecard"));
		// Centres the strip horizontally with its top 20 below the tile's top edge.
		bkgText.setPosition(getWidth() / 2 - bkgText.getWidth() / 2, getHeight() - bkgText.getHeight() - 20);
		Label txt = new Label(info.name, new LabelStyle(
				ResourceManager.shared().font, Color.WHITE));
		txt.setSize(bkgText.getWidth(), bkgText.getHeight());
		txt.setAlignment(Align.center);
		txt.setFontScale(0.7f);
		txt.setPosition(bkgText.getX(), bkgText.getY());
		// show only the first two words; shorter names keep the full text
		try {
			txt.setText(name[0] + " " + name[1]);
		} catch (Exception e) {
		}
		

		// BaseInfo.formatMoneyDetail formats the price, shown in a 20-high strip spanning the tile
		// 10 above its bottom.
		Label price = new Label(BaseInfo.formatMoneyDetail(info.price), new LabelStyle(
				ResourceManager.shared().font, Color.WHITE));
		price.setSize(getWidth(), 20);
		price.setAlignment(Align.center);
		price.setFontScale(0.7f);
		price.setPosition(0, 10);
		
		addActor(bkgText);
		addActor(txt);
		addActor(price);
		
		MyButton mybutton = new MyButton(
				GroupDoiThuong.getTureRegion(info, false)) {

			@Override
			public void precessClicked() {
				doithuong.Doi(info);
			}
		};
		// Links of 5 characters or fewer keep the region that getTureRegion chose with false.
		if (info.links.length()>5){
			HttpImageNew httpImage = new HttpImageNew ();
			httpImage.requestGift(info.links, mybutton.image);
		}
		
		// Centres the button on the tile, then lowers it 2 units.
		mybutton.setPosition(getWidth() / 2 - mybutton.getWidth() / 2, getHeight()
				/ 2 - mybutton.getHeight() / 2 - 2);
		addActor(mybutton);
	}
}
