/*
 * Builds and drives an editing page for a photo service listing: it fetches the listing on a
 * background thread, fills a column of attribute rows, an inline name field and cover and
 * sample-image items, lets the user change fields through popup pages, then validates and posts
 * the record. Data enters through setParams, which starts loadEditInfo; LoadEditInfoTask hands the
 * fetched record to setPageInfo, which keeps it as photoInfo and takes a cloned baseline in
 * originalInfo. Popup listeners write edits into photoInfo's InputItemInfo objects, refresh the
 * matching row and set the modified flag. Saving first syncs every row into photoInfo through
 * validateEditInfo, then SaveEditInfoTask posts on a worker thread and returns to the UI through
 * the shared Handler. Back navigation asks whether to save whenever hasUnsavedChanges reports a
 * difference.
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

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.TierChoicePage;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.CoverAndWorkItem;
import com.gardenix.ctrls.edit.EditUtils;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.ctrls.edit.PopupInputPage;
import com.gardenix.ctrls.edit.TagListPage;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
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

public class PhotoService extends BasePage {
    
    /**
     * Live record being edited. It stays null until the first load succeeds, and until then the
     * click listener ignores every tap except the back button.
     */
    EditPhotoInfo photoInfo;
    /**
     * Set by every popup result listener. hasUnsavedChanges treats it as a change even when the
     * compared field values match the baseline.
     */
    boolean modified = false;
    
    String[] optionKeys;
    
    AttributeItem tagsItem;
    AttributeItem styleItem;
    AttributeItem vipPackageItem;
    AttributeItem addressItem;
    AttributeItem descriptionItem;
    AttributeItem normalPackageItem;
    AttributeItem simplifyPackageItem;
    
    CoverAndWorkItem coverItem;
    CoverAndWorkItem worksItem;
    
    /**
     * Baseline for change detection, cloned from photoInfo in setPageInfo. backupEditInfo then
     * gives it fresh tags, address and description objects that hold the values seen at load time,
     * so these three are separate objects from the ones later edited in photoInfo.
     */
    private EditPhotoInfo originalInfo;
    
    /**
     * Loading and failure overlay. While it is visible, its visibility listener hides the scroll
     * view, and its retry listener starts the load again.
     */
    StatusTips statusTips;
    ProgressBar progressBar;
    
    TextView saveButton;
    ImageButton backButton;
    
    ScrollView scrollView;
    
    private RelativeLayout titleBar;
    private LinearLayout contentLayout;
    private RelativeLayout packageTitleLayout;
    private RelativeLayout.LayoutParams relativeParams;
    private LinearLayout.LayoutParams linearParams;
    
    private TextView packageTitleView;
    private InputItem goodsNameItem;
    
	/**
	 * Read from setParams and sent with operate by getEditPhotoInit to select the record the
	 * server returns.
	 */
	private String goodsId;
	String operate;
	
    /**
     * Downloads the cover and sample images requested in setPageInfo. onClose stops any downloads
     * still pending.
     */
    private DnImg imageLoader = new DnImg();
    
    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the page. Both
     * worker tasks post their results through it so that views are touched on that thread.
     */
    Handler handler = new Handler();
    /**
     * One listener shared by the back button, save button and every tappable row. It dispatches on
     * the identity of the clicked view.
     */
    private View.OnClickListener clickListener = new PhotoServiceClickListener(this);
    
    
	/**
	 * Every constructor runs the superclass setup first and then builds the same view tree through
	 * initialize.
	 */
	public PhotoService(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }
    
    public PhotoService(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public PhotoService(Context context) {
        super(context);
        initialize(context);
    }
    
    /**
     * Shows the loading state and fetches the record on a new thread. LoadEditInfoTask either
     * feeds the result to setPageInfo or shows the failure state. The retry listener calls this
     * method again.
     */
    private void loadEditInfo() {
    	statusTips.showLoading();
    	new Thread(new LoadEditInfoTask(this)).start();
	}
	
	/**
	 * Opens a text popup prefilled with the item's current value and its length limit.
	 * ItemInputResultListener writes the entered text back into this same itemInfo object, so
	 * photoInfo sees the change without a separate copy step.
	 */
	private void showInputPopup(InputItemInfo itemInfo, String title) {
		PopupInputPage page = new PopupInputPage(getContext());
		page.setTitleText(title);
		page.setText(itemInfo.value);
		page.setLimitNum(itemInfo.intputLength);
		page.setOnResultReturnListener(new ItemInputResultListener(this, itemInfo));
		Main.getInstance().popupPage(page);
	}

	/**
	 * packageType is the view id of the tapped package row (7, 8 or 9, set in initialize). It
	 * picks the hint text and is also handed to the save listener, which uses it to route the
	 * edited rows back to the same AttributeItem. Any other id opens the page with no hint set.
	 */
	private void showServicePackagePage(ArrayList packageInfo, int packageType) {
		StandardServicePage servicePage = new StandardServicePage(getContext());
		servicePage.setPageInfo(packageInfo);
		
		if (packageType == normalPackageItem.getId()) {
			servicePage.setPackageTips("请填写套餐名称、价格及服务标准");
		} else if (packageType == simplifyPackageItem.getId()) {
			servicePage.setPackageTips("此服务只含拍摄+修片价格，请按需填写");
		} else if (packageType == vipPackageItem.getId()) {
			servicePage.setPackageTips("此服务为选填，请按需填写套餐内容");
		}
		servicePage.setOnSaveListener(new ServicePackageSaveListener(this, packageType));
		Main.getInstance().popupPage(servicePage);
	}

	/**
	 * Returns false for both null and empty lists and true only when at least one element exists.
	 * Example: null gives false, [] gives false, [x] gives true.
	 */
	private boolean isNotEmpty(ArrayList arrayList) {
		boolean bFlag = false;
		
		if (arrayList == null) {
		}
		else if (arrayList.size() > 0) {
			bFlag = true;
		}
		return bFlag;
	}

	/**
	 * Opens the tier choice page with the current style preselected. It does nothing when the
	 * record has no style options. The stored key is parsed in the format written by applyStyle,
	 * and each key is matched against every item of every tier to find both the item indexes and
	 * the tier they belong to.
	 */
	final void showStyleChoice() {
        String chosenTierKey = null;
        
        // mGoodsStyle is dereferenced here with no null check, so a record with options must also
        // carry a style item.
        if (photoInfo.mGoodsOptions != null && photoInfo.mGoodsOptions.mOptios != null) {
        	String styleKey = photoInfo.mGoodsStyle.key;
        	int[] chosenItemIndexes = null;
        	int chosenTierIndex = 0;
            
            if (styleKey != null) {
	        	// Drops the tier prefix written by applyStyle. Example: "10-3,5" becomes "3,5",
	        	// and a key with no "-" is used whole.
	        	if (styleKey.contains("-")) {
	        		int pos = styleKey.indexOf("-");
	        		if (pos != -1) {
	        			styleKey = styleKey.substring(pos + 1);
	        		}
	        	}
	        	
	        	// Example: "3,5" gives ["3","5"], so the index array gets two slots that are
	        	// filled in the order matches are found while walking tiers and items.
	        	String[] styleKeys = styleKey.split(",");
	        	if (styleKeys != null && styleKeys.length > 0) {
	        		chosenItemIndexes = new int[styleKeys.length];
	        		int l = 0;
	        		// Each match records the item's position within its own tier, j, not a global
	        		// index. chosenTierKey ends up as the key of the tier holding the last match
	        		// found.
	        		for (int i = 0; i < photoInfo.mGoodsOptions.mOptios.size(); i++) {
	        			TierChoicePage.ChoiceOptionInfo choiceOptionInfo = (TierChoicePage.ChoiceOptionInfo) photoInfo.mGoodsOptions.mOptios.get(i);
	        			if (choiceOptionInfo.mItems != null) {
	        				for (int j = 0; j < choiceOptionInfo.mItems.size(); j++) {
	        					InputItemInfo item = (InputItemInfo) choiceOptionInfo.mItems.get(j);
	            				for (String it: styleKeys) {
	            					if (it.equals(item.key)) {
	            						chosenItemIndexes[l++] = j;
		            					chosenTierKey = choiceOptionInfo.key;
	            					}
	            				}
	        				}
	        			}
	        		}
	        		// Looks up the matched tier's position among the left-hand tier items.
	        		// Example: if the matched tier key equals mLeftItems[2].key, chosenTierIndex
	        		// becomes 2. With no match, the index stays 0.
	        		if (chosenTierKey != null && photoInfo.mGoodsOptions.mLeftItems != null) {
	        			for (int i = 0; i < photoInfo.mGoodsOptions.mLeftItems.size(); i++) {
	        				InputItemInfo tritem = (InputItemInfo) photoInfo.mGoodsOptions.mLeftItems.get(i);
		        			if (chosenTierKey.equals(tritem.key)) {
		        				chosenTierIndex = i;
		        			}
	        			}
	        		}
	        	}
            }
        
	        // With no stored style key, the index array is still null. The page is then opened on
	        // tier 0 with a single item index of -1.
	        if (chosenTierIndex < 0 || chosenItemIndexes == null) {
	        	chosenTierIndex = 0;
	        	chosenItemIndexes = new int[] {-1};
	        }

	        TierChoicePage choicePage = new TierChoicePage(getContext());
	        // choiceType 1 passes only the first item index, and choiceType 2 passes the whole
	        // array. Both listeners end in applyStyle and close the page. Any other choiceType
	        // still opens the page, but neither choice mode is set.
	        if (photoInfo.mGoodsStyle.choiceType == 1) {
	        	choicePage.setSingleChoice(photoInfo.mGoodsOptions, chosenTierIndex, chosenItemIndexes[0], new SingleStyleChoiceListener(this, choicePage));
	        } else if (photoInfo.mGoodsStyle.choiceType == 2) {
				choicePage.setMultiChoiceItems(photoInfo.mGoodsOptions, chosenTierIndex, chosenItemIndexes, new MultiStyleChoiceListener(this, choicePage));
	        }
	        choicePage.setTitle("请选择拍摄类型");
	        Main.getInstance().popupPage(choicePage);
        }
    }
	

	
	/**
	 * Same popup flow as showInputPopup, but the result listener refreshes the description row
	 * instead of the address row.
	 */
	final void showTextInputPopup(InputItemInfo itemInfo, String title) {
        PopupInputPage inputPage = new PopupInputPage(getContext());
        inputPage.setTitleText(title);
        
        inputPage.setText(itemInfo.value);
        inputPage.setLimitNum(itemInfo.intputLength);
        
        inputPage.setOnResultReturnListener(new TextInputResultListener(this, itemInfo));
        Main.getInstance().popupPage(inputPage);
    }


	/**
	 * Opens the tag list with the current tags preselected. It returns early when there are no tag
	 * options, and the page is only created and shown when the record has a tags item.
	 */
	final void showTagChoice() {
		if (!isNotEmpty(photoInfo.mTagOptions)) {
			return;
		}
		
        InputItemInfo tagItem = tagsItem.getItemInfo();
        ArrayList<InputItemInfo> tagItems = new ArrayList<InputItemInfo>();
        
        if (photoInfo.mTags != null) {
        	TagListPage tagListPage = new TagListPage(getContext());
        	// Stored tag keys are comma-joined as written by applyTags. Example: "3,7" becomes two
        	// InputItemInfo objects with keys "3" and "7".
        	String[] tagKeys = photoInfo.mTags.key.split(",");
        	if (tagKeys != null) {
        		tagItems.clear();
        	    // With only one piece, the whole stored key is also written into the tags row's
        	    // item, which is the object the single-select page receives.
        	    if (tagKeys.length > 1) {
            	    InputItemInfo[] infoArray = new InputItemInfo[tagKeys.length];
            	    for (int i = 0; i < tagKeys.length; i++) {
            	    	infoArray[i] = new InputItemInfo();
            	    	infoArray[i].key = tagKeys[i];
            	    	tagItems.add(infoArray[i]);
            	    }
        	    } else {
        	    	tagItem.key = photoInfo.mTags.key;
        	    	InputItemInfo item = new InputItemInfo();
        	    	item.key = tagItem.key;
        	    	tagItems.add(item);
        	    }
        	}

            // Single-select mode receives the row's item, while multi-select mode receives the
            // list of keys and the record's maxChoice limit. Both listeners store the result
            // through applyTags.
            if (photoInfo.mTags.choiceType == 1) {
            	tagListPage.setSingleSelect(photoInfo.mTagOptions, tagItem, new TagSingleSelectListener(this));
            } else if (photoInfo.mTags.choiceType == 2) {
            	tagListPage.setMultiSelect(photoInfo.mTagOptions, tagItems, new TagMultiSelectListener(this), photoInfo.mTags.maxChoice);
            }
            Main.getInstance().popupPage(tagListPage);
        }
        
    }
	
	/**
	 * Returns code 1 only when every check passes. Otherwise it stops at the first failing check
	 * in the fixed order below and returns code -1 with a message for the user. The click listener
	 * shows that message as a toast and submits only on code 1.
	 */
	final PageDataInfo.ResultMessage validateEditInfo() {
        PageDataInfo.ResultMessage msg = new PageDataInfo.ResultMessage();
        
        // Must run first so the checks see the rows' current item info, including text typed into
        // the inline name field.
        getContentData();
		
        if (photoInfo.mGoodsStyle == null || photoInfo.mGoodsStyle.value == null || photoInfo.mGoodsStyle.value.length() <= 0) {
            msg.code = -1;
            msg.msg = "请选择拍摄类型";
        } else if (photoInfo.mTags == null || photoInfo.mTags.value == null || photoInfo.mTags.value.length() <= 0) {
            msg.code = -1;
            msg.msg = "请选择" + photoInfo.mTags.title;
        } else if (photoInfo.mCover.coverImg == null || photoInfo.mCover.coverImg.equals("")) {
            msg.code = -1;
            msg.msg = "请上传封面图";
        } else if (photoInfo.mGoodsName == null || photoInfo.mGoodsName.value == null || photoInfo.mGoodsName.value.length() <= 0) {
            msg.code = -1;
            msg.msg = "请输入" + photoInfo.mGoodsName.title;
        } else if (goodsNameItem.getItemInfo().value.length() > 30) {
			msg.code = -1;
			msg.msg = photoInfo.mGoodsName.title + "不能超过30字";
		} else if (photoInfo.mAddress == null || photoInfo.mAddress.value == null || photoInfo.mAddress.value.length() <= 0) {
            msg.code = -1;
            msg.msg = "请输入拍摄地址";
        } else if (photoInfo.mDescription == null | photoInfo.mDescription.value == null || photoInfo.mDescription.value.length() <= 0) {
            msg.code = -1;
            msg.msg = "请编辑主题描述";
        } else if (photoInfo.mNormalPackage != null && photoInfo.mNormalPackage.requiredField && (photoInfo.mNormalPackage.value == null || photoInfo.mNormalPackage.value.length() <= 0)) {
            msg.code = -1;
            msg.msg = photoInfo.mNormalPackage.tips;
        } else if (photoInfo.mSimplifyPackage != null && photoInfo.mSimplifyPackage.requiredField && (photoInfo.mSimplifyPackage.value == null || photoInfo.mSimplifyPackage.value.length() <= 0)) {
            msg.code = -1;
            msg.msg = photoInfo.mSimplifyPackage.tips;
        } else if (photoInfo.mVIPPackage != null && photoInfo.mVIPPackage.requiredField && (photoInfo.mVIPPackage.value == null || photoInfo.mVIPPackage.value.length() <= 0)) {
            msg.code = -1;
            msg.msg = photoInfo.mVIPPackage.tips;
        } else if (photoInfo.mWorks.picUrl.size() < photoInfo.mWorks.picMinNum) {
            msg.code = -1;
            msg.msg = "请上传不少于" + "5" + "张样图";
        } else {
            msg.code = 1;
        }
        return msg;
    }

	/**
	 * The progress bar stays visible until SaveEditInfoTask's UI-thread callback hides it,
	 * whatever the result.
	 */
	final void submitEditInfo() {
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new SaveEditInfoTask(this)).start();
    }
	
	/**
	 * Hides the keyboard and asks whether to save. Declining closes both the dialog and this page,
	 * dropping the edits. Accepting goes through the save button, so validation still runs and the
	 * page only closes if the save succeeds.
	 */
	private void confirmDiscardChanges() {
        Utils.hideInput((Activity) getContext());
		final AlertPage dlg = new AlertPage(getContext());
		dlg.setText("", "你还未保存资料的编辑，\n是否要保存本次修改？");
		dlg.setNegativeButton("不保存", new DiscardCancelListener(this, dlg));
		dlg.setPositiveButton("保存", new DiscardConfirmListener(this, dlg));
		Main.getInstance().popupPage(dlg);
    }
	
	/**
	 * Must run after the clone in setPageInfo. It dereferences photoInfo's tags, address and
	 * description, so all three must be non-null at load time.
	 */
	private void backupEditInfo() {
		originalInfo.mTags = new InputItemInfo();
		originalInfo.mAddress = new InputItemInfo();
		originalInfo.mDescription = new InputItemInfo();
		originalInfo.mTags.value = photoInfo.mTags.value;
		originalInfo.mAddress.value = photoInfo.mAddress.value;
		originalInfo.mDescription.value = photoInfo.mDescription.value;
	}
	
	/**
	 * Copies each row's item info into photoInfo for style, tags, name, address, description,
	 * normal package and simplify package. Both validation and change detection call it before
	 * reading photoInfo.
	 */
	private void getContentData() {
		photoInfo.mGoodsStyle = styleItem.getItemInfo();
		photoInfo.mTags = tagsItem.getItemInfo();
		photoInfo.mGoodsName = goodsNameItem.getItemInfo();
		photoInfo.mAddress = addressItem.getItemInfo();
		photoInfo.mDescription = descriptionItem.getItemInfo();
		photoInfo.mNormalPackage = normalPackageItem.getItemInfo();
		photoInfo.mSimplifyPackage = simplifyPackageItem.getItemInfo();
	}
	
	/**
	 * Returns -1 for the first of tags, address or description whose current value is non-null and
	 * differs from the baseline value, and 0 otherwise. Example: baseline address "A" and current
	 * "B" gives -1. A current value of null is not counted as a change, and a null originalInfo
	 * always gives 0.
	 */
	private int compareWithOriginal() {
		int result = 0;
		
		if (originalInfo != null) {
			if (photoInfo.mTags != null && originalInfo.mTags != null
					&& photoInfo.mTags.value != null && !photoInfo.mTags.value.equals(originalInfo.mTags.value)) {
				result = -1;
			} else if (photoInfo.mAddress != null && originalInfo.mAddress != null
					&& photoInfo.mAddress.value != null && !photoInfo.mAddress.value.equals(originalInfo.mAddress.value)) {
				result = -1;
			} else if (photoInfo.mDescription != null && originalInfo.mDescription != null
					&& photoInfo.mDescription.value != null && !photoInfo.mDescription.value.equals(originalInfo.mDescription.value)) {
				result = -1;
			}
		}
		return result;
	}
	
	/**
	 * Before the first load this always returns false. After that it syncs the rows, then reports
	 * a change if any of three signals is set: compareTo returning -1, the field comparison
	 * returning -1, or the modified flag.
	 */
	private boolean hasUnsavedChanges() {
		// This local variable shadows the field; the field is read below through this.modified.
		boolean modified = false;
		
		if (photoInfo != null) {
			getContentData();
			
			if (photoInfo.compareTo(originalInfo) == -1 || compareWithOriginal() == -1 || this.modified) {
				modified = true;
			}
		}
		return modified;
	}
	
	/**
	 * Static, so the worker thread can call it with the record alone. A null record returns null
	 * without any request, and SaveEditInfoTask reports a null result as a network failure.
	 */
	public static PageDataInfo.ResultMessage postEditPhotoInfo(EditPhotoInfo editInfo) {
		PageDataInfo.ResultMessage resultMsg = null;
		
		if (editInfo == null) {
		} else {
			JSONObject params = new JSONObject();
			
			try {
				ConfigInfo configInfo = Configure.getConfigInfo(false);
				// When no config info is available, no fields are added, but the empty params
				// object is still posted below.
				if (configInfo != null) {
					params.put("access_token", configInfo.strToken);
					params.put("user_id", Configure.getLoginUid());
					params.put("goods_id", editInfo.mGoodsId);
					params.put("location_id", Configure.getLocationId());
					
					JSONObject commonName = new JSONObject();
					commonName.put("style", EditUtils.getParamsJSONObj(editInfo.mGoodsStyle));
					commonName.put("tags", EditUtils.getParamsJSONObj(editInfo.mTags));
					commonName.put("titles", EditUtils.getParamsJSONObj(editInfo.mGoodsName));
					commonName.put("address", EditUtils.getParamsJSONObj(editInfo.mAddress));
					commonName.put("description", EditUtils.getParamsJSONObj(editInfo.mDescription));
					params.put("common", commonName);
					
					JSONObject packageName = new JSONObject();
					// The second argument true is used for all three package items and never for
					// the common fields. The normal, simplify and VIP packages are sent under the
					// keys normal, originality and customization.
					packageName.put("normal", EditUtils.getParamsJSONObj(editInfo.mNormalPackage, true));
					packageName.put("originality", EditUtils.getParamsJSONObj(editInfo.mSimplifyPackage, true));
					packageName.put("customization", EditUtils.getParamsJSONObj(editInfo.mVIPPackage, true));
					params.put("package", packageName);
					
					// The cover is always sent as an array holding at most one URL. The array is
					// empty when the record has no cover item.
					JSONArray coverArray = new JSONArray();
					if (editInfo.mCover != null) {
						coverArray.put(editInfo.mCover.coverImg);
					}
					params.put("cover", coverArray);
					
					// The showcase key is omitted entirely when there are no sample images.
					if (editInfo.mWorks != null) {
						if (editInfo.mWorks.picUrl.size() > 0) {
							JSONArray jsonArray = new JSONArray();
							for (String imgUrl : (ArrayList<String>) editInfo.mWorks.picUrl) {
								jsonArray.put(imgUrl);
							}
							params.put("showcase", jsonArray);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Runs even after a JSONException, so whatever fields were added before the failure
			// are still posted.
			resultMsg = ServiceUtils.postEditPhotoInfo(params);
		}
		
		return resultMsg;
	}
	
	/**
	 * Called on the worker thread from LoadEditInfoTask. A null return makes that task show the
	 * failure state with a retry option.
	 */
	public EditPhotoInfo getEditPhotoInit() {
		JSONObject params = new JSONObject();
		
		try {
			params.put("access_token", Configure.getLoginToken());
			params.put("user_id", Configure.getLoginUid());
			params.put("goods_id", goodsId);
			params.put("operate", operate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ServiceUtils.getEditPhotoInit(params);
	}
    
    /**
     * Builds the view tree: a title bar at the top, a scroll view below it holding a vertical
     * column of rows, and then a progress bar and status overlay centered over everything. The
     * progress bar and overlay are added last, so they draw above the content.
     */
    public void initialize(Context context) {
    	setBackgroundColor(getResources().getColor(R.color.page_bg));
        
        relativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        titleBar = new RelativeLayout(context);
        titleBar.setBackgroundResource(R.drawable.framework_notifydot);
        // The id is needed so the scroll view's BELOW rule can reference the title bar.
        titleBar.setId(1);
        addView(titleBar, relativeParams);
        
        
        relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView titleView = new TextView(context);
        titleView.setText("服务详情");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(0xff333333);
        titleBar.addView(titleView, relativeParams);
        
        
        relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(context);
        backButton.setButtonImage(R.drawable.favorite_page_service_uncheck_normal, R.drawable.favorite_page_service_uncheck_hover);
        backButton.setOnClickListener(clickListener);
        titleBar.addView(backButton, relativeParams);
        
        
        relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        saveButton = new TextView(context);
        saveButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        saveButton.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
        saveButton.setText("保存");
        saveButton.setGravity(Gravity.CENTER);
        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        saveButton.setOnClickListener(clickListener);
        titleBar.addView(saveButton, relativeParams);
        
        
        relativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
        contentLayout.setBackgroundColor(0xfff5f5f5);
        
        
        // Places the scroll view under the title bar, using the id set above.
        relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        
        scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFadingEdgeLength(0);
        scrollView.addView(contentLayout);
        addView(scrollView, relativeParams);
        
        
        linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(108));
        styleItem = new AttributeItem(context);
        styleItem.showBottomLine();
        styleItem.setTitleText("拍摄类型");
        styleItem.setAttributeHintText("商业拍摄-情绪写真");
        styleItem.setOnClickListener(clickListener);
        contentLayout.addView(styleItem, linearParams);
        
        
        linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(108));
        tagsItem = new AttributeItem(context);
        tagsItem.setTitleText("标签");
        tagsItem.setAttributeHintText("时尚-文艺");
        tagsItem.setOnClickListener(clickListener);
        contentLayout.addView(tagsItem, linearParams);
        
        
        // This CoverAndWorkItem is limited to the cover image, and the cover is not clipped. The
        // works item further down is set up the other way round.
        linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearParams.topMargin = Utils.getRealPixel2(30);
        coverItem = new CoverAndWorkItem(context);
        coverItem.setUploadWorksImage(false);
        coverItem.setClipCoverImg(false);
        contentLayout.addView(coverItem, linearParams);
        
        
        linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(108));
        linearParams.topMargin = Utils.getRealPixel2(30);
        // The service name is edited inline rather than through a popup. getContentData reads it
        // back, and validateEditInfo checks its length.
        goodsNameItem = new InputItem(context);
        goodsNameItem.setItem("服务名称", null);
        goodsNameItem.setItemHint(null, "请输入服务名称");
        contentLayout.addView(goodsNameItem, linearParams);
        
        
        linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(108));
        addressItem = new AttributeItem(context);
        addressItem.showBottomLine();
        addressItem.setTitleText("拍摄地址");
        addressItem.setAttributeHintText("编辑");
        addressItem.setOnClickListener(clickListener);
        contentLayout.addView(addressItem, linearParams);
        
        
        linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(108));
        descriptionItem = new AttributeItem(context);
        descriptionItem.setTitleText("主题描述");
        descriptionItem.setAttributeHintText("编辑");
        descriptionItem.setOnClickListener(clickListener);
        contentLayout.addView(descriptionItem, linearParams);
        
        
        // Header block for the package rows. Its text comes from mPackageTitle in setPageInfo, and
        // it has a full-width bottom divider with a shorter line drawn over its left end.
        linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(108));
        linearParams.topMargin = Utils.getRealPixel2(30);
        
        packageTitleLayout = new RelativeLayout(context);
        packageTitleLayout.setBackgroundColor(0xffffffff);
        contentLayout.addView(packageTitleLayout, linearParams);
        
        relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeParams.leftMargin = Utils.getRealPixel2(30);
        
        
        packageTitleView = new TextView(context);
        packageTitleView.setGravity(15);
        packageTitleView.setTextColor(0xff333333);
        packageTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        packageTitleLayout.addView(packageTitleView, relativeParams);
        
        
        relativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(2));
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View layout = new View(context);
        layout.setBackgroundColor(0xfff5f5f5);
        packageTitleLayout.addView(layout, relativeParams);
        
        
        relativeParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(123), Utils.getRealPixel2(2));
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeParams.leftMargin = Utils.getRealPixel2(30);
        View vLine = new View(context);
        vLine.setBackgroundColor(0xffb6b6b6);
        packageTitleLayout.addView(vLine, relativeParams);
        
        
        linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(108));
        normalPackageItem = new AttributeItem(context);
        // The ids 7, 8 and 9 identify the package type. The click listener passes them to
        // showServicePackagePage, and ServicePackageSaveListener maps them back to the row.
        normalPackageItem.setId(7);
        normalPackageItem.showBottomLine();
        normalPackageItem.setTitleText("标配服务");
        normalPackageItem.setAttributeHintText("必填");
        normalPackageItem.setOnClickListener(clickListener);
        contentLayout.addView(normalPackageItem, linearParams);
        
        linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(108));
        simplifyPackageItem = new AttributeItem(context);
        simplifyPackageItem.setId(8);
        simplifyPackageItem.showBottomLine();
        simplifyPackageItem.setTitleText("创意裸价");
        simplifyPackageItem.setAttributeHintText("选填");
        simplifyPackageItem.setOnClickListener(clickListener);
        contentLayout.addView(simplifyPackageItem, linearParams);
        
        
        linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(108));
        vipPackageItem = new AttributeItem(context);
        vipPackageItem.setId(9);
        vipPackageItem.setTitleText("尊享服务");
        vipPackageItem.setAttributeHintText("选填");
        vipPackageItem.setOnClickListener(clickListener);
        contentLayout.addView(vipPackageItem, linearParams);
        
        
        linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearParams.topMargin = Utils.getRealPixel2(30);
        worksItem = new CoverAndWorkItem(context);
        worksItem.setUploadCoverImage(false);
        worksItem.setWorksTitle("拍摄套样图");
        contentLayout.addView(worksItem, linearParams);
        
        
        // Hidden until submitEditInfo shows it during a save.
        relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar = new ProgressBar(getContext());
        progressBar.setVisibility(View.GONE);
        addView(progressBar, relativeParams);
        
        
        relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Hidden until loadEditInfo shows it. Its visibility listener swaps the scroll view out
        // while it is shown, and its retry listener reloads the record.
        statusTips = new StatusTips(context);
        addView(statusTips, relativeParams);
        statusTips.setVisibility(View.GONE);
        statusTips.setOnVisibleChangeListener(new StatusVisibleChangeListener(this));
        statusTips.setOnRetryListener(new StatusRetryListener(this));
    }
    
    /**
     * Returns true to consume the back press while the save prompt is shown. Otherwise the
     * superclass decides.
     */
    @Override
    public boolean onBack() {
    	boolean ret;
    	
		if (hasUnsavedChanges()) {
			confirmDiscardChanges();
			ret = true;
		}else {
			ret = super.onBack();
		}
		return ret;
    }
    
    /**
     * Stops the image downloads that setPageInfo started before the page itself closes.
     */
    @Override
    public void onClose() {
    	imageLoader.stopAll();
    	super.onClose();
    }
    
    /**
     * Keeps a reference to the fetched record rather than a copy, so row edits made through shared
     * InputItemInfo objects land in it. It takes the baseline, then fills every row. mWorks and
     * its URL list must be non-null, since both are read without checks.
     */
    public void setPageInfo(EditPhotoInfo pageInfo) {
    	
		photoInfo = pageInfo;
		
		try {
			// If cloning fails, originalInfo keeps its previous value (null on the first load) and
			// backupEditInfo is skipped. compareWithOriginal then returns 0.
			originalInfo = (EditPhotoInfo) photoInfo.clone();
			backupEditInfo();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		styleItem.setItemInfo(photoInfo.mGoodsStyle);
		tagsItem.setItemInfo(photoInfo.mTags);
		
		coverItem.setEditInfo(photoInfo.mCover);
		// The cover download only starts when a URL exists. Its listener sets the bitmap only when
		// one arrives.
		if (photoInfo.mCover != null && photoInfo.mCover.coverImg != null) {
			imageLoader.dnImg(photoInfo.mCover.coverImg, photoInfo.mCover.coverSize, new CoverImageLoadListener(this));
		}
		
		goodsNameItem.setItemInfo(photoInfo.mGoodsName);
		addressItem.setItemInfo(photoInfo.mAddress);
		descriptionItem.setItemInfo(photoInfo.mDescription);
		
		packageTitleView.setText(photoInfo.mPackageTitle);
		
		normalPackageItem.setItemInfo(photoInfo.mNormalPackage);
		simplifyPackageItem.setItemInfo(photoInfo.mSimplifyPackage);
		vipPackageItem.setItemInfo(photoInfo.mVIPPackage);
    	
		worksItem.setEditInfo(photoInfo.mWorks);
		// Starts one download per sample URL, each with its own listener that passes the bitmap
		// and its URL to the works item.
		for (int i = 0; i < photoInfo.mWorks.picUrl.size(); i++) {
			imageLoader.dnImg((String) photoInfo.mWorks.picUrl.get(i), photoInfo.mWorks.picSize, new WorkImageLoadListener(this));
		}
    }

	/**
	 * Both keys are optional. Missing keys leave goodsId or operate unchanged.
	 */
	@Override
	public void setParams(HashMap params) {
		
		if (params != null) {
			if (params.containsKey("goods_id")) {
				goodsId = (String) params.get("goods_id");
			}
			
			if (params.containsKey("operate")) {
				operate = (String) params.get("operate");
			}
		}
		// The load starts on every call, even when params is null.
		loadEditInfo();
    }
    

    /**
     * One listener for every tappable view of the photo service edit page.
     */
    static class PhotoServiceClickListener implements View.OnClickListener {
        final PhotoService page;

        PhotoServiceClickListener(PhotoService page) {
            this.page = page;
        }

        /**
         * Back is checked before the null check on photoInfo, so it still works while loading or
         * after a failed load.
         */
        @Override
        public void onClick(View v) {
            if (v == page.backButton) {
                ((Activity) page.getContext()).onBackPressed();
                return;
            }
            // Every other tap is ignored until a record has been loaded. Taps after that point
            // hide the keyboard before opening any popup.
            EditPhotoInfo info = page.photoInfo;
            if (info == null) {
                return;
            }
            Utils.hideInput((Activity) page.getContext());
            if (v == page.saveButton) {
                PageDataInfo.ResultMessage result = page.validateEditInfo();
                if (result.code == 1) {
                    page.submitEditInfo();
                } else {
                    Toast.makeText(page.getContext(), result.msg, Toast.LENGTH_SHORT).show();
                }
            } else if (v == page.styleItem) {
                page.showStyleChoice();
            } else if (v == page.tagsItem) {
                page.showTagChoice();
            } else if (v == page.addressItem) {
                page.showInputPopup(info.mAddress, info.mAddress.title);
            } else if (v == page.descriptionItem) {
                page.showTextInputPopup(info.mDescription, info.mDescription.title);
            } else if (v == page.normalPackageItem || v == page.simplifyPackageItem || v == page.vipPackageItem) {
                // The tapped row's view id doubles as packageType. A row without item info opens
                // nothing.
                InputItemInfo packageInfo = ((AttributeItem) v).getItemInfo();
                if (packageInfo != null) {
                    page.showServicePackagePage(packageInfo.options, v.getId());
                }
            }
        }
    }

    /**
     * Stores popup text into the InputItemInfo it was given and always refreshes the address row.
     * Only the address popup creates this listener.
     */
    static class ItemInputResultListener implements OnResultReturnListener {
        final PhotoService page;
        private final InputItemInfo itemInfo;

        ItemInputResultListener(PhotoService page, InputItemInfo itemInfo) {
            this.page = page;
            this.itemInfo = itemInfo;
        }

        /**
         * Marks the page modified even when the text is unchanged.
         */
        @Override
        public void onResult(Object object) {
            itemInfo.value = (String) object;
            page.addressItem.setItemInfo(itemInfo);
            page.modified = true;
        }
    }

    /**
     * Stores popup text into the given item and always refreshes the description row, which is the
     * only row that opens this popup.
     */
    static class TextInputResultListener implements OnResultReturnListener {
        final PhotoService page;
        private final InputItemInfo itemInfo;

        TextInputResultListener(PhotoService page, InputItemInfo itemInfo) {
            this.page = page;
            this.itemInfo = itemInfo;
        }

        /**
         * Marks the page modified even when the text is unchanged.
         */
        @Override
        public void onResult(Object object) {
            itemInfo.value = (String) object;
            page.descriptionItem.setItemInfo(itemInfo);
            page.modified = true;
        }
    }

    /**
     * Takes the package rows edited in the StandardServicePage; the description becomes the
     * package row's value.
     */
    static class ServicePackageSaveListener implements StandardServicePage.OnSaveListener {
        final PhotoService page;
        private final int packageType;

        ServicePackageSaveListener(PhotoService page, int packageType) {
            this.page = page;
            this.packageType = packageType;
        }

        /**
         * The rows and description are always stored on the row's item. The modified flag is only
         * set when the package page reports a content change.
         */
        @Override
        public void onResult(ArrayList infos, boolean isContentChanged, String description) {
            // Ids other than those of the normal and simplify rows fall through to the VIP row.
            AttributeItem item = packageType == page.normalPackageItem.getId() ? page.normalPackageItem
                    : packageType == page.simplifyPackageItem.getId() ? page.simplifyPackageItem : page.vipPackageItem;
            InputItemInfo packageInfo = item.getItemInfo();
            if (packageInfo == null) {
                return;
            }
            packageInfo.options = infos;
            packageInfo.value = description;
            item.setItemInfo(packageInfo);
            if (isContentChanged) {
                page.modified = true;
            }
        }
    }

    /**
     * Stores the chosen styles as "leftKey-key1,key2" with their names joined by ",".
     */
    static void applyStyle(PhotoService page, InputItemInfo left, InputItemInfo[] chosen) {
        StringBuilder keys = new StringBuilder();
        StringBuilder values = new StringBuilder();
        // Null entries are skipped, so they add no separator.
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
        // When nothing is chosen, the stored style and the modified flag are left unchanged.
        if (keys.length() == 0) {
            return;
        }
        // Example: left key "10" with chosen items ("3","A") and ("5","B") gives key "10-3,5" and
        // value "A,B". Without a left key the key is just "3,5". showStyleChoice parses this same
        // format.
        page.photoInfo.mGoodsStyle.key = (left != null && left.key != null ? left.key + "-" : "") + keys;
        page.photoInfo.mGoodsStyle.value = values.toString();
        page.styleItem.setItemInfo(page.photoInfo.mGoodsStyle);
        page.modified = true;
    }

    /**
     * Single-choice mode: stores the chosen tier and item through applyStyle, then closes the
     * choice page.
     */
    static class SingleStyleChoiceListener implements TierChoicePage.OnTierChoiceClickListener {
        final PhotoService page;
        private final TierChoicePage choicePage;

        SingleStyleChoiceListener(PhotoService page, TierChoicePage choicePage) {
            this.page = page;
            this.choicePage = choicePage;
        }

        @Override
        public void onClick(View view, InputItemInfo itemInfo, InputItemInfo[] chosenItems) {
            applyStyle(page, itemInfo, chosenItems);
            Main.getInstance().closePopupPage(choicePage);
        }
    }

    /**
     * Multi-choice mode: handled exactly like single choice, with every chosen item joined by
     * applyStyle.
     */
    static class MultiStyleChoiceListener implements TierChoicePage.OnTierChoiceClickListener {
        final PhotoService page;
        private final TierChoicePage choicePage;

        MultiStyleChoiceListener(PhotoService page, TierChoicePage choicePage) {
            this.page = page;
            this.choicePage = choicePage;
        }

        @Override
        public void onClick(View view, InputItemInfo itemInfo, InputItemInfo[] chosenItems) {
            applyStyle(page, itemInfo, chosenItems);
            Main.getInstance().closePopupPage(choicePage);
        }
    }

    /**
     * Stores the chosen tags (keys and names joined by ",") in the tags item.
     */
    static void applyTags(PhotoService page, ArrayList tags) {
        StringBuilder keys = new StringBuilder();
        StringBuilder values = new StringBuilder();
        // Every entry is included. Example: tags ("1","x") and ("4","y") give key "1,4" and value
        // "x,y", which showTagChoice later splits on ",". A null or empty list stores empty
        // strings and still marks the page modified.
        for (int i = 0; tags != null && i < tags.size(); i++) {
            InputItemInfo tag = (InputItemInfo) tags.get(i);
            if (keys.length() > 0) {
                keys.append(',');
                values.append(',');
            }
            keys.append(tag.key);
            values.append(tag.value);
        }
        // The record's tags item is updated in place and then shown on the tags row.
        page.photoInfo.mTags.key = keys.toString();
        page.photoInfo.mTags.value = values.toString();
        page.tagsItem.setItemInfo(page.photoInfo.mTags);
        page.modified = true;
    }

    /**
     * Used by single-select mode and stores the result through applyTags.
     */
    static class TagSingleSelectListener implements TagListPage.OnTagChooseListener {
        final PhotoService page;

        TagSingleSelectListener(PhotoService page) {
            this.page = page;
        }

        @Override
        public void onTagChoose(ArrayList tags) {
            applyTags(page, tags);
        }
    }

    /**
     * Used by multi-select mode and stores the result through applyTags.
     */
    static class TagMultiSelectListener implements TagListPage.OnTagChooseListener {
        final PhotoService page;

        TagMultiSelectListener(PhotoService page) {
            this.page = page;
        }

        @Override
        public void onTagChoose(ArrayList tags) {
            applyTags(page, tags);
        }
    }

    /**
     * Fetches on the worker thread and applies the result on the handler's thread, so statusTips
     * and setPageInfo only touch views there.
     */
    static class LoadEditInfoTask implements Runnable {
        final PhotoService page;

        LoadEditInfoTask(PhotoService page) {
            this.page = page;
        }

        @Override
        public void run() {
            // A null result means the fetch failed. The posted block then shows the failure state,
            // whose retry listener starts a new load.
            final EditPhotoInfo info = page.getEditPhotoInit();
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
     * Posts photoInfo as synced by validateEditInfo just before the thread started, then reports
     * the outcome on the handler's thread.
     */
    static class SaveEditInfoTask implements Runnable {
        final PhotoService page;

        SaveEditInfoTask(PhotoService page) {
            this.page = page;
        }

        @Override
        public void run() {
            // Runs off the UI thread; only the posted block below touches views.
            final PageDataInfo.ResultMessage result = postEditPhotoInfo(page.photoInfo);
            page.handler.post(new Runnable() {
                @Override
                public void run() {
                    page.progressBar.setVisibility(View.GONE);
                    // A null result gets a generic network message. Code 1 shows success, sends
                    // the edit-finished event and closes this page. Any other code shows the
                    // server's own message and leaves the page open.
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
     * Closes the prompt and then the page, leaving the record unsaved.
     */
    static class DiscardCancelListener implements View.OnClickListener {
        final PhotoService page;
        private final AlertPage alert;

        DiscardCancelListener(PhotoService page, AlertPage alert) {
            this.page = page;
            this.alert = alert;
        }

        @Override
        public void onClick(View v) {
            Main.getInstance().closePopupPage(alert);
            Main.getInstance().closePopupPage(page);
        }
    }

    /**
     * Closes the prompt, then reuses the save button's full path of validation, then submission.
     */
    static class DiscardConfirmListener implements View.OnClickListener {
        final PhotoService page;
        private final AlertPage alert;

        DiscardConfirmListener(PhotoService page, AlertPage alert) {
            this.page = page;
            this.alert = alert;
        }

        @Override
        public void onClick(View v) {
            Main.getInstance().closePopupPage(alert);
            // If validation fails, a toast is shown and the page stays open.
            page.saveButton.performClick();
        }
    }

    /**
     * Keeps the content hidden while the loading or failure overlay is visible, and shows it again
     * when the overlay hides.
     */
    static class StatusVisibleChangeListener implements StatusTips.OnVisibleChangeListener {
        final PhotoService page;

        StatusVisibleChangeListener(PhotoService page) {
            this.page = page;
        }

        @Override
        public void onVisibleChanged(boolean visible) {
            page.scrollView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Tapping retry on the failure state starts a fresh load through loadEditInfo.
     */
    static class StatusRetryListener implements StatusTips.OnRetryListener {
        final PhotoService page;

        StatusRetryListener(PhotoService page) {
            this.page = page;
        }

        @Override
        public void onRetry() {
            page.loadEditInfo();
        }
    }

    /**
     * Shows the downloaded cover in the cover item. Progress reports are ignored.
     */
    static class CoverImageLoadListener implements DnImg.OnDnImgListener {
        final PhotoService page;

        CoverImageLoadListener(PhotoService page) {
            this.page = page;
        }

        @Override
        public void onProgress(String url, int cur, int total) {
        }

        /**
         * A null bitmap leaves the cover item as it was.
         */
        @Override
        public void onFinish(String url, String path, Bitmap bitmap) {
            if (bitmap != null) {
                page.coverItem.setCoverImage(bitmap);
            }
        }
    }

    /**
     * Hands each downloaded sample image to the works item. Progress reports are ignored.
     */
    static class WorkImageLoadListener implements DnImg.OnDnImgListener {
        final PhotoService page;

        WorkImageLoadListener(PhotoService page) {
            this.page = page;
        }

        @Override
        public void onProgress(String url, int cur, int total) {
        }

        /**
         * The bitmap is passed on only when both it and its URL are non-null, and it goes together
         * with that URL.
         */
        @Override
        public void onFinish(String url, String path, Bitmap bitmap) {
            if (bitmap != null && url != null) {
                page.worksItem.setWorksBitmap(bitmap, url);
            }
        }
    }
}
