/*
 * Scrolls the selected-image strip to its right end once the thumbnails are at least as wide as
 * the visible area. For example, 900 units of thumbnails in a 600-unit view scroll to 300.
 */
package com.gardenix.common.photopicker;

class ScrollToEndTask implements Runnable {
                    ScrollToEndTask(SelectedImageBar bar) {
                        this.bar = bar;
                    }

                    final SelectedImageBar bar;
                    public void run() {
                        if(this.bar.thumbContainer.getWidth() >= this.bar.scrollView.getWidth()) {
                            this.bar.scrollView.smoothScrollTo(this.bar.thumbContainer.getWidth() - this.bar.scrollView.getWidth(), 0);
                        }

                    }
                }
