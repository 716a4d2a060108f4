/*
 * Builds the seller home page entirely in code and fills it from index data. A scroll view holds a
 * network bar, a header (avatar with level icon, name, ID or auth badge, menu button), a banner
 * scroller, a words banner and an items view, while a bottom navigation bar and a status-tips
 * overlay sit outside the scroll view. The constructor lays everything out and then calls
 * loadData, which binds any cached data at once and starts a background thread. bindData pushes
 * data into the views, taking images from the MemoryCache or downloading them through DnImg.
 * onStart and onStop pause and resume the scrolling banners, and onClose releases the cache,
 * downloads and event registration.
 */
package com.gardenix.index;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.NetworkMonitorBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v100.card.HandlerHelper;
import com.gardenix.yyseller.BottomNavigationBar;
import com.gardenix.yyseller.Configure;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

public class IndexPage extends BasePage {
	private ScrollView scrollView;
	StatusTips statusTips;
	RelativeLayout headerLayout;
	RoundedImageView avatarImage;	
	RoundedImageView levelIconImage;
	private LinearLayout authBadgeLayout;
	private TextView nameText;
	private TextView idText;
	private TextView authText;
	ImageView authImage;
	private BannerLayout wordsView;
	private ItemsView itemsView;
	ImageButton menuButton;
	ImgScrollerHolder bannerScroller;
	MemoryCache imageCache;
	PageDataInfo.IndexPageInfo indexInfo;
	int loadingFlag;
	/**
	 * Registered at the end of initPid and removed in onClose, so the page receives events only
	 * while it is open.
	 */
	private Event.OnEventListener eventListener = new IndexPageEventListener(this);

	DnImg imageLoader = new DnImg();
	HandlerHelper handlerHelper = new HandlerHelper(this);
	
	public IndexPage(Context context) {
		super(context);
		initPid(context);
	}
	
	private void showGuide() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		final FrameLayout guideLayout = new FrameLayout(getContext());
		this.addView(guideLayout, lp);
		
		FrameLayout.LayoutParams guideHolderLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		View guideHolder = new View(getContext());
		// The black backing fills the space below the guide image whenever the screen is taller
		// than the image.
		guideHolder.setBackgroundColor(0xff000000);
		guideLayout.addView(guideHolder, guideHolderLp);
		
		// Height keeps a 720:1230 ratio to the screen width. Multiplying before dividing avoids
		// integer truncation, so a 1080 px wide screen gives 1080*1230/720 = 1845 px.
		FrameLayout.LayoutParams guideImgLp = new FrameLayout.LayoutParams(Utils.getScreenW(), Utils.getScreenW()*1230/720);
		ImageView guideImg = new ImageView(getContext());
		guideImg.setScaleType(ImageView.ScaleType.FIT_XY);
		guideImg.setImageResource(R.drawable.guide_index);
		guideLayout.addView(guideImg, guideImgLp);
		// A click anywhere on the overlay goes to ViewHideClickListener; nothing else in this
		// class removes the guide.
		guideLayout.setOnClickListener(new ViewHideClickListener(this));
	}

	/**
	 * Every load reports to the same GuideImageCallback, whichever image it was for, for both
	 * the avatar and the level icon.
	 */
	private void loadImage(int w, String url) {
		imageLoader.dnImg(url, w, new GuideImageCallback(this));

	}
	private void initPid(Context context) {
		imageCache = new MemoryCache();

		LayoutParams lp;
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		this.addView(scrollView, lp);
		{
			// The bar is 98 units tall; the content layout's bottom padding below uses the same
			// value so the last items can scroll clear of it.
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(98));
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			BottomNavigationBar nvb = new BottomNavigationBar(context);
			// Id 3 is the anchor for the status tips' ABOVE rule, which keeps the navigation bar
			// uncovered while tips are showing.
			nvb.setId(3);
			this.addView(nvb, lp);
			nvb.switchToHome();
		}

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(98));
		contentLayout.setBackgroundColor(0xffffffff);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentLayout, lp);
		{
			LayoutParams p;

			p = new LayoutParams(LayoutParams.MATCH_PARENT,Utils.getRealPixel2(90));
			NetworkMonitorBar monitorBar = new NetworkMonitorBar(context);
			// nameText below reuses id 2, but RelativeLayout resolves rule anchors only among its
			// own children. The BELOW rules inside titleLayout therefore point at nameText, not at
			// this bar.
			monitorBar.setId(2);
			contentLayout.addView(monitorBar, p);

			LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(160));
			headerLayout = new RelativeLayout(context);
			contentLayout.addView(headerLayout, p2);
			headerLayout.setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_normal, R.color.item_bg_pressed));
			// clickListener is declared further down but is already set here: field initializers
			// run after super() and before the constructor calls initPid.
			headerLayout.setOnClickListener(clickListener);
			{
				p = new LayoutParams(Utils.getRealPixel2(50), Utils.getRealPixel2(50));
				p.addRule(RelativeLayout.CENTER_VERTICAL);
				p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				p.rightMargin = Utils.getRealPixel2(30);
				menuButton = new ImageButton(context);
				// Id 111 is the anchor that keeps titleLayout left of the menu button.
				menuButton.setId(111);
				menuButton.setButtonImage(R.drawable.index_qrcode_icon_normal, R.drawable.index_qrcode_icon_hover);
				menuButton.setOnClickListener(clickListener);
				headerLayout.addView(menuButton, p);
				
				p = new LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
				p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				p.addRule(RelativeLayout.CENTER_VERTICAL);
				p.leftMargin = Utils.getRealPixel2(30);
				avatarImage = new RoundedImageView(context);
				avatarImage.setScaleType(ScaleType.CENTER_CROP);
				avatarImage.setBorderWidth(1.0f);
				avatarImage.setBorderColor(0xffebebeb);
				avatarImage.setMutateBackground(true);
				avatarImage.setOval(true);
				// Id 1 anchors both the level icon and titleLayout.
				avatarImage.setId(1);
				avatarImage.setBackgroundColor(0xffebebeb);
				
				headerLayout.addView(avatarImage, p);
				
				p = new LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
				// Aligning right and bottom edges with the avatar puts the level icon over the
				// avatar's lower-right corner.
				p.addRule(RelativeLayout.ALIGN_RIGHT, avatarImage.getId());
				p.addRule(RelativeLayout.ALIGN_BOTTOM, avatarImage.getId());
				p.leftMargin = Utils.getRealPixel2(30);
				levelIconImage = new RoundedImageView(context);
				levelIconImage.setScaleType(ScaleType.CENTER_CROP);
				levelIconImage.setCornerRadius(Utils.getRealPixel2(10));
				levelIconImage.setBorderWidth(2.0f);
				levelIconImage.setBorderColor(0xffffffff);
				levelIconImage.setMutateBackground(true);
				levelIconImage.setOval(true);
				levelIconImage.setBackgroundColor(0xffebebeb);
				
				headerLayout.addView(levelIconImage, p);
				
				p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.addRule(RelativeLayout.RIGHT_OF, avatarImage.getId());
				p.addRule(RelativeLayout.LEFT_OF, menuButton.getId());
				p.addRule(RelativeLayout.CENTER_VERTICAL);
				p.leftMargin = Utils.getRealPixel2(30);
				RelativeLayout titleLayout = new RelativeLayout(context);
				headerLayout.addView(titleLayout, p);
				
				p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				nameText = new TextView(context);
				nameText.setId(2);
				nameText.setTextColor(0xff000000);
				nameText.setSingleLine();
				nameText.setEllipsize(TruncateAt.END);
				// Integer division runs first, so a width of 1000 gives 1000/3*2 = 666, not 667.
				nameText.setMaxWidth(Utils.getScreenW()/3*2);
				nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				titleLayout.addView(nameText, p);
				
				p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.addRule(RelativeLayout.BELOW, 2);
				p.topMargin = Utils.getRealPixel2(5);
				idText = new TextView(context);
				idText.setTextColor(0xff666666);
				idText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				titleLayout.addView(idText, p);
				
				// The badge takes the same slot under the name as idText, which is why only one of
				// the two is shown at a time.
				p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.addRule(RelativeLayout.BELOW, 2);
				p.topMargin = Utils.getRealPixel2(5);
				authBadgeLayout = new LinearLayout(context);
				authBadgeLayout.setVisibility(View.GONE);
				titleLayout.addView(authBadgeLayout, p);
				{
					LinearLayout.LayoutParams p3;
					
					p3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					p3.gravity = Gravity.CENTER_VERTICAL;
					authText = new TextView(context);
					authText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					authText.setTextColor(0xff666666);
					authBadgeLayout.addView(authText, p3);

					p3 = new LinearLayout.LayoutParams(Utils.getRealPixel2(24), Utils.getRealPixel2(24));
					p3.gravity = Gravity.CENTER_VERTICAL;
					p3.leftMargin = Utils.getRealPixel2(10);
					authImage = new ImageView(context);
					authImage.setScaleType(ScaleType.CENTER_CROP);
					authBadgeLayout.addView(authImage, p3);
				}
			}

			p2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(240));
			bannerScroller = new ImgScrollerHolder(context);
			bannerScroller.setLayoutParams(p2);
			bannerScroller.setRoundCover(false);
			bannerScroller.digestInterceptTouchEvent(false);
			bannerScroller.setOnClickListener(clickListener);
			
			contentLayout.addView(bannerScroller, p2);		
			bannerScroller.setImageSwitchListener(new BannerSwitchListener(this));
			p2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
			p2.topMargin = Utils.getRealPixel2(8);
			p2.leftMargin = p2.rightMargin = Utils.getRealPixel2(8);
			wordsView = new BannerLayout(this, context);
			wordsView.setGravity(Gravity.CENTER_VERTICAL);
			contentLayout.addView(wordsView, p2);
			
			p2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			itemsView = new ItemsView(this, context);
			itemsView.setBackgroundColor(0xffffffff);
			contentLayout.addView(itemsView, p2);
		}
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// With the full-size params, the tips cover the page but stop at the navigation bar's top
		// edge.
		lp.addRule(RelativeLayout.ABOVE, 3);
		statusTips = new StatusTips(context);
		statusTips.setBackgroundColor(getResources().getColor(R.color.page_bg));
		statusTips.setGravity(Gravity.CENTER);
		statusTips.setVisibility(View.GONE);
		this.addView(statusTips, lp);
		statusTips.setOnRetryListener(new IndexRetryListener(this));
		// The first load starts before the event listener is added, so events fired during
		// construction are not seen.
		loadData(false);
		Event.addListener(eventListener);
	}
	
	private void addSpacer(ViewGroup parent) {
		View v = new View(getContext());
		v.setBackgroundColor(getResources().getColor(R.color.page_bg));
		v.setMinimumWidth(Utils.getScreenW());
		v.setMinimumHeight(Utils.getRealPixel2(20));
		
		parent.addView(v);
	}
	
	/**
	 * A null info leaves every view as it is. The free parameter is not read here.
	 */
	void bindData(PageDataInfo.IndexPageInfo info, boolean free) {
		indexInfo = info;
		if (indexInfo != null) {
			// The guide flag is cleared right after the guide is shown, so it appears on the first
			// bind only.
			if (Configure.queryHelpFlag("2.2.10_index_guide")) {
				showGuide();
				Configure.clearHelpFlag("2.2.10_index_guide");
			}
			
			if (info.mUserInfo != null) {
				nameText.setText(info.mUserInfo.name);
				idText.setText("ID: " + info.mUserInfo.id);

				// Images are looked up by URL. On a miss, the avatar is requested at 114 units and
				// the level icon at 36 units.
				Bitmap cachedIconBmp = imageCache.get(info.mUserInfo.icon);
				if (cachedIconBmp != null) {
					avatarImage.setImageBitmap(cachedIconBmp);
				} else {
					loadImage(Utils.getRealPixel2(114), info.mUserInfo.icon);
				}

				// An empty or null levelIcon hides the icon; any non-null value still goes through
				// the lookup.
				levelIconImage.setVisibility(TextUtils.isEmpty(info.levelIcon) ? View.GONE : View.VISIBLE);
				if (info.levelIcon != null) {
					Bitmap cachedIconBmp2 = imageCache.get(info.levelIcon);
					if (cachedIconBmp2 != null) {
						levelIconImage.setImageBitmap(cachedIconBmp2);
					} else {
						loadImage(Utils.getRealPixel2(36), info.levelIcon);
					}
				}
			}
			// A null list stops the scroller and removes its views. An empty, non-null list leaves
			// the scroller untouched.
			if(info.mBannerInfos != null) {
				ArrayList<BannerInfo> bannerInfoList = info.mBannerInfos;
				if (bannerInfoList != null && bannerInfoList.size() > 0) {
					ArrayList<String> urls = new ArrayList<String>();
					for (int i = 0; i < bannerInfoList.size(); i++) {
						BannerInfo bannerInfo = bannerInfoList.get(i);
						urls.add(bannerInfo.imageUrl);
					}
					bannerScroller.setImages(urls.toArray(new String[urls.size()]));
					// Auto-play needs at least two banners; for example, three banners give three
					// URLs and playback, while one banner stays still.
					if (bannerInfoList.size() > 1) {
						bannerScroller.play();
					}
					bannerScroller.invalidate();
				}
			} else {
				bannerScroller.stop();
				bannerScroller.removeAllViews();
			}
			// A null words list keeps the banners from the previous bind.
			if (info.mWordsInfos != null) {
				wordsView.setBanners(info.mWordsInfos);
			}
			
			// Passed through even when null; ItemsView decides what that means.
			itemsView.setItems(info.mItems);
			
			// The badge is reset first, so it shows only when isShow is set on the auth info.
			authBadgeLayout.setVisibility(View.GONE);
			if (info.mIndexAuthInfo != null) {
				authBadgeLayout.setVisibility(info.mIndexAuthInfo.isShow ? View.VISIBLE : View.GONE);
				authText.setText(info.mIndexAuthInfo.value);
				authText.setTextColor(info.mIndexAuthInfo.color);
				authImage.setVisibility(info.mIndexAuthInfo.image != null && info.mIndexAuthInfo.image.length() > 0 ? View.VISIBLE : View.GONE);
				if (info.mIndexAuthInfo.image != null && info.mIndexAuthInfo.image.length() > 0) {
					if (imageCache.get(info.mIndexAuthInfo.image) != null) {
						authImage.setImageBitmap(imageCache.get(info.mIndexAuthInfo.image));
					}
					
					// The download is issued even on a cache hit; any cached bitmap is only shown
					// in the meantime.
					imageLoader.dnImg(info.mIndexAuthInfo.image, Utils.getRealPixel2(24), new AuthImageCallback(this));
				}
			} else {
				authBadgeLayout.setVisibility(View.GONE);
			}			
			idText.setVisibility(authBadgeLayout.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);	// 如果有认证信息，用户ID就不显示了
		}
	}
	
	private View.OnClickListener clickListener = new IndexPageClickListener(this);
	
	/**
	 * indexInfo takes the cached value even when reload is true. In that case the loading tips
	 * show instead of binding, but onStart still sees the cached banners. Every call starts a new
	 * load thread, whichever branch runs.
	 */
	void loadData(final boolean reload) {
		indexInfo = ServiceUtils.getIndexpageDataCache();
		if (indexInfo == null || reload) {
			statusTips.showLoading();
		} else if (!reload) {
			bindData(indexInfo, true);
		}
		
		new Thread(new IndexDataLoadRunnable(this)).start();
	}
	
	@Override
	public void onClose() {
		super.onClose();
		// Pending handler work is dropped first, before the cache and downloads it could touch are
		// cleared.
		handlerHelper.removeCallbacksAndMessagesOnClose(null);
		imageCache.clear();
		imageLoader.stopAll();
		wordsView.stopAutoScroll();
		bannerScroller.stop();
		Event.removeListener(eventListener);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		wordsView.startAutoScroll();
		// On resume, any non-empty banner list restarts playback.
		if(indexInfo != null && indexInfo.mBannerInfos != null && indexInfo.mBannerInfos.size() > 0) {
			bannerScroller.play();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		wordsView.stopAutoScroll();
		bannerScroller.stop();
	}
}
