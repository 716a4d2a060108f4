/*
 * When run, clears the page's isLoading flag, so the code that posts this task decides when
 * loading counts as finished.
 */
package com.gardenix.common.position;

class SearchPositionResetTask implements Runnable {

    SearchPositionResetTask(SearchPositionPage searchpositionpage)
    {
        page = searchpositionpage;
    }

    public void run()
    {
        page.isLoading = false;
    }

    final SearchPositionPage page;
}
