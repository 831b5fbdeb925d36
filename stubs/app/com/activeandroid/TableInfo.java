// Stand-in for ActiveAndroid (not served): maps a Model class to its table (@Table) and columns (@Column fields),
// makes the table on demand and converts between field values and SQLite values.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TableInfo {
    private static final Map<Class<?>, TableInfo> INFOS = new HashMap<>();
    private static final Set<Class<?>> MADE = new HashSet<>();

    final Class<? extends Model> type;
    public final String tableName;
    final String idName;
    final Map<String, Field> columns = new LinkedHashMap<>();

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        idName = table != null ? table.id() : "Id";
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                columns.put(column.name().isEmpty() ? f.getName() : column.name(), f);
            }
        }
    }

    public static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            INFOS.put(type, info);
        }
        return info;
    }

    static synchronized void forgetTables() {
        MADE.clear();
    }

    /** The database with this class's table in it (made, or given missing columns, on first use). */
    public static SQLiteDatabase database(Class<? extends Model> type) {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        of(type).ensureTable(db);
        return db;
    }

    void ensureTable(SQLiteDatabase db) {
        synchronized (TableInfo.class) {
            if (!MADE.contains(type)) {
                makeTable(db);
                MADE.add(type);
            }
        }
    }

    private void makeTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (").append(idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            sql.append(", ").append(e.getKey()).append(' ').append(sqlType(e.getValue().getType()));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> present = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        try {
            while (c.moveToNext()) {
                present.add(c.getString(c.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            c.close();
        }
        // Missing columns are added here the first time the table is used after initialize, unlike
        // ActiveAndroid, which changes an existing table only through its migration scripts.
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (!present.contains(e.getKey().toLowerCase())) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + e.getKey() + ' ' + sqlType(e.getValue().getType()));
            }
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            Object v;
            try {
                v = sqlArg(e.getValue().get(model));
            } catch (IllegalAccessException ex) {
                throw new RuntimeException(ex);
            }
            String k = e.getKey();
            if (v == null) {
                values.putNull(k);
            } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
                values.put(k, ((Number) v).intValue());
            } else if (v instanceof Long) {
                values.put(k, (Long) v);
            } else if (v instanceof Float || v instanceof Double) {
                values.put(k, ((Number) v).doubleValue());
            } else if (v instanceof byte[]) {
                values.put(k, (byte[]) v);
            } else {
                values.put(k, String.valueOf(v));
            }
        }
        return values;
    }

    /** A query argument or column value as SQLite stores it (booleans 1/0, dates as milliseconds, models as ids). */
    public static Object sqlArg(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        if (v instanceof Date) {
            return ((Date) v).getTime();
        }
        if (v instanceof Model) {
            return ((Model) v).getId();
        }
        if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> load(Cursor cursor) {
        List<T> list = new ArrayList<>();
        try {
            Constructor<? extends Model> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            int idIndex = cursor.getColumnIndex(idName);
            while (cursor.moveToNext()) {
                T model = (T) ctor.newInstance();
                model.setId(cursor.getLong(idIndex));
                for (Map.Entry<String, Field> e : columns.entrySet()) {
                    int i = cursor.getColumnIndex(e.getKey());
                    if (i >= 0) {
                        e.getValue().set(model, read(cursor, i, e.getValue().getType()));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException("cannot load " + type.getName(), ex);
        } finally {
            cursor.close();
        }
        return list;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object read(Cursor c, int i, Class<?> t) {
        if (c.isNull(i)) {
            return t.isPrimitive() ? read0(t) : null;
        }
        if (t == String.class) {
            return c.getString(i);
        }
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return c.getLong(i);
        }
        if (t == short.class || t == Short.class) {
            return c.getShort(i);
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        }
        if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        }
        if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        }
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (t == byte[].class) {
            return c.getBlob(i);
        }
        if (t == Date.class) {
            return new Date(c.getLong(i));
        }
        if (t.isEnum()) {
            return Enum.valueOf((Class) t, c.getString(i));
        }
        throw new IllegalArgumentException("unsupported column type " + t.getName());
    }

    private static Object read0(Class<?> t) {
        if (t == boolean.class) {
            return false;
        }
        if (t == char.class) {
            return '\0';
        }
        if (t == float.class) {
            return 0f;
        }
        if (t == double.class) {
            return 0d;
        }
        if (t == long.class) {
            return 0L;
        }
        if (t == short.class) {
            return (short) 0;
        }
        if (t == byte.class) {
            return (byte) 0;
        }
        return 0;
    }
}
