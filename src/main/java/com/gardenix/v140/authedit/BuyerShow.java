/*
 * A white panel with a title counter above a three-column draggable grid of work-album images,
 * backed by the items list and WorkItemAdapter. setUploadInfo stores the album info, takes picNum
 * as maxNum and rebuilds items from the album's entries. While fewer than maxNum images exist,
 * items starts with a null placeholder slot that the title count leaves out. insertWorkItem adds
 * images and drops the placeholder once the list would exceed maxNum, and setWorksBitmap fills
 * bitmaps in by path. openItemEditor and openWorkEditor pop up a PhotoWorksEdit with return
 * listeners bound to this view.
 */
package com.gardenix.v140.authedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.v110.edit.DragableGridView;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;

import java.util.ArrayList;
import java.util.List;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.yyseller.R;

public class BuyerShow extends RelativeLayout{
	private final String TAG =  BuyerShow.class.getName();

	DragableGridView gridView;
	WorkItemAdapter adapter;
	/**
	 * Grid entries; slot 0 may be the null placeholder, so the readers here check for null before
	 * use.
	 */
	List<WorkItem> items;
	/**
	 * Capacity copied from WorkAlbumInfo.picNum; it stays 0 until setUploadInfo receives a
	 * non-null info.
	 */
	int maxNum;
	String title = "作品集";
	TextView titleView;

	/**
	 * Set by setUploadInfo. openItemEditor and initWorksPicPosition read its mItems, so both need
	 * it non-null.
	 */
	BuyerShow.WorkAlbumInfo albumInfo;

	public BuyerShow(Context context) {
		super(context);
		initViews(context);
	}

	public BuyerShow(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public BuyerShow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	private void initViews(final Context context) {
		setBackgroundColor(0xffffffff);
		setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30), Utils.getRealPixel2(40));

		LayoutParams lp;
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleView = new TextView(context);
		// A fixed id is needed because the grid is positioned BELOW this view by id.
		titleView.setId(3);
		titleView.setTextColor(0xffaaaaaa);
		titleView.setText(title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		addView(titleView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, titleView.getId());
		lp.topMargin = Utils.getRealPixel2(23);
		
		gridView = new DragableGridView(context);
		gridView.setNumColumns(3);
		gridView.setVerticalSpacing(Utils.getRealPixel2(15));
		gridView.setHorizontalSpacing(Utils.getRealPixel2(15));
		gridView.setVerticalScrollBarEnabled(false);

		gridView.setSelector(getResources().getDrawable(
				R.color.grid_selector));
		gridView.setFadingEdgeLength(0);
		gridView.setFocusable(false);
		
		gridView.setId(4);
		addView(gridView, lp);
		
		gridView.setOnPositionChangeListener(new GridDragListener(this));

		adapter = new WorkItemAdapter(this);
		gridView.setAdapter(adapter);

		// Starts empty with no placeholder; the placeholder only appears after setUploadInfo runs.
		items = new ArrayList();

	}

	/**
	 * Maps a grid position to an album index. When slot 0 is the placeholder, the grid is shifted
	 * by one, so position 3 maps to mItems index 2. Only entries with a sub page open the editor,
	 * and the listener receives both the grid position and the album index.
	 */
	final void openItemEditor(Context context, int position){
		int index = position;
		if(items.get(0) == null)
			index -= 1;
		BuyerShow.WorkAlbumItemInfo item = (BuyerShow.WorkAlbumItemInfo)albumInfo.mItems.get(index);
		if(item.mSubPageInfo != null){
			PhotoWorksEdit mPhotoWorksEdit = new PhotoWorksEdit(context);
			mPhotoWorksEdit.setPageInfo(item);
			mPhotoWorksEdit.setAlbumReturnListener(new AlbumReplaceListener(this, position, index, mPhotoWorksEdit));
			Main.getInstance_2().popupPage(mPhotoWorksEdit);
		}
	}
	
	/**
	 * Opens a PhotoWorksEdit for a given album entry without binding any grid position, and
	 * without the sub page check that openItemEditor makes.
	 */
	final void openWorkEditor(Context context, final BuyerShow.WorkAlbumItemInfo info){
		PhotoWorksEdit mPhotoWorksEdit = new PhotoWorksEdit(context);
		mPhotoWorksEdit.setPageInfo(info);
		mPhotoWorksEdit.setAlbumReturnListener(new AlbumAddListener(this, mPhotoWorksEdit));
		Main.getInstance_2().popupPage(mPhotoWorksEdit);
	}
	
	final void addWorkImageAt(Bitmap bm, String path, String title ,int position){
		insertWorkItem(bm, path, title, position);
	}
	
	/**
	 * Inserts at position, or appends when position is -1, then updates the title count and
	 * refreshes the grid.
	 */
	private void insertWorkItem(Bitmap bm, String path, String title ,int position){
		WorkItem item =  new WorkItem(this);
		item.bitmap = bm;
		item.image = path;
		item.albumTitle = title;
		if(position != -1)
			items.add(position, item);
		else
			items.add(item);
		
		// While the size stays within maxNum, slot 0 is taken as the placeholder and not counted.
		// With maxNum 9 and 5 entries including the placeholder, the title shows (4/9). An insert
		// that makes 10 entries removes entry 0, which is the placeholder while the list had room,
		// and the title shows (9/9).
		if(items.size() <= maxNum)
			titleView.setText(this.title + "(" + (items.size()-1) + "/" + maxNum+")");
		else{
			items.remove(0);
			titleView.setText(this.title + "(" + items.size() + "/" + maxNum+")");
		}
		
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Overwrites the entry in place; position is a grid index that counts the placeholder. A
	 * position of -1 changes nothing but still refreshes the grid.
	 */
	final void updateWorkImage(Bitmap bm, String path, String title, int position){
		if(position != -1){
			WorkItem item = (WorkItem)items.get(position);
			item.bitmap = bm;
			item.image = path;
			item.albumTitle = title;
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Appends after all entries, so the placeholder stays at slot 0.
	 */
	public void addWorkImage(Bitmap bm, String path, String title){
		insertWorkItem(bm, path, title, -1);
	}

	public boolean infoIsEmpty() {
		return (albumInfo == null);
	}

	/**
	 * Rebuilds items from albumInfo.mItems, with bitmaps left null for setWorksBitmap to fill
	 * later. A null mItems is replaced by an empty list, leaving only the placeholder and a count
	 * of 0.
	 */
	public void initWorksPicPosition() {
		items.clear();
		if(albumInfo.mItems == null){
			albumInfo.mItems = new ArrayList();
			items.add(0, null);
			titleView.setText(this.title + "(0/" + maxNum+")");
			return;
		}
			
		for(int i = 0; i < albumInfo.mItems.size(); i++){
			WorkItem item =  new WorkItem(this);
			item.image = ((BuyerShow.WorkAlbumItemInfo)albumInfo.mItems.get(i)).image;
			item.bitmap = null;
			item.albumTitle = ((BuyerShow.WorkAlbumItemInfo)albumInfo.mItems.get(i)).albumTitle;
			items.add(item);
			// Copies at most maxNum entries, breaking after index maxNum - 1.
			if(i == maxNum - 1)
				break;
		}
			
		// a null first entry is a placeholder and is not counted in the title
		if(items.size() < maxNum){
			// For example, with maxNum 9 and 4 album items, items becomes [null, a, b, c, d] and
			// the title shows (4/9); a full list gets no placeholder.
			items.add(0, null);
			int index = (items.size() - 1) > 0?(items.size() - 1):0;
			titleView.setText(this.title + "(" + index + "/" + maxNum+")");
		}else
			titleView.setText(this.title + "(" + items.size() + "/" + maxNum+")");
		adapter.notifyDataSetChanged();

		
		
	}

	/**
	 * Recycles and clears each loaded bitmap, skipping the placeholder; the entries and their
	 * paths stay in items.
	 */
	public void recyleAllBitmap() {
		for(int i = 0; i < items.size(); i++){
			if(items.get(i) != null)
				if(((WorkItem)items.get(i)).bitmap != null){
					((WorkItem)items.get(i)).bitmap.recycle();
					((WorkItem)items.get(i)).bitmap = null;
				}
		}
	}

	public void setBgColor(int color) {
		setBackgroundColor(color);
	}

	/**
	 * A null info only clears albumInfo; items, maxNum and the title keep their old values.
	 */
	public void setUploadInfo(final BuyerShow.WorkAlbumInfo info) {
		albumInfo = info;
		if(albumInfo != null){
			 maxNum = albumInfo.picNum;
			 titleView.setText(this.title + "(0/" + maxNum+")");
			initWorksPicPosition();
		}
		
	}
	/**
	 * Attaches the bitmap to the first entry whose image path equals path, then refreshes; a path
	 * with no match changes nothing. Non-placeholder entries need a non-null image, since equals
	 * is called on it.
	 */
	public void setWorksBitmap(Bitmap bm, String path) {
		if(bm == null || path == null)
			return;
		for(int i = 0; i < items.size(); i++){
			if(items.get(i) != null){
				if(((WorkItem)items.get(i)).image.equals(path)){
					if( i == 0 || i ==1 ){
						PLog.out(TAG, path);
					}
					((WorkItem)items.get(i)).bitmap = bm;
					break;
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * At size below maxNum the placeholder is subtracted. At size equal to maxNum there is no
	 * placeholder, so 9 entries with maxNum 9 show (9/9).
	 */
	public void setWorksTitle(String title) {
		this.title = title;
		if(items.size() < maxNum)
			titleView.setText(this.title + "(" + (items.size()-1) + "/" + maxNum+")");
		else
			titleView.setText(this.title + "(" + items.size() + "/" + maxNum+")");
	}

	/**
	 * picNum sets the grid capacity in setUploadInfo, and mItems holds the entries that
	 * initWorksPicPosition copies into the grid.
	 */
	public static class WorkAlbumInfo{
		public String title;
		public String picTips;
		public int picNum;
		public int picMinNum;
		public BuyerShow.WorkAlbumItemInfo defaultItem;
		public ArrayList<BuyerShow.WorkAlbumItemInfo> mItems;
	}

	public static class WorkAlbumItemInfo {
		public CategoryAuthInfo mSubPageInfo;
		public String image;
		public String albumTitle;


		public WorkAlbumItemInfo(){
		
		}
	
		/**
		 * Copies image and albumTitle, and builds a new sub page holding copies of mCommonItems
		 * (each through the InputItemInfo copy constructor) and of mWorks with its picUrl list and
		 * scalar fields. The sub page's title, mCertImgs and mAlbumInfo stay null in the copy.
		 */
		public WorkAlbumItemInfo(WorkAlbumItemInfo info){
			this.albumTitle = info.albumTitle;
			this.image  = info.image;
			if(info.mSubPageInfo != null){
				this.mSubPageInfo  = new CategoryAuthInfo();
				if(info.mSubPageInfo.mCommonItems != null){
					this.mSubPageInfo.mCommonItems = new ArrayList();
					for(InputItemInfo item : (ArrayList<InputItemInfo>)info.mSubPageInfo.mCommonItems)
						this.mSubPageInfo.mCommonItems.add(new InputItemInfo(item));
				}
				if(info.mSubPageInfo.mWorks != null){
					this.mSubPageInfo.mWorks = new PageDataInfo.CoverAndWorksInfo();
					if(info.mSubPageInfo.mWorks.picUrl != null){
						this.mSubPageInfo.mWorks.picUrl  = new ArrayList();
						for(String url : (ArrayList<String>)info.mSubPageInfo.mWorks.picUrl)
							this.mSubPageInfo.mWorks.picUrl.add(url);
					}

					this.mSubPageInfo.mWorks.picMinNum  = info.mSubPageInfo.mWorks.picMinNum;
					this.mSubPageInfo.mWorks.picNum = info.mSubPageInfo.mWorks.picNum;
					this.mSubPageInfo.mWorks.picSize = info.mSubPageInfo.mWorks.picSize;
					this.mSubPageInfo.mWorks.picTips = info.mSubPageInfo.mWorks.picTips;
					this.mSubPageInfo.mWorks.postPicUrl = info.mSubPageInfo.mWorks.postPicUrl;
					this.mSubPageInfo.mWorks.postPicUrlWifi = info.mSubPageInfo.mWorks.postPicUrlWifi;
					this.mSubPageInfo.mWorks.uploadWorkTips = info.mSubPageInfo.mWorks.uploadWorkTips;
					this.mSubPageInfo.mWorks.title = info.mSubPageInfo.mWorks.title;
			
				}	
			}
		}
	
	
	}
}
