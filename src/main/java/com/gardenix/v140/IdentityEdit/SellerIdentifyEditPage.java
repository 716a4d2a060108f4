/*
 * Builds a personal seller verification form with name, region and ID number fields, ID card front
 * and back images and a half-body photo, in a scroll view between a title bar and a submit bar.
 * Construction lays out the views and then calls loadAuthInfo, which shows a loading state and
 * runs LoadAuthRunnable on a new thread. setPageInfo fills the form from a SellerAuthInfo, keeps a
 * snapshot of its values and starts image downloads. The shared authInfo is refreshed from the
 * text views by getItemData before validateInput or compareAuthInfo read it. onBack uses that
 * comparison to decide whether to offer saving, and the static helpers build the JSON requests for
 * loading and posting.
 */
package com.gardenix.v140.IdentityEdit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ChooseCityPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.EditUtils;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v140.authedit.SellerAuthInfo;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class SellerIdentifyEditPage extends BasePage {
	/**
	 * Banner below the title bar; setPageInfo shows it only when the loaded info carries non-empty
	 * mTips.
	 */
	TipsView tipsView;
	private RelativeLayout titleBar;
	RelativeLayout bottomBar;
	private TextView titleText;
	ImageButton backButton;
	TextView submitButton;
	ProgressBar progressBar;

	private LinearLayout contentLayout;
	ScrollView scrollView;

	/**
	 * Blank strip at the top of the scroll content, shown and hidden together with tipsView.
	 */
	View tipsSpacer;
	private InputItem nameItem;
	AttributeItem locationItem;
	private InputItem cardIdItem;
	IDCardImageItem idCardItem;
    IDCardImageItem headImageItem;
	StatusTips statusTips;

	private RelativeLayout.LayoutParams relativeLayoutParams;
	private LinearLayout.LayoutParams linearLayoutParams;
	/**
	 * Working copy of the form data, assigned in setPageInfo; getItemData replaces only its name,
	 * card ID and location item infos with objects read from the views.
	 */
	SellerAuthInfo authInfo;
	/**
	 * Snapshot built by copyAuthInfo in setPageInfo; holds only item values and cover image
	 * strings, which is all compareAuthInfo reads.
	 */
	private SellerAuthInfo originalAuthInfo;

	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs the page.
	 */
	Handler handler = new Handler();
	/**
	 * Downloads the existing ID and head images; onClose stops any still pending.
	 */
	private DnImg imageLoader = new DnImg();

	public SellerIdentifyEditPage(Context context) {
		super(context);
		initViews(context);
	}

	public SellerIdentifyEditPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SellerIdentifyEditPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Copies only each item's value and each image's coverImg into fresh objects, so edits to the
	 * source later cannot change the snapshot through shared item objects. Keys, tips and sizes
	 * are not copied. A null part in src leaves an empty object whose value or coverImg stays
	 * null. src itself must be non-null.
	 */
	private SellerAuthInfo copyAuthInfo(SellerAuthInfo src) {
		SellerAuthInfo dst = new SellerAuthInfo();
		dst.mNameItemInfo = new InputItemInfo();
		dst.mCardIdItemInfo = new InputItemInfo();
		dst.mLocationItemInfo = new InputItemInfo();
		dst.mFrontImg = new PageDataInfo.CoverAndWorksInfo();
		dst.mBackImg = new PageDataInfo.CoverAndWorksInfo();
		dst.mHeadImg = new PageDataInfo.CoverAndWorksInfo();
		
		if (src.mNameItemInfo != null) {
			dst.mNameItemInfo.value = src.mNameItemInfo.value;
		}
		if (src.mCardIdItemInfo != null) {
			dst.mCardIdItemInfo.value = src.mCardIdItemInfo.value;
		}
		if (src.mLocationItemInfo != null) {
			dst.mLocationItemInfo.value = src.mLocationItemInfo.value;
		}
		if (src.mFrontImg != null) {
			dst.mFrontImg.coverImg = src.mFrontImg.coverImg;
		}
		if (src.mBackImg != null) {
			dst.mBackImg.coverImg = src.mBackImg.coverImg;
		}
		if (src.mHeadImg != null) {
			dst.mHeadImg.coverImg = src.mHeadImg.coverImg;
		}
		return dst;
	}

	/**
	 * Called at the end of initViews, so loading starts while the page is still being constructed;
	 * statusTips must already exist.
	 */
	final void loadAuthInfo() {
		statusTips.showLoading();
		new Thread(new LoadAuthRunnable(this)).start();
	}

	/**
	 * Children are added in a fixed order. The ids 1, 2 and 3 let later RelativeLayout rules refer
	 * to the title bar, tips view and bottom bar. progressBar and statusTips are added last so
	 * they draw above the scroll view.
	 */
	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(R.color.page_bg));

		relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		titleBar = new RelativeLayout(context);
		titleBar.setBackgroundResource(R.drawable.framework_notifydot);
		titleBar.setId(1);
		addView(titleBar, relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.favorite_page_service_uncheck_normal, R.drawable.favorite_page_service_uncheck_hover);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setTextColor(0xff333333);
		titleText.setText("个人认证");
		titleBar.addView(titleText, relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		// The tips banner sits under the title bar and starts hidden until setPageInfo finds tips
		// to show.
		relativeLayoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		tipsView = new TipsView(this, context);
		tipsView.setTipsListener(new TipsListener(this));
		tipsView.setId(2);
		tipsView.setVisibility(GONE);
		addView(tipsView, relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new RelativeLayout(context);
		bottomBar.setBackgroundColor(0xffFAFAFA);
		bottomBar.setId(3);
		addView(bottomBar, relativeLayoutParams);
		
		GradientDrawable normalDrawable = new GradientDrawable();
		normalDrawable.setColor(0xff2C2C2C);
		normalDrawable.setCornerRadius(Utils.getRealPixel2(15));
		GradientDrawable pressedDrawable = new GradientDrawable();
		pressedDrawable.setColor(0xff333333);
		pressedDrawable.setCornerRadius(Utils.getRealPixel2(15));
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		relativeLayoutParams.rightMargin = Utils.getRealPixel2(30);
		relativeLayoutParams.leftMargin = Utils.getRealPixel2(30);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		submitButton = new TextView(context);
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		// The selector switches between the dark normal fill and the slightly lighter pressed
		// fill, both with 15-unit rounded corners.
		submitButton.setBackgroundDrawable(Utils.newSelector(context, normalDrawable, pressedDrawable));
		submitButton.setOnClickListener(clickListener);
		submitButton.setGravity(Gravity.CENTER);
		submitButton.setTextColor(0xffffffff);
		submitButton.setText("提交审核，进入品类认证");
		bottomBar.addView(submitButton, relativeLayoutParams);
		
		// A 1-pixel-high grey rule along the top edge separates the bottom bar from the scrolling
		// content.
		relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		View view = new View(context);
		view.setBackgroundColor(0xffCECECE);
		bottomBar.addView(view, relativeLayoutParams);
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(60));
		contentLayout.setBackgroundColor(0xfff5f5f5);

		// Stretches the scroll area from below the tips banner to above the bottom bar, so the
		// submit button stays fixed while the fields scroll.
		relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.BELOW, tipsView.getId());
		relativeLayoutParams.addRule(RelativeLayout.ABOVE, bottomBar.getId());

		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		scrollView.addView(contentLayout);
		addView(scrollView, relativeLayoutParams);
		
		linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(30));
		tipsSpacer = new View(context);
		tipsSpacer.setVisibility(View.GONE);
		contentLayout.addView(tipsSpacer, linearLayoutParams);
		
		linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		nameItem = new InputItem(context);
		nameItem.setLineVisibility(true);
		contentLayout.addView(nameItem, linearLayoutParams);
		
		linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		locationItem = new AttributeItem(context);
		locationItem.setOnClickListener(clickListener);
		locationItem.showBottomLine();
		contentLayout.addView(locationItem, linearLayoutParams);
		
		linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		cardIdItem = new InputItem(context);
		cardIdItem.setLineVisibility(false);
		contentLayout.addView(cardIdItem, linearLayoutParams);
		
		linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayoutParams.topMargin = Utils.getRealPixel2(30);
		idCardItem = new IDCardImageItem(context, null);
		idCardItem.setCardMode(1, 0);//类型:证件
		idCardItem.setClipCoverImg(false);
		contentLayout.addView(idCardItem, linearLayoutParams);

        linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = Utils.getRealPixel2(30);
        headImageItem = new IDCardImageItem(context, null);
        headImageItem.setCardMode(2, 1);//类型:半身照
        headImageItem.setClipCoverImg(false);
        contentLayout.addView(headImageItem, linearLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(getContext());
		progressBar.setVisibility(GONE);
		addView(progressBar, relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		statusTips.setVisibility(View.GONE);
		addView(statusTips, relativeLayoutParams);
		statusTips.setOnVisibleChangeListener(new VisibleChangeListener(this));
		statusTips.setOnRetryListener(new RetryListener(this));
		getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
		// Runs last because loadAuthInfo calls statusTips.showLoading, and statusTips is only
		// created just above.
		loadAuthInfo();
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener is already set when
	 * initViews attaches it to the back button, submit button and location item.
	 */
	private OnClickListener clickListener = new ClickListener(this);

	/**
	 * Shows the centered spinner and performs the submission off the UI thread.
	 */
	final void submitAuthInfo() {
		progressBar.setVisibility(VISIBLE);
		new Thread(new SubmitRunnable(this)).start();
	}

	// Returns -1 when an edited field differs from the values loaded originally, otherwise 0
	private int compareAuthInfo() {
		int result = 0;
		if (originalAuthInfo != null) {
			if (authInfo.mNameItemInfo != null && originalAuthInfo.mNameItemInfo != null
					&& authInfo.mNameItemInfo.value != null
					&& !authInfo.mNameItemInfo.value.equals(originalAuthInfo.mNameItemInfo.value)) {
				result = -1;
			} else if (authInfo.mCardIdItemInfo != null && originalAuthInfo.mCardIdItemInfo != null
					&& authInfo.mCardIdItemInfo.value != null
					&& !authInfo.mCardIdItemInfo.value.equals(originalAuthInfo.mCardIdItemInfo.value)) {
				result = -1;
			} else if (authInfo.mLocationItemInfo != null && originalAuthInfo.mLocationItemInfo != null
					&& authInfo.mLocationItemInfo.value != null
					&& !authInfo.mLocationItemInfo.value.equals(originalAuthInfo.mLocationItemInfo.value)) {
				result = -1;
			} else if (authInfo.mFrontImg != null && originalAuthInfo.mFrontImg != null
					&& authInfo.mFrontImg.coverImg != null
					&& !authInfo.mFrontImg.coverImg.equals(originalAuthInfo.mFrontImg.coverImg)) {
				result = -1;
			} else if (authInfo.mBackImg != null && originalAuthInfo.mBackImg != null
					&& authInfo.mBackImg.coverImg != null
					&& !authInfo.mBackImg.coverImg.equals(originalAuthInfo.mBackImg.coverImg)) {
				result = -1;
			} else if (authInfo.mHeadImg != null && originalAuthInfo.mHeadImg != null
					&& authInfo.mHeadImg.coverImg != null
					&& !authInfo.mHeadImg.coverImg.equals(originalAuthInfo.mHeadImg.coverImg)) {
				result = -1;
			}
		}
		
		return result;
	}
	
	/**
	 * Refreshes the text fields first, then returns code 1 when everything passes, or -1 with a
	 * message for the first failure in this order: name, location, card ID, front image, back
	 * image, head image. For a failing field, the server-supplied tips text is used when
	 * non-empty, otherwise a built-in prompt. authInfo must already be set by setPageInfo.
	 */
	final PageDataInfo.ResultMessage validateInput() {
		PageDataInfo.ResultMessage result = new PageDataInfo.ResultMessage();

		getItemData();
		result.code = 1;
		if (authInfo.mNameItemInfo != null && authInfo.mNameItemInfo.value != null &&
				authInfo.mNameItemInfo.value.length() > 0) {
			if (authInfo.mLocationItemInfo != null && authInfo.mLocationItemInfo.value != null &&
					authInfo.mLocationItemInfo.value.length() > 0) {
				if (authInfo.mCardIdItemInfo != null && authInfo.mCardIdItemInfo.value != null &&
						authInfo.mCardIdItemInfo.value.length() > 0) {
					// An image fails only when its coverImg is exactly the empty string; a null
					// coverImg passes. Image objects are dereferenced without a null check, so
					// they must exist.
					if (authInfo.mFrontImg.coverImg != null && authInfo.mFrontImg.coverImg.equals("")) {
						result.code = -1;
						if (authInfo.mFrontImg.coverTips != null && authInfo.mFrontImg.coverTips.length() > 0) {
							result.msg = authInfo.mFrontImg.coverTips;
						} else {
							result.msg = "请上传身份证正面图";
						}
					} else if (authInfo.mBackImg.coverImg != null && authInfo.mBackImg.coverImg.equals("")) {
						result.code = -1;
						if (authInfo.mBackImg.coverTips != null && authInfo.mBackImg.coverTips.length() > 0) {
							result.msg = authInfo.mBackImg.coverTips;
						} else {
							result.msg = "请上传身份证背面图";
						}
					} else if (authInfo.mHeadImg.coverImg != null && authInfo.mHeadImg.coverImg.equals("")) {
                        result.code = -1;
                        if (authInfo.mHeadImg.coverTips != null && authInfo.mHeadImg.coverTips.length() > 0) {
                            result.msg = authInfo.mHeadImg.coverTips;
                        } else {
                            result.msg = "请上传半身照";
                        }
                    }

				} else {
					result.code = -1;
					if (authInfo.mCardIdItemInfo.tips != null && authInfo.mCardIdItemInfo.tips.length() > 0) {
						result.msg = authInfo.mCardIdItemInfo.tips;
					} else {
						result.msg = "请输入身份证号";
					}
				}
			} else {
				result.code = -1;
				if (authInfo.mLocationItemInfo.tips != null && authInfo.mLocationItemInfo.tips.length() > 0) {
					result.msg = authInfo.mLocationItemInfo.tips;
				} else {
					result.msg = "请选择所在地区";
				}
			}
		} else {
			result.code = -1;
			if (authInfo.mNameItemInfo.tips != null && authInfo.mNameItemInfo.tips.length() > 0) {
				result.msg = authInfo.mNameItemInfo.tips;
			} else {
				result.msg = "请输入真实姓名";
			}
		}
		return result;
	}
	
	/**
	 * Passes the current location key so the chooser can preselect it; the page is popped up
	 * before its choose listener is attached.
	 */
	final void showCityChooser() {
		final ChooseCityPage chooseCityPage = new ChooseCityPage(getContext());
		chooseCityPage.setLocationId(authInfo.mLocationItemInfo.key);
		Main.getInstance_2().popupPage(chooseCityPage);
		chooseCityPage.setOnChooseCityListener(new CityChooseListener(this));
	}
	
	/**
	 * The dialog asks whether to save the unsaved edits; its two buttons are handled by
	 * NoSaveListener and SellerIdentifySaveListener, each given the alert so they can act on it.
	 */
	private void showSaveAlert() {
		final AlertPage alertPage = new AlertPage(getContext());
		
		alertPage.setText("", "你还未保存资料的编辑，\n是否要保存本次修改？");
		alertPage.setNegativeButton("不保存", new NoSaveListener(this, alertPage));
		alertPage.setPositiveButton("保存", new SellerIdentifySaveListener(this, alertPage));
		Main.getInstance_2().popupPage(alertPage);
	}

	/**
	 * Returns false when nothing has loaded yet (authInfo null); otherwise it pulls the latest
	 * text from the views before comparing with the snapshot.
	 */
	private boolean hasModifications() {
		if (authInfo != null) {
			getItemData();
			int compareResult = compareAuthInfo();
			if (compareResult == -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Overwrites the three text item infos in authInfo, so any tips or keys they held come from
	 * the views afterwards. authInfo must be non-null.
	 */
	private void getItemData() {
		authInfo.mNameItemInfo = nameItem.getItemInfo();
		authInfo.mCardIdItemInfo = cardIdItem.getItemInfo();
		authInfo.mLocationItemInfo = locationItem.getItemInfo();
	}

	/**
	 * Builds the request from the stored login uid and token with basic_type "person". A
	 * JSONException is only printed, so the request still goes out with whatever was put.
	 */
	public static SellerAuthInfo getSellerAuthInfo() {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("access_token", Configure.getLoginToken());
			params.put("basic_type", "person");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.getSellerAuthInfo(params);
	}

	/**
	 * Returns null without a request when info is null. When Configure.getConfigInfo returns null,
	 * params stays empty but is still posted. The head image goes out as brand_img, the front
	 * image as heads_img and the back image as tails_img, so all three image objects must be
	 * non-null.
	 */
	public static PageDataInfo.ResultMessage postSellerAuthInfo(SellerAuthInfo info) {
		PageDataInfo.ResultMessage message;
		if (info == null) {
			message = null;
		} else {
			JSONObject params = new JSONObject();
			try {
				ConfigInfo configInfo = Configure.getConfigInfo(false);
				if (configInfo != null) {
					params.put("access_token", configInfo.strToken);
					params.put("user_id", Configure.getLoginUid());
					params.put("basic_type", "person");
					params.put("location_id", Configure.getLocationId());
					JSONObject common = new JSONObject();
					common.put("true_name", EditUtils.getParamsJSONObj(info.mNameItemInfo));
					common.put("zone_id", EditUtils.getParamsJSONObj(info.mLocationItemInfo));
					common.put("id_card", EditUtils.getParamsJSONObj(info.mCardIdItemInfo));
					params.put("common", common);
					params.put("brand_img", info.mHeadImg.coverImg);
					params.put("heads_img", info.mFrontImg.coverImg);
					params.put("tails_img", info.mBackImg.coverImg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			message = ServiceUtils.postSellerAuthInfo(params);
		}
		return message;
	}

	/**
	 * The snapshot is taken before any view is filled, so later edits are compared against the
	 * values as loaded. Image downloads start only for images with a non-empty cover URL, each
	 * with its own callback.
	 */
	final void setPageInfo(SellerAuthInfo info) {
		authInfo = info;
		originalAuthInfo = copyAuthInfo(authInfo);
		if(info.mTips != null && info.mTips.length() > 0) {
			tipsView.setVisibility(VISIBLE);
			tipsView.setTips(info.mTips);
			tipsSpacer.setVisibility(View.VISIBLE);
		} else {
			tipsView.setVisibility(GONE);
			tipsSpacer.setVisibility(View.GONE);
		}
		nameItem.setItemInfo(info.mNameItemInfo);
		locationItem.setItemInfo(info.mLocationItemInfo);
		cardIdItem.setItemInfo(info.mCardIdItemInfo);
		idCardItem.setIdCardInfo(info.mFrontImg, info.mBackImg);
        headImageItem.setHalfCardInfo(info.mHeadImg);

		if (info.mFrontImg != null && info.mFrontImg.coverImg != null && info.mFrontImg.coverImg.length() > 0) {
			imageLoader.dnImg(info.mFrontImg.coverImg, info.mFrontImg.coverSize, new FrontImageCallback(this));
		}
		
		if (info.mBackImg != null && info.mBackImg.coverImg != null && info.mBackImg.coverImg.length() > 0) {
			imageLoader.dnImg(info.mBackImg.coverImg, info.mBackImg.coverSize, new BackImageCallback(this));
		}

        if (info.mHeadImg != null && info.mHeadImg.coverImg != null && info.mHeadImg.coverImg.length() > 0) {
            imageLoader.dnImg(info.mHeadImg.coverImg, info.mHeadImg.coverSize, new HeadImageCallback(this));
        }
	}

	@Override
	public boolean onBack() {
		if (hasModifications()) {
			showSaveAlert();
			return true;
		} else {
			return super.onBack();
		}
	}

	@Override
	public void onClose() {
		super.onClose();
		imageLoader.stopAll();
	}
}
