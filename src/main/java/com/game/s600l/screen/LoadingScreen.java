/*
 * Shows a progress bar while the game's asset manager loads. Each frame it eases a displayed
 * percentage toward the manager's real progress, widens the bar fill to match, and moves the
 * marker image to the fill's leading edge. When loading finishes, it hands the loaded resources
 * and sounds to ResourceManager and switches the game to a new MainScreen.
 */
package com.game.s600l.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.BaseInfo;

public class LoadingScreen extends DefaultScreen {

	boolean isLoad = false;
	boolean isConnect = false;
	boolean isSend = false;

	private float percent = 0f;
	/**
	 * Field initializers run after the DefaultScreen constructor, so the inherited viewport
	 * already exists here.
	 */
	private Stage stage = new Stage(viewport);

	TextureAtlas atlas;
	private Image bkg;
	private Image logo;
	private Image bar1;
	private Image bar2;
	private Image tenlua;
	BitmapFont font;
	private Label lb_percen;

	public LoadingScreen(MainGame game) {
		super(game);
		BaseInfo.gI().game = this.game;
		atlas = new TextureAtlas(Gdx.files.internal("mains500/load.atlas"));
		bkg = new Image(atlas.findRegion("background"));
		bkg.setSize(MainGame._WIDGTH, MainGame._HEIGHT);
		logo = new Image(atlas.findRegion("logo"));
		bar1 = new Image(atlas.findRegion("bar1"));
		// The nine-patch keeps 20-pixel left and right borders and 5-pixel top and bottom borders
		// unstretched as bar2 widens.
		NinePatch patch = new NinePatch(atlas.findRegion("bar2"), 20, 20, 5, 5);
		bar2 = new Image(patch);
		tenlua = new Image(atlas.findRegion("tenlua"));

		BitmapFontLoader.BitmapFontParameter font_parameter2x = new BitmapFontLoader.BitmapFontParameter();

		font_parameter2x.magFilter = Texture.TextureFilter.Linear;
		font_parameter2x.minFilter = Texture.TextureFilter.Linear;

		font = new BitmapFont(Gdx.files.internal("fonts500/font.fnt"));
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);

		lb_percen = new Label("sajhfjsak", style);
		lb_percen.setWidth(bar1.getWidth());
		// Align.center centres the text across the bar's width.
		lb_percen.setAlignment(Align.center);
		
		logo.setPosition(
				MainGame._WIDGTH / 2 - logo.getWidth() / 2,
				MainGame._HEIGHT / 2 - logo.getHeight() / 2);
		bar1.setPosition(MainGame._WIDGTH / 2 - bar1.getWidth() / 2,
				logo.getY() - bar1.getHeight() - 10);
		// The 1-pixel offset places the fill just inside the bar1 frame.
		bar2.setPosition(bar1.getX() + 1, bar1.getY()+1);
		lb_percen.setPosition(bar1.getX(), bar1.getY() - 30);
		
		// The stage draws actors in the order they were added, so the background is at the back
		// and the label is on top.
		stage.addActor(bkg);
		stage.addActor(logo);
		stage.addActor(bar1);
		stage.addActor(bar2);
		stage.addActor(tenlua);
		stage.addActor(lb_percen);
		// This starting width matches the minimum fill width that update enforces.
		bar2.setWidth(50);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	protected void draw(float delta) {
		stage.draw();
	}

	@Override
	public void dispose() {
		atlas.dispose();
		font.dispose();
		stage.dispose();
	}

	@Override
	protected void update(float delta) {
		super.update(delta);
		stage.act();
		// Linear apply returns start + (end - start) * 0.1, so each frame closes 10% of the
		// remaining gap; with progress at 0.5, percent goes from 0 to 0.05, then to 0.095.
		percent = Interpolation.linear.apply(percent, game.manager.getProgress(),
				0.1f);
		// The int cast truncates, so 0.095 is shown as 9%.
		lb_percen.setText("Loading " + (int)(percent * 100)+"%");
		// This keeps the fill at least 50 wide, which is more than the 40 taken by its left and
		// right nine-patch borders.
		if (percent * bar1.getWidth() < 50) {
			bar2.setWidth(50);
		} else {
			bar2.setWidth(percent * bar1.getWidth());
		}
		// Centres the marker on the fill's right edge, with its vertical centre 5 units below the
		// bar's centre line.
		tenlua.setPosition(bar2.getX() + bar2.getWidth() - tenlua.getWidth()
				/ 2,
				bar2.getY() + bar2.getHeight() / 2 - tenlua.getHeight() / 2-5);

		// Each call loads part of the queue, so the screen switch happens only on the frame when
		// loading completes.
		if (game.manager.update()) { // Load some, will return
							// true if done loading
			ResourceManager.shared().getResource(game.manager);
			ResourceManager.shared().getSound(game.manager);
			game.mainScreen = new MainScreen(game);
			game.setScreen(game.mainScreen);
		}
	}

}
