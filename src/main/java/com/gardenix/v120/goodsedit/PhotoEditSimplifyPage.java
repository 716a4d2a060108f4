/*
 * Builds a popup page with a title bar, holding a back button and a save label, above a scrolling
 * vertical list of rows. A caller passes a list of InputItemInfo entries to setPageInfo, which
 * keeps the list and calls buildItems to turn each entry into a row view. Entries with itemType 4
 * become InputItem rows, and all others become AttributeItem rows wired to itemClickListener. The
 * back button closes this page through Main's popup handling and then runs onBack.
 */
package com.gardenix.v120.goodsedit;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.EditInfoItem;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

import java.util.ArrayList;

public class PhotoEditSimplifyPage extends BasePage {

    Handler handler;
    private LinearLayout contentLayout;
    private ScrollView scrollView;
    /**
     * Parallel to itemInfos: slot i holds the row built for entry i, and the array is replaced on
     * every buildItems call.
     */
    private EditInfoItem[] itemViews;
    /**
     * Raw list whose elements are cast to InputItemInfo in buildItems, so any other element type
     * throws ClassCastException there.
     */
    private ArrayList itemInfos;

    ImageButton backButton;
    private TextView saveButton;

    private Context context;

    public PhotoEditSimplifyPage(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * Matches the clicked view by identity against backButton, even though the save label is also
     * registered with this listener.
     */
    View.OnClickListener titleClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == backButton){
                Main.getInstance_2().closePopupPage(PhotoEditSimplifyPage.this);
                onBack();
            }
        }
    };

    /**
     * A null list returns at once and leaves itemViews and the existing rows untouched. Each call
     * appends rows to contentLayout without removing earlier ones, so calling setPageInfo twice
     * shows two sets of rows.
     */
    private void buildItems() {
        if (itemInfos == null){
            return;
        }

        int count = itemInfos.size();
        itemViews = new EditInfoItem[count];
        for (int i = 0; i < itemInfos.size(); i++) {
            InputItemInfo info = (InputItemInfo) itemInfos.get(i);
            // Every row spans the full width at a height of Utils.getRealPixel2(110).
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
            // Only positions 1 and 6 get an extra top gap, which splits the list into groups: with
            // four entries only row 1 is pushed down, and with seven or more both are.
            if (i == 1 || i == 6){
                lp.topMargin = Utils.getRealPixel2(30);
            }

            // Input rows hide their separator only when they are last. Attribute rows turn it on
            // when they are not last and keep the view's default when they are.
            if (info.itemType == 4){
                itemViews[i] = new InputItem(context);
                itemViews[i].setItemInfo((InputItemInfo)itemInfos.get(i));
                if (i == count - 1){
                    itemViews[i].setLineVisibility(false);
                }
            }else{
                itemViews[i] = new AttributeItem(context);
                itemViews[i].setItemInfo((InputItemInfo)itemInfos.get(i));
                if (i != count -1){
                    itemViews[i].setLineVisibility(true);
                }
                itemViews[i].setOnClickListener(itemClickListener);
            }

            contentLayout.addView(itemViews[i], lp);
        }
    }

    private void initView(Context context) {
        this.context = context;
        setBackgroundColor(getResources().getColor(R.color.bgcolor));
        //头部的view
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        RelativeLayout titleView = new RelativeLayout(context);
        titleView.setBackgroundResource(R.drawable.title_bg_repeat);
        addView(titleView, lp);
        // This id is what the BELOW rule on the scroll view refers to, so the list starts under
        // the header rather than overlapping it.
        int titleId = 1;
        titleView.setId(titleId);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView title = new TextView(context);
        title.setText("服务详情");
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        title.setTextColor(0xff333333);
        titleView.addView(title, titleParams);
        // 头部的后退按钮
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        {
            // These rules only take effect because titleView, the parent, is a RelativeLayout.
            backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        backButton = new ImageButton(getContext());
        backButton.setButtonImage(R.drawable.back_btn, R.drawable.back_btn_d);
        backButton.setOnClickListener(titleClickListener);
        titleView.addView(backButton, backParams);
        //头部的保存按钮
        LayoutParams editParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
        {
            editParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            editParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        saveButton = new TextView(context);
        saveButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        saveButton.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
        saveButton.setText("保存");

        saveButton.setGravity(Gravity.CENTER);
        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        saveButton.setOnClickListener(titleClickListener);
        titleView.addView(saveButton, editParams);

        LayoutParams scrollParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        {
            // Places the scroll view under the view with id titleId, which is the header.
            scrollParams.addRule(RelativeLayout.BELOW, titleId);
        }
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
        contentLayout.setBackgroundColor(getResources().getColor(R.color.bgcolor));

        // The scroll bar is hidden and the fading edge length is set to zero.
        scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFadingEdgeLength(0);
        scrollView.addView(contentLayout);
        addView(scrollView, scrollParams);

        handler =new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {

            }
        }).start();
    }
    /**
     *******
     * item点击时间处理
     **********/
    View.OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * 设置拍照详细界面的信息
     *
     * @param infos
     */
    public void setPageInfo(ArrayList infos) {
        // Keeps the caller's list itself rather than a copy, then builds the rows from it.
        this.itemInfos = infos;
        // 构造item，并显示
        buildItems();
    }
}
