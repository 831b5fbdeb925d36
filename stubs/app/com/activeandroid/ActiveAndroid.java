// Stand-in for ActiveAndroid (not served): opens a real SQLite database (android.database.sqlite) for the app's
// models, makes the tables of the configured model classes, and runs transactions on it.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Configuration configuration) {
        // A second call here closes and reopens the database, unlike ActiveAndroid, which ignores
        // it while already initialized.
        dispose();
        database = configuration.context.openOrCreateDatabase(configuration.databaseName, Context.MODE_PRIVATE, null);
        for (Class<? extends Model> type : configuration.modelClasses) {
            TableInfo.of(type).ensureTable(database);
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            throw new IllegalStateException("ActiveAndroid.initialize() has not been called");
        }
        return database;
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    public static synchronized void dispose() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
        TableInfo.forgetTables();
    }
}
