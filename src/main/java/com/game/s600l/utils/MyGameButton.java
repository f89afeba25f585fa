/*
 * Wraps one image in a Group sized to it, with the origin at the centre so that scaling or
 * rotating acts about the middle. Every click first calls BaseInfo.startKeyboardNormal and then
 * the subclass's precessClicked, whatever the lock state. setLock only records the flag and tints
 * the image.
 */
package com.game.s600l.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.s600l.statics.BaseInfo;

/**
 * A game's image in the game chooser. A click calls precessClicked, locked or not; a locked button
 * is drawn dimmed and the subclass reads isLock to decide what the click does.
 */
public abstract class MyGameButton extends Group {

	private Image image;
	protected boolean isLock = false;

	public MyGameButton(TextureRegion region) {
		image = new Image(region);
		setSize(image.getWidth(), image.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		addActor(image);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				BaseInfo.gI().startKeyboardNormal();
				precessClicked();
			}
		});
	}

	public abstract void precessClicked();

	public void setLock(boolean lock) {
		isLock = lock;
		// The tint multiplies the texture colours: dark grey dims them, and white leaves them
		// unchanged.
		image.setColor(lock ? Color.DARK_GRAY : Color.WHITE);
	}
}
