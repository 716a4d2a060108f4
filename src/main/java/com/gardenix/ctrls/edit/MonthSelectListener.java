/*
 * Stores the parsed month label in the picker, then passes the year, the new month and the current
 * day to dayPicker.setCurrentDate.
 */
package com.gardenix.ctrls.edit;

import com.gardenix.ctrls.PickerCtrl;

class MonthSelectListener implements PickerCtrl.OnSelectListener {
    final DateTimePicker picker;

    MonthSelectListener(DateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelected(int index, String item) {
        picker.month = Integer.valueOf(item);
        picker.dayPicker.setCurrentDate(picker.year, picker.month, picker.day);
    }
}
