/*
 * Passes the image browser's changed selection back to the picker page, reached through the bar
 * that the click handler holds, so the page's selected images follow edits made in the browser.
 */
package com.gardenix.common.photopicker;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;

class ChooseChangeForwarder implements ImageBrowser.OnChooseChangeListener {
                    ChooseChangeForwarder(SelectedImageBarClickListener handler) {
                        this.handler = handler;
                    }

                    final SelectedImageBarClickListener handler;
                    public void OnOnChooseChange(ImageInfo[] sels) {
                        this.handler.bar.page.syncSelectedImages(sels);
                    }
                }
