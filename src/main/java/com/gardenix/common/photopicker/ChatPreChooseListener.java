/*
 * Vets a tap on images before the picker toggles their selection, returning true to veto the
 * toggle and false to let it go ahead. The page's mode picks the branch: mode 4 keeps
 * selectedImages and selectedBar itself, mode 0 reports the first image at once, and modes 1 and 2
 * check readability, aspect ratio and the chooseMaxNumber limit. A null array returns false.
 */
package com.gardenix.common.photopicker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.File;

class ChatPreChooseListener implements ImagePage.OnPreChooseImageListener {
    final ChatPhotoPickerPage page;

    ChatPreChooseListener(ChatPhotoPickerPage page) {
        this.page = page;
    }

    @Override
    public boolean onPreChoose(ImageStore.ImageInfo[] infos) {
        boolean handled = false;
        if (infos != null) {
            // Mode 4 uses only infos[0] and returns true even for an empty array, so the caller
            // never toggles in this mode.
            if (this.page.mode == 4) {
                if (infos.length > 0) {
                    ImageStore.ImageInfo info = infos[0];
                    // A chooseMaxNumber of -1 means no limit; with a limit of 9 and 9 images
                    // chosen, a tenth tap shows a toast and adds nothing.
                    if (this.page.selectedImages.size() >= this.page.chooseMaxNumber && this.page.chooseMaxNumber != -1) {
                        Toast.makeText(this.page.getContext(), "最多可选择" + this.page.chooseMaxNumber + "张图片", Toast.LENGTH_SHORT).show();
                    } else if (!this.page.selectedImages.contains(info)) {
                        this.page.selectedImages.add(info);
                        if (this.page.selectedBar != null) {
                            this.page.selectedBar.addImage(info);
                        }
                    } else {
                        // already chosen: ask before adding the same image again
                        AlertDialog dialog = (new AlertDialog.Builder(this.page.getContext())).create();
                        dialog.setTitle("确实添加");
                        dialog.setMessage("这张图刚才已经选过了，是否继续添加？");
                        dialog.setCanceledOnTouchOutside(false);
                        // -1 and -2 are the dialog's positive and negative buttons; the negative
                        // one only dismisses, and the positive one hands this listener and the
                        // image to ConfirmAddDialogClickListener.
                        dialog.setButton(-1, "添加", new ConfirmAddDialogClickListener(this, info));
                        dialog.setButton(-2, "取消", (DialogInterface.OnClickListener) null);
                        dialog.show();
                    }
                }
                handled = true;
            } else {
                BitmapFactory.Options options;
                float ratio;
                Toast toast;
                if (this.page.mode == 2
                        || this.page.mode == 0
                        || this.page.mode == 1) {
                    for (int i = 0; i < infos.length; ++i) {
                        ImageStore.ImageInfo info = infos[i];
                        // Only images being switched on are checked, so deselecting an unreadable
                        // or oddly shaped image is never blocked.
                        if (!info.selected && info.image != null) {
                            options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            // inJustDecodeBounds reads only the header, filling outWidth and
                            // outHeight without allocating pixels.
                            BitmapFactory.decodeFile(info.image, options);
                            if (options.outWidth <= 0 || options.outHeight <= 0) {
                                // A missing file vetoes the whole tap; a file that exists but
                                // cannot be decoded is skipped and does not block it.
                                if (!(new File(info.image)).exists()) {
                                    toast = Toast.makeText(this.page.getContext(), "无效图片，图片可能已经被删除", Toast.LENGTH_SHORT);
                                    toast.show();
                                    toast.setGravity(17, 0, 0);
                                    return true;
                                }
                                continue;
                            }

                            // short side divided by long side
                            ratio = (float) options.outWidth / (float) options.outHeight;
                            // Folding the ratio to at most 1 treats portrait and landscape alike:
                            // 1080x1920 gives 0.5625, and 1920x1080 gives 1.778, inverted to
                            // 0.5625.
                            if (ratio > 1.0F) {
                                ratio = 1.0F / ratio;
                            }

                            // With ratioRestrict on and a cropRatio of 0.6, the 0.5625 image above
                            // is refused.
                            if (ratio < this.page.cropRatio && this.page.ratioRestrict) {
                                toast = Toast.makeText(this.page.getContext(), "不支持此比例的图片", Toast.LENGTH_SHORT);
                                toast.show();
                                toast.setGravity(17, 0, 0);
                                return true;
                            }
                        }
                    }
                }

                if (this.page.mode != 0) {
                    // Images in this batch that are already selected are about to be deselected,
                    // so they are subtracted before the limit test.
                    int count = this.page.selectedImages.size();

                    for (int i = 0; i < infos.length; ++i) {
                        ImageStore.ImageInfo info = infos[i];
                        if (this.page.selectedImages.contains(info) && info.selected) {
                            --count;
                        }
                    }

                    // With a limit of 9 and 9 selected, tapping a selected image gives count 8 and
                    // passes, while a new one gives 9 and is vetoed; modes other than 1 and 2 skip
                    // this test and return false.
                    if ((this.page.mode == 1 || this.page.mode == 2) && count >= this.page.chooseMaxNumber && this.page.chooseMaxNumber != -1) {
                        Toast.makeText(this.page.getContext(), "最多可选择" + this.page.chooseMaxNumber + "张图片", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                } else {
                    // Mode 0 is single-pick: it notifies immediately with the first image and
                    // never toggles selection; an empty batch is ignored.
                    if (infos.length > 0) {
                        this.page.notifyChoose(new String[]{infos[0].image});
                    }
                    handled = true;
                }
            }
        }

        return handled;
    }
}
