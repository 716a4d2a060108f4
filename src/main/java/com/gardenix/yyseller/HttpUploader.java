/*
 * Sends form fields and files over HTTP with a fresh Apache HttpClient per call and returns the
 * response body on status 200, otherwise null. GET puts the fields in the query string; any other
 * method sends a multipart POST whose entity is wrapped in CountingHttpEntity, so
 * UploadProgressAdapter can report bytes written to the caller's listener.
 */
package com.gardenix.yyseller;

import android.util.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;

class HttpUploader{
	final DemoPage demoPage;
	HttpUploader(DemoPage demopage){
		demoPage=demopage;
	}
	/**
	 * Joins the lines with no separator, so line breaks in the body are dropped; closes the
	 * stream, and returns null for a null stream.
	 */
	private String readStream(InputStream is) throws IOException {
		if (is != null) {
			StringBuilder sb = new StringBuilder();
			String line;
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is), 1000);
			for (line = reader.readLine(); line != null; line = reader
					.readLine()) {
				sb.append(line);
			}
			is.close();
			return sb.toString();
		} else {
			return null;
		}
	}

	/**
	 * Pairs are (field name, local file path); fileName is left unset, so executeRequest names
	 * each part after the file itself. file_list must be non-null.
	 */
	public String uploadPairs(String url, String method, ArrayList<Pair<String, String>> arg_list, ArrayList<Pair<String, String>> file_list,
			DemoPage.HttpProgressListener stat_listener){
		ArrayList<DemoPage.PostFile> files = new ArrayList<DemoPage.PostFile>();
		for(int i=0;i<file_list.size();i++){
			Pair<String, String> p = file_list.get(i);
			DemoPage.PostFile file = new DemoPage.PostFile();
			file.name = p.first;
			file.file = p.second;
			files.add(file);
		}
		return executeRequest(url, method, arg_list, files, stat_listener);
	}

	
	/**
	 * Never throws: execution and read errors are printed and return null.
	 */
	public String executeRequest(String url, String method, ArrayList<Pair<String, String>> arg_list, ArrayList<DemoPage.PostFile> files,
			DemoPage.HttpProgressListener stat_listener){
		HttpUriRequest request = null;
		HttpClient httpClient = new DefaultHttpClient();
		String result = null;
		httpClient.getParams()
				.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
		// Timeouts are in milliseconds: 30 s to connect, 90 s between reads.
		httpClient.getParams().setParameter("http.connection.timeout", 30000);
		httpClient.getParams().setParameter("http.socket.timeout", 90000);
		if (method.equals("GET")) {
			if (arg_list != null) {
				// Example: "a?x=1" plus (k, "v w") gives "a?x=1&k=v+w"; names are appended
				// unencoded.
				if (!url.contains("?"))
					url += "?";
				else if (!url.endsWith("?") && !url.endsWith("&"))
					url += "&";
				for (int i = 0; i < arg_list.size(); i++) {
					Pair<String, String> p = arg_list.get(i);
					if (i != 0)
						url += "&";
					url += p.first;
					url += "=";
					url += URLEncoder.encode(p.second);
				}
			}
			request = new HttpGet(url);
		} else {
			HttpPost httpPost = new HttpPost(url);
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			if (arg_list != null && arg_list.size() > 0) {
				for (int i = 0; i < arg_list.size(); i++) {
					Pair<String, String> p = arg_list.get(i);
					builder.addTextBody(p.first, p.second,
							ContentType.TEXT_PLAIN);
				}
			}
			if (files != null && files.size() > 0) {
				for (int i = 0; i < files.size(); i++) {
					DemoPage.PostFile file = files.get(i);
					// A null or empty fileName falls back to the file's last path segment, e.g.
					// /sdcard/a.jpg is sent as a.jpg.
					if (file.fileName != null && file.fileName.length() > 0)
						builder.addBinaryBody(file.name, new File(file.file),
								ContentType.APPLICATION_OCTET_STREAM,
								file.fileName);
					else
						builder.addBinaryBody(file.name, new File(file.file),
								ContentType.APPLICATION_OCTET_STREAM,
								new File(file.file).getName());
				}
			}
			HttpEntity entity = builder.build();
			// Read before wrapping; per the HttpEntity contract a negative value means unknown
			// length.
			long total_len = entity.getContentLength();
			CountingHttpEntity countingEntity = new CountingHttpEntity(
					demoPage, entity, new UploadProgressAdapter(this,
							stat_listener, total_len));
			request = httpPost;
			httpPost.setEntity(countingEntity);
		}
		try {
			HttpResponse response;
			response = httpClient.execute(request);
			HttpEntity resultEntity = response.getEntity();
			InputStream is = resultEntity.getContent();
			// Non-200 bodies are drained and printed to stdout; result stays null.
			if (response.getStatusLine().getStatusCode() == 200) {
				result = readStream(is);
			} else {
				String errorBody = readStream(is);
				System.out.println(errorBody);
			}
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		} finally {
			// Each call owns its client, so shutting the manager down frees this call's
			// connections without affecting other calls.
			if (httpClient != null && httpClient.getConnectionManager() != null)
				httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
}
