/*
 * Holds device state in statics. It offers an in-memory DeviceInfo2 list searched by exact UID, a
 * database lookup by UID that ignores case, a camera lookup by MSID over CameraManager's list, and
 * a locale check. The list and placeholderBitmap are shared mutable fields.
 */
package cn.sylato;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import cn.sylato.camera.CameraManager;
import cn.sylato.db.DeviceDbHelper;
import cn.sylato.device.Camera2;
import cn.sylato.device.DeviceInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceStore {
	
	/**
	 * Returns the first entry whose UID equals uid exactly, or null; an entry with a null UID
	 * throws NullPointerException.
	 */
	public static DeviceInfo2 findDeviceByUid(String uid){
		for(DeviceInfo2 info : deviceList){
			if(info.UID.equals(uid)) return info;
		}
		return null;
	}

	public static Bitmap placeholderBitmap=null;
	public static List<DeviceInfo2> deviceList = Collections.synchronizedList(new ArrayList<DeviceInfo2>());

	
	public static boolean isChineseLocale() {
		String language = getLanguageCode();
        // True only when the trimmed code equals one of two literal values; the locale's language
        // is kept or replaced in getLanguageCode depending on its lowercased country.
        return language != null && (language.trim().equals(new String("")) || language.trim().equals(new String("")));
	}
	
	private static String getLanguageCode()
    {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry().toLowerCase();
        if("".equals(language))
        {
            if("".equals(country))
                language = "";
            else
            if("".equals(country))
            {
                language = "";
            }
        } else
        if("".equals(language))
        {
            if("".equals(country))
            {
            	language = "";
            } else
            if("".equals(country))
                language = "";
        } 
        return language;
    }
	

	public static DeviceInfo2 queryDeviceByUid(String uid) {
		DeviceDbHelper dh = new DeviceDbHelper(AppContext.getInstance().getApplicationContext());
		SQLiteDatabase db = dh.getReadableDatabase();
		// The LIMIT 50 is appended to the orderBy argument, so at most 50 rows are read in _id
		// order and any device beyond them is not found.
		Cursor cs = db.query("device", new String[] {
				"", "dev_nickName", "dev_uid", "dev_name",
				"", "", "", "event_notification",
				"camera_channel", "snapshot", "ask_format_sdcard",
				"camera_public" }, null, null, null, null,
				"_id" + " LIMIT 50");
		int count = cs.getCount();
		for (int i = 0; i < count; i++) {
			cs.moveToNext();
			long id = cs.getLong(0);
			String nickName = cs.getString(1);
			String _uid = cs.getString(2);
			// Columns are read by their position in the projection above, so reordering the
			// projection changes which value lands in each field.
			String user = cs.getString(5);
			String pwd = cs.getString(6);
			int camera_channel = cs.getInt(8);
			int noticationParam = cs.getInt(7);
			byte[] snapshot = cs.getBlob(9);
			cs.getInt(10);
			cs.getInt(11);
			DeviceInfo2 info = new DeviceInfo2(id, _uid, nickName, _uid, user, pwd, "",
					noticationParam, camera_channel,null);
			// The first row whose uid matches ignoring case wins; the cursor and helper are closed
			// on both the match path and the no-match path.
			if (info.UID.equalsIgnoreCase(uid)) {
				cs.close();
				dh.close();
				return info;
			}
		}
		cs.close();
		dh.close();
		return null;
	}
	
	/**
	 * Scans the list in order and returns the first camera with that MSID, or null.
	 */
	public static Camera2 findCameraByMsid(int msid){
		for(Camera2 c : CameraManager.getInstance().CameraList){
			if(c.getMSID() == msid) return c;
		}
		return null;
	}
}
