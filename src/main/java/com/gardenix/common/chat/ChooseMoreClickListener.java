/*
 * Turns clicks on the more-options panel into numeric choices for the panel's listener: camera 1,
 * photo 2, location 3, service 4.
 */
package com.gardenix.common.chat;

import android.view.View;

class ChooseMoreClickListener implements View.OnClickListener {
    final ChooseMoreList list;

    ChooseMoreClickListener(ChooseMoreList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // Each branch checks for a listener first, so clicks are dropped when none is set; other
        // views produce no choice.
        if (v == this.list.cameraButton) {
            if (this.list.onItemChooseListener != null) {
                this.list.onItemChooseListener.onItemChoose(1);
            }
        } else if (v == this.list.photoButton) {
            if (this.list.onItemChooseListener != null) {
                this.list.onItemChooseListener.onItemChoose(2);
            }
        } else if (v == this.list.locationButton) {
            if (this.list.onItemChooseListener != null) {
                this.list.onItemChooseListener.onItemChoose(3);
            }
        } else if (v == this.list.serviceButton) {
            if (this.list.onItemChooseListener != null) {
                this.list.onItemChooseListener.onItemChoose(4);
            }
        }
    }
}
