/*
 * Builds the room-list stage: a nine-patch frame, four column headings with separators, three
 * action buttons, a hide-full-tables checkbox and a bet picker. createScollPane receives the table
 * list and rebuilds the scroll pane and the picker on each call, filtering rows by the chosen bet
 * muccuoc and by BaseInfo.isHideTabeFull. Changing either filter, through setMucCuoc, the checkbox
 * or its label, only stores the choice, shows the waiting dialog and calls SendData.onUpdateRoom.
 * The visible rows change only on the next createScollPane call. Clicking a row either offers a
 * top-up or starts joining that table.
 */
package com.game.s600l.stagegame;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.components.TableItem;
import com.game.s600l.group.ChonMucCuoc;
import com.game.s600l.group.CommonGroup;
import com.game.s600l.group.NumberPlayer;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.base.GameStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.statics.GameID;
import com.game.s600l.statics.MyColor;
import com.game.s600l.utils.MyButton;

import java.util.ArrayList;

public class RoomStage extends GameStage {

	Music music_bg;
	private Label lblTable;
	private Label lb_status;
	private Label lblCuoc;
	private Label lblPlayerNumber;
	/**
	 * This starting value is replaced in the constructor once the frame height is known.
	 */
	float ybkgListroom = MainGame._HEIGHT * 0.15f;
	float hlblTable = MainGame._HEIGHT * 0.16f;
	ScrollPane scrollPane;
	/**
	 * -1 means no bet filter; any other value keeps only tables whose money equals it.
	 */
	public int muccuoc = -1;
	private ChonMucCuoc chonmuccuoc;
	BitmapFont font;
	public CommonGroup commonGroup = new CommonGroup(this);
	/**
	 * The split of 0, 0, 50, 10 leaves no side borders and keeps a 50 px top and a 10 px bottom
	 * band fixed, so the height set in the constructor stretches only the middle.
	 */
	private Image bkgListroom = new Image(new NinePatch(ResourceManager.shared().khungchonphong, 0, 0, 50, 10));
	float xbkgListroom, wListroom, hListroom;
	byte nextScreen;
	Table table;
	/**
	 * Two styles alternated by visible-row count to stripe the list.
	 */
	private TextButton.TextButtonStyle[] rowStyles;
	private Sprite sp_sangtren;

	private Sprite sp_sangduoi;

	private Sprite sp_logo;

	public MyButton btn_lammoi, btn_chonmuccuoc, btn_choingay;

	public RoomStage(MainScreen screen) {
		super(screen);

		// The frame is 170 px shorter than the screen and centred, so it leaves 85 px above and
		// below; a 480 px screen gives a 310 px frame at y 85.
		bkgListroom.setSize(bkgListroom.getWidth(), MainGame._HEIGHT - 170);
		xbkgListroom = MainGame._WIDGTH / 2 - bkgListroom.getWidth() / 2;
		ybkgListroom = MainGame._HEIGHT / 2 - bkgListroom.getHeight() / 2;
		bkgListroom.setPosition(xbkgListroom, ybkgListroom);
		addActor(bkgListroom);

		// hListroom, the frame height less 80, becomes the scroll pane height in createScollPane.
		wListroom = bkgListroom.getWidth() * 0.96f;
		hListroom = bkgListroom.getHeight() - 80;

		// Each style uses the same drawable for up and down, so a pressed row does not change
		// look.
		rowStyles = new TextButton.TextButtonStyle[2];
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
		style.font = ResourceManager.shared().font;
		style.down = new TextureRegionDrawable(ResourceManager.shared().bkgrow2);
		style.up = new TextureRegionDrawable(ResourceManager.shared().bkgrow2);
		rowStyles[0] = style;

		style = new TextButton.TextButtonStyle();
		style.font = ResourceManager.shared().font;
		style.down = new TextureRegionDrawable(ResourceManager.shared().bkgrow1);
		style.up = new TextureRegionDrawable(ResourceManager.shared().bkgrow1);
		rowStyles[1] = style;

		// Headings sit 50 px below the frame top, with X measured from the screen's left edge.
		// With wLb = 200, lblTable is at 0, lblCuoc at 150 + 20 = 170, lblPlayerNumber at 370 and
		// lb_status at 370 + 266.67 = 636.67.
		float wLb = bkgListroom.getWidth() * 0.24f;
		float yLb = ybkgListroom + bkgListroom.getHeight() - 50;
		Label.LabelStyle lbstyle = new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE);
		lblTable = new Label("Mức cược", lbstyle);
		lblTable.setPosition(0, yLb);
		lblTable.setWidth(wLb);
		lblTable.setAlignment(Align.center);
		lblTable.setFontScale(0.8f);
		addActor(lblTable);

		Image image = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		image.setPosition(lblTable.getX() + lblTable.getWidth(), lblTable.getY() + 2);
		addActor(image);

		lblCuoc = new Label("Cần", lbstyle);
		lblCuoc.setPosition(lblTable.getX() + 3 * wLb / 4 + 20, yLb);
		lblCuoc.setWidth(wLb);
		lblCuoc.setAlignment(Align.center);
		lblCuoc.setFontScale(0.8f);
		addActor(lblCuoc);

		Image image1 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		image1.setPosition(lblCuoc.getX() + lblCuoc.getWidth() - 20, lblCuoc.getY() + 2);
		addActor(image1);

		lblPlayerNumber = new Label("Người chơi", lbstyle);
		lblPlayerNumber.setPosition(lblCuoc.getX() + wLb, yLb);
		lblPlayerNumber.setWidth(wLb);
		lblPlayerNumber.setAlignment(Align.center);
		lblPlayerNumber.setFontScale(0.8f);
		addActor(lblPlayerNumber);

		Image image2 = new Image(ResourceManager.shared().atlasMain.findRegion("line3"));
		image2.setPosition(lblPlayerNumber.getX() + lblPlayerNumber.getWidth() + 30, lblPlayerNumber.getY() + 2);
		addActor(image2);

		lb_status = new Label("Tình trạng", lbstyle);
		lb_status.setPosition(lblPlayerNumber.getX() + 4 * wLb / 3, yLb);
		lb_status.setWidth(wLb);
		lb_status.setAlignment(Align.center);
		lb_status.setFontScale(0.8f);
		addActor(lb_status);

		sp_sangtren = new Sprite(ResourceManager.shared().sangtren);
		sp_sangtren.setPosition(0, MainGame._HEIGHT - sp_sangtren.getHeight());

		sp_sangduoi = new Sprite(ResourceManager.shared().sangduoi);
		sp_sangduoi.setPosition(0, 0);

		sp_logo = new Sprite(ResourceManager.shared().logo);
		sp_logo.setPosition(MainGame._WIDGTH / 2 - sp_logo.getWidth() / 2,
				MainGame._HEIGHT / 2 - sp_logo.getHeight() / 2);

		// A refresh shows the waiting dialog and asks for a room update.
		btn_lammoi = new MyButton(ResourceManager.shared().atlasMain.findRegion("button4"), "LÀM MỚI",
				ResourceManager.shared().font_blue, Color.WHITE) {
			public void precessClicked() {
				screen.dialogWaitting.onShow();
				SendData.onUpdateRoom();
			};
		};

		btn_chonmuccuoc = new MyButton(ResourceManager.shared().atlasMain.findRegion("button5"), "CHỌN MƯC CƯỢC",
				ResourceManager.shared().font_blue, Color.WHITE) {
			// chonmuccuoc exists only after createScollPane has built it.
			public void precessClicked() {
				chonmuccuoc.appear();
			};
		};

		btn_choingay = new MyButton(ResourceManager.shared().atlasMain.findRegion("button_playnow"), "",
				ResourceManager.shared().fontbutton, Color.WHITE) {
			public void precessClicked() {
				screen.dialogWaitting.onShow();
				SendData.onAutoJoinTable();
			};
		};
		// btn_choingay is centred at y = -30, partly below the screen; the other two sit 10 px to
		// either side at y = 5.
		btn_choingay.setPosition(MainGame._WIDGTH / 2 - btn_choingay.getWidth() / 2, -30);
		btn_lammoi.setPosition(btn_choingay.getX() + btn_choingay.getWidth() + 10, 5);
		btn_chonmuccuoc.setPosition(btn_choingay.getX() - btn_chonmuccuoc.getWidth() - 10, btn_lammoi.getY());

		addActor(btn_choingay);
		addActor(btn_lammoi);
		addActor(btn_chonmuccuoc);
		// The checkbox's initial state comes from BaseInfo further down. setChecked does not fire
		// ClickListener.clicked, so that call sends no update.
		final CheckBox check = new CheckBox("", ResourceManager.shared().skinMain);
		check.setPosition(100, btn_choingay.getY() + btn_choingay.getHeight() / 2 - check.getHeight() / 2);
		// The button's own listener is registered earlier and has already toggled the box, so
		// isChecked is the new state here.
		check.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				screen.dialogWaitting.onShow();
				BaseInfo.gI().isHideTabeFull = check.isChecked();
				SendData.onUpdateRoom();
			}
		});
		Label lb_anban = new Label("Ẩn bàn full", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
		lb_anban
				.setPosition(check.getX() + check.getWidth() * 3 / 2, btn_choingay.getY() + btn_choingay.getHeight() / 2
						- lb_anban.getHeight() / 2);

		check.setChecked(BaseInfo.gI().isHideTabeFull);

		// The label is outside the checkbox, so it flips the box by hand before storing the flag
		// and asking for an update.
		lb_anban.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				screen.dialogWaitting.onShow();
				check.setChecked(!check.isChecked());
				BaseInfo.gI().isHideTabeFull = check.isChecked();
				SendData.onUpdateRoom();
			}
		});

		// commonGroup is added last, so it draws over everything and gets touches first.
		addActor(commonGroup);
	}

	/**
	 * A caller passes the full table list; the bet filter and the hide-full flag are applied here.
	 */
	public void createScollPane(final ArrayList<TableItem> listTable) {
		ArrayList<TableItem> listTableTemp = new ArrayList<TableItem>();

		if (muccuoc != -1) {
			for (int i = 0; i < listTable.size(); i++) {
				if (listTable.get(i).money == muccuoc) {
					listTableTemp.add(listTable.get(i));
				}
			}

			// When no table matches the chosen bet, the whole list is shown and the filter resets.
			// Example: muccuoc 1000 with only 500 and 2000 tables gives all rows and muccuoc -1.
			if (listTableTemp.isEmpty()) {
				listTableTemp.addAll(listTable);
				muccuoc = -1;
				btn_chonmuccuoc.setText("CHỌN MỨC CƯỢC");
			}

		} else {
			listTableTemp.addAll(listTable);
		}

		// The old pane is removed before a new one is built, so repeated calls do not stack panes.
		if (scrollPane != null)
			scrollPane.remove();

		Table table = new Table();
		table.align(Align.top);
		try {
			// count only advances for added rows, so stripes alternate among the visible rows even
			// when full tables are skipped. The row name uses i, the index in the filtered list.
			int count = 0;
			for (int i = 0; i < listTableTemp.size(); i++) {
				final TableItem tableItem = listTableTemp.get(i);
				// A row is shown when hiding is off, or when the table is not full (nUser differs
				// from maxUser).
				if (!BaseInfo.gI().isHideTabeFull || BaseInfo.gI().isHideTabeFull && tableItem.nUser != tableItem.maxUser) {
					table.row();
					Group rowGroup = new Group();
					TextButton bkgRow = new TextButton("", rowStyles[count % 2]);

					bkgRow.setName(i + "");
					bkgRow.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							super.clicked(event, x, y);
							// The player's money is checked against needMoney on each click, not
							// when the row is built.
							if (BaseInfo.gI().mainInfo.money < tableItem.needMoney) {
								screen.dialogConfirm.onShow(
										"Bạn cần có ít nhât " + BaseInfo.formatMoney(tableItem.needMoney)
												+ " để vào bàn! Bạn muốn nạp thêm xu?", new ChildScrListener() {

											@Override
											public void onChildScrDismiss() {
												screen.dialogNapTien.onShow();
											}
										});

							} else {

								// The table's seat count and required money go into BaseInfo
								// before either join path runs.
								BaseInfo.gI().numberPlayer = tableItem.maxUser;
								BaseInfo.gI().moneyNeedTable = tableItem.needMoney;
								// Poker, Xi To and Lieng open the money dialog before joining the table
								if (screen.game.gameID == GameID.POKER || screen.game.gameID == GameID.XITO
										|| screen.game.gameID == GameID.LIENG) {
									screen.dialogRutTien.onShow(tableItem.needMoney, tableItem.maxMoney, 0,
											tableItem.id, 0, 0);

								} else {
									screen.dialogWaitting.onShow();
									SendData.onJoinTable(BaseInfo.gI().mainInfo.full_name, tableItem.id, "", -1);
								}

							}

						}

					});

					rowGroup.addActor(bkgRow);
					rowGroup.setSize(bkgRow.getWidth(), bkgRow.getHeight());

					Label lblTableName = null;

					if (screen.game.gameID == GameID.CHAN) {
						// For Chan, maxMoney and maxUser choose the level suffix added to the
						// table name; any other pair shows the money alone.
						if (tableItem.maxMoney == 0)
							lblTableName = new Label(BaseInfo.formatMoney(tableItem.money) + " Tập sự",
									ResourceManager.shared().skinMain);
						if (tableItem.maxMoney == 1 && tableItem.maxUser == 4)
							lblTableName = new Label(BaseInfo.formatMoney(tableItem.money) + " Nâng cao",
									ResourceManager.shared().skinMain);
						if (tableItem.maxMoney == 1 && tableItem.maxUser == 2)
							lblTableName = new Label(BaseInfo.formatMoney(tableItem.money) + " Solo - NC",
									ResourceManager.shared().skinMain);
						if (lblTableName == null)
							lblTableName = new Label(BaseInfo.formatMoney(tableItem.money),
									ResourceManager.shared().skinMain);
						// Chan names start 20 px further left than other games' names.
						lblTableName.setPosition(0.07f * MainGame._WIDGTH - 20, 0.03f * MainGame._HEIGHT);
					} else {
						lblTableName = new Label("" + BaseInfo.formatMoney(tableItem.money),
								ResourceManager.shared().skinMain);
						lblTableName.setPosition(0.07f * MainGame._WIDGTH, 0.03f * MainGame._HEIGHT);
					}
					lblTableName.setTouchable(Touchable.disabled);
					lblTableName.setAlignment(Align.center);
					;
					rowGroup.addActor(lblTableName);

					// The needed money sits in a fixed 180 px column starting at x 190.
					Label lblMucCuoc = new Label("" + BaseInfo.formatMoney(tableItem.needMoney),
							ResourceManager.shared().skinMain);
					lblMucCuoc.setTouchable(Touchable.disabled);
					lblMucCuoc.setWidth(180);
					lblMucCuoc.setPosition(190, 0.03f * MainGame._HEIGHT);
					lblMucCuoc.setAlignment(Align.center);
					lblTableName.setAlignment(Align.center);

					rowGroup.addActor(lblMucCuoc);
					NumberPlayer status = new NumberPlayer(tableItem.nUser, tableItem.maxUser);
					status.setPosition(0.44f * MainGame._WIDGTH, rowGroup.getHeight() / 2);
					rowGroup.addActor(status);

					Label lblStatus = new Label("Tình trạng", ResourceManager.shared().skinMain);
					lblStatus.setTouchable(Touchable.disabled);
					lblStatus.setPosition(0.77f * MainGame._WIDGTH, 0.03f * MainGame._HEIGHT);
					lblStatus.setAlignment(Align.center);
					rowGroup.addActor(lblStatus);
					// A locked table shows the lock text in blue whatever its status; otherwise
					// status 0 gets one text and any other value the other.
					if (tableItem.lock == 1) {
						lblStatus.setText("KHÓA");
						lblStatus.setColor(MyColor.BLUE);
					} else {
						if (tableItem.status == 0)
							lblStatus.setText("Đang chơi");
						else
							lblStatus.setText("Chưa chơi");
					}

					table.add(rowGroup);
					count++;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		scrollPane = new ScrollPane(table, ResourceManager.shared().skinMain);
		// Only vertical scrolling is allowed; the pane spans the full screen width and starts 10
		// px above the frame bottom.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setSize(MainGame._WIDGTH, hListroom);
		scrollPane.setPosition(MainGame._WIDGTH / 2 - scrollPane.getWidth() / 2, ybkgListroom + 10);

		addActor(scrollPane);

		// The picker is rebuilt hidden on each call and centred just above btn_chonmuccuoc.
		if (chonmuccuoc != null)
			chonmuccuoc.remove();
		chonmuccuoc = new ChonMucCuoc(this);
		chonmuccuoc.setPosition(btn_chonmuccuoc.getX() + btn_chonmuccuoc.getWidth() / 2 - chonmuccuoc.getW() / 2,
				btn_chonmuccuoc.getY() + btn_chonmuccuoc.getHeight());
		chonmuccuoc.setVisible(false);
		addActor(chonmuccuoc);
		// The options start with -1 and then list each distinct money from the unfiltered list in
		// first-seen order. For moneys 500, 1000, 500 the options are [-1, 500, 1000].
		ArrayList<Integer> muccuocs = new ArrayList<Integer>();
		muccuocs.add(-1);
		for (int i = 0; i < listTable.size(); i++) {
			if (muccuocs.contains(listTable.get(i).money) == false) {
				muccuocs.add(listTable.get(i).money);
			}
		}
		chonmuccuoc.setInfo(muccuocs, muccuoc);
	}

	/**
	 * The choice is stored and shown on the button, but the rows are not filtered here. The filter
	 * applies when createScollPane next runs with the list from the update request.
	 */
	public void setMucCuoc(int muccuoc) {
		this.muccuoc = muccuoc;

		if (muccuoc == -1)
			btn_chonmuccuoc.setText("CHỌN MỨC CƯỢC");
		else
			btn_chonmuccuoc.setText("" + BaseInfo.formatMoneyDetail(muccuoc));
		screen.dialogWaitting.onShow();
		SendData.onUpdateRoom();

	}

	@Override
	public void draw() {
		getBatch().begin();
		sp_sangduoi.draw(getBatch());
		sp_sangtren.draw(getBatch());
		// The logo is drawn at 0.2 alpha under all actors as a faint backdrop.
		sp_logo.draw(getBatch(), 0.2f);
		getBatch().end();
		super.draw();
	}

}
