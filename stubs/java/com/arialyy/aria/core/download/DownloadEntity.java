/* Stand-in for the Aria download library fork (not served as the app calls it): a single download
 * (a plain file or an m3u8 VOD) with where it goes, saved as JSON by the download engine. */
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.processor.IBandWidthUrlConverter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Holds one download's URL, target path, display name, progress, speed, course details and m3u8
 * settings, and turns them to and from a JSONObject with toJson and fromJson. setFilePath takes
 * the name from the path's last segment only while no name is set. setCourseInfo replaces the name
 * with the titles, so a non-null titles value wins whichever call runs first. Keys missing in
 * fromJson fall back to defaults, such as -1 for id and state and "0" for the course ids.
 */
public class DownloadEntity extends AbsEntity {
    private String url;
    private String filePath;
    private String fileName;
    private final M3U8Entity m3u8Entity = new M3U8Entity();
    transient IBandWidthUrlConverter bandWidthUrlConverter;

    DownloadEntity() {
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String getKey() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    /** The download's name: its titles when the app gave course details, else the file's name. */
    public String getFileName() {
        return fileName;
    }

    public M3U8Entity getM3U8Entity() {
        return m3u8Entity;
    }

    void setUrl(String url) {
        this.url = url;
    }

    void setFilePath(String filePath) {
        this.filePath = filePath;
        if (fileName == null && filePath != null) {
            fileName = new File(filePath).getName();
        }
    }

    void setId(long id) {
        this.id = id;
    }

    void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    void addProgress(long delta) {
        currentProgress += delta;
    }

    void setSpeed(long bytesPerSecond) {
        speed = bytesPerSecond;
    }

    void setCourseInfo(String courseId, String courseTitle, String titles, String contentTitle, long downsize,
                       String courseContentId, String length, String clusterName, int positionId, long circleId,
                       int clusterId, String courseEndTime) {
        this.courseId = courseId;
        this.courseTitle = courseTitle;
        this.titles = titles;
        this.fileName = titles;
        this.titlt = contentTitle;
        this.downsize = downsize;
        this.courseContentId = courseContentId;
        this.length = length;
        this.clusterName = clusterName;
        this.positionId = positionId;
        this.circleId = circleId;
        this.clusterId = clusterId;
        this.courseEndTime = courseEndTime;
    }

    JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", id).put("taskType", taskType).put("state", state).put("fileSize", fileSize)
                .put("currentProgress", currentProgress).put("url", url).put("filePath", filePath)
                .put("fileName", fileName).put("titles", titles).put("titlt", titlt).put("courseId", courseId)
                .put("courseTitle", courseTitle).put("courseContentId", courseContentId).put("length", length)
                .put("clusterName", clusterName).put("courseEndTime", courseEndTime).put("positionId", positionId)
                .put("circleId", circleId).put("clusterId", clusterId).put("downsize", downsize)
                .put("studyProgress", studyProgress).put("circleIsOutOfDate", circleIsOutOfDate)
                .put("peerNum", m3u8Entity.peerNum).put("peerIndex", m3u8Entity.peerIndex)
                .put("mediaPlaylistUrl", m3u8Entity.mediaPlaylistUrl)
                .put("generateIndexFile", m3u8Entity.generateIndexFile).put("merge", m3u8Entity.merge);
        return o;
    }

    static DownloadEntity fromJson(JSONObject o) {
        DownloadEntity e = new DownloadEntity();
        e.id = o.optLong("id", -1);
        e.taskType = o.optInt("taskType", 1);
        e.state = o.optInt("state", -1);
        e.fileSize = o.optLong("fileSize");
        e.currentProgress = o.optLong("currentProgress");
        e.url = o.optString("url", null);
        e.filePath = o.optString("filePath", null);
        e.fileName = o.optString("fileName", null);
        e.titles = o.optString("titles", "");
        e.titlt = o.optString("titlt", "");
        e.courseId = o.optString("courseId", "0");
        e.courseTitle = o.optString("courseTitle", "");
        e.courseContentId = o.optString("courseContentId", "0");
        e.length = o.optString("length", "");
        e.clusterName = o.optString("clusterName", "");
        e.courseEndTime = o.optString("courseEndTime", "");
        e.positionId = o.optInt("positionId");
        e.circleId = o.optLong("circleId");
        e.clusterId = o.optInt("clusterId");
        e.downsize = o.optLong("downsize");
        e.studyProgress = o.isNull("studyProgress") ? null : o.optString("studyProgress", null);
        e.circleIsOutOfDate = o.optBoolean("circleIsOutOfDate");
        e.m3u8Entity.peerNum = o.optInt("peerNum");
        e.m3u8Entity.peerIndex = o.optInt("peerIndex");
        e.m3u8Entity.mediaPlaylistUrl = o.isNull("mediaPlaylistUrl") ? null : o.optString("mediaPlaylistUrl", null);
        e.m3u8Entity.generateIndexFile = o.optBoolean("generateIndexFile");
        e.m3u8Entity.merge = o.optBoolean("merge");
        return e;
    }
}
