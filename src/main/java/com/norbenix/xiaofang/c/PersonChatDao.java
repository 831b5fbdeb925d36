/*
 * Reads and writes the t_person and person_chat tables for chat contacts. All instances share one
 * DatabaseHelper and one writable database through static fields, which the constructor sets up.
 * The insert methods look the row up first and write nothing when it already exists, and most
 * writes run inside transactions. getContacts joins the two tables in code: it reads the contact
 * ids linked to a login id and fetches each one with getPerson. The person_chat delete methods
 * limit rows to the login id held by UserSession.
 */
package com.norbenix.xiaofang.c;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norbenix.xiaofang.entities.HxEntity;
import com.norbenix.xiaofang.entities.HxEntityConversation;
import com.norbenix.xiaofang.utils.UserSession;

import java.util.ArrayList;

/**
 * 数据库操作类
 *
 */
public class PersonChatDao {
    /**
     * Built once from the application context, so the shared helper keeps no reference to the
     * first caller's activity.
     */
    private static DatabaseHelper dbHelper = null;
    private static SQLiteDatabase db = null;


    public PersonChatDao(Context context) {
        // 只有第一次调用时才执行初始化，考虑并发问题应该用同步方法
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(context.getApplicationContext());
        }
        // Reassigned by every constructor call; after the first open, the helper returns the same
        // database.
        db = dbHelper.getWritableDatabase();
    }

    /**
     * 插入person，已存在时不插入并返回false
     * @return
     */
    public boolean insertPerson(HxEntity hxEntity) {
        boolean flag = false;
        // An existing row with this hx_id makes the method return false without writing anything.
        HxEntity hxEntity1 = getPerson(hxEntity.getHx_id());
        if (hxEntity1 == null) {
            flag = true;
            try {
                db.beginTransaction();
                // A null id lets SQLite assign the key; the other values follow the column order
                // name, id, picture URL.
                db.execSQL("INSERT INTO t_person VALUES(null,?,?,?)",
                        new Object[] {hxEntity.getHx_name(),hxEntity.getHx_id(),hxEntity.getHx_picUrl()});
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
                // endTransaction without setTransactionSuccessful rolls the insert back, and the
                // method returns false.
                flag = false;
            } finally {
                db.endTransaction();
            }
        }
        return flag;
    }

    /**
     * 插入person的会话，已存在时不插入并返回false
     * @return
     */
    public boolean insertConversation(HxEntityConversation hxEntityConversation) {
        boolean flag = false;
        // Matches the full (login id, contact id) pair, so one contact can be linked to several
        // login ids.
        HxEntityConversation hxEntityConversation1 = getConversation(hxEntityConversation.getHx_id_login(),hxEntityConversation.getHx_id());
        if (hxEntityConversation1 == null) {
            flag = true;
            try {
                db.beginTransaction();
                db.execSQL("INSERT INTO person_chat VALUES(null,?,?)",
                        new Object[] {hxEntityConversation.getHx_id_login(),hxEntityConversation.getHx_id()});
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
                flag = false;
            } finally {
                db.endTransaction();
            }
        }
        return flag;
    }

    /**
     * delete person
     */
    public void delete() {
        // A null where clause removes every t_person row; person_chat links are left in place.
        db.delete("t_person", null, null);

    }
    /**
     * delete
     */
    public void delete(String hx_id) {


        // Removes only the current user's link to this contact and keeps the t_person row;
        // UserSession must hold user info at this point.
        String whereClause = "hx_id=? and hx_id_login=?";// where 子句
        /**
         * hx_id_login 登录者id
         * hx_id 被动者id
         */

        String[] whereArgs = { hx_id ,UserSession.getInstance().getUserInfo().getHx_id() };// where 字句参数

        // delete returns the number of rows removed, which is 0 when no such link exists.
        int column = db.delete("person_chat", whereClause, whereArgs);
        Log.i("aaaa", "删除本地列表===" + column);

    }

    //删除会话关系
    public void deleteConversation(String hx_id) {
        try {
            db.beginTransaction();
            // Same match as delete(String), but inside a transaction, and SQL errors are printed
            // rather than thrown.
            db.execSQL("delete from person_chat where hx_id = ? and hx_id_login = ?", new String[]{hx_id, UserSession.getInstance().getUserInfo().getHx_id()});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void deletePerson(String hx_id) {
        try {
            db.beginTransaction();
            // Link rows in person_chat are kept, so a later getContacts adds null for this
            // contact.
            db.execSQL("delete from t_person where hx_id = ? ", new String[]{hx_id});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
    public void updatePerson(HxEntity hxEntity1) {
        db.beginTransaction();
        //////////////////////////////////////////////
        ContentValues cv = new ContentValues();
        cv.put("hx_name", hxEntity1.getHx_name());
        cv.put("hx_picUrl", hxEntity1.getHx_picUrl());

        String whereClause = "hx_id=?";// where 子句
        String[] whereArgs = { hxEntity1.getHx_id() };// where 字句参数
        // Updates the name and picture URL of the row with this hx_id; when no row matches,
        // nothing is written or inserted.
        db.update("t_person", cv, whereClause, whereArgs);
        db.setTransactionSuccessful();
        /////////////////////////////////////////////
        db.endTransaction();

    }

    public ArrayList<HxEntity> getContacts(String hx_id_login) {
        ArrayList<HxEntity> contacts = new ArrayList<>();
        ArrayList<HxEntityConversation> hxEntityConversations = new ArrayList<>();
        //游标有多种用法，如果游标返回为空，则Cursor为-1行的位置，必须移动一次才会到第0行位置。
        String[] str = {hx_id_login};
        Cursor cursor = db.rawQuery("SELECT * FROM person_chat where  hx_id_login=?", str);

        while (cursor.moveToNext()) {
            // Runs one getPerson query per link; a link whose contact has no t_person row adds
            // null, so the list has one entry per link.
            contacts.add(getPerson(cursor.getString(cursor.getColumnIndex("hx_id"))));
        }
        cursor.close();
        return contacts;
    }

    public HxEntityConversation getConversation(String hx_id_login,String hx_id) {

        HxEntityConversation hxEntityConversation = null;
        //游标有多种用法，如果游标返回为空，则Cursor为-1行的位置，必须移动一次才会到第0行位置。
        String[] str = {hx_id_login,hx_id};
        Cursor cursor = db.rawQuery("SELECT * FROM person_chat where  hx_id_login=? and hx_id=?", str);

        // With several matching rows, the last one is returned; with none, the result stays null.
        while (cursor.moveToNext()) {

            hxEntityConversation = new HxEntityConversation();
            hxEntityConversation.setHx_id_login(cursor.getString(cursor.getColumnIndex("hx_id_login")));
            hxEntityConversation.setHx_id(cursor.getString(cursor.getColumnIndex("hx_id")));
        }
        cursor.close();
        return hxEntityConversation;
    }

    public HxEntity getPerson(String hx_id) {
        HxEntity hxEntity = null;
        //游标有多种用法，如果游标返回为空，则Cursor为-1行的位置，必须移动一次才会到第0行位置。

        String[] str = {hx_id};
        Cursor cursor = db.rawQuery("SELECT * FROM t_person where hx_id = ? ", str);

        // Null when no row matches, which insertPerson treats as absent; with duplicates, the last
        // row read is returned.
        while (cursor.moveToNext()) {
            hxEntity = new HxEntity();
            hxEntity.setId(cursor.getInt(cursor.getColumnIndex("id")));
            hxEntity.setHx_name(cursor.getString(cursor.getColumnIndex("hx_name")));
            hxEntity.setHx_id(cursor.getString(cursor.getColumnIndex("hx_id")));
            hxEntity.setHx_picUrl(cursor.getString(cursor.getColumnIndex("hx_picUrl")));
            Log.e("db", "db-——>query() \n"+hxEntity.toString());
        }
        /*关闭游标，释放资源*/
        cursor.close();

        return hxEntity;
    }

    public void closeDB() {
    }
}
