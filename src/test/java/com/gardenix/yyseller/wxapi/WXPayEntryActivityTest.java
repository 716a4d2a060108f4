package com.gardenix.yyseller.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gardenix.TestApp;
import com.gardenix.yyseller.YuePai;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The WeChat pay result page: a pay request goes out as the web page's pay call sends
 * it (WXPayReflect); WeChat (the stand-in: never paid) answers by starting WXPayEntryActivity,
 * which hands the result to the waiting listener and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

	static JSONObject order(int retcode) throws Exception {
		return new JSONObject().put("retcode", retcode).put("appid", "YOUR_WX_APP_ID").put("partnerid", "1900000109")
				.put("prepayid", "wx20261212000000001").put("noncestr", "5K8264ILTKCH16CQ").put("timestamp", "1797000000")
				.put("package", "Sign=WXPay").put("sign", "C380BEC2BFD727A4B6845133519F3AD6").put("info", "订单已过期");
	}

	@Test
	public void resultPageReportsUnpaidAndCloses() throws Exception {
		YuePai app = TestApp.start(false).get();
		List<Integer> results = new ArrayList<Integer>();
		SendAndPayWXAPI.WXCallListener listener = results::add;
		WXPayReflect.addListener(app, listener);
		try {
			WXPayReflect.WXPay(app, order(0));
			Intent answer = shadowOf(app).getNextStartedActivity();
			assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());

			WXPayEntryActivity page = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
			TestApp.idle(100);
			assertEquals("the payer is told: not paid", Arrays.asList(BaseResp.ErrCode.ERR_USER_CANCEL), results);
			assertTrue("the result page closes", page.isFinishing());
		} finally {
			WXPayReflect.removeListener(listener);
		}
	}

	@Test
	public void refusedOrderShowsTheServersReasonAndSendsNothing() throws Exception {
		YuePai app = TestApp.start(false).get();
		WXPayReflect.WXPay(app, order(-1));
		assertEquals("返回错误订单已过期", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
