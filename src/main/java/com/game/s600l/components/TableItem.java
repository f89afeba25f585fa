/*
 * Describes one game table: user counts, money limits, lock and status, plus name and masid
 * strings.
 */
package com.game.s600l.components;

public class TableItem {
	
	public int  id, maxUser, nUser, money, lock, status, needMoney, maxMoney;
	public String name = "", masid = "";
}
