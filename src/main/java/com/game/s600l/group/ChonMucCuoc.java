/*
 * Popup that lists bet levels in a scrolling column and reports the chosen one to the RoomStage.
 * setInfo stores the list and builds the rows later on the render thread. Clicking a row
 * highlights it, passes its value to room.setMucCuoc and fades the popup out. appear and disApear
 * fade the whole group in and out. Clicking outside the popup panel also closes it.
 */
package com.game.s600l.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.stagegame.RoomStage;
import com.game.s600l.statics.BaseInfo;

import java.util.ArrayList;

public class ChonMucCuoc extends Group{
	private ScrollPane scrollPane;
	 String[] list;
	 private Image bkg;
	 /**
	  * One clickable image per row; its drawable is the highlight and is cleared for rows not
	  * chosen.
	  */
	 private Image[] bkgRow;
	 private RoomStage room;
	public ChonMucCuoc(RoomStage room) {
		this.room=room;
		bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("popup"), 20, 20, 20, 20));
		setSize(MainGame._WIDGTH, MainGame._HEIGHT);
		 // Invisible backdrop twice the screen size, shifted back by half, so it also reaches past
		 // the group's edges. A click on it closes the popup. bkg is added after it and drawn
		 // above it, so clicks on the panel hit bkg and never reach the backdrop.
		 Image img=new Image(); 
		 img.setSize(MainGame._WIDGTH*2,MainGame._HEIGHT*2);
		 img.addListener(new ClickListener(){
			 public void clicked(InputEvent event, float x, float y) {
				disApear();
				super.clicked(event, x, y);
			 };
		 });
		 img.setPosition(-MainGame._WIDGTH/2, -MainGame._HEIGHT/2);
		 addActor(img);
		addActor(bkg);
		
	}
	/**
	 * Set in setInfo; SetFocus reads it by row index, so rows and values share positions.
	 */
	private ArrayList<Integer> muccuocs;
	private int focus;
	private void createScollPane(ArrayList<Integer> muccuocs,int muccuoc){
		list=new String[muccuocs.size()];
		for (int i = 0; i < list.length; i++) {
			// A value of -1 is shown as the "all bet levels" entry.
			if(muccuocs.get(i)==-1){
				list[i]="Tất cả mức cược";
			}else {
				list[i]=""+ BaseInfo.formatMoneyDetail(muccuocs.get(i));
			}
		}
			// The previous pane, if any, is removed so that repeated calls do not stack panes.
			if(scrollPane!=null){
				this.removeActor(scrollPane);
			}
			Table table=new Table();
			if(scrollPane!=null){
				scrollPane.remove();
			}
			
			scrollPane = new ScrollPane(table,ResourceManager.shared().skinMain);
			String item;
			// Only vertical scrolling is enabled.
			scrollPane.setScrollingDisabled(true, false);
			scrollPane.setSize(bkg.getWidth()-10, bkg.getHeight()-50);
			scrollPane.setPosition(5, 30);
			bkgRow=new Image[list.length];
			for (int i = 0; i < list.length; i++) {
				final int k=i;
				item=list[i];
				table.row();
				Group group0=new Group();
				bkgRow[i]=new Image(ResourceManager.shared().atlasMain.findRegion("choose"));
				bkgRow[i].addListener(new ClickListener(){
					public void clicked(InputEvent event, float x, float y) {
						SetFocus(k);
							disApear();
					super.clicked(event, x, y);
					};
				});
				group0.addActor(bkgRow[i]);
				group0.setSize(bkgRow[i].getWidth(), bkgRow[i].getHeight());
				Label lblName=new Label(item,new Label.LabelStyle(ResourceManager.shared().font_blue,Color.WHITE));
				group0.addActor(lblName);
				lblName.setPosition(0, 0);
				lblName.setSize(group0.getWidth(), group0.getHeight());
				lblName.setAlignment(Align.center);
				// Labels ignore touches, so a click on the text reaches the row image and its
				// listener.
				lblName.setTouchable(Touchable.disabled);
				table.add(group0);
				
			}
			// Integer is unboxed here, so values are compared by number. Every row equal to
			// muccuoc is highlighted; if none match, nothing is.
			for (int i = 0; i < bkgRow.length; i++) {
				if(muccuocs.get(i)==muccuoc){
					bkgRow[i].setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("choose")));
				}else {
					bkgRow[i].setDrawable(null);
				}
			}
			
			addActor(scrollPane);
	}
	public float getW() {
		return bkg.getWidth();
	}
	public float getH() {
		return bkg.getHeight();
	}
	
	public void appear() {
		// Cancels a fade-out still in progress; otherwise its final setVisible(false) would hide
		// the popup right after it reopens.
		clearActions();
		setColor(1, 1, 1, 0);
		this.addAction(Actions.alpha(1,0.4f));
		this.setVisible(true);
		
	}
	public void disApear() {
		this.addAction(Actions.sequence(Actions.alpha(0,0.4f),Actions.run(new Runnable() {
			
			@Override
			public void run() {		
				setVisible(false);
			}
		})));
		
	}
	public void SetFocus(int k) {
		System.out.println("k = " + k);
		// Tells the room the bet value of the chosen row.
		room. setMucCuoc(muccuocs.get(k));
		focus=k;
		TextureRegionDrawable textDraw=new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("choose"));
		for (int i = 0; i < bkgRow.length; i++) {			
			bkgRow[i].setDrawable(null);
		}
		bkgRow[k].setDrawable(textDraw);
	}
	/**
	 * The rows exist only after the posted runnable runs on the render thread; muccuocs is
	 * replaced at once.
	 */
	public void setInfo(final ArrayList<Integer> muccuocs,final int muccuoc) {
		
		this.muccuocs=muccuocs;
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				createScollPane(muccuocs,muccuoc);
			}
		});
		
	}
}
