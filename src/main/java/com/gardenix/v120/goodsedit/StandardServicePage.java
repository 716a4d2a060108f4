/*
 * Edits a list of InputItemInfo entries that describe a service package, shown as rows under a
 * title bar with back and save controls. setPageInfo copies the caller's list twice, once into a
 * working list that the rows edit and once into a snapshot, then builds the rows and applies the
 * rule that ties the photo_content row to entry "106". Clicking an attribute row opens a text
 * input page or a choice page, and each result is written back into that row's InputItemInfo. Save
 * validates the required rows, hands the working list, a changed flag and the price description to
 * the OnSaveListener, and closes the page. Back compares the rows against the snapshot and asks
 * before discarding edits.
 */
package com.gardenix.v120.goodsedit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.EditInfoItem;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.ctrls.edit.PopupInputPage;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.v110.edit.OnResultReturnListener;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

import java.util.ArrayList;

public class StandardServicePage extends BasePage implements Cloneable {
    private Context context;

    private LinearLayout contentLayout;
    private ScrollView scrollView;
    private TextView tipsView;
    TextView saveButton;
    private EditInfoItem[] itemViews;

    ImageButton backButton;
    /**
     * Working copies of the entries; the rows are built from these, and these are what save hands
     * to the listener.
     */
    private ArrayList infos = new ArrayList();
    /**
     * Snapshot taken in setPageInfo; hasChanges compares the rows' current values against it by
     * index.
     */
    private ArrayList originalInfos = new ArrayList();

    /**
     * Set by validateInputs from the last non-empty row whose id contains "prices_de". It keeps
     * its earlier value when no such row is filled in.
     */
    private String priceDescription;
    /**
     * Must be set through setOnSaveListener before save runs, because save calls it without a null
     * check.
     */
    StandardServicePage.OnSaveListener saveListener;

    public StandardServicePage(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * Back and save are matched by identity. Any other click is handled only if the view is an
     * AttributeItem whose itemType is not 4.
     */
    private View.OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view == backButton) {
                if (hasChanges()) {
                    showUnsavedAlert();
                } else {
                    Main.getInstance_2().closePopupPage(StandardServicePage.this);
                    onBack();
                }
            } else if (view == saveButton) {
                save();
            } else {
                if (view instanceof AttributeItem) {

                    InputItemInfo info = ((AttributeItem) view).getItemInfo();
                    if (info.itemType != 4) {
                        // No options means free text, so a text input page opens. If the first
                        // option has its own options, the second-level handler runs. Otherwise the
                        // options form a single flat choice list.
                        if (info.options == null || info.options.size() == 0) {
                            showInputPage(info, (AttributeItem) view);
                        } else if (hasItems(((InputItemInfo) info.options.get(0)).options)) {
                            showSecondLevelChoice(info, (AttributeItem) view);
                        } else if (info.options != null) {
                            showChoicePage(info.options, "选择分类", (AttributeItem) view);
                        }
                    }
                }
            }

        }
    };

    /**
     * ******
     * 初始化view
     *
     * @param context
     */
    private void initView(Context context) {
        setBackgroundColor(getResources().getColor(R.color.bgcolor));
        this.context = context;
        setBackgroundColor(getResources().getColor(R.color.bgcolor));
        // 头部的view
        LayoutParams lp;
        RelativeLayout titleView;
        {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
            titleView = new RelativeLayout(context);
            titleView.setBackgroundResource(R.drawable.title_bg_repeat);
            addView(titleView, lp);
            // Id 1 is what the scroll view's BELOW rule refers to, keeping the content under the
            // header.
            titleView.setId(1);
            //中间的标题
            {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                TextView title = new TextView(context);
                title.setText("套餐详情");
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                title.setTextColor(0xff333333);
                titleView.addView(title, params);
            }
            // 返回按钮
            {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                backButton = new ImageButton(getContext());
                backButton.setButtonImage(R.drawable.back_btn, R.drawable.back_btn_d);
                backButton.setOnClickListener(itemClickListener);
                titleView.addView(backButton, params);
            }
            // 保存按钮
            {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);

                saveButton = new TextView(context);
                saveButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
                saveButton.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
                saveButton.setText("保存");

                saveButton.setGravity(Gravity.CENTER);
                saveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                saveButton.setOnClickListener(itemClickListener);
                titleView.addView(saveButton, params);
            }
            //内容滚动view
            {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            }
            // 内容的父view
            {
                contentLayout = new LinearLayout(context);
                contentLayout.setOrientation(LinearLayout.VERTICAL);
                contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
                contentLayout.setBackgroundColor(getResources().getColor(R.color.bgcolor));
            }
            // 添加服务套餐提示
            {
                // The banner is added first, so it sits above the rows. It stays hidden until
                // setPackageTips gets a non-empty string.
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
                params2.bottomMargin = Utils.getRealPixel2(30);
                tipsView = new TextView(context);
                tipsView.setTextColor(Color.WHITE);
                tipsView.setTextSize(14);
                tipsView.setBackgroundColor(0xffaaaaaa);
                tipsView.setGravity(Gravity.CENTER_VERTICAL);
                tipsView.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
                contentLayout.addView(tipsView, params2);
                tipsView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.light_tip_icon, 0, 0, 0);
                tipsView.setCompoundDrawablePadding(Utils.getRealPixel2(28));
                tipsView.setText("套餐填写须知");
                tipsView.setVisibility(View.GONE);
            }

            // 内容的滚动项
            RelativeLayout.LayoutParams scrilParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Anchors the scroll view under the header through the id set on titleView.
            scrilParams.addRule(RelativeLayout.BELOW, titleView.getId());

            scrollView = new ScrollView(context);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.setFadingEdgeLength(0);
            scrollView.addView(contentLayout);
            {
                // Turns off the over-scroll effect at the ends of the list.
                scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
            }
            addView(scrollView, scrilParams);

        }
    }

    /***********
     * 根据赋值InputItemInfo列表创建item
     ***********/
    private void buildItems() {
        if (infos == null) {
            return;
        }
        // Returns only when infos is null. Rows are appended and never cleared, so each call adds
        // a new set, and itemViews always matches the latest infos index by index.
        int count = infos.size();
        itemViews = new EditInfoItem[count];
        for (int i = 0; i < infos.size(); i++) {
            InputItemInfo info = (InputItemInfo) infos.get(i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));

            if (info.itemType == 4) {
                itemViews[i] = new InputItem(context);
                itemViews[i].setItemInfo((InputItemInfo) infos.get(i));
                if (i == count - 1) {
                    itemViews[i].setLineVisibility(false);
                }
            } else {
                itemViews[i] = new AttributeItem(context);
                itemViews[i].setItemInfo((InputItemInfo) infos.get(i));
                // Attribute rows show their separator unless they are last. Input rows hide it
                // only when they are last.
                if (i != count - 1) {
                    itemViews[i].setLineVisibility(true);
                }
                itemViews[i].setOnClickListener(itemClickListener);
            }
            // Runs after the separator choices above, so showPartLine always wins: the line is
            // hidden and a 30-unit gap follows the row to start a new group.
            if (info.showPartLine) {
                itemViews[i].setLineVisibility(false);
                lp.bottomMargin = Utils.getRealPixel2(30);
            }
            contentLayout.addView(itemViews[i], lp);
        }
    }

    /***********
     * 内容更新时根据套餐状态更新item状态
     ***********/
    private void updateContentVisibility(InputItemInfo info) {
        // Only entry "106" drives anything here. Its value is split on "-", and if any piece
        // equals the literal 提供, every photo_content row is shown and made required. Otherwise
        // those rows are hidden and made optional, so validateInputs skips them. For example,
        // "A-提供" splits into {"A","提供"} and shows the row, while "A-B" hides it.
        if (info == null || info.id == null){
            return;
        }

        if (info.id.equals("106")) {
            String value = info.value == null ? "" : info.value;
            // A missing value counts as empty; split never returns null, so the
            // null check does nothing.
            String[] strs = value.split("-");
            boolean contain = false;
            if (strs != null) {
                for (String str : strs) {
                    if (str.equals("提供")) {
                        contain = true;
                    }
                }
            }
            // Walks itemViews, so buildItems must already have run; setPageInfo keeps that order.
            for (EditInfoItem infoItem : itemViews) {
                InputItemInfo inputItemInfo = infoItem.getItemInfo();
                if (inputItemInfo != null && inputItemInfo.id != null &&inputItemInfo.id.equals("photo_content")) {
                    if (contain) {
                        infoItem.setVisibility(View.VISIBLE);
                        inputItemInfo.requiredField = true;
                    } else {
                        infoItem.setVisibility(View.GONE);
                        inputItemInfo.requiredField = false;
                    }
                }
            }
        }


    }

    /***********
     * 显示输入框
     ***********/
    final void showInputPage(final InputItemInfo info, final AttributeItem item) {
        // Opens with the row's title, its current value and its length limit.
        PopupInputPage inputPage = new PopupInputPage(getContext());
        inputPage.setTitleText(info.title);
        inputPage.setText(info.value);
        inputPage.setLimitNum(info.intputLength);
        inputPage.setOnResultReturnListener(new OnResultReturnListener() {
            @Override
            public void onResult(Object object) {
                String result = (String) object;
                // Writes the typed text straight into the row's InputItemInfo and refreshes the
                // row. The "106" visibility rule is not rerun on this path.
                info.value = result;
                item.setItemInfo(info);
                Main.getInstance_2().closePopupPage(inputPage);
            }
        });
        Main.getInstance_2().popupPage(inputPage);
    }

    /***********
     * 显示选择框
     ***********/
    final void showChoicePage(ArrayList<InputItemInfo> list, String title, final AttributeItem item) {
        // An empty or null list opens nothing.
        if (hasItems(list)) {
            ChoicePage choicePage = new ChoicePage(context);
            choicePage.setTitle(title);
            final InputItemInfo info = item.getItemInfo();
            String[] values = new String[list.size()];
            // Stays -1 when the current value matches no option. If several options match, the
            // last one wins, because the loop does not stop early.
            int chosenIdx = -1;
            for (int i = 0; i < list.size(); i++) {
                values[i] = list.get(i).value;
                if (info.value != null && info.value.equals(values[i])) {
                    chosenIdx = i;
                }
            }
            final ArrayList<InputItemInfo> finalList = list;
            final ChoicePage finalChoicePage = choicePage;
            choicePage.setSingleChoiceItems(values, chosenIdx, new ChoicePage.OnChoiceClickListener() {
                @Override
                public void onClick(View view, int which) {
                    // Stores the picked value in the row's own info and updates its visible text.
                    // The visibility rule is then rerun, so picking a value for entry "106" can
                    // show or hide the photo_content rows at once.
                    item.getItemInfo().value = finalList.get(which).value;
                    item.setAttributeText(finalList.get(which).value);
                    updateContentVisibility(item.getItemInfo());
                    Main.getInstance_2().closePopupPage(finalChoicePage);
                }
            });
            Main.getInstance_2().popupPage(choicePage);
        }

    }

    /***********
     * 显示二级选择框
     ***********/
    final void showSecondLevelChoice(InputItemInfo info, AttributeItem item) {
        // Shows a short toast and changes no data.
        Toast.makeText(context, "二级选框", Toast.LENGTH_SHORT).show();
    }

    /***********
     * 判断界面数据的合法性
     ***********/
    private PageDataInfo.ResultMessage validateInputs() {
        // Stops at the first required row that is empty or null and returns code -1. The message
        // starts with "请输入" for input rows (itemType 4) and "请选择" for the others. Code 1 means
        // every required row is filled.
        PageDataInfo.ResultMessage msg = new PageDataInfo.ResultMessage();
        for (int i = 0; i < itemViews.length; i++) {
            InputItemInfo info = itemViews[i].getItemInfo();
            if (info == null || info.value == null || info.value.length() <= 0) {
                if (info != null && info.requiredField) {
                    if (info.itemType == 4) {
                        msg.code = -1;
                        msg.msg = "请输入" + info.title;
                        return msg;
                    }
                    msg.code = -1;
                    msg.msg = "请选择" + info.title;
                    return msg;
                }
            } else {
                // The double negation reads as: the id is not null and contains "prices_de". Only
                // then does this row's value become priceDescription.
                if (!(info.id == null || (!info.id.contains("prices_de")))) {
                    priceDescription = info.value;
                }
            }

        }
        msg.code = 1;
        return msg;
    }

    /***************
     * datainfos是否有值
     ****************/
    private boolean hasItems(ArrayList allChoicesList) {
        // True only for a non-null list with at least one element.
        return (allChoicesList != null && allChoicesList.size() > 0);
    }

    final void save() {
        // Validation also refreshes priceDescription, so this must run before the listener gets
        // it.
        PageDataInfo.ResultMessage msg = validateInputs();
        if (msg.code == 1) {
            // Passes the working list itself, with a flag saying whether any value differs from
            // the snapshot.
            saveListener.onResult(infos, hasChanges(), priceDescription);
            Main.getInstance_2().closePopupPage(StandardServicePage.this);
        } else {
            Toast.makeText(getContext(), msg.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * **********
     * 检查编辑内容是否有改变
     ************/
    private boolean hasChanges() {
        // Compares index by index, so itemViews, infos and originalInfos must line up as
        // setPageInfo builds them. TextUtils.equals treats two nulls as equal, so a value cleared
        // back to null counts as unchanged if it started as null.
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                InputItemInfo info = (InputItemInfo) infos.get(i);
                InputItemInfo viewInfo = itemViews[i].getItemInfo();
                if (originalInfos != null && !TextUtils.equals(viewInfo.value, ((InputItemInfo) originalInfos.get(i)).value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showUnsavedAlert() {
        // Casts the context to Activity, so this page must be created with an Activity context.
        Utils.hideInput((Activity) getContext());
        final AlertPage alert = new AlertPage(getContext());
        alert.setText("", "你还未保存资料的编辑，\n是否要保存本次修改？");

        // Discards the edits and closes both the alert and this page without calling the save
        // listener.
        alert.setNegativeButton("不保存", new OnClickListener() {
            @Override
            public void onClick(View view) {
                Main.getInstance_2().closePopupPage(alert);
                Main.getInstance_2().closePopupPage(StandardServicePage.this);
            }
        });
        alert.setPositiveButton("保存", new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The alert closes only when input is valid. save then validates again, and it
                // either closes the page and notifies the listener or shows the error toast while
                // the alert stays open.
                if (validateInputs().code == 1) {
                    Main.getInstance_2().closePopupPage(alert);
                }
                save();

            }
        });

        Main.getInstance_2().popupPage(alert);
    }

    /**
     * *********
     * 拷贝InputItemInfo列表
     *
     * @param srcList
     * @param destList
     **********/
    public void copy(ArrayList srcList, ArrayList destList) {
        // Does nothing if either list is null. It appends to destList without clearing it.
        if (srcList != null && destList != null) {
            for (int i = 0; i < srcList.size(); i++) {
                // Each entry goes through the InputItemInfo copy constructor, so the working list
                // and the snapshot hold separate objects from the caller's.
                InputItemInfo info = new InputItemInfo((InputItemInfo) srcList.get(i));
                destList.add(info);
            }
        }
    }

    @Override
    public boolean onBack() {
        // Returns true to consume back while unsaved edits exist and the alert is showing.
        // Otherwise it defers to the base page.
        if (hasChanges()) {
            showUnsavedAlert();
            return true;
        }
        return super.onBack();
    }

    public void setOnSaveListener(StandardServicePage.OnSaveListener listener) {
        saveListener = listener;
    }

    public void setPackageTips(String tipsStr) {
        // A null or empty string hides the banner.
        if (!TextUtils.isEmpty(tipsStr)) {
            tipsView.setText(tipsStr);
            tipsView.setVisibility(VISIBLE);
        } else {
            tipsView.setVisibility(GONE);
        }
    }

    /***********
     * 赋值InputItemInfo列表内容，并解析内容
     * @param infos
     ***********/
    public void setPageInfo(ArrayList infos) {
        // Both copies are made before buildItems, so the rows and the snapshot start from the same
        // values. The infos argument must not be null, because the loop below iterates it
        // directly.
        copy(infos, this.infos);
        copy(infos, this.originalInfos);
        buildItems();
        // Applies the "106" rule once for the starting values, after the rows exist. It reads the
        // caller's entries but changes only the rows' copies.
        for (InputItemInfo info : (ArrayList<InputItemInfo>) infos) {
            updateContentVisibility(info);
        }
    }

	/**
	 * Receives the working list, whether it differs from the snapshot, and the price description
	 * found during validation.
	 */
	public interface OnSaveListener {
	    void onResult(ArrayList infos, boolean isContentChanged, String description);
	}
}
