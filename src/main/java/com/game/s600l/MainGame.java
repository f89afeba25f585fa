/*
 * Boots the game. It registers tween accessors for Actor and Sprite, creates the preferences and
 * the asset manager, and queues resources through ResourceManager. It then starts the server
 * listener and hands control to LoadingScreen. Other code reaches the UI, mainScreen and the
 * shared table and room lists through this one instance.
 */
package com.game.s600l;

import java.util.ArrayList;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.s600l.accessor.ActorAccessor;
import com.game.s600l.accessor.SpriteAccessor;
import com.game.s600l.clientserver.ListernerServer;
import com.game.s600l.components.TableItem;
import com.game.s600l.group.RoomInfo;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.network.NetworkUtil;
import com.game.s600l.screen.LoadingScreen;
import com.game.s600l.screen.MainScreen;

/**
 * The application: holds the platform UI, the asset manager, the preferences and the lobby lists,
 * and opens the loading screen.
 */
public class MainGame extends Game {
	/**
	 * Virtual screen size in pixels, also used for the desktop window; Keyboard lays out its keys
	 * from _WIDGTH.
	 */
	public static int _WIDGTH = 960;
	public static int _HEIGHT = 540;
	/** A notice MainScreen shows on its next show(), then clears. */
	public static String getMessage = "";

	public MainScreen mainScreen;
	public UI ui;
	public AssetManager manager;
	public MyPref myPref;
	public int gameID;
	public ArrayList<TableItem> listTable = new ArrayList<TableItem>();
	public ArrayList<RoomInfo> phongBD = new ArrayList<RoomInfo>();
	public ArrayList<RoomInfo> phongDG = new ArrayList<RoomInfo>();
	public ArrayList<RoomInfo> phongQT = new ArrayList<RoomInfo>();

	public MainGame(UI ui) {
		// Only ui is set before create; everything else waits until the backend calls create.
		this.ui = ui;
	}

	@Override
	public void create() {
		// Accessors are registered before any screen exists, so tweens on actors and sprites made
		// later find them.
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		// Made here rather than in a field initializer because MyPref reads Gdx.app, which the
		// backend sets up before calling create.
		myPref = new MyPref();
		manager = new AssetManager();
		ResourceManager.shared().load(manager);
		ResourceManager.shared().loadSound(manager);
		// Constructed for its effect only; this class keeps no reference to it.
		new ListernerServer(this);
		setScreen(new LoadingScreen(this));
	}

	/** Closing the window ends the connection, so its threads stop and the program can end. */
	@Override
	public void dispose() {
		super.dispose();
		// super.dispose runs first, so the current screen is hidden before the connection closes.
		NetworkUtil.GI().close();
	}
}
