/*
 * Base scene2d stage for game screens: it draws through the owning MainScreen's viewport and keeps
 * that screen and its TweenManager for subclasses to reach dialogs, toasts and tweens.
 */
package com.game.s600l.stagegame.base;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.game.s600l.screen.MainScreen;

public class GameStage extends Stage {
    public MainScreen screen;
    protected TweenManager tweenManager;

    public GameStage(MainScreen screen) {
        super(screen.viewport);
        this.screen = screen;
        // The stage holds the screen's own TweenManager instance rather than a new one.
        tweenManager = this.screen.tweenManager;
    }

    public void openStage() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}
