/*
 * Starts the native watchdog program from the app's private bin directory, passing the package
 * name, the service class name and an interval in seconds. watch runs a WatchDogStarter with these
 * arguments on a new thread, so the caller doesn't block. launch builds the command line, runs it,
 * waits for the process to exit and logs IO or interrupt errors.
 */
package com.gardenix.common.mqttchat;

import android.content.Context;

import com.gardenix.yyseller.PLog;

import java.io.File;
import java.io.IOException;

public class WatchDog {
	/**
	 * Both intervals are in seconds, the unit the -t argument takes.
	 */
	public static final int INTERVAL_ONE_MINUTE = 60;
	public static final int INTERVAL_ONE_HOUR = 60 * 60;
	private static final String BINARY_NAME = "watchdog";
	private static final String BIN_DIR = "bin";
	private static final String TAG = WatchDog.class.getSimpleName();

	public static void watch(Context context, Class serviceClass, int intervalInSeconds) {
		Thread thread = new Thread(new WatchDogStarter(context, serviceClass, intervalInSeconds));
		thread.start();
	}

	static void launch(Context context, Class serviceClass, int intervalInSeconds) {
		// getDir creates the directory if needed; if the binary isn't there, exec throws an
		// IOException, which is logged below.
		File dir = context.getDir(BIN_DIR, Context.MODE_PRIVATE);
		String binPath = dir.getAbsolutePath() + File.separator + BINARY_NAME;
		StringBuilder sb = new StringBuilder(binPath);
		sb.append(" -p ").append(context.getPackageName());
		sb.append(" -s ").append(serviceClass.getName());
		sb.append(" -t ").append(intervalInSeconds);

		try {
			Process process = Runtime.getRuntime().exec(sb.toString());
			process.waitFor();
		} catch (IOException e) {
			PLog.out(TAG, "start watchdog error: " + e.getMessage());
		}
		catch (InterruptedException e) {
			PLog.out(TAG, "start watchdog error: " + e.getMessage());
		}
	}
}
