/*
 * Hosts the rotating banner: a BannerItemView with an overlay ImageView added after it. During a
 * switch the overlay shows a snapshot of the previous banner while the new one fades in.
 * setBanners resets to the first banner, or hides the whole layout when the list is null or empty.
 * The auto-scroll methods pass through to the item's scroller. Tapping the layout opens the
 * current banner's link.
 */
package com.gardenix.index;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

class BannerLayout extends RelativeLayout {

	ArrayList banners;
	int bannerIndex;
	BannerItemView bannerItem;
	ImageView switchImage;

	public BannerLayout(IndexPage indexPage, Context context) {
		super(context);
		this.indexPage = indexPage;
		initView(context);
	}

	final IndexPage indexPage;

	private void initView(Context context) {
		setBackgroundResource(R.drawable.indexpage_tips_bg);

		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout contentLayout = new RelativeLayout(context);
		addView(contentLayout, lp);

		LayoutParams bannerLp = new LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		bannerItem = new BannerItemView(this, context);
		contentLayout.addView(bannerItem,bannerLp);

		LayoutParams imageLp = new LayoutParams(
				LayoutParams.MATCH_PARENT,Utils.getRealPixel2(40));
		switchImage = new ImageView(context);
		contentLayout.addView(switchImage, imageLp);

		// This starts the scroller thread at once, before any banners are set. Switch tasks return
		// early until there are at least two banners.
		bannerItem.setOnSwitchListener(new BannerAutoSwitchListener(this));
		setOnClickListener(new BannerClickListener(this));
	}
	
	//开启切换动画。
	final void startSwitchAnimation(){
		// The snapshot fades out over the item while the item fades in. The snapshot is set GONE
		// right after the animations start.
		switchImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_out));
		bannerItem.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
		this.switchImage.setVisibility(View.GONE);
	}
	
	
	public void stopAutoScroll(){
		bannerItem.stopScroll();;
	}
	
	/**
	 * Resetting the index means the first banner after any new list is entry 0.
	 */
	public void setBanners(ArrayList banners){
		this.bannerIndex = 0;
		this.banners = banners;
		if(banners == null || banners.size() == 0){
			this.setVisibility(View.GONE);
			return;
		}else{
			this.setVisibility(View.VISIBLE);
		}
		if(banners.get(0) != null){
			bannerItem.setBanner((BannerInfo)banners.get(0));
		}
	
	}

	public void startAutoScroll() {
		bannerItem.restartScroll();
	}

}
