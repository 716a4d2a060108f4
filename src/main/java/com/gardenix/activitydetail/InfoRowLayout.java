/*
 * Lays out label and content views in two columns: a left column pinned to the parent's left edge
 * and a right column placed RIGHT_OF it. addRow puts a styled label in the left column and its
 * matching view in the right.
 */
package com.gardenix.activitydetail;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class InfoRowLayout extends RelativeLayout {
   private RelativeLayout leftRow;
   private RelativeLayout rightRow;
   final ActivityDetailPage page;

   public InfoRowLayout(ActivityDetailPage page, Context context) {
      super(context);
      this.page = page;
      this.initViews(context);
   }

   private void initViews(Context context) {
      this.setPadding(0, Utils.getRealPixel(30), 0, Utils.getRealPixel2(30));
      this.page.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.page.relParams.addRule(9);
      this.leftRow = new RelativeLayout(context);
      // Id 1 is the anchor for the right column's RIGHT_OF rule.
      this.leftRow.setId(1);
      this.addView(this.leftRow, this.page.relParams);
      this.page.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.page.relParams.addRule(1, this.leftRow.getId());
      this.rightRow = new RelativeLayout(context);
      this.addView(this.rightRow, this.page.relParams);
   }

   public void addRow(TextView label, View content) {
      this.page.relParams = new RelativeLayout.LayoutParams(-2, -2);
      // Only the label is styled here; the content view keeps whatever the caller set.
      label.setTextSize(1, 14.0F);
      label.setIncludeFontPadding(false);
      label.setTextColor(-10066330);
      this.leftRow.addView(label, this.page.relParams);
      this.page.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.rightRow.addView(content, this.page.relParams);
   }
}
