/*
 * Turns a click on a group cell into an onItemClick call with that cell's group. It does nothing
 * when no item listener is set or the cell holds no group.
 */
package com.gardenix.common.photopicker;

import android.view.View;

class GroupItemClickListener implements View.OnClickListener {
    final GroupItemView groupView;
    
    GroupItemClickListener(GroupItemView groupView) {
        this.groupView = groupView;
    }

    public void onClick(View v) {
        if(this.groupView.itemClickListener != null) {
            GroupItemView.GroupInfo groupInfo = ((GroupCell)v).getGroupInfo();
            if(groupInfo != null) {
                this.groupView.itemClickListener.onItemClick(groupInfo);
            }
        }
    }
}
