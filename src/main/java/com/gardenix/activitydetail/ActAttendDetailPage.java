/*
 * Builds the sign-up list screen: a title bar with back and QR-scan buttons, a tab strip, and a
 * ViewPager with one page per activity part. setParams supplies goods_id and stage_id and starts
 * LoadAttendUsersTask on a background thread. setTabInfo then turns the returned part list into
 * partIds and tab titles, installs TabPagerAdapter, and opens the tab whose part id equals
 * stageId. TabPagerAdapter builds the AttendDetailView pages lazily and caches them in pageViews.
 * Tab taps reach selectPage through TabIndicatorListener, and the page's lifecycle calls are
 * forwarded to every loader in imgLoaders.
 */
package com.gardenix.activitydetail;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.ViewPagerIndicator;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.ListViewImgLoader;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class ActAttendDetailPage extends BasePage {
    /**
     * Number of rows asked for per request; it is appended after the offset in the limit
     * parameter.
     */
    static int pageSize = 100;
    protected PageDataInfo.AttendUserPageInfo attendInfo;
    HorizontalScrollView tabScroll;
    ImageButton backButton;
    StatusTips statusTips;
    RelativeLayout tabLayout;
    ViewPager viewPager;
    View divider;
    ViewPagerIndicator indicator;
    private TabPagerAdapter adapter;
    /**
     * Cache from pager position to AttendDetailView, filled by TabPagerAdapter; views stay here
     * after the pager removes them, so revisiting a tab reuses them.
     */
    Map pageViews = new HashMap();
    /**
     * Maps tab index to part id and is filled in setTabInfo; its size is the adapter's page count,
     * so it must be complete before the adapter is set.
     */
    Map partIds = new HashMap();
    ArrayList tabs = new ArrayList();
    /**
     * Image loaders whose pause, resume and close follow this page's onStop, onStart and onClose.
     */
    ArrayList imgLoaders = new ArrayList();
    String goodsId = "2125908";
    String stageId = "14472262212";
    /**
     * Tab opened after loading: the index of the last part whose id equals stageId, or 0 if none
     * matches.
     */
    private int selectedIndex = 0;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the page.
     */
    Handler handler = new Handler();
    private ViewPagerIndicator.OnChangePageListener indicatorListener = new TabIndicatorListener(this);
    ViewPager.OnPageChangeListener pageChangeListener = new AttendPageChangeListener(this);
    private View.OnClickListener clickListener = new BackClickListener(this);
    Context context;

    public ActAttendDetailPage(Context context) {
        super(context);
        this.context = context;
        // The whole view tree is built here, so the loading tip already shows before any
        // parameters arrive.
        initPid(this.context);
    }

    /**
     * The indicator fills tabLayout (-1 is MATCH_PARENT) and reports taps to indicatorListener,
     * which calls selectPage.
     */
    private void addIndicator(int tabCount) {
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(-1, -1);
        this.indicator = new ViewPagerIndicator(this.context);
        this.indicator.setMiniItemWidth(Utils.getRealPixel2(210));
        this.tabLayout.addView(this.indicator, lParams);
        this.indicator.setOnChangePageListener(this.indicatorListener);
    }

    private void initPid(Context context) {
        setBackgroundColor(-855310);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
        RelativeLayout titlebarLayout = new RelativeLayout(context);
        titlebarLayout.setBackgroundResource(R.drawable.framework_topbar_bg);
        addView(titlebarLayout, lp);
        // The fixed id lets the container and the tab strip anchor below the title bar with rule 3
        // (BELOW).
        titlebarLayout.setId(1);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 13 is CENTER_IN_PARENT; the rules 9, 15 and 11 used below are ALIGN_PARENT_LEFT,
        // CENTER_VERTICAL and ALIGN_PARENT_RIGHT.
        titleParams.addRule(13);
        TextView title = new TextView(context);
        title.setText("报名名单");
        // Unit 1 is dip, so the title text is 18dp.
        title.setTextSize(1, 18.0f);
        title.setTextColor(-13421773);
        titlebarLayout.addView(title, titleParams);
        RelativeLayout.LayoutParams backBtnP = new RelativeLayout.LayoutParams(-2, -2);
        backBtnP.addRule(9);
        backBtnP.addRule(15);
        this.backButton = new ImageButton(getContext());
        this.backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
        this.backButton.setOnClickListener(this.clickListener);
        titlebarLayout.addView(this.backButton, backBtnP);
        RelativeLayout.LayoutParams QRBtnP = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
        QRBtnP.addRule(15);
        QRBtnP.addRule(11);
        ImageButton qrScanButton = new ImageButton(context);
        qrScanButton.setButtonImage(R.drawable.framework_camera_qrcode_icon_normal, R.drawable.framework_camera_qrcode_icon_hover);
        qrScanButton.setOnClickListener(new QrScanClickListener(this));
        titlebarLayout.addView(qrScanButton, QRBtnP);
        RelativeLayout container = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // The container sits below the title bar and holds only the centered status tip.
        titleLayoutParams.addRule(3, titlebarLayout.getId());
        addView(container, titleLayoutParams);
        this.statusTips = new StatusTips(this.context);
        RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(-2, -2);
        tipsParams.addRule(13);
        this.statusTips.setOnRetryListener(new RetryListener(this));
        this.statusTips.setOnVisibleChangeListener(new VisibleChangeListener(this));
        container.addView(this.statusTips, tipsParams);
        this.tabLayout = new RelativeLayout(this.context);
        this.tabLayout.setBackgroundColor(-1);
        this.tabLayout.setId(7535151);
        RelativeLayout.LayoutParams root_p = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(90));
        // The tab strip is also placed below the title bar; it is added after the container, so it
        // draws over the container's top.
        root_p.addRule(3, titlebarLayout.getId());
        addView(this.tabLayout, root_p);
        this.divider = new View(this.context);
        this.divider.setBackgroundColor(-2236963);
        RelativeLayout.LayoutParams line_p = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
        // Rule 12 pins the divider to the bottom edge of the strip.
        line_p.addRule(12);
        this.tabLayout.addView(this.divider, line_p);
        this.viewPager = new ViewPager(this.context);
        this.viewPager.setOnPageChangeListener(this.pageChangeListener);
        RelativeLayout.LayoutParams contentLayoutP = new RelativeLayout.LayoutParams(-1, -1);
        // The pager sits below the tab strip and shows nothing until setTabInfo installs the
        // adapter.
        contentLayoutP.addRule(3, this.tabLayout.getId());
        addView(this.viewPager, contentLayoutP);
        this.statusTips.showLoading();
    }

    final void selectPage(int pos) {
        this.viewPager.setCurrentItem(pos);
    }

    /**
     * Builds the request body from the login uid, goodsId, stageId and a limit of
     * "offset,pageSize". For example, a count of 0 gives "0,100" and a count of 100 gives
     * "100,100". A JSONException is only printed, so the request is still sent with whatever keys
     * were set.
     */
    public static PageDataInfo.AttendUserPageInfo getACTAttendUserList(String goodsId, String stageId, int count) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", Configure.getLoginUid());
            jsonObject.put("goods_id", goodsId);
            jsonObject.put("stage_id", stageId);
            jsonObject.put("limit", String.valueOf(count) + "," + pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceUtils.getACTAttendUserList(jsonObject);
    }

    final void getTabData() {
        // Loading runs on a new thread; the task holds this page so it can hand the results back.
        new Thread(new LoadAttendUsersTask(this)).start();
    }

    final void setTabInfo(PageDataInfo.AttendUserPageInfo info) {
        int i;
        // Each call adds a new indicator view to tabLayout.
        addIndicator(info.mPartAttend.size());
        ArrayList arrayList = new ArrayList();
        for (i = 0; i < info.mPartAttend.size(); i++) {
            this.partIds.put(Integer.valueOf(i), ((PageDataInfo.ActivityPartItem) info.mPartAttend.get(i)).partId);
            arrayList.add(((PageDataInfo.ActivityPartItem) info.mPartAttend.get(i)).title);
            // A later match overwrites an earlier one; with no match, selectedIndex keeps its
            // previous value, which is 0 on the first load.
            if (((PageDataInfo.ActivityPartItem) info.mPartAttend.get(i)).partId.equals(this.stageId)) {
                this.selectedIndex = i;
            }
        }
        // partIds is complete at this point, so getCount reports the full number of tabs.
        this.adapter = new TabPagerAdapter(this);
        this.viewPager.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        i = arrayList.size();
        String[] strings = new String[i];
        // Titles are copied in part order, so indicator item i matches pager page i.
        strings = (String[]) arrayList.toArray(strings);
        this.indicator.setItems(strings);
        // Both the indicator and the pager are moved to the chosen tab.
        this.indicator.setCurItem(this.selectedIndex);
        selectPage(this.selectedIndex);
    }

    @Override
    public void onClose() {
        // The loaders are closed before the base class closes the page.
        for (int i = 0; i < this.imgLoaders.size(); i++) {
            ((ListViewImgLoader) this.imgLoaders.get(i)).close();
        }
        super.onClose();
    }

    @Override
    public void onStart() {
        for (int i = 0; i < this.imgLoaders.size(); i++) {
            ((ListViewImgLoader) this.imgLoaders.get(i)).resume();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        for (int i = 0; i < this.imgLoaders.size(); i++) {
            ((ListViewImgLoader) this.imgLoaders.get(i)).pause();
        }
        super.onStop();
    }

    @Override
    public void setParams(HashMap params) {
        // A map without these keys leaves goodsId or stageId null before loading starts.
        if (params != null) {
            this.goodsId = (String) params.get("goods_id");
            this.stageId = (String) params.get("stage_id");
            getTabData();
            return;
        }
        // Without params nothing is requested, and the loading tip is replaced by the no-content
        // message.
        this.statusTips.showNoContent("暂无内容");
    }
}
