/*
 * Vertical list of leader rows with an add button below them. setItems appends new InputItemInfo
 * objects built from the given entries, or one built from defaultInfo when there are none, and
 * adds a row for each. The shared LeaderEditListClickListener adds rows from defaultInfo or
 * removes the tapped row, keeping items and the row views in step. refreshState runs after each
 * change: it shows the add button only while items is below maxCount, and it lets rows be deleted
 * only while more than one item remains.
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

class LeaderEditList extends LinearLayout {

        public LeaderEditList(ActivityLeaderEditPage alshowsttpage, Context context) {
            super(context);
            // Created once here; every later add or remove, here or in the click listener, goes
            // through this same list.
            items = new ArrayList();
            // One listener instance serves the add button and every row's delete area, and it
            // tells them apart by the view it receives.
            itemClickListener = new LeaderEditListClickListener(this);
            page = alshowsttpage;
            initViews(context);
        }

        private void initViews(Context context) {
            setOrientation(LinearLayout.VERTICAL);
            android.widget.LinearLayout.LayoutParams llplp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            itemContainer = new LinearLayout(context);
            itemContainer.setOrientation(LinearLayout.VERTICAL);
            addView(itemContainer, llplp);
            llplp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
            llplp.topMargin = Utils.getRealPixel2(30);
            addButtonLayout = new RelativeLayout(context);
            addButtonLayout.setBackgroundDrawable(Utils.newSelector(context, R.color.item_bg_normal, R.color.item_bg_pressed));
            addButtonLayout.setOnClickListener(itemClickListener);
            addView(addButtonLayout, llplp);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rllp.addRule(13);
            IconButton iconButtonView = new IconButton(context);
            iconButtonView.setText("\u589E\u52A0\u9886\u961F");
            iconButtonView.setTextColor(0xff333333);
            iconButtonView.setTextMarginLeft(Utils.getRealPixel2(10));
            iconButtonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            iconButtonView.setButtonImage(R.drawable.edit_add_icon, R.drawable.edit_add_icon);
            addButtonLayout.addView(iconButtonView, rllp);
        }

        /**
         * Callers add the InputItemInfo to items before calling this, so the refreshState at the
         * end already sees the new count.
         */
        private void addItemView(InputItemInfo inputiteminfo) {
            android.widget.LinearLayout.LayoutParams llplp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            llplp.topMargin = Utils.getRealPixel2(30);
            LeaderEditItemView leadereditlistitemview = new LeaderEditItemView(this, getContext());
            leadereditlistitemview.setItemInfo(inputiteminfo);
            leadereditlistitemview.setOnItemClickListener(itemClickListener);
            itemContainer.addView(leadereditlistitemview, llplp);
            refreshState();
        }

        // lets the click listener add a row view
        static void appendItemView(LeaderEditList leadereditlist, InputItemInfo inputiteminfo) {
            leadereditlist.addItemView(inputiteminfo);
        }

        final void refreshState() {
            // maxCount starts at 0, so the add button stays hidden until setMaxCount raises it;
            // for example, maxCount 3 with 2 items shows the button, and with 3 items hides it.
            addButtonLayout.setVisibility(items == null || maxCount > items.size() ? View.VISIBLE : View.GONE);
            int n = itemContainer.getChildCount();
            // Every row gets the same flag: with one item left, no row can be deleted, so the list
            // never goes below one row through the UI.
            for(int i = 0; i < n ; i++)
                if(itemContainer.getChildAt(i) instanceof LeaderEditItemView)
                    ((LeaderEditItemView)itemContainer.getChildAt(i)).setDeletable(items.size() > 1);

        }

        /**
         * Each getItemInfo call copies that row's edited options into its InputItemInfo, so the
         * returned items list carries the current edits.
         */
        public ArrayList getItems() {
            if(itemContainer != null) {
                int n = itemContainer.getChildCount();
                for(int i = 0; i < n ; i++) {
                    View child = itemContainer.getChildAt(i);
                    if(!(child instanceof LeaderEditItemView))
                        continue;
                    if(((LeaderEditItemView)child).getItemInfo() == null)
                        continue;
                }
            }
            return items;
        }

        public void setMaxCount(int n) {
            maxCount = n;
            refreshState();
        }

        /**
         * Views are cleared first, so the rows rebuilt below come only from the items list.
         */
        public void setItems(ArrayList infoList, InputItemInfo defaultInfo) {
            itemContainer.removeAllViews();
            if(infoList != null) {
                for(int i = 0; i < infoList.size(); i++)
                    items.add(new InputItemInfo((InputItemInfo)infoList.get(i)));

            }
            this.defaultInfo = defaultInfo;
            refreshState();
            // With no entries, one row built from defaultInfo is added, so the list shows at least
            // one row.
            if(items.size() > 0) {
                for(int i = 0; i < items.size(); i++)
                    addItemView((InputItemInfo)items.get(i));

            } else {
                InputItemInfo virtual = new InputItemInfo(this.defaultInfo);
                items.add(virtual);
                addItemView(virtual);
            }
        }

        final ActivityLeaderEditPage page;
        private View.OnClickListener itemClickListener;
        LinearLayout itemContainer;
        ArrayList items;
        RelativeLayout addButtonLayout;
        private int maxCount;
        /**
         * Template for rows added by the add button; while it is null, taps on the add button do
         * nothing.
         */
        InputItemInfo defaultInfo;
    }
