package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.common.position.SearchPositionPage;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.yyseller.Main;

/**
 * Click handler for the map button on a detail row. It opens a position page centred on the row's
 * coordinates and value, and pops that page up through the main instance.
 */
class LocationClickListener implements android.view.View.OnClickListener {

    private final PageDataInfo.GoodsDetailTextCtro item;
    final ServiceDetailIntroView owner;

    LocationClickListener(ServiceDetailIntroView owner, PageDataInfo.GoodsDetailTextCtro item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        SearchPositionPage searchPage = new SearchPositionPage(this.owner.getContext());
        // The latitude, longitude and value come from the item captured when the listener was
        // built for that row.
        searchPage.locationTo(this.item.lat, this.item.lon, this.item.value);
        Main.getInstance().popupPage(searchPage);
    }
}
