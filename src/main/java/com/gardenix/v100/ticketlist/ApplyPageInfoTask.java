/*
 * Applies a fetched QR-code page result to the ticket list page, or shows the access-failure tip
 * when the result is null.
 */
package com.gardenix.v100.ticketlist;

import com.gardenix.common.serverapi.PageDataInfo;

class ApplyPageInfoTask implements Runnable{
    private final PageDataInfo.QRCodePageInfo info;
    final TicketListPage page;

    ApplyPageInfoTask(TicketListPage page, PageDataInfo.QRCodePageInfo info) {
        this.page = page;
        this.info = info;
    }

    @Override
    public void run() {
        if (info != null) {
            page.statusTips.hide();
            page.setPageInfo(info);
        } else {
            page.statusTips.showAccessFail();
        }
        // Cleared on both paths, ending the state that LoadTicketsTask sets.
        page.loading = false;
    }
}
