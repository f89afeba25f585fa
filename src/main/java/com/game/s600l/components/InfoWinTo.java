/*
 * Holds one result entry with a name, two type bytes, money, a rank and a card byte array.
 */
package com.game.s600l.components;

public class InfoWinTo {
	public String name;
	public byte type, typeCard;
	public int money,rank;
	public byte[] arrCard;
}
