/*
 * Runnable that fetches the current user's auth info. run() sends the login uid as receiver_id
 * through ServiceUtils.getAuthInfo, then posts an AuthInfoUpdater carrying the result, which may
 * be null, to page.handler.
 */
package com.gardenix.zhimaCreditUtils;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class AuthInfoFetcher implements Runnable {
   final ZhiMaAuthPage page;

   AuthInfoFetcher(ZhiMaAuthPage page) {
      this.page = page;
   }

   @Override
   public void run() {
      JSONObject obj = new JSONObject();

      try {
         obj.put("receiver_id", Configure.getLoginUid());
      } catch (JSONException e) {
         e.printStackTrace();
      }

      PageDataInfo.TextIntroCtro info = ServiceUtils.getAuthInfo(obj);
      page.handler.post(new AuthInfoUpdater(this, info));
   }
}
