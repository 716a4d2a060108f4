/*
 * Shows a horizontally paged image gallery with a shadow strip and dot indicators along its
 * bottom. setImages stores the image infos and builds views for the first three at once.
 * GalleryPageChangeListener adds later views as the user pages, tracks currentIndex and updates
 * the dots. Each view starts a thumbnail download through the page's image loader, which
 * GalleryThumbListener matches back by URL, and a tap opens GalleryClickListener's full-screen
 * browser. infos and imageViews are parallel lists, and the helper classes share them by index.
 */
package com.gardenix.activitydetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

@SuppressLint("ViewConstructor")
class ImageGalleryView extends RelativeLayout {
	final ActivityDetailPage p;
	/**
	 * Raw list of ImageStore.ImageInfo entries; the helpers cast each element when they read it.
	 */
	ArrayList infos = new ArrayList();
	ViewPager viewPager;
	private GalleryPagerAdapter adapter;
	/**
	 * Views built so far, in the same order as infos. This list can be shorter than infos.
	 */
	ArrayList imageViews = new ArrayList();
	LinearLayout indicatorLayout;
	/**
	 * The page the pager last settled on, read by the tap handler to choose the browser's starting
	 * image.
	 */
	int currentIndex = 0;
	
	/**
	 * The shorter screen side, used as the pager height. For example, on a 1080×1920 screen the
	 * pager is 1080 px tall.
	 */
	private int screenSize = Utils.getScreenH() > Utils.getScreenW() ? Utils.getScreenW(): Utils.getScreenH();
	private OnPageChangeListener pageChangeListener = new GalleryPageChangeListener(this);
	
	public ImageGalleryView(ActivityDetailPage p, Context context) {
		super(context);
		this.p = p;
		initViews(context);
	}
	
	private void initViews(Context context) {
		adapter = new GalleryPagerAdapter(this);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, screenSize);
		viewPager = new ViewPager(context);
		viewPager.setAdapter(adapter);
		addView(viewPager, params);
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		// The shadow strip is added before the indicator row, so the dots are drawn on top of it.
		int width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		params = new LayoutParams(width, Utils.getRealPixel2(70));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(ALIGN_PARENT_BOTTOM);
		LinearLayout linearLayout = new LinearLayout(context);
		int res = R.drawable.service_detail_top_shadow;
		linearLayout.setBackgroundResource(res);
		addView(linearLayout, params);
		
		width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		params = new LayoutParams(width, width);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(ALIGN_PARENT_BOTTOM);
		indicatorLayout = new LinearLayout(context);
		addView(indicatorLayout, params);
		
	}
	
	/**
	 * Appends one page view and notifies the adapter so the pager sees it. The thumbnail is
	 * requested at a scaled 1080 width only when the info has a thumbnail URL; otherwise the page
	 * keeps its grey background.
	 */
	void addImageView(ImageStore.ImageInfo info) {
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ScaleType.CENTER_CROP);
		imageView.setBackgroundColor(0xffebebeb);
		imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		imageViews.add(imageView);
		adapter.notifyDataSetChanged();
		if (info.thumb != null) {
			int width = Utils.getRealPixel2(1080);
			p.imageLoader.dnImg(info.thumb, width, new GalleryThumbListener(this));
		}
		imageView.setOnClickListener(new GalleryClickListener(this));
	}
	
	/**
	 * Rebuilds the dots from scratch: none for zero or one image, otherwise one dot per image with
	 * the first marked current. Every dot except the first gets a left margin to space them apart.
	 */
	private void updateIndicators() {
		indicatorLayout.removeAllViews();
		if (infos.size() > 1) {
			for (int i = 0; i < infos.size(); i++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.bottomMargin = Utils.getRealPixel2(16);
				ImageView imageView = new ImageView(getContext());
				if (i == 0) {
					imageView.setImageResource(R.drawable.service_detail_dot_list_current);
				} else {
					params.leftMargin = Utils.getRealPixel2(10);
					imageView.setImageResource(R.drawable.service_detail_dot_list_normal);
				}
				indicatorLayout.addView(imageView, params);
			}
		}
	}
	
	public int getScreenSize() {
		return screenSize;
	}
	
	@SuppressWarnings("unchecked")
	public void setImages(ArrayList images) {
		infos.clear();
		infos.addAll(images);
		// Example: 5 images give views for entries 0 to 2 here. Entries 3 and 4 are created when
		// the user reaches pages 2 and 3.
		int i = images.size();
		// only the first three pages are created up front, the rest are added while paging
		if (i > 0) 
			addImageView((ImageStore.ImageInfo) images.get(0));
		if (i > 1) 
			addImageView((ImageStore.ImageInfo) images.get(1));
		if  (i > 2)  
			addImageView((ImageStore.ImageInfo) images.get(2));
		
		// Notifies the adapter again so its count reflects the new infos size even when no view
		// was added, as with an empty list.
		adapter.notifyDataSetChanged();
		
		updateIndicators();
	}
}
