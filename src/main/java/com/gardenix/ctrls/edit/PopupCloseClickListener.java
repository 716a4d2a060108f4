/*
 * Closes the given range page through Main's closePopupPage when the attached view is clicked;
 * nothing else is changed.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

import com.gardenix.yyseller.Main;

class PopupCloseClickListener implements View.OnClickListener {
  final EditInputItemInfoCtrl owner;
  private final ChoiceShowRangePage page;

  PopupCloseClickListener(EditInputItemInfoCtrl owner, ChoiceShowRangePage page) {
    this.owner = owner;
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    Main.getInstance().closePopupPage(this.page);
  }
}
