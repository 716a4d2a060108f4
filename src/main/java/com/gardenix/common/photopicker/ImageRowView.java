/*
 * A list row that shows one of two forms: a strip of thumbnail cells for an image group (mode 1),
 * or a group header with title, path, count and a select button (mode 2). The layout is built once
 * in the constructor. bindGroup then reuses it for whichever AlbumInfo the adapter supplies, and
 * rebuilds the cells if page.columnCount has changed. Cell taps go to ImageItemClickListener and
 * the header button goes to CellClickListener; both hold this row and read its current group and
 * cells when clicked.
 */
package com.gardenix.common.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.IconButton;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class ImageRowView extends RelativeLayout {
   /**
    * One view per column, where index i shows image i of group; the length is page.columnCount as
    * it was when the cells were last built.
    */
   ThumbnailView[] cells;
   /**
    * The group last bound; null until bindGroup runs.
    */
   AlbumInfo group;
   private LinearLayout row;
   private RelativeLayout infoBar;
   private TextView titleText;
   private TextView subtitleText;
   private TextView countText;
   /**
    * Shown only in extended selection mode, in place of countText.
    */
   private IconButton selectButton;
   // 是否已经长按过.
   boolean longPressed = false;
   final ImagePage page;

   /**
    * Built once per row; because the listeners read group at click time, they follow whatever
    * group is bound later.
    */
   private OnClickListener clickListener = new CellClickListener(this);
   private OnLongClickListener longClickListener = new CellLongClickListener(this);

   private OnClickListener cellClickListener = new ImageItemClickListener(this);

   /**
    * Every constructor builds the full view tree, so a row is ready for bindGroup as soon as it
    * exists.
    */
   public ImageRowView(final ImagePage page, final Context context) {
      super(context);
      this.page = page;
      buildLayout(context);
   }

   public ImageRowView(final ImagePage page, final Context context, final AttributeSet attrs) {
      super(context, attrs);
      this.page = page;
      buildLayout(context);
   }

   public ImageRowView(final ImagePage page, final Context context, final AttributeSet attrs, final int defStyle) {
      super(context, attrs, defStyle);
      this.page = page;
      buildLayout(context);
   }

   /**
    * Adds page.columnCount square cells of page.cellSize to the strip. Each cell has weight 1, so
    * spare width is shared evenly. Called from buildLayout and again from bindGroup after the
    * strip has been emptied.
    */
   private void createCells(final Context context) {
      cells = new ThumbnailView[page.columnCount];
      for (int i = 0; i < cells.length; i++) {
         final LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(page.cellSize, page.cellSize);
         llp.weight = 1.0f;
         // The first cell's left margin is half of cellMargin as given; later cells use the full
         // cellMargin scaled by Utils.getRealPixel.
         if (i != 0) {
            llp.leftMargin = Utils.getRealPixel(page.cellMargin);
         } else {
            llp.leftMargin = page.cellMargin / 2;
         }
         final ThumbnailView cell = new ThumbnailView(page, context);
         row.addView(cell, llp);
         cell.setOnClickListener(cellClickListener);
         cell.setLongClickable(true);
         cells[i] = cell;
      }
   }

   /**
    * Returns null for an index outside 0 to cells.length - 1 rather than throwing.
    */
   public ThumbnailView getCell(final int index) {
      if (index >= 0 && index < cells.length) {
         return cells[index];
      } else {
         return null;
      }
   }

   /**
    * PageAdapter calls this for the row at position 0; it does nothing here.
    */
   public void onFirstItem() {
   }

   /**
    * Builds two overlapping children of this RelativeLayout: the centred cell strip, and the info
    * bar, which starts hidden. The info bar holds a title, a subtitle to its right, and a count
    * text and select button that are both aligned right. Only one of those last two is shown at a
    * time.
    */
   public void buildLayout(final Context context) {
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
              RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
      lp.topMargin = Utils.getRealPixel(page.cellMargin);
      lp.bottomMargin = Utils.getRealPixel(page.cellMargin);

      row = new LinearLayout(context);
      addView(row, lp);

      // Group info
      lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      lp.topMargin = Utils.getRealPixel2(40);
      lp.bottomMargin = Utils.getRealPixel2(20);
      infoBar = new RelativeLayout(context);
      addView(infoBar, lp);
      infoBar.setVisibility(View.GONE);

      lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      lp.addRule(RelativeLayout.CENTER_VERTICAL);
      lp.bottomMargin = Utils.getRealPixel2(20);
      lp.leftMargin = Utils.getRealPixel2(20);
      titleText = new TextView(context);
      infoBar.addView(titleText, lp);
      titleText.setTextSize(22);
      titleText.setTextColor(0xff888888);
      // The id lets subtitleText be placed RIGHT_OF the title; it only has to be unique among
      // infoBar's children.
      titleText.setId(1);

      lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      lp.addRule(RelativeLayout.CENTER_VERTICAL);
      lp.addRule(RelativeLayout.RIGHT_OF, 1);
      lp.leftMargin = Utils.getRealPixel2(5);
      lp.bottomMargin = Utils.getRealPixel2(10);
      subtitleText = new TextView(context);
      infoBar.addView(subtitleText, lp);
      subtitleText.setTextSize(16);
      subtitleText.setTextColor(0xff888888);

      lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      lp.addRule(RelativeLayout.CENTER_VERTICAL);
      lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      lp.rightMargin = Utils.getRealPixel(5);
      lp.bottomMargin = Utils.getRealPixel(10);
      countText = new TextView(context);
      infoBar.addView(countText, lp);
      countText.setTextSize(14);
      countText.setTextColor(0xff797980);

      lp = new RelativeLayout.LayoutParams(
              RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel(50));
      lp.addRule(RelativeLayout.CENTER_VERTICAL);
      lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      lp.rightMargin = Utils.getRealPixel(5);
      lp.bottomMargin = Utils.getRealPixel(10);
      selectButton = new IconButton(context);
      selectButton.setButtonImage(R.drawable.choose_icon_hover, R.drawable.choose_icon_normol);
      infoBar.addView(selectButton, lp);
      selectButton.setOnClickListener(clickListener);
      // Stays hidden until setSelectionMode(true) is called.
      selectButton.setVisibility(View.GONE);

      // Cells are created last because createCells adds them to row, which must already exist.
      createCells(context);
   }

   /**
    * Shows g in one of two forms chosen by g.mode; any other mode value updates only group and
    * leaves the views as they were. The row may have shown another group before, since PageAdapter
    * recycles rows.
    */
   public void bindGroup(final AlbumInfo g) {
      // If page.columnCount has changed since the cells were built, e.g. from 3 to 4, the strip is
      // rebuilt at the new count.
      if (cells.length != page.columnCount) {
         row.removeAllViews();
         createCells(getContext());
      }
      group = g;
      if (g.mode == 1) {
         infoBar.setVisibility(View.GONE);
         row.setVisibility(View.VISIBLE);
         // Images.
         for (int i = 0; i < cells.length; i++) {
            final ThumbnailView cell = cells[i];
            // A group with fewer images than columns, e.g. 2 of 4, hides the spare cells with
            // INVISIBLE, so they keep their space and the strip keeps its width.
            if (i < g.images.size()) {
               final ImageHolder img = g.images.get(i);
               final Bitmap bmp = page.getThumbnailBitmap(cell, img);
               cell.setBitmap(bmp);
               // Selected and video marks are reset on every bind, because a recycled cell still
               // carries the previous image's state.
               cell.setSelected(img.image.selected);
               cell.setMarked(img.image.isVideo);
               cell.setVisibility(VISIBLE);
            } else {
               cell.setVisibility(INVISIBLE);
            }
         }
      } else if (g.mode == 2) {
         // Group info.
         infoBar.setVisibility(View.VISIBLE);
         row.setVisibility(View.GONE);

         titleText.setText(g.name);
         countText.setText(g.coverPath + "张");
         // With a null path, the subtitle text is left untouched.
         if (g.path != null) {
            subtitleText.setText(g.path);
         }
      }
   }

   /**
    * Extended mode swaps countText for the select button in the header; PageAdapter passes true
    * when page.viewMode is 2.
    */
   public void setSelectionMode(final boolean extended) {
      selectButton.setVisibility(extended ? View.VISIBLE : View.GONE);
      countText.setVisibility(extended ? View.GONE : View.VISIBLE);
   }

   public AlbumInfo getGroup() {
      return group;
   }
}
