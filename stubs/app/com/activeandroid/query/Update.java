// Stand-in for ActiveAndroid (not served): UPDATE of a model's table; set() and where() values are SQL parameters.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class Update {
    private final Class<? extends Model> type;

    public Update(Class<? extends Model> table) {
        type = table;
    }

    public Set set(String set, Object... values) {
        return new Set(set, values);
    }

    public final class Set {
        private final String set;
        private final List<Object> args = new ArrayList<>();
        private final StringBuilder where = new StringBuilder();

        Set(String set, Object[] values) {
            this.set = set;
            From.addArgs(args, values);
        }

        public Set where(String clause, Object... values) {
            From.appendWhere(where, clause);
            From.addArgs(args, values);
            return this;
        }

        public void execute() {
            TableInfo.database(type).execSQL("UPDATE " + TableInfo.of(type).tableName + " SET " + set
                    + From.whereSql(where), args.toArray());
        }
    }
}
