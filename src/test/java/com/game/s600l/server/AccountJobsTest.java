/*
 * Drives the login screen's account flows through ServerJobs helpers: login() yields a signed-in
 * nick, requests go out through NetworkUtil.connect(message), and until and untilNotice poll until
 * the expected text or state appears. The flows covered are a taken name on register and on the
 * name check, a wrong password followed by the menu data of a good login, and a guest sign-in
 * repeated with one device key. The rest are an unreachable port, the replies that lead to an SMS,
 * and escape closing a dialog.
 */
package com.game.s600l.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.Input;
import com.game.s600l.clientserver.SendData;
import com.game.s600l.network.NetworkUtil;
import com.game.s600l.screen.MainScreen;
import com.game.s600l.statics.BaseInfo;

/** The login screen's jobs against the stand-in server. */
public class AccountJobsTest extends ServerJobs {

	@Test
	public void registerRefusesATakenNameAndTheNameCheckReportsIt() throws Exception {
		final String user = login();
		// The name is sent upper-cased, so the expected notice means a name that differs only in
		// case still counts as taken.
		NetworkUtil.GI().connect(SendData.onGetMessageRegister(user.toUpperCase(), PASS, "", "imei"));
		untilNotice("đã được sử dụng");
		onRenderThread(new Runnable() {
			public void run() {
				screen().login.onCheckUsername(user);
			}
		});
		until("name taken label", new Callable<Boolean>() {
			public Boolean call() {
				return texts(screen().login.getRoot()).contains("Tên đăng nhập này đã được sử dụng");
			}
		});
	}

	@Test
	public void aWrongPasswordShowsTheReasonAndLoginFillsTheMenu() throws Exception {
		final String user = login();
		onRenderThread(new Runnable() {
			public void run() {
				screen().login.doLogin(user, "wrong1234");
			}
		});
		untilNotice("Sai mật khẩu");
		login();
		BaseInfo info = BaseInfo.gI();
		assertEquals(50000, info.mainInfo.money);
		assertTrue(info.cauThoais.containsKey(-1));
		assertEquals(1, info.listEvent.size());
		assertEquals(1, info.soTinNhan);
		assertTrue(info.isCharging);
	}

	@Test
	public void playNowSignsInWithTheDeviceKeyAsTheSameGuest() throws Exception {
		final String[] nick = new String[1];
		// Two rounds with the same device key; each round closes the connection and clears nick,
		// so the wait below needs a fresh sign-in.
		for (int i = 0; i < 2; i++) {
			NetworkUtil.GI().close();
			onRenderThread(new Runnable() {
				public void run() {
					BaseInfo.gI().mainInfo.nick = "";
					screen().login.doLoginFB("device-" + getClass().getName());
				}
			});
			until("signed in", new Callable<Boolean>() {
				public Boolean call() {
					return screen().stateGame == MainScreen.StateGame.MENU
							&& BaseInfo.gI().mainInfo.nick.startsWith("khach");
				}
			});
			// The first round records the guest nick, and the second must get the same one.
			assertTrue(nick[0] == null || nick[0].equals(BaseInfo.gI().mainInfo.nick));
			nick[0] = BaseInfo.gI().mainInfo.nick;
		}
	}

	@Test
	public void aServerThatCannotBeReachedEndsInTheLostConnectionNotice() throws Exception {
		NetworkUtil.GI().close();
		// Saved so the finally block can restore it for the tests that follow.
		String port = System.getProperty("s600l.port");
		// Binding port 0 and closing it at once leaves a port number with nothing listening on it.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("s600l.port", "" + closed.getLocalPort());
		closed.close();
		try {
			onRenderThread(() -> screen().login.doLoginFB("device-unreachable"));
			Thread.sleep(15000); // 17 tries, a second apart
			untilNotice("Mất kết nối!");
			click(confirmOK());
		} finally {
			System.setProperty("s600l.port", port);
		}
	}

	@Test
	public void forgotPasswordUpdateAndIntroduceAFriendAnswerWithWhatToSendOrOpen() throws Exception {
		String user = login();
		NetworkUtil.GI().connect(SendData.onGetMessagePass(user));
		untilNotice("lấy lại mật khẩu");
		click(confirmOK());
		// verify with timeout polls the mock for up to 5 s, since the SMS is sent after the
		// confirm click is handled.
		verify(game.ui, timeout(5000)).onSendSMS("MK " + user, "8085");
		NetworkUtil.GI().connect(SendData.onGetMessageUpdateVersionNew((byte) 1));
		untilNotice("Cập nhập phiên bản?");
		NetworkUtil.GI().connect(SendData.onGetMessageIntroduceFriend((byte) 1));
		untilNotice("Nhập số điện thoại");
		click(confirmOK());
		// The friend introduction sends text containing "http" with an empty number.
		verify(game.ui, timeout(5000)).onSendSMS(contains("http"), eq(""));
	}

	@Test
	public void escapeClosesTheOpenDialogAndClosingTheGameEndsTheConnection() throws Exception {
		login();
		onRenderThread(new Runnable() {
			public void run() {
				screen().dialogSetting.onShow();
			}
		});
		until("settings open", new Callable<Boolean>() {
			public Boolean call() {
				return screen().dialogSetting.isShowing;
			}
		});
		onRenderThread(new Runnable() {
			public void run() {
				screen().keyUp(Input.Keys.ESCAPE);
			}
		});
		until("settings closed, still on the menu", new Callable<Boolean>() {
			public Boolean call() {
				return !screen().dialogSetting.isShowing && screen().stateGame == MainScreen.StateGame.MENU;
			}
		});
		// Disposing the game must close the connection, which is checked right after.
		game.dispose();
		assertFalse(NetworkUtil.GI().isConnected());
	}
}
