/*
 * Feeds the page's ticketItems to the list, one TicketItemView per QRCodeItemInfo.
 */
package com.gardenix.v100.ticketlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;

class TicketListAdapter extends BaseAdapter {
    final TicketListPage page;

    TicketListAdapter(TicketListPage page){
        this.page = page;
    }

    @Override
    public int getCount() {
        // A null or empty ticketItems gives zero rows.
        return (page.ticketItems != null && page.ticketItems.size() > 0) ? page.ticketItems.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads page.ticketItems directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view is reused only if its class is exactly TicketItemView; anything else is
        // replaced with a new one.
        if(view == null  || view.getClass() != TicketItemView.class) {
            view = new TicketItemView(page, page.getContext());
        }
        TicketItemView ticketItemView = (TicketItemView) view;
        // bindItem rebuilds the text and rows, so a reused view keeps nothing from its previous
        // item except, for unknown types, its icon.
        ticketItemView.bindItem((PageDataInfo.QRCodeItemInfo) page.ticketItems.get(position));
        return view;
    }
}
