/*
 * Builds the view for one signed-up user: an oval avatar, a badge over the avatar's lower-left
 * area, and name and phone lines below. bindUser fills it from a UserInfo and does nothing when
 * the same object is bound again. The avatar comes from the page's imageCache, or else a download
 * starts whose AvatarLoadListener writes back into this view and that cache. The listener reads
 * avatarImage, userInfo and page directly.
 */
package com.gardenix.activitydetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo.UserInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

class SignUpUserView extends RelativeLayout {
	final AttendDetailView page;
	RoundedImageView avatarImage;
	TextView nameText;
	TextView phoneText;
	/**
	 * Last bound user. bindUser compares it by reference, and AvatarLoadListener checks its icon
	 * to drop downloads for a user no longer shown.
	 */
	UserInfo userInfo;
	private ImageView statusBadge;
	
	public SignUpUserView(AttendDetailView page, Context context) {
		super(context);
		this.page = page;
		initViews();
	}
	
	private void initViews() {
		avatarImage = new RoundedImageView(page.page.context);
		avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		avatarImage.setImageResource(R.drawable.head_icon);
		// The id lets the badge and the name text be positioned relative to the avatar.
		avatarImage.setId(7465);
		avatarImage.setOval(true);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(118), Utils.getRealPixel2(118));
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.setMargins(Utils.getRealPixel2(36), Utils.getRealPixel2(0), Utils.getRealPixel2(36), Utils.getRealPixel2(15));
		addView(avatarImage, layoutParams);
		
        statusBadge = new ImageView(page.page.context);
        statusBadge.setBackgroundResource(R.drawable.act_usertend_sign);
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(120), LayoutParams.WRAP_CONTENT);
		// Aligned to the avatar's bottom and left edges and hidden until bindUser decides whether
		// to show it.
		layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, avatarImage.getId());
		layoutParams1.addRule(RelativeLayout.ALIGN_LEFT, avatarImage.getId());
        statusBadge.setVisibility(View.GONE);
        addView(statusBadge, layoutParams1);
	
		nameText = new TextView(page.page.context);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
		nameText.setTextColor(0xff666666);
		nameText.setGravity(Gravity.CENTER);
		nameText.setId(87451);
		nameText.setEllipsize(TextUtils.TruncateAt.END);
		nameText.setSingleLine(true);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams2.addRule(RelativeLayout.BELOW, avatarImage.getId());
		layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(nameText, layoutParams2);
		
		phoneText = new TextView(page.page.context);
		phoneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
		phoneText.setTextColor(0xff666666);
		phoneText.setGravity(Gravity.CENTER);
		phoneText.setEllipsize(TextUtils.TruncateAt.END);
		phoneText.setSingleLine(true);
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams3.addRule(RelativeLayout.BELOW, nameText.getId());
		addView(phoneText, layoutParams3);
	}
	
	public void bindUser(UserInfo userInfo) {
		// A reference check: rebinding the same object does nothing even if its fields changed,
		// while a different object with equal content is bound again.
		if (this.userInfo != userInfo) {
			this.userInfo = userInfo;
			String name = userInfo.Name;
			// Names longer than four characters are cut, so a six-character name shows its first
			// four characters followed by "...".
			if(userInfo.Name.length() > 4)
				name = userInfo.Name.substring(0, 4) + "..."; 
			nameText.setText(name);
			phoneText.setText(userInfo.phoneNum);
			// Shown only for status 7, 8 or 10 and hidden otherwise, so a reused view never keeps
			// the previous user's badge.
			if (userInfo.status == 7 || userInfo.status == 8 || userInfo.status == 10) {
				statusBadge.setVisibility(View.VISIBLE);
			} else {
				statusBadge.setVisibility(View.GONE);
			}
			// On a cache hit the bitmap is set at once. On a miss, AvatarLoadListener later
			// applies the result only if userInfo.icon still matches.
			Bitmap icon = page.imageCache.get(userInfo.icon);
			if (icon != null) {
				avatarImage.setImageBitmap(icon);
			} else {
        		page.imgLoader.loadImage(avatarImage.hashCode(), userInfo.icon, Utils.getRealPixel2(118), new AvatarLoadListener(this));
			}
		}
	}
	
	/**
	 * Overrides the badge choice made in bindUser; the next bind of a different user recomputes
	 * it.
	 */
	public void setBadgeVisible(boolean visible) {
		statusBadge.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
