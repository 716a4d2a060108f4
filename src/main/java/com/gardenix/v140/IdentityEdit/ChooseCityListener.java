package com.gardenix.v140.IdentityEdit;

import com.gardenix.ctrls.ChooseCityPage;
import com.gardenix.ctrls.edit.InputItemInfo;

/**
 * Writes the chosen city into the licence location row of CompanyIdentifyEditPage: the name as its value
 * and the locality id as its key.
 */
class ChooseCityListener implements ChooseCityPage.OnChooseCityListener
{
    final CompanyIdentifyEditPage page;

    ChooseCityListener(CompanyIdentifyEditPage page)
    {
        this.page = page;
    }

    @Override
    public void onCancel()
    {}

    @Override
    public void onChoose(String provinceName, String cityName, String districtName, String localityId)
    {
        InputItemInfo info = page.mAuthInfo.mCompanyLocation;
        if (info == null)
            return;
        info.value = provinceName + " " + cityName;
        info.key = localityId;
        page.mCompanyLocation.setItemInfo(info);
    }
}
