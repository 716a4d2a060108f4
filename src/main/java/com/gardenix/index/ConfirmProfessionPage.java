/*
 * Builds a profession-confirmation page: a title bar, a ListView whose header shows an avatar and
 * a name, a bottom confirm button, and a progress bar and status tips layered over the content.
 * setPageParams stores the profession ids and source, then getPageInfo shows loading and runs a
 * ConfirmProfessionInfoTask on a new thread. getProfessionInitInfo requests the initial info from
 * ServiceUtils and caches a non-null result. setItemList appends to the items list behind the
 * adapter, and setPageInfo fills the header. postProfessionInfo packs a ProfessionInfo and its
 * sub-items into one JSON request.
 */
package com.gardenix.index;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.EditUtils;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v110.edit.EditUserInfo;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

@SuppressWarnings("deprecation")
public class ConfirmProfessionPage extends BasePage {
	private RelativeLayout titleBar;
	private TextView titleView;
	ImageButton backButton;
	RelativeLayout contentLayout;
	RelativeLayout bottomBar;
	TextView confirmButton;
	private ListView listView;
	private RelativeLayout headerLayout;
	RoundedImageView avatarImage;
	private TextView nameView;
	private ConfirmProfessionAdapter adapter;
	StatusTips statusTips;
	ProgressBar progressBar;
	
	/**
	 * Created without a Looper argument, so it is bound to the thread that builds the page.
	 */
	Handler handler = new Handler();
	
	PageDataInfo.ProfessionInfo professionInfo;
	/**
	 * Rows shown by the adapter; setItemList only ever adds to this list.
	 */
	ArrayList<PageDataInfo.ProfessionInfo> items = new ArrayList<PageDataInfo.ProfessionInfo>();
	
	private DnImg imageLoader = new DnImg();

	private View.OnClickListener clickListener = new ConfirmProfessionClickListener(this);
	
	/**
	 * Sent with both the init request and the post request; only setPageParams assigns it.
	 */
	private String professionIds;
	
	private String from;
	
	public ConfirmProfessionPage(Context context) {
		super(context);
		initPid(context);
	}
	
	/**
	 * Unlike the one-argument constructor, this one does not call initPid, so no views are built
	 * and the view fields stay null. The same holds for the three-argument constructor.
	 */
	public ConfirmProfessionPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public ConfirmProfessionPage(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		
	}
	
	private void initPid(Context context) {
		setBackgroundColor(getResources().getColor(R.color.page_bg));
		LayoutParams lParams = null;
		
		lParams = new LayoutParams(LayoutParams.FILL_PARENT,
				Utils.getRealPixel2(100));
		lParams.addRule(ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		titleBar.setBackgroundResource(R.drawable.framework_topbar_bg);
		titleBar.setId(1);
		addView(titleBar, lParams);
		
		lParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lParams.addRule(ALIGN_PARENT_LEFT);
		lParams.addRule(CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.framework_back_normal,
				R.drawable.framework_back_hover);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, lParams);
		
		lParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lParams.addRule(CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		titleView.setText("确认职业");
		titleBar.addView(titleView, lParams);
		
		lParams = new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, lParams);
		
		lParams = new LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				Utils.getRealPixel2(110));
		lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new RelativeLayout(context);
		bottomBar.setBackgroundColor(0xfffafafa);
		bottomBar.setId(3);
		contentLayout.addView(bottomBar, lParams);
		
		// Two rounded drawables with corner radius 15, combined by Utils.newSelector into the
		// confirm button's background.
		GradientDrawable pressedDrawable = new GradientDrawable();
		pressedDrawable.setColor(0xff2c2c2c);
		pressedDrawable.setCornerRadius(Utils.getRealPixel2(15));
		GradientDrawable normalDrawable = new GradientDrawable();
		normalDrawable.setColor(0xff333333);
		normalDrawable.setCornerRadius(Utils.getRealPixel2(15));
		
		lParams = new LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				Utils.getRealPixel2(80));
		lParams.rightMargin = Utils.getRealPixel2(30);
		lParams.leftMargin = Utils.getRealPixel2(30);
		lParams.addRule(RelativeLayout.CENTER_VERTICAL);
		confirmButton = new TextView(context);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		confirmButton.setBackgroundDrawable(Utils.newSelector(context, pressedDrawable, normalDrawable));
		confirmButton.setOnClickListener(clickListener);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setTextColor(0xffffffff);
		confirmButton.setText("确认完成");
		bottomBar.addView(confirmButton, lParams);
		
		lParams = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(1));
		lParams.addRule(ALIGN_PARENT_TOP);
		View line = new View(context);
		line.setBackgroundColor(0xffcecece);
		bottomBar.addView(line, lParams);
		
		// Built as a ListView header rather than a fixed view, so the avatar and name scroll away
		// with the rows.
		headerLayout = new RelativeLayout(context);
		headerLayout.setPadding(0, Utils.getRealPixel2(40), 0, Utils.getRealPixel2(14));
		lParams = new LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
		lParams.addRule(CENTER_HORIZONTAL);
		avatarImage = new RoundedImageView(context);
		avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		avatarImage.setBackgroundColor(0xffF2F2F2);
		avatarImage.setImageResource(R.drawable.framework_user_icon); 
		avatarImage.setMutateBackground(true);
		avatarImage.setBorderWidth(0.0F);
		avatarImage.setOval(true);
		// Reusing id 1 here is harmless because the BELOW rule for nameView is resolved among
		// headerLayout's children, not the page's title bar.
		avatarImage.setId(1);
		headerLayout.addView(avatarImage, lParams);

		lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParams.addRule(BELOW, avatarImage.getId());
		lParams.addRule(CENTER_HORIZONTAL);
		lParams.topMargin = Utils.getRealPixel2(12);
		nameView = new TextView(context);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		nameView.setTextColor(0xff333333);
		headerLayout.addView(nameView, lParams);
		
		lParams = new LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		lParams.addRule(ALIGN_PARENT_TOP);
		// The list fills contentLayout from the top down to the bottom bar (id 3).
		lParams.addRule(ABOVE, bottomBar.getId());
		listView = new ListView(context);
		listView.setVerticalScrollBarEnabled(false);
		listView.setFadingEdgeLength(0);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		// An empty BitmapDrawable as the selector means pressed rows show no highlight.
		listView.setSelector(new BitmapDrawable());
		listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		contentLayout.addView(listView, lParams);
		
		// An empty footer whose top padding of 20 adds space after the last row.
		LinearLayout footerView = new LinearLayout(context);
		footerView.setPadding(0, Utils.getRealPixel2(20), 0, 0);
		listView.addFooterView(footerView);
		// Header and footer are added before setAdapter, which older Android ListView versions
		// require.
		listView.addHeaderView(headerLayout);
		adapter = new ConfirmProfessionAdapter(this);
		listView.setAdapter(adapter);
		
		lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParams.addRule(CENTER_IN_PARENT);
		progressBar = new ProgressBar(getContext());
		progressBar.setVisibility(View.GONE);
		addView(progressBar, lParams);
		
		lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParams.addRule(CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		statusTips.setVisibility(View.GONE);
		addView(statusTips, lParams);
		statusTips.setOnVisibleChangeListener(new ConfirmProfessionVisibleListener(this));
		statusTips.setOnRetryListener(new ConfirmProfessionRetryListener(this));
		
		// Gets a callback on each global layout pass; the listener is given this page.
		getViewTreeObserver().addOnGlobalLayoutListener(new ConfirmProfessionLayoutListener(this));
	}
	
	final void getPageInfo() {
		statusTips.showLoading();
		new Thread(new ConfirmProfessionInfoTask(this)).start();
	}
	
	/**
	 * If building the JSON fails, the error is only printed and the request is still sent. A null
	 * reply leaves the cached professionInfo unchanged and is returned as is.
	 */
	final PageDataInfo.ProfessionInfo getProfessionInitInfo() {
		PageDataInfo.ProfessionInfo initInfo = null;
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("profession_ids", professionIds);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		initInfo = ServiceUtils.getProfessionInitInfo(params);
		if (null != initInfo) {
			professionInfo = initInfo;
		}
		return initInfo;
	}
	
	final void setItemList(ArrayList<PageDataInfo.ProfessionInfo> list) {
		// A null or empty list is ignored. Otherwise rows are appended rather than replaced, so
		// repeated calls build up the list.
		if (null != list && list.size() != 0) {
			items.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * info must be non-null. With a null or empty image, header visibility is left alone and the
	 * avatar keeps its default icon.
	 */
	final void setPageInfo(PageDataInfo.ProfessionInfo info) {
		nameView.setText(info.title);
		if (null != info.image && info.image.length() > 0) {
			headerLayout.setVisibility(View.VISIBLE);
			imageLoader.dnImg(info.image, Utils.getRealPixel2(120), new ConfirmProfessionImageListener(this, info));
		}
		
	}

	@Override
	public void onClose() {
		super.onClose();
		if (null != imageLoader) {
			imageLoader.stopAll();
		}
	}

	/**
	 * info must be non-null, because info.id is read before anything else. If Configure returns no
	 * config, nothing is put and an empty JSON object is sent. Each sub-item becomes {id, title,
	 * desc taken from value, item}, where item may hold "bwh" figure data and a "description"
	 * array.
	 */
	public PageDataInfo.ResultMessage postProfessionInfo(PageDataInfo.ProfessionInfo info) {
		PageDataInfo.ResultMessage result = null;
		JSONObject params = new JSONObject();
		try {
			ConfigInfo configInfo = Configure.getConfigInfo(false);
			if (null != configInfo) {
				params.put("access_token", configInfo.strToken);
				params.put("user_id", Configure.getLoginUid());
				params.put("profile_id", info.id);
				params.put("fr", from);
				params.put("profession_ids", professionIds);
				if (null != info && null != info.subItems && info.subItems.size() > 0) {
					JSONArray arr = new JSONArray();
					for (PageDataInfo.ProfessionInfo item : (ArrayList<PageDataInfo.ProfessionInfo>) info.subItems) {
						JSONObject obj = new JSONObject();
						obj.put("id", item.id);
						obj.put("title", item.title);
						obj.put("desc", item.value);
						if (null != item.propertys) {
							EditUserInfo.PropertyEditInfo prop = item.propertys;
							JSONObject prsobj = new JSONObject();
							if (null != prop.mFigure) {
								JSONObject bwhobj = new JSONObject();
								bwhobj.put("m_height", prop.mFigure.height);
								bwhobj.put("m_weight", prop.mFigure.weight);
								bwhobj.put("m_cup", prop.mFigure.cup);
								bwhobj.put("m_cups", prop.mFigure.cup_size);
								bwhobj.put("m_bwh_chest", prop.mFigure.chest);
								bwhobj.put("m_bwh_waist", prop.mFigure.waist);
								bwhobj.put("m_bwh_hip", prop.mFigure.hip);
								prsobj.put("bwh", bwhobj);
							}
							if (null != prop.mItems && prop.mItems.size() > 0) {
								JSONArray descArr = new JSONArray();
								for (InputItemInfo inputiteminfo : (ArrayList<InputItemInfo>) prop.mItems) {
									// Each input item is converted by EditUtils.getParamsJSONObj
									// into one entry of the description array.
									descArr.put(EditUtils.getParamsJSONObj(inputiteminfo));
								}
								prsobj.put("description", descArr);
							}
							obj.put("item", prsobj);
						}
						arr.put(obj);
					}
					params.put("profession", arr);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even after a JSONException, sending whatever fields were put before the failure.
		result = ServiceUtils.postProfessionInfo(params);
		return result;
	}
	
	/**
	 * Both fields are set before the load, because the background task reads professionIds through
	 * getProfessionInitInfo.
	 */
	public void setPageParams(String professionIds, String from) {
		this.from = from;
		this.professionIds = professionIds;
		getPageInfo();
	}

	@Override
	public void setParams(HashMap params) {
		// Only "fr" is read here, and unlike setPageParams this does not start a load.
		if (null != params) {
			if (params.containsKey("fr")) {
				from = (String) params.get("fr");
			}
		}
	}
}
