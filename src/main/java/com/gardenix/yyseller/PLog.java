/*
 * Debug logging: console and logcat output plus a text log kept in memory and mirrored to a file
 * on external storage; every output method checks enabled first and does nothing while it is
 * false. The in-memory buffer is seeded from the existing file by whichever of getFileLog or
 * logToFile runs first, and fileLoaded stops later calls from reading the file again.
 */
package com.gardenix.yyseller;

import android.util.Log;

import com.gardenix.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class PLog {
	private static boolean enabled = false;
	private static StringBuffer logBuffer = new StringBuffer();
	private static boolean fileLoaded = false;
	
	public static String getFileLog() {
		String logFile = Utils.getSdcardPath() + "/YYSeller/appdata" + "/log.txt";
		// On first use a file over 100 KB (102400 bytes) is deleted, so the buffer starts empty.
		// Otherwise a single read of up to 10240 bytes is loaded, so a 50 KB file contributes only
		// its first 10 KB. A missing file has length 0, and its open failure is swallowed.
		if (!fileLoaded) {
			fileLoaded = true;
			File file = new File(logFile);
			if (file.length() > 100*1024) {
				new File(logFile).delete();
			} else {
				try {
					byte[] data = new byte[10240];
					FileInputStream fileInputStream = new FileInputStream (logFile);
				    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				    int count = fileInputStream.read(data);
				    if (count > 0) {
				    	outputStream.write(data, 0, count);
				    }
				    logBuffer.append(new String(outputStream.toByteArray()));
				    outputStream.close();
				    fileInputStream.close();
				}catch (Exception e) {}
			}
		}
		return logBuffer.toString();
	}
	
	public static void logToFile(String s) {
		if (enabled) {
			if (s == null) {
				s = "null";
			}
			String logFile = Utils.getSdcardPath() + "/YYSeller/appdata" + "/log.txt";
			if (!fileLoaded) {
				fileLoaded = true;
				File file = new File(logFile);
				if (file.length() > 100*1024) {
					new File(logFile).delete();
				} else {
					try {
						byte[] data = new byte[10240];
						FileInputStream fileInputStream = new FileInputStream (logFile);
					    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					    int count = fileInputStream.read(data);
					    if (count > 0) {
					    	outputStream.write(data, 0, count);
					    }
					    logBuffer.append(new String(outputStream.toByteArray()));
					    outputStream.close();
					    fileInputStream.close();
					}catch (Exception e) {}
				}
			}

		    // Each entry is followed by a blank line, and the whole buffer is written over the
		    // file rather than appended, so the file mirrors logBuffer after each write.
		    logBuffer.append(s);
		    logBuffer.append("\r\n\r\n");
		    try {
			    FileOutputStream fileOutputStream = new FileOutputStream (logFile); 
			    fileOutputStream.write(logBuffer.toString().getBytes());
			    fileOutputStream.close();
		    }catch (Exception e) {}
		}
	}
	
	public static void out(int i) {
		if (enabled) {
			System.out.println(i);
		}
	}
	
	public static void out(Object obj) {
		if (enabled) {
			System.out.println(obj);
		}
	}
	
	public static void out(String s) {
		if (enabled) {
			if (s == null)
				s = "null";
			System.out.println(s);
		}
	}
	
	public static void out(String tag, String s) {
		if (enabled) {
			if (s == null)
				s = "null";
			Log.d(tag, s);
		}
	}
}
