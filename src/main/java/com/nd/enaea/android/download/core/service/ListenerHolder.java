package com.nd.enaea.android.download.core.service;

import com.nd.enaea.android.download.core.service.task.DownloaderFactory;

/**
 * Static holder for a DownloaderFactory. setListener is package-private, so only code in this
 * package can replace it.
 */
public class ListenerHolder {
  private static DownloaderFactory listener = new DownloaderFactory();
  private static DownloaderFactory defaultListener = new DownloaderFactory();

  public static DownloaderFactory getListener() {
    return listener;
  }

  static void setListener(DownloaderFactory factory) {
    listener = factory;
  }
}
