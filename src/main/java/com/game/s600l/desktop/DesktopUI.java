/*
 * Answers the platform calls on desktop. The network check always passes, platform services are
 * written to the libGDX log, and the device id is a random UUID created once and kept in the s600l
 * preferences. The date picker keeps the string it is shown with and returns it on hide.
 */
package com.game.s600l.desktop;

import java.util.Locale;
import java.util.UUID;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.game.s600l.UI;
import com.game.s600l.statics.BaseInfo;

/**
 * The desktop platform. Analytics, phone calls, SMS and push are only logged. loginFaceBook is a
 * sign-in stand-in: it signs in with a token made from this device's id. onPayment,
 * onShowInAppPurchase and purchaseItem are a billing stand-in: every purchase answers unpaid and
 * nothing is ever credited.
 */
public class DesktopUI implements UI {
	private String datePicked = "";

	@Override
	public boolean onCheckNetwork() {
		return true;
	}

	@Override
	public void loginFaceBook() {
		// It reaches game.mainScreen.login, so calling it before MainScreen exists throws
		// NullPointerException. Because the token comes from getImei, it stays the same across
		// runs while deviceId is kept.
		BaseInfo.gI().game.mainScreen.login.doLoginFB("desktop-" + getImei());
	}

	@Override
	public void sendEvent(String category, String action) {
		Gdx.app.log("event", category + ": " + action);
	}

	@Override
	public void trackScreen(String name) {
		Gdx.app.log("screen", name);
	}

	@Override
	public void onCallPhone(String phone) {
		Gdx.app.log("call", phone);
	}

	@Override
	public void onSendSMS(String phone, String body) {
		Gdx.app.log("sms", phone + ": " + body);
	}

	@Override
	public String getImei() {
		Preferences pref = Gdx.app.getPreferences("s600l");
		// The id is made once and flushed at once, so later calls and later runs return the same
		// value; it shares the file that MyPref uses.
		if (!pref.contains("deviceId")) {
			pref.putString("deviceId", UUID.randomUUID().toString()).flush();
		}
		return pref.getString("deviceId");
	}

	@Override
	public void onPayment(String tid) {
		Gdx.app.log("billing", "payment " + tid + ": unpaid");
	}

	@Override
	public String getUserCountry() {
		// The country comes from the JVM default locale and is lower-cased with Locale.ROOT, so
		// the default locale's case rules do not apply.
		return Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
	}

	@Override
	public void onShowInAppPurchase() {
		Gdx.app.log("billing", "in-app purchase is not available: unpaid");
	}

	@Override
	public void onShowDatePicker(String str) {
		// Only kept for onHideDatePicker to return; nothing is shown.
		datePicked = str;
	}

	@Override
	public String onHideDatePicker() {
		return datePicked;
	}

	@Override
	public void initGCM() {
		Gdx.app.log("push", "register");
	}

	@Override
	public void purchaseItem(String sku) {
		Gdx.app.log("billing", "purchase " + sku + ": unpaid");
	}

	@Override
	public void exitGame() {
		// Gdx.app.exit ends the application loop, after which MainGame.dispose closes the
		// connection.
		Gdx.app.exit();
	}
}
