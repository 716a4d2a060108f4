/*
 * Forwards clicks on the goods detail more button to expandAll, which acts only on the first
 * click.
 */
package com.gardenix.activitydetail;

import android.view.View;

class GoodsDetailMoreClickListener implements View.OnClickListener {
   final GoodsDetailTextLayout detailTextLayout;

   GoodsDetailMoreClickListener(GoodsDetailTextLayout detailTextLayout) {
      this.detailTextLayout = detailTextLayout;
   }

   @Override
   public void onClick(View view) {
      this.detailTextLayout.expandAll();
   }
}
