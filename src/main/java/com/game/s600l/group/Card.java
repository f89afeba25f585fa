/*
 * An actor that draws one card face, looked up by id through the cardPaint table into the shared
 * card regions. While selected it rises up to 20 px, and when dimmed it draws a half-transparent
 * dark overlay. Any size change keeps the origin centred, so scale animations pivot on the middle
 * of the card.
 */
package com.game.s600l.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.s600l.manager.ResourceManager;

public class Card extends Actor {

    /**
     * Id-to-region index tables; setCardType picks which one cardPaint refers to.
     */
    static int[] pNumber = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28,
            29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52}; // Thường

    static int[] aNumber = {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0, 1, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 13, 14, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38,
            26, 27, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 39, 40, 52}; // Ach khi

    public static int[] cardPaint;

    /**
     * Must run before any setId, which indexes cardPaint. Type 0 selects pNumber, and any other
     * value selects aNumber.
     */
    public static void setCardType(int type) {
        if (type == 0) {
            cardPaint = pNumber;
        } else {
            cardPaint = aNumber;
        }
    }

    /**
     * Current lift in pixels, moved toward 20 while selected and toward 0 otherwise.
     */
    float deltaY = 0;

    /**
     * Region drawn as the dim overlay on top of the face.
     */
    private TextureRegion regionCardMo = ResourceManager.shared().card[0];
    private TextureRegion regionCard = ResourceManager.shared().card[52];
    public boolean isChoose;

    /**
     * Sized to the region's pixel size, with the origin centred for scaling and rotation.
     */
    public Card() {
        setWidth(regionCard.getRegionWidth());
        setHeight(regionCard.getRegionHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    public static float _H() {
        return ResourceManager.shared().card[0].getRegionHeight();
    }

    public static float _W() {
        return ResourceManager.shared().card[0].getRegionWidth();
    }

    /**
     * Each size setter re-centres the origin so the ArrayCard scale animations pivot on the card's
     * centre.
     */
    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);
        // The lift moves at 200 px/s, about 3.3 px per frame at 60 fps, so it reaches 20 in about
        // six frames. It may overshoot 20 or drop below 0 for one frame before being clamped on
        // the next.
        if (isChoose) {
            if (deltaY < 20) {
                deltaY += Gdx.app.getGraphics().getDeltaTime() * 200;
            } else {
                deltaY = 20;
            }
        } else {
            if (deltaY > 0) {
                deltaY -= Gdx.app.getGraphics().getDeltaTime() * 200;
            } else {
                deltaY = 0;
            }
        }
        batch.setColor(getColor());

        batch.draw(regionCard, getX(), getY() + deltaY, getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
        if (isCardMo) {
            // A black tint at 0.5 alpha over the overlay region darkens the face. The actor colour
            // is restored afterwards for later draws.
            batch.setColor(0, 0, 0, 0.5f);
            batch.draw(regionCardMo, getX(), getY() + deltaY, getOriginX(), getOriginY(), getWidth(), getHeight(),
                    getScaleX(), getScaleY(), getRotation());
            batch.setColor(getColor());
        }
    }

    private boolean isCardMo = false;

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    private int id;

    public int getId() {
        return id;
    }

    /**
     * Ids above 52 or below 0 both fall back to 52. Reassigning an id also drops the selection and
     * lift, so the card is drawn flat at once.
     */
    public void setId(int id) {
        if (id > 52) {
            id = 52;
        }
        if (id < 0) {
            id = 52;
        }
        this.id = id;
        regionCard = ResourceManager.shared().card[cardPaint[id]];

        isChoose = false;
        deltaY = 0;
    }

    public void setMo(boolean isCardMo) {
        this.isCardMo = isCardMo;
    }

    public boolean isMo() {
        return isCardMo;
    }
}
