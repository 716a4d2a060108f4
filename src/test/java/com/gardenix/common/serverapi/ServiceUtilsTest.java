package com.gardenix.common.serverapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardenix.TestApp;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.yyseller.Configure;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The page info that the jobs' screens get from ServiceUtils, each through a real request to the
 * backend stand-in (reached through the JVM proxy setting) and the app's own parser; and the error
 * path: a non-200 answer or an error envelope gives the screen null.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceUtilsTest {
	private BackendServer backend;

	static JSONObject params(Object... kv) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	@Before
	public void start() throws Exception {
		TestApp.start(false);
		backend = BackendServer.get();
	}

	@Test
	public void loginAndHomeAnswers() throws Exception {
		JSONObject account = backend.store("account");
		PageDataInfo.LoginInfo login = ServiceUtils.login(params("phone", account.getString("phone"), "pwd", account.getString("pwd")));
		assertEquals(1, login.code);
		assertEquals(account.getString("user_id"), login.userId);
		assertTrue(login.token.length() > 0);
		PageDataInfo.LoginInfo refused = ServiceUtils.login(params("phone", account.getString("phone"), "pwd", "wrong"));
		assertEquals(0, refused.code);
		assertTrue(refused.msg.length() > 0);

		assertTrue("config switch", ServiceUtils.sendAppKeepalive(params()));
		PageDataInfo.IndexPageInfo index = ServiceUtils.getIndexPage(params());
		assertEquals(account.getString("nickname"), index.mUserInfo.name);
		assertEquals("My services", ((PageDataInfo.IndexPageItem) index.mItems.get(0)).text);
		assertEquals("1250004", index.mUserInfo.userInfoUrl.replaceAll(".*pid=(\\d+).*", "$1"));
		assertNotNull("kept for the next start", ServiceUtils.getIndexpageDataCache());
		PageDataInfo.MyCenter mine = ServiceUtils.getMyCenterInfo(params());
		assertEquals(account.getString("nickname"), mine.userName);
		assertEquals("inner_app", mine.mSettingLink.type);
		PageDataInfo.HomePageInfo home = ServiceUtils.getHomePageInfo(params("user_id", account.getString("user_id")));
		assertEquals(account.getString("nickname"), home.title);
	}

	@Test
	public void orderAnswersAndAPriceChangeShownOnTheNextRead() throws Exception {
		JSONArray orders = backend.list("orders");
		int unpaid = 0;
		for (int i = 0; i < orders.length(); i++) {
			unpaid += orders.getJSONObject(i).optInt("status") == 0 ? 1 : 0;
		}
		PageDataInfo.TradeListPage all = ServiceUtils.getTradeListInfo(params("trade_type", "all", "limit", "0,5"));
		assertEquals(5, all.mTrades.size());
		assertEquals(unpaid, all.unpaidNum);
		assertTrue(all.mDelivery.size() > 0);
		PageDataInfo.TradeListPage unpaidList = ServiceUtils.getTradeListInfo(params("trade_type", "unpaid", "limit", "0,20"));
		assertEquals(unpaid, unpaidList.mTrades.size());
		assertEquals(0, ((PageDataInfo.TradeOrderInfo) unpaidList.mTrades.get(0)).status);

		PageDataInfo.TradeDetailInfo order = ServiceUtils.getTradeInfo(params("order_sn", "880003"));
		assertEquals("880003", order.tradeSN);
		assertEquals(12, order.status);
		assertEquals("1250025", order.consultLink.linkStr.replaceAll(".*pid=(\\d+).*", "$1"));
		PageDataInfo.ResultMessage refused = ServiceUtils.changeOrderPrice(params("order_sn", "880003", "change_price", "45.00"));
		assertEquals("only an unpaid order's price changes", 0, refused.code);
		assertTrue(refused.msg.length() > 0);
		String unpaidSn = ((PageDataInfo.TradeOrderInfo) unpaidList.mTrades.get(0)).orderId;
		PageDataInfo.ResultMessage changed = ServiceUtils.changeOrderPrice(params("order_sn", unpaidSn, "change_price", "45", "change_price_reason", "regular buyer"));
		assertEquals(1, changed.code);
		assertEquals("45.00", ServiceUtils.getTradeInfo(params("order_sn", unpaidSn)).price);
	}

	@Test
	public void goodsAnswers() throws Exception {
		PageDataInfo.GoodsListInfo list = ServiceUtils.getGoodsListInfo(params());
		assertTrue(list.mGoodsInfos.size() > 0);
		assertTrue(((PageDataInfo.GoodsInfo) list.mGoodsInfos.get(0)).goodsName.length() > 0);
		PageDataInfo.GoodsPageInfo goods = ServiceUtils.getGoodsPageInfo(params("goods_id", "200005"));
		assertEquals("200005", goods.goodsId);
		assertEquals(1, goods.imgs.size());
		PageDataInfo.CommentPageInfo comments = ServiceUtils.getCommentPageInfo(params());
		assertTrue(comments.mComments.size() > 0);
		assertTrue(((PageDataInfo.CommentInfo) comments.mComments.get(0)).comment.length() > 0);
		PageDataInfo.CouponPageInfo coupons = ServiceUtils.getCouponListInfo(params("goods_id", "200001"));
		assertTrue(coupons.couponLists.size() > 0);
	}

	@Test
	public void profileAnswersAndASavedAddressShownOnTheNextRead() throws Exception {
		PageDataInfo.AddressManagerPageInfo addresses = ServiceUtils.getAddressList(params());
		assertEquals(2, addresses.addressInfos.size());
		assertTrue(((PageDataInfo.AddressInfo) addresses.addressInfos.get(0)).isDefault);
		// posted as the address form's rows, as the edit page posts them
		JSONArray rows = new JSONArray();
		String[][] form = { { "name", "Front desk 2" }, { "phone", "13800000002" }, { "address", "1 Zhujiang Road" }, { "post", "510000" } };
		for (String[] f : form) {
			rows.put(params("id", f[0], "value", f[1]));
		}
		rows.put(params("id", "is_default", "value", "0", "option_value", "0"));
		PageDataInfo.AddressInfo saved = ServiceUtils.postAddressInfo(params("address_id", "", "common", rows));
		assertEquals(1, saved.code);
		addresses = ServiceUtils.getAddressList(params());
		assertEquals(3, addresses.addressInfos.size());
		assertEquals("Front desk 2", ((PageDataInfo.AddressInfo) addresses.addressInfos.get(2)).name);

		PageDataInfo.AuthStatusPageInfo auth = ServiceUtils.getAuthStatusInfo(params());
		assertEquals(0, auth.status);
		assertTrue(auth.mBtns.size() > 0);
		PageDataInfo.QRCodePageInfo tickets = ServiceUtils.getQRCodePageInfo(params("limit", "0,10"));
		assertTrue(tickets.mQRCodeItemInfos.size() > 0);
		assertEquals(backend.store("account").getString("nickname"), ServiceUtils.getEditPageInfo(params()).nickname.value);
	}

	@Test
	public void failedAnswersReachTheScreenAsNull() throws Exception {
		backend.setStatus("/mobile_app/merchant/trade_list.php", 500);
		assertNull(ServiceUtils.getTradeListInfo(params("trade_type", "all", "limit", "0,5")));
		backend.setStatus("/mobile_app/merchant/trade_change_price.php", 404);
		assertNull(ServiceUtils.changeOrderPrice(params("order_sn", "880003", "change_price", "1.00")));
		backend.setStatus("/mobile_app/merchant/common/homepage_index.php", 502);
		assertNull(ServiceUtils.getIndexPage(params()));
		assertNull("a failure is not kept as the page's cache", ServiceUtils.getIndexpageDataCache());

		// an answer saying the login is no longer valid drops the saved login
		JSONObject account = backend.store("account");
		PageDataInfo.LoginInfo login = ServiceUtils.login(params("phone", account.getString("phone"), "pwd", account.getString("pwd")));
		Configure.setLoginUid(login.userId);
		Configure.setLoginToken(login.token);
		assertTrue(Configure.isLogin());
		assertNull(ServiceUtils.refreshToken(params("access_token", login.token, "refresh_token", "not-handed-out")));
		assertFalse(Configure.isLogin());
	}
}
