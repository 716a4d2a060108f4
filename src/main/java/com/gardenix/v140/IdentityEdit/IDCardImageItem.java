/*
 * Builds a white panel that shows either a pair of ID card image slots or a single slot, with a
 * title above and a tip text below. Each slot is bound to its view id and an index code, the same
 * pair that showUploadPage takes. showUploadPage opens a new upload page whose intro text and
 * sample image depend on the index. The page gets a return listener holding this item and the slot
 * id, and may have its cover pre-filled from the info set earlier by setIdCardInfo or
 * setHalfCardInfo. setCardMode picks which row is visible and anchors the tip block under it,
 * while setIdCardImg places a returned bitmap into the matching slot.
 */
package com.gardenix.v140.IdentityEdit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

public class IDCardImageItem extends RelativeLayout {
	/**
	 * Shared scratch params: each block in initViews replaces it before adding one view, and
	 * setCardMode reuses it to hold the tip container's params.
	 */
	private RelativeLayout.LayoutParams layoutParams;
	
	private TextView titleView;
	private LinearLayout tipContainer;
	private TextView tipView;
	private RelativeLayout frontRow;
	private IDCardImageUploadPage uploadPage;
	/**
	 * Chooses between modifyCover and modifyCoverNoclip when the upload page's cover is
	 * pre-filled.
	 */
	private boolean clipCoverImg = true;
	public final IdentifyPage.CheckImageChange mChange;
	IdCardImageSlot frontImage;
	private IdCardImageSlot backImage;
	RelativeLayout halfRow;
	private IdCardImageSlot halfImage;
	
	public IDCardImageItem(Context context, IdentifyPage.CheckImageChange change) {
		super(context);
		mChange = change;
		initViews(context);
	}
	
	private void initViews(Context context) {
		setBackgroundColor(Color.WHITE);
		setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(24), Utils.getRealPixel2(30), Utils.getRealPixel2(24));
		// title view
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleView = new TextView(context);
		// The id must be set before getId() is used as the BELOW anchor for both image rows.
		titleView.setId(10);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		addView(titleView, layoutParams);
		
		// image slots
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = Utils.getRealPixel2(34);
		layoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
		frontRow = new RelativeLayout(context);
		// The ids 1111 and 2222 are the anchors setCardMode uses to place the tip container under
		// whichever row is shown.
		frontRow.setId(1111);
		addView(frontRow, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
		RelativeLayout row = new RelativeLayout(context);
		row.setId(11);
		row.setFocusable(true);
		row.setFocusableInTouchMode(true);
		frontRow.addView(row, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		frontImage = new IdCardImageSlot(this, context);
		frontImage.setId(8001);
		frontImage.setImageBackground(Utils.newSelector(getContext(),
				R.drawable.editpage_add_picture_btn_normal,
				R.drawable.editpage_add_picture_btn_hover));
		// The front slot uses IDCARD (1) and the back slot uses the literal 2, which equals
		// HALFPIC, so in showUploadPage the front slot shows the idcard_zheng sample and the back
		// slot shows idcard_fan.
		frontImage.bindClick(frontImage.getId(), IDCardImageItem.IDCARD);
		frontImage.setTitle("正面");
		row.addView(frontImage, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = Utils.getRealPixel2(30);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, frontImage.getId());
		backImage = new IdCardImageSlot(this, context);
		backImage.setId(8002);
		backImage.setImageBackground(Utils.newSelector(getContext(),
				R.drawable.editpage_add_picture_btn_normal,
				R.drawable.editpage_add_picture_btn_hover));
		backImage.bindClick(backImage.getId(), 2);
		backImage.setTitle("背面");
		row.addView(backImage, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = Utils.getRealPixel2(34);
		// The half row takes the same place under the title as frontRow; setCardMode keeps only
		// one of the two visible.
		layoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
		halfRow = new RelativeLayout(context);
		halfRow.setId(2222);
		addView(halfRow, layoutParams);
		
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		halfImage = new IdCardImageSlot(this, context);
		halfImage.setId(8003);
		halfImage.setImageBackground(Utils.newSelector(getContext(),
				R.drawable.editpage_add_picture_btn_normal,
				R.drawable.editpage_add_picture_btn_hover));
		// This starting code is replaced by setCardMode for HALFPIC mode, with BACK when type is 2
		// and FRONT when type is 1.
		halfImage.bindClick(halfImage.getId(), IDCardImageItem.FRONT);
		halfImage.setTitleVisible(false);
		halfRow.addView(halfImage, layoutParams);
		
		// tips container
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = Utils.getRealPixel2(24);
		tipContainer = new LinearLayout(context);
		tipContainer.setBackgroundColor(Color.WHITE);
		tipContainer.setOrientation(LinearLayout.VERTICAL);
		// No position rule is added here; setCardMode adds the BELOW anchor.
		addView(tipContainer, layoutParams);
		
		// tip view
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipView = new TextView(getContext());
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tipView.setTextColor(0xffaaaaaa);
		// Adds 12 px of extra spacing between lines with a multiplier of 1.
		tipView.setLineSpacing(12, 1);
		tipContainer.addView(tipView, params);
		
		uploadPage = new IDCardImageUploadPage(context);
	}
	
	/**
	 * A new page is built on every call, so no intro text, sample or cover carries over from an
	 * earlier tap.
	 */
	final void showUploadPage(Context context, int viewId, int index) {
		uploadPage = new IDCardImageUploadPage(context);
		// Index 1 gives the front sample, 2 the back sample, 3 the held-card sample and 4 the
		// licence sample with their intro texts; any other value, such as HALF (5), sets neither.
		switch (index) {
		case IDCARD:
			if (uploadPage != null) {
				uploadPage.setIntroText("·请确保身份证四角完整，文字清晰可辨认");
				Drawable d = this.getResources().getDrawable(R.drawable.idcard_zheng);
				uploadPage.setIDCardStyleImage(d, index);
			}
			break;
		case HALFPIC:
			if (uploadPage != null) {
				uploadPage.setIntroText("·请确保身份证四角完整，文字清晰可辨认");
				Drawable d = this.getResources().getDrawable(R.drawable.idcard_fan);
				uploadPage.setIDCardStyleImage(d, index);
			}
			break;
			
		case FRONT:
			if (uploadPage != null) {
				uploadPage.setIntroText("·照片内持证人五官清晰可见\n·照片内所持身份证正面，且信息清晰可见，无遮拦\n·持证人五官与身份证上照片一致");
				Drawable d = this.getResources().getDrawable(R.drawable.idcard_half);
				uploadPage.setIDCardStyleImage(d, index);
			}
			break;
		case BACK:
			if (uploadPage != null) {
				uploadPage.setIntroText("·须为中国大陆工商局颁发\n·需在有效期内且年检章齐全\n·您提交的资料只会用于实名认证");
				Drawable d = this.getResources().getDrawable(R.drawable.licence_picture);
				uploadPage.setIDCardStyleImage(d, index);
			}
			break;
		}
		// The listener is attached before the page is shown and carries viewId so the result can
		// be tied to the tapped slot.
		uploadPage.setOnBitmapReturnListener(new IdCardImageReturnListener(this, viewId));
		Main.getInstance().popupPage(uploadPage);
		// The cover is pre-filled only when viewId matches one of the three slots and that slot's
		// stored info is non-null; otherwise the page opens with no cover.
		if (clipCoverImg) {
			if(viewId == frontImage.getId()){
				if(frontInfo!=null){
					uploadPage.modifyCover(frontInfo.coverSize, Utils.getRealPixel2(180), frontInfo.postCoverUrl, frontInfo.postCoverUrlWifi);
				}
			} else if(viewId == backImage.getId()){
				if(backInfo!=null){
					uploadPage.modifyCover(backInfo.coverSize, Utils.getRealPixel2(180), backInfo.postCoverUrl, backInfo.postCoverUrlWifi);
				}
			} else if(viewId == halfImage.getId()){
				if(halfInfo!=null){
					uploadPage.modifyCover(halfInfo.coverSize, Utils.getRealPixel2(180), halfInfo.postCoverUrl, halfInfo.postCoverUrlWifi);
				}
			}
		} else {
			if(viewId == frontImage.getId()){
				if(frontInfo!=null){
					uploadPage.modifyCoverNoclip(frontInfo.coverSize, Utils.getRealPixel2(180), frontInfo.postCoverUrl, frontInfo.postCoverUrlWifi);
				}
			} else if(viewId == backImage.getId()){
				if(backInfo!=null){
					uploadPage.modifyCoverNoclip(backInfo.coverSize, Utils.getRealPixel2(180), backInfo.postCoverUrl, backInfo.postCoverUrlWifi);
				}
			} else if(viewId == halfImage.getId()){
				if(halfInfo!=null){
					uploadPage.modifyCoverNoclip(halfInfo.coverSize, Utils.getRealPixel2(180), halfInfo.postCoverUrl, halfInfo.postCoverUrlWifi);
				}
			}
		}
	}
	
	/**
	 * IDCARD resets both front and back slots to the add-picture selector, clears the bitmap and
	 * shrinks the title; any other mode resets only the half slot, which has its title hidden.
	 */
	public void clearImage(int cardMode){
		if(cardMode == IDCARD){
			frontImage.setImageBackground(Utils.newSelector(getContext(), R.drawable.editpage_add_picture_btn_normal, R.drawable.editpage_add_picture_btn_hover));
			frontImage.setImage(null);
			frontImage.shrinkTitle();
			backImage.setImageBackground(Utils.newSelector(getContext(), R.drawable.editpage_add_picture_btn_normal, R.drawable.editpage_add_picture_btn_hover));
			backImage.setImage(null);
			backImage.shrinkTitle();
		} else {
			halfImage.setImage(null);
			halfImage.setImageBackground(Utils.newSelector(getContext(), R.drawable.editpage_add_picture_btn_normal, R.drawable.editpage_add_picture_btn_hover));
		}
	}
	/**
	 * Modes other than IDCARD and HALFPIC, or HALFPIC with a type other than 1 or 2, change
	 * nothing and only reapply the current params. addRule with BELOW replaces the earlier anchor
	 * for that rule, so switching modes moves the tip block and does not stack rules.
	 */
	public void setCardMode(int cardMode, int type) {
		layoutParams = (LayoutParams) tipContainer.getLayoutParams();
		
		if(cardMode == IDCARD){
			frontRow.setVisibility(VISIBLE);
			halfRow.setVisibility(GONE);
			layoutParams.addRule(RelativeLayout.BELOW, frontRow.getId());
		} else if(cardMode == HALFPIC){
			if(type == 2){
				halfImage.bindClick(halfImage.getId(), IDCardImageItem.BACK);
				frontRow.setVisibility(GONE);
				halfRow.setVisibility(VISIBLE);
				layoutParams.addRule(RelativeLayout.BELOW, halfRow.getId());
			} else if(type == 1){
				halfImage.bindClick(halfImage.getId(), IDCardImageItem.FRONT);
				frontRow.setVisibility(GONE);
				halfRow.setVisibility(VISIBLE);
				layoutParams.addRule(RelativeLayout.BELOW, halfRow.getId());
			}
		}
		
		// The params object was changed in place; setting it again makes the layout pick up the
		// new anchor.
		tipContainer.setLayoutParams(layoutParams);
	}
	
	public void setClipCoverImg(boolean clipCoverImg){
		this.clipCoverImg = clipCoverImg;
	}
	
	public void setTip(String tip) {
		tipView.setText(tip);
	}
	
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	public void showTips(boolean visible) {
		if (visible)
			tipContainer.setVisibility(VISIBLE);
		else
			tipContainer.setVisibility(GONE);
	}
	
	/**
	 * Per-slot server info, read only in showUploadPage to pre-fill the upload page cover.
	 */
	PageDataInfo.CoverAndWorksInfo frontInfo;
	PageDataInfo.CoverAndWorksInfo backInfo;
	PageDataInfo.CoverAndWorksInfo halfInfo;
	
	/**
	 * Both values are stored even when null, but the title and tip change only when both are
	 * non-null, and they are taken from the front info.
	 */
	public void setIdCardInfo(PageDataInfo.CoverAndWorksInfo info, PageDataInfo.CoverAndWorksInfo info1){
		frontInfo = info;
		backInfo = info1;
		if(frontInfo!=null && backInfo!=null){
			setTitle(frontInfo.title);
			setTip(frontInfo.uploadTips);
		}
	}
	
	public void setHalfCardInfo(PageDataInfo.CoverAndWorksInfo info){
		halfInfo = info;
		if(halfInfo!=null){
			setTitle(halfInfo.title);
			setTip(halfInfo.uploadTips);
		}
	}
	
	/**
	 * Conditions are checked in order and the first match wins. For example, viewId 8003 with
	 * index 3 goes to the front slot, because index == FRONT is true before the half-slot check.
	 * Clearing the background lets the bitmap show instead of the add-picture selector.
	 * restoreTitle undoes the shrinkTitle from clearImage, and the half slot has no title to
	 * restore.
	 */
	public void setIdCardImg(Bitmap btMap, int viewId, int index){
		if(viewId == frontImage.getId() || index == FRONT){
			frontImage.setImageBackground(null);
			frontImage.setImage(btMap);
			frontImage.restoreTitle();
		} else if(viewId == backImage.getId() || index == BACK){
			backImage.setImageBackground(null);
			backImage.setImage(btMap);
			backImage.restoreTitle();
		} else if(viewId == halfImage.getId() || index == HALF){
			halfImage.setImageBackground(null);
			halfImage.setImage(btMap);
		}
	}
	/**
	 * IDCARD and HALFPIC are both card modes for setCardMode and clearImage and index codes for
	 * showUploadPage; HALF is used only as a routing code in setIdCardImg.
	 */
	public static final int IDCARD = 1; //身份证  
	public static final int BACK = 4;  //营业执照
	public static final int HALFPIC = 2;
	public static final int FRONT = 3;
	public static final int HALF = 5;
}
