/*
 * Sets up the search-history database: registers SearchHistoryBeanDao's configuration, creates or
 * drops its table, and hands out SearchHistoryDaoSession objects that share the master's database
 * and configuration map. The open helpers create the table when the database file is first made.
 * DevOpenHelper handles any version change by dropping and recreating the table, so saved searches
 * are lost. newDevSession chains helper, master and session in the order each needs the previous
 * one.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class SearchHistoryDaoMaster extends AbstractDaoMaster {
    /**
     * Handed to the open helper; raising it makes Android call onUpgrade on databases created with
     * an older value.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        SearchHistoryBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        SearchHistoryBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because onUpgrade is left to subclasses; onCreate passes ifNotExists false because
     * it runs only for a new database file.
     */
    public static abstract class SearchHistoryOpenHelper extends DatabaseOpenHelper {
        public SearchHistoryOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public SearchHistoryOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends SearchHistoryOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true keeps the drop from failing when the table is missing; onCreate then
            // recreates it empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public SearchHistoryDaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface before registering DAOs.
        this(new StandardDatabase(db));
    }

    public SearchHistoryDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration builds the DaoConfig entry in daoConfigMap that each new session clones.
        registerDaoClass(SearchHistoryBeanDao.class);
    }
    
    @Override
    public SearchHistoryDaoSession newSession() {
        // The default session-scoped identity cache returns the same object for repeated loads of
        // one key within a session.
        return new SearchHistoryDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public SearchHistoryDaoSession newSession(IdentityScopeType type) {
        return new SearchHistoryDaoSession(db, type, daoConfigMap);
    }
    
    public static SearchHistoryDaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, running onCreate or onUpgrade before the master
        // is built on it.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        SearchHistoryDaoMaster daoMaster = new SearchHistoryDaoMaster(db);
        return daoMaster.newSession();
    }
}
