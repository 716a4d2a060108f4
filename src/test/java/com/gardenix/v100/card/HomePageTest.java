package com.gardenix.v100.card;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gardenix.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
	static final String SHOP = "/mobile_app/merchant/seller_index.php";

	/** 1250004 from the mine tab's user card: retry, then the profile and the showcase from the stand-in. */
	@Test
	public void shopShowsProfileAndShowcaseAfterRetry() throws Exception {
		com.gardenix.index.IndexPage index = login();
		fail(SHOP);
		assertTrue(shop(index) instanceof HomePage);
		retry(SHOP);
		see("Personal seller");
		see("Photographer");
		assertNotNull(row(GoodsSectionView.class, "Services"));
		see("Portrait session");
		see("Wedding photography");
		see("Activities");
		see("Photography workshop");
		assertTrue(all((android.view.View) TestApp.top(), GoodsCardView.class).size() >= 4);
	}
}
