/*
 * Builds and drives the enterprise verification form in code: a title bar, a hidden tips bar, a
 * scrolling column of text, picker and image items, and a bottom submit button. Construction ends
 * with loadInfo, which shows the loading state and runs LoadInfoTask on a new thread. setPageInfo
 * takes a CompanyAuthInfo, keeps it as mAuthInfo, snapshots it into mOldAuthInfo and fills the
 * items. getItemData pulls the on-screen text back into mAuthInfo, so checkInfoChanged can compare
 * it with the snapshot and validateInputs can check it in screen order. The static request
 * builders hand JSON parameters to ServiceUtils, and closing the page stops image downloads.
 */
package com.gardenix.v140.IdentityEdit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ChooseCityPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.EditUtils;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v140.authedit.CompanyAuthInfo;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class CompanyIdentifyEditPage extends BasePage {
    // ===================== 依赖 & 成员 =====================
    private DnImg mDnImg = new DnImg();
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the page, normally
     * the UI thread.
     */
    Handler mHandler = new Handler();

    // 布局根容器
    private RelativeLayout mTitleBar;
    /**
     * Only the title text lives here; the title bar and this view are built once in initView and
     * never replaced.
     */
    private TextView mTitle;

    // 提示条控件
    AuthTipsView mTipsView;

    // 页面布局
    ScrollView mScrollView;
    /**
     * Vertical column inside mScrollView that holds every form item in screen order;
     * validateInputs checks the fields in the same order.
     */
    private LinearLayout mContentLayout;
    /**
     * Scratch params reused while building the form; each item receives its own new instance, so
     * reassigning the field never changes an item already added.
     */
    private LinearLayout.LayoutParams mLinearParams;
    /**
     * Scratch params for the page's direct children, reassigned per child in initView for the same
     * reason as mLinearParams.
     */
    private RelativeLayout.LayoutParams mLayoutParams;

    // 控件
    ImageButton mBackBtn;
    /**
     * Shares clickListener with the back button and the two picker rows, so ButtonClickListener
     * tells them apart by the clicked view.
     */
    TextView mSubmitBtn;
    /**
     * Centred spinner shown by submitAuthInfo while SubmitTask runs; it starts hidden.
     */
    ProgressBar mProgressBar;
    /**
     * Centred loading/failure view driven by loadInfo; its retry and visibility listeners are
     * hooked to this page at the end of initView.
     */
    StatusTips mStatusTips;
    /**
     * Holds the submit button and a top divider; the scroll view is anchored above it so content
     * never runs underneath.
     */
    RelativeLayout mBottomBar;

    // 表单项：企业基础信息
    private InputItem mCompanyName;
    /**
     * Text item whose value maps to mLiscenseNum in getItemData and to license_num in the submit
     * request.
     */
    private InputItem mCompanyRegisterNumber;
    /**
     * Picker row opened through clickListener; its item info carries a key that showChooseCity
     * passes to the city picker.
     */
    AttributeItem mCompanyLocation;
    /**
     * Picker row whose value maps to mCompanyDeadline; it has no bottom line because the image
     * block after it starts with a top margin.
     */
    AttributeItem mLicenseDueDate;
    /**
     * Single image block for the licence scan, filled by setHalfCardInfo; getItemData does not
     * read it back.
     */
    IDCardImageItem mBusinessLicenseImage;

    // 表单项：法定代表人
    private InputItem mLegalPersonName;
    /**
     * Maps to mCardIdItemInfo; setPageInfo hides its bottom line because the ID card images follow
     * it.
     */
    private InputItem mLegalPersonIdNumber;
    /**
     * Holds both the front and back ID images, filled together by setIdCardInfo in setPageInfo.
     */
    IDCardImageItem mIdCardImageItem;

    // 表单项：联系人
    private InputItem mContactName;
    /**
     * Last row of the form, so its bottom line is hidden at creation.
     */
    private InputItem mContactPhone;

    // 数据
    CompanyAuthInfo mAuthInfo;                 // 当前页面数据
    /**
     * Snapshot made by copyAuthInfo when data is set; null until setPageInfo runs, in which case
     * checkInfoChanged reports no change.
     */
    private CompanyAuthInfo mOldAuthInfo;      // 进入页面时的原始数据

    // ===================== 构造 =====================
    public CompanyIdentifyEditPage(Context context) {
        // Every constructor builds the whole view tree and starts loading, so a page is usable
        // right after any of them.
        super(context);
        initView(context);
    }

    /**
     * Used when inflated from XML; the attributes are passed to the base class only.
     */
    public CompanyIdentifyEditPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Same as the other constructors, with a default style passed through to BasePage.
     */
    public CompanyIdentifyEditPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    // ===================== 数据拷贝 =====================
    private CompanyAuthInfo copyAuthInfo(CompanyAuthInfo info) {
        // Builds an independent snapshot: all eleven containers are new objects, so writes into
        // mAuthInfo's containers later cannot alter mOldAuthInfo. Only value and coverImg are
        // copied; keys, tips and sizes are not, since checkInfoChanged compares nothing else. A
        // null source container leaves the new container with whatever its constructor set.
        CompanyAuthInfo newInfo = new CompanyAuthInfo();

        // 先把所有需要写入的字段都 new 出来
        newInfo.mCompanyName = new InputItemInfo();
        newInfo.mLiscenseNum = new InputItemInfo();
        newInfo.mCompanyLocation = new InputItemInfo();
        newInfo.mCompanyDeadline = new InputItemInfo();
        newInfo.mLincenseImg = new PageDataInfo.CoverAndWorksInfo();

        newInfo.mNameItemInfo = new InputItemInfo();
        newInfo.mCardIdItemInfo = new InputItemInfo();
        newInfo.mFrontImg = new PageDataInfo.CoverAndWorksInfo();
        newInfo.mBackImg = new PageDataInfo.CoverAndWorksInfo();

        newInfo.mContactName = new InputItemInfo();
        newInfo.mContactPhone = new InputItemInfo();

        // 逐字段拷贝（原 info -> newInfo）
        if (info.mCompanyName != null) newInfo.mCompanyName.value = info.mCompanyName.value;
        if (info.mLiscenseNum != null) newInfo.mLiscenseNum.value = info.mLiscenseNum.value;
        if (info.mCompanyLocation != null) newInfo.mCompanyLocation.value = info.mCompanyLocation.value;
        if (info.mCompanyDeadline != null) newInfo.mCompanyDeadline.value = info.mCompanyDeadline.value;
        if (info.mLincenseImg != null) newInfo.mLincenseImg.coverImg = info.mLincenseImg.coverImg;

        if (info.mNameItemInfo != null) newInfo.mNameItemInfo.value = info.mNameItemInfo.value;
        if (info.mCardIdItemInfo != null) newInfo.mCardIdItemInfo.value = info.mCardIdItemInfo.value;
        if (info.mFrontImg != null) newInfo.mFrontImg.coverImg = info.mFrontImg.coverImg;
        if (info.mBackImg != null) newInfo.mBackImg.coverImg = info.mBackImg.coverImg;

        if (info.mContactName != null) newInfo.mContactName.value = info.mContactName.value;
        if (info.mContactPhone != null) newInfo.mContactPhone.value = info.mContactPhone.value;

        return newInfo;
    }

    // ===================== 保存确认弹窗 =====================
    private void showSaveConfirm() {
        // The title is empty and only the body text shows; both listeners receive this page and
        // the dialog so they can act on the page and dismiss the popup.
        AlertPage alertPage = new AlertPage(getContext());
        alertPage.setText("", "你还未保存资料的编辑，\n是否要保存本次修改？");
        alertPage.setNegativeButton("不保存", new AlertNegativeListener(this, alertPage));
        alertPage.setPositiveButton("保存", new AlertPositiveListener(this, alertPage));
        Main.getInstance_2().popupPage(alertPage);
    }

    // ===================== 初始化视图（含提示条与页面结构） =====================
    private void initView(Context context) {
        // initView must run after the fields above are initialised; instance initialisers such as
        // clickListener run before any constructor body, so clickListener is already set when the
        // buttons use it.
        setBackgroundColor(getResources().getColor(R.color.page_bg));

        // 顶栏
        mLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        // The hard-coded ids 1, 2 and 3 exist only as anchors for RelativeLayout rules like BELOW
        // and ABOVE among these siblings.
        mTitleBar = new RelativeLayout(context);
        mTitleBar.setBackgroundResource(R.drawable.framework_notifydot);
        mTitleBar.setId(1);
        addView(mTitleBar, mLayoutParams);

        // 返回按钮
        mLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Left-aligned and vertically centred inside the 100-pixel-scaled title bar, while the
        // title below is centred over the whole bar.
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mBackBtn = new ImageButton(context);
        mBackBtn.setButtonImage(R.drawable.favorite_page_service_uncheck_normal, R.drawable.favorite_page_service_uncheck_hover);
        mBackBtn.setOnClickListener(clickListener);
        mTitleBar.addView(mBackBtn, mLayoutParams);

        // 标题
        mLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mTitle.setTextColor(0xff333333);
        mTitle.setText("企业认证");
        mTitleBar.addView(mTitle, mLayoutParams);

        // 顶部提示条（默认隐藏）
        mLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        // Sits under the title bar with a bottom margin; it starts GONE, so it takes no space
        // until it is made visible.
        mLayoutParams.addRule(RelativeLayout.BELOW, mTitleBar.getId());
        mLayoutParams.bottomMargin = Utils.getRealPixel2(30);
        mTipsView = new AuthTipsView(this, context);
        mTipsView.setTipsListener(new CompanyIdentifyTipsListener(this));
        mTipsView.setId(2);
        mTipsView.setVisibility(View.GONE);
        addView(mTipsView, mLayoutParams);

        // 底部栏（提交按钮）
        mLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        // Pinned to the bottom of the page; the scroll view below references its id 3 to stop
        // above it.
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBottomBar = new RelativeLayout(context);
        mBottomBar.setBackgroundColor(0xfffafafa);
        mBottomBar.setId(3);
        addView(mBottomBar, mLayoutParams);

        // Two rounded shapes with different fills become the normal and pressed states of the
        // submit button through Utils.newSelector.
        GradientDrawable gdNormal = new GradientDrawable();
        gdNormal.setColor(0xff2c2c2c);
        gdNormal.setCornerRadius(Utils.getRealPixel2(15));
        GradientDrawable gdPress = new GradientDrawable();
        gdPress.setColor(0xff333333);
        gdPress.setCornerRadius(Utils.getRealPixel2(15));

        // The button fills the bar width minus 30 scaled pixels on each side and is centred
        // vertically in the 110-pixel bar.
        mLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
        mLayoutParams.rightMargin = Utils.getRealPixel2(30);
        mLayoutParams.leftMargin = Utils.getRealPixel2(30);
        mLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mSubmitBtn = new TextView(context);
        mSubmitBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mSubmitBtn.setBackgroundDrawable(Utils.newSelector(context, gdNormal, gdPress));
        mSubmitBtn.setOnClickListener(clickListener);
        mSubmitBtn.setGravity(Gravity.CENTER);
        mSubmitBtn.setTextColor(0xffffffff);
        mSubmitBtn.setText("提交审核，进入品类认证");
        mBottomBar.addView(mSubmitBtn, mLayoutParams);

        // 分割线
        mLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        View divider = new View(context);
        divider.setBackgroundColor(0xffcecece);
        mBottomBar.addView(divider, mLayoutParams);

        // 滚动内容区
        mContentLayout = new LinearLayout(context);
        // Bottom padding of 60 scaled pixels leaves space after the last row when scrolled to the
        // end.
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        mContentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(60));
        mContentLayout.setBackgroundColor(0xfff5f5f5);
        mLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 根据提示条可见性，设置滚动容器的上边界锚点
        mLayoutParams.addRule(RelativeLayout.BELOW, mTipsView.getVisibility() == View.VISIBLE ? mTipsView.getId() : mTitleBar.getId());
        // The top anchor above is chosen when this runs; since mTipsView was just set GONE, it
        // resolves to the title bar id 1. The scroll view is then boxed between that anchor and
        // the bottom bar.
        mLayoutParams.addRule(RelativeLayout.ABOVE, mBottomBar.getId());
        mScrollView = new ScrollView(context);
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.setFadingEdgeLength(0);
        mScrollView.addView(mContentLayout);
        addView(mScrollView, mLayoutParams);

        // —— 表单项 ——
        mLinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        // Each row is 110 scaled pixels high; rows that open a new group get a 30-pixel top margin
        // instead of relying on a divider.
        mCompanyName = new InputItem(context);
        mCompanyName.setLineVisibility(true);
        mContentLayout.addView(mCompanyName, mLinearParams);

        mLinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        mCompanyRegisterNumber = new InputItem(context);
        mCompanyRegisterNumber.setLineVisibility(true);
        mContentLayout.addView(mCompanyRegisterNumber, mLinearParams);

        mLinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        mCompanyLocation = new AttributeItem(context);
        mCompanyLocation.setOnClickListener(clickListener);
        mCompanyLocation.showBottomLine();
        mContentLayout.addView(mCompanyLocation, mLinearParams);

        mLinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        mLicenseDueDate = new AttributeItem(context);
        mLicenseDueDate.setOnClickListener(clickListener);
        mContentLayout.addView(mLicenseDueDate, mLinearParams);

        mLinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mLinearParams.topMargin = Utils.getRealPixel2(30);
        mBusinessLicenseImage = new IDCardImageItem(context, null);
        // The licence block and the ID card block are given different card modes, and neither
        // clips its cover image.
        mBusinessLicenseImage.setCardMode(2, 2);
        mBusinessLicenseImage.setClipCoverImg(false);
        mContentLayout.addView(mBusinessLicenseImage, mLinearParams);

        mLinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        mLinearParams.topMargin = Utils.getRealPixel2(30);
        mLegalPersonName = new InputItem(context);
        mLegalPersonName.setLineVisibility(true);
        mContentLayout.addView(mLegalPersonName, mLinearParams);

        mLinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        mLegalPersonIdNumber = new InputItem(context);
        mContentLayout.addView(mLegalPersonIdNumber, mLinearParams);

        mLinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mLinearParams.topMargin = Utils.getRealPixel2(30);
        mIdCardImageItem = new IDCardImageItem(context, null);
        // Mode set here is the one the ID card block keeps; setPageInfo only supplies the front
        // and back image data.
        mIdCardImageItem.setCardMode(1, 0);
        mIdCardImageItem.setClipCoverImg(false);
        mContentLayout.addView(mIdCardImageItem, mLinearParams);

        mLinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        mLinearParams.topMargin = Utils.getRealPixel2(30);
        mContactName = new InputItem(context);
        mContactName.setLineVisibility(true);
        mContentLayout.addView(mContactName, mLinearParams);

        mLinearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        mContactPhone = new InputItem(context);
        mContactPhone.setLineVisibility(false);
        mContentLayout.addView(mContactPhone, mLinearParams);

        // —— 进度与状态提示 ——
        mLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Progress bar and status tips are added last so RelativeLayout draws them above the form.
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mProgressBar = new ProgressBar(getContext());
        mProgressBar.setVisibility(View.GONE);
        addView(mProgressBar, mLayoutParams);

        mLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mStatusTips = new StatusTips(context);
        mStatusTips.setVisibility(View.GONE);
        addView(mStatusTips, mLayoutParams);
        mStatusTips.setOnVisibleChangeListener(new CompanyIdentifyVisibleChangeListener(this));
        mStatusTips.setOnRetryListener(new CompanyIdentifyRetryListener(this));

        // The global layout listener is registered after every child exists, so it sees the
        // finished tree on its first callback.
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));

        // 初次加载数据
        loadInfo();
    }

    // ===================== 点击事件 =====================
    private OnClickListener clickListener = new ButtonClickListener(this);

    // ===================== 位置变更 =====================
    final void showChooseCity() {
        // Reads mAuthInfo.mCompanyLocation.key, so this is reachable only after data has been set;
        // the chosen city comes back through ChooseCityListener, attached after the picker is
        // shown.
        ChooseCityPage page = new ChooseCityPage(getContext());
        page.setLocationId(mAuthInfo.mCompanyLocation.key);
        Main.getInstance_2().popupPage(page);
        page.setOnChooseCityListener(new ChooseCityListener(this));
    }

    // ===================== 加载数据 & 提交数据 =====================
    final void loadInfo() {
        // The loading view is shown on the calling thread before the worker starts, so the form is
        // covered while LoadInfoTask runs.
        mStatusTips.showLoading();
        new Thread(new LoadInfoTask(this)).start();
    }

    /**
     * Shows the spinner first, then runs SubmitTask off the UI thread; nothing here blocks repeat
     * taps while it runs.
     */
    final void submitAuthInfo() {
        mProgressBar.setVisibility(View.VISIBLE);
        new Thread(new SubmitTask(this)).start();
    }

    /** 检查数据是否变化，若变化返回 -1 */
    private int checkInfoChanged() {
        // Walks the fields in screen order and stops at the first difference, returning -1, or 0
        // if none differ. A field counts as changed only when both containers exist and the
        // current value is non-null: old null with current "x" gives -1, but current null always
        // counts as unchanged.
        int ret = 0;
        if (mOldAuthInfo != null) {
            // 以下逐项比较当前编辑值 mAuthInfo 与进入页面的原始值 mOldAuthInfo
            if (mAuthInfo.mCompanyName != null && mOldAuthInfo.mCompanyName != null
                    && mAuthInfo.mCompanyName.value != null
                    && !mAuthInfo.mCompanyName.value.equals(mOldAuthInfo.mCompanyName.value)) {
                ret = -1;
            } else if (mAuthInfo.mLiscenseNum != null && mOldAuthInfo.mLiscenseNum != null
                    && mAuthInfo.mLiscenseNum.value != null
                    && !mAuthInfo.mLiscenseNum.value.equals(mOldAuthInfo.mLiscenseNum.value)) {
                ret = -1;
            } else if (mAuthInfo.mCompanyLocation != null && mOldAuthInfo.mCompanyLocation != null
                    && mAuthInfo.mCompanyLocation.value != null
                    && !mAuthInfo.mCompanyLocation.value.equals(mOldAuthInfo.mCompanyLocation.value)) {
                ret = -1;
            } else if (mAuthInfo.mCompanyDeadline != null && mOldAuthInfo.mCompanyDeadline != null
                    && mAuthInfo.mCompanyDeadline.value != null
                    && !mAuthInfo.mCompanyDeadline.value.equals(mOldAuthInfo.mCompanyDeadline.value)) {
                ret = -1;
            } else if (mAuthInfo.mLincenseImg != null && mOldAuthInfo.mLincenseImg != null
                    && mAuthInfo.mLincenseImg.coverImg != null
                    && !mAuthInfo.mLincenseImg.coverImg.equals(mOldAuthInfo.mLincenseImg.coverImg)) {
                ret = -1;
            } else if (mAuthInfo.mNameItemInfo != null && mOldAuthInfo.mNameItemInfo != null
                    && mAuthInfo.mNameItemInfo.value != null
                    && !mAuthInfo.mNameItemInfo.value.equals(mOldAuthInfo.mNameItemInfo.value)) {
                ret = -1;
            } else if (mAuthInfo.mCardIdItemInfo != null && mOldAuthInfo.mCardIdItemInfo != null
                    && mAuthInfo.mCardIdItemInfo.value != null
                    && !mAuthInfo.mCardIdItemInfo.value.equals(mOldAuthInfo.mCardIdItemInfo.value)) {
                ret = -1;
            } else if (mAuthInfo.mFrontImg != null && mOldAuthInfo.mFrontImg != null
                    && mAuthInfo.mFrontImg.coverImg != null
                    && !mAuthInfo.mFrontImg.coverImg.equals(mOldAuthInfo.mFrontImg.coverImg)) {
                ret = -1;
            } else if (mAuthInfo.mBackImg != null && mOldAuthInfo.mBackImg != null
                    && mAuthInfo.mBackImg.coverImg != null
                    && !mAuthInfo.mBackImg.coverImg.equals(mOldAuthInfo.mBackImg.coverImg)) {
                ret = -1;
            } else if (mAuthInfo.mContactName != null && mOldAuthInfo.mContactName != null
                    && mAuthInfo.mContactName.value != null
                    && !mAuthInfo.mContactName.value.equals(mOldAuthInfo.mContactName.value)) {
                ret = -1;
            } else if (mAuthInfo.mContactPhone != null && mOldAuthInfo.mContactPhone != null
                    && mAuthInfo.mContactPhone.value != null
                    && !mAuthInfo.mContactPhone.value.equals(mOldAuthInfo.mContactPhone.value)) {
                ret = -1;
            }
        }
        return ret;
    }

    /** 输入合法性校验 */
    final PageDataInfo.ResultMessage validateInputs() {
        // Returns code 1 when every field passes; otherwise code -1 with one message for the first
        // failing field in screen order. For each field the server-supplied tips text wins over
        // the built-in message. Example: an empty company name whose tips is "" yields code -1
        // with the default prompt, and later fields are not checked.
        PageDataInfo.ResultMessage result = new PageDataInfo.ResultMessage();
        // 默认成功
        result.code = 1;

        getItemData();

        if (mAuthInfo.mCompanyName == null || mAuthInfo.mCompanyName.value == null || mAuthInfo.mCompanyName.value.length() <= 0) {
            result.code = -1;
            if (mAuthInfo.mCompanyName != null && mAuthInfo.mCompanyName.tips != null && mAuthInfo.mCompanyName.tips.length() > 0)
                result.msg = mAuthInfo.mCompanyName.tips;
            else
                result.msg = "请输入企业名称";
        } else if (mAuthInfo.mLiscenseNum == null || mAuthInfo.mLiscenseNum.value == null
                || mAuthInfo.mLiscenseNum.value.length() <= 0) {
            result.code = -1;
            if (mAuthInfo.mLiscenseNum != null && mAuthInfo.mLiscenseNum.tips != null && mAuthInfo.mLiscenseNum.tips.length() > 0)
                result.msg = mAuthInfo.mLiscenseNum.tips;
            else
                result.msg = "请输入营业执照注册号";
        } else if (mAuthInfo.mCompanyLocation == null || mAuthInfo.mCompanyLocation.value == null
                || mAuthInfo.mCompanyLocation.value.length() <= 0) {
            result.code = -1;
            if (mAuthInfo.mCompanyLocation != null && mAuthInfo.mCompanyLocation.tips != null && mAuthInfo.mCompanyLocation.tips.length() > 0)
                result.msg = mAuthInfo.mCompanyLocation.tips;
            else
                result.msg = "请输入执照所在地";
        } else if (mAuthInfo.mCompanyDeadline == null || mAuthInfo.mCompanyDeadline.value == null
                || mAuthInfo.mCompanyDeadline.value.length() <= 0) {
            result.code = -1;
            if (mAuthInfo.mCompanyDeadline != null && mAuthInfo.mCompanyDeadline.tips != null && mAuthInfo.mCompanyDeadline.tips.length() > 0)
                result.msg = mAuthInfo.mCompanyDeadline.tips;
            else
                result.msg = "请选择执照有效期";
        } else if (mAuthInfo.mLincenseImg.coverImg == null || mAuthInfo.mLincenseImg.coverImg.equals("")) {
            result.code = -1;
            if (mAuthInfo.mLincenseImg.coverTips != null && mAuthInfo.mLincenseImg.coverTips.length() > 0)
                result.msg = mAuthInfo.mLincenseImg.coverTips;
            else
                result.msg = "请上传营业执照扫描件";
        } else if (mAuthInfo.mNameItemInfo == null || mAuthInfo.mNameItemInfo.value == null
                || mAuthInfo.mNameItemInfo.value.length() <= 0) {
            result.code = -1;
            if (mAuthInfo.mNameItemInfo != null && mAuthInfo.mNameItemInfo.tips != null && mAuthInfo.mNameItemInfo.tips.length() > 0)
                result.msg = mAuthInfo.mNameItemInfo.tips;
            else
                result.msg = "请输入法定代表人真实姓名";
        } else if (mAuthInfo.mCardIdItemInfo == null || mAuthInfo.mCardIdItemInfo.value == null
                || mAuthInfo.mCardIdItemInfo.value.length() <= 0) {
            result.code = -1;
            if (mAuthInfo.mCardIdItemInfo != null && mAuthInfo.mCardIdItemInfo.tips != null && mAuthInfo.mCardIdItemInfo.tips.length() > 0)
                result.msg = mAuthInfo.mCardIdItemInfo.tips;
            else
                result.msg = "请输入法定代表人身份证号码";
        } else if (mAuthInfo.mFrontImg.coverImg == null || mAuthInfo.mFrontImg.coverImg.equals("")) {
            result.code = -1;
            if (mAuthInfo.mFrontImg.coverTips != null && mAuthInfo.mFrontImg.coverTips.length() > 0)
                result.msg = mAuthInfo.mFrontImg.coverTips;
            else
                result.msg = "请上传法定代表人身份证正面图";
        } else if (mAuthInfo.mBackImg.coverImg == null || mAuthInfo.mBackImg.coverImg.equals("")) {
            result.code = -1;
            if (mAuthInfo.mBackImg.coverTips != null && mAuthInfo.mBackImg.coverTips.length() > 0)
                result.msg = mAuthInfo.mBackImg.coverTips;
            else
                result.msg = "请上传法定代表人身份证反面图";
        } else if (mAuthInfo.mContactName == null || mAuthInfo.mContactName.value == null
                || mAuthInfo.mContactName.value.length() <= 0) {
            result.code = -1;
            if (mAuthInfo.mContactName != null && mAuthInfo.mContactName.tips != null && mAuthInfo.mContactName.tips.length() > 0)
                result.msg = mAuthInfo.mContactName.tips;
            else
                result.msg = "请输入联系人姓名";
        } else if (mAuthInfo.mContactPhone == null || mAuthInfo.mContactPhone.value == null
                || mAuthInfo.mContactPhone.value.length() <= 0) {
            result.code = -1;
            if (mAuthInfo.mContactPhone != null && mAuthInfo.mContactPhone.tips != null && mAuthInfo.mContactPhone.tips.length() > 0)
                result.msg = mAuthInfo.mContactPhone.tips;
            else
                result.msg = "请输入联系人手机号码";
        }

        return result;
    }

    /**
     * Refreshes mAuthInfo from the items before comparing, so edits still sitting in the views are
     * seen; before any data has been set it reports no changes.
     */
    private boolean hasUnsavedChanges() {
        if (mAuthInfo != null) {
            getItemData();
            return checkInfoChanged() == -1; // checkInfoChanged() == -1 表示存在未保存改动
        }
        return false;
    }

    // ===================== 网络请求 & 数据封装 =====================
    public static CompanyAuthInfo getCompanyAuthInfo() {
        // Builds the fetch parameters from the logged-in uid and token with basic_type company; on
        // a JSONException the trace is printed and the partly filled object is still sent.
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", Configure.getLoginUid());
            params.put("access_token", Configure.getLoginToken());
            params.put("basic_type", "company");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceUtils.getCompanyAuthInfo(params);
    }

    /**
     * Replaces the eight text containers of mAuthInfo with what the items report; image containers
     * are left as they are, so image data comes only from setPageInfo or other code that writes
     * them.
     */
    private void getItemData() {
        mAuthInfo.mCompanyName = mCompanyName.getItemInfo();
        mAuthInfo.mLiscenseNum = mCompanyRegisterNumber.getItemInfo();
        mAuthInfo.mCompanyLocation = mCompanyLocation.getItemInfo();
        mAuthInfo.mCompanyDeadline = mLicenseDueDate.getItemInfo();
        mAuthInfo.mNameItemInfo = mLegalPersonName.getItemInfo();
        mAuthInfo.mCardIdItemInfo = mLegalPersonIdNumber.getItemInfo();
        mAuthInfo.mContactName = mContactName.getItemInfo();
        mAuthInfo.mContactPhone = mContactPhone.getItemInfo();
    }

    /**
     * Returns null for a null argument; otherwise it always calls ServiceUtils.postSellerAuthInfo.
     * When Configure has no config the parameters stay empty. Text fields go into a nested common
     * object through EditUtils.getParamsJSONObj, while image URLs are top-level keys; bank and
     * brand fields are sent from whatever authInfo holds, even though this page never edits them.
     */
    public static PageDataInfo.ResultMessage postCompanyAuthInfo(CompanyAuthInfo authInfo) {
        if (authInfo == null)
            return null;

        JSONObject params = new JSONObject();

        try {
            ConfigInfo config = Configure.getConfigInfo(false);
            if (config != null) {
                params.put("access_token", config.strToken);
                params.put("user_id", Configure.getLoginUid());
                params.put("basic_type", "company");
                params.put("location_id", Configure.getLocationId());

                JSONObject info = new JSONObject();
                info.put("name", EditUtils.getParamsJSONObj(authInfo.mCompanyName));
                info.put("license_num", EditUtils.getParamsJSONObj(authInfo.mLiscenseNum));
                info.put("place", EditUtils.getParamsJSONObj(authInfo.mCompanyLocation));
                info.put("date_line", EditUtils.getParamsJSONObj(authInfo.mCompanyDeadline));
                info.put("bank_id", EditUtils.getParamsJSONObj(authInfo.mBankId));
                info.put("bank_city_id", EditUtils.getParamsJSONObj(authInfo.mBankLocation));
                info.put("bank_name", EditUtils.getParamsJSONObj(authInfo.mBankName));
                info.put("card_num", EditUtils.getParamsJSONObj(authInfo.mBankCardId));
                info.put("true_name", EditUtils.getParamsJSONObj(authInfo.mNameItemInfo));
                info.put("id_card", EditUtils.getParamsJSONObj(authInfo.mCardIdItemInfo));
                info.put("contact_name", EditUtils.getParamsJSONObj(authInfo.mContactName));
                info.put("contact_phone", EditUtils.getParamsJSONObj(authInfo.mContactPhone));
                info.put("brand_name", EditUtils.getParamsJSONObj(authInfo.mBrandName));

                params.put("common", info);
                params.put("brand_img", authInfo.mHeadImg.coverImg);
                params.put("heads_img", authInfo.mFrontImg.coverImg);
                params.put("tails_img", authInfo.mBackImg.coverImg);
                params.put("license_img", authInfo.mLincenseImg.coverImg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ServiceUtils.postSellerAuthInfo(params);
    }

    // ===================== 回填页面数据 =====================
    final void setPageInfo(CompanyAuthInfo authInfo) {
        // The snapshot is taken before the items are filled, so it records the data as received
        // rather than anything the views change. authInfo must be non-null, since its fields are
        // read directly.
        mAuthInfo = authInfo;
        mOldAuthInfo = copyAuthInfo(mAuthInfo);

        mCompanyName.setItemInfo(authInfo.mCompanyName);
        mCompanyRegisterNumber.setItemInfo(authInfo.mLiscenseNum);
        mCompanyLocation.setItemInfo(authInfo.mCompanyLocation);
        mLicenseDueDate.setItemInfo(authInfo.mCompanyDeadline);
        mBusinessLicenseImage.setHalfCardInfo(authInfo.mLincenseImg);
        if (authInfo.mLincenseImg != null && authInfo.mLincenseImg.coverImg != null && authInfo.mLincenseImg.coverImg.length() > 0)
            mDnImg.dnImg(authInfo.mLincenseImg.coverImg, authInfo.mLincenseImg.coverSize, new LicenseImgCallback(this));

        mLegalPersonName.setItemInfo(authInfo.mNameItemInfo);
        mLegalPersonIdNumber.setItemInfo(authInfo.mCardIdItemInfo);
        mLegalPersonIdNumber.setLineVisibility(false);
        mIdCardImageItem.setIdCardInfo(authInfo.mFrontImg, authInfo.mBackImg);
        if (authInfo.mFrontImg != null && authInfo.mFrontImg.coverImg != null && authInfo.mFrontImg.coverImg.length() > 0)
            mDnImg.dnImg(authInfo.mFrontImg.coverImg, authInfo.mFrontImg.coverSize, new FrontImgCallback(this));
        if (authInfo.mBackImg != null && authInfo.mBackImg.coverImg != null && authInfo.mBackImg.coverImg.length() > 0)
            mDnImg.dnImg(authInfo.mBackImg.coverImg, authInfo.mBackImg.coverSize, new BackImgCallback(this));
        mContactName.setItemInfo(authInfo.mContactName);
        mContactPhone.setItemInfo(authInfo.mContactPhone);
    }

    // ===================== 返回键拦截 =====================
    @Override
    public boolean onBack() {
        // A press with unsaved edits is consumed (returns true) and turns into the save dialog;
        // otherwise the base class handles it.
        if (mAuthInfo != null && hasUnsavedChanges()) {
            showSaveConfirm();
            return true;
        } else {
            return super.onBack();
        }
    }

    /**
     * Stops every DnImg download started in setPageInfo before the base class closes the page.
     */
    @Override
    public void onClose() {
        mDnImg.stopAll();
        super.onClose();
    }
}
