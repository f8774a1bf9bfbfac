/*
 * Reads the local path of a download task's first resource and checks whether anything exists at
 * that path, with hasLocalFile building on getFirstLocalPath.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import com.nd.enaea.android.download.core.data.model.DownloadResource;
import com.nd.enaea.android.download.core.data.model.DownloadTask;
import com.nd.enaea.android.util.common.StringUtils;

import java.io.File;
import java.util.List;

/**
 * 下载任务工具类
 *
 */
public class DownloadTaskUtils {

    /**
     * 获取下载任务第一个资源的本地路径
     *
     * @param task 下载任务
     */
    public static String getFirstLocalPath(DownloadTask task) {
        // A null task throws here. Only resource index 0 is inspected, and any later resources are
        // ignored.
        List<DownloadResource> downResources = task.getResources();
        if (downResources != null && downResources.size() > 0) {
            DownloadResource downloadResource = downResources.get(0);
            String localPath = downloadResource.getLocalPath();
            // An empty path is treated like a missing one, so the method returns null.
            if (!StringUtils.isEmpty(localPath)) {
                return downloadResource.getLocalPath();
            }
        }
        return null;
    }

    /**
     * 判断下载任务的本地文件是否存在
     *
     * @param task 下载任务
     */
    public static boolean hasLocalFile(DownloadTask task) {
        String filePath = getFirstLocalPath(task);
        if (filePath == null) {
            return false;
        }

        File file = new File(filePath);
        // exists() is also true for a directory, so a path naming a directory counts as a local
        // file.
        if (file.exists()) {
            return true;
        }

        return false;
    }
}
