/*
 * Runs an edit screen for a service listing. It loads the listing from the server on a background
 * thread, fills the form from the returned EditOtherInfo, lets the user change fields through
 * popup choice and input pages, then validates and posts the edited data back. pageInfo is the
 * working copy that listeners write into. originalInfo is a clone taken when the data arrives; it
 * is used to detect unsaved changes on back. Worker threads return results through handler, so
 * views are only touched on the thread that built the page. setParams starts the load, and most
 * clicks are ignored until pageInfo is set.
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
import android.widget.EditText;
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
import com.gardenix.ctrls.edit.TierChoicePage;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.CoverAndWorkItem;
import com.gardenix.ctrls.edit.EditInfoItem;
import com.gardenix.ctrls.edit.EditInputItemInfo;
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
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page adds its title bar, scroll view, progress bar and status tips directly to itself in
 * initalize.
 */
public class OtherEditPage extends BasePage{

	ImageButton backButton;
	TextView saveButton;
	private LinearLayout contentLayout;
	ScrollView scrollView;
	ProgressBar progressBar;
	StatusTips statusTips;
	
	AttributeItem keywordItem; // 服务关键字
	/**
	 * Free-text box that is visible only when the keyword option with specialStyleKey is chosen.
	 * getInputContentData copies its text into pageInfo.mOtherTips.value.
	 */
	EditText otherTipsEdit;
	CoverAndWorkItem coverItem; // 封面
	private InputItem nameItem; // 服务名称
	AttributeItem typeItem; // 服务类型
	private InputItem priceItem; // 价格
	private EditInputItemInfo standardsView; // 规格
	AttributeItem refundItem; // 退费规则
	AttributeItem attentionItem; // 注意事项
	AttributeItem detailItem; // 详情
	
	private EditInfoItem[] infoItems;
	
	/**
	 * Working copy of the listing. It is null until the load finishes, and every click except back
	 * returns early while it is null.
	 */
	EditOtherInfo pageInfo;
	/**
	 * Clone of pageInfo taken in setPageInfo before any edit. It stays null if cloning fails, and
	 * hasUnsavedChanges then reports no changes.
	 */
	private EditOtherInfo originalInfo;
	/**
	 * Detail content as a JSON array of objects with "type" ("image" or "text") and "content". It
	 * is built when data loads or when the detail editor returns. It is sent as "content", and
	 * validateInput requires it to be non-empty.
	 */
	JSONArray contentJson;
	/**
	 * Key of the chosen service type. refreshTypeChoices uses it to find the specification rows to
	 * show.
	 */
	String selectedStyleKey;
	/**
	 * Rich objects behind contentJson. They are handed back to the detail editor so it reopens
	 * with the current content.
	 */
	ArrayList richObjects;
	private String goodsId;
	/**
	 * Sent with goods_id in the load request only; it is not part of the submit body.
	 */
	String operate;
	/**
	 * Created on the thread that constructs the page, so runnables posted from worker threads run
	 * there.
	 */
	Handler handler = new Handler();
	/**
	 * Keyword option key that shows the free-text box and makes its text required in
	 * validateInput.
	 */
	private final String specialStyleKey = "6c524f9d5d7027454a783c841250ba71";
	/**
	 * Downloads the cover image; onClose stops its downloads.
	 */
	private DnImg imageLoader = new DnImg();

	/**
	 * One listener shared by the back button, the save button and the clickable rows; it tells
	 * them apart by object identity.
	 */
	private View.OnClickListener clickListener = new ButtonClickListener2(this);
	
	public OtherEditPage(Context context) {
		super(context);
		initalize(context);
	}

	public OtherEditPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initalize(context);
	}

	public OtherEditPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initalize(context);
	}
	
	/**
	 * Scans every item and keeps the last one whose key equals key. For keys a, b, a it returns
	 * the second a. It returns null when items is null or nothing matches.
	 */
	private TierChoicePage.ChoiceOptionInfo findChoiceOption(String key, ArrayList items){
		TierChoicePage.ChoiceOptionInfo choiceKey = null;
		if(items != null){
			for(int i=0;i<items.size();i++){
				TierChoicePage.ChoiceOptionInfo info = (TierChoicePage.ChoiceOptionInfo) items.get(i);
				if(info.key.equals(key)){
					choiceKey = info;
				}
			}
		}
		
		return choiceKey;
	}
	
	/**
	 * Maps an item to id, title, value and option_value, where option_value carries the item's
	 * key. A null item gives null, and org.json's put with a null value leaves that key out of the
	 * request.
	 */
	private JSONObject toJson(InputItemInfo inputItemInfo){
		JSONObject inputItemInfoJsonObject = null;
		if(inputItemInfo != null){
			inputItemInfoJsonObject = new JSONObject();
			try {
				inputItemInfoJsonObject.put("id", inputItemInfo.id);
				inputItemInfoJsonObject.put("title", inputItemInfo.title);
				inputItemInfoJsonObject.put("value", inputItemInfo.value);
				inputItemInfoJsonObject.put("option_value", inputItemInfo.key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return inputItemInfoJsonObject;
	}
	
	/**
	 * Also called by RetryListener4. LoadDataRunnable hides or replaces the loading tips when the
	 * fetch returns.
	 */
	final void loadData(){
		statusTips.showLoading();
		new Thread(new LoadDataRunnable(this)).start();
	}
	
	/**
	 * Opens an input popup filled with the item's title, current value and length limit.
	 * InputResultListener2 writes the result into this same itemInfo object. A null item opens
	 * nothing.
	 */
	private void showInputPopup(final InputItemInfo itemInfo, final AttributeItem attributeItem){
		if(itemInfo != null){
			final PopupInputPage inputPage = new PopupInputPage(getContext());
			inputPage.setTitleText(itemInfo.title);
			inputPage.setText(itemInfo.value);
			inputPage.setLimitNum(itemInfo.intputLength);
			inputPage.setOnResultReturnListener(new InputResultListener2(this, itemInfo, attributeItem));
			Main.getInstance_2().popupPage(inputPage);
		}
	}
	
	/**
	 * Parses the UBB detail string and converts the resulting objects into the same JSON shape the
	 * detail-editor result handler builds. Type 1 becomes "image" and every other type becomes
	 * "text". A null string or a null object list leaves richObjects and contentJson unchanged.
	 */
	private void parseRichContent(String richContent){
		if(richContent != null){
			UBBParser ubbParser = new UBBParser();
			ubbParser.parse(richContent);
			ArrayList richObjects = ubbParser.getRichObjects();
			if(richObjects != null){
				JSONArray richContentJson = new JSONArray();
				try {
					Iterator it = richObjects.iterator();
					while (it.hasNext()) {
						RichObject richObject = (RichObject)it.next();
						JSONObject jsObject = new JSONObject();
						if(richObject.type == 1){
							jsObject.put("type", "image");
						}else{
							jsObject.put("type", "text");
						}
						
						jsObject.put("content", richObject.string);
						richContentJson.put(jsObject);
					}
				} catch (JSONException e) {
				}
				
				// Stored even after a JSONException. In that case the array holds only the objects
				// converted before it.
				this.richObjects = richObjects;
				contentJson = richContentJson;
			}
		}
	}
	
	/**
	 * Builds one label per service-type option and preselects the option whose key equals
	 * mStyle.key. With no match the index stays -1, and with no options no popup opens.
	 */
	final void showStyleChoice(){
		if(pageInfo.mStyleOptions != null 
				&& pageInfo.mStyleOptions.size() > 0){
			int checkedItem = -1;
			String[] itemsString = new String[pageInfo.mStyleOptions.size()];
			String[] itemsKey = new String[pageInfo.mStyleOptions.size()];
			
			for(int i=0; i < pageInfo.mStyleOptions.size(); i++){
				InputItemInfo inputItemInfo = (InputItemInfo) pageInfo.mStyleOptions.get(i);
				itemsString[i] = inputItemInfo.value;
				itemsKey[i] = inputItemInfo.key;
				
				// Matching is by key. With option keys x, y and mStyle.key equal to y, checkedItem
				// becomes 1.
				if(pageInfo.mStyle.key != null && pageInfo.mStyle.key.equals(inputItemInfo.key)){
					checkedItem = i;
				}
			}
			
			final ChoicePage choicePage = new ChoicePage(getContext());
			choicePage.setTitle(pageInfo.mStyle.title);
			choicePage.setSingleChoiceItems(itemsString, checkedItem, new StyleChoiceListener3(this, choicePage));
			Main.getInstance_2().popupPage(choicePage);
		}
	}
	
	/**
	 * Same flow for the keyword options, except that the preselected option is found by comparing
	 * values rather than keys.
	 */
	final void showGoodsStyleChoice(){
		if(pageInfo.mGoodsOptions != null 
				&& pageInfo.mGoodsOptions.size() > 0){
			int checkedItem = -1;
			String[] itemsString = new String[pageInfo.mGoodsOptions.size()];
			
			for(int i=0; i < pageInfo.mGoodsOptions.size(); i++){
				InputItemInfo inputItemInfo = (InputItemInfo) pageInfo.mGoodsOptions.get(i);
				itemsString[i] = inputItemInfo.value;
				
				if(pageInfo.mGoodsStyle.value != null && pageInfo.mGoodsStyle.value.equals(inputItemInfo.value)){
					checkedItem = i;
				}
			}
			ChoicePage choicePage = new ChoicePage(getContext());
			choicePage.setTitle(pageInfo.mGoodsStyle.title);
			choicePage.setSingleChoiceItems(itemsString, checkedItem, new GoodsStyleChoiceListener(this, choicePage));

			Main.getInstance_2().popupPage(choicePage);
		}
	}
	
	/**
	 * Shows the specification rows of the chosen type and hides the block when the type has no
	 * match or no rows. With no choice items it returns before touching standardsView, so its
	 * visibility is unchanged.
	 */
	final void refreshTypeChoices(){
		if(pageInfo.mTypeChoiceItems == null || pageInfo.mTypeChoiceItems.size() <= 0){
			return;
		}

		TierChoicePage.ChoiceOptionInfo choiceKeyItem= findChoiceOption(selectedStyleKey, pageInfo.mTypeChoiceItems);
		if(choiceKeyItem != null && choiceKeyItem.mItems != null && choiceKeyItem.mItems.size() > 0){
			standardsView.setVisibility(VISIBLE);
			standardsView.setItemInfos(choiceKeyItem.mItems);
		}else{
			standardsView.setVisibility(GONE);
		}
	}
	
	/**
	 * First pulls the view-only fields into pageInfo, then checks fields in a fixed order and
	 * stops at the first failure: name, keyword, special free text, type, price, required
	 * specification rows, refund, attention, cover, detail. It returns code 1 only when every
	 * check passes; otherwise code -1 with a prompt naming the field. For example, with a name and
	 * keyword filled but an empty type key, the result is -1 with the "choose" prompt plus the
	 * type title.
	 */
	final ResultMessage validateInput(){
		ResultMessage resultMessage = new ResultMessage();
		getInputContentData();

		if(pageInfo.mGoodsName != null && (pageInfo.mGoodsName.value == null || pageInfo.mGoodsName.value.length() <= 0)){
			resultMessage.code = -1;
			resultMessage.msg = "请输入" + pageInfo.mGoodsName.title;
		}else if(pageInfo.mGoodsStyle != null && (pageInfo.mGoodsStyle.key == null || pageInfo.mGoodsStyle.key.length() <= 0)){
			resultMessage.code = -1;
			resultMessage.msg = "请选择" + pageInfo.mGoodsStyle.title;
		}else if(pageInfo.mGoodsStyle != null && pageInfo.mGoodsStyle.key != null && pageInfo.mGoodsStyle.key.equals(specialStyleKey)
				&& pageInfo.mOtherTips.value.length() == 0) {
			resultMessage.code = -1;
			resultMessage.msg = "请输入" + pageInfo.mGoodsStyle.title;
		}else if(pageInfo.mStyle != null && (pageInfo.mStyle.key == null || pageInfo.mStyle.key.length() <= 0)){
			resultMessage.code = -1;
			resultMessage.msg = "请选择" + pageInfo.mStyle.title;
		}else if(pageInfo.mPrice != null && (pageInfo.mPrice.value == null || pageInfo.mPrice.value.length() <= 0)){
			resultMessage.code = -1;
			resultMessage.msg = "请输入" + pageInfo.mPrice.title;
		}else{
			
			// Only rows flagged requiredField with an empty value fail. The first such row returns
			// at once with its title.
			ArrayList standardsValues = standardsView.getStandersInfo();
			if(standardsValues != null){
				Iterator it = standardsValues.iterator();
				while (it.hasNext()) {
					InputItemInfo inputItemInfo = (InputItemInfo) it.next();
					if(inputItemInfo != null && inputItemInfo.requiredField
							&& (inputItemInfo.value == null || inputItemInfo.value.length() <= 0)){
						resultMessage.code = -1;
						resultMessage.msg = "请输入" + inputItemInfo.title;
						return resultMessage;
					}
				}
			}
			
			if(pageInfo.mRefund != null && (pageInfo.mRefund.value == null || pageInfo.mRefund.value.length() <= 0)){
				resultMessage.code = -1;
				resultMessage.msg = "请输入" + pageInfo.mRefund.title;
			}else if(pageInfo.mAttention != null && (pageInfo.mAttention.value == null || pageInfo.mAttention.value.length() <= 0)){
				resultMessage.code = -1;
				resultMessage.msg = "请输入" + pageInfo.mAttention.title;
			}else if(pageInfo.mCover != null && (pageInfo.mCover.coverImg != null && pageInfo.mCover.coverImg.length() > 0)){
				if(contentJson != null && contentJson.length() > 0){
					resultMessage.code = 1;
				}else{
					resultMessage.code = -1;
					resultMessage.msg = "请输入图文详情";
				}
			}else{
				resultMessage.code = -1;
				resultMessage.msg = "请上传封面图片";
			}
		}
		
		return resultMessage;
	}
	
	/**
	 * Reports a change when pageInfo has no detail or the original JSON string is null; otherwise
	 * it reports whether the current string differs. With two equal strings it returns false, and
	 * submitInfo sends change_content 0.
	 */
	private boolean isDetailChanged(){
		return pageInfo.mDetailInfo == null ||  originalInfo.mDetailInfo.JSONStr == null || pageInfo.mDetailInfo == null
				|| !pageInfo.mDetailInfo.JSONStr.equals(originalInfo.mDetailInfo.JSONStr);
	}
	
	// 检查是否有控件已填写内容
	private boolean hasAnyInfoValue(){
		if(infoItems != null && infoItems.length > 0){
			EditInfoItem[] arr = infoItems;
			int len = arr.length;
			for(int i = 0; i < len; ++i){
				EditInfoItem item = arr[i];
				InputItemInfo info = item.getItemInfo();
				if(info.value != null && info.value.length() > 0){
					return true;
				}
			}
			
			return false;
		}
		
		return true;
	}
	
	/**
	 * Copies the values that live only in views into pageInfo: the name item, the free-text box
	 * and the detail JSON string. Other fields are written into pageInfo directly by listeners. It
	 * must run before validation, change detection and submission.
	 */
	private void getInputContentData(){
			pageInfo.mGoodsName = nameItem.getItemInfo();
			pageInfo.mOtherTips.value = otherTipsEdit.getText().toString();
			if(pageInfo.mDetailInfo != null){
				pageInfo.mDetailInfo.JSONStr = contentJson != null ? contentJson.toString() : null;
			}
	}
	
	/**
	 * Runs on the worker thread. Without a config the params object stays empty but is still sent.
	 * LoadDataRunnable treats a null result as a failed load.
	 */
	final EditOtherInfo getOtherInfo(){
		JSONObject params = new JSONObject();
		try {
			ConfigInfo configInfo = Configure.getConfigInfo(false);
			if(configInfo != null){
				params.put("access_token", configInfo.strToken);
				params.put("user_id", Configure.getLoginUid());
				params.put("goods_id", goodsId);
				params.put("operate", operate);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ServiceUtils.getEditOtherInit(params);
	}
	
	/**
	 * Hides the keyboard so the alert is not covered. "Don't save" closes the alert and the page;
	 * "Save" goes through the save button, including validation.
	 */
	private void showUnsavedDialog(){
		Utils.hideInput((Activity) getContext());
		final AlertPage alert = new AlertPage(getContext());
		alert.setText("", "你还未保存资料的编辑，\n是否要保存本次修改？");
		
		alert.setNegativeButton("不保存", new DiscardChangesListener2(this, alert));
		alert.setPositiveButton("保存", new SaveChangesListener2(this, alert));
		Main.getInstance_2().popupPage(alert);
	}
	
	/**
	 * Runs on the worker thread after validateInput has run, so it relies on the view fields
	 * already being copied into pageInfo. The body holds the token, user, goods_id, location, a
	 * "common" object of seven items, the specification rows, the cover, the content and a change
	 * flag. A null pageInfo gives a null result, which SubmitInfoRunnable reports as a network
	 * failure.
	 */
	final ResultMessage submitInfo(){
		ResultMessage result = null;
		if(pageInfo != null){
			JSONObject params = new JSONObject();
			try {
				ConfigInfo configInfo = Configure.getConfigInfo(false);
				if(configInfo != null){
					params.put("access_token", configInfo.strToken);
					params.put("user_id", Configure.getLoginUid());
					params.put("goods_id", pageInfo.mGoodsId);
					params.put("location_id", Configure.getLocationId());
					JSONObject common = new JSONObject();
					common.put("type", toJson(pageInfo.mGoodsStyle));
					common.put("other_tags", toJson(pageInfo.mOtherTips));
					common.put("titles", toJson(pageInfo.mGoodsName));
					common.put("classify", toJson(pageInfo.mStyle));
					common.put("prices", toJson(pageInfo.mPrice));
					common.put("refund", toJson(pageInfo.mRefund));
					common.put("attention", toJson(pageInfo.mAttention));
					params.put("common", common);
					
					// Every row is sent, including optional rows with empty values. They are
					// wrapped in a single property object tagged with the current type key.
					ArrayList standardsValues = standardsView.getStandersInfo();
					if(standardsValues != null){
						JSONArray propertyArray = new JSONArray(); 
						JSONObject objProperty = new JSONObject();
						JSONArray propertyListArray = new JSONArray();
						Iterator it = standardsValues.iterator();
						while (it.hasNext()) {
							InputItemInfo inputItemInfo = (InputItemInfo) it.next();
							JSONObject inputItemInfoJsonObject = toJson(inputItemInfo);
							propertyListArray.put(inputItemInfoJsonObject);
						}
						
						objProperty.put("property_list", propertyListArray);
						objProperty.put("property_type", pageInfo.mStyle.key);
						
						propertyArray.put(objProperty);
						params.put("property", propertyArray);
					}

					// Holds at most one entry, the cover URL, and stays empty when there is no
					// cover object.
					JSONArray coverArray = new JSONArray();
					
					if(pageInfo.mCover != null){
						coverArray.put(pageInfo.mCover.coverImg);
					}

					params.put("cover", coverArray);
					
					params.put("content", contentJson);
					// 1 when isDetailChanged reports a change, otherwise 0.
					params.put("change_content", isDetailChanged()?1:0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			result = ServiceUtils.postEditOtherInfo(params);
		}
		
		return result;
	}


	/**
	 * The spinner stays visible until SubmitInfoRunnable hides it on the handler thread.
	 */
	final void startSubmit(){
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new SubmitInfoRunnable(this)).start();
	}
	
	/**
	 * Refreshes the view-only fields first so edits not yet copied still count. A compareTo result
	 * of -1 is treated as a change. It returns false when nothing has loaded or there is no
	 * original.
	 */
	private boolean hasUnsavedChanges(){
		if(pageInfo != null){
			getInputContentData();
			if(originalInfo != null && pageInfo.compareTo(originalInfo) == -1){
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Builds the whole view tree in code, and all three constructors call it. The title bar has
	 * the title, back and save. Below it a scroll view holds a vertical list: keyword, hidden free
	 * text, cover, name, type, price, specifications, refund, attention and detail. The spinner
	 * and status tips sit centred over everything. Sizes come from Utils.getRealPixel2.
	 */
	public void initalize(Context context) {
		setBackgroundColor(getResources().getColor(R.color.edit_bk));
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setBackgroundResource(R.drawable.titlelayout_bg);
		this.addView(titleLayout, rlp);
		// Gives the title bar an id so the scroll view can be placed below it with
		// RelativeLayout.BELOW.
		titleLayout.setId(1);
		RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView nameTextView = new TextView(context);
		nameTextView.setText("服务详情");
		nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		nameTextView.setTextColor(0xff333333);
		titleLayout.addView(nameTextView, centerParams);
		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(this.getContext());
		backButton.setButtonImage(R.drawable.back_title_btn, R.drawable.back_title_btn_on);
		backButton.setOnClickListener(clickListener);
		titleLayout.addView(backButton, leftParams);
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		saveButton = new TextView(context);
		saveButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		saveButton.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
		saveButton.setText("保存");
		saveButton.setGravity(Gravity.CENTER);
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		saveButton.setOnClickListener(clickListener);
		titleLayout.addView(saveButton, rightParams);
		
		// content
		new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		contentLayout.setBackgroundColor(0xfff5f5f5);
		RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		scrollViewParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		scrollView.addView(contentLayout);
		this.addView(scrollView, scrollViewParams);
		
		LinearLayout.LayoutParams keywordParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		keywordItem = new AttributeItem(context);
		keywordItem.setTitleText("服务关键字");
		keywordItem.setAttributeText("请选择");
		keywordItem.setOnClickListener(clickListener);
		contentLayout.addView(keywordItem, keywordParams);
		
		LinearLayout.LayoutParams otherTipParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		otherTipsEdit = new EditText(context);
		otherTipsEdit.setTextColor(0xffaaaaaa);
		otherTipsEdit.setHintTextColor(0xffbbbbbb);
		otherTipsEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		otherTipsEdit.setHint("填写您的服务关键字");
		otherTipsEdit.setBackgroundColor(0xffffffff);
		otherTipsEdit.setSingleLine();
		otherTipsEdit.setPadding(Utils.getRealPixel2(30), 0,  Utils.getRealPixel2(30), 0);
		otherTipsEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		contentLayout.addView(otherTipsEdit, otherTipParams);
		// Stays hidden until setPageInfo or the keyword choice picks the special key.
		otherTipsEdit.setVisibility(GONE);
		
		LinearLayout.LayoutParams coverItemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		coverItemParams.topMargin = Utils.getRealPixel2(30);
		coverItem = new CoverAndWorkItem(context);
		coverItem.setUploadWorksImage(false);
		coverItem.setClipCoverImg(false);
		contentLayout.addView(coverItem, coverItemParams);
		
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		nameParams.topMargin = Utils.getRealPixel2(30);
		nameItem = new InputItem(context);
		nameItem.setItemHint(null, "请输入名称");
		nameItem.setItem("服务名称", null);
		contentLayout.addView(nameItem, nameParams);

		LinearLayout.LayoutParams typeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		typeItem = new AttributeItem(context);
		typeItem.setTitleText("服务类型");
		typeItem.setAttributeText("请选择");
		typeItem.setOnClickListener(clickListener);
		typeItem.showBottomLine();
		contentLayout.addView(typeItem, typeParams);
		
		LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		priceItem = new InputItem(context);
		priceItem.setItemHint(null, "价格");
		priceItem.setItem("课程价格", null);
		priceItem.setLineVisibility(false);
		contentLayout.addView(priceItem, priceParams);
		
		LinearLayout.LayoutParams standardsViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		standardsViewParams.topMargin = Utils.getRealPixel2(30);
		standardsView = new EditInputItemInfo(context);
		contentLayout.addView(standardsView, standardsViewParams);
		
		LinearLayout.LayoutParams refundParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		refundParams.topMargin = Utils.getRealPixel2(30);
		refundItem = new AttributeItem(context);
		refundItem.setTitleText("退费规则");
		refundItem.setAttributeText("编辑");
		refundItem.setOnClickListener(clickListener);
		refundItem.showBottomLine();
		contentLayout.addView(refundItem, refundParams);
		
		LinearLayout.LayoutParams attentionParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		attentionItem = new AttributeItem(context);
		attentionItem.setTitleText("注意事项");
		attentionItem.setAttributeText("编辑");
		attentionItem.setOnClickListener(clickListener);
		attentionItem.showBottomLine();
		contentLayout.addView(attentionItem, attentionParams);
		
		LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		detailItem = new AttributeItem(context);
		detailItem.setTitleText("图文详情");
		detailItem.setAttributeText("编辑");
		detailItem.setOnClickListener(clickListener);
		contentLayout.addView(detailItem, detailParams);
		
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		this.addView(progressBar, progressParams);
		
		RelativeLayout.LayoutParams statusTipsParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		statusTipsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		this.addView(statusTips, statusTipsParams);
		// Hidden until loadData shows it. VisibleChangeListener4 swaps the form out while the tips
		// are visible.
		statusTips.setVisibility(View.GONE);
		statusTips.setOnVisibleChangeListener(new VisibleChangeListener4(this));
		statusTips.setOnRetryListener(new RetryListener4(this));
	}

	@Override
	public boolean onBack() {
		if(hasUnsavedChanges()){
			showUnsavedDialog();	
			return true;
		}else{
			return super.onBack();
		}
		
	}
	
	@Override
	public void onClose() {
		imageLoader.stopAll();
		super.onClose();
	}
	
	/**
	 * Runs on the handler thread after a successful load. The clone is taken first so originalInfo
	 * holds the server state. Each item is then bound to its row, the free-text box is shown for
	 * the special keyword, the specification rows of the current type are shown, the cover
	 * download starts, and the detail string is parsed into contentJson and richObjects.
	 */
	public void setPageInfo(EditOtherInfo pageInfo) {
		this.pageInfo = pageInfo;
		try {
			originalInfo = (EditOtherInfo) this.pageInfo.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		coverItem.setEditInfo(this.pageInfo.mCover);
		keywordItem.setItemInfo(this.pageInfo.mGoodsStyle);
		nameItem.setItemInfo(this.pageInfo.mGoodsName);
		typeItem.setItemInfo(this.pageInfo.mStyle);
		priceItem.setItemInfo(this.pageInfo.mPrice);
		refundItem.setItemInfo(this.pageInfo.mRefund);
		attentionItem.setItemInfo(this.pageInfo.mAttention);
		if (this.pageInfo.mGoodsStyle != null && this.pageInfo.mGoodsStyle.key != null && this.pageInfo.mGoodsStyle.key.equals(specialStyleKey)) {
			keywordItem.showBottomLine();
			otherTipsEdit.setVisibility(VISIBLE);
			otherTipsEdit.setHint(this.pageInfo.mOtherTips.hintText);
			otherTipsEdit.setText(this.pageInfo.mOtherTips.value);	
		}
		
		selectedStyleKey = this.pageInfo.mStyle.key;
		refreshTypeChoices();
		if(this.pageInfo.mCover != null 
				&& this.pageInfo.mCover.coverImg != null){
			imageLoader.dnImg(this.pageInfo.mCover.coverImg, this.pageInfo.mCover.coverSize, new CoverImageCallback(this));
		}
		
		if(this.pageInfo.mDetailInfo != null){
			parseRichContent(this.pageInfo.mDetailInfo.detailStr);
		}
	}

	@Override
	public void setParams(HashMap params) {
		if(params != null){
			if(params.containsKey("goods_id")){
				goodsId = (String) params.get("goods_id");
			}
			
			if(params.containsKey("operate")){
				operate = (String) params.get("operate");
			}
		}
		
		loadData();
	}

	/**
	 * Back, save, the choice rows and the detail row of the other-service edit page.
	 */
	static class ButtonClickListener2 implements View.OnClickListener {
		final OtherEditPage page;

		ButtonClickListener2(OtherEditPage page) {
			this.page = page;
		}

		@Override
		public void onClick(View v) {
			if (v == page.backButton) {
				((Activity) page.getContext()).onBackPressed();
				return;
			}
			if (page.pageInfo == null) {
				return;
			}
			Utils.hideInput((Activity) page.getContext());
			if (v == page.saveButton) {
				ResultMessage result = page.validateInput();
				if (result.code == 1) {
					page.startSubmit();
				} else {
					Toast.makeText(page.getContext(), result.msg, Toast.LENGTH_SHORT).show();
				}
			} else if (v == page.keywordItem) {
				page.showGoodsStyleChoice();
			} else if (v == page.typeItem) {
				page.showStyleChoice();
			} else if (v == page.refundItem) {
				page.showInputPopup(page.pageInfo.mRefund, page.refundItem);
			} else if (v == page.attentionItem) {
				page.showInputPopup(page.pageInfo.mAttention, page.attentionItem);
			} else if (v == page.detailItem) {
				// Opens the detail editor with mDetailInfo and a result listener. It also passes
				// the current rich objects when there are any, so the editor starts from the
				// latest content.
				IPage rtPage = PageLoader.loadPage(PageLoader.PAGE_EDIT_GOODSDETAIL, page.getContext());
				rtPage.callMethod("setPageInfo", page.pageInfo.mDetailInfo);
				rtPage.callMethod("setReturnListener", new OnResultReturnListener() {
					@Override
					public void onResult(Object object) {
						// Converts the returned objects exactly as parseRichContent does. A null
						// result leaves the stored content unchanged.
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
							page.contentJson = array;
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
	 * Takes the text of the input popup as the item's value.
	 */
	static class InputResultListener2 implements OnResultReturnListener {
		final OtherEditPage page;
		private final InputItemInfo itemInfo;
		private final AttributeItem attributeItem;

		InputResultListener2(OtherEditPage page, InputItemInfo itemInfo, AttributeItem attributeItem) {
			this.page = page;
			this.itemInfo = itemInfo;
			this.attributeItem = attributeItem;
		}

		@Override
		public void onResult(Object object) {
			itemInfo.value = (String) object;
			attributeItem.setItemInfo(itemInfo);
		}
	}

	/**
	 * Takes the chosen service type and shows its specification rows.
	 */
	static class StyleChoiceListener3 implements ChoicePage.OnChoiceClickListener {
		final OtherEditPage page;
		private final ChoicePage choicePage;

		StyleChoiceListener3(OtherEditPage page, ChoicePage choicePage) {
			this.page = page;
			this.choicePage = choicePage;
		}

		@Override
		public void onClick(View v, int position) {
			InputItemInfo option = page.pageInfo.mStyleOptions.get(position);
			page.pageInfo.mStyle.value = option.value;
			page.pageInfo.mStyle.key = option.key;
			page.typeItem.setItemInfo(page.pageInfo.mStyle);
			page.selectedStyleKey = option.key;
			page.refreshTypeChoices();
			Main.getInstance_2().closePopupPage(choicePage);
		}
	}

	/**
	 * Takes the chosen keyword; the special keyword shows the free-text box.
	 */
	static class GoodsStyleChoiceListener implements ChoicePage.OnChoiceClickListener {
		final OtherEditPage page;
		private final ChoicePage choicePage;

		GoodsStyleChoiceListener(OtherEditPage page, ChoicePage choicePage) {
			this.page = page;
			this.choicePage = choicePage;
		}

		@Override
		public void onClick(View v, int position) {
			InputItemInfo option = page.pageInfo.mGoodsOptions.get(position);
			page.pageInfo.mGoodsStyle.value = option.value;
			page.pageInfo.mGoodsStyle.key = option.key;
			page.keywordItem.setItemInfo(page.pageInfo.mGoodsStyle);
			if (page.specialStyleKey.equals(option.key) && page.pageInfo.mOtherTips != null) {
				page.keywordItem.showBottomLine();
				page.otherTipsEdit.setVisibility(VISIBLE);
				page.otherTipsEdit.setHint(page.pageInfo.mOtherTips.hintText);
			} else {
				page.otherTipsEdit.setVisibility(GONE);
			}
			Main.getInstance_2().closePopupPage(choicePage);
		}
	}

	static class LoadDataRunnable implements Runnable {
		final OtherEditPage page;

		LoadDataRunnable(OtherEditPage page) {
			this.page = page;
		}

		@Override
		public void run() {
			final EditOtherInfo info = page.getOtherInfo();
			page.handler.post(new Runnable() {
				@Override
				public void run() {
					if (info == null) {
						page.statusTips.showAccessFail();
					} else {
						page.statusTips.hide();
						page.setPageInfo(info);
					}
				}
			});
		}
	}

	static class SubmitInfoRunnable implements Runnable {
		final OtherEditPage page;

		SubmitInfoRunnable(OtherEditPage page) {
			this.page = page;
		}

		@Override
		public void run() {
			final ResultMessage result = page.submitInfo();
			page.handler.post(new Runnable() {
				@Override
				public void run() {
					page.progressBar.setVisibility(View.GONE);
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

	static class CoverImageCallback implements DnImg.OnDnImgListener {
		final OtherEditPage page;

		CoverImageCallback(OtherEditPage page) {
			this.page = page;
		}

		@Override
		public void onProgress(String url, int cur, int total) {
		}

		@Override
		public void onFinish(String url, String path, Bitmap bitmap) {
			if (bitmap != null) {
				page.coverItem.setCoverImage(bitmap);
			}
		}
	}

	static class DiscardChangesListener2 implements View.OnClickListener {
		final OtherEditPage page;
		private final AlertPage alert;

		DiscardChangesListener2(OtherEditPage page, AlertPage alert) {
			this.page = page;
			this.alert = alert;
		}

		@Override
		public void onClick(View v) {
			Main.getInstance_2().closePopupPage(alert);
			Main.getInstance_2().closePopupPage(page);
		}
	}

	static class SaveChangesListener2 implements View.OnClickListener {
		final OtherEditPage page;
		private final AlertPage alert;

		SaveChangesListener2(OtherEditPage page, AlertPage alert) {
			this.page = page;
			this.alert = alert;
		}

		@Override
		public void onClick(View v) {
			Main.getInstance_2().closePopupPage(alert);
			page.saveButton.performClick();
		}
	}

	static class VisibleChangeListener4 implements StatusTips.OnVisibleChangeListener {
		final OtherEditPage page;

		VisibleChangeListener4(OtherEditPage page) {
			this.page = page;
		}

		@Override
		public void onVisibleChanged(boolean visible) {
			page.scrollView.setVisibility(visible ? View.GONE : View.VISIBLE);
		}
	}

	static class RetryListener4 implements StatusTips.OnRetryListener {
		final OtherEditPage page;

		RetryListener4(OtherEditPage page) {
			this.page = page;
		}

		@Override
		public void onRetry() {
			page.loadData();
		}
	}
}
