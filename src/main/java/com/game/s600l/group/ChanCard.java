/*
 * Draws one card as a face image with a half-transparent black overlay above it, both sized to 80%
 * of the card-back atlas region. setId picks the face image from the id, setMo shows or hides the
 * overlay, and act slides both images up while the card is chosen and back down when it is not.
 */
package com.game.s600l.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.s600l.manager.ResourceManager;

public class ChanCard extends Group {

	public boolean isChoose;
	float deltaY = 0;
	private Image regionCardMo;
	private Image regionCard;
	private int id;
	private boolean isCardMo;
	public static int[] cardPaint;

	/**
	 * _W and _H give the same 80% size the constructor applies, so layouts can use it before any
	 * card exists.
	 */
	public static float _H() {
		return ResourceManager.shared().atlasMain.findRegion("chanbaiup").getRegionHeight() * 0.8f;
	}

	public static float _W() {
		return ResourceManager.shared().atlasMain.findRegion("chanbaiup").getRegionWidth() * 0.8f;
	}

	public ChanCard() {
		regionCardMo = new Image(ResourceManager.shared().atlasMain.findRegion("chanbaiup"));
		regionCard = new Image(ResourceManager.shared().atlasMain.findRegion("chanbaiup"));

		regionCardMo.setTouchable(Touchable.disabled);
		regionCard.setTouchable(Touchable.disabled);
		isCardMo = false;
		setWidth(regionCard.getWidth() * 0.8f);
		setHeight(regionCard.getHeight() * 0.8f);
		// Rotation pivots 30 below the card's bottom centre, so rotated cards fan around a point
		// below the hand.
		setOrigin(getWidth() / 2, -30);
		addActor(regionCard);
		// The overlay is added after the face so it draws on top.
		addActor(regionCardMo);
		regionCard.setSize(getWidth(), getHeight());
		regionCardMo.setSize(getWidth(), getHeight());
		regionCardMo.setColor(0, 0, 0, 0.5f);
		setMo(false);
	}

	@Override
	public void act(float f) {
		super.act(f);
		if (isChoose) {
			// Moves at 200 units per second toward 30 when chosen and toward 0 otherwise, using
			// the frame time.
			if (deltaY < 30) {
				deltaY += Gdx.app.getGraphics().getDeltaTime() * 200;
			} else {
				deltaY = 30;
			}
		} else {
			if (deltaY > 0)
				deltaY -= Gdx.app.getGraphics().getDeltaTime() * 200;
			else
				deltaY = 0;
		}
		regionCard.setPosition(0, deltaY);
		regionCardMo.setPosition(0, deltaY);
	}

	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}

	public int getId() {
		return id;
	}

	/**
	 * getId returns the raw id, but the image uses id / 4: 53 gives 13 and region chan14, 5 gives
	 * chan02. Results above 25 or negative ids show the back chanbaiup. Setting an id also drops
	 * selection and the lift.
	 */
	public void setId(int id) {
		this.id = id;
		if (id > 0) {
			id = id / 4;
		}
		if (id > 25) {
			id = -1;
		}

		if (id < 0) {
			id = -1;
		}
		String name;
		if (id < 9)
			name = "chan0" + (id + 1);
		else
			name = "chan" + (id + 1);
		if (id == -1)
			name = "chanbaiup";
		regionCard.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion(name)));
		regionCard.setPosition(0, 0);
		regionCard.setSize(getWidth(), getHeight());
		isChoose = false;
		deltaY = 0;
	}

	public void setMo(boolean isCardMo) {
		this.isCardMo = isCardMo;
		regionCardMo.setVisible(isCardMo);
	}

	public boolean isMo() {
		return isCardMo;
	}

}
