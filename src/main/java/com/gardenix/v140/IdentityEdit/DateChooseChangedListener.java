/*
 * Copies each change made in a date picker into the page's calendar and leaves the calendar's
 * time-of-day fields as they were.
 */
package com.gardenix.v140.IdentityEdit;

import android.widget.DatePicker;

import java.util.Calendar;

class DateChooseChangedListener implements DatePicker.OnDateChangedListener
{
    final DateChoosePage datePage;
    DateChooseChangedListener(DateChoosePage datePage)
    {
        this.datePage = datePage;
    }
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        datePage.calendar.set(Calendar.YEAR, year);
        // Both DatePicker and Calendar count months from zero, so the month is stored unchanged:
        // March arrives and is stored as 2.
        datePage.calendar.set(Calendar.MONTH, monthOfYear);
        datePage.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }
}
