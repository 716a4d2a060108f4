/*
 * List adapter for the image grid. Its count follows the page's imageList, and each cell is a
 * GridImageItemView bound to the image at that position.
 */
package com.gardenix.common.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

class GridImageAdapter extends BaseAdapter{
	final GridImagePage gridPage;
	GridImageAdapter(final GridImagePage g){
		gridPage = g;
	}
	@Override
	public int getCount() {
		return gridPage.imageList.size();
	}
	@Override
	public Object getItem(int position) {
		// Every position gets a null item and id 0, so callers get no per-row data from these two
		// methods.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A new cell is built only when the grid passes in no view to recycle; a recycled cell is
		// rebound below like a new one.
		if(view == null){
			view = new GridImageItemView(gridPage, gridPage.getContext());
		}
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,	AbsListView.LayoutParams.MATCH_PARENT);
		((GridImageItemView)view).bindImage(gridPage.imageList.get(position));
		view.setLayoutParams(lp);
		return view;
	} 
	
}
