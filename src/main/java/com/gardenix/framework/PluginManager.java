/*
 * Installs and locates a plugin APK using two alternating slots, 0 and 1, each with its own dex
 * directory, native library directory and APK paths. The slot in use is stored as "using_number"
 * in the "dynamic_plugin_config" preferences. createConfig returns the idle slot, so installPlugin
 * writes into it and switches "using_number" only after the APK copy, library extraction and a
 * trial class load all succeed. Before that, installPlugin rejects an APK whose length matches the
 * running copy, one that fails the storage checks, and one that has no activities or is signed
 * differently from the host app. Install listeners live in a static list, and adding the first one
 * registers a broadcast receiver for the install action.
 */
package com.gardenix.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.gardenix.utils.Utils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 插件管理器
 */
public class PluginManager {
	/**
	 * Paths for one slot: number is 0 or 1, dexDir and libDir are private app directories named
	 * after it, pluginInner is the APK copy in private storage and pluginSd is the copy on
	 * external storage.
	 */
	public static class PluginConfig {
		public int number;
		public String dexDir;
		public String libDir;
		public String pluginInner;
		public String pluginSd;
	}
	/**
	 * Result of an install attempt. errorCode starts at ERROR_NO, and checkStorage can overwrite
	 * it more than once, so the last failing check decides the code. Code 2 is not defined.
	 */
	public static class ErrorInfo {
		public static final int ERROR_NO = 0;
		public static final int ERROR_NOSPACE = 1; // 内存不足
		public static final int ERROR_INVALIDPLUGIN = 3; // 无效插件
		public static final int ERROR_UNKNOWN = 4; // 未知错误
		public static final int ERROR_SDNOSPACE = 5; // sd卡空间不足
		public static final int ERROR_NOSD = 6; // 没有sd卡
		public static final int ERROR_INSTALLED = 7; // 已安装的相同版本
		public int errorCode = ERROR_NO;
	}
	/**
	 * Package-visible so other classes in this package can reach the listeners;
	 * addPluginInstallListener keeps duplicates out.
	 */
	static ArrayList<PluginInstallListener> installListeners = new ArrayList<PluginInstallListener>();
	
	private static BroadcastReceiver installReceiver = new PluginInstallReceiver();
	/**
	 * Guards registerInstallReceiver so the static receiver is registered at most once while this
	 * class is loaded.
	 */
	private static boolean registered = false;
	
	public static interface PluginInstallListener {
		public void onInstall();
	}
	public static interface PluginCheckListener {
		public void onCheckComplete(boolean result);
	}
	
	public static interface PluginInstallStatusListener {
		public void onInstallComplete(ErrorInfo errorInfo);
	}
	
	public static void addPluginInstallListener(Context context, PluginInstallListener listener) {
		if (!installListeners.contains(listener))
			installListeners.add(listener);
		registerInstallReceiver(context);
	}
	
	/**
	 * Picks the slot that is not in use: a stored 0, or no stored value, gives 1, and any other
	 * value gives 0. For example, when using_number is 1, the result uses dex0, lib0 and
	 * plugin0.apk. getDir creates the directories if they are missing.
	 */
	private static PluginConfig createConfig(Context context) {
		SharedPreferences sp = context.getSharedPreferences("dynamic_plugin_config", Context.MODE_MULTI_PROCESS);
		int current = sp.getInt("using_number", 0);
		int number = 0;
		if (current == 0)
			number = 1;
		else
			number = 0;
		PluginConfig config = new PluginConfig();
		config.number = number;
		config.dexDir = context.getDir("dex"+number, Context.MODE_PRIVATE).getAbsolutePath();
		config.libDir = context.getDir("lib"+number, Context.MODE_PRIVATE).getAbsolutePath();
		String pluginFileName = "plugin"+number+".apk";
		config.pluginInner = context.getDir("dynamic", Context.MODE_PRIVATE).getAbsolutePath()+"/"+pluginFileName;
		config.pluginSd = Utils.getSdcardPath() + "/YYSeller/appdata/dynamic" + "/" + pluginFileName;
		return config;
	}

	/**
	 * Sums the uncompressed sizes of .so entries whose path contains the device ABI. If none
	 * match, it retries with armeabi-v7a and then armeabi. Any exception ends the scan and returns
	 * whatever was summed so far, which is 0 when the zip cannot be opened.
	 */
	private static long getSoSize(String zipPath) {
		long size = 0;
		try {
			ZipFile zipFile = new ZipFile(zipPath);
			ArrayList<ZipEntry> list = new ArrayList<ZipEntry>();
			boolean hasSo = false;
			for (Enumeration<?> entries = zipFile.entries(); entries.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				if (!entry.isDirectory()) {
					list.add(entry);
					String name = entry.getName();
					if (name.endsWith(".so") && name.contains(Build.CPU_ABI)) {
						size += entry.getSize();
						hasSo = true;
					}
				}
			}
			if (!hasSo) {
				for (ZipEntry entry : list) {
					String name = entry.getName();
					if (name.endsWith(".so") && name.contains("armeabi-v7a")) {
						size += entry.getSize();
						hasSo = true;
					}
				}
			}
			if (!hasSo) {
				for (ZipEntry entry : list) {
					String name = entry.getName();
					if (name.endsWith(".so") && name.contains("armeabi")) {
						size += entry.getSize();
					}
				}
			}
			zipFile.close();
		} catch (Exception e) {
		}
		return size;
	}
	
	/**
	 * Returns null when an argument is null, the source is missing or the parent directory of dest
	 * cannot be created. Otherwise it overwrites dest in 10 KiB chunks and returns dest.
	 */
	private static String copyFile(String src,String dest) throws IOException {
		if (src == null || dest == null) 
			return null;
		File file = new File(src);
		if (!file.exists())
			return null;
		int index = dest.lastIndexOf('/');
		if (index != -1) {
			File dir = new File(dest.substring(0, index));
			if (!dir.exists())
				if (!dir.mkdirs())
					return null;
		}		
		FileInputStream input = new FileInputStream(file);
		FileOutputStream output = new FileOutputStream(dest);
		byte[] buffer = new byte[1024*10];
		while (true) {
			int length = input.read(buffer, 0, buffer.length);
			if (length == -1)
				break;
			output.write(buffer, 0, length);
		}
		output.close();
		input.close();
		return dest;
	}
	
	/**
	 * Estimates the space needed as four times the APK length plus six times the native library
	 * size. It then writes 1 MiB blocks to a cache file until the estimate is reached and deletes
	 * that file. For example, a 3 MiB APK with 1 MiB of libraries gives 18 MiB, or 18 blocks. A
	 * zero estimate writes nothing.
	 */
	private static void checkStorage(Context context, String path, ErrorInfo info) {
		File file = new File(path);
		long plugin_size = file.length();
		long len = plugin_size * 4 + getSoSize(path) * 6;
		
		File memoryCheckFile = new File(context.getCacheDir().getAbsoluteFile() + "/memory-check.tmp");
		long size = 0;
		FileOutputStream output = null;
		try {
			byte[] buf = new byte[1024*1024];
			output = new FileOutputStream(memoryCheckFile);
			while (true) {
				if (size >= len)
					break;
				output.write(buf);
				size += buf.length;
			}
			output.close();
			memoryCheckFile.delete();
		} catch (Exception e) {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e1) {
				}
			}
			memoryCheckFile.delete();
			// Any write or open failure is reported as lack of internal space.
			info.errorCode = ErrorInfo.ERROR_NOSPACE;
		}
		
		// Runs even after an internal failure. An unmounted card, or a card with less free space
		// than the APK length, replaces the error code.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();
			long availCount = sf.getAvailableBlocks();
			long sd_space = availCount * blockSize;
			if (plugin_size > sd_space) {
				info.errorCode = ErrorInfo.ERROR_SDNOSPACE;
			}
		} else {
			info.errorCode = ErrorInfo.ERROR_NOSD;
		}
	}
	
	/**
	 * Skips extraction when the file already exists in libDir and the stored timestamp, keyed by
	 * libDir concatenated with the name, equals the zip entry time. After writing, it records that
	 * time asynchronously with apply.
	 */
	private static void extractSo(SharedPreferences sp, ZipFile zipFile, ZipEntry entry, String libDir, String simpleName) throws IOException {
		String soPath = libDir + simpleName;
		String fileName = simpleName.substring(simpleName.lastIndexOf("/")+1);
		long time = entry.getTime();
		File libFile = new File(libDir, fileName);
		boolean doLoad = true;
		if (libFile.exists()) {
			long oldTime = sp.getLong(soPath, 0);
			if (oldTime == time)
				doLoad = false;
		}
		
		if (doLoad) {
			InputStream input = zipFile.getInputStream(entry);
			FileOutputStream output = new FileOutputStream(libFile);
			byte[] buf = new byte[8192];
			while (true) {
				int count = input.read(buf);
				if (count == -1) 
					break;
				output.write(buf, 0, count);
			}
			output.flush();
			output.close();
			input.close();
			sp.edit().putLong(soPath, time).apply();
		}
	}
	
	/**
	 * Compares only file lengths with the APK in the running slot, so any file of equal length
	 * counts as already installed.
	 */
	private static boolean isSameAsInner(Context context, String path) {
		File file = new File(path);
		File fileInner = new File(PluginManager.getRunningConfig(context).pluginInner);
		return file.length() == fileInner.length();
	}
	
	private static boolean hasActivities(Context context, String path) {
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
		return packageInfo != null && packageInfo.activities != null && packageInfo.activities.length > 0;
	}
	
	/**
	 * Compares the host app's signature array with the archive's. When the archive cannot be
	 * parsed, the host signatures are compared against null.
	 */
	public static boolean isSameSigner(Context context, String path) {
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
		try {
			return Arrays.equals(pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures, packageInfo == null ? null : packageInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	static String getInstallAction(Context context) {
		return context.getApplicationInfo().packageName + ".BROADCAST_INSTALL";
	}
	/**
	 * Uses the same ABI fallback order as getSoSize. Each entry is passed with its directory part
	 * removed, so all libraries land flat in libDir.
	 */
	public static void copySo(Context context, String pluginApkInner, String libDir) throws IOException {
		SharedPreferences sp = context.getSharedPreferences("dynamic_load_configs", Context.MODE_MULTI_PROCESS);
		
		ZipFile zipFile = new ZipFile(pluginApkInner);
		ArrayList<ZipEntry> list = new ArrayList<ZipEntry>();
		boolean hasSo = false;
		for (Enumeration<?> entries = zipFile.entries(); entries.hasMoreElements();) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			if (!entry.isDirectory()) {
				list.add(entry);
				String name = entry.getName();
				if (name.endsWith(".so") && name.contains(Build.CPU_ABI)) {
					extractSo(sp, zipFile, entry, libDir, name.substring(name.lastIndexOf("/")+1));
					hasSo = true;
				}
			}
		}
		if (!hasSo) {
			for (ZipEntry entry : list) {
				String name = entry.getName();
				if (name.endsWith(".so") && name.contains("armeabi-v7a")) {
					extractSo(sp, zipFile, entry, libDir, name.substring(name.lastIndexOf("/")+1));
					hasSo = true;
				}
			}
		}
		if (!hasSo) {
			for (ZipEntry entry : list) {
				String name = entry.getName();
				if (name.endsWith(".so") && name.contains("armeabi")) {
					extractSo(sp, zipFile, entry, libDir, name.substring(name.lastIndexOf("/")+1));
				}
			}
		}
		zipFile.close();
	
		sp.edit().commit();
	}
	
	private static String getAppVersion(Context context) {
		PackageManager pkgManager = context.getPackageManager();
		if (pkgManager != null) {
			try {
				PackageInfo packinfo = pkgManager.getPackageInfo(context.getPackageName(), 0);
				if (packinfo != null)
					return packinfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return null;
	}
	/**
	 * Registers with the given context, so the receiver stays tied to that context's lifetime.
	 */
	private static void registerInstallReceiver(Context context) {
		if (!registered) {
			registered = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction(getInstallAction(context));
			context.registerReceiver(installReceiver, filter);
		}
	}
	
	/**
	 * Prefers the private copy. The external copy is returned only when its signature matches the
	 * host app; otherwise the result is null.
	 */
	public static String getPluginFile(Context context) {
		PluginConfig config = PluginManager.getRunningConfig(context);
		File file = new File(config.pluginInner);
		if (!file.exists())
			return isSameSigner(context, config.pluginSd) ? config.pluginSd : null;
		return config.pluginInner;
	}
	
	public static String getPluginVersion(Context context) {
		String pluginFile = getPluginFile(context);
		if (pluginFile != null) {
			PackageManager pkgManager = context.getPackageManager();
			if (pkgManager != null) {
				PackageInfo packinfo = pkgManager.getPackageArchiveInfo(pluginFile, 0);
				if (packinfo != null)
					return packinfo.versionName;
			}
		}
		return null;
	}
	
	/**
	 * When no slot is stored, it chooses slot 1 only if the external plugin1.apk is newer than
	 * plugin0.apk, and persists that choice. Missing files report lastModified 0, so with neither
	 * file present it returns slot 0 and stores nothing.
	 */
	public static PluginConfig getRunningConfig(Context context) {
		SharedPreferences sp = context.getSharedPreferences("dynamic_plugin_config", Context.MODE_MULTI_PROCESS);
		int number = 0;
		if (sp.contains("using_number")) {
			number = sp.getInt("using_number", 0);
		} else {
			File plugin0 = new File(Utils.getSdcardPath() + "/YYSeller/appdata/dynamic" + "/plugin0.apk");
			File plugin1 = new File(Utils.getSdcardPath() + "/YYSeller/appdata/dynamic" + "/plugin1.apk");
			if (plugin1.lastModified() > plugin0.lastModified()) {
				number = 1;
				sp.edit().putInt("using_number", number).commit();
			}
		}
		
		PluginConfig config = new PluginConfig();
		config.number = number;
		config.dexDir = context.getDir("dex"+number, Context.MODE_PRIVATE).getAbsolutePath();
		config.libDir = context.getDir("lib"+number, Context.MODE_PRIVATE).getAbsolutePath();
		String pluginFileName = "plugin"+number+".apk";
		config.pluginInner = context.getDir("dynamic", Context.MODE_PRIVATE).getAbsolutePath()+"/"+pluginFileName;
		config.pluginSd = Utils.getSdcardPath() + "/YYSeller/appdata/dynamic" + "/" + pluginFileName;
		return config;
	}
	
	/**
	 * Runs synchronously and does blocking file I/O, so callers that need to stay responsive use
	 * the threaded overload. The checks run in a fixed order, and the first one that fails returns
	 * at once.
	 */
	public static ErrorInfo installPlugin(Context context, String path) {
		ErrorInfo result = new ErrorInfo();
		if (isSameAsInner(context, path)) {
			result.errorCode = ErrorInfo.ERROR_INSTALLED;
			return result;
		}
		
		checkStorage(context, path, result);
		if (result.errorCode != ErrorInfo.ERROR_NO) {
			return result;
		}

		if (!hasActivities(context, path) || !isSameSigner(context, path)) {
			result.errorCode = ErrorInfo.ERROR_INVALIDPLUGIN;
			// The rejected source APK is deleted.
			new File(path).delete();
			return result;
		}
		
		PluginConfig config = createConfig(context);
		Throwable throwable = null;
		String pluginApkInner = config.pluginInner;
		boolean success = false;
		
		try {
			success = copyFile(path, pluginApkInner) != null;
		} catch (Exception e) {
			e.printStackTrace();
			throwable = e;
		}
		
		
		if (success) {
			try {
				copySo(context, pluginApkInner, config.libDir);
			} catch (Exception e) {
				e.printStackTrace();
				success = false;
				throwable = e;
			}
		}
		
		if (success) {
			// 检查插件的有效性
			String pkgName = context.getApplicationInfo().packageName;
			String mainClassName = pkgName + ".Main";
			// Trial-loads the plugin's Main class with the system class loader as parent. The
			// Context constructor is looked up but never called, so a missing class or constructor
			// fails the check.
			ClassLoader loader = new DexClassLoader(pluginApkInner, config.dexDir, config.libDir, ClassLoader.getSystemClassLoader());
			try {
				Class<?> mainClass = loader.loadClass(mainClassName);
				Constructor<?> constuctor = mainClass.getConstructor(Context.class);
				
				// Adds the APK to a fresh AssetManager through reflection; a cookie of 0 means the
				// path was not accepted.
				AssetManager assetManager = (AssetManager) AssetManager.class.newInstance();
				Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
				int cookie = (Integer)addAssetPath.invoke(assetManager, pluginApkInner);
				if (cookie == 0)
					success = false;
			} catch (Error e) {
				e.printStackTrace();
				success = false;
				throwable = e;
			} catch (Exception e) {
				e.printStackTrace();
				success = false;
				throwable = e;
			}
			
		}

		// A failed copy to external storage is ignored. Only the private copy's success decides
		// the slot switch, which commit writes synchronously.
		if (success) {
			try {
				copyFile(path, config.pluginSd);
			} catch (Exception e) {
				e.printStackTrace();
			}
			SharedPreferences sp = context.getSharedPreferences("dynamic_plugin_config", Context.MODE_MULTI_PROCESS);
			sp.edit().putInt("using_number", config.number).commit();
		}
		
		// A message containing ENOSPC maps to ERROR_NOSPACE. Other exceptions, or a failure
		// without an exception such as copyFile returning null or a zero cookie, map to
		// ERROR_UNKNOWN.
		if (throwable != null) {
			String message = throwable.getMessage();
			// java.io.IOException: write failed: ENOSPC (No space left on device)
			if (message != null && message.contains("ENOSPC")) { 
				result.errorCode = ErrorInfo.ERROR_NOSPACE;
			} else {
				result.errorCode = ErrorInfo.ERROR_UNKNOWN;
			}
		} else if (!success) {
			result.errorCode = ErrorInfo.ERROR_UNKNOWN;
		}
		
		return result;
	}

	/**
	 * Runs the install on a new thread, and PluginInstallTask delivers the result to the callback.
	 */
	public static void installPlugin(Context context, final String path, final boolean showTip, final PluginInstallStatusListener callback) {
		new Thread(new PluginInstallTask(context, path, showTip, callback)).start();
	}

	/**
	 * Removes the dots and reads both versions as decimals after "0.". For example, plugin "1.2.3"
	 * gives 0.123 and app "1.2.0" gives 0.120, so the plugin is available. A null app version or
	 * an unparsable number gives false.
	 */
	public static boolean isPluginAvailable(Context context) {
		String plugin_version = getPluginVersion(context);
		if (plugin_version == null) 
			return false;
		try {
			String pVersion = plugin_version.replace(".", "");
			float plugin_v_num = Float.parseFloat("0." + pVersion);
			
			String app_version = getAppVersion(context);
			float app_v_num = Float.parseFloat("0." + app_version.replace(".", ""));
			if (app_v_num <= plugin_v_num) {
				return true;
			}
		} catch (Exception e2) {
		}
		return false;
	}
	
	/**
	 * Always deletes the idle slot's dex and lib directories. The running slot's directories are
	 * deleted too when no usable plugin is found. IOExceptions from deletion are ignored.
	 */
	public static void releaseStorage(Context context) {
		PluginConfig runningConfig = createConfig(context);
		try {
			Utils.delDir(runningConfig.dexDir);
			Utils.delDir(runningConfig.libDir);
		} catch (IOException e) {
		}
		
		if (!isPluginAvailable(context)) {
			runningConfig = getRunningConfig(context);
			try {
				Utils.delDir(runningConfig.dexDir);
				Utils.delDir(runningConfig.libDir);
			} catch (IOException e) {
			}
		}
	}
	public static void removePluginInstallListener(PluginInstallListener listener) {
		installListeners.remove(listener);
	}
}
