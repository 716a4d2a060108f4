/*
 * OK action of the dialog shown when the second button entry has no link; it also reloads the
 * page.
 */
package com.gardenix.index;

import android.view.View;

class SecondDialogClickListener implements View.OnClickListener {
    final AuthenticateClickListener owner;

    SecondDialogClickListener(AuthenticateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.page.reloadDelayed();
    }
}
