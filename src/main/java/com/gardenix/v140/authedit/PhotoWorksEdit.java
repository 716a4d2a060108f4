/*
 * Full-screen page for editing one album. It has a title bar with a back button, a scrolling body
 * holding the album's input fields and its cover-and-works picker, and a bottom bar with a confirm
 * button. setPageInfo binds the fields, sets the works info and title, and starts one download per
 * picture url; PhotoWorksImageListener hands each result to the picker. Both buttons share one
 * PhotoWorksClickListener, which validates through checkInput and passes the result to the
 * listener given to setAlbumReturnListener. Closing stops the downloader and recycles the picker's
 * bitmaps.
 */
package com.gardenix.v140.authedit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.edit.CoverAndWorkItem;
import com.gardenix.ctrls.edit.EditInputItemInfoCtrl;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import android.graphics.Bitmap;
import com.gardenix.yyseller.R;

//作品集页面
public class PhotoWorksEdit extends BasePage {
    /**
     * Must be set before confirm is tapped, because PhotoWorksClickListener and
     * PhotoWorksSaveImageListener call it directly.
     */
    PhotoWorksEdit.OnAlbumReturnListener albumReturnListener;
    CoverAndWorkItem coverItem;
    /**
     * The album being edited; checkInput writes its title and PhotoWorksSaveImageListener writes
     * its image url.
     */
    BuyerShow.WorkAlbumItemInfo pageInfo;
    /**
     * Package-visible together with confirmButton so PhotoWorksClickListener can tell the two taps
     * apart.
     */
    ImageButton backButton;
    TextView confirmButton;
    /**
     * One downloader serves both the initial picture loads and the confirm-time fetch of the last
     * picture, and onClose stops it.
     */
    DnImg imageDownloader = new DnImg();
    private RelativeLayout bottomLayout;
    private EditInputItemInfoCtrl inputItemCtrl;
    private ScrollView scrollView;
    private LinearLayout contentLayout;

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initPid attaches it to both buttons.
     */
    private View.OnClickListener clickListener = new PhotoWorksClickListener(this);

    public PhotoWorksEdit(Context context) {
        super(context);
        initPid(context);
    }

    /**
     * Walks the common items in order and stops at the first required item with a null or empty
     * value, returning code -1 with that item's tips. Items after it are not visited, so
     * albumTitle is only copied from an author_content item that was reached. The works must then
     * hold at least picMinNum urls; one url against a minimum of 2 fails with picTips. Code 1
     * means every check passed.
     */
    final PageDataInfo.ResultMessage checkInput() {
        PageDataInfo.ResultMessage rm = new PageDataInfo.ResultMessage();
        if (pageInfo != null && pageInfo.mSubPageInfo != null && pageInfo.mSubPageInfo.mCommonItems != null) {

            for (InputItemInfo item : pageInfo.mSubPageInfo.mCommonItems) {
                if (item != null && item.requiredField) {
                    if (item.value != null && item.value.length() > 0) {
                        if (item.id.equals("author_content")) {
                            pageInfo.albumTitle = item.value;
                        }
                    } else {
                        rm.code = -1;
                        rm.msg = item.tips;
                        return rm;
                    }
                }
            }
        }
        // This runs even when the guard above skipped the field checks, so pageInfo, mSubPageInfo
        // and mWorks must be non-null here.
        if (pageInfo.mSubPageInfo.mWorks.picUrl.size() < pageInfo.mSubPageInfo.mWorks.picMinNum) {
            rm.code = -1;
            rm.msg = pageInfo.mSubPageInfo.mWorks.picTips;
        } else {
            rm.code = 1;
        }
        return rm;
    }

    /**
     * Lays out the title bar (id 1) and the bottom bar (id 3); the scroll view is then placed
     * between them through BELOW and ABOVE rules on those ids.
     */
    private void initPid(Context context) {
        setBackgroundColor(0xfff5f5f5);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        RelativeLayout titleLayout = new RelativeLayout(context);
        titleLayout.setBackgroundResource(R.drawable.framework_topbar_bg);
        addView(titleLayout, lp);
        titleLayout.setId(1);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView tv = new TextView(context);
        tv.setText("作品集");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tv.setTextColor(0xff333333);
        titleLayout.addView(tv, lp);

        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(getContext());
        backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
        backButton.setOnClickListener(clickListener);
        titleLayout.addView(backButton, lp);

        // The bottom bar is 112 units tall and pinned to the page's bottom edge.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(112));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout = new RelativeLayout(context);
        bottomLayout.setBackgroundColor(0xfffafafa);
        bottomLayout.setId(3);
        addView(bottomLayout, lp);

        // The two fills share a 15-unit corner radius and differ only in shade; together they back
        // the confirm button's selector.
        GradientDrawable normalColor = new GradientDrawable();
        normalColor.setColor(0xff333333);
        normalColor.setCornerRadius(Utils.getRealPixel2(15));

        GradientDrawable pressedColor = new GradientDrawable();
        pressedColor.setColor(0xff2c2c2c);
        pressedColor.setCornerRadius(Utils.getRealPixel2(15));


        lp = new LayoutParams(Utils.getRealPixel2(540), Utils.getRealPixel2(88));
        lp.addRule(CENTER_IN_PARENT);
        lp.leftMargin = Utils.getRealPixel2(30);
        confirmButton = new TextView(context);
        confirmButton.setText("确定");
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        confirmButton.setOnClickListener(clickListener);
        confirmButton.setTextColor(0xffffffff);
        confirmButton.setBackgroundDrawable(Utils.newSelector(context, normalColor, pressedColor, normalColor, pressedColor));
        bottomLayout.addView(confirmButton, lp);

        // A one-pixel divider along the bottom bar's top edge, drawn in the divider color.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(ALIGN_PARENT_TOP);
        View line = new View(context);
        line.setBackgroundColor(getResources().getColor(R.color.divider));
        bottomLayout.addView(line, lp);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
        contentLayout.setBackgroundColor(0xfff5f5f5);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, titleLayout.getId());
        lp.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFadingEdgeLength(0);
        scrollView.addView(contentLayout);
        addView(scrollView, lp);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inputItemCtrl = new EditInputItemInfoCtrl(context);
        contentLayout.addView(inputItemCtrl, llp);

        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.topMargin = Utils.getRealPixel2(30);
        coverItem = new CoverAndWorkItem(context);
        // On this page the picker neither uploads nor clips the cover image.
        coverItem.setUploadCoverImage(false);
        coverItem.setClipCoverImg(false);
        contentLayout.addView(coverItem, llp);
    }

    /**
     * The downloader is stopped and the picker's bitmaps recycled before the base page finishes
     * closing.
     */
    @Override
    public void onClose() {
        imageDownloader.stopAll();
        coverItem.recyleAllBitmap();
        super.onClose();
    }

    public void setAlbumReturnListener(PhotoWorksEdit.OnAlbumReturnListener albumReturnListener) {
        this.albumReturnListener = albumReturnListener;
    }

    /**
     * pageInfo, its mSubPageInfo and mWorks must be non-null. One download starts per url at the
     * works' picSize; three urls start three downloads.
     */
    public void setPageInfo(BuyerShow.WorkAlbumItemInfo pageInfo) {
        this.pageInfo = pageInfo;
        inputItemCtrl.setItemInfos(pageInfo.mSubPageInfo.mCommonItems);
        coverItem.setEditInfo(pageInfo.mSubPageInfo.mWorks);
        coverItem.setWorksTitle(pageInfo.mSubPageInfo.mWorks.title);
        for (int i = 0; i < pageInfo.mSubPageInfo.mWorks.picUrl.size(); i++) {
            imageDownloader.dnImg((String) pageInfo.mSubPageInfo.mWorks.picUrl.get(i), pageInfo.mSubPageInfo.mWorks.picSize, new PhotoWorksImageListener(this));
        }
    }

	/**
	 * Callback for the page's result: info is the edited album, and imageUrl and bmp are the
	 * album's picture, or both null when the album has no pictures.
	 */
	public interface OnAlbumReturnListener {
	    public void OnReturn(BuyerShow.WorkAlbumItemInfo info, String imageUrl, Bitmap bmp);
	}
}
