/*
 * Builds the seller's personal-center page entirely in code: a title bar with a right-side image
 * button, a pull-to-refresh scroll area holding a user card and a column of menu rows, a bottom
 * navigation bar, and a centered status tip drawn over everything. Construction lays out the
 * views, starts a background load of page data and registers an event listener that onClose
 * removes again. Loads run on worker threads built from this page: refreshData is guarded by the
 * loading flag and getPageInfo is not. Results reach views through the shared main-thread handler,
 * and updateUserInfo copies myCenterInfo into the card and the special-rights row. One click
 * listener serves the title button, the user card and every menu row.
 */
package com.gardenix.common.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.BottomNavigationBar;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class MinePage extends BasePage {
    /**
     * Statistics identifiers copied into a TongjiModeInfo by the single-argument constructor; mid
     * and pid are set together there.
     */
    public static final String MID_MINEPAGE = "822LT08002";
    public static final String PID_MINEPAGE = "1250003";

    // title
    final private int topBarId = 1;
    private TextView titleView;
    ImageButton moreButton;

    // refreshable scrollView
    RefreshableView refreshView;
    private RelativeLayout contentLayout;
    private LinearLayout menuLayout;

    // user info
    RelativeLayout userCard;
    RoundedImageView avatarView;
    RoundedImageView badgeView;
    private TextView nicknameView;
    private TextView userIdView;

    // menu
    MineMenuItem walletItem;
    MineMenuItem reviewItem;
    MineMenuItem incomeItem;
    MineMenuItem settingsItem;
    MineMenuItem specialRightsItem;

    // bottom tab bar
    private BottomNavigationBar bottomBar;

    /**
     * Nothing in this class assigns it; updateUserInfo reads it and does nothing while it or its
     * icon is null.
     */
    PageDataInfo.MyCenter myCenterInfo;

    StatusTips statusTips;

    private void showGuide() {
    }

    /**
     * Builds the whole view tree and then starts loading. Children are added to the page in
     * drawing order: title bar, refresh area, bottom bar, and last the status tips, so a tip is
     * drawn on top.
     */
    private void initPid(Context context) {
        this.setBackgroundColor(getResources().getColor(R.color.page_bg));

        {
            // title bar
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
            RelativeLayout topBar = new RelativeLayout(context);
            topBar.setBackgroundResource(R.drawable.framework_topbar_bg);
            this.addView(topBar, params);

            // The id lets the refresh area anchor itself with BELOW. avatarView later reuses id 1
            // inside userCard, which does not clash because RelativeLayout rules only look at
            // siblings in the same parent.
            topBar.setId(topBarId);

            {
                // title
                RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                titleViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                titleView = new TextView(context);
                titleView.setText("我的");
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                titleView.setTextColor(0xff333333);
                topBar.addView(titleView, titleViewParams);

                // more button
                RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                moreParams.addRule(RelativeLayout.CENTER_VERTICAL);
                moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                moreButton = new ImageButton(context);
                moreButton.setButtonImage(R.drawable.framework_camera_qrcode_icon_normal, R.drawable.framework_camera_qrcode_icon_hover);
                moreButton.setOnClickListener(clickListener);
                topBar.addView(moreButton, moreParams);
            }
        }

        {
            // refreshable scrollView
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, topBarId);

            refreshView = new RefreshableView(context);
            refreshView.setOrientation(LinearLayout.VERTICAL);
            this.addView(refreshView, params);

            // A pull ends in refreshData, which ignores the pull while a load is already marked in
            // progress.
            refreshView.setRefreshListener(refreshListener);

            RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            ScrollView scrollView = new ScrollView(context);
            scrollView.setFadingEdgeLength(0);
            scrollView.setVerticalScrollBarEnabled(false);
            refreshView.addView(scrollView, scrollViewParams);

            RelativeLayout.LayoutParams scrollContentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            contentLayout = new RelativeLayout(context);
            // The 148 bottom padding is larger than the 98-high bottom bar. That bar is added
            // later, aligned to the page bottom, and overlaps the end of the scroll area, so the
            // padding lets the last menu row scroll clear of it.
            contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(148));
            scrollView.addView(contentLayout, scrollContentParams);

            RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            menuLayout = new LinearLayout(context);
            menuLayout.setOrientation(LinearLayout.VERTICAL);
            // menuLayout is vertical, and initUserInfoAndMenu appends the card and rows to it, so
            // their order of addition is their order on screen.
            contentLayout.addView(menuLayout, menuLayoutParams);
        }

        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(98));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            bottomBar = new BottomNavigationBar(context);
            this.addView(bottomBar, params);

            bottomBar.switchToMy();
        }


        {
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            statusTips = new StatusTips(context);
            // Starts GONE and is added after the bottom bar, so when shown it sits centered above
            // all other content.
            this.addView(statusTips, contentParams);
            statusTips.setVisibility(GONE);

            statusTips.setOnVisibleChangeListener(new StatusTips.OnVisibleChangeListener() {
                @Override
                public void onVisibleChanged(boolean visible) {
                    // While a tip is showing, pull-to-refresh is turned off, and it is turned back
                    // on when the tip hides, so the tip and the pull gesture are never active at
                    // once.
                    refreshView.setRefreshEnabled(!visible);
                }
            });

            // A retry reloads the whole page, so the error tip gives way to the loaded content.
            statusTips.setOnRetryListener(new MineRetryListener(this));
        }

        // Must come after menuLayout is created, because the card and every row are added to it.
        initUserInfoAndMenu(context);

        // Started only after all views exist, so anything the loader ends up filling is already
        // built.
        getPageInfo();

        // The guide hook runs only while this help flag is set, and the flag is cleared right
        // after the call.
        if (Configure.queryHelpFlag("1.0_mine_guide")) {
            showGuide();
            Configure.clearHelpFlag("1.0_mine_guide");
        }

        // Paired with Event.removeListener in onClose; a page dropped without onClose stays
        // registered.
        Event.addListener(eventListener);
    }

    /**
     * Adds the user card and five menu rows to menuLayout in screen order: wallet, income (hidden
     * from the start), special rights, review, settings. Rows with a 30 top margin start a new
     * visual group. Income and review have no margin, so they sit directly under the row above
     * them.
     */
    private void initUserInfoAndMenu(Context context) {
        LinearLayout.LayoutParams userCardParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(160));
        userCardParams.topMargin = Utils.getRealPixel2(30);

        userCard = new RelativeLayout(context);
        menuLayout.addView(userCard, userCardParams);
        // The selector switches between the normal and pressed item colors, so the card highlights
        // while touched.
        userCard.setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_normal, R.color.item_bg_pressed));
        userCard.setOnClickListener(clickListener);

        { // avatar
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            iconParams.leftMargin = Utils.getRealPixel2(30);
            avatarView = new RoundedImageView(context);
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatarView.setCornerRadius(Utils.getRealPixel2(10));
            avatarView.setBorderWidth(1.0F);
            avatarView.setBorderColor(0xffebebeb);
            avatarView.setMutateBackground(true);
            avatarView.setOval(true);
            // Id 1 is the anchor for the badge's ALIGN_RIGHT and ALIGN_BOTTOM rules and for the
            // text block's RIGHT_OF rule within userCard.
            avatarView.setId(1);
            avatarView.setBackgroundColor(0xffebebeb);
            userCard.addView(avatarView, iconParams);
        }

        { // badge
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
            // The 36x36 badge shares the right and bottom edges of the 100x100 avatar, so it
            // overlaps the avatar's bottom-right corner.
            iconParams.addRule(RelativeLayout.ALIGN_RIGHT, avatarView.getId());
            iconParams.addRule(RelativeLayout.ALIGN_BOTTOM, avatarView.getId());
            badgeView = new RoundedImageView(context);
            badgeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            badgeView.setCornerRadius(Utils.getRealPixel2(10));
            badgeView.setBorderWidth(2.0F);
            badgeView.setBorderColor(0xffffffff);
            badgeView.setMutateBackground(true);
            badgeView.setOval(true);
            badgeView.setBackgroundColor(0xffebebeb);
            userCard.addView(badgeView, iconParams);
        }

        {
            RelativeLayout.LayoutParams infoDivParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            infoDivParams.addRule(RelativeLayout.RIGHT_OF, 1);
            infoDivParams.addRule(RelativeLayout.CENTER_VERTICAL);
            infoDivParams.leftMargin = Utils.getRealPixel2(30);
            RelativeLayout infoDiv = new RelativeLayout(context);
            userCard.addView(infoDiv, infoDivParams);

            {
                RelativeLayout.LayoutParams nicknameViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                nicknameView = new TextView(context);
                // Id 2 is the anchor for the user-id line's BELOW rule.
                nicknameView.setId(2);
                nicknameView.setTextColor(0xff000000);
                nicknameView.setSingleLine();
                nicknameView.setEllipsize(TextUtils.TruncateAt.END);
                // Integer math: on a 1080-px-wide screen, 1080 / 3 * 2 = 720 px. Beyond that width
                // the single-line nickname is cut with an ellipsis at the end.
                nicknameView.setMaxWidth(Utils.getScreenW() / 3 * 2);
                nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                infoDiv.addView(nicknameView, nicknameViewParams);
            }

            {
                RelativeLayout.LayoutParams userIdViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                userIdViewParams.addRule(RelativeLayout.BELOW, 2);
                userIdViewParams.topMargin = Utils.getRealPixel2(5);
                userIdView = new TextView(context);
                userIdView.setTextColor(0xff999999);
                userIdView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                infoDiv.addView(userIdView, userIdViewParams);
            }
        }

        {
            RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
            btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            btnParams.rightMargin = Utils.getRealPixel2(30);
            ImageView arrowView = new ImageView(context);
            // Id 3 is the anchor for the tip text's LEFT_OF rule, so that text ends just before
            // the arrow.
            arrowView.setId(3);
            arrowView.setBackgroundResource(R.drawable.framework_arrows);
            userCard.addView(arrowView, btnParams);
        }

        {
            RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tipsParams.addRule(RelativeLayout.CENTER_VERTICAL);
            tipsParams.addRule(RelativeLayout.LEFT_OF, 3);
            tipsParams.rightMargin = Utils.getRealPixel2(20);

            TextView tipsView = new TextView(context);
            // setTextSize(float) uses sp, while the other labels on this page pass
            // COMPLEX_UNIT_DIP explicitly.
            tipsView.setTextSize(12);
            tipsView.setTextColor(0xffaaaaaa);
            userCard.addView(tipsView, tipsParams);
        }

        /* menu items */
        {
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
            itemParams.topMargin = Utils.getRealPixel2(30);

            walletItem = new MineMenuItem(this, context);
            menuLayout.addView(walletItem, itemParams);
            {
                walletItem.setIcon(R.drawable.my_page_wallet_icon);
                walletItem.setTitle("我的钱包");
                walletItem.setOnClickListener(clickListener);
                walletItem.setLineVisibility(View.GONE);
                walletItem.setInfoVisibility(View.GONE);
            }
        }

        /* menu items */
        {
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));

            incomeItem = new MineMenuItem(this, context);
            menuLayout.addView(incomeItem, itemParams);
            {
                incomeItem.setIcon(R.drawable.my_page_pay_icon);
                incomeItem.setTitle("马上收款");
                incomeItem.setOnClickListener(clickListener);
                incomeItem.setLineVisibility(View.VISIBLE);
                incomeItem.setInfoVisibility(View.GONE);
                incomeItem.setVisibility(GONE);
            }
        }

        {
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
            itemParams.topMargin = Utils.getRealPixel2(30);

            specialRightsItem = new MineMenuItem(this, context);
            menuLayout.addView(specialRightsItem, itemParams);
            {
                specialRightsItem.setIcon(R.drawable.my_page_authentication_icon);
                specialRightsItem.setTitle("我的特权");
                specialRightsItem.setOnClickListener(clickListener);
                // The info area stays visible to show the sub text that updateUserInfo fills in.
                // updateUserInfo also hides this whole row when there is no sellerVIP data.
                specialRightsItem.setLineVisibility(View.GONE);
            }
        }

        {
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));

            reviewItem = new MineMenuItem(this, context);
            menuLayout.addView(reviewItem, itemParams);
            {
                reviewItem.setIcon(R.drawable.my_page_evaluate_icon);
                reviewItem.setTitle("我的评价");
                reviewItem.setOnClickListener(clickListener);
                reviewItem.setInfoVisibility(View.GONE);
            }
        }

        {
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
            itemParams.topMargin = Utils.getRealPixel2(30);
            settingsItem = new MineMenuItem(this, context);
            menuLayout.addView(settingsItem, itemParams);
            {
                settingsItem.setIcon(R.drawable.my_page_setting_icon);
                settingsItem.setTitle("设置");
                settingsItem.setOnClickListener(clickListener);
                settingsItem.setLineVisibility(View.GONE);
                settingsItem.setInfoVisibility(View.GONE);
            }
        }
    }

    /**
     * initPid already starts the background page load before setTongJiInfo runs, so statistics ids
     * are attached after loading has begun.
     */
    public MinePage(Context context) {
        super(context);

        initPid(context);

        TongjiModeInfo tongjiInfo = new TongjiModeInfo();
        tongjiInfo.pid = PID_MINEPAGE;
        tongjiInfo.mid = MID_MINEPAGE;
        setTongJiInfo(tongjiInfo);
    }

    /**
     * Calls only the base constructor and not initPid, so no views, loads or event listener are
     * set up; the same holds for the two-argument constructor below.
     */
    public MinePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MinePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Field initializers like this one run before the constructor body, so refreshListener,
     * clickListener and eventListener already exist when initPid hands them out.
     */
    RefreshableView.RefreshListener refreshListener = new RefreshableView.RefreshListener() {
        public void onRefresh(RefreshableView view) {
            refreshData();
        }
    };

    /**
     * While true, refreshData returns at once. refreshData sets it just before starting the loader
     * thread.
     */
    boolean loading = false;

    final void refreshData() {
        if (loading) {
            return;
        }

        loading = true;

        // MyCenterLoader receives this page and runs on its own thread, so its work stays off the
        // UI thread.
        Thread thread = new Thread(new MyCenterLoader(this));
        thread.start();
    }

    /**
     * Posts a loading-state task, fetches the balance on the calling thread, then posts a display
     * task with the result, so view changes happen on the main thread while the fetch stays on the
     * caller's. Returns whether the fetched string is non-null.
     */
    final boolean requestBalance() {
        /**
         * 实际加载
         */
        mainHandler.post(new LoadingStateTask(this));
        String balance = getBalance();
        mainHandler.post(new BalanceDisplayTask(this, balance));

        return balance != null;
    }

    /**
     * Sets views directly, so it must run on the main thread. It does nothing unless myCenterInfo
     * and its icon are both non-null, so a response without an icon also leaves the name and id
     * unchanged.
     */
    final void updateUserInfo() {
        if (myCenterInfo != null && myCenterInfo.icon != null) {
            nicknameView.setText(myCenterInfo.userName);
            // For example, a userId of 12345 is shown as "ID: 12345".
            userIdView.setText("ID: " + myCenterInfo.userId);
            // Requested at getRealPixel2(114), a little larger than the getRealPixel2(100) view;
            // CENTER_CROP fits it. A null bitmap is ignored, leaving the previous image or the
            // grey background.
            imageLoader.dnImg(myCenterInfo.icon, Utils.getRealPixel2(114), new DnImg.OutListener() {

                @Override
                public void loadImgFinish(Bitmap bitmap, String path) {
                    if (bitmap != null) {
                        avatarView.setImageBitmap(bitmap);
                    }
                }
            });
            // The badge is loaded only when a level icon is present; otherwise the badge keeps
            // what it showed before.
            if (myCenterInfo.levelIcon != null) {
                imageLoader.dnImg(myCenterInfo.levelIcon, Utils.getRealPixel2(32), new DnImg.OutListener() {

                    @Override
                    public void loadImgFinish(Bitmap bitmap, String path) {
                        if (bitmap != null) {
                            badgeView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            // sellerVIP's key replaces the row's fixed title, and its value becomes the orange sub
            // text. With no sellerVIP the whole row is hidden.
            if (myCenterInfo.sellerVIP != null) {
                specialRightsItem.setTitle(myCenterInfo.sellerVIP.key);
                specialRightsItem.setSubText(myCenterInfo.sellerVIP.value);
                specialRightsItem.setInfoColor(0xffff9920);
                specialRightsItem.setVisibility(View.VISIBLE);
            } else {
                specialRightsItem.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the request from ConfigInfo's token and the login uid. If getConfigInfo(false)
     * returns null, the request is sent as an empty JSON object. A null from the service is
     * replaced by a fixed failure message, so the caller gets a string it can display.
     */
    private String getBalance() {
        /**
         * 实际加载
         */
        JSONObject params = new JSONObject();

        try {
            ConfigInfo configInfo = Configure.getConfigInfo(false);
            if (configInfo != null) {
                params.put("access_token", configInfo.strToken);
                params.put("user_id", Configure.getLoginUid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String balance = ServiceUtils.getBalance(params);
        if (balance == null) {
            balance = "获取金额失败";
        }
        return balance;
    }

    /**
     * Unlike getBalance, takes the token from Configure.getLoginToken rather than ConfigInfo, and
     * returns the service result unchanged.
     */
    final PageDataInfo.MyCenter getMyCenter() {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", Configure.getLoginUid());
            params.put("access_token", Configure.getLoginToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ServiceUtils.getMyCenterInfo(params);

    }

    Event.OnEventListener eventListener = new MineEventListener(this);

    /**
     * Static, so every MinePage shares one handler on the main looper; tasks posted from worker
     * threads run on the UI thread.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One loader per page; onClose calls stopAll on it before the base close.
     */
    DnImg imageLoader = new DnImg();

    /**
     * Starts a new PageInfoLoader thread on every call. Unlike refreshData there is no loading
     * guard, so two calls run two loaders at once.
     */
    final void getPageInfo() {
        Thread thread = new Thread(new PageInfoLoader(this));
        thread.start();
    }

    /**
     * @notes 页面的点击监听
     */
    View.OnClickListener clickListener = new MineClickListener(this);

    @Override
    public void onClose() {
        // Undoes the addListener done in initPid, before the image loader is stopped and the base
        // close runs.
        Event.removeListener(eventListener);

        if (imageLoader != null) {
            imageLoader.stopAll();
        }
        super.onClose();
    }

    /**
     * Does nothing on restore; the page keeps what it was showing.
     */
    @Override
    public void onRestore() {

    }

    /**
     * These hooks all return false, reporting the key event, back press or activity result as not
     * handled by this page.
     */
    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
