/*
 * Shows a page with start and end 24-hour time pickers that reads and writes an "HH:mm-HH:mm"
 * range. time1 and time2 start at the current time and seed the pickers when the view is built.
 * setDate parses a range string into them and pushes both back into the pickers, and getDateString
 * formats them into the same shape, for example "08:30-17:45".
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.gardenix.framework.BasePage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import com.gardenix.yyseller.R;

public class TimeChoose extends BasePage {
  /**
   * Shared formatter for both directions; only hour and minute are written or read.
   */
  public static final SimpleDateFormat format = new SimpleDateFormat("HH:mm");
  private TimePicker startPicker;
  private TimePicker endPicker;
  /**
   * time1 is the range start and time2 is its end; both are public, so callers can read or set
   * them directly.
   */
  public Calendar time1;
  public Calendar time2;

  public TimeChoose(Context context) {
    super(context);
    this.time1 = Calendar.getInstance(Locale.CHINA);
    this.time2 = Calendar.getInstance(Locale.CHINA);
    this.initView();
  }

  public TimeChoose(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.time1 = Calendar.getInstance(Locale.CHINA);
    this.time2 = Calendar.getInstance(Locale.CHINA);
    this.initView();
  }

  private void initView() {
    this.setBackgroundColor(this.getResources().getColor(R.color.page_bg));
    this.dateTimePickerDialog();
  }

  public void dateTimePickerDialog() {
    LinearLayout dateTimeLayout = (LinearLayout)LayoutInflater.from(this.getContext()).inflate(R.layout.timechoose, (ViewGroup)null);
    this.startPicker = (TimePicker)dateTimeLayout.findViewById(R.id.start_time_picker);
    this.endPicker = (TimePicker)dateTimeLayout.findViewById(R.id.end_time_picker);
    this.startPicker.setIs24HourView(Boolean.valueOf(true));
    this.endPicker.setIs24HourView(Boolean.valueOf(true));
    StartTimeChangedListener startListener = new StartTimeChangedListener(this);
    this.startPicker.setOnTimeChangedListener(startListener);
    EndTimeChangedListener endListener = new EndTimeChangedListener(this);
    this.endPicker.setOnTimeChangedListener(endListener);
    // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE.
    this.startPicker.setCurrentHour(Integer.valueOf(this.time1.get(11)));
    this.startPicker.setCurrentMinute(Integer.valueOf(this.time1.get(12)));
    this.endPicker.setCurrentHour(Integer.valueOf(this.time2.get(11)));
    this.endPicker.setCurrentMinute(Integer.valueOf(this.time2.get(12)));
    android.widget.RelativeLayout.LayoutParams pickerLp = new android.widget.RelativeLayout.LayoutParams(-1, -1);
    this.addView(dateTimeLayout, pickerLp);
  }

  public String getDateString() {
    // Ends any edit still in progress in either picker before time1 and time2 are formatted.
    this.startPicker.clearFocus();
    this.endPicker.clearFocus();
    return (new StringBuilder(String.valueOf(format.format(this.time1.getTime())))).append("-").append(format.format(this.time2.getTime())).toString();
  }

  public void setDate(String date) {
    String[] times = null;
    if(date != null) {
      // Splitting "08:30-17:45" on "-" gives the start and end parts. Text with no "-" sets only
      // the start, and null leaves both calendars as they were.
      times = date.split("-");
    }

    if(times != null && times.length > 0) {
      try {
        Date parsed = format.parse(times[0]);
        this.time1.setTime(parsed);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    if(times != null && times.length > 1) {
      try {
        this.time2.setTime(format.parse(times[1]));
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    // Runs even when nothing parsed, so afterwards the pickers show time1 and time2.
    this.startPicker.setCurrentHour(Integer.valueOf(this.time1.get(11)));
    this.startPicker.setCurrentMinute(Integer.valueOf(this.time1.get(12)));
    this.endPicker.setCurrentHour(Integer.valueOf(this.time2.get(11)));
    this.endPicker.setCurrentMinute(Integer.valueOf(this.time2.get(12)));
  }
}
