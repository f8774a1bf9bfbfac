/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): result of an asynchronous SDK call. */
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean success, int code, String message);
}
