/*
 * Lifecycle states shared by tasks and resources and stored in their status columns. toString
 * returns a Chinese display label. The three pause variants share one label, so code must compare
 * the constants, not the text.
 */
package com.nd.enaea.android.download.core.data.model;

public enum DownloadStatus {
    STATUS_WAITING, STATUS_PREPARING, STATUS_DOWNLOADING, STATUS_PAUSE, STATUS_PAUSE_FOR_NETWORK_CHANGE, STATUS_PAUSE_FOR_NETWORK, STATUS_ERROR, STATUS_COMPLETED, STATUS_UNDEFINED;

    @Override
    public String toString() {
        String text = null;
        switch (this) {
            case STATUS_WAITING:
                text = "等待";
                break;
            case STATUS_PREPARING:
                text = "准备中";
                break;
            case STATUS_DOWNLOADING:
                text = "下载中";
                break;
            case STATUS_PAUSE:
            case STATUS_PAUSE_FOR_NETWORK_CHANGE:
            case STATUS_PAUSE_FOR_NETWORK:
                text = "暂停";
                break;
            case STATUS_ERROR:
                text = "失败";
                break;
            case STATUS_COMPLETED:
                text = "完成";
                break;
            case STATUS_UNDEFINED:
                text = "未知";
                break;
            default:
                // None of the current constants reach this branch; it returns the constant name
                // for any constant without its own case.
                text = super.toString();
                break;
        }
        return text;
    }
}
