/*
 * Stores a picker's selected text as the owning picker's minute, parsed as a decimal integer.
 */
package com.gardenix.ctrls.edit;

import com.gardenix.ctrls.PickerCtrl;

class DateTimePickerSelectListener implements PickerCtrl.OnSelectListener {
  final DateTimePicker picker;

  DateTimePickerSelectListener(DateTimePicker picker) {
    this.picker = picker;
  }

  @Override
  public void onSelected(int index, String text) {
    // Non-numeric text throws NumberFormatException.
    picker.minute = Integer.valueOf(text);
  }
}
