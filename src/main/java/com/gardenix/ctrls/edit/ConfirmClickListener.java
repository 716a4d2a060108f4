/*
 * Sends the picker's fields to its listener as one "year-month-day hour:minute" string, all parts
 * but the year passed through formatTwoDigits.
 */
package com.gardenix.ctrls.edit;

import android.app.Activity;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final DateTimePicker picker;

    ConfirmClickListener(DateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        if (picker.listener != null)
            picker.listener.OnDateTimeChoose(picker.year
                    + "-" + picker.formatTwoDigits(picker.month)
                    + "-" + picker.formatTwoDigits(picker.day)
                    + " " + picker.formatTwoDigits(picker.hour)
                    + ":" + picker.formatTwoDigits(picker.minute));
        ((Activity) picker.getContext()).onBackPressed();
    }
}
