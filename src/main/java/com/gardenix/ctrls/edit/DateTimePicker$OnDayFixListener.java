package com.gardenix.ctrls.edit;

public interface DateTimePicker$OnDayFixListener {
    /**
     * Reports the day the column moved to after a month change removed the previous day.
     */
    void onDayFix(int day);
}
