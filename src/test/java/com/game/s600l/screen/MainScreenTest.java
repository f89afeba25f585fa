package com.game.s600l.screen;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Vector;

import org.junit.Test;

import com.game.s600l.ChildScrListener;
import com.game.s600l.HeadlessGame;
import com.game.s600l.components.InProfile;
import com.game.s600l.components.InfoWin;
import com.game.s600l.components.MainInfo;
import com.game.s600l.components.MessInfo;
import com.game.s600l.dialog.BaseDialog;
import com.game.s600l.statics.BaseInfo;

public class MainScreenTest extends HeadlessGame {

	@Test
	public void loadingEndsOnTheLoginStageAndEveryDialogOpens() throws Exception {
		final MainScreen s = game.mainScreen;
		onRenderThread(() -> {
			assertSame(s, game.getScreen());
			assertSame(s.login, s.currenStage);
		});
		ChildScrListener none = () -> {
		};
		MessInfo mail = new MessInfo();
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

	private static void opens(BaseDialog dialog, Runnable show) throws Exception {
		onRenderThread(show);
		onRenderThread(() -> {
			game.render();
			assertTrue(dialog.getClass().getSimpleName(), dialog.isShowing && dialog.getStage() != null);
			game.mainScreen.disableAllDialog();
		});
	}
}
