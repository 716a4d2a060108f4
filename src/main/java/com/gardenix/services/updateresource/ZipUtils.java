/*
 * Extracts a zip archive into a directory. It walks the entries with ZipInputStream, recreates
 * directories and copies file bytes. Each public decompress overload converts its arguments and
 * ends in decompress(File, File). An entry whose canonical path falls outside the target directory
 * stops extraction with an IOException.
 */
package com.gardenix.services.updateresource;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    private static final int bufferSize = 1024;

    /**
     * Creates missing ancestors from the top down by recursing before mkdir, so for a/b/c it makes
     * a first, then a/b.
     */
    private static void ensureParentDir(File f) {
        File parent = f.getParentFile();
        if (!parent.exists()) {
            ZipUtils.ensureParentDir(parent);
            parent.mkdir();
        }
    }

    private static void extractEntries(File rootDir, ZipInputStream zipInputStream) throws IOException {
        while (true) {
            ZipEntry entry = zipInputStream.getNextEntry();
            if (entry == null) break;
            String location = String.valueOf(rootDir.getPath()) + File.separator + entry.getName();
            File f = new File(location);
            // reject entries that would be written outside the target directory
            String rootPath = rootDir.getCanonicalPath();
            String entryPath = f.getCanonicalPath();
            // Adding the separator stops a sibling with the same prefix from passing: with root
            // /out, an entry that resolves to /out2/x fails. An entry that resolves to the root
            // itself is allowed.
            if (!entryPath.equals(rootPath) && !entryPath.startsWith(rootPath + File.separator)) {
                throw new IOException("Zip entry outside target directory: " + entry.getName());
            }
            ZipUtils.ensureParentDir(f);
            if (entry.isDirectory()) {
                f.mkdirs();
            } else {
                ZipUtils.writeEntry(f, zipInputStream);
            }
            zipInputStream.closeEntry();
        }
    }

    private static void writeEntry(File out, ZipInputStream zipInputStream) throws IOException {
        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(out));
        byte[] buf = new byte[1024];
        int count = 0;
        // read returns -1 at the end of the current entry, not the whole archive, so only this
        // entry's bytes are copied.
        while ((count = zipInputStream.read(buf, 0, 1024)) != -1) {
            os.write(buf, 0, count);
        }
        os.close();
    }

    public static void decompress(File file) throws IOException {
        // Extracts next to the archive, into the zip file's parent directory.
        ZipUtils.decompress(file, file.getParent());
    }

    public static void decompress(File file, File outputDir) throws IOException {
        CheckedInputStream cs = new CheckedInputStream(new FileInputStream(file), new CRC32());
        ZipInputStream zipInputStream = new ZipInputStream(cs);
        ZipUtils.extractEntries(outputDir, zipInputStream);
        zipInputStream.close();
    }

    public static void decompress(File file, String outputDir) throws IOException {
        ZipUtils.decompress(file, new File(outputDir));
    }

    public static void decompress(String zipFile) throws IOException {
        ZipUtils.decompress(new File(zipFile));
    }

    public static void decompress(String zipFile, String outputDir) throws IOException {
        ZipUtils.decompress(new File(zipFile), outputDir);
    }
}
