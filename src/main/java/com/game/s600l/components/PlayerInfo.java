/*
 * Holds a seated player's names, money, seat positions, state flags and gender byte.
 */
package com.game.s600l.components;

public class PlayerInfo {
	public String name = "", full_name = "";
	public int money, folowMoney;
	public int pos,posServer;
	public boolean isMaster, isReady,isVisibleInvite;
	public byte gender;
}
