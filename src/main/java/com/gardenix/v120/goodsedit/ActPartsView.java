package com.gardenix.v120.goodsedit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.utils.Utils;
import com.gardenix.v120.goodsedit.GoodsACTEditInfo.ActInputItemInfo;
import com.gardenix.v120.goodsedit.GoodsACTEditPage.OnActEditFinishListener;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

/**
 * 报名参数表单选择控件.
 */
class ActPartsView extends LinearLayout{
    /**
     * Owning edit page; it gives access to the goods id when a field is opened.
     */
    final GoodsACTEditPage page;
    
    private TextView titleView;
    LinearLayout list;
    RelativeLayout addButton;
    /**
     * The most fields allowed; with no setItemCount call it is 0, so the add button hides once any
     * list exists.
     */
    private int itemCount;
    /**
     * Kept in the same order as the child views of list; the edit-finish listener changes both
     * together.
     */
    ArrayList<ActInputItemInfo> items;
    private View divider;
    /**
     * Template copied for each new field; with null, the add button does nothing.
     */
    GoodsACTEditInfo.ActInputItemInfo info;

    /**
     * 增删修编辑完成.
     */
    OnActEditFinishListener finishListener = new ActInputEditFinishListener(this);

    private View.OnClickListener clickListener = new ActListClickListener(this);
    
    public ActPartsView(GoodsACTEditPage page, Context context) {
        super(context);
        this.page = page;
        
        initViews(context);
    }
    
    /**
     * 最多添加itemCount个字段, 先检查添加的字段个数.
     */
    final void updateAddButton() {
        // A null list still shows the button; otherwise it shows only while fewer than itemCount
        // fields exist.
        addButton.setVisibility((items == null || itemCount > items.size()) ? View.VISIBLE : View.GONE);
    }
    
    /**
     * 初始化.
     */
    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        
        // The header row is 110 in design units; Utils scales it to real pixels.
        LayoutParams params = new LayoutParams(-1, Utils.getRealPixel2(110));
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(0xffffffff);
        addView(layout, params);
        
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-1, 1);
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The top divider starts hidden and is shown by setDividerVisible.
        divider = new View(getContext());
        divider.setBackgroundColor(0xffdddddd);
        divider.setVisibility(View.GONE);
        layout.addView(divider, params1);
        
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
        params2.leftMargin = Utils.getRealPixel2(30);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView = new TextView(getContext());
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setSingleLine();
        // Titles are held to three quarters of the screen width so the add button on the right
        // stays clear.
        titleView.setMaxWidth(Utils.getScreenW() * 3 / 4);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(titleView, params2);
        
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), -1);
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addButton = new RelativeLayout(context);
        addButton.setOnClickListener(clickListener);
        layout.addView(addButton, params3);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(-2, -2);
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params4.addRule(RelativeLayout.CENTER_VERTICAL);
        params4.rightMargin = Utils.getRealPixel2(30);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundDrawable(Utils.newSelector(getContext()
                , R.drawable.cate_edit_page_add_cate_plan_hover
                , R.drawable.cate_edit_page_add_cate_plan_hover));
        addButton.addView(imageView, params4);
        
        // 新建一个空的列表接收要显示的字段
        LayoutParams params5 = new LayoutParams(-1, -2);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, params5);
    }
    
    /**
     * 显示报名参数列表中每行的内容.
     */
    void addItemView(ActInputItemInfo info) {
        LayoutParams params = new LayoutParams(-1, Utils.getRealPixel2(110));
        AttributeItem item = new AttributeItem(getContext());
        item.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
        item.setBackgroundDrawable(Utils.newSelector(getContext()
                , new ColorDrawable(0xfffafafa)
                , new ColorDrawable(0xfffafafa)));
        item.setItemInfo(info);
        item.showTopLine();
        // Each row after the first gets its top line inset by 30 units; the first keeps a
        // full-width line.
        if (list != null && list.getChildCount() > 0){
            
            item.setTopLineLeftMargin(Utils.getRealPixel2(30));
        }
        // The tag carries the info so a click can open that field's editor.
        item.setTag(info);
        item.setOnClickListener(clickListener);
        list.addView(item, params);
        
        // Checked after every add, so the button hides once the limit is reached.
        updateAddButton();
    }
    
    /**
     * 设置最多可以添加多少个字段.
     */
    public void setItemCount(int count){
        itemCount = count;
        updateAddButton();
    }
    
    /**
     * 报名参数的标题.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
    
    /**
     * 设置所有项的值.
     */
    public void setItems(ArrayList<ActInputItemInfo> items, ActInputItemInfo info){
        // The list given is kept, not copied, so later adds and deletes change the caller's list.
        this.items = items;
        this.info = info;
        
        // A null list is swapped for an empty one so the listeners can add to it.
        if (this.items == null)
            this.items = new ArrayList<ActInputItemInfo>();
        updateAddButton();
        if (this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i ++)
                addItemView(this.items.get(i));
        }
    }
    
    public void setDividerVisible(boolean visiable){
        if (visiable)
            divider.setVisibility(View.VISIBLE);
        else
            divider.setVisibility(View.GONE);
    }
}
