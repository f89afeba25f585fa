/*
 * Supplies the animated content group for a BaseDialog. show scales the group from 0 to 1 over
 * half a second with an overshooting ease. hide scales it from 1 to 0 and then clears the owning
 * dialog's isShowing. The constructor stores mainGame and dialog before calling the subclass
 * initGroup, so initGroup can use both. Both animations run on the main screen's shared tween
 * manager.
 */
package com.game.s600l.dialog;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.s600l.MainGame;
import com.game.s600l.accessor.ActorAccessor;

public abstract  class BaseGroup extends Group {
    protected TweenManager tweenManager;
    public MainGame mainGame;
    public BaseDialog dialog;

    public BaseGroup(MainGame mainGame, final BaseDialog dialog){
        this.mainGame = mainGame;
        this.dialog = dialog;
        initGroup();
    }

    public abstract void initGroup();

    public void show() {
        // Killing this group's running tweens first keeps an unfinished hide from fighting the new
        // show.
        mainGame.mainScreen.tweenManager.killTarget(this);
        // tween type 2 animates the scale
        Timeline.createSequence()
                .push(Tween.set(this, ActorAccessor.Scale).target(0, 0))
                .push(Tween.to(this, ActorAccessor.Scale, 0.5f).target(1, 1).ease(TweenEquations.easeOutBack))
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {}
                }).start(mainGame.mainScreen.tweenManager);
    }

    public void hide() {
        // Killing this group's running tweens first keeps an unfinished show from fighting the new
        // hide.
        mainGame.mainScreen.tweenManager.killTarget(this);
        Timeline.createSequence()
                .push(Tween.set(this, ActorAccessor.Scale).target(1, 1))
                .push(Tween.to(this, ActorAccessor.Scale, 0.5f).target(0, 0).ease(TweenEquations.easeInBack))
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // The tween engine fires this by default when the timeline completes,
                        // after the half-second shrink.
                        dialog.isShowing = false;
                    }
                }).start(mainGame.mainScreen.tweenManager);
    }
}
