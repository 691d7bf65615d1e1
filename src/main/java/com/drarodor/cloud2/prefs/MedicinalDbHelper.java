/*
 * Stores medicine reminders and notifications for each person id in a local SQLite database
 * holding two tables. Every static method gets its own writable connection from getDatabase, runs
 * its statements and closes that connection before it returns, so no connection is shared between
 * calls. Reminders are matched on the pair (remindId, psnId). saveMedicinalRemind reuses the
 * matched primary key so the row is overwritten, while insertMedicinalRemindIfAbsent writes only
 * when there is no match. Notification times are stored as epoch milliseconds and turned back into
 * display strings when read. A notification is "due" when its time is at or before the current
 * time.
 */
package com.drarodor.cloud2.prefs;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarodor.cloud2.activity.bean.MedicinalRemindBean;
import com.drarodor.cloud2.activity.bean.NotificationDetailBean;
import com.drarodor.cloud2.common.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description：药品DbHelper类
 */
public class MedicinalDbHelper extends SQLiteOpenHelper {


    /**
     * 数据库版本
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * medicinalRemindingId is an INTEGER PRIMARY KEY, so it aliases the SQLite rowid. When an
     * insert omits it, SQLite assigns a new key. usableFrequency is REAL so that it holds the
     * bean's float value.
     */
    private static final String CREATE_MEDICINAL_TABLE =
            "create table MedicinalReminding ("
                    + "medicinalRemindingId INTEGER PRIMARY KEY,"
                    + "remindId TEXT,"
                    + "psnId TEXT,"
                    + "remindTimeOne TEXT,"
                    + "remindTimeTwo TEXT,"
                    + "remindTimeThree TEXT,"
                    + "startDate TEXT,"
                    + "isRemind INT,"
                    + "durationDays INT,"
                    + "hospitalName TEXT,"
                    + "officeName TEXT,"
                    + "medicinalName TEXT,"
                    + "usableStyle TEXT,"
                    + "usableNumber TEXT,"
                    + "usableFrequency REAL,"
                    + "remark TEXT)";
    /**
     * Used only by onUpgrade, together with DROP_NOTIFICATION_TABLE, before onCreate rebuilds the
     * schema.
     */
    private static final String DROP_MEDICINAL_TABLE = "drop table if exists MedicinalReminding";

    /**
     * The type name LONG gives the time column numeric affinity in SQLite. Because of that, the
     * millisecond values that the queries below bind as strings are compared as numbers and not as
     * text.
     */
    private static final String CREATE_NOTIFICATION_TABLE =
            "create table NotificationDetail ("
                    + "notificationId INTEGER PRIMARY KEY ,"
                    + "psnId TEXT,"
                    + "isRead INT,"
                    + "context TEXT,"
                    + "time LONG NOT NULL)";
    private static final String DROP_NOTIFICATION_TABLE = "drop table if exists NotificationDetail";

    /**
     * The file name is fixed. When this helper opens a database whose stored version is lower than
     * databaseVersion, onUpgrade runs first.
     */
    public MedicinalDbHelper(Context context, int databaseVersion) {
        super(context, "MedicinalModule.db", null, databaseVersion);
    }

    /**
     * Each call builds a new helper and opens a new connection, and the caller must close it. A
     * null context returns null and opens nothing.
     */
    public static SQLiteDatabase getDatabase(Context context) {
        if (context != null) {
            return new MedicinalDbHelper(context, DATABASE_VERSION).getWritableDatabase();
        }
        return null;
    }

    public static void saveMedicinalRemind(Context context, MedicinalRemindBean bean, String
            psnId) {
        String remindId = bean.getRemindId();
        String remindTimeOne = bean.getRemindTimeOne();
        String remindTimeTwo = bean.getRemindTimeTwo();
        String remindTimeThree = bean.getRemindTimeThree();
        String startDate = bean.getStartDate();
        int isRemind = bean.getIsRemind();
        int durationDays = bean.getDurationDays();
        String hospitalName = bean.getHospitalName();
        String officeName = bean.getOfficeName();
        String medicinalName = bean.getMedicinalName();
        String usableStyle = bean.getUsableStyle();
        String usableNumber = bean.getUsableNumber();
        float usableFrequency = bean.getUsableFrequency();
        String remark = bean.getRemark();
        // Returns the primary key of an existing row for this remindId and psnId, or -1 when there
        // is none. This lookup opens and closes its own connection.
        int medicinalRemindId = getMedicinalRemindId(context, remindId, psnId);
        // When a row exists, "replace into" is given that same key. The old row is deleted and the
        // new values are inserted under the key, so the key is kept. For example, a match with key
        // 7 is rewritten as key 7 with the bean's current values.
        if (medicinalRemindId >= 0) {
            SQLiteDatabase db = getDatabase(context);
            db.execSQL("replace into MedicinalReminding" +
                            "(medicinalRemindingId," +
                            "remindId, " +
                            "psnId," +
                            "remindTimeOne, " +
                            "remindTimeTwo, " +
                            "remindTimeThree, " +
                            "startDate, " +
                            "isRemind, " +
                            "durationDays, " +
                            "hospitalName, " +
                            "officeName, " +
                            "medicinalName, " +
                            "usableStyle, " +
                            "usableNumber, " +
                            "usableFrequency, " +
                            "remark" +
                            ") values" +
                            "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{medicinalRemindId, remindId, psnId, remindTimeOne,
                            remindTimeTwo, remindTimeThree, startDate, isRemind, durationDays,
                            hospitalName,
                            officeName, medicinalName, usableStyle, usableNumber, usableFrequency,
                            remark});
            // Closes the connection opened just above. The later getDatabase calls each open a
            // fresh one.
            db.close();
        } else {
            // With no match the key is left out, so SQLite assigns a new rowid. Since no existing
            // key conflicts, the replace acts as a plain insert.
            SQLiteDatabase db = getDatabase(context);
            db.execSQL("replace into MedicinalReminding" +
                            "(remindId, " +
                            "psnId," +
                            "remindTimeOne, " +
                            "remindTimeTwo, " +
                            "remindTimeThree, " +
                            "startDate, " +
                            "isRemind, " +
                            "durationDays, " +
                            "hospitalName, " +
                            "officeName, " +
                            "medicinalName, " +
                            "usableStyle, " +
                            "usableNumber, " +
                            "usableFrequency, " +
                            "remark" +
                            ") values" +
                            "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{remindId, psnId, remindTimeOne, remindTimeTwo, remindTimeThree,
                            startDate, isRemind, durationDays, hospitalName,
                            officeName, medicinalName, usableStyle, usableNumber, usableFrequency,
                            remark});
            db.close();
        }
    }

    //插入一条药品提醒，防止被覆盖
    public static boolean insertMedicinalRemindIfAbsent(Context context, MedicinalRemindBean bean,
                                                        String
                                                                psnId) {
        String remindId = bean.getRemindId();
        String remindTimeOne = bean.getRemindTimeOne();
        String remindTimeTwo = bean.getRemindTimeTwo();
        String remindTimeThree = bean.getRemindTimeThree();
        String startDate = bean.getStartDate();
        int isRemind = bean.getIsRemind();
        int durationDays = bean.getDurationDays();
        String hospitalName = bean.getHospitalName();
        String officeName = bean.getOfficeName();
        String medicinalName = bean.getMedicinalName();
        String usableStyle = bean.getUsableStyle();
        String usableNumber = bean.getUsableNumber();
        float usableFrequency = bean.getUsableFrequency();
        String remark = bean.getRemark();
        // Stays false when a matching row already exists. In that case the existing row is left
        // exactly as it was.
        boolean result = false;
        // This connection is opened before the lookup below, which opens and closes a separate
        // connection of its own.
        SQLiteDatabase db = getDatabase(context);
        int medicinalRemindId = getMedicinalRemindId(context, remindId, psnId);
        // Writes only when there is no row for (remindId, psnId). This keeps an existing reminder
        // from being overwritten, unlike saveMedicinalRemind.
        if (medicinalRemindId < 0) {
            db.execSQL("replace into MedicinalReminding" +
                            "(remindId, " +
                            "psnId," +
                            "remindTimeOne, " +
                            "remindTimeTwo, " +
                            "remindTimeThree, " +
                            "startDate, " +
                            "isRemind, " +
                            "durationDays, " +
                            "hospitalName, " +
                            "officeName, " +
                            "medicinalName, " +
                            "usableStyle, " +
                            "usableNumber, " +
                            "usableFrequency, " +
                            "remark" +
                            ") values" +
                            "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{remindId, psnId, remindTimeOne, remindTimeTwo, remindTimeThree,
                            startDate, isRemind, durationDays, hospitalName,
                            officeName, medicinalName, usableStyle, usableNumber, usableFrequency,
                            remark});
            // True tells the caller that a new row was written.
            result = true;
        }
        // Closed on both paths, whether or not an insert happened.
        db.close();
        return result;
    }

    // 返回第一条匹配记录的主键，没有则返回 -1
    public static int getMedicinalRemindId(Context context, String remindId, String psnId) {
        SQLiteDatabase db = getDatabase(context);
        // A null column list selects every column. No ordering is given, so when several rows
        // match, the one returned is whichever the cursor yields first.
        Cursor cursor = db.query("MedicinalReminding", null, "remindId=? and psnId=?", new
                        String[]{remindId, psnId}, null, null,
                null, null);
        // moveToNext on a fresh cursor moves to the first row. It returns false for an empty
        // result, and that gives -1.
        int id = cursor.moveToNext() ? cursor.getInt(cursor.getColumnIndex("medicinalRemindingId")) : -1;
        cursor.close();
        db.close();
        return id;
    }

    public static void saveNotificationDetail(Context context, NotificationDetailBean bean,
                                              String psnId) {
        // ":00" is appended to the bean's time before it is parsed with PARSE_PATTERN. getTime
        // then turns the Date into epoch milliseconds, which is the value stored in the time
        // column.
        long dueDate = DateUtil.parseDate(bean.getTime() + ":00", DateUtil.PARSE_PATTERN).getTime();
        int isRead = bean.getIsRead();
        String content = bean.getContext();
        SQLiteDatabase db = getDatabase(context);
        //保证时差为1分钟内只存一条数据
        Cursor cursor = db.query("NotificationDetail", null, "time=? and psnId=?",
                new String[]{dueDate + "", psnId}, null, null, null, null);
        // Every row found is deleted by its key before the insert below. After this method
        // finishes, exactly one row holds this time and psnId, and it is the newest one.
        if (cursor.moveToFirst()) {
            do {
                //找到主键
                int id = cursor.getInt(cursor.getColumnIndex("notificationId"));
                //据主键进行删除任务
                db.execSQL("delete from NotificationDetail where notificationId=?", new Object[]
                        {id});
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the insert. The deletes above ran while the cursor was still
        // open, on rows it had already returned.
        cursor.close();
        // notificationId is left out, so each save gets a new key even when it replaces an older
        // row with the same time.
        db.execSQL("insert into NotificationDetail" +
                "(context,isRead,time,psnId) values" +
                "(?,?,?,?)", new Object[]{content, isRead, dueDate, psnId});
        db.close();
    }

    /**
     * Deletes by primary key only, with no check on psnId. An id that does not exist deletes
     * nothing and raises no error.
     */
    public static void deleteNotificationDetail(Context context, int id) {
        SQLiteDatabase db = getDatabase(context);
        db.execSQL("delete from NotificationDetail where notificationId=? ", new Object[]{id});
        db.close();
    }

    public static ArrayList<MedicinalRemindBean> getMedicinalRemindList(Context context, String
            psnId) {
        ArrayList<MedicinalRemindBean> list = new ArrayList<MedicinalRemindBean>();
        SQLiteDatabase db = getDatabase(context);
        // remindId is TEXT, so the ascending order is lexicographic. For example, "10" sorts
        // before "9".
        Cursor cursor = db.query("MedicinalReminding", null, "psnId=?", new String[]{psnId}, null,
                null, " remindId asc ", null);
        // An empty result gives back an empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                MedicinalRemindBean bean = new MedicinalRemindBean();
                bean.setRemindId(cursor.getString(cursor.getColumnIndex("remindId")));
                bean.setRemindTimeOne(cursor.getString(cursor.getColumnIndex("remindTimeOne")));
                bean.setRemindTimeTwo(cursor.getString(cursor.getColumnIndex("remindTimeTwo")));
                bean.setRemindTimeThree(cursor.getString(cursor.getColumnIndex("remindTimeThree")));
                bean.setStartDate(cursor.getString(cursor.getColumnIndex("startDate")));
                bean.setIsRemind(cursor.getInt(cursor.getColumnIndex("isRemind")));
                bean.setDurationDays(cursor.getInt(cursor.getColumnIndex("durationDays")));
                bean.setHospitalName(cursor.getString(cursor.getColumnIndex("hospitalName")));
                bean.setOfficeName(cursor.getString(cursor.getColumnIndex("officeName")));
                bean.setMedicinalName(cursor.getString(cursor.getColumnIndex("medicinalName")));
                bean.setUsableStyle(cursor.getString(cursor.getColumnIndex("usableStyle")));
                bean.setUsableNumber(cursor.getString(cursor.getColumnIndex("usableNumber")));
                // getFloat reads the REAL column back into the bean's float field, matching the
                // type the save methods write.
                bean.setUsableFrequency(cursor.getFloat(cursor.getColumnIndex("usableFrequency")));
                bean.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    public static MedicinalRemindBean getMedicinalRemind(Context context, String remindId, String
            psnId) {
        // The bean is created before the query and returned even when no row matches. In that case
        // it keeps the fields a new MedicinalRemindBean starts with, so callers cannot detect a
        // miss by checking for null.
        MedicinalRemindBean bean = new MedicinalRemindBean();
        SQLiteDatabase db = getDatabase(context);
        // Only the first matching row is copied into the bean. The ordering has no effect here
        // because every matching row has the same remindId.
        Cursor cursor = db.query("MedicinalReminding", null, "remindId=? and psnId=?", new
                        String[]{remindId, psnId}, null,
                null, " remindId asc ", null);
        if (cursor.moveToFirst()) {
            bean.setRemindId(cursor.getString(cursor.getColumnIndex("remindId")));
            bean.setRemindTimeOne(cursor.getString(cursor.getColumnIndex("remindTimeOne")));
            bean.setRemindTimeTwo(cursor.getString(cursor.getColumnIndex("remindTimeTwo")));
            bean.setRemindTimeThree(cursor.getString(cursor.getColumnIndex("remindTimeThree")));
            bean.setStartDate(cursor.getString(cursor.getColumnIndex("startDate")));
            bean.setIsRemind(cursor.getInt(cursor.getColumnIndex("isRemind")));
            bean.setDurationDays(cursor.getInt(cursor.getColumnIndex("durationDays")));
            bean.setHospitalName(cursor.getString(cursor.getColumnIndex("hospitalName")));
            bean.setOfficeName(cursor.getString(cursor.getColumnIndex("officeName")));
            bean.setMedicinalName(cursor.getString(cursor.getColumnIndex("medicinalName")));
            bean.setUsableStyle(cursor.getString(cursor.getColumnIndex("usableStyle")));
            bean.setUsableNumber(cursor.getString(cursor.getColumnIndex("usableNumber")));
            bean.setUsableFrequency(cursor.getFloat(cursor.getColumnIndex("usableFrequency")));
            bean.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
        }
        cursor.close();
        db.close();
        return bean;
    }

    public static ArrayList<NotificationDetailBean> getNotificationDetailList(Context
                                                                                      context) {
        ArrayList<NotificationDetailBean> list = new ArrayList<NotificationDetailBean>();
        SQLiteDatabase db = getDatabase(context);
        // There is no selection, so the rows of every person are returned, ordered by their
        // auto-assigned keys.
        Cursor cursor = db.query("NotificationDetail", null, null, null, null, null, " " +
                "notificationId asc ", null);
        if (cursor.moveToFirst()) {
            do {
                NotificationDetailBean bean = new NotificationDetailBean();
                bean.setNotificationId(cursor.getInt(cursor.getColumnIndex("notificationId")));
                long timeStamp = cursor.getLong(cursor.getColumnIndex("time"));
                // The stored milliseconds are formatted with DISPLAY_PATTERN, not with the pattern
                // used to parse them in saveNotificationDetail.
                bean.setTime(DateUtil.formatDate(new Date(timeStamp), DateUtil.DISPLAY_PATTERN));
                bean.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
                bean.setContext(cursor.getString(cursor.getColumnIndex("context")));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * 获取到期的通知
     */
    public static List<NotificationDetailBean> getDueNotificationDetails(Context context, String
            psnId) {
        List<NotificationDetailBean> list = new ArrayList<>();
        SQLiteDatabase db = getDatabase(context);
        // The current time is taken once, in milliseconds, and bound as a string. Rows with a
        // later time are left out, and the newest due notification comes first.
        Cursor cursor = db.query("NotificationDetail", null, "time<=? and psnId=?", new String[]{
                (new Date()).getTime() + "", psnId}, null, null, " time desc ", null);
        // With no due notifications the method returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                NotificationDetailBean bean = new NotificationDetailBean();
                bean.setNotificationId(cursor.getInt(cursor.getColumnIndex("notificationId")));
                bean.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
                long timeStamp = cursor.getLong(cursor.getColumnIndex("time"));
                bean.setTime(DateUtil.formatDate(new Date(timeStamp), DateUtil.DISPLAY_PATTERN));
                bean.setContext(cursor.getString(cursor.getColumnIndex("context")));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    public static NotificationDetailBean getLatestNotificationDetail(Context context, String
            psnId) {
        NotificationDetailBean bean = new NotificationDetailBean();
        SQLiteDatabase db = getDatabase(context);
        // This is the same query as in getDueNotificationDetails, but only the first row is read,
        // which is the most recent due notification for this person.
        Cursor cursor = db.query("NotificationDetail", null, "time<=? and psnId=?", new String[]{
                (new Date()).getTime() + "", psnId}, null, null, " time desc ", null);
        // When nothing is due, the bean is returned without having been filled from the table.
        if (cursor.moveToFirst()) {
            bean.setNotificationId(cursor.getInt(cursor.getColumnIndex("notificationId")));
            bean.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
            long timeStamp = cursor.getLong(cursor.getColumnIndex("time"));
            bean.setTime(DateUtil.formatDate(new Date(timeStamp), DateUtil.DISPLAY_PATTERN));
            bean.setContext(cursor.getString(cursor.getColumnIndex("context")));
        }
        cursor.close();
        db.close();
        return bean;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the database file is created, and creates both tables together.
        db.execSQL(CREATE_MEDICINAL_TABLE);
        db.execSQL(CREATE_NOTIFICATION_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An older version of 1 drops both tables and recreates them, which discards all stored
        // reminders and notifications. Any other older version goes straight to onCreate.
        if (newVersion > oldVersion) {
            switch (oldVersion) {
                case 1:
                    db.execSQL(DROP_MEDICINAL_TABLE);
                    db.execSQL(DROP_NOTIFICATION_TABLE);
                    onCreate(db);
                    break;
                default:
                    onCreate(db);
            }
        } else {
            // This branch is reached only when newVersion is not greater than oldVersion, and it
            // also calls onCreate.
            onCreate(db);
        }
    }

}
