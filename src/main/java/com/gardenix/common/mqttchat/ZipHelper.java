package com.gardenix.common.mqttchat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;

/**
 * Unpacks compressed history records. A record that is not compressed gives null, and the caller
 * then keeps the raw bytes.
 */
class ZipHelper {

	/**
	 * gzip data (starting 0x1f 0x8b) is read with GZIPInputStream, anything else is tried as zlib.
	 * Returns null when the bytes are neither.
	 */
	static byte[] unZipByte(byte[] data) {
		if (data == null || data.length < 2) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			if ((data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) {
				GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
				int len;
				while ((len = in.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
				in.close();
			} else {
				Inflater inflater = new Inflater();
				inflater.setInput(data);
				while (!inflater.finished()) {
					int len = inflater.inflate(buffer);
					// No progress means the input is not zlib data or is cut short.
					if (len == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
						inflater.end();
						return null;
					}
					out.write(buffer, 0, len);
				}
				inflater.end();
			}
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		}
	}
}
