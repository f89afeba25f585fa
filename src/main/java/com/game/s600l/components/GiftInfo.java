/*
 * Describes a gift entry; the tile views read its name, price and links.
 */
package com.game.s600l.components;

public class GiftInfo {
	public int id, price, type;
	public int cost;
	public String telco, name, links, des;
}
