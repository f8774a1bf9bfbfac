/*
 * Decides where a downloaded resource is saved when the resource has no local path of its own.
 * resolveLocalPath tries sources in order and stops at the first that yields a non-empty file
 * name. The order is the Content-Disposition header, the Content-Location header, the resource's
 * extra data, the decoded request URI, and finally a default built from the resource id. The
 * chosen name is joined to the configured download directory, and lastSegment strips any directory
 * part from names taken from headers.
 */
package com.nd.enaea.android.edu.study.commune.view.download;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.enaea.android.commons.util.code.DebugLogger;
import com.nd.enaea.android.download.api.constant.DownloadConfig;
import com.nd.enaea.android.download.core.data.model.DownloadResource;
import com.nd.enaea.android.download.core.exception.DownloadException;
import com.nd.enaea.android.download.core.service.task.HttpDownloadWorker;
import com.nd.enaea.android.download.core.service.task2.TaskHandle;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从响应头、扩展数据或url解析下载文件的保存路径
 */

public class ResolvingDownloadTask extends HttpDownloadWorker {

    public ResolvingDownloadTask(Context context, DownloadResource resource, TaskHandle taskHandle) {
        super(context, resource, taskHandle);
    }

    /**
     * Captures the quoted value in a header such as attachment; filename="report.pdf", giving
     * report.pdf; an unquoted filename does not match.
     */
    protected static final Pattern FILENAME_PATTERN =
            Pattern.compile("attachment;\\s*filename\\s*=\\s*\"([^\"]*)\"");

    @Override
    protected String resolveLocalPath(DownloadResource resource) throws IOException, DownloadException {
        String localPath = resource.getLocalPath();
        if (TextUtils.isEmpty(localPath)) {
            String fileName = null;
            // The connection is opened only to read the two headers and is disconnected right
            // after.
            HttpURLConnection conn = openConnection(resource.getUri());

            String contentDisposition = conn.getHeaderField("Content-Disposition");
            String contentLocation = conn.getHeaderField("Content-Location");
            conn.disconnect();
            if (TextUtils.isEmpty(fileName) && contentDisposition != null) {
                /** have contentDisposition */
                Matcher m = FILENAME_PATTERN.matcher(contentDisposition);
                if (m.find()) {
                    Log.d(TAG, "get filename from content-disposition");
                    fileName = lastSegment(m.group(1));
                }
            }
            if (TextUtils.isEmpty(fileName) && contentLocation != null) {
                /** have contentLocation */
                contentLocation = Uri.decode(contentLocation);
                // Only a location that names a file is used; one ending in a slash or holding a
                // query string is skipped.
                if (contentLocation != null && !contentLocation.endsWith("/") && contentLocation.indexOf("?") < 0) {
                    Log.d(TAG, "get filename from content-location");
                    // For "/files/a.zip" the index is 7 and the name is "a.zip"; with no slash the
                    // index is 0 and the whole string is used.
                    int index = contentLocation.lastIndexOf('/') + 1;
                    if (index > 0) {
                        fileName = lastSegment(contentLocation.substring(index));
                    } else {
                        fileName = lastSegment(contentLocation);
                    }
                }
            }
            if (TextUtils.isEmpty(fileName)) {
                /** get filename from downloadResource extraData if not empty */
                fileName = resource.getExtraData();
            }

            if (TextUtils.isEmpty(fileName)) {
                String url = Uri.decode(resource.getUri());
                if (url != null && !url.endsWith("/") && url.indexOf('?') < 0) {
                    Log.d(TAG, "get filename from uri");
                    fileName = DebugLogger.getFileName(url);
                }
            }
            // Reached only when every earlier source gave nothing; for example, resource id 42
            // gives defaultFileName_42.
            if (TextUtils.isEmpty(fileName)) {
                Log.d(TAG, "set local path to default filename");
                fileName = "defaultFileName_" + resource.getId();
            }

            localPath = DownloadConfig.downloadDirectory + File.separator + fileName;
            Log.i(TAG, resource.getUri() + " will be saved to " + localPath);
        }
        return localPath;
    }

    /**
     * Keeps the part after the last slash, so "dir/app.apk" gives "app.apk". It returns null for
     * null input and for "." or "..", which lets the caller fall through to the next source.
     */
    private static String lastSegment(String name) {
        if (name == null) {
            return null;
        }
        String base = name.substring(name.lastIndexOf('/') + 1);
        if (".".equals(base) || "..".equals(base)) {
            return null;
        }
        return base;
    }
}
