/*
 * Handles clicks on the contacts list page; only the back button acts, and it passes the press to
 * the hosting Activity's back handling.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.view.View;

class ContactsBackClickListener implements View.OnClickListener {
    final ContactsListPage page;

    ContactsBackClickListener(ContactsListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == this.page.backButton) {
            ((Activity) this.page.getContext()).onBackPressed();
        }
    }
}
