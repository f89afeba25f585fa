/*
 * Holds one profile field as name, value, type, an isDaMoi flag and full_name, all set by the
 * constructor.
 */
package com.game.s600l.components;

public class InProfile {
	public String name, value, full_name;
	public int type;
	public boolean isDaMoi = false;

	public InProfile(String name, String value, int type,boolean isDaMoi,String full_name) {
		this.name  = name;
		this.value = value;
		this.type  = type;
		this.isDaMoi  = isDaMoi;
		this.full_name  = full_name;
	}
}
