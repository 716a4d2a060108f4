/*
 * STAND-IN (part of the backend stand-in, see BackendServer): the seller's services and activities
 * (list "goods" in stubs/backend-seed.json: goods_id, type_id, title, image, prices, is_show,
 * review, stages, ...), their buyers' comments (list "comments"), the buyers (list "buyers") and
 * the seller's home page showcase. On/off shelf and top operations are stored on the goods
 * record, so the lists, the detail and the home page read the new state.
 */
package com.gardenix.stub.backend;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodsHandlers {

	static void register(Map<String, BackendServer.Handler> routes) {
		routes.put("/mobile_app/merchant/sell_services_list.php", GoodsHandlers::list);
		routes.put("/mobile_app/merchant/sell_services.php", GoodsHandlers::detail);
		routes.put("/mobile_app/merchant/sell_services_operate.php", GoodsHandlers::operate);
		routes.put("/mobile_app/merchant/seller_appraise.php", GoodsHandlers::comments);
		routes.put("/mobile_app/merchant/buyer_user.php", GoodsHandlers::buyer);
		routes.put("/mobile_app/merchant/seller_index.php", GoodsHandlers::sellerIndex);
	}

	static boolean isActivity(JSONObject g) {
		return "42".equals(g.optString("type_id"));
	}

	static boolean finished(JSONObject g) {
		return g.optInt("is_finish") == 1;
	}

	static boolean inStatus(JSONObject g, String status) {
		boolean onSale = g.optInt("is_show") == 1;
		boolean reviewing = "under_review".equals(g.optString("review"));
		if (status == null || status.isEmpty()) {
			return true;
		}
		switch (status) {
		case "on_sell":
		case "under_way":
			return onSale && !reviewing && !finished(g);
		case "send":
		case "list":
			return onSale && !reviewing;
		case "off_sell":
			return !onSale && !reviewing;
		case "under_review":
			return reviewing;
		case "finish_off":
			return finished(g);
		default:
			return true;
		}
	}

	static String detailLink(JSONObject g) {
		return Records.link(isActivity(g) ? "1250044" : "1250007", "goods_id", g.optString("goods_id"));
	}

	static JSONObject firstStage(JSONObject g) throws JSONException {
		JSONArray st = g.optJSONArray("stages");
		return st != null && st.length() > 0 ? st.getJSONObject(0) : null;
	}

	static JSONObject listRow(JSONObject g) throws JSONException {
		boolean act = isActivity(g);
		JSONArray stages = g.optJSONArray("stages");
		int open = 0;
		for (int i = 0; stages != null && i < stages.length(); i++) {
			if (stages.getJSONObject(i).optInt("status", 1) == 1) {
				open++;
			}
		}
		JSONObject first = firstStage(g);
		String reviewStr = "under_review".equals(g.optString("review")) ? "Under review" : g.optInt("is_show") != 1 ? "Off the shelf" : finished(g) ? "Finished" : "On sale";
		return Records.obj("goods_id", g.optString("goods_id"), "images", g.optString("image"), "titles", g.optString("title"),
				"prices", "\u00a5" + g.optString("prices"), "unit", g.optString("unit"), "is_show", String.valueOf(g.optInt("is_show")),
				"type_id", g.optInt("type_id"), "abate", g.optString("abate"), "anotice", g.optString("promotion"),
				"marked", "", "sign", g.optString("sign"), "sign_bg", g.optInt("sign_bg"), "link", detailLink(g),
				"edit_url", Records.link(act ? "1250048" : "1250057", "goods_id", g.optString("goods_id")),
				"status_str", reviewStr, "notice", g.optString("notice"), "buy_num", g.optString("buy_num"),
				"warning", g.optString("warning"), "is_finish", g.optInt("is_finish"),
				"total_showing", stages == null ? "" : String.valueOf(stages.length()),
				"showing_num", stages == null ? "" : String.valueOf(open),
				"showing_desc", stages == null ? "" : open + " of " + stages.length() + " stages open",
				"roster_link", act && first != null ? Records.link("1250045", "goods_id", g.optString("goods_id"), "stage_id", first.optString("stage_id")) : "",
				"on_top", g.optBoolean("on_top"));
	}

	static BackendServer.Response list(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONArray goods = server.list("goods");
			String type = req.param("type_id");
			String status = req.param("service_status");
			String keyword = req.param("keyword");
			JSONArray top = new JSONArray();
			JSONArray rest = new JSONArray();
			for (int i = 0; i < goods.length(); i++) {
				JSONObject g = goods.getJSONObject(i);
				// no type: the services, without the activities (type 42), which have their own lists
				if (type != null && !type.isEmpty() ? !type.equals(g.optString("type_id")) : isActivity(g)) {
					continue;
				}
				if (!inStatus(g, status)) {
					continue;
				}
				if (keyword != null && !keyword.isEmpty() && !g.optString("title").contains(keyword)) {
					continue;
				}
				(g.optBoolean("on_top") ? top : rest).put(listRow(g));
			}
			for (int i = 0; i < rest.length(); i++) {
				top.put(rest.get(i));
			}
			JSONObject account = server.store("account");
			JSONObject data = new JSONObject();
			data.put("mid", "1250006");
			data.put("title", "42".equals(type) ? "My activities" : "My services");
			data.put("description", "Services under review are shown after the review");
			data.put("url", "yueseller://goto?type=inner_web&url=http%3A%2F%2Fh5.service.example%2Freview_rules.html");
			data.put("list", Records.page(top, req.param("limit"), 20));
			data.put("share", Records.obj("title", account.optString("nickname") + "'s services", "content", "See my services",
					"url", "http://h5.service.example/shop/" + account.optString("user_id") + ".html", "img", account.optString("user_icon")));
			return BackendServer.ok(data);
		}
	}

	static JSONObject stageRow(JSONObject g, JSONObject st, BackendServer server) throws JSONException {
		int attend = TradeHandlers.count(server.list("orders"), g.optString("goods_id"), st.optString("stage_id"), true, false);
		int total = st.optInt("total_num");
		return Records.obj("title", g.optString("title"), "name", st.optString("name"), "period", st.optString("period"),
				"stage_id", st.optString("stage_id"), "status", st.optInt("status", 1), "prices", "\u00a5" + st.optString("prices"),
				"unit", g.optString("unit"), "attend_str", "Attending:", "attend_num", attend, "total_num", total,
				"stock_num", Math.max(0, total - attend), "abate", "", "marked", "",
				"request", Records.link("1250045", "goods_id", g.optString("goods_id"), "stage_id", st.optString("stage_id")));
	}

	static BackendServer.Response detail(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONObject g = Records.find(server.list("goods"), "goods_id", req.param("goods_id"));
			JSONObject d = new JSONObject();
			if (g == null) {
				d.put("result", 0);
				d.put("message", "this service does not exist");
				return BackendServer.ok(d);
			}
			JSONObject account = server.store("account");
			JSONObject profile = server.store("profile");
			String gid = g.optString("goods_id");
			d.put("mid", isActivity(g) ? "1250044" : "1250007");
			d.put("goods_id", gid);
			d.put("is_show", g.optInt("is_show"));
			JSONArray preview = new JSONArray();
			JSONArray imgs = g.optJSONArray("images");
			for (int i = 0; imgs != null && i < imgs.length(); i++) {
				preview.put(Records.obj("original", imgs.getString(i), "thumb", imgs.getString(i)));
			}
			if (preview.length() == 0) {
				preview.put(Records.obj("original", g.optString("image"), "thumb", g.optString("image")));
			}
			d.put("preview", preview);
			d.put("goods_type", Records.obj("name", g.optString("type_name"), "color", "0xff6a6a", "link", ""));
			d.put("is_authenticated", 1);
			d.put("title", g.optString("title"));
			d.put("prices", "\u00a5" + g.optString("prices"));
			d.put("original_prices", g.optString("original_prices").isEmpty() ? "" : "\u00a5" + g.optString("original_prices"));
			d.put("rate", g.optString("prices"));
			d.put("unit", g.optString("unit"));
			d.put("buy_num", g.optString("buy_num"));
			d.put("promise_title", "Service details");
			JSONArray promise = new JSONArray();
			promise.put(Records.obj("title", "Place", "value", g.optString("location"), "icon", true,
					"grid", Records.obj("lng", g.optString("lng"), "lat", g.optString("lat"))));
			promise.put(Records.obj("title", "Duration", "value", g.optString("duration"), "icon", false));
			d.put("promise", promise);
			Object edited = BackendServer.getPath(profile, "common.name.value");
			String name = edited != null ? String.valueOf(edited) : account.optString("nickname");
			d.put("user", Records.obj("user_id", account.optString("user_id"), "name", name, "avatar", account.optString("user_icon"),
					"location", g.optString("location"), "introduce", Records.obj("title", "About: ", "value", "Portraits and event photography."),
					"homepage", Records.obj("title", "Visit my shop", "request", Records.link("1250004", "user_id", account.optString("user_id"))),
					"seller_level", "http://img.service.example/level/1.png", "basic_type", Records.obj("type", "person", "title", "Personal seller"),
					"all_trade_num", Records.obj("value", g.optString("buy_num"), "unit", "deals"),
					"seller_credit", Records.obj("image", "http://img.service.example/credit/1.png", "desc", "Good credit")));
			JSONArray comments = forGoods(server.list("comments"), gid);
			JSONObject business = Records.obj("merit", Records.obj("title", "Rating", "value", "4.8"),
					"totaltrade", Records.obj("title", comments.length() + " reviews", "value", g.optString("buy_num")),
					"request", Records.link("1250009", "goods_id", gid));
			if (comments.length() > 0) {
				JSONObject c = comments.getJSONObject(0);
				business.put("appraise", Records.obj("customer", c.optString("customer"), "avatar", c.optString("avatar"),
						"buy_detail", c.optString("service_title"), "rating", c.optString("rating"), "comment", c.optString("comment"),
						"add_time", c.optString("add_time"), "images", c.optJSONArray("images") == null ? new JSONArray() : c.getJSONArray("images")));
			}
			d.put("business", business);
			d.put("detail", Records.obj("value", g.optString("description")));
			d.put("review", Records.obj("value", "under_review".equals(g.optString("review")) ? "This service is under review" : ""));
			d.put("share", Records.obj("title", g.optString("title"), "content", g.optString("description"),
					"url", "http://h5.service.example/goods/" + gid + ".html", "img", g.optString("image")));
			d.put("service_type", Records.obj("title", "Type", "value", g.optString("type_name")));
			d.put("mark", Records.obj("sign", g.optString("sign"), "sign_bg", g.optInt("sign_bg")));
			d.put("grid", Records.obj("lng", g.optString("lng"), "lat", g.optString("lat")));
			JSONArray stages = g.optJSONArray("stages");
			if (stages != null && stages.length() > 0) {
				JSONArray rows = new JSONArray();
				for (int i = 0; i < stages.length(); i++) {
					rows.put(stageRow(g, stages.getJSONObject(i), server));
				}
				d.put("showing", Records.obj("is_finish", finished(g), "attend", rows.get(0), "exhibit", rows));
				d.put("roster", Records.obj("value", rows));
			}
			return BackendServer.ok(d);
		}
	}

	static BackendServer.Response operate(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONObject g = Records.find(server.list("goods"), "goods_id", req.param("goods_id"));
			if (g == null) {
				return Records.result(0, "this service does not exist");
			}
			String op = req.param("operate");
			if ("on_sell".equals(op)) {
				if ("under_review".equals(g.optString("review"))) {
					return Records.result(0, "a service under review cannot go on sale");
				}
				g.put("is_show", 1);
				return Records.result(1, "on sale");
			} else if ("off_sell".equals(op)) {
				g.put("is_show", 0);
				g.put("on_top", false);
				return Records.result(1, "off the shelf");
			} else if ("on_top".equals(op)) {
				g.put("on_top", true);
				return Records.result(1, "put on top");
			} else if ("off_top".equals(op)) {
				g.put("on_top", false);
				return Records.result(1, "top removed");
			}
			return Records.result(0, "unknown operation");
		}
	}

	static JSONArray forGoods(JSONArray comments, String goodsId) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < comments.length(); i++) {
			JSONObject c = comments.getJSONObject(i);
			if (goodsId == null || goodsId.isEmpty() || goodsId.equals(c.optString("goods_id"))) {
				out.put(c);
			}
		}
		return out;
	}

	static BackendServer.Response comments(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONArray all = forGoods(server.list("comments"), req.param("goods_id"));
			String buyer = req.param("buyer_id");
			JSONArray rows = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject c = all.getJSONObject(i);
				if (buyer != null && !buyer.isEmpty() && !buyer.equals(c.optString("buyer_id"))) {
					continue;
				}
				rows.put(c);
			}
			JSONObject data = new JSONObject();
			data.put("mid", "1250009");
			data.put("description", rows.length() + " reviews");
			data.put("list", Records.page(rows, req.param("limit"), 20));
			return BackendServer.ok(data);
		}
	}

	static BackendServer.Response buyer(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			String id = req.param("buyer_id");
			JSONObject b = Records.find(server.list("buyers"), "user_id", id);
			if (b == null) {
				return BackendServer.ok(new JSONObject());
			}
			JSONObject d = new JSONObject(b.toString());
			JSONArray record = new JSONArray();
			JSONArray orders = server.list("orders");
			for (int i = 0; i < orders.length(); i++) {
				JSONObject o = orders.getJSONObject(i);
				if (id.equals(o.optString("buyer_id"))) {
					record.put(Records.obj("goods_id", o.optString("goods_id"), "thumb", o.optString("thumb"),
							"link", Records.link("1250022", "order_sn", o.optString("order_sn"))));
				}
			}
			d.put("mid", "1250027");
			d.put("record_title", "Bought from you (" + record.length() + ")");
			d.put("record", record);
			d.put("chat", Records.obj("title", "Chat", "request", Records.link("1250025", "receiver_id", id, "receiver_name", b.optString("name"))));
			d.put("business", Records.obj("title", "Buyer rating", "score", b.optString("score", "4.5"),
					"merit", Records.obj("title", "Reviews", "request", Records.link("1250009", "buyer_id", id))));
			return BackendServer.ok(d);
		}
	}

	/** The seed entry of seller_index.php with its showcase made from the goods on sale. */
	static BackendServer.Response sellerIndex(BackendServer server, BackendServer.Request req) throws Exception {
		JSONObject spec = server.seed.optJSONObject("endpoints") == null ? null
				: server.seed.getJSONObject("endpoints").optJSONObject("/mobile_app/merchant/seller_index.php");
		BackendServer.Response base = new SeedHandler(spec).handle(server, req);
		JSONObject body = new JSONObject(new String(base.body, StandardCharsets.UTF_8));
		JSONObject data = body.optJSONObject("data");
		if (data == null) {
			return base;
		}
		synchronized (server) {
			JSONArray goods = server.list("goods");
			JSONArray services = new JSONArray();
			JSONArray acts = new JSONArray();
			for (int i = 0; i < goods.length(); i++) {
				JSONObject g = goods.getJSONObject(i);
				if (!inStatus(g, "list")) {
					continue;
				}
				(isActivity(g) ? acts : services).put(Records.obj("goods_id", g.optString("goods_id"), "pic", g.optString("image"),
						"title", g.optString("title"), "prices", "\u00a5" + g.optString("prices"), "is_finish", finished(g),
						"link", detailLink(g), "buy_num", g.optString("buy_num"), "abate", g.optString("abate"),
						"notice", g.optString("promotion"), "marked", "", "sign", g.optString("sign"), "sign_bg", g.optInt("sign_bg"),
						"top_marked", g.optBoolean("on_top") ? "Top" : ""));
			}
			JSONArray items = new JSONArray();
			String uid = server.store("account").optString("user_id");
			if (services.length() > 0) {
				items.put(Records.obj("showtitle", "Services", "showcase", services,
						"showmore", Records.link("1250026", "seller_user_id", uid, "title", "Services")));
			}
			if (acts.length() > 0) {
				items.put(Records.obj("showtitle", "Activities", "showcase", acts,
						"showmore", Records.link("1250026", "seller_user_id", uid, "type_id", "42", "title", "Activities")));
			}
			data.put("show_items", items);
		}
		return BackendServer.Response.json(body);
	}
}
