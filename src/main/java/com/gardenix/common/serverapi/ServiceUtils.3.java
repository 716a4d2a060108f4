package com.gardenix.common.serverapi;

import android.text.TextUtils;

import com.gardenix.common.address.AddressEditInfo;
import com.gardenix.common.serverapi.PageDataInfo.AddressInfo;
import com.gardenix.common.serverapi.PageDataInfo.AddressManagerPageInfo;
import com.gardenix.common.serverapi.PageDataInfo.ClassifyInfo;
import com.gardenix.common.serverapi.PageDataInfo.CoverAndWorksInfo;
import com.gardenix.common.serverapi.PageDataInfo.ProfessionInfo;
import com.gardenix.common.serverapi.PageDataInfo.PublishClassifyInfo;
import com.gardenix.common.serverapi.PageDataInfo.PublishStateInfo;
import com.gardenix.common.serverapi.PageDataInfo.ShareInfo;
import com.gardenix.common.serverapi.PageDataInfo.TextIntroCtro;
import com.gardenix.common.serverapi.PageDataInfo.UserInfo;
import com.gardenix.common.serverapi.PageDataInfo.ZhimaAuthInfo;
import com.gardenix.utils.JSONQuery;
import com.gardenix.v110.edit.EditUserInfo.FigureEditInfo;
import com.gardenix.v110.edit.EditUserInfo.PropertyEditInfo;
import com.gardenix.v120.goodsedit.GoodsACTEditInfo;
import com.gardenix.v120.goodsedit.GoodsACTEditInfo.ActInputItemInfo;
import com.gardenix.v120.goodsedit.GoodsEditInfo;
import com.gardenix.yyseller.Link;
import java.util.ArrayList;

public class ServiceUtils {
	private static final String tradeAppraiseUrl = "http://api.example/mobile_app/merchant/trade_appraise.php";
	private static final String tradeAppraiseWifiUrl = "http://api2.example/mobile_app/merchant/trade_appraise.php";

	private static final String sellerIndexUrl = "http://api.example/mobile_app/merchant/seller_index.php";
	private static final String sellerIndexWifiUrl = "http://api2.example/mobile_app/merchant/seller_index.php";
	private static final String sellerIndexDetailUrl = "http://api.example/mobile_app/merchant/seller_index_detail.php";
	private static final String sellerIndexDetailWifiUrl = "http://api2.example/mobile_app/merchant/seller_index_detail.php";

	private static final String sellServicesUrl = "http://api.example/mobile_app/merchant/sell_services.php";
	private static final String sellServicesWifiUrl = "http://api2.example/mobile_app/merchant/sell_services.php";
	private static final String sellServicesListUrl = "http://api.example/mobile_app/merchant/sell_services_list.php";
	private static final String sellServicesListWifiUrl = "http://api2.example/mobile_app/merchant/sell_services_list.php";
	private static final String sellServicesOperateUrl = "http://api.example/mobile_app/merchant/sell_services_operate.php";
	private static final String sellServicesOperateWifiUrl = "http://api2.example/mobile_app/merchant/sell_services_operate.php";
	
	private static final String friendListUrl = "http://api.example/mobile_app/user/get_fiend_list.php";
	private static final String eventSearchUrl = "http://api.example/mobile_app/event/search.php";
	private static final String eventLocationUrl = "http://api.example/mobile_app/event/get_location.php";
	private static final String eventLocationByGpsUrl = "http://api.example/mobile_app/event/get_location_by_gps.php";
	private static final String searchTagUrl = "http://api.example/mobile_app/event/search_tag.php";
	
	private static final String blacklistUrl = "http://api.example/mobile_app/user/get_blacklist.php";
	private static final String setBlacklistUrl = "http://api.example/mobile_app/user/set_blacklist.php";
	
	// 退款详情解析
	private static PageDataInfo.RefundDetailInfo parseRefundDetail(String para) {
		PageDataInfo.RefundDetailInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new PageDataInfo.RefundDetailInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			// Only a 200 status is read as success. Every other code falls through and leaves the
			// object unfilled.
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					String order_sn = datasJQ.getString("order_sn"); // 订单号
					info.orderSN = order_sn;
					String title = datasJQ.getString("title"); // 标题
					info.title = title;
					int refund_status = datasJQ.getInt("refund_status"); // 退款状态
					info.refundStatus = refund_status;
					String feedback = datasJQ.getString("feedback"); // 退款描述
					info.description = feedback;
					// 用户信息
					UserInfo userInfo = new UserInfo();
					{
						String user_id =  datasJQ.getString("user.user_id");
						userInfo.userId = user_id;
						String name =  datasJQ.getString("user.value");
						userInfo.Name = name;
						String consultLinkStr = datasJQ.getString("user.consult");
						// The link is parsed only for a non-empty string, so mLink stays null when
						// the server omits or blanks "user.consult".
						if (consultLinkStr != null && consultLinkStr.length() > 0) {
							Link mLink = Link.parseUrl(consultLinkStr);
							userInfo.mLink = mLink;
						}
					}
					info.mSelleriInfo = userInfo;
					// 产品信息
					JSONQuery goodJQ = datasJQ.getJSONQuery("goods");
					if (goodJQ != null) {
						String image = goodJQ.getString("image"); // 图片
						info.mGoodsThumb = image;
						String name = goodJQ.getString("name");
						info.mGoodsTitle = name;
						String priceTitle = goodJQ.getString("price.title");
						info.priceTitle = priceTitle;
						String priceValue = goodJQ.getString("price.value");
						info.price = priceValue;
					}
					// 卖家拒绝标准时，退款原因
					JSONQuery rejectJQ = datasJQ.getJSONQuery("reject");
					if (rejectJQ != null) {
						TextIntroCtro mRejectReason = new TextIntroCtro();
						String title2 = rejectJQ.getString("title");
						mRejectReason.key = title2;
						String description2 = rejectJQ.getString("description");
						mRejectReason.value = description2;
						info.mRejectReason = mRejectReason;
					}
					// 买家申请退款时，退款原因
					JSONQuery applyJQ = datasJQ.getJSONQuery("apply");
					if (applyJQ != null) {
						TextIntroCtro mRefundReason = new TextIntroCtro();
						String title2 = applyJQ.getString("title");
						mRefundReason.key = title2;
						String description2 = applyJQ.getString("description");
						mRefundReason.value = description2;
						info.mRefundReason = mRefundReason;
					}
					// 点击详情链接
					String rejectLinkStr = datasJQ.getString("reject_link");
					if (rejectLinkStr != null && rejectLinkStr.length() > 0) {
						Link mRejectLink = Link.parseUrl(rejectLinkStr);
						info.mRejectLink = mRejectLink;
					}
					// 联系卖家
					String sellerLinkStr = datasJQ.getString("consult.seller");
					if (sellerLinkStr != null && sellerLinkStr.length() > 0) {
						Link mConsultLink = Link.parseUrl(sellerLinkStr);
						info.mConsultLink = mConsultLink;
					}
					// 联系客服
					String yueyue = datasJQ.getString("consult.yueyue");
					if(yueyue!=null && yueyue.length() > 0){
						Link mYueSeviceLink = Link.parseUrl(yueyue);
						info.mYueSeviceLink = mYueSeviceLink;
					}
					String refundTips = datasJQ.getString("refund_tips");
					info.refundTips = refundTips;
				}
			}
		}
		return info;
	}
	
	/**
	 * Builds the goods edit form from the response. It returns null only for empty input, and has
	 * the same non-200 behavior as parseRefundDetail.
	 */
	private static GoodsEditInfo parseGoodsEdit(String para) {
		GoodsEditInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new GoodsEditInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					String goods_id = datasJQ.getString("goods_id");
					info.mGoodsId = goods_id;
					String type_id = datasJQ.getString("type_id");
					info.mGoodsTypeId = type_id;
					// 封面和案例
					JSONQuery baseJQ = datasJQ.getJSONQuery("base");
					// Cover and name are set only when "base" is present. Without it, both stay
					// null.
					if (baseJQ != null) {
						JSONQuery coverJQ = baseJQ.getJSONQuery("cover");
						CoverAndWorksInfo cover = parseCoverAndWorks(coverJQ);
						info.mCover = cover;
						JSONQuery nameJQ = baseJQ.getJSONQuery("titles");
						InputItemInfo goodsNameInfos = parseInputItem(nameJQ);
						info.mGoodsName = goodsNameInfos;
					}
					// 服务形式
					JSONQuery modeJQ = datasJQ.getJSONQuery("mode");
					if (modeJQ != null) {
						InputItemInfo serviceType = parseInputItem(modeJQ);
						info.mServiceType = serviceType;
						String qa = modeJQ.getString("qa");
						if (qa != null && qa.length() > 0) {
							Link mSeviceTypeQa = Link.parseUrl(qa);
							info.mSeviceTypeQa = mSeviceTypeQa;
						}
					}
					// 标准
					JSONQuery standardJQ = datasJQ.getJSONQuery("standard");
					if (standardJQ != null) {
						String id = standardJQ.getString("id");
						info.standardId = id;
						String title = standardJQ.getString("title");
						info.standardTitle = title;
						// package_max is the upper limit on how many standards may be entered, and
						// it arrives as a plain int from the server.
						int max = standardJQ.getInt("package_max");
						info.maxStandardNum = max;
						JSONQuery customJQ = standardJQ.getJSONQuery("package");
						InputItemInfo defaultInfo = parseInputItem(customJQ);
						info.customDefaultStandard = defaultInfo;
						JSONQuery[] priceArray = standardJQ.getJSONQueryArray("prices");
						// An empty or missing "prices" array leaves customStandards null, not an
						// empty list. List consumers must handle null.
						if (priceArray != null && priceArray.length > 0) {
							ArrayList<InputItemInfo> customStandards = new ArrayList<InputItemInfo>();
							// Entries are kept in server order, one InputItemInfo per array
							// element.
							for (int i = 0; i < priceArray.length; ++i) {
								JSONQuery itemJq = priceArray[i];
								InputItemInfo tmpInfo = parseInputItem(itemJq);
								customStandards.add(tmpInfo);
							}
							info.customStandards = customStandards;
						}
					}
					// 特殊信息
					JSONQuery[] specialArray = datasJQ.getJSONQueryArray("property");
					// The same rule applies here: no list is created for an empty "property"
					// array, so mSpecialInfos stays null.
					if (specialArray != null && specialArray.length > 0) {
						ArrayList<InputItemInfo> specials = new ArrayList<InputItemInfo>();
						for (int i = 0; i < specialArray.length; ++i) {
							JSONQuery itemJq = specialArray[i];
							InputItemInfo itemInfo = parseInputItem(itemJq);
							specials.add(itemInfo);
						}
						info.mSpecialInfos = specials;
					}
					// 详情
					JSONQuery detailJQ = datasJQ.getJSONQuery("detail");
					IntroDetailInfo mDetailInfo =  parseIntroDetail(detailJQ);
					info.mDetailInfo = mDetailInfo;
					String attach = datasJQ.getString("attach");
					info.attachStr = attach;
				}
			}
		}
		return info;
	}
	/**
	 * Parses the result of a publish request. The "result" and "message" fields inside data become
	 * code and msg, separate from the outer transport "code".
	 */
	private static PublishStateInfo parsePublishState(String para) {
		PublishStateInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new PublishStateInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					int result = datasJQ.getInt("result");
					info.code = result;
					String message1 = datasJQ.getString("message");
					info.msg = message1;
					JSONQuery noticeJQ = datasJQ.getJSONQuery("notice");
					// The notice fields fill the status page: its title comes from notice
					// "message", and its reason comes from "description".
					if (noticeJQ != null) {
						String url = noticeJQ.getString("url");
						if (url != null && url.length() > 0) {
							Link link = Link.parseUrl(url);
							info.link = link;
						}
						String image = noticeJQ.getString("image");
						info.image = image;
						String note = noticeJQ.getString("message");
						info.statusTitle = note;
						String description = noticeJQ.getString("description");
						info.reason = description;
						String button = noticeJQ.getString("button");
						info.btnTxt = button;
						String tips = noticeJQ.getString("tips");
						info.tips = tips;
					}
					// 是否有分享信息
					boolean shareSpecial = datasJQ.getBoolean("share_special");
					info.shareSpecial = shareSpecial;
					JSONQuery shareJQ = datasJQ.getJSONQuery("share");
					if (shareJQ != null) {
						ShareInfo shareInfo = parseShareInfo(shareJQ);
						info.shareInfo = shareInfo;
					}
				}
			}
		}
		return info;
	}
	
	/**
	 * Parses the activity goods edit form. Its layout differs from parseGoodsEdit: "classify" is a
	 * style item, and the special requirements are nested under "property".
	 */
	private static GoodsACTEditInfo parseGoodsActEdit(String para) {
		GoodsACTEditInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new GoodsACTEditInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					String goods_id = datasJQ.getString("goods_id");
					info.mGoodsId = goods_id;
					// 封面和案例
					JSONQuery baseJQ = datasJQ.getJSONQuery("base");
					if (baseJQ != null) {
						JSONQuery coverJQ = baseJQ.getJSONQuery("cover");
						CoverAndWorksInfo cover = parseCoverAndWorks(coverJQ);
						info.mCover = cover;
						
						JSONQuery titleJQ = baseJQ.getJSONQuery("titles"); // 标题
						InputItemInfo nameInfo = parseInputItem(titleJQ);
						info.mGoodsName = nameInfo;
						JSONQuery styleJQ = baseJQ.getJSONQuery("classify"); // 风格选择
						InputItemInfo styleInfo = parseInputItem(styleJQ);
						info.mGoodsStyle = styleInfo;
					}
					// 汇总信息
					JSONQuery[] commonArray = datasJQ.getJSONQueryArray("common");
					if (commonArray != null && commonArray.length > 0) {
						ArrayList<InputItemInfo> commons = new ArrayList<InputItemInfo>();
						for (int i = 0; i < commonArray.length; ++i) {
							JSONQuery itemJq = commonArray[i];
							InputItemInfo itemInfo = parseInputItem(itemJq);
							commons.add(itemInfo);
						}
						info.mCommonInfos = commons;
					}
					// 标准
					JSONQuery standardJQ = datasJQ.getJSONQuery("standard");
					if (standardJQ != null) {
						String id = standardJQ.getString("id");
						info.standardId = id;
						String title = standardJQ.getString("title");
						info.mPartTitle = title;	
						int max = standardJQ.getInt("package_max");
						info.maxPartNum = max;
						JSONQuery[] customArray = standardJQ.getJSONQueryArray("custom");
						// Unlike the other arrays, this one is checked only for null, so an empty
						// "custom" array still produces an empty, non-null mActParts.
						if (customArray != null) {
							ArrayList<ActInputItemInfo> parts = new ArrayList<ActInputItemInfo>();
							for (int i = 0; i < customArray.length; ++i) {
								JSONQuery itemJq = customArray[i];
								ActInputItemInfo itemInfo = parseActInputItem(itemJq);
								parts.add(itemInfo);
							}
							info.mActParts = parts;
						}
						JSONQuery packageJQ = standardJQ.getJSONQuery("package");
						// The default part is the template used for new parts, and it is parsed
						// only when "package" is present.
						if (packageJQ != null) {
							ActInputItemInfo mActPartDefault = parseActInputItem(packageJQ);
							info.mActPartDefault = mActPartDefault;
						}
					}
					// 特殊要求
					JSONQuery propertyJQ = datasJQ.getJSONQuery("property");
					if (propertyJQ != null) {
						// The contact block carries its own package_max limit, a default lead from
						// "package", and the existing leads from "custom".
						JSONQuery contactJQ = propertyJQ.getJSONQuery("contact");
						if (contactJQ != null) {
							String title = contactJQ.getString("title");
							info.mLeadsTitle = title;
							int max = contactJQ.getInt("package_max");
							info.maxLeadNum = max;
							JSONQuery itemJQ = contactJQ.getJSONQuery("package");
							InputItemInfo mDefultLead = parseInputItem(itemJQ);
							info.mDefultLead = mDefultLead;
							
							JSONQuery[] itemArray = contactJQ.getJSONQueryArray("custom");
							if (itemArray != null && itemArray.length > 0) {
								ArrayList<InputItemInfo> leads = new ArrayList<InputItemInfo>();
								for (int i = 0; i < itemArray.length; ++i) {
									JSONQuery detailJQ = itemArray[i];
									InputItemInfo lead = parseInputItem(detailJQ);
									leads.add(lead);
								}
								info.mLeads = leads;
							}
						}
						// 特殊要求
						JSONQuery[] specialArray = propertyJQ.getJSONQueryArray("detail");
						if (specialArray != null && specialArray.length > 0) {
							ArrayList<InputItemInfo> specials = new ArrayList<InputItemInfo>();
							for (int i = 0; i < specialArray.length; ++i) {
								JSONQuery specialJQ = specialArray[i];
								InputItemInfo special = parseInputItem(specialJQ);
								specials.add(special);
							}
							info.mSpecialInfos = specials;
						}
						// 详情
						JSONQuery detailJQ = propertyJQ.getJSONQuery("contents");
						IntroDetailInfo mDetailInfo =  parseIntroDetail(detailJQ);
						info.mDetailInfo = mDetailInfo;
					}
					// 底部
					String attach = datasJQ.getString("attach");
					info.attachStr = attach;
				}
			}
		}
		return info;
	}
	
	/**
	 * Parses a selectable profession list. max_num caps how many options may be selected, and each
	 * option's preselected state comes from "selected".
	 */
	private static ProfessionInfo parseProfessionOptions(String para) {
		ProfessionInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new ProfessionInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					String title = datasJQ.getString("title");
					info.title = title;
					int max = datasJQ.getInt("max_num");
					info.maxSelect = max;
					String description = datasJQ.getString("description");
					info.value = description;
					JSONQuery[] optionArray = datasJQ.getJSONQueryArray("list");
					if (optionArray != null && optionArray.length > 0) {
						ArrayList<ProfessionInfo> subItems = new ArrayList<ProfessionInfo>();
						for (int i = 0; i < optionArray.length; ++i) {
							JSONQuery optionJQ = optionArray[i];
							// Each option reuses ProfessionInfo with title, desc and image mapped
							// to title, value and image.
							ProfessionInfo subItem = new ProfessionInfo();
							String id = optionJQ.getString("id");
							subItem.id = id;
							String title1 = optionJQ.getString("title");
							subItem.title = title1;
							String description1 = optionJQ.getString("desc");
							subItem.value = description1;
							String image = optionJQ.getString("image");
							subItem.image = image;
							boolean selected = optionJQ.getBoolean("selected");
							subItem.isSelect = selected;
							subItems.add(subItem);
						}
						info.subItems = subItems;
					}
				}
			}
		}
		return info;
	}
	
	/**
	 * Parses the publish category list. The "more" entry supplies a text and an optional jump link
	 * that is kept separate from the items.
	 */
	private static PublishClassifyInfo parsePublishClassify(String para) {
		PublishClassifyInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new PublishClassifyInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					JSONQuery moreJQ = datasJQ.getJSONQuery("more");
					if (moreJQ != null) {
						
						String description = moreJQ.getString("description"); // 更多分类
						info.moreTxt = description;
						String url = moreJQ.getString("url"); // 跳转链接
						if (url != null && url.length() > 0) {
							Link link = Link.parseUrl(url);
							info.link = link;
						}
					}
					JSONQuery[] itemArray = datasJQ.getJSONQueryArray("list");
					if (itemArray != null && itemArray.length > 0) {
						ArrayList<ClassifyInfo> items = new ArrayList<ClassifyInfo>();
						for (int i = 0; i < itemArray.length; ++i) {
							JSONQuery itemJq = itemArray[i];
							ClassifyInfo item = parseClassifyInfo(itemJq);
							items.add(item);
						}
						info.items = items;
					}
				}
			}
		}
		return info;
	}
	
	/**
	 * Parses the seller profile. The seller name, avatar and description are stored as title,
	 * image and value on the top-level ProfessionInfo, and each profession becomes a sub-item.
	 */
	private static ProfessionInfo parseSellerProfession(String para) {
		ProfessionInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new ProfessionInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					String id = datasJQ.getString("profile_id");
					info.id = id;
					String edit = datasJQ.getString("edit");
					if(edit != null && edit.length() > 0){
						Link editLink =  Link.parseUrl(edit);
						info.editLink = editLink;
					}
					String seller = datasJQ.getString("seller"); // 品牌名称（红人标题）
					info.title = seller;
					String avatar = datasJQ.getString("avatar"); // 品牌logo（红人头像）
					info.image = avatar;
					String description = datasJQ.getString("description"); // 品牌描述（红人描述）
					info.value = description;
					JSONQuery[] plist = datasJQ.getJSONQueryArray("profession");
					
					if (plist != null && plist.length > 0) {
						ArrayList<ProfessionInfo> professions = new ArrayList<ProfessionInfo>();
						for (int i = 0; i < plist.length; ++i) {
							JSONQuery itemJq = plist[i];
							ProfessionInfo subItem = new ProfessionInfo();
							String id1 = itemJq.getString("id"); // id
							subItem.id = id1;
							String title = itemJq.getString("title"); // 标题
							subItem.title = title;
							String description1 = itemJq.getString("desc");
							subItem.value = description1;
							String image = itemJq.getString("image");
							subItem.image = image;
							// is_major marks the main profession. Nothing here enforces how many
							// entries carry it.
							boolean mainProfession = itemJq.getBoolean("is_major");
							subItem.isMainProfession = mainProfession;
							
							// A PropertyEditInfo is built for every profession, but it is attached
							// only when an "item" object exists, so propertys is null otherwise.
							PropertyEditInfo propertys = new PropertyEditInfo();
							JSONQuery itemJQ = itemJq.getJSONQuery("item");
							if(itemJQ != null) {
								JSONQuery bwhJQ = itemJQ.getJSONQuery("bwh");
								// Figure values are kept as strings exactly as sent, with no
								// numeric parsing, so empty or non-numeric values pass through
								// unchanged.
								if(bwhJQ != null) {
									FigureEditInfo figure = new FigureEditInfo();
									String height = bwhJQ.getString("m_height");
									figure.height = height;
									String weight = bwhJQ.getString("m_weight");
									figure.weight = weight;
									String cup = bwhJQ.getString("m_cup");
									figure.cup = cup;
									String cup_size = bwhJQ.getString("m_cups");
									figure.cup_size = cup_size;
									String bwh_chest = bwhJQ.getString("m_bwh_chest");
									figure.chest = bwh_chest;
									String bwh_waist = bwhJQ.getString("m_bwh_waist");
									figure.waist = bwh_waist;
									String bwh_hip = bwhJQ.getString("m_bwh_hip");
									figure.hip = bwh_hip;
									propertys.mFigure = figure;
								}
								JSONQuery[] descriptionArray = itemJQ.getJSONQueryArray("description");
								if(descriptionArray != null && descriptionArray.length > 0) {
									ArrayList<InputItemInfo> descriptionList = new ArrayList<InputItemInfo>();
									for (int j=0; j<descriptionArray.length; j++) {
										JSONQuery descriptionJQ = descriptionArray[j];
										InputItemInfo descriptionInfo = parseInputItem(descriptionJQ);
										descriptionList.add(descriptionInfo);
									}
									propertys.mItems = descriptionList;
								}
								subItem.propertys = propertys;
								
							}
							professions.add(subItem);
							
						}
						
						info.subItems = professions;
					}
				}
			}
		}
		return info;
	}
	
	/**
	 * The signing parameters sit in a second "data" object nested inside the outer "data". It is
	 * read from datasJQ, not from the root.
	 */
	private static ZhimaAuthInfo parseZhimaAuth(String para) {
		ZhimaAuthInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new ZhimaAuthInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					int result = datasJQ.getInt("result");
					info.code = result;
					String message1 = datasJQ.getString("message");
					info.msg = message1;
					
					JSONQuery innerJq = datasJQ.getJSONQuery("data");
					// app_id, params and sign are kept as raw strings and stay null when the inner
					// object is missing, while code and msg are still set.
					if (innerJq != null) {
						String appId = innerJq.getString("app_id");
						info.appId = appId;
						String params = innerJq.getString("params");
						info.params = params;
						String sign = innerJq.getString("sign");
						info.sign = sign;
					}
				}
			}
		}
		return info;
	}
	
	/**
	 * Reuses the key/value pair type: key holds the name, and value holds the ID card number.
	 */
	private static TextIntroCtro parseIdCardInfo(String para) {
		TextIntroCtro info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new TextIntroCtro();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					String name = datasJQ.getString("name");
					info.key = name;
					String id_card = datasJQ.getString("id_card");
					info.value = id_card;
				}
			}
		}
		return info;
	}
	
	/**
	 * Parses the address edit form. Each "common" entry becomes one input field in server order,
	 * and an empty array leaves addressInfos null.
	 */
	private static AddressEditInfo parseAddressEdit(String para) {
		AddressEditInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new AddressEditInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					String title = datasJQ.getString("title");
					info.title = title;
					String addressId = datasJQ.getString("address_id");
					info.addressId = addressId;
					JSONQuery[] infoArray = datasJQ.getJSONQueryArray("common");
					if (infoArray != null && infoArray.length > 0) {
						ArrayList<InputItemInfo> addressInfos = new ArrayList<InputItemInfo>();
						for (int i = 0; i < infoArray.length; ++i) {
							JSONQuery addressJq = infoArray[i];
							InputItemInfo addressInfo = parseInputItem(addressJq);
							addressInfos.add(addressInfo);
						}
						info.addressInfos = addressInfos;
					}
				}
			}
		}
		return info;
	}
	
	/**
	 * Parses the result of saving an address. code and msg come from data.result and data.message,
	 * and the saved id and text are returned alongside them.
	 */
	private static AddressInfo parseAddressResult(String para) {
		AddressInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new AddressInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					int result = datasJQ.getInt("result");
					info.code = result;
					String message1 = datasJQ.getString("message");
					info.msg = message1;
					
					String addressId = datasJQ.getString("address_id");
					info.addressId = addressId;
					String address = datasJQ.getString("address");
					info.address = address;
				}
			}
		}
		return info;
	}
	
	/**
	 * Parses the address list page. The "edit" link is used as the add-address entry, and each
	 * list element is parsed by parseAddressInfo.
	 */
	private static AddressManagerPageInfo parseAddressManager(String para) {
		AddressManagerPageInfo info = null;
		if (!TextUtils.isEmpty(para)) {
			info = new AddressManagerPageInfo();
			JSONQuery jsonQuery = new JSONQuery(para);
			// 解析接口公共状态字段
			int code = jsonQuery.getInt("code");
			if (code == 200) {
				JSONQuery datasJQ = jsonQuery.getJSONQuery("data");
				if (datasJQ != null) {
					String title = datasJQ.getString("title");
					info.title = title;
					String edit = datasJQ.getString("edit");
					if (edit != null && edit.length() > 0) {
						Link addLink = Link.parseUrl(edit);
						info.addLink = addLink;
					}
					JSONQuery[] infoArray = datasJQ.getJSONQueryArray("list");
					// An empty list leaves addressInfos null, not an empty list, so the page must
					// treat null as having no addresses.
					if (infoArray != null && infoArray.length > 0) {
						ArrayList<AddressInfo> addressInfos = new ArrayList<AddressInfo>();
						for (int i = 0; i < infoArray.length; ++i) {
							JSONQuery addressJq = infoArray[i];
							AddressInfo addressInfo = parseAddressInfo(addressJq);
							addressInfos.add(addressInfo);
						}
						info.addressInfos = addressInfos;
					}
				}
			}
		}
		return info;
	}
	
}
