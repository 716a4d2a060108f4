/*
 * Applies the result of an activity-field editor to an ActPartsView. A delete removes the matching
 * row and its ActInputItemInfo. An edit either hands the info back to the existing row or appends
 * a new item and row. Rows are found by scanning owner.list for the AttributeItem whose item info
 * is the very same object.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.v120.goodsedit.GoodsACTEditInfo.ActInputItemInfo;
import com.gardenix.v120.goodsedit.GoodsACTEditPage.OnActEditFinishListener;

class ActInputEditFinishListener implements OnActEditFinishListener {
    final ActPartsView owner;
    
    ActInputEditFinishListener(ActPartsView owner) {
        this.owner = owner;
    }
    
    @Override
    public void OnDelet(ActInputItemInfo info) {
        // 如果存在此字段就删除
        if (owner.items.contains(info)) {
            int count = owner.list.getChildCount();
            for (int i = 0; i < count; i ++) {
                View child = owner.list.getChildAt(i);
                if (child instanceof AttributeItem &&
                        info == ((AttributeItem)child).getItemInfo()) {
                    owner.list.removeView(child);
                    owner.items.remove(info);
                    // The child count was read before the loop, so the loop must stop right after
                    // removeView; otherwise the children shift and the stale count runs past the
                    // end.
                    break;
                }
            }
        }
        
        // Runs whether or not anything was removed, so the add button is re-evaluated after every
        // delete.
        owner.updateAddButton();
    }
    
    @Override
    public void OnEditFinish(ActInputItemInfo info) {
        // A null info is ignored without touching items or the list.
        if (info == null) 
            return;
        
        if (owner.items.contains(info)) {
            int count = owner.list.getChildCount();
            for (int i = 0; i < count; i ++) {
                View child = owner.list.getChildAt(i);
                if (child instanceof AttributeItem && 
                        info == ((AttributeItem)child).getItemInfo()) {
                    ((AttributeItem)child).setItemInfo(info);
                    break;
                }
                
            }
        } else { // 表单中不存在此字段就添加
            // Fields not yet in the form are added to owner.items first and then given a row
            // through addItemView.
            owner.items.add(info);
            owner.addItemView(info);
        }
    }
}
