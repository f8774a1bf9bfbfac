/* Stand-in for Umeng update (not served): progress of an update download. */
package com.umeng.update;

public interface UmengDownloadListener {
    void OnDownloadStart();

    void OnDownloadUpdate(int percent);

    void OnDownloadEnd(int result, String file);
}
