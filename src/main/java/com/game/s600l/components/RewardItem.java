/*
 * Holds one reward row; DialogDoiThuong hands lists of these to its group.
 */
package com.game.s600l.components;

public class RewardItem {
	public String name, full_name, giftname, time;
	public int price;
}
