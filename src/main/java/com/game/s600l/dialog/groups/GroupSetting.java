/*
 * Shows a settings panel with four checkboxes tied to shared flags in BaseInfo: background music,
 * sound, receiving play invitations and auto-ready. initGroup lays out the rows from top to bottom
 * and sets each box from its flag. It then adds a click listener to each box that writes the new
 * state back to the flag and saves it through mainGame.myPref. Each change is applied and stored
 * on its click, so the close button only has to hide the dialog.
 */
package com.game.s600l.dialog.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.BaseGroup;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;

public class GroupSetting extends BaseGroup {

    private Label lblNhacnen, lblAmthanh, lblNhanloimoi, lblTuDongSS;
    private CheckBox cbNhacnen, cbAmthanh, cbNhanloimoi, cbTuDongSS;
    private MyButton btnOK;

    public GroupSetting(MainGame game, BaseDialog dialog) {
        super(game, dialog);
    }

    @Override
    public void initGroup() {
        // The patch keeps 20 px at the left, right and bottom and 100 px at the top unstretched,
        // so the header area is not distorted when scaled to 500 by 420.
        Image bkg = new Image(new NinePatch(ResourceManager.shared().bkg_noti, 20, 20, 100, 20));
        bkg.setSize(500, 420);
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Label label = new Label("CÀI ĐẶT", new Label.LabelStyle(ResourceManager.shared().fontbutton,
                Color.WHITE));
        label.setWidth(getWidth() - 30);
        label.setPosition(15, getHeight() - 60);
        label.setAlignment(Align.center);
        addActor(label);

        Label.LabelStyle labelStyle = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
        // Row pitch is the height of the settings-frame region plus 5 px. Rows start one pitch
        // above the middle and step down one pitch each.
        float height = ResourceManager.shared().atlasMain.findRegion("khungcaidat").getRegionHeight() + 5;
        lblNhacnen = new Label("Nhạc nền", labelStyle);
        lblNhacnen.setPosition(getWidth() / 5, getHeight() / 2 + height);
        addActor(lblNhacnen);
        cbNhacnen = new CheckBox("", ResourceManager.shared().skinMain);
        // Each checkbox sits three of its own widths in from the right edge and 10 px below its
        // label's y, so it lines up with the text.
        cbNhacnen.setPosition(getWidth() - cbNhacnen.getWidth() * 3, lblNhacnen.getY() - 10);

        lblAmthanh = new Label("Âm thanh", labelStyle);
        lblAmthanh.setPosition(lblNhacnen.getX(), lblNhacnen.getY() - height);
        cbAmthanh = new CheckBox("", ResourceManager.shared().skinMain);
        cbAmthanh.setPosition(cbNhacnen.getX(), lblAmthanh.getY() - 10);

        lblNhanloimoi = new Label("Nhận lời mời chơi", labelStyle);
        lblNhanloimoi.setPosition(lblNhacnen.getX(), lblAmthanh.getY() - height);
        cbNhanloimoi = new CheckBox("", ResourceManager.shared().skinMain);
        cbNhanloimoi.setPosition(cbNhacnen.getX(), lblNhanloimoi.getY() - 10);

        lblTuDongSS = new Label("Tự động sẵn sàng", labelStyle);
        lblTuDongSS.setPosition(lblNhanloimoi.getX(), lblNhanloimoi.getY() - height);
        cbTuDongSS = new CheckBox("", ResourceManager.shared().skinMain);
        cbTuDongSS.setPosition(cbNhanloimoi.getX(), lblTuDongSS.getY() - 10);

        // Closes without saving anything, since each checkbox saves its own state when clicked.
        btnOK = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        btnOK.setPosition(getWidth() - btnOK.getWidth() * 3 / 4, getHeight() - btnOK.getHeight() * 3 / 4);
        addActor(btnOK);

        //add actor
        addActor(cbNhacnen);
        // The remaining rows are added here, after btnOK; lblNhacnen was added earlier.
        addActor(lblAmthanh);
        addActor(cbAmthanh);
        addActor(lblNhanloimoi);
        addActor(cbNhanloimoi);
        addActor(lblTuDongSS);
        addActor(cbTuDongSS);

        //action
        if (BaseInfo.gI().isNhacNen)
            cbNhacnen.setChecked(true);
        else cbNhacnen.setChecked(false);
        // The initial state is set before this listener is added, so syncing the box from the flag
        // does not write to preferences. When clicked runs, the checkbox's own listener, added in
        // its constructor, has already toggled it, so isChecked gives the new state.
        cbNhacnen.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (cbNhacnen.isChecked()) {
                    BaseInfo.gI().isNhacNen = true;
                    // Turning music on starts playback; turning it off stops the background track
                    // directly.
                    BaseInfo.gI().startBkgAudio();
                }else {
                    BaseInfo.gI().isNhacNen = false;
                    BaseInfo.gI().media_bg_music.stop();
                }
                // Saved after either branch.
                mainGame.myPref.putNhacnen(BaseInfo.gI().isNhacNen);
            }
        });

        if (BaseInfo.gI().isAmThanh)
            cbAmthanh.setChecked(true);
        else cbAmthanh.setChecked(false);
        // Sound only changes the flag and the preference; nothing is played or stopped here.
        cbAmthanh.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (cbAmthanh.isChecked())
                    BaseInfo.gI().isAmThanh = true;
                else BaseInfo.gI().isAmThanh = false;
                mainGame.myPref.putAmthanh(BaseInfo.gI().isAmThanh);
            }
        });

        if (BaseInfo.gI().isNhanLoiMoiChoi)
            cbNhanloimoi.setChecked(true);
        else cbNhanloimoi.setChecked(false);
        // Same pattern for invitations: update the flag, then save the preference.
        cbNhanloimoi.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (cbNhanloimoi.isChecked())
                    BaseInfo.gI().isNhanLoiMoiChoi = true;
                else BaseInfo.gI().isNhanLoiMoiChoi = false;
                mainGame.myPref.putNhanloimoi(BaseInfo.gI().isNhanLoiMoiChoi);
            }
        });

        if (BaseInfo.gI().isTuDongSS)
            cbTuDongSS.setChecked(true);
        else cbTuDongSS.setChecked(false);
        // Same pattern for auto-ready.
        cbTuDongSS.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (cbTuDongSS.isChecked())
                    BaseInfo.gI().isTuDongSS = true;
                else BaseInfo.gI().isTuDongSS = false;
                mainGame.myPref.putTuDongSS(BaseInfo.gI().isTuDongSS);
            }
        });

    }
}
