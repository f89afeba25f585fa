/*
 * Holds one message: an id, an isread int and three text fields.
 */
package com.game.s600l.components;

public class MessInfo {
	public int id, isread;
	public String noiDung, guitu, guiLuc;
}
