/*
 * Fetches one page of goods for a GoodsListView. run builds the request from the view's status,
 * offset and pageSize plus the login credentials, and calls the goods list service. It then posts
 * the result to the main thread as a GoodsListResultTask, which updates the view.
 */
package com.gardenix.v100.card;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsListLoadTask implements Runnable {
    final GoodsListView view;

    GoodsListLoadTask(GoodsListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", Configure.getLoginUid());
            object.put("service_status", view.statusText(view.serviceStatus));
            object.put("access_token", Configure.getLoginToken());
            object.put("type_id", "");
            object.put("keyword", "");
            // The limit is sent as "offset,pageSize", so offset 20 with pageSize 10 gives "20,10".
            object.put("limit", view.offset + "," + view.pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final PageDataInfo.GoodsListInfo result = ServiceUtils.getGoodsListInfo(object);
        // Views may only be touched on the main thread, hence the handler bound to the main
        // looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new GoodsListResultTask(GoodsListLoadTask.this, result));

    }

}
