/*
 * Writes the corrected day passed to onDayFix into the picker's day field, which confirm later
 * reports.
 */
package com.gardenix.ctrls.edit;

class DayFixListener implements DateTimePicker.OnDayFixListener {
    final DateTimePicker picker;

    DayFixListener(DateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onDayFix(int autoCorrectDay) {
        picker.day = autoCorrectDay;
    }
}
