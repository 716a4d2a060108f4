/*
 * Builds one photo tile of BuyerShow's grid: a rounded, center-cropped 180-unit image, a caption
 * strip aligned to the image's bottom, and a delete icon at the top right. bind fills the image
 * and caption from a WorkItem. setPosition records the tile's index in BuyerShow.items, which the
 * tap and delete listeners read when they fire. Tapping the tile opens the item editor. Once
 * bindDeleteListener has wired the delete icon, it opens a confirmation dialog whose confirm
 * button removes the entry.
 */
package com.gardenix.v140.authedit;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

class PhotoItemView extends RelativeLayout {
    public static final int ITEM_TYPE_ADD = 1;
    public static final int ITEM_TYPE_PHOTO = 2;
    private RoundedImageView photoView;
    private TextView titleView;
    private String imageUrl;
    private ImageView deleteIcon;
    final BuyerShow show;
    /**
     * Index of this tile in BuyerShow.items; ConfirmDeleteClickListener subtracts one from it for
     * the album list when the add tile leads the grid.
     */
    int position;

    public PhotoItemView(BuyerShow show, Context context) {
        super(context);
        this.show = show;
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(0x00000000);
        LayoutParams ps = new LayoutParams(Utils.getRealPixel2(180), Utils.getRealPixel2(180));
        ps.topMargin = Utils.getRealPixel2(10);
        ps.rightMargin = Utils.getRealPixel2(10);
        photoView = new RoundedImageView(context);
        // The id lets the caption below align to the photo's bottom edge through ALIGN_BOTTOM.
        photoView.setId(1);
        photoView.setCornerRadius(Utils.getRealPixel2(10));
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(photoView, ps);
        setOnClickListener(new PhotoItemClickListener(this));

        // The caption is as wide as the photo and 30 units tall, so it covers the photo's lower
        // strip.
        ps = new LayoutParams(Utils.getRealPixel2(180), Utils.getRealPixel2(30));
        ps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ps.addRule(RelativeLayout.ALIGN_BOTTOM, photoView.getId());

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        titleView.setBackgroundResource(R.drawable.identify_image_comment);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xff666666);
        addView(titleView, ps);

        //open delete page
        ps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ps.rightMargin = Utils.getRealPixel2(20);
        deleteIcon = new ImageView(getContext());
        deleteIcon.setBackgroundDrawable(Utils.newSelector(getContext(), R.drawable.editpage_delete_pic_btn_normal, R.drawable.editpage_delete_pic_btn_hover));
        addView(deleteIcon, ps);
    }

    /**
     * Nothing is deleted here; the positive button's listener does the removal, and each button's
     * listener closes the dialog.
     */
    final void showDeleteDialog() {
        AlertPage dialog = new AlertPage(getContext());
        dialog.setText("", "是否确认删除？");
        dialog.setNegativeButton("取消", new CancelDeleteClickListener(this, dialog));
        dialog.setPositiveButton("确定", new ConfirmDeleteClickListener(this, dialog));
        Main.getInstance().popupPage(dialog);
    }

    public void hideDeleteIcon() {
        deleteIcon.setVisibility(View.GONE);
    }

    /**
     * Until this runs the delete icon has no click listener, so tapping it does nothing.
     */
    public void bindDeleteListener(int i) {
        deleteIcon.setOnClickListener(new DeleteClickListener(this));
    }

    public void bind(WorkItem item) {
        if (item.bitmap != null) {
            photoView.setImageBitmap(item.bitmap);
            photoView.setBackgroundDrawable(null);
        }
        titleView.setText(item.albumTitle);
        imageUrl = item.image;
        // bind only ever sets INVISIBLE, so a tile shown for a hidden item stays invisible until
        // some other code makes it visible.
        if (item.hidden) {
            setVisibility(View.INVISIBLE);
        }
    }

    public void setTitle(String str) {
        titleView.setText(str);
    }

    public void showDeleteIcon() {
        deleteIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Must be updated whenever the list shifts, because the click and delete listeners read
     * position when tapped, not when created.
     */
    public void setPosition(int i) {
        position = i;
    }

}
