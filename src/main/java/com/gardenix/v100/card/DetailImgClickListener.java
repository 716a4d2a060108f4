/*
 * Opens an image browser over every image in the detail page's rich text when one of them is
 * tapped, starting at the tapped image's position.
 */
package com.gardenix.v100.card;

import com.gardenix.common.richtextview.RichTextView;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.ImageBrowserNoTitle;
import com.gardenix.yyseller.Main;

class DetailImgClickListener implements RichTextView.ImgClickListener {
    final DetailPage page;

    DetailImgClickListener(DetailPage detailPage){
        this.page = detailPage;
    }

    @Override
    public void onClickImg(String url) {
        if (url != null) {
            String[] paths = this.page.contentView.getImages();
            int i = 0;
            if (paths != null) {
                // Finds the first path equal to the tapped URL. With no match or no paths the
                // browser starts at index 0, and a tap on the third image gives 2.
                for (int j = 0; j < paths.length; j++) {
                    if (paths[j].equals(url)) {
                        i = j;
                        break;
                    }
                }
            }
            ImageBrowserNoTitle imageBrowser = new ImageBrowserNoTitle(this.page.getContext());
            imageBrowser.setDownloadDir(new StringBuilder(String.valueOf(Utils.getSdcardPath())).append("/YYSeller/local/pageimgcache").toString());
            imageBrowser.setImages(paths, i);
            Main.getInstance().popupPage(imageBrowser);
        }
    }
}
