/*
 * Wraps the shared DownloadManager2 for course video downloads tied to the signed-in user and the
 * current circle. Each task submitted here carries extra data made of getTaskPrefix plus the
 * resource id, and lookups rebuild that same string. A task is therefore found only while the same
 * user and circle are active. initDownloader sets the manager up while no download directory is
 * configured yet, and it pauses every task on each call. Start, pause, resume and remove act on
 * numeric task ids.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.cache.ClusterCache;
import com.nd.enaea.android.commune.data.model.CourseContent;
import com.nd.enaea.android.commune.data.model.DownloadNeedInfo;
import com.nd.enaea.android.commons.data.JsonUtils;
import com.nd.enaea.android.download.api.DownloadManager2;
import com.nd.enaea.android.download.api.DownloadTaskBuilder2;
import com.nd.enaea.android.download.api.constant.DownloadConfig;
import com.nd.enaea.android.download.core.data.model.DownloadTask;
import com.nd.enaea.android.download.core.data.model.ResourceRepository;
import com.nd.enaea.android.download.core.service.repository.RepositoryHandler;
import com.nd.enaea.android.edu.study.commune.view.download.DownloadTaskFactory;
import com.nd.enaea.android.edu.study.commune.view.download.task.DownloadTaskQuery;
import com.nd.enaea.android.edu.study.commune.view.util.StorageUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadHelper {

    /**
     * Key in the task description JSON under which the whole DownloadNeedInfo is stored as a JSON
     * string.
     */
    public final static String EXTRA_INFO_KEY = "download_extra_info";

    /**
     * Read once when this class is initialized, so later changes to
     * DownloadConfig.downloadDirectory do not show here.
     */
    public static final String DOWNLOAD_DIR = DownloadConfig.downloadDirectory;

    /**
     * Builds and submits one enabled task whose single resource is the video URL. Any exception,
     * including one from getTaskPrefix, is logged and swallowed, so the caller gets no sign that
     * nothing was submitted.
     */
    public static void startDownload(DownloadNeedInfo info) {
        try {
            DownloadTaskBuilder2 builder = DownloadTaskBuilder2.create();
            builder.setTitle(info.getResourceTile());
            JSONObject extra = buildExtraInfo(info);
            builder.setDescription(extra.toString());
            // For user u1 in circle 42 and resource 1001, this stores u1_42_study_1001, the key
            // that getDownloadTask later rebuilds.
            builder.setExtraData(getTaskPrefix() + info.getResourceId());
            builder.addResource(info.getVideoUrl(), null);
            builder.setEnabled(true);
            DownloadManager2.getInstance().submitTask(builder);
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    /**
     * Enabled starts the task, disabled pauses it, as DownloadTaskBuilder2.setEnabled does for a
     * new task. The task and its files are kept.
     */
    public static void setDownloadEnabled(long taskId, boolean isEnabled) {
        if (isEnabled) {
            DownloadManager2.getInstance().start(taskId);
        } else {
            DownloadManager2.getInstance().pause(taskId);
        }
    }

    public static List<DownloadTask> getDownloadTasks() {
        // Queries by the current prefix rather than an exact key, so the result depends on which
        // user and circle are active.
        return DownloadTaskQuery.findByExtraDataLike(getTaskPrefix());
    }

    /**
     * 构建课程下载任务信息
     *
     * @param content 课程
     * @return 课程下载信息
     */
    public static DownloadNeedInfo buildDownloadInfo(CourseContent content) {
        DownloadNeedInfo info = new DownloadNeedInfo();
        info.setResourceId(content.getCourseContentId());
        info.setResourceTile(content.getContentTitle());
        info.setCourseId(content.getCourseId());
        info.setCourseTitle(content.getCourseName());
        // Every occurrence of the text null in the URL is replaced by a fixed host prefix, not
        // only a leading one. A null URL throws a NullPointerException here.
        info.setVideoUrl(content.getVideoUrl().replace("null", "http://video.wh.ablesky.com/"));
        info.setCourseTitle(content.getCourseName());
        return info;
    }

    public static DownloadTask getDownloadTask(long resourceId) {
        return DownloadTaskQuery.findByExtraData(getTaskPrefix() + resourceId);
    }

    public static int getDownloadCount() {
        // Counts active tasks across the whole manager, not only those with the current prefix.
        return DownloadManager2.getInstance().getActiveCount();
    }

    private static JSONObject buildExtraInfo(DownloadNeedInfo info) {
        JSONObject result = new JSONObject();
        try {
            // The info is serialized to a JSON string and nested as a string value, so a reader
            // has to parse twice.
            result.put(EXTRA_INFO_KEY, JsonUtils.getMapper()
                    .writeValueAsString(info));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // On a serialization error the object comes back empty, and startDownload still submits
        // the task with {} as its description.
        return result;
    }

    /**
     * Joins the user name, the circle id and the word study, each followed by an underscore, for
     * example u1_42_study_. The value changes when the user or circle changes, and earlier tasks
     * then no longer match lookups.
     */
    public static String getTaskPrefix() {
        final String SEPERATOR = "_";
        return AuthProvider.INSTANCE.getUserName()
                + SEPERATOR + ClusterCache.getCluster().getCircleId()
                + SEPERATOR + "study"
                + SEPERATOR;
    }

    public static void initDownloader(Context context) {
        // Setup runs only while no download directory is configured; the pauseAll below runs on
        // every call.
        if (DownloadConfig.downloadDirectory == null) {
            String downloadDirFolder = null;
            try {
                // If the storage path lookup fails, the error is logged and the manager is
                // initialized with a null directory.
                downloadDirFolder = StorageUtils.getStoragePath();
            } catch (Exception e) {
                Logger.d(e);
            }
            DownloadManager2.initializeWithDir(context, downloadDirFolder);
            DownloadManager2.getInstance().setAutoRetry(false);
            DownloadManager2.getInstance().setDefaultCallback(new RepositoryHandler() {
                @Override
                public ResourceCreator createResources(ResourceRepository repository, long taskId) throws Exception {
                    return null;
                }

            });
            DownloadManager2.getInstance().setDownloaderFactory(new DownloadTaskFactory());
        }
        try {
            // Pauses every task in the manager, so nothing keeps downloading on its own after this
            // call; a failure is only logged.
            DownloadManager2.getInstance().pauseAll();
        } catch (Exception e) {
            Logger.d(e);
        }
    }


    public static void removeDownload(long taskId) {
        DownloadManager2.getInstance().removeTask(taskId, false);
    }

    /**
     * 重新开始下载
     */
    public static void resumeDownload(long taskId) {
        // Same effect as setDownloadEnabled(taskId, true).
        DownloadManager2.getInstance().start(taskId);
    }

}
