/*
 * Handles clicks on the intro page. Back calls the Activity's onBackPressed. The bind button
 * builds a new ZhiMaAuthPage on every click and shows it through Main.getInstance_2().popupPage.
 */
package com.gardenix.zhimaCreditUtils;

import android.app.Activity;
import android.view.View;

import com.gardenix.yyseller.Main;

class ZhiMaPageClickListener implements View.OnClickListener {
    final ZhiMaPage page;

    ZhiMaPageClickListener(ZhiMaPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.backButton) {
            ((Activity) page.getContext()).onBackPressed();
        } else if (v == page.bindButton) {
            ZhiMaAuthPage authPage = new ZhiMaAuthPage(page.getContext());
            Main.getInstance_2().popupPage(authPage);
        }
    }
}
