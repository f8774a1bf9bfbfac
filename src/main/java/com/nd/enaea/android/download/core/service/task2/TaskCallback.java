/*
 * Hooks a download thread implements: doWork runs the job, and the others report its lifecycle and
 * progress.
 */
package com.nd.enaea.android.download.core.service.task2;

interface TaskCallback {
    void onProgress(int percent);
    void onSpeed(long speed);

    //任务开始
    void onPrepare();
    //任务完成
    void onComplete();
    //任务失败回调
    void onError(Throwable e);
    //取消
    void cancel();
    //具体任务的方法调用
    void doWork() throws Exception;
}
