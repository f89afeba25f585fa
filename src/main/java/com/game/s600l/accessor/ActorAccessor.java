/*
 * Lets the Universal Tween Engine animate a scene2d Actor by reading and writing its position,
 * scale, rotation, full color or alpha alone. The engine calls getValues to learn the starting
 * values and how many there are. It then calls setValues with interpolated values under the same
 * tween type code. The constants below are those codes, and each getValues branch writes as many
 * slots as the matching setValues branch reads.
 */
package com.game.s600l.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Accessor for Actor class
 */
public class ActorAccessor implements TweenAccessor<Actor> {
    /**
     * Tween type codes handed to the engine: Position and Scale use two values, Rotation and
     * OPACITY one, Color four.
     */
    public static final int Position = 1;
    /**
     * tinh chỉnh độ lớn của 1 role
     */
    public static final int Scale = 2;
    public static final int Rotation = 3;
    public static final int Color = 4;
    public static final int OPACITY = 5;

    @Override
    public int getValues(Actor actor, int tweenType, float[] returnValues) {
        // Stays 0 for an unknown tween type, so nothing is written and the engine gets no values
        // to tween.
        int numbers = 0;

        switch (tweenType) {
            case Position:
                returnValues[0] = actor.getX();
                returnValues[1] = actor.getY();
                numbers = 2;
                break;

            case Scale:
                returnValues[0] = actor.getScaleX();
                returnValues[1] = actor.getScaleY();
                numbers = 2;
                break;

            case Rotation:
                returnValues[0] = actor.getRotation();
                numbers = 1;
                break;

            case Color:
                // Writes four slots, so the engine's buffer must hold at least four floats for
                // this type.
                com.badlogic.gdx.graphics.Color col = actor.getColor();
                returnValues[0] = col.r;
                returnValues[1] = col.g;
                returnValues[2] = col.b;
                returnValues[3] = col.a;
                numbers = 4;
                break;
            case OPACITY:
                returnValues[0] = actor.getColor().a;
                numbers = 1;
                break;
        }


        return numbers;
    }

    @Override
    public void setValues(Actor actor, int tweenType, float[] newValues) {
        switch (tweenType) {
            case Position:
                actor.setX(newValues[0]);
                actor.setY(newValues[1]);
                break;
            case Scale:
                actor.setScaleX(newValues[0]);
                actor.setScaleY(newValues[1]);
                break;
            case Rotation:
                actor.setRotation(newValues[0]);
                break;
            case Color:
                // Changes the actor's own Color object in place instead of setting a new one;
                // OPACITY below does the same for alpha only.
                com.badlogic.gdx.graphics.Color col = actor.getColor();
                col.r = newValues[0];
                col.g = newValues[1];
                col.b = newValues[2];
                col.a = newValues[3];
                break;
            case OPACITY:
                actor.getColor().a = newValues[0];
                break;
        }

    }
}
