/*
 * Presents the item's workInfos list as adapter cells. A non-null entry becomes a WorkImageView
 * bound to that entry, and a null entry becomes a DeleteButtonView of scaled size 190 by 190. Both
 * kinds are built around the shared CoverAndWorkItem, which every call reads afresh. Position 0
 * can show a cover label while showCoverTip is set.
 */
package com.gardenix.ctrls.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.gardenix.utils.Utils;

class CoverWorkAdapter extends BaseAdapter {
    /**
     * Two layouts keep recycled work views and placeholders apart, and getItemViewType results
     * must stay below this count.
     */
    private final int viewTypeCount = 2;
    private final int typeWork = 0;
    private final int typePlaceholder = 1;

    final CoverAndWorkItem workItem;

    CoverWorkAdapter(CoverAndWorkItem item) {
        workItem = item;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return workItem.workInfos != null && workItem.workInfos.size() > 0 ? workItem.workInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return workItem.workInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a placeholder slot, so the list [workA, null] gives types 0 then 1.
        return workItem.workInfos.get(position) != null ? typeWork : typePlaceholder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View childView;
        if(type == typeWork) {
            if(convertView != null && convertView instanceof WorkImageView)
                childView = convertView;
            else {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.WRAP_CONTENT,
                        AbsListView.LayoutParams.WRAP_CONTENT
                );
                childView = new WorkImageView(workItem, workItem.getContext());
                childView.setLayoutParams(params);
            }

            childView.setVisibility(View.VISIBLE);
            WorkImageView image = (WorkImageView) childView;
            // Rebinds on every call, because a recycled view still holds the entry of its previous
            // position.
            image.bind((CoverAndWorkItem.WorkInfo) workItem.workInfos.get(position));
            image.setDeleteClick(2);
            image.setBrowseClick();
            image.setPosition(position);

            // The else branch clears a label left on a recycled view that once sat at position 0
            // while the tip was on.
            if(position == 0 && workItem.showCoverTip) {
                image.setCoverLabelVisible(true);
            } else {
                image.setCoverLabelVisible(false);
            }
        } else if(type == typePlaceholder) {
            if(convertView == null || !(convertView instanceof DeleteButtonView)) {
                // Placeholders get a fixed scaled size, whereas work views wrap their content.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        Utils.getRealPixel2(190),
                        Utils.getRealPixel2(190)
                );
                childView = new DeleteButtonView(workItem, workItem.getContext());
                childView.setLayoutParams(params);
            } else
                childView = convertView;
        } else
            childView = convertView;

        return childView;
    }
}
