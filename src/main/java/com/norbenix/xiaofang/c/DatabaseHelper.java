/*
 * Creates the local SQLite tables for chat contacts: t_person holds each contact's name, id and
 * picture URL, and person_chat pairs a logged-in user's id with a contact id. Any upgrade rebuilds
 * both tables through onCreate.
 */
package com.norbenix.xiaofang.c;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norbenix.xiaofang.utils.AppConstants;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Raising this version above an installed database's version makes SQLiteOpenHelper call
        // onUpgrade the next time the database opens.
        super(context, AppConstants.DATABASE_NAME, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE IF NOT EXISTS [t_person] (")
                .append("[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ")
                .append("[hx_name] TEXT,")
                .append("[hx_id] TEXT,")
                .append("[hx_picUrl] TEXT");
        String sql2 = "create table t_person(id integer primary key,hx_name text,hx_id text,hx_picUrl text)";
        // With id integer primary key, inserting null as the id makes SQLite assign the next
        // rowid, which PersonChatDao's inserts rely on.
        db.execSQL(sql2);

        StringBuffer sq3 = new StringBuffer();
        sq3.append("CREATE TABLE IF NOT EXISTS [person_chat] (")
                .append("[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ")
                .append("[hx_id_login] TEXT),")
                .append("[hx_id] TEXT");
        String sql4 = "create table person_chat(id integer primary key,hx_id_login text,hx_id text )";
        // There is no unique constraint on the id pair; PersonChatDao checks for an existing pair
        // before it inserts.
        db.execSQL(sql4);

    }

    /**
     * 数据库升级时调用（注意当前版本大于数据库版本）
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        // An upgrade discards every cached t_person and person_chat row before the tables are recreated.
        String sql = "DROP TABLE IF EXISTS t_person";
            db.execSQL(sql);
            db.execSQL("DROP TABLE IF EXISTS person_chat");

        this.onCreate(db);
    }

}
