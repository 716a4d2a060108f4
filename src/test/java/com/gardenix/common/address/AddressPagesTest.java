package com.gardenix.common.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.gardenix.TestApp;
import com.gardenix.common.login.AccountStart;
import com.gardenix.common.position.PositionLayout;
import com.gardenix.common.position.SearchPositionPage;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.edit.EditInfoItem;
import com.gardenix.ctrls.edit.MapInputItem;
import com.gardenix.stub.backend.BackendServer;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The address list (1250070) and the add / edit form (1250071), opened as the app opens a page
 * link: two addresses added, one edited, one deleted, each kept by the stand-in so that the list
 * shows it when read again; a failed answer shows the error tip and its retry.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressPagesTest {

	static AddressManagePage openList() {
		TestApp.main().openLink("yueseller://goto?type=inner_app&pid=1250070");
		AddressManagePage list = TestApp.waitForTop(AddressManagePage.class, 3000);
		assertNotNull("the link opens the address list, not " + TestApp.top(), list);
		return list;
	}

	static boolean shows(View page, String text) {
		return TestApp.waitFor(() -> TestApp.findText(page, text) != null, 8000);
	}

	static AddOrEditAddressPage fill(String name, String phone, String address, String post) {
		AddOrEditAddressPage form = TestApp.waitForTop(AddOrEditAddressPage.class, 3000);
		assertNotNull(form);
		assertTrue("the form's fields come from the stand-in", TestApp.waitFor(() -> TestApp.findEdit(form, "Receiver's name") != null, 8000));
		String[][] fields = { { "Receiver's name", name }, { "Receiver's phone number", phone }, { "Street and number", address }, { "Post code", post } };
		for (String[] field : fields) {
			if (field[1] != null) {
				TestApp.findEdit(form, field[0]).setText(field[1]);
			}
		}
		return form;
	}

	/** Taps the form's map row and takes the place the map ticks first. */
	static void pickOnMap(AddOrEditAddressPage form) throws Exception {
		EditInfoItem map = AccountStart.find(form, MapInputItem.class);
		assertNotNull("the form has its map row", map);
		assertTrue(tapClickable(map));
		SearchPositionPage page = TestApp.waitForTop(SearchPositionPage.class, 3000);
		assertNotNull("the map row opens the map, not " + TestApp.top(), page);
		settle();
		// the user searches a place by name and picks the first one found, then confirms it
		java.lang.reflect.Field entry = SearchPositionPage.class.getDeclaredField("searchEntry");
		entry.setAccessible(true);
		((View) entry.get(page)).performClick();
		View search = (View) TestApp.waitForTop(com.gardenix.common.position.SearchPage.class, 3000);
		assertNotNull("the map's search opens", search);
		TestApp.findEdit(search, "输入搜索内容").setText("咖啡");
		AccountStart.tap(search, "搜索");
		settle();
		ListView places = AccountStart.find(search, ListView.class);
		shadowOf(places).populateItems();
		assertTrue(tapClickable(AccountStart.find(places, PositionLayout.class)));
		settle();
		AccountStart.tap(page, "确定");
		settle();
		assertTrue("back on the form, not " + TestApp.top(), TestApp.top() == form);
		assertTrue("the map row has the place", map.getItemInfo().value.length() > 0);
	}

	/** Lets the map's timed steps and the stand-ins' workers run as time passes. */
	static void settle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			TestApp.idle(30);
		}
	}

	static boolean tapClickable(View v) {
		if (v.hasOnClickListeners() && v.isShown()) {
			return v.performClick();
		}
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			if (tapClickable(((android.view.ViewGroup) v).getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	static void save(AddOrEditAddressPage form) {
		AccountStart.tap(form, "保存并使用");
		assertTrue(TestApp.waitFor(() -> "address saved".equals(ShadowToast.getTextOfLatestToast()), 8000));
		assertTrue("the form closes", TestApp.waitFor(() -> TestApp.top() != form, 3000));
	}

	/** The row of this name, scrolled into view as a finger would. */
	static AddressItemView item(AddressManagePage list, String name) {
		for (int pos = 0; pos < list.addressListView.getCount(); pos++) {
			list.addressListView.setSelection(pos);
			TestApp.idle(50);
			for (int i = 0; i < list.addressListView.getChildCount(); i++) {
				View child = list.addressListView.getChildAt(i);
				if (child instanceof AddressItemView && name.equals(((AddressItemView) child).addressInfo.name)) {
					return (AddressItemView) child;
				}
			}
		}
		return null;
	}

	@Test
	public void addTwoEditOneDeleteOne() throws Exception {
		AccountStart.loggedIn();
		AddressManagePage list = openList();
		assertTrue(shows(list, "88 Tianhe Road, Guangzhou"));

		AccountStart.tap(list, "新建地址");
		AddOrEditAddressPage form = fill("Wu Fang", "13900000021", "5 Pearl River Road", "510100");
		assertEquals("a new address needs its place on the map", "请输入Map", form.confirmData());
		pickOnMap(form);
		save(form);
		AccountStart.tap(list, "新建地址");
		form = fill("Zhao Lei", "13900000022", "9 Beijing Road", "510030");
		pickOnMap(form);
		save(form);
		JSONArray kept = BackendServer.get().list("addresses");
		assertEquals(4, kept.length());

		TestApp.main().closeAllPopupPage();
		list = openList();
		final AddressManagePage reread = list;
		assertTrue("a new reading of the list has all four", TestApp.waitFor(() -> reread.addressListView.getCount() == 4, 8000));
		assertNotNull(item(list, "Zhao Lei"));

		AddressItemView wu = item(list, "Wu Fang");
		assertNotNull(wu);
		wu.editButton.performClick();
		form = fill(null, null, null, null);
		assertEquals("Wu Fang", TestApp.findEdit(form, "Receiver's name").getText().toString());
		TestApp.findEdit(form, "Street and number").setText("6 Pearl River Road");
		save(form);
		JSONObject edited = null;
		for (int i = 0; i < kept.length(); i++) {
			if ("Wu Fang".equals(kept.getJSONObject(i).optString("name"))) {
				edited = kept.getJSONObject(i);
			}
		}
		assertEquals("6 Pearl River Road", edited.getString("address"));

		AddressItemView zhao = item(list, "Zhao Lei");
		assertNotNull(zhao);
		zhao.deleteButton.performClick();
		AlertPage confirm = TestApp.waitForTop(AlertPage.class, 3000);
		assertNotNull("a delete asks first", confirm);
		AccountStart.tap(confirm, "确定");
		assertTrue(TestApp.waitFor(() -> "address deleted".equals(ShadowToast.getTextOfLatestToast()), 8000));
		assertEquals(3, BackendServer.get().list("addresses").length());
		final AddressManagePage shown = list;
		assertTrue("the list is read again without it", TestApp.waitFor(() -> shown.addressListView.getCount() == 3, 8000));
		assertNull(item(list, "Zhao Lei"));
		assertEquals("6 Pearl River Road", item(list, "Wu Fang").addressInfo.address);
	}

	@Test
	public void emptyFieldIsRefusedAndFailedListOffersRetry() throws Exception {
		AccountStart.loggedIn();
		AddressManagePage list = openList();
		AccountStart.tap(list, "新建地址");
		AddOrEditAddressPage form = fill("Sun Yu", "", "1 Xinhua Road", "510000");
		assertFalse("an empty field turns the save button off", form.saveButton.isEnabled());
		assertEquals("请输入Phone", form.confirmData());
		TestApp.findEdit(form, "Receiver's phone number").setText("13900000023");
		assertEquals("then its place on the map", "请输入Map", form.confirmData());

		TestApp.main().closeAllPopupPage();
		BackendServer.get().setStatus("/mobile_app/merchant/user/address_list.php", 500);
		AddressManagePage failed = openList();
		assertTrue("a failed answer shows the error tip", shows(failed, "加载失败，点击重试"));
		BackendServer.get().setStatus("/mobile_app/merchant/user/address_list.php", 0);
		AccountStart.tap(failed, "加载失败，点击重试");
		assertTrue(shows(failed, "88 Tianhe Road, Guangzhou"));
		assertNull(TestApp.findText(failed, "加载失败，点击重试"));
	}
}
