package com.gardenix.ctrls.edit;

import android.content.Context;
import android.util.AttributeSet;

import com.gardenix.ctrls.PickerCtrl;

import java.util.ArrayList;

/**
 * Column listing every integer in a range as two-digit text.
 */
public class DateTimePicker$RangePicker extends PickerCtrl {
    private ArrayList items;
    private int min;
    private int max;
    final DateTimePicker picker;

    public DateTimePicker$RangePicker(DateTimePicker picker, Context context) {
        this(picker, context, null);
    }

    public DateTimePicker$RangePicker(DateTimePicker picker, Context context, AttributeSet attrs) {
        this(picker, context, attrs, 0);
    }

    public DateTimePicker$RangePicker(DateTimePicker picker, Context context, AttributeSet attrs, int defStyle) {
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
     * The value must lie in the current range; otherwise the first row is selected.
     */
    public void setCurrentData(int value) {
        int index = this.items.indexOf(DateTimePicker.twoDigitsOf(this.picker, value));
        super.setItems(this.items, index <= 0?0:index);
    }

    /**
     * The range is widened to take in current and accepts start and end in either order; for
     * example start 1, end 12 and current 15 gives rows 01..15.
     */
    public void setRange(int start, int end, int current) {
        this.min = Math.min(start, end);
        this.min = Math.min(this.min, current);
        this.max = Math.max(start, end);
        this.max = Math.max(this.max, current);
        this.items.clear();

        for(int value = this.min; value <= this.max; ++value) {
            this.items.add(DateTimePicker.twoDigitsOf(this.picker, value));
        }

        int index = this.items.indexOf(DateTimePicker.twoDigitsOf(this.picker, current));
        super.setItems(this.items, index <= 0?0:index);
    }
}
