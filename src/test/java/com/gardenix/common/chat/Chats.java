package com.gardenix.common.chat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.gardenix.TestApp;
import com.gardenix.common.login.LoginPage;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.yyseller.BottomNavigationBar;
import com.gardenix.yyseller.Configure;

import java.time.Duration;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;

/** What the chat tests share: a logged-in start with the chat connected, a buyer on the broker. */
final class Chats {
	private Chats() {
	}

	/** Starts the app as the launcher does, passes the guide, logs in and waits for the chat connection. */
	static void loggedIn() {
		// a chat connection left by an earlier test's app is closed, as that app's process would end
		MQTTChat.getInstance().close();
		TestApp.waitFor(() -> !MQTTChat.getInstance().isConnected(), 10000);
		try {
			TestApp.start(false);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		// the welcome banner closes itself after three seconds (Main.java:213)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		TestApp.login(TestApp.waitForTop(LoginPage.class, 8000));
		// connected, and done connecting: subscribed to the seller's topic
		assertTrue("chat connected to the broker", TestApp.waitFor(() -> MQTTChat.getInstance().isConnected() && !MQTTChat.getInstance().isConnecting(), 20000));
	}

	/** A buyer's own client on the broker: connected, optionally listening on its topic. */
	static MqttClient buyer(String buyerId, StringBuffer received) throws Exception {
		MqttClient buyer = new MqttClient(System.getProperty("gardenix.mqtt.chat"), "buyer-" + buyerId + "-" + System.nanoTime(), new MemoryPersistence());
		buyer.connect();
		if (received != null) {
			buyer.subscribe("yueseller/" + buyerId, 1, (topic, message) -> received.append(new String(message.getPayload(), "UTF-8")));
		}
		return buyer;
	}

	/** The buyer publishes a text message to the seller's topic. */
	static void publish(String buyerId, String content) throws Exception {
		publish(buyerId, Configure.getLoginUid(), content, "n-" + System.nanoTime());
	}

	/** The buyer publishes a text message for toUserId, with the given notice id, on the seller's topic. */
	static void publish(String buyerId, String toUserId, String content, String noticeId) throws Exception {
		publish(buyerId, new JSONObject().put("to_user_id", toUserId).put("content", content).put("media_type", "text").put("notice_id", noticeId));
	}

	/** The buyer publishes msg (addressee, media type, content, the media's fields and notice id) on the seller's topic, sent now. */
	static void publish(String buyerId, JSONObject msg) throws Exception {
		msg.put("send_user_id", buyerId).put("send_time", System.currentTimeMillis() / 1000);
		MqttClient buyer = buyer(buyerId, null);
		buyer.publish("yueseller/" + Configure.getLoginUid(), msg.toString().getBytes("UTF-8"), 1, false);
		buyer.disconnect();
		buyer.close();
	}

	/** Taps the message tab of the bottom bar on the page on top; the chat list it opens. */
	static ChatListPage openChatList() {
		BottomNavigationBar bar = find((View) TestApp.top(), BottomNavigationBar.class);
		assertNotNull("the page shows the bottom bar", bar);
		bar.getChildAt(1).performClick();
		ChatListPage list = TestApp.waitForTop(ChatListPage.class, 5000);
		assertNotNull("the message tab opens the chat list", list);
		return list;
	}

	/** From the chat list, taps the conversation showing the given text; the chat page it opens. */
	static ChatPage openChat(ChatListPage list, String text) {
		assertTrue(TestApp.waitFor(() -> TestApp.findText(list.listView, text) != null, 10000));
		View row = TestApp.findText(list.listView, text);
		while (row.getParent() != list.listView) {
			row = (View) row.getParent();
		}
		int position = list.listView.getPositionForView(row);
		list.listView.performItemClick(row, position, position);
		ChatPage chat = TestApp.waitForTop(ChatPage.class, 5000);
		assertNotNull("the conversation opens the chat page", chat);
		assertTrue(TestApp.waitFor(() -> chat.messages.size() > 0, 5000));
		return chat;
	}

	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
