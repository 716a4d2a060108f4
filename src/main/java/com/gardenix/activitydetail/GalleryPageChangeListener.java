/*
 * Keeps an ImageGalleryView in step with its pager. When a swipe starts settling, it records the
 * target page and highlights the matching dot. When a page is selected, it creates the view for
 * the next image on demand.
 */
package com.gardenix.activitydetail;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.yyseller.R;

class GalleryPageChangeListener implements OnPageChangeListener {
	final ImageGalleryView gallery;
	GalleryPageChangeListener(ImageGalleryView gallery) {
		this.gallery = gallery;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		// SCROLL_STATE_SETTLING fires when the pager starts animating to its final page, so
		// getCurrentItem already names the target.
		if(state == ViewPager.SCROLL_STATE_SETTLING) {
			gallery.currentIndex = gallery.viewPager.getCurrentItem();
			// Dots exist only for galleries of more than one image, so single-image galleries skip
			// the loop.
			if (gallery.indicatorLayout.getChildCount() > 1) {
				for (int i = 0; i < gallery.indicatorLayout.getChildCount(); i++) {
					ImageView imageView = (ImageView)gallery.indicatorLayout.getChildAt(i);
					if (gallery.currentIndex == i)
						imageView.setImageResource(R.drawable.service_detail_dot_list_current);
					else 
						imageView.setImageResource(R.drawable.service_detail_dot_list_normal);
				}
			}
		}
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pos) {
		// on reaching the last created page, create the next one
		if (gallery.imageViews.size() == pos + 1 && pos > 0) {
			if (gallery.imageViews.size() < gallery.infos.size()) {
				if (pos < gallery.infos.size())
					gallery.addImageView((ImageStore.ImageInfo) gallery.infos.get(pos+1));
			}
		}
	}
}
