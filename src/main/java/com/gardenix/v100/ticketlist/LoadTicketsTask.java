/*
 * Starts a ticket list load: it flags the page as loading, then asks the page to fetch its QR-code
 * page info.
 */
package com.gardenix.v100.ticketlist;

class LoadTicketsTask implements Runnable {
    final TicketListPage page;
    LoadTicketsTask(TicketListPage page){
        this.page = page;
    }

    @Override
    public void run() {
        page.loading = true;
        page.getQRCodePageInfo();
    }
}
