/*
 * Sends one goods operation to the server through ServiceUtils.goodsOpreta and posts the result
 * back through the activity's handler as a GoodsOperateResultRunnable. operateType 2 puts the item
 * on sale or takes it off, according to offSell; operateType 1 sets its pin state.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsOperateRunnable implements Runnable {
    final GoodsListPanel page;
    private final PageDataInfo.GoodsInfo goodsInfo;
    private final int operateType;
    private final boolean offSell;
    private final MineServicePage.OnTopListener listener;

    GoodsOperateRunnable(GoodsListPanel goodsListPanel, PageDataInfo.GoodsInfo goodsInfo, int opType, boolean offsell, MineServicePage.OnTopListener operated) {
        this.page = goodsListPanel;
        this.goodsInfo = goodsInfo;
        this.operateType = opType;
        this.offSell = offsell;
        this.listener = operated;
    }

    @Override
    public void run() {
        JSONObject params = new JSONObject();

        try {
            params.put("user_id", Configure.getLoginUid());
            params.put("goods_id", goodsInfo.goodsId);
            params.put("access_token", Configure.getLoginToken());

            // Any other operateType sends the request without an operate key.
            if (operateType == 2) {
                params.put("operate", offSell ? "off_sell" : "on_sell");
            } else if (operateType == 1) {
                // When the toggle comes from TopToggleClickListener, isOntop has already been
                // flipped and names the requested state, so true sends on_top.
                params.put("operate", goodsInfo.isOntop ? "on_top" : "off_top");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PageDataInfo.ResultMessage goodsOpretaResult = ServiceUtils.goodsOpreta(params);
        page.activity.handlerHelper.postRunnable(new GoodsOperateResultRunnable(this, goodsOpretaResult, operateType, goodsInfo, listener));
    }
}
