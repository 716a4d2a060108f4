/*
 * Grid cell that shows one image's thumbnail in a square ImageView centred in the cell. Binding
 * records the image in the page's imageMap, from image to ImageView, and asks the page's
 * thumbBuilder to fill that ImageView.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;

class GridImageItemView extends RelativeLayout{
	private ImageStore.ImageInfo imageInfo;
	private ImageView thumbnailView;
	final GridImagePage gridPage;
	public GridImageItemView(final GridImagePage g, final Context context) {
		super(context);
		gridPage = g;
		initView(context);
	}
	public GridImageItemView(final GridImagePage g, final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		gridPage = g;
		initView(context);
	}
	public GridImageItemView(final GridImagePage g, final Context context, final AttributeSet attrs) {
		super(context, attrs);
		gridPage = g;
		initView(context);
	}
	
	public void initView(final Context context){
		RelativeLayout.LayoutParams lp;
		// The square's side is the page's itemWidth, so itemWidth must be set before any cell is
		// built.
		lp = new RelativeLayout.LayoutParams(gridPage.itemWidth, gridPage.itemWidth);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		thumbnailView = new ImageView(context);
		addView(thumbnailView, lp);
	}
	
	public void bindImage(final ImageInfo imageInfo){
		// An existing entry for this image is removed and then put again, leaving one entry for
		// the image that now points at this cell's ImageView.
		if(gridPage.imageMap.containsKey(imageInfo)){
			gridPage.imageMap.remove(imageInfo);
		}
		this.imageInfo = imageInfo;
		gridPage.imageMap.put(imageInfo, thumbnailView);
		// This runs after the map entry, so the map already links the image to this ImageView when
		// thumbnail extraction starts.
		gridPage.thumbBuilder.extractThumbnail(imageInfo,thumbnailView);
	}
	private OnClickListener clickListener = new GridImageItemClickListener2(this);
}
