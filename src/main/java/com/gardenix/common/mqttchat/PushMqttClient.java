/*
 * Wraps a Paho MQTT client for push delivery. The constructor connects synchronously and sets
 * service.connecting around the blocking connect. It then registers itself as the callback,
 * subscribes to a topic equal to its client id, and records the start time and the connected state
 * on the service. Incoming payloads from chatServer are consumed here, and forceOffline among them
 * stops the service connection. Every other payload, including text that is not JSON, goes to
 * service.handler with what 1. A lost connection closes the service's client and schedules a
 * reconnect.
 */
package com.gardenix.common.mqttchat;

import android.os.Message;

import com.gardenix.yyseller.PLog;

import org.eclipse.paho.client.mqttv3.IMqttClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

class PushMqttClient implements MqttCallback {
	IMqttClient client = null;
	
	final PushService service;
	
	public PushMqttClient(PushService service, String server, String deviceID) throws MqttException {
		this.service = service;
		// The setting gardenix.mqtt.push (e.g. tcp://127.0.0.1:1883) points the client at another broker.
		String brokerUrl = System.getProperty("gardenix.mqtt.push", "tcp://" + server + ":" + PushService.serviceCode);
		MqttConnectOptions options = new MqttConnectOptions();
		options.setKeepAliveInterval(PushService.keepAliveSeconds);
		// Paho takes this connect timeout in seconds.
		options.setConnectionTimeout(10);
		String clientId = PushService.MQTT_CLIENT_ID + "/" + deviceID;
		client = new MqttClient(brokerUrl, clientId, PushService.persistence);
		this.service.connecting = true;
		client.connect(options);
		this.service.connecting = false;
		// The callback is registered before subscribing, so messages on the new subscription reach
		// messageArrived.
		client.setCallback(this);
		subscribeTopic(clientId);
		PLog.out("yuespush", "Connection established to " + server + " on topic " + deviceID);
		// Save start time
		this.service.lastStartTime = System.currentTimeMillis();
		this.service.saveConnected(true);
	}
	
	private void subscribeTopic(String topic) throws MqttException {
		// Does nothing, without error, when the client is missing or not connected.
		if (client != null && client.isConnected()) {
			String[] topics = { topic };
			client.subscribe(topics, PushService.qosLevels);
		}
	}

	private void publishMessage(String topicName, String message) throws MqttException {
		if (client != null && client.isConnected()) {
			client.publish(topicName, message.getBytes(), PushService.defaultQos, PushService.debugMode);
		}
	}

	public void closeClient() {
		if (client != null) {
			try {
				client.setCallback(null);
				// The callback is cleared first, so this disconnect does not reach connectionLost
				// and schedule a reconnect. Disconnect then waits up to 5000 ms for in-flight
				// work.
				client.disconnect(5000);
				client.close();
			} catch (MqttException e) {
				e.printStackTrace();
			}
		}
	}

	public void disconnect() {
		closeClient();
	}
	
	public boolean isClientConnected() {
		return (client != null) && client.isConnected();
	}
	
	@Override
	public void connectionLost(Throwable arg0) {
		PLog.out("yuespush", "连接丢失");
		// This closes whichever client the service currently holds, which need not be this
		// instance, and then clears the reference.
		if(service.mqttClient!=null)
		{
			service.mqttClient.closeClient();
			service.mqttClient = null; 
		}
		service.scheduleReconnect(service.lastStartTime);
	}
	
	public void resubscribe()
	{
		// The topic is rebuilt from the stored deviceID. If none is stored, the concatenation
		// yields a topic ending in null.
		String deviceID = service.prefs.getString("deviceID", null);
		String clientId = PushService.MQTT_CLIENT_ID + "/" + deviceID;
		try {
			subscribeTopic(clientId);
		} catch (MqttException e) {
			e.printStackTrace();
			// A failed resubscribe takes the same teardown and reconnect path as a real connection
			// loss.
			connectionLost(null);
		}
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken arg0) {
	}

	@Override
	public void messageArrived(String topic, MqttMessage message){
		if(message!=null)
		{
			byte[] data = message.getPayload();
			if(data!=null)
			{
				String rawMsg = new String(data);
				PLog.out("yuespush", "Got message: " + rawMsg);
				try
				{
					JSONObject jsonMsg = new JSONObject(rawMsg);
					//判断是否服务器告知关闭聊天服务
					String from =null;
					if(jsonMsg.has("from"))from = jsonMsg.getString("from");
					String content = null;
					if(jsonMsg.has("content"))content = jsonMsg.getString("content");
					// A chatServer message never reaches the handler, whether or not its content
					// is forceOffline.
					if(from!=null && from.equals("chatServer")){
						if(content!=null && content.equals("forceOffline")){
							PLog.out("disconnecting");
							service.stopConnection();
							PLog.out("disconnected");
						}
						return;
					}
				}
				catch(Exception e)
				{
					// Parse failures are only logged, and the raw text still goes to the handler
					// below.
					PLog.out(e.getMessage());
				}
				
				if(rawMsg!=null)
				{
					Message msg = new Message();
					msg.what = 1;
					msg.obj = rawMsg;
					service.handler.sendMessage(msg);
				}
			}
		}
	}

	public void subscribeComplete(String arg0, byte[] arg1) {
	}
}
