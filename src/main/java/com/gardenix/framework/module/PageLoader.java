/*
 * Maps integer page ids to page views and creates those pages for callers. loadPage goes through
 * the lazily built singleton to createPage, which first asks the inherited getModule for a module.
 * When there is none and the id's jar info allows a forced update, it returns a PlaceholderPage
 * that downloads the module behind a loading view. Otherwise it builds the class registered for
 * the id in the shared table through that class's Context constructor. Each created page gets its
 * id as its view id, which getPid reads back; getPid falls back to a reverse lookup in the same
 * table.
 */
package com.gardenix.framework.module;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.gardenix.common.address.AddOrEditAddressPage;
import com.gardenix.common.address.AddressManagePage;
import com.gardenix.common.chat.ChatListPage;
import com.gardenix.common.chat.ChatPage;
import com.gardenix.common.login.LoginPage;
import com.gardenix.common.login.ResetPasswordPage;
import com.gardenix.common.mine.MinePage;
import com.gardenix.common.qrcodescan.CapturePage;
import com.gardenix.common.qrcodescan.InputQRCodePage;
import com.gardenix.common.setting.AboutPage;
import com.gardenix.common.setting.ClearMemarySettingPage;
import com.gardenix.common.setting.MsgSettingPage;
import com.gardenix.common.setting.SettingPage;
import com.gardenix.common.share.SharePage;
import com.gardenix.common.webview.WebViewPage;
import com.gardenix.framework.IPage;
import com.gardenix.index.AuthenticateChoosePage;
import com.gardenix.index.AuthenticateEntrancePage;
import com.gardenix.index.AuthenticateStatePage;
import com.gardenix.index.ConfirmProfessionPage;
import com.gardenix.index.IndexPage;
import com.gardenix.index.PublishServiceEntrancePage;
import com.gardenix.index.PublishTypePage;
import com.gardenix.index.SelectProfessionPage;
import com.gardenix.index.SelectPublishTypePage;
import com.gardenix.index.YourProfessionPage;
import com.gardenix.utils.Utils;
import com.gardenix.v100.card.ChooseServicePage;
import com.gardenix.v100.card.CommentPage;
import com.gardenix.v100.card.ConsumerHomePage;
import com.gardenix.v100.card.DetailPage;
import com.gardenix.v100.card.GoodsListPage2;
import com.gardenix.v100.card.HomePage;
import com.gardenix.v100.card.MineActivityList;
import com.gardenix.v100.card.MineServicePage;
import com.gardenix.v100.card.RefundDetailPage;
import com.gardenix.v100.card.SendGoodsListPage;
import com.gardenix.v100.card.ServiceDetailPage;
import com.gardenix.v100.deal.ActOrderListPage;
import com.gardenix.v100.deal.ActStageListPage;
import com.gardenix.v100.deal.EvaluatePage;
import com.gardenix.v100.deal.NotifyPage;
import com.gardenix.v100.deal.OrderDetailPage;
import com.gardenix.v100.deal.OrderListPage;
import com.gardenix.v100.deal.RejectRefundPage;
import com.gardenix.v100.deal.UnRefundListPage;
import com.gardenix.v100.searchpage.SearchPage;
import com.gardenix.v100.ticketlist.ShowQRCodeDialog;
import com.gardenix.v100.ticketlist.TicketListPage;
import com.gardenix.v110.edit.EditPage;
import com.gardenix.v110.edit.IntroductionPage;
import com.gardenix.v110.edit.RichEditPage;
import com.gardenix.v110.edit.RichGoodsEditPage;
import com.gardenix.v120.goodsedit.GoodsACTEditPage;
import com.gardenix.v120.goodsedit.GoodsEditPage;
import com.gardenix.v120.goodsedit.PublishStatePage;
import com.gardenix.activitydetail.ActAttendDetailPage;
import com.gardenix.activitydetail.ActivityDetailPage;
import com.gardenix.v140.IdentityEdit.CompanyIdentifyEditPage;
import com.gardenix.v140.IdentityEdit.IdentifyPage;
import com.gardenix.v140.authedit.CategoryAuthPage;
import com.gardenix.yyseller.WelcomePage;
import com.gardenix.zhimaCreditUtils.ZhiMaPage;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class PageLoader extends ModuleLoader {
	/**
	 * The id constants serve twice, as keys of pageClasses and as the view id that createPage sets
	 * on each page. Each one is registered in the constructor. SparseArray.put replaces an
	 * existing key, so two constants with the same value would leave only the class registered
	 * last.
	 */
	public static final int PAGE_LOGIN = 17;
	public static final int PAGE_WELCOME = 11;
	public static final int PAGE_SHARECARD = 13;
	public static final int PAGE_WEB = 7;
	public static final int PAGE_QRCODESCAN= 22;
	public static final int PAGE_QRCODEDISP = 25;
	public static final int PAGE_TICKETLIST = 1220092;
	public static final int PAGE_SEARCH = 1220097;
	/**
	 * Shares SearchPage with PAGE_SEARCH. getPid's class lookup for a SearchPage returns 1220097,
	 * because SparseArray keeps its keys sorted ascending and indexOfValue scans from index 0.
	 */
	public static final int PAGE_SEARCH1 = 1220098;
	public static final int PAGE_MSG = 1250001;// 聊天列表
	public static final int PAGE_DETAIL = 1250005;
	public static final int PAGE_BUSINESS = 1250002;
	public static final int PAGE_MY = 1250003;
	public static final int PAGE_SELLER = 1250004;
	public static final int PAGE_MYSERVICE = 1250006;
	public static final int PAGE_SERVICEDETAIL = 1250007;
	public static final int PAGE_COMMENTS = 1250009;
	public static final int PAGE_SETTING = 1250011;
	public static final int PAGE_RESETPSW = 1250012;
	public static final int PAGE_SETNOTIFY = 1250013;
	public static final int PAGE_CLEARCACEH = 1250014;
    public static final int PAGE_ABOUT = 1250016;
    public static final int PAGE_ORDER = 1250022;
    public static final int PAGE_ORDEREVALUATE = 26;
    public static final int PAGE_INPUTQRCODE = 27;
    public static final int PAGE_SERVICELIST = 1250026;
    public static final int PAGE_BUYER = 1250027;
    public static final int PAGE_DETAILEDIT = 1250030;
    public static final int PAGE_PERSONAL_DETAIL = 29;
    public static final int PAGE_EDIT_SELLER = 1250029;
    public static final int PAGE_EDIT_GOODSDETAIL = 1250031;
    public static final int PAGE_CHAT = 1250025;
    public static final int PAGE_SEND_GOODS = 1250032;
    public static final int PAGE_SELECT_GOODSTYPE = 1250040;
    public static final int PAGE_ACTLIST = 1250042;
    public static final int PAGE_INDEXPAGE = 1250041;
    public static final int PAGE_ACTSTAGELIST = 1250043;
    public static final int PAGE_ACTDETAILPAGE = 1250044;
    public static final int PAGE_ACTATTENDPAGE = 1250045;
    public static final int PAGE_ACTSENDMSG = 1250046;
    public static final int PAGE_ACTTRADELIST = 1250047;
    public static final int PAGE_EDIT_GOODSINFO_ACTION=1250048; //商品编辑页面
    public static final int PAGE_EDIT_COMPANY_AUTH=1250050;
    public static final int PAGE_EDIT_SELLER_AUTH=1250049;
    public static final int PAGE_EDIT_CATEGORY_AUTH=1250051; //类目认证页面
    public static final int PAGE_AUTH_NOTIFY=1250052;
    public static final int PAGE_AUTH_ENTER=1250053; //认证选择
    public static final int PAGE_REFUND_LIST=1250054;//退款列表
    public static final int PAGE_REJECT_REFUND=1250055;//拒绝退款
    public static final int PAGE_REFUND_DETAIL=1250056; //用户退款申请
    public static final int PAGE_GOODSEDIT = 1250057; //商品编辑
    public static final int PAGE_PUBLISHSTATE = 1250068; // 发布
    public static final int PAGE_PUBLISH_CENTER = 1250058;
    public static final int PAGE_AUTH_CENTER = 1250059; // 选择认证
    public static final int PAGE_SELECT_PROFESSION = 1250060; // 选择职业
    public static final int PAGE_COMFIRM_PROFESSION = 1250061;
    public static final int PAGE_MY_PROFESSION = 1250062; // 我的职业
    public static final int PAGE_PUHLISH_CLASSIFY = 1250063;
	public static final int PAGE_ZHIMA_AUTH = 1250064;// 芝麻信用
    
    public static final int PAGE_ADDRESS_MANAGER = 1250070;// 地址管理
    public static final int PAGE_ADDRESS_EDIT = 1250071;// 地址添加编辑

	public static final int PAGE_PUBLISH_ENTER = 1250072;
	/**
	 * Table from page id to the Class built when no module supplies the page. It is static but
	 * filled only by the constructor, so it stays empty until the first getInstance call.
	 * indexOfValue compares values with ==, which suits Class objects.
	 */
	private final static SparseArray pageClasses = new SparseArray();

	/**
	 * Singleton created on the first getInstance call and kept for the life of the process.
	 */
	private static PageLoader instance = null;
	
	/**
	 * Passes the update-list URL to ModuleLoader, then registers the page classes that createPage
	 * falls back on.
	 */
	private PageLoader(String url) {
		super(url);
		pageClasses.put(PAGE_RESETPSW, ResetPasswordPage.class);
		pageClasses.put(PAGE_SETNOTIFY, MsgSettingPage.class);
		pageClasses.put(PAGE_CLEARCACEH, ClearMemarySettingPage.class);
		pageClasses.put(PAGE_ABOUT, AboutPage.class);
		pageClasses.put(PAGE_MY, MinePage.class);
		pageClasses.put(PAGE_MSG, ChatListPage.class);
		pageClasses.put(PAGE_WEB, WebViewPage.class);
		pageClasses.put(PAGE_CHAT, ChatPage.class);
		pageClasses.put(PAGE_WELCOME, WelcomePage.class);
		pageClasses.put(PAGE_SHARECARD, SharePage.class);
		pageClasses.put(PAGE_LOGIN, LoginPage.class);
		pageClasses.put(PAGE_QRCODESCAN, CapturePage.class);
		pageClasses.put(PAGE_QRCODEDISP, ShowQRCodeDialog.class);
		pageClasses.put(PAGE_TICKETLIST, TicketListPage.class);
		pageClasses.put(PAGE_SEARCH, SearchPage.class);
		pageClasses.put(PAGE_SEARCH1, SearchPage.class);
        pageClasses.put(PAGE_DETAIL, DetailPage.class);
        pageClasses.put(PAGE_BUSINESS, OrderListPage.class);  //交易记录list
        pageClasses.put(PAGE_ACTTRADELIST,ActOrderListPage.class); // 活动交易
        pageClasses.put(PAGE_SELLER, HomePage.class);
        pageClasses.put(PAGE_SERVICEDETAIL, ServiceDetailPage.class);
        pageClasses.put(PAGE_COMMENTS, CommentPage.class);
        pageClasses.put(PAGE_MYSERVICE, MineServicePage.class);
        pageClasses.put(PAGE_SETTING, SettingPage.class);
        pageClasses.put(PAGE_ORDER, OrderDetailPage.class);
        pageClasses.put(PAGE_ORDEREVALUATE, EvaluatePage.class);
        pageClasses.put(PAGE_INPUTQRCODE, InputQRCodePage.class);
        pageClasses.put(PAGE_SERVICELIST, GoodsListPage2.class);
        pageClasses.put(PAGE_BUYER, ConsumerHomePage.class);
        pageClasses.put(PAGE_DETAILEDIT, RichEditPage.class);
        pageClasses.put(PAGE_EDIT_SELLER, EditPage.class);
        pageClasses.put(PAGE_EDIT_GOODSDETAIL, RichGoodsEditPage.class);
        pageClasses.put(PAGE_SEND_GOODS, SendGoodsListPage.class);
        pageClasses.put(PAGE_ACTLIST,MineActivityList.class);
        pageClasses.put(PAGE_SELECT_GOODSTYPE, ChooseServicePage.class);
        pageClasses.put(PAGE_INDEXPAGE, IndexPage.class);
        pageClasses.put(PAGE_ACTSTAGELIST, ActStageListPage.class);
        pageClasses.put(PAGE_ACTSENDMSG, NotifyPage.class);
        pageClasses.put(PAGE_ACTDETAILPAGE, ActivityDetailPage.class);
        pageClasses.put(PAGE_ACTATTENDPAGE, ActAttendDetailPage.class);

        pageClasses.put(PAGE_AUTH_ENTER, AuthenticateChoosePage.class);
        pageClasses.put(PAGE_AUTH_NOTIFY, AuthenticateStatePage.class);
        pageClasses.put(PAGE_EDIT_CATEGORY_AUTH, CategoryAuthPage.class);
        pageClasses.put(PAGE_EDIT_SELLER_AUTH, IdentifyPage.class);
        pageClasses.put(PAGE_EDIT_COMPANY_AUTH, CompanyIdentifyEditPage.class);
        pageClasses.put(PAGE_EDIT_GOODSINFO_ACTION, GoodsACTEditPage.class);
        pageClasses.put(PAGE_REJECT_REFUND, RejectRefundPage.class);
        pageClasses.put(PAGE_REFUND_DETAIL, RefundDetailPage.class);
        pageClasses.put(PAGE_REFUND_LIST, UnRefundListPage.class); // 退款列表
        pageClasses.put(PAGE_GOODSEDIT, GoodsEditPage.class); // 商品编辑
        pageClasses.put(PAGE_PUBLISHSTATE, PublishStatePage.class);
        pageClasses.put(PAGE_PUBLISH_CENTER, PublishServiceEntrancePage.class);
        pageClasses.put(PAGE_AUTH_CENTER, AuthenticateEntrancePage.class);
        pageClasses.put(PAGE_SELECT_PROFESSION, SelectProfessionPage.class);
        pageClasses.put(PAGE_COMFIRM_PROFESSION, ConfirmProfessionPage.class);
        pageClasses.put(PAGE_MY_PROFESSION, YourProfessionPage.class);
        pageClasses.put(PAGE_PUHLISH_CLASSIFY, PublishTypePage.class);

        pageClasses.put(PAGE_PERSONAL_DETAIL, IntroductionPage.class);
		pageClasses.put(PAGE_ZHIMA_AUTH, ZhiMaPage.class);
        pageClasses.put(PAGE_ADDRESS_MANAGER, AddressManagePage.class);
        pageClasses.put(PAGE_ADDRESS_EDIT, AddOrEditAddressPage.class);
		pageClasses.put(PAGE_PUBLISH_ENTER, SelectPublishTypePage.class);
	}
	
	/**
	 * Only the first call uses the context: it builds the URL, constructs the loader and runs init
	 * with that context, once. Later calls ignore their argument and return the same instance.
	 */
	public static PageLoader getInstance(Context context) {
		if (instance == null) {
    		// The app version without its suffix is a path segment, so each app version reads its
    		// own update list.
    		String url = "http://plugins.example/splugins/" + Utils.getAppVersionNoSuffix(context) + "/update.xml";
    		instance = new PageLoader(url);
    		instance.init(context);
    	}
		return instance;
	}
	
	/**
	 * Returns the view id when it is set, which holds for every page made by createPage. It
	 * returns -1 for a null page, or when the id is -1 and the class is not registered. The page
	 * must be a View, since it is cast before any check.
	 */
	public static int getPid(IPage page) {
		if (page != null) {
			int pid = ((View)page).getId();
			if (pid != -1) {
				return pid;
			}
			// Reverse lookup for a page whose view id is still -1. Example: a SearchPage built
			// outside createPage yields 1220097. Before the first getInstance call the table is
			// empty, so this yields -1.
			Class clazz = page.getClass();
			int index = pageClasses.indexOfValue(clazz);
			if (index >= 0) {
				return pageClasses.keyAt(index);
			}
		}
		return -1;
	}

	/**
	 * Static entry point. It creates the singleton on demand with this context and may return null
	 * when no page can be made for pid.
	 */
	public static IPage loadPage(int pid, Context context) {
		return getInstance(context).createPage(pid, context);
	}
	
	/**
	 * Tries three sources in order and stops at the first non-null page: a module from getModule,
	 * a placeholder when forced update is allowed, then the registered class. Example: pid 17 with
	 * no module and no jar info skips the placeholder and builds LoginPage through reflection. An
	 * unregistered pid with no module returns null.
	 */
	private IPage createPage(int pid, Context context) {
		IPage page = (IPage)getModule(pid, context);
		JarInfo jarInfo = null;
		if (page == null) {
			jarInfo = getJarInfo(pid);
			// show a loading page while a forced update of the module is downloaded
			if (jarInfo != null && jarInfo.canForceUpdate) {
				// The placeholder is returned at once while its download runs. startLoad must come
				// after construction, because the constructor leaves pageId at -1 and reloadPage
				// starts nothing until an id is set.
				PlaceholderPage placeholder = new PlaceholderPage(this, context);
				placeholder.startLoad(pid);
				page = placeholder;
			}
		}
		// Also reached when jar info exists but does not allow a forced update, so that id falls
		// back to its built-in class.
		if (page == null) {
			Class clazz = (Class)pageClasses.get(pid);
			if (clazz != null) {
				try {
					page = (IPage)instantiateModule(clazz, context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Tags the page, placeholder included, with the requested id, so getPid returns pid
		// without the class lookup.
		if (page != null) {
			((View)page).setId(pid);
		}
		return page;
	}
	
	/**
	 * Requires a public constructor that takes only a Context; getConstructor finds public
	 * constructors only and throws NoSuchMethodException otherwise. Exceptions from the
	 * constructor come back wrapped in InvocationTargetException.
	 */
	@Override
	public IModule instantiateModule(Class clazz, Context context) 
			throws IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		Constructor ctor = clazz.getConstructor(Context.class);
		if (ctor != null) {
			return (IModule)ctor.newInstance(context);
		}
		return null;
	}
}
