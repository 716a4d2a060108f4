/*
 * When run, highlights the page's selected item, using the value held at run time rather than at
 * creation.
 */
package com.gardenix.common.position;

class PositionPageUpdateTask implements Runnable {

    PositionPageUpdateTask(PositionPage positionpage)
    {
        page = positionpage;
    }

    public void run()
    {	
        page.highlightItem(page.selectedItem);
    }

    final PositionPage page;
}
