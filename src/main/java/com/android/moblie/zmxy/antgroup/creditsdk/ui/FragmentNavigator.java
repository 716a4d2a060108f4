/*
 * Opens and closes SDK pages as fragments inside the hosting SDKActivity's container view. H5
 * pages are kept on a stack: opening one hides the current top and pushes the new page, and
 * removing one takes it out and shows the new top again. Coder pages are added to the same
 * container but never enter the stack, and are removed separately through removeCoderPage. The
 * context must be an SDKActivity, since every transaction is begun from its support fragment
 * manager.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.android.moblie.zmxy.antgroup.creditsdk.app.SDKActivity;
import com.pelrilia.zmxy.mobile.android.container.ui.H5Fragment;

import java.util.Stack;

public class FragmentNavigator implements PageNavigator {
	
	private Context context;
	/**
	 * Holds only H5Fragment pages, with the visible one at the peek end; removePage never empties
	 * it below one entry.
	 */
	private Stack fragmentStack;
	
	public FragmentNavigator(Context context) {
		this.context = context;
		this.fragmentStack = new Stack();
	}

	@Override
	public void openPage(Bundle bundle) {
		
		// 没有 coder_name 时打开 H5 页面并压入页面栈，1987 为容器视图 id
		if (TextUtils.isEmpty(bundle.getString("coder_name"))) {
			H5Fragment nextFragment = new H5Fragment();
			nextFragment.setArguments(bundle);
			FragmentTransaction transaction = ((SDKActivity) context).getSupportFragmentManager().beginTransaction();
			if (!fragmentStack.isEmpty()) {
				hideFragment((Fragment) fragmentStack.peek());
			}
			fragmentStack.push(nextFragment);
			transaction.add(1987, nextFragment);
			transaction.commit();
		} else {
			CoderFragment coderFragment = new CoderFragment();
			coderFragment.setArguments(bundle);
			FragmentTransaction transaction = ((SDKActivity) context).getSupportFragmentManager().beginTransaction();
			transaction.add(1987, coderFragment);
			transaction.commit();
		}
	}
	
	/**
	 * 隐藏当前页面
	 * @param current
	 */
	private void hideFragment(Fragment current) {
		// Already-hidden pages are skipped, so the manual onPause after the hide is not delivered
		// twice.
		if (current != null && !current.isHidden()) {
			((SDKActivity) context).getSupportFragmentManager().beginTransaction().hide(current).commit();
			current.onPause();
		}
	}
	
	/**
	 * 显示下一个页面
	 * @param next
	 */
	private void showFragment(Fragment next) {
		// Pages that are already visible are skipped, so onResume is not called again for them.
		if (next != null && !next.isVisible()) {
			((SDKActivity) context).getSupportFragmentManager().beginTransaction().show(next).commit();
			next.onResume();
		}
	}
	
	 /**
	 * 移除当前页面
	 */
	@Override
	public void removeCoderPage(CoderFragment fragment) {
		((SDKActivity) context).getSupportFragmentManager().beginTransaction()
				.remove(fragment).commitAllowingStateLoss();
	}

	@Override
	public boolean removePage(H5Fragment fragment) {
		boolean rs = false;
		// The size check keeps the last H5 page: with a single page on the stack this returns
		// false and leaves the fragment attached.
		if (fragment != null && fragmentStack.contains(fragment) && fragmentStack.size() > 1) {
			fragmentStack.remove(fragment);
			((SDKActivity) context).getSupportFragmentManager().beginTransaction()
					.remove(fragment).commitAllowingStateLoss();
			if (!fragmentStack.isEmpty()) {
				showFragment((Fragment) fragmentStack.peek());
			}
			rs = true;
		}
		return rs;
	}
}
