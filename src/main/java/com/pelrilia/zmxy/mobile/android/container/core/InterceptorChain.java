/*
 * Routes bridge requests to plugins by action name. Each plugin lists its actions through
 * registerEvents when added and is appended to the list for every name it gives. For a request,
 * interceptEvent and handleEvent try the plugins for its action from the most recently added back
 * to the first and stop at the first that returns true. release releases each accepted plugin and
 * empties both maps.
 */
package com.pelrilia.zmxy.mobile.android.container.core;

import android.text.TextUtils;

import com.pelrilia.zmxy.mobile.android.container.api.Bridge;
import com.pelrilia.zmxy.mobile.android.container.api.BridgeRequest;
import com.pelrilia.zmxy.mobile.android.container.api.CloseClickListener;
import com.pelrilia.zmxy.mobile.android.container.api.DeleteConfirmListener;
import com.pelrilia.zmxy.mobile.android.container.api.EventNameSet;
import com.pelrilia.zmxy.mobile.android.container.utils.LogUtils;
import com.pelrilia.zmxy.mobile.android.container.utils.PluginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InterceptorChain implements DeleteConfirmListener {
	/**
	 * Every accepted plugin, used to refuse repeats and to release each one once.
	 */
	private Set plugins = new HashSet();
	/**
	 * Action name to the List of plugins registered for it, in the order they were added.
	 */
	private Map pluginsByAction = new HashMap();
	
	@Override
	public boolean addPlugin(CloseClickListener plugin) {
		if (plugin == null) {
			return false;
		} else if (plugins.contains(plugin)) {
			return false;
		} else {
			EventNameSet names = new EventNameSet();
			plugin.registerEvents(names);
			boolean canProcess = false;
			
			// canProcess is set in the update clause, which also runs after continue, so any name
			// at all, even an empty one, makes it true; a plugin naming no events is rejected.
			for (Iterator iterator = names.namesIterator(); iterator.hasNext(); canProcess = true) {
				String name = (String) iterator.next();
				if (TextUtils.isEmpty(name)) {
					continue;
				}
				
				List _plugins = null;
				if (pluginsByAction.containsKey(name)) {
					_plugins = (List) pluginsByAction.get(name);
				} else {
					_plugins = new ArrayList();
					pluginsByAction.put(name, _plugins);
				}

				// A plugin joins each action's list once, since the name set holds no duplicates.
				_plugins.add(plugin);
			}
			
			if (!canProcess) {
				return false;
			} else {
				plugins.add(plugin);
				return true;
			}
		}
	}

	@Override
	public boolean hasAction(String action) {
		// True only when some accepted plugin registered the action; null and empty give false.
		return TextUtils.isEmpty(action) ? false : pluginsByAction.containsKey(action);
	}

	@Override
	public boolean interceptEvent(BridgeRequest remoteBridgeRequest, Bridge callback) {
		if (remoteBridgeRequest == null) {
			return false;
		} else {
			String action = remoteBridgeRequest.getAction();
			if (TextUtils.isEmpty(action)) {
				return false;
			} else {
				List _plugins = (List) pluginsByAction.get(action);
				if (_plugins != null && !_plugins.isEmpty()) {

					// Walks backwards: with plugins A then B on one action, B is asked first and A
					// only when B returns false.
					for (int i = _plugins.size() - 1; i >= 0; --i) {
						CloseClickListener plugin = (CloseClickListener) _plugins.get(i);
						String pluginName = PluginUtils.getName(plugin);
						boolean interceptes = false;

						try {
							interceptes = plugin.interceptEvent(remoteBridgeRequest, callback);
						} catch (Throwable e) {
							e.printStackTrace();
							// A plugin that throws while intercepting counts as intercepting, so
							// no earlier plugin is asked.
							return true;
						}

						if (interceptes) {
							LogUtils.log("[" + action + "] intercepted by " + pluginName);
							return true;
						}

						LogUtils.log("[" + action + "] intercept pass " + pluginName);
					}

					return false;
				} else {
					return false;
				}
			}
		}
	}

	@Override
	public boolean handleEvent(BridgeRequest remoteBridgeRequest, Bridge callback) {
		if (remoteBridgeRequest == null) {
			return false;
		} else {
			String action = remoteBridgeRequest.getAction();
			if (TextUtils.isEmpty(action)) {
				return false;
			} else {
				List _plugins = (List) this.pluginsByAction.get(action);
				if (_plugins != null && !_plugins.isEmpty()) {

					for (int i = _plugins.size() - 1; i >= 0; --i) {
						CloseClickListener plugin = (CloseClickListener) _plugins.get(i);
						String pluginName = PluginUtils.getName(plugin);
						boolean handled = false;

						try {
							handled = plugin.handleEvent(remoteBridgeRequest, callback);
						} catch (Throwable e) {
							// Here a plugin that throws counts as not handled, and the next
							// earlier plugin is tried.
							e.printStackTrace();
						}

						if (handled) {
							LogUtils.log("[" + action + "] handled by " + pluginName);
							return true;
						}

						LogUtils.log("[" + action + "] handle pass " + pluginName);
					}

					return false;
				} else {
					return false;
				}
			}
		}
	}

	@Override
	public void release() {
		// A plugin serving several actions is still released once, then both collections are
		// cleared so addPlugin can refill the chain.
		Iterator iterator = plugins.iterator();

		while (iterator.hasNext()) {
			CloseClickListener plugin = (CloseClickListener) iterator.next();
			plugin.release();
		}

		this.plugins.clear();
		this.pluginsByAction.clear();
	}

	/**
	 * The chain names no events of its own.
	 */
	@Override
	public void registerEvents(EventNameSet names) {
	}
}
