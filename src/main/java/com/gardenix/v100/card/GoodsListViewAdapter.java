/*
 * Adapter behind GoodsListView. Its count is the size of the list's items, and each row is a
 * GoodsListItemView that is reused when the recycled view is one and then rebound to the item at
 * its position.
 */
package com.gardenix.v100.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class GoodsListViewAdapter extends BaseAdapter {
    final GoodsListView view;

    GoodsListViewAdapter(GoodsListView view1) {
        super();
        view = view1;
    }

    @Override
    public int getCount() {
        return view.items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values. The row click handler reads the item through
        // GoodsListItemView.getItemInfo instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // create view
        if (v == null || !(v instanceof GoodsListItemView)) {
            v = new GoodsListItemView(view, view.getContext());
        }
        GoodsListItemView goodsItemView = (GoodsListItemView) v;
        // The click listener is set on every bind, reused rows included. All rows share the same
        // GoodsListView listener.
        goodsItemView.setOnClickListener(view.clickListener);
        GoodsListView.ListItemInfo data = view.items.get(position);
        goodsItemView.bindData(data);
        return v;
    }
}
