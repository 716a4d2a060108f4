package com.gardenix.ctrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gardenix.TestApp;
import com.gardenix.common.address.AddressManagePage;
import com.gardenix.common.chat.ChatListPage;
import com.gardenix.common.login.LoginPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.index.IndexPage;
import com.gardenix.stub.backend.BackendServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The controls of com.gardenix.ctrls on the first screens that use them: the status tips' retry
 * on the index page, the alert's cancel and confirm on the address list, the swipe-to-delete list
 * of the chat list.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
	static final String INDEX_PATH = "/mobile_app/merchant/common/homepage_index.php";

	/** Taps a text as a user does: the tap lands on the nearest ancestor that takes clicks. */
	static void tap(View root, String text) {
		View v = findExact(root, text);
		assertNotNull("shown: " + text, v);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		TestApp.idle(100);
	}

	/** The shown TextView whose whole text is the given one. */
	static View findExact(View root, String text) {
		if (root instanceof android.widget.TextView && root.isShown() && text.equals(String.valueOf(((android.widget.TextView) root).getText()))) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = findExact(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void statusTipsRetryReloadsTheIndexPage() throws Exception {
		TestApp.start(false);
		BackendServer.get().setStatus(INDEX_PATH, 500);
		TestApp.login(TestApp.waitForTop(LoginPage.class, 8000));
		IndexPage index = TestApp.waitForTop(IndexPage.class, 5000);
		assertNotNull(index);
		assertTrue("failure tips", TestApp.waitFor(() -> TestApp.findText(index, "加载失败，点击重试") != null, 5000));
		StatusTips tips = find(index, StatusTips.class);

		// once the stand-in answers again, a tap on the failure tips reloads the page
		BackendServer.get().setStatus(INDEX_PATH, 0);
		tips.performClick();
		assertTrue("index loaded", TestApp.waitFor(() -> TestApp.findText(index, "My services") != null, 5000));
		assertEquals(View.GONE, tips.getVisibility());
		// a tap on the tips while they show loading is no retry
		tips.showLoading();
		long loads = indexLoads();
		tips.performClick();
		TestApp.idle(300);
		assertEquals("no retry while loading", loads, indexLoads());
	}

	static long indexLoads() {
		return BackendServer.get().requests().stream().filter(r -> INDEX_PATH.equals(r.path)).count();
	}

	@Test
	public void alertCancelKeepsAndConfirmDeletesTheAddress() throws Exception {
		TestApp.startLoggedIn();
		TestApp.main().popupPage(PageLoader.loadPage(PageLoader.PAGE_ADDRESS_MANAGER, TestApp.main().getContext()));
		AddressManagePage page = TestApp.waitForTop(AddressManagePage.class, 3000);
		assertTrue(TestApp.waitFor(() -> TestApp.findText(page, "Studio front desk") != null, 5000));

		tap(page, "删除");
		AlertPage alert = TestApp.waitForTop(AlertPage.class, 2000);
		assertNotNull("the alert shows", alert);
		assertNotNull(TestApp.findText(alert, "确定要删除该地址信息"));
		tap(alert, "取消");
		assertTrue(TestApp.top() == page);
		TestApp.idle(500);
		assertEquals(2, BackendServer.get().list("addresses").length());

		tap(page, "删除");
		tap(TestApp.waitForTop(AlertPage.class, 2000), "确定");
		assertTrue("the stand-in dropped it", TestApp.waitFor(() -> BackendServer.get().list("addresses").length() == 1, 5000));
		assertTrue("the list shows it gone", TestApp.waitFor(() -> TestApp.findText(page, "Seller Demo") == null, 5000));
		assertNotNull(TestApp.findText(page, "Studio front desk"));
	}

	@Test
	public void swipeLeftOpensTheDeleteButtonThatRemovesTheChat() throws Exception {
		TestApp.startLoggedIn();
		TestApp.main().openChatList();
		ChatListPage page = TestApp.waitForTop(ChatListPage.class, 3000);
		SwipeMenuListView list = find(page, SwipeMenuListView.class);
		assertTrue("a chat row", TestApp.waitFor(() -> list.getChildCount() > 0, 5000));
		int rows = list.getAdapter().getCount();
		SwipeMenuAdapter.SwipeMenuLayout row = (SwipeMenuAdapter.SwipeMenuLayout) list.getChildAt(0);

		// a short swipe snaps back; a swipe over half the button's width leaves it open
		swipe(list, row, 20);
		assertTrue(!row.isOpen());
		assertEquals("slid back", 0, row.mContentView.getLeft());
		swipe(list, row, 200);
		assertTrue("menu open", row.isOpen());
		assertEquals("the delete button shows", -row.getChildAt(1).getWidth(), row.mContentView.getLeft());
		View deleteButton = ((ViewGroup) row.getChildAt(1)).getChildAt(0);
		deleteButton.performClick();
		TestApp.idle(300);
		assertEquals(rows - 1, list.getAdapter().getCount());
	}

	/** A slow left drag of dx pixels across the row, as a finger makes it. */
	static void swipe(SwipeMenuListView list, View row, int dx) {
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() - 10;
		float y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - dx * i / 10f, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x - dx, y, 0));
		// the menu slides to its place as frames are drawn (Robolectric draws none: draw them here)
		android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(list.getWidth(), list.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			list.draw(frame);
		}
	}
}
