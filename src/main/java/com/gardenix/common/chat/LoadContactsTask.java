package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Looper;

/**
 * Reads contacts in the background, then posts the UI refresh to the main thread.
 */
class LoadContactsTask implements Runnable {
    final ContactsListPage page;

    LoadContactsTask(ContactsListPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The list is swapped while the adapter may be in use; the change is announced only once
        // the posted task runs.
        this.page.contacts = this.page.readContacts();
        (new Handler(Looper.getMainLooper())).post(new LoadContactsResultTask(this));
    }
}
