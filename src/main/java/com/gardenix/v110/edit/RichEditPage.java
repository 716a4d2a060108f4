/*
 * Builds the page for editing a rich personal intro made of text and pictures. It has a top bar
 * with back, title and save, a centered StatusTips for loading and retry, a bottom bar with an
 * add-picture button, and a RichEditView filling the space between the two bars. Building the page
 * ends with loadIntro, which shows the loading state and fetches on a new thread through
 * LoadIntroRunnable. saveIntro shows a progress dialog and hands the JSON array to
 * SaveIntroRunnable on its own thread. getCharNumber and getPicNumber count the editor's text and
 * picture objects, and activity results reach ImageUploadHelper before the base page.
 */
package com.gardenix.v110.edit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.richtextview.RichObject;
import com.gardenix.common.serverapi.IntroDetailInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class RichEditPage extends BasePage {
	StatusTips statusTips;
	RichEditView editView;
	ImageButton backButton;
	TextView saveButton;
	private TextView titleView;
	private RelativeLayout topBar;
	TextView addPicButton;
	ImageUploadHelper uploadHelper;
	IntroDetailInfo introInfo;
	ProgressDialog progressDialog;

	int minCharNumber = 20;
	int maxCharNumber = 5000;
	public RichEditPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPid(context);
	}

	public RichEditPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPid(context);
	}

	public RichEditPage(Context context) {
		super(context);
		initPid(context);
	}
	/**
	 * Field initializers run after super() and before the constructor body, so this listener
	 * already exists when initPid attaches it to the back, save and add-picture buttons.
	 */
	private OnClickListener clickListener = new RichEditClickListener(this);
    final void loadIntro() {
    	// The loading state is shown before LoadIntroRunnable starts on its own thread with this
    	// page.
    	statusTips.showLoading();
    	new Thread(new LoadIntroRunnable(this)).start();
	}
    
    private void initPid(Context context) {
    	setBackgroundColor(0xFFFFFFFF);
    	LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
    	params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	topBar = new RelativeLayout(context);
    	// Id 1 anchors the editor's BELOW rule.
    	topBar.setId(1);
    	topBar.setBackgroundResource(R.drawable.edittitlebackg);
        addView(topBar, params);
       
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(getContext());
        backButton.setButtonImage(R.drawable.goback, R.drawable.goback_d);
        backButton.setOnClickListener(clickListener);
        topBar.addView(backButton, params);

        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100)); 
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        saveButton = new TextView(context);
        saveButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        saveButton.setTextColor(Utils.createColorStateList(0xFF666666, 0xFFaaaaaa));
        saveButton.setText("保存");
        saveButton.setGravity(Gravity.CENTER);
        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        saveButton.setOnClickListener(clickListener);
        topBar.addView(saveButton, params);
        
        
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setTextColor(0xFF333333);
        // The one-argument setTextSize uses sp units, unlike the dip sizes set elsewhere on this
        // page.
        titleView.setTextSize(18);
        titleView.setText("个人介绍");
        titleView.setGravity(Gravity.CENTER);
        topBar.addView(titleView, params);


        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, params);		
		// Hidden until loadIntro calls showLoading; visibility changes and retries go to listeners
		// that receive this page.
		statusTips.setVisibility(View.GONE);
		statusTips.setOnVisibleChangeListener(new RichEditVisibilityListener(this));
        statusTips.setOnRetryListener(new RichEditRetryListener(this));

        
    	params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
    	params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	RelativeLayout addlayout = new RelativeLayout(getContext());
    	addlayout.setBackgroundColor(0xFFFaFaFa);
        addView(addlayout, params);
        // Id 2 anchors the editor's ABOVE rule, so the editor stretches between the two bars.
        addlayout.setId(2);
        
        // Height 1 is a raw pixel value, not passed through Utils.getRealPixel2.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        View line = new View(getContext());
        line.setBackgroundColor(0x26000000);
        addlayout.addView(line, params);
        
        params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
    	params.addRule(RelativeLayout.CENTER_IN_PARENT);
    	params.leftMargin = Utils.getRealPixel2(30);
    	params.rightMargin = Utils.getRealPixel2(30);
    	addPicButton = new TextView(context);
    	addPicButton.setText("添加图片");
    	addPicButton.setGravity(Gravity.CENTER);
    	addPicButton.setTextColor(0xFFFFFFFF);
    	addPicButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		GradientDrawable greenDrawable = new GradientDrawable();
		greenDrawable.setCornerRadius(Utils.getRealPixel2(8));
    	greenDrawable.setColor(0xFF2C2C2C);
		GradientDrawable greenDisableDrawable = new GradientDrawable();
		greenDisableDrawable.setCornerRadius(Utils.getRealPixel2(8));
    	greenDisableDrawable.setColor(0xFFaaaaaa);
    	addPicButton.setBackgroundDrawable(Utils.newSelector(getContext(), greenDrawable, greenDisableDrawable));
    	addPicButton.setOnClickListener(clickListener);
    	addlayout.addView(addPicButton, params);

 
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Fills the space between the top bar (id 1) and the bottom bar (id 2), with margins of 30
		// at the top and sides.
		params.addRule(RelativeLayout.BELOW, 1);
		params.addRule(RelativeLayout.ABOVE, 2);
        params.topMargin = Utils.getRealPixel2(30);
        params.leftMargin = Utils.getRealPixel2(30);
        params.rightMargin = Utils.getRealPixel2(30);
        editView = new RichEditView(context);
        addView(editView, params);
        editView.setInsertClickListener(new InsertClickListener(this));
        editView.setReplaceClickListener(new ReplaceClickListener(this));
        
        uploadHelper = new ImageUploadHelper(context);
        // Runs last, so editView, statusTips and uploadHelper all exist when the background load
        // begins.
        loadIntro();
	}
    void saveIntro(JSONArray jsonArray) {
        // An earlier dialog is dismissed and dropped first, so repeated saves keep at most one
        // dialog referenced in the field.
        if(progressDialog != null) {
        	progressDialog.dismiss();
        	progressDialog = null;
        }
        progressDialog = ProgressDialog.show(getContext(), "", "正在保存...");	
        new Thread(new SaveIntroRunnable(this, jsonArray)).start();
    }
    final int getCharNumber() {
    	int num = 0;
        // Adds up the string lengths of type-0 objects only; a null list gives 0. Example: text
        // "abc", a picture, then text "de" give 5 here and 1 from getPicNumber. Lengths count
        // UTF-16 chars.
        ArrayList<RichObject> contents = editView.getRichObjs();
        if(contents != null) {
        	for(RichObject object : contents) {
        		if(object.type == 0) {
        			num += object.string.length();
        		}
        	}
        }
        return num;
    }
    final int getPicNumber() {
    	int num = 0;
        ArrayList<RichObject> contents = editView.getRichObjs();
        if(contents != null) {
        	for(RichObject object : contents) {
        		// Counts type-1 objects; a null list gives 0.
        		if(object.type == 1) {
        			num++;
        		}
        	}
        }
        return num;
    }
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		// The helper sees every result first. Its return value is ignored, and the base page's
		// answer is returned.
		uploadHelper.onActivityResult_2(requestCode, resultCode, data);
		return super.onActivityResult_2(requestCode, resultCode, data);
	}
}
