/*
 * Connects an HTTP request and writes the start of a multipart/form-data body. That start is one
 * text part for each Pair in pairs, followed by the header of a file part named sound. The open
 * stream is handed back through streams[0], and the caller writes the file bytes and the closing
 * boundary. Any exception leaves streams[0] unset.
 */
package com.gardenix.common.mqttchat;

import android.util.Pair;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

class MediaUploadTask implements Runnable {
	final MQTTChat chat;
	
	MediaUploadTask(MQTTChat c, HttpURLConnection hc, ArrayList pl, String fp, OutputStream[] oss) {
		chat = c;
		connection = hc;
		pairs = pl;
		filePath = fp;
		streams = oss;
	}
	
	@Override
	public void run() {
		try {
			connection.connect();
			OutputStream os = new BufferedOutputStream(connection.getOutputStream());
			StringBuilder sb = new StringBuilder();
			Pair pair;
			try {
				// If a pair holds something other than Strings, the cast stops the loop, and the
				// text appended so far is still written below.
				for (int i = 0; i < pairs.size(); i ++) {
					pair = (Pair)pairs.get(i);
					sb.append("--SN91M0T7FZM7SK").append("\r\n");
					sb.append("Content-Disposition: form-data; name=\"").append((String)pair.first).append("\"\r\n\r\n");
					sb.append((String)pair.second).append("\r\n");
				}
			} catch (Exception e) {
				
			}
			// getBytes encodes with the platform default charset.
			os.write(sb.toString().getBytes());
			File file = new File(filePath);
			String fileName = file.getName();
			// The file name keeps its base but takes an .ogg extension, so note.amr becomes
			// note.ogg, and a name without a dot is left unchanged.
			if (fileName.lastIndexOf('.') != -1) {
				fileName = fileName.substring(0, fileName.lastIndexOf('.')) + ".ogg";
			}
			StringBuilder split = new StringBuilder();
			split.append("--SN91M0T7FZM7SK").append("\r\n");
			split.append("Content-Disposition: form-data; ");
			split.append("name=\"").append("sound").append("\"; ");
			split.append("filename=\"").append(fileName).append("\"\r\n");
			split.append("Content-Type:").append("application/octet-stream").append("\r\n\r\n");
			os.write(split.toString().getBytes());
			// This is set only after both headers are written, so a non-null streams[0] means the
			// body start is complete.
			streams[0] = os;
		} catch (Exception e) {
			
		}
	}
	
	private final ArrayList pairs;
	private final String filePath;
	private final OutputStream[] streams;
	private final HttpURLConnection connection;
}
