package com.gardenix.index;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gardenix.TestApp;
import com.gardenix.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectPublishTypePageTest {

	/** 1250072 from a publish link: skill or activity; the activity asks the stand-in for type 42's classes. */
	@Test
	public void activityChoiceOpensItsClasses() throws Exception {
		login();
		open("1250072");
		SelectPublishTypePage page = TestApp.waitForTop(SelectPublishTypePage.class, 5000);
		assertNotNull(page);
		see("将专业技能转化为金钱");
		tap("发起最有趣好玩的活动");
		PublishTypePage types = TestApp.waitForTop(PublishTypePage.class, 5000);
		assertNotNull(types);
		see("Photography");
		see("Activity");
		BackendServer.Request last = null;
		for (BackendServer.Request r : BackendServer.get().requests()) {
			if (r.path.endsWith("/publish_classify.php")) {
				last = r;
			}
		}
		assertEquals("42", last.param("type_id"));
	}
}
