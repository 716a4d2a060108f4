/*
 * Handles a tap on a remove button by posting the removal to the current thread's looper, so it
 * runs after this click callback returns.
 */
package com.gardenix.common.photopicker;

import android.os.Handler;
import android.view.View;

class ItemRemoveClickListener implements View.OnClickListener {
	ItemRemoveClickListener(SelectedImageItem item) {
        this.item = item;
    }
    final SelectedImageItem item;

public void onClick(View v) {
        Handler handler = new Handler();
        handler.post(new ItemRemoveTask(this));
    }
}
