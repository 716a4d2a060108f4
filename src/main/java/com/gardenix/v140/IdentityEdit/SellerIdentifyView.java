/*
 * Personal seller verification form. It loads the current record on a background thread and fills
 * a name field, an ID number field and three image slots: front and back of the card and a
 * half-body photo. It then validates and posts the edited record. setPageInfo keeps a detached
 * snapshot of the loaded record, and hasChanged compares the live record against it after pulling
 * typed text in through getItemData. Both static methods build a JSON body tagged basic_type
 * person and pass it to ServiceUtils, while the handler, progress bar and status tips stay
 * package-visible for the companion task and listener classes.
 */
package com.gardenix.v140.IdentityEdit;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.EditUtils;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v140.authedit.SellerAuthInfo;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerIdentifyView extends RelativeLayout{
	/**
	 * Scratch layout params reused for each child added in initViews, along with linearParams;
	 * they hold no meaning after construction.
	 */
	private RelativeLayout.LayoutParams relativeParams;
	private LinearLayout.LayoutParams linearParams;
	private InputItem nameItem;
	private InputItem cardIdItem;
	/**
	 * The front and back card images share this one item; the half-body photo has its own item
	 * below.
	 */
	IDCardImageItem idCardImageItem;
	IDCardImageItem halfCardImageItem;
	SellerIdentifyMenuItem tipsView;
	private LinearLayout formLayout;
	RelativeLayout contentLayout;
	private ScrollView scrollView;
	private View spacerView;
	ProgressBar progressBar;
	StatusTips statusTips;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this view.
	 */
	Handler handler = new Handler();
	/**
	 * Live record edited by the form; it stays null until setPageInfo runs, and hasChanged relies
	 * on that to report no change before loading.
	 */
	public SellerAuthInfo sellerAuthInfo;
	/**
	 * Detached copy of the values as loaded, used only for change detection.
	 */
	private SellerAuthInfo originalInfo;
	private DnImg imageDownloader = new DnImg();
	IdentifyPage.ClosePage closePageListener;
	/**
	 * One watcher shared by both input fields.
	 */
	private TextWatcher textWatcher = new InputTextWatcher(this);
	/**
	 * Shared by both image items so a change in either one reports back to this view.
	 */
	private IdentifyPage.CheckImageChange checkImageChangeListener = new SellerIdentifyCheckChangeListener(this);
	
	public SellerIdentifyView(Context context, IdentifyPage.ClosePage closePageListener){
		super(context);
		this.closePageListener = closePageListener;
		initViews(context);
	}
	
	// Returns -1 when any field differs from the copy taken at load time, otherwise 0.
	private int checkChangedField(){
		// Before setPageInfo has taken a snapshot the result is 0.
		if(originalInfo != null){ 
			// Fields are tested in the order name, ID number, front, back, half-body, and the
			// first difference returns. A field counts as changed only when its current value is
			// non-null, so a value cleared to null reads as unchanged. Example: loaded name "A"
			// and typed "B" gives -1 at the first test.
			if(sellerAuthInfo.mNameItemInfo != null && originalInfo.mNameItemInfo != null
					&& sellerAuthInfo.mNameItemInfo.value != null
					&&  !sellerAuthInfo.mNameItemInfo.value.equals(originalInfo.mNameItemInfo.value)){
				return -1;
			} else if(sellerAuthInfo.mCardIdItemInfo != null && originalInfo.mCardIdItemInfo != null
					&& sellerAuthInfo.mCardIdItemInfo.value != null
					&& !sellerAuthInfo.mCardIdItemInfo.value.equals(originalInfo.mCardIdItemInfo.value)) {
				return -1;
			}  else if(sellerAuthInfo.mFrontImg != null && originalInfo.mFrontImg != null
					&& sellerAuthInfo.mFrontImg.coverImg != null
					&& !sellerAuthInfo.mFrontImg.coverImg.equals(originalInfo.mFrontImg.coverImg)) {
				return -1;
			}  else if(sellerAuthInfo.mBackImg != null && originalInfo.mBackImg != null
					&& sellerAuthInfo.mBackImg.coverImg != null
					&& !sellerAuthInfo.mBackImg.coverImg.equals(originalInfo.mBackImg.coverImg)) {
				return -1;
			} else if(sellerAuthInfo.mHeadImg != null && originalInfo.mHeadImg != null
					&& sellerAuthInfo.mHeadImg.coverImg != null
					&& !sellerAuthInfo.mHeadImg.coverImg.equals(originalInfo.mHeadImg.coverImg)) {
				return -1;
			}
			
		}
		return 0;
	}
	
	/**
	 * Copies only the name and ID values and the three cover image URLs into fresh holders; tips
	 * and sizes are not copied. All five holders are created even when the source lacks one, so
	 * the snapshot never has null holders.
	 */
	private SellerAuthInfo copyAuthInfo(SellerAuthInfo info) {
		SellerAuthInfo newInfo = new SellerAuthInfo();
		newInfo.mNameItemInfo = new InputItemInfo();
		newInfo.mCardIdItemInfo = new InputItemInfo();
		newInfo.mFrontImg = new PageDataInfo.CoverAndWorksInfo();
		newInfo.mBackImg = new PageDataInfo.CoverAndWorksInfo();
		newInfo.mHeadImg = new PageDataInfo.CoverAndWorksInfo();
		if(info.mNameItemInfo != null) {
			newInfo.mNameItemInfo.value = info.mNameItemInfo.value;
		}
		if(info.mCardIdItemInfo != null) {
			newInfo.mCardIdItemInfo.value = info.mCardIdItemInfo.value;
		}
		if(info.mFrontImg != null) {
			newInfo.mFrontImg.coverImg = info.mFrontImg.coverImg;
		}
		if(info.mBackImg != null) {
			newInfo.mBackImg.coverImg = info.mBackImg.coverImg;
		}
		if(info.mHeadImg != null) {
			newInfo.mHeadImg.coverImg = info.mHeadImg.coverImg;
		}
		return newInfo;
	}
	
	/**
	 * Builds the tree: a tips bar of scaled height 90 on top, a content area below it holding a
	 * scroll view with the form column, and a progress bar and status tips centered over
	 * everything.
	 */
	private void initViews(Context context){
		setBackgroundColor(getResources().getColor(R.color.window_bg));
		
		relativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(90));
		tipsView = new SellerIdentifyMenuItem(this, context);
		tipsView.setId(1);
		tipsView.setArrowClickListener(new SellerIdentifyDismissListener(this));
		tipsView.setId(2);
		tipsView.setVisibility(GONE);
		addView(tipsView, relativeParams);
		
		relativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		relativeParams.addRule(RelativeLayout.BELOW, tipsView.getId());
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, relativeParams);
		
		relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        		LayoutParams.WRAP_CONTENT);
		scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFadingEdgeLength(0);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        contentLayout.addView(scrollView, relativeParams);
        
        linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        formLayout = new LinearLayout(context);
        formLayout.setOrientation(LinearLayout.VERTICAL);
        formLayout.setPadding(0, 0, 0, Utils.getRealPixel2(60));
        formLayout.setBackgroundColor(0xfff5f5f5);
        scrollView.addView(formLayout, linearParams);
        
        linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(30));
        spacerView = new View(context);
        formLayout.addView(spacerView, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(110));
		nameItem = new InputItem(context);
		nameItem.setLineVisibility(true);
		nameItem.setTextChangedListener(textWatcher);
		formLayout.addView(nameItem, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(110));
		cardIdItem = new InputItem(context);
		cardIdItem.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardIdItem.setLineVisibility(false);
		cardIdItem.setTextChangedListener(textWatcher);
		formLayout.addView(cardIdItem, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.topMargin = Utils.getRealPixel2(30);
		idCardImageItem = new IDCardImageItem(context, checkImageChangeListener);
		// The first mode value matches the slot number clearCardImage later passes: 1 for this
		// item, 2 for the half-card item.
		idCardImageItem.setCardMode(1, 0);
		idCardImageItem.setClipCoverImg(false);
		formLayout.addView(idCardImageItem, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.topMargin = Utils.getRealPixel2(30);
		halfCardImageItem = new IDCardImageItem(context, checkImageChangeListener);
		halfCardImageItem.setCardMode(2, 1);
		halfCardImageItem.setClipCoverImg(false);
		formLayout.addView(halfCardImageItem, linearParams);
		
		relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(getContext());
		progressBar.setVisibility(GONE);
		addView(progressBar, relativeParams);
		
		relativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		statusTips.setVisibility(GONE);
		addView(statusTips, relativeParams);
		statusTips.setOnVisibleChangeListener(new SellerStatusVisibilityListener(this));
		statusTips.setOnRetryListener(new SellerStatusRetryListener(this));
		
		// Runs last because it calls statusTips.showLoading, which needs statusTips built.
		initPageInfo();
	}
	
	/**
	 * Replaces the name and ID info with what the input items hold now, but only for fields the
	 * loaded record already had. A field missing from the load stays null, so confirmData then
	 * reports it as empty.
	 */
	private void getItemData(){
		if(sellerAuthInfo != null && sellerAuthInfo.mNameItemInfo != null){
			sellerAuthInfo.mNameItemInfo =  nameItem.getItemInfo();
		}
		if(sellerAuthInfo != null && sellerAuthInfo.mCardIdItemInfo != null)
			sellerAuthInfo.mCardIdItemInfo = cardIdItem.getItemInfo();
	}
	
	/**
	 * Builds the query from the login uid, the login token and basic_type person. A JSONException
	 * is printed and the possibly partial object is still passed to ServiceUtils.
	 */
	public static SellerAuthInfo getSellerAuthInfo(){
		JSONObject jsonObject = new JSONObject();
		SellerAuthInfo info = null;
		try {
			jsonObject.put("user_id", Configure.getLoginUid());
			jsonObject.put("access_token", Configure.getLoginToken());
			jsonObject.put("basic_type", "person");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		info = ServiceUtils.getSellerAuthInfo(jsonObject);
		return info;
	}
	/**
	 * Null input returns null with no request. When config info exists, the body carries the
	 * config token, uid, type, location, a common object with true_name and id_card in EditUtils'
	 * param form, and the three image URLs. Without config info the empty object is posted.
	 */
	public static PageDataInfo.ResultMessage postSellerAuthInfo(SellerAuthInfo info){
		if(info == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			ConfigInfo configInfo = Configure.getConfigInfo(false);
			if(configInfo != null){
				jsonObject.put("access_token",configInfo.strToken );
				jsonObject.put("user_id",Configure.getLoginUid());
				jsonObject.put("basic_type", "person");
				jsonObject.put("location_id", Configure.getLocationId());
				JSONObject commonObj = new JSONObject();
				commonObj.put("true_name", EditUtils.getParamsJSONObj(info.mNameItemInfo));
				commonObj.put("id_card", EditUtils.getParamsJSONObj(info.mCardIdItemInfo));
				
				jsonObject.put("common", commonObj);
				// Keys map as brand_img from the half-body image, heads_img from the front and
				// tails_img from the back.
				jsonObject.put("brand_img", info.mHeadImg.coverImg);
				jsonObject.put("heads_img", info.mFrontImg.coverImg);
				jsonObject.put("tails_img", info.mBackImg.coverImg);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.postSellerAuthInfo(jsonObject);
	}
	/**
	 * Takes the loaded record as the live one and snapshots it before filling the fields, so later
	 * edits are compared with the loaded values. The tips bar shows only for non-empty tips. Each
	 * image is downloaded only when its URL is non-empty, with a separate listener per slot.
	 */
	final void setPageInfo(SellerAuthInfo authInfo){
		this.sellerAuthInfo = authInfo;
		originalInfo = copyAuthInfo(sellerAuthInfo);
		if(authInfo.mTips != null && authInfo.mTips.length() > 0){
			tipsView.setVisibility(VISIBLE);
			tipsView.setTitle(authInfo.mTips);
		} else {
			tipsView.setVisibility(GONE);
		}
		nameItem.setItemInfo(authInfo.mNameItemInfo);
		cardIdItem.setItemInfo(authInfo.mCardIdItemInfo);
		halfCardImageItem.setHalfCardInfo(authInfo.mHeadImg);
		idCardImageItem.setIdCardInfo(authInfo.mFrontImg, authInfo.mBackImg);
	
		if(authInfo.mFrontImg != null && authInfo.mFrontImg.coverImg != null
				&& authInfo.mFrontImg.coverImg.length() > 0){
			imageDownloader.dnImg(authInfo.mFrontImg.coverImg, authInfo.mFrontImg.coverSize,
					new SellerIdCardFrontImageListener(this));
		}
		
		if(authInfo.mBackImg != null && authInfo.mBackImg.coverImg != null
				&& authInfo.mBackImg.coverImg.length() > 0){
			imageDownloader.dnImg(authInfo.mBackImg.coverImg, authInfo.mBackImg.coverSize,
					new SellerIdCardBackImageListener(this));
		}
		
		if(authInfo.mHeadImg != null && authInfo.mHeadImg.coverImg != null
				&& authInfo.mHeadImg.coverImg.length() > 0){
			imageDownloader.dnImg(authInfo.mHeadImg.coverImg, authInfo.mHeadImg.coverSize,
					new SellerIdCardHandImageListener(this));
		}
	}
	
	/**
	 * Checks the raw text in the ID field, not the stored record.
	 */
	public boolean judgeIDRight() {
		return personIdValidation(cardIdItem.getContent());
	}
	
	/**
	 * Same result as hasChanged, including its side effect of copying the typed text into
	 * sellerAuthInfo.
	 */
	public boolean onChanged(){
		boolean state = hasChanged();
		return state;
	}
	/**
	 * Stops the downloader used by setPageInfo for the three images.
	 */
	public void onClose() {
		imageDownloader.stopAll();
	}
	
	/**
	 * Shows the progress bar on the calling thread, then runs the submit task on a new thread.
	 */
	public void submitInfo() {
		progressBar.setVisibility(VISIBLE);
		new Thread(new SellerAuthSubmitTask(this)).start();
	}
	/**
	 * True when the ID field holds any text.
	 */
	public boolean changeText(){
		if(cardIdItem.getContent().length() == 0){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * String.matches must match the whole text: 15 digits, 18 digits, or 17 digits followed by a
	 * lowercase x. Example: 17 digits plus "x" passes, 17 digits plus "X" fails, and 16 digits
	 * fails.
	 */
	public boolean personIdValidation(String text) {
		if (text.matches("[0-9]{17}x")) {
			return true;
		}else if (text.matches("[0-9]{15}")) {
			return true;
		}else if (text.matches("[0-9]{18}")) {
			return true;
		}
	return false;
	}
	/**
	 * Pulls typed text in first, then checks name, ID, front, back and half-body in that order. It
	 * stops at the first empty field with code -1 and that field's server tips when present,
	 * otherwise a built-in prompt. Code stays 1 when all five are present, and the ID format is
	 * not checked here.
	 */
	public PageDataInfo.ResultMessage confirmData(){
		PageDataInfo.ResultMessage result = new PageDataInfo.ResultMessage();
		getItemData();
		result.code = 1;
		if(sellerAuthInfo.mNameItemInfo == null || sellerAuthInfo.mNameItemInfo.value == null ||
				sellerAuthInfo.mNameItemInfo.value.length() <= 0){
			result.code = -1;
			// This is also reached when mNameItemInfo is null, so its tips are read only when it exists.
			if(sellerAuthInfo.mNameItemInfo != null && sellerAuthInfo.mNameItemInfo.tips != null 
					&& sellerAuthInfo.mNameItemInfo.tips.length() > 0){
				result.msg = sellerAuthInfo.mNameItemInfo.tips;
			} else {
				result.msg = "请输入真实姓名";
			}
		} else if(sellerAuthInfo.mCardIdItemInfo == null || sellerAuthInfo.mCardIdItemInfo.value == null ||
				sellerAuthInfo.mCardIdItemInfo.value.length() <= 0){
			result.code = -1;
			if(sellerAuthInfo.mCardIdItemInfo != null && sellerAuthInfo.mCardIdItemInfo.tips != null 
					&& sellerAuthInfo.mCardIdItemInfo.tips.length() > 0){
				result.msg = sellerAuthInfo.mCardIdItemInfo.tips;
			}else {
				result.msg = "请输入身份证号";
			}			
		}  else if(sellerAuthInfo.mFrontImg.coverImg == null ||
				sellerAuthInfo.mFrontImg.coverImg.equals("")) {
			result.code = -1;
			if(sellerAuthInfo.mFrontImg.coverTips != null 
					&& sellerAuthInfo.mFrontImg.coverTips.length() > 0){
				result.msg = sellerAuthInfo.mFrontImg.coverTips;
			}else {
				result.msg = "请上传身份证正面图";
			}
		} else if(sellerAuthInfo.mBackImg.coverImg == null ||
				sellerAuthInfo.mBackImg.coverImg.equals("")) {
			result.code = -1;
			if(sellerAuthInfo.mBackImg.coverTips != null 
					&& sellerAuthInfo.mBackImg.coverTips.length() > 0){
				result.msg = sellerAuthInfo.mBackImg.coverTips;
			}else {
				result.msg = "请上传身份证背面图";
			}
		} else if(sellerAuthInfo.mHeadImg.coverImg == null ||
				sellerAuthInfo.mHeadImg.coverImg.equals("")) {
			result.code = -1;
			if(sellerAuthInfo.mHeadImg.coverTips != null 
					&& sellerAuthInfo.mHeadImg.coverTips.length() > 0){
				result.msg = sellerAuthInfo.mHeadImg.coverTips;
			}else {
				result.msg = "请上传半身照";
			}
		}
		
		return result;
	}
	
	/**
	 * Clears slot 1 on the card item and slot 2 on the half-card item.
	 */
	public void clearCardImage(){
		idCardImageItem.clearImage(1);
		halfCardImageItem.clearImage(2);
	}
	
	/**
	 * Returns false before the record has loaded. Otherwise it first copies the typed text into
	 * sellerAuthInfo so field edits count, then compares the record with the snapshot.
	 */
	public boolean hasChanged(){
		if(sellerAuthInfo != null){
			getItemData();
			if(checkChangedField() == -1){
				return true;
			} 
		}
		return false;
	}
	
	/**
	 * Shows the loading state, then runs the load task on a new thread.
	 */
	public void initPageInfo(){
		statusTips.showLoading();
		new Thread(new SellerAuthLoadTask(this)).start();
	}
	/**
	 * True only when both text fields are non-empty, read from the views, and all three image URLs
	 * in the record are non-empty. Unlike confirmData it does not copy the text into the record.
	 * Example: name and ID typed but no back image gives false.
	 */
	public boolean checkChange(){
		if(nameItem.getContent().length() > 0&&
				cardIdItem.getContent().length()>0&&
				sellerAuthInfo.mHeadImg.coverImg!=null&&
				!sellerAuthInfo.mHeadImg.coverImg.equals("")&&
				sellerAuthInfo.mFrontImg.coverImg!=null&&
				!sellerAuthInfo.mFrontImg.coverImg.equals("")&&
				sellerAuthInfo.mBackImg.coverImg!=null&&
				!sellerAuthInfo.mBackImg.coverImg.equals("")){
			return true;
		}
		return false;
	}
}
