/*
 * Builds the edit form for an activity-type goods listing and drives its load, validate and
 * publish cycle. setParams stores the request keys and calls loadInitData, which shows a loading
 * state and runs LoadGoodsInfoTask on a new thread; getGoodsInfo posts those keys to the server
 * for the initial data. setPageInfo fills every control from a GoodsACTEditInfo and keeps a
 * copy4Compare snapshot in originalInfo. Publishing goes through checkPublishData, then publish,
 * which runs PublishTask on a new thread; postEditInfo builds the JSON request. onBack compares
 * the live model with the snapshot and asks before leaving when they differ.
 */
package com.gardenix.v120.goodsedit;

import android.app.Activity;
import android.content.Context;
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

import com.gardenix.common.richtextview.RichObject;
import com.gardenix.common.richtextview.UBBParser;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.CoverAndWorkItem;
import com.gardenix.ctrls.edit.EditInputItemInfoCtrl;
import com.gardenix.ctrls.edit.EditUtils;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.ctrls.edit.MultistageChoicePage;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsACTEditPage extends BasePage {

	/**
	 * Vertical container inside scrollView that holds every form row, in the order initalize adds
	 * them.
	 */
	private LinearLayout		contentLayout;
	ScrollView					scrollView;

	ImageButton					backButton;
	TextView					publishButton;

	CoverAndWorkItem			coverItem;
	InputItem					nameItem;
	AttributeItem				typeItem;
	EditInputItemInfoCtrl				commonInfoCtrl;
	AttributeItem				contentItem;
	private ActLeadsView leadsPart;
	private ActPartsView actPart;
	EditInputItemInfoCtrl				specialInfoCtrl;


	ProgressBar					progressBar;
	StatusTips					statusTips;
	/**
	 * Created with no Looper argument, so it is bound to the thread that constructs the page.
	 */
	Handler						handler						= new Handler();

	/**
	 * Live editing model. Most methods read it without a null check, so they assume setPageInfo
	 * has already run.
	 */
	GoodsACTEditInfo			goodsInfo;
	/**
	 * Snapshot taken in setPageInfo. hasUnsavedChanges and isDetailChanged compare the live model
	 * against it.
	 */
	private GoodsACTEditInfo		originalInfo;
	ArrayList<RichObject>		richObjects;
	/**
	 * JSON form of richObjects. postEditInfo sends it as "contents", and getInputContentData
	 * copies its string into the model for change detection.
	 */
	JSONArray					richContentsArray;

	/**
	 * The four request keys below are set only by setParams and only for keys that are present, so
	 * each may stay null when getGoodsInfo sends it.
	 */
	private String				goodsId;
	private String				operate;
	private String				typeId;
	private String				classify;

	/**
	 * Stopped in onClose so pending cover downloads end with the page.
	 */
	private DnImg				imageLoader					= new DnImg();
	boolean						isRequesting				= false;

	/**
	 * Each of the three constructors calls initalize after super, so every view field is non-null
	 * once construction returns.
	 */
	public GoodsACTEditPage(Context context) {
		super(context);

		initalize(context);
	}

	public GoodsACTEditPage(Context context, AttributeSet attrs) {
		super(context, attrs);

		initalize(context);
	}

	public GoodsACTEditPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initalize(context);
	}
 

	/**
	 * Checks a list of input items against their required flags and returns the first failure with
	 * code -1. Null and optional items are skipped. The "standard_start" and "ac_time" items are
	 * set aside instead of checked inline. Any other required item with a null or empty value
	 * fails, with its tips or, if those are empty, "请输入" plus its title. If no error is found, msg
	 * keeps whatever code the ResultMessage constructor sets.
	 */
	private PageDataInfo.ResultMessage checkInputItems(ArrayList<InputItemInfo> inputItems) {
		PageDataInfo.ResultMessage msg = new PageDataInfo.ResultMessage();
		InputItemInfo ac_sign = null;
		InputItemInfo ac_sign_date = null;
		if (inputItems != null) {
			for (InputItemInfo item : inputItems) {
				if (item == null) {
					continue;
				}
				if (!item.requiredField) {
					continue;
				}
				if (item.id.equals("standard_start")) {
					ac_sign = item;
					continue;
				}
				if (item.id.equals("ac_time")) {
					ac_sign_date = item;
					continue;
				}
				if (item.value != null && item.value.length() > 0) {
					continue;
				}
				msg.code = -1;
				if (item.tips != null && item.tips.length() > 0) {
					msg.msg = item.tips;
				} else {
					msg.msg = "请输入" + item.title;
				} 
				return msg;
			} 
		}
		// The date item is required only when the "standard_start" item is selected. For example,
		// a selected start item with an empty "ac_time" value returns -1 naming the date title.
		// Its value must be non-null here, since length() is called on it directly.
		if (ac_sign != null && ac_sign.isSelect) {
			if (ac_sign_date != null) {
				if (ac_sign_date.value.length() == 0) {
					msg.code = -1;
					msg.msg = "请输入" + ac_sign_date.title;
					return msg;
				}
			} 
		}
		return msg;
	}

	@Override
	public boolean onBack() {
		// Returning true consumes the back press while the confirm dialog is up. Without unsaved
		// changes the base class handles it.
		if (hasUnsavedChanges()) {
			showExitConfirm();
			return true;
		} else {
			return super.onBack();
		}
	}

	final void loadInitData() {
		// The server request runs on a plain thread, so the loading tip is shown first, on the
		// calling thread.
		statusTips.showLoading();

		new Thread(new LoadGoodsInfoTask(this)).start();
	}

	/**
	 * Does nothing when the item has no options. Otherwise it shows a single-choice list of the
	 * option values.
	 */
	final void showOptionChoice(InputItemInfo inputItemInfo, AttributeItem attributeItem) {
		if (inputItemInfo != null && inputItemInfo.options != null && inputItemInfo.options.size() > 0) {
			ChoicePage page = new ChoicePage(getContext());
			page.setTitle(inputItemInfo.title);
			String[] items = new String[inputItemInfo.options.size()];
			int checkedItem = -1;
			for(int i = 0; i< inputItemInfo.options.size(); i++) {
				items[i] = inputItemInfo.options.get(i).value;
				// checkedItem ends as the last index whose value equals the current one, or -1 if
				// none does, so nothing is preselected. For example, options "A","B" with value
				// "B" give 1.
				if (inputItemInfo.value != null && inputItemInfo.value.equals(items[i])) {
					checkedItem = i;
				}
			}
			page.setSingleChoiceItems(items, checkedItem, new SingleChoiceListener(this, attributeItem, inputItemInfo, page));
			Main.getInstance_2().popupPage(page);
		}
	}


	/**
	 * Parses UBB text into rich objects and a parallel JSON array. An object with type 1 becomes
	 * {"type":"image"}, and every other object becomes "text", each with its string as "content".
	 * For example, an image then a text object give two entries in that order.
	 */
	private void parseRichContent(String jsonStr) {
		if (jsonStr != null) {
			UBBParser parser = new UBBParser();
			parser.parse(jsonStr);
			ArrayList<RichObject> richObjects = parser.getRichObjects();
			if (richObjects != null) {
				JSONArray array = new JSONArray();
				try {
					for (RichObject object : richObjects) {
						JSONObject tmp = new JSONObject();

						if (object.type == 1) {
							tmp.put("type", "image");
						} else {
							tmp.put("type", "text");
						}

						tmp.put("content", object.string);
						array.put(tmp);
					}
				} catch (JSONException e) {
				}
				
				this.richObjects = richObjects;
				richContentsArray = array;
				
				// The row shows "已编辑" only when at least one rich object was parsed. Otherwise it
				// keeps its hint.
				if (this.richObjects != null && this.richObjects.size() > 0) {
					contentItem.setAttributeText("已编辑");
				}
			}
		}
	}

	/**
	 * Validates the form in a fixed order and returns at the first failure with code -1 and that
	 * field's tips. It returns code 1 only when every check passes.
	 */
	final PageDataInfo.ResultMessage checkPublishData() {
		PageDataInfo.ResultMessage msg = new PageDataInfo.ResultMessage();

		// Copies the current rich-detail JSON into the model before anything else reads it.
		getInputContentData();

		// A positive picMinNum requires at least that many cover URLs. For example, a minimum of 3
		// with 2 pictures fails with picTips.
		if (goodsInfo.mCover != null && goodsInfo.mCover.picMinNum > 0) {
			if (goodsInfo.mCover.picUrl == null || goodsInfo.mCover.picUrl.size() < goodsInfo.mCover.picMinNum) {
				msg.code = -1;
				msg.msg = goodsInfo.mCover.picTips;
				return msg;
			}
		}

		if (goodsInfo.mGoodsName != null) {
			// The name must be at least 4 characters. For example, "abc" fails.
			if (goodsInfo.mGoodsName.value == null || goodsInfo.mGoodsName.value.length() < 4) {
				msg.code = -1;
				msg.msg = goodsInfo.mGoodsName.tips;
				return msg;
			}
		}

		if (goodsInfo.mGoodsStyle != null) {
			if (goodsInfo.mGoodsStyle.key == null || goodsInfo.mGoodsStyle.key.length() <= 0) {
				msg.code = -1;
				msg.msg = goodsInfo.mGoodsStyle.tips;
				return msg;
			}
		}

		ArrayList<InputItemInfo> inputItems = commonInfoCtrl.getStandersInfo();
		if (inputItems != null) {
			for (InputItemInfo item : inputItems) {
				if (item == null) {
					continue;
				}
				if (!item.requiredField) {
					continue;
				}
				if (item.value != null && item.value.length() > 0) {
					continue;
				}
				msg.code = -1;
				// Unlike checkInputItems, this uses the item's tips with no title-based fallback,
				// and it gives no special handling to "standard_start" or "ac_time".
				msg.msg = item.tips;
				return msg;
			}
		}

		// Both the act parts and the leads lists must be non-empty, in this order.
		if (goodsInfo.mActParts == null || goodsInfo.mActParts.size() <= 0) {
			msg.code = -1;
			msg.msg = "请编辑活动场次";
			return msg;
		}

		if (goodsInfo.mLeads == null || goodsInfo.mLeads.size() <= 0) {
			msg.code = -1;
			msg.msg = "请编辑活动领队";
			return msg;
		}

		inputItems = specialInfoCtrl.getStandersInfo();
		if (inputItems != null) {
			for (InputItemInfo item : inputItems) {
				if (item == null) {
					continue;
				}
				if (!item.requiredField) {
					continue;
				}
				if (item.value != null && item.value.length() > 0) {
					continue;
				}
				msg.code = -1;
				msg.msg = item.tips;
				return msg;
			}
		}

		// Rich detail content is required. This is null until parseRichContent has produced an
		// array.
		if (richContentsArray == null || richContentsArray.length() <= 0) {
			msg.code = -1;
			msg.msg = "请编辑图文详情";
			return msg;
		}

		msg.code = 1;
		return msg;
	}

	final void showMultistageChoice(InputItemInfo choiceItem, AttributeItem attributeItem) {
		MultistageChoicePage page = new MultistageChoicePage(getContext());
		// choiceType 1 shows a single-level list. Any other value sets up a multi-choice list only
		// when the style item's choiceType is 2. Otherwise the page opens with just its title.
		if (choiceItem.choiceType == 1) {
			page.setSingleChoice(choiceItem.options, choiceItem.key, new SingleLevelChoiceListener(this, choiceItem, attributeItem, page));
		} else {
			if (goodsInfo.mGoodsStyle.choiceType == 2) {
				page.setMultiChoiceItems(choiceItem.options, choiceItem.key, new MultiChoiceListener(this, choiceItem, attributeItem, page));
			}
		}
		page.setTitle(choiceItem.title);
		Main.getInstance_2().popupPage(page);
	}

	final void publish() {
		// Shows the progress bar before starting the background publish thread.
		progressBar.setVisibility(View.VISIBLE);

		new Thread(new PublishTask(this)).start();
	}

	/**
	 * Builds the publish request and posts it. It returns null only when there is no model. If the
	 * config is null, an empty object is posted. A JSONException stops filling partway, and
	 * whatever was put so far is still posted.
	 */
	final PageDataInfo.PublishStateInfo postEditInfo() {
		if (goodsInfo == null) {
			return null;
		}

		JSONObject param = new JSONObject();
		try {
			ConfigInfo config = Configure.getConfigInfo(false);
			if (config != null) {
				param.put("access_token", config.strToken);
				param.put("user_id", Configure.getLoginUid());
				param.put("goods_id", goodsInfo.mGoodsId);
				param.put("location_id", Configure.getLocationId());

				//base
				JSONObject base = new JSONObject();
				if (goodsInfo.mCover.picUrl != null && goodsInfo.mCover.picUrl.size() > 0) {
					JSONArray array2 = new JSONArray();
					for (int i = 0; i < goodsInfo.mCover.picUrl.size(); i++) {
						JSONObject tmp = new JSONObject();
						tmp.put("value", goodsInfo.mCover.picUrl.get(i));
						// The first URL is flagged as the cover and the rest are not. For example,
						// three pictures give is_cover 1, 0, 0.
						if (i == 0) {
							tmp.put("is_cover", 1);
						} else {
							tmp.put("is_cover", 0);
						}
						array2.put(tmp);
					}
					base.put("cover", array2);
				}

				base.put("classify", EditUtils.getParamsJSONObj(goodsInfo.mGoodsStyle));
				base.put("titles", EditUtils.getParamsJSONObj(goodsInfo.mGoodsName));

				param.put("base", base);

				//common
				ArrayList<InputItemInfo> item = commonInfoCtrl.getStandersInfo();
				if (item != null) {
					JSONArray common = new JSONArray();
					for (InputItemInfo commonInfo : item) {
						common.put(EditUtils.getParamsJSONObj(commonInfo));
					}
					param.put("common", common);
				}

				//standard
				JSONObject standard = new JSONObject();
				// Each act part goes into "custom" with an "items" object. That object holds its
				// options and, when there are price options, "standard" with "prices". Parts with
				// neither get an empty "items".
				standard.put("id", goodsInfo.standardId);
				standard.put("title", goodsInfo.mPartTitle);

				JSONArray array = new JSONArray();
				if (goodsInfo.mActParts != null && goodsInfo.mActParts.size() > 0) {
					for (GoodsACTEditInfo.ActInputItemInfo itemInfo : goodsInfo.mActParts) {
						JSONObject tmp = EditUtils.getParamsJSONObj(itemInfo);

						JSONObject itemMsg = new JSONObject();

						if (itemInfo.options != null && itemInfo.options.size() > 0) {
							JSONArray optionsArray = new JSONArray();
							for (InputItemInfo inputItem : itemInfo.options) {
								optionsArray.put(EditUtils.getParamsJSONObj(inputItem, true));
							}
							itemMsg.put("options", optionsArray);
						}

						if (itemInfo.priceOptions != null && itemInfo.priceOptions.size() >0) {
							JSONObject standardPriceRelaObj = new JSONObject();

							JSONArray priceOptionsArray = new JSONArray();
							for (InputItemInfo inputItem : itemInfo.priceOptions) {
								priceOptionsArray.put(EditUtils.getParamsJSONObj(inputItem, true));
							}
							standardPriceRelaObj.put("prices", priceOptionsArray);
							itemMsg.put("standard", standardPriceRelaObj);
						}

						tmp.put("items", itemMsg);

						array.put(tmp);
					}
				}

				standard.put("custom", array);

				param.put("standard", standard);

				//property
				JSONObject property =new JSONObject();
				// Leaders go under property.contact with the leads title, followed by the special
				// fields as "detail".
				JSONObject contact = new JSONObject();
				contact.put("title", goodsInfo.mLeadsTitle);

				JSONArray leads = new JSONArray();
				if (goodsInfo.mLeads != null && goodsInfo.mLeads.size() > 0) {
					for (InputItemInfo itemInfo : goodsInfo.mLeads) {
						leads.put(EditUtils.getParamsJSONObj(itemInfo, true));
					}
				}
				contact.put("custom", leads);
				property.put("contact", contact);

				//detail
				ArrayList<InputItemInfo> inputItems = specialInfoCtrl.getStandersInfo();
				if (inputItems != null) {
					JSONArray detail = new JSONArray();
					for (InputItemInfo detailInfo : inputItems) {
						detail.put(EditUtils.getParamsJSONObj(detailInfo));
					}
					property.put("detail", detail);
				}

				// With org.json, putting a null value removes the key, so "contents" is left out
				// when no rich content was parsed.
				property.put("contents", richContentsArray);
				param.put("property", property);

				// Sends 1 when the detail JSON differs from the snapshot. This reads whatever
				// getInputContentData last stored; this method does not refresh it.
				boolean isueesChanged = isDetailChanged();
				param.put("change_content", isueesChanged ? 1 : 0);
				param.put("attach", goodsInfo.attachStr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.postEditActivityInfoFix(param);
	}

	// Treated as changed whenever the detail data can't be compared
	private boolean isDetailChanged() {
		if (goodsInfo.mDetailInfo == null || originalInfo.mDetailInfo.JSONStr == null) {
			return true;
		}
		if (goodsInfo.mDetailInfo != null) {
			// Equal JSON strings mean the detail is unchanged. Any difference counts as changed.
			if (goodsInfo.mDetailInfo.JSONStr.equals(originalInfo.mDetailInfo.JSONStr)) {
				return false;
			}
		}

		return true;
	}

	private void showExitConfirm() {
		// The soft keyboard is hidden before the dialog pops up.
		Utils.hideInput((Activity) getContext());
		final AlertPage page = new AlertPage(getContext());
		page.setText("", 18, "内容没有保存,您是否选择退出", 16);
		page.setNegativeButton("取消", new AlertCloseListener(this, page));
		page.setPositiveButton("确定", new AlertCloseAllListener(this, page));
		Main.getInstance_2().popupPage(page);
	}

	private boolean hasUnsavedChanges() {
		if (goodsInfo == null) {
			return false;
		}
		// The detail string is synced first, so compareTo also sees rich-content edits.
		getInputContentData();
		// Only a compareTo result of -1 counts as a change. Without a snapshot this returns false.
		return originalInfo != null && goodsInfo.compareTo(originalInfo) == -1;
	}

	// Requests the initial activity edit data from the server
	final GoodsACTEditInfo getGoodsInfo() {
		// Sends the keys stored by setParams, any of which may be null. With no config the body is
		// an empty object.
		JSONObject param = new JSONObject();
		try {
			ConfigInfo config = Configure.getConfigInfo(false);
			if (config != null) {
				param.put("access_token", config.strToken);
				param.put("user_id", Configure.getLoginUid());
				param.put("goods_id", goodsId);
				param.put("operate", operate);
				param.put("type_id", typeId);
				param.put("classify", classify);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.getEditActivityInitFix(param);
	}

	private void getInputContentData() {
		// This is the only model field synced here. It becomes null when no rich content has been
		// parsed.
		if (goodsInfo.mDetailInfo != null) {
			goodsInfo.mDetailInfo.JSONStr = richContentsArray != null ? richContentsArray.toString() : null;
		}
	}

	/**
	 * A field initializer runs before the constructor body, so this listener already exists when
	 * initalize attaches it to the back, publish, type and content rows.
	 */
	private OnClickListener		clickListener	= new GoodsActClickListener(this);

	/**
	 * Fills every control from the given model. It must be called before any validation,
	 * publishing or back handling, since those read goodsInfo.
	 */
	public void setPageInfo(GoodsACTEditInfo goodsInfo) {
		this.goodsInfo = goodsInfo;
		// The snapshot is taken before any control is bound to the model, so it reflects the
		// server data as received.
		originalInfo = (GoodsACTEditInfo) this.goodsInfo.copy4Compare();

		// Without a style item the type row is hidden and the name row's divider is turned off.
		if (this.goodsInfo.mGoodsStyle != null) {
			typeItem.setItemInfo(this.goodsInfo.mGoodsStyle);
			nameItem.setLineVisibility(true);
		} else {
			typeItem.setVisibility(View.GONE);
			nameItem.setLineVisibility(false);
		}

		coverItem.setEditInfo(goodsInfo.mCover);
		coverItem.initWorksPicPosition();
		if (goodsInfo.mCover.picUrl != null && goodsInfo.mCover.picUrl.size() > 0) {
			for (int i = 0; i < goodsInfo.mCover.picUrl.size(); i++) {
				// Each cover URL is downloaded at 180 scaled pixels, and the result goes to
				// WorksImageListener.
				imageLoader.dnImg((String)goodsInfo.mCover.picUrl.get(i), Utils.getRealPixel2(180), new WorksImageListener(this));
			}
		}

		commonInfoCtrl.setItemInfos(goodsInfo.mCommonInfos);

		nameItem.setItemInfo(goodsInfo.mGoodsName);

		specialInfoCtrl.setItemInfos(goodsInfo.mSpecialInfos);

		// Title and limits are set on each section before its items are passed in.
		leadsPart.setTitle(goodsInfo.mLeadsTitle);
		leadsPart.setMax(goodsInfo.maxLeadNum);
		leadsPart.setPageInfo(goodsInfo.mLeads, goodsInfo.mDefultLead);

		actPart.setTitle(goodsInfo.mPartTitle);
		actPart.setItemCount(goodsInfo.maxPartNum);
		actPart.setItems(goodsInfo.mActParts, goodsInfo.mActPartDefault);

		// Rich detail is parsed last. It fills richObjects and richContentsArray and updates the
		// content row text.
		if (goodsInfo.mDetailInfo != null) {
			parseRichContent(goodsInfo.mDetailInfo.detailStr);
		}
	}

	public void initalize(Context context) {
		setBackgroundColor(getResources().getColor(R.color.bg));

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout topbarLayout = new RelativeLayout(context);
		topbarLayout.setBackgroundResource(R.drawable.top_line);
		addView(topbarLayout, layoutParams);
		// The fixed id lets the scroll view be placed below the top bar with the BELOW rule.
		topbarLayout.setId(1);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView textView = new TextView(context);
		textView.setText("活动详情");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		textView.setTextColor(0xff333333);
		topbarLayout.addView(textView, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.back_icon, R.drawable.back_icon_p);
		backButton.setOnClickListener(clickListener);
		topbarLayout.addView(backButton, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		publishButton = new TextView(context);
		publishButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		publishButton.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
		publishButton.setText("发布");
		publishButton.setGravity(Gravity.CENTER);
		publishButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		publishButton.setOnClickListener(clickListener);
		topbarLayout.addView(publishButton, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(60));
		contentLayout.setBackgroundColor(0xfff5f5f5);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, topbarLayout.getId());
		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		// The form rows are added below, in this order: cover, name, type, common fields, act
		// parts, leads, special fields, rich detail.
		scrollView.addView(contentLayout);
		addView(scrollView, layoutParams);

		LinearLayout.LayoutParams paramsContent;
		paramsContent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		coverItem = new CoverAndWorkItem(context);
		coverItem.setUploadCoverImage(false);
		coverItem.setUploadWorksImage(true);
		coverItem.setshowCoverTip(true);
		contentLayout.addView(coverItem, paramsContent);

		paramsContent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		nameItem = new InputItem(context);
		nameItem.setItemHint(null, "请输入名称");
		nameItem.setItem("活动名称", null);
		contentLayout.addView(nameItem, paramsContent);

		paramsContent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		typeItem = new AttributeItem(context);
		typeItem.setTitleText("类型");
		typeItem.setAttributeText("请选择");
		typeItem.setOnClickListener(clickListener);
		contentLayout.addView(typeItem, paramsContent);

		paramsContent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramsContent.topMargin = Utils.getRealPixel2(30);
		commonInfoCtrl = new EditInputItemInfoCtrl(context);
		contentLayout.addView(commonInfoCtrl, paramsContent);

		paramsContent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		actPart = new ActPartsView(this, context);
		actPart.setDividerVisible(true);
		contentLayout.addView(actPart, paramsContent);

		paramsContent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramsContent.topMargin = Utils.getRealPixel2(30);
		leadsPart = new ActLeadsView(this, context);
		contentLayout.addView(leadsPart, paramsContent);

		paramsContent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		specialInfoCtrl = new EditInputItemInfoCtrl(context);
		contentLayout.addView(specialInfoCtrl, paramsContent);

		paramsContent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		contentItem = new AttributeItem(context);
		contentItem.setTitleText("图文详情");
		contentItem.setAttributeHintText("请编辑");
		contentItem.setOnClickListener(clickListener);
		contentItem.showTopLine();
		contentLayout.addView(contentItem, paramsContent);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Hidden until publish shows it.
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		addView(progressBar, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Added after the scroll view, so it draws over the form. It stays hidden until
		// loadInitData shows the loading state, and its listeners handle visibility changes and
		// retries.
		statusTips = new StatusTips(context);
		addView(statusTips, layoutParams);
		statusTips.setVisibility(View.GONE);
		statusTips.setOnVisibleChangeListener(new StatusTipsVisibilityListener(this));
		statusTips.setOnRetryListener(new StatusTipsRetryListener(this));

	}

	@Override
	public void onClose() {
		// Pending image downloads are stopped before the base class closes the page.
		imageLoader.stopAll();
		super.onClose();
	}

	@Override
	public void setParams(HashMap params) {
		// Only keys present in the map overwrite the stored fields. Loading starts even when
		// params is null.
		if (params != null) {
			if (params.containsKey("goods_id")) {
				goodsId = (String) params.get("goods_id");
			}

			if (params.containsKey("operate")) {
				operate = (String) params.get("operate");
			}

			if (params.containsKey("type_id")) {
				typeId = (String) params.get("type_id");
			}

			if (params.containsKey("classify")) {
				classify = (String) params.get("classify");
			}
		}
		loadInitData();
	}

	/**
	 * Callbacks for an act-part item when its editing finishes or when it is deleted.
	 */
	public interface OnActEditFinishListener {
		void OnEditFinish(GoodsACTEditInfo.ActInputItemInfo inputItemInfo);
		void OnDelet(GoodsACTEditInfo.ActInputItemInfo inputItemInfo);
	}
}
