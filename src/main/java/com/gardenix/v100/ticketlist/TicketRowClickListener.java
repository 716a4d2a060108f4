/*
 * Click handler for a row's arrow that forwards the row's index to its ShowQrCodeListener, doing
 * nothing when none is set.
 */
package com.gardenix.v100.ticketlist;

import android.view.View;

class TicketRowClickListener implements View.OnClickListener {

    final TicketRowView row;

    TicketRowClickListener(TicketRowView row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        if (row.listener != null) {
            row.listener.show(row.index);
        }
    }
}
