/*
 * Main-thread half of contact loading: closes the progress dialog, swaps in the list read by
 * LoadContactsTask and tells the adapter to redraw.
 */
package com.gardenix.common.chat;

import android.app.Activity;

class LoadContactsResultTask implements Runnable {
    final LoadContactsTask task;

    LoadContactsResultTask(LoadContactsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.page.progressDialog != null && !((Activity) this.task.page.getContext()).isFinishing()) {
            this.task.page.progressDialog.dismiss();
        }
        this.task.page.contacts = this.task.contacts;
        this.task.page.contactsAdapter.notifyDataSetChanged();
    }
}
