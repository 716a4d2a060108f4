/*
 * Applies a tapped option from a choice popup to an attribute row. The row text, value and key all
 * come from the option at the tapped index, then the owner updates dependent rows and the popup is
 * closed.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

import com.gardenix.ctrls.ChoicePage;
import com.gardenix.yyseller.Main;

class ChoiceClickListener implements ChoicePage.OnChoiceClickListener {
  final EditInputItemInfoCtrl owner;
  private final AttributeItem item;
  private final InputItemInfo info;
  private final ChoicePage page;

  ChoiceClickListener(EditInputItemInfoCtrl owner, AttributeItem item, InputItemInfo info, ChoicePage page) {
    this.owner = owner;
    this.item = item;
    this.info = info;
    this.page = page;
  }

  @Override
  public void onClick(View view, int itemIndex) {
    // itemIndex is taken as a position in info.options, so the popup's rows must be listed in that
    // order.
    this.item.setAttributeText(((InputItemInfo)this.info.options.get(itemIndex)).value);
    this.info.value = ((InputItemInfo)this.info.options.get(itemIndex)).value;
    this.info.key = ((InputItemInfo)this.info.options.get(itemIndex)).key;
    this.owner.updateOtherVisibility(this.item.getItemInfo());
    Main.getInstance().closePopupPage(this.page);
  }
}
