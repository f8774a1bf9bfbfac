/* Stand-in for the Gensee room SDK (not served; a live-streaming service is not rebuilt): init and
 * join report success; no room traffic follows. */
package com.gensee.room;

import android.os.Handler;
import android.os.Looper;

import com.gensee.callback.IDocCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVoteCallBack;
import com.gensee.taskret.OnTaskRet;

public class RtSdk {
    private final Handler main = new Handler(Looper.getMainLooper());
    private IRoomCallBack roomCallBack;
    private IVoteCallBack voteCallBack;
    private IDocCallBack docCallBack;

    public void setVoteCallback(IVoteCallBack callBack) {
        voteCallBack = callBack;
    }

    public void setDocCallback(IDocCallBack callBack) {
        docCallBack = callBack;
    }

    public void initWithParam(String url, String param, final IRoomCallBack callBack) {
        roomCallBack = callBack;
        if (callBack != null) {
            main.post(() -> callBack.onInit(true));
        }
    }

    public void join(final OnTaskRet ret) {
        main.post(() -> {
            if (ret != null) {
                ret.onTaskRet(true, 0, null);
            }
            if (roomCallBack != null) {
                roomCallBack.onJoin(true);
            }
        });
    }
}
