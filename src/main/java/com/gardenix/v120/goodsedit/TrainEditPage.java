/*
 * Builds and drives a form page for editing a training listing. The constructors lay out a title
 * bar with back and save buttons above a scrolling column of attribute rows, text inputs and a
 * schedule block. setParams records the goods id and operation and starts loadEditInfo, whose
 * worker thread fetches an EditTrainInfo and posts it back through the handler to setPageInfo,
 * which fills every row and keeps a snapshot for change detection. Taps go through one shared
 * click listener to pickers and popup editors, whose listeners write chosen keys and values back
 * into info. Saving runs checkInput on the UI thread, then postEditTrainInfo on a worker thread,
 * and the result is reported back through the handler.
 */
package com.gardenix.v120.goodsedit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ChoicePage4Train;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.TierChoicePage;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.CoverAndWorkItem;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.ctrls.edit.PopupInputPage;
import com.gardenix.ctrls.edit.TagListPage;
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

public class TrainEditPage extends BasePage {

	/**
	 * Fields without the private modifier are read and written by the static nested listener and
	 * task classes at the end of this class, through their page reference. Narrowing their access
	 * would break those classes.
	 */
	ImageButton backButton;
	TextView saveButton;
	private LinearLayout contentLayout;
	ProgressBar progressBar;
	StatusTips statusTips;
	ScrollView scrollView;
	
	AttributeItem trainTypeItem;
	private EditText otherTipsEdit;
	AttributeItem tagItem;
	
	CoverAndWorkItem coverItem;
	
	private InputItem goodsNameItem;

	AttributeItem showRangeItem;
	AttributeItem deadlineItem;
	AttributeItem lessonTargetItem;
	AttributeItem lessonPointsItem;
	AttributeItem lessonOutlineItem;
	AttributeItem lessonFormsItem;
	AttributeItem lessonGiveItem;
	private AttributeItem placeholderItem;
	AttributeItem lessonAddressItem;
	private InputItem recruitItem;
	private InputItem feeItem;
	private InputItem remarkItem;
	
	private LinearLayout scheduleLayout;
	AttributeItem beginsItem;
	AttributeItem timeItem;
	private InputItem periodItem;
	private InputItem quantityItem;
	private InputItem durationItem;
	
	AttributeItem detailItem;
	
	/**
	 * The record being edited. It is null until LoadTask delivers it, and while it is null the
	 * click listener ignores every tap except back. Pickers and listeners change its items in
	 * place rather than replacing them.
	 */
	EditTrainInfo info;
	/**
	 * Snapshot taken in setPageInfo before any row is bound. hasUnsavedChanges compares info
	 * against it, and isDetailChanged reads its detail JSON string.
	 */
	private EditTrainInfo originalInfo;
	
	/**
	 * Set only by setParams and sent by getGoodsInfo to pick the record to load.
	 */
	private String goodsId;
	String operate;
	
	/**
	 * Key of the chosen lesson form, copied from info.mLessonForms.key in setPageInfo and again by
	 * LessonFormChoiceListener. isOnlineLesson compares it to decide whether the schedule block is
	 * shown and whether its fields are validated.
	 */
	String formKey;
	/**
	 * Key of the chosen teaching mode, kept in step by setPageInfo and LessonGiveChoiceListener;
	 * while isRangeFixed matches it, the range picker does not open.
	 */
	String giveKey;
	
	/**
	 * Rebuilt by every showRangePicker call from the range options and the stored key.
	 * ShowRangeChoiceListener then rewrites rangeChecked in place from the positions it receives.
	 */
	String[] rangeOptionValues;
	boolean[] rangeChecked;
	/**
	 * Display names for the single-choice pickers, rebuilt each time a picker opens so they always
	 * follow the current option lists.
	 */
	String[] formValues;
	String[] giveValues;
	
	String pendingText;
	/**
	 * Parsed rich content of the detail section, passed back to the detail editor when it is
	 * reopened. contentJson holds the same content as an array of {type, content} objects;
	 * checkInput requires it to be non-empty and postEditTrainInfo sends it.
	 */
	ArrayList richObjects;
	JSONArray contentJson;
	
	/**
	 * The training-type option whose tags feed the tag picker. Only updateOptionVisibility sets
	 * it, and only for an option that has tags, so it keeps an earlier choice when a later type
	 * has none.
	 */
	InputItemInfo selectedInfo;
	
	/**
	 * Created on the thread that builds the page. LoadTask and SubmitTask post their results
	 * through it, so all view updates run back on that thread.
	 */
	Handler handler = new Handler();
	/**
	 * Downloads the cover image for setPageInfo; onClose stops it.
	 */
	private DnImg imageLoader = new DnImg();
	
	/**
	 * One instance serves every clickable row and both title-bar buttons; it tells views apart by
	 * comparing references with the page's fields.
	 */
	private View.OnClickListener clickListener = new TrainEditClickListener(this);
	
	String[] unusedNames = null;
	int[] unusedIndexes = null;
	
	/**
	 * Shows the loading tip and fetches the record on a new thread. RetryListener calls it again
	 * after a failed load; each call starts its own thread, and each result that arrives calls
	 * setPageInfo in turn.
	 */
	final void loadEditInfo() {
		statusTips.showLoading();
		new Thread(new LoadTask(this)).start();
	}
	
	/**
	 * Decides which of the two rows under the training type is visible for one option. A key
	 * matched by isSpecialKey shows the free-text keyword box and refills it from info.mOtherTips;
	 * an option with tags shows the tag row and becomes selectedInfo; anything else hides both and
	 * removes the type row's bottom line. A null option changes nothing.
	 */
	private void updateOptionVisibility(InputItemInfo info) {
		if(info != null) {
			if(isSpecialKey(info.key)) {
				tagItem.setVisibility(View.GONE);
				otherTipsEdit.setVisibility(View.VISIBLE);
				trainTypeItem.showBottomLine();
				otherTipsEdit.setText(this.info.mOtherTips.value);
				otherTipsEdit.setHint(this.info.mOtherTips.hintText);
			} else {
				if(info.options != null && info.options.size() > 0) {
					selectedInfo = info;
					tagItem.setVisibility(View.VISIBLE);
					otherTipsEdit.setVisibility(View.GONE);
					trainTypeItem.showBottomLine();
				} else {
					tagItem.setVisibility(View.GONE);
					otherTipsEdit.setVisibility(View.GONE);
					trainTypeItem.hideBottomLine();
				}
			}
		}
	}
	
	/**
	 * Opens a popup editor preloaded with the item's title, current value and length limit.
	 * InputResultListener writes the entered text back into the same InputItemInfo and refreshes
	 * the given row, so info is changed in place.
	 */
	final void showInputPage(InputItemInfo info, AttributeItem attributeItem) {
		PopupInputPage popupPage = new PopupInputPage(getContext());
		popupPage.setTitleText(info.title);
		popupPage.setText(info.value);
		popupPage.setLimitNum(info.intputLength);
		popupPage.setOnResultReturnListener(new InputResultListener(this, info, attributeItem));
		Main.getInstance().popupPage(popupPage);
	}
	
	/**
	 * Turns the UBB detail string from the server into rich objects and a matching JSON array. A
	 * null string or a null parse result leaves both fields as they were.
	 */
	private void parseContent(String contentStr) {
		if(contentStr != null) {
			UBBParser parser = new UBBParser();
			parser.parse(contentStr);
			ArrayList richObjects = parser.getRichObjects();
			if(richObjects != null) {
				JSONArray jsonArray = new JSONArray();
				// A JSONException ends the loop early, yet the partly filled array is still stored
				// below.
				try {
					for(Iterator iter = richObjects.iterator(); iter.hasNext();) {
						RichObject richObject = (RichObject) iter.next();
						JSONObject jsonObject = new JSONObject();
						int type = richObject.type;
						// type 1 is an image, everything else is text
						if(type == 1) {
							jsonObject.put("type", "image");
						} else {
							jsonObject.put("type", "text");
						}
						jsonObject.put("content", richObject.string); 
						jsonArray.put(jsonObject);
					}
				} catch (JSONException e) {}
				// Both fields are replaced together so the detail editor and the upload payload
				// see the same content.
				this.richObjects = richObjects;
				this.contentJson = jsonArray;
			}
		}
	}
	
	private boolean hasItems(ArrayList options) {
		if(options != null && options.size() > 0) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Works out which group and items of the two-level training-type picker start selected, based
	 * on the stored key, then opens the picker in single or multi mode according to
	 * mGoodsStyle.choiceType.
	 */
	final void showTrainTypePicker() {
		if(this.info.mGoodsOptions != null && this.info.mGoodsOptions.mOptios != null) {
			String defaultKey = null;
			int leftChoice = -1;
			int[] rightChoice = null;
			// Example: a stored key "G-a,b" loses its prefix to become "a,b" and splits into
			// ["a","b"]; if both keys match items at positions 2 and 5 of a group's mItems,
			// rightChoice becomes {2,5} and defaultKey becomes that group's key.
			String str = this.info.mGoodsStyle.key;
			if(str != null) {
				// the selected keys follow an optional prefix ending with "-"
				if(str.contains("-")) {
					int first = str.indexOf("-");
					if(first != -1) {
						str = str.substring(first + 1);
					}
				}
				String[] defaultArray = str.split(",");
				if(defaultArray != null && defaultArray.length > 0) {
					// rightChoice is sized to the number of stored keys, and entries for keys that
					// match no item stay 0.
					rightChoice = new int[defaultArray.length];
					int count = 0;
					for(int i=0; i < this.info.mGoodsOptions.mOptios.size(); i++) {
						TierChoicePage.ChoiceOptionInfo optionInfo = (TierChoicePage.ChoiceOptionInfo) this.info.mGoodsOptions.mOptios.get(i);
						
						for(int j=0; optionInfo.mItems != null && j < optionInfo.mItems.size(); j++) {
							InputItemInfo itemInfo = (InputItemInfo) optionInfo.mItems.get(j);
							
							for(String currentKey : defaultArray) {
								if(currentKey.equals(itemInfo.key)) {
									rightChoice[count++] = j;
									defaultKey = optionInfo.key;
								}
							}
						}
					}
					
					// leftChoice becomes the position in mLeftItems of the group that matched
					// last, so when items from several groups match, the later group wins.
					if(defaultKey != null) {
						if(this.info.mGoodsOptions != null && this.info.mGoodsOptions.mLeftItems != null) {
							for(int i= 0; i < this.info.mGoodsOptions.mLeftItems.size(); i++) {
								if(defaultKey.equals(((InputItemInfo) this.info.mGoodsOptions.mLeftItems.get(i)).key)) {
									leftChoice = i;
								}
							}
						}
					}
				}
			}
			
			// When nothing matched, or there was no stored key, the picker opens on the first
			// group, and -1 means no item is checked.
			if(leftChoice < 0) {
				leftChoice = 0;
				rightChoice = new int[1];
				rightChoice[0] = -1;
			}
			
			TierChoicePage choicePage = new TierChoicePage(getContext());
			// With choiceType 1 the picker is single-choice and seeded with the first matched
			// item; with 2 it is multi-choice and seeded with every matched item. Both listeners
			// store the choice through applyTrainType.
			if(this.info.mGoodsStyle.choiceType == 1) {
				choicePage.setSingleChoice(this.info.mGoodsOptions, leftChoice, rightChoice[0], new TrainTypeSingleListener(this, choicePage));
			} else if(this.info.mGoodsStyle.choiceType == 2) {
				choicePage.setMultiChoiceItems(this.info.mGoodsOptions, leftChoice, rightChoice, new TrainTypeMultiListener(this, choicePage));
			}
			choicePage.setTitle("请选择培训类型");
			Main.getInstance().popupPage(choicePage);
		}
	}
	
	/**
	 * Cuts the prefix from a training-type key and finds every option item whose key equals one of
	 * the comma-separated parts. Each match goes through updateOptionVisibility in order, so when
	 * there are several matches the last one decides which row stays visible.
	 */
	private void showOptionsForKey(InputItemInfo info) {
		if(this.info.mGoodsOptions != null && this.info.mGoodsOptions.mOptios != null) {
			String str = info.key;
			if(str != null) {
				if(str.contains("-")) {
					int first = str.indexOf("-");
					if(first != -1) {
						str = str.substring(first + 1);
					}
				}
				String[] defaultArray = str.split(",");
				if(defaultArray != null && defaultArray.length > 0) {
					for(int i=0; i < this.info.mGoodsOptions.mOptios.size(); i++) {
						TierChoicePage.ChoiceOptionInfo optionInfo = (TierChoicePage.ChoiceOptionInfo) this.info.mGoodsOptions.mOptios.get(i);
						
						for(int j=0; optionInfo.mItems != null && j < optionInfo.mItems.size(); j++) {
							InputItemInfo itemInfo = (InputItemInfo) optionInfo.mItems.get(j);
							
							for(String currentKey : defaultArray) {
								if(currentKey.equals(itemInfo.key)) {
									updateOptionVisibility(itemInfo);
								}
							}
						}
					}
				}
			}
		}
	}
	
	// these training type keys need a free-text keyword instead of tags
	private boolean isSpecialKey(String key) {
		// Only the part after the first "-" is compared, so "group-key" and a bare "key" are
		// treated alike. A multi-choice key with commas matches only if its whole remainder equals
		// one of the constants.
		if(key != null && key.contains("-")) {
			int first = key.indexOf("-");
			if(first != -1) {
				key = key.substring(first + 1);
			}
		}
		return key != null && (key.equals("f8c1f23d6a8d8d7904fc0ea8e066b3bb") || key.equals("fccb60fb512d13df5083790d64c4d5dd"));
	}
	
	/**
	 * Writes one item as {id, title, value, option_value}, with the item's key sent as
	 * option_value. A null item gives null, and JSONObject.put with a null value drops the key, so
	 * that field is absent from the payload.
	 */
	private JSONObject toJsonObject(InputItemInfo info) {
		JSONObject object = null;
		if(info != null) {
			object = new JSONObject();
			try {
				object.put("id", info.id);
				object.put("title", info.title);
				object.put("value", info.value);
				object.put("option_value", info.key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return object;
	}
	
	/**
	 * True when the chosen teaching mode has one specific key. showRangePicker then returns at
	 * once and the stored range stays as loaded.
	 */
	final boolean isRangeFixed() {
		return giveKey != null && giveKey.equals("03afdbd66e7929b125f8597834fa83a4");
	}
	
	final void showRangePicker() {
		if(isRangeFixed()) {
			return;
		}
		// The picker opens only when range options exist. A null stored key is treated as empty,
		// so the value and checked arrays are still rebuilt, with nothing checked.
		if(info.mShowRange != null && info.mShowRange.options != null && info.mShowRange.options.size() > 0) {
			String str = info.mShowRange.key != null ? info.mShowRange.key : "";
			if(str != null) {
				if(str.contains("-")) {
					int first = str.indexOf("-");
					if(first != -1) {
						str = str.substring(first + 1);
					}
				}
				// Example: key "p-3,7" gives ["3","7"], so options whose keys are "3" or "7" start
				// checked and all others start unchecked.
				String[] defaultArray = str.split(",");
				rangeOptionValues = new String[info.mShowRange.options.size()];
				rangeChecked = new boolean[info.mShowRange.options.size()];
				for(int i= 0; i < info.mShowRange.options.size(); i++) {
					InputItemInfo itemInfo = (InputItemInfo) info.mShowRange.options.get(i);
					rangeOptionValues[i] = itemInfo.value;	
					if(defaultArray != null && defaultArray.length > 0) {
						for(String currentKey : defaultArray) {
							if(currentKey.equals(itemInfo.key)) {
								rangeChecked[i] = true;
							}	
						}
					}
				}
			}
			
			// Only the negative button gets its own listener, which closes the page; the positive
			// button gets none. ShowRangeChoiceListener receives the checked positions.
			ChoicePage4Train choicePage = new ChoicePage4Train(getContext());
			choicePage.setTitle("选择招生范围");
			choicePage.setLocationChoiceItems(rangeOptionValues, rangeChecked, new ShowRangeChoiceListener(this, choicePage));
			choicePage.setNegativeButton("取消", new ShowRangeCancelListener(this, choicePage));
			choicePage.setPositiveButton("确定", null);
			Main.getInstance().popupPage(choicePage);
		}
	}
	
	/**
	 * Lists the lesson-form options by display name and preselects the option whose name equals
	 * the current value; with no match, -1 is passed as the checked position. Matching is by
	 * value, not key, so if two options share a name the later one is preselected.
	 */
	final void showLessonFormPicker() {
		if(info.mLessonFormsOpts != null && info.mLessonFormsOpts.size() > 0) {
			formValues = new String[info.mLessonFormsOpts.size()];
			int leftChoice = -1;
			for(int i= 0; i < info.mLessonFormsOpts.size(); i++) {
				formValues[i] = ((InputItemInfo) info.mLessonFormsOpts.get(i)).value;
				if(info.mLessonForms.value != null && info.mLessonForms.value.equals(formValues[i])) {
					leftChoice = i;
				}
			}
			
			ChoicePage choicePage = new ChoicePage(getContext());
			choicePage.setTitle("选择课程形式");
			choicePage.setSingleChoiceItems(formValues, leftChoice, new LessonFormChoiceListener(this, choicePage));
			Main.getInstance().popupPage(choicePage);
		}
	}
	
	/**
	 * Shows the schedule block only for the lesson form that isOnlineLesson matches. checkInput
	 * validates the schedule fields under the same test, so the two must change together.
	 */
	final void updateLessonSection() {
		if(isOnlineLesson()) {
			scheduleLayout.setVisibility(View.VISIBLE);
		} else {
			scheduleLayout.setVisibility(View.GONE);
		}
	}
	
	private boolean isOnlineLesson() {
		return formKey != null && formKey.equals("432aca3a1e345e339f35a30c8f65edce");
	}
	
	/**
	 * Same pattern as showLessonFormPicker, but over the teaching-mode options. The choice also
	 * feeds giveKey and therefore isRangeFixed.
	 */
	final void showLessonGivePicker() {
		if(info.mLessonGiveOpts != null && info.mLessonGiveOpts.size() > 0) {
			giveValues = new String[info.mLessonGiveOpts.size()];
			int leftChoice = -1;
			for(int i= 0; i < info.mLessonGiveOpts.size(); i++) {
				giveValues[i] = ((InputItemInfo) info.mLessonGiveOpts.get(i)).value;
				if(info.mLessonGive.value != null && info.mLessonGive.value.equals(giveValues[i])) {
					leftChoice = i;
				}
			}
			
			ChoicePage choicePage = new ChoicePage(getContext());
			choicePage.setTitle("选择授课方式");
			choicePage.setSingleChoiceItems(giveValues, leftChoice, new LessonGiveChoiceListener(this, choicePage));
			Main.getInstance().popupPage(choicePage);
		}
	}
	
	/**
	 * Opens the tag list for the tags of the current training type (selectedInfo), seeded from the
	 * stored tag key with its prefix cut. Nothing opens when the selected type has no tags or
	 * info.mTags is null.
	 */
	final void showTagPicker() {
		if(hasItems(selectedInfo.options)) {
			InputItemInfo tierInfo = tagItem.getItemInfo();
			ArrayList<InputItemInfo> subordinateOptions = new ArrayList<InputItemInfo>();
			if(info.mTags != null) {
				TagListPage tagListPage = new TagListPage(getContext());
				String str = info.mTags.key;
				if(str != null && str.contains("-")) {
					int first = str.indexOf("-");
					if(first != -1) {
						str = str.substring(first + 1);
					}
				}
				// str is the tag key after the prefix is removed; a null mTags.key leaves
				// defaultArray null.
				String[] defaultArray = str != null ? str.split(",") : null;
				if(defaultArray != null) {
					subordinateOptions.clear();
					// Example: "t-a,b" becomes "a,b" and yields two placeholder items with keys a
					// and b for multi-select; "t-a" becomes "a", which is written into the tag
					// row's own item as its key and passed as a single placeholder.
					if(defaultArray.length > 1) {
						InputItemInfo[] itemInfoArray = new InputItemInfo[defaultArray.length]; 
						for(int i = 0; i < defaultArray.length; i++) {
							itemInfoArray[i] = new InputItemInfo();
							itemInfoArray[i].key = defaultArray[i];
							subordinateOptions.add(itemInfoArray[i]);
						}
					} else {
						tierInfo.key = str;
						InputItemInfo itemInfo = new InputItemInfo();
						itemInfo.key = tierInfo.key;
						subordinateOptions.add(itemInfo);
					}
				}
				
				// Single-select passes tierInfo as the current pick; multi-select passes the
				// placeholders and uses mTags.maxChoice as the limit. Both return through
				// applyTags.
				if(this.info.mTags.choiceType == 1) {
					tagListPage.setSingleSelect(selectedInfo.options, tierInfo, new TagSingleListener(this));
				} else if(this.info.mTags.choiceType == 2) {
					tagListPage.setMultiSelect(selectedInfo.options, subordinateOptions, new TagMultiListener(this), this.info.mTags.maxChoice);
				}
				Main.getInstance().popupPage(tagListPage);
			}
		}
	}
	
	/**
	 * Runs on LoadTask's worker thread. It sends token, user id, goods id and operate; when no
	 * config is available the object stays empty but the request is still made. A null return
	 * appears as an access failure.
	 */
	final EditTrainInfo getGoodsInfo() {
		JSONObject object = new JSONObject();
		try {
			ConfigInfo configInfo = Configure.getConfigInfo(false);
			if(configInfo != null) {
				object.put("access_token", configInfo.strToken);
				object.put("user_id", Configure.getLoginUid());
				object.put("goods_id", goodsId);
				object.put("operate", operate);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.getEditTrainInit(object);
	}
	
	/**
	 * Pulls typed values from the InputItem rows and the keyword box back into info, and refreshes
	 * the detail JSON string from contentJson. checkInput and hasUnsavedChanges call it first so
	 * they see what is on screen; values set through pickers are already in info and are not
	 * touched here.
	 */
	private void getInputContentData() {
		info.mGoodsName = goodsNameItem.getItemInfo();
		info.mLessonRecruit = recruitItem.getItemInfo();
		info.mLessonFee = feeItem.getItemInfo();
		info.mRemark = remarkItem.getItemInfo();
		info.mLessonPeriod = periodItem.getItemInfo();
		info.mLessonQuantity = quantityItem.getItemInfo();
		info.mLessonDuration = durationItem.getItemInfo();
		
		info.mOtherTips.value = otherTipsEdit.getText().toString();
		
		if(info.mDetailInfo != null) {
			info.mDetailInfo.JSONStr = contentJson != null ? contentJson.toString() : null;
		}
	}
	
	/**
	 * Returns code 1 when every required field has a value. Otherwise it returns code -1 with the
	 * message of the first missing field, checked in form order. Each check is skipped when its
	 * item is null, so the loaded record decides which fields are required.
	 */
	final PageDataInfo.ResultMessage checkInput() {
		PageDataInfo.ResultMessage resultMsg = new PageDataInfo.ResultMessage();
		getInputContentData();
		if(info.mGoodsStyle !=null && (info.mGoodsStyle.key == null || info.mGoodsStyle.key.length() <= 0)) {
			resultMsg.code = -1;
			resultMsg.msg = info.mGoodsStyle.tips;
		} else if(info.mTags != null && selectedInfo != null && hasItems(selectedInfo.options)
				&& tagItem.getVisibility() == View.VISIBLE
				&& (info.mTags.key == null || info.mTags.key.length() <= 0)) {
			resultMsg.code = -1;
			resultMsg.msg = info.mTags.tips;
		} else if(info.mOtherTips !=null && isSpecialKey(info.mGoodsStyle.key) && (info.mOtherTips.value == null || info.mOtherTips.value.length() <= 0)) {
			resultMsg.code = -1;
			resultMsg.msg = info.mOtherTips.tips;
		} else if(info.mCover !=null && (info.mCover.coverImg == null || info.mCover.coverImg.length() <= 0)) {
			resultMsg.code = -1;
			resultMsg.msg = info.mCover.coverTips;
		} else if(info.mGoodsName !=null && (info.mGoodsName.value == null || info.mGoodsName.value.length() <= 0)) {
			resultMsg.code = -1;
			resultMsg.msg = info.mGoodsName.tips;
		} else if(info.mDeadLine !=null && (info.mDeadLine.value == null || info.mDeadLine.value.length() <= 0)) {
			resultMsg.code = -1;
			resultMsg.msg = info.mDeadLine.tips;
		} else if(info.mLessonTarget !=null && (info.mLessonTarget.value == null || info.mLessonTarget.value.length() <= 0)) {
			// These three use fixed messages, while the checks above use the tips text that came
			// with each item.
			resultMsg.code = -1;
			resultMsg.msg = "请编辑课程目标";
		} else if(info.mLessonPoints !=null && (info.mLessonPoints.value == null || info.mLessonPoints.value.length() <= 0)) {
			resultMsg.code = -1;
			resultMsg.msg = "请编辑课程亮点";
		} else if(info.mLessonOutline !=null && (info.mLessonOutline.value == null || info.mLessonOutline.value.length() <= 0)) {
			resultMsg.code = -1;
			resultMsg.msg = "请编辑课程大纲";
		} else if(info.mLessonForms !=null && (info.mLessonForms.key == null || info.mLessonForms.key.length() <= 0)) {
			resultMsg.code = -1;
			resultMsg.msg = info.mLessonForms.tips;
		} else if(info.mLessonGive !=null && (info.mLessonGive.key == null || info.mLessonGive.key.length() <= 0)) {
			resultMsg.code = -1;
			resultMsg.msg = info.mLessonGive.tips;
		} else if(info.mShowRange !=null && (info.mShowRange.key == null || info.mShowRange.key.length() <= 0)) {
			resultMsg.code = -1;
			resultMsg.msg = info.mShowRange.tips;
		} else if(info.mLessonRecruit !=null && (info.mLessonRecruit.value == null || info.mLessonRecruit.value.length() <= 0)) {
			resultMsg.code = -1;
			resultMsg.msg = "请输入招生名额";
		} else if(info.mLessonFee !=null && (info.mLessonFee.value == null || info.mLessonFee.value.length() <= 0)) {
			resultMsg.code = -1;
			resultMsg.msg = "请输入课程学费";
		} else {
			// Address, start date, time, count, duration and period are required only when
			// isOnlineLesson holds, the same test that shows the schedule block. The address row
			// sits outside that block but is checked here under the same test, and each failure
			// returns at once.
			if(isOnlineLesson()) {
				if(info.mLessonAddress !=null && (info.mLessonAddress.value == null || info.mLessonAddress.value.length() <= 0)) {
					resultMsg.code = -1;
					resultMsg.msg = "请输入上课地址";
					return resultMsg;
				}
				if(info.mLessonBegins !=null && (info.mLessonBegins.value == null || info.mLessonBegins.value.length() <= 0)) {
					resultMsg.code = -1;
					resultMsg.msg = "请选择开课时间";
					return resultMsg;
				}
				if(info.mLessonTime !=null && (info.mLessonTime.value == null || info.mLessonTime.value.length() <= 0)) {
					resultMsg.code = -1;
					resultMsg.msg = "请选择培训时间";
					return resultMsg;
				}
				if(info.mLessonQuantity !=null && (info.mLessonQuantity.value == null || info.mLessonQuantity.value.length() <= 0)) {
					resultMsg.code = -1;
					resultMsg.msg = "请输入课程数量";
					return resultMsg;
				}
				if(info.mLessonDuration !=null && (info.mLessonDuration.value == null || info.mLessonDuration.value.length() <= 0)) {
					resultMsg.code = -1;
					resultMsg.msg = "请输入课程时长";
					return resultMsg;
				}
				if(info.mLessonPeriod !=null && (info.mLessonPeriod.value == null || info.mLessonPeriod.value.length() <= 0)) {
					resultMsg.code = -1;
					resultMsg.msg = "请输入课程周期";
					return resultMsg;
				}
			}
			// The detail is checked last and on contentJson, so content parsed at load and content
			// returned by the detail editor both count.
			if(contentJson == null || contentJson.length() <= 0) {
				resultMsg.code = -1;
				resultMsg.msg = "请编辑图文详情";
			} else {
				resultMsg.code = 1;
			}
		}
		
		return resultMsg;
	}
	
	/**
	 * Syncs typed input into info, then reports a change only when compareTo returns -1 against
	 * the snapshot. If info is still null because loading has not finished, or there is no
	 * snapshot, the page counts as unchanged and back exits directly.
	 */
	private boolean hasUnsavedChanges() {
		if(info != null) {
			getInputContentData();
			if(originalInfo != null) {
				if(info.compareTo(originalInfo) == -1) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Hides the keyboard and asks whether to save. Discarding closes the alert and this page;
	 * saving closes the alert and replays the save button's click, so the same validation runs.
	 */
	private void showAlertExitPage() {
		Utils.hideInput((Activity)getContext());
		
		AlertPage alertPage = new AlertPage(getContext());
		alertPage.setText("", "你还未保存资料的编辑，\n是否要保存本次修改？");
		alertPage.setNegativeButton("不保存", new ExitDiscardListener(this, alertPage));
		alertPage.setPositiveButton("保存", new ExitSaveListener(this, alertPage));
		Main.getInstance().popupPage(alertPage);
	}
	
	/**
	 * Shows the spinner and sends the edit on a worker thread; SubmitTask hides the spinner once
	 * the answer has been posted back.
	 */
	final void submitEdit() {
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new SubmitTask(this)).start();
	}
	
	/**
	 * Sets the change_content flag. A missing current detail or a null snapshot string counts as
	 * changed; otherwise the current JSON string is compared with the snapshot's.
	 */
	private boolean isDetailChanged() {
		return info.mDetailInfo == null 
				|| originalInfo.mDetailInfo.JSONStr == null
				|| info.mDetailInfo == null
				|| !info.mDetailInfo.JSONStr.equals(originalInfo.mDetailInfo.JSONStr);
	}
	
	/**
	 * All three constructors build the same view tree through initalize, so the view fields exist
	 * before setParams starts loading.
	 */
	public TrainEditPage(Context context) {
		super(context);
		initalize(context);
	}
	
	public TrainEditPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initalize(context);
	}
	
	public TrainEditPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initalize(context);
	}
	
	/**
	 * Builds the view tree once. The title bar comes first so the scroll view can be placed below
	 * it; then the rows go into contentLayout in display order and the schedule rows into
	 * scheduleLayout; the spinner and status tips are added last, centred over everything.
	 */
	public void initalize(Context context) {
		this.setBackgroundColor(getResources().getColor(R.color.list_dark_gray));
		
		// titlebar
		RelativeLayout.LayoutParams titlebarLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout titlebarLayout = new RelativeLayout(context);
		titlebarLayout.setBackgroundResource(R.drawable.theme_titlebar_bg);
		this.addView(titlebarLayout, titlebarLayoutParams);
		// The id lets the scroll view's BELOW rule refer to the title bar, and it is read through
		// getId() when that rule is added further down.
		titlebarLayout.setId(1);
		
		RelativeLayout.LayoutParams titleTextViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleTextView = new TextView(context);
		titleTextView.setText("服务详情");
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleTextView.setTextColor(0xff333333);
		titlebarLayout.addView(titleTextView, titleTextViewLayoutParams);
		
		RelativeLayout.LayoutParams backBtnLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backBtnLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(
				R.drawable.nvsheng_back_normal_icon,
				R.drawable.nvsheng_back_down_icon);
		backButton.setOnClickListener(clickListener);
		titlebarLayout.addView(backButton, backBtnLayoutParams);
		
		RelativeLayout.LayoutParams saveBtnLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		saveBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		saveBtnLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		saveButton = new TextView(context);
		saveButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		saveButton.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
		saveButton.setText("保存");
		saveButton.setGravity(Gravity.CENTER);
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		// Both title-bar buttons use the shared listener, which handles back before checking
		// whether info is loaded.
		saveButton.setOnClickListener(clickListener);
		titlebarLayout.addView(saveButton, saveBtnLayoutParams);
		
		// content
		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(0, 0 , 0, Utils.getRealPixel2(30));
		contentLayout.setBackgroundColor(0xfff5f5f5);
		
		RelativeLayout.LayoutParams concentScrollViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		concentScrollViewLayoutParams.addRule(RelativeLayout.BELOW, titlebarLayout.getId());
		
		// VisibleChangeListener hides this scroll view while the status tips are showing and
		// brings it back when they are hidden.
		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		scrollView.addView(contentLayout);
		this.addView(scrollView, concentScrollViewLayoutParams);
				
		// input
		LinearLayout.LayoutParams attributeItemLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		trainTypeItem = new AttributeItem(context);
		trainTypeItem.setTitleText("培训类型");
		trainTypeItem.setAttributeText("请选择");
		trainTypeItem.setOnClickListener(clickListener);
		contentLayout.addView(trainTypeItem, attributeItemLayoutParams);
		
		LinearLayout.LayoutParams otherTipsLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		otherTipsEdit = new EditText(context);
		otherTipsEdit.setTextColor(0xffaaaaaa);
		otherTipsEdit.setHintTextColor(0xffbbbbbb);
		otherTipsEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		otherTipsEdit.setHint("填写您的服务关键字");
		otherTipsEdit.setBackgroundColor(0xffffffff);
		otherTipsEdit.setSingleLine();
		otherTipsEdit.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		otherTipsEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		contentLayout.addView(otherTipsEdit, otherTipsLayoutParams);
		// Hidden until updateOptionVisibility finds a training type matched by isSpecialKey.
		otherTipsEdit.setVisibility(View.GONE);
		
		LinearLayout.LayoutParams tagItemLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		tagItem = new AttributeItem(context);
		tagItem.setTitleText("标签");
		tagItem.setAttributeHintText("时尚-文艺");
		tagItem.setOnClickListener(clickListener);
		contentLayout.addView(tagItem, tagItemLayoutParams);
		// Hidden until the selected training type turns out to have tags.
		tagItem.setVisibility(View.GONE);
		
		LinearLayout.LayoutParams coverItemLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		coverItemLayoutParams.topMargin = Utils.getRealPixel2(30);
		coverItem = new CoverAndWorkItem(context);
		coverItem.setUploadWorksImage(false);
		contentLayout.addView(coverItem, coverItemLayoutParams);
		
		LinearLayout.LayoutParams goodsNameLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		goodsNameLayoutParams.topMargin = Utils.getRealPixel2(30);
		goodsNameItem = new InputItem(context);
		goodsNameItem.setItemHint(null, "请输入名称");
		goodsNameItem.setItem("服务名称", null);
		contentLayout.addView(goodsNameItem, goodsNameLayoutParams);
		
		LinearLayout.LayoutParams deadlineItemLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		deadlineItem = new AttributeItem(context);
		deadlineItem.setTitleText("截止日期");
		deadlineItem.setAttributeText("选择");
		deadlineItem.setOnClickListener(clickListener);
		contentLayout.addView(deadlineItem, deadlineItemLayoutParams);
		
		LinearLayout.LayoutParams lessonTargetLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		lessonTargetLayoutParams.topMargin = Utils.getRealPixel2(30);
		lessonTargetItem = new AttributeItem(context);
		lessonTargetItem.setTitleText("课程目标");
		lessonTargetItem.setAttributeText("编辑");
		lessonTargetItem.setOnClickListener(clickListener);
		lessonTargetItem.showBottomLine();
		contentLayout.addView(lessonTargetItem, lessonTargetLayoutParams);
		
		LinearLayout.LayoutParams lessonPointsLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		lessonPointsItem = new AttributeItem(context);
		lessonPointsItem.setTitleText("课程亮点");
		lessonPointsItem.setAttributeText("编辑");
		lessonPointsItem.showBottomLine();
		lessonPointsItem.setOnClickListener(clickListener);
		contentLayout.addView(lessonPointsItem, lessonPointsLayoutParams);
		
		LinearLayout.LayoutParams lessonOutlineLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		lessonOutlineItem = new AttributeItem(context);
		lessonOutlineItem.setTitleText("课程大纲");
		lessonOutlineItem.setAttributeText("编辑");
		lessonOutlineItem.setOnClickListener(clickListener);
		contentLayout.addView(lessonOutlineItem, lessonOutlineLayoutParams);
		
		LinearLayout.LayoutParams lessonFormsLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		lessonFormsLayoutParams.topMargin = Utils.getRealPixel2(30);
		lessonFormsItem = new AttributeItem(context);
		lessonFormsItem.setTitleText("课程形式");
		lessonFormsItem.setAttributeText("选择");
		lessonFormsItem.showBottomLine();
		lessonFormsItem.setOnClickListener(clickListener);
		contentLayout.addView(lessonFormsItem, lessonFormsLayoutParams);
		
		LinearLayout.LayoutParams lessonGiveLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		lessonGiveItem = new AttributeItem(context);
		lessonGiveItem.setTitleText("授课方式");
		lessonGiveItem.setAttributeText("选择");
		lessonGiveItem.showBottomLine();
		lessonGiveItem.setOnClickListener(clickListener);
		contentLayout.addView(lessonGiveItem, lessonGiveLayoutParams);
		
		LinearLayout.LayoutParams showRangeLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		showRangeItem = new AttributeItem(context);
		showRangeItem.setTitleText("招生范围");
		showRangeItem.setAttributeText("选择");
		showRangeItem.setOnClickListener(clickListener);
		showRangeItem.showBottomLine();
		contentLayout.addView(showRangeItem, showRangeLayoutParams);
		
		LinearLayout.LayoutParams lessonAddressLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		lessonAddressItem = new AttributeItem(context);
		lessonAddressItem.setTitleText("上课地址");
		lessonAddressItem.setAttributeText("必填");
		lessonAddressItem.setOnClickListener(clickListener);
		contentLayout.addView(lessonAddressItem, lessonAddressLayoutParams);
		
		LinearLayout.LayoutParams recruitLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		recruitLayoutParams.topMargin = Utils.getRealPixel2(30);
		recruitItem = new InputItem(context);
		recruitItem.setItemHint(null, "名");
		recruitItem.setItem("招生名额", null);
		contentLayout.addView(recruitItem, recruitLayoutParams);
		
		LinearLayout.LayoutParams feeLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		feeItem = new InputItem(context);
		feeItem.setItemHint(null, "元");
		feeItem.setItem("课程学费", null);
		contentLayout.addView(feeItem, feeLayoutParams);
		
		LinearLayout.LayoutParams remarkLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		remarkItem = new InputItem(context);
		remarkItem.setItemHint(null, "输入备注");
		remarkItem.setItem("备注", null);
		remarkItem.setLineVisibility(false);
		contentLayout.addView(remarkItem, remarkLayoutParams);
		
		LinearLayout.LayoutParams scheduleLayoutLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scheduleLayoutLayoutParams.topMargin = Utils.getRealPixel2(30);
		// Holds the schedule rows so updateLessonSection can show or hide them with a single call.
		scheduleLayout = new LinearLayout(context);
		scheduleLayout.setBackgroundColor(Color.WHITE);
		scheduleLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(scheduleLayout, scheduleLayoutLayoutParams);
		
		LinearLayout.LayoutParams beginsLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		beginsItem = new AttributeItem(context);
		beginsItem.setTitleText("开课日期");
		beginsItem.setAttributeText("选择");
		beginsItem.showBottomLine();
		beginsItem.setOnClickListener(clickListener);
		scheduleLayout.addView(beginsItem, beginsLayoutParams);
		
		LinearLayout.LayoutParams timeLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		timeItem = new AttributeItem(context);
		timeItem.setTitleText("培训时间");
		timeItem.setAttributeText("选择");
		timeItem.showBottomLine();
		timeItem.setOnClickListener(clickListener);
		scheduleLayout.addView(timeItem, timeLayoutParams);
		
		LinearLayout.LayoutParams periodLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		periodItem = new InputItem(context);
		periodItem.setItemHint(null, "每逢周六");
		periodItem.setItem("课程周期", null);
		scheduleLayout.addView(periodItem, periodLayoutParams);
		
		LinearLayout.LayoutParams quantityLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		quantityItem = new InputItem(context);
		quantityItem.setItemHint(null, "节");
		quantityItem.setItem("课程数量", null);
		scheduleLayout.addView(quantityItem, quantityLayoutParams);
		
		LinearLayout.LayoutParams durationLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		durationItem = new InputItem(context);
		durationItem.setItemHint(null, "小时");
		durationItem.setItem("课程时长", null);
		durationItem.setLineVisibility(false);
		scheduleLayout.addView(durationItem, durationLayoutParams);
		
		LinearLayout.LayoutParams detailAttributeItemLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		detailAttributeItemLayoutParams.topMargin = Utils.getRealPixel2(30);
		detailItem = new AttributeItem(context);
		detailItem.setTitleText("图文详情");
		detailItem.setAttributeText("编辑详情");
		detailItem.setOnClickListener(clickListener);
		contentLayout.addView(detailItem, detailAttributeItemLayoutParams);
		
		// progress and status tips
		RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressBarLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		this.addView(progressBar, progressBarLayoutParams);
		
		RelativeLayout.LayoutParams statusTipsLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		statusTipsLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Shows loading and failure states; its retry listener reloads the record through
		// loadEditInfo.
		statusTips = new StatusTips(context);
		this.addView(statusTips, statusTipsLayoutParams);
		statusTips.setVisibility(View.GONE);
		statusTips.setOnVisibleChangeListener(new VisibleChangeListener(this));
		statusTips.setOnRetryListener(new RetryListener(this));
	}
	
	@Override
	public boolean onBack() {
		// Returning true keeps the page open while the save-or-discard alert is on screen; without
		// changes the base class handles back.
		if(hasUnsavedChanges()) {
			showAlertExitPage();
			return true;
		}
		return super.onBack();
	}
	
	@Override
	public void onClose() {
		// Stops any pending cover download before the base class closes the page.
		imageLoader.stopAll();
		super.onClose();
	}
	
	/**
	 * Runs on SubmitTask's worker thread. It sends credentials and ids at the top level, the
	 * shared fields under common, the schedule fields under choice, the cover as an array, and the
	 * detail JSON with a change flag. A null info returns null without a request.
	 */
	public PageDataInfo.ResultMessage postEditTrainInfo() {
		if(info == null)
			return null;
		JSONObject object = new JSONObject();
		try {
			ConfigInfo configInfo = Configure.getConfigInfo(false);
			if(configInfo != null) {
				object.put("access_token", configInfo.strToken);
				object.put("user_id", Configure.getLoginUid());
				object.put("goods_id", info.mGoodsId);
				object.put("location_id", Configure.getLocationId());

				JSONObject commObject = new JSONObject();
				commObject.put("train_type", toJsonObject(info.mGoodsStyle));
				commObject.put("titles", toJsonObject(info.mGoodsName));
				commObject.put("lesson_target", toJsonObject(info.mLessonTarget));
				commObject.put("lesson_points", toJsonObject(info.mLessonPoints));
				commObject.put("lesson_outline", toJsonObject(info.mLessonOutline));
				commObject.put("lesson_forms", toJsonObject(info.mLessonForms));
				commObject.put("lesson_give", toJsonObject(info.mLessonGive));
				commObject.put("lesson_addr", toJsonObject(info.mLessonAddress));
				commObject.put("lesson_recruit", toJsonObject(info.mLessonRecruit));
				commObject.put("lesson_fee", toJsonObject(info.mLessonFee));
				commObject.put("remark", toJsonObject(info.mRemark));
				commObject.put("train_tags", toJsonObject(info.mTags));
				commObject.put("other_tags", toJsonObject(info.mOtherTips));
				// The range item is sent under common as location_id, separately from the
				// top-level location_id taken from Configure.
				commObject.put("location_id", toJsonObject(info.mShowRange));
				commObject.put("enter_deadline", toJsonObject(info.mDeadLine));
				object.put("common", commObject);
				
				JSONObject choiceObject = new JSONObject();
				choiceObject.put("lesson_begins", toJsonObject(info.mLessonBegins));
				choiceObject.put("lesson_time", toJsonObject(info.mLessonTime));
				choiceObject.put("lesson_period", toJsonObject(info.mLessonPeriod));
				choiceObject.put("lesson_quantity", toJsonObject(info.mLessonQuantity));
				choiceObject.put("lesson_duration", toJsonObject(info.mLessonDuration));
				object.put("choice", choiceObject);
				
				JSONArray coverArray = new JSONArray();
				// With no cover item the array is sent empty; otherwise it holds the one cover
				// image value.
				if(info.mCover != null) {
					coverArray.put(info.mCover.coverImg);
				}
				object.put("cover", coverArray);
				
				object.put("content", contentJson);
				object.put("change_content", isDetailChanged() ? 1 : 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ServiceUtils.postEditTrainInfo(object);
	}

	/**
	 * Installs a freshly loaded record. It binds every row, lets showOptionsForKey pick the tag or
	 * keyword row, copies the form and mode keys, starts the cover download, toggles the schedule
	 * block and parses the detail text. It must run on the UI thread, which is why LoadTask posts
	 * it through the handler.
	 */
	public void setPageInfo(EditTrainInfo info) {
		this.info = info;
		// The snapshot is taken before any binding or user edit, so it holds the loaded values
		// that hasUnsavedChanges compares against.
		originalInfo = (EditTrainInfo) this.info.copyInvalidValue();
		trainTypeItem.setItemInfo(this.info.mGoodsStyle);
		tagItem.setItemInfo(this.info.mTags);
		showOptionsForKey(this.info.mGoodsStyle);
		coverItem.setEditInfo(this.info.mCover);
		goodsNameItem.setItemInfo(this.info.mGoodsName);
		showRangeItem.setItemInfo(this.info.mShowRange);
		deadlineItem.setItemInfo(this.info.mDeadLine);
		lessonTargetItem.setItemInfo(this.info.mLessonTarget);
		lessonPointsItem.setItemInfo(this.info.mLessonPoints);
		lessonOutlineItem.setItemInfo(this.info.mLessonOutline);
		lessonFormsItem.setItemInfo(this.info.mLessonForms);
		lessonGiveItem.setItemInfo(this.info.mLessonGive);
		lessonAddressItem.setItemInfo(this.info.mLessonAddress);
		recruitItem.setItemInfo(this.info.mLessonRecruit);
		feeItem.setItemInfo(this.info.mLessonFee);
		remarkItem.setItemInfo(this.info.mRemark);
		beginsItem.setItemInfo(this.info.mLessonBegins);
		timeItem.setItemInfo(this.info.mLessonTime);
		periodItem.setItemInfo(this.info.mLessonPeriod);
		quantityItem.setItemInfo(this.info.mLessonQuantity);
		durationItem.setItemInfo(this.info.mLessonDuration);
		
		// formKey must be set before updateLessonSection below, because that method reads it to
		// show or hide the schedule block.
		formKey = this.info.mLessonForms.key;
		giveKey = this.info.mLessonGive.key;
		
		// The cover is downloaded only when a cover image value exists; CoverLoadCallback puts the
		// bitmap into the cover row when it arrives.
		if(this.info.mCover != null && this.info.mCover.coverImg != null) {
			imageLoader.dnImg(this.info.mCover.coverImg, this.info.mCover.coverSize, new CoverLoadCallback(this));
		}
		
		updateLessonSection();
		
		if(this.info.mDetailInfo != null) {
			parseContent(this.info.mDetailInfo.detailStr);
		}
	}
	
	@SuppressWarnings({ "rawtypes" })
	@Override
	public void setParams(HashMap params) {
		// Missing keys leave the previous goods id or operation in place. Loading starts in every
		// case, even when params is null.
		if(params != null) {
			if(params.containsKey("goods_id"))
				goodsId = (String) params.get("goods_id");
			if(params.containsKey("operate"))
				operate = (String) params.get("operate");
		}
		loadEditInfo();
	}

	/**
	 * One listener for every tappable view of the training edit page.
	 */
	static class TrainEditClickListener implements View.OnClickListener {
		final TrainEditPage page;

		TrainEditClickListener(TrainEditPage page) {
			this.page = page;
		}

		/**
		 * Back is handled before the null check so it works while loading. Every other tap is
		 * ignored until info is loaded, and hides the keyboard before it is routed.
		 */
		@Override
		public void onClick(View v) {
			if (v == page.backButton) {
				((Activity) page.getContext()).onBackPressed();
				return;
			}
			EditTrainInfo info = page.info;
			if (info == null) {
				return;
			}
			Utils.hideInput((Activity) page.getContext());
			if (v == page.saveButton) {
				// Validation runs first; only a code of 1 starts the upload, and any other code
				// shows the first missing-field message.
				PageDataInfo.ResultMessage result = page.checkInput();
				if (result.code == 1) {
					page.submitEdit();
				} else {
					Toast.makeText(page.getContext(), result.msg, Toast.LENGTH_SHORT).show();
				}
			} else if (v == page.trainTypeItem) {
				page.showTrainTypePicker();
			} else if (v == page.tagItem) {
				page.showTagPicker();
			} else if (v == page.showRangeItem) {
				page.showRangePicker();
			} else if (v == page.lessonFormsItem) {
				page.showLessonFormPicker();
			} else if (v == page.lessonGiveItem) {
				page.showLessonGivePicker();
			} else if (v == page.deadlineItem) {
				page.showInputPage(info.mDeadLine, page.deadlineItem);
			} else if (v == page.lessonTargetItem) {
				page.showInputPage(info.mLessonTarget, page.lessonTargetItem);
			} else if (v == page.lessonPointsItem) {
				page.showInputPage(info.mLessonPoints, page.lessonPointsItem);
			} else if (v == page.lessonOutlineItem) {
				page.showInputPage(info.mLessonOutline, page.lessonOutlineItem);
			} else if (v == page.lessonAddressItem) {
				page.showInputPage(info.mLessonAddress, page.lessonAddressItem);
			} else if (v == page.beginsItem) {
				page.showInputPage(info.mLessonBegins, page.beginsItem);
			} else if (v == page.timeItem) {
				page.showInputPage(info.mLessonTime, page.timeItem);
			} else if (v == page.detailItem) {
				// The detail editor is created by PageLoader and driven by method name through
				// callMethod. Its return listener converts the rich objects into the same {type,
				// content} JSON as parseContent, and earlier richObjects are passed in so
				// reopening shows the content already edited.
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
	 * Receives the text of a popup editor opened by showInputPage.
	 */
	static class InputResultListener implements OnResultReturnListener {
		final TrainEditPage page;
		private final InputItemInfo itemInfo;
		private final AttributeItem item;

		InputResultListener(TrainEditPage page, InputItemInfo itemInfo, AttributeItem item) {
			this.page = page;
			this.itemInfo = itemInfo;
			this.item = item;
		}

		@Override
		public void onResult(Object object) {
			// The result is cast to String and stored in the same item object the row shows, so
			// info sees the change at once.
			itemInfo.value = (String) object;
			item.setItemInfo(itemInfo);
		}
	}

	/**
	 * Stores the chosen training types as "leftKey-key1,key2" with their names joined by ",".
	 */
	static void applyTrainType(TrainEditPage page, InputItemInfo left, InputItemInfo[] chosen) {
		// Example: group key g and chosen items with keys a,b and names X,Y give key "g-a,b" and
		// value "X,Y". Null entries are skipped, and when nothing is chosen the stored type stays
		// unchanged.
		StringBuilder keys = new StringBuilder();
		StringBuilder values = new StringBuilder();
		for (int i = 0; chosen != null && i < chosen.length; i++) {
			if (chosen[i] == null) {
				continue;
			}
			if (keys.length() > 0) {
				keys.append(',');
				values.append(',');
			}
			keys.append(chosen[i].key);
			values.append(chosen[i].value);
		}
		if (keys.length() == 0) {
			return;
		}
		page.info.mGoodsStyle.key = (left != null && left.key != null ? left.key + "-" : "") + keys;
		page.info.mGoodsStyle.value = values.toString();
		page.trainTypeItem.setItemInfo(page.info.mGoodsStyle);
		// Re-running showOptionsForKey with the new key makes the tag or keyword row follow the
		// new training type.
		page.showOptionsForKey(page.info.mGoodsStyle);
	}

	/**
	 * Stores the single-choice result through applyTrainType and then closes the picker.
	 */
	static class TrainTypeSingleListener implements TierChoicePage.OnTierChoiceClickListener {
		final TrainEditPage page;
		private final TierChoicePage choicePage;

		TrainTypeSingleListener(TrainEditPage page, TierChoicePage choicePage) {
			this.page = page;
			this.choicePage = choicePage;
		}

		@Override
		public void onClick(View view, InputItemInfo itemInfo, InputItemInfo[] chosenItems) {
			applyTrainType(page, itemInfo, chosenItems);
			Main.getInstance().closePopupPage(choicePage);
		}
	}

	/**
	 * Same as TrainTypeSingleListener, for the multi-choice mode of the picker.
	 */
	static class TrainTypeMultiListener implements TierChoicePage.OnTierChoiceClickListener {
		final TrainEditPage page;
		private final TierChoicePage choicePage;

		TrainTypeMultiListener(TrainEditPage page, TierChoicePage choicePage) {
			this.page = page;
			this.choicePage = choicePage;
		}

		@Override
		public void onClick(View view, InputItemInfo itemInfo, InputItemInfo[] chosenItems) {
			applyTrainType(page, itemInfo, chosenItems);
			Main.getInstance().closePopupPage(choicePage);
		}
	}

	/**
	 * Keeps the checked enrolment ranges as the range's keys and names.
	 */
	static class ShowRangeChoiceListener implements ChoicePage4Train.OnLocationChoiceClickListener {
		final TrainEditPage page;
		private final ChoicePage4Train choicePage;

		ShowRangeChoiceListener(TrainEditPage page, ChoicePage4Train choicePage) {
			this.page = page;
			this.choicePage = choicePage;
		}

		@Override
		public void onClik(View v, int[] which) {
			InputItemInfo range = page.info.mShowRange;
			StringBuilder keys = new StringBuilder();
			StringBuilder values = new StringBuilder();
			java.util.Arrays.fill(page.rangeChecked, false);
			for (int i = 0; which != null && i < which.length; i++) {
				InputItemInfo option = (InputItemInfo) range.options.get(which[i]);
				page.rangeChecked[which[i]] = true;
				if (keys.length() > 0) {
					keys.append(',');
					values.append(',');
				}
				keys.append(option.key);
				values.append(option.value);
			}
			range.key = keys.toString();
			range.value = values.toString();
			page.showRangeItem.setItemInfo(range);
		}
	}

	/**
	 * Only closes the picker; it does not undo anything ShowRangeChoiceListener has already
	 * written.
	 */
	static class ShowRangeCancelListener implements View.OnClickListener {
		final TrainEditPage page;
		private final ChoicePage4Train choicePage;

		ShowRangeCancelListener(TrainEditPage page, ChoicePage4Train choicePage) {
			this.page = page;
			this.choicePage = choicePage;
		}

		@Override
		public void onClick(View v) {
			Main.getInstance().closePopupPage(choicePage);
		}
	}

	/**
	 * Copies the picked option into info and formKey, then calls updateLessonSection so the
	 * schedule block follows the new form before the picker closes.
	 */
	static class LessonFormChoiceListener implements ChoicePage.OnChoiceClickListener {
		final TrainEditPage page;
		private final ChoicePage choicePage;

		LessonFormChoiceListener(TrainEditPage page, ChoicePage choicePage) {
			this.page = page;
			this.choicePage = choicePage;
		}

		@Override
		public void onClick(View v, int position) {
			InputItemInfo option = (InputItemInfo) page.info.mLessonFormsOpts.get(position);
			page.info.mLessonForms.value = option.value;
			page.info.mLessonForms.key = option.key;
			page.formKey = option.key;
			page.lessonFormsItem.setItemInfo(page.info.mLessonForms);
			page.updateLessonSection();
			Main.getInstance().closePopupPage(choicePage);
		}
	}

	/**
	 * Also updates giveKey, so the next showRangePicker call sees the new isRangeFixed result; the
	 * range already stored is left unchanged.
	 */
	static class LessonGiveChoiceListener implements ChoicePage.OnChoiceClickListener {
		final TrainEditPage page;
		private final ChoicePage choicePage;

		LessonGiveChoiceListener(TrainEditPage page, ChoicePage choicePage) {
			this.page = page;
			this.choicePage = choicePage;
		}

		@Override
		public void onClick(View v, int position) {
			InputItemInfo option = (InputItemInfo) page.info.mLessonGiveOpts.get(position);
			page.info.mLessonGive.value = option.value;
			page.info.mLessonGive.key = option.key;
			page.giveKey = option.key;
			page.lessonGiveItem.setItemInfo(page.info.mLessonGive);
			Main.getInstance().closePopupPage(choicePage);
		}
	}

	/**
	 * Stores the chosen tags (keys joined by ",", names by ",") in the tags item.
	 */
	static void applyTags(TrainEditPage page, ArrayList tags) {
		// Unlike applyTrainType, no group prefix is added, and an empty or null list clears the
		// tags to an empty key and value.
		StringBuilder keys = new StringBuilder();
		StringBuilder values = new StringBuilder();
		for (int i = 0; tags != null && i < tags.size(); i++) {
			InputItemInfo tag = (InputItemInfo) tags.get(i);
			if (keys.length() > 0) {
				keys.append(',');
				values.append(',');
			}
			keys.append(tag.key);
			values.append(tag.value);
		}
		page.info.mTags.key = keys.toString();
		page.info.mTags.value = values.toString();
		page.tagItem.setItemInfo(page.info.mTags);
	}

	/**
	 * Stores the single-select result through applyTags.
	 */
	static class TagSingleListener implements TagListPage.OnTagChooseListener {
		final TrainEditPage page;

		TagSingleListener(TrainEditPage page) {
			this.page = page;
		}

		@Override
		public void onTagChoose(ArrayList tags) {
			applyTags(page, tags);
		}
	}

	/**
	 * Stores the multi-select result through applyTags, the same way as the single-select
	 * listener.
	 */
	static class TagMultiListener implements TagListPage.OnTagChooseListener {
		final TrainEditPage page;

		TagMultiListener(TrainEditPage page) {
			this.page = page;
		}

		@Override
		public void onTagChoose(ArrayList tags) {
			applyTags(page, tags);
		}
	}

	/**
	 * Fetches on the worker thread, then posts to the handler: a null record shows the failure
	 * tip, which offers retry; a loaded record hides the tip and binds through setPageInfo.
	 */
	static class LoadTask implements Runnable {
		final TrainEditPage page;

		LoadTask(TrainEditPage page) {
			this.page = page;
		}

		@Override
		public void run() {
			final EditTrainInfo info = page.getGoodsInfo();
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
	 * Uploads on the worker thread and reports through the handler. A null result is shown as a
	 * network problem; code 1 sends EDIT_GOODS_FINISH and closes the page; any other code shows
	 * the server's message.
	 */
	static class SubmitTask implements Runnable {
		final TrainEditPage page;

		SubmitTask(TrainEditPage page) {
			this.page = page;
		}

		@Override
		public void run() {
			final PageDataInfo.ResultMessage result = page.postEditTrainInfo();
			page.handler.post(new Runnable() {
				@Override
				public void run() {
					page.progressBar.setVisibility(View.GONE);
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
	 * Download progress is ignored; a null bitmap leaves the cover row as it was.
	 */
	static class CoverLoadCallback implements DnImg.OnDnImgListener {
		final TrainEditPage page;

		CoverLoadCallback(TrainEditPage page) {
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

	static class ExitDiscardListener implements View.OnClickListener {
		final TrainEditPage page;
		private final AlertPage alert;

		ExitDiscardListener(TrainEditPage page, AlertPage alert) {
			this.page = page;
			this.alert = alert;
		}

		/**
		 * Closes the alert and then the page itself, so edits held in info are dropped with the
		 * page.
		 */
		@Override
		public void onClick(View v) {
			Main.getInstance().closePopupPage(alert);
			Main.getInstance().closePopupPage(page);
		}
	}

	static class ExitSaveListener implements View.OnClickListener {
		final TrainEditPage page;
		private final AlertPage alert;

		ExitSaveListener(TrainEditPage page, AlertPage alert) {
			this.page = page;
			this.alert = alert;
		}

		/**
		 * performClick runs the same path as tapping save, so a failed validation leaves the page
		 * open and shows the missing-field message.
		 */
		@Override
		public void onClick(View v) {
			Main.getInstance().closePopupPage(alert);
			page.saveButton.performClick();
		}
	}

	static class VisibleChangeListener implements StatusTips.OnVisibleChangeListener {
		final TrainEditPage page;

		VisibleChangeListener(TrainEditPage page) {
			this.page = page;
		}

		/**
		 * Keeps the form and the status tips from showing at the same time.
		 */
		@Override
		public void onVisibleChanged(boolean visible) {
			page.scrollView.setVisibility(visible ? View.GONE : View.VISIBLE);
		}
	}

	static class RetryListener implements StatusTips.OnRetryListener {
		final TrainEditPage page;

		RetryListener(TrainEditPage page) {
			this.page = page;
		}

		/**
		 * Reloads through loadEditInfo, which shows the loading tip again.
		 */
		@Override
		public void onRetry() {
			page.loadEditInfo();
		}
	}
}
