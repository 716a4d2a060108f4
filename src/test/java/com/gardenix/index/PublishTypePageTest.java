package com.gardenix.index;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.gardenix.TestApp;
import com.gardenix.framework.module.PageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublishTypePageTest {
	static final String CLASSES = "/mobile_app/merchant/service/publish_classify.php";

	/** 1250063 from the skill choice of 1250072: retry, the class tabs; a tab shows its options, an option its editor. */
	@Test
	public void classTabsShowTheirOptions() throws Exception {
		login();
		open("1250072");
		fail(CLASSES);
		tap("将专业技能转化为金钱");
		PublishTypePage page = TestApp.waitForTop(PublishTypePage.class, 5000);
		assertNotNull(page);
		retry(CLASSES);
		see("Portrait");
		see("Wedding");
		tap("Makeup");
		see("Bridal makeup");
		assertNull(TestApp.findText(page, "Wedding"));
		tap("Event makeup");
		TestApp.waitFor(() -> PageLoader.getPid(TestApp.top()) == 1250057, 5000);
		assertEquals(1250057, PageLoader.getPid(TestApp.top()));
	}
}
