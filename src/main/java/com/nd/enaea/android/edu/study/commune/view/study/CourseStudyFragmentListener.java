/*
 * Handles confirm and cancel for the network dialogs raised by CourseStudyFragment, choosing the
 * action by which localized message the dialog showed. The video tip allows mobile data and plays
 * the stored content, entity and position. The download tip allows mobile data, queues every
 * selected item that is not already downloading, and then leaves download mode. Any other message
 * opens system settings. It reads and drives the fragment's own list and methods, so it must run
 * while that fragment is alive.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.Intent;
import android.provider.Settings;

import com.arialyy.aria.core.common.AbsEntity;
import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.commune.data.model.CourseContent;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;

/**
 * DialogListener
 * 下载listener
 */
class CourseStudyFragmentListener implements DialogActionListener {
    final CourseStudyFragment fragment;
    final String message;
    final CourseContent content;
    final AbsEntity entity;
    final int position;

    CourseStudyFragmentListener(CourseStudyFragment fragment, String message, CourseContent content, AbsEntity entity, int position) {
        this.fragment = fragment;
        this.message = message;
        this.content = content;
        this.entity = entity;
        this.position = position;
    }

    /**
     * 取消
     */
    @Override
    public void onCancel() {
        if (fragment.getString(R.string.non_wifi_download_tip).equals(message)) {

        }
    }

    /**
     * 确定
     */
    @Override
    public void onConfirm() {
        if (fragment.getString(R.string.non_wifi_video_tips).equals(message)) {
            MobileNetDownloadCache.setAllowDownloading(true);
            fragment.playContent(content, entity, position);
        } else if (fragment.getString(R.string.non_wifi_download_tip).equals(message)) {
            // Walks the fragment's whole content list, and skips items already on the download
            // list so nothing is queued twice.
            for (int i = 0; i < fragment.courseContents.size(); i++) {
                //选中且不是下载中的放到下载列表里
                boolean mChecked = fragment.courseContents.get(i).isChoosed();
                boolean mDownloadIng = fragment.courseContents.get(i).isDownloadList();
                if (mChecked && !mDownloadIng) {
                    fragment.downloadContent(null, fragment.courseContents.get(i));
                    LogUtils.logError(fragment.logTag2, "initTvDetermine: --------" + fragment.courseContents.get(i).getContentTitle());
                }
            }
            // The flag, the toast and leaving download mode follow however many items were queued,
            // including none.
            MobileNetDownloadCache.setAllowDownloading(true);
            fragment.showToast("缓存中");
            //还原
            fragment.setDownloadMode(false);
        } else {
            fragment.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
