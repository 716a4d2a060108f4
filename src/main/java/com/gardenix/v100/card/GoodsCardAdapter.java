/*
 * Adapts the goods list held by a GoodsListPanel for a list widget, binding a GoodsItemView to the
 * goods at each position together with that row's index.
 */
package com.gardenix.v100.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsCardAdapter extends BaseAdapter{
    final GoodsListPanel listPanel;

    GoodsCardAdapter(GoodsListPanel listPanel) {

        this.listPanel = listPanel;
    }

    @Override
    public int getCount() {
        // A panel whose list is still null shows zero rows instead of throwing.
        return listPanel.goodsList != null ? listPanel.goodsList.size(): 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null && view instanceof GoodsItemView) {
            GoodsItemView goodsItemView = (GoodsItemView) view;
            goodsItemView.bindData((PageDataInfo.GoodsInfo) listPanel.goodsList.get(i), i);
        } else {
            GoodsItemView v = new GoodsItemView(listPanel, listPanel.getContext());
            v.bindData((PageDataInfo.GoodsInfo) listPanel.goodsList.get(i), i);
            view = (View) v;
        }
        return view;
    }
}
