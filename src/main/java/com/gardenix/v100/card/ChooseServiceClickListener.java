/*
 * Routes taps on the choose-service page. The back button hands off to the hosting activity, and
 * the close button hides the page's tips bar. A goods-item tap branches on the item's status: -1
 * asks the user to get certified first, and other statuses open the item's link when it has one.
 * After opening a link, a PopupPageCloser is posted on the page's handler to run 500 ms later.
 */
package com.gardenix.v100.card;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertDialog;
import com.gardenix.yyseller.Main;

class ChooseServiceClickListener implements View.OnClickListener {
    final ChooseServicePage page;

    ChooseServiceClickListener(ChooseServicePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.backButton) {
            // The context is cast to Activity, so a page hosted in any other kind of context fails
            // here with ClassCastException.
            Context context = page.getContext();
            ((Activity) context).onBackPressed();
        } else if (v instanceof ChooseGoodsItemView) {
            final PageDataInfo.AddGoodsItem item = ((ChooseGoodsItemView) v).getGoodsItem();
            if (item != null) {
                // Status 0 or 1 without a link shows an alert saying this category can't be
                // published from mobile and must be edited on PC. Any status other than 0, 1 or -1
                // that has no link does nothing.
                if (item.status == 1 || item.status == 0) {
                    if (item.link != null) {
                        Main.getInstance().openLink(item.link);
                        page.handler.postDelayedRunnable(new PopupPageCloser(this), 500);
                    } else {
                        AlertDialog ad = new AlertDialog(page.getContext());
                        ad.setMessage("该品类暂不支持移动端发布功能，请到PC端进行编辑");
                        ad.setPositiveButton("确定", null);
                        ad.show();
                    }
                } else if (item.status == -1) {
                    AlertDialog ad = new AlertDialog(page.getContext());
                    ad.setMessage("你暂未认证该品类服务\n请先进行认证");
                    ad.setNegativeButton("取消", null);
                    ad.setPositiveButton("立即认证", new AddGoodsClickListener(this, item));
                    ad.setPositiveButtonColor(0xffffffff);
                    ad.setPositiveButtonBackgroundColor(0xff555555, 0xffaaaaaa);
                    ad.show();
                } else if (item.link != null) {
                    Main.getInstance().openLink(item.link);
                    page.handler.postDelayedRunnable(new PopupPageCloser(this), 500);
                }
            }
        } else if (v == page.closeButton) {
            page.tipsBar.setVisibility(View.GONE);
        }
    }
}
