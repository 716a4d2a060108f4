/*
 * Builds and runs the goods edit form: a title bar with back and publish, then cover pictures,
 * name, standards with prices, property inputs, a rich-text detail row and a service type picker.
 * setParams stores the request keys and calls loadData, whose worker thread fetches a
 * GoodsEditInfo that the handler passes to setPageInfo on the page's own thread. setPageInfo keeps
 * a snapshot in savedInfo and binds editInfo to the controls. Publishing pulls control values into
 * editInfo, validates them with checkPublishData and posts them from another worker thread.
 * Leaving compares editInfo with the snapshot and asks before discarding edits.
 */
package com.gardenix.v120.goodsedit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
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
import com.gardenix.common.serverapi.PageDataInfo.PublishStateInfo;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.CoverAndWorkItem;
import com.gardenix.ctrls.edit.EditInputItemInfoCtrl;
import com.gardenix.ctrls.edit.EditServiceTypeItem;
import com.gardenix.ctrls.edit.EditUtils;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.ctrls.edit.StandardAndPrice;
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
 * 
 * 商品编辑
 *
 */
public class GoodsEditPage extends BasePage {
	
	/**
	 * Hidden by IndexPageEventListener whenever the status tips show, so the loading or error
	 * state replaces the form.
	 */
	ScrollView scrollView;
	private LinearLayout contentLayout;
	
	ImageButton leftButton;
	TextView publishButton;

	CoverAndWorkItem coverItem;
	InputItem goodsNameItem;
	private EditInputItemInfoCtrl standardInfoCtrl;
	AttributeItem detailItem;
	
	private EditServiceTypeItem serviceTypeItem;
	private StandardAndPrice standardAndPrice;
	
	ProgressBar progressBar;
	StatusTips statusTips;
	
	/**
	 * editInfo is the live record the controls write into; savedInfo is the snapshot taken in
	 * setPageInfo and is the baseline for both hasUnsavedChanges and isDetailChanged.
	 */
	GoodsEditInfo editInfo;
	private GoodsEditInfo savedInfo;
	/**
	 * Bound to the looper of the thread that constructs the page; both worker runnables post their
	 * results through it so view updates run on that thread.
	 */
	Handler handler = new Handler();
	private DnImg imageLoader = new DnImg();

	/**
	 * Set to true after a successful publish.
	 */
	boolean isSaved = false;
	
	private String goodsId;
	/**
	 * Sent as "operate" by getGoodsInfo; it stays "add" unless setParams supplies a value.
	 */
	private String operateType = "add";
	private String typeId;
	private String classify;
	
	/**
	 * The current detail in two forms: the JSON array posted as the detail contents and the rich
	 * objects handed back to the editor. setDetailText and DetailResultListener always replace
	 * both together.
	 */
	JSONArray detailJson;
	ArrayList richObjects;
	
	private OnClickListener clickListener;
	public GoodsEditPage(Context context) {
		super(context);
		// The listener must exist before initalize runs, because initalize attaches it to the
		// back, publish and detail views; each constructor keeps this order.
		clickListener = new GoodsEditClickListener(this);
		
		initalize(context);
	}

	public GoodsEditPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		clickListener = new GoodsEditClickListener(this);
		
		initalize(context);
	}

	public GoodsEditPage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		clickListener = new GoodsEditClickListener(this);
		
		initalize(context);
	}
	
	/**
	 * Checks the items of the chosen service type. The first required item with an empty value
	 * stops the check with code -1 and its tips, or with a prompt built from its title when the
	 * tips are empty. Items with id "standard_start" and "ac_time" skip that check and are kept
	 * for the paired test below. The code is set only on failure, and callers test for -1.
	 */
	private ResultMessage validateItems(ArrayList itemInfos) {
		ResultMessage result = new ResultMessage();
		InputItemInfo startTimeItemInfo = null;
		InputItemInfo acTimeItemInfo = null;
		if (itemInfos != null) {
			for (Object obj : itemInfos) {
				InputItemInfo info = (InputItemInfo)obj;
				if (info != null) {
					if (info.id.equals("standard_start")) {
						startTimeItemInfo = info;
						continue;
					}
					if (info.id.equals("ac_time")) {
						acTimeItemInfo = info;
						continue;
					}
					if ((info.value == null || info.value.length() == 0) && info.requiredField) {
						result.code = -1;
						if (info.tips != null && info.tips.length() > 0) {
							result.msg = info.tips;
						} else {
							result.msg = "请输入" + info.title;
						}
						return result;
					} else {
						continue;
					}
				}
			}
		}
		
		// A null or empty "ac_time" value counts as missing.
		if (startTimeItemInfo != null && startTimeItemInfo.isSelect && acTimeItemInfo != null && (acTimeItemInfo.value == null || acTimeItemInfo.value.length() == 0)) {
			// ac_time is required only while standard_start is selected; with standard_start
			// unselected, an empty ac_time passes.
			result.code = -1;
			result.msg = "请输入" + acTimeItemInfo.title;
		}
		return result;
	}
	
	/**
	 * Shows the loading tips, then fetches on a worker thread, and LoadDataRunnable posts the
	 * outcome back through the handler. The retry listener calls this too.
	 */
	final void loadData() {
		statusTips.showLoading();
		new Thread(new LoadDataRunnable(this)).start();
	}
	
	/**
	 * Converts the server's UBB-formatted detail string into the rich objects and JSON array kept
	 * in richObjects and detailJson. Each object becomes {"type","content"}, with type 1 as
	 * "image" and any other type as "text"; for example, text followed by a picture gives a text
	 * entry then an image entry. A null string leaves both fields as they were, and a
	 * JSONException ends the loop while the entries built so far are still stored.
	 */
	private void setDetailText(String str) {
		if (str == null) {
			return;
		}
		UBBParser ubbParser = new UBBParser();
		ubbParser.parse(str);
		ArrayList richObjects = ubbParser.getRichObjects();
		
		if (richObjects != null) {
			JSONArray contensJson = new JSONArray();
			try {
				for (Object obj : richObjects) {
					RichObject richObj = (RichObject)obj;
					JSONObject json = new JSONObject();
					if (richObj.type == 1) {
						json.put("type", "image");
					} else {
						json.put("type", "text");
					}
					json.put("content", richObj.string);
					contensJson.put(json);
				}
			} catch (JSONException e) {
			}
			this.richObjects = richObjects;
			detailJson = contensJson;
			// The row is marked edited only when content exists; an empty result leaves its label
			// as it was.
			if (this.richObjects != null && this.richObjects.size() > 0) {
				detailItem.setAttributeText("已编辑");
			}
		}
	}
	
	/**
	 * Validates the form in a fixed order and returns the first failure as code -1 with a message,
	 * or code 1 when all checks pass. Example: with picMinNum 2 and one picture, the cover check
	 * fails and the name is never checked.
	 */
	final ResultMessage checkPublishData() {
		ResultMessage result = new ResultMessage();
		// Pulls standards, prices and the detail string from the controls into editInfo before
		// anything is checked.
		getInputContentData();
		if (editInfo.mCover != null && editInfo.mCover.picMinNum > 0) {
			if (editInfo.mCover.picUrl == null || editInfo.mCover.picUrl.size() < editInfo.mCover.picMinNum) {
				result.code = -1;
				result.msg = editInfo.mCover.picTips;
				return result;
			}
		}
		if (editInfo.mGoodsName != null) {
			// Names shorter than four characters fail, so a null value or "abc" is rejected with
			// the name's tips.
			if (editInfo.mGoodsName.value == null || editInfo.mGoodsName.value.length() < 4) {
				result.code = -1;
				result.msg = editInfo.mGoodsName.tips;
				return result;
			}
		}
		// A -1 from the standards control is returned as is, keeping its own message.
		ResultMessage standardResult = standardAndPrice.checkStandardEmpty();
		if (standardResult != null && standardResult.code == -1) {
			return standardResult;
		}
		//判断规格的输入项
		ArrayList standardInfos = standardInfoCtrl.getStandersInfo();
		// Each required property input must have a non-empty value, and the first empty one fails
		// with its tips.
		if (standardInfos != null) {
			for (Object obj : standardInfos) {
				InputItemInfo info = (InputItemInfo)obj;
				if (info != null) {
					if ((info.value == null || info.value.length() == 0) && info.requiredField) {
						result.code = -1;
						result.msg = info.tips;
						return result;
					}
				}
			}
		}
		
		//判断详情
		if (detailJson != null && detailJson.length() > 0) {
			//判断服务类型
			if (editInfo.mServiceType != null && editInfo.mServiceType.options != null && editInfo.mServiceType.requiredField) {
				// The service type is checked only when detail content exists and the type is
				// required and has options. The selected key must match one option's key, and that
				// option's own items then go through validateItems. If no option matches, the
				// check fails with the service type's tips.
				boolean hasType = false;
				for (Object obj : editInfo.mServiceType.options) {
					InputItemInfo typeInfo = (InputItemInfo)obj;
					if (editInfo.mServiceType.key.equals(typeInfo.key)) {
						ResultMessage itemsResult = validateItems(typeInfo.options);
						if (itemsResult != null && itemsResult.code == -1) {
							return itemsResult;
						}
						hasType = true;
						break;
					}
				}

				if (!hasType) {
					result.code = -1;
					result.msg = editInfo.mServiceType.tips;
					return result;
				}
			}
			// The publish click treats only code 1 as passing.
			result.code = 1;
		} else {
			// Without detail content the check fails here, whatever the service type holds.
			result.code = -1;
			result.msg = "请编辑图文详情";
		}
		return result;
	}

	/**
	 * Shows the progress bar; IndexDataLoadRunnable hides it again on the page's thread in every
	 * outcome.
	 */
	final void submitGoods() {
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new IndexDataLoadRunnable(this)).start();
	}

	/**
	 * Builds the publish request from editInfo and the controls and posts it; it runs on the
	 * worker thread started by submitGoods. Returns null when nothing has loaded. Without config
	 * the request goes out with no fields, and a JSONException leaves only what was added before
	 * it.
	 */
	final PublishStateInfo postGoodsInfo() {
		if (editInfo == null) {
			return null;
		}
		
		JSONObject paramsJson = new JSONObject();
		try {
			ConfigInfo configInfo = Configure.getConfigInfo(false);
			if (configInfo != null) {
				paramsJson.put("access_token", configInfo.strToken);
				paramsJson.put("user_id", Configure.getLoginUid());
				
				paramsJson.put("goods_id", editInfo.mGoodsId);
				paramsJson.put("type_id", editInfo.mGoodsTypeId);
				paramsJson.put("location_id", Configure.getLocationId());

				JSONObject baseJson = new JSONObject();
				// mCover is non-null here because LoadDataRunnable passes on only records that
				// have one.
				if (editInfo.mCover.picUrl != null && editInfo.mCover.picUrl.size() > 0) {
					JSONArray array = new JSONArray();
					for (int i = 0; i < editInfo.mCover.picUrl.size(); i++) {
						JSONObject json = new JSONObject();
						json.put("value", editInfo.mCover.picUrl.get(i));
						// The first picture is flagged as the cover: three pictures give is_cover
						// 1, 0, 0.
						json.put("is_cover", i == 0 ? 1 : 0);
						array.put(json);
					}
					baseJson.put("cover", array);
				}
				baseJson.put("titles", EditUtils.getParamsJSONObj(editInfo.mGoodsName));
				
				
				paramsJson.put("base", baseJson);
				paramsJson.put("mode", EditUtils.getParamsJSONObj(editInfo.mServiceType, true));
				
				
				JSONObject standardJson = new JSONObject();
				standardJson.put("id", editInfo.standardId);
				standardJson.put("title", editInfo.standardTitle);
				JSONArray pricesArr = new JSONArray();
				// The prices array is added only when customStandards exists; the standard id and
				// title are always sent.
				if (editInfo.customStandards != null) {
					for (Object obj : editInfo.customStandards) {
						InputItemInfo info = (InputItemInfo)obj;
						pricesArr.put(EditUtils.getParamsJSONObj(info, true));
					}
					standardJson.put("prices", pricesArr);
				}
				paramsJson.put("standard", standardJson);
				
				ArrayList standardInfos = standardInfoCtrl.getStandersInfo();
				if (standardInfos != null) {
					JSONArray standardArr = new JSONArray();
					for (Object obj : standardInfos) {
						InputItemInfo info = (InputItemInfo)obj;
						JSONObject sJson = EditUtils.getParamsJSONObj(info);
						standardArr.put(sJson);
					}
					paramsJson.put("property", standardArr);
				}
				
				JSONObject detailJsonObj = new JSONObject();
				detailJsonObj.put("contents", detailJson);
				paramsJson.put("detail", detailJsonObj);
				
				
				// Tells the server whether the detail differs from the one loaded.
				paramsJson.put("change_content", isDetailChanged() ? 1 : 0);
				paramsJson.put("attach", editInfo.attachStr);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.postGoodsEditInfo(paramsJson);
	}
	
	/**
	 * True when the edit record has no detail object, when the snapshot has no detail JSON string,
	 * or when the two strings differ. savedInfo.mDetailInfo always exists because copyInvalidValue
	 * always creates it.
	 */
	private boolean isDetailChanged() {
		boolean result = false;
		if (editInfo.mDetailInfo == null 
				|| savedInfo.mDetailInfo.JSONStr == null 
				|| editInfo.mDetailInfo == null
				|| !editInfo.mDetailInfo.JSONStr.equals(savedInfo.mDetailInfo.JSONStr)) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Hides the keyboard, then pops a confirm alert: the negative button closes only the alert,
	 * and the positive one closes the alert and this page.
	 */
	private void showExitDialog () {

		Utils.hideInput((Activity)getContext());
		
		final AlertPage alertPage = new AlertPage(getContext());
		alertPage.setText("", 18, "内容没有保存，您是否选择退出", 16);
		alertPage.setNegativeButton("取消", new AuthImageCallback(this, alertPage));
		alertPage.setPositiveButton("确定", new GuideImageCallback(this, alertPage));
		Main.getInstance().popupPage(alertPage);
	}
	
	/**
	 * Syncs editInfo from the controls first, then treats compareTo's -1 as unsaved changes.
	 * Returns false before any record has loaded.
	 */
	private boolean hasUnsavedChanges() {
		boolean result = false;
		if (editInfo != null) {
			getInputContentData();
			if (savedInfo != null && editInfo.compareTo(savedInfo) == -1) {
				result = true;
			}
		}
		return result;
	}
	/**
	 * Requests the initial edit record with the values stored by setParams and runs on the
	 * LoadDataRunnable worker thread. Without config the request goes out with no fields.
	 */
	final GoodsEditInfo getGoodsInfo() {
		GoodsEditInfo infoObj = null;
		JSONObject paramsJson = new JSONObject();
		try {
			ConfigInfo configInfo = Configure.getConfigInfo(false);
			if (configInfo != null) {
				paramsJson.put("access_token", configInfo.strToken);
				paramsJson.put("user_id", Configure.getLoginUid());
				paramsJson.put("goods_id", goodsId);
				paramsJson.put("operate", operateType);
				paramsJson.put("type_id", typeId);
				paramsJson.put("classify", classify);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}

		infoObj = ServiceUtils.getGoodsEditInfoInit(paramsJson);
		return infoObj;
	}

	/**
	 * Copies control state into editInfo; callers run it before validating, comparing or posting
	 * so those steps see current input. detailJson is serialized into JSONStr, or null when there
	 * is no detail, and compareTo and isDetailChanged then read that string.
	 */
	private void getInputContentData() {
		if (standardAndPrice != null) {
			standardAndPrice.getEditInfo(editInfo);
		}
		
		if (editInfo.mDetailInfo != null) {
			editInfo.mDetailInfo.JSONStr = detailJson != null ? detailJson.toString() : null; 
		}
	}

	public void initalize(Context context) {
		setBackgroundColor(getResources().getColor(R.color.edit_bg));
		
		RelativeLayout.LayoutParams params;
		params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setBackgroundResource(R.drawable.bg_title);
		addView(titleLayout, params);
		// The id lets the scroll view be placed below the title bar.
		titleLayout.setId(1);
		
		RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title = new TextView(context);
		title.setText("服务详情");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setTextColor(0xff333333);
		titleLayout.addView(title, tParams);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		leftButton = new ImageButton(getContext());
		leftButton.setButtonImage(R.drawable.bg_back_btn, R.drawable.bg_back_btn_hl);
		leftButton.setOnClickListener(clickListener);
		titleLayout.addView(leftButton, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		publishButton = new TextView(context);
		publishButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		publishButton.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
		publishButton.setText("发布");
		
		publishButton.setGravity(Gravity.CENTER);
		publishButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		publishButton.setOnClickListener(clickListener);
		
		titleLayout.addView(publishButton, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(60));
		contentLayout.setBackgroundColor(0xfff5f5f5);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, titleLayout.getId());
		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		
		scrollView.addView(contentLayout);
		addView(scrollView, params);
		
		LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		coverItem = new CoverAndWorkItem(context);
		coverItem.setUploadCoverImage(false);
		coverItem.setUploadWorksImage(true);
		coverItem.setshowCoverTip(true);
		contentLayout.addView(coverItem, llparams);
		
		llparams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		goodsNameItem = new InputItem(context);
		goodsNameItem.setLineVisibility(false);
		contentLayout.addView(goodsNameItem, llparams);
		
		llparams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llparams.topMargin = Utils.getRealPixel2(30);
		standardAndPrice = new StandardAndPrice(context);
		contentLayout.addView(standardAndPrice, llparams);
		
		llparams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llparams.topMargin = Utils.getRealPixel2(30);
		standardInfoCtrl = new EditInputItemInfoCtrl(context);
		contentLayout.addView(standardInfoCtrl, llparams);
		
		llparams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		detailItem = new AttributeItem(context);
		detailItem.setTitleText("图文详情");
		detailItem.setAttributeHintText("请编辑");
		detailItem.setOnClickListener(clickListener);
		detailItem.showTopLine();
		contentLayout.addView(detailItem, llparams);
		
		
		llparams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llparams.topMargin = Utils.getRealPixel2(30);
		serviceTypeItem = new EditServiceTypeItem(context);
		contentLayout.addView(serviceTypeItem, llparams);
		
		// The progress bar and status tips are added after the scroll view and centred, so they
		// draw over the form.
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		addView(progressBar, params);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, params);
		statusTips.setVisibility(View.GONE);
		// While the tips are visible the form is hidden, and retry loads the data again.
		statusTips.setOnVisibleChangeListener(new IndexPageEventListener(this));
		statusTips.setOnRetryListener(new IndexPageClickListener(this));

	}
	
	@Override
	public boolean onBack() {
		// Consumes back and asks first when edits would be lost; otherwise the base page handles
		// it.
		if (hasUnsavedChanges()) {
			showExitDialog();
			return true;
		}
		return super.onBack();
	}
	
	@Override
	public void onClose() {
		// Stops the picture downloads started by setPageInfo before the page closes.
		imageLoader.stopAll();
		super.onClose();
	}
	/**
	 * Binds a loaded record to the controls. The snapshot is taken before any control sees the
	 * record, so the baseline holds the values as loaded. Each existing picture URL is downloaded
	 * at 180 scaled pixels and handed to the cover item by IndexRetryListener, and the UBB detail
	 * string is converted by setDetailText.
	 */
	public void setPageInfo(GoodsEditInfo info) {
		this.editInfo = info;
		savedInfo = (GoodsEditInfo)this.editInfo.copyInvalidValue();
		coverItem.setEditInfo(this.editInfo.mCover);
		coverItem.initWorksPicPosition();
		
		if (editInfo.mCover.picUrl != null && editInfo.mCover.picUrl.size() > 0) {
			for (int i = 0; i < editInfo.mCover.picUrl.size(); i++) {
				imageLoader.dnImg((String)editInfo.mCover.picUrl.get(i), Utils.getRealPixel2(180), new IndexRetryListener(this));
			}
		}
		goodsNameItem.setItemInfo(this.editInfo.mGoodsName);
		standardInfoCtrl.setItemInfos(this.editInfo.mSpecialInfos);
		serviceTypeItem.setItemInfo(this.editInfo.mServiceType, this.editInfo.mSeviceTypeQa);
		standardAndPrice.setEditInfo(this.editInfo);
		if (this.editInfo.mDetailInfo != null) {
			setDetailText(this.editInfo.mDetailInfo.detailStr);
		}
	}
	@Override
	public void setParams(HashMap params) {
		
		if (params != null) {
			if (params.containsKey("goods_id")) {
				goodsId = (String) params.get("goods_id");
			}
			if (params.containsKey("operate")) {
				operateType = (String) params.get("operate");
			}
			if (params.containsKey("type_id")) {
				typeId = (String) params.get("type_id");
			}
			if (params.containsKey("classify")) {
				classify = (String) params.get("classify");
			}
		}
		loadData();
	}

	/**
	 * Back, publish and the detail row of the goods edit page.
	 */
	static class GoodsEditClickListener implements View.OnClickListener {
		final GoodsEditPage page;

		GoodsEditClickListener(GoodsEditPage page) {
			this.page = page;
		}

		@Override
		public void onClick(View v) {
			// Back goes through the activity's back handling instead of closing the page directly.
			if (v == page.leftButton) {
				((Activity) page.getContext()).onBackPressed();
			} else if (v == page.publishButton) {
				// Publish and the detail row do nothing until a record has loaded.
				if (page.editInfo == null) {
					return;
				}
				Utils.hideInput((Activity) page.getContext());
				// Only code 1 submits; any other result shows its message in a toast.
				ResultMessage result = page.checkPublishData();
				if (result.code == 1) {
					page.submitGoods();
				} else {
					Toast.makeText(page.getContext(), result.msg, Toast.LENGTH_SHORT).show();
				}
			} else if (v == page.detailItem) {
				if (page.editInfo == null) {
					return;
				}
				Utils.hideInput((Activity) page.getContext());
				// The rich-text editor is loaded by page id and set up through callMethod.
				IPage rtPage = PageLoader.loadPage(PageLoader.PAGE_EDIT_GOODSDETAIL, page.getContext());
				// The editor gets the detail object and any current rich objects, so it opens with
				// the last edited content; its result comes back through DetailResultListener.
				rtPage.callMethod("setPageInfo", page.editInfo.mDetailInfo);
				rtPage.callMethod("setReturnListener", new DetailResultListener(page));
				if (page.richObjects != null) {
					rtPage.callMethod("setRichObjects", page.richObjects);
				}
				Main.getInstance().popupPage(rtPage);
			}
		}
	}

	/**
	 * Takes the rich-text editor's result as the detail, in the JSON shape of setDetailText.
	 */
	static class DetailResultListener implements OnResultReturnListener {
		final GoodsEditPage page;

		DetailResultListener(GoodsEditPage page) {
			this.page = page;
		}

		@Override
		public void onResult(Object richTextObj) {
			ArrayList richObjects = (ArrayList) richTextObj;
			if (richObjects != null) {
				JSONArray contensJson = new JSONArray();
				try {
					for (Object obj : richObjects) {
						RichObject richObj = (RichObject) obj;
						JSONObject json = new JSONObject();
						json.put("type", richObj.type == 1 ? "image" : "text");
						json.put("content", richObj.string);
						contensJson.put(json);
					}
				} catch (JSONException e) {
				}
				page.richObjects = richObjects;
				page.detailJson = contensJson;
				// Unlike setDetailText, an empty result clears the edited label; a null result
				// changes nothing.
				page.detailItem.setAttributeText(richObjects.size() > 0 ? "已编辑" : null);
			}
		}
	}

	/**
	 * Loads the goods off the UI thread and shows it through the handler.
	 */
	static class LoadDataRunnable implements Runnable {
		final GoodsEditPage page;

		LoadDataRunnable(GoodsEditPage page) {
			this.page = page;
		}

		@Override
		public void run() {
			// The network call runs on the worker thread, and only the part posted to the handler
			// touches views.
			final GoodsEditInfo info = page.getGoodsInfo();
			page.handler.post(new Runnable() {
				@Override
				public void run() {
					if (info == null) {
						page.statusTips.showAccessFail();
					} else if (info.mGoodsName == null || info.mCover == null) {
						page.statusTips.showNoContent("服务信息异常");
					} else {
						page.statusTips.hide();
						page.setPageInfo(info);
					}
				}
			});
		}
	}

	/**
	 * Posts the goods off the UI thread; success opens the publish state page (1250068) and
	 * closes this one, a refusal shows the server's message.
	 */
	static class IndexDataLoadRunnable implements Runnable {
		final GoodsEditPage page;

		IndexDataLoadRunnable(GoodsEditPage page) {
			this.page = page;
		}

		@Override
		public void run() {
			final PublishStateInfo info = page.postGoodsInfo();
			page.handler.post(new Runnable() {
				@Override
				public void run() {
					// Hidden first so that every outcome ends the progress state.
					page.progressBar.setVisibility(View.GONE);
					if (info == null) {
						Toast.makeText(page.getContext(), "保存失败,请检查网络连接状况", Toast.LENGTH_SHORT).show();
					} else if (info.code == 1) {
						// Marks the page saved and broadcasts EDIT_GOODS_FINISH before the state
						// page opens.
						page.isSaved = true;
						Event.sendEvent(EventId.EDIT_GOODS_FINISH);
						IPage statePage = PageLoader.loadPage(PageLoader.PAGE_PUBLISHSTATE, page.getContext());
						statePage.callMethod("setPageInfo", info);
						Main.getInstance().popupPage(statePage);
						Main.getInstance().closePopupPage(page);
					} else {
						AlertPage alert = new AlertPage(page.getContext());
						alert.setText("", info.msg);
						// The alert's only button reuses AuthImageCallback and closes just the
						// alert, so the form stays open for corrections.
						alert.setPositiveButton("确定", new AuthImageCallback(page, alert));
						Main.getInstance().popupPage(alert);
					}
				}
			});
		}
	}

	/**
	 * Hides the form while the status tips show.
	 */
	static class IndexPageEventListener implements StatusTips.OnVisibleChangeListener {
		final GoodsEditPage page;

		IndexPageEventListener(GoodsEditPage page) {
			this.page = page;
		}

		@Override
		public void onVisibleChanged(boolean visible) {
			page.scrollView.setVisibility(visible ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Retry of the status tips: loads the goods again.
	 */
	static class IndexPageClickListener implements StatusTips.OnRetryListener {
		final GoodsEditPage page;

		IndexPageClickListener(GoodsEditPage page) {
			this.page = page;
		}

		@Override
		public void onRetry() {
			page.loadData();
		}
	}

	/**
	 * Puts a downloaded cover or works picture into the cover item.
	 */
	static class IndexRetryListener implements DnImg.OnDnImgListener {
		final GoodsEditPage page;

		IndexRetryListener(GoodsEditPage page) {
			this.page = page;
		}

		@Override
		public void onProgress(String url, int cur, int total) {
		}

		@Override
		public void onFinish(String url, String path, Bitmap bitmap) {
			// A failed download (null bitmap) or an empty URL is ignored.
			if (bitmap != null && !TextUtils.isEmpty(url)) {
				page.coverItem.setWorksBitmap(bitmap, url);
			}
		}
	}

	/**
	 * Closes only the alert.
	 */
	static class AuthImageCallback implements View.OnClickListener {
		final GoodsEditPage page;
		private final AlertPage alert;

		AuthImageCallback(GoodsEditPage page, AlertPage alert) {
			this.page = page;
			this.alert = alert;
		}

		@Override
		public void onClick(View v) {
			Main.getInstance().closePopupPage(alert);
		}
	}

	/**
	 * Closes the alert and the edit page, dropping the edits.
	 */
	static class GuideImageCallback implements View.OnClickListener {
		final GoodsEditPage page;
		private final AlertPage alert;

		GuideImageCallback(GoodsEditPage page, AlertPage alert) {
			this.page = page;
			this.alert = alert;
		}

		@Override
		public void onClick(View v) {
			Main.getInstance().closePopupPage(alert);
			Main.getInstance().closePopupPage(page);
		}
	}
}
