/* Stand-in for the Aria download library fork (not served as the app calls it): a new download being
 * set up (URL, file, m3u8 option, course details) until create() queues it. */
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.download.m3u8.M3U8VodOption;

public class HttpBuilderTarget {
    private final DownloadEngine engine;
    private final DownloadEntity draft = new DownloadEntity();
    private M3U8VodOption option;

    HttpBuilderTarget(DownloadEngine engine, String url) {
        this.engine = engine;
        draft.setUrl(url);
    }

    public HttpBuilderTarget setFilePath(String filePath) {
        draft.setFilePath(filePath);
        return this;
    }

    public HttpBuilderTarget m3u8VodOption(M3U8VodOption option) {
        this.option = option;
        return this;
    }

    /** The m3u8 option plus the course details the download is filed under. */
    public HttpBuilderTarget m3u8VodOption(M3U8VodOption option, String userId, long courseId, String courseName,
                                           String titles, String contentTitle, int totalSize, long courseContentId,
                                           String length, String clusterName, int positionId, int versionCode,
                                           Long circleId, Long clusterId, String courseEndTime, String firstPlayUrl) {
        this.option = option;
        draft.setCourseInfo(String.valueOf(courseId), courseName, titles, contentTitle, totalSize,
                String.valueOf(courseContentId), length, clusterName, positionId,
                circleId == null ? 0 : circleId, clusterId == null ? 0 : clusterId.intValue(), courseEndTime);
        return this;
    }

    /** Queues the download; returns its id, or -1 when it can't be made. A download to a file that
     * already has one goes on with that one. */
    public long create() {
        return engine.create(draft, option);
    }
}
