package com.gardenix.v100.searchpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.gardenix.TestApp;
import com.gardenix.common.login.AccountStart;
import com.gardenix.stub.backend.BackendServer;

import java.net.URLEncoder;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The search page (1220097 / 1220098), opened as the app opens a page link with a search type and
 * the link a search goes to: tags from the stand-in with 换一换, a search by keyword that is kept
 * in the history of that type, a tag as keyword; an empty keyword and a failed tag answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {
	static final String RESULTS = "http://h5.service.example/search.html?key=";

	static SearchPage open(int pid, String type) throws Exception {
		TestApp.main().openLink("yueseller://goto?type=inner_app&pid=" + pid + "&search_type=" + type + "&url=" + URLEncoder.encode(RESULTS, "UTF-8"));
		SearchPage page = TestApp.waitForTop(SearchPage.class, 3000);
		assertNotNull("the link opens the search page, not " + TestApp.top(), page);
		return page;
	}

	static boolean shows(View page, String text) {
		return TestApp.waitFor(() -> TestApp.findText(page, text) != null, 8000);
	}

	/** The address the web page that opened on top loads. */
	static String openedUrl() {
		TestApp.waitFor(() -> !(TestApp.top() instanceof SearchPage), 3000);
		WebView web = find((View) TestApp.top());
		assertNotNull("a search opens the results page, not " + TestApp.top(), web);
		return shadowOf(web).getLastLoadedUrl();
	}

	static WebView find(View root) {
		if (root instanceof WebView) {
			return (WebView) root;
		}
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				WebView found = find(((android.view.ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void tagsKeywordSearchAndHistory() throws Exception {
		AccountStart.loggedIn();
		SearchPage search = open(1220097, "yuepai");
		assertEquals("昵称/ID/风格关键词", String.valueOf(search.searchEdit.getHint()));
		assertTrue("the first tags show", shows(search, "Portrait"));
		AccountStart.tap(search, "换一换");
		assertTrue("换一换 shows the next tags", shows(search, "Makeup"));
		assertNull(TestApp.findText(search, "Portrait"));

		search.searchEdit.setText("Wedding");
		search.searchButton.performClick();
		assertEquals(RESULTS + "Wedding", openedUrl());
		TestApp.main().closeAllPopupPage();

		search = open(1220097, "yuepai");
		assertEquals("the keyword is kept in the history", "Wedding", search.historyKeys.get(0));
		AccountStart.tap(search, "Pet");
		assertEquals("a tag searches too", RESULTS + "Pet", openedUrl());
		TestApp.main().closeAllPopupPage();

		SearchPage other = open(1220098, "waipai");
		assertEquals("输入外拍标题、组织者昵称", String.valueOf(other.searchEdit.getHint()));
		assertEquals("each type has its own history", 0, other.historyKeys.size());
	}

	/** The history row that shows exactly this keyword, or null. */
	static HistoryItemView historyRow(View root, String key) {
		if (root instanceof HistoryItemView && key.equals(String.valueOf(((HistoryItemView) root).keywordView.getText()))) {
			return (HistoryItemView) root;
		}
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				HistoryItemView found = historyRow(((android.view.ViewGroup) root).getChildAt(i), key);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void keywordThatEndsAnotherIsSearchedAndDeletedAlone() throws Exception {
		AccountStart.loggedIn();
		SearchPage search = open(1220097, "yuepai");
		for (String key : new String[] {"Outdoor Wedding", "Studio", "Wedding"}) {
			search.searchEdit.setText(key);
			search.searchButton.performClick();
			openedUrl();
			TestApp.main().closeAllPopupPage();
			search = open(1220097, "yuepai");
		}
		assertEquals(Arrays.asList("Wedding", "Studio", "Outdoor Wedding"), search.historyKeys);

		SearchPage page = search;
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
		// A touch on the box shows the history; the tag answer that comes in may switch back to the tags.
		assertTrue("a touch on the box shows the history", TestApp.waitFor(() -> {
			HistoryItemView row = historyRow(page, "Wedding");
			if (row != null && row.isShown()) {
				return true;
			}
			page.searchEdit.dispatchTouchEvent(touch);
			return false;
		}, 5000));
		historyRow(page, "Wedding").deleteIcon.performClick();
		assertEquals("only the deleted keyword goes", Arrays.asList("Studio", "Outdoor Wedding"), page.historyKeys);
		search = open(1220097, "yuepai");
		assertEquals(Arrays.asList("Studio", "Outdoor Wedding"), search.historyKeys);
	}

	@Test
	public void emptyKeywordClearedHistoryAndFailedTags() throws Exception {
		AccountStart.loggedIn();
		BackendServer.get().setStatus("/mobile_app/event/search_tag.php", 500);
		SearchPage search = open(1220097, "yuepai");
		search.searchButton.performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		TestApp.idle(500);
		assertNull("no tags show when their answer failed", TestApp.findText(search, "换一换"));

		search.searchEdit.setText("Studio");
		search.searchButton.performClick();
		openedUrl();
		TestApp.main().closeAllPopupPage();
		search = open(1220097, "yuepai");
		assertEquals(1, search.historyKeys.size());
		search.clearHistoryView.performClick();
		assertEquals(0, search.historyKeys.size());
		search = open(1220097, "yuepai");
		assertEquals("the cleared history stays cleared", 0, search.historyKeys.size());
	}
}
