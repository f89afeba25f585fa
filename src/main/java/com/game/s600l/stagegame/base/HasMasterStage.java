/*
 * Table stage for games with a master player, adding a start button and a ready button on top of
 * CasinoStage's buttons. When the player joins, when the master changes and when a game finishes,
 * it decides which of the two buttons, and groupKhoa, are visible by comparing the master's nick
 * with the local nick. Starting needs at least two ready players and asks for confirmation if some
 * are not ready. Auto-ready sends a ready message when isTuDongSS is on and the player's money
 * covers moneyNeedTable.
 */
package com.game.s600l.stagegame.base;

import com.badlogic.gdx.graphics.Color;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.network.Message;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;

public class HasMasterStage extends CasinoStage {
    public MyButton btn_batdau, btn_sansang;

    public HasMasterStage(MainScreen screen) {
        super(screen);
    }

    @Override
    protected void addButton() {
        // The base buttons are created first, so the two buttons below are added after them and
        // draw on top.
        super.addButton();
        btn_batdau = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"), "Bắt đầu", ResourceManager.shared().font_blue, Color.WHITE) {
            @Override
            public void precessClicked() {
                // The threshold is more than one ready player. For example, with 1 ready the toast
                // appears; with 2 of 4 ready the dialog asks; with 4 of 4 ready the start is sent
                // at once.
                if (getTotalPlayerReady() > 1) {
                    if (getTotalPlayerReady() < getTotalPlayer()) {
                        screen.dialogConfirm.onShow("Còn người chưa sẳn sàng,\nBạn có muốn bắt đầu không?", new ChildScrListener() {
                            @Override
                            public void onChildScrDismiss() {
                                // The start is sent only from the dialog's dismiss callback, not
                                // when the dialog opens.
                                btn_batdau.setVisible(false);
                                SendData.onStartGame();
                                for (int i = 0; i < nUsers; i++) {
                                    players[i].setVisibleRank(false);
                                }

                            }
                        });
                    } else {
                        SendData.onStartGame();
                        btn_batdau.setVisible(false);
                    }
                } else {
                    screen.toast.showToast("Chưa đủ người chơi!");
                }
            }
        };
        // Both buttons sit centred at the same spot near the bottom, and each starts hidden until
        // the table state shows it.
        btn_batdau.setPosition(MainGame._WIDGTH / 2 - btn_batdau.getWidth() / 2, -5);
        btn_batdau.setVisible(false);
        addActor(btn_batdau);

        btn_sansang = new MyButton(ResourceManager.shared().atlasMain.findRegion("button1"), "Sẵn sàng", ResourceManager.shared().font_blue, Color.WHITE) {
            @Override
            public void precessClicked() {
                SendData.onReady(1);
                for (int i = 0; i < nUsers; i++) {
                    players[i].setVisibleRank(false);
                }
                btn_sansang.setVisible(false);
            }
        };
        btn_sansang.setPosition(MainGame._WIDGTH / 2 - btn_sansang.getWidth() / 2, btn_batdau.getY());
        btn_sansang.setVisible(false);
        addActor(btn_sansang);
    }

    @Override
    public void initPlayer() {

    }

    @Override
    public void onJoinTableSuccess(String master) {
        // The master sees the start button and groupKhoa; everyone else sees the ready button.
        if (BaseInfo.gI().mainInfo.nick.equals(master)) {
            btn_batdau.setVisible(true);
            btn_sansang.setVisible(false);
            groupKhoa.setVisible(true);
        } else {
            btn_batdau.setVisible(false);
            btn_sansang.setVisible(true);
            groupKhoa.setVisible(false);
        }
        // During a running game, the ready button's label becomes a waiting text.
        if (isPlaying) {
            btn_sansang.setText("Xin chờ...");
        } else {
            // All three conditions must hold. For example, with money 500 and moneyNeedTable 1000,
            // no ready message is sent and the button stays visible.
            if (BaseInfo.gI().isTuDongSS && getPlayer(masterID) != 0 && BaseInfo.gI().mainInfo.money >= BaseInfo.gI().moneyNeedTable) {
                SendData.onReady(1);
                btn_sansang.setVisible(false);
            }
            btn_sansang.setText("Sẵn sàng");
        }
    }

    @Override
    public void disableAllBtnTable() {
        super.disableAllBtnTable();
        btn_batdau.setVisible(false);
        btn_sansang.setVisible(false);
    }

    @Override
    public void setMasterSecond(String master) {
        // The buttons are only switched before the game starts.
        if (!isStart) {
            if (master.equals(BaseInfo.gI().mainInfo.nick)) {
                btn_batdau.setVisible(true);
                btn_sansang.setVisible(false);
                groupKhoa.setVisible(false);
            } else {
                btn_batdau.setVisible(false);
                // Whether players[0] is already ready decides if the ready button is offered
                // again.
                if (players[0].isReady()) {
                    btn_sansang.setVisible(false);
                } else {
                    btn_sansang.setVisible(true);
                }
            }
        }
        // This runs whatever isStart is, so it sets the final groupKhoa visibility.
        if (master.equals(BaseInfo.gI().mainInfo.nick)) {
            groupKhoa.setVisible(true);
        } else {
            groupKhoa.setVisible(false);
        }

        // Empty seats get the invite option, and occupied seats lose it.
        for (int i = 0; i < nUsers; i++) {
            if (!players[i].isSit()) {
                players[i].setInvite(true);
            } else {
                players[i].setInvite(false);
            }
        }
    }

    @Override
    public void onFinishGame(Message message) {
        // The base finish handling runs first, then auto-ready is checked with the same conditions
        // used on join.
        super.onFinishGame(message);
        if (BaseInfo.gI().isTuDongSS && getPlayer(masterID) != 0 && BaseInfo.gI().mainInfo.money >= BaseInfo.gI().moneyNeedTable) {
            SendData.onReady(1);
            btn_sansang.setVisible(false);
        }
    }
}
