package com.gardenix.common.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the friend list. Items come sorted by letter; the first item of each letter shows the
 * letter above it.
 */
class SortAdapter extends BaseAdapter {
	private final Context context;
	private List list;
	ArrayList itemViews = new ArrayList();
	MemoryCache bitmapCache = new MemoryCache();
	DnImg imageLoader = new DnImg();
	/** Set while the list flings; rows are rebound once it settles. */
	boolean busy = false;

	SortAdapter(Context context, List list) {
		this.context = context;
		this.list = list == null ? new ArrayList() : list;
	}

	public void updateListView(List list) {
		this.list = list == null ? new ArrayList() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= 0 && position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SortItemView view = convertView instanceof SortItemView ? (SortItemView) convertView : new SortItemView(this, context);
		SortItemInfo info = (SortItemInfo) list.get(position);
		view.bindItem(info);
		view.setLetterVisible(position == getPositionForSection(getSectionForPosition(position)));
		return view;
	}

	/**
	 * The first character of the letter the item at position is filed under.
	 */
	public int getSectionForPosition(int position) {
		String letters = getSortLetter(position);
		return letters.length() > 0 ? letters.charAt(0) : '#';
	}

	/**
	 * The first position filed under the letter section, or -1 when none is.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			String letters = ((SortItemInfo) list.get(i)).getSortLetters();
			if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The letter of the item at position; "" past the ends.
	 */
	public String getSortLetter(int position) {
		if (position < 0 || position >= list.size()) {
			return "";
		}
		String letters = ((SortItemInfo) list.get(position)).getSortLetters();
		return letters == null ? "" : letters;
	}

	public void setFlagBusy(boolean busy) {
		boolean wasBusy = this.busy;
		this.busy = busy;
		if (wasBusy && !busy) {
			notifyDataSetChanged();
		}
	}

	public void clearCache() {
		imageLoader.stopAll();
		bitmapCache.clear();
	}
}
