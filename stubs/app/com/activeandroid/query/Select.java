// Stand-in for ActiveAndroid (not served): SELECT * over a model's table.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    /**
     * ActiveAndroid's Select can take a column list, but this one cannot, so From always runs
     * SELECT * and loads every column.
     */
    public From from(Class<? extends Model> table) {
        return new From(table, From.SELECT);
    }
}
