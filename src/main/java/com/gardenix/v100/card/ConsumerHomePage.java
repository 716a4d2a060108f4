/*
 * Builds a buyer's profile page entirely in code and fills it from a
 * PageDataInfo.BuyerHomePageInfo. Every constructor calls initPid, which lays out a fixed title
 * bar, a scrolling column of header, introduction, transaction and album sections, and a centred
 * StatusTips overlay. setParams and setConsumerId lead to loadData, which settles the buyer id,
 * shows the loading tips on a first load and starts a BuyerHomePageLoader on a new thread.
 * setPageInfo then writes the result into the views and requests the avatar, points icon and album
 * thumbnails through the one shared DnImg loader, whose pending work onClose stops.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.ctrls.StarBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.yyseller.Configure;

import java.util.ArrayList;
import java.util.HashMap;
import com.gardenix.yyseller.R;

public class ConsumerHomePage
  extends BasePage
{
  /**
   * Single DnImg instance for every image request on this page (avatar, points icon, thumbnails),
   * which is why one stopAll call in onClose covers them all.
   */
  private DnImg imageLoader;
  /**
   * Shown by setPageInfo as "ID: " plus this value; loadData sets it, replacing null with the
   * logged-in uid, and setParams also writes it before calling loadData.
   */
  String buyerId;
  /**
   * When true, loadData returns at once without touching the id, the status tips or the loader.
   */
  private boolean requesting;
  /**
   * Last data applied by setPageInfo; while it is null, loadData treats a request as a first load
   * and hides the content behind the loading tips.
   */
  PageDataInfo.BuyerHomePageInfo pageInfo;
  /**
   * Scratch layout params reassigned before each addView in initPid and showPhotos; every
   * assignment creates a new object, so views added earlier keep their own params.
   */
  private RelativeLayout.LayoutParams relativeParams;
  private LinearLayout.LayoutParams linearParams;
  /**
   * One listener instance shared by the back button, the chat button and the comment row.
   */
  private View.OnClickListener clickListener = new ConsumerHomePageClickListener(this);
  ScrollView scrollView;
  StatusTips statusTips;
  RelativeLayout placeholderLayout;
  RelativeLayout footerLayout;
  ImageButton backButton;
  private TextView titleView;
  RoundedImageView avatarView;
  private TextView idView;
  ImageView pointsIconView;
  private TextView locationView;
  private TextView introTitleView;
  private TextView introView;
  private TextView consumeTitleView;
  private TextView dealCountLabel;
  private TextView dealCountView;
  private TextView dealAmountLabel;
  private TextView dealAmountView;
  private TextView commentTitleView;
  private TextView detailView;
  LinearLayout photoGrid;
  LineEdgingButton chatButton;
  private StarBar starBar;
  private RelativeLayout titleBar;
  RelativeLayout commentRow;
  private TextView albumTitleView;
  private RelativeLayout nameRow;
  private LinearLayout contentColumn;
  private LinearLayout transactionSection;
  private LinearLayout albumSection;
  private RelativeLayout introContainer;
  /**
   * Attached to every album thumbnail; each thumbnail's tag holds its ImageStore.ImageInfo.
   */
  private View.OnClickListener photoClickListener = new ConsumerHomeImageClickListener(this);
  
  /**
   * Each constructor creates the image loader and then runs initPid, so all view fields are set
   * before construction returns.
   */
  public ConsumerHomePage(Context paramContext)
  {
    super(paramContext);
    imageLoader = new DnImg();
    
    initPid(paramContext);
  }
  
  public ConsumerHomePage(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    imageLoader = new DnImg();
    
    initPid(paramContext);
  }
  
  public ConsumerHomePage(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    imageLoader = new DnImg();
    
    initPid(paramContext);
  }
  
  /**
   * Builds the view tree top to bottom. Layout rule, orientation, gravity and visibility arguments
   * are Android constants (for example 3 BELOW, 9 ALIGN_PARENT_LEFT, 15 CENTER_VERTICAL, 1
   * VERTICAL, 8 GONE), -1 and -2 are MATCH_PARENT and WRAP_CONTENT, text sizes use unit 1 (dip),
   * and pixel sizes pass through Utils.getRealPixel2. Views that siblings are positioned against
   * get explicit ids, because RelativeLayout rules refer to siblings by id.
   */
  private void initPid(Context paramContext)
  {
    setBackgroundColor(getResources().getColor(R.color.page_bg));
    
    // Full-width title bar 100 scaled pixels tall; its id 1 is what lets the scroll view be placed
    // BELOW it.
    relativeParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
    titleBar = new RelativeLayout(paramContext);
    titleBar.setBackgroundResource(R.drawable.framework_topbar_bg);
    titleBar.setId(1);
    addView(titleBar, relativeParams);
    
    relativeParams = new RelativeLayout.LayoutParams(-2, -2);
    // ALIGN_PARENT_LEFT with CENTER_VERTICAL puts the back button at the bar's left edge,
    // vertically centred.
    relativeParams.addRule(9);
    relativeParams.addRule(15);
    backButton = new ImageButton(paramContext);
    backButton.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
    backButton.setOnClickListener(clickListener);
    titleBar.addView(backButton, relativeParams);
    
    relativeParams = new RelativeLayout.LayoutParams(-2, -2);
    // CENTER_IN_PARENT centres the title within the bar.
    relativeParams.addRule(13);
    titleView = new TextView(paramContext);
    titleView.setTextSize(1, 18.0F);
    // Title is capped at two fifths of the screen width and ellipsized on one line; for example a
    // 1080-pixel screen gives 1080 * 2 / 5 = 432 pixels.
    titleView.setMaxWidth(Utils.getScreenW() * 2 / 5);
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    titleView.setTextColor(-13421773);
    titleView.setSingleLine();
    titleBar.addView(titleView, relativeParams);
    
    relativeParams = new RelativeLayout.LayoutParams(-1, -1);
    // Scroll view goes BELOW the title bar and takes the rest of the page.
    relativeParams.addRule(3, titleBar.getId());
    scrollView = new ScrollView(paramContext);
    scrollView.setVerticalScrollBarEnabled(false);
    scrollView.setFadingEdgeLength(0);
    addView(scrollView, relativeParams);
    
    relativeParams = new RelativeLayout.LayoutParams(-1, -2);
    contentColumn = new LinearLayout(paramContext);
    // Bottom padding leaves space under the last section inside the scroll view.
    contentColumn.setPadding(0, 0, 0, Utils.getRealPixel2(60));
    contentColumn.setOrientation(1);
    contentColumn.setBackgroundColor(-855310);
    scrollView.addView(contentColumn);
    
    linearParams = new LinearLayout.LayoutParams(-1, -2);
    // White header block whose children are centred horizontally (gravity 1): avatar box, ID and
    // location row, chat button.
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    localLinearLayout.setOrientation(1);
    localLinearLayout.setGravity(1);
    localLinearLayout.setBackgroundColor(-1);
    contentColumn.addView(localLinearLayout, linearParams);
    // Avatar box is 195 scaled pixels square, the same size loadAvatar passes to the image loader.
    linearParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(195), Utils.getRealPixel2(195));
    linearParams.topMargin = Utils.getRealPixel2(55);
    
    RelativeLayout rl4 = new RelativeLayout(paramContext);
    rl4.setBackgroundColor(-1);
    localLinearLayout.addView(rl4, linearParams);
    relativeParams = new RelativeLayout.LayoutParams(-1, -1);
    avatarView = new RoundedImageView(paramContext);
    avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    avatarView.setBackgroundColor(-1);
    avatarView.setBorderColor(-1);
    avatarView.setMutateBackground(true);
    avatarView.setCornerRadius(10.0F);
    avatarView.setBorderWidth(0.0F);
    avatarView.setOval(true);
    
    rl4.addView(avatarView, relativeParams);
    
    // Points icon is 36 scaled pixels square, pinned to the avatar box's bottom right corner
    // (rules 12 and 11) and raised by a bottom margin; loadPointsIcon requests the same size.
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
    localLayoutParams.addRule(12);
    localLayoutParams.addRule(11);
    localLayoutParams.bottomMargin = Utils.getRealPixel2(12);
    pointsIconView = new ImageView(paramContext);
    pointsIconView.setId(11);
    pointsIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    rl4.addView(pointsIconView, localLayoutParams);
    
    linearParams = new LinearLayout.LayoutParams(-2, -2);
    linearParams.gravity = 1;
    linearParams.topMargin = Utils.getRealPixel2(35);
    // Wrap-content row centred under the avatar that holds the ID, a divider and the location.
    LinearLayout ll5 = new LinearLayout(paramContext);
    localLinearLayout.addView(ll5, linearParams);
    linearParams = new LinearLayout.LayoutParams(-2, -2);
    RelativeLayout rl6 = new RelativeLayout(paramContext);
    nameRow = rl6;
    ll5.addView(nameRow, linearParams);
    localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams.addRule(15);
    idView = new TextView(paramContext);
    idView.setTextSize(1, 14.0F);
    idView.setTextColor(-13421773);
    idView.setId(3);
    rl6.addView(idView, localLayoutParams);
    // One-pixel-wide, 32-tall vertical divider placed RIGHT_OF the ID view (id 3); the location is
    // then placed RIGHT_OF the divider (id 4), so the three read left to right.
    localLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(1), Utils.getRealPixel2(32));
    localLayoutParams.leftMargin = Utils.getRealPixel2(30);
    localLayoutParams.addRule(1, idView.getId());
    localLayoutParams.addRule(15);
    View localView1 = new View(paramContext);
    localView1.setBackgroundColor(-2236963);
    localView1.setId(4);
    rl6.addView(localView1, localLayoutParams);
    localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams.leftMargin = Utils.getRealPixel2(30);
    localLayoutParams.addRule(1, localView1.getId());
    localLayoutParams.addRule(15);
    locationView = new TextView(paramContext);
    locationView.setTextSize(1, 14.0F);
    // Location is capped at half the screen width and ellipsized on one line.
    locationView.setMaxWidth(Utils.getScreenW() / 2);
    locationView.setTextColor(-13421773);
    locationView.setEllipsize(TextUtils.TruncateAt.END);
    locationView.setSingleLine();
    
    rl6.addView(locationView, localLayoutParams);
    linearParams = new LinearLayout.LayoutParams(-1, -2);
    RelativeLayout rl7 = new RelativeLayout(paramContext);
    rl7.setPadding(0, Utils.getRealPixel2(36), 0, Utils.getRealPixel2(60));
    localLinearLayout.addView(rl7, linearParams);
    // Chat button is 60 scaled pixels tall and horizontally centred (rule 14) inside a row padded
    // above and below.
    localLayoutParams = new RelativeLayout.LayoutParams(-2, Utils.getRealPixel2(60));
    localLayoutParams.addRule(14);
    chatButton = new LineEdgingButton(paramContext);
    chatButton.setText("私聊TA");
    chatButton.setLineColor(-38290, -19274);
    chatButton.setInsideColor(-1);
    chatButton.setLineWitdth(1);
    chatButton.setTextColor(-38290, -19274);
    chatButton.setRadius(Utils.getRealPixel2(35));
    chatButton.setTextLeftRightPadding(Utils.getRealPixel2(40));
    chatButton.setOnClickListener(clickListener);
    rl7.addView(chatButton, localLayoutParams);
    
    // Introduction card; setPageInfo sets its bottom padding to zero when the intro text is hidden
    // and back to 26 when shown.
    linearParams = new LinearLayout.LayoutParams(-1, -2);
    linearParams.topMargin = Utils.getRealPixel2(30);
    RelativeLayout rl8 = new RelativeLayout(paramContext);
    introContainer = rl8;
    rl8.setBackgroundColor(-1);
    rl8.setPadding(0, 0, 0, Utils.getRealPixel2(26));
    contentColumn.addView(rl8, linearParams);
    relativeParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(90));
    RelativeLayout rl9 = new RelativeLayout(paramContext);
    // Header strip gets id 20 so introView can be placed BELOW it.
    rl9.setId(20);
    rl8.addView(rl9, relativeParams);
    localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams.leftMargin = Utils.getRealPixel2(30);
    localLayoutParams.addRule(15);
    introTitleView = new TextView(paramContext);
    introTitleView.setTextSize(1, 16.0F);
    introTitleView.setTextColor(-13421773);
    introTitleView.setText("个人介绍");
    rl9.addView(introTitleView, localLayoutParams);
    // One-pixel divider along the strip's bottom edge (ALIGN_PARENT_BOTTOM); the other section
    // headers repeat this pattern.
    localLayoutParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
    localLayoutParams.addRule(12);
    View localView2 = new View(paramContext);
    localView2.setBackgroundColor(-2236963);
    rl9.addView(localView2, localLayoutParams);
    relativeParams = new RelativeLayout.LayoutParams(-2, -2);
    relativeParams.addRule(3, rl9.getId());
    relativeParams.rightMargin = Utils.getRealPixel2(30);
    relativeParams.leftMargin = Utils.getRealPixel2(30);
    relativeParams.topMargin = Utils.getRealPixel2(24);
    introView = new TextView(paramContext);
    introView.setTextSize(1, 14.0F);
    introView.setTextColor(-10066330);
    
    rl8.addView(introView, relativeParams);
    
    // Transaction section: a header strip, then the count row, the amount row and the comment row,
    // each 90 scaled pixels tall. The labels set here stay unless setPageInfo finds record entries
    // to replace them.
    linearParams = new LinearLayout.LayoutParams(-1, -2);
    linearParams.topMargin = Utils.getRealPixel2(30);
    LinearLayout ll10 = new LinearLayout(paramContext);
    transactionSection = ll10;
    ll10.setOrientation(1);
    ll10.setBackgroundColor(-1);
    contentColumn.addView(ll10, linearParams);
    linearParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
    RelativeLayout rl11 = new RelativeLayout(paramContext);
    ll10.addView(rl11, linearParams);
    relativeParams = new RelativeLayout.LayoutParams(-2, -2);
    relativeParams.leftMargin = Utils.getRealPixel2(30);
    relativeParams.addRule(15);
    consumeTitleView = new TextView(paramContext);
    consumeTitleView.setTextSize(1, 16.0F);
    consumeTitleView.setTextColor(-13421773);
    consumeTitleView.setText("消费信息");
    rl11.addView(consumeTitleView, relativeParams);
    relativeParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
    relativeParams.addRule(12);
    View localView3 = new View(paramContext);
    localView3.setBackgroundColor(-2236963);
    rl11.addView(localView3, relativeParams);
    linearParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
    RelativeLayout rl12 = new RelativeLayout(paramContext);
    rl12.setBackgroundColor(-1);
    
    ll10.addView(rl12, linearParams);
    localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams.leftMargin = Utils.getRealPixel2(30);
    localLayoutParams.addRule(15);
    dealCountLabel = new TextView(paramContext);
    dealCountLabel.setTextSize(1, 14.0F);
    dealCountLabel.setTextColor(-13421773);
    dealCountLabel.setText("交易次数");
    rl12.addView(dealCountLabel, localLayoutParams);
    localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams.rightMargin = Utils.getRealPixel2(30);
    localLayoutParams.addRule(11);
    localLayoutParams.addRule(15);
    // Unit text pinned to the right edge; dealCountView is placed LEFT_OF it via id 30, so the
    // number sits just before the unit.
    TextView localTextView1 = new TextView(paramContext);
    localTextView1.setTextSize(1, 14.0F);
    localTextView1.setTextColor(-5592406);
    localTextView1.setText("次");
    localTextView1.setId(30);
    rl12.addView(localTextView1, localLayoutParams);
    localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams.addRule(0, localTextView1.getId());
    localLayoutParams.addRule(15);
    localLayoutParams.topMargin = Utils.getRealPixel2(26);
    dealCountView = new TextView(paramContext);
    dealCountView.setTextSize(1, 14.0F);
    dealCountView.setTextColor(-38290);
    
    rl12.addView(dealCountView, localLayoutParams);
    // Count row divider is inset 30 from the left, unlike the full-width divider under the amount
    // row.
    localLayoutParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
    localLayoutParams.addRule(12);
    localLayoutParams.leftMargin = Utils.getRealPixel2(30);
    View localView4 = new View(paramContext);
    localView4.setBackgroundColor(-2236963);
    rl12.addView(localView4, localLayoutParams);
    linearParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
    RelativeLayout rl13 = new RelativeLayout(paramContext);
    rl13.setBackgroundColor(-1);
    
    ll10.addView(rl13, linearParams);
    localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams.addRule(15);
    localLayoutParams.leftMargin = Utils.getRealPixel2(30);
    dealAmountLabel = new TextView(paramContext);
    dealAmountLabel.setTextSize(1, 14.0F);
    dealAmountLabel.setTextColor(-13421773);
    dealAmountLabel.setText("交易金额");
    rl13.addView(dealAmountLabel, localLayoutParams);
    localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams.rightMargin = Utils.getRealPixel2(30);
    localLayoutParams.addRule(11);
    localLayoutParams.addRule(15);
    // Amount value is pinned directly to the right edge, with no unit text beside it as the count
    // row has.
    dealAmountView = new TextView(paramContext);
    dealAmountView.setTextSize(1, 14.0F);
    dealAmountView.setTextColor(-38290);
    
    rl13.addView(dealAmountView, localLayoutParams);
    localLayoutParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
    localLayoutParams.addRule(12);
    View localView5 = new View(paramContext);
    localView5.setBackgroundColor(-2236963);
    
    rl13.addView(localView5, localLayoutParams);
    // Comment row is itself clickable and shares clickListener; its background comes from
    // Utils.newSelector given a white and a light-grey colour drawable.
    linearParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
    RelativeLayout rl14 = new RelativeLayout(paramContext);
    commentRow = rl14;
    rl14.setOnClickListener(clickListener);
    ColorDrawable localColorDrawable1 = new ColorDrawable(-1);
    ColorDrawable localColorDrawable2 = new ColorDrawable(-328966);
    rl14.setBackgroundDrawable(Utils.newSelector(paramContext, localColorDrawable1, localColorDrawable2));
    ll10.addView(rl14, linearParams);
    localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams.leftMargin = Utils.getRealPixel2(30);
    localLayoutParams.addRule(15);
    commentTitleView = new TextView(paramContext);
    commentTitleView.setTextSize(1, 14.0F);
    commentTitleView.setTextColor(-13421773);
    commentTitleView.setText("收到的评价");
    // Ids 395 and 396 let the star bar sit RIGHT_OF this title and the detail text sit LEFT_OF the
    // arrow image.
    commentTitleView.setId(395);
    rl14.addView(commentTitleView, localLayoutParams);
    RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams1.addRule(1, commentTitleView.getId());
    localLayoutParams1.addRule(15);
    localLayoutParams1.leftMargin = Utils.getRealPixel2(20);
    starBar = new StarBar(paramContext, 1);
    // Placeholder rating shown until setPageInfo receives a buyer level.
    starBar.setStarNum(1.5F);
    rl14.addView(starBar, localLayoutParams1);
    localLayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams1.rightMargin = Utils.getRealPixel2(30);
    localLayoutParams1.addRule(11);
    localLayoutParams1.addRule(15);
    ImageView localImageView = new ImageView(paramContext);
    localImageView.setId(396);
    localImageView.setImageResource(R.drawable.framework_arrow_right_gray);
    
    rl14.addView(localImageView, localLayoutParams1);
    localLayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams1.rightMargin = Utils.getRealPixel2(20);
    localLayoutParams1.addRule(0, localImageView.getId());
    localLayoutParams1.addRule(15);
    detailView = new TextView(paramContext);
    detailView.setTextSize(1, 14.0F);
    detailView.setTextColor(-5592406);
    detailView.setText("查看详情");
    
    rl14.addView(detailView, localLayoutParams1);
    // Album section, hidden as a whole by setPageInfo when there are no images.
    linearParams = new LinearLayout.LayoutParams(-1, -2);
    linearParams.topMargin = Utils.getRealPixel2(30);
    LinearLayout ll15 = new LinearLayout(paramContext);
    albumSection = ll15;
    ll15.setBackgroundColor(-1);
    ll15.setOrientation(1);
    contentColumn.addView(ll15, linearParams);
    linearParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
    RelativeLayout rl16 = new RelativeLayout(paramContext);
    rl16.setBackgroundColor(-1);
    ll15.addView(rl16, linearParams);
    localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams.leftMargin = Utils.getRealPixel2(30);
    localLayoutParams.addRule(15);
    albumTitleView = new TextView(paramContext);
    albumTitleView.setTextSize(1, 16.0F);
    albumTitleView.setTextColor(-13421773);
    albumTitleView.setText("精彩图集");
    rl16.addView(albumTitleView, localLayoutParams);
    localLayoutParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
    localLayoutParams.addRule(12);
    View localView6 = new View(paramContext);
    localView6.setBackgroundColor(-2236963);
    rl16.addView(localView6, localLayoutParams);
    linearParams = new LinearLayout.LayoutParams(-1, -2);
    // Vertical container that showPhotos clears and refills with rows of thumbnails.
    LinearLayout photoLayout = new LinearLayout(paramContext);
    photoGrid = photoLayout;
    photoLayout.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(40));
    photoLayout.setOrientation(1);
    ll15.addView(photoLayout, linearParams);
    relativeParams = new RelativeLayout.LayoutParams(-2, -2);
    relativeParams.addRule(13);
    // Status overlay centred over the whole page, hidden until loadData shows loading; its retry
    // callback is a ConsumerHomeRetryListener bound to this page.
    statusTips = new StatusTips(paramContext);
    statusTips.setVisibility(8);
    addView(statusTips, relativeParams);
    statusTips.setOnRetryListener(new ConsumerHomeRetryListener(this));
  }
  
  /**
   * Starts one background fetch of the buyer's page data for the given id, or for the logged-in
   * user when the id is null.
   */
  void loadData(String paramString)
  {
    if (requesting) {
      return;
    }
    // fall back to the logged-in user when no buyer id is given
    buyerId = paramString == null ? Configure.getLoginUid() : paramString;
    // Only a first load, with no data shown yet, swaps the content for the loading tips; a reload
    // leaves the current page visible while it runs.
    if (pageInfo == null)
    {
      statusTips.showLoading();
      scrollView.setVisibility(8);
    }
    // The loader runs on a plain new thread and is given this page and the argument as passed;
    // setPageInfo updates views, so it has to run on the UI thread.
    BuyerHomePageLoader localBuyerHomePageLoader = new BuyerHomePageLoader(this, paramString);
    new Thread(localBuyerHomePageLoader).start();
  }
  
  /**
   * Rebuilds the grid from scratch: removes old rows, then adds one horizontal row per three
   * images, each a 206-pixel square ImageView with a placeholder background, its ImageInfo as tag,
   * and a thumbnail download at that same size. An empty list leaves the grid empty.
   */
  private void showPhotos(ArrayList<ImageStore.ImageInfo> paramArrayList)
  {
    photoGrid.removeAllViews();
    // three thumbnails per row
    int i = paramArrayList.size() / 3 + (paramArrayList.size() % 3 == 0 ? 0 : 1);
    // Row count is the ceiling of size / 3: seven images give 7 / 3 = 2 plus 1 for the remainder
    // of 1, so three rows, the last holding one image.
    for (int j = 0; j < i; j++)
    {
      linearParams = new LinearLayout.LayoutParams(-1, -2);
      // Rows after the first get a 20-pixel gap above.
      if (j != 0) {
        linearParams.topMargin = Utils.getRealPixel2(20);
      }
      LinearLayout localLinearLayout = new LinearLayout(getContext());
      photoGrid.addView(localLinearLayout, linearParams);
      // The j * 3 + k < size bound ends the last row early; with seven images, row 2 stops after k
      // = 0 (index 6).
      for (int k = 0; (k < 3) && (j * 3 + k < paramArrayList.size()); k++)
      {
        linearParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(206), Utils.getRealPixel2(206));
        // First thumbnail in a row is inset 30 to line up with the section margins; the others are
        // spaced 20 apart.
        if (k == 0) {
          linearParams.leftMargin = Utils.getRealPixel2(30);
        } else {
          linearParams.leftMargin = Utils.getRealPixel2(20);
        }
        ImageView localImageView = new ImageView(getContext());
        localImageView.setTag(paramArrayList.get(3 * j + k));
        localImageView.setOnClickListener(photoClickListener);
        localImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        localImageView.setBackgroundResource(R.drawable.head_icon);
        localLinearLayout.addView(localImageView, linearParams);
        
        // A new ConsumerHomeImgListener is created for each thumbnail request, built with only
        // this page as its argument.
        ConsumerHomeImgListener imgListener = new ConsumerHomeImgListener(this);
        int m = Utils.getRealPixel2(206);
        imageLoader.dnImg(((ImageStore.ImageInfo)paramArrayList.get(3 * j + k)).thumb, m, imgListener);
      }
    }
  }
  
  /**
   * Requests the points icon at 36 scaled pixels, the view's size; a null url skips the request
   * and leaves the icon as it was.
   */
  private void loadPointsIcon(String paramString)
  {
    if (paramString != null)
    {
      PointsIconCacheListener pointsIconCacheListener = new PointsIconCacheListener(this);
      int i = Utils.getRealPixel2(36);
      imageLoader.dnImg(paramString, i, pointsIconCacheListener);
    }
  }
  
  /**
   * Requests the avatar at 195 scaled pixels, the avatar box's size; a null url skips the request.
   */
  private void loadAvatar(String paramString)
  {
    if (paramString != null)
    {
      AvatarIconCacheListener avatarIconCacheListener = new AvatarIconCacheListener(this);
      int i = Utils.getRealPixel2(195);
      imageLoader.dnImg(paramString, i, avatarIconCacheListener);
    }
  }
  
  /**
   * Stores the data and fills every section. buyerId must already be set, since it is shown as the
   * ID, and the method touches views, so it belongs on the UI thread.
   */
  final void setPageInfo(PageDataInfo.BuyerHomePageInfo paramBuyerHomePageInfo)
  {
    pageInfo = paramBuyerHomePageInfo;
    
    titleView.setText(paramBuyerHomePageInfo.title);
    loadAvatar(paramBuyerHomePageInfo.icon);
    idView.setText("ID: " + buyerId);
    
    locationView.setText(paramBuyerHomePageInfo.location);
    loadPointsIcon(paramBuyerHomePageInfo.pointsIcon);
    
    // Intro is hidden (GONE) when its text is null or empty, per TextUtils.isEmpty.
    introView.setVisibility(TextUtils.isEmpty(paramBuyerHomePageInfo.intro) ? 8 : 0);
    
    // Reads the visibility just set, so this must stay after the line above: no intro gives zero
    // bottom padding, otherwise 26.
    introContainer.setPadding(0, 0, 0, introView.getVisibility() == 8 ? 0 : Utils.getRealPixel2(26));
    
    introView.setText(paramBuyerHomePageInfo.intro);
    // Without a buyer level, the placeholder rating of 1.5 and the default comment title remain.
    if (paramBuyerHomePageInfo.mBuyerLevel != null)
    {
      starBar.setStarNum(paramBuyerHomePageInfo.mBuyerLevel.startNum);
      commentTitleView.setText(paramBuyerHomePageInfo.mBuyerLevel.commentTilte);
    }
    // mBuyerRecord.mPhotos holds key/value text pairs: entry 0 fills the count row and entry 1, if
    // present, the amount row; with only one entry the amount row keeps its earlier text.
    if ((paramBuyerHomePageInfo.mBuyerRecord != null) && (paramBuyerHomePageInfo.mBuyerRecord.mPhotos != null) && (paramBuyerHomePageInfo.mBuyerRecord.mPhotos.size() > 0))
    {
      dealCountLabel.setText(((PageDataInfo.TextIntroCtro)paramBuyerHomePageInfo.mBuyerRecord.mPhotos.get(0)).key);
      dealCountView.setText(((PageDataInfo.TextIntroCtro)paramBuyerHomePageInfo.mBuyerRecord.mPhotos.get(0)).value);
      if (paramBuyerHomePageInfo.mBuyerRecord.mPhotos.size() > 1)
      {
        dealAmountLabel.setText(((PageDataInfo.TextIntroCtro)paramBuyerHomePageInfo.mBuyerRecord.mPhotos.get(1)).key);
        dealAmountView.setText(((PageDataInfo.TextIntroCtro)paramBuyerHomePageInfo.mBuyerRecord.mPhotos.get(1)).value);
      }
    }
    // A null or empty image list hides the whole album section instead of showing an empty grid.
    if ((paramBuyerHomePageInfo.mImgs != null) && (paramBuyerHomePageInfo.mImgs.size() > 0))
    {
      albumSection.setVisibility(0);
      photoGrid.setVisibility(0);
      showPhotos(paramBuyerHomePageInfo.mImgs);
    }
    else
    {
      photoGrid.setVisibility(8);
      albumSection.setVisibility(8);
    }
  }
  
  @Override
  public void onClose()
  {
    super.onClose();
    // Stops the loader's pending image downloads when the page closes.
    imageLoader.stopAll();
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
  }
  
  /**
   * Same as loadData: a null id means the logged-in user.
   */
  public void setConsumerId(String paramString)
  {
    loadData(paramString);
  }
  
  /**
   * Reads the "buyer_id" entry, which must be a String or the cast throws; a missing entry gives
   * null, which loadData turns into the logged-in uid. A null map is ignored and nothing loads.
   */
  @Override
  public void setParams(HashMap paramHashMap)
  {
    if (paramHashMap != null)
    {
      String str = (String)paramHashMap.get("buyer_id");
      buyerId = str;
      loadData(str);
    }
  }
}
