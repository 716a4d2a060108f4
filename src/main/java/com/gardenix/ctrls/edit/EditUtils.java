/*
 * Turns an InputItemInfo into a JSONObject of its id, title and value, with its key sent as
 * "option_value", and with the flag set also nests its options the same way, recursing through
 * every level.
 */
package com.gardenix.ctrls.edit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditUtils {
    public static JSONObject getParamsJSONObj(InputItemInfo info) {
        return getParamsJSONObj(info, false);
    }

	/**
	 * @param needForOptions 是否需要遍历各个选项参数
	 */
	public static JSONObject getParamsJSONObj(InputItemInfo info, boolean needForOptions) {
		// A null info gives null, which a parent then puts as an entry in its options array.
		JSONObject obj = null;
		if(info != null) {
			obj = new JSONObject();
			try {
				obj.put("id", info.id);
				obj.put("title", info.title);
				obj.put("value", info.value);
				obj.put("option_value", info.key);
				// Options are added only when asked for and non-empty, so there is no "options"
				// field otherwise.
				if (needForOptions && info.options != null && info.options.size() > 0) {
					JSONArray jsonOptinos = new JSONArray();
					for(InputItemInfo option: info.options) {
						jsonOptinos.put(getParamsJSONObj(option, needForOptions));
					}
					obj.put("options", jsonOptinos);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}
}
