package com.gardenix.v140.authedit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.gardenix.utils.Utils;

/**
 * Adapter of BuyerShow's grid. A null entry at index 0 is the add tile (AddPhotoButton); every
 * other entry is a WorkItem shown by a PhotoItemView that keeps its position for edit and delete.
 */
class WorkItemAdapter extends BaseAdapter {
    private static final int PHOTO_TYPE = 0;
    private static final int ADD_TYPE = 1;
    final BuyerShow show;

    WorkItemAdapter(BuyerShow show) {
        this.show = show;
    }

    @Override
    public int getCount() {
        return show.items != null ? show.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return show.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && show.items.get(position) == null)
            return ADD_TYPE;
        return PHOTO_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == ADD_TYPE) {
            if (convertView == null || !(convertView instanceof AddPhotoButton)) {
                convertView = new AddPhotoButton(show, show.getContext());
                convertView.setLayoutParams(new AbsListView.LayoutParams(Utils.getRealPixel2(190), Utils.getRealPixel2(190)));
            }
            return convertView;
        }
        if (convertView == null || !(convertView instanceof PhotoItemView)) {
            convertView = new PhotoItemView(show, show.getContext());
            convertView.setLayoutParams(new AbsListView.LayoutParams(Utils.getRealPixel2(190), Utils.getRealPixel2(190)));
        }
        PhotoItemView itemView = (PhotoItemView) convertView;
        // a reused cell may have been hidden for a drag
        itemView.setVisibility(View.VISIBLE);
        itemView.bind(show.items.get(position));
        itemView.setPosition(position);
        itemView.bindDeleteListener(position);
        return itemView;
    }
}
