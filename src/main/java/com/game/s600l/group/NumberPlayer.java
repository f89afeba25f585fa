/*
 * Draws a player-count bar: a background bar, a fill bar sized to the share of occupied seats, and
 * an "n/max" label to its left. All three are centred on y = 0, and the group ignores touches.
 */
package com.game.s600l.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.s600l.manager.ResourceManager;

public class NumberPlayer extends Group {
	protected Image nine = new Image(ResourceManager.shared().atlasMain.createPatch("bar1"));
	protected Image nine2 = new Image(ResourceManager.shared().atlasMain.createPatch("bar2"));
	private Label numPlayer;
	
	public NumberPlayer(int nUser, int maxUser) {
		addActor(nine);
		addActor(nine2);
		// Both bars take bar2's natural width, so the fill's share is measured against a
		// background of the same length.
		float wNine = nine2.getWidth();
		nine.setWidth(wNine);
		nine2.setWidth(wNine);
		nine2.setPosition(40, -nine2.getHeight() / 2);
		nine.setPosition(40, -nine.getHeight() / 2);
		// Fill width is the full bar width scaled by nUser/maxUser: 3 of 6 on a 200-wide bar
		// gives 100.
		nine2.setWidth(nUser * wNine / maxUser);
		// With no players the fill is hidden rather than drawn at zero width.
		if (nUser == 0) {
			nine2.setVisible(false);
		}
		numPlayer = new Label(nUser + "/" + maxUser, new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		// Right-aligns the label 5 units left of the bars, which start at x = 40.
		numPlayer.setPosition(nine.getX() - numPlayer.getWidth() - 5, -numPlayer.getHeight() / 2);
		addActor(numPlayer);
		setTouchable(Touchable.disabled);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
