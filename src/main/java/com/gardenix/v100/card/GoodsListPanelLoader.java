/*
 * Fetches one page of the panel's goods list. It builds the request parameters from the login, the
 * tab's status key and the current paging window, then calls ServiceUtils.getGoodsListInfo. The
 * result, possibly null, is posted to the activity's handler as a GoodsListResultRunnable.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsListPanelLoader implements Runnable{
    final GoodsListPanel page;

    GoodsListPanelLoader(GoodsListPanel goodsListPanel) {
        this.page = goodsListPanel;
    }

    @Override
    public void run() {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", Configure.getLoginUid());
            params.put("service_status", page.getStatusKey(page.pageIndex));
            params.put("access_token", Configure.getLoginToken());
            params.put("type_id", "42");
            params.put("keyword", "");

            // The window is the offset, then the page size, comma-separated; offset 20 with
            // pageSize 10 sends "20,10".
            String limit = String.valueOf(page.offset) + "," + String.valueOf(page.pageSize);
            params.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PageDataInfo.GoodsListInfo listInfo = ServiceUtils.getGoodsListInfo(params);

        // The result is only handled on the UI thread, which clears isLoading once it is applied.
        page.activity.handlerHelper.postRunnable(new GoodsListResultRunnable(this, listInfo));
    }
}
