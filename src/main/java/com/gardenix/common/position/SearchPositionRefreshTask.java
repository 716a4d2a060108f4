/*
 * When run, clears interceptBackKey, hides the progress view and shows the page's current poiItems
 * as a list whose picks go to SearchPositionChooseListener.
 */
package com.gardenix.common.position;

class SearchPositionRefreshTask implements Runnable {

    SearchPositionRefreshTask(SearchPositionPage searchpositionpage)
    {
        page = searchpositionpage;
    }

    public void run()
    {
        page.interceptBackKey = false;
        page.setProgressVisibility(8);
        page.showPoiList(page.getContext(), page.poiItems, new SearchPositionChooseListener(this));
    }

    final SearchPositionPage page;
}
