/*
 * Click handler that opens the QR scan page through Main and sends the results to OrderDetailPage
 * through a new QRCodeDecodeListener created on each click.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.yyseller.Main;

class ScanQRCodeClickListener implements View.OnClickListener {
    final OrderDetailPage page;

    ScanQRCodeClickListener(OrderDetailPage orderDetailPage) {
        this.page = orderDetailPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Main.getInstance().openQRCodeScanPage(new QRCodeDecodeListener(this));
    }
}
