/*
 * Builds one tile of the top-up screen: a caption image at the bottom with a centred label on it,
 * and a type-specific button above them. The constructor uses the TYPE value to choose the label
 * text, the atlas region and what a click does. Card types send a numeric code to the parent
 * GroupNapTien through setTypeCard, from both the button and the caption label. The two SMS types
 * instead open the shared confirm dialog; only after the user confirms do they record an event and
 * send an SMS built from BaseInfo values. The tile keeps no fields of its own, and everything it
 * triggers acts on groupParent and BaseInfo.
 */
package com.game.s600l.dialog.napxu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.ChildScrListener;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;

public class GroupTypeCard extends Group {

    /**
     * The constructor's switch has a case for every constant, so btn is assigned for any non-null
     * value. A new constant needs its own case, or the later btn.setPosition call receives null.
     */
    public enum TYPE {
        sms10, sms15, vietel, mobi, vina, vtc, fpt, mega, ongame
    }

    /**
     * groupParent is captured by the anonymous button and listener classes created below, which
     * call back into it after construction.
     */
    public GroupTypeCard(TYPE type,final GroupNapTien groupParent) {
        setSize(150, 124);

        // Puts the caption at the bottom edge (y 0), centred horizontally; an image 120 wide gets
        // x = 75 - 60 = 15.
        Image imgTextTypeCard = new Image(ResourceManager.shared().atlasMain.findRegion("texttypecard"));
        imgTextTypeCard.setPosition(getWidth()/2-imgTextTypeCard.getWidth()/2, 0);

        // The text "123" is replaced in every case of the switch below.
        Label label = new Label("123", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        label.setSize(imgTextTypeCard.getWidth(), imgTextTypeCard.getHeight());
        label.setAlignment(Align.center);
        label.setFontScale(0.7f);
        // Giving the label the caption's size and position, with centre alignment, places the text
        // in the middle of the caption image.
        label.setPosition(imgTextTypeCard.getX(), imgTextTypeCard.getY());


        // The label is added after the image so it is drawn on top of it.
        addActor(imgTextTypeCard);
        addActor(label);

        MyButton btn = null;

        // Card codes sent to setTypeCard are mobi 0, vina 1, vietel 2, vtc 3, fpt 4, mega 5 and
        // ongame 6. Each code is written twice per case, once for the button and once for the
        // label, so change both together.
        switch (type) {
            case vtc:
                label.setText("VTC");
                // precessClicked is the MyButton hook overridden here; the button sends the same
                // code as the caption listener below, so tapping either one has the same effect.
                btn = new MyButton(ResourceManager.shared().atlasMain.findRegion("vtc")){
                    @Override
                    public void precessClicked() {
                        groupParent.setTypeCard(3);
                    }
                };
                label.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // super.clicked runs first so ClickListener keeps its own click handling
                        // before the parent is notified.
                        super.clicked(event, x, y);
                        groupParent.setTypeCard(3);
                    }
                });
                break;
            case vietel:
                label.setText("Viettel");
                btn = new MyButton(ResourceManager.shared().atlasMain.findRegion("viettel")){
                    @Override
                    public void precessClicked() {
                        groupParent.setTypeCard(2);
                    }
                };
                label.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        groupParent.setTypeCard(2);
                    }
                });
                break;
            case ongame:
                label.setText("Ongame");
                btn = new MyButton(ResourceManager.shared().atlasMain.findRegion("ongame")){
                    @Override
                    public void precessClicked() {
                        groupParent.setTypeCard(6);
                    }
                };
                label.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        groupParent.setTypeCard(6);
                    }
                });
                break;
            case fpt:
                label.setText("FPT");
                btn = new MyButton(ResourceManager.shared().atlasMain.findRegion("fpt")){
                    @Override
                    public void precessClicked() {
                        groupParent.setTypeCard(4);
                    }
                };
                label.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        groupParent.setTypeCard(4);
                    }
                });
                break;
            case mobi:
                label.setText("Mobifone");
                btn = new MyButton(ResourceManager.shared().atlasMain.findRegion("mobifone")){
                    @Override
                    public void precessClicked() {
                        groupParent.setTypeCard(0);
                    }
                };
                label.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        groupParent.setTypeCard(0);
                    }
                });
                break;
            case vina:
                label.setText("Vinaphone");
                btn = new MyButton(ResourceManager.shared().atlasMain.findRegion("vinaphone")){
                    @Override
                    public void precessClicked() {
                        groupParent.setTypeCard(1);
                    }
                };
                label.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        groupParent.setTypeCard(1);
                    }
                });
                break;
            case mega:
                label.setText("Megacard");
                btn = new MyButton(ResourceManager.shared().atlasMain.findRegion("megacard")){
                    @Override
                    public void precessClicked() {
                        groupParent.setTypeCard(5);
                    }
                };
                label.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        groupParent.setTypeCard(5);
                    }
                });
                break;
            // The SMS cases add no listener to the label, so only the button starts an SMS.
            case sms15:
                label.setText("SMS $6,000");
                btn = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_sms")){
                    @Override
                    public void precessClicked() {
                        // DialogConfirm.onShow(String, ChildScrListener) stores this listener as
                        // the confirm group's clickOK and shows both OK and Cancel, so nothing is
                        // sent until the user confirms.
                        groupParent.mainGame.mainScreen.dialogConfirm.onShow("Nhắn tin để nạp $6,000 (phí 15k)?", new ChildScrListener() {
                            @Override
                            public void onChildScrDismiss() {
                                // The event is recorded before the SMS request is made.
                                groupParent.mainGame.ui.sendEvent("Nạp SMS", "15K");
                                // The message body is the syntax, a space, then the player's nick;
                                // syntax "S" and nick "bob" give "S bob", sent to port15.
                                groupParent.mainGame.ui.onSendSMS(BaseInfo.gI().syntax15+" "+BaseInfo.gI().mainInfo.nick, BaseInfo.gI().port15);
                            }
                        });
                    }
                };
                break;
            // Same as sms15 except that it uses the 10K event tag, syntax10 and port10.
            case sms10:
                label.setText("SMS $4,000");
                btn = new MyButton(ResourceManager.shared().atlasMain.findRegion("btn_sms")){
                    @Override
                    public void precessClicked() {
                        groupParent.mainGame.mainScreen.dialogConfirm.onShow("Nhắn tin để nạp $4,000 (phí 10k)?", new ChildScrListener() {
                            @Override
                            public void onChildScrDismiss() {
                                groupParent.mainGame.ui.sendEvent("Nạp SMS", "10K");
                                groupParent.mainGame.ui.onSendSMS(BaseInfo.gI().syntax10+" "+BaseInfo.gI().mainInfo.nick, BaseInfo.gI().port10);
                            }
                        });
                    }
                };
                break;
        }

        // Centres the button, then raises it 10 units so it clears the caption; a 100 by 80 button
        // lands at x = 75 - 50 = 25 and y = 62 - 40 + 10 = 32.
        btn.setPosition(getWidth()/2-btn.getWidth()/2, getHeight()/2-btn.getHeight()/2+10);
        // Added last, so the button is drawn above the caption and label and is hit-tested before
        // them where they overlap.
        addActor(btn);

    }
}
