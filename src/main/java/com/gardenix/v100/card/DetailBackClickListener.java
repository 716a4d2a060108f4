/*
 * Treats a tap on the DetailPage back button like the system back key by calling onBackPressed on
 * the page's context, which is cast to an Activity.
 */
package com.gardenix.v100.card;

import android.app.Activity;
import android.view.View;

class DetailBackClickListener implements View.OnClickListener {
    final DetailPage page;

    DetailBackClickListener(DetailPage detailPage){
        this.page = detailPage;
    }

    @Override
    public void onClick(View view)
    {
        if (view == this.page.backButton)
            ((Activity)this.page.getContext()).onBackPressed();
    }
}
