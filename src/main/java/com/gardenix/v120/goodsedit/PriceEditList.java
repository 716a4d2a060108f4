/*
 * Vertical list of price rows with an add button beneath. setItems adopts the caller's list as
 * items, or one holding a single entry built from defaultInfo, and creates a row per entry.
 * PriceEditListClickListener adds entries from defaultInfo or removes the tapped row, keeping
 * items and the row views aligned. refreshState runs after each change to show the add button only
 * while items is below maxCount, and to allow deletion only while more than one item remains.
 */
package com.gardenix.v120.goodsedit;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.common.chat.IconButton;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

class PriceEditList extends LinearLayout {

        public PriceEditList(ActivityListEditPage actlisteditpage, Context context1) {
            super(context1);
            // A single listener serves the add button and every row's delete area, telling them
            // apart by the view passed in.
            itemClickListener = new PriceEditListClickListener(this);
            page = actlisteditpage;
            initViews(context1);
        }

        private void initViews(Context context1) {
            setOrientation(LinearLayout.VERTICAL);
            android.widget.LinearLayout.LayoutParams llplp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            itemContainer = new LinearLayout(context1);
            itemContainer.setOrientation(LinearLayout.VERTICAL);
            addView(itemContainer, llplp);
            llplp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
            llplp.topMargin = Utils.getRealPixel2(30);
            addButtonLayout = new RelativeLayout(context1);
            addButtonLayout.setBackgroundDrawable(Utils.newSelector(context1, R.color.item_bg_normal, R.color.item_bg_pressed));
            addButtonLayout.setOnClickListener(itemClickListener);
            addView(addButtonLayout, llplp);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rllp.addRule(13);
            IconButton iconButtonView = new IconButton(context1);
            iconButtonView.setText("\u589E\u52A0\u4EF7\u683C");
            iconButtonView.setTextMarginLeft(Utils.getRealPixel2(10));
            iconButtonView.setTextColor(0xff333333);
            iconButtonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            iconButtonView.setButtonImage(R.drawable.edit_add_icon, R.drawable.edit_add_icon);
            addButtonLayout.addView(iconButtonView, rllp);
        }

        // lets the click listener add a row view
        static void appendItemView(PriceEditList priceeditlist, InputItemInfo inputiteminfo) {
            priceeditlist.addItemView(inputiteminfo);
        }

        final void refreshState() {
            // Before setItems, items is null, so the button shows and there are no rows to update.
            // Afterwards, maxCount starting at 0 hides it until setMaxCount; for example, maxCount
            // 2 with 1 item shows it.
            addButtonLayout.setVisibility(items == null || maxCount > items.size() ? View.VISIBLE : View.GONE);
            int n = itemContainer.getChildCount();
            // With a single item, every row is marked non-deletable, so the last row cannot be
            // removed through the UI.
            for(int i = 0; i < n ; i++)
                if(itemContainer.getChildAt(i) instanceof PriceEditItemView)
                    ((PriceEditItemView)itemContainer.getChildAt(i)).setDeletable(items.size() > 1);

        }

        /**
         * Callers put the InputItemInfo into items first, so the refreshState here counts it.
         */
        private void addItemView(InputItemInfo inputiteminfo) {
            android.widget.LinearLayout.LayoutParams llplp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            llplp.topMargin = Utils.getRealPixel2(30);
            PriceEditItemView priceeditlistitemview = new PriceEditItemView(this, getContext());
            priceeditlistitemview.setItemInfo(inputiteminfo);
            priceeditlistitemview.setOnItemClickListener(itemClickListener);
            itemContainer.addView(priceeditlistitemview, llplp);
            refreshState();
        }

        /**
         * Calling getItemInfo on each row writes that row's edits into its InputItemInfo, so the
         * returned list reflects the current input.
         */
        public ArrayList getItems() {
            if(itemContainer != null) {
                int n = itemContainer.getChildCount();
                for(int i = 0; i < n ; i++) {
                    View child = itemContainer.getChildAt(i);
                    if(!(child instanceof PriceEditItemView))
                        continue;
                    if(((PriceEditItemView)child).getItemInfo() == null)
                        continue;
                }
            }
            return items;
        }

        public void setMaxCount(int n) {
            maxCount = n;
            refreshState();
        }

        public void setItems(ArrayList infoList, InputItemInfo defaultInfo) {
            // The caller's list is used as is, so rows added or removed here change that same
            // list.
            items = infoList;
            this.defaultInfo = defaultInfo;
            if(items == null)
                items = new ArrayList();
            refreshState();
            // An empty list still gets one row, built from defaultInfo and added to items.
            if(items.size() > 0) {
                for(int i = 0; i < items.size(); i++)
                    addItemView((InputItemInfo)items.get(i));

            } else {
                InputItemInfo virtual = new InputItemInfo(this.defaultInfo);
                items.add(virtual);
                addItemView(virtual);
            }
        }

        final ActivityListEditPage page;
        private View.OnClickListener itemClickListener;
        LinearLayout itemContainer;
        ArrayList items;
        RelativeLayout addButtonLayout;
        private int maxCount;
        /**
         * Template for new rows; the add button does nothing while it is null.
         */
        InputItemInfo defaultInfo;
    }
