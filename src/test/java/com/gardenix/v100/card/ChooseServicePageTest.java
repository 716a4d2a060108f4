package com.gardenix.v100.card;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gardenix.TestApp;
import com.gardenix.framework.module.PageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseServicePageTest {
	static final String TYPES = "/mobile_app/merchant/sell_services_classify.php";

	/** 1250040 from the home grid's "Publish": retry, the types from the stand-in, the one-time guide, and a type opens its editor. */
	@Test
	public void serviceTypesShowAfterRetryAndOpenTheirEditor() throws Exception {
		login();
		fail(TYPES);
		tap("Publish");
		ChooseServicePage page = TestApp.waitForTop(ChooseServicePage.class, 5000);
		assertNotNull(page);
		retry(TYPES);
		see("Verified types can be published at once");
		// the one-time guide lies over the types until tapped
		android.view.View guide = page.getChildAt(page.getChildCount() - 1);
		assertTrue(guide instanceof android.widget.FrameLayout && guide.isShown());
		tap(guide);
		assertFalse(guide.isShown());
		assertFalse(com.gardenix.yyseller.Configure.queryHelpFlag("1.8.10_chooseservice_guide"));
		see("Photography");
		see("Makeup");
		see("Studio rental");
		assertEquals(4, all((android.view.View) TestApp.top(), ChooseGoodsItemView.class).size());
		tap("Activity");
		TestApp.waitFor(() -> PageLoader.getPid(TestApp.top()) == 1250048, 5000);
		assertEquals(1250048, PageLoader.getPid(TestApp.top()));
	}
}
