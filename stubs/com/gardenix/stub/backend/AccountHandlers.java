/*
 * STAND-IN (part of the backend stand-in, see BackendServer): sign-in of the app's backend. Login
 * grants a token only for the phone number and password of a kept account (the seeded one,
 * stores.account in stubs/backend-seed.json, and those registered here, list "accounts"); token
 * refresh only for a refresh token it handed out; logout drops the tokens. Verify codes: a random
 * 6-digit code per phone, kept in the store "sms" (phone -> code) where a test reads it (no text
 * message is sent); reset and register need the kept code of that phone.
 */
package com.gardenix.stub.backend;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;

import org.json.JSONObject;

class AccountHandlers {

	static void register(Map<String, BackendServer.Handler> routes) {
		routes.put("/mall/login.php", AccountHandlers::login);
		routes.put("/app/token.php", AccountHandlers::refresh);
		routes.put("/mobile_app/merchant/logout.php", AccountHandlers::logout);
		routes.put("/mobile_app/merchant/sent_verify_code.php", AccountHandlers::sendCode);
		routes.put("/mobile_app/merchant/verify_phone_code.php", AccountHandlers::checkCode);
		routes.put("/mall/reset.php", AccountHandlers::reset);
		routes.put("/mall/reg.php", AccountHandlers::register);
	}

	static final SecureRandom RANDOM = new SecureRandom();

	/** The kept account with this phone: the seeded one or a registered one; null if none. */
	static JSONObject account(BackendServer server, String phone) {
		if (phone == null) {
			return null;
		}
		JSONObject seeded = server.store("account");
		if (phone.equals(seeded.optString("phone", null))) {
			return seeded;
		}
		return Records.find(server.list("accounts"), "phone", phone);
	}

	/** True when code is the one kept for this phone. */
	static boolean codeMatches(BackendServer server, String phone, String code) {
		String kept = phone == null ? null : server.store("sms").optString(phone, null);
		return kept != null && code != null && kept.equals(code.trim());
	}

	static BackendServer.Response fail(String msg) throws Exception {
		JSONObject data = new JSONObject();
		data.put("code", 0);
		data.put("msg", msg);
		return BackendServer.ok(data);
	}

	static BackendServer.Response sendCode(BackendServer server, BackendServer.Request req) throws Exception {
		String phone = req.param("phone");
		synchronized (server) {
			if (phone == null || !phone.matches("1\\d{10}")) {
				return fail("please enter a valid phone number");
			}
			boolean known = account(server, phone) != null;
			if ("1".equals(req.param("reset")) && !known) {
				return fail("this phone number is not registered");
			}
			if ("0".equals(req.param("reset")) && known) {
				// the register page answers code -1 with its offer to log in instead
				JSONObject data = new JSONObject();
				data.put("code", -1);
				data.put("msg", "this phone number is already registered");
				return BackendServer.ok(data);
			}
			server.store("sms").put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
		}
		JSONObject data = new JSONObject();
		data.put("code", 1);
		data.put("msg", "ok");
		return BackendServer.ok(data);
	}

	static BackendServer.Response checkCode(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			if (!codeMatches(server, req.param("phone"), req.param("verify_code"))) {
				return fail("wrong verify code");
			}
		}
		JSONObject data = new JSONObject();
		data.put("code", 1);
		data.put("msg", "ok");
		return BackendServer.ok(data);
	}

	static BackendServer.Response reset(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			String phone = req.param("phone");
			String pwd = req.param("pwd");
			JSONObject account = account(server, phone);
			if (account == null) {
				return fail("this phone number is not registered");
			}
			if (!codeMatches(server, phone, req.param("verify_code"))) {
				return fail("wrong verify code");
			}
			if (pwd == null || pwd.isEmpty()) {
				return fail("please enter a new password");
			}
			account.put("pwd", pwd);
			server.store("sms").remove(phone);
			return signedIn(server, account);
		}
	}

	static BackendServer.Response register(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			String phone = req.param("phone");
			String pwd = req.param("pwd");
			if (phone == null || account(server, phone) != null) {
				return fail("this phone number is already registered");
			}
			if (!codeMatches(server, phone, req.param("verify_code"))) {
				return fail("wrong verify code");
			}
			if (pwd == null || pwd.isEmpty()) {
				return fail("please enter a password");
			}
			JSONObject account = new JSONObject();
			account.put("phone", phone);
			account.put("pwd", pwd);
			account.put("user_id", String.valueOf(100000 + server.idCounter.incrementAndGet()));
			account.put("nickname", "Seller " + phone.substring(phone.length() - 4));
			account.put("role", req.param("role") != null ? req.param("role") : "seller");
			account.put("location_id", server.store("account").optString("location_id"));
			account.put("user_icon", "");
			JSONArray accounts = server.list("accounts");
			accounts.put(account);
			server.store("sms").remove(phone);
			return signedIn(server, account);
		}
	}

	static BackendServer.Response login(BackendServer server, BackendServer.Request req) throws Exception {
		synchronized (server) {
			String phone = req.param("phone");
			String pwd = req.param("pwd") != null ? req.param("pwd") : req.param("password");
			JSONObject account = account(server, phone);
			if (account == null || pwd == null || !pwd.equals(account.optString("pwd", null))) {
				return fail("wrong phone number or password");
			}
			return signedIn(server, account);
		}
	}

	/** The login answer for this account, with fresh tokens. */
	static BackendServer.Response signedIn(BackendServer server, JSONObject account) throws Exception {
		JSONObject data = new JSONObject();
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
