/*
 * STAND-IN (part of the backend stand-in, see BackendServer): the orders, activity trades, refunds
 * and tickets of the app's backend. Every answer is made from the kept order records (list
 * "orders" in stubs/backend-seed.json, one record per order: order_sn, kind service|goods|activity,
 * goods_id, stage_id, buyer_*, price, status, refund_status, promo, process, ...) and the goods
 * records (list "goods"); what the writes post (price change, accept/refuse/close, delivery,
 * appraisal, refund agree/reject, sign-in by code, notices to attendees) is stored on those
 * records, so the next list or detail read shows it.
 */
package com.gardenix.stub.backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TradeHandlers {

	static void register(Map<String, BackendServer.Handler> routes) {
		routes.put("/mobile_app/merchant/trade_list.php", TradeHandlers::tradeList);
		routes.put("/mobile_app/merchant/trade_info.php", TradeHandlers::tradeInfo);
		routes.put("/mobile_app/merchant/trade_change_price.php", TradeHandlers::changePrice);
		routes.put("/mobile_app/merchant/trade_operate.php", TradeHandlers::operate);
		routes.put("/mobile_app/merchant/trade_express_preprocess.php", TradeHandlers::express);
		routes.put("/mobile_app/merchant/trade_appraise.php", TradeHandlers::appraise);
		routes.put("/mobile_app/merchant/trade_event_list.php", TradeHandlers::eventList);
		routes.put("/mobile_app/merchant/trade_event_order_list.php", TradeHandlers::eventOrderList);
		routes.put("/mobile_app/merchant/seller_mass.php", TradeHandlers::mass);
		routes.put("/mobile_app/merchant/trade_refunds_list.php", TradeHandlers::refundList);
		routes.put("/mobile_app/merchant/trade_refunds_operate.php", TradeHandlers::refundOperate);
		routes.put("/mobile_app/merchant/trade_refunds_info.php", TradeHandlers::refundInfo);
		routes.put("/mobile_app/user/get_qrcode_list.php", TradeHandlers::ticketList);
		routes.put("/mobile_app/merchant/code_processing.php", TradeHandlers::codeProcessing);
		routes.put("/mobile_app/merchant/verify_code.php", TradeHandlers::codeProcessing);
		routes.put("/mobile_app/merchant/sell_services_roster.php", TradeHandlers::roster);
		routes.put("/mobile_app/merchant/trade_point.php", TradeHandlers::pending);
	}

	static String statusStr(int status) {
		switch (status) {
		case 0: return "Unpaid";
		case 1: return "To confirm";
		case 2: return "To check in";
		case 7: return "Closed";
		case 8: return "Completed";
		case 10: return "To evaluate";
		case 11: return "To package";
		case 12: return "To send";
		default: return "Status " + status;
		}
	}

	static String refundStr(int refund) {
		switch (refund) {
		case 1: return "Refund to review";
		case 7: return "Refund rejected";
		case 8: return "Refund agreed";
		default: return "";
		}
	}

	/** Whether an order belongs to the tab of this trade_type. */
	static boolean inTab(JSONObject o, String type) {
		int s = o.optInt("status");
		if (type == null || type.isEmpty() || type.equals("all")) {
			return true;
		}
		switch (type) {
		case "unpaid": return s == 0;
		case "tbc": return s == 1 || s == 11 || s == 12;
		case "checkin": return s == 2;
		case "completed": return s == 8 || s == 10;
		case "closed": return s == 7;
		default: return true;
		}
	}

	static JSONObject summary(JSONArray orders) throws JSONException {
		int pay = 0, confirm = 0, sign = 0;
		for (int i = 0; i < orders.length(); i++) {
			int s = orders.getJSONObject(i).optInt("status");
			if (s == 0) pay++;
			if (s == 1) confirm++;
			if (s == 2) sign++;
		}
		return Records.obj("wait_pay", pay, "wait_confirm", confirm, "wait_sign", sign);
	}

	static String priceStr(JSONObject o) {
		return "\u00a5" + Records.str(o, "price");
	}

	static String buyerChat(JSONObject o) {
		return Records.link("1250025", "receiver_id", Records.str(o, "buyer_id"), "receiver_name", Records.str(o, "buyer_name"));
	}

	static String refundLink(JSONObject o) {
		return o.optInt("refund_status") == 0 ? "" : Records.link("1250056", "order_sn", Records.str(o, "order_sn"));
	}

	static JSONArray delivery() throws JSONException {
		JSONArray d = new JSONArray();
		d.put(Records.obj("value", "SF Express", "option_value", "sf"));
		d.put(Records.obj("value", "EMS", "option_value", "ems"));
		d.put(Records.obj("value", "ZTO Express", "option_value", "zto"));
		return d;
	}

	// ---- order list and detail ----------------------------------------------------------------

	static BackendServer.Response tradeList(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONArray orders = server.list("orders");
			JSONArray rows = new JSONArray();
			for (int i = orders.length() - 1; i >= 0; i--) {
				JSONObject o = orders.getJSONObject(i);
				if (!inTab(o, req.param("trade_type"))) {
					continue;
				}
				rows.put(Records.obj("order_sn", o.optString("order_sn"), "type_id", o.optString("type_id"),
						"type_name", o.optString("type_name"), "title", o.optString("buyer_name"),
						"desc", o.optString("standard"), "thumb", o.optString("thumb"),
						"goods_id", o.optString("goods_id"), "status", o.optInt("status"),
						"status_str", statusStr(o.optInt("status")), "refund_status", o.optInt("refund_status"),
						"price_str", priceStr(o), "cost", o.optString("price"), "original", o.optString("original"),
						"link", Records.link("1250022", "order_sn", o.optString("order_sn")),
						"refund_link", refundLink(o), "add_time", o.optString("add_time")));
			}
			JSONObject data = new JSONObject();
			data.put("mid", "1250002");
			data.put("pid", "1250002");
			data.put("summary", summary(orders));
			data.put("list", Records.page(rows, req.param("limit"), 10));
			data.put("delivery", delivery());
			return BackendServer.ok(data);
		}
	}

	static JSONArray rows(Object... titleValue) throws JSONException {
		JSONArray a = new JSONArray();
		for (int i = 0; i + 1 < titleValue.length; i += 2) {
			a.put(Records.obj("title", titleValue[i], "value", titleValue[i + 1]));
		}
		return a;
	}

	static BackendServer.Response tradeInfo(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONObject o = Records.find(server.list("orders"), "order_sn", req.param("order_sn"));
			if (o == null) {
				return BackendServer.ok(new JSONObject());
			}
			JSONObject d = new JSONObject();
			String sn = o.optString("order_sn");
			d.put("mid", "1250022");
			d.put("order_sn", sn);
			d.put("title", "Order " + sn);
			d.put("status", o.optInt("status"));
			d.put("status_str", statusStr(o.optInt("status")));
			d.put("expire", o.optInt("status") == 0 ? "Closes in 24 hours if not paid" : "");
			d.put("notice", o.optString("notice"));
			d.put("detail_title", "Service details");
			d.put("promo_title", "Price changes");
			d.put("customer", Records.obj("name", "Buyer", "value", o.optString("buyer_name"), "user_id", o.optString("buyer_id"),
					"avatar", o.optString("buyer_avatar"), "request", Records.link("1250027", "buyer_id", o.optString("buyer_id")),
					"consult", buyerChat(o)));
			d.put("cost", Records.obj("name", "Price", "value", o.optString("price"), "original_str", o.optString("original"),
					"total", o.optString("price"), "original", o.optString("original")));
			String goodsPid = "activity".equals(o.optString("kind")) ? "1250044" : "1250007";
			d.put("goods", Records.obj("id", o.optString("goods_id"), "name", o.optString("title"), "image", o.optString("thumb"),
					"description", o.optString("standard"), "price", o.optString("original"), "quantity", o.optString("quantity", "1"),
					"request", Records.link(goodsPid, "goods_id", o.optString("goods_id"))));
			d.put("remark", Records.obj("title", "Buyer's note", "value", o.optString("remark")));
			d.put("detail", rows("Service", o.optString("title"), "Standard", o.optString("standard"), "Quantity", o.optString("quantity", "1")));
			d.put("property", rows("Type", o.optString("type_name")));
			JSONArray trade = rows("Order number", sn, "Ordered at", o.optString("add_time"), "Buyer phone", o.optString("buyer_phone"));
			JSONObject del = o.optJSONObject("delivery");
			if (del != null) {
				trade.put(Records.obj("title", "Delivery", "value", del.optString("express_sn") + " " + del.optString("delivery_sn")));
			}
			d.put("trade", trade);
			if ("activity".equals(o.optString("kind"))) {
				d.put("showing", rows("Stage", o.optString("stage_name"), "Time", o.optString("period")));
			}
			d.put("bill", rows("Total", priceStr(o)));
			d.put("promo", o.optJSONArray("promo") != null ? o.getJSONArray("promo") : new JSONArray());
			d.put("process", o.optJSONArray("process") != null ? o.getJSONArray("process") : new JSONArray());
			d.put("refund_status", o.optInt("refund_status"));
			d.put("refund_link", refundLink(o));
			d.put("delivery", delivery());
			return BackendServer.ok(d);
		}
	}

	static void addProcess(JSONObject o, String name, String notice, String reason, String rating) throws JSONException {
		JSONArray p = o.optJSONArray("process");
		if (p == null) {
			p = new JSONArray();
			o.put("process", p);
		}
		p.put(Records.obj("name", name, "notice", notice, "avatar", "", "time", Records.now(), "reason", reason, "rating", rating));
	}

	// ---- writes on one order -----------------------------------------------------------------

	static BackendServer.Response changePrice(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONObject o = Records.find(server.list("orders"), "order_sn", req.param("order_sn"));
			if (o == null) {
				return Records.result(0, "no such order");
			}
			String price = req.param("change_price");
			double value;
			try {
				value = Double.parseDouble(price == null ? "" : price.trim());
			} catch (NumberFormatException e) {
				return Records.result(0, "please enter a valid price");
			}
			if (value < 0) {
				return Records.result(0, "please enter a valid price");
			}
			if (o.optInt("status") != 0) {
				return Records.result(0, "only an unpaid order's price can change");
			}
			String newPrice = String.format(java.util.Locale.ROOT, "%.2f", value);
			JSONArray promo = o.optJSONArray("promo");
			if (promo == null) {
				promo = new JSONArray();
				o.put("promo", promo);
			}
			String reason = req.param("change_price_reason");
			promo.put(Records.obj("title", o.optString("price") + " \u2192 " + newPrice, "value", reason == null ? "" : reason));
			o.put("price", newPrice);
			return Records.result(1, "price changed");
		}
	}

	static BackendServer.Response operate(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONArray orders = server.list("orders");
			JSONObject o = Records.find(orders, "order_sn", req.param("order_sn"));
			if (o == null) {
				return Records.result(0, "no such order");
			}
			String op = req.param("operate");
			int s = o.optInt("status");
			if ("accept".equals(op) && s == 1) {
				o.put("status", "goods".equals(o.optString("kind")) ? 12 : 2);
				if (o.optInt("status") == 2 && o.optJSONArray("tickets") == null) {
					// the buyer's sign-in ticket: its code is what code_processing.php takes
					String sn = o.optString("order_sn");
					JSONArray tickets = new JSONArray();
					tickets.put(Records.obj("name", o.optString("buyer_name") + " ticket 1", "number_code", sn.substring(Math.max(0, sn.length() - 4)) + "77 0001",
							"qrcode", "yueseller-ticket:" + sn + ":1"));
					o.put("tickets", tickets);
				}
				addProcess(o, "Seller", "Order accepted", "", "");
			} else if ("refuse".equals(op) && s == 1) {
				o.put("status", 7);
				addProcess(o, "Seller", "Order refused", "", "");
			} else if ("close".equals(op) && s == 0) {
				o.put("status", 7);
				addProcess(o, "Seller", "Order closed", "", "");
			} else if ("sign".equals(op) && s == 2) {
				o.put("status", 10);
				addProcess(o, "Seller", "Signed in", "", "");
			} else if ("delete".equals(op) && (s == 7 || s == 8)) {
				for (int i = orders.length() - 1; i >= 0; i--) {
					if (orders.getJSONObject(i) == o) {
						orders.remove(i);
					}
				}
			} else {
				return Records.result(0, "this order cannot be " + op + "ed now");
			}
			return Records.result(1, "ok");
		}
	}

	static BackendServer.Response express(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONObject o = Records.find(server.list("orders"), "order_sn", req.param("order_sn"));
			if (o == null) {
				return Records.result(0, "no such order");
			}
			String sn = req.param("delivery_sn");
			if (sn == null || sn.trim().isEmpty()) {
				return Records.result(0, "please enter the delivery number");
			}
			o.put("delivery", Records.obj("express_sn", req.param("express_sn"), "delivery_sn", sn.trim()));
			o.put("status", 2);
			addProcess(o, "Seller", "Goods sent: " + sn.trim(), "", "");
			return Records.result(1, "delivery saved");
		}
	}

	static BackendServer.Response appraise(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONObject o = Records.find(server.list("orders"), "order_sn", req.param("order_sn"));
			if (o == null) {
				return Records.result(0, "no such order");
			}
			String content = req.param("content");
			if (content == null || content.trim().isEmpty()) {
				return Records.result(0, "please write an evaluation");
			}
			String rating = req.param("rating") == null ? "5" : req.param("rating");
			o.put("appraise", Records.obj("rating", rating, "content", content, "is_anon", req.param("is_anon")));
			o.put("status", 8);
			addProcess(o, server.store("account").optString("nickname"), content, "Seller's evaluation", rating);
			return Records.result(1, "evaluation sent");
		}
	}

	// ---- activities --------------------------------------------------------------------------

	static JSONObject stage(JSONObject goods, String stageId) {
		JSONArray stages = goods == null ? null : goods.optJSONArray("stages");
		return stages == null ? null : Records.find(stages, "stage_id", stageId);
	}

	static int count(JSONArray orders, String goodsId, String stageId, boolean paidOnly, boolean refundWait) throws JSONException {
		int n = 0;
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			if (!goodsId.equals(o.optString("goods_id")) || (stageId != null && !stageId.equals(o.optString("stage_id")))) {
				continue;
			}
			if (paidOnly && (o.optInt("status") == 0 || o.optInt("status") == 7)) {
				continue;
			}
			if (refundWait && o.optInt("refund_status") != 1) {
				continue;
			}
			n++;
		}
		return n;
	}

	static BackendServer.Response eventList(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONArray goods = server.list("goods");
			JSONArray orders = server.list("orders");
			JSONArray rows = new JSONArray();
			for (int i = 0; i < goods.length(); i++) {
				JSONObject g = goods.getJSONObject(i);
				JSONArray stages = g.optJSONArray("stages");
				if (stages == null) {
					continue;
				}
				String gid = g.optString("goods_id");
				for (int j = 0; j < stages.length(); j++) {
					JSONObject st = stages.getJSONObject(j);
					String sid = st.optString("stage_id");
					int attend = count(orders, gid, sid, true, false);
					rows.put(Records.obj("title", g.optString("title"), "price_str", "\u00a5" + st.optString("prices"),
							"desc", st.optString("name") + " " + st.optString("period"), "goods_id", gid, "stage_id", sid,
							"attend", attend + "/" + st.optInt("total_num"), "thumb", g.optString("image"),
							"link", Records.link("1250043", "activity_id", gid, "stage_id", sid),
							"send_link", Records.link("1250046", "activity_id", gid, "stage_id", sid),
							"refund_wait_count", count(orders, gid, sid, false, true),
							"refund_link", Records.link("1250054", "goods_id", gid, "stage_id", sid)));
				}
			}
			JSONObject data = new JSONObject();
			data.put("list", Records.page(rows, req.param("limit"), 10));
			return BackendServer.ok(data);
		}
	}

	static JSONObject actOrderRow(JSONObject o, JSONObject g) throws JSONException {
		return Records.obj("order_sn", o.optString("order_sn"), "goods_id", o.optString("goods_id"),
				"buyer_name", o.optString("buyer_name"), "standard", o.optString("standard"), "status", o.optInt("status"),
				"status_str", statusStr(o.optInt("status")), "price_str", priceStr(o), "cost", o.optString("price"),
				"original", o.optString("original"), "prime_prices", "\u00a5" + o.optString("original"),
				"attend", o.optString("quantity", "1") + " person(s)", "link", Records.link("1250022", "order_sn", o.optString("order_sn")),
				"refund_status", o.optInt("refund_status"), "refund_status_str", refundStr(o.optInt("refund_status")),
				"refund_link", refundLink(o), "reject_link", Records.link("1250055", "order_sn", o.optString("order_sn"),
						"goodsID", o.optString("goods_id")),
				"refund_tips", o.optInt("refund_status") == 1 ? "Reason: " + o.optString("refund_reason") : "",
				"add_time", o.optString("add_time"));
	}

	static BackendServer.Response eventOrderList(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			String gid = req.param("activity_id");
			String sid = req.param("stage_id");
			JSONObject g = Records.find(server.list("goods"), "goods_id", gid);
			JSONObject st = stage(g, sid);
			JSONArray orders = server.list("orders");
			JSONArray mine = new JSONArray();
			JSONArray rows = new JSONArray();
			for (int i = 0; i < orders.length(); i++) {
				JSONObject o = orders.getJSONObject(i);
				if (gid == null || !gid.equals(o.optString("goods_id")) || (sid != null && !sid.isEmpty() && !sid.equals(o.optString("stage_id")))) {
					continue;
				}
				mine.put(o);
				if (inTab(o, req.param("trade_type"))) {
					rows.put(actOrderRow(o, g));
				}
			}
			JSONObject data = new JSONObject();
			data.put("summary", summary(mine));
			if (g != null) {
				data.put("activity", Records.obj("activity_id", gid, "title", g.optString("title"),
						"name", st == null ? "" : st.optString("name"), "time", st == null ? "" : st.optString("period"),
						"cover", g.optString("image")));
			}
			data.put("list", Records.page(rows, req.param("limit"), 10));
			return BackendServer.ok(data);
		}
	}

	static BackendServer.Response mass(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			String gid = req.param("activity_id");
			String sid = req.param("stage_id");
			String content = req.param("content");
			JSONObject data = new JSONObject();
			if (content == null || content.trim().isEmpty()) {
				data.put("result", 0);
				data.put("message", "please write the notice");
				data.put("need_send", false);
				return BackendServer.ok(data);
			}
			JSONArray users = new JSONArray();
			JSONArray orders = server.list("orders");
			for (int i = 0; i < orders.length(); i++) {
				JSONObject o = orders.getJSONObject(i);
				if (o.optString("goods_id").equals(gid) && (sid == null || sid.isEmpty() || o.optString("stage_id").equals(sid))
						&& o.optInt("status") != 0 && o.optInt("status") != 7) {
					users.put(o.optString("buyer_id"));
				}
			}
			server.list("mass").put(Records.obj("activity_id", gid, "stage_id", sid, "content", content, "users", users, "time", Records.now()));
			data.put("result", 1);
			data.put("message", "notice sent to " + users.length() + " attendee(s)");
			data.put("need_send", users.length() > 0);
			data.put("content", content);
			data.put("users", users);
			return BackendServer.ok(data);
		}
	}

	static BackendServer.Response roster(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			String gid = req.param("goods_id");
			String sid = req.param("stage_id");
			JSONObject g = Records.find(server.list("goods"), "goods_id", gid);
			JSONArray stages = g == null ? null : g.optJSONArray("stages");
			if ((sid == null || sid.isEmpty()) && stages != null && stages.length() > 0) {
				sid = stages.getJSONObject(0).optString("stage_id");
			}
			JSONObject st = stage(g, sid);
			JSONArray orders = server.list("orders");
			JSONArray users = new JSONArray();
			for (int i = 0; i < orders.length(); i++) {
				JSONObject o = orders.getJSONObject(i);
				if (!o.optString("goods_id").equals(gid) || !o.optString("stage_id").equals(sid) || o.optInt("status") == 0 || o.optInt("status") == 7) {
					continue;
				}
				users.put(Records.obj("user_id", o.optString("buyer_id"), "name", o.optString("buyer_name"), "avatar", o.optString("buyer_avatar"),
						"phone", o.optString("buyer_phone"), "standard", o.optString("standard"), "buy_num", o.optString("quantity", "1"),
						"remark", o.optString("remark"), "status", o.optInt("status"), "status_str", statusStr(o.optInt("status")),
						"consult", buyerChat(o)));
			}
			JSONObject data = new JSONObject();
			data.put("title", g == null ? "" : g.optString("title"));
			data.put("name", st == null ? "" : st.optString("name"));
			data.put("period", st == null ? "" : st.optString("period"));
			data.put("attend_num", users.length());
			data.put("total_num", st == null ? 0 : st.optInt("total_num"));
			data.put("attend_str", "Attending: ");
			data.put("exhibit", Records.page(users, req.param("limit"), 20));
			JSONArray showing = new JSONArray();
			for (int j = 0; stages != null && j < stages.length(); j++) {
				showing.put(Records.obj("stage_id", stages.getJSONObject(j).optString("stage_id"), "name", stages.getJSONObject(j).optString("name")));
			}
			data.put("showing", showing);
			return BackendServer.ok(data);
		}
	}

	// ---- refunds -----------------------------------------------------------------------------

	static BackendServer.Response refundList(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			String gid = req.param("goods_id");
			String sid = req.param("stage_id");
			String type = req.param("refund_type");
			JSONArray orders = server.list("orders");
			JSONArray rows = new JSONArray();
			for (int i = 0; i < orders.length(); i++) {
				JSONObject o = orders.getJSONObject(i);
				int r = o.optInt("refund_status");
				if (r == 0 || (gid != null && !gid.isEmpty() && !gid.equals(o.optString("goods_id")))
						|| (sid != null && !sid.isEmpty() && !sid.equals(o.optString("stage_id")))) {
					continue;
				}
				boolean all = "all".equals(type) || "done".equals(type);
				if (r != 1 && !all) {
					continue;
				}
				rows.put(actOrderRow(o, null));
			}
			JSONObject data = new JSONObject();
			data.put("list", Records.page(rows, req.param("limit"), 10));
			return BackendServer.ok(data);
		}
	}

	static BackendServer.Response refundOperate(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONObject o = Records.find(server.list("orders"), "order_sn", req.param("order_sn"));
			if (o == null || o.optInt("refund_status") != 1) {
				return Records.result(0, "no refund to handle on this order");
			}
			String op = req.param("operate");
			JSONObject data = new JSONObject();
			if ("agree".equals(op)) {
				o.put("refund_status", 8);
				o.put("status", 7);
				addProcess(o, "Seller", "Refund agreed", "", "");
				data.put("message", "refund agreed");
			} else if ("reject".equals(op)) {
				String remark = req.param("remark");
				if (remark == null || remark.trim().isEmpty()) {
					return Records.result(0, "please give the reason");
				}
				o.put("refund_status", 7);
				o.put("refund_reject", remark);
				addProcess(o, "Seller", "Refund rejected", remark, "");
				data.put("message", "refund rejected");
			} else {
				return Records.result(0, "unknown operation");
			}
			data.put("result", 1);
			data.put("url", Records.link("1250056", "order_sn", o.optString("order_sn")));
			return BackendServer.ok(data);
		}
	}

	static BackendServer.Response refundInfo(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONObject o = Records.find(server.list("orders"), "order_sn", req.param("order_sn"));
			if (o == null) {
				return BackendServer.ok(new JSONObject());
			}
			JSONObject d = new JSONObject();
			int r = o.optInt("refund_status");
			d.put("order_sn", o.optString("order_sn"));
			d.put("title", "Refund of order " + o.optString("order_sn"));
			d.put("refund_status", r);
			d.put("feedback", refundStr(r));
			d.put("user", Records.obj("user_id", o.optString("buyer_id"), "value", o.optString("buyer_name"), "consult", buyerChat(o)));
			d.put("goods", Records.obj("image", o.optString("thumb"), "name", o.optString("title"),
					"price", Records.obj("title", "Paid", "value", priceStr(o))));
			d.put("apply", Records.obj("title", "Buyer's reason", "description", o.optString("refund_reason")));
			if (r == 7) {
				d.put("reject", Records.obj("title", "Seller's reason", "description", o.optString("refund_reject")));
			}
			if (r == 1) {
				d.put("reject_link", Records.link("1250055", "order_sn", o.optString("order_sn"), "goodsID", o.optString("goods_id")));
			}
			d.put("consult", Records.obj("seller", buyerChat(o), "yueyue", "yueseller://goto?type=inner_web&url=http%3A%2F%2Fh5.service.example%2Fservice.html"));
			d.put("refund_tips", r == 1 ? "Please handle the refund within 3 days" : "");
			return BackendServer.ok(d);
		}
	}

	// ---- tickets and sign-in codes -----------------------------------------------------------

	static BackendServer.Response ticketList(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONObject account = server.store("account");
			JSONArray orders = server.list("orders");
			JSONArray items = new JSONArray();
			for (int i = 0; i < orders.length(); i++) {
				JSONObject o = orders.getJSONObject(i);
				JSONArray tickets = o.optJSONArray("tickets");
				if (tickets == null || o.optInt("status") != 2) {
					continue;
				}
				items.put(Records.obj("name", o.optString("title"), "type", "activity".equals(o.optString("kind")) ? 2 : 1,
						"time", o.optString("period", o.optString("add_time")), "tickets", tickets));
			}
			JSONObject data = new JSONObject();
			data.put("nickname", account.optString("nickname"));
			data.put("icon", account.optString("user_icon"));
			data.put("user_id", account.optString("user_id"));
			data.put("title", "Tickets to check in");
			data.put("list", Records.page(items, req.param("limit"), 20));
			return BackendServer.ok(data);
		}
	}

	/** A scanned QR text (code_data) or a typed number code (code) signs in its order. */
	static BackendServer.Response codeProcessing(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			String code = req.param("code_data") != null ? req.param("code_data") : req.param("code");
			JSONObject data = new JSONObject();
			JSONArray orders = server.list("orders");
			for (int i = 0; code != null && i < orders.length(); i++) {
				JSONObject o = orders.getJSONObject(i);
				JSONArray tickets = o.optJSONArray("tickets");
				for (int j = 0; tickets != null && j < tickets.length(); j++) {
					JSONObject t = tickets.getJSONObject(j);
					String num = t.optString("number_code").replace(" ", "");
					if (code.trim().equals(t.optString("qrcode")) || code.replace(" ", "").equals(num)) {
						if (o.optInt("status") != 2) {
							data.put("code", 0);
							data.put("msg", "this ticket was already used");
							return BackendServer.ok(data);
						}
						o.put("status", 10);
						addProcess(o, "Seller", "Signed in by code", "", "");
						data.put("code", 1);
						data.put("msg", "signed in");
						if ("activity".equals(o.optString("kind"))) {
							data.put("url", Records.link("1250043", "activity_id", o.optString("goods_id"), "stage_id", o.optString("stage_id"),
									"order_sn", o.optString("order_sn"), "trade_type", "completed"));
						} else {
							data.put("url", Records.link("1250022", "order_sn", o.optString("order_sn")));
						}
						return BackendServer.ok(data);
					}
				}
			}
			data.put("code", 0);
			data.put("msg", "invalid code");
			return BackendServer.ok(data);
		}
	}

	// ---- pending notices (mine page, home badges) --------------------------------------------

	static BackendServer.Response pending(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONArray orders = server.list("orders");
			int confirm = 0, refunds = 0, send = 0;
			for (int i = 0; i < orders.length(); i++) {
				JSONObject o = orders.getJSONObject(i);
				if (o.optInt("status") == 1) confirm++;
				if (o.optInt("status") == 12) send++;
				if (o.optInt("refund_status") == 1) refunds++;
			}
			JSONArray msgs = new JSONArray();
			if (confirm > 0) {
				msgs.put(Records.obj("str", confirm + " order(s) to confirm", "status", "1", "url", Records.link("1250002", "trade_type", "tbc")));
			}
			if (send > 0) {
				msgs.put(Records.obj("str", send + " order(s) to send", "status", "12", "url", Records.link("1250002", "trade_type", "tbc")));
			}
			if (refunds > 0) {
				msgs.put(Records.obj("str", refunds + " refund(s) to review", "status", "refund", "url", Records.link("1250054")));
			}
			JSONArray list = new JSONArray();
			list.put(Records.obj("user_id", server.store("account").optString("user_id"), "title", "To do", "msg_list", msgs));
			JSONObject data = new JSONObject();
			data.put("list", list);
			return BackendServer.ok(data);
		}
	}
}
