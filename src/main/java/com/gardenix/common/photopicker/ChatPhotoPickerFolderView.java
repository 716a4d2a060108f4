/*
 * Supplies GroupItemView with one group per device image folder and fills the IPage contract
 * without acting on any event. loadGroupsProc copies each FolderInfo from ImageStore into a
 * GroupInfo, carrying the folder's images and name and keeping the store's order. The owning
 * BasePage is fixed at construction and is the same for all three constructors.
 */
package com.gardenix.common.photopicker;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.gardenix.common.photopicker.ImageStore.FolderInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.IPage;

import java.util.ArrayList;

/**
 * Folder list of the chat picker and of the main picker; its IPage callbacks are no-ops.
 */
class ChatPhotoPickerFolderView extends GroupItemView implements IPage {

	final BasePage page;
	
	public ChatPhotoPickerFolderView(BasePage _page, Context context){
		super(context);
		page = _page;
	}
	
	public ChatPhotoPickerFolderView(BasePage _page, Context context, AttributeSet attrs) {
		super(context, attrs);
		page = _page;
	}

	public ChatPhotoPickerFolderView(BasePage _page, Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		page = _page;
	}

	@Override
	public ArrayList loadGroupsProc() {
		ArrayList result = new ArrayList();
		ArrayList<FolderInfo> folders = ImageStore.getFolders(getContext());
		if(folders != null){
			int len = folders.size();
			for(int i = 0; i < len; i++){
				GroupInfo groupInfo = new GroupInfo();
				groupInfo.imgs = folders.get(i).imgs;
				groupInfo.name = folders.get(i).folder;
				
				result.add(groupInfo);
			}
		}
		return result;
	}

	@Override
	public void onClose() {

	}

	@Override
	public boolean onBack() {
		// Returning false leaves back handling to whoever dispatched the event.
		return false;
	}

	@Override
	public void onRestore() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public Object callMethod(String name, Object... args) {
		return null;
	}

}
