/*
 * A bar showing the chosen images together with a Preview and a Send button. It keeps a list of
 * SelectedImageItem views in step with the children of a horizontal strip: addImage, removeImage
 * and clearItems each change both, then rewrite the Send label with the current count. Both
 * buttons share one SelectedImageBarClickListener, which acts on the page.
 */
package com.gardenix.common.photopicker;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

class SelectedImageBar extends RelativeLayout {
    /**
     * Kept in the same order as thumbContainer's children. Every add and remove changes both.
     */
    private ArrayList selectedItems;
    private View.OnClickListener clickListener;
    final ChatPhotoPickerPage page;
    HorizontalScrollView scrollView;
    LinearLayout thumbContainer;
    LineEdgingButton previewButton;
    LineEdgingButton sendButton;

    public SelectedImageBar(ChatPhotoPickerPage page, Context context) {
        super(context);
        this.selectedItems = new ArrayList();
        this.clickListener = new SelectedImageBarClickListener(this);
        this.page = page;
        // initViews must run after clickListener is set, because it registers that listener on
        // both buttons.
        this.initViews(context);
    }

    public SelectedImageBar(ChatPhotoPickerPage page, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.selectedItems = new ArrayList();
        this.clickListener = new SelectedImageBarClickListener(this);
        this.page = page;
        this.initViews(context);
    }

    public SelectedImageBar(ChatPhotoPickerPage page, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.selectedItems = new ArrayList();
        this.clickListener = new SelectedImageBarClickListener(this);
        this.page = page;
        this.initViews(context);
    }

    private void initViews(Context context) {
        // The button row spans the full width (-1 is MATCH_PARENT). Its id 2 lets the strip anchor
        // below it.
        LayoutParams thumbParams = new LayoutParams(-1, Utils.getRealPixel2(90));
        RelativeLayout content = new RelativeLayout(context);
        this.addView(content, thumbParams);
        content.setBackgroundResource(R.drawable.photo_pick_sel_bar_bg);
        content.setId(2);
        LayoutParams params = new LayoutParams(-1, -2);
        // Rule 3 is RelativeLayout.BELOW, which places the scroll strip under the row with id 2.
        params.addRule(3, 2);
        this.scrollView = new HorizontalScrollView(context);
        this.scrollView.setHorizontalScrollBarEnabled(false);
        this.scrollView.setHorizontalFadingEdgeEnabled(false);
        this.scrollView.setPadding(0, Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(20));
        this.addView(this.scrollView, params);
        this.scrollView.setId(1);
        this.scrollView.setBackgroundColor(-855310);
        thumbParams = new LayoutParams(-1, Utils.getRealPixel2(200));
        this.thumbContainer = new LinearLayout(context);
        // 0 is LinearLayout.HORIZONTAL, so thumbnails line up left to right inside the scroll
        // view.
        this.thumbContainer.setOrientation(0);
        this.scrollView.addView(this.thumbContainer, thumbParams);
        LayoutParams previewParams = new LayoutParams(-2, Utils.getRealPixel2(60));
        // Rule 15 centers the Preview button vertically in the row. Its label means Preview.
        previewParams.addRule(15);
        previewParams.leftMargin = Utils.getRealPixel2(15);
        this.previewButton = new LineEdgingButton(context);
        this.previewButton.setId(11);
        this.previewButton.setText("预览");
        this.previewButton.setTextSize(14.0F);
        this.previewButton.setTextColor(-13421773, -10066330);
        this.previewButton.setInsideColor(-1);
        this.previewButton.setLineColor(0, 0);
        this.previewButton.setLineWitdth(2);
        this.previewButton.setRadius(Utils.getRealPixel2(10));
        this.previewButton.setTextLeftRightPadding(Utils.getRealPixel2(20));
        this.previewButton.setOnClickListener(this.clickListener);
        content.addView(this.previewButton, previewParams);
        LayoutParams sendParams = new LayoutParams(-2, Utils.getRealPixel2(60));
        // Rules 11 and 15 pin the Send button to the right edge and center it vertically. Its
        // label reads Send followed by the selected count.
        sendParams.addRule(11);
        sendParams.addRule(15);
        sendParams.rightMargin = Utils.getRealPixel2(20);
        this.sendButton = new LineEdgingButton(context);
        this.sendButton.setText("发送( 0 )");
        this.sendButton.setTextSize(14.0F);
        this.sendButton.setTextColor(-1, -1);
        this.sendButton.setInsideColor(-11184811, -5592406);
        this.sendButton.setRadius(Utils.getRealPixel2(10));
        this.sendButton.setTextLeftRightPadding(Utils.getRealPixel2(20));
        content.addView(this.sendButton, sendParams);
        this.sendButton.setId(4);
        this.sendButton.setOnClickListener(this.clickListener);
    }

    public void clearItems() {
        this.thumbContainer.removeAllViews();
        this.selectedItems.clear();
        this.sendButton.setText("发送( " + this.selectedItems.size() + " )");
    }

    /**
     * A null image is ignored. Otherwise a new item is appended to both the strip and the list,
     * then given its info, which loads its thumbnail.
     */
    public void addImage(ImageInfo imageInfo) {
        if(imageInfo != null) {
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-2, -2);
            itemParams.gravity = 16;
            SelectedImageItem imageItem = new SelectedImageItem(this, this.getContext());
            this.thumbContainer.addView(imageItem, itemParams);
            this.selectedItems.add(imageItem);
            imageItem.setImageInfo(imageInfo);
            // The scroll is posted rather than run now, so it runs after the current message, by
            // which time the strip's width can include the new item.
            Handler handler = new Handler();
            handler.post(new ScrollToEndTask(this));
            this.sendButton.setText("发送( " + this.selectedItems.size() + " )");
        }

    }

    /**
     * Matches by reference and removes only the first item holding this exact ImageInfo. With no
     * match nothing is removed, though the Send label is still rewritten.
     */
    public void removeImage(ImageInfo imageInfo) {
        int len = this.selectedItems.size();

        for(int i = 0; i < len; ++i) {
            SelectedImageItem item = (SelectedImageItem)this.selectedItems.get(i);
            if(item.getImageInfo() == imageInfo) {
                this.thumbContainer.removeView(item);
                this.selectedItems.remove(item);
                // Stopping here is needed because the list has just shrunk, so indexes up to len
                // would run past its end.
                break;
            }
        }
        this.sendButton.setText("发送( " + this.selectedItems.size() + " )");
    }
}
