/*
 * Writes each date the DatePicker reports into the chooser's shared Calendar and leaves its hour
 * and minute unchanged.
 */
package com.gardenix.ctrls.edit;

import android.widget.DatePicker;

import java.util.Calendar;

class DateChangeListener implements DatePicker.OnDateChangedListener {
    final DateTimeChoose chooser;

    DateChangeListener(DateTimeChoose choose) {
        chooser = choose;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        chooser.time.set(Calendar.YEAR, year);
        // Both use zero-based months, so no adjustment is needed.
        chooser.time.set(Calendar.MONTH, monthOfYear);
        chooser.time.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }
}
