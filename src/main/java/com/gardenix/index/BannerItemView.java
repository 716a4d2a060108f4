/*
 * Shows one banner row: a left image, a thin divider, a one-line title that ends in an ellipsis,
 * and a right arrow. The row also owns the BannerAutoScroller that times rotation. setBanner fills
 * the row from the index page's image cache, or starts a download whose BannerImageLoadListener
 * fills it in later. Installing a switch listener starts the first scroller. restartScroll stops
 * the current scroller and starts a fresh thread, and stopScroll ends it.
 */
package com.gardenix.index;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.index.AutoScrollTextView.OnSwithListener;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.PLog;
import com.gardenix.yyseller.R;

class BannerItemView extends RelativeLayout{
	private BannerAutoScroller scroller;
	private TextView titleView;
	OnSwithListener switchListener;
	BannerInfo bannerInfo;
	ImageView imageView;

	final BannerLayout bannerLayout;

	public BannerItemView(BannerLayout bannerLayout,Context context) {
		super(context);
		this.bannerLayout = bannerLayout;
		initView(context);
	}
	
	private void initView(Context context){
		
		LayoutParams arrowLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		arrowLp.addRule(RelativeLayout.CENTER_VERTICAL);
		arrowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		arrowLp.rightMargin = Utils.getRealPixel2(30);
		ImageView arrowImage = new ImageView(context);
		// The small fixed ids let the divider and title be placed with RIGHT_OF and LEFT_OF rules
		// against these sibling views.
		arrowImage.setId(3);
		arrowImage.setBackgroundResource(R.drawable.framework_arrows);
		addView(arrowImage,arrowLp);
		
		RelativeLayout.LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(32));
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp2.leftMargin = Utils.getRealPixel2(30);
		imageView = new ImageView(context);
		imageView.setId(1);
		imageView.setMinimumWidth(Utils.getRealPixel2(100));
		imageView.setScaleType(ScaleType.CENTER_INSIDE);
		addView(imageView,lp2);
		
		// The divider is 2 raw pixels wide and Utils.getRealPixel2(40) tall, placed right of the
		// image.
		RelativeLayout.LayoutParams lp3 = new LayoutParams(2, Utils.getRealPixel2(40));
		lp3.addRule(RelativeLayout.CENTER_VERTICAL);
		lp3.addRule(RelativeLayout.RIGHT_OF,imageView.getId());
		lp3.leftMargin = Utils.getRealPixel2(30);
		View lineView = new View(context);
		lineView.setBackgroundColor(0xffeeeeee);
		lineView.setId(2);
		addView(lineView,lp3);
		
		// The LEFT_OF and RIGHT_OF rules narrow the MATCH_PARENT width, so the title fills only
		// the gap between divider and arrow and is ellipsized when too long.
		RelativeLayout.LayoutParams lp4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp4.addRule(RelativeLayout.CENTER_VERTICAL);;
		lp4.addRule(RelativeLayout.LEFT_OF,arrowImage.getId());
		lp4.addRule(RelativeLayout.RIGHT_OF,lineView.getId());
		lp4.leftMargin = Utils.getRealPixel2(18);
		lp4.rightMargin = Utils.getRealPixel2(25);
		titleView = new TextView(context);
		titleView.setSingleLine();
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setEllipsize(TruncateAt.END);
		addView(titleView,lp4);
	}
	
	public void stopScroll(){
		if(scroller != null){
			scroller.stop();
		}
	}
	
	/**
	 * info must be non-null because its fields are read directly. The title changes at once. The
	 * image comes from the cache when present. Otherwise the previous image stays until the
	 * download listener confirms the URL still matches and replaces it.
	 */
	public void setBanner(BannerInfo info){
		this.bannerInfo = info;
		titleView.setText(info.descr);
		Bitmap bm = bannerLayout.indexPage.imageCache.get(info.imageUrl);
		if(bm != null){
			imageView.setImageBitmap(bm);
		}else{
			PLog.out("--bannerInfo.imageUrl"+info.imageUrl);
			bannerLayout.indexPage.imageLoader.dnImg(info.imageUrl, Utils.getRealPixel2(140), new BannerImageLoadListener(this));
		}
	}
	
	
	/**
	 * Starts a scroller thread, which reads switchListener again on every tick.
	 */
	public void setOnSwitchListener(OnSwithListener l){
		switchListener = l;
		scroller = new BannerAutoScroller(this);
	}
	
	/**
	 * Stopping first leaves one live loop. An old thread that is still sleeping exits after its
	 * wait without firing.
	 */
	public void restartScroll(){
		if(scroller != null){
			scroller.stop();
		}
		scroller = new BannerAutoScroller(this);
	}

	

}
