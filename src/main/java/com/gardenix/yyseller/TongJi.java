/*
 * Sends usage statistics through a CountCoreV2 counter and ThirdPartyStat. init_TongJi must run
 * first: it stores the context, creates the counter and fills map, which ties on-screen labels to
 * numeric event ids, and each reporting method does nothing while the context or counter is null.
 * Clicks are recorded with a Unix-seconds timestamp. Page events carry the previous and current
 * page ids kept in rmid and dmid. Message-page events are sent as query strings to serverUrl.
 */
package com.gardenix.yyseller;

import android.content.Context;

import com.gardenix.common.statistics.CountCoreV2;
import com.gardenix.common.statistics.ThirdPartyStat;
import com.gardenix.common.statistics.TongjiModeInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class TongJi {
	private static Context appContext = null;
	private static CountCoreV2 counter = null;
	private static String rmid = "";//上一个地址
	private static String dmid = "";//当前的地址
	
	public static void init_TongJi(Context context){
		appContext = context;
		if(appContext!=null){
			counter = new CountCoreV2(appContext);
		}
		// map is replaced on every call, so calling init again rebuilds the label table from
		// scratch.
		map = new HashMap();
		map.put("外拍", "1220001");
		map.put("约拍", "1220002");
		map.put("----热门", "1220005");
		map.put("----发现", "1220006");
		map.put("--------复古", "1220008");
		map.put("--------韩系", "1220009");
		map.put("--------情绪", "1220010");
		map.put("--------性感", "1220011");
		map.put("--------商业", "1220012");
		map.put("--------日系", "1220013");
		map.put("--------街拍", "1220014");
		map.put("--------胶片", "1220015");
		map.put("--------清新", "1220016");
		map.put("--------中央四格-左上", "1220017");
		map.put("--------中央四格-左下", "1220018");
		map.put("--------中央四格-右上", "1220019");
		map.put("--------中央四格-右下", "1220020");
		map.put("消息", "1220003");
		map.put("我的", "1220004");
		map.put("分享到微信好友", "1220055");
		map.put("分享到微信朋友圈", "1220056");
		map.put("分享到qq好友", "1220057");
		map.put("分享到qq空间", "1220058");
		map.put("分享到新浪微博", "1220059");
		map.put("我的---分享到微信好友", "1220066");
		map.put("我的---分享到微信朋友圈", "1220067");
		map.put("我的---分享到qq好友", "1220068");
		map.put("我的---分享到qq空间", "1220069");
		map.put("我的---分享到新浪微博", "1220070");
		map.put("TT模式---需求发布成功", "1220081");
		map.put("TT模式---发消息", "1220085");
		map.put("TT模式---打电话", "1220086");
		map.put("TT模式---雇佣", "1220087");
		map.put("TT模式---支付定金", "1220088");
		
		map.put("服务上架", "1250021");
		map.put("服务下架", "1250020");
		map.put("修改密码", "1250012");
		map.put("新消息通知", "1250013");
		map.put("清理缓存", "1250014");
		map.put("关于", "1250016");
		map.put("意见反馈", "1250017");
		map.put("检查新版本", "1250018");
		map.put("退出当前账号", "1250019");
	}
	
	private static final String serverUrl = "http://stats.example/sendserver.css";
	public static Map map;
	
	public static void iamlive(){
		if(appContext!=null && counter!=null){
			counter.IAmLive();
		}
	}
	
	public static void add_using_count(String key){
		// Only labels present in map are counted; an unknown label, or one mapped to an empty id,
		// is dropped silently, and the third-party event gets the fixed label eventLabel.
		if(appContext!=null && counter!=null && key!=null && map!=null){
			String clicked_id = (String) map.get(key);
			if(clicked_id!=null && !clicked_id.equals("")){
				counter.AddCount(clicked_id, ""+System.currentTimeMillis()/1000);
				PLog.out("statlog", "点击统计:"+clicked_id);
				ThirdPartyStat.onEvent(appContext, clicked_id, "eventLabel");
			}
		}
	}
	
	public static void add_using_id_count(String id){
		if(appContext!=null && counter!=null && id!=null && id!=null && !id.equals("")){
			PLog.out("statlog", "点击直接统计:"+id);
			counter.AddCount(id, ""+System.currentTimeMillis()/1000);
			ThirdPartyStat.onEvent(appContext, id, "eventLabel");
		}
	}
	
	public static void add_using_dt(String id,String extro){
		if(appContext!=null && counter!=null && id!=null && id!=null && !id.equals("")){
			// The extra text rides inside the time field: id with extro abc is recorded with the
			// value T&str=abc, where T is the current time in seconds, and extro itself becomes
			// the third-party label.
			counter.AddCount(id, System.currentTimeMillis()/1000+"&str="+extro);
			ThirdPartyStat.onEvent(appContext, id, extro);
		}
	}
	
	public static void addTongjiMode(TongjiModeInfo mode){
		if(appContext!=null && counter!=null && mode!=null && mode!=null){
			PLog.out("statlog", "添加统计:"+mode.pid+"--"+mode.mid+"--"+mode.vid+"--"+mode.uid);
			// The query is built from a copy of mode; did falls back to the stored dmid when the
			// mode's did is null or empty.
			TongjiModeInfo item = new TongjiModeInfo(mode);
			StringBuilder buildString = new StringBuilder();
			buildString.append("pid="+(item.pid!=null?item.pid:""));
			buildString.append("&mid="+(item.mid!=null?item.mid:""));//本页面ID
			buildString.append("&rmid="+(rmid!=null?rmid:""));
			buildString.append("&did="+(item.did!=null&&item.did.length()>0?item.did:dmid));
			buildString.append("&uid="+(item.uid!=null?item.uid:""));
			buildString.append("&vid="+(item.vid!=null?item.vid:""));
			buildString.append("&jid="+(item.jid!=null?item.jid:""));
			buildString.append("&rm="+(item.rm!=null?item.rm:""));
			buildString.append("&add_time="+(item.add_time!=null?item.add_time:""));//此时的时间戳
			
			counter.AddCount("", buildString.toString(), "");
			// State is updated only after the send, so this page's mid becomes the rmid of the
			// next call. For example, a page with mid 10 followed by one with mid 20 sends rmid=10
			// for the second. A null mid is later sent as an empty rmid.
			rmid = mode.mid;
			dmid = item.did!=null&&item.did.length()>0?item.did:dmid;
		}
	}
	
	public static void setDMID(String id){
		PLog.out("statlog", "添加统计 DMID:"+id);
		// Null or blank ids are ignored, so an earlier page id is not lost.
		if(id!=null && id.trim().length()>0){
			dmid = id;
		}
	}
	
	public static void setRMID(String id){
		PLog.out("statlog", "添加统计 RMID:"+id);
		if(id!=null && id.trim().length()>0){
			rmid = id;
		}
	}
	
	public static void openMSGPage(String vid){
		String uid = Configure.getLoginUid();
		StringBuffer sb = new StringBuffer(512);
		sb.append("type=open");
		sb.append("&uid=" + URLEncoder.encode(uid));
		sb.append("&vid=" + URLEncoder.encode(vid));
		sb.append("&add_time=" + (System.currentTimeMillis()/1000));
		sb.append("&app_type=" + "yueseller");
		
		// The query is built even before init_TongJi, but it is sent only once the context and
		// counter exist.
		if(appContext!=null && counter!=null){
			counter.openUrl(serverUrl+"?"+sb.toString());
		}
	}
	
	public static void replyMessage(String vid,String time){
		String uid = Configure.getLoginUid();
		StringBuffer sb = new StringBuffer(512);
		sb.append("type=reply");
		sb.append("&uid=" + URLEncoder.encode(uid));
		sb.append("&vid=" + URLEncoder.encode(vid));
		sb.append("&add_time=" + (System.currentTimeMillis()/1000));
		sb.append("&interval_time=" + time);//tt时间间隔
		sb.append("&app_type=" + "yueseller");
		
		if(appContext!=null && counter!=null){
			counter.openUrl(serverUrl+"?"+sb.toString());
		}
	}
}
