/*
 * Bound service that queues course video downloads with the Aria library and relays Aria task
 * events to a single DownloadCallback. A client binds, gets the instance through
 * LocalBinder.getService, calls setCallback, then calls download or startDownload. onCreate
 * registers the service with Aria so the @Download-annotated handlers receive task events. The
 * start, stop, cancel, fail and complete handlers log the event, post a downloading flag to
 * EventTracker and call notifyTaskState with a state code. The running handler logs progress
 * instead. notifyTaskState labels the task by its key's file extension as m3u8, mp4 or default
 * before invoking the callback.
 */
package com.nd.enaea.android.edu.study.commune.view.ijkdownload;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.M3U8Entity;
import com.arialyy.aria.core.download.m3u8.M3U8VodOption;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.util.MediaUtil;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.CourseContent;
import com.nd.enaea.android.commune.data.model.CourseContentVideoList;
import com.nd.enaea.android.commune.data.model.VideoList;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

public class IjkDownloadService extends Service {

  private static final String TAG = "IjkDownloadService";
  public static final String M3U8_TYPE = "m3u8";
  public static final String MP4_TYPE = "mp4";
  public static final String DEFAULT_TYPE = "default";
  private IjkDownloadNotification notification;
  /**
   * Set through setCallback. notifyTaskState dereferences it for every non-null task, so it must
   * be set before Aria delivers an event.
   */
  private DownloadCallback callback;

  /**
   * 开始下载课件内的文件
   */
  private void startCourseDownload(CourseContent data, Long circleId, Long clusterId,String endTime,
      String clusterName) {
    String userId = AuthProvider.INSTANCE.getUserName();
    long courseId = data.getCourseId();
    String contentTitle = data.getContentTitle();
    // fileName is built from the course id, content id and circleId. It keys both the
    // PromptPreferences flag and the local .m3u8 path.
    String fileName =
        MediaUtil.getTitles(data.getCourseId(), data.getCourseContentId(), circleId);
    long courseContentId = data.getCourseContentId();
    String length = data.getLength();
    String courseName = data.getCourseName();
    int positionId = data.getPositionId();

    // Stays 0 if the package lookup fails. The value is passed into the task metadata either way.
    int versionCode = 0;
    try {
      versionCode = getPackageManager().getPackageInfo(
          getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    // Returns without queuing anything when the video list, its entry list, or the entries are
    // missing or empty, so the get(0) calls below always have an element.
    CourseContentVideoList videoList = data.getVideoList();
    if (videoList == null) {
      return;
    }
    List<VideoList> videoLists = videoList.getCourseContents();
    if (videoLists == null) {
      return;
    }
    if (videoLists.size() == 0) {
      return;
    }

    // Only the first video entry is used: its size fills both totalSize and fileSize, and its URL
    // is the one downloaded.
    int totalSize = data.getVideoList().getCourseContents().get(0).getVideoSize();
    int fileSize = data.getVideoList().getCourseContents().get(0).getVideoSize();

    String firstPlayUrl = data.getVideoList().getCourseContents().get(0).getVideoUrl();

    int type = data.getVideoType();
    PromptPreferences preferences = new PromptPreferences();
    // Video type 1 stores "1" under fileName. Any other type removes an earlier flag stored for
    // the same fileName.
    if (type == 1) {
      preferences.putString(fileName, "1");
    } else {
      if (preferences.hasKey(fileName)) {
        preferences.remove(fileName);
      }
    }
    LogUtils.logError(TAG, "downloadHls: 开始下载hls");
    // merge(false) leaves the downloaded segments unmerged, and generateIndexFile asks Aria to
    // write a local index for them.
    M3U8VodOption option = new M3U8VodOption();
    option.merge(false);
    option.generateIndexFile();
    option.setFileSize(fileSize);

    String lastPathSegment = Uri.parse(firstPlayUrl)
        .getLastPathSegment();
    // The target is fileName with a .m3u8 suffix, resolved by MediaUtil.getFilePath against the
    // application.
    String filePath = MediaUtil.getFilePath(fileName, ".m3u8", getApplication());
    // A task is created only if the URL has a last path segment. A path ending in /v/a.m3u8 yields
    // "a.m3u8", while a URL with no path yields null and nothing is queued.
    if (lastPathSegment != null) {
      // This m3u8VodOption overload carries the user and course metadata gathered above into the
      // task, together with the option.
      Aria.download(this)
          .load(firstPlayUrl)
          .setFilePath(filePath)
          .m3u8VodOption(option, userId, courseId, courseName, fileName, contentTitle,
              totalSize, courseContentId, length, clusterName, positionId, versionCode,
              circleId, clusterId, endTime,
              firstPlayUrl)
          .create();
    }
  }

  /**
   * 下载 HLS 类型的视频
   *
   * @param url 对应的网络地址
   */
  private void downloadM3u8(String url, String fileName, int fileSize) {
    LogUtils.logError(TAG, "downloadHls: 开始下载hls");

    M3U8VodOption option = new M3U8VodOption();
    option.merge(false);
    option.generateIndexFile();
    option.setFileSize(fileSize);

    String lastPathSegment = Uri.parse(url)
        .getLastPathSegment();
    // The file is saved in the MediaUtil.getFileExist directory under the URL's last path segment.
    if (lastPathSegment != null) {
      // The log shows only the text before the first dot, for example "a" for "a.m3u8".
      LogUtils.logError(TAG, "downloadHls: lastPathSegment:" + lastPathSegment
          .split("\\.")[0]);

      Aria.download(this)
          .load(url)
          .setFilePath(
              MediaUtil.getFileExist(getApplication()) + "/" + lastPathSegment)
          .m3u8VodOption(option)
          .create();
    }
  }

  /**
   * 下载 MP4 类型的文件
   *
   * @param url 对应的网络地址
   */
  private void downloadMp4(String url) {
    LogUtils.logError(TAG, "downloadHls: 开始下载mp4");

    String lastPathSegment = Uri.parse(url)
        .getLastPathSegment();
    // As with HLS, nothing is queued when the URL has no last path segment.
    if (lastPathSegment != null) {
      LogUtils.logError(TAG, "downloadHls: lastPathSegment:" + lastPathSegment
          .split("\\.")[0]);

      Aria.download(this)
          .load(url)
          .setFilePath(
              MediaUtil.getFileExist(getApplication()) + "/" + lastPathSegment)
          .create();
    }
  }

  /**
   * 开始下载
   *
   * @param type 1：mp4，2：m3u8
   * @param url 对应的网络地址
   */
  public void startDownload(int type, String url, String fileName, int fileSize) {
    // 1 selects MP4 and 2 selects HLS. Any other value does nothing.
    switch (type) {
      case 1:
        downloadMp4(url);
        break;
      case 2:
        downloadM3u8(url, fileName, fileSize);
        break;
    }
  }

  public void download(CourseContent courseContent, Long circleId, Long clusterId,String endTime,
      String clusterName) {
    startCourseDownload(courseContent, circleId, clusterId,endTime,clusterName);
  }

  // 任务取消
  @Download.onTaskCancel
  public void handleTaskCancel(DownloadTask task) {

    // A null task is ignored, so no tracking event or state change is sent.
    if (task == null) {
      return;
    }
    LogUtils.logError(TAG, "onTaskCancel: " + task.getDownloadEntity()
        .getFileName() + "，取消下载");
    // The flag is false for cancel, fail, complete and stop, and true only on start.
    EventTracker.post("action_downloading", false);
    notifyTaskState(3, task);
  }

  // 任务完成
  @Download.onTaskComplete
  public void handleTaskComplete(DownloadTask task) {
    if (task == null) {
      return;
    }
    LogUtils.logError(TAG, "onTaskComplete: " + task.getDownloadEntity()
        .getFileName() + "，下载完成");

    EventTracker.post("action_downloading", false);
    notifyTaskState(5, task);
  }

  // 任务失败
  @Download.onTaskFail
  public void handleTaskFail(DownloadTask task) {
    if (task == null) {
      return;
    }
    LogUtils.logError(TAG, "onTaskFail: " + task.getDownloadEntity()
        .getFileName() + "，下载失败");
    EventTracker.post("action_downloading", false);
    notifyTaskState(4, task);
  }

  // 任务执行中
  @Download.onTaskRunning
  public void handleTaskRunning(DownloadTask task) {
    // The extension is fileNames[1], the text between the first and second dots. "a.m3u8" gives
    // "m3u8", but "a.b.m3u8" gives "b" and takes the byte-progress branch.
    String lastPathSegment = Uri.parse(task.getKey()).getLastPathSegment();
    if (lastPathSegment != null && !lastPathSegment.isEmpty()) {
      String[] fileNames = lastPathSegment.split("\\.");
      if (fileNames.length > 1 && M3U8_TYPE.equals(fileNames[1].toLowerCase())) {
        M3U8Entity m3U8Entity = task.getEntity().getM3U8Entity();
        int peerNum = m3U8Entity.getPeerNum();
        LogUtils.logError(TAG, "onTaskRunning: peerNum：" + peerNum);

        int peerIndex = m3U8Entity.getPeerIndex();
        LogUtils.logError(TAG, "onTaskRunning: peerIndex：" + peerIndex);

        // Percent of segments done, for example peerIndex 30 of peerNum 120 gives 25. A peerNum of
        // 0 or less gives 0 instead of dividing by zero.
        int progress = peerNum <= 0 ? 0 : 100 * peerIndex / peerNum;

        LogUtils.logError(TAG, "onTaskRunning: "
            + task.getDownloadEntity().getFileName()
            + "，下载进度:"
            + progress
            + "----peerNum:"
            + peerNum
            + "----peerIndex:"
            + peerIndex
        );
      } else {
        long fileSize = task.getFileSize();
        // Multiplying by 100 before dividing keeps integer precision: 512 of 2048 bytes gives 25.
        // A file size of 0 or less gives 0.
        int progress = fileSize <= 0 ? 0 : (int) (task.getCurrentProgress() * 100 / fileSize);
        LogUtils.logError(TAG, "onTaskRunning: "
            + task.getDownloadEntity().getFileName()
            + "，下载进度:"
            + progress
            + "----CurrentProgress:"
            + task.getCurrentProgress()
            + "----fileSize:"
            + fileSize
        );
      }
    }
    // State 6 is sent on every running event, including when the key has no last path segment and
    // no progress is logged.
    notifyTaskState(6, task);
  }

  // 任务开始
  @Download.onTaskStart
  public void handleTaskStart(DownloadTask task) {
    if (task == null) {
      return;
    }
    LogUtils.logError(TAG, "onTaskStart: " + task.getDownloadEntity()
        .getFileName() + "，开始下载");
    EventTracker.post("action_downloading", true);
    notifyTaskState(1, task);
  }

  // 任务停止
  @Download.onTaskStop
  public void handleTaskStop(DownloadTask task) {
    if (task == null) {
      return;
    }
    LogUtils.logError(TAG, "onTaskStop: " + task.getDownloadEntity()
        .getFileName() + "，停止下载");
    EventTracker.post("action_downloading", false);
    notifyTaskState(2, task);
  }

  /**
   * 通知任务状态：1 开始，2 停止，3 取消，4 失败，5 完成，6 下载中
   */
  public void notifyTaskState(int taskState, DownloadTask task) {
    if (task == null) {
      LogUtils.logError(TAG, "sendMsg: onTaskFail:");
      return;
    }

    // Same extension rule as the running handler, but case-insensitive: "v.MP4" maps to mp4. A
    // segment with no dot, or an empty or null segment, maps to default.
    String lastPathSegment = Uri.parse(task.getKey()).getLastPathSegment();
    if (lastPathSegment != null && !lastPathSegment.isEmpty()) {
      String[] fileNames = lastPathSegment.split("\\.");
      if (fileNames.length > 1) {
        String fileType = fileNames[1].toLowerCase();
        if (M3U8_TYPE.equals(fileType)) {
          callback.onTaskEvent(taskState, M3U8_TYPE, task);
        }else if (MP4_TYPE.equals(fileType)) {
          callback.onTaskEvent(taskState, MP4_TYPE, task);
        }else {
          callback.onTaskEvent(taskState, DEFAULT_TYPE, task);
        }
      } else {
        callback.onTaskEvent(taskState, DEFAULT_TYPE, task);
      }
    } else {
      callback.onTaskEvent(taskState, DEFAULT_TYPE, task);
    }

    LogUtils.logError(TAG, "sendMsg: onTaskRunningThread:" + Thread.currentThread()
        .getName());
  }

  public void setCallback(DownloadCallback callback) {
    this.callback = callback;
  }

  /**
   * 缓存事件接口
   */
  public interface DownloadCallback {

    /**
     * taskState receives the state code 1–6, and fileType receives the type string, not an
     * address.
     */
    void onTaskEvent(int taskState, String fileType, DownloadTask task);
  }

  /**
   * Returns the outer service itself, so clients in the same process call its methods directly.
   */
  public class LocalBinder extends Binder {

    public IjkDownloadService getService() {
      return IjkDownloadService.this;
    }
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    LogUtils.logError(TAG, "onBind: ");
    // A new binder is created per bind, and each one refers to the same service.
    return new LocalBinder();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Registration lets Aria deliver task events to the annotated handlers. onDestroy unregisters
    // so that no events reach a destroyed service.
    Aria.download(this)
        .register();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Aria.download(this)
        .unRegister();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Reports the start command to the Sensors Data push tracking helper before the default
    // handling.
    PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
    return super.onStartCommand(intent,flags,startId);
  }

  @Override
  public boolean onUnbind(Intent intent) {
    return super.onUnbind(intent);
  }
}
