/*
 * Backs the list view with page.orders. The count and the items are read from that list on every
 * call, and each row is a RefundOrderItemView bound to one ACTOrderInfo.
 */
package com.gardenix.v100.deal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;

class RefundListAdapter extends BaseAdapter{
	final UnRefundListPage page;

	RefundListAdapter(UnRefundListPage page){
		this.page=page;
	}

	@Override
	public int getCount() {
		// A null orders list and an empty one both yield zero rows.
		if(page.orders!=null && page.orders.size()>0){
			return page.orders.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int arg0) {
		return page.orders.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int idx, View view, ViewGroup arg2) {
		RefundOrderItemView itemView;
		// A recycled view is reused only when its exact class is RefundOrderItemView. Any other
		// view, a subclass included, is replaced by a new item view.
		if(view!=null && view.getClass()==RefundOrderItemView.class){
			itemView=(RefundOrderItemView)view;
		}else{
			itemView=new RefundOrderItemView(page,page.getContext());
		}
		itemView.setOrderInfo((PageDataInfo.ACTOrderInfo)page.orders.get(idx));
		return itemView;
	}
}
