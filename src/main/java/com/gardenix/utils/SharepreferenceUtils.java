package com.gardenix.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stores per-user string settings. Both the file name and every key carry the login uid, so users
 * never read each other's values.
 */
public class SharepreferenceUtils {
    public static String sharepreferenceFileName = "yuepai_userdata_";
    
    public static String yueLatestTime = "yuepai_yue_latest_time";
    public static String followLatestTime = "yuepai_follow_latest_time";
    public static String yueNum = "yuepai_yue_num";
    public static String followNum = "yuepai_follow_num";
    public static String role = "yuepai_role";
    
    
    public static String userInfoUrl = "user_info_url";
    public static String userInfoWifiUrl = "user_info_wifi_url";
    
    public static String searchHistory = "yuepai_search_history";
    public static String getStringInfo(String mKey){
        //使用系统默认方式存储数据
        SharedPreferences pref = Main.getInstance_2().getContext().getSharedPreferences(sharepreferenceFileName+Configure.getLoginUid(), Activity.MODE_PRIVATE);
        // A missing key returns an empty string, not null.
        return pref.getString(Configure.getLoginUid()+mKey, "");
    }
    //数据存储或更新
    public static void saveInfo(String mKey,String mValue){
        // A null key or value is silently skipped, so existing values cannot be cleared this way.
        if(mKey==null||mValue==null)
            return;
        SharedPreferences.Editor editor = Main.getInstance_2().getContext().getSharedPreferences(sharepreferenceFileName+Configure.getLoginUid(), Activity.MODE_PRIVATE).edit();
        editor.putString(Configure.getLoginUid()+mKey, mValue);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }
    public static void saveInfo(HashMap<String,String> values){
            if(values==null)
               return;
            SharedPreferences.Editor editor = Main.getInstance_2().getContext().getSharedPreferences(sharepreferenceFileName+Configure.getLoginUid(), Activity.MODE_PRIVATE).edit();
            Set<Map.Entry<String, String>> set = values.entrySet();
            for (Map.Entry<String, String> item : set) {
                editor.putString(Configure.getLoginUid()+item.getKey(), item.getValue());
            }
          editor.commit();
    }
}
