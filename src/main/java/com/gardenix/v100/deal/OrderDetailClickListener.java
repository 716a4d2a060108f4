/*
 * Opens the page loaded for PAGE_ORDEREVALUATE as a popup for the tapped order. The order's
 * orderId and goodsId go in a map under "orderSN" and "goodsID" through callMethod("setParams",
 * ...), which runs before popupPage so the page has them when it is shown.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.ACTOrderInfo;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.yyseller.Main;

import java.util.HashMap;

class OrderDetailClickListener implements View.OnClickListener {
    final OrderItemView itemView;
    private final ACTOrderInfo orderInfo;

    OrderDetailClickListener(OrderItemView itemView, ACTOrderInfo info) {
        this.itemView = itemView;
        this.orderInfo = info;
    }

    @Override
    public void onClick(View v) {
        IPage orderDetailPage = PageLoader.loadPage(PageLoader.PAGE_ORDEREVALUATE, this.itemView.getContext());
        HashMap<String, String> params = new HashMap<>();
        params.put("orderSN", this.orderInfo.orderId);
        params.put("goodsID", this.orderInfo.goodsId);
        orderDetailPage.callMethod("setParams", params);
        Main.getInstance_2().popupPage(orderDetailPage);
    }
}
