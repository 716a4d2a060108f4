/*
 * Routes clicks from a GoodsItemView's shelf, edit, reject-reason and attend buttons, telling them
 * apart by comparing the clicked view with each button field. Shelf and edit clicks first show a
 * confirmation AlertDialog whose positive button hands off to ShelfToggleClickListener or
 * EditLinkClickListener. The reject button shows the item's rejectReason in a dialog, and attend
 * opens the item's attend link directly.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.ctrls.AlertDialog;
import com.gardenix.yyseller.Main;

class GoodsItemClickListener implements View.OnClickListener {

    final GoodsItemView itemView;

    GoodsItemClickListener(GoodsItemView goodsItemView) {
        this.itemView = goodsItemView;
    }

    @Override
    public void onClick(View v) {
        String msg = null;
        if (v == itemView.shelfButton) {
            // Tabs 1 and 2 ask to take the item off the shelf and other tabs ask to put it on,
            // matching the labels bindData gives shelfButton.
            if (itemView.page.pageIndex == 1 || itemView.page.pageIndex == 2) {
                msg = "\n确认下架?\n";
            } else {
                msg = "\n确认上架?\n";
            }
            AlertDialog dialog = new AlertDialog(itemView.getContext());
            dialog.setText(null, msg);
            dialog.setNegativeButton("取消", null);
            dialog.setPositiveButton("确认", new ShelfToggleClickListener(this));
            dialog.show();
        } else if (v == itemView.editButton) {
            AlertDialog dialog = new AlertDialog(itemView.getContext());
            dialog.setMessage("活动信息(场次信息除外)修改后,将重新进入审核状态");
            dialog.setNegativeButton("取消", null);
            dialog.setPositiveButton("继续修改", new EditLinkClickListener(this));
            dialog.show();
        } else if (v == itemView.rejectButton) {
            // Only tab 4 shows the reason; bindData makes rejectButton visible only there, for
            // rejected items.
            if (itemView.page.pageIndex == 4) {
                AlertDialog dialog = new AlertDialog(itemView.getContext());
                dialog.setText(null, itemView.goodsInfo.rejectReason);
                dialog.setPositiveButton("确定", null);
                dialog.show();
            }
        } else if (v == itemView.attendButton) {
            if (itemView.goodsInfo != null && itemView.goodsInfo.mAttendLink != null) {
                Main.getInstance().openLink(itemView.goodsInfo.mAttendLink);
            }
        }
    }
}
