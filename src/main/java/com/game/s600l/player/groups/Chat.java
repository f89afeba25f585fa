/*
 * Shows a chat bubble: a skin background with a wrapped, centred label inset over it, and the
 * group ignores touches. setText puts a message in on the render thread and runs a pop-in, hold
 * and pop-out animation that ends with the bubble hidden.
 */
package com.game.s600l.player.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.manager.ResourceManager;

public class Chat extends Group {

    private Label lblContent;
    public Chat(){
        Image bkg=new Image(ResourceManager.shared().skinMain.getDrawable("chat_bkg"));
        setWidth(bkg.getWidth());
        bkg.setOriginX(bkg.getWidth()/2);
        setHeight(bkg.getHeight());
        bkg.setOriginY(bkg.getHeight() / 2);
        addActor(bkg);

        // Only the x origin is centred, so the group's scale actions pivot on the bottom-centre
        // point of the bubble.
        setOriginX(getWidth()/2);
        Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font,Color.WHITE);
        lblContent=new Label("noi dung chat",style);

        // The label sits 5 px in and 10 px up and is 10 px narrower and shorter than the
        // background, which leaves a margin around the text.
        lblContent.setPosition(5,10);
        lblContent.setSize(bkg.getWidth()-10,bkg.getHeight()-10);
        lblContent.setWrap(true);
        lblContent.setAlignment(Align.center);

        addActor(lblContent);

        setTouchable(Touchable.disabled);
    }



    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    public void setText(final String content){
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Messages longer than 25 characters are cut to their first 25 plus "..", so a
                // 30-character message shows as 27 characters.
                if(content.length() > 25)
                    lblContent.setText(content.substring(0,25) + "..");
                else lblContent.setText(content);
                setVisible(true);
                // Clearing actions lets a new message restart the animation instead of being
                // hidden by the previous one's final step.
                clearActions();
                // The bubble snaps to 10% scale, grows to full size in 0.2 s, holds 3 s and
                // shrinks back in 0.2 s. The custom action then hides the group and returns true
                // so the sequence ends.
                addAction(Actions.sequence(
                        Actions.scaleTo(0.1f,0.1f),
                        Actions.scaleTo(1f,1f,0.2f),
                        Actions.delay(3.0f),
                        Actions.scaleTo(0.1f,0.1f,0.2f),
                        new Action() {
                            @Override
                            public boolean act(float delta) {
                                setVisible(false);
                                return true;
                            }
                        }
                ));

            }
        });
    }

}
