package com.gardenix.common.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gardenix.TestApp;
import com.gardenix.common.address.AddOrEditAddressPage;
import com.gardenix.ctrls.edit.EditInfoItem;
import com.gardenix.ctrls.edit.MapInputItem;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.index.IndexPage;
import com.gardenix.v100.card.ServiceDetailPage;
import com.gardenix.yyseller.Main;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The map pages of common.position with the map, location and place-search stand-ins (stubs/amap),
 * from the screens that open them: the address edit page's map row (search), a service's place
 * row (browse, then a navigation app).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPositionPageTest {
	@Before
	public void start() throws Exception {
		TestApp.startLoggedIn();
	}

	/** Lets the page's timed steps (list refresh, camera moves) and the stand-ins' workers run. */
	static void settle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			TestApp.idle(30);
		}
	}

	static <T> T find(View v, Class<T> c) {
		if (c.isInstance(v)) {
			return c.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T f = find(((ViewGroup) v).getChildAt(i), c);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** Taps the shown part of a row that answers taps. */
	static boolean tap(View v) {
		if (v.hasOnClickListeners() && v.isShown()) {
			return v.performClick();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (tap(((ViewGroup) v).getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	/** The edit form's row with this id. */
	static EditInfoItem row(View form, String id) {
		if (form instanceof EditInfoItem && ((EditInfoItem) form).getItemInfo() != null && id.equals(((EditInfoItem) form).getItemInfo().id)) {
			return (EditInfoItem) form;
		}
		for (int i = 0; form instanceof ViewGroup && i < ((ViewGroup) form).getChildCount(); i++) {
			EditInfoItem f = row(((ViewGroup) form).getChildAt(i), id);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** Picks a row of a place list by its title. */
	static void pick(ListView list, String title) {
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			PositionLayout item = find(list.getChildAt(i), PositionLayout.class);
			if (item != null && title.equals(item.mPoiItem.getTitle())) {
				tap(item);
				return;
			}
		}
		throw new AssertionError("no place " + title);
	}

	/** The address manager (opened by id, as the edit forms' address rows do), then its add button. */
	static AddOrEditAddressPage openAddressEdit() {
		IPage manager = PageLoader.loadPage(1250070, ((View) TestApp.top()).getContext());
		Main.getInstance().popupPage(manager);
		TestApp.idle(300);
		TestApp.findText((View) manager, "新建地址").performClick();
		AddOrEditAddressPage edit = TestApp.waitForTop(AddOrEditAddressPage.class, 3000);
		assertNotNull(edit);
		assertTrue("the form loads", TestApp.waitFor(() -> row(edit, "lng_lat") != null, 8000));
		return edit;
	}

	@Test
	public void addressMapRowSearchesAndPicksOneOfTwoPlaces() throws Exception {
		AddOrEditAddressPage edit = openAddressEdit();
		MapInputItem map = (MapInputItem) row(edit, "lng_lat");
		tap(map);
		SearchPositionPage page = TestApp.waitForTop(SearchPositionPage.class, 3000);
		assertNotNull("the map row opens the map", page);
		settle();
		// it first searches the form's city, then the user searches by name
		page.searchEntry.performClick();
		SearchPage search = TestApp.waitForTop(SearchPage.class, 3000);
		search.searchButton.performClick();
		assertEquals("an empty query is refused", "请输入搜索信息", ShadowToast.getTextOfLatestToast());
		search.searchEdit.setText("咖啡");
		search.searchButton.performClick();
		settle();
		assertEquals("two places", 2, search.positions.size());
		pick(find(search, ListView.class), "海岸咖啡馆(海岸城店)");
		settle();
		assertTrue("back on the map", TestApp.top() == page);
		// the map's list holds the two places too; the first is ticked until the user picks
		assertEquals(2, page.poiItems.size());
		pick(find(page, ListView.class), "海岸咖啡馆(海岸城店)");
		settle();
		assertEquals("海岸咖啡馆(海岸城店)", page.chosenItem.getTitle());

		page.confirmButton.performClick();
		settle();
		assertTrue("back on the form", TestApp.top() == edit);
		assertEquals("22.517215,113.936547", map.getItemInfo().value);
		assertEquals("the empty address takes the place's", "广东省深圳市南山区文心五路33号海岸城2楼", row(edit, "address").getItemInfo().value);
	}

	/** A service's page (opened from its link, as the services list does), then its place row's map button. */
	static SearchPositionPage browseServicePlace() {
		Main.getInstance().openLink("yueseller://goto?type=inner_app&pid=1250007&goods_id=200001");
		ServiceDetailPage detail = TestApp.waitForTop(ServiceDetailPage.class, 3000);
		assertNotNull(detail);
		// the map button on the service's place row
		assertTrue(TestApp.waitFor(() -> mapButton(detail) != null, 8000));
		mapButton(detail).performClick();
		SearchPositionPage page = TestApp.waitForTop(SearchPositionPage.class, 3000);
		assertNotNull("the place opens the map", page);
		settle();
		return page;
	}

	static View mapButton(View v) {
		if (v.hasOnClickListeners() && shadowOf(v).getOnClickListener().getClass().getSimpleName().equals("LocationClickListener")) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = mapButton(((ViewGroup) v).getChildAt(i));
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	static ResolveInfo mapApp(String pkg, String label) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = pkg + ".Main";
		info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = pkg;
		info.nonLocalizedLabel = label;
		return info;
	}

	@Test
	public void servicePlaceShowsItsMarkerAndOpensANavigationApp() throws Exception {
		Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:23.14,113.33"));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(geo, mapApp("com.autonavi.minimap", "高德地图"));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(geo, mapApp("com.google.android.apps.maps", "Google Maps"));
		SearchPositionPage page = browseServicePlace();
		assertEquals("one marker, at the service's place", 1, page.aMap.getMapScreenMarkers().size());
		assertEquals(23.14, page.aMap.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
		assertEquals(113.33, page.aMap.getMapScreenMarkers().get(0).getPosition().longitude, 1e-9);
		UserDefinedWindow window = find(page, UserDefinedWindow.class);
		assertNotNull("its window is open", window);

		window.performClick();
		settle();
		// the chooser lists both map apps; the user picks 高德地图
		ListView apps = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		shadowOf(apps).populateItems();
		assertEquals(2, apps.getAdapter().getCount());
		int row = -1;
		for (int i = 0; i < apps.getChildCount(); i++) {
			android.widget.TextView label = find(apps.getChildAt(i), android.widget.TextView.class);
			if (label != null && "高德地图".contentEquals(label.getText())) {
				row = i;
			}
		}
		assertTrue("高德地图 is listed", row >= 0);
		apps.performItemClick(apps.getChildAt(row), row, 0);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.autonavi.minimap", started.getPackage());
		assertTrue(started.getDataString(), started.getDataString().startsWith("androidamap://route?"));
		assertTrue(started.getDataString(), started.getDataString().contains("&dlat=23.14&dlon=113.33&dname=Tianhe, Guangzhou"));
	}

	@Test
	public void withoutAMapAppTheChooserSaysSo() throws Exception {
		SearchPositionPage page = browseServicePlace();
		find(page, UserDefinedWindow.class).performClick();
		settle();
		assertEquals("未安装地图相关应用", ShadowToast.getTextOfLatestToast());
	}
}
