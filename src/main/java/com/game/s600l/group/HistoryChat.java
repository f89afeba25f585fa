/*
 * A semi-transparent 460x350 chat log. addChat wraps each message into its own row, keeps the
 * newest 30 and rebuilds the scroll table. The next draw then scrolls to the bottom, so the latest
 * line stays in view.
 */
package com.game.s600l.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.MyColor;

import java.util.ArrayList;

public class HistoryChat extends Group{

	private ScrollPane scrollPane;
	private Table tableScroll;
	private ArrayList<Group> listChat;
	private boolean isUpdate;


	float wChat ;
	boolean isOpen;
	
	public HistoryChat() {
		Image bkg=new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("khungavatar2"), 10,10,10,10));
		bkg.setColor(1, 1, 1,0.7f);
		bkg.setSize(460, 350);
		bkg.setTouchable(Touchable.disabled);
		bkg.setPosition(0, 0);
		
		wChat = bkg.getWidth();
		addActor(bkg);
		isOpen = false;
		//scroll
		tableScroll=new Table();
		tableScroll.align(Align.topLeft);
		scrollPane=new ScrollPane(tableScroll, ResourceManager.shared().skinMain);
		// Horizontal scrolling is off and vertical scrolling is on, so wrapped lines keep to the
		// pane width.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setWidth(bkg.getWidth()-20);
		scrollPane.setHeight(bkg.getHeight()-20);
		scrollPane.setPosition(10, 10);
		addActor(scrollPane);
		
		listChat = new ArrayList<Group>();
	}
	
	/**
	 * Each entry reads "name: mess" and is blue when isMe is true. Its width equals the pane width
	 * so wrapping works, and the row height comes from the label's preferred height.
	 */
	public void addChat(String name, String mess, boolean isMe){
		
		Group group = new Group();
		Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
		Label lb = new Label(name + ": " + mess, style);
		lb.setWidth(scrollPane.getWidth());
		lb.setTouchable(Touchable.disabled);
		lb.setWrap(true);
		lb.setPosition(0, 0);
		lb.setAlignment(Align.bottomLeft);
		group.addActor(lb);
		if(isMe){
			lb.setColor(MyColor.BLUE);
		}
		
		group.setSize(scrollPane.getWidth(), lb.getPrefHeight());
		
		listChat.add(group);
		// When the 31st entry arrives, the oldest one is detached and dropped.
		if(listChat.size() > 30){
			listChat.get(0).remove();
			listChat.remove(0);
		}
		
		// All rows are detached and the table is reset, then re-added one per row in list order,
		// oldest at the top.
		for (int i = 0; i < listChat.size(); i++) {
			listChat.get(i).remove();
		}
		
		tableScroll.reset();
		// reset() clears the alignment, so it must be set again.
		tableScroll.align(Align.topLeft);
		for (int i = 0; i < listChat.size(); i++) {
			tableScroll.row();
			tableScroll.add(listChat.get(i));
		}
		
		isUpdate = true;
		
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		// Scrolling waits until after super.draw, where the pane lays out the new rows, so getMaxY
		// already includes the added line.
		if(isUpdate){
			scrollPane.setScrollY(scrollPane.getMaxY());
			isUpdate = false;
		}
	}
}
