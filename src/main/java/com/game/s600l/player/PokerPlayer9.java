/*
 * Extends the five-seat poker player to nine seats by replacing only the chip placement.
 * super.initPlayer first applies the five-seat offsets, then this switch overwrites them for seats
 * 0 to 8.
 */
package com.game.s600l.player;

import com.game.s600l.stagegame.base.CasinoStage;

public class PokerPlayer9 extends PokerPlayer5 {

	public PokerPlayer9(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);
	}

	@Override
	protected void initPlayer() {
		super.initPlayer();
		
		switch (pos) {
		case 0:
		case 1:
		case 8:
			chip.setPosition(0,khung_avatar.getHeight());
			break;
		case 2:
			chip.setPosition(-khung_avatar.getWidth() / 2, khung_avatar.getHeight() * 2 / 3+20);
			break;
		case 3:
			chip.setPosition(-khung_avatar.getWidth() / 2, -khung_avatar.getHeight() * 2 / 3+20);
			break;
		case 4:
		case 5:
			chip.setPosition(0,-khung_avatar.getHeight() * 2 / 3+20);
			break;
	    case 6:
	    	chip.setPosition(khung_avatar.getWidth() / 2, -khung_avatar.getHeight() * 2 / 3+20);
			break;
	        case 7:
	    	chip.setPosition(khung_avatar.getWidth() / 2,khung_avatar.getHeight() * 2 / 3+20);
			break;
		}
	};
}
