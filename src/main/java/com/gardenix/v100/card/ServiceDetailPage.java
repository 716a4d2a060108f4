/*
 * Builds and fills a two-page detail screen for one goods id. The first page is a scrollable
 * column with an image banner, title, price, promotion, coupon, seller and property blocks. The
 * second page holds rich-text details, introductions, guides and tags. A GoodsLayout holds both
 * pages, with a top button bar, a status tip view and a floating icon layered over them. The
 * constructor creates the listener objects and then builds the view tree once in initPid; binding
 * later changes text and visibility and adds some child views. setParams or setServiceId stores
 * the id and calls getGoodsPageInfo, which marks the page as loading, shows the loading tip and
 * runs a GoodsLoader on a new thread. bindGoodsInfo stores the goods and coupon info, fills the
 * first page and ends with setSecondPageInfo for the second.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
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
import com.gardenix.yyseller.Configure;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.gardenix.yyseller.R;

/**
 * Children added straight to the page use RelativeLayout.LayoutParams. Android draws later-added
 * children over earlier ones, so the layers are, bottom to top: status tips, GoodsLayout, button
 * bar, floating icon.
 */
public class ServiceDetailPage extends BasePage {
    private LinearLayout swipeHintContainer;
    private static final int DEFAULT_SPACING = 8;
    RelativeLayout multiGoodsArea;
    private TextView promotionTitleText;
    private TextView sellerDescText;
    private TextView tradeCountText;
    private View tradeInfoDivider;
    /**
     * Assigned in the constructor and read only by bindPromotion, which draws one bullet and one
     * label per entry. The array's length sets how many guarantee items can appear and which index
     * counts as the last one.
     */
    private String[] discountTags;
    View headerDivider;
    private View titleDivider;
    RelativeLayout promotionBar;
    /**
     * Standalone guarantee strip, 90 scaled units tall, used when the goods has neither discount
     * text nor promotion detail. bindPromotion clears it before refilling, and hides it when the
     * row is placed in promotionDetailView instead.
     */
    private RelativeLayout discountArea;
    private LinearLayout mainContainer;
    TextView buyNumText;
    /**
     * Two-page container built at the end of initPid from a first-page PageHolder and a
     * second-page PageHolder. It starts GONE, and its page-change events go to
     * pageChangedListener.
     */
    GoodsLayout goodsLayout;
    ImageView promotionIcon;
    /**
     * Lives inside promotionBar below the promotion detail text and receives the guarantee row
     * when a promotion is shown. bindPromotion empties it before adding a new row, so repeated
     * binds do not stack rows here.
     */
    private RelativeLayout promotionDetailView;
    RoundedImageView levelBadge;
    private TwoLinesTextView swipeHintText;
    private LinearLayout secondContainer;
    View headerView;
    private StarBar sellerStarBar;
    private LinearLayout propertyContainer;
    private TextView promotionStrText;
    private TextView sellerLevelText;
    /**
     * Vertical list of GoodsInfoItemLayout rows. bindGoodsInfo appends rows to it only when the
     * goods has more than one GoodsInfo. It starts GONE and is clickable through the shared
     * clickListener.
     */
    LinearLayout multiGoodsList;
    private FlowLayout sellerTagsLayout;
    /**
     * A single rounded-rectangle drawable with a 4-unit corner radius, built in initPid.
     * bindPromotion sets it as the background of every 8-by-8 bullet view it creates.
     */
    private GradientDrawable dividerDrawable;
    RelativeLayout sellerInfoLayout;
    private final String appId = "1250007";
    private MixtureTextView titleText;
    private RelativeLayout sellerContainer;
    private TextView duringDateText;
    private TextView oldPriceText;
    private ServiceDetailIntroView detailIntroLayout;
    private KeyValueLayout recomReasonLayout;
    private TextView serviceTitleText;
    private TextView actTitleText;
    RichTextView detailRichText;
    private ServiceTagsView tagItemsLayout;
    private GuideImagesLayout guideImagesLayout;
    HandlerHelper handlerHelper;
    StatusTips statusTips;
    ImageButton centerButton;
    /**
     * Coupon data from the last bindGoodsInfo call. bindCoupons reads the same object to decide
     * whether the coupon strip appears.
     */
    PageDataInfo.CouponPageInfo couponInfo;
    RelativeLayout couponArea;
    private ServiceDetailIntroView guideTextLayout;
    /**
     * Scroll view of the first page. Its visibility is what showLoadingState, showNoContent and
     * showContent toggle, together with statusTips.
     */
    ReboundScrollView contentScroll;
    /**
     * 100-unit-high button bar added straight to the page after goodsLayout. It has no position
     * rule, so RelativeLayout puts it at the top-left, and it draws over both pages.
     */
    private RelativeLayout bottomBar;
    private TextView sellerTradeNumText;
    private ReboundScrollView secondScroll;
    /**
     * Sits on the same spot as leftButton (same left and vertical rules plus ALIGN_TOP to it).
     * updateServiceButtons swaps which of the two is shown.
     */
    ImageButton prevButton;
    /**
     * Source tag stored by setServiceId alongside goodsId. It is an empty string when setParams
     * receives no "from" key.
     */
    String fromSource;
    /**
     * Goods data from the last bindGoodsInfo call. updateServiceButtons reads its mShareInfo in
     * the false branch, so that branch needs a bind to have happened first.
     */
    PageDataInfo.GoodsPageInfo goodsPageInfo;
    private GoodsLayout.ChildPageChangedListener pageChangedListener;
    private TextView locationText;
    ImageButton rightButton;
    private KeyValueLayout menuLayout;
    private TextView promotionDetailText;
    LinearLayout sellerArea;
    private CouponsListPage.OnReceiveCouponListener mClickListener;
    ImageButton leftButton;
    private TextView discountText;
    ImageView floatingIcon;
    /**
     * Goods id stored by setServiceId. getCouponListInfo sends it as goods_id.
     */
    String goodsId;
    ImageView multiGoodsIcon;
    private TextView creditText;
    private ImageButton favoriteButton;
    /**
     * Placed to the right of centerButton and top-aligned with rightButton, so it covers
     * rightButton's slot. It starts GONE. bindGoodsInfo gives it larger layout params when
     * shareSpecial is set.
     */
    ImageButton contactButton;
    private TextView shopTagText;
    ImageBannerView imageBanner;
    /**
     * One downloader shared by every loadImage call, so a single stopAll in onClose cancels all
     * pending avatar, badge, credit and promotion icon requests.
     */
    DnImg dnImgLoader = new DnImg();
    LinearLayout priceRow;
    private TextView priceText;
    private TextView unitText;
    /**
     * Type tag placed inside titleText rather than in titleRoot. bindGoodsInfo either recolours
     * and labels it, or shrinks its width and right margin to zero so it takes no room.
     */
    LineEdgingButton typeNameButton;
    RoundedImageView sellerAvatar;
    private TextView userNameText;
    private TextView tradeUnitText;
    ImageView creditIconView;
    /**
     * One listener instance attached to every clickable view that initPid creates. It must exist
     * before initPid runs.
     */
    View.OnClickListener clickListener;
    private ReboundScrollView.OnScrollChangedListener scrollChangedListener;
    /**
     * Set to true when a load starts. While it is true, getGoodsPageInfo returns at once, so a
     * second request cannot start a parallel loader thread.
     */
    boolean isLoading;

    /**
     * The listener objects and handlerHelper are created before initPid because initPid passes
     * these fields into the views it builds. Building the views first would attach null listeners
     * that are never replaced.
     */
    public ServiceDetailPage(Context paramContext) {
        super(paramContext);
        // Display order matters: bindPromotion gives index 0 a smaller left margin than the rest
        // and treats the last index as the conditional one.
        this.discountTags = new String[]{"\u0032\u0034\u5c0f\u65f6\u968f\u65f6\u9000\u6b3e", "\u5e73\u53f0\u4ea4\u6613\u4fdd\u969c", "\u5b9e\u540d\u8ba4\u8bc1"};
        this.pageChangedListener = new ServiceDetailPageChangedListener(this);
        this.scrollChangedListener = new ServiceDetailScrollListener(this);
        this.mClickListener = new CouponReceiver(this);
        this.clickListener = new ServiceDetailClickListener(this);
        this.handlerHelper = new HandlerHelper(this);
        // Runs last so that every listener field above is already set when the views are wired up.
        initPid(paramContext);
    }

    // 详情文字行：键与值
    private View createDetailTextView(PageDataInfo.GoodsDetailTextCtro paramCtro, boolean paramBoolean) {
        // Builds one key/value row. The key keeps default TextView styling and the value gets 14
        // dip grey text. Both go into a DetailTextRowLayout at least 90 scaled units tall, and
        // paramBoolean is passed unchanged to setViews.
        TextView keyText = new TextView(getContext());
        keyText.setText(paramCtro.key);
        TextView valueText = new TextView(getContext());
        valueText.setText(paramCtro.value);
        valueText.setTextSize(1, 14.0F);
        valueText.setTextColor(-10066330);
        DetailTextRowLayout rowLayout = new DetailTextRowLayout(this, getContext());
        rowLayout.setMinimumHeight(Utils.getRealPixel2(90));
        rowLayout.setViews(keyText, valueText, paramBoolean);
        return rowLayout;
    }

    /**
     * Static entry that forwards to the private row builder. The page is passed explicitly, so
     * code holding only a page reference can build rows styled the same way.
     */
    static View createDetailTextViewFor(ServiceDetailPage paramPage, PageDataInfo.GoodsDetailTextCtro paramCtro, boolean paramBoolean) {
        return paramPage.createDetailTextView(paramCtro, paramBoolean);
    }

    /**
     * Static entry for the private bindGoodsInfo. bindGoodsInfo changes views, so under Android's
     * threading rule it has to run on the main thread, not on the loader thread.
     */
    static void bindGoodsInfoFor(ServiceDetailPage paramPage, PageDataInfo.GoodsPageInfo paramGoodsPageInfo, PageDataInfo.CouponPageInfo paramCouponPageInfo) {
        paramPage.bindGoodsInfo(paramGoodsPageInfo, paramCouponPageInfo);
    }

    /**
     * Static entry for showNoContent, which shows the message and hides the first-page scroll
     * view.
     */
    static void showNoContentFor(ServiceDetailPage paramPage, String paramString) {
        paramPage.showNoContent(paramString);
    }

    /**
     * Static entry for updateServiceButtons. With false it reads goodsPageInfo, so a bind must
     * come first.
     */
    static void updateServiceButtonsFor(ServiceDetailPage paramPage, boolean paramBoolean) {
        paramPage.updateServiceButtons(paramBoolean);
    }

    // 优惠券
    final PageDataInfo.CouponPageInfo getCouponListInfo() {
        // The request body holds the logged-in uid and the current goodsId. org.json's put removes
        // a key when the value is null, so goods_id is missing if setServiceId has not run yet.
        JSONObject localJSONObject = new JSONObject();
        try {
            localJSONObject.put("user_id", Configure.getLoginUid());
            localJSONObject.put("goods_id", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result comes straight from ServiceUtils with no caching here. Its CouponPageInfo has
        // the shape bindGoodsInfo and bindCoupons consume.
        return ServiceUtils.getCouponListInfo(localJSONObject);
    }

    // 加载图片
    private void loadImage(String paramString, int paramInt) {
        // Null URLs are skipped and empty strings are passed on. paramInt is the requested size in
        // scaled pixels: 160 for the avatar, 36 for the level badge and promotion icon, 24 for the
        // credit icon. Each call gets its own IconCacheListener.
        if (paramString != null)
            this.dnImgLoader.dnImg(paramString, paramInt, new IconCacheListener(this));
    }

    private void initPid(Context paramContext) {
        // The page background and the shared bullet drawable are set up before any view is built.
        // bindPromotion later reuses dividerDrawable for every guarantee bullet.
        setBackgroundColor(-855310);
        this.dividerDrawable = new GradientDrawable();
        this.dividerDrawable.setColor(-144770);
        this.dividerDrawable.setCornerRadius(Utils.getRealPixel2(4));
        // The first page's scroll view sends its scroll events to scrollChangedListener.
        // Overscroll mode 2 (OVER_SCROLL_NEVER), a zero fade length and no scrollbar remove the
        // platform's edge effects.
        this.contentScroll = new ReboundScrollView(paramContext);
        this.contentScroll.setId(2);
        this.contentScroll.setFadingEdgeLength(0);
        this.contentScroll.setOnScrollChangedListener(this.scrollChangedListener);
        this.contentScroll.setVerticalScrollBarEnabled(false);
        this.contentScroll.setOverScrollMode(2);
        RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
        // 主内容布局
        this.mainContainer = new LinearLayout(paramContext);
        // Orientation 1 is vertical and gravity 1 centres children horizontally. Sections are
        // appended below in display order, so the order of the addView calls is the on-screen
        // order.
        this.mainContainer.setOrientation(1);
        this.mainContainer.setGravity(1);
        this.contentScroll.addView(this.mainContainer, localLayoutParams2);
        // 主Root布局，只作商品详情页面的父布局
        RelativeLayout.LayoutParams localLayoutParams26 = new RelativeLayout.LayoutParams(-1, -1);
        // mainRoot exists only to wrap contentScroll. The PageHolder for the first page is built
        // from this root and the scroll view.
        RelativeLayout mainRoot = new RelativeLayout(paramContext);
        mainRoot.addView(this.contentScroll, localLayoutParams26);
        // 创建图片轮播
        LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        // Banner at the top of the first page, wrap_content in both directions. bindGoodsInfo
        // hides it when the goods has no image list.
        this.imageBanner = new ImageBannerView(this, paramContext);
        mainContainer.addView(this.imageBanner, localLayoutParams3);
        // 商品信息部分：商品名称，商品价格，老价格，购买次数，对应商品信息列表等的整体布局
        LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(-1, -2);
        // White block that holds the title, price row, buy count and the multi-goods selector,
        // padded 30 left, 22 top, 10 right and 6 bottom.
        RelativeLayout goodsContainer = new RelativeLayout(paramContext);
        goodsContainer.setBackgroundColor(-1);
        goodsContainer.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(22), Utils.getRealPixel2(10), Utils.getRealPixel2(6));
        mainContainer.addView(goodsContainer, localLayoutParams4);
        //商品名称布局
        RelativeLayout.LayoutParams localLayoutParams5 = new RelativeLayout.LayoutParams(-1, -2);
        RelativeLayout titleRoot = new RelativeLayout(paramContext);
        // Id 1 is the anchor that multiGoodsArea, priceRow and multiGoodsList use with rule 3
        // (BELOW). RelativeLayout resolves ids among siblings only, so other views with id 1 in
        // other parents do not clash.
        titleRoot.setId(1);
        goodsContainer.addView(titleRoot, localLayoutParams5);
        // 商品名称
        RelativeLayout.LayoutParams localLayoutParams7 = new RelativeLayout.LayoutParams(-1, -2);
        // Rules 9 and 15 are ALIGN_PARENT_LEFT and CENTER_VERTICAL.
        localLayoutParams7.addRule(9);
        localLayoutParams7.addRule(15);
        // Title text view, 16 dip. It also hosts the type tag as a child view added just below.
        this.titleText = new MixtureTextView(paramContext);
        this.titleText.setTextSize(1, 16);
        this.titleText.setTextColor(-13421773);
        titleRoot.addView(this.titleText, localLayoutParams7);
        // 商品类型标签
        RelativeLayout.LayoutParams localLayoutParams8 = new RelativeLayout.LayoutParams(-2, Utils.getRealPixel2(36));
        localLayoutParams8.addRule(9);
        localLayoutParams8.rightMargin = Utils.getRealPixel2(12);
        // Outlined tag, 36 units high with a 12-unit right margin. Its outline and text colours
        // are replaced in bindGoodsInfo when the goods has a type name.
        this.typeNameButton = new LineEdgingButton(paramContext);
        this.typeNameButton.setInsideColor(-1);
        this.typeNameButton.setLineWitdth(2);
        this.typeNameButton.setRadius(Utils.getRealPixel2(5));
        this.typeNameButton.setLineColor(-1225608, -1225608);
        this.typeNameButton.setTextColor(-13421773, -13421773);
        this.typeNameButton.setTextLeftRightPadding(Utils.getRealPixel2(14));
        this.typeNameButton.setTextSize(11.0F);
        this.typeNameButton.setOnClickListener(this.clickListener);
        this.titleText.addView(this.typeNameButton, localLayoutParams8);
        // 右边的对应商品列表
        RelativeLayout.LayoutParams localLayoutParams9 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(60), Utils.getRealPixel2(60));
        // 60-unit square at the right (rule 11), below titleRoot. Its id 1112 is used by priceRow
        // and multiGoodsList with rule 0 (LEFT_OF), so those two end before it.
        localLayoutParams9.addRule(11);
        localLayoutParams9.addRule(3, titleRoot.getId());
        localLayoutParams9.rightMargin = Utils.getRealPixel2(30);
        this.multiGoodsArea = new RelativeLayout(paramContext);
        this.multiGoodsArea.setVisibility(8);
        this.multiGoodsArea.setId(1112);
        this.multiGoodsArea.setOnClickListener(this.clickListener);
        goodsContainer.addView(this.multiGoodsArea, localLayoutParams9);
        // 对应商品列表图标
        RelativeLayout.LayoutParams localLayoutParams10 = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams10.addRule(11);
        localLayoutParams10.addRule(15);
        this.multiGoodsIcon = new ImageView(paramContext);
        // The down-arrow drawable is set as a background, not as image content, and is centred in
        // the 60-unit area.
        this.multiGoodsIcon.setBackgroundResource(R.drawable.framework_arrow_down_gray);
        this.multiGoodsArea.addView(this.multiGoodsIcon, localLayoutParams10);
        // 商品价格、老商品价格、折扣
        RelativeLayout.LayoutParams localLayoutParams11 = new RelativeLayout.LayoutParams(-1, -2);
        // Price row below the title and left of the multi-goods area, 12 units lower. It is one
        // clickable horizontal strip for price, unit, old price, icon and discount.
        localLayoutParams11.addRule(3, titleRoot.getId());
        localLayoutParams11.addRule(0, this.multiGoodsArea.getId());
        localLayoutParams11.topMargin = Utils.getRealPixel2(12);
        this.priceRow = new LinearLayout(paramContext);
        this.priceRow.setOnClickListener(this.clickListener);
        this.priceRow.setId(101328);
        goodsContainer.addView(this.priceRow, localLayoutParams11);
        // 购买人数
        RelativeLayout.LayoutParams localLayoutParams11a = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 12 (ALIGN_PARENT_BOTTOM) together with 3 (BELOW priceRow) places the buy count
        // under the price row at the container's bottom edge.
        localLayoutParams11a.addRule(12);
        localLayoutParams11a.addRule(9);
        localLayoutParams11a.addRule(3, priceRow.getId());
        localLayoutParams11a.topMargin = Utils.getRealPixel2(3);
        this.buyNumText = new TextView(paramContext);
        this.buyNumText.setTextSize(1, 12);
        this.buyNumText.setTextColor(-5592406);
        goodsContainer.addView(this.buyNumText, localLayoutParams11a);
        //商品价格
        LinearLayout.LayoutParams localLayoutParams12 = new LinearLayout.LayoutParams(-2, -2);
        // Gravity 16 is CENTER_VERTICAL. Every child of priceRow uses it so texts of 19 and 12 dip
        // share one vertical centre.
        localLayoutParams12.gravity = 16;
        this.priceText = new TextView(paramContext);
        this.priceText.setId(2);
        this.priceText.setTextSize(1, 19);
        this.priceText.setTextColor(-42663);
        this.priceRow.addView(this.priceText, localLayoutParams12);
        // 商品价格单位
        LinearLayout.LayoutParams localLayoutParams13 = new LinearLayout.LayoutParams(-2, -2);
        localLayoutParams13.gravity = 16;
        this.unitText = new TextView(paramContext);
        this.unitText.setTextSize(1, 12);
        this.unitText.setTextColor(-5592406);
        this.priceRow.addView(this.unitText, localLayoutParams13);
        // 商品老价格
        LinearLayout.LayoutParams localLayoutParams14 = new LinearLayout.LayoutParams(-2, -2);
        localLayoutParams14.gravity = 16;
        localLayoutParams14.leftMargin = Utils.getRealPixel2(20);
        this.oldPriceText = new TextView(paramContext);
        // Paint flags 17 combine STRIKE_THRU_TEXT_FLAG and ANTI_ALIAS_FLAG, which draws the old
        // price struck through.
        this.oldPriceText.getPaint().setFlags(17);
        this.oldPriceText.setTextSize(1, 12);
        this.oldPriceText.setTextColor(-5592406);
        this.priceRow.addView(this.oldPriceText, localLayoutParams14);
        // 促销图标
        int l = Utils.getRealPixel2(36);
        LinearLayout.LayoutParams localLayoutParams15 = new LinearLayout.LayoutParams(l, l);
        localLayoutParams15.leftMargin = Utils.getRealPixel2(10);
        localLayoutParams15.gravity = 16;
        this.promotionIcon = new ImageView(paramContext);
        this.promotionIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.promotionIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.head_icon));
        this.priceRow.addView(this.promotionIcon, localLayoutParams15);
        // 折扣文字
        LinearLayout.LayoutParams localLayoutParams16 = new LinearLayout.LayoutParams(-2, -2);
        localLayoutParams16.leftMargin = Utils.getRealPixel2(10);
        localLayoutParams16.gravity = 16;
        // Single line ending in an ellipsis, so a long discount text cannot wrap the price row.
        this.discountText = new TextView(paramContext);
        this.discountText.setSingleLine();
        this.discountText.setEllipsize(TextUtils.TruncateAt.END);
        this.discountText.setTextSize(1, 12);
        this.discountText.setTextColor(-91872);
        this.priceRow.addView(this.discountText, localLayoutParams16);
        // 对应商品列表
        RelativeLayout.LayoutParams localLayoutParams17 = new RelativeLayout.LayoutParams(-1, -2);
        localLayoutParams17.addRule(0, this.multiGoodsArea.getId());
        localLayoutParams17.addRule(3, titleRoot.getId());
        localLayoutParams17.topMargin = Utils.getRealPixel2(6);
        // Shares priceRow's anchors (below titleRoot, left of multiGoodsArea) with a 6-unit top
        // margin, so while visible it occupies the same area as the price row.
        this.multiGoodsList = new LinearLayout(paramContext);
        this.multiGoodsList.setOrientation(1);
        this.multiGoodsList.setOnClickListener(this.clickListener);
        this.multiGoodsList.setId(102506);
        this.multiGoodsList.setVisibility(8);
        goodsContainer.addView(this.multiGoodsList, localLayoutParams17);
        // 平台保障
        LinearLayout.LayoutParams localLayoutParams18 = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
        // Guarantee strip used when there is no promotion. It is 90 units high and clickable.
        this.discountArea = new RelativeLayout(paramContext);
        this.discountArea.setBackgroundColor(-1);
        this.discountArea.setOnClickListener(this.clickListener);
        this.mainContainer.addView(this.discountArea, localLayoutParams18);
        // 促销信息布局
        LinearLayout.LayoutParams localLayoutParams19 = new LinearLayout.LayoutParams(-1, -2);
        // Promotion block. Its pressed-state background is set again in bindGoodsInfo depending on
        // whether a promotion link exists.
        this.promotionBar = new RelativeLayout(paramContext);
        this.promotionBar.setBackgroundDrawable(Utils.newSelector(getContext(), R.color.item_bg_normal, R.color.item_bg_pressed));
        this.promotionBar.setOnClickListener(this.clickListener);
        this.mainContainer.addView(this.promotionBar, localLayoutParams19);
        // 活动标题
        RelativeLayout.LayoutParams localLayoutParams20 = new RelativeLayout.LayoutParams(-1, -2);
        localLayoutParams20.topMargin = Utils.getRealPixel2(13);
        // Header row of the promotion block. Id 22 is the anchor that promotionTitleText and
        // promotionStrText use with BELOW.
        RelativeLayout promotionTitleRoot = new RelativeLayout(paramContext);
        promotionTitleRoot.setId(22);
        this.promotionBar.addView(promotionTitleRoot, localLayoutParams20);
        // 促销活动
        RelativeLayout.LayoutParams localLayoutParams36 = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams36.addRule(14);
        // Activity title centred horizontally (rule 14). Its id 11 anchors the two 1-pixel lines
        // on either side.
        this.actTitleText = new TextView(paramContext);
        this.actTitleText.setTextSize(1, 14);
        this.actTitleText.setTextColor(-13421773);
        this.actTitleText.setId(11);
        promotionTitleRoot.addView(this.actTitleText, localLayoutParams36);
        // 促销标题左边横线
        RelativeLayout.LayoutParams localLayoutParams21 = new RelativeLayout.LayoutParams(-1, 1);
        localLayoutParams21.addRule(15);
        localLayoutParams21.rightMargin = Utils.getRealPixel2(20);
        localLayoutParams21.addRule(0, this.actTitleText.getId());
        View localView1 = new View(paramContext);
        localView1.setBackgroundColor(-2236963);
        promotionTitleRoot.addView(localView1, localLayoutParams21);
        // 促销标题右边横线
        RelativeLayout.LayoutParams localLayoutParams22 = new RelativeLayout.LayoutParams(-1, 1);
        localLayoutParams22.leftMargin = Utils.getRealPixel2(20);
        localLayoutParams22.addRule(15);
        localLayoutParams22.addRule(1, this.actTitleText.getId());
        View localView2 = new View(paramContext);
        localView2.setBackgroundColor(-2236963);
        promotionTitleRoot.addView(localView2, localLayoutParams22);
        // 促销标题
        RelativeLayout.LayoutParams localLayoutParams23 = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams23.addRule(3, promotionTitleRoot.getId());
        localLayoutParams23.leftMargin = Utils.getRealPixel2(30);
        localLayoutParams23.topMargin = Utils.getRealPixel2(25);
        // Single line, ellipsized, capped at half the screen width. Id 33 is the anchor that
        // promotionStrText and promotionDetailText sit RIGHT_OF.
        this.promotionTitleText = new TextView(paramContext);
        this.promotionTitleText.setSingleLine();
        this.promotionTitleText.setId(33);
        this.promotionTitleText.setMaxWidth(Utils.getScreenW() / 2);
        this.promotionTitleText.setEllipsize(TextUtils.TruncateAt.END);
        this.promotionTitleText.setTextSize(1, 14);
        this.promotionTitleText.setTextColor(-91872);
        this.promotionBar.addView(this.promotionTitleText, localLayoutParams23);
        // 促销说明
        RelativeLayout.LayoutParams localLayoutParams24b = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams24b.addRule(1, this.promotionTitleText.getId());
        localLayoutParams24b.leftMargin = Utils.getRealPixel2(15);
        localLayoutParams24b.rightMargin = Utils.getRealPixel2(15);
        localLayoutParams24b.topMargin = Utils.getRealPixel2(21);
        localLayoutParams24b.addRule(3, promotionTitleRoot.getId());
        // Promotion description to the right of the title and below the header. Id 44 anchors
        // promotionDetailText below it.
        this.promotionStrText = new TextView(paramContext);
        this.promotionStrText.setEllipsize(TextUtils.TruncateAt.END);
        this.promotionStrText.setId(44);
        this.promotionStrText.setTextSize(1, 14);
        this.promotionStrText.setTextColor(-10066330);
        this.promotionBar.addView(this.promotionStrText, localLayoutParams24b);
        // 促销详情
        RelativeLayout.LayoutParams localLayoutParams6c = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams6c.leftMargin = Utils.getRealPixel2(15);
        localLayoutParams6c.rightMargin = Utils.getRealPixel2(15);
        localLayoutParams6c.addRule(1, this.promotionTitleText.getId());
        localLayoutParams6c.addRule(3, promotionStrText.getId());
        // Starts GONE and appears only when promotionDetail is non-empty. Id 55 anchors
        // promotionDetailView beneath it.
        this.promotionDetailText = new TextView(paramContext);
        this.promotionDetailText.setEllipsize(TextUtils.TruncateAt.END);
        this.promotionDetailText.setTextSize(1, 14);
        this.promotionDetailText.setTextColor(-91872);
        this.promotionDetailText.setVisibility(8);
        this.promotionDetailText.setId(55);
        this.promotionBar.addView(this.promotionDetailText, localLayoutParams6c);
        // 有促销时的平台保障区
        RelativeLayout.LayoutParams localLayoutParams6d = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(90));
        localLayoutParams6d.addRule(3, promotionDetailText.getId());
        localLayoutParams6d.topMargin = Utils.getRealPixel2(9);
        // Full-width white strip 90 units high, 9 units below the detail text. It holds the
        // guarantee row while a promotion is shown.
        this.promotionDetailView = new RelativeLayout(paramContext);
        this.promotionDetailView.setBackgroundColor(-1);
        this.promotionBar.addView(this.promotionDetailView, localLayoutParams6d);


        // 领券布局
        LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
        // Coupon strip, GONE until bindCoupons finds both coupon labels and coupon lists. It is
        // clickable through clickListener.
        this.couponArea = new RelativeLayout(paramContext);
        this.couponArea.setBackgroundDrawable(Utils.newSelector(getContext(), R.color.item_bg_normal, R.color.item_bg_pressed));
        this.couponArea.setOnClickListener(this.clickListener);
        this.couponArea.setVisibility(8);
        this.mainContainer.addView(this.couponArea, localLayoutParams6);

        LinearLayout.LayoutParams localLayoutParams26d = new LinearLayout.LayoutParams(-1, -2);
        localLayoutParams26d.topMargin = Utils.getRealPixel2(20);
        // A RelativeLayout, so that bindGoodsInfo can add a comment view BELOW sellerInfoLayout
        // inside it.
        this.sellerContainer = new RelativeLayout(paramContext);
        this.mainContainer.addView(this.sellerContainer, localLayoutParams26d);
        // 评价布局
        RelativeLayout.LayoutParams localLayoutParams26a = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(90));
        // 90-unit clickable rating row. Id 1 is the anchor for comment views added later.
        this.sellerInfoLayout = new RelativeLayout(paramContext);
        this.sellerInfoLayout.setId(1);
        this.sellerInfoLayout.setBackgroundDrawable(Utils.newSelector(getContext(), R.color.item_bg_normal, R.color.item_bg_pressed));
        this.sellerInfoLayout.setOnClickListener(this.clickListener);
        this.sellerContainer.addView(this.sellerInfoLayout, localLayoutParams26a);
        // 等级
        RelativeLayout.LayoutParams localLayoutParams26b = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams26b.leftMargin = Utils.getRealPixel2(28);
        localLayoutParams26b.addRule(15);
        // Reuses id 1 inside sellerInfoLayout. That is resolved among its own siblings, where it
        // anchors the star bar with RIGHT_OF (rule 1).
        this.sellerLevelText = new TextView(paramContext);
        this.sellerLevelText.setId(1);
        this.sellerLevelText.setTextSize(1, 16);
        this.sellerLevelText.setTextColor(-13421773);
        this.sellerInfoLayout.addView(this.sellerLevelText, localLayoutParams26b);

        // 等级条
        RelativeLayout.LayoutParams localLayoutParams26c = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams26c.leftMargin = Utils.getRealPixel2(20);
        localLayoutParams26c.addRule(1, this.sellerLevelText.getId());
        localLayoutParams26c.addRule(15);
        this.sellerStarBar = new StarBar(paramContext, 2);
        this.sellerInfoLayout.addView(this.sellerStarBar, localLayoutParams26c);
        // >
        RelativeLayout.LayoutParams localLayoutParams39 = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams39.addRule(11);
        localLayoutParams39.addRule(15);
        localLayoutParams39.rightMargin = Utils.getRealPixel2(28);
        localLayoutParams39.addRule(15);
        // Right-aligned arrow. Id 2 anchors the trade-number container with LEFT_OF, so the number
        // ends 20 units before the arrow.
        ImageView localImageView = new ImageView(paramContext);
        localImageView.setImageResource(R.drawable.framework_arrow_right_gray);
        localImageView.setId(2);
        this.sellerInfoLayout.addView(localImageView, localLayoutParams39);
        // 成交额及单位
        RelativeLayout.LayoutParams localLayoutParams26e = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams26e.rightMargin = Utils.getRealPixel2(20);
        localLayoutParams26e.addRule(15);
        localLayoutParams26e.addRule(0, localImageView.getId());
        RelativeLayout relativeLayout = new RelativeLayout(paramContext);
        this.sellerInfoLayout.addView(relativeLayout, localLayoutParams26e);
        // 成交额
        RelativeLayout.LayoutParams localLayoutParams26f = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams26f.addRule(15);
        // Trade figure in the rating row, filled from mSellerLevel.tradeNum.value in
        // bindGoodsInfo.
        this.sellerTradeNumText = new TextView(paramContext);
        this.sellerTradeNumText.setTextSize(1, 14);
        this.sellerTradeNumText.setTextColor(-5592406);
        this.sellerTradeNumText.setId(1111);
        relativeLayout.addView(this.sellerTradeNumText, localLayoutParams26f);

        // 卖家
        LinearLayout.LayoutParams localLayoutParams27b = new LinearLayout.LayoutParams(-1, -2);
        localLayoutParams27b.topMargin = Utils.getRealPixel2(20);
        // Clickable seller card: a header row, an avatar and name row, a tag flow and a location
        // row, stacked vertically.
        this.sellerArea = new LinearLayout(paramContext);
        this.sellerArea.setBackgroundColor(-1);
        this.sellerArea.setGravity(1);
        this.sellerArea.setOrientation(1);
        this.sellerArea.setOnClickListener(this.clickListener);
        this.sellerArea.setBackgroundDrawable(Utils.newSelector(getContext(), R.color.item_bg_normal, R.color.item_bg_pressed));
        this.mainContainer.addView(this.sellerArea, localLayoutParams27b);
        LinearLayout.LayoutParams localLayoutParams28 = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
        // 90-unit header row with a divider pinned to its bottom (rule 12), a fixed caption on the
        // left and an arrow on the right.
        RelativeLayout localRelativeLayout29 = new RelativeLayout(paramContext);
        this.sellerArea.addView(localRelativeLayout29, localLayoutParams28);
        // 分割线
        RelativeLayout.LayoutParams localLayoutParams30 = new RelativeLayout.LayoutParams(-1, 1);
        localLayoutParams30.addRule(12);
        View localView3 = new View(paramContext);
        localView3.setBackgroundColor(getResources().getColor(R.color.divider));
        localRelativeLayout29.addView(localView3, localLayoutParams30);
        // 商家
        RelativeLayout.LayoutParams localLayoutParams31 = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams31.leftMargin = Utils.getRealPixel2(28);
        localLayoutParams31.addRule(15);
        TextView localTextView33 = new TextView(paramContext);
        localTextView33.setText("商家资料");
        localTextView33.setTextSize(1, 16);
        localTextView33.setTextColor(-13421773);
        localRelativeLayout29.addView(localTextView33, localLayoutParams31);
        // >
        RelativeLayout.LayoutParams localLayoutParams32 = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams32.addRule(11);
        localLayoutParams32.addRule(15);
        localLayoutParams32.rightMargin = Utils.getRealPixel2(28);
        localLayoutParams32.addRule(15);
        ImageView localImageView3 = new ImageView(paramContext);
        localImageView3.setImageResource(R.drawable.framework_arrow_right_gray);
        localRelativeLayout29.addView(localImageView3, localLayoutParams32);


        LinearLayout.LayoutParams localLayoutParams33 = new LinearLayout.LayoutParams(-1, -2);
        localLayoutParams33.gravity = 16;
        localLayoutParams33.topMargin = Utils.getRealPixel2(25);
        localLayoutParams33.bottomMargin = Utils.getRealPixel2(18);
        // Avatar row, vertically centred with 25 units above and 18 below.
        RelativeLayout localRelativeLayout34 = new RelativeLayout(paramContext);
        this.sellerArea.addView(localRelativeLayout34, localLayoutParams33);
        // 头像
        RelativeLayout.LayoutParams localLayoutParams35 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
        localLayoutParams35.addRule(9);
        localLayoutParams35.addRule(15);
        localLayoutParams35.leftMargin = Utils.getRealPixel2(30);
        // 100-unit oval avatar. Id 1 anchors the level badge and the name block.
        this.sellerAvatar = new RoundedImageView(paramContext);
        this.sellerAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.sellerAvatar.setCornerRadius(Utils.getRealPixel2(10));
        this.sellerAvatar.setBorderWidth(1.0F);
        this.sellerAvatar.setId(1);
        this.sellerAvatar.setBorderColor(-1315861);
        this.sellerAvatar.setMutateBackground(true);
        this.sellerAvatar.setBackgroundColor(-1315861);
        this.sellerAvatar.setOval(true);
        localRelativeLayout34.addView(this.sellerAvatar, localLayoutParams35);
        // 徽章
        RelativeLayout.LayoutParams localLayoutParams35b = new RelativeLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
        localLayoutParams35b.addRule(7, sellerAvatar.getId());
        localLayoutParams35b.addRule(8, sellerAvatar.getId());
        localLayoutParams35b.leftMargin = Utils.getRealPixel2(30);
        // 36-unit round badge aligned to the avatar's right edge (rule 7) and bottom edge (rule
        // 8), so it overlaps the avatar's lower-right corner. It has a 2-unit white border.
        this.levelBadge = new RoundedImageView(paramContext);
        this.levelBadge.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.levelBadge.setCornerRadius(Utils.getRealPixel2(10));
        this.levelBadge.setBorderWidth(2.0F);
        this.levelBadge.setBorderColor(-1);
        this.levelBadge.setMutateBackground(true);
        this.levelBadge.setOval(true);
        this.levelBadge.setBackgroundColor(-1315861);
        localRelativeLayout34.addView(this.levelBadge, localLayoutParams35b);

        // 成交额及单位
        RelativeLayout.LayoutParams localLayoutParams35c = new RelativeLayout.LayoutParams(Utils.getRealPixel2(118), -2);
        localLayoutParams35c.addRule(11);
        localLayoutParams35c.addRule(15);
        // Fixed 118-unit block at the row's right edge for the trade count and unit.
        RelativeLayout relativeLayout9 = new RelativeLayout(paramContext);
        localRelativeLayout34.addView(relativeLayout9, localLayoutParams35c);
        // 分割线
        RelativeLayout.LayoutParams localLayoutParams35d = new RelativeLayout.LayoutParams(Utils.getRealPixel2(1), Utils.getRealPixel2(74));
        localLayoutParams35d.addRule(9);
        // 1-by-74 vertical line on the block's left edge. bindGoodsInfo hides it unless both
        // tradeNum and tradeUnit are present.
        this.tradeInfoDivider = new View(paramContext);
        this.tradeInfoDivider.setBackgroundColor(-2236963);
        relativeLayout9.addView(this.tradeInfoDivider, localLayoutParams35d);

        // 交易额和单位
        RelativeLayout.LayoutParams localLayoutParams35e = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams35e.addRule(13);
        // Vertical stack centred in the block (rule 13), count above unit.
        LinearLayout localLinearLayout44 = new LinearLayout(paramContext);
        localLinearLayout44.setOrientation(1);
        localLinearLayout44.setGravity(1);
        relativeLayout9.addView(localLinearLayout44, localLayoutParams35e);
        // 交易额
        LinearLayout.LayoutParams localLayoutParams35f = new LinearLayout.LayoutParams(-2, -2);
        this.tradeCountText = new TextView(paramContext);
        this.tradeCountText.setTextColor(-10066330);
        this.tradeCountText.setTextSize(1, 15);
        localLinearLayout44.addView(this.tradeCountText, localLayoutParams35f);
        // 单位
        LinearLayout.LayoutParams localLayoutParams35g = new LinearLayout.LayoutParams(-2, -2);
        this.tradeUnitText = new TextView(paramContext);
        this.tradeUnitText.setTextColor(-6710887);
        this.tradeUnitText.setTextSize(1, 11);
        localLinearLayout44.addView(this.tradeUnitText, localLayoutParams35g);


        // 卖家信息布局
        RelativeLayout.LayoutParams localLayoutParams35h = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams35h.addRule(1, this.sellerAvatar.getId());
        localLayoutParams35h.addRule(15);
        localLayoutParams35h.leftMargin = Utils.getRealPixel2(20);
        // Name and description block, 20 units to the right of the avatar.
        RelativeLayout localRelativeLayout45 = new RelativeLayout(paramContext);
        localRelativeLayout34.addView(localRelativeLayout45, localLayoutParams35h);
        // 卖家名称
        RelativeLayout.LayoutParams localLayoutParams35i = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams35i.addRule(15);
        // Id 2 is what the description's BELOW rule points at. At most two lines, half the screen
        // wide, ending in an ellipsis.
        this.userNameText = new TextView(paramContext);
        this.userNameText.setId(2);
        this.userNameText.setTextColor(-13421773);
        this.userNameText.setMaxWidth(Utils.getScreenW() / 2);
        this.userNameText.setMaxLines(2);
        this.userNameText.setEllipsize(TextUtils.TruncateAt.END);
        this.userNameText.setTextSize(1, 17);
        localRelativeLayout45.addView(this.userNameText, localLayoutParams35i);
        // 卖家描述
        RelativeLayout.LayoutParams localLayoutParams35j = new RelativeLayout.LayoutParams(-2, -2);
        // addRule(3, 2) places the description BELOW the sibling with id 2, which is userNameText.
        // Changing that id would detach the description.
        localLayoutParams35j.addRule(3, 2);
        localLayoutParams35j.topMargin = Utils.getRealPixel2(2);
        this.sellerDescText = new TextView(paramContext);
        this.sellerDescText.setTextColor(-6710887);
        this.sellerDescText.setTextSize(1, 12);
        localRelativeLayout45.addView(this.sellerDescText, localLayoutParams35j);
        // 右侧说明文字
        RelativeLayout.LayoutParams localLayoutParams35k = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams35k.addRule(15);
        localLayoutParams35k.addRule(11);
        localLayoutParams35k.rightMargin = Utils.getRealPixel2(30);
        // Right-aligned single-line tag, capped at 7 ems and ellipsized.
        this.shopTagText = new TextView(paramContext);
        this.shopTagText.setTextColor(-6710887);
        this.shopTagText.setMaxEms(7);
        this.shopTagText.setSingleLine();
        this.shopTagText.setEllipsize(TextUtils.TruncateAt.END);
        this.shopTagText.setTextSize(1, 12);
        localRelativeLayout34.addView(this.shopTagText, localLayoutParams35k);

        // 卖家展示项目
        LinearLayout.LayoutParams localLayoutParams36b = new LinearLayout.LayoutParams(-1, -2);
        localLayoutParams36b.gravity = 16;
        localLayoutParams36b.leftMargin = Utils.getRealPixel2(18);
        // Flow of pill buttons (seller type plus profession items) that bindGoodsInfo rebuilds.
        this.sellerTagsLayout = new FlowLayout(paramContext);
        this.sellerArea.addView(this.sellerTagsLayout, localLayoutParams36b);
        LinearLayout.LayoutParams localLayoutParams37 = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
        // 90-unit row for location, date and credit, with a 1-unit top line inset 30 from the
        // left.
        RelativeLayout localRelativeLayout38 = new RelativeLayout(paramContext);
        this.sellerArea.addView(localRelativeLayout38, localLayoutParams37);
        // 地理位置
        RelativeLayout.LayoutParams localLayoutParams39b = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams39b.addRule(15);
        localLayoutParams39b.addRule(9);
        localLayoutParams39b.leftMargin = Utils.getRealPixel2(30);
        // Chain left to right: locationText (id 101325), then a 24-unit vertical line RIGHT_OF it
        // (id 101326), then duringDateText RIGHT_OF the line.
        this.locationText = new TextView(paramContext);
        this.locationText.setTextSize(1, 12);
        this.locationText.setTextColor(-6710887);
        this.locationText.setId(101325);
        localRelativeLayout38.addView(this.locationText, localLayoutParams39b);
        // 地理位置右边竖线
        RelativeLayout.LayoutParams localLayoutParams39d = new RelativeLayout.LayoutParams(Utils.getRealPixel2(1), Utils.getRealPixel2(24));
        localLayoutParams39d.addRule(15);
        localLayoutParams39d.addRule(1, locationText.getId());
        localLayoutParams39d.leftMargin = Utils.getRealPixel2(15);

        View localView5 = new View(paramContext);
        localView5.setId(101326);
        localView5.setBackgroundColor(-2236963);
        localRelativeLayout38.addView(localView5, localLayoutParams39d);
        // 地理位置上面横线
        RelativeLayout.LayoutParams localLayoutParams39g = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
        localLayoutParams39g.addRule(10);
        localLayoutParams39g.leftMargin = Utils.getRealPixel2(30);
        View localView5b = new View(paramContext);
        localView5b.setBackgroundColor(-2236963);
        localRelativeLayout38.addView(localView5b, localLayoutParams39g);
        // 开始时间
        RelativeLayout.LayoutParams localLayoutParams39c = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams39c.addRule(15);
        localLayoutParams39c.addRule(1, localView5.getId());
        localLayoutParams39c.leftMargin = Utils.getRealPixel2(15);
        this.duringDateText = new TextView(paramContext);
        this.duringDateText.setTextSize(1, 12);
        this.duringDateText.setTextColor(-6710887);
        localRelativeLayout38.addView(this.duringDateText, localLayoutParams39c);

        // 信用等级
        RelativeLayout.LayoutParams localLayoutParams39e = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams39e.addRule(15);
        localLayoutParams39e.addRule(11);
        localLayoutParams39e.rightMargin = Utils.getRealPixel2(30);
        // Credit text at the right edge. Id 101330 anchors the 24-unit credit icon LEFT_OF it with
        // a 10-unit gap.
        this.creditText = new TextView(paramContext);
        this.creditText.setTextSize(1, 12);
        this.creditText.setTextColor(-6710887);
        this.creditText.setId(101330);
        localRelativeLayout38.addView(this.creditText, localLayoutParams39e);
        // 信用等级ICON
        RelativeLayout.LayoutParams localLayoutParams39f = new RelativeLayout.LayoutParams(Utils.getRealPixel2(24), Utils.getRealPixel2(24));
        localLayoutParams39f.addRule(15);
        localLayoutParams39f.addRule(0, creditText.getId());
        localLayoutParams39f.rightMargin = Utils.getRealPixel2(10);
        this.creditIconView = new ImageView(paramContext);
        this.creditIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        localRelativeLayout38.addView(this.creditIconView, localLayoutParams39f);

        // 属性
        LinearLayout.LayoutParams localLayoutParams40 = new LinearLayout.LayoutParams(-1, -2);
        localLayoutParams40.topMargin = Utils.getRealPixel2(20);
        // Property block, GONE until bindProperties receives a non-empty list.
        this.propertyContainer = new LinearLayout(paramContext);
        this.propertyContainer.setBackgroundColor(-1);
        this.propertyContainer.setGravity(1);
        this.propertyContainer.setOrientation(1);
        this.propertyContainer.setVisibility(View.GONE);
        this.mainContainer.addView(this.propertyContainer, localLayoutParams40);
        // 上滑提示
        LinearLayout.LayoutParams localLayoutParams61 = new LinearLayout.LayoutParams(-1, -2);
        // Vertical container at the end of the first page that holds the swipe hint.
        this.swipeHintContainer = new LinearLayout(paramContext);
        this.swipeHintContainer.setOrientation(1);
        this.mainContainer.addView(this.swipeHintContainer, localLayoutParams61);
        // swipeHint
        LinearLayout.LayoutParams localLayoutParams61b = new LinearLayout.LayoutParams(-1, -2);
        // The TwoLinesTextView gets colour, size, paddings, line styling and text first.
        // buildViews() is then called before the view is added.
        this.swipeHintText = new TwoLinesTextView(getContext());
        this.swipeHintText.setTextColor(-10066330);
        this.swipeHintText.setTextSize(12.0F);
        this.swipeHintText.setTextPadding(Utils.getRealPixel2(20));
        this.swipeHintText.setLineColor(-2236963);
        this.swipeHintText.setLineSize(Utils.getRealPixel2(1));
        this.swipeHintText.setLinePadding(Utils.getRealPixel2(60));
        this.swipeHintText.setText("向上滑动，查看图文详情");
        this.swipeHintText.setTopAndBotPadding(Utils.getRealPixel2(34), Utils.getRealPixel2(36));
        this.swipeHintText.buildViews();
        this.swipeHintContainer.addView(this.swipeHintText, localLayoutParams61b);
        // second page
        RelativeLayout localRelativeLayout3 = new RelativeLayout(paramContext);
        this.secondScroll = new ReboundScrollView(paramContext);
        this.secondScroll.setFadingEdgeLength(0);
        this.secondScroll.setVerticalScrollBarEnabled(false);
        this.secondScroll.setOverScrollMode(2);
        // 服务详情页面的整体内容
        RelativeLayout.LayoutParams localLayoutParams4a = new RelativeLayout.LayoutParams(-1, -1);
        this.secondContainer = new LinearLayout(paramContext);
        // The 60-unit bottom padding leaves room under the last section. The minimum height is
        // screen height minus 110 scaled units, so a short second page still fills most of the
        // screen.
        this.secondContainer.setPadding(0, 0, 0, Utils.getRealPixel2(60));
        this.secondContainer.setOrientation(1);
        this.secondContainer.setGravity(1);
        this.secondContainer.setMinimumHeight(Utils.getScreenH() - Utils.getRealPixel2(110));
        this.secondScroll.addView(this.secondContainer, localLayoutParams4a);
        // The spacer's height equals the 100-unit button bar. Rule 3 puts secondScroll below it,
        // so second-page content starts under the bar instead of behind it.
        RelativeLayout localRelativeLayout4 = new RelativeLayout(paramContext);
        localRelativeLayout4.setId(101946);
        localRelativeLayout3.addView(localRelativeLayout4, new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100)));
        RelativeLayout.LayoutParams localLayoutParams4b = new RelativeLayout.LayoutParams(-1, -1);
        localLayoutParams4b.addRule(3, localRelativeLayout4.getId());
        localRelativeLayout3.addView(this.secondScroll, localLayoutParams4b);

        LinearLayout.LayoutParams localLayoutParams62 = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
        // Fixed section header, GONE until setSecondPageInfo makes it and its divider visible.
        this.serviceTitleText = new TextView(getContext());
        this.serviceTitleText.setBackgroundColor(-1);
        this.serviceTitleText.setTextSize(1, 16);
        this.serviceTitleText.setTextColor(-13421773);
        this.serviceTitleText.setText("服务详情");
        this.serviceTitleText.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        this.serviceTitleText.setGravity(16);
        this.serviceTitleText.setVisibility(8);
        this.secondContainer.addView(this.serviceTitleText, localLayoutParams62);
        LinearLayout.LayoutParams localLayoutParams62a = new LinearLayout.LayoutParams(-1, 1);
        this.titleDivider = new View(getContext());
        this.titleDivider.setBackgroundColor(getResources().getColor(R.color.divider));
        this.titleDivider.setVisibility(8);
        this.secondContainer.addView(this.titleDivider, localLayoutParams62a);

        // 详情内容
        LinearLayout.LayoutParams localLayoutParams63 = new LinearLayout.LayoutParams(-1, -2);
        // Rich-text body, GONE until detailStr has content. Link and image taps go to
        // UrlClickListener and ImageClickListener, both built with this page.
        this.detailRichText = new RichTextView(paramContext);
        this.detailRichText.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
        this.detailRichText.setBackgroundColor(-1);
        this.detailRichText.setVisibility(8);
        this.detailRichText.setURLClickListener(new UrlClickListener(this));
        this.detailRichText.setImgClickListener(new ImageClickListener(this));
        this.secondContainer.addView(this.detailRichText, localLayoutParams63);
        // 详情介绍
        LinearLayout.LayoutParams localLayoutParams64 = new LinearLayout.LayoutParams(-1, -2);
        localLayoutParams64.topMargin = Utils.getRealPixel2(20);
        // Intro list, 20 units below the rich text. setSecondPageInfo hides it when mDetailIntro
        // is null or empty.
        this.detailIntroLayout = new ServiceDetailIntroView(this, paramContext);
        this.detailIntroLayout.setBackgroundColor(-1);
        this.detailIntroLayout.setOrientation(1);
        this.secondContainer.addView(this.detailIntroLayout, localLayoutParams64);
        // 推荐理由
        LinearLayout.LayoutParams localLayoutParams65 = new LinearLayout.LayoutParams(-1, -2);
        localLayoutParams65.topMargin = Utils.getRealPixel2(20);
        // Recommendation section, shown only when mRecomReason is non-null.
        this.recomReasonLayout = new KeyValueLayout(this, paramContext);
        this.recomReasonLayout.setVisibility(8);
        this.secondContainer.addView(this.recomReasonLayout, localLayoutParams65);
        // 菜单
        LinearLayout.LayoutParams localLayoutParams65a = new LinearLayout.LayoutParams(-1, -2);
        localLayoutParams65a.topMargin = Utils.getRealPixel2(20);
        // Menu section, a second KeyValueLayout, shown only when mMeun is non-null.
        this.menuLayout = new KeyValueLayout(this, paramContext);
        this.menuLayout.setVisibility(8);
        this.secondContainer.addView(this.menuLayout, localLayoutParams65a);
        // 指南文字
        LinearLayout.LayoutParams localLayoutParams65b = new LinearLayout.LayoutParams(-1, -2);
        localLayoutParams65b.topMargin = Utils.getRealPixel2(20);
        // Guide text reuses the intro view class. Its items, title and count come from mGuideInfo.
        this.guideTextLayout = new ServiceDetailIntroView(this, paramContext);
        this.secondContainer.addView(this.guideTextLayout, localLayoutParams65b);
        // 图片指南
        LinearLayout.LayoutParams localLayoutParams65c = new LinearLayout.LayoutParams(-1, -2);
        this.guideImagesLayout = new GuideImagesLayout(this, paramContext);
        this.secondContainer.addView(this.guideImagesLayout, localLayoutParams65c);
        // 标签
        LinearLayout.LayoutParams localLayoutParams65d = new LinearLayout.LayoutParams(-1, -2);
        localLayoutParams65d.topMargin = Utils.getRealPixel2(20);
        // Tag section, shown only when tagItems is non-empty.
        this.tagItemsLayout = new ServiceTagsView(this, paramContext);
        this.tagItemsLayout.setVisibility(8);
        this.secondContainer.addView(this.tagItemsLayout, localLayoutParams65d);
        // 提示
        RelativeLayout.LayoutParams localLayoutParams66 = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams66.addRule(13);
        // Status tips centred on the page (rule 13). Retry events go to
        // ServiceDetailRetryListener.
        this.statusTips = new StatusTips(paramContext);
        addView(this.statusTips, localLayoutParams66);
        this.statusTips.setOnRetryListener(new ServiceDetailRetryListener(this));
        // Each PageHolder pairs a page root with its own scroll view: mainRoot with contentScroll,
        // and the spacer root with secondScroll.
        PageHolder firstPage = new PageHolder(this, mainRoot, this.contentScroll);
        PageHolder secondPage = new PageHolder(this, localRelativeLayout3, this.secondScroll);
        // second page
        RelativeLayout.LayoutParams localLayoutParams72 = new RelativeLayout.LayoutParams(-1, -1);
        // The two-page container is added after statusTips, so it draws above them. It starts
        // GONE.
        this.goodsLayout = new GoodsLayout(paramContext);
        this.goodsLayout.setPages(firstPage, secondPage);
        this.goodsLayout.setPageChangedListener(this.pageChangedListener);
        this.goodsLayout.setVisibility(8);
        addView(this.goodsLayout, localLayoutParams72);

        // 顶部按钮栏
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
        lp4.addRule(10);
        // Button bar container. Id 1 is on the bar itself; the views inside reference other ids.
        this.bottomBar = new RelativeLayout(paramContext);
        this.bottomBar.setId(1);
        RelativeLayout.LayoutParams pageLp4 = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
        addView(this.bottomBar, pageLp4);
            // 按钮栏内容
            RelativeLayout.LayoutParams bottomContentLp = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
            RelativeLayout bottomContent = new RelativeLayout(paramContext);
            bottomBar.addView(bottomContent, bottomContentLp);
            // 按钮栏背景
            RelativeLayout.LayoutParams headerViewLp = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
            // Full-bar background view plus a 1-pixel bottom divider (rule 12). No colours are
            // given here.
            this.headerView = new View(paramContext);
            bottomContent.addView(this.headerView, headerViewLp);
            // 底部线
            RelativeLayout.LayoutParams headerDividerLp = new RelativeLayout.LayoutParams(-1, 1);
            headerDividerLp.addRule(12);
            this.headerDivider = new View(paramContext);
            bottomContent.addView(this.headerDivider, headerDividerLp);

            // 左侧按钮
            RelativeLayout.LayoutParams localLayoutParams73 = new RelativeLayout.LayoutParams(-2, -2);
            localLayoutParams73.addRule(9);
            localLayoutParams73.addRule(15);
            // Back button on the left, vertically centred. Id 101738 is the anchor prevButton uses
            // with ALIGN_TOP.
            this.leftButton = new ImageButton(paramContext);
            this.leftButton.setButtonImage(R.drawable.service_detail_on_top_back_normal, R.drawable.service_detail_on_top_back_hover);
            this.leftButton.setOnClickListener(this.clickListener);
            this.leftButton.setId(101738);
            bottomBar.addView(this.leftButton, localLayoutParams73);
            // 上一页按钮
            RelativeLayout.LayoutParams localLayoutParams73a = new RelativeLayout.LayoutParams(-2, -2);
            localLayoutParams73a.addRule(9);
            localLayoutParams73a.addRule(15);
            localLayoutParams73a.addRule(4, this.leftButton.getId());
            // Same left and centre rules as leftButton plus ALIGN_TOP to it, so the two overlap
            // exactly. It starts INVISIBLE.
            this.prevButton = new ImageButton(paramContext);
            this.prevButton.setButtonImage(R.drawable.service_detail_on_bottom_back_normal, R.drawable.service_detail_on_bottom_back_press);
            this.prevButton.setOnClickListener(this.clickListener);
            this.prevButton.setVisibility(View.INVISIBLE);
            bottomBar.addView(this.prevButton, localLayoutParams73a);
            // 右侧按钮容器
            RelativeLayout.LayoutParams localLayoutParams75 = new RelativeLayout.LayoutParams(-2, -2);
            localLayoutParams75.addRule(11);
            localLayoutParams75.addRule(15);
            // Right-aligned, vertically centred container for centerButton, favoriteButton,
            // rightButton and contactButton.
            RelativeLayout localRelativeLayout76 = new RelativeLayout(paramContext);
            bottomBar.addView(localRelativeLayout76, localLayoutParams75);
            RelativeLayout.LayoutParams localLayoutParams77 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
            localLayoutParams77.addRule(15);
            // 100-unit square button, GONE at start. Its id is the anchor for RIGHT_OF on
            // rightButton and contactButton and for ALIGN_TOP on favoriteButton.
            this.centerButton = new ImageButton(getContext());
            this.centerButton.setButtonImage(R.drawable.service_detail_on_top_home_normal, R.drawable.service_detail_on_top_home_hover);
            this.centerButton.setId(111);
            this.centerButton.setOnClickListener(this.clickListener);
            this.centerButton.setVisibility(8);
            localRelativeLayout76.addView(this.centerButton, localLayoutParams77);
            RelativeLayout.LayoutParams localLayoutParams77b = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
            localLayoutParams77b.addRule(15);
            localLayoutParams77b.addRule(4, centerButton.getId());
            this.favoriteButton = new ImageButton(getContext());
            this.favoriteButton.setButtonImage(R.drawable.service_detail_on_btm_home_normal, R.drawable.service_detail_on_btm_home_hover);
            this.favoriteButton.setId(111);
            this.favoriteButton.setOnClickListener(this.clickListener);
            this.favoriteButton.setVisibility(8);
            localRelativeLayout76.addView(this.favoriteButton, localLayoutParams77b);
            // 分享按钮
            RelativeLayout.LayoutParams localLayoutParams78 = new RelativeLayout.LayoutParams(-2, -2);
            localLayoutParams78.addRule(15);
            localLayoutParams78.addRule(1, centerButton.getId());
            // Share button to the right of centerButton. It is INVISIBLE, not GONE, so it keeps
            // its slot. bindGoodsInfo shows it when share info exists.
            this.rightButton = new ImageButton(getContext());
            this.rightButton.setButtonImage(R.drawable.service_detail_on_top_share_normal, R.drawable.service_detail_on_top_share_hover);
            this.rightButton.setOnClickListener(this.clickListener);
            this.rightButton.setId(101742);
            this.rightButton.setVisibility(INVISIBLE);
            localRelativeLayout76.addView(this.rightButton, localLayoutParams78);
            RelativeLayout.LayoutParams contactParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
            contactParams.addRule(15);
            contactParams.addRule(1, centerButton.getId());
            contactParams.addRule(4, rightButton.getId());
            // 100-unit button placed RIGHT_OF centerButton and ALIGN_TOP rightButton, so it covers
            // the same position as rightButton.
            this.contactButton = new ImageButton(getContext());
            this.contactButton.setButtonImage(R.drawable.service_detail_on_btm_share_normal, R.drawable.service_detail_on_btm_share_hover);
            this.contactButton.setOnClickListener(this.clickListener);
            this.contactButton.setVisibility(8);
            localRelativeLayout76.addView(this.contactButton, contactParams);

        // 悬浮图标
        RelativeLayout.LayoutParams localLayoutParams79 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(88), Utils.getRealPixel2(88));
        localLayoutParams79.addRule(11);
        localLayoutParams79.addRule(12);
        localLayoutParams79.bottomMargin = Utils.getRealPixel2(80);
        localLayoutParams79.rightMargin = Utils.getRealPixel2(30);
        // 88-unit floating icon, 80 units above the bottom and 30 from the right. It starts GONE
        // and its taps go to clickListener.
        this.floatingIcon = new ImageView(paramContext);
        this.floatingIcon.setImageResource(R.drawable.goodspage_go_to_top_button);
        this.floatingIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.floatingIcon.setVisibility(8);
        this.floatingIcon.setOnClickListener(this.clickListener);
        addView(this.floatingIcon, localLayoutParams79);
    }

    private void showLoadingState() {
        // The scroll view is hidden so stale content does not show behind the loading indicator.
        this.contentScroll.setVisibility(8);
        this.statusTips.showLoading();
    }

    private void showNoContent(String paramString) {
        // Shows the message and hides the first page. Call showContent to undo this.
        this.statusTips.showNoContent(paramString);
        this.contentScroll.setVisibility(8);
    }

    final void showContent() {
        // Reverses both loading and no-content states by hiding the tips and showing contentScroll
        // again.
        this.statusTips.hide();
        this.contentScroll.setVisibility(0);
    }

    @Override
    public void onClose() {
        // The parent close runs first. Then pending rich-text loading and every DnImg download for
        // this page are stopped. Both fields are null-checked.
        super.onClose();
        if (this.detailRichText != null)
            this.detailRichText.stopLoading();
        if (this.dnImgLoader != null)
            this.dnImgLoader.stopAll();
    }

    private void updateServiceButtons(boolean paramBoolean) {
        // true shows leftButton and hides prevButton and contactButton. false hides leftButton,
        // shows prevButton and may show contactButton. Each change is guarded by a check of the
        // current visibility.
        if (paramBoolean == true) {
            if (this.leftButton.getVisibility() == 4)
                this.leftButton.setVisibility(0);
            if (this.rightButton.getVisibility() == 8)
                this.rightButton.setVisibility(0);
            if (this.prevButton.getVisibility() == 0)
                this.prevButton.setVisibility(4);
            if (this.contactButton.getVisibility() == 0)
                this.contactButton.setVisibility(8);
        } else {
            if (this.leftButton.getVisibility() == 0)
                this.leftButton.setVisibility(4);
            if (this.rightButton.getVisibility() == 0)
                this.rightButton.setVisibility(8);
            if (this.prevButton.getVisibility() == 4)
                this.prevButton.setVisibility(0);
            // contactButton appears only when it is currently GONE and the bound goods has share
            // info. Without share info it stays hidden. This reads goodsPageInfo, so a bind must
            // have happened.
            if ((this.contactButton.getVisibility() != 8) || (this.goodsPageInfo.mShareInfo == null))
                return;
            this.contactButton.setVisibility(0);
        }
    }

    public void getGoodsPageInfo(String paramString1, String paramString2) {
        // A request that arrives while a load is in progress is dropped, and setServiceId will
        // already have changed goodsId and fromSource.
        if (this.isLoading)
            return;
        this.isLoading = true;
        showLoadingState();
        // A new thread is started for each load, and GoodsLoader receives both ids. Results that
        // touch views must reach the main thread before bindGoodsInfo runs.
        Thread localThread = new Thread(new GoodsLoader(this, paramString1, paramString2));
        localThread.start();
    }

    private void bindGoodsInfo(PageDataInfo.GoodsPageInfo paramPageDataInfo$GoodsPageInfo, PageDataInfo.CouponPageInfo paramPageDataInfo$CouponPageInfo)
    {
        // Both objects are kept in fields. updateServiceButtons and setSecondPageInfo read
        // goodsPageInfo later.
        this.goodsPageInfo = paramPageDataInfo$GoodsPageInfo;
        this.couponInfo = paramPageDataInfo$CouponPageInfo;
        // 图片轮播
        if(paramPageDataInfo$GoodsPageInfo.imgs != null)
        {
            // Images and the banner tip are bound only when imgs is non-null. With null the banner
            // is hidden.
            this.imageBanner.setImageList(paramPageDataInfo$GoodsPageInfo.imgs);
            this.imageBanner.showTip(paramPageDataInfo$GoodsPageInfo.iconTxt, paramPageDataInfo$GoodsPageInfo.iconBg);
        }
        else
        {
            this.imageBanner.setVisibility(8);
        }

        // INVISIBLE rather than GONE keeps the share slot's space when there is no share info.
        this.rightButton.setVisibility(this.goodsPageInfo.mShareInfo != null ? View.VISIBLE : View.INVISIBLE);
        // 特殊分享按钮
        if(paramPageDataInfo$GoodsPageInfo.shareSpecial) {
           // For special sharing, both share buttons get alternative images and become 150 by 64
           // with an 18-unit right margin. The existing LayoutParams are changed in place and
           // passed back through setLayoutParams so the new size takes effect.
           this.rightButton.setButtonImage(R.drawable.service_detail_on_top_lucky_money_normal, R.drawable.service_detail_on_top_lucky_money_hover);
           this.contactButton.setButtonImage(R.drawable.service_detail_on_btm_lucky_money_normal, R.drawable.service_detail_on_btm_lucky_money_hover);
           int realPixel150w = Utils.getRealPixel2(150);
           int realPixel64h = Utils.getRealPixel2(64);
           int realPixel18RightMargin = Utils.getRealPixel2(18);

           RelativeLayout.LayoutParams rightButtonLp = (RelativeLayout.LayoutParams) rightButton.getLayoutParams();
           rightButtonLp.width = realPixel150w;
           rightButtonLp.height = realPixel64h;
           // 重设右边距
           rightButtonLp.rightMargin = realPixel18RightMargin;
           rightButton.setLayoutParams(rightButtonLp);

           // The same variable now holds contactButton's own params. The two buttons do not share
           // one params object.
           rightButtonLp = (RelativeLayout.LayoutParams) contactButton.getLayoutParams();
           rightButtonLp.width = realPixel150w;
           rightButtonLp.height = realPixel64h;
           // 重设右边距
           rightButtonLp.rightMargin = realPixel18RightMargin;
           contactButton.setLayoutParams(rightButtonLp);
        }

        // 商品名称
        this.titleText.setText(paramPageDataInfo$GoodsPageInfo.name);
        // 领券区
        bindCoupons(paramPageDataInfo$CouponPageInfo);

        // 标签
        if ((!TextUtils.isEmpty(paramPageDataInfo$GoodsPageInfo.typeName)) && (paramPageDataInfo$GoodsPageInfo.typeName.length() > 0))
        {
            // A typeNameColor of 0 means no colour was given, and the fixed default is used. For
            // example, 0 gives -13421773 for both outline and text, the tag's initial text colour.
            // Any other value is used as is.
            int i = 0;
            if (paramPageDataInfo$GoodsPageInfo.typeNameColor == 0)
                i = -13421773;
            else
                i = paramPageDataInfo$GoodsPageInfo.typeNameColor;
            typeNameButton.setLineColor(i , i);
            typeNameButton.setTextColor(i , i);
            typeNameButton.setText(paramPageDataInfo$GoodsPageInfo.typeName);
        }
        else
        {
            // With no type name, the tag keeps existing but its width and right margin become 0,
            // so the title text starts at the left edge.
            RelativeLayout.LayoutParams typeNameParams = (RelativeLayout.LayoutParams)this.typeNameButton.getLayoutParams();
            typeNameParams.width = 0;
            typeNameParams.rightMargin = 0;
            this.typeNameButton.setLayoutParams(typeNameParams);
        }

        // 商品价格
        this.priceText.setText(paramPageDataInfo$GoodsPageInfo.price);
        // 商品单位
        this.unitText.setText(paramPageDataInfo$GoodsPageInfo.unit);
        // 商品老价格
        this.oldPriceText.setText(paramPageDataInfo$GoodsPageInfo.oldPriceStr);

        // 购买信息
        if(!TextUtils.isEmpty(paramPageDataInfo$GoodsPageInfo.buyNum))
        {
            // The buy count is GONE when empty, so buyNumText takes no vertical space under the
            // price.
            this.buyNumText.setVisibility(View.VISIBLE);
            this.buyNumText.setText(paramPageDataInfo$GoodsPageInfo.buyNum);
        }
        else
            this.buyNumText.setVisibility(View.GONE);
        // 是否要绑定多对应商品信息
        if ((paramPageDataInfo$GoodsPageInfo.mGoodsInfos != null) && (paramPageDataInfo$GoodsPageInfo.mGoodsInfos.size() > 1))
        {
            // The selector appears only for more than one item. For example, one GoodsInfo leaves
            // it hidden, and three GoodsInfos show the arrow and append three rows.
            this.multiGoodsArea.setVisibility(View.VISIBLE);
            // 绑定多对应商品信息
            for (int j = 0; j < paramPageDataInfo$GoodsPageInfo.mGoodsInfos.size(); ++j)
            {
                PageDataInfo.GoodsInfo localGoodsInfo = (PageDataInfo.GoodsInfo)paramPageDataInfo$GoodsPageInfo.mGoodsInfos.get(j);
                LinearLayout.LayoutParams localLayoutParams9 = new LinearLayout.LayoutParams(-1, -2);
                GoodsInfoItemLayout goodsItem = new GoodsInfoItemLayout(this, getContext());
                goodsItem.setGoods(localGoodsInfo);
                multiGoodsList.addView(goodsItem, localLayoutParams9);
            }
        }
        // 绑定平台服务信息
        if (((TextUtils.isEmpty(paramPageDataInfo$GoodsPageInfo.discountStr)) && (TextUtils.isEmpty(paramPageDataInfo$GoodsPageInfo.promotionDetail))))
        {
            // 商品价格右边的促销信息
            this.promotionIcon.setVisibility(8);
            // Neither discount nor promotion detail: the price-row icon, the discount text and the
            // whole promotion block are hidden. The guarantee row goes into discountArea.
            this.discountText.setVisibility(8);
            // 服务的促销定义
            this.promotionBar.setVisibility(8);
            bindPromotion(paramPageDataInfo$GoodsPageInfo.showSellerAuth, false);

        }
        else
        {
            // The pressed colour differs from the normal one only when promotionLink is set.
            // Without a link, pressing the block shows no change.
            StateListDrawable sld;
            // 服务的促销定义
            if(paramPageDataInfo$GoodsPageInfo.promotionLink == null)
                sld = Utils.newSelector(getContext(), R.color.item_bg_normal, R.color.item_bg_normal);
            else
                sld = Utils.newSelector(getContext(), R.color.item_bg_normal, R.color.item_bg_pressed);
            this.promotionBar.setBackgroundDrawable(sld);
            this.promotionBar.setVisibility(View.VISIBLE);

            // 商品价格右边的促销信息
            this.promotionIcon.setVisibility(TextUtils.isEmpty(paramPageDataInfo$GoodsPageInfo.promotionIcon) ? 8 : View.VISIBLE);
            // The icon and the discount text are shown or hidden on their own. For example, an
            // empty discountStr with a non-empty promotionDetail shows the block but hides the
            // discount text beside the price.
            this.discountText.setVisibility(TextUtils.isEmpty(paramPageDataInfo$GoodsPageInfo.discountStr) ? 8 : View.VISIBLE);
            this.discountText.setText(paramPageDataInfo$GoodsPageInfo.discountStr);
            // Requests the promotion icon at 36 units, the icon view's size. loadImage skips a
            // null URL.
            loadImage(paramPageDataInfo$GoodsPageInfo.promotionIcon, Utils.getRealPixel2(36));

            // 服务的促销定义
            this.actTitleText.setText(paramPageDataInfo$GoodsPageInfo.ActTitle);
            // An empty activity title is hidden together with its text, leaving the two header
            // lines anchored to a gone view.
            this.actTitleText.setVisibility(TextUtils.isEmpty(paramPageDataInfo$GoodsPageInfo.ActTitle) ? 8 : 0);

            this.promotionTitleText.setText(paramPageDataInfo$GoodsPageInfo.promotionTitle);
            this.promotionStrText.setText(paramPageDataInfo$GoodsPageInfo.promotionStr);
            this.promotionStrText.setVisibility(TextUtils.isEmpty(paramPageDataInfo$GoodsPageInfo.promotionStr) ? 8 : 0);

            // The detail text is grey when there is no link and the accent colour when a link
            // exists.
            this.promotionDetailText.setTextColor(paramPageDataInfo$GoodsPageInfo.promotionLink == null ? -10066330 : -91872);
            this.promotionDetailText.setVisibility(TextUtils.isEmpty(paramPageDataInfo$GoodsPageInfo.promotionDetail) ? 8 : 0);
            this.promotionDetailText.setText(paramPageDataInfo$GoodsPageInfo.promotionDetail);
            // true routes the guarantee row into promotionDetailView and hides discountArea.
            bindPromotion(paramPageDataInfo$GoodsPageInfo.showSellerAuth, true);
        }

        // 评分布局
        // 商家信息栏
        if (paramPageDataInfo$GoodsPageInfo.mSellerLevel != null) {
            // 等级条
            this.sellerStarBar.setStarNum(paramPageDataInfo$GoodsPageInfo.mSellerLevel.startNum);
            // Seller rating data is bound only when mSellerLevel is non-null. tradeNum is read
            // through its value field.
            this.sellerLevelText.setText(paramPageDataInfo$GoodsPageInfo.mSellerLevel.commentTilte);
            this.sellerTradeNumText.setText(paramPageDataInfo$GoodsPageInfo.mSellerLevel.tradeNum.value);
            // A comment adds a CommentItemView below sellerInfoLayout, plus a bottom divider
            // line inside sellerInfoLayout. Each call to bindGoodsInfo with a comment adds these
            // views again.
            if (paramPageDataInfo$GoodsPageInfo.mSellerLevel.comment != null) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Rule 3 puts the comment view below
                // sellerInfoLayout.
                int i = -1;
                int l = -2;
                RelativeLayout.LayoutParams localLayoutParams17 = new RelativeLayout.LayoutParams(i, l);
                localLayoutParams17.addRule(3, this.sellerInfoLayout.getId());

                CommentItemView sellerComment = new CommentItemView(this, getContext());
                sellerComment.bindComment(paramPageDataInfo$GoodsPageInfo.mSellerLevel.comment);
                this.sellerContainer.addView(sellerComment, localLayoutParams17);
                // 底部线
                i = -1;
                // The 1-pixel line is pinned to sellerInfoLayout's bottom (rule 12), separating
                // the rating row from the comment below.
                l = Utils.getRealPixel2(1);
                RelativeLayout.LayoutParams localLayoutParams18 = new RelativeLayout.LayoutParams(i, l);
                localLayoutParams18.addRule(12);
                View localView = new View(getContext());
                localView.setBackgroundColor(-2236963);
                this.sellerInfoLayout.addView(localView, localLayoutParams18);
            }
        }
        // 绑定属性
        if ((paramPageDataInfo$GoodsPageInfo.mPropertys != null) && (paramPageDataInfo$GoodsPageInfo.mPropertys.size() > 0)) {
            // Properties are bound only for a non-empty list. Otherwise propertyContainer keeps
            // its previous state.
            bindProperties(paramPageDataInfo$GoodsPageInfo.mPropertys);
        }

        // Avatar requested at 160 units for a 100-unit view. The badge is requested at its own
        // 36-unit size and hidden when levelIcon is empty.
        loadImage(this.goodsPageInfo.userIcon, Utils.getRealPixel2(160));
        loadImage(this.goodsPageInfo.levelIcon, Utils.getRealPixel2(36));
        this.levelBadge.setVisibility(TextUtils.isEmpty(this.goodsPageInfo.levelIcon) ? 8 : View.VISIBLE);
        this.userNameText.setText(this.goodsPageInfo.userName);
        // 交易额和单位
        if(TextUtils.isEmpty(paramPageDataInfo$GoodsPageInfo.tradeNum) || TextUtils.isEmpty(paramPageDataInfo$GoodsPageInfo.tradeUnit))
        {
            // Both tradeNum and tradeUnit must be non-empty to show the divider and set the two
            // texts.
            tradeInfoDivider.setVisibility(View.GONE);
        }
        else
        {
            tradeInfoDivider.setVisibility(View.VISIBLE);
            tradeCountText.setText(paramPageDataInfo$GoodsPageInfo.tradeNum);
            tradeUnitText.setText(paramPageDataInfo$GoodsPageInfo.tradeUnit);
        }

        // Location, date and credit texts are set unconditionally. The credit icon is requested at
        // 24 units and hidden when creditIcon is empty.
        this.locationText.setText(paramPageDataInfo$GoodsPageInfo.location);
        this.duringDateText.setText(paramPageDataInfo$GoodsPageInfo.duringData);
        this.creditText.setText(paramPageDataInfo$GoodsPageInfo.creditStr);
        loadImage(this.goodsPageInfo.creditIcon, Utils.getRealPixel2(24));
        this.creditIconView.setVisibility(TextUtils.isEmpty(this.goodsPageInfo.creditIcon) ? 8 : View.VISIBLE);

        // 服务项目
        if (TextUtils.isEmpty(this.goodsPageInfo.sellerType) && (this.goodsPageInfo.professionItems == null || this.goodsPageInfo.professionItems.size() <= 0)) {
            // The tag flow is hidden only when there is no seller type and no profession items.
            this.sellerTagsLayout.setVisibility(8);
        }
        else
        {
            // Existing pills are removed first, so rebinding rebuilds the flow. For example,
            // sellerType "1" plus two profession items gives three pills: one state pill and two
            // grey ones.
            this.sellerTagsLayout.removeAllViews();
            int i = 0;
            int l = Utils.getRealPixel2(38);
            // 服务状态
            if (!TextUtils.isEmpty(this.goodsPageInfo.sellerType))
            {
                FlowLayout.LayoutParams localLayoutParams30 = new FlowLayout.LayoutParams(-2, l);
                localLayoutParams30.leftMargin = Utils.getRealPixel2(12);
                localLayoutParams30.bottomMargin = Utils.getRealPixel2(25);
                LineEdgingButton serviceStateBtn = new LineEdgingButton(getContext());
                serviceStateBtn.setTextSize(11);
                serviceStateBtn.setRadius(Utils.getRealPixel2(25));
                serviceStateBtn.setLineWitdth(2);
                serviceStateBtn.setTextLeftRightPadding(Utils.getRealPixel2(14));
                // Exactly "1" selects the first palette. Any other non-empty sellerType gets the
                // second. The pill text always comes from sellerTypeStr.
                if (this.goodsPageInfo.sellerType.equals("1"))
                {
                    serviceStateBtn.setTextColor(-21451, -21451);
                    serviceStateBtn.setLineColor(-478643, -478643);
                    serviceStateBtn.setInsideColor(-133400);
                }
                else
                {
                    serviceStateBtn.setTextColor(-38290, -38290);
                    serviceStateBtn.setLineColor(-97918, -97918);
                    serviceStateBtn.setInsideColor(-202262);
                }
                serviceStateBtn.setText(this.goodsPageInfo.sellerTypeStr);
                sellerTagsLayout.addView(serviceStateBtn, localLayoutParams30);
            }
            // 业务范围
            if(this.goodsPageInfo.professionItems != null)
            {
                ArrayList<PageDataInfo.TextIntroCtro> professionItems = (ArrayList<PageDataInfo.TextIntroCtro>)this.goodsPageInfo.professionItems;
                // The index starts from i, which is 0 here, so every profession item becomes a
                // pill, each 38 units high with 12 left and 25 bottom margin.
                int m=i;
                while (true) {
                    if(m>=professionItems.size())
                        break;
                FlowLayout.LayoutParams localLayoutParams49 = new FlowLayout.LayoutParams(-2, l);
                localLayoutParams49.leftMargin = Utils.getRealPixel2(12);
                localLayoutParams49.bottomMargin = Utils.getRealPixel2(25);
                LineEdgingButton professionsBtn = new LineEdgingButton(getContext());
                professionsBtn.setTextSize(11);
                professionsBtn.setTextLeftRightPadding(Utils.getRealPixel2(14));
                professionsBtn.setTextColor(-11184811, -11184811);
                professionsBtn.setLineColor(-1118482, -1118482);
                professionsBtn.setRadius(Utils.getRealPixel2(25));
                professionsBtn.setText(professionItems.get(m).value);
                professionsBtn.setInsideColor(-1118482);
                sellerTagsLayout.addView(professionsBtn, localLayoutParams49);
                ++m;
                }
            }
        }

        // The second page is filled last, from the same goods object stored above.
        setSecondPageInfo(this.goodsPageInfo);
    }

    private void bindCoupons(PageDataInfo.CouponPageInfo paramPageDataInfo$CouponPageInfo)
    {
        // All of these must hold: non-null info, a non-empty coupons array and a non-empty
        // couponLists. Otherwise couponArea keeps its previous content and visibility, which is
        // GONE from initPid.
        if (paramPageDataInfo$CouponPageInfo != null && paramPageDataInfo$CouponPageInfo.coupons != null && paramPageDataInfo$CouponPageInfo.coupons.length != 0 && paramPageDataInfo$CouponPageInfo.couponLists != null && paramPageDataInfo$CouponPageInfo.couponLists.size() != 0)
        {
            // The strip is rebuilt from scratch on each call, so rebinding does not duplicate
            // lines, titles or pills.
            couponArea.removeAllViews();        // 领取优惠券
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
            // addRule(verb, -1) uses RelativeLayout.TRUE. Rule 10 is ALIGN_PARENT_TOP, which
            // places the 1-unit line at the strip's top edge.
            lp2.addRule(10, -1);
            View topLine = new View(getContext());
            topLine.setBackgroundColor(0xffdddddd);
            // 顶部横线
            couponArea.addView(topLine, lp2);
            // 领取优惠券标题文字
            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(-2, -2);
            lp3.addRule(9, -1); // ALIGN_PARENT_LEFT
            lp3.addRule(15, -1); // CENTER_VERTICAL
            lp3.leftMargin = Utils.getRealPixel2(30);
            TextView titleText = new TextView(getContext());
            // Ids 1 and 2 are local to couponArea. They let the pill flow sit RIGHT_OF the title
            // and LEFT_OF the arrow.
            titleText.setId(1);
            titleText.setTextSize(1, 12);
            titleText.setTextColor(-10066330);
            // An empty or null cuponTitle falls back to a fixed label.
            titleText.setText(!TextUtils.isEmpty(paramPageDataInfo$CouponPageInfo.cuponTitle) ? paramPageDataInfo$CouponPageInfo.cuponTitle : "领券");
            couponArea.addView(titleText, lp3);
            // 箭头
            RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(-2, -2);
            lp5.addRule(11, -1); // ALIGN_PARENT_RIGHT
            lp5.addRule(15, -1); // CENTER_VERTICAL
            lp5.rightMargin = Utils.getRealPixel2(30);
            ImageView arrow = new ImageView(getContext());
            arrow.setScaleType(ImageView.ScaleType.CENTER_CROP);
            arrow.setImageResource(R.drawable.framework_arrow_right_gray);
            arrow.setId(2);
            couponArea.addView(arrow, lp5);

            // 优惠券
            RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(-1, -2);
            // With rules 1 and 0 the flow fills the space between title and arrow, 5 units from
            // the title and 25 from the arrow, vertically centred.
            lp4.addRule(1, titleText.getId());
            lp4.addRule(0, arrow.getId());
            lp4.addRule(15, -1);
            lp4.leftMargin = Utils.getRealPixel2(5);
            lp4.rightMargin = Utils.getRealPixel2(25);
            FlowLayout coupons = new FlowLayout(getContext());
            coupons.setSingleLine();
            couponArea.addView(coupons, lp4);

            // One white-text pill per coupons entry, each 20 units from the previous one. For
            // example, three labels give three pills on the single-line flow.
            for(int i=0; i<paramPageDataInfo$CouponPageInfo.coupons.length; ++i)
            {
                FlowLayout.LayoutParams coupon_lp = new FlowLayout.LayoutParams(-2, -2);
                coupon_lp.leftMargin = Utils.getRealPixel2(20);
                TextView onecoupon = new TextView(getContext());
                onecoupon.setTextSize(1, 11);
                onecoupon.setTextColor(0xffffffff);
                onecoupon.setText(paramPageDataInfo$CouponPageInfo.coupons[i]);
                onecoupon.setBackgroundResource(R.drawable.service_detail_coupon_tips_icon);
                coupons.addView(onecoupon, coupon_lp);
            }
            // The strip becomes visible only after it has been fully rebuilt.
            couponArea.setVisibility(View.VISIBLE);
        }
    }

    private void bindPromotion(boolean paramBoolean1, boolean paramBoolean2)
    {
        // paramBoolean2 picks the target container and clears it: true clears promotionDetailView
        // and hides discountArea, false clears discountArea.
        if(paramBoolean2)
        {
            promotionDetailView.removeAllViews();
            discountArea.setVisibility(View.GONE);
        }
        else
            discountArea.removeAllViews();
        // One horizontal, vertically centred row, 90 units high, holds the bullet and label pairs.
        RelativeLayout.LayoutParams localLayoutParams63a = new RelativeLayout.LayoutParams(-2, Utils.getRealPixel2(90));
        LinearLayout localLinearLayout66 = new LinearLayout(getContext());
        localLinearLayout66.setOrientation(0);
        localLinearLayout66.setGravity(16);
        if(paramBoolean2)
            promotionDetailView.addView(localLinearLayout66, localLayoutParams63a);
        else
            this.discountArea.addView(localLinearLayout66, localLayoutParams63a);

        // Each kept entry adds two views: an 8-by-8 bullet and a 13 dip label. For example, with
        // three tags and paramBoolean1 false, four views are added.
        for (int i = 0; i < this.discountTags.length; i++)
        {
            // 最后一项（实名认证）只在 paramBoolean1 为真时显示
            if (i == this.discountTags.length - 1 && !paramBoolean1)
                continue;
            LinearLayout.LayoutParams localLayoutParams66a = new LinearLayout.LayoutParams(Utils.getRealPixel2(8), Utils.getRealPixel2(8));
            // The first bullet is inset 30 units from the edge and later ones 45 units from the
            // previous label. Every label sits 9 units after its bullet.
            if (i == 0)
                localLayoutParams66a.leftMargin = Utils.getRealPixel2(30);
            else
                localLayoutParams66a.leftMargin = Utils.getRealPixel2(45);
            View localView67 = new View(getContext());
            // Every bullet uses the shared dividerDrawable created in initPid.
            localView67.setBackgroundDrawable(this.dividerDrawable);
            localLinearLayout66.addView(localView67, localLayoutParams66a);
            LinearLayout.LayoutParams localLayoutParams66b = new LinearLayout.LayoutParams(-2, -2);
            localLayoutParams66b.leftMargin = Utils.getRealPixel2(9);
            TextView localTextView68 = new TextView(getContext());
            localTextView68.setText(this.discountTags[i]);
            localTextView68.setTextColor(-10066330);
            localTextView68.setTextSize(1, 13);
            localLinearLayout66.addView(localTextView68, localLayoutParams66b);
        }
    }

    private void bindProperties(ArrayList paramArrayList) {
        // The container is cleared before binding, so repeated calls do not stack property views.
        this.propertyContainer.removeAllViews();
        if (paramArrayList != null) {
            LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(-1, 1);
            localLayoutParams5.leftMargin = Utils.getRealPixel2(25);
            if (paramArrayList.size() > 0) {
                // 选项名称
                LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-1, -2);
                PropertyView propertyLayout = new PropertyView(this, getContext());
                // Only the list's first Property is bound, into one PropertyView that is set
                // expanded. The container becomes visible only when the list has at least one
                // element.
                propertyLayout.bindProperty((PageDataInfo.Property) paramArrayList.get(0), false);
                propertyLayout.setExpanded(true);
                // 绑定属性
                propertyContainer.addView(propertyLayout, localLayoutParams6);
                // 显示属性
                propertyContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setSecondPageInfo(PageDataInfo.GoodsPageInfo paramPageDataInfo$GoodsPageInfo) {
        // The section header and its divider are always shown once second-page data is bound,
        // whatever the sections below contain.
        this.serviceTitleText.setVisibility(View.VISIBLE);
        this.titleDivider.setVisibility(View.VISIBLE);
        // 详情介绍
        if ((paramPageDataInfo$GoodsPageInfo.mDetailIntro == null) || (paramPageDataInfo$GoodsPageInfo.mDetailIntro.size() <= 0)) {
            this.detailIntroLayout.setVisibility(View.GONE);
        } else {
            // The intro view receives the list, the number 8, detailTitle and mServiceType. The
            // guide text section below passes its list size in the same position.
            this.detailIntroLayout.setVisibility(View.VISIBLE);
            // Detail intro shows only with a non-empty list. detailTitle and mServiceType are
            // passed through to ServiceDetailIntroView.
            this.detailIntroLayout.setData(paramPageDataInfo$GoodsPageInfo.mDetailIntro, 8, paramPageDataInfo$GoodsPageInfo.detailTitle, paramPageDataInfo$GoodsPageInfo.mServiceType);
        }
        // 推荐理由
        if (paramPageDataInfo$GoodsPageInfo.mRecomReason == null) {
            // Only a null mRecomReason hides this section. A non-null one is shown with its key as
            // title and value as description.
            this.recomReasonLayout.setVisibility(8);
        } else {
            this.recomReasonLayout.setVisibility(View.VISIBLE);
            this.recomReasonLayout.setTitleAndDesc(paramPageDataInfo$GoodsPageInfo.mRecomReason.key, paramPageDataInfo$GoodsPageInfo.mRecomReason.value);
        }
        // 菜单
        if (paramPageDataInfo$GoodsPageInfo.mMeun == null) {
            // Same rule as the recommendation: a null mMeun hides it, otherwise key and value are
            // shown.
            this.menuLayout.setVisibility(8);
        } else {
            this.menuLayout.setVisibility(View.VISIBLE);
            this.menuLayout.setTitleAndDesc(paramPageDataInfo$GoodsPageInfo.mMeun.key, paramPageDataInfo$GoodsPageInfo.mMeun.value);
        }
        // 指南文字
        if ((paramPageDataInfo$GoodsPageInfo.mGuideInfo == null) || (paramPageDataInfo$GoodsPageInfo.mGuideInfo.mInfos == null)) {
            // Guide text is shown whenever mInfos is non-null, even when empty. Its count argument
            // is then the list size, for example 0 for an empty list.
            this.guideTextLayout.setVisibility(8);
        } else {
            this.guideTextLayout.setVisibility(View.VISIBLE);
            this.guideTextLayout.setData(paramPageDataInfo$GoodsPageInfo.mGuideInfo.mInfos, paramPageDataInfo$GoodsPageInfo.mGuideInfo.mInfos.size(), paramPageDataInfo$GoodsPageInfo.mGuideInfo.title, null);
        }
        // 指南图片
        if ((paramPageDataInfo$GoodsPageInfo.mGuideInfo == null) || (paramPageDataInfo$GoodsPageInfo.mGuideInfo.imgs == null) || (paramPageDataInfo$GoodsPageInfo.mGuideInfo.imgs.size() <= 0)) {
            // Guide images need a non-null mGuideInfo and a non-empty imgs list.
            this.guideImagesLayout.setVisibility(8);
        } else {
            this.guideImagesLayout.setVisibility(View.VISIBLE);
            this.guideImagesLayout.setImages(paramPageDataInfo$GoodsPageInfo.mGuideInfo.imgs);
        }
        // 详细介绍(UBB)
        if ((paramPageDataInfo$GoodsPageInfo.detailStr == null) || (paramPageDataInfo$GoodsPageInfo.detailStr.length() <= 0)) {
            this.detailRichText.setVisibility(8);
        } else {
            // Reads this.goodsPageInfo, which bindGoodsInfo has just set to the same object as the
            // parameter. The text is parsed as UBB markup before the view is shown.
            this.detailRichText.setUBBString(this.goodsPageInfo.detailStr);
            this.detailRichText.setVisibility(View.VISIBLE);
        }
        // 标签
        this.tagItemsLayout.setVisibility((paramPageDataInfo$GoodsPageInfo.tagItems == null) || (paramPageDataInfo$GoodsPageInfo.tagItems.size() <= 0) ? 8 : View.VISIBLE);
        // setTags is called even when the section is hidden, so it receives null or an empty list
        // in that case.
        this.tagItemsLayout.setTags(paramPageDataInfo$GoodsPageInfo.tagItems);
    }

    @Override
    public void setParams(HashMap paramHashMap) {
        // The load starts only when the map contains goods_id. For example, a map holding only
        // goods_id gives from = "" and calls setServiceId with that id and an empty source.
        if ((paramHashMap != null) && (paramHashMap.containsKey("goods_id"))) {
            // This local shadows the goodsId field. setServiceId stores it. A non-String value
            // would throw ClassCastException here.
            String goodsId = (String) paramHashMap.get("goods_id");
            String from = "";
            if (paramHashMap.containsKey("from")) {
                from = (String) paramHashMap.get("from");
            }
            setServiceId(goodsId, from);
        }
    }

    public void setServiceId(String paramString1, String paramString2) {
        this.goodsId = paramString1;
        // The ids are stored before the load call, so getCouponListInfo sends the new goods_id
        // even if getGoodsPageInfo ignores this call because a load is already running.
        this.fromSource = paramString2;
        getGoodsPageInfo(paramString1, paramString2);
    }
}
