/*
 * Reacts to a completed plugin install by loading the plugin into the PluginActivity again. If the
 * load reports an error or returns no view, a dialog asks the user to restart the app, and both
 * its button and cancelling it finish the activity. Otherwise the old plugin view gets onRelease
 * and the new view is registered as main, started, resumed and shown as content.
 */
package com.gardenix.framework;

import android.app.AlertDialog;
import android.app.Dialog;

import com.gardenix.utils.Utils;

class PluginActivityInstallListener implements PluginManager.PluginInstallListener {
		final PluginActivity activity;
		
		PluginActivityInstallListener(PluginActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onInstall() {
			PluginLoadResult result = activity.load();
			if (result.error != null || result.view == null) {
				final AlertDialog dialog2 = new AlertDialog.Builder(activity).create();
				dialog2.setCanceledOnTouchOutside(false);
				dialog2.setMessage("更新安装完毕，请重新启动软件");
				dialog2.setButton(Dialog.BUTTON_POSITIVE, "确定", new FinishOnClickListener(this));
				dialog2.setOnCancelListener(new FinishOnCancelListener(this));
				dialog2.show();
			} else {
				if (activity.pluginView != null) {
					try {
						// Any exception from releasing the old view is swallowed so that the new
						// view is still installed.
						Utils.callMethod(activity.pluginView, "onRelease");
					} catch (Exception e) {
					}
				}
				activity.pluginView = result.view;
				PluginInstance.setMain(activity.pluginView);
				Utils.callMethod(activity.pluginView, "onStart");
				Utils.callMethod(activity.pluginView, "onResume");
				activity.setContentView(activity.pluginView);
			}
		}
}
