/*
 * Routes clicks on the auth state page by comparing the clicked view with its back, single, left
 * and right buttons. The single and left buttons use entry 0 of pageInfo.mBtns and the right
 * button uses entry 1. Opening a link is followed by page.reloadDelayed. When a link is missing, a
 * dialog is shown instead, and its OK listener does the reload.
 */
package com.gardenix.index;

import android.app.Activity;
import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertDialog;
import com.gardenix.yyseller.Main;

class AuthenticateClickListener implements View.OnClickListener {
    final AuthenticateStatePage page;

    AuthenticateClickListener(AuthenticateStatePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The back button casts the page context to an Activity, so the page must live inside one.
        if(v == this.page.backButton) {
            ((Activity)this.page.getContext()).onBackPressed();
        } else if(v == this.page.singleButton) {
            // A click before the page info loads, or with no button entries, does nothing.
            if(this.page.pageInfo != null && this.page.pageInfo.mBtns != null && this.page.pageInfo.mBtns.size() > 0) {
                // Status 0 with a null link shows the explanatory dialog instead of opening
                // anything; any other status opens the link as given.
                if(this.page.pageInfo.status == 0) {
                    if(((PageDataInfo.TextIntroCtro)this.page.pageInfo.mBtns.get(0)).link != null) {
                        Main.getInstance().openLink(((PageDataInfo.TextIntroCtro)this.page.pageInfo.mBtns.get(0)).link);
                        this.page.reloadDelayed();
                    } else {
                        AlertDialog dialog = new AlertDialog(this.page.getContext());
                        dialog.setMessage("该品类暂不支持移动端发布功能，请到PC端进行编辑");
                        dialog.setPositiveButton("确定", new FirstDialogClickListener(this));
                        dialog.show();
                    }
                } else {
                    Main.getInstance().openLink(((PageDataInfo.TextIntroCtro)this.page.pageInfo.mBtns.get(0)).link);
                    this.page.reloadDelayed();
                }
            }
        } else if(v == this.page.leftButton) {
            if(this.page.pageInfo != null && this.page.pageInfo.mBtns != null && this.page.pageInfo.mBtns.size() > 0) {
                Main.getInstance().openLink(((PageDataInfo.TextIntroCtro)this.page.pageInfo.mBtns.get(0)).link);
            }

            // The reload runs even when there is no button entry, unlike the single and right
            // buttons.
            this.page.reloadDelayed();
        } else if(v == this.page.rightButton) {
            // At least two entries are needed: with a single entry, the right button does nothing.
            if(this.page.pageInfo != null && this.page.pageInfo.mBtns != null && this.page.pageInfo.mBtns.size() > 1) {
                if(this.page.pageInfo.status == 0) {
                    if(((PageDataInfo.TextIntroCtro)this.page.pageInfo.mBtns.get(1)).link != null) {
                        Main.getInstance().openLink(((PageDataInfo.TextIntroCtro)this.page.pageInfo.mBtns.get(1)).link);
                        this.page.reloadDelayed();
                    } else {
                        AlertDialog dialog = new AlertDialog(this.page.getContext());
                        dialog.setMessage("该品类暂不支持移动端发布功能，请到PC端进行编辑");
                        dialog.setPositiveButton("确定", new SecondDialogClickListener(this));
                        dialog.show();
                    }
                } else {
                    Main.getInstance().openLink(((PageDataInfo.TextIntroCtro)this.page.pageInfo.mBtns.get(1)).link);
                    this.page.reloadDelayed();
                }

            }
        }
    }
}
