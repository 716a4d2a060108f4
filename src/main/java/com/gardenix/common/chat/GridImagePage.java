/*
 * Displays a grid of images and hands the tapped one to an OnImageSelectListener, then triggers
 * the activity's back handling. setImage replaces the list that the GridImageAdapter reads from,
 * and onSizeChanged works out how many columns of about itemWidth fit the width. A ThumbBuilder
 * builds thumbnails whenever scrolling comes to rest, but only once loaded is true. It does so for
 * each visible ImageView that carries its position as a tag and has an ImageInfo in imageMap.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.PLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridImagePage extends BasePage {
	public interface OnImageSelectListener {
		public void onSelected(ImageStore.ImageInfo imageInfo);
	}
	
	OnImageSelectListener selectListener;
	
	private GridView gridView;
	private GridImageAdapter adapter;
	/**
	 * Backing list read by the adapter and by the click listener, which indexes it by grid
	 * position.
	 */
	List<ImageStore.ImageInfo> imageList = new ArrayList<ImageStore.ImageInfo>();
	/**
	 * Maps each ImageView to the ImageInfo it shows; the idle-scroll pass looks images up here.
	 */
	Map imageMap = new HashMap();
	private int columnCount = 4;
	int itemWidth = Utils.getRealPixel2(175);
	private int spacing = Utils.getRealPixel2(5);
	/**
	 * Must be true before the idle-scroll pass builds any thumbnails.
	 */
	boolean loaded = false;
	ThumbBuilder thumbBuilder;
	
	public GridImagePage(Context context) {
		super(context);
		initPid(context);
	}
	
	private void initPid(Context context){
		thumbBuilder = new ThumbBuilder(context);
		adapter = new GridImageAdapter(this);
		setBackgroundColor(0xffebebeb);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.topMargin = Utils.getRealPixel(10);
		params.bottomMargin = Utils.getRealPixel(10);
		gridView = new GridView(context);
		gridView.setNumColumns(columnCount);
		gridView.setVerticalSpacing(spacing);
		gridView.setHorizontalSpacing(spacing);
		gridView.setOnScrollListener(scrollListener);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		ColorDrawable d = new ColorDrawable();
        d.setAlpha(0);
        gridView.setSelector(d);
        gridView.setCacheColorHint(0);
		addView(gridView, params);
	}
	
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// At rest, each visible child is found by its Integer position tag, counting from the
			// first visible position, and the thumbnail for its mapped image is extracted into it.
			int firstVisibleItem = gridView.getFirstVisiblePosition();
			int itemCount = gridView.getChildCount();
			if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
				if(loaded){
					if(imageMap != null){
						for(int i = 0; i < itemCount; i++){
							ImageView imageView = (ImageView) view.findViewWithTag(firstVisibleItem+i);
							if(imageView != null){
								ImageStore.ImageInfo imageInfo = (ImageStore.ImageInfo) imageMap.get(imageView);
								if(imageInfo != null){
									thumbBuilder.extractThumbnail(imageInfo, imageView);
								}
							}
						}
					}					
				}
			}
			
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			
		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(selectListener != null){
				// The listener, if set, gets the image first; the page then leaves through the
				// activity's back handling whether or not a listener was set.
				selectListener.onSelected((ImageStore.ImageInfo) (imageList.get(position)));
			}
			((Activity)getContext()).onBackPressed();
		}
	};

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		super.onSizeChanged(w, h, oldw, oldh);
		if(w > 0 && h > 0){
			PLog.out("onSizeChanged");
			spacing = Utils.getRealPixel2(5);
			itemWidth = Utils.getRealPixel2(175);
			// Columns are as many whole item-plus-spacing widths as fit, and the item width is
			// then stretched to fill each column. If the helpers return 175 and 5 and w is 1000,
			// 1000 / 180 gives 5 columns, and each item becomes 200 - 5 = 195.
			columnCount = w / (itemWidth + spacing);
			itemWidth = w/columnCount - spacing;
		}
	}
	
	/**
	 * Empties the current list before swapping in the new one and refreshing the adapter, so any
	 * holder of the old list sees it empty.
	 */
	public void setImage(ArrayList imageInfos){
		if(imageList != null){
			imageList.clear();
			imageList = imageInfos;
			adapter.notifyDataSetChanged();
		}
	}
	
	public void setOnImageSelectListener(OnImageSelectListener listener){
		selectListener = listener;
	}

	@Override
	public void onRestore() {
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onClose() {
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
