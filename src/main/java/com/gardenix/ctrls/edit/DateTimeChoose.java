/*
 * Full-screen page that lets the user pick a date and a 24-hour time from inflated pickers and
 * reads or writes them as a yyyy-MM-dd HH:mm string. The Calendar time holds the chosen value: it
 * starts at the current moment, setDate parses into it and pushes it to both pickers, and
 * getDateString formats it. Picker changes go to DateChangeListener and TimeChangeListener, both
 * given this page.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.gardenix.framework.BasePage;
import com.gardenix.yyseller.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateTimeChoose extends BasePage{
	
	private DatePicker datePicker;
	private TimePicker timePicker;
	public	Calendar time;
	public final static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public DateTimeChoose(Context context) {
		super(context);
		time = Calendar.getInstance(Locale.CHINA);
		initView();
	}
	public DateTimeChoose(Context context, AttributeSet attr) {
		super(context, attr);
		time = Calendar.getInstance(Locale.CHINA);
		initView();
	}
	
	private void initView(){
		setBackgroundColor(getResources().getColor(R.color.transparent40));
		dateTimePickerDialog();
	}
	public void dateTimePickerDialog() {
		LinearLayout dailyog = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.datetimepicker, null);

		datePicker = (DatePicker)dailyog.findViewById(R.id.datepicker);
		timePicker = (TimePicker)dailyog.findViewById(R.id.timepicker);
		// The 24-hour view matches the HH in the format pattern.
		timePicker.setIs24HourView(true);
		TimeChangeListener timeListener = new TimeChangeListener(this);

		timePicker.setOnTimeChangedListener(timeListener);
		DateChangeListener dateListener = new DateChangeListener(this);
		// Calendar months are zero-based, the same convention DatePicker uses, so the value passes
		// between them unchanged.
		datePicker.init(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH), dateListener);
		// 添加初始值
		timePicker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(time.get(Calendar.MINUTE));
		addView(dailyog, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	public String getDateString() {
		// Focus is cleared first so a value still being typed into a picker field is committed
		// before time is formatted.
		datePicker.clearFocus();
		timePicker.clearFocus();
		return format.format(time.getTime());
	}
	
	/**
	 * On a parse failure the stack trace is printed and time keeps its previous value, which the
	 * pickers are then reset to.
	 */
	public void setDate(String date){
		try {
			time.setTime(format.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		datePicker.updateDate( time.get(Calendar.YEAR),time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH) );
		timePicker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(time.get(Calendar.MINUTE));
	}
}
