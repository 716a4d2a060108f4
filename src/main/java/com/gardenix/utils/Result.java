package com.gardenix.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Parses payment result strings of the form resultStatus={..};memo={..};result={..} held in
 * sResult, which must be set before any getter runs.
 */
public class Result extends Activity {
	
	public static String sResult;
	private static final Map codeMessages;
	static
	{
		codeMessages = new HashMap();
		codeMessages.put("9000", "订单支付成功");
		codeMessages.put("4000", "系统异常");
		codeMessages.put("4001", "参数错误");
		codeMessages.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
		codeMessages.put("4004", "该用户已解除绑定");
		codeMessages.put("4005", "绑定失败或没有绑定");
		codeMessages.put("4006", "订单支付失败");
		codeMessages.put("4010", "重新绑定账户");
		codeMessages.put("6000", "支付服务正在进行升级操作");
		codeMessages.put("6001", "用户中途取消支付操作");
		codeMessages.put("7001", "网页支付失败");
	}

	public static String getActionResult()
	{
		// Braces are removed first so the markers sit right next to the values, e.g.
		// "memo=ok;result=x" gives "ok".
		String message = sResult.replace("{", "").replace("}", "");
		return getContent(message, "memo=", ";result");
	}
	
	/**
	 * 读取需要的内容
	 * @param message
	 * @param startGoal
	 * @param endGoal
	 */
	public static
	String getContent(String message, String startGoal, String endGoal)
	{
		// A missing marker gives -1 for the index, so the substring is wrong or throws. An
		// exception is only printed, and the whole input string is returned.
		int start =message.indexOf(startGoal);
		int startplus = startGoal.length();
		try{
			if(endGoal !=null)
			{
				int end = message.indexOf(endGoal);
				message =message.substring(start+startplus,end);
			}else{
				message = message.substring(start+startplus);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return message ;
	};
	
	public static
	String getResultCode()
	{
		String message = sResult.replace("{", "").replace("}", "");
		return getContent(message, "resultStatus=", ";memo");
	};
	
	public static
	String getResultString()
	{
		String resultString = "";
		try{
			String message = sResult.replace("{", "").replace("}", "");
			resultString = getContent(message, "memo=", ";result");
			// A non-empty memo takes priority; otherwise the status code is mapped to a message,
			// with a generic failure text for unknown codes.
			if(resultString !=null && resultString.length() > 0)
				return resultString;
			String code = getContent(message, "resultStatus=", ";memo");
			if (codeMessages.containsKey(code))
				resultString = (String) codeMessages.get(code);
			else {
				resultString = "支付失败";
			}	
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		return resultString;
	};
	
	/**
	 * @param content
	 * @param separator 分割符
	 */
	public static JSONObject string2JSON(String content,String separator) {
		JSONObject json = new JSONObject();
		try {
			// The separator is a regex. Values are cut after the first '=', so values that contain
			// '=' stay whole.
			String[] s_list = content.split(separator);
			for (int i=0;i < s_list.length;i++) {
				String[] tmp = s_list[i].split("=");
				json.put(tmp[0], s_list[i].substring(tmp[0].length()+1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
}
