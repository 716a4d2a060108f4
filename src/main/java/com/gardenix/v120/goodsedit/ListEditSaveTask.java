/*
 * Submits actInfo through page.submitActInfo with the delete flag, then posts a
 * ListEditSaveResultTask carrying that result to the page's handlerHelper, where the response is
 * applied.
 */
package com.gardenix.v120.goodsedit;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;

class ListEditSaveTask implements Runnable {

        final ActivityListEditPage page;

        ListEditSaveTask(ActivityListEditPage actlisteditpage, boolean isDelete) {
            page = actlisteditpage;

            mIsDelete = isDelete;
        }

        public void run() {
            final ResultMessage result = page.submitActInfo(page.actInfo, mIsDelete);
            page.handlerHelper.postRunnable(new ListEditSaveResultTask(this, result, mIsDelete));
        }

        private final boolean mIsDelete;
    }
