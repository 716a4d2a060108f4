package com.gardenix.common.photopicker;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

import java.util.ArrayList;

/**
 * Bottom bar showing selected thumbnails, the count and the limit, with browse and confirm
 * buttons.
 */
class SelectionBar extends RelativeLayout{
	
	private TextView countView, maxHintView;
	Button  button2;
	ImageView button1;

	HorizontalScrollView scrollView;
	LinearLayout thumbContainer;
	private int maxCount = 0;
	
	/**
	 * thumbViews keeps the same order as the children of thumbContainer; add and remove always
	 * change both together.
	 */
	private ArrayList thumbViews = new ArrayList();
	
	private OnClickListener clickListener = new SelectedBarClickListener(this);
	
	final PhotoPickerPage page;

	public SelectionBar(PhotoPickerPage _page, Context context) {
		super(context);
		page = _page;
		initViews(context);
	}

	public SelectionBar(PhotoPickerPage _page, Context context, AttributeSet attrs) {
		super(context, attrs);
		page = _page;
		initViews(context);
	}

	public SelectionBar(PhotoPickerPage _page, Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		page = _page;
		initViews(context);
	}

	private void initViews(Context context){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		RelativeLayout topContainer = new RelativeLayout(context);
		addView(topContainer, lp);
		topContainer.setBackgroundResource(R.drawable.photo_picker_bottom);
		// The scroll view is laid out BELOW this id, so it must be set before that rule is read.
		topContainer.setId(2);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(BELOW, topContainer.getId());
		scrollView = new HorizontalScrollView(context);
		scrollView.setHorizontalScrollBarEnabled(false);
		addView(scrollView, lp);
		// Child ids only need to be unique within their own RelativeLayout; tv_select1 also uses
		// 1, but in topContainer.
		scrollView.setId(1);
		scrollView.setBackgroundColor(0xfff2f2f2);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(200));
		thumbContainer = new LinearLayout(context);
		thumbContainer.setOrientation(LinearLayout.HORIZONTAL);
		scrollView.addView(thumbContainer, lp);
		
		// 浏览
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(55));
		lp.addRule(CENTER_VERTICAL);
		lp.leftMargin = Utils.getRealPixel2(15);
		button1 = new ImageView(context);
		button1.setBackgroundDrawable(Utils.newSelector(context, R.drawable.browse_button1, R.drawable.browse_button1_));
		button1.setId(11);
		// Browse starts hidden and is shown only through setBrowseVisibility.
		button1.setVisibility(View.GONE);
		button1.setOnClickListener(clickListener);
		topContainer.addView(button1, lp);
		
		// 当前选中
		RelativeLayout.LayoutParams lable1ClpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lable1ClpParams.addRule(CENTER_VERTICAL);
		// The label sits right of button1 even while button1 is GONE; RelativeLayout then places
		// it against the parent edge.
		lable1ClpParams.addRule(RIGHT_OF, button1.getId());
		lable1ClpParams.leftMargin = Utils.getRealPixel2(15);
		TextView tv_select1 = new TextView(context);
		tv_select1.setText("当前选中  ");
		tv_select1.setTextColor(0xff666666);
		tv_select1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		topContainer.addView(tv_select1, lable1ClpParams);
		tv_select1.setId(1);
		
		// 张数
		RelativeLayout.LayoutParams lable2ClpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lable2ClpParams.addRule(CENTER_VERTICAL);
		// Each label is chained to the one before it by id, so every id has to be set before the
		// next rule uses it.
		lable2ClpParams.addRule(RIGHT_OF, tv_select1.getId());
		countView = new TextView(context);
		countView.setText("0");
		countView.setTextColor(0xff666666);
		countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		topContainer.addView(countView, lable2ClpParams);
		countView.setId(2);
		
		// 张  (最多N张)
		RelativeLayout.LayoutParams lable3ClpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lable3ClpParams.addRule(CENTER_VERTICAL);
		lable3ClpParams.addRule(RIGHT_OF, countView.getId());
		maxHintView = new TextView(context);
		// The first hint uses page.maxNumber, so page must be assigned before initViews runs;
		// setMaxCount replaces this text later.
		maxHintView.setText(" 张  ( 最多"+page.maxNumber+"张 )");
		maxHintView.setTextColor(0xff666666);
		maxHintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		topContainer.addView(maxHintView, lable3ClpParams);
		
		// 确定
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.addRule(CENTER_VERTICAL);
		lp.rightMargin = Utils.getRealPixel2(20);
		button2 = new Button(context);
		button2.setBackgroundDrawable(Utils.newSelector(context, R.drawable.common_button_red, R.drawable.common_button_red_));
		button2.setText("确定");
		button2.setGravity(Gravity.CENTER);
		button2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		button2.setTextColor(0xffffffff);
		topContainer.addView(button2, lp);
		button2.setId(4);
		button2.setOnClickListener(clickListener);
	}
	
	public void clearImages(){
		thumbContainer.removeAllViews();
		thumbViews.clear();
		// The count is read from thumbViews, so after a clear it shows 0.
		countView.setText(""+thumbViews.size());
	}

	public void setMaxCount(int max){
		maxCount = max;
		// -1 means no limit, so the hint then shows only the unit.
		if(maxCount != -1){
			maxHintView.setText(" 张  ( 最多"+maxCount+"张 )");
		}else{
			maxHintView.setText(" 张");
		}
	}
	public void addImage(ImageInfo image){
		if(image != null){
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = Utils.getRealPixel2(8);
			lp.rightMargin = Utils.getRealPixel2(8);
			lp.gravity = Gravity.CENTER_VERTICAL;
			// Each call adds a new thumb, so the same ImageInfo added twice shows twice.
			SelectedThumbView thumbView = new SelectedThumbView(this, getContext());
			thumbContainer.addView(thumbView, lp);
			thumbViews.add(thumbView);
			thumbView.setImageInfo(image);
			// The scroll is posted so it runs after layout, when the container's new width is
			// known.
			new Handler().post(new ScrollToEndRunnable(this));
			countView.setText(""+thumbViews.size());
		}
	}
	
	public void setConfirmText(String text){
		button2.setText(text);
	}
	
	public void setBrowseVisibility(int visibility){
		button1.setVisibility(visibility);
	}

	public void removeImage(ImageInfo image) {
		int i, len = thumbViews.size();
		for(i = 0; i < len; i++){
			SelectedThumbView thumbView = (SelectedThumbView)thumbViews.get(i);
			// Matching is by reference, and only the first match is removed, so a duplicate leaves
			// its other copy in place.
			if(thumbView.getImageInfo() == image){
				thumbContainer.removeView(thumbView);
				thumbViews.remove(thumbView);
				break;
			}
		}
		countView.setText(""+thumbViews.size());
	}
}
