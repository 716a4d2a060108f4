/*
 * Positive-button handler for the edit confirmation dialog built in GoodsItemClickListener; it
 * opens the bound item's edit link through Main.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.yyseller.Main;

class EditLinkClickListener implements View.OnClickListener {
    final GoodsItemClickListener parent;

    EditLinkClickListener(GoodsItemClickListener goodsItemClickListener) {
        this.parent = goodsItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the row has no bound item or the item has no edit link.
        if (parent.itemView.goodsInfo != null && parent.itemView.goodsInfo.editLink != null) {
            Main.getInstance().openLink(parent.itemView.goodsInfo.editLink);
        }
    }
}
