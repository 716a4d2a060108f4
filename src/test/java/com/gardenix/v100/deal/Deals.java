package com.gardenix.v100.deal;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gardenix.TestApp;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.YuePai;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/** What the deals tests share: a logged-in start, taps by shown text, the stand-in's records. */
public final class Deals {
	public static YuePai activity;

	private Deals() {
	}

	/** Starts the app as the launcher does and logs in on the login page. */
	public static YuePai loggedIn() throws Exception {
		activity = TestApp.startLoggedIn().get();
		return activity;
	}

	public static View screen() {
		return activity.getWindow().getDecorView();
	}

	/** Waits until the text shows under root (the screen when null); the view, or null. */
	public static TextView waitText(View root, String text, long ms) {
		TextView[] found = new TextView[1];
		TestApp.waitFor(() -> (found[0] = TestApp.findText(root == null ? screen() : root, text)) != null, ms);
		return found[0];
	}

	/** Taps the shown text (the nearest clickable view holding it) as a user would. */
	public static void tap(View root, String text) {
		View v = clickable(root, text);
		if (v == null) {
			throw new AssertionError("no \"" + text + "\" shown");
		}
		v.performClick();
		TestApp.idle(100);
	}

	/** Opens the order list from the home page's "Orders" panel and shows the tab of this title. */
	public static GoodsOrderListView ordersTab(String title) throws Exception {
		loggedIn();
		tap(null, "Orders");
		OrderListPage page = TestApp.waitForTop(OrderListPage.class, 5000);
		if (page == null) {
			throw new AssertionError("no order list but " + TestApp.top());
		}
		GoodsOrderListPage goods = (GoodsOrderListPage) page.pages.get(0);
		if (!title.equals("全部")) {
			TestApp.waitFor(() -> goods.listViews[0].hasOrders(), 8000);
			tap(goods.tabIndicator, title);
		}
		GoodsOrderListView tab = goods.listViews[goods.currentTab.position];
		TestApp.waitFor(() -> tab.hasOrders(), 8000);
		return tab;
	}

	/** Taps the row showing this text in the tab; the order detail page it opens. */
	public static OrderDetailPage openOrder(String tab, String rowText) throws Exception {
		tap(row(ordersTab(tab).listView, rowText), rowText);
		OrderDetailPage detail = TestApp.waitForTop(OrderDetailPage.class, 5000);
		if (detail == null) {
			throw new AssertionError("no order detail but " + TestApp.top());
		}
		TestApp.waitFor(() -> detail.contentLayout.getChildCount() > 0, 8000);
		return detail;
	}

	/** Opens the order list's second tab, the activity trades (1250047), as a user does. */
	public static ActOrderListPage activityTrades() throws Exception {
		loggedIn();
		tap(null, "Orders");
		OrderListPage page = TestApp.waitForTop(OrderListPage.class, 5000);
		page.tabTwoButton.performClick();
		TestApp.idle(100);
		View last = page.getChildAt(page.getChildCount() - 1);
		if (last instanceof android.widget.FrameLayout && last.hasOnClickListeners()) {
			last.performClick(); // the guide shown on the first visit goes with a tap
		}
		ActOrderListPage act = (ActOrderListPage) page.pages.get(1);
		TestApp.waitFor(() -> act.orders.size() > 0 && act.listView.getChildCount() > 1, 8000);
		return act;
	}

	/** Scrolls the list until a row showing this text is laid out; that row. */
	public static View row(android.widget.ListView list, String text) {
		for (int pos = 0; pos < list.getAdapter().getCount(); pos++) {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (exact(list.getChildAt(i), text) != null) {
					return list.getChildAt(i);
				}
			}
			list.setSelection(pos);
			TestApp.idle(50);
		}
		throw new AssertionError("no row shows \"" + text + "\"");
	}

	/** The first view of this class under root (root itself included), or null. */
	public static <T> T find(View root, Class<T> clazz) {
		if (clazz.isInstance(root)) {
			return clazz.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), clazz);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first view under root, below it, that takes taps (an icon button without text). */
	public static View clickableChild(ViewGroup root) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (child.hasOnClickListeners()) {
				return child;
			}
			if (child instanceof ViewGroup && clickableChild((ViewGroup) child) != null) {
				return clickableChild((ViewGroup) child);
			}
		}
		return null;
	}

	/** The shown EditTexts under root, in order. */
	public static List<EditText> edits(View root) {
		List<EditText> out = new ArrayList<EditText>();
		if (root instanceof EditText && root.isShown()) {
			out.add((EditText) root);
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(edits(((ViewGroup) root).getChildAt(i)));
			}
		}
		return out;
	}

	/** The first shown TextView under root whose whole text is this text, or null. */
	public static TextView exact(View root, String text) {
		if (root instanceof TextView && root.isShown() && text.equals(String.valueOf(((TextView) root).getText()))) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = exact(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The nearest view holding the shown text (whole, else a part) that takes taps. */
	public static View clickable(View root, String text) {
		waitText(root, text, 5000);
		View v = exact(root == null ? screen() : root, text);
		if (v == null) {
			v = TestApp.findText(root == null ? screen() : root, text);
		}
		while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The view of the dialog shown last. */
	public static View dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null ? null : d.getWindow().getDecorView();
	}

	public static Main main() {
		return Main.getInstance();
	}

	public static BackendServer backend() {
		return BackendServer.get();
	}

	/** The stand-in's kept record of an order. */
	public static JSONObject order(String sn) {
		JSONArray orders = backend().list("orders");
		for (int i = 0; i < orders.length(); i++) {
			if (sn.equals(orders.optJSONObject(i).optString("order_sn"))) {
				return orders.optJSONObject(i);
			}
		}
		return new JSONObject();
	}

	/** The requests the app sent to this path of the stand-in. */
	public static List<BackendServer.Request> requests(String path) {
		List<BackendServer.Request> out = new ArrayList<BackendServer.Request>();
		for (BackendServer.Request r : backend().requests()) {
			if (r.path.endsWith(path)) {
				out.add(r);
			}
		}
		return out;
	}
}
