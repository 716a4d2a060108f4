package com.gardenix.index;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gardenix.TestApp;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.v100.card.ProfessionCard;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YourProfessionPageTest {
	static final String MINE = "/mobile_app/merchant/user/your_profession.php";

	/** 1250062 from a profession link: retry, the professions; another main profession is stored. */
	@Test
	public void mainProfessionIsStored() throws Exception {
		login();
		fail(MINE);
		open("1250062");
		assertNotNull(TestApp.waitForTop(YourProfessionPage.class, 5000));
		retry(MINE);
		see("主职业");
		see("Photographer");
		tap(TestApp.findText(row(ProfessionCard.class, "Retoucher"), "设为主职业"));
		TestApp.waitFor(() -> {
			try {
				return BackendServer.get().list("seller_professions").getJSONObject(1).getBoolean("is_major");
			} catch (Exception e) {
				return false;
			}
		}, 5000);
		JSONArray mine = BackendServer.get().list("seller_professions");
		assertTrue(mine.getJSONObject(1).getBoolean("is_major"));
		assertTrue(!mine.getJSONObject(0).getBoolean("is_major"));
		assertNotNull(TestApp.findText(row(ProfessionCard.class, "Photographer"), "设为主职业"));
	}

	/** 1250062 with no professions yet: the empty notice stays shown. */
	@Test
	public void noProfessionsShowsTheNotice() throws Exception {
		login();
		JSONArray mine = BackendServer.get().list("seller_professions");
		while (mine.length() > 0) {
			mine.remove(0);
		}
		open("1250062");
		assertNotNull(TestApp.waitForTop(YourProfessionPage.class, 5000));
		see("暂无内容");
	}
}
