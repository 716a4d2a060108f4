/*
 * Single click handler for one refund row, created anew for each bound order. It tells the clicked
 * view apart by comparing it with the row's fields by reference.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class RefundItemClickListener implements View.OnClickListener {
    final RefundOrderItemView itemView;
    private final PageDataInfo.ACTOrderInfo orderInfo;

    RefundItemClickListener(RefundOrderItemView itemView1, PageDataInfo.ACTOrderInfo info) {
        itemView = itemView1;
        orderInfo = info;
    }

    @Override
    public void onClick(View v) {
        // The top and middle strips both open the order's detail link, and only when one exists.
        if (v == itemView.topRow) {
            if (orderInfo.link != null) {
                itemView.openLink2(orderInfo.link);
            }
        } else if (v == itemView.middleRow) {
            if (orderInfo.link != null) {
                itemView.openLink2(orderInfo.link);
            }
        } else if (v == itemView.agreeRefundButton) {
            // Agreeing needs a non-empty order id and non-empty refund tips, which feed the page's
            // confirmation dialog; if either is missing, the click does nothing.
            if (!(orderInfo.orderId == null || orderInfo.orderId.length() <= 0 || orderInfo.refundTips == null || orderInfo.refundTips.length() <= 0)) {
                itemView.unRefundPage.showConfirmDialog(orderInfo.orderId, orderInfo.refundTips);
            }
        } else if (v == itemView.rejectRefundButton && orderInfo.mRefundLink != null) {
            itemView.openLink2(orderInfo.mRefundLink);
        }
    }
}
