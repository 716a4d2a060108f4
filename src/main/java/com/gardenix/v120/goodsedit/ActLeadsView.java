package com.gardenix.v120.goodsedit;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

/**
 * 活动页编辑导领的控件.
 */
class ActLeadsView extends RelativeLayout{
    final GoodsACTEditPage page;
	private TextView titleView;

    /**
     * 显示已填写的导领个数.
     */
	private TextView valueView;
    /**
     * Raw list of leaders; it is given to the editor and replaced when editing ends.
     */
    ArrayList items;
    InputItemInfo info;
    
    private View.OnClickListener clickListener = new LeaderItemClickListener(this);
	
	/**
	 * Most leaders allowed; it is passed to the editor on each click.
	 */
	int max;

	public ActLeadsView(GoodsACTEditPage page, Context context) {
        super(context);
        this.page = page;
        
        initViews(context);
	}
	
	/**
	 * 更新显示导领个数.
	 */
	final void updateCount() {
	    if (items != null) {
	        // Shows the count, e.g. 3 gives "3位"; empty or null clears the text so the hint shows.
	        valueView.setText(items.size() > 0 ? items.size() +"位" : "");
	    } else {
	        valueView.setText("");
	    }
	}
	
	/**
	 * 添加各种控件.
	 */
	private void initViews(Context context) {
	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(110));
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(0xffffffff);
        addView(layout, params);
        
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
        params2.leftMargin = Utils.getRealPixel2(30);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView = new TextView(getContext());
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setSingleLine();
        // Held to three fifths of the screen width so the count and the arrow have room.
        titleView.setMaxWidth(Utils.getScreenW() * 3 / 5);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(titleView, params2);
        // The value view is placed by this id, so it must be set before the value view is added.
        titleView.setId(10);
        
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(-2, -2);
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params3.rightMargin = Utils.getRealPixel2(30);
        params3.addRule(RelativeLayout.CENTER_VERTICAL);
        ImageView rightArrow = new ImageView(context);
        rightArrow.setImageResource(R.drawable.framework_arrow_right_gray);
        rightArrow.setId(14);
        layout.addView(rightArrow, params3);
        
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(-2, -2);
        // The count sits just right of the title.
        params4.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        params4.leftMargin = Utils.getRealPixel2(15);
        params4.addRule(RelativeLayout.CENTER_VERTICAL);
        valueView = new TextView(context);
        valueView.setTextColor(0xff666666);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        valueView.setHintTextColor(0xffcccccc);
        valueView.setHint("请添加");
        layout.addView(valueView, params4);
        
        
        RelativeLayout.LayoutParams underlineParam = new RelativeLayout.LayoutParams(-1, 1);
        underlineParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View underline = new View(context);
        underline.setBackgroundColor(0xffdddddd);
        // The bottom underline is added to the row itself, not to the inner layout.
        addView(underline, underlineParam);
        
        // A tap anywhere on the row opens the leader editor.
        setOnClickListener(clickListener);
	}
	
	/**
	 * 活动页导领编辑需要限定填写导领的最多人数.
	 * @param max 最多填写的导领人数
	 */
	public void setMax(int max) {
	    this.max = max;
	}
	
	public void setTitle(String title){
		titleView.setText(title);
	}
	
	public void setPageInfo(ArrayList items, InputItemInfo info) {
	    this.items = items;
	    this.info = info;
	    
	    updateCount();
	}
}
