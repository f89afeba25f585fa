/*
 * Shared libGDX colors given as 0–255 channel values divided by 255; the fields are not final, so
 * changing one changes it everywhere.
 */
package com.game.s600l.statics;

import com.badlogic.gdx.graphics.Color;

public class MyColor {
	public static Color BLUE = new Color(45f/255f, 178f/255f , 248f/255f, 1);
	public static Color GRAY = new Color(148f/255f, 148f/255f , 148f/255f, 1);
	public static Color BLUE2 = new Color(8f/255f, 178f/255f , 185f/255f, 1);
	public static Color WHITE80 = new Color(255f/255f, 255f/255f , 255f/255f, 0.5f);
}
