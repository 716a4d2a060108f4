/*
 * A full-screen page for editing a goods rich-text detail. A title bar holds back, confirm and the
 * title, a bottom toolbar holds three image buttons, and a RichEditView sits between them. All
 * three constructors share one setup: the click listener, limits of 20 pictures and 5000
 * characters, then initPid to build the views and the ImageUploadHelper. Edited content leaves
 * through returnRichObjects to an OnResultReturnListener, and activity results are forwarded to
 * the upload helper. One help flag decides whether a guide overlay is shown while the page is
 * built, or whether setPageInfo later posts a delayed ShowInputRunnable.
 */
package com.gardenix.v110.edit;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.richtextview.RichObject;
import com.gardenix.common.serverapi.IntroDetailInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

import java.util.ArrayList;

import org.json.JSONArray;
import com.gardenix.yyseller.R;

public class RichGoodsEditPage extends BasePage {
	/**
	 * One listener serves back, confirm and the three toolbar buttons.
	 */
	private final View.OnClickListener clickListener;
	private RelativeLayout titleBar;
	RichEditView editView;
	TextView confirmView;
	ImageButton backButton;
	ImageButton insertPicButton, toolbarButton2, toolbarButton3;
	
	IntroDetailInfo introInfo;
	
	/**
	 * Created in initPid; onActivityResult_2 forwards every activity result to it.
	 */
	ImageUploadHelper imageUploadHelper;
	
	/**
	 * Every constructor sets 20 and 5000; setMaxPicNumber can change the picture limit afterwards.
	 */
	int maxCharNumber, maxPicNumber;
	
	private TextView titleView;// 标题
	
	private OnResultReturnListener returnListener;// 结果返回监听
	

	public RichGoodsEditPage(Context context) {
		super(context);

		// clickListener is final and initPid attaches it to the buttons, so it must be assigned
		// first or the buttons would get null.
		clickListener = new GoodsEditClickListener(this);
		maxPicNumber = 20;
		maxCharNumber = 5000;

		initPid(context);
	}

	public RichGoodsEditPage(Context context, AttributeSet attrs) {
		super(context, attrs);

		clickListener = new GoodsEditClickListener(this);
		maxPicNumber = 20;
		maxCharNumber = 5000;

		initPid(context);
	}

	public RichGoodsEditPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		clickListener = new GoodsEditClickListener(this);
		maxPicNumber = 20;
		maxCharNumber = 5000;

		initPid(context);
	}
	
	/**
	 * Covers the whole page with a black layer showing a guide picture; a click on the layer goes
	 * to IntroHintClickListener.
	 */
	final void showGuideOverlay() {
		// 最外部容器
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		FrameLayout guideContainer = new FrameLayout(getContext());
		// Added after all the page's other children when called from initPid, so it draws above
		// the title bar, editor and toolbar.
		this.addView(guideContainer, lp);
        
        // 黑色背景
		android.widget.FrameLayout.LayoutParams bkgLp = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
		View bkgView = new View(getContext());
		// Opaque black hides the page wherever the picture does not reach.
		bkgView.setBackgroundColor(0xff000000);
		guideContainer.addView(bkgView, bkgLp);
		// 介绍视图
		android.widget.FrameLayout.LayoutParams introLp = new android.widget.FrameLayout.LayoutParams(
			Utils.getScreenW(), 
			Utils.getScreenW() * 1230/720
		);
		// Height is the screen width times 1230/720, multiplied before dividing so the integer
		// ratio is not truncated; a width of 1080 gives 1845.
		ImageView introView = new ImageView(getContext());
		// FIT_XY stretches the drawable to exactly the computed box, whatever its own aspect.
		introView.setScaleType(ImageView.ScaleType.FIT_XY);
		introView.setImageResource(R.drawable.editgoods_detail_intro);
		guideContainer.addView(introView, introLp);
		// 添加点击事件
		guideContainer.setOnClickListener(new IntroHintClickListener(this));
	}

	private void initPid(Context context) {
		setBackgroundColor(0xffffffff);

		RelativeLayout.LayoutParams lp;
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// The id lets editView be placed BELOW the title bar.
		titleBar.setId(0x001);
		titleBar.setBackgroundResource(R.drawable.framework_topbar_bg);
		addView(titleBar, lp);

		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, lp);
		
		// Same scaled height as the title bar, so the padded text can be tapped over the bar's
		// full height.
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		confirmView = new TextView(context);
		confirmView.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		int nTextColor = 0xff666666;
		int nTextPressColor = 0xffaaaaaa;
		ColorStateList textcolor = Utils.createColorStateList(nTextColor, nTextPressColor);
		confirmView.setTextColor(textcolor);
		confirmView.setText("确定");
		confirmView.setGravity(Gravity.CENTER);
		// DIP keeps this text fixed when the system font scale changes, unlike the title, whose
		// one-argument setTextSize uses SP.
		confirmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		confirmView.setOnClickListener(clickListener);
		titleBar.addView(confirmView, lp);

		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setSingleLine();
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(18);
		titleView.setText("图文详情");
		titleView.setGravity(Gravity.CENTER);
		titleBar.addView(titleView, lp);
		
		// 底部工具栏
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(98));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		RelativeLayout bottomBar = new RelativeLayout(this.getContext());
		bottomBar.setBackgroundColor(0xfffafafa);
		addView(bottomBar, lp);
		// Set before editView's layout rules read it, so ABOVE can find the bottom bar.
		bottomBar.setId(0x002);
		// 上边线
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		View splitLine = new View(getContext());
		// Alpha 0x26 is 38 of 255, about 15% black, which gives a faint line at the toolbar's top
		// edge.
		splitLine.setBackgroundColor(0x26000000);
		bottomBar.addView(splitLine, lp);
		// 从左到右的按钮
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// With no position rules it sits at bottomBar's top-left; the camera button is chained to
		// its right and the third button is pinned right.
		insertPicButton = new ImageButton(getContext());
		insertPicButton.setButtonImage(R.drawable.goodsedit_detail_photo_normal, R.drawable.goodsedit_detail_photo_press);
		insertPicButton.setOnClickListener(clickListener);
		bottomBar.addView(insertPicButton, lp);
		insertPicButton.setId(0x001);
		
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// RIGHT_OF is resolved among bottomBar's children, so it anchors to insertPicButton.
		lp.addRule(RelativeLayout.RIGHT_OF, insertPicButton.getId());
		toolbarButton2 = new ImageButton(getContext());
		toolbarButton2.setButtonImage(R.drawable.goodsedit_detail_camera_normal, R.drawable.goodsedit_detail_camera_press);
		toolbarButton2.setOnClickListener(clickListener);
		bottomBar.addView(toolbarButton2, lp);
		
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		toolbarButton3 = new ImageButton(getContext());
		toolbarButton3.setButtonImage(R.drawable.goodsedit_detail_qa_normal, R.drawable.goodsedit_detail_qa_press);
		toolbarButton3.setOnClickListener(clickListener);
		bottomBar.addView(toolbarButton3, lp);

		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, titleBar.getId());
		lp.addRule(RelativeLayout.ABOVE, bottomBar.getId());
		// Margins on top, left and right only; the editor reaches down to the toolbar.
		lp.topMargin = Utils.getRealPixel2(30);
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.rightMargin = Utils.getRealPixel2(30);
		editView = new RichEditView(context);
		addView(editView, lp);
		editView.setTipsText("添加图片和文字让你的服务介绍内容更丰富");
		// Insert and replace taps in the editor go to separate listeners that hold this page.
		editView.setInsertClickListener(new InsertImageClickListener(this));
		editView.setReplaceClickListener(new ReplaceImageClickListener(this));
		
		imageUploadHelper = new ImageUploadHelper(context);
		
		// setPageInfo checks the same flag. While it is true, the overlay shows here and
		// setPageInfo skips its delayed ShowInputRunnable.
		if (Configure.queryHelpFlag("2.1.20_detail_intro")) {
			this.showGuideOverlay();
		}
	}

	/**
	 * Nothing is delivered when the editor returns a null list or no listener has been set.
	 */
	final void returnRichObjects() {
		ArrayList<RichObject> richArr = editView.getRichObjs();
		if( richArr != null && returnListener != null ) {
			returnListener.onResult(richArr);
		}
	}
	
	/**
	 * Adds the lengths of type 0 text objects and ignores everything else; "ab" and "cde" plus one
	 * picture give 5. A null list counts as 0.
	 */
	final int getCharNumber() {
		ArrayList<RichObject> richArr = editView.getRichObjs();
		if (richArr != null) {
			int number = 0;
			for (RichObject item : richArr) {
				// 文字
				if (item.type == 0) {
					// length() counts UTF-16 units, so a character outside the BMP counts as 2.
					number += item.string.length();
				}
			}
			return number;
		} else {
			return 0;
		}
	}
	
	/**
	 * Counts the type 1 picture objects; for example, text, picture, picture gives 2, and a null
	 * list gives 0.
	 */
	final int getPicNumber() {
		ArrayList<RichObject> richArr = editView.getRichObjs();
		if (richArr != null) {
			int number = 0;
			for (RichObject item : richArr) {
				// 图片
				if (item.type == 1) {
					number++;
				}
			}
			return number;
		} else {
			return 0;
		}
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		// The helper sees the result first; its own outcome is not used, and super's return value
		// decides.
		imageUploadHelper.onActivityResult_2(requestCode, resultCode, data);
		return super.onActivityResult_2(requestCode, resultCode, data);
	}
	
	public void setDetailArr(JSONArray detailArr) {
		// The JSON array is passed straight to the editor.
		this.editView.setJSONArrayData(detailArr);
	}
	
	/**
	 * introInfo must not be null; the UBB detail string is loaded, then its hint replaces the tip
	 * text set in initPid.
	 */
	public void setPageInfo(IntroDetailInfo introInfo) {
		this.introInfo = introInfo;
		this.editView.setUBBString(this.introInfo.detailStr);
		this.editView.setTipsText(this.introInfo.hintString);
		
		if (!Configure.queryHelpFlag("2.1.20_detail_intro")) {
			// Posted on the main looper with a 500 ms delay.
			new Handler(Looper.getMainLooper()).postDelayed(new ShowInputRunnable(this), 500);
		}
	}
	
	/**
	 * 设置标题
	 * @param title
	 */
	public void setPageTitle(String title){
		this.titleView.setText(title);
	}
	
	/**
	 * The most pictures the detail may hold.
	 */
	public void setMaxPicNumber(int max) {
		// Replaces the default of 20; the value is not checked.
		this.maxPicNumber = max;
	}
	
	/**
	 * 设置结果返回监听
	 * @param listener
	 */
	public void setReturnListener(OnResultReturnListener listener){
		this.returnListener = listener;
	}
	
	/**
	 * 设置编辑内容
	 * @param arr
	 */
	public void setRichObjects(ArrayList<RichObject> arr){
		this.editView.setRichObjects(arr);
	}
}
