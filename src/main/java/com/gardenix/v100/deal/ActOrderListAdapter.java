/*
 * Feeds the page's orders list to a list view as ActOrderItemView rows. getCount reads page.orders
 * live, while getItem and getItemId return placeholders. getView reuses or creates a row, attaches
 * the page's shared click listener and binds the order at that position.
 */
package com.gardenix.v100.deal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;

class ActOrderListAdapter extends BaseAdapter {
    final ActOrderListPage page;

    ActOrderListAdapter(ActOrderListPage page1) {
        page = page1;
    }

    @Override
    public int getCount() {
        return page.orders.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Recycles only ActOrderItemView rows; any other convertView is replaced.
        if (convertView == null || !(convertView instanceof ActOrderItemView)) {
            view = new ActOrderItemView(page, page.getContext());
        } else {
            view = convertView;
        }
        ActOrderItemView item = (ActOrderItemView) view;
        item.setOnClickListener(page.clickListener);
        // Each element of orders must be an ACTTradeInfo, or this cast throws.
        item.setTradeInfo((PageDataInfo.ACTTradeInfo) page.orders.get(position));
        return view;
    }
}
