/*
 * Scrolls one line of text leftward through a clipped strip. act moves the label each frame and
 * wraps it back to the strip's right edge, draw clips the children to the strip with a scissor,
 * and setText swaps the text on the render thread.
 */
package com.game.s600l.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.game.s600l.MainGame;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.BaseInfo;

public class TextNoti extends Group {

	private final Rectangle widgetAreaBounds = new Rectangle();
	private final Rectangle scissorBounds = new Rectangle();
	/**
	 * The value is negative, so the text moves left at 11% of the screen width per second.
	 */
	private float vNoTi = -0.11f * MainGame._WIDGTH;
	Label lb_thongbao = new Label("", new Label.LabelStyle(
			ResourceManager.shared().font, Color.WHITE));
	private float XCLIP, YCLIP, HCLIP, WCLIP;
	private float xNoti;

	public TextNoti(float xClip, float yClip, float HTEXT, float wClip) {
		// init notification
		lb_thongbao.setPosition(0, yClip);
		lb_thongbao.setHeight(HTEXT);
		lb_thongbao.setTouchable(Touchable.disabled);
		addActor(lb_thongbao);

		// region clipping
		XCLIP = xClip;
		// The clip covers the full screen height from 0, so only its width limits the text.
		YCLIP = 0;
		HCLIP = MainGame._HEIGHT;
		WCLIP = wClip;

		// text starts at the right edge of the clip area
		xNoti = XCLIP + WCLIP;

		widgetAreaBounds.set(XCLIP, YCLIP, WCLIP, HCLIP);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		xNoti += vNoTi * delta;
		// Wraps only once the text's right end has passed the clip's left edge. With XCLIP 100,
		// WCLIP 500 and text 300 wide, the text restarts at 600 after dropping below -200.
		if (xNoti < XCLIP - lb_thongbao.getGlyphLayout().width) {
			xNoti = XCLIP + WCLIP;
		}
		lb_thongbao.setX(xNoti);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isTransform())
			applyTransform(batch, computeTransform());

		getStage().calculateScissors(widgetAreaBounds, scissorBounds);
		if (ScissorStack.pushScissors(scissorBounds)) {
			drawChildren(batch, parentAlpha);
			// Flushing before the pop makes the batched glyphs render while the scissor is still
			// active. If pushScissors fails for an empty area, nothing is drawn.
			batch.flush();
			ScissorStack.popScissors();
		}

		if (isTransform())
			resetTransform(batch);
	}

	public void setText(final String text) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				if (BaseInfo.gI().iosReview.inReview())
					lb_thongbao.setText("Chào mừng bạn đến với game bài S500!");
				else
					lb_thongbao.setText(text);

			}
		});

	}

}
