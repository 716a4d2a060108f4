package com.gardenix.common.photopicker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.Toast;

import com.gardenix.common.photopicker.ImagePage.OnPreChooseImageListener;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;

import java.io.File;

/**
 * Pre-choose hook for the picker page: it runs before the image page commits a pick, and returning
 * true means the pick was handled here and goes no further.
 */
class PickerPreChooseListener implements OnPreChooseImageListener{

	final PhotoPickerPage page;

	PickerPreChooseListener(PhotoPickerPage page) {
		this.page = page;
	}
	
	@Override
	public boolean onPreChoose(ImageInfo[] imageInfos) {
		boolean handled = false;
		int i;
		// A null array is left unhandled, so the image page goes on with its default behaviour.
		if(imageInfos == null)
			return handled;
		
		// Mode 4 collects images one tap at a time into selectedImages, and the same image may be
		// added again.
		if(page.mode == 4){
			if(imageInfos.length > 0){
				final ImageInfo imageInfo = imageInfos[0];
				// A maxNumber of -1 means no upper limit, so only a set limit blocks further adds.
				if(page.selectedImages.size() >= page.maxNumber && page.maxNumber != -1){
					Toast.makeText(page.getContext(), "当前已选择了"+page.maxNumber+"张图片", Toast.LENGTH_SHORT).show();
				}else if(page.selectedImages.contains(imageInfo)){
					// 已经选过这张图
					AlertDialog dlg = new AlertDialog.Builder(page.getContext()).create();
					dlg.setTitle("确实添加");
					dlg.setMessage("这张图刚才已经选过了，是否继续添加？");
					dlg.setCanceledOnTouchOutside(false);
					// The dialog only adds the duplicate on the positive button; cancel closes it
					// and leaves the list as it was.
					dlg.setButton(AlertDialog.BUTTON_POSITIVE, "添加", new ConfirmAddClickListener(this, imageInfo));
					dlg.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener)null);
					dlg.show();
				}else{
					page.selectedImages.add(imageInfo);
					if(page.selectionBar != null){
						page.selectionBar.addImage(imageInfo);
					}
				}
				
			}
			// Mode 4 always reports handled, even for an empty array, so the image page never
			// toggles selection itself.
			handled = true;
		}else{
			// Modes 0, 1 and 2 check the aspect ratio, and only for images not yet selected, so
			// deselecting is never blocked.
			if(page.mode == 2 || page.mode == 0 || page.mode == 1){
				// 校验图片，依据图片比例判断
				for(i = 0; i < imageInfos.length; i++){
					ImageInfo imageInfo = imageInfos[i];
					if(!imageInfo.selected && imageInfo.image != null){
						BitmapFactory.Options opt = new BitmapFactory.Options();
						// Only the bounds are decoded, so the check reads the size without loading
						// pixels.
						opt.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(imageInfo.image, opt);
						if(opt.outWidth > 0 && opt.outHeight > 0){
							// The ratio is folded into the range (0,1], so 1000x500 and 500x1000
							// both give 0.5.
							float ratio = opt.outWidth / (float)opt.outHeight;
							if(ratio > 1)
								ratio = 1 / ratio;
							if(ratio < page.aspectRatio && page.ratioRestrict){
								Toast toast = Toast.makeText(page.getContext(), "不支持此比例的图片", Toast.LENGTH_SHORT);
								toast.show();
								// Gravity is set after show(); the toast is already queued at that
								// point.
								toast.setGravity(Gravity.CENTER, 0,0);
								return true;
							}
						}else if(!(new File(imageInfo.image)).exists()){
							Toast emptyToast = Toast.makeText(page.getContext(), "无效图片，图片可能已经被删除", Toast.LENGTH_SHORT);
							emptyToast.show();
							emptyToast.setGravity(Gravity.CENTER, 0,0);
							return true;
						}
					}
				}
			}
			if(page.mode != 0){
				// This count leaves out images in this batch that are already selected and marked
				// selected, because those taps deselect and must not count against the limit.
				int availNumber = page.selectedImages.size();
				for(i = 0; i < imageInfos.length; i++){
					ImageInfo imageInfo = imageInfos[i];
					if(page.selectedImages.contains(imageInfo) && imageInfo.selected)
						--availNumber;
				}
				// The limit only applies to modes 1 and 2; other nonzero modes pass through
				// unhandled.
				if((page.mode == 1 || page.mode == 2) && availNumber >= page.maxNumber && page.maxNumber != -1){
					Toast.makeText(page.getContext(), "当前已选择了"+page.maxNumber+"张图片", Toast.LENGTH_SHORT).show();
					handled = true;
				}
			}else{
				// Mode 0 returns the first image straight away; an empty array is ignored.
				if(imageInfos.length > 0)
					page.notifyChoose(new String[] {imageInfos[0].image});
				handled = true;
			}
		}
		return handled;
	}
	
}
