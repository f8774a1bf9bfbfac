/*
 * Wraps ActiveAndroid queries over the DownloadTask table as static helpers for lookups by row id,
 * description, extraData or a raw where clause, for deletes by id, and for pausing unfinished
 * tasks. Each lookup builds a Select and returns one row through executeSingle or a list through
 * execute. pauseActiveTasks reuses findByDescription(null) to read every task, then rewrites
 * statuses inside one transaction.
 */
package com.nd.enaea.android.edu.study.commune.view.download.task;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.nd.enaea.android.util.common.StringUtils;
import com.nd.enaea.android.download.core.data.model.DownloadStatus;
import com.nd.enaea.android.download.core.data.model.DownloadTask;

import java.util.List;

public class DownloadTaskQuery {


    /**
     * Private, so the class is used only through its static methods.
     */
    private DownloadTaskQuery() {

    }

    public static void deleteById(long id) {
        DownloadTask.delete(DownloadTask.class, id);
    }

    public static void deleteTask(DownloadTask task) {
        if (null == task) {
            return;
        }
        deleteById(task.getTaskId());
    }

    public static DownloadTask findById(long id) {
        return new Select().from(DownloadTask.class).where("_id = ?", id).executeSingle();
    }


    /**
     * 根据描述查找下载任务
     *
     * @param description 如果@description无效， 那么返回全部任务
     */
    public static List<DownloadTask> findByDescription(String description){

        if( StringUtils.isEmpty(description) ){
            return new Select().from(DownloadTask.class).execute();
        }else{
            // The argument goes to LIKE unchanged, so matching part of a description needs % or _
            // wildcards from the caller; null or empty input returns the full list above.
            return new Select().from(DownloadTask.class).where("description like ?", description).execute();
        }
    }

    public static List<DownloadTask> queryWhere(String where, Object... params){
        return new Select().from(DownloadTask.class).where(where, params).execute();
    }

    public static void pauseActiveTasks(){

        ActiveAndroid.beginTransaction();
        try {
            List<DownloadTask> curr = findByDescription(null);
            for (DownloadTask q : curr) {
                // Only downloading, waiting and preparing tasks become paused. The saves commit
                // only if the loop ends normally, because setTransactionSuccessful is reached only
                // then; endTransaction in finally closes the transaction either way.
                if (q.getStatus() == DownloadStatus.STATUS_DOWNLOADING
                        || q.getStatus() == DownloadStatus.STATUS_WAITING
                        || q.getStatus() == DownloadStatus.STATUS_PREPARING ) {
                    q.setStatus(DownloadStatus.STATUS_PAUSE);
                    q.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 通过extraData查找对应的任务，如果有多个，取第一个进行返回
     *
     * @return 找不到示，返回null
     */
    public static DownloadTask findByExtraData(String extraData){
        return new Select().from(DownloadTask.class).where("extraData = ? ", extraData).executeSingle();
    }

    public static List<DownloadTask> findByExtraDataLike(String extraData){
        if (extraData == null) {
            return new Select().from(DownloadTask.class).execute();
        } else {
            // Unlike findByExtraData, the value is wrapped in % on both sides, so "abc" matches
            // any extraData containing abc; null returns every task.
            return new Select().from(DownloadTask.class).where("extraData like ? ", "%" + extraData + "%").execute();
        }
    }
}
