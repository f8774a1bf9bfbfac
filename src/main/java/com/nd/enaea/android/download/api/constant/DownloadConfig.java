/*
 * Shared download settings: a settings key name, a download directory path that is a mutable
 * static set at run time, and a filename suffix.
 */
package com.nd.enaea.android.download.api.constant;

/**
 * @brief 设置保存的文件名
 */
public class DownloadConfig {
	public static final String DEFAULT_FILE_NAME_KEY = "defaultFileName";
	public static String downloadDirectory;
	public static final String DOWNLOAD_SUFFIX = ".download";
}
