/*
 * STAND-IN (part of the backend stand-in, see BackendServer): sign-in of the app's backend. Login
 * grants a token only for the phone number and password of the seeded account (stores.account
 * in stubs/backend-seed.json); token refresh only for a refresh token it handed out; logout drops
 * the tokens.
 */
package com.gardenix.stub.backend;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

class AccountHandlers {

	static void register(Map<String, BackendServer.Handler> routes) {
		routes.put("/mall/login.php", AccountHandlers::login);
		routes.put("/app/token.php", AccountHandlers::refresh);
		routes.put("/mobile_app/merchant/logout.php", AccountHandlers::logout);
	}

	static BackendServer.Response login(BackendServer server, BackendServer.Request req) throws Exception {
		JSONObject data = new JSONObject();
		synchronized (server) {
			JSONObject account = server.store("account");
			String phone = req.param("phone");
			String pwd = req.param("pwd") != null ? req.param("pwd") : req.param("password");
			if (phone == null || pwd == null || !phone.equals(account.optString("phone", null))
					|| !pwd.equals(account.optString("pwd", null))) {
				data.put("code", 0);
				data.put("msg", "wrong phone number or password");
				return BackendServer.ok(data);
			}
			JSONObject tokens = server.store("tokens");
			String token = "tk-" + UUID.randomUUID();
			String refresh = "rf-" + UUID.randomUUID();
			tokens.put(token, refresh);
			data.put("code", 1);
			data.put("msg", "ok");
			data.put("app_access_token", token);
			data.put("app_expire_time", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 24 * 3600));
			data.put("refresh_token", refresh);
			data.put("user_id", account.optString("user_id"));
			data.put("nickname", account.optString("nickname"));
			data.put("location_id", account.optString("location_id"));
			data.put("role", account.optString("role"));
			data.put("user_icon", account.optString("user_icon"));
		}
		return BackendServer.ok(data);
	}

	static BackendServer.Response refresh(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			JSONObject tokens = server.store("tokens");
			String refresh = req.param("refresh_token");
			String old = null;
			for (java.util.Iterator<String> it = tokens.keys(); it.hasNext();) {
				String t = it.next();
				if (refresh != null && refresh.equals(tokens.optString(t))) {
					old = t;
				}
			}
			if (old == null) {
				// the app treats 216 as "login no longer valid"
				return BackendServer.error(216, "unknown refresh token");
			}
			tokens.remove(old);
			String token = "tk-" + UUID.randomUUID();
			tokens.put(token, refresh);
			JSONObject data = new JSONObject();
			data.put("access_token", token);
			data.put("expire_time", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 24 * 3600));
			data.put("refresh_token", refresh);
			return BackendServer.ok(data);
		}
	}

	static BackendServer.Response logout(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			String token = req.param("access_token");
			if (token != null) {
				server.store("tokens").remove(token);
			}
		}
		JSONObject data = new JSONObject();
		data.put("result", "OK");
		return BackendServer.ok(data);
	}
}
