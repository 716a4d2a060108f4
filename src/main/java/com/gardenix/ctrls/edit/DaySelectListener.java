/*
 * Parses the selected day label into the picker's day field, and a label that isn't a decimal
 * integer throws NumberFormatException.
 */
package com.gardenix.ctrls.edit;

import com.gardenix.ctrls.PickerCtrl;

class DaySelectListener implements PickerCtrl.OnSelectListener {
    final DateTimePicker picker;

    DaySelectListener(DateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelected(int index, String selectedDay) {
        picker.day = Integer.valueOf(selectedDay);
    }
}
