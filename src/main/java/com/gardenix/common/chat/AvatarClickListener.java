/*
 * Routes a tap on a chat avatar to a profile page, a help link or the about page, depending on
 * whose avatar was tapped. onClick reads the avatar's uid and its page's chatUserId, and compares
 * the uid with the logged-in uid from Configure. It then either opens a link, or loads a page
 * through PageLoader, hands it a params map through callMethod("setParams", ...) and pops it up on
 * Main.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.common.setting.AboutPage;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

import java.util.HashMap;

class AvatarClickListener implements View.OnClickListener {
    final AvatarView avatar;

    AvatarClickListener(AvatarView avatar) {
        super();
        this.avatar = avatar;
    }

    public void onClick(View view) {
        // An avatar whose uid has not been set yet ignores taps.
        if(this.avatar.uid == null) {
            return;
        }

        // Own avatar: a login uid longer than five characters opens the seller page keyed by that
        // uid. A shorter one falls back to the chatUserId check below it.
        if(this.avatar.uid.equals(Configure.getLoginUid())) {
            if(Configure.getLoginUid().length() > 5) {
                HashMap params = new HashMap();
                params.put("seller_user_id", Configure.getLoginUid());
                IPage sellerPage = PageLoader.loadPage(PageLoader.PAGE_SELLER, this.avatar.getContext());
                sellerPage.callMethod("setParams", params);
                Main.getMainInstance().popupPage(sellerPage, true);
            }
            else if(this.avatar.page.chatUserId.equals("10001")) {
                Main.getMainInstance().openLink("http://shop.example/mall/wallet/q_a/service_center.php?role=seller");
            }
            else {
                AboutPage aboutPage = new AboutPage(this.avatar.getContext());
                Main.getMainInstance().popupPage(aboutPage, true);
            }
        }
        else if(this.avatar.uid.length() > 5) {
            HashMap params = new HashMap();
            params.put("buyer_id", this.avatar.uid);
            IPage buyerPage = PageLoader.loadPage(PageLoader.PAGE_BUYER, this.avatar.getContext());
            buyerPage.callMethod("setParams", params);
            Main.getMainInstance().popupPage(buyerPage, true);
        }
        else if(this.avatar.page.chatUserId.equals("10001")) {
            Main.getMainInstance().openLink("http://shop.example/mall/wallet/q_a/service_center.php?role=seller");
        }
        else {
            AboutPage aboutPage = new AboutPage(this.avatar.getContext());
            Main.getMainInstance().popupPage(aboutPage, true);
        }
    }
}
