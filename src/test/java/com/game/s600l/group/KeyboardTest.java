/*
 * Drives the on-screen keyboard on the render thread. Tapping the login field puts the keyboard on
 * stageKeyboard, key taps and a typed desktop key land in the field, and Done takes the keyboard
 * off its stage without touching the text. The keyboard is then shown twice with a dismiss
 * listener, checking that OK fires it once and onHide does not.
 */
package com.game.s600l.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.game.s600l.ChildScrListener;
import com.game.s600l.HeadlessGame;
import com.game.s600l.screen.MainScreen;

public class KeyboardTest extends HeadlessGame {

	@Test
	public void theLoginFieldIsFilledThroughTheKeysAndOnlyTheActionKeyFiresOnDone() throws Exception {
		onRenderThread(new Runnable() {
			public void run() {
				MainScreen screen = game.mainScreen;
				screen.login.toLogin();
				TextField username = screen.login.getRoot().findActor("txtUsername");
				tap(username);
				// Tapping the field is what attaches the keyboard to stageKeyboard.
				assertSame(screen.stageKeyboard, screen.keyboard.getStage());
				// The space ("") is dropped: login names are letters and digits only.
				for (String k : new String[] {"a", "b", "Xóa", "Shift", "C", "1", ""})
					tap(key(k));
				// A desktop keyboard still types into the focused field.
				Gdx.input.getInputProcessor().keyTyped('9');
				// Traced: "a" and "b" are typed, Xóa removes the "b", the key labelled "C" types C
				// after Shift, then "1" and the typed '9' follow, giving "aC19".
				assertEquals("aC19", username.getText());
				tap(key("Done"));
				assertNull(screen.keyboard.getStage());
				assertEquals("aC19", username.getText());

				final int[] done = new int[1];
				ChildScrListener onDone = new ChildScrListener() {
					public void onChildScrDismiss() {
						done[0]++;
					}
				};
				// The keyboard has no stage at this point (asserted above), so it is added again
				// before each onShow.
				screen.keyboard.onAddKeyBoard();
				screen.keyboard.onShow("", false, null, onDone);
				tap(key("OK"));
				screen.keyboard.onAddKeyBoard();
				screen.keyboard.onShow("", false, null, onDone);
				screen.keyboard.onHide();
				// Only the OK tap counted; the onHide after the second onShow left the count at 1.
				assertEquals(1, done[0]);
				assertNull(screen.keyboard.getStage());
			}
		});
	}

	/**
	 * Finds the key by its current label among the keyboard's direct children, and fails the test
	 * if no TextButton carries that label.
	 */
	private static Actor key(String label) {
		for (Actor a : game.mainScreen.keyboard.getChildren())
			if (a instanceof TextButton && ((TextButton) a).getText().toString().equals(label))
				return a;
		throw new AssertionError("no key " + label);
	}
}
