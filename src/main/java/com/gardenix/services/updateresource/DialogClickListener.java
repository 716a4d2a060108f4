/*
 * Dialog click handler that holds a CheckUpdate; its onClick does nothing with either the click or
 * the held object.
 */
package com.gardenix.services.updateresource;

import android.content.DialogInterface;

class DialogClickListener
implements DialogInterface.OnClickListener {
    final CheckUpdate checkUpdate;

    DialogClickListener(CheckUpdate checkUpdate) {
        this.checkUpdate = checkUpdate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
