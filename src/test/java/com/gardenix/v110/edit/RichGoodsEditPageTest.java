package com.gardenix.v110.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.gardenix.TestApp;
import com.gardenix.v120.goodsedit.GoodsEditPage;
import com.gardenix.v120.goodsedit.GoodsEditPageTest;
import com.gardenix.v120.goodsedit.PublishStatePage;
import com.gardenix.yyseller.YuePai;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The goods' rich detail (page 1250031), opened from the goods edit page's 图文详情 row. */
@RunWith(RobolectricTestRunner.class)
public class RichGoodsEditPageTest {

	static RichGoodsEditPage openDetail(GoodsEditPage goods) {
		Taps.tap(goods, "图文详情");
		RichGoodsEditPage page = TestApp.waitForTop(RichGoodsEditPage.class, 5000);
		assertNotNull("the detail editor opens", page);
		return page;
	}

	@Test
	public void textAndPictureGoIntoTheGoodsDetail() throws Exception {
		Taps.photos(1);
		YuePai activity = Taps.startLoggedIn();
		GoodsEditPage goods = GoodsEditPageTest.open(activity);
		RichGoodsEditPage page = openDetail(goods);
		Taps.find(page.editView, EditText.class).setText("Two hours in the studio, twenty retouched photos.");
		page.insertPicButton.performClick();
		Taps.pickPhotos(1);
		List<View> images = new ArrayList<View>();
		assertTrue("the picture is uploaded and added", TestApp.waitFor(() -> {
			images.clear();
			Taps.all(page, "RichImageView", images);
			return TestApp.top() == page && images.size() == 1;
		}, 10000));
		Taps.tap(page, "确定");
		assertTrue(TestApp.waitFor(() -> TestApp.top() == goods, 3000));

		GoodsEditPageTest.edits(goods, "如：2小时").get(0).setText("2小时");
		GoodsEditPageTest.edits(goods, "如：20张").get(0).setText("20张");
		Taps.tap(goods, "发布");
		assertNotNull(TestApp.waitForTop(PublishStatePage.class, 8000));
		String detail = GoodsEditPageTest.goods("200001").getString("description");
		assertTrue(detail, detail.matches("Two hours in the studio, twenty retouched photos\\.\\[img\\]http://img\\.service\\.example/upload/\\d+\\.jpg\\[/img\\]"));

		Taps.tap((View) TestApp.top(), "完成");
		RichGoodsEditPage again = openDetail(GoodsEditPageTest.editFirst());
		assertTrue("the saved detail shows", Taps.waitForText(again, "Two hours in the studio", 5000));
	}
}
