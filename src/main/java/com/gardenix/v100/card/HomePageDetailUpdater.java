/*
 * Applies the detail result on the main thread. Null shows the access-failure tip. Otherwise the
 * tips are hidden first; an empty string then shows a no-content tip, and any other text is
 * rendered through setUBBString.
 */
package com.gardenix.v100.card;

class HomePageDetailUpdater implements Runnable {

    final HomePageDetailLoader loader;
    private final String content;

    HomePageDetailUpdater(HomePageDetailLoader loader1, String content1) {
        loader = loader1;
        content = content1;
    }

    @Override
    public void run() {
        if (content != null) {
            loader.detailPage.statusTips.hide();

            if (content.length() > 0) {
                loader.detailPage.contentView.setUBBString(content);
            } else {
                loader.detailPage.statusTips.showNoContent("暂无内容");
            }
        } else {
            loader.detailPage.statusTips.showAccessFail();
        }
    }

}
