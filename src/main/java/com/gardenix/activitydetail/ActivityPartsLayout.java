/*
 * Builds a card listing an activity's sessions: a header with a title and attended/total counters,
 * the first rows of the list, and a button that reveals the rest. setData stores the list and
 * calls buildView, which creates the views and stores the counter TextViews in fields of the page.
 * The first expand builds the hidden rows in expandAll; later expand and collapse clicks, handled
 * by the two listener classes, only toggle visibility and restore the saved scroll offset. Layout
 * params pass through the page's shared linParams and relParams fields, each reassigned before
 * use.
 */
package com.gardenix.activitydetail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.ActivityPartItem;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

class ActivityPartsLayout extends LinearLayout {
   /**
    * Shown under the list once expanded; created in expandAll and toggled by the expand and
    * collapse listeners.
    */
   RelativeLayout collapseButton;
   /**
    * Holds the rows beyond visibleCount; it stays null until the first expand, and the expand
    * listener checks it to decide whether to build the rows or only show them.
    */
   LinearLayout expandedList;
   final ActivityDetailPage page;
   private TextView moreTextView;
   /**
    * Set by the first expandAll so the extra rows and the collapse button are built only once.
    */
   private boolean loaded;
   private String title;
   RelativeLayout moreButton;
   /**
    * Scroll offset of the page's detail scroll view, saved by the expand listener and restored by
    * the collapse listener.
    */
   int savedScrollY;
   /**
    * Default only; setData overwrites it before any view is built.
    */
   private int visibleCount = 3;
   /**
    * Session items, cast to ActivityPartItem when read; null means the activity has no sessions.
    */
   private ArrayList parts;
   private LinearLayout partsContainer;
   private TextView titleView;
   private ImageView arrowImage;

   public ActivityPartsLayout(ActivityDetailPage page, Context context) {
      super(context);
      this.page = page;
      this.setPadding(0, 0, 0, Utils.getRealPixel2(30));
   }

   /**
    * count is the number of rows shown up front; setData passes visibleCount.
    */
   private void buildView(int count) {
      // Drops a more button left from a previous build so only one sits under the list.
      if(this.moreButton != null) {
         this.removeView(this.moreButton);
      }

      this.page.linParams = new LayoutParams(-1, -2);
      this.partsContainer = new LinearLayout(this.getContext());
      this.partsContainer.setBackgroundColor(-1);
      this.partsContainer.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
      this.partsContainer.setOrientation(1);
      this.addView(this.partsContainer, this.page.linParams);
      this.page.linParams = new LayoutParams(-1, -2);
      RelativeLayout header = new RelativeLayout(this.getContext());
      this.partsContainer.addView(header, this.page.linParams);
      // Rule 9 is ALIGN_PARENT_LEFT, so the title sits at the header's left edge.
      this.page.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.page.relParams.addRule(9);
      this.titleView = new TextView(this.getContext());
      this.titleView.setTextSize(1, 16.0F);
      this.titleView.setIncludeFontPadding(false);
      this.titleView.setTextColor(-13421773);
      this.titleView.setText(this.title);
      header.addView(this.titleView, this.page.relParams);
      this.page.relParams = new RelativeLayout.LayoutParams(-2, -2);
      // The counters form a chain from the right edge: the total is ALIGN_PARENT_RIGHT (11), then
      // each next view is LEFT_OF (rule 0) the one before by id, so the header reads
      // attendStrText, attendNumText, " / ", totalNumText.
      this.page.relParams.addRule(11);
      this.page.totalNumText = new TextView(this.getContext());
      this.page.totalNumText.setTextSize(1, 13.0F);
      this.page.totalNumText.setIncludeFontPadding(false);
      this.page.totalNumText.setTextColor(-10066330);
      this.page.totalNumText.setText("0");
      // Ids 40, 41 and 42 serve as anchors for the LEFT_OF rules.
      this.page.totalNumText.setId(40);
      header.addView(this.page.totalNumText, this.page.relParams);
      this.page.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.page.relParams.addRule(0, this.page.totalNumText.getId());
      TextView separator = new TextView(this.getContext());
      separator.setIncludeFontPadding(false);
      separator.setTextSize(1, 13.0F);
      separator.setTextColor(-10066330);
      separator.setText(" / ");
      separator.setId(41);
      header.addView(separator, this.page.relParams);
      this.page.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.page.relParams.addRule(0, separator.getId());
      this.page.attendNumText = new TextView(this.getContext());
      this.page.attendNumText.setTextSize(1, 13.0F);
      this.page.attendNumText.setIncludeFontPadding(false);
      this.page.attendNumText.setTextColor(-91872);
      this.page.attendNumText.setText("0");
      this.page.attendNumText.setId(42);
      header.addView(this.page.attendNumText, this.page.relParams);
      this.page.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.page.relParams.addRule(0, this.page.attendNumText.getId());
      this.page.attendStrText = new TextView(this.getContext());
      this.page.attendStrText.setTextSize(1, 13.0F);
      this.page.attendStrText.setIncludeFontPadding(false);
      this.page.attendStrText.setTextColor(-10066330);
      header.addView(this.page.attendStrText, this.page.relParams);
      // Only a null list takes this branch; an empty list goes to the loop and, with a
      // non-negative count, gets no rows and no more button.
      if(this.parts == null) {
         // No sessions: show a single "activity has ended" row
         ActivityPartItem endedItem = new ActivityPartItem();
         endedItem.title = "该活动已结束";
         // The row is built from element 0 of the page's static cachedParts list, with mode 0
         // instead of the 1 used for real sessions.
         ActivityDetailPage.cachedParts.add(endedItem);
         // Zero bottom padding here because no more button follows the single row.
         this.partsContainer.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0);
         this.page.linParams = new LayoutParams(Utils.getRealPixel2(658), Utils.getRealPixel2(80));
         this.page.linParams.topMargin = Utils.getRealPixel2(28);
         LinearLayout container = this.partsContainer;
         View row = ActivityDetailPage.createPartTabOf(this.page, (ActivityPartItem)ActivityDetailPage.cachedParts.get(0), 0);
         LayoutParams rowParams = this.page.linParams;
         container.addView(row, rowParams);
      } else {
         // Shows min(count, size) rows: with 5 parts and count 3, rows 0 to 2 are built.
         for(int index = 0; index < count && index < this.parts.size(); ++index) {
            this.page.linParams = new LayoutParams(Utils.getRealPixel2(658), Utils.getRealPixel2(80));
            this.page.linParams.topMargin = Utils.getRealPixel2(20);
            LinearLayout container = this.partsContainer;
            View row = ActivityDetailPage.createPartTabOf(this.page, (ActivityPartItem)this.parts.get(index), 1);
            LayoutParams rowParams = this.page.linParams;
            container.addView(row, rowParams);
            // Bottom padding drops to zero while rows are listed; the branch below sets it back to
            // 30 when a button follows.
            this.partsContainer.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0);
         }

         // With 5 parts and count 3 this holds, so the more button is added below partsContainer
         // as a child of this layout, outside the card.
         if(this.parts.size() > count) {
            this.moreButton = new RelativeLayout(this.getContext());
            this.moreButton.setOnClickListener(new ExpandPartsClickListener(this));
            this.partsContainer.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
            this.page.relParams = new RelativeLayout.LayoutParams(-2, -2);
            // 13 is CENTER_IN_PARENT; the arrow goes RIGHT_OF (rule 1) the text and is vertically
            // centred (rule 15).
            this.page.relParams.addRule(13);
            this.moreTextView = new TextView(this.getContext());
            this.moreTextView.setTextSize(1, 14.0F);
            this.moreTextView.setIncludeFontPadding(false);
            this.moreTextView.setGravity(17);
            this.moreTextView.setTextColor(-13421773);
            this.moreTextView.setText("查看更多场次");
            // Id 8 is what the arrow's RIGHT_OF rule points at.
            this.moreTextView.setId(8);
            this.moreButton.addView(this.moreTextView, this.page.relParams);
            this.page.relParams = new RelativeLayout.LayoutParams(-2, -2);
            this.page.relParams.addRule(15);
            this.page.relParams.addRule(1, this.moreTextView.getId());
            this.page.relParams.leftMargin = Utils.getRealPixel2(20);
            this.arrowImage = new ImageView(this.getContext());
            this.arrowImage.setImageResource(R.drawable.activity_detail_button_pulldown);
            this.moreButton.addView(this.arrowImage, this.page.relParams);
            this.page.linParams = new LayoutParams(-1, -2);
            this.page.linParams.topMargin = Utils.getRealPixel2(5);
            this.addView(this.moreButton, this.page.linParams);
            this.setPadding(0, 0, 0, Utils.getRealPixel2(35));
         }
      }

   }

   /**
    * Reached from the expand listener when expandedList is still null; adds the rows past
    * visibleCount and swaps the more button for a collapse button.
    */
   final void expandAll() {
      // No session list means nothing to expand.
      if(this.parts != null) {
         if(!this.loaded) {
            this.loaded = true;
            this.page.linParams = new LayoutParams(-2, -2);
            this.expandedList = new LinearLayout(this.getContext());
            this.expandedList.setOrientation(1);
            // The extra rows go inside the card, below the rows built up front.
            this.partsContainer.addView(this.expandedList, this.page.linParams);

            // Starts at visibleCount, so with 5 parts and visibleCount 3 it builds rows 3 and 4.
            for(int index = this.visibleCount; index < this.parts.size(); ++index) {
               LayoutParams rowParams = new LayoutParams(Utils.getRealPixel2(658), Utils.getRealPixel2(80));
               rowParams.topMargin = Utils.getRealPixel2(20);
               LinearLayout container = this.expandedList;
               View row = ActivityDetailPage.createPartTabOf(this.page, (ActivityPartItem)this.parts.get(index), 1);
               container.addView(row, rowParams);
            }

            // The more button is hidden, not removed, so a collapse can show it again.
            this.moreButton.setVisibility(8);
            this.setPadding(0, 0, 0, Utils.getRealPixel2(0));
            // The collapse button is added to this layout after the hidden more button, so it
            // takes the same place under the list.
            this.collapseButton = new RelativeLayout(this.getContext());
            this.collapseButton.setOnClickListener(new CollapsePartsClickListener(this));
            this.partsContainer.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
            this.page.relParams = new RelativeLayout.LayoutParams(-2, -2);
            this.page.relParams.addRule(13);
            // moreTextView and arrowImage are reassigned to the collapse button's views; the more
            // button keeps its own children.
            this.moreTextView = new TextView(this.getContext());
            this.moreTextView.setTextSize(1, 14.0F);
            this.moreTextView.setIncludeFontPadding(false);
            this.moreTextView.setGravity(17);
            this.moreTextView.setTextColor(-13421773);
            this.moreTextView.setText("收回");
            this.moreTextView.setId(8);
            this.collapseButton.addView(this.moreTextView, this.page.relParams);
            this.page.relParams = new RelativeLayout.LayoutParams(-2, -2);
            this.page.relParams.addRule(15);
            this.page.relParams.addRule(1, this.moreTextView.getId());
            this.page.relParams.leftMargin = Utils.getRealPixel2(20);
            this.arrowImage = new ImageView(this.getContext());
            this.arrowImage.setImageResource(R.drawable.activity_detail_button_pullup);
            this.collapseButton.addView(this.arrowImage, this.page.relParams);
            this.page.linParams = new LayoutParams(-1, -2);
            this.page.linParams.topMargin = Utils.getRealPixel2(5);
            this.addView(this.collapseButton, this.page.linParams);
            // Sets back the bottom padding zeroed above now that the collapse button sits under
            // the card.
            this.setPadding(0, 0, 0, Utils.getRealPixel2(35));
         }
      }
   }

   /**
    * The card's views are built only here, with visibleCount as the number of rows shown up front.
    */
   public void setData(ArrayList parts, int visibleCount, String title) {
      this.parts = parts;
      this.visibleCount = visibleCount;
      this.title = title;
      this.buildView(visibleCount);
   }
}
