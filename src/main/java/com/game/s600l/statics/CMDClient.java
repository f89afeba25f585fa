/*
 * Byte command codes for the client's network messages, one constant per request or response type.
 * The values are signed bytes, so every code lies between -128 and 127, and many use the negative
 * half. All are compile-time constants, so they can serve as case labels in a switch on a received
 * byte. Codes are not all distinct: several names share one value, and a switch can list only one
 * case per value.
 */
package com.game.s600l.statics;

public class CMDClient {
	public static final byte MATCH_TURN = -2;
	public static final byte CMD_U = 30;
	public static final byte CMD_MOM = 28;
	public static final byte CMD_TRANFER_MONEY = 102;
	/**
	 * Codes 0 to 29 run in order here, except 28, which is CMD_MOM above, and 27, which is listed
	 * last.
	 */
	public static final byte
	CMD_LOGIN = 0,
	CMD_LIST_ROOM = 1,
	CMD_LIST_TABLE = 2,
	CMD_JOIN_TABLE = 3,
	CMD_FIRE_CARD = 4,
	CMD_GET_CARD = 5,
	CMD_EAT_CARD = 6,
	CMD_DROP_PHOM = 7,
	CMD_JOIN_GAME = 8,
	CMD_AVATAR_ME = 9,
	
	CMD_SHOP_AVATAR = 10,
	CMD_BUY_AVATAR = 11,
	CMD_PROFILE = 12,
	CMD_ADD_FRIEND = 13,
	CMD_TOP_PLAYER = 14,
	CMD_START_GAME = 15,
	CMD_EXIT_TABLE = 16,
	CMD_EXIT_ROOM = 17,
	CMD_UPDATE_CURRENT_TABLE = 18,
	CMD_USER_JOIN_TABLE = 19,
	CMD_JOIN_ROOM = 20,
	CMD_EXIT_GAME = 21,
	CMD_SET_TURN = 22,
	CMD_INFOMATION = 23,
	CMD_CHAT_MSG = 24,
	CMD_READY = 25,
	CMD_LIST_USER_IN_ROOM = 26,
	CMD_BALANCE = 29,
		CMD_VESION = 27;
	public static final byte CMD_GUI_CARD = 31,
	CMD_ALLCARD_FINISH = 32,
	CMD_GAMEOVER = 33;
	public static final byte CMD_INVITE_FRIEND= 34,
	CMD_ANSWER_INVITE_FRIEND = 35;
	public static final byte CMD_RESPONSE_INVITE= 36,
	CMD_TOP_RICH = 37,
	CMD_REGISTER = 38,
	CMD_GET_CAPCHA = 39,
	// Xem thong tin ban
	CMD_VIEW = 40,
	CMD_KICK = 41,
	CMD_FRIEND_LIST = 42,
	// update cac phong ma minh dang choi
	CMD_UPDATE_WAITTING_ROOM = 43,
	CMD_UPDATE_ROOM = 44;
	public static final byte CMD_UPDATE_PROFILE = 45, 
	CMD_PING_PONG = 46, //checkconnection
	CMD_KILL_PIG=47;
	// mat khau
	public static final byte CMD_PASS= 48;
	/**
	 * Declared out of numeric order as 52, 51, 53; the declaration order has no effect on the
	 * values.
	 */
	public static final byte
	CMD_SEND_MESSAGE = 52,
	CMD_GET_INBOX_MESSAGE = 51,
	CMD_DEL_MESSAGE = 53;
	public static final byte CMD_READ_MESSAGE = 54;
	public static final byte CMD_UNREAD_MESSAGE = 55;
	public static final byte CMD_GET_SMS_STRUCTURE = 56,
	CMD_ID_GAME = 57;
	public static final byte CMD_FINISH = 58;
	public static final byte CMD_CUOC = 59;
	public static final byte CMD_THEO = 60;
	public static final byte CMD_HA_PHOM_TAY = 62;
	public static final byte CMD_USE_ITEM = 63;
	public static final byte CMD_ACTIVE = 64;
	/**
	 * Same value, 9, as CMD_AVATAR_ME, so a byte of 9 alone does not tell the two apart.
	 */
	public static final byte CMD_REQ_ACTIVE = 9;
	public static final byte CMD_REQUEST_GET_ALL_AVATAR = 65,
			CMD_SET_PASSWORD=66,
			CMD_CHANGERULETBL=68,
	CMD_UPDATEMONEY_PLAYER_INTBL=69,
	CMD_SET_NEW_MASTER=67;
	// tu len ket qua
	public static final byte CMD_RANK = 	70;
	
	// tu len ket thuc luot
	public static final byte CMD_FINISHTURNTLMN = 	71;
	
	public static final byte CMD_UPDATE_VERSION = 	110,
	CMD_UPDATE_VERSION_NEW = 	-93;
	public static final byte CMD_GET_PASS = 111;
	public static final byte CMD_UPDATE_MONEY = 	109;
	public static final byte PAYCARD = 		108;
	public static final byte CMD_SESSION_ID = 	-27;
	public static final byte INTRODUCE_FRIEND = -118,
			CMD_SMS = 107,
			CMD_CHAT = 106;
	public static final byte CMD_REJECT_TRANSACTION   = -67;
	public static final byte CMD_LIST_TRANSACTION   = -66;
	public static final byte CMD_PURCHASESUCCESS = (byte)-64;

	public static final byte CMD_SET_MONEY = 	105,
			CMD_VIEW_INFO_FRIEND = 104,
			CMD_INFOPLAYER_TBL = -100,
	CMD_INFO_ME = -88,
	CMD_GOP_Y = 103;
	public static final byte CMD_TBLID = -111,
	CMD_INFO_WINPLAYER = -101,
	CMD_INFOPOCKERTABLE = -109;
	
	public static final byte CMD_WINMAUBINH = -89,
	CMD_CALMB_RANKS= -90;
	public static final byte CMD_CALMB_NHANH_RANKS= -71;
	
	public static final byte CMD_CHECK_USERNAME= -69;

			
	
	public static final byte CMD_LISTGAME= -68;
	/**
	 * Shares the value 10 with CMD_SHOP_AVATAR, so the byte alone does not separate them.
	 */
	public static final byte CMD_LIST_CHAT= 10;
	public static final byte CMD_ADD_FRIEND_CHAT= 113;
	public static final byte CMD_JOINCHATROOM = -114;
	// msg in chat room
	public static final byte CMD_MSGCHATROOM= -113;
	public static final byte CMD_LIST_INVITE= 114;
	
	public static final byte CMD_LIST_REWARD= -70;
	
	public static final byte CMD_REGISTER_GCM= -92;
	public static final byte CMD_BAOXAM = -84;
	public static final byte CMD_NEW_EVENT = -83;
	public static final byte CMD_CARD_ALL_MAUBINH = -77;
	public static final byte CMD_XET_DIEM = -79;
	public static final byte CMD_INFO_SMS_APPSTORE = -80;
	public static final byte CMD_VALIDATION_PURCHASE = (byte)-81;
	public static final byte CMD_FINAL_MAUBINH = -91;
	
	
	public static final byte CMD_THANG_NGAY = -78;

	public static final byte CMD_AUTOJOINTABLE = -112;
	
	// addcardfor new bacay
	public static final byte CMD_TIME_AUTOSTART = -96;
	public static final byte CMD_START_FLIP = -95;
	public static final byte CMD_FLIP_CARD = -94;
	public static final byte CMD_CUOC_3CAY = -85;
	public static final byte CMD_FLIP_3CAY = -86;
	public static final byte CMD_BEGINRISE_3CAY = -87;

	public static final byte CMD_ADDCARDTABLE_POCKER = -106;
	public static final byte CMD_INFO_GIFT = -99;
			
	// gui qua
	public static final byte CMD_SEND_GIFT = -98;
			
	public static final byte CMD_GET_MONEY = -97;
	
	public static final byte CMD_ALERT_LINK = -103;
	
	//GET PHONE CSKH
	public static final byte CMD_GETPHONECSKH = -104;
	public static final byte CMD_BAOU_CHAN = -76;
	public static final byte CMD_BOCCAI_CHAN = -75;
	public static final byte CMD_PUTGA_CHAN = -73;
	public static final byte CMD_ALLCARDFINISH_CHAN = -74;
	public static final byte CMD_LOI_CHAN = -72;
	public static final byte CMD_START_GAME_VIEW = -55;
	
			
	/**
	 * Three names share -1, and PROVIDER_ID shares 1 with CMD_LIST_ROOM, so none of these can be
	 * told from the others by value alone.
	 */
	public static final byte 
		PROVIDER_ID = 1,
		CMD_LOGIN_OID = -1,
		CMD_LOGIN_OPENID =-1,
		CMD_SEND_PROVIDER = -1,
		
		
		CMD_SERVER_MESSAGE = 101;

}
