/*
 * Handles taps for a PriceEditList. The add button appends a new InputItemInfo built from
 * defaultInfo to items and adds its row. A tap on a row's delete area removes that row view and
 * its item, then refreshes the add button and the deletable flags.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.ctrls.edit.InputItemInfo;

class PriceEditListClickListener implements android.view.View.OnClickListener {

        final PriceEditList owner;

        PriceEditListClickListener(PriceEditList priceeditlist) {
            owner = priceeditlist;
        }

        public void onClick(View view) {
            if(view == owner.addButtonLayout) {
                if(owner.defaultInfo != null) {
                    InputItemInfo virtual = new InputItemInfo(owner.defaultInfo);
                    owner.items.add(virtual);
                    PriceEditList.appendItemView(owner, virtual);
                }
            } else
            if(view instanceof PriceEditItemView) {
                InputItemInfo info = ((PriceEditItemView)view).getItemInfo();
                // Works because the row returns the same object stored in items, so the row view
                // and its entry are removed together.
                if(owner.items.contains(info)) {
                    owner.itemContainer.removeView(view);
                    owner.items.remove(info);
                }
                owner.refreshState();
            }
        }


    }
