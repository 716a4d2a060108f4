/*
 * Draws one folder tile: a 2x2 grid of thumbnails above the folder name and its image count. The
 * owning GroupItemView supplies the tap listener, the tile size and every thumbnail bitmap, so
 * owner must be set before the views are built. bindGroup fills in the text, hides grid slots the
 * folder cannot fill and then asks the owner for all four thumbnails.
 */
package com.gardenix.common.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class GroupCell extends RelativeLayout {
    private RelativeLayout textLayout;
    final GroupItemView owner;
    private TextView nameView;
    private TextView countView;
    private GroupItemView.GroupInfo groupInfo;
    private LinearLayout imageContainer;
    /**
     * Slots are numbered row by row, index = row * 2 + column, so row 1 column 0 is slot 2.
     */
    private ImageView[] thumbViews = new ImageView[4];
    private LinearLayout[] rowLayouts = new LinearLayout[2];

    public GroupCell(GroupItemView owner, Context context) {
        super(context);
        // owner is assigned before initViews because initViews reads owner.cellClickListener and
        // owner.itemSize.
        this.owner = owner;
        this.initViews(context);
    }

    public GroupCell(GroupItemView owner, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
        this.initViews(context);
    }

    public GroupCell(GroupItemView owner, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.owner = owner;
        this.initViews(context);
    }

    public GroupItemView.GroupInfo getGroupInfo() {
        return this.groupInfo;
    }

    public void initViews(Context context) {
        this.setOnClickListener(owner.cellClickListener);
        LayoutParams imageContainerParams = new LayoutParams(-2, -2);
        imageContainerParams.topMargin = Utils.getRealPixel2(5);
        // Rule 14 (CENTER_HORIZONTAL) centres the wrapper in the cell; the grid and text are
        // placed inside it.
        imageContainerParams.addRule(14);
        RelativeLayout r = new RelativeLayout(context);
        this.addView(r, imageContainerParams);
        imageContainerParams = new LayoutParams(owner.itemSize, owner.itemSize);
        this.imageContainer = new LinearLayout(context);
        this.imageContainer.setOrientation(1);
        this.imageContainer.setBackgroundResource(R.drawable.album_foldericon_bg);
        this.imageContainer.setPadding(Utils.getRealPixel2(5), Utils.getRealPixel2(5), Utils.getRealPixel2(5), Utils.getRealPixel2(5));
        r.addView(this.imageContainer, imageContainerParams);
        // Id 1 lets textLayout be placed below the grid with a BELOW (3) rule anchored on this
        // view.
        this.imageContainer.setId(1);

        // Two rows with weight 1 each split the container's height equally; only the second row
        // gets a top margin, so the gap sits between the rows and not above the first.
        for(int i = 0; i < 2; ++i) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            params.weight = 1.0F;
            if(i > 0) {
                params.topMargin = Utils.getRealPixel2(5);
            }

            this.rowLayouts[i] = new LinearLayout(context);
            this.rowLayouts[i].setOrientation(0);
            this.imageContainer.addView(this.rowLayouts[i], params);

            // Columns follow the same rule: equal widths, with a left margin only on the second
            // image of each row.
            for(int j = 0; j < 2; ++j) {
                params = new LinearLayout.LayoutParams(-1, -1);
                params.weight = 1.0F;
                if(j > 0) {
                    params.leftMargin = Utils.getRealPixel2(5);
                }

                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                this.rowLayouts[i].addView(image, params);
                this.thumbViews[i * 2 + j] = image;
            }
        }

        imageContainerParams = new LayoutParams(-2, -2);
        imageContainerParams.addRule(3, 1);
        this.textLayout = new RelativeLayout(context);
        r.addView(this.textLayout, imageContainerParams);
        imageContainerParams = new LayoutParams(-2, -2);
        this.nameView = new TextView(context);
        this.textLayout.addView(this.nameView, imageContainerParams);
        this.nameView.setTextSize(1, 16.0F);
        this.nameView.setTextColor(-10066330);
        // This id 1 is resolved among textLayout's children, so countView's RIGHT_OF rule points
        // at the name and not at the grid container, which has the same id in a different parent.
        this.nameView.setId(1);
        imageContainerParams = new LayoutParams(-2, -2);
        imageContainerParams.addRule(15);
        imageContainerParams.addRule(1, 1);
        this.countView = new TextView(context);
        this.textLayout.addView(this.countView, imageContainerParams);
        this.countView.setTextColor(-8355712);
        this.countView.setTextSize(1, 15.0F);
        this.countView.setText("(0)");
        this.countView.setId(2);
    }

    public void setThumb(Bitmap bmp, int pos) {
        // Positions outside 0..3 are ignored.
        if(pos >= 0 && pos < this.thumbViews.length) {
            if(this.groupInfo != null && this.groupInfo.imgs.size() == 2) {
                this.thumbViews[pos].setImageBitmap(bmp);
            } else {
                this.thumbViews[pos].setImageBitmap(bmp);
            }
        }

    }

    public void bindGroup(GroupItemView.GroupInfo gi) {
        // A null group is ignored, and the previous binding stays on screen.
        if(gi != null) {
            this.groupInfo = gi;
            // Long names are cut to 8 chars plus "..." only if they are also over 16 bytes in the
            // default charset. A null name is passed straight to setText.
            if(gi.name != null && gi.name.getBytes().length > 16 && gi.name.length() > 8) {
                this.nameView.setText(gi.name.substring(0, 8) + "...");
            } else {
                this.nameView.setText(gi.name);
            }

            this.countView.setText("(" + gi.imgs.size() + ")");
            // A folder whose name equals this literal, ignoring case, gets its own colours and
            // count label. Any other name restores the default colours, which matters when a cell
            // that showed that folder is rebound.
            if(gi.name != null && gi.name.equalsIgnoreCase("EZShare")) {
                this.nameView.setTextColor(-3604480);
                this.countView.setTextColor(-2903694);
                this.countView.setText("(已导入" + gi.imgs.size() + ")");
            } else {
                this.nameView.setTextColor(-10066330);
                this.countView.setTextColor(-8355712);
            }

            // Every row and slot is made visible first, because an earlier bind may have hidden
            // some of them.
            this.rowLayouts[0].setVisibility(0);
            this.rowLayouts[1].setVisibility(0);
            this.thumbViews[0].setVisibility(0);
            this.thumbViews[1].setVisibility(0);
            this.thumbViews[2].setVisibility(0);
            this.thumbViews[3].setVisibility(0);
            // With fewer than four images the unused slots are hidden. One image hides the second
            // row and slot 1, leaving one thumbnail. Two images hide the second row. Three images
            // hide slot 3. Zero images falls to default and hides nothing.
            int i = gi.imgs.size();
            if(i < 4) {
                switch(i) {
                    case 1:
                        this.rowLayouts[1].setVisibility(8);
                        this.thumbViews[1].setVisibility(8);
                        break;
                    case 2:
                        this.rowLayouts[1].setVisibility(8);
                        break;
                    case 3:
                        this.thumbViews[3].setVisibility(8);
                        break;
                    default:
                        break;
                }
            }

            // All four slots are requested from the owner, including any that were just hidden.
            for(i = 0; i < this.thumbViews.length; ++i) {
                Bitmap bmp = owner.getGroupThumb(gi, i);
                this.setThumb(bmp, i);
            }

        }
    }
}
