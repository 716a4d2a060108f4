/*
 * Fetches the authentication status for the page's type: it builds a JSON request from the login
 * token, the login user id and page.typeId, then calls ServiceUtils.getAuthStatusInfo. It posts
 * the result, which may be null, to the page's handlerHelper as an AuthStatusResultUpdater.
 */
package com.gardenix.index;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class AuthStatusLoader implements Runnable {
    final AuthenticateStatePage page;

    AuthStatusLoader(AuthenticateStatePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        PageDataInfo.AuthStatusPageInfo info;
        JSONObject item = new JSONObject();

        try {
            item.put("access_token", Configure.getLoginToken());
            item.put("user_id", Configure.getLoginUid());
            item.put("type_id", this.page.typeId);
        } catch (JSONException e) {
            // A failed put is only printed, and the request still goes out with whichever fields
            // were already added.
            e.printStackTrace();
        }

        info = ServiceUtils.getAuthStatusInfo(item);
        this.page.handlerHelper.postRunnable(new AuthStatusResultUpdater(this, info));
    }
}
