/*
 * Builds one card tile in the same layout as the gift tile. The background stays at x 0, and the
 * button uses getTureRegion with true. No picture is fetched, and the label shows the third and
 * fourth words of the name. Clicking still passes the gift to GroupDoiThuong.Doi.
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
import com.game.s600l.utils.MyButton;

public class TheCaoItem extends Group {
	public TheCaoItem(final GroupDoiThuong doithuong, final GiftInfo info) {
		Image bkg = new Image(
				ResourceManager.shared().atlasMain.findRegion("bkg_item"));
		// The tile is 10 larger than the background in each dimension, with the background left at
		// x 0, so the extra width is all on the right.
		setSize(bkg.getWidth() + 10, bkg.getHeight() + 10);
		addActor(bkg);
		// "Card Mobi 100 Value" splits into four words, so the label becomes "100 Value".
		final String [] name = info.name.split(" ");
		Image bkgText = new Image(
				ResourceManager.shared().atlasMain.findRegion("texttypecard"));
		bkgText.setPosition(getWidth() / 2 - bkgText.getWidth() / 2, getHeight() - bkgText.getHeight() - 20);
		Label txt = new Label(info.name, new LabelStyle(
				ResourceManager.shared().font, Color.WHITE));
		txt.setSize(bkgText.getWidth(), bkgText.getHeight());
		txt.setAlignment(Align.center);
		txt.setFontScale(0.7f);
		txt.setPosition(bkgText.getX(), bkgText.getY());
		
		// The price is formatted by BaseInfo.formatMoneyDetail and shown in a 20-high strip
		// spanning the tile, 10 above its bottom.
		Label price = new Label(BaseInfo.formatMoneyDetail(info.price), new LabelStyle(
				ResourceManager.shared().font, Color.WHITE));
		price.setSize(getWidth(), 20);
		price.setAlignment(Align.center);
		price.setFontScale(0.7f);
		price.setPosition(0, 10);
		
		addActor(bkgText);
		addActor(txt);
		addActor(price);
		
		// show the third and fourth words; shorter names keep the full text
		try {
			txt.setText(name[2] + " " + name[3]);
		} catch (Exception e) {
		}
		

		MyButton mybutton = new MyButton(
				GroupDoiThuong.getTureRegion(info, true)) {

			@Override
			public void precessClicked() {
				doithuong.Doi(info);
			}
		};
		// Centres the button exactly, without the 2-unit drop the gift tile uses.
		mybutton.setPosition(getWidth() / 2 - mybutton.getWidth() / 2, getHeight()
				/ 2 - mybutton.getHeight() / 2);
		addActor(mybutton);
	}
}
