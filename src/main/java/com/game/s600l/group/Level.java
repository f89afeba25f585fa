/*
 * Shows a "VIP POINT" label with a row of five star sprites drawn by hand at the group's Y;
 * setInfo chooses how many stars are blue.
 */
package com.game.s600l.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.s600l.manager.ResourceManager;

public class Level extends Group {
	private TextureRegion star=ResourceManager.shared().atlasMain.findRegion("star");
	private Sprite[] sprite_star;
	private Label lb_level;
	public Level(){
		sprite_star=new Sprite[5];
		for(int i=0;i<sprite_star.length;i++){
			sprite_star[i]=new Sprite(star);
		}
		// By default the first three stars are blue.
		for(int i=0;i<3;i++){
			sprite_star[i].setRegion(ResourceManager.shared().atlasMain.findRegion("starblue"));
		}
		// Color clamps each component to 0..1, so 255f acts as 1 and the text is cyan.
		lb_level=new Label("VIP POINT: 12", new Label.LabelStyle(ResourceManager.shared().font,new Color(0f, 255f,255f,1f)));
		lb_level.setWidth(star.getRegionWidth()*5);
		lb_level.setPosition(0, star.getRegionHeight()/2-5);
		addActor(lb_level);
		setTouchable(Touchable.disabled);
	}
	/**
	 * Blue-star count by level: below 5 gives 1, 5–9 gives 2, 10–19 gives 3, 20–29 gives 4 and 30
	 * or more gives 5. For example, level 12 gives three blue stars, and the label shows the level
	 * number itself.
	 */
	public void setInfo(int level,int star){
		int num=1;
		if(level<5)num=1;
		else if(level<10)num=2;
		else if(level<20)num=3;
		else if(level<30)num=4;
		else num=5;

		// Every star is reset to the plain region first, so a lower level removes blue stars.
		for(int i=0;i<sprite_star.length;i++){
			sprite_star[i].setRegion(ResourceManager.shared().atlasMain.findRegion("star"));
		}		
		for(int i=0;i<num;i++){
			sprite_star[i].setRegion(ResourceManager.shared().atlasMain.findRegion("starblue"));
		}
		lb_level.setText("VIP POINT: "+level);
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		//ve sao
		for(int i=0;i<sprite_star.length;i++){
			// Positions are recomputed on every draw from the group's X/Y: stars sit one
			// sprite-width apart and are vertically centred on getY. They are drawn after the
			// children, so they appear over the label.
			sprite_star[i].setPosition(getX()+i*sprite_star[i].getWidth(), getY()-sprite_star[i].getHeight()/2);
			sprite_star[i].draw(batch, parentAlpha);
		}
	}
	
}
