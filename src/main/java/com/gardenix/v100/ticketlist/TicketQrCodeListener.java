/*
 * Opens the QR-code dialog for a tapped row, passing the entry's full ticket list with the tapped
 * index and the page's icon, nickname and user id.
 */
package com.gardenix.v100.ticketlist;

import com.gardenix.yyseller.Main;

class TicketQrCodeListener implements TicketListPage.ShowQrCodeListener {
    final TicketItemView item;

    TicketQrCodeListener(TicketItemView item) {
        this.item = item;
    }

    @Override
    public void show(int i) {
        ShowQRCodeDialog dialog = new ShowQRCodeDialog(item.getContext());
        dialog.setTicketList(item.tickets, i);
        dialog.setMyselfInfo(item.page.icon, item.page.nickname, item.page.userId);
        Main.getInstance().popupPage(dialog);
    }
}
