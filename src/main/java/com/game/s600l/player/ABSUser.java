/*
 * Draws and drives one seat at a card table as a scene2d Group. The seat holds an avatar frame,
 * name and money labels, ready and master badges, a turn timer, chips, a chat bubble, floating
 * money changes, action and rank images, and the seat's cards. The constructor builds every child,
 * lays each out around the group origin, adds them in a draw order that depends on subclass and
 * seat index, and then calls setExit so the seat starts hidden. CreateInfoPlayer fills the seat
 * from a PlayerInfo, and setExit and resetData clear it again. Most label and animation changes
 * are posted through Gdx.app.postRunnable so they run on the render thread, and act advances the
 * turn timer on every frame.
 */
package com.game.s600l.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.components.PlayerInfo;
import com.game.s600l.group.ArrayCard;
import com.game.s600l.group.Card;
import com.game.s600l.group.ChanArrayCard;
import com.game.s600l.group.ChanCard;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.player.groups.Chat;
import com.game.s600l.player.groups.Chip;
import com.game.s600l.player.groups.ProgressCircle;
import com.game.s600l.stagegame.base.CasinoStage;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.statics.Res;
import com.game.s600l.utils.MyButton;
import com.game.s600l.utils.RTL;

public class ABSUser extends Group {

  public int[] allCardPhom;
  public Image ani_thangtrang;
  public ArrayCard cardHand;
  public ArrayCard cardHand3Cay;
  public ChanArrayCard cardHandChan;
  public ArrayCard[] cardMauBinh;
  public Card cardMauBinhTouch;
  public ArrayCard[] cardPhom;
  /**
   * The last money value shown. setMoney compares each new value against it to choose the floating
   * plus or minus text.
   */
  private int folowMoney;
  public byte gender;
  public Group groupCardMauBinh;
  public Image img_hand;
  protected boolean isBoLuot;
  protected boolean isMaster;
  private boolean isPlaying;
  private boolean isReady;
  protected boolean isSit;
  protected boolean isTurn;
  public boolean isVisibleXoay;
  public Label lb_chip;
  public Label lb_diemBacay;
  public int loaibai;
  public int pos;
  public Image sp_typeCard;
  public int[][] cardhand_xepbai = null;
  public int id_xepbai = 0;
  public boolean isUserXepbai = false;
  public int[] card_win = new int[3];
  
  // elapsed time of the current turn
  private float dura = 0;
  
  /**
   * The raw name. getName returns it, and server requests such as onViewInfoFriend and onKick send
   * it. full_name holds the display text that goes to the label and the chat history.
   */
  String st_name = "";
  public String full_name = "";
  protected CasinoStage casinoStage;
  /**
   * Starts equal to the local seat index and is replaced by PlayerInfo.posServer in
   * CreateInfoPlayer.
   */
  public int serverPos;

  public Image avatar;

  public Image khung_avatar;

  public MyButton btn_invite;

  public Image bkg_click_ava;

  public MyButton btn_duoi;

  public MyButton btn_info;
  
  public Image master;
  public Image ready;
  private ProgressCircle timer;
  private Label name;
  private Label money;
  public Label soBai;
  
  public Image  img_xepxong;

  public Label text_MD_small_duong;
  public Label text_MD_small_am;
  
  protected Image action;
  public Image img_xoay;
  protected Image ani_thang;
  
  private Chat chat;
  public Chip chip;
  
  public Image img_sap3chi;
  
  /**
   * The chip's position as captured at the end of the constructor. flyMoney snaps the chip back
   * here after it flies to the centre of the screen.
   */
  protected float xChip;
  protected float yChip;
  
  /**
   * pos must be a valid index into casinoStage.posPlayer. casinoStage is assigned before
   * initCardHand and initPlayer run, because both read it.
   */
  public ABSUser(int pos,final CasinoStage casinoStage) {
    setPosition(casinoStage.posPlayer[pos].x, casinoStage.posPlayer[pos].y);
    setPos(pos);
    this.casinoStage = casinoStage;

    serverPos = pos;

    avatar = new Image(ResourceManager.shared().atlasMain.findRegion("men_head1"));
    avatar.setTouchable(Touchable.disabled);
    khung_avatar = new Image(ResourceManager.shared().atlasMain.findRegion("ava_bg"));
    // Makes the avatar square, with each side equal to the frame width.
    avatar.setSize(khung_avatar.getWidth(), khung_avatar.getWidth());
    khung_avatar.addListener(new ClickListener() {
      public void clicked(InputEvent event, float x, float y) {
        boolean showInfo;
        super.clicked(event, x, y);
        // Seat 0 opens the local player's own info dialog. Any other seat, when the local nick is
        // not casinoStage.masterID, shows the wait dialog and requests that player's info. Only
        // the room master clicking another seat gets here, and that click toggles the popup
        // background and both buttons.
        if (ABSUser.this.pos == 0 || !BaseInfo.gI().mainInfo.nick.equals(casinoStage.masterID)) {
          if (ABSUser.this.pos == 0) {
            casinoStage.screen.dialogThongTin.onShow(BaseInfo.gI().mainInfo);
            return;
          }
          casinoStage.screen.dialogWaitting.onShow();
          SendData.onViewInfoFriend(getName());
          return;
        }
        bkg_click_ava.setVisible(!bkg_click_ava.isVisible());
        setDuoiVisible(!btn_duoi.isVisible());
        // Same as setInfoVisible(!btn_info.isVisible()), so each click flips both popup buttons
        // together.
        if (btn_info.isVisible()) {
          showInfo = false;
        } else {
          showInfo = true;
        }
        setInfoVisible(showInfo);
      }
    });
    // Shows the wait dialog before the invite list request so the user sees progress until the
    // reply arrives.
    btn_invite = new MyButton(ResourceManager.shared().atlasMain.findRegion("invite")) {
      public void precessClicked() {
        casinoStage.screen.dialogWaitting.onShow();
        SendData.onGetListInvite();
      }
    };
    bkg_click_ava = new Image(ResourceManager.shared().atlasMain.findRegion("bkg_click_avatar"));
    bkg_click_ava.setVisible(false);
    // A nine-patch with 20-pixel borders. Clicking it sends onKick with this seat's name and
    // closes the popup.
    btn_duoi = new MyButton(new NinePatch(ResourceManager.shared().atlasMain.findRegion("button"), 20, 20, 20, 20), "Đuổi", ResourceManager.shared().font, Color.WHITE, 0.7f) {
      public void precessClicked() {
        SendData.onKick(ABSUser.this.getName());
        bkg_click_ava.setVisible(false);
        setDuoiVisible(false);
        setInfoVisible(false);
      }
    };
    btn_duoi.setSize(100.0f, 50.0f);
    btn_info = new MyButton(new NinePatch(ResourceManager.shared().atlasMain.findRegion("button"), 20, 20, 20, 20), "Thông tin", ResourceManager.shared().font, Color.WHITE, 0.7f) {
      public void precessClicked() {
        SendData.onViewInfoFriend(ABSUser.this.getName());
        bkg_click_ava.setVisible(false);
        setDuoiVisible(false);
        setInfoVisible(false);
      }
    };
    btn_info.setSize(100.0f, 50.0f);
    master = new Image(ResourceManager.shared().atlasMain.findRegion("master"));
    master.setTouchable(Touchable.disabled);
    ready = new Image(ResourceManager.shared().atlasMain.findRegion("ready"));
    ready.setTouchable(Touchable.disabled);
    // The timer draws with a PolygonSpriteBatch of its own, separate from the stage batch.
    timer = new ProgressCircle(ResourceManager.shared().atlasMain.findRegion("time"), new PolygonSpriteBatch());
    timer.setTouchable( Touchable.disabled);
    Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
    name = new Label( "", style);
    name.setWidth(khung_avatar.getWidth());
    name.setAlignment(Align.center);
    name.setFontScale(0.7f);
    name.setTouchable(Touchable.disabled);
    money = new Label("", style);
    money.setWidth(khung_avatar.getWidth());
    money.setAlignment(Align.center);
    money.setFontScale(0.7f);
    money.setTouchable(Touchable.disabled);
    // This must run before soBai is sized and positioned, and before cardHand is added. Subclasses
    // can override it to build a different hand.
    initCardHand();
    Label.LabelStyle labelStyle = new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE);
    labelStyle.background = new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("texttypecard"));
    soBai = new Label("", labelStyle);
    soBai.setFontScale(0.7f);
    soBai.setTouchable(Touchable.disabled);
    // Sized to the width of a small card minus 4 and a height of 17, so the count fits over the
    // first card.
    soBai.setSize(Card._W() * ArrayCard.sizeCardSmall - 4f, 17f);
    soBai.setAlignment(Align.center);
    img_xepxong = new Image(ResourceManager.shared().atlasMain.findRegion("xepxong"));
    img_xepxong.setOrigin(img_xepxong.getWidth() / 2.0f, img_xepxong.getHeight() / 2.0f);
    img_xepxong.setTouchable(Touchable.disabled);
    img_xepxong.setScale(0.7f);
    // Type 0 hides the badge, so it starts hidden.
    setXepXong(0);
    
    // There is one label per sign. setTextMDSmall shows one of them and hides the other.
    text_MD_small_duong = new Label("", new Label.LabelStyle(ResourceManager.shared().fontMoneyDo, Color.WHITE));
    text_MD_small_am = new Label("", new Label.LabelStyle(ResourceManager.shared().fontMoneyVang, Color.WHITE));
    text_MD_small_am.setFontScale(0.8f);
    text_MD_small_duong.setFontScale(0.8f);
    text_MD_small_duong.setWidth(khung_avatar.getWidth());
    text_MD_small_am.setWidth(khung_avatar.getWidth());
    text_MD_small_duong.setAlignment(Align.center);
    text_MD_small_am.setAlignment(Align.center);
    text_MD_small_duong.setTouchable(Touchable.disabled);
    text_MD_small_am.setTouchable(Touchable.disabled);
    
    action = new Image(ResourceManager.shared().actionRegions[0]);
    action.setTouchable(Touchable.disabled);
    
    img_xoay = new Image(ResourceManager.shared().atlasMain.findRegion("xoay"));
    // Spins 3600 degrees every 30 seconds (120 degrees per second) with no end. setRank and
    // setVisibleRank control only its visibility.
    img_xoay.addAction(Actions.forever(Actions.rotateBy( 3600.0f,  30.0f)));
    img_xoay.setTouchable(Touchable.disabled);
    img_xoay.setOrigin(img_xoay.getWidth()/2, img_xoay.getHeight()/2);
    
    ani_thang = new Image(ResourceManager.shared().thangRegions[0]);
    ani_thang.setTouchable(Touchable.disabled);
    
    chat = new Chat();
    chip = new Chip();
    
    img_sap3chi = new Image(ResourceManager.shared().sap3ChiRegion);
    img_sap3chi.setOrigin(img_sap3chi.getWidth()/2, img_sap3chi.getHeight()/2);
    img_sap3chi.setScale(0.7f);
    
    // Layout is relative to the group origin. The avatar is centred horizontally with its bottom
    // at y=0, and the frame is centred on the avatar vertically. The name sits near the top of the
    // frame and the money near its bottom.
    avatar.setPosition(-avatar.getWidth() / 2.0f, 0.0f);
    khung_avatar.setPosition(-khung_avatar.getWidth() / 2.0f, -(khung_avatar.getHeight() - avatar.getHeight()) / 2.0f);
    name.setPosition(khung_avatar.getX(), khung_avatar.getY() + khung_avatar.getHeight() - 10.0f);
    money.setPosition(khung_avatar.getX(), khung_avatar.getY() + 10.0f);
    ready.setPosition(khung_avatar.getX() + khung_avatar.getWidth() - (master.getWidth() / 2.0f), khung_avatar.getY() + khung_avatar.getHeight() - (master.getHeight() / 2.0f));
    master.setPosition(khung_avatar.getX() + (khung_avatar.getWidth() / 2.0f) - (master.getWidth() / 2.0f), khung_avatar.getY() + khung_avatar.getHeight() - 7.0f);
    timer.setPosition((khung_avatar.getX() + (khung_avatar.getWidth() / 2.0f)) - (timer.getWidth() / 2.0f), (khung_avatar.getY() + (khung_avatar.getHeight() / 2.0f)) - (timer.getHeight() / 2));
    img_xoay.setPosition(-img_xoay.getWidth()/2, khung_avatar.getHeight()/2 - img_xoay.getHeight()/2);
    action.setPosition(-action.getWidth()/2, -action.getHeight()/2);
    bkg_click_ava.setPosition((khung_avatar.getWidth() / 2.0f) - 20.0f, (khung_avatar.getHeight() / 2.0f) - (bkg_click_ava.getHeight() / 2.0f)  - 20.0f);
    btn_duoi.setPosition(bkg_click_ava.getX() + 22, bkg_click_ava.getY() + (bkg_click_ava.getHeight() / 2.0f)  + 5.0f);
    btn_info.setPosition(btn_duoi.getX(), btn_duoi.getY() - btn_info.getHeight() - 5.0f);
    btn_invite.setPosition(-btn_invite.getWidth()/2, 0);
    chat.setPosition(-chat.getWidth()/2 + 30.0f, 20);
    
    img_xepxong.setPosition(-img_xepxong.getWidth()/2, 0);
    img_sap3chi.setPosition(-img_sap3chi.getWidth()/2, 20);

    // Added first so it draws behind every other child.
    addActor(img_xoay);
    
    // Children draw in the order they are added. initPlayer runs inside this constructor, so it
    // runs before any subclass field initializers, and an initializer would overwrite whatever
    // initPlayer assigned. In a ChanPlayer4, seat 0 adds cardHandChan before the avatar widgets so
    // its cards draw underneath. The other ChanPlayer4 seats add the cards last, so they draw on
    // top.
    if (!(this instanceof ChanPlayer4)) {
      addActor(khung_avatar);
      addActor(avatar);
      addActor(money);
      addActor(name);
      addActor(timer);
      addActor(btn_invite);
      addActor(master);
      addActor(ready);
      initPlayer();
      addActor(cardHand);
      // Null checks are needed because the base initPlayer creates neither widget. Only subclasses
      // may set them.
      if (lb_diemBacay != null) {
        addActor(lb_diemBacay);
      }
      if (img_hand != null) {
        addActor(img_hand);
      }
    } else if (pos == 0) {
      initPlayer();
      addActor(cardHandChan);
      addActor(khung_avatar);
      addActor(avatar);
      addActor(money);
      addActor(name);
      addActor(timer);
      addActor(btn_invite);
      addActor(master);
      addActor(ready);
    } else {
      addActor(khung_avatar);
      addActor(avatar);
      addActor(money);
      addActor(name);
      addActor(timer);
      addActor(btn_invite);
      addActor(master);
      addActor(ready);
      initPlayer();
      addActor(cardHandChan);
    }

    
    // PhomPlayer seats never get the card-count label.
    if(!(this instanceof PhomPlayer)) {
      addActor(soBai);  
    }
    addActor(chip);
    addActor(img_xepxong);
    addActor(action);
    addActor(ani_thang);
    addActor(img_sap3chi);
    addActor(text_MD_small_am);
    addActor(text_MD_small_duong);
    addActor(chat);
    addActor(bkg_click_ava);
    addActor(btn_duoi);
    addActor(btn_info);
    // Uses cardHand's position as it stands when construction ends, so a later move of the hand
    // leaves the count label behind.
    soBai.setPosition(cardHand.getX()+2, cardHand.getY()+3);
    xChip = chip.getX();
    yChip = chip.getY();
    // Every seat starts empty and hidden until CreateInfoPlayer fills it.
    setExit();
    
  }

  public boolean isTurn() {
    return isTurn;
  }

  public void setTurn(boolean isTurn) {
    this.isTurn =isTurn;
  }

  public String getName() {
    return st_name;
  }

  /**
   * The name fields update at once, and the label updates later on the render thread. A full_name
   * longer than 10 characters is cut to its first 10 plus "..", so 14 characters become 10 plus
   * "..". A null full_name would throw at length(); setExit passes "".
   */
  public void setName(String name,String full_name) {
    st_name = name;
    this.full_name = full_name;
    String nameFN = full_name;
    if (nameFN.length() > 10) {
      nameFN =  full_name.substring(0,10) + "..";
    }
    final String shownName = nameFN;
    Gdx.app.postRunnable (new Runnable() {
      @Override
      public void run() {
        ABSUser.this.name.setText(shownName);
      }
    });
  }

  /**
   * Example: with a previous value of 1000, a new value of 1500 floats "+" and the formatted 500
   * in the duong label. A new value of 700 floats "-" and 300 in the am label. An equal value
   * shows nothing. The field updates at once and the label on the render thread.
   */
  public void setMoney(int folowMoney) {
    int diff = folowMoney - this.folowMoney;
    if (diff > 0) {
      setTextMDSmall("+" + BaseInfo.formatMoney(diff), false);
    } else if (diff < 0) {
      setTextMDSmall("-" + BaseInfo.formatMoney(-diff), true);
    }
    
    this.folowMoney = folowMoney;
    Gdx.app.postRunnable (new Runnable() {
      @Override
      public void run() {
        money.setText(""+BaseInfo.formatMoney(folowMoney));
      }
    });
  }

  public int getFolowMoney() {
    return folowMoney;
  }

  protected void initCardHand() {
    // Only the local seat (pos 0) builds its hand with different flags. Every other seat shares
    // the second form.
    if (pos == 0) {
      cardHand = new ArrayCard(1, 550, false, 13, false, true, casinoStage.screen.game);
    } else {
      cardHand = new ArrayCard(1, 550, true, 13, false, false, casinoStage.screen.game);
    }
  }

  /**
   * While isTurn is true, each frame adds delta to dura. While dura stays below timerTurnTable,
   * percent = dura*100/timeReceiveTurn, so the two must use the same unit. Example:
   * timeReceiveTurn 20 and dura 16 give 80, which is above 75, so seat 0 starts countdown audio if
   * the game has started. Every branch at or below 75 pauses the audio. A timeReceiveTurn of 0
   * pins percent at 1. Once dura reaches timerTurnTable the ring stops updating and seat 0's audio
   * is paused.
   */
  public void act(float delta) {
    super.act(delta);
    if (isTurn) {
      timer.setVisible(true);
      dura += delta;
      if (dura < BaseInfo.gI().timerTurnTable) {
        float percent;
        if (casinoStage.timeReceiveTurn == 0) {
          percent = 1f;
        } else {
          percent = (dura * 100) / casinoStage.timeReceiveTurn;
        }
        if (percent > 75.0f) {
          if (pos == 0 && casinoStage.isStart) {
            BaseInfo.gI().startCountDownAudio();
          }
        } else if (percent > 50.0f) {
          if (pos == 0 && BaseInfo.gI().media_countdown != null) {
            BaseInfo.gI().media_countdown.pause();
          }
        } else if (percent > 25.0f) {
          if (pos == 0 && BaseInfo.gI().media_countdown != null) {
            BaseInfo.gI().media_countdown.pause();
          }
        } else if (pos == 0 && BaseInfo.gI().media_countdown != null) {
          BaseInfo.gI().media_countdown.pause();
        }
        timer.setPercentage(percent);
      }
      if (dura >= BaseInfo.gI().timerTurnTable && pos == 0) {
        if (BaseInfo.gI().media_countdown != null) {
          BaseInfo.gI().media_countdown.pause();
        }
      }
    } else {
      dura = 0;
      if (pos == 0) {
        if (BaseInfo.gI().media_countdown != null) {
          BaseInfo.gI().media_countdown.pause();
        }
      }
      timer.setVisible(false);
    }
  }
  
  /**
   * An empty hook. The constructor calls it so subclasses can create cardHandChan, lb_diemBacay,
   * img_hand and similar widgets before they are added.
   */
  protected void initPlayer() {
    
  }
  
  public void setSitPlayer(String Name, String Money) {
    khung_avatar.setVisible(true);
  }

  /**
   * Gender 0 selects the women's head image, and any other value selects the men's.
   */
  public void setavatar(byte gender) {
      if (gender == 0) {
        avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("women_head1")));
      } else {
        avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("men_head1")));
      }
  }
  


  /**
   * Calling again while the text is floating clears the running actions and restarts the
   * animation. The label starts at y=-30, rises to y=130 over 0.5 s, stays for 3 s, then hides, so
   * it is visible for about 3.5 s.
   */
  public void setTextMDSmall(final String text, final boolean isAM) {
    Gdx.app.postRunnable(new Runnable() {
      public void run() {
        if (isAM) {
          text_MD_small_duong.setVisible(false);
          text_MD_small_am.setVisible(true);
          text_MD_small_am.clearActions();
          text_MD_small_am.setText(text);
          text_MD_small_am.setPosition(khung_avatar.getX(), -30);
          text_MD_small_am.addAction(Actions.sequence(Actions.moveTo(text_MD_small_am.getX(), 130, 0.5f), Actions.delay(3.0f),Actions.run(new Runnable() {
            @Override
            public void run() {
              text_MD_small_am.setVisible(false);
            }
          })));
        } else {
          text_MD_small_am.setVisible(false);
          text_MD_small_duong.clearActions();
          text_MD_small_duong.setText(text);
          text_MD_small_duong.setVisible(true);
              text_MD_small_duong.setPosition(khung_avatar.getX(), -30);
              
          text_MD_small_duong.addAction(Actions.sequence(Actions.moveTo(text_MD_small_duong.getX(), 130, 0.5f), Actions.delay(3.0f),Actions.run(new Runnable() {
            @Override
            public void run() {
              text_MD_small_duong.setVisible(false);
            }
          })));
        }
      }
    });
    
  }
  
  public void setAction(final int id) {
    // Only ids 0 to 8 are accepted, and each must index an entry in actionRegions. Others are
    // ignored.
    if(id < 0 || id > 8) return;
    Gdx.app.postRunnable(new Runnable() {
      public void run() {
        action.clearActions();
        action.setVisible(true);
        TextureRegionDrawable textDraw = new TextureRegionDrawable(ResourceManager.shared().actionRegions[id]);
        action.setDrawable(textDraw);
        // Drawn at 70% of the region size and centred on x. It rises from y=-30 to y=70 over 1.2
        // s, then hides.
        action.setSize( textDraw.getRegion().getRegionWidth()*0.7f, textDraw.getRegion().getRegionHeight()*0.7f);
        action.setPosition(-action.getWidth()/2, -30.0f);
        action.addAction(Actions.sequence(Actions.moveTo(action.getX(), 70, 1.2f),Actions.run(new Runnable() {
          @Override
          public void run() {
            action.setVisible(false);
          }
        })));
      }
    });
  }

  /**
   * Hides every seat widget, clears the flags, chips, hand and phom arrays, and ends with
   * resetData. If cardPhom is set, each of its entries must be non-null.
   */
  public void setExit() {
    img_sap3chi.setVisible(false);
    khung_avatar.setVisible(false);
    timer.setVisible(false);
    setName("","");
    name.setVisible(false);
    action.setVisible(false);
    money.setVisible(false);
    master.setVisible(false);
    ready.setVisible(false);
    avatar.setVisible(false);
    img_xoay.setVisible(false);
    ani_thang.setVisible(false);
    action.setVisible(false);
    btn_info.setVisible(false);
    btn_duoi.setVisible(false);
    bkg_click_ava.setVisible(false);
    chip.setMoneyChip(0);
    chat.setVisible(false);
    setSit(false);
    cardHand.removeAllCard();
    setSoBai(0);
    isPlaying = false;
    cardHand.setAllMo(false);
    cardHand.removeAllCard();
    setMaster(false);
    setReady(false);
    setMoneyChip(0);
    if (cardPhom != null) {
      for (int i = 0; i < cardPhom.length; i++) {
        cardPhom[i].setAllMo(false);
        cardPhom[i].removeAllCard();
      }
    }
    resetData();
  }

  private void setGendel(byte gender) {
    setavatar(gender);
  }

  /**
   * Shows the seat for the player in pl. The money label is set directly rather than through
   * setMoney, so joining shows no floating difference. The ready badge is applied only when the
   * player is not master.
   */
  public void CreateInfoPlayer(PlayerInfo pl) {
    khung_avatar.setVisible(true);
    avatar.setVisible(true);
    money.setVisible(true);
    btn_info.setVisible(false);
    btn_duoi.setVisible(false);
    img_sap3chi.setVisible(false);
    setMoneyChip(0);
    gender = pl.gender;
    setGendel(gender);
    setName(pl.name,pl.full_name);
    name.setVisible(true);
    action.setVisible(false);
    folowMoney = pl.folowMoney;
    money.setText(""+BaseInfo.formatMoney(folowMoney));
    setMaster(pl.isMaster);
    if (!isMaster()) {
      setReady(pl.isReady);
    }
    setInvite(pl.isVisibleInvite);
    bkg_click_ava.setVisible(false);
    serverPos = pl.posServer;
    setSit(true);
    cardHand.removeAllCard();
    setSoBai(0);
    isSit = true;
    isPlaying = false;
    img_xoay.setVisible(false);
    ani_thang.setVisible(false);
    text_MD_small_am.setVisible(false);
    text_MD_small_duong.setVisible(false);
    // Clears any floating money animation left running from the seat's previous occupant, on the
    // render thread where those actions run.
    Gdx.app.postRunnable(new Runnable() {
      public void run() {
        text_MD_small_am.clearActions();
        text_MD_small_duong.clearActions();
        text_MD_small_am.setVisible(false);
        text_MD_small_duong.setVisible(false);
      }
    });
  }

  /**
   * A count of 0 empties the hand at once and hides the label. Any other count shows as text. Both
   * label updates are posted to the render thread.
   */
  public void setSoBai(final int soBai) {
    if(soBai == 0) {
      cardHand.removeAllCard();
      Gdx.app.postRunnable(new Runnable() {
        
        @Override
        public void run() {
          ABSUser.this.soBai.setVisible(false);
          ABSUser.this.soBai.setText("");
        }
      });
    } else {
      Gdx.app.postRunnable(new Runnable() {
        @Override
        public void run() {
          ABSUser.this.soBai.setText("" + soBai);
          ABSUser.this.soBai.setVisible(true);
        }
      });
    }
  }

  public boolean isMaster() {
    return isMaster;
  }

  public void setMaster(boolean isMaster) {
    this.isMaster = isMaster;
    master.setVisible(isMaster);
  }

  public void setInvite(boolean isInvite) {
    btn_invite.setVisible(isInvite);
  }

  public boolean isReady() {
    return isReady;
  }

  public void setReady(boolean isReady) {
    this.isReady = isReady;
    ready.setVisible(isReady);
  }

  public int getPos() {
    return pos;
  }

  public void setPos(int pos) {
    this.pos = pos;
  }

  public boolean isSit() {
    return isSit;
  }
  
  public void setPlaying(boolean isPlaying) {
    this.isPlaying = isPlaying;
  }
  
  public boolean isPlaying() {
    return isPlaying;
  }

  public void setSit(boolean isSit) {
    this.isSit = isSit;
  }

  /**
   * After 0.35 s, and only if the table has stopped playing and the seat is still taken, this
   * cancels running card actions and schedules resetData 5 s later unless a new game has started.
   * It then lays out the revealed cards. cardHand.clearActions also drops any earlier pending
   * sequence, such as a previous scheduled reset.
   */
  public void setCardHandInFinishGame(final int[] cards) {
      cardHand.addAction(Actions.sequence(Actions.delay(0.35f),Actions.run(new Runnable() {
        public void run() {
          if(casinoStage.isPlaying == false && isSit) {
            Vector2[] posNew = new Vector2[cards.length];
            for(int i = 0; i < cardHand.getSizeArrayCard(); i++) {
              cardHand.getCardbyPos(i).clearActions();
            } 
            cardHand.clearActions();
            int i = 0;
            cardHand.addAction(Actions.sequence(Actions.delay(5f), Actions.run(new Runnable() {
              @Override
              public void run() {
                if(!casinoStage.isStart) {
                  resetData();
                }
              }
            })));
            cardHand.setArrCard(cards, false, false, false);
            soBai.setVisible(false);
            // Records each card's laid-out slot, then moves the card to 0,0 and slides it back
            // over 0.3 s, so the cards fan out from the hand origin. An id with no matching card
            // gets a placeholder and is skipped.
            for(i = 0; i < cards.length; i++) {
              if(cardHand.getCardbyID(cards[i]) != null) {
                posNew[i] = new Vector2(cardHand.getCardbyID(cards[i]).getX(), cardHand.getCardbyID(cards[i]).getY());
              } else {
                posNew[i] = new Vector2(0,0);
              }
            }
            for(i = 0; i < cards.length; i++) {
              if(cardHand.getCardbyID(cards[i]) != null) {
                cardHand.getCardbyID(cards[i]).setPosition(0,0);
                cardHand.getCardbyID(cards[i]).addAction(Actions.moveTo(posNew[i].x,posNew[i].y,0.3f));
              }
            }
          }
        }
      })));
  }

  public void setCardHand(int[] card, boolean isDearling, boolean inone, boolean isFlipCard) {
    // The count label shows, with card.length, only when the hand is not being dealt and inone is
    // true.
    if(isDearling) {
        soBai.setVisible(false);
    } else {
      if(!inone) {
        soBai.setVisible(false);
      } else {
        soBai.setVisible(true);
        soBai.setText(card.length+"");
      }
    }
    cardHand.setArrCard(card, isDearling, inone,isFlipCard);
  }

  /**
   * Starts the turn and restarts the elapsed time. act takes the timer's denominator from
   * casinoStage.timeReceiveTurn, not from this argument.
   */
  public void setReceiveTurnTime(long timeReceiveTurn) {
    isTurn = true;
    dura  = 0f;
  }

  /**
   * Rank 0 shows thang region 3 and sets setAllMo(true). Rank 1 shows region 1 with the spinner
   * and sets setAllMo(false). Ranks 2 to 4 show no image and set setAllMo(true). Rank 5 shows
   * region 0 with the spinner and leaves the hand as it is. Any other value changes nothing. Only
   * seat 0 plays win or loss audio.
   */
  public void setRank(int rank) {
    int idTR = -1;
    switch (rank) {
      case 0:
        idTR = 3;
        if (pos == 0) {
          BaseInfo.gI().startLostAudio();
        }
        cardHand.setAllMo(true); 
        break;
      case 1:
        idTR = 1;
        img_xoay.setVisible(true);
        if (pos == 0) {
          BaseInfo.gI().startWinAudio();
        }
        cardHand.setAllMo(false);
        break;
      case 2:
      case 3:
      case 4:
        if (pos == 0) {
          BaseInfo.gI().startLostAudio();
        }
        cardHand.setAllMo(true);
        break;
      case 5:
        idTR = 0;
        img_xoay.setVisible(true);
        if (pos == 0) {
          BaseInfo.gI().startWinAudio();
        }
        break;
      default:
        break;
    }
    if (idTR >= 0) {
      TextureRegionDrawable textDraw = new TextureRegionDrawable(ResourceManager.shared().thangRegions[idTR]);
      ani_thang.setDrawable(textDraw);
      ani_thang.setSize( textDraw.getRegion().getRegionWidth()*0.7f, textDraw.getRegion().getRegionHeight()*0.7f);
      ani_thang.setOrigin(ani_thang.getWidth()/2, ani_thang.getHeight()/2);
      ani_thang.setPosition(-ani_thang.getWidth()/2, khung_avatar.getHeight()/2 - ani_thang.getHeight()/2);
      ani_thang.setVisible(true);
    }
    // These hides are scheduled for every rank. The spinner hides after 10 s and the result image
    // after 1.5 s.
    img_xoay.addAction(Actions.sequence(Actions.delay(10.0f), Actions.run(new Runnable() {
      @Override
      public void run() {
        img_xoay.setVisible(false);
      }
    })));
    ani_thang.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
      @Override
      public void run() {
        ani_thang.setVisible(false);
      }
    })));
  }

  /**
   * true shows both rank images. false hides them and sets setAllMo(false) on the hand.
   */
  public void setVisibleRank(boolean isVi) {
    ani_thang.setVisible(isVi);
    img_xoay.setVisible(isVi);
    if (!isVi) {
      ani_thang.setVisible(false);
      img_xoay.setVisible(false);
      cardHand.setAllMo(false);
    }
  }


  /**
   * Adds idCard to arrC. If isSort is set, this sorts cardHand's cards, not arrC's, and only seat
   * 0 lays them out again.
   */
  public void addToCard(final ArrayCard arrC,int idCard,final boolean isDearling,boolean isTouch, boolean isSort) {
    arrC.addCard(idCard);
    if (isSort) {
      int[] sorted = RTL.sort(cardHand.getArrCardAll());
      if (pos == 0) {
        cardHand.setArrCard(sorted);
      }
    }
    Card card = arrC.getCardbyID(idCard);

    // Falls back to the last card in arrC when the id lookup finds nothing.
    if(card == null)
      card = arrC.getCardbyPos(arrC.getSize() - 1);
    card.setVisible(true);
    final Card cardFN = card;
    if(isDearling) {
      Gdx.app.postRunnable(new Runnable() {
        @Override
        public void run() {
          BaseInfo.gI().startchiabaiAudio();
          cardFN.clearActions();
          float xEnd = cardFN.getX();
          float yEnd = cardFN.getY();
          // The deal animation starts at the centre of the screen, converted into the card's frame
          // by subtracting arrC's parent position, so arrC must have a parent. The card slides to
          // its laid-out slot over Res.speedCard, and then reAddAllCard runs.
          cardFN.setPosition(MainGame._WIDGTH/2 - cardFN.getWidth()/2f -  arrC.getParent().getX(),MainGame._HEIGHT/2  - cardFN.getHeight()/2f -  arrC.getParent().getY());
          cardFN.addAction(Actions.sequence(Actions.moveTo(xEnd, yEnd,Res.speedCard),Actions.run(new Runnable() {
            @Override
            public void run() {
              arrC.reAddAllCard();
            }
          })));
        }
      });
    } else {
      cardFN.setVisible(true);;
    }
    
  }

  /**
   * Nothing happens when the source is empty. The start point is this seat's x plus the source
   * card's x, minus the destination parent's x. Example: seat at 400, source card at 50 and
   * destination parent at 300 give a start of 150, and the card slides from there to its new slot.
   * An id not found in the source uses the first source card's position.
   */
  public void addToCardFromCard(final ChanArrayCard arrCFrom,final ChanArrayCard arrCTo,int idCard,boolean isTouch) {
    ChanCard cardFrom = arrCFrom.getCardbyID(idCard);
    if(arrCFrom.getSize() != 0) {
      if(cardFrom == null) cardFrom = arrCFrom.getCardbyPos(0);
      float xBegin = getX() + cardFrom.getX();
      float yBegin = getY()  + cardFrom.getY();
          
      arrCFrom.removeCardByID(idCard);
      arrCTo.addCard(idCard);
      ChanCard card = arrCTo.getCardbyID(idCard);
      if(card == null)
        card = arrCTo.getCardbyPos(arrCTo.getSize() -1);
      xBegin -= card.getParent().getX();
      yBegin -= card.getParent().getY();
      float xEnd = card.getX();
      float yEnd = card.getY();
      card.setPosition(xBegin, yBegin);
      card.addAction(Actions.moveTo(xEnd, yEnd, Res.speedCard));
    }
  }
  
  /**
   * Same move as the ChanArrayCard overload, applied to ArrayCard hands.
   */
  public void addToCardFromCard(final ArrayCard arrCFrom,final ArrayCard arrCTo,int idCard,boolean isTouch) {
    Card cardFrom = arrCFrom.getCardbyID(idCard);
    if(arrCFrom.getSize() != 0) {
      if(cardFrom == null) cardFrom = arrCFrom.getCardbyPos(0);
      float xBegin = getX() + cardFrom.getX();
      float yBegin = getY()  + cardFrom.getY();
          
      arrCFrom.removeCardByID(idCard);
      arrCTo.addCard(idCard);
      Card card = arrCTo.getCardbyID(idCard);
      if(card == null)
        card = arrCTo.getCardbyPos(arrCTo.getSize() -1);
      xBegin -= card.getParent().getX();
      yBegin -= card.getParent().getY();
      float xEnd = card.getX();
      float yEnd = card.getY();
      card.setPosition(xBegin, yBegin);
      card.addAction(Actions.moveTo(xEnd, yEnd, Res.speedCard));
    }
  }
  public void addToCardHand(int card,boolean isTouch) {
  }

  /**
   * Clears the hand and hides the result and action images. An exception from cardHand3Cay, for
   * example when it was never assigned, is swallowed so the rest of the reset still runs.
   */
  public void resetData()  {
    cardHand.reSet();
    img_sap3chi.setVisible(false);
    cardHand.setAllMo(false);
    cardHand.removeAllCard();
    ani_thang.setVisible(false);
    img_xoay.setVisible(false);
    setTurn(false);
    if(sp_typeCard != null) {
      sp_typeCard.setVisible(false);
    }
    try {
      cardHand3Cay.setAllMo(false);
      cardHand3Cay.removeAllCard();
    } catch (Exception e) {
    }
    
    action.setVisible(false);
    if (img_hand != null) {
      img_hand.setVisible(false);
    }
    if (lb_diemBacay != null) {
      lb_diemBacay.setVisible(false);
    }
  }

  public void setTextChat(String mess) {
    // Empty messages are ignored. The bubble text is set at once, and the history entry is posted
    // to the render thread, marked as the local player's own when pos is 0.
    if (!mess.equals("")) {
      this.chat.setText(mess);
      final String strMess = mess;
      Gdx.app.postRunnable(new Runnable() {
        @Override
        public void run() {
          boolean isMe = false;
          if (pos == 0) {
            isMe = true;
          }
          casinoStage.getHistoryChat().addChat(full_name,strMess,isMe);
        }
      });
    }
    
  }

  protected  void setDuoiVisible(boolean isVisible) {
    btn_duoi.setVisible(isVisible);
  }
  
  protected void setInfoVisible(boolean isVisible) {
    btn_info.setVisible(isVisible);
  }

  /**
   * The base class does nothing here and returns null. Subclasses for specific games override
   * these hooks.
   */
  public void onEatCard(int card) {
  }
  
  public int[] getEatCard() {
    return null;
    
  }
  
  public void setCardPhom(int[] phom) {
    
  }

  public int[] getAllCardPhom() {
    return null;
  }

  public void addCardPhom(int[] phom) {
    
  }

  public void setLoaiBai(int type) {
    
  }

  public void setThangTrang(int type) {
    
  }

  public int getMoneyChip() {
    return chip.getMoneyChip();
  }
  
  public void setSoChip(int money) {
    chip.setSoChip(money);
  }


  public void setMoneyChip(int money) {
    chip.setMoneyChip(money);
  }
  
  /**
   * Runs only while the chip is visible. The chip flies to the centre of the screen in this
   * group's coordinates over 0.6 s, then snaps back to xChip, yChip with its money cleared.
   * Example: a seat at (100, 50) on a 1280 by 720 stage targets (540, 310).
   */
  public void flyMoney() {
    if(chip.isVisible()) {
      setSoChip(0);
      Gdx.app.postRunnable(new Runnable() {
        @Override
        public void run() {
          chip.clearActions();
          chip.addAction(Actions.sequence(Actions.moveTo(MainGame._WIDGTH/2 - getX(), MainGame._HEIGHT/2- getY(),0.6f),Actions.run(new Runnable() {
            @Override
            public void run() {
              chip.setPosition(xChip, yChip);
              setMoneyChip(0);
            }
          })));
        }
      });
      
    }
  }

  /**
   * Only type 2 shows the badge. Types 0 and 1 hide it, and any other value leaves it unchanged.
   */
  public void setXepXong(int type) {
    if (type == 0) {
      img_xepxong.setVisible(false);
    } else if (type == 1) {
      img_xepxong.setVisible(false);
    } else if (type == 2) {
      img_xepxong.setVisible(true);
    }
  }
  
  /**
   * Does nothing when the subclass never created lb_diemBacay. Otherwise it shows the text for 4
   * s, and a repeat call clears the pending hide so the 4 s start again.
   */
  public void setDiem(final String diem) {
    Gdx.app.postRunnable(new Runnable() {
      @Override
      public void run() {
        if (lb_diemBacay != null) {
          lb_diemBacay.setText(diem);
          lb_diemBacay.setVisible(true);
          lb_diemBacay.clearActions();
          lb_diemBacay.addAction(Actions.sequence(Actions.delay(4.0f), Actions.run(new Runnable() {
            @Override
            public void run() {
              lb_diemBacay.setVisible(false);
            }
          })));
        }
      }
    });
    
  }
}
