/* Stand-in for the Aria download library fork (not served as the app calls it): base of the generated
 * listener proxies ("<Class>$$DownloadListenerProxy") that hand task events to a registered object. */
package com.arialyy.aria.core.scheduler;

public abstract class AptNormalTaskListener<TASK> {
    public abstract void setListener(Object listener);

    public void onTaskStart(TASK task) {
    }

    public void onTaskRunning(TASK task) {
    }

    public void onTaskStop(TASK task) {
    }

    public void onTaskCancel(TASK task) {
    }

    public void onTaskFail(TASK task, Exception e) {
    }

    public void onTaskComplete(TASK task) {
    }
}
