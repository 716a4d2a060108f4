/*
 * Handles payment results posted to the page's handler. Message 10 carries a result string, and
 * message 11 an Object array of result string and payment id. Each stores the string in the static
 * Result.sResult and reads its code through Result. On code 9000 each shows a blocking progress
 * dialog and starts a verify task on a new thread with a Base64 copy of the raw result. Only
 * message 11 answers JS, through the callback id stored under the alipay key.
 */
package com.gardenix.common.webview;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.gardenix.utils.Base64;
import com.gardenix.utils.Result;
import com.gardenix.yyseller.PLog;

import java.util.HashMap;

class DelayedNavigateHandler extends Handler {
    final WebViewPage page;

    DelayedNavigateHandler(WebViewPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other what value is ignored.
        switch (msg.what) {
            case 10:
                Result.sResult = (String) msg.obj;
                // The static field is set before Result's no-argument getters run, so they see
                // this message's result; a null result only shows a failure toast.
                if (Result.sResult == null) {
                    Toast.makeText(page.getContext(), "支付失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(page.getContext(), Result.getResultString(), Toast.LENGTH_SHORT).show();
                final String result = Result.getResultCode();
                PLog.out("debug", "result:" + Result.sResult);
                final String alipayResult = Base64.encode(Result.sResult.getBytes());
                if (result.equals("9000")) {
                    page.loadingDialog = new ProgressDialog(page.getContext());
                    // Style 0 is ProgressDialog.STYLE_SPINNER; back and outside touches cannot
                    // dismiss the dialog, and it is kept in page.loadingDialog, replacing any
                    // earlier one.
                    page.loadingDialog.setProgressStyle(0);
                    page.loadingDialog.setCancelable(false);
                    page.loadingDialog.setCanceledOnTouchOutside(false);
                    page.loadingDialog.setMessage("连接中...");
                    page.loadingDialog.show();
                    new Thread(new com.gardenix.common.webview.AlipayReturnVerifyTask(this, alipayResult)).start();
                }
                break;
            case 11:
                Object[] osPay = (Object[]) msg.obj;
                final String cbidPay = (String) page.callbackIds.get("poco.yuepai.function.alipay");
                Result.sResult = (String) osPay[0];
                final String paymentIdPay = (String) osPay[1];
                // Every JS answer in this case uses code 0000 and puts the outcome in the result
                // field: -3 for a null result or an unmatched code, -4 for code 6001.
                if (Result.sResult == null) {
                    HashMap params3 = new HashMap();
                    params3.put("payment_no", paymentIdPay);
                    params3.put("result", "-3");
                    PLog.out("anson", "payment_id:" + paymentIdPay + "   result:-3");
                    page.jsBridge.callback(cbidPay, "0000", params3);
                } else {
                    Toast.makeText(page.getContext(), Result.getResultString(), Toast.LENGTH_SHORT).show();
                    final String resultPay = Result.getResultCode();
                    PLog.out("debug", "result:" + Result.sResult);
                    final String alipayResultPay = Base64.encode(Result.sResult.getBytes());
                    if (resultPay.equals("9000")) {
                        page.loadingDialog = new ProgressDialog(page.getContext());
                        page.loadingDialog.setProgressStyle(0);
                        page.loadingDialog.setCancelable(false);
                        page.loadingDialog.setCanceledOnTouchOutside(false);
                        page.loadingDialog.setMessage("连接中...");
                        page.loadingDialog.show();
                        // The verify task receives this handler, the encoded result, the payment
                        // id and the callback id.
                        new Thread(new com.gardenix.common.webview.EcpayReturnVerifyTask(this, alipayResultPay, paymentIdPay, cbidPay)).start();
                    } else if (resultPay.equals("6001")) {
                        HashMap params2 = new HashMap();
                        params2.put("payment_no", paymentIdPay);
                        params2.put("result", "-4");
                        page.jsBridge.callback(cbidPay, "0000", params2);
                    } else {
                        HashMap params3 = new HashMap();
                        params3.put("payment_no", paymentIdPay);
                        params3.put("result", "-3");
                        page.jsBridge.callback(cbidPay, "0000", params3);
                    }
                }
                break;
        }
    }
}
