/*
 * Builds a seller's profile page entirely in code, then fills it from a HomePageInfo that a
 * background HomePageInfoLoader thread fetches. The constructor runs initPid once, which lays out
 * a fixed title bar, a hidden bottom edit bar and a scroll view. The scroll view's content column
 * holds the avatar, seller details, credit, intro and level rows, and three containers that are
 * rebuilt from list data. setPageInfo writes texts, switches rows between visible and gone, and
 * starts image downloads through one shared DnImg whose listeners are handed this page. onClose
 * unregisters the event listener and stops every pending download.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo.HomePageGoodsItemInfo;
import com.gardenix.common.serverapi.PageDataInfo.HomePageInfo;
import com.gardenix.common.serverapi.PageDataInfo.Property;
import com.gardenix.common.serverapi.PageDataInfo.TextIntroCtro;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.ctrls.ReboundScrollView;
import com.gardenix.ctrls.StarBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.Configure;

import java.util.ArrayList;
import com.gardenix.yyseller.R;

public class HomePage extends BasePage{
	private final String pageId = "1250004";
	
	private LineEdgingButton sellerTypeButton ;
	private TextView titleText, locationText, showIdText;
	private TextView introText;
	private View introDivider;
	
	private StarBar starBar;
	private TextView commentTitleText;
	private TextView tradeNumValueText, tradeNumKeyText;
	
	ReboundScrollView scrollView;
	ImageButton backButton;
	ImageButton shareButton;
	
	RelativeLayout sellerLevelLayout;
	
	StatusTips statusTips;
	private RelativeLayout editBar;
	TextView editButton;
	
	/**
	 * Registered with Event at the end of initPid and removed again in onClose, so it only
	 * receives events while the page is open.
	 */
	private OnEventListener eventListener = new HomePageEventListener(this);
	
	private LinearLayout contentLayout;
	
	/**
	 * The info most recently passed to setPageInfo, null until then; loadBgImage compares URLs
	 * against it and the share-button check reads it.
	 */
	HomePageInfo pageInfo;
	private LinearLayout propertyLayout, goodsLayout;
	private LinearLayout professionLayout;
	
	ImageView bgImage;
	RoundedImageView avatarImage;
	RoundedImageView levelBadgeImage;
	RelativeLayout creditLayout;
	ImageView creditIcon;
	private TextView creditText, creditMoreText;
	RelativeLayout introEntryLayout;
	/**
	 * When true, both getPageInfo and requestPageInfo return without starting a loader thread.
	 */
	boolean loaded;
	
	/**
	 * Attached to every profession row; each row's tag is its own TextIntroCtro, so the listener
	 * gets the clicked item through the view it receives.
	 */
	private View.OnClickListener itemClickListener = new HomePageIntroClickListener(this);
	
	/**
	 * Creates the whole view tree once; the order matters because RelativeLayout rules refer to
	 * ids that must already be set on siblings (title bar 1, edit bar 3). It finishes by
	 * requesting data, which needs statusTips to exist, and then registering for events.
	 */
	private void initPid(Context context){
		this.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams rlp;
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout titleBar = new RelativeLayout(context);
		// The scroll view's BELOW rule refers to this id, which keeps the scrolling area under the
		// title bar.
		titleBar.setId(1);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		
		View title_background = new View(context);
		title_background.setBackgroundResource(R.drawable.framework_topbar_bg);
		titleBar.addView(title_background, rlp);
		
		this.addView(titleBar, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		titleText.setTextColor(0xff333333);
		// Caps the title at two fifths of the screen width so it fits between the back and share
		// buttons; on a 1080 px screen the cap is 432 px, and longer titles end in an ellipsis.
		titleText.setMaxWidth(Utils.getScreenW()*2/5);
		titleText.setSingleLine();
		titleText.setEllipsize(TruncateAt.END);
		titleBar.addView(titleText, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.service_detail_on_bottom_back_normal, R.drawable.service_detail_on_bottom_back_press);
		// One listener serves back, share, edit and the credit, intro and level rows, so it has to
		// tell the clicks apart by the view it is given.
		backButton.setOnClickListener(buttonClickListener);
		titleBar.addView(backButton,rlp);
		
		rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		shareButton = new ImageButton(getContext());
		shareButton.setButtonImage(R.drawable.service_detail_on_btm_share_normal, R.drawable.service_detail_on_btm_share_hover);
		shareButton.setOnClickListener(buttonClickListener);
		titleBar.addView(shareButton, rlp);
		
		// Docked at the bottom and gone until setPageInfo finds that the page belongs to the
		// logged-in user.
		rlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(110));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		editBar = new RelativeLayout(context);
		editBar.setBackgroundColor(Color.WHITE);
		editBar.setId(3);
		editBar.setVisibility(View.GONE);
		this.addView(editBar, rlp);
		
		// A one-pixel translucent line along the top edge separates the bar from the scrolling
		// content above it.
		rlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP); 
		View line = new View(context);
		line.setBackgroundColor(0x26000000);
		editBar.addView(line, rlp);
		
		//edit button
		GradientDrawable gdNormal = new GradientDrawable();
		// Two rounded fills, dark for the normal state and grey for the pressed state, which
		// newSelector combines into the button's state background.
		gdNormal.setColor(0xff333333);
		gdNormal.setCornerRadius(Utils.getRealPixel2(10));
		GradientDrawable gdPress = new GradientDrawable();
		gdPress.setColor(0xffaaaaaa);
		gdPress.setCornerRadius(Utils.getRealPixel2(10));
		rlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(80));
		rlp.leftMargin = Utils.getRealPixel2(30);
		rlp.rightMargin = Utils.getRealPixel2(30);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		editButton = new TextView(context);
		editButton.setBackgroundDrawable(Utils.newSelector(context, gdNormal, gdPress, gdNormal, gdPress));
		editButton.setOnClickListener(buttonClickListener);
		editButton.setText("编辑我的资料");
		editButton.setGravity(Gravity.CENTER);
		editButton.setTextColor(Color.WHITE);
		editButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
		editBar.addView(editButton, rlp);
		
		// The scroll area fills the space between the title bar (id 1) and the edit bar (id 3).
		rlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rlp.addRule(RelativeLayout.BELOW, titleBar.getId());
		rlp.addRule(RelativeLayout.ABOVE, editBar.getId());
		scrollView = new ReboundScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		this.addView(scrollView, rlp);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		RelativeLayout scrollViewContainer = new RelativeLayout(context);
		scrollView.addView(scrollViewContainer,rlp);
		
		// The backdrop is 300 design px tall, but contentLayout starts at 240. The top 60 px of
		// the 124 px avatar therefore overlaps the bottom of the image.
		rlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(300));
		bgImage = new ImageView(context);
		bgImage.setBackgroundColor(0xffebebeb);
		bgImage.setScaleType(ScaleType.CENTER_CROP);
		scrollViewContainer.addView(bgImage, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rlp.topMargin = Utils.getRealPixel2(240);
		contentLayout = new LinearLayout(context);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollViewContainer.addView(contentLayout, rlp);
		
		LinearLayout.LayoutParams llp;
		// 124 px square, the same size that loadAvatar asks the downloader for.
		llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(124), Utils.getRealPixel2(124));
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		RelativeLayout avatarContainer = new RelativeLayout(context);
		contentLayout.addView(avatarContainer,llp);
		
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		avatarImage = new RoundedImageView(context);
		avatarImage.setScaleType(ScaleType.CENTER_CROP);
		avatarImage.setCornerRadius(Utils.getRealPixel2(10));
		avatarImage.setBorderWidth(Utils.getRealPixel2(4));
		avatarImage.setBorderColor(Color.WHITE);
		avatarImage.setMutateBackground(true);
		avatarImage.setBackgroundColor(0xffebebeb);
		avatarImage.setOval(true);
		avatarContainer.addView(avatarImage, rlp);
		// The id is set before the badge rules below use it. RelativeLayout looks ids up among
		// siblings only, so reusing 1 here does not clash with the title bar in the outer layout.
		avatarImage.setId(1);
		
		// A 42 px badge pinned to the avatar's bottom-right corner by aligning both its right and
		// bottom edges to the avatar.
		rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(42), Utils.getRealPixel2(42));
		rlp.addRule(RelativeLayout.ALIGN_RIGHT, avatarImage.getId());
		rlp.addRule(RelativeLayout.ALIGN_BOTTOM, avatarImage.getId());
		levelBadgeImage = new RoundedImageView(context);
		levelBadgeImage.setScaleType(ScaleType.CENTER_CROP);
		levelBadgeImage.setCornerRadius(Utils.getRealPixel2(10));
		levelBadgeImage.setBorderWidth(2.0f);
		levelBadgeImage.setBorderColor(Color.WHITE);
		levelBadgeImage.setMutateBackground(true);
		levelBadgeImage.setOval(true);
		levelBadgeImage.setBackgroundColor(0xffebebeb);
		avatarContainer.addView(levelBadgeImage, rlp);
		
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(20);
		llp.bottomMargin = Utils.getRealPixel2(25);
		
		LinearLayout sellerInfoContainer = new LinearLayout(context);
		sellerInfoContainer.setOrientation(LinearLayout.VERTICAL);
		sellerInfoContainer.setGravity(Gravity.CENTER);
		contentLayout.addView(sellerInfoContainer,llp);
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(38));
		llp.bottomMargin = Utils.getRealPixel2(20);
		// The text and orange colors set here are only defaults; setPageInfo replaces the text or
		// hides the button, and picks colors by sellerType.
		sellerTypeButton = new LineEdgingButton(context);
		sellerTypeButton.setText("个人商家");
		sellerTypeButton.setTextSize(11.0f);
		sellerTypeButton.setLineWitdth(2);
		sellerTypeButton.setRadius(Utils.getRealPixel2(25));
		sellerTypeButton.setTextLeftRightPadding(Utils.getRealPixel2(18));
		sellerTypeButton.setTextColor(0xffffab35, 0xffffab35);
		sellerTypeButton.setInsideColor(0xfffdf6e8, 0xfffdf6e8);
		sellerTypeButton.setLineColor(0xfffeae3e, 0xfffeae3e);
		sellerInfoContainer.addView(sellerTypeButton,llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout infoTextContainer = new LinearLayout(context);
		infoTextContainer.setGravity(Gravity.CENTER_VERTICAL);
		sellerInfoContainer.addView(infoTextContainer,llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout infoTextContainer1 = new LinearLayout(context);
		infoTextContainer1.setOrientation(LinearLayout.VERTICAL);
		infoTextContainer1.setGravity(Gravity.CENTER_HORIZONTAL);
		infoTextContainer.addView(infoTextContainer1,llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		showIdText = new TextView(context);
		showIdText.setTextColor(0xff333333);
		showIdText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		infoTextContainer1.addView(showIdText,llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(15);
		locationText = new TextView(context);
		locationText.setTextColor(0xff333333);
		locationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		infoTextContainer1.addView(locationText,llp);
		
		//credit layout
		llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
		// The credit row is shown only when setPageInfo receives a non-empty creditStr; otherwise
		// it is gone.
		creditLayout = new RelativeLayout(context);
		creditLayout.setBackgroundDrawable(Utils.newSelector(getContext(), R.color.item_bg_normal, R.color.item_bg_pressed));
		creditLayout.setOnClickListener(buttonClickListener);
		contentLayout.addView(creditLayout,llp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(1));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		View line1 = new View(getContext());
		line1.setBackgroundColor(getResources().getColor(R.color.divider));
		creditLayout.addView(line1, rlp);
		
		rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(32), Utils.getRealPixel2(32));
		rlp.leftMargin = Utils.getRealPixel2(30);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		creditIcon = new ImageView(context);
		creditIcon.setScaleType(ScaleType.CENTER_CROP);
		creditLayout.addView(creditIcon,rlp);
		creditIcon.setId(2);
		
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = Utils.getRealPixel2(8);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.RIGHT_OF, creditIcon.getId());
		creditText = new TextView(context);
		creditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		creditText.setTextColor(0xFF333333);
		creditText.setText("芝麻信用良好");
		creditLayout.addView(creditText,rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.rightMargin = Utils.getRealPixel2(28);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView arrowIcon = new ImageView(context);
		arrowIcon.setImageResource(R.drawable.framework_arrow_right_gray);
		// creditMoreText's LEFT_OF rule uses this id, so the "more" label sits just left of the
		// arrow.
		arrowIcon.setId(1);
		creditLayout.addView(arrowIcon,rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.rightMargin = Utils.getRealPixel2(15);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.LEFT_OF,arrowIcon.getId());
		creditMoreText = new TextView(context);
		creditMoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		creditMoreText.setText("查看分数");
		creditMoreText.setTextColor(0xFFAAAAAA);
		creditLayout.addView(creditMoreText,rlp);
		
		// A 20 px block in the page background color, used as a gap between sections here and in
		// the fill methods.
		llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(20));
		View blank = new View(getContext());
		blank.setBackgroundColor(getResources().getColor(R.color.page_bg));
		contentLayout.addView(blank, llp);
		
		//introEntryLayout
		llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
		// Its labels are fixed text; setPageInfo never changes this row, and clicks on it go to
		// buttonClickListener.
		introEntryLayout = new RelativeLayout(context);
		introEntryLayout.setBackgroundDrawable(Utils.newSelector(getContext(), R.color.item_bg_normal, R.color.item_bg_pressed));
		introEntryLayout.setOnClickListener(buttonClickListener);
		contentLayout.addView(introEntryLayout,llp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = Utils.getRealPixel2(28);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		TextView titleText1 = new TextView(context);
		titleText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		titleText1.setTextColor(0xFF333333);
		titleText1.setText("个人介绍");
		introEntryLayout.addView(titleText1,rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.rightMargin = Utils.getRealPixel2(28);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView arrowIcon1 = new ImageView(context);
		arrowIcon1.setImageResource(R.drawable.framework_arrow_right_gray);
		arrowIcon1.setId(1);
		introEntryLayout.addView(arrowIcon1,rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.rightMargin = Utils.getRealPixel2(20);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.LEFT_OF,arrowIcon1.getId());
		TextView textView2 = new TextView(context);
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		textView2.setText("查看详细介绍");
		textView2.setTextColor(0xFFAAAAAA);
		introEntryLayout.addView(textView2,rlp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		View gap = new View(getContext());
		gap.setBackgroundColor(getResources().getColor(R.color.divider));
		contentLayout.addView(gap, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(25);
		llp.leftMargin = Utils.getRealPixel2(30);
		llp.rightMargin = Utils.getRealPixel2(30);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		// Shows at most five lines and ends longer text with an ellipsis; setPageInfo hides it and
		// its divider when intro is null or empty.
		introText = new TextView(context);
		introText.setTextColor(0xFF333333);
		introText.setMaxLines(5);
		introText.setEllipsize(TruncateAt.END);
		// Adds 5.5 px between lines and keeps the multiplier at 1.
		introText.setLineSpacing(5.5f, 1.0f);
		introText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		contentLayout.addView(introText,llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
		llp.topMargin = Utils.getRealPixel2(25);
		introDivider = new View(getContext());
		introDivider.setBackgroundColor(getResources().getColor(R.color.divider));
		contentLayout.addView(introDivider, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
		// Holds the comment title, a star bar and the trade-count pair. They are filled only when
		// the info carries an mSellerLevel.
		sellerLevelLayout = new RelativeLayout(context);
		sellerLevelLayout.setBackgroundDrawable(Utils.newSelector(getContext(), R.color.item_bg_normal, R.color.item_bg_pressed));
		sellerLevelLayout.setOnClickListener(buttonClickListener);
		contentLayout.addView(sellerLevelLayout,llp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = Utils.getRealPixel2(28);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		commentTitleText = new TextView(context);
		commentTitleText.setId(1);
		commentTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		commentTitleText.setTextColor(0xFF333333);
		sellerLevelLayout.addView(commentTitleText,rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = Utils.getRealPixel2(20);
		rlp.addRule(RelativeLayout.RIGHT_OF, commentTitleText.getId());
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		starBar = new StarBar(context, 1);
		sellerLevelLayout.addView(starBar, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.rightMargin = Utils.getRealPixel2(28);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		
		ImageView arrowIcon2 = new ImageView(context);
		arrowIcon2.setImageResource(R.drawable.framework_arrow_right_gray);
		arrowIcon2.setId(2);
		sellerLevelLayout.addView(arrowIcon2,rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.rightMargin = Utils.getRealPixel2(20);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.LEFT_OF,arrowIcon2.getId());
		// Groups the key and value texts so the pair sits left of the arrow as one unit; the
		// value's RIGHT_OF rule relies on the key's id 1111.
		RelativeLayout viewG = new RelativeLayout(context);
		sellerLevelLayout.addView(viewG,rlp);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		tradeNumKeyText = new TextView(context);
		tradeNumKeyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		tradeNumKeyText.setTextColor(0xFFAAAAAA);
		tradeNumKeyText.setId(1111);
		viewG.addView(tradeNumKeyText,rlp);
		
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.RIGHT_OF, tradeNumKeyText.getId());
		tradeNumValueText = new TextView(context);
		tradeNumValueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		tradeNumValueText.setTextColor(0xFFFF6A6E);
		viewG.addView(tradeNumValueText,rlp);
		
		//profession
		llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The profession, property and goods containers are added empty in this fixed order. Their
		// fill methods clear them and rebuild them on each call.
		professionLayout = new LinearLayout(context);
		professionLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		professionLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(professionLayout,llp);
		//property
		llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		propertyLayout = new LinearLayout(context);
		propertyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		propertyLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(propertyLayout,llp);
		//goods
		llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		goodsLayout = new LinearLayout(context);
		goodsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		goodsLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(goodsLayout,llp);
		// Leaves a trailing gap after the goods container at the end of the column.
		addDividerView();
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Centered over the whole page and added after every other child, so it draws on top of
		// them.
		statusTips = new StatusTips(context);
		this.addView(statusTips,rlp);
		
		// Both listeners are given this page.
		statusTips.setOnRetryListener(new HomePageRetryListener(this));
		statusTips.setOnVisibleChangeListener(new HomePageVisibleListener(this));
		
		// Clears this help flag if it is currently set.
		if(Configure.queryHelpFlag("3.2_home_guide")){
			Configure.clearHelpFlag("3.2_home_guide");
		}
		
		// Must come after statusTips is created, because getPageInfo calls showLoading on it.
		getPageInfo();
		Event.addListener(eventListener);
	}

	/**
	 * Appends a 20 px page-background gap to the end of contentLayout.
	 */
	private void addDividerView(){
		final int height = Utils.getRealPixel2(20);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		View view = new View(getContext());
		view.setBackgroundColor(getResources().getColor(R.color.page_bg));
		contentLayout.addView(view, llp);
	}
	
	/**
	 * All layout is built during construction, so every view field is non-null once the
	 * constructor returns.
	 */
	public HomePage(Context context) {
		super(context);
		initPid(context);
	}
	
	int imageWidth = Utils.getRealPixel2(320);
	int imageHeight = Utils.getRealPixel2(320);
	/**
	 * Shared by all four image loaders; onClose calls stopAll on it to cancel whatever downloads
	 * are still pending.
	 */
	DnImg imageLoader = new DnImg();
	/**
	 * Ignores a null URL. The requested size is 200 unless the URL equals pageInfo.bgImg, and then
	 * it is the screen width, for example 1080.
	 */
	private void loadBgImage(String url){
		if(url == null)
			return;
		int size = 200;
		if(pageInfo != null && url.equals(pageInfo.bgImg))
			size = Utils.getScreenW();
		imageLoader.dnImg(url, size, new HomePageBackgroundImageListener(this));
	}
	
	/**
	 * Requests the avatar at 124 px, matching the avatar container.
	 */
	private void loadAvatar(String url){
		if(url == null)
			return;
		imageLoader.dnImg(url, Utils.getRealPixel2(124), new HomeIconCacheListener(this));
	}
	/**
	 * Requests 38 px for the level icon, which is shown in the 42 px badge view.
	 */
	private void loadLevelIcon(String url){
		if(url == null)
			return;
		imageLoader.dnImg(url, Utils.getRealPixel2(38), new HomePageLevelIconListener(this));
	}
	/**
	 * Requests 32 px, matching the credit icon view.
	 */
	private void loadCreditIcon(String url){
		if(url == null)
			return;
		imageLoader.dnImg(url, Utils.getRealPixel2(32), new CreditIconCacheListener(this));
	}
	
	
	/**
	 * Shows the loading tip and then starts a new loader thread, unless loaded is set.
	 */
	final void getPageInfo(){
		if(loaded)
			return;
		statusTips.showLoading();
		new Thread(new HomePageInfoLoader(this)).start();
	}
	
	/**
	 * Touches views, so it must run on the UI thread. A null info is ignored and leaves the page
	 * unchanged.
	 */
	final void setPageInfo(HomePageInfo info){
		if(info == null)
			return;
		// pageInfo is stored before loadBgImage runs, so info.bgImg matches there and is requested
		// at full screen width.
		pageInfo = info;
		titleText.setText(info.title);
		loadBgImage(info.bgImg);
		loadAvatar(info.icon);
		loadLevelIcon(info.levelIcon);
		
		locationText.setText(info.location);
		showIdText.setText(info.showId);
		
		// An empty creditStr counts as absent: "" hides the row just as null does.
		if (info.creditStr != null
				&& info.creditStr.length() > 0) {
			this.creditLayout.setVisibility(View.VISIBLE);
			this.creditText.setText(info.creditStr);
			creditMoreText.setText(info.creditMore);
			loadCreditIcon(info.creditIcon);			
		}else{
			this.creditLayout.setVisibility(View.GONE);
		}
		introText.setText(info.intro);
		
		// TextUtils.isEmpty treats null and "" alike, so both the text and its divider disappear
		// in either case.
		introText.setVisibility(TextUtils.isEmpty(info.intro) ? View.GONE : View.VISIBLE);
		introDivider.setVisibility(TextUtils.isEmpty(info.intro) ? View.GONE : View.VISIBLE);
		// When mSellerLevel is null the level row keeps its previous contents, which are blank on
		// the first fill.
		if(null != info.mSellerLevel){
			starBar.setStarNum(info.mSellerLevel.startNum);
			commentTitleText.setText(info.mSellerLevel.commentTilte);
			tradeNumKeyText.setText(info.mSellerLevel.tradeNum.key);
			tradeNumValueText.setText(info.mSellerLevel.tradeNum.value);
		}
		
		// The edit bar is shown only when the page's userId equals the logged-in uid.
		editBar.setVisibility(info.userId.equals(Configure.getLoginUid())? View.VISIBLE : View.GONE);
		
		// Unlike professions, an empty or null property or goods list below leaves that container
		// untouched and visible.
		if(null != info.professionItems && info.professionItems.size() > 0){
			professionLayout.setVisibility(View.VISIBLE);
			fillProfessionItems(info.professionItems);
		}else{
			professionLayout.setVisibility(View.GONE);
		}
		
		if (null != info.mPropertys && info.mPropertys.size() > 0) {
			fillPropertyItems(info.mPropertys);
		}	
		
		if(null != info.mGoodsItems && info.mGoodsItems.size() > 0){
			fillGoodsItems(info.mGoodsItems);
		}
		// The share button is visible only when the info carries share data.
		shareButton.setVisibility(pageInfo.mShareInfo != null ? View.VISIBLE : View.GONE);
		
		if(info.sellerTypeStr != null && info.sellerTypeStr.length() > 0){
			sellerTypeButton.setText(info.sellerTypeStr);
			sellerTypeButton.setVisibility(View.VISIBLE);
		}else{
			sellerTypeButton.setVisibility(View.GONE);
		}
		// Seller type "1" gets the orange palette, the same as the initial one. Any other value,
		// null included, gets the red palette.
		if( info.sellerType != null && info.sellerType.equals("1")){
			sellerTypeButton.setTextColor(0xffffab35, 0xffffab35);
			sellerTypeButton.setInsideColor(0xfffdf6e8, 0xfffdf6e8);
			sellerTypeButton.setLineColor(0xfffeae3e, 0xfffeae3e);
		}else{
			sellerTypeButton.setTextColor(0xffff6a6e, 0xffff6a6e);
			sellerTypeButton.setInsideColor(0xfffce9e2, 0xfffce9e2);
			sellerTypeButton.setLineColor(0xfffe8182, 0xfffe8182);
		}
	}

	/**
	 * Rebuilds the profession section: a gap, then a header and a line when the list is non-empty,
	 * then one row per item. With 3 items that is gap, header, line and 3 rows, with the third
	 * row's divider hidden.
	 */
	private void fillProfessionItems(ArrayList<TextIntroCtro> professionItems){
		professionLayout.removeAllViews();
		LinearLayout.LayoutParams llp;
		llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(20));
		View blank = new View(getContext());
		blank.setBackgroundColor(getResources().getColor(R.color.page_bg));
		professionLayout.addView(blank, llp);
		
		if(professionItems != null){
			llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			if(professionItems.size() > 0){
				// The header row is 90 px tall, the same height as each item row below it.
				llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
				TextView textView = new TextView(getContext());
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
				textView.setTextColor(0xFF333333);
				textView.setText("我的职业");
				textView.setPadding(Utils.getRealPixel2(28), 0, 0, 0);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				professionLayout.addView(textView,llp);
				
				llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
				View line = new View(getContext());
				line.setBackgroundColor(getResources().getColor(R.color.divider));
				professionLayout.addView(line,llp);
			}
			for(int i = 0;i < professionItems.size(); i++){
				llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
				MainBusinessRow row = new MainBusinessRow(this, getContext());
				row.bindIntro(professionItems.get(i));
				// The tag carries the item to itemClickListener.
				row.setTag(professionItems.get(i));
				if(i == professionItems.size() - 1){
					row.setDividerVisible(false);
				}
				professionLayout.addView(row, llp);
				row.setOnClickListener(itemClickListener);
			}
		}
	}
	
	/**
	 * Rebuilds the property section as a gap followed by one card per property. The first card is
	 * bound with false and made visible; every later card gets true and is not made visible. With
	 * 3 properties, only card 0 gets setVisible(true).
	 */
	private void fillPropertyItems(ArrayList<Property> propertys) {
		propertyLayout.removeAllViews();
		if (propertys != null) {
			LinearLayout.LayoutParams llp;
			// add blank view
			if (propertys != null && propertys.size() > 0) {
				llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(20));
				View blank = new View(getContext());
				blank.setBackgroundColor(getResources().getColor(R.color.page_bg));
				propertyLayout.addView(blank, llp);
			}
			for (int i = 0; i < propertys.size(); ++i) {
				llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				PropertyCardView card = new PropertyCardView(this, getContext());
				card.bindProperty(propertys.get(i), i != 0);
				card.setVisible(i == 0);
				propertyLayout.addView(card, llp);
			}
		}
	}
	
	/**
	 * Adds one gap and one section per group whose goods list is non-empty. Null groups and empty
	 * groups are skipped: for [2 goods, empty, null], only one section is added.
	 */
	private void fillGoodsItems(ArrayList<HomePageGoodsItemInfo> goodsItems){
		goodsLayout.removeAllViews();
		if(null != goodsItems){
			LinearLayout.LayoutParams llp;
			for(HomePageGoodsItemInfo goodsInfo : goodsItems){
				if(goodsInfo != null && goodsInfo.mGoods != null && goodsInfo.mGoods.size() > 0){
					llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(20));
					View blank = new View(getContext());
					blank.setBackgroundColor(getResources().getColor(R.color.page_bg));
					goodsLayout.addView(blank, llp);
					
					llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					GoodsSectionView goodsSection = new GoodsSectionView(this, getContext());
					goodsSection.bindGoods(goodsInfo);
					goodsLayout.addView(goodsSection, llp);
				}
			}
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener is already set when
	 * initPid uses it, even though it is declared here.
	 */
	private View.OnClickListener buttonClickListener = new HomePageClickListener(this);
	
	/**
	 * Unregisters the event listener and cancels pending downloads before the base class closes
	 * the page.
	 */
	@Override
	public void onClose() {
		Event.removeListener(eventListener);
		imageLoader.stopAll();
		
		super.onClose();
	}
	
	/**
	 * Adds nothing to the base behaviour.
	 */
	@Override
	public void onStart(){
		super.onStart();
	}
	
	/**
	 * Same guard and loader as getPageInfo, but it does not show the loading tip first.
	 */
	final void requestPageInfo(){
		if(loaded)
			return;
		new Thread(new HomePageInfoLoader(this)).start();
	}
	
}
