package com.gardenix.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs files into one zip archive for upload; each file goes in at the top level under its own
 * name (a name met twice gets its position put in front).
 */
public class ZipUtils {
	private static final int BUFFER_SIZE = 8192;

	/** True when every file was packed into zipPath; a failed archive is deleted. */
	public boolean zipFiles(List<String> files, String zipPath) {
		if (files == null || zipPath == null) {
			return false;
		}
		File zipFile = new File(zipPath);
		ZipOutputStream zos = null;
		boolean ok = false;
		try {
			zos = new ZipOutputStream(new FileOutputStream(zipFile));
			HashSet<String> names = new HashSet<String>();
			byte[] buf = new byte[BUFFER_SIZE];
			for (int i = 0; i < files.size(); i++) {
				File f = new File(files.get(i));
				String name = f.getName();
				if (!names.add(name)) {
					name = i + "_" + name;
					names.add(name);
				}
				zos.putNextEntry(new ZipEntry(name));
				InputStream in = new FileInputStream(f);
				try {
					int n;
					while ((n = in.read(buf)) != -1) {
						zos.write(buf, 0, n);
					}
				} finally {
					in.close();
				}
				zos.closeEntry();
			}
			zos.finish();
			ok = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zos != null) {
				try {
					zos.close();
				} catch (IOException e) {
					ok = false;
				}
			}
			if (!ok) {
				zipFile.delete();
			}
		}
		return ok;
	}
}
