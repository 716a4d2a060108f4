package com.gardenix.utils;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Blocking HTTP requests over HttpURLConnection, so the JVM's proxy settings (http.proxyHost,
 * https.proxyHost and the default Authenticator, set by Main.proxySetting) apply to them.
 * GET puts the parameters in the query; openUrl posts them as a url-encoded form (multipart when
 * files are given), openUrl2 always posts multipart/form-data. Both return the body of a 200
 * answer, or null.
 */
public class HttpExecutor {
	private static final int CONNECT_TIMEOUT = 30000;
	private static final int READ_TIMEOUT = 90000;

	/** Progress of one request; write is the request body, read the answer. */
	public interface HttpProgressListener {
		public void onReadProgress(int total, int read);

		public void onWriteProgress(int total, int written);
	}

	/** A file part: the form field name, the local path and the file name sent (null: the file's own). */
	public static class PostFile {
		public String name;
		public String file;
		public String fileName;

		public PostFile() {
		}

		public PostFile(String name, String file, String fileName) {
			this.name = name;
			this.file = file;
			this.fileName = fileName;
		}
	}

	public String openUrl(String url, String method, List<Pair<String, String>> params, List<PostFile> files, HttpProgressListener listener) {
		return execute(url, method, params, files, null, listener, false);
	}

	public String openUrl2(String url, String method, List<Pair<String, String>> params, List<PostFile> files, List<Pair<String, String>> headers, HttpProgressListener listener) {
		return execute(url, method, params, files, headers, listener, true);
	}

	private String execute(String url, String method, List<Pair<String, String>> params, List<PostFile> files,
			List<Pair<String, String>> headers, HttpProgressListener listener, boolean multipart) {
		if (url == null) {
			return null;
		}
		boolean get = method == null || method.equalsIgnoreCase("GET");
		if (get && params != null && params.size() > 0) {
			StringBuilder sb = new StringBuilder(url);
			if (!url.contains("?")) {
				sb.append('?');
			} else if (!url.endsWith("?") && !url.endsWith("&")) {
				sb.append('&');
			}
			for (int i = 0; i < params.size(); i++) {
				Pair<String, String> p = params.get(i);
				if (i != 0) {
					sb.append('&');
				}
				// Values go in as the caller gives them; callers encode what needs it.
				sb.append(p.first).append('=').append(p.second);
			}
			url = sb.toString();
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn instanceof HttpsURLConnection) {
				TrustingSocketFactory factory = new TrustingSocketFactory(this, (KeyStore) null);
				((HttpsURLConnection) conn).setSSLSocketFactory(factory.sslContext.getSocketFactory());
			}
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			conn.setRequestMethod(get ? "GET" : method.toUpperCase());
			if (headers != null) {
				for (Pair<String, String> h : headers) {
					conn.setRequestProperty(h.first, h.second);
				}
			}
			if (!get) {
				writeBody(conn, params, files, listener, multipart || (files != null && files.size() > 0));
			}
			int code = conn.getResponseCode();
			InputStream is = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String body = readBody(is, conn.getContentLength(), listener);
			if (code == HttpURLConnection.HTTP_OK) {
				return body;
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void writeBody(HttpURLConnection conn, List<Pair<String, String>> params, List<PostFile> files,
			HttpProgressListener listener, boolean multipart) throws IOException {
		conn.setDoOutput(true);
		if (!multipart) {
			StringBuilder sb = new StringBuilder();
			if (params != null) {
				for (Pair<String, String> p : params) {
					if (sb.length() > 0) {
						sb.append('&');
					}
					sb.append(URLEncoder.encode(p.first, "UTF-8")).append('=');
					sb.append(p.second == null ? "" : URLEncoder.encode(p.second, "UTF-8"));
				}
			}
			byte[] data = sb.toString().getBytes("UTF-8");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = new CountingOutputStream(this, conn.getOutputStream(),
					new ProgressCallbackAdapter(this, listener, data.length));
			try {
				out.write(data, 0, data.length);
				out.flush();
			} finally {
				out.close();
			}
			return;
		}
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		ContentType text = ContentType.create("text/plain", "UTF-8");
		if (params != null) {
			for (Pair<String, String> p : params) {
				builder.addTextBody(p.first, p.second == null ? "" : p.second, text);
			}
		}
		if (files != null) {
			for (PostFile f : files) {
				File file = new File(f.file);
				String name = f.fileName != null && f.fileName.length() > 0 ? f.fileName : file.getName();
				builder.addBinaryBody(f.name, file, ContentType.APPLICATION_OCTET_STREAM, name);
			}
		}
		HttpEntity entity = builder.build();
		long total = entity.getContentLength();
		HttpEntity progressEntity = new ProgressHttpEntity(this, entity, new ProgressCallbackAdapter(this, listener, total));
		conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
		if (total >= 0) {
			conn.setFixedLengthStreamingMode(total);
		} else {
			conn.setChunkedStreamingMode(8192);
		}
		OutputStream out = conn.getOutputStream();
		try {
			progressEntity.writeTo(out);
			out.flush();
		} finally {
			out.close();
		}
	}

	private String readBody(InputStream is, int total, HttpProgressListener listener) throws IOException {
		if (is == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			int read = 0;
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
				read += n;
				if (listener != null) {
					listener.onReadProgress(total, read);
				}
			}
			return out.toString("UTF-8");
		} finally {
			is.close();
		}
	}
}
