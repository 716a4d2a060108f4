/*
 * Keeps chat messages in a SQLite table named msgs, in the file msgs.db under a directory path
 * that every public method takes as an argument. Each call goes through openDatabase, which holds
 * one open connection for the last path used, creates the table if needed and adds any missing
 * columns. Reads pass their cursor to parseCursor, which turns rows into MQTTChatMsg objects and
 * drops unusable ones. An in-memory copy of the full message list for each path lives in
 * sCacheMsgs under lock: getMsgs(dbPath) fills it, exist reads it, and each write sets that path's
 * entry to null so the next read reloads from disk. getChatList builds one ChatListInfo per
 * distinct user from the stored messages.
 */
package com.gardenix.common.mqttchat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardenix.yyseller.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import com.gardenix.common.serverapi.ServiceUtils;
import java.util.Comparator;

public class MQTTChatMsgDb {
	/**
	 * Directory whose database is held in database; together the two let openDatabase reuse one
	 * connection while callers keep passing the same path.
	 */
	private static String cachedPath;
	/**
	 * The only connection this class keeps open; opening a different path closes this one first.
	 */
	private static SQLiteDatabase database;
	
	/**
	 * Entries are TopicMsgs pairs of a path and its message array; an entry whose array is null
	 * means that path must be reloaded. Entries are replaced in place but never removed.
	 */
	public static ArrayList sCacheMsgs = new ArrayList();
	/**
	 * Guards every read and write of sCacheMsgs made inside this class.
	 */
	private static Object lock = new Object();
	
	public static final String MSGSTABLE = "msgs";
	
	public static final String FIELD_MSGID = "msgid";  // 消息id
	public static final String FIELD_TYPE = "type";  // 消息类型
	public static final String FIELD_MEDIATYPE = "mediatype";  // 媒体类型
	public static final String FIELD_MSG = "message";  // 消息内容
	
	public static final String FIELD_USERID = "userid";  // 用户id
	public static final String FIELD_USERNAME = "username";  // 用户昵称
	
	public static final String FIELD_STATUS = "status";  // 消息状态
	public static final String FIELD_IMAGES = "images";  // 图片本地路径
	public static final String FIELD_IMAGEURLS = "imageurls";  // 图片存储路径
	public static final String FIELD_THUMBS = "thumbs";  // 缩略图路径
	public static final String FIELD_SOUNDURLS = "soundurls";  // 语音url
	public static final String FIELD_SOUNDS = "sounds";  // 语音本地路径
	public static final String FIELD_SOUNDLEN = "soundlen";  // 语音信息
	public static final String FIELD_SOUNDSTATUS = "soundstatus";  // 语音文件信息
	
	public static final String FIELD_LINKURL = "linkurl";  // 链接地址
	public static final String FIELD_WIFIURL = "wifiurl";  // wifi地址
	
	public static final String FIELD_CARDSTYLE = "cardstyle";  // 卡片样式
	public static final String FIELD_CARDTITLE = "cardtitle";  // 卡片标题
	public static final String FIELD_CARDTEXT1 = "cardtext1";  // 卡片文本1
	public static final String FIELD_CARDTEXT2 = "cardtext2";  // 卡片文本2
	public static final String FIELD_CARDTEXT3 = "cardtext3";  // 卡片文本3
	
	public static final String FIELD_LON = "lon";  // 经度
	public static final String FIELD_LAT = "lat";  // 纬度
	public static final String FIELD_DATE = "date";  // 日期
	
	/**
	 * File name inside the dbPath directory, and also the name of the bundled asset copied there
	 * when the file does not exist yet.
	 */
	public static final String DBNAME = "msgs.db";
	
	/**
	 * 解析数据库数据
	 * @param cursor
	 * @return
	 */
	private static ArrayList parseCursor(Cursor cursor){
		ArrayList msgList = new ArrayList();
		// Columns are matched by name rather than by position, so any column order works and
		// unknown columns are ignored.
		cursor.moveToFirst();
		int totalCol = cursor.getColumnCount();
		while(!cursor.isAfterLast()){
			MQTTChatMsg msgInfo = new MQTTChatMsg();
			// A sound status of 2 is the default, applied both when the column is absent and when
			// it holds 0.
			msgInfo.soundStatus = 2;
			for(int i = 0; i < totalCol; i ++){
				String columnName = cursor.getColumnName(i);
				if(columnName.equals(FIELD_MSGID)){
					msgInfo.id = cursor.getString(i);
				}else if(columnName.equals(FIELD_TYPE)){
					msgInfo.type = cursor.getInt(i);
				}else if(columnName.equals(FIELD_MEDIATYPE)){
					msgInfo.mediaType = cursor.getString(i);
				}else if(columnName.equals(FIELD_USERID)){
					msgInfo.user.id = cursor.getString(i);
				}else if (columnName.equals(FIELD_USERNAME)) {
					msgInfo.user.name = cursor.getString(i);
				}else if (columnName.equals(FIELD_MSG)) {
					msgInfo.content = cursor.getString(i);
				}else if (columnName.equals(FIELD_THUMBS)) {
					msgInfo.thumb = cursor.getString(i);
				}else if (columnName.equals(FIELD_IMAGES)) {
					msgInfo.image = cursor.getString(i);
				}else if (columnName.equals(FIELD_IMAGEURLS)) {
					msgInfo.imageUrl = cursor.getString(i);
				}else if (columnName.equals(FIELD_SOUNDS)) {
					msgInfo.sound = cursor.getString(i);
				}else if (columnName.equals(FIELD_SOUNDURLS)) {
					msgInfo.soundUrl = cursor.getString(i);
				}else if (columnName.equals(FIELD_SOUNDLEN)) {
					msgInfo.soundLength = cursor.getInt(i);
				}else if (columnName.equals(FIELD_DATE)) {
					msgInfo.time = cursor.getLong(i);
				}else if (columnName.equals(FIELD_STATUS)) {
					msgInfo.status = cursor.getInt(i);
				}else if (columnName.equals(FIELD_SOUNDSTATUS)) {
					msgInfo.soundStatus = cursor.getInt(i);
					if (msgInfo.soundStatus == 0) {
						msgInfo.soundStatus = 2;
					}
				} else if (columnName.equals(FIELD_LINKURL)) {
					msgInfo.url = cursor.getString(i);
				} else if (columnName.equals(FIELD_WIFIURL)) {
					msgInfo.wifiUrl = cursor.getString(i);
				} else if (columnName.equals(FIELD_CARDSTYLE)) {
					msgInfo.cardStyle = cursor.getInt(i);
				} else if (columnName.equals(FIELD_CARDTITLE)) {
					msgInfo.cardTitle = cursor.getString(i);
				} else if (columnName.equals(FIELD_CARDTEXT1)) {
					msgInfo.cardText1 = cursor.getString(i);
				} else if (columnName.equals(FIELD_CARDTEXT2)) {
					msgInfo.cardText2 = cursor.getString(i);
				} else if (columnName.equals(FIELD_CARDTEXT3)) {
					msgInfo.cardText3 = cursor.getString(i);
				} else if (columnName.equals(FIELD_LON)) {
					msgInfo.lon = cursor.getString(i);
				} else if (columnName.equals(FIELD_LAT)) {
					msgInfo.lat = cursor.getString(i);
				}
			}
			// A row is kept only if it has a non-empty user id, a positive date, a media type
			// MQTTChat accepts and, for card messages, a card style MQTTChat accepts; other rows
			// are skipped silently, so the result can be shorter than the cursor.
			if(msgInfo.user.id != null && msgInfo.user.id.length() > 0 && msgInfo.time > 0){
				if (!MQTTChat.isSupportedMediaType(msgInfo.mediaType)) {
					msgInfo = null;
				}
				if (msgInfo != null && msgInfo.mediaType.equals("card")
						&& !MQTTChat.isSupportedCardStyle(msgInfo.cardStyle)) {
					msgInfo = null;
				}
				if (msgInfo != null)
					msgList.add(msgInfo);
			}
			cursor.moveToNext();
		}
		return msgList;
	}
	
	private static MQTTChatMsg[] getCachedMsgs(String path) {
		// Linear search by path. The returned array may be null when the entry was invalidated,
		// which callers treat as a miss; the array itself is returned as stored, not copied.
		synchronized (lock) {
			for (int i = 0; i < sCacheMsgs.size(); i++) {
				TopicMsgs topicMsgs = (TopicMsgs)sCacheMsgs.get(i);
				if (topicMsgs.topic.equals(path)) {
					return topicMsgs.msgs;
				}
			}
		}
		return null;
	}
	
	/**
	 * 单条插入数据
	 * @param msg
	 * @param dbPath (数据库存储路径)
	 * @return
	 */
	public static boolean add(MQTTChatMsg msg, String dbPath){
		// The user id must be non-empty, but the message id is not checked; a null id makes exist
		// return false, so such a message is always inserted.
		if(dbPath == null || msg == null || msg.user.id == null || msg.user.id.length() == 0){
			return false;
		}
		File fp = new File(dbPath);
		// Creates the directory if missing; openDatabase would do the same, so this only lets the
		// method fail early.
		if(!fp.exists() && !fp.mkdirs()){
			return false;
		}
		SQLiteDatabase db = openDatabase(dbPath);
		boolean result = false;
		try {
			if (db != null) {
				ContentValues cv = new ContentValues();
				cv.put(MQTTChatMsgDb.FIELD_MSGID, msg.id);
				cv.put(MQTTChatMsgDb.FIELD_TYPE, msg.type);
				cv.put(MQTTChatMsgDb.FIELD_USERID, msg.user.id);
				cv.put(MQTTChatMsgDb.FIELD_USERNAME, msg.user.name);
				cv.put(MQTTChatMsgDb.FIELD_MEDIATYPE, msg.mediaType);
				cv.put(MQTTChatMsgDb.FIELD_MSG, msg.content);
				cv.put(MQTTChatMsgDb.FIELD_IMAGES, msg.image);
				cv.put(MQTTChatMsgDb.FIELD_IMAGEURLS, msg.imageUrl);
				cv.put(MQTTChatMsgDb.FIELD_SOUNDS, msg.sound);
				cv.put(MQTTChatMsgDb.FIELD_SOUNDURLS, msg.soundUrl);
				cv.put(MQTTChatMsgDb.FIELD_THUMBS, msg.thumb);
				cv.put(MQTTChatMsgDb.FIELD_SOUNDLEN, msg.soundLength);
				cv.put(MQTTChatMsgDb.FIELD_DATE, msg.time);
				cv.put(MQTTChatMsgDb.FIELD_STATUS, msg.status);
				cv.put(MQTTChatMsgDb.FIELD_SOUNDSTATUS, msg.soundStatus);
				cv.put(MQTTChatMsgDb.FIELD_LINKURL, msg.url);
				cv.put(MQTTChatMsgDb.FIELD_WIFIURL, msg.wifiUrl);
				cv.put(MQTTChatMsgDb.FIELD_CARDSTYLE, msg.cardStyle);
				cv.put(MQTTChatMsgDb.FIELD_CARDTITLE, msg.cardTitle);
				cv.put(MQTTChatMsgDb.FIELD_CARDTEXT1, msg.cardText1);
				cv.put(MQTTChatMsgDb.FIELD_CARDTEXT2, msg.cardText2);
				cv.put(MQTTChatMsgDb.FIELD_CARDTEXT3, msg.cardText3);
				cv.put(MQTTChatMsgDb.FIELD_LON, msg.lon);
				cv.put(MQTTChatMsgDb.FIELD_LAT, msg.lat);
				// exist answers from the cached list or from getMsgs(dbPath), which loads at most
				// 1000 rows, so an update happens only when the id is among those rows; otherwise
				// a new row is inserted.
				if (MQTTChatMsgDb.exist(dbPath, msg.id)) {
					String whereClause = MQTTChatMsgDb.FIELD_MSGID + "=?";
					String[] whereArgs = new String[] {msg.id};
					db.update(MQTTChatMsgDb.MSGSTABLE, cv, whereClause, whereArgs);
				} else {
					db.insert(MQTTChatMsgDb.MSGSTABLE, null, cv);
				}
				// Drops the cached list for this path so the next getMsgs(dbPath) or exist sees
				// the written row.
				setMapMsgs(dbPath, null);
				result = true;
			}
		} catch (Exception e) {}
		return result;
	}
	
	/**
	 * 插入多条数据
	 * @param msgs
	 * @param dbPath (数据库存储路径)
	 * @return
	 */
	public static boolean add(MQTTChatMsg[] msgs, String dbPath){
		// Unlike the single-message add, no directory is checked up front; openDatabase creates it
		// and returns null for a null path.
		if (msgs == null || msgs.length == 0) {
			return false;
		}
		
		SQLiteDatabase db = openDatabase(dbPath);
		if(db == null){
			return false;
		}
		// All inserts share one transaction: an exception from execSQL skips
		// setTransactionSuccessful, so endTransaction in the finally block rolls back every row of
		// the batch and the exception reaches the caller.
		db.beginTransaction();
		try {
		for (int i = 0; i < msgs.length; i++) {
			MQTTChatMsg msg = msgs[i];
			// Messages without an id or user id are skipped; the method still returns true even if
			// every element was skipped.
			if (msg == null || msg.id == null || msg.id.length() == 0 || msg.user.id == null || msg.user.id.length() == 0) {
				continue;
			}
			// Null or empty text fields are stored as empty strings, while String.valueOf turns a
			// null media type into the text "null".
			String content = "";
			if (msg.content != null && msg.content.length() > 0) {
				content = msg.content;
			}
			String cardTitle = "";
			if (msg.cardTitle != null && msg.cardTitle.length() > 0) {
				cardTitle = msg.cardTitle;
			}
			String cardText1 = "";
			if (msg.cardText1 != null && msg.cardText1.length() > 0) {
				cardText1 = msg.cardText1;
			}
			String cardText2 = "";
			if (msg.cardText2 != null && msg.cardText2.length() > 0) {
				cardText2 = msg.cardText2;
			}
			String cardText3 = "";
			if (msg.cardText3 != null && msg.cardText3.length() > 0) {
				cardText3 = msg.cardText3;
			}
			// Plain insert with no existence check, so an id already in the table gains a second
			// row; update, or the single-message add, rewrites existing ids instead. The
			// placeholders follow the column list order, which the argument array below must
			// match.
			String sql = "insert into msgs" + " (" + FIELD_MSGID + "," + FIELD_TYPE + "," + FIELD_MEDIATYPE + "," + FIELD_MSG +
					"," + FIELD_USERID + "," + FIELD_THUMBS + "," + FIELD_SOUNDS + "," + FIELD_SOUNDURLS + "," + FIELD_SOUNDLEN +
					"," + FIELD_DATE + "," + FIELD_IMAGES + "," + FIELD_IMAGEURLS + "," + FIELD_STATUS + "," + FIELD_SOUNDSTATUS +
					"," + FIELD_USERNAME + "," + FIELD_CARDSTYLE + "," + FIELD_CARDTITLE + "," + FIELD_CARDTEXT1 + "," + FIELD_CARDTEXT2 + "," + FIELD_CARDTEXT3 +
					"," + FIELD_LON + "," + FIELD_LAT + "," + FIELD_LINKURL + "," + FIELD_WIFIURL + ") values ("
					+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			db.execSQL(sql, new Object[] {
					msg.id,
					msg.type,
					String.valueOf(msg.mediaType),
					content,
					msg.user.id,
					(msg.thumb == null ? "" : msg.thumb),
					(msg.sound == null ? "" : msg.sound),
					(msg.soundUrl == null ? "" : msg.soundUrl),
					msg.soundLength,
					msg.time,
					(msg.image == null ? "" : msg.image),
					(msg.imageUrl == null ? "" : msg.imageUrl),
					msg.status,
					msg.soundStatus,
					(msg.user.name == null ? "" : msg.user.name),
					msg.cardStyle,
					cardTitle,
					cardText1,
					cardText2,
					cardText3,
					(msg.lon == null ? "" : msg.lon),
					(msg.lat == null ? "" : msg.lat),
					(msg.url == null ? "" : msg.url),
					(msg.wifiUrl == null ? "" : msg.wifiUrl)});
			// Invalidation runs once per inserted row, inside the loop and before the transaction
			// commits.
			setMapMsgs(dbPath, null);
		}
		db.setTransactionSuccessful();
		} finally {
		db.endTransaction();
		}
		return true;
	}
	
	/**
	 * 更新多条数据
	 * @param msgs
	 * @param dbPath (数据库存储路径)
	 * @return
	 */
	public static boolean update(MQTTChatMsg[] msgs, String dbPath){
		// Returns false on a null path or an empty array, and creates the directory before opening
		// the database.
		if (dbPath == null || msgs == null || msgs.length == 0) {
			return false;
		}
		
		File fp = new File(dbPath);
		if(!fp.exists() && !fp.mkdirs()){
			return false;
		}
		
		SQLiteDatabase db = openDatabase(dbPath);
		if(db == null){
			return false;
		}
		db.beginTransaction();
		try {
		// Each message rewrites every column of the rows whose msgid equals its id, including
		// msgid itself with the same value; an id with no stored row changes nothing and raises no
		// error.
		for (int i = 0; i < msgs.length; i++) {
			MQTTChatMsg msg = msgs[i];
			if (msg == null || msg.id == null || msg.id.length() == 0 || msg.user.id == null || msg.user.id.length() == 0) {
				continue;
			}
			String content = "";
			if (msg.content != null && msg.content.length() > 0) {
				content = msg.content;
			}
			String cardTitle = "";
			if (msg.cardTitle != null && msg.cardTitle.length() > 0) {
				cardTitle = msg.cardTitle;
			}
			String cardText1 = "";
			if (msg.cardText1 != null && msg.cardText1.length() > 0) {
				cardText1 = msg.cardText1;
			}
			String cardText2 = "";
			if (msg.cardText2 != null && msg.cardText2.length() > 0) {
				cardText2 = msg.cardText2;
			}
			String cardText3 = "";
			if (msg.cardText3 != null && msg.cardText3.length() > 0) {
				cardText3 = msg.cardText3;
			}
			// Null fields are written as empty strings just as in the batch insert, so an update
			// overwrites any column the message leaves null with an empty string.
			String sql = "update " + "msgs" + " set " + FIELD_MSGID + "=?,"
					+ FIELD_TYPE + "=?,"
					+ FIELD_MEDIATYPE + "=?,"
					+ FIELD_MSG + "=?,"
					+ FIELD_USERID + "=?,"
					+ FIELD_THUMBS + "=?,"
					+ FIELD_SOUNDS + "=?,"
					+ FIELD_SOUNDURLS + "=?,"
					+ FIELD_SOUNDLEN + "=?,"
					+ FIELD_DATE + "=?,"
					+ FIELD_IMAGES + "=?,"
					+ FIELD_IMAGEURLS + "=?,"
					+ FIELD_STATUS + "=?,"
					+ FIELD_SOUNDSTATUS + "=?,"
					+ FIELD_USERNAME + "=?,"
					+ FIELD_CARDSTYLE + "=?,"
					+ FIELD_CARDTITLE + "=?,"
					+ FIELD_CARDTEXT1 + "=?,"
					+ FIELD_CARDTEXT2 + "=?,"
					+ FIELD_CARDTEXT3 + "=?,"
					+ FIELD_LON + "=?,"
					+ FIELD_LAT + "=?,"
					+ FIELD_LINKURL + "=?,"
					+ FIELD_WIFIURL + "=?"
					+ " where " + FIELD_MSGID + "=?";
			db.execSQL(sql, new Object[] {
					msg.id,
					msg.type,
					String.valueOf(msg.mediaType),
					content,
					msg.user.id,
					(msg.thumb == null ? "" : msg.thumb),
					(msg.sound == null ? "" : msg.sound),
					(msg.soundUrl == null ? "" : msg.soundUrl),
					msg.soundLength,
					msg.time,
					(msg.image == null ? "" : msg.image),
					(msg.imageUrl == null ? "" : msg.imageUrl),
					msg.status,
					msg.soundStatus,
					(msg.user.name == null ? "" : msg.user.name),
					msg.cardStyle,
					cardTitle,
					cardText1,
					cardText2,
					cardText3,
					(msg.lon == null ? "" : msg.lon),
					(msg.lat == null ? "" : msg.lat),
					(msg.url == null ? "" : msg.url),
					(msg.wifiUrl == null ? "" : msg.wifiUrl),
					msg.id});
		}
		// As in the batch insert, a failing statement rolls back the whole batch and propagates to
		// the caller.
		db.setTransactionSuccessful();
		} finally {
		db.endTransaction();
		}
		// Invalidated once, after the transaction ends; an exception in the loop skips this line.
		setMapMsgs(dbPath, null);
		return true;
	}
	
	/**
	 * 清除消息表
	 * @param dbPath
	 * @return
	 */
	public static boolean clear(String dbPath){
		if(dbPath == null){
			return false;
		}
		
		File fp = new File(dbPath);
		// Unlike add and getMsgs, clear and the delete methods do not create a missing directory;
		// they return false instead.
		if(!fp.exists() || !fp.isDirectory()){
			return false;
		}
		SQLiteDatabase db = openDatabase(dbPath);
		boolean result = false;
		if(db != null){
			try {
				// This empties the table and drops the cached list for the path.
				db.delete("msgs", null, null);
				setMapMsgs(dbPath, null);
				// True is returned whether or not the table held any rows.
				result = true;
			} catch (Exception e) {}
		}
		return result;
	}
	
	/**
	 * 删除单条数据
	 * @param msg
	 * @param dbPath
	 * @return
	 */
	public static boolean delete(MQTTChatMsg msg, String dbPath){
		if(dbPath == null){
			return false;
		}
		
		File fp = new File(dbPath);
		if(msg == null || msg.id == null || !fp.exists() || !fp.isDirectory()){
			return false;
		}
		
		boolean result = false;
		SQLiteDatabase db = openDatabase(dbPath);
		if(db != null){
			try {
				// The match is on msgid only, so every row sharing that id is removed; true is
				// returned even when none matched.
				db.delete("msgs", "msgid=?", new String[]{msg.id});
				setMapMsgs(dbPath, null);
				result = true;
			} catch (Exception e) {}
		}
		return result;
	}
	
	/**
	 * 删除单条数据
	 * @param msgId
	 * @param dbPath
	 * @return
	 */
	public static boolean delete(String msgId, String dbPath){
		if(dbPath == null || msgId == null){
			return false;
		}
		
		File fp = new File(dbPath);
		if(msgId == null || !fp.exists() || !fp.isDirectory()){
			return false;
		}
		
		boolean result = false;
		SQLiteDatabase db = openDatabase(dbPath);
		if(db != null){
			try {
				// Same as the message overload, but keyed by the id string alone.
				db.delete("msgs", "msgid=?", new String[]{msgId});
				setMapMsgs(dbPath, null);
				result = true;
			} catch (Exception e) {}
		}
		return result;
	}
	
	/**
	 * 删除指定用户的全部消息
	 * @param userId
	 * @param dbPath
	 * @return
	 */
	public static boolean deleteByUserId(String userId, String dbPath){
		if(dbPath == null || userId == null){
			return false;
		}
		
		File fp = new File(dbPath);
		if(userId == null || !fp.exists() || !fp.isDirectory()){
			return false;
		}
		
		boolean result = false;
		SQLiteDatabase db = openDatabase(dbPath);
		if(db != null){
			try {
				// Removes the whole conversation with that user and drops the cached list for the
				// path.
				db.delete("msgs", "userid=?", new String[]{userId});
				setMapMsgs(dbPath, null);
				result = true;
			} catch (Exception e) {}
		}
		return result;
	}
	
	/**
	 * 查找是否存在指定消息
	 * @param dbPath
	 * @param msgId
	 * @return
	 */
	public static boolean exist(String dbPath, String msgId){
		// A null id yields false. The scan reads the cached array when present; otherwise
		// getMsgs(dbPath) loads and caches up to 1000 rows first, so ids outside those rows are
		// reported as absent.
		if(msgId != null){
			MQTTChatMsg[] msgs = getCachedMsgs(dbPath);
			if (msgs == null) {
				msgs = getMsgs(dbPath);
			}
			if (msgs != null) {
				for (int i = 0; i < msgs.length; i++) {
					if (msgs[i].id != null && msgs[i].id.equals(msgId))
						return true;
				}
				return false;
			}
		}
		return false;
	}
	
	/**
	 * 获取所有文本卡片
	 * @param dbPath
	 * @param user1_id
	 * @return
	 */
	public static MQTTChatMsg[] getCards(String dbPath, String user1_id){
		if(dbPath == null){
			return null;
		}
		File fp = new File(dbPath);
		if(!fp.exists() && !fp.mkdirs()){
			return null;
		}
		SQLiteDatabase db = openDatabase(dbPath);
		if(db != null){
			try {
				Cursor cursor = null;
				String selection = null;
				String[] selectionArgs = null;
				// With a user id the query returns that user's card messages; with null there is
				// no filter, so every row of any media type comes back. Rows still pass through
				// parseCursor's filters.
				if (user1_id != null) {
					selection = FIELD_USERID + "=? AND " + FIELD_MEDIATYPE + "=?";
					selectionArgs = new String[]{user1_id, "card"};
				}
				cursor = db.query(MQTTChatMsgDb.MSGSTABLE, null, selection, selectionArgs, null, null, null, null);
				if(cursor != null){
					ArrayList msgList = parseCursor(cursor);
					cursor.close();
					// An empty result gives null rather than an empty array, as in getMsgs.
					if(msgList.size() > 0){
						return (MQTTChatMsg[])msgList.toArray(new MQTTChatMsg[msgList.size()]);
					}
				}
			}catch (Exception e) {}
		}
		return null;
	}
	
	/**
	 * 获取最新消息用户列表
	 * @param dbPath
	 * @return
	 */
	public static ChatListInfo[] getChatList(String dbPath){
		SQLiteDatabase db = openDatabase(dbPath);
		try{
			if(db != null){
				Cursor cursor = null;
				ArrayList chatListInfos = new ArrayList();
				// One entry per distinct user id stored in msgs, in whatever order SQLite returns
				// them.
				String sql = "select distinct userid from msgs";
				cursor = db.rawQuery(sql, null);
				if (cursor != null) {
					cursor.moveToFirst();
					while(!cursor.isAfterLast()){
						ChatListInfo chatListInfo = new ChatListInfo();
						chatListInfo.user = new MQTTChatUser();
						chatListInfo.user.id = cursor.getString(0);
						// The user object is filled in place by User.getUserInfo, starting from
						// the id read here.
						User.getUserInfo(chatListInfo.user, false);
						if (chatListInfo.user != null)
							chatListInfos.add(chatListInfo);
						cursor.moveToNext();
					}
					cursor.close();
				}
				for (int i = 0; i < chatListInfos.size(); i++) {
					ChatListInfo chatListInfo = (ChatListInfo)chatListInfos.get(i);
					// Start 0 with count 100 returns at most the last 100 rows for this user in
					// query order; for a user with 150 rows the limit becomes "50,100".
					MQTTChatMsg[] msgs = getMsgs(dbPath, chatListInfo.user.id, 0, 100);
					if (msgs != null) {
						for (int j = 0; j < msgs.length; j++) {
							MQTTChatMsg msg = msgs[j];
							// Messages with status 3 add to unreadMsgCount, and the final element
							// of the array becomes lastMsg.
							if (msg.status == 3) {
								chatListInfo.unreadMsgCount ++;
							}
							if (j == msgs.length - 1) {
								chatListInfo.lastMsg = msg;
							}
						}
					} else {
						// Users whose rows are all filtered out by parseCursor are dropped;
						// decrementing i makes the loop revisit the index that now holds the next
						// entry.
						chatListInfos.remove(i);
						i --;
					}
				}
				ChatListInfo[] sortedChatListInfos = (ChatListInfo[])chatListInfos.toArray(new ChatListInfo[chatListInfos.size()]);
				// Ordering comes from ChatListInfoComparator, not from the compare method of
				// ChatListInfo below.
				Arrays.sort(sortedChatListInfos, new ChatListInfoComparator());
				return sortedChatListInfos;
			}
		} catch (Exception e) {}
		return null;
	}
	
	/**
	 * 返回消息总数
	 * @param dbPath
	 * @return
	 */
	public static int getMsgCount(String dbPath){
		// A null user id counts every row in the table.
		return getMsgCount(dbPath, null);
	}
	
	/**
	 * 返回消息总数
	 * @param dbPath (所有消息)
	 * @param userId (与指定好友聊天消息)
	 * @return
	 */
	public static int getMsgCount(String dbPath, String userId){
		SQLiteDatabase db = openDatabase(dbPath);
		try{
			if(db != null){
				Cursor cursor = null;
				if (userId != null) {
					cursor = db.rawQuery("select count(*) from msgs where userid=?", new String[]{userId});
				} else {
					cursor = db.rawQuery("select count(*) from msgs", null);
				}
				if(cursor != null){
					cursor.moveToFirst();
					// count(*) returns a single row, so column 0 after moveToFirst holds the
					// total. The count includes rows parseCursor would drop, so it can exceed the
					// length of the arrays getMsgs returns; any exception yields 0.
					int msgCount = cursor.getInt(0);
					cursor.close();
					return msgCount;
				}
			}
		} catch (Exception e) {}
		return 0;
	}
	
	/**
	 * 获取全部消息
	 * @param dbPath
	 * @return
	 */
	public static MQTTChatMsg[] getMsgs(String dbPath){
		if(dbPath == null){
			return null;
		}
		File fp = new File(dbPath);
		if(!fp.exists() && !fp.mkdirs()){
			return null;
		}
		// The lock is held across the database load, so concurrent callers for the same path wait
		// and then read the freshly cached array instead of loading it twice.
		synchronized (lock) {
			MQTTChatMsg[] msgs = getCachedMsgs(dbPath);
			if (msgs != null) {
				return msgs;
			}
			// Loads up to the last 1000 rows of the whole table through the paged overload; a null
			// result is not cached, so every later call queries again.
			msgs = getMsgs(dbPath, null, 0, 1000);
			if(msgs != null){
				setMapMsgs(dbPath, msgs);
			}
			return msgs;
		}
	}

	/**
	 * 获取指定范围聊天内容
	 * @param dbPath (数据库路径)
	 * @param user1_id (好友id)
	 * @param start_index (开始索引)
	 * @param msg_count (消息数)
	 * @return
	 */
	public static MQTTChatMsg[] getMsgs(String dbPath, String user1_id, int start_index, int msg_count){
		if(dbPath == null){
			return null;
		}
		File fp = new File(dbPath);
		if(!fp.exists() && !fp.mkdirs()){
			return null;
		}
		SQLiteDatabase db = openDatabase(dbPath);
		if(db != null){
			try {
				Cursor cursor = null;
				String whereClause = null, limitClause = null;
				int cursorCount = 0;
				String[] whereArgs = null;
				
				// A null user id leaves the query unfiltered across all users.
				if (user1_id != null) {
					whereClause = FIELD_USERID + "=?";
					whereArgs = new String[]{user1_id};
				}

				// The total row count drives the paging: start_index counts back from the end of
				// the query's row order rather than from its first row.
				if (whereClause != null) {
					cursor = db.rawQuery("select count(*) from msgs where " + whereClause, whereArgs);
				} else {
					cursor = db.rawQuery("select count(*) from msgs", null);
				}

				if (cursor != null) {
					cursor.moveToFirst();
					cursorCount = cursor.getInt(0);
					cursor.close();
				}
				if (cursorCount == 0)
					return null;
				// Worked cases: 25 rows, start 0, count 10 gives sindex 15 and limit "15,10"; 25
				// rows, start 20, count 10 gives sindex -5, so msg_count shrinks to 5 and the
				// limit is "0,5". start_index -1 or a non-positive count skips paging and uses a
				// plain limit of 1000.
				if (!(start_index == -1 || msg_count <= 0 || cursorCount <= 0)) {
					int sindex = cursorCount - msg_count - start_index;
					int offset = 0;
					if (sindex < 0) {
						msg_count += sindex;
						if (msg_count < 0) {
							msg_count = 0;
						}
					} else {
						offset = sindex;
					}
					limitClause = (new StringBuilder()).append(offset).append(",").append(msg_count).toString();
				} else {
					limitClause = "1000";
				}
				// Reached when paging has run past the first row, e.g. 25 rows with start 30 and
				// count 10 gives sindex -15 and a clamped count of 0, or when msg_count was passed
				// as 0; a negative count falls through to the 1000 limit.
				if (msg_count == 0) {
					return null;
				}
				// No ORDER BY is given, so offsets refer to whatever row order SQLite returns for
				// the table.
				cursor = db.query(MQTTChatMsgDb.MSGSTABLE, null, whereClause, whereArgs, null, null, null, limitClause);
				if(cursor != null){
					ArrayList msgList = parseCursor(cursor);
					cursor.close();
					if(msgList.size() > 0){
						return (MQTTChatMsg[])msgList.toArray(new MQTTChatMsg[msgList.size()]);
					}
				}
			}catch (Exception e) {}
		}
		return null;
	}
	
	/**
	 * 数组转字符串
	 * @param arrs
	 * @return 以,分割的String
	 */
	public static String stringArrayToString(String[] arrs){
		// Joins with commas and no trailing separator, e.g. {"a","b"} gives "a,b"; a null element
		// appears as the text "null", and a null array gives an empty string.
		if(arrs != null){
			String result = "";
			for(int i = 0; i < arrs.length; i ++){
				if(i > 0){
					result += ",";
				}
				result += arrs[i];
			}
			return result;
		}
		return "";
	}
	
	public static void setMapMsgs(String topic, MQTTChatMsg[] msgs) {
		// Replaces the array of an existing entry for the topic or appends a new entry; passing
		// null keeps the entry but marks it for reload. Calls in this class always pass the
		// database directory path as the topic.
		synchronized (lock) {
			boolean foundTopic = false;
			for (int i = 0; i < sCacheMsgs.size(); i++) {
				TopicMsgs topicMsgs = (TopicMsgs)sCacheMsgs.get(i);
				if (topicMsgs.topic.equals(topic)) {
					topicMsgs.msgs = msgs;
					foundTopic = true;
					break;
				}
			}
			if (!foundTopic) {
				sCacheMsgs.add(new TopicMsgs(topic, msgs));
			}
		}
	}
	
	private static SQLiteDatabase openDatabase(String path){
		if(path == null){
			return null;
		}
		File fp = new File(path);
		// Creates the directory chain if needed; a path that cannot be created yields null, which
		// callers turn into false, null or 0.
		if(!fp.exists() && !fp.mkdirs()){
			return null;
		}
		// Fast path: the same path with an existing handle returns the cached connection without
		// any schema checks.
		if(cachedPath != null && cachedPath.equals(path) && database != null){
			return database;
		}
		try{
			// Switching to a new path closes the previous connection, so only one database is open
			// at a time.
			if(database != null && database.isOpen()){
				database.close();
			}
			database = null;
			
			File fp2 = new File(path + "/" + DBNAME);
			// A missing database file is seeded from the bundled asset of the same name; if that
			// copy fails the error is ignored, and the open below proceeds with whatever file
			// exists or creates a new one.
			if(!fp2.exists()){
				try {
					InputStream myInput = Main.getInstance_2().getContext().getAssets().open(DBNAME);
					FileOutputStream myOutput = new FileOutputStream(fp2);
					byte data[] = new byte[1024 * 10];
					int count = 0;
					while ((count = myInput.read(data)) > 0) {
						myOutput.write(data, 0, count);
					}
					myInput.close();
					myOutput.close();
				} catch (Exception e) {}
			}
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path + "/" + DBNAME, null);
			// Creates the table only when absent; a table from the asset or an earlier run keeps
			// its columns, which the checks below extend.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + MSGSTABLE + "(" 
					+ FIELD_MSGID + " varchar, "
					+ FIELD_TYPE + " integer, "
					+ FIELD_MEDIATYPE + " varchar, " 
					+ FIELD_MSG + " varchar, " 
					+ FIELD_USERID + " varchar, " 
					+ FIELD_THUMBS + " varchar, " 
					+ FIELD_SOUNDS + " varchar, "
					+ FIELD_SOUNDURLS + " varchar, "
					+ FIELD_SOUNDLEN + " integer, " 
					+ FIELD_DATE + " integer, " 
					+ FIELD_IMAGES + " varchar, "
					+ FIELD_IMAGEURLS + " varchar, "
					+ FIELD_STATUS + " integer, " 
					+ FIELD_SOUNDSTATUS + " integer, " 
					+ FIELD_USERNAME + " varchar, " 
					+ FIELD_CARDSTYLE + " integer, "
					+ FIELD_CARDTITLE + " varchar, "
					+ FIELD_CARDTEXT1 + " varchar, "
					+ FIELD_CARDTEXT2 + " varchar, "
					+ FIELD_CARDTEXT3 + " varchar, "
					+ FIELD_LON + " varchar, " 
					+ FIELD_LAT + " varchar, " 
					+ FIELD_LINKURL + " varchar, " 
					+ FIELD_WIFIURL + " varchar)");
			if(db != null){
				// This query serves only to learn the current column names, which are then joined
				// into one comma-separated string.
				Cursor cursor = db.query(MSGSTABLE, null, null, null, null, null, null);
				String[] columnNames = cursor.getColumnNames();
				cursor.close();
				String fieldNames = "";
				if(columnNames != null){
					for(int i = 0; i < columnNames.length; i ++){
						fieldNames += columnNames[i] + ",";
					}
				}
				// Each check is a substring test on that joined string rather than an exact column
				// comparison, and adds the column with ALTER TABLE when the text is not found;
				// existing rows get NULL in the new column.
				if (!fieldNames.contains(FIELD_MSGID))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_MSGID + " varchar");
				if (!fieldNames.contains(FIELD_TYPE))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_TYPE + " integer");
				if (!fieldNames.contains(FIELD_MEDIATYPE))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_MEDIATYPE + " varchar");
				if (!fieldNames.contains(FIELD_MSG))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_MSG + " varchar");
				if (!fieldNames.contains(FIELD_USERID))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_USERID + " varchar");
				if (!fieldNames.contains(FIELD_THUMBS))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_THUMBS + " varchar");
				if (!fieldNames.contains(FIELD_SOUNDS))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_SOUNDS + " varchar");
				if (!fieldNames.contains(FIELD_SOUNDURLS))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_SOUNDURLS + " varchar");
				if (!fieldNames.contains(FIELD_SOUNDLEN))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_SOUNDLEN + " integer");
				if (!fieldNames.contains(FIELD_DATE))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_DATE + " integer");
				if (!fieldNames.contains(FIELD_IMAGES))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_IMAGES + " varchar");
				if (!fieldNames.contains(FIELD_IMAGEURLS))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_IMAGEURLS + " varchar");
				if (!fieldNames.contains(FIELD_STATUS))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_STATUS + " integer");
				if (!fieldNames.contains(FIELD_SOUNDSTATUS))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_SOUNDSTATUS + " integer");
				if (!fieldNames.contains(FIELD_USERNAME))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_USERNAME + " varchar");
				if (!fieldNames.contains(FIELD_CARDSTYLE))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_CARDSTYLE + " integer");
				if (!fieldNames.contains(FIELD_CARDTITLE))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_CARDTITLE + " varchar");
				if (!fieldNames.contains(FIELD_CARDTEXT1))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_CARDTEXT1 + " varchar");
				if (!fieldNames.contains(FIELD_CARDTEXT2))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_CARDTEXT2 + " varchar");
				if (!fieldNames.contains(FIELD_CARDTEXT3))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_CARDTEXT3 + " varchar");
				if (!fieldNames.contains(FIELD_LON))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_LON + " varchar");
				if (!fieldNames.contains(FIELD_LAT))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_LAT + " varchar");
				if (!fieldNames.contains(FIELD_LINKURL))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_LINKURL + " varchar");
				if (!fieldNames.contains(FIELD_WIFIURL))
					db.execSQL("ALTER TABLE " + MSGSTABLE + " ADD " + FIELD_WIFIURL + " varchar");
				
				// The handle and path are cached only after every schema step succeeds; an
				// exception anywhere in this block prints its message and returns null, leaving
				// database null.
				database = db;
				cachedPath = path;
				return db;
			}
		}catch(Exception e){
			System.out.println("" + e.getMessage());
		}
		return null;
	}

	/**
	 * One row of the chat list: a user, their last kept message and unread count, plus
	 * pending-message info from ServiceUtils that this class does not set.
	 */
	public static class ChatListInfo implements Comparator<ChatListInfo>
	{
	  public MQTTChatMsg lastMsg;
	  public MQTTChatUser user;
	  public int unreadMsgCount = 0;
	  public ServiceUtils.PendingMsgInfo mPendingMsgInfo;

	  @Override
	public int compare(ChatListInfo lhs, ChatListInfo rhs)
	  {
	    // Orders by lastMsg.time descending, newest first; a missing side, a missing last message
	    // or equal times compare as equal.
	    if ((rhs == null) || (lhs == null) || (lhs.lastMsg == null) || (rhs.lastMsg == null) || (lhs.lastMsg.time == rhs.lastMsg.time))
	      return 0;
	    else if (lhs.lastMsg.time > rhs.lastMsg.time)
	      return -1;
	    return 1;
	  }
	}
}
