/*
 * Base screen for second-level pages that reacts to the "mutual_login" bus event. When a user is
 * logged in, checkLoginConflict clears the stored login cache at once. If the event also flags a
 * conflict, it posts a re-login dialog to appear 500 ms later. One MyConfirmDialog is shared by
 * this path and showVisitorLoginDialog: whichever runs first creates it, later calls reuse it, and
 * its confirm action opens LoginActivity.
 */
package com.nd.enaea.android.edu.study.commune.view.home.base;

import android.content.Intent;
import android.os.Handler;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.dialog.MyConfirmDialog;
import com.nd.enaea.android.edu.study.commune.view.login.LoginActivity;
import com.nd.enaea.android.edu.study.commune.view.study.DownloadHelper;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;

/**
 * 所有二级页面请继承该Activity
 * 主要是 BusEvent 接收
 */
public abstract class AbsSubActivity extends BaseActivity {

    /**
     * Created lazily by the first dialog path and then kept, so repeated events reuse one dialog
     * instead of stacking new ones.
     */
    private MyConfirmDialog confirmDialog;

    private void cleanLoginCache() {
        UserLoginCacheWrapper.INSTANCE.cleanLoginUserCache();
    }

    /**
     * Called by the event bus, which finds it through the annotation's event name; the name
     * argument is not used.
     */
    @ReceiveEvents(name = "mutual_login")
    private void onMutualLogin(String name, boolean loginConflict) {
        checkLoginConflict(loginConflict);
    }

    /**
     * Opens the login screen on top of this one; this activity is not finished.
     */
    protected void gotoLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * 检查是否为互顶登录
     */
    protected void checkLoginConflict(boolean loginConflict) {
        // Runs before the login check, so the downloader is set up even when no user is logged in.
        DownloadHelper.initDownloader(getApplicationContext());
        // With no logged-in user, the event has no effect beyond the downloader setup.
        if (AuthProvider.INSTANCE.isLogin()) {
            if (loginConflict) {
                LogUtils.logError("TAG", "mLoginDialog: -------this------" + AbsSubActivity.this);
                // The handler is bound to the calling thread's Looper, so this event must arrive
                // on a thread that has one. The dialog appears 500 ms later, if the activity is
                // still open, after the cache below has already been cleared.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may finish during the delay. A dialog shown on its window
                        // then would fail, so none is shown in that case.
                        if (AbsSubActivity.this.isFinishing() || AbsSubActivity.this.isDestroyed()) {
                            return;
                        }
                        if (confirmDialog == null) {
                            confirmDialog = new MyConfirmDialog(AbsSubActivity.this,
                                    AbsSubActivity.this.getResources().getString(R.string.conflict_login_msg),
                                    AbsSubActivity.this.getResources().getString(R.string.login_immediately),
                                    new MyConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            gotoLogin();
                                        }
                                    });
                        } else {
                            // On reuse only the title is reset, so a dialog first built for
                            // visitor login now shows the conflict text.
                            confirmDialog.setDialogTitle(getResources().getString(R.string.conflict_login_msg));
                        }
                        confirmDialog.show();
                    }
                }, 500);
            }
            // Runs immediately on any event while logged in, conflict or not, so the cache is
            // already gone when the delayed dialog appears.
            cleanLoginCache();
        }
    }

    /**
     * 显示游客登录弹窗
     */
    protected void showVisitorLoginDialog() {
        // Built once; later calls show the same instance.
        if (confirmDialog == null) {
            confirmDialog = new MyConfirmDialog(this,
                    getResources().getString(R.string.visitor_login_msg),
                    getResources().getString(R.string.login),
                    new MyConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            gotoLogin();
                        }
                    });
        }
        confirmDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logError("TAG", "AbsSubActivity---onResume:---- " + this);
    }
}
