/*
 * Dispatches clicks on the home page by comparing the clicked view with the page's fields. Back
 * hands off to the Activity. Level, intro and share need loaded pageInfo and do nothing before it
 * arrives. Edit opens the seller edit page, and credit opens a credit page with the score.
 */
package com.gardenix.v100.card;

import android.app.Activity;
import android.view.View;

import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

class HomePageClickListener implements View.OnClickListener {

    final HomePage page;

    HomePageClickListener(HomePage page1) {
        page = page1;
    }

    @Override
    public void onClick(View v) {
        if (v == page.backButton) {
            Activity act = ((Activity) page.getContext());
            act.onBackPressed();
        } else if (v == page.sellerLevelLayout) {
            // The level link needs pageInfo, its seller level and that level's tradeNum all to be
            // present.
            if (page.pageInfo != null && page.pageInfo.mSellerLevel != null
                    && page.pageInfo.mSellerLevel.tradeNum != null) {
                Main.getInstance_2().openLink(
                        page.pageInfo.mSellerLevel.tradeNum.link);
            }
        } else if (v == page.introEntryLayout) {
            if (page.pageInfo != null) {
                Main.getInstance_2().openLink(page.pageInfo.mDetailLink);
            }
        } else if (v == page.shareButton) {
            // Unlike the goods list share, this passes eight parameters, adding welfareStr and
            // pageTitle after the QR code URL.
            if (page.pageInfo != null && page.pageInfo.mShareInfo != null) {
                IPage p = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, page.getContext());
                p.callMethod("setUserId", Configure.getLoginUid());
                p.callMethod("setShareParams", page.pageInfo.mShareInfo.title,
                        page.pageInfo.mShareInfo.content, page.pageInfo.mShareInfo.sinaContent,
                        page.pageInfo.mShareInfo.imgurl, page.pageInfo.mShareInfo.linkurl, page.pageInfo.mShareInfo.qrcodeUrl,
                        page.pageInfo.mShareInfo.welfareStr, page.pageInfo.mShareInfo.pageTitle);
                Main.getInstance_2().popupPage(p);
            }
        } else if (v == page.editButton) {
            // Edit needs no page info, so it works before loading finishes.
            IPage p = PageLoader.loadPage(PageLoader.PAGE_EDIT_SELLER, page.getContext());
            Main.getInstance_2().popupPage(p);
        } else if (v == page.creditLayout) {

            if (this.page.pageInfo != null) {
                // The local named page shadows the field, so this.page is used to reach the home
                // page.
                SesameCreditPage page = new SesameCreditPage(this.page.getContext());
                // As in the other branches, pageInfo is checked for null above.
                page.setSesameVaule(this.page.pageInfo.creditScore);
                Main.getInstance_2().popupPage(page);
            }
        }
    }

}
