/*
 * Handles the image browser's send button. It closes the browser popup first, then applies the
 * same rule as the bar's Send button: notifyChoose gets each selected image's image string only
 * when at least chooseMinNumber are chosen, and otherwise a toast is shown.
 */
package com.gardenix.common.photopicker;

import android.widget.Toast;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;

class SendClickListener implements ImageBrowser.OnSendClickListener{
                    SendClickListener(SelectedImageBarClickListener handler, ImageBrowser browser) {
                        this.handler = handler;
                        this.browser = browser;
                    }

                    final SelectedImageBarClickListener handler;
                    private final ImageBrowser browser;

                    public void OnSendClick() {
                        // The popup closes even when the count check fails, so the user returns to
                        // the picker along with the toast.
                        com.gardenix.yyseller.Main.getInstance_2().closePopupPage(this.browser);
                        String[] uploadImgs = new String[this.handler.bar.page.selectedImages.size()];

                        for(int i = 0; i < uploadImgs.length; ++i) {
                            uploadImgs[i] = ((ImageInfo)this.handler.bar.page.selectedImages.get(i)).image;
                        }

                        if(uploadImgs.length < this.handler.bar.page.chooseMinNumber) {
                            Toast.makeText(this.handler.bar.getContext(), "至少选择" + this.handler.bar.page.chooseMinNumber + "张图片", Toast.LENGTH_SHORT).show();
                        } else {
                            this.handler.bar.page.notifyChoose(uploadImgs);
                        }

                    }
                }
