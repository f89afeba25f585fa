/*
 * Wraps one libGDX Preferences file named s600l, and every put flushes at once so the value
 * survives an abrupt exit. Missing keys read as "" for the login fields and as true for the four
 * switches.
 */
package com.game.s600l;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The saved login and the settings switches, kept in the platform's preferences.
 */
public class MyPref {
	/**
	 * Fetched when the object is built, so Gdx.app must already exist; MainGame creates this
	 * inside create().
	 */
	private final Preferences pref = Gdx.app.getPreferences("s600l");

	public String getUsername() {
		return pref.getString("username", "");
	}

	public String getPassword() {
		return pref.getString("password", "");
	}

	public void putUsername(String value) {
		pref.putString("username", value).flush();
	}

	public void putPassword(String value) {
		pref.putString("password", value).flush();
	}

	public boolean getNhacnen() {
		return pref.getBoolean("nhacnen", true);
	}

	public void putNhacnen(boolean value) {
		pref.putBoolean("nhacnen", value).flush();
	}

	public boolean getAmthanh() {
		return pref.getBoolean("amthanh", true);
	}

	public void putAmthanh(boolean value) {
		pref.putBoolean("amthanh", value).flush();
	}

	public boolean getNhanloimoi() {
		return pref.getBoolean("nhanloimoi", true);
	}

	public void putNhanloimoi(boolean value) {
		pref.putBoolean("nhanloimoi", value).flush();
	}

	public boolean getTuDongSS() {
		return pref.getBoolean("tudongss", true);
	}

	public void putTuDongSS(boolean value) {
		pref.putBoolean("tudongss", value).flush();
	}
}
