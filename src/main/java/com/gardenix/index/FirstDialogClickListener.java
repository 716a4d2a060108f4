/*
 * OK action of the dialog shown when the first button entry has no link; it reloads the page.
 */
package com.gardenix.index;

import android.view.View;

class FirstDialogClickListener implements View.OnClickListener {
    final AuthenticateClickListener owner;

    FirstDialogClickListener(AuthenticateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.page.reloadDelayed();
    }
}
