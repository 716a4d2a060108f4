/*
 * Edits a user's picture gallery: a count label, a tip and a three-column DragableGridView whose
 * adapter draws the works list. works holds CoverItemData entries and, while there is room, a null
 * entry at index 0 as an empty slot, which is why counts use works.size() - 1. setEditUserInfo
 * must run first to supply picNum, the gallery limit; initWorksPicPosition then fills works from
 * the info's URLs. New pictures arrive through insertWork, bitmaps for loaded URLs through
 * setWorksBitmap, and drag reorders go to CoverDragListener.
 */
package com.gardenix.v110.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;
import com.gardenix.yyseller.R;

import java.util.ArrayList;
import java.util.List;

public class CoverLayout extends RelativeLayout {

    final String tag = CoverLayout.class.getName();
    private CoverItemView coverView;
    TextView countView;

    DragableGridView gridView;

    CoverAdapter adapter;

    List works;

    /**
     * Gallery limit, zero until setEditUserInfo copies it from the info.
     */
    int picNum;

    EditUserInfo editUserInfo;

    private ImageUploadHelper uploadHelper;

    public CoverLayout(Context context) {
        super(context);
        initView(context);
    }

    public CoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CoverLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(Color.WHITE);
        setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(40));

        RelativeLayout.LayoutParams lp;

        // Add a hint TextView above the GridView
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        countView = new TextView(context);
        // Id 3 lets the tip and the grid place themselves against this label.
        countView.setId(3);
        countView.setTextColor(0xff333333);
        countView.setText("上传我的个人图集(0/0)");
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(countView, lp);

        // Add a TextView on the right of countView
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_BASELINE, countView.getId());
        TextView tipsView = new TextView(context);
        tipsView.setText("新上传展示在前");
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tipsView.setTextColor(0xffaaaaaa);
        addView(tipsView, lp);

        // Add a DragableGridView to show user's works images
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, countView.getId());
        lp.topMargin = Utils.getRealPixel2(20);
        gridView = new DragableGridView(context);
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing(Utils.getRealPixel2(20));
        gridView.setHorizontalSpacing(Utils.getRealPixel2(20));
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setSelector(getResources().getDrawable(R.color.transparent));
        gridView.setFadingEdgeLength(0);
        gridView.setFocusable(false);
        addView(gridView, lp);
        gridView.setOnPositionChangeListener(new CoverDragListener(this));
        // Init GridView adapter
        adapter = new CoverAdapter(this);
        gridView.setAdapter(adapter);
        // instance works's list
        works = new ArrayList();
        // pickImage and uploadWorks each replace this helper with a new one for their own
        // listener.
        uploadHelper = new ImageUploadHelper(context);
    }

    /**
     * 添加位置为postion的作品
     *
     * @param bitmap   作品缩略图
     * @param path     作品路径
     * @param position 插入位置，若postion=-1则追加到末尾
     */
    final void addWorkAt(Bitmap bitmap, String path, int position) {
        // A position of -1 appends; any other value must be a valid index into works.
        insertWork(bitmap, path, position);
    }

    /**
     * 弹出选择图片界面
     */
    final void pickImage(Context context) {
        // A new helper per call, so its return listener belongs to this pick alone.
        uploadHelper = new ImageUploadHelper(context);
        uploadHelper.setOnBitmapReturnListener(new CoverImageReturnListener(this));
        Main.getInstance().popupPage(uploadHelper);
    }

    /**
     * 插入作品，超出上限时移除列表首项
     *
     * @param bitmap 图片bitmap
     * @param path   图片url
     */
    private void insertWork(Bitmap bitmap, String path, int position) {
        CoverItemData data = new CoverItemData(this);
        data.bitmap = bitmap;
        data.url = path;
        if (position != -1) {
            works.add(position, data);
        } else {
            works.add(data);
        }
        // Example with picNum 3: works [null, a] plus b gives size 3, so the label shows 2/3;
        // adding c gives size 4, the null slot at index 0 is removed and the label shows 3/3.
        if (works.size() <= picNum) {
            countView.setText("上传我的个人图集(" + (works.size() - 1) + "/" + picNum + ")");
        } else {
            // Once the gallery is full this drops the empty slot; if no slot is left, the item at
            // the front is dropped instead.
            works.remove(0);
            countView.setText("上传我的个人图集(" + works.size() + "/" + picNum + ")");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 弹出上传界面，上传剩余可添加数量的作品
     */
    final void uploadWorks(Context context) {
        uploadHelper = new ImageUploadHelper(context);
        // Remaining room, counting the null slot as empty: picNum 9 with works [null, a, b] gives
        // 9 - 2 = 7.
        int num = picNum - (works.size() - 1);
        uploadHelper.setOnBitmapReturnListener(new CoverWorksUploadListener(this));
        Main.getInstance().popupPage(uploadHelper);
        // Needs editUserInfo set, since the size limit and both post URLs are read from it.
        uploadHelper.uploadWorks(num, editUserInfo.picSize, Utils.getRealPixel2(180), editUserInfo.postPicUrl, editUserInfo.postPicUrlWifi);
    }

    /**
     * 此方法用于提供给外部发送添加图片
     */
    public void addWorkImage(Bitmap bitmap, String imagePath) {
        insertWork(bitmap, imagePath,-1);
    }

    public boolean infoIsEmpty() {
        // True until setEditUserInfo runs; initWorksPicPosition and uploadWorks need it to be
        // false.
        return editUserInfo == null;
    }

    /**
     * 初始化图集信息
     */
    public void initWorksPicPosition() {
        // Rebuilds works from editUserInfo.picUrl, so editUserInfo must be set first.
        works.clear();
        if (editUserInfo.picUrl != null) {
            for (int i = 0; i < editUserInfo.picUrl.size(); i++) {
                CoverItemData data = new CoverItemData(this);
                data.url = (String)editUserInfo.picUrl.get(i);
                data.bitmap = null;
                works.add(data);
                // Stops after picNum URLs; any extra URLs are ignored.
                if (i == picNum - 1) {
                    break;
                }
            }
            // Reserve the first slot with an empty entry
            if (works.size() < picNum) {
                works.add(0, null);
                int num = 0;
                if (works.size() - 1 > 0) {
                    num = works.size() - 1;
                }
                countView.setText("上传我的个人图集(" + num + "/" + picNum + ")");
            } else {
                countView.setText("上传我的个人图集(" + works.size() + "/" + picNum + ")");
            }
            adapter.notifyDataSetChanged();
        } else {
            // A null URL list is replaced by an empty one, leaving works as just the empty slot.
            editUserInfo.picUrl = new ArrayList<String>();
            works.add(0, null);
            countView.setText("上传我的个人图集(0/" + picNum + ")");
        }
    }

    public void recyleAllBitmap() {
        for (int i = 0; i < works.size(); i++) {
            // Null slots and items without a bitmap are skipped; each recycled bitmap is set to
            // null so a later call does not recycle it again.
            if (works.get(i) != null && ((CoverItemData) works.get(i)).bitmap != null) {
                ((CoverItemData) works.get(i)).bitmap.recycle();
                ((CoverItemData) works.get(i)).bitmap = null;
            }
        }
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Set user's personal's cover image
     *
     * @param bitmap cover
     */
    public void setCoverImage(Bitmap bitmap) {
        if (coverView == null) {
            return;
        }
        coverView.setPhotoBackground((Drawable) null);
        coverView.setPhoto(bitmap);
    }

    public void setEditUserInfo(EditUserInfo info) {
        this.editUserInfo = info;
        // info must be non-null; picNum is copied from it and the label restarts at 0.
        this.picNum = editUserInfo.picNum;
        countView.setText("上传我的个人图集(0/" + picNum + ")");
    }

    public void setWorksBitmap(Bitmap bitmap, String url) {
        if (bitmap == null || url == null)
            return;
        for (int i = 0; i < works.size(); i++) {
            // Entries are matched by URL and only the first match gets the bitmap; each non-null
            // entry needs a non-null url for equals to be called.
            if (works.get(i) != null && ((CoverItemData) works.get(i)).url.equals(url)) {
                if (i == 0 || i == 1) {
                    PLog.out(tag, url);
                }
                ((CoverItemData) works.get(i)).bitmap = bitmap;
                break;
            }
        }
        // The grid is refreshed even when no entry matched.
        adapter.notifyDataSetChanged();
    }
}
