/*
 * One shared, non-final scale factor of 0.7 for title text in buttons.
 */
package com.game.s600l.statics;

public class MyFontScalse {
	public static float FONT_TITLE_SCALE_IN_BUTTON = 0.7f;
}
