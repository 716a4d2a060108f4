package com.gardenix.ctrls.edit;

import android.content.Context;
import android.util.AttributeSet;

import com.gardenix.ctrls.PickerCtrl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Day column whose rows follow the length of the chosen month, reusing one row list per month
 * length.
 */
public class DateTimePicker$DayPicker extends PickerCtrl {
    /**
     * Maps a month length (28..31) to its list of two-digit labels, so each list is built once.
     */
    private final HashMap dayListCache;
    private final Calendar calendar;
    private int day;
    private int month;
    private int year;
    private int maxDays;
    private ArrayList dayItems;
    private DateTimePicker$OnDayFixListener dayFixListener;
    final DateTimePicker picker;

    public DateTimePicker$DayPicker(DateTimePicker picker, Context context) {
        this(picker, context, null);
    }

    public DateTimePicker$DayPicker(DateTimePicker picker, Context context, AttributeSet attrs) {
        this(picker, context, attrs, 0);
    }

    public DateTimePicker$DayPicker(DateTimePicker picker, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.dayListCache = new HashMap();
        this.calendar = Calendar.getInstance();
        this.dayItems = new ArrayList();
        this.day = this.calendar.get(5);
        this.month = this.calendar.get(2) + 1;
        this.year = this.calendar.get(1);
        this.picker = picker;
        this.setTextColor(-13421773);
        this.setTextSize(1, picker.textSizeDp);
        this.setLineColor(0);
        this.refreshDays();
    }

    /**
     * Month is 1..12; any other value, including 0 or 13, falls to the default and yields 30.
     * February uses the Gregorian leap rule, so 2000 has 29 days and 1900 has 28.
     */
    private int daysInMonth(int year, int month) {
        switch(month) {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
            return 31;
        case 2:
            return year % 4 == 0 && year % 100 != 0 || year % 400 == 0?29:28;
        default:
            return 30;
        }
    }

    /**
     * Keeps the rows matching the month length and reselects the stored day.
     */
    private void refreshDays() {
        int days = this.daysInMonth(this.year, this.month);
        int index;
        ArrayList list;
        // Same length as before: only the selection moves; an unknown day falls back to the first
        // row.
        if(days == this.maxDays) {
            index = this.dayItems.indexOf(DateTimePicker.twoDigitsOf(this.picker, this.day));
            this.setSel(index <= 0?0:index);
        } else {
            this.maxDays = days;
            if(!this.dayListCache.containsKey(days)) {
                list = new ArrayList();

                for(int dayNumber = 1; dayNumber <= days; ++dayNumber) {
                    list.add(DateTimePicker.twoDigitsOf(this.picker, dayNumber));
                }

                this.dayListCache.put(days, list);
            } else {
                list = (ArrayList)this.dayListCache.get(days);
            }

            index = list.indexOf(DateTimePicker.twoDigitsOf(this.picker, this.day));
            this.dayItems = list;
            // The stored day does not exist in the new month, for example the 31st after switching
            // to April; the listener is told the clamped last day.
            if(this.dayFixListener != null && index == -1) {
                this.dayFixListener.onDayFix(Integer.valueOf((String)list.get(list.size() - 1)));
            }

            // A missing day is shown as the last day of the month.
            super.setItems(list, index < 0?list.size() - 1:index);
        }

    }

    public void setCurrentDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.refreshDays();
    }

    /**
     * Clamps into 1..maxDays, so 0 becomes 1 and 40 becomes the month length.
     */
    public void setCurrentDay(int day) {
        this.day = Math.min(Math.max(day, 1), this.maxDays);
        if(this.dayItems != null) {
            int index = this.dayItems.indexOf(DateTimePicker.twoDigitsOf(this.picker, this.day));
            this.setSel(index <= 0?0:index);
        }

    }

    public void setOnDayFixListener(DateTimePicker$OnDayFixListener listener) {
        this.dayFixListener = listener;
    }
}
