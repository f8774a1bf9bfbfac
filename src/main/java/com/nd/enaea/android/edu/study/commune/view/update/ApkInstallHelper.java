package com.nd.enaea.android.edu.study.commune.view.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Builds and starts the system installer for a downloaded APK. From Android 7 the file is handed
 * over through the app's FileProvider (authority packageName + ".fileProvider").
 */
public class ApkInstallHelper {

    private final Context context;

    public ApkInstallHelper(Context context) {
        this.context = context;
    }

    public Intent getInstallIntent(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    public void install(File apkFile) {
        context.startActivity(getInstallIntent(apkFile));
    }
}
