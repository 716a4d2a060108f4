/*
 * Builds and runs a page that loads one goods entry from the server, lets the user edit its style,
 * cover, name, per-style spec fields and rich detail, then validates and posts it back. Data flows
 * one way on load: setParams starts GoodsInfoTask on a worker thread, whose result is posted back
 * through handler into setPageInfo. setPageInfo fills the views and keeps a clone as the baseline
 * for change detection. Saving runs validateGoodsInfo, then SubmitGoodsTask calls postGoodsInfo on
 * a worker thread. The nested listener classes hold a reference to the page and read or write its
 * package-private fields directly.
 */
package com.gardenix.v120.goodsedit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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
import android.widget.Toast;

import com.gardenix.common.richtextview.RichObject;
import com.gardenix.common.richtextview.UBBParser;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.CoverAndWorkItem;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class ModelEditPage extends BasePage{
	TextView saveButton;
	ImageButton backButton;
	private InputItem nameItem;
	/**
	 * One input per spec field of the current style, rebuilt by showStanderdInfo; null when the
	 * style has no spec items, which validation and posting treat as "no spec fields".
	 */
	private InputItem[] standerdItems;
	AttributeItem styleItem;
	private LinearLayout standerdLayout;

	AttributeItem detailItem;
	
	ScrollView scrollView;
	private LinearLayout contentLayout;
	
	/**
	 * Bound to the looper of the thread that constructs the page; both worker tasks post their
	 * results through it so views are touched back on that thread.
	 */
	Handler handler = new Handler();
	
	CoverAndWorkItem coverItem; //封面和作品

	private TextView standerdTitleView;
	private String goodsId;
	String operate;
	
	StatusTips statusTips;
	ProgressBar progressBar;
	
	/**
	 * editInfo is the live copy edited by the views and listeners; originInfo is the clone taken
	 * in setPageInfo and never edited, used only as the baseline for unsaved-change and
	 * detail-change checks.
	 */
	EditModelInfo editInfo;
	private EditModelInfo originInfo;
	
	/**
	 * Style type currently in use; refreshStanderdInfo looks up the spec block by this value, so
	 * it must be updated before each refresh.
	 */
	int styleType;
	/**
	 * detailJson mirrors richObjects as an array of {type, content} objects; both are replaced
	 * together by parseDetail or the detail editor's return listener.
	 */
	JSONArray detailJson;
	ArrayList richObjects;
	
	private DnImg imageLoader = new DnImg();
	
	/**
	 * Field initializers run after super(...) returns and before the constructor body, so this
	 * listener, handler and imageLoader already exist when initalize wires them to views.
	 */
	private View.OnClickListener clickListener = new ClickHandler(this);
	
	public ModelEditPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initalize(context);
	}
	
	public ModelEditPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initalize(context);
	}
	
	public ModelEditPage(Context context) {
		super(context);
		initalize(context);
	}
	
	// returns the last entry whose style type matches
	private EditModelInfo.StanderdInfo120 findStanderdInfo(int styleType, ArrayList<EditModelInfo.StanderdInfo120> list) {
		if (list == null)
			return null;
		// Keeps overwriting on every match, so with style types [1, 2, 1] and styleType 1 the
		// entry at index 2 wins; a null list or no match gives null.
		EditModelInfo.StanderdInfo120 info = null;
		for (int i = 0; i < list.size(); i ++) {
			EditModelInfo.StanderdInfo120 mInfo = list.get(i);
			if (mInfo.styleType == styleType) {
				info = mInfo;
			}
		}
		return info;
	}

	private JSONObject itemToJson(InputItemInfo info) {
		// A null info yields null; the Android JSONObject.put used by postGoodsInfo removes the
		// key for a null value, so that field is left out of the request.
		if (info == null)
			return null;
		JSONObject json = new JSONObject();
		try {
			json.put("id", info.id);
			json.put("title", info.title);
			json.put("value", info.value);
			// The item's key is sent under "option_value", alongside its display value.
			json.put("option_value", info.key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Parallel arrays rebuilt on each showStyleChoice call: index i of styleNames is the label for
	 * styleTypes[i].
	 */
	String[] styleNames = null;
	int[] styleTypes = null;
	
	/**
	 * Compared with each spec item's id: isRequiredItemEmpty checks only the item with this id,
	 * and hasFilledStanderd skips it.
	 */
	String requiredItemId = "16a5cdae362b8d27a1d8f8c7b78b4330"; //起拍份数
	
	final void loadGoods() {
		// Showing the tips makes VisibleChangeListener3 hide the scroll view; RetryListener3 calls
		// this method again after a failed load.
		statusTips.showLoading();
		new Thread(new GoodsInfoTask(this)).start();
	}
	
	private void showStanderdInfo(EditModelInfo.StanderdInfo120 info) {
		// Clears the previous style's views so switching style replaces the block rather than
		// appending to it.
		standerdLayout.removeAllViews();
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		params.leftMargin = Utils.getRealPixel2(30);
		standerdTitleView = new TextView(getContext());
		standerdTitleView.setText(editInfo.mStanderdTitle);
		standerdTitleView.setTextColor(0xff333333);
		standerdTitleView.setGravity(Gravity.CENTER_VERTICAL);
		standerdTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
		standerdLayout.addView(standerdTitleView, params);
		
		// A 2px divider row: a full-width light line with a shorter darker line, 150 wide and
		// inset by 30, drawn over its left end.
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(2));
		RelativeLayout topLineLayout = new RelativeLayout(getContext());
		topLineLayout.setBackgroundColor(0xffffffff);
		standerdLayout.addView(topLineLayout, params);
		
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(2));
		View line = new View(getContext());
		line.setBackgroundColor(0xffdddddd);
		topLineLayout.addView(line, lineParams);
		
		lineParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(150), Utils.getRealPixel2(2));
		line = new View(getContext());
		line.setBackgroundColor(0xffb6b6b6);
		lineParams.leftMargin = Utils.getRealPixel2(30);
		topLineLayout.addView(line, lineParams);
		
		int nCount = info.mItems.size();
		// The array length equals the item count of the chosen style, and its entries are what
		// validation and posting read back.
		standerdItems = new InputItem[nCount];
		for (int i = 0; i < nCount; i ++) {
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
			standerdItems[i] = new InputItem(getContext());
			standerdItems[i].setItemInfo((InputItemInfo)info.mItems.get(i));
			// Only the last item hides its bottom line, since the block ends there.
			if (i == nCount - 1) {
				standerdItems[i].setLineVisibility(false);
			}
			standerdLayout.addView(standerdItems[i], params);
		}
		
	}
	
	private void parseDetail(String modelStr) {
		if (modelStr == null)
			return;
		// Converts the UBB-formatted detail into rich objects and a JSON array. For objects of
		// type 1 and then 0 the array is [{"type":"image",...},{"type":"text",...}]. A null string
		// or a null parse result returns early and keeps the previous detail.
		UBBParser parser = new UBBParser();
		parser.parse(modelStr);
		ArrayList<RichObject> richObjects = parser.getRichObjects();
		if (richObjects == null)
			return;
		JSONArray jsonArray = new JSONArray();
		try {
			for (RichObject item : richObjects) {
				JSONObject jsonObject = new JSONObject();
				if (item.type == 1) {
					jsonObject.put("type", "image");
				} else {
					jsonObject.put("type", "text");
				}
				jsonObject.put("content", item.string);
				jsonArray.put(jsonObject);
			}
		} catch (JSONException e) {
			
		}
		
		// The local list shadows the field; both fields are assigned only after the loop, so an
		// exception inside it leaves a partial array that is still stored.
		this.richObjects = richObjects;
		detailJson = jsonArray;
	}
	
	final void showStyleChoice() {
		// With no style options nothing is shown and the arrays keep their previous contents.
		if (editInfo.mStyleOptions == null)
			return;
		if (editInfo.mStyleOptions.size() <= 0)
			return;
		styleNames = new String[editInfo.mStyleOptions.size()];
		styleTypes = new int[editInfo.mStyleOptions.size()];
		int checkId = -1;
		for (int i = 0; i < editInfo.mStyleOptions.size(); i ++) {
			EditModelInfo.StyleInfo120 info = editInfo.mStyleOptions.get(i);
			styleNames[i] = info.value;
			styleTypes[i] = info.styleType;
			// checkId ends as the last option whose value equals the current style value, or -1
			// when none matches.
			if (editInfo.mGoodsStyle.value != null && editInfo.mGoodsStyle.value.equals(info.value)) {
				checkId = i;
			}
		}
		
		ChoicePage choicePage = new ChoicePage(getContext());
		choicePage.setTitle("选择风格");
		choicePage.setSingleChoiceItems(styleNames, checkId, new StyleSelectListener(this, choicePage));
		Main.getInstance_2().popupPage(choicePage);
	}
	
	final void refreshStanderdInfo() {
		// With no spec list at all, the block and standerdItems are left as they were.
		if (editInfo.mStarderdInfos == null || editInfo.mStarderdInfos.size() <= 0) 
			return;
		EditModelInfo.StanderdInfo120 info = findStanderdInfo(styleType, editInfo.mStarderdInfos);
		// A style with no spec items hides the whole block. standerdItems is cleared in that case.
		if (info == null || info.mItems == null || info.mItems.size() <= 0) {
			standerdLayout.setVisibility(GONE);
			standerdItems = null;
		} else {
			standerdLayout.setVisibility(VISIBLE);
			showStanderdInfo(info);
		}
	}
	
	final ResultMessage validateGoodsInfo() {
		ResultMessage info = new ResultMessage();

		// Pulls the current name and detail JSON into editInfo first, so the checks below see what
		// is on screen.
		getInputContentData();
		
		// Checks run in a fixed order and the first failure sets code -1 with its message: style
		// key, cover image, name, required spec item, other spec values, detail. Code 1 means
		// every check passed. With no spec items both spec checks pass.
		if (editInfo.mGoodsStyle == null || editInfo.mGoodsStyle.key == null || editInfo.mGoodsStyle.key.length() <= 0) {
			info.code = -1;
			info.msg = editInfo.mGoodsStyle.tips;
		} else if (editInfo.mCover == null || editInfo.mCover.coverImg == null || editInfo.mCover.coverImg.length() <= 0) {
			info.code = -1;
			info.msg = editInfo.mCover.coverTips;
		} else if (editInfo.mGoodsName == null || editInfo.mGoodsName.value == null || editInfo.mGoodsName.value.length() <= 0) {
			info.code = -1;
			info.msg = editInfo.mGoodsName.tips;
		} else if (isRequiredItemEmpty()) {
			info.code = -1;
			info.msg = "请输入起拍件数";
		} else if (!hasFilledStanderd()) {
			info.code =-1;
			info.msg = "请输入服务价格";
		} else if (detailJson == null || detailJson.length() <= 0) {
			info.code = -1;
			info.msg = editInfo.mDetailInfo.tips;
		} else {
			info.code = 1;
		}
		return info;
	}
	
	private boolean hasFilledStanderd() {
		// No spec items counts as filled.
		if (standerdItems == null || standerdItems.length <= 0)
			return true;

		// True as soon as any item other than the required one has a value. Example: required "2"
		// and price "" gives false, which produces the price message.
		for (InputItem item : standerdItems) {
			InputItemInfo info = item.getItemInfo();
			if (info.id.equals(requiredItemId))
				continue;
			if (info.value != null && info.value.length() > 0) {
				return true;
			}
		}
		return false;
	}
	
	private boolean isRequiredItemEmpty() {
		// True only when an item carrying requiredItemId exists and its value is null or empty;
		// with no items it is false.
		if (standerdItems == null || standerdItems.length <= 0)
			return false;
		for (InputItem item : standerdItems) {
			InputItemInfo info = item.getItemInfo();
			if ((info.value == null || info.value.length() == 0) && info.id.equals(requiredItemId)) {
				return true;
				
			}
		}
		return false;
	}
	
	private void showSaveConfirm() {
		// Hides the soft keyboard before the dialog opens over the page.
		Utils.hideInput((Activity)getContext());
		final AlertPage alertPage = new AlertPage(getContext());
		alertPage.setText("", "你还未保存资料的编辑，\n是否要保存本次修改？");
		alertPage.setNegativeButton("不保存", new DiscardChangesListener(this, alertPage));
		alertPage.setPositiveButton("保存", new SaveChangesListener(this, alertPage));
		Main.getInstance_2().popupPage(alertPage);
	}
	
	final EditModelInfo getGoodsInfo() {
		// Called from GoodsInfoTask on a worker thread; when there is no config the params stay
		// empty and are still sent.
		JSONObject params = new JSONObject();
		
		try {
			ConfigInfo configInfo = Configure.getConfigInfo(false);
			if (configInfo != null) {
				params.put("access_token", configInfo.strToken);
				params.put("user_id", Configure.getLoginUid());
				params.put("goods_id", goodsId);
				params.put("operate", operate);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ServiceUtils.getEditModelInfo(params);
	}
	
	private void getInputContentData() {
		// Style is not copied here because StyleSelectListener writes it into editInfo directly.
		editInfo.mGoodsName = nameItem.getItemInfo();
		if (editInfo.mDetailInfo != null) {
			editInfo.mDetailInfo.JSONStr = detailJson != null ? detailJson.toString() : null;
		}
	}
	
	private ArrayList<InputItemInfo> getStandersInfo() {
		// Returns null when there are no spec items, so postGoodsInfo omits the "standerd" key.
		if (standerdItems != null && standerdItems.length > 0) {
			ArrayList<InputItemInfo> infos = new  ArrayList<InputItemInfo>();
			for (InputItem item : standerdItems) {
				infos.add(item.getItemInfo());
			}
			return infos;
		}
		return null;
	}
	
	private boolean isDetailChanged() {
		// Reports a change when the live detail info or the original detail string is missing.
		// Otherwise it compares the live JSON string, set by getInputContentData, with the
		// original one.
		if (editInfo.mDetailInfo == null || originInfo.mDetailInfo.JSONStr == null) {
			return true;
		}
		
		if (editInfo.mDetailInfo == null) {
			return true;
		} else {
			return !editInfo.mDetailInfo.JSONStr.equals(originInfo.mDetailInfo.JSONStr);
		}
	}
	
	final void submitGoods() {
		// SubmitGoodsTask hides the progress bar again once the post returns.
		progressBar.setVisibility(VISIBLE);
		new Thread(new SubmitGoodsTask(this)).start();
	}
	
	private boolean hasUnsavedChanges() {
		if (editInfo != null) {
			// Refreshes editInfo from the inputs, then treats a compareTo result of -1 against the
			// snapshot as unsaved; no loaded info, no snapshot or any other result lets back
			// proceed.
			getInputContentData();
			if (originInfo != null && editInfo.compareTo(originInfo) == -1)
				return true;
		}
		
		return false;
	}
	
	public void initalize(Context context) {
		setBackgroundColor(getResources().getColor(R.color.page_bg));
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setBackgroundResource(R.drawable.framework_notifydot);
		addView(titleLayout, params);
		// The id lets the scroll view be placed BELOW the title bar.
		titleLayout.setId(1);
		
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView v = new TextView(context);
		v.setText("服务详情");
		v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		v.setTextColor(0xff333333);
		titleLayout.addView(v, rParams);

		rParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.favorite_page_service_uncheck_normal, R.drawable.favorite_page_service_uncheck_hover);
		backButton.setOnClickListener(clickListener);
		titleLayout.addView(backButton, rParams);

		
		rParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		saveButton = new TextView(context);
		saveButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		saveButton.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
		saveButton.setText("保存");
		saveButton.setGravity(Gravity.CENTER);
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		saveButton.setOnClickListener(clickListener);
		titleLayout.addView(saveButton, rParams);		

		rParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		contentLayout.setBackgroundColor(0xfff5f5f5);
		
		rParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		// The content column scrolls as one piece: style, cover, name, spec block, then detail,
		// each in that order below the title.
		scrollView.addView(contentLayout);
		addView(scrollView, rParams);
		
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		styleItem = new AttributeItem(context);
		styleItem.setTitleText("风格");
		styleItem.setAttributeText("请选择");
		styleItem.setOnClickListener(clickListener);
		contentLayout.addView(styleItem, lParams);
		
		lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lParams.topMargin = Utils.getRealPixel2(30);
		coverItem = new CoverAndWorkItem(context);
		// Cover item is set up for the cover only, with no works images and no clipping of the
		// cover.
		coverItem.setUploadWorksImage(false);
		coverItem.setClipCoverImg(false);
		contentLayout.addView(coverItem, lParams);

		lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		lParams.topMargin = Utils.getRealPixel2(30);
		nameItem = new InputItem(context);
		nameItem.setItemHint(null, "请输入名称");
		nameItem.setItem("服务名称", null);
		nameItem.setLineVisibility(false);
		contentLayout.addView(nameItem, lParams);
		
		lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lParams.topMargin = Utils.getRealPixel2(30);
		standerdLayout = new LinearLayout(context);
		standerdLayout.setBackgroundColor(0xffffffff);
		standerdLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(standerdLayout, lParams);
		
		lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		lParams.topMargin = Utils.getRealPixel2(30);
		detailItem = new AttributeItem(context);
		detailItem.setTitleText("图文详情");
		detailItem.setAttributeText("编辑详情");
		detailItem.setOnClickListener(clickListener);
		contentLayout.addView(detailItem, lParams);
		

		rParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The progress bar and status tips are added last, so RelativeLayout draws them above the
		// scroll view, centered.
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(GONE);
		addView(progressBar, rParams);
		
		rParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, rParams);
		// Hidden until loadGoods shows the loading state.
		statusTips.setVisibility(GONE);
		statusTips.setOnVisibleChangeListener(new VisibleChangeListener3(this));
		statusTips.setOnRetryListener(new RetryListener3(this));
	}
	
	@Override
	public boolean onBack() {
		// Returning true consumes back while the confirm dialog is open; with no changes the base
		// handling runs.
		if (hasUnsavedChanges()) {
			showSaveConfirm();
			return true;
		}
		return super.onBack();
	}
	
	@Override
	public void onClose() {
		// Stops the cover download so its listener does not run after the page closes.
		imageLoader.stopAll();
		super.onClose();
	}
	
	public ResultMessage postGoodsInfo() {
		// Runs on a worker thread from SubmitGoodsTask after validateGoodsInfo, so editInfo and
		// detailJson already hold the inputs. Without a config, empty params are posted.
		EditModelInfo info = editInfo;
		if (info == null)
			return null;
		JSONObject params = new JSONObject();
		
		try {
			ConfigInfo configInfo = Configure.getConfigInfo(false);
			if (configInfo != null) {
				params.put("access_token", configInfo.strToken);
				params.put("user_id", Configure.getLoginUid());
				params.put("goods_id", info.mGoodsId);
				params.put("location_id", Configure.getLocationId());
				
				JSONObject contentJson = new JSONObject();
				// "common" holds the style and name, each in itemToJson's id, title, value,
				// option_value form.
				contentJson.put("style_name", itemToJson(info.mGoodsStyle));
				contentJson.put("titles", itemToJson(info.mGoodsName));
				params.put("common", contentJson);
				
				ArrayList<InputItemInfo> standersInfo = getStandersInfo();
				if (standersInfo != null) {
					JSONArray array = new JSONArray();
					for (InputItemInfo item : standersInfo) {
						array.put(itemToJson(item));
					}
					params.put("standerd", array);
				}
				
				JSONArray coverJson = new JSONArray();
				// The cover array carries at most one image; with no cover info it is sent empty.
				if (info.mCover != null)
					coverJson.put(info.mCover.coverImg);
				params.put("cover", coverJson);

				params.put("content", detailJson);
				// Sent as 1 or 0 from isDetailChanged, compared against the loaded detail.
				params.put("change_content", isDetailChanged() ? 1 : 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ServiceUtils.postEditModelInfo(params);
	}
	
	public void setPageInfo(EditModelInfo info) {
		editInfo = info;
		
		try {
			// The snapshot is taken before any view can edit editInfo; if cloning fails originInfo
			// stays null and hasUnsavedChanges reports no changes.
			this.originInfo = (EditModelInfo)editInfo.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		coverItem.setEditInfo(editInfo.mCover);
		styleItem.setItemInfo(editInfo.mGoodsStyle);
		nameItem.setItemInfo(editInfo.mGoodsName);
		// Seeded from the loaded style so refreshStanderdInfo picks that style's spec fields.
		styleType = editInfo.mGoodsStyle.styleType;
		if (editInfo.mCover != null && editInfo.mCover.coverImg != null) {
			// The download is asynchronous; CoverLoadListener sets the bitmap when it arrives.
			imageLoader.dnImg(editInfo.mCover.coverImg, editInfo.mCover.coverSize, new CoverLoadListener(this));
		}
		
		refreshStanderdInfo();

		if (editInfo.mDetailInfo != null) {
			parseDetail(editInfo.mDetailInfo.detailStr);
		}
	}
	
	@Override
	public void setParams(HashMap params) {
		// Both keys are optional; the load runs even when params is null.
		if (params != null) {
			if (params.containsKey("goods_id")) {
				goodsId = (String)params.get("goods_id");
			}
			
			if (params.containsKey("operate")) {
				operate = (String)params.get("operate");
			}
		}
		
		loadGoods();
	}

	/**
	 * Back, save, style and detail of the model edit page.
	 */
	static class ClickHandler implements View.OnClickListener {
		final ModelEditPage page;

		ClickHandler(ModelEditPage page) {
			this.page = page;
		}

		/**
		 * Back defers to the activity's back handling. Save validates, then either submits or
		 * toasts the first failure. Style opens the picker. Detail opens the detail editor. Every
		 * branch except back does nothing before the goods info has loaded.
		 */
		@Override
		public void onClick(View v) {
			if (v == page.backButton) {
				((Activity) page.getContext()).onBackPressed();
			} else if (v == page.saveButton) {
				if (page.editInfo == null) {
					return;
				}
				Utils.hideInput((Activity) page.getContext());
				ResultMessage result = page.validateGoodsInfo();
				if (result.code == 1) {
					page.submitGoods();
				} else {
					Toast.makeText(page.getContext(), result.msg, Toast.LENGTH_SHORT).show();
				}
			} else if (v == page.styleItem) {
				if (page.editInfo != null) {
					page.showStyleChoice();
				}
			} else if (v == page.detailItem) {
				if (page.editInfo == null) {
					return;
				}
				// The editor receives the detail info and, when present, the current rich objects
				// so it opens on the latest edits.
				IPage rtPage = PageLoader.loadPage(PageLoader.PAGE_EDIT_GOODSDETAIL, page.getContext());
				rtPage.callMethod("setPageInfo", page.editInfo.mDetailInfo);
				rtPage.callMethod("setReturnListener", new OnResultReturnListener() {
					@Override
					public void onResult(Object object) {
						// Converts the returned objects to JSON the same way parseDetail does; a
						// null result keeps the current detail.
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
							page.richObjects = richObjects;
							page.detailJson = array;
						}
					}
				});
				if (page.richObjects != null) {
					rtPage.callMethod("setRichObjects", page.richObjects);
				}
				Main.getInstance().popupPage(rtPage);
			}
		}
	}

	/**
	 * Loads the goods off the UI thread and shows it through the handler.
	 */
	static class GoodsInfoTask implements Runnable {
		final ModelEditPage page;

		GoodsInfoTask(ModelEditPage page) {
			this.page = page;
		}

		@Override
		public void run() {
			// Network call on this worker thread; only the view updates are posted to the page's
			// handler.
			final EditModelInfo info = page.getGoodsInfo();
			page.handler.post(new Runnable() {
				@Override
				public void run() {
					if (info == null) {
						// A null result shows the failure state, whose retry reloads through
						// RetryListener3.
						page.statusTips.showAccessFail();
					} else {
						page.statusTips.hide();
						page.setPageInfo(info);
					}
				}
			});
		}
	}

	/**
	 * Posts the goods off the UI thread; success closes the page, a refusal shows its message.
	 */
	static class SubmitGoodsTask implements Runnable {
		final ModelEditPage page;

		SubmitGoodsTask(ModelEditPage page) {
			this.page = page;
		}

		@Override
		public void run() {
			final ResultMessage result = page.postGoodsInfo();
			page.handler.post(new Runnable() {
				@Override
				public void run() {
					page.progressBar.setVisibility(View.GONE);
					// A null result is reported as a network failure. Code 1 sends
					// EDIT_GOODS_FINISH and closes the page. Any other code shows the server's
					// message and keeps the page open.
					if (result == null) {
						Toast.makeText(page.getContext(), "保存失败,请检查网络连接状况", Toast.LENGTH_SHORT).show();
					} else if (result.code == 1) {
						Toast.makeText(page.getContext(), "保存成功", Toast.LENGTH_SHORT).show();
						Event.sendEvent(EventId.EDIT_GOODS_FINISH);
						Main.getInstance().closePopupPage(page);
					} else {
						Toast.makeText(page.getContext(), result.msg, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	/**
	 * Takes the chosen style and shows the spec items of that style.
	 */
	static class StyleSelectListener implements ChoicePage.OnChoiceClickListener {
		final ModelEditPage page;
		private final ChoicePage choicePage;

		StyleSelectListener(ModelEditPage page, ChoicePage choicePage) {
			this.page = page;
			this.choicePage = choicePage;
		}

		@Override
		public void onClick(View v, int position) {
			// The option at the tapped position supplies value, key and type; the key is what
			// validation requires for the style.
			EditModelInfo.StyleInfo120 info = page.editInfo.mStyleOptions.get(position);
			page.editInfo.mGoodsStyle.value = info.value;
			page.editInfo.mGoodsStyle.key = info.key;
			page.editInfo.mGoodsStyle.styleType = info.styleType;
			// Set before refreshStanderdInfo, which looks up the spec block by page.styleType.
			page.styleType = info.styleType;
			page.styleItem.setItemInfo(page.editInfo.mGoodsStyle);
			page.refreshStanderdInfo();
			Main.getInstance_2().closePopupPage(choicePage);
		}
	}

	/**
	 * Shows the downloaded cover.
	 */
	static class CoverLoadListener implements DnImg.OnDnImgListener {
		final ModelEditPage page;

		CoverLoadListener(ModelEditPage page) {
			this.page = page;
		}

		@Override
		public void onProgress(String url, int cur, int total) {
		}

		@Override
		public void onFinish(String url, String path, Bitmap bitmap) {
			// A failed download leaves the cover view unchanged.
			if (bitmap != null) {
				page.coverItem.setCoverImage(bitmap);
			}
		}
	}

	/**
	 * "不保存": closes the alert and the page.
	 */
	static class DiscardChangesListener implements View.OnClickListener {
		final ModelEditPage page;
		private final AlertPage alert;

		DiscardChangesListener(ModelEditPage page, AlertPage alert) {
			this.page = page;
			this.alert = alert;
		}

		@Override
		public void onClick(View v) {
			// Closes the page without saving, leaving editInfo as edited.
			Main.getInstance_2().closePopupPage(alert);
			Main.getInstance_2().closePopupPage(page);
		}
	}

	/**
	 * "保存": closes the alert and saves as the save button does.
	 */
	static class SaveChangesListener implements View.OnClickListener {
		final ModelEditPage page;
		private final AlertPage alert;

		SaveChangesListener(ModelEditPage page, AlertPage alert) {
			this.page = page;
			this.alert = alert;
		}

		@Override
		public void onClick(View v) {
			Main.getInstance_2().closePopupPage(alert);
			// Goes through the save button's handler, so a validation failure shows a toast and
			// the page stays open.
			page.saveButton.performClick();
		}
	}

	static class VisibleChangeListener3 implements StatusTips.OnVisibleChangeListener {
		final ModelEditPage page;

		VisibleChangeListener3(ModelEditPage page) {
			this.page = page;
		}

		@Override
		public void onVisibleChanged(boolean visible) {
			// The form is hidden while loading or failure tips are shown and comes back when they
			// hide.
			page.scrollView.setVisibility(visible ? View.GONE : View.VISIBLE);
		}
	}

	static class RetryListener3 implements StatusTips.OnRetryListener {
		final ModelEditPage page;

		RetryListener3(ModelEditPage page) {
			this.page = page;
		}

		@Override
		public void onRetry() {
			// Starts a fresh load with the goodsId and operate already set by setParams.
			page.loadGoods();
		}
	}
}
