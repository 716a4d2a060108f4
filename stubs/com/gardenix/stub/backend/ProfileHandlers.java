/*
 * STAND-IN (part of the backend stand-in, see BackendServer): the seller's addresses (list
 * "addresses"), professions (catalog list "professions", the seller's own list
 * "seller_professions", the pick of the select page kept in store "profession_pick") and the
 * search page's tags (list "search_tags") of the app's backend. Saves, deletes and the default /
 * main choice are stored, so a reread shows them.
 */
package com.gardenix.stub.backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProfileHandlers {

	static void register(Map<String, BackendServer.Handler> routes) {
		routes.put("/mobile_app/merchant/user/address_list.php", ProfileHandlers::addressList);
		routes.put("/mobile_app/merchant/user/address_init.php", ProfileHandlers::addressInit);
		routes.put("/mobile_app/merchant/user/address_edit.php", ProfileHandlers::addressEdit);
		routes.put("/mobile_app/merchant/user/address_operate.php", ProfileHandlers::addressOperate);
		routes.put("/mobile_app/merchant/service/profession_list.php", ProfileHandlers::professionList);
		routes.put("/mobile_app/merchant/user/submit_profession.php", ProfileHandlers::submitProfession);
		routes.put("/mobile_app/merchant/user/your_profession.php", ProfileHandlers::yourProfession);
		routes.put("/mobile_app/merchant/user/profession_edit.php", ProfileHandlers::professionEdit);
		routes.put("/mobile_app/merchant/user/profession_operate.php", ProfileHandlers::professionOperate);
		routes.put("/mobile_app/event/search_tag.php", ProfileHandlers::searchTags);
	}

	// ---- addresses ---------------------------------------------------------------------------

	static final String[][] ADDRESS_FIELDS = {
		{"name", "Name", "Receiver's name"},
		{"phone", "Phone", "Receiver's phone number"},
		{"address", "Address", "Street and number"},
		{"post", "Post code", "Post code"},
	};

	static BackendServer.Response addressList(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONArray list = server.list("addresses");
			JSONArray rows = new JSONArray();
			for (int i = 0; i < list.length(); i++) {
				JSONObject a = list.getJSONObject(i);
				JSONObject r = new JSONObject(a.toString());
				r.put("is_default", a.optBoolean("is_default"));
				r.put("edit", Records.link("1250071", "address_id", a.optString("address_id")));
				rows.put(r);
			}
			JSONObject data = new JSONObject();
			data.put("title", "My addresses");
			data.put("edit", Records.link("1250071"));
			data.put("list", rows);
			return BackendServer.ok(data);
		}
	}

	static BackendServer.Response addressInit(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONObject a = Records.find(server.list("addresses"), "address_id", req.param("address_id"));
			JSONArray common = new JSONArray();
			for (String[] f : ADDRESS_FIELDS) {
				common.put(Records.obj("type", 4, "id", f[0], "title", f[1], "hint", f[2], "value", a == null ? "" : a.optString(f[0]),
						"input_type", f[0].equals("phone") || f[0].equals("post") ? 2 : 1, "max_length", f[0].equals("address") ? 100 : 20,
						"input_required", 1));
			}
			// the city and map rows, which the form joins so that a place picked on the map fills the address
			common.put(Records.obj("type", 6, "id", "city_id", "title", "City", "value", "深圳市", "option_value", "101029001"));
			common.put(Records.obj("type", 12, "id", "lng_lat", "title", "Map", "value", a == null ? "" : a.optString("lng_lat")));
			String def = a != null && a.optBoolean("is_default") ? "1" : "0";
			common.put(Records.obj("type", 11, "id", "is_default", "title", "Default address", "value", def, "option_value", def,
					"item_split", 1));
			JSONObject data = new JSONObject();
			data.put("title", a == null ? "Add address" : "Edit address");
			data.put("address_id", a == null ? "" : a.optString("address_id"));
			data.put("common", common);
			return BackendServer.ok(data);
		}
	}

	static void makeDefault(JSONArray list, JSONObject chosen) throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			list.getJSONObject(i).put("is_default", list.getJSONObject(i) == chosen);
		}
	}

	static BackendServer.Response addressEdit(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONArray list = server.list("addresses");
			String id = req.param("address_id");
			JSONObject a = id == null || id.isEmpty() ? null : Records.find(list, "address_id", id);
			if (a == null && id != null && !id.isEmpty()) {
				return Records.result(0, "no such address");
			}
			JSONObject fields = new JSONObject();
			JSONArray common = req.params.optJSONArray("common");
			for (int i = 0; common != null && i < common.length(); i++) {
				JSONObject f = common.optJSONObject(i);
				if (f != null && f.has("id")) {
					// a switch row (is_default) keeps its state in option_value
					boolean isSwitch = f.getString("id").equals("is_default") && f.has("option_value");
					fields.put(f.getString("id"), isSwitch ? f.optString("option_value") : f.optString("value"));
				}
			}
			for (String[] f : ADDRESS_FIELDS) {
				if (fields.optString(f[0]).trim().isEmpty()) {
					return Records.result(0, "please enter the " + f[1].toLowerCase(java.util.Locale.ROOT));
				}
			}
			if (a == null) {
				a = new JSONObject();
				a.put("address_id", String.valueOf(server.idCounter.incrementAndGet()));
				a.put("lng_lat", "");
				list.put(a);
			}
			for (String[] f : ADDRESS_FIELDS) {
				a.put(f[0], fields.optString(f[0]).trim());
			}
			if (fields.has("lng_lat")) {
				a.put("lng_lat", fields.optString("lng_lat"));
			}
			String def = fields.optString("is_default");
			if ("1".equals(def) || "true".equals(def) || list.length() == 1) {
				makeDefault(list, a);
			} else if (!a.has("is_default")) {
				a.put("is_default", false);
			}
			JSONObject data = new JSONObject();
			data.put("result", 1);
			data.put("message", "address saved");
			data.put("address_id", a.optString("address_id"));
			data.put("address", a.optString("address"));
			return BackendServer.ok(data);
		}
	}

	static BackendServer.Response addressOperate(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONArray list = server.list("addresses");
			JSONObject a = Records.find(list, "address_id", req.param("address_id"));
			if (a == null) {
				return Records.result(0, "no such address");
			}
			String op = req.param("operate");
			if ("delete".equals(op)) {
				boolean wasDefault = a.optBoolean("is_default");
				for (int i = list.length() - 1; i >= 0; i--) {
					if (list.getJSONObject(i) == a) {
						list.remove(i);
					}
				}
				if (wasDefault && list.length() > 0) {
					makeDefault(list, list.getJSONObject(0));
				}
				return Records.result(1, "address deleted");
			} else if ("default".equals(op)) {
				makeDefault(list, a);
				return Records.result(1, "default address set");
			}
			return Records.result(0, "unknown operation");
		}
	}

	// ---- professions -------------------------------------------------------------------------

	static BackendServer.Response professionList(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONArray catalog = server.list("professions");
			JSONArray mine = server.list("seller_professions");
			JSONArray rows = new JSONArray();
			for (int i = 0; i < catalog.length(); i++) {
				JSONObject p = new JSONObject(catalog.getJSONObject(i).toString());
				p.put("selected", Records.find(mine, "id", p.optString("id")) != null);
				rows.put(p);
			}
			JSONObject data = new JSONObject();
			data.put("title", "Choose your professions");
			data.put("max_num", 3);
			data.put("description", "Choose up to 3 professions");
			data.put("list", rows);
			return BackendServer.ok(data);
		}
	}

	static BackendServer.Response submitProfession(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			String ids = req.param("pro_id_str");
			if (ids == null || ids.trim().isEmpty()) {
				return Records.result(0, "please choose a profession");
			}
			JSONArray catalog = server.list("professions");
			for (String id : ids.split(",")) {
				if (Records.find(catalog, "id", id.trim()) == null) {
					return Records.result(0, "unknown profession " + id);
				}
			}
			server.store("profession_pick").put("ids", ids);
			JSONObject data = Records.obj("result", 1, "message", "ok",
					"url", Records.link("1250061", "profession_ids", ids, "fr", req.param("fr") == null ? "" : req.param("fr")));
			return BackendServer.ok(data);
		}
	}

	static BackendServer.Response yourProfession(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONObject account = server.store("account");
			JSONArray catalog = server.list("professions");
			JSONArray mine = server.list("seller_professions");
			String ids = req.param("profession_ids");
			JSONArray shown = new JSONArray();
			if (ids != null && !ids.trim().isEmpty()) {
				for (String id : ids.split(",")) {
					JSONObject p = Records.find(mine, "id", id.trim());
					if (p == null) {
						p = Records.find(catalog, "id", id.trim());
						if (p == null) {
							continue;
						}
						p = new JSONObject(p.toString());
						p.put("is_major", false);
					}
					shown.put(p);
				}
			} else {
				shown = mine;
			}
			JSONObject data = new JSONObject();
			data.put("profile_id", account.optString("user_id"));
			data.put("edit", Records.link("1250060"));
			data.put("seller", account.optString("nickname"));
			data.put("avatar", account.optString("user_icon"));
			data.put("description", "Portraits and event photography.");
			data.put("profession", shown);
			return BackendServer.ok(data);
		}
	}

	static BackendServer.Response professionEdit(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONArray posted = req.params.optJSONArray("profession");
			if (posted == null || posted.length() == 0) {
				String ids = req.param("profession_ids");
				posted = new JSONArray();
				for (String id : ids == null ? new String[0] : ids.split(",")) {
					if (!id.trim().isEmpty()) {
						posted.put(Records.obj("id", id.trim()));
					}
				}
			}
			if (posted.length() == 0) {
				return Records.result(0, "please choose a profession");
			}
			JSONArray catalog = server.list("professions");
			JSONArray old = server.list("seller_professions");
			JSONArray now = new JSONArray();
			boolean major = false;
			for (int i = 0; i < posted.length(); i++) {
				JSONObject in = posted.getJSONObject(i);
				JSONObject base = Records.find(catalog, "id", in.optString("id"));
				if (base == null) {
					return Records.result(0, "unknown profession " + in.optString("id"));
				}
				JSONObject p = new JSONObject(base.toString());
				JSONObject before = Records.find(old, "id", in.optString("id"));
				p.put("is_major", before != null && before.optBoolean("is_major"));
				major |= p.optBoolean("is_major");
				if (in.has("item")) {
					p.put("item", in.get("item"));
				} else if (before != null && before.has("item")) {
					p.put("item", before.get("item"));
				}
				now.put(p);
			}
			if (!major) {
				now.getJSONObject(0).put("is_major", true);
			}
			server.lists.put("seller_professions", now);
			return Records.result(1, "professions saved");
		}
	}

	static BackendServer.Response professionOperate(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONArray mine = server.list("seller_professions");
			JSONObject p = Records.find(mine, "id", req.param("profession_id"));
			if (p == null || !"major".equals(req.param("operate"))) {
				return Records.result(0, "no such profession");
			}
			for (int i = 0; i < mine.length(); i++) {
				mine.getJSONObject(i).put("is_major", mine.getJSONObject(i) == p);
			}
			return Records.result(1, "main profession set");
		}
	}

	// ---- search tags -------------------------------------------------------------------------

	static final int TAGS_PER_PAGE = 9;

	static BackendServer.Response searchTags(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONArray tags = server.list("search_tags");
			int pages = Math.max(1, (tags.length() + TAGS_PER_PAGE - 1) / TAGS_PER_PAGE);
			int page;
			try {
				page = Math.max(0, Integer.parseInt(req.param("page") == null ? "0" : req.param("page").trim())) % pages;
			} catch (NumberFormatException e) {
				page = 0;
			}
			JSONArray out = new JSONArray();
			for (int i = page * TAGS_PER_PAGE; i < tags.length() && out.length() < TAGS_PER_PAGE; i++) {
				out.put(Records.obj("tag", tags.getString(i)));
			}
			JSONObject data = new JSONObject();
			data.put("tag_list", out);
			data.put("tag_num", pages);
			return BackendServer.ok(data);
		}
	}
}
