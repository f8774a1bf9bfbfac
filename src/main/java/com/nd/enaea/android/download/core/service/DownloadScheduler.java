/*
 * Runs one background thread that moves download threads from a FIFO pending queue into at most
 * three running slots. Public operations such as resume, pause, delete and network events shift
 * TaskThread objects among pendingQueue, runningTasks and pausedTasks. Each state change is saved
 * on the DownloadTask and then broadcast through DownloadEventBuilder. The listener built in
 * createThread handles each download's callbacks and frees its running slot on completion, failure
 * or lost network. Most public operations hold the scheduler's monitor, and every change to
 * runningTasks also takes the write lock. The loop admits nothing until startScheduler runs, and
 * shutdown ends it.
 */
package com.nd.enaea.android.download.core.service;

import android.content.Context;
import android.util.Log;

import com.nd.enaea.android.download.api.db.dao.DownloadTaskManager;
import com.nd.enaea.android.download.api.util.StorageUtils;
import com.nd.enaea.android.download.core.data.model.DownloadStatus;
import com.nd.enaea.android.download.core.data.model.DownloadTask;
import com.nd.enaea.android.download.core.service.task.DownloaderFactoryHolder;
import com.nd.enaea.android.download.core.service.task2.TaskListener;
import com.nd.enaea.android.download.core.service.task2.TaskThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class DownloadScheduler extends Thread {

  private static final String TAG = DownloadScheduler.class.getSimpleName();

  /**
   * Written as the task's progress on completion, the top of the 0 to 100 percent range.
   */
  private static final int PROGRESS_COMPLETE = 100;
  /**
   * Cap on runningTasks: take() admits a thread only while fewer than this many run, and add()
   * marks a new thread waiting once running plus pending already reach it.
   */
  private static final int MAX_CONCURRENT = 3;

  private Context context;
  private TaskQueue pendingQueue = new TaskQueue();
  private List<TaskThread> runningTasks = new ArrayList<>();
  /**
   * Threads held for a later resumeTask; a cancelled running thread is replaced here by a new one
   * from createThread.
   */
  private List<TaskThread> pausedTasks = new ArrayList<>();
  /**
   * Guards runningTasks: every change to that list takes the write lock, and the membership scans
   * in startTask and resumeTask take the read lock.
   */
  private ReadWriteLock lock = new ReentrantReadWriteLock();
  private Lock readLock = lock.readLock();
  private Lock writeLock = lock.writeLock();

  public DownloadScheduler(Context context) {
    this.context = context;
  }

  /**
   * Creates and queues a download thread unless the task is already running, pending or paused.
   *
   * @param taskId the task id
   */
  private synchronized void startTask(long taskId) {
    // Missing or unwritable external storage stops the request with only a log entry, so no status
    // is saved or broadcast.
    if (!StorageUtils.isExternalStorageMounted()) {
      Log.e(TAG, "SDCard is not found, cannot add download thread");
      return;
    }
    if (!StorageUtils.isExternalStorageReady()) {
      Log.e(TAG, "SDCard is not writable, cannot add download thread");
      return;
    }
    // The three scans mean this method never adds a second thread for an id that is already
    // running, pending or paused.
    readLock.lock();
    for (TaskThread thread : runningTasks) {
      if (thread.getTaskId() == taskId) {
        readLock.unlock();
        return;
      }
    }
    readLock.unlock();
    for (int i = 0; i < pendingQueue.size(); i++) {
      if (pendingQueue.get(i).getTaskId() == taskId) {
        return;
      }
    }
    for (TaskThread thread : pausedTasks) {
      if (thread.getTaskId() == taskId) {
        return;
      }
    }
    // The thread is built from the saved row; an id with no row is dropped without any event.
    DownloadTask entity = DownloadTaskManager.findTaskById(taskId);
    if (entity == null) {
      return;
    }
    TaskThread thread = createThread(entity);
    enqueue(thread);
  }

  private void enqueue(TaskThread task) {
    pendingQueue.add(task);
    // Starts the scheduler thread when it is not alive, so the queued thread gets taken.
    if (!this.isAlive()) {
      startScheduler();
    }
  }

  /**
   * Builds a download thread through the primary factory, with a listener whose callbacks save
   * each status change on the task before sending the matching event.
   */
  private TaskThread createThread(DownloadTask entity) {
    TaskListener listener = new TaskListener() {


      @Override
      public void onStart(DownloadTask task) {

        task.setStatus(DownloadStatus.STATUS_PREPARING);
        task.save();
        new DownloadEventBuilder().prepared(task.getTaskId()).send(context);
      }

      @Override
      public void onComplete(DownloadTask task) {
        Log.d(TAG, "onCompleted taskId = " + task.getTaskId());
        task.setProgress(PROGRESS_COMPLETE);
        task.setStatus(DownloadStatus.STATUS_COMPLETED);
        task.save();
        // Removing the finished thread frees a slot that take() counts against MAX_CONCURRENT.
        DownloadScheduler.this.removeTask(task.getTaskId());
        new DownloadEventBuilder().completed(task.getTaskId()).send(context);
      }

      @Override
      public void onDownloadStarted(DownloadTask task) {
        task.setStatus(DownloadStatus.STATUS_DOWNLOADING);
        task.save();
        new DownloadEventBuilder().start(task.getTaskId(), task.getProgress()).send(context);
      }

      @Override
      public void onProgressChanged(DownloadTask task, int progress) {
        task.setProgress(progress);
        task.save();
        new DownloadEventBuilder().progress(task.getTaskId(), progress).send(context);
      }

      @Override
      public void onNetworkUnavailable(DownloadTask task) {
        // No replacement goes into pausedTasks, so a later resumeTask finds the id nowhere and
        // startTask rebuilds the thread from the saved row.
        DownloadScheduler.this.removeTask(task.getTaskId());
        updateStatus(task, DownloadStatus.STATUS_PAUSE_FOR_NETWORK);
      }

      @Override
      public void onFailed(DownloadTask task, Throwable e) {
        e.printStackTrace();
        // Frees the slot as on completion; the exception message is saved as the task's error and
        // sent with the error event.
        DownloadScheduler.this.removeTask(task.getTaskId());
        task.setStatus(DownloadStatus.STATUS_ERROR);
        task.setError(e.getMessage());
        task.save();
        new DownloadEventBuilder().error(task.getTaskId(), e.getMessage()).send(context);
      }

      @Override
      public void onStopped(DownloadTask task) {
        // Only saves and broadcasts the pause; no collection is changed here.
        updateStatus(task, DownloadStatus.STATUS_PAUSE);
      }

      @Override
      public void onSpeedChanged(DownloadTask task, long speed) {
        new DownloadEventBuilder().speed(task.getTaskId(), speed).send(context);
      }
    };
    return DownloaderFactoryHolder
        .getPrimaryFactory()
        .createTaskDownloader(context, entity, listener);
  }

  /**
   * Shared by all pause variants: the chosen status is saved and also sent inside the pause event.
   */
  private void updateStatus(DownloadTask task, DownloadStatus status) {
    task.setStatus(status);
    task.save();
    new DownloadEventBuilder().pause(task.getTaskId(), status).send(context);
  }

  /**
   * Called only from TaskQueue.add when no slot is free, so the task shows as waiting until take()
   * admits it.
   */
  private void markWaiting(DownloadTask task) {
    task.setStatus(DownloadStatus.STATUS_WAITING);
    task.save();
    new DownloadEventBuilder().waiting(task.getTaskId()).send(context);
  }

  /**
   * Only a thread still found in runningTasks gets a fresh copy from createThread parked in
   * pausedTasks; the write lock is reentrant, so pauseAll and pauseTask can call this while
   * holding it.
   */
  private synchronized void cancelThread(TaskThread task) {
    if (task != null) {
      task.cancel();
      updateStatus(task.getTask(), DownloadStatus.STATUS_PAUSE); //更新DB状态
      writeLock.lock();
      boolean removeOk = runningTasks.remove(task);
      if (removeOk) {
        TaskThread thread = createThread(task.getTask());
        pausedTasks.add(thread);
      } else {
        Log.d(TAG, "remove downloading task return false, taskId = " + task.getTask().getTaskId());
      }
      writeLock.unlock();
    }
  }

  /**
   * Used by listener callbacks; runningTasks is searched before pausedTasks, and pendingQueue is
   * not searched.
   */
  private synchronized void removeTask(long taskId) {
    if (!runningTasks.isEmpty()) {
      writeLock.lock();
      for (int i = runningTasks.size() - 1; i >= 0; i--) {
        TaskThread task = runningTasks.get(i);
        if (task.getTaskId() == taskId) {
          runningTasks.remove(i);
          writeLock.unlock();
          return;
        }
      }
      writeLock.unlock();
    }
    for (TaskThread t : pausedTasks) {
      if (t.getTaskId() == taskId) {
        pausedTasks.remove(t);
        return;
      }
    }
  }

  /**
   * Parks every pending thread as it is, and cancels each running thread and parks a fresh copy,
   * all marked STATUS_PAUSE_FOR_NETWORK_CHANGE; both active collections end empty, so the run loop
   * idles until resumeTask re-queues threads.
   */
  public synchronized void onNetworkChanged() {
    Iterator<TaskThread> it = pendingQueue.queue.iterator();
    while (it.hasNext()) {
      TaskThread taskThread = it.next();
      it.remove();
      pausedTasks.add(taskThread);
      updateStatus(taskThread.getTask(), DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE);
    }
    writeLock.lock();
    if (!runningTasks.isEmpty()) {
      for (int i = runningTasks.size() - 1; i >= 0; i--) {
        TaskThread task = runningTasks.get(i);
        task.cancel();
        runningTasks.remove(i);
        updateStatus(task.getTask(), DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE);
        TaskThread t = createThread(task.getTask());
        pausedTasks.add(t);
      }
    }
    writeLock.unlock();
  }

  /**
   * Loop flag read by run() and take(); set by startScheduler and cleared by shutdown.
   */
  private volatile Boolean running = false;

  public synchronized boolean isRunning() {
    return running;
  }

  /**
   * Same moves as onNetworkChanged but marked STATUS_PAUSE_FOR_NETWORK; DownloadService calls it
   * when only Wi-Fi is allowed and the active network is not Wi-Fi.
   */
  public synchronized void onNetworkLost() {
    Iterator<TaskThread> it = pendingQueue.queue.iterator();
    while (it.hasNext()) {
      TaskThread taskThread = it.next();
      it.remove();
      pausedTasks.add(taskThread);
      updateStatus(taskThread.getTask(), DownloadStatus.STATUS_PAUSE_FOR_NETWORK);
    }
    writeLock.lock();
    if (!runningTasks.isEmpty()) {
      for (int i = runningTasks.size() - 1; i >= 0; i--) {
        TaskThread task = runningTasks.get(i);
        task.cancel();
        runningTasks.remove(i);
        updateStatus(task.getTask(), DownloadStatus.STATUS_PAUSE_FOR_NETWORK);
        TaskThread t = createThread(task.getTask());
        pausedTasks.add(t);
      }
    }
    writeLock.unlock();
  }

  /**
   * Pauses everything first so each task's status is saved, then clears the flag; take() returns
   * null on its next check and run() exits.
   */
  public synchronized void shutdown() {
    pauseAll();
    running = false;
  }

  /**
   * resume task from paused
   *
   * @param id the task id to resume
   */
  public synchronized void resumeTask(long id) {
    // A running or pending id is left alone, a paused thread goes back through pendingQueue.add
    // and may be marked waiting, and an id found nowhere goes to startTask. Example: after
    // onNetworkLost the thread sits in pausedTasks, so it is re-queued as is.
    readLock.lock();
    for (TaskThread thread : runningTasks) {
      if (thread.getTaskId() == id) {
        readLock.unlock();
        return;
      }
    }
    readLock.unlock();
    for (int i = 0; i < pendingQueue.size(); i++) {
      TaskThread thread = pendingQueue.get(i);
      if (thread.getTaskId() == id) {
        return;
      }
    }
    for (TaskThread thread : pausedTasks) {
      if (thread.getTaskId() == id) {
        pausedTasks.remove(thread);
        pendingQueue.add(thread);
        return;
      }
    }
    startTask(id);
  }

  /**
   * delete task, stop task and remove task
   *
   * @param id the task id to delete
   */
  public synchronized void deleteTask(long id) {
    // Cancels a running thread or drops a pending or paused one without saving any status;
    // DownloadService.delete and reDownload change the saved row afterwards.
    if (!runningTasks.isEmpty()) {
      writeLock.lock();
      for (int i = runningTasks.size() - 1; i >= 0; i--) {
        TaskThread thread = runningTasks.get(i);
        if (thread.getTaskId() == id) {
          TaskThread task = runningTasks.get(i);

          task.cancel();
          runningTasks.remove(i);
          writeLock.unlock();
          return;
        }
      }
      writeLock.unlock();
    }
    for (int i = 0; i < pendingQueue.size(); i++) {
      TaskThread thread = pendingQueue.get(i);
      if (thread.getTaskId() == id) {
        pendingQueue.remove(thread);
        return;
      }
    }
    for (TaskThread thread : pausedTasks) {
      if (thread.getTaskId() == id) {
        pausedTasks.remove(thread);
        return;
      }
    }
  }

  public int getRunningCount() {
    return runningTasks.size();
  }

  public int getPendingCount() {
    return pendingQueue.size();
  }


  @Override
  public void run() {
    super.run();
    while (running) {
      // Blocks until a slot is free and a thread is waiting, or returns null once shut down.
      TaskThread task = pendingQueue.take();
      if (task == null) {
        break;
      }
      // take() adds the thread to runningTasks before start(), so its callbacks' removeTask can
      // find it.

      task.start();
    }
  }

  /**
   * Running threads are cancelled through cancelThread, walking from the end because each call
   * removes the current entry from runningTasks.
   */
  public synchronized void pauseAll() {
    if (pendingQueue.size() > 0) {
      for (int i = pendingQueue.size() - 1; i >= 0; i--) {
        TaskThread task = pendingQueue.get(i);
        pendingQueue.remove(task);
        pausedTasks.add(task);
        updateStatus(task.getTask(), DownloadStatus.STATUS_PAUSE); //更新DB状态
      }
    }
    if (!runningTasks.isEmpty()) {
      writeLock.lock();
      for (int i = runningTasks.size() - 1; i >= 0; i--) {
        cancelThread(runningTasks.get(i));
      }
      writeLock.unlock();
    }
  }

  /**
   * An id found in neither pendingQueue nor runningTasks, including one already in pausedTasks,
   * still has its saved status set to STATUS_PAUSE, with a warning logged.
   */
  public synchronized void pauseTask(long taskId) {
    if (pendingQueue.size() > 0) {
      for (int i = pendingQueue.size() - 1; i >= 0; i--) {
        TaskThread thread = pendingQueue.get(i);
        if (thread.getTaskId() == taskId) {
          pendingQueue.remove(thread);
          pausedTasks.add(thread);
          updateStatus(thread.getTask(), DownloadStatus.STATUS_PAUSE); //更新DB状态
          return;
        }
      }
    }
    if (!runningTasks.isEmpty()) {
      writeLock.lock();
      // cancelThread removes the entry while this for-each is open, so returning at once keeps the
      // iterator from advancing.
      for (TaskThread task : runningTasks) {
        if (task.getTaskId() == taskId) {
          cancelThread(task);
          writeLock.unlock();
          return;
        }
      }
      writeLock.unlock();
    }

    DownloadTask task = DownloadTaskManager.findTaskById(taskId);
    if (task != null) {
      Log.w(TAG, "error status" + task.getStatus().toString() + ", set task to pause status ");
      updateStatus(task, DownloadStatus.STATUS_PAUSE);
    }
  }

  public synchronized void startScheduler() {
    // Setting the flag before start() means the loop condition already holds when run() begins.
    running = true;
    start();
  }



  /**
   * FIFO wrapper over a LinkedList with index access; it reads runningTasks so add() can decide
   * whether to mark a thread waiting.
   */
  private class TaskQueue {
    private Queue<TaskThread> queue = new LinkedList<>();


    public TaskThread get(int index) {
      if (index >= size()) {
        return null;
      }
      return ((LinkedList<TaskThread>) queue).get(index);
    }

    public void add(TaskThread thread) {

      // Counted before offer, so the new thread is left out. Example: 2 running and 1 pending give
      // 3, which reaches MAX_CONCURRENT, so the thread is marked waiting; 1 running and 1 pending
      // give 2, and it is not.
      int size = runningTasks.size() + queue.size();
      queue.offer(thread);

      if (size >= MAX_CONCURRENT) {
        markWaiting(thread.getTask());
      }
    }

    /**
     * Polls once a second and returns null only after shutdown. An interrupt is printed and
     * polling continues.
     */
    public TaskThread take() {
      while (running) {
        // The flag is checked again inside the monitor, and the poll and the add to runningTasks
        // happen in one block, so no public operation sees the thread in neither collection.
        if (runningTasks.size() < MAX_CONCURRENT) {
          TaskThread thread;
          // Polled under the scheduler's monitor, which the public operations hold while they
          // walk the queue by index.
          synchronized (DownloadScheduler.this) {
            if (!running) {
              return null;
            }
            thread = queue.poll();
            if (thread != null) {
              writeLock.lock();
              runningTasks.add(thread);
              writeLock.unlock();
            }
          }
          if (thread != null) {
            return thread;
          }
        }
        // Sleeps a second when every slot is busy or the queue is empty, then re-checks the flag.
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      return null;
    }

    public boolean remove(TaskThread thread) {
      return queue.remove(thread);
    }

    public int size() {
      return queue.size();
    }
  }
}
