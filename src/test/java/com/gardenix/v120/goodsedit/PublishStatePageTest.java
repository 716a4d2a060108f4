package com.gardenix.v120.goodsedit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gardenix.TestApp;
import com.gardenix.v100.card.ServiceDetailPage;
import com.gardenix.v110.edit.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The publish state (page 1250068) that a published goods opens: the stand-in's notice and its button. */
@RunWith(RobolectricTestRunner.class)
public class PublishStatePageTest {

	@Test
	public void showsTheNoticeAndOpensThePublishedGoods() throws Exception {
		GoodsEditPage goods = GoodsEditPageTest.open(Taps.startLoggedIn());
		GoodsEditPageTest.edits(goods, "如：2小时").get(0).setText("2小时");
		GoodsEditPageTest.edits(goods, "如：20张").get(0).setText("20张");
		Taps.tap(goods, "发布");
		PublishStatePage state = TestApp.waitForTop(PublishStatePage.class, 8000);
		assertNotNull("the publish state shows", state);
		assertNotNull(TestApp.findText(state, "发布成功"));
		assertNotNull(TestApp.findText(state, "你的服务“Portrait session”已发布"));

		Taps.tap(state, "查看服务");
		assertTrue("the button opens the published goods", TestApp.waitFor(() -> TestApp.top() instanceof ServiceDetailPage, 5000));
	}
}
