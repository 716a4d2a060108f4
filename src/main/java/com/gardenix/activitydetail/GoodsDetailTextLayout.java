/*
 * Shows goods detail text rows, with only the first visibleCount rows at first and a more button
 * that appends the rest. setData stores the items and builds the view. A click on the button goes
 * through GoodsDetailMoreClickListener to expandAll, which adds the remaining rows once and hides
 * the button for good, with no collapse. Each row comes from ActivityDetailPage.createDetailRowOf,
 * and layout params pass through the page's shared linParams and relParams fields.
 */
package com.gardenix.activitydetail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.GoodsDetailTextCtro;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

class GoodsDetailTextLayout extends LinearLayout {
   private View divider;
   final ActivityDetailPage page;
   private TextView moreTextView;
   /**
    * Set by the first expandAll so rows are appended only once.
    */
   private boolean loaded;
   private RelativeLayout moreButton;
   private int visibleCount;
   private ArrayList items;
   private ImageView arrowImage;
   private LinearLayout itemsContainer;

   public GoodsDetailTextLayout(ActivityDetailPage page, Context context) {
      super(context);
      this.page = page;
   }

   private void buildView(int count) {
      // A null item list leaves the layout empty, and expandAll later does nothing.
      if(this.items != null) {
         this.page.linParams = new LayoutParams(-1, -2);
         this.itemsContainer = new LinearLayout(this.getContext());
         this.itemsContainer.setBackgroundColor(-1);
         this.itemsContainer.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
         this.itemsContainer.setOrientation(1);
         this.addView(this.itemsContainer, this.page.linParams);

         // Builds min(count, size) rows; the first row is built the same way as the rest.
         for(int index = 0; index < count && index < this.items.size(); ++index) {
            this.page.linParams = new LayoutParams(-1, -2);
            if(index == 0) {
               LinearLayout container = this.itemsContainer;
               View row = ActivityDetailPage.createDetailRowOf(this.page, (GoodsDetailTextCtro)this.items.get(index));
               LayoutParams rowParams = this.page.linParams;
               container.addView(row, rowParams);
            } else {
               LinearLayout container = this.itemsContainer;
               View row = ActivityDetailPage.createDetailRowOf(this.page, (GoodsDetailTextCtro)this.items.get(index));
               LayoutParams rowParams = this.page.linParams;
               container.addView(row, rowParams);
            }
         }

         // A 30 by 1 divider under the rows; its top margin of -1 equals its height, pulling it up
         // over the bottom line of the rows container instead of adding height.
         this.page.linParams = new LayoutParams(Utils.getRealPixel2(30), Utils.getRealPixel2(1));
         LayoutParams dividerParams = this.page.linParams;
         dividerParams.topMargin = -Utils.getRealPixel2(1);
         this.divider = new View(this.getContext());
         this.divider.setBackgroundColor(-2236963);
         this.addView(this.divider, this.page.linParams);
         // With 6 items and count 4 the button appears; with 4 items it does not, and expandAll
         // has nothing to add.
         if(this.items.size() > count) {
            this.moreButton = new RelativeLayout(this.getContext());
            this.moreButton.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
            this.moreButton.setOnClickListener(new GoodsDetailMoreClickListener(this));
            this.page.relParams = new RelativeLayout.LayoutParams(-2, -2);
            this.page.relParams.addRule(13);
            this.moreTextView = new TextView(this.getContext());
            this.moreTextView.setTextSize(1, 14.0F);
            this.moreTextView.setIncludeFontPadding(false);
            this.moreTextView.setGravity(17);
            this.moreTextView.setTextColor(-13421773);
            this.moreTextView.setText("更多内容");
            // Id 1 anchors the arrow RIGHT_OF the text (rule 1), vertically centred (rule 15).
            this.moreTextView.setId(1);
            this.moreButton.addView(this.moreTextView, this.page.relParams);
            this.page.relParams = new RelativeLayout.LayoutParams(-2, -2);
            this.page.relParams.addRule(15);
            this.page.relParams.addRule(1, this.moreTextView.getId());
            this.page.relParams.leftMargin = Utils.getRealPixel2(20);
            this.arrowImage = new ImageView(this.getContext());
            this.arrowImage.setImageResource(R.drawable.activity_detail_button_pulldown);
            this.moreButton.addView(this.arrowImage, this.page.relParams);
            this.page.linParams = new LayoutParams(-1, -2);
            this.addView(this.moreButton, this.page.linParams);
         }
      }

   }

   /**
    * Appends rows from visibleCount onward into the same container as the first rows, which sits
    * above the divider and the button in this layout.
    */
   final void expandAll() {
      if(this.items != null) {
         if(!this.loaded) {
            this.loaded = true;

            for(int index = this.visibleCount; index < this.items.size(); ++index) {
               this.page.linParams = new LayoutParams(-1, -2);
               LinearLayout container = this.itemsContainer;
               View row = ActivityDetailPage.createDetailRowOf(this.page, (GoodsDetailTextCtro)this.items.get(index));
               LayoutParams rowParams = this.page.linParams;
               container.addView(row, rowParams);
            }

            // Hidden rather than removed; this class has no way back to the short list.
            this.moreButton.setVisibility(8);
         }
      }
   }

   /**
    * The only place views are built; visibleCount is kept for expandAll.
    */
   public void setData(ArrayList items, int visibleCount) {
      this.items = items;
      this.visibleCount = visibleCount;
      this.buildView(visibleCount);
   }
}
