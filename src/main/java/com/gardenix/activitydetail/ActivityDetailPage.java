/*
 * Builds and fills a two-page detail screen for one activity listing. All views are created once
 * in initPid: an overview page (banner, title and price, promotions, coupons, seller rating,
 * sessions, organizer, location) and a detail page with a three-tab area for rich-text details,
 * the sign-up list and a rich-text review. Both pages are placed in a GoodsLayout, under a top bar
 * and a floating button. setParams or setServiceId stores the goods id and calls getGoodsPageInfo,
 * which shows the loading tips and starts a LoadGoodsInfoTask on a new thread. Package-level
 * static forwarders such as setGoodsInfoOf let the package's helper classes reach the private
 * methods. setGoodsInfo fills the overview and then calls setSecondPageInfo; the shared relParams
 * and linParams fields are scratch slots reassigned before each child is added.
 */
package com.gardenix.activitydetail;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.richtextview.RichTextView;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.FlowLayout;
import com.gardenix.ctrls.GoodsLayout;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.ctrls.MixtureTextView;
import com.gardenix.ctrls.ReboundScrollView;
import com.gardenix.ctrls.StarBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.TwoLinesTextView;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v100.card.CouponsListPage;
import com.gardenix.v100.card.HandlerHelper;
import com.gardenix.yyseller.Configure;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

public class ActivityDetailPage extends BasePage {
   /**
    * Declared static, so a single list is shared by every instance of this page rather than one
    * per page.
    */
   static ArrayList cachedParts = new ArrayList();
   /**
    * Reassigned by createDetailRow each time it builds a row whose showMap flag is set, so after
    * several such rows it refers only to the most recently built map button.
    */
   private ImageView mapButtonIcon;
   private ImageView finishedIcon;
   ImageView promoIcon;
   /**
    * Image banner at the top of the overview page; its getScreenSize value also sets the height of
    * finishedOverlay so the overlay matches the banner.
    */
   ImageGalleryView bannerView;
   private TextView iconText;
   TextView attendStrText;
   TextView attendNumText;
   TextView totalNumText;
   private TextView oldPriceText;
   TextView priceText;
   TextView unitText;
   private MixtureTextView titleText;
   TextView promoText;
   private TextView actTitleText;
   private TextView promotionTitleText;
   private TextView promotionText;
   private TextView scheduleTitleText;
   private TextView userSubText;
   private TextView userNameText;
   private TextView userTagText;
   private TextView userIntroText;
   private RelativeLayout promotionLayout;
   private ActivityPartsLayout partListView;
   private GoodsDetailTextLayout introListView;
   /**
    * Scratch layout-param slots reused all through the class. A view keeps the params object it is
    * added with, so a fresh instance is created before each child is configured; editing the old
    * instance instead would change the layout of the view it was last given to.
    */
   RelativeLayout.LayoutParams relParams;
   LinearLayout.LayoutParams linParams;
   private TextView tradeUnitText;
   private TextView locationText;
   private TextView durationText;
   private TextView creditStrText;
   ImageView creditIcon;
   ImageView floatingButton;
   private LinearLayout hintContainer;
   private TwoLinesTextView swipeHintView;
   private RelativeLayout scheduleLayout;
   GoodsLayout goodsLayout;
   ImageButton backButtonAlt;
   ImageButton shareButtonAlt;
   private RelativeLayout secondPageHeader;
   private RelativeLayout serviceTypeLayout;
   private TextView serviceTypeText;
   /**
    * A single drawable instance is set as the background of every bullet dot that setAuthInfo
    * creates.
    */
   private GradientDrawable dotBackground;
   private RelativeLayout promotionAuthLayout;
   RelativeLayout couponLayout;
   /**
    * Stored by setGoodsInfo together with goodsInfo; setCouponInfo uses the same object to decide
    * whether the coupon row becomes visible.
    */
   PageDataInfo.CouponPageInfo couponInfo;
   /**
    * Set to true by getGoodsPageInfo before the load thread starts. While it is true, further load
    * requests are ignored, which prevents two LoadGoodsInfoTask threads from running for one page.
    */
   boolean isLoading;
   String goodsId;
   private TabBarView tabsTop;
   private TabBarView tabsBottom;
   RichTextView detailRichText;
   RichTextView reviewRichText;
   PageDataInfo.GoodsPageInfo goodsInfo;
   /**
    * The tab background drawables are built once in initPid and shared by every part tab;
    * selectPartTab swaps between normalBackground and selectedBackground, and grayBackground marks
    * tabs that cannot be chosen.
    */
   private GradientDrawable normalBackground;
   private GradientDrawable selectedBackground;
   private GradientDrawable grayBackground;
   private LineEdgingButton typeButton;
   private RelativeLayout authLayout;
   RelativeLayout commentLayout;
   private RelativeLayout commentHeader;
   private TextView commentTitleText;
   private StarBar starBar;
   private TextView tradeNumValueText;
   private RelativeLayout userInfoLayout;
   RoundedImageView avatarImage;
   RoundedImageView levelIconImage;
   private FlowLayout sellerTagsLayout;
   private TextView buyNumText;
   private View tradeDivider;
   private TextView tradeNumText;
   StatusTips statusTips;
   String fromSource;
   String serviceStatus;
   View topBarSpacer;
   View topBarDivider;
   private RelativeLayout topBar;
   private RelativeLayout topBarContent;
   RelativeLayout userSection;
   RelativeLayout organizerSection;
   private RelativeLayout reviewEmptyLayout;
   RelativeLayout attendEmptyLayout;
   ReboundScrollView mainScroll;
   ReboundScrollView detailScroll;
   private LinearLayout firstPageContent;
   private LinearLayout secondPageContent;
   LinearLayout tabsContainerTop;
   LinearLayout tabsContainerBottom;
   private LinearLayout finishedOverlay;
   private LinearLayout detailPageContainer;
   private LinearLayout detailRichContainer;
   private LinearLayout attendContainer;
   LinearLayout reviewContainer;
   private LinearLayout attendEmptyContent;
   private LinearLayout reviewEmptyContent;
   ImageButton backButton;
   ImageButton shareButton;
   /**
    * Titles for the detail, sign-up list and review tabs. Their order matches the order of
    * pageContainers, so tab index 1 in selectTab and showTabPage refers to attendContainer.
    */
   private String[] tabTitles = new String[]{"活动详情", "报名名单", "活动回顾"};
   DnImg imageLoader = new DnImg();
   /**
    * Filled in initPid in the order detailRichContainer, attendContainer, reviewContainer;
    * showTabPage makes the entry at the given index visible and sets the others to GONE.
    */
   private ArrayList pageContainers = new ArrayList();
   /**
    * Each createPartTab call appends its tab here, and nothing in this class removes entries, so
    * selectPartTab's index is the tab's position among all part tabs created so far.
    */
   ArrayList tabTextViews = new ArrayList();
   /**
    * Labels for the assurance row; setAuthInfo shows the last entry only when the seller-auth flag
    * is true.
    */
   private String[] authLabels = new String[]{"24小时随时退款", "平台交易保障", "实名认证"};
   /**
    * The listeners are field initializers, so they run after the superclass constructor and before
    * the constructor body calls initPid. That order ensures they already exist when initPid
    * attaches them to the scroll views, buttons and GoodsLayout.
    */
   private GoodsLayout.ChildPageChangedListener pageChangedListener = new DetailChildPageListener(this);
   private ReboundScrollView.OnScrollChangedListener topScrollListener = new TitleBarScrollListener(this);
   private ReboundScrollView.OnScrollChangedListener bottomScrollListener = new FloatingBarScrollListener(this);
   private CouponsListPage.OnReceiveCouponListener couponReceiveListener = new CouponReceiveListener(this);
   private View.OnClickListener clickListener = new ActivityDetailClickListener(this);
   /**
    * Built with a reference to this page, like every listener above, so the helper can call back
    * into the page.
    */
   HandlerHelper handlerHelper = new HandlerHelper(this);

   /**
    * Every constructor forwards to the matching superclass constructor and then calls initPid, so
    * the page has the same view tree however it is inflated.
    */
   public ActivityDetailPage(Context context) {
      super(context);
      this.initPid(context);
   }

   public ActivityDetailPage(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initPid(context);
   }

   public ActivityDetailPage(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.initPid(context);
   }

   /**
    * Builds one bordered card for a session in the sign-up list: the title on top, then a row
    * reading attendStr, attendNum, " / ", totalNum. The two GradientDrawables form a pressed-state
    * selector with the same stroke and corner radius, so only the fill color changes when the card
    * is pressed.
    */
   private View createPartCard(PageDataInfo.ActivityPartItem item) {
      GradientDrawable normal = new GradientDrawable();
      normal.setColor(-1);
      normal.setStroke(1, -2236963);
      normal.setCornerRadius((float)Utils.getRealPixel2(15));
      GradientDrawable pressed = new GradientDrawable();
      pressed.setColor(-328966);
      pressed.setStroke(1, -2236963);
      pressed.setCornerRadius((float)Utils.getRealPixel2(15));
      RelativeLayout card = new RelativeLayout(this.getContext());
      card.setBackgroundDrawable(Utils.newSelector(this.getContext(), normal, pressed));
      card.setPadding(Utils.getRealPixel2(18), Utils.getRealPixel2(25), Utils.getRealPixel2(18), Utils.getRealPixel2(29));
      // WRAP_CONTENT on both axes, pinned to the top of the card by rule 10 (align parent top).
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(10);
      TextView titleView = new TextView(this.getContext());
      titleView.setTextSize(1, 13.0F);
      titleView.setIncludeFontPadding(false);
      titleView.setTextColor(-13421773);
      titleView.setText(item.title);
      // Id 1 only needs to be unique among the card's children, so that numberRow can be placed
      // below the title with the BELOW rule that follows.
      titleView.setId(1);
      card.addView(titleView, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, -2);
      this.relParams.addRule(3, titleView.getId());
      this.relParams.topMargin = Utils.getRealPixel2(12);
      LinearLayout numberRow = new LinearLayout(this.getContext());
      card.addView(numberRow, this.relParams);
      this.linParams = new LinearLayout.LayoutParams(-2, -2);
      TextView attendLabel = new TextView(this.getContext());
      attendLabel.setTextSize(1, 13.0F);
      attendLabel.setIncludeFontPadding(false);
      attendLabel.setTextColor(-13421773);
      // The trailing space separates the label from the number in the same horizontal row.
      attendLabel.setText(item.attendStr + " ");
      numberRow.addView(attendLabel, this.linParams);
      this.linParams = new LinearLayout.LayoutParams(-2, -2);
      TextView attendNum = new TextView(this.getContext());
      attendNum.setTextSize(1, 13.0F);
      attendNum.setIncludeFontPadding(false);
      attendNum.setTextColor(-91872);
      attendNum.setText(Integer.toString(item.attendNum));
      numberRow.addView(attendNum, this.linParams);
      this.linParams = new LinearLayout.LayoutParams(-2, -2);
      TextView separator = new TextView(this.getContext());
      separator.setTextSize(1, 13.0F);
      separator.setIncludeFontPadding(false);
      separator.setTextColor(-13421773);
      separator.setText(" / ");
      numberRow.addView(separator, this.linParams);
      this.linParams = new LinearLayout.LayoutParams(-2, -2);
      TextView totalNum = new TextView(this.getContext());
      totalNum.setTextSize(1, 13.0F);
      totalNum.setIncludeFontPadding(false);
      totalNum.setTextColor(-13421773);
      totalNum.setText(Integer.toString(item.totalNum));
      numberRow.addView(totalNum, this.linParams);
      // The listener holds the item, so a click acts on the session this card was built from.
      card.setOnClickListener(new PartCardClickListener(this, item));
      return card;
   }

   /**
    * Builds one session tab. State 1 gives a clickable tab in the default colors. State 0 gives a
    * centered, grey, unclickable tab. Any other state keeps the default colors but sets no click
    * listener.
    */
   private View createPartTab(PageDataInfo.ActivityPartItem item, int state) {
      TextView tab = new TextView(this.getContext());
      // The tab is recorded before the state check, so greyed-out tabs also take up an index in
      // tabTextViews.
      this.tabTextViews.add(tab);
      tab.setBackgroundDrawable(this.normalBackground);
      tab.setPadding(Utils.getRealPixel2(20), 0, 0, 0);
      tab.setGravity(16);
      tab.setTextSize(1, 12.0F);
      tab.setTextColor(-38290);
      if(state == 1) {
         // The listener receives both the tab view and the item, so a click can restyle this tab
         // and act on its session.
         tab.setOnClickListener(new PartTabClickListener(this, tab, item));
      } else if(state == 0) {
         // not selectable: grey look, no click handling
         tab.setGravity(17);
         tab.setTextColor(-10066330);
         tab.setTextSize(1, 12.0F);
         // Both selector states use grayBackground, so pressing the tab causes no visual change.
         tab.setBackgroundDrawable(Utils.newSelector(this.getContext(), this.grayBackground, this.grayBackground));
      }

      tab.setText(item.title);
      return tab;
   }

   /**
    * Builds one key/value row for the schedule list. The InfoRowLayout holds the key and value
    * text, vertically centered in a white row with a bottom divider. When showMap is set, a map
    * button and a short divider are added at the right of the row.
    */
   private View createDetailRow(PageDataInfo.GoodsDetailTextCtro ctro) {
      InfoRowLayout rowLayout = new InfoRowLayout(this, this.getContext());
      rowLayout.setId(2);
      RelativeLayout row = new RelativeLayout(this.getContext());
      row.setBackgroundColor(-1);
      TextView keyView = new TextView(this.getContext());
      keyView.setText(ctro.key);
      TextView valueView = new TextView(this.getContext());
      valueView.setTextSize(1, 14.0F);
      // The 30-pixel right padding keeps the value text clear of the edge; in the showMap branch
      // it is widened to 130 to leave room for the map button and its divider.
      valueView.setPadding(0, 0, Utils.getRealPixel(30), 0);
      valueView.setIncludeFontPadding(false);
      valueView.setTextColor(-10066330);
      valueView.setText(ctro.value);
      rowLayout.addRow(keyView, valueView);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(15);
      row.addView(rowLayout, this.relParams);
      // On the map branch the row also gets a minimum height of 128 scaled pixels, so the map
      // button has room in the row.
      if(ctro != null && ctro.showMap) {
         valueView.setPadding(0, 0, Utils.getRealPixel(130), 0);
         row.setMinimumHeight(Utils.getRealPixel2(128));
         this.relParams = new RelativeLayout.LayoutParams(-2, -2);
         // Rule 11 aligns the button to the parent's right edge and rule 15 centers it vertically.
         this.relParams.addRule(11);
         this.relParams.addRule(15);
         this.relParams.rightMargin = Utils.getRealPixel2(30);
         this.mapButtonIcon = new ImageView(this.getContext());
         this.mapButtonIcon.setId(1);
         this.mapButtonIcon.setBackgroundDrawable(Utils.newSelector(this.getContext(), R.drawable.activity_detail_map_normal, R.drawable.activity_detail_map_press));
         this.mapButtonIcon.setOnClickListener(new MapClickListener(this, ctro));
         row.addView(this.mapButtonIcon, this.relParams);
         // The divider is 1 pixel wide and 68 scaled pixels high. Rule 0 (LEFT_OF) places it just
         // left of the map button, using the button's id 1.
         RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(1, Utils.getRealPixel2(68));
         dividerParams.addRule(15);
         dividerParams.addRule(0, this.mapButtonIcon.getId());
         dividerParams.rightMargin = Utils.getRealPixel2(30);
         View mapDivider = new View(this.getContext());
         mapDivider.setId(3);
         mapDivider.setBackgroundColor(-2236963);
         row.addView(mapDivider, dividerParams);
      }

      // Full-width, one-scaled-pixel line; rule 12 pins it to the bottom of the row whatever the
      // row's height.
      this.relParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
      this.relParams.addRule(12);
      View bottomLine = new View(this.getContext());
      bottomLine.setBackgroundColor(-2236963);
      row.addView(bottomLine, this.relParams);
      return row;
   }

   /**
    * Package-level static forwarders such as this one let other classes in the package call the
    * page's private methods.
    */
   static View createPartTabOf(ActivityDetailPage page, PageDataInfo.ActivityPartItem item, int state) {
      return page.createPartTab(item, state);
   }

   static View createDetailRowOf(ActivityDetailPage page, PageDataInfo.GoodsDetailTextCtro ctro) {
      return page.createDetailRow(ctro);
   }

   /**
    * Restyles every part tab. The tab at index gets the filled background with white text; every
    * other tab gets the outlined background and the accent text color. An index outside the list
    * leaves every tab in the outlined style.
    */
   private void selectPartTab(int index) {
      for(int i = 0; i < this.tabTextViews.size(); i++) {
         TextView tab = (TextView)this.tabTextViews.get(i);
         if(i == index) {
            tab.setBackgroundDrawable(this.selectedBackground);
            tab.setTextColor(-1);
         } else {
            tab.setBackgroundDrawable(this.normalBackground);
            tab.setTextColor(-38290);
         }
      }
   }

   /**
    * Creates the whole view tree once. It builds the shared drawables, then the overview page
    * inside mainScroll, then the detail page inside detailScroll. Next it adds the status tips,
    * the GoodsLayout that holds both pages, the top bar, the fixed tab bar and the floating
    * button. Children added later to this RelativeLayout are drawn above earlier ones, so the top
    * bar and floating button sit over the pages.
    */
   private void initPid(Context context) {
      this.setBackgroundColor(-855310);
      this.normalBackground = new GradientDrawable();
      this.normalBackground.setColor(-1);
      this.normalBackground.setStroke(1, -38290);
      this.normalBackground.setCornerRadius((float)Utils.getRealPixel2(15));
      this.selectedBackground = new GradientDrawable();
      this.selectedBackground.setColor(-38290);
      this.selectedBackground.setStroke(1, -38290);
      this.selectedBackground.setCornerRadius((float)Utils.getRealPixel2(15));
      this.grayBackground = new GradientDrawable();
      this.grayBackground.setColor(-3355444);
      this.grayBackground.setCornerRadius((float)Utils.getRealPixel2(15));
      this.dotBackground = new GradientDrawable();
      this.dotBackground.setColor(-144770);
      this.dotBackground.setCornerRadius((float)Utils.getRealPixel2(4));

      // first page: overview
      RelativeLayout firstPage = new RelativeLayout(context);
      // Scrolling here reports to topScrollListener, which belongs to the first page.
      this.mainScroll = new ReboundScrollView(context);
      this.mainScroll.setOnScrollChangedListener(this.topScrollListener);
      this.mainScroll.setVerticalScrollBarEnabled(false);
      this.mainScroll.setFadingEdgeLength(0);
      // Mode 2 is OVER_SCROLL_NEVER, which turns off the platform's overscroll glow.
      this.mainScroll.setOverScrollMode(2);
      this.mainScroll.setId(2);
      this.relParams = new RelativeLayout.LayoutParams(-1, -1);
      this.firstPageContent = new LinearLayout(context);
      this.firstPageContent.setGravity(1);
      this.firstPageContent.setOrientation(1);
      this.mainScroll.addView(this.firstPageContent, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, -1);
      firstPage.addView(this.mainScroll, this.relParams);
      this.linParams = new LinearLayout.LayoutParams(-1, -2);
      RelativeLayout bannerLayout = new RelativeLayout(context);
      this.firstPageContent.addView(bannerLayout, this.linParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      // The gallery is built with a reference to this page, as the other inner helper views are.
      this.bannerView = new ImageGalleryView(this, context);
      bannerLayout.addView(this.bannerView, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(96), Utils.getRealPixel2(50));
      this.relParams.topMargin = Utils.getRealPixel2(105);
      this.iconText = new TextView(context);
      // The default badge background; setGoodsInfo replaces it according to iconBg.
      this.iconText.setBackgroundResource(R.drawable.activity_detail_label1);
      this.iconText.setTextSize(1, 14.0F);
      this.iconText.setTextColor(-1);
      this.iconText.setGravity(17);
      this.iconText.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
      bannerLayout.addView(this.iconText, this.relParams);
      // Rule 13 centers the overlay in the banner area; it stays GONE until setGoodsInfo finds a
      // finished activity with no session list.
      this.relParams = new RelativeLayout.LayoutParams(-1, this.bannerView.getScreenSize());
      this.relParams.addRule(13);
      this.finishedOverlay = new LinearLayout(context);
      this.finishedOverlay.setBackgroundColor(1711276032);
      this.finishedOverlay.setGravity(17);
      this.finishedOverlay.setVisibility(8);
      bannerLayout.addView(this.finishedOverlay, this.relParams);
      this.linParams = new LinearLayout.LayoutParams(-2, -2);
      this.finishedIcon = new ImageView(context);
      this.finishedIcon.setImageResource(R.drawable.activity_detail_soldout);
      this.finishedOverlay.addView(this.finishedIcon, this.linParams);

      // title and price
      this.linParams = new LinearLayout.LayoutParams(-1, -2);
      RelativeLayout titleSection = new RelativeLayout(context);
      titleSection.setBackgroundColor(-1);
      titleSection.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30), Utils.getRealPixel2(6));
      this.firstPageContent.addView(titleSection, this.linParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, -2);
      RelativeLayout titleLayout = new RelativeLayout(context);
      // Id 110 lets priceLayout be placed below the title block.
      titleLayout.setId(110);
      titleSection.addView(titleLayout, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, -2);
      this.relParams.addRule(9);
      this.relParams.addRule(15);
      this.titleText = new MixtureTextView(context);
      this.titleText.setTextSize(1, 16);
      this.titleText.setTextColor(-13421773);
      this.titleText.setId(1);
      titleLayout.addView(this.titleText, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, Utils.getRealPixel2(36));
      this.relParams.addRule(9);
      this.relParams.rightMargin = Utils.getRealPixel2(12);
      // The type badge is placed inside titleText itself; setGoodsInfo either colors and labels it
      // or collapses it to zero width when no type name is given.
      this.typeButton = new LineEdgingButton(context);
      this.typeButton.setInsideColor(-1);
      this.typeButton.setLineWitdth(2);
      this.typeButton.setRadius(Utils.getRealPixel2(5));
      this.typeButton.setLineColor(-1225608, -1225608);
      this.typeButton.setTextColor(-13421773, -13421773);
      this.typeButton.setTextLeftRightPadding(Utils.getRealPixel2(14));
      this.typeButton.setTextSize(11.0F);
      this.titleText.addView(this.typeButton, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.topMargin = Utils.getRealPixel2(17);
      this.relParams.addRule(3, titleLayout.getId());
      RelativeLayout priceLayout = new RelativeLayout(context);
      // This id is the anchor for buyNumText, which is placed below the price row.
      priceLayout.setId(101301);
      titleSection.addView(priceLayout, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      // buyNumText uses three rules: pinned to the bottom-left of titleSection and placed below
      // priceLayout, so the sold count sits under the price.
      this.relParams.addRule(12);
      this.relParams.addRule(9);
      this.relParams.addRule(3, priceLayout.getId());
      this.relParams.topMargin = Utils.getRealPixel2(4);
      this.buyNumText = new TextView(context);
      this.buyNumText.setTextSize(1, 12.0F);
      this.buyNumText.setTextColor(-5592406);
      titleSection.addView(this.buyNumText, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.priceText = new TextView(context);
      this.priceText.setIncludeFontPadding(false);
      this.priceText.setTextSize(1, 19.0F);
      this.priceText.setTextColor(-38290);
      // Id 2 anchors unitText to the right of the price with the RIGHT_OF rule (1).
      this.priceText.setId(2);
      priceLayout.addView(this.priceText, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(15);
      this.relParams.addRule(1, this.priceText.getId());
      this.unitText = new TextView(context);
      this.unitText.setTextColor(-5592406);
      this.unitText.setTextSize(1, 12.0F);
      // Id 222 lets oldPriceLayout follow the unit text, so the order reads price, unit, old
      // price, promo icon, promo text.
      this.unitText.setId(222);
      priceLayout.addView(this.unitText, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(1, this.unitText.getId());
      LinearLayout oldPriceLayout = new LinearLayout(context);
      priceLayout.addView(oldPriceLayout, this.relParams);
      this.linParams = new LinearLayout.LayoutParams(-2, -2);
      this.linParams.gravity = 15;
      this.linParams.leftMargin = Utils.getRealPixel2(20);
      this.oldPriceText = new TextView(context);
      // strike-through
      this.oldPriceText.getPaint().setFlags(17);
      this.oldPriceText.setTextSize(1, 12.0F);
      this.oldPriceText.setTextColor(-5592406);
      oldPriceLayout.addView(this.oldPriceText, this.linParams);
      this.linParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
      this.linParams.leftMargin = Utils.getRealPixel2(10);
      this.linParams.gravity = 16;
      this.promoIcon = new ImageView(context);
      this.promoIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
      oldPriceLayout.addView(this.promoIcon, this.linParams);
      this.linParams = new LinearLayout.LayoutParams(-2, -2);
      this.linParams.leftMargin = Utils.getRealPixel2(10);
      this.linParams.gravity = 16;
      this.promoText = new TextView(context);
      this.promoText.setTextSize(1, 12.0F);
      // Single-line text with an end ellipsis, so a long promotion label is cut off instead of
      // wrapping the price row.
      this.promoText.setEllipsize(TextUtils.TruncateAt.END);
      this.promoText.setTextColor(-91872);
      this.promoText.setSingleLine();
      oldPriceLayout.addView(this.promoText, this.linParams);

      this.linParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
      // The standalone assurance row. setAuthInfo fills it when there is no promotion and sets it
      // to GONE when the assurance row moves into promotionAuthLayout.
      this.authLayout = new RelativeLayout(context);
      this.authLayout.setBackgroundColor(-1);
      this.authLayout.setOnClickListener(this.clickListener);
      this.firstPageContent.addView(this.authLayout, this.linParams);

      // promotion
      this.linParams = new LinearLayout.LayoutParams(-1, -2);
      // The promotion block: a centered heading flanked by two lines, then the promotion title and
      // text, then its own assurance row.
      this.promotionLayout = new RelativeLayout(context);
      this.promotionLayout.setBackgroundColor(-1);
      this.firstPageContent.addView(this.promotionLayout, this.linParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, -2);
      this.relParams.topMargin = Utils.getRealPixel2(13);
      RelativeLayout actTitleLayout = new RelativeLayout(context);
      actTitleLayout.setId(22);
      this.promotionLayout.addView(actTitleLayout, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(14);
      this.actTitleText = new TextView(context);
      this.actTitleText.setTextSize(1, 14.0F);
      this.actTitleText.setTextColor(-13421773);
      this.actTitleText.setId(11);
      actTitleLayout.addView(this.actTitleText, this.relParams);
      // The flanking lines are MATCH_PARENT wide. LEFT_OF and RIGHT_OF the heading clip them to
      // the space on each side, so the heading looks centered on one continuous rule.
      this.relParams = new RelativeLayout.LayoutParams(-1, 1);
      this.relParams.addRule(15);
      this.relParams.rightMargin = Utils.getRealPixel2(20);
      this.relParams.addRule(0, this.actTitleText.getId());
      View leftLine = new View(context);
      leftLine.setBackgroundColor(-2236963);
      actTitleLayout.addView(leftLine, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, 1);
      this.relParams.leftMargin = Utils.getRealPixel2(20);
      this.relParams.addRule(15);
      this.relParams.addRule(1, this.actTitleText.getId());
      View rightLine = new View(context);
      rightLine.setBackgroundColor(-2236963);
      actTitleLayout.addView(rightLine, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(3, actTitleLayout.getId());
      this.relParams.leftMargin = Utils.getRealPixel2(30);
      this.relParams.topMargin = Utils.getRealPixel2(20);
      this.promotionTitleText = new TextView(context);
      this.promotionTitleText.setSingleLine();
      this.promotionTitleText.setId(33);
      // Capping the title at half the screen width keeps room for promotionText, which is laid out
      // to its right.
      this.promotionTitleText.setMaxWidth(Utils.getScreenW() / 2);
      this.promotionTitleText.setEllipsize(TextUtils.TruncateAt.END);
      this.promotionTitleText.setTextSize(1, 14.0F);
      this.promotionTitleText.setTextColor(-91872);
      this.promotionLayout.addView(this.promotionTitleText, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.leftMargin = Utils.getRealPixel2(15);
      this.relParams.rightMargin = Utils.getRealPixel2(15);
      this.relParams.topMargin = Utils.getRealPixel2(20);
      this.relParams.addRule(3, actTitleLayout.getId());
      this.relParams.addRule(1, this.promotionTitleText.getId());
      this.promotionText = new TextView(context);
      this.promotionText.setEllipsize(TextUtils.TruncateAt.END);
      this.promotionText.setTextSize(1, 14.0F);
      this.promotionText.setTextColor(-10066330);
      this.promotionLayout.addView(this.promotionText, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(90));
      this.relParams.addRule(3, this.promotionText.getId());
      this.relParams.addRule(3, this.promotionTitleText.getId());
      this.relParams.topMargin = Utils.getRealPixel2(8);
      // setAuthInfo fills this layout instead of authLayout when a discount string exists.
      this.promotionAuthLayout = new RelativeLayout(context);
      this.promotionAuthLayout.setBackgroundColor(-1);
      this.promotionLayout.addView(this.promotionAuthLayout, this.relParams);

      // coupons
      this.linParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
      // Stays GONE until setCouponInfo receives both a non-empty coupon label array and a
      // non-empty coupon list.
      this.couponLayout = new RelativeLayout(context);
      this.couponLayout.setBackgroundDrawable(Utils.newSelector(this.getContext(), R.color.item_bg_normal, R.color.item_bg_pressed));
      this.couponLayout.setOnClickListener(this.clickListener);
      this.couponLayout.setVisibility(8);
      this.firstPageContent.addView(this.couponLayout, this.linParams);

      // seller comments
      this.linParams = new LinearLayout.LayoutParams(-1, -2);
      this.linParams.topMargin = Utils.getRealPixel2(20);
      // The rating section. The header (title, stars, trade count, arrow) is built here;
      // setGoodsInfo adds a CommentView below the header when the seller level includes a comment.
      this.commentLayout = new RelativeLayout(context);
      this.commentLayout.setOnClickListener(this.clickListener);
      this.firstPageContent.addView(this.commentLayout, this.linParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(90));
      this.commentHeader = new RelativeLayout(context);
      this.commentHeader.setId(1);
      this.commentHeader.setBackgroundDrawable(Utils.newSelector(this.getContext(), R.color.item_bg_normal, R.color.item_bg_pressed));
      this.commentLayout.addView(this.commentHeader, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.leftMargin = Utils.getRealPixel2(28);
      this.relParams.addRule(15);
      this.commentTitleText = new TextView(context);
      this.commentTitleText.setId(1);
      this.commentTitleText.setTextSize(1, 16.0F);
      this.commentTitleText.setTextColor(-13421773);
      this.commentHeader.addView(this.commentTitleText, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.leftMargin = Utils.getRealPixel2(20);
      this.relParams.addRule(1, this.commentTitleText.getId());
      this.relParams.addRule(15);
      // The second constructor argument configures the StarBar, whose code is in another class.
      this.starBar = new StarBar(context, 2);
      this.commentHeader.addView(this.starBar, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(11);
      this.relParams.addRule(15);
      this.relParams.rightMargin = Utils.getRealPixel2(28);
      this.relParams.addRule(15);
      ImageView commentArrow = new ImageView(context);
      commentArrow.setImageResource(R.drawable.framework_arrow_right_gray);
      commentArrow.setId(2);
      // Arrow id 2 lets the trade-count block be placed left of it with rule 0.
      this.commentHeader.addView(commentArrow, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.rightMargin = Utils.getRealPixel2(13);
      this.relParams.addRule(15);
      this.relParams.addRule(0, commentArrow.getId());
      RelativeLayout tradeNumLayout = new RelativeLayout(context);
      this.commentHeader.addView(tradeNumLayout, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(15);
      this.tradeNumValueText = new TextView(context);
      this.tradeNumValueText.setTextSize(1, 14.0F);
      this.tradeNumValueText.setTextColor(-5592406);
      this.tradeNumValueText.setId(1111);
      tradeNumLayout.addView(this.tradeNumValueText, this.relParams);

      // activity parts
      this.linParams = new LinearLayout.LayoutParams(-1, -2);
      this.linParams.topMargin = Utils.getRealPixel2(20);
      // This list displays the sessions; setGoodsInfo passes it the session data, the maximum
      // number to show and the section title.
      this.partListView = new ActivityPartsLayout(this, context);
      this.partListView.setBackgroundColor(-1);
      this.partListView.setOrientation(1);
      this.firstPageContent.addView(this.partListView, this.linParams);

      // organizer
      this.linParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
      this.linParams.topMargin = Utils.getRealPixel2(20);
      // A tappable 90-pixel header row for the organizer; the ColorDrawable selector gives it a
      // darker fill while pressed.
      this.organizerSection = new RelativeLayout(context);
      this.organizerSection.setBackgroundDrawable(Utils.newSelector(context, new ColorDrawable(-1), new ColorDrawable(-328966)));
      this.organizerSection.setOnClickListener(this.clickListener);
      this.firstPageContent.addView(this.organizerSection, this.linParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.leftMargin = Utils.getRealPixel2(30);
      this.relParams.addRule(9);
      this.relParams.addRule(15);
      TextView organizerTitle = new TextView(context);
      organizerTitle.setTextSize(1, 16.0F);
      organizerTitle.setIncludeFontPadding(false);
      organizerTitle.setTextColor(-13421773);
      organizerTitle.setText("组织者信息");
      this.organizerSection.addView(organizerTitle, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.rightMargin = Utils.getRealPixel2(30);
      this.relParams.addRule(11);
      this.relParams.addRule(15);
      ImageView organizerArrow = new ImageView(context);
      organizerArrow.setImageResource(R.drawable.framework_arrow_right_gray);
      this.organizerSection.addView(organizerArrow, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
      this.relParams.addRule(12);
      View organizerLine = new View(context);
      organizerLine.setBackgroundColor(-2236963);
      this.organizerSection.addView(organizerLine, this.relParams);
      this.linParams = new LinearLayout.LayoutParams(-1, -2);
      // Organizer details below that header: avatar with level icon, name and subtitle, trade
      // count, a tag, then a flow of seller tags and a divider.
      this.userSection = new RelativeLayout(context);
      this.userSection.setBackgroundDrawable(Utils.newSelector(context, new ColorDrawable(-1), new ColorDrawable(-328966)));
      this.userSection.setOnClickListener(this.clickListener);
      this.firstPageContent.addView(this.userSection, this.linParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, -2);
      this.relParams.topMargin = Utils.getRealPixel2(25);
      this.relParams.bottomMargin = Utils.getRealPixel2(18);
      this.userInfoLayout = new RelativeLayout(context);
      // Id 499 anchors sellerTagsLayout below this block, and the tags' id 498 anchors the divider
      // below them.
      this.userInfoLayout.setId(499);
      this.userSection.addView(this.userInfoLayout, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
      this.relParams.leftMargin = Utils.getRealPixel2(30);
      this.relParams.addRule(9);
      this.relParams.addRule(15);
      this.avatarImage = new RoundedImageView(context);
      this.avatarImage.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.head_icon));
      this.avatarImage.setCornerRadius(Utils.getRealPixel2(10));
      this.avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
      this.avatarImage.setBorderColor(-1315861);
      this.avatarImage.setMutateBackground(true);
      this.avatarImage.setBorderWidth(1.0F);
      this.avatarImage.setOval(true);
      this.avatarImage.setId(50);
      this.userInfoLayout.addView(this.avatarImage, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
      // Rules 7 and 8 align the level icon's right and bottom edges with the avatar's, so the
      // small round icon sits on the avatar's lower-right corner.
      this.relParams.addRule(7, this.avatarImage.getId());
      this.relParams.addRule(8, this.avatarImage.getId());
      this.relParams.leftMargin = Utils.getRealPixel2(30);
      this.levelIconImage = new RoundedImageView(context);
      this.levelIconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
      this.levelIconImage.setCornerRadius(Utils.getRealPixel2(10));
      this.levelIconImage.setBorderWidth(2.0F);
      this.levelIconImage.setBorderColor(-1);
      this.levelIconImage.setMutateBackground(true);
      this.levelIconImage.setOval(true);
      this.levelIconImage.setBackgroundColor(-1315861);
      this.userInfoLayout.addView(this.levelIconImage, this.relParams);
      // A fixed-width block at the right holding a 1-pixel divider and the trade number above its
      // unit; setGoodsInfo hides the divider when either value is empty.
      this.relParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(118), -2);
      this.relParams.addRule(11);
      this.relParams.addRule(15);
      RelativeLayout tradeLayout = new RelativeLayout(context);
      this.userInfoLayout.addView(tradeLayout, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(1), Utils.getRealPixel2(74));
      this.relParams.addRule(9);
      this.tradeDivider = new View(context);
      this.tradeDivider.setBackgroundColor(-2236963);
      tradeLayout.addView(this.tradeDivider, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(13);
      LinearLayout tradeTextLayout = new LinearLayout(context);
      tradeTextLayout.setOrientation(1);
      tradeTextLayout.setGravity(1);
      tradeLayout.addView(tradeTextLayout, this.relParams);
      this.linParams = new LinearLayout.LayoutParams(-2, -2);
      this.tradeNumText = new TextView(context);
      this.tradeNumText.setTextColor(-10066330);
      this.tradeNumText.setTextSize(1, 15.0F);
      tradeTextLayout.addView(this.tradeNumText, this.linParams);
      this.linParams = new LinearLayout.LayoutParams(-2, -2);
      this.tradeUnitText = new TextView(context);
      this.tradeUnitText.setTextColor(-6710887);
      this.tradeUnitText.setTextSize(1, 11.0F);
      tradeTextLayout.addView(this.tradeUnitText, this.linParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(1, this.avatarImage.getId());
      this.relParams.addRule(15);
      this.relParams.leftMargin = Utils.getRealPixel2(20);
      RelativeLayout userNameLayout = new RelativeLayout(context);
      this.userInfoLayout.addView(userNameLayout, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.userNameText = new TextView(context);
      this.userNameText.setIncludeFontPadding(false);
      this.userNameText.setTextSize(1, 17.0F);
      // The name is limited to half the screen width and two lines, so the trade block on the
      // right stays visible.
      this.userNameText.setMaxWidth(Utils.getScreenW() / 2);
      this.userNameText.setEllipsize(TextUtils.TruncateAt.END);
      this.userNameText.setTextColor(-13421773);
      this.userNameText.setMaxLines(2);
      this.userNameText.setId(51);
      userNameLayout.addView(this.userNameText, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(3, this.userNameText.getId());
      this.relParams.topMargin = Utils.getRealPixel2(8);
      this.userSubText = new TextView(context);
      this.userSubText.setTextSize(1, 12.0F);
      this.userSubText.setIncludeFontPadding(false);
      this.userSubText.setSingleLine();
      this.userSubText.setTextColor(-6710887);
      userNameLayout.addView(this.userSubText, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.rightMargin = Utils.getRealPixel2(30);
      this.relParams.addRule(11);
      this.relParams.addRule(15);
      this.userTagText = new TextView(context);
      this.userTagText.setTextSize(1, 13.0F);
      this.userTagText.setTextColor(-13421773);
      this.userTagText.setEllipsize(TextUtils.TruncateAt.END);
      // Limiting the tag to six ems on one line, with an end ellipsis, keeps it from reaching the
      // name.
      this.userTagText.setMaxEms(6);
      this.userTagText.setSingleLine();
      this.userInfoLayout.addView(this.userTagText, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, -2);
      this.relParams.leftMargin = Utils.getRealPixel2(18);
      this.relParams.addRule(3, this.userInfoLayout.getId());
      this.sellerTagsLayout = new FlowLayout(context);
      this.sellerTagsLayout.setId(498);
      this.userSection.addView(this.sellerTagsLayout, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
      this.relParams.leftMargin = Utils.getRealPixel2(30);
      this.relParams.addRule(3, this.sellerTagsLayout.getId());
      View userLine = new View(context);
      userLine.setBackgroundColor(-2236963);
      this.userSection.addView(userLine, this.relParams);
      this.linParams = new LinearLayout.LayoutParams(-1, -2);
      RelativeLayout introLayout = new RelativeLayout(context);
      introLayout.setBackgroundColor(-1);
      introLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(27), Utils.getRealPixel2(30), Utils.getRealPixel2(26));
      this.firstPageContent.addView(introLayout, this.linParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, -2);
      this.userIntroText = new TextView(context);
      this.userIntroText.setIncludeFontPadding(false);
      this.userIntroText.setTextSize(1, 14.0F);
      this.userIntroText.setTextColor(-10066330);
      this.userIntroText.setMaxLines(3);
      this.userIntroText.setEllipsize(TextUtils.TruncateAt.END);
      introLayout.addView(this.userIntroText, this.relParams);

      // location, duration and credit
      this.linParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
      // One 90-pixel row: location, a short divider, then duration on the left; the credit icon
      // and credit text on the right.
      RelativeLayout infoLayout = new RelativeLayout(context);
      infoLayout.setBackgroundColor(-1);
      this.firstPageContent.addView(infoLayout, this.linParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(15);
      this.relParams.addRule(9);
      this.relParams.leftMargin = Utils.getRealPixel2(30);
      this.locationText = new TextView(context);
      this.locationText.setTextSize(1, 12.0F);
      this.locationText.setTextColor(-6710887);
      this.locationText.setId(101325);
      infoLayout.addView(this.locationText, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(1), Utils.getRealPixel2(24));
      this.relParams.addRule(15);
      this.relParams.addRule(1, this.locationText.getId());
      this.relParams.leftMargin = Utils.getRealPixel2(15);
      View infoDivider = new View(context);
      infoDivider.setId(101326);
      infoDivider.setBackgroundColor(-2236963);
      infoLayout.addView(infoDivider, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
      this.relParams.addRule(10);
      this.relParams.leftMargin = Utils.getRealPixel2(30);
      View infoTopLine = new View(context);
      infoTopLine.setBackgroundColor(-2236963);
      infoLayout.addView(infoTopLine, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(15);
      this.relParams.addRule(1, infoDivider.getId());
      this.relParams.leftMargin = Utils.getRealPixel2(15);
      this.durationText = new TextView(context);
      this.durationText.setTextSize(1, 12.0F);
      this.durationText.setTextColor(-6710887);
      infoLayout.addView(this.durationText, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(15);
      this.relParams.addRule(11);
      this.relParams.rightMargin = Utils.getRealPixel2(30);
      this.creditStrText = new TextView(context);
      this.creditStrText.setTextSize(1, 12.0F);
      this.creditStrText.setTextColor(-6710887);
      this.creditStrText.setId(101330);
      infoLayout.addView(this.creditStrText, this.relParams);
      // Rule 0 places the 24-pixel credit icon just left of creditStrText (id 101330);
      // setGoodsInfo hides it when no icon URL is given.
      this.relParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(24), Utils.getRealPixel2(24));
      this.relParams.addRule(15);
      this.relParams.addRule(0, this.creditStrText.getId());
      this.relParams.rightMargin = Utils.getRealPixel2(10);
      this.creditIcon = new ImageView(context);
      this.creditIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
      infoLayout.addView(this.creditIcon, this.relParams);
      this.linParams = new LinearLayout.LayoutParams(-1, -2);
      this.hintContainer = new LinearLayout(context);
      this.hintContainer.setOrientation(1);
      this.firstPageContent.addView(this.hintContainer, this.linParams);
      this.linParams = new LinearLayout.LayoutParams(-1, -2);
      // The hint is configured first and buildViews is called last, so the built views use the
      // color, size, padding and line settings given above.
      this.swipeHintView = new TwoLinesTextView(this.getContext());
      this.swipeHintView.setTextColor(-10066330);
      this.swipeHintView.setTextSize(12.0F);
      this.swipeHintView.setTextPadding(Utils.getRealPixel2(20));
      this.swipeHintView.setLineColor(-2236963);
      this.swipeHintView.setLineSize(Utils.getRealPixel2(1));
      this.swipeHintView.setLinePadding(Utils.getRealPixel2(60));
      this.swipeHintView.setText("向上滑动，查看图文详情");
      this.swipeHintView.setTopAndBotPadding(Utils.getRealPixel2(34), Utils.getRealPixel2(36));
      this.swipeHintView.buildViews();
      this.hintContainer.addView(this.swipeHintView, this.linParams);

      // second page: details, attendees and review
      RelativeLayout secondPage = new RelativeLayout(context);
      // The detail page's scroller; scroll changes go to bottomScrollListener, separate from the
      // first page's listener.
      this.detailScroll = new ReboundScrollView(context);
      this.detailScroll.setOnScrollChangedListener(this.bottomScrollListener);
      this.detailScroll.setVerticalScrollBarEnabled(false);
      this.detailScroll.setFadingEdgeLength(0);
      this.detailScroll.setOverScrollMode(2);
      this.relParams = new RelativeLayout.LayoutParams(-1, -1);
      this.secondPageContent = new LinearLayout(context);
      this.secondPageContent.setPadding(0, 0, 0, Utils.getRealPixel2(60));
      this.secondPageContent.setOrientation(1);
      this.secondPageContent.setGravity(1);
      // A minimum height of the screen height minus 110 scaled pixels keeps short detail content
      // filling the page under the 100-pixel header.
      this.secondPageContent.setMinimumHeight(Utils.getScreenH() - Utils.getRealPixel2(110));
      this.detailScroll.addView(this.secondPageContent, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
      // The 100-pixel header matches the top bar's 100-pixel height. It holds no content and keeps
      // the scroller and fixed tab bar out from under the top bar that overlaps this page.
      this.secondPageHeader = new RelativeLayout(context);
      this.secondPageHeader.setId(101954);
      secondPage.addView(this.secondPageHeader, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, -1);
      this.relParams.addRule(3, this.secondPageHeader.getId());
      secondPage.addView(this.detailScroll, this.relParams);
      this.linParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel(90));
      // First of two copies of the tab bar. This one scrolls with the content; tabsContainerBottom
      // is fixed under the header. selectTab styles both bars the same way, and setSecondPageInfo
      // shows this one only when detail text exists.
      this.tabsContainerTop = new LinearLayout(context);
      this.tabsContainerTop.setVisibility(8);
      this.secondPageContent.addView(this.tabsContainerTop, this.linParams);
      this.linParams = new LinearLayout.LayoutParams(-1, -1);
      this.tabsTop = new TabBarView(this, context);
      this.tabsTop.setTabs(context, this.tabTitles);
      this.linParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel(90));
      this.tabsContainerTop.addView(this.tabsTop, this.linParams);
      this.linParams = new LinearLayout.LayoutParams(-1, -2);
      // Holds the three tab pages; it stays GONE unless setSecondPageInfo receives non-empty
      // detail text.
      this.detailPageContainer = new LinearLayout(context);
      this.detailPageContainer.setMinimumHeight(Utils.getRealPixel2(300));
      this.detailPageContainer.setBackgroundColor(-1);
      this.detailPageContainer.setOrientation(1);
      this.detailPageContainer.setVisibility(8);
      this.secondPageContent.addView(this.detailPageContainer, this.linParams);
      this.detailRichText = new RichTextView(context);
      this.detailRichText.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(35), Utils.getRealPixel2(30), Utils.getRealPixel2(55));
      this.detailRichText.setBackgroundColor(-1);
      this.detailRichText.setURLClickListener(new DetailUrlClickListener(this));
      this.detailRichText.setImgClickListener(new DetailImgClickListener(this));
      this.detailRichContainer = new LinearLayout(context);
      this.linParams = new LinearLayout.LayoutParams(-1, -2);
      this.detailRichContainer.addView(this.detailRichText, this.linParams);
      this.pageContainers.add(this.detailRichContainer);
      this.linParams = new LinearLayout.LayoutParams(-1, -2);
      this.detailPageContainer.addView(this.detailRichContainer, this.linParams);
      this.linParams = new LinearLayout.LayoutParams(-1, -1);
      // Centered vertically so the empty-state message sits in the middle; setAttendListData
      // switches to top gravity when cards are added.
      this.attendContainer = new LinearLayout(context);
      this.attendContainer.setGravity(16);
      this.attendContainer.setMinimumHeight(Utils.getRealPixel2(300));
      this.attendContainer.setOrientation(1);
      this.attendContainer.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
      this.attendContainer.setVisibility(8);
      this.detailPageContainer.addView(this.attendContainer, this.linParams);
      this.pageContainers.add(this.attendContainer);
      // The icon and message of the empty sign-up state are placed in this row and centered in
      // attendEmptyLayout, which setSecondPageInfo shows when there are no attendees.
      this.attendEmptyContent = new LinearLayout(context);
      this.linParams = new LinearLayout.LayoutParams(-1, -1);
      this.linParams.gravity = 17;
      this.attendEmptyLayout = new RelativeLayout(context);
      this.attendEmptyLayout.setGravity(17);
      this.attendEmptyLayout.setVisibility(8);
      this.attendContainer.addView(this.attendEmptyLayout, this.linParams);
      this.linParams = new LinearLayout.LayoutParams(-2, -2);
      this.linParams.gravity = 16;
      ImageView attendEmptyIcon = new ImageView(context);
      attendEmptyIcon.setImageResource(R.drawable.activity_detail_no_review);
      this.attendEmptyContent.addView(attendEmptyIcon, this.linParams);
      this.linParams = new LinearLayout.LayoutParams(-2, -2);
      this.linParams.gravity = 16;
      this.linParams.leftMargin = Utils.getRealPixel(20);
      TextView attendEmptyText = new TextView(context);
      attendEmptyText.setTextSize(1, 14.0F);
      attendEmptyText.setTextColor(-10066330);
      attendEmptyText.setText("暂无报名名单");
      this.attendEmptyContent.addView(attendEmptyText, this.linParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(13);
      this.attendEmptyLayout.addView(this.attendEmptyContent, this.relParams);
      this.linParams = new LinearLayout.LayoutParams(-1, -1);
      this.linParams.gravity = 17;
      // Review page. It starts GONE and appears when showTabPage selects index 2;
      // reviewEmptyLayout inside it is shown when there is no review text.
      this.reviewContainer = new LinearLayout(context);
      this.reviewContainer.setMinimumHeight(Utils.getRealPixel2(300));
      this.reviewContainer.setBackgroundColor(-1);
      this.detailPageContainer.addView(this.reviewContainer, this.linParams);
      this.reviewEmptyContent = new LinearLayout(context);
      this.linParams = new LinearLayout.LayoutParams(-1, -2);
      this.linParams.gravity = 17;
      this.reviewEmptyLayout = new RelativeLayout(context);
      this.reviewEmptyLayout.setGravity(17);
      this.reviewEmptyLayout.setVisibility(8);
      this.reviewContainer.addView(this.reviewEmptyLayout, this.linParams);
      this.linParams = new LinearLayout.LayoutParams(-2, -2);
      this.linParams.gravity = 16;
      ImageView reviewEmptyIcon = new ImageView(context);
      reviewEmptyIcon.setImageResource(R.drawable.activity_detail_no_review);
      this.reviewEmptyContent.addView(reviewEmptyIcon, this.linParams);
      this.linParams = new LinearLayout.LayoutParams(-2, -2);
      this.linParams.gravity = 16;
      this.linParams.leftMargin = Utils.getRealPixel(20);
      TextView reviewEmptyText = new TextView(context);
      reviewEmptyText.setTextSize(1, 14.0F);
      reviewEmptyText.setTextColor(-10066330);
      reviewEmptyText.setText("暂无活动回顾");
      this.reviewEmptyContent.addView(reviewEmptyText, this.linParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(13);
      this.reviewEmptyLayout.addView(this.reviewEmptyContent, this.relParams);
      this.linParams = new LinearLayout.LayoutParams(-1, -2);
      this.reviewRichText = new RichTextView(context);
      this.reviewRichText.setBackgroundColor(-1);
      this.reviewRichText.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(35), Utils.getRealPixel2(30), Utils.getRealPixel2(55));
      this.reviewRichText.setURLClickListener(new ReviewUrlClickListener(this));
      this.reviewRichText.setImgClickListener(new ReviewImgClickListener(this));
      this.reviewContainer.addView(this.reviewRichText, this.linParams);
      this.reviewContainer.setVisibility(8);
      this.pageContainers.add(this.reviewContainer);
      this.linParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
      this.linParams.topMargin = Utils.getRealPixel2(20);
      // Shown by setSecondPageInfo only when the service type has both a key and a value; their
      // texts are joined into one line.
      this.serviceTypeLayout = new RelativeLayout(context);
      this.serviceTypeLayout.setBackgroundColor(-1);
      this.serviceTypeLayout.setVisibility(8);
      this.secondPageContent.addView(this.serviceTypeLayout, this.linParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(15);
      this.relParams.topMargin = Utils.getRealPixel2(30);
      this.relParams.leftMargin = Utils.getRealPixel2(30);
      this.serviceTypeText = new TextView(context);
      this.serviceTypeText.setTextSize(1, 16.0F);
      this.serviceTypeText.setIncludeFontPadding(false);
      this.serviceTypeText.setTextColor(-13421773);
      this.serviceTypeLayout.addView(this.serviceTypeText, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
      this.relParams.addRule(12);
      View serviceTypeLine = new View(context);
      serviceTypeLine.setBackgroundColor(-2236963);
      this.serviceTypeLayout.addView(serviceTypeLine, this.relParams);
      this.linParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
      // The schedule heading appears whenever the intro list is non-null, even if the list has no
      // rows.
      this.scheduleLayout = new RelativeLayout(context);
      this.scheduleLayout.setBackgroundColor(-1);
      this.scheduleLayout.setVisibility(8);
      this.secondPageContent.addView(this.scheduleLayout, this.linParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(15);
      this.relParams.topMargin = Utils.getRealPixel2(30);
      this.relParams.leftMargin = Utils.getRealPixel2(30);
      this.scheduleTitleText = new TextView(context);
      this.scheduleTitleText.setTextSize(1, 16.0F);
      this.scheduleTitleText.setIncludeFontPadding(false);
      this.scheduleTitleText.setTextColor(-13421773);
      this.scheduleTitleText.setText("活动安排");
      this.scheduleLayout.addView(this.scheduleTitleText, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
      this.relParams.addRule(12);
      View scheduleLine = new View(context);
      scheduleLine.setBackgroundColor(-2236963);
      this.scheduleLayout.addView(scheduleLine, this.relParams);
      this.linParams = new LinearLayout.LayoutParams(-1, -2);
      this.introListView = new GoodsDetailTextLayout(this, context);
      this.introListView.setBackgroundColor(-1);
      this.introListView.setOrientation(1);
      this.secondPageContent.addView(this.introListView, this.linParams);

      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(13);
      this.statusTips = new StatusTips(context);
      // Added to the page itself before the GoodsLayout and top bar, so those views draw over the
      // tips when both are visible.
      this.addView(this.statusTips, this.relParams);
      this.statusTips.setOnRetryListener(new DetailRetryListener(this));
      // Each GoodsChildPage pairs a page's root layout with its scroller, so GoodsLayout can tell
      // when a page is scrolled to its edge; page changes go to pageChangedListener.
      GoodsChildPage firstChildPage = new GoodsChildPage(this, firstPage, this.mainScroll);
      GoodsChildPage secondChildPage = new GoodsChildPage(this, secondPage, this.detailScroll);
      this.relParams = new RelativeLayout.LayoutParams(-1, -1);
      this.goodsLayout = new GoodsLayout(context);
      this.goodsLayout.setPages(firstChildPage, secondChildPage);
      this.goodsLayout.setPageChangedListener(this.pageChangedListener);
      // The GoodsLayout starts GONE; hideLoading only restores mainScroll, so the layout is made
      // visible elsewhere.
      this.goodsLayout.setVisibility(8);
      this.addView(this.goodsLayout, this.relParams);

      // top bar
      this.relParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
      this.relParams.addRule(10);
      this.topBar = new RelativeLayout(context);
      // The 100-pixel top bar is added after goodsLayout, so it floats above both pages. Its back
      // and share buttons exist in two styles that switchTopBarState swaps.
      this.topBar.setId(1);
      this.addView(this.topBar, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
      this.topBarContent = new RelativeLayout(context);
      this.topBar.addView(this.topBarContent, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
      this.topBarSpacer = new View(context);
      this.topBarContent.addView(this.topBarSpacer, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
      this.relParams.addRule(12);
      this.topBarDivider = new View(context);
      this.topBarContent.addView(this.topBarDivider, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(9);
      this.relParams.addRule(15);
      this.backButton = new ImageButton(context);
      this.backButton.setOnClickListener(this.clickListener);
      this.backButton.setButtonImage(R.drawable.service_detail_on_top_back_normal, R.drawable.service_detail_on_top_back_hover);
      this.backButton.setId(101721);
      this.topBar.addView(this.backButton, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -2);
      this.relParams.addRule(9);
      this.relParams.addRule(15);
      // The second back button uses rule 4 (ALIGN_BASELINE) with the first button's id and starts
      // INVISIBLE, so it already has its layout position when switchTopBarState shows it.
      this.relParams.addRule(4, this.backButton.getId());
      this.backButtonAlt = new ImageButton(context);
      this.backButtonAlt.setOnClickListener(this.clickListener);
      this.backButtonAlt.setButtonImage(R.drawable.service_detail_on_bottom_back_normal, R.drawable.service_detail_on_bottom_back_press);
      // The back buttons switch between INVISIBLE (4) and VISIBLE (0), the share buttons between
      // GONE (8) and VISIBLE. switchTopBarState checks for these exact values, so setting other
      // values here would stop it from swapping them.
      this.backButtonAlt.setVisibility(4);
      this.topBar.addView(this.backButtonAlt, this.relParams);
      this.relParams = new RelativeLayout.LayoutParams(-2, -1);
      this.relParams.addRule(11);
      this.relParams.addRule(15);
      LinearLayout rightButtons = new LinearLayout(context);
      this.topBar.addView(rightButtons, this.relParams);
      this.linParams = new LinearLayout.LayoutParams(-2, -2);
      this.linParams.gravity = 16;
      this.shareButton = new ImageButton(context);
      this.shareButton.setButtonImage(R.drawable.service_detail_on_top_share_normal, R.drawable.service_detail_on_top_share_hover);
      this.shareButton.setOnClickListener(this.clickListener);
      // Share buttons start GONE; setGoodsInfo shows the top one only when share info exists.
      this.shareButton.setVisibility(8);
      this.shareButton.setId(6);
      rightButtons.addView(this.shareButton, this.linParams);
      this.linParams = new LinearLayout.LayoutParams(-2, -2);
      this.linParams.gravity = 16;
      this.shareButtonAlt = new ImageButton(context);
      this.shareButtonAlt.setButtonImage(R.drawable.service_detail_on_btm_share_normal, R.drawable.service_detail_on_btm_share_hover);
      this.shareButtonAlt.setOnClickListener(this.clickListener);
      this.shareButtonAlt.setVisibility(8);
      rightButtons.addView(this.shareButtonAlt, this.linParams);
      this.relParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(90));
      // Placed directly below the header on the detail page and added after detailScroll, so this
      // fixed tab bar draws over the scrolling content.
      this.relParams.addRule(3, this.secondPageHeader.getId());
      this.tabsContainerBottom = new LinearLayout(context);
      this.tabsContainerBottom.setVisibility(8);
      secondPage.addView(this.tabsContainerBottom, this.relParams);
      this.linParams = new LinearLayout.LayoutParams(-1, -1);
      this.tabsBottom = new TabBarView(this, context);
      this.tabsBottom.setTabs(context, this.tabTitles);
      this.linParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel(90));
      this.tabsContainerBottom.addView(this.tabsBottom, this.linParams);
      // An 88-pixel button fixed to the bottom-right corner, hidden at first; its taps go to the
      // shared click listener.
      this.relParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(88), Utils.getRealPixel2(88));
      this.relParams.addRule(11);
      this.relParams.addRule(12);
      this.relParams.bottomMargin = Utils.getRealPixel2(80);
      this.relParams.rightMargin = Utils.getRealPixel2(30);
      this.floatingButton = new ImageView(context);
      this.floatingButton.setImageResource(R.drawable.goodspage_go_to_top_button);
      this.floatingButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
      this.floatingButton.setVisibility(8);
      this.floatingButton.setOnClickListener(this.clickListener);
      this.addView(this.floatingButton, this.relParams);
   }

   /**
    * Rebuilds the coupon row only when info is non-null and both coupons and couponLists are
    * non-empty; otherwise the row keeps its current views and visibility. removeAllViews lets a
    * second call replace the row's contents instead of adding duplicates.
    */
   private void setCouponInfo(PageDataInfo.CouponPageInfo info) {
      if(info != null && info.coupons != null && info.coupons.length != 0 && info.couponLists != null && info.couponLists.size() != 0) {
         this.couponLayout.removeAllViews();
         RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
         lineParams.addRule(10);
         View topLine = new View(this.getContext());
         topLine.setBackgroundColor(-2236963);
         this.couponLayout.addView(topLine, lineParams);
         RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
         titleParams.addRule(9);
         titleParams.addRule(15);
         titleParams.leftMargin = Utils.getRealPixel2(30);
         TextView couponTitle = new TextView(this.getContext());
         couponTitle.setId(1);
         couponTitle.setTextSize(1, 12.0F);
         couponTitle.setTextColor(-10066330);
         // An empty or null cuponTitle falls back to the default label.
         couponTitle.setText(!TextUtils.isEmpty(info.cuponTitle) ? info.cuponTitle : "领券");
         this.couponLayout.addView(couponTitle, titleParams);
         RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(-2, -2);
         arrowParams.addRule(11);
         arrowParams.addRule(15);
         arrowParams.rightMargin = Utils.getRealPixel2(30);
         ImageView arrow = new ImageView(this.getContext());
         arrow.setScaleType(ImageView.ScaleType.CENTER_CROP);
         arrow.setImageResource(R.drawable.framework_arrow_right_gray);
         arrow.setId(2);
         this.couponLayout.addView(arrow, arrowParams);
         RelativeLayout.LayoutParams flowParams = new RelativeLayout.LayoutParams(-1, -2);
         // The flow fills the space between the title (RIGHT_OF) and the arrow (LEFT_OF);
         // setSingleLine keeps extra coupon labels from wrapping to a second line.
         flowParams.addRule(1, couponTitle.getId());
         flowParams.addRule(0, arrow.getId());
         flowParams.addRule(15);
         flowParams.leftMargin = Utils.getRealPixel2(5);
         flowParams.rightMargin = Utils.getRealPixel2(25);
         FlowLayout couponFlow = new FlowLayout(this.getContext());
         couponFlow.setSingleLine();
         this.couponLayout.addView(couponFlow, flowParams);
         int count = info.coupons.length;
         // One white label on the coupon-tip background per entry of coupons; couponLists only
         // takes part in the visibility check.
         for(int i = 0; i < count; i++) {
            FlowLayout.LayoutParams itemParams = new FlowLayout.LayoutParams(-2, -2);
            itemParams.leftMargin = Utils.getRealPixel2(20);
            TextView couponText = new TextView(this.getContext());
            couponText.setTextSize(1, 11.0F);
            couponText.setTextColor(-1);
            couponText.setText(info.coupons[i]);
            couponText.setBackgroundResource(R.drawable.service_detail_coupon_tips_icon);
            couponFlow.addView(couponText, itemParams);
         }
         this.couponLayout.setVisibility(0);
      }
   }

   /**
    * Fills the overview from a loaded result. info must be non-null, since its fields are read at
    * once. The method sets banner, share buttons, title, coupons, type badge, price, sold count,
    * promotion and assurance row, badge, rating, sessions, organizer, tags, location and credit,
    * then calls setSecondPageInfo. Several sections add views on each call instead of replacing
    * them.
    */
   private void setGoodsInfo(PageDataInfo.GoodsPageInfo info, PageDataInfo.CouponPageInfo coupon) {
      this.goodsInfo = info;
      this.couponInfo = coupon;
      if(info.imgs != null) {
         this.bannerView.setImages(info.imgs);
      } else {
         this.bannerView.setVisibility(8);
      }
      // Visibility 0 (VISIBLE) when share info exists, otherwise 8 (GONE).
      this.shareButton.setVisibility(info.mShareInfo != null ? 0 : 8);
      // The special-share images are larger, so both share buttons are resized to 150 by 64 scaled
      // pixels with an 18-pixel right margin. The casts work because both buttons sit inside the
      // rightButtons LinearLayout.
      if(info.shareSpecial) {
         this.shareButton.setButtonImage(R.drawable.service_detail_on_top_lucky_money_normal, R.drawable.service_detail_on_top_lucky_money_hover);
         this.shareButtonAlt.setButtonImage(R.drawable.service_detail_on_btm_lucky_money_normal, R.drawable.service_detail_on_btm_lucky_money_hover);
         LinearLayout.LayoutParams shareParams = (LinearLayout.LayoutParams)this.shareButton.getLayoutParams();
         shareParams.width = Utils.getRealPixel2(150);
         shareParams.height = Utils.getRealPixel2(64);
         shareParams.rightMargin = Utils.getRealPixel2(18);
         this.shareButton.setLayoutParams(shareParams);
         LinearLayout.LayoutParams shareAltParams = (LinearLayout.LayoutParams)this.shareButtonAlt.getLayoutParams();
         shareAltParams.width = Utils.getRealPixel2(150);
         shareAltParams.height = Utils.getRealPixel2(64);
         shareAltParams.rightMargin = Utils.getRealPixel2(18);
         this.shareButtonAlt.setLayoutParams(shareAltParams);
      }
      this.titleText.setText(info.name);
      this.setCouponInfo(coupon);
      if(info.typeName != null && info.typeName.length() > 0) {
         int typeColor;
         // A typeNameColor of 0 falls back to the default text color, so the badge line and text
         // always get a color.
         if(info.typeNameColor == 0) {
            typeColor = -13421773;
         } else {
            typeColor = info.typeNameColor;
         }
         this.typeButton.setLineColor(typeColor, typeColor);
         this.typeButton.setTextColor(typeColor, typeColor);
         this.typeButton.setText(info.typeName);
      } else {
         // With no type name, setting width and right margin to 0 makes the badge take no space,
         // so the title starts at the left edge.
         RelativeLayout.LayoutParams typeParams = (RelativeLayout.LayoutParams)this.typeButton.getLayoutParams();
         typeParams.width = 0;
         typeParams.rightMargin = 0;
         this.typeButton.setLayoutParams(typeParams);
      }
      // Price and unit come from the default session when there is one, otherwise from the
      // listing; a null unit is concatenated as the text "null".
      if(info.defaultPart != null) {
         this.priceText.setText(info.defaultPart.price);
         this.unitText.setText(" " + info.defaultPart.unit);
      } else {
         this.priceText.setText(info.price);
         this.unitText.setText(" " + info.unit);
      }
      this.oldPriceText.setText(info.oldPriceStr);
      if(!TextUtils.isEmpty(info.buyNum)) {
         this.buyNumText.setVisibility(0);
         this.buyNumText.setText(info.buyNum);
      } else {
         this.buyNumText.setVisibility(8);
      }
      // A non-empty discount string shows the promotion block and moves the assurance row into it;
      // otherwise the block is hidden and the row goes into authLayout.
      if(info.discountStr != null && info.discountStr.length() > 0) {
         this.promotionLayout.setVisibility(0);
         this.actTitleText.setText(info.ActTitle);
         this.promotionTitleText.setText(info.promotionTitle);
         this.promotionText.setText(info.promotionStr);
         this.setAuthInfo(info.showSellerAuth, true);
      } else {
         this.promotionLayout.setVisibility(8);
         this.setAuthInfo(info.showSellerAuth, false);
      }
      if(info.iconTxt != null && info.iconTxt.length() > 0) {
         this.iconText.setVisibility(0);
         this.iconText.setText(info.iconTxt);
         // iconBg values 1, 2 and 3 pick matching badge backgrounds; any other value uses the
         // first one.
         switch(info.iconBg) {
         case 1:
            this.iconText.setBackgroundResource(R.drawable.activity_detail_label1);
            break;
         case 2:
            this.iconText.setBackgroundResource(R.drawable.activity_detail_label2);
            break;
         case 3:
            this.iconText.setBackgroundResource(R.drawable.activity_detail_label3);
            break;
         default:
            this.iconText.setBackgroundResource(R.drawable.activity_detail_label1);
            break;
         }
      } else {
         this.iconText.setVisibility(8);
      }
      if(info.mSellerLevel != null) {
         this.starBar.setStarNum(info.mSellerLevel.startNum);
         this.commentTitleText.setText(info.mSellerLevel.commentTilte);
         this.tradeNumValueText.setText(info.mSellerLevel.tradeNum.value);
         // A new CommentView and header divider are added on every call, so calling setGoodsInfo
         // twice on one page adds a second copy.
         if(info.mSellerLevel.comment != null) {
            RelativeLayout.LayoutParams commentParams = new RelativeLayout.LayoutParams(-1, -2);
            commentParams.addRule(3, this.commentHeader.getId());
            CommentView commentView = new CommentView(this, this.getContext());
            commentView.setComment(info.mSellerLevel.comment);
            this.commentLayout.addView(commentView, commentParams);
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
            lineParams.addRule(12);
            View headerLine = new View(this.getContext());
            headerLine.setBackgroundColor(-2236963);
            this.commentHeader.addView(headerLine, lineParams);
         }
      }
      // An empty or null introduction leaves the intro text as it was, not blank.
      if(info.userInroduce != null && info.userInroduce.length() > 0) {
         this.userIntroText.setText(info.userInroduce);
      }
      // The overview shows at most three sessions: 5 sessions give setData(list, 3, ...), 2
      // sessions give setData(list, 2, ...).
      if(info.mParts != null && info.mParts.size() > 0) {
         // at most three parts on the overview page
         if(info.mParts.size() > 3) {
            this.partListView.setData(info.mParts, 3, "活动场次");
         } else {
            this.partListView.setData(info.mParts, info.mParts.size(), "活动场次");
         }
      } else if(info.mParts == null && info.isFinish) {
         this.partListView.setData(info.mParts, 1, "活动场次");
         this.finishedOverlay.setVisibility(0);
      }
      // The default session's sign-up label and counts are written to the attend text fields,
      // which are not created in this class.
      if(info.defaultPart != null) {
         this.attendStrText.setText(info.defaultPart.attendStr);
         this.attendNumText.setText(String.valueOf(info.defaultPart.attendNum));
         this.totalNumText.setText(String.valueOf(info.defaultPart.totalNum));
      }
      // loadImage ignores null URLs; the 100-pixel request size matches the avatar's 100-pixel
      // box.
      this.loadImage(info.userIcon, Utils.getRealPixel2(100));
      this.userNameText.setText(info.userName);
      // The trade number and unit are written only when both are non-empty; otherwise the divider
      // is hidden and the two texts keep their earlier values.
      if(!TextUtils.isEmpty(info.tradeNum) && !TextUtils.isEmpty(info.tradeUnit)) {
         this.tradeDivider.setVisibility(0);
         this.tradeNumText.setText(info.tradeNum);
         this.tradeUnitText.setText(info.tradeUnit);
      } else {
         this.tradeDivider.setVisibility(8);
      }
      this.loadImage(this.goodsInfo.levelIcon, Utils.getRealPixel2(36));
      // An empty or null level icon URL hides the level badge on the avatar.
      this.levelIconImage.setVisibility(TextUtils.isEmpty(this.goodsInfo.levelIcon) ? 8 : 0);
      // The tag flow is hidden when there is neither a seller type nor any profession item;
      // otherwise it is cleared and rebuilt, seller-type tag first, then one tag per profession
      // item.
      if(TextUtils.isEmpty(this.goodsInfo.sellerType) && (this.goodsInfo.professionItems == null || this.goodsInfo.professionItems.size() <= 0)) {
         this.sellerTagsLayout.setVisibility(8);
      } else {
         this.sellerTagsLayout.removeAllViews();
         if(!TextUtils.isEmpty(this.goodsInfo.sellerType)) {
            FlowLayout.LayoutParams tagParams = new FlowLayout.LayoutParams(-2, Utils.getRealPixel2(38));
            tagParams.leftMargin = Utils.getRealPixel2(12);
            tagParams.bottomMargin = Utils.getRealPixel2(25);
            LineEdgingButton sellerTypeButton = new LineEdgingButton(this.getContext());
            sellerTypeButton.setTextSize(11.0F);
            sellerTypeButton.setRadius(Utils.getRealPixel2(25));
            sellerTypeButton.setLineWitdth(2);
            sellerTypeButton.setTextLeftRightPadding(Utils.getRealPixel2(14));
            // sellerType "1" gets one color scheme and every other non-empty value another; the
            // tag text comes from sellerTypeStr, not from sellerType.
            if(this.goodsInfo.sellerType.equals("1")) {
               sellerTypeButton.setTextColor(-21451, -21451);
               sellerTypeButton.setLineColor(-478643, -478643);
               sellerTypeButton.setInsideColor(-133400);
            } else {
               sellerTypeButton.setTextColor(-38290, -38290);
               sellerTypeButton.setLineColor(-97918, -97918);
               sellerTypeButton.setInsideColor(-202262);
            }
            sellerTypeButton.setText(this.goodsInfo.sellerTypeStr);
            this.sellerTagsLayout.addView(sellerTypeButton, tagParams);
         }
         if(this.goodsInfo.professionItems != null) {
            // professionItems is a raw list cast here to TextIntroCtro elements; only each item's
            // value is displayed.
            for(PageDataInfo.TextIntroCtro ctro : (ArrayList<PageDataInfo.TextIntroCtro>)this.goodsInfo.professionItems) {
               FlowLayout.LayoutParams tagParams = new FlowLayout.LayoutParams(-2, Utils.getRealPixel2(38));
               tagParams.leftMargin = Utils.getRealPixel2(12);
               tagParams.bottomMargin = Utils.getRealPixel2(25);
               LineEdgingButton professionButton = new LineEdgingButton(this.getContext());
               professionButton.setTextSize(11.0F);
               professionButton.setTextLeftRightPadding(Utils.getRealPixel2(14));
               professionButton.setTextColor(-11184811, -11184811);
               professionButton.setLineColor(-1118482, -1118482);
               professionButton.setRadius(Utils.getRealPixel2(25));
               professionButton.setText(ctro.value);
               professionButton.setInsideColor(-1118482);
               this.sellerTagsLayout.addView(professionButton, tagParams);
            }
         }
      }
      this.locationText.setText(info.location);
      this.durationText.setText(info.duringData);
      this.creditStrText.setText(info.creditStr);
      this.loadImage(this.goodsInfo.creditIcon, Utils.getRealPixel2(24));
      this.creditIcon.setVisibility(!TextUtils.isEmpty(this.goodsInfo.creditIcon) ? 0 : 8);
      // The detail page is filled last, from the goodsInfo field that was just stored.
      this.setSecondPageInfo(this.goodsInfo);
   }

   /**
    * These static forwarders give package helpers, such as a load task running off this class,
    * access to the private fill, empty-state, image and top-bar methods.
    */
   static void setGoodsInfoOf(ActivityDetailPage page, PageDataInfo.GoodsPageInfo info, PageDataInfo.CouponPageInfo coupon) {
      page.setGoodsInfo(info, coupon);
   }

   static void showNoContentOf(ActivityDetailPage page, String message) {
      page.showNoContent(message);
   }

   static void loadImageOf(ActivityDetailPage page, String url, int size) {
      page.loadImage(url, size);
   }

   static void switchTopBarStateOf(ActivityDetailPage page, boolean atTop) {
      page.switchTopBarState(atTop);
   }

   /**
    * Shows the empty message in the status tips and hides the overview scroller in its place.
    */
   private void showNoContent(String message) {
      this.statusTips.showNoContent(message);
      this.mainScroll.setVisibility(8);
   }

   /**
    * A null URL is skipped. Otherwise DnImg downloads at the given size and passes the result to
    * an ImageLoadCallback bound to this page.
    */
   private void loadImage(String url, int size) {
      if(url != null) {
         this.imageLoader.dnImg(url, size, new ImageLoadCallback(this));
      }
   }

   /**
    * Swaps the two styles of top-bar buttons: atTop true shows the first back and share buttons
    * and hides the alternate ones, false does the reverse. Each change first checks the current
    * visibility, so repeat calls do nothing. Share buttons are touched only when share info
    * exists, so they stay GONE when there is none.
    */
   private void switchTopBarState(boolean atTop) {
      if(atTop) {
         if(this.backButton.getVisibility() == 4) {
            this.backButton.setVisibility(0);
         }
         if(this.backButtonAlt.getVisibility() == 0) {
            this.backButtonAlt.setVisibility(4);
         }
         if(this.goodsInfo != null && this.goodsInfo.mShareInfo != null) {
            if(this.shareButton.getVisibility() == 8) {
               this.shareButton.setVisibility(0);
            }
            if(this.shareButtonAlt.getVisibility() == 0) {
               this.shareButtonAlt.setVisibility(8);
            }
         }
      } else {
         if(this.backButton.getVisibility() == 0) {
            this.backButton.setVisibility(4);
         }
         if(this.backButtonAlt.getVisibility() == 4) {
            this.backButtonAlt.setVisibility(0);
         }
         if(this.goodsInfo != null && this.goodsInfo.mShareInfo != null) {
            if(this.shareButton.getVisibility() == 0) {
               this.shareButton.setVisibility(8);
            }
            if(this.shareButtonAlt.getVisibility() == 8) {
               this.shareButtonAlt.setVisibility(0);
            }
         }
      }
   }

   /**
    * Rebuilds the assurance row in one of two hosts. In the promotion case the row goes into
    * promotionAuthLayout and authLayout is hidden; otherwise only authLayout is cleared and
    * refilled. Each label gets a small dot before it.
    */
   private void setAuthInfo(boolean showSellerAuth, boolean inPromotion) {
      if(inPromotion) {
         this.promotionAuthLayout.removeAllViews();
         this.authLayout.setVisibility(8);
      } else {
         this.authLayout.removeAllViews();
      }
      RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(-2, Utils.getRealPixel2(90));
      LinearLayout authRow = new LinearLayout(this.getContext());
      authRow.setOrientation(0);
      authRow.setGravity(16);
      if(inPromotion) {
         this.promotionAuthLayout.addView(authRow, rowParams);
      } else {
         this.authLayout.addView(authRow, rowParams);
      }
      for(int i = 0; i < this.authLabels.length; i++) {
         // the last label is only shown for authenticated sellers
         if(i != this.authLabels.length - 1 || showSellerAuth) {
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(8), Utils.getRealPixel2(8));
            // The first dot keeps a 30-pixel margin from the left edge and later dots use 35
            // pixels, spacing each entry from the label before it.
            dotParams.leftMargin = i == 0 ? Utils.getRealPixel2(30) : Utils.getRealPixel2(35);
            View dot = new View(this.getContext());
            dot.setBackgroundDrawable(this.dotBackground);
            authRow.addView(dot, dotParams);
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
            labelParams.leftMargin = Utils.getRealPixel2(9);
            TextView label = new TextView(this.getContext());
            label.setText(this.authLabels[i]);
            label.setTextColor(-10066330);
            label.setTextSize(1, 13.0F);
            authRow.addView(label, labelParams);
         }
      }
   }

   /**
    * The overview scroller is hidden while the status tips show loading; hideLoading reverses
    * both.
    */
   private void showLoading() {
      this.mainScroll.setVisibility(8);
      this.statusTips.showLoading();
   }

   /**
    * Styles the tab at index with setUnselectedStyle and every other tab with setSelectedStyle, on
    * both tab bars alike. Both bars were built from the same tabTitles, so their tab counts match
    * and indexing the bottom bar by the top bar's count stays in range.
    */
   final void selectTab(int index) {
      for(int i = 0; i < this.tabsTop.getTabCount(); i++) {
         if(index == i) {
            this.tabsTop.tabs[i].setUnselectedStyle();
            this.tabsBottom.tabs[i].setUnselectedStyle();
         } else {
            this.tabsTop.tabs[i].setSelectedStyle();
            this.tabsBottom.tabs[i].setSelectedStyle();
         }
      }
   }

   /**
    * Package-visible so helpers outside this class can end the loading state once data has
    * arrived.
    */
   final void hideLoading() {
      this.statusTips.hide();
      this.mainScroll.setVisibility(0);
   }

   /**
    * Index 0 shows the detail text, 1 the sign-up list, 2 the review; an index outside 0 to 2
    * hides all three.
    */
   final void showTabPage(int index) {
      for(int i = 0; i < this.pageContainers.size(); i++) {
         if(i == index) {
            ((LinearLayout)this.pageContainers.get(i)).setVisibility(0);
         } else {
            ((LinearLayout)this.pageContainers.get(i)).setVisibility(8);
         }
      }
   }

   static void selectPartTabOf(ActivityDetailPage page, int index) {
      page.selectPartTab(index);
   }

   /**
    * Builds a request from the logged-in user id and the stored goodsId and passes it to
    * ServiceUtils. A JSONException is printed, and the request is still sent with whatever fields
    * were added.
    */
   final PageDataInfo.CouponPageInfo getCouponListInfo() {
      JSONObject params = new JSONObject();
      try {
         params.put("user_id", Configure.getLoginUid());
         params.put("goods_id", this.goodsId);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      return ServiceUtils.getCouponListInfo(params);
   }

   /**
    * Appends one session card per item, each in a wrapper 128 pixels high with a 30-pixel gap
    * above every card but the first. Top gravity replaces the centered empty-state gravity.
    * Nothing is removed first, so a second call adds more cards.
    */
   private void setAttendListData(ArrayList list) {
      if(list != null && list.size() > 0) {
         this.attendContainer.setGravity(48);
         for(int i = 0; i < list.size(); i++) {
            this.linParams = new LinearLayout.LayoutParams(-2, -2);
            if(i != 0) {
               this.linParams.topMargin = Utils.getRealPixel2(30);
            }
            LinearLayout cardWrapper = new LinearLayout(this.getContext());
            this.attendContainer.addView(cardWrapper, this.linParams);
            this.linParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(128));
            this.linParams.gravity = 17;
            cardWrapper.addView(this.createPartCard((PageDataInfo.ActivityPartItem)list.get(i)), this.linParams);
         }
      }
   }

   /**
    * Fills the detail page. A null service type leaves its row as initialized. A null intro list
    * hides the schedule, while an empty one shows the heading only. The detail text controls both
    * the tab area and the scrolling tab bar. The sign-up list and review each fall back to their
    * empty state.
    */
   private void setSecondPageInfo(PageDataInfo.GoodsPageInfo info) {
      if(info.mServiceType != null) {
         if(!TextUtils.isEmpty(info.mServiceType.key) && !TextUtils.isEmpty(info.mServiceType.value)) {
            this.serviceTypeText.setText(String.valueOf(info.mServiceType.key) + info.mServiceType.value);
            this.serviceTypeLayout.setVisibility(0);
         } else {
            this.serviceTypeLayout.setVisibility(8);
         }
      }
      if(info.mDetailIntro != null) {
         this.scheduleLayout.setVisibility(0);
         if(info.mDetailIntro.size() > 0) {
            this.introListView.setVisibility(0);
            this.introListView.setData(info.mDetailIntro, info.mDetailIntro.size());
         }
      } else {
         this.scheduleLayout.setVisibility(8);
         this.introListView.setVisibility(8);
      }
      // Empty or null detail text hides the whole three-tab area, so the sign-up list and review
      // are then also out of view.
      if(info.detailStr != null && info.detailStr.length() > 0) {
         this.detailPageContainer.setVisibility(0);
         this.tabsContainerTop.setVisibility(0);
         this.detailRichText.setVisibility(0);
         // The detail text is passed as a UBB string for RichTextView to render.
         this.detailRichText.setUBBString(info.detailStr);
      } else {
         this.detailPageContainer.setVisibility(8);
         this.tabsContainerTop.setVisibility(8);
         this.detailRichText.setVisibility(8);
      }
      if(info.mPartAttend != null && info.mPartAttend.size() > 0) {
         this.setAttendListData(info.mPartAttend);
      } else {
         this.attendEmptyLayout.setVisibility(0);
      }
      if(info.reviewDetailStr != null && info.reviewDetailStr.length() > 0) {
         this.reviewRichText.setUBBString(info.reviewDetailStr);
      } else {
         this.reviewEmptyLayout.setVisibility(0);
      }
   }

   /**
    * Runs at most one load at a time: while isLoading is true further calls return at once.
    * Otherwise it shows loading and starts a new thread running LoadGoodsInfoTask with the id and
    * source.
    */
   public void getGoodsPageInfo(String goodsId, String fromSource) {
      if(!this.isLoading) {
         this.isLoading = true;
         this.showLoading();
         new Thread(new LoadGoodsInfoTask(this, goodsId, fromSource)).start();
      }
   }

   /**
    * Stops every pending DnImg download when the page closes, after the superclass close logic
    * runs.
    */
   @Override
   public void onClose() {
      super.onClose();
      if(this.imageLoader != null) {
         this.imageLoader.stopAll();
      }
   }

   /**
    * Reads service_status when present. goods_id triggers setServiceId, with from defaulting to
    * the empty string; a map without goods_id loads nothing.
    */
   @Override
   public void setParams(HashMap params) {
      if(params != null) {
         if(params.containsKey("service_status")) {
            this.serviceStatus = (String)params.get("service_status");
         }
         if(params.containsKey("goods_id")) {
            this.setServiceId((String)params.get("goods_id"), params.containsKey("from") ? (String)params.get("from") : "");
         }
      }
   }

   /**
    * Stores the id and source for later use, such as getCouponListInfo, then starts loading, which
    * is skipped if a load is already in progress.
    */
   public void setServiceId(String goodsId, String fromSource) {
      this.goodsId = goodsId;
      this.fromSource = fromSource;
      this.getGoodsPageInfo(goodsId, fromSource);
   }
}
