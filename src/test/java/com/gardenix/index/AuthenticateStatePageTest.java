package com.gardenix.index;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertNotNull;

import com.gardenix.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthenticateStatePageTest {
	static final String STATE = "/mobile_app/merchant/seller_auth_notice.php";

	/** 1250052 from an auth link: retry, the state and its two buttons; the second opens the other verifications. */
	@Test
	public void authStateAfterRetry() throws Exception {
		login();
		fail(STATE);
		open("1250052&type_id=identity");
		assertNotNull(TestApp.waitForTop(AuthenticateStatePage.class, 5000));
		retry(STATE);
		see("Identity verification");
		see("Not verified");
		see("Verify now");
		tap("Other verifications");
		assertNotNull(TestApp.waitForTop(AuthenticateEntrancePage.class, 5000));
	}
}
