/*
 * Keeps the app's settings in one static ConfigInfo object that every accessor here reads and
 * writes directly. readConfig fills it by walking config.xml in the app-private "config"
 * directory, and saveConfig rebuilds that whole file from the live object, so setter calls last
 * past a restart only once saveConfig runs. The file has three sections: login data, app options
 * and per-service account tokens with on/off switches. Beside plain field accessors, the class
 * chooses the photo folder, save folder and home address from stored values with device-based
 * fallbacks. It also keeps a blocked-user list inside the logged-in user's chat record through
 * UserDb.
 */
package com.gardenix.yyseller;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Xml;

import cn.poco.utils.JniUtils;

import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.mqttchat.UserDb;
import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Configure {
	/**
	 * Both readConfig and saveConfig place this name inside the directory returned by
	 * Context.getDir("config", MODE_PRIVATE), so both always use the same file.
	 */
	protected static final String configFileName = "config.xml";
	
	protected static String appVersionCache;
	/**
	 * readConfig sets this to the app_ver text found in the file. It is empty when the file is
	 * absent or has no app_ver tag.
	 */
	protected static String appVersion;
	
	/**
	 * The one live settings object. Plain setters write into it at once. getConfigInfo() hands out
	 * separate objects, so assigning fields on those does not reach this one unless the object is
	 * passed back through setConfigInfo.
	 */
	protected static ConfigInfo configInfo = new ConfigInfo();
	
	
	
	public static void delaySaveConfig(int waitTime){
	}
	
	/**
	 * Returns a folder name, not a path. A stored name is reused while it still holds images;
	 * otherwise a DCIM subfolder is chosen and stored, with "Camera" as the fallback.
	 */
	public static String getMainFolder()
	{
		// ImageStore must find at least one image in the stored folder for it to be kept. A null
		// or empty result falls through to a fresh scan, which may overwrite strMainFolder.
		if(configInfo.strMainFolder != null && configInfo.strMainFolder.length() > 0){
			ArrayList<?> images = ImageStore.getImages(Main.getInstance().getContext(), configInfo.strMainFolder, false);
			if(images != null && images.size() > 0){
				return configInfo.strMainFolder;
			}
		}
		
		File folder;
		String dir = "Camera";
		
		// If this returns null, or the public DCIM directory is itself named "Camera", the method
		// returns "Camera" and leaves strMainFolder unchanged.
		folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		if(folder != null){
			if(!folder.getName().equals(dir)){
				File parentFolder = folder;
				folder = null;
				
				// pick the sub folder of DCIM holding the most files
				File[] files = parentFolder.listFiles();
				if(files != null){
					// With two or more entries, the pick is the visible subfolder holding the most
					// direct plain files. A tie keeps the earlier entry because count must be
					// strictly greater than num. Example: A holds 3 files, B 5 and C 5, so B wins
					// and num ends at 5.
					if(files.length > 1){
						int num = 0;
						
						for (int i = 0; i < files.length; i++) {
							File file = files[i];
							
							String subFolder = file.getName();
							// Names starting with a dot are skipped. Plain files inside DCIM drop
							// out at the next step, because listFiles returns null for a
							// non-directory.
							if(subFolder == null || subFolder.startsWith(".")) continue;
							
							File[] subFiles = file.listFiles();
							
							// subFiles.length also counts subdirectories, so it is only an upper
							// bound. It lets entries that cannot beat the current best be skipped
							// before their plain files are counted.
							if(subFiles != null && subFiles.length > num){
								int count = 0;
								
								for (int j = 0; j < subFiles.length; j++) {
									if(subFiles[j].isFile()){
										count++;
									}
								}
								
								if(count > num){
									num = count;
									folder = file;
								}
							}
						}
					}else{
						// A lone entry is taken as it is, without the hidden-name and file-count
						// checks used for several entries.
						if(files.length==1)
							folder = files[0];
					}
				}
				
				// folder stays null when no candidate held any plain file. In that case "Camera"
				// is both stored and returned.
				if(folder != null){
					dir = folder.getName();
				}
				
				configInfo.strMainFolder = dir;
			}
		}
		
		return dir;
	}
	/**
	 * Builds an absolute path under external storage. It returns null when storage is not mounted
	 * or the folder cannot be created, so callers must handle null.
	 */
	public static String getDefaultSavePath(){
		File sdRoot = Environment.getExternalStorageDirectory();

		String textPath = null;
		
		if(sdRoot != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			textPath = sdRoot.getAbsolutePath() + "/DCIM/Camera";
			String devType = Build.MANUFACTURER;
			// toLowerCase makes the manufacturer match ignore case. The alternate root-level
			// Camera folder is used only if it already exists; this method never creates it.
			if(devType != null && devType.toLowerCase().contains("meizu")){
				String meizuPath = sdRoot.getAbsolutePath() + "/Camera";
				if(new File(meizuPath).exists()){
					textPath = meizuPath;
				}
			}
			
			File textFolder = new File(textPath);
			// An existing folder is returned as is. A failed mkdirs turns the result into null
			// rather than returning a path that does not exist.
			if(!textFolder.exists()){
				boolean success = textFolder.mkdirs();
				if(!success){
					textPath = null;
				}
			}
		}
		
		return textPath;
	}
	
	/**
	 * Prefers the configured path, creating it if it is missing. It falls back to
	 * getDefaultSavePath when the configured path is empty or cannot be created.
	 */
	public static String getSavePath(){
		String savePath = null;
		
		if(configInfo.strSavePath != null && configInfo.strSavePath.length() > 0){
			File saveFolder = new File(configInfo.strSavePath);
			if(!saveFolder.exists()){
				boolean success = false;
				
				success = saveFolder.mkdirs();
				// If mkdirs fails, savePath stays null, so the fallback below replaces the stored
				// path rather than keeping one that cannot be written.
				if(success){
					savePath = configInfo.strSavePath;
				}
			}else{
				savePath = configInfo.strSavePath;
			}
		}
		
		if(savePath == null){
			savePath = getDefaultSavePath();
			// Only a non-null default is written back into the live config. saveConfig then
			// persists it as savepath, so later calls take the first branch.
			if(savePath != null){
				configInfo.strSavePath = savePath;
			}
		}
		
		return savePath;
	}
	
	public static String getDontUpdateVer() {
		return configInfo.strDontUpdateVer;
	}
	
	/**
	 * Logs the device model through PLog before returning it.
	 */
	public static String get_machine_mode() {
		PLog.out(Build.MODEL);
		return Build.MODEL;
	}

	/**
	 * Precedence is: normal address, then the wifi address when on wifi and non-empty, then the
	 * debug address whenever debug mode is on. Each getConfigInfo() call builds a new object, and
	 * here they are only read.
	 */
	public static String getHomeUrl() {
		String homeUrl = getConfigInfo().strHomeUrl;
		String homeUrlWifi = getConfigInfo().strHomeUrlWifi;
		String url = homeUrl;
		if (Utils.isWifi()) {
			if (homeUrlWifi.length() > 0) {
				url = homeUrlWifi;
			}
		} 
		
		// Debug mode wins even when strDebugUrl is empty. That case then drops to the built-in
		// fallback below. Example: debug on with an empty debugurl gives the built-in address, not
		// the stored home address.
		if (getConfigInfo().boolDebugMode) {
			url = getConfigInfo().strDebugUrl;
		} 
		
		// The built-in address depends on the network at call time. On wifi the wifi host is
		// chosen even when the stored values were set for another network.
		if (url == null || url.length() == 0) {
			url = "http://yp.gardenix.com/mobile/app";
			if (Utils.isWifi()) { 
				url = "http://yp-wifi.gardenix.com/mobile/app";
			}
		} 
		return url;
	}

	/**
	 * A null or empty argument leaves the stored value unchanged, so this method cannot clear an
	 * address; each argument is applied on its own.
	 */
	public static void setHomeUrl(String url, String urlWifi) {
		if(url != null && url.length() > 0){
			configInfo.strHomeUrl = url;
		}
		if(urlWifi != null && urlWifi.length() > 0){
			configInfo.strHomeUrlWifi = urlWifi;
		}
	}

	/**
	 * strHelpFlags is a list of names, each ending in ":". Example: with "intro:share:" stored,
	 * "share" returns false and "crop" returns true. True means the help for that flag has not
	 * been recorded yet.
	 */
	public static boolean queryHelpFlag(String flag) {
		return configInfo.strHelpFlags.indexOf(flag + ":") == -1;
	}
	/**
	 * Appends the flag at most once, so calling it again is harmless. The mark lasts past a
	 * restart only after saveConfig writes helpflags. It relies on strHelpFlags being non-null.
	 */
	public static void clearHelpFlag(String flag) {
		if(configInfo.strHelpFlags.indexOf(flag + ":") == -1){
			configInfo.strHelpFlags += flag + ":";
		}
	}
	
	/**
	 * Returns a new ConfigInfo built from the live one. Assigning fields on the result changes
	 * nothing here; use setConfigInfo or the setters to change settings.
	 */
	public static ConfigInfo getConfigInfo(){
		return new ConfigInfo(configInfo);
	}
	
	/**
	 * With copy false, the caller gets the live object itself, and every write through it shows up
	 * at once in the getters and in the next saveConfig.
	 */
	public static ConfigInfo getConfigInfo(boolean copy){
		if(copy){
			return new ConfigInfo(configInfo);
		}else{
			return configInfo;
		}
	}
	
	/**
	 * Stores a new object built from the argument, so later edits the caller makes to the object
	 * it passed in do not reach the live settings.
	 */
	public static void setConfigInfo(ConfigInfo config){
		configInfo = new ConfigInfo(config);
	}
	
	public static String getLoginPhoneNum(){
		return configInfo.strLoginPhoneNum;
	}
	
	public static void setLoginPhoneNum(String phoneNum){
		configInfo.strLoginPhoneNum = phoneNum;
	}
	
	public static String getUserIcon(){
		return configInfo.strUserIcon;
	}
	
	public static void setUserIcon(String icon){
		configInfo.strUserIcon = icon;
	}
	
	public static String getLocationId(){
		return configInfo.strLocationId;
	}
	
	public static void setLocationId(String id){
		configInfo.strLocationId = id;
	}
	
	public static String getLocationName(){
		return configInfo.strLocationName;
	}
	
	public static void setLocationName(String name){
		configInfo.strLocationName = name;
	}
	
	public static String getNickname(){
		return configInfo.strNickname;
	}
	
	public static void setNickname(String name){
		configInfo.strNickname = name;
	}
	
	public static void setRefreshToken(String token){
		configInfo.strRefreshToken = token;
	}
	
	public static String getRefreshToken(){
		return configInfo.strRefreshToken;
	}
	
	public static void setLoginTokenExpireIn(String expire){
		configInfo.strTokenExpireIn = expire;
	}
	
	public static String getLoginTokenExpireIn(){
		return configInfo.strTokenExpireIn;
	}
	/**
	 * Logged in means a non-empty uid and a non-empty token. The expiry and refresh-token fields
	 * are not consulted.
	 */
	public static boolean isLogin(){
		ConfigInfo config = getConfigInfo();
		
		String strUid = getLoginUid();
		if(strUid == null || strUid.length() == 0) return false;
		
		if(config.strToken == null || config.strToken.length() == 0) return false;
		
		return true;
	}
	
	/**
	 * Requires both debug mode and the debug cache flag. Either being false gives false.
	 */
	public static boolean isPreviewMode(){
		return (configInfo.boolDebugMode && configInfo.boolDebugCacheOnOff);
	}
	
	public static final String getLoginUid(){
		return configInfo.strUid;
	}
	
	public static void setLoginUid(String uid){
		configInfo.strUid = uid;
	}
	
	public static String getLoginToken(){
		return configInfo.strToken;
	}
	
	public static void setLoginToken(String token){
		configInfo.strToken = token;
	}
	
	public static String getLoginRole(){
		return configInfo.strRole;
	}
	
	public static void setLoginRole(String role){
		configInfo.strRole = role;
	}
	
	/**
	 * Resets fields to empty strings, not null, and the role to the camera-operator constant.
	 * Phone number, icon, location and password are left as they were. The change stays in memory
	 * until saveConfig.
	 */
	public static void clearLoginInfo(){
		Configure.setLoginUid("");
		Configure.setLoginToken("");
		Configure.setLoginTokenExpireIn("");
		Configure.setNickname("");
		Configure.setRefreshToken("");
		Configure.setLoginRole(MQTTChatUser.ROLE_CAMERAMAN);
	}
	
	/**
	 * readConfig treats any first_run text other than "0" as true, and saveConfig always writes 0.
	 * So after one save and a later read this returns false.
	 */
	public static final boolean isFirstRun() {
		return configInfo.boolFirstRun;
	}
	
	/**
	 * Parses with a pull parser. Each section tag sets strState, and child tags are matched
	 * against the current section. Fields missing from the file keep their current values. When
	 * the file is absent nothing is parsed, but the version check and ConfigIni still run.
	 */
	public static void readConfig(Context context) throws IOException, XmlPullParserException{
		String strState = "";
		String appVer = "";
		
		String strConfigPath = context.getDir("config", Context.MODE_PRIVATE).getAbsolutePath();			
		File configFile = new File(strConfigPath, configFileName);
		// A missing file is not an error. configInfo keeps its current values and appVersion
		// becomes empty.
		if(configFile.exists()){
			FileInputStream is = new FileInputStream(configFile);
			InputStreamReader isr = new InputStreamReader(is);
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(isr);
			int evtType = xmlParser.getEventType();

			// strState is never reset on end tags, so a tag stays attributed to the most recent
			// section tag until another section tag appears. effect_infos is tracked only so that
			// its children match no branch.
			while(evtType != XmlPullParser.END_DOCUMENT){
				String strTag;
				switch (evtType) {
				case XmlPullParser.START_TAG:
					strTag = xmlParser.getName();
					
					if(strTag.equals("login_info")){
						strState = strTag;
					}else if(strTag.equals("app_info")){
						strState = strTag;
					}else if(strTag.equals("effect_infos")){
						strState = strTag;
					}else if(strTag.equals("weibo_info")){
						strState = strTag;
					}
					
					// For login_info the section tag itself reaches this chain, but it matches
					// none of the child names, so nextText is not called on it.
					if(strState.equals("login_info")){
						if(strTag.equals("uid")){
							configInfo.strUid = xmlParser.nextText();
							// a stored uid longer than 17 characters is encrypted
							if(configInfo.strUid.length() > 17){
								configInfo.strUid = JniUtils.decryptStr(configInfo.strUid);
							}
						}else if(strTag.equals("psw")){
             				configInfo.strPwd = xmlParser.nextText();
						}else if(strTag.equals("role")){
							configInfo.strRole = xmlParser.nextText();
						}else if(strTag.equals("login_phone")){
							configInfo.strLoginPhoneNum = xmlParser.nextText();
						}else if(strTag.equals("nick")){
							configInfo.strNickname = xmlParser.nextText();
						}else if(strTag.equals("icon")){
							configInfo.strUserIcon = xmlParser.nextText();
						}else if(strTag.equals("token")){
							configInfo.strToken = xmlParser.nextText();
						}else if(strTag.equals("token_expirein")){
							configInfo.strTokenExpireIn = xmlParser.nextText();
						}else if(strTag.equals("refresh_token")){
							configInfo.strRefreshToken = xmlParser.nextText();
						}else if(strTag.equals("location_id")){
							configInfo.strLocationId = xmlParser.nextText();
						}else if(strTag.equals("location_name")){
							configInfo.strLocationName = xmlParser.nextText();
						}
					}
					
					// The guard keeps nextText off the section tag itself. nextText on an element
					// that holds child elements throws XmlPullParserException. Each matching
					// child's text is read before the name is compared.
					if(strState.equals("app_info") && !strTag.equals(strState)){
						String text = xmlParser.nextText();
						if(strTag.equals("first_run")){
							// Here the default is true: only the exact text "0" turns first_run
							// off. For the flags below, only the exact text "1" turns them on.
							// Example: "true" for debug_mode gives false.
							configInfo.boolFirstRun = text.equals("0") ? false : true;
						}else if(strTag.equals("debug_mode")){
							configInfo.boolDebugMode = text.equals("1") ? true : false;
						}else if(strTag.equals("thirdparty_stat")){
							configInfo.boolThirdPartyStatOn = text.equals("1") ? true : false;
						}else if(strTag.equals("debug_cacheonoff")){
							configInfo.boolDebugCacheOnOff = text.equals("1") ? true : false;
						}else if(strTag.equals("debug_appver")){
							configInfo.boolDebugAppVer = text.equals("1") ? true : false;
						}else if(strTag.equals("msgsound")){
							configInfo.boolMsgSound = text.equals("1") ? true : false;
						}else if(strTag.equals("msgvibrate")){
							configInfo.boolMsgVibrate = text.equals("1") ? true : false;
						}else if(strTag.equals("debugurl")){
							configInfo.strDebugUrl = text;
						}else if(strTag.equals("homeurl")){
							configInfo.strHomeUrl = text;
						}else if(strTag.equals("homeurlwifi")){
							configInfo.strHomeUrlWifi = text;
	
						} else if (strTag.equals("dontupdatever")) {
							configInfo.strDontUpdateVer = text;
						}else if(strTag.equals("helpflags")){
							configInfo.strHelpFlags = text;
						}else if(strTag.equals("savepath")){
							configInfo.strSavePath = text;
						}else if(strTag.equals("mainfolder")){
							configInfo.strMainFolder = text;
						}else if(strTag.equals("show_findpage")){
							configInfo.boolShowFindPage = text.equals("1") ? true : false;
						}else if(strTag.equals("app_ver")){
							// Held only in a local, then copied into appVersion and compared with
							// the running version after parsing.
							appVer = text;
						}
					}
					
					// Same guard and same "1"-only rule for switches as the app_info section.
					// Unlisted tags have their text read and dropped.
					if(strState.equals("weibo_info") && !strTag.equals(strState)){
						String text = xmlParser.nextText();
						if(strTag.equals("qq_token")){
							configInfo.strQQAccessToken = text;
						}else if(strTag.equals("qq_tokensecret")){
							configInfo.strQQAccessTokenSecret = text;
						}else if(strTag.equals("qq_username")){
							configInfo.strQQWeiboUserName = text;
						}else if(strTag.equals("qq_usernick")){
							configInfo.strQQWeiboUserNick = text;
						}else if(strTag.equals("sina_token2")){
							configInfo.strSinaAccessToken = text;
						}else if(strTag.equals("sina_tokensecret2")){
							configInfo.strSinaAccessTokenSecret = text;
						}else if(strTag.equals("sina_username2")){
							configInfo.strSinaWeiboUserName = text;
						}else if(strTag.equals("sina_usernick2")){
							configInfo.strSinaWeiboUserNick = text;
						}else if(strTag.equals("poco_account")){
							configInfo.strBindedPocoAccount = text;
						}else if(strTag.equals("sina_id2")){
							configInfo.strSinaUserId = text;
						}else if(strTag.equals("sina_savetime")){
							configInfo.strSinaSaveTime = text;
						}else if(strTag.equals("sina_refreshtoken")){
							configInfo.strSinaRefreshToken = text;
						}else if(strTag.equals("sina_expiresin")){
							configInfo.strSinaExpiresIn = text;
						}else if(strTag.equals("sina_useraccount")){
							configInfo.strSinaUserAccount = text;
						}else if(strTag.equals("sina_userpassword")){
							configInfo.strSinaUserPassword = text;
						}else if(strTag.equals("sina_profileimageurl")){
							configInfo.strSinaProfileImageUrl = text;
						}else if(strTag.equals("renren_accesstoken")){
							configInfo.strRenRenAccessToken = text;
						}else if(strTag.equals("renren_expiresin")){
							configInfo.strRenRenExpiresIn = text;
						}else if(strTag.equals("renren_refreshtoken")){
							configInfo.strRenRenRefreshToken = text;
						}else if(strTag.equals("renren_savetime")){
							configInfo.strRenRenSaveTime = text;
						}else if(strTag.equals("renren_nickname")){
							configInfo.strRenRenNickName = text;
						}else if(strTag.equals("renren_uid")){
							configInfo.strRenRenUid = text;
						}else if(strTag.equals("qzone_accesstoken")){
							configInfo.strQzoneAccessToken = text;
						}else if(strTag.equals("qzone_expiresin")){
							configInfo.strQzoneExpiresIn = text;
						}else if(strTag.equals("qzone_openid")){
							configInfo.strQzoneOpenId = text;
						}else if(strTag.equals("qzone_savetime")){
							configInfo.strQzoneSaveTime = text;
						}else if(strTag.equals("qzone_nickname")){
							configInfo.strQzoneNickName = text;
						}else if(strTag.equals("facebook_accesstoken")){
							configInfo.strFaceBookAccessToken = text;
						}else if(strTag.equals("facebook_expiresin")){
							configInfo.strFaceBookExpiresIn = text;
						}else if(strTag.equals("facebook_userid")){
							configInfo.strFaceBookUserId = text;
						}else if(strTag.equals("facebook_savetime")){
							configInfo.strFaceBookSaveTime = text;
						}else if(strTag.equals("facebook_nickname")){
							configInfo.strFaceBookNickName = text;
						}else if(strTag.equals("tumblr_token")){
							configInfo.strTumblrAccessToken = text;
						}else if(strTag.equals("tumblr_tokensecret")){
							configInfo.strTumblrAccessTokenSecret = text;
						}else if(strTag.equals("tumblr_username")){
							configInfo.strTumblrUserName = text;
						}else if(strTag.equals("tumblr_hosthome")){
							configInfo.strTumblrHostHome = text;
						}else if(strTag.equals("Twitter_token")){
							configInfo.strTwitterAccessToken = text;
						}else if(strTag.equals("Twitter_tokensecret")){
							configInfo.strTwitterAccessTokenSecret = text;
						}else if(strTag.equals("Twitter_username")){
							configInfo.strTwitterUserName = text;
						}else if(strTag.equals("Twitter_id")){
							configInfo.strTwitterId = text;
						}else if(strTag.equals("Douban_token")){
							configInfo.strDoubanAccessToken = text;
						}else if(strTag.equals("Douban_tokensecret")){
							configInfo.strDoubanAccessTokenSecret = text;
						}else if(strTag.equals("Douban_username")){
							configInfo.strDoubanUserName = text;
						}else if(strTag.equals("Douban_id")){
							configInfo.strDoubanId = text;
						}else if(strTag.equals("sina_switch")){
							configInfo.boolSinaWeiboSwitch = text.equals("1") ? true : false;
						}else if(strTag.equals("poco_switch")){
							configInfo.boolPocoWeiboSwitch = text.equals("1") ? true : false;
						}else if(strTag.equals("qq_switch")){
							configInfo.boolQQWeiboSwitch = text.equals("1") ? true : false;
						}else if(strTag.equals("renren_switch")){
							configInfo.boolRenRenSwitch = text.equals("1") ? true : false;
						}else if(strTag.equals("qzone_switch")){
							configInfo.boolQzoneSwitch = text.equals("1") ? true : false;
						}else if(strTag.equals("facebook_switch")){
							configInfo.boolFaceBookSwitch = text.equals("1") ? true : false;
						}else if(strTag.equals("tumblr_switch")){
							configInfo.boolTumblrSwitch = text.equals("1") ? true : false;
						}else if(strTag.equals("Douban_switch")){
							configInfo.boolDoubanSwitch = text.equals("1") ? true : false;
						}else if(strTag.equals("Twitter_switch")){
							configInfo.boolTwitterSwitch = text.equals("1") ? true : false;
						}else if(strTag.equals("WeiXin_switch")){
							configInfo.boolWeiXinSwitch = text.equals("1") ? true : false;
						}
					}
					break;
				}

				evtType = xmlParser.next();
			}

			isr.close();
			is.close();
		}
		
		// Set even when no file exists, so appVersion is then the empty string.
		appVersion = appVer;
		
		// Clears the web cache on a first run, or when the stored version differs from the running
		// one. Example: stored "2.1" with running "2.2" clears it. An empty or missing app_ver
		// skips the version comparison.
		if(isFirstRun() || (appVer.length() > 0 && !appVer.equals(Utils.getAppVersionNoSuffix(context)))){
			Utils.clearWebCacheFolder(context);
		}
		
		// Runs after the file has been parsed and the cache check done, on every call whether or
		// not the file existed.
		ConfigIni.readConfig(context.getResources());
	}
	

	/**
	 * Rebuilds the entire document from the live object on every call, so any value not written
	 * here is absent from the next readConfig. It returns false on any write exception and leaves
	 * the live settings untouched.
	 */
	public static boolean saveConfig(Context context) {
		StringBuffer content = new StringBuffer();
		content.append("<config>\n");
		content.append("\t<login_info>\n");
		// Login fields go in CDATA sections passed through cdataText. The app and account fields
		// use escaped element text from xmlText. readConfig's nextText yields the plain text for
		// both.
		content.append("\t\t<nick><![CDATA[" + cdataText(configInfo.strNickname) +
				"]]></nick>\n");
		content.append("\t\t<icon><![CDATA[" + cdataText(configInfo.strUserIcon) + "]]></icon>\n");
		content.append("\t\t<role><![CDATA[" + cdataText(configInfo.strRole) + "]]></role>\n");
		content.append("\t\t<login_phone><![CDATA[" + cdataText(configInfo.strLoginPhoneNum) + "]]></login_phone>\n");
		content.append("\t\t<token><![CDATA[" + cdataText(configInfo.strToken) + "]]></token>\n");
		content.append("\t\t<token_expirein><![CDATA[" + cdataText(configInfo.strTokenExpireIn) + "]]></token_expirein>\n");
		content.append("\t\t<refresh_token><![CDATA[" + cdataText(configInfo.strRefreshToken) + "]]></refresh_token>\n");
		content.append("\t\t<location_id><![CDATA[" + cdataText(configInfo.strLocationId) + "]]></location_id>\n");
		content.append("\t\t<location_name><![CDATA[" + cdataText(configInfo.strLocationName) + "]]></location_name>\n");
		// The uid is passed through JniUtils.encryptStr before writing. On reading, decryptStr is
		// applied only when the stored text is longer than 17 characters.
		content.append("\t\t<uid><![CDATA[" + cdataText(JniUtils.encryptStr(configInfo.strUid)) + "]]></uid>\n");
		content.append("\t\t<psw>" + xmlText(configInfo.strPwd) + "</psw>\n");
		content.append("\t</login_info>\n");
		content.append("\t<app_info>\n");
		// Always 0, so the next readConfig treats the app as already run and skips the first-run
		// cache clear.
		content.append("\t\t<first_run>0</first_run>\n");
		
		// Records the running version, so the next readConfig can compare it and clear the web
		// cache after an update.
		String appVer = Utils.getAppVersionNoSuffix(context);
		
		content.append("\t\t<app_ver>" + xmlText(appVer) + "</app_ver>\n");
		content.append("\t\t<debug_mode>"+(configInfo.boolDebugMode ? 1 : 0)+"</debug_mode>\n");
		content.append("\t\t<debug_appver>"+(configInfo.boolDebugAppVer ? 1 : 0)+"</debug_appver>\n");
		content.append("\t\t<debug_cacheonoff>"+(configInfo.boolDebugCacheOnOff ? 1 : 0)+"</debug_cacheonoff>\n");
		
		content.append("\t\t<msgsound>"+(configInfo.boolMsgSound ? 1 : 0)+"</msgsound>\n");
		content.append("\t\t<msgvibrate>"+(configInfo.boolMsgVibrate ? 1 : 0)+"</msgvibrate>\n");
		content.append("\t\t<dontupdatever>" + xmlText(configInfo.strDontUpdateVer)+"</dontupdatever>\n");	
		content.append("\t\t<helpflags>" + xmlText(configInfo.strHelpFlags)+"</helpflags>\n");
		content.append("\t\t<savepath>" + xmlText(configInfo.strSavePath) +"</savepath>\n");
		content.append("\t\t<mainfolder>" + xmlText(configInfo.strMainFolder) +"</mainfolder>\n");
		content.append("\t\t<debugurl>" + xmlText(configInfo.strDebugUrl) +"</debugurl>\n");
		content.append("\t\t<homeurl>" + xmlText(configInfo.strHomeUrl) +"</homeurl>\n");
		content.append("\t\t<homeurlwifi>" + xmlText(configInfo.strHomeUrlWifi) +"</homeurlwifi>\n");
		content.append("\t\t<thirdparty_stat>"+(configInfo.boolThirdPartyStatOn ? 1 : 0) +"</thirdparty_stat>\n");
		content.append("\t\t<show_findpage>"+(configInfo.boolShowFindPage ? 1 : 0) +"</show_findpage>\n");
		content.append("\t</app_info>\n");
		content.append("\t<weibo_info>\n");
		
		content.append("\t\t<qq_token>" + xmlText(configInfo.strQQAccessToken) + "</qq_token>\n");
		content.append("\t\t<qq_tokensecret>" + xmlText(configInfo.strQQAccessTokenSecret) + "</qq_tokensecret>\n");
		content.append("\t\t<qq_username>" + xmlText(configInfo.strQQWeiboUserName) + "</qq_username>\n");
		content.append("\t\t<qq_usernick>" + xmlText(configInfo.strQQWeiboUserNick) + "</qq_usernick>\n");
		content.append("\t\t<qq_switch>"+(configInfo.boolQQWeiboSwitch ? 1 : 0) +"</qq_switch>\n");
		content.append("\t\t<sina_token2>" + xmlText(configInfo.strSinaAccessToken) + "</sina_token2>\n");
		content.append("\t\t<sina_tokensecret2>" + xmlText(configInfo.strSinaAccessTokenSecret) + "</sina_tokensecret2>\n");
		content.append("\t\t<sina_id2>" + xmlText(configInfo.strSinaUserId) + "</sina_id2>\n");
		content.append("\t\t<sina_savetime>" + xmlText(configInfo.strSinaSaveTime) + "</sina_savetime>\n");
		content.append("\t\t<sina_username2>" + xmlText(configInfo.strSinaWeiboUserName) + "</sina_username2>\n");
		content.append("\t\t<sina_usernick2>" + xmlText(configInfo.strSinaWeiboUserNick) + "</sina_usernick2>\n");
		content.append("\t\t<sina_switch>"+(configInfo.boolSinaWeiboSwitch ? 1 : 0) +"</sina_switch>\n");	
		content.append("\t\t<sina_refreshtoken>" + xmlText(configInfo.strSinaRefreshToken) + "</sina_refreshtoken>\n");
		content.append("\t\t<sina_expiresin>" + xmlText(configInfo.strSinaExpiresIn) + "</sina_expiresin>\n");
		content.append("\t\t<sina_useraccount>" + xmlText(configInfo.strSinaUserAccount) + "</sina_useraccount>\n");
		content.append("\t\t<sina_userpassword>" + xmlText(configInfo.strSinaUserPassword) + "</sina_userpassword>\n");
		content.append("\t\t<sina_profileimageurl>" + xmlText(configInfo.strSinaProfileImageUrl) + "</sina_profileimageurl>\n");
		content.append("\t\t<poco_account>" + xmlText(configInfo.strBindedPocoAccount) + "</poco_account>\n");
		content.append("\t\t<poco_switch>"+(configInfo.boolPocoWeiboSwitch ? 1 : 0) +"</poco_switch>\n");	
		content.append("\t\t<renren_accesstoken>" + xmlText(configInfo.strRenRenAccessToken) + "</renren_accesstoken>\n");
		content.append("\t\t<renren_expiresin>" + xmlText(configInfo.strRenRenExpiresIn) + "</renren_expiresin>\n");
		content.append("\t\t<renren_refreshtoken>" + xmlText(configInfo.strRenRenRefreshToken) + "</renren_refreshtoken>\n");
		content.append("\t\t<renren_savetime>" + xmlText(configInfo.strRenRenSaveTime) + "</renren_savetime>\n");
		content.append("\t\t<renren_nickname>" + xmlText(configInfo.strRenRenNickName) + "</renren_nickname>\n");
		content.append("\t\t<renren_uid>" + xmlText(configInfo.strRenRenUid) + "</renren_uid>\n");
		content.append("\t\t<renren_switch>"+(configInfo.boolRenRenSwitch ? 1 : 0) +"</renren_switch>\n");
		content.append("\t\t<qzone_accesstoken>" + xmlText(configInfo.strQzoneAccessToken) + "</qzone_accesstoken>\n");
		content.append("\t\t<qzone_expiresin>" + xmlText(configInfo.strQzoneExpiresIn) + "</qzone_expiresin>\n");
		content.append("\t\t<qzone_openid>" + xmlText(configInfo.strQzoneOpenId) + "</qzone_openid>\n");
		content.append("\t\t<qzone_savetime>" + xmlText(configInfo.strQzoneSaveTime) + "</qzone_savetime>\n");
		content.append("\t\t<qzone_nickname>" + xmlText(configInfo.strQzoneNickName) + "</qzone_nickname>\n");
		content.append("\t\t<qzone_switch>"+(configInfo.boolQzoneSwitch ? 1 : 0) +"</qzone_switch>\n");
		content.append("\t\t<facebook_accesstoken>" + xmlText(configInfo.strFaceBookAccessToken) + "</facebook_accesstoken>\n");
		content.append("\t\t<facebook_expiresin>" + xmlText(configInfo.strFaceBookExpiresIn)+ "</facebook_expiresin>\n");
		content.append("\t\t<facebook_userid>" + xmlText(configInfo.strFaceBookUserId) + "</facebook_userid>\n");
		content.append("\t\t<facebook_savetime>" + xmlText(configInfo.strFaceBookSaveTime) + "</facebook_savetime>\n");
		content.append("\t\t<facebook_nickname>" + xmlText(configInfo.strFaceBookNickName) + "</facebook_nickname>\n");
		content.append("\t\t<facebook_switch>"+(configInfo.boolFaceBookSwitch ? 1 : 0) +"</facebook_switch>\n");
		content.append("\t\t<tumblr_token>" + xmlText(configInfo.strTumblrAccessToken) + "</tumblr_token>\n");
		content.append("\t\t<tumblr_tokensecret>" + xmlText(configInfo.strTumblrAccessTokenSecret) + "</tumblr_tokensecret>\n");
		content.append("\t\t<tumblr_username>" + xmlText(configInfo.strTumblrUserName) + "</tumblr_username>\n");
		content.append("\t\t<tumblr_hosthome>" + xmlText(configInfo.strTumblrHostHome) + "</tumblr_hosthome>\n");
		content.append("\t\t<tumblr_switch>"+(configInfo.boolTumblrSwitch ? 1 : 0) +"</tumblr_switch>\n");
		content.append("\t\t<Twitter_token>" + xmlText(configInfo.strTwitterAccessToken) + "</Twitter_token>\n");
		content.append("\t\t<Twitter_tokensecret>" + xmlText(configInfo.strTwitterAccessTokenSecret) + "</Twitter_tokensecret>\n");
		content.append("\t\t<Twitter_username>" + xmlText(configInfo.strTwitterUserName) + "</Twitter_username>\n");
		content.append("\t\t<Twitter_id>" + xmlText(configInfo.strTwitterId) + "</Twitter_id>\n");
		content.append("\t\t<Twitter_switch>"+(configInfo.boolTwitterSwitch ? 1 : 0) +"</Twitter_switch>\n");
		content.append("\t\t<Douban_token>" + xmlText(configInfo.strDoubanAccessToken) + "</Douban_token>\n");
		content.append("\t\t<Douban_tokensecret>" + xmlText(configInfo.strDoubanAccessTokenSecret) + "</Douban_tokensecret>\n");
		content.append("\t\t<Douban_username>" + xmlText(configInfo.strDoubanUserName) + "</Douban_username>\n");
		content.append("\t\t<Douban_id>" + xmlText(configInfo.strDoubanId) + "</Douban_id>\n");
		content.append("\t\t<Douban_switch>"+(configInfo.boolDoubanSwitch ? 1 : 0) +"</Douban_switch>\n");
		content.append("\t</weibo_info>\n");
		content.append("</config>");

		// getBytes uses the platform default charset. readConfig's InputStreamReader also uses the
		// default, so the two match on the same device.
		byte[] data = content.toString().getBytes();

		// Same private directory readConfig resolves, so a read after a save sees this content.
		String strConfigPath = context.getDir("config", Context.MODE_PRIVATE).getAbsolutePath();			
		String strFileName = strConfigPath + "/" + configFileName;
		boolean rtn = true;
		try {
			// Opening the stream truncates any existing file. Failures in open, write, flush or
			// close are all caught and reported only through the false return.
			FileOutputStream os = new FileOutputStream(strFileName);
			os.write(data);
			os.flush();
			os.close();
		} catch (Exception e) {
			rtn = false;
		}
	
		return rtn;
	}
	
	/**
	 * Escapes the three characters that would break element text. Example: "a<b&c" becomes
	 * "a&lt;b&amp;c". The ampersand must be replaced first, or the "&" of the new entities would
	 * be escaped again. Null becomes "null".
	 */
	private static String xmlText(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	/**
	 * Splits any "]]>" across two CDATA sections so it cannot end the section early. Example:
	 * "a]]>b" becomes "a]]]]><![CDATA[>b", which the parser joins back into "a]]>b". Null becomes
	 * "null".
	 */
	private static String cdataText(String value) {
		return String.valueOf(value).replace("]]>", "]]]]><![CDATA[>");
	}
	
	// blocked uids are kept in the login user's extras under "shidle", each followed by "&SGL1&"
	public static boolean getIsBlackUser(String uid) {
		String selfUid = Configure.getLoginUid();
		MQTTChatUser user = null;
		if (selfUid != null) {
			user = UserDb.getUser(selfUid);
		}
		// Returns false when no login uid is set, when UserDb has no record for it, or when the
		// queried uid is null or blank. Example: stored "12&SGL1&34&SGL1&" with query "34" returns
		// true.
		if (user != null && uid != null && uid.trim().length() > 0) {
			HashMap<String, Object> extras = user.extras;
			if (extras.containsKey("shidle")) {
				String strShidle = (String) extras.get("shidle");
				if (strShidle != null && strShidle.contains(uid + "&SGL1&")) {
					return true;
				}
			}
		}
	
		return false;
	}
	
	/**
	 * Edits the blocked list in the logged-in user's record, creating a record with only the id
	 * set when UserDb has none. Returns true whenever a non-blank uid was processed; nothing is
	 * stored otherwise.
	 */
	public static boolean updateBlackUser(String uid, boolean is_add) {
		boolean ret = false;
		String selfUid = Configure.getLoginUid();
		MQTTChatUser user = null;
		if (selfUid != null) {
			user = UserDb.getUser(selfUid);
			if (user == null) {
				user = new MQTTChatUser();
				user.id = selfUid;
			}
		}
		
		if (user != null) {
			if (uid != null && uid.trim().length() > 0) {
				HashMap<String, Object> extras = user.extras;
				String strShidle = "";
				if (extras.containsKey("shidle")) {
					strShidle = (String) extras.get("shidle");
				}
				if (strShidle != null) {
					// Removing before appending keeps each uid at most once and moves it to the
					// end. Example: "a&SGL1&b&SGL1&" with "a" added becomes "b&SGL1&a&SGL1&".
					if (is_add) {
						strShidle = strShidle.replace(uid + "&SGL1&", "");
						strShidle = strShidle + uid + "&SGL1&";
					} else {
						// Removes every occurrence of the uid with its separator. A uid not
						// present leaves the string unchanged, but the record is still written.
						String keyBUser = uid + "&SGL1&";
						strShidle = strShidle.replaceAll(keyBUser, "");
					}
				}
				// A stored null survives both branches and is written back as null.
				extras.put("shidle", strShidle);
				user.extras = extras;
				// The whole user record, including every other extras entry, is handed to
				// UserDb.add after the edit.
				UserDb.add(user);
				ret = true;
			}
		}
	
		return ret;
	}
	
	/**
	 * Replaces the whole list, not merging with it. A null or empty list stores "". Example:
	 * ["7","9"] stores "7&SGL1&9&SGL1&". Nothing happens when no login uid is set.
	 */
	public static void setBlackUser(ArrayList<String> black_list) {
		String selfUid = Configure.getLoginUid();
		MQTTChatUser user = null;
		if(selfUid != null){
			user = UserDb.getUser(selfUid);
			if(user == null){
				user = new MQTTChatUser();
				user.id = selfUid;
			}
		}
		
		if (user != null) {
			String strShidle = "";
			if (black_list != null && black_list.size() > 0) {
				for (int i = 0; i < black_list.size(); i++) {
					String uid = black_list.get(i);
					strShidle += uid + "&SGL1&";
				}
			}
			user.extras.put("shidle", strShidle);
			UserDb.add(user);
		}
	}
	
	/////////////////////////////////////sina//////////////////////////////////////////////////
	public static void setSinaToken(String token){
		configInfo.strSinaAccessToken = token;
	}
	
	public static String getSinaToken(){
		return configInfo.strSinaAccessToken;
	}
	
	public static void setSinaTokenSecret(String tokensecret){
		configInfo.strSinaAccessTokenSecret = tokensecret;
	}
	
	public static String getSinaTokenSecret(){
		return configInfo.strSinaAccessTokenSecret;
	}
	
	public static void setSinaSwitch(boolean on){
		configInfo.boolSinaWeiboSwitch = on;
	}
	
	public static boolean getSinaSwitch(){
		return configInfo.boolSinaWeiboSwitch;
	}
	
	public static void setSinaUserName(String username){
		configInfo.strSinaWeiboUserName = username;
	}
	
	public static String getSinaUserName(){
		return configInfo.strSinaWeiboUserName;
	}
	
	/**
	 * Resets this service's token, identity, timing and profile fields to empty strings. The
	 * switch, stored account and password are kept. The change stays in memory until saveConfig.
	 */
	public static void clearSinaConfigure(){
		Configure.setSinaExpiresIn("");
		Configure.setSinaId("");
		Configure.setSinaRefreshToken("");
		Configure.setSinaToken("");
		Configure.setSinaTokenSecret("");
		Configure.setSinaUserName("");
		Configure.setSinaWeiboUserNick("");
		Configure.setSinaSaveTime("");
		Configure.setSinaProfileImageUrl("");
	}
	
	public static void setSinaWeiboUserNick(String tag){
		configInfo.strSinaWeiboUserNick = tag;
	}
	
	public static void setSinaSaveTime(String time){
		configInfo.strSinaSaveTime = time;
	}
	
	public static String getSinaWeiboUserNick(){
		return configInfo.strSinaWeiboUserNick;
	}
	
	public static String getSinaSaveTime(){
		return configInfo.strSinaSaveTime;
	}
	
	public static void setSinaId(String id){
		configInfo.strSinaUserId = id;
	}
	
	public static String getSinaId(){
		return configInfo.strSinaUserId;
	}
	
	public static void setSinaRefreshToken(String token){
		configInfo.strSinaRefreshToken = token;
	}
	
	public static String getSinaRefreshToken(){
		return configInfo.strSinaRefreshToken;
	}
	
	public static void setSinaExpiresIn(String expiresin){
		configInfo.strSinaExpiresIn = expiresin;
	}
	
	public static String getSinaExpiresIn(){
		return configInfo.strSinaExpiresIn;
	}
	
	public static void setSinaUserAccount(String account){
		configInfo.strSinaUserAccount = account;
	}
	
	public static String getSinaUserAccount(){
		return configInfo.strSinaUserAccount;
	}
	
	public static void setSinaUserPassword(String password){
		configInfo.strSinaUserPassword = password;
	}
	
	public static String getSinaUserPassword(){
		return configInfo.strSinaUserPassword;
	}
	
	public static void setSinaProfileImageUrl(String url){
		configInfo.strSinaProfileImageUrl = url;
	}
	
	public static String getSinaProfileImageUrl(){
		return configInfo.strSinaProfileImageUrl;
	}
	
	/////////////////////////////////tencent weibo/////////////////////////
	public static void setQQToken(String token){
		configInfo.strQQAccessToken = token;
	}
	
	public static String getQQToken(){
		return configInfo.strQQAccessToken;
	}
	
	public static void setQQTokenSecret(String tokensecret){
		configInfo.strQQAccessTokenSecret = tokensecret;
	}
	
	public static String getQQTokenSecret(){
		return configInfo.strQQAccessTokenSecret;
	}
	
	public static void setQQSwitch(boolean on){
		configInfo.boolQQWeiboSwitch = on;
	}
	
	public static boolean getQQSwitch(){
		return configInfo.boolQQWeiboSwitch;
	}
	
	public static void setQQUserName(String username){
		configInfo.strQQWeiboUserName = username;
	}
	
	public static String getQQUserName(){
		return configInfo.strQQWeiboUserName;
	}
	
	public static void setQQWeiboUserNick(String tag){
		configInfo.strQQWeiboUserNick = tag;
	}
	
	public static String getQQWeiboUserNick(){
		return configInfo.strQQWeiboUserNick;
	}
	
	/**
	 * Empties token, secret, user name and nickname. The service switch keeps its value.
	 */
	public static void clearQQConfigure(){
		Configure.setQQToken("");
		Configure.setQQTokenSecret("");
		Configure.setQQUserName("");
		Configure.setQQWeiboUserNick("");
	}
	
	
	/////////////////////////////////////POCO///////////////////////////////////////////

	public static boolean getPocoSwitch(){
		return configInfo.boolPocoWeiboSwitch;
	}
	
	public static void setPocoSwitch(boolean on){
		configInfo.boolPocoWeiboSwitch = on;
	}
	
	
	/////////////////////////////////////RENREN///////////////////////////////////////////
	public static void setRenRenAccessToken(String token){
		configInfo.strRenRenAccessToken = token;
	}
	
	public static String getRenRenAccessToken(){
		return configInfo.strRenRenAccessToken;
	}
	
	public static boolean getRenRenSwitch(){
		return configInfo.boolRenRenSwitch;
	}
	
	public static void setRenRenSwitch(boolean on){
		configInfo.boolRenRenSwitch = on;
	}
	
	public static void setRenRenRefreshToken(String token){
		configInfo.strRenRenRefreshToken = token;
	}
	
	public static String getRenRenRefreshToken(){
		return configInfo.strRenRenRefreshToken;
	}
	
	public static void setRenRenExpiresIn(String expiresin){
		configInfo.strRenRenExpiresIn = expiresin;
	}
	
	public static String getRenRenExpiresIn(){
		return configInfo.strRenRenExpiresIn;
	}
	
	public static void setRenRenNickName(String nickname){
		configInfo.strRenRenNickName = nickname;
	}
	
	public static String getRenRenNickName(){
		return configInfo.strRenRenNickName;
	}
	
	public static void setRenRenUid(String uid){
		configInfo.strRenRenUid = uid;
	}
	
	public static String getRenRenUid(){
		return configInfo.strRenRenUid;
	}
	
	public static void setRenRenSaveTime(String time){
		configInfo.strRenRenSaveTime = time;
	}
	
	public static String getRenRenSaveTime(){
		return configInfo.strRenRenSaveTime;
	}
	
	/**
	 * Empties the token fields, nickname and uid. The switch is not touched, so it can stay on
	 * with no token.
	 */
	public static void clearRenRenConfigure(){
		Configure.setRenRenAccessToken("");
		Configure.setRenRenExpiresIn("");
		Configure.setRenRenRefreshToken("");
		Configure.setRenRenSaveTime("");
		Configure.setRenRenNickName("");
		Configure.setRenRenUid("");
	}
	
	///////////////////////////////////////Qzone////////////////////////////////////////
	public static void setQzoneAccessToken(String token){
		configInfo.strQzoneAccessToken = token;
	}
	
	public static String getQzoneAccessToken(){
		return configInfo.strQzoneAccessToken;
	}
	
	public static boolean getQzoneSwitch(){
		return configInfo.boolQzoneSwitch;
	}
	
	public static void setQzoneSwitch(boolean on){
		configInfo.boolQzoneSwitch = on;
	}
	
	public static void setQzoneExpiresIn(String expiresin){
		configInfo.strQzoneExpiresIn = expiresin;
	}
	
	public static String getQzoneExpiresIn(){
		return configInfo.strQzoneExpiresIn;
	}
	
	public static void setQzoneNickName(String nickname){
		configInfo.strQzoneNickName = nickname;
	}
	
	public static String getQzoneNickName(){
		return configInfo.strQzoneNickName;
	}
	
	public static void setQzoneOpenId(String openid){
		configInfo.strQzoneOpenId = openid;
	}
	
	public static String getQzoneOpenId(){
		return configInfo.strQzoneOpenId;
	}
	
	public static void setQzoneSaveTime(String time){
		configInfo.strQzoneSaveTime = time;
	}
	
	public static String getQzoneSaveTime(){
		return configInfo.strQzoneSaveTime;
	}
	
	/**
	 * Empties token, expiry, open id, save time and nickname. The switch is left unchanged.
	 */
	public static void clearQzoneConfigure(){
		Configure.setQzoneAccessToken("");
		Configure.setQzoneExpiresIn("");
		Configure.setQzoneOpenId("");
		Configure.setQzoneSaveTime("");
		Configure.setQzoneNickName("");
	}
	////////////////////////////////////////FaceBook///////////////////////////////
	public static void setFaceBookAccessToken(String token){
		configInfo.strFaceBookAccessToken = token;
	}
	
	public static String getFaceBookAccessToken(){
		return configInfo.strFaceBookAccessToken;
	}
	
	public static boolean getFaceBookSwitch(){
		return configInfo.boolFaceBookSwitch;
	}
	
	public static void setFaceBookSwitch(boolean on){
		configInfo.boolFaceBookSwitch = on;
	}
	
	public static void setFaceBookExpiresIn(String expiresin){
		configInfo.strFaceBookExpiresIn = expiresin;
	}
	
	public static String getFaceBookExpiresIn(){
		return configInfo.strFaceBookExpiresIn;
	}
	
	public static void setFaceBookNickName(String nickname){
		configInfo.strFaceBookNickName = nickname;
	}
	
	public static String getFaceBookNickName(){
		return configInfo.strFaceBookNickName;
	}
	
	public static void setFaceBookUserId(String id){
		configInfo.strFaceBookUserId = id;
	}
	
	public static String getFaceBookUserId(){
		return configInfo.strFaceBookUserId;
	}
	
	public static void setFaceBookSaveTime(String time){
		configInfo.strFaceBookSaveTime = time;
	}
	
	public static String getFaceBookSaveTime(){
		return configInfo.strFaceBookSaveTime;
	}
	
	/**
	 * Empties token, expiry, user id, save time and nickname. The switch is left unchanged.
	 */
	public static void clearFacebookConfigure(){
		Configure.setFaceBookAccessToken("");
		Configure.setFaceBookExpiresIn("");
		Configure.setFaceBookUserId("");
		Configure.setFaceBookSaveTime("");
		Configure.setFaceBookNickName("");
	}
	
	/////////////////////////////////////TumBlr////////////////////////
	public static void setTumblrToken(String token){
		configInfo.strTumblrAccessToken = token;
	}
	
	public static String getTumblrToken(){
		return configInfo.strTumblrAccessToken;
	}
	
	public static boolean getTumblrSwitch(){
		return configInfo.boolTumblrSwitch;
	}
	
	public static void setTumblrSwitch(boolean on){
		configInfo.boolTumblrSwitch = on;
	}
	
	public static void setTumblrTokenSecret(String tokensecret){
		configInfo.strTumblrAccessTokenSecret = tokensecret;
	}
	
	public static String getTumblrTokenSecret(){
		return configInfo.strTumblrAccessTokenSecret;
	}
	
	public static void setTumblrUserName(String username){
		configInfo.strTumblrUserName = username;
	}
	
	public static String getTumblrUserName(){
		return configInfo.strTumblrUserName;
	}
	
	public static void setTumblrHostHome(String hosthome){
		configInfo.strTumblrHostHome = hosthome;
	}
	
	public static String getTumblrHostHome(){
		return configInfo.strTumblrHostHome;
	}
	
	/**
	 * Empties host home, token, secret and user name. The switch is left unchanged.
	 */
	public static void clearTumblrConfigure(){
		Configure.setTumblrHostHome("");
		Configure.setTumblrToken("");
		Configure.setTumblrTokenSecret("");
		Configure.setTumblrUserName("");
	}
	
	///////////////////////////////////Twitter///////////////////////////////////////////
	public static void setTwitterToken(String token){
		configInfo.strTwitterAccessToken = token;
	}
	
	public static String getTwitterToken(){
		return configInfo.strTwitterAccessToken;
	}
	
	public static boolean getTwitterSwitch(){
		return configInfo.boolTwitterSwitch;
	}
	
	public static void setTwitterSwitch(boolean on){
		configInfo.boolTwitterSwitch = on;
	}
	
	public static void setTwitterId(String id){
		configInfo.strTwitterId = id;
	}
	
	public static String getTwitterId(){
		return configInfo.strTwitterId;
	}
	
	public static void setTwitterTokenSecret(String tokensecret){
		configInfo.strTwitterAccessTokenSecret = tokensecret;
	}
	
	public static String getTwitterTokenSecret(){
		return configInfo.strTwitterAccessTokenSecret;
	}
	
	public static void setTwitterUserName(String username){
		configInfo.strTwitterUserName = username;
	}
	
	public static String getTwitterUserName(){
		return configInfo.strTwitterUserName;
	}
	
	/**
	 * Empties id, token, secret and user name. The switch is left unchanged.
	 */
	public static void clearTwitterConfigure(){
		Configure.setTwitterId("");
		Configure.setTwitterToken("");
		Configure.setTwitterTokenSecret("");
		Configure.setTwitterUserName("");
	}
	
	///////////////////////////////Douban///////////////////////////////////////////
	public static void setDoubanToken(String token){
		configInfo.strDoubanAccessToken = token;
	}
	
	public static String getDoubanToken(){
		return configInfo.strDoubanAccessToken;
	}
	
	public static boolean getDoubanSwitch(){
		return configInfo.boolDoubanSwitch;
	}
	
	public static void setDoubanSwitch(boolean on){
		configInfo.boolDoubanSwitch = on;
	}
	
	public static void setDoubanId(String id){
		configInfo.strDoubanId = id;
	}
	
	public static String getDoubanId(){
		return configInfo.strDoubanId;
	}
	
	public static void setDoubanTokenSecret(String tokensecret){
		configInfo.strDoubanAccessTokenSecret = tokensecret;
	}
	
	public static String getDoubanTokenSecret(){
		return configInfo.strDoubanAccessTokenSecret;
	}
	
	public static void setDoubanUserName(String username){
		configInfo.strDoubanUserName = username;
	}
	
	public static String getDoubanUserName(){
		return configInfo.strDoubanUserName;
	}
	
	/**
	 * Empties id, token, secret and user name. The switch is left unchanged.
	 */
	public static void clearDoubanConfigure(){
		Configure.setDoubanId("");
		Configure.setDoubanToken("");
		Configure.setDoubanTokenSecret("");
		Configure.setDoubanUserName("");
	}
	
	/**
	 * Read back through getDontUpdateVer and saved as dontupdatever by saveConfig.
	 */
	public static final void setDontUpdateVer(String newVersion) {
		configInfo.strDontUpdateVer = newVersion;
	}
	
	public static boolean getWeiXinSwitch(){
		return configInfo.boolWeiXinSwitch;
	}
	
	public static void setWeiXinSwitch(boolean on){
		configInfo.boolWeiXinSwitch = on;
	}
}
