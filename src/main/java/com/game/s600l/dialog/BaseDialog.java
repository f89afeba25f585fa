/*
 * Provides a full-screen libGDX Dialog that puts a dimmed, non-touchable backdrop behind a content
 * group supplied by a subclass. The constructor calls initGroup, which must assign groupDialog,
 * and then centres and adds that group. onShow and onHide post their work to the render thread.
 * There they animate the group, keep isShowing in step, close the on-screen keyboard, and show or
 * hide the dialog on the main screen's dialog stage.
 */
package com.game.s600l.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.MainGame;
import com.game.s600l.manager.ResourceManager;

public abstract  class BaseDialog extends Dialog {
    protected Image img;
    protected MainGame mainGame;
    protected BaseGroup groupDialog;
    public boolean isShowing = false;

    public BaseDialog(Window.WindowStyle windowStyle,MainGame mainGame){
        super("", windowStyle);
        this.mainGame = mainGame;
        setSize(MainGame._WIDGTH, MainGame._HEIGHT);
        img = new Image(ResourceManager.shared().atlasMain.findRegion("dialog_bkg"));
        // The backdrop is 100 larger in each dimension and centred, so it spills 50 past every
        // edge: a width of 800 gives 900, placed at x = 400 - 450 = -50.
        img.setSize(MainGame._WIDGTH + 100, MainGame._HEIGHT + 100);
        img.setTouchable(Touchable.disabled);
        // Keeps the region's colour but sets alpha to 0.9 so the screen behind shows faintly.
        img.setColor(img.getColor().r, img.getColor().g, img.getColor().b, 0.9f);
        img.setPosition(MainGame._WIDGTH / 2 - img.getWidth() / 2, MainGame._HEIGHT / 2 - img.getHeight() / 2);
        
        Group group = new Group();
        group.setSize(MainGame._WIDGTH, MainGame._HEIGHT);
        group.addActor(img);
        group.setTouchable(	Touchable.disabled);
        add(group);

        // groupDialog must be set here, because the next line reads its size and would fail on
        // null.
        initGroup();
        groupDialog.setPosition(getWidth() / 2 - groupDialog.getWidth() / 2, getHeight() / 2 - groupDialog.getHeight() / 2);
        addActor(groupDialog);
    }

    /**
     * Posting the work means the scene changes happen on the render thread, even when onShow is
     * called from elsewhere.
     */
    public void onShow() {
        Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
		        groupDialog.show();
		        isShowing = true;
				mainGame.mainScreen.keyboard.onHide();

		        show(mainGame.mainScreen.stageDialog);
			}
		});
    }
    
    /**
     * isShowing turns false at once here, while the group's hide animation is still playing.
     */
    public void onHide() {
    	 Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
		        groupDialog.hide();
			    isShowing = false;
			    hide();
				mainGame.mainScreen.keyboard.onHide();
			}
		});
    	
    }

    public abstract void initGroup();
}
