/*
 * Exercises top-up and rewards on a freshly logged-in account, finding buttons by their label text
 * inside the dialogs. The redeem test follows the whole chain: the gift list loads the balances, a
 * too-costly gift is refused, and a card is redeemed after confirmation, which lowers the money
 * and adds a mail. The exchange list and the history then show the redemption, and cancelling it
 * restores the money and adds another mail.
 */
package com.game.s600l.server;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.dialog.dialogs.doithuong.GroupDoiThuong;
import com.game.s600l.dialog.napxu.GroupTheCao;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;

/** Top-up by card and the rewards: gift list, redeem (and its mail), history, cancel and the exchange list. */
public class MoneyJobsTest extends ServerJobs {

	/**
	 * Depth-first search returning the first match or null; a button's labels must join to exactly
	 * text plus "|", so a button holding more text does not match.
	 */
	static MyButton button(Actor a, String text) {
		if (a instanceof MyButton && texts(a).equals(text + "|"))
			return (MyButton) a;
		if (a instanceof Group)
			for (Actor c : ((Group) a).getChildren()) {
				MyButton b = button(c, text);
				if (b != null)
					return b;
			}
		return null;
	}

	/**
	 * Returns the first GroupTheCao found depth-first, or null; a subtree that holds one is
	 * searched twice, once to test and once to return.
	 */
	static GroupTheCao theCao(Actor a) {
		if (a instanceof GroupTheCao)
			return (GroupTheCao) a;
		if (a instanceof Group)
			for (Actor c : ((Group) a).getChildren())
				if (theCao(c) != null)
					return theCao(c);
		return null;
	}

	static void untilMoney(final int money) throws Exception {
		until("money " + money, new Callable<Boolean>() {
			public Boolean call() {
				// Waits for an exact amount, e.g. 38000 after a 12000 xu redemption from 50000.
				return BaseInfo.gI().mainInfo.money == money;
			}
		});
	}

	@Test
	public void aCardTopUpIsCheckedByTheServer() throws Exception {
		login();
		onRenderThread(new Runnable() {
			public void run() {
				screen().dialogNapTien.onShow();
				ResourceManager.shared().txtMaSoThe.setText("12345");
				ResourceManager.shared().txtSeri.setText("SERI001");
			}
		});
		// The client's own "processing" notice goes up before the request, so the reply's replaces it.
		click(button(theCao(screen().dialogNapTien), "NẠP"));
		untilNotice("Mã số thẻ không hợp lệ!");
	}

	@Test
	public void aGiftIsRedeemedListedAndCancelled() throws Exception {
		String me = login();
		SendData.onGetInfoGift();
		until("gift list", new Callable<Boolean>() {
			public Boolean call() {
				return screen().dialogDoiThuong.isShowing && BaseInfo.gI().giftTheCao.size() == 3
						&& BaseInfo.gI().giftPhanQua.size() == 2 && BaseInfo.gI().soDu == 10000;
			}
		});
		SendData.onSendGift(BaseInfo.gI().giftPhanQua.get(0).id);
		// The first phần quà needs at least 160000, more than the account's 50000, so it is
		// refused.
		untilNotice("Bạn cần phải có ít nhất 160000");
		// Doi is called on the dialog's top child, as its own redeem button would, and asks for a
		// confirmation first.
		onRenderThread(new Runnable() {
			public void run() {
				((GroupDoiThuong) screen().dialogDoiThuong.getChildren().peek()).Doi(BaseInfo.gI().giftTheCao.get(0));
			}
		});
		untilNotice("Bạn muốn đổi");
		// the reply's notice can come before the OK button hides the dialog, so the money is checked
		click(confirmOK());
		untilMoney(38000);
		SendData.onGetInboxMessage();
		until("two mails, the redemption's unread on top and in the badge", new Callable<Boolean>() {
			public Boolean call() {
				// The badge counts 2: the welcome mail and the redemption's, neither of them read
				// yet.
				return screen().dialogHomThu.isShowing && BaseInfo.gI().allMess.size() == 2
						&& BaseInfo.gI().soTinNhan == 2 && BaseInfo.gI().allMess.get(0).isread == 0
						&& BaseInfo.gI().allMess.get(0).noiDung.contains("12000 xu lấy Thẻ Viettel 10K");
			}
		});
		SendData.onGetListGetout();
		until("exchange list", new Callable<Boolean>() {
			public Boolean call() {
				return texts(screen().dialogDoiThuong).contains(BaseInfo.gI().mainInfo.full_name + "|Thẻ Viettel 10K");
			}
		});
		SendData.onGetListTrans();
		until("history", new Callable<Boolean>() {
			public Boolean call() {
				return texts(screen().dialogDoiThuong).contains("Thẻ Viettel 10K|chờ duyệt");
			}
		});
		// The cancel button is found in the history view just loaded.
		click(button(screen().dialogDoiThuong, "Hủy giao dịch"));
		untilNotice("Bạn muốn hủy giao dịch này?");
		click(confirmOK());
		// Cancelling refunds the 12000 xu, bringing the money back to 50000, and adds a third
		// unread mail.
		untilMoney(50000);
		until("cancel mail in the badge", new Callable<Boolean>() {
			public Boolean call() {
				return BaseInfo.gI().soTinNhan == 3;
			}
		});
		assertEquals(me, BaseInfo.gI().mainInfo.nick);
	}
}
