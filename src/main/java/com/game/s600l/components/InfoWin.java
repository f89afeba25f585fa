/*
 * Holds one winner row: a stt string, a name, a money amount and whether the row is the local
 * player.
 */
package com.game.s600l.components;

public class InfoWin {
	public String stt,name;
	public int money;
	public boolean isMe;

	public InfoWin(String stt,String name,int money,boolean isMe) {
		this.isMe = isMe;
		this.money = money;
		this.name = name;
		this.stt  = stt;
	}
}
