/*
 * Handles confirmation of the save dialog. If the current image path already exists as a local
 * file it only toasts that path; otherwise it writes the held bitmap as JPEG at quality 90 to the
 * browser's save path for that image, toasts the path and hands it to Utils.fileScan.
 */
package com.gardenix.yyseller;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.gardenix.common.chat.BottomDialog;
import com.gardenix.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;

class SaveImageDialogListener implements BottomDialog.OnDialogChooseListener {
	final SaveImageLongClickListener longClickListener;
	private final Bitmap bm;
	SaveImageDialogListener(SaveImageLongClickListener saveimagelongclicklistener,Bitmap bm){
		longClickListener=saveimagelongclicklistener;
		this.bm=bm;
	}
	public void onChooseCancel() {
		
	}

	public void onChooseOk() {
		File f = new File(longClickListener.browser.imageViewer.getCurImage().image);
		if(f.exists()) {
			Toast.makeText(longClickListener.browser.getContext(), "" + longClickListener.browser.imageViewer.getCurImage().image, Toast.LENGTH_SHORT).show();
			return;
		}
		String path = longClickListener.browser.getSavePath(longClickListener.browser.imageViewer.getCurImage().image);
		File file = new File(path);
		// An existing file at the save path is removed before writing, so no earlier copy remains.
		if(file.exists()){
			file.delete();
		}

		try {
			FileOutputStream out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
		}
		Toast.makeText(longClickListener.browser.getContext(), "" + path, Toast.LENGTH_SHORT).show();
		Utils.fileScan(longClickListener.browser.getContext(), path);
	}
}
