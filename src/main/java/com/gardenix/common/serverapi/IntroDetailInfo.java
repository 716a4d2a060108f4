/*
 * Carries the settings of one detail posting, such as its URLs, hints, picture size and limits,
 * and turns UBB markup into JSON. changeUBBdata parses the markup into rich objects and maps each
 * one to an entry with a type and a content; changeUBBdataToJSONStr serializes that array.
 */
package com.gardenix.common.serverapi;

import com.gardenix.common.richtextview.RichObject;
import com.gardenix.common.richtextview.UBBParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntroDetailInfo {
	public String profile_id;
	public String detailStr;
	public String hintString;
	public String tips;
	public String postUrl;
	public String JSONStr;
	public int picSize;
	/**
	 * The most pictures the detail may hold ("pic_num"); 0 when the server sets none.
	 */
	public int maxImageCount;
	public String postUrlWifi;
	
	/**
	 * Null input or a null parse result gives null. Markup with an image and then text gives
	 * [{"type":"image","content":...},{"type":"text","content":...}]. On a JSONException, the
	 * entries built so far are returned.
	 */
	public static JSONArray changeUBBdata(String UBBdata) {
		JSONArray jsonArray = null;
		if(UBBdata == null) {
			return jsonArray;
		}
		UBBParser parser = new UBBParser();
		parser.parse(UBBdata);
		ArrayList<RichObject> richObjects = parser.getRichObjects();
		if(richObjects == null) {
			return jsonArray;
		}
		jsonArray = new JSONArray();
		try {
			for(RichObject richObject : richObjects) {
				JSONObject jsonObject = new JSONObject();
				// type 1 marks an image entry
				if(richObject.type == 1) {
					jsonObject.put("type", "image");
				} else {
					jsonObject.put("type", "text");
				}
				jsonObject.put("content", richObject.string);
				jsonArray.put(jsonObject);
			}
		} catch (JSONException e) {
			return jsonArray;
		}
		return jsonArray;
	}
	
	/**
	 * Null is returned when the input is null or when parsing yields no objects.
	 */
	public static String changeUBBdataToJSONStr(String UBBdata) {
		String JSONStr = null;
		if(UBBdata == null) {
			return null;
		}
		JSONArray jsonArray = changeUBBdata(UBBdata);
		if(jsonArray != null) {
			JSONStr = jsonArray.toString();
		}
		return JSONStr;
	}
}
