package com.nd.enaea.android.download.core.service;

import com.nd.enaea.android.download.core.service.task.DownloaderFactory;

/**
 * Static holder for a DownloaderFactory. setDownloaderFactory is package-private, so only code in this
 * package can replace it.
 */
public class ListenerHolder {
  private static DownloaderFactory downloaderFactory = new DownloaderFactory();
  private static DownloaderFactory defaultDownloaderFactory = new DownloaderFactory();

  public static DownloaderFactory getDownloaderFactory() {
    return downloaderFactory;
  }

  static void setDownloaderFactory(DownloaderFactory factory) {
    downloaderFactory = factory;
  }
}
