/*
 * Turns the option indexes chosen on a range page into the row's value and key, then closes the
 * page. Values are joined with "/" and keys with ",", in the order the indexes arrive.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

import com.gardenix.yyseller.Main;

class LocationChoiceListener implements ChoiceShowRangePage.OnLocationChoiceClickListener {
  final EditInputItemInfoCtrl owner;
  private final InputItemInfo info;
  private final AttributeItem item;
  private final ChoiceShowRangePage page;

  LocationChoiceListener(EditInputItemInfoCtrl owner, InputItemInfo info, AttributeItem item, ChoiceShowRangePage page) {
    this.owner = owner;
    this.info = info;
    this.item = item;
    this.page = page;
  }

  @Override
  public void onClik(View view, int[] indexs) {
    // A null array closes the page without touching the row, while an empty one stores an empty
    // value and key.
    if(indexs != null) {
      String value = "";
      String key = "";

      for(int i = 0; i < indexs.length; ++i) {
        InputItemInfo optionInfo = (InputItemInfo)this.info.options.get(indexs[i]);
        // The last index gets no separator. For example, indexes {2, 0} over options valued A, B,
        // C and keyed a, b, c give "C/A" and "c,a".
        if(i == indexs.length - 1) {
          value = (new StringBuilder(String.valueOf(value))).append(optionInfo.value).toString();
          key = (new StringBuilder(String.valueOf(key))).append(optionInfo.key).toString();
        } else {
          value = (new StringBuilder(String.valueOf(value))).append(optionInfo.value).append("/").toString();
          key = (new StringBuilder(String.valueOf(key))).append(optionInfo.key).append(",").toString();
        }
      }

      this.item.setAttributeText(value);
      this.info.value = value;
      this.info.key = key;
    }

    Main.getInstance().closePopupPage(this.page);
  }
}
