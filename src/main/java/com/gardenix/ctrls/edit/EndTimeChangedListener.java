/*
 * Copies the picker's hour and minute into choose.time2 on every change, leaving the calendar's
 * date, seconds and other fields as they were.
 */
package com.gardenix.ctrls.edit;

import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;

import java.util.Calendar;

class EndTimeChangedListener implements OnTimeChangedListener {
	final TimeChoose choose;
	EndTimeChangedListener(TimeChoose choose) {
		this.choose = choose;
	}
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		choose.time2.set(Calendar.HOUR_OF_DAY, hourOfDay);
		choose.time2.set(Calendar.MINUTE, minute);	
	}
}
