package com.gardenix.v100.card;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import com.gardenix.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentPageTest {
	static final String COMMENTS = "/mobile_app/merchant/seller_appraise.php";

	/** 1250009 from the home grid's "Comments": retry, the first 20 reviews, and scrolling to the end loads the rest. */
	@Test
	public void commentsLoadMoreAtTheEnd() throws Exception {
		login();
		fail(COMMENTS);
		tap("Comments");
		CommentPage page = TestApp.waitForTop(CommentPage.class, 5000);
		assertNotNull(page);
		retry(COMMENTS);
		see("Li Na");
		see("Great photos, very patient.");
		TestApp.waitFor(() -> page.dataList.size() == 20, 3000);
		assertEquals(20, page.dataList.size());
		ListView list = page.listView;
		list.setSelection(list.getCount() - 1);
		TestApp.waitFor(() -> page.dataList.size() == 25, 5000);
		assertEquals(25, page.dataList.size());
		list.setSelection(list.getCount() - 1);
		see("2024-12-04 18:00"); // the last review
	}
}
