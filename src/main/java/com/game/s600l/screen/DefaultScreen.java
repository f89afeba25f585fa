/*
 * Base screen that fixes the world width, derives the world height from the display's aspect
 * ratio, and builds a camera and stretch viewport over that world. Each frame it clears the
 * screen, advances tweens in update, then calls the subclass's draw. Subclasses that override
 * update should call super so tweens keep running.
 */
package com.game.s600l.screen;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.game.s600l.MainGame;

public abstract class DefaultScreen implements Screen {

	public MainGame game;
	public TweenManager tweenManager;
	protected OrthographicCamera camera;
	public Viewport viewport;

	public DefaultScreen(final MainGame game) {
		this.game = game;
		// Writes the shared static height, so every screen built later recomputes it; for example,
		// a 1920x1080 display with a width of 480 gives 1080 / 1920 * 480 = 270.
		MainGame._HEIGHT = (int) ((float) Gdx.graphics.getHeight()
				/ Gdx.graphics.getWidth() * MainGame._WIDGTH);
		tweenManager = new TweenManager();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, MainGame._WIDGTH, MainGame._HEIGHT);
		camera.position.set(MainGame._WIDGTH / 2, MainGame._HEIGHT / 2, 0f);
		camera.update();

		viewport = new StretchViewport(MainGame._WIDGTH, MainGame._HEIGHT,
				camera);
	}

	@Override
	public void resize(int width, int height) {
		camera.update();

		// Reapplies the world size from the statics so the viewport follows the latest computed
		// height.
		viewport.setWorldSize(MainGame._WIDGTH, MainGame._HEIGHT);
		viewport.update(width, height);
	}

	@Override
	public void render(float delta) {
		// Prefer GL30; fall back to the plain GL context if it is unavailable
		try {
			Gdx.graphics.getGL30().glClearColor(1, 0, 0, 1);
			Gdx.graphics.getGL30().glClear(
					GL30.GL_COLOR_BUFFER_BIT | GL30.GL_DEPTH_BUFFER_BIT);
		} catch (Exception e) {
			try {
				
				Gdx.gl.glClearColor(0, 0, 0, 1);
				Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);
			} catch (Exception e2) {
			}
		}

		// Update runs before draw so each frame is drawn with that frame's tween and state
		// changes.
		update(delta);
		draw(delta);
	}

	protected void update(float delta) {
		tweenManager.update(delta);
	}

	protected abstract void draw(float delta);
}
