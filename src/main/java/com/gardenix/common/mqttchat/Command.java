package com.gardenix.common.mqttchat;

import android.content.Context;

import com.gardenix.yyseller.PLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Installs an executable that ships in the app assets into one of the app's private directories.
 */
class Command {

	/**
	 * Copies assets/<name> to <app dir>/<dirName>/<name> and marks it executable. Returns false when
	 * the asset is missing or cannot be written; an installed copy of the same size is kept.
	 */
	static boolean install(Context context, String dirName, String name) {
		File dir = context.getDir(dirName, Context.MODE_PRIVATE);
		File target = new File(dir, name);
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = context.getAssets().open(name);
			if (target.exists() && target.length() == in.available()) {
				return target.setExecutable(true, true);
			}
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			out.close();
			out = null;
			return target.setExecutable(true, true);
		} catch (Exception e) {
			PLog.out("Command", "install " + name + " failed: " + e.getMessage());
			return false;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {
			}
		}
	}
}
