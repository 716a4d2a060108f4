/*
 * Click handler for the goods list page's title bar. The back button hands off to the hosting
 * Activity's back handling, and the share button opens the share card page filled from the page
 * data's share info.
 */
package com.gardenix.v100.card;

import android.app.Activity;
import android.view.View;

import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

class GoodsListPage2ClickListener implements View.OnClickListener {

    final GoodsListPage2 page;

    GoodsListPage2ClickListener(GoodsListPage2 page1) {
        page = page1;
    }

    @Override
    public void onClick(View v) {
        if (v == page.backButton) {
            Activity activity = ((Activity) page.getContext());
            activity.onBackPressed();
        } else if (v == page.shareButton && page.pageData != null && page.pageData.mShareInfo != null) {
            IPage sharePage = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, page.getContext());
            sharePage.callMethod("setUserId", Configure.getLoginUid());
            sharePage.callMethod("setShareParams", page.pageData.mShareInfo.title, page.pageData.mShareInfo.content, page.pageData.mShareInfo.sinaContent, page.pageData.mShareInfo.imgurl, page.pageData.mShareInfo.linkurl, page.pageData.mShareInfo.qrcodeUrl);
            Main.getInstance_2().popupPage(sharePage);
        }
    }

}
