/*
 * STAND-IN (part of the backend stand-in, see BackendServer): the app's statistics and crash-log
 * receivers. What the app sends is kept (lists "stats_posts", "stats_gets", "crash_logs") where a
 * test reads it: the event upload (phone_tj_post.php, a "tongji" text file) is answered "OK" so the
 * app drops its queue; the page-open and reply pings (phone_tj.php, sendserver.css) and the crash
 * log upload (phone_exception_post.php) are answered 200.
 */
package com.gardenix.stub.backend;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

class StatsHandlers {

	static void register(Map<String, BackendServer.Handler> routes) {
		routes.put("/phone_tj_post.php", StatsHandlers::eventUpload);
		routes.put("/phone_tj.php", StatsHandlers::ping);
		routes.put("/sendserver.css", StatsHandlers::ping);
		routes.put("/phone_exception_post.php", StatsHandlers::crashUpload);
	}

	/** The fields and the text of each file part of a multipart post. */
	static JSONObject multipart(BackendServer.Request req) throws Exception {
		JSONObject record = new JSONObject();
		for (Map.Entry<String, String> field : req.fields.entrySet()) {
			if (!req.files.containsKey(field.getKey())) {
				record.put(field.getKey(), field.getValue());
			}
		}
		JSONObject files = new JSONObject();
		for (Map.Entry<String, byte[]> file : req.files.entrySet()) {
			files.put(file.getKey(), new JSONObject().put("filename", req.fields.get(file.getKey()))
					.put("text", new String(file.getValue(), StandardCharsets.UTF_8)));
		}
		record.put("files", files);
		record.put("time", System.currentTimeMillis());
		return record;
	}

	static BackendServer.Response eventUpload(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			server.list("stats_posts").put(multipart(req));
		}
		return BackendServer.Response.text(200, "text/plain; charset=utf-8", "OK");
	}

	static BackendServer.Response ping(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			server.list("stats_gets").put(new JSONObject().put("path", req.path).put("query", req.query == null ? "" : req.query)
					.put("time", System.currentTimeMillis()));
		}
		return BackendServer.Response.json(new JSONObject().put("result", "0000"));
	}

	static BackendServer.Response crashUpload(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			server.list("crash_logs").put(multipart(req));
		}
		return BackendServer.Response.json(new JSONObject().put("code", 200).put("message", "ok"));
	}
}
