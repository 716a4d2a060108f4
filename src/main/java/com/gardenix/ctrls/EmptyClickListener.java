/*
 * Click listener whose onClick does nothing; attaching it gives a view a click handler with no
 * action.
 */
package com.gardenix.ctrls;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // ignore;
    }

    final InputPage page;

    EmptyClickListener(InputPage page) {
        super();
        this.page = page;
    }
}
