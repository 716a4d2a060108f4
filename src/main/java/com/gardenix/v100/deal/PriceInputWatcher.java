package com.gardenix.v100.deal;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the confirm button only while both the reason and the price fields have text.
 */
class PriceInputWatcher implements TextWatcher {
    final ChangePriceDialog.ChangePriceContentView contentView;

    PriceInputWatcher(ChangePriceDialog.ChangePriceContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks both fields on every edit, whichever one changed.
        if (this.contentView.reasonEdit.getText().length() <= 0 || this.contentView.newPriceEdit.getText().length() <= 0) {
            this.contentView.dialog.alertDialog.setPositiveButtonEnabled(false);
        } else {
            this.contentView.dialog.alertDialog.setPositiveButtonEnabled(true);
        }
    }
}
