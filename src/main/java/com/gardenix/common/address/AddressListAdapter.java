/*
 * Supplies AddressItemView rows for the manage page's list from an ArrayList of
 * PageDataInfo.AddressInfo. setItems swaps in a new list and asks the list to refresh. getView
 * reuses the recycled view when it is an AddressItemView, or creates a new one, and then rebinds
 * it.
 */
package com.gardenix.common.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;

import java.util.ArrayList;

class AddressListAdapter extends BaseAdapter {
    final AddressManagePage page;
    /**
     * Starts empty, so getCount is 0 before setItems is called. getView casts each element to
     * AddressInfo.
     */
    private ArrayList items = new ArrayList();
    private Context context;

    public AddressListAdapter(AddressManagePage page, Context context) {
        super();
        this.page = page;
        this.context = context;
    }

    public void setItems(ArrayList items){
        // A null list is ignored, and the current rows stay.
        if(items != null){
            this.items.clear();
            this.items = items;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AddressItemView itemView=null;
        if(view!=null&&view instanceof AddressItemView){
            itemView = (AddressItemView)view;
        }else{
            itemView = new AddressItemView(page, context);
        }
        itemView.setAddressInfo((PageDataInfo.AddressInfo) items.get(i));
        // Only the last position shows the spacer. For example, with 3 items only position 2 does,
        // and positions 0 and 1 are reset to GONE in case a reused row was the last one before.
        if(i==items.size()-1){
            itemView.setSpacerVisibility(View.VISIBLE);
        }else{
            itemView.setSpacerVisibility(View.GONE);
        }
        return itemView;
    }
}
