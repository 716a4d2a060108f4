/*
 * Writes the hour and minute the TimePicker reports into the chooser's shared Calendar and leaves
 * its date fields unchanged.
 */
package com.gardenix.ctrls.edit;

import android.widget.TimePicker;

import java.util.Calendar;

class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    final DateTimeChoose chooser;

    TimeChangeListener(DateTimeChoose choose) {
        chooser = choose;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // hourOfDay already runs 0–23, matching HOUR_OF_DAY.
        chooser.time.set(Calendar.HOUR_OF_DAY, hourOfDay);
        chooser.time.set(Calendar.MINUTE, minute);
    }
}
