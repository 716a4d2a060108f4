/*
 * Draws one cover photo tile: a rounded, center-cropped image aligned to the bottom and a delete
 * button in the top-right corner. CoverAdapter binds each tile to a CoverItemData, a delete mode
 * and its list position. Pressing the delete button opens a confirm popup, and its positive button
 * removes the entry at that position.
 */
package com.gardenix.v110.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

class CoverItemView extends RelativeLayout {
	public final static int ID_PHOTO = 1;
	public final static int TYPE_PHOTO = 2;
	private String url;
	private ImageView deleteButton;
	private RoundedImageView image;
	int position;
	final CoverLayout layout;
	
	public CoverItemView( CoverLayout layout, Context context) {
		super(context);
		this.layout = layout;
		
		initViews(context);
	}
	
	private void initViews(Context context) {
		setBackgroundColor(0x0);
		// The image is 180 units inside a 190-unit cell and sits at the bottom, which leaves room
		// for the delete button to overlap its top-right corner.
		LayoutParams params = new LayoutParams(Utils.getRealPixel2(180), Utils.getRealPixel2(180));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		image = new RoundedImageView(context);
		image.setId(ID_PHOTO);
		image.setCornerRadius(Utils.getRealPixel2(10));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The grey background shows until bindItem receives a bitmap and clears it.
		image.setBackgroundColor(0xff999999);
		this.addView(image, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		deleteButton = new ImageView(getContext());
		deleteButton.setBackgroundDrawable(Utils.newSelector(getContext(), R.drawable.photo_delete_ani, R.drawable.photo_delete));
		this.addView(deleteButton, params);
	}
	
	/*
	 * 显示删除确认弹窗
	 */
	final void showDeleteConfirm() {
		// Cancel only closes the popup; confirm removes the entry at this tile's position and
		// updates the count.
		final AlertPage popup = new AlertPage(getContext());
		popup.setText("", "是否确认删除？");
		popup.setNegativeButton("取消", new PopupCancelClickListener(this, popup));
		popup.setPositiveButton("确定", new PopupConfirmDeleteListener(this, popup));
		Main.getInstance().popupPage(popup);
	}
	
	public void bindClickListeners(){
		image.setOnClickListener(new ItemPreviewClickListener(this));
		// Clears any long-click handler, so a long press on the image does nothing here.
		image.setOnLongClickListener(null);
	}
	
	/**
	 * DeleteClickListener skips the confirm when the mode is 1; CoverAdapter passes TYPE_PHOTO,
	 * which is 2.
	 */
	public void bindDeleteAction(final int deleteMode) {
		deleteButton.setOnClickListener(new DeleteClickListener(this, deleteMode));
	}
	
	public void setPhoto(Bitmap bm){
		// This resizes the image to 206 by 274 units, replacing the 180-unit square set in
		// initViews.
		LayoutParams params = new LayoutParams(Utils.getRealPixel2(206), Utils.getRealPixel2(274));
		image.setLayoutParams(params);
		image.setImageBitmap(bm);
	}
	
	public void setPhotoBackground(Drawable backgroundDrawable){
		image.setBackgroundDrawable(backgroundDrawable);
	}
	
	public void bindItem(CoverItemData data){
		// When there is no bitmap, the image and background are left as they were.
		if(data.bitmap != null){
			image.setImageBitmap(data.bitmap);
			image.setBackgroundDrawable(null);
		}
		this.url = data.url;
		// Visibility follows data.hidden, so a recycled tile that was hidden is shown again.
		if(data.hidden)
			this.setVisibility(View.INVISIBLE);	
		else
			this.setVisibility(View.VISIBLE);
	}
	
	public void hideDeleteButton(){
		deleteButton.setVisibility(View.GONE);
	}
	
	public void setPosition(int position){
		this.position = position;
	}
	
	public void showDeleteButton(){
		deleteButton.setVisibility(View.VISIBLE);
	}
}
