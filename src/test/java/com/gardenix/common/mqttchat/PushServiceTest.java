package com.gardenix.common.mqttchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.gardenix.TestApp;
import com.gardenix.common.login.LoginPage;

import java.time.Duration;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

	@Test
	public void aNoticeFromTheBrokerShowsANotification() throws Exception {
		// a chat connection left by an earlier test's app is closed, as that app's process would end
		MQTTChat.getInstance().close();
		TestApp.waitFor(() -> !MQTTChat.getInstance().isConnected(), 10000);
		TestApp.start(false);
		// the welcome banner closes itself after three seconds (Main.java:213)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		TestApp.login(TestApp.waitForTop(LoginPage.class, 8000));

		// logging in starts the push service; the system runs the start command it was sent
		Application app = RuntimeEnvironment.getApplication();
		Intent start = null;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if ("yueseller.START".equals(i.getAction()) && i.getComponent().getClassName().equals(PushService.class.getName())) {
				start = i;
			}
		}
		assertNotNull("login starts the push service", start);
		PushService service = Robolectric.buildService(PushService.class, start).create().startCommand(0, 1).get();
		assertTrue("connected to the push broker", TestApp.waitFor(() -> service.mqttClient != null && service.mqttClient.isClientConnected(), 15000));

		JSONObject notice = new JSONObject().put("message", "Order 300001 was paid").put("title", "New order").put("type", "order")
				.put("send_user_id", "10001").put("to_user_id", "100001").put("send_time", System.currentTimeMillis() / 1000);
		MqttClient server = new MqttClient(System.getProperty("gardenix.mqtt.push"), "push-server-" + System.nanoTime(), new MemoryPersistence());
		server.connect();
		server.publish("yueseller/100001", notice.toString().getBytes("UTF-8"), 1, false);
		server.disconnect();
		server.close();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue("the notice shows", TestApp.waitFor(() -> shadowOf(nm).getAllNotifications().size() > 0, 10000));
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("New order", String.valueOf(shadowOf(shown).getContentTitle()));
		assertEquals("Order 300001 was paid", String.valueOf(shadowOf(shown).getContentText()));

		// logging out sends the stop command, which closes the link
		PushService.actionStop(app);
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
		assertTrue("the stop command closes the link", TestApp.waitFor(() -> service.mqttClient == null, 10000));
		service.stopConnection();
	}
}
