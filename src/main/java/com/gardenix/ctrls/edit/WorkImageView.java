/*
 * Grid cell for the cover slot and for each work picture: a rounded 180 by 180 scaled-pixel image,
 * a hidden cover label along the bottom and a delete button at the top-right corner. Owners
 * configure it after construction through bind, setPosition, setDeleteClick, setBrowseClick or
 * setPhotoClick. The delete button opens a confirmation AlertPage, and that dialog's confirm
 * listener edits the shared lists of the owning CoverAndWorkItem at position.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.edit.CoverAndWorkItem.WorkInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

@SuppressWarnings("deprecation")
class WorkImageView extends RelativeLayout {
	
	RoundedImageView image;
	private TextView coverLabel;
	private ImageView deleteButton;
	final CoverAndWorkItem page;
	
	/**
	 * Index into page.workInfos and editInfo.picUrl; delete and browse read it, so it has to be
	 * updated whenever the cell is rebound to another slot.
	 */
	int position;
	
	private String url;
	
	/**
	 * Passed to setDeleteClick; DeleteClickListener treats any value other than TYPE_COVER as a
	 * picture.
	 */
	public static final int TYPE_COVER = 1;
	public static final int TYPE_PIC = 2;
	
	public WorkImageView(CoverAndWorkItem page, Context context) {
		super(context);
		this.page = page;
		initView(context);
	}
	
	private void initView(Context context) {
		setBackgroundColor(0x0);
		
		LayoutParams image_params = new LayoutParams(Utils.getRealPixel2(180), Utils.getRealPixel2(180));
		// The top and right margins offset the image from the corner where the delete button,
		// aligned to the parent's right edge, overlaps it.
		image_params.topMargin = Utils.getRealPixel2(10);
		image_params.rightMargin = Utils.getRealPixel2(10);
		image = new RoundedImageView(context);
		image.setId(1);
		image.setCornerRadius(Utils.getRealPixel2(10));
		image.setScaleType(ScaleType.CENTER_CROP);
		image.setBackgroundResource(R.drawable.material_edit_bk);
		addView(image, image_params);

		int radius = Utils.getRealPixel2(10);
		
		// translucent label background rounded at the bottom corners only
		GradientDrawable labelDrawable = new GradientDrawable();
		labelDrawable.setColor(0x80000000);
		labelDrawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
		
		// Both states get the same drawable, so pressing does not change the label's look.
		StateListDrawable mSLD = Utils.newSelector(context, labelDrawable, labelDrawable);
		
		LayoutParams text_params = new LayoutParams(Utils.getRealPixel2(180), Utils.getRealPixel2(30));
		text_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		coverLabel = new TextView(context);
		coverLabel.setBackgroundDrawable(mSLD);
		coverLabel.setGravity(Gravity.CENTER);
		coverLabel.setTextColor(0xffffffff);
		coverLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		coverLabel.setText("封面图");
		addView(coverLabel, text_params);
		coverLabel.setVisibility(View.GONE);
		
		LayoutParams delete_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		delete_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		deleteButton = new ImageView(getContext());
		deleteButton.setPadding(Utils.getRealPixel2(10), Utils.getRealPixel2(5), Utils.getRealPixel2(5), Utils.getRealPixel2(10));
		deleteButton.setBackgroundDrawable(Utils.newSelector(getContext(), R.drawable.delete_btn, R.drawable.delete_click));
		addView(deleteButton, delete_params);
		
	}
	
	/**
	 * Builds a dialog with an empty title and a confirmation question; each listener keeps the
	 * dialog so it can close it through Main.
	 */
	final void confirmDeleteCover() {
		AlertPage dialog = new AlertPage(getContext());
		dialog.setText("", "是否确认删除？");
		dialog.setNegativeButton("取消", new AlertCancelListener(this, dialog));
		dialog.setPositiveButton("确定", new CoverDeleteConfirmListener(this, dialog));
		Main.getMainInstance().popupPage(dialog);
	}
	
	final void confirmDeletePic() {
		AlertPage dialog = new AlertPage(getContext());
		dialog.setText("", "是否确认删除？");
		dialog.setNegativeButton("取消", new PicDeleteCancelListener(this, dialog));
		dialog.setPositiveButton("确定", new PicDeleteConfirmListener(this, dialog));
		Main.getMainInstance().popupPage(dialog);
	}
	
	/**
	 * Switches the cell to browsing: long clicks are removed, and a tap anywhere on it opens the
	 * image browser at position.
	 */
	public void setBrowseClick() {
		setOnLongClickListener(null);
		
		setOnClickListener(new ImageBrowseClickListener(this));
	}
	
	/**
	 * Only the inner image, not the whole cell, reacts to taps here, and a tap starts a cover
	 * upload; long clicks on the cell are removed.
	 */
	public void setPhotoClick(int pos) {
		image.setOnClickListener(new WorkImageClickListener(this));
		setOnLongClickListener(null);
	}
	
	public void setImageBitmap(Bitmap b) {
		image.setImageBitmap(b);
	}
	
	public void setImageBackground(Drawable drawable) {
		image.setBackgroundDrawable(drawable);
	}
	
	/**
	 * A null bmp keeps whatever bitmap the view already shows, and hide only ever sets INVISIBLE,
	 * so callers restore visibility themselves, as DragPositionListener does.
	 */
	public void bind(WorkInfo info) {
		if(info.bmp != null)
			image.setImageBitmap(info.bmp);
		url = info.url;		
		if(info.hide) {
			setVisibility(View.INVISIBLE);
		}
	}
	
	public void setCoverLabelVisible(boolean b) {
		if(b) {
			coverLabel.setVisibility(View.VISIBLE);
		} else {
			coverLabel.setVisibility(View.GONE);
		}
	}
	
	public void hideDeleteButton() {
		deleteButton.setVisibility(View.GONE);
	}
	
	public void setDeleteClick(int type) {
		deleteButton.setOnClickListener(new DeleteClickListener(this, type));
	}
	
	public void showDeleteButton() {
		deleteButton.setVisibility(View.VISIBLE);
	}
	
	public void setPosition(int pos) {
		this.position = pos;
	}
	
}
