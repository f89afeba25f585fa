/*
 * One named contribution to a pot, with a flag that makes minIsPlaying ignore it.
 */
package com.game.s600l.group;

public class MoneyChip {
	public String name;
	public int money;
	public boolean isSkip;
	public MoneyChip(String name, int money, boolean isSkip) {
		this.name = name;
		this.money = money;
		this.isSkip = isSkip;
	}
	
}
