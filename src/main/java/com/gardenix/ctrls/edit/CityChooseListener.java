/*
 * Takes a province, city and district picked on a ChooseCityPage and stores them, space-separated,
 * as the shared InputItemInfo's value. It stores the page's key alongside and pushes the info back
 * to the EditInfoItem; cancelling leaves the item unchanged.
 */
package com.gardenix.ctrls.edit;

import com.gardenix.ctrls.ChooseCityPage;

class CityChooseListener implements ChooseCityPage.OnChooseCityListener {
    final EditInputItemInfoCtrl ctrl;
    private final InputItemInfo itemInfo;
    private final EditInfoItem infoItem;

    CityChooseListener(EditInputItemInfoCtrl editInputItemInfoCtrl, InputItemInfo inputItemInfo, EditInfoItem editInfoItem) {
        this.ctrl = editInputItemInfoCtrl;
        this.itemInfo = inputItemInfo;
        this.infoItem = editInfoItem;
    }

    @Override
    public void onChoose(String province, String city, String district, String key) {
        // A null or empty district is left out, so the value is "P C" rather than "P C " with a
        // trailing space.
        if (district == null || district.isEmpty()) {
            this.itemInfo.value = new StringBuilder(String.valueOf(province)).append(" ").append(city).toString();
        } else {
            this.itemInfo.value = new StringBuilder(String.valueOf(province)).append(" ").append(city).append(" ").append(district).toString();
        }
        this.itemInfo.key = key;
        this.infoItem.setItemInfo(this.itemInfo);
    }

    @Override
    public void onCancel() {
    }
}
