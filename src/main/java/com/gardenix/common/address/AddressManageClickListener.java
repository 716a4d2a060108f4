/*
 * Handles the manage page's title-bar buttons. Back hands off to the hosting Activity's back
 * handling. Add opens the add-or-edit page with an empty initial id and the page's selection
 * listener, so a newly saved address can be reported to the same caller.
 */
package com.gardenix.common.address;

import android.app.Activity;
import android.view.View;

import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.yyseller.Main;

class AddressManageClickListener implements View.OnClickListener {
    final AddressManagePage page;

    AddressManageClickListener(AddressManagePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view)
    {
        if (view == page.backButton) {
            // The page's context must be an Activity for this cast.
            Activity activity = (Activity) page.getContext();
            activity.onBackPressed();
        }

        if (view == page.addButton) {
            final int AddOrEdit_address_page_id = 1250071;
            IPage addpage = PageLoader.loadPage(AddOrEdit_address_page_id, page.getContext());
            addpage.callMethod("setOnSelectedListener", page.mOnSelectedListener);
            addpage.callMethod("setInitData", "");
            Main.getInstance().popupPage(addpage);
        }
    }
}
