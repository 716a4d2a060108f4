/*
 * A RelativeLayout that acts as an app chooser: it builds a white rounded panel with a title and a
 * list, and it becomes the content of a Dialog. setIntent asks the PackageManager which activities
 * can handle an intent and drops this app's own entry. With one match left it reports that match
 * at once, and with none it reports null; otherwise it shows the dialog listing the matches. The
 * apps list is shared by setIntent, the adapter and the click listener, and the listener field
 * persists across calls.
 */
package com.gardenix.common.position;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.gardenix.yyseller.R;

public class IntentAppDialog extends RelativeLayout{
	private ListView appList;
	private TextView titleView;
	/**
	 * Raw list of ResolveInfo; replaced by each setIntent query and read by ApplistAdapter and
	 * itemClickListener.
	 */
	List apps = new ArrayList();
	IntentAppDialog.OnActivtiyChooseListener listener; 
	Dialog dialog;
	private RelativeLayout panel;
	public IntentAppDialog(Context context) {
		super(context);
		initViews(context);
	}

	public IntentAppDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public IntentAppDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Creates the Dialog lazily on the first call and gives it this view as content; later calls
	 * only show it again.
	 */
	private void showDialog(){
		if(dialog == null){
			dialog = new Dialog(getContext(), R.style.popupDialog);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes(); 
			lp.width = Utils.getScreenW();
			lp.alpha = 0.97f;
			lp.dimAmount=0.7f;
			window.setAttributes(lp);
			window.setGravity(Gravity.CENTER_HORIZONTAL);
			dialog.setContentView(IntentAppDialog.this);
		}
		dialog.show();
	}
	
	/**
	 * The panel is 4/5 of the shorter screen side, so on a 1080x1920 screen it is 1080*4/5 = 864
	 * wide.
	 */
	private void initViews(Context context){
		int h;
		if(Utils.getScreenW() > Utils.getScreenH()){
			h = Utils.getScreenH();
		} else{
			h = Utils.getScreenW();
		}
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(h*4/5, LayoutParams.WRAP_CONTENT);
		panel = new RelativeLayout(context);
		GradientDrawable d = new GradientDrawable();
		d.setColor(Color.WHITE);
		d.setCornerRadius(Utils.getRealPixel2(12));
		panel.setBackgroundDrawable(d);
		addView(panel, layoutParams);

		LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		titleLayoutParams.leftMargin = Utils.getRealPixel2(30);
		titleView = new TextView(context);
		// The explicit id lets the list be placed BELOW the title.
		titleView.setId(1);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(18);
		titleView.setTextColor(-13421773);
		panel.addView(titleView, titleLayoutParams);

		LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		listLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
		appList = new ListView(context);
		appList.setCacheColorHint(0);
		appList.setSelector(R.drawable.list_items_selecter);
		appList.setFadingEdgeLength(0);
		ColorDrawable color = new ColorDrawable();
		color.setAlpha(0);
		appList.setDividerHeight(0);
		appList.setOnItemClickListener(itemClickListener);
		appList.setVerticalScrollBarEnabled(false);
		panel.addView(appList, listLayoutParams);
	}
	
	/**
	 * Reads the field apps, not the parameter; setIntent assigns the same list to the field just
	 * before calling this.
	 */
	private void setAppsAdapter(List apps){
		if(this.apps != null && this.apps.size() > 0){
			showDialog();
			IntentAppDialog.ApplistAdapter applistAdapter = new IntentAppDialog.ApplistAdapter(this);
			if(appList != null && this.apps.size() > 0){
				// Up to five rows are sized, plus one row for the title, each getRealPixel2(100)
				// tall; with 8 apps, size is 5 and the panel height is 6*h, and the list scrolls.
				int size = 0;
				if(this.apps.size() > 5)
					size = 5;
				else
					size = this.apps.size();
				int h = Utils.getRealPixel2(100);
				LayoutParams layoutParams = (LayoutParams) panel.getLayoutParams();
				layoutParams.height = (size+1) *h;
				panel.setLayoutParams(layoutParams);
				appList.setAdapter(applistAdapter);
				applistAdapter.notifyDataSetChanged();
			}
		}
	}

	private void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * The same for a listener that takes the chosen package name: ACTION_CONFIRM with the package,
	 * or with null when no app can handle the intent.
	 */
	public void setIntent(Intent intent, final OnListener listener, String title) {
		// A null listener is passed on as null, so the other overload keeps the listener stored by
		// an earlier call.
		setIntent(intent, listener == null ? null : new IntentAppDialog.OnActivtiyChooseListener() {
			@Override
			public void onActivtiyChoose(ResolveInfo info) {
				listener.onClick(OnListener.ACTION_CONFIRM, info == null ? null : info.activityInfo.packageName, info);
			}
		}, title);
	}

	/**
	 * A null listener keeps the previously stored one, and the parameter is then pointed at the
	 * field so every later branch uses the same callback. A null intent only updates the title.
	 */
	public void setIntent(Intent intent, IntentAppDialog.OnActivtiyChooseListener listener, String title) {
		if (listener != null) {
			this.listener = listener;
		}
		listener = this.listener;
		setTitle(title);
		if (intent != null) {
			apps = getContext().getPackageManager().queryIntentActivities(intent, 0);
			if (apps != null && apps.size() != 0) {
				String packageName = getContext().getPackageName();
				// pos ends at the last entry whose package equals this app's, and only that one
				// entry is removed.
				int pos = -1;
				for (int i = 0; i < apps.size(); i++) {
					ResolveInfo info = (ResolveInfo) apps.get(i);
					if (packageName.equals(info.activityInfo.packageName.toString())) {
						pos = i;
					}
				}

				if (pos != -1) {
					apps.remove(pos);
				}
				// With exactly one handler, it is reported without showing the list; dismiss
				// closes a dialog left open by an earlier call. Without a listener, nothing is
				// reported and the dialog is not dismissed.
				if (apps.size() == 1) {
					if(listener != null){
						listener.onActivtiyChoose((ResolveInfo)apps.get(0));
						if(dialog != null)
							dialog.dismiss();;
					}
					return;
				} else if (apps.size() < 1) {
					if(listener != null){
						listener.onActivtiyChoose(null);
						if(dialog != null)
							dialog.dismiss();;
					}
					
					return;
				}
				setAppsAdapter(apps);
			} else {
				if (listener != null) {
					listener.onActivtiyChoose(null);
					if(dialog != null)
						dialog.dismiss();;
				}
			}
		}
	}
	
	/**
	 * Ignores positions past the end of apps, and dismisses the dialog after a valid click even
	 * when no listener is set.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(apps == null || apps.size() <= position){
				return;
			}
			if(listener != null && position < apps.size()){
				ResolveInfo info = (ResolveInfo) apps.get(position);
				listener.onActivtiyChoose(info);
			}
			
			if(dialog != null)
				dialog.dismiss();;
		}
	};

	/**
	 * Adapter that reads the owning view's apps field on every call, so a list replaced by
	 * setIntent is seen on the next refresh.
	 */
	public static class ApplistAdapter extends BaseAdapter {
		final IntentAppDialog appDialog;

		public ApplistAdapter(IntentAppDialog dialog) {
			super();
			this.appDialog = dialog;
		}

		@Override
		public int getCount() {
			return this.appDialog.apps.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the ResolveInfo; getView looks the entry up in apps
			// itself.
			return Integer.valueOf(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused and only rebound to the ResolveInfo at this position.
			if (convertView == null) {
				convertView = new AppItemView(this.appDialog, this.appDialog.getContext());
			}
			if ((convertView instanceof AppItemView)) {
				((AppItemView) convertView).bind((ResolveInfo) this.appDialog.apps.get(position));
			}
			return convertView;
		}
	}

	/**
	 * Receives the chosen ResolveInfo, or null when no other app can handle the intent.
	 */
	public abstract interface OnActivtiyChooseListener {
		public abstract void onActivtiyChoose(ResolveInfo info);
	}
}
