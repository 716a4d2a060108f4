package com.gardenix.common.serverapi;

import android.text.TextUtils;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.ctrls.edit.CoverAndWorkItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.utils.JSONQuery;
import com.gardenix.utils.Utils;
import com.gardenix.v120.goodsedit.GoodsACTEditInfo;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Link;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceUtils {

    private static final String SWITCH_URL = "http://api-wifi.shop.example/mobile_app/merchant/mobile_switch.php";
    private static final String TOKEN_URL = "https://pay.shop.example/app/token.php";

    // 获取关注用户数
    private static final String friendTotalUrl = "http://api.shop.example/mobile_app/user/get_fiend_total.php";

    // 获取当前用户的余额
    private static final String balanceUrl = "http://api.shop.example/mobile_app/user/get_balance.php";

    // 活动搜索
    private static final String eventSearchUrl = "http://api.shop.example/mobile_app/event/search.php";

    // 获取地区
    private static final String eventLocationUrl = "http://api.shop.example/mobile_app/event/get_location.php";

    // 根据GPS获取当前地区
    private static final String eventLocationByGpsUrl = "http://api.shop.example/mobile_app/event/get_location_by_gps.php";

    // 标签搜索
    private static final String searchTagUrl = "http://api.shop.example/mobile_app/event/search_tag.php";

    // 加入黑名单
    private static final String setBlacklistUrl = "http://api.shop.example/mobile_app/user/set_blacklist.php";

    // 获取关注用户数
    private static final String friendTotalWifiUrl = "http://api-wifi.shop.example/mobile_app/user/get_fiend_total.php";

    // 获取关注的用户列表
    private static final String userByFollowWifiUrl =
            "http://api-wifi.shop.example/mobile_app/user/get_user_by_follow.php";
    
    private static ArrayList parseActivityPartItems(JSONQuery[] urlStrsQua) {
        ArrayList items = null;
        if (urlStrsQua != null && urlStrsQua.length > 0) {
            items = new ArrayList();
            for (JSONQuery s : urlStrsQua) {
                items.add(parseActivityPart(s));
            }
        }
        return items;
    }

    public static PageDataInfo.ResultMessage changeOrderPrice(JSONObject param) {
        String url = Utils.isWifi() ? "http://api-wifi.shop.example/mobile_app/merchant/trade_change_price.php"
                    : "http://api.shop.example/mobile_app/merchant/trade_change_price.php";
        String jsonString = postSignedRequest(url, param);
        PageDataInfo.ResultMessage resultMessage = null;
        if (!TextUtils.isEmpty(jsonString)) {
            resultMessage = new PageDataInfo.ResultMessage();
            JSONQuery jsonQua = new JSONQuery(jsonString);
            int code = jsonQua.getInt("code");
            if (code == 200) {
                resultMessage.code = jsonQua.getInt("data.result");
                resultMessage.msg = jsonQua.getString("data.message");
            }
        }
        return resultMessage;
    }

    public static ChatPermissionInfo checkChatPermission(String toUserId) {
            String url = Utils.isWifi() ? "http://api-wifi.shop.example/mobile_app/user/check_chat_pass.php"
                            : "http://api.shop.example/mobile_app/user/check_chat_pass.php";

            JSONObject param = new JSONObject();
            try {
                    ConfigInfo config = Configure.getConfigInfo(false);
                    if (config != null) {
                            param.put("access_token", config.strToken);
                            param.put("user_id", Configure.getLoginUid());
                    }
                    param.put("to_user_id", String.valueOf(toUserId));
            } catch (Exception e) {
                    e.printStackTrace();
            }

            String resultJson = postSignedRequest(url, param);

            if (resultJson != null) {
                    ChatPermissionInfo result = parseChatPermission(resultJson);
                    return result;
            }

            return null;
    }

    // 验证手机验证码
    public static PageDataInfo.ResultMessage checkVerityCode(JSONObject param) {
        String url = Utils.isWifi() ? "http://api-wifi.shop.example/mobile_app/merchant/verify_phone_code.php"
                    : "http://api.shop.example/mobile_app/merchant/verify_phone_code.php";
        String jsonString = postSignedRequest(url, param);
        return decodeResultMessage(jsonString);
    }

    private static ChatPermissionInfo parseChatPermission(String resultJson) {
        ChatPermissionInfo info = null;
        if (!TextUtils.isEmpty(resultJson)) {
            try {
                JSONObject resultObj = new JSONObject(resultJson);
                if (resultObj.has("code") && resultObj.getInt("code") == 200) {
                    if (resultObj.has("data")) {
                        info = new ChatPermissionInfo();
                        String data = resultObj.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject dataObj = new JSONObject(data);
                            if (dataObj.has("is_pass")) {
                                String pass = dataObj.getString("is_pass");
                                if (!TextUtils.isEmpty(pass)) {
                                    info.isPass = pass.equals("no") ? false : true;
                                }
                            }
                            if (dataObj.has("tips")) {
                                info.tips = dataObj.getString("tips");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return info;
    }
    
    
    private static InputItemInfo parseInputItem(JSONQuery jsonQua) {
        InputItemInfo info = null;
        if (jsonQua != null) {
            info = new InputItemInfo();
            info.itemType = jsonQua.getInt("type");
            info.id = jsonQua.getString("id");
            info.title = jsonQua.getString("title");
            info.descrip = jsonQua.getString("description");
            info.value = jsonQua.getString("value");
            info.key = jsonQua.getString("option_value");
            info.choiceType = jsonQua.getInt("choice_type");
            info.inputType = jsonQua.getInt("input_type");
            info.hintText = jsonQua.getString("hint");
            info.unit = jsonQua.getString("unit");
            info.maxChoice = jsonQua.getInt("choice_num");
            info.showPartLine = jsonQua.getBoolean("item_split");
            info.intputLength = jsonQua.getInt("max_length");
            info.tips = jsonQua.getString("tips");
            info.requiredField = jsonQua.getBoolean("input_required");// 是否是必填项
            info.inputPageHintText = jsonQua.getString("input_hint");
            String linkStr = jsonQua.getString("qa_link");
            if (linkStr != null && linkStr.length() > 0)
                info.link = Link.parseUrl(linkStr);

            JSONQuery[] itemsJsonQua = jsonQua.getJSONQueryArray("options");
            if (itemsJsonQua != null && itemsJsonQua.length > 0) {
                ArrayList subItems = new ArrayList();
                for (JSONQuery itemJsonQua : itemsJsonQua) {
                    InputItemInfo item = parseInputItem(itemJsonQua);
                    if (item != null)
                        subItems.add(item);
                }
                info.options = subItems;
            }
        }
        return info;
    }
    


    private static ArrayList parseTextIntroList(JSONQuery[] list) {
        ArrayList infos = null;
        if (list != null) {
            infos = new ArrayList();
            PageDataInfo.TextIntroCtro info = null;
            for (JSONQuery l : list) {
                info = parseTextIntro(l);
                if (info != null)
                    infos.add(info);
            }
        }
        return infos;
    }

    public static PageDataInfo.IndexPageInfo decodeIndexPageInfo(String jsonString) {
        PageDataInfo.IndexPageInfo info = null;
        if (!TextUtils.isEmpty(jsonString)) {
            info = new PageDataInfo.IndexPageInfo();
            JSONQuery jsonQua = new JSONQuery(jsonString);
            int code = jsonQua.getInt("code");
            if (code == 200) {
                info = new PageDataInfo.IndexPageInfo();
                JSONQuery dataJsonQua = jsonQua.getJSONQuery("data");
                if (dataJsonQua != null) {
                    JSONQuery userJsonQua = dataJsonQua.getJSONQuery("user");
                    if (userJsonQua != null) {
                        MQTTChatUser user = new MQTTChatUser();
                        user.id = userJsonQua.getString("user_id");
                        user.icon = userJsonQua.getString("avatar");
                        user.name = userJsonQua.getString("name");
                        user.userInfoUrl = userJsonQua.getString("request");
                        
                        info.mUserInfo = user;
                        info.editTxt = userJsonQua.getString("value");
                        info.color = parseColor(userJsonQua.getString("color"));
                        info.levelIcon = userJsonQua.getString("level");
                    }
                    JSONQuery[] board = dataJsonQua.getJSONQueryArray("board");
                    if (board != null) {
                        info.mBannerInfos = parseBanners(board);
                    }
                    JSONQuery[] words = dataJsonQua.getJSONQueryArray("notice");
                    if (words != null) {
                        info.mWordsInfos = parseBanners(words);
                    }
                    JSONQuery[] panels = dataJsonQua.getJSONQueryArray("panels");
                    if (panels != null) {
                        ArrayList items = new ArrayList();
                        for (JSONQuery p : panels) {
                            PageDataInfo.IndexPageItem item = new PageDataInfo.IndexPageItem();
                            item.mTongjiInfo = parseTongjiInfo(p);
                            item.text = p.getString("title");
                            item.textColor = parseColor(p.getString("text_col"));
                            item.mIcon = p.getString("default.small");
                            item.mPressIcon = p.getString("press.small");
                            String linkStr = p.getString("url");
                            if (linkStr != null && linkStr.length() > 0) {
                                item.mLink = Link.parseUrl(linkStr);
                            }
                            items.add(item);
                        }
                        info.mItems = items;
                    }
                    JSONQuery authQua = dataJsonQua.getJSONQuery("auth");
                    if (authQua != null) {
                        PageDataInfo.IndexAuthInfo authInfo = new PageDataInfo.IndexAuthInfo();
                        authInfo.color = parseColor(authQua.getString("color"));
                        authInfo.desc = authQua.getString("desc");
                        authInfo.image = authQua.getString("image");
                        authInfo.isShow = authQua.getBoolean("is_show");
                        authInfo.status = authQua.getInt("status");
                        authInfo.value = authQua.getString("value");
                        authInfo.title = authQua.getString("title");
                        String linkStr = authQua.getString("request");
                        if (linkStr != null && linkStr.length() > 0) {
                            authInfo.mLink = Link.parseUrl(linkStr);
                        }
                        info.mIndexAuthInfo = authInfo;
                    }

                }
            }
        }
        return info;
    }

    public static PageDataInfo.LoginInfo decodeLoginResult(final String jsonString) {
        PageDataInfo.LoginInfo info = null;
        if (!TextUtils.isEmpty(jsonString)) {
            info = new PageDataInfo.LoginInfo();
            try {
                JSONObject resultObj = new JSONObject(jsonString);
                if (resultObj.has("code")) {
                    int code = resultObj.getInt("code");
                    if (code == 200) {
                        if (resultObj.has("data")) {
                            String data = resultObj.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject dataObj = new JSONObject(data);
                                if (dataObj.has("msg"))
                                    info.msg = dataObj.getString("msg");
                                if (dataObj.has("code"))
                                    info.code = dataObj.getInt("code");
                                if (info.code == 1) {
                                    if (dataObj.has("app_access_token"))
                                        info.token = dataObj.getString("app_access_token");
                                    if (dataObj.has("app_expire_time"))
                                        info.tokenExp = dataObj.getString("app_expire_time");
                                    if (dataObj.has("refresh_token"))
                                        info.refreshToken = dataObj.getString("refresh_token");
                                    if (dataObj.has("user_id"))
                                        info.userId = dataObj.getString("user_id");
                                    if (dataObj.has("nickname"))
                                        info.nickname = dataObj.getString("nickname");
                                    if (dataObj.has("location_id"))
                                        info.locationId = dataObj.getString("location_id");
                                    if (dataObj.has("role"))
                                        info.role = dataObj.getString("role");
                                    if (dataObj.has("user_icon"))
                                        info.icon = dataObj.getString("user_icon");
                                }
                            }
                        } else {
                            return null;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    public static PageDataInfo.ResultMessage decodeResultMessage(final String jsonString) {
        PageDataInfo.ResultMessage info = null;
        if (!TextUtils.isEmpty(jsonString)) {
            info = new PageDataInfo.ResultMessage();
            try {
                JSONObject resultObj = new JSONObject(jsonString);
                if (resultObj.has("code")) {
                    int code = resultObj.getInt("code");
                    if (code == 200) {
                        if (resultObj.has("data")) {
                            String data = resultObj.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject dataObj = new JSONObject(data);
                                if (dataObj.has("msg")) {
                                    info.msg = dataObj.getString("msg");
                                } else if (dataObj.has("message")) {
                                    info.msg = dataObj.getString("message");
                                }

                                if (dataObj.has("code"))
                                    info.code = dataObj.getInt("code");
                                else if (dataObj.has("result"))
                                    info.code = dataObj.getInt("result");

                                if (dataObj.has("url"))
                                    info.link = Link.parseUrl(dataObj.getString("url"));
                            }
                        } else {
                            return null;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    private static PageDataInfo.CoverAndWorksInfo parseCoverAndWorks(JSONQuery jsonQua) {

        PageDataInfo.CoverAndWorksInfo info = null;

        if (jsonQua != null) {
            info = new PageDataInfo.CoverAndWorksInfo();
            JSONQuery[] coverList = jsonQua.getJSONQueryArray("cover");

            if (coverList != null) {

                ArrayList cover = new ArrayList();
                ArrayList covers = new ArrayList();
                CoverAndWorkItem.WorkInfo workInfo;

                for (JSONQuery jsonQua2 : coverList) {

                    workInfo = new CoverAndWorkItem.WorkInfo();
                    workInfo.url = jsonQua2.getString("value");
                    workInfo.isCover = jsonQua2.getBoolean("is_cover");
                    covers.add(workInfo);
                    cover.add(jsonQua2.getString("value"));

                }
                info.picUrl = cover;
                info.workInfos = covers;
            }
            info.postPicUrl = jsonQua.getString("post_cover");
            info.postPicUrlWifi = jsonQua.getString("post_cover_wifi");// wifi路径
            info.picSize = jsonQua.getInt("cover_size");
            info.picNum = jsonQua.getInt("cover_num");
            info.picMinNum = jsonQua.getInt("cover_min");// 需要上传的最低数量
            info.picTips = jsonQua.getString("cover_tips");// 照片提示
            info.uploadWorkTips = jsonQua.getString("cover_notice");
        }
        return info;

    }

    // 解析标签搜索接口的数据
    private static ServiceUtils.SearchTagInfo parseSearchTag(final String jsonString) {
        SearchTagInfo info = null;
        if (!TextUtils.isEmpty(jsonString)) {
            info = new SearchTagInfo();
            JSONObject dObj;
            JSONObject jObj;

            try {
                jObj = new JSONObject(jsonString);
                if (jObj.has("code")) {
                    int code = jObj.getInt("code");
                    if (code == 200) {
                        if (jObj.has("data")) {
                            String daString = jObj.getString("data");
                            if (!TextUtils.isEmpty(daString)) {
                                dObj = new JSONObject(daString);
                                TongjiModeInfo T = parseTongjiInfo(dObj);
                                info.mTongjiInfo = T;
                                if (dObj.has("tag_list")) {
                                    ArrayList list = new ArrayList();
                                    daString = dObj.getString("tag_list");
                                    if (!TextUtils.isEmpty(daString)) {
                                        JSONArray array = new JSONArray(daString);

                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = (JSONObject) array.opt(i);
                                            StyleItemInfo item = new StyleItemInfo();
                                            if (object.has("tag"))
                                                item.name = object.getString("tag");
                                            list.add(item);
                                        }

                                        info.mStyleItems = list;
                                    }
                                }
                                if (dObj.has("tag_num"))
                                    info.totalPageNum = dObj.getInt("tag_num");
                                if (dObj.has("template"))

                                    ;
                            }
                        } else {
                            return null;
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return info;
    }
    
    private static ArrayList parseChatServiceItems(JSONQuery[] array) {
        ArrayList items = null;
        if(array != null && array.length > 0) {
            items = new ArrayList();
            for(JSONQuery qua : array) {
                PageDataInfo.ChatServiceItemInfo item = new PageDataInfo.ChatServiceItemInfo();
                item.title = qua.getString("title");
                String linkStr = qua.getString("value");
                if(linkStr != null && linkStr.length() > 0)
                    item.mLink = Link.parseUrl(linkStr);
                
                JSONQuery[] subItemQua = qua.getJSONQueryArray("items");
                if(subItemQua != null && subItemQua.length > 0)
                    item.mSubItems = parseChatServiceItems(subItemQua);
                
                items.add(item);
            }
        }
        
        return items;
    }
    
    private static IntroDetailInfo parseIntroDetail(JSONQuery jsonQua) {
        IntroDetailInfo info = null;
        if(jsonQua != null) {
            info = new IntroDetailInfo();
            info.detailStr = jsonQua.getString("contents");
            info.postUrl = jsonQua.getString("post_pic");
            info.postUrlWifi = jsonQua.getString("post_pic_wifi");
            info.picSize = jsonQua.getInt("pic_size");
            info.tips = jsonQua.getString("contents_tips");
            info.hintString = jsonQua.getString("hint");
            info.JSONStr = IntroDetailInfo.changeUBBdataToJSONStr(info.detailStr);
        }
        return info;
    }
    
    
    private static ArrayList parsePendingMsgs(String jsonStr) {
        ArrayList list = null;
        if(!TextUtils.isEmpty(jsonStr)) {
            list = new ArrayList();
            JSONQuery qua = new JSONQuery(jsonStr);
            int code = qua.getInt("code");
            if(code == 200) {
                JSONQuery[] dataQua = qua.getJSONQueryArray("data.list");
                if(dataQua != null) {
                    for(JSONQuery query : dataQua) {
                        PendingMsgInfo info = new PendingMsgInfo();
                        info.userId = query.getString("user_id");
                        info.title = query.getString("title");
                        JSONQuery[] msgListQua = query.getJSONQueryArray("msg_list");
                        if(msgListQua != null) {
                            ArrayList msgsList = new ArrayList();
                            for(JSONQuery msgQua : msgListQua) {
                                PendingMsg msg = new PendingMsg();
                                msg.desc = msgQua.getString("str");
                                msg.status = msgQua.getString("status");
                                String linkStr = msgQua.getString("url");
                                if(linkStr != null && linkStr.length() > 0)
                                    msg.link = Link.parseUrl(linkStr);
                                msgsList.add(msg);
                            }
                            info.pendingMsgs = msgsList;
                        }
                        list.add(info);
                    }
                }
            }
        }
        return list;
    }
    
    private static GoodsACTEditInfo.ActInputItemInfo parseActInputItem(JSONQuery jsonQua) {
        GoodsACTEditInfo.ActInputItemInfo info = null;
        if (jsonQua != null) {
            info = new GoodsACTEditInfo.ActInputItemInfo();
            info.itemType = jsonQua.getInt("type");
            info.id = jsonQua.getString("id");
            info.title = jsonQua.getString("title");
            info.value = jsonQua.getString("value");
            info.key = jsonQua.getString("option_value");
            info.choiceType = jsonQua.getInt("choice_type");
            info.inputType = jsonQua.getInt("input_type");
            info.hintText = jsonQua.getString("hint");
            info.unit = jsonQua.getString("unit");
            info.maxChoice = jsonQua.getInt("choice_num");
            info.showPartLine = jsonQua.getBoolean("item_split");
            info.intputLength = jsonQua.getInt("max_length");
            info.tips = jsonQua.getString("tips");
            info.requiredField = jsonQua.getBoolean("input_required");// 是否是必填项
            JSONQuery itemsQua = jsonQua.getJSONQuery("items");
            if (itemsQua != null) {
                 JSONQuery[] itemsJsonQua = itemsQua.getJSONQueryArray("options");
                 if(itemsJsonQua != null && itemsJsonQua.length > 0) {
                     ArrayList subItems = new ArrayList();
                     for (JSONQuery itemJsonQua : itemsJsonQua) {
                         InputItemInfo item = parseInputItem(itemJsonQua);
                         if (item != null)
                             subItems.add(item);
                     }
                     info.options = subItems;
                 }
                    
                 itemsJsonQua = itemsQua.getJSONQueryArray("standard.prices");
                 if(itemsJsonQua != null && itemsJsonQua.length > 0) {
                     ArrayList subItems = new ArrayList();
                     for (JSONQuery itemJsonQua : itemsJsonQua) {
                         InputItemInfo item = parseInputItem(itemJsonQua);
                         if (item != null)
                             subItems.add(item);
                     }
                     info.priceOptions = subItems;
                 }
                 
                 JSONQuery defaultPrice = itemsQua.getJSONQuery("standard.price_package");
                 if(defaultPrice != null) {
                     InputItemInfo item = parseInputItem(defaultPrice);
                     info.mDefaultPrice = item;
                 }
                 info.maxPriceNum = itemsQua.getInt("standard.price_max");
            }
        }
        return info;
    }
    
    private static ArrayList parseFollowUserIds(String jsonStr) {
        ArrayList ids = null;
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                ids = new ArrayList();
                JSONObject jObj = new JSONObject(jsonStr);
                if (jObj.has("code")) {
                    int code = jObj.getInt("code");
                    if (code == 200) {
                        if (jObj.has("data")) {
                            String data = jObj.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject dataObj = new JSONObject(data);
                                if (dataObj.has("list")) {
                                    String list = dataObj.getString("list");
                                    if (!TextUtils.isEmpty(list)) {
                                        JSONArray followObjList = new JSONArray(list);
                                        for (int i = 0; i < followObjList.length(); i++) {
                                            JSONObject user = (JSONObject) followObjList.opt(i);

                                            if (user.has("user_id"))
                                                ids.add(user.getString("user_id"));
                                        }
                                    }
                                }
                            } else {
                                return null;
                            }
                        }
                    } else {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ids = null;
        }

        return ids;
    }

    public static PageDataInfo.ACTOderListPage getACTOrderListInfo(JSONObject parama) {
        String url = Utils.isWifi() ? "http://api-wifi.shop.example/mobile_app/merchant/trade_event_order_list.php"
                : "http://api.shop.example/mobile_app/merchant/trade_event_order_list.php";
        String resultJson = postSignedRequest(url, parama);
        PageDataInfo.ACTOderListPage info = parseOrderListPage(resultJson);
        return info;
    }

    public static PageDataInfo.AttendUserPageInfo getACTAttendUserList(JSONObject params) {
        String url = Utils.isWifi() ? "http://api-wifi.shop.example/mobile_app/merchant/sell_services_roster.php"
                : "http://api.shop.example/mobile_app/merchant/sell_services_roster.php";
        String resultJson = postSignedRequest(url, params);
        PageDataInfo.AttendUserPageInfo info = parseAttendUserPage(resultJson);
        return info;
    }

    public static PageDataInfo.ACTTradeListInfo getACTTradeListInfo(JSONObject params) {
        String url = Utils.isWifi() ? "http://api-wifi.shop.example/mobile_app/merchant/trade_event_list.php"
                : "http://api.shop.example/mobile_app/merchant/trade_event_list.php";
        String resultJson = postSignedRequest(url, params);
        PageDataInfo.ACTTradeListInfo info = parseTradeList2(resultJson);
        return info;
    }
}
