/*
 * Opens a full-screen image browser over the page's image list when one of its thumbnails is
 * tapped, starting at the tapped image. The tapped view must be an ImageView whose tag is an
 * ImageInfo, and it is matched against the list by thumb URL.
 */
package com.gardenix.v100.card;

import android.view.View;
import android.widget.ImageView;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.ImageBrowserNoTitle;
import com.gardenix.yyseller.Main;

class ConsumerHomeImageClickListener implements View.OnClickListener {
    final ConsumerHomePage page;

    ConsumerHomeImageClickListener(ConsumerHomePage page) {
        this.page = page;
        return;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens without page info, without an image list, or when the tapped view is not
        // an ImageView.
        if ((this.page.pageInfo == null) || ((this.page.pageInfo.mImgs == null) || (!(view instanceof ImageView)))) {
        } else {
            if ((view.getTag() != null) && ((view.getTag() instanceof ImageInfo))) {
                ImageInfo clicked = ((ImageInfo) view.getTag());
                ImageInfo[] images = new ImageInfo[this.page.pageInfo.mImgs.size()];
                int index = 0;
                int i = 0;
                while (i < this.page.pageInfo.mImgs.size()) {
                    ImageInfo info = ((ImageInfo) this.page.pageInfo.mImgs.get(i));
                    if (info != null) {
                        // A null list entry leaves a null slot at the same index, so array
                        // positions stay aligned with mImgs.
                        images[i] = info;
                        if (clicked.thumb.equals(info.thumb)) {
                            // The last entry whose thumb equals the tapped one wins, and with no
                            // match index stays 0. Example: thumbs a, b, c and a tap on b give
                            // index 1.
                            index = i;
                        }
                    }
                    i = (i + 1);
                }
                if ((index < images.length) && (images[index].image != null)) {
                    ImageBrowserNoTitle browser = new ImageBrowserNoTitle(this.page.getContext());
                    browser.setDownloadDir(new StringBuilder().append(Utils.getSdcardPath()).append("/YYSeller/appdata/webimgcache").toString());
                    browser.setImages(images, index);
                    Main.getInstance().popupPage(browser);
                }
            }
            return;
        }
    }
}
