/*
 * Lets a seller pick a logistics company and enter a waybill number for one order, then posts both
 * to the server. setExpressData must be called after construction to supply the company list and
 * order serial; without a list the company picker never opens. The back button, company row and
 * confirm button all send clicks to one shared ExpressInfoClickListener. submitDeliveryInfo checks
 * the two inputs and either shows a reusable alert for the first missing one, or shows a progress
 * dialog and hands a JSON body to PostTradePackageTask on a new thread. onClose clears pending
 * handler work before the base class closes the page.
 */
package com.gardenix.v100.deal;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertDialog;
import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.InputItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.v100.card.HandlerHelper;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

/**
 * 发货信息
 */

public class ExpressInfoPage extends BasePage {

    /**
     * Order serial supplied by setExpressData. submitDeliveryInfo uses its own argument rather
     * than reading this field.
     */
    String orderSn;

    private InputItem deliveryNoItem;
    /**
     * Company row. The key stored in its item info is what gets sent as express_sn.
     */
    AttributeItem companyItem;

    private RelativeLayout bottomLayout;
    ImageButton backButton;
    TextView confirmButton;

    /**
     * One listener instance serves the back button, the company row and the confirm button, so it
     * has to tell them apart by the clicked view.
     */
    private View.OnClickListener clickListener = new ExpressInfoClickListener(this);
    /**
     * Tied to this page. onClose asks it to drop all queued callbacks and messages.
     */
    HandlerHelper handlerHelper = new HandlerHelper(this);

    PageDataInfo.TextIntroCtro selectedCompany;
    /**
     * Untyped list whose entries are cast to PageDataInfo.TextIntroCtro when the picker is built.
     */
    ArrayList companyList;
    
    /**
     * Both dialogs are created on first use and then reused.
     */
    AlertDialog alertDialog;
    ProgressDialog progressDialog;

    public ExpressInfoPage(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(getResources().getColor(R.color.page_bg));

        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        lParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout titleLayout = new RelativeLayout(context);
        // The hand-picked ids 1, 2 and 3 only need to be unique among this page's direct children
        // so the BELOW rules can find their anchors.
        int id = 1;
        titleLayout.setId(id);

        lParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        View topBgView = new View(context);
        topBgView.setBackgroundResource(R.drawable.framework_topbar_bg);
        titleLayout.addView(topBgView, lParams);

        addView(titleLayout, lParams);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        TextView titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleTextView.setText("发货信息");
        titleTextView.setTextColor(0xff333333);
        titleLayout.addView(titleTextView, params);

        params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        backButton = new ImageButton(context);
        backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
        backButton.setOnClickListener(clickListener);
        titleLayout.addView(backButton, params);

        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        // Places the company row directly under the title bar by its id. The waybill row is then
        // placed under the company row with a top gap.
        itemParams.addRule(RelativeLayout.BELOW, titleLayout.getId());

        companyItem = new AttributeItem(context);
        companyItem.setOnClickListener(clickListener);
        int companyItemId = 2;
        companyItem.setId(companyItemId);
        companyItem.showBottomLine();
        addView(companyItem, itemParams);

        itemParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        itemParams.addRule(RelativeLayout.BELOW, companyItem.getId());
        itemParams.topMargin = Utils.getRealPixel2(30);
        deliveryNoItem = new InputItem(context);
        deliveryNoItem.setLineVisibility(false);
        addView(deliveryNoItem, itemParams);

        // Each row gets a fresh InputItemInfo carrying its label and hint. submitDeliveryInfo
        // later reads these rows back through getItemInfo.
        InputItemInfo itemInfo = new InputItemInfo();
        itemInfo.title = "物流公司";
        itemInfo.hintText = "请选择";
        companyItem.setItemInfo(itemInfo);

        itemInfo = new InputItemInfo();
        itemInfo.title = "运单号";
        itemInfo.hintText = "请输入运单号";
        deliveryNoItem.setItemInfo(itemInfo);

        int auxiliaryHeight = Utils.getRealPixel2(112);
        lParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, auxiliaryHeight);
        lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout = new RelativeLayout (context) ;
        bottomLayout.setBackgroundColor(0xffffffff);

        int bottomLayoutId = 3;
        bottomLayout.setId(bottomLayoutId);
        addView(bottomLayout, lParams);

        // A one-pixel line, in raw pixels rather than a getRealPixel2 size, along the top edge of
        // the bottom bar.
        lParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        View lineView = new View(context);
        lineView.setBackgroundColor(0x26000000);
        bottomLayout.addView(lineView, lParams);

        // Two rounded fills, dark and light gray, passed to Utils.newSelector to give the confirm
        // button a state-dependent background.
        GradientDrawable d1 = new GradientDrawable();
        d1.setColor(0xff333333);
        d1.setCornerRadius(Utils.getRealPixel2(10));

        GradientDrawable d2 = new GradientDrawable();
        d2.setColor(0xffaaaaaa);
        d2.setCornerRadius(Utils.getRealPixel2(10));

        int width = Utils.getRealPixel2(80);
        int left_right = Utils.getRealPixel2(30);

        lParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, width);
        lParams.leftMargin = left_right;
        lParams.rightMargin = left_right;
        lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        confirmButton = new TextView(context);
        confirmButton.setBackgroundDrawable(Utils.newSelector(context, d1, d2, d1, d2));
        confirmButton.setOnClickListener(clickListener);
        confirmButton.setText("确定");
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextColor(0xffffffff);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        bottomLayout.addView(confirmButton, lParams);
    }

    /**
     * Opens the company picker with the given company marked. If setExpressData supplied no list,
     * or a null one, the call does nothing.
     */
    void showCompanyChoice(final PageDataInfo.TextIntroCtro currentComapny) {
        if (companyList != null) {
            showChoiceDialog("请选择物流公司", companyList, currentComapny, new ExpressChoiceListener(this));
        }
    }

    /**
     * Checks the company key first and the waybill value second, so a fully empty form reports
     * only the missing company. A null item info counts as empty, and so does an empty string
     * under TextUtils.isEmpty. The request goes out only when both values are present.
     */
    void submitDeliveryInfo(String orderSn) {
        InputItemInfo companyItemInfo = companyItem.getItemInfo();
        InputItemInfo deliveryNoItemInfo = deliveryNoItem.getItemInfo();
        String expressSn = null;
        String deliverySn = null;
        if (companyItemInfo != null)
            expressSn = companyItemInfo.key;
        if (deliveryNoItemInfo != null)
            deliverySn = deliveryNoItemInfo.value;

        if (TextUtils.isEmpty(expressSn)) {
            showAlert("发货信息不能为空\n请选择物流公司");
        } else if(TextUtils.isEmpty(deliverySn)) {
            showAlert("运单号不能为空\n请填写正确运单号");
        } else {
            submitExpress(orderSn, expressSn, deliverySn);
        }
    }

    /**
     * The progress dialog is made on the first call and shown again on later calls. Request fields
     * are added only when Configure.getConfigInfo(false) returns non-null; otherwise the object
     * passed to the task has no keys.
     */
    private void submitExpress(String orderSn, String expressSN, String deliverySN) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this.getContext());
            progressDialog.setMessage("请稍后...");
        }
        progressDialog.show();
        JSONObject object = new JSONObject();
        try {
            if (Configure.getConfigInfo(false) != null) {
                object.put("user_id", Configure.getLoginUid());
                object.put("access_token", Configure.getLoginToken());
                object.put("order_sn", orderSn);
                object.put("express_sn", expressSN);
                object.put("delivery_sn", deliverySN);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Thread(new PostTradePackageTask(this, object)).start();
    }

    /**
     * Copies each entry's value into a string array for ChoicePage and looks for the index whose
     * value equals the current one. For example, values ["A","B","C"] with current value "B" give
     * checkedItem 1, while a null current item or no match leaves -1. The loop does not stop at a
     * match, so when values repeat the last one wins. A null or empty list shows nothing. The
     * picker is displayed through Main.getInstance_2().popupPage.
     */
    private void showChoiceDialog(String title, ArrayList items, final PageDataInfo.TextIntroCtro currentItem, final ChoicePage.OnChoiceClickListener onChoiceClickListener) {
        if (items != null && items.size() > 0) {
            String[] itemValues = new String[items.size()];
            int checkedItem = -1;
            for (int i = 0; i < items.size(); i++) {
                itemValues[i] = ((PageDataInfo.TextIntroCtro) items.get(i)).value;
                if (currentItem != null) {
                    if (currentItem.value != null && currentItem.value.equals(itemValues[i])) {
                        checkedItem = i;
                    }
                }
            }
            ChoicePage choicePage = new ChoicePage(this.getContext());
            choicePage.setTitle(title);
            choicePage.setSingleChoiceItems(itemValues, checkedItem, new ExpressChoiceClickListener(this, onChoiceClickListener, choicePage));
            Main.getInstance_2().popupPage(choicePage);
            return ;
        }
    }

    /**
     * The alert and its confirm button are set up once. Later calls only replace the text, with an
     * empty second argument, and show the alert again.
     */
    private void showAlert(String text) {
        if (alertDialog == null) {
            alertDialog = new AlertDialog(getContext());
            alertDialog.setPositiveButton("确定", new ExpressDismissClickListener(this));
        }
        alertDialog.setText(text, "");
        alertDialog.show();
    }

    /**
     * Clears the handler helper's pending work before the base class closes the page.
     */
    @Override
    public void onClose() {
        handlerHelper.removeCallbacksAndMessagesOnClose(null);
        super.onClose();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw > h) {
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the passed list reference and the order serial. Call this before any click reaches
     * showCompanyChoice, since a null list disables the picker.
     */
    public void setExpressData(ArrayList companys, String orderSn) {
        this.orderSn = orderSn;
        companyList = companys;
    }
}
