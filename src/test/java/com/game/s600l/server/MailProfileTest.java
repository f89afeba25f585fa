package com.game.s600l.server;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.game.s600l.clientserver.SendData;
import com.game.s600l.statics.BaseInfo;

/** The mailbox (list, read, delete of the welcome mail) and the name and gender updates. */
public class MailProfileTest extends ServerJobs {

	@Test
	public void theWelcomeMailIsListedReadAndDeleted() throws Exception {
		login();
		SendData.onGetInboxMessage();
		until("welcome mail, unread", new Callable<Boolean>() {
			public Boolean call() {
				return screen().dialogHomThu.isShowing && BaseInfo.gI().allMess.size() == 1
						&& BaseInfo.gI().allMess.get(0).isread == 0 && BaseInfo.gI().allMess.get(0).noiDung.contains("Chào mừng");
			}
		});
		final int id = BaseInfo.gI().allMess.get(0).id;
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
		untilNotice("Bạn không có thư nào để đọc");
	}

	@Test
	public void theNameAndGenderAreUpdatedAndKept() throws Exception {
		String me = login();
		SendData.onUpdateProfile(1, "NguoiMoi1");
		untilNotice("Cập nhật tên hiển thị thành công");
		SendData.onUpdateProfile(1, "ab");
		untilNotice("Tên phải từ 6");
		SendData.onUpdateProfile(2, "0");
		until("female, name kept", new Callable<Boolean>() {
			public Boolean call() {
				return BaseInfo.gI().mainInfo.gender.equals("0") && BaseInfo.gI().mainInfo.full_name.equals("NguoiMoi1");
			}
		});
		SendData.onViewInfoFriend(me);
		until("the server keeps the name", new Callable<Boolean>() {
			public Boolean call() {
				return screen().dialogThongTin.isShowing && texts(screen().dialogThongTin).contains("NguoiMoi1");
			}
		});
	}
}
