package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Reads contacts in the background, then posts the UI refresh to the main thread.
 */
class LoadContactsTask implements Runnable {
    final ContactsListPage page;
    ArrayList contacts;

    LoadContactsTask(ContactsListPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Only read here; the posted task swaps the adapter's list on the main thread, right
        // before announcing the change.
        this.contacts = this.page.readContacts();
        (new Handler(Looper.getMainLooper())).post(new LoadContactsResultTask(this));
    }
}
