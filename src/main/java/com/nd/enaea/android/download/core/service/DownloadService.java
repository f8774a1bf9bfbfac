/*
 * Android service that owns one DownloadScheduler and gives clients in the same process the
 * service object through LocalBinder. Most operations first call ensureScheduler, then look the
 * task up through DownloadTaskManager and forward the request to the scheduler. A connectivity
 * receiver registered in onCreate can pause queued and running downloads when the active network
 * is not Wi-Fi, depending on ServiceSettings. onDestroy shuts the scheduler down, clears the
 * shared repository handler registry and unregisters the receiver.
 */
package com.nd.enaea.android.download.core.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.nd.enaea.android.download.api.db.dao.DownloadTaskManager;
import com.nd.enaea.android.download.core.data.model.DownloadTask;
import com.nd.enaea.android.download.core.service.settings.ServiceSettings;
import com.nd.enaea.android.download.core.service.repository.RepositoryHandler;
import com.nd.enaea.android.download.core.service.repository.RepositoryHandlerRegistry;
import com.nd.enaea.android.download.core.service.task.DownloaderFactory;
import com.nd.enaea.android.download.core.service.task.DownloaderFactoryHolder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * Download Service
 */
public class DownloadService extends Service implements DownloadServiceApi {
  private static final String TAG = DownloadService.class.getSimpleName();

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  public class LocalBinder extends Binder {
    public DownloadService getService() {
      return DownloadService.this;
    }
  }

  private final IBinder binder = new LocalBinder();

  private DownloadScheduler scheduler;

  @Override
  public void onCreate() {
    super.onCreate();
    // Only constructed here; its thread starts on the first ensureScheduler call or queued task.
    scheduler = new DownloadScheduler(this);
    registerNetworkReceiver();
  }




  /**
   * Recreates the scheduler after onDestroy cleared it, and starts its thread whenever the running
   * flag is false.
   */
  private void ensureScheduler() {
    if (scheduler == null) {
      scheduler = new DownloadScheduler(this);
    }
    if (!scheduler.isRunning()) {
      scheduler.startScheduler();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.d(TAG, "onDestroy");
    if (scheduler != null) {
      scheduler.shutdown();
      scheduler = null;
    }
    // All handlers in the shared registry are removed when the service is destroyed.
    if (RepositoryHandlerRegistry.getInstance().hasAnyHandler()) {
      RepositoryHandlerRegistry.getInstance().removeAll();
    }
    if (networkReceiver != null) {
      unregisterReceiver(networkReceiver);
    }
  }

  @Override
  public void start(long taskId) {
    ensureScheduler();
    DownloadTask task = DownloadTaskManager.findTaskById(taskId);
    if (task == null) {
      return;
    }
    // Completed tasks are ignored; resumeTask re-queues a paused thread or builds a new one from
    // the saved row.
    if (!task.isCompleted()) {
      scheduler.resumeTask(taskId);
    }
  }

  @Override
  public void setAnalyzeDNS(boolean analyzeDns) {
    ensureScheduler();
  }

  @Override
  public void setDownloadThreadFactory(DownloaderFactory factory) {
    DownloaderFactoryHolder.setSecondaryFactory(factory);
  }

  @Override
  public void pause(long taskId) {
    ensureScheduler();
    DownloadTask task = DownloadTaskManager.findTaskById(taskId);
    if (task == null) {
      return;
    }
    // Completed tasks keep their status; for other tasks, pauseTask saves a pause even when the
    // scheduler no longer holds the task.
    if (!task.isCompleted()) {
      scheduler.pauseTask(taskId);
    }
  }

  /**
   * Does nothing unless something is running or pending; it reads the stored only-Wi-Fi setting
   * rather than the value passed to setDownloadOnlyWifi, and pauses everything with
   * STATUS_PAUSE_FOR_NETWORK.
   */
  private void pauseIfMobileNetwork() {
    if (scheduler.getRunningCount() > 0 || scheduler.getPendingCount() > 0) {
      ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
      if (networkInfo != null && networkInfo.isAvailable() && networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
        boolean onlyWifi = new ServiceSettings(this).isOnlyWifi();
        if (onlyWifi) {
          scheduler.onNetworkLost();
        }
      }
    }
  }

  @Override
  public void setDownloadOnlyWifi(boolean onlyWifi) {
    ensureScheduler();
    // Turning the option off resumes nothing; paused tasks wait for start.
    if (onlyWifi) {
      pauseIfMobileNetwork();
    }
  }

  @Override
  public void delete(long taskId) {
    ensureScheduler();
    // The scheduler drops or cancels the thread before the row is deleted and the deleted event is
    // sent.
    scheduler.deleteTask(taskId);
    DownloadTaskManager.deleteTaskById(taskId);
    new DownloadEventBuilder().deleted(taskId).send(this);
  }

  @Override
  public void pauseAll() {
    ensureScheduler();
    scheduler.pauseAll();
  }

  @Override
  public int getDownloadingCount() {
    return scheduler.getRunningCount();
  }

  @Override
  public void setPauseOnNetworkChange(boolean pauseOnNetworkChange) {
    ensureScheduler();
  }

  @Override
  public void reDownload(long taskId) {
    ensureScheduler();
    DownloadTask task = DownloadTaskManager.findTaskById(taskId);
    if (task == null) {
      return;
    }
    // After deleteTask clears the id from the scheduler and the row is reset, resumeTask finds the
    // id nowhere, so startTask builds a new thread from the reset row.
    scheduler.deleteTask(taskId);
    DownloadTaskManager.resetTask(taskId);
    new DownloadEventBuilder().reDownload(taskId).send(this);
    //开始
    scheduler.resumeTask(taskId);
  }

  @Override
  public void setRepositoryHandler(String key, RepositoryHandler handler) {
    RepositoryHandlerRegistry.getInstance().setRepositoryHandler(key, handler);
  }

  @Override
  public void setDefaultRepositoryHandler(RepositoryHandler handler) {
    RepositoryHandlerRegistry.getInstance().setDefaultRepositoryHandler(handler);
  }

  @Override
  public boolean hasRepositoryHandler(String key) {
    return RepositoryHandlerRegistry.getInstance().hasHandler(key);
  }

  @Override
  public int getWaitingCount() {
    return scheduler.getPendingCount();
  }

  private class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
      if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        Log.d(TAG, "network state changed");
        if (scheduler.getRunningCount() > 0 || scheduler.getPendingCount() > 0) {
          ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
          NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
          // Example: a switch to mobile data with one download running pauses it with
          // STATUS_PAUSE_FOR_NETWORK_CHANGE when pause-on-change is set; otherwise only the
          // only-Wi-Fi setting can pause it, with STATUS_PAUSE_FOR_NETWORK. Wi-Fi or no active
          // network changes nothing.
          if (networkInfo != null && networkInfo.isAvailable() && networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            boolean pauseOnNetworkChange = new ServiceSettings(context).isPauseOnNetworkChange();
            if (pauseOnNetworkChange) {
              scheduler.onNetworkChanged();
            } else {
              boolean onlyWifi = new ServiceSettings(context).isOnlyWifi();
              if (onlyWifi) {
                scheduler.onNetworkLost();
              }
            }
          }
        }
      }
    }
  }

  private NetworkChangeReceiver networkReceiver;

  private void registerNetworkReceiver() {
    // Unregistering any previous receiver first keeps at most one registered.
    if (networkReceiver != null) {
      unregisterReceiver(networkReceiver);
    }
    networkReceiver = new NetworkChangeReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(networkReceiver, intentFilter);
  }

}
