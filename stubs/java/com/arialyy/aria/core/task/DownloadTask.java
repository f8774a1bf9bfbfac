/* Stand-in for the Aria download library fork (not served as the app calls it): a task event's view of
 * its download. */
package com.arialyy.aria.core.task;

import com.arialyy.aria.core.download.DownloadEntity;

public class DownloadTask {
    private final DownloadEntity entity;

    public DownloadTask(DownloadEntity entity) {
        this.entity = entity;
    }

    public DownloadEntity getEntity() {
        return entity;
    }

    public DownloadEntity getDownloadEntity() {
        return entity;
    }

    public String getKey() {
        return entity.getKey();
    }

    public long getFileSize() {
        return entity.getFileSize();
    }

    public long getCurrentProgress() {
        return entity.getCurrentProgress();
    }
}
