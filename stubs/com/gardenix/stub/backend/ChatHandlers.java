/*
 * STAND-IN (part of the backend stand-in, see BackendServer): the chat service's send endpoints
 * and the chat lists the app reads. Not the real service.
 * - sendtxt.cgi / sendmedia.cgi take the app's multipart post (field "data": the message JSON;
 *   sendmedia also a "photo" or "sound" file), keep the message in list "chat_messages", keep the
 *   file (served back by chatfile.cgi?name=…), answer {"code":1,…} and publish the message JSON
 *   over MQTT to topic yueseller/<to_user_id> on the broker the setting gardenix.mqtt.chat names
 *   (the local mosquitto), so the peer receives it. A photo or sound message without its file is
 *   refused (code 0).
 * - msg_list.php answers the latest kept message of each conversation of the asking user;
 *   msg_list_operate.php (operate "del") drops the kept messages of one conversation;
 *   get_chatting_user_info.php answers the users named in user_id_list from list "buyers".
 * - set_blacklist.php keeps (set "on") or drops (set "off") the posted user_id/blacklist_id pair in
 *   list "blacklist" and answers data {"result":"OK"}; get_blacklist.php answers the kept
 *   blacklist_ids of user_id as data {"list":[{"user_id":…}]}.
 */
package com.gardenix.stub.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONObject;

class ChatHandlers {
	static final String FILE_URL = "http://media.chat-service.example/chatfile.cgi?name=";
	/** Uploaded chat files by name. */
	static final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private static MqttClient publisher;

	static void register(Map<String, BackendServer.Handler> routes) {
		routes.put("/sendtxt.cgi", ChatHandlers::send);
		routes.put("/sendmedia.cgi", ChatHandlers::send);
		routes.put("/chatfile.cgi", ChatHandlers::file);
		routes.put("/mobile_app/merchant/msg_list.php", ChatHandlers::msgList);
		routes.put("/mobile_app/merchant/msg_list_operate.php", ChatHandlers::msgListOperate);
		routes.put("/mobile_app/user/get_chatting_user_info.php", ChatHandlers::users);
		routes.put("/mobile_app/user/set_blacklist.php", ChatHandlers::setBlacklist);
		routes.put("/mobile_app/user/get_blacklist.php", ChatHandlers::blacklist);
	}

	static BackendServer.Response send(BackendServer server, BackendServer.Request req) throws Exception {
		String data = req.fields.get("data");
		JSONObject in = data == null ? null : new JSONObject(data);
		if (in == null || in.optString("send_user_id").isEmpty() || in.optString("to_user_id").isEmpty()) {
			return BackendServer.Response.json(Records.obj("code", 0, "message", "no sender or receiver"));
		}
		int id = server.idCounter.incrementAndGet();
		JSONObject msg = new JSONObject();
		for (String key : new String[] { "send_user_id", "to_user_id", "content", "media_type", "os_type", "lon", "lat",
				"file_url", "file_small_url" }) {
			if (in.has(key) && !in.isNull(key)) {
				msg.put(key, in.get(key));
			}
		}
		String type = in.optString("media_type");
		msg.put("media_type", type.startsWith("resend") ? type.substring(6) : type);
		msg.put("notice_id", "n" + id);
		msg.put("send_time", System.currentTimeMillis() / 1000);
		for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
			String name = id + "_" + req.fields.get(f.getKey());
			files.put(name, f.getValue());
			msg.put("file_url", FILE_URL + name);
			msg.put("file_small_url", FILE_URL + name);
		}
		if (("photo".equals(type) || "sound".equals(type)) && !msg.has("file_url")) {
			return BackendServer.Response.json(Records.obj("code", 0, "message", "no " + type + " file"));
		}
		synchronized (server) {
			server.list("chat_messages").put(msg);
		}
		publish("yueseller/" + msg.getString("to_user_id"), msg.toString());
		JSONObject out = Records.obj("code", 1, "message", "sent", "notice_id", msg.get("notice_id"));
		if (msg.has("file_url")) {
			out.put("file_url", msg.get("file_url"));
			out.put("file_small_url", msg.get("file_small_url"));
		}
		return BackendServer.Response.json(out);
	}

	static BackendServer.Response file(BackendServer server, BackendServer.Request req) {
		byte[] body = files.get(String.valueOf(req.fields.get("name")));
		if (body == null) {
			return BackendServer.Response.text(404, "text/plain; charset=utf-8", "no such file");
		}
		BackendServer.Response r = new BackendServer.Response();
		r.contentType = "application/octet-stream";
		r.body = body;
		return r;
	}

	static BackendServer.Response msgList(BackendServer server, BackendServer.Request req) throws Exception {
		String me = req.param("user_id");
		Map<String, JSONObject> last = new LinkedHashMap<String, JSONObject>();
		synchronized (server) {
			JSONArray all = server.list("chat_messages");
			for (int i = 0; i < all.length(); i++) {
				JSONObject m = all.getJSONObject(i);
				String from = m.optString("send_user_id"), to = m.optString("to_user_id");
				if (me != null && (me.equals(from) || me.equals(to))) {
					last.put(me.equals(from) ? to : from, m);
				}
			}
		}
		return BackendServer.ok(Records.obj("list", new JSONArray(last.values())));
	}

	/** operate "del": the kept messages between user_id and receiver_id are dropped. */
	static BackendServer.Response msgListOperate(BackendServer server, BackendServer.Request req) throws Exception {
		String me = req.param("user_id"), peer = req.param("receiver_id");
		if (me == null || peer == null || !"del".equals(req.param("operate"))) {
			return Records.result(0, "no user, receiver or operation");
		}
		synchronized (server) {
			JSONArray all = server.list("chat_messages");
			for (int i = all.length() - 1; i >= 0; i--) {
				JSONObject m = all.getJSONObject(i);
				String from = m.optString("send_user_id"), to = m.optString("to_user_id");
				if ((me.equals(from) && peer.equals(to)) || (me.equals(to) && peer.equals(from))) {
					all.remove(i);
				}
			}
		}
		return Records.result(1, "deleted");
	}

	static BackendServer.Response users(BackendServer server, BackendServer.Request req) throws Exception {
		JSONArray list = new JSONArray();
		String ids = req.param("user_id_list");
		synchronized (server) {
			for (String id : (ids == null ? "" : ids).split(",")) {
				JSONObject b = Records.find(server.list("buyers"), "user_id", id.trim());
				if (b != null) {
					list.put(Records.obj("user_id", b.optString("user_id"), "customer_nickname", b.optString("name"),
							"customer_user_icon", b.optString("avatar"), "city_name", b.optString("location")));
				}
			}
		}
		return BackendServer.ok(Records.obj("list", list));
	}

	static BackendServer.Response setBlacklist(BackendServer server, BackendServer.Request req) throws Exception {
		String me = req.param("user_id"), peer = req.param("blacklist_id"), set = req.param("set");
		if (me == null || peer == null || !("on".equals(set) || "off".equals(set))) {
			return Records.result(0, "no user, blacklist id or set");
		}
		synchronized (server) {
			JSONArray all = server.list("blacklist");
			for (int i = all.length() - 1; i >= 0; i--) {
				if (me.equals(all.getJSONObject(i).optString("user_id")) && peer.equals(all.getJSONObject(i).optString("blacklist_id"))) {
					all.remove(i);
				}
			}
			if ("on".equals(set)) {
				all.put(Records.obj("user_id", me, "blacklist_id", peer));
			}
		}
		return BackendServer.ok(Records.obj("result", "OK"));
	}

	static BackendServer.Response blacklist(BackendServer server, BackendServer.Request req) throws Exception {
		JSONArray list = new JSONArray();
		synchronized (server) {
			JSONArray all = server.list("blacklist");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).optString("user_id").equals(req.param("user_id"))) {
					list.put(Records.obj("user_id", all.getJSONObject(i).optString("blacklist_id")));
				}
			}
		}
		return BackendServer.ok(Records.obj("list", list));
	}

	/** Publishes with QoS 1 on the chat broker, connecting once. */
	static synchronized void publish(String topic, String payload) throws Exception {
		if (publisher == null || !publisher.isConnected()) {
			String broker = System.getProperty("gardenix.mqtt.chat", "tcp://127.0.0.1:1883");
			publisher = new MqttClient(broker, "backend-stand-in-" + System.nanoTime(), new MemoryPersistence());
			MqttConnectOptions options = new MqttConnectOptions();
			options.setConnectionTimeout(10);
			publisher.connect(options);
		}
		publisher.publish(topic, payload.getBytes("UTF-8"), 1, false);
	}
}
