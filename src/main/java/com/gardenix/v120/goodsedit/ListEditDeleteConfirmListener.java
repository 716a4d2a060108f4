/*
 * Positive-button handler of the delete confirmation dialog; it starts the page's background
 * submission with the delete flag set to true.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

class ListEditDeleteConfirmListener implements View.OnClickListener {

        final ListEditClickListener owner;

        ListEditDeleteConfirmListener(ListEditClickListener listeditclicklistener) {
            owner = listeditclicklistener;
        }

        public void onClick(View view) {
            owner.page.submitInBackground(true);
        }
    }
