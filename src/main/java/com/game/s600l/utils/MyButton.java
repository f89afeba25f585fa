/*
 * Button built as a scene2d Group from a background Image, optionally a centred, wrapped Label
 * that ignores touches, and optionally a second image shown while disabled. A single
 * MyButtonListener per button dims the group to half alpha on touch down and restores it on touch
 * up. On a click it calls BaseInfo.gI().startKeyboardNormal(), then the subclass's precessClicked,
 * then a short scale pulse. The isDisable flag, set through setDisabled, gates all three
 * reactions. The image-only constructors attach the listener to the image, while the text
 * constructors attach it to the group.
 */
package com.game.s600l.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.statics.BaseInfo;

public abstract class MyButton extends Group{

	public Image image;
	/**
	 * Stays null in the image-only constructors, so setText, getText and setTextColor may only be
	 * called on buttons built with text.
	 */
	private Label label;
	public Image imageDisable;
	/**
	 * Read by the listener on every touch; changing it through setDisabled keeps the images and
	 * label in step with it.
	 */
	protected boolean isDisable = false;
	
	/**
	 * Because this is an inner class, its addAction calls act on the whole button, whichever actor
	 * it is attached to.
	 */
	MyButtonListener clickedListener = new MyButtonListener();

	public MyButton(TextureRegion region) {
		image = new Image(region);
		image.setOrigin(image.getWidth() / 2, image.getWidth() / 2);

		// This goes through the overridden setSize below, which resizes image; label is still null
		// here, so it is skipped and gets sized separately afterwards.
		setSize(image.getWidth(), image.getHeight());
		// The centred origin makes the click pulse scale around the middle of the button.
		setOrigin(getWidth() / 2, getHeight() / 2);

		addActor(image);
		// Here the listener sits on the image, so only touches that hit the image count.
		image.addListener(clickedListener);
	}

	public MyButton(NinePatch region, String text, BitmapFont font,
			Color fontColor) {
		
		image = new Image(region);
		image.setOrigin(image.getWidth() / 2, image.getWidth() / 2);

		setSize(image.getWidth(), image.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		Label.LabelStyle style = new Label.LabelStyle(font, fontColor);
		label = new Label(text, style);
		label.setSize(getWidth(), getHeight());
		label.setAlignment(Align.center);
		label.setWrap(true);
		// With touches disabled on the label, presses over the text still reach the listener on
		// the group.
		label.setTouchable(Touchable.disabled);
		addActor(image);
		if (label != null)
			addActor(label);
		addListener(clickedListener);
	}
	
	public MyButton(TextureRegion region, String text, BitmapFont font,
			Color fontColor) {
		image = new Image(region);
		image.setOrigin(image.getWidth() / 2, image.getWidth() / 2);

		setSize(image.getWidth(), image.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		Label.LabelStyle style = new Label.LabelStyle(font, fontColor);
		label = new Label(text, style);
		label.setSize(getWidth(), getHeight());
		label.setAlignment(Align.center);
		label.setWrap(true);
		label.setTouchable(Touchable.disabled);
		addActor(image);
		if (label != null)
			addActor(label);
		addListener(clickedListener);
	}
	
	public MyButton(NinePatch region, String text, BitmapFont font,
			Color fontColor, float fontscale) {
		image = new Image(region);
		image.setOrigin(image.getWidth() / 2, image.getWidth() / 2);

		setSize(image.getWidth(), image.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		Label.LabelStyle style = new Label.LabelStyle(font, fontColor);
		label = new Label(text, style);
		label.setSize(getWidth(), getHeight());
		label.setAlignment(Align.center);
		label.setWrap(true);
		label.setTouchable(Touchable.disabled);
		label.setFontScale(fontscale);
		addActor(image);
		if (label != null)
			addActor(label);
		addListener(clickedListener);
	}
	
	public MyButton(TextureRegion region, String text, BitmapFont font,
			Color fontColor, float fontscale) {
		image = new Image(region);
		image.setOrigin(image.getWidth() / 2, image.getWidth() / 2);

		setSize(image.getWidth(), image.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		Label.LabelStyle style = new Label.LabelStyle(font, fontColor);
		label = new Label(text, style);
		label.setSize(getWidth(), getHeight());
		label.setAlignment(Align.center);
		label.setWrap(true);
		label.setTouchable(Touchable.disabled);
		label.setFontScale(fontscale);
		addActor(image);
		if (label != null)
			addActor(label);
		addListener(clickedListener);
	}
	
	

	public void setText(String text) {
		label.setText(text);
	}

	public String getText() {
		return label.getText().toString();
	}

	/**
	 * Subclass action for an enabled click; it runs after startKeyboardNormal and before the scale
	 * pulse.
	 */
	public abstract void precessClicked();

	/**
	 * Scales to 1.1 over 0.2 s, then back to 1 over 0.2 s with pow3Out easing, around the origin
	 * set in the constructors.
	 */
	public void addActionClicked() {
		ScaleToAction action = Actions.scaleTo(1f, 1f, 0.2f);
		action.setInterpolation(Interpolation.pow3Out);
		try {
			addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.2f),
					action));
		} catch (Exception e) {
		}
	}
	
	public MyButton(TextureRegion region, TextureRegion regiondisable) {
		image = new Image(region);
		image.setOrigin(image.getWidth() / 2, image.getWidth() / 2);

		setSize(image.getWidth(), image.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		addActor(image);
		image.addListener(clickedListener);
		
		imageDisable = new Image(regiondisable);
		imageDisable.setOrigin(imageDisable.getWidth() / 2, imageDisable.getWidth() / 2);

		imageDisable.setTouchable(Touchable.disabled);
		addActor(imageDisable);
		imageDisable.setVisible(false);
	}
	
	public MyButton(TextureRegion region, TextureRegion regiondisable, String text, BitmapFont font,
			Color fontColor) {
		image = new Image(region);
		image.setOrigin(image.getWidth() / 2, image.getWidth() / 2);

		setSize(image.getWidth(), image.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		
		Label.LabelStyle style = new Label.LabelStyle(font, fontColor);
		label = new Label(text, style);
		label.setSize(getWidth(), getHeight());
		label.setAlignment(Align.center);
		label.setWrap(true);
		label.setTouchable(Touchable.disabled);
		addActor(image);
		
		imageDisable = new Image(regiondisable);
		imageDisable.setOrigin(imageDisable.getWidth() / 2, imageDisable.getWidth() / 2);

		imageDisable.setTouchable(Touchable.disabled);
		addActor(imageDisable);
		imageDisable.setVisible(false);
		
		// Added after imageDisable, so the text draws above whichever background is visible.
		if (label != null)
			addActor(label);
		
		addListener(clickedListener);
	}
	
	/**
	 * With a label, disabling fades both label and image to alpha 0.3. With a disabled image, the
	 * two images swap visibility and the label is reset to white, which overrides that fade. A
	 * button with neither a label nor a disabled image only changes the flag.
	 */
	public void setDisabled(boolean disable) {
		isDisable = disable;
		if(label != null) {
			if(disable) {
				label.setColor(new Color(1, 1, 1, 0.3f));
				image.setColor(new Color(1, 1, 1, 0.3f));
			}else {
				label.setColor(Color.WHITE);
				image.setColor(Color.WHITE);
			}
		}
		
		if(imageDisable != null) {
			if(disable) {
				imageDisable.setVisible(true);
				image.setVisible(false);
				if (label != null)
					label.setColor(Color.WHITE);
			}else {
				imageDisable.setVisible(false);
				image.setVisible(true);
			}
		}
	}
	
	public void setTextColor(Color color){
		label.setColor(color);
	}
	

	/**
	 * Keeps the image and label as wide as the group; image must already be set, because this
	 * dereferences it.
	 */
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		image.setWidth(width);
		if (label != null)
			label.setWidth(width);
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		image.setHeight(height);
		if (label != null)
			label.setHeight(height);
	}

	/**
	 * Called from every constructor before label exists, so the null check lets the first sizing
	 * touch only the image.
	 */
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		image.setWidth(width);
		image.setHeight(height);
		if (label != null) {
			label.setWidth(width);
			label.setHeight(height);
		}
	}
	
	public void setFontScale(float fontScale) {
		if(label != null) {
			label.setFontScale(fontScale);
		}
	}
	
	
	class MyButtonListener extends ClickListener {
		/**
		 * While disabled, ClickListener still sees the click, but nothing else runs.
		 */
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			if(!isDisable) {
				BaseInfo.gI().startKeyboardNormal();
				precessClicked();
				addActionClicked();
			}
		}
		
		/**
		 * Returning super's result keeps this listener receiving touchUp for the press, and
		 * touchUp is where the alpha is restored.
		 */
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			if(!isDisable) {
				// addAction here belongs to the button, so the whole group, label included, dims.
				addAction(Actions.alpha(0.5f));
			}
			return super.touchDown(event, x, y, pointer, button);
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if(!isDisable) {
				addAction(Actions.alpha(1.0f));
			}
			super.touchUp(event, x, y, pointer, button);
		}
		
	}
	

}
