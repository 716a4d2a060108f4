/*
 * Stores the parsed year label in the picker, then passes the new year with the current month and
 * day to dayPicker.setCurrentDate.
 */
package com.gardenix.ctrls.edit;

import com.gardenix.ctrls.PickerCtrl;

class YearSelectListener implements PickerCtrl.OnSelectListener {
    final DateTimePicker picker;

    YearSelectListener(DateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelected(int index, String item) {
        picker.year = Integer.valueOf(item);
        picker.dayPicker.setCurrentDate(picker.year, picker.month, picker.day);
    }
}
