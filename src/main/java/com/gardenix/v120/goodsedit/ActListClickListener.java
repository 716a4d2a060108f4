/*
 * Opens ActivityListEditPage as a popup, either to create a new field when the owner's add button
 * is tapped or to edit the field of a tapped AttributeItem row. In both cases the editor gets the
 * goods id of owner.page and reports back through owner.finishListener.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.v120.goodsedit.GoodsACTEditInfo.ActInputItemInfo;
import com.gardenix.yyseller.Main;

class ActListClickListener implements View.OnClickListener {
    final ActPartsView owner;
    
    ActListClickListener(ActPartsView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        if (v == owner.addButton) {
            // Nothing opens until owner.info is set, because the new field is built from it. The
            // editor is put in add-new mode with its delete bar hidden.
            if (owner.info != null) {
                ActInputItemInfo info = new ActInputItemInfo(owner.info);
                // 打开字段编辑器
                ActivityListEditPage page = new ActivityListEditPage(owner.getContext());
                page.setDeleteBarVisiable(false);
                page.addNewItem(true);
                page.setPageInfo(info, owner.page.goodsInfo.mGoodsId, owner.finishListener);
                Main.getInstance().popupPage(page);
            }
        } else if (v instanceof AttributeItem) {
            ActivityListEditPage page = new ActivityListEditPage(owner.getContext());
            // An existing row's field is read from the view's tag, so rows must carry their
            // ActInputItemInfo as their tag.
            page.setPageInfo((ActInputItemInfo)((AttributeItem)v).getTag(), owner.page.goodsInfo.mGoodsId, owner.finishListener);
            Main.getInstance().popupPage(page);
        }
    }
}
