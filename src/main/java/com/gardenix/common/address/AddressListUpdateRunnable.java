/*
 * Applies a fetched address list to the manage page's views. A null result counts as a failed
 * fetch and shows the access-fail state. A missing or empty list hides the list view and shows the
 * empty layout. Otherwise the list is shown and passed to setPageInfo.
 */
package com.gardenix.common.address;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class AddressListUpdateRunnable implements Runnable {
    final AddressListLoadRunnable task;
    private final PageDataInfo.AddressManagerPageInfo addressList;

    AddressListUpdateRunnable(AddressListLoadRunnable task, PageDataInfo.AddressManagerPageInfo addressList) {
        this.task = task;
        this.addressList = addressList;
    }

    @Override
    public void run() {
        if (addressList != null) {
            if (addressList.addressInfos == null || addressList.addressInfos.size() == 0) {
                task.page.addressListView.setVisibility(View.GONE);
                task.page.emptyLayout.setVisibility(View.VISIBLE);
                // With no addresses, setPageInfo is called only when an add link is present.
                if (addressList.addLink != null) {
                    task.page.setPageInfo(addressList);
                }
                task.page.statusTips.hide();
            } else {
                task.page.addressListView.setVisibility(View.VISIBLE);
                task.page.emptyLayout.setVisibility(View.GONE);
                task.page.statusTips.hide();
                task.page.setPageInfo(addressList);
            }
        } else {
            task.page.statusTips.showAccessFail();
        }
    }
}
