package com.gardenix.yyseller;

import android.content.res.Resources;

import java.io.InputStream;
import java.util.Properties;

/**
 * Build settings packed with the app in assets/config.ini (lines of key=value). miniVer names
 * the build flavour: one containing "beta" or "dev" is an internal build; without the file it
 * stays null, a release build.
 */
public class ConfigIni {
	public static final String CONFIG_FILE = "config.ini";

	public static String miniVer;

	public static void readConfig(Resources res) {
		miniVer = null;
		InputStream input = null;
		try {
			input = res.getAssets().open(CONFIG_FILE);
			Properties prop = new Properties();
			prop.load(input);
			miniVer = prop.getProperty("miniVer");
		} catch (Exception e) {
			PLog.out("no " + CONFIG_FILE);
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
