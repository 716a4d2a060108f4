package com.gardenix.v100.card;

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
public class RefundDetailPageTest {
	static final String REFUND = "/mobile_app/merchant/trade_refunds_info.php";

	/** 1250056 from a refund link: retry, the request's details, and agreeing is stored. */
	@Test
	public void refundDetailShowsAfterRetryAndAgreeIsStored() throws Exception {
		login();
		fail(REFUND);
		open("1250056&order_sn=880009");
		assertNotNull(TestApp.waitForTop(RefundDetailPage.class, 5000));
		retry(REFUND);
		see("Refund to review");
		see("Wang Wei");
		see("Photography workshop");
		see("Cannot come on that day");
		tap("同意退款");
		confirm("确定");
		see("Refund agreed");
		JSONArray orders = BackendServer.get().list("orders");
		for (int i = 0; i < orders.length(); i++) {
			if (orders.getJSONObject(i).getString("order_sn").equals("880009")) {
				assertEquals(8, orders.getJSONObject(i).getInt("refund_status"));
			}
		}
	}
}
