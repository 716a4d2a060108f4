package com.gardenix.v100.card;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gardenix.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsumerHomePageTest {
	static final String BUYER = "/mobile_app/merchant/buyer_user.php";

	/** 1250027 from an order's buyer link: retry, the buyer's profile, and "查看详情" opens only their reviews. */
	@Test
	public void buyerHomeShowsAfterRetry() throws Exception {
		login();
		fail(BUYER);
		open("1250027&buyer_id=500001");
		assertNotNull(TestApp.waitForTop(ConsumerHomePage.class, 5000));
		retry(BUYER);
		see("ID: 500001");
		see("Loves portraits and travel.");
		see("Member since");
		see("2023");
		tap("查看详情");
		CommentPage comments = TestApp.waitForTop(CommentPage.class, 5000);
		assertNotNull(comments);
		TestApp.waitFor(() -> comments.dataList.size() > 0, 5000);
		for (Object c : comments.dataList) {
			assertEquals("Li Na", ((com.gardenix.common.serverapi.PageDataInfo.CommentInfo) c).name);
		}
	}
}
