package com.gardenix.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gardenix.TestApp;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.yyseller.Configure;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The login page (17) as the app opens it at start: a good login, the messages for empty fields,
 * a wrong password and a failed answer; registering a new number; resetting a forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {

	static LoginPage startAtLogin() throws Exception {
		return AccountStart.atLogin();
	}

	static void assertToast(String text) {
		TestApp.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 8000);
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goodLoginIsSavedAndOpensHome() throws Exception {
		LoginPage login = startAtLogin();
		TestApp.login(login);
		JSONObject account = BackendServer.get().store("account");
		assertEquals(account.getString("user_id"), Configure.getLoginUid());
		assertEquals(account.getString("phone"), Configure.getLoginPhoneNum());
		assertEquals(account.getString("nickname"), Configure.getNickname());
		assertFalse("the home page replaces the login page", TestApp.top() instanceof LoginPage);
	}

	@Test
	public void emptyFieldsWrongPasswordAndFailedAnswerShowMessages() throws Exception {
		LoginPage login = startAtLogin();
		login.phoneEdit.setText("");
		login.loginButton.performClick();
		assertEquals("请正确填写手机号码", ShadowToast.getTextOfLatestToast());

		login.phoneEdit.setText(BackendServer.get().store("account").getString("phone"));
		login.loginButton.performClick();
		assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());

		login.passwordEdit.setText("not-the-password");
		login.loginButton.performClick();
		assertToast("wrong phone number or password");
		assertFalse(Configure.isLogin());

		BackendServer.get().setStatus("/mall/login.php", 500);
		login.passwordEdit.setText(BackendServer.get().store("account").getString("pwd"));
		login.loginButton.performClick();
		assertToast("登录失败，网络异常");
		assertFalse(Configure.isLogin());
		assertTrue(TestApp.top() instanceof LoginPage);
	}

	@Test
	public void registerWithTheTextedCode() throws Exception {
		LoginPage login = startAtLogin();
		login.registerText.performClick();
		RegisterPage register = TestApp.waitForTop(RegisterPage.class, 3000);
		assertNotNull(register);

		String phone = "13900000077";
		register.phoneEdit.setText(phone);
		register.getCodeButton.performClick();
		assertTrue(TestApp.waitFor(() -> BackendServer.get().store("sms").has(phone), 8000));
		register.codeEdit.setText(BackendServer.get().store("sms").optString(phone));
		register.registerButton.performClick();

		InputPasswordPage password = TestApp.waitForTop(InputPasswordPage.class, 8000);
		assertNotNull("a right code asks for the password", password);
		password.passwordEdit.setText("new-pass-1");
		password.confirmButton.performClick();

		assertTrue(TestApp.waitFor(Configure::isLogin, 8000));
		assertEquals(phone, Configure.getLoginPhoneNum());
		JSONObject account = BackendServer.get().list("accounts").getJSONObject(0);
		assertEquals(phone, account.getString("phone"));
		assertEquals(account.getString("user_id"), Configure.getLoginUid());
		TestApp.idle(500);
		assertFalse(TestApp.top() instanceof RegisterPage);
	}

	@Test
	public void registerRulesWrongCodeAndKnownNumber() throws Exception {
		LoginPage login = startAtLogin();
		login.registerText.performClick();
		RegisterPage register = TestApp.waitForTop(RegisterPage.class, 3000);

		register.getCodeButton.performClick();
		assertEquals("请正确填写手机号码", ShadowToast.getTextOfLatestToast());
		register.phoneEdit.setText("13900000078");
		register.registerButton.performClick();
		assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
		register.codeEdit.setText("000000");
		register.registerButton.performClick();
		assertToast("wrong verify code");
		assertTrue(TestApp.top() instanceof RegisterPage);

		// a number that is already registered offers to log in with it
		String known = BackendServer.get().store("account").getString("phone");
		register.phoneEdit.setText(known);
		register.getCodeButton.performClick();
		AlertPage alert = TestApp.waitForTop(AlertPage.class, 8000);
		assertNotNull("a known number offers the login", alert);
		AccountStart.tap(alert, "登录");
		LoginPage again = TestApp.waitForTop(LoginPage.class, 3000);
		assertNotNull("login page, not " + TestApp.top(), again);
		assertEquals(known, again.phoneEdit.getText().toString());
	}

	@Test
	public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
		LoginPage login = startAtLogin();
		JSONObject account = BackendServer.get().store("account");
		String phone = account.getString("phone");
		login.phoneEdit.setText(phone);
		login.forgetText.performClick();
		ResetPasswordPage reset = TestApp.waitForTop(ResetPasswordPage.class, 3000);
		assertNotNull(reset);
		assertEquals(phone, reset.phoneEdit.getText().toString());

		// no code coming: the service number can be called
		reset.noCodeTextView.performClick();
		AlertPage contact = TestApp.waitForTop(AlertPage.class, 3000);
		assertNotNull(contact);
		AccountStart.tap(contact, "呼叫");
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("tel:" + CallServiceListener.SERVICE_NUMBER, dial.getDataString());
		assertTrue("the alert closes", TestApp.waitFor(() -> TestApp.top() == reset, 3000));

		reset.getCodeButton.performClick();
		assertTrue(TestApp.waitFor(() -> BackendServer.get().store("sms").has(phone), 8000));
		reset.passwordEdit.setText("123");
		reset.confirmButton.performClick();
		assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());
		reset.passwordEdit.setText("reset-pass-9");
		reset.confirmButton.performClick();
		assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
		reset.codeEdit.setText("999999".equals(BackendServer.get().store("sms").optString(phone)) ? "111111" : "999999");
		reset.confirmButton.performClick();
		assertToast("wrong verify code");
		assertFalse(Configure.isLogin());

		reset.codeEdit.setText(BackendServer.get().store("sms").optString(phone));
		reset.confirmButton.performClick();
		assertToast("密码修改成功");
		assertTrue(Configure.isLogin());
		assertEquals("reset-pass-9", BackendServer.get().store("account").getString("pwd"));
		assertEquals(account.getString("user_id"), Configure.getLoginUid());
	}
}
