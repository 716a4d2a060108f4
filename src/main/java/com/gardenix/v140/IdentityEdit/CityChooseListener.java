package com.gardenix.v140.IdentityEdit;

import com.gardenix.ctrls.ChooseCityPage;
import com.gardenix.ctrls.edit.InputItemInfo;

/**
 * Writes the chosen city into the location row of SellerIdentifyEditPage: the name as its value
 * and the locality id as its key.
 */
class CityChooseListener implements ChooseCityPage.OnChooseCityListener
{
    final SellerIdentifyEditPage page;

    CityChooseListener(SellerIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void onCancel()
    {}

    @Override
    public void onChoose(String provinceName, String cityName, String districtName, String localityId)
    {
        InputItemInfo info = page.authInfo.mLocationItemInfo;
        if (info == null)
            return;
        info.value = provinceName + " " + cityName;
        info.key = localityId;
        page.locationItem.setItemInfo(info);
    }
}
