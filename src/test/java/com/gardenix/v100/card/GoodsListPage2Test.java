package com.gardenix.v100.card;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.gardenix.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsListPage2Test {
	static final String LIST = "/mobile_app/merchant/sell_services_list.php";

	/** 1250026 from "更多" of the shop's services: retry, then the services on sale (no activities). */
	@Test
	public void moreServicesListAfterRetry() throws Exception {
		shop(login());
		fail(LIST);
		tap(TestApp.findText(row(GoodsSectionView.class, "Services"), "更多"));
		GoodsListPage2 page = TestApp.waitForTop(GoodsListPage2.class, 5000);
		assertNotNull(page);
		retry(LIST);
		see("Portrait session");
		see("Wedding photography");
		see("Photo retouching");
		assertEquals("Services", TestApp.findText(page, "Services").getText().toString());
		assertNull(TestApp.findText(page, "Photography workshop"));
		assertEquals(3, all((View) page, GoodsListItemView.class).size());
	}
}
