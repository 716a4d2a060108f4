package com.gardenix.activitydetail;

import android.view.View;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

/**
 * Selecting a part tab refreshes the price, unit, name and counts shown for that part.
 */
class PartTabClickListener implements View.OnClickListener {
    final ActivityDetailPage page;
    private final PageDataInfo.ActivityPartItem item;
    private final TextView tabView;

    PartTabClickListener(ActivityDetailPage p, TextView textView, PageDataInfo.ActivityPartItem partItem) {
        this.page = p;
        this.tabView = textView;
        this.item = partItem;
    }

    @Override
    public void onClick(View arg0) {
        ActivityDetailPage.selectPartTabOf(this.page, this.page.tabTextViews.indexOf(this.tabView));
        this.page.priceText.setText(this.item.price);
        this.page.unitText.setText(" " + this.item.unit);
        this.page.attendStrText.setText(this.item.attendStr);
        this.page.attendNumText.setText(new StringBuilder(String.valueOf(this.item.attendNum)).toString());
        this.page.totalNumText.setText(new StringBuilder(String.valueOf(this.item.totalNum)).toString());
        // With no discount text, the promotion icon and text are hidden and no image is loaded.
        if (this.item.discountStr == null || this.item.discountStr.length() <= 0) {
            this.page.promoIcon.setVisibility(8);
            this.page.promoText.setVisibility(8);
            return;
        }
        this.page.promoIcon.setVisibility(0);
        this.page.promoText.setVisibility(0);
        this.page.promoText.setText(this.item.discountStr);
        ActivityDetailPage.loadImageOf(this.page, this.item.promotionIcon, Utils.getRealPixel2(36));
    }
}
