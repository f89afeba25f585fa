/*
 * Shows a centred spinner that turns while its dialog is showing and hides the dialog by itself
 * after about 15 seconds. initGroup creates and centres the sprite, show hides the on-screen
 * keyboard and restarts the timer, act advances both the timer and the rotation every frame, and
 * draw paints the spinner only while dialog.isShowing is true. hide ends the display with an
 * immediate zero-length scale tween whose callback clears isShowing.
 */
package com.game.s600l.dialog.groups;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.game.s600l.MainGame;
import com.game.s600l.accessor.ActorAccessor;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.dialog.BaseGroup;
import com.game.s600l.manager.ResourceManager;

public class GroupWaiting extends BaseGroup {

    Sprite xoay2;
    private float count = 0;
    public GroupWaiting(MainGame MainGame, BaseDialog dialog) {
        super(MainGame, dialog);
    }

    @Override
    public void initGroup() {
        xoay2 = new Sprite(ResourceManager.shared().atlasMain.findRegion("xoay2"));
        // Centred with the game's virtual width and height rather than the group's own size.
        xoay2.setPosition(MainGame._WIDGTH/2 - xoay2.getWidth()/2, MainGame._HEIGHT/2 - xoay2.getHeight()/2);


    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(dialog.isShowing){
            xoay2.draw(batch);
        }

    }
    @Override
    public void act(float delta) {
        super.act(delta);
        // count holds seconds since the last show; for example, at 60 frames per second it reaches
        // 15 after about 900 frames.
        count +=delta;
        // auto-close the waiting dialog after 15 seconds
        if(count>=15){
            dialog.onHide();
        }
        // Turns 5 degrees clockwise per frame, so the speed depends on the frame rate.
        xoay2.rotate(-5);
    }
    @Override
    public void show() {
        super.show();
        mainGame.mainScreen.keyboard.onHide();
        // Resetting the timer here gives each showing its own 15-second window.
        count = 0;

    }

    @Override
    public void hide() {
        // Stops any running tweens on this group first so an earlier show or hide animation cannot
        // overwrite this one.
        mainGame.mainScreen.tweenManager.killTarget(this);
        Timeline.createSequence()
                .push(Tween.set(this, ActorAccessor.Scale).target(1f, 1f))
                .push(Tween.to(this, ActorAccessor.Scale, 0f)
                        .target(0, 0).ease(TweenEquations.easeInBack))
                .setCallback(new TweenCallback() {

                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // Clearing isShowing in the callback is what stops draw from painting the
                        // spinner.
                        dialog.isShowing = false;
                    }
                }).start(mainGame.mainScreen.tweenManager);
    }
}
