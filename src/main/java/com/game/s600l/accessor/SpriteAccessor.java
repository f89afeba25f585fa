/*
 * Lets the Universal Tween Engine animate a Sprite's corner position, center position, scale,
 * rotation, alpha or RGB tint. getValues reports the current values and their count for a tween
 * type. setValues applies interpolated values for the same type, converting between center and
 * corner for CPOS_XY. Unknown types trip an assertion when assertions are enabled.
 */
package com.game.s600l.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteAccessor implements TweenAccessor<Sprite> {
    public static final int POS_XY = 1;
    public static final int CPOS_XY = 2;
    public static final int SCALE_XY = 3;
    public static final int ROTATION = 4;
    public static final int OPACITY = 5;
    public static final int TINT = 6;

    @Override
    public int getValues(Sprite target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case POS_XY:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;

            case CPOS_XY:
                // The center is the corner plus half the size: x 10 and width 40 give 30.
                returnValues[0] = target.getX() + target.getWidth() / 2f;
                returnValues[1] = target.getY() + target.getHeight() / 2f;
                return 2;

            case SCALE_XY:
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                return 2;


            case ROTATION:
                returnValues[0] = target.getRotation();
                return 1;

            case OPACITY:
                returnValues[0] = target.getColor().a;
                return 1;

            case TINT:
                returnValues[0] = target.getColor().r;
                returnValues[1] = target.getColor().g;
                returnValues[2] = target.getColor().b;
                return 3;

            default:
                assert false;
                // With assertions off, an unknown type returns -1 instead of a value count.
                return -1;
        }
    }

    @Override
    public void setValues(Sprite target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POS_XY:
                target.setPosition(newValues[0], newValues[1]);
                break;

            case CPOS_XY:
                // Inverts the center reading: center 30 with width 40 puts the corner back at 10,
                // so the sprite keeps its size while its middle moves.
                target.setPosition(newValues[0] - target.getWidth() / 2f,
                        newValues[1] - target.getHeight() / 2f);
                break;

            case SCALE_XY:
                target.setScale(newValues[0], newValues[1]);
                break;


            case ROTATION:
                target.setRotation(newValues[0]);
                break;

            case OPACITY: {
                Color c = target.getColor();
                // Only alpha changes and the RGB just read is kept; setColor writes the result
                // back onto the sprite.
                c.set(c.r, c.g, c.b, newValues[0]);
                target.setColor(c);
            }
            break;

            case TINT: {
                Color c = target.getColor();
                // TINT is the reverse: RGB changes and the current alpha is kept.
                c.set(newValues[0], newValues[1], newValues[2], c.a);
                target.setColor(c);
            }
            break;

            default:
                assert false;
                break;
        }
    }
}
