/*
 * Handles Umeng update-check results and acts only for the most recently created handler. Each
 * constructor takes the next number from a shared static counter, and a result is ignored once a
 * newer handler exists. Status 0 shows either Umeng's own dialog or UpdateManager's confirm or
 * progress dialog. Statuses 1 to 4 may show a toast, then call an overridable hook; any other
 * status goes to onOtherStatus.
 */
package com.nd.enaea.android.update;

import android.app.Activity;
import android.util.Log;

import com.nd.enaea.android.R;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 友盟更新检测结果的处理器，只处理最后一次发起的更新请求
 */
public class UmengUpdateHandler implements UmengUpdateListener {
	private final static String TAG = "UmengUpdate";

	/**
	 * Shared across all handlers and starting at 256, so the first handler gets 257.
	 */
	private static final AtomicInteger sequence = new AtomicInteger(256);
	private int sequenceNumber;

	private Activity activity;

	private boolean showToast;

	private boolean useCustomDialog;
	private boolean forceDialog;
	
	private UpdateManager.UpdateDialogListener updateCallback;

	private UmengDownloadListener downloadListener;
	
	/**
	 * @param activity
	 *            Activity
	 * @param showToast
	 *            是否提示更新信息（如没有更新、超时等）
	 * @param useCustomDialog
	 *            是否使用自定义的更新对话框
	 * @param callback
	 *            更新对话框回调
	 * @param downloadListener
	 *            下载监听
	 */
	public UmengUpdateHandler(Activity activity, boolean showToast, boolean useCustomDialog,
			UpdateManager.UpdateDialogListener callback, UmengDownloadListener downloadListener) {
		// addAndGet is atomic, so handlers created on different threads still get distinct
		// numbers.
		this.sequenceNumber = sequence.addAndGet(1);
		this.activity = activity;
		this.showToast = showToast;
		this.useCustomDialog = useCustomDialog;
		// This constructor never uses the progress dialog directly.
		this.forceDialog = false;
		this.updateCallback = callback;
		this.downloadListener = downloadListener;
	}

	/**
	 * @param activity
	 *            Activity
	 * @param showToast
	 *            是否提示更新信息（如没有更新、超时等）
	 * @param useCustomDialog
	 *            是否使用自定义的更新对话框
	 * @param forceDialog
	 *            是否直接显示带进度的更新对话框
	 * @param callback
	 *            更新对话框回调
	 * @param downloadListener
	 *            下载监听
	 */
	public UmengUpdateHandler(Activity activity, boolean showToast, boolean useCustomDialog, boolean forceDialog,
			UpdateManager.UpdateDialogListener callback, UmengDownloadListener downloadListener) {
		this.sequenceNumber = sequence.addAndGet(1);
		this.activity = activity;
		this.showToast = showToast;
		this.useCustomDialog = useCustomDialog;
		this.forceDialog = forceDialog;
		this.updateCallback = callback;
		this.downloadListener = downloadListener;
	}
	
	/**
	 * 是否最后一次更新请求
	 * 
	 * @return 最后一次更新请求返回true 否则返回false
	 */
	public boolean isLastRequest() {
		// True while no handler was created after this one. For example, with handlers 257 and 258
		// the counter is 258, so only handler 258 passes.
		return sequence.get() <= sequenceNumber;
	}

	protected void showDialog(final UpdateResponse response) {
		// Overridable. Used only when useCustomDialog is false.
		UmengUpdateAgent.showUpdateDialog(activity, response);
	}
	
	// The method is called after the update check finished.
	@Override
	public void onUpdateReturned(int updateStatus, final UpdateResponse updateInfo) {
		// if no last request status is showing will skip
		if (!isLastRequest()) {
			Log.d(TAG, "update return is no last: " + updateStatus);
			return;
		}

		Log.d(TAG, "update return status: " + updateStatus);
		switch (updateStatus) {
		case 0: // has update
			if (this.useCustomDialog) {
				// forceDialog goes straight to the progress dialog; otherwise the user first sees
				// a confirm dialog.
				if (this.forceDialog) {
					UpdateManager.create(this.activity).showUpdateDialogWithProgress(updateInfo, this.updateCallback,
						this.downloadListener);
				} else {
					UpdateManager.create(this.activity).showConfirmDialog(updateInfo, 
						this.updateCallback, this.downloadListener);	
				}
			} else {
				showDialog(updateInfo);
			}
			break;
		case 1: // has no update
			if (this.showToast) {
				ToastUtil.show(this.activity, R.string.custom_toast_no_update);
			}
			// The hook runs whether or not a toast was shown.
			onNoUpdate(updateInfo);
			break;
		case 3: // time out
			if (this.showToast) {
				ToastUtil.show(this.activity, R.string.custom_toast_timeout);
			}
			onTimeout(updateInfo);
			break;
		case 2: // none wifi
			if (this.showToast) {
				ToastUtil.show(this.activity, R.string.UMGprsCondition);
			}
			onNetworkRestricted();
			break;
		case 4: // updating now
			if (this.showToast) {
				ToastUtil.show(this.activity, R.string.custom_toast_updating);
			}
			onUpdating();
			break;
		default:
			// Unlisted statuses get no toast, only the hook.
			onOtherStatus(updateStatus);
		}
	}

	/**
	 * 超时
	 * 
	 * @param responseInfo
	 *            UpdateResponse
	 */
	protected void onTimeout(UpdateResponse responseInfo) {

	}

	/**
	 * 其它状况
	 * 
	 * @param status
	 *            error
	 */
	protected void onOtherStatus(int status) {

	}

	/**
	 * 正在更新
	 */
	protected void onUpdating() {

	}

	/**
	 * 没有更新
	 * 
	 * @param responseInfo
	 *            UpdateResponse
	 */
	protected void onNoUpdate(UpdateResponse responseInfo) {

	}

	/**
	 * 非WIFI网络
	 */
	protected void onNetworkRestricted() {

	}
}
