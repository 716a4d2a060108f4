/*
 * Plugin activity whose getMain builds a new Main bound to this activity on each call.
 */
package com.gardenix.yyseller;

import com.gardenix.framework.IPlugin;
import com.gardenix.framework.PluginActivity;

public class YuePai extends PluginActivity{
	@Override
	public IPlugin getMain() {
		return new Main(this);
	}
}
