/*
 * Static helpers that write strings to and read them from a named SharedPreferences file opened in
 * private mode (0), committing writes synchronously.
 */
package com.elmevik.security.mobile.module.localstorage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SharedPrefsHelper {
	public static void saveString(Context ctx, String prefsFile, String key, String value) {
		// A null value writes nothing and leaves the file untouched.
		if (value != null) {
			SharedPreferences sharedPrefs = ctx.getSharedPreferences(prefsFile, 0);
			SharedPreferences.Editor editor = sharedPrefs.edit();
			if (editor != null) {
				// clear wipes every key in the file first, so afterwards it holds only this one
				// key.
				editor.clear();
				editor.putString(key, value);
				editor.commit();
			}
		}
	}

	public static void saveMap(Context ctx, String prefsFile, Map map) {
		if (map != null) {
			SharedPreferences sharedPrefs = ctx.getSharedPreferences(prefsFile, 0);
			SharedPreferences.Editor editor = sharedPrefs.edit();
			if (editor != null) {
				// The file is replaced by exactly the map's entries; each value is cast to String,
				// so a non-String value throws ClassCastException.
				editor.clear();

				for (String key : (Set<String>) map.keySet()) {
					editor.putString(key, (String) map.get(key));
				}

				editor.commit();
			}
		}
	}

	public static String getString2(Context ctx, String prefsFile, String key, String defValue) {
		SharedPreferences sharedPrefs = ctx.getSharedPreferences(prefsFile, 0);
		// Returns defValue when the key is absent.
		return sharedPrefs.getString(key, defValue);
	}
}
