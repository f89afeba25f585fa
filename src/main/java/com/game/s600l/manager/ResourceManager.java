/*
 * Loads the game's shared graphics, fonts, UI skins, text fields and sound effects through a
 * libGDX AssetManager, and keeps them in one lazily created instance. The work runs in two phases.
 * The queueing methods, load and loadSound, register asset paths with the manager. The retrieval
 * methods, getResource and getSound, take the finished assets back out and store them in public
 * fields here or in fields reached through BaseInfo.gI(), cutting atlases and sheets into regions
 * along the way. The manager must finish loading between the two phases, and loadAllSound does
 * this for sounds in one blocking call. load also splits the card sheet into cardRegions, which
 * getResource reads, so load must run first.
 */
package com.game.s600l.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyTextField;

/**
 * Other code reads the public fields directly, and each asset field stays null until the matching
 * retrieval method has run.
 */
public class ResourceManager {
  /**
   * getResource builds these with two separate createSprite calls, so they are distinct Sprite
   * objects cut from the same atlas region and can be positioned independently.
   */
  public Sprite bkgUsername, bkgPassword;
  int dem;
  /**
   * Both styles hold the same BitmapFont object as the font field, so a font setting changed
   * through one style applies to the other.
   */
  public TextButton.TextButtonStyle styleButton1, styleButton2;

  private static ResourceManager _shared;
  /**
   * Creates the instance on the first call and returns that same instance on every later call;
   * nothing else here assigns _shared.
   */
  public static ResourceManager shared() {
    if (_shared == null) {
      _shared = new ResourceManager();
    }

    return _shared;
  }

  /**
   * Filled by getResource from fonts queued in load; getResource switches each font's first page
   * texture to Linear filtering.
   */
  public BitmapFont font;
  public BitmapFont font_blue;
  /**
   * getResource assigns this from the same path as font_blue, so the manager hands back the same
   * cached BitmapFont and both fields refer to one object.
   */
  public BitmapFont fontbutton;
  public BitmapFont fontMoneyDo;
  public BitmapFont fontMoneyVang;
  /**
   * getResource creates each of these anew with empty text and skinMain, so calling it again
   * replaces the fields and drops any text typed into the old instances.
   */
  public MyTextField txtUsername, txtUsername2, txtPassword, txtRePassword, txtChat,
      txtPhoneNumber, txtSeri, txtMaSoThe, txtOldPass, txtNewPass, txtConfirm;
  public Sprite logo, background, backgroundDialog;
  public TextureRegion sap3ChiRegion, xepXongRegion;
  /**
   * Index order follows the name arrays in getResource: chiRegions has 3 entries, typecardRegions
   * 9, thangRegions 6 and thangTrangRegions 6.
   */
  public TextureRegion[] chiRegions, typecardRegions, thangRegions, thangTrangRegions;
  /**
   * Twelve animation frames taken from atlas regions wait00 through wait11, in that order.
   */
  public TextureRegion[] waiting;
  /**
   * Grid from load holding 5 rows of 13 cells, indexed [row][column]; it is read only when
   * getResource flattens it into card.
   */
  private TextureRegion[][] cardRegions;
  /**
   * Nine regions in the order of the action name array in getResource; for example, index 4 is
   * "action_call".
   */
  public TextureRegion[] actionRegions;
  public Skin skinMain;
  public Skin skinKeyboard;
  /**
   * The "chip" region split into fifths of its width at full height, which gives one row:
   * chipRegions[0][0] to chipRegions[0][4].
   */
  public TextureRegion[][] chipRegions;
  /**
   * Flattened card sheet with 53 entries; index = row * 13 + column of cardRegions, plus entry 52,
   * which is the first cell of row 4.
   */
  public TextureRegion[] card;
  public TextureRegion khungchonphong;
  public TextureRegion bkgrow2;
  public TextureRegion dtht2;
  public TextureRegion bkgrow1;
  public TextureRegion banpoker;
  public TextureRegion banchan;
  public TextureRegion banphom;
  /**
   * getResource points this and bkgchongame at the same region object as bkglogin.
   */
  public TextureRegion bkgtable;
  public TextureRegion bkglogin;
  public TextureRegion bkg_noti;
  public TextureRegion bkgchongame;
  public TextureRegion sangtren;
  public TextureRegion sangduoi;


  /**
   * Only queues paths; nothing is decoded until the manager updates or finishes, and getSound
   * before that point fails. countdown and timecount are queued as Music, which is streamed, while
   * the rest are Sound, which is loaded whole into memory.
   */
  public void loadSound(AssetManager manager) {
    manager.load("mains500/sounds/alert.mp3", Sound.class);
    manager.load("mains500/sounds/chiabai.mp3", Sound.class);
    manager.load("mains500/sounds/countdown.mp3", Music.class);
    manager.load("mains500/sounds/lose.mp3", Sound.class);
    manager.load("mains500/sounds/message.mp3", Sound.class);
    manager.load("mains500/sounds/timecount.mp3", Music.class);
    manager.load("mains500/sounds/totatca.mp3", Sound.class);
    manager.load("mains500/sounds/win.mp3", Sound.class);
    manager.load("mains500/keyboard/fx_standard.mp3", Sound.class);
    manager.load("mains500/keyboard/fx_delete.mp3", Sound.class);
    manager.load("mains500/keyboard/fx_spacebar.mp3", Sound.class);


    // Chan
    manager.load("mains500/sounds/ChanSound/anchoso.mp3", Sound.class);
    // The ChanSound files from here on are read back by getSound into chan_ and u_ fields, and
    // every path here needs a matching get there.
    manager.load("mains500/sounds/ChanSound/anluon.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/baovecheocanh.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/chiu.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/dinotluon.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/duoian.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/duoidung.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/duoiluon.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/hetbatroi.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/hetcuuroi.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/hetlucroi.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/hetnguroi.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/hettamroi.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/hetthatroi.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/hetturoi.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/oihetnhiroi.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/uluon.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/uroi.mp3", Sound.class);

    manager.load("mains500/sounds/ChanSound/anngon.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/angidanhnaychangmaymau.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/cuocdat.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/chonggay.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/tuxebo.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/nguchua.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/nguvangoichichi.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/thatvong.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/batchep.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/cakheo.mp3", Sound.class);

    // getSound stores the sounds from this group in the u_ fields, apart from nhairoi.
    manager.load("mains500/sounds/ChanSound/xuong.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/thong.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/thienu.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/cochiu.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/haichiu.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/bachiu.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/bonchiu.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/cothienkhai.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/haithienkhai.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/bathienkhai.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/bonthienkhai.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/cobon.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/haibon.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/babon.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/bonbon.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/leo.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/haileo.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/baleo.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/bonleo.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/tom.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/haitom.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/batom.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/bontom.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/chiuu.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/ubon.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/bachthu.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/bachthuchi.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/bachdinh.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/tamdo.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/kinhtuchi.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/thapthanh.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/caloisandinh.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/hoaroicuaphat.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/chi.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/khongchan.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/nguongbatca.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/nhalauxehoi.mp3", Sound.class);
    manager.load("mains500/sounds/ChanSound/nhairoi.mp3", Sound.class);
  }

  /**
   * Each path must already be loaded with the same type it was queued with: AssetManager.get
   * throws when an asset is not loaded, so countdown and timecount must be requested as Music
   * here, as in loadSound.
   */
  public void getSound(AssetManager manager) {
    BaseInfo.gI().media_alert = manager.get("mains500/sounds/alert.mp3", Sound.class);
    BaseInfo.gI().media_chiabai = manager.get("mains500/sounds/chiabai.mp3", Sound.class);
    // Kept as Music here because loadSound queued it as Music; asking for Sound.class would not
    // find the loaded asset.
    BaseInfo.gI().media_countdown = manager.get("mains500/sounds/countdown.mp3", Music.class);
    BaseInfo.gI().media_thua = manager.get("mains500/sounds/lose.mp3", Sound.class);
    BaseInfo.gI().media_message = manager.get("mains500/sounds/message.mp3", Sound.class);
    BaseInfo.gI().media_timecount = manager.get("mains500/sounds/timecount.mp3", Music.class);
    BaseInfo.gI().media_to = manager.get("mains500/sounds/totatca.mp3", Sound.class);
    BaseInfo.gI().media_thang = manager.get("mains500/sounds/win.mp3", Sound.class);
    BaseInfo.gI().media_keyboardNormal = manager.get("mains500/keyboard/fx_standard.mp3", Sound.class);
    BaseInfo.gI().media_keyboardDelete = manager.get("mains500/keyboard/fx_delete.mp3", Sound.class);
    BaseInfo.gI().media_keyboardSpase = manager.get("mains500/keyboard/fx_spacebar.mp3", Sound.class);

    //CHAN
    BaseInfo.gI().chan_anchoso = manager.get("mains500/sounds/ChanSound/anchoso.mp3", Sound.class);
    BaseInfo.gI().chan_anluon = manager.get("mains500/sounds/ChanSound/anluon.mp3", Sound.class);
    BaseInfo.gI().chan_baovecheocanh = manager.get("mains500/sounds/ChanSound/baovecheocanh.mp3", Sound.class);
    BaseInfo.gI().chan_chiu = manager.get("mains500/sounds/ChanSound/chiu.mp3", Sound.class);
    BaseInfo.gI().chan_dinotluon = manager.get("mains500/sounds/ChanSound/dinotluon.mp3", Sound.class);
    BaseInfo.gI().chan_duoian = manager.get("mains500/sounds/ChanSound/duoian.mp3", Sound.class);
    BaseInfo.gI().chan_duoidung = manager.get("mains500/sounds/ChanSound/duoidung.mp3", Sound.class);
    BaseInfo.gI().chan_duoiluon = manager.get("mains500/sounds/ChanSound/duoiluon.mp3", Sound.class);
    BaseInfo.gI().chan_hetbatroi = manager.get("mains500/sounds/ChanSound/hetbatroi.mp3", Sound.class);
    BaseInfo.gI().chan_hetcuuroi = manager.get("mains500/sounds/ChanSound/hetcuuroi.mp3", Sound.class);
    BaseInfo.gI().chan_hetlucroi = manager.get("mains500/sounds/ChanSound/hetlucroi.mp3", Sound.class);
    BaseInfo.gI().chan_hetnguroi = manager.get("mains500/sounds/ChanSound/hetnguroi.mp3", Sound.class);
    BaseInfo.gI().chan_hettamroi = manager.get("mains500/sounds/ChanSound/hettamroi.mp3", Sound.class);
    BaseInfo.gI().chan_hetthatroi = manager.get("mains500/sounds/ChanSound/hetthatroi.mp3", Sound.class);
    BaseInfo.gI().chan_hetturoi = manager.get("mains500/sounds/ChanSound/hetturoi.mp3", Sound.class);
    BaseInfo.gI().chan_oihetnhiroi = manager.get("mains500/sounds/ChanSound/oihetnhiroi.mp3", Sound.class);
    BaseInfo.gI().chan_uluon = manager.get("mains500/sounds/ChanSound/uluon.mp3", Sound.class);
    BaseInfo.gI().chan_uroi = manager.get("mains500/sounds/ChanSound/uroi.mp3", Sound.class);

    BaseInfo.gI().chan_anngon = manager.get("mains500/sounds/ChanSound/anngon.mp3", Sound.class);
    BaseInfo.gI().chan_angidanhnay = manager.get("mains500/sounds/ChanSound/angidanhnaychangmaymau.mp3", Sound.class);
    BaseInfo.gI().chan_cuocdat = manager.get("mains500/sounds/ChanSound/cuocdat.mp3", Sound.class);
    BaseInfo.gI().chan_chonggay = manager.get("mains500/sounds/ChanSound/chonggay.mp3", Sound.class);
    BaseInfo.gI().chan_tuxebo = manager.get("mains500/sounds/ChanSound/tuxebo.mp3", Sound.class);
    BaseInfo.gI().chan_nguchua = manager.get("mains500/sounds/ChanSound/nguchua.mp3", Sound.class);
    BaseInfo.gI().chan_nguvangoichichi = manager.get("mains500/sounds/ChanSound/nguvangoichichi.mp3", Sound.class);
    BaseInfo.gI().chan_thatvong = manager.get("mains500/sounds/ChanSound/thatvong.mp3", Sound.class);
    BaseInfo.gI().chan_batchep = manager.get("mains500/sounds/ChanSound/batchep.mp3", Sound.class);
    BaseInfo.gI().chan_cakheo = manager.get("mains500/sounds/ChanSound/cakheo.mp3", Sound.class);

    BaseInfo.gI().u_xuong = manager.get("mains500/sounds/ChanSound/xuong.mp3", Sound.class);
    BaseInfo.gI().u_thong = manager.get("mains500/sounds/ChanSound/thong.mp3", Sound.class);
    BaseInfo.gI().u_thienu = manager.get("mains500/sounds/ChanSound/thienu.mp3", Sound.class);
    BaseInfo.gI().u_cochiu = manager.get("mains500/sounds/ChanSound/cochiu.mp3", Sound.class);
    BaseInfo.gI().u_haichiu = manager.get("mains500/sounds/ChanSound/haichiu.mp3", Sound.class);
    BaseInfo.gI().u_bachiu = manager.get("mains500/sounds/ChanSound/bachiu.mp3", Sound.class);
    BaseInfo.gI().u_bonchiu = manager.get("mains500/sounds/ChanSound/bonchiu.mp3", Sound.class);
    BaseInfo.gI().u_cothienkhai = manager.get("mains500/sounds/ChanSound/cothienkhai.mp3", Sound.class);
    BaseInfo.gI().u_haithienkhai = manager.get("mains500/sounds/ChanSound/haithienkhai.mp3", Sound.class);
    BaseInfo.gI().u_bathienkhai = manager.get("mains500/sounds/ChanSound/bathienkhai.mp3", Sound.class);
    BaseInfo.gI().u_bonthienkhai = manager.get("mains500/sounds/ChanSound/bonthienkhai.mp3", Sound.class);
    BaseInfo.gI().u_cobon = manager.get("mains500/sounds/ChanSound/cobon.mp3", Sound.class);
    BaseInfo.gI().u_haibon = manager.get("mains500/sounds/ChanSound/haibon.mp3", Sound.class);
    BaseInfo.gI().u_babon = manager.get("mains500/sounds/ChanSound/babon.mp3", Sound.class);
    BaseInfo.gI().u_bonbon = manager.get("mains500/sounds/ChanSound/bonbon.mp3", Sound.class);
    BaseInfo.gI().u_leo = manager.get("mains500/sounds/ChanSound/leo.mp3", Sound.class);
    BaseInfo.gI().u_haileo = manager.get("mains500/sounds/ChanSound/haileo.mp3", Sound.class);
    BaseInfo.gI().u_baleo = manager.get("mains500/sounds/ChanSound/baleo.mp3", Sound.class);
    BaseInfo.gI().u_bonleo = manager.get("mains500/sounds/ChanSound/bonleo.mp3", Sound.class);
    BaseInfo.gI().u_tom = manager.get("mains500/sounds/ChanSound/tom.mp3", Sound.class);
    BaseInfo.gI().u_haitom = manager.get("mains500/sounds/ChanSound/haitom.mp3", Sound.class);
    BaseInfo.gI().u_batom = manager.get("mains500/sounds/ChanSound/batom.mp3", Sound.class);
    BaseInfo.gI().u_bontom = manager.get("mains500/sounds/ChanSound/bontom.mp3", Sound.class);
    BaseInfo.gI().u_chiuu = manager.get("mains500/sounds/ChanSound/chiuu.mp3", Sound.class);
    BaseInfo.gI().u_ubon = manager.get("mains500/sounds/ChanSound/ubon.mp3", Sound.class);
    BaseInfo.gI().u_bachthu = manager.get("mains500/sounds/ChanSound/bachthu.mp3", Sound.class);
    BaseInfo.gI().u_bachthuchi = manager.get("mains500/sounds/ChanSound/bachthuchi.mp3", Sound.class);
    BaseInfo.gI().u_bachdinh = manager.get("mains500/sounds/ChanSound/bachdinh.mp3", Sound.class);
    BaseInfo.gI().u_tamdo = manager.get("mains500/sounds/ChanSound/tamdo.mp3", Sound.class);
    BaseInfo.gI().u_kinhtuchi = manager.get("mains500/sounds/ChanSound/kinhtuchi.mp3", Sound.class);
    BaseInfo.gI().u_thapthanh = manager.get("mains500/sounds/ChanSound/thapthanh.mp3", Sound.class);
    BaseInfo.gI().u_caloisandinh = manager.get("mains500/sounds/ChanSound/caloisandinh.mp3", Sound.class);
    BaseInfo.gI().u_hoaroicuaphat = manager.get("mains500/sounds/ChanSound/hoaroicuaphat.mp3", Sound.class);
    BaseInfo.gI().u_chi = manager.get("mains500/sounds/ChanSound/chi.mp3", Sound.class);
    BaseInfo.gI().u_khongchan = manager.get("mains500/sounds/ChanSound/khongchan.mp3", Sound.class);
    BaseInfo.gI().u_nguongbatca = manager.get("mains500/sounds/ChanSound/nguongbatca.mp3", Sound.class);
    BaseInfo.gI().u_nhalauxehoi = manager.get("mains500/sounds/ChanSound/nhalauxehoi.mp3", Sound.class);
    BaseInfo.gI().chan_nhairoi = manager.get("mains500/sounds/ChanSound/nhairoi.mp3", Sound.class);
  }

  /**
   * finishLoading blocks until every queued asset is done, not just the sounds, so any textures or
   * fonts that load already queued are also complete when getSound runs.
   */
  public void loadAllSound(AssetManager manager) {
    loadSound(manager);
    manager.finishLoading();
    getSound(manager);
  }

  /**
   * Queues atlases, skins, background music and fonts for asynchronous loading, but creates the
   * card texture at once on the calling thread. The manager must finish these before getResource,
   * and the card texture is created directly rather than through the manager, so the manager does
   * not track it.
   */
  public void load(AssetManager manager) {
    manager.load("mains500/gamecard.atlas", TextureAtlas.class);
    manager.load("mains500/keyboard/image.atlas", TextureAtlas.class);
    manager.load("mains500/gamecard.json", Skin.class);
    manager.load("mains500/keyboard/image.json", Skin.class);
    manager.load("mains500/sounds/bgmusic.mp3", Music.class);

    // One parameter object is shared by every font queued below, and it sets only the minification
    // filter; getResource later sets both filters on each font's page texture.
    BitmapFontLoader.BitmapFontParameter param = new BitmapFontLoader.BitmapFontParameter();
    param.minFilter = Texture.TextureFilter.Linear;
    manager.load("fonts500/font.fnt", BitmapFont.class, param);
    manager.load("fonts500/font_blue.fnt", BitmapFont.class, param);
    manager.load("fonts500/font_money.fnt", BitmapFont.class, param);
    manager.load("fonts500/font_number1.fnt", BitmapFont.class, param);
    manager.load("fonts500/font_number2.fnt", BitmapFont.class, param);


    // card
    Texture tex = new Texture(Gdx.files.internal("mains500/cardall.png"));
    // Linear in both directions smooths the card faces when they are drawn smaller or larger than
    // their pixel size.
    tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

//        || Để lấy dc nguyên con thẻ bài, kích thước được chỉ định trước từ method split
    TextureRegion tmpcard = new TextureRegion(tex);
    // Splits the sheet into 13 columns by 5 rows; for a sheet 1300 pixels wide and 500 high, each
    // cell is 100 by 100, and integer division drops any leftover pixels at the right or bottom
    // edge.
    cardRegions = tmpcard.split(tmpcard.getRegionWidth() / 13, tmpcard.getRegionHeight() / 5);
  }

  private void getResource() {
  }

  /**
   * Requires load to have run and the manager to have finished loading; it reads cardRegions from
   * load, and every manager.get here throws on an asset that is not loaded. Each call rebuilds the
   * sprites, styles, text fields and region arrays.
   */
  public void getResource(AssetManager manager) {
    BaseInfo.gI().media_bg_music = manager.get("mains500/sounds/bgmusic.mp3", Music.class);
    // Both atlases are read before any region lookups below, because the sprites and regions all
    // come from atlasMain.
    atlasMain = manager.get("mains500/gamecard.atlas", TextureAtlas.class);
    atlasKeyBoard = manager.get("mains500/keyboard/image.atlas", TextureAtlas.class);

    font = manager.get("fonts500/font.fnt", BitmapFont.class);
    // getRegion returns only the first page, so a font split across several page textures would
    // have only that page filtered.
    font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    font_blue = manager.get("fonts500/font_blue.fnt", BitmapFont.class);
    font_blue.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    // The same cached font as font_blue, so the filter call below repeats the one just made.
    fontbutton = manager.get("fonts500/font_blue.fnt", BitmapFont.class);
    fontbutton.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


    fontMoneyDo = manager.get("fonts500/font_number1.fnt", BitmapFont.class);
    fontMoneyDo.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    fontMoneyVang = manager.get("fonts500/font_number2.fnt", BitmapFont.class);
    fontMoneyVang.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    skinMain = manager.get("mains500/gamecard.json", Skin.class);
    // Skin.getFont throws if the skin JSON defines no font named "default-font".
    skinMain.getFont("default-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    skinKeyboard = manager.get("mains500/keyboard/image.json", Skin.class);

    // createSprite returns a new Sprite on each call, or null when the atlas has no region by that
    // name.
    backgroundDialog = atlasMain.createSprite("bkg_noti");
    styleButton1 = new TextButton.TextButtonStyle();
    styleButton1.fontColor = Color.GRAY;
    styleButton1.font = font;
    // setScale changes the shared font data, so the 1.1 scale also applies to styleButton2 and to
    // every other user of font; it sets an absolute value, so repeated calls do not compound it.
    styleButton1.font.getData().setScale(1.1f);

    styleButton2 = new TextButton.TextButtonStyle();
    styleButton2.fontColor = Color.WHITE;
    styleButton2.font = font;

    background = atlasMain.createSprite("bkg");
    logo = atlasMain.createSprite("logo");
    bkgUsername = atlasMain.createSprite("bkg_edittext1");
    // This uses the same region name as bkgUsername but is a separate Sprite, so moving one leaves
    // the other in place.
    bkgPassword = atlasMain.createSprite("bkg_edittext1");

    // Every field here is built after skinMain is assigned, because each text field takes its look
    // from that skin.
    txtUsername = new MyTextField("", skinMain);
    txtUsername2 = new MyTextField("", skinMain);
    txtPassword = new MyTextField("", skinMain);
    txtRePassword = new MyTextField("", skinMain);
    txtPhoneNumber = new MyTextField("", skinMain);
    txtMaSoThe = new MyTextField("", skinMain);
    txtSeri = new MyTextField("", skinMain);
    txtOldPass = new MyTextField("", skinMain);
    txtNewPass = new MyTextField("", skinMain);
    txtConfirm = new MyTextField("", skinMain);
    txtChat = new MyTextField("", skinMain);

    // findRegion returns null for a name the atlas lacks, and nothing here checks for it, so a
    // missing name leaves a null field or array entry for callers to hit.
    xepXongRegion = atlasMain.findRegion("xepxong");
    // Region "chi1" goes to index 0, so an entry sits one below the number in its region name.
    chiRegions = new TextureRegion[3];
    chiRegions[0] = atlasMain.findRegion("chi1");
    chiRegions[1] = atlasMain.findRegion("chi2");
    chiRegions[2] = atlasMain.findRegion("chi3");
    sap3ChiRegion = atlasMain.findRegion("sapchi");


    String[] maubinh = { "maubinh_rongcuon", "maubinh_sanhrong", "maubinh_5doi1sam",
        "maubinh_lucphebon", "maubinh_3caithung", "maubinh_3caisanh" };
    // The array is sized from the name list, so adding a name adds a slot without any other
    // change.
    thangTrangRegions = new TextureRegion[maubinh.length];
    for (int i = 0; i < maubinh.length; ++i) {
      thangTrangRegions[i] = atlasMain.findRegion(maubinh[i]);
    }


    //  || Các lá bài đã dc chia nên mình sẽ gắn nó vào mảng 1 chiều gồm từ con 0 đến con 52
    card = new TextureRegion[53];
    // Each pass copies column i of rows 0 to 3; for i = 2 this fills card[2], card[15], card[28]
    // and card[41] from cardRegions[0..3][2].
    for (int i = 0; i < 13; ++i) {
      card[i] = cardRegions[0][i];
      card[i + 13] = cardRegions[1][i];
      card[i + 26] = cardRegions[2][i];
      card[i + 39] = cardRegions[3][i];
    }
    // Row 4 of the sheet adds only its first cell, which makes the 53rd entry.
    card[52] = cardRegions[4][0];


//    || Rank
    String[] rank = { "rank_u", "rank_thang", "rank_thangtrang", "rank_mom", "rank_cong",
        "rank_lung" };
    // Fixed at 6 to match the six rank names; a longer name list would overrun this array inside
    // the loop.
    thangRegions = new TextureRegion[6];
    for (int i = 0; i < rank.length; ++i) {
      thangRegions[i] = atlasMain.findRegion(rank[i]);
    }


//    || Action
    String[] action = { "action_xembai", "action_boluot", "action_check", "action_theo",
        "action_call", "action_upbo", "action_fold", "action_to", "action_raise",  };
    // Fixed at 9, which equals the number of action names, so both must change together.
    actionRegions = new TextureRegion[9];
    for (int i = 0; i < action.length; ++i) {
      actionRegions[i] = atlasMain.findRegion(action[i]);
    }


//    || TypeCard

    String[] typeCard = { "type_mauthau", "type_doi", "type_thu", "type_samco", "type_sanh",
        "type_thung", "type_culu", "type_tuquy", "type_thungphasang" };
    // Fixed at 9 to match the nine typeCard names, and index order follows that list.
    typecardRegions = new TextureRegion[9];
    for (int i = 0; i < typeCard.length; ++i) {
      typecardRegions[i] = atlasMain.findRegion(typeCard[i]);
    }

    // chip
    chipRegions = atlasMain.findRegion("chip").split(
        atlasMain.findRegion("chip").getRegionWidth() / 5,
        atlasMain.findRegion("chip").getRegionHeight()
    );

    // waiting
    waiting = new TextureRegion[12];
    // Frames with an index below 10 get a zero pad, so the names run wait00 to wait09 and then
    // wait10 and wait11.
    for (int i = 0; i < 12; ++i) {
      if (i < 10) {
        waiting[i] = atlasMain.findRegion("wait0" + i);
      } else {
        waiting[i] = atlasMain.findRegion("wait" + i);
      }

    }

    khungchonphong = atlasMain.findRegion("khungchonphong");
    bkgrow2 = atlasMain.findRegion("bkgrow2");
    dtht2 = atlasMain.findRegion("dtht2");
    bkgrow1 = atlasMain.findRegion("bkgrow1");
    banpoker = atlasMain.findRegion("banpoker");
    // The region name differs from the field name: banchan comes from the atlas region "chieu".
    banchan = atlasMain.findRegion("chieu");
    banphom = atlasMain.findRegion("banphom");
    bkglogin = atlasMain.findRegion("bkglogin");
    bkg_noti = atlasMain.findRegion("bkg_noti");
    sangtren = atlasMain.findRegion("sangtren");
    sangduoi = atlasMain.findRegion("sangduoi");

    // These are aliases, not copies, so changing the region through bkgtable or bkgchongame also
    // changes bkglogin.
    bkgtable = bkglogin;
    bkgchongame = bkglogin;

  }

  /**
   * Set by getResource from the loaded atlases; atlasMain is the source of every sprite and region
   * above.
   */
  public TextureAtlas atlasMain;
  public TextureAtlas atlasKeyBoard;

}
