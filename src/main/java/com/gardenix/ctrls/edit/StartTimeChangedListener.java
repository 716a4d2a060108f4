/*
 * Copies the picker's hour and minute into choose.time1 on every change, leaving the calendar's
 * date, seconds and other fields as they were.
 */
package com.gardenix.ctrls.edit;

import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;

import java.util.Calendar;

class StartTimeChangedListener implements OnTimeChangedListener {
	final TimeChoose choose;
	StartTimeChangedListener(TimeChoose choose) {
		this.choose = choose;
	}
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		choose.time1.set(Calendar.HOUR_OF_DAY, hourOfDay);
		choose.time1.set(Calendar.MINUTE, minute);
	}
}
