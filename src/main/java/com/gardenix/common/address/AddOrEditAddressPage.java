/*
 * Shows a form for creating or editing an address, loaded from and saved to the server on worker
 * threads. setInitData starts a fetch whose result comes back through handler into setPageInfo,
 * which hands the items to inputCtrl and keeps a snapshot in originalInfo. Each field change
 * re-runs confirmData to enable or disable the save button, and saving calls postAddress, which
 * serialises the control's current items. On back, the edited values are compared with the
 * snapshot, and a confirmation dialog appears before leaving if any value differs. The small
 * listener and task classes in this package work by reading and changing the package-private
 * fields declared here.
 */
package com.gardenix.common.address;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.EditInfoItem;
import com.gardenix.ctrls.edit.EditInputItemInfoCtrl;
import com.gardenix.ctrls.edit.EditUtils;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.ctrls.edit.MapInputItem;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class AddOrEditAddressPage extends BasePage {


    private TextView titleText;

    /**
     * Package-private so the click listener can tell which view was tapped.
     */
    ImageButton backButton;

    /**
     * Its enabled state and background are switched by the data change listener after each edit.
     */
    TextView saveButton;

    private EditInputItemInfoCtrl inputCtrl;

    /**
     * Shared with the retry listener and the update task, which switch it between loading,
     * failure, empty content and hidden.
     */
    StatusTips statusTips;

    /**
     * Holds the form and the save button; it stays GONE until a fetch returns items.
     */
    RelativeLayout contentLayout;
    private RelativeLayout titleBar;

    /**
     * Grey background used while the form is invalid; the other two drawables make up the
     * pressed/normal selector of a valid form.
     */
    GradientDrawable disabledDrawable;
    GradientDrawable pressedDrawable;
    GradientDrawable normalDrawable;

    /**
     * Current form data: its item list is handed to inputCtrl, confirmData checks its values, and
     * the click listener passes it to postAddress.
     */
    AddressEditInfo editInfo;

    /**
     * Snapshot of the items taken when data is set, used only as the baseline for isChangeData.
     */
    private AddressEditInfo originalInfo;


    public AddOrEditAddressPage(Context context) {
        super(context);

        // Builds the views but loads nothing; a request starts only through setInitData or the
        // retry listener.
        initPid(context);

    }

    @Override
    public void setParams(HashMap params) {

    }

    /**
     * 数据是否有改变
     *
     * @return 改变返回true 否则返回false
     */
    public boolean isChangeData() {
        // Without both lists there is nothing to compare, so no change is reported and back
        // proceeds normally.
        if (originalInfo == null || editInfo == null || originalInfo.addressInfos == null || editInfo.addressInfos == null) {
            return false;
        }
        InputItemInfo inputItem;
        InputItemInfo initInputItem;
        // Items are matched by index, which holds because the snapshot is built from the same list
        // in the same order; e.g. if the item at index 2 changed its value, the loop returns true
        // at i = 2.
        for (int i = 0; i < editInfo.addressInfos.size(); i++) {
            inputItem = (InputItemInfo) editInfo.addressInfos.get(i);
            initInputItem = (InputItemInfo) originalInfo.addressInfos.get(i);
            if (inputItem != null && initInputItem != null) {
                if (!inputItem.value.equals(initInputItem.value)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onBack() {
        // Returning true consumes the back event so the page stays open while the dialog is up;
        // false lets default back handling proceed.
        if (isChangeData()) { // 如果数据改变了
            showExitConfirm();
            return true;
        } else {
            return false;
        }

    }

    /**
     * 提示是否退出
     */
    private void showExitConfirm() {
        // The soft keyboard is hidden first so it does not cover the dialog.
        Utils.hideInput((Activity) getContext());
        AlertPage exitAlertPage = new AlertPage(getContext());
        exitAlertPage.setText("", 16, "内容没有保存，您是否选择退出", 16);
        // Confirm closes the dialog and then this page, dropping the unsaved edits.
        exitAlertPage.setPositiveButton("确定", new ExitConfirmListener(this, exitAlertPage));
        exitAlertPage.setNegativeButton("取消", new AlertCloseClickListener(this, exitAlertPage));
        Main.getInstance().popupPage(exitAlertPage);
    }

    /**
     * 检查输入是否有效
     *
     * @param inputItems
     * @return
     */
    private String validateItems(ArrayList<InputItemInfo> inputItems) {
        InputItemInfo item;
        // Returns a prompt for the first item, in list order, whose value is empty, or null when
        // every checked item has text; e.g. an empty item titled X yields the prompt "请输入"
        // followed by X.
        for (int i = 0; i < inputItems.size(); i++) {
            item = (InputItemInfo) inputItems.get(i);
            // The default-address flag is exempt from the required check.
            if (item.id.equals("is_default")) {
                continue;
            }
            if (item.value.isEmpty()) {
                return "请输入" + item.title;
            }
        }
        return null;
    }

    /**
     * Created with the page, so it posts to the looper of the thread that constructs the page; the
     * fetch task uses it to get back to that thread.
     */
    Handler handler = new Handler();
    /**
     * Remembered so the retry listener can request the same address again.
     */
    String initAddressId = "";

    /**
     * 设置初始化查询的地址ID
     *
     * @param initAddressId
     */
    public void setInitData(String initAddressId) {
        // A null ID makes no request and leaves the page in its loading state.
        if (initAddressId != null) {
            this.initAddressId = initAddressId;
            getAddressData(this.initAddressId);
        }
    }


    /**
     * 设置页面数据
     *
     * @param info
     */
    final void setPageInfo(AddressEditInfo info) {
        // A null result leaves the form as it was.
        if (info == null) {
            return;
        }
        if (info.title != null) {
            titleText.setText(info.title);
        }

        this.editInfo = info;

        // The snapshot is taken before the items go to the control, so it records the values as
        // loaded rather than as edited.
        originalInfo = (AddressEditInfo) editInfo.copyInvalidValue();
        inputCtrl.setItemInfos(editInfo.addressInfos);

        //  判断如果城市地址输入框和经纬度输入框都存在的话，给经纬度输入框一个地址类型和城市监听
        setGPSItem();
    }

    /**
     * 如果城市地址输入框和经纬度输入框都存在的话，给经纬度输入框一个地址类型和城市监听
     */
    public void setGPSItem() {
        AttributeItem cityItem = null;
        InputItem addressItem = null;
        MapInputItem gpsItem = null;
        EditInfoItem item = null;
        // Scans the control's child views, each cast to EditInfoItem, and keeps the last match for
        // each of the three IDs, but only when the view has the expected widget type.
        for (int i = 0; i < inputCtrl.getChildCount(); i++) {
            item = (EditInfoItem) inputCtrl.getChildAt(i);
            if (item.getItemInfo().id != null && item.getItemInfo().id.equals("city_id") && item instanceof AttributeItem) {
                cityItem = (AttributeItem) item;
            } else if (item.getItemInfo().id != null && item.getItemInfo().id.equals("address") && item instanceof InputItem) {
                addressItem = (InputItem) item;
            } else if (item.getItemInfo().id != null && item.getItemInfo().id.equals("lng_lat") && item instanceof MapInputItem) {
                gpsItem = (MapInputItem) item;
            }
        }
        // The map listener needs all three fields; if any one is missing the map item gets no
        // listener.
        if (cityItem != null && addressItem != null && gpsItem != null) {
            gpsItem.setOnGPSListener(new AddressGpsListener(this, gpsItem, cityItem, addressItem));
        }
    }

    /**
     * 显示toast
     *
     * @param message
     */
    public void setMapTips(String message) {
        // Null or empty messages are ignored rather than shown as a blank toast.
        if (message != null && message.length() > 0) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 确认数据，检查输入是否有效
     *
     * @return
     */
    public String confirmData() {
        // Returns null when all required items are filled, a prompt naming the first empty item
        // otherwise, and an empty string when no items were loaded.
        if (editInfo.addressInfos != null) {
            return validateItems(editInfo.addressInfos);
        }
        return "";
    }

    /**
     * 获取地址信息
     *
     * @param addressId 地址的唯一ID
     */
    public void getAddressData(String addressId) {
        // Runs the request off the calling thread; the task posts its result back through handler.
        new Thread(new AddressInfoFetchTask(this, addressId)).start();
    }

    /**
     * 获取地址信息列表
     *
     * @param addressId 地址的唯一ID
     * @return JSon解析的列表
     */
    public AddressEditInfo getAddressEditInfoInit(String addressId) {
        // The request carries the login token, the user ID and the requested address ID.
        JSONObject object = new JSONObject();
        try {
            object.put("access_token", Configure.getLoginToken());
            object.put("user_id", Configure.getLoginUid());
            object.put("address_id", addressId);
        } catch (JSONException e) {
            // A failed put is only logged; the request is still sent with the fields already
            // added.
            e.printStackTrace();
        }
        // Returns the parsed result synchronously, which is why it is called from the fetch task's
        // worker thread.
        return ServiceUtils.getAddressEditInfoInit(object);
    }

    /**
     * Field initialisers run before the constructor body, so this listener exists by the time
     * initPid attaches it to the buttons.
     */
    private View.OnClickListener clickListener = new AddOrEditAddressClickListener(this);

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
        // ID 1 lets the content area be placed below the title bar.
        titleBar.setId(1);
        addView(titleBar, param);

        param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText = new TextView(context);
        titleText.setText("");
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


        param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        param.addRule(RelativeLayout.BELOW, titleBar.getId());
        contentLayout = new RelativeLayout(context);
        // Hidden until loaded data arrives; the update task makes it visible.
        contentLayout.setVisibility(View.GONE);
        addView(contentLayout, param);

        param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.BELOW, titleBar.getId());
        param.topMargin = Utils.getRealPixel2(20);
        RelativeLayout item = new RelativeLayout(context);
        // ID 99 lets the save button be placed below the form container.
        item.setId(99);
        contentLayout.addView(item, param);

        inputCtrl = new EditInputItemInfoCtrl(context);
        inputCtrl.setItemHeight(Utils.getRealPixel2(90));
        inputCtrl.setbottomMargin(Utils.getRealPixel2(20));
        LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        item.addView(inputCtrl, pa);
        inputCtrl.setVisibility(View.VISIBLE);


        // The three backgrounds are kept in fields so the data change listener can swap them after
        // edits.
        disabledDrawable = new GradientDrawable();
        disabledDrawable.setColor(0xffcccccc);
        disabledDrawable.setCornerRadius(Utils.getRealPixel2(10));

        pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(0xff555555);
        pressedDrawable.setCornerRadius(Utils.getRealPixel2(10));

        normalDrawable = new GradientDrawable();
        normalDrawable.setColor(0xffaaaaaa);
        normalDrawable.setCornerRadius(Utils.getRealPixel2(10));

        param = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        param.rightMargin = Utils.getRealPixel2(30);
        param.leftMargin = Utils.getRealPixel2(30);
        param.topMargin = Utils.getRealPixel2(30);
        param.addRule(RelativeLayout.BELOW, item.getId());
        saveButton = new TextView(context);
        saveButton.setText("保存并使用");
        saveButton.setGravity(Gravity.CENTER);
        saveButton.setTextColor(0xffffffff);
        saveButton.setTextSize(15);
        // Starts with the enabled selector; the first change event re-validates and may replace it
        // with the disabled background.
        saveButton.setBackgroundDrawable(Utils.newSelector(context, pressedDrawable, normalDrawable));
        saveButton.setOnClickListener(clickListener);
        contentLayout.addView(saveButton, param);

        // Registered only after saveButton exists, since the listener reads and changes it on
        // every field edit.
        inputCtrl.setOnDataChangeListener(new AddOrEditAddressDataChangeListener(this));

        param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        statusTips.setVisibility(GONE);

        // Added last so it is drawn above the title bar and form, because RelativeLayout paints
        // children in the order they were added.
        addView(statusTips, param);
        // Retry shows loading again and re-requests initAddressId.
        statusTips.setOnRetryListener(new AddOrEditAddressRetryListener(this));
        statusTips.showLoading();
    }

    /**
     * Holds the select/delete callbacks set through setOnSelectedListener.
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
     * 保存地址信息列表到服务器上
     *
     * @param editInfo
     */
    public void postAddress(AddressEditInfo editInfo) {
        // Loading is shown before the thread starts so progress appears at once; the runnable
        // handles the server result.
        statusTips.showLoading();
        Thread thread = new Thread(new AddressPostRunnable(this, editInfo));
        thread.start();
    }

    /**
     * 保存地址信息列表到服务器上
     *
     * @param editInfo
     * @return 服务器返回的地址信息
     */
    public PageDataInfo.AddressInfo postAddressInfo(AddressEditInfo editInfo) {
        // Sends the user ID, the address ID of the given info and, under "common", one JSON object
        // per item taken from the control's current standard items rather than from editInfo's
        // list.
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", Configure.getLoginUid());
            object.put("address_id", editInfo.addressId);

            // 生成地址的JSon串
            ArrayList<InputItemInfo> listItemInfos = inputCtrl.getStandersInfo();
            // If the control returns no list, the "common" key is left out.
            if (listItemInfos != null) {
                JSONArray arrayValues = new JSONArray();
                for (InputItemInfo inputItem : listItemInfos) {
                    arrayValues.put(EditUtils.getParamsJSONObj(inputItem));
                }
                object.put("common", arrayValues);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the server's parsed reply synchronously.
        return ServiceUtils.postAddressInfo(object);

    }


}
