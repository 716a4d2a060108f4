package com.gardenix.yyseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.drawable.Drawable;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void pinnedIdsLoadFromTheResourceTable() {
		assertEquals(2130837521, R.drawable.add_more_price_btn_normal);
		Context context = RuntimeEnvironment.getApplication();
		Drawable d = context.getResources().getDrawable(2130837521);
		assertNotNull(d);
		assertNotEquals(0, d.getIntrinsicWidth());
		context.getResources().getColor(0x7f060007);
	}
}
