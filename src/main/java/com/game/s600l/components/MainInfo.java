/*
 * Collects the local player's profile. Text fields default to empty strings, money to 0 and level
 * to 1, and the score, card name and avatar arrays stay null until other code fills them.
 */
package com.game.s600l.components;

public class MainInfo {
	public String nick = "", full_name = "", gender = "", birthday = "",
			address = "", status = "", email = "", cmnd = "", phoneNumber = "";

	public int money = 0, level = 1, type,soGDThanhCong,soTienMax;
	
	public String numActive,systaxActive;
	public int[][] score;
	public String []cardName;
	public int[] listAvatar;
	public String[] listNameAvatar;
	public long timeRuongServer=0;
	public int soLanThang, soLanThua;
	public String LanDangNhapCuoi;
}
