/*
 * Handles a tap in the app chooser list by passing the tapped app's ResolveInfo to the dialog's
 * listener and then closing the dialog.
 */
package com.gardenix.common.position;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

class IntentAppDialogItemClickListener implements AdapterView.OnItemClickListener {

    IntentAppDialogItemClickListener(IntentAppDialog intentappdialog)
    {
        dialog = intentappdialog;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Nothing happens if no listener is set or the position is past the end of the dialog's
        // app list.
        if(dialog.listener != null && dialog.apps.size() > i)
        {
            dialog.listener.onActivtiyChoose((ResolveInfo)dialog.apps.get(i));
            if(dialog.dialog != null)
                dialog.dialog.dismiss();
        }
    }

    final IntentAppDialog dialog;
}
