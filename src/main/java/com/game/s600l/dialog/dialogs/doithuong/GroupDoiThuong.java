/*
 * Builds a four-tab reward exchange panel. Two tabs show gift items in horizontally scrolling
 * two-row grids, filled once from the BaseInfo gift lists. The other two tabs show a transaction
 * history and an exchange list, whose scroll panes are rebuilt on every call to setInfoTrans or
 * setInfoReward. Each tab button raises its own alpha to 1, dims the other three to 0.5, shows its
 * own content and discards any history or list pane already built; the two list tabs also open the
 * waiting dialog and send a request through SendData. initGroup must run before show, because show
 * uses the buttons, tables and panes that initGroup creates.
 */
package com.game.s600l.dialog.dialogs.doithuong;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.components.GiftInfo;
import com.game.s600l.components.RewardItem;
import com.game.s600l.components.TransactionItem;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.BaseGroup;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;

import java.util.ArrayList;

public class GroupDoiThuong extends BaseGroup {
	/**
	 * Holds only the static header of the history tab: its frame, column titles and divider lines.
	 * The rows themselves go into scrollLichSu, which is added straight to this group rather than
	 * to this header.
	 */
	private Group bkg_lichsu;
	/**
	 * Static header of the exchange list tab, built the same way; its rows live in scrollDanhSach.
	 */
	private Group bkg_danhsach;
	
	private ScrollPane scrollTheCao;
	private ScrollPane scrollPhanQua;
	/**
	 * These two panes are created by setInfoTrans and setInfoReward. Every tab switch and every
	 * call to show removes them from the stage and sets them to null, so each null check below
	 * guards against a pane that was never built.
	 */
	private ScrollPane scrollLichSu;
	private ScrollPane scrollDanhSach;
	
	/**
	 * Empty when created; the item actors are added in show on the first call that finds data in
	 * BaseInfo.
	 */
	private Table table_thecao;
	private Table table_phanqua;
	
	private MyButton btn_thecao;
	private MyButton btn_phanqua;
	private MyButton btn_lichsu;
	private MyButton btn_danhsach;
	
	/**
	 * A non-empty list means the matching table is already filled, so show skips it and does not
	 * add the same items twice.
	 */
	private ArrayList<TheCaoItem> listTheCao;
	private ArrayList<PhanQuaItem> listPhanQua;

	public GroupDoiThuong(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	@Override
	public void initGroup() {
		// The nine-patch background fixes the panel at MainGame._WIDGTH wide by 540 high. Every
		// later position derives from this size.
		Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
		bkg.setSize(MainGame._WIDGTH, 540);
		this.addActor(bkg);

		// Must run before any layout below, since those positions read getWidth and getHeight;
		// before this call they would not yet match the background.
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		
		bkg_lichsu = new Group();
		bkg_danhsach = new Group();
		// Both list headers start hidden because the gift tab is the default.
		bkg_danhsach.setVisible(false);
		bkg_lichsu.setVisible(false);
		this.addActor(bkg_lichsu);
		
		Image bkg_lich = new Image(new NinePatch(ResourceManager.shared().khungchonphong, 0, 0, 50, 10));
		// The frame is inset 20 px on the left, right and bottom, and is 100 px shorter than the
		// panel, which leaves room for the tab buttons. With a height of 540 it is 440 high and
		// its top sits at y = 460.
		bkg_lich.setSize(getWidth() - 40, getHeight() - 100);
		bkg_lich.setPosition(20, 20);
		bkg_lichsu.addActor(bkg_lich);

		LabelStyle style = new LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE);
		Label label_vatpham = new Label("Vật phẩm", style);
		// Column titles sit 50 px below the frame top, at y = 20 + 440 - 50 = 410.
		label_vatpham.setPosition(100, bkg_lich.getY() + bkg_lich.getHeight() - 50);
		label_vatpham.setFontScale(0.8f);
		bkg_lichsu.addActor(label_vatpham);
		
		Image line_16 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		// Each divider sits to the right of its title, raised 2 px, and acts as a column
		// separator. The x offsets are fixed per column.
		line_16.setPosition(label_vatpham.getX() + 200, label_vatpham.getY() + 2);
		bkg_lichsu.addActor(line_16);
		
		Label label_status = new Label("Trạng thái", style);
		label_status.setPosition(350, bkg_lich.getY() + bkg_lich.getHeight() - 50);
		label_status.setFontScale(0.8f);
		bkg_lichsu.addActor(label_status);

		Image line_17 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		line_17.setPosition(label_status.getX() + 150, label_status.getY() + 2);
		bkg_lichsu.addActor(line_17);
		
		Label label_time = new Label("Thời gian", style);
		label_time.setPosition(550, bkg_lich.getY() + bkg_lich.getHeight() - 50);
		label_time.setFontScale(0.8f);
		bkg_lichsu.addActor(label_time);

		Image line_19 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		line_19.setPosition(label_time.getX() + 150, label_time.getY() + 2);
		bkg_lichsu.addActor(line_19);
		
		Label label_button = new Label("Xử lý", style);
		label_button.setPosition(770, bkg_lich.getY() + bkg_lich.getHeight() - 50);
		label_button.setFontScale(0.8f);
		bkg_lichsu.addActor(label_button);
		
		this.addActor(bkg_danhsach);
		Image bkg_dsach = new Image(new NinePatch(ResourceManager.shared().khungchonphong, 0, 0, 50, 10));
		bkg_dsach.setSize(getWidth() - 40, getHeight() - 100);
		bkg_dsach.setPosition(20, 20);
		bkg_danhsach.addActor(bkg_dsach);
		
		LabelStyle style2 = new LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE);
		Label label_name = new Label("Tên người dùng", style2);
		label_name.setPosition(50, bkg_dsach.getY() + bkg_dsach.getHeight() - 50);
		label_name.setFontScale(0.8f);
		bkg_danhsach.addActor(label_name);

		Image line_11 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		line_11.setPosition(label_name.getX() + 180, label_name.getY() + 2);
		bkg_danhsach.addActor(line_11);
		
		Label label_vatpham2 = new Label("Vật phẩm", style2);
		label_vatpham2.setPosition(300, bkg_dsach.getY() + bkg_dsach.getHeight() - 50);
		label_vatpham2.setFontScale(0.8f);
		bkg_danhsach.addActor(label_vatpham2);
		
		Image line_12 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		line_12.setPosition(label_vatpham2.getX() + 220, label_vatpham2.getY() + 2);
		bkg_danhsach.addActor(line_12);
		
		Label label_time2 = new Label("Thời gian", style2);
		label_time2.setPosition(570, bkg_dsach.getY() + bkg_dsach.getHeight() - 50);
		label_time2.setFontScale(0.8f);
		bkg_danhsach.addActor(label_time2);

		Image line_13 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		line_13.setPosition(label_time2.getX() + 150, label_time2.getY() + 2);
		bkg_danhsach.addActor(line_13);
		
		Label label_bntra = new Label("Giá mua", style2);
		label_bntra.setPosition(770, bkg_dsach.getY() + bkg_dsach.getHeight() - 50);
		label_bntra.setFontScale(0.8f);
		bkg_danhsach.addActor(label_bntra);
		
		TextureRegion tex_btn = ResourceManager.shared().atlasMain.findRegion("button");
		// Changing only the alpha keeps each button's tint, so the selected tab stands out only by
		// being fully opaque.
		btn_thecao = new MyButton(tex_btn, "Thẻ cào", ResourceManager.shared().font,Color.WHITE, 0.8f) {
			@Override
			public void precessClicked() {
				btn_phanqua.setColor(btn_phanqua.getColor().r, btn_phanqua.getColor().g, btn_phanqua.getColor().b, 0.5f);
				btn_thecao.setColor(btn_thecao.getColor().r, btn_thecao.getColor().g, btn_thecao.getColor().b, 1f);
				btn_lichsu.setColor(btn_lichsu.getColor().r, btn_lichsu.getColor().g, btn_lichsu.getColor().b, 0.5f);
				btn_danhsach.setColor(btn_danhsach.getColor().r, btn_danhsach.getColor().g, btn_danhsach.getColor().b, 0.5f);
				
				scrollTheCao.setVisible(true);
				scrollPhanQua.setVisible(false);
				bkg_lichsu.setVisible(false);
				bkg_danhsach.setVisible(false);
				// Dropping the list panes here means the history and exchange tabs always rebuild
				// from a fresh server reply, never from a stale pane.
				if(scrollLichSu != null){
					scrollLichSu.remove();
					scrollLichSu = null;
				}
				if(scrollDanhSach != null){
					scrollDanhSach.remove();
					scrollDanhSach = null;
				}
			}
		};
		
		btn_phanqua = new MyButton(tex_btn, "Phần quà", ResourceManager.shared().font,Color.WHITE, 0.8f) {
			@Override
			public void precessClicked() {
				btn_phanqua.setColor(btn_phanqua.getColor().r, btn_phanqua.getColor().g, btn_phanqua.getColor().b, 1f);
				btn_thecao.setColor(btn_thecao.getColor().r, btn_thecao.getColor().g, btn_thecao.getColor().b, 0.5f);
				btn_lichsu.setColor(btn_lichsu.getColor().r, btn_lichsu.getColor().g, btn_lichsu.getColor().b, 0.5f);
				btn_danhsach.setColor(btn_danhsach.getColor().r, btn_danhsach.getColor().g, btn_danhsach.getColor().b, 0.5f);
				
				scrollTheCao.setVisible(false);
				scrollPhanQua.setVisible(true);
				bkg_lichsu.setVisible(false);
				bkg_danhsach.setVisible(false);
				if(scrollLichSu != null){
					scrollLichSu.remove();
					scrollLichSu = null;
				}
				if(scrollDanhSach != null){
					scrollDanhSach.remove();
					scrollDanhSach = null;
				}
			}
		};
		
		// Old panes are cleared before the request goes out. The header becomes visible at once,
		// while its rows appear only when setInfoTrans builds a new scrollLichSu.
		btn_lichsu = new MyButton(tex_btn, "Lịch sử giao dịch", ResourceManager.shared().font,Color.WHITE, 0.8f) {
			@Override
			public void precessClicked() {
				if(scrollLichSu != null){
					scrollLichSu.remove();
					scrollLichSu = null;
				}
				if(scrollDanhSach != null){
					scrollDanhSach.remove();
					scrollDanhSach = null;
				}
				
				mainGame.mainScreen.dialogWaitting.onShow();
				SendData.onGetListTrans();
				
				btn_phanqua.setColor(btn_phanqua.getColor().r, btn_phanqua.getColor().g, btn_phanqua.getColor().b, 0.5f);
				btn_thecao.setColor(btn_thecao.getColor().r, btn_thecao.getColor().g, btn_thecao.getColor().b, 0.5f);
				btn_lichsu.setColor(btn_lichsu.getColor().r, btn_lichsu.getColor().g, btn_lichsu.getColor().b, 1f);
				btn_danhsach.setColor(btn_danhsach.getColor().r, btn_danhsach.getColor().g, btn_danhsach.getColor().b, 0.5f);
				
				scrollTheCao.setVisible(false);
				scrollPhanQua.setVisible(false);
				bkg_lichsu.setVisible(true);
				bkg_danhsach.setVisible(false);
			}
		}; 
		
		// Same flow as the history tab, but it requests the exchange list, whose rows are built by
		// setInfoReward.
		btn_danhsach = new MyButton(tex_btn, "Danh sách đổi", ResourceManager.shared().font,Color.WHITE, 0.8f) {
			
			@Override
			public void precessClicked() {
				if(scrollLichSu != null){
					scrollLichSu.remove();
					scrollLichSu = null;
				}
				if(scrollDanhSach != null){
					scrollDanhSach.remove();
					scrollDanhSach = null;
				}
				
				mainGame.mainScreen.dialogWaitting.onShow();
				SendData.onGetListGetout();
				
				btn_phanqua.setColor(btn_phanqua.getColor().r, btn_phanqua.getColor().g, btn_phanqua.getColor().b, 0.5f);
				btn_thecao.setColor(btn_thecao.getColor().r, btn_thecao.getColor().g, btn_thecao.getColor().b, 0.5f);
				btn_lichsu.setColor(btn_lichsu.getColor().r, btn_lichsu.getColor().g, btn_lichsu.getColor().b, 0.5f);
				btn_danhsach.setColor(btn_danhsach.getColor().r, btn_danhsach.getColor().g, btn_danhsach.getColor().b, 1f);
				
				scrollTheCao.setVisible(false);
				scrollPhanQua.setVisible(false);
				bkg_lichsu.setVisible(false);
				bkg_danhsach.setVisible(true);
			}
		}; 
		
		// All four tabs are 160x50, with sizes copied from btn_phanqua so a single change resizes
		// them all.
		btn_phanqua.setSize(160, 50);
		btn_thecao.setSize(btn_phanqua.getWidth(), btn_phanqua.getHeight());
		btn_lichsu.setSize(btn_phanqua.getWidth(), btn_phanqua.getHeight());
		btn_danhsach.setSize(btn_phanqua.getWidth(), btn_phanqua.getHeight());
		
		// The tabs line up along the top edge, 20 px below it, each one directly to the right of
		// the previous. This puts them at x = 20, 180, 340 and 500.
		btn_thecao.setPosition(20, bkg.getY() + bkg.getHeight() - btn_thecao.getHeight() - 20);
		btn_phanqua.setPosition(btn_thecao.getX() + btn_thecao.getWidth(), btn_thecao.getY());
		btn_lichsu.setPosition(btn_phanqua.getX() + btn_phanqua.getWidth(), btn_thecao.getY());
		btn_danhsach.setPosition(btn_lichsu.getX() + btn_lichsu.getWidth(), btn_thecao.getY());

		this.addActor(btn_thecao);
		this.addActor(btn_phanqua);
		this.addActor(btn_lichsu);
		this.addActor(btn_danhsach);
		
		//nút tắt
		MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		btnCancel.setPosition(getWidth() - btnCancel.getWidth(), getHeight() - btnCancel.getHeight());
		this.addActor(btnCancel);

		// The initial highlight matches the default visible tab, Phần quà.
		btn_phanqua.setColor(btn_phanqua.getColor().r, btn_phanqua.getColor().g, btn_phanqua.getColor().b, 1f);
		btn_thecao.setColor(btn_thecao.getColor().r, btn_thecao.getColor().g, btn_thecao.getColor().b, 0.5f);
		btn_lichsu.setColor(btn_lichsu.getColor().r, btn_lichsu.getColor().g, btn_lichsu.getColor().b, 0.5f);
		btn_danhsach.setColor(btn_danhsach.getColor().r, btn_danhsach.getColor().g, btn_danhsach.getColor().b, 0.5f);
		
		// These lists must exist before show runs, because show tests them with isEmpty.
		listTheCao = new ArrayList<TheCaoItem>();
		listPhanQua = new ArrayList<PhanQuaItem>();
		
		// Both panes are added after the buttons, so they draw above earlier actors. Hiding
		// scrollTheCao leaves the gift pane as the one showing.
		initTheCao();
		initPhanQua();
		scrollTheCao.setVisible(false);
	}
	
	private void initTheCao(){
		table_thecao = new Table();
		scrollTheCao = new ScrollPane(table_thecao, ResourceManager.shared().skinMain);
		// setScrollingDisabled(false, true) keeps horizontal scrolling and turns off vertical
		// scrolling, which suits the two-row grid. The pane spans (20, 50) with a size of width -
		// 40 by 400.
		scrollTheCao.setScrollingDisabled(false, true);
		scrollTheCao.setPosition(20, 50f);
		scrollTheCao.setSize(getWidth() - 40, 400);
		this.addActor(scrollTheCao);
	}
	
	private void initPhanQua(){
		table_phanqua = new Table();
		scrollPhanQua = new ScrollPane(table_phanqua, ResourceManager.shared().skinMain);
		scrollPhanQua.setScrollingDisabled(false, true);
		scrollPhanQua.setPosition(20, 50f);
		scrollPhanQua.setSize(getWidth() - 40, 400);
		this.addActor(scrollPhanQua);
	}

	@Override
	public void show() {
		super.show();
		
		btn_phanqua.setColor(btn_phanqua.getColor().r, btn_phanqua.getColor().g, btn_phanqua.getColor().b, 1f);
		btn_thecao.setColor(btn_thecao.getColor().r, btn_thecao.getColor().g, btn_thecao.getColor().b, 0.5f);
		btn_lichsu.setColor(btn_lichsu.getColor().r, btn_lichsu.getColor().g, btn_lichsu.getColor().b, 0.5f);
		btn_danhsach.setColor(btn_danhsach.getColor().r, btn_danhsach.getColor().g, btn_danhsach.getColor().b, 0.5f);
		
		scrollTheCao.setVisible(false);
		scrollPhanQua.setVisible(true);
		bkg_lichsu.setVisible(false);
		bkg_danhsach.setVisible(false);
		if(scrollLichSu != null){
			scrollLichSu.remove();
			scrollLichSu = null;
		}
		if(scrollDanhSach != null){
			scrollDanhSach.remove();
			scrollDanhSach = null;
		}
		
		if(listTheCao.isEmpty()){
			for (int i = 0; i < BaseInfo.gI().giftTheCao.size(); i++) {
				TheCaoItem item = new TheCaoItem(this, BaseInfo.gI().giftTheCao.get(i));
				// A row break goes in when i reaches size / 2, which splits the items into two
				// rows. For example, 7 items give 7 / 2 = 3, so items 0 to 2 form the first row
				// and items 3 to 6 the second.
				if(i == BaseInfo.gI().giftTheCao.size() / 2){
					table_thecao.row();
				}
				table_thecao.add(item);
				listTheCao.add(item);
			}
		}

		if(listPhanQua.isEmpty()){
			for (int i = 0; i < BaseInfo.gI().giftPhanQua.size(); i++) {
				PhanQuaItem item = new PhanQuaItem(this,BaseInfo.gI().giftPhanQua.get(i));
				if(i == BaseInfo.gI().giftPhanQua.size() / 2){
					table_phanqua.row();
				}
				table_phanqua.add(item);
				listPhanQua.add(item);
			}
		}
	}

	/**
	 * Only money above soDu counts as spendable. If the spendable amount is not greater than the
	 * price, a message shows the required total of price plus soDu. Example: money 120,000, soDu
	 * 50,000, price 100,000 gives 70,000 <= 100,000, so the message asks for 150,000.
	 */
	public void Doi(final GiftInfo gift){
		if(BaseInfo.gI().mainInfo.money - BaseInfo.gI().soDu <= gift.price){
			int money = gift.price + BaseInfo.gI().soDu;
			mainGame.mainScreen.dialogConfirm.onShow("Bạn cần phải có ít nhất "+BaseInfo.formatMoney(money)+" để đổi lấy phần quà này");
		}else{
			// Otherwise a confirm dialog opens, and the gift id is sent only from the dismiss
			// callback passed to it.
			mainGame.mainScreen.dialogConfirm.onShow("Bạn muốn đổi " + BaseInfo.formatMoney(gift.price) + " lấy " + gift.name,new ChildScrListener() {
				@Override
				public void onChildScrDismiss() {
					SendData.onSendGift(gift.id);
				}
			});
		}
	}

	/**
	 * Returns the icon for an item. The "ongame" region is the default and is kept whenever no
	 * branch below replaces it.
	 */
	public static TextureRegion getTureRegion(GiftInfo info,boolean isTheCao){
		TextureRegion region = ResourceManager.shared().atlasMain.findRegion("ongame");
		if(isTheCao){
			// Card items compare the trimmed telco code, so padded codes still match. A code
			// outside the seven listed keeps the default region, and a null telco would throw on
			// trim.
			if(info.telco.trim().equals("VMS")){
				region = ResourceManager.shared().atlasMain.findRegion("mobifone");
			}else if (info.telco.trim().equals("VNP")){
				region = ResourceManager.shared().atlasMain.findRegion("vinaphone");
			}else if (info.telco.trim().equals("VTT")){
				region = ResourceManager.shared().atlasMain.findRegion("viettel");
			}else if (info.telco.trim().equals("VTC")){
				region = ResourceManager.shared().atlasMain.findRegion("vtc");
			}else if (info.telco.trim().equals("FPT")){
				region = ResourceManager.shared().atlasMain.findRegion("fpt");
			}else if (info.telco.trim().equals("MGC")){
				region = ResourceManager.shared().atlasMain.findRegion("megacard");
			}else if (info.telco.trim().equals("ONC")){
				region = ResourceManager.shared().atlasMain.findRegion("ongame");
			}
		}else{
			// Other items use the region named "gift" followed by id - 28; for example, id 31
			// gives "gift3". findRegion returns null when the atlas has no such name, and in that
			// case the code falls back to "gift34".
			region = ResourceManager.shared().atlasMain.findRegion("gift"+(info.id-28));
			if(region == null){
				region = ResourceManager.shared().atlasMain.findRegion("gift34");
			}
		}
		
		return region;
	}
	
	/**
	 * Builds a fresh history pane from listTrans to replace any earlier one. The old pane is
	 * removed from the stage first so that two panes never overlap.
	 */
	public void setInfoTrans(ArrayList<TransactionItem> listTrans){
		if(scrollLichSu != null){
			scrollLichSu.remove();
		}
		Table table = new Table();
		table.align(Align.top);
		for (int i = 0; i < listTrans.size(); i++) {
			final TransactionItem item = listTrans.get(i);
			// Items with status -1 get no row at all.
			if(item.status != -1){
				table.row();

				Group groupBkg = new Group();
				Image bkg_row;
				// The row background alternates by index in the full list. Because skipped items
				// still advance i, two visible rows in a row can share a background.
				if(i % 2 == 0){
					bkg_row = new Image(ResourceManager.shared().bkgrow1);
				}else{
					bkg_row = new Image(ResourceManager.shared().bkgrow2);
				}

				bkg_row.setWidth(getWidth() - 45);
				groupBkg.setSize(bkg_row.getWidth(), bkg_row.getHeight());
				groupBkg.addActor(bkg_row);

				LabelStyle style = new LabelStyle(ResourceManager.shared().font, Color.WHITE);
				
				Label label_name = new Label(item.giftname, style);
				label_name.setWidth(280);
				label_name.setWrap(true);
				// Centers the label vertically within the row height taken from the background
				// image; the later columns copy this y.
				label_name.setPosition(30, groupBkg.getHeight()/2-label_name.getHeight()/2);
				label_name.setTouchable(Touchable.disabled);
				label_name.setFontScale(0.9f);
				groupBkg.addActor(label_name);
				
				String stt = "";
				Label.LabelStyle style3 = new LabelStyle(ResourceManager.shared().font, Color.GREEN);
				// Status 1, 3 and 5 each get a text and a color. Any other status leaves the text
				// empty and the color green.
				if(item.status == 1){
					stt = "chờ duyệt";
				}else if(item.status == 3){
					style3 = new LabelStyle(ResourceManager.shared().font, new Color(0, 255, 255, 1));
					stt = "đang duyệt";
				}else if(item.status == 5){
					style3 = new LabelStyle(ResourceManager.shared().font, Color.ORANGE);
					stt = "thành công";
				}
				
				Label label_status = new Label(stt + "", style3);
				label_status.setFontScale(0.9f);
				label_status.setPosition(320, label_name.getY());
				label_status.setTouchable(Touchable.disabled);
				groupBkg.addActor(label_status);
				
				Label label_time = new Label(item.request_time + "", style);
				label_time.setFontScale(0.9f);
				label_time.setPosition(490, label_name.getY());
				label_time.setTouchable(Touchable.disabled);
				groupBkg.addActor(label_time);

				MyButton btnXoa = new MyButton(new NinePatch(ResourceManager.shared().atlasMain.findRegion("button1"), 20, 20, 20, 20), "Hủy giao dịch", ResourceManager.shared().font,Color.WHITE, 0.8f) {
					
					@Override
					public void precessClicked() {
						// Cancelling needs a second confirmation, and the request carries this
						// row's trans_id, which the final local item keeps.
						mainGame.mainScreen.dialogConfirm.onShow("Bạn muốn hủy giao dịch này?",new ChildScrListener() {
							
							@Override
							public void onChildScrDismiss() {
								// The waiting dialog is shown before the cancel request goes
								// out.
								mainGame.mainScreen.dialogWaitting.onShow();
								SendData.onRejectTrans(item.trans_id);
							}
						});
					}
				};
				btnXoa.setHeight(60);
				btnXoa.setPosition(groupBkg.getWidth() - btnXoa.getWidth() - 30, groupBkg.getHeight()/2-btnXoa.getHeight()/2);
				// The cancel button is built for every row but added only to rows with status 1.
				if(item.status == 1){
					groupBkg.addActor(btnXoa);
				}
				
				table.add(groupBkg);
			}
		}

		scrollLichSu = new ScrollPane(table, ResourceManager.shared().skinMain);
		// Only vertical scrolling is allowed here. The pane is width - 54 by height - 160, which
		// is 380 high for a 540 panel, placed at (26, 20) inside the header frame.
		scrollLichSu.setScrollingDisabled(true, false);
		scrollLichSu.setSize(getWidth() -  54, getHeight() - 160);
		scrollLichSu.setPosition(26, 20);
		this.addActor(scrollLichSu);
	}

	/**
	 * Builds a fresh exchange list pane from listReward and replaces any earlier one. Unlike the
	 * history list, no item is filtered out, so row shading alternates strictly.
	 */
	public void setInfoReward(ArrayList<RewardItem> listReward){
		if(scrollDanhSach != null){
			scrollDanhSach.remove();
		}
		Table table = new Table();
		table.align(Align.top);
		for (int i = 0; i < listReward.size(); i++) {
			RewardItem item = listReward.get(i);
			table.row();

			Group groupBkg = new Group();
			Image bkg_row;
			if(i % 2 == 0){
				bkg_row = new Image(ResourceManager.shared().bkgrow1);
			}else{
				bkg_row = new Image(ResourceManager.shared().bkgrow2);
			}

			bkg_row.setWidth(getWidth() - 40);
			groupBkg.setSize(bkg_row.getWidth(), bkg_row.getHeight());
			groupBkg.addActor(bkg_row);

			LabelStyle style = new LabelStyle(ResourceManager.shared().font, Color.WHITE);
			Label label_name = new Label(item.full_name, style);
			label_name.setWidth(280);
			label_name.setWrap(true);
			// The name, gift, time and price columns sit at x = 40, 220, 520 and 750. The name and
			// gift labels wrap at 280 and 290 px, so long text grows downward instead of
			// overlapping the next column.
			label_name.setPosition(40, groupBkg.getHeight()/2-label_name.getHeight()/2);
			label_name.setTouchable(Touchable.disabled);
			label_name.setFontScale(0.9f);
			groupBkg.addActor(label_name);
			
			Label label_gift = new Label(item.giftname, style);
			label_gift.setWidth(290);
			label_gift.setFontScale(0.9f);
			label_gift.setPosition(220, groupBkg.getHeight()/2-label_gift.getHeight() / 2);
			label_gift.setTouchable(Touchable.disabled);
			label_gift.setWrap(true);
			groupBkg.addActor(label_gift);
			
			Label label_time = new Label(item.time, style);
			label_time.setFontScale(0.9f);
			label_time.setPosition(520, groupBkg.getHeight()/2-label_time.getHeight()/2);
			label_time.setTouchable(Touchable.disabled);
			groupBkg.addActor(label_time);

			// The price is shown through BaseInfo.formatMoneyDetail rather than the formatMoney
			// used in Doi.
			Label label_mucdoi = new Label(BaseInfo.formatMoneyDetail(item.price), style);
			label_mucdoi.setFontScale(0.9f);
			label_mucdoi.setPosition(750, groupBkg.getHeight()/2-label_mucdoi.getHeight()/2);
			label_mucdoi.setTouchable(Touchable.disabled);
			groupBkg.addActor(label_mucdoi);

			table.add(groupBkg);
		}

		scrollDanhSach = new ScrollPane(table, ResourceManager.shared().skinMain);
		// Same pane geometry as the history list, so both sit in the same spot under their
		// headers.
		scrollDanhSach.setScrollingDisabled(true, false);
		scrollDanhSach.setSize(getWidth() -  54, getHeight() - 160);
		scrollDanhSach.setPosition(26, 20);
		this.addActor(scrollDanhSach);
	}
}
