/*
 * Central table of constants for the game client: two sets of screen ids, profile field indices,
 * result codes, room ids, action keys, the server endpoint, card type names and the Vietnamese and
 * English texts shown in the UI. Most entries are final, but a few (the game names, card speed,
 * version, room ids and forum link) are plain statics that other code can reassign at run time.
 * The only behaviour is versionToInt, which turns a dotted version string into an int.
 */
package com.game.s600l.statics;

public class Res {
	
	/**
	 * These ids count from 1, while LOGIN, MENU and ROOM below count from 0, so a value from one
	 * set must not be used as the other.
	 */
	public static final int loginScreen = 1;
	public static final int menuScreen = 2;
	public static final int roomScreen = 3;
	public static final int tableScreen = 4;
	
	public static final int LOGIN = 0;
	public static final int MENU = 1;
	public static final int ROOM = 2;
	
	public static String SAM = "Sâm";
	public static String NEW_MAUBINH = "Mậu Binh";
	
	// type login
	public static final String TXT_FORGET_PASSWORD = "Quên mật khẩu?";
	public static final String TXT_REGISTER = "Đăng ký";
	public static final String TXT_UPDATE_VERSION = "Cập nhật version";
	public static final String TXT_INVENT_FRIEND = "Giới thiệu bạn chơi";
	public static final String TXT_LOGIN = "Đăng nhập";
	
	
	/**
	 * The two leading spaces belong to each value, so any code that matches on these texts has to
	 * include them.
	 */
	public static final String TXT_PHONE_NUMBER = "  Số điện thoại";
	public static final String TXT_RE_PASSWORD = "  Nhập lại mật khẩu";
	public static final String TXT_PASSWORD = "  Mật khẩu";
	public static final String TXT_USERNAME = "  Tên đăng nhập";
	
	public static final String TXT_VERSION = "version 1.0.0";
	public static float speedCard = .25f;
	public static int version_code = 5;
	public static String version = "1.0.0";
	
	
	public static final int FULLNAME = 0;
	public static final int GIOITINH = 1;
	public static final int SINHNHAT = 2;
	public static final int DIACHI = 3;
	public static final int CASINO = 3;
	public static final int FPT = 4;
	public static final int MEGACARD = 5;
	
	public static final int STATUS = 4;
	/**
	 * RS_ codes run from 0 to 5 without gaps.
	 */
	public static final int RS_U = 0;
	public static final int RS_THANG = 1;
	public static final int RS_THANGTRANG = 2;
	public static final int RS_MOM = 3;
	public static final int RS_CONG = 4;
	public static final int RS_LUNG = 5;
	
	/**
	 * By value these run from 5 to 9, but not in line order.
	 */
	public static final int SOTIENMAX = 7;
	public static final int SOLANTHANG = 5;
	public static final int SOLANTHUA = 6;
	public static final int SOLANGDTC = 9;
	public static final int LANDANGNHAPCUOI = 8;
	
	public static int ROOMTAPSU = 1;
	public static int ROOMDAIGIA = 2;
	public static int ROOMVIP = 3;
	
	// key
	public static final int AC_XEMBAI = 0;
	public static final int AC_BOLUOT = 1;
	public static final int AC_CHECK = 2;
	public static final int AC_THEO = 3;
	public static final int AC_CALL = 4;
	public static final int AC_UPBO = 5;
	public static final int AC_FOLD = 6;
	public static final int AC_TO = 7;
	public static final int AC_RAISE = 8;
	
	public static final float TIMEWIN = 1.5f;
	
	
	// server
	public static final String IP = "server.example";
	public static final String IP2 = "server.example";
	public static final int PORT = 1991;
	
	
	/**
	 * Each int constant just below is a position in this array, so typeCard[constant] gives that
	 * type's name; positions 4 and 5 belong to constants declared further up.
	 */
	public static final String[] typeCard = {"MOBIFONE", "VINAPHONE", "VIETTEL", "VTC", "FPT", "MEGACARD", "ONGAME"};
	public static final int MOBIFONE = 0;
	public static final int VINAPHONE = 1;
	public static final int VIETTEL = 2;
	public static final int VTC = 3;
	public static final int ONGAME = 6;
	
	public static String linkForum = "http://forum.example/";
	
	
	// TEXT
	public static final String TXT_XINCHO = "Xin chờ...";
	
	public static final String TXT_PhoneNumber = "0900000000";
	public static final String TXT_BATDAU = "Bắt đầu";
	public static final String TXT_SANSANG = "Sẵn sàng";
	public static final String TXT_BOSANSANG = "Bỏ sẵn sàng";
	public static final String TXT_TITLE1 = "Chơi vui nhận giải thưởng";
	/**
	 * Each two-element array holds the English label at index 0 and the Vietnamese label at index
	 * 1 for the same button.
	 */
	public static final String[] TXT_DAT = {"Raise", "Đặt"};	
	public static final String[] TXT_FOLD = {"Fold", "Bỏ"};
	public static final String[] TXT_CHECK_FOLD = {"  Check/Fold", "  Xem bài/Bỏ"};
	public static final String[] TXT_CHECK = {"Check", "Xem bài"};
	public static final String[] TXT_CALL = {"Call", "Theo"};
	public static final String[] TXT_CALL_ANY = {"Call any", "Theo mọi cược"};
	public static final String[] TXT_RAISE = {"RAISE", "Tố"};
	public static final String[] TXT_ALLIN = {"All in", "Tất tay"};
	public static final String[] TXT_DONGY = {"OK", "Đồng ý"};
	public static final String TXT_BOLUOT = "Bỏ lượt";
	public static final String TXT_DOILUAT = "Đổi luật";
	
	public static final String TXT_RUTTIEN = "Rút lại Xu";
	public static final String TXT_CHONBAI = "Chọn 1 trong 2 quân bài để mở: ";
	public static final String TXT_AN = "Ăn";
	public static final String TXT_BOC = "Bốc";
	public static final String TXT_DANH = "Đánh";
	public static final String TXT_HA = "Hạ Phỏm";
	
	/**
	 * Nine names at indices 0 to 8; an index outside that range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final String[] TYPECARD = { "Mậu thầu", "Đôi", "Thú",
		"Sám cô", "Sảnh", "Thùng", "Cù lũ", "Tứ quý", "Thùng phá sảnh" };
	
	/**
	 * Drops every '.' and parses the remaining characters as one decimal int, so "1.0.0" becomes
	 * 100 and "2.1.3" becomes 213. A null string throws NullPointerException, and a string that is
	 * left empty or still holds a non-digit throws NumberFormatException.
	 */
	public static int versionToInt(String version) {
		String s = "";
		for(int i = 0; i < version.length(); i++) {
			if(version.charAt(i) != '.') {
				s += version.charAt(i);
			}
		}
		
		int rs = Integer.parseInt(s);
		
		// Results below 100 gain a trailing zero, so "1.2" gives 12 and then 120, the same as
		// "1.2.0"; "1.0.0" stays 100.
		if(rs < 100) {
			rs *= 10;
		}
		
		return rs;
	}
}
