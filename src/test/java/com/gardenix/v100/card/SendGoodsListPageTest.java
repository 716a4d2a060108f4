package com.gardenix.v100.card;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.gardenix.TestApp;
import com.gardenix.common.chat.ChatPage;
import com.gardenix.stub.backend.BackendServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendGoodsListPageTest {
	static final String LIST = "/mobile_app/merchant/sell_services_list.php";

	/** 1250032 from a chat's "我的服务": retry, the services on sale, and sending one is stored. */
	@Test
	public void serviceCardIsSentToTheChat() throws Exception {
		login();
		open("1250027&buyer_id=500002");
		tap("私聊TA");
		ChatPage chat = TestApp.waitForTop(ChatPage.class, 5000);
		assertNotNull(chat);
		java.lang.reflect.Field more = ChatPage.class.getDeclaredField("moreButton");
		more.setAccessible(true);
		tap((View) more.get(chat));
		pass(300); // the panel slides up after the keyboard is hidden
		fail(LIST);
		tap("我的服务");
		SendGoodsListPage page = TestApp.waitForTop(SendGoodsListPage.class, 5000);
		assertNotNull(page);
		retry(LIST);
		see("Portrait session");
		see("Photo retouching");
		tap(row(GoodsListItemView.class, "Wedding photography"));
		confirm("发送");
		TestApp.waitFor(() -> TestApp.top() == chat, 5000);
		JSONArray sent = BackendServer.get().list("sent_goods");
		assertEquals(1, sent.length());
		assertEquals("200002", sent.getJSONObject(0).getString("goods_id"));
		assertEquals("500002", sent.getJSONObject(0).getString("to_user_id"));
	}
}
