package com.gardenix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * The machine code the app reports: the phone's IMEI where it may be read, else the Android id,
 * else an id made once and kept in the app's settings.
 */
public class DeviceIdentify {
	private static final String PREF_NAME = "device_identify";
	private static final String KEY_ID = "id";
	private static String sId;

	public static synchronized String IMEI(Context context) {
		if (sId != null) {
			return sId;
		}
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				id = tm.getDeviceId();
			}
		} catch (Exception e) {
			// No READ_PHONE_STATE: the other sources are used.
		}
		if (isEmpty(id)) {
			try {
				id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
			}
		}
		if (isEmpty(id)) {
			SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
			id = sp.getString(KEY_ID, null);
			if (isEmpty(id)) {
				id = UUID.randomUUID().toString().replace("-", "");
				sp.edit().putString(KEY_ID, id).commit();
			}
		}
		sId = id;
		return id;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0 || s.matches("0+");
	}
}
