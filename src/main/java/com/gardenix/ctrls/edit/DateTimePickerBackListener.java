/*
 * Closes the picker without reporting a choice by calling the host activity's onBackPressed, so
 * the picker's context must be an Activity.
 */
package com.gardenix.ctrls.edit;

import android.app.Activity;
import android.view.View;

class DateTimePickerBackListener implements View.OnClickListener {
    final DateTimePicker picker;

    DateTimePickerBackListener(DateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        ((Activity) picker.getContext()).onBackPressed();
    }
}
