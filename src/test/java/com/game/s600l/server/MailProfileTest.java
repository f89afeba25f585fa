/*
 * Checks the mailbox and profile flows by calling SendData's requests directly, then polling
 * BaseInfo and the dialogs until the server's replies have been applied. Each test logs in a fresh
 * account, so the inbox starts with only the welcome mail and the profile is that of a new, not
 * yet activated account. The SMS flows are checked through Mockito: the mocked game.ui records
 * onSendSMS, and server.sms feeds the message text to the server so that its activation reply
 * arrives.
 */
package com.game.s600l.server;

import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.components.MainInfo;
import com.game.s600l.manager.ResourceManager;
import com.game.s600l.statics.BaseInfo;
import com.game.s600l.utils.MyButton;

/** The mailbox (list, read, delete of the welcome mail), the name and gender updates, the own profile, the activation and password SMS. */
public class MailProfileTest extends ServerJobs {

	@Test
	public void theWelcomeMailIsListedReadAndDeleted() throws Exception {
		login();
		// The inbox comes from the server only on request, so it is fetched again after each
		// change to see the new state.
		SendData.onGetInboxMessage();
		until("welcome mail, unread", new Callable<Boolean>() {
			public Boolean call() {
				return screen().dialogHomThu.isShowing && BaseInfo.gI().allMess.size() == 1
						&& BaseInfo.gI().allMess.get(0).isread == 0 && BaseInfo.gI().allMess.get(0).noiDung.contains("Chào mừng");
			}
		});
		final int id = BaseInfo.gI().allMess.get(0).id;
		// Reading clears the badge but does not refresh allMess, hence the second fetch to see
		// isread become 1.
		SendData.onReadMessage(id);
		until("badge cleared", new Callable<Boolean>() {
			public Boolean call() {
				return BaseInfo.gI().soTinNhan == 0;
			}
		});
		SendData.onGetInboxMessage();
		until("mail read", new Callable<Boolean>() {
			public Boolean call() {
				return BaseInfo.gI().allMess.size() == 1 && BaseInfo.gI().allMess.get(0).isread == 1;
			}
		});
		SendData.onDelMessage(id);
		SendData.onGetInboxMessage();
		// Once the only mail is deleted, the client reports the empty inbox with a notice rather
		// than a list.
		untilNotice("Bạn không có thư nào để đọc");
	}

	@Test
	public void theNameAndGenderAreUpdatedAndKept() throws Exception {
		String me = login();
		SendData.onUpdateProfile(1, "NguoiMoi1");
		untilNotice("Cập nhật tên hiển thị thành công");
		// A two-character name is refused; the earlier name must stay, which the next check
		// confirms.
		SendData.onUpdateProfile(1, "ab");
		untilNotice("Tên phải từ 6");
		// Type 2 sets the gender; "0" is the value the check below expects, with the name from the
		// first update unchanged.
		SendData.onUpdateProfile(2, "0");
		until("female, name kept", new Callable<Boolean>() {
			public Boolean call() {
				return BaseInfo.gI().mainInfo.gender.equals("0") && BaseInfo.gI().mainInfo.full_name.equals("NguoiMoi1");
			}
		});
		// Viewing the own nick as a friend asks the server, so the name seen here is the stored
		// one, not the client's cached copy.
		SendData.onViewInfoFriend(me);
		until("the server keeps the name", new Callable<Boolean>() {
			public Boolean call() {
				return screen().dialogThongTin.isShowing && texts(screen().dialogThongTin).contains("NguoiMoi1");
			}
		});
	}

	@Test
	public void aProfileShowsTheThousandsOfAMillionAmount() throws Exception {
		final MainInfo info = new MainInfo();
		// 2005000 must show as 2,005M Xu: the millions, then three digits of thousands.
		info.soTienMax = 2005000;
		onRenderThread(() -> screen().dialogThongTin.onShow(info));
		until("2,005M Xu", () -> texts(screen().dialogThongTin).contains("2,005M Xu"));
		onRenderThread(() -> screen().dialogThongTin.onHide());
	}

	/** Waits until the own profile shows the button. */
	static void untilProfileButton(final String text) throws Exception {
		onRenderThread(new Runnable() {
			public void run() {
				// The dialog is shown with the client's own MainInfo, so its buttons follow the
				// account's current type.
				screen().dialogThongTin.onShow(BaseInfo.gI().mainInfo);
			}
		});
		until("profile button " + text, new Callable<Boolean>() {
			public Boolean call() {
				return screen().dialogThongTin.isShowing
						&& MoneyJobsTest.button(screen().dialogThongTin, text).isVisible();
			}
		});
	}

	@Test
	public void theOwnProfileShowsTheFrameTheLevelAndThePhoneEdit() throws Exception {
		login();
		untilProfileButton("Kích hoạt"); // a new account: type 1, no phone number
		final Group info = MoneyJobsTest.button(screen().dialogThongTin, "Kích hoạt").getParent();
		final Actor[] edit = new Actor[1];
		until("the frame, the level and an edit button beside the phone", () -> {
			boolean frame = false;
			for (Actor a : info.getChildren()) {
				frame |= a instanceof Image
						&& ((Image) a).getDrawable() == ResourceManager.shared().skinMain.getDrawable("khungavata");
				// The edit button is found by hit-testing a point 20 pixels right of the phone
				// label and 25 up from its bottom; hit returns the child actor there, and its
				// parent must be the button.
				if (a instanceof Label && ((Label) a).getText().toString().equals("SDT: "))
					edit[0] = info.hit(a.getRight() + 20, a.getY() + 25, true);
			}
			return frame && texts(info).contains("VIP POINT: ") && edit[0].getParent() instanceof MyButton;
		});
		click((MyButton) edit[0].getParent());
		until("the phone form", () -> screen().dialogForgetPass.isShowing);
	}

	@Test
	public void aNewAccountIsActivatedBySmsAndThenChangesItsPasswordBySms() throws Exception {
		final String me = login();
		untilProfileButton("Kích hoạt");
		click(MoneyJobsTest.button(screen().dialogThongTin, "Kích hoạt"));
		// Mockito waits up to 5 seconds for the client to ask the platform to send the activation
		// SMS with this text and number.
		verify(game.ui, timeout(5000)).onSendSMS("KH " + me, "8085");
		// The server is handed that SMS text directly, as if the message had been sent.
		server.sms("KH " + me);
		untilNotice("đã được kích hoạt");
		until("activated", new Callable<Boolean>() {
			public Boolean call() {
				// After activation the type becomes 0, and the profile's button changes from Kích
				// hoạt to Đổi mật khẩu.
				return BaseInfo.gI().mainInfo.type == 0;
			}
		});
		untilProfileButton("Đổi mật khẩu");
		click(MoneyJobsTest.button(screen().dialogThongTin, "Đổi mật khẩu"));
		onRenderThread(new Runnable() {
			public void run() {
				ResourceManager.shared().txtOldPass.setText(PASS);
				ResourceManager.shared().txtNewPass.setText("matkhau77");
				ResourceManager.shared().txtConfirm.setText("matkhau77");
			}
		});
		click(MoneyJobsTest.button(screen().dialogChangePass, "Đồng ý"));
		untilNotice("Bạn muốn gửi tin nhắn để đổi mật khẩu?");
		// Confirming sends the password change by SMS, with the old and the new password in the
		// text, rather than as a server request.
		click(confirmOK());
		verify(game.ui, timeout(5000)).onSendSMS("MK " + me + " " + PASS + " matkhau77", "8085");
	}
}
