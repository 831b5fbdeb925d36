// Stand-in for ActiveAndroid (not served): a row of the table named by the subclass's @Table; save() inserts or
// updates it in SQLite, delete() removes it.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    final void setId(long id) {
        mId = id;
    }

    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        SQLiteDatabase db = TableInfo.database(getClass());
        ContentValues values = info.toValues(this);
        if (mId == null) {
            mId = db.insertOrThrow(info.tableName, null, values);
        } else if (db.update(info.tableName, values, info.idName + "=?", new String[]{String.valueOf(mId)}) == 0) {
            values.put(info.idName, mId);
            db.insertOrThrow(info.tableName, null, values);
        }
        return mId;
    }

    public final void delete() {
        if (mId != null) {
            delete(getClass(), mId);
        }
    }

    public static void delete(Class<? extends Model> type, long id) {
        TableInfo info = TableInfo.of(type);
        TableInfo.database(type).delete(info.tableName, info.idName + "=?", new String[]{String.valueOf(id)});
    }

    /** Two loads of the same row are equal (same model class and id), as in ActiveAndroid. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return mId != null && obj != null && obj.getClass() == getClass() && mId.equals(((Model) obj).mId);
    }

    @Override
    public int hashCode() {
        return mId != null ? getClass().hashCode() * 31 + mId.hashCode() : super.hashCode();
    }
}
