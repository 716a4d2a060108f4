/*
 * Builds one row of the auth list in code, then rebinds it to an AddGoodsItem on demand. The
 * constructor builds the view tree once, and setItem fills the texts and takes the icon and
 * status-icon bitmaps from page.memoryCache, asking page.imageLoader to download any that are
 * missing. Finished downloads reach AuthGoodsImageCallback or BitmapLoadListener through the
 * package-visible image views, bitmaps and item, and taps go to AuthGoodsClickListener, which
 * reads clickableLayout and item.
 */
package com.gardenix.index;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class AuthGoodsItemView extends RelativeLayout {
	final AuthenticateEntrancePage page;
	/**
	 * Scratch params reused for each child in initViews; every addView keeps the instance it was
	 * given, so a new one is created before each reuse.
	 */
	private RelativeLayout.LayoutParams layoutParams;
	/**
	 * Only taps on this view are acted on by AuthGoodsClickListener.
	 */
	RelativeLayout clickableLayout;
	private RelativeLayout infoLayout;
	private LinearLayout textLayout;
	private ImageView commentIconView;
	private TextView typeNameView;
	private TextView statusView;
	private TextView describeView;	
	ImageView iconView;
	ImageView statusIconView;
	Bitmap iconBitmap;
	Bitmap statusIconBitmap;
	
	/**
	 * The bound item; setItem compares against it to skip rebinding the same object and to skip
	 * reloading an unchanged image URL.
	 */
	PageDataInfo.AddGoodsItem item;
	
	public AuthGoodsItemView(AuthenticateEntrancePage page ,Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}
	
	private void initViews(Context context) {
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);	
		layoutParams.topMargin = Utils.getRealPixel2(20);
		clickableLayout = new RelativeLayout(context);
		clickableLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), 
				Utils.getRealPixel2(30), Utils.getRealPixel2(30));
		clickableLayout.setBackgroundDrawable(Utils.newSelector(context, new ColorDrawable(0xffffffff), new ColorDrawable(0xfffafafa)));
		// clickListener is a field initializer, so it is already assigned when the constructor
		// calls initViews.
		clickableLayout.setOnClickListener(clickListener);
		addView(clickableLayout, layoutParams);
		// The id lets commentIconView align its top-right corner with this area.
		clickableLayout.setId(1);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		infoLayout = new RelativeLayout(context);
		clickableLayout.addView(infoLayout, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, clickableLayout.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, clickableLayout.getId());
		commentIconView = new ImageView(context);
		commentIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		commentIconView.setImageResource(R.drawable.authcenter_comment_icon);
		addView(commentIconView, layoutParams);
		// Hidden until setItem binds an item whose isComment is true.
		commentIconView.setVisibility(View.GONE);
		
		// Thumbnail of 200 by 160 scaled pixels at the info area's top left; icon downloads are
		// requested at the same 200 width.
		layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(160));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		iconView = new ImageView(context);
		iconView.setId(1);
		iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		infoLayout.addView(iconView, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
		layoutParams.leftMargin = Utils.getRealPixel2(30);
		layoutParams.topMargin = Utils.getRealPixel2(2);
		textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		infoLayout.addView(textLayout, layoutParams);
		
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		typeNameView = new TextView(context);
		typeNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		typeNameView.setTextColor(0xFF333333);
		textLayout.addView(typeNameView, layoutParams1);
		
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams2.topMargin = Utils.getRealPixel2(1);
		LinearLayout layout2 = new LinearLayout(context);
		textLayout.addView(layout2, layoutParams2);
		
		LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams4.gravity = Gravity.CENTER_VERTICAL;
		statusView = new TextView(context);
		statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		layout2.addView(statusView, layoutParams4);
		
		// 24 scaled pixels square, the same size passed when the status icon is downloaded.
		LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(Utils.getRealPixel2(24), Utils.getRealPixel2(24));
		layoutParams5.gravity = Gravity.CENTER_VERTICAL;
		layoutParams5.leftMargin = Utils.getRealPixel2(8);
		statusIconView = new ImageView(context);
		statusIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		layout2.addView(statusIconView, layoutParams5);
		
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams3.topMargin = Utils.getRealPixel2(3);
		describeView = new TextView(context);
		describeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		describeView.setTextColor(0xFF666666);
		textLayout.addView(describeView, layoutParams3);
		
	}
	
	public void setItem(PageDataInfo.AddGoodsItem item){
		// Rebinding the very same object is a no-op; a different object with equal content still
		// rebinds.
		if(item == null || item == this.item)
			return;
		typeNameView.setText(item.typeName);
		statusView.setText(item.statusStr);
		// statusColor is used directly as a full ARGB colour int.
		statusView.setTextColor(item.statusColor);
		describeView.setText(item.describe);
		
		// Cache lookups happen before the comparisons below; a miss leaves the field null.
		iconBitmap = page.memoryCache.get(item.icon);
		statusIconBitmap = page.memoryCache.get(item.statusIcon);
		
		if (item.isComment) {
			commentIconView.setVisibility(View.VISIBLE);
		} else {
			commentIconView.setVisibility(View.GONE);
		}
		
		// True unless the old and new icon URLs are both non-null and equal. Example: rebinding
		// from an item with icon a.png to another with a.png leaves iconView untouched; moving to
		// b.png shows the cached b.png bitmap or null, and on a miss starts a download.
		boolean needDnImage = this.item == null || this.item.icon == null ||  item.icon == null || !item.icon.equals(this.item.icon);
		if (needDnImage) {
			iconView.setImageBitmap(iconBitmap);
			// The callback rechecks the URL when it finishes, because the row may be rebound
			// before the download ends.
			if (iconBitmap == null && item.icon != null && item.icon.length() > 0)
				page.imageLoader.dnImg(item.icon, Utils.getRealPixel2(200), new AuthGoodsImageCallback(this));
		}
		
		// Same rule as for the icon, applied to the status icon URL.
		boolean needDnStatusImage = this.item == null || this.item.statusIcon == null || item.statusIcon == null || !item.statusIcon.equals(this.item.statusIcon);
		if (needDnStatusImage) {
			statusIconView.setImageBitmap(statusIconBitmap);
			if (statusIconBitmap == null && item.statusIcon != null && item.statusIcon.length() > 0)
				page.imageLoader.dnImg(item.statusIcon, Utils.getRealPixel2(24), new BitmapLoadListener(this));
		}
		
		// Stored last, so the comparisons above still see the previously bound item.
		this.item = item;
	}
	
	private View.OnClickListener clickListener = new AuthGoodsClickListener(this);

}
