package com.gardenix.v120.goodsedit;

import android.content.Context;

import com.gardenix.common.richtextview.RichObject;
import com.gardenix.v110.edit.OnResultReturnListener;
import com.gardenix.v110.edit.RichGoodsEditPage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The picture-and-text detail editor opened with page parameters: "jsonStr" (the detail as a
 * [{"type":"text"|"image","content":...}] list), "maxImageCount" (the most pictures); the edited
 * detail comes back to the OnPageResultListener in the same list form.
 */
public class DetailEditPage extends RichGoodsEditPage {

	public DetailEditPage(Context context) {
		super(context);
	}

	public void setPageParams(HashMap params) {
		if (params == null) {
			return;
		}
		Object json = params.get("jsonStr");
		if (json != null) {
			try {
				setDetailArr(new JSONArray((String) json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Object max = params.get("maxImageCount");
		if (max instanceof Integer && (Integer) max > 0) {
			setMaxPicNumber((Integer) max);
		}
	}

	public void setOnPageResultListener(final OnPageResultListener listener) {
		setReturnListener(new OnResultReturnListener() {
			@Override
			public void onResult(Object object) {
				ArrayList richObjects = (ArrayList) object;
				JSONArray contents = new JSONArray();
				try {
					for (Object obj : richObjects) {
						RichObject item = (RichObject) obj;
						JSONObject json = new JSONObject();
						json.put("type", item.type == 1 ? "image" : "text");
						json.put("content", item.string);
						contents.put(json);
					}
				} catch (JSONException e) {
				}
				if (listener != null) {
					listener.onPageResult(contents, richObjects);
				}
			}
		});
	}

	public interface OnPageResultListener {
		void onPageResult(JSONArray contents, ArrayList richObjects);
	}
}
