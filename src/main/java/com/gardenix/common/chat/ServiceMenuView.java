/*
 * One tab of the chat's service menu bar. It shows the title of its ChatServiceItemInfo centred, a
 * corner arrow when the item has sub-items, and a one-pixel divider on its left. Taps go to
 * ServiceMenuClickListener, which either opens the item's link or calls showSubItems. showSubItems
 * builds a PopupWindow holding a ServiceSubMenuView and fills it with the sub-items. That view
 * reads itemHeight for its rows, and its click listener dismisses popup, so both fields are
 * shared.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.ChatServiceItemInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

class ServiceMenuView extends RelativeLayout {
    private ServiceSubMenuView popupContent;
    final ChatPage page;
    /**
     * Created on the first showSubItems call and reused afterwards; null until then, which
     * hidePopup allows for.
     */
    PopupWindow popup;
    /**
     * Row height of one sub-item, also used by ServiceSubMenuView for each row.
     */
    int itemHeight;
    private int popupWidth;
    ChatServiceItemInfo serviceItem;
    private TextView titleView;
    private ImageView arrowView;

    public ServiceMenuView(ChatPage page, Context context) {
        super(context);
        this.itemHeight = Utils.getRealPixel2(105);
        this.popupWidth = Utils.getRealPixel2(200);
        this.page = page;
        this.initView(context);
    }

    private void initView(Context context) {
        this.setBackgroundDrawable(Utils.newSelector(context, R.color.menu_item_bg_normal, R.color.item_bg_pressed));
        // Width 1 and height -1 (MATCH_PARENT) give a full-height line at the default top-left
        // position.
        LayoutParams lineParams = new LayoutParams(1, -1);
        View line = new View(context);
        line.setBackgroundColor(-3223858);
        this.addView(line, lineParams);
        LayoutParams titleParams = new LayoutParams(-2, -2);
        // Rule 13 is CENTER_IN_PARENT.
        titleParams.addRule(13);
        this.titleView = new TextView(context);
        this.titleView.setTextColor(-13421773);
        this.titleView.setTextSize(1, 16f);
        this.addView(this.titleView, titleParams);
        LayoutParams arrowParams = new LayoutParams(-2, -2);
        // Rules 11 and 12 (ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM) pin the arrow to the
        // bottom-right corner.
        arrowParams.addRule(11);
        arrowParams.addRule(12);
        arrowParams.rightMargin = Utils.getRealPixel2(12);
        arrowParams.bottomMargin = Utils.getRealPixel2(12);
        this.arrowView = new ImageView(context);
        this.arrowView.setImageResource(R.drawable.chatpage_customer_tab_list);
        this.arrowView.setVisibility(View.GONE);
        this.addView(this.arrowView, arrowParams);
        this.setOnClickListener(new ServiceMenuClickListener(this));
    }

    final void showSubItems(View anchor, ArrayList<ChatServiceItemInfo> items) {
        if(items != null && items.size() >= 1) {
            // The popup and its height are built once, from the list passed on the first call, and
            // later lists reuse that size.
            if(this.popup == null) {
                this.popupContent = new ServiceSubMenuView(this, this.getContext());
                // at most five rows are visible, the rest scrolls
                int height = items.size() <= 5 ? this.itemHeight * items.size() + Utils.getRealPixel2(20) : this.itemHeight * 5 + Utils.getRealPixel2(20);
                // For example, 3 items give 3 × itemHeight plus 20 scaled pixels of padding, while
                // 8 items are capped at 5 × itemHeight plus the same padding.
                this.popup = new PopupWindow(this.popupContent, this.popupWidth, height);
                this.popup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.chatpage_popupwindow_bg));
                // With a background drawable set, focusable plus outside-touchable lets a tap
                // outside the popup close it.
                this.popup.setFocusable(true);
                this.popup.setOutsideTouchable(true);
            }

            this.popupContent.setItems(items);
            // The x offset centres the popup under the anchor: an anchor 300 wide and a popup 200
            // wide give (300 - 200) / 2 = 50.
            this.popup.showAsDropDown(anchor, (anchor.getWidth() - this.popupWidth) / 2, Utils.getRealPixel2(15));
        }
    }

    public void hidePopup() {
        if(this.popup != null && this.popup.isShowing()) {
            this.popup.dismiss();
        }
    }

    public void setServiceItem(ChatServiceItemInfo serviceItem) {
        this.serviceItem = serviceItem;
        // A null item is stored, but the title and arrow are left as they were.
        if(serviceItem != null) {
            this.titleView.setText(serviceItem.title);
            if(serviceItem.mSubItems != null && serviceItem.mSubItems.size() > 0) {
                this.arrowView.setVisibility(View.VISIBLE);
            }
            else {
                this.arrowView.setVisibility(View.GONE);
            }
        }
    }
}
