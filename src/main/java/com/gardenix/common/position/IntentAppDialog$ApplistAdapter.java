package com.gardenix.common.position;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter that reads the dialog's apps field on every call, so it always reflects the current
 * list.
 */
public class IntentAppDialog$ApplistAdapter extends BaseAdapter {
	final IntentAppDialog appDialog;

	public IntentAppDialog$ApplistAdapter(IntentAppDialog dialog) {
		super();
		this.appDialog = dialog;
	}

	@Override
	public int getCount() {
		return this.appDialog.apps.size();
	}

	@Override
	public Object getItem(int position) {
		// The position itself is returned as the item. Rows take their data from apps directly.
		return Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new AppItemView(this.appDialog, this.appDialog.getContext());
		}
		// A recycled view is reused only if it is an AppItemView.
		if ((convertView instanceof AppItemView)) {
			((AppItemView) convertView).setResolveInfo((ResolveInfo) this.appDialog.apps.get(position));
		}
		return convertView;
	}
}
