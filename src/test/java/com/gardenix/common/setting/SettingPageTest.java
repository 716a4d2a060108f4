package com.gardenix.common.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.gardenix.TestApp;
import com.gardenix.common.login.AccountStart;
import com.gardenix.common.login.LoginPage;
import com.gardenix.common.login.ResetPasswordPage;
import com.gardenix.common.mine.MinePage;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.yyseller.Configure;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings page (1250011), opened from the mine page's 设置 row after logging in, and the
 * pages it opens: change password (1250012), message notification (1250013), clear cache
 * (1250014), about (1250016); the update check and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPageTest {

	static SettingPage openSettings() throws Exception {
		AccountStart.loggedIn();
		AccountStart.tapMyTab();
		MinePage mine = TestApp.waitForTop(MinePage.class, 5000);
		assertNotNull("the my tab opens the mine page, not " + TestApp.top(), mine);
		// the row opens the link the mine page's answer gives, once it is loaded
		assertTrue(TestApp.waitFor(() -> TestApp.findText(mine, "Seller privileges") != null, 8000));
		AccountStart.tap(mine, "设置");
		SettingPage settings = TestApp.waitForTop(SettingPage.class, 5000);
		assertNotNull("设置 opens the settings page, not " + TestApp.top(), settings);
		return settings;
	}

	static AlertDialog latestDialog(String message) {
		TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 8000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals(message, String.valueOf(shadowOf(dialog).getMessage()));
		return dialog;
	}

	static void assertToast(String text) {
		TestApp.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 8000);
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutAsksFirstAndFailedAnswerKeepsTheLogin() throws Exception {
		SettingPage settings = openSettings();
		for (String row : new String[] { "修改密码", "新消息通知", "清理缓存", "关于Acme-商家版", "检查新版本", "意见反馈" }) {
			assertNotNull(row, TestApp.findText(settings, row));
		}
		BackendServer.get().setStatus("/mobile_app/merchant/logout.php", 500);
		AccountStart.tap(settings, "退出当前账号");
		latestDialog("\n是否退出当前账号!\n").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertToast("退出登录失败，请检查网络并重试");
		assertTrue(Configure.isLogin());

		BackendServer.get().setStatus("/mobile_app/merchant/logout.php", 0);
		AccountStart.tap(settings, "退出当前账号");
		latestDialog("\n是否退出当前账号!\n").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertToast("退出成功");
		assertFalse(Configure.isLogin());
		LoginPage login = TestApp.waitForTop(LoginPage.class, 3000);
		assertNotNull(login);
		assertEquals("the number stays typed in", BackendServer.get().store("account").getString("phone"),
				TestApp.findEdit(login, "手机号").getText().toString());
	}

	@Test
	public void changePasswordWithTheTextedCode() throws Exception {
		SettingPage settings = openSettings();
		String phone = BackendServer.get().store("account").getString("phone");
		AccountStart.tap(settings, "修改密码");
		ResetPasswordPage reset = TestApp.waitForTop(ResetPasswordPage.class, 3000);
		assertNotNull(reset);
		assertNotNull("the page has the account's number", TestApp.findText(reset, phone));
		AccountStart.tap(reset, "获取验证码");
		assertTrue(TestApp.waitFor(() -> BackendServer.get().store("sms").has(phone), 8000));
		TestApp.findEdit(reset, "验证码").setText(BackendServer.get().store("sms").optString(phone));
		TestApp.findEdit(reset, "新密码").setText("changed-pass-2");
		AccountStart.tap(reset, "确定");
		assertToast("密码修改成功");
		assertEquals("changed-pass-2", BackendServer.get().store("account").getString("pwd"));
		assertTrue("the settings page shows again", TestApp.waitFor(() -> TestApp.top() == settings, 3000));
	}

	@Test
	public void notifySwitchesAreSaved() throws Exception {
		SettingPage settings = openSettings();
		boolean vibrate = Configure.getConfigInfo().boolMsgVibrate;
		boolean sound = Configure.getConfigInfo().boolMsgSound;
		AccountStart.tap(settings, "新消息通知");
		MsgSettingPage notify = TestApp.waitForTop(MsgSettingPage.class, 3000);
		assertNotNull(notify);
		notify.vibrateButton.performClick();
		assertEquals(!vibrate, Configure.getConfigInfo().boolMsgVibrate);
		assertEquals(sound, Configure.getConfigInfo().boolMsgSound);
		notify.soundButton.performClick();
		assertEquals(!sound, Configure.getConfigInfo().boolMsgSound);

		// the saved settings file has both
		Configure.getConfigInfo(false).boolMsgVibrate = vibrate;
		Configure.getConfigInfo(false).boolMsgSound = sound;
		Configure.readConfig(RuntimeEnvironment.getApplication());
		assertEquals(!vibrate, Configure.getConfigInfo().boolMsgVibrate);
		assertEquals(!sound, Configure.getConfigInfo().boolMsgSound);
	}

	@Test
	public void clearCacheDeletesChatImagesAfterConfirm() throws Exception {
		File chat = new File(Environment.getExternalStorageDirectory(), "YYSeller/appdata/chatrec");
		chat.mkdirs();
		File image = new File(chat, "a.jpg");
		try (FileOutputStream out = new FileOutputStream(image)) {
			out.write(new byte[2048]);
		}
		SettingPage settings = openSettings();
		AccountStart.tap(settings, "清理缓存");
		ClearMemarySettingPage clear = TestApp.waitForTop(ClearMemarySettingPage.class, 3000);
		assertNotNull(clear);
		assertTrue("the chat cache size shows", TestApp.waitFor(() -> "2.00K".equals(clear.imageCacheSizeView.getText().toString()), 5000));

		AccountStart.tap(clear, "清除聊天图片缓存");
		latestDialog("\n聊天缓存清理后将不可恢复，确定清除所有缓存？\n").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertToast("清理完成");
		assertFalse(image.exists());
		assertTrue(TestApp.waitFor(() -> " ".equals(clear.imageCacheSizeView.getText().toString()), 5000));
	}

	@Test
	public void aboutShowsVersionAndDialsTheHotline() throws Exception {
		SettingPage settings = openSettings();
		AccountStart.tap(settings, "关于Acme-商家版");
		AboutPage about = TestApp.waitForTop(AboutPage.class, 3000);
		assertNotNull(about);
		assertNotNull(TestApp.findText(about, "最高效的时间电商平台"));
		AccountStart.tap(about, "客服电话 : 4000-00-0000");
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("the hotline opens the dialer", dial);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000-00-0000", dial.getDataString());
	}

	@Test
	public void updateCheckTellsNoUpdateOrFailure() throws Exception {
		SettingPage settings = openSettings();
		AccountStart.tap(settings, "检查新版本");
		latestDialog("\n没有检测到更新!\n").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		BackendServer.get().setStatus("/mobile_app/version/android_app.php", 500);
		AccountStart.tap(settings, "检查新版本");
		latestDialog("\n检测更新失败!\n");
	}
}
