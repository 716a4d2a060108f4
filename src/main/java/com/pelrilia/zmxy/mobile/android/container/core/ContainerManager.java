/*
 * Keeps a stack of named page sessions and launches SDKActivity pages for them. startPage files
 * the page's busy listeners under its session name in pendingListeners; the next getSession for
 * that name finds or creates the session and hands those listeners over once. Sessions added here
 * get this manager as parent, and removeSession detaches and releases them. Four plugins go into
 * the inherited interceptor chain at construction, so event handling through PluginContainer
 * reaches them.
 */
package com.pelrilia.zmxy.mobile.android.container.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.moblie.zmxy.antgroup.creditsdk.app.SDKActivity;
import com.pelrilia.zmxy.mobile.android.container.api.BusyListener;
import com.pelrilia.zmxy.mobile.android.container.api.ContainerNode;
import com.pelrilia.zmxy.mobile.android.container.api.DeleteConfirmListener;
import com.pelrilia.zmxy.mobile.android.container.api.Endpoint;
import com.pelrilia.zmxy.mobile.android.container.api.InitTask;
import com.pelrilia.zmxy.mobile.android.container.api.PageConfig;
import com.pelrilia.zmxy.mobile.android.container.api.PageSession;
import com.pelrilia.zmxy.mobile.android.container.plugins.CommonPlugin;
import com.pelrilia.zmxy.mobile.android.container.plugins.ContextPlugin;
import com.pelrilia.zmxy.mobile.android.container.plugins.CorePlugin;
import com.pelrilia.zmxy.mobile.android.container.plugins.LoadSessionsTask;
import com.pelrilia.zmxy.mobile.android.container.utils.ContainerUtils;
import com.pelrilia.zmxy.mobile.android.container.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class ContainerManager extends PluginContainer implements InitTask {
	private Stack sessions;
	private Context context;
	/**
	 * Session name to List of BusyListener, filled by startPage, drained by getSession and dropped
	 * by removeSession.
	 */
	private Map pendingListeners;
	
	public ContainerManager(Context context) {
		this.context = context;
		sessions = new Stack();
		this.endpoint = new Endpoint();
		this.pendingListeners = new HashMap();
		registerPlugins();
	}


	private void registerPlugins() {
		// The chain asks the most recently added plugin first for each action, so if two of these
		// register the same action, the later one here gets the first chance.
		DeleteConfirmListener interceptor = this.getInterceptor();
		interceptor.addPlugin(new CorePlugin());
		interceptor.addPlugin(new ContextPlugin(this.context));
		interceptor.addPlugin(new LoadSessionsTask(this.context));
		interceptor.addPlugin(new CommonPlugin());
	}

	@Override
	public PageSession getSession(String name) {
		PageSession session = null;
		if (!TextUtils.isEmpty(name)) {
			synchronized (this.sessions) {
				Iterator iterator = this.sessions.iterator();

				while (iterator.hasNext()) {
					PageSession _session = (PageSession) iterator.next();
					if (name.equals(_session.getName())) {
						session = _session;
						break;
					}
				}
			}
		}

		// A null or empty name skips the lookup above, so each such call creates and adds a new
		// DefaultPageSession with that name.
		if (session == null) {
			session = new DefaultPageSession();
			session.setName(name);
			this.addSession(session);
		}

		// The entry is removed, not read, so a later getSession for the same name adds no
		// listeners again.
		if (pendingListeners.containsKey(name)) {
			List listeners = (List) pendingListeners.remove(name);
			
			// The loop body is empty; each listener is added in the update clause right after
			// iterator.next().
			for (Iterator iterator = listeners.iterator(); iterator.hasNext(); session.addListener((BusyListener) iterator.next())) {
				;
			}
		}

		return session;
	}

	@Override
	public boolean startPage(Activity activity, PageConfig pageConfig, int requestCode) {
		Intent intent = new Intent(activity, SDKActivity.class);
		if (pageConfig != null) {
			Bundle bundle = pageConfig.getBundle();
			// Listeners are filed under the name derived here and reach a session only when
			// getSession is later called with that same name.
			String kk = ContainerUtils.getSessionName(activity, pageConfig);
			LogUtils.log("startPage for session " + kk);
			List listener = pageConfig.getListeners();
			if (listener != null && !listener.isEmpty()) {
				pendingListeners.put(kk, listener);
			}

			if (bundle != null) {
				intent.putExtras(bundle);
			}
		}

		// Always returns true; a null pageConfig still starts SDKActivity, just without extras or
		// listeners.
		activity.startActivityForResult(intent, requestCode);
		return true;
	}

	public boolean addSession(PageSession session) {
		if (session == null) {
			return false;
		} else {
			synchronized (this.sessions) {
				Iterator iterator = this.sessions.iterator();

				while (iterator.hasNext()) {
					PageSession _session = (PageSession) iterator.next();
					// Repeats are judged by equals, not by name, so two distinct sessions with the
					// same name can both be stored.
					if (_session.equals(session)) {
						return false;
					}
				}

				session.setParent(this);
				this.sessions.add(session);
				return true;
			}
		}
	}

	@Override
	public boolean removeSession(String name) {
		if (TextUtils.isEmpty(name)) {
			return false;
		} else {
			// Any exception thrown while searching, detaching or releasing is swallowed and the
			// method returns false.
			try {
				synchronized (this.sessions) {
					Iterator iterator = this.sessions.iterator();

					PageSession session;
					// Stops at the first session whose name matches, and returns false if none
					// does.
					do {
						if (!iterator.hasNext()) {
							return false;
						}

						session = (PageSession) iterator.next();
					} while (!name.equals(session.getName()));

					// Clearing pending listeners keeps them from being attached to a later session
					// that reuses this name.
					pendingListeners.remove(name);
					iterator.remove();
					session.setParent((ContainerNode) null);
					session.release();
					return true;
				}
			} catch (Exception e) {
			}
			return false;
		}
	}


	@Override
	public PageSession getTopSession() {
		synchronized (this.sessions) {
			// The top is the most recently added session, or null when none are stored.
			return this.sessions.isEmpty() ? null : (PageSession) this.sessions.peek();
		}
	}

	@Override
	public void release() {
		super.release();
		// Sessions are released but stay in the stack; super.release has already dropped the
		// interceptor chain and endpoint.
		Iterator iterator = this.sessions.iterator();
		while (iterator.hasNext()) {
			PageSession session = (PageSession) iterator.next();
			session.release();
		}
	}
}
