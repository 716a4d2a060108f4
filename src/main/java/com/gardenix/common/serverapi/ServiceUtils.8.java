package com.gardenix.common.serverapi;

import android.text.TextUtils;
import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.utils.JSONQuery;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Link;
import java.util.ArrayList;
import org.json.JSONObject;

public class ServiceUtils {
	private static final String friendTotalUrl = "http://service.example/mobile_app/user/get_fiend_total.php";
	private static final String friendListUrl = "http://service.example/mobile_app/user/get_fiend_list.php";
	private static final String balanceUrl = "http://service.example/mobile_app/user/get_balance.php";
	private static final String friendTotalWifiUrl = "http://service-wifi.example/mobile_app/user/get_fiend_total.php";
	private static final String locationWifiUrl = "http://service-wifi.example/mobile_app/event/get_location.php";
	private static final String locationByGpsWifiUrl = "http://service-wifi.example/mobile_app/event/get_location_by_gps.php";
	private static final String searchTagWifiUrl = "http://service-wifi.example/mobile_app/event/search_tag.php";

	// Parses the seller home page response
	private static PageDataInfo.HomePageInfo decodeHomePageInfo(String s) {
		PageDataInfo.HomePageInfo info = null;
		if (!TextUtils.isEmpty(s)) {
			info = new PageDataInfo.HomePageInfo();
			JSONQuery query = new JSONQuery(s);
			if (query.getInt("code") == 200) {
				info.mTongjiInfo = decodeTongjiModeInfo(query.getJSONQuery("data"));
				JSONQuery jsonQuery = query.getJSONQuery("data");
				if (jsonQuery != null) {
					info.userId = jsonQuery.getString("user_id");
					info.showId = jsonQuery.getString("character");
					info.title = jsonQuery.getString("name");
					info.bgImg = jsonQuery.getString("cover");
					info.icon = jsonQuery.getString("avatar");
					info.location = jsonQuery.getString("location");
					info.intro = jsonQuery.getString("introduce");
					String string = jsonQuery.getString("type_id");
					if (string != null) {
						info.storeType = string.split(",");
					}
					info.levelIcon = jsonQuery.getString("seller_level");
					info.sellerType = jsonQuery.getString("basic_type.type");
					info.sellerTypeStr = jsonQuery.getString("basic_type.title");
					JSONQuery[] jsonQueryArray = jsonQuery.getJSONQueryArray("profession");
					if (jsonQueryArray != null && jsonQueryArray.length > 0) {
						ArrayList<PageDataInfo.TextIntroCtro> list = new ArrayList<>();
						for (JSONQuery query1 : jsonQueryArray) {
							PageDataInfo.TextIntroCtro ctro = new PageDataInfo.TextIntroCtro();
							ctro.key = query1.getString("is_major");
							ctro.value = query1.getString("name");
							ctro.unit = query1.getString("service_num");
							String string1 = jsonQuery.getString("url");
							if (string1 != null && string1.length() > 0) {
								ctro.link = Link.parseUrl(string1);
							}
							list.add(ctro);
						}
						info.professionItems = list;
					}
					JSONQuery jsonQuery1 = jsonQuery.getJSONQuery("seller_credit");
					if (jsonQuery1 != null) {
						info.creditIcon = jsonQuery1.getString("image");
						info.creditStr = jsonQuery1.getString("title");
						info.creditMore = jsonQuery1.getString("more");
						info.creditScore = jsonQuery1.getInt("score");
					}
					String string1 = jsonQuery.getString("detail");
					if (string1 != null && string1.length() > 0) {
						info.mDetailLink = Link.parseUrl(string1);
					}
					JSONQuery[] jsonQueryArray1 = jsonQuery.getJSONQueryArray("property");
					if (jsonQueryArray1 != null) {
						info.mPropertys = decodePropertys(jsonQueryArray1);
					}
					JSONQuery jsonQuery2 = jsonQuery.getJSONQuery("business");
					if (jsonQuery2 != null) {
						PageDataInfo.SellerLevel level = new PageDataInfo.SellerLevel();
						level.commentTilte = jsonQuery2.getString("merit.title");
						level.startNum = jsonQuery2.getFloat("merit.value");
						PageDataInfo.TextIntroCtro ctro = new PageDataInfo.TextIntroCtro();
						ctro.key = jsonQuery2.getString("totaltrade.title");
						ctro.value = jsonQuery2.getString("totaltrade.value");
						String string2 = jsonQuery2.getString("totaltrade.request");
						if (string2 != null && string2.length() > 0) {
							ctro.link = Link.parseUrl(string2);
						}
						level.tradeNum = ctro;
						info.mSellerLevel = level;
					}
					JSONQuery[] jsonQueryArray2 = jsonQuery.getJSONQueryArray("show_items");
					if (jsonQueryArray2 != null && jsonQueryArray2.length > 0) {
						ArrayList<PageDataInfo.HomePageGoodsItemInfo> list = new ArrayList<>();
						for (JSONQuery query1 : jsonQueryArray2) {
							PageDataInfo.HomePageGoodsItemInfo info1 = new PageDataInfo.HomePageGoodsItemInfo();
							info1.googsTitle = query1.getString("showtitle");
							JSONQuery[] jsonQueryArray3 = query1.getJSONQueryArray("showcase");
							if (jsonQueryArray3 != null) {
								ArrayList<PageDataInfo.GoodsInfo> list1 = new ArrayList<>();
								for (JSONQuery query2 : jsonQueryArray3) {
									PageDataInfo.GoodsInfo info2 = new PageDataInfo.GoodsInfo();
									info2.goodsId = query2.getString("goods_id");
									info2.image = query2.getString("pic");
									info2.goodsName = query2.getString("title");
									info2.price = query2.getString("prices");
									info2.isFinish = query2.getBoolean("is_finish");
									String string2 = query2.getString("link");
									if (string2 != null && string2.length() > 0) {
										info2.link = Link.parseUrl(string2);
									}
									info2.saleNum = query2.getString("buy_num");
									info2.discountStr = query2.getString("abate");
									info2.promotionStr = query2.getString("notice");
									info2.promotionIcon = query2.getString("marked");
									info2.iconTxt = query2.getString("sign");
									info2.iconBg = query2.getInt("sign_bg");
									info2.topMark = query2.getString("top_marked");
									list1.add(info2);
								}
								info1.mGoods = list1;
							}
							String string2 = query1.getString("showmore");
							if (string2 != null && string2.length() > 0) {
								info1.GoodsMoreLink = Link.parseUrl(string2);
							}
							list.add(info1);
						}
						info.mGoodsItems = list;
					}
					JSONQuery jsonQuery3 = jsonQuery.getJSONQuery("share");
					if (jsonQuery3 != null) {
						info.mShareInfo = decodeShareInfo(jsonQuery3);
					}
				}
			}
		}
		return info;
	}

	// Parses the goods detail page response
	private static PageDataInfo.GoodsPageInfo decodeGoodsPageInfo(String s) {
		PageDataInfo.GoodsPageInfo info;
		if (!TextUtils.isEmpty(s)) {
			info = new PageDataInfo.GoodsPageInfo();
			JSONQuery query = new JSONQuery(s);
			if (query.getInt("code") == 200) {
				info.mTongjiInfo = decodeTongjiModeInfo(query.getJSONQuery("data"));
				info.mResultMsg = decodeResultMessage(s);
				JSONQuery jsonQuery = query.getJSONQuery("data");
				if (jsonQuery != null) {
					info.goodsId = jsonQuery.getString("goods_id");
					info.isOnsell = jsonQuery.getInt("is_show") == 1;
					JSONQuery[] jsonQueryArray = jsonQuery.getJSONQueryArray("preview");
					if (jsonQueryArray != null) {
						info.imgs = new ArrayList<>();
						for (JSONQuery query1 : jsonQueryArray) {
							ImageStore.ImageInfo info1 = new ImageStore.ImageInfo();
							info1.image = query1.getString("original");
							info1.thumb = query1.getString("thumb");
							info.imgs.add(info1);
						}
					}
					info.typeName = jsonQuery.getString("goods_type.name");
					info.typeNameColor = parseColor(jsonQuery.getString("goods_type.color"));
					String string = jsonQuery.getString("goods_type.link");
					if (string != null && string.length() > 0) {
						info.typeLink = Link.parseUrl(string);
					}
					String string1 = jsonQuery.getString("secure.link");
					if (string1 != null && string1.length() > 0) {
						info.creditLink = Link.parseUrl(string1);
					}
					info.showSellerAuth = jsonQuery.getBoolean("is_authenticated");
					info.name = jsonQuery.getString("title");
					info.priceStr = jsonQuery.getString("prices");
					info.oldPriceStr = jsonQuery.getString("original_prices");
					info.price = jsonQuery.getString("rate");
					info.unit = jsonQuery.getString("unit");
					info.buyNum = jsonQuery.getString("buy_num");
					info.shareSpecial = jsonQuery.getBoolean("share_special");
					JSONQuery[] jsonQueryArray1 = jsonQuery.getJSONQueryArray("prices_list");
					if (jsonQueryArray1 != null) {
						ArrayList<PageDataInfo.GoodsInfo> list = new ArrayList<>();
						for (JSONQuery query1 : jsonQueryArray1) {
							PageDataInfo.GoodsInfo info1 = new PageDataInfo.GoodsInfo();
							info1.goodsId = query1.getString("id");
							info1.goodsName = query1.getString("name");
							info1.price = query1.getString("prices");
							info1.unit = query1.getString("unit");
							info1.discountStr = query1.getString("abate");
							info1.promotionIcon = query1.getString("marked");
							list.add(info1);
						}
						info.mGoodsInfos = list;
					}
					info.detailTitle = jsonQuery.getString("promise_title");
					JSONQuery[] jsonQueryArray2 = jsonQuery.getJSONQueryArray("promise");
					if (jsonQueryArray2 != null) {
						ArrayList<PageDataInfo.GoodsDetailTextCtro> list = new ArrayList<>();
						for (JSONQuery query1 : jsonQueryArray2) {
							PageDataInfo.GoodsDetailTextCtro ctro = new PageDataInfo.GoodsDetailTextCtro();
							ctro.key = query1.getString("title");
							ctro.value = query1.getString("value");
							ctro.showMap = query1.getBoolean("icon");
							ctro.lon = query1.getDouble("grid.lng");
							ctro.lat = query1.getDouble("grid.lat");
							list.add(ctro);
						}
						info.mDetailIntro = list;
					}
					JSONQuery jsonQuery1 = jsonQuery.getJSONQuery("user");
					if (jsonQuery1 != null) {
						info.userId = jsonQuery1.getString("user_id");
						info.userName = jsonQuery1.getString("name");
						info.userIcon = jsonQuery1.getString("avatar");
						info.location = jsonQuery1.getString("location");
						info.userInroduce = jsonQuery1.getString("introduce.title") + jsonQuery1.getString("introduce.value");
						info.indexContent = jsonQuery1.getString("homepage.title");
						String string2 = jsonQuery1.getString("homepage.request");
						if (string2 != null && string2.length() > 0) {
							info.indexLink = Link.parseUrl(string2);
						}
						info.levelIcon = jsonQuery1.getString("seller_level");
						info.sellerType = jsonQuery1.getString("basic_type.type");
						info.sellerTypeStr = jsonQuery1.getString("basic_type.title");
						JSONQuery[] jsonQueryArray3 = jsonQuery1.getJSONQueryArray("professions");
						if (jsonQueryArray3 != null && jsonQueryArray3.length > 0) {
							ArrayList<PageDataInfo.TextIntroCtro> list = new ArrayList<>();
							for (JSONQuery query1 : jsonQueryArray3) {
								PageDataInfo.TextIntroCtro ctro = new PageDataInfo.TextIntroCtro();
								ctro.key = query1.getString("is_major");
								ctro.value = query1.getString("name");
								ctro.unit = query1.getString("service_num");
								String string3 = jsonQuery.getString("url");
								if (string3 != null && string3.length() > 0) {
									ctro.link = Link.parseUrl(string3);
								}
								list.add(ctro);
							}
							info.professionItems = list;
						}
						JSONQuery jsonQuery2 = jsonQuery1.getJSONQuery("all_trade_num");
						if (jsonQuery2 != null) {
							info.tradeNum = jsonQuery2.getString("value");
							info.tradeUnit = jsonQuery2.getString("unit");
						}
						JSONQuery jsonQuery3 = jsonQuery1.getJSONQuery("seller_credit");
						if (jsonQuery3 != null) {
							info.creditIcon = jsonQuery3.getString("image");
							info.creditStr = jsonQuery3.getString("desc");
						}
						info.duringData = jsonQuery1.getString("during_date");
					}
					JSONQuery jsonQuery2 = jsonQuery.getJSONQuery("business");
					if (jsonQuery2 != null) {
						PageDataInfo.SellerLevel level = new PageDataInfo.SellerLevel();
						level.commentTilte = jsonQuery2.getString("merit.title");
						level.startNum = jsonQuery2.getFloat("merit.value");
						PageDataInfo.TextIntroCtro ctro = new PageDataInfo.TextIntroCtro();
						ctro.key = jsonQuery2.getString("totaltrade.title");
						ctro.value = jsonQuery2.getString("totaltrade.value");
						String string2 = jsonQuery2.getString("request");
						if (string2 != null && string2.length() > 0) {
							ctro.link = Link.parseUrl(string2);
						}
						JSONQuery jsonQuery3 = jsonQuery2.getJSONQuery("appraise");
						if (jsonQuery3 != null) {
							PageDataInfo.CommentInfo info1 = new PageDataInfo.CommentInfo();
							info1.name = jsonQuery3.getString("customer");
							info1.icon = jsonQuery3.getString("avatar");
							info1.goodsInfo = jsonQuery3.getString("buy_detail");
							info1.rating = jsonQuery3.getFloat("rating");
							info1.comment = jsonQuery3.getString("comment");
							info1.time = jsonQuery3.getString("add_time");
							JSONQuery[] jsonQueryArray3 = jsonQuery3.getJSONQueryArray("images");
							if (jsonQueryArray3 != null) {
								ArrayList<ImageStore.ImageInfo> list = new ArrayList<>();
								for (JSONQuery query1 : jsonQueryArray3) {
									ImageStore.ImageInfo info2 = new ImageStore.ImageInfo();
									info2.thumb = query1.getString("small");
									info2.image = query1.getString("big");
									list.add(info2);
								}
								info1.imgs = list;
							}
							level.comment = info1;
						}
						level.tradeNum = ctro;
						info.mSellerLevel = level;
					}
					JSONQuery[] jsonQueryArray3 = jsonQuery.getJSONQueryArray("property");
					if (jsonQueryArray3 != null) {
						info.mPropertys = decodePropertys(jsonQueryArray3);
					}
					info.detailStr = jsonQuery.getString("detail.value");
					JSONQuery jsonQuery3 = jsonQuery.getJSONQuery("share");
					if (jsonQuery3 != null) {
						info.mShareInfo = decodeShareInfo(jsonQuery3);
					}
					JSONQuery jsonQuery4 = jsonQuery.getJSONQuery("recommend");
					if (jsonQuery4 != null) {
						info.mRecomReason = new PageDataInfo.TextIntroCtro();
						info.mRecomReason.key = jsonQuery4.getString("title");
						info.mRecomReason.value = jsonQuery4.getString("value");
					}
					JSONQuery jsonQuery5 = jsonQuery.getJSONQuery("service_type");
					if (jsonQuery5 != null) {
						info.mServiceType = decodeTextIntroCtro(jsonQuery5);
					}
					JSONQuery jsonQuery6 = jsonQuery.getJSONQuery("menu");
					if (jsonQuery6 != null) {
						info.mMeun = new PageDataInfo.TextIntroCtro();
						info.mMeun.key = jsonQuery6.getString("title");
						info.mMeun.value = jsonQuery6.getString("value");
					}
					JSONQuery jsonQuery7 = jsonQuery.getJSONQuery("guide");
					if (jsonQuery7 != null) {
						PageDataInfo.GuideInfo info1 = new PageDataInfo.GuideInfo();
						info1.title = jsonQuery7.getString("title");
						JSONQuery[] jsonQueryArray4 = jsonQuery7.getJSONQueryArray("list");
						if (jsonQueryArray4 != null && jsonQueryArray4.length > 0) {
							ArrayList<PageDataInfo.GoodsDetailTextCtro> list = new ArrayList<>();
							for (JSONQuery query1 : jsonQueryArray4) {
								PageDataInfo.GoodsDetailTextCtro ctro = new PageDataInfo.GoodsDetailTextCtro();
								ctro.key = query1.getString("title");
								ctro.value = query1.getString("value");
								list.add(ctro);
							}
							info1.mInfos = list;
						}
						JSONQuery[] jsonQueryArray5 = jsonQuery7.getJSONQueryArray("img");
						if (jsonQueryArray5 != null && jsonQueryArray5.length > 0) {
							info1.imgs = new ArrayList<>();
							for (JSONQuery query1 : jsonQueryArray5) {
								ImageStore.ImageInfo info2 = new ImageStore.ImageInfo();
								info2.image = query1.getString("original");
								info2.thumb = query1.getString("thumb");
								info1.imgs.add(info2);
							}
						}
						info.mGuideInfo = info1;
					}
					JSONQuery jsonQuery8 = jsonQuery.getJSONQuery("promotion");
					if (jsonQuery8 != null) {
						info.promotionIcon = jsonQuery8.getString("marked");
						info.discountStr = jsonQuery8.getString("name");
						info.ActTitle = jsonQuery8.getString("title");
						info.promotionTitle = jsonQuery8.getString("notice");
						info.promotionStr = jsonQuery8.getString("period");
						info.promotionDetail = jsonQuery8.getString("introduce");
						String string2 = jsonQuery8.getString("link");
						if (string2 != null && string2.length() > 0) {
							info.promotionLink = Link.parseUrl(string2);
						}
					}
					info.lon = jsonQuery.getDouble("grid.lng");
					info.lat = jsonQuery.getDouble("grid.lat");
					info.iconTxt = jsonQuery.getString("mark.sign");
					info.iconBg = jsonQuery.getInt("mark.sign_bg");
					info.isFinish = jsonQuery.getBoolean("showing.is_finish");
					info.defaultPart = decodeActivityPartItem(jsonQuery.getJSONQuery("showing.attend"));
					info.mParts = decodeActivityPartItems(jsonQuery.getJSONQueryArray("showing.exhibit"));
					info.mPartAttend = decodeActivityPartItems(jsonQuery.getJSONQueryArray("roster.value"));
					info.reviewDetailStr = jsonQuery.getString("review.value");
				}
			}
		} else {
			info = null;
		}
		return info;
	}

	public static boolean operateMsgList(JSONObject object) {
		String s = postJsonToUrl(Utils.isWifi() ? "http://service-wifi.example/mobile_app/merchant/msg_list_operate.php"
				: "http://service.example/mobile_app/merchant/msg_list_operate.php", object);
		if (!TextUtils.isEmpty(s)) {
			JSONQuery query = new JSONQuery(s);
			if (query.getInt("code") == 200) {
				return query.getInt("data.result") == 1;
			}
		}
		return false;
	}

	// Parses the seller's goods list response
	private static PageDataInfo.GoodsListInfo decodeGoodsListInfo(String s) {
		PageDataInfo.GoodsListInfo info = null;
		if (!TextUtils.isEmpty(s)) {
			info = new PageDataInfo.GoodsListInfo();
			JSONQuery query = new JSONQuery(s);
			if (query.getInt("code") == 200) {
				info.mTongjiInfo = decodeTongjiModeInfo(query.getJSONQuery("data"));
				JSONQuery jsonQuery = query.getJSONQuery("data");
				if (jsonQuery != null) {
					info.title = jsonQuery.getString("title");
					info.reviewDesc = jsonQuery.getString("description");
					String string = jsonQuery.getString("url");
					if (string != null && string.length() > 0) {
						info.reviewLink = Link.parseUrl(string);
					}
					JSONQuery[] jsonQueryArray = jsonQuery.getJSONQueryArray("list");
					if (jsonQueryArray != null) {
						ArrayList<PageDataInfo.GoodsInfo> list = new ArrayList<>();
						for (JSONQuery query1 : jsonQueryArray) {
							PageDataInfo.GoodsInfo info1 = new PageDataInfo.GoodsInfo();
							info1.goodsId = query1.getString("goods_id");
							info1.image = query1.getString("images");
							info1.goodsName = query1.getString("titles");
							info1.price = query1.getString("prices");
							info1.oldPrice = jsonQuery.getString("original_prices");
							info1.unit = query1.getString("unit");
							info1.status = query1.getString("is_show");
							info1.goodsType = query1.getInt("type_id");
							info1.discountStr = query1.getString("abate");
							info1.promotionStr = query1.getString("anotice");
							info1.promotionIcon = query1.getString("marked");
							info1.iconTxt = query1.getString("sign");
							info1.iconBg = query1.getInt("sign_bg");
							String string1 = query1.getString("link");
							if (string1 != null && string1.length() > 0) {
								info1.link = Link.parseUrl(string1);
							}
							String string2 = query1.getString("edit_url");
							if (string2 != null && string2.length() > 0) {
								info1.editLink = Link.parseUrl(string2);
							}
							info1.checkStatus = query1.getString("status_str");
							info1.rejectReason = query1.getString("notice");
							info1.saleNum = query1.getString("buy_num");
							info1.authStatus = query1.getString("warning");
							info1.isFinish = query1.getInt("is_finish") == 1;
							info1.partTotal = query1.getString("total_showing");
							info1.partNum = query1.getString("showing_num");
							info1.partNumDesc = query1.getString("showing_desc");
							String string3 = query1.getString("roster_link");
							if (string3 != null && string3.length() > 0) {
								info1.mAttendLink = Link.parseUrl(string3);
							}
							info1.isOntop = query1.getBoolean("on_top");
							list.add(info1);
						}
						info.mGoodsInfos = list;
					}
					JSONQuery jsonQuery1 = jsonQuery.getJSONQuery("share");
					if (jsonQuery1 != null) {
						info.mShareInfo = decodeShareInfo(jsonQuery1);
					}
				}
			}
		}
		return info;
	}
}
