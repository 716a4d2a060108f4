/*
 * Stores two friend lists, the yue and follow tables, in a SQLite file named friend_list.db under
 * a directory the caller gives. One static connection is kept and reused while callers pass the
 * same directory; a different directory closes it, then opens that directory's file and creates or
 * widens both tables. Each add method replaces a table's whole content in one transaction. Each
 * get method reads every row back into SortItemInfo objects and drops rows with an empty id.
 * Follow reads are also kept per directory in followCache, and a follow write clears that entry.
 */
package com.gardenix.common.chat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserDbUtils {
    /**
     * File name joined to the caller's directory with a slash to form the database path.
     */
    public static final String DBNAME = "friend_list.db";
    /**
     * Shared connection used by every method; it is replaced when a different directory is asked
     * for.
     */
    private static SQLiteDatabase database;
    /**
     * Directory the shared connection was opened for. It is compared by string equality, so "a/b"
     * and "a/b/" count as different directories and cause a reopen.
     */
    private static String dbPath;
    /**
     * Column names for the yue table; the follow table below uses the same five names.
     */
    public static final String TABLE_YUE = "yue";
    public static final String FIELD_YUE_USERID = "userid";
    public static final String FIELD_YUE_USERNAME = "username";
    public static final String FIELD_YUE_MSGINFO = "info";
    public static final String FIELD_YUE_ICONURLS = "iconurls";
    public static final String FIELD_YUE_ROLE = "role";

    public final static String TABLE_FOLLOW = "follow";
    public static final String FIELD_FOLLOW_USERID = "userid";
    public static final String FIELD_FOLLOW_USERNAME = "username";
    public static final String FIELD_FOLLOW_MSGINFO = "info";
    public static final String FIELD_FOLLOW_ICONURLS = "iconurls";
    public static final String FIELD_FOLLOW_ROLE = "role";

    /**
     * Maps a directory string to the last list read from its follow table; getFollowUserList fills
     * it and addFollowUserList drops the entry.
     */
    private static HashMap followCache = new HashMap();


    /**
     * Returns the connection for dbDir and creates the directory if needed. It returns null for a
     * null directory, a directory that cannot be made, or any failure while opening or preparing
     * the file.
     */
    private static SQLiteDatabase getDatabase(String dbDir) {
        if (null == dbDir) {
            return null;
        }

        File dir = new File(dbDir);
        if (!dir.exists() && !dir.mkdirs()) {
            //try create dir.
            return null;
        }

        SQLiteDatabase db = null;
        // Same directory and an existing connection return it without reopening.
        if (dbPath != null && dbPath.equals(dbDir) && database != null) {
            return database;
        }

        try {
            // The old connection is closed and cleared first, so if opening the new file fails the
            // shared field stays null instead of pointing at the closed connection.
            if (database != null && database.isOpen()) {
                database.close();
            }
            database = null;
            db =  SQLiteDatabase.openOrCreateDatabase(dbDir + "/" + DBNAME, null);
            // Tables are created or widened before the connection is stored, so a file that fails
            // this step is never returned.
            createTables(db);
            if (null != db) {
                database = db;
                dbPath = dbDir;
            }
        } catch (Exception e) {
            // Failures are printed and reported as null, and every caller shown skips its work on
            // null.
            System.out.println("" + e.getMessage());
            return null;
        }
        return database;
    }

    /**
     * Reads every row, starting from the cursor's first row, and matches columns by name, so
     * column order does not matter. Unknown columns are ignored, and rows with a null or empty id
     * are dropped. An empty cursor gives an empty list.
     */
    private static ArrayList parseYueCursor(Cursor cursor) {
        ArrayList result = new ArrayList();
        cursor.moveToFirst();
        int columnCount = cursor.getColumnCount();
        while (!cursor.isAfterLast()) {
            SortItemInfo userInfo = new SortItemInfo();
            for (int i = 0; i < columnCount; i++) {
                String columnName = cursor.getColumnName(i);
                if (columnName.equals(FIELD_YUE_USERID)) {
                    userInfo.id = cursor.getString(i);
                } else if (columnName.equals(FIELD_YUE_USERNAME)) {
                    userInfo.name = cursor.getString(i);
                } else if (columnName.equals(FIELD_YUE_MSGINFO)) {
                    userInfo.msg = cursor.getString(i);
                } else if (columnName.equals(FIELD_YUE_ICONURLS)) {
                    userInfo.iconUrl = cursor.getString(i);
                } else if (columnName.equals(FIELD_YUE_ROLE)) {
                    userInfo.role = cursor.getString(i);
                }
            }
            if (userInfo.id != null && userInfo.id.length() > 0) {
                if (userInfo != null) {
                    result.add(userInfo);
                }
            }
            cursor.moveToNext();
        }
        return result;
    }

    // creates both tables and adds any column an existing table lacks
    private static void createTables(SQLiteDatabase db) {
        if (db != null) {
            String createYueTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_YUE + "(" + FIELD_YUE_USERID + " varchar, "
                    + FIELD_YUE_USERNAME + " varchar, " + FIELD_YUE_MSGINFO + " varchar, " + FIELD_YUE_ROLE + " varchar, " + FIELD_YUE_ICONURLS + " varchar " + ")";
            db.execSQL(createYueTableSql);
            if (db != null) {
                Cursor cursor = db.query(TABLE_YUE, null, null, null, null, null, null);
                // Reads the current column names by querying the whole table, then closes the
                // cursor at once.
                String[] colums = cursor.getColumnNames();
                cursor.close();
                String col = "";
                // Names are joined with trailing commas, for example
                // "userid,username,info,role,iconurls,", and each required name is then looked for
                // as a substring.
                if(colums != null){
                    for(int i = 0 ;i < colums.length; i++){
                        col+=colums[i]+",";
                    }
                }
                // A required column missing from an older file is appended with ALTER TABLE, so
                // existing rows are kept.
                if (!col.contains(FIELD_YUE_USERID)) {
                    db.execSQL("ALTER TABLE " + TABLE_YUE + " ADD " + FIELD_YUE_USERID + " varchar");
                }
                if (!col.contains(FIELD_YUE_USERNAME)) {
                    db.execSQL("ALTER TABLE " + TABLE_YUE + " ADD " + FIELD_YUE_USERNAME + " varchar");
                }
                if (!col.contains(FIELD_YUE_MSGINFO)) {
                    db.execSQL("ALTER TABLE " + TABLE_YUE + " ADD " + FIELD_YUE_MSGINFO + " varchar");
                }
                if (!col.contains(FIELD_YUE_ICONURLS)) {
                    db.execSQL("ALTER TABLE " + TABLE_YUE + " ADD " + FIELD_YUE_ICONURLS + " varchar");
                }
                if (!col.contains(FIELD_YUE_ROLE)) {
                    db.execSQL("ALTER TABLE " + TABLE_YUE + " ADD " + FIELD_YUE_ROLE + " varchar");
                }
            }

            // The follow table goes through the same create-then-widen steps.
            String createFollowTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_FOLLOW + "(" + FIELD_FOLLOW_USERID + " varchar, "
                    + FIELD_FOLLOW_USERNAME + " varchar, " + FIELD_FOLLOW_MSGINFO + " varchar, " + FIELD_FOLLOW_ROLE + " varchar, " + FIELD_FOLLOW_ICONURLS + " varchar " + ")";
            db.execSQL(createFollowTableSql);
            if (db != null) {
                Cursor cursor = db.query(TABLE_FOLLOW, null, null, null, null, null, null);
                String[] colums = cursor.getColumnNames();
                cursor.close();
                String col = "";
                if(colums != null){
                    for(int i = 0 ;i < colums.length; i++){
                        col+=colums[i]+",";
                    }
                }
                if (!col.contains(FIELD_FOLLOW_USERID)) {
                    db.execSQL("ALTER TABLE " + TABLE_FOLLOW + " ADD " + FIELD_FOLLOW_USERID + " varchar");
                }
                if (!col.contains(FIELD_FOLLOW_USERNAME)) {
                    db.execSQL("ALTER TABLE " + TABLE_FOLLOW + " ADD " + FIELD_FOLLOW_USERNAME + " varchar");
                }
                if (!col.contains(FIELD_FOLLOW_MSGINFO)) {
                    db.execSQL("ALTER TABLE " + TABLE_FOLLOW + " ADD " + FIELD_FOLLOW_MSGINFO + " varchar");
                }
                if (!col.contains(FIELD_FOLLOW_ICONURLS)) {
                    db.execSQL("ALTER TABLE " + TABLE_FOLLOW + " ADD " + FIELD_FOLLOW_ICONURLS + " varchar");
                }
                if (!col.contains(FIELD_FOLLOW_ROLE)) {
                    db.execSQL("ALTER TABLE " + TABLE_FOLLOW + " ADD " + FIELD_FOLLOW_ROLE + " varchar");
                }
            }
        }
    }

    /**
     * Deletes every row of the table; a null argument or no database makes the call do nothing.
     */
    private static void clearTable(String dbDir, String tableName) {
        if (dbDir == null || tableName == null) {
            return;
        }
        SQLiteDatabase db = getDatabase(dbDir);
        if (db != null) {
            db.delete(tableName, null, null);
        }
    }

    /**
     * Replaces the follow table with the entries of list. It clears the table, drops the cached
     * read for dbDir, then inserts each entry that has a non-empty id in one transaction. It
     * returns true once the transaction block ends, even if no row was inserted, and false for a
     * null list or no database.
     */
    public static boolean addFollowUserList(String dbDir, List list) {
        boolean result = false;
        if (list != null) {
            // The clear runs outside the insert transaction, so a rollback of the inserts does not
            // bring the old rows back.
            clearTable(dbDir, TABLE_FOLLOW);
            if (followCache.containsKey(dbDir)) {
                followCache.remove(dbDir);
            }

            SQLiteDatabase db = getDatabase(dbDir);
            if (null != db) {
                // Locking on the shared connection keeps this write from interleaving with other
                // locked reads and writes on it.
                synchronized (db) {
                    // All inserts commit together; endTransaction in the finally block rolls them
                    // back when an insert throws before setTransactionSuccessful.
                    db.beginTransaction();
                    try {

                    for (int i = 0; i < list.size(); i++) {
                        SortItemInfo userInfo = (SortItemInfo) list.get(i);
                        // Null entries and entries with a null or empty id are skipped rather than
                        // stored.
                        if (userInfo != null && userInfo.id != null && userInfo.id.length() != 0) {
                            StringBuilder builder = new StringBuilder();
                            builder.append("insert into " + TABLE_FOLLOW + " (" + FIELD_FOLLOW_USERID + "," + FIELD_FOLLOW_USERNAME + "," + FIELD_FOLLOW_MSGINFO + "," + FIELD_FOLLOW_ROLE + "," + FIELD_FOLLOW_ICONURLS + ") values (");
                            builder.append("?,?,?,?,?");
                            builder.append(")");
                            // Values are bound as parameters. String.valueOf stores a null name or
                            // msg as the text "null", while a null role or iconUrl is stored as an
                            // empty string.
                            db.execSQL(builder.toString(), new Object[]{userInfo.id, String.valueOf(userInfo.name), String.valueOf(userInfo.msg),
                                    userInfo.role == null ? "" : userInfo.role, userInfo.iconUrl == null ? "" : userInfo.iconUrl});
                        }
                    }

                    db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }

                    // An exception from an insert passes to the caller after the rollback, so this
                    // line is not reached.
                    result = true;
                }
            }
        }
        return result;
    }
    /**
     * Same replace-all steps as addFollowUserList, for the yue table, except that no cache entry
     * is touched.
     */
    public static boolean addYueUserList(String dbDir, List list) {
        boolean result = false;
        if (list != null) {
            clearTable(dbDir, TABLE_YUE);

            SQLiteDatabase db = getDatabase(dbDir);
            if (null != db) {
                synchronized (db) {
                    db.beginTransaction();
                    try {

                    for (int i = 0; i < list.size(); i++) {
                        SortItemInfo userInfo = (SortItemInfo) list.get(i);
                        if (userInfo != null && userInfo.id != null && userInfo.id.length() != 0) {
                            StringBuilder builder = new StringBuilder();
                            builder.append("insert into " + TABLE_YUE + " (" + FIELD_YUE_USERID + "," + FIELD_YUE_USERNAME + "," + FIELD_YUE_MSGINFO + "," + FIELD_YUE_ROLE + "," + FIELD_YUE_ICONURLS + ") values (");
                            builder.append("?,?,?,?,?");
                            builder.append(")");
                            db.execSQL(builder.toString(), new Object[]{userInfo.id, String.valueOf(userInfo.name), String.valueOf(userInfo.msg),
                                    userInfo.role == null ? "" : userInfo.role, userInfo.iconUrl == null ? "" : userInfo.iconUrl});
                        }
                    }

                    db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }

                    result = true;
                }
            }
        }
        return result;
    }
    /**
     * Same parsing as parseYueCursor; the follow column names are identical to the yue ones.
     */
    private static ArrayList parseFollowCursor(Cursor cursor) {
        ArrayList result = new ArrayList();
        cursor.moveToFirst();
        int columnCount = cursor.getColumnCount();
        while (!cursor.isAfterLast()) {
            SortItemInfo userInfo = new SortItemInfo();
            for (int i = 0; i < columnCount; i++) {
                String columnName = cursor.getColumnName(i);
                if (columnName.equals(FIELD_FOLLOW_USERID)) {
                    userInfo.id = cursor.getString(i);
                } else if (columnName.equals(FIELD_FOLLOW_USERNAME)) {
                    userInfo.name = cursor.getString(i);
                } else if (columnName.equals(FIELD_FOLLOW_MSGINFO)) {
                    userInfo.msg = cursor.getString(i);
                } else if (columnName.equals(FIELD_FOLLOW_ICONURLS)) {
                    userInfo.iconUrl = cursor.getString(i);
                } else if (columnName.equals(FIELD_FOLLOW_ROLE)) {
                    userInfo.role = cursor.getString(i);
                }
            }
            if (userInfo.id != null && userInfo.id.length() > 0) {
                if (userInfo != null) {
                    result.add(userInfo);
                }
            }
            cursor.moveToNext();
        }
        return result;
    }

    /**
     * Reads all follow rows for dbDir after making sure the directory exists, and stores the list
     * in followCache under dbDir. It returns null for a null or uncreatable directory or no
     * database, and an empty list for an empty table.
     */
    public static ArrayList getFollowUserList(String dbDir, String key) {
        if (null == dbDir) {
            return null;
        }
        File dir = new File(dbDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        SQLiteDatabase db = getDatabase(dbDir);
        ArrayList result = null;
        if (null != db) {
            synchronized (db) {
                // The query runs under the connection lock so it cannot interleave with an add
                // method's insert transaction.
                Cursor cursor = db.query(TABLE_FOLLOW, null, null, null, null, null, null, null);
                if (cursor != null) {
                    result = parseFollowCursor(cursor);
                    cursor.close();
                    followCache.put(dbDir, result);
                }
            }
        }
        return result;
    }
    /**
     * Same read as getFollowUserList, for the yue table, without caching the result.
     */
    public static ArrayList getYueUserList(String dbDir, String key) {
        if (null == dbDir) {
            return null;
        }
        File dir = new File(dbDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        SQLiteDatabase db = getDatabase(dbDir);
        ArrayList result = null;
        if (null != db) {
            synchronized (db) {
                Cursor cursor = db.query(TABLE_YUE, null, null, null, null, null, null, null);
                if (cursor != null) {
                    result = parseYueCursor(cursor);
                    cursor.close();
                }
            }
        }
        return result;
    }
}
