/*
 * On click, loads the order-evaluate page, passes it the page's orderSn and the detail's goods id
 * as a parameter map, and pops it up over the current page.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.TradeDetailInfo;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.yyseller.Main;

import java.util.HashMap;

class OrderDetailGoodsPageClickListener implements View.OnClickListener {
    private final TradeDetailInfo detail;
    final OrderDetailPage page;

    OrderDetailGoodsPageClickListener(OrderDetailPage page, TradeDetailInfo tradeDetailInfo) {
        this.page = page;
        this.detail = tradeDetailInfo;
    }

    @Override
    public void onClick(View view) {
        IPage goodsPage = PageLoader.loadPage(PageLoader.PAGE_ORDEREVALUATE, this.page.getContext());
        HashMap params = new HashMap();
        // The keys orderSN and goodsID must match what the loaded page reads in setParams.
        params.put("orderSN", this.page.orderSn);
        params.put("goodsID", this.detail.goodsId);
        // Parameters are handed over through callMethod before the page is shown, so they are in
        // place when it appears.
        goodsPage.callMethod("setParams", params);
        Main.getInstance().popupPage(goodsPage);
    }
}
