package com.gardenix.index;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;

import com.gardenix.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectProfessionPageTest {
	static final String LIST = "/mobile_app/merchant/service/profession_list.php";

	static void choose(SelectProfessionPage page, String title) {
		ListView list = page.listView;
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (TestApp.findText(row, title) != null) {
				int pos = list.getPositionForView(row);
				list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
				return;
			}
		}
		throw new AssertionError(title);
	}

	/** 1250060 from "edit" on 1250062: retry, the chosen ones marked; at most 3 can be chosen. */
	@Test
	public void atMostThreeProfessions() throws Exception {
		login();
		YourProfessionPage mine = (YourProfessionPage) open("1250062");
		see("Photographer");
		fail(LIST);
		tap(mine.rightText);
		SelectProfessionPage page = TestApp.waitForTop(SelectProfessionPage.class, 5000);
		assertNotNull(page);
		retry(LIST);
		see("Makeup artist");
		see("Photographer、Retoucher");
		choose(page, "Model");
		see("Photographer、Retoucher、Model");
		choose(page, "Makeup artist");
		assertEquals("3", page.countView.getText().toString());
		see("Photographer、Retoucher、Model");
		choose(page, "Photographer");
		assertEquals("2", page.countView.getText().toString());
		see("Retoucher、Model");
	}
}
