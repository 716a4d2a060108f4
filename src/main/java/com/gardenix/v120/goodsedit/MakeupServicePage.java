/*
 * A popup page for editing one makeup service listing, with a title bar holding back and save
 * buttons over a scrolling form. setParams records the goods id and operate value and starts
 * loadData, which fetches an EditMakeupInfo on a worker thread and hands it to setPageInfo on the
 * handler thread. setPageInfo fills the form, clones the data into originalInfo and turns the
 * server's UBB detail text into detailJson. Saving runs validateInput, copies the views back into
 * editInfo and posts a JSON payload from another worker thread. Going back compares editInfo with
 * originalInfo and offers to save any changes first.
 */
package com.gardenix.v120.goodsedit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.common.richtextview.RichObject;
import com.gardenix.common.richtextview.UBBParser;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.TierChoicePage.ChoiceOptionInfo;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.CoverAndWorkItem;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;
import com.gardenix.yyseller.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeupServicePage extends BasePage {
    private RelativeLayout standardContainer;
    private LinearLayout standardsLayout;

    private View divider;

    /**
     * Rich objects of the detail content; set by parseDetail and replaced, together with
     * detailJson, by the detail editor's result.
     */
    ArrayList richObjects;
    /**
     * One input row per price standard, rebuilt by showStandards; null until data has loaded, and
     * read by validation and by getStandersInfo.
     */
    private InputItem[] standardItems;

    public LinearLayout.LayoutParams mLinearParams;
    private RelativeLayout.LayoutParams childParams;

    private ImageButton backButton;

    private InputItem goodsNameItem;
    private InputItem toiletryItem;
    private InputItem timeItem;
    private TextView standardTitle;

    /**
     * Worker threads in loadData, saveEditInfo and the cover download post their view updates
     * through this handler rather than touching views directly.
     */
    Handler handler = new Handler();
    private DnImg imageDownloader = new DnImg();
    ScrollView scrollView;

    CoverAndWorkItem coverItem;
    AttributeItem styleItem;
    StatusTips statusTips;
    ProgressBar progressBar;
    private Context context;
    /**
     * Filled from setParams and sent as goods_id and operate in the load request.
     */
    private String goodsId;
    String operate;

    /**
     * Working copy of the loaded data; field values are copied into it from the views before it is
     * validated, compared or posted.
     */
    EditMakeupInfo editInfo;
    /**
     * Snapshot cloned in setPageInfo before any user edit, used by checkHadChange and
     * isDetailChanged as the baseline.
     */
    private EditMakeupInfo originalInfo;
    /**
     * Picture-text detail as an array of {type, content} objects; validation needs it non-empty
     * and the save request sends it as "content".
     */
    JSONArray detailJson;

    public MakeupServicePage(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Converts one field into {id, title, value, option_value}, where option_value comes from the
     * item's key; a null item gives null, and org.json's put with a null value drops that key from
     * the common object.
     */
    private JSONObject buildItemJson(InputItemInfo info) {
        if (info != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("id", info.id);
                json.put("title", info.title);
                json.put("value", info.value);
                json.put("option_value", info.key);
            } catch (JSONException e) {
                // Only printed, so any keys put before the failure are still returned.
                e.printStackTrace();
            }
            return json;
        }
        return null;
    }

    /**
     * Builds the view tree once: title bar, a scroll view holding the form below it, and a centred
     * progress bar and status tips layered over the page.
     */
    private void initViews() {
        setBackgroundColor(getResources().getColor(R.color.cl_page_bg_color));
        LayoutParams params;
        params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        RelativeLayout titleLayout = new RelativeLayout(context);
        titleLayout.setBackgroundResource(R.drawable.common_titlebar_bg);
        addView(titleLayout, params);
        // The id lets the scroll view be placed BELOW the title bar by the rule further down.
        titleLayout.setId(1);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView titleView = new TextView(context);
        titleView.setText("服务详情");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(0xff333333);
        titleLayout.addView(titleView, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(getContext());
        backButton.setButtonImage(R.drawable.title_back_btn_bg, R.drawable.title_back_btn_bg_1);
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // onBack returns true when it has shown the unsaved-changes dialog; only when it
                // returns false is the popup closed here, and the keyboard is hidden in both
                // cases.
                boolean handle = onBack();
                if (!handle) {
                    Main.getInstance().closePopupPage();
                }
                Utils.hideInput(Main.getInstance());
            }
        });
        titleLayout.addView(backButton, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        TextView btn = new TextView(context);
        btn.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        btn.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
        btn.setText("保存");
        btn.setGravity(Gravity.CENTER);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        btn.setOnClickListener(saveClickListener);
        titleLayout.addView(btn, params);

        childParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        childParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        divider = new View(context);
        divider.setBackgroundColor(0xffdddddd);
        titleLayout.addView(divider, childParams);

        scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFadingEdgeLength(0);
        childParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        childParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
        addView(scrollView, childParams);

        LinearLayout mainContainer = new LinearLayout(context);
        mainContainer.setOrientation(LinearLayout.VERTICAL);
        childParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrollView.addView(mainContainer, childParams);

        // 妆面类型
        mLinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        styleItem = new AttributeItem(context);
        styleItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until data has loaded and the server has supplied at least one
                // style option.
                if (editInfo != null && editInfo.mGoodsOptions != null && editInfo.mGoodsOptions.size() > 0) {
                    showStyleChoice(editInfo.mGoodsOptions, editInfo.mGoodsStyle.title, styleItem);
                }
            }
        });
        mainContainer.addView(styleItem, mLinearParams);

        // 封面信息
        coverItem = new CoverAndWorkItem(context);
        coverItem.setUploadWorksImage(false);
        coverItem.setClipCoverImg(false);
        mLinearParams = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        mLinearParams.topMargin = Utils.getRealPixel2(30);
        mainContainer.addView(coverItem, mLinearParams);

        // 服务名称
        goodsNameItem = new InputItem(context);
        mLinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        mLinearParams.topMargin = Utils.getRealPixel2(30);
        mainContainer.addView(goodsNameItem, mLinearParams);

        // No top margin, so this row sits directly under the service name row as one group.
        toiletryItem = new InputItem(context);
        mLinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        mainContainer.addView(toiletryItem, mLinearParams);

        // 耗时时间
        timeItem = new InputItem(context);
        mLinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        // The time row ends that group, so its own separator line is hidden.
        timeItem.setLineVisibility(false);
        mainContainer.addView(timeItem, mLinearParams);

        // Header row for the price standards; its text comes from mStanderdTitle in setPageInfo.
        standardContainer = new RelativeLayout(context);
        standardContainer.setBackgroundColor(0xffffffff);
        mLinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        mLinearParams.topMargin = Utils.getRealPixel2(30);
        mainContainer.addView(standardContainer, mLinearParams);

        standardTitle = new TextView(context);
        standardTitle.setTextColor(0xff333333);
        standardTitle.setGravity(Gravity.CENTER_VERTICAL);
        standardTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        childParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        childParams.leftMargin = Utils.getRealPixel2(30);
        standardContainer.addView(standardTitle, childParams);

        View line = new View(context);
        line.setBackgroundColor(0xffdddddd);
        // A full-width light line along the bottom, overlaid below by a 150px darker underline
        // beneath the title text.
        childParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(2));
        childParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        standardContainer.addView(line, childParams);

        line = new View(context);
        line.setBackgroundColor(0xffb6b6b6);
        childParams = new LayoutParams(Utils.getRealPixel2(150), Utils.getRealPixel2(2));
        childParams.leftMargin = Utils.getRealPixel2(30);
        childParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        standardContainer.addView(line, childParams);

        // Filled with one InputItem per standard by showStandards.
        standardsLayout = new LinearLayout(context);
        standardsLayout.setBackgroundColor(0xffffffff);
        standardsLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mainContainer.addView(standardsLayout, mLinearParams);

        mLinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        mLinearParams.topMargin = Utils.getRealPixel2(30);
        mLinearParams.bottomMargin = Utils.getRealPixel2(30);
        AttributeItem profileItem = new AttributeItem(context);
        profileItem.setTitleText("图文详情");
        profileItem.setAttributeText("编辑");
        profileItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor opens only when the loaded detail info has a JSONStr; detailJson is
                // passed as jsonStr when present, and maxImageCount is passed only when positive.
                if (editInfo != null && editInfo.mDetailInfo != null && editInfo.mDetailInfo.JSONStr != null) {
                    HashMap<String, Object> pageParams = new HashMap<String, Object>();
                    if (detailJson != null){
                        pageParams.put("jsonStr", detailJson.toString());
                    }
                    if (editInfo.mDetailInfo.maxImageCount > 0) {
                        pageParams.put("maxImageCount", editInfo.mDetailInfo.maxImageCount);
                    }
                    if (editInfo.mDetailInfo.tips != null) {
                        pageParams.put("tips", editInfo.mDetailInfo.tips);
                    }
                    pageParams.put("openMode", 1);

                    DetailEditPage page = new DetailEditPage(getContext());
                    // The editor's result writes detailJson and richObjects back into this page
                    // without refreshing any view here.
                    page.setOnPageResultListener(new MyOnPageResultListenerImpl(MakeupServicePage.this));
                    page.setPageParams(pageParams);
                    Main.getInstance().popupPage(page, true);

                }
            }
        });
        mainContainer.addView(profileItem, mLinearParams);

        childParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        childParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar = new ProgressBar(context);
        // Shown only while a save request is running.
        progressBar.setVisibility(GONE);
        addView(progressBar, childParams);

        childParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        childParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        addView(statusTips, childParams);
        statusTips.setVisibility(View.GONE);

        // The form is hidden whenever the loading or failure tips are showing, and shown again
        // when they hide.
        statusTips.setOnVisibleChangeListener(new StatusTips.OnVisibleChangeListener() {

            @Override
            public void onVisibleChanged(boolean visible) {
                if (visible) {
                    scrollView.setVisibility(View.GONE);
                } else {
                    scrollView.setVisibility(View.VISIBLE);
                }
            }
        });

        statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {

            @Override
            public void onRetry() {
                // Retry repeats the whole load, and on success setPageInfo rebuilds the form from
                // the new data.
                loadData();
            }
        });
    }

    /**
     * Clears the old rows and makes one InputItem per entry, casting each entry to InputItemInfo;
     * only the last row hides its line. With three entries rows 0 and 1 keep their lines and row 2
     * hides its line. With no entries standardItems becomes an empty array, which
     * isAllStandardsEmpty reports as all empty (0 of 0), so validation then fails.
     */
    private void showStandards(ChoiceOptionInfo items) {
        standardsLayout.removeAllViews();

        int count = items.mItems.size();
        standardItems = new InputItem[count];
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams parparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));

            standardItems[i] = new InputItem(getContext());
            standardItems[i].setItemInfo((InputItemInfo) items.mItems.get(i));
            if (i == count - 1) {
                standardItems[i].setLineVisibility(false);
            }
            standardsLayout.addView(standardItems[i], parparams);
        }
    }

    /**
     * Turns the UBB detail string into the JSON array form that DetailEditPage and the save
     * request use. A null string or a null object list leaves detailJson and richObjects
     * unchanged.
     */
    private void parseDetail(String dtailStr) {
        if (dtailStr != null) {
            UBBParser parser = new UBBParser();
            parser.parse(dtailStr);

            ArrayList richObjects = parser.getRichObjects();

            if (richObjects != null) {
                JSONArray jsonArray = new JSONArray();
                try {
                    Iterator<RichObject> iter = richObjects.iterator();
                    while (iter.hasNext()) {
                        RichObject item = iter.next();
                        JSONObject contetnJson = new JSONObject();
                        // type 1 is an image, everything else is text
                        if (item.type == 1)
                            contetnJson.put("type", "image");
                        else
                            contetnJson.put("type", "text");
                        // Each rich object keeps its string as content, so an image entry carries
                        // its image string and a text entry its text.
                        contetnJson.put("content", item.string);
                        jsonArray.put(contetnJson);
                    }
                } catch (JSONException e) {
                }
                // This is stored even if a JSONException stopped the loop early, so detailJson can
                // hold only the entries built before the failure.
                this.richObjects = richObjects;
                detailJson = jsonArray;
            }
        }
    }

    /**
     * Field initializers run after super(context) returns and before the constructor calls
     * initViews, so this listener is already set when the save button is wired to it.
     */
    OnClickListener saveClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            saveEditInfo();
        }
    };

    /**
     * Lists each option's value and preselects the one equal to the current style value; if none
     * match the index stays -1, and if several match the last one wins. A pick copies that
     * option's value and key into editInfo.mGoodsStyle, redraws the attribute item and closes the
     * choice page.
     */
    final void showStyleChoice(final ArrayList items, String title, final AttributeItem attributeItem) {
        if (hasItems(items)) {
            final ChoicePage page = new ChoicePage(context);
            page.setTitle(title);
            String[] strs = new String[items.size()];
            int selectedIndex = -1;
            for (int i = 0; i < items.size(); i++) {
                strs[i] = ((InputItemInfo) items.get(i)).value;
                if (editInfo.mGoodsStyle.value != null && editInfo.mGoodsStyle.value.equals(strs[i])) {
                    selectedIndex = i;
                }
            }
            page.setSingleChoiceItems(strs, selectedIndex, new ChoicePage.OnChoiceClickListener() {
                @Override
                public void onClick(View view, int which) {
                    editInfo.mGoodsStyle.value = ((InputItemInfo) items.get(which)).value;
                    editInfo.mGoodsStyle.key = ((InputItemInfo) items.get(which)).key;
                    attributeItem.setItemInfo(editInfo.mGoodsStyle);
                    Main.getInstance().closePopupPage(page);
                }
            });
            Main.getInstance_2().popupPage(page);
        }
    }

    private boolean hasItems(ArrayList items) {
        return items != null && items.size() > 0;
    }

    /**
     * Shows the loading tips, fetches on a new thread, then hides the tips on success or shows the
     * failure view, whose retry calls this method again. A null result from the server call counts
     * as failure.
     */
    final void loadData() {
        statusTips.showLoading();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final EditMakeupInfo result = getEditMakeupInit();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            setPageInfo(result);
                            statusTips.setVisibility(View.GONE);
                        } else {
                            statusTips.showAccessFail();
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Reports a change unless both detail infos exist with a saved string, in which case it
     * compares the current JSONStr with the original one. For example, if both are "[]" the result
     * is false and change_content is sent as 0. It relies on getInputContentData having just
     * refreshed editInfo's JSONStr from detailJson.
     */
    private boolean isDetailChanged() {
        boolean bChanged = true;
        if (editInfo.mDetailInfo != null && originalInfo.mDetailInfo.JSONStr != null && editInfo.mDetailInfo != null) {
            bChanged = !(editInfo.mDetailInfo.JSONStr.equals(originalInfo.mDetailInfo.JSONStr));
        }
        return bChanged;
    }

    /**
     * Validation runs first and stops the save with its message as a toast. The views are then
     * copied into editInfo on the UI thread before the request thread starts. Validation treats
     * code 1 as success, but the server reply counts as success only with code 0; a null reply or
     * any other code shows the failure toast and leaves the page open.
     */
    final void saveEditInfo() {
        if (editInfo != null) {
            ResultMessage check = validateInput();
            if (check.code != 1) {
                Toast.makeText(getContext(), check.msg, Toast.LENGTH_SHORT).show();
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            editInfo.mGoodsStyle = styleItem.getItemInfo();
            editInfo.mGoodsName = goodsNameItem.getItemInfo();
            editInfo.mToiletry = toiletryItem.getItemInfo();
            editInfo.mTime = timeItem.getItemInfo();
            getInputContentData();

            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    ResultMessage result = postEditMakeupInfo();

                    if (result != null && result.code == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                                // The page is closed only after a successful save, so a failed
                                // save keeps the user's edits on screen.
                                Main.getInstance().closePopupPage(MakeupServicePage.this);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getContext(), "保存失败,请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
            t.start();
        }
    }

    /**
     * Both buttons first call closePopupPage(). The negative button then runs onClose, while the
     * positive button runs saveEditInfo, which closes this page only after the server accepts the
     * save.
     */
    private void showUnsavedDialog() {
        Utils.hideInput((Activity) getContext());
        final AlertPage needUpgradeTips = new AlertPage(getContext());
        needUpgradeTips.setText("", "你还未保存资料的编辑，\n是否要保存本次修改？");
        needUpgradeTips.setNegativeButton("不保存", new OnClickListener() {
            @Override
            public void onClick(View v) {
                Main.getInstance().closePopupPage();
                onClose();
            }
        });
        needUpgradeTips.setPositiveButton("保存", new OnClickListener() {
            @Override
            public void onClick(View v) {
                Main.getInstance().closePopupPage();
                saveEditInfo();
            }
        });
        Main.getInstance_2().popupPage(needUpgradeTips);
    }

    /**
     * Refreshes editInfo from the views, then counts only a compareTo result of -1 as a change.
     * Before data loads, or without a snapshot, it reports no change, so back simply closes the
     * page.
     */
    private boolean checkHadChange() {
        if (editInfo != null) {
            getInputContentData();
            if (originalInfo != null && (editInfo.compareTo(originalInfo)) == -1) {
                PLog.out("aa", "checkHadChange++true");
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Checks the fields in a fixed order and reports only the first failure, with code -1 and the
     * server's tips or a built-in message when the tips are empty; if every check passes the code
     * is 1. For example, with a style chosen but no cover image the message is "请上传封面图" and the
     * later fields are not checked. The toiletry field is not checked.
     */
    final ResultMessage validateInput() {
        ResultMessage result = new ResultMessage();
        getInputContentData();

        if (editInfo.mGoodsStyle == null || editInfo.mGoodsStyle.key == null || editInfo.mGoodsStyle.key.length() <= 0) {
            result.code = -1;
            result.msg = editInfo.mGoodsStyle.tips;
            if (result.msg == null || result.msg.equals("")) {
                result.msg = "请选择妆面类型";
            }
        } else if (editInfo.mCover == null || editInfo.mCover.coverImg == null || editInfo.mCover.coverImg.equals("")) {
            result.code = -1;
            result.msg = "请上传封面图";
        } else if (editInfo.mGoodsName == null || editInfo.mGoodsName.value.length() <= 0) {
            result.code = -1;
            result.msg = editInfo.mGoodsName.tips;
            if (result.msg == null || result.msg.equals("")) {
                result.msg = "请输入服务名称";
            }
        } else if(editInfo.mTime == null || editInfo.mTime.value == null || editInfo.mTime.value.length() <= 0){
            result.code = -1;
            result.msg = editInfo.mTime.tips;
            if (result.msg == null || result.msg.equals("")) {
                result.msg = "请输入耗时时间";
            }
        }else if (standardItems == null || isAllStandardsEmpty()) {
            result.code = -1;
            result.msg = ((InputItemInfo) editInfo.mStarderdInfos.mItems.get(0)).tips;
            if (result.msg == null || result.msg.equals("")) {
                result.msg = "请输入价格";
            }
        } else if (detailJson == null || detailJson.length() <= 0) {
            result.code = -1;
            result.msg = editInfo.mDetailInfo.tips;
            if (result.msg == null || result.msg.equals("")) {
                result.msg = "请编辑图文详情";
            }
        } else {
            result.code = 1;
        }
        return result;
    }

    /**
     * Copies the name, toiletry and time rows into editInfo and stores detailJson's string, or
     * null, as the detail JSONStr. The style is not copied here because the choice callback
     * already writes it into editInfo.
     */
    private void getInputContentData() {
        // 服务名称
        editInfo.mGoodsName = goodsNameItem.getItemInfo();
        editInfo.mToiletry = toiletryItem.getItemInfo();
        editInfo.mTime = timeItem.getItemInfo();

        if (editInfo.mDetailInfo != null) {
            String json = null;
            if (detailJson != null) {
                json = detailJson.toString();
            }
            editInfo.mDetailInfo.JSONStr = json;
        }
    }

    /**
     * Returns the rows' item infos in row order, or null when there are no rows, in which case the
     * save request omits "standerd".
     */
    private ArrayList getStandersInfo() {
        if (standardItems != null && standardItems.length > 0) {
            ArrayList infos = new ArrayList();
            for (InputItem item : standardItems) {
                infos.add(item.getItemInfo());
            }
            return infos;
        }
        return null;
    }

    /**
     * True only when every row's content is the empty string, so one filled price is enough; zero
     * rows count as all empty, while a null array returns false because validateInput tests null
     * on its own.
     */
    private boolean isAllStandardsEmpty() {
        if (standardItems != null) {
            int count = 0;
            for (InputItem item : standardItems) {
                if (item.getContent().equals("")) {
                    count++;
                }
            }
            if (count == standardItems.length) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * The snapshot is cloned before the views are filled, so later comparisons measure only the
     * user's edits. The cover image downloads asynchronously and is applied only when a bitmap
     * arrives. parseDetail runs last to set detailJson from the server's detail string.
     */
    final void setPageInfo(EditMakeupInfo editInfo) {
        this.editInfo = editInfo;
        try {
            originalInfo = (EditMakeupInfo) this.editInfo.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        styleItem.setItemInfo(editInfo.mGoodsStyle);

        coverItem.setEditInfo(editInfo.mCover);

        goodsNameItem.setItemInfo(editInfo.mGoodsName);

        toiletryItem.setItemInfo(editInfo.mToiletry);
        toiletryItem.setInputType(1);

        timeItem.setItemInfo(editInfo.mTime);

        standardTitle.setText(editInfo.mStanderdTitle);
        showStandards(editInfo.mStarderdInfos);

        if (this.editInfo.mCover != null && this.editInfo.mCover.coverImg != null) {
            imageDownloader.dnImg(this.editInfo.mCover.coverImg, this.editInfo.mCover.coverSize,
                    new DnImg.OnDnImgListener() {

                        @Override
                        public void onProgress(String url, int cur, int total) {
                        }

                        @Override
                        public void onFinish(final String url, String path, final Bitmap bitmap) {
                            // Worked out on the download callback thread; the bitmap is applied to
                            // the cover item only through the handler.
                            final int resultCode = bitmap != null ? 0 : -1;
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (resultCode == 0) {
                                        coverItem.setCoverImage(bitmap);
                                    }
                                }
                            });
                        }
                    });
        }

        if (this.editInfo.mDetailInfo != null) {
            parseDetail(this.editInfo.mDetailInfo.detailStr);
        }
    }

    /**
     * Called on loadData's worker thread. It sends the login token, uid, goodsId and operate, and
     * a null goodsId or operate is dropped from the JSON by put.
     */
    public EditMakeupInfo getEditMakeupInit() {
        JSONObject params = new JSONObject();
        try {
            params.put("access_token", Configure.getLoginToken());
            params.put("user_id", Configure.getLoginUid());
            params.put("goods_id", goodsId);
            params.put("operate", operate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceUtils.getEditMakeupInit(params);
    }

    /**
     * Returning true keeps the page open while the unsaved-changes dialog decides between saving
     * and discarding.
     */
    @Override
    public boolean onBack() {
        if (checkHadChange()) {
            showUnsavedDialog();
            return true;
        } else {
            return super.onBack();
        }
    }

    /**
     * Stops pending cover downloads before the base close, so no download callback is left running
     * for this page.
     */
    @Override
    public void onClose() {
        imageDownloader.stopAll();
        super.onClose();
    }

    /**
     * Returns null without editInfo, which saveEditInfo reports as a failed save. If no config
     * info is available the request goes out with empty params.
     */
    public ResultMessage postEditMakeupInfo() {
        if (editInfo == null) {
            return null;
        }

        JSONObject params = new JSONObject();
        try {
            ConfigInfo info = Configure.getConfigInfo(false);
            if (info != null) {
                params.put("access_token", info.strToken);
                params.put("user_id", Configure.getLoginUid());
                params.put("goods_id", editInfo.mGoodsId);
                params.put("location_id", Configure.getLocationId());

                // 通用信息
                JSONObject common = new JSONObject();
                // The common object carries style, name, toiletry and time in the form built by
                // buildItemJson.
                common.put("type", buildItemJson(editInfo.mGoodsStyle));
                common.put("titles", buildItemJson(editInfo.mGoodsName));
                common.put("toiletry", buildItemJson(editInfo.mToiletry));
                common.put("time", buildItemJson(editInfo.mTime));
                params.put("common", common);

                // 价格规格信息
                ArrayList standersInfo = getStandersInfo();
                if (standersInfo != null) {
                    // Standard entries carry only id, title and value, without the option_value
                    // that buildItemJson adds.
                    JSONArray standardArray = new JSONArray();
                    Iterator<InputItemInfo> it = standersInfo.iterator();
                    while (it.hasNext()) {
                        InputItemInfo item = it.next();
                        JSONObject json = new JSONObject();
                        json.put("id", item.id);
                        json.put("title", item.title);
                        json.put("value", item.value);
                        standardArray.put(json);
                    }
                    params.put("standerd", standardArray);
                }

                // 封面
                JSONArray coverArry = new JSONArray();
                if (editInfo.mCover != null) {
                    coverArry.put(editInfo.mCover.coverImg);
                }
                params.put("cover", coverArry);
                // 详情
                params.put("content", detailJson);
                // 1 tells the server the detail differs from the loaded one, 0 that it is
                // unchanged.
                int changeContent = isDetailChanged() ? 1 : 0;
                params.put("change_content", changeContent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ServiceUtils.postEditMakeupInfo(params);
    }

    @Override
    public void setParams(HashMap params) {
        // Missing keys keep the previous values; loading starts whether or not params were given,
        // so the form fills only after this call.
        if (params != null) {
            if (params.containsKey("goods_id")) {
                goodsId = (String) params.get("goods_id");
            }
            if (params.containsKey("operate")) {
                operate = (String) params.get("operate");
            }
        }
        loadData();
    }

    /**
     * Takes the detail edited in the DetailEditPage.
     */
    static class MyOnPageResultListenerImpl implements DetailEditPage.OnPageResultListener {
        /**
         * Held explicitly because the listener class is static and has no enclosing instance.
         */
        final MakeupServicePage page;

        MyOnPageResultListenerImpl(MakeupServicePage page) {
            this.page = page;
        }

        @Override
        public void onPageResult(JSONArray contents, ArrayList richObjects) {
            page.detailJson = contents;
            page.richObjects = richObjects;
        }
    }
}
