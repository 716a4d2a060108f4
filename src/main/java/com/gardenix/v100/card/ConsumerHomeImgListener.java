/*
 * Delivers a downloaded thumbnail to the photo grid by scanning each row of the grid and setting
 * the bitmap on the cell whose ImageInfo tag has a thumb equal to the finished URL.
 */
package com.gardenix.v100.card;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.dn.DnImg;

class ConsumerHomeImgListener implements DnImg.OnDnImgListener {
    final ConsumerHomePage page;

    ConsumerHomeImgListener(ConsumerHomePage page) {
        this.page = page;
        return;
    }

    @Override
    public void onFinish(String url, String path, Bitmap bitmap) {
        int count = this.page.photoGrid.getChildCount();
        int i = 0;
        while (i < count) {
            View child = this.page.photoGrid.getChildAt(i);
            if ((child instanceof LinearLayout)) {
                int rowCount = ((LinearLayout) child).getChildCount();
                int j = 0;
                // A match breaks out of the row, so each row takes the bitmap at most once, but
                // the remaining rows are still scanned, so the same URL shown in several rows is
                // filled in each of them.
                while (j < rowCount) {
                    View cell = ((LinearLayout) child).getChildAt(j);
                    if (((cell.getTag() == null) || ((!(cell.getTag() instanceof ImageInfo)) || ((!((ImageInfo) cell.getTag()).thumb.equals(url)) || (!(cell instanceof ImageView)))))) {
                        j++;
                    } else {
                        ((ImageView) cell).setImageBitmap(bitmap);
                        break;
                    }
                }
            }
            i++;
        }
        return;
    }

    @Override
    public void onProgress(String url, int progress, int total) {
        return;
    }
}
