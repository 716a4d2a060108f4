/*
 * Closes the given ChoicePage popup through the Main singleton on click and leaves the edited
 * item's info as it was.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

import com.gardenix.ctrls.ChoicePage;
import com.gardenix.yyseller.Main;

class PopupCloseListener implements View.OnClickListener {
    final EditInputItemInfoCtrl ctrl;
    private final ChoicePage choicePage;

    PopupCloseListener(EditInputItemInfoCtrl editInputItemInfoCtrl, ChoicePage choicePage) {
        this.ctrl = editInputItemInfoCtrl;
        this.choicePage = choicePage;
    }

    @Override
    public void onClick(View view) {
        Main.getInstance().closePopupPage(this.choicePage);
    }
}
