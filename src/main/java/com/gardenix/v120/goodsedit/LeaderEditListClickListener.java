/*
 * Handles taps for a LeaderEditList. The add button appends a new InputItemInfo built from
 * defaultInfo to items and adds its row. A tap on a row's delete area removes both the row view
 * and its item, then refreshes the add button and the deletable flags.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.ctrls.edit.InputItemInfo;

class LeaderEditListClickListener implements android.view.View.OnClickListener {

        final LeaderEditList owner;

        LeaderEditListClickListener(LeaderEditList leadereditlist) {
            owner = leadereditlist;
        }

        public void onClick(View view) {
            if(view == owner.addButtonLayout) {
                if(owner.defaultInfo != null) {
                    InputItemInfo virtual = new InputItemInfo(owner.defaultInfo);
                    owner.items.add(virtual);
                    LeaderEditList.appendItemView(owner, virtual);
                }
            } else
            if(view instanceof LeaderEditItemView) {
                InputItemInfo info = ((LeaderEditItemView)view).getItemInfo();
                // The check relies on getItemInfo returning the very object held in items, so
                // equality holds by identity unless InputItemInfo overrides equals.
                if(owner.items.contains(info)) {
                    owner.itemContainer.removeView(view);
                    owner.items.remove(info);
                }
                owner.refreshState();
            }
        }


    }
