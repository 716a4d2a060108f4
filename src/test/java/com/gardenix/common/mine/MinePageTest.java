package com.gardenix.common.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gardenix.TestApp;
import com.gardenix.common.login.AccountStart;
import com.gardenix.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mine page (1250003), opened from the bottom bar after logging in: the seller's card, the
 * wallet balance and the privileges row from the stand-in; a failed answer shows the error tip,
 * whose tap loads the page again.
 */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {

	static MinePage openMine(String failingPath) throws Exception {
		AccountStart.loggedIn();
		if (failingPath != null) {
			BackendServer.get().setStatus(failingPath, 500);
		}
		AccountStart.tapMyTab();
		MinePage mine = TestApp.waitForTop(MinePage.class, 5000);
		assertNotNull("the my tab opens the mine page, not " + TestApp.top(), mine);
		return mine;
	}

	@Test
	public void myTabShowsTheSellersCard() throws Exception {
		MinePage mine = openMine(null);
		JSONObject account = BackendServer.get().store("account");
		assertTrue(TestApp.waitFor(() -> TestApp.findText(mine, account.optString("nickname")) != null, 8000));
		assertNotNull(TestApp.findText(mine, "ID: " + account.getString("user_id")));
		assertTrue(TestApp.waitFor(() -> TestApp.findText(mine, "0.00") != null, 8000));
		assertNotNull("the privileges row takes its title from the answer", TestApp.findText(mine, "Seller privileges"));
		assertNotNull(TestApp.findText(mine, "我的钱包"));
		assertNotNull(TestApp.findText(mine, "设置"));
	}

	@Test
	public void failedAnswerShowsErrorTipAndRetryLoads() throws Exception {
		MinePage mine = openMine("/mobile_app/merchant/seller_guide.php");
		assertTrue("a failed answer shows the error tip",
				TestApp.waitFor(() -> TestApp.findText(mine, "加载失败，点击重试") != null, 8000));
		assertEquals(View.GONE, mine.refreshView.getVisibility());

		BackendServer.get().setStatus("/mobile_app/merchant/seller_guide.php", 0);
		AccountStart.tap(mine, "加载失败，点击重试");
		String nickname = BackendServer.get().store("account").getString("nickname");
		assertTrue(TestApp.waitFor(() -> TestApp.findText(mine, nickname) != null, 8000));
		assertEquals(View.GONE, mine.statusTips.getVisibility());
	}
}
