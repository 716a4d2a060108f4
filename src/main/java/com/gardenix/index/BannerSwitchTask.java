/*
 * Advances the banner by one. It draws the current item into a bitmap for the overlay, moves to
 * the next banner and starts the cross-fade.
 */
package com.gardenix.index;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.view.View;

import com.gardenix.common.serverapi.BannerInfo;

class BannerSwitchTask implements Runnable{
	final BannerAutoSwitchListener switchListener;

	BannerSwitchTask(BannerAutoSwitchListener switchListener) {
		this.switchListener = switchListener;
	}


	@Override
	public void run() {
		BannerLayout bl = switchListener.bannerLayout;
		// Skips the switch when there is nothing to rotate to or the item is unmeasured, since a
		// zero-sized bitmap cannot be created.
		if(bl.banners == null || bl.banners.size() <= 1 || bl.bannerItem.getMeasuredHeight() <= 0){
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(bl.bannerItem.getMeasuredWidth(), bl.bannerItem.getHeight(),Config.ARGB_8888);
		
		Canvas canvas = new Canvas(bitmap);
		bl.bannerItem.draw(canvas);
		bl.switchImage.setImageBitmap(bitmap);
		bl.switchImage.setVisibility(View.VISIBLE);
		bl.bannerIndex ++;
		// With 3 banners, index 2 becomes 3, and 3 % 3 selects banner 0, so rotation wraps around.
		if(bl.banners.get(bl.bannerIndex % bl.banners.size()) != null){
			bl.bannerItem.setBanner((BannerInfo)bl.banners.get(bl.bannerIndex % bl.banners.size()));
		}
		bl.startSwitchAnimation();
	}
}
