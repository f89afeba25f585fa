/*
 * Builds and runs the pre-game entry screen: a start panel, a sign-in form and a sign-up form,
 * each a Group inside groupAll. toBegin, toLogin and toReg show one panel at a time and record
 * which one in state. Taps on buttons and text fields go to the on-screen keyboard, the dialogs
 * and the network sends owned by the MainScreen passed in. Sign-in and sign-up read the text
 * fields, check them locally with checkName and the getInfo helpers, store the credentials in the
 * game's preferences and hand a Message to NetworkUtil. Replies come back later through methods
 * such as onCheckUsername(byte). Saved preferences fill in the username and password fields, and
 * they can start a sign-in automatically when the sign-in panel opens.
 */
package com.game.s600l.stagegame;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.accessor.SpriteAccessor;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.network.Message;
import com.game.s600l.network.NetworkUtil;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.stagegame.base.GameStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.statics.CMDClient;
import com.game.s600l.statics.Res;
import com.game.s600l.utils.MyButton;
import com.game.s600l.utils.MyTextField;

import java.io.IOException;

/**
 * GameStage subclass; the inherited screen and tweenManager fields are used throughout the
 * constructor and the click handlers.
 */
public class LoginStage extends GameStage {
    /**
     * Panel currently shown: 0 start, 1 sign-in, 2 sign-up, as set by toBegin, toLogin and toReg;
     * only clickPass reads it.
     */
    private int state = 0;
    /**
     * groupAll holds the three panels plus the widgets shared by all of them (logo, version label,
     * phone and settings buttons), and it is the group handed to the on-screen keyboard.
     */
    private Group groupAll = new Group(), groupLG = new Group(), groupReg = new Group(), groupBegin = new Group();
    private Image logo;
    private Sprite sp_sangtren, sp_sangduoi, sp_sanglogo;
    private Label lblversion;
    private MyTextField txtUsername, txtPassword, txtUsernameReg, txtPasswordReg, txtRePasswordReg;
    private MyButton btnLogin, btnRegister, btnFB, btnPlaynow, btnPhone, btnSetting;
    private Label btnForgetPass, btnUpdate, btnInvent, label_bug;
    private CheckBox cbGhiNho;
    /**
     * Vertical step between stacked text fields: field height plus a 5 pixel gap, set once the
     * field sizes are known.
     */
    private float hEdittext;

    public LoginStage(MainScreen screen) {
        super(screen);
        groupAll.addActor(groupLG);
        groupAll.addActor(groupReg);
        groupAll.addActor(groupBegin);
        addActor(groupAll);

        // The logo is centred horizontally with its bottom edge 10 pixels below the screen middle,
        // and it ignores touches so taps reach the widgets under it.
        logo = new Image(ResourceManager.shared().atlasMain.findRegion("logo"));
        logo.setOrigin(logo.getWidth() / 2, logo.getHeight() / 2);
        logo.setTouchable(Touchable.disabled);
        logo.setPosition(MainGame._WIDGTH / 2 - logo.getWidth() / 2, MainGame._HEIGHT / 2 - 10);
        groupAll.addActor(logo);

        sp_sangtren = new Sprite(ResourceManager.shared().sangtren);
        // The top sprite straddles the top screen edge with half its height above it; the bottom
        // sprite straddles the bottom edge the same way.
        sp_sangtren.setPosition(0, MainGame._HEIGHT - sp_sangtren.getHeight() / 2);
        sp_sangduoi = new Sprite(ResourceManager.shared().sangduoi);
        sp_sangduoi.setPosition(0, -sp_sangduoi.getHeight() / 2);
        sp_sanglogo = new Sprite(ResourceManager.shared().atlasMain.findRegion("xoaylogo"));
        // Centres the glow sprite on the logo's centre point.
        sp_sanglogo.setPosition(logo.getX() + logo.getWidth() / 2 - sp_sanglogo.getWidth() / 2,
                logo.getY() + logo.getHeight() / 2 - sp_sanglogo.getHeight() / 2);
        // Sets the glow sprite's rotation to 0, then turns it to 360 over 5 time units and repeats
        // forever with no delay; it only advances when tweenManager is updated.
        Timeline.createSequence().push(Tween.set(sp_sanglogo, SpriteAccessor.ROTATION).target(0))
                .beginParallel().push(Tween.to(sp_sanglogo, SpriteAccessor.ROTATION, 5).target(360))
                .repeat(Tween.INFINITY, 0).end().start(tweenManager);

        lblversion = new Label("version 1.0.0", ResourceManager.shared().skinMain);
        lblversion.setPosition(10, 10);
        // Keeps the label's colour and lowers only its alpha to 0.75.
        lblversion.setColor(lblversion.getColor().r, lblversion.getColor().g,
                lblversion.getColor().b, 0.75f);

        txtUsername = new MyTextField("", ResourceManager.shared().skinMain);
        txtUsername.setMessageText("  Tên đăng nhập");
        // The field is filled in only when a non-empty username is stored; otherwise the hint text
        // stays visible.
        if (screen.game.myPref.getUsername().length() > 0)
            txtUsername.setText(screen.game.myPref.getUsername());
        // Sets 10 pixels of inner padding on both sides, for the normal and the focused background
        // alike, so the padding is the same with or without focus.
        txtUsername.getStyle().background.setLeftWidth(10);
        txtUsername.getStyle().focusedBackground.setLeftWidth(10);
        txtUsername.getStyle().background.setRightWidth(10);
        txtUsername.getStyle().focusedBackground.setRightWidth(10);
        txtUsername.setName("txtUsername");
        // A tap opens the on-screen keyboard bound to this field; its dismiss callback is empty,
        // so the sign-in fields are not checked when the keyboard closes.
        txtUsername.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                super.clicked(event, x, y);
                screen.keyboard.onAddKeyBoard();
                screen.keyboard.onSetTextField(txtUsername, true, "  Tên đăng nhập");
                screen.keyboard.onShow("Done",false,groupAll,new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {

                    }
                });
            }
        });

        // This field is the instance held by ResourceManager, not a new one, so every setting
        // below is applied to that shared field.
        txtPassword = ResourceManager.shared().txtPassword;
        txtPassword.setPasswordCharacter('*');
        txtPassword.setPasswordMode(true);
        txtPassword.setMessageText("  Mật khẩu");
        txtPassword.setName("txtPassword");
        // Filled in from the stored password the same way as the username field.
        if (screen.game.myPref.getPassword().length() > 0)
            txtPassword.setText(screen.game.myPref.getPassword());
        txtPassword.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                super.clicked(event, x, y);
                screen.keyboard.onAddKeyBoard();
                screen.keyboard.onSetTextField(txtPassword, true, "  Mật khẩu");
                screen.keyboard.onShow("Done",false,groupAll,new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {

                    }
                });
            }
        });

        txtUsernameReg = new MyTextField("", ResourceManager.shared().skinMain);
        txtUsernameReg.setMessageText("  Tên đăng nhập");
        txtUsernameReg.getStyle().background.setLeftWidth(10);
        txtUsernameReg.getStyle().focusedBackground.setLeftWidth(10);
        txtUsernameReg.getStyle().background.setRightWidth(10);
        txtUsernameReg.getStyle().focusedBackground.setRightWidth(10);
        txtUsernameReg.setName("txtUsernameReg");
        // The sign-up fields go through clickUserName, clickPass and clickRePass, which check the
        // input when the keyboard is dismissed.
        txtUsernameReg.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                super.clicked(event, x, y);
                clickUserName();
            }
        });
        txtPasswordReg = new MyTextField("", ResourceManager.shared().skinMain);
        txtPasswordReg.setPasswordCharacter('*');
        txtPasswordReg.setPasswordMode(true);
        txtPasswordReg.setMessageText("  Mật khẩu");
        txtPasswordReg.setName("txtPasswordReg");
        txtPasswordReg.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                super.clicked(event, x, y);
                clickPass();
            }
        });

        // Also the shared instance held by ResourceManager.
        txtRePasswordReg = ResourceManager.shared().txtRePassword;
        txtRePasswordReg.setPasswordCharacter('*');
        txtRePasswordReg.setPasswordMode(true);
        txtRePasswordReg.setMessageText("  Nhập lại mật khẩu");
        txtRePasswordReg.setName("txtRePasswordReg");
        txtRePasswordReg.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                super.clicked(event, x, y);
                clickRePass();
            }
        });


        // Create button
        btnLogin = new MyButton(ResourceManager.shared().atlasMain.findRegion("button_black"),
                "Đăng nhập", ResourceManager.shared().font_blue, Color.WHITE) {
            @Override
            public void precessClicked() {
                // toLogin may send a sign-in request at once when credentials are saved.
                toLogin();
            }
        };
        btnRegister = new MyButton(ResourceManager.shared().atlasMain.findRegion("button_black"),
                "Đăng ký", ResourceManager.shared().font_blue, Color.WHITE) {
            @Override
            public void precessClicked() {
                toReg();
            }
        };
        btnFB = new MyButton(ResourceManager.shared().atlasMain.findRegion("facebook")) {
            @Override
            public void precessClicked() {
                // The Facebook sign-in is handed to the platform ui object.
                screen.game.ui.loginFaceBook();
            }
        };
        btnPlaynow = new MyButton(ResourceManager.shared().atlasMain.findRegion("button3"), "CHƠI THỬ",
                ResourceManager.shared().font, Color.WHITE, 0.8f) {
            @Override
            public void precessClicked() {
                // The trial-play button signs in with the device id as its key.
                clickButtonPlayNow();
            }
        };
        btnPhone = new MyButton(ResourceManager.shared().atlasMain.findRegion("cskh1")) {
            @Override
            public void precessClicked() {
                // Dialling happens only in the dismiss callback, so the user has to confirm the
                // dialog first.
                screen.dialogConfirm.onShow("Gọi điện đến tổng đài chăm sóc khách hàng 0900000000?", new ChildScrListener() {

                    @Override
                    public void onChildScrDismiss() {
                        screen.game.ui.onCallPhone("0900000000");
                    }
                });
            }
        };
        // The phone button sits 10 pixels in from the top-left corner, and the settings button
        // sits directly to its right.
        btnPhone.setPosition(10, MainGame._HEIGHT - btnPhone.getHeight() - 10);

        btnSetting = new MyButton(ResourceManager.shared().atlasMain.findRegion("setting1")) {
            @Override
            public void precessClicked() {
                screen.dialogSetting.onShow();
            }
        };
        btnSetting.setPosition(btnPhone.getX() + btnPhone.getWidth(), MainGame._HEIGHT - btnSetting.getHeight() - 10);
        btnForgetPass = new Label("Quên mật khẩu?", new Label.LabelStyle(ResourceManager.shared().font,
                new Color(0, 255, 255, 1)));
        btnForgetPass.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                super.clicked(event, x, y);
              screen.dialogForgetPass.onShow(0);
            }
        });

        btnUpdate = new Label("Cập nhật version", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        btnUpdate.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                super.clicked(event, x, y);
                screen.dialogWaitting.onShow();
                // Shows the waiting dialog, then sends the update-version request with argument 1;
                // no network check is made first.
                NetworkUtil.GI().connect(SendData.onGetMessageUpdateVersionNew((byte) 1));
            }
        });

        btnInvent = new Label("Giới thiệu bạn chơi", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        btnInvent.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                super.clicked(event, x, y);
                // The invite request is sent only with a network; otherwise checkNetWork shows its
                // own message.
                if (checkNetWork()) {
                    screen.dialogWaitting.onShow();
                    NetworkUtil.GI().connect(SendData.onGetMessageIntroduceFriend((byte) 1));
                }
            }
        });

        // label_bug shows sign-up validation messages in yellow, wrapped inside a 270 by 70 box
        // and aligned to its bottom-left.
        label_bug = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW));
        label_bug.setSize(270, 70);
        label_bug.setAlignment(Align.left | Align.bottom);
        label_bug.setWrap(true);
        label_bug.setFontScale(0.8f);

        MyButton buttonOKLG = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"),
                "Đồng ý", ResourceManager.shared().font_blue, Color.WHITE) {
            @Override
            public void precessClicked() {
                clickButtonLogin();
            }
        };
        MyButton buttonCancelLG = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"),
                "Quay lại", ResourceManager.shared().font_blue, Color.WHITE) {
            @Override
            public void precessClicked() {
                toBegin();
            }
        };
        Label lblGhiNho = new Label("Ghi nhớ mật khẩu", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        cbGhiNho = new CheckBox("", ResourceManager.shared().skinMain);
        // "Remember password" starts checked; clickButtonLogin reads it to decide whether the
        // typed credentials are kept.
        cbGhiNho.setChecked(true);
        // Tapping the caption toggles the checkbox, so the text acts like part of the box.
        lblGhiNho.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                super.clicked(event, x, y);
                cbGhiNho.setChecked(!cbGhiNho.isChecked());
            }
        });

        MyButton buttonOKReg = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"),
                "Đồng ý", ResourceManager.shared().font_blue, Color.WHITE) {

            @Override
            public void precessClicked() {
                clickButtonReg();
            }
        };
        MyButton buttonCancelReg = new MyButton(ResourceManager.shared().atlasMain.findRegion("button2"),
                "Quay lại", ResourceManager.shared().font_blue, Color.WHITE) {
            @Override
            public void precessClicked() {
                toBegin();
            }
        };


        // Set Size
        txtUsername.setSize(374, 57);
        // Every text field takes txtUsername's 374 by 57 size.
        txtPassword.setSize(txtUsername.getWidth(), txtUsername.getHeight());

        txtUsernameReg.setSize(txtUsername.getWidth(), txtUsername.getHeight());
        txtRePasswordReg.setSize(txtUsername.getWidth(), txtUsername.getHeight());
        txtPasswordReg.setSize(txtUsername.getWidth(), txtUsername.getHeight());

        txtRePasswordReg.setSize(txtUsername.getWidth(), txtUsername.getHeight());
        txtRePasswordReg.setSize(txtUsername.getWidth(), txtUsername.getHeight());

        // 57 + 5 = 62 pixels between field rows.
        hEdittext = txtUsername.getHeight() + 5;


        //Set Position Edittext
        txtPassword.setPosition(MainGame._WIDGTH / 2 - txtPassword.getWidth() / 2, MainGame._HEIGHT / 2 - 100);
        // The password field's bottom is 100 below the screen middle and the username field sits
        // 62 above it, at middle minus 38.
        txtUsername.setPosition(txtPassword.getX(), txtPassword.getY() + hEdittext);
        // The checkbox sits 120 pixels left of the password field's centre, 5 pixels below the
        // field.
        cbGhiNho.setPosition(txtPassword.getX() + txtPassword.getWidth() / 2 - 120,
                txtPassword.getY() - cbGhiNho.getHeight() - 5);
        lblGhiNho.setPosition(cbGhiNho.getX() + cbGhiNho.getWidth(), cbGhiNho.getY() + 5);
        // Cancel sits 10 pixels left of centre and OK 10 pixels right, both directly under the
        // checkbox.
        buttonCancelLG.setPosition(MainGame._WIDGTH / 2 - 10 - buttonCancelLG.getWidth(),
                cbGhiNho.getY() - buttonCancelLG.getHeight());
        buttonOKLG.setPosition(MainGame._WIDGTH / 2 + 10, buttonCancelLG.getY());
        // This position is replaced further down, once txtUsernameReg has been placed.
        label_bug.setPosition(txtUsernameReg.getX(), txtUsernameReg.getY() + txtUsernameReg.getHeight() + 5);


        //Set position Edittext Register
        txtPasswordReg.setPosition(MainGame._WIDGTH / 2 - txtPasswordReg.getWidth() / 2, MainGame._HEIGHT / 2 - 100);
        txtUsernameReg.setPosition(txtPasswordReg.getX(), txtPasswordReg.getY() + hEdittext);
        // The sign-up stack is username at middle minus 38, password at middle minus 100 and
        // re-entry at middle minus 162.
        txtRePasswordReg.setPosition(txtPasswordReg.getX(), txtPasswordReg.getY() - hEdittext);
        buttonCancelReg.setPosition(MainGame._WIDGTH / 2 - 10 - buttonCancelReg.getWidth(),
                txtRePasswordReg.getY() - buttonCancelReg.getHeight() - 10);
        buttonOKReg.setPosition(MainGame._WIDGTH / 2 + 10, buttonCancelReg.getY());
        // Final place of label_bug: 10 pixels right of the sign-up username field, on the same
        // row.
        label_bug.setPosition(txtUsernameReg.getX() + txtUsernameReg.getWidth() + 10, txtUsernameReg.getY());


        //Position Button
        btnLogin.setPosition(MainGame._WIDGTH / 2 - btnLogin.getWidth(), MainGame._HEIGHT / 2 - btnLogin.getHeight());
        // The Login and Register buttons meet at the horizontal centre, with Login to the left.
        btnRegister.setPosition(MainGame._WIDGTH / 2, btnLogin.getY());
        btnPlaynow.setPosition(btnLogin.getX(), btnLogin.getY() - btnPlaynow.getHeight() * 1.6f - 10);
        // The Facebook button is centred 20 pixels below the Login and Register row.
        btnFB.setPosition(MainGame._WIDGTH / 2 - btnFB.getWidth()/2, btnLogin.getY() - btnFB.getHeight() - 20);

        btnForgetPass.setWidth(btnFB.getWidth());
        btnForgetPass.setAlignment(Align.center);
        // The forgot-password link takes the Facebook button's width and is centred 5 pixels above
        // the bottom edge.
        btnForgetPass.setPosition(MainGame._WIDGTH / 2 - btnForgetPass.getWidth()/2, 5);

        btnUpdate.setFontScale(0.9f);
        btnInvent.setFontScale(0.9f);
        // The invite link sits left of centre and the update link 15 pixels right of centre, both
        // just below the Facebook button.
        btnInvent.setPosition(MainGame._WIDGTH / 2 - btnUpdate.getWidth(), btnFB.getY() - btnUpdate.getHeight() - 5);
        btnUpdate.setPosition(MainGame._WIDGTH / 2 + 15, btnInvent.getY());

        groupAll.addActor(lblversion);
        groupAll.addActor(btnPhone);
        groupAll.addActor(btnSetting);

        groupBegin.addActor(btnUpdate);
        groupBegin.addActor( btnLogin);
        groupBegin.addActor(btnRegister);
        groupBegin.addActor( btnInvent);
        groupBegin.addActor( btnFB);

        groupLG.addActor(  txtUsername);
        groupLG.addActor(  txtPassword);
        groupLG.addActor(  btnForgetPass);

        groupLG.addActor( label_bug);
        groupLG.addActor( buttonCancelLG);
        groupLG.addActor(  buttonOKLG);
        groupLG.addActor( lblGhiNho);
        groupLG.addActor( cbGhiNho);

        // A scene2d actor has only one parent, so adding label_bug here takes it out of groupLG,
        // and its messages appear only on the sign-up panel.
        groupReg.addActor( label_bug);
        groupReg.addActor( txtRePasswordReg);
        groupReg.addActor( txtUsernameReg);
        groupReg.addActor( txtPasswordReg);
        groupReg.addActor( buttonCancelReg);
        groupReg.addActor(  buttonOKReg);

        // Only the start panel is visible at first, which matches the initial state of 0.
        groupLG.setVisible(false);
        groupReg.setVisible(false);

        // The stored music, sound, invite and auto-ready settings are copied into BaseInfo before
        // startBkgAudio is called.
        BaseInfo.gI().isNhacNen = screen.game.myPref.getNhacnen();
        BaseInfo.gI().isAmThanh = screen.game.myPref.getAmthanh();
        BaseInfo.gI().isNhanLoiMoiChoi = screen.game.myPref.getNhanloimoi();
        BaseInfo.gI().isTuDongSS = screen.game.myPref.getTuDongSS();
        BaseInfo.gI().startBkgAudio();

    }

    /**
     * Shows only the sign-up panel and sets state to 2.
     */
    public void toReg() {
        groupBegin.setVisible(false);
        groupLG.setVisible(false);
        groupReg.setVisible(true);
        state = 2;
    }

    public void toLogin() {
        groupBegin.setVisible(false);
        groupLG.setVisible(true);
        groupReg.setVisible(false);
        state = 1;
        // When both a username and a password are stored, opening the panel signs in at once,
        // provided the network is up, without the user pressing OK.
        if (screen.game.myPref.getUsername().length() > 0 &&
                screen.game.myPref.getPassword().length() > 0) {
            if (checkNetWork()) {
                screen.dialogWaitting.onShow();
                doLogin(screen.game.myPref.getUsername(), screen.game.myPref.getPassword());
            }
        }

        logo.setVisible(true);
    }

    /**
     * Back to the start panel; both the Back buttons of the forms use this.
     */
    public void toBegin() {
        groupBegin.setVisible(true);
        groupLG.setVisible(false);
        groupReg.setVisible(false);
        logo.setVisible(true);
        state = 0;
    }

    /**
     * Sends a message with command -1 whose body is key, client version, the int 1 and the device
     * id, in that order, and clears BaseInfo.isLogin so this sign-in can be told apart from the
     * username one.
     */
    public void doLoginFB(String key) {
        BaseInfo.gI().isLogin = false;
        BaseInfo.gI().isPurchase=false;
        screen.menu.btndoithuong.setVisible(true);

        Message msg = new Message((byte) -1);
        try {
            msg.writer().writeUTF(key);
            msg.writer().writeUTF(Res.version);
            msg.writer().writeInt(1);
            msg.writer().writeUTF(screen.game.ui.getImei());
        } catch (IOException ex) {
            // A write failure is only printed; the message is still sent with whatever was
            // written.
            ex.printStackTrace();
        }
        NetworkUtil.GI().connect(msg);
    }

    /**
     * Asks the server whether a sign-up name is acceptable; the answer is handled by
     * onCheckUsername(byte).
     */
    public void onCheckUsername(String username) {
        Message msg = new Message(CMDClient.CMD_CHECK_USERNAME);
        try {
            msg.writer().writeUTF(username);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        NetworkUtil.GI().connect(msg);
    }

    /**
     * Sets isLogin, then sends CMD_LOGIN with username, password, client version and the int 1, in
     * that order; the analytics sendEvent call between the writes adds nothing to the message.
     */
    public void doLogin(String username, String pass) {
        BaseInfo.gI().isLogin = true;
        BaseInfo.gI().isPurchase=false;
        screen.menu.btndoithuong.setVisible(true);

        Message msg = new Message(CMDClient.CMD_LOGIN);
        try {
            msg.writer().writeUTF(username);
            msg.writer().writeUTF(pass);
            screen.game.ui.sendEvent("Đăng nhập", "Username: " + username);
            msg.writer().writeUTF(Res.version);
            msg.writer().writeInt(1);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        NetworkUtil.GI().connect(msg);
    }

    /**
     * Checks the sign-up fields in a fixed order and shows the first failure in a confirm dialog.
     * The order is: empty name, password or re-entry; name with other than ASCII letters and
     * digits; name length; password length; mismatch; password equal to name; password too simple.
     * For example, name "player1" with password "player1" gets the same-as-name message. A name
     * made of one repeated letter, like "aaaaaa", is accepted, because only password results of -4
     * are rejected.
     */
    protected void doRegister() {
        String _username = txtUsernameReg.getText().toString();
        String _password = txtPasswordReg.getText().toString();
        String _laipass = txtRePasswordReg.getText().toString();
        String info = "";
        if (_username.equals("")) {
            info = "Nhập vào tên đăng nhập";
        } else {
            if (_password.equals(""))
                info = "Nhập vào mật khẩu";
            else {
                if (_laipass.equals(""))
                    info = "Nhập vào nhập lại mật khẩu";
                else {
                    // checkName tests length before characters, so a short name with symbols, such
                    // as "ab!", returns -3 and gets the length message instead.
                    if (checkName(_username) == -1)
                        info = "Tên không được chứa ký tự đặc biệt!";
                    else {
                        if (checkName(_username) == -3) {
                            info = "Tên phải nhiều hơn 5 và ít hơn 15 ký tự";
                            screen.dialogConfirm.onShow(info);
                            return;
                        }
                        // Only the -3 and -4 results stop a password; checkName's -1 for symbols
                        // is not checked here.
                        if (checkName(_password) == -3) {
                            info = "Mật khẩu phải nhiều hơn 5 và ít hơn 15 ký tự";
                            screen.dialogConfirm.onShow(info);
                            return;
                        }
                        if (!_password.equals(_laipass))
                            info = "Mật khẩu không giống nhau";
                        else {
                            if (_username.equals(_password))
                                info = "Mật khẩu không được trùng tên đăng nhập!";
                            else {
                                if (checkName(_password) == -4) {
                                    info = "Mật khẩu quá đơn giản";
                                    screen.dialogConfirm.onShow(info);
                                    return;
                                }else {
                                    if(!checkPhoneNumber("")){
                                        info = "Số điện thoại không hợp lệ, "+
                                                "bạn hãy nhập số điện thoại đúng để nhận được QUYỀN LỢI tối đa!";
                                        screen.dialogConfirm.onShow(info);
                                        return;
                                    }else {
                                        // The credentials are stored in preferences before the
                                        // server replies, and the request sends an empty string in
                                        // its third argument.
                                        if (_password.equals(_laipass)) {
                                            screen.game.myPref.putUsername(_username);
                                            screen.game.myPref.putPassword(_password);
                                            screen.dialogWaitting.onShow();
                                            screen.game.ui.sendEvent("Đăng ký", "Username: " + _username);
                                            NetworkUtil.GI().connect(SendData.onGetMessageRegister(
                                                    _username, _password, "", screen.game.ui.getImei()));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        screen.dialogConfirm.onShow(info);
    }

    /**
     * Returns -3 when the length is outside 6 to 15, -1 when any character is not an ASCII letter
     * or digit, -4 for weak strings, and 1 otherwise. For example, "abc12" gives -3, "abc_def"
     * gives -1 and "abc123" gives 1.
     */
    public static int checkName(String username) {
        int code = -4;
        if (username.length() > 15 || username.length() < 6) { //15 va it hon
            return -3;
        }
        for (int index = 0; index < username.length(); index++) {   //ky tu dat biet
            char c = username.charAt(index);
            if (('0' <= c && c <= '9') || ('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z')) {
            } else
                return -1;
        }

        //ky tu trung
        boolean isTrung = true;
        // The -4 case when every character equals its neighbour, e.g. "aaaaaa"; the loop exits at
        // the first differing pair.
        for (int index = 0; index < username.length() - 1; index++) {
            char c1 = username.charAt(index);
            char c2 = username.charAt(index + 1);
            if (c1 != c2) {
                isTrung = false;
                break;
            }
        }
        if (isTrung) {
            return code;
        }

        //liên tuc
        if (username.charAt(0) == '0' || username.charAt(0) == '1') {
            boolean isLT = true;
            for (int index = 0; index < username.length() - 1; index++) {
                char c1 = username.charAt(index);
                char c2 = username.charAt(index + 1);
                if (('0' <= c1 && c1 <= '9')) {

                } else {
                    isLT = false;
                    break;
                }
                if (('0' <= c2 && c2 <= '9')) {

                } else {
                    isLT = false;
                    break;
                }
                // Each digit must be exactly one less than the next; a single character is parsed
                // as a number through a one-character string.
                if (Integer.parseInt(c1 + "") != Integer.parseInt(c2 + "") - 1) {
                    isLT = false;
                    break;
                }
            }
            if (isLT) {
                return code;
            }
        }

        return 1;
    }

    /**
     * Does nothing, and shows nothing, when either field is empty.
     */
    public void clickButtonLogin() {
        if (txtUsername.getText().length() > 0 &&
                txtPassword.getText().length() > 0) {
            if (checkNetWork()) {
                screen.dialogWaitting.onShow();
                doLogin(txtUsername.getText(),
                        txtPassword.getText());
                // When "remember" is unchecked, the fields are cleared after the request is sent,
                // so the preference writes below store empty strings and toLogin's automatic
                // sign-in stays off next time.
                if (!cbGhiNho.isChecked()) {
                    txtUsername.setText("");
                    txtPassword.setText("");
                }
                screen.game.myPref.putUsername(txtUsername.getText());
                screen.game.myPref.putPassword(txtPassword.getText());
            }
        }
    }

    /**
     * The network is checked before any field checks, so without a connection only the network
     * message appears.
     */
    private void clickButtonReg() {
        if (checkNetWork()) {
            doRegister();
        }
    }

    @Override
    public void draw() {
        getBatch().begin();
        getBatch().end();
        super.draw();
    }

    @Override
    public void openStage() {
        super.openStage();
    }

    /**
     * Returns false and shows a network warning when the platform reports no connection; callers
     * skip their request in that case.
     */
    private boolean checkNetWork() {
        boolean result = true;
        if (!screen.game.ui.onCheckNetwork()) {
            screen.dialogConfirm.onShow("Thiết bị chưa có kết nối mạng, vui lòng kiểm tra lại!");
            result = false;
        }
        return result;
    }

    /**
     * When the keyboard closes, label_bug moves to 5 pixels above the username field's bottom. The
     * server check is sent only when getInfoUsername finds no local problem; otherwise the local
     * message is shown and no request goes out.
     */
    private void clickUserName() {
        screen.keyboard.onAddKeyBoard();
        screen.keyboard.onSetTextField(txtUsernameReg, true, "  Tên đăng nhập");
        screen.keyboard.onShow("Done",false,groupAll,new ChildScrListener() {
            @Override
            public void onChildScrDismiss() {
                label_bug.setY(txtUsernameReg.getY() + 5);
                if (getInfoUsername(txtUsernameReg.getText()).length() != 0) {
                    label_bug.setText(getInfoUsername(txtUsernameReg.getText()));
                } else {
                    label_bug.setText("");
                    onCheckUsername(txtUsernameReg.getText());
                }
            }
        });
    }

    private void clickPass() {
        screen.keyboard.onAddKeyBoard();
        screen.keyboard.onSetTextField(txtPasswordReg, true, "  Mật khẩu");
        // Checks run on dismiss only while the sign-up panel is shown; in any other state the
        // keyboard opens with an empty label and a no-op callback.
        if (state == 2) {
            screen.keyboard.onShow("Done",false,groupAll,new ChildScrListener() {
                @Override
                public void onChildScrDismiss() {
                    label_bug.setY(txtPasswordReg.getY() + 5);
                    if (state == 2) {
                        if (getInfoPass(txtPasswordReg.getText(), txtUsernameReg.getText()).length() != 0) {
                            label_bug.setText(getInfoPass(txtPasswordReg.getText(), txtUsernameReg.getText()));
                        } else {
                            label_bug.setText("");
                        }
                    }
                }
            });
        }else {
            screen.keyboard.onShow("",false,groupAll,new ChildScrListener() {
                @Override
                public void onChildScrDismiss() {

                }
            });
        }
    }

    /**
     * On dismiss, label_bug shows a message when the re-entered password differs from
     * txtPasswordReg, and is cleared otherwise.
     */
    private void clickRePass() {
        screen.keyboard.onAddKeyBoard();
        screen.keyboard.onSetTextField(txtRePasswordReg, true, "  Mật khẩu");
        screen.keyboard.onShow("Done",false,groupAll,new ChildScrListener() {
            @Override
            public void onChildScrDismiss() {
                label_bug.setY(txtRePasswordReg.getY() + 5);
                if (getInfoRePass(txtPasswordReg.getText(), txtRePasswordReg.getText()).length() != 0)
                    label_bug.setText(getInfoRePass(txtPasswordReg.getText(), txtRePasswordReg.getText()));
                else {
                    label_bug.setText("");
                }
            }
        });
    }

    /**
     * Handles the server's reply to onCheckUsername(String): -3 bad length, -2 name taken, -1 bad
     * characters. Any other status leaves label_bug as it was.
     */
    public void onCheckUsername(byte status) {
        switch (status) {
            case -3:
                label_bug.setText("Tên đăng nhập có độ dài không hợp lệ");
                break;
            case -2:
                label_bug.setText("Tên đăng nhập này đã được sử dụng");
                break;
            case -1:
                label_bug.setText("Tên đăng nhập không được chứa ký tự đặc biệt!");
                break;
        }
    }

    /**
     * Runs the same name checks as doRegister and returns "" when the name passes them; a
     * checkName result of -4 is not reported.
     */
    private String getInfoUsername(String _username) {
        String info = "";
        if (_username.equals("")) {
            info = "Nhập vào tên đăng nhập";
        } else {
            if (checkName(_username) == -1)
                info = "Tên không được chứa ký tự đặc biệt!";
            else {
                if (checkName(_username) == -3) {
                    info = "Tên phải nhiều hơn 5 và ít hơn 15 ký tự";
                }
            }
        }
        return info;
    }

    /**
     * Reports a bad length first, then a password equal to the name, then a password that is too
     * simple; it returns "" when none of these apply.
     */
    private String getInfoPass(String _pass, String _username) {
        String info = "";
        if (checkName(_pass) == -3)
            info = "Mật khẩu phải nhiều hơn 4 và ít hơn 10 ký tự";
        else {
            if (_pass.equals(_username))
                info = "Mật khẩu không được trùng tên đăng nhập!";
            else {
                if (checkName(_pass) == -4)
                    info = "Mật khẩu quá đơn giản";
            }
        }
        return info;
    }

    /**
     * Returns "" when both strings are equal, otherwise the mismatch message.
     */
    private String getInfoRePass(String _pass, String _repass) {
        String info = "";
        if (!_pass.equals(_repass))
            info = "Mật khẩu không trùng nhau!";
        return info;
    }

    public static boolean checkPhoneNumber(String phonenumber){
        return true;
    }

    /**
     * Shows the waiting dialog, then signs in through doLoginFB with the device id as the key.
     */
    private void clickButtonPlayNow() {
        screen.dialogWaitting.onShow();
        doLoginFB(screen.game.ui.getImei());
    }
}
