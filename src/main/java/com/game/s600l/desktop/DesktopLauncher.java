/*
 * Starts the desktop build: it configures an LWJGL3 window at MainGame's virtual size, with vsync
 * and a 60 fps foreground cap, then runs MainGame with DesktopUI.
 */
package com.game.s600l.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.game.s600l.MainGame;

/**
 * The desktop start: opens the game window. The server is set with -Ds600l.host and -Ds600l.port.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("s600l");
		config.setWindowedMode(MainGame._WIDGTH, MainGame._HEIGHT);
		config.useVsync(true);
		config.setForegroundFPS(60);
		new Lwjgl3Application(new MainGame(new DesktopUI()), config);
	}
}
