package com.gardenix.framework;

/**
 * Holds the running main view (the IPlugin that PluginActivity shows), so PluginBase.getInstance()
 * finds it from anywhere.
 */
public class PluginInstance {
	private static Object main;

	public static void setMain(Object mainView) {
		main = mainView;
	}

	public static Object getMain() {
		return main;
	}
}
