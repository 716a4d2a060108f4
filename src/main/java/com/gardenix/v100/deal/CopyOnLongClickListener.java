/*
 * Long-press handler that copies the pressed TextView's text to the clipboard and shows a short
 * copy-done toast, taking the context for both from the owning InfoRowView.
 */
package com.gardenix.v100.deal;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class CopyOnLongClickListener implements View.OnLongClickListener {
    final InfoRowView infoRow;

    CopyOnLongClickListener(InfoRowView infoRowView) {
        this.infoRow = infoRowView;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        // The cast means this listener works only on TextViews.
        String text = ((TextView) view).getText().toString();
        ((ClipboardManager) this.infoRow.getContext().getSystemService("clipboard")).setText(text);
        Toast.makeText(this.infoRow.getContext(), "复制完成", 0).show();
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
