// Stand-in for ActiveAndroid (not served): the FROM/WHERE/ORDER BY part of a Select or Delete, run on SQLite.
// Successive where()/and() clauses are joined with AND; their values are passed as SQL parameters.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {
    static final int SELECT = 0;
    static final int DELETE = 1;

    private final Class<? extends Model> type;
    private final int kind;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> type, int kind) {
        this.type = type;
        this.kind = kind;
    }

    public From where(String clause) {
        appendWhere(where, clause);
        return this;
    }

    public From where(String clause, Object... values) {
        appendWhere(where, clause);
        addArgs(args, values);
        return this;
    }

    public From and(String clause, Object... values) {
        return where(clause, values);
    }

    public From orderBy(String order) {
        orderBy = order;
        return this;
    }

    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = TableInfo.database(type);
        TableInfo info = TableInfo.of(type);
        if (kind == DELETE) {
            db.execSQL("DELETE FROM " + info.tableName + whereSql(where), args.toArray());
            return null;
        }
        String sql = "SELECT * FROM " + info.tableName + whereSql(where)
                + (orderBy != null ? " ORDER BY " + orderBy : "");
        return info.load(db.rawQuery(sql, stringArgs(args)));
    }

    public <T extends Model> T executeSingle() {
        // ActiveAndroid adds LIMIT 1 here, but this stub loads every matching row and keeps the
        // first. On a Delete, all matching rows are removed and null comes back.
        List<T> list = execute();
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public int count() {
        SQLiteDatabase db = TableInfo.database(type);
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + TableInfo.of(type).tableName + whereSql(where), stringArgs(args));
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    static void appendWhere(StringBuilder where, String clause) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
    }

    static void addArgs(List<Object> args, Object[] values) {
        if (values != null) {
            for (Object v : values) {
                args.add(TableInfo.sqlArg(v));
            }
        }
    }

    static String whereSql(StringBuilder where) {
        return where.length() > 0 ? " WHERE " + where : "";
    }

    static String[] stringArgs(List<Object> args) {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = args.get(i) == null ? null : String.valueOf(args.get(i));
        }
        return out;
    }
}
