/*
 * Shows a scrolling edit form for a food service listing, fills it from a server load, and posts
 * the edited data back. setParams stores the goods id and operate value, then starts loadEditInfo.
 * That load fetches an EditFoodInfo on a worker thread and posts it through mHandler to
 * setPageInfo, which snapshots it, fills every row and starts the image downloads. Taps go through
 * one PageClickListener to pickers and popups whose listeners write into mFoodInfo and refresh the
 * tapped row. Saving reads every row back into mFoodInfo, validates the fields in a fixed order,
 * posts JSON on a worker thread and reports the result through mHandler.
 */
package com.gardenix.v120.goodsedit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.common.richtextview.RichObject;
import com.gardenix.common.richtextview.UBBParser;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ChoicePage.OnChoiceClickListener;
import com.gardenix.ctrls.ChooseCityPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.CoverAndWorkItem;
import com.gardenix.ctrls.edit.EditUtils;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.ctrls.edit.PopupInputPage;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v110.edit.OnResultReturnListener;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A BasePage whose nested static listener and task classes each keep a reference back to the page
 * and reach its package-private fields and methods directly.
 */
public class CateEditPage extends BasePage {

	/**
	 * Created on the first save and reused after that; shown before the submit thread starts and
	 * dismissed in the result that SubmitTask posts.
	 */
	ProgressDialog progressDialog;

	TextView mTV_saveButton;
	ImageButton mIB_backButton;
	private DnImg mDnImg = new DnImg();
	/**
	 * Rich-text detail as an array of {type, content} objects. parseUbbContent fills it on load,
	 * and it is replaced when the detail page returns. postFoodInfo sends it as "content", and
	 * validateInput rejects it when it is null or empty.
	 */
	JSONArray mContentArray;

	//基本资料
	CoverAndWorkItem mCoverItem;
	private InputItem mGoodsNameItem;
	AttributeItem mStyleItem;
	AttributeItem mMenuItem;
	/**
	 * Raw rich objects last returned by the detail page. Only that page's return listener sets
	 * this list, so it is null until the first return, and the detail page gets the objects only
	 * when it is opened again.
	 */
	ArrayList mContentList;
	private PackageEditView mPackageItem;
	//店铺信息
	private InputItem mRestNameItem;
	AttributeItem mEnvironmentItem;
	AttributeItem mLocationItem;
	AttributeItem mAddressItem;
	private InputItem mPhoneItem;
	
	//点餐相关
	private InputItem mGuideItem;
	CoverAndWorkItem mGuideImageItem;
	AttributeItem mRequestItem;
	AttributeItem mRemarkItem;

	AttributeItem mRecommendItem;
	AttributeItem mDetailItem;

	/**
	 * Initialized with the fields, before initPage runs in the constructor, so every tappable row
	 * shares this one listener instance.
	 */
	private OnClickListener mOnClickListener = new PageClickListener(this);
	StatusTips mStatusTips;

	/**
	 * Taken from setParams and sent unchanged by getEditFoodInfo; it stays null when the params
	 * lack the key.
	 */
	private String mGoodsId;
	private String mOperate;
	/**
	 * The info being edited. It is null until the first successful load, and while it is null the
	 * click listener ignores every tap except back.
	 */
	EditFoodInfo mFoodInfo;

	/**
	 * Handler() binds to the looper of the thread that constructs the page, so runnables posted by
	 * LoadTask and SubmitTask run there instead of on their worker threads.
	 */
	CateEditHandler mHandler = new CateEditHandler(this);
	
	public CateEditPage(Context context) {
		super(context);

		initPage(context);
	}
	
	/**
	 * Does nothing before the load finishes; otherwise it offers mGoodsOptions with the current
	 * style preselected by matching value.
	 */
	final void showStylePicker() {
		if (mFoodInfo != null)
			showChoice("选择菜系", mFoodInfo.mGoodsOptions, mFoodInfo.mGoodsStyle, new StyleChoiceListener(this));
	}

	/**
	 * Builds the layout from the top down: a fixed-height title bar, a scroll view below it that
	 * holds the rows in display order, and a centred StatusTips added last so it draws over the
	 * form.
	 */
	private void initPage(Context context) {
		this.setBackgroundColor(getResources().getColor(R.color.bg));
		//title
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout titleView = new RelativeLayout(context);		
		// The id lets the scroll view's BELOW rule point at the title bar.
		titleView.setId(1);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View titleBg = new View(context);
		titleBg.setBackgroundResource(R.drawable.top_bg);
		titleView.addView(titleBg, params);
		// The title bar is added with the same 100-unit-high params object that was just given to
		// its background view.
		this.addView(titleView, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView tv = new TextView(context);
		tv.setText("服务详情");
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		tv.setTextColor(0xff333333);
		titleView.addView(tv, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		mIB_backButton = new ImageButton(context);
		mIB_backButton.setButtonImage(R.drawable.back_normal, R.drawable.back_down);
		mIB_backButton.setOnClickListener(mOnClickListener);
		titleView.addView(mIB_backButton, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		mTV_saveButton = new TextView(context);
		mTV_saveButton.setText("保存");
		mTV_saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		mTV_saveButton.setGravity(Gravity.CENTER);
		mTV_saveButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		mTV_saveButton.setTextColor(Utils.createColorStateList(0xff333333, 0xffaaaaaa));
		mTV_saveButton.setOnClickListener(mOnClickListener);
		titleView.addView(mTV_saveButton, params);
		
		//scroll view
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, titleView.getId());
		ScrollView scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		this.addView(scrollView, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentLayout, params);
		
		// Rows are added in display order; a row with a topMargin starts a new visual group.
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mCoverItem = new CoverAndWorkItem(context);		//封面
		// The cover row here handles only the cover image, unclipped, with work-image upload off;
		// the guide-image row further down does the opposite.
		mCoverItem.setUploadWorksImage(false);
		mCoverItem.setClipCoverImg(false);
		contentLayout.addView(mCoverItem, itemParams);
		
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		itemParams.topMargin = Utils.getRealPixel2(30);
		mGoodsNameItem = new InputItem(context);		//商品名称
		mGoodsNameItem.setLineVisibility(true);
		contentLayout.addView(mGoodsNameItem, itemParams);
		
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		mStyleItem = new AttributeItem(context);		//菜系
		mStyleItem.showBottomLine();
		mStyleItem.setOnClickListener(mOnClickListener);
		contentLayout.addView(mStyleItem, itemParams);
		
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		mMenuItem = new AttributeItem(context);		//菜单
		mMenuItem.setOnClickListener(mOnClickListener);
		contentLayout.addView(mMenuItem, itemParams);
		
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemParams.topMargin = Utils.getRealPixel2(30);
		mPackageItem = new PackageEditView(this,context);		//套餐
		contentLayout.addView(mPackageItem, itemParams);
		
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		mRestNameItem = new InputItem(context);
		mRestNameItem.setLineVisibility(true);
		contentLayout.addView(mRestNameItem, itemParams);
		
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		mEnvironmentItem = new AttributeItem(context);	//环境
		mEnvironmentItem.showBottomLine();
		mEnvironmentItem.setOnClickListener(mOnClickListener);
		contentLayout.addView(mEnvironmentItem, itemParams);
		
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		mLocationItem = new AttributeItem(context);		//所在城市
		mLocationItem.showBottomLine();
		mLocationItem.setOnClickListener(mOnClickListener);
		contentLayout.addView(mLocationItem, itemParams);
		
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		mAddressItem = new AttributeItem(context);		//详细地址
		mAddressItem.showBottomLine();
		mAddressItem.setOnClickListener(mOnClickListener);
		contentLayout.addView(mAddressItem, itemParams);
		
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		mPhoneItem = new InputItem(context);		//联系电话
		mPhoneItem.setLineVisibility(true);
		contentLayout.addView(mPhoneItem, itemParams);
		
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		mGuideItem = new InputItem(context);		//导航提示
		mGuideItem.setLineVisibility(true);
		contentLayout.addView(mGuideItem, itemParams);
		
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mGuideImageItem = new CoverAndWorkItem(context);		//导航图
		mGuideImageItem.setWorksTitle("导航图片");
		// This row carries the guide pictures as work images, and setPageInfo fills it from
		// mGuideImg.
		mGuideImageItem.setUploadCoverImage(false);
		contentLayout.addView(mGuideImageItem, itemParams);
		
		
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		itemParams.topMargin = Utils.getRealPixel2(30);
		mRequestItem = new AttributeItem(context);		//提前要求
		mRequestItem.setLineVisibility(true);
		mRequestItem.setOnClickListener(mOnClickListener);
		contentLayout.addView(mRequestItem, itemParams);
		
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		mRemarkItem = new AttributeItem(context);		//备注
		mRemarkItem.setLineVisibility(false);
		mRemarkItem.setOnClickListener(mOnClickListener);
		contentLayout.addView(mRemarkItem, itemParams);
		
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		itemParams.topMargin = Utils.getRealPixel2(30);
		mRecommendItem = new AttributeItem(context);	//推荐特色
		mRecommendItem.showBottomLine();
		mRecommendItem.setOnClickListener(mOnClickListener);
		contentLayout.addView(mRecommendItem, itemParams);
		
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		mDetailItem = new AttributeItem(context);	//图文详情
		// The detail row shows fixed text, because its content lives in mContentArray rather than
		// in an InputItemInfo.
		mDetailItem.setTitleText("图文详情");
		mDetailItem.setAttributeText("编辑");
		mDetailItem.setOnClickListener(mOnClickListener);
		contentLayout.addView(mDetailItem, itemParams);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Hidden at first. VisibleChangeListener hides the scroll view whenever these tips are
		// shown, so loading and failure states replace the form.
		mStatusTips = new StatusTips(context);
		mStatusTips.setVisibility(View.GONE);
		addView(mStatusTips, params);
		mStatusTips.setOnRetryListener(new RetryListener(this));
		mStatusTips.setOnVisibleChangeListener(new VisibleChangeListener(this, scrollView));
	}

	/**
	 * Opens a text popup prefilled from itemInfo and limited to its length. InputResultListener
	 * writes the typed text back into that same itemInfo object and refreshes the row.
	 */
	final void showInputPopup(InputItemInfo itemInfo, AttributeItem item) {
		PopupInputPage inputPage = new PopupInputPage(this.getContext());
		inputPage.setLimitNum(itemInfo.intputLength);
		inputPage.setTitleText(itemInfo.title);
		inputPage.setText(itemInfo.value);
		inputPage.setOnResultReturnListener(new InputResultListener(this, itemInfo, item));

		// Shown through Main's popup stack rather than added to this page's views.
		Main.getInstance_2().popupPage(inputPage);
	}

	/**
	 * Set before the submit thread starts and cleared only in the result that SubmitTask posts, so
	 * save taps in between are ignored.
	 */
	boolean isSaving = false;
	/**
	 * The busy and null checks come before validation, so repeated taps neither re-validate nor
	 * toast again. isSaving is set only after validation passes, so a failed check leaves the page
	 * free to try again.
	 */
	private void submitFoodInfo(final EditFoodInfo foodInfo) {
		if (isSaving)
			return;
		
		if (foodInfo == null)
			return;

		if (!validateAndToast())
			return;
		isSaving = true;

		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getContext());
			progressDialog.setMessage("请稍后...");
		}
		progressDialog.show();
		// postFoodInfo makes a service call, so it runs on a new thread, and the outcome returns
		// through mHandler.
		Thread thread = new Thread(new SubmitTask(this, foodInfo));
		thread.start();
	}

	/**
	 * Converts the stored UBB detail string into mContentArray. Example: parsed objects of type 1
	 * then type 0 become [{"type":"image","content":...},{"type":"text","content":...}]. A null
	 * string or a null object list leaves mContentArray unchanged.
	 */
	private void parseUbbContent(String content) {
		if (content == null)
			return;

		UBBParser parser = new UBBParser();
		parser.parse(content);
		ArrayList ubbObjs = parser.getRichObjects();
		if (ubbObjs == null)
			return;

		JSONArray array = new JSONArray();
		try {
			RichObject obj;
			for (int i = 0; i < ubbObjs.size(); i++) {
				obj = (RichObject) ubbObjs.get(i);
				JSONObject object = new JSONObject();
				// type 1 marks an image segment
				if (obj.type == 1)
					object.put("type", "image");
				else
					object.put("type", "text");
				object.put("content", obj.string);
				array.put(object);
			}
		} catch (JSONException e) {

		}
		// A JSONException stops the loop, but the objects added before it are still kept.
		mContentArray = array;
	}

	/**
	 * Pops up a single-choice list of the option values and marks the current selection by value.
	 * Example: values ["A","B"] with a selected value "B" give index 1, while no match or a null
	 * selection gives -1. With duplicate values the last match wins. A null or empty list shows
	 * nothing.
	 */
	private void showChoice(String title, ArrayList items, InputItemInfo selectedItem
			, OnChoiceClickListener clickListener) {
		if (items == null || items.size() <= 0)
			return;

		String[] itemTitles = new String[items.size()];
		int selectedIndex = -1;
		// The titles array is always filled; with a null selectedItem nothing is preselected.
		for (int i = 0; i < items.size(); i++) {
			itemTitles[i] = ((InputItemInfo)items.get(i)).value;
			if (selectedItem != null && selectedItem.value != null && selectedItem.value.equals(itemTitles[i]))
				selectedIndex = i;
		}

		ChoicePage choice = new ChoicePage(getContext());
		choice.setTitle(title);
		// The wrapper first runs the caller's listener with the row position, then closes this
		// choice page.
		choice.setSingleChoiceItems(itemTitles, selectedIndex, new ChoiceClickWrapper(this, clickListener, choice));
		Main.getInstance_2().popupPage(choice);
	}



	/**
	 * Runs on the submit thread. It builds the whole request from foodInfo plus mContentArray,
	 * posts it, and returns the service's result message, or null, to SubmitTask. If the config is
	 * null, the object stays empty and is still posted. A JSONException part-way through posts
	 * whatever had been added by then.
	 */
	final PageDataInfo.ResultMessage postFoodInfo(EditFoodInfo foodInfo) {
		if (foodInfo == null)
			return null;

		JSONObject postObj = new JSONObject();
		try {
			ConfigInfo config = Configure.getConfigInfo(false);
			if (config != null) {
				postObj.put("access_token", config.strToken);
				postObj.put("user_id", Configure.getLoginUid());
				postObj.put("goods_id", foodInfo.mGoodsId);
				postObj.put("location_id", Configure.getLocationId());
		
				// Each single-value field is wrapped by EditUtils.getParamsJSONObj, and the
				// address info goes out under both "address" and "addr".
				JSONObject common = new JSONObject();		//common
				common.put("titles", EditUtils.getParamsJSONObj(foodInfo.mGoodsName));		//商品名称
				common.put("cooking", EditUtils.getParamsJSONObj(foodInfo.mGoodsStyle));	//菜系
				common.put("menu", EditUtils.getParamsJSONObj(foodInfo.mMenus));		//菜单
				common.put("name", EditUtils.getParamsJSONObj(foodInfo.mRestName));	//餐厅名称
				common.put("address", EditUtils.getParamsJSONObj(foodInfo.mAddress));	//地址
				common.put("environment", EditUtils.getParamsJSONObj(foodInfo.mEnvironment));	//环境
				common.put("location_id", EditUtils.getParamsJSONObj(foodInfo.mLocation));
				common.put("addr", EditUtils.getParamsJSONObj(foodInfo.mAddress));
				common.put("tel", EditUtils.getParamsJSONObj(foodInfo.mPhoneNum));
				common.put("nav_way", EditUtils.getParamsJSONObj(foodInfo.mGuide));
				common.put("request", EditUtils.getParamsJSONObj(foodInfo.mRequest));
				common.put("remark", EditUtils.getParamsJSONObj(foodInfo.mRemark));
				common.put("recommend", EditUtils.getParamsJSONObj(foodInfo.mRecommend));
				postObj.put("common", common);
		
				// One entry per package in list order, each built with the extra true flag.
				JSONArray standArray = new JSONArray();		//standard
				if (foodInfo.mSellPackage != null && foodInfo.mSellPackage.size() > 0) {
					InputItemInfo info;
					for (int i = 0; i < foodInfo.mSellPackage.size(); i++) {
						info = (InputItemInfo)foodInfo.mSellPackage.get(i);
						standArray.put(EditUtils.getParamsJSONObj(info, true));
					}
				}
				postObj.put("standerd", standArray);
		
				JSONArray coverArray = new JSONArray();		//封面
				// Holds at most one cover URL.
				if (foodInfo.mCover != null)
					coverArray.put(foodInfo.mCover.coverImg);
				postObj.put("cover", coverArray);
				
				JSONArray guideArr = new JSONArray();		//导航图
				// Every guide picture URL is sent, in order.
				if(foodInfo.mGuideImg != null){
					ArrayList<String> _guides = foodInfo.mGuideImg.picUrl;
					for(String _s:_guides){
						guideArr.put(_s);
					}
				}
				postObj.put("guide", guideArr);
				
				// org.json drops the key when the value is null, but every save has already passed
				// validateInput, which requires a non-empty array.
				postObj.put("content", mContentArray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ServiceUtils.postEditFoodInfo(postObj);
	}
	/**
	 * Same pattern as the style picker, but over mEnvirOptions and the environment row.
	 */
	final void showEnvironmentPicker() {
		if (mFoodInfo != null)
			showChoice("环境", mFoodInfo.mEnvirOptions, mFoodInfo.mEnvironment
					, new EnvironmentChoiceListener(this));
	}

	/**
	 * Makes sure mLocation exists before the city page opens, because ChooseCityListener writes
	 * into it without a null check. The current key is handed to the city page.
	 */
	final void showLocationPicker() {
		if (mFoodInfo.mLocation == null)
			mFoodInfo.mLocation = new InputItemInfo();
		ChooseCityPage page = new ChooseCityPage(getContext());
		page.setLocationId(mFoodInfo.mLocation.key);
		Main.getInstance_2().popupPage(page);
		page.setOnChooseCityListener(new ChooseCityListener(this));
	}

	/**
	 * Shows the loading state, then fetches on a worker thread; RetryListener also calls this
	 * after a failed load.
	 */
	final void loadEditInfo() {
		mStatusTips.showLoading();
		Thread thread = new Thread(new LoadTask(this));
		thread.start();
	}

	/**
	 * True only once the info is loaded, a snapshot exists and compareTo returns -1. If cloning
	 * failed on the first load, the snapshot stays null and back is never intercepted.
	 */
	private boolean isModified() {
		return mFoodInfo != null && mOriginalInfo != null && mFoodInfo.compareTo(mOriginalInfo) == -1;
	}
	
	/**
	 * The negative button closes the alert and the page without saving. The positive one closes
	 * the alert and runs the normal save, which can still stop at validation.
	 */
	private void showUnsavedAlert() {
		AlertPage alert = new AlertPage(getContext());
		alert.setText("", "你还未保存资料的编辑，\n是否要保存本次修改？");
		alert.setNegativeButton("不保存", new DiscardClickListener(this, alert));
		alert.setPositiveButton("保存", new SaveClickListener(this, alert));

		Main.getInstance_2().popupPage(alert);
	}

	/**
	 * Returning true consumes the back press while the alert is open; otherwise the base page
	 * handles it.
	 */
	@Override
	public boolean onBack() {
		boolean intercept;
		if (isModified()) {
			showUnsavedAlert();
			intercept = true;
		} else {
			intercept = super.onBack();
		}
		return intercept;
	}

	/**
	 * Snapshot cloned from the loaded info; isModified compares mFoodInfo against it.
	 */
	private EditFoodInfo mOriginalInfo;
	@SuppressWarnings("unchecked")
	@Override
	public void setParams(HashMap params) {
		if (params != null) {
			if (params.containsKey("goods_id"))
				mGoodsId = (String)params.get("goods_id");
			if (params.containsKey("operate"))
				mOperate = (String)params.get("operate");
		}

		loadEditInfo();
	}

	/**
	 * Code 1 means valid; any other code shows its message as a short toast and returns false.
	 */
	private boolean validateAndToast() {
		PageDataInfo.ResultMessage resultMessage = validateInput();
		if (resultMessage.code != 1)
			Toast.makeText(getContext(), resultMessage.msg, Toast.LENGTH_SHORT).show();
		return resultMessage.code == 1;
	}
	
	/**
	 * Called on the load thread and returns the service's parsed info or null; LoadTask turns null
	 * into the failure tips. Here the token comes from Configure.getLoginToken, while postFoodInfo
	 * reads it from ConfigInfo.
	 */
	final EditFoodInfo getEditFoodInfo() {
		JSONObject postObj = new JSONObject();
		try {
			postObj.put("access_token", Configure.getLoginToken());
			postObj.put("user_id", Configure.getLoginUid());
			postObj.put("goods_id", mGoodsId);
			postObj.put("operate", mOperate);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ServiceUtils.getEditFoodInit(postObj);
	}
	
	/**
	 * Copies each row's current info back into mFoodInfo so validation and posting see what is on
	 * screen. It also mirrors mContentArray into the detail info as a JSON string.
	 */
	private void getInputContentData() {
		mFoodInfo.mGoodsName = mGoodsNameItem.getItemInfo();
		mFoodInfo.mGoodsStyle = mStyleItem.getItemInfo();
		mFoodInfo.mMenus = mMenuItem.getItemInfo();
		mFoodInfo.mRestName = mRestNameItem.getItemInfo();
		mFoodInfo.mEnvironment = mEnvironmentItem.getItemInfo();
		mFoodInfo.mLocation = mLocationItem.getItemInfo();
		mFoodInfo.mAddress = mAddressItem.getItemInfo();
		mFoodInfo.mPhoneNum = mPhoneItem.getItemInfo();
		mFoodInfo.mGuide = mGuideItem.getItemInfo();
		mFoodInfo.mRequest = mRequestItem.getItemInfo();
		mFoodInfo.mRemark = mRemarkItem.getItemInfo();
		mFoodInfo.mRecommend = mRecommendItem.getItemInfo();
		if (mFoodInfo.mDetailInfo != null)
			mFoodInfo.mDetailInfo.JSONStr = mContentArray != null ? mContentArray.toString() : null;
	}
	/**
	 * Reads the rows first, then checks fields in display order and stops at the first failure,
	 * giving code -1 and its message; code 1 comes only when every check passes. Choice fields are
	 * checked by key and typed fields by value. Example: a filled name with a style whose key is
	 * empty fails on style, and no later field is checked.
	 */
	final PageDataInfo.ResultMessage validateInput() {
		PageDataInfo.ResultMessage resultMessage = new PageDataInfo.ResultMessage();

		getInputContentData();
		if (mFoodInfo.mGoodsName == null || mFoodInfo.mGoodsName.value == null
				|| mFoodInfo.mGoodsName.value.length() <= 0) {
			resultMessage.code = -1;
			resultMessage.msg = "请输入商品名称";
		} else if (mFoodInfo.mGoodsStyle == null || mFoodInfo.mGoodsStyle.key == null
				|| mFoodInfo.mGoodsStyle.key.length() <= 0) {
			resultMessage.code = -1;
			resultMessage.msg = "请选择菜系";
		} else if (mFoodInfo.mMenus == null || mFoodInfo.mMenus.value == null
				|| mFoodInfo.mMenus.value.length() <= 0) {
			resultMessage.code = -1;
			resultMessage.msg = "请输入菜单";
		} else if (mFoodInfo.mRestName == null || mFoodInfo.mRestName.value == null
				|| mFoodInfo.mRestName.value.length() <= 0) {
			resultMessage.code = -1;
			resultMessage.msg = "请输入餐厅名称";
		} else if (mFoodInfo.mEnvironment == null || mFoodInfo.mEnvironment.key == null
				|| mFoodInfo.mEnvironment.key.length() <= 0) {
			resultMessage.code = -1;
			resultMessage.msg = "请选择环境";
		} else if (mFoodInfo.mLocation == null || mFoodInfo.mLocation.key == null
				|| mFoodInfo.mLocation.key.length() <= 0) {
			resultMessage.code = -1;
			resultMessage.msg = "请选择地区";
		} else if (mFoodInfo.mAddress == null || mFoodInfo.mAddress.value == null
				|| mFoodInfo.mAddress.value.length() <= 0) {
			resultMessage.code = -1;
			resultMessage.msg = "请填写详细地址";
		} else if (mFoodInfo.mPhoneNum == null || mFoodInfo.mPhoneNum.value == null
				|| mFoodInfo.mPhoneNum.value.length() <= 0) {
			resultMessage.code = -1;
			resultMessage.msg = "请填写联系电话";
		} else if (mFoodInfo.mSellPackage == null || mFoodInfo.mSellPackage.size() <= 0) {
			resultMessage.code = -1;
			resultMessage.msg = "请添加套餐规格";
		}else if(mFoodInfo.mSellPackage != null && mFoodInfo.mSellPackage.size() == 1  //只有一个套餐规格
					&& (((InputItemInfo) mFoodInfo.mSellPackage.get(0)).options==null || 
							((InputItemInfo) mFoodInfo.mSellPackage.get(0)).options.size()<=0 || 
							((InputItemInfo) ((InputItemInfo) mFoodInfo.mSellPackage.get(0)).options.get(0)).value==null ||
															((InputItemInfo) ((InputItemInfo) mFoodInfo.mSellPackage.get(0)).options.get(0)).value.length()<=0)){
			// Reached when exactly one package exists and it has no options or its first option's
			// value is empty; with two or more packages this check is skipped.
			resultMessage.code = -1;
			resultMessage.msg = "请编辑套餐规格";
		} else if (mFoodInfo.mCover == null || mFoodInfo.mCover.coverImg == null) {
			resultMessage.code = -1;
			resultMessage.msg = "请选择封面图";
		} else if(mFoodInfo.mGuideImg == null || mFoodInfo.mGuideImg.picUrl == null){
			resultMessage.code = -1;
			resultMessage.msg = "请选择导航图";
		}else if (mContentArray == null || mContentArray.length() <= 0) {
			resultMessage.code = -1;
			resultMessage.msg = "请编辑图文详情";
		} else {
			resultMessage.code = 1;
		}

		return resultMessage;
	}
    
    /**
     * Runs on the handler's thread, and LoadTask calls it only with non-null info.
     */
    final void setPageInfo(EditFoodInfo info) {
		mFoodInfo = info;
		try {
			// The snapshot is taken before any view is filled, so it holds the data as loaded; how
			// deep the copy goes is up to EditFoodInfo.clone.
			mOriginalInfo = (EditFoodInfo)mFoodInfo.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		mCoverItem.setEditInfo(info.mCover);
		mGoodsNameItem.setItemInfo(info.mGoodsName);
		mStyleItem.setItemInfo(info.mGoodsStyle);
		mMenuItem.setItemInfo(info.mMenus);
		// A missing package list is replaced by an empty one. That same list object goes to the
		// package view and is later read by validateInput and postFoodInfo.
		if(mFoodInfo.mSellPackage == null){
			mFoodInfo.mSellPackage =new ArrayList<>();
		}
		mPackageItem.setPackages(mFoodInfo.mSellPackage,mFoodInfo.mDefultPackageInfo);
		mPackageItem.setPackageTitle(info.mPackageTitle);
		mPackageItem.setMaxPackageNum(info.maxPackageNum);
		mRestNameItem.setItemInfo(info.mRestName);
		mEnvironmentItem.setItemInfo(info.mEnvironment);
		mLocationItem.setItemInfo(info.mLocation);
		mAddressItem.setItemInfo(info.mAddress);
		mPhoneItem.setItemInfo(info.mPhoneNum);
		mGuideItem.setItemInfo(info.mGuide);
		mGuideImageItem.setEditInfo(info.mGuideImg);
		mRequestItem.setItemInfo(info.mRequest);
		mRemarkItem.setItemInfo(info.mRemark);
		mRecommendItem.setItemInfo(info.mRecommend);
		// Only the stored detail string is parsed, so mContentList keeps its earlier value.
		if (mFoodInfo.mDetailInfo != null)
			parseUbbContent(mFoodInfo.mDetailInfo.detailStr);

		// Cover and guide images download asynchronously, and each callback fills its row only
		// when the bitmap is non-null.
		if (mFoodInfo.mCover != null && mFoodInfo.mCover.coverImg != null)
			mDnImg.dnImg(mFoodInfo.mCover.coverImg, mFoodInfo.mCover.coverSize, new CoverDownloadCallback(this));
		if(mFoodInfo.mGuideImg != null && mFoodInfo.mGuideImg.picUrl != null){
			for (int i = 0; i < mFoodInfo.mGuideImg.picUrl.size(); i++) {
				mDnImg.dnImg((String) mFoodInfo.mGuideImg.picUrl.get(i), mFoodInfo.mGuideImg.picSize, new GuideImageDownloadCallback(this));
			}
		}
    }
    
    @Override
    public void onClose() {
    	// Removing every pending callback drops load or save results still queued when the page
    	// closes, so they don't run against the closed page.
    	Utils.hideInput((Activity) getContext());
		mHandler.removeCallbacksAndMessages(null);
    	super.onClose();
    }

	/**
	 * One listener for every tappable view of the food edit page.
	 */
	static class PageClickListener implements View.OnClickListener {
		final CateEditPage page;

		PageClickListener(CateEditPage page) {
			this.page = page;
		}

		@Override
		public void onClick(View v) {
			// Back works even before the load; every other tap needs loaded info.
			if (v == page.mIB_backButton) {
				((Activity) page.getContext()).onBackPressed();
				return;
			}
			EditFoodInfo info = page.mFoodInfo;
			if (info == null) {
				return;
			}
			// Closes the soft keyboard before any popup or save starts.
			Utils.hideInput((Activity) page.getContext());
			if (v == page.mTV_saveButton) {
				page.submitFoodInfo(info);
			} else if (v == page.mStyleItem) {
				page.showStylePicker();
			} else if (v == page.mMenuItem) {
				page.showInputPopup(info.mMenus, page.mMenuItem);
			} else if (v == page.mEnvironmentItem) {
				page.showEnvironmentPicker();
			} else if (v == page.mLocationItem) {
				page.showLocationPicker();
			} else if (v == page.mAddressItem) {
				page.showInputPopup(info.mAddress, page.mAddressItem);
			} else if (v == page.mRequestItem) {
				page.showInputPopup(info.mRequest, page.mRequestItem);
			} else if (v == page.mRemarkItem) {
				page.showInputPopup(info.mRemark, page.mRemarkItem);
			} else if (v == page.mRecommendItem) {
				page.showInputPopup(info.mRecommend, page.mRecommendItem);
			} else if (v == page.mDetailItem) {
				// The detail editor is loaded by id and set up through callMethod. Its return
				// listener converts the rich objects the same way parseUbbContent does and stores
				// both the list and the JSON array on the page.
				IPage rtPage = PageLoader.loadPage(PageLoader.PAGE_EDIT_GOODSDETAIL, page.getContext());
				rtPage.callMethod("setPageInfo", info.mDetailInfo);
				rtPage.callMethod("setReturnListener", new OnResultReturnListener() {
					@Override
					public void onResult(Object object) {
						ArrayList richObjects = (ArrayList) object;
						if (richObjects != null) {
							JSONArray array = new JSONArray();
							try {
								for (Object obj : richObjects) {
									RichObject item = (RichObject) obj;
									JSONObject json = new JSONObject();
									json.put("type", item.type == 1 ? "image" : "text");
									json.put("content", item.string);
									array.put(json);
								}
							} catch (JSONException e) {
							}
							page.mContentList = richObjects;
							page.mContentArray = array;
						}
					}
				});
				// Objects returned earlier are passed back, so editing continues from them.
				if (page.mContentList != null) {
					rtPage.callMethod("setRichObjects", page.mContentList);
				}
				Main.getInstance().popupPage(rtPage);
			}
		}
	}

	/**
	 * Hands the picked row to the wrapped listener, then closes the choice page.
	 */
	static class ChoiceClickWrapper implements OnChoiceClickListener {
		final CateEditPage page;
		private final OnChoiceClickListener listener;
		private final ChoicePage choicePage;

		ChoiceClickWrapper(CateEditPage page, OnChoiceClickListener listener, ChoicePage choicePage) {
			this.page = page;
			this.listener = listener;
			this.choicePage = choicePage;
		}

		@Override
		public void onClick(View v, int position) {
			// Runs the choice listener before closing, so the row is already updated when the list
			// goes away.
			if (listener != null) {
				listener.onClick(v, position);
			}
			Main.getInstance_2().closePopupPage(choicePage);
		}
	}

	static class StyleChoiceListener implements OnChoiceClickListener {
		final CateEditPage page;

		StyleChoiceListener(CateEditPage page) {
			this.page = page;
		}

		@Override
		public void onClick(View v, int position) {
			// Copies the option's value and key into the existing mGoodsStyle object, creating it
			// if absent, then refreshes the row.
			InputItemInfo option = (InputItemInfo) page.mFoodInfo.mGoodsOptions.get(position);
			if (page.mFoodInfo.mGoodsStyle == null)
				page.mFoodInfo.mGoodsStyle = new InputItemInfo();
			page.mFoodInfo.mGoodsStyle.value = option.value;
			page.mFoodInfo.mGoodsStyle.key = option.key;
			page.mStyleItem.setItemInfo(page.mFoodInfo.mGoodsStyle);
		}
	}

	/**
	 * Same as StyleChoiceListener, but for mEnvirOptions and the environment row.
	 */
	static class EnvironmentChoiceListener implements OnChoiceClickListener {
		final CateEditPage page;

		EnvironmentChoiceListener(CateEditPage page) {
			this.page = page;
		}

		@Override
		public void onClick(View v, int position) {
			InputItemInfo option = (InputItemInfo) page.mFoodInfo.mEnvirOptions.get(position);
			if (page.mFoodInfo.mEnvironment == null)
				page.mFoodInfo.mEnvironment = new InputItemInfo();
			page.mFoodInfo.mEnvironment.value = option.value;
			page.mFoodInfo.mEnvironment.key = option.key;
			page.mEnvironmentItem.setItemInfo(page.mFoodInfo.mEnvironment);
		}
	}

	/**
	 * onCancel leaves the location unchanged.
	 */
	static class ChooseCityListener implements ChooseCityPage.OnChooseCityListener {
		final CateEditPage page;

		ChooseCityListener(CateEditPage page) {
			this.page = page;
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onChoose(String provinceName, String cityName, String districtName, String localityId) {
			// Example: city "X" with district "Y" gives "X Y", while a null or empty district
			// leaves just "X". This relies on showLocationPicker having already created mLocation.
			page.mFoodInfo.mLocation.value = districtName != null && districtName.length() > 0 ? cityName + " " + districtName : cityName;
			page.mFoodInfo.mLocation.key = localityId;
			page.mLocationItem.setItemInfo(page.mFoodInfo.mLocation);
		}
	}

	static class InputResultListener implements OnResultReturnListener {
		final CateEditPage page;
		private final InputItemInfo itemInfo;
		private final AttributeItem item;

		InputResultListener(CateEditPage page, InputItemInfo itemInfo, AttributeItem item) {
			this.page = page;
			this.itemInfo = itemInfo;
			this.item = item;
		}

		@Override
		public void onResult(Object object) {
			// Replaces only the value and keeps the key; refreshing the row lets
			// getInputContentData read the new text back.
			itemInfo.value = (String) object;
			item.setItemInfo(itemInfo);
		}
	}

	/**
	 * The page's handler: results of the load and the save come back through it.
	 */
	static class CateEditHandler extends Handler {
		/**
		 * The handler adds no message handling of its own, and the page uses it only for post and
		 * for clearing callbacks on close.
		 */
		final CateEditPage page;

		CateEditHandler(CateEditPage page) {
			this.page = page;
		}
	}

	/**
	 * Fetches the edit info away from the handler's thread and hands it back through mHandler. A
	 * null result shows the failure tips with retry; otherwise the tips are hidden and the page is
	 * filled.
	 */
	static class LoadTask implements Runnable {
		final CateEditPage page;

		LoadTask(CateEditPage page) {
			this.page = page;
		}

		@Override
		public void run() {
			final EditFoodInfo info = page.getEditFoodInfo();
			page.mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (info == null) {
						page.mStatusTips.showAccessFail();
					} else {
						page.mStatusTips.hide();
						page.setPageInfo(info);
					}
				}
			});
		}
	}

	/**
	 * Posts the data on its own thread. Whatever the outcome, the posted result clears isSaving
	 * and dismisses the dialog. On code 1 it toasts, sends EDIT_GOODS_FINISH and closes the page;
	 * a null result toasts a network message, and any other code toasts the server's message.
	 */
	static class SubmitTask implements Runnable {
		final CateEditPage page;
		private final EditFoodInfo foodInfo;

		SubmitTask(CateEditPage page, EditFoodInfo foodInfo) {
			this.page = page;
			this.foodInfo = foodInfo;
		}

		@Override
		public void run() {
			final PageDataInfo.ResultMessage result = page.postFoodInfo(foodInfo);
			page.mHandler.post(new Runnable() {
				@Override
				public void run() {
					page.isSaving = false;
					if (page.progressDialog != null) {
						page.progressDialog.dismiss();
					}
					if (result == null) {
						Toast.makeText(page.getContext(), "保存失败,请检查网络连接状况", Toast.LENGTH_SHORT).show();
					} else if (result.code == 1) {
						Toast.makeText(page.getContext(), "保存成功", Toast.LENGTH_SHORT).show();
						Event.sendEvent(EventId.EDIT_GOODS_FINISH);
						Main.getInstance_2().closePopupPage(page);
					} else {
						Toast.makeText(page.getContext(), result.msg, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	/**
	 * Progress is ignored, and only a finished non-null bitmap is shown as the cover.
	 */
	static class CoverDownloadCallback implements DnImg.OnDnImgListener {
		final CateEditPage page;

		CoverDownloadCallback(CateEditPage page) {
			this.page = page;
		}

		@Override
		public void onProgress(String url, int cur, int total) {
		}

		@Override
		public void onFinish(String url, String path, Bitmap bitmap) {
			if (bitmap != null) {
				page.mCoverItem.setCoverImage(bitmap);
			}
		}
	}

	/**
	 * Each guide URL gets its own download, and each finished bitmap is added to the row under its
	 * URL.
	 */
	static class GuideImageDownloadCallback implements DnImg.OnDnImgListener {
		final CateEditPage page;

		GuideImageDownloadCallback(CateEditPage page) {
			this.page = page;
		}

		@Override
		public void onProgress(String url, int cur, int total) {
		}

		@Override
		public void onFinish(String url, String path, Bitmap bitmap) {
			if (bitmap != null && url != null) {
				page.mGuideImageItem.setWorksBitmap(bitmap, url);
			}
		}
	}

	/**
	 * Closes the alert first and then the page, discarding the edits.
	 */
	static class DiscardClickListener implements View.OnClickListener {
		final CateEditPage page;
		private final AlertPage alert;

		DiscardClickListener(CateEditPage page, AlertPage alert) {
			this.page = page;
			this.alert = alert;
		}

		@Override
		public void onClick(View v) {
			Main.getInstance_2().closePopupPage(alert);
			Main.getInstance_2().closePopupPage(page);
		}
	}

	/**
	 * Closes the alert and then saves; a validation failure leaves the page open with its toast.
	 */
	static class SaveClickListener implements View.OnClickListener {
		final CateEditPage page;
		private final AlertPage alert;

		SaveClickListener(CateEditPage page, AlertPage alert) {
			this.page = page;
			this.alert = alert;
		}

		@Override
		public void onClick(View v) {
			Main.getInstance_2().closePopupPage(alert);
			page.submitFoodInfo(page.mFoodInfo);
		}
	}

	/**
	 * A retry restarts the full load, loading tips included.
	 */
	static class RetryListener implements StatusTips.OnRetryListener {
		final CateEditPage page;

		RetryListener(CateEditPage page) {
			this.page = page;
		}

		@Override
		public void onRetry() {
			page.loadEditInfo();
		}
	}

	/**
	 * Hides the form while the status tips are visible and shows it again when they hide.
	 */
	static class VisibleChangeListener implements StatusTips.OnVisibleChangeListener {
		final CateEditPage page;
		private final View content;

		VisibleChangeListener(CateEditPage page, View content) {
			this.page = page;
			this.content = content;
		}

		@Override
		public void onVisibleChanged(boolean visible) {
			content.setVisibility(visible ? View.GONE : View.VISIBLE);
		}
	}
}
