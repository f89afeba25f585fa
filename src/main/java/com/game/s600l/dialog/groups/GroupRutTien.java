/*
 * Lets the player pick an amount of money between a minimum and a maximum with a slider, then
 * sends that amount to the server in one of several requests. initGroup builds the labels,
 * checkbox and buttons once. show later fills them with the limits, rebuilds the slider and
 * records which request the withdraw button will send. The slider listener keeps tienchon and the
 * shown texts in step. The withdraw button reads tienchon and the auto-withdraw checkbox, sends
 * the request and closes the dialog.
 */
package com.game.s600l.dialog.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.BaseGroup;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;

public class GroupRutTien extends BaseGroup {

    MyButton btnRut, btnCancel;
    Label lblauto, maxMoney, minMoney, currentMoney;
    /**
     * Limits after they are capped at the player's money, set by show; both are still zero when
     * initGroup first formats the labels.
     */
    int tienmin = 0, tienmax;
    private Slider slider;
    /**
     * Which request the withdraw button sends: 0 joins a table, 1 accepts a friend's invite, 2 or
     * 3 asks for money. Set by show.
     */
    int type = 0;
    int idtable = 0;
    int idroom = 0;
    int idgame = 0;
    /**
     * Amount currently chosen on the slider, truncated to int; this is the value sent in every
     * request.
     */
    int tienchon = 0;

    public GroupRutTien(MainGame game, BaseDialog dialog) {
        super(game, dialog);
    }

    /**
     * Caps both limits at the player's current money. For example, money 5000 with limits 2000 and
     * 10000 gives a range of 2000 to 5000, while money 1000 gives 1000 to 1000. Needs initGroup to
     * have run first, since it writes into the labels and button built there.
     */
    public void show(final int tienMin, final int _tienMax, int type, int idTable, int roomID, int gameID) {
        //check coin thuc te cua nguoi choi
        final int tienMaxFN = _tienMax > BaseInfo.gI().mainInfo.money ? BaseInfo.gI().mainInfo.money : _tienMax;
        final int tienMinFN = BaseInfo.gI().mainInfo.money < tienMin ? BaseInfo.gI().mainInfo.money : tienMin;
        // The widget updates are posted to the render thread, so the fields and labels change on a
        // later frame rather than before show returns.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                tienmin = tienMinFN;
                tienmax = tienMaxFN;

                minMoney.setText(BaseInfo.formatMoney(tienMinFN));
                maxMoney.setText(BaseInfo.formatMoney(tienMaxFN));
                currentMoney.setText(BaseInfo.formatMoneyDetail(tienMinFN));

                // The capped limits are also stored on the shared BaseInfo for other code to read.
                BaseInfo.gI().currentMinMoney = tienMinFN;
                BaseInfo.gI().currentMaxMoney = tienMaxFN;

                btnRut.setText("Rút " + BaseInfo.formatMoney(tienMinFN));

                GroupRutTien.this.type = type;
                GroupRutTien.this.idtable = idTable;
                GroupRutTien.this.idroom = roomID;
                GroupRutTien.this.idgame = gameID;

                // Each call builds a new slider for the new range, so the previous one is removed
                // first and sliders do not stack up.
                if (slider != null) removeActor(slider);
                tienchon = tienMinFN;
                slider = new Slider(tienMinFN, tienMaxFN, 0.1f, false,
                        ResourceManager.shared().skinMain);
                slider.setWidth(0.5f*MainGame._WIDGTH);
                slider.setPosition(getWidth() / 2 - slider.getWidth() / 2,
                        getHeight() / 2 - 20);
                slider.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        // The float value is cast to int, dropping any fraction left by the 0.1
                        // step.
                        tienchon = (int) slider.getValue();
                        currentMoney.setText(BaseInfo.formatMoneyDetail((int) slider.getValue()));
                        btnRut.setText("Rút " + BaseInfo.formatMoney((int) slider.getValue()));
                    }
                });
                // Starts at the maximum. Because the value moves away from the minimum, setValue
                // fires the listener above, so tienchon and both texts end up showing the maximum.
                // When min equals max nothing fires, and they keep the values set earlier, which
                // are the same number.
                slider.setValue(tienMaxFN);
                addActor(slider);
            }
        });
    }

    @Override
    public void initGroup() {
        Image bkg = new Image(ResourceManager.shared().bkg_noti);
        bkg.setHeight(bkg.getHeight());
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());

        Image bkg2 = new Image(ResourceManager.shared().atlasMain.findRegion("bkg_in"));
        addActor(bkg2);
        bkg2.setPosition(getWidth() / 2 - bkg2.getWidth() / 2,
                getHeight() / 2 - bkg2.getHeight() / 2);

        setOrigin(getWidth() / 2, getHeight() / 2);
        // Shows a title until show replaces it with the detailed amount.
        currentMoney = new Label("RÚT TIỀN", new Label.LabelStyle(ResourceManager.shared().fontbutton,
                Color.WHITE));
        currentMoney.setWidth(getWidth() - 30);
        currentMoney.setPosition(15, getHeight() - 70);
        currentMoney.setTouchable(Touchable.disabled);
        currentMoney.setAlignment(Align.center);
        addActor(currentMoney);

        final CheckBox cb = new CheckBox("", ResourceManager.shared().skinMain);
        // Auto-withdraw starts switched on.
        cb.setChecked(true);
        addActor(cb);

        minMoney = new Label("" + BaseInfo.formatMoney(tienmin), new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        minMoney.setPosition(0.06F*MainGame._WIDGTH, getHeight()/3);
        addActor(minMoney);

        maxMoney = new Label("" + BaseInfo.formatMoney(tienmax), new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        maxMoney.setPosition(0.46F*MainGame._WIDGTH, minMoney.getY());
        addActor(maxMoney);
        btnRut = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"),
                "Rút $2K", ResourceManager.shared().font_blue, Color.WHITE) {
            @Override
            public void precessClicked() {
                // When checked, the chosen amount is stored as the amount to withdraw
                // automatically. When unchecked, only the flag is cleared and soTienRut keeps its
                // previous value.
                if (cb.isChecked()) {
                    BaseInfo.gI().tuDongRutTien = true;
                    BaseInfo.gI().soTienRut = tienchon;
                } else
                    BaseInfo.gI().tuDongRutTien = false;
                switch (type) {
                    case 0:
                        // The wait dialog is shown before the join request is sent.
                        mainGame.mainScreen.dialogWaitting.onShow();
                        SendData.onJoinTable(BaseInfo.gI().mainInfo.full_name, idtable, "",tienchon);
                        break;
                    case 1:
                        // The ids are narrowed to byte and short for this request, so they must
                        // fit those ranges.
                        SendData.onAcceptInviteFriend((byte) idgame, (short) idroom, (short) idtable,tienchon);
                        break;
                    case 2:
                        SendData.onSendGetMoney(tienchon);
                        break;
                    case 3:
                        SendData.onSendGetMoney(tienchon);
                        break;
                }
                // The dialog closes for every type, including a value outside 0 to 3 that sends
                // nothing.
                dialog.onHide();
            }
        };
        btnRut.setPosition(getWidth() - btnRut.getWidth() - 20, 20);
        addActor(btnRut);

        // The checkbox and its label are centred vertically on the withdraw button's row.
        cb.setPosition(40, btnRut.getY() + btnRut.getHeight() / 2 - cb.getHeight() / 2);
        lblauto = new Label("Tự động rút $ khi hết", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lblauto.setPosition(cb.getX() + cb.getWidth() + 5, btnRut.getY() + btnRut.getHeight() / 2 - lblauto.getHeight() / 2);
        addActor(lblauto);

        btnCancel = new MyButton(ResourceManager.shared().atlasMain.findRegion("cancel")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        // Three quarters of the button sits inside the panel, so it overhangs the top-right corner
        // by a quarter of its size.
        btnCancel.setPosition(getWidth() - btnCancel.getWidth() * 3 / 4, getHeight() - btnCancel.getHeight() * 3 / 4);
        addActor(btnCancel);
    }
}
