/*
 * Builds and fills one row of the comment list: a header with round avatar, name, time, goods info
 * and star rating, then the comment text, a horizontal strip of image thumbnails and a divider.
 * initViews creates the view tree once per instance, while setInfo may run many times as the
 * adapter recycles the row, replacing texts, thumbnails and avatar. Images come from the page's
 * shared memory cache or its image loader, whose listeners read this row's info and imgs fields
 * before drawing. One click listener serves all thumbnails and reads imgs too.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.StarBar;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

class CommentPageItemView extends LinearLayout {
	private TextView commentText;
	/**
	 * Created once per row and shared by every thumbnail; it finds the tapped image through imgs.
	 */
	private View.OnClickListener imageClickListener = new CommentImageClickListener(this);
	private TextView goodsInfoText;
	private HorizontalScrollView imageScroll;
	private LinearLayout imageContainer;
	private TextView nameText;
	private TextView timeText;
	private StarBar starBar;
	/**
	 * Holds the current comment's image list; the click listener reads it, so it must be set
	 * before thumbnails are added.
	 */
	ArrayList imgs;
	PageDataInfo.CommentInfo info;
	/**
	 * Read by the avatar download listener, which compares info.icon to the finished URL.
	 */
	RoundedImageView avatar;
	final CommentPage page;
	public CommentPageItemView(CommentPage page, Context context) {
		super(context);
		this.page = page;
		this.initViews(context);
	}
	private void initViews(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_normal, R.color.item_bg_pressed));
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(-1, -2);
		lineParams.leftMargin = Utils.getRealPixel2(30);
		RelativeLayout headerLayout = new RelativeLayout(context);
		// The ids of 1 are only looked up by RelativeLayout rules inside each view's own parent,
		// so the repeats do not clash: in headerLayout it names the avatar, in infoLayout the name
		// text.
		headerLayout.setId(1);
		this.addView(headerLayout, lineParams);
		RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
		// This params object is already attached to headerLayout, so setting topMargin here still
		// gives the header its top gap.
		lineParams.topMargin = Utils.getRealPixel2(40);
		this.avatar = new RoundedImageView(context);
		this.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
		this.avatar.setId(1);
		this.avatar.setOval(true);
		headerLayout.addView(this.avatar, avatarParams);
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(-1, -2);
		// Places infoLayout to the right of the avatar and centers it vertically.
		relParams.addRule(1, 1);
		relParams.addRule(15);
		relParams.leftMargin = Utils.getRealPixel2(20);
		RelativeLayout infoLayout = new RelativeLayout(context);
		headerLayout.addView(infoLayout, relParams);
		relParams = new RelativeLayout.LayoutParams(-2, -2);
		this.nameText = new TextView(context);
		this.nameText.setTextSize(1, 14.0F);
		this.nameText.setTextColor(-16777216);
		// Caps the name at half the screen width so a long name ends in an ellipsis instead of
		// pushing the star bar aside.
		this.nameText.setMaxWidth(Utils.getScreenW() / 2);
		this.nameText.setSingleLine();
		this.nameText.setEllipsize(android.text.TextUtils.TruncateAt.END);
		this.nameText.setId(1);
		infoLayout.addView(this.nameText, relParams);
		relParams = new RelativeLayout.LayoutParams(-2, -2);
		// Puts the time and goods line below the name.
		relParams.addRule(3, 1);
		relParams.topMargin = Utils.getRealPixel2(5);
		LinearLayout detailLayout = new LinearLayout(context);
		infoLayout.addView(detailLayout, relParams);
		LinearLayout.LayoutParams goodsInfoParams = new LinearLayout.LayoutParams(-2, -2);
		this.timeText = new TextView(context);
		this.timeText.setTextSize(1, 10.0F);
		this.timeText.setTextColor(-5592406);
		detailLayout.addView(this.timeText, relParams);
		goodsInfoParams.leftMargin = Utils.getRealPixel2(5);
		goodsInfoParams.rightMargin = Utils.getRealPixel2(25);
		this.goodsInfoText = new TextView(context);
		this.goodsInfoText.setTextSize(1, 10.0F);
		this.goodsInfoText.setTextColor(-5592406);
		this.goodsInfoText.setSingleLine();
		this.goodsInfoText.setEllipsize(android.text.TextUtils.TruncateAt.END);
		detailLayout.addView(this.goodsInfoText, goodsInfoParams);
		relParams = new RelativeLayout.LayoutParams(-2, -2);
		// Pins the star bar to the right edge of infoLayout.
		relParams.addRule(11);
		relParams.rightMargin = Utils.getRealPixel2(30);
		relParams.topMargin = Utils.getRealPixel2(5);
		this.starBar = new StarBar(context);
		infoLayout.addView(this.starBar, relParams);
		lineParams = new LinearLayout.LayoutParams(-1, -2);
		lineParams.topMargin = Utils.getRealPixel2(20);
		lineParams.leftMargin = Utils.getRealPixel2(30);
		lineParams.rightMargin = Utils.getRealPixel2(25);
		this.commentText = new TextView(context);
		this.commentText.setTextSize(1, 14.0F);
		this.commentText.setTextColor(-13421773);
		this.addView(this.commentText, lineParams);
		lineParams = new LinearLayout.LayoutParams(-1, -2);
		lineParams.topMargin = Utils.getRealPixel2(25);
		this.imageScroll = new HorizontalScrollView(context);
		this.imageScroll.setHorizontalScrollBarEnabled(false);
		this.imageScroll.setVerticalScrollBarEnabled(false);
		this.imageScroll.setPadding(0, 0, Utils.getRealPixel2(30), 0);
		this.imageScroll.setFadingEdgeLength(0);
		// Hidden until setInfo finds at least one image.
		this.imageScroll.setVisibility(View.GONE);
		this.addView(this.imageScroll, lineParams);
		lineParams = new LinearLayout.LayoutParams(-1, -2);
		this.imageContainer = new LinearLayout(context);
		this.imageScroll.addView(this.imageContainer, lineParams);
		// A 1-pixel-high line used as the divider between rows.
		lineParams = new LinearLayout.LayoutParams(-1, 1);
		lineParams.leftMargin = Utils.getRealPixel2(30);
		lineParams.rightMargin = Utils.getRealPixel2(30);
		lineParams.topMargin = Utils.getRealPixel2(40);
		View divider = new View(context);
		divider.setBackgroundColor(this.getResources().getColor(R.color.divider));
		this.addView(divider, lineParams);
	}
	public void setInfo(PageDataInfo.CommentInfo info) {
		this.info = info;
		this.nameText.setText(info.name);
		this.timeText.setText(info.time);
		this.goodsInfoText.setText(info.goodsInfo);
		this.commentText.setText(info.comment);
		this.starBar.setStarNum(info.rating);
		this.imgs = info.imgs;
		// 8 is View.GONE and 0 is View.VISIBLE.
		int visibility = 8;
		HorizontalScrollView scroll = this.imageScroll;
		if(info.imgs != null && info.imgs.size() > 0) {
			visibility = 0;
		}

		scroll.setVisibility(visibility);
		// Thumbnails are rebuilt only when there are images; for an empty list the old ones remain
		// in the container but hidden.
		if(this.imageScroll.getVisibility() == 0) {
			// Clears thumbnails left by the comment this recycled row showed before, so they do
			// not pile up.
			this.imageContainer.removeAllViews();
			for(int index = 0; index < info.imgs.size(); ++index) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
				// The first thumbnail gets the 30-unit left inset used by the text above; later
				// ones are spaced 20 units apart.
				params.leftMargin = index == 0 ? Utils.getRealPixel2(30) : Utils.getRealPixel2(20);
				CommentImageView imageView = new CommentImageView(this, this.getContext());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageInfo((ImageStore.ImageInfo) info.imgs.get(index));
				imageView.setOnClickListener(this.imageClickListener);
				imageView.setBackgroundResource(R.drawable.default_image_bg);
				this.imageContainer.addView(imageView, params);
			}
		}
		// The previous comment's avatar stays visible until the download finishes, and the
		// listener draws it only if info.icon still matches.
		Bitmap cached = this.page.memoryCache.get(info.icon);
		if(cached != null) {
			this.avatar.setImageBitmap(cached);
		} else {
			this.page.imageLoader.dnImg(info.icon, Utils.getRealPixel2(80), new CommentAvatarDownloadListener(this));
		}

	}

}
