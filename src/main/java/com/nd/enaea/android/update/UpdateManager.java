/*
 * Checks for app updates through the Umeng update agent and drives the download and install of the
 * result. A check request takes one of two paths: checkUpdateThrottled starts a query at once but
 * rejects repeats within two seconds, while checkUpdateDelayed posts the query to the main thread
 * and, once a result has been stored, replays that result instead of querying again. startUpdate
 * configures the agent and wraps the caller's listener so that each non-null result is stored. The
 * confirm dialogs then call downloadUpdate, which installs an already downloaded file at once or
 * else starts the agent's download.
 */
package com.nd.enaea.android.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.enaea.android.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateConfig;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class UpdateManager {

    /**
     * Used only when checkUpdateThrottled rejects a request; without it a toast is shown instead.
     */
    private UpdateCallback callback;

    /**
     * Milliseconds that must pass between two accepted throttled checks.
     */
    private static final int MIN_CHECK_INTERVAL = 2000;
    private Activity activity = null;
    /**
     * Together with silentUpdate, read in startUpdate to decide whether the agent's automatic
     * popup is switched off.
     */
    private boolean autoPopup = true;
    /**
     * Epoch milliseconds of the last accepted throttled check. It starts at 0, so the first
     * request always passes.
     */
    private long lastCheckTime;
    private boolean silentUpdate;
    /**
     * Set once the delayed path has started a query; together with updateStatus it decides whether
     * checkUpdateDelayed replays a result.
     */
    private boolean updateRunning;
    /**
     * Integer.MIN_VALUE until realListener stores a status; checkUpdateDelayed replays only after
     * that has happened.
     */
    private int updateStatus = 0x80000000;
    /**
     * Last non-null response, kept for replay alongside updateStatus.
     */
    private UpdateResponse response;
    /**
     * Created lazily on the activity's main looper by getHandler.
     */
    private Handler handler;

    private UpdateManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Configures the agent through its static setters and starts a query, forceUpdate when isForce
     * is set and update otherwise. The settings belong to the agent rather than to this instance,
     * so a later call from any manager overwrites the listeners set here.
     */
    private void startUpdate(final UmengUpdateListener listener, UmengDownloadListener downloadListener, boolean isForce) {
        UmengUpdateListener realListener = new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int i, UpdateResponse updateResponse) {

                // A null response is dropped: nothing is stored and the caller's listener is not
                // called.
                if (null == updateResponse) {
                    Log.e("DDDD", "null == updateResponse");
                    return;
                }
                Log.e("DDDD", "true=" + updateResponse.isUpdateAvailable(activity, true));
                Log.e("DDDD", "false=" + updateResponse.isUpdateAvailable(activity, false));

                // Stored before forwarding, so checkUpdateDelayed can hand the same status and
                // response to later callers.
                updateStatus = i;
                response = updateResponse;
                listener.onUpdateReturned(i, updateResponse);
            }
        };

        // The condition reduces to: popup off when autoPopup is false or silentUpdate is true. The
        // defaults (true, false) leave the agent's setting untouched. setSilentMode(true) gives
        // (true, true) and setSilentMode(false) gives (false, false), and both turn the popup off.
        // Nothing here switches it back on.
        if ((!autoPopup) || ((autoPopup) && (silentUpdate))) {
            UmengUpdateAgent.setUpdateAutoPopup(false);
        }
        // Delta updates are allowed and the agent does not require Wi-Fi; the dialogs show their
        // own non-Wi-Fi warning.
        UmengUpdateAgent.setDeltaUpdate(true);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setDownloadListener(downloadListener);
        UmengUpdateAgent.setUpdateListener(realListener);
        if (isForce) {
            UmengUpdateAgent.forceUpdate(activity);
        } else {
            UmengUpdateAgent.update(activity);
        }
    }


    /**
     * Parses a byte count and scales it by powers of 1024 to two decimals. For example, "512"
     * gives "512.00 bytes", "2048" gives "2.00 KB" and "5242880" gives "5.00 MB". A null or
     * unparseable value is caught and shown as "0.00 bytes".
     */
    private String formatSize(String target_size) {
        double size;
        try {
            size = Double.valueOf(target_size);
            if (size < 1024) {
                return String.format("%.2f bytes", size);
            } else if (size >= 1024 && size < 1048576) {
                size = size / 1024;
                return String.format("%.2f KB", size);
            } else if (size >= 1048576 && size < 1073741824) {
                size = size / 1048576;
                return String.format("%.2f MB", size);
            } else if (size >= 1073741824) {
                size = size / 1073741824;
                return String.format("%.2f GB", size);
            }
        } catch (Exception ignored) {
            size = 0;
        }
        // Reached after the catch, with size set to 0, or for a value that no range above matches.
        return String.format("%.2f bytes", size);
    }

    /**
     * Each call enables the agent's debug mode and returns a new manager, so the throttle time and
     * stored results apply to that instance only.
     */
    public static UpdateManager create(Activity activity) {
        UpdateConfig.setDebug(true);//是否为debug模式
        return new UpdateManager(activity);
    }

    private String getVersionName() {
        try {
            PackageManager pkgManager = activity.getPackageManager();
            PackageInfo pi = pkgManager.getPackageInfo(activity.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception ignored) {
        }
        return "no version name";
    }

    /**
     * Lazily creates a Handler on the activity's main looper, so delayed checks, and the fields
     * they touch, run on the UI thread.
     */
    private Handler getHandler() {
        if (this.handler == null) {
            this.handler = new Handler(this.activity.getMainLooper());
        }
        return this.handler;
    }

    /**
     * Scans every network for a connected one whose type name is "WIFI"; a missing manager or
     * network list counts as not connected.
     */
    private boolean isWifiConnected() {
        ConnectivityManager connManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo[] info = connManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * If the agent already holds a downloaded file for this response, this reports a finished
     * download (result 1 with the absolute path) to the listener and installs the file right away.
     * Otherwise it starts the agent's download; callers register downloadListener with the agent
     * before this call.
     */
    private void downloadUpdate(UpdateResponse response, UmengDownloadListener downloadListener) {
        File file = UmengUpdateAgent.downloadedFile(activity, response);
        if (file == null) {
            UmengUpdateAgent.startDownload(activity, response);
        } else {
            if (downloadListener != null) {
                downloadListener.OnDownloadEnd(1, file.getAbsolutePath());
            }
            install(file);
        }
    }

    /**
     * 延时检测更新
     */
    public void checkUpdateDelayed(final UmengUpdateListener listener, final UmengDownloadListener downloadListener, int delay, final boolean isForce) {
        // Runs on the main thread after delay ms. Once this path has started a query and a result
        // has arrived, later calls hand that stored status and response to the new listener
        // without querying. While the first query is still pending, another call starts a second
        // query.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //如果已经在检测过程中，则直接回调。
                if (updateRunning && updateStatus != 0x80000000) {
                    // The isForce of this call plays no part in a replay: the stored result is
                    // returned whatever mode produced it.
                    listener.onUpdateReturned(updateStatus, response);
                    return;
                }
                updateRunning = true;
                startUpdate(listener, downloadListener, isForce);
            }
        }, delay);
    }


    /**
     * 外部调用检测是否需要升级
     *
     * @param silent 静默升级
     */
    public void checkUpdate(boolean silent) {
        // silent goes into both autoPopup and silentUpdate, so startUpdate turns off the agent's
        // popup for either value. The check then takes the delayed path with no delay and no
        // download listener, and the same flag is passed to UmengUpdateHandler.
        setSilentMode(silent);
        checkUpdateAfter(new UmengUpdateHandler(activity, false, silent, null, null), null, 0);
    }

    /**
     * 外部调用检测是否需要升级
     */
    public void checkUpdateNow(UmengUpdateListener listener, UmengDownloadListener downloadListener) {
        // Not forced, and subject to the two-second throttle.
        checkUpdateThrottled(listener, downloadListener, false);
    }

    /**
     * 检测当前请求是否离上次请求已大于（MIN_CHECK_INTERVAL），如果大于就允许检测。
     */
    public void checkUpdateThrottled(UmengUpdateListener listener, UmengDownloadListener downloadListener, boolean isForce) {
        // Example: the last accepted check was at 10,000 ms. A call at 11,500 finds 10,000 > 9,500
        // and is rejected. A call at 12,500 finds 10,000 > 10,500 false and proceeds. Rejected
        // calls don't move lastCheckTime.
        long now = System.currentTimeMillis();
        if (lastCheckTime > now - MIN_CHECK_INTERVAL) {
            if (callback != null) {
                callback.onAlreadyUpdating();
            } else {
                ToastUtil.show(activity, R.string.UMToast_IsUpdating);
            }
            return;
        }
        // Recorded before the query starts, so the window counts from the request, not from the
        // answer.
        lastCheckTime = now;
        startUpdate(listener, downloadListener, isForce);
    }

    /**
     * 检查更新
     */
    public void checkUpdateWithDefaultDownload(UmengUpdateListener listener, boolean isForce) {
        // Uses an UpdateDownloadListener, which toasts and installs when the download ends with
        // result 1.
        checkUpdateThrottled(listener, new UpdateDownloadListener(activity), isForce);
    }

    /**
     * 获取能用的存储空间
     */
    public long getAvailableSpace() {
        File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
        android.os.StatFs stat = new android.os.StatFs(path.getPath());
        // Both int values are widened to long before the multiplication, so the product does not
        // overflow int on large storage.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return availableBlocks * blockSize;
    }

    /**
     * 设置升级回调接口
     */
    public UpdateManager setCallback(UpdateCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 设置静默更新模式
     */
    public UpdateManager setSilentMode(boolean silent) {
        // silent goes into both flags, so startUpdate turns the popup off for true and for false
        // alike. To change autoPopup alone, call setAutoPopup after this.
        this.autoPopup = silent;
        this.silentUpdate = silent;
        return this;
    }

    /**
     * 设置自动升级弹框
     */
    public UpdateManager setAutoPopup(boolean autoPopup) {
        // Read only in startUpdate. setSilentMode overwrites it, so the order of the two calls
        // matters.
        this.autoPopup = autoPopup;
        return this;
    }

    /**
     * 展示升级进度
     */
    public void showUpdateDialogWithProgress(final UpdateResponse response, final UpdateDialogListener listener, final UmengDownloadListener downloadListener) {
        // For a finishing activity nothing is shown and no listener is called.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        final View view = LayoutInflater.from(activity).inflate(R.layout.analytics_custom_dialog_update_confirm, null);
        TextView updateTitle = view.findViewById(R.id.custom_dialog_update_title);
        TextView subtitle = view.findViewById(R.id.custom_dialog_update_sub_title);
        final TextView content = view.findViewById(R.id.custom_dialog_update_content);
        final TextView noWifiWarn = view.findViewById(R.id.custom_dialog_update_no_wifi_warn);
        final View btnCancel = view.findViewById(R.id.custom_dialog_update_btn_cancel);
        final View btnContinue = view.findViewById(R.id.custom_dialog_update_btn_continue);
        final View btnOk = view.findViewById(R.id.custom_dialog_update_btn_ok);
        final View operationLayout = view.findViewById(R.id.ll_operation);
        final Button btnProgress = view.findViewById(R.id.custom_dialog_update_btn_progress);

        updateTitle.setText(String.format(activity.getString(R.string.custom_dialog_update_title), response.version));
        // For a delta response, a second size line built from response.size is added.
        String subtitleStr = activity.getString(R.string.custom_dialog_update_pagesize_title) + formatSize(response.target_size);
        if (response.delta) {
            subtitleStr += ("\n" + activity.getString(R.string.custom_dialog_update_size_title) + formatSize(response.size));
        }
        subtitle.setText(subtitleStr + "\n" + activity.getString(R.string.custom_dialog_update_content_title));
        content.setText(response.updateLog);

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (null != listener) {
                    listener.onDialogShow();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != listener) {
                    listener.onDialogDismiss();
                }
            }
        });
        // Back presses and outside touches can't close the dialog; in this method only the cancel
        // button dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // Overrides all three callbacks, so the base class's toast and install don't run here. On
        // end, the progress button gives way to the buttons again and the end is forwarded to
        // downloadListener, if there is one.
        final UpdateDownloadListener updateDownloadListener = new UpdateDownloadListener(activity) {
            @Override
            public void OnDownloadStart() {
                if (downloadListener != null) {
                    downloadListener.OnDownloadStart();
                }
            }

            @Override
            public void OnDownloadEnd(int i, String s) {
                btnProgress.setVisibility(View.GONE);
                operationLayout.setVisibility(View.VISIBLE);

                if (downloadListener != null) {
                    downloadListener.OnDownloadEnd(i, s);
                }
            }

            @Override
            public void OnDownloadUpdate(int percent) {
                super.OnDownloadUpdate(percent);
                btnProgress.setText(String.format(activity.getString(R.string.UMUpdateProgress), percent));
            }
        };

        // On Wi-Fi, the warning and the continue button are hidden and ok starts the download.
        // Otherwise ok is hidden and continue does the same; Wi-Fi is not checked again at click
        // time.
        if (isWifiConnected()) {
            noWifiWarn.setVisibility(View.GONE);
            btnContinue.setVisibility(View.GONE);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The dialog stays open and swaps its buttons for the progress button, before
                    // downloadUpdate, which ends at once for an already downloaded file.
                    operationLayout.setVisibility(View.GONE);
                    btnProgress.setVisibility(View.VISIBLE);

                    // Registered with the agent before downloadUpdate so that its progress and end
                    // callbacks drive this dialog's progress button.
                    UmengUpdateAgent.setDownloadListener(updateDownloadListener);
                    downloadUpdate(response, updateDownloadListener);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            btnOk.setVisibility(View.GONE);
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    operationLayout.setVisibility(View.GONE);
                    btnProgress.setVisibility(View.VISIBLE);

                    UmengUpdateAgent.setDownloadListener(updateDownloadListener);
                    downloadUpdate(response, updateDownloadListener);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                if (null != listener) {
                    listener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows the confirm dialog with no listeners. A confirmed download then has no download
     * listener, and an already downloaded file is installed without any end callback.
     */
    public void showUpdate(UpdateResponse response) {
        showConfirmDialog(response, null, null);
    }

    /**
     * Unlike showUpdateDialogWithProgress, this dialog closes as soon as ok or continue is pressed
     * and shows no progress, so download events reach only downloadListener.
     */
    public void showConfirmDialog(final UpdateResponse response, final UpdateDialogListener listener, final UmengDownloadListener downloadListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // 显示升级框
        final View view = LayoutInflater.from(activity).inflate(R.layout.analytics_custom_dialog_update_confirm, null);
        TextView updateTitle = view.findViewById(R.id.custom_dialog_update_title);
        TextView subtitle = view.findViewById(R.id.custom_dialog_update_sub_title);
        final TextView content = view.findViewById(R.id.custom_dialog_update_content);
        final TextView noWifiWarn = view.findViewById(R.id.custom_dialog_update_no_wifi_warn);
        final View btnCancel = view.findViewById(R.id.custom_dialog_update_btn_cancel);
        final View btnContinue = view.findViewById(R.id.custom_dialog_update_btn_continue);
        final View btnOk = view.findViewById(R.id.custom_dialog_update_btn_ok);

        updateTitle.setText(String.format(activity.getString(R.string.custom_dialog_update_title), response.version));
        String subtitleStr = activity.getString(R.string.custom_dialog_update_pagesize_title) + formatSize(response.target_size);
        if (response.delta) {
            subtitleStr += ("\n" + activity.getString(R.string.custom_dialog_update_size_title) + formatSize(response.size));
        }
        subtitle.setText(subtitleStr + "\n" + activity.getString(R.string.custom_dialog_update_content_title));
        content.setText(response.updateLog);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (null != listener) {
                    listener.onDialogShow();
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != listener) {
                    listener.onDialogDismiss();
                }
            }
        });

        if (isWifiConnected()) {
            noWifiWarn.setVisibility(View.GONE);
            btnContinue.setVisibility(View.GONE);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // Dismissed before the space check, so a refused download also closes the
                    // dialog. Free external storage is compared with target_size: 50,000,000 free
                    // bytes against a 60,000,000-byte target shows the toast and stops, with no
                    // download and no listener call.
                    dialog.dismiss();
                    long availableSpace = getAvailableSpace();
                    long total = Long.parseLong(response.target_size);
                    if (availableSpace < total) {
                        Toast.makeText(activity, "存储空间不足", Toast.LENGTH_LONG).show();
                        // The click is tracked here as well, since the early return skips the
                        // tracking call at the end.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // Set on the agent before downloadUpdate so that a download the agent runs
                    // reports to downloadListener.
                    UmengUpdateAgent.setDownloadListener(downloadListener);
                    downloadUpdate(response, downloadListener);
                    // onWifiConfirm marks the Wi-Fi path; the non-Wi-Fi path calls onContinue
                    // instead.
                    if (listener != null) {
                        listener.onWifiConfirm();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            btnOk.setVisibility(View.GONE);
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();

                    long availableSpace = getAvailableSpace();
                    long total = Long.parseLong(response.target_size);
                    if (availableSpace < total) {
                        Toast.makeText(activity, "存储空间不足", Toast.LENGTH_LONG).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    UmengUpdateAgent.setDownloadListener(downloadListener);
                    downloadUpdate(response, downloadListener);
                    if (listener != null) {
                        listener.onContinue();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // onDialogDismiss also fires through the dismiss listener.
                dialog.dismiss();
                if (null != listener) {
                    listener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Hands the file to the agent's installer. downloadUpdate calls it directly, and
     * UpdateDownloadListener reaches it through create(activity).
     */
    public void install(File file) {
        UmengUpdateAgent.startInstall(activity, file);
    }

    /**
     * onDialogShow and onDialogDismiss come from the dialog's show and dismiss listeners.
     */
    public interface UpdateDialogListener {
        void onCancel();

        void onContinue();

        void onWifiConfirm();

        void onDialogShow();

        void onDialogDismiss();
    }

    /**
     * Receives onAlreadyUpdating when checkUpdateThrottled turns a request away.
     */
    public interface UpdateCallback {
        void onAlreadyUpdating();
    }

    /**
     * Same query as checkUpdate(false), but it leaves autoPopup and silentUpdate as they are.
     */
    public void checkUpdateDefault() {
        checkUpdateAfter(new UmengUpdateHandler(activity, false, false, null, null), null, 0);
    }

    /**
     * 延时检测更新
     */
    public void checkUpdateAfter(final UmengUpdateListener listener, final UmengDownloadListener downloadListener, int delay) {
        // Never forced, and it goes through the delayed path's replay logic.
        checkUpdateDelayed(listener, downloadListener, delay, false);
    }
}
