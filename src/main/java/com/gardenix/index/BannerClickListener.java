/*
 * Opens the link of the banner currently shown when the banner layout is tapped.
 */
package com.gardenix.index;

import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.yyseller.Main;

class BannerClickListener implements OnClickListener {

	final BannerLayout bannerLayout;

	BannerClickListener(BannerLayout bannerLayout) {
		this.bannerLayout = bannerLayout;
	}

	@Override
	public void onClick(View v) {

		if (bannerLayout.banners != null) {
			final BannerInfo bi = (BannerInfo) bannerLayout.banners
					.get(bannerLayout.bannerIndex % bannerLayout.banners.size());
			if (bi != null) {
				Main.getInstance().openLink(bi.link);
			}
		}
	}

}
