/*
 * STAND-IN (part of the backend stand-in, see BackendServer): the edit forms of the app's backend:
 * the seller profile (user/profile_init.php, seller_user_edit.php), the seller's detail text
 * (sell_detail_init.php, seller_model_detail_edit.php), the goods edit form
 * (service/info_init.php, service/info_edit.php), the activity edit form
 * (service/activity_init.php, service/activity_edit.php, services_activity_showing_operate.php),
 * the picture upload of these forms and of the auth forms (upload/goods_image.php,
 * upload/auth_image.php: one address for each picture sent) and the share report
 * (share/share_callback.php).
 *
 * A form is kept as the "data" document its init endpoint answers (store "edit_forms", one entry a
 * form: "profile", "detail", "goods:<goods_id>", "activity:<goods_id>"); the first read of a form
 * copies a template from stubs/backend-seed.json (store "edit_templates": "profile", "detail",
 * "goods" + "goods_<type_id>", "activity"), filled from the goods record (list "goods") when the
 * goods exists. A save lays what is posted over the kept document (objects by key, lists by
 * position, new list rows built from the form's "package" row, pictures and rich-text contents
 * turned into the fields the init endpoint answers), so the next read shows the saved values. A
 * goods save also writes title, pictures and price into the goods record (a new goods gets a
 * new goods_id and a record), so the seller's lists show the edit.
 */
package com.gardenix.stub.backend;

import java.io.ByteArrayInputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EditingHandlers {

	static void register(Map<String, BackendServer.Handler> routes) {
		routes.put("/mobile_app/merchant/user/profile_init.php", EditingHandlers::profileInit);
		routes.put("/mobile_app/merchant/seller_user_edit.php", EditingHandlers::profileEdit);
		routes.put("/mobile_app/merchant/sell_detail_init.php", EditingHandlers::detailInit);
		routes.put("/mobile_app/merchant/seller_model_detail_edit.php", EditingHandlers::detailEdit);
		routes.put("/mobile_app/merchant/service/info_init.php", EditingHandlers::goodsInit);
		routes.put("/mobile_app/merchant/service/info_edit.php", EditingHandlers::goodsEdit);
		routes.put("/mobile_app/merchant/service/activity_init.php", EditingHandlers::activityInit);
		routes.put("/mobile_app/merchant/service/activity_edit.php", EditingHandlers::activityEdit);
		routes.put("/mobile_app/merchant/services_activity_showing_operate.php", EditingHandlers::partOperate);
		routes.put("/mobile_app/upload/goods_image.php", EditingHandlers::upload);
		routes.put("/mobile_app/upload/auth_image.php", EditingHandlers::upload);
		routes.put("/mobile_app/share/share_callback.php", EditingHandlers::shareCallback);
	}

	// ---- forms --------------------------------------------------------------------------------

	static JSONObject template(BackendServer server, String name) throws JSONException {
		JSONObject t = server.store("edit_templates").optJSONObject(name);
		return t == null ? null : new JSONObject(t.toString());
	}

	/** The kept form, made from the template on first use (null when there is no template). */
	static JSONObject form(BackendServer server, String key, String templateName) throws JSONException {
		JSONObject forms = server.store("edit_forms");
		JSONObject f = forms.optJSONObject(key);
		if (f == null) {
			f = template(server, templateName);
			if (f != null) {
				forms.put(key, f);
			}
		}
		return f;
	}

	static BackendServer.Response profileInit(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONObject f = server.store("edit_forms").optJSONObject("profile");
			if (f == null) {
				f = form(server, "profile", "profile");
				JSONObject account = server.store("account");
				f.put("user_id", account.optString("user_id"));
				if (!account.optString("user_icon").isEmpty()) {
					f.put("avatar", account.optString("user_icon"));
				}
				JSONObject name = (JSONObject) BackendServer.getPath(f, "common.name");
				if (name != null && !account.optString("nickname").isEmpty()) {
					name.put("value", account.optString("nickname"));
				}
			}
			return BackendServer.ok(new JSONObject(f.toString()));
		}
	}

	static BackendServer.Response profileEdit(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONObject posted = BackendServer.posted(req);
			// the raw post, as other pages overlay it (store "profile")
			JSONObject raw = server.store("profile");
			for (Iterator<String> it = posted.keys(); it.hasNext();) {
				String k = it.next();
				raw.put(k, posted.get(k));
			}
			profileInit(server, req);
			JSONObject f = server.store("edit_forms").getJSONObject("profile");
			merge(f, posted, null);
			Object name = BackendServer.getPath(posted, "common.name.value");
			if (name != null) {
				server.store("account").put("nickname", name);
			}
			if (posted.has("avatar")) {
				server.store("account").put("user_icon", posted.get("avatar"));
			}
			return BackendServer.ok(result("保存成功"));
		}
	}

	static BackendServer.Response detailInit(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			return BackendServer.ok(new JSONObject(form(server, "detail", "detail").toString()));
		}
	}

	static BackendServer.Response detailEdit(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONObject f = form(server, "detail", "detail");
			Object intro = req.params.opt("introduce");
			if (intro instanceof JSONArray) {
				f.put("contents", ubb((JSONArray) intro));
			}
			return BackendServer.ok(result("保存成功"));
		}
	}

	// ---- goods --------------------------------------------------------------------------------

	static JSONObject goodsRecord(BackendServer server, String goodsId) {
		return goodsId == null || goodsId.isEmpty() ? null : Records.find(server.list("goods"), "goods_id", goodsId);
	}

	/** A goods form from the template of its type, filled from the goods record. */
	static JSONObject newForm(BackendServer server, String templateName, String typeId, JSONObject record) throws JSONException {
		JSONObject f = template(server, templateName + "_" + typeId);
		if (f == null) {
			f = template(server, templateName);
		}
		f.put("type_id", typeId == null ? "" : typeId);
		f.put("goods_id", record == null ? "" : record.optString("goods_id"));
		if (record != null) {
			JSONObject title = (JSONObject) BackendServer.getPath(f, "base.titles");
			if (title != null) {
				title.put("value", record.optString("title"));
			}
			JSONArray covers = new JSONArray();
			JSONArray images = record.optJSONArray("images");
			if (images == null && !record.optString("image").isEmpty()) {
				images = new JSONArray().put(record.optString("image"));
			}
			for (int i = 0; images != null && i < images.length(); i++) {
				covers.put(new JSONObject().put("value", images.getString(i)).put("is_cover", i == 0));
			}
			BackendServer.putPath(f, "base.cover.cover", covers);
			JSONObject standard = f.optJSONObject("standard");
			if (standard != null && standard.optJSONArray("prices") != null && standard.getJSONArray("prices").length() == 0
					&& standard.optJSONObject("package") != null && !record.optString("prices").isEmpty()) {
				// the goods' price as the first row of the price list
				JSONObject row = new JSONObject(standard.getJSONObject("package").toString());
				JSONArray fields = row.optJSONArray("options");
				for (int i = 0; fields != null && i < fields.length(); i++) {
					JSONObject field = fields.getJSONObject(i);
					if ("standard_title".equals(field.optString("id"))) {
						field.put("value", record.optString("title"));
					} else if ("standard_price".equals(field.optString("id"))) {
						field.put("value", record.optString("prices"));
					}
				}
				standard.getJSONArray("prices").put(row);
			}
			String text = record.optString("description");
			if (!text.isEmpty()) {
				Object detail = f.opt("detail");
				if (detail instanceof JSONObject) {
					((JSONObject) detail).put("contents", text);
				} else if (f.optJSONObject("property") != null && f.getJSONObject("property").optJSONObject("contents") != null) {
					f.getJSONObject("property").getJSONObject("contents").put("contents", text);
				}
			}
		}
		return f;
	}

	static BackendServer.Response goodsInit(BackendServer server, BackendServer.Request req) throws Exception {
		return init(server, req, "goods");
	}

	static BackendServer.Response activityInit(BackendServer server, BackendServer.Request req) throws Exception {
		return init(server, req, "activity");
	}

	static BackendServer.Response init(BackendServer server, BackendServer.Request req, String kind) throws Exception {
		synchronized (server) {
			String goodsId = req.param("goods_id");
			JSONObject record = goodsRecord(server, goodsId);
			JSONObject f = record == null ? null : server.store("edit_forms").optJSONObject(kind + ":" + goodsId);
			if (f == null) {
				String typeId = record != null ? record.optString("type_id") : req.param("type_id");
				f = newForm(server, kind, "activity".equals(kind) && typeId == null ? "42" : typeId, record);
				if (record != null) {
					server.store("edit_forms").put(kind + ":" + goodsId, f);
				}
			}
			return BackendServer.ok(new JSONObject(f.toString()));
		}
	}

	static BackendServer.Response goodsEdit(BackendServer server, BackendServer.Request req) throws Exception {
		return edit(server, req, "goods");
	}

	static BackendServer.Response activityEdit(BackendServer server, BackendServer.Request req) throws Exception {
		return edit(server, req, "activity");
	}

	static BackendServer.Response edit(BackendServer server, BackendServer.Request req, String kind) throws Exception {
		synchronized (server) {
			JSONObject posted = BackendServer.posted(req);
			String goodsId = posted.optString("goods_id");
			JSONObject record = goodsRecord(server, goodsId);
			JSONObject f = record == null ? null : server.store("edit_forms").optJSONObject(kind + ":" + goodsId);
			if (f == null) {
				String typeId = record != null ? record.optString("type_id") : posted.optString("type_id", "activity".equals(kind) ? "42" : "");
				f = newForm(server, kind, typeId, record);
			}
			String title = (String) BackendServer.getPath(posted, "base.titles.value");
			if (title == null || title.trim().isEmpty()) {
				return BackendServer.ok(new JSONObject().put("result", 0).put("message", "请输入名称"));
			}
			posted.remove("access_token");
			posted.remove("user_id");
			merge(f, posted, null);
			if (record == null) {
				goodsId = String.valueOf(server.idCounter.incrementAndGet() + 200000);
				record = new JSONObject().put("goods_id", goodsId).put("type_id", f.optString("type_id"))
						.put("is_show", 1).put("review", "pass").put("buy_num", "0").put("on_top", false);
				server.list("goods").put(record);
			}
			f.put("goods_id", goodsId);
			server.store("edit_forms").put(kind + ":" + goodsId, f);
			// what the lists and the detail show
			record.put("title", title);
			JSONArray covers = (JSONArray) BackendServer.getPath(f, "base.cover.cover");
			if (covers != null && covers.length() > 0) {
				JSONArray images = new JSONArray();
				for (int i = 0; i < covers.length(); i++) {
					images.put(covers.getJSONObject(i).optString("value"));
				}
				record.put("images", images);
				record.put("image", images.getString(0));
			}
			String price = firstPrice(f);
			if (price != null) {
				record.put("prices", price);
			}
			Object contents = BackendServer.getPath(f, "detail.contents");
			if (contents == null) {
				contents = BackendServer.getPath(f, "property.contents.contents");
			}
			if (contents instanceof String) {
				record.put("description", contents);
			}
			String link = Records.APP + ("activity".equals(kind) ? "1250044" : "1250007") + "&goods_id=" + goodsId;
			JSONObject data = result("发布成功");
			data.put("notice", new JSONObject().put("message", "发布成功").put("description", "你的服务“" + title + "”已发布")
					.put("image", record.optString("image")).put("button", "查看服务").put("url", link)
					.put("tips", ""));
			data.put("share_special", false);
			data.put("share", new JSONObject().put("title", title).put("content", title).put("img", record.optString("image"))
					.put("url", "http://www.service.example/goods/" + goodsId).put("qrcodeurl", "http://www.service.example/goods/" + goodsId)
					.put("sina_content", title).put("userid", server.store("account").optString("user_id"))
					.put("special_title", "让更多人来下单:").put("special_content", ""));
			data.put("goods_id", goodsId);
			return BackendServer.ok(data);
		}
	}

	/** The first price value of the form's price list (goods: standard.prices, activity: the parts' prices). */
	static String firstPrice(JSONObject f) {
		Object rows = BackendServer.getPath(f, "standard.prices");
		if (!(rows instanceof JSONArray)) {
			rows = BackendServer.getPath(f, "standard.custom");
		}
		if (rows instanceof JSONArray) {
			return findPrice((JSONArray) rows);
		}
		return null;
	}

	static String findPrice(Object node) {
		if (node instanceof JSONObject) {
			JSONObject o = (JSONObject) node;
			String id = o.optString("id");
			if ((id.equals("standard_price") || id.equals("price_value") || id.endsWith("_price")) && !o.optString("value").isEmpty()) {
				return o.optString("value");
			}
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String p = findPrice(o.opt(it.next()));
				if (p != null) {
					return p;
				}
			}
		} else if (node instanceof JSONArray) {
			JSONArray a = (JSONArray) node;
			for (int i = 0; i < a.length(); i++) {
				String p = findPrice(a.opt(i));
				if (p != null) {
					return p;
				}
			}
		}
		return null;
	}

	/** One part of an activity: "edit" lays it over the kept part with its id, "del" drops it. */
	static BackendServer.Response partOperate(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			String goodsId = req.param("goods_id");
			JSONObject f = server.store("edit_forms").optJSONObject("activity:" + goodsId);
			JSONObject part = req.params.optJSONObject("showing");
			if (f != null && part != null) {
				JSONArray custom = (JSONArray) BackendServer.getPath(f, "standard.custom");
				for (int i = 0; custom != null && i < custom.length(); i++) {
					JSONObject kept = custom.optJSONObject(i);
					if (kept != null && kept.optString("id").equals(part.optString("id"))) {
						if ("del".equals(req.param("operate"))) {
							custom.remove(i);
						} else {
							merge(kept, part, null);
						}
						break;
					}
				}
			}
			return BackendServer.ok(result("保存成功"));
		}
	}

	// ---- upload, share ------------------------------------------------------------------------

	/** Answers one picture address for each uploaded picture (each entry of an uploaded zip). */
	static BackendServer.Response upload(BackendServer server, BackendServer.Request req) throws Exception {
		JSONArray urls = new JSONArray();
		for (Map.Entry<String, byte[]> file : req.files.entrySet()) {
			int count = 0;
			try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file.getValue()))) {
				for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
					if (!e.isDirectory()) {
						count++;
					}
				}
			} catch (Exception e) {
				count = 0;
			}
			for (int i = 0; i < Math.max(count, 1); i++) {
				urls.put("http://img.service.example/upload/" + server.idCounter.incrementAndGet() + ".jpg");
			}
		}
		JSONObject body = new JSONObject().put("code", urls.length() > 0 ? "0" : "1").put("message", urls.length() > 0 ? "ok" : "no file").put("url", urls);
		return BackendServer.Response.json(body);
	}

	static BackendServer.Response shareCallback(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			server.list("share_reports").put(BackendServer.posted(req));
			return BackendServer.ok(result("ok"));
		}
	}

	// ---- merging what is posted -----------------------------------------------------------------

	static JSONObject result(String message) throws JSONException {
		return new JSONObject().put("result", 1).put("code", 1).put("message", message).put("msg", message);
	}

	/** True for a rich-text contents list: [{"type":"text"|"image","content":...}]. */
	static boolean isContents(Object v) {
		if (!(v instanceof JSONArray)) {
			return false;
		}
		JSONArray a = (JSONArray) v;
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o == null || !o.has("type") || !o.has("content")) {
				return false;
			}
		}
		return true;
	}

	/** The UBB text the init endpoints answer for a contents list: text as is, pictures as [img]url[/img]. */
	static String ubb(JSONArray contents) throws JSONException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < contents.length(); i++) {
			JSONObject o = contents.getJSONObject(i);
			String c = o.optString("content");
			if ("image".equals(o.optString("type"))) {
				sb.append("[img]").append(c).append("[/img]");
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Lays posted over the kept object: objects by key, lists by position (rows past the kept ones
	 * copy rowTemplate, the parent's "package" row), a posted picture list over a kept object
	 * holding a list of the same name, a contents list as UBB text.
	 */
	static void merge(JSONObject kept, JSONObject posted, JSONObject unused) throws JSONException {
		for (Iterator<String> it = posted.keys(); it.hasNext();) {
			String k = it.next();
			Object p = posted.get(k);
			String target = k;
			if (k.equals("content") && !kept.has("content") && isContents(p)) {
				target = "contents";
			}
			Object t = kept.opt(target);
			JSONObject rowTemplate = kept.optJSONObject("package");
			if (rowTemplate == null) {
				rowTemplate = kept.optJSONObject("price_package");
			}
			kept.put(target, mergeValue(t, p, target, rowTemplate));
		}
	}

	static Object mergeValue(Object t, Object p, String key, JSONObject rowTemplate) throws JSONException {
		if (p == null || p == JSONObject.NULL) {
			return t == null ? JSONObject.NULL : t;
		}
		if (isContents(p) && (((JSONArray) p).length() > 0 || t instanceof String)) {
			String text = ubb((JSONArray) p);
			if (t instanceof JSONObject) {
				((JSONObject) t).put(((JSONObject) t).has(key) ? key : "contents", text);
				return t;
			}
			return text;
		}
		if (p instanceof JSONArray && t instanceof JSONObject) {
			JSONObject o = (JSONObject) t;
			Object inner = o.opt(key);
			if (inner instanceof JSONArray) {
				JSONArray pa = (JSONArray) p;
				// a plain list of addresses becomes the kept rows' shape when it has objects
				o.put(key, mergeArray((JSONArray) inner, pa, null));
			}
			return o;
		}
		if (p instanceof JSONArray && t instanceof String) {
			JSONArray pa = (JSONArray) p;
			return pa.length() > 0 ? pa.get(0) : "";
		}
		if (p instanceof JSONObject && t instanceof JSONObject) {
			merge((JSONObject) t, (JSONObject) p, null);
			return t;
		}
		if (p instanceof JSONArray && t instanceof JSONArray) {
			return mergeArray((JSONArray) t, (JSONArray) p, rowTemplate);
		}
		if (p instanceof JSONObject && rowTemplate != null && t == null) {
			JSONObject row = new JSONObject(rowTemplate.toString());
			merge(row, (JSONObject) p, null);
			return row;
		}
		return p;
	}

	static JSONArray mergeArray(JSONArray kept, JSONArray posted, JSONObject rowTemplate) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < posted.length(); i++) {
			Object p = posted.get(i);
			Object base;
			if (i < kept.length()) {
				base = kept.get(i);
			} else if (rowTemplate != null) {
				base = rowTemplate;
			} else {
				base = kept.length() > 0 ? kept.get(kept.length() - 1) : null;
			}
			if (base instanceof JSONObject && p instanceof JSONObject) {
				JSONObject row = new JSONObject(base.toString());
				merge(row, (JSONObject) p, null);
				out.put(row);
			} else if (base instanceof JSONObject && p instanceof String) {
				// a posted address over a kept picture row
				JSONObject row = new JSONObject(base.toString());
				row.put("value", p);
				out.put(row);
			} else {
				out.put(p);
			}
		}
		return out;
	}
}
