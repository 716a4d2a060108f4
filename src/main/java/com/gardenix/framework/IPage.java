/*
 * Declares the key, activity-result, back and lifecycle callbacks a page gets beyond IModule.
 * BasePage returns false from each boolean one by default.
 */
package com.gardenix.framework;

import android.content.Intent;
import android.view.KeyEvent;

import com.gardenix.framework.module.IModule;

public interface IPage extends IModule {
	public boolean onActivityKeyDown(int keyCode, KeyEvent event);

	public boolean onActivityKeyUp(int keyCode, KeyEvent event);

	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data);

	public boolean onBack();

	public void onClose();

	public void onPause();

	public void onRestore();

	public void onResume();

	public void onStart();

	public void onStop();
}
