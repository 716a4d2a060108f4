/*
 * Builds an edit-form block with a cover picture slot and a draggable three-column grid of work
 * pictures, and keeps their captions and counts in step with server-supplied edit info. Picture
 * entries live in workInfos, which ends with a null placeholder while there is room for more, and
 * the adapter is notified after each change to that list. setEditInfo supplies limits and texts,
 * and initWorksPicPosition then fills the list from existing URLs. uploadCover and uploadWorks
 * open an ImageUploadHelper page and register a listener for the returned bitmaps, while
 * addWorkImage and addWorkBitmap append entries. Bitmaps held in entries are released with
 * recyleAllBitmap.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;
import com.gardenix.v110.edit.DragableGridView;
import com.gardenix.v110.edit.ImageUploadHelper;
import com.gardenix.yyseller.Main;

import java.util.ArrayList;
import java.util.List;
import com.gardenix.yyseller.R;

public class CoverAndWorkItem extends RelativeLayout {
	
	private final String tag = "CoverAndWorkPage";
	private ImageUploadHelper uploadHelper;
	private RelativeLayout coverLayout, worksLayout;
	private TextView coverTitleText, coverTipsText, workTipsText;
	TextView worksCountText;
	WorkImageView coverImageView;
	private View dividerLine;
	DragableGridView worksGrid;
	CoverWorkAdapter worksAdapter;
	/**
	 * Ordered picture entries for the grid; while below maxPicCount the last element is null as a
	 * placeholder slot, so size()-1 is the real picture count.
	 */
	List<WorkInfo> workInfos;
	PageDataInfo.CoverAndWorksInfo editInfo;
	String worksTitle = "要求上传本人作品";
	/**
	 * Picks the cropping variants of ImageUploadHelper for both the cover and the works; in
	 * cropping mode, works are picked one at a time.
	 */
	private boolean clipCover = true;//是否裁剪封面
	/**
	 * Upper bound on work pictures, taken from picNum in setEditInfo; the count captions and the
	 * placeholder rule both use it.
	 */
	int maxPicCount;
	boolean showCoverTip = false;//是否显示上传封面提示,默认否

	/**
	 * URLs of pictures already on the server, refilled in initWorksPicPosition.
	 */
	ArrayList<String> workUrls = new ArrayList<String>();

	public CoverAndWorkItem(Context context) {
		super(context);
		this.initViews(context);
	}
	
	public CoverAndWorkItem(Context context, AttributeSet attr) {
		super(context, attr);
		this.initViews(context);
	}
	
	public CoverAndWorkItem(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		this.initViews(context);
	}
	
	/**
	 * Builds the view tree in code: an inner padded layout holds the cover block and, below it,
	 * the works block, while the divider is added straight to this view and aligned to its bottom.
	 * Margins and sizes go through Utils.getRealPixel2.
	 */
	private void initViews(Context context) {
		this.setBackgroundColor(Color.WHITE);
		
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout layout = new RelativeLayout(context);
		this.addView(layout, params);
		layout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(26), Utils.getRealPixel2(40));
		
		// 封面图
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.bottomMargin = Utils.getRealPixel2(50);
		coverLayout = new RelativeLayout(context);
		layout.addView(coverLayout, params);
		// The works block is placed below this id.
		coverLayout.setId(101);
		
		// 封面标题
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		coverTitleText = new TextView(context);
		coverTitleText.setId(1);
		coverTitleText.setTextColor(0xff333333);
		coverTitleText.setText("封面图");
		coverTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		coverLayout.addView(coverTitleText, params);
		
		// 添加封面按键
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel2(23);
		params.addRule(RelativeLayout.BELOW, coverTitleText.getId());
		RelativeLayout coverBut = new RelativeLayout(context);
		coverBut.setId(2);
		coverBut.setFocusable(true);
		coverBut.setFocusableInTouchMode(true);
		coverLayout.addView(coverBut, params);
		
		params = new LayoutParams(Utils.getRealPixel2(190), LayoutParams.WRAP_CONTENT);
		// The cover slot is as wide as a grid column (190 scaled) and starts as the add-picture
		// selector with no delete button.
		coverImageView = new WorkImageView(this, context);
		coverImageView.setId(3);
		coverImageView.setImageBackground(Utils.newSelector(this.getContext(), R.drawable.editpage_add_picture_btn_normal, R.drawable.editpage_add_picture_btn_hover));
    	coverImageView.hideDeleteButton();
    	coverImageView.setPhotoClick(1);
    	coverBut.addView(coverImageView, params);
		
		// 封面提示
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel2(30);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.BELOW, coverImageView.getId());
		coverTipsText = new TextView(context);
		coverTipsText.setTextColor(0xffaaaaaa);
		coverTipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		coverBut.addView(coverTipsText, params);
		coverTipsText.setVisibility(GONE);
		
		// 作品
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, coverLayout.getId());
		params.topMargin = Utils.getRealPixel2(10);
		worksLayout = new RelativeLayout(context);
		layout.addView(worksLayout, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, Utils.getRealPixel2(0), 0, Utils.getRealPixel2(23));
		worksCountText = new TextView(context);
		// Id 3 is also given to coverImageView, but RelativeLayout rules resolve among siblings,
		// and the grid below refers to this text only inside worksLayout.
		worksCountText.setId(3);
		worksCountText.setTextColor(0xff333333);
		worksCountText.setText(worksTitle + "(0/0)");
		worksCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		worksLayout.addView(worksCountText, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, worksCountText.getId());
		worksGrid = new DragableGridView(context);
    	// Three fixed-width columns with NO_STRETCH keep grid cells the same width as the cover
    	// slot.
    	worksGrid.setNumColumns(3);
    	worksGrid.setVerticalSpacing(Utils.getRealPixel2(20));
    	worksGrid.setHorizontalSpacing(Utils.getRealPixel2(20));
    	worksGrid.setVerticalScrollBarEnabled(false);
    	worksGrid.setStretchMode(GridView.NO_STRETCH);
    	worksGrid.setColumnWidth(Utils.getRealPixel2(190));
    	worksGrid.setSelector(getResources().getDrawable(R.color.grid_selector));
    	worksGrid.setFadingEdgeLength(0);
    	worksGrid.setId(5);
    	worksLayout.addView(worksGrid, params);
		// Reordering by drag is reported to DragPositionListener, which is handed this item.
		worksGrid.setOnPositionChangeListener(new DragPositionListener(this));
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, worksGrid.getId());
		params.topMargin = Utils.getRealPixel2(30);
		workTipsText = new TextView(context);
		workTipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		workTipsText.setTextColor(0xffaaaaaa);
		worksLayout.addView(workTipsText, params);
		workTipsText.setVisibility(GONE);
		
		// 底部线
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		dividerLine = new View(context);
		dividerLine.setBackgroundColor(0xffdddddd);
		this.addView(dividerLine, params);
		
		// The adapter and list are created last; the helper made here is only an initial instance,
		// as each upload call replaces it.
		worksAdapter = new CoverWorkAdapter(this);
		worksGrid.setAdapter(worksAdapter);
		workInfos = new ArrayList();
		uploadHelper = new ImageUploadHelper(context);
	}
	
	/**
	 * Requires editInfo to be set, since its sizes and upload URLs are read. The listener is
	 * attached and the page shown before the helper is told which cover mode to run, cropped or
	 * not, with a 180 scaled preview size.
	 */
	final void uploadCover(Context context) {
		uploadHelper = new ImageUploadHelper(context);
		uploadHelper.setOnBitmapReturnListener(new CoverUploadListener(this));
		Main.getInstance().popupPage(uploadHelper);
		// 设置图片信息
		if(clipCover){
			uploadHelper.modifyCover(editInfo.coverSize, Utils.getRealPixel2(180), editInfo.postCoverUrl, editInfo.postCoverUrlWifi);			
		}else{
			uploadHelper.modifyCoverNoclip(editInfo.coverSize, Utils.getRealPixel2(180), editInfo.postCoverUrl, editInfo.postCoverUrlWifi);			
		}
	}
	
	final void addWorkBitmap(Bitmap bmp, String url, int index) {
		addWorkInfo(bmp, url, index);
	}
	
	final void uploadWorks(Context context) {
		uploadHelper = new ImageUploadHelper(context);
		// Free slots: size()-1 discounts the trailing placeholder; with maxPicCount 9 and list [a,
		// b, null] this gives 9 - 2 = 7.
		int count = maxPicCount - (workInfos.size() - 1);
		uploadHelper.setOnBitmapReturnListener(new PicUploadListener(this));
		Main.getInstance().popupPage(uploadHelper);
		count = count > 10 ? 10 : count; // 最多上传10张
		// Cropping mode asks for a single picture, the uncropped mode for up to count.
		if(clipCover){
			uploadHelper.uploadWorksClip(1, editInfo.picSize, Utils.getRealPixel2(206), editInfo.postPicUrl, editInfo.postPicUrlWifi);
		}else{
			uploadHelper.uploadWorks(count, editInfo.picSize, Utils.getRealPixel2(206), editInfo.postPicUrl, editInfo.postPicUrlWifi);
		}
		
	}

	public void addWorkImage(Bitmap bmp, String url) {
		this.addWorkInfo(bmp, url, -1);
	}

	/**
	 * Precondition: workInfos must be non-empty, as its last element is read, so
	 * initWorksPicPosition must run first. With the placeholder present, the new entry goes before
	 * it and the placeholder is re-added; once size exceeds maxPicCount the trailing element is
	 * dropped. Example with maxPicCount 3: [a, b, null] plus c becomes [a, b, c, null], size 4 >
	 * 3, so the placeholder goes and the caption reads (3/3). If the list is already full with no
	 * placeholder, the appended entry itself is removed again.
	 */
	private void addWorkInfo(Bitmap bmp, String url, int index){
		CoverAndWorkItem.WorkInfo info = new CoverAndWorkItem.WorkInfo();
		info.bmp = bmp;
		info.url = url;
		info.hide = false;
		if(workInfos.get(workInfos.size() - 1) == null)
		{
			workInfos.remove(workInfos.size() - 1);
			workInfos.add(info);
			workInfos.add(null);
		}
		else{
			workInfos.add(info);
		}
		if(workInfos.size() <= maxPicCount) {
			worksCountText.setText(worksTitle + "(" + (workInfos.size() - 1) + "/" + maxPicCount + ")");
		} else {
			workInfos.remove(workInfos.size() - 1);
			worksCountText.setText(worksTitle + "(" + (workInfos.size()) + "/" + maxPicCount + ")");
		}
		worksAdapter.notifyDataSetChanged();
	}

	public boolean infoIsEmpty(){
		return editInfo == null;
	}
	/**
	 * Requires editInfo to be non-null. Rebuilds the list from editInfo.picUrl, keeping at most
	 * maxPicCount URLs with no bitmaps yet, then appends the placeholder only while room remains.
	 * With maxPicCount 3 and five URLs, three entries are kept, no placeholder is added, and the
	 * caption reads (3/3).
	 */
	public void initWorksPicPosition(){
		workInfos.clear();
		workUrls.clear();
		
		// 初始化已有图片的位置和url列表
		if(editInfo.picUrl != null){
			int i;
			for(i = 0; i < editInfo.picUrl.size(); ++i){
				CoverAndWorkItem.WorkInfo info = new CoverAndWorkItem.WorkInfo();
				info.url = (String) editInfo.picUrl.get(i);
				info.bmp = null;
				workInfos.add(info);
				workUrls.add((String) editInfo.picUrl.get(i));
				if(i == maxPicCount - 1){
					break;
				}
			}
			if(workInfos.size() < maxPicCount) {
				workInfos.add(null);
				int count = ((workInfos.size() - 1) > 0) ? (workInfos.size() - 1) : 0;
				worksCountText.setText(worksTitle + "(" + count + "/" + maxPicCount + ")");				
			} else {
				worksCountText.setText(worksTitle + "(" + (workInfos.size()) + "/" + maxPicCount + ")");
			}
			worksAdapter.notifyDataSetChanged();
		}else{
			editInfo.picUrl = new ArrayList<String>();//如果原来没有图片，记得初始化
			workInfos.add(null);
			worksCountText.setText(worksTitle + "(0/" + maxPicCount + ")");
		}
	}
	
	/**
	 * Skips the placeholder and clears each reference after recycle, so a recycled bitmap is not
	 * drawn or recycled again.
	 */
	public void recyleAllBitmap() {
		for(int i = 0; i < workInfos.size(); i++) {
			if(workInfos.get(i) == null) {
				continue;
			}
			if(((CoverAndWorkItem.WorkInfo) workInfos.get(i)).bmp != null) {
				((CoverAndWorkItem.WorkInfo) workInfos.get(i)).bmp.recycle();
				((CoverAndWorkItem.WorkInfo) workInfos.get(i)).bmp = null;
			}
		}
	}
	
	public void setBgColor(int color){
		this.setBackgroundColor(color);
	}
	
	public void setClipCoverImg(boolean clip){
		clipCover = clip;
	}
	
	public void setCoverImage(Bitmap bmp){
		// Drops the add-picture selector so only the chosen bitmap shows.
		coverImageView.setImageBackground((Drawable)null);
		coverImageView.setImageBitmap(bmp);
	}

	public void setCoverTipsText(String text){
		if(!TextUtils.isEmpty(text)){
			coverTipsText.setText(text);
			coverTipsText.setVisibility(View.VISIBLE);
		}else{
			coverTipsText.setVisibility(View.GONE);
		}
	}

	public void setCoverTitle(String title){
		coverTitleText.setText(title);
	}
	
	/**
	 * A null info only clears editInfo and leaves the views unchanged. setWorksTitle runs last, so
	 * with a non-empty title its caption replaces the one written just above.
	 */
	public void setEditInfo(PageDataInfo.CoverAndWorksInfo info){
		this.editInfo = info;
		if(this.editInfo != null){
			this.setCoverTipsText(  editInfo.uploadTips );
			this.maxPicCount = this.editInfo.picNum;
			this.worksCountText.setText(worksTitle + "(" + (workInfos.size() - 1) + "/" + maxPicCount + ")");
			this.setWorkTipsText(info.uploadWorkTips);
			this.setWorksTitle(info.title);
		}
	}

	public void setLineVisibility(boolean isVisibility){
		if(isVisibility){
			dividerLine.setVisibility(View.VISIBLE);
		}else{
			dividerLine.setVisibility(View.GONE);
		}
	}

	public void setUploadCoverImage(boolean isUpload){
		if(isUpload){
			coverLayout.setVisibility(View.VISIBLE);
		}else{
			coverLayout.setVisibility(View.GONE);
		}
	}
	
	public void setUploadWorksImage(boolean isUpload){
		if(isUpload){
			worksLayout.setVisibility(View.VISIBLE);
		}else{
			worksLayout.setVisibility(View.GONE);
		}
	}
	
	public void setWorkTipsText(String text){
		if(!TextUtils.isEmpty(text)){
			workTipsText.setText(text);
			workTipsText.setVisibility(View.VISIBLE);		
		}else{
			workTipsText.setVisibility(View.GONE);	
		}
	}

	/**
	 * Attaches a downloaded bitmap to the first entry whose url matches; null arguments are
	 * ignored, and the adapter is refreshed even when nothing matched.
	 */
	public void setWorksBitmap(Bitmap bmp, String url) {
		if(bmp == null || url == null) {
			return;
		}
		for(int i = 0; i < workInfos.size(); i++) {
			if(workInfos.get(i) == null) {
				continue;
			}
			if(((CoverAndWorkItem.WorkInfo)workInfos.get(i)).url.equals(url)) {
				((CoverAndWorkItem.WorkInfo)workInfos.get(i)).bmp = bmp;
				break;
			}
		}
		worksAdapter.notifyDataSetChanged();
	}
	
	/**
	 * A null or empty title hides the caption and leaves worksTitle as it was. The caption counts
	 * size()-1 while below maxPicCount, taking the last element as the placeholder, and size()
	 * otherwise.
	 */
	public void setWorksTitle(String title){
		if(title != null && title.length() > 0){
			worksTitle = title;
			worksCountText.setVisibility(View.VISIBLE);
			if(workInfos.size() < maxPicCount) {
				worksCountText.setText(worksTitle + "(" + (workInfos.size() - 1) + "/" + maxPicCount + ")");
			} else {
				worksCountText.setText(worksTitle + "(" + (workInfos.size()) + "/" + maxPicCount + ")");
			}
		}else{
			worksCountText.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置是否显示上传封面提示
	 * @param isShow
	 */
	public void setshowCoverTip(boolean isShow){
		showCoverTip = isShow;
	}

	boolean initialized = false;

	/**
	 * One grid entry holding the bitmap, once loaded, and its url; addWorkInfo sets hide to false.
	 */
	public static class WorkInfo {
		public Bitmap bmp;
		public String url;
		public boolean hide = false;
		public boolean isCover = false;
		public WorkInfo(){}
	}
}
