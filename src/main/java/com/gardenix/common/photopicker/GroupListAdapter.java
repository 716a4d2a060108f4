/*
 * Backs the group list with the group view's groupInfos, read live on each call, so a replaced
 * list shows after notifyDataSetChanged. Each row is a GroupCell, reused when one is passed in and
 * rebound to the group at its position.
 */
package com.gardenix.common.photopicker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class GroupListAdapter extends BaseAdapter {
    final GroupItemView groupView;

    GroupListAdapter(GroupItemView groupView) {
        this.groupView = groupView;
    }

    public int getCount() {
        return this.groupView.groupInfos.size();
    }

    /**
     * Every row returns a null item and id 0, so rows can't be looked up through the adapter.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Object convertView1;
        if(convertView == null) {
            convertView1 = new GroupCell(this.groupView, this.groupView.getContext());
        } else {
            convertView1 = convertView;
        }

        GroupItemView.GroupInfo info = this.groupView.groupInfos.get(position);
        ((GroupCell)convertView1).bindGroup(info);
        return (View)convertView1;
    }
}
