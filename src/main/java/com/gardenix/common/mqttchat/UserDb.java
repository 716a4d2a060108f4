/*
 * Static store of chat user profiles in a SQLite table on external storage, with an in-memory list
 * cache. openDatabase opens or reuses one shared connection and adds any missing columns, so older
 * files are upgraded in place. add, clear and delete write through it and reset sUsers, and the
 * next getUsers rebuilds that list from the table. exist and getUser search the list, and getUser
 * also remembers its last match.
 */
package com.gardenix.common.mqttchat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardenix.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UserDb {
	/**
	 * Single shared connection; openDatabase closes it before opening a different path.
	 */
	static private SQLiteDatabase db = null;
	
	final public static String DBNAME = "users.db";
	final public static String DBPATH = "/YYSeller/appdata/user";
	final public static String TABLE = "users";
	final public static String FIELD_USERID = "userid";
	final public static String FIELD_USERICON = "usericon";
	final public static String FIELD_USERNAME = "username";
	final public static String FIELD_SELLERICON = "sellericon";
	final public static String FIELD_SELLERNAME = "sellername";
	final public static String FIELD_USERINFOURL = "userinfourl";
	final public static String FIELD_USERINFOWIFIURL = "userinfowifiurl";
	final public static String FIELD_GRADE = "grade";
	final public static String FIELD_ADDR = "addr";
	final public static String FIELD_EXTRAS = "extras";
	
	/**
	 * Path of the last successful open; together with db it decides whether the connection can be
	 * reused.
	 */
	private static String currentPath;
	
	/**
	 * Treats path as a directory, creating it if missing, and opens DBNAME inside it. Returns null
	 * for a null path, a failed mkdirs or any exception; by then the previous connection is
	 * already closed and db is null.
	 */
	private static SQLiteDatabase openDatabase(String path){
		if(path == null)
			return null;
		File file = new File(path);
		if(!file.exists()){
			if(!file.mkdirs()){
				return null;
			}
		}
		// Same path with a live connection: reuse it without checking the columns again.
		if(currentPath != null && currentPath.equals(path) && db != null)
			return db;
		SQLiteDatabase sdb = null;
		try {
			if(db != null && db.isOpen())
				db.close();
			db = null;
			sdb = SQLiteDatabase.openOrCreateDatabase(path+"/"+DBNAME, null);
			sdb.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE+"("+FIELD_USERID+" varchar)");
			if(sdb != null){
				Cursor cursor = sdb.query(TABLE, null, null, null, null, null, null);
				String columnNames[] = cursor.getColumnNames();
				cursor.close();
				// Column names are joined with commas and matched by substring. For a newly
				// created table the text is "userid,", so every other column gets added below.
				String allColumns = "";
				if(columnNames != null){
					for(int i = 0; i < columnNames.length; i++){
						allColumns += columnNames[i]+",";
					}
				}
				if(!allColumns.contains(FIELD_USERID))
					sdb.execSQL("ALTER TABLE "+TABLE+" ADD "+FIELD_USERID+" varchar");
				
				if(!allColumns.contains(FIELD_USERICON))
					sdb.execSQL("ALTER TABLE "+TABLE+" ADD "+FIELD_USERICON+" varchar");
				
				if(!allColumns.contains(FIELD_USERNAME))
					sdb.execSQL("ALTER TABLE "+TABLE+" ADD "+FIELD_USERNAME+" varchar");
				
				if(!allColumns.contains(FIELD_SELLERICON))
					sdb.execSQL("ALTER TABLE "+TABLE+" ADD "+FIELD_SELLERICON+" varchar");
				
				if(!allColumns.contains(FIELD_SELLERNAME))
					sdb.execSQL("ALTER TABLE "+TABLE+" ADD "+FIELD_SELLERNAME+" varchar");
				
				if(!allColumns.contains(FIELD_USERINFOURL))
					sdb.execSQL("ALTER TABLE "+TABLE+" ADD "+FIELD_USERINFOURL+" varchar");
				
				if(!allColumns.contains(FIELD_USERINFOWIFIURL))
					sdb.execSQL("ALTER TABLE "+TABLE+" ADD "+FIELD_USERINFOWIFIURL+" varchar");
				
				// grade is the only integer column; getUsers reads it with getInt.
				if(!allColumns.contains(FIELD_GRADE))
					sdb.execSQL("ALTER TABLE "+TABLE+" ADD "+FIELD_GRADE+" integer");
				
				if(!allColumns.contains(FIELD_ADDR))
					sdb.execSQL("ALTER TABLE "+TABLE+" ADD "+FIELD_ADDR+" varchar");
				
				if(!allColumns.contains(FIELD_EXTRAS))
					sdb.execSQL("ALTER TABLE "+TABLE+" ADD "+FIELD_EXTRAS+" varchar");				
			}
			db = sdb;
			currentPath = path;
		} catch (Exception e) {
			// db文件创建失败 sd卡access失败
			System.out.println(""+e.getMessage());
			return null;
		}	
		return sdb;		
	}
	
	// 以 "&sep1&" 分隔键值, "&sep2&" 分隔条目
	private static String encodeExtras(MQTTChatUser user){
		// Each pair with a non-null key and value becomes key&sep1&value&sep2&. For example, {a=1}
		// gives a&sep1&1&sep2&, and pairs follow the map's iteration order.
		String s = "";
		if(user.extras.size() > 0){
			Set set = user.extras.entrySet();
			Iterator iterator = set.iterator();
	        
	        while(iterator.hasNext()){
	        	Map.Entry mapentry = (Map.Entry) iterator.next();
	        	String k = (String) mapentry.getKey();
	        	String v = (String) mapentry.getValue();
	        	if(k == null || v == null)
	        		continue;
	        	s += k+"&sep1&"+v+"&sep2&";
	        }
		}
		return s;
	}
	
	/**
	 * Reverses encodeExtras into user.extras. A value that itself contains &sep1& keeps only the
	 * part before that marker. Entries without the marker are dropped, and null or empty input
	 * adds nothing.
	 */
	private static void decodeExtras(MQTTChatUser user, String s){
		if(s == null || s.length() <= 0)
			return;
		String separate[] = s.split("&sep2&");
		if(separate.length > 0){
			for(int i = 0; i < separate.length; i++){
				String value[] = separate[i].split("&sep1&");				
				if(value.length > 1)
					user.extras.put(value[0], value[1]);
			}
		}
	}
	
	/**
	 * Last match from getUser, trusted only while sUsers is non-null, so clearing sUsers also
	 * invalidates it.
	 */
	static private MQTTChatUser cachedUser;
	/**
	 * Users with a non-empty id, filled by getUsers and set to null by every write so that the
	 * next read queries the table again.
	 */
	public static ArrayList sUsers = null;
	
	public static boolean add(MQTTChatUser user){
		if(user == null || user.id == null || user.id.length() == 0)
			return false;
		// openDatabase takes this as its directory, so every method must build the same path to
		// reach the same file.
		String path = Utils.getSdcardPath() + DBPATH + "/" + DBNAME;
		File file = new File(path);
		if(!file.exists()){
			if(!file.mkdirs()){
				return false;
			}
		}
		SQLiteDatabase db = openDatabase(path);
		if(db != null){
			try{
				String extras = "";
				if(user.extras.size() > 0){
					extras = encodeExtras(user);					
				}
				
				ContentValues contentValues = new ContentValues();
				contentValues.put(FIELD_USERID, user.id);
				contentValues.put(FIELD_USERNAME, user.name);
				contentValues.put(FIELD_SELLERNAME, user.sellerName);
				contentValues.put(FIELD_USERICON, user.icon);
				contentValues.put(FIELD_SELLERICON, user.sellerIcon);
				contentValues.put(FIELD_USERINFOURL, user.userInfoUrl);
				contentValues.put(FIELD_USERINFOWIFIURL, user.userInfoWifiUrl);
				contentValues.put(FIELD_GRADE, user.grade);
				contentValues.put(FIELD_ADDR, user.addr);
				contentValues.put(FIELD_EXTRAS, extras);
					  
				// The existence check goes through getUsers, which may load the whole table before
				// the write.
				if(!exist(user.id)){
					 db.insert(TABLE, null, contentValues);
				}else{
					db.update(TABLE, contentValues, FIELD_USERID+"=?", new String[]{user.id});
				}
				sUsers = null;
				return true;
			}catch(Exception e){
				
			}
		}
		return false;		
	}
	
	
	/**
	 * Deletes every row and drops the cache; returns false if the database can't be opened or the
	 * delete throws.
	 */
	public static boolean clear(){	
		String path = Utils.getSdcardPath() + DBPATH + "/" + DBNAME;
		File file = new File(path);
		if(!file.exists()){
			if(!file.mkdirs()){
				return false;
			}
		}
		SQLiteDatabase db = openDatabase(path);
		if(db != null){
			try{
				db.delete(TABLE, null, null);
				sUsers = null;
				return true;
			}catch(Exception e){
				
			}
		}
		return false;
	}
	
	/**
	 * Removes the row with this id; an id that isn't stored still returns true.
	 */
	public static boolean delete(String id){
		String path = Utils.getSdcardPath() + DBPATH + "/" + DBNAME;
		File file = new File(path);
		if(!file.exists()){
			if(!file.mkdirs()){
				return false;
			}
		}
		SQLiteDatabase db = openDatabase(path);
		if(db != null){
			try{
				db.delete(TABLE, "userid=?", new String[]{id});
				sUsers = null;
				return true;
			}catch(Exception e){
				
			}
		}
		return false;
	}
	
	public static boolean exist(String id){
		if(id == null)
			return false;
		MQTTChatUser[] users = getUsers();
		if(users != null){
			for(int i = 0; i < users.length; i++){
				if(users[i].id == null)
					continue;
				if(users[i].id.equals(id))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns cachedUser when its id matches and the cache is live; otherwise it scans getUsers
	 * and remembers the hit. After add resets sUsers, looking up the same id rereads the table.
	 */
	public static MQTTChatUser getUser(String id){
		if(id == null)
			return null;
		MQTTChatUser user = null; 
		if(sUsers != null && cachedUser != null && cachedUser.id != null && cachedUser.id.equals(id)){
			user = cachedUser;
			return user;
		}else{
			MQTTChatUser[] users = getUsers();
			if(users != null){
				for(int i = 0; i < users.length; i++){
					if(users[i].id != null && users[i].id.equals(id)){
						user = users[i];
						cachedUser = user;
						return user;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns an array copy of sUsers when it is cached. Otherwise it maps each row's columns to
	 * fields by name and keeps rows with a non-empty id. An empty table or any exception returns
	 * null.
	 */
	public static MQTTChatUser[] getUsers(){
		MQTTChatUser users[] = null;
		if(sUsers != null){
			users = (MQTTChatUser[]) sUsers.toArray(new MQTTChatUser[sUsers.size()]);
		}else{
			String path = Utils.getSdcardPath() + DBPATH+ "/" + DBNAME;
			File file = new File(path);
			if(!file.exists()){
				if(!file.mkdirs()){
					return null;
				}
			}
			SQLiteDatabase db = openDatabase(path);
			if(db != null){
				try{
					ArrayList temp = new ArrayList();
					Cursor cursor = db.query(TABLE, null, null, null, null, null, null);
					cursor.moveToFirst();
					int columnCount = cursor.getColumnCount();
					while(!cursor.isAfterLast()){
						MQTTChatUser user = new MQTTChatUser();
						for(int i = 0; i < columnCount; i++){
							String columnName = cursor.getColumnName(i);
							if(columnName.equals(FIELD_USERID))
								user.id = cursor.getString(i);
							else if(columnName.equals(FIELD_USERICON))
								user.icon = cursor.getString(i);
							else if(columnName.equals(FIELD_SELLERICON))
								user.sellerIcon = cursor.getString(i);
							else if(columnName.equals(FIELD_USERNAME))
								user.name = cursor.getString(i);
							else if(columnName.equals(FIELD_SELLERNAME))
								user.sellerName = cursor.getString(i);
							else if(columnName.equals(FIELD_USERINFOURL))
								user.userInfoUrl = cursor.getString(i);
							else if(columnName.equals(FIELD_USERINFOWIFIURL))
								user.userInfoWifiUrl = cursor.getString(i);
							else if(columnName.equals(FIELD_GRADE))
								user.grade = cursor.getInt(i);
							else if(columnName.equals(FIELD_ADDR))
								user.addr = cursor.getString(i);
							else if(columnName.equals(FIELD_EXTRAS)){
								decodeExtras(user, cursor.getString(i));
							}
								
						}
						if(user.id != null && user.id.length() > 0)
							temp.add(user);
						cursor.moveToNext();
					}
					cursor.close();
					// sUsers is filled only when the table has rows, so an empty table is queried
					// again on every call.
					if(temp.size() > 0){
						users = (MQTTChatUser[]) temp.toArray(new MQTTChatUser[temp.size()]);
						sUsers = temp;
					}					
				}catch(Exception e){
					return null;
				}					
			}
		}
		return users;
	}
	
	/**
	 * Joins with commas and no trailing comma: {"a","b"} gives "a,b". A null or empty array gives
	 * "", and null elements appear as "null".
	 */
	public static String stringArrayToString(String[] ss){
		String allargsString = "";
		if(ss != null){
			for(int i = 0; i < ss.length; i++){
				if(i > 0)
					allargsString += ",";
				allargsString += ss[i];
			}
		}
		return allargsString;
	}
}
