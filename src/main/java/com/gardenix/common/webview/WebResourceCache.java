/*
 * Serves web resources from a local cache by mapping request URLs, with query and fragment
 * removed, to files listed in a cacheConfig.json. The map is filled lazily. The downloaded config
 * under the app's files directory is tried first, and the bundled asset config only when that
 * returns false. fromAssets records which source filled the map, so later reads open either a file
 * or an asset. getPackageVersion, getWebResourceResponse and updateCache all trigger this load,
 * and one shared instance holds the state.
 */
package com.gardenix.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.webkit.WebResourceResponse;

import com.gardenix.yyseller.PLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebResourceCache {
	private static WebResourceCache instance;
	/**
	 * Keys are URLs exactly as they appear in the config's cacheTable. Values are absolute file
	 * paths or asset-relative paths, depending on fromAssets.
	 */
	private HashMap resourceMap = new HashMap();
	
	/**
	 * Decides how getWebResourceResponse opens a stored path: true means AssetManager, false means
	 * the file system.
	 */
	private boolean fromAssets = false;
	/**
	 * Null acts as the trigger for getPackageVersion to load a config.
	 */
	private String packageVersion = null;
	
	private WebResourceCache() {
		
	}
	
	private void addEntry(String name, String path) {
		resourceMap.put(name, path);
	}
	
	private boolean loadDownloadedCache(Context context) {
		boolean res = false;
    	// Downloaded entries resolve against this root, so a cacheTable value "a.js" becomes
    	// rootPath + "/a.js".
    	String rootPath = context.getFilesDir().getPath() + "/YYSeller/appdata/webcache";
    	String mainCacheConfigPath = rootPath + "/cacheConfig.json";
    	File f = new File(mainCacheConfigPath);
    	if(f.exists()) {
    		FileInputStream fin = null;
	    	try {
	    		fin = new FileInputStream(mainCacheConfigPath);
	    		byte[] configData = readStream(fin);
	    		fin.close();
	    		JSONObject j = new JSONObject(new String(configData));
	    		if(j.has("currentVer")) {
		    		packageVersion = j.getString("currentVer");
		    	}
	    		if(j.has("cacheTable")) {
	    			JSONObject cacheTable = j.getJSONObject("cacheTable");
	    			JSONArray names = cacheTable.names();
	    			if(names != null) {
		    			for(int i = 0; i < names.length(); i++) {
		    				String name = names.getString(i);
		    				addEntry(name, rootPath + "/" + cacheTable.getString(name));
		    			}
	    			}
	    		}
	    		
	    		// Success needs at least one entry. A config with a version but an empty table
	    		// returns false, so the assets are tried, and packageVersion keeps the downloaded
	    		// value unless the asset config also has currentVer.
	    		if(resourceMap.size() > 0) {
	    			fromAssets = false;
	    			res = true;
	    		}
	    	} catch(Exception e) {
	    		
	    	}
    	}
    	return res;
	}
	
	private boolean loadAssetCache(Context context) {
    	AssetManager am = context.getAssets();
    	try {
    		InputStream is = am.open("webcache/cacheConfig.json");
    		byte[] configData = readStream(is);
    		is.close();
    		String str = new String(configData);
    		JSONObject j = new JSONObject(str);
    		if(j.has("currentVer")) {
	    		packageVersion = j.getString("currentVer");
	    	}
    		if(j.has("cacheTable")) {
    			JSONObject cacheTable = j.getJSONObject("cacheTable");
    			JSONArray names = cacheTable.names();
    			if(names != null) {
	    			for(int i = 0; i < names.length(); i++) {
	    				String name = names.getString(i);
	    				// Asset paths stay relative, since AssetManager.open resolves them inside
	    				// the APK's assets.
	    				addEntry(name, "webcache/" + cacheTable.getString(name));
	    			}
    			}
    			
    			if(resourceMap.size() > 0) {
    				fromAssets = true;
    				return true;
    			}
    		}
    	} catch(Exception e) {
    		if(e != null)
    			PLog.out(e.getMessage() + "");
    	}
    	return false;
    }
    
    /**
     * Copies the stream in 10240-byte chunks until read returns 0 or -1. Returns null if reading
     * throws.
     */
    private byte[] readStream(InputStream in) {
    	byte[] buf = new byte[10240];
    	byte[] res = null;
    	ByteArrayOutputStream bos = null;
    	try {
    		bos = new ByteArrayOutputStream();
			while(true) {
				int count = in.read(buf);
				if(count > 0) {
					bos.write(buf, 0, count);
				} else {
					break;
				}
			}
			res = bos.toByteArray();
		} catch (Exception e1) {
			
		} finally {
			if(bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					
				}
			}
		}
    	return res;
    }
	
	public static WebResourceCache getInstance() {
		if(instance == null) {
			instance = new WebResourceCache();
		}
		return instance;
	}
	
	public String getPackageVersion(Context context) {
		if(packageVersion == null) {
			boolean res = loadDownloadedCache(context);
			if(!res)
				loadAssetCache(context);
		}
		return packageVersion;
	}
	
	@SuppressLint("NewApi") 
	public WebResourceResponse getWebResourceResponse(Context context, String url) {
		// Loading runs only while the map is empty, so a source that yields no entries is retried
		// on every request.
		if(resourceMap.size() == 0) {
			boolean res = loadDownloadedCache(context);
			if(!res)
				loadAssetCache(context);
		}
		// cut ? params
		int index = url.indexOf('?');
		if(index != -1) {
			url = url.substring(0, index);
		}
		
		// cut # params
		index = url.indexOf('#');
		if(index != -1) {
			url = url.substring(0, index);
		}
		
		String value = (String) resourceMap.get(url);
		if(value != null) {
			try {
				InputStream in = null;
				if(!fromAssets) {
					FileInputStream fin = new FileInputStream(value);
					byte[] b = readStream(fin);
					fin.close();
					in = new ByteArrayInputStream(b);
				} else {
					AssetManager am = context.getAssets();
					InputStream ain = am.open(value);
					byte[] b = readStream(ain);
					ain.close();
					in = new ByteArrayInputStream(b);
				}
				// The MIME type comes from the stored path's extension, not from the URL. Any
				// other extension, a missing key, or a read failure all end in the null return
				// below.
				if(value.endsWith(".css")) {
					return new WebResourceResponse("text/css", "UTF-8", in);
				} else if(value.endsWith(".js")) {
					return new WebResourceResponse("application/x-javascript", "UTF-8", in);
				} else if(value.endsWith(".html")) {
					// gbk
					return new WebResourceResponse("text/html", "gbk", in);
				} else if(value.endsWith(".png")) {
					return new WebResourceResponse("image/png", "UTF-8", in);
				} else if(value.endsWith(".gif")) {
					return new WebResourceResponse("image/gif", "UTF-8", in);
				} else if(value.endsWith(".jpg")) {
					return new WebResourceResponse("image/jpeg", "UTF-8", in);
				}
			} catch(Exception e) {
				
			}
		}
		PLog.out("nocache:" + url);
		return null;
	}
	
	public void updateCache(Context context) {
		// Both fields are reset so the next load starts fresh; without clearing, entries from the
		// previous config would stay mixed with the new ones.
		packageVersion = null;
		resourceMap.clear();
		boolean res = loadDownloadedCache(context);
		if(!res)
			loadAssetCache(context);
	}
}
