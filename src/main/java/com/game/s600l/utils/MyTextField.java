/*
 * Installs an OnscreenKeyboard whose show does nothing, so the request TextField makes to raise
 * the device keyboard when clicked has no effect.
 */
package com.game.s600l.utils;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * A text field whose callers open the game's own Keyboard on a click, so the platform's on-screen
 * keyboard stays down. The field keeps its own input: a click still focuses it, and a desktop
 * keyboard types into the focused field.
 */
public class MyTextField extends TextField {

	public MyTextField(String text, Skin skin) {
		super(text, skin);
		setOnscreenKeyboard(new OnscreenKeyboard() {
			@Override
			public void show(boolean visible) {
			}
		});
	}
}
