/*
 * Sends a GET or POST request built from a Mbundle and returns the response body as a string.
 * openUrl takes optional file paths out of the parameters under "pic" and "mp3", with their form
 * field names under "formname" and "soundkey". If either path is non-blank, the POST body is
 * multipart, made by postTextParams and then writeFilePart; otherwise encodeParams URL-encodes it.
 * The status code is kept in mResponseCode, and on failure the error stream's body is returned
 * instead.
 */
package com.gardenix.common.serverapi;

import android.os.Bundle;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class HttpRquestUtils {
	/**
	 * Each part starts with PRE_BOUNDARY, END_BOUNDARY closes the body, and the bare BOUNDARY goes
	 * into the Content-Type header.
	 */
	public static final String PRE_BOUNDARY = "--" + "SN91M0T7FZM7SK";
	public static final String BOUNDARY = "SN91M0T7FZM7SK";
	public static final String END_BOUNDARY = PRE_BOUNDARY + "--";

	/**
	 * Keeps its previous value, 0 at first, when getResponseCode throws.
	 */
	public int mResponseCode = 0;
	
	/**
	 * Lines are joined without their line breaks, so a body "a\nb" comes back as "ab"; a null
	 * stream gives null.
	 */
	private String readStream(InputStream is) throws IOException {
		if (is != null) {
			String line;
			StringBuilder sb = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is), 1000);

			line = reader.readLine();
			while (line != null) {
				sb.append(line);
				line = reader.readLine();
			}
			is.close();
			return sb.toString();

		}
		return null;
	}
	
	/**
	 * Streams the file named by fileName as one multipart part. An IOException is rethrown wrapped
	 * in a RuntimeException.
	 */
	private void writeFilePart(OutputStream os, String key, String fileName) {
		try {
			StringBuilder sb;
			sb = new StringBuilder();
			sb.append(PRE_BOUNDARY).append("\r\n");
			sb.append("Content-Disposition: form-data; ");
			sb.append("name=\"").append(key).append("\"; ");
			sb.append("filename=\"").append(fileName);
			sb.append("\"\r\n");
			// The blank line ends the part headers, and the raw file bytes follow.
			sb.append("Content-Type:").append("application/octet-stream").append("\r\n\r\n");
			os.write(sb.toString().getBytes());

			File file = new File(fileName);
			InputStream is = new FileInputStream(file);

			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			is.close();
		} catch (IOException e) {
			// Wrapped so that openUrl can unwrap it and rethrow the IOException it declares.
			throw new RuntimeException(e);
		}

	}
	/**
	 * Pairs are joined with "&" in insertion order, so {a:"x y", b:"1"} gives "a=x+y&b=1"; a null
	 * bundle gives "".
	 */
	public String encodeParams(Mbundle params) {
		if (params != null) {
			StringBuilder buf = new StringBuilder();
			boolean isFirst = true;
			for (int i = 0; i < params.size(); i++) {
				if (isFirst) {
					isFirst = false;
				} else {
					buf.append("&");
				}
				buf.append(URLEncoder.encode(params.getKey(i))).append("=").append(URLEncoder.encode(params.getValue(i)));
			}
			return buf.toString();
		}
		return "";
	}
	/**
	 * The caller's Mbundle must be non-null, and it is changed: the file and field-name keys are
	 * removed from it before the request is sent.
	 */
	public String openUrl(String url, String method, Mbundle _params)
			throws IOException {
		String key = "pic";
		String pic = null;
		if(_params.contains("pic")) {
			pic = _params.getValue("pic");
			_params.remove("pic");
			key = _params.getValue("formname");
			_params.remove("formname");
		}
		
		String akey = "sound";
		String sound = null;
		if(_params.contains("mp3")) {
			sound = _params.getValue("mp3");
			_params.remove("mp3");
			akey = _params.getValue("soundkey");
			_params.remove("soundkey");
		}
		
		// The "?" is appended even when there are no parameters.
		if (method.equals("GET")) {
			url = url + "?" + encodeParams(_params);
		}
		HttpURLConnection conn;
		if(url.startsWith("https")){
			URL url1 = new URL(url);
			HttpsURLConnection https = (HttpsURLConnection) url1.openConnection();
			conn = https;
		}else{
			URL url1 = new URL(url);
			conn = (HttpURLConnection) url1.openConnection();
		}
		// Timeouts and headers are set only for POST; a GET keeps the connection defaults.
		if (method.equals("POST")) {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			// Paths are trimmed before the check, so a pic of "  " gives a plain form post.
			if((pic != null && pic.trim().length() > 0) || (sound != null && sound.trim().length() > 0)) {
				conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
				conn.connect();
				OutputStream os = new BufferedOutputStream(conn.getOutputStream());
				// Text fields go first, in the Bundle's key-set order rather than Mbundle's
				// insertion order.
				postTextParams(os, _params.mParameters);
				try {
					if(pic != null && pic.trim().length() > 0) {
						writeFilePart(os, key, pic);
						os.write(("\r\n").getBytes());
					}
					if(sound != null && sound.trim().length() > 0) {
						writeFilePart(os, akey, sound);
						os.write(("\r\n").getBytes());
					}
				} catch (RuntimeException e) {
					conn.disconnect();
					if (e.getCause() instanceof IOException) {
						throw (IOException) e.getCause();
					}
					throw e;
				}
				os.write((END_BOUNDARY + "\r\n").getBytes());
				os.flush();
				os.close();
			} else {
				String content = encodeParams(_params);
				byte[] buf = content.getBytes();
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				// The length is the encoded byte count, which equals the body written below.
				conn.setRequestProperty("Content-Length", String.valueOf(buf.length));
				conn.connect();
				OutputStream os = new BufferedOutputStream(conn.getOutputStream());
				os.write(buf);
				os.flush();
				os.close();
			}
		}
		try {
			mResponseCode = conn.getResponseCode();
			String resp = readStream(conn.getInputStream());
			return resp;
		} catch (FileNotFoundException e) { // 404
			String error = readStream(conn.getErrorStream());
			return error;
		} catch (Exception e) {
			String error = readStream(conn.getErrorStream());
			return error;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Writes each field as its own part; building errors are swallowed and a failed write is only
	 * printed.
	 */
	public void postTextParams(OutputStream os, Bundle params) {
		if (params != null) {
			StringBuilder sb = new StringBuilder();
			String key = null;
			
			try {
				Set<String> ks = params.keySet();
				for (Iterator<String> it = ks.iterator(); it.hasNext();) {
					key = it.next();
					sb.append(PRE_BOUNDARY).append("\r\n");
					sb.append("content-disposition: form-data; name=\"");
					// For key "uid" and value "7" this adds PRE_BOUNDARY, CRLF, the name="uid"
					// header, a blank line, then "7" and CRLF.
					sb.append(key).append("\"\r\n\r\n").append(params.getString(key)).append("\r\n");
				}
			} catch (Exception e) {
			}

			byte[] data = sb.toString().getBytes();
			try {
				os.write(data);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the whole file into memory and returns null when it can't be read.
	 */
	public byte[] toBinaney(String fileName) {
		File file = new File(fileName);
		InputStream is = null;
		byte[] arr = null;
		try {
			is = new FileInputStream(file);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			baos.close();
			is.close();
			arr = baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return arr;
	}
}
