/*
 * Parses the selected hour label into the picker's hour field, and a non-numeric label throws
 * NumberFormatException.
 */
package com.gardenix.ctrls.edit;

import com.gardenix.ctrls.PickerCtrl;

class HourSelectListener implements PickerCtrl.OnSelectListener {
    final DateTimePicker picker;

    HourSelectListener(DateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelected(int index, String selectedHour) {
        picker.hour = Integer.valueOf(selectedHour);
    }
}
