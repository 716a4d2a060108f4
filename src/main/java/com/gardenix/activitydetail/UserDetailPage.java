/*
 * Popup page showing one attendee over a dimmed backdrop, in a centered white card. The card has a
 * header reusing SignUpUserView for avatar, name and ID, four label-value rows (standard, buyNum,
 * phone, remark) and a bottom bar with message and call buttons. initViews builds the tree once,
 * and bindUserInfo then fills it and stores link and phone, which UserDetailClickListener reads on
 * click. Avatars come from the owning view's imageCache or are downloaded through its imageLoader.
 */
package com.gardenix.activitydetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg.OnDnImgCacheListener;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.R;

class UserDetailPage extends BasePage{
	private TextView standardText;
	private TextView buyNumText;
	private TextView phoneText;
	private TextView remarkText;
	/**
	 * Holds the close button's normal/pressed icon, not an avatar.
	 */
	private ImageView avatarView;
	RelativeLayout closeButton;
	RelativeLayout phoneLayout;
	RelativeLayout linkLayout;
	/**
	 * The white card that holds every visible control.
	 */
	LinearLayout contentLayout;
	/**
	 * Header reusing the grid's cell view; bindUserInfo fills its name, ID and avatar, and
	 * AvatarCacheListener sets the avatar later when it must be downloaded.
	 */
	SignUpUserView userItem;
	/**
	 * Set by bindUserInfo and read by UserDetailClickListener; null until bindUserInfo runs.
	 */
	Link link;
	String phone;
	final AttendDetailView outer;
	/**
	 * One instance shared by the backdrop, card, close button and both bar buttons.
	 */
	private View.OnClickListener clickListener = new UserDetailClickListener(this);
	
	/**
	 * Until bindUserInfo runs, the texts are empty and link and phone are null.
	 */
	public UserDetailPage(AttendDetailView attendDetailView, Context context) {
		super(context);
		outer = attendDetailView;
		initViews();
	}
	
	
	private void initViews() {
		// Semi-transparent black around the card; taps on this area close the popup.
		this.setBackgroundColor(0x99000000);	
		
		GradientDrawable cntLytBkDrawable = new GradientDrawable();
		// Rounded white card background, corner radius 10 scaled pixels.
		cntLytBkDrawable.setCornerRadius(Utils.getRealPixel2(10));
		cntLytBkDrawable.setColor(0xffffffff);
		
		contentLayout = new LinearLayout(outer.page.context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundDrawable(cntLytBkDrawable);
		// Fixed width of 630 scaled pixels, height from content, centered on the page.
		RelativeLayout.LayoutParams cntLytParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(630), LayoutParams.WRAP_CONTENT);
		cntLytParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(contentLayout, cntLytParams);
		
		RelativeLayout userInfoLayout = new RelativeLayout(outer.page.context);
		LinearLayout.LayoutParams userInfoParams = new LinearLayout.LayoutParams(-1, -2);
		userInfoParams.bottomMargin = Utils.getRealPixel2(55);
		contentLayout.addView(userInfoLayout, userInfoParams);
		
		// Restyled after creation; the casts below require that the cell view already gave
		// avatarImage and nameText RelativeLayout params, or they throw.
		userItem = new SignUpUserView(outer, outer.page.context);
		RelativeLayout.LayoutParams userItemParams = new RelativeLayout.LayoutParams(-2, -2);
		userItemParams.topMargin = Utils.getRealPixel2(80);
		userItem.nameText.setTextColor(0xff333333);
		userItem.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams)userItem.avatarImage.getLayoutParams();
		imgParams.bottomMargin = Utils.getRealPixel2(12);
		userItem.avatarImage.setLayoutParams(imgParams);
		userItem.phoneText.setTextColor(0xff666666);
		userItem.phoneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams)userItem.nameText.getLayoutParams();
		// A negative bottom margin pulls views laid out against the name's bottom 4 scaled pixels
		// closer.
		nameParams.bottomMargin = Utils.getRealPixel2(-4);
		userItem.nameText.setLayoutParams(nameParams);
		userInfoLayout.addView(userItem, userItemParams);
		
		// 100 by 100 scaled touch area at the header's right edge; the icon inside is inset 20
		// scaled pixels on each side.
		closeButton = new RelativeLayout(getContext());
		closeButton.setOnClickListener(clickListener);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		userInfoLayout.addView(closeButton, closeParams);
		
		avatarView = new ImageView(outer.page.context);
		StateListDrawable avatarSelector = Utils.newSelector(outer.page.context, R.drawable.act_userattend_closebt_normal, R.drawable.act_userattend_closebt_pressedl);
		avatarView.setBackgroundDrawable(avatarSelector);
		RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(-2, -2);
		avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		avatarParams.setMargins(Utils.getRealPixel2(20), Utils.getRealPixel2(20), Utils.getRealPixel2(20), Utils.getRealPixel2(20));
		closeButton.addView(avatarView, avatarParams);
		
		// Divider between the header and the detail rows.
		View dtlLine = new View(outer.page.context);
		dtlLine.setBackgroundColor(0xffdddddd);
		LinearLayout.LayoutParams dtlLineParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(1));
		contentLayout.addView(dtlLine, dtlLineParams);
		
		// Each label has an id so its value can sit RIGHT_OF it with ALIGN_TOP, and each next
		// label goes BELOW the previous one; the ids must differ from one another within this
		// layout.
		RelativeLayout detailLayout = new RelativeLayout(outer.page.context);
		detailLayout.setPadding(Utils.getRealPixel2(40), Utils.getRealPixel2(50), Utils.getRealPixel2(40), Utils.getRealPixel2(50));
		LinearLayout.LayoutParams dtlLytParams = new LinearLayout.LayoutParams(-1, -2);
		contentLayout.addView(detailLayout, dtlLytParams);
		
		TextView standardTitle = new TextView(outer.page.context);
		standardTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		standardTitle.setTextColor(0xff333333);
		RelativeLayout.LayoutParams stParams = new RelativeLayout.LayoutParams(-2, -2);
		stParams.bottomMargin = Utils.getRealPixel2(20);
		standardTitle.setId(7145);
		standardTitle.setText("规格:  ");
		detailLayout.addView(standardTitle, stParams);
		
		standardText = new TextView(outer.page.context);
		standardText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		standardText.setTextColor(0xff666666);
		RelativeLayout.LayoutParams sttParams = new RelativeLayout.LayoutParams(-2, -2);
		sttParams.addRule(RelativeLayout.RIGHT_OF, standardTitle.getId());
		sttParams.addRule(RelativeLayout.ALIGN_TOP, standardTitle.getId());
		detailLayout.addView(standardText, sttParams);
		
		TextView buyNumTitle = new TextView(outer.page.context);
		buyNumTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		buyNumTitle.setTextColor(0xff333333);
		RelativeLayout.LayoutParams bnParams = new RelativeLayout.LayoutParams(-2, -2);
		bnParams.addRule(RelativeLayout.BELOW, standardTitle.getId());
		bnParams.bottomMargin = Utils.getRealPixel2(20);
		buyNumTitle.setId(7245);
		buyNumTitle.setText("人数:  ");
		detailLayout.addView(buyNumTitle, bnParams);
		
		buyNumText = new TextView(outer.page.context);
		buyNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		buyNumText.setTextColor(0xff666666);
		RelativeLayout.LayoutParams bntParams = new RelativeLayout.LayoutParams(-2, -2);
		bntParams.addRule(RelativeLayout.RIGHT_OF, buyNumTitle.getId());
		bntParams.addRule(RelativeLayout.ALIGN_TOP, buyNumTitle.getId());
		detailLayout.addView(buyNumText, bntParams);
		
		TextView phoneTitle = new TextView(outer.page.context);
		phoneTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		phoneTitle.setTextColor(0xff333333);
		RelativeLayout.LayoutParams ptParams = new RelativeLayout.LayoutParams(-2, -2);
		ptParams.addRule(RelativeLayout.BELOW, buyNumTitle.getId());
		ptParams.bottomMargin = Utils.getRealPixel2(20);
		phoneTitle.setId(7345);
		phoneTitle.setText("电话:  ");
		detailLayout.addView(phoneTitle, ptParams);
		
		phoneText = new TextView(outer.page.context);
		phoneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		phoneText.setTextColor(0xff666666);
		RelativeLayout.LayoutParams pltParams = new RelativeLayout.LayoutParams(-2, -2);
		pltParams.addRule(RelativeLayout.RIGHT_OF, phoneTitle.getId());
		pltParams.addRule(RelativeLayout.ALIGN_TOP, phoneTitle.getId());
		detailLayout.addView(phoneText, pltParams);
		
		TextView remarkTitle = new TextView(outer.page.context);
		remarkTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		remarkTitle.setTextColor(0xff333333);
		RelativeLayout.LayoutParams rtParams = new RelativeLayout.LayoutParams(-2, -2);
		rtParams.addRule(RelativeLayout.BELOW, phoneTitle.getId());
		remarkTitle.setId(741245);
		remarkTitle.setText("备注:  ");
		detailLayout.addView(remarkTitle, rtParams);
		
		remarkText = new TextView(outer.page.context);
		remarkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		remarkText.setTextColor(0xff666666);
		RelativeLayout.LayoutParams rttParams = new RelativeLayout.LayoutParams(-2, -2);
		rttParams.addRule(RelativeLayout.RIGHT_OF, remarkTitle.getId());
		rttParams.addRule(RelativeLayout.ALIGN_TOP, remarkTitle.getId());
		detailLayout.addView(remarkText, rttParams);
		
		// Divider above the button bar.
		View line = new View(outer.page.context);
		line.setBackgroundColor(0xffe6e6e6);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(1));
		contentLayout.addView(line, lineParams);
		
		// Bar 100 scaled pixels tall, split into two equal halves by weight 1 each: message link
		// on the left, call button on the right.
		LinearLayout buttonLayout = new LinearLayout(outer.page.context);
		LinearLayout.LayoutParams btlParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(100));
		contentLayout.addView(buttonLayout, btlParams);
		
		linkLayout = new RelativeLayout(outer.page.context);
		linkLayout.setOnClickListener(clickListener);
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(-1, -1);
		llParams.weight = 1.0f;
		buttonLayout.addView(linkLayout, llParams);
		
		ImageView linkImage = new ImageView(outer.page.context);
		StateListDrawable llSelector = Utils.newSelector(outer.page.context, R.drawable.act_userattend_msg_normal, 
				R.drawable.act_userattend_msg_press);
			linkImage.setBackgroundDrawable(llSelector);
		RelativeLayout.LayoutParams linkImgParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(50), Utils.getRealPixel2(50));
		linkImgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		linkLayout.addView(linkImage, linkImgParams);
		
		// The call button sits in a frame filling the right half.
		FrameLayout pnFrame = new FrameLayout(outer.page.context);
		LinearLayout.LayoutParams pnFrParams = new LinearLayout.LayoutParams(-1, -1);
		pnFrParams.weight = 1.0f;
		buttonLayout.addView(pnFrame, pnFrParams);
		
		phoneLayout = new RelativeLayout(outer.page.context);
		phoneLayout.setOnClickListener(clickListener);
		// Red rounded background when idle, lighter red when pressed.
		GradientDrawable normal = new GradientDrawable();
		normal.setCornerRadius(Utils.getRealPixel2(10));
		normal.setColor(0xffff6a6a);
        
        GradientDrawable pressed = new GradientDrawable();
        pressed.setCornerRadius(Utils.getRealPixel2(10));
        pressed.setColor(0xffffb4b6);
        
        phoneLayout.setBackgroundDrawable(Utils.newSelector(outer.page.context, normal, pressed));
		// 108 tall with top and left margins of -8, so it spans from 8 above the bar down to its
		// bottom (-8 + 108 = 100) and reaches 8 into the left half.
		FrameLayout.LayoutParams plParams = new FrameLayout.LayoutParams(-1, Utils.getRealPixel2(108));
		plParams.setMargins(Utils.getRealPixel2(-8), Utils.getRealPixel2(-8), 0, 0);
		pnFrame.addView(phoneLayout, plParams);
		
		ImageView phoneImage = new ImageView(outer.page.context);
		StateListDrawable plSel = Utils.newSelector(outer.page.context, R.drawable.act_userattend_call_normal, R.drawable.act_userattend_call_pressedl);
		phoneImage.setBackgroundDrawable(plSel);
		RelativeLayout.LayoutParams pnParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(50), Utils.getRealPixel2(50));
		pnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		phoneLayout.addView(phoneImage, pnParams);
		
		setOnClickListener(clickListener);
		// The card takes the listener too, so a tap on it is consumed there instead of passing to
		// the backdrop and closing the popup.
		contentLayout.setOnClickListener(clickListener);
	}


	/**
	 * The avatar comes from the view's memory cache by icon URL. On a miss it is downloaded at 118
	 * scaled pixels, and AvatarCacheListener caches and shows it when done. Link and phone are
	 * kept for the click handler.
	 */
	public void bindUserInfo(PageDataInfo.UserInfo userInfo) {
		// The header's second line shows the user ID, e.g. "ID:1024"; the phone number goes in the
		// detail rows.
		userItem.phoneText.setText("ID:" + userInfo.userId);
		userItem.nameText.setText(userInfo.Name);
		Bitmap avatar = outer.imageCache.get(userInfo.icon);
		if(avatar != null)
			userItem.avatarImage.setImageBitmap(avatar);
		
		else{
			OnDnImgCacheListener doImgCacheListener = new AvatarCacheListener(this, userInfo);
			outer.imageLoader.dnImg(userInfo.icon, Utils.getRealPixel2(118), doImgCacheListener);
			
		}
		standardText.setText(userInfo.standard);
		buyNumText.setText(userInfo.buyNum);
		phoneText.setText(userInfo.phoneNum);
		remarkText.setText(userInfo.remark);
		link = userInfo.mLink;
		phone = userInfo.phoneNum;
	}
	
	
}
