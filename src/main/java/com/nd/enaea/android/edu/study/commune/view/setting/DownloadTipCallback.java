/*
 * Handles the confirm and cancel buttons of a download dialog shown by DownloadIngManagerFragment.
 * On confirm, a tip equal to the non-Wi-Fi download text lets the download go ahead and records
 * that mobile downloading is allowed. Any other tip opens the system settings screen. Cancel does
 * nothing.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.content.Intent;
import android.provider.Settings;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

class DownloadTipCallback implements DialogActionListener {
    final AbsEntity entity;
    final String tip;
    final String action;
    final DownloadIngManagerFragment fragment;
    DownloadTipCallback(DownloadIngManagerFragment fragment,String tip, String action, AbsEntity entity){
        this.fragment=fragment;
        this.tip=tip;
        this.action=action;
        this.entity=entity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        // The tip string decides the branch, so it must be exactly the same resource text the
        // dialog was built with.
        if (fragment.getString(R.string.non_wifi_download_tip).equals(tip)){
            if (action.equals("onItemClick")){
                if (entity!=null){
                    // A negative id sends the entity to createTask, and any other id sends it to
                    // resumeTask. A null entity skips both.
                    if (entity.getId()<0){
                        fragment.createTask(entity);
                    }else {
                        fragment.resumeTask(entity);
                    }

                }

            }if (action.equals("onPauseConfirm")){
                // This check is a separate if, not an else-if. It resumes every Aria download
                // task, with this callback as the receiver.
                Aria.download(this).resumeAllTask();
            }
            // Runs for any action, even an unknown one, once the tip matches.
            MobileNetDownloadCache.setAllowDownloading(true);
        } else {
            fragment.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
