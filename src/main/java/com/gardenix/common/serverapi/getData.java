/*
 * Builds the JSON request bodies for server calls, hands each body to the ServiceUtils method of
 * the same name, and returns whatever that method gives back. Bodies carry the logged-in user id
 * from Configure, and most also carry the login token. Form submissions turn edit-model objects
 * into nested JSON through EditUtils.getParamsJSONObj. A JSONException while filling a body is
 * only printed, so the request still goes out with the keys added up to that point. The class
 * keeps no fields, and postProfession is the one method here that touches threads.
 */
package com.gardenix.common.serverapi;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.address.AddressEditInfo;
import com.gardenix.ctrls.edit.EditUtils;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.v110.edit.EditUserInfo;
import com.gardenix.v120.goodsedit.GoodsACTEditInfo;
import com.gardenix.v120.goodsedit.GoodsEditInfo;
import com.gardenix.v140.authedit.CompanyAuthInfo;
import com.gardenix.v140.authedit.SellerAuthInfo;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.PLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getData {
	
	/**
	 * The body has just the token and the user id. The page object comes straight from
	 * ServiceUtils.getAddressList and is returned without any check.
	 */
	public static PageDataInfo.AddressManagerPageInfo getAddressList() {
		PageDataInfo.AddressManagerPageInfo pageInfo = null;
		JSONObject json = new JSONObject();
		try {
			json.put("access_token", Configure.getLoginToken());
			json.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pageInfo = ServiceUtils.getAddressList(json);
		return  pageInfo;
	}
	
	public static AddressEditInfo getAddressEditInfoInit() {
		AddressEditInfo addressEditInfo = null;
		JSONObject json = new JSONObject();
		try {
			json.put("access_token", Configure.getLoginToken());
			json.put("user_id", Configure.getLoginUid());
			// address_id is sent as an empty string, so this init request names no existing
			// address.
			json.put("address_id", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		addressEditInfo = ServiceUtils.getAddressEditInfoInit(json);
		return addressEditInfo;
	}
	
	public static PageDataInfo.ResultMessage postAddressInfo(AddressEditInfo editInfo) {
		PageDataInfo.ResultMessage resultMessage = null;
		JSONObject json = new JSONObject();
		try {
			// Unlike the read calls above, this body has no access_token, only the user id and the
			// edited address id.
			json.put("user_id", Configure.getLoginUid());

			json.put("address_id", editInfo.addressId);

			
			// Each input row is flattened by EditUtils into one object of the common array, in
			// list order. When addressInfos is null, the common key is left out instead of being
			// sent as an empty array.
			ArrayList<InputItemInfo> input = editInfo.addressInfos;
			if (input != null) {
				JSONArray jArray = new JSONArray();
				for (InputItemInfo info : input) {
					JSONObject item = EditUtils.getParamsJSONObj(info);
					jArray.put(item);
				}
				json.put("common", jArray);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		resultMessage = ServiceUtils.postAddressInfo(json);
		return resultMessage;
	}
	
	public static PageDataInfo.ResultMessage postAddressOperate() {
		PageDataInfo.ResultMessage resultMessage = null;
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", Configure.getLoginUid());
			// address_id and operate are fixed values, so every call sends the same address with
			// operate set to default.
			json.put("address_id", "368");
			json.put("operate", "default");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		resultMessage = ServiceUtils.postAddressOperate(json);
		return resultMessage;
	}

	public static GoodsEditInfo getGoodsEditInfoInit() {
		GoodsEditInfo editInfo = null;
		JSONObject json = new JSONObject();
		try {
			json.put("access_token", Configure.getLoginToken());
			json.put("user_id", Configure.getLoginUid());
			// Same pairing of an empty goods_id with operate add as the activity init below.
			// type_id is a fixed value.
			json.put("goods_id", "");
			json.put("operate", "add");
			json.put("type_id", "31");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		editInfo = ServiceUtils.getGoodsEditInfoInit(json);
		return editInfo;
	}

	public static GoodsACTEditInfo getEditActivityInitFix() {
		GoodsACTEditInfo editInfo = null;
		JSONObject json = new JSONObject();
		try {
			// The request uses the same token and user id keys as the goods init, with no type_id.
			json.put("access_token", Configure.getLoginToken());
			json.put("user_id", Configure.getLoginUid());
			json.put("goods_id", "");  //新增活动传空
			json.put("operate", "add");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		editInfo = ServiceUtils.getEditActivityInitFix(json);
		return editInfo;
	}

	//新增活动和修改活动接口 有变化的地方用这个提交
	public static PageDataInfo.ResultMessage postActivityPartEdit(GoodsACTEditInfo.ActInputItemInfo info, String goods_id) {
		PageDataInfo.ResultMessage resultMessage = null;
		// A null item returns null before any body is built or any request is made.
		if (info == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			// The token here comes from ConfigInfo.strToken, not from getLoginToken. If
			// getConfigInfo(false) yields null, the body stays empty and is still posted.
			ConfigInfo ci = Configure.getConfigInfo(false);
			if (ci != null) {
				json.put("access_token", ci.strToken);
				json.put("user_id", Configure.getLoginUid());
				json.put("goods_id", goods_id);
				json.put("location_id", Configure.getLocationId());
				json.put("operate", "edit");
				// showing is the item's own params plus an items object. For example, one option
				// and two prices give items = {options:[o1], standard:{prices:[p1,p2]}}. A null or
				// empty list drops its key, so with neither list, items is an empty object.
				JSONObject showJO = EditUtils.getParamsJSONObj(info);
				JSONObject jObj = new JSONObject();

				if (info.options != null && info.options.size() > 0) {
					JSONArray jArray = new JSONArray();
					for (InputItemInfo o : info.options) {
						JSONObject tmpJO = EditUtils.getParamsJSONObj(o, true);
						jArray.put(tmpJO);
					}
					jObj.put("options", jArray);
				}

				//价格列表
				if (info.priceOptions != null && info.priceOptions.size() > 0) {
					JSONObject standardJO = new JSONObject();
					JSONArray jArray = new JSONArray();
					for (InputItemInfo o : info.priceOptions) {
						JSONObject tmpJO = EditUtils.getParamsJSONObj(o, true);
						jArray.put(tmpJO);
					}
					standardJO.put("prices", jArray);
					jObj.put("standard", standardJO);
				}
				showJO.put("items", jObj);
				json.put("showing", showJO);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		resultMessage = ServiceUtils.postActivityPartEdit(json);
		return resultMessage;
	}

	public static PageDataInfo.AttendUserPageInfo getACTAttendUserList() {
		PageDataInfo.AttendUserPageInfo pageInfo = null;
		JSONObject json = new JSONObject();
		try {
			// goods_id, stage_id and limit are fixed strings. limit is passed as one comma-joined
			// string, not as two numbers.
			json.put("user_id", Configure.getLoginUid());
			json.put("goods_id", "2125908");
			json.put("stage_id", "14472262212");
			json.put("limit", "0,10");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pageInfo = ServiceUtils.getACTAttendUserList(json);
		return pageInfo;
	}

	public static PageDataInfo.ResultMessage postSendACTMsgToAttend() {
		PageDataInfo.ResultMessage resultMessage = null;
		JSONObject json = new JSONObject();
		try {
			json.put("access_token", Configure.getLoginToken());
			json.put("user_id", Configure.getLoginUid());
			// The same two ids as the attendee list are sent here, with the id under activity_id
			// instead of goods_id, plus fixed message text.
			json.put("activity_id", "2125908");
			json.put("stage_id", "14472262212");
			json.put("content", "活动群发消息测试");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		resultMessage = ServiceUtils.postSendACTMsgToAttend(json);
		return resultMessage;
	}

	public static PageDataInfo.ACTOderListPage getRefundList() {
		PageDataInfo.ACTOderListPage pageInfo = null;
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("access_token", Configure.getLoginToken());
			jObj.put("user_id", Configure.getLoginUid());
			// goods_id, stage_id and refund_type are fixed strings, so the returned page always
			// covers the same stage.
			jObj.put("goods_id", "2131662");
			jObj.put("stage_id", "145258562896157");
			jObj.put("refund_type", "todo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pageInfo = ServiceUtils.getRefundList(jObj);
		return pageInfo;
	}

	public static PageDataInfo.RefundDetailInfo getRefundDetailInfo() {
		PageDataInfo.RefundDetailInfo refundDetail = null;
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("access_token", Configure.getLoginToken());
			jObj.put("user_id", Configure.getLoginUid());
			// Only the order number identifies the refund. It is a fixed string here.
			jObj.put("order_sn", "112092475");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		refundDetail = ServiceUtils.getRefundDetailInfo(jObj);
		return refundDetail;
	}

	private void agreeRefund() {
		// The response from ServiceUtils is discarded, so the caller learns nothing about the
		// outcome.
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("user_id", Configure.getLoginUid());
			jObj.put("access_token", Configure.getLoginToken());
			jObj.put("order_sn", "");
			jObj.put("operate", "agree");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ServiceUtils.postRejectRefund(jObj);
	}

	public static PageDataInfo.IndexPageInfo getIndexPage() {
		PageDataInfo.IndexPageInfo pageInfo = null;
		JSONObject json = new JSONObject();
		try {
			// The index page request carries no token, only the user id and the location id from
			// Configure.
			json.put("user_id", Configure.getLoginUid());
			json.put("location_id", Configure.getLocationId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pageInfo = ServiceUtils.getIndexPage(json);
		return pageInfo;
	}

	public static PageDataInfo.AuthStatusPageInfo getAuthStatusInfo() {
		PageDataInfo.AuthStatusPageInfo pageInfo = null;
		JSONObject json = new JSONObject();
		try {
			// The status page needs the token as well as the user id. The parsed page is returned
			// unchecked.
			json.put("access_token", Configure.getLoginToken());
			json.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pageInfo = ServiceUtils.getAuthStatusInfo(json);
		return pageInfo;
	}

	public static PageDataInfo.ChooseTypePage getAuthCenterInfo() {
		PageDataInfo.ChooseTypePage pageInfo = null;
		JSONObject json = new JSONObject();
		try {
			// Only the user id is sent. The result uses the same ChooseTypePage type as
			// getChooseGoodsType below.
			json.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pageInfo = ServiceUtils.getAuthCenterInfo(json);
		return pageInfo;
	}

	public static SellerAuthInfo getSellerAuthInfo() {
		SellerAuthInfo authInfo = null;
		JSONObject json = new JSONObject();
		try {
			// basic_type selects the personal form. getCompanyAuthInfo sends the same keys with
			// company instead.
			json.put("user_id", Configure.getLoginUid());
			json.put("access_token", Configure.getLoginToken());
			json.put("basic_type", "person");  //person:个人认证; company:商家认证
		} catch (JSONException e) {
			e.printStackTrace();
		}
		authInfo = ServiceUtils.getSellerAuthInfo(json);
		return authInfo;
	}

	public static PageDataInfo.ResultMessage postSellerAuthInfo(SellerAuthInfo info) {
		PageDataInfo.ResultMessage resultMessage = null;
		// A null form returns null before anything is sent.
		if (info == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			ConfigInfo ci = Configure.getConfigInfo(false);
			if (ci != null) {
				json.put("access_token", ci.strToken);
				json.put("user_id", Configure.getLoginUid());
				json.put("basic_type", "person"); //person:个人认证; company:商家认证
				json.put("location_id", Configure.getLocationId());
				// The three text fields go under common as one object keyed by server field name.
				// Each value is the full param object from EditUtils, not a bare string.
				JSONObject jObj = new JSONObject();

				jObj.put("true_name", EditUtils.getParamsJSONObj(info.mNameItemInfo));
				jObj.put("zone_id", EditUtils.getParamsJSONObj(info.mLocationItemInfo));
				jObj.put("id_card", EditUtils.getParamsJSONObj(info.mCardIdItemInfo));
				json.put("common", jObj);

				// Each image is sent as its coverImg at the top level. mHeadImg, mFrontImg and
				// mBackImg must all be non-null, because a NullPointerException here is not caught
				// by the JSONException handler.
				json.put("brand_img", info.mHeadImg.coverImg);
				json.put("heads_img", info.mFrontImg.coverImg);
				json.put("tails_img", info.mBackImg.coverImg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		resultMessage = ServiceUtils.postSellerAuthInfo(json);
		return resultMessage;
	}

	public static CompanyAuthInfo getCompanyAuthInfo() {
		CompanyAuthInfo authInfo = null;
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", Configure.getLoginUid());
			json.put("access_token", Configure.getLoginToken());
			// This is the company counterpart of getSellerAuthInfo and differs only in basic_type.
			json.put("basic_type", "company");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		authInfo = ServiceUtils.getCompanyAuthInfo(json);
		return authInfo;
	}

	public static PageDataInfo.ResultMessage postCompanyAuthInfo(CompanyAuthInfo info) {
		PageDataInfo.ResultMessage resultMessage = null;
		if (info == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			ConfigInfo ci = Configure.getConfigInfo(false);
			if (ci != null) {
				json.put("access_token", ci.strToken);
				json.put("user_id", Configure.getLoginUid());
				json.put("basic_type", "company"); //person:个人认证; company:商家认证
				json.put("location_id", Configure.getLocationId());

				// It has the same layout as the personal form, but common holds thirteen fields
				// covering the company, bank, legal person, contact and brand.
				JSONObject jObj = new JSONObject();
				jObj.put("name", EditUtils.getParamsJSONObj(info.mCompanyName));
				jObj.put("license_num", EditUtils.getParamsJSONObj(info.mLiscenseNum));
				jObj.put("place", EditUtils.getParamsJSONObj(info.mCompanyLocation));
				jObj.put("date_line", EditUtils.getParamsJSONObj(info.mCompanyDeadline));
				jObj.put("bank_id", EditUtils.getParamsJSONObj(info.mBankId));
				jObj.put("bank_city_id", EditUtils.getParamsJSONObj(info.mBankLocation));
				jObj.put("bank_name", EditUtils.getParamsJSONObj(info.mBankName));
				jObj.put("card_num", EditUtils.getParamsJSONObj(info.mBankCardId));
				jObj.put("true_name", EditUtils.getParamsJSONObj(info.mNameItemInfo));
				jObj.put("id_card", EditUtils.getParamsJSONObj(info.mCardIdItemInfo));
				jObj.put("contact_name", EditUtils.getParamsJSONObj(info.mContactName));
				jObj.put("contact_phone", EditUtils.getParamsJSONObj(info.mContactPhone));
				jObj.put("brand_name", EditUtils.getParamsJSONObj(info.mBrandName));
				json.put("common", jObj);

				json.put("brand_img", info.mHeadImg.coverImg);
				json.put("heads_img", info.mFrontImg.coverImg);
				json.put("tails_img", info.mBackImg.coverImg);
				// A fourth image, license_img, is added to the three the personal form sends, and
				// mLincenseImg must also be non-null.
				json.put("license_img", info.mLincenseImg.coverImg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		resultMessage = ServiceUtils.postSellerAuthInfo(json);
		return resultMessage;
	}
	
	public static PageDataInfo.ChooseTypePage getChooseGoodsType() {
		PageDataInfo.ChooseTypePage pageInfo = null;
		JSONObject json = new JSONObject();
		try {
			// Only the user id is sent. The server picks the types to offer.
			json.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pageInfo = ServiceUtils.getChooseGoodsType(json);
		return pageInfo;
	}
	
	public static PageDataInfo.PublishClassifyInfo getClassifyInfo() {
		PageDataInfo.PublishClassifyInfo pageInfo = null;
		JSONObject json = new JSONObject();
		try {
			// Only the user id is sent, with no token.
			json.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pageInfo = ServiceUtils.getClassifyInfo(json);
		return pageInfo;
	}
	
	public static PageDataInfo.ProfessionInfo getProfessionInfo() {
		PageDataInfo.ProfessionInfo pageInfo = null;
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", Configure.getLoginUid());
			// fr homepage is the only difference from getProfessionInitInfo below, which sends the
			// user id alone.
			json.put("fr", "homepage");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pageInfo = ServiceUtils.getProfessionInfo(json);
		return pageInfo;
	}

	public static PageDataInfo.ProfessionInfo getProfessionInitInfo() {
		PageDataInfo.ProfessionInfo pageInfo = null;
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pageInfo = ServiceUtils.getProfessionInitInfo(json);
		return pageInfo;
	}

	public static PageDataInfo.ResultMessage postSetMainProfession() {
		PageDataInfo.ResultMessage ret = null;
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", Configure.getLoginUid());
			// profession_id is fixed, so every call marks the same profession as the main one.
			json.put("profession_id", "6");
			json.put("operate", "major");   //major:设置主认证
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ret = ServiceUtils.postSetMainProfession(json);
		return ret;
	}

	public static void postProfession() {
		PageDataInfo.ResultMessage ret = null;
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", Configure.getLoginUid());
			json.put("access_token", Configure.getLoginToken());
			// pro_id_str is a single string of comma-separated ids, not a JSON array.
			json.put("pro_id_str", "1,2,6");
			json.put("fr", "homepage");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Nothing is returned. A non-null result logs its link url, so ret.link must be non-null.
		// It is then wrapped in a LinkOpenTask posted to the main looper, which runs the task on
		// the main thread after this method returns. A null result does nothing.
		ret = ServiceUtils.postProfession(json);
		if (ret != null) {
			PLog.out("marlow", ret.link.url);
			new Handler(Looper.getMainLooper()).post(new LinkOpenTask(ret));
		}
	}

	public static PageDataInfo.ResultMessage postProfessionInfo(PageDataInfo.ProfessionInfo itemInfo) {
		PageDataInfo.ResultMessage ret = null;
		JSONObject jObj = new JSONObject();
		try {
			ConfigInfo ci = Configure.getConfigInfo(false);
			if (ci != null) {
				// As with the other form posts, a null ConfigInfo leaves the body empty and still
				// sends it.
				jObj.put("access_token", ci.strToken);
				jObj.put("user_id", Configure.getLoginUid());
				jObj.put("profile_id", itemInfo.id);
				jObj.put("fr", "homepage");
				// Each sub-item becomes {id, title, desc, item}, where desc is taken from the
				// sub-item's value field. For example, two sub-items where only the first has
				// propertys give profession = [{id,title,desc,item:{...}}, {id,title,desc}]. With
				// no sub-items, the profession key is left out.
				if (itemInfo != null && itemInfo.subItems != null && itemInfo.subItems.size() > 0) {
					JSONArray jArray = new JSONArray();
					for (PageDataInfo.ProfessionInfo subItem : itemInfo.subItems) {
						JSONObject item = new JSONObject();
						item.put("id", subItem.id);
						item.put("title", subItem.title);
						item.put("desc", subItem.value);
						if (subItem.propertys != null) {
							EditUserInfo.PropertyEditInfo propertyEditInfo = subItem.propertys;
							JSONObject itemObj = new JSONObject();
							if (propertyEditInfo.mFigure != null) {
								// The seven figure measurements are renamed to m_-prefixed keys,
								// with chest, waist and hip as m_bwh_chest, m_bwh_waist and
								// m_bwh_hip. The whole object is nested under bwh.
								JSONObject figureJO = new JSONObject();
								figureJO.put("m_height", propertyEditInfo.mFigure.height);
								figureJO.put("m_weight", propertyEditInfo.mFigure.weight);
								figureJO.put("m_cup", propertyEditInfo.mFigure.cup);
								figureJO.put("m_cups", propertyEditInfo.mFigure.cup_size);
								figureJO.put("m_bwh_chest", propertyEditInfo.mFigure.chest);
								figureJO.put("m_bwh_waist", propertyEditInfo.mFigure.waist);
								figureJO.put("m_bwh_hip", propertyEditInfo.mFigure.hip);
								itemObj.put("bwh", figureJO);
							}
							// There is one description entry per property input, built the same
							// way as other form rows. A null or empty mItems omits description, so
							// item may end up as an empty object.
							if (propertyEditInfo.mItems != null && propertyEditInfo.mItems.size() > 0) {
								JSONArray itemJA = new JSONArray();
								for (InputItemInfo info : propertyEditInfo.mItems) {
									JSONObject tmp = EditUtils.getParamsJSONObj(info);
									itemJA.put(tmp);
								}
								itemObj.put("description", itemJA);
							}
							item.put("item", itemObj);
						}

						jArray.put(item);
					}
					jObj.put("profession", jArray);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ret = ServiceUtils.postProfessionInfo(jObj);
		return ret;
	}
}
