/*
 * Completes icon downloads for a grid cell. Each bitmap is cached by URL, then kept as the normal
 * or pressed icon when the URL matches the item's current mIcon or mPressIcon. The button is reset
 * with both icons on each match, so one icon may still be null until its own download arrives.
 * Equal URLs apply to both icons.
 */
package com.gardenix.index;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class GridItemImageListener implements OnDnImgListener {
	final IndexGridItemView itemView;

	GridItemImageListener(IndexGridItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onFinish(String url, String source, Bitmap bitmap) {
		itemView.gridLayout.indexPage.imageCache.put(url, bitmap);
		if (itemView.item != null && itemView.item.mPressIcon != null
				&& itemView.item.mPressIcon.equals(url)) {
			itemView.pressedIcon = bitmap;
			itemView.iconButton.setButtonImage(itemView.normalIcon,
					itemView.pressedIcon);
		}
		if (itemView.item != null && itemView.item.mIcon != null
				&& itemView.item.mIcon.equals(url)) {
			itemView.normalIcon = bitmap;
			itemView.iconButton.setButtonImage(itemView.normalIcon,
					itemView.pressedIcon);
		}

	}

	@Override
	public void onProgress(String url, int progress, int max) {

	}
}
