/*
 * Default Umeng download listener for an activity. It toasts when a download starts and ignores
 * progress. When a download ends with result 1, it toasts again and installs the file through a
 * new UpdateManager.
 */
package com.nd.enaea.android.update;

import android.app.Activity;
import android.widget.Toast;

import com.nd.enaea.android.R;
import com.umeng.update.UmengDownloadListener;

import java.io.File;

public class UpdateDownloadListener implements UmengDownloadListener {
    private Activity activity;

    public UpdateDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void OnDownloadStart() {
        Toast.makeText(activity, R.string.umeng_common_start_download_notification, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnDownloadUpdate(int percent) {

    }

    @Override
    public void OnDownloadEnd(int result, String file) {
        // Any other result value is ignored, with no message.
        if (result == 1) {
            Toast.makeText(activity, R.string.umeng_common_patch_finish, Toast.LENGTH_SHORT).show();
            UpdateManager.create(activity).install(new File(file));
        }
    }
}
