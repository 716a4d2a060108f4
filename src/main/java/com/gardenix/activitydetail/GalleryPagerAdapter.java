/*
 * Serves the gallery's pre-built ImageViews to its ViewPager, adding views to and removing them
 * from the container by position.
 */
package com.gardenix.activitydetail;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GalleryPagerAdapter extends PagerAdapter {
	final ImageGalleryView gallery;
	GalleryPagerAdapter(ImageGalleryView gallery) {
		this.gallery = gallery;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) gallery.imageViews.get(position));
	}

	@Override
	public int getCount() {
		// The page count follows infos, while the views come from imageViews. Every position the
		// pager asks for therefore needs a view already created at that index.
		return gallery.infos.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) gallery.imageViews.get(position));
		return gallery.imageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough.
		return arg0 == arg1;
	}
}
