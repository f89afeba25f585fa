/*
 * Shows a short notice banner: a 500 by 70 nine-patch frame with a wrapped, centred label. It is
 * centred horizontally on MainGame._WIDGTH at y = 200. showToast sets the text on the render
 * thread, fades the banner in, holds it, fades it out and hides it.
 */
package com.game.s600l.player.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.screen.MainScreen;

public class Toast extends Group {

    MainScreen screen;
    Label lb_thongbao;
    public Toast(MainScreen screen) {
        this.screen = screen;
        setTouchable(Touchable.disabled);
        // The nine-patch keeps its 10 px borders unstretched when the frame is sized to 500 by 70.
        Image bkg = new Image(new NinePatch(ResourceManager.shared().atlasMain.findRegion("khungavatar2"), 10, 10, 10, 10));
        bkg.setSize(500,70);

        lb_thongbao = new Label("Trần Minh Khoa", new Label.LabelStyle(ResourceManager.shared().font,Color.WHITE));
        lb_thongbao.setPosition(0,0);
        lb_thongbao.setSize(bkg.getWidth(),bkg.getHeight());
        lb_thongbao.setAlignment(Align.center);
        lb_thongbao.setWrap(true);

        setSize(bkg.getWidth(),bkg.getHeight());
        // Example: with a width of 1280, x = 640 - 250 = 390.
        setPosition(MainGame._WIDGTH/2 - getWidth() / 2,200);

        addActor(bkg);
        addActor(lb_thongbao);

        // The banner starts hidden, and only showToast makes it visible.
        setVisible(false);
    }

    public void showToast(final String mess) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                lb_thongbao.setText(mess);
                setVisible(true);
                // Clearing actions means a toast shown while another is on screen restarts the
                // fade with the new text. Otherwise the old sequence's last step would hide it.
                clearActions();
                // Alpha jumps to 0, fades to 1 in 0.5 s, holds 3 s and fades out in 0.5 s. The run
                // action then hides the group, so a full cycle lasts 4 s.
                addAction(Actions.sequence(
                        Actions.alpha(0.0f),
                        Actions.alpha(1f,0.5f),
                        Actions.delay(3f),
                        Actions.alpha(0f,0.5f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                setVisible(false);
                            }
                        })
                ));
            }
        });

    }
}
