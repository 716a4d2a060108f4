/*
 * Receives the rich-text editor's result as a list of rich objects and turns each into a
 * {"type","content"} JSON object, with type 1 as "image" and any other type as "text". The list
 * and the JSON array are stored on the page held by the given listener. That page's content row is
 * labelled edited when the list is non-empty and cleared when it is empty, and a null result
 * changes nothing.
 */
package com.gardenix.v120.goodsedit;

import com.gardenix.common.richtextview.RichObject;
import com.gardenix.v110.edit.OnResultReturnListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RichTextResultListener implements OnResultReturnListener {

	final GoodsActClickListener page;
	RichTextResultListener(GoodsActClickListener page) {
		this.page = page;
	}

	@Override
	public void onResult(Object richTextObj) {
		JSONArray contensJson = new JSONArray();
		ArrayList richObjects = (ArrayList)richTextObj;
		if (richObjects != null) {
			// A JSONException ends the loop early, but the array built so far is still stored.
			try {
				for (Object obj : richObjects) {
					RichObject richObj = (RichObject)obj;
					JSONObject json = new JSONObject();
					if (richObj.type == 1) {
						json.put("type", "image");
					} else {
						json.put("type", "text");
					}
					json.put("content", richObj.string);
					contensJson.put(json);
				}
			} catch (JSONException e) {
			}
			page.page.richObjects = richObjects;
			page.page.richContentsArray = contensJson;
			if (page.page.richObjects != null && page.page.richObjects.size() > 0) {
				page.page.contentItem.setAttributeText("已编辑");
			} else {
				page.page.contentItem.setAttributeText(null);
			}
		}
	}
	
}
