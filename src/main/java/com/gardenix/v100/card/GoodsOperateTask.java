/*
 * Sends one goods operation, selling state or top state, for a single item. run builds the request
 * from the login credentials, goods id and operation, and calls the operate service. It then posts
 * the result to the main thread as an OperateResultTask together with the type, item and listener.
 */
package com.gardenix.v100.card;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsOperateTask implements Runnable {
    final GoodsListView view;
    private final PageDataInfo.GoodsInfo goodsInfo;
    private final int operateType;
    private final boolean flag;
    private final MineServicePage.OnTopListener listener;

    GoodsOperateTask(GoodsListView view, PageDataInfo.GoodsInfo goodsInfo, int operateType, boolean flag, MineServicePage.OnTopListener listener) {
        this.view = view;
        this.goodsInfo = goodsInfo;
        this.operateType = operateType;
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public void run() {
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", Configure.getLoginUid());
            object.put("goods_id", goodsInfo.goodsId);
            object.put("access_token", Configure.getLoginToken());
            // Type 2 sets selling state: flag true takes the item off sale, false puts it on sale.
            if (operateType == 2) {
                object.put("operate", flag ? "off_sell"
                        : "on_sell");
            } else if (operateType == 1) {
                object.put("operate",
                        goodsInfo.isOntop ? "on_top"
                                : "off_top");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final PageDataInfo.ResultMessage result = ServiceUtils.goodsOpreta(object);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new OperateResultTask(GoodsOperateTask.this, result, operateType, goodsInfo, listener));

    }
}
