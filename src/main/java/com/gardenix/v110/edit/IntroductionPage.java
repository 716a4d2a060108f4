/*
 * Builds a personal-introduction editing page in code: a top bar with a title, a back button and a
 * confirm text button, then a scrolling vertical column holding a works item and three text-edit
 * sections. setPageInfo takes a PersonalIntro and keeps it. It hands the works data to the works
 * item, starts one image download per works picture URL, and copies each section's title, hint and
 * value into the matching view. SaveValues runs the other way, writing each section's current text
 * back into a PersonalIntro. onClose stops the page's image loader before the base page closes.
 */
package com.gardenix.v110.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.edit.CoverAndWorkItem;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.R;

@SuppressLint("ClickableViewAccessibility")
public class IntroductionPage extends BasePage {
	IntroductionEditView selfIntroView;// 自我介绍
	private IntroductionEditView advantageView;
	private IntroductionEditView serviceView;// 服务介绍
	CoverAndWorkItem worksItem; // 作品
	/**
	 * Loader owned by this page: setPageInfo queues works-picture downloads on it and onClose
	 * calls stopAll on it.
	 */
	private DnImg imageLoader = new DnImg();
	/**
	 * Holds the last non-null value given to setPageInfo; a null argument leaves the earlier one
	 * in place.
	 */
	EditUserInfo.PersonalIntro personalIntro;
	
	private TextView titleView;
	private ImageButton backButton;
	private TextView confirmButton;
	private RelativeLayout contentLayout;
	private ScrollView scrollView;
	private LinearLayout worksContainer;
	
	public IntroductionPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPid(context);
	}

	public IntroductionPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPid(context);
	}

	public IntroductionPage(Context context) {
		super(context);
		initPid(context);
	}
	
	/**
	 * Runs from every constructor, so each instance builds the same view tree, and the section
	 * views exist before setPageInfo or SaveValues touch them.
	 */
	private void initPid(Context context){
		setBackgroundColor(getResources().getColor(R.color.page_bg));
		
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout titlePage = new RelativeLayout(context);
		titlePage.setBackgroundResource(R.drawable.framework_topbar_bg);
		addView(titlePage, params);
		
		// The id lets the content area below be placed with a BELOW rule relative to this bar.
		titlePage.setId(1);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		titleView = new TextView(context);
		titleView.setText("个人介绍");
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		titlePage.addView(titleView, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backButton.setOnClickListener(new IntroductionBackClickListener(this));
		titlePage.addView(backButton, params);
		
		// The confirm button is as tall as the bar, so its whole height takes touches, with scaled
		// padding on each side.
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		confirmButton = new TextView(context);
		confirmButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		confirmButton.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
		confirmButton.setText("确定");
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titlePage.addView(confirmButton, params);
		confirmButton.setOnClickListener(new IntroductionSaveClickListener(this));
		//内容
		params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Content fills the space under the top bar.
		params.addRule(RelativeLayout.BELOW, titlePage.getId());
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, params);
		
		FrameLayout.LayoutParams scrollLp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		contentLayout.addView(scrollView, scrollLp);
		
		LinearLayout.LayoutParams wlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The scroll view holds this one vertical LinearLayout, so the works item and all three
		// sections scroll together as one column.
		worksContainer = new LinearLayout(context);
		worksContainer.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(worksContainer, wlp);
		
		//作品
		params = new LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT);
		worksItem = new CoverAndWorkItem(context);
		// Fixed id so the section after it can refer to it in a BELOW rule.
		worksItem.setId(66);
		worksItem.setUploadCoverImage(false);
		worksItem.setClipCoverImg(false);
		worksItem.setLineVisibility(false);
		worksContainer.addView(worksItem, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, worksItem.getId());
		selfIntroView = new IntroductionEditView(this, context);
		// Titles start empty and are filled by setPageInfo only when the matching PersonalIntro
		// entry has a non-null title.
		selfIntroView.setTitle("");
		selfIntroView.setPadding(0, Utils.getRealPixel2(30), 0, 0);
		selfIntroView.setId(2);
		worksContainer.addView(selfIntroView, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, selfIntroView.getId());
		advantageView = new IntroductionEditView(this, context);
		advantageView.setTitle("");
		advantageView.setPadding(0, Utils.getRealPixel2(30), 0, 0);
		advantageView.setId(3);
		worksContainer.addView(advantageView, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, advantageView.getId());
		serviceView = new IntroductionEditView(this, context);
		serviceView.setTitle("");
		// Only the last section also gets bottom padding, leaving a gap under the end of the
		// column.
		serviceView.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		serviceView.setId(4);
		worksContainer.addView(serviceView, params);
	}
	
	/**
	 * The argument must be non-null. Only sections whose entry exists are written, so a null entry
	 * stays null and no new object is made. It writes into the object passed in, not into the
	 * stored personalIntro field, unless the caller passes that same object.
	 */
	public void SaveValues(EditUserInfo.PersonalIntro personalIntro){
		if(personalIntro.selfIntro != null)
			personalIntro.selfIntro.value = selfIntroView.getText();
		if(personalIntro.advantage != null)
			personalIntro.advantage.value = advantageView.getText();
		if(personalIntro.serviceExpri != null)
			personalIntro.serviceExpri.value = serviceView.getText();
	}
	
	
	@Override
	public void onClose() {
		// Stops the page's own loader first, then lets the base page close.
		imageLoader.stopAll();
		super.onClose();
	}
	
	public void setPageInfo(EditUserInfo.PersonalIntro personalIntro){
		// A null argument returns at once and leaves every view and the stored field as they were.
		if(personalIntro != null){
			this.personalIntro = personalIntro;
		}else{
			return;
		}
		
		// These two calls run even when mWorks is null; only the download loop below is guarded.
		worksItem.setEditInfo(personalIntro.mWorks);
		worksItem.initWorksPicPosition();
		if(personalIntro.mWorks != null){ 
			if(personalIntro.mWorks.picUrl.size()>0){
					for(int i = 0; i < personalIntro.mWorks.picUrl.size(); i++){
						// Each URL gets its own request at a scaled size of 180 and its own
						// listener instance bound to this page; an empty list queues nothing.
						imageLoader.dnImg((String)personalIntro.mWorks.picUrl.get(i), 
								Utils.getRealPixel2(180), new WorksImageDownloadListener(this));
					}
			}
		}

		
		// Each field is applied only when non-null, so a missing title, hint or value keeps
		// whatever the view already shows, for example the empty title set at build time.
		if(personalIntro.selfIntro != null){
			if(personalIntro.selfIntro.title != null)
				selfIntroView.setTitle(personalIntro.selfIntro.title);
			if(personalIntro.selfIntro.hintText != null)
				selfIntroView.setHint(personalIntro.selfIntro.hintText);
			if(personalIntro.selfIntro.value != null)
				selfIntroView.setText(personalIntro.selfIntro.value);
		}
		
		if(personalIntro.advantage != null){
			if(personalIntro.advantage.title != null)
				advantageView.setTitle(personalIntro.advantage.title);
			if(personalIntro.advantage.hintText != null)
				advantageView.setHint(personalIntro.advantage.hintText);
			if(personalIntro.advantage.value != null)
				advantageView.setText(personalIntro.advantage.value);
		}
		
		if(personalIntro.serviceExpri != null){
			if(personalIntro.serviceExpri.title != null)
				serviceView.setTitle(personalIntro.serviceExpri.title);
			if(personalIntro.serviceExpri.hintText != null)
				serviceView.setHint(personalIntro.serviceExpri.hintText);
			if(personalIntro.serviceExpri.value != null)
				serviceView.setText(personalIntro.serviceExpri.value);
		}
		
	}
	
}
