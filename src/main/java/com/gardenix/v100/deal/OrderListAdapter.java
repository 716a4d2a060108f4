/*
 * Backs an order ListView with a list it shares by reference, so rows appended by the owner appear
 * after notifyDataSetChanged. Each row is an OrderItemView bound to the order at its position.
 */
package com.gardenix.v100.deal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo.ACTOrderInfo;

import java.util.List;

class OrderListAdapter extends BaseAdapter {
    final ActStageListPage page;
    private List orders;

    public OrderListAdapter(ActStageListPage page, List _orders) {
        this.page = page;
        this.orders = _orders;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows.
        if (this.orders == null || this.orders.size() <= 0) {
            return 0;
        }
        return this.orders.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The class is compared exactly, so a recycled view is reused only when it is a plain
        // OrderItemView; a subclass or any other view is replaced.
        if (convertView == null || convertView.getClass() != OrderItemView.class) {
            convertView = new OrderItemView(this.page, this.page.getContext());
        }
        ((OrderItemView) convertView).setOrderInfo((ACTOrderInfo) this.orders.get(position));
        return convertView;
    }
}
