/* Stand-in for the Gensee live player (not served; a live-streaming service is not rebuilt): join
 * reports the room joined (or the missing-parameter error), leave reports it left; there is no media,
 * chat, document or vote traffic, so the views handed in stay as they are. */
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.gensee.entity.InitParam;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public class Player {
    /** onJoin result: joined. */
    public static final int JOIN_OK = 6;
    /** onLeave reason: left on the app's own request. */
    public static final int LEAVE_NORMAL = 0;
    /** onErr code: the join parameters are incomplete. */
    public static final int ERR_PARAM = -107;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPlayListener listener;
    private boolean joined;
    private boolean audioOn = true;
    private boolean videoOn = true;
    private boolean micOpen;
    private boolean handUp;
    private GSVideoView videoView;
    private GSDocViewGx docView;
    private View chatView;
    private View qaView;
    private View voteView;

    public void join(Context context, InitParam param, OnPlayListener listener) {
        this.listener = listener;
        final boolean complete = param != null && !TextUtils.isEmpty(param.getDomain())
                && !TextUtils.isEmpty(param.getNumber()) && param.getServiceType() != null;
        main.post(() -> {
            OnPlayListener l = this.listener;
            if (l == null) {
                return;
            }
            if (complete) {
                joined = true;
                l.onJoin(JOIN_OK);
            } else {
                l.onErr(ERR_PARAM);
            }
        });
    }

    public void leave() {
        OnPlayListener l = listener;
        if (joined) {
            joined = false;
            if (l != null) {
                l.onLeave(LEAVE_NORMAL);
            }
        }
    }

    public void release(Context context) {
        main.removeCallbacksAndMessages(null);
        listener = null;
        joined = false;
    }

    public void audioSet(boolean on) {
        audioOn = on;
    }

    public void videoSet(boolean on) {
        videoOn = on;
    }

    public void openMic(Context context, boolean open, OnTaskRet ret) {
        micOpen = open && joined;
        answer(ret, joined);
    }

    public void handUp(boolean up, OnTaskRet ret) {
        handUp = up && joined;
        answer(ret, joined);
    }

    public void inviteAck(int inviteId, boolean accept, OnTaskRet ret) {
        answer(ret, joined);
    }

    public void setGSVideoView(GSVideoView view) {
        videoView = view;
    }

    public void setGSDocViewGx(GSDocViewGx view) {
        docView = view;
    }

    public void setGSChatView(View view) {
        chatView = view;
    }

    public void setGSQaView(View view) {
        qaView = view;
    }

    public void setGSVoteView(View view) {
        voteView = view;
    }

    private void answer(final OnTaskRet ret, final boolean success) {
        if (ret != null) {
            main.post(() -> ret.onTaskRet(success, success ? 0 : -1, success ? null : "not joined"));
        }
    }
}
