/*
 * Animates a Chan card deal on a board of eleven card stacks and then lets the player pick one.
 * The constructor places stack 0 at the centre and stacks 1–10 at ten fixed points. startDealing
 * sends two flying card images around the five points on each side, three times, dropping a card
 * into each stack. Each image then returns a card pile to the centre, and the two stacks of each
 * pair are merged. Only after that can the stacks be clicked, which reports the pick with
 * SendData.bocCai. onMoCard and onDealToPlayer later add a revealed card to a stack and slide that
 * stack's pair to a player's seat.
 */
package com.game.s600l.group;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.stagegame.casino.ChanStage4;
import com.game.s600l.statics.BaseInfo;

import java.util.ArrayList;
import java.util.Random;

public class ChiaBaiChan extends  Group{
	/**
	 * Number of dealing rounds; each round drops one image into every stack, so stacks 1–10 end
	 * with 3 images each.
	 */
	private int numCardChia=3;					//so la moi nguoi,voi chan la 3
	/**
	 * Each hop takes durChia plus durDelay, which is 0.15 s, so one side's 15 hops take 2.25 s
	 * before the 0.2 s return to the centre.
	 */
	private float durChia=0.12f;				//thoi gian bay
	private float durDelay=0.03f;				//thoi gian delay
	/**
	 * Duration of the moves that merge pairs of stacks and of the moves that send a pair to a
	 * player.
	 */
	private float durFinish=0.5f;				//thoi gian finish
 Random random=new Random();
	/**
	 * Player index found in startDealing; the click handler acts only while it is 0.
	 */
	int pos;
	/**
	 * Index 0 is the centre pile; index n (1–10) sits at posCard[n-1].
	 */
	private Group [] groupSmall;
	private Vector2[]posCard;
	private MainGame mainGame;
	private boolean isReady;
	public ChiaBaiChan(MainGame mainGame) {
		this.mainGame=mainGame;
		isReady=false;
		groupSmall= new Group[11];
		for (int i = 0; i < groupSmall.length; i++) {
			groupSmall[i]=new Group();
			this.addActor(groupSmall[i]); 
			// Same rotation as the flying images, so the stacks line up with the cards that land
			// on them.
			groupSmall[i].setRotation(300);
			groupSmall[i].setSize(ResourceManager.shared().atlasMain.findRegion("chanbaiup").getRegionWidth(), 0.5f*ResourceManager.shared().atlasMain.findRegion("chanbaiup").getRegionHeight());
		}

	
		// Points 0–4 zigzag along one side; points 5–9 mirror them to the opposite side.
		posCard=new Vector2[10];	
		posCard[0]=new Vector2(MainGame._WIDGTH/4-20, 250);
			posCard[1]=new Vector2(posCard[0].x+50, posCard[0].y-70);
			posCard[2]=new Vector2(posCard[0].x+60, posCard[0].y+90);
			posCard[3]=new Vector2(posCard[2].x+50, posCard[2].y-70);
			posCard[4]=new Vector2(posCard[3].x+50, posCard[3].y-70);
			for (int i = 5; i < posCard.length; i++) {
				// Mirror in reverse order: point (x, y) becomes (_WIDGTH-x-20, _HEIGHT-30-y), so
				// i=5 mirrors posCard[4] and i=9 mirrors posCard[0].
				posCard[i]=new Vector2( MainGame._WIDGTH-posCard[9-i].x-20, MainGame._HEIGHT-30-posCard[9-i].y);
			}
	
		// The flying images return to this same point after dealing.
		groupSmall[0].setPosition(MainGame._WIDGTH/2-10, MainGame._HEIGHT/2);
		for (int i = 1; i < groupSmall.length; i++) {
			groupSmall[i].setPosition(posCard[i-1].x, posCard[i-1].y);
			
		}
		
	
	}	
	/***ham chia bai*/
	public void startDealing(final String name) {
		// Resolved once here; the stack click handler reads this value later.
		pos=mainGame.mainScreen.curentCasino.getPlayer(name);
		final Image img=new Image(ResourceManager.shared().atlasMain.findRegion("chanbaiup"));
		img.setPosition(posCard[0].x+10, posCard[0].y+10);
		img.setSize(img.getWidth()*0.5f, img.getHeight()*0.5f);
		img.setRotation(300);
		// Origin near the bottom edge, so the 300° rotation turns the image about that point.
		img.setOrigin(img.getWidth()/2, 10);
		this.addActor(img);
		
		// Steps are collected in a list and copied to an array at the end, because
		// Actions.sequence takes an array.
		ArrayList<Action> actions=new ArrayList<Action>();//add action
			for (int j = 0; j < numCardChia; j++) {
				for (int i = 0; i < 5; i++) {//5 nguoi se chia dc 5 em bai
					final int k=i;
						// Outer loop is the round, inner loop the stack, so stacks 1–5 are visited
						// in turn, three times over.
						actions.add(Actions.moveTo(posCard[i].x+10, posCard[i].y+10, durChia));
						actions.add(Actions.run(new Runnable() {
							
								@Override
								public void run() {
									// On arrival a card is dropped into stack k+1 with a random
									// 0–9° tilt and a random pivot, so the pile looks uneven.
									BaseInfo.gI().startchiabaiAudio();
									final Image img=new Image(ResourceManager.shared().atlasMain.findRegion("chanbaiup"));
									img.setSize(img.getWidth()*0.5f, img.getHeight()*0.5f);
									img.setRotation(random.nextInt(10));
									img.setOrigin(img.getWidth()/2, random.nextInt(10));
									groupSmall[k+1].addActor(img);
								}
								}));
						actions.add(Actions.delay(durDelay));
						}}
					actions.add(Actions.moveTo(MainGame._WIDGTH/2-10, MainGame._HEIGHT/2,0.2f));
					// Leaves five cards on the centre pile and hides the flying image; the image
					// is hidden, not removed.
					actions.add(Actions.run(new Runnable() {	
						@Override
						public void run() {
							for (int i = 0; i < 5; i++) {//5 nguoi se chia dc 5 em bai
								final Image img=new Image(ResourceManager.shared().atlasMain.findRegion("chanbaiup"));
								img.setSize(img.getWidth()*0.5f, img.getHeight()*0.5f);
								img.setRotation(random.nextInt(10));
								img.setOrigin(img.getWidth()/2, random.nextInt(10));
								groupSmall[0].addActor(img);				
							}
							img.setVisible(false);
						}
						}));
					Action ac[]=new Action[actions.size()];//add action de thuc hien
					for (int i = 0; i < ac.length; i++) {
						ac[i]=actions.get(i);
					}
					img.addAction(Actions.sequence(ac));
					
					// Second flying image for stacks 6–10; its sequence starts in the same frame
					// as the first one, so both sides are dealt at the same time.
					final Image img1=new Image(ResourceManager.shared().atlasMain.findRegion("chanbaiup"));
					img1.setPosition(posCard[5].x+10, posCard[5].y+10);
					img1.setSize(img1.getWidth()*0.5f, img1.getHeight()*0.5f);
					img1.setRotation(300);
					img1.setOrigin(img1.getWidth()/2, 10);
					this.addActor(img1);//dealer
					actions=new ArrayList<Action>();
					for (int i = 0; i < numCardChia; i++) {
						for (int j = 5; j < 10; j++) {//5 nguoi se chia dc 5 em bai
							final int k=j;
								actions.add(Actions.moveTo(posCard[j].x+10, posCard[j].y+10,durChia));
								actions.add(Actions.run(new Runnable() {				
									@Override
									public void run() {
										BaseInfo.gI().startchiabaiAudio();
										final Image img=new Image(ResourceManager.shared().atlasMain.findRegion("chanbaiup"));
										img.setSize(img.getWidth()*0.5f, img.getHeight()*0.5f);
										img.setRotation(random.nextInt(10));
										img.setOrigin(img.getWidth()/2, random.nextInt(10));
										groupSmall[k+1].addActor(img);
									}
										
								}));
								actions.add(Actions.delay(durDelay));
						}
						
					}
					//sau khi chia bai xong cho dealer quay ve
					
					actions.add(Actions.moveTo(MainGame._WIDGTH/2-10, MainGame._HEIGHT/2,0.2f));
					actions.add(Actions.run(new Runnable() {	
						@Override
						public void run() {
							for (int i = 0; i < 5; i++) {//5 nguoi se chia dc 5 em bai
								final Image img=new Image(ResourceManager.shared().atlasMain.findRegion("chanbaiup"));
								img.setSize(img.getWidth()*0.5f, img.getHeight()*0.5f);
								img.setRotation(random.nextInt(10));
								img.setOrigin(img.getWidth()/2, random.nextInt(10));
								groupSmall[0].addActor(img);				
							}
							img1.setVisible(false);
						}
						}));
					//sau khi dealer quay ve xong thi bat dau chia bai den nguoi choi
					actions.add(Actions.run(new Runnable() {
						@Override
						public void run() {
							BaseInfo.gI().startchiabaiAudio();
							// Stacks 1–3 move onto 6–8, and 9–10 move onto 4–5. In each
							// overlapping pair the higher-index stack was added later, so it is
							// drawn on top.
							groupSmall[1].addAction(Actions.moveTo(groupSmall[6].getX(), groupSmall[6].getY(), durFinish));
							groupSmall[2].addAction(Actions.moveTo(groupSmall[7].getX(), groupSmall[7].getY(), durFinish));
							groupSmall[3].addAction(Actions.moveTo(groupSmall[8].getX(), groupSmall[8].getY(), durFinish));
							groupSmall[9].addAction(Actions.moveTo(groupSmall[4].getX(), groupSmall[4].getY(), durFinish));
							groupSmall[10].addAction(Actions.moveTo(groupSmall[5].getX(), groupSmall[5].getY(), durFinish));
							isReady=true;
							if(mainGame.mainScreen.curentCasino.getPlayer(name)==0){
								mainGame.mainScreen.toast.showToast("Mời bạn chọn nọc làm cái!");
							}else {
								mainGame.mainScreen.toast.showToast("Chờ "+name+" chọn nọc.");
							}
							// Listeners go on the centre pile and on stacks 6–10, the top stack of
							// each pair; stacks 1–5 are made untouchable.
							for (int i = 0; i < 11; i++) {
								final int k=i;
								if(i==0||i>5){
									
									groupSmall[i].addListener(new ClickListener(){
										public void clicked(InputEvent event, float x, float y) {
											// Clearing isReady on the first accepted click allows
											// only one pick per deal.
											if(isReady && pos==0){
												isReady=false;
												((ChanStage4)mainGame.mainScreen.curentCasino).idGroupTemp=k;
												// Sends the raw stack index, which is 0 or 6–10.
												SendData.bocCai((byte)k);
												// Pulses the picked stack to 1.1 scale, then eases
												// it back to 1 with pow3Out.
												ScaleToAction action=Actions.scaleTo(1f, 1f,0.2f);
												action.setInterpolation(Interpolation.pow3Out);
												groupSmall[k].addAction(Actions.sequence(
														Actions.scaleTo(1.1f, 1.1f, 0.2f)
														,action));
											}
										};
									});
								}else{
									groupSmall[i].setTouchable(Touchable.disabled);
								}
							}						
						}}));
					ac=new Action[actions.size()];
					for (int i = 0; i < ac.length; i++) {
						ac[i]=actions.get(i);
					}
					img1.addAction(Actions.sequence(ac));
	
	}
	
	/**
	 * Places card idCard, at 0.7 scale, on stack index and sends that stack's pair to seat pos.
	 * The pos parameter hides the field. ac runs on this group after a 1 s delay, separately from
	 * the 0.5 s move.
	 */
	public void onMoCard(int idCard,int index,int pos,Action ac) {
		ChanCard c=new ChanCard();
		c.setId(idCard);
		c.setScale(0.7f);
		groupSmall[index].addActor(c);
		((ChanStage4)mainGame.mainScreen.curentCasino).idGroupTemp=index;
		onDealToPlayer(pos, index);
		this.addAction(Actions.sequence(Actions.delay(1f),ac));
	}
	
	public void onDealToPlayer(int posPlayer,int index) {
		// groups i and i+5 form a pair moved together to the player
		int id1 = 0;
		int id2 = 0;
		 // Maps either stack of a pair to both stacks, e.g. 8 gives 3 and 8. Any index outside
		 // 1–10, 0 included, leaves both at 0, so the centre pile is moved.
		 if(index==1||index==6){
				id1=1; id2=6;
			}else if(index==2||index==7){
				id1=2; id2=7;
			}else if(index==3||index==8){
				id1=3; id2=8;
			}else if(index==4||index==9){
				id1=4; id2=9;
			}else if(index==5||index==10){
				id1=5; id2=10;
			}
	
		 	// Both stacks go to the same point, 30 units above the player actor's position.
		 	groupSmall[id1].addAction(Actions.moveTo(mainGame.mainScreen.curentCasino.players[posPlayer].getX(),
		 			mainGame.mainScreen.curentCasino.players[posPlayer].getY()+30, durFinish));
		 	groupSmall[id2].addAction(Actions.moveTo(mainGame.mainScreen.curentCasino.players[posPlayer].getX(),
		 			mainGame.mainScreen.curentCasino.players[posPlayer].getY()+30, durFinish));

	}


}
