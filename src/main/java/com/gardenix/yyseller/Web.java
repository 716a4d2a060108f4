/*
 * Client calls to the app's server. call signs a GET URL with an MD5 hash, follows at most one
 * redirect by hand and copies the data.value object of the JSON reply into the caller's map. The
 * other three methods use HttpExecutor for an order query, a report POST and a multipart image
 * upload. Replies are read as JSON whose code field is "0" on success. Outcomes reach the caller
 * through the return value plus entries put into the result map.
 */
package com.gardenix.yyseller;

import android.util.Pair;

import com.gardenix.utils.HttpExecutor;
import com.gardenix.utils.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Web {
	private static Comparator paramComparator = new PairNameComparator();

	/**
	 * Sorts params in place with PairNameComparator, so the caller's array order changes. Each
	 * pair is then appended as name=value without URL encoding, the first one behind ? or &
	 * depending on whether urlstr already has a query.
	 */
	private static String signUrl(String urlstr, Pair[] params) {
		String result = "";

		if (params != null) {
			Arrays.sort(params, paramComparator);

			boolean hasQ = false;
			if (urlstr.contains("?")) {
				hasQ = true;
			}

			for ( int i = 0; i < params.length; ++i ) {
				Pair pair = params[i];
					if (i == 0) {
						if (!hasQ) {
							result += "?";
						} else {
							result += "&";
						}
					} else {
						result += "&";
					}

				result += pair.first + "=" + pair.second;
			}

			urlstr += result;
		}

		String md5str = "";
		// The hash covers the full URL with its parameters plus a fixed suffix. For u with the
		// single pair a=1 the result is u?a=1&hash=H, where H is the MD5 of u?a=1 followed by that
		// suffix. With null or empty params the hash is appended behind ?.
		md5str = Utils.md5sum(urlstr+"HASH_SALT_PLACEHOLDER");

		if (params != null && params.length > 0) {
			urlstr = urlstr +"&hash=" + md5str;
		} else {
			urlstr = urlstr + "?hash=" + md5str;
		}
		
		return urlstr;
	}
	
	public static boolean call(String urlstr, Pair[] params, HashMap result) {
		String signedUrl = signUrl(urlstr, params);
		try {
			URL url = new URL(signedUrl);
			System.out.println(signedUrl);
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			// Automatic redirects are off so a 302 can be followed by hand, passing the first
			// reply's set-cookie value on as a Cookie header. Only one hop is taken: a second 302
			// ends in the non-200 branch and returns false.
			connection.setInstanceFollowRedirects(false);
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(30000);
			connection.setDoInput(true);
			int responseCode = connection.getResponseCode();
			if (responseCode == 302) {
				String location = connection.getHeaderField("Location");
				String cookie = connection.getHeaderField("set-cookie");
				if (location != null) {
					System.out.println("Location:" + location);
					connection.disconnect();
					connection = (HttpURLConnection)((new URL(location)).openConnection());
					connection.setRequestMethod("GET");
					connection.setConnectTimeout(20000);
					connection.setReadTimeout(30000);
					connection.setDoInput(true);
					if (cookie != null) {
						System.out.println("Cookie:" + cookie);
						connection.setRequestProperty("Cookie", cookie);
					}
					
					responseCode = connection.getResponseCode();
				}
			}
			if (responseCode == 200) {
			    InputStream inputStream = connection.getInputStream();
			    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			    String s = null;
			    StringBuffer sb = new StringBuffer();
			    while ((s = bufferedReader.readLine()) != null) {
			    	sb.append(s);
			    	sb.append("\n");
			    }
			    
			    bufferedReader.close();
			    inputStreamReader.close();
				
				// A reply without code, or any network or parse error, ends in the catch and
				// returns false. With code 0 but no data.value the method still returns true and
				// leaves result unchanged; otherwise every key of data.value is copied as a
				// string.
				JSONObject jsonObject = new JSONObject(sb.toString());
				String code = jsonObject.getString("code");
				if (code != null && code.equals("0")) {
					JSONObject dataObject = jsonObject.getJSONObject("data");
					if (dataObject.has("value")) {
						JSONObject valueObject = dataObject.getJSONObject("value");
						if (valueObject != null) {
							JSONArray names = valueObject.names();
							if (names != null) {
								for (int i = 0; i < names.length(); ++i) {
									result.put(names.getString(i), valueObject.getString(names.getString(i)));
								}
							}
						}
					}
				} else {
					return false;
				}
				
				return true;
			} else {
				System.out.println("" + connection.getResponseMessage());
			}
		}  catch (Exception e) {
			System.out.println("" + e.getMessage());
		}
		return false;
	}
	
	public static Web.IncompleteOrderInfo[] getIncompleteOrder(String fromSendId, String toSendId, HashMap result) {
		Web.IncompleteOrderInfo[] res = null;
		HttpExecutor httpExecutor = new HttpExecutor();
		ArrayList params = new ArrayList();
		params.add(new Pair("from_send_id", fromSendId));
		params.add(new Pair("to_send_id", toSendId));
		String response = httpExecutor.openUrl("http://api.example/mobile_app/event/get_date_info.php", "GET", params, null, null);
		PLog.out("getIncompleteOrder:" + response);
		if (response != null) {
			String message = null;
			try {
				JSONObject jsonObject = null;
				JSONArray jsonArray = null;
				String code = null;
				jsonObject = new JSONObject(response);
				code = jsonObject.getString("code");
				if (code != null && code.equals("0")) {
					JSONObject dataObject = jsonObject.getJSONObject("data");
					if (dataObject.has("value")) {
						jsonArray = dataObject.getJSONArray("value");
						if (jsonArray != null) {
							// The array has one slot per value entry. A JSON error partway through
							// is swallowed, leaving later slots null in the returned array and
							// message unread.
							res = new Web.IncompleteOrderInfo[jsonArray.length()];
							for ( int i = 0; i < jsonArray.length(); ++i ) {
								JSONObject itemObject = jsonArray.getJSONObject(i);
								if (itemObject != null) {
									Web.IncompleteOrderInfo info = new Web.IncompleteOrderInfo();
									info.desc = itemObject.getString("str");
									info.url = itemObject.getString("url");
									info.wifiUrl = itemObject.getString("wifi_url");
									res[i] = info;
								}
							}
						}
					}
				}

				if (jsonObject.has("message"))
					message = jsonObject.getString("message");	
			} catch (JSONException e) {
			}
			
			// result gets message whenever openUrl returned a reply, null if it was absent or not
			// reached. res is null when there was no reply, the code was not 0 or value was
			// missing.
			if (result != null) {
				result.put("message", message);
			}
		}
		return res;
	}
	
	public static boolean report(String sendId, String vendorUid, String msg, String msgTime, String desc,  HashMap result) {
		boolean succ = false;
		String message = null;
		
		HttpExecutor httpExecutor = new HttpExecutor();
		ArrayList params = new ArrayList();
		// The request maps vendorUid to to_informer, sendId to by_informer, msg to data, msgTime
		// to cause and desc to remark.
		params.add(new Pair("to_informer", vendorUid));
		params.add(new Pair("by_informer", sendId));
		params.add(new Pair("data", msg));
		params.add(new Pair("cause", msgTime));
		params.add(new Pair("remark", desc));
		String response = httpExecutor.openUrl("http://api.example/mobile_app/user/add_examine_report.php", "POST", params, null, null);
		PLog.out("report:" + response);
		if (response != null) {
			try {
				JSONObject jsonObject = null;
				String code = null;
				jsonObject = new JSONObject(response);
				code = jsonObject.getString("code");
				if (code != null && code.equals("0"))
					succ = true;
				else
					succ = false;
					
				if (jsonObject.has("message"))
					message = jsonObject.getString("message");
			} catch (JSONException e) {
			}
			
			// success is 1 only for code 0; a reply that fails to parse still stores 0 and a null
			// message.
			if (result != null) {
				result.put("success", succ ? "1" : "0");
				result.put("message", message);
			}
			
			return succ;
		}
		
		return false;
	}

	public static boolean uploadImages(String url, String[] imgs, HashMap extParams, HashMap result, HttpExecutor.HttpProgressListener progressListener) {
		if (imgs == null || imgs.length == 0)
			return false;
		
    	ArrayList params = new ArrayList();
    	if(extParams != null){
	    	Set<Map.Entry<String, String>> param2 = extParams.entrySet();
	    	for ( Map.Entry<String, String> param : param2 ) {
	    		params.add(new Pair(param.getKey(), param.getValue()));
	    	}
    	}
    	
    	// Each file is posted under the field opus. Its name is the time to the second, one random
    	// number below 10000 shared by the batch and a 1-based index, keeping the path's extension
    	// or else using .jpg. For example, /x/a.png and /x/b become D R 1.png and D R 2.jpg, where
    	// D is the time and R the random number.
    	SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
    	String date = df.format(new java.util.Date());
    	String r = String.format(Locale.CHINA, "%d", (int)(Math.random()*10000));
    	ArrayList postFiles = new ArrayList();
    	if (imgs != null) {
    		int number = 1;
    		for ( String path : imgs ) {
    			String filename = null;
    	    	if (path.lastIndexOf('.') != -1) {
    	    		filename = date + r + number + path.substring(path.lastIndexOf('.'));
    	    	} else {
    	    		filename = date + r + number + ".jpg";
    	    	}
    	    	postFiles.add(new HttpExecutor.PostFile("opus", path, filename));
    	    	number++;
    		}
    	}       	
    	
		HttpExecutor httpExecutor = new HttpExecutor();
		String response = httpExecutor.openUrl2(url, "POST", params, postFiles, null, progressListener);
		if (response != null) {
			PLog.out(response);

			String code = null;
			String message = null;
			String[] rurls = null;
			
			try {
				JSONObject jsonObject = new JSONObject(response);
				// The url field may be one string or an array of strings. Success needs code 0 and
				// at least one url, and then result gets the String[] under urls; otherwise code
				// and message are stored. Any exception is swallowed and gives false.
				if (jsonObject.has("url")) {
					Object o = jsonObject.get("url");
					if (o instanceof String) {
						rurls = new String[] {jsonObject.getString("url")};
					} else if (o instanceof JSONArray) {
						ArrayList urls = new ArrayList();
						JSONArray jsonArray = (JSONArray)o;
						for (int i = 0; i < jsonArray.length(); ++i) {
							urls.add(jsonArray.getString(i));
						}
						rurls = (String[])urls.toArray(new String[urls.size()]);
					}
				}

				if (jsonObject.has("code"))
					code = jsonObject.getString("code");
				

				if (jsonObject.has("message"))
					message = jsonObject.getString("message");

				if (code != null && code.equals("0") && rurls != null && rurls.length > 0) {
					result.put("urls", rurls);
					return true;
				} else {
					result.put("code", code);
					result.put("message", message);
				}
				
			} catch (Exception e) {
				
			}
		}
		
		return false;
	}

	/**
	 * One entry from getIncompleteOrder: desc comes from the item's str field, and url and wifiUrl
	 * come from url and wifi_url.
	 */
	public static class IncompleteOrderInfo {
		public String url;
		public String wifiUrl;
		public String desc;
	}
}
