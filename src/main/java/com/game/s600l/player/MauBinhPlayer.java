/*
 * Draws one seat of a three-row card game: a three-card row on top and two five-card rows below,
 * grouped beside the avatar and laid out differently for each seat position 0–3. The constructor
 * adds two hidden images, ani_thangtrang and sp_typeCard. initPlayer builds the rows, and
 * resetData empties them again between hands. setThangTrang and setLoaiBai show result badges.
 * setTextMDSmall floats an amount label that rises, holds and hides itself. Only seat 0's cards
 * get touch listeners, and they report to the MauBinhStage.
 */
package com.game.s600l.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.Card;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.stagegame.base.CasinoStage;
import com.game.s600l.stagegame.casino.MauBinhStage;
import com.game.s600l.stagegame.inputcard.MauBinhInput;

public class MauBinhPlayer extends ABSUser
{
	/**
	 * The badge starts on thangTrangRegions[0], hidden, and is centred on x = 0 by moving it left
	 * by half its width.
	 */
	public MauBinhPlayer(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);

		ani_thangtrang = new Image(ResourceManager.shared().thangTrangRegions[0]);
		ani_thangtrang.setVisible(false);
		ani_thangtrang.setPosition(-ani_thangtrang.getWidth() / 2, 0);
		addActor(ani_thangtrang);

		sp_typeCard = new Image(ResourceManager.shared().typecardRegions[0]);
		sp_typeCard.setVisible(false);
		addActor(sp_typeCard);
	}
	
	@Override
	protected void initCardHand() 
	{
		cardHand = new ArrayCard(0, 200, false, 0, false, false, casinoStage.screen.game);
	}
	
	@Override
	protected void initPlayer() {
		super.initPlayer();
		// Seat 0 uses normal-scale card sizes. Seats 1–3 overwrite these with the small scale
		// minus fixed margins of 25 and 30, so their cards overlap.
		int _wCard = (int)(Card._W() * ArrayCard.sizeCardNomal);
		int _hCard = (int)(Card._H() * ArrayCard.sizeCardNomal);

		groupCardMauBinh = new Group();
		addActor(groupCardMauBinh);
		cardMauBinh = new ArrayCard[3];
		switch (pos) 
		{
		case 0:
			groupCardMauBinh.setPosition(avatar.getWidth() / 2, -avatar.getHeight() / 2 + 15);
			// Rows stack downward from index 0: y = (2-i)*_hCard*5/6. With _hCard = 120, this
			// gives y = 200, 100 and 0. Row 0 is the three-card row.
			for(int i=0;i<3;i++){
				if(i == 0){
					cardMauBinh[i] = new ArrayCard(1, _wCard*3*5/6, false, 3, false, true, casinoStage.screen.game);
					cardMauBinh[i].setPosition(0, (2-i)*_hCard*5/6);
				}
				else{
					cardMauBinh[i] = new ArrayCard(1, _wCard*5*5/6, false, 5, false, true, casinoStage.screen.game);
					cardMauBinh[i].setPosition(0, (2-i)*_hCard*5/6);
				}
				groupCardMauBinh.addActor(cardMauBinh[i]);
				// Every slot of the local seat gets a MauBinhInput. The cast requires casinoStage
				// to be a MauBinhStage, otherwise a ClassCastException is thrown.
				for (int j = 0; j < cardMauBinh[i].getSizeArrayCard(); j++) {
					cardMauBinh[i].getCardbyPos(j).addListener(
							new MauBinhInput(cardMauBinh[i].getCardbyPos(j), (MauBinhStage)casinoStage));
				}
			}
			// This hidden full-size card is added to the group last, so when it is shown it draws
			// above all three rows.
			cardMauBinhTouch = new Card();
			cardMauBinhTouch.setSize(_wCard, _hCard);
			cardMauBinhTouch.setVisible(false);
			groupCardMauBinh.addActor(cardMauBinhTouch);
			break;
		case 1:
			groupCardMauBinh.setPosition(-avatar.getWidth(), -avatar.getHeight() / 2 + 20);
			_wCard = (int)(Card._W() * ArrayCard.sizeCardSmall)-25;
			_hCard = (int)(Card._H() * ArrayCard.sizeCardSmall)-30;

			// Seat 1 differs from seats 2 and 3 only in the group's x offset (left of the avatar)
			// and in the first ArrayCard argument. Rows are spaced by a full small-card height.
			for(int i=0;i<3;i++){
				if(i == 0){
					cardMauBinh[i] = new ArrayCard(2, _wCard*3, true, 3, false, true, casinoStage.screen.game);
					cardMauBinh[i].setPosition(0, (2-i)*_hCard);
				}
				else{
					cardMauBinh[i] = new ArrayCard(2, _wCard*5, true, 5, false, true, casinoStage.screen.game);
					cardMauBinh[i].setPosition(0, (2-i)*_hCard);
				}
				groupCardMauBinh.addActor(cardMauBinh[i]);
			}
			break;
		case 2:
			groupCardMauBinh.setPosition(avatar.getWidth() / 2, -avatar.getHeight() / 2 + 25);
			_wCard = (int)(Card._W() * ArrayCard.sizeCardSmall)-25;
			_hCard = (int)(Card._H() * ArrayCard.sizeCardSmall)-30;
			for(int i=0;i<3;i++){
				if(i == 0){
					cardMauBinh[i] = new ArrayCard(1, _wCard*3, true, 3, false, true, casinoStage.screen.game);
					cardMauBinh[i].setPosition(0, (2-i)*_hCard);
				}
				else{
					cardMauBinh[i] = new ArrayCard(1, _wCard*5, true, 5, false, true, casinoStage.screen.game);
					cardMauBinh[i].setPosition(0, (2-i)*_hCard);
				}
				groupCardMauBinh.addActor(cardMauBinh[i]);
			}
			break;
		case 3:
			groupCardMauBinh.setPosition(avatar.getWidth() / 2, -avatar.getHeight() / 2 + 20);
			_wCard = (int)(Card._W() * ArrayCard.sizeCardSmall)-25;
			_hCard = (int)(Card._H() * ArrayCard.sizeCardSmall)-30;
			for(int i=0;i<3;i++){
				if(i == 0){
					cardMauBinh[i] = new ArrayCard(1, _wCard*3, true, 3, false, true, casinoStage.screen.game);
					cardMauBinh[i].setPosition(0, (2-i)*_hCard);
				}
				else{
					cardMauBinh[i] = new ArrayCard(1, _wCard*5, true, 5, false, true, casinoStage.screen.game);
					cardMauBinh[i].setPosition(0, (2-i)*_hCard);
				}
				groupCardMauBinh.addActor(cardMauBinh[i]);
			}
			break;
		// Any other position creates no rows, so every cardMauBinh entry stays null.
		default:
			break;
		}
	}


	
	@Override
	public void setExit() 
	{
		super.setExit();
	}
	
	@Override
	public void resetData() {
		super.resetData();
		// The local seat is recentred horizontally on the stage at each reset.
		if (pos == 0) {
			setX(casinoStage.xCenter);
		}
		if (ani_thangtrang != null) {
			ani_thangtrang.setVisible(false);
		}
		// All three rows must already exist, so resetData is only valid after initPlayer has run
		// for seats 0–3.
		cardMauBinh[0].removeAllCard();
		cardMauBinh[1].removeAllCard();
		cardMauBinh[2].removeAllCard();
		loaibai = 0;
	}
		
	@Override
	public void setThangTrang(int type)
	{
		// Types outside 0..6 are ignored and the badge keeps its previous state. Otherwise the
		// type indexes thangTrangRegions.
		if(type >= 0 && type <= 6){
			TextureRegionDrawable textDraw = new TextureRegionDrawable(
					ResourceManager.shared().thangTrangRegions[type]);
			ani_thangtrang.setDrawable(textDraw);
			// The image is resized to its new region and rescaled to 0.65 around its centre. It
			// starts at y = -70 and bounces up to y = -30 over one second, keeping its x.
			ani_thangtrang.setSize(textDraw.getRegion().getRegionWidth(), textDraw.getRegion().getRegionHeight());
			ani_thangtrang.setOrigin(ani_thangtrang.getWidth()/2, ani_thangtrang.getHeight()/2);
			ani_thangtrang.setPosition(-ani_thangtrang.getWidth()/2+20,-70);
			ani_thangtrang.setScale(0.65f);
			ani_thangtrang.setVisible(true);
			MoveToAction ac = Actions.moveTo(ani_thangtrang.getX(),-30, 1);
			ac.setInterpolation(Interpolation.bounceOut);
			ani_thangtrang.addAction(ac);
		}
	}
	
	@Override
	public void setLoaiBai(int type)
	{
		super.setLoaiBai(type);
		loaibai = type;
		// Only type -1 changes the display, showing thangRegions[5] on ani_thang at y = 30 with no
		// animation. Every other type is only stored in loaibai.
		if(type == -1){
			TextureRegionDrawable textDraw = new TextureRegionDrawable(
					ResourceManager.shared().thangRegions[5]);
		ani_thang.setDrawable(textDraw);
		ani_thang.setSize(textDraw.getRegion().getRegionWidth(), textDraw.getRegion().getRegionHeight());
		ani_thang.setOrigin(ani_thang.getWidth()/2, ani_thang.getHeight()/2);
		ani_thang.setPosition(-ani_thang.getWidth()/2,30);
		ani_thang.setVisible(true);
		}
	}
	
	@Override
	public void setRank(int rank) {
		super.setRank(rank);
		// Any winner badge shown by setLoaiBai is hidden once a rank is set.
		ani_thang.setVisible(false);
	}

	
	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void setTextMDSmall(String text, final boolean isAM)
	{
		// The font scale is set on the caller's thread. All actor changes are posted to the render
		// thread.
		text_MD_small_am.setFontScale(0.7f);
		text_MD_small_duong.setFontScale(0.7f);
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// isAM picks text_MD_small_am and hides the other label; otherwise
				// text_MD_small_duong is shown and the _am label is hidden.
				if(isAM)
				{
					text_MD_small_duong.setVisible(false);
					text_MD_small_am.setVisible(true);
					// Clearing actions cancels a previous rise and its pending hide, so a new text
					// restarts the full five-second cycle: a one-second bounce from y = -30 to 40,
					// a four-second hold, then hidden.
					text_MD_small_am.clearActions();
					text_MD_small_am.setText(text);
					text_MD_small_am.setPosition(khung_avatar.getX(), -30);
					MoveToAction ac = Actions.moveTo(text_MD_small_am.getX(),40, 1);
					ac.setInterpolation(Interpolation.bounceOut);
					text_MD_small_am.addAction(Actions.sequence(ac, Actions.delay(4f), Actions.run(new Runnable() {
						@Override
						public void run() {
							text_MD_small_am.setVisible(false);
						}
					})));
				}
				else
				{
					text_MD_small_am.setVisible(false);
					text_MD_small_duong.clearActions();
					text_MD_small_duong.setText(text);
					text_MD_small_duong.setVisible(true);
					text_MD_small_duong.setPosition(khung_avatar.getX(), -30);
					MoveToAction ac = Actions.moveTo(text_MD_small_duong.getX(),40, 1);
					ac.setInterpolation(Interpolation.bounceOut);
					text_MD_small_duong.addAction(Actions.sequence(ac, Actions.delay(4f), Actions.run(new Runnable() {
						@Override
						public void run() {
							text_MD_small_duong.setVisible(false);
						}
					})));
				}
			}
		});
	}
}
