/*
 * Builds the address list screen: a title bar with a back button, a list between it and a bottom
 * bar holding the new-address button, a hidden empty-state block and a status overlay.
 * Construction lays out the views and at once starts a list load on a worker thread;
 * getAddressList builds and sends the request, and setPageInfo passes the title and items to the
 * adapter. operateAddress runs a named operation on one address the same way, through
 * postAddressOperate. Click and retry handling go to listener objects that read the
 * package-private fields.
 */
package com.gardenix.common.address;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class AddressManagePage extends BasePage {

    private RelativeLayout titleBar;
    private TextView titleText;
    /**
     * Package-private so the click listener can tell which view was tapped.
     */
    ImageButton backButton;
    ListView addressListView;

    private RelativeLayout bottomBar;
    /**
     * Read by the click listener, like backButton, to tell taps apart.
     */
    TextView addButton;

    private ImageView emptyImage;
    private TextView emptyText;
    /**
     * Empty-state image and text, hidden when the page is built.
     */
    RelativeLayout emptyLayout;

    /**
     * Shows loading from construction until a result arrives; package-private so helper classes
     * can change its state.
     */
    StatusTips statusTips;

    /**
     * Receives the list items in setPageInfo.
     */
    private AddressListAdapter addressAdapter;

    public AddressManagePage(Context context) {
        super(context);

        // Builds the views and starts the first list load at once.
        initPid(context);
    }

    /**
     * Created with the page, so it posts to the looper of the thread that constructed the page.
     */
    Handler handler = new Handler();

    /**
     * Initialised before the constructor body runs, so it is ready when initPid attaches it to the
     * buttons.
     */
    private View.OnClickListener clickListener = new AddressManageClickListener(this);

    /**
     * 初始化界面
     *
     * @param context
     */
    private void initPid(Context context) {
        this.setBackgroundColor(getResources().getColor(R.color.page_bg));

        LayoutParams param;
        param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        titleBar = new RelativeLayout(context);
        titleBar.setBackgroundResource(R.drawable.framework_topbar_bg);
        // ID 1 lets the list and the empty layout be placed below the title bar.
        titleBar.setId(1);
        addView(titleBar, param);

        param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText = new TextView(context);
        titleText.setText("地址管理");
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleText.setTextColor(0xff333333);
        titleBar.addView(titleText, param);

        param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(getContext());
        backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
        backButton.setOnClickListener(clickListener);
        titleBar.addView(backButton, param);

        param = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar = new RelativeLayout(context);
        bottomBar.setBackgroundColor(Color.WHITE);
        // ID 3 lets the list be placed above the bottom bar.
        bottomBar.setId(3);
        addView(bottomBar, param);

        // A thin grey line at the top of the bottom bar separates it from the list.
        param = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        View line2 = new View(context);
        line2.setId(9886);
        line2.setBackgroundColor(Color.rgb(0xCE, 0xCE, 0xCE));
        bottomBar.addView(line2, param);

        // push_drawable1 is the pressed background and push_drawable2 the normal one in the
        // button's selector.
        GradientDrawable push_drawable1 = new GradientDrawable();
        push_drawable1.setColor(0xff333333);
        push_drawable1.setCornerRadius(Utils.getRealPixel2(10));

        GradientDrawable push_drawable2 = new GradientDrawable();
        push_drawable2.setColor(0xffaaaaaa);
        push_drawable2.setCornerRadius(Utils.getRealPixel2(10));

        param = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
        param.rightMargin = Utils.getRealPixel2(30);
        param.leftMargin = Utils.getRealPixel2(30);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        addButton = new TextView(context);
        addButton.setText("新建地址");
        addButton.setGravity(Gravity.CENTER);
        addButton.setTextColor(0xffffffff);
        addButton.setTextSize(15);
        addButton.setBackgroundDrawable(Utils.newSelector(context, push_drawable1, push_drawable2));
        addButton.setOnClickListener(clickListener);
        bottomBar.addView(addButton, param);

        // The list fills the space between the title bar and the bottom bar.
        param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        param.addRule(RelativeLayout.BELOW, titleBar.getId());
        param.addRule(RelativeLayout.ABOVE, bottomBar.getId());
        addressListView = new ListView(context);
        addressListView.setFadingEdgeLength(0);
        addressListView.setDividerHeight(0);
        addressListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addressListView.setVerticalScrollBarEnabled(false);
        addressListView.setFastScrollEnabled(false);
        addView(addressListView, param);

        param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.BELOW, titleBar.getId());
        // The empty state sits a fixed scaled distance below the title bar and is centred
        // horizontally.
        param.topMargin = Utils.getRealPixel2(240);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        emptyLayout = new RelativeLayout(context);
        emptyLayout.setVisibility(GONE);
        addView(emptyLayout, param);

        param = new LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        emptyImage = new ImageView(context);
        // ID 25 lets the text be placed below the image.
        emptyImage.setId(25);
        emptyImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        emptyImage.setImageResource(R.drawable.no_address);
        emptyLayout.addView(emptyImage, param);

        param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.topMargin = Utils.getRealPixel2(23);
        param.addRule(RelativeLayout.BELOW, emptyImage.getId());
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        emptyText = new TextView(context);
        emptyText.setText("您还没有新建地址");
        emptyText.setTextColor(0xff666666);
        emptyText.setTextSize(16);
        emptyLayout.addView(emptyText, param);
        param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        // Added after the list and empty layout so it is drawn over them.
        addView(statusTips, param);
        statusTips.setOnRetryListener(new AddressManageRetryListener(this));
        // The adapter is attached before loading starts, so setPageInfo always has one to fill.
        addressAdapter = new AddressListAdapter(this, context);
        addressListView.setAdapter(addressAdapter);
        // Loading is shown and the fetch started at the end, after every view a result may touch
        // exists.
        statusTips.showLoading();
        getAddressData();
    }

    /**
     * 设置页面列表
     *
     * @param info
     */
    public void setPageInfo(PageDataInfo.AddressManagerPageInfo info) {
        // info must not be null; a null title or a null list leaves the current one unchanged.
        if (info.title != null) {
            setPageTitle(info.title);
        }
        if (info.addressInfos != null) {
            addressAdapter.setItems(info.addressInfos);
        }
    }

    /**
     * 设置页面的标题
     *
     * @param title 标题文字
     */
    public void setPageTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 从服务器获取地址信息列表
     */
    public void getAddressData() {
        // Runs the request on a worker thread so the calling thread is not blocked.
        Thread thread = new Thread(new AddressListLoadRunnable(this));
        thread.start();
    }

    /**
     * 从服务器获取地址信息列表
     *
     * @return 获取到的JSon列表
     */
    public PageDataInfo.AddressManagerPageInfo getAddressList() {
        // The request carries the login token and the user ID.
        JSONObject object = new JSONObject();
        try {
            object.put("access_token", Configure.getLoginToken());
            object.put("user_id", Configure.getLoginUid());
        } catch (JSONException e) {
            // A failed put is only logged and the request is still sent.
            e.printStackTrace();
        }
        // Returns the parsed list synchronously, so callers run it on a worker thread.
        return ServiceUtils.getAddressList(object);
    }


    /**
     * Callbacks for deleting or choosing an address, set through setOnSelectedListener.
     */
    public AddressManagePage.OnSelectedListener mOnSelectedListener;

    /**
     * 添加列表监听
     *
     * @param l
     */
    public void setOnSelectedListener(AddressManagePage.OnSelectedListener l) {
        mOnSelectedListener = l;
    }

    /**
     * 在后台线程中执行地址操作
     *
     * @param addressId 地址ID
     * @param operate   操作类型
     * @param result
     */
    public void operateAddress(final String addressId, final String operate, final int result) {
        // Shows loading first, then runs the operation on a worker thread; addressId, operate and
        // result go unchanged to the runnable.
        statusTips.showLoading();
        Thread t = new Thread(new AddressOperateRunnable(this, addressId, operate, result));
        t.start();
    }

    /**
     * 更新地址信息列表到服务器上
     *
     * @param addressId
     * @param operate
     * @return
     */
    public PageDataInfo.ResultMessage postAddressOperate(String addressId, String operate) {
        // The request carries the user ID, the address ID and the operation name.
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", Configure.getLoginUid());
            object.put("address_id", addressId);
            object.put("operate", operate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the server's parsed result message synchronously.
        return ServiceUtils.postAddressOperate(object);
    }

    /**
     * Both pages in this package store an instance of it in mOnSelectedListener.
     */
    public interface OnSelectedListener {

        /**
         * 删除回调
         *
         * @param addressId 地址ID
         */
        void onDelete(String addressId);

        /**
         * 选中回调
         *
         * @param addressId 地址ID
         * @param address
         */
        void onSelected(String addressId, String address);
    }
}
