package com.gardenix.activitydetail;

import android.view.View;

import com.gardenix.common.position.SearchPositionPage;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.yyseller.Main;

/**
 * Opens the map search page; the location is set only after the page's goods info has loaded.
 */
class MapClickListener implements View.OnClickListener {
    final ActivityDetailPage page;
    private final PageDataInfo.GoodsDetailTextCtro detailText;

    MapClickListener(ActivityDetailPage p, PageDataInfo.GoodsDetailTextCtro textCtro) {
        this.page = p;
        this.detailText = textCtro;
    }

    @Override
    public void onClick(View v) {
        SearchPositionPage spage = new SearchPositionPage(this.page.getContext());
        if (this.page.goodsInfo != null) {
            spage.locationTo(this.detailText.lat, this.detailText.lon, this.detailText.value);
        }
        // The map page opens even without goods info, just without a preset location.
        Main.getInstance().popupPage(spage, true);
    }
}
