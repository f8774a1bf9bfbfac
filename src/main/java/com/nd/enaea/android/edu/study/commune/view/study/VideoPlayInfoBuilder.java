/*
 * Converts either a course content item or a downloaded item into the VideoPlayNeedInfo the player
 * consumes, copying the course id, resource id and title. A content item is marked offline with
 * the given local path when one is passed, and otherwise online with its video URL. A downloaded
 * item is always marked offline and keeps both its path and its URL.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import com.nd.enaea.android.commune.data.model.CourseContent;
import com.nd.enaea.android.commune.data.model.DownloadNeedInfo;
import com.nd.enaea.android.commune.data.model.VideoPlayNeedInfo;

/**
 * Desc: 视频播放信息构建
 */
public class VideoPlayInfoBuilder {

    public static final String NEED_INFO = "need_info";

    /**
     * 创建视频播放需要的数据
     */
    public static VideoPlayNeedInfo buildFromCourseContent(CourseContent courseContent, String videoPath) {
        VideoPlayNeedInfo videoPlayNeedInfo = new VideoPlayNeedInfo();
        videoPlayNeedInfo.setCourseId(courseContent.getCourseId());
        videoPlayNeedInfo.setResourceId(courseContent.getCourseContentId());

        // 有本地路径时按离线播放
        if (videoPath != null) {
            videoPlayNeedInfo.setOffline(true);
            videoPlayNeedInfo.setVideoPath(videoPath);
        } else {
            // 地址中的"null"替换为视频主机
            videoPlayNeedInfo.setOffline(false);
            // Every occurrence of the text null anywhere in the URL is replaced with the fixed
            // video host, not just a leading one.
            videoPlayNeedInfo.setVideoUrl(courseContent.getVideoUrl().replace("null",
                    "http://video.wh.ablesky.com/"));
        }
        videoPlayNeedInfo.setResoruceTitle(courseContent.getContentTitle());
        return videoPlayNeedInfo;
    }

    /**
     * 创建视频播放需要的数据
     */
    public static VideoPlayNeedInfo buildFromDownloadInfo(DownloadNeedInfo downloadNeedInfo) {
        VideoPlayNeedInfo videoPlayNeedInfo = new VideoPlayNeedInfo();
        videoPlayNeedInfo.setCourseId(downloadNeedInfo.getCourseId());
        videoPlayNeedInfo.setResourceId(downloadNeedInfo.getResourceId());
        videoPlayNeedInfo.setOffline(true);
        videoPlayNeedInfo.setVideoPath(downloadNeedInfo.getVideoPath());
        videoPlayNeedInfo.setVideoUrl(downloadNeedInfo.getVideoUrl());
        videoPlayNeedInfo.setResoruceTitle(downloadNeedInfo.getResourceTile());
        return videoPlayNeedInfo;
    }
}
