/*
 * Runs one seat of a five-seat poker table on top of ABSUser. It builds a two-card hand, places
 * the chip beside the avatar frame by seat, and adds sp_typeCard, an image that briefly pops up a
 * hand-type graphic from ResourceManager typecardRegions. setLoaiBai shows that image. resetData,
 * setExit, CreateInfoPlayer and setVisibleRank each hide it again. Texture and action changes go
 * through Gdx.app.postRunnable so they run on the render thread.
 */
package com.game.s600l.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.s600l.components.PlayerInfo;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.stagegame.base.CasinoStage;
import com.game.s600l.statics.BaseInfo;

public class PokerPlayer5 extends ABSUser {

	public PokerPlayer5(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);
		// Region 0 gives the image a drawable from the start; it stays hidden until setLoaiBai
		// swaps in the real region.
		sp_typeCard = new Image(
				ResourceManager.shared().typecardRegions[0]);
		sp_typeCard.setVisible(false);
		addActor(sp_typeCard);
	}

	@Override
	protected void initCardHand() {
		if (pos == 0) {
			// Both branches build the same ArrayCard, so the seat does not change the hand here.
			cardHand = new ArrayCard(0, 40, true, 2, false, false, casinoStage.screen.game);
		} else {
			cardHand = new ArrayCard(0, 40, true, 2, false, false, casinoStage.screen.game);
		}
	};

	@Override
	protected void initPlayer() {
		super.initPlayer();
		soBai.setVisible(false);

		
		// Chip offsets are relative to khung_avatar and use float math. With a 100 by 100 frame,
		// seat 1 gets (-50, 86.7) and seat 2 gets (-50, -46.7), since 100*2/3 = 66.7 before the
		// +20 is added. Seats outside 0 to 4 keep the chip where super.initPlayer left it.
		switch (pos) {
			case 0:
				chip.setPosition(0,khung_avatar.getHeight());
				break;
			case 1:
				chip.setPosition(-khung_avatar.getWidth() / 2, khung_avatar.getHeight() * 2 / 3+20);
				break;
			case 2:
				chip.setPosition(-khung_avatar.getWidth() / 2, -khung_avatar.getHeight() * 2 / 3+20);
				break;
	        case 3:
	        	chip.setPosition(khung_avatar.getWidth() / 2, -khung_avatar.getHeight() * 2 / 3+20);
				break;
				
	        case 4:
	        	chip.setPosition(khung_avatar.getWidth() / 2,khung_avatar.getHeight() * 2 / 3+20);
				break;
		}
	}

	@Override
	public void addToCardHand(int card, boolean isTouch) {
		super.addToCardHand(card, isTouch);
		addToCard(cardHand, card, true, isTouch, false);
	};

	@Override
	public void setRank(int rank) {

		// The clear is posted, so it runs on a later render-thread pass, after setPosition and the
		// rank switch below have already run.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				sp_typeCard.clearActions();
			}
		});
		sp_typeCard.setPosition(0, -25);
		// Ranks 1 and 5 show img_xoay and, for seat 0, play the win sound. Ranks 0, 2, 3 and 4
		// only play the lost sound for seat 0. Any other rank does nothing.
		switch (rank) {
		case 0:
			if (pos == 0) {
				BaseInfo.gI().startLostAudio();
			}
			break;
		case 1:
			img_xoay.setVisible(true);
			if (pos == 0) {
				BaseInfo.gI().startWinAudio();
			}
			break;
		case 2:
			if (pos == 0) {
				BaseInfo.gI().startLostAudio();
			}
			break;
		case 3:
			if (pos == 0) {
				BaseInfo.gI().startLostAudio();
			}
			break;
		case 4:
			if (pos == 0) {
				BaseInfo.gI().startLostAudio();
			}
			break;
		case 5:
			img_xoay.setVisible(true);
			if (pos == 0) {
				BaseInfo.gI().startWinAudio();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void resetData() {
		super.resetData();
		if (sp_typeCard != null) {
			sp_typeCard.setVisible(false);
		}
	}

	@Override
	public void setExit() {
		super.setExit();
		if (sp_typeCard != null) {
			sp_typeCard.setVisible(false);
		}
	};

	@Override
	public void CreateInfoPlayer(PlayerInfo pl) {
		super.CreateInfoPlayer(pl);
		if (sp_typeCard != null) {
			sp_typeCard.setVisible(false);
		}
	}

	@Override
	public void setVisibleRank(boolean isVi) {
		super.setVisibleRank(isVi);
		if (sp_typeCard != null) {
			sp_typeCard.setVisible(false);
		}
		// ani_thang is hidden here in addition to whatever the base class does with isVi.
		ani_thang.setVisible(false);
	};

	@Override
	public void setLoaiBai(int type) {
		super.setLoaiBai(type);
		// Only 0 to 8 index typecardRegions, so any other value returns after the base call
		// without touching sp_typeCard.
		if (type < 0 || type > 8)
			return;
		// Copied into a final local so the anonymous Runnable can read it.
		final int typeFN = type;
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				sp_typeCard.clearActions();
				sp_typeCard.setVisible(true);
				TextureRegionDrawable textDraw = new TextureRegionDrawable(
						ResourceManager.shared().typecardRegions[typeFN]);
				sp_typeCard.setDrawable(textDraw);
				sp_typeCard.setSize(textDraw.getRegion().getRegionWidth(),
						textDraw.getRegion().getRegionHeight());
				// x = -width/2 centres the image on the seat origin; a 120-pixel-wide region lands
				// at x = -60.
				sp_typeCard.setPosition(-sp_typeCard.getWidth() / 2, -10);
				// Starting at zero scale lets the sequence grow the image to full size in 0.3 s,
				// hold it 2 s, then hide it, about 2.3 s in all. The clearActions above stops an
				// earlier sequence from hiding the new image early.
				sp_typeCard.setScale(0, 0);
				sp_typeCard.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f), Actions.delay(2),
						Actions.run(new Runnable() {

							@Override
							public void run() {
								sp_typeCard.setVisible(false);
							}
						})));
			}
		});
	};

	@Override
	public void setMaster(boolean isMaster) {
		// The base class always receives false, whatever isMaster is.
		super.setMaster(false);
	};
}
