/*
 * Holds the game's single screen: it owns one stage per view (login, menu, room and one per card
 * game), plus a dialog stage and a keyboard stage drawn on top, and switches which stage is
 * current. setStage(StateGame) records the previous state, opens the chosen stage and rebuilds the
 * input chain so that this class, the keyboard, the dialogs and the current stage receive events
 * in that order. setCasino turns a server game id and table type into a state, remembers the table
 * stage as curentCasino and sets the card type. keyUp closes open dialogs one at a time on BACK or
 * Escape, and otherwise backs out of the current view.
 */
package com.game.s600l.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.game.s600l.ChildScrListener;
import com.game.s600l.MainGame;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.dialog.dialogs.doithuong.DialogDoiThuong;
import com.game.s600l.dialog.dialogs.event.DialogEvent;
import com.game.s600l.dialog.napxu.DialogNapTien;
import com.game.s600l.dialogs.DialogCauThoai;
import com.game.s600l.dialogs.DialogChangePass;
import com.game.s600l.dialogs.DialogConfirm;
import com.game.s600l.dialogs.DialogForgetPass;
import com.game.s600l.dialogs.DialogGioiTinh;
import com.game.s600l.dialogs.DialogHomThu;
import com.game.s600l.dialogs.DialogHuongDan;
import com.game.s600l.dialogs.DialogKetQua;
import com.game.s600l.dialogs.DialogMoiBan;
import com.game.s600l.dialogs.DialogRutTien;
import com.game.s600l.dialogs.DialogSetting;
import com.game.s600l.dialogs.DialogThongTin;
import com.game.s600l.dialogs.DialogWaiting;
import com.game.s600l.dialogs.Dialog_DocThu;
import com.game.s600l.dialogs.Dialog_InAppPurchase;
import com.game.s600l.group.Card;
import com.game.s600l.group.Keyboard;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.network.NetworkUtil;
import com.game.s600l.player.groups.Toast;
import com.game.s600l.stagegame.LoginStage;
import com.game.s600l.stagegame.MenuStage;
import com.game.s600l.stagegame.RoomStage;
import com.game.s600l.stagegame.base.CasinoStage;
import com.game.s600l.stagegame.base.GameStage;
import com.game.s600l.stagegame.casino.BaCayStage5;
import com.game.s600l.stagegame.casino.BaCayStage9;
import com.game.s600l.stagegame.casino.ChanStage2;
import com.game.s600l.stagegame.casino.ChanStage4;
import com.game.s600l.stagegame.casino.LiengStage5;
import com.game.s600l.stagegame.casino.LiengStage9;
import com.game.s600l.stagegame.casino.MauBinhStage;
import com.game.s600l.stagegame.casino.PhomStage;
import com.game.s600l.stagegame.casino.PokerStage5;
import com.game.s600l.stagegame.casino.PokerStage9;
import com.game.s600l.stagegame.casino.TLMNStage;
import com.game.s600l.stagegame.casino.XamStage;
import com.game.s600l.stagegame.casino.XiZachStage;
import com.game.s600l.stagegame.casino.XitoStage;
import com.game.s600l.statics.GameID;

public class MainScreen extends DefaultScreen implements InputProcessor{

    // state game
    public enum StateGame{
        /**
         * Each constant selects one stage in setStage(StateGame); MAUBINH and MAUBINHNHANH both
         * select maubinhStage.
         */
        LOGIN,
        MENU,
        ROOM,
        TLMN,
        XAM,
        PHOM,
        POKER5,
        POKER9,
        XITO,
        LIENG5,
        LIENG9,
        BACAY5,
        BACAY9,
        MAUBINH,
        XIZACH,
        CHAN4,
        CHAN2,
        MAUBINHNHANH
    }

    /**
     * Current state; it is null until the constructor's first setStage call assigns LOGIN.
     */
    public StateGame stateGame;
    /**
     * The state that was current before the last setStage(StateGame) call; it is null right after
     * construction, because the first call copies the still unset stateGame.
     */
    public StateGame backState;

	/**
	 * Used only to paint the full-screen background before any stage is drawn.
	 */
	private SpriteBatch batch = new SpriteBatch();
    /**
     * The stage that draw and update use; it must be set before the first frame, which the
     * constructor does through setStage(StateGame.LOGIN).
     */
    public GameStage currenStage;
    private Sprite sp_background;
    
    /**
     * Field initializers run after super(game) returns, so the inherited viewport is already
     * available to both overlay stages here.
     */
    public Stage stageDialog = new Stage(viewport);
    public Stage stageKeyboard = new Stage(viewport);

    public Keyboard keyboard;

    /**
     * Every stage is built eagerly when the screen is built, and switching only changes which one
     * is current, so a stage keeps its state between visits.
     */
    public LoginStage login = new LoginStage(this);
    public MenuStage menu = new MenuStage(this);
    public RoomStage room = new RoomStage(this);
    public TLMNStage tlmnStage = new TLMNStage(this);
    public PokerStage5 pokerStage5 = new PokerStage5(this);
    public PokerStage9 pokerStage9 = new PokerStage9(this);
    public PhomStage phomStage = new PhomStage(this);
    public XitoStage xitoStage = new XitoStage(this);

	public LiengStage5 liengStage5 = new LiengStage5(this);
    public LiengStage9 liengStage9 = new LiengStage9(this);
    public BaCayStage5 bacayStage5 = new BaCayStage5(this);
    public BaCayStage9 bacayStage9 = new BaCayStage9(this);
    public MauBinhStage maubinhStage = new MauBinhStage(this);
    public XamStage xamStage = new XamStage(this);

    public XiZachStage xiZachStage = new XiZachStage(this);
    public ChanStage4 chanStage4 = new ChanStage4(this);
    public ChanStage2 chanStage2 = new ChanStage2(this);


    /**
     * Added to stageDialog in initDialog, so it is drawn above the current game stage.
     */
    public Toast toast;


    /**
     * This initializer can refer to tlmnStage only because that field is declared, and therefore
     * initialized, earlier; setCasino replaces it with the stage of the table that was joined.
     */
    public CasinoStage curentCasino = tlmnStage;


    // dialog
    public DialogWaiting dialogWaitting;     // dang cho
    public DialogConfirm dialogConfirm;      // thong bao
    public DialogForgetPass dialogForgetPass;  // quen password
    public DialogSetting dialogSetting;  // setting
    public DialogNapTien dialogNapTien; // nap tien
    public DialogHuongDan dialogHuongDan; // huong dan
    public DialogChangePass dialogChangePass; // doi mat khau
    public DialogGioiTinh dialogGioiTinh; // chon gioi tinh
    public DialogThongTin dialogThongTin; // xem chi tiet thong tin nguoi choi
    public DialogDoiThuong dialogDoiThuong;  // doi thuong
    public DialogHomThu dialogHomThu;     // hom thu
    public DialogRutTien dialogRutTien;     // rut tien
    public DialogCauThoai dialogCauThoai; // cau thoai
    public DialogKetQua dialogKetQua; // ket qua
    public DialogMoiBan dialogMoiBan; // moi ban
    public DialogEvent dialogEvent; // event
    public Dialog_DocThu dialogDocThu; // doc thu
    /**
     * All dialogs are built in initDialog, after the first setStage call; disableAllDialog and
     * keyUp read their isShowing flags.
     */
    public Dialog_InAppPurchase dialogInAppPurchase;

    

    public MainScreen(final MainGame game){
        super(game);
		// Opens the login stage and installs the first input chain; backState becomes null here.
		setStage(StateGame.LOGIN);

        // The background sprite is stretched to the game's fixed logical size, not to the window
        // size.
        sp_background = new Sprite(ResourceManager.shared().bkglogin);
        sp_background.setSize(MainGame._WIDGTH,MainGame._HEIGHT);
        keyboard = new Keyboard(game);

        initDialog();

	}

	private void initDialog(){

		// One shared window style, using the resource font with white title text and no background
		// drawable, is passed to every dialog.
		Window.WindowStyle windowStyle = new Window.WindowStyle(ResourceManager.shared().font, Color.WHITE,null);
		dialogWaitting = new DialogWaiting(windowStyle,game);
		dialogConfirm = new DialogConfirm(windowStyle,game);
		dialogForgetPass = new DialogForgetPass(windowStyle,game);
		dialogSetting = new DialogSetting(windowStyle,game);
		dialogNapTien = new DialogNapTien(windowStyle,game);
		dialogChangePass = new DialogChangePass(windowStyle,game);
		dialogGioiTinh = new DialogGioiTinh(windowStyle,game);
        dialogHuongDan = new DialogHuongDan(windowStyle,game);
        dialogThongTin = new DialogThongTin(windowStyle,game);
        dialogDoiThuong = new DialogDoiThuong(windowStyle,game);
        dialogHomThu = new DialogHomThu(windowStyle,game);
        dialogRutTien = new DialogRutTien(windowStyle,game);
        dialogCauThoai = new DialogCauThoai(windowStyle,game);

        dialogKetQua = new DialogKetQua(windowStyle,game);
        dialogMoiBan = new DialogMoiBan(windowStyle,game);
        dialogEvent = new DialogEvent(windowStyle,game);
        dialogDocThu = new Dialog_DocThu(windowStyle,game);
        dialogInAppPurchase = new Dialog_InAppPurchase(windowStyle,game);

        toast = new Toast(this);
        // Only the toast is added to stageDialog here.
        stageDialog.addActor(toast);
	}

	@Override
    public void resize(int width, int height) {
		super.resize(width, height);
		// The batch that paints the background needs the camera's combined matrix again after the
		// superclass has handled the new size, or the background would be drawn with the old
		// projection.
		batch.setProjectionMatrix(camera.combined);
	}

	@Override
	public void show(){
        // A message left in MainGame.getMessage is shown once in the confirm dialog, then cleared
        // to an empty string so the next show() does not display it again.
        if(MainGame.getMessage != null && !MainGame.getMessage.equals("")) {
            dialogConfirm.onShow(MainGame.getMessage);
            MainGame.getMessage = "";
        }
	}

	@Override
	public void hide() {
    }

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {}

	@Override
    protected void draw(float delta) {
        // Draw order sets the layering: background first, then the current stage, then dialogs,
        // then the keyboard, so each layer covers the ones before it.
        batch.begin();
        sp_background.draw(batch);
        batch.end();

        currenStage.draw();
        stageDialog.draw();
        stageKeyboard.draw();
    }

    @Override
    protected void update(float delta) {
        // The stages advance in the same order they are drawn, after the superclass update.
        super.update(delta);
        currenStage.act(delta);
        stageDialog.act(delta);
        stageKeyboard.act(delta);
    }

    /**
     * set new stage
     * @param stage
     */
    private void setStage(GameStage stage){
        currenStage = stage;
        currenStage.openStage();
        // A new multiplexer is built on every switch so that the newly current stage replaces the
        // old one in the chain. Events go to this screen first, then the keyboard, the dialogs and
        // the current stage; because every handler in this class returns false, no event stops
        // here.
        InputMultiplexer input = new InputMultiplexer(this,stageKeyboard,stageDialog,currenStage);

        Gdx.input.setInputProcessor(input);
        // Catching the back key sends Android's BACK press to keyUp instead of letting the system
        // handle it.
        Gdx.input.setCatchBackKey(true);
    }

    public void setStage(StateGame stateGame){
        // backState is overwritten even when the new state equals the current one, so switching to
        // the same state twice makes backState equal stateGame.
        backState = this.stateGame;
        this.stateGame = stateGame;
        // A switch on an enum throws NullPointerException for null, so stateGame must not be null;
        // every constant has its own case, so default is never taken for a non-null value.
        switch (stateGame) {
            case LOGIN:
                setStage(login);
                break;
            case MENU:
                setStage(menu);
                break;
            case ROOM:
                setStage(room);
                break;
            case TLMN:
                setStage(tlmnStage);
                break;
            case XAM:
                setStage(xamStage);
                break;
            case PHOM:
                setStage(phomStage);
                break;
            case POKER5:
                setStage(pokerStage5);
                break;
            case POKER9:
                setStage(pokerStage9);
                break;
            case XITO:
                setStage(xitoStage);
                break;
            case LIENG5:
                setStage(liengStage5);
                break;
            case LIENG9:
                setStage(liengStage9);
                break;
            case BACAY5:
                setStage(bacayStage5);
                break;
            case BACAY9:
                setStage(bacayStage9);
                break;
            case MAUBINH:
            // Both Mau Binh states share one stage; only stateGame tells them apart.
            case MAUBINHNHANH:
                setStage(maubinhStage);
                break;
            case XIZACH:
                setStage(xiZachStage);
                break;
            case CHAN4:
                setStage(chanStage4);
                break;
            case CHAN2:
                setStage(chanStage2);
                break;
            default:
                break;
        }
    }

    /**
     * Maps a GameID and table type to a state. For games with two table sizes, type 0 picks the
     * first variant (BACAY5, LIENG5, POKER5, CHAN4) and any other value picks the second. Each
     * branch casts the newly current stage to CasinoStage, which fails with ClassCastException for
     * a stage that is not a CasinoStage. For an id no case matches, nothing is switched and
     * curentCasino stays as it was, but initCardType still runs. Example: POKER with type 0 opens
     * pokerStage5, makes it curentCasino and sets card type 1.
     */
    public void setCasino(int gameID,int type){
    	switch (gameID){
    		case GameID.PHOM : // phom
    			setStage(StateGame.PHOM);
    			curentCasino = (CasinoStage) currenStage;
    			break;
    		case GameID.TLMN : // tlmn
    			setStage(StateGame.TLMN);
    			curentCasino = (CasinoStage) currenStage;
    			break;
            case GameID.XITO : // xito
                setStage(StateGame.XITO);
                curentCasino = (CasinoStage) currenStage;
                break;
            case GameID.NEW_MAUBINH : // mau binh
                setStage(StateGame.MAUBINH);
                curentCasino = (CasinoStage) currenStage;
                break;
            case GameID.BACAY : // ba cay
                if(type == 0){
                    setStage(StateGame.BACAY5);
                    curentCasino = (CasinoStage) currenStage;
                }
                else{
                    setStage(StateGame.BACAY9);
                    curentCasino = (CasinoStage) currenStage;
                }
                break;
            case GameID.LIENG : // lieng
                if(type == 0){
                    setStage(StateGame.LIENG5);
                    curentCasino = (CasinoStage) currenStage;
                }
                else{
                    setStage(StateGame.LIENG9);
                    curentCasino = (CasinoStage) currenStage;
                }
                break;
            case GameID.XAM : // xam
                setStage(StateGame.XAM);
                curentCasino = (CasinoStage) currenStage;
                break;
            case GameID.XIZACH : // xi dzach
                setStage(StateGame.XIZACH);
                curentCasino = (CasinoStage) currenStage;
                break;
            case GameID.POKER : // poker
                if(type == 0){
                    setStage(StateGame.POKER5);
                    curentCasino = (CasinoStage) currenStage;
                }else{
                    setStage(StateGame.POKER9);
                    curentCasino = (CasinoStage) currenStage;
                }
                break;
            case GameID.CHAN : // chan
                if(type == 0){
                    setStage(StateGame.CHAN4);
                    curentCasino = (CasinoStage) currenStage;
                }else{
                    setStage(StateGame.CHAN2);
                    curentCasino = (CasinoStage) currenStage;
                }
                break;
            case GameID.MAUBINHNHANH : // mau binh nhanh
                setStage(StateGame.MAUBINHNHANH);
                curentCasino = (CasinoStage) currenStage;
                break;
            default:
                break;
    	}
        // The card type is set after the stage switch, so openStage on the new stage runs while
        // the previous card type is still active.
        initCardType(gameID);
    }
    /**
     * PHOM, XITO, BACAY, LIENG, XIZACH and CHAN get card type 0; TLMN, NEW_MAUBINH, XAM, POKER and
     * every other id, MAUBINHNHANH included, get card type 1.
     */
    private void initCardType(int gameID){
        switch (gameID){
            case GameID.PHOM : // phom
                Card.setCardType(0);
                break;
            case GameID.TLMN : // tlmn
                Card.setCardType(1);
                break;
            case GameID.XITO : // xito
                Card.setCardType(0);
                break;
            case GameID.NEW_MAUBINH : // mau binh
                Card.setCardType(1);
                break;
            case GameID.BACAY : // ba cay
                Card.setCardType(0);
                break;
            case GameID.LIENG : // lieng
                Card.setCardType(0);
                break;
            case GameID.XAM : // xam
                Card.setCardType(1);
                break;
            case GameID.XIZACH : // xi dzach
                Card.setCardType(0);
                break;
            case GameID.POKER : // poker
                Card.setCardType(1);
                break;
            case GameID.CHAN : // chan
                Card.setCardType(0);
                break;
            default:
                Card.setCardType(1);
                break;
        }
    }

    // tat het dialog
    public void disableAllDialog(){
        // Every dialog that is showing gets onHide, except dialogWaitting, which this method
        // leaves as it is.
        if(dialogConfirm.isShowing){
            dialogConfirm.onHide();
        }
        if(dialogForgetPass.isShowing){
            dialogForgetPass.onHide();
        }
        if(dialogSetting.isShowing){
            dialogSetting.onHide();
        }
        if(dialogNapTien.isShowing){
            dialogNapTien.onHide();
        }
        if(dialogHuongDan.isShowing){
            dialogHuongDan.onHide();
        }
        if(dialogChangePass.isShowing){
            dialogChangePass.onHide();
        }
        if(dialogGioiTinh.isShowing){
            dialogGioiTinh.onHide();
        }
        if(dialogThongTin.isShowing){
            dialogThongTin.onHide();
        }
        if(dialogDoiThuong.isShowing){
            dialogDoiThuong.onHide();
        }
        if(dialogHomThu.isShowing){
            dialogHomThu.onHide();
        }
        if(dialogRutTien.isShowing){
            dialogRutTien.onHide();
        }
        if(dialogCauThoai.isShowing){
            dialogCauThoai.onHide();
        }
        if(dialogKetQua.isShowing){
            dialogKetQua.onHide();
        }
        if(dialogMoiBan.isShowing){
            dialogMoiBan.onHide();
        }
        if(dialogEvent.isShowing){
            dialogEvent.onHide();
        }
        if(dialogDocThu.isShowing){
            dialogDocThu.onHide();
        }
        if(dialogInAppPurchase.isShowing){
            dialogInAppPurchase.onHide();
        }
    }
	
	@Override
	public boolean keyDown(int keycode) {
		// Returns false so the key still reaches the keyboard, dialogs and current stage.
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
        // One BACK press (Escape on the desktop) closes only the first open dialog in this order. The screen-level action
        // runs only when none of these dialogs is open.
        if(keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE){
            // This order differs from disableAllDialog: dialogInAppPurchase is checked before
            // dialogDocThu. dialogWaitting is never closed here, so while it alone is open a BACK
            // press takes the screen-level action.
            if(dialogConfirm.isShowing){  // neu mo thi dong ngay
                dialogConfirm.onHide();
            }
            else if(dialogForgetPass.isShowing){
                dialogForgetPass.onHide();
            }
            else if(dialogSetting.isShowing){
                dialogSetting.onHide();
            }
            else if(dialogNapTien.isShowing){
                dialogNapTien.onHide();
            }
            else if(dialogHuongDan.isShowing){
                dialogHuongDan.onHide();
            }
            else if(dialogChangePass.isShowing){
                dialogChangePass.onHide();
            }
            else if(dialogGioiTinh.isShowing){
                dialogGioiTinh.onHide();
            }
            else if(dialogThongTin.isShowing){
                dialogThongTin.onHide();
            }
            else if(dialogDoiThuong.isShowing){
                dialogDoiThuong.onHide();
            }
            else if(dialogHomThu.isShowing){
                dialogHomThu.onHide();
            }
            else if(dialogRutTien.isShowing){
                dialogRutTien.onHide();
            }
            else if(dialogCauThoai.isShowing){
                dialogCauThoai.onHide();
            }
            else if(dialogKetQua.isShowing) {
                dialogKetQua.onHide();
            }
            else if(dialogMoiBan.isShowing) {
                dialogMoiBan.onHide();
            }
            else if(dialogEvent.isShowing) {
                dialogEvent.onHide();
            }
            else if(dialogInAppPurchase.isShowing) {
                dialogInAppPurchase.onHide();
            }
            else if(dialogDocThu.isShowing) {
                dialogDocThu.onHide();
            }
            else{
                // Only when no listed dialog is open does the state decide: LOGIN quits the app,
                // MENU asks before closing the connection and going back to LOGIN, ROOM returns
                // straight to MENU, and any table state asks before sending the leave-table
                // request.
                if(stateGame == StateGame.LOGIN){ // neu o man dang nhap
                    Gdx.app.exit();   // tat game
                    // Gdx.app.exit() only schedules shutdown, so the platform callback on game.ui
                    // still runs in this call.
                    game.ui.exitGame();
                }
                else if(stateGame == StateGame.MENU){   // neu la man menu
                    dialogConfirm.onShow("Bạn muốn thoát game?",new ChildScrListener(){
                        @Override
                        public void onChildScrDismiss() {
                            // The connection is closed before the login stage opens, so the login
                            // view starts without the old session.
                            NetworkUtil.GI().close();
                            setStage(StateGame.LOGIN);
                        }
                    });
                }
                else if(stateGame == StateGame.ROOM){  // neu la man phong thi tro ve menu
                    // Leaving the room needs no confirmation and sends nothing to the server.
                    setStage(StateGame.MENU);
                }
                else{
                    dialogConfirm.onShow("Bạn có muốn rời bàn không?",new ChildScrListener(){
                        @Override
                        public void onChildScrDismiss() {
                            // Only the leave request is sent here; the stage does not change in
                            // this callback.
                            SendData.onOutTable();
                        }
                    });
                }
            }
        }
		// The key is not consumed even when a dialog was closed, so the stages after this screen
		// in the multiplexer also get the same BACK key-up.
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Touch and mouse events are never handled here and always pass on to the keyboard, dialog
		// and game stages.
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

}
