package com.gardenix.index;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;

import com.gardenix.TestApp;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.module.PageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthenticateEntrancePageTest {
	static final String CENTER = "/mobile_app/merchant/service/auth_classify.php";

	/** 1250059 from the home notice strip's second notice: retry, the verifications and their states; one opens its form. */
	@Test
	public void verificationsAfterRetry() throws Exception {
		IndexPage index = login();
		fail(CENTER);
		// the strip turns to its next notice every 5 s
		TestApp.waitFor(() -> TestApp.findText(index, "Verify your identity to sell more") != null, 8000);
		tap("Verify your identity to sell more");
		AuthenticateEntrancePage page = TestApp.waitForTop(AuthenticateEntrancePage.class, 5000);
		assertNotNull(page);
		retry(CENTER);
		see("Verification");
		see("Personal identity");
		see("Company licence");
		see("Verified");
		tap("Category verification");
		TestApp.waitFor(() -> PageLoader.getPid(TestApp.top()) == 1250051, 5000);
		assertEquals(1250051, PageLoader.getPid(TestApp.top()));
	}

	/** 1250059: a row scrolled onto another verification keeps its icon when the earlier icon arrives late. */
	@Test
	public void reboundRowKeepsItsIcon() throws Exception {
		login();
		AuthenticateEntrancePage page = (AuthenticateEntrancePage) open("1250059");
		AuthGoodsItemView row = row(AuthGoodsItemView.class, "Personal identity");
		String earlier = row.item.icon;
		row.setItem((PageDataInfo.AddGoodsItem) page.items.get(page.items.indexOf(row.item) + 1));
		Bitmap late = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		new AuthGoodsImageCallback(row).onFinish(earlier, null, late);
		assertNotSame(late, row.iconBitmap);
	}
}
