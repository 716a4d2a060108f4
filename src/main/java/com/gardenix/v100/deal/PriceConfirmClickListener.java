package com.gardenix.v100.deal;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Checks the reason first and then the price, showing a toast for the first one that is empty;
 * onChange runs only when both are filled.
 */
class PriceConfirmClickListener implements View.OnClickListener {
    final ChangePriceDialog dialog;
    private final Context context;

    PriceConfirmClickListener(ChangePriceDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.contentView.getReason() == null || this.dialog.contentView.getReason().length() <= 0) {
            Toast.makeText(this.context, "请填写改价原因", Toast.LENGTH_SHORT).show();
        } else if (this.dialog.contentView.getNewPrice() == null || this.dialog.contentView.getNewPrice().length() <= 0) {
            Toast.makeText(this.context, "请输入新价格", Toast.LENGTH_SHORT).show();
        } else if (this.dialog.changeListener != null) {
            this.dialog.changeListener.onChange(this.dialog.contentView.getReason(), this.dialog.contentView.getNewPrice());
        }
    }
}
