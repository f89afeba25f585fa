/*
 * Builds and fills a profile panel: a nine-patch backdrop with a title, close button, framed
 * avatar, name, ID, money, phone, level badge, action buttons, and a scrollable two-column grid of
 * six stat rows. initGroup creates every widget once and must run before show or setInfo, since
 * those methods only restyle, relabel, show or hide them. show hands a MainInfo to the render
 * thread, which sets the header texts and then calls setInfo. setInfo decides button visibility by
 * whether the profile is the logged-in user's and by info.type, and rebuilds the stat grid.
 * Tapping an avatar in the gender row of one's own profile writes the new gender into the shared
 * BaseInfo.gI().mainInfo, redraws the header avatar and sends it through SendData.
 */
package com.game.s600l.dialog.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.components.MainInfo;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.BaseGroup;
import com.game.s600l.group.Level;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.stagegame.LoginStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.statics.Res;
import com.game.s600l.utils.MyButton;

import java.util.Vector;

public class GroupThongTin extends BaseGroup {

    ScrollPane scrollPane;
    private Label lb_id, lblMoney, lb_sodienthoai, lblName;
    /**
     * Two text-button styles built in initGroup: index 0 uses different up and down images, index
     * 1 uses bkgrow1 for both states.
     */
    private TextButton.TextButtonStyle[] bkgstyle;
    /**
     * Set to true when the user taps a gender avatar on their own profile.
     */
    private boolean isChange = false;
    private MyButton btnChangPass, btn_editName, btn_editSDT, btnActive;
    /**
     * Copy of the flag last passed to setInfo, telling whether the profile shown is the logged-in
     * user's.
     */
    boolean isMe;
    Image avata, khungavata;
    private Level level;

    public GroupThongTin(MainGame MainGame, BaseDialog dialog) {
        super(MainGame, dialog);
    }

    /**
     * Expects a non-null MainInfo whose gender and nick are non-null, since both are compared with
     * equals.
     */
    public void show(final MainInfo info) {

        // Posting the updates to the application thread keeps all widget changes on the render
        // thread, so show can be called from another thread such as a network handler.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (info.gender.equals("1")) {
                    avata.setDrawable(ResourceManager.shared().skinMain.getDrawable("men_head1"));
                } else {
                    avata.setDrawable(ResourceManager.shared().skinMain.getDrawable("women_head1"));
                }
                lblName.setText(info.full_name);
                lb_id.setText("ID: " + info.nick);
                lblMoney.setText("" + BaseInfo.formatMoneyDetail(info.money));
                // A profile counts as one's own when its nick equals the logged-in user's nick;
                // that choice drives every visibility rule in setInfo.
                if (info.nick.equals(BaseInfo.gI().mainInfo.nick)) {
                    setInfo(info, true);
                } else {
                    setInfo(info, false);
                }
            }
        });

    }

    @Override
    public void initGroup() {
        // NinePatch split widths are left 20, right 20, top 100 and bottom 20 pixels, so the tall
        // top strip holding the title keeps its size while the middle stretches.
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        bkg.setSize(MainGame._WIDGTH, 540);

        addActor(bkg);
        // The group takes the backdrop's size so that all later positions, which use getWidth and
        // getHeight, are relative to the panel.
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);
        Label label = new Label("THÔNG TIN CÁ NHÂN", new Label.LabelStyle(ResourceManager.shared().fontbutton, Color.WHITE));
        label.setWidth(getWidth() - 30);
        label.setPosition(15, getHeight() - 60);
        label.setAlignment(Align.center);

        addActor(label);

        MyButton btnClose = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {

            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        btnClose.setPosition(getWidth() - btnClose.getWidth(), getHeight() - btnClose.getHeight());
        addActor(btnClose);

        khungavata = new Image(ResourceManager.shared().skinMain.getDrawable("khungavata"));
        avata = new Image(ResourceManager.shared().skinMain.getDrawable("women_head1"));
        avata.setPosition(getWidth() / 2 - avata.getHeight() / 2, getHeight()
                - avata.getHeight() - 80);
        addActor(avata);
        khungavata.setPosition(avata.getX(), avata.getY());
        khungavata.setSize(avata.getWidth(), avata.getHeight());
        addActor(khungavata);
        lblName = new Label("ABC", new Label.LabelStyle(ResourceManager.shared().font,
                Color.WHITE));
        // The name sits 30 pixels right of the avatar frame and is top-aligned with it.
        lblName.setPosition(khungavata.getX() + khungavata.getWidth() + 30, khungavata.getY() + khungavata.getHeight() - lblName.getHeight());
        btn_editName = new MyButton(ResourceManager.shared().atlasMain.findRegion("edit")) {

            @Override
            public void precessClicked() {
                // The name and phone edit buttons open the same dialogForgetPass, told apart only
                // by the number passed here (2) and in btn_editSDT (1).
                mainGame.mainScreen.dialogForgetPass.onShow(2);
            }
        };
        // Provisional placement; setInfo moves this button again using the name's preferred width
        // once real text is set.
        btn_editName.setPosition(lblName.getX() + lblName.getWidth(), lblName.getY() + 5);
        addActor(btn_editName);
        addActor(lblName);

        lb_id = new Label("ID: 123", new Label.LabelStyle(ResourceManager.shared().font,
                Color.WHITE));
        lb_id.setWidth(200);
        // A fixed 200-pixel, right-aligned label whose right edge ends 50 pixels left of the
        // avatar frame, so the ID text grows leftward away from the avatar.
        lb_id.setPosition(khungavata.getX() - lb_id.getWidth() - 50, lblName.getY());
        lb_id.setAlignment(Align.right);
        addActor(lb_id);


        lb_sodienthoai = new Label("SDT: 0900000000", new Label.LabelStyle(ResourceManager.shared().font,
                Color.WHITE));
        lb_sodienthoai.setWidth(200);
        lb_sodienthoai.setPosition(khungavata.getX() - lb_sodienthoai.getWidth() - 50, lb_id.getY() - 35);
        lb_sodienthoai.setAlignment(Align.right);
        addActor(lb_sodienthoai);

        btn_editSDT = new MyButton(ResourceManager.shared().atlasMain.findRegion("edit")) {

            @Override
            public void precessClicked() {
                mainGame.mainScreen.dialogForgetPass.onShow(1);
            }
        };
        btn_editSDT.setPosition(lb_sodienthoai.getX() + lb_sodienthoai.getWidth(), lb_sodienthoai.getY() + 5);
        addActor(btn_editSDT);


        lblMoney = new Label("ABC", new Label.LabelStyle(ResourceManager.shared().font,
                Color.WHITE));
        lblMoney.setPosition(lblName.getX(), lb_id.getY() - 35);
        lblMoney.setWidth(khungavata.getWidth());
        addActor(lblMoney);

        btnChangPass = new MyButton(ResourceManager.shared().atlasMain.findRegion("button"), "Đổi mật khẩu", ResourceManager.shared().font, Color.WHITE, 0.9f) {

            @Override
            public void precessClicked() {
                mainGame.mainScreen.dialogChangePass.onShow();
            }
        };
        // Placed 40 pixels left of the avatar frame, 10 pixels below its bottom edge.
        btnChangPass.setPosition(khungavata.getX() - btnChangPass.getWidth() - 40, khungavata.getY() - 10);
        addActor(btnChangPass);

        bkgstyle = new TextButton.TextButtonStyle[2];
        TextButton.TextButtonStyle groupInfo = new TextButton.TextButtonStyle();
        groupInfo.font = ResourceManager.shared().font;
        groupInfo.down = new TextureRegionDrawable(ResourceManager.shared().bkgrow1);
        groupInfo.up = new TextureRegionDrawable(ResourceManager.shared().dtht2);

        bkgstyle[0] = groupInfo;

        TextButton.TextButtonStyle bg = new TextButton.TextButtonStyle();
        bg.font = ResourceManager.shared().font;
        bg.down = new TextureRegionDrawable(ResourceManager.shared().bkgrow1);
        bg.up = new TextureRegionDrawable(ResourceManager.shared().bkgrow1);

        bkgstyle[1] = bg;


        btnActive = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"), "Kích hoạt", ResourceManager.shared().font_blue, Color.WHITE) {
            @Override
            public void precessClicked() {
                dialog.onHide();
                // Hides the dialog before asking the UI layer to send an SMS built from the syntax
                // and number stored on the logged-in user's MainInfo.
                mainGame.ui.onSendSMS(BaseInfo.gI().mainInfo.systaxActive, BaseInfo.gI().mainInfo.numActive);

            }
        };
        // Centred horizontally, 10 pixels above the panel's bottom edge.
        btnActive.setPosition(getWidth() / 2 - btnActive.getWidth() / 2, 10);
        addActor(btnActive);

        level = new Level();
        level.setPosition(khungavata.getX() + khungavata.getWidth() + 30, lblMoney.getY() - 60);
        addActor(level);

    }

    /**
     * Called on every profile shown, so each widget's visibility is set explicitly in both
     * branches rather than relying on its previous state.
     */
    public void setInfo(MainInfo info, boolean isMe) {

        // Hidden up front; only the own-profile branch can show it again, and only when type is 1.
        btnActive.setVisible(false);
        if (isMe) {
            lb_sodienthoai.setText("SDT: " + info.phoneNumber);
            if (info.type == 0) {
                btnChangPass.setVisible(true);
            } else {
                btnChangPass.setVisible(false);
            }

            // The name edit button is hidden when LoginStage.checkName returns 1 for the current
            // name or when type is 0.
            if (LoginStage.checkName(info.full_name) == 1 || info.type == 0) {
                btn_editName.setVisible(false);
            } else {
                btn_editName.setVisible(true);
            }
            // The phone edit button shows only when type is not 0 and no phone number is stored;
            // for example, type 1 with an empty number shows it, while type 1 with a number hides
            // it.
            if (info.type == 0) {
                btn_editSDT.setVisible(false);
            } else if (info.phoneNumber.isEmpty()) {
                btn_editSDT.setVisible(true);
            } else {
                btn_editSDT.setVisible(false);
            }

            if (info.type == 1) {
                btnActive.setVisible(true);
            }

            lb_sodienthoai.setVisible(true);
            // Uses the preferred width, which follows the real name text, so the edit icon sits
            // right after the name whatever its length.
            btn_editName.setPosition(lblName.getX() + lblName.getPrefWidth(), lblName.getY() + 5);

        } else {
            btn_editName.setVisible(false);
            btnChangPass.setVisible(false);
            btn_editSDT.setVisible(false);
            lb_sodienthoai.setVisible(false);
        }

        level.setInfo(info.level, 2);

        this.isMe = isMe;
        // Removing the previous ScrollPane first keeps repeated calls from stacking grids on top
        // of each other.
        if (scrollPane != null) {
            removeActor(scrollPane);
        }

        String[] name = {"Số giao dịch", "Giới tính", "Số lần thắng", "Số lần thua", "Số tiền lớn nhất", "Đăng nhập cuối"};

        // The order of values must match the labels in name, because createGroup picks the row's
        // formatting by index: 1 is gender and 4 is money.
        Vector<String> v = new Vector<String>();
        v.add(info.soGDThanhCong + "");
        v.add(info.gender);
        v.add(info.soLanThang + "");
        v.add(info.soLanThua + "");
        v.add(info.soTienMax + "");
        v.add(info.LanDangNhapCuoi + "");

        final Table table = new Table();
        table.align(Align.topLeft);

        // A new row starts at every even index, giving two cells per row; six entries yield three
        // rows: (0,1), (2,3), (4,5).
        for (int i = 0; i < name.length; i++) {
            if (i % 2 == 0) {
                table.row();
            }
            table.add(createGroup(name[i], v.get(i), i, isMe));
        }

        scrollPane = new ScrollPane(table, ResourceManager.shared().skinMain);

        // Only vertical scrolling is allowed; horizontal scrolling is disabled.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setPosition(120, 40);
        scrollPane.setSize(getWidth() - 200, getHeight() / 2);
        // childrenOnly lets taps reach the gender avatars inside the table, while the ScrollPane
        // actor itself is not a touch target.
        scrollPane.setTouchable(Touchable.childrenOnly);
        addActor(scrollPane);
    }

    /**
     * Builds one grid cell: a background image, a label with a trailing colon at x 20, and a value
     * label at x 200; i selects the special cases.
     */
    private Group createGroup(String name, String raw, final int i, final boolean isMe) {
        String value = raw;
        Group group = new Group();

        final Image bkgRow = new Image(ResourceManager.shared().atlasMain.findRegion("bkg_info"));
        group.addActor(bkgRow);
        group.setSize(bkgRow.getWidth() + 20, bkgRow.getHeight() + 10);
        Label lblName = new Label(name + ":", ResourceManager.shared().skinMain);
        group.addActor(lblName);
        lblName.setPosition(20, 15);
        lblName.setTouchable(Touchable.disabled);
        lblName.setColor(new Color(0, 255, 255, 1));
        lblName.setFontScale(0.9f);
        if (i == 4) {
            // The money row is parsed with Integer.parseInt before formatting, so a value that is
            // not a plain int throws NumberFormatException here.
            value = BaseInfo.formatMoney(Integer.parseInt(raw));
        } else if (i == 1) {
            // gender row: two selectable avatars instead of a text value
            final Image avataNam = new Image(ResourceManager.shared().skinMain.getDrawable("men_head1"));
            final Image avataNu = new Image(ResourceManager.shared().skinMain.getDrawable("women_head1"));
            avataNam.setSize(45, 45);
            // The male avatar starts at the cell's horizontal midpoint; the female one follows 20
            // pixels to its right.
            avataNam.setPosition(group.getWidth() / 2, 10);
            avataNam.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // isMe is captured when the cell is built, so taps on someone else's profile
                    // do nothing.
                    if (isMe) {
                        isChange = true;
                        avataNam.setColor(1, 1, 1, 1);
                        avataNu.setColor(1, 1, 1, 0.2f);
                        // The shared user info and header avatar are updated locally before the
                        // change is sent with field code 2, so the panel reflects the choice
                        // without waiting for a reply.
                        onSetChange(Res.GIOITINH, "1");
                        SendData.onUpdateProfile(2, "1");
                    }

                }
            });
            group.addActor(avataNam);

            avataNu.setSize(45, 45);
            avataNu.setPosition(avataNam.getX() + avataNam.getWidth() + 20, avataNam.getY());
            avataNu.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (isMe) {
                        isChange = true;
                        avataNu.setColor(1, 1, 1, 1);
                        avataNam.setColor(1, 1, 1, 0.2f);
                        onSetChange(Res.GIOITINH, "0");
                        SendData.onUpdateProfile(2, "0");
                    }

                }
            });
            group.addActor(avataNu);
            // The chosen gender is drawn at full opacity and the other at 0.2 alpha; any value
            // other than "1" highlights the female avatar.
            if (raw.equals("1")) {
                avataNam.setColor(1, 1, 1, 1);
                avataNu.setColor(1, 1, 1, 0.2f);
            } else {
                avataNu.setColor(1, 1, 1, 1);
                avataNam.setColor(1, 1, 1, 0.2f);
            }
            // The gender row shows only the avatars, so its value label is left empty.
            value = "";
        }
        Label txtValue = new Label(value, ResourceManager.shared().skinMain);
        txtValue.setFontScale(0.9f);
        group.addActor(txtValue);
        // The value label is 150 pixels wide with wrapping on, so long values such as the last
        // login time break onto extra lines instead of overflowing the cell.
        txtValue.setSize(150, group.getHeight());
        txtValue.setAlignment(Align.center | Align.left);
        txtValue.setWrap(true);
        txtValue.setPosition(200, -5);
        txtValue.setTouchable(Touchable.disabled);

        return group;
    }

    /**
     * Writes newValue into the logged-in user's MainInfo field chosen by index, then re-syncs the
     * header avatar from the stored gender.
     */
    private void onSetChange(int index, String newValue) {
        switch (index) {
            case Res.FULLNAME:
                BaseInfo.gI().mainInfo.full_name = newValue;
                break;
            case Res.GIOITINH:
                BaseInfo.gI().mainInfo.gender = newValue;
                break;
            case Res.SINHNHAT:
                BaseInfo.gI().mainInfo.birthday = newValue;
                break;
            case Res.DIACHI:
                BaseInfo.gI().mainInfo.address = newValue;
                break;
            case Res.STATUS:
                BaseInfo.gI().mainInfo.status = newValue;
                break;
            case 5:
                BaseInfo.gI().mainInfo.phoneNumber = newValue;

            default:
                break;
        }

        // Runs for every index, so the header avatar always matches mainInfo.gender after any
        // change: "1" gives men_head1, anything else women_head1.
        if (BaseInfo.gI().mainInfo.gender.equals("1")) {
            avata.setDrawable(ResourceManager.shared().skinMain.getDrawable("men_head1"));
        } else {
            avata.setDrawable(ResourceManager.shared().skinMain.getDrawable("women_head1"));
        }
    }

}
