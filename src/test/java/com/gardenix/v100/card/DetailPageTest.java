package com.gardenix.v100.card;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertNotNull;

import com.gardenix.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailPageTest {
	static final String DETAIL = "/mobile_app/merchant/seller_index_detail.php";

	/** 1250005 from the shop's "查看详细介绍": retry, then the full introduction from the stand-in. */
	@Test
	public void introductionShowsAfterRetry() throws Exception {
		shop(login());
		fail(DETAIL);
		tap("查看详细介绍");
		assertNotNull(TestApp.waitForTop(DetailPage.class, 5000));
		retry(DETAIL);
		see("Studio in Tianhe, Guangzhou");
		see("详细介绍");
	}
}
