/*
 * Shows a countdown ring over an icon for a timed action in XamStage. setActive starts it with a
 * total in seconds, and act adds frame time and feeds the ring a 0–100 percentage. When the total
 * is reached, act calls xamStage.hetGioBaoXam() and deactivates the timer.
 */
package com.game.s600l.group;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.player.groups.ProgressCircle;
import com.game.s600l.stagegame.casino.XamStage;

public class TimerXam extends Group {
	private float dura = 0;
	private int time;
	private int timeAll;
	private boolean isActive;
	private Image image = new Image(
			ResourceManager.shared().atlasMain.findRegion("baoxam"));
	private ProgressCircle progress;
	private XamStage xamStage;
	public TimerXam(XamStage xamStage) {
		setSize(image.getWidth(), image.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		addActor(image);
		
		progress = new ProgressCircle(ResourceManager.shared().atlasMain
				.findRegion("timebaoxam"), new PolygonSpriteBatch());
		addActor(progress);
		
		this.xamStage = xamStage;
	}
	
	public int getTime() {
		return time;
	}
	
	/**
	 * Resets the elapsed time but changes neither timeAll nor whether the timer is active; time is
	 * only stored for getTime.
	 */
	public void setTime(int time) {
		dura = 0;
		this.time = time;
	}
	
	public int getTimeAll() {
		return timeAll;
	}
	
	public void setTimeAll(int timeAll) {
		this.timeAll = timeAll;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(isActive) {
			dura += delta;
			if(dura < timeAll) {
				float percent;
				if(timeAll == 0) {
					percent = 1;
				}
				else {
					// With timeAll 10 and 2.5 s elapsed, this gives 25.
					percent = dura * 100 / timeAll;
				}
				progress.setPercentage(percent);
			}
			else {
				// Deactivating right after the call keeps the callback from repeating on later
				// frames.
				xamStage.hetGioBaoXam();
				setDeActive();
			}
		}
		else {
			dura = 0;
		}
	}
	
	public boolean isActive() {
		return isActive;
	}

	public void setActive(int timeAll) {
		this.timeAll = timeAll;
		dura = 0;
		isActive = true;
	}
	
	public void setDeActive() {
		progress.setPercentage(0);
		isActive = false;
	}
}
