/*
 * Shows a page with a title bar, a back button and a list of phone contacts that are loaded on a
 * background thread. The constructor builds the views and attaches ContactsAdapter to the list. It
 * then calls getDataList, which shows a blocking progress dialog and starts a thread running
 * LoadContactsTask with this page. readContacts walks the contacts provider and yields one
 * ContactInfo per non-empty phone number. The dialog is dismissed in onBack, and getDataList
 * dismisses any earlier dialog before showing a new one.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

public class ContactsListPage extends BasePage {
	/**
	 * Separate from the list readContacts returns: that method fills a local variable of the same
	 * name, which shadows this field.
	 */
	ArrayList contacts = new ArrayList();

	private RelativeLayout titleBar;
	private ListView listView;
	ImageButton backButton;
	private RelativeLayout listContainer;
	ContactsAdapter contactsAdapter;
	private View.OnClickListener clickListener = new ContactsBackClickListener(this);
	ProgressDialog progressDialog;
	public ContactsListPage(Context context) {
		super(context);

		initPid(context);
	}

	@SuppressWarnings("deprecation")
	final ArrayList readContacts() {
		ArrayList contacts = new ArrayList();
		
		Cursor cursor = getContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		
	    String id;
	    int idIndex = 0;
	    int nameIndex = 0;
	    String name;
	    
	    // Column indexes are looked up only when rows exist; with zero rows the loop below never
	    // runs, so the default 0 is never read.
	    if (cursor.getCount() > 0) {
	    	idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
	    	nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
	    }
	    

	    while (cursor.moveToNext()) {
	    	ContactInfo ci = new ContactInfo(this);
	    	
	    	id = cursor.getString(idIndex);
	    	name = cursor.getString(nameIndex);
	    	ci.name = name;
	    	// Phone rows are matched by the contact's _ID, placed directly into the selection
	    	// string.
	    	Cursor phones = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
	    	int phoneNumIndex = 0;
	    	if (phones.getCount() > 0) {
	    		phoneNumIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
	    	}
	    		
	    	while (phones.moveToNext()) {
	    		String phone = phones.getString(phoneNumIndex);
	    		if (phone != null && phone.length() > 0) {
	    			// Each number gets its own ContactInfo, so a contact with two numbers
	    			// appears twice, once for each number.
	    			ci = new ContactInfo(this);
	    			ci.name = name;
	    			ci.userId = phone;
	    				
	    			// A contact with no display name is labelled by its number.
	    			if (ci.name == null) {
	    				ci.name = phone;
	    			}
	    			contacts.add(ci);
	    		}
	    	}
	    	// Each per-contact cursor is closed before the next contact, so at most two cursors
	    	// are open at once.
	    	phones.close();

	    }
	    cursor.close();
	    return contacts;
	}
	
	
	private void initPid(Context context) {
		setBackgroundColor(0xffe6e6e6);


		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// The id has to be set before lp3 refers to it through BELOW, which places the list
		// container under the bar.
		titleBar.setId(1);
		titleBar.setBackgroundResource(R.drawable.framework_topbar_bg);
		this.addView(titleBar, lp);
		
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp1.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, lp1);
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleLabel = new TextView(context);
		titleLabel.setTextColor(0xff333333);
		titleLabel.setText("添加联系人好友");
		titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleBar.addView(titleLabel, lp2);

		
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.BELOW, titleBar.getId());
		listContainer = new RelativeLayout(context);
		
		this.addView(listContainer, lp3);
		
		
		RelativeLayout.LayoutParams lp4 = null;
		
		contactsAdapter = new ContactsAdapter(this);
		lp4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listView = new ListView(context);
		listView.setBackgroundColor(0xffe6e6e6);
		listView.setId(2);
		listView.setAdapter(contactsAdapter);
		listView.setDividerHeight(0);
		listView.setFadingEdgeLength(0);
		// A fully transparent selector, zero divider height and a zero cache-colour hint leave
		// rows with no press highlight, no dividers and no tinted fade while scrolling.
		ColorDrawable sage = new ColorDrawable();
		sage.setAlpha(0);
		listView.setSelector(sage);
		listView.setCacheColorHint(0);
		listContainer.addView(listView, lp4);

		// Loading starts as soon as the views exist, so the dialog appears during construction.
		getDataList();
	}

	private void getDataList() {
		// The cast requires the page's context to be an Activity. An old dialog is dismissed only
		// while that activity is not finishing.
		if (progressDialog != null && !((Activity)getContext()).isFinishing()) {
			progressDialog.dismiss();
		}
		// The dialog is indeterminate and not cancelable, so the user cannot close it with the
		// back key or an outside touch; only a dismiss call closes it.
		progressDialog = ProgressDialog.show(getContext(), "", "正在获取联系人...", true, false);

		// The thread is started and not kept, so this page holds no handle to stop or join it.
		Thread t = new Thread(new LoadContactsTask(this));
		t.start();
	}

	
	@Override
	public void onRestore() {

	}

	@Override
	public void onClose() {

	}

	@Override
	public boolean onBack() {
		// Closes the loading dialog when leaving the page, so it does not stay on screen after the
		// page is gone.
		if (progressDialog != null && !((Activity)getContext()).isFinishing()) {
			progressDialog.dismiss();
		}
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	

}
