/*
 * Lays out the character rows plus Shift, delete, space and action keys on a fixed grid sized from
 * the virtual width. Each press plays a sound through BaseInfo and then edits whichever
 * MyTextField was last bound. act copies that field's text into the display line every frame.
 * onShow decides which owner group is hidden, and onHide restores it and drops the callback.
 */
package com.game.s600l.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyTextField;

/**
 * The game's on-screen keyboard, across the bottom of MainScreen.stageKeyboard. A line above the
 * keys shows the bound field's text (or its hint while empty), since the keys may cover the
 * field. Callers join it as onAddKeyBoard, onSetTextField, onShow; the action key hides it and
 * then fires onDone. It never takes keyboard focus, so a desktop keyboard still types into the
 * focused field.
 */
public class Keyboard extends Group {
	private static final String[] ROWS = {"1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm,."};
	/**
	 * Grid units in pixels; the panel is six slots tall: the display line, four character rows and
	 * the space row.
	 */
	private static final float GAP = 6, KEY_H = 44;

	private MainGame game;
	private MyTextField textField;
	/** Letters and digits only, as LoginStage.checkName allows for user names and passwords. */
	private boolean chiChuSo;
	private String hint = "";
	/** The owner hidden while the keyboard is up, shown again by onHide. */
	private Group anDi;
	private ChildScrListener onDone;
	private boolean hoa;
	private Array<TextButton> chuCai = new Array<TextButton>();
	private Label display;
	private TextButton btnAction;

	/** Built in MainScreen's constructor, while game.mainScreen is still null. */
	public Keyboard(MainGame game) {
		this.game = game;
		// Ten keys and eleven gaps fill the width: (960 - 66) / 10 = 89.4 pixels per key.
		float keyW = (MainGame._WIDGTH - 11 * GAP) / 10;
		// 6 * (44 + 6) + 6 = 306 pixels tall.
		setSize(MainGame._WIDGTH, 6 * (KEY_H + GAP) + GAP);
		Image bkg = new Image(ResourceManager.shared().atlasKeyBoard.findRegion("keyboard_bkg"));
		bkg.setSize(getWidth(), getHeight());
		addActor(bkg);
		// Touches on the panel between keys stop here instead of reaching the stages below.
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
		});
		display = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		// The display takes the top slot, which is row 0 in key's numbering.
		display.setBounds(2 * GAP, getHeight() - KEY_H - GAP, getWidth() - 4 * GAP, KEY_H);
		addActor(display);

		for (int r = 0; r < ROWS.length; r++) {
			// The last character row is shifted one column right, leaving column 0 for Shift.
			int col = r == 3 ? 1 : 0;
			for (int i = 0; i < ROWS[r].length(); i++) {
				final TextButton key = key(String.valueOf(ROWS[r].charAt(i)), col++, r + 1, 1, keyW);
				// Only letters are kept for Shift to relabel; digits and punctuation keep their
				// text.
				if (Character.isLetter(ROWS[r].charAt(i)))
					chuCai.add(key);
				key.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						BaseInfo.gI().startKeyboardNormal();
						// Reads the key's current label, so after Shift the upper-case letter is
						// typed.
						go(key.getText().charAt(0));
					}
				});
			}
		}
		// Fills column 9 of the asdfghjkl row, which has only nine letter keys.
		key("Xóa", 9, 3, 1, keyW).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				BaseInfo.gI().startKeyboardDelete();
				// Always removes the last character, not the one at the cursor, then puts the
				// cursor at the new end.
				String t = textField == null ? "" : textField.getText();
				if (t.length() > 0) {
					textField.setText(t.substring(0, t.length() - 1));
					textField.setCursorPosition(t.length() - 1);
				}
			}
		});
		// Fills column 0 of the bottom character row, left of the shifted z key.
		key("Shift", 0, 4, 1, keyW).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				BaseInfo.gI().startKeyboardNormal();
				// While hoa is true the letter keys show upper case, and they stay that way until
				// Shift is pressed again.
				hoa = !hoa;
				for (TextButton b : chuCai)
					b.setText(hoa ? b.getText().toString().toUpperCase() : b.getText().toString().toLowerCase());
			}
		});
		// The space bar covers columns 0 to 6 of the bottom row.
		key("", 0, 5, 7, keyW).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				BaseInfo.gI().startKeyboardSpase();
				go(' ');
			}
		});
		// The action key takes the remaining columns 7 to 9.
		btnAction = key("", 7, 5, 3, keyW);
		btnAction.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				BaseInfo.gI().startKeyboardNormal();
				// onDone is copied first because onHide clears it.
				ChildScrListener listener = onDone;
				onHide();
				if (listener != null)
					listener.onChildScrDismiss();
			}
		});
	}

	/** A key at a column (0..9) and a row (1 is the top row of keys), span columns wide. */
	private TextButton key(String text, int col, int row, int span, float keyW) {
		TextButton key = new TextButton(text, ResourceManager.shared().skinKeyboard);
		// y counts up from the panel's bottom, so row 1 sits at 306 - 2 * 50 = 206. A span of 3 is
		// 3 * 89.4 + 2 * 6 = 280.2 pixels wide.
		key.setBounds(GAP + col * (keyW + GAP), getHeight() - (row + 1) * (KEY_H + GAP),
				span * keyW + (span - 1) * GAP, KEY_H);
		addActor(key);
		return key;
	}

	private void go(char c) {
		// With no bound field, or with space, comma or dot while chiChuSo is set, the press does
		// nothing.
		if (textField == null || (chiChuSo && !Character.isLetterOrDigit(c)))
			return;
		textField.appendText(String.valueOf(c));
	}

	public void onAddKeyBoard() {
		// Reads game.mainScreen, which is still null while the constructor runs, so this must be
		// called after MainScreen is assigned.
		game.mainScreen.stageKeyboard.addActor(this);
	}

	/**
	 * @param chiChuSo true for the login, register and forgot-password fields: only letters and
	 *            digits are typed.
	 * @param hint shown above the keys while the field is empty.
	 */
	public void onSetTextField(MyTextField textField, boolean chiChuSo, String hint) {
		this.textField = textField;
		this.chiChuSo = chiChuSo;
		this.hint = hint;
	}

	/**
	 * @param action the action key's label; "" shows "OK".
	 * @param anOwner true for the in-game dialogs (chat, change password, card top-up): the owner
	 *            is hidden while the keyboard is up, and the line above the keys stands for it.
	 * @param onDone fired by the action key, after the keyboard hides.
	 */
	public void onShow(String action, boolean anOwner, Group owner, ChildScrListener onDone) {
		// A previous owner is shown again first, so two onShow calls in a row never leave the
		// earlier owner hidden.
		if (anDi != null)
			anDi.setVisible(true);
		anDi = anOwner ? owner : null;
		if (anDi != null)
			anDi.setVisible(false);
		btnAction.setText(action.length() > 0 ? action : "OK");
		this.onDone = onDone;
	}

	/** Removes the keyboard without firing onDone; safe when it was never shown. */
	public void onHide() {
		// Actor.remove does nothing when the group has no parent.
		remove();
		if (anDi != null)
			anDi.setVisible(true);
		anDi = null;
		onDone = null;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (textField == null)
			return;
		// Runs every frame, so text typed on a desktop keyboard also appears in the display line.
		String t = textField.getText();
		// In password mode each character shows as *, so "abc" appears as "***"; an empty field
		// shows the hint at half opacity.
		if (t.length() == 0)
			display.setText(hint);
		else
			display.setText(textField.isPasswordMode() ? t.replaceAll(".", "*") : t);
		display.setColor(1, 1, 1, t.length() == 0 ? 0.5f : 1);
	}
}
