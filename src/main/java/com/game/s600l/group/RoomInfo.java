/*
 * Mutable holder for one room's listing data, filled through setters. level starts at 0 and
 * notRoom at a fixed preset value.
 */
package com.game.s600l.group;

public class RoomInfo {
	private byte id;
	private int money;
	private int nUser;
	private String name;
	private int needMoney;
	private byte level=0;
	/**
	 * typeRoom and notRoom are public and are read or written directly, without accessors.
	 */
	public byte typeRoom;
	public short notRoom = 1984;
	public void setLevel(byte level){
		this.level=level;
	}
	public byte getLevel(){
		return this.level;
	}
	public byte getId() {
		return id;
	}

	public void setId(byte id) {
		this.id = id;
	}

	/**
	 * Returns the int field widened to long.
	 */
	public long getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getnUser() {
		return nUser;
	}

	public void setnUser(int nUser) {
		this.nUser = nUser;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNeedMoney() {
		return needMoney;
	}

	public void setNeedMoney(int needMoney) {
		this.needMoney = needMoney;
	}
}
