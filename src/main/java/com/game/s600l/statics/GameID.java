/*
 * Integer ids for the game types, 0 through 10, with RESET set to -1, outside that range.
 */
package com.game.s600l.statics;

public class GameID {
	public static final int PHOM = 0,
			TLMN = 1,
			XITO = 2,
			NEW_MAUBINH = 3,
			BACAY = 4,
			LIENG = 5,
			XAM = 6,
			XIZACH = 7,
			POKER = 8,
			CHAN = 9,
			RESET = -1,
			MAUBINHNHANH = 10;
}
