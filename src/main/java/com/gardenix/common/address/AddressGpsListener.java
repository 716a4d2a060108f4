/*
 * Connects the map input item to the city and street-address fields of the edit form. Before a
 * keyword search it gives the map the city value followed by the address text, and after a
 * position is picked it fills the address field from the chosen place, but only while that field
 * is still empty.
 */
package com.gardenix.common.address;

import android.text.TextUtils;

import com.gardenix.common.position.SearchPositionPage;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.ctrls.edit.MapInputItem;

class AddressGpsListener implements MapInputItem.OnGPSListener {
  private final AttributeItem cityItem;
  private final InputItem addressItem;
  private final MapInputItem gpsItem;

  AddressGpsListener(AddOrEditAddressPage page, MapInputItem gpsItem, AttributeItem cityItem, InputItem addressItem) {
    this.page = page;
    this.gpsItem = gpsItem;
    this.cityItem = cityItem;
    this.addressItem = addressItem;
  }

  @Override
  public void onPositionFinish(SearchPositionPage.PositionInfo positionInfo) {
    // Any address the user already typed is left untouched.
    if (!TextUtils.isEmpty(addressItem.getItemInfo().value)) {
      return;
    }
    InputItemInfo info = addressItem.getItemInfo();
    info.value = positionInfo.poiItemInfo.getSnippet();
    addressItem.setItemInfo(info);
  }

  @Override
  public void onPreKeyworkSearch() {
    gpsItem.setPosition((new StringBuilder(String.valueOf(cityItem.getItemInfo().value))).append(addressItem.getItemInfo().value).toString());
  }
  final AddOrEditAddressPage page;
}
