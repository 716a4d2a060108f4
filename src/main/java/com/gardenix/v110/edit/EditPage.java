/*
 * Builds the profile-editing screen: a top bar with a title, back and save controls, a scrolling
 * body with an information item and a list of property rows, and a centred progress bar and status
 * tips above them. Construction lays out the views and at once starts a background thread for the
 * fetch. getEditUserInfo asks ServiceUtils for the profile and posts the result through handler,
 * and updateViews fills the images, the information item and the property rows from userInfo.
 * checkAndSave validates and starts a save thread, postUserInfo turns userInfo into the JSON
 * request, and onBack compares userInfo with savedUserInfo before leaving.
 */
package com.gardenix.v110.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertDialog;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.EditUtils;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class EditPage extends BasePage{
	/**
	 * Profile being edited; while it is null, getEditUserInfoFromNetwork shows the loading tips
	 * and checkAndSave skips all validation.
	 */
	EditUserInfo userInfo;
	/**
	 * Snapshot that isModified compares userInfo against; while either of the two is null the page
	 * never counts as modified.
	 */
	EditUserInfo savedUserInfo;
	ImageButton backButton;
	TextView saveButton;
	InformationItem informationItem;
	private LinearLayout scrollContent;
	private LinearLayout propertyContainer;
	ScrollView scrollView;
	/**
	 * One loader shared by the avatar, the cover and every property icon, so onClose can stop all
	 * their pending loads with one call.
	 */
	private DnImg imageLoader = new DnImg();
	
	StatusTips statusTips;
	ProgressBar progressBar;
	
	/**
	 * Created during construction with no looper argument, so runnables posted to it run on the
	 * constructing thread; getEditUserInfo uses it to hand the fetched profile back from its
	 * worker thread.
	 */
	Handler handler = new Handler();

	public EditPage(Context context) {
		super(context);
		initPid(context);
	}

	public EditPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPid(context);
	}

	public EditPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPid(context);
	}
	
	/**
	 * Synchronized so two calls to it cannot interleave. The avatar is requested at 170 design
	 * pixels and the cover at full screen width. Property rows are appended to propertyContainer,
	 * which is not cleared here, so each call adds a new set of rows.
	 */
	final synchronized void updateViews() {
		loadImage(userInfo.icon, Utils.getRealPixel2(170));
		loadImage(userInfo.coverImg, Utils.getScreenW());
		informationItem.setEditUserInfo(userInfo);
		if(userInfo.mPropertys != null)
			addPropertyItems(userInfo.mPropertys);
	}
	
	/**
	 * Builds the view tree top to bottom; statusTips must exist before the final
	 * getEditUserInfoFromNetwork call, because that call may show its loading state.
	 */
	private void initPid(Context context) {
		setBackgroundColor(getResources().getColor(R.color.page_bg));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout headerContainer = new RelativeLayout(context);
		headerContainer.setBackgroundResource(R.drawable.framework_topbar_bg);
		addView(headerContainer, layoutParams);
		// The id lets the scroll view be placed BELOW the header through params.
		headerContainer.setId(1);

		RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param1.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleView = new TextView(context);
		titleView.setText("编辑我的资料");
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		headerContainer.addView(titleView, param1);
		
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param2.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backButton.setOnClickListener(clickListener);
		headerContainer.addView(backButton, param2);
		
		RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		param3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param3.addRule(RelativeLayout.CENTER_VERTICAL);
		
		saveButton = new TextView(context);
		saveButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		saveButton.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
		saveButton.setText("保存");
		saveButton.setGravity(Gravity.CENTER);
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		saveButton.setOnClickListener(clickListener);
		headerContainer.addView(saveButton, param3);
		
		new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		scrollContent = new  LinearLayout(context);
		scrollContent.setOrientation(LinearLayout.VERTICAL);
		scrollContent.setPadding(0, 0, 0, Utils.getRealPixel2(50));
		scrollContent.setBackgroundColor(getResources().getColor(R.color.page_bg));
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, headerContainer.getId());
		
		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		
		scrollView.addView(scrollContent);
		addView(scrollView, params);
		
		LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		informationItem = new InformationItem(context);
		informationItem.setId(2);
		scrollContent.addView(informationItem, param4);

		LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);	
		param5.topMargin = Utils.getRealPixel2(30);
		propertyContainer = new LinearLayout(context);
		propertyContainer.setBackgroundColor(getResources().getColor(R.color.page_bg));
		propertyContainer.setOrientation(LinearLayout.VERTICAL);
		scrollContent.addView(propertyContainer, param5);
		
		// The progress bar and status tips are added after the scroll view, so they are drawn over
		// the content in the centre of the page.
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		addView(progressBar, p);
		
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p2.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, p2);
		
		statusTips.setOnVisibleChangeListener(new VisibleChangeListener(this));
		
		statusTips.setOnRetryListener(new RetryListener(this));
	 
		getEditUserInfoFromNetwork();
	}
	
	private void loadImage(final String imgUrl, int width) {
		imageLoader.dnImg(imgUrl, width, new CoverLoadListener(this));
	}
	
	/**
	 * Adds one PropertyEditItem per entry in list order, each with a 30-pixel bottom margin. Each
	 * entry's icon is requested at 100 design pixels with an IconLoadListener holding that row's
	 * item. Every entry must be a PropertyEditInfo, or the cast throws.
	 */
	private void addPropertyItems(ArrayList propertyArr) {
		if(propertyArr != null) {
			for(int i = 0; i < propertyArr.size(); i++) {
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				param.bottomMargin = Utils.getRealPixel2(30);
				final PropertyEditItem item = new PropertyEditItem(getContext());
				item.setPropertyInfo((EditUserInfo.PropertyEditInfo)propertyArr.get(i));
				imageLoader.dnImg(((EditUserInfo.PropertyEditInfo)propertyArr.get(i)).icon, Utils.getRealPixel2(100), new IconLoadListener(this, item));
				propertyContainer.addView(item, param);
			}
		}
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initPid hands it to backButton and saveButton, even though it is declared further down.
	 */
	private View.OnClickListener clickListener = new EditPageClickListener(this);
	
	
	/**
	 * The negative button gets a DiscardConfirmListener and the positive one a
	 * SaveConfirmListener, each holding this page and the dialog.
	 */
	private void showUnsavedDialog() {
		final AlertPage dialog = new AlertPage(getContext());
		dialog.setText("", "你还未保存资料的编辑，\n是否要保存本次修改？");
		dialog.setNegativeButton("不保存", new DiscardConfirmListener(this, dialog));
		dialog.setPositiveButton("保存", new SaveConfirmListener(this, dialog));
		Main.getInstance().popupPage(dialog);
	}
	
	/**
	 * The checks run in a fixed order and stop at the first failure with one alert: cover image,
	 * avatar, detail JSON, then nickname. A one-character nickname fails and a two-character one
	 * passes. With userInfo null every check is skipped and the save thread still starts, and then
	 * postUserInfo returns null.
	 */
	final void checkAndSave() {
		if(userInfo != null) {
			if(userInfo.coverImg == null || userInfo.coverImg.length() < 1) {
				AlertDialog dialog = new AlertDialog(getContext());
				dialog.setText("", "请先设置封面背景图");
				dialog.setPositiveButton("确定", null);
				dialog.show();
				return;
			}
			
			if(userInfo.icon == null || userInfo.icon.length() < 1) {
				AlertDialog dialog = new AlertDialog(getContext());
				dialog.setText("", "请先设置个人头像");
				dialog.setPositiveButton("确定", null);
				dialog.show();
				return;
			}
			
			if(userInfo.mDetailInfo.JSONStr == null || userInfo.mDetailInfo.JSONStr.length() < 1) {
				AlertDialog dialog = new AlertDialog(getContext());
				dialog.setText("", "请先填写个人详情");
				dialog.setPositiveButton("确定", null);
				dialog.show();
				return;
			}
			
			if(userInfo.nickname == null || userInfo.nickname.value.length() < 2) {
				AlertDialog dialog = new AlertDialog(getContext());
				dialog.setText("", "昵称必须大于两个字符");
				dialog.setPositiveButton("确定", null);
				dialog.show();
				return;
			}
		}
		progressBar.setVisibility(View.VISIBLE);
		(new Thread(new SaveUserInfoRunnable(this))).start();
	}
	
	/**
	 * Builds the save request from userInfo and posts it through ServiceUtils on the calling
	 * thread. It returns null without sending anything when userInfo is null.
	 */
	final PageDataInfo.ResultMessage postUserInfo() {
		PageDataInfo.ResultMessage result = null;
		if(userInfo != null) {
			JSONObject paramsJSONObj = new JSONObject();
			try {
				ConfigInfo configInfo = Configure.getConfigInfo(false);
				// Without config info no keys are added and an empty object is posted.
				if(configInfo != null) {
					paramsJSONObj.put("access_token", configInfo.strToken);
					paramsJSONObj.put("user_id", Configure.getLoginUid());
					paramsJSONObj.put("profile_id", userInfo.profile_id);
					paramsJSONObj.put("avatar", userInfo.icon);
					
					JSONObject commonJSONObj = new JSONObject();
					commonJSONObj.put("name", EditUtils.getParamsJSONObj(userInfo.nickname));
					commonJSONObj.put("location_id", EditUtils.getParamsJSONObj(userInfo.location));
					commonJSONObj.put("introduce", EditUtils.getParamsJSONObj(userInfo.remark));
					paramsJSONObj.put("common", commonJSONObj);
					
					if(userInfo.personalIntro != null) {
						JSONObject detailJSONObj = new JSONObject();
						detailJSONObj.put("introduce", EditUtils.getParamsJSONObj(userInfo.personalIntro.selfIntro));
						detailJSONObj.put("advantage", EditUtils.getParamsJSONObj(userInfo.personalIntro.advantage));
						detailJSONObj.put("experience", EditUtils.getParamsJSONObj(userInfo.personalIntro.serviceExpri));
						
						if(userInfo.personalIntro.mWorks != null && userInfo.personalIntro.mWorks.picUrl.size() > 0) {
							JSONArray photosJSONArr = new JSONArray();
							for(String url : (ArrayList<String>)userInfo.personalIntro.mWorks.picUrl)
								photosJSONArr.put(url);
							
							detailJSONObj.put("photos", photosJSONArr);
						}
						paramsJSONObj.put("detail", detailJSONObj);
					}
					
					// The property key is added only when mPropertys is non-null, and an empty
					// list sends an empty array. Each entry becomes an object with type_id and
					// item, where item holds bwh from the figure and description from the input
					// items; either may be absent.
					JSONArray propertyJSONArr = new JSONArray();
					if(userInfo.mPropertys != null) {
						for(int i = 0; i < userInfo.mPropertys.size(); i++) {
							EditUserInfo.PropertyEditInfo prop = (EditUserInfo.PropertyEditInfo)userInfo.mPropertys.get(i);
							JSONObject propJSONbj = new JSONObject();
							propJSONbj.put("type_id", prop.typeId);
							JSONObject propItemJSONObj = new  JSONObject();
							if(prop.mFigure != null) {
								JSONObject figureJSONObj = new JSONObject();
								figureJSONObj.put("m_height", prop.mFigure.height);
								figureJSONObj.put("m_weight", prop.mFigure.weight);
								figureJSONObj.put("m_cup", prop.mFigure.cup);
								figureJSONObj.put("m_cups", prop.mFigure.cup_size);
								figureJSONObj.put("m_bwh_chest", prop.mFigure.chest);
								figureJSONObj.put("m_bwh_waist", prop.mFigure.waist);
								figureJSONObj.put("m_bwh_hip", prop.mFigure.hip);
								propItemJSONObj.put("bwh", figureJSONObj);
							}
							
							if(prop.mItems != null && prop.mItems.size() > 0) {
								JSONArray propItemArrJSONObj = new JSONArray();
								for(int j = 0; j < prop.mItems.size(); j++) {
									InputItemInfo io = (InputItemInfo)prop.mItems.get(j);
									propItemArrJSONObj.put(EditUtils.getParamsJSONObj(io));
								}
								propItemJSONObj.put("description", propItemArrJSONObj);
							}
								
							propJSONbj.put("item", propItemJSONObj);
							propertyJSONArr.put(propJSONbj);
						}
						paramsJSONObj.put("property", propertyJSONArr);
					}
					
					// The cover key is always sent as an array, empty when there is no cover
					// image.
					JSONArray coverJSONArr = new JSONArray();
					if(userInfo.coverImg != null)
						coverJSONArr.put(userInfo.coverImg);
					paramsJSONObj.put("cover", coverJSONArr);
					
					// JSONStr must itself be JSON array text; a parse error goes to the catch
					// below like any other JSONException.
					paramsJSONObj.put("content", new JSONArray(userInfo.mDetailInfo.JSONStr));
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			result = ServiceUtils.postUserInfo(paramsJSONObj);
		}
		return result;
	}
	
	/**
	 * Loading tips show only when there is no profile yet, so a refetch keeps the current content
	 * visible. Each call starts a new thread.
	 */
	final void getEditUserInfoFromNetwork() {
		if(userInfo == null)
			statusTips.showLoading();
		
		new Thread(new LoadUserInfoRunnable(this)).start();
	}
	
	/**
	 * compareTo yields only 0 or -1, so -1 means some compared field differs; for example, a
	 * changed avatar URL makes this true.
	 */
	private boolean isModified() {
		return userInfo != null && savedUserInfo != null && userInfo.compareTo(savedUserInfo) == -1;
	}
	
	/**
	 * The fetch runs on the calling thread. The local userInfo shadows the field, which is left
	 * untouched here; the fetched value goes to ApplyUserInfoRunnable through handler.
	 */
	final void getEditUserInfo() {
		EditUserInfo userInfo = null;
		JSONObject paramsJSONObj = new JSONObject();
		try {
			ConfigInfo configInfo = Configure.getConfigInfo(false);
			if(configInfo != null) {
				paramsJSONObj.put("access_token", configInfo.strToken);
				paramsJSONObj.put("user_id", Configure.getLoginUid());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		userInfo = ServiceUtils.getEditPageInfo(paramsJSONObj);		
		handler.post(new ApplyUserInfoRunnable(this, userInfo));
	}
	
	/**
	 * Returning true consumes the back press while the unsaved-changes dialog is up; otherwise the
	 * base class handles it.
	 */
	@Override
	public boolean onBack() {
		if(isModified()) {
			showUnsavedDialog();
			return true;
		}
		return super.onBack();
	}
	
	@Override
	public void onClose() {
		// Pending image loads are stopped before the base class closes the page.
		imageLoader.stopAll();
		super.onClose();
	}
}
