/*
 * Shows a date-only picker page: the layout's time picker is hidden, and the date picker starts on
 * the current day taken from a Locale.CHINA calendar. setDate parses a yyyy-MM-dd string into
 * calendar and moves the picker to it, while getDateString formats calendar back with the same
 * pattern.
 */
package com.gardenix.v140.IdentityEdit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateChoosePage extends BasePage {
	/**
	 * One shared pattern, used both for parsing in setDate and for output in getDateString.
	 */
	public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	private DatePicker datePicker;
	private TimePicker timePicker;
	/**
	 * Holds the chosen date, starting at the current time; getDateString formats this calendar
	 * rather than reading the picker.
	 */
	Calendar calendar = Calendar.getInstance(Locale.CHINA);

	public DateChoosePage(Context context) {
		super(context);
		initPid(context);
	}

	public DateChoosePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPid(context);
	}

	public DateChoosePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPid(context);
	}

	private void initDatePicker() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		LinearLayout container = (LinearLayout) inflater.inflate(R.layout.datetimepicker, null);
		datePicker = (DatePicker) container.findViewById(R.id.datepicker);
		timePicker = (TimePicker) container.findViewById(R.id.timepicker);
		timePicker.setVisibility(View.GONE);
		DateChooseChangedListener dateChangedListener = new DateChooseChangedListener(this);
		// Calendar.MONTH is zero-based, as DatePicker.init expects, so the value is passed
		// unchanged.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), dateChangedListener);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(container, params);
		LinearLayout.LayoutParams dateParams = (LinearLayout.LayoutParams) datePicker.getLayoutParams();
		dateParams.topMargin = Utils.getRealPixel2(40);
		dateParams.bottomMargin = Utils.getRealPixel2(40);
		datePicker.setLayoutParams(dateParams);
	}

	/**
	 * Each of the three constructors calls this once.
	 */
	private void initPid(Context context) {
		setBackgroundColor(getResources().getColor(R.color.page_bg));
		initDatePicker();
	}

	public String getDateString() {
		datePicker.clearFocus();
		return format.format(calendar.getTime());
	}

	public void setDate(String date) {
		try {
			// On a ParseException the calendar keeps its previous date, and the picker is reset to
			// that date below.
			calendar.setTime(format.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}

}
