package com.gardenix.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.gardenix.utils.Utils;

import dalvik.system.DexClassLoader;

/**
 * Activity that shows one main view (an IPlugin): the installed plugin's Main when PluginManager
 * has a usable one, else the built-in one from getMain(). Activity events are handed to that view;
 * a plugin's view comes from another class loader, so it is called by method name.
 */
public abstract class PluginActivity extends Activity {
	View pluginView;
	private PluginActivityInstallListener installListener;
	private AssetManager pluginAssets;
	private Resources pluginResources;

	public abstract IPlugin getMain();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		installListener = new PluginActivityInstallListener(this);
		PluginManager.addPluginInstallListener(this, installListener);

		PluginLoadResult result = load();
		if (result.error != null || result.view == null) {
			if (result.error != null) {
				result.error.printStackTrace();
			}
			setContentView(new PluginContainer(this, this));
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("程序启动失败，请重新启动软件");
			dialog.setButton(Dialog.BUTTON_POSITIVE, "确定", new PluginActivityFinishClickListener(this));
			dialog.setOnCancelListener(new PluginActivityFinishCancelListener(this));
			dialog.show();
		} else {
			pluginView = result.view;
			PluginInstance.setMain(pluginView);
			setContentView(pluginView);
		}
	}

	/**
	 * Builds the main view: from the installed plugin file when it is newer than the app, else
	 * getMain(). Any failure is returned in error.
	 */
	PluginLoadResult load() {
		PluginLoadResult result = new PluginLoadResult(this);
		try {
			if (PluginManager.isPluginAvailable(this)) {
				PluginManager.PluginConfig config = PluginManager.getRunningConfig(this);
				String pluginFile = PluginManager.getPluginFile(this);
				AssetManager assetManager = AssetManager.class.newInstance();
				AssetManager.class.getMethod("addAssetPath", String.class).invoke(assetManager, pluginFile);
				Resources superRes = super.getResources();
				pluginResources = new Resources(assetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());
				pluginAssets = assetManager;
				ClassLoader loader = new DexClassLoader(pluginFile, config.dexDir, config.libDir, ClassLoader.getSystemClassLoader());
				Class<?> mainClass = loader.loadClass(getApplicationInfo().packageName + ".Main");
				result.view = (View) mainClass.getConstructor(Context.class).newInstance(this);
			} else {
				pluginAssets = null;
				pluginResources = null;
				result.view = (View) getMain();
			}
		} catch (Throwable e) {
			pluginAssets = null;
			pluginResources = null;
			result.error = e;
		}
		return result;
	}

	@Override
	public Resources getResources() {
		if (pluginResources != null) {
			return pluginResources;
		}
		return super.getResources();
	}

	@Override
	public AssetManager getAssets() {
		if (pluginAssets != null) {
			return pluginAssets;
		}
		return super.getAssets();
	}

	private Object callPlugin(String method, Object... params) {
		if (pluginView == null) {
			return null;
		}
		return Utils.callMethod(pluginView, method, params);
	}

	private IPlugin getPlugin() {
		if (pluginView instanceof IPlugin) {
			return (IPlugin) pluginView;
		}
		return null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		IPlugin plugin = getPlugin();
		if (plugin != null) {
			plugin.onStart();
		} else {
			callPlugin("onStart");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		IPlugin plugin = getPlugin();
		if (plugin != null) {
			plugin.onResume();
		} else {
			callPlugin("onResume");
		}
	}

	@Override
	protected void onPause() {
		IPlugin plugin = getPlugin();
		if (plugin != null) {
			plugin.onPause();
		} else {
			callPlugin("onPause");
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		IPlugin plugin = getPlugin();
		if (plugin != null) {
			plugin.onStop();
		} else {
			callPlugin("onStop");
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		PluginManager.removePluginInstallListener(installListener);
		IPlugin plugin = getPlugin();
		if (plugin != null) {
			plugin.onClose();
		} else {
			callPlugin("onClose");
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		IPlugin plugin = getPlugin();
		if (plugin != null) {
			plugin.onNewIntent(intent);
		} else {
			callPlugin("onNewIntent", intent);
		}
	}

	@Override
	public void onBackPressed() {
		IPlugin plugin = getPlugin();
		Object handled = plugin != null ? (Object) plugin.onBack() : callPlugin("onBack");
		if (!Boolean.TRUE.equals(handled)) {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		IPlugin plugin = getPlugin();
		Object handled = plugin != null ? (Object) plugin.onActivityKeyDown(keyCode, event) : callPlugin("onActivityKeyDown", keyCode, event);
		// A page consuming the key prevents the default handling.
		return Boolean.TRUE.equals(handled) ? true : super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		IPlugin plugin = getPlugin();
		Object handled = plugin != null ? (Object) plugin.onActivityKeyUp(keyCode, event) : callPlugin("onActivityKeyUp", keyCode, event);
		return Boolean.TRUE.equals(handled) ? true : super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		IPlugin plugin = getPlugin();
		Object handled = plugin != null ? (Object) plugin.onActivityResult_2(requestCode, resultCode, data) : callPlugin("onActivityResult_2", requestCode, resultCode, data);
		if (!Boolean.TRUE.equals(handled)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		IPlugin plugin = getPlugin();
		if (plugin != null) {
			plugin.onCreateOptionsMenu(menu);
		} else {
			callPlugin("onCreateOptionsMenu", menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		IPlugin plugin = getPlugin();
		if (plugin != null) {
			plugin.onOptionsItemSelected(item);
		} else {
			callPlugin("onOptionsItemSelected", item);
		}
		return true;
	}
}
