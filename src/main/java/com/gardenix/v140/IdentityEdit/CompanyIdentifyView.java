/*
 * Builds a company identity form split over two stacked layouts: the first (company name, licence
 * number, licence image) is shown at start, and the second (representative name, ID number, ID
 * card images) starts hidden. A tips bar sits on top and a next button on a bottom bar. A
 * background load task fills the form through setPageInfo, which also snapshots the loaded data so
 * that onChanged can later tell whether anything was edited. getItemData copies the input views'
 * text back into authInfo before checkModified or confirmData read it. Static helpers build the
 * JSON requests that load and post the data through ServiceUtils.
 */
package com.gardenix.v140.IdentityEdit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.EditUtils;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v140.authedit.CompanyAuthInfo;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class CompanyIdentifyView extends RelativeLayout {
	private InputItem companyNameItem;
	private InputItem licenseNumItem;
	private InputItem personNameItem;
	private InputItem cardIdItem;
	IdentifyPage.ClosePage closePage;
	private RelativeLayout.LayoutParams rlParams;
	private LinearLayout.LayoutParams llParams;
	private ScrollView scrollView;
	RelativeLayout contentLayout;
	IDCardImageItem licenseImgItem;
	IDCardImageItem idCardImgItem;
	ProgressBar progressBar;
	CompanyIdentifyMenuItem tipsView;
	/**
	 * Snapshot made by copyAuthInfo in setPageInfo; checkModified compares authInfo against it,
	 * and getItemData only ever writes to authInfo, never to this copy.
	 */
	private CompanyAuthInfo originalAuthInfo;
	/**
	 * Null until setPageInfo runs. hasChanges and onChanged guard against that, but checkChange
	 * and confirmData dereference it directly, so they need the page loaded first.
	 */
	public CompanyAuthInfo authInfo;
	LinearLayout pageContainer;
	LinearLayout page1Layout;
	LinearLayout page2Layout;
	TextView nextButton;
	RelativeLayout bottomBar;
	StatusTips statusTips;
	private View topSpacer;
	private DnImg imgDownloader = new DnImg();
	/**
	 * Created with no Looper argument, so it posts to the looper of the thread that constructs
	 * this view.
	 */
	Handler handler = new Handler();
	private View.OnClickListener nextClickListener = new CompanyPageSwitchListener(this);
	boolean loaded = true;
	boolean ready = true;
	private TextWatcher textWatcher = new TextChangeWatcher(this);
	private IdentifyPage.CheckImageChange imageChangeListener = new CompanyCheckChangeListener(this);

	public CompanyIdentifyView(Context context, IdentifyPage.ClosePage closePage) {
		super(context);
		this.closePage = closePage;
		setBackgroundColor(getResources().getColor(R.color.page_bg));
		rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		tipsView = new CompanyIdentifyMenuItem(this, context);
		tipsView.setId(1);
		tipsView.setArrowClickListener(new CompanyDismissListener(this));

		tipsView.setId(2);
		tipsView.setVisibility(View.GONE);
		addView(tipsView, rlParams);

		rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new RelativeLayout(context);
		bottomBar.setBackgroundColor(Color.WHITE);
		bottomBar.setId(3);
		addView(bottomBar, rlParams);

		rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		View spacer = new View(context);
		spacer.setId(9886);
		spacer.setBackgroundColor(0xFFCECECE);
		bottomBar.addView(spacer, rlParams);

		GradientDrawable enabledBg = new GradientDrawable();
		enabledBg.setColor(0xFF333333);
		enabledBg.setCornerRadius(Utils.getRealPixel2(15));

		GradientDrawable disabledBg = new GradientDrawable();
		disabledBg.setColor(0xFFAAAAAA);
		disabledBg.setCornerRadius(Utils.getRealPixel2(15));

		// The button fills the bar's width minus 30 units on each side and is centred vertically
		// in the 110-unit bar; both drawables go to Utils.newSelector to build its background.
		rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		rlParams.rightMargin = Utils.getRealPixel2(30);
		rlParams.leftMargin = Utils.getRealPixel2(30);
		rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		nextButton = new TextView(context);
		nextButton.setText("下一步");
		nextButton.setGravity(Gravity.CENTER);
		nextButton.setTextColor(0xFFFFFFFF);
		nextButton.setTextSize(15);
		nextButton.setBackgroundDrawable(Utils.newSelector(context, enabledBg, disabledBg));
		nextButton.setOnClickListener(nextClickListener);
		bottomBar.addView(nextButton, rlParams);

		rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Content fills the space between the tips bar and the bottom bar, so both anchors must
		// have their ids set before this rule is added.
		rlParams.addRule(RelativeLayout.BELOW, tipsView.getId());
		rlParams.addRule(RelativeLayout.ABOVE, bottomBar.getId());
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, rlParams);

		rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		contentLayout.addView(scrollView, rlParams);

		llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pageContainer = new LinearLayout(context);
		pageContainer.setOrientation(LinearLayout.VERTICAL);
		pageContainer.setPadding(0, 0, 0, Utils.getRealPixel2(60));
		pageContainer.setBackgroundColor(0xFFF2F2F2);
		scrollView.addView(pageContainer, llParams);

		llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(30));
		topSpacer = new View(context);
		pageContainer.addView(topSpacer, llParams);

		llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		page1Layout = new LinearLayout(context);
		page1Layout.setOrientation(LinearLayout.VERTICAL);
		pageContainer.addView(page1Layout, llParams);

		llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		page2Layout = new LinearLayout(context);
		page2Layout.setOrientation(LinearLayout.VERTICAL);
		// Only the first layout is visible at start; the second is added to the same scrolling
		// container but stays GONE.
		page2Layout.setVisibility(View.GONE);
		pageContainer.addView(page2Layout, llParams);

		llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		companyNameItem = new InputItem(context);
		companyNameItem.setLineVisibility(true);
		companyNameItem.setTextChangedListener(textWatcher);
		page1Layout.addView(companyNameItem, llParams);

		llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		licenseNumItem = new InputItem(context);
		licenseNumItem.setLineVisibility(true);
		licenseNumItem.setTextChangedListener(textWatcher);
		page1Layout.addView(licenseNumItem, llParams);

		llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llParams.topMargin = Utils.getRealPixel2(30);
		licenseImgItem = new IDCardImageItem(context, imageChangeListener);
		licenseImgItem.setCardMode(2, 2);
		licenseImgItem.setClipCoverImg(false);
		page1Layout.addView(licenseImgItem, llParams);

		llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		personNameItem = new InputItem(context);
		personNameItem.setLineVisibility(true);
		personNameItem.setTextChangedListener(textWatcher);
		page2Layout.addView(personNameItem, llParams);

		llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		cardIdItem = new InputItem(context);
		// The ID number field uses a numeric input type.
		cardIdItem.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardIdItem.setTextChangedListener(textWatcher);
		page2Layout.addView(cardIdItem, llParams);

		llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llParams.topMargin = Utils.getRealPixel2(30);
		idCardImgItem = new IDCardImageItem(context, imageChangeListener);
		idCardImgItem.setCardMode(1, 0);
		idCardImgItem.setClipCoverImg(false);
		page2Layout.addView(idCardImgItem, llParams);

		// The progress bar and status tips are added after the content, so they draw above it,
		// both centred in the whole view.
		rlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(getContext());
		progressBar.setVisibility(View.GONE);
		addView(progressBar, rlParams);

		rlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		statusTips.setVisibility(View.GONE);
		addView(statusTips, rlParams);
		statusTips.setOnVisibleChangeListener(new CompanyStatusVisibilityListener(this));
		statusTips.setOnRetryListener(new CompanyStatusRetryListener(this));
		getViewTreeObserver().addOnGlobalLayoutListener(new CompanyGlobalLayoutListener(this));
		// Called last because initPageInfo calls statusTips.showLoading, which would fail if
		// statusTips had not been created yet.
		initPageInfo();
	}

	/**
	 * Pulls the current text into authInfo first, so that the comparison sees typing not yet
	 * saved; with no data loaded there is nothing to compare, and it reports no change.
	 */
	private boolean hasChanges() {
		if (authInfo != null) {
			getItemData();
			if (this.checkModified() == -1) {
				return true;
			}
		}
		return false;
	}

	// Returns -1 when any field differs from the copy taken in setPageInfo, otherwise 0
	private int checkModified() {
		int modified = 0;
		// With no snapshot, every field counts as unchanged. A field is compared only when both
		// entries and the current value are non-null, so a value that became null is not counted.
		// For example, original name "A" and current "B" gives -1, but current null gives 0.
		if (originalAuthInfo != null) {
			if (authInfo.mCompanyName != null && originalAuthInfo.mCompanyName != null && authInfo.mCompanyName.value != null
					&& !authInfo.mCompanyName.value.equals(originalAuthInfo.mCompanyName.value)) {
				return -1;
			}
			if (authInfo.mLiscenseNum != null && originalAuthInfo.mLiscenseNum != null && authInfo.mLiscenseNum.value != null
					&& !authInfo.mLiscenseNum.value.equals(originalAuthInfo.mLiscenseNum.value)) {
				return -1;
			}
			if (authInfo.mLincenseImg != null && originalAuthInfo.mLincenseImg != null && authInfo.mLincenseImg.coverImg != null
					&& !authInfo.mLincenseImg.coverImg.equals(originalAuthInfo.mLincenseImg.coverImg)) {
				return -1;
			}

			if (authInfo.mNameItemInfo != null && originalAuthInfo.mNameItemInfo != null && authInfo.mNameItemInfo.value != null
					&& !authInfo.mNameItemInfo.value.equals(originalAuthInfo.mNameItemInfo.value)) {
				return -1;
			}
			if (authInfo.mCardIdItemInfo != null && originalAuthInfo.mCardIdItemInfo != null && authInfo.mCardIdItemInfo.value != null
					&& !authInfo.mCardIdItemInfo.value.equals(originalAuthInfo.mCardIdItemInfo.value)) {
				return -1;
			}

			if (authInfo.mFrontImg != null && originalAuthInfo.mFrontImg != null && authInfo.mFrontImg.coverImg != null
					&& !authInfo.mFrontImg.coverImg.equals(originalAuthInfo.mFrontImg.coverImg)) {
				return -1;
			}
			if (authInfo.mBackImg != null && originalAuthInfo.mBackImg != null && authInfo.mBackImg.coverImg != null
					&& !authInfo.mBackImg.coverImg.equals(originalAuthInfo.mBackImg.coverImg)) {
				return -1;
			}
		}
		return modified;
	}

	/**
	 * Text items go through the InputItemInfo copy constructor. Each image entry is a new
	 * CoverAndWorksInfo holding only coverImg, the only image field checkModified compares. The
	 * result's three image entries are non-null even when the source's are null.
	 */
	private CompanyAuthInfo copyAuthInfo(CompanyAuthInfo authInfo) {
		CompanyAuthInfo result = new CompanyAuthInfo();
		result.mCompanyName = new InputItemInfo(authInfo.mCompanyName);
		result.mLiscenseNum = new InputItemInfo(authInfo.mLiscenseNum);
		result.mLincenseImg = new PageDataInfo.CoverAndWorksInfo();
		result.mNameItemInfo = new InputItemInfo(authInfo.mNameItemInfo);
		result.mCardIdItemInfo = new InputItemInfo(authInfo.mCardIdItemInfo);
		result.mFrontImg = new PageDataInfo.CoverAndWorksInfo();
		result.mBackImg = new PageDataInfo.CoverAndWorksInfo();
		if (authInfo.mLincenseImg != null) {
			result.mLincenseImg.coverImg = authInfo.mLincenseImg.coverImg;
		}
		if (authInfo.mFrontImg != null) {
			result.mFrontImg.coverImg = authInfo.mFrontImg.coverImg;
		}
		if (authInfo.mBackImg != null) {
			result.mBackImg.coverImg = authInfo.mBackImg.coverImg;
		}
		return result;
	}

	/**
	 * If a put throws JSONException, the stack trace is printed and the request still goes out
	 * with whatever keys were added before the failure.
	 */
	public static CompanyAuthInfo getCompanyAuthInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", Configure.getLoginUid());
			json.put("access_token", Configure.getLoginToken());
			json.put("basic_type", "company");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs on the calling thread and returns ServiceUtils' result unchanged.
		CompanyAuthInfo companyAuthInfo = ServiceUtils.getCompanyAuthInfo(json);
		return companyAuthInfo;
	}

	/**
	 * Refreshes only entries that already exist. A text item the loaded data left null stays null,
	 * so checkModified skips it and confirmData reports it as missing.
	 */
	private void getItemData() {
		if (authInfo != null && authInfo.mCompanyName != null) {
			authInfo.mCompanyName = companyNameItem.getItemInfo();
		}
		if (authInfo != null && authInfo.mLiscenseNum != null) {
			authInfo.mLiscenseNum = licenseNumItem.getItemInfo();
		}
		if (authInfo != null && authInfo.mNameItemInfo != null) {
			authInfo.mNameItemInfo = personNameItem.getItemInfo();
		}
		if (authInfo != null && authInfo.mCardIdItemInfo != null) {
			authInfo.mCardIdItemInfo = cardIdItem.getItemInfo();
		}
	}

	/**
	 * Returns null without sending a request for null input. Text items go into a nested "common"
	 * object through EditUtils.getParamsJSONObj, while image URLs go at the top level.
	 */
	public static PageDataInfo.ResultMessage postCompanyAuthInfo(CompanyAuthInfo authInfo) {
		if (authInfo == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			ConfigInfo configInfo = Configure.getConfigInfo(false);
			// When no config info is available, the JSON object stays empty but is still posted
			// below.
			if (configInfo != null) {
				json.put("access_token", configInfo.strToken);
				json.put("user_id", Configure.getLoginUid());
				json.put("basic_type", "company");
				json.put("location_id", Configure.getLocationId());
				JSONObject common = new JSONObject();
				common.put("name", EditUtils.getParamsJSONObj(authInfo.mCompanyName));
				common.put("license_num", EditUtils.getParamsJSONObj(authInfo.mLiscenseNum));

				common.put("bank_id", EditUtils.getParamsJSONObj(authInfo.mBankId));
				common.put("bank_city_id", EditUtils.getParamsJSONObj(authInfo.mBankLocation));
				common.put("bank_name", EditUtils.getParamsJSONObj(authInfo.mBankName));
				common.put("card_num", EditUtils.getParamsJSONObj(authInfo.mBankCardId));

				common.put("true_name", EditUtils.getParamsJSONObj(authInfo.mNameItemInfo));
				common.put("id_card", EditUtils.getParamsJSONObj(authInfo.mCardIdItemInfo));
				common.put("brand_name", EditUtils.getParamsJSONObj(authInfo.mBrandName));
				common.put("date_line_expire", EditUtils.getParamsJSONObj(authInfo.deadlineExpire));

				json.put("common", common);
				// The four image entries are read without null checks, so the authInfo passed in
				// must have each of them set.
				json.put("brand_img", authInfo.mHeadImg.coverImg);
				json.put("heads_img", authInfo.mFrontImg.coverImg);
				json.put("tails_img", authInfo.mBackImg.coverImg);
				json.put("license_img", authInfo.mLincenseImg.coverImg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.ResultMessage resultMessage = ServiceUtils.postSellerAuthInfo(json);
		return resultMessage;
	}

	/**
	 * The snapshot is taken before any view is filled, so it reflects the loaded data rather than
	 * later edits. authInfo must be non-null here, because mTips and the other fields are read
	 * without a guard.
	 */
	final void setPageInfo(CompanyAuthInfo authInfo) {
		this.authInfo = authInfo;
		this.originalAuthInfo = copyAuthInfo(this.authInfo);
		// The tips bar is shown only for non-empty text; otherwise it is collapsed.
		if (authInfo.mTips != null && authInfo.mTips.length() > 0) {
			tipsView.setVisibility(View.VISIBLE);
			tipsView.setTitle(authInfo.mTips);
		} else {
			tipsView.setVisibility(View.GONE);
		}

		companyNameItem.setItemInfo(authInfo.mCompanyName);
		licenseNumItem.setItemInfo(authInfo.mLiscenseNum);
		licenseImgItem.setHalfCardInfo(authInfo.mLincenseImg);
		// A download starts only for a non-empty URL, and its result goes to a listener bound to
		// this view; onClose stops any downloads still pending.
		if (authInfo.mLincenseImg != null && authInfo.mLincenseImg.coverImg != null && authInfo.mLincenseImg.coverImg.length() > 0) {
			imgDownloader.dnImg(authInfo.mLincenseImg.coverImg, authInfo.mLincenseImg.coverSize, new CompanyIdCardHandImageListener(this));
		}
		personNameItem.setItemInfo(authInfo.mNameItemInfo);
		cardIdItem.setItemInfo(authInfo.mCardIdItemInfo);
		// The ID number item, the last text item on the second layout, hides its divider line.
		cardIdItem.setLineVisibility(false);
		idCardImgItem.setIdCardInfo(authInfo.mFrontImg, authInfo.mBackImg);
		if (authInfo.mFrontImg != null && authInfo.mFrontImg.coverImg != null && authInfo.mFrontImg.coverImg.length() > 0) {
			imgDownloader.dnImg(authInfo.mFrontImg.coverImg, authInfo.mFrontImg.coverSize, new CompanyIdCardFrontImageListener(this));
		}
		if (authInfo.mBackImg != null && authInfo.mBackImg.coverImg != null && authInfo.mBackImg.coverImg.length() > 0) {
			imgDownloader.dnImg(authInfo.mBackImg.coverImg, authInfo.mBackImg.coverSize, new CompanyIdCardBackImageListener(this));
		}
	}

	/**
	 * True once the ID number field holds any text.
	 */
	public boolean changeText() {
		if (cardIdItem.getContent().length() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * True only when all four text fields have content and all three image URLs are non-empty.
	 * Unlike confirmData, it reads the views' text directly, builds no message and does not update
	 * authInfo.
	 */
	public boolean checkChange() {
		if (companyNameItem.getContent().length() <= 0 || licenseNumItem.getContent().length() <= 0) {
			return false;
		}
		if (personNameItem.getContent().length() <= 0 || cardIdItem.getContent().length() <= 0) {
			return false;
		}
		if (authInfo.mLincenseImg.coverImg == null || authInfo.mLincenseImg.coverImg.equals("")) {
			return false;
		}
		if (authInfo.mFrontImg.coverImg == null || authInfo.mFrontImg.coverImg.equals("")) {
			return false;
		}
		if (authInfo.mBackImg.coverImg == null || authInfo.mBackImg.coverImg.equals("")) {
			return false;
		}
		return true;
	}

	public void clearCardImage() {
		licenseImgItem.clearImage(1);
		idCardImgItem.clearImage(2);
	}

	/**
	 * Starts with code 1 and switches to -1 at the first missing item, checked in form order:
	 * company name, licence number, licence image, representative name, ID number, front image,
	 * back image. The message is that item's server-supplied tips when non-empty, else a built-in
	 * fallback. For example, a filled name with an empty licence number and no tips gives -1 with
	 * the licence-number fallback, and checking stops there.
	 */
	public PageDataInfo.ResultMessage confirmData() {
		PageDataInfo.ResultMessage resultMessage = new PageDataInfo.ResultMessage();
		resultMessage.code = 1;
		getItemData();
		if (authInfo.mCompanyName != null && authInfo.mCompanyName.value != null && authInfo.mCompanyName.value.length() > 0) {
			if (authInfo.mLiscenseNum == null || authInfo.mLiscenseNum.value == null || authInfo.mLiscenseNum.value.length() <= 0) {
				resultMessage.code = -1;
				if (authInfo.mLiscenseNum != null && authInfo.mLiscenseNum.tips != null && authInfo.mLiscenseNum.tips.length() > 0) {
					resultMessage.msg = authInfo.mLiscenseNum.tips;
				} else {
					resultMessage.msg = "请输入营业执照注册号";
				}
			} else if (authInfo.mLincenseImg.coverImg == null || authInfo.mLincenseImg.coverImg.equals("")) {
				resultMessage.code = -1;
				if (authInfo.mLincenseImg.coverTips != null && authInfo.mLincenseImg.coverTips.length() > 0) {
					resultMessage.msg = authInfo.mLincenseImg.coverTips;
				} else {
					resultMessage.msg = "请上传营业执照扫描件";
				}
			} else if (authInfo.mNameItemInfo == null || authInfo.mNameItemInfo.value == null || authInfo.mNameItemInfo.value.length() <= 0) {
				resultMessage.code = -1;
				if (authInfo.mNameItemInfo != null && authInfo.mNameItemInfo.tips != null && authInfo.mNameItemInfo.tips.length() > 0) {
					resultMessage.msg = authInfo.mNameItemInfo.tips;
				} else {
					resultMessage.msg = "请输入法定代表人真实姓名";
				}
			} else if (authInfo.mCardIdItemInfo == null || authInfo.mCardIdItemInfo.value == null || authInfo.mCardIdItemInfo.value.length() <= 0) {
				resultMessage.code = -1;
				if (authInfo.mCardIdItemInfo != null && authInfo.mCardIdItemInfo.tips != null && authInfo.mCardIdItemInfo.tips.length() > 0) {
					resultMessage.msg = authInfo.mCardIdItemInfo.tips;
				} else {
					resultMessage.msg = "请输入法定代表人身份证号码";
				}
			} else if (authInfo.mFrontImg.coverImg == null || authInfo.mFrontImg.coverImg.equals("")) {
				resultMessage.code = -1;
				if (authInfo.mFrontImg.coverTips != null && authInfo.mFrontImg.coverTips.length() > 0) {
					resultMessage.msg = authInfo.mFrontImg.coverTips;
				} else {
					resultMessage.msg = "请上传法定代表人身份证正面图";
				}
			} else if (authInfo.mBackImg.coverImg == null || authInfo.mBackImg.coverImg.equals("")) {
				resultMessage.code = -1;
				if (authInfo.mBackImg.coverTips != null && authInfo.mBackImg.coverTips.length() > 0) {
					resultMessage.msg = authInfo.mBackImg.coverTips;
				} else {
					resultMessage.msg = "请上传法定代表人身份证反面图";
				}
			}
		} else {
			resultMessage.code = -1;
			if (authInfo.mCompanyName != null && authInfo.mCompanyName.tips != null && authInfo.mCompanyName.tips.length() > 0) {
				resultMessage.msg = authInfo.mCompanyName.tips;
			} else {
				resultMessage.msg = "请输入企业名称";
			}
		}
		return resultMessage;
	}

	/**
	 * The loading indicator is shown before the task starts; the thread is not kept, so nothing
	 * here can join or cancel it.
	 */
	public void initPageInfo() {
		statusTips.showLoading();
		new Thread(new CompanyAuthLoadTask(this)).start();
	}

	/**
	 * Validates the text currently in the ID field, not the value stored in authInfo.
	 */
	public boolean judgeIDRight() {
		return personIdValidation(cardIdItem.getContent());
	}

	public boolean onChanged() {
		if (authInfo != null && hasChanges()) {
			return true;
		}
		return false;
	}

	/**
	 * Stops the image downloads started by setPageInfo.
	 */
	public void onClose() {
		imgDownloader.stopAll();
	}

	// Accepts 15- or 18-digit ID numbers, the 18-digit form may end in 'x'
	public boolean personIdValidation(String id) {
		// matches() must cover the whole string, so surrounding spaces fail. Only a lowercase x is
		// accepted as the 18th character: 17 digits followed by an uppercase X fails every pattern
		// and returns false.
		if (id.matches("[0-9]{17}x"))
			return true;
		else if (id.matches("[0-9]{15}"))
			return true;
		else if (id.matches("[0-9]{18}"))
			return true;
		return false;
	}

	/**
	 * Only replaces the field. Both image items received the earlier listener in the constructor
	 * and keep it.
	 */
	public void setChangeListener(IdentifyPage.CheckImageChange l) {
		imageChangeListener = l;
	}

	/**
	 * The progress bar becomes visible before the submit task starts on its own thread, and the
	 * task is given this view.
	 */
	public void submitInfo() {
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new CompanySubmitTask(this)).start();
	}

}
