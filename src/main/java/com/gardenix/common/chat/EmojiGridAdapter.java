package com.gardenix.common.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.gardenix.common.emoji.EmojiInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

/**
 * Cells of one emoji grid page: one EmojiCellView per EmojiInfo, the delete entry last.
 */
class EmojiGridAdapter extends BaseAdapter {
	final EmojiPage page;
	private final Context context;
	private final ArrayList data;

	EmojiGridAdapter(EmojiPage page, Context context, ArrayList data) {
		this.page = page;
		this.context = context;
		this.data = data == null ? new ArrayList() : data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmojiCellView cell;
		if (convertView instanceof EmojiCellView) {
			cell = (EmojiCellView) convertView;
		} else {
			cell = new EmojiCellView(page, context);
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(70)));
		}
		cell.setEmojiInfo((EmojiInfo) data.get(position));
		return cell;
	}
}
