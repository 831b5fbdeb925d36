/*
 * Creates and versions the local SQLite file, which holds a device table and a snapshot table
 * keyed by device uid. It also writes a device's chosen stream channel back into the device table.
 */
package cn.sylato.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地摄像机数据库：表 device 保存摄像机列表（DeviceStore 读取），表 snapshot 保存每台设备的截图文件路径。
 */
public class DeviceDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "IOTCamViewer.db";
    /**
     * Raising this number runs onUpgrade, which drops both tables and recreates them empty, so
     * every stored device and snapshot path is lost.
     */
    private static final int DB_VERSION = 1;

    public static final String TABLE_DEVICE = "device";
    public static final String TABLE_SNAPSHOT = "snapshot";

    public DeviceDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_DEVICE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "dev_nickName TEXT, dev_uid TEXT, dev_name TEXT, dev_pwd TEXT, view_acc TEXT, view_pwd TEXT, "
                + "event_notification INTEGER, camera_channel INTEGER, snapshot BLOB, "
                + "ask_format_sdcard INTEGER, camera_public INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_SNAPSHOT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "dev_uid TEXT, file_path TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The tables are dropped rather than altered, and the oldVersion and newVersion values are
        // never consulted.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEVICE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SNAPSHOT);
        onCreate(db);
    }

    /** 记录设备当前选择的码流通道（0 高清 / 1 流畅）。 */
    public void updateChannel(String uid, int channel) {
        ContentValues values = new ContentValues();
        values.put("camera_channel", channel);
        // Every row whose dev_uid matches is updated. An unknown uid changes no row and raises no
        // error, and the returned row count is discarded.
        getWritableDatabase().update(TABLE_DEVICE, values, "dev_uid = ?", new String[]{uid});
    }
}
