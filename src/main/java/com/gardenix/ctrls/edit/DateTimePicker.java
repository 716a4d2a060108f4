/*
 * Builds a modal date-and-time chooser as a page: five wheel columns for year, month, day, hour
 * and minute sit in a rounded card, with a cancel and a confirm button below. Every column holds
 * zero-padded strings, so values are always looked up and selected by their text from
 * formatTwoDigits. The outer year to minute fields start at the current time and seed the columns
 * when the layout is built; setDate later pushes new values into every column and into those
 * fields. The day column rebuilds its list from the held year and month, and reports through
 * OnDayFixListener when the held day does not exist in the new month.
 */
package com.gardenix.ctrls.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.util.AttributeSet;
import com.gardenix.ctrls.PickerCtrl;
import java.util.ArrayList;
import java.util.HashMap;

public class DateTimePicker extends BasePage {
    private Calendar calendar = Calendar.getInstance();
    private DateTimePicker.RangePicker minutePicker;
    private DateTimePicker.RangePicker yearPicker;
    private DateTimePicker.RangePicker monthPicker;
    DateTimePicker.DayPicker dayPicker;
    private DateTimePicker.RangePicker hourPicker;
    /**
     * Field initializers run after the BasePage constructor returns but before initPid, so these
     * current-time values are ready as the columns' first selections. get(1), get(2)+1, get(5),
     * get(11) and get(12) read the year, the one-based month, the day of month, the 24-hour hour
     * and the minute.
     */
    int year = this.calendar.get(1);
    int month = this.calendar.get(2) + 1;
    int day = this.calendar.get(5);
    int hour = this.calendar.get(11);
    int minute = this.calendar.get(12);
    /**
     * Column text size in dp; it also sets the height of the selection band, which getLineH makes
     * twice this size.
     */
    int textSizeDp = 22;
    private TextView cancelButton;
    private TextView confirmButton;
    DateTimePicker.OnDateTimeChooseListener listener;

    /**
     * Reads the epoch-millisecond value in the default time zone and splits it into five fields,
     * turning Calendar's zero-based month into 1 to 12 before the int setDate. Seconds and
     * milliseconds are dropped.
     */
    public void setDate(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(date));
        this.setDate(calendar.get(1), calendar.get(2) + 1, calendar.get(5), calendar.get(11), calendar.get(12));
    }

    @SuppressLint({"SimpleDateFormat"})
    public void setFormatDate(String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = sdf.parse(date);
        this.setDate(d.getTime());
    }

    /**
     * The whole view tree is built before the page is passed to popupPage, so the page is complete
     * when it is handed over.
     */
    public DateTimePicker(Context context) {
        super(context);
        this.initPid(context);
        Main.getInstance_2().popupPage(this);
    }

    /**
     * Pads single digits with a leading zero: 5 gives "05", 12 stays "12" and 1900 stays "1900".
     * Column items and lookups both use this text, so they must agree.
     */
    String formatTwoDigits(int n) {
        return n < 10?"0" + n:String.valueOf(n);
    }

    // Lets the picker columns use the private two-digit formatter.
    static String twoDigitsOf(DateTimePicker picker, int value) {
        return picker.formatTwoDigits(value);
    }

    /**
     * Builds a vertical card 90% of the screen width, centred in the page (rule 13). It holds the
     * horizontal wheel row with a selection band laid over it, then a button row. Sizes go through
     * Utils.getRealPixel2.
     */
    private void initPid(Context context) {
        this.setBackgroundColor(-1728053248);
        int pidW = (int)(Utils.getScreenW() * 0.9F);
        RelativeLayout.LayoutParams pidlp = new RelativeLayout.LayoutParams(pidW, -2);
        pidlp.addRule(13);
        LinearLayout pid = new LinearLayout(context);
        this.addView(pid, pidlp);
        pid.setOrientation(1);
        GradientDrawable pidbgColor = new GradientDrawable();
        pidbgColor.setColor(-1);
        pidbgColor.setCornerRadius(Utils.getRealPixel2(12));
        pid.setBackgroundDrawable(pidbgColor);
        android.widget.LinearLayout.LayoutParams rlp = new android.widget.LinearLayout.LayoutParams(pidW, -2);
        RelativeLayout pickerL = new RelativeLayout(context);
        pid.addView(pickerL, rlp);
        RelativeLayout.LayoutParams picklp = new RelativeLayout.LayoutParams(pidW, Utils.getRealPixel2(417));
        LinearLayout pickerLL = new LinearLayout(context);
        pickerLL.setOrientation(0);
        pickerL.addView(pickerLL, picklp);
        android.widget.LinearLayout.LayoutParams p1 = new android.widget.LinearLayout.LayoutParams(Utils.getRealPixel2(110), -1);
        p1.topMargin = Utils.getRealPixel2(30);
        p1.leftMargin = Utils.getRealPixel2(70);
        p1.bottomMargin = Utils.getRealPixel2(30);
        this.yearPicker = new DateTimePicker.RangePicker(this, context);
        pickerLL.addView(this.yearPicker, p1);
        // Years span 1900 to 2100; setRange widens the span if the current year lies outside it.
        this.yearPicker.setRange(1900, 2100, this.year);
        // A short bar 3 pixels high, centred vertically (gravity 16), separates year from month; a
        // matching bar follows month.
        android.widget.LinearLayout.LayoutParams okslp = new android.widget.LinearLayout.LayoutParams(Utils.getRealPixel2(15), 3);
        okslp.gravity = 16;
        okslp.leftMargin = Utils.getRealPixel2(15);
        okslp.rightMargin = Utils.getRealPixel2(15);
        View oks = new View(context);
        oks.setBackgroundColor(-13421773);
        pickerLL.addView(oks, okslp);
        android.widget.LinearLayout.LayoutParams p2 = new android.widget.LinearLayout.LayoutParams(Utils.getRealPixel2(50), -1);
        p2.topMargin = Utils.getRealPixel2(30);
        p2.bottomMargin = Utils.getRealPixel2(30);
        this.monthPicker = new DateTimePicker.RangePicker(this, context);
        pickerLL.addView(this.monthPicker, p2);
        this.monthPicker.setRange(1, 12, this.month);
        android.widget.LinearLayout.LayoutParams omslp = new android.widget.LinearLayout.LayoutParams(Utils.getRealPixel2(15), 3);
        omslp.leftMargin = Utils.getRealPixel2(15);
        omslp.rightMargin = Utils.getRealPixel2(15);
        omslp.gravity = 16;
        View oms = new View(context);
        oms.setBackgroundColor(-13421773);
        pickerLL.addView(oms, omslp);
        android.widget.LinearLayout.LayoutParams p3 = new android.widget.LinearLayout.LayoutParams(Utils.getRealPixel2(50), -1);
        p3.topMargin = Utils.getRealPixel2(30);
        p3.bottomMargin = Utils.getRealPixel2(30);
        // The day column gets no setRange, because its constructor already filled in the days of
        // the current month from its own Calendar.
        this.dayPicker = new DateTimePicker.DayPicker(this, context);
        pickerLL.addView(this.dayPicker, p3);
        android.widget.LinearLayout.LayoutParams p4 = new android.widget.LinearLayout.LayoutParams(Utils.getRealPixel2(50), -1);
        p4.topMargin = Utils.getRealPixel2(30);
        p4.leftMargin = Utils.getRealPixel2(60);
        p4.bottomMargin = Utils.getRealPixel2(30);
        this.hourPicker = new DateTimePicker.RangePicker(this, context);
        pickerLL.addView(this.hourPicker, p4);
        this.hourPicker.setRange(0, 23, this.hour);
        // A ":" label separates hour from minute.
        android.widget.LinearLayout.LayoutParams ohlp = new android.widget.LinearLayout.LayoutParams(-2, -2);
        ohlp.gravity = 16;
        ohlp.leftMargin = Utils.getRealPixel2(15);
        ohlp.rightMargin = Utils.getRealPixel2(15);
        TextView oh = new TextView(context);
        oh.setTextColor(-13421773);
        oh.setText(":");
        pickerLL.addView(oh, ohlp);
        android.widget.LinearLayout.LayoutParams p5 = new android.widget.LinearLayout.LayoutParams(Utils.getRealPixel2(50), -1);
        p5.topMargin = Utils.getRealPixel2(30);
        p5.bottomMargin = Utils.getRealPixel2(30);
        p5.rightMargin = Utils.getRealPixel2(70);
        this.minutePicker = new DateTimePicker.RangePicker(this, context);
        pickerLL.addView(this.minutePicker, p5);
        this.minutePicker.setRange(0, 59, this.minute);
        // Overlay band 2 × textSizeDp tall, centred over the wheels, with 1-pixel lines at its top
        // and bottom (rules 10 and 12) framing the selected row. It is added after pickerLL so it
        // draws above the columns.
        RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(-1, this.getLineH());
        plp.addRule(13);
        RelativeLayout pickerlineL = new RelativeLayout(context);
        pickerlineL.setBackgroundColor(0);
        pickerL.addView(pickerlineL, plp);
        RelativeLayout.LayoutParams ulp = new RelativeLayout.LayoutParams(-1, 1);
        ulp.addRule(10);
        View upline = new View(context);
        upline.setBackgroundColor(-2236963);
        pickerlineL.addView(upline, ulp);
        RelativeLayout.LayoutParams dlp = new RelativeLayout.LayoutParams(-1, 1);
        dlp.addRule(12);
        View dline = new View(context);
        dline.setBackgroundColor(-2236963);
        pickerlineL.addView(dline, dlp);
        android.widget.LinearLayout.LayoutParams bh = new android.widget.LinearLayout.LayoutParams(-1, Utils.getRealPixel2(100));
        RelativeLayout rl3 = new RelativeLayout(context);
        pid.addView(rl3, bh);
        rl3.setMinimumHeight(Utils.getRealPixel2(15));
        RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(-1, -1);
        blp.addRule(13);
        blp.leftMargin = Utils.getRealPixel2(15);
        blp.rightMargin = Utils.getRealPixel2(15);
        LinearLayout buttonL = new LinearLayout(context);
        rl3.addView(buttonL, blp);
        ColorDrawable bbgn = new ColorDrawable(-1);
        ColorDrawable bbgf = new ColorDrawable(-657931);
        StateListDrawable cancelbg = Utils.newSelector(context, bbgn, bbgf);
        android.widget.LinearLayout.LayoutParams cbp = new android.widget.LinearLayout.LayoutParams(-1, -1);
        cbp.weight = 1.0F;
        this.cancelButton = new TextView(context);
        buttonL.addView(this.cancelButton, cbp);
        this.cancelButton.setGravity(17);
        this.cancelButton.setTextSize(1, 16.0F);
        this.cancelButton.setTextColor(-16777216);
        this.cancelButton.setBackgroundDrawable(cancelbg);
        this.cancelButton.setText("取消");
        this.cancelButton.setOnClickListener(new DateTimePickerBackListener(this));
        StateListDrawable okbg = Utils.newSelector(context, bbgn, bbgf);
        android.widget.LinearLayout.LayoutParams obp = new android.widget.LinearLayout.LayoutParams(-1, -1);
        obp.weight = 1.0F;
        this.confirmButton = new TextView(context);
        buttonL.addView(this.confirmButton, obp);
        this.confirmButton.setGravity(17);
        this.confirmButton.setTextSize(1, 16.0F);
        this.confirmButton.setTextColor(-16777216);
        this.confirmButton.setBackgroundDrawable(okbg);
        this.confirmButton.setText("确定");
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        // Adds a 1-pixel line across the top of the button row and a vertical line centred
        // horizontally (rule 14) between the two buttons.
        RelativeLayout.LayoutParams strip = new RelativeLayout.LayoutParams(-1, 1);
        View line = new View(context);
        line.setBackgroundColor(-1644826);
        rl3.addView(line, strip);
        RelativeLayout.LayoutParams strip1 = new RelativeLayout.LayoutParams(1, -1);
        strip1.addRule(14);
        View line1 = new View(context);
        line1.setBackgroundColor(-1644826);
        rl3.addView(line1, strip1);
        // Listeners are attached only after every column exists and holds its first items, so the
        // setRange and refreshDays calls made during construction never reach them.
        this.yearPicker.setOnSelectListener(new YearSelectListener(this));
        this.monthPicker.setOnSelectListener(new MonthSelectListener(this));
        this.dayPicker.setOnSelectListener(new DaySelectListener(this));
        this.dayPicker.setOnDayFixListener(new DayFixListener(this));
        this.hourPicker.setOnSelectListener(new HourSelectListener(this));
        this.minutePicker.setOnSelectListener(new DateTimePickerSelectListener(this));
    }

    /**
     * Converts textSizeDp to pixels and doubles it: at a display density of 2.0, 22dp is 44 px, so
     * the band is 88 px tall.
     */
    private int getLineH() {
        return (int)(2.0F * TypedValue.applyDimension(1, this.textSizeDp, this.getContext().getResources().getDisplayMetrics()));
    }

    /**
     * Each value goes to its column first and is then stored. The day column also takes the year
     * and month so it can resize its list to that month before picking the day. For example,
     * (2023, 2, 30, …) builds the days 01 to 28, selects "28" and calls onDayFix(28). A value
     * outside a RangePicker's items selects that column's first entry.
     */
    public void setDate(int year, int month, int day, int hour, int minute) {
        this.yearPicker.setCurrentData(year);
        this.monthPicker.setCurrentData(month);
        this.dayPicker.setCurrentDate(year, month, day);
        this.hourPicker.setCurrentData(hour);
        this.minutePicker.setCurrentData(minute);
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public void setOnDateTimeChooseListener(DateTimePicker.OnDateTimeChooseListener listener) {
        this.listener = listener;
    }

	/**
	 * Day column whose items follow the length of its held month. It keeps its own year, month and
	 * day, separate from the outer picker's fields.
	 */
	public static class DayPicker extends PickerCtrl {
	    /**
	     * Day lists keyed by month length (28 to 31), so at most four lists are ever built and
	     * then shared; dayItems points at one of them.
	     */
	    private final HashMap dayListCache;
	    private final Calendar calendar;
	    private int day;
	    private int month;
	    private int year;
	    /**
	     * Length of the list now shown. It starts at 0, so the first refreshDays always builds a
	     * list.
	     */
	    private int maxDays;
	    private ArrayList dayItems;
	    private DateTimePicker.OnDayFixListener dayFixListener;
	    final DateTimePicker picker;

	    public DayPicker(DateTimePicker picker, Context context) {
	        this(picker, context, null);
	    }

	    public DayPicker(DateTimePicker picker, Context context, AttributeSet attrs) {
	        this(picker, context, attrs, 0);
	    }

	    public DayPicker(DateTimePicker picker, Context context, AttributeSet attrs, int defStyle) {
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
	     * Gregorian leap-year rule for February: 2000 and 1996 give 29, while 1900 gives 28
	     * because it divides by 100 but not by 400. Month numbers outside 1 to 12 fall to the
	     * default and get 30.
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

	    private void refreshDays() {
	        int days = this.daysInMonth(this.year, this.month);
	        int index;
	        ArrayList list;
	        // If the month length is unchanged, only the selection moves; a day not found maps to
	        // the first item.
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

	            // Example: day 31 moving into a 30-day month is not found (-1), so onDayFix(30) is
	            // called with the last item and "30" is selected.
	            index = list.indexOf(DateTimePicker.twoDigitsOf(this.picker, this.day));
	            this.dayItems = list;
	            // The fix listener fires only when the length changes and a listener is set. The
	            // constructor's refreshDays runs before setOnDayFixListener, so the first build
	            // never reports.
	            if(this.dayFixListener != null && index == -1) {
	                this.dayFixListener.onDayFix(Integer.valueOf((String)list.get(list.size() - 1)));
	            }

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
	     * Clamps the day to 1..maxDays before selecting it, so 31 in a 30-day month selects "30".
	     * Unlike refreshDays, it never rebuilds the list or calls the fix listener.
	     */
	    public void setCurrentDay(int day) {
	        this.day = Math.min(Math.max(day, 1), this.maxDays);
	        if(this.dayItems != null) {
	            int index = this.dayItems.indexOf(DateTimePicker.twoDigitsOf(this.picker, this.day));
	            this.setSel(index <= 0?0:index);
	        }

	    }

	    public void setOnDayFixListener(DateTimePicker.OnDayFixListener listener) {
	        this.dayFixListener = listener;
	    }
	}

	public interface OnDateTimeChooseListener {
	    void OnDateTimeChoose(String dateTime);
	}

	/**
	 * Receives the day a DayPicker fell back to when its held day lies past the end of the new
	 * month's list.
	 */
	public interface OnDayFixListener {
	    void onDayFix(int day);
	}

	/**
	 * Column of consecutive integers from min to max, shown as two-digit text; it serves the year,
	 * month, hour and minute columns.
	 */
	public static class RangePicker extends PickerCtrl {
	    private ArrayList items;
	    private int min;
	    private int max;
	    final DateTimePicker picker;

	    public RangePicker(DateTimePicker picker, Context context) {
	        this(picker, context, null);
	    }

	    public RangePicker(DateTimePicker picker, Context context, AttributeSet attrs) {
	        this(picker, context, attrs, 0);
	    }

	    public RangePicker(DateTimePicker picker, Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        this.items = new ArrayList();
	        this.min = 0;
	        this.max = 0;
	        this.picker = picker;
	        this.setTextColor(-13421773);
	        this.setTextSize(1, picker.textSizeDp);
	        this.setLineColor(0);
	    }

	    /**
	     * Reselects within the existing items. A value that is not present gives index -1, and it
	     * is shown as the first item: year 2200 against 1900 to 2100 shows "1900".
	     */
	    public void setCurrentData(int value) {
	        int index = this.items.indexOf(DateTimePicker.twoDigitsOf(this.picker, value));
	        super.setItems(this.items, index <= 0?0:index);
	    }

	    /**
	     * Orders start and end and stretches the range to include current. So (1900, 2100, 1850)
	     * lists 1850 to 2100 and selects index 0, and (2100, 1900, 2000) still lists 1900 to 2100.
	     */
	    public void setRange(int start, int end, int current) {
	        this.min = Math.min(start, end);
	        this.min = Math.min(this.min, current);
	        this.max = Math.max(start, end);
	        this.max = Math.max(this.max, current);
	        // The list is refilled in place rather than replaced.
	        this.items.clear();

	        for(int value = this.min; value <= this.max; ++value) {
	            this.items.add(DateTimePicker.twoDigitsOf(this.picker, value));
	        }

	        int index = this.items.indexOf(DateTimePicker.twoDigitsOf(this.picker, current));
	        super.setItems(this.items, index <= 0?0:index);
	    }
	}
}
