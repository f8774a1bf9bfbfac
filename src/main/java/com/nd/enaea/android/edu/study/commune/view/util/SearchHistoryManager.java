/*
 * Keeps search history in the SQLite database grt_training_db through SearchHistoryDaoMaster and
 * its DAO. Each public method gets a database from the helper, opens a new DaoMaster session, runs
 * one operation and then closes the helper. getReadableDb and getWritableDb rebuild the helper
 * only when it is null. The same helper object is reused after closeHelper because the field is
 * never cleared.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.enaea.android.edu.study.commune.view.home.sub.Expert.SearchHistoryBean;
import com.nd.enaea.android.edu.study.commune.view.home.sub.Expert.SearchHistoryBeanDao;
import com.nd.enaea.android.edu.study.commune.view.home.sub.Expert.SearchHistoryDaoMaster;

import java.util.List;

public class SearchHistoryManager {
    private SearchHistoryDaoMaster.DevOpenHelper dbHelper;
    private Context context;
    /**
     * The database name is fixed, so every instance reads and writes the same store.
     */
    private static final String DATABASE_NAME = "grt_training_db";


    public SearchHistoryManager(Context context) {
        this.context = context;
        dbHelper = new SearchHistoryDaoMaster.DevOpenHelper(context, DATABASE_NAME, null);
    }

    private void closeHelper() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    private SQLiteDatabase getReadableDb() {
        if (dbHelper == null) {
            dbHelper = new SearchHistoryDaoMaster.DevOpenHelper(context, DATABASE_NAME, null);
        }

        return dbHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDb() {
        if (dbHelper == null) {
            dbHelper = new SearchHistoryDaoMaster.DevOpenHelper(context, DATABASE_NAME, null);
        }

        return dbHelper.getWritableDatabase();
    }

    /**
     * 删除搜索历史记录
     */
    public void deleteHistory(String searchName) {
        // Deletes every row whose searchName equals the argument exactly, so duplicate entries go
        // together.
        new SearchHistoryDaoMaster(getWritableDb()).newSession().getSearchHistoryBeanDao().queryBuilder()
                .where(SearchHistoryBeanDao.Properties.searchName.eq(searchName))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        closeHelper();
    }

    /**
     * 清空搜索历史的所有记录
     */
    public void clearHistory() {
        new SearchHistoryDaoMaster(getWritableDb()).newSession().getSearchHistoryBeanDao().deleteAll();
        closeHelper();
    }

    /**
     * 插入搜索历史记录
     */
    public void addHistory(SearchHistoryBean history) {
        new SearchHistoryDaoMaster(getWritableDb()).newSession().getSearchHistoryBeanDao().insert(history);
        closeHelper();
    }

    /**
     * 查询最近的历史记录
     */
    public List<SearchHistoryBean> getHistory() {
        // Ordered by id from highest to lowest and capped at ten rows. With 15 rows whose ids run
        // from 1 to 15, this returns ids 15 down to 6.
        List<SearchHistoryBean> list = new SearchHistoryDaoMaster(getReadableDb()).
                newSession().getSearchHistoryBeanDao().
                queryBuilder().
                orderDesc(SearchHistoryBeanDao.Properties.id).
                limit(10).
                list();
        closeHelper();
        return list;
    }
}
