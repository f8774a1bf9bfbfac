/* Stand-in for ActiveAndroid (a fork; not served): a small ORM over Android's SQLite, written from this app's calls. This is the app's real database. */
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;

/**
 * The database is named by the manifest meta-data AA_DB_NAME (default "Application.db") at version
 * AA_DB_VERSION (default 1). The tables of the models listed in AA_MODELS (comma-separated class
 * names) are created on initialize; any other model's table is created when it is first used.
 */
public final class ActiveAndroid {

    static final String TAG = "ActiveAndroid";

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static boolean sLoggingEnabled;

    private ActiveAndroid() {
    }

    public static void initialize(Context context) {
        initialize(context, false);
    }

    /** A second call, before dispose, does nothing. loggingEnabled logs the table set-up. */
    public static synchronized void initialize(Context context, boolean loggingEnabled) {
        if (sHelper != null) {
            return;
        }
        sLoggingEnabled = loggingEnabled;
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Bundle meta = null;
        try {
            ApplicationInfo info = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no application info", e);
        }
        if (meta == null) {
            meta = new Bundle();
        }
        String name = meta.get("AA_DB_NAME") != null ? meta.get("AA_DB_NAME").toString() : "Application.db";
        int version = meta.get("AA_DB_VERSION") != null ? Integer.parseInt(meta.get("AA_DB_VERSION").toString().trim()) : 1;
        sContext = appContext;
        sHelper = new SQLiteOpenHelper(appContext, name, null, version) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                // Needed for the ON DELETE actions of columns that hold other models.
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        Object models = meta.get("AA_MODELS");
        if (models != null) {
            for (String className : models.toString().split(",")) {
                if (className.trim().isEmpty()) {
                    continue;
                }
                try {
                    Class<? extends Model> type = Class.forName(className.trim(), false, appContext.getClassLoader()).asSubclass(Model.class);
                    TableInfo.get(type).openDatabase();
                } catch (ClassNotFoundException | ClassCastException e) {
                    Log.e(TAG, "AA_MODELS names no model class: " + className, e);
                }
            }
        }
        log("initialized " + name + " version " + version);
    }

    /** Closes the database; initialize opens it again. */
    public static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
        TableInfo.forgetCreatedTables();
        sContext = null;
    }

    public static synchronized Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("ActiveAndroid.initialize must be called first");
        }
        return sContext;
    }

    public static synchronized boolean isInitialized() {
        return sHelper != null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize must be called first");
        }
        return sHelper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    /** Commits if setTransactionSuccessful was called since beginTransaction, else rolls back. */
    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    static void log(String message) {
        if (sLoggingEnabled) {
            Log.v(TAG, message);
        }
    }
}
