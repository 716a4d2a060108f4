/*
 * Builds a scrollable edit form for a studio rental listing, loads its current values from the
 * server on a worker thread, lets the user change them through inline inputs and popup pickers,
 * then validates and posts them back. setParams stores the goods id and operate and calls
 * loadData. LoadDataTask hands the fetched EditStudioInfo to setPageInfo on the main thread
 * through handler; setPageInfo fills the views and keeps a clone in originalInfo for change
 * detection. pageInfo is the shared state: choice listeners write into it directly, and
 * getInputContentData copies the inline inputs into it before validation, change checks and
 * submit. Saving runs validateInput and then SubmitTask, whose result also comes back through
 * handler.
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
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ChooseCityPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.TierChoicePage;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.CoverAndWorkItem;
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

public class StudioRentalEditPage extends BasePage {
	private LinearLayout contentLayout;
	private TextView titleText;
	ImageButton backButton;
	private RelativeLayout titleBar;
	
	AttributeItem styleItem;
	CoverAndWorkItem coverItem;
	ScrollView scrollView;
	private LinearLayout.LayoutParams linearParams;
	private RelativeLayout.LayoutParams relativeParams;
	private InputItem nameItem;
	AttributeItem locationItem;
	private InputItem areaItem;
	private InputItem lightItem;
	AttributeItem detailItem;
	private InputItem[] standardItems;
	AttributeItem addressItem;
	AttributeItem backgroundItem;
	private LinearLayout standardLayout;
	private RelativeLayout standardHeader;
	private TextView standardTitleText;
	TextView saveText;
	/**
	 * Key of the selected goods style, set by setPageInfo and StyleChoiceListener;
	 * isStyleWithoutBackground reads it to decide whether background and light are shown,
	 * validated and sent.
	 */
	String keyGoodsStyle = null;
	/**
	 * Rich objects from the parsed detail text or from the detail editor's result, handed back to
	 * the editor when it is reopened so it starts from the current content.
	 */
	ArrayList richObjects;
	private DnImg imageLoader = new DnImg();
	/**
	 * Created on the thread that builds the page; the worker tasks post their results through it
	 * so views are only touched on that thread.
	 */
	Handler handler = new Handler();
	/**
	 * Null until a load succeeds; ClickHandler and hasUnsavedChanges check it before reading any
	 * field.
	 */
	EditStudioInfo pageInfo;
	/**
	 * Detail content as an array of {type, content} objects; validateInput requires it non-empty
	 * and postEditStudioInfo sends it as "content".
	 */
	JSONArray contentJson;
	ProgressBar progressBar;
	private String goodsId;
	String operate;
	/**
	 * Labels rebuilt from mGoodsOptions each time the style picker opens, in the same order, so a
	 * picked position indexes straight back into mGoodsOptions.
	 */
	String[] goodsOptions;
	/**
	 * Maps one item to {id, title, value, option_value}, with the item's key under option_value. A
	 * null item gives null, and a JSONException leaves the fields put so far.
	 */
	private JSONObject toJson(InputItemInfo item){
		JSONObject jsonObject = null;
		if(item != null){
			jsonObject = new JSONObject();
			try {
				jsonObject.put("id", item.id);
				jsonObject.put("title",item.title);
				jsonObject.put("value", item.value);
				jsonObject.put("option_value",item.key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return jsonObject;
	}
	String[] backgroundTypeOptions;
	StatusTips statusTips;
	/**
	 * Every constructor hands off to initialize, so the view tree exists however the page is
	 * created.
	 */
	public StudioRentalEditPage(Context context) {
		super(context);
		initialize(context);
	}
	
	public StudioRentalEditPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public StudioRentalEditPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * Shows the loading tip, then fetches on a new thread; called from setParams and again from
	 * the retry tip.
	 */
	final void loadData() {
		statusTips.showLoading();
		new Thread(new LoadDataTask(this)).start();
	}
	
	/**
	 * Clears standardLayout and adds one 110-unit InputItem per entry; the last row hides its
	 * divider. For three entries standardItems has length 3 and only index 2 hides its line. An
	 * empty list gives a zero-length array, which hasStandardContent treats as nothing to price.
	 */
	private void fillStandardItems(TierChoicePage.ChoiceOptionInfo standerInfos) {
		standardLayout.removeAllViews();
		
		int count = standerInfos.mItems.size();
		this.standardItems = new InputItem[count];
		for (int i = 0; i < count; i++) {
			// A fresh LayoutParams per row, because each added view keeps its own params object.
			linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
			InputItem inputItem = new InputItem(getContext());
			inputItem.setItemInfo((InputItemInfo) standerInfos.mItems.get(i));
			this.standardItems[i] = inputItem;
			if(i == count - 1){
				inputItem.setLineVisibility(false);
			}
			standardLayout.addView(inputItem,linearParams);
		}
	}
	
	/**
	 * One ClickHandler shared by the back button, save text and the tappable rows. Field
	 * initializers run after the super constructor and before the constructor body, so it is set
	 * when initialize attaches it.
	 */
	private OnClickListener clickListener = new ClickHandler(this);
	/**
	 * Lays out the title bar on top, the scroll view below it holding the form rows in display
	 * order, and the progress bar and status tip centred over both.
	 */
	public void initialize(Context context) {
		setBackgroundColor(getResources().getColor(R.color.gray1));
		
		relativeParams= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		titleBar = new RelativeLayout(context);
		// The id lets the scroll view be placed BELOW the title bar further down.
		titleBar.setId(1);
		titleBar.setBackgroundResource(R.drawable.progressbar);
		addView(titleBar, relativeParams);
		
		relativeParams= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setText("服务详情");
		titleText.setTextColor(0xff333333);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleBar.addView(titleText, relativeParams);
		
		relativeParams= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButton = new ImageButton(context);
		backButton.setOnClickListener(clickListener);
		backButton.setButtonImage(R.drawable.back_normal, R.drawable.back_pressed);
		titleBar.addView(backButton, relativeParams);
		
		relativeParams= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.saveText = new TextView(context);
		this.saveText.setText("保存");
		this.saveText.setGravity(Gravity.CENTER);
		this.saveText.setOnClickListener(clickListener);
		this.saveText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		this.saveText.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
		this.saveText.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		titleBar.addView(this.saveText, relativeParams);

		relativeParams= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout = new LinearLayout(context);
		contentLayout.setBackgroundColor(0xfff5f5f5);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.addView(contentLayout, relativeParams);
		relativeParams= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		addView(scrollView, relativeParams);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		styleItem = new AttributeItem(context);
		styleItem.setTitleText("可拍摄类型");
		styleItem.setAttributeText("选择");
		styleItem.setOnClickListener(clickListener);
		contentLayout.addView(styleItem, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.topMargin = Utils.getRealPixel2(30);
		coverItem = new CoverAndWorkItem(context);
		coverItem.setUploadWorksImage(false);
		coverItem.setClipCoverImg(false);
		contentLayout.addView(coverItem, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		linearParams.topMargin = Utils.getRealPixel2(30);
		nameItem = new InputItem(context);
		nameItem.setItem("服务名称", null);
		nameItem.setItemHint(null, "请输入服务名称");
		contentLayout.addView(nameItem, linearParams);

		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		locationItem = new AttributeItem(context);
		locationItem.setAttributeText("请选择");
		locationItem.setTitleText("所在地区");
		locationItem.showBottomLine();
		locationItem.setOnClickListener(clickListener);
		contentLayout.addView(locationItem, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		addressItem = new AttributeItem(context);
		addressItem.setTitleText("详细地址");
		addressItem.setAttributeText("编辑");
		addressItem.showBottomLine();
		addressItem.setOnClickListener(clickListener);
		contentLayout.addView(addressItem, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		areaItem = new InputItem(getContext());
		areaItem.setItem("使用面积", null);
		areaItem.setItemHint(null, "请输入使用面积");
		areaItem.setUnitText("平方米");
		// The area row ends its group, so it hides its divider; the next row starts a new group
		// with a top margin.
		areaItem.setLineVisibility(false);
		contentLayout.addView(areaItem, linearParams);
		
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		linearParams.topMargin = Utils.getRealPixel2(30);
		backgroundItem = new AttributeItem(context);
		backgroundItem.setAttributeText("实景");
		backgroundItem.setTitleText("背景");
		backgroundItem.showBottomLine();
		backgroundItem.setOnClickListener(clickListener);
		contentLayout.addView(backgroundItem, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		lightItem = new InputItem(context);
		lightItem.setLineVisibility(false);
		lightItem.setItem("灯光/器材配套", null);
		lightItem.setItemHint(null, "输入灯光/器材配套");
		contentLayout.addView(lightItem, linearParams);
		
			
		// Header of the price block: a full-width light bottom line, plus a shorter, darker
		// 150-unit line under the title text.
		linearParams= new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		linearParams.topMargin = Utils.getRealPixel2(30);
		standardHeader = new RelativeLayout(context);
		standardHeader.setBackgroundColor(0xffffffff);
		contentLayout.addView(standardHeader, linearParams);
		
		relativeParams= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.leftMargin = Utils.getRealPixel2(30);
		standardTitleText = new TextView(context);
		standardTitleText.setText("规格&价格");
		standardTitleText.setGravity(15);
		standardTitleText.setTextColor(0xff333333);
		standardTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		standardHeader.addView(standardTitleText, relativeParams);
		
		relativeParams= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(2));
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		View line1 = new View(context);
		line1.setBackgroundColor(0xffdddddd);
		standardHeader.addView(line1, relativeParams);
		
		relativeParams= new RelativeLayout.LayoutParams(Utils.getRealPixel2(150), Utils.getRealPixel2(2));
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeParams.leftMargin = Utils.getRealPixel2(30);
		View line2 = new View(context);
		line2.setBackgroundColor(0xffb6b6b6);
		standardHeader.addView(line2, relativeParams);
		
		// Container for the price rows, filled by fillStandardItems after data loads.
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		standardLayout = new LinearLayout(context);
		standardLayout.setBackgroundColor(0xffffffff);
		standardLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(standardLayout, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		linearParams.topMargin = Utils.getRealPixel2(30);
		detailItem = new AttributeItem(context);
		detailItem.setTitleText("图文详情");
		detailItem.setAttributeText("编辑");
		detailItem.setOnClickListener(clickListener);
		contentLayout.addView(detailItem, linearParams);
		
		relativeParams= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Hidden until startSubmit shows it; SubmitTask hides it again whatever the result.
		progressBar = new ProgressBar(getContext());
		progressBar.setVisibility(GONE);
		addView(progressBar,relativeParams);
		
		relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Starts hidden; its visibility listener hides the form while it shows, and its retry
		// reloads.
		statusTips = new StatusTips(context);
		addView(statusTips, relativeParams);
		statusTips.setVisibility(GONE);
		statusTips.setOnVisibleChangeListener(new StatusVisibleChangeListener(this));
		statusTips.setOnRetryListener(new StatusRetryListener(this));
		
	}
	
	/**
	 * When inputs differ from the loaded snapshot, shows the save prompt and returns true so the
	 * back press is consumed; otherwise defers to the base page.
	 */
	@Override
	public boolean onBack() {
		if (this.hasUnsavedChanges()) {
			confirmExit();
			return true;
		}
		return super.onBack();
	}
	
	@Override
	public void onClose() {
		// Stops pending image downloads, such as the cover load started in setPageInfo.
		super.onClose();
		this.imageLoader.stopAll();
	}

	/**
	 * Opens a text popup seeded with the item's current value and length limit.
	 * InputResultListener writes the result into the same InputItemInfo object it was given.
	 */
	final void showInputPopup(InputItemInfo inputItem, String title){
		final PopupInputPage popupInputPage = new PopupInputPage(getContext());
		popupInputPage.setTitleText(title);
		popupInputPage.setText(inputItem.value);
		popupInputPage.setLimitNum(inputItem.intputLength);
		popupInputPage.setOnResultReturnListener(new InputResultListener(this, inputItem));
		Main.getInstance_2().popupPage(popupInputPage);
	}
	
	/**
	 * Parses UBB detail text into rich objects and converts each into {type, content}. For a text
	 * then an image the array is [{"type":"text",...},{"type":"image",...}]. Null content or a
	 * null parse result returns early and leaves richObjects and contentJson as they were.
	 */
	private void parseDetailContent(String content) {
		if (content == null) return;
		UBBParser ubbParser = new UBBParser();
		ubbParser.parse(content);
		ArrayList<RichObject> richObjects = ubbParser.getRichObjects();
		if (richObjects == null) return;
		
		JSONArray jsonArray = new JSONArray();
		try {
			for (RichObject richObject: richObjects) {
				JSONObject jsonObject = new JSONObject();
				// type 1 is an image, anything else is text
				if (richObject.type == 1) {
					jsonObject.put("type", "image");
				} else {
					jsonObject.put("type", "text");
				}
				jsonObject.put("content", richObject.string);
				jsonArray.put(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.richObjects = richObjects;
		this.contentJson = jsonArray;
	}
	
	/**
	 * False for null or empty lists, so pickers with no options never open.
	 */
	private boolean hasItems(ArrayList list) {
		if (list != null && list.size() > 0) {
			return true;
		}
		return false;
	}
	/**
	 * Preselects the option whose label equals the current style value, or -1 when none does. With
	 * labels ["A","B"] and value "B", select is 1. The loop does not stop at a match, so for
	 * duplicate labels the last one wins.
	 */
	final void showStyleChoice() {
		if (!hasItems(pageInfo.mGoodsOptions)) {
			return;
		}
		goodsOptions = new String[pageInfo.mGoodsOptions.size()];
		int select = -1;
		for(int i = 0;i < pageInfo.mGoodsOptions.size();i++){
			goodsOptions[i] = ((InputItemInfo) pageInfo.mGoodsOptions.get(i)).value;
			if(pageInfo.mGoodsStyle.value != null && pageInfo.mGoodsStyle.value.equals(goodsOptions[i])){
				select = i;
			}
		}
		final ChoicePage choicePage = new ChoicePage(getContext());
		choicePage.setTitle("选择拍摄类型");
		choicePage.setSingleChoiceItems(goodsOptions, select, new StyleChoiceListener(this, choicePage));
		Main.getInstance_2().popupPage(choicePage);
	}
	/**
	 * Opens the city picker starting at the current location key; CityChooseListener writes the
	 * result back.
	 */
	final void showCityChooser() {
		ChooseCityPage cityPage = new ChooseCityPage(getContext());
		cityPage.setLocationId(pageInfo.mLocation.key);
		Main.getInstance_2().popupPage(cityPage);
		cityPage.setOnChooseCityListener(new CityChooseListener(this));
	}
	/**
	 * Same preselect rule as the style picker, over the background type options and current
	 * background value.
	 */
	final void showBackgroundChoice() {
		if (!hasItems(pageInfo.mBackGroundTypeOptions)) {
			return;
		}
		backgroundTypeOptions = new String[pageInfo.mBackGroundTypeOptions.size()];
		int select = -1;
		for(int i = 0;i < pageInfo.mBackGroundTypeOptions.size();i++){
			backgroundTypeOptions[i] = ((InputItemInfo) pageInfo.mBackGroundTypeOptions.get(i)).value;
			if(pageInfo.mBackGroundType.value != null && pageInfo.mBackGroundType.value.equals(backgroundTypeOptions[i])){
				select = i;
			}
		}
		final ChoicePage choicePage = new ChoicePage(getContext());
		choicePage.setTitle("选择拍摄类型");
		choicePage.setSingleChoiceItems(backgroundTypeOptions, select, new BackgroundChoiceListener(this, choicePage));
		Main.getInstance_2().popupPage(choicePage);
	}

	// the goods style with this key has no background or lighting fields
	private boolean isStyleWithoutBackground() {
		return keyGoodsStyle != null && keyGoodsStyle.equals("941e1aaaba585b952b62c14a3a175a61");
	}

	/**
	 * Hides or shows the background and light rows together; called after load and after each
	 * style pick.
	 */
	final void updateBackgroundVisibility() {
		if(isStyleWithoutBackground()){
			backgroundItem.setVisibility(View.GONE);
			lightItem.setVisibility(View.GONE);	
		}else{
			backgroundItem.setVisibility(View.VISIBLE);
			lightItem.setVisibility(View.VISIBLE);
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
	 * Snapshot of the loaded data, taken in setPageInfo before any edit; hasUnsavedChanges
	 * compares against it.
	 */
	private EditStudioInfo originalInfo;
	/**
	 * Blocking request run on the LoadDataTask thread; a null return makes the status tip show the
	 * access-failure state.
	 */
	public EditStudioInfo getEditStudioInfo() {
		JSONObject requestJsonObject = new JSONObject();
		try {
			requestJsonObject.put("access_token", Configure.getLoginToken());
			requestJsonObject.put("user_id", Configure.getLoginUid());
			requestJsonObject.put("goods_id",goodsId);
			requestJsonObject.put("operate",operate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.getEditStudioInit(requestJsonObject);
	}
	@SuppressWarnings("static-access")
	final PageDataInfo.ResultMessage validateInput() {
		PageDataInfo.ResultMessage resultMessage = new PageDataInfo.ResultMessage();
		getInputContentData();
		if(pageInfo.mGoodsStyle == null ||pageInfo.mGoodsStyle.value == null || pageInfo.mGoodsStyle.value.length() <= 0){
			resultMessage.code = -1;
			resultMessage.msg = "请选择"+pageInfo.mGoodsStyle.title;
			return resultMessage;
		}
		if(pageInfo.mCover.coverImg == null || pageInfo.mCover.coverImg.equals("")){
			resultMessage.code = -1;
			resultMessage.msg = "请上传封面图";
			return resultMessage;
		}
		if(pageInfo.mGoodsName == null || pageInfo.mGoodsName.value ==null || pageInfo.mGoodsName.value.length() <= 0){
			resultMessage.code = -1;
			resultMessage.msg = "请输入"+pageInfo.mGoodsName.title;
			return resultMessage;
		}
		if(pageInfo.mLocation == null || pageInfo.mLocation.value ==null || pageInfo.mLocation.value.length() <= 0){
			resultMessage.code = -1;
			resultMessage.msg = "请选择地区";
			return resultMessage;
		}
		if(pageInfo.mAddress == null || pageInfo.mAddress.value ==null || pageInfo.mAddress.value.length() <= 0){
			resultMessage.code = -1;
			resultMessage.msg = "请编辑详细地址";
			return resultMessage;
		}
		if(pageInfo.mUseSpace == null || pageInfo.mUseSpace.value ==null || pageInfo.mUseSpace.value.length() <= 0){
			resultMessage.code = -1;
			resultMessage.msg = "请输入"+pageInfo.mUseSpace.title;
			return resultMessage;
		}
		
		if(!isStyleWithoutBackground()){
			if(pageInfo.mBackGroundType == null ||pageInfo.mBackGroundType.value == null || pageInfo.mBackGroundType.value.length() <= 0){
				resultMessage.code = -1;
				resultMessage.msg = "请选择"+pageInfo.mBackGroundType.title;
				return resultMessage;
			}
			if(pageInfo.mLight == null || pageInfo.mLight.value ==null || pageInfo.mLight.value.length() <= 0){
				resultMessage.code = -1;
				resultMessage.msg = "请输入"+pageInfo.mLight.title;
				return resultMessage;
			}
		}
		
		if(!hasStandardContent()){
			resultMessage.code = -1;
			resultMessage.msg = "请输入价格";
			return resultMessage;
		}
		
		if(contentJson == null || contentJson.length() <= 0){
			resultMessage.code = -1;
			resultMessage.msg = "请编辑图文详情";
			return resultMessage;
		}
		
		resultMessage.code = 1;
		return resultMessage;
	}
	
	@SuppressWarnings("static-access")
	private void getInputContentData() {
		pageInfo.mGoodsStyle = styleItem.getItemInfo();
		pageInfo.mGoodsName = nameItem.getItemInfo();
		pageInfo.mAddress = addressItem.getItemInfo();
		pageInfo.mUseSpace = areaItem.getItemInfo();
		pageInfo.mLight = lightItem.getItemInfo();
		if (this.pageInfo.mDetailInfo != null) {
			pageInfo.mDetailInfo.JSONStr = contentJson != null? contentJson.toString(): null;
		}
	}
	/**
	 * Gathers non-null infos from the price rows and stores the list back into
	 * pageInfo.mStarderdInfos; returns null when there are no rows, so no price array is sent.
	 */
	private ArrayList getStandersInfo() {
		if(standardItems == null || standardItems.length <= 0 ){
			return null;
		}
		ArrayList<InputItemInfo> list = new ArrayList<InputItemInfo>();
		for(InputItem inputItem :standardItems){
			InputItemInfo info = inputItem.getItemInfo();
			if(info == null)continue;
			list.add(info);
		}
		pageInfo.mStarderdInfos.mItems = list;
		return list;
	}
	/**
	 * True when there are no price rows; otherwise true if any row has text. Rows "" and "200"
	 * give true, all-empty rows give false.
	 */
	private boolean hasStandardContent() {
		if(this.standardItems == null || this.standardItems.length <= 0){
			return true;
		}
		for(InputItem inputItem : standardItems){
			String s = inputItem.getContent();
			if(s != null && s.length() > 0){
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("static-access")
	private boolean isContentChanged() {
		return (pageInfo.mDetailInfo == null || originalInfo.mDetailInfo.JSONStr == null )|| (pageInfo.mDetailInfo == null || !pageInfo.mDetailInfo.JSONStr.equals(this.originalInfo.mDetailInfo.JSONStr) );
	}

	/**
	 * Shows the spinner and posts on a new thread; only called after validateInput returns code 1.
	 */
	final void startSubmit() {
		progressBar.setVisibility(VISIBLE);
		new Thread(new SubmitTask(this)).start();
	}
	/**
	 * Hides the keyboard before showing the dialog; its buttons either close without saving or run
	 * the normal save path.
	 */
	private void confirmExit() {
		Utils.hideInput((Activity) getContext());
		final AlertPage alertPage = new AlertPage(getContext());
		alertPage.setText("", "你还未保存资料的编辑，\n是否要保存本次修改？");
		alertPage.setNegativeButton("不保存", new DiscardChangesListener(this, alertPage));
		alertPage.setPositiveButton("保存", new SaveChangesListener(this, alertPage));
		Main.getInstance_2().popupPage(alertPage);
	}
	/**
	 * False before data loads. Otherwise refreshes pageInfo from the inputs and treats only a
	 * compareTo result of -1 as changed.
	 */
	private boolean hasUnsavedChanges() {
		if (this.pageInfo != null) {
			getInputContentData();
			if (this.pageInfo.compareTo(this.originalInfo) == -1) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Builds the save request from the given info plus the current price rows and detail JSON. A
	 * null info returns null, which SubmitTask reports as a network failure. Without config info
	 * the request goes out as an empty object.
	 */
	public PageDataInfo.ResultMessage postEditStudioInfo(EditStudioInfo originalInfo2) {
		if(originalInfo2 == null) return null;
		JSONObject requestJsonObject = new JSONObject();
		try {
			ConfigInfo configInfo = Configure.getConfigInfo(false);
			if (configInfo != null) {
				requestJsonObject.put("access_token", configInfo.strToken);
				requestJsonObject.put("user_id", Configure.getLoginUid());
				requestJsonObject.put("goods_id", originalInfo2.mGoodsId);
				requestJsonObject.put("location_id", Configure.getLocationId());
				JSONObject common = new JSONObject();
				// An item that is null makes toJson return null, and org.json's put with a null
				// value leaves that key out of "common".
				common.put("type", toJson(originalInfo2.mGoodsStyle));
				common.put("titles", toJson(originalInfo2.mGoodsName));
				common.put("location_id", toJson(originalInfo2.mLocation));
				common.put("addr", toJson(originalInfo2.mAddress));
				common.put("area", toJson(originalInfo2.mUseSpace));
				// Mirrors validateInput: for the style without background, neither field is sent.
				if(!isStyleWithoutBackground()){
					common.put("background", toJson(originalInfo2.mBackGroundType));
					common.put("light", toJson(originalInfo2.mLight));
				}
				requestJsonObject.put("common", common);
				ArrayList mItems = getStandersInfo();
				if(mItems != null){
					JSONArray mStandardJson = new JSONArray();
					for(int i = 0 ;i < mItems.size();i++){
						JSONObject standerJson = toJson((InputItemInfo)mItems.get(i));
						mStandardJson.put(standerJson);
					}
					requestJsonObject.put("standerd", mStandardJson);
				}
				// Always sent as an array, empty when there is no cover.
				JSONArray mCoverJson = new JSONArray();
				if(originalInfo2.mCover != null){
					mCoverJson.put(originalInfo2.mCover.coverImg);
				}
				requestJsonObject.put("cover", mCoverJson);
				requestJsonObject.put("content", contentJson);
				requestJsonObject.put("change_content", isContentChanged() ? 1 : 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.postEditStudioInfo(requestJsonObject);
	}
	@SuppressWarnings("static-access")
	public void setPageInfo(EditStudioInfo pageInfo) {
		this.pageInfo = pageInfo;
		try {
			originalInfo = (EditStudioInfo) this.pageInfo.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		styleItem.setItemInfo(this.pageInfo.mGoodsStyle);
		coverItem.setEditInfo(this.pageInfo.mCover);
		nameItem.setItemInfo(this.pageInfo.mGoodsName);
		locationItem.setItemInfo(this.pageInfo.mLocation );
		areaItem.setItemInfo(this.pageInfo.mUseSpace);
		addressItem.setItemInfo(this.pageInfo.mAddress);
		backgroundItem.setItemInfo(this.pageInfo.mBackGroundType);
		lightItem.setItemInfo(this.pageInfo.mLight);
		standardTitleText.setText(this.pageInfo.mStanderdTitle);
		fillStandardItems(this.pageInfo.mStarderdInfos);
		if(this.pageInfo.mCover!=null && this.pageInfo.mCover.coverImg != null){
			
			this.imageLoader.dnImg(this.pageInfo.mCover.coverImg, this.pageInfo.mCover.coverSize, new CoverImageLoadListener(this));
		}
		// Must be set before updateBackgroundVisibility, which reads it.
		keyGoodsStyle = this.pageInfo.mGoodsStyle.key;
		updateBackgroundVisibility();
		if(this.pageInfo.mDetailInfo != null){
			parseDetailContent(this.pageInfo.mDetailInfo.detailStr);
		}
	}

	/**
	 * One listener for every tappable view of the studio edit page, told apart by the view.
	 */
	static class ClickHandler implements View.OnClickListener {
		final StudioRentalEditPage page;

		ClickHandler(StudioRentalEditPage page) {
			this.page = page;
		}

		@Override
		public void onClick(View v) {
			// Back works before data loads or after a failed load, since it needs no pageInfo.
			if (v == page.backButton) {
				((Activity) page.getContext()).onBackPressed();
				return;
			}
			// Every other action reads pageInfo, so taps are ignored until a load succeeds.
			if (page.pageInfo == null) {
				return;
			}
			Utils.hideInput((Activity) page.getContext());
			if (v == page.saveText) {
				// A failed check shows only the first message found; submit starts only on code 1.
				PageDataInfo.ResultMessage result = page.validateInput();
				if (result.code == 1) {
					page.startSubmit();
				} else {
					Toast.makeText(page.getContext(), result.msg, Toast.LENGTH_SHORT).show();
				}
			} else if (v == page.styleItem) {
				page.showStyleChoice();
			} else if (v == page.locationItem) {
				page.showCityChooser();
			} else if (v == page.addressItem) {
				page.showInputPopup(page.pageInfo.mAddress, page.pageInfo.mAddress.title);
			} else if (v == page.backgroundItem) {
				page.showBackgroundChoice();
			} else if (v == page.detailItem) {
				// Opens the detail editor with the current detail info, a listener that turns its
				// returned rich objects into JSON the same way parseDetailContent does, and any
				// rich objects already held. A null result leaves the content as it was.
				IPage rtPage = PageLoader.loadPage(PageLoader.PAGE_EDIT_GOODSDETAIL, page.getContext());
				rtPage.callMethod("setPageInfo", page.pageInfo.mDetailInfo);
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
	 * Writes the popup's text into the item it was given and redraws the address row. Opened from
	 * the address row, that item is pageInfo.mAddress itself, so pageInfo changes without a copy
	 * step.
	 */
	static class InputResultListener implements OnResultReturnListener {
		final StudioRentalEditPage page;
		private final InputItemInfo itemInfo;

		InputResultListener(StudioRentalEditPage page, InputItemInfo itemInfo) {
			this.page = page;
			this.itemInfo = itemInfo;
		}

		@Override
		public void onResult(Object object) {
			itemInfo.value = (String) object;
			page.addressItem.setItemInfo(itemInfo);
		}
	}

	/**
	 * Takes the chosen goods style; the style decides whether background and light show.
	 */
	static class StyleChoiceListener implements ChoicePage.OnChoiceClickListener {
		final StudioRentalEditPage page;
		private final ChoicePage choicePage;

		StyleChoiceListener(StudioRentalEditPage page, ChoicePage choicePage) {
			this.page = page;
			this.choicePage = choicePage;
		}

		@Override
		public void onClick(View v, int position) {
			// Copies value and key into the existing style object instead of replacing it, then
			// refreshes the row and visibility before closing the picker.
			InputItemInfo option = page.pageInfo.mGoodsOptions.get(position);
			page.pageInfo.mGoodsStyle.value = option.value;
			page.pageInfo.mGoodsStyle.key = option.key;
			page.styleItem.setItemInfo(page.pageInfo.mGoodsStyle);
			page.keyGoodsStyle = option.key;
			page.updateBackgroundVisibility();
			Main.getInstance_2().closePopupPage(choicePage);
		}
	}

	/**
	 * Copies the picked option's value and key into pageInfo.mBackGroundType, refreshes the row
	 * and closes the picker.
	 */
	static class BackgroundChoiceListener implements ChoicePage.OnChoiceClickListener {
		final StudioRentalEditPage page;
		private final ChoicePage choicePage;

		BackgroundChoiceListener(StudioRentalEditPage page, ChoicePage choicePage) {
			this.page = page;
			this.choicePage = choicePage;
		}

		@Override
		public void onClick(View v, int position) {
			InputItemInfo option = page.pageInfo.mBackGroundTypeOptions.get(position);
			page.pageInfo.mBackGroundType.value = option.value;
			page.pageInfo.mBackGroundType.key = option.key;
			page.backgroundItem.setItemInfo(page.pageInfo.mBackGroundType);
			Main.getInstance_2().closePopupPage(choicePage);
		}
	}

	/**
	 * Cancel keeps the old location; a pick replaces its label and key. The province name is not
	 * used.
	 */
	static class CityChooseListener implements ChooseCityPage.OnChooseCityListener {
		final StudioRentalEditPage page;

		CityChooseListener(StudioRentalEditPage page) {
			this.page = page;
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onChoose(String provinceName, String cityName, String districtName, String localityId) {
			// The label is the city alone when the district is empty, otherwise city and district
			// joined by a space, so "CityA" and "DistB" give "CityA DistB".
			page.pageInfo.mLocation.value = districtName != null && districtName.length() > 0 ? cityName + " " + districtName : cityName;
			page.pageInfo.mLocation.key = localityId;
			page.locationItem.setItemInfo(page.pageInfo.mLocation);
		}
	}

	/**
	 * Fetches off the main thread, then posts back so the status tip and views are only changed on
	 * the handler's thread.
	 */
	static class LoadDataTask implements Runnable {
		final StudioRentalEditPage page;

		LoadDataTask(StudioRentalEditPage page) {
			this.page = page;
		}

		@Override
		public void run() {
			final EditStudioInfo info = page.getEditStudioInfo();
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

	/**
	 * Posts the form off the main thread. Back on the handler's thread: null shows a
	 * network-failure toast; code 1 shows success, sends EDIT_GOODS_FINISH and closes the page;
	 * any other code shows the server message. The spinner is hidden in every case.
	 */
	static class SubmitTask implements Runnable {
		final StudioRentalEditPage page;

		SubmitTask(StudioRentalEditPage page) {
			this.page = page;
		}

		@Override
		public void run() {
			final PageDataInfo.ResultMessage result = page.postEditStudioInfo(page.pageInfo);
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

	/**
	 * Progress is ignored; the cover is only set when a bitmap arrives.
	 */
	static class CoverImageLoadListener implements DnImg.OnDnImgListener {
		final StudioRentalEditPage page;

		CoverImageLoadListener(StudioRentalEditPage page) {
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

	/**
	 * Closes the dialog, then the edit page, dropping unsaved edits.
	 */
	static class DiscardChangesListener implements View.OnClickListener {
		final StudioRentalEditPage page;
		private final AlertPage alert;

		DiscardChangesListener(StudioRentalEditPage page, AlertPage alert) {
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
	 * Closes the dialog and clicks save, so the same validation and submit path runs; if
	 * validation fails the page stays open with a toast.
	 */
	static class SaveChangesListener implements View.OnClickListener {
		final StudioRentalEditPage page;
		private final AlertPage alert;

		SaveChangesListener(StudioRentalEditPage page, AlertPage alert) {
			this.page = page;
			this.alert = alert;
		}

		@Override
		public void onClick(View v) {
			Main.getInstance_2().closePopupPage(alert);
			page.saveText.performClick();
		}
	}

	/**
	 * Hides the form while the loading or failure tip is shown and brings it back when the tip
	 * hides.
	 */
	static class StatusVisibleChangeListener implements StatusTips.OnVisibleChangeListener {
		final StudioRentalEditPage page;

		StatusVisibleChangeListener(StudioRentalEditPage page) {
			this.page = page;
		}

		@Override
		public void onVisibleChanged(boolean visible) {
			page.scrollView.setVisibility(visible ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Reruns the full load, including the loading tip.
	 */
	static class StatusRetryListener implements StatusTips.OnRetryListener {
		final StudioRentalEditPage page;

		StatusRetryListener(StudioRentalEditPage page) {
			this.page = page;
		}

		@Override
		public void onRetry() {
			page.loadData();
		}
	}
}
