/*
 * Applies a fetched address form to the page on the handler's thread, choosing one of three
 * states.
 */
package com.gardenix.common.address;

import android.view.View;

class AddressInfoUpdateTask implements Runnable {
  private final AddressEditInfo editInfo;
  private final AddressInfoFetchTask fetchTask;
  
  AddressInfoUpdateTask(AddressInfoFetchTask addressinfofetchtask, AddressEditInfo editInfo) {
    fetchTask = addressinfofetchtask;
    this.editInfo = editInfo;
  }

  @Override
  public void run() {
    // A null result is treated as a failed request and shows the failure view.
    if (editInfo == null) {
      fetchTask.page.statusTips.showAccessFail();
      return;
    }
    // A response without items shows the empty-content message and keeps the form hidden.
    if (editInfo.addressInfos == null) {
      fetchTask.page.contentLayout.setVisibility(View.GONE);
      fetchTask.page.statusTips.showNoContent("暂无内容");
      return;
    }
    fetchTask.page.contentLayout.setVisibility(View.VISIBLE);
    fetchTask.page.setPageInfo(editInfo);
    fetchTask.page.statusTips.hide();
  }
}
