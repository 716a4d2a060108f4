package com.gardenix.v110.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.gardenix.TestApp;
import com.gardenix.stub.backend.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The seller's rich introduction (page 1250030), opened as the app opens it from a link: text and
 * pictures, the pictures added through the photo picker and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class RichEditPageTest {
	static final String LOAD = "/mobile_app/merchant/sell_detail_init.php";
	static final String SAVE = "/mobile_app/merchant/seller_model_detail_edit.php";

	static RichEditPage open() {
		TestApp.main().openLink("yueseller://goto?type=inner_app&pid=1250030");
		RichEditPage page = TestApp.waitForTop(RichEditPage.class, 5000);
		assertNotNull("the rich edit page opens", page);
		return page;
	}

	static int pictures(View page) {
		List<View> images = new ArrayList<View>();
		Taps.all(page, "RichImageView", images);
		return images.size();
	}

	@Test
	public void twoPicturesAndTextSaveAndReopenShowsThem() throws Exception {
		Taps.photos(2);
		Taps.startLoggedIn();
		RichEditPage page = open();
		assertTrue("the intro loads", Taps.waitForText(page, "Portrait and event photographer", 8000));
		assertEquals(1, pictures(page));
		Taps.find(page.editView, EditText.class).setText("Portraits, events and weddings.");
		Taps.tap(page, "添加图片");
		Taps.pickPhotos(2);
		assertTrue("two pictures are uploaded and added", TestApp.waitFor(() -> TestApp.top() == page && pictures(page) == 3, 10000));

		Taps.tap(page, "保存");
		assertTrue("the page closes", TestApp.waitFor(() -> TestApp.top() != page, 8000));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		String kept = BackendServer.get().store("edit_forms").getJSONObject("detail").getString("contents");
		assertTrue(kept, kept.startsWith("Portraits, events and weddings.[img]"));
		assertEquals(kept, 3, kept.split("\\[img\\]").length - 1);

		RichEditPage again = open();
		assertTrue("the saved text shows", Taps.waitForText(again, "Portraits, events and weddings.", 8000));
		assertEquals(3, pictures(again));
	}

	@Test
	public void failedLoadRetriesAndFailedSaveKeepsThePage() throws Exception {
		Taps.startLoggedIn();
		BackendServer.get().setStatus(LOAD, 500);
		RichEditPage page = open();
		assertTrue("the load failure shows", Taps.waitForText(page, "加载失败，点击重试", 8000));
		BackendServer.get().setStatus(LOAD, 0);
		page.statusTips.performClick();
		assertTrue("retry loads the intro", Taps.waitForText(page, "Portrait and event photographer", 8000));

		BackendServer.get().setStatus(SAVE, 500);
		Taps.tap(page, "保存");
		assertTrue(TestApp.waitFor(() -> "保存失败，请重试!".equals(ShadowToast.getTextOfLatestToast()), 8000));
		assertSame("a failed save keeps the page", page, TestApp.top());
	}
}
