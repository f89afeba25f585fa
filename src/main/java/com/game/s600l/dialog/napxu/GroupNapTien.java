/*
 * Top-up panel with three tabs: a prepaid card entry form, a list of card values and prices, and
 * four in-app purchase tiles. initGroup lays everything out on a 540-high nine-patch background.
 * The tab buttons call setFocus, which switches which panels are visible and dims the unselected
 * buttons. setVisible decides which tab buttons appear at all. setTypeCard records the chosen card
 * type and swaps the logo in the GroupTheCao form, which reads typeCard back when sending a card.
 * Purchases are passed to mainGame.ui.onPayment with a product key.
 */
package com.game.s600l.dialog.napxu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.BaseGroup;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;

public class GroupNapTien extends BaseGroup {
	/**
	 * Card type set by setTypeCard, where 0 to 6 each pick a logo. GroupTheCao sends it to the
	 * server and skips the serial check when it is 4.
	 */
	public int typeCard;
	private MyButton btn_iap, btnTyGia, btn_napxu;
	private GroupTheCao groupNapThe;
	/**
	 * Vertical list of card values built by initTyGia. setFocus shows it only on tab 1.
	 */
	private ScrollPane scrollPane;
	/**
	 * Horizontal strip of card type tiles, hidden on tab 2.
	 */
	private ScrollPane scrollPaneTypeCard;
	/**
	 * image1 and image2 frame the upper strip and the lower area. image3 frames the purchase tiles
	 * inside group_iap.
	 */
	Image image1, image2, image3;
	private Group group_iap;
	private Group[] productIAP;
	Group vietel, vina, mobi, fpt, ongame, mega, sms10, sms15;
	Label labelTitle;

	public GroupNapTien(MainGame game, BaseDialog dialog) {
		super(game, dialog);
	}

	@Override
	public void initGroup() {
		group_iap = new Group();
		Image bkg = new Image(
				new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
		bkg.setSize(MainGame._WIDGTH, 540);
		addActor(bkg);
		// The group takes the background's size before anything else is laid out, so every later
		// position based on getWidth or getHeight, including those in the child panels, sees the
		// 540 height.
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		// group_iap is added before image1 and image2, so those would draw over it. setFocus hides
		// both whenever group_iap is shown.
		addActor(group_iap);

		image1 = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
		image1.setSize(bkg.getWidth() - 40, 160);
		image1.setPosition(20, 290);
		addActor(image1);
		image2 = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
		image2.setSize(bkg.getWidth() - 40, 260);
		image2.setPosition(20, 20);
		addActor(image2);

		image3 = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
		image3.setSize(bkg.getWidth() - 60, 360);
		// With height 540 this puts image3 at y = 270 - 180 - 20 = 70, spanning 70 to 430.
		image3.setPosition(30, getHeight() / 2 - image3.getHeight() / 2 - 20);
		group_iap.addActor(image3);

		labelTitle = new Label("NẠP TIỀN", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
		labelTitle.setWidth(getWidth() - 30);
		labelTitle.setPosition(15, getHeight() - 60);
		labelTitle.setAlignment(Align.center);
		addActor(labelTitle);

		// Order matters here. scrollPane must exist before it is hidden below, and groupNapThe
		// must exist before setTypeCard sets its logo.
		initTyGia();
		initCard();
		initGroupNapThe();
		scrollPane.setVisible(false);
		TextureRegion region = ResourceManager.shared().atlasMain.findRegion("button");
		btnTyGia = new MyButton(region, "Tỷ giá", ResourceManager.shared().font, Color.WHITE, 0.8f) {
			@Override
			public void precessClicked() {
				setFocus(1);
			}
		};
		btn_napxu = new MyButton(region, "Nạp TK", ResourceManager.shared().font, Color.WHITE, 0.8f) {
			@Override
			public void precessClicked() {
				setFocus(0);
			}
		};

		btn_iap = new MyButton(region, "In-app Purchase", ResourceManager.shared().font, Color.WHITE, 0.8f) {
			@Override
			public void precessClicked() {
				setFocus(2);
			}
		};
		// setTypeCard also changes the alpha of btn_napxu and btnTyGia, so it can only run once
		// both exist. The setFocus(0) call below then resets all three tab buttons.
		setTypeCard(0);
		btnTyGia.setSize(130, 45);
		btn_napxu.setSize(130, 45);
		btn_iap.setSize(170, 45);
		// With a 540-high background and 45-high buttons, the tab row sits at y = 475. btn_napxu
		// starts at x = 20, btnTyGia at 150 and btn_iap at 280.
		btn_napxu.setPosition(20, bkg.getY() + bkg.getHeight() - btn_napxu.getHeight() - 20);
		addActor(btn_napxu);
		btnTyGia.setPosition(btn_napxu.getX() + btn_napxu.getWidth(), btn_napxu.getY());
		addActor(btnTyGia);
		btn_iap.setPosition(btnTyGia.getX() + btnTyGia.getWidth(), btn_napxu.getY());
		addActor(btn_iap);
		setFocus(0);
		MyButton btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		// Pinned to the top-right corner; it closes the whole dialog through onHide.
		btnCancel.setPosition(getWidth() - btnCancel.getWidth() , getHeight() - btnCancel.getHeight() );
		addActor(btnCancel);
	}

	/**
	 * Builds the card type tiles and puts six of them in one table row. The pane scrolls
	 * horizontally only and sits at y = 305, inside image1, which spans 290 to 450.
	 */
	private void initCard() {
		vietel = new GroupTypeCard(GroupTypeCard.TYPE.vietel, this);
		vina = new GroupTypeCard(GroupTypeCard.TYPE.vina, this);
		fpt = new GroupTypeCard(GroupTypeCard.TYPE.fpt, this);
		mega = new GroupTypeCard(GroupTypeCard.TYPE.mega, this);
		ongame = new GroupTypeCard(GroupTypeCard.TYPE.ongame, this);
		mobi = new GroupTypeCard(GroupTypeCard.TYPE.mobi, this);
		sms10 = new GroupTypeCard(GroupTypeCard.TYPE.sms10, this);
		sms15 = new GroupTypeCard(GroupTypeCard.TYPE.sms15, this);
		Table table = new Table();
		table.add(sms10);
		table.add(sms15);
		table.add(vietel);
		table.add(vina);
		table.add(mobi);
		table.add(mega);
		scrollPaneTypeCard = new ScrollPane(table, ResourceManager.shared().skinMain);
		scrollPaneTypeCard.setScrollingDisabled(false, true);
		scrollPaneTypeCard.setPosition(20, 305);
		scrollPaneTypeCard.setSize(getWidth() - 40, 124);
		addActor(scrollPaneTypeCard);
		// initProduct positions its tiles from image3, so image3 must already be placed, as
		// initGroup does.
		initProduct();
	}

	/**
	 * Builds six rows, each pairing a card name with its value formatted by
	 * BaseInfo.formatMoneyDetail. name and gia are read by the same index up to 6, so both must
	 * keep six entries.
	 */
	private void initTyGia() {
		String[] name = { "Thẻ cào 10K", "Thẻ cào 20K", "Thẻ cào 50K", "Thẻ cào 100K", "Thẻ cào 200K",
				"Thẻ cào 500K" };
		String[] gia = { BaseInfo.formatMoneyDetail(10000), BaseInfo.formatMoneyDetail(20000),
				BaseInfo.formatMoneyDetail(50000), BaseInfo.formatMoneyDetail(100000),
				BaseInfo.formatMoneyDetail(200000), BaseInfo.formatMoneyDetail(500000) };
		Table table = new Table();
		table.pad(0);
		table.defaults().expandY().space(0);
		for (int i = 0; i < 6; i++) {
			// Calling row() before each add puts every entry on its own line.
			table.row();
			Group group = new Group();
			Image bkgRow = new Image(ResourceManager.shared().atlasMain.createPatch("bkg2"));
			bkgRow.setColor(1, 1, 1, 0.5f);
			bkgRow.setWidth(MainGame._WIDGTH * 0.7f);
			bkgRow.setHeight(MainGame._HEIGHT * 0.1f);
			group.addActor(bkgRow);
			Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
			Label lblName = new Label(name[i], style);
			lblName.setTouchable(Touchable.disabled);
			lblName.setPosition(MainGame._WIDGTH * 0.1f, bkgRow.getHeight() / 2 - lblName.getHeight() / 2);
			lblName.setAlignment(Align.center);
			group.addActor(lblName);
			Label lblGia = new Label(gia[i], style);
			lblGia.setTouchable(Touchable.disabled);
			lblGia.setPosition(MainGame._WIDGTH * 0.5f, lblName.getY());
			lblGia.setAlignment(Align.center);
			group.addActor(lblGia);
			// The group is 5 taller than its row background, which leaves a gap between rows since
			// table spacing is zero.
			group.setSize(MainGame._WIDGTH * 0.7f, MainGame._HEIGHT * 0.1f + 5);
			table.add(group);
		}
		scrollPane = new ScrollPane(table, ResourceManager.shared().skinMain);
		// Vertical scrolling only. With height 540 the pane is 250 high and starts at y = 25.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setPosition(20, 25);
		scrollPane.setSize(getWidth() - 40, getHeight() / 2 - 20);
		addActor(scrollPane);
	}

	private void initGroupNapThe() {
		groupNapThe = new GroupTheCao(this);
		addActor(groupNapThe);
	}

	/**
	 * Stores the type and shows its logo in the card form. Values outside 0 to 6 keep the previous
	 * logo. It shows the card form and hides the value list directly, without calling setFocus, so
	 * the other panels and the strip keep their visibility.
	 */
	public void setTypeCard(int typeCard) {
		btn_napxu.setColor(btn_napxu.getColor().r, btn_napxu.getColor().g, btn_napxu.getColor().b, 1);
		btnTyGia.setColor(btnTyGia.getColor().r, btnTyGia.getColor().g, btnTyGia.getColor().b, 0.2f);
		this.typeCard = typeCard;
		switch (typeCard) {
		case 0:
			groupNapThe.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("mobifone"));
			break;
		case 1:
			groupNapThe.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("vinaphone"));
			break;
		case 2:
			groupNapThe.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("viettel"));
			break;
		case 3:
			groupNapThe.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("vtc"));
			break;
		case 4:
			groupNapThe.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("fpt"));
			break;
		case 5:
			groupNapThe.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("megacard"));
			break;
		case 6:
			groupNapThe.image.setDrawable(ResourceManager.shared().skinMain.getDrawable("ongame"));
			break;
		default:
			break;
		}
		groupNapThe.setVisible(true);
		scrollPane.setVisible(false);
	}

	/**
	 * Tab switch: 0 is the card form, 1 is the value list and 2 is the purchase tiles. All three
	 * buttons drop to alpha 0.5 and the chosen one goes back to 1. Any other value leaves all
	 * three dimmed and the panels unchanged.
	 */
	public void setFocus(int type) {
		btn_iap.setColor(btn_iap.getColor().r, btn_iap.getColor().g, btn_iap.getColor().b, 0.5f);
		btn_napxu.setColor(btn_napxu.getColor().r, btn_napxu.getColor().g, btn_napxu.getColor().b, 0.5f);
		btnTyGia.setColor(btnTyGia.getColor().r, btnTyGia.getColor().g, btnTyGia.getColor().b, 0.5f);
		if (type == 0) {
			image1.setVisible(true);
			image2.setVisible(true);
			group_iap.setVisible(false);
			btn_napxu.setColor(btn_napxu.getColor().r, btn_napxu.getColor().g, btn_napxu.getColor().b, 1);
			scrollPane.setVisible(false);
			groupNapThe.setVisible(true);
			scrollPaneTypeCard.setVisible(true);
		} else if (type == 1) {
			image1.setVisible(true);
			image2.setVisible(true);
			group_iap.setVisible(false);
			btnTyGia.setColor(btnTyGia.getColor().r, btnTyGia.getColor().g, btnTyGia.getColor().b, 1);
			scrollPane.setVisible(true);
			groupNapThe.setVisible(false);
			scrollPaneTypeCard.setVisible(true);
		} else if (type == 2) {
			image1.setVisible(false);
			image2.setVisible(false);
			group_iap.setVisible(true);
			btn_iap.setColor(btn_iap.getColor().r, btn_iap.getColor().g, btn_iap.getColor().b, 1);
			scrollPane.setVisible(false);
			groupNapThe.setVisible(false);
			scrollPaneTypeCard.setVisible(false);
		}
	}

	/**
	 * Builds four purchase tiles side by side in group_iap. product, price, money and image are
	 * read by the same index, so each must keep at least four entries.
	 */
	private void initProduct() {
		productIAP = new Group[4];
		final String product[] = { "com.game.s600l.1", "com.game.s600l.2", "com.game.s600l.5", "com.game.s600l.10" };
		String price[] = new String[] { "0.99$", "1.99$", "4.99$", "9.99$" };
		String[] money = new String[] { "18,000 XU", "37,000 XU", "92,000 XU", "190,000 Xu" };
		String[] image = new String[] { "product1", "product2", "product3", "product4" };
		for (int i = 0; i < productIAP.length; i++) {
			productIAP[i] = new Group();
			Image bkg = new Image(ResourceManager.shared().atlasMain.findRegion("bkg_inapp"));
			productIAP[i].addActor(bkg);
			// k is a final copy of i so the click handlers can capture it.
			final int k = i;
			MyButton buttonMua = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"), "NẠP",
					ResourceManager.shared().font_blue, Color.WHITE) {
				@Override
				public void precessClicked() {
					// Uses the product key from BaseInfo's listProduct at index k. If that lookup
					// throws, for example because the list is shorter, the built-in id at the same
					// index is used instead.
					try {
						mainGame.ui.onPayment(BaseInfo.gI().listProduct.get(k).key);
					} catch (Exception e) {
						mainGame.ui.onPayment(product[k]);
					}
				}
			};
			// The background is raised by the button's height so the button sits underneath it.
			bkg.setY(buttonMua.getHeight());
			// Tapping the tile background starts the same purchase as the button.
			bkg.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					try {
						mainGame.ui.onPayment(BaseInfo.gI().listProduct.get(k).key);
					} catch (Exception e) {
						mainGame.ui.onPayment(product[k]);
					}
				}
			});
			Image bkgProduct = new Image(ResourceManager.shared().atlasMain.findRegion(image[i]));
			bkgProduct.setPosition(bkg.getX() + bkg.getWidth() / 2 - bkgProduct.getWidth() / 2,
					bkg.getY() + bkg.getHeight() / 2 - bkgProduct.getHeight() / 2);
			productIAP[i].addActor(bkgProduct);
			// Made untouchable so taps on the picture reach the background listener below it.
			bkgProduct.setTouchable(Touchable.disabled);
			Label lblMoney = new Label(money[i], new Label.LabelStyle(ResourceManager.shared().font_blue, Color.WHITE));
			lblMoney.setWidth(bkg.getWidth());
			lblMoney.setAlignment(Align.center);
			lblMoney.setPosition(bkg.getX(), bkg.getY() + 20);
			Image imageTag = new Image(ResourceManager.shared().atlasMain.findRegion("texttypecard"));
			imageTag.setSize(imageTag.getWidth(), 35);
			imageTag.setPosition(bkg.getX() + bkg.getWidth() / 2 - imageTag.getWidth() / 2,
					bkg.getY() + bkg.getHeight() - imageTag.getHeight() - 20);
			Label lblPrice = new Label(price[i], new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
			lblPrice.setWidth(imageTag.getWidth());
			lblPrice.setAlignment(Align.center);
			lblPrice.setPosition(imageTag.getX(), imageTag.getY());
			productIAP[i].addActor(lblMoney);
			productIAP[i].addActor(buttonMua);
			productIAP[i].addActor(imageTag);
			productIAP[i].addActor(lblPrice);
			productIAP[i].setSize(bkg.getWidth() + 10, bkg.getHeight() + buttonMua.getHeight());
			// Tiles start 30 to the right of image3 and step by their own width, which includes 10
			// extra. Tile 2, for instance, begins at x = 30 + 30 + 2 * width. Each is centred
			// vertically on image3.
			productIAP[i].setPosition(image3.getX() + 30 + productIAP[i].getWidth() * i,
					image3.getY() + image3.getHeight() / 2 - productIAP[i].getHeight() / 2);
			group_iap.addActor(productIAP[i]);
		}
	}

	/**
	 * isNapTK shows the card and rate tab buttons and hides the title. btn_iap shows only when
	 * both flags are true. For example, (false, true) hides all three buttons and shows the title.
	 */
	public void setVisible(boolean isNapTK, boolean isIAP) {
		if (isNapTK) {
			labelTitle.setVisible(false);
			btn_napxu.setVisible(true);
			btnTyGia.setVisible(true);
		} else {
			labelTitle.setVisible(true);
			btn_napxu.setVisible(false);
			btnTyGia.setVisible(false);
		}
		if (isIAP) {
			btn_iap.setVisible(true);
			if (!isNapTK) {
				btn_iap.setVisible(false);
			}
		} else
			btn_iap.setVisible(false);

	}
}
