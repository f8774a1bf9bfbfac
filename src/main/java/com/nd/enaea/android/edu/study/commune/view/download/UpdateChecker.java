/*
 * Checks the server for a newer app version and leads the user from a prompt to a started
 * download. checkForUpdate sends the current version code, stores the parsed reply in
 * latestUpdate, and shows the update dialog when an update is needed; on a mobile network a second
 * confirmation dialog comes first. Confirming goes through jumpToUpdatePage and checkAndDownload.
 * On Android 6 and later these ask for storage permissions, and on Android 8 and later they also
 * require permission to install packages, before startDownloadService launches UpdateService. The
 * dialog buttons call through instance, so getInstance must have run before a user confirms.
 */
package com.nd.enaea.android.edu.study.commune.view.download;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nd.enaea.android.commune.data.model.VersionUpdate;
import com.nd.enaea.android.commune.data.protocol.ApiUrl;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.dialog.CustomDialog;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.update.UpdateService;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ModelJsonParser;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.rxpermissions3.RxPermissions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.rxjava3.functions.Consumer;

import org.apache.http.Header;

/**
 * 版本更新检查
 */

public class UpdateChecker {
    /**
     * rxPermissions管理类
     */
    public static RxPermissions rxPermissions;
    /**
     * Created once by getInstance; the dialog buttons reach jumpToUpdatePage through it.
     */
    private static volatile UpdateChecker instance;
    public static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static int requestCode;
    /**
     * Holds the reply from the last successful check; startDownloadService reads its version URL,
     * so a check must have succeeded before a download starts.
     */
    public static VersionUpdate latestUpdate;
    /**
     * Created lazily on the first check with a 20-second timeout and reused afterwards.
     */
    private static AsyncHttpClient httpClient;
    private UpdateListener listener;
    /**
     * 下载新版本的服务
     */
    private static Intent serviceIntent;

    /**
     * ifFromMain marks a check started from the main screen, which suppresses the "already latest"
     * toast. When an update is needed the context must be an Activity, because it is cast to check
     * that it is neither finishing nor destroyed.
     */
    public static void checkForUpdate(final Context context, final boolean ifFromMain) {
        if (httpClient == null) {
            httpClient = new AsyncHttpClient();
            httpClient.setTimeout(20 * 1000);
        }

        RequestParams params = new RequestParams();
        params.put("appType", 1);
        params.put("versionNum", CommuneUtils.getVersionCode(context));//当前版本号

        httpClient.get(ApiUrl.versionUpdate, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String versionUpdate = new String(responseBody);
                LogUtils.logError("TAG", "onSuccess: ---" + versionUpdate);
                latestUpdate = ModelJsonParser.parseVersionUpdate(versionUpdate);
                if (latestUpdate != null) {
                    // A code of 0 means success; any other code, or a body that parses to null,
                    // shows a server-error toast.
                    if (latestUpdate.getCode() == 0) {
                        boolean isNeedUpdate = latestUpdate.isNeedUpdate();
                        boolean isNeedForceUpdate = latestUpdate.getIsNeedForcedUpdate();
                        if (isNeedUpdate) {
                            // The dialog needs a live Activity window, so a finishing or destroyed
                            // one gets nothing.
                            if (context == null || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                                return;
                            }
                            showUpdateDialog(context, latestUpdate, isNeedForceUpdate, ifFromMain);
                        } else {
                            if (!ifFromMain) {
                                CommuneUtils.showToast(context, "当前已是最新版本");
                            }

                        }
                    } else {
                        CommuneUtils.showToast(context, "服务器出错");
                    }
                } else {
                    CommuneUtils.showToast(context, "服务器出错");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // Network failures are only logged and the user sees nothing.
                LogUtils.logError("TAG", "版本更新onFailure:------------ " + error.getMessage());
            }
        });
    }

    /**
     * Stores a new RxPermissions for this Activity in the static field that
     * requestPermissionsThenDownload reads, so it must be set here first. If either storage
     * permission is missing, an explanation dialog comes before the system prompt; otherwise the
     * request goes straight through.
     */
    private static void checkPermissionAndDownload(final Context context, final boolean forceType, final boolean ifFromMain) {
        rxPermissions = new RxPermissions((Activity) context);
        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) || !rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            CommuneUtils.showConfirmDialog(context, context.getString(R.string.storage_permission_description), context.getString(R.string.storage_permissions_description), new CommuneUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    requestPermissionsThenDownload(context, forceType, ifFromMain);
                }
            });

        } else {
            requestPermissionsThenDownload(context, forceType, ifFromMain);
        }
    }

    /**
     * Returns true only if every listed permission is granted, stopping at the first denied one;
     * an empty array gives true.
     */
    public static boolean hasPermissions(String[] permission, Context context) {
        boolean isHave = true;
        for (String p : permission) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                isHave = false;
                break;
            }
        }
        return isHave;
    }

    /**
     * Uses double-checked locking on the volatile field; the listener passed on any later call is
     * ignored once the instance exists.
     */
    public static UpdateChecker getInstance(UpdateListener updateListener) {
        if (instance == null) {
            synchronized (UpdateChecker.class) {
                if (instance == null) {
                    instance = new UpdateChecker(updateListener);
                }
            }
        }
        return instance;
    }

    private UpdateChecker(UpdateListener updateListener) {
        if (this.listener == null) {
            this.listener = updateListener;
        }
    }

    /**
     * Packs the download URL and both flags into a bundle under the extra key "update". The intent
     * is kept in a static field so stopDownloadService can stop the same service. On Android 8 and
     * later the service is started as a foreground service.
     */
    public static void startDownloadService(Context context, boolean forceType, boolean ifFromMain) {

        serviceIntent = new Intent(context, UpdateService.class);
        Bundle bundle = new Bundle();
        bundle.putString("downloadURL", latestUpdate.getVersionUrl());
        bundle.putBoolean("forceType", forceType);
        bundle.putBoolean("ifFromMain", ifFromMain);
        serviceIntent.putExtra("update", bundle);
        //启动download服务，开始下载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    /**
     * If the permission is denied, a toast points the user to system settings. On Android 8 and
     * later, when the app may not install packages, MainActivity's permission dialog is shown and
     * this call does not start the download.
     */
    private static void requestPermissionsThenDownload(final Context context, final boolean forceType, final boolean ifFromMain) {
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {

                        if (granted) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                if (!context.getPackageManager().canRequestPackageInstalls()) {
                                    MainActivity.showPermissionDialog((Activity) context, MainActivity.REQUEST_INSTALL_PERMISSION);
                                    return;
                                }
                                startDownloadService(context, forceType, ifFromMain);
                            } else {
                                startDownloadService(context, forceType, ifFromMain);
                            }
                        } else {
                            CommuneUtils.showToast(context, context.getString(R.string.system_setting_open_permission));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors from the permission request are only logged.
                        LogUtils.logError("SelectPhotoActivity", "accept: " + throwable.getMessage());
                    }
                });
    }

    /**
     * 当前是否为WiFi网络
     */
    public static boolean isWifiConnected(Context context) {
        if (NetworkUtils.isWifiConnected(context)) return true;
        return false;
    }

    /**
     * Tries the in-app download path and, if it throws synchronously, opens the version URL with
     * an ACTION_VIEW intent instead. Exceptions raised later inside the permission or dialog
     * callbacks are not caught here.
     */
    private static void jumpToUpdatePage(VersionUpdate md, Context context, boolean forceType, boolean ifFromMain) {
        String url = md.getVersionUrl();
        try {
            checkAndDownload(context, forceType, ifFromMain);
            LogUtils.logError("TAG", "jumpUpdatePage: --------1");
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
            LogUtils.logError("TAG", "jumpUpdatePage: --------2");
        }


    }

    private static void checkAndDownload(Context context, boolean forceType, boolean ifFromMain) {
        LogUtils.logError("TAG", "permissionsCheckAndDownload: --------------------");
        // Runtime permissions exist only from Android 6 (M), so earlier versions start the
        // download directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissionAndDownload(context, forceType, ifFromMain);

        } else {
            startDownloadService(context, forceType, ifFromMain);
        }
    }

    /**
     * The "继续" button proceeds exactly as on Wi-Fi. The "退出" button dismisses the dialog and, for
     * a forced update started from the main screen, also finishes the Activity. Touches outside
     * the dialog do not close it.
     */
    public static void showMobileNetworkDialog(final Context context, final VersionUpdate md, final boolean forceType, final boolean ifFromMain) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("注意：当前是移动网络");

        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (ifFromMain && forceType) {
                    ((Activity) context).finish();
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                instance.jumpToUpdatePage(md, context, forceType, ifFromMain);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        Dialog dialog = builder.create(CustomDialog.TYPE_NORMAL);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * For a forced update, the negative button is given a null label instead of "以后再说". Both the
     * back key and outside touches are disabled, so the user must press a button to leave.
     */
    private static void showUpdateDialog(final Context context, final VersionUpdate versionUpdate, final boolean forceType,
                                         final boolean ifFromMain) {

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setVersionUpdate(versionUpdate);
        builder.setNegativeButton(forceType ? null : "以后再说", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        builder.setPositiveButton("下载安装", new DialogInterface.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {

                // On a mobile network, an extra confirmation dialog is shown before any download
                // starts.
                if (!isWifiConnected(context)) {
                    showMobileNetworkDialog(context, versionUpdate, forceType, ifFromMain);
                } else {
                    instance.jumpToUpdatePage(versionUpdate, context, forceType, ifFromMain);
                }

                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        Dialog dialog = builder.create(CustomDialog.TYPE_VERSION_UPDATE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);//禁用返回键
        dialog.show();

    }

    /**
     * Callback type for the listener that getInstance stores in the singleton.
     */
    public interface UpdateListener {

        void onUpdate(VersionUpdate updateInfo, boolean ifFromMain, boolean ifForce);

        void onDismiss();
    }

    /**
     * Stops the service started by the last startDownloadService, and does nothing if no download
     * was started in this process.
     */
    public void stopDownloadService(Context context) {
        if (serviceIntent != null) {
            context.stopService(serviceIntent);
        }
    }

}
