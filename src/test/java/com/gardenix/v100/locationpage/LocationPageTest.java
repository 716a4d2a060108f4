package com.gardenix.v100.locationpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.gardenix.TestApp;
import com.gardenix.common.login.AccountStart;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.utils.LocationReader;
import com.gardenix.yyseller.Configure;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The city picker, popped up over the running app as its callers do: the opened cities from the
 * stand-in, the city the location stand-in's fix lies in, a tapped city saved as the seller's
 * city; failed answers show the GPS failure and no cities.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPageTest {
	final List<String> chosen = new ArrayList<String>();

	LocationPage open() throws Exception {
		AccountStart.loggedIn();
		LocationPage page = new LocationPage(TestApp.main().getContext());
		page.setOnChooseCityListener(city -> chosen.add(city.LocationId + " " + city.name));
		TestApp.main().popupPage(page);
		return page;
	}

	@Test
	public void gpsCityAndTappedCityAreChosen() throws Exception {
		LocationPage page = open();
		assertTrue("the GPS city shows", TestApp.waitFor(() -> "GPS当前定位城市".equals(page.gpsStatusText.getText().toString()), 8000));
		assertEquals("Guangzhou", page.confirmButton.getText().toString());
		assertNotNull("the opened cities show", TestApp.findText(page, "Shanghai"));

		page.confirmButton.performClick();
		assertEquals("101029001 Guangzhou", chosen.get(0));

		GridView grid = AccountStart.find(page, GridView.class);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			if (TestApp.findText(cell, "Beijing") != null) {
				grid.performItemClick(cell, i, i);
			}
		}
		assertEquals("101001001 Beijing", chosen.get(1));
		assertEquals("101001001", Configure.getLocationId());
		assertEquals("Beijing", Configure.getLocationName());
	}

	@Test
	public void failedAnswersShowGpsFailureAndNoCities() throws Exception {
		AccountStart.loggedIn();
		BackendServer.get().setStatus("/mobile_app/event/get_location.php", 500);
		BackendServer.get().setStatus("/mobile_app/event/get_location_by_gps.php", 500);
		LocationPage page = new LocationPage(TestApp.main().getContext());
		TestApp.main().popupPage(page);
		assertTrue(TestApp.waitFor(() -> "GPS定位失败".equals(page.gpsStatusText.getText().toString()), 8000));
		assertEquals(View.GONE, page.confirmButton.getVisibility());
		assertEquals(0, page.cityAdapter.getCount());
	}

	@Test
	public void readerStoppedBeforeItsFirstRequestStillLocates() throws Exception {
		AccountStart.loggedIn();
		LocationReader reader = new LocationReader();
		reader.stopLocation();
		List<String> fixes = new ArrayList<String>();
		reader.getLocation(TestApp.main().getContext(), (lng, lat, status) -> fixes.add(lat + "," + lng));
		assertTrue("the fix arrives", TestApp.waitFor(() -> fixes.size() == 1, 3000));
	}
}
