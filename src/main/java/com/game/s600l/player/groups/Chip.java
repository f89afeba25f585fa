/*
 * Shows a player's stake as a chip icon overlapping a frame that holds the formatted amount.
 * setMoneyChip stores the amount and picks one of five chip images by comparing it to the table
 * stake in BaseInfo. It hides the badge for zero. getMoneyChip returns whatever amount was stored
 * last, through either setter.
 */
package com.game.s600l.player.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.BaseInfo;

public class Chip extends Group {
    private Image image_chip;
    private int soChip;
    private Label lb_sochip;

    public Chip() {
        image_chip = new Image(ResourceManager.shared().chipRegions[0][0]);

        Image bkg = new Image(ResourceManager.shared().atlasMain.createPatch("khungten"));
        bkg.setSize(80,27);
        lb_sochip = new Label("100k", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lb_sochip.setFontScale(0.7f);
        lb_sochip.setSize(bkg.getWidth() - 15,bkg.getHeight());
        lb_sochip.setAlignment(Align.center);


        setSize(bkg.getWidth(), bkg.getHeight());

        // With the 80 by 27 frame, the frame starts at x = -37 and the label at -17, spanning 65
        // px. The chip icon sits at -40, so it overlaps the frame's left end.
        bkg.setPosition(-bkg.getWidth()/2+3, getHeight()/2 - lb_sochip.getHeight()/2);
        lb_sochip.setPosition(bkg.getX() + 20,bkg.getY());
        image_chip.setPosition(bkg.getX() - 3, getHeight()/2 - image_chip.getHeight()/2 - 2);
        setTouchable(Touchable.disabled);
        addActor(bkg);
        addActor(lb_sochip);
        addActor(image_chip);

    }

    /**
     * Only stores the value for getMoneyChip; the image, label and visibility keep showing the
     * previous amount.
     */
    public void setSoChip(int soChip) {
        this.soChip = soChip;
    }

    public void setMoneyChip(final int money) {
        this.soChip = money;
        TextureRegionDrawable textDraw = new TextureRegionDrawable(ResourceManager.shared().chipRegions[0][4]);
        // The tiers use a strict greater-than against multiples of moneyTable: above 20x picks
        // index 4, above 10x index 3, above 5x index 2, above 1x index 1, otherwise 0. With
        // moneyTable 100, an amount of 750 passes 500 but not 1000, so it gets index 2. Exactly
        // 100, or any negative amount, gets index 0.
        if(money > BaseInfo.gI().moneyTable* 20) {
            textDraw = new TextureRegionDrawable(ResourceManager.shared().chipRegions[0][4]);
        }else if(money > BaseInfo.gI().moneyTable * 10) {
            textDraw = new TextureRegionDrawable(ResourceManager.shared().chipRegions[0][3]);
        }else if(money > BaseInfo.gI().moneyTable * 5) {
            textDraw = new TextureRegionDrawable(ResourceManager.shared().chipRegions[0][2]);
        }else if(money > BaseInfo.gI().moneyTable * 1) {
            textDraw = new TextureRegionDrawable(ResourceManager.shared().chipRegions[0][1]);
        } else{
            textDraw = new TextureRegionDrawable(ResourceManager.shared().chipRegions[0][0]);
        }
        image_chip.setDrawable(textDraw);
        // Zero hides the badge, and any other amount, negative included, shows it. The label text
        // is set later on the render thread, while the image and visibility change at once.
        if(money == 0) {
            setVisible(false);
        } else {
            setVisible(true);
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    lb_sochip.setText("" + BaseInfo.formatMoney(money));
                }
            });
        }
    }

    public int getMoneyChip() {
        return soChip;
    }

}
