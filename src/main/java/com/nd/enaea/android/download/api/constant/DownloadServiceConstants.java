/*
 * Shared string keys used to exchange messages with the download service. ACTION_* names a value
 * carried with a message, EVENT_* names what happened or what is requested, and
 * DOWNLOAD_SERVICE_CLASS gives the service class by name. Sender and receiver must use the same
 * constants for the keys to line up.
 */
package com.nd.enaea.android.download.api.constant;

public interface DownloadServiceConstants {

	/**
	 * 所有的数据key
	 */
	public static final String ACTION_KEY = "actionKey";

	/**
	 * 操作的任务ID
	 */
	public static final String ACTION_TASK_ID = "actionTaskId";
	/**
	 * Keys for the progress, speed and error text that belong to the task named by ACTION_TASK_ID.
	 */
	public static final String ACTION_TASK_PROGRESS = "actionTaskProgress";
	public static final String ACTION_TASK_SPEED = "actionTaskSpeed";
	public static final String ACTION_ERROR_MSG = "actionErrorMsg";

	public static final String ACTION_PAUSE_STATUS = "actionPauseStatus";

	/**
	 * Download Service 服务的类全名称
	 */
	String DOWNLOAD_SERVICE_CLASS = "com.nd.enaea.android.component.download.DownloadService";

	/**
	 * 添加下载任务
	 */
	public static final String EVENT_ADD = "eventAdd";

	/**
	 * 开始下载任务
	 */
	public static final String EVENT_START = "eventStart";

	/**
	 * 准备完毕等待下载
	 */
	public static final String EVENT_PREPARED = "eventPrepared";

	/**
	 * 暂停下载任务
	 */
	public static final String EVENT_PAUSE = "eventPause";

	/**
	 * 任务进入等待状态
	 */
	public static final String EVENT_WAIT = "eventWait";

	/**
	 * 下载进度
	 */
	public static final String EVENT_PROGRESS = "eventProgress";

	/**
	 * 下载出错
	 */
	public static final String EVENT_ERROR = "eventError";

	/**
	 * 下载完成
	 */
	public static final String EVENT_COMPLETED = "eventCompleted";
	
	/**
	 * 下载速度
	 */
	public static final String EVENT_SPEED = "eventSpeed";

	public static final String EVENT_DELETED = "eventDeleted";
	
	public static final String EVENT_RE_DOWNLOAD = "eventReDownload";
}
