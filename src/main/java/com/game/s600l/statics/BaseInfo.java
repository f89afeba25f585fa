/*
 * Holds the client's shared state in one instance handed out by gI(): current table and room
 * values, money figures, message and gift lists, user settings flags, and loaded Sound and Music
 * handles. Each play helper checks a settings flag and a null handle before playing, so a sound
 * that was never loaded is skipped without error. The static formatMoney and formatMoneyDetail
 * turn amounts into display text ending in " Xu". getSoundU maps numeric ids to Sound fields, and
 * startAudioU uses it to queue a timed sequence of sounds on a Stage.
 */
package com.game.s600l.statics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.s600l.MainGame;
import com.game.s600l.components.AlertMess;
import com.game.s600l.components.GiftInfo;
import com.game.s600l.components.IOSReview;
import com.game.s600l.components.InfoWin;
import com.game.s600l.components.InfoWinTo;
import com.game.s600l.components.MainInfo;
import com.game.s600l.components.MessInfo;
import com.game.s600l.components.MyEvent;
import com.game.s600l.components.Product;
import com.game.s600l.network.Message;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class BaseInfo {
	
	private static BaseInfo instance;
	/**
	 * Creates the instance on the first call and returns that same object on every later call; the
	 * null check has no locking.
	 */
	public static BaseInfo gI(){
		if(instance == null)
			instance = new BaseInfo();
		return instance;
	}
	
	public short idTable;
	public int moneyTable;
	//so tien vao ban ma tui can
	public int moneyNeedTable;
	public String nameTale;
	public boolean isLogin;
	
	public ArrayList<Product> listProduct = new ArrayList<Product>();
	public ArrayList<MyEvent> listEvent = new ArrayList<MyEvent>();
	public int moneyMinTo;
	public boolean isCrossLogin = false;
	// so tien rut tu dong
	public int soTienRut;
	public boolean tuDongRutTien = false;
	public int currentMinMoney,currentMaxMoney;
	public int moneyto,_W,_H;
	public long timeRuongServer;
	public boolean isHaPhom;
	public MainInfo mainInfo = new MainInfo();
	public ArrayList<AlertMess> msgAlert = new ArrayList<AlertMess>();
	public int soTinNhan = 0;
	public ArrayList<GiftInfo> giftTheCao = new ArrayList<GiftInfo>();
	public ArrayList<GiftInfo> giftPhanQua = new ArrayList<GiftInfo>();
	public int soDu = 50000;
	public Vector<Message> tempMessage = new Vector<Message>();
	/**
	 * Holds the text of the most recent formatMoney call; it is static, so every call overwrites
	 * the same value before returning it.
	 */
	protected static String strMoney="";
	public MainGame game;
	public long mucCuoc;
	public Vector<InfoWin> infoWin = new Vector<InfoWin>();
	public Vector<InfoWinTo> infoWinTo;
	public ArrayList<MessInfo> allMess = new ArrayList<MessInfo>();
	public Sound media_keyboardNormal,media_keyboardDelete,media_keyboardSpase,media_chiabai,media_alert,media_to,media_thang,media_thua,media_message;
	public Music media_countdown,media_timecount,media_bg_music;
	/**
	 * Start as room 1, a turn timer value of 30 and 4 players.
	 */
	public int idRoom = 1,
				timerTurnTable = 30,
				numberPlayer = 4;

	public Message messToJoinTable;

	/**
	 * isNhacNen gates startBkgAudio, and isAmThanh gates every other start method here, including
	 * the countdown and time-count Music.
	 */
	public boolean isNhacNen = true,isAmThanh = true,isRung = false,isNhanLoiMoiChoi = true
	
	,isTuDongSS = true,isHideTabeFull = false;
	
	public boolean isCharging = false;
	public boolean isPurchase = false;
	public IOSReview iosReview = new IOSReview();
	
	public String SMS_CHANGE_PASS_SYNTAX,SMS_CHANGE_PASS_NUMBER,syntax15,syntax10;
	
	public Hashtable<Integer, ArrayList<String>> cauThoais = new Hashtable<Integer, ArrayList<String>>();
	//port sms
	public String port10="",port15="";
	
	public BaseInfo() {
	}
	
	/**
	 * Returns early when background music is off, not loaded or already playing, so repeated calls
	 * do not restart it; looping is set after play so the track repeats until stopped.
	 */
	public void startBkgAudio(){
		if(!isNhacNen || media_bg_music==null || media_bg_music.isPlaying())
			return;
		media_bg_music.play();
		media_bg_music.setLooping(true);
	}

	public void startAlertAudio(){
		if(!isAmThanh || media_alert==null)
			return;
		media_alert.play();
	}
	
	public void startKeyboardNormal(){
		if(!isAmThanh || media_keyboardNormal==null)
			return;
		media_keyboardNormal.play();
	}
	
	public void startKeyboardDelete(){
		if(!isAmThanh || media_keyboardDelete==null)
			return;
		media_keyboardDelete.play();
	}
	
	public void startKeyboardSpase(){
		if(!isAmThanh || media_keyboardSpase==null)
			return;
		media_keyboardSpase.play();
	}
	
	public void startchiabaiAudio(){
		if(!isAmThanh || media_chiabai==null)
			return;
		media_chiabai.play();
	}

	/**
	 * Gated by the sound-effects flag rather than the music flag; the isPlaying check keeps
	 * repeated calls from restarting the looping countdown.
	 */
	public void startCountDownAudio(){
		if(!isAmThanh || media_countdown==null || media_countdown.isPlaying()){
			return;
		}
		media_countdown.play();
		media_countdown.setLooping(true);
	}
	public void startLostAudio(){
		if(!isAmThanh || media_thua==null)
			return;
		media_thua.play();
	}

	public void startMessageAudio(){
		if(!isAmThanh || media_message==null)
			return;
		media_message.play();
	}

	/**
	 * Unlike the countdown, this track is not set to loop, so each call that finds it stopped
	 * plays it once.
	 */
	public void startTimeCountAudio(){
		if(!isAmThanh || media_timecount==null || media_timecount.isPlaying())
			return;
		media_timecount.play();
	}

	public void startToAudio(){
		if(!isAmThanh || media_to==null)
			return;
		media_to.play();
	}

	public void startWinAudio(){
		if(!isAmThanh || media_thang==null)
			return;
		media_thang.play();
	}
	
	public void startVibrate(){
	}
	

	/**
	 * Same checks as the helpers above but for any Sound; startAudioU plays its queued sounds
	 * through it.
	 */
	public void startAudio(Sound sound){
		if(!isAmThanh || sound==null)
			return;
		 sound.play();
	}
	
	// short form: millions as "M", thousands as "K"
	public static String formatMoney(long money){
		// Negative amounts are clamped to zero, so -500 prints as "0 Xu".
		if(money < 0)
			money = 0;
		try {
			int strm = (int)(money / 1000000);
			if(strm > 0){
				// The part after the comma is whole thousands. For example, 2,500,000 gives
				// "2,500M". Below 100 zeros are added in front up to three digits, so 2,050,000
				// gives "2,050M" and 2,005,000 gives "2,005M".
				int strk = (int)(money % 1000000 / 1000);
				if(strk >= 100)
					strMoney = String.valueOf(strm) + "," + strk + "M";
				else
					strMoney = String.valueOf(strm) + "," + (strk < 10 ? "00" : "0") + strk + "M";
			}else{
				// Below one million the amount is shown in thousands with at most one digit of
				// hundreds: 1,500 gives strk 1 and strh 5, so "1,5K"; 1,050 gives strh 0 and
				// prints "1K", dropping the 50.
				int strk = (int)(money / 1000);
				if(strk > 0){
					long strh = money % 1000 / 100;
					if(strh > 0)
						strMoney = String.valueOf(strk) + "," + strh + "K";
					else if(strMoney.length() >= 0)
						strMoney = String.valueOf(strk) + "K";
				}else if(strMoney.length() >= 0){
					// Under 1,000 the plain number is used, so 999 gives "999 Xu".
					strMoney = String.valueOf(money);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strMoney + " Xu";
	}
	
	// full amount with a comma every three digits
	public static String formatMoneyDetail(int money){
		// The first loop copies digits from right to left and adds a comma after every third one
		// unless it is the last digit; the second loop reverses the result back. For 1234567 the
		// first pass builds "765,432,1" and the reversal gives "1,234,567 Xu"; 123 gets no comma
		// because its third digit is the last.
		int value = money < 0 ? 0 : money;
		String rs = "";
		String st = String.valueOf(value);
		for(int pos = 0; pos < st.length(); pos++){
			rs += st.charAt(st.length() - pos - 1);
			if((pos + 1) % 3 == 0 && pos < st.length() - 1)
				rs += ",";
		}
		st = "";
		for(int pos = 0; pos < rs.length(); pos++){
			st += rs.charAt(rs.length() - pos - 1);
		}
		return st + " Xu";
	}
	
	/**
	 * Maps an id from 1 to 37 to its Sound field; any other id, including zero and negatives,
	 * falls to the default, which returns the same field as id 23. The result is null when that
	 * field was never assigned, which callers check before playing.
	 */
	public Sound getSoundU(int id){
		switch (id) {
		case 1:
			return this.u_xuong;
		case 2:
			return this.u_thong;
		case 3:
			return this.u_chi;
		case 4:
			return this.u_thienu;
		case 5:
			return this.u_diau;
		case 6:
			return this.u_tom;
		case 7:
			return this.u_haitom;
		case 8:
			return this.u_batom;
		case 9:
			return this.u_bontom;
		case 10:
			return this.u_leo;
		case 11:
			return this.u_haileo;
		case 12:
			return this.u_bonleo;
		case 13:
			return this.u_bachdinh;
		case 14:
			return this.u_tamdo;
		case 15:
			return this.u_kinhtuchi;
		case 16:
			return this.u_thapthanh;
		case 17:
			return this.u_cothienkhai;
		case 18:
			return this.u_haithienkhai;
		case 19:
			return this.u_bathienkhai;
		case 20:
			return this.u_bonthienkhai;
		case 21:
			return this.u_cobon;
		case 22:
			return this.u_haibon;
		case 23:
			return this.u_babon;
		case 24:
			return this.u_bonbon;
		case 25:
			return this.u_ubon;
		case 26:
			return this.u_cochiu;
		case 27:
			return this.u_haichiu;
		case 28:
			return this.u_bachiu;
		case 29:
			return this.u_bonchiu;
		case 30:
			return this.u_chiuu;
		case 31:
			return this.u_bachthu;
		case 32:
			return this.u_bachthuchi;
		case 33:
			return this.u_khongchan;
		case 34:
			return this.u_hoaroicuaphat;
		case 35:
			return this.u_caloisandinh;
		case 36:
			return this.u_nhalauxehoi;
		case 37:
			return this.u_nguongbatca;
		default:
			return this.u_babon;
		}
	}
	
	/**
	 * Builds one run action per id, plus a one-second delay after each id whose Sound is non-null,
	 * so missing sounds add no pause: ids {3, 5} with both fields loaded give play, wait 1, play,
	 * wait 1. The sequence is attached to the stage through Gdx.app.postRunnable, so it is added
	 * on the application thread even when this is called from another thread.
	 */
	public void startAudioU(final byte[] kieuUs,Stage stage){
		ArrayList<Action> actions = new ArrayList<Action>();
		for(int i =0;i<= kieuUs.length-1;i++){
			final int index= i;
			actions.add(Actions.run(new Runnable() {
				
				@Override
				public void run() {
					// The Sound is looked up again when the action runs, so whatever the field
					// holds at that moment is what plays.
					if(getSoundU(kieuUs[index])!=null)
						startAudio(getSoundU(kieuUs[index]));
				}
			}));
			if(getSoundU(kieuUs[index])!=null)
				actions.add(Actions.delay(1));
		}
		// Actions.sequence takes varargs, so the list is copied into an array first.
		final Action[] ac = new Action[actions.size()];
		for(int i =0;i<ac.length;i++){
			ac[i] = actions.get(i);
		}
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				stage.addAction(Actions.sequence(ac));
			}
		});
	}
	public Sound chan_hetbatroi;
	public Sound chan_hetthatroi;
	public Sound chan_uluon;
	public Sound chan_duoiluon;
	public Sound chan_anluon;
	public Sound chan_anngon;
	public Sound chan_duoian;
	public Sound chan_chiu;
	public Sound chan_thatvong;
	public Sound chan_tuxebo;
	public Sound chan_batchep;
	public Sound chan_baovecheocanh;
	public Sound chan_chonggay;
	public Sound chan_duoidung;
	public Sound chan_cakheo;
	public Sound chan_hettamroi;
	public Sound chan_hetlucroi;
	public Sound chan_hetnguroi;
	public Sound chan_hetcuuroi;
	public Sound chan_oihetnhiroi;
	public Sound chan_nhairoi;
	public Sound chan_hetturoi;
	public Sound chan_cuocdat;
	public Sound chan_dinotluon;
	public Sound chan_angidanhnay;
	public Sound chan_nguchua;
	public Sound chan_nguvangoichichi;
	public Sound chan_anchoso;
	public Sound chan_uroi;

	
	
	/**
	 * Read by getSoundU by id; a field left null makes its id play nothing and add no delay in
	 * startAudioU.
	 */
	public Sound u_xuong;
	public Sound u_thong;
	public Sound u_chi;
	public Sound u_thienu;
	public Sound u_diau;
	public Sound u_tom;
	public Sound u_haitom;
	public Sound u_batom;
	public Sound u_bontom;
	public Sound u_leo;
	public Sound u_haileo;
	public Sound u_baleo;
	public Sound u_bonleo;
	public Sound u_bachdinh;
	public Sound u_tamdo;
	public Sound u_kinhtuchi;
	public Sound u_thapthanh;
	public Sound u_cothienkhai;
	public Sound u_haithienkhai;
	public Sound u_bathienkhai;
	public Sound u_bonthienkhai;
	public Sound u_cobon;
	public Sound u_haibon;
	public Sound u_babon;
	public Sound u_bonbon;
	public Sound u_ubon;
	public Sound u_cochiu;
	public Sound u_haichiu;
	public Sound u_bachiu;
	public Sound u_bonchiu;
	public Sound u_chiuu;
	public Sound u_bachthu;
	public Sound u_bachthuchi;
	public Sound u_khongchan;
	public Sound u_hoaroicuaphat;
	public Sound u_caloisandinh;
	public Sound u_nhalauxehoi;
	public Sound u_nguongbatca;


}
