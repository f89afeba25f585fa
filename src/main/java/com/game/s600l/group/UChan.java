/*
 * Builds the overlay shown around a declaration of ù. It has a scroll that shows status text, a
 * card row, a countdown and, for the declaring player, a scrollable picker of win types. Tapping
 * picker rows collects KieuU entries in list_U, and the counted types step up through their levels
 * in place. The Xướng Ù button sends each entry's index in list plus one to SendData.xuongU. Each
 * public show and showUDe method waits 3 seconds, then picks which parts are visible and sets the
 * text or cards, while act counts down from turntime against timeReceiveTurn.
 */
package com.game.s600l.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.stagegame.casino.ChanStage4;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;

import java.util.ArrayList;

public class UChan extends Group {
	
	/**
	 * Selected types in first-tap order; each entry's id indexes list, and a counted type raises
	 * its own entry instead of adding another.
	 */
	private ArrayList<KieuU> list_U;
	/**
	 * Row labels in listView order, so reset can put listView[j] back on a row whose text has
	 * advanced to a higher level.
	 */
	private ArrayList<Label> labels;

	/**
	 * Every declarable type, including each level of the counted ones; a name's index here is its
	 * id, and the server receives id plus one, e.g. "2 Tôm" at index 6 is sent as 7.
	 */
	String[] list={"Xuông",
			"Thông",
			"Chì",
			"Thiên ù",
			"Địa ù",
			"Tôm",
			"2 Tôm",
			"3 Tôm",
			"4 Tôm",
			"Lèo",
			"2 Lèo",
			"4 Lèo",
			"Bạch định",
			"Tám đỏ",
			"Kính tứ Chi",
			"Thập thành",
			"Có thiên khai",
			"2 thiên khai",
			"3 thiên khai",
			"4 thiên khai",
			"Có ăn bòn",
			"2 bòn",
			"3 bòn",
			"4 bòn",
			"Ù Bòn",
			"Có chíu",
			"2 chíu",
			"3 chíu",
			"4 chíu",
			"Chíu Ù",
			"Bạch thủ",
			"Bạch thủ chi",
			"Không Chắn",
			"Hoa rơi cửa phật",
			"Cá lội sân đình",
			"Nhà lầu xe hơi HRCP",
			"Ngư ông bắt cá"};
	
	/**
	 * Rows shown in the picker, one per entry; counted types appear only at their first level, and
	 * the row text steps to the higher levels as it is tapped.
	 */
	String[] listView={"Xuông",
			"Thông",
			"Chì",
			"Thiên ù",
			"Địa ù",
			"Tôm",
			"Lèo",
			"Bạch thủ",
			"Bạch thủ chi",
			"Bạch định",
			"Tám đỏ",
			"Có chíu",
			"Có ăn bòn",
			"Chíu Ù",
			"Ù Bòn",
			"Có thiên khai",
			"Kính tứ Chi",
			"Thập thành",
			"Không Chắn",
			"Hoa rơi cửa phật",
			"Cá lội sân đình",
			"Nhà lầu xe hơi HRCP",
			"Ngư ông bắt cá"};
	
	ChanStage4 chanStage;

	public UChan(final ChanStage4 chanStage) {
		list_U=new ArrayList<UChan.KieuU>();
		labels=new ArrayList<Label>();
		
		this.chanStage=chanStage;
		setSize(MainGame._WIDGTH, MainGame._HEIGHT);
		// Only children take touches, so taps on empty areas of this full-screen group reach
		// actors below it.
		setTouchable(Touchable.childrenOnly);
		
		// Dim backdrop, 100 px larger than the screen and centred on it so its edges stay off
		// screen; its touches are disabled so it blocks nothing.
		Image img=new Image(ResourceManager.shared().atlasMain.findRegion("dialog_bkg"));
		img.setSize(MainGame._WIDGTH+100, MainGame._HEIGHT+100);
		img.setTouchable(Touchable.disabled);
		img.setColor(img.getColor().r, img.getColor().g, img.getColor().b, 0.8f);
		img.setPosition(MainGame._WIDGTH/2-img.getWidth()/2, MainGame._HEIGHT/2-img.getHeight()/2);
		addActor(img);
		
		scroll=new Image(ResourceManager.shared().atlasMain.findRegion("scroll"));		
        // A nine-patch with 20 px borders, so setInfo can stretch its height to fit the text
        // without distorting the edges.
        scroll = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("scroll"), 20, 20, 20, 20));
        // The unstretched nine-patch height becomes the floor that setInfo never shrinks below.
        minH=scroll.getHeight();
        scroll.setPosition(MainGame._WIDGTH/2-scroll.getWidth()/2+50, MainGame._HEIGHT-scroll.getHeight());
        
        label=new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.BLACK));
		label.setAlignment(Align.center);
		label.setWrap(true);
		label.setWidth(scroll.getWidth()-60);
		label.setPosition(scroll.getX()+30, scroll.getY()+scroll.getHeight()/2-label.getHeight()/2);
        
		// Holds the picker background, list and Xoá button, so they can be shown or hidden
		// together.
		xuongU = new Group();
		addActor(xuongU);
		
		Image bkg=new Image(ResourceManager.shared().atlasMain.findRegion("bkg-type"));
		bkg.setSize(250, MainGame._HEIGHT-50);
		bkg.setPosition(10, MainGame._HEIGHT-bkg.getHeight());
		xuongU.addActor(bkg);
		
		Label.LabelStyle style=new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);

		Table table = new Table();
		// One row background per listView entry, indexed like labels, so reset can whiten them
		// all.
		list_bkg=new Image[listView.length];
		

		for (int i = 0; i < listView.length; i++) {
			final String item = listView[i];
			
			table.row();
			Group group0=new Group();
			final Label lblName=new Label(item, style);
			
			labels.add(lblName);
			final Image bkgRow=new Image(ResourceManager.shared().atlasMain.findRegion("bkg-label"));
			bkgRow.setSize(bkg.getWidth()-10, 30);
			
			// Red rows are finished and ignore taps, and green marks a counted type that can still
			// go up a level. A first tap on a counted row adds its base entry, and later taps
			// overwrite that entry through rePlace, so the type keeps its place in list_U and is
			// listed once.
			group0.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					
					BaseInfo.gI().startKeyboardNormal();
					
					if(!bkgRow.getColor().equals(Color.RED)){
						// Tôm example: successive taps store Tôm (id 5), then 2 Tôm, 3 Tôm and 4
						// Tôm, and the fourth tap turns the row red.
						if(lblName.getText().toString().trim().equals("Tôm".trim())){
							list_U.add(new KieuU("Tôm", getID("Tôm")));
							bkgRow.setColor(Color.GREEN);
							lblName.setText("2 Tôm");
							setInfo(getTextU());
						}else if(lblName.getText().toString().trim().equals("2 Tôm".trim())){
							// getKieuU finds the lower level because the label only reads 2 Tôm
							// after Tôm was stored, and reset clears both together.
							rePlace(getKieuU("Tôm"), new KieuU("2 Tôm", getID("2 Tôm")));
							bkgRow.setColor(Color.GREEN);
							lblName.setText("3 Tôm");
							setInfo(getTextU());
						}else if(lblName.getText().toString().trim().equals("3 Tôm".trim())){
							rePlace(getKieuU("2 Tôm"), new KieuU("3 Tôm", getID("3 Tôm")));
							bkgRow.setColor(Color.GREEN);
							lblName.setText("4 Tôm");
							setInfo(getTextU());
						}else if(lblName.getText().toString().trim().equals("4 Tôm".trim())){
							rePlace(getKieuU("3 Tôm"), new KieuU("4 Tôm", getID("4 Tôm")));
							bkgRow.setColor(Color.RED);
							lblName.setText("4 Tôm");
							setInfo(getTextU());
						}else if(lblName.getText().toString().trim().equals("Lèo".trim())){
							list_U.add(new KieuU("Lèo", getID("Lèo")));
							bkgRow.setColor(Color.GREEN);
							lblName.setText("2 Lèo");
							setInfo(getTextU());
						}else if(lblName.getText().toString().trim().equals("2 Lèo".trim())){
							// Lèo has no third level: the label goes from 2 Lèo straight to 4 Lèo,
							// so the third tap stores id 11.
							rePlace(getKieuU("Lèo"), new KieuU("2 Lèo", getID("2 Lèo")));
							bkgRow.setColor(Color.GREEN);
							lblName.setText("4 Lèo");
							setInfo(getTextU());
						}else if(lblName.getText().toString().trim().equals("4 Lèo".trim())){
							rePlace(getKieuU("2 Lèo"), new KieuU("4 Lèo", getID("4 Lèo")));
							bkgRow.setColor(Color.RED);
							setInfo(getTextU());
						}else if(lblName.getText().toString().trim().equals("Có thiên khai".trim())){
							list_U.add(new KieuU("Có thiên khai", getID("Có thiên khai")));
							bkgRow.setColor(Color.GREEN);
							lblName.setText("2 thiên khai");
							setInfo(getTextU());
						}else if(lblName.getText().toString().trim().equals("2 thiên khai".trim())){
							rePlace(getKieuU("Có thiên khai"), new KieuU("2 thiên khai", getID("2 thiên khai")));
							bkgRow.setColor(Color.GREEN);
							lblName.setText("3 thiên khai");
							setInfo(getTextU());
						}else if(lblName.getText().toString().trim().equals("3 thiên khai".trim())){
							rePlace(getKieuU("2 thiên khai"), new KieuU("3 thiên khai", getID("3 thiên khai")));
							bkgRow.setColor(Color.GREEN);
							lblName.setText("4 thiên khai");
							setInfo(getTextU());
						}else if(lblName.getText().toString().trim().equals("4 thiên khai".trim())){
							rePlace(getKieuU("3 thiên khai"), new KieuU("4 thiên khai", getID("4 thiên khai")));
							bkgRow.setColor(Color.RED);
							lblName.setText("4 thiên khai");
							setInfo(getTextU());
						}else if(lblName.getText().toString().trim().equals("Có ăn bòn".trim())){
							list_U.add(new KieuU("Có ăn bòn", getID("Có ăn bòn")));
							bkgRow.setColor(Color.GREEN);
							lblName.setText("2 bòn");
							setInfo(getTextU());
						}else if(lblName.getText().toString().trim().equals("2 bòn".trim())){
							rePlace(getKieuU("Có ăn bòn"), new KieuU("2 bòn", getID("2 bòn")));
							bkgRow.setColor(Color.GREEN);
							lblName.setText("3 bòn");
							setInfo(getTextU());
						}else if(lblName.getText().toString().trim().equals("3 bòn".trim())){
							rePlace(getKieuU("2 bòn"), new KieuU("3 bòn", getID("3 bòn")));
							bkgRow.setColor(Color.GREEN);
							lblName.setText("4 bòn");
							setInfo(getTextU());
						}else if(lblName.getText().toString().trim().equals("4 bòn".trim())){
							rePlace(getKieuU("3 bòn"), new KieuU("4 bòn", getID("4 bòn")));
							bkgRow.setColor(Color.RED);
							lblName.setText("4 bòn");
							setInfo(getTextU());
						}else if(lblName.getText().toString().trim().equals("Có chíu".trim())){
							list_U.add(new KieuU("Có chíu", getID("Có chíu")));
							bkgRow.setColor(Color.GREEN);
							lblName.setText("2 chíu");
							setInfo(getTextU());
						}else if(lblName.getText().toString().trim().equals("2 chíu".trim())){
							rePlace(getKieuU("Có chíu"), new KieuU("2 chíu", getID("2 chíu")));
							bkgRow.setColor(Color.GREEN);
							lblName.setText("3 chíu");
							setInfo(getTextU());
						}else if(lblName.getText().toString().trim().equals("3 chíu".trim())){
							rePlace(getKieuU("2 chíu"), new KieuU("3 chíu", getID("3 chíu")));
							bkgRow.setColor(Color.GREEN);
							lblName.setText("4 chíu");
							setInfo(getTextU());
						}else if(lblName.getText().toString().trim().equals("4 chíu".trim())){
							rePlace(getKieuU("3 chíu"), new KieuU("4 chíu", getID("4 chíu")));
							bkgRow.setColor(Color.RED);
							lblName.setText("4 chíu");
							setInfo(getTextU());
						}else{
							bkgRow.setColor(Color.RED);
							list_U.add(new KieuU(lblName.getText().toString(), getID(lblName.getText().toString())));
							setInfo(getTextU());
						}
					}
				}
			});
			
			list_bkg[i]=bkgRow;
			group0.addActor(bkgRow);
			group0.setSize(bkgRow.getWidth(), bkgRow.getHeight()+2);
			group0.addActor(lblName);
			lblName.setPosition(0, 0);
			// The label fills the row and takes no touches, so taps land on bkgRow and reach
			// group0's listener.
			lblName.setSize(group0.getWidth(), group0.getHeight());
			
			lblName.setAlignment(Align.center);
			lblName.setWrap(true);
			lblName.setTouchable(Touchable.disabled);
			lblName.setFontScale(0.8f);
			table.add(group0);
		}
		
		ScrollPane scrollPane = new ScrollPane(table, ResourceManager.shared().skinMain);
		// Horizontal scrolling is off, so the list scrolls only vertically.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setSize(bkg.getWidth(), bkg.getHeight()-80);
		scrollPane.setPosition(bkg.getX(), bkg.getY()+20);
		xuongU.addActor(scrollPane);
		
		button_U=new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), ResourceManager.shared().atlasMain.findRegion("button_disable"),
				"Xướng Ù", ResourceManager.shared().font, Color.WHITE) {
			@Override
			public void precessClicked() {
				// With nothing selected, nothing is sent and a toast asks the player to choose a
				// type.
				if (list_U.size() != 0) {
					byte[] types=new byte[list_U.size()];
					for (int i = 0; i < types.length; i++) {
						// Ids are raised by one before the byte cast, e.g. Xuông at index 0 goes
						// out as 1.
						types[i]=(byte)(list_U.get(i).id+1);
					}
					SendData.xuongU(types);
				}else{
					chanStage.screen.toast.showToast("Bạn hãy chọn kiểu ù!");
				}
			}
		};
		button_U.setSize(220, 90);
		addActor(button_U);
		
		button_server_U=new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), ResourceManager.shared().atlasMain.findRegion("button_disable"),
				"Tự động", ResourceManager.shared().font, Color.WHITE) {
			@Override
			public void precessClicked() {
				// The automatic declaration is sent only from the confirm dialog's
				// onChildScrDismiss callback, not directly on tap.
				chanStage.screen.dialogConfirm.onShow("Tự động xướng ù, bạn sẽ bị thu 10% phế. Bạn có đồng ý không?", new ChildScrListener() {
					
					@Override
					public void onChildScrDismiss() {
						SendData.tuXuongU();
					}
				});
			}
		};
		button_server_U.setSize(220, 90);
		addActor(button_server_U);
		
		button_U.setPosition(MainGame._WIDGTH/2-button_U.getWidth()+50, 0);
		button_server_U.setPosition(MainGame._WIDGTH/2+50, 0);
		
		//NÚT XEM NỌC
		button_xemnoc=new MyButton(ResourceManager.shared().atlasMain.findRegion("button"),
				"Xem nọc",ResourceManager.shared().font, Color.WHITE){
			@Override
			public void precessClicked() {
				
			}
		};
		
		// MyButton's own listeners are removed, so the empty precessClicked is not reached through
		// them. The replacement shows chanStage.card_chan_noc for as long as the button is held.
		button_xemnoc.clearListeners();
		button_xemnoc.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				chanStage.card_chan_noc.setVisible(true);
				// Returning true claims the touch, so touchUp is delivered and hides the cards
				// again.
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				chanStage.card_chan_noc.setVisible(false);
			}
		});
		button_xemnoc.setFontScale(0.8f);
		// Takes the position of chanStage.button_boc_nho.
		button_xemnoc.setPosition(chanStage.button_boc_nho.getX(), chanStage.button_boc_nho.getY());
		
		cardHand=new ChanArrayCard(3, MainGame._WIDGTH-100, 20, false, true, chanStage.screen.game);
		cardHand.setPosition(MainGame._WIDGTH/2+50, 200);
		// The card row starts with the values 1 to 20 until a show call replaces or clears them.
		cardHand.setArrCard(new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
				15, 16, 17, 18, 19, 20 });
		addActor(cardHand);
		
		lb_time=new Label("0", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
		lb_time.setPosition(50, 140);
		lb_time.setWidth(MainGame._WIDGTH);
		lb_time.setAlignment(Align.center);
		lb_time.setTouchable(Touchable.disabled);
		addActor(lb_time);
		
		// scroll and label are added last, so they draw above the picker, buttons and cards.
		addActor(scroll);
		addActor(label);
		
		// Default countdown; each timed show call overwrites turntime and the start time.
		turntime=20;
		timeReceiveTurn=System.currentTimeMillis();
		
		button_Xoa=new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), ResourceManager.shared().atlasMain.findRegion("button_disable"),
				"Xoá", ResourceManager.shared().font, Color.WHITE) {
			@Override
			public void precessClicked() {
				reset();
			}
		};
		button_Xoa.setSize(150, 70);
		button_Xoa.setPosition(50, 0);
		// Lives inside xuongU, so it is visible only while the picker is.
		xuongU.addActor(button_Xoa);
	}
	
	/**
	 * One selected type: its display text and its index in list. rePlace overwrites both fields to
	 * raise a counted type's level in place.
	 */
	private class KieuU{
		String text;
		int id;
		
		public KieuU(String text, int id) {
			this.text=text;
			this.id=id;
		}
	}
	
	/**
	 * Remaining seconds are turntime minus the whole seconds since timeReceiveTurn, e.g. turntime
	 * 17 with 5,500 ms elapsed shows 12. Below zero the label hides, and because the check runs
	 * only while the label is visible, counting stops until a show call makes it visible again.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		if (lb_time.isVisible()) {
			long time = turntime - (System.currentTimeMillis() - timeReceiveTurn)
					/ 1000;
			if (time < 0) {
				lb_time.setVisible(false);
			} else
				lb_time.setText(time + "");
		}
	}
	
	Image scroll;
	/**
	 * Height of the unstretched scroll, the smallest height setInfo allows.
	 */
	float minH;
	private Label label;
	private Group xuongU;
	
	/**
	 * After 3 seconds, shows a result message in the centred layout with no picker, buttons or
	 * countdown.
	 */
	public void show(final String hoa) {
		addAction(Actions.sequence(Actions.delay(3),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				setVisible(true);
				setPosition(true);
				cardHand.removeAllCard();
				xuongU.setVisible(false);
				button_U.setVisible(false);
				button_server_U.setVisible(false);
				lb_time.setVisible(false);
				setInfo(hoa);
				
			}
		})));
    }
	/**
	 * Appends to the text already shown and refits the scroll.
	 */
	public void addInfo(String info){
		setInfo(label.getText()+info);
	}
	
	/**
	 * The scroll height is the wrapped text height plus 60, but no less than minH, and the scroll
	 * is then re-anchored to the top of the screen. E.g. text 150 high gives 210, and text 20 high
	 * keeps minH whenever minH exceeds 80.
	 */
	public void setInfo(String info){
		label.setText(info);
    	if(minH>label.getGlyphLayout().height+60){
    		scroll.setHeight(minH);
    	}else{
    		scroll.setHeight(label.getGlyphLayout().height+60);
    	}    		
    	scroll.setPosition(scroll.getX(), MainGame._HEIGHT-scroll.getHeight());
    	label.setHeight(scroll.getHeight());
    	label.setPosition(scroll.getX()+30, scroll.getY());
	}
	
	public void setInfoWin(String name, String kieuU, int point){
		setInfo(name+" ù "+kieuU+" thắng "+point+" điểm");
	}
	
	public void setInfoLost(String name, String kieuU, int point){
		setInfo(name+" báo ù sai "+kieuU+" thua "+point+" điểm");
	}
	
	/**
	 * Shows the given cards centred, without changing the text or showing a countdown.
	 */
	public void show(final int[] cards) {
		addAction(Actions.sequence(Actions.delay(3),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				setPosition(true);
				setVisible(true);
				cardHand.removeAllCard();
				xuongU.setVisible(false);
				button_U.setVisible(false);
				button_server_U.setVisible(false);
				lb_time.setVisible(false);
				cardHand.setArrCard(cards);
			}
		})));
    }
	
	/**
	 * Waits for another player's declaration with a countdown. An empty des gives the plain
	 * waiting text; otherwise des is named as overtaken.
	 */
	public void showUDe(final String name, final int time, final String des) {
		addAction(Actions.sequence(Actions.delay(3),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				setPosition(true);
				setVisible(true);
				cardHand.removeAllCard();
				xuongU.setVisible(false);
				button_U.setVisible(false);
				button_server_U.setVisible(false);
				// Takes off the 3 seconds spent in the delay, so time 20 shows 17 when the panel
				// appears.
				turntime=time-3;
				timeReceiveTurn=System.currentTimeMillis();
				lb_time.setVisible(true);
				if (des.equals("")) {
					setInfo("Chờ "+name+" xướng ù");
				}else{
					setInfo(des+" bị ù đè,\nchờ "+name+" xướng ù");
				}
			}
		})));
    }
	
	/**
	 * Variant in which this player is the one overtaken.
	 */
	public void showUDe(final String name, final int time) {
		addAction(Actions.sequence(Actions.delay(3),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				setPosition(true);
				setVisible(true);
				cardHand.removeAllCard();
				xuongU.setVisible(false);
				button_U.setVisible(false);
				button_server_U.setVisible(false);
				turntime=time-3;
				timeReceiveTurn=System.currentTimeMillis();
				lb_time.setVisible(true);
				setInfo("Bạn bị ù đè,\nchờ "+name+" xướng ù");
			}
		})));
    }
	
	/**
	 * Plain waiting view with a countdown, the same as showUDe without a note.
	 */
	public void show(final String name, final int time) {
		addAction(Actions.sequence(Actions.delay(3),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				setPosition(true);
				setVisible(true);
				cardHand.removeAllCard();
				xuongU.setVisible(false);
				button_U.setVisible(false);
				button_server_U.setVisible(false);
				turntime=time-3;
				timeReceiveTurn=System.currentTimeMillis();
				lb_time.setVisible(true);
				setInfo("Chờ "+name+" xướng ù");
			}
		})));
    }
	
	/**
	 * Declaration view for this player: the layout shifts to clear the picker, the picker and
	 * Xướng Ù button appear, and Tự động appears only when chanStage.rule is 0.
	 */
	public void show(final int[] cards, final int time) {
		addAction(Actions.sequence(Actions.delay(3),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				setPosition(false);
				setVisible(true);
				xuongU.setVisible(true);
				button_U.setVisible(true);
				if (chanStage.rule==0) button_server_U.setVisible(true);
				else button_server_U.setVisible(false);
				cardHand.setArrCard(cards);
				turntime=time-3;
				timeReceiveTurn=System.currentTimeMillis();
				lb_time.setVisible(true);
				
				// Runs after the cards and timer are set, so each declaration starts with no types
				// selected and empty text.
				reset();
				
			}
		})));
    }
	
	/**
	 * true centres the scroll, cards and timer, and false shifts them 50 px right for the picker
	 * layout. The label is then re-centred vertically on the scroll.
	 */
	private void setPosition(boolean isCenter){
		if (isCenter) {
			scroll.setPosition(MainGame._WIDGTH/2-scroll.getWidth()/2, MainGame._HEIGHT-scroll.getHeight());
			cardHand.setPosition(MainGame._WIDGTH/2, 200);
			lb_time.setPosition(0, 140);
		}else{
			scroll.setPosition(MainGame._WIDGTH/2-scroll.getWidth()/2+50, MainGame._HEIGHT-scroll.getHeight());
			cardHand.setPosition(MainGame._WIDGTH/2+50, 200);
			lb_time.setPosition(50, 140);
		}
		label.setPosition(scroll.getX()+30, scroll.getY()+scroll.getHeight()/2-label.getHeight()/2);
	}
	
	/**
	 * Linear search of list by trimmed name; a name that is not found falls back to 0, the index
	 * of Xuông.
	 */
	private int getID(String name){
		for (int i = 0; i < list.length; i++) {
			if(list[i].trim().equals(name.trim())) return i;
		}
		return 0;
	}
	
	/**
	 * Changes k1 in place, keeping its position in list_U; k1 must not be null.
	 */
	private void rePlace(KieuU k1, KieuU k2){
		k1.id=k2.id;
		k1.text=k2.text;
	}
	
	/**
	 * Returns the first entry whose trimmed text matches, or null if there is none.
	 */
	private KieuU getKieuU(String name){
		for (int i = 0; i < list_U.size(); i++) {
			if(list_U.get(i).text.trim().equals(name.trim())) return list_U.get(i);
		}
		return null;
	}
	
	/**
	 * Joins the texts with ", ", e.g. Chì then 2 Tôm gives "Chì, 2 Tôm"; an empty list gives "".
	 */
	private String getTextU(){
		String text="";
		for (int i = 0; i < list_U.size(); i++) {
			if(i!=0) text+=", "+list_U.get(i).text;
			else text+=list_U.get(i).text;
		}
		return text;
	}
	
	/**
	 * Clears the selection, status text, row colours and row labels; labels and list_bkg share
	 * listView's indices.
	 */
	public void reset(){
		list_U.clear();
		setInfo("");
		for (int i = 0; i < list_bkg.length; i++) {
			list_bkg[i].setColor(Color.WHITE);
		}
		for (int j = 0; j < labels.size(); j++) {
			labels.get(j).setText(listView[j]);
		}
	}

	public MyButton button_U;	
	public MyButton button_server_U;
	MyButton button_xemnoc;
	private ChanArrayCard cardHand;
	private Label lb_time;
	/**
	 * Countdown length in seconds, measured from timeReceiveTurn in milliseconds.
	 */
	long turntime;
	long timeReceiveTurn;
	private Image[] list_bkg;
	public MyButton button_Xoa;
}
