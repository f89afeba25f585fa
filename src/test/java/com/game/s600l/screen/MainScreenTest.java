/*
 * Runs the headless game against the main screen. After loading, it must land on the login stage,
 * and every dialog must show and reach a stage after one render. The loading screen must carry a
 * label, and a gift list message must still open dialogDoiThuong when a cached gift image is not a
 * real PNG. All UI work goes through onRenderThread. Each check closes the dialogs it opened, so
 * the next one starts with none open.
 */
package com.game.s600l.screen;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Vector;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.s600l.ChildScrListener;
import com.game.s600l.HeadlessGame;
import com.game.s600l.clientserver.ProcessHandler;
import com.game.s600l.components.InProfile;
import com.game.s600l.components.InfoWin;
import com.game.s600l.components.MainInfo;
import com.game.s600l.components.MessInfo;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.network.Message;
import com.game.s600l.statics.BaseInfo;

public class MainScreenTest extends HeadlessGame {

	@Test
	public void loadingEndsOnTheLoginStageAndEveryDialogOpens() throws Exception {
		final MainScreen s = game.mainScreen;
		onRenderThread(() -> {
			assertSame(s, game.getScreen());
			assertSame(s.login, s.currenStage);
		});
		// A listener that does nothing, for the dialogs that require one.
		ChildScrListener none = () -> {
		};
		MessInfo mail = new MessInfo();
		// Gives the single mail non-null text fields for the mail dialog to lay out.
		mail.noiDung = mail.guitu = mail.guiLuc = "";
		ArrayList<MessInfo> mails = new ArrayList<MessInfo>();
		mails.add(mail);
		ArrayList<InProfile> friends = new ArrayList<InProfile>();
		friends.add(new InProfile("ban", "ban", 1, false, "Ban"));
		Vector<InfoWin> results = new Vector<InfoWin>();
		results.add(new InfoWin("1", "ban", 100, true));
		opens(s.dialogWaitting, () -> s.dialogWaitting.onShow());
		opens(s.dialogConfirm, () -> s.dialogConfirm.onShow("?", none));
		opens(s.dialogForgetPass, () -> s.dialogForgetPass.onShow(0));
		opens(s.dialogSetting, () -> s.dialogSetting.onShow());
		opens(s.dialogNapTien, () -> s.dialogNapTien.onShow());
		opens(s.dialogHuongDan, () -> s.dialogHuongDan.onShow());
		opens(s.dialogChangePass, () -> s.dialogChangePass.onShow());
		opens(s.dialogGioiTinh, () -> s.dialogGioiTinh.onShow(none, none));
		opens(s.dialogThongTin, () -> s.dialogThongTin.onShow(new MainInfo()));
		opens(s.dialogDoiThuong, () -> s.dialogDoiThuong.onShow());
		opens(s.dialogHomThu, () -> s.dialogHomThu.onShow(mails));
		BaseInfo.gI().mainInfo.money = 500;
		opens(s.dialogRutTien, () -> s.dialogRutTien.onShow(100, 1000, 0, 1, 1, 2));
		opens(s.dialogCauThoai, () -> s.dialogCauThoai.onShow(1));
		opens(s.dialogKetQua, () -> s.dialogKetQua.onShow(results));
		opens(s.dialogMoiBan, () -> s.dialogMoiBan.onShow(friends));
		BaseInfo.gI().iosReview.status = 1;
		opens(s.dialogEvent, () -> s.dialogEvent.onShow());
		opens(s.dialogDocThu, () -> s.dialogDocThu.onShow("thu"));
		opens(s.dialogInAppPurchase, () -> s.dialogInAppPurchase.onShow());
	}

	@Test
	public void theLoadingScreenShowsItsPercentage() throws Exception {
		final LoadingScreen[] loading = new LoadingScreen[1];
		// The screen is built on the render thread and kept in a one-slot array, because the
		// lambda can only assign through an effectively final reference.
		onRenderThread(() -> loading[0] = new LoadingScreen(game));
		// stage is private to LoadingScreen, so it is read by reflection.
		Field stage = LoadingScreen.class.getDeclaredField("stage");
		stage.setAccessible(true);
		boolean label = false;
		for (Actor a : ((Stage) stage.get(loading[0])).getActors())
			label |= a instanceof Label;
		// Disposed before the assert, so the screen is released even when the assert fails.
		onRenderThread(() -> loading[0].dispose());
		assertTrue(label);
	}

	@Test
	public void aGiftWhoseCachedImageIsBrokenStillListsTheGifts() throws Exception {
		FileHandle cached = Gdx.files.local("s500/giftbroken.png"); // as an interrupted download leaves it
		// The cached file holds only the three letters "PNG", which is not a decodable image.
		cached.writeString("PNG", false);
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream o = new DataOutputStream(b);
			// Traced against that layout: a count of 1, then id 30, type 2, name "Tai nghe", cost
			// 0, telco "", price 150000, des "", the link, and finally keep 10000.
			o.writeInt(1); // -99: I n, n x (I id, I type, U name, I cost, U telco, I price, U des, U link), I keep
			o.writeInt(30);
			o.writeInt(2);
			o.writeUTF("Tai nghe");
			o.writeInt(0);
			o.writeUTF("");
			o.writeInt(150000);
			o.writeUTF("");
			o.writeUTF("http://127.0.0.1/gift/broken.png");
			o.writeInt(10000);
			final Message gifts = new Message((byte) -99, b.toByteArray());
			// processMessage runs on the render thread, as a message arriving from the network
			// would.
			onRenderThread(() -> ProcessHandler.getInstance().processMessage(gifts));
			onRenderThread(() -> {
			}); // the dialog shows its gifts, and the gift's cached image is read on the next frame
			onRenderThread(() -> {
				assertTrue(game.mainScreen.dialogDoiThuong.isShowing);
				game.mainScreen.disableAllDialog();
			});
		} finally {
			// Deleting the parent removes the whole s500 directory, not only this file.
			cached.parent().deleteDirectory();
		}
	}

	/**
	 * Shows the dialog in one render-thread task, then renders a frame in a second task before
	 * checking isShowing and the stage, so the show has been processed. disableAllDialog closes it
	 * for the next call, and the dialog's class name labels any failure.
	 */
	private static void opens(BaseDialog dialog, Runnable show) throws Exception {
		onRenderThread(show);
		onRenderThread(() -> {
			game.render();
			assertTrue(dialog.getClass().getSimpleName(), dialog.isShowing && dialog.getStage() != null);
			game.mainScreen.disableAllDialog();
		});
	}
}
