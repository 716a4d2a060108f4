/*
 * STAND-IN (part of the backend stand-in, see BackendServer): answers one endpoint as its entry in
 * stubs/backend-seed.json says. Keys of an entry (all optional):
 *   "data"    the answer's "data" (strings "${store.key}" are filled from the kept records)
 *   "list"    name of a kept record list; its records go into data[listKey] (listKey default "list"),
 *             or are the whole data when there is no "data"
 *   "overlay" name of a kept record, or {"store": name, "map": {"posted.path": "data.path"}}: its
 *             fields (or the mapped ones) are laid over data, so what a save endpoint stored shows
 *             on this read
 *   "save"    name of a kept record: the posted fields are merged into it
 *   "stamp"   with "save"/"append": these fixed fields (filled like "data") are merged into the kept
 *             record after the posted ones
 *   "append"  name of a kept record list: the posted fields are added to it as a new record
 *             (given an "idKey" field, default "id", numbered if the post has none)
 *   "remove"  name of a kept record list: the record whose idKey equals the posted one is dropped
 *   "result"  the "data" answered by a save/append/remove entry (default {"code":1,"result":1,"msg":"ok"})
 *   "code"    the envelope code (default 200); "raw": true answers data as the whole body;
 *   "status"  an HTTP status other than 200; "html" answers this text as a plain page
 */
package com.gardenix.stub.backend;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

class SeedHandler implements BackendServer.Handler {
	final JSONObject spec;

	SeedHandler(JSONObject spec) {
		this.spec = spec == null ? new JSONObject() : spec;
	}

	public BackendServer.Response handle(BackendServer server, BackendServer.Request req) throws Exception {
		if (spec.has("status")) {
			return BackendServer.Response.text(spec.getInt("status"), "text/plain; charset=utf-8", "status " + spec.getInt("status"));
		}
		if (spec.has("html")) {
			return BackendServer.Response.text(200, "text/html; charset=utf-8", String.valueOf(server.fill(spec.getString("html"))));
		}
		int code = spec.optInt("code", 200);
		if (code != 200) {
			return BackendServer.error(code, spec.optString("message", "error " + code));
		}
		String idKey = spec.optString("idKey", "id");
		boolean wrote = false;
		synchronized (server) {
			if (spec.has("save")) {
				JSONObject store = server.store(spec.getString("save"));
				JSONObject posted = BackendServer.posted(req);
				for (Iterator<String> it = posted.keys(); it.hasNext();) {
					String k = it.next();
					store.put(k, posted.get(k));
				}
				stamp(server, store);
				wrote = true;
			}
			if (spec.has("append")) {
				JSONObject record = BackendServer.posted(req);
				if (!record.has(idKey)) {
					record.put(idKey, String.valueOf(server.idCounter.incrementAndGet()));
				}
				record.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
				stamp(server, record);
				server.list(spec.getString("append")).put(record);
				wrote = true;
			}
			if (spec.has("remove")) {
				JSONArray list = server.list(spec.getString("remove"));
				String id = req.param(idKey);
				for (int i = list.length() - 1; i >= 0; i--) {
					JSONObject r = list.optJSONObject(i);
					if (r != null && id != null && id.equals(r.optString(idKey))) {
						list.remove(i);
					}
				}
				wrote = true;
			}
			Object data;
			if (spec.has("data") || spec.has("list") || spec.has("overlay") || !wrote) {
				data = spec.has("data") ? server.fill(spec.get("data")) : null;
				if (spec.has("list")) {
					JSONArray records = (JSONArray) server.fill(server.list(spec.getString("list")));
					if (data instanceof JSONObject) {
						((JSONObject) data).put(spec.optString("listKey", "list"), records);
					} else {
						data = records;
					}
				}
				Object overlay = spec.opt("overlay");
				if (overlay != null) {
					if (!(data instanceof JSONObject)) {
						data = new JSONObject();
					}
					String storeName = overlay instanceof JSONObject ? ((JSONObject) overlay).getString("store") : String.valueOf(overlay);
					JSONObject map = overlay instanceof JSONObject ? ((JSONObject) overlay).optJSONObject("map") : null;
					JSONObject stored = server.store(storeName);
					if (map == null) {
						for (Iterator<String> it = stored.keys(); it.hasNext();) {
							String k = it.next();
							((JSONObject) data).put(k, stored.get(k));
						}
					} else {
						for (Iterator<String> it = map.keys(); it.hasNext();) {
							String from = it.next();
							Object v = BackendServer.getPath(stored, from);
							if (v != null) {
								BackendServer.putPath((JSONObject) data, map.getString(from), v);
							}
						}
					}
				}
			} else {
				data = spec.has("result") ? server.fill(spec.get("result")) : defaultResult();
			}
			if (spec.optBoolean("raw")) {
				return BackendServer.Response.json(data);
			}
			return BackendServer.ok(data);
		}
	}

	private void stamp(BackendServer server, JSONObject record) throws Exception {
		JSONObject fixed = spec.optJSONObject("stamp");
		if (fixed != null) {
			JSONObject filled = (JSONObject) server.fill(fixed);
			for (Iterator<String> it = filled.keys(); it.hasNext();) {
				String k = it.next();
				record.put(k, filled.get(k));
			}
		}
	}

	static JSONObject defaultResult() throws Exception {
		JSONObject o = new JSONObject();
		o.put("code", 1);
		o.put("result", 1);
		o.put("msg", "ok");
		o.put("message", "ok");
		return o;
	}
}
