/*
 * Feeds the page's comment list to the list view, one CommentPageItemView per entry, reusing rows
 * the list hands back.
 */
package com.gardenix.v100.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;

class CommentListAdapter extends BaseAdapter {
	final CommentPage page;

	CommentListAdapter(CommentPage page) {
		this.page = page;
	}

	public int getCount() {
		return this.page.dataList.size();
	}

	/**
	 * No item or id is exposed; getView reads dataList by position directly.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CommentPageItemView itemView;
		// An exact class check, so only views of this row type are recycled and any other view
		// passed in gets a new row.
		if (convertView != null && convertView.getClass() == CommentPageItemView.class) {
			itemView = (CommentPageItemView) convertView;
		} else {
			itemView = new CommentPageItemView(this.page, this.page.getContext());
		}

		itemView.setInfo((PageDataInfo.CommentInfo) this.page.dataList.get(position));
		return itemView;
	}
}
