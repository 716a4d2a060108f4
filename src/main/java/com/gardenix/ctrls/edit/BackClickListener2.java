package com.gardenix.ctrls.edit;

import android.app.Activity;
import android.view.View;

/**
 * Back is delegated to the hosting activity, so the picker's context must be an Activity.
 */
class BackClickListener2 implements View.OnClickListener {
    final DateTimePicker picker;

    BackClickListener2(DateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        ((Activity) picker.getContext()).onBackPressed();
    }
}
