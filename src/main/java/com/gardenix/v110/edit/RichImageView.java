/*
 * An image slot in the rich editor bound to an EditableRichObject. load() decodes a local file on
 * the editor's executor or downloads the object's URL. Results come back through
 * DecodeImageRunnable or ImageDownloadListener. The loading flag decides whether late results
 * still apply, and reset() clears it.
 */
package com.gardenix.v110.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

class RichImageView extends ImageView {
    final RichEditView view;
    boolean loading = false;
    EditableRichObject data = null;
    /**
     * One download listener per view is reused for every request, and it checks the current data
     * before applying.
     */
    private DnImg.OnDnImgListener downloadListener = new ImageDownloadListener(this);
    
    public RichImageView(RichEditView richeditview, Context context) {
        super(context);
        view = richeditview;
        setScaleType(ScaleType.CENTER_CROP);
    }
    
    public void load() {
        loading = true;
        // A non-empty local path is preferred over downloading. An empty path with a null string
        // loads nothing but leaves loading true.
        if (data.localImg != null && data.localImg.length() > 0) {
            view.executor.submit(new DecodeImageRunnable(this));
        } else if (data.string != null) {
            // The requested size is screen width times 16/9; a 1080-pixel-wide screen asks for
            // 1920.
            view.imageLoader.dnImg(data.string, Utils.getScreenW()*16/9, downloadListener);
        }
    }
    
    public void bind(EditableRichObject editablerichobject) {
        data = editablerichobject;
        // Rebinding only starts a download when this view is already loading. Otherwise the next
        // load() fetches the image.
        if (data.string != null && loading) {
            view.imageLoader.dnImg(data.string, Utils.getScreenW()*16/9, downloadListener);
        }
    }
    
    public void setLocalImage(String localImg) {
        if (loading) {
            data.localImg = localImg;
            // Unlike load, this decodes on the calling thread, and it does nothing unless loading
            // is true.
            setImageBitmap(view.decodeSampledBitmap(localImg, Utils.getScreenW(), Bitmap.Config.ARGB_4444));
        }
    }
    
    public void reset() {
        // Clearing loading makes ImageDownloadListener ignore any download still in progress for
        // the old data.
        loading = false;
        setImageBitmap(null);
    }
    
    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
    }
    
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Resizing runs only for a non-null bitmap, FIT_XY scale type and a laid-out width. The
        // constructor sets CENTER_CROP, so that scale type skips it.
        if (bitmap != null && getScaleType() == ScaleType.FIT_XY && getWidth() > 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            // Height keeps the bitmap's aspect ratio at the current width. For width 1080 and an
            // 800×600 bitmap it is 1080*600/800 = 810.
            params.height = getWidth() * bitmap.getHeight() / bitmap.getWidth();
            // The size is stored on the data object so it stays with the object.
            data.viewWidth = params.width;
            data.viewHeight = params.height;
            if (getParent() != null) {
                // The parent is asked to lay out again so the new height takes effect.
                getParent().requestLayout();
            }
        }
    }
}
