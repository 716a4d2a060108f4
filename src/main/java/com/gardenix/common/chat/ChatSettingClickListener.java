/*
 * Handles every click on the chat settings page by comparing the clicked view with the page's
 * fields: back, contact card, clear history, report, user card and the block switch. Depending on
 * the view, a branch opens another page through Main, shows a confirmation dialog or toggles the
 * stored block state.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.gardenix.common.setting.AboutPage;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.DialogUtils;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

import java.util.HashMap;

class ChatSettingClickListener implements View.OnClickListener {
    final ChatSettingPage page;

    ChatSettingClickListener(ChatSettingPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == this.page.backButton) {
            // The user-info listener is removed before leaving, so later lookups no longer update
            // this page.
            UserInfoLoader.removeNetAccessListener(this.page.netAccessListener);
            ((Activity) this.page.getContext()).onBackPressed();
        } else if (v == this.page.cardItem) {
            ChatCardPage chatPage = new ChatCardPage(this.page.getContext());
            chatPage.setUserID(this.page.userId);
            Main.getInstance().popupPage(chatPage);
        } else if (v == this.page.clearHistoryItem) {
            AlertDialog.Builder builder = DialogUtils.getAlertDialog(this.page.getContext(), false);
            // The message includes the display name currently shown in nameView.
            builder.setMessage("\n" + "确定清空和 " + this.page.nameView.getText() + " 聊天记录吗？\n");
            // The positive button slot carries the cancel label and does nothing; the clearing
            // action is on the negative slot.
            builder.setPositiveButton("取消", new CancelDialogListener(this));
            builder.setNegativeButton("清空", new ClearHistoryConfirmListener(this));
            builder.show();
        } else if (v == this.page.reportItem) {
            ReportPage reportPage = new ReportPage(this.page.getContext());
            reportPage.setUserID(this.page.userId);
            Main.getInstance().popupPage(reportPage);
        } else if (v == this.page.userCard) {
            if (this.page.userId != null) {
                // Ids longer than five characters open the buyer page, with buyer_id passed
                // through callMethod("setParams").
                if (this.page.userId.length() > 5) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("buyer_id", this.page.userId);
                    IPage sellerPage = PageLoader.loadPage(PageLoader.PAGE_BUYER, this.page.getContext());
                    sellerPage.callMethod("setParams", params);
                    Main.getInstance().popupPage(sellerPage);
                } else {
                    // For short ids, 10001 opens a fixed web link and any other id opens the about
                    // page.
                    if (this.page.userId.equals("10001")) {
                        Main.getInstance().openLink("http://service.example/mall/wallet/q_a/service_center.php?role=seller");
                    } else {
                        AboutPage aboutPage = new AboutPage(this.page.getContext());
                        Main.getInstance().popupPage(aboutPage);
                    }
                }
            }
        } else if (v == this.page.blackIcon) {
            // Asks for the opposite of the currently stored block state; the switch icon is
            // updated later from the result.
            this.page.updateBlackState(this.page.userId, !Configure.getIsBlackUser(this.page.userId));
        }
    }
}
