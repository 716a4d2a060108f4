package com.gardenix.common.serverapi;

import android.text.TextUtils;
import android.util.Pair;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.utils.HttpExecutor;
import com.gardenix.utils.JSONQuery;
import com.gardenix.utils.Utils;
import com.gardenix.v140.authedit.CategoryAuthInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceUtils {
    private static int counter = 0;
    private static final String tradeListUrl = "http://api.example/mobile_app/merchant/trade_list.php";
    private static final String friendTotalUrl = "http://api.example/mobile_app/user/get_fiend_total.php";
    private static final String friendListUrl = "http://api.example/mobile_app/user/get_fiend_list.php";
    private static final String balanceUrl = "http://api.example/mobile_app/user/get_balance.php";
    private static final String eventSearchUrl = "http://api.example/mobile_app/event/search.php";
    private static final String eventLocationUrl = "http://api.example/mobile_app/event/get_location.php";
    private static final String blacklistUrl = "http://api.example/mobile_app/user/get_blacklist.php";
    private static final String setBlacklistUrl = "http://api.example/mobile_app/user/set_blacklist.php";
    private static boolean initFlag = false;

    private static PageDataInfo.CouponPageInfo parseCouponPage(String response){
        if(TextUtils.isEmpty(response)){
            return null;
        }
        PageDataInfo.CouponPageInfo mCouponPage = null;
        JSONQuery query = new JSONQuery(response);
        int code = query.getInt("code");
        if(code == 200){
            mCouponPage = new PageDataInfo.CouponPageInfo();
            JSONQuery dataQuery = query.getJSONQuery("data");
            if(dataQuery != null){
                mCouponPage.title = dataQuery.getString("title");
                mCouponPage.curPoints = dataQuery.getString("points");
                JSONQuery itemsQuery = dataQuery.getJSONQuery("items");
                if(itemsQuery != null){
                    mCouponPage.cuponTitle = itemsQuery.getString("title");
                    JSONArray valuesJa = itemsQuery.getJSONArray("value");
                    if(valuesJa != null && valuesJa.length() > 0){
                        String[] values = new String[valuesJa.length()];
                        for(int i=0; i<valuesJa.length(); i++){
                            try {
                                values[i] = valuesJa.getString(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mCouponPage.coupons = values;
                    }
                }

                JSONQuery[] listJQ = dataQuery.getJSONQueryArray("list");
                if(listJQ != null && listJQ.length > 0){
                    ArrayList<PageDataInfo.CouponInfo> lists = new ArrayList<PageDataInfo.CouponInfo>();
                    for(JSONQuery item : listJQ){
                        PageDataInfo.CouponInfo info = new PageDataInfo.CouponInfo();
                        info.couponId = item.getString("coupon_id");
                        info.price = item.getString("price");
                        info.priceStr = item.getString("prices");
                        info.description = item.getString("conditions");
                        info.duringData = item.getString("during_date");
                        info.costPoints = item.getString("cost_points");
                        info.isGet = item.getBoolean("is_get");
                        info.isCoupon = item.getBoolean("is_coupon");
                        lists.add(info);
                    }
                    mCouponPage.couponLists = lists;
                }
            }
        }
        return mCouponPage;
    }

    private static PageDataInfo.ActivityPartItem parseActivityPart(JSONQuery pInfo){
        PageDataInfo.ActivityPartItem partinfo = null;
        if(pInfo != null){
            partinfo = new PageDataInfo.ActivityPartItem();
            partinfo.title = pInfo.getString("title");
            partinfo.name = pInfo.getString("name");
            partinfo.period = pInfo.getString("period");
            partinfo.partId = pInfo.getString("stage_id");
            partinfo.isOnsell = pInfo.getInt("status") == 1;
            partinfo.price = pInfo.getString("prices");
            partinfo.unit = pInfo.getString("unit");
            partinfo.attendStr = pInfo.getString("attend_str");
            partinfo.attendNum = pInfo.getInt("attend_num");
            partinfo.totalNum = pInfo.getInt("total_num");
            partinfo.stockNum = pInfo.getInt("stock_num");
            partinfo.discountStr = pInfo.getString("abate");
            partinfo.promotionIcon = pInfo.getString("marked");
            String link = pInfo.getString("request");
            if(link != null && link.length() > 0){
                partinfo.mLink = Link.parseUrl(link);
            }
        }
        return partinfo;
    }

    private static SearchPageInfo parseSearchPage(String response){

        if(!TextUtils.isEmpty(response)){
            SearchPageInfo mSearchPageInfo = new SearchPageInfo();
            try {
                JSONObject object = new JSONObject(response);
                if(object.has("code")){
                    if(object.getInt("code") != 200){
                        return null;
                    }
                    if(object.has("data")){
                        String data = object.getString("data");
                        if(!TextUtils.isEmpty(data)){
                            ArrayList<ListPageUser> listPageUser = new ArrayList<ListPageUser>();
                            mSearchPageInfo.items = listPageUser;
                            JSONObject dataJson = new JSONObject(data);
                            TongjiModeInfo mTongjiModeInfo = parseTongjiInfo(dataJson);
                            mSearchPageInfo.mTongjiInfo = mTongjiModeInfo;

                            if(dataJson.has("count")){
                                mSearchPageInfo.countNum = dataJson.getInt("count");
                            }

                            if(dataJson.has("list")){
                                String infolist = dataJson.getString("list");
                                if(!TextUtils.isEmpty(infolist)){
                                    JSONArray infolistArray = new JSONArray(infolist);
                                    for(int j = 0;j<infolistArray.length();j++){
                                        JSONObject information = (JSONObject)infolistArray.opt(j);
                                        ListPageUser mListPageUser = new ListPageUser();

                                        if(information.has("id")){
                                            mListPageUser.id = information.getString("id");
                                        }

                                        if(information.has("nickname")){
                                            mListPageUser.name = information.getString("nickname");
                                        }

                                        if(information.has("icon")){
                                            mListPageUser.icon = information.getString("icon");
                                        }

                                        if(information.has("price")){
                                            mListPageUser.price = information.getString("price");
                                        }

                                        if(information.has("hour")){
                                            mListPageUser.hour = information.getString("hour");
                                        }

                                        if(information.has("yue_num")){
                                            mListPageUser.scoreNum = information.getString("yue_num");
                                        }
                                        if(information.has("credit")){
                                            mListPageUser.credit = information.getInt("credit");
                                        }
                                        if(information.has("tips")){
                                            mListPageUser.tips = information.getString("tips");
                                        }
                                        if(information.has("tips_remark")){
                                            mListPageUser.oldPrice = information.getString("tips_remark");
                                        }
                                        if(information.has("url")){
                                            mListPageUser.userInfoUrl = information.getString("url");
                                        }
                                        if(information.has("url_wifi")){
                                            mListPageUser.userInfoWifiUrl = information.getString("url_wifi");
                                        }
                                        TongjiModeInfo mul = parseTongjiInfo(information);
                                        mListPageUser.mTongjiInfo = mul;
                                        listPageUser.add(mListPageUser);
                                    }
                                }
                            }

                            if(dataJson.has("name")){
                                mSearchPageInfo.recommendName = dataJson.getString("name");
                            }
                            if(dataJson.has("user_list")){
                                String InformationList = dataJson.getString("user_list");
                                if(!TextUtils.isEmpty(InformationList)){
                                    ArrayList<ListPageUser> mListPageUserItems = new ArrayList<ListPageUser>();
                                    JSONArray InformationarrList = new JSONArray(InformationList);
                                    for(int j = 0;j<InformationarrList.length();j++){
                                        JSONObject information = (JSONObject)InformationarrList.opt(j);
                                        ListPageUser mListPageUser = new ListPageUser();
                                        if(information.has("user_id")){
                                            mListPageUser.id = information.getString("user_id");
                                        }

                                        if(information.has("nickname")){
                                            mListPageUser.name = information.getString("nickname");
                                        }

                                        if(information.has("user_icon")){
                                            mListPageUser.icon = information.getString("user_icon");
                                        }

                                        if(information.has("price")){
                                            mListPageUser.price = information.getString("price");
                                        }

                                        if(information.has("style")){
                                            mListPageUser.style = information.getString("style");
                                        }

                                        if(information.has("hour")){
                                            mListPageUser.hour = information.getString("hour");
                                        }

                                        if(information.has("num")){
                                            mListPageUser.scoreNum = information.getString("num");
                                        }
                                        if(information.has("unit")){
                                            mListPageUser.scoreUnt = information.getString("unit");
                                        }
                                        if(information.has("credit")){
                                            mListPageUser.credit = information.getInt("credit");
                                        }
                                        if(information.has("tips")){
                                            mListPageUser.tips = information.getString("tips");
                                        }
                                        if(information.has("tips_remark")){
                                            mListPageUser.oldPrice = information.getString("tips_remark");
                                        }
                                        if(information.has("url")){
                                            mListPageUser.userInfoUrl = information.getString("url");
                                        }
                                        if(information.has("url_wifi")){
                                            mListPageUser.userInfoWifiUrl = information.getString("url_wifi");
                                        }
                                        TongjiModeInfo mul = parseTongjiInfo(information);
                                        mListPageUser.mTongjiInfo = mul;
                                        mListPageUserItems.add(mListPageUser);
                                    }
                                    mSearchPageInfo.mRecommendUsers = mListPageUserItems;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mSearchPageInfo;
        }
        return null;
    }

    // statistics ids are only present when at least one of the known keys is set
    private static TongjiModeInfo parseTongjiInfo(JSONObject object){
        TongjiModeInfo tongjiModeInfo = null;
        try{

            if(object != null){
                if(object.has("mid") || object.has("pid") || object.has("dmid") || object.has("vid") || object.has("jid") || object.has("rm")){
                    tongjiModeInfo = new TongjiModeInfo();
                }
                if(object.has("mid")){
                    tongjiModeInfo.mid = object.getString("mid");
                }
                if(object.has("pid")){
                    tongjiModeInfo.pid = object.getString("pid");
                }
                if(object.has("dmid")){
                    tongjiModeInfo.did = object.getString("dmid");
                }
                if(object.has("vid")){
                    tongjiModeInfo.vid = object.getString("vid");
                }
                if(object.has("jid")){
                    tongjiModeInfo.jid = object.getString("jid");
                }
                if(object.has("rm")){
                    tongjiModeInfo.rm = object.getString("rm");
                }

            }
        }catch (Exception e) {
            e.printStackTrace();
            tongjiModeInfo = null;
        }
        return tongjiModeInfo;
    }

    private static String handleApiResponse(String response, String url, JSONObject requestInfo){
        if(!TextUtils.isEmpty(response)){
            try {
                JSONObject object = new JSONObject(response);
                if(object.has("code")){
                    int code = object.getInt("code");
                    switch (code) {
                        // the login is no longer valid: stop the services and drop the saved login
                        case 217:
                        case 216:
                            Main.getInstance().stopPushService();
                            Main.getInstance().stopChatMsgMonitor();
                            Configure.clearLoginInfo();
                            Configure.saveConfig(Main.getInstance().getContext());
                            return null;
                        case 205:
                            PLog.out("jdoe", "token 过期");
                            if(!initFlag){
                                PLog.out("jdoe", "更新token");
                                return refreshTokenAndRetry(url, requestInfo);
                            }else{
                                if(counter < 3){
                                    PLog.out("jdoe", "等待重试");
                                    counter ++;
                                    Thread.sleep(3000);
                                    if(counter == 3){
                                        initFlag = false;
                                        PLog.out("jdoe", "重置refreshingToken");
                                    }
                                    return postSignedRequest(url, requestInfo);
                                }
                            }
                            // no retries left: the original response is returned
                        default:
                            return response;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static String postSignedRequest(String url, JSONObject requestInfo){
        String appName = "demo_app_android";
        JSONObject mainOb = new JSONObject();

        try {
            if(requestInfo == null){
                requestInfo = new JSONObject();
            }
            if(!requestInfo.has("user_id"))
                requestInfo.put("user_id", Configure.getLoginUid());

            if(!requestInfo.has("location_id"))
                requestInfo.put("location_id", Configure.getLocationId());

            if(!requestInfo.has("access_token"))
                requestInfo.put("access_token", Configure.getLoginToken());

            // the sign code is a slice of the md5 of the salted parameters
            String sign_enc = "demo" + "_" + requestInfo.toString() + "_" + "app";
            String encryptStr = Utils.md5sum(sign_enc);
            encryptStr = encryptStr.substring(5, encryptStr.length() - 8);
            mainOb.put("version", Utils.getAppVersion(Main.getInstance().getContext()));
            mainOb.put("os_type", "android");
            mainOb.put("ctime", System.currentTimeMillis());
            mainOb.put("app_name", appName);
            mainOb.put("is_enc", 0);
            mainOb.put("imei", Utils.get_machine_imei());
            mainOb.put("sign_code", encryptStr);
            mainOb.put("param", requestInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String valueSign = mainOb.toString();
        ArrayList<Pair<String, String>> httpFiles = new ArrayList<Pair<String, String>>();
        Pair<String, String> paramJson = new Pair<String, String>("req", valueSign);
        httpFiles.add(paramJson);
        PLog.out("jdoe", "发送参数    url--" + url);
        HttpExecutor httpExecutor = new HttpExecutor();
        String response = httpExecutor.openUrl2(url, "POST", httpFiles, null, null, null);
        PLog.out("jdoe", "返回--url " + url + ":");
        if(response != null){
            // log the response in chunks of 3072 characters
            for(int i = 0;i*1024*3 < response.length(); i++){
                if((i+1)*1024*3<response.length()){
                    PLog.out("jdoe", response.substring(i*1024*3, (i+1)*1024*3));
                }else{
                    PLog.out("jdoe", response.substring(i*1024*3));
                }
            }
        }
        if(response != null){
            response = handleApiResponse(response, url, requestInfo);
        }
        return response;
    }

    private static ArrayList<BannerInfo> parseBanners(JSONQuery[] bannerJQs){
        if(bannerJQs == null){
            return null;
        }
        ArrayList<BannerInfo> banners = new ArrayList<BannerInfo>(bannerJQs.length);
        for(JSONQuery item : bannerJQs){
            BannerInfo info = new BannerInfo();
            info.descr = item.getString("title");
            info.imageUrl = item.getString("img");
            String link = item.getString("url");
            if(link != null && link.length() > 0){
                info.link = Link.parseUrl(link);
            }
            banners.add(info);
        }
        return banners;
    }

    private static void parseCategoryAuth(JSONQuery query, CategoryAuthInfo info){
        if(query != null){
            JSONQuery[] commonItemJQs = query.getJSONQueryArray("common");
            if(commonItemJQs != null){
                ArrayList<InputItemInfo> commonItems = new ArrayList<InputItemInfo>();
                for(JSONQuery itemQ : commonItemJQs){
                    InputItemInfo inputItem = parseInputItem(itemQ);
                    commonItems.add(inputItem);
                }
                info.mCommonItems = commonItems;
            }

            JSONQuery uploadJQ = query.getJSONQuery("upload");
            if(uploadJQ != null){
                PageDataInfo.CoverAndWorksInfo mWorks = new PageDataInfo.CoverAndWorksInfo();
                JSONArray picUrlJAs = uploadJQ.getJSONArray("service_img");
                if(picUrlJAs != null){
                    String picUrlStr = null;
                    ArrayList<String> picUrls = new ArrayList<String>();
                    for(int i=0; i<picUrlJAs.length(); i++){
                        try {
                            picUrlStr = picUrlJAs.getString(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            picUrlStr = null;
                        }
                        picUrls.add(picUrlStr);
                    }
                    mWorks.picUrl = picUrls;
                }
                mWorks.postPicUrl = uploadJQ.getString("post_service");
                mWorks.postPicUrlWifi = uploadJQ.getString("post_service_wifi");
                mWorks.picSize = uploadJQ.getInt("service_size");
                mWorks.picNum = uploadJQ.getInt("service_num");
                mWorks.picTips = uploadJQ.getString("service_tips");
                mWorks.title = uploadJQ.getString("service_title");
                mWorks.picMinNum = uploadJQ.getInt("service_min");
                mWorks.uploadWorkTips = uploadJQ.getString("service_notice");
                info.mWorks = mWorks;
            }

            JSONQuery certJQ = query.getJSONQuery("certificate");
            if(certJQ != null ){
                PageDataInfo.CoverAndWorksInfo mCertImgs = new PageDataInfo.CoverAndWorksInfo();
                JSONArray certJAs = certJQ.getJSONArray("cert_img");
                if(certJAs != null){
                    String certUrl = null;
                    ArrayList<String> certUrls = new ArrayList<String>();
                    for(int i=0; i<certJAs.length(); i++){
                        try {
                            certUrl = certJAs.getString(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            certUrl = null;
                        }
                        certUrls.add(certUrl);
                    }
                    mCertImgs.picUrl = certUrls;
                }
                mCertImgs.postPicUrl = certJQ.getString("post_cert");
                mCertImgs.postPicUrlWifi = certJQ.getString("post_cert_wifi");
                mCertImgs.picSize = certJQ.getInt("cert_size");
                mCertImgs.picNum = certJQ.getInt("cert_num");
                mCertImgs.picTips = certJQ.getString("cert_tips");
                mCertImgs.title = certJQ.getString("cert_title");
                mCertImgs.picMinNum = certJQ.getInt("cert_min");
                mCertImgs.uploadWorkTips = certJQ.getString("cert_notice");
                info.mCertImgs = mCertImgs;
            }
        }
    }

    /**
     * add black user.
     */
    public static boolean addBlackUser(JSONObject object){
        String url = Utils.isWifi() ? "http://wifi.api.example/mobile_app/user/set_blacklist.php" : setBlacklistUrl;
        String response = postSignedRequest(url, object);
        return isResultOk(response);
    }

    private static PageDataInfo.ShareInfo parseShareInfo(JSONQuery shareQuery){
        PageDataInfo.ShareInfo shareInfo = null;
        if(shareQuery != null){
            shareInfo = new PageDataInfo.ShareInfo();
            shareInfo.title = shareQuery.getString("title");
            shareInfo.content = shareQuery.getString("content");
            shareInfo.imgurl = shareQuery.getString("img");
            shareInfo.linkurl = shareQuery.getString("url");
            shareInfo.qrcodeUrl = shareQuery.getString("qrcodeurl");
            shareInfo.sinaContent = shareQuery.getString("sina_content");
            shareInfo.uid = shareQuery.getString("userid");
            shareInfo.pageTitle = shareQuery.getString("special_title");
            shareInfo.welfareStr = shareQuery.getString("special_content");
        }
        return shareInfo;
    }

    private static ArrayList<LocationInfo> parseLocationList(String response){

        if(!TextUtils.isEmpty(response)){
            ArrayList<LocationInfo> listLocation = new ArrayList<LocationInfo>();
            try {
                JSONObject object = new JSONObject(response);
                if(object.has("code")){
                    if(object.getInt("code") != 200){
                        return null;
                    }
                    if(object.has("data")){
                        String data = object.getString("data");
                        if(!TextUtils.isEmpty(data)){
                            JSONArray list = new JSONArray(data);

                            for(int i = 0; i < list.length(); i++){
                                JSONObject locationObject = (JSONObject)list.opt(i);
                                LocationInfo mLocationInfo = new LocationInfo();
                                if(locationObject.has("location_id")){
                                    mLocationInfo.LocationId = locationObject.getString("location_id");
                                }

                                if(locationObject.has("name")){
                                    mLocationInfo.name = locationObject.getString("name");
                                }

                                listLocation.add(mLocationInfo);
                            }

                            return listLocation;
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return listLocation;
        }
        return null;
    }

    private static ArrayList<PageDataInfo.Property> parseProperties(JSONQuery[] propertyJQs){
        if(propertyJQs == null || propertyJQs.length <= 0){
            return null;
        }
        ArrayList<PageDataInfo.Property> properties = new ArrayList<PageDataInfo.Property>();
        for(JSONQuery query : propertyJQs){
            PageDataInfo.Property property = new PageDataInfo.Property();
            property.icon = query.getString("image");
            property.title = query.getString("title");
            JSONQuery bwhQ = query.getJSONQuery("bwh");
            if(bwhQ != null){
                PageDataInfo.Figure figure = new PageDataInfo.Figure();
                figure.height = bwhQ.getString("value.m_height");
                figure.weight = bwhQ.getString("value.m_weight");
                figure.cup_size = bwhQ.getString("value.m_cups");
                figure.bwh_size = bwhQ.getString("value.m_bwh");
                property.mFigure = figure;
            }
            JSONQuery[] descriptionJQs = query.getJSONQueryArray("description");
            if(descriptionJQs != null && descriptionJQs.length > 0){
                ArrayList<PageDataInfo.TextIntroCtro> descrs = new ArrayList<PageDataInfo.TextIntroCtro>();
                for(JSONQuery item : descriptionJQs){
                    PageDataInfo.TextIntroCtro descr = new PageDataInfo.TextIntroCtro();
                    descr.key = item.getString("title");
                    descr.value = item.getString("value");
                    descrs.add(descr);
                }
                property.mDescription = descrs;
            }
            properties.add(property);
        }
        return properties;
    }

    public static boolean baiduTondjiSwtich(JSONObject object){
        String mfBaiduTongjiKey = Utils.isWifi()?"http://wifi.api.example/mobile_app/merchant/statistic_behavior.php":"http://api.example/mobile_app/merchant/statistic_behavior.php";
        String response = postSignedRequest(mfBaiduTongjiKey, object);
        if(!TextUtils.isEmpty(response)){
            JSONQuery query = new JSONQuery(response);
            int code = query.getInt("code");
            if(code == 200){
                return query.getInt("data.baidu_tongji") == 1;
            }
        }
        return false;
    }

    private static PageDataInfo.TextIntroCtro parseTextIntro(JSONQuery query){
        PageDataInfo.TextIntroCtro info = null;
        if(query != null){
            info = new PageDataInfo.TextIntroCtro();
            info.key = query.getString("title");
            info.value = query.getString("value");
            info.unit = query.getString("unit");
            String link = query.getString("link");
            if(link == null || link.length() <= 0){
                link = query.getString("request");
            }
            if(link != null && link.length() > 0){
                info.link = Link.parseUrl(link);
            }

        }
        return info;
    }

    private static LocationInfo parseLocationInfo(String response){
        if(!TextUtils.isEmpty(response)){
            LocationInfo mLocationInfo = null;
            try {
                JSONObject mJSONObject = new JSONObject(response);
                if (mJSONObject.has("code") && (mJSONObject.getInt("code") == 200)) {
                    if (mJSONObject.has("data")) {
                        String data = mJSONObject.getString("data");
                        if (TextUtils.isEmpty(data)) {
                            return null;
                        }
                        JSONObject dataJSONObject = new JSONObject(data);
                        if (dataJSONObject.has("location_id")) {
                            String locationIdStr = dataJSONObject.getString("location_id");
                            if (!TextUtils.isEmpty(locationIdStr)) {
                                JSONObject locationIdJSONObject = new JSONObject(locationIdStr);
                                mLocationInfo = new LocationInfo();
                                if(locationIdJSONObject.has("location_id")){
                                    mLocationInfo.LocationId = locationIdJSONObject.getString("location_id");
                                }
                                if(locationIdJSONObject.has("city")){
                                    mLocationInfo.name = locationIdJSONObject.getString("city");
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mLocationInfo;
        }
        return null;
    }
}
