/*
 * Turns a link string into a Link. Its query parameters go into values. For links starting with
 * the app's custom scheme, a recognized type parameter replaces the default inner-web type, and
 * for the two web types url and urlWifi come from the url and wifi_url parameters.
 */
package com.gardenix.yyseller;

import java.net.URI;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class Link {
	public static final String WEB_OUTSIDE = "outside_web";
	public static final String WEB_INNER = "inner_web";
	public static final String APP_OUTSIDE = "outside_app";
	public static final String APP_INNER = "inner_app";
	
	public String urlWifi;
	public String url;
	public String type = WEB_INNER;
	public String linkStr;
	
	public HashMap<String, String> values;
	public HashMap<String, String> valuesForUrl = new HashMap<String, String>();
	
	public Link() {
		
	}
	
	/**
	 * Copies urlWifi, url, type and values from parseUrl and leaves linkStr null; for null or
	 * empty input every field keeps its default.
	 */
	public Link(String urlstr) {
		Link link = Link.parseUrl(urlstr);
		if (link != null) {
			urlWifi = link.urlWifi;
			url = link.url;
			type = link.type;
			values = link.values;
		}
	}
	
	public static Link parseUrl(String urlstr) {
		Link link = null;
		if (urlstr != null && urlstr.length() > 0) {
			link = new Link();
			link.url = urlstr;
			link.linkStr = urlstr;
			if (urlstr != null) {
				try {
					// A string that is not a valid URI throws here and the exception is swallowed,
					// so values stays null, type stays inner_web and url keeps the raw string.
					List<NameValuePair> params = URLEncodedUtils.parse(new URI(urlstr), "UTF-8");
					if (params != null) {
						link.values = new HashMap();
						for (NameValuePair pair : params) {
							link.values.put(pair.getName(), pair.getValue());
						}
					}
				} catch (Exception e) {}
				if (urlstr.startsWith("yueseller://")) {
					if (link.values != null) {
						String str = null;
						str = (String)link.values.get("type");
						if (str != null) {
							if (str.equals(WEB_INNER) || str.equals(WEB_OUTSIDE) ||
									str.equals(APP_INNER) || str.equals(APP_OUTSIDE))
							{
								link.type = str;
							}
						}
						
						if (link.type != null) {
							if (link.type.equals(WEB_INNER) || link.type.equals(WEB_OUTSIDE)) {
								link.url = (String)link.values.get("url");
								link.urlWifi = (String)link.values.get("wifi_url");
							}
						}

					}
				}
			}
		}
		return link;
	}
	
}
