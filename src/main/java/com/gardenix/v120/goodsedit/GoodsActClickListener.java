/*
 * Click handler for the activity goods edit page. It clears focus from the name and info inputs
 * before acting. It handles back, publish with a duplicate-request guard, picking the goods type
 * by the style's item type, and opening the rich-text detail editor.
 */
package com.gardenix.v120.goodsedit;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class GoodsActClickListener implements View.OnClickListener {
    final GoodsACTEditPage page;

    GoodsActClickListener(GoodsACTEditPage p) {
        this.page = p;
    }

    @Override
    public void onClick(View v) {
        // Clearing focus before acting lets any pending input edits settle before the data is
        // checked or a picker opens.
        this.page.nameItem.clearFocus();
        this.page.specialInfoCtrl.clearFocus();
        this.page.commonInfoCtrl.clearFocus();
        if (v == this.page.backButton) {
            ((Activity) this.page.getContext()).onBackPressed();
        } else if (v == this.page.publishButton && !this.page.isRequesting) {
            if (this.page.goodsInfo != null) {
                // The flag is set before checking, so a second tap during the check is ignored; it
                // is reset here only when the check fails.
                this.page.isRequesting = true;
                PageDataInfo.ResultMessage result = this.page.checkPublishData();
                // Only a code of 1 passes; any other code shows its message as a toast and allows
                // another try.
                if (result.code == 1) {
                    if (this.page.goodsInfo != null) {
                        this.page.publish();
                    } else {
                        // Shows a toast with a fixed message and leaves the page.
                        Toast.makeText(this.page.getContext(), "\u4fee\u6539\u5931\u8d25", 0).show();
                        ((Activity) this.page.getContext()).onBackPressed();
                    }
                } else {
                    this.page.isRequesting = false;
                    Toast.makeText(this.page.getContext(), result.msg, 0).show();
                }
            }
        } else if (v == this.page.typeItem) {
            Utils.hideInput((Activity) this.page.getContext());
            // Item type 2 opens a single option choice and type 1 a multistage choice; other types
            // do nothing.
            if (this.page.goodsInfo.mGoodsStyle.itemType == 2) {
                this.page.showOptionChoice(this.page.goodsInfo.mGoodsStyle, (AttributeItem) v);
            } else if (this.page.goodsInfo.mGoodsStyle.itemType == 1) {
                this.page.showMultistageChoice(this.page.goodsInfo.mGoodsStyle, (AttributeItem) v);
            }
        } else if (v == this.page.contentItem) {
            Utils.hideInput((Activity) this.page.getContext());
            // Opens the rich-text detail editor through PageLoader and configures it by method
            // name before showing it as a popup.
            IPage rtPage = PageLoader.loadPage(PageLoader.PAGE_EDIT_GOODSDETAIL, this.page.getContext());
            rtPage.callMethod("setPageInfo", this.page.goodsInfo.mDetailInfo);
            rtPage.callMethod("setReturnListener", new RichTextResultListener(this));
            // Previously returned rich objects are passed back so the editor starts from them.
            if (this.page.richObjects != null) {
                rtPage.callMethod("setRichObjects", this.page.richObjects);
            }
            Main.getInstance().popupPage(rtPage);
        }
    }
}
