/*
 * STAND-IN: the app's backend (every http://…example host the code calls, and its https pay/login
 * hosts). This is not the real service: it is a small HTTP server on 127.0.0.1 that answers the
 * endpoints the app's jobs call, in the JSON shape their parsers in
 * com.gardenix.common.serverapi.ServiceUtils read, from records it keeps in memory (seeded from
 * stubs/backend-seed.json), and stores what save/edit/send endpoints post so a later read shows it.
 *
 * How the app reaches it (a setting, not a code change): the server works as an HTTP proxy target.
 * Start the JVM with
 *   -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=<port>
 *   -Djavax.net.ssl.trustStore=target/backend-stand-in.p12 -Djavax.net.ssl.trustStorePassword=stand-in
 *   -Djavax.net.ssl.trustStoreType=PKCS12
 * A proxied http request arrives with its absolute URI and is routed by its path (the host is
 * ignored, so api.example, api.service.example, api-wifi.… all reach the same endpoint). An https
 * request arrives as CONNECT host:443; the tunnel is answered with TLS under a self-made
 * certificate (made once with the JDK's keytool into target/backend-stand-in.p12) naming the
 * https hosts the code uses.
 *
 * Settings (system properties): backend.port (default 18080), backend.seed (default
 * stubs/backend-seed.json), backend.keystore (default target/backend-stand-in.p12),
 * backend.tlsHosts (extra host names for the certificate, comma separated).
 *
 * Adding endpoints: put an entry under "endpoints" in the seed file (see the keys handled in
 * SeedHandler below), or register Java code with BackendServer.route(path, handler). Java
 * handlers (AccountHandlers, TradeHandlers, GoodsHandlers, ProfileHandlers) answer the endpoints
 * whose answers are made from several kept records; they win over a seed entry of the same path.
 */
package com.gardenix.stub.backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

	public static final int DEFAULT_PORT = 18080;
	static final String KEYSTORE_PASSWORD = "stand-in";
	/** https hosts named by the code; the certificate covers each. */
	static final String[] TLS_HOSTS = {
		"pay.example", "pays.example", "pay.seller-app.example", "pay.shop.example", "pay.service.example",
		"sendtxt.chat-service.example", "sendtxt-wifi.chat-service.example", "localhost"
	};

	/** One parsed request. params: the "param" object of the app's signed "req" field, else the form/query fields. */
	public static class Request {
		public String method;
		public String host;
		public String path;
		public String query;
		public Map<String, String> headers = new HashMap<String, String>();
		public byte[] body = new byte[0];
		public Map<String, String> fields = new LinkedHashMap<String, String>();
		public Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		public JSONObject req;
		public JSONObject params = new JSONObject();

		public String param(String key) {
			Object o = params.opt(key);
			return o == null || o == JSONObject.NULL ? null : String.valueOf(o);
		}
	}

	/** The answer to a request. */
	public static class Response {
		public int status = 200;
		public String contentType = "application/json; charset=utf-8";
		public byte[] body;

		public static Response json(Object json) {
			Response r = new Response();
			r.body = String.valueOf(json).getBytes(StandardCharsets.UTF_8);
			return r;
		}

		public static Response text(int status, String type, String text) {
			Response r = new Response();
			r.status = status;
			r.contentType = type;
			r.body = text.getBytes(StandardCharsets.UTF_8);
			return r;
		}
	}

	public interface Handler {
		Response handle(BackendServer server, Request request) throws Exception;
	}

	private static final Map<String, Handler> extraRoutes = new ConcurrentHashMap<String, Handler>();
	private static BackendServer running;

	/** Adds (or replaces) a Java handler for a path, on the running server and on later starts. */
	public static void route(String path, Handler handler) {
		extraRoutes.put(path, handler);
		if (running != null) {
			running.routes.put(path, handler);
		}
	}

	/** Starts the stand-in on 127.0.0.1:port with the seed file from the setting; returns the running server. */
	public static synchronized BackendServer start(int port) throws IOException {
		if (running != null) {
			if (running.port == port) {
				return running;
			}
			running.stop();
		}
		BackendServer server = new BackendServer(port, new File(System.getProperty("backend.seed", "stubs/backend-seed.json")));
		server.open();
		running = server;
		return server;
	}

	public static synchronized BackendServer get() {
		return running;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", DEFAULT_PORT);
		BackendServer server = start(port);
		System.out.println("backend stand-in listening on 127.0.0.1:" + server.getPort());
		Thread.currentThread().join();
	}

	// ---- state --------------------------------------------------------------------------------

	final int port;
	final File seedFile;
	final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
	/** Named records: "account" and whatever save endpoints write. */
	final Map<String, JSONObject> stores = new HashMap<String, JSONObject>();
	/** Named record lists: read by list endpoints, appended to by send endpoints. */
	final Map<String, JSONArray> lists = new HashMap<String, JSONArray>();
	/** Forced HTTP status per path (tests of the error path). */
	final Map<String, Integer> forcedStatus = new ConcurrentHashMap<String, Integer>();
	final List<Request> log = Collections.synchronizedList(new ArrayList<Request>());
	final AtomicInteger idCounter = new AtomicInteger(1000);
	JSONObject seed;
	private ServerSocket serverSocket;
	private ExecutorService pool;
	private SSLContext tls;

	BackendServer(int port, File seedFile) {
		this.port = port;
		this.seedFile = seedFile;
	}

	public int getPort() {
		return serverSocket != null ? serverSocket.getLocalPort() : port;
	}

	/** Every request seen so far, oldest first. */
	public List<Request> requests() {
		synchronized (log) {
			return new ArrayList<Request>(log);
		}
	}

	/** Makes the path answer with this HTTP status (0 clears it). */
	public void setStatus(String path, int status) {
		if (status == 0) {
			forcedStatus.remove(path);
		} else {
			forcedStatus.put(path, status);
		}
	}

	public synchronized JSONObject store(String name) {
		JSONObject o = stores.get(name);
		if (o == null) {
			o = new JSONObject();
			stores.put(name, o);
		}
		return o;
	}

	public synchronized JSONArray list(String name) {
		JSONArray a = lists.get(name);
		if (a == null) {
			a = new JSONArray();
			lists.put(name, a);
		}
		return a;
	}

	/** Drops everything kept and reads the seed file again. */
	public synchronized void reset() throws IOException {
		stores.clear();
		lists.clear();
		forcedStatus.clear();
		log.clear();
		loadSeed();
	}

	synchronized void loadSeed() throws IOException {
		try {
			seed = new JSONObject(readAll(seedFile));
			JSONObject s = seed.optJSONObject("stores");
			if (s != null) {
				for (Iterator<String> it = s.keys(); it.hasNext();) {
					String k = it.next();
					stores.put(k, new JSONObject(s.getJSONObject(k).toString()));
				}
			}
			JSONObject l = seed.optJSONObject("lists");
			if (l != null) {
				for (Iterator<String> it = l.keys(); it.hasNext();) {
					String k = it.next();
					lists.put(k, new JSONArray(l.getJSONArray(k).toString()));
				}
			}
		} catch (JSONException e) {
			throw new IOException("bad seed file " + seedFile + ": " + e.getMessage(), e);
		}
		routes.clear();
		AccountHandlers.register(routes);
		TradeHandlers.register(routes);
		GoodsHandlers.register(routes);
		ProfileHandlers.register(routes);
		EditingHandlers.register(routes);
		StatsHandlers.register(routes);
		ChatHandlers.register(routes);
		JSONObject eps = seed.optJSONObject("endpoints");
		if (eps != null) {
			for (Iterator<String> it = eps.keys(); it.hasNext();) {
				String path = it.next();
				if (!routes.containsKey(path)) {
					routes.put(path, new SeedHandler(eps.optJSONObject(path)));
				}
			}
		}
		routes.putAll(extraRoutes);
	}

	void open() throws IOException {
		loadSeed();
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-stand-in");
			t.setDaemon(true);
			return t;
		});
		Thread acceptor = new Thread(this::acceptLoop, "backend-stand-in-accept");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public synchronized void stop() {
		try {
			if (serverSocket != null) {
				serverSocket.close();
			}
		} catch (IOException e) {
		}
		if (pool != null) {
			pool.shutdownNow();
		}
		if (running == this) {
			running = null;
		}
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				Socket s = serverSocket.accept();
				pool.execute(() -> serve(s));
			} catch (IOException e) {
				return;
			}
		}
	}

	// ---- HTTP ---------------------------------------------------------------------------------

	private void serve(Socket socket) {
		try {
			InputStream in = new BufferedInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			String tunnelHost = null;
			while (true) {
				String line = readLine(in);
				if (line == null) {
					break;
				}
				if (line.isEmpty()) {
					continue;
				}
				String[] parts = line.split(" ");
				if (parts.length < 3) {
					break;
				}
				Map<String, String> headers = readHeaders(in);
				if (parts[0].equalsIgnoreCase("CONNECT")) {
					tunnelHost = parts[1].contains(":") ? parts[1].substring(0, parts[1].lastIndexOf(':')) : parts[1];
					out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
					out.flush();
					// The client sends its TLS hello only after the 200, so it is still in the socket
					// (reading it here would need the JDK's own (Socket, InputStream, boolean) form).
					SSLSocket ssl = (SSLSocket) tlsContext().getSocketFactory().createSocket(socket, "127.0.0.1", socket.getPort(), true);
					ssl.setUseClientMode(false);
					ssl.startHandshake();
					in = new BufferedInputStream(ssl.getInputStream());
					out = ssl.getOutputStream();
					continue;
				}
				Request req = new Request();
				req.method = parts[0].toUpperCase(Locale.ROOT);
				req.headers = headers;
				String target = parts[1];
				if (target.startsWith("http://") || target.startsWith("https://")) {
					int p = target.indexOf('/', target.indexOf("//") + 2);
					req.host = p < 0 ? target.substring(target.indexOf("//") + 2) : target.substring(target.indexOf("//") + 2, p);
					target = p < 0 ? "/" : target.substring(p);
				} else {
					req.host = headers.containsKey("host") ? headers.get("host") : tunnelHost;
				}
				int q = target.indexOf('?');
				req.path = q < 0 ? target : target.substring(0, q);
				req.query = q < 0 ? null : target.substring(q + 1);
				if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
					out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
					out.flush();
				}
				req.body = readBody(in, headers);
				Response res;
				try {
					parseParams(req);
					res = dispatch(req);
				} catch (Exception e) {
					res = Response.text(500, "text/plain; charset=utf-8", "stand-in error: " + e);
				}
				boolean close = "close".equalsIgnoreCase(headers.get("connection")) || parts[2].equals("HTTP/1.0");
				StringBuilder head = new StringBuilder();
				head.append("HTTP/1.1 ").append(res.status).append(res.status == 200 ? " OK" : " Error").append("\r\n");
				head.append("Content-Type: ").append(res.contentType).append("\r\n");
				head.append("Content-Length: ").append(res.body.length).append("\r\n");
				head.append(close ? "Connection: close\r\n" : "Connection: keep-alive\r\n");
				head.append("\r\n");
				out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
				if (!req.method.equals("HEAD")) {
					out.write(res.body);
				}
				out.flush();
				if (close) {
					break;
				}
			}
		} catch (IOException e) {
			// client went away
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	Response dispatch(Request req) throws Exception {
		log.add(req);
		Integer forced = forcedStatus.get(req.path);
		if (forced != null) {
			return Response.text(forced, "text/plain; charset=utf-8", "forced status " + forced);
		}
		Handler h = routes.get(req.path);
		if (h != null) {
			return h.handle(this, req);
		}
		return fallback(req);
	}

	/** Unknown paths: an app API call gets an error envelope; a page or file URL gets a plain page. */
	Response fallback(Request req) {
		if (req.req != null) {
			JSONObject o = new JSONObject();
			try {
				o.put("code", 404);
				o.put("message", "no such endpoint in the backend stand-in: " + req.path);
			} catch (JSONException e) {
			}
			return Response.json(o);
		}
		String lower = req.path.toLowerCase(Locale.ROOT);
		if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif") || lower.endsWith(".webp")) {
			Response r = new Response();
			r.contentType = "image/png";
			r.body = PLACEHOLDER_PNG;
			return r;
		}
		String title = escape(req.host + req.path);
		return Response.text(200, "text/html; charset=utf-8", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head><body><h1>" + title + "</h1><p>" + escape(req.query == null ? "" : req.query)
				+ "</p><p>page served by the backend stand-in</p></body></html>\n");
	}

	/** A 1x1 grey PNG. */
	static final byte[] PLACEHOLDER_PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ---- request parsing ----------------------------------------------------------------------

	static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1) {
			if (c == '\n') {
				break;
			}
			if (c != '\r') {
				b.write(c);
			}
		}
		if (c == -1 && b.size() == 0) {
			return null;
		}
		return new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	static Map<String, String> readHeaders(InputStream in) throws IOException {
		Map<String, String> h = new HashMap<String, String>();
		String line;
		while ((line = readLine(in)) != null && !line.isEmpty()) {
			int c = line.indexOf(':');
			if (c > 0) {
				h.put(line.substring(0, c).trim().toLowerCase(Locale.ROOT), line.substring(c + 1).trim());
			}
		}
		return h;
	}

	static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
			while (true) {
				String sizeLine = readLine(in);
				if (sizeLine == null) {
					break;
				}
				int semi = sizeLine.indexOf(';');
				int size = Integer.parseInt((semi < 0 ? sizeLine : sizeLine.substring(0, semi)).trim(), 16);
				if (size == 0) {
					while ((sizeLine = readLine(in)) != null && !sizeLine.isEmpty()) {
					}
					break;
				}
				copy(in, b, size);
				readLine(in);
			}
		} else if (headers.containsKey("content-length")) {
			copy(in, b, Long.parseLong(headers.get("content-length")));
		}
		return b.toByteArray();
	}

	static void copy(InputStream in, ByteArrayOutputStream out, long n) throws IOException {
		byte[] buf = new byte[8192];
		while (n > 0) {
			int r = in.read(buf, 0, (int) Math.min(buf.length, n));
			if (r < 0) {
				throw new IOException("body cut short");
			}
			out.write(buf, 0, r);
			n -= r;
		}
	}

	static void parseParams(Request req) throws IOException {
		if (req.query != null) {
			parseUrlEncoded(req.query, req.fields);
		}
		String type = req.headers.get("content-type");
		if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
			if (m.find()) {
				parseMultipart(req.body, m.group(1), req);
			}
		} else if (req.body.length > 0) {
			String text = new String(req.body, StandardCharsets.UTF_8);
			String t = text.trim();
			if (t.startsWith("{")) {
				try {
					req.params = new JSONObject(t);
				} catch (JSONException e) {
				}
			} else {
				parseUrlEncoded(text, req.fields);
			}
		}
		String r = req.fields.get("req");
		if (r != null) {
			try {
				req.req = new JSONObject(r);
				JSONObject p = req.req.optJSONObject("param");
				if (p != null) {
					req.params = p;
				}
			} catch (JSONException e) {
			}
		}
		if (req.req == null) {
			try {
				for (Map.Entry<String, String> e : req.fields.entrySet()) {
					if (!req.params.has(e.getKey())) {
						req.params.put(e.getKey(), e.getValue());
					}
				}
			} catch (JSONException e) {
			}
		}
	}

	static void parseUrlEncoded(String s, Map<String, String> into) {
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	static void parseMultipart(byte[] body, String boundary, Request req) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String delim = "--" + boundary;
		int pos = all.indexOf(delim);
		while (pos >= 0) {
			int start = pos + delim.length();
			if (all.startsWith("--", start)) {
				break;
			}
			int next = all.indexOf(delim, start);
			if (next < 0) {
				break;
			}
			String part = all.substring(start, next);
			if (part.startsWith("\r\n")) {
				part = part.substring(2);
			}
			if (part.endsWith("\r\n")) {
				part = part.substring(0, part.length() - 2);
			}
			int hEnd = part.indexOf("\r\n\r\n");
			if (hEnd >= 0) {
				String head = part.substring(0, hEnd);
				byte[] value = part.substring(hEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
				Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
				Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
				if (name.find()) {
					if (file.find()) {
						req.files.put(name.group(1), value);
						req.fields.put(name.group(1), file.group(1));
					} else {
						req.fields.put(name.group(1), new String(value, StandardCharsets.UTF_8));
					}
				}
			}
			pos = next;
		}
	}

	// ---- JSON helpers for handlers ------------------------------------------------------------

	/** The app's envelope: {"code":200,"message":"success","data":data}. */
	public static Response ok(Object data) {
		JSONObject o = new JSONObject();
		try {
			o.put("code", 200);
			o.put("message", "success");
			o.put("data", data == null ? JSONObject.NULL : data);
		} catch (JSONException e) {
		}
		return Response.json(o);
	}

	/** An envelope with another code (216/217: login no longer valid, 205: token expired, …). */
	public static Response error(int code, String message) {
		JSONObject o = new JSONObject();
		try {
			o.put("code", code);
			o.put("message", message);
		} catch (JSONException e) {
		}
		return Response.json(o);
	}

	/** Deep copy with "${store.key}" placeholders filled from the kept records. */
	Object fill(Object v) throws JSONException {
		if (v instanceof JSONObject) {
			JSONObject src = (JSONObject) v;
			JSONObject o = new JSONObject();
			for (Iterator<String> it = src.keys(); it.hasNext();) {
				String k = it.next();
				o.put(k, fill(src.get(k)));
			}
			return o;
		}
		if (v instanceof JSONArray) {
			JSONArray src = (JSONArray) v;
			JSONArray a = new JSONArray();
			for (int i = 0; i < src.length(); i++) {
				a.put(fill(src.get(i)));
			}
			return a;
		}
		if (v instanceof String) {
			String s = (String) v;
			Matcher m = Pattern.compile("\\$\\{(\\w+)\\.(\\w+)\\}").matcher(s);
			if (m.matches()) {
				Object got = stores.containsKey(m.group(1)) ? stores.get(m.group(1)).opt(m.group(2)) : null;
				return got == null ? "" : got;
			}
			StringBuffer sb = new StringBuffer();
			m.reset();
			while (m.find()) {
				Object got = stores.containsKey(m.group(1)) ? stores.get(m.group(1)).opt(m.group(2)) : null;
				m.appendReplacement(sb, Matcher.quoteReplacement(got == null ? "" : String.valueOf(got)));
			}
			m.appendTail(sb);
			return sb.toString();
		}
		return v;
	}

	/** Puts value at a dotted path ("user.name") inside o, making objects on the way. */
	static void putPath(JSONObject o, String path, Object value) throws JSONException {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			JSONObject next = o.optJSONObject(keys[i]);
			if (next == null) {
				next = new JSONObject();
				o.put(keys[i], next);
			}
			o = next;
		}
		o.put(keys[keys.length - 1], value);
	}

	/** The value at a dotted path ("common.name.value") inside o, or null. */
	static Object getPath(JSONObject o, String path) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1 && o != null; i++) {
			o = o.optJSONObject(keys[i]);
		}
		Object v = o == null ? null : o.opt(keys[keys.length - 1]);
		return v == JSONObject.NULL ? null : v;
	}

	/** The posted fields worth keeping (the signing fields dropped). */
	static JSONObject posted(Request req) throws JSONException {
		JSONObject o = new JSONObject();
		for (Iterator<String> it = req.params.keys(); it.hasNext();) {
			String k = it.next();
			if (k.equals("access_token") || k.equals("refresh_token")) {
				continue;
			}
			o.put(k, req.params.get(k));
		}
		return o;
	}

	static String readAll(File f) throws IOException {
		try (InputStream in = new FileInputStream(f)) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int r;
			while ((r = in.read(buf)) > 0) {
				b.write(buf, 0, r);
			}
			return new String(b.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	// ---- TLS ----------------------------------------------------------------------------------

	synchronized SSLContext tlsContext() throws IOException {
		if (tls == null) {
			File ks = new File(System.getProperty("backend.keystore", "target/backend-stand-in.p12"));
			try {
				makeKeystore(ks);
				KeyStore store = KeyStore.getInstance("PKCS12");
				try (InputStream in = new FileInputStream(ks)) {
					store.load(in, KEYSTORE_PASSWORD.toCharArray());
				}
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(store, KEYSTORE_PASSWORD.toCharArray());
				SSLContext c = SSLContext.getInstance("TLS");
				c.init(kmf.getKeyManagers(), null, null);
				tls = c;
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				throw new IOException("stand-in TLS setup failed: " + e, e);
			}
		}
		return tls;
	}

	/** Makes the certificate once, with the JDK's keytool; the same file is the client's trust store. */
	public static synchronized File makeKeystore(File ks) throws IOException {
		if (ks.exists()) {
			return ks;
		}
		if (ks.getAbsoluteFile().getParentFile() != null) {
			ks.getAbsoluteFile().getParentFile().mkdirs();
		}
		StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
		List<String> hosts = new ArrayList<String>();
		Collections.addAll(hosts, TLS_HOSTS);
		String extra = System.getProperty("backend.tlsHosts");
		if (extra != null) {
			for (String h : extra.split(",")) {
				if (!h.trim().isEmpty()) {
					hosts.add(h.trim());
				}
			}
		}
		for (String h : hosts) {
			san.append(",dns:").append(h);
		}
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		ProcessBuilder pb = new ProcessBuilder(keytool, "-genkeypair", "-alias", "backend-stand-in", "-keyalg", "RSA",
				"-keysize", "2048", "-validity", "3650", "-dname", "CN=backend stand-in", "-ext", san.toString(),
				"-storetype", "PKCS12", "-keystore", ks.getAbsolutePath(), "-storepass", KEYSTORE_PASSWORD,
				"-keypass", KEYSTORE_PASSWORD);
		pb.redirectErrorStream(true);
		Process p = pb.start();
		ByteArrayOutputStream outText = new ByteArrayOutputStream();
		try (InputStream in = p.getInputStream()) {
			byte[] buf = new byte[4096];
			int r;
			while ((r = in.read(buf)) > 0) {
				outText.write(buf, 0, r);
			}
		}
		try {
			if (p.waitFor() != 0) {
				throw new IOException("keytool failed: " + outText);
			}
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		return ks;
	}
}
