package com.gardenix.common.serverapi;

import android.text.TextUtils;
import com.gardenix.utils.JSONQuery;
import com.gardenix.v140.authedit.BuyerShow;
import com.gardenix.v140.authedit.CategoryAuthInfo;
import com.gardenix.v140.authedit.CompanyAuthInfo;
import com.gardenix.v140.authedit.SellerAuthInfo;
import com.gardenix.yyseller.Link;
import java.util.ArrayList;

public class ServiceUtils {
	private static final String SWITCH_URL = "http://api-wifi.service.example/mobile_app/merchant/mobile_switch.php";
	
    private static final String qrcodeListUrl = "http://api.service.example/mobile_app/user/get_qrcode_list.php";
    private static final String qrcodeListWifiUrl = "http://api-wifi.service.example/mobile_app/user/get_qrcode_list.php";
    
    private static final String sendVerifyCodeUrl = "http://api.service.example/mobile_app/merchant/sent_verify_code.php";
    private static final String sendVerifyCodeWifiUrl = "http://api-wifi.service.example/mobile_app/merchant/sent_verify_code.php";
    private static final String verifyPhoneCodeUrl = "http://api.service.example/mobile_app/merchant/verify_phone_code.php";
    private static final String verifyPhoneCodeWifiUrl = "http://api-wifi.service.example/mobile_app/merchant/verify_phone_code.php";
    
    private static final String tradeOperateUrl = "http://api.service.example/mobile_app/merchant/trade_operate.php";
    private static final String tradeOperateWifiUrl = "http://api-wifi.service.example/mobile_app/merchant/trade_operate.php";
    private static final String friendTotalUrl = "http://api.service.example/mobile_app/user/get_fiend_total.php";
    
    private static final String eventSearchUrl = "http://api.service.example/mobile_app/event/search.php";
    private static final String eventLocationUrl = "http://api.service.example/mobile_app/event/get_location.php";
	private static final String friendTotalWifiUrl = "http://api-wifi.service.example/mobile_app/user/get_fiend_total.php";
 
    private static PageDataInfo.AttendUserPageInfo parseAttendUserPage(String json) {
    	PageDataInfo.AttendUserPageInfo attendPage = null;
    	if (!TextUtils.isEmpty(json)) {
    		JSONQuery JQ = new JSONQuery(json);
    		int code = JQ.getInt("code");
    		if (code == 200) {
    			attendPage = new PageDataInfo.AttendUserPageInfo();
    			JSONQuery data = JQ.getJSONQuery("data");
    			if (data != null) {
    				attendPage.title = data.getString("title");
    				attendPage.partName = data.getString("name");
    				attendPage.partTime = data.getString("period");
    				attendPage.attendStr = data.getString("attend_str");
    				attendPage.attendNum = data.getInt("attend_num");
    				attendPage.totalNum = data.getInt("total_num");
    				JSONQuery[] exhibits = data.getJSONQueryArray("exhibit");
    				if (exhibits != null && exhibits.length > 0) {
    					ArrayList<PageDataInfo.UserInfo> users = new ArrayList<PageDataInfo.UserInfo>();
    					for (JSONQuery item : exhibits) {
    						PageDataInfo.UserInfo user = new PageDataInfo.UserInfo();
    						user.userId = item.getString("user_id");
    						user.Name = item.getString("name");
    						user.icon = item.getString("avatar");
    						user.phoneNum = item.getString("phone");
    						user.standard = item.getString("standard");
    						user.buyNum = item.getString("buy_num");
    						user.remark = item.getString("remark");
    						user.status = item.getInt("status");
    						user.statusStr = item.getString("status_str");
    						String consult = item.getString("consult");
    						if (consult != null && consult.length() > 0) {
    							user.mLink = Link.parseUrl(consult);
    						}
    						users.add(user);
    					}
    					attendPage.mUsers = users;
    				}
    				JSONQuery[] showings = data.getJSONQueryArray("showing");
					if (showings != null && showings.length > 0) {
						ArrayList<PageDataInfo.ActivityPartItem> partAttends = new ArrayList<PageDataInfo.ActivityPartItem>();
						for (JSONQuery item : showings) {
							PageDataInfo.ActivityPartItem part = new PageDataInfo.ActivityPartItem();
							part.partId = item.getString("stage_id");
							part.title = item.getString("name");
							partAttends.add(part);
						}
						attendPage.mPartAttend = partAttends;
					}
    			}
    		}
    	}
    	return attendPage;
    }
    
    private static PageDataInfo.ChatServiceInfo parseChatService(String json) {
    	PageDataInfo.ChatServiceInfo chatService = null;
    	if (!TextUtils.isEmpty(json)) {
    		chatService = new PageDataInfo.ChatServiceInfo();
    		JSONQuery JQ = new JSONQuery(json);
    		int code = JQ.getInt("code");
    		if (code == 200) {
    			JSONQuery data = JQ.getJSONQuery("data");
    			if (data != null) {
    				JSONQuery[] menu = data.getJSONQueryArray("menu");
    				if (menu != null && menu.length > 0) {
    					ArrayList items = parseChatServiceItems(menu);
    					chatService.items = items;
    				}
    			}
    		}
    	}
    	return chatService;
    }
    
    private static SellerAuthInfo parseSellerAuth(String json) {
    	SellerAuthInfo sellerAuth = null;
    	if (!TextUtils.isEmpty(json)) {
    		sellerAuth = new SellerAuthInfo();
    		JSONQuery JQ = new JSONQuery(json);
    		int code = JQ.getInt("code");
    		if (code == 200) {
    			JSONQuery data = JQ.getJSONQuery("data");
    			if (data != null) {
    				sellerAuth.status = data.getInt("auth_status");
                    sellerAuth.mTips = data.getString("description");
    				JSONQuery common = data.getJSONQuery("common");
    				if (common != null) {
    					sellerAuth.mNameItemInfo = parseInputItem(common.getJSONQuery("true_name"));
                        sellerAuth.mLocationItemInfo = parseInputItem(common.getJSONQuery("zone_id"));
                        sellerAuth.mCardIdItemInfo = parseInputItem(common.getJSONQuery("id_card"));
    				}
    				
    				JSONQuery upload = data.getJSONQuery("upload");
    				if (upload != null) {
    					PageDataInfo.CoverAndWorksInfo coverImg = new PageDataInfo.CoverAndWorksInfo();
    					coverImg.coverImg = upload.getString("heads_img");
    					coverImg.postCoverUrl = upload.getString("post_heads");
    					coverImg.postCoverUrlWifi = upload.getString("post_heads_wifi");
    					coverImg.coverSize = upload.getInt("heads_size");
    					coverImg.coverTips = upload.getString("heads_tips");
    					coverImg.uploadTips = upload.getString("tails_notice");
    					coverImg.title = upload.getString("heads_title");
    					String exampleLink = upload.getString("tails_description");
    					if (exampleLink != null && exampleLink.length() > 0) {
    						coverImg.exampleLink = Link.parseUrl(exampleLink);
    					}
    					sellerAuth.mFrontImg = coverImg;
    					coverImg = new PageDataInfo.CoverAndWorksInfo();
    					coverImg.coverImg = upload.getString("tails_img");
    		        	coverImg.postCoverUrl = upload.getString("post_tails");
    		        	coverImg.postCoverUrlWifi = upload.getString("post_tails_wifi");
    		        	coverImg.coverSize = upload.getInt("tails_size");
    		        	coverImg.coverTips = upload.getString("tails_tips");
    		        	coverImg.uploadTips = upload.getString("tails_notice");
    		        	coverImg.title = upload.getString("heads_title");

        		        exampleLink = upload.getString("tails_description");
    		        	
    		        	
    		        	if (exampleLink != null && exampleLink.length() > 0) {
    		        		coverImg.exampleLink = Link.parseUrl(exampleLink);
    		        	}
    		        	sellerAuth.mBackImg = coverImg;
    		        	
    		        	coverImg = new PageDataInfo.CoverAndWorksInfo();
    		        	coverImg.coverImg = upload.getString("brand_img");
    		        	coverImg.postCoverUrl = upload.getString("post_brand");
    		        	coverImg.postCoverUrlWifi = upload.getString("post_brand_wifi");
    		        	coverImg.coverSize = upload.getInt("brand_size");
    		        	coverImg.coverTips = upload.getString("brand_tips");
    		        	coverImg.uploadTips = upload.getString("brand_notice");
    		        	coverImg.title = upload.getString("brand_title");

    			        exampleLink = upload.getString("brand_description");
    			        
    		        	
    		        	if (exampleLink != null && exampleLink.length() > 0) {
    		        		coverImg.exampleLink = Link.parseUrl(exampleLink);
    		        	}
    		        	sellerAuth.mHeadImg = coverImg;
    				}
    			}
    		}
    	}
    	return sellerAuth;
    }
    
    private static CompanyAuthInfo parseCompanyAuth(String json) {
    	CompanyAuthInfo companyAuth = null;
    	if (!TextUtils.isEmpty(json)) {
    		companyAuth = new CompanyAuthInfo();
    		JSONQuery JQ = new JSONQuery(json);
    		int code = JQ.getInt("code");
    		if (code == 200) {
    			JSONQuery data = JQ.getJSONQuery("data");
    			if (data != null) {
    				companyAuth.status = data.getInt("auth_status");
                    companyAuth.mTips = data.getString("description");
    				JSONQuery common = data.getJSONQuery("common");
    				if (common != null) {
    					companyAuth.mCompanyName = parseInputItem(common.getJSONQuery("name"));
                    	companyAuth.mLiscenseNum = parseInputItem(common.getJSONQuery("license_num"));
    	                companyAuth.mCompanyLocation = parseInputItem(common.getJSONQuery("place"));
    	                companyAuth.mCompanyDeadline = parseInputItem(common.getJSONQuery("date_line"));
    	                
    	                companyAuth.mBankId = parseInputItem(common.getJSONQuery("bank_id"));
    	                companyAuth.mBankLocation = parseInputItem(common.getJSONQuery("bank_city_id"));
    	                companyAuth.mBankName = parseInputItem(common.getJSONQuery("bank_name"));
    	                companyAuth.mBankCardId = parseInputItem(common.getJSONQuery("card_num"));
    	                companyAuth.mNameItemInfo = parseInputItem(common.getJSONQuery("true_name"));
    	                companyAuth.mCardIdItemInfo = parseInputItem(common.getJSONQuery("id_card"));
    	                
    	                companyAuth.mContactName = parseInputItem(common.getJSONQuery("contact_name"));
    	                companyAuth.mContactPhone = parseInputItem(common.getJSONQuery("contact_phone"));
    	                companyAuth.mBrandName = parseInputItem(common.getJSONQuery("brand_name"));
    	                companyAuth.deadlineExpire = parseInputItem(common.getJSONQuery("date_line_expire"));
    				}
    				
    				JSONQuery upload = data.getJSONQuery("upload");
    				if (upload != null) {
    					PageDataInfo.CoverAndWorksInfo coverImg = new PageDataInfo.CoverAndWorksInfo();
    					coverImg.coverImg = upload.getString("heads_img");
    					coverImg.postCoverUrl = upload.getString("post_heads");
    					coverImg.postCoverUrlWifi = upload.getString("post_heads_wifi");
    					coverImg.coverSize = upload.getInt("heads_size");
    					coverImg.coverTips = upload.getString("heads_tips");
    					coverImg.uploadTips = upload.getString("tails_notice");
    					coverImg.title = upload.getString("heads_title");
    					String exampleLink = upload.getString("tails_description");
    					if (exampleLink != null && exampleLink.length() > 0) {
    						coverImg.exampleLink = Link.parseUrl(exampleLink);
    					}
    					companyAuth.mFrontImg = coverImg;
    					coverImg = new PageDataInfo.CoverAndWorksInfo();
    					coverImg.coverImg = upload.getString("tails_img");
    		        	coverImg.postCoverUrl = upload.getString("post_tails");
    		        	coverImg.postCoverUrlWifi = upload.getString("post_tails_wifi");
    		        	coverImg.coverSize = upload.getInt("tails_size");
    		        	coverImg.coverTips = upload.getString("tails_tips");
    		        	coverImg.uploadTips = upload.getString("tails_notice");
    		        	coverImg.title = upload.getString("heads_title");

        		        exampleLink = upload.getString("tails_description");
    		        	
    		        	
    		        	if (exampleLink != null && exampleLink.length() > 0) {
    		        		coverImg.exampleLink = Link.parseUrl(exampleLink);
    		        	}
    		        	companyAuth.mBackImg = coverImg;
    		        	
    		        	coverImg = new PageDataInfo.CoverAndWorksInfo();
    		        	coverImg.coverImg = upload.getString("brand_img");
    		        	coverImg.postCoverUrl = upload.getString("post_brand");
    		        	coverImg.postCoverUrlWifi = upload.getString("post_brand_wifi");
    		        	coverImg.coverSize = upload.getInt("brand_size");
    		        	coverImg.coverTips = upload.getString("brand_tips");
    		        	coverImg.uploadTips = upload.getString("brand_notice");
    		        	coverImg.title = upload.getString("brand_title");

    			        exampleLink = upload.getString("brand_description");
    			        
    		        	
    		        	if (exampleLink != null && exampleLink.length() > 0) {
    		        		coverImg.exampleLink = Link.parseUrl(exampleLink);
    		        	}
    		        	companyAuth.mHeadImg = coverImg;
    		        	
    		        	coverImg = new PageDataInfo.CoverAndWorksInfo();
    		        	coverImg.coverImg = upload.getString("license_img");
    		        	coverImg.postCoverUrl = upload.getString("post_license");
    		        	coverImg.postCoverUrlWifi = upload.getString("post_license_wifi");
    		        	coverImg.coverSize = upload.getInt("license_size");
    		        	coverImg.coverTips = upload.getString("license_tips");
    		        	coverImg.uploadTips = upload.getString("license_notice");
    		        	coverImg.title = upload.getString("license_title");

    			        exampleLink = upload.getString("license_description");
    			        
    		        	
    		        	if (exampleLink != null && exampleLink.length() > 0) {
    		        		coverImg.exampleLink = Link.parseUrl(exampleLink);
    		        	}
    		        	companyAuth.mLincenseImg = coverImg;
    				}
    			}
    		}
    	}
    	return companyAuth;
    }
    
    private static CategoryAuthInfo parseCategoryAuth(String json) {
    	CategoryAuthInfo serviceAuth = null;
    	if (!TextUtils.isEmpty(json)) {
    		serviceAuth = new CategoryAuthInfo();
    		JSONQuery JQ = new JSONQuery(json);
    		int code = JQ.getInt("code");
    		if (code == 200) {
    			JSONQuery data = JQ.getJSONQuery("data");
    			if (data != null) {
    				serviceAuth.title = data.getString("title");
    				parseCategoryAuth(data, serviceAuth);
	                
	                JSONQuery albums = data.getJSONQuery("albums");
	                if (albums != null) {
	                	BuyerShow.WorkAlbumInfo showInfo = new BuyerShow.WorkAlbumInfo();
	                	serviceAuth.mAlbumInfo = showInfo;
	                	showInfo.title =  albums.getString("title");
	                	showInfo.picNum = albums.getInt("album_num");
	                	showInfo.picMinNum = albums.getInt("album_min");
	                	showInfo.picTips = albums.getString("tips");
	                	JSONQuery[] album = albums.getJSONQueryArray("items");
	                	if (album != null && album.length > 0) {
	                		ArrayList<BuyerShow.WorkAlbumItemInfo> bsItems = new ArrayList<BuyerShow.WorkAlbumItemInfo>();
                        	for (JSONQuery item : album) {
                        		BuyerShow.WorkAlbumItemInfo bsItem = new BuyerShow.WorkAlbumItemInfo();
                        		bsItem.albumTitle = item.getString("title");
                        		bsItem.image = item.getString("cover");
                        		JSONQuery section = item.getJSONQuery("section");
                        		if (section != null) {
                        			CategoryAuthInfo subPageInfo = new CategoryAuthInfo();
    			                    parseCategoryAuth(section, subPageInfo);
    			                    bsItem.mSubPageInfo = subPageInfo;
                        		}
                        		bsItems.add(bsItem);
                        	}
                        	showInfo.mItems = bsItems;
	                	}
	                	JSONQuery defaultJQ = albums.getJSONQuery("default");
	                	if (defaultJQ != null) {
	                		BuyerShow.WorkAlbumItemInfo defI = new BuyerShow.WorkAlbumItemInfo();
	                		CategoryAuthInfo subPageInfo = new CategoryAuthInfo();
	                		parseCategoryAuth(defaultJQ, subPageInfo);
	                		defI.mSubPageInfo = subPageInfo;
	                		showInfo.defaultItem = defI;
	                	}
	                }
    			}
    		}
    	}
    	return serviceAuth;
    }
    
    private static PageDataInfo.CategoryAuthResultInfo parseCategoryAuthResult(String json) {
    	PageDataInfo.CategoryAuthResultInfo message = null;
    	if (!TextUtils.isEmpty(json)) {
    		message = new PageDataInfo.CategoryAuthResultInfo();
    		JSONQuery JQ = new JSONQuery(json);
    		int code = JQ.getInt("code");
    		if (code == 200) {
    			JSONQuery data = JQ.getJSONQuery("data");
    			if (data != null) {
    				message.code = data.getInt("result");
    				message.msg = data.getString("message");
    				JSONQuery[] actions = data.getJSONQueryArray("action");
    				if (actions != null && actions.length > 0) {
    					ArrayList<PageDataInfo.TextIntroCtro> btns = new ArrayList<PageDataInfo.TextIntroCtro>();
    					for (JSONQuery item : actions) {
    						PageDataInfo.TextIntroCtro btn = new PageDataInfo.TextIntroCtro();
    						btn.key = item.getString("title");
    						String url = item.getString("url");
    						if (url != null && url.length() > 0) {
    							btn.link = Link.parseUrl(url);
    						}
    						btns.add(btn);
    					}
    					message.mBtns = btns;
    				}
    			}
    		}
    	}
    	return message;
    }
    
    private static PageDataInfo.AuthStatusPageInfo parseAuthStatusPage(String json) {
    	PageDataInfo.AuthStatusPageInfo authStatus = null;
    	if (!TextUtils.isEmpty(json)) {
    		JSONQuery JQ = new JSONQuery(json);
    		int code = JQ.getInt("code");
    		if (code == 200) {
    			authStatus = new PageDataInfo.AuthStatusPageInfo();
    			JSONQuery data = JQ.getJSONQuery("data");
    			if (data != null) {
    				authStatus.status = data.getInt("status");
    				authStatus.title = data.getString("title");
    				authStatus.image = data.getString("image");
    				authStatus.statusTitle = data.getString("content");
    				authStatus.reason = data.getString("description");
    				JSONQuery[] itemsJQ = data.getJSONQueryArray("items");
    				if (itemsJQ != null && itemsJQ.length > 0) {
    					ArrayList<PageDataInfo.TextIntroCtro> btns = new ArrayList<PageDataInfo.TextIntroCtro>();
    					for (JSONQuery item : itemsJQ) {
    						PageDataInfo.TextIntroCtro btn = new PageDataInfo.TextIntroCtro();
    						btn.key = item.getString("title");
    						String url = item.getString("url");
    						if (url != null && url.length() > 0) {
    							btn.link = Link.parseUrl(url);
    						}
    						btns.add(btn);
    					}
    					authStatus.mBtns = btns; 
    				}
    			}
    		}
    	}
    	return authStatus;
    }

    private static PageDataInfo.RefundResultMessage parseRefundResult(String json) {
        PageDataInfo.RefundResultMessage message = null;
    	if (!TextUtils.isEmpty(json)) {
    		message = new PageDataInfo.RefundResultMessage();
    		JSONQuery JQ = new JSONQuery(json);
    		int code = JQ.getInt("code");
    		if (code == 200) {
    			JSONQuery data = JQ.getJSONQuery("data");
    			if (data != null) {
    				message.code = data.getInt("result");
    				message.msg = data.getString("message");
    				String link = data.getString("url");
    				if (link != null && link.length() > 0) {
    					message.mLink = Link.parseUrl(link);
    				}
    			}
    		}
    	}
    	return message;
    }
    
    private static PageDataInfo.ACTOderListPage parseActOrderListPage(String json) {
    	PageDataInfo.ACTOderListPage orderPage = null;
    	if (!TextUtils.isEmpty(json)) {
    		orderPage = new PageDataInfo.ACTOderListPage();
    		JSONQuery JQ = new JSONQuery(json);
    		int code = JQ.getInt("code");
    		if (code == 200) {
    			JSONQuery dJSONQuery = JQ.getJSONQuery("data");
                TongjiModeInfo ti = parseTongjiInfo(dJSONQuery);
                orderPage.mTongjiInfo = ti;
    			JSONQuery data = JQ.getJSONQuery("data");
    			if (data != null) {
    				JSONQuery[] orders = data.getJSONQueryArray("list");
    				if (orders != null) {
    					ArrayList<PageDataInfo.ACTOrderInfo> itemList = new ArrayList<PageDataInfo.ACTOrderInfo>();
                        for (JSONQuery item : orders) {
                            PageDataInfo.ACTOrderInfo order = new PageDataInfo.ACTOrderInfo();
                            order.orderId = item.getString("order_sn");
                            order.goodsId = item.getString("goods_id");
                            order.customerName = item.getString("buyer_name");
                            order.orderDes = item.getString("standard");
                            order.refundStatus = item.getInt("refund_status");
                            order.statusName = item.getString("refund_status_str");
                            order.price_str = item.getString("price_str");
                            order.price = item.getString("cost");
                            order.originalPrice = item.getString("original");
                            order.priceStandard = item.getString("prime_prices");
                            order.attendStr = item.getString("attend");
                            String link = item.getString("refund_link");
                            if (link != null && link.length() > 0) {
                            	order.link = Link.parseUrl(link);
                            }
                            String rejectLink = item.getString("reject_link");
                            if (rejectLink != null && rejectLink.length() > 0) {
                            	order.mRefundLink = Link.parseUrl(rejectLink);
                            }
                            order.refundTips = item.getString("refund_tips");
                            itemList.add(order);
                        }
                        orderPage.mOrders = itemList;
    				}
    			}
    		}
    	}
    	return orderPage;
    }
    
}
