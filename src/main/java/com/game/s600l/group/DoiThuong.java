/*
 * Plays a looping animation built from every "doithuong" sprite in the main atlas at 0.1 s per
 * frame, drawn at the group's position at native size.
 */
package com.game.s600l.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.s600l.manager.ResourceManager;

public class DoiThuong extends Group{

	private Animation<TextureRegion> animation;
	private boolean isStart;
	float stateTime;
	TextureRegion  currentFrame;
	float timeDL;
	public DoiThuong(){
		animation = new Animation<TextureRegion>(0.1F, ResourceManager.shared().atlasMain.createSprites("doithuong"), Animation.PlayMode.LOOP);
		// The group's bounds are taken from the first "doithuong" region, so they match one frame.
		setSize(ResourceManager.shared().atlasMain.findRegion("doithuong").getRegionWidth(), ResourceManager.shared().atlasMain.findRegion("doithuong").getRegionHeight());
		isStart = true;
		stateTime = 0f;
	}

	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Time comes from the global frame delta inside draw, so the animation advances only while
		// the group is being drawn.
		stateTime += Gdx.graphics.getDeltaTime();
		currentFrame = animation.getKeyFrame(stateTime, true);
		timeDL = timeDL + Gdx.graphics.getDeltaTime();
		if(timeDL >= 1.8f){
			timeDL = 0f;
		} 
		// Drawn at the region's own size, with no tint, alpha or scale applied.
		batch.draw(currentFrame, getX(), getY());
	}

}
