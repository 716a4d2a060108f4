package com.gardenix.index;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gardenix.TestApp;
import com.gardenix.stub.backend.BackendServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmProfessionPageTest {
	static final String CHOSEN = "/mobile_app/merchant/user/your_profession.php";

	/** 1250061 from "下一步" on 1250060: retry, the chosen professions; confirming stores them, as 1250062 then shows. */
	@Test
	public void confirmedProfessionsAreStored() throws Exception {
		login();
		YourProfessionPage mine = (YourProfessionPage) open("1250062");
		see("Retoucher");
		tap(mine.rightText);
		SelectProfessionPage select = TestApp.waitForTop(SelectProfessionPage.class, 5000);
		see("Model");
		SelectProfessionPageTest.choose(select, "Model");
		fail(CHOSEN);
		tap("下一步");
		ConfirmProfessionPage page = TestApp.waitForTop(ConfirmProfessionPage.class, 5000);
		assertNotNull(page);
		retry(CHOSEN);
		see("Model");
		see("Photo and fashion shoots");
		tap("确认完成");
		// the chooser and this page close (1250062 closed itself when its edit link opened)
		TestApp.waitFor(() -> !(TestApp.top() instanceof ConfirmProfessionPage), 5000);
		assertEquals(null, page.getParent());
		assertEquals(null, select.getParent());
		JSONArray stored = BackendServer.get().list("seller_professions");
		assertEquals(3, stored.length());
		assertEquals("3", stored.getJSONObject(2).getString("id"));
		open("1250062");
		see("Photo and fashion shoots");
	}
}
