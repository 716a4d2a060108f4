/*
 * Resolves chat user profiles from the local UserDb store and from the server lookup in
 * ServiceUtils. fetchUsers sends a comma-separated id list and merges each returned profile into
 * the stored record for that id, or into a new one. The getUserInfo overloads choose between
 * server and local data, and the two setters overwrite selected fields of the stored record and
 * save it.
 */
package com.gardenix.common.mqttchat;

import com.gardenix.common.serverapi.ServiceUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
	/**
	 * Entries without an id are skipped, and a record is saved only when both icon and name are
	 * set, though unsaved records are still returned. A null or empty server reply gives an empty
	 * array.
	 */
	private static MQTTChatUser[] fetchUsers(String uids) {
		JSONObject params = new JSONObject();
		
		try {
			params.put("user_id_list", uids);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ArrayList<MQTTChatUser> userlist = new ArrayList<MQTTChatUser>();
		ArrayList<MQTTChatUser> nlist = ServiceUtils.getUserInfo(params);
		if (nlist != null && nlist.size() > 0) {
			for (MQTTChatUser nu:nlist) {
				if (nu.id != null && nu.id.length() > 0) {
					MQTTChatUser u = UserDb.getUser(nu.id);
					if (u == null) {
						u = new MQTTChatUser();
					}
					userlist.add(u);
					u.icon = nu.icon;
					u.name = nu.name;
					u.userInfoUrl = nu.userInfoUrl;
					u.grade = nu.grade;
					u.addr = nu.addr;
					u.userInfoWifiUrl = nu.userInfoWifiUrl;
					u.id = nu.id;
					u.sellerName = nu.sellerName;
					u.sellerIcon = nu.sellerIcon;
					if (u.icon != null && u.name != null)
						UserDb.add(u);
				}
			}
		}
		return userlist.toArray(new MQTTChatUser[userlist.size()]);
	}
    
	/**
	 * With refresh, the server's first result wins and the local store is the fallback; without
	 * refresh only the local store is read, which may give null.
	 */
	public static MQTTChatUser getUserInfo(String uid, boolean refresh) {
		MQTTChatUser u = null;
		if (refresh) {
			MQTTChatUser[] users = fetchUsers(uid);
			
			if (users != null && users.length > 0) {
				u = users[0];
			}
		}
		
		if (u == null) {
			u = UserDb.getUser(uid);
		}
		
		return u;
	}
	
	/**
	 * Copies the found profile into the caller's object without changing its id, and returns false
	 * with the object untouched when nothing is found.
	 */
	public static boolean getUserInfo(MQTTChatUser userinfo, boolean refresh) {
		MQTTChatUser u = getUserInfo(userinfo.id, refresh);
		if (u != null) {
			userinfo.icon = u.icon;
			userinfo.name = u.name;
			userinfo.addr = u.addr;
			userinfo.sellerIcon = u.sellerIcon;
			userinfo.sellerName = u.sellerName;
			userinfo.grade = u.grade;
			userinfo.userInfoUrl = u.userInfoUrl;
			userinfo.userInfoWifiUrl = u.userInfoWifiUrl;
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * When nothing is stored, a record holding only the id is created, so the fields are saved
	 * even for unknown users; setUserInfo below does the same for icon and name.
	 */
	public static void setSellerUserInfo(String uid, String icon, String name) {
    	MQTTChatUser u = getUserInfo(uid, false);
    	if (u == null) {
    		u = new MQTTChatUser();
    		u.id = uid;
    	}
    	u.sellerIcon = icon;
    	u.sellerName = name;
    	UserDb.add(u);
	}

	public static void setUserInfo(String uid, String icon, String name) {
    	MQTTChatUser u = getUserInfo(uid, false);
    	if (u == null) {
    		u = new MQTTChatUser();
    		u.id = uid;
    	}
    	u.icon = icon;
    	u.name = name;
    	UserDb.add(u);
	}
	
    /**
     * Fetches the given users from the server and stores them locally.
     * @param uids
     * @return
     */
	public static MQTTChatUser[] updateUserInfos(ArrayList<String> uids) {
    	// Joins the ids with commas, for example ["7","9"] gives "7,9"; a null or empty list sends
    	// an empty string.
    	StringBuffer suid = new StringBuffer();
		if (uids != null && uids.size() > 0) {
			for (int i=0;i<uids.size();i++) {
				suid.append(uids.get(i));
				if (i < uids.size()-1)
					suid.append(",");
			}
    	}
		return fetchUsers(suid.toString());
	}
}
