/*
 * STAND-IN (part of the backend stand-in, see BackendServer): small helpers the Java handlers
 * share to read and answer from the kept record lists (stubs/backend-seed.json "lists").
 */
package com.gardenix.stub.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Records {

	static final String APP = "yueseller://goto?type=inner_app&pid=";

	/** The first record of the list whose key equals value, or null. */
	static JSONObject find(JSONArray list, String key, String value) {
		if (value == null) {
			return null;
		}
		for (int i = 0; i < list.length(); i++) {
			JSONObject r = list.optJSONObject(i);
			if (r != null && value.equals(r.optString(key, null))) {
				return r;
			}
		}
		return null;
	}

	/** The offset of a posted "offset,count" limit (0 when missing or not a number). */
	static int offset(String limit) {
		if (limit == null) {
			return 0;
		}
		String[] p = limit.split(",");
		try {
			return Math.max(0, Integer.parseInt(p[0].trim()));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The count of a posted "offset,count" limit (def when missing). */
	static int count(String limit, int def) {
		if (limit == null) {
			return def;
		}
		String[] p = limit.split(",");
		try {
			return p.length > 1 ? Math.max(1, Integer.parseInt(p[1].trim())) : Math.max(1, Integer.parseInt(p[0].trim()));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The page of items the posted limit asks for. */
	static JSONArray page(JSONArray items, String limit, int def) throws JSONException {
		int from = limit != null && limit.contains(",") ? offset(limit) : 0;
		int n = count(limit, def);
		JSONArray out = new JSONArray();
		for (int i = from; i < items.length() && out.length() < n; i++) {
			out.put(items.get(i));
		}
		return out;
	}

	/** The answer of a write: data {result, code, message, msg}. */
	static BackendServer.Response result(int code, String msg) throws JSONException {
		JSONObject d = new JSONObject();
		d.put("result", code);
		d.put("code", code);
		d.put("message", msg);
		d.put("msg", msg);
		return BackendServer.ok(d);
	}

	static JSONObject obj(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			o.put(String.valueOf(kv[i]), kv[i + 1] == null ? "" : kv[i + 1]);
		}
		return o;
	}

	static String str(JSONObject o, String key) {
		Object v = o == null ? null : o.opt(key);
		return v == null || v == JSONObject.NULL ? "" : String.valueOf(v);
	}

	static String now() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT).format(new java.util.Date());
	}

	static String link(String pid, Object... kv) {
		StringBuilder b = new StringBuilder(APP).append(pid);
		for (int i = 0; i + 1 < kv.length; i += 2) {
			b.append('&').append(kv[i]).append('=').append(java.net.URLEncoder.encode(String.valueOf(kv[i + 1]), java.nio.charset.StandardCharsets.UTF_8));
		}
		return b.toString();
	}
}
