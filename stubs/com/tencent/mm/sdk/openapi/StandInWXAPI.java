/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no registry serves: only the members
 * the app calls. It never reaches WeChat; a pay request always comes back unpaid (cancelled), a
 * share request is only kept (WXAPIFactory.getSentRequests()).
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;

/**
 * What WeChat would do with a pay request, without WeChat: it starts the app's
 * "<package>.wxapi.WXPayEntryActivity" with the answer in the intent, as WeChat does, and the
 * answer is always "cancelled by the user" (nothing paid). handleIntent reads that answer back.
 * A share request (SendMessageToWX.Req) is only kept in sentRequests and answered as sent.
 */
class StandInWXAPI implements IWXAPI {
	static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
	static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
	static final String EXTRA_OPEN_ID = "_wxapi_baseresp_openId";
	static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
	static final String EXTRA_EXT_DATA = "_wxapi_payresp_extdata";

	static final ArrayList<BaseReq> sentRequests = new ArrayList<BaseReq>();

	private final Context context;

	StandInWXAPI(Context context, String appId) {
		this.context = context;
	}

	@Override
	public boolean registerApp(String appId) {
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		if (req instanceof SendMessageToWX.Req) {
			if (!req.checkArgs()) {
				return false;
			}
			synchronized (sentRequests) {
				sentRequests.add(req);
			}
			return true;
		}
		if (!(req instanceof PayReq) || !req.checkArgs() || context == null) {
			return false;
		}
		PayReq payReq = (PayReq) req;
		String pkg = context.getPackageName();
		Intent intent = new Intent();
		intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
		intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
		intent.putExtra(EXTRA_ERR_STR, "");
		intent.putExtra(EXTRA_TRANSACTION, payReq.transaction);
		intent.putExtra(EXTRA_OPEN_ID, payReq.openId);
		intent.putExtra(EXTRA_PREPAY_ID, payReq.prepayId);
		intent.putExtra(EXTRA_EXT_DATA, payReq.extData);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || handler == null
				|| intent.getIntExtra(EXTRA_COMMAND_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
			return false;
		}
		PayResp resp = new PayResp();
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
		resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
		resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		resp.openId = intent.getStringExtra(EXTRA_OPEN_ID);
		resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
		resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
		handler.onResp(resp);
		return true;
	}
}
