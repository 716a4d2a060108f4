/*
 * Confirms the name editor: a non-empty name is passed to the page's result listener, then the
 * keyboard is hidden and the page is closed.
 */
package com.gardenix.v110.edit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class NameEditConfirmListener implements View.OnClickListener {
    final NameEditPage page;
    private final Context context;

    NameEditConfirmListener(NameEditPage nameEditPage, Context context) {
        this.page = nameEditPage;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String name = this.page.nameInput.getText();
        // An empty or null name shows a short toast saying the nickname cannot be empty and leaves
        // the page open; with no result listener set, the tap does nothing.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this.context, "昵称不能为空", 0).show();
        } else if (this.page.resultListener != null) {
            this.page.resultListener.onResult(name);
            Utils.hideInput((Activity) this.page.getContext());
            Main.getInstance_2().closePopupPage(this.page);
        }
    }
}
